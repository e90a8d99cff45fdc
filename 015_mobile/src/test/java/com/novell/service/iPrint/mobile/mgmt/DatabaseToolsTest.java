/*
 * Runs the four database tools end to end, each in a separate JVM through run, against an OrientDB
 * server that startServer launches from OrientDbServer in another JVM on port 2424. The tests
 * share one database and run in Order: the import fills iprint from CSV exports in /tmp, the
 * cleaner merges duplicates, Backup copies iprint to iprintbackup, Restore copies it back, and the
 * last test covers bad exports and a stopped server. The helpers at the end read results, each in
 * its own remote root session.
 */
package com.novell.service.iPrint.mobile.mgmt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iPrint.mobile.OrientDbServer;
import com.novell.service.iPrint.mobile.db.migrate.MySql2OrientDBMigrator;
import com.novell.service.iPrint.mobile.db.migrate.OrientDBCleaner;
import com.novell.service.iprint.components.model.DBLicenseInfo;
import com.novell.service.iprint.components.model.appliance.settings.ApplianceSettingsConfiguration;
import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.components.model.directory.DirectoryUserContext;
import com.novell.service.iprint.components.model.directory.SyncActionSummary;
import com.novell.service.iprint.components.model.directory.SyncErrorInformation;
import com.novell.service.iprint.components.model.directory.SyncObject;
import com.novell.service.iprint.components.model.directory.SyncSummary;
import com.novell.service.iprint.components.model.email.Driver;
import com.novell.service.iprint.components.model.naaf.NaafAuthInfo;
import com.novell.service.iprint.components.model.naaf.NaafConfigInfo;
import com.novell.service.iprint.components.model.printer.PrinterTags;
import com.novell.service.iprint.components.model.telemetry.Telemetry;
import com.novell.service.iprint.components.model.walkup.WalkupConfiguration;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.repository.support.ApplianceSettingsRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.DBLicenseInfoRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.DirectoryServerRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.DriverRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.NaafConfigRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.SyncObjectRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.SyncSummaryRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.TelemetryRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.WalkupConfigRepositorySupport;
import com.orientechnologies.orient.core.db.ODatabaseSession;
import com.orientechnologies.orient.core.db.OrientDB;
import com.orientechnologies.orient.core.db.OrientDBConfig;
import com.orientechnologies.orient.core.sql.executor.OResult;
import com.orientechnologies.orient.core.sql.executor.OResultSet;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The four tools as they are run: each in its own JVM, against an OrientDB server on
 * localhost:2424 (the address they name) that the test starts, reading the export files from
 * /tmp/. The database carries over from one tool to the next: import, clean, back up, restore.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DatabaseToolsTest {

	/**
	 * Folder the exports are written to by write and deleted from in stopServer.
	 */
	private static final String TMP = "/tmp/";
	/**
	 * Export files written by the first test and deleted in stopServer, but only when none of them
	 * existed beforehand.
	 */
	private static final String[] EXPORTS = { "printers.csv", "email_settings.csv", "cups_printer_driver.csv",
			"renderers.csv", "printing_options.csv", "global_configuration.csv", "walkup_compatible_printers.csv",
			"cups_drivers_printers.csv", "printer_email_settings.csv", "global_email_settings.csv" };
	/**
	 * Classes that counts compares between iprint and iprintbackup; the backup test requires each
	 * of them to be non-empty in iprint.
	 */
	private static final String[] CLASSES = { "ApplianceSettingsConfiguration", "CupsDriver", "DBLicenseInfo",
			"DirectoryServer", "DirectoryUserContext", "Driver", "GlobalConfiguration", "NaafConfigInfo", "Printer",
			"PrinterTags", "Renderer", "SyncObject", "SyncSummary", "SyncActionSummary", "SyncErrorInformation",
			"Telemetry", "User", "WalkupConfiguration" };

	/**
	 * Home of the database server: holds its databases, server.log and each tool's log.
	 */
	@TempDir
	static Path serverHome;
	private static Process server;
	/**
	 * Set only once startServer has seen that no export existed, so stopServer deletes no file
	 * that was there before the test.
	 */
	private static boolean exportsAreOurs;
	/**
	 * Serialized user written in the first test and deleted in stopServer.
	 */
	private static Path blob;

	@BeforeAll
	static void startServer() throws Exception {
		// Binding succeeds only when 2424 is free on loopback, and the probe socket closes at
		// once. A taken port skips the class rather than failing it, because the tools connect to
		// that fixed address.
		try (ServerSocket probe = new ServerSocket(OrientDbServer.PORT, 1, InetAddress.getLoopbackAddress())) {
		} catch (IOException e) {
			Assumptions.abort("port " + OrientDbServer.PORT + " is taken; the tools name localhost:2424");
		}
		for (String name : EXPORTS) {
			// An existing export would be overwritten and later deleted, so the class is skipped
			// instead.
			Assumptions.assumeFalse(new File(TMP + name).exists(), "an export file is already in /tmp: " + name);
		}
		// From here stopServer may delete the exports. The server then runs OrientDbServer.main in
		// its own JVM on the test classpath, with serverHome as its home and all output sent to
		// server.log.
		exportsAreOurs = true;
		// no fsync: the test databases need not outlive the test
		server = new ProcessBuilder(java(), "-Dstorage.callFsync=false", "-cp", System.getProperty("java.class.path"),
				OrientDbServer.class.getName(), serverHome.toString())
				.redirectErrorStream(true).redirectOutput(serverHome.resolve("server.log").toFile()).start();
		// Polls every 200 ms for up to 60 seconds until a connection to 2424 succeeds; the
		// assertion fails early if the server process has exited. Its error is not an IOException,
		// so it leaves the loop.
		long end = System.currentTimeMillis() + 60_000;
		while (true) {
			try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), OrientDbServer.PORT)) {
				break;
			} catch (IOException e) {
				assertTrue(server.isAlive() && System.currentTimeMillis() < end, "database server did not start");
				Thread.sleep(200);
			}
		}
	}

	@AfterAll
	static void stopServer() throws Exception {
		// Also called near the end of the last test; the isAlive check then makes this call do
		// nothing.
		stop();
		for (String name : exportsAreOurs ? EXPORTS : new String[0]) {
			Files.deleteIfExists(Path.of(TMP + name));
		}
		if (blob != null) {
			Files.deleteIfExists(blob);
		}
	}

	@Test
	@Order(1)
	void importFillsAnEmptyDatabase() throws Exception {
		// Exports put = between fields and \N for a null field; printer 1's \N fields come back as
		// null geoLocation and hostUri below. Two rows share the name Lab, ids 1 and 3, for the
		// cleaner to merge in the next test.
		write("printers.csv", "1=Lab=1=\\N=0=\\N=0=uuid-1=ipp://h/ipp/Lab=0=10.0.0.1=\\N=0",
				"2=Walkup=0=Floor 2=1=\\N=1=uuid-2=ipp://h/ipp/Walkup=1=10.0.0.1=https://h=1",
				"3=Lab=0=\\N=1=\\N=0=uuid-3=ipp://h/ipp/Lab2=0=10.0.0.2=\\N=1");
		write("email_settings.csv", "1=IMAP=print@example.com=1=imap.example.com=\\N=secret=print",
				"2=POP=lab@example.com=1=\\N=smtp.example.com=pw=\\N");
		write("cups_printer_driver.csv", "7=1=1700000000000=Generic PCL=1690000000000=\\N");
		write("renderers.csv", "1=\\N=render1=10.0.0.5=1700000000000=R1=8443=ACTIVE=1=pdf=ruuid=2.0");
		write("printing_options.csv", "1=1=0=2=1=0=A4=\\N=1");
		write("global_configuration.csv", "1=7=1=0");
		// Link tables hold two ids: "2=3" here gives printer 2 compatiblePrinterIds {3}, "7=1"
		// gives driver 7 printer 1, "2=3" in printer_email_settings gives printer 3 email settings
		// 2, and "1=1" gives the global configuration email settings 1.
		write("walkup_compatible_printers.csv", "2=3");
		write("cups_drivers_printers.csv", "7=1");
		write("printer_email_settings.csv", "2=3");
		write("global_email_settings.csv", "1=1");
		// a user of the former version, serialized as it was stored
		blob = Files.createTempFile(Path.of(TMP), "iprint-user-", ".blob");
		try (OutputStream out = Files.newOutputStream(blob); ObjectOutputStream objects = new ObjectOutputStream(out)) {
			objects.writeObject(new com.novell.service.iPrint.mobile.domain.bean.User("alice",
					new HashSet<>(Set.of("alice@example.com", "a@example.com")), "1", new HashSet<>(Set.of("1")),
					new HashMap<>(), null));
		}

		Run run = run(MySql2OrientDBMigrator.class);

		assertEquals(0, run.exit, run.output);
		assertEquals(3, count("iprint", "Printer"));
		OResult lab = one("select geoLocation, defaultPrinter, mobileEnabled, hostUri from Printer where printerId = ?", 1);
		assertNull(lab.getProperty("geoLocation"));
		assertNull(lab.getProperty("hostUri"));
		assertEquals(true, lab.getProperty("defaultPrinter"));
		assertEquals(false, lab.getProperty("mobileEnabled"));
		OResult walkup = one("select geoLocation, walkupEnabled, secure, compatiblePrinterIds from Printer where printerId = ?", 2);
		assertEquals("Floor 2", walkup.getProperty("geoLocation"));
		assertEquals(true, walkup.getProperty("walkupEnabled"));
		assertEquals(Set.of(3), ids(walkup, "compatiblePrinterIds"));
		// Email settings 2 has \N for the incoming server and the user name, so both are read back
		// as null.
		OResult mailPrinter = one("select emailEnabled, emailSettings.emailAddress as address,"
				+ " emailSettings.incomingMailServer as incoming, emailSettings.userName as user from Printer where printerId = ?", 3);
		assertEquals(true, mailPrinter.getProperty("emailEnabled"));
		assertEquals("lab@example.com", mailPrinter.getProperty("address"));
		assertNull(mailPrinter.getProperty("incoming"));
		assertNull(mailPrinter.getProperty("user"));
		OResult driver = one("select name, uri, defaultDriver, cupsDriverPrinterIds from CupsDriver");
		assertEquals("Generic PCL", driver.getProperty("name"));
		assertNull(driver.getProperty("uri"));
		assertEquals(Set.of(1), ids(driver, "cupsDriverPrinterIds"));
		OResult renderer = one("select name, defaultDriver, rendererState, secure from Renderer");
		assertEquals("R1", renderer.getProperty("name"));
		assertNull(renderer.getProperty("defaultDriver"));
		assertEquals("ACTIVE", renderer.getProperty("rendererState"));
		OResult global = one("select driverId, emailEnabled, emailSettings.emailAddress as address,"
				+ " printingOptions.copies as copies, printingOptions.mediaType as media, printingOptions.pageRange as pages"
				+ " from GlobalConfiguration");
		// driverId comes back as the string "7", not a number.
		assertEquals("7", global.getProperty("driverId"));
		assertEquals("print@example.com", global.getProperty("address"));
		assertEquals(2, (Integer) global.getProperty("copies"));
		assertEquals("A4", global.getProperty("media"));
		// pageRange was \N in printing_options.csv.
		assertNull(global.getProperty("pages"));
		OResult user = one("select emailAddresses, defaultPrinter from User where name = ?", "alice");
		assertEquals("1", user.getProperty("defaultPrinter"));
		// Compared as sets, so neither the stored collection's type nor its order matters.
		assertEquals(Set.of("alice@example.com", "a@example.com"), new HashSet<>((Collection<?>) user.getProperty("emailAddresses")));
	}

	@Test
	@Order(2)
	void cleanerMergesDuplicatePrintersAndRepairsWalkupIds() throws Exception {
		// Works on the database the first test left.
		Run run = run(OrientDBCleaner.class);

		assertEquals(0, run.exit, run.output);
		assertTrue(run.output.contains("Duplicate Printers: [Lab]"), run.output);
		assertEquals(2, count("iprint", "Printer"));
		// printer 1 stays and takes over what printer 3 had; the walk-up printer now names printer 1
		OResult lab = one("select printerId, mobileEnabled, emailEnabled, mDnsPublished, emailSettings.emailAddress as address"
				+ " from Printer where name = ?", "Lab");
		assertEquals(1, (Integer) lab.getProperty("printerId"));
		assertEquals(true, lab.getProperty("mDnsPublished"));
		assertEquals(true, lab.getProperty("mobileEnabled"));
		assertEquals(true, lab.getProperty("emailEnabled"));
		assertEquals("lab@example.com", lab.getProperty("address"));
		assertEquals(Set.of(1), ids(one("select compatiblePrinterIds from Printer where name = ?", "Walkup"), "compatiblePrinterIds"));
	}

	@Test
	@Order(3)
	void backupCopiesEveryClass() throws Exception {
		// the kinds the import does not write, stored as the server stores them
		OrientObjectDatabaseFactory factory = new OrientObjectDatabaseFactory("remote:localhost/iprint", "root", "root");
		// Connects as root to iprint; closed in finally whether or not a save fails.
		factory.bootUp(10);
		try {
			ApplianceSettingsConfiguration appliance = new ApplianceSettingsConfiguration();
			appliance.setRestrictClientDownload(true);
			// Each save must report true; together these fill the classes the import leaves empty,
			// which the non-zero check after Backup requires.
			assertTrue(new ApplianceSettingsRepositorySupport(factory).save(appliance));
			DBLicenseInfo licence = new DBLicenseInfo();
			licence.setLicenseSignature("signature");
			assertTrue(new DBLicenseInfoRepositorySupport(factory).save(licence));
			DirectoryServer directory = new DirectoryServer();
			directory.setUrl("ldap://localhost");
			DirectoryUserContext context = new DirectoryUserContext();
			context.setBaseDn("o=users");
			// The nested user context is read back from the backup through expand(userContexts).
			directory.setUserContexts(new ArrayList<>(List.of(context)));
			assertTrue(new DirectoryServerRepositorySupport(factory).save(directory));
			Driver driver = new Driver();
			driver.setName("driver");
			assertTrue(new DriverRepositorySupport(factory).save(driver));
			NaafConfigInfo naaf = new NaafConfigInfo();
			naaf.setEndPointName("endpoint");
			NaafAuthInfo auth = new NaafAuthInfo();
			auth.setSalt("salt");
			naaf.setAuth(auth);
			assertTrue(new NaafConfigRepositorySupport(factory).save(naaf));
			PrinterTags tags = new PrinterTags();
			tags.setTags(new HashSet<>(Set.of("floor-2")));
			assertTrue(new PrinterTagsRepositorySupport(factory, PrinterTags.class).save(tags));
			SyncObject syncObject = new SyncObject();
			syncObject.setName("bob");
			assertTrue(new SyncObjectRepositorySupport(factory).save(syncObject));
			SyncSummary summary = new SyncSummary();
			SyncActionSummary users = new SyncActionSummary();
			users.setAdded(2L);
			summary.setUsers(users);
			SyncErrorInformation error = new SyncErrorInformation();
			error.setMessage("unreachable");
			summary.setErrorInfo(error);
			assertTrue(new SyncSummaryRepositorySupport(factory).save(summary));
			Telemetry telemetry = new Telemetry();
			telemetry.setTotalPrinters(2);
			assertTrue(new TelemetryRepositorySupport(factory).save(telemetry));
			WalkupConfiguration walkup = new WalkupConfiguration();
			walkup.setRestrictedRelease(true);
			assertTrue(new WalkupConfigRepositorySupport(factory).save(walkup));
		} finally {
			factory.close();
		}

		Run run = run(Backup.class);

		assertEquals(0, run.exit, run.output);
		assertTrue(run.output.contains("Migration successful."), run.output);
		// Equal maps show each class in CLASSES has the same record count in both databases.
		Map<String, Long> source = counts("iprint");
		assertFalse(source.containsValue(0L), source.toString());
		assertEquals(source, counts("iprintbackup"));
		assertEquals(Set.of("floor-2"), new HashSet<>((Collection<?>) oneIn("iprintbackup", "select tags from PrinterTags").getProperty("tags")));
		assertEquals("o=users", oneIn("iprintbackup", "select expand(userContexts) from DirectoryServer").getProperty("baseDn"));
		assertEquals("salt", oneIn("iprintbackup", "select auth.salt as salt from NaafConfigInfo").getProperty("salt"));
		assertEquals("print@example.com", oneIn("iprintbackup", "select emailSettings.emailAddress as address from GlobalConfiguration").getProperty("address"));
		// The walk-up ids the cleaner repaired, {1}, reach the backup.
		assertEquals(Set.of(1), ids(oneIn("iprintbackup", "select compatiblePrinterIds from Printer where name = ?", "Walkup"), "compatiblePrinterIds"));
	}

	@Test
	@Order(4)
	void restoreCopiesTheBackupBack() throws Exception {
		// Removes what Restore must bring back: every User and the merged Lab printer.
		sql("iprint", "delete from User");
		sql("iprint", "delete from Printer where name = ?", "Lab");

		Run run = run(Restore.class);

		assertEquals(0, run.exit, run.output);
		// iprintbackup is unchanged since the Backup test, so equal counts show the deleted
		// records are back.
		assertEquals(counts("iprintbackup"), counts("iprint"));
		assertEquals("1", one("select defaultPrinter from User where name = ?", "alice").getProperty("defaultPrinter"));
		assertEquals("lab@example.com", one("select emailSettings.emailAddress as address from Printer where name = ?", "Lab").getProperty("address"));
	}

	@Test
	@Order(5)
	void unreadableOrMissingExportAndUnreachableServer() throws Exception {
		// an export that cannot be read: the import logs why, stops before deleting anything, exits 1
		Path printers = Path.of(TMP + "printers.csv");
		// printers.csv is moved into serverHome and a directory of the same name put in its place,
		// so opening it fails; both are put back before the assertions, so the next run finds the
		// file.
		Path printerLines = serverHome.resolve("printers.csv");
		Files.move(printers, printerLines);
		Files.createDirectory(printers);
		Run unreadable = run(MySql2OrientDBMigrator.class);
		Files.delete(printers);
		Files.move(printerLines, printers);
		assertEquals(1, unreadable.exit, unreadable.output);
		assertTrue(unreadable.output.contains("WARNING: /tmp/printers.csv (Is a directory)"), unreadable.output);
		// The renderer from the earlier import is still there, so the failed import deleted
		// nothing.
		assertEquals(1, count("iprint", "Renderer"));

		// a missing export is an empty table: the rest is imported, exit 0
		Files.delete(Path.of(TMP + "renderers.csv"));
		// With renderers.csv gone, the import clears Renderer and still writes the three printers
		// from printers.csv, both Lab rows included.
		Run missing = run(MySql2OrientDBMigrator.class);
		assertEquals(0, missing.exit, missing.output);
		assertEquals(0, count("iprint", "Renderer"));
		assertEquals(3, count("iprint", "Printer"));

		// With the server stopped, every tool must exit with 1 and print an uncaught OrientDB
		// exception naming localhost:2424.
		stop();
		for (Class<?> tool : List.of(MySql2OrientDBMigrator.class, OrientDBCleaner.class, Backup.class, Restore.class)) {
			Run unreachable = run(tool);
			assertEquals(1, unreachable.exit, unreachable.output);
			assertTrue(unreachable.output.contains("Exception in thread \"main\" com.orientechnologies")
					&& unreachable.output.contains("localhost:2424"), unreachable.output);
		}
	}

	private static void write(String name, String... lines) throws IOException {
		// Creates or replaces the file, each line followed by the platform line separator.
		Files.write(Path.of(TMP + name), List.of(lines));
	}

	private static String java() {
		// The java launcher of the JVM running the tests.
		return Path.of(System.getProperty("java.home"), "bin", "java").toString();
	}

	private static void stop() throws InterruptedException {
		if (server != null && server.isAlive()) {
			// destroy asks the process to end; if it is still running after 30 seconds it is
			// killed.
			server.destroy();
			if (!server.waitFor(30, TimeUnit.SECONDS)) {
				server.destroyForcibly().waitFor();
			}
		}
	}

	private record Run(int exit, String output) {
	}

	private static Run run(Class<?> tool) throws Exception {
		// One log per tool under serverHome; a later run of the same tool overwrites it.
		File log = serverHome.resolve(tool.getSimpleName() + ".log").toFile();
		Process process = new ProcessBuilder(java(), "-cp", System.getProperty("java.class.path"), tool.getName())
				.redirectErrorStream(true).redirectOutput(log).start();
		// Waits up to 90 seconds and then kills the tool; exitValue is then the killed process's
		// code, so a hung tool fails the exit checks.
		if (!process.waitFor(90, TimeUnit.SECONDS)) {
			process.destroyForcibly().waitFor();
		}
		return new Run(process.exitValue(), Files.readString(log.toPath()));
	}

	private static <T> T query(String database, Function<ODatabaseSession, T> work) {
		// Opens a new remote connection and session for each call and closes both before
		// returning, so work must return plain data rather than an open result set.
		try (OrientDB orient = new OrientDB("remote:localhost", "root", "root", OrientDBConfig.defaultConfig());
				ODatabaseSession session = orient.open(database, "root", "root")) {
			return work.apply(session);
		}
	}

	private static List<OResult> sql(String database, String sql, Object... values) {
		return query(database, session -> {
			// The result set is read into a list while the session is still open.
			try (OResultSet results = session.command(sql, values)) {
				return results.stream().collect(Collectors.toList());
			}
		});
	}

	private static OResult one(String sql, Object... values) {
		return oneIn("iprint", sql, values);
	}

	private static OResult oneIn(String database, String sql, Object... values) {
		List<OResult> results = sql(database, sql, values);
		// Exactly one row is required; a failure message names the SQL.
		assertEquals(1, results.size(), sql);
		return results.get(0);
	}

	private static long count(String database, String className) {
		return query(database, session -> session.countClass(className));
	}

	private static Map<String, Long> counts(String database) {
		return query(database, session -> {
			// Keeps CLASSES order, so a failing comparison prints counts in that order; map
			// equality itself ignores order.
			Map<String, Long> counts = new LinkedHashMap<>();
			for (String className : CLASSES) {
				counts.put(className, session.countClass(className));
			}
			return counts;
		});
	}

	private static Set<Integer> ids(OResult result, String property) {
		// Copies into a HashSet, so comparisons ignore the stored collection type and order.
		return new HashSet<>(result.<Collection<Integer>>getProperty(property));
	}
}
