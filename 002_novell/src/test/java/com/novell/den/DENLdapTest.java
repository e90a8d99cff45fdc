package com.novell.den;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Vector;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The LDAP back end of den as the agent drives it: look an object up, create it when the lookup
 * fails with NO_SUCH_OBJECT, set values, Update, writeToDirectory, then read it back. The
 * in-memory server runs without a schema, so the "CIM:" attribute names are accepted.
 */
class DENLdapTest {

  private InMemoryDirectoryServer server;
  private LDAPConnection ld;

  @BeforeEach
  void start() throws Exception {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=example");
    config.setSchema(null);
    config.addAdditionalBindCredentials("cn=admin", "secret");
    config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
    server = new InMemoryDirectoryServer(config);
    server.add("dn: o=example", "objectClass: organization", "o: example");
    server.startListening();
    ld = new LDAPConnection();
    ld.connect("localhost", server.getListenPort());
    ld.authenticate("cn=admin", "secret");
  }

  @AfterEach
  void stop() throws Exception {
    ld.disconnect();
    server.shutDown(true);
  }

  @Test
  void routerWithAdapterAndTcpipRoundTrip() throws Exception {
    String routerDn = "cn=r1,o=example";
    String ifDn = "cn=r1-Ethernet0,o=example";
    String ipDn = "cn=10:0:0:1,o=example";

    CIM_Router router = new CIM_Router();
    router.setName("r1");
    router.setVendor("1");
    router.setRouterPassword("pw");
    Vector cma = new Vector();
    cma.addElement("cn=agent,o=example");
    router.setCMAObject(cma);
    router.Update();
    router.writeToDirectory(ld, routerDn);

    CIM_TCPIP tcpip = new CIM_TCPIP();
    Vector options = new Vector();
    options.addElement("IP:10.0.0.1");
    options.addElement("MASK:255.0.0.0");
    tcpip.setProtocolStandardOptions(options);
    tcpip.setHasProtocolStandardOptions("true");
    tcpip.Update();
    tcpip.writeToDirectory(ld, ipDn);

    CIM_NetworkAdapter adapter = new CIM_NetworkAdapter();
    adapter.setName("Ethernet0");
    Vector protocols = adapter.getProtocols();
    protocols.addElement(ipDn);
    adapter.setProtocols(protocols);
    adapter.Update();
    adapter.writeToDirectory(ld, ifDn);

    // An object read from the directory is written back as modifications.
    CIM_Router stored = new CIM_Router(ld, routerDn);
    Vector interfaces = stored.getInterfaceList();
    interfaces.addElement(ifDn);
    stored.setInterfaceList(interfaces);
    stored.setSoftwareVersion("12.0");
    stored.Update();
    stored.writeToDirectory(ld, routerDn);

    CIM_Router router2 = new CIM_Router(ld, routerDn);
    assertEquals("r1", router2.getName());
    assertEquals("Cisco", router2.getConfigurationParseClass());
    assertEquals("pw", router2.getRouterPassword());
    assertEquals(cma, router2.getCMAObject());
    assertEquals("12.0", router2.getSoftwareVersion());
    assertEquals(ifDn, router2.getInterfaceList().elementAt(0));

    CIM_NetworkAdapter adapter2 = new CIM_NetworkAdapter(ld, (String)router2.getInterfaceList().elementAt(0));
    assertEquals("Ethernet0", adapter2.getName());
    CIM_TCPIP tcpip2 = new CIM_TCPIP(ld, (String)adapter2.getProtocols().elementAt(0));
    assertEquals(options, tcpip2.getProtocolStandardOptions());
    assertEquals("true", tcpip2.getHasProtocolStandardOptions());
  }

  @Test
  void linkSpeedOfAnAdapterWithoutMaxSpeedOrWithTenGigabits() throws Exception {
    assertEquals(0, new CIM_NetworkAdapter().getLinkSpeed());
    LDAPAttributeSet attributes = new LDAPAttributeSet();
    attributes.add(new LDAPAttribute("objectclass", "CIM_NetworkAdapter"));
    attributes.add(new LDAPAttribute("CIM:MaxSpeed", "10000000000"));
    ld.add(new LDAPEntry("cn=r1-TenGigabitEthernet0,o=example", attributes));
    assertEquals(10000000000L, new CIM_NetworkAdapter(ld, "cn=r1-TenGigabitEthernet0,o=example").getLinkSpeed());
  }

  @Test
  void readingAMissingEntryFailsWithNoSuchObject() {
    LDAPException e = assertThrows(LDAPException.class,
        () -> new CIM_TCPIP(ld, "cn=missing,o=example"));
    assertEquals(LDAPException.NO_SUCH_OBJECT, e.getLDAPResultCode());
  }
}
