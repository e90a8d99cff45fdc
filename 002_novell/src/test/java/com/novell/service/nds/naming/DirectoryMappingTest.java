package com.novell.service.nds.naming;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.java.security.Authenticator;
import com.novell.service.DirectoryServerFixture;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsBoolean;
import com.novell.service.nds.NdsCaseIgnoreString;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsEMailAddress;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsNetAddress;
import com.novell.service.nds.NdsObjectACL;
import com.novell.service.nds.NdsPath;
import com.novell.service.nds.NdsPostalAddress;
import com.novell.service.nds.NdsStream;
import com.novell.service.nds.NdsTime;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.session.xplat.DirectoryHost;
import com.novell.service.session.xplat.DirectorySchema;
import com.novell.service.security.NdsPasswordIdentity;
import com.novell.service.security.Password;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.schema.Schema;

import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mapping rules of the native-client stand-in the directory jobs rest on: typed and typeless
 * names (with escaped dots) to LDAP names, and each structured syntax to the one string the LDAP
 * server stores and back.
 */
class DirectoryMappingTest {

  private static DirectoryServerFixture fixture;
  private static DirContext root;

  private static NdsPasswordIdentity admin() throws Exception {
    return new NdsPasswordIdentity("CN=admin.O=acme",
        new NdsIdentityScope(DirectoryServerFixture.TREE, new NdsIdentityScope("[NDS]")));
  }

  @BeforeAll
  static void start() throws Exception {
    fixture = new DirectoryServerFixture();
    NdsPasswordIdentity admin = admin();
    admin.setPassword(new Password("secret"));
    Authenticator.login(admin);
    Hashtable<String, Object> env = new Hashtable<>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
    env.put(Context.PROVIDER_URL, DirectoryServerFixture.TREE);
    root = new InitialDirContext(env);
  }

  @AfterAll
  static void stop() throws Exception {
    Authenticator.logout(admin());
    fixture.stop();
  }

  @Test
  void typedTypelessAndEscapedNames() throws Exception {
    Attributes ou = new BasicAttributes(true);
    ou.put("Object Class", new NdsClassName("Organizational Unit"));
    root.createSubcontext("OU=r\\.d.O=acme", ou);
    assertTrue(fixture.server().getEntry("ou=r.d,o=acme,dc=tree") != null);
    assertEquals("Organizational Unit", ((com.novell.service.nds.NdsObject) root.lookup("r\\.d.acme")).getBaseClass());

    Hashtable<Object, Object> env = new Hashtable<Object, Object>(root.getEnvironment());
    env.put("com.novell.service.nds.naming.typelessNames", Boolean.FALSE);
    DirContext typed = new InitialDirContext(env);
    Vector<String> names = new Vector<>();
    NamingEnumeration<NameClassPair> e = typed.list("acme");
    while (e.hasMore()) {
      names.add(e.next().getName());
    }
    assertEquals("[CN=admin, OU=r\\.d, OU=staff]", names.toString());
    root.destroySubcontext("r\\.d.acme");
  }

  private static Object roundTrip(String attribute, NdsAttributeValue value, String ldapName) throws Exception {
    root.modifyAttributes("jsmith.staff.acme", new ModificationItem[] {
        new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(attribute, value))});
    assertTrue(fixture.server().getEntry("cn=jsmith,ou=staff,o=acme,dc=tree").hasAttribute(ldapName));
    return root.getAttributes("jsmith.staff.acme", new String[] {attribute}).get(attribute).get();
  }

  @Test
  void structuredSyntaxesAreStoredAsOneStringEach() throws Exception {
    NdsObjectACL acl = new NdsObjectACL("[Entry Rights]", "admin.acme", 16);
    assertEquals(acl, roundTrip("ACL", acl, "ndsACL"));
    assertEquals("[Entry Rights]#admin.acme#16", fixture.server().getEntry("cn=jsmith,ou=staff,o=acme,dc=tree")
        .getAttributeValue("ndsACL"));
    NdsNetAddress ip = new NdsNetAddress(9, new byte[] {10, 0, 0, 1});
    assertEquals(ip, roundTrip("Network Address", ip, "ndsNetworkAddress"));
    NdsPath home = new NdsPath(0, "SYS.acme", "home#jsmith");
    assertEquals(home, roundTrip("Home Directory", home, "ndsHomeDirectory"));
    NdsEMailAddress mail = new NdsEMailAddress(1, "jsmith@example.org");
    assertEquals(mail, roundTrip("EMail Address", mail, "ndsEMailAddress"));
    NdsPostalAddress post = new NdsPostalAddress(new String[] {"1 Main St", "Springfield"});
    assertArrayEquals(post.getPostalAddress(),
        ((NdsPostalAddress) roundTrip("Postal Address", post, "postalAddress")).getPostalAddress());
    assertEquals(new NdsBoolean(true), roundTrip("Login Disabled", new NdsBoolean(true), "ndsLoginDisabled"));
    assertEquals(new NdsInteger(6), roundTrip("Password Minimum Length", new NdsInteger(6), "ndsPasswordMinimumLength"));
    NdsTime expires = new NdsTime(new Date(1700000000000L));
    assertEquals(expires, roundTrip("Login Expiration Time", expires, "ndsLoginExpirationTime"));
    assertEquals("20231114221320Z", fixture.server().getEntry("cn=jsmith,ou=staff,o=acme,dc=tree")
        .getAttributeValue("ndsLoginExpirationTime"));
    assertEquals(new NdsDistinguishedName("staffers.staff.acme"),
        roundTrip("Group Membership", new NdsDistinguishedName("staffers.staff.acme"), "ndsGroupMembership"));
    assertEquals("cn=staffers,ou=staff,o=acme,dc=tree", fixture.server().getEntry("cn=jsmith,ou=staff,o=acme,dc=tree")
        .getAttributeValue("ndsGroupMembership"));
    InputStream script = ((NdsStream) roundTrip("Login Script", new NdsStream("MAP F:=SYS:".getBytes()), "ndsLoginScript"))
        .getInputStream();
    assertEquals("MAP F:=SYS:", new String(script.readAllBytes()));
    assertEquals(new NdsCaseIgnoreString("Smith"),
        root.getAttributes("jsmith.staff.acme", new String[] {"Surname"}).get("Surname").get());
  }

  @Test
  void aClassKeepsOnlyTheAttributesTheServerDefines() throws Exception {
    // like slapd's subschema class, which names types the server does not publish
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=other");
    Entry schema = Schema.getDefaultStandardSchema().getSchemaEntry().duplicate();
    schema.addAttribute("objectClasses", "( 1.3.6.1.4.1.99999.1 NAME 'probe' AUXILIARY MAY ( cn $ undefinedType ) )");
    config.setSchema(new Schema(schema));
    InMemoryDirectoryServer other = new InMemoryDirectoryServer(config);
    other.startListening();
    String url = System.getProperty("nds.ldap.url");
    System.setProperty("nds.ldap.url", "ldap://localhost:" + other.getListenPort());
    try {
      DirectoryHost.connect(null, null).close();
      assertArrayEquals(new String[] {"CN"}, DirectorySchema.get(null).getClassByLdapName("probe").optional);
    }
    finally {
      System.setProperty("nds.ldap.url", url);
      other.shutDown(true);
    }
  }
}
