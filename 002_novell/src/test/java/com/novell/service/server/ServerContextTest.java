package com.novell.service.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.jncp.NSIException;
import com.novell.service.ncpext.NCPExtension;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A server reached through the NetWare initial context ("Servers/SRV"): its attributes searched by
 * RFC 1960 filters, its modules loaded from SYS:SYSTEM, and its install agent's NCP extension.
 */
class ServerContextTest
{
  @TempDir
  Path sys;

  @AfterEach
  void clear()
  {
    System.clearProperty("nds.server");
    System.clearProperty("nds.volumes");
  }

  @Test
  void theServerIsSearchedByFiltersLoadsItsModulesAndAnswersThroughItsAgent() throws Exception
  {
    System.setProperty("nds.server", "NODE1");
    System.setProperty("nds.volumes", "SYS=" + sys);
    Files.createDirectories(sys.resolve("system"));
    Files.writeString(sys.resolve("system/niagent.nlm"), "agent");
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nw.NetWareInitialContextFactory");
    DirContext server = (DirContext) new InitialContext(env).lookup("Servers/NODE1");

    SearchControls sub = new SearchControls();
    sub.setSearchScope(SearchControls.SUBTREE_SCOPE);
    assertTrue(server.search("", "(&(ServerVersions=5.1.*)(ServerDescription={0}))", new Object[] {"node1"}, sub).hasMore());
    assertFalse(server.search("", "(|(ServerVersions>=6)(!(ServerLoginStatus=*)))", sub).hasMore());
    assertThrows(InvalidSearchFilterException.class, () -> server.search("", "(ServerVersions=5", sub));

    // a module loads only from SYS:SYSTEM; the agent then registers its NCP extension
    assertThrows(NSIException.class, () -> ((NWServer) server).loadNLM("nisp.nlm"));
    ((NWServer) server).loadNLM("NIAGENT");
    NCPExtension agent = (NCPExtension) server.lookup("NCPExtensions/NIAGENT");
    byte[] reply = agent.send(new byte[] {7, 'N', 'I', 'A', 'G', 'E', 'N', 'T', 0, 0, 0, 2}, 8);
    assertEquals(3, reply[3]);  // PING answered by PONG
    ((NWServer) server).unloadNLM("niagent.nlm");
    assertThrows(Exception.class, () -> server.lookup("NCPExtensions/NIAGENT"));
  }

  @Test
  void theServerClockIsSetAndReadBackInALateYear() throws Exception
  {
    System.setProperty("nds.server", "NODE1");
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nw.NetWareInitialContextFactory");
    ServerDirContext server = (ServerDirContext) new InitialContext(env).lookup("Servers/NODE1");
    Calendar later = Calendar.getInstance();
    later.set(2030, Calendar.MARCH, 1, 12, 0, 0);
    server.setTime(later);
    try
    {
      assertEquals(2030, server.getTime().get(Calendar.YEAR));
    }
    finally
    {
      server.setTime(Calendar.getInstance());
    }
  }
}
