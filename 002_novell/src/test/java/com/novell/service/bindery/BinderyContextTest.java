/*
 * Lists and reads a server's bindery through the NetWare JNDI provider, backed by the fixture's
 * directory plus a server object NODE1 in o=acme. nds.server and nds.serverObject point the
 * provider at that object. stop clears every property the test and fixture set, because system
 * properties outlive the test.
 */
package com.novell.service.bindery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.service.DirectoryServerFixture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A server's bindery through the network's JNDI provider ("Servers/NODE1/Bindery"): the
 * directory server's bindery emulation gives the objects of the server's container.
 */
class BinderyContextTest
{
  DirectoryServerFixture fixture;

  @BeforeEach
  void start() throws Exception
  {
    fixture = new DirectoryServerFixture();
    fixture.server().add("dn: cn=NODE1,o=acme,dc=tree", "objectClass: ndsNCPServer", "objectClass: ndsObject",
        "cn: NODE1");
    System.setProperty("nds.server", "NODE1");
    // Names the server object in the dotted, typed form; it matches the entry added above.
    System.setProperty("nds.serverObject", "CN=NODE1.O=acme");
  }

  @AfterEach
  void stop()
  {
    fixture.stop();
    // The four nds.ldap and tree properties come from the fixture, the other two from start.
    for (String p : new String[] {"nds.server", "nds.serverObject", "nds.ldap.url", "nds.ldap.base", "nds.tree",
        "nds.ldap.schemaEntry"})
      System.clearProperty(p);
  }

  @Test
  void theBinderyListsAndReadsTheObjectsOfTheServersContainer() throws Exception
  {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nw.NetWareInitialContextFactory");
    DirContext bindery = (DirContext) new InitialContext(env).lookup("Servers/NODE1/Bindery");

    List<String> names = new ArrayList<>();
    for (NamingEnumeration e = bindery.listBindings(""); e.hasMore();)
    {
      Binding b = (Binding) e.next();
      names.add(b.getName() + " " + b.getObject().getClass().getSimpleName());
    }
    Collections.sort(names);
    // Bindery names are NAME+type. Only entries directly in o=acme appear (admin as type 1, NODE1
    // as type 4), so jsmith and staffers in ou=staff are absent. Sorting makes the order fixed.
    assertEquals(List.of("ADMIN+1 BinderyObjectDirContext", "NODE1+4 ServerBinderyObjectDirContext"), names);

    Attributes admin = bindery.getAttributes("ADMIN+1");
    assertEquals(1, admin.get("Bindery Type").get());
    assertEquals(Boolean.TRUE, admin.get("Has Properties").get());
    // Lowercase "node1+4" still resolves, so names match without regard to case.
    assertInstanceOf(ServerBinderyObjectDirContext.class, bindery.lookup("node1+4"));
    // jsmith exists in the tree but not in the server's container.
    assertThrows(NameNotFoundException.class, () -> bindery.lookup("JSMITH+1"));
  }
}
