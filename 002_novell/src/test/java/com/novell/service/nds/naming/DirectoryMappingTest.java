package com.novell.service.nds.naming;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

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

import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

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
 * Names and values through the JNDI provider as the directory jobs write and read them, handed on
 * by the native-client stand-in to an LDAP server: typed and typeless names (with escaped dots), and
 * each structured syntax stored by the server and read back.
 */
class DirectoryMappingTest {

  private static DirectoryServerFixture fixture;
  private static DirContext root;

  @BeforeAll
  static void start() throws Exception {
    fixture = new DirectoryServerFixture();
    root = fixture.login("CN=admin.O=acme");
  }

  @AfterAll
  static void stop() throws Exception {
    fixture.logout();
    fixture.stop();
  }

  @Test
  void typedTypelessAndEscapedNames() throws Exception {
    Attributes ou = new BasicAttributes(true);
    ou.put("Object Class", new NdsClassName("Organizational Unit"));
    root.createSubcontext("OU=r\\.d.O=acme", ou);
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

  @Test
  void removingTheTypedNamesSettingListsTypelessNamesAgain() throws Exception {
    Hashtable<Object, Object> env = new Hashtable<Object, Object>(root.getEnvironment());
    env.put("com.novell.service.nds.naming.typelessNames", Boolean.FALSE);
    DirContext typed = new InitialDirContext(env);
    typed.removeFromEnvironment("com.novell.service.nds.naming.typelessNames");
    Vector<String> names = new Vector<>();
    NamingEnumeration<NameClassPair> e = typed.list("acme");
    while (e.hasMore()) {
      names.add(e.next().getName());
    }
    assertEquals("[admin, staff]", names.toString());
  }

  private static Object roundTrip(String attribute, NdsAttributeValue value) throws Exception {
    root.modifyAttributes("jsmith.staff.acme", new ModificationItem[] {
        new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(attribute, value))});
    return root.getAttributes("jsmith.staff.acme", new String[] {attribute}).get(attribute).get();
  }

  @Test
  void structuredSyntaxesAreReadBackAsWritten() throws Exception {
    NdsObjectACL acl = new NdsObjectACL("[Entry Rights]", "admin.acme", 16);
    assertEquals(acl, roundTrip("ACL", acl));
    NdsNetAddress ip = new NdsNetAddress(9, new byte[] {10, 0, 0, 1});
    assertEquals(ip, roundTrip("Network Address", ip));
    NdsPath home = new NdsPath(0, "SYS.acme", "home#jsmith");
    assertEquals(home, roundTrip("Home Directory", home));
    NdsEMailAddress mail = new NdsEMailAddress(1, "jsmith@example.org");
    assertEquals(mail, roundTrip("EMail Address", mail));
    NdsPostalAddress post = new NdsPostalAddress(new String[] {"1 Main St", "Springfield"});
    assertArrayEquals(post.getPostalAddress(),
        ((NdsPostalAddress) roundTrip("Postal Address", post)).getPostalAddress());
    assertEquals(new NdsBoolean(true), roundTrip("Login Disabled", new NdsBoolean(true)));
    assertEquals(new NdsInteger(6), roundTrip("Password Minimum Length", new NdsInteger(6)));
    NdsTime expires = new NdsTime(new Date(1700000000000L));
    assertEquals(expires, roundTrip("Login Expiration Time", expires));
    assertEquals(new NdsDistinguishedName("staffers.staff.acme"),
        roundTrip("Group Membership", new NdsDistinguishedName("staffers.staff.acme")));
    InputStream script = ((NdsStream) roundTrip("Login Script", new NdsStream("MAP F:=SYS:".getBytes())))
        .getInputStream();
    assertEquals("MAP F:=SYS:", new String(script.readAllBytes()));
    assertEquals(new NdsCaseIgnoreString("Smith"),
        root.getAttributes("jsmith.staff.acme", new String[] {"Surname"}).get("Surname").get());
  }
}
