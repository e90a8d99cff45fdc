package com.novell.service.nds.naming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.DirectoryServerFixture;
import com.novell.service.nds.NdsAttributeDefinition;
import com.novell.service.nds.NdsCaseIgnoreString;
import com.novell.service.nds.NdsClassDefinition;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsIterator;
import com.novell.service.nds.NdsIteratorControls;
import com.novell.service.nds.NdsIteratorFactory;
import com.novell.service.nds.NdsIteratorResult;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsObjectInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.naming.ContextNotEmptyException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The directory tree through the JNDI provider as the admin namespace opens it
 * (NdsInitialContextFactory, provider URL = tree name), logged in as an administrator, handed on
 * by the native-client stand-in to an LDAP server: browse and read the tree, create, rename,
 * move and delete, search, paged lists and the schema.
 */
class DirectoryProviderTest {

  private static DirectoryServerFixture fixture;
  private static DirContext root;

  @BeforeAll
  static void start() throws Exception {
    fixture = new DirectoryServerFixture();
    root = fixture.login("admin.acme");
  }

  @AfterAll
  static void stop() throws Exception {
    fixture.logout();
    fixture.stop();
  }

  private static List<String> names(NamingEnumeration<?> e) throws Exception {
    List<String> l = new Vector<>();
    while (e.hasMore()) {
      NameClassPair p = (NameClassPair) e.next();
      l.add(p.getName() + ":" + p.getClassName());
    }
    return l;
  }

  @Test
  void browseAndReadObjects() throws Exception {
    NdsObject tree = (NdsObject) root.lookup("");
    assertEquals("Top", tree.getBaseClass());
    assertEquals(Arrays.asList("admin:User", "staff:Organizational Unit"), names(root.list("acme")));
    NdsObject staff = (NdsObject) root.lookup("OU=staff.O=acme");
    assertTrue((staff.getObjectFlags() & NdsObjectInfo.DS_CONTAINER_ENTRY) != 0);
    assertEquals("staff.acme", staff.getDistinguishedName());

    Attributes a = root.getAttributes("jsmith.staff.acme");
    assertEquals(new NdsCaseIgnoreString("Smith"), a.get("Surname").get());
    assertEquals("User", ((NdsClassName) a.get("Object Class").get(0)).getClassName());
    assertNull(a.get("Password"), "passwords are never read");
    assertEquals("jsmith.staff.acme",
        ((com.novell.service.nds.NdsDistinguishedName) root.getAttributes("staffers.staff.acme",
            new String[] {"Member"}).get("Member").get()).getDistinguishedName());
    assertThrows(NameNotFoundException.class, () -> root.lookup("nobody.acme"));
  }

  @Test
  void createRenameMoveAndDeleteReachTheServer() throws Exception {
    Attributes a = new BasicAttributes(true);
    a.put("Object Class", new NdsClassName("User"));
    a.put("Surname", new NdsCaseIgnoreString("Doe"));
    a.put(new BasicAttribute("Given Name", new NdsCaseIgnoreString("Jane")));
    DirContext jdoe = root.createSubcontext("jdoe.staff.acme", a);
    assertEquals("User", ((NdsObject) jdoe).getBaseClass());
    assertNotNull(fixture.server().getEntry("cn=jdoe,ou=staff,o=acme,dc=tree"));

    root.rename("jdoe.staff.acme", "jane.staff.acme");
    root.rename("jane.staff.acme", "jane.acme");
    assertNull(fixture.server().getEntry("cn=jdoe,ou=staff,o=acme,dc=tree"));
    assertEquals("Jane", fixture.server().getEntry("cn=jane,o=acme,dc=tree").getAttributeValue("givenName"));

    Attributes ou = new BasicAttributes(true);
    ou.put("Object Class", new NdsClassName("Organizational Unit"));
    root.createSubcontext("OU=sales.O=acme", ou);
    root.rename("jane.acme", "jane.sales.acme");
    assertThrows(ContextNotEmptyException.class, () -> root.destroySubcontext("sales.acme"));
    root.destroySubcontext("jane.sales.acme");
    root.destroySubcontext("sales.acme");
    assertNull(fixture.server().getEntry("ou=sales,o=acme,dc=tree"));
  }

