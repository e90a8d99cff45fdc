package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.service.DirectoryServerFixture;
import com.novell.utility.mpec.MPEC;

import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The pages of the directory's classes write the attributes the stand-in directory's classes hold
 * (stubs/slapd/directory-schema.ldif), and the sized attributes keep their sizes, as the console
 * opens the property books.
 */
class DirectoryClassPagesTest
{
	static DirectoryServerFixture fixture;
	static NDSNamespaceImpl ns;
	static Shell shell;

	@BeforeAll
	static void start() throws Exception
	{
		fixture = new DirectoryServerFixture();
		fixture.server().add("dn: cn=ext1,o=acme,dc=tree", "objectClass: ndsExternalEntity", "objectClass: ndsObject", "cn: ext1");
		fixture.server().add("dn: cn=pc01,o=acme,dc=tree", "objectClass: ndsComputer", "objectClass: ndsObject", "cn: pc01");
		fixture.server().add("dn: cn=fs9,o=acme,dc=tree", "objectClass: ndsNCPServer", "objectClass: ndsObject", "cn: fs9");
		ConsoleTestSupport.start();
		shell = MainShell.getInstance();
		ns = (NDSNamespaceImpl) shell.getNamespaceSnapin(NDSNamespace.name);
		ns.authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
	}

	@AfterAll
	static void stop()
	{
		fixture.stop();
	}

	static MPEC open(String name) throws Exception
	{
		ObjectEntry e = ns.getObjectEntry(DirectoryServerFixture.TREE + "/" + name);
		later(() -> shell.showDetails(new DefaultObjectEntryCollection(e), false));
		return (MPEC) waitForWindow(w -> w instanceof MPEC && ((MPEC) w).getTitle().endsWith(" " + e.getName()));
	}

	/** The page of the book holding a component of that name, shown. */
	static Container page(MPEC book, String component) throws Exception
	{
		return onEdt(() -> {
			for (PageSnapin p : ConsoleShellTest.pages(book))
			{
				Container page = ConsoleShellTest.show(book, p);
				if (ObjectEntrySelectorTest.named(page, component) != null)
					return page;
			}
			throw new AssertionError("no page with " + component);
		});
	}

	/** Types the text into the field as a user does (the key's release follows). */
	static void type(Container page, String name, String text) throws Exception
	{
		onEdt(() -> {
			java.awt.Component c = ObjectEntrySelectorTest.named(page, name);
			JTextComponent field = c instanceof JTextComponent ? (JTextComponent) c : ConsoleShellTest.find((Container) c, JTextField.class);
			field.selectAll();
			field.replaceSelection(text);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
			return null;
		});
	}

	static String ldap(String dn, String attribute) throws Exception
	{
		return fixture.server().getEntry(dn + ",dc=tree").getAttributeValue(attribute);
	}

	@Test
	void externalEntityPostalAddress() throws Exception
	{
		MPEC book = open("ext1.acme");
		Container postal = page(book, "State");
		type(postal, "Street", "1 Main St");
		type(postal, "POBox", "12");
		type(postal, "City", "Chicago");
		type(postal, "State", "IL");
		assertEquals(null, DirectoryPropertyBookTest.ok(book));
		assertEquals("1 Main St", ldap("cn=ext1,o=acme", "street"));
		assertEquals("12", ldap("cn=ext1,o=acme", "postOfficeBox"));
		assertEquals("Chicago", ldap("cn=ext1,o=acme", "physicalDeliveryOfficeName"));
		assertEquals("IL", ldap("cn=ext1,o=acme", "st"));
	}

	@Test
	void computerSerialNumberAndServer() throws Exception
	{
		MPEC book = open("pc01.acme");
		Container general = page(book, "SerialNumber");
		type(general, "SerialNumber", "SN-777");
		type(general, "Server", "fs9.acme");
		assertEquals(null, DirectoryPropertyBookTest.ok(book));
		assertEquals("SN-777", ldap("cn=pc01,o=acme", "ndsSerialNumber"));
		assertEquals("cn=fs9,o=acme,dc=tree", ldap("cn=pc01,o=acme", "ndsServer"));
	}

	/** The login time map is 42 bytes: a value of another length is refused, as the directory does. */
	@Test
	void theTimeMapKeepsItsSize() throws Exception
	{
		ObjectEntry jsmith = ns.getObjectEntry(DirectoryServerFixture.TREE + "/jsmith.staff.acme");
		NSObject details = ns.getDetails(jsmith);
		ObjectAttribute map = new ObjectAttribute(ns.getAttributeDefinition(jsmith, "Login Allowed Time Map"));
		assertTrue(map.getAttributeDefinition().isSized());
		assertEquals(42, map.getAttributeDefinition().getUpperBound());
		try
		{
			map.addComponent(NDSSyntax.SYN_OCTET_STRING.createValueComponent(new byte[43]));
			throw new AssertionError("a 43-byte map is taken");
		}
		catch (com.novell.admin.ns.NamespaceException expected)
		{
		}
		map.addComponent(NDSSyntax.SYN_OCTET_STRING.createValueComponent(new byte[42]));
		details.addAttribute(map);
		ns.update(details);
		assertEquals(42, fixture.server().getEntry("cn=jsmith,ou=staff,o=acme,dc=tree").getAttributeValueBytes("ndsLoginAllowedTimeMap").length);
	}
}
