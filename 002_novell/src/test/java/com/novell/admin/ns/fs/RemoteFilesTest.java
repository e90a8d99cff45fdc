package com.novell.admin.ns.fs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.fssnapins.DirectoryFactsSnapin;
import com.novell.admin.fssnapins.FileAttributeSnapin;
import com.novell.admin.fssnapins.FileSystemStatusBarSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.service.file.nw.calls.FileServer;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Folders and files of a server volume through the file system namespace and its naming
 * provider, over the stand-in file server (a local folder per volume).
 */
class RemoteFilesTest
{
	@TempDir
	Path dir;

	FileSystemNamespace ns;
	ObjectEntry vol;
	File root;

	@BeforeEach
	void volume() throws Exception
	{
		root = dir.resolve("sys").toFile();
		new File(root, "docs").mkdirs();
		Files.writeString(new File(root, "a.txt").toPath(), "hello");
		System.setProperty("nds.volumes", "SYS=" + root);
		ns = new FileSystemNamespace();
		vol = new ObjectEntry("ACME_SERVER/SYS", ns.volumeOT);
	}

	@AfterEach
	void clear()
	{
		System.clearProperty("nds.volumes");
	}

	List<String> children(ObjectEntry oE) throws Exception
	{
		List<String> names = new ArrayList<>();
		for (var e = ns.getChildren(oE); e.hasMoreElements();)
		{
			ObjectEntry child = e.next();
			names.add(child.getName() + ":" + child.getObjectType().getName());
		}
		java.util.Collections.sort(names);
		return names;
	}

	@Test
	void browseCreateRenameDelete() throws Exception
	{
		assertEquals(List.of("SYS+LONG:Volume", "SYS:Volume"), children(new ObjectEntry("ACME_SERVER", ns.volumeOT)));
		assertEquals(List.of("LONG"), List.of(ns.getVolumeNameSpaces(vol)));
		assertEquals(List.of("a.txt:File", "docs:Directory"), children(vol));

		ObjectEntry docs = new ObjectEntry("docs", ns.directoryOT, vol);
		ns.create(ns.createNSObject(new ObjectEntry("new", ns.directoryOT, docs), null, 0));
		ns.create(ns.createNSObject(new ObjectEntry("empty.txt", ns.fileOT, docs), null, 0));
		assertEquals(List.of("empty.txt:File", "new:Directory"), children(docs));
		assertThrows(SPIException.class, () -> ns.create(ns.createNSObject(new ObjectEntry("new", ns.directoryOT, docs), null, 0)));

		ns.rename(new ObjectEntry("a.txt", ns.fileOT, vol), "b.txt");
		assertEquals("hello", Files.readString(new File(root, "b.txt").toPath()));
		ObjectEntry b = ns.getObjectEntry("ACME_SERVER/SYS/b.txt", false);
		assertEquals(ns.fileOT, b.getObjectType());

		ns.delete(b);
		ns.delete(new ObjectEntry("new", ns.directoryOT, docs));
		assertEquals(List.of("docs:Directory"), children(vol));
		assertFalse(new File(root, "docs/new").exists());
		assertTrue(ns.getDeletedFileList(vol, null).hasMoreElements());
	}

	@Test
	void aTrusteeChangedAndThenRemovedIsGone() throws Exception
	{
		FileServer.setTrustee("SYS", "a.txt", "jsmith.acme", 0x49, 1);
		ObjectEntry a = new ObjectEntry("a.txt", ns.fileOT, vol);
		NSObject details = ns.getDetails(a);
		ObjectAttribute trustee = attribute(details, "Trustee");
		ValueComponent changed = TrusteeFacade.createValueList("jsmith.acme", 0x41);
		trustee.replaceComponent((ValueComponent)trustee.getValueComponents().nextElement(), changed);
		trustee.removeComponent(changed);
		ns.update(details);

		ObjectAttribute stored = attribute(ns.getDetails(a), "Trustee");
		assertFalse(stored != null && stored.getValueComponents().hasMoreElements());
	}

	@Test
	void aShortTextFileShowsAsText() throws Exception
	{
		assertEquals("hello", attribute(ns.getDetails(new ObjectEntry("a.txt", ns.fileOT, vol)), "Data").toString());
	}

	ObjectAttribute attribute(NSObject details, String name)
	{
		return details.getAttribute(name);
	}

