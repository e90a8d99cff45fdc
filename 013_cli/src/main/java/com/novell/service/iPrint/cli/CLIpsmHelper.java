/*
 * Parses and runs the psm target's command line. The no-arg constructor registers a group of ten
 * mutually exclusive actions (create, delete, info, list, redirect, redirect-list, start, stop,
 * status, set-default), and addOptionalOption adds the hostname, use-ids and use-directory-server
 * value options. processCommand checks the PSM name in args[0], builds a PSM for it on the server,
 * and runs the selected action. Tabular output goes through the two toArray overloads and
 * displayResults. Many error paths print a message and call System.exit.
 */
package com.novell.service.iPrint.cli;

import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.iprntman.PSM;
import com.novell.service.iPrint.iprntman.PrintManagerInfo;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;

import java.io.Console;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.ParseException;

/**
 * CLIpsmHelper handles all command-line processing for the "target --psm"
 *
 */
public class CLIpsmHelper extends CLIHelper {

	private static Logger logger = Logger.getLogger("com.novell.service.iPrint.iprntman.CLIpsmHelper");
	OptionGroup optionGroup = new OptionGroup();
	/**
	 * Delete confirmation state: "n" means no answer yet. Because it is an instance field, a
	 * non-"n" answer (including the "y" set by --force) persists, and later deletes on the same
	 * helper skip the prompt.
	 */
	String delConfirm = "n";

	/**
	 * Initializes the commands available on "psm" PPM target
	 */
	CLIpsmHelper() {
		// Unlike the profile target, this group is not marked required.
		Level l = IPrintManLogMessageFormatter.getNewLevel();
		logger.setLevel(l);

		Option create = new Option("c", "create", false, resourceBundle.getString("create_print_manager"));
		Option delete = new Option("d", "delete", false, resourceBundle.getString("delete_print_manager"));
		Option redirect = new Option("R", "redirect", false, resourceBundle.getString("redirect_printers"));
		Option redirectList = new Option(null, "redirect-list", false, resourceBundle.getString("list_redirected_printers"));
		Option list = new Option("l", "list", false, resourceBundle.getString("list_print_manager"));
		Option info = new Option("i", "info", false, resourceBundle.getString("info_print_manager"));
		Option start = new Option(null, "start", false, "Start print manager (default PSM if none specified)");
		Option stop = new Option(null, "stop", false, "Shut Down manager if running");
		Option status = new Option(null, "status", false, "Display the print manager status");
		Option setDefault = new Option(null, "set-default", false, "Make this PSM the default manager");

		optionGroup.addOption(create);
		optionGroup.addOption(delete);
		optionGroup.addOption(info);
		optionGroup.addOption(list);
		optionGroup.addOption(redirect);
		optionGroup.addOption(redirectList);
		optionGroup.addOption(start);
		optionGroup.addOption(stop);
		optionGroup.addOption(status);
		optionGroup.addOption(setDefault);

		cmdLineoptions.addOptionGroup(optionGroup);

		header.append(resourceBundle.getString("psmTargetUsage"));

	}

	/**
	 * @param server
	 * @param optionGroup
	 */
	protected CLIpsmHelper(String server, OptionGroup optionGroup) {
		// Skips option registration and the usage header, and only adopts the given server and
		// group.
		this.server = server;
		this.optionGroup = optionGroup;
	}

	/**
	 * Runs the superclass's optional options first, then adds three value-taking options for this
	 * target.
	 */
	@Override
	public void addOptionalOption(boolean forceOption) {
		super.addOptionalOption(forceOption);

		Option hostName = new Option(null, "hostname", true, resourceBundle.getString("hostname"));
		Option useIds = new Option(null, "use-ids", true, resourceBundle.getString("use_ids"));
		Option useDirectoryServer = new Option(null, "use-directory-server", true,
				resourceBundle.getString("use_directory_server"));

		cmdLineoptions.addOption(hostName);
		cmdLineoptions.addOption(useIds);
		cmdLineoptions.addOption(useDirectoryServer);

	}// addOptionalOption

