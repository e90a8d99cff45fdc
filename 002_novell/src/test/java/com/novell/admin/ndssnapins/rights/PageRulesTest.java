package com.novell.admin.ndssnapins.rights;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.admin.common.editors.HexEditor;
import com.novell.admin.ndscommon.editors.NetworkAddressEditor;
import com.novell.admin.ndscommon.ui.LoginTimeSelector;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.admin.ns.nds.jndi.NDSObjectRightsImpl;
import com.novell.admin.ns.nds.jndi.NDSPropertyRightsImpl;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NTextField;
import com.novell.service.DirectoryServerFixture;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.TreeSet;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the property pages rest on, against the in-memory directory: rights masks, trustee
 * assignments and inherited rights filters kept in the ACL, effective rights; the weekly login time grid and its
 * 42-byte time map; postal and network address formats.
 */
class PageRulesTest
{
	static DirectoryServerFixture fixture;
	static NDSNamespaceImpl ns;

	@BeforeAll
	static void start() throws Exception
	{
		assumeTrue(System.getenv("DISPLAY") != null, "the editors are Swing components");
		fixture = new DirectoryServerFixture();
		fixture.server().modify("dn: o=acme,dc=tree", "changetype: modify", "add: ndsACL",
			"ndsACL: [Entry Rights]#admin.acme#31", "ndsACL: [Entry Rights]#jsmith.staff.acme#65");
		ns = new NDSNamespaceImpl();
		ns.authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
	}

	@AfterAll
	static void stop()
	{
		if (fixture != null)
			fixture.stop();
	}

	static NSObject details(String name) throws Exception
	{
		return ns.getDetails(ns.getObjectEntry(DirectoryServerFixture.TREE + "/" + name));
	}

	static NDSObjectAttribute attribute(NSObject o, String name) throws Exception
	{
		NDSObjectAttribute a = (NDSObjectAttribute) o.getAttribute(name);
		return a != null ? a : new NDSObjectAttribute((NDSAttributeDefinition) ns.getAttributeDefinition(o.getObjectEntry(), name));
	}

