/*
 * Drives the command line tool through Cli.run with a temporary home directory and checks exit
 * codes and printed text. The cases cover help for a target, a missing or unknown target, a wrong
 * or missing operation, an option without its value, the XML import message, name checks and a
 * missing user name. No test starts a server, so every outcome asserted here comes from argument
 * handling alone. A successful run is expected to exit with 0; each failure case expects 255.
 */
package com.novell.service.iPrint.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The command line rules that IPrintManCLI applies before any server is asked. */
class OptionParsingTest {

	/**
	 * Server, user and password options; withLogin appends them after the target, names and
	 * operation.
	 */
	static final String[] LOGIN = { "-s", "localhost", "-u", "cn=admin,o=iprint", "-P", "secret" };

	@TempDir
	Path home;

	/**
	 * home is a fresh temporary folder for each test and is shared by every run within that test.
	 */
	private Cli run(String... args) throws Exception {
		return Cli.run(home, args);
	}

	private static String[] withLogin(String... args) {
		// Copies args first, so the target stays the first argument, as the usage line requires.
		String[] all = new String[args.length + LOGIN.length];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(LOGIN, 0, all, args.length, LOGIN.length);
		return all;
	}

	@Test
	void helpOfATargetExitsWithZero() throws Exception {
		Cli cli = run("printer", "-h");
		assertEquals(0, cli.exit, cli.toString());
		assertTrue(cli.out.contains("Usage: iprntman <target> [name ...] <operation> [options]"), cli.out);
		assertTrue(cli.out.contains("Target printer:") && cli.out.contains("--gateway-load-string"), cli.out);

		cli = run("psm", "--help");
		assertEquals(0, cli.exit, cli.toString());
		assertTrue(cli.out.contains("Target psm") && cli.out.contains("--use-ids"), cli.out);
	}

	@Test
	void noOrUnknownTargetPrintsTheUsageAndFails() throws Exception {
		// Cases: no arguments, an unknown target, and an option placed before the target.
		for (String[] args : new String[][] { {}, { "scanner", "-l" }, { "-l", "printer" } }) {
			Cli cli = run(args);
			assertEquals(255, cli.exit, cli.toString());
			assertTrue(cli.out.startsWith("Usage: iprntman"), cli.out);
		}
	}

	@Test
	void wrongOrMissingOperationPrintsTheHelpAndFails() throws Exception {
		// The last case carries no login options; -s is its final argument and so has no value.
		String[][] wrong = {
				withLogin("printer", "p1", "--bogus"), // unknown option
				withLogin("printer", "p1"), // no operation
				withLogin("pool", "-l", "-i"), // two operations of the same target
				withLogin("job", "p1", "-l", "--log-level", "LOUD"), // no such log level
				{ "printer", "-l", "-s" } }; // option without its value
		for (String[] args : wrong) {
			Cli cli = run(args);
			assertEquals(255, cli.exit, cli.toString());
			assertTrue(cli.out.contains("Operations and options:"), cli.toString());
		}
	}

	@Test
	void xmlImportPointsToTheOtherTool() throws Exception {
		Cli cli = run(withLogin("psm", "--xml-import", "db.xml"));
		assertEquals(255, cli.exit, cli.toString());
		assertTrue(cli.out.contains("ipsmd -x"), cli.out);
		// The message pointing to the other tool is printed without the operations help.
		assertFalse(cli.out.contains("Operations and options:"), cli.out);
	}

	@Test
	void namesAreCheckedBeforeTheServerIsAsked() throws Exception {
		// A full distinguished name as the printer name, a missing printer name and a psm name not
		// in FDN form each fail with their own message.
		Cli cli = run(withLogin("printer", "cn=p1,o=iprint", "-i"));
		assertEquals(255, cli.exit, cli.toString());
		assertTrue(cli.out.contains("Fully Ditinguished Name of printer instance not allowed"), cli.out);

		cli = run(withLogin("printer", "-i"));
		assertEquals(255, cli.exit, cli.toString());
		assertTrue(cli.out.contains("Operation 'info' requires a printer name"), cli.out);

		cli = run(withLogin("psm", "PSM", "--set-default"));
		assertEquals(255, cli.exit, cli.toString());
		assertTrue(cli.out.contains("Error: Invalid FDN format[PSM]"), cli.out);
	}

	@Test
	void missingUserNameEndsWithoutPrompting() throws Exception {
		// Server and password are given, but -u is not.
		Cli cli = run("printer", "-l", "-s", "localhost", "-P", "secret");
		assertEquals(255, cli.exit, cli.toString());
		assertTrue(cli.out.contains("Error: User Name not provided"), cli.out);
	}
}