	/**
	 * @see com.novell.service.iPrint.cli.CLIHelper#processCommand(java.lang.String, java.lang.String[],
	 *      org.apache.commons.cli.CommandLine)
	 */
	@Override
	public void processCommand(String target, String[] args, CommandLine line) throws ParseException, iPrintException, ObjectStoreException, LDAPCertException, NamingException, IPPException,
			NullPointerException {

		// Precondition: args has at least one element, and redirect reads args[1] and args[2] as
		// well.
		String psmName = null;
		
		String selected = optionGroup.getSelected();

		// These five actions need an explicit PSM name. The others accept a null args[0], and
		// their messages then show "Default-PSM".
		if (args[0] == null && ("delete".equals(selected) || "create".equals(selected) || "set-default".equals(selected) || "redirect".equals(selected) || "redirect-list".equals(selected))) {
			System.out.println("Operation '" + selected + "' requires a PSM name to be specified.");
			System.exit(-1);
		}

		// A given PSM name must be in FDN form.
		if (args[0] != null && !Util.isFDN(args[0])) {
			System.out.println("Error: Invalid FDN format[" + args[0] + "]");
			System.exit(-1);
		}

		// The PSM is built even when the name is null.
		PSM psm = new PSM(args[0], server);

		if ("delete".equals(selected)) {
			// The use-directory-server value is what psm.delete receives; the name deleteConfirm
			// does not reflect a yes/no answer.
			String deleteConfirm = line.getOptionValue("use-directory-server");
			logger.info("use_directory_server : " + deleteConfirm);

			if (!line.hasOption("force")) {
				if ("n".compareTo(delConfirm) == 0) {
					// Ask for confirmation
					System.out.println("If you proceed with this opeartion all the printers on " + args[0] + "will also be deleted");
					Console console = System.console();
					// With no console, the answer stays "n", so the delete is refused. A null
					// readLine (end of input) also fails the yes check below.
					delConfirm = console == null ? "n" : console.readLine("Are you sure you want to delete the PSM " + args[0] + " (Yes/No)?");
				}
			} else {
				// Force delete, no confirm needed
				logger.info("deleteConfirm enabled because of force option");
				delConfirm = "y";
			}
			// Accepts only "y" or "yes", in any case. Anything else prints a notice and exits with
			// status 0.
			if (!("y".equalsIgnoreCase(delConfirm) || "yes".equalsIgnoreCase(delConfirm))) {
				logger.info("Not deleting PSM " + args[0]);
				System.out.println("Not deleting PSM " + args[0]);
				System.exit(0);
			} else {
				psm.delete(deleteConfirm);
				psmName = args[0] == null ? "Default-PSM" : args[0];
				System.out.println("PSM ( " + psmName + " ) deleted successfully");
			}

		} else if ("set-default".equals(selected)) {
			psm.setDefault();
			System.out.println("Default PSM set to : " + args[0] + " successfully");

		} else if ("redirect".equals(selected)) {
			psm.redirectPrinters(args[1], args[2]);

		} else if ("redirect-list".equals(selected)) {
			psm.listRedirectedPrinters();

		} else if ("list".equals(selected)) {
			try {
				// A NamingException while listing exits with -1; the info branch lets it
				// propagate.
				displayResults(toArray(psm.list()));
			} catch (NamingException nm) {
				System.out.println("Failed to read some attributes of the PSM object");
				System.exit(-1);
			}
		} else if ("info".equals(selected)) {
			displayResults(toArray(psm.info()));

		} else if ("modify".equals(selected)) {
			psm.modify();
			psmName = args[0] == null ? "Default-PSM" : args[0];
			System.out.println("PSM ( " + psmName + " ) attributes modified successfully");

		} else if ("start".equals(selected)) {
			String ds = line.getOptionValue("use-directory-server");
			logger.info("use_directory_server and server are : " + ds);
			try {
				psm.start(ds);

			} catch (iPrintException e) {

				// library error code for a print manager that is already running
				if (iPrintErrors.iPRINT_MANAGER_ALREADY_RUNNING == e.getLibError()) {
					// Takes the manager name as the message text before its first newline; a
					// message of "PSM1\nrunning" yields "PSM1". Other library errors are rethrown.
					psmName = e.getMessage().substring(0, e.getMessage().indexOf("\n"));
					System.out.println("Manager " + psmName + " is already running");
					System.exit(-1);
				} else {
					// rethrow
					throw e;
				}

			}
			psmName = args[0] == null ? "Default-PSM" : args[0];
			System.out.println("PSM ( " + psmName + " ) started successfully");

		} else if ("stop".equals(selected)) {
			String ds = line.getOptionValue("use-directory-server");
			logger.info("use_directory_server and server are : " + ds);
			psm.stop(ds);
			psmName = args[0] == null ? "Default-PSM" : args[0];
			System.out.println("PSM ( " + psmName + " ) stopped successfully");
		} else if ("status".equals(selected)) {

			// The status is printed as RUNNING for true and DOWN for false.
			Boolean pmStatus = psm.status();
			System.out.println(pmStatus?"RUNNING":"DOWN");

		} else if ("create".equals(selected)) {

			// Create additionally requires --use-ids in FDN form, otherwise it exits with -1; the
			// directory server value is passed through as given.
			String driverStore = line.getOptionValue("use-ids");

			if (null == driverStore) {
				System.out.println("Error: Driver Store FDN not provided");
				System.exit(-1);
			} else {
				if (!Util.isFDN(driverStore)) {
					System.out.println("Error: Invalid FDN format[" + driverStore + "]");
					System.exit(-1);
				}
			}

			String ds = line.getOptionValue("use-directory-server");
			logger.info("use_directory_server and server are : " + ds + " , " + server + " respectively");
			psm.create(driverStore, ds);
			System.out.println("PSM ( " + args[0] + " ) created successfully");
		} else {
			// Covers any selection not matched above, including none; it prints a message rather
			// than failing.
			System.out.println(selected + ": Invalid operation for target: " + target);
		}

	}