	@Test
	void propertiesShowAndChange() throws Exception
	{
		ObjectEntry a = new ObjectEntry("a.txt", ns.fileOT, vol);
		NSObject details = ns.getDetails(a);
		ObjectAttribute attrs = attribute(details, "File System Attributes");
		ValueComponent old = (ValueComponent)attrs.getValueComponents().nextElement();
		attrs.replaceComponent(old, ((Syntax)FSSyntax.SYN_INTEGER).createValueComponent(Long.valueOf(0x21)));
		ObjectAttribute irm = attribute(details, "Inherited Rigths");
		irm.replaceComponent((ValueComponent)irm.getValueComponents().nextElement(),
				((Syntax)FSSyntax.SYN_INTEGER).createValueComponent(Long.valueOf(0x41)));
		attribute(details, "Trustee").addComponent(TrusteeFacade.createValueList("jsmith.acme", 0x49));
		ns.update(details);

		details = ns.getDetails(a);
		assertEquals(0x21L, ((com.novell.admin.ns.LongValue)attribute(details, "File System Attributes").getValueComponents().nextElement()).getValue());
		assertEquals(0x41L, ((com.novell.admin.ns.LongValue)attribute(details, "Inherited Rigths").getValueComponents().nextElement()).getValue());
		TrusteeFacade t = (TrusteeFacade)((ValueList)attribute(details, "Trustee").getValueComponents().nextElement()).createFacade();
		assertEquals("jsmith.acme", t.getName());
		assertEquals(0x49, t.getRights());
		assertEquals(5, ((DirectoryEntryInfoFacade)((ValueList)attribute(details, "Entry Information").getValueComponents().nextElement()).createFacade()).getDataStreamSize());
	}

	static <T extends Component> T find(Component c, String name)
	{
		if (name.equals(c.getName()))
			return (T)c;
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				if (find(child, name) != null)
					return find(child, name);
		return null;
	}

