/*
 * Checks that the User class definition from the console's directory namespace lists its
 * superclasses in order, and that the schema read through JNDI gives the same direct parent and a
 * mandatory Surname attribute. Setup runs once: it checks for a display, creates the directory
 * server fixture before starting the console, takes the namespace snapin from the shell and logs
 * in as admin. The test reads through that shared namespace, and teardown stops the fixture.
 */
package com.novell.application.console.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.DirectoryServerFixture;
import com.novell.service.nds.NdsClassDefinition;

import java.util.Arrays;
import java.util.List;

import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Class definitions as the console reads them through the native-client stand-in (Console.main,
 * the in-memory directory of the README's tree) answer the directory's own names and rules.
 */
class DirectorySchemaClassesTest
{
	/**
	 * Created in start and stopped in stop; it stays null if setup ends before it is built.
	 */
	static DirectoryServerFixture fixture;
	static NDSNamespaceImpl ns;

	@BeforeAll
	static void start() throws Exception
	{
		ConsoleTestSupport.assumeDisplay();
		fixture = new DirectoryServerFixture();
		ConsoleTestSupport.start();
		// Cast to the implementation type, which the test uses for authenticate and for building
		// JNDI context properties.
		ns = (NDSNamespaceImpl) MainShell.getInstance().getNamespaceSnapin(NDSNamespace.name);
		ns.authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
	}

	@AfterAll
	static void stop()
	{
		// The fixture is null when setup stopped before creating it, for example at the display
		// check. The guard keeps teardown from throwing on top of that first outcome.
		if (fixture != null)
			fixture.stop();
	}

	@Test
	void userIsAnOrganizationalPersonWithSurnameMandatory() throws Exception
	{
		ObjectEntry acme = ns.getObjectEntry(DirectoryServerFixture.TREE + "/acme");
		// The definition is asked for relative to the acme container entry, not the tree root.
		NDSClassDefinition user = (NDSClassDefinition) ns.getClassDefinition(acme, "User");
		// Superclasses come back nearest first: the direct parent, then its parent, ending at Top.
		// List equality compares by position, so the order is part of the check.
		assertEquals(List.of("Organizational Person", "Person", "Top"), Arrays.asList(user.getSuperClasses()));
		// read by name, as the namespace's own context reads classes (expanded definitions)
		DirContext schema = new InitialDirContext(ns.getInitialContextProperties(DirectoryServerFixture.TREE)).getSchema("");
		// The name User.classes asks the schema context for the class named User. The result is
		// the service-level definition type, not the console-side NDSClassDefinition used above.
		NdsClassDefinition read = (NdsClassDefinition) schema.lookup("User.classes");
		// Only the first superclass, the direct parent, is compared. Mandatory attributes are
		// checked just for membership, so their order and any other entries do not matter.
		assertEquals("Organizational Person", read.getClassInfo().getSuperClasses()[0]);
		assertTrue(Arrays.asList(read.getClassInfo().getMandatoryAttributes()).contains("Surname"));
	}
}