	/**
	 * @param p
	 *            PrintManagerInfo object
	 * @return array of Strings containing the attributes of the PrintManagerInfo object
	 */
	public String[][] toArray(PrintManagerInfo p) {

		// Gives a two-column name/value table of eight rows, with status shown as RUNNING or DOWN.
		// A null info prints a message and exits with status 0.
		if (p == null) {
			System.out.println("The Print Manager information could not be retrieved.");
			logger.info("Exiting, No information retrieved");
			System.exit(0);
		}

		String[][] s = new String[][] {

		{ "Name", p.getName() },
			{ "Status", p.getStatus() ? "RUNNING" : "DOWN" },
			{ "Version", p.getVersion() },
			{ "DriverStore", p.getDriverStore() },
			{ "HostNameOrAddress", p.getHostNameOrAddress() },
			{ "DsServer",p.getDsServer() },
			{ "Description", p.getDescription() },
			{ "NumberPrintersTotal", Integer.toString(p.getNumberPrintersTotal()) },

		};

		return s;
	}

	/**
	 * @param p
	 *            array of PrintManagerInfo objects
	 * @return table of Strings with the name, status and default flag of each print manager
	 */
	private String[][] toArray(PrintManagerInfo[] p) {

		// Builds a header row plus one row per manager with Name, Status and Default. Two managers
		// give a 3x3 table, and an empty array gives only the header. A null array exits with
		// status 0.
		if (null == p) {
			System.out.println("No Print Managers found");
			logger.info("Exiting, no print managers found");
			System.exit(0);
		}
		String[][] s = new String[p.length + 1][3];

		s[0] = new String[] { "Name", "Status", "Default" };

		logger.fine("No of PSMs found: " + p.length);

		for (int i = 0; i < p.length; i++) {
			s[i + 1] = new String[] { p[i].getName(), p[i].getStatus() ? "RUNNING" : "DOWN", p[i].getIsDefault() ? "Yes" : "No" };
		}

		return s;
	}// toArray

}