	<T extends com.novell.application.console.snapin.PageSnapin> T page(T page, ObjectEntry oE)
	{
		Object none = Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { PropertyBook.class, Shell.class },
			(p, m, a) -> m.getName().equals("hashCode") ? System.identityHashCode(p) : m.getName().equals("equals") ? (Object)(p == a[0]) : null);
		assertTrue(page.initSnapin(new InitSnapinInfo((Shell)none, Shell.SNAPIN_PAGE,
			new PageSnapinContext((PropertyBook)none, new DefaultObjectEntryCollection(oE)))));
		page.setActive(true);
		return page;
	}

	@Test
	void directoryFactsPageSetsTheSpaceLimit() throws Exception
	{
		DirectoryFactsSnapin page = page(new DirectoryFactsSnapin(), new ObjectEntry("docs", ns.directoryOT, vol));
		assertFalse(((JCheckBox)find(page.getPage(), "RestrictSize")).isSelected());
		((javax.swing.JTextField)find(page.getPage(), "Limit")).setText("41");
		((JCheckBox)find(page.getPage(), "RestrictSize")).doClick();
		assertTrue(page.killActive());
		assertTrue(page.saveData());
		assertEquals("11", FileServer.getEntry("SYS", "docs")[6]);        // 41 KB in 4 KB blocks, rounded up

		volume();                                                         // a console opened anew: nothing cached
		page = page(new DirectoryFactsSnapin(), new ObjectEntry("docs", ns.directoryOT, vol));
		assertTrue(((JCheckBox)find(page.getPage(), "RestrictSize")).isSelected());
		assertEquals("44", ((javax.swing.JTextField)find(page.getPage(), "Limit")).getText());
		assertEquals("44", ((javax.swing.JTextField)find(page.getPage(), "Available")).getText());
	}

	@Test
	void attributePageShowsAndChanges() throws Exception
	{
		String[] e = FileServer.getEntry("SYS", "a.txt");
		e[0] = "2";                                                       // hidden
		FileServer.setEntry("SYS", "a.txt", e);
		FileAttributeSnapin page = page(new FileAttributeSnapin(), new ObjectEntry("a.txt", ns.fileOT, vol));
		assertTrue(((JCheckBox)find(page.getPage(), "Hidden")).isSelected());
		assertFalse(((JCheckBox)find(page.getPage(), "ReadOnly")).isSelected());

		((JCheckBox)find(page.getPage(), "ReadOnly")).doClick();
		assertTrue(page.killActive());
		assertTrue(page.saveData());
		assertEquals("3", FileServer.getEntry("SYS", "a.txt")[0]);        // read-only and hidden
	}

	@Test
	void statusBarShowsSizes() throws Exception
	{
		Files.write(new File(root, "a.txt").toPath(), new byte[2048]);
		Files.write(new File(root, "docs/b.bin").toPath(), new byte[4096]);
		Shell shell = (Shell)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Shell.class },
			(p, m, a) -> m.getName().equals("getTreeSelection") ? vol : null);
		FileSystemStatusBarSnapin bar = new FileSystemStatusBarSnapin();
		assertTrue(bar.initSnapin(new InitSnapinInfo(shell, Shell.SNAPIN_STATUSBARITEM, null)));
		assertEquals("2KB, Total: 6KB", bar.getStatusBarText());
	}

	@Test
	void statusBarStaysEmptyForASelectionThatMapsToNoVolume() throws Exception
	{
		NamespaceSnapin other = (NamespaceSnapin)Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { NamespaceSnapin.class }, (p, m, a) -> null);
		ObjectEntry server = new ObjectEntry("ACME_SERVER", new ObjectType("NCP Server", other, true));
		boolean[] fails = { true };
		Shell shell = (Shell)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Shell.class }, (p, m, a) -> {
			if (m.getName().equals("mapObjectEntryToNamespace") && fails[0])
				throw new SnapinException("no mapping");
			return m.getName().equals("getTreeSelection") ? server : null;
		});
		FileSystemStatusBarSnapin bar = new FileSystemStatusBarSnapin();
		assertTrue(bar.initSnapin(new InitSnapinInfo(shell, Shell.SNAPIN_STATUSBARITEM, null)));
		assertEquals("", bar.getStatusBarText());                        // the mapping failed
		fails[0] = false;
		assertEquals("", bar.getStatusBarText());                        // nothing maps to it
	}

	@Test
	void rightsInheritance() throws Exception
	{
		FileServer.setTrustee("SYS", "", "jsmith.acme", 0x4B, 1);        // read, write, create, file scan at the root
		FileServer.setTrustee("SYS", "docs", "boss.acme", 0x100, 1);     // supervisor on docs
		String[] docs = FileServer.getEntry("SYS", "docs");
		docs[1] = String.valueOf(0x41);                                   // docs lets only read and file scan flow in
		FileServer.setEntry("SYS", "docs", docs);
		Files.writeString(new File(root, "docs/x.txt").toPath(), "x");

		ObjectEntry d = new ObjectEntry("docs", ns.directoryOT, vol);
		ObjectEntry x = new ObjectEntry("x.txt", ns.fileOT, d);
		assertEquals(0x4B, ((FileSystemRights)ns.getObjectEffectiveRights(vol, "jsmith.acme")).getPrivileges());
		assertEquals(0x41, ((FileSystemRights)ns.getObjectEffectiveRights(x, "CN=jsmith.O=acme")).getPrivileges());
		FileServer.setTrustee("SYS", "docs/x.txt", "jsmith.acme", 0x3, 1); // an explicit assignment replaces what flows in
		assertEquals(0x3, ((FileSystemRights)ns.getObjectEffectiveRights(x, "jsmith.acme")).getPrivileges());
		String[] xe = FileServer.getEntry("SYS", "docs/x.txt");
		xe[1] = "0";                                                      // supervisor is not filtered by the mask
		FileServer.setEntry("SYS", "docs/x.txt", xe);
		assertEquals(0x1FB | 0x100, ((FileSystemRights)ns.getObjectEffectiveRights(x, "boss.acme")).getPrivileges());
		assertEquals(0, ((FileSystemRights)ns.getObjectEffectiveRights(d, "nobody.acme")).getPrivileges());
	}

	@Test
	void spaceRestrictions() throws Exception
	{
		Files.write(new File(root, "docs/big.bin").toPath(), new byte[3 * FileServer.BLOCK_SIZE + 1]);
		String[] e = FileServer.getEntry("SYS", "docs/big.bin");
		e[2] = "jsmith.acme";
		FileServer.setEntry("SYS", "docs/big.bin", e);
		// the server answers for a user without a restriction too: no limit, the blocks in use
		assertEquals(4, ns.getSpaceInUse(vol, "jsmith.acme"));
		assertEquals((0x40000000L - 4) * 4096L, ns.getUserSpaceAvailable(vol, "jsmith.acme"));

		FileServer.setRestriction("SYS", "jsmith.acme", 10);
		assertEquals(4, ns.getSpaceInUse(vol, "jsmith.acme"));
		assertEquals((10 - 4) * 4096L, ns.getUserSpaceAvailable(vol, "jsmith.acme"));
		VolumeRestrictionFacade r = (VolumeRestrictionFacade)((ValueList)attribute(ns.getDetails(vol), "Volume Restriction").getValueComponents().nextElement()).createFacade();
		assertEquals("jsmith.acme", r.getName());
		assertEquals(10, r.getRestriction());
		assertEquals(4, r.getInUse());
	}
}