	/** The first text field of the visible card. */
	static JTextComponent text(java.awt.Container c)
	{
		for (java.awt.Component child : c.getComponents())
		{
			JTextComponent found = !child.isVisible() ? null : child instanceof JTextComponent ? (JTextComponent) child
				: child instanceof java.awt.Container ? text((java.awt.Container) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	void rightsMasksAndInheritance() throws Exception
	{
		NSObject acme = details("acme");
		RightsObject r = new RightsObject(acme);
		ObjectRightsData admin = (ObjectRightsData) r.getAssignedObjectRights("admin.acme").elementAt(0);
		assertTrue(admin.hasSupervisorRights() && admin.hasBrowseRights() && admin.hasAddRights()
			&& admin.hasDeleteRights() && admin.hasRenameRights());
		// 0x40 set: Browse that is not inherited below this container
		ObjectRightsData jsmith = (ObjectRightsData) r.getAssignedObjectRights("jsmith.staff.acme").elementAt(0);
		assertFalse(jsmith.hasInheritableRights());
		jsmith.setInheritable(true);
		jsmith.setAdd(true);
		assertEquals(0x03, jsmith.getRights());
		PropertyRightsData property = new PropertyRightsData(0, false);
		property.setRead(true);
		property.setWrite(true);
		assertEquals(PropertyRightsData.RIGHTS_READ | PropertyRightsData.RIGHTS_WRITE, property.getRights());

		r.setPropertyRights("[Entry Rights]", "jsmith.staff.acme", jsmith.getRights(), 65);
		r.setPropertyRights("Telephone Number", "jsmith.staff.acme", property.getRights(), RightsObject.NO_ASSIGNMENT);
		r.setAllObjectInheritedFilters(ObjectRightsData.RIGHTS_BROWSE);
		r.deleteACL("admin.acme", "[Entry Rights]", 31);
		assertEquals(ObjectRightsData.RIGHTS_BROWSE, r.getObjectInheritedFilters().getRights());
		assertEquals(6, ((PropertyRightsData) r.getAssignedPropertyRights("jsmith.staff.acme", "Telephone Number").elementAt(0)).getRights());
		ns.update(acme);
		assertEquals(new TreeSet<>(List.of("[Entry Rights]#jsmith.staff.acme#3", "Telephone Number#jsmith.staff.acme#6",
			"[Entry Rights]#[Inheritance Mask]#1")),
			new TreeSet<>(List.of(fixture.server().getEntry("o=acme,dc=tree").getAttributeValues("ndsACL"))));
		// an object known by its name only (a trustee no longer found) reads with the default filter
		assertEquals(RightsObject.ALL_OBJ_RIGHTS, new RightsObject("gone.acme").getObjectInheritedFilters().getRights());
	}

	/** Property rights given to several trustees at once: a property deleted in the dialog goes for each of them. */
	@Test
	void propertyDeletedForSeveralTrustees() throws Exception
	{
		fixture.server().add("dn: cn=desk,o=acme,dc=tree", "objectClass: ndsComputer", "objectClass: ndsObject", "cn: desk",
			"ndsACL: Description#admin.acme#2", "ndsACL: Description#jsmith.staff.acme#2");
		RightsObject r = new RightsObject(details("desk.acme"));
		RightsAssignedDlg dlg = new RightsAssignedDlg(null, null, new java.util.Vector<>(List.of("admin.acme", "jsmith.staff.acme")),
			r, true, "Rights");
		dlg.setMultipleTrustees(true);
		java.awt.EventQueue.invokeAndWait(() -> {
			RightsAssignedPanel panel = (RightsAssignedPanel) dlg.getContentPane().getComponent(1);
			PropertyRightsList list = (PropertyRightsList) panel.getList();
			for (com.novell.application.console.widgets.NListNode node : list.getNodes())
				if (node != null && node.getText().equals("Description"))
					list.selectNode((PropertyRightsNode) node);
			button(panel, "Delete Property").doClick();
			button(dlg.getContentPane(), "OK").doClick();
		});
		assertEquals(null, r.getAssignedPropertyRights("admin.acme", "Description"));
		assertEquals(null, r.getAssignedPropertyRights("jsmith.staff.acme", "Description"));
	}

	static javax.swing.JButton button(java.awt.Container c, String text)
	{
		for (java.awt.Component child : c.getComponents())
		{
			javax.swing.JButton found = child instanceof javax.swing.JButton && text.equals(((javax.swing.JButton) child).getText().trim())
				? (javax.swing.JButton) child : child instanceof java.awt.Container ? button((java.awt.Container) child, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	static int objectRights(ObjectEntry o, ObjectEntry subject) throws Exception
	{
		return ((NDSObjectRightsImpl) ns.getObjectEffectiveRights(o, subject)).getPrivileges();
	}

	static int attributeRights(ObjectEntry o, ObjectEntry subject, String attribute) throws Exception
	{
		return ((NDSPropertyRightsImpl) ns.getPropertyEffectiveRights(o, subject, attribute)).getPrivileges();
	}

	@Test
	void effectiveRights() throws Exception
	{
		// [Root]: Browse to [Public] (the fixture's), Add and Rename to the container labs; lab filters
		// Add out, gives Delete to the group lee is security equal to and Supervisor (not inherited) to kim
		fixture.server().modify("dn: dc=tree", "changetype: modify", "add: ndsACL", "ndsACL: [Entry Rights]#labs#10");
		fixture.server().add("dn: o=labs,dc=tree", "objectClass: organization", "objectClass: ndsObject", "o: labs");
		fixture.server().add("dn: ou=lab,o=labs,dc=tree", "objectClass: organizationalUnit", "objectClass: ndsObject",
			"ou: lab", "ndsACL: [Entry Rights]#[Inheritance Mask]#9", "ndsACL: [Entry Rights]#team.lab.labs#4",
			"ndsACL: [Entry Rights]#kim.labs#80", "ndsACL: [All Attributes Rights]#lee.lab.labs#2");
		fixture.server().add("dn: cn=kim,o=labs,dc=tree", "objectClass: ndsUser", "objectClass: ndsObject", "cn: kim", "sn: Kim");
		fixture.server().add("dn: cn=team,ou=lab,o=labs,dc=tree", "objectClass: ndsGroup", "objectClass: ndsObject", "cn: team",
			"ndsACL: Telephone Number#lee.lab.labs#4");
		fixture.server().add("dn: cn=lee,ou=lab,o=labs,dc=tree", "objectClass: ndsUser", "objectClass: ndsObject", "cn: lee",
			"sn: Lee", "ndsSecurityEquals: cn=team,ou=lab,o=labs,dc=tree");
		ObjectEntry lab = details("lab.labs").getObjectEntry(), team = details("team.lab.labs").getObjectEntry();
		ObjectEntry lee = details("lee.lab.labs").getObjectEntry(), kim = details("kim.labs").getObjectEntry();
		assertEquals(0x0D, objectRights(team, lee));
		assertEquals(0x09, objectRights(team, kim));
		assertEquals(0x1F, objectRights(lab, kim));
		assertEquals(0x2F, attributeRights(lab, kim, "Description"));
		assertEquals(0x02, attributeRights(team, lee, "Description"));
		assertEquals(0x04, attributeRights(team, lee, "Telephone Number"));
	}

	@Test
	void loginTimeGrid() throws Exception
	{
		LoginTimeSelector grid = new LoginTimeSelector();
		// Sunday and Monday, 00:00 to 01:00: press on an allowed cell and drag clears the rectangle
		grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_DRAGGED, 0, 0, 9, 9, 1, false, MouseEvent.BUTTON1));
		grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, 0, 0, 9, 9, 1, false, MouseEvent.BUTTON1));
		assertTrue(grid.isModified());
		byte[] map = grid.getSelectionAsOctet();
		assertEquals(42, map.length);
		assertEquals((byte) 0xFC, map[0]);
		assertEquals((byte) 0xFC, map[6]);
		assertEquals((byte) 0xFF, map[1]);

		NSObject jsmith = details("jsmith.staff.acme");
		NDSObjectAttribute a = attribute(jsmith, "Login Allowed Time Map");
		AttributeModifier.modifyTimeMapAttr(a, grid);
		jsmith.addAttribute(a);
		ns.update(jsmith);
		LoginTimeSelector read = new LoginTimeSelector();
		AttributeReader.readTimeMapAttr((NDSObjectAttribute) details("jsmith.staff.acme").getAttribute("Login Allowed Time Map"), read, e -> { });
		assertArrayEquals(map, read.getSelectionAsOctet());
		// a short map allows the half hours it does not reach
		read.setSelection(new byte[] { 0 });
		assertEquals((byte) 0xFF, read.getSelectionAsOctet()[1]);
		assertFalse(read.isModified());
	}

	/** An address of a type the editor does not list is shown and given back as it is. */
	@Test
	void addressOfAnUnlistedType() throws Exception
	{
		NetworkAddressEditor other = new NetworkAddressEditor(new byte[] { 1, 2, 3 }, 12L, false, true);
		assertEquals(12L, other.getSelectedAddressType());
		assertArrayEquals(new byte[] { 1, 2, 3 }, other.getSelectedAddress());
	}

	/** Two hex editors open at once: each keeps to the size of its own value. */
	@Test
	void hexEditorBesideALargerOne() throws Exception
	{
		HexEditor small = new HexEditor(new byte[] { 1, 2, 3, 4 }, false, false, 0);
		javax.swing.JFrame frame = new javax.swing.JFrame();
		try
		{
			java.awt.EventQueue.invokeAndWait(() -> { frame.add(small); frame.setSize(600, 300); frame.setVisible(true); });
			new HexEditor(new byte[100], false, false, 0);
			java.awt.Canvas hex = null;
			while (hex == null || !hex.isShowing())
			{
				Thread.sleep(50);
				hex = find(small, "HexEditorHexCanvas");
			}
			press(hex, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
			press(hex, KeyEvent.VK_A, 'A');
			press(hex, KeyEvent.VK_B, 'B');
			// End goes to the last byte of this value; the new byte goes in before it
			assertArrayEquals(new byte[] { 1, 2, 3, (byte) 0xAB, 4 }, small.getEditorValue());
			// the text side of the same editor knows the byte added on the hex side
			java.awt.Canvas text = find(small, "HexEditorAsciiCanvas");
			press(text, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
			press(text, KeyEvent.VK_Z, 'z');
			assertArrayEquals(new byte[] { 1, 2, 3, (byte) 0xAB, 'z', 4 }, small.getEditorValue());
		}
		finally
		{
			java.awt.EventQueue.invokeAndWait(frame::dispose);
		}
	}

	static void press(java.awt.Canvas canvas, int code, char c) throws Exception
	{
		KeyEvent e = new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, code, c);
		java.awt.EventQueue.invokeAndWait(() -> canvas.getKeyListeners()[0].keyPressed(e));
	}

	static java.awt.Canvas find(java.awt.Container c, String simpleName)
	{
		for (java.awt.Component child : c.getComponents())
		{
			java.awt.Canvas found = child.getClass().getSimpleName().equals(simpleName) ? (java.awt.Canvas) child
				: child instanceof java.awt.Container ? find((java.awt.Container) child, simpleName) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	void addressFormats() throws Exception
	{
		NetworkAddressEditor ip = new NetworkAddressEditor(new byte[] { 10, 0, 0, 1 }, NetAddressFacade.IP_ADDRESS_TYPE, false, true);
		assertTrue(ip.validateAddress());
		assertEquals("10.0.0.1", ip.editorToString().replaceAll(".*: *", ""));
		JTextComponent first = text(ip);
		first.selectAll();
		first.replaceSelection("256");
		assertFalse(ip.validateAddress());

		NSObject acme = details("acme");
		NDSObjectAttribute postal = attribute(acme, "Postal Address");
		NTextField[] lines = new NTextField[6];
		String[] text = { "Acme Inc.", "", "1 Main St", "Springfield", "", "" };
		for (int i = 0; i < 6; i++)
			lines[i] = new NTextField(text[i]);
		AttributeModifier.modifyPostalAddrAttr(postal, lines[0], lines[1], lines[2], lines[3], lines[4], lines[5]);
		acme.addAttribute(postal);
		ns.update(acme);
		for (int i = 0; i < 6; i++)
			lines[i].setText("x");
		AttributeReader.readPostalAddrAttr((NDSObjectAttribute) details("acme").getAttribute("Postal Address"),
			lines[0], lines[1], lines[2], lines[3], lines[4], lines[5], e -> { });
		for (int i = 0; i < 6; i++)
			assertEquals(text[i], lines[i].getText());
	}
}