  @Test
  void searchTranslatesTheFilter() throws Exception {
    SearchControls sc = new SearchControls();
    sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
    NamingEnumeration<SearchResult> e = root.search("acme", "(&(Surname=Smi*)(Given Name=John))", sc);
    assertTrue(e.hasMore());
    assertEquals("jsmith.staff.acme", e.next().getName());
    assertFalse(e.hasMore());
    e = root.search("acme", "(BaseClass=Group)", sc);
    assertEquals("staffers.staff.acme", e.next().getName());
  }

  @Test
  void searchKeepsTheItemsAfterAnArgument() throws Exception {
    SearchControls sc = new SearchControls();
    sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
    Object[] smith = {new NdsCaseIgnoreString("Smith")};
    assertTrue(root.search("acme", "(&(Surname={0})(Given Name=John))", smith, sc).hasMore());
    assertFalse(root.search("acme", "(&(Surname={0})(Given Name=Jane))", smith, sc).hasMore());
  }

  @Test
  void searchGoesOnAfterAnUnknownAttributeInAList() throws Exception {
    SearchControls sc = new SearchControls();
    sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
    NamingEnumeration<SearchResult> e = root.search("acme", "(|(No Such Attribute=x)(Surname=Smith))", sc);
    assertTrue(e.hasMore());
    assertEquals("jsmith.staff.acme", e.next().getName());
  }

  @Test
  void pagedListsMoveByPagesAndPositions() throws Exception {
    NdsIterator it = ((NdsIteratorFactory) root.lookup("")).createIterator("staff.acme",
        new NdsIteratorControls(), null, null);
    assertEquals(2, it.count(0, 0, false));
    NdsIteratorResult first = (NdsIteratorResult) it.next(1, 0).next();
    assertEquals("jsmith", first.getName());
    assertEquals(500, it.getPosition(0));
    it.setPosition("Name", "st", 0);
    assertEquals("staffers", ((NdsIteratorResult) it.next(5, 0).next()).getName());
    assertEquals("jsmith", ((NdsIteratorResult) it.previous(2, 0).next()).getName());
    it.close();
  }

  @Test
  void schemaReadsAndDefinesClassesAndAttributes() throws Exception {
    DirContext schema = root.getSchema("");
    assertEquals(new NdsInteger(3), schema.getAttributes("Surname.SC=Attributes").get("Syntax ID").get());
    NdsClassDefinition user = (NdsClassDefinition) schema.lookup("User.classes");
    assertTrue(Arrays.asList(user.getClassInfo().getContainmentClasses()).contains("Organizational Unit"));
    assertTrue(Arrays.asList(user.getClassInfo().getNamingAttributes()).contains("CN"));

    Attributes attr = new BasicAttributes(true);
    attr.put("Syntax ID", new NdsInteger(3));
    attr.put("Flags", new NdsInteger(1));
    schema.createSubcontext("Badge Number.attributes", attr);
    NdsAttributeDefinition badge = (NdsAttributeDefinition) root.getSchema("").lookup("Badge Number.SC=Attributes");
    assertEquals(3, badge.getAttributeInfo().getSyntaxID());

    Attributes cls = new BasicAttributes(true);
    cls.put("Flags", new NdsInteger(2));
    BasicAttribute sup = new BasicAttribute("Object Super Classes");
    sup.add(new com.novell.service.nds.NdsDistinguishedName("Top"));
    cls.put(sup);
    BasicAttribute must = new BasicAttribute("Object Mandatory Attributes");
    must.add(new com.novell.service.nds.NdsDistinguishedName("CN"));
    cls.put(must);
    BasicAttribute may = new BasicAttribute("Object Optional Attributes");
    may.add(new com.novell.service.nds.NdsDistinguishedName("Badge Number"));
    cls.put(may);
    BasicAttribute in = new BasicAttribute("Object Containment Classes");
    in.add(new com.novell.service.nds.NdsDistinguishedName("Organization"));
    cls.put(in);
    schema.createSubcontext("Badge.classes", cls);

    Attributes obj = new BasicAttributes(true);
    obj.put("Object Class", new NdsClassName("Badge"));
    obj.put("Badge Number", new NdsCaseIgnoreString("42"));
    root.createSubcontext("b1.acme", obj);
    assertEquals("42", fixture.server().getEntry("cn=b1,o=acme,dc=tree").getAttributeValue("ndsBadgeNumber"));
    root.destroySubcontext("b1.acme");
  }
}
