package com.novell.admin.ns.nds.jndi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.java.security.LoginException;
import com.novell.service.jncp.NSIException;
import com.novell.service.DirectoryServerFixture;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The directory namespace of the console tree as the shell drives it: a password
 * login, the tree roots of the authenticated identities, children, object entries by name,
 * attributes, the authenticated user, rename; a wrong password is refused with the directory's
 * failed-authentication code.
 */
class DirectoryNamespaceTest {

  private static DirectoryServerFixture fixture;
  private static NDSNamespaceImpl ns;

  @BeforeAll
  static void start() throws Exception {
    fixture = new DirectoryServerFixture();
    ns = new NDSNamespaceImpl();
    ns.authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
  }

  @AfterAll
  static void stop() throws Exception {
    ns.unAuthenticate(ns.getObjectEntry(DirectoryServerFixture.TREE + "/admin.acme"), "secret");
    fixture.stop();
  }

  private static List<String> children(ObjectEntry parent) throws Exception {
    List<String> l = new ArrayList<>();
    for (ObjectEntryEnumeration e = ns.getChildren(parent); e.hasMoreElements(); ) {
      ObjectEntry c = e.next();
      l.add(c.getName() + ":" + c.getObjectType().getName());
    }
    return l;
  }

  @Test
  void treeOfTheLoggedInUserIsBrowsedAndRead() throws Exception {
    ObjectEntry[] roots = ns.getInitialObjectEntries();
    ObjectEntry tree = roots[roots.length - 1];
    assertEquals(DirectoryServerFixture.TREE, tree.getName());
    assertEquals("Top", tree.getObjectType().getName());
    assertEquals(List.of("acme:Organization"), children(tree));
    ObjectEntry staff = ns.getObjectEntry(DirectoryServerFixture.TREE + "/staff.acme");
    assertEquals(List.of("jsmith:User", "staffers:Group"), children(staff));
    ObjectEntry jsmith = ns.getObjectEntry(staff, "jsmith");
    ObjectAttribute[] attrs = ns.getAttributes(jsmith, new String[] {"Surname", "Given Name"});
    assertEquals("Smith", attrs[0].toString());
    assertEquals("John", attrs[1].toString());
    assertEquals("admin", ns.getAuthenticatedIdentity(tree).getName());
  }

  @Test
  void auxiliaryAttributesAreAllowedByTheClasses() throws Exception {
    // every object carries ndsObject (ACL on Top), every container ndsContainerProperties
    ObjectEntry acme = ns.getObjectEntry(DirectoryServerFixture.TREE + "/acme");
    List<String> group = new ArrayList<>(), unit = new ArrayList<>();
    for (AttributeDefinition d : ns.getClassDefinition(acme, "Group").getOptionalAttributes())
      group.add(d.getName());
    for (AttributeDefinition d : ns.getClassDefinition(acme, "Organizational Unit").getOptionalAttributes())
      unit.add(d.getName());
    assertTrue(group.contains("ACL"));
    assertFalse(group.contains("Login Script"));
    assertTrue(unit.contains("ACL") && unit.contains("Login Script"));
  }

  private static void setSurname(ObjectEntry user, String surname) throws Exception {
    NSObject details = ns.getDetails(user);
    ObjectAttribute attribute = details.getAttribute("Surname");
    attribute.removeAllComponents();
    attribute.addComponent(NDSSyntax.SYN_CI_STRING.createValueComponent(surname));
    ns.update(details);
  }

  @Test
  void aChangeOfLetterCaseIsWritten() throws Exception {
    ObjectEntry jsmith = ns.getObjectEntry(DirectoryServerFixture.TREE + "/jsmith.staff.acme");
    try {
      setSurname(jsmith, "SMITH");
      assertEquals("SMITH", ns.getAttributes(jsmith, new String[] {"Surname"})[0].toString());
    } finally {
      setSurname(jsmith, "Smith");
    }
  }

  @Test
  void renameAndWrongPassword() throws Exception {
    ObjectEntry jsmith = ns.getObjectEntry(DirectoryServerFixture.TREE + "/jsmith.staff.acme");
    ObjectEntry john = ns.rename(jsmith, "john");
    assertEquals(DirectoryServerFixture.TREE + "/john.staff.acme", ns.getFullName(john));
    assertNotNull(fixture.server().getEntry("cn=john,ou=staff,o=acme,dc=tree"));
    ns.rename(john, "jsmith");
    LoginException refused = assertThrows(LoginException.class,
        () -> new NDSNamespaceImpl().authenticate("jsmith.staff.acme", DirectoryServerFixture.TREE, "wrong"));
    assertEquals(-669, ((NSIException) refused.getCause()).getCCode());
  }

  @Test
  @Timeout(60)
  void twoThreadsComparingTheSameListValuesTheOtherWayRoundBothFinish() throws Exception {
    ValueComponent a = NDSSyntax.SYN_PO_ADDRESS.createValueComponent();
    ValueComponent b = NDSSyntax.SYN_PO_ADDRESS.createValueComponent();
    Thread other = new Thread(() -> { for (int i = 0; i < 200000; i++) b.equals(a); });
    other.start();
    for (int i = 0; i < 200000; i++) a.equals(b);
    other.join();
  }
}
