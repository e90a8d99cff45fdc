/*
 * Checks the schema that a server's file system returns for one volume. System properties point
 * the NetWare initial context at a single server, with volume SYS backed by a JUnit temp
 * directory. The test lists the schema root and then reads class, attribute and syntax
 * definitions. It follows the chain from an attribute definition's syntax ID to the syntax entry
 * that this ID names.
 */
package com.novell.service.file.nw.naming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file system's schema as a volume of a server answers getSchema: a class definition names the
 * attributes of its contexts, an attribute definition its syntax, a syntax what it compares by.
 */
class FileSystemSchemaTest
{
  @TempDir
  Path sys;

  @AfterEach
  void clear()
  {
    // System properties are JVM-wide, so both are cleared after each test to keep them from
    // reaching other tests in the same run.
    System.clearProperty("nds.server");
    System.clearProperty("nds.volumes");
  }

  @Test
  void aVolumeAnswersTheFileSystemSchema() throws Exception
  {
    System.setProperty("nds.server", "NODE1");
    // The volume is given in the form name=path, with the temp directory as the path.
    System.setProperty("nds.volumes", "SYS=" + sys);
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nw.NetWareInitialContextFactory");
    DirContext files = (DirContext) new InitialContext(env).lookup("Servers/NODE1/FileSystem");
    DirContext schema = files.getSchema("SYS");

    List<String> roots = new ArrayList<>();
    for (NamingEnumeration e = schema.list(""); e.hasMore();)
      roots.add(((javax.naming.NameClassPair) e.next()).getName());
    // List order is not relied on, so the names are sorted before comparing.
    Collections.sort(roots);
    assertEquals(List.of("AttributeDefinition", "ClassDefinition", "SyntaxDefinition"), roots);

    DirContext classes = (DirContext) schema.lookup("ClassDefinition");
    Attributes volume = classes.getAttributes("Volume Definitions");
    assertEquals(VolumeDirContext.class.getName(), volume.get("Type").get());
    assertTrue(volume.get("Attributes").contains("Volume Restriction"));
    // The restriction attribute belongs only to the volume class; the file class does not list it.
    assertTrue(!classes.getAttributes("File Definitions").get("Attributes").contains("Volume Restriction"));

    DirContext attrs = (DirContext) schema.lookup("AttributeDefinition");
    // The syntax is reached indirectly: the attribute definition yields an ID, and that ID is the
    // entry name under SyntaxDefinition.
    String syntax = (String) attrs.getAttributes("Trustee").get("Syntax Attribute ID").get();
    DirContext syntaxes = (DirContext) schema.lookup("SyntaxDefinition");
    assertEquals(com.novell.service.file.nw.Trustee.COMPARE_SYNTAX_STRING,
        syntaxes.getAttributes(syntax).get("compares").get());
    // An attribute that is not defined fails the lookup with NameNotFoundException rather than
    // returning null.
    assertThrows(NameNotFoundException.class, () -> attrs.lookup("Owner"));
  }
}
