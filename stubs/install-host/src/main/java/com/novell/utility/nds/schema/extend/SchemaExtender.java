package com.novell.utility.nds.schema.extend;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * Stand-in for the directory schema extension tool the cluster install runs with a schema file.
 * Here the directory's schema is shipped with the directory (stubs/slapd), so there is nothing to
 * add: extendSchema checks that the tree's schema holds the cluster classes and fails when not.
 */
public class SchemaExtender
{
  static final String[] CLASSES = {"NCS:NetWare Cluster", "NCS:NCP Server"};

  public SchemaExtender(InputStream schemaFile) throws IOException
  {
    schemaFile.close();
  }

  public void extendSchema(String treeName, boolean verbose) throws NamingException
  {
    Hashtable env = new Hashtable();
    env.put(Context.PROVIDER_URL, treeName);
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
    DirContext schema = new InitialDirContext(env).getSchema("");
    for (int i = 0; i < CLASSES.length; i++)
      schema.lookup(CLASSES[i] + ".Classes");
  }
}
