/*
 * Parses and runs printer commands for a command-line print-management tool. The no-argument
 * constructor puts the mutually exclusive operation options into optionGroup and registers that
 * group in the inherited cmdLineoptions. addOptionalOption adds the value-carrying attribute
 * options that may come with any operation. After parsing, processCommand reads the selected
 * operation from optionGroup and checks the printer name. It collects the other parsed options
 * into a map with formUserInputHashMap and calls the matching method on a Printer built from the
 * name, container and server. Results go through toArray and getPaStatus to become label/value
 * string tables for displayResults, and many error paths end the JVM with System.exit instead of
 * throwing.
 */
package com.novell.service.iPrint.cli;

import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.iprntman.Printer;
import com.novell.service.iPrint.iprntman.PrinterAgentInfoExt;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.PrinterAgentInfo;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.ParseException;

public class CLIprinterHelper extends CLIHelper {

	/**
	 * A single static logger is shared by all instances; each no-argument construction resets its
	 * level from the log formatter.
	 */
	private static Logger logger = Logger.getLogger("com.novell.service.iPrint.iprntman.CLIprinterHelper");

	/**
	 * Holds the operation options, of which the parser allows only one per command line.
	 * processCommand and formUserInputHashMap both read its current selection, so it must be the
	 * same group the command line was parsed with.
	 */
	OptionGroup optionGroup = new OptionGroup();

	/**
	 * "n" means no delete answer has been recorded yet. Once --force or the prompt sets it, the
	 * answer stays on this instance, so a later delete on the same instance is not asked again.
	 */
	String delConfirm = "n";

	/** set once the printer has been created so that create is not repeated */
	private boolean printerAlreadyCreated = false;
	/** initial size of the hashmap that stores user input params like description,gateway-load-string etc. */
	  static final int HASH_MAP_SIZE = 100;



	/**
	 * constructor
	 * creates the CLIprinterHelper which contains methods to process commands related to printAgents
	 * 
	 */
	CLIprinterHelper() {
		// The level comes from the shared formatter, so changing the formatter's level changes how
		// much this class logs.
		logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());
		// these are printTarget specific options 
		// The operation option to tell what to do with the selected print target
		// -i, --info
		Option info = new Option("i", "info", false,
				resourceBundle.getString("info_print"));

		// -c, --create
		Option create = new Option("c", "create", false,
				resourceBundle.getString("create_print"));

		// -d, --delete
		Option delete = new Option("d", "delete", false,
				resourceBundle.getString("delete_print"));

		// -l, --list
		Option list = new Option("l", "list", false,
				resourceBundle.getString("list_print"));

		
		// -m, --modify
		Option modify = new Option("m", "modify", false,
				resourceBundle.getString("modify_print"));

		
		// --start
		Option start = new Option(null, "start",false,
				resourceBundle.getString("start_print"));

		
		// --stop
		Option stop = new Option(null, "stop",
				false, resourceBundle.getString("stop_print"));

		
		// --status
		Option status = new Option(null, "status",
				false, resourceBundle.getString("status_print"));

		
		// --pause-input
		Option pauseinput = new Option(null,
				"pause-input", false,
				resourceBundle.getString("pause_input_print"));

		
		// --resume-input
		Option resumeinput = new Option(null,
				"resume-input", false,
				resourceBundle.getString("resume_input_print"));

		
		// --pause-output
		Option pauseoutput = new Option(null,
				"pause-output", false,
				resourceBundle.getString("pause_output_print"));

		
		// --resume-output
		Option resumeoutput = new Option(null,
				"resume-output", false,
				resourceBundle.getString("resume_output_print"));

		// --purge-all-jobs
		Option purgealljobs = new Option(null,
				"purge-all-jobs", false,
				resourceBundle.getString("purge_all_jobs_print"));

		
		// --grant-access
		Option grantAccess = new Option(null, "grant-access",
				true, resourceBundle.getString("grant-access_print"));

		
		// --revoke-access
		Option revokeAccess = new Option(null, "revoke-access",
				true, resourceBundle.getString("revoke-access_print"));

		
		// --grant-operator
		Option grantOperator = new Option(null,
				"grant-operator", true,
				resourceBundle.getString("grant-operator_print"));

		
		// --revoke-operator
		Option revokeOperator = new Option(null,
				"revoke-operator", true,
				resourceBundle.getString("revoke-operator_print"));

		
		// --grant-manager
		Option grantManager = new Option(null,
				"grant-manager", true,
				resourceBundle.getString("grant-manager_print"));

		
		// --revoke-manager
		Option revokeManager = new Option(null,
				"revoke-manager", true,
				resourceBundle.getString("revoke-manager_print"));
		
		//-n --new-name
		Option rename = new Option("n", "new-name",
				true, resourceBundle.getString("rename_print"));

		// Add these to the optionGroup that will be used
		// by the command line tool
		// OptionGroup will raise a parse exception if more than one of
		// these options is given.
		optionGroup.addOption(create);
		optionGroup.addOption(delete);
		optionGroup.addOption(info);
		optionGroup.addOption(list);
		optionGroup.addOption(modify);
		optionGroup.addOption(rename);
		optionGroup.addOption(start);
		optionGroup.addOption(stop);
		optionGroup.addOption(status);
		optionGroup.addOption(pauseinput);
		optionGroup.addOption(resumeinput);
		optionGroup.addOption(pauseoutput);
		optionGroup.addOption(resumeoutput);
		optionGroup.addOption(purgealljobs);
		// The six rights options and new-name are the only group members that take an argument.
		// processCommand reads that argument under the same long name, for example the user for
		// grant-access or the new name for new-name.
		optionGroup.addOption(grantAccess);
		optionGroup.addOption(revokeAccess);
		optionGroup.addOption(grantOperator);
		optionGroup.addOption(revokeOperator);
		optionGroup.addOption(grantManager);
		optionGroup.addOption(revokeManager);
		
		// Registering the group, and not the single options, is what makes the parser reject two
		// operations in one command. This must happen before the command line is parsed.
		cmdLineoptions.addOptionGroup(optionGroup);

		// add the help specific to printer target
		String targetUsage = resourceBundle.getString("printTargetUsage");
			// The printer usage text is appended to the inherited help header each time this
			// constructor runs.
			header.append(targetUsage);

	}

	/**
	 * Sets no fields of its own and registers none of the operation options, so optionGroup keeps
	 * its empty initializer.
	 */
	protected CLIprinterHelper(Object o) {
	}

	/**
	 * Uses the caller's group in place of building one and does not add it to cmdLineoptions. The
	 * caller is expected to have parsed with this group so that getSelected reflects the command
	 * line.
	 */
	protected CLIprinterHelper(OptionGroup optionGroup, String server) {

		// Be sure to save the server the printman command is running against.
		this.server = server;
		this.optionGroup = optionGroup;

	}

	/**
	 * This function creates commands that handle the creation of optional
	 * arguments that will be required for printer creation.
	 */
	@Override
	public void addOptionalOption(boolean listCmdPresent) {
		// The base options are registered first, then the printer attribute options. OptionBuilder
		// keeps static builder state that create(null) consumes and resets, so each
		// hasArg/withArgName/withLongOpt/withDescription chain must finish with its create before
		// the next one starts.
		super.addOptionalOption(listCmdPresent);
		// --audit-enabled yes|no
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("yes|no");
		OptionBuilder.withLongOpt("audit-enabled");
		OptionBuilder
				.withDescription(resourceBundle.getString("audit_enabled_print"));
		// The "yes|no" argument name is only shown in help. The value is not checked here and
		// reaches the attribute map as the raw string typed by the user.
		Option audit = OptionBuilder.create(null);

		// add the --container parameter. This is used when creating the
		// printer with the
		// "--create" attribute to tell the tool where to put the printer.
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("arg");
		OptionBuilder.withLongOpt("container");
		OptionBuilder.withDescription(resourceBundle.getString("container_print"));
		// processCommand also reads this value to build the Printer, so it is used both as the
		// container and as an ordinary attribute in the map.
		Option container = OptionBuilder.create(null);

		//description of pa
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("arg");
		OptionBuilder.withLongOpt("description");
		OptionBuilder.withDescription(resourceBundle.getString("description_print"));
		Option description = OptionBuilder.create(null);

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("arg");
		OptionBuilder.withLongOpt("gateway-load-string");
		OptionBuilder.withDescription(resourceBundle.getString("gateway_load_string_print"));
		// processCommand treats this option as mandatory for create. Without it, no printer is
		// created.
		Option loadStr = OptionBuilder.create(null);

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("arg");
		OptionBuilder.withLongOpt("accounting-load-string");
		OptionBuilder
				.withDescription(resourceBundle.getString("accounting_load_string_print"));
		Option acctLoadStr = OptionBuilder.create(null);

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("arg");
		OptionBuilder.withLongOpt("location");
		OptionBuilder.withDescription(resourceBundle.getString("location_print"));
		// processCommand rejects values longer than 127 characters for both create and modify.
		Option location = OptionBuilder.create(null);

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("yes|no");
		OptionBuilder.withLongOpt("lpr-input-enabled");
		OptionBuilder.withDescription(resourceBundle.getString("lpr_input_enabled_print"));
		Option lprEnabled = OptionBuilder.create(null);

		// --auto-driver-update
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("yes|no");
		OptionBuilder.withLongOpt("auto-driver-update");
		OptionBuilder.withDescription(resourceBundle.getString("auto_driver_update_print"));
		Option adu = OptionBuilder.create(null);

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("yes|no");
		OptionBuilder.withLongOpt("direct-print-enabled");
		OptionBuilder.withDescription(resourceBundle.getString("direct_print_enabled_print"));
		Option directPrintEnabled = OptionBuilder.create(null);

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("yes|no");
		OptionBuilder.withLongOpt("ssl-required");
		OptionBuilder.withDescription(resourceBundle.getString("ssl_required_print"));
		Option secure = OptionBuilder.create(null);

		/*
		 * option to specify the banner of the printer
		 */
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("arg");
		OptionBuilder.withLongOpt("banner");
		OptionBuilder.withDescription(resourceBundle.getString("banner_print"));
		Option banner = OptionBuilder.create(null);

		// --driver-win9x
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-win9x");
		OptionBuilder.withDescription(resourceBundle.getString("driver_win9x_print"));
		// Each driver-* and profile-* option carries one value that processCommand never inspects.
		// The value is passed under its long name in the attribute map to create and modify.
		Option d9x = OptionBuilder.create(null);

		// --driver-winnt
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-winnt");
		OptionBuilder.withDescription(resourceBundle.getString("driver_winnt_print"));
		Option nt = OptionBuilder.create(null);

		// --driver-win2k
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-win2k");
		OptionBuilder.withDescription(resourceBundle.getString("driver_win2k_print"));
		Option d2k = OptionBuilder.create(null);

		// --driver-winxp
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-winxp");
		OptionBuilder.withDescription(resourceBundle.getString("driver_winxp_print"));
		Option dxp = OptionBuilder.create(null);

		// --driver-vista32
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-vista32");
		OptionBuilder.withDescription(resourceBundle.getString("driver_vista32_print"));
		Option dv32 = OptionBuilder.create(null);

		// --driver-vista64
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-vista64");
		OptionBuilder.withDescription(resourceBundle.getString("driver_vista64_print"));
		Option dv64 = OptionBuilder.create(null);

		// --driver-win732
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-win732");
		OptionBuilder.withDescription(resourceBundle.getString("driver_win732_print"));
		Option d732 = OptionBuilder.create(null);

		// --driver-win764
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-win764");
		OptionBuilder.withDescription(resourceBundle.getString("driver_win764_print"));
		Option d764 = OptionBuilder.create(null);

		// linux
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-linux");
		OptionBuilder.withDescription(resourceBundle.getString("driver_linux_print"));
		Option driverlinux = OptionBuilder.create(null);

		// mac
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-mac");
		OptionBuilder.withDescription(resourceBundle.getString("driver_mac_print"));
		Option drivermac = OptionBuilder.create(null);

		// --driver-win832
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-win832");
		OptionBuilder.withDescription(resourceBundle.getString("driver_win832_print"));
		Option d832 = OptionBuilder.create(null);

		// --driver-win864
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-win864");
		OptionBuilder.withDescription(resourceBundle.getString("driver_win864_print"));
		Option d864 = OptionBuilder.create(null);

		// --driver-win1032
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-win1032");
		OptionBuilder.withDescription(resourceBundle.getString("driver_win1032_print"));
		Option d1032 = OptionBuilder.create(null);

		// --driver-win1064
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("driver");
		OptionBuilder.withLongOpt("driver-win1064");
		OptionBuilder.withDescription(resourceBundle.getString("driver_win1064_print"));
		Option d1064 = OptionBuilder.create(null);

		// --profile-win9x
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("profile");
		OptionBuilder.withLongOpt("profile-win9x");
		OptionBuilder.withDescription(resourceBundle.getString("profile_win9x_print"));
		Option p9x = OptionBuilder.create(null);

		// --profile-winnt
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("profile");
		OptionBuilder.withLongOpt("profile-winnt");
		OptionBuilder.withDescription(resourceBundle.getString("profile_winnt_print"));
		Option pnt = OptionBuilder.create(null);

		// --profile-winxp
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("profile");
		OptionBuilder.withLongOpt("profile-winxp");
		OptionBuilder.withDescription(resourceBundle.getString("profile_winxp_print"));
		Option pxp = OptionBuilder.create(null);

		// --profile-vista32
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("profile");
		OptionBuilder.withLongOpt("profile-vista32");
		OptionBuilder.withDescription(resourceBundle.getString("profile_vista32_print"));
		Option pv32 = OptionBuilder.create(null);

		// --profile-vista64
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("profile");
		OptionBuilder.withLongOpt("profile-vista64");
		OptionBuilder.withDescription(resourceBundle.getString("profile_vista64_print"));
		Option pv64 = OptionBuilder.create(null);

		// --profile-win732
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("profile");
		OptionBuilder.withLongOpt("profile-win732");
		OptionBuilder.withDescription(resourceBundle.getString("profile_win732_print"));
		Option p732 = OptionBuilder.create(null);

		// --profile-win764
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("profile");
		OptionBuilder.withLongOpt("profile-win764");
		OptionBuilder.withDescription(resourceBundle.getString("profile_win764_print"));
		Option p764 = OptionBuilder.create(null);

		// --profile-win832
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("profile");
		OptionBuilder.withLongOpt("profile-win832");
		OptionBuilder.withDescription(resourceBundle.getString("profile_win832_print"));
		Option p832 = OptionBuilder.create(null);

		// --profile-win864
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("profile");
		OptionBuilder.withLongOpt("profile-win864");
		OptionBuilder.withDescription(resourceBundle.getString("profile_win864_print"));
		Option p864 = OptionBuilder.create(null);

		// --profile-win1032
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("profile");
		OptionBuilder.withLongOpt("profile-win1032");
		OptionBuilder.withDescription(resourceBundle.getString("profile_win1032_print"));
		Option p1032 = OptionBuilder.create(null);

		// --profile-win1064
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("profile");
		OptionBuilder.withLongOpt("profile-win1064");
		OptionBuilder.withDescription(resourceBundle.getString("profile_win1064_print"));
		Option p1064 = OptionBuilder.create(null);

		/*
		 * Add all these options to the cmdLineoptions also so they can be 
		 * selected by the CLI parser. 
		 */
		cmdLineoptions.addOption(audit);
		cmdLineoptions.addOption(container);
		cmdLineoptions.addOption(loadStr);
		cmdLineoptions.addOption(acctLoadStr);
		cmdLineoptions.addOption(location);
		cmdLineoptions.addOption(description);
		cmdLineoptions.addOption(directPrintEnabled);
		cmdLineoptions.addOption(lprEnabled);
		cmdLineoptions.addOption(adu);
		cmdLineoptions.addOption(secure);
		cmdLineoptions.addOption(banner);
		cmdLineoptions.addOption(d9x);
		cmdLineoptions.addOption(nt);
		cmdLineoptions.addOption(d2k);
		cmdLineoptions.addOption(dxp);
		cmdLineoptions.addOption(dv32);
		cmdLineoptions.addOption(dv64);
		cmdLineoptions.addOption(d732);
		cmdLineoptions.addOption(d764);
		cmdLineoptions.addOption(driverlinux);
		cmdLineoptions.addOption(d832);
		cmdLineoptions.addOption(d864);
		cmdLineoptions.addOption(d1032);
		cmdLineoptions.addOption(d1064);
		cmdLineoptions.addOption(p9x);
		cmdLineoptions.addOption(drivermac);
		cmdLineoptions.addOption(pnt);
		cmdLineoptions.addOption(pxp);
		cmdLineoptions.addOption(pv32);
		cmdLineoptions.addOption(pv64);
		cmdLineoptions.addOption(p732);
		cmdLineoptions.addOption(p764);
		cmdLineoptions.addOption(p832);
		cmdLineoptions.addOption(p864);
		cmdLineoptions.addOption(p1032);
		cmdLineoptions.addOption(p1064);
	}

	/**
	 * Processes printman commands for printer. targets has 1st element as
	 * printer name
	 * 
	 * @param target the command target
	 * @param targets array of printer names
	 * @param line command line options
	 * @throws ParseException an exception in the command line
	 * @throws iPrintException general iprint exception
	 * @throws LDAPCertException  certificate error
	 * @throws ObjectStoreException an error with object store
	 */
	@Override
	public void processCommand(String target, String[] targets, CommandLine line)
			throws ParseException, iPrintException,
			ObjectStoreException, LDAPCertException {
		// Traces the target and every element of targets at INFO level before any check.
		logger.info("Entering ");
		logger.info("Args are:");
		logger.info("target-->" + target);

		// targets must be non-null. Because targets[0] is read below, an empty array ends in
		// ArrayIndexOutOfBoundsException when the Printer is built.
		for (int i = 0; i < targets.length; i++) {
			logger.info("target[" + i + "]-->" + targets[i]);
		}

		// get the option group for command
		String optionGroupCommand = this.optionGroup.getSelected();
		logger.info("optionGroupCommand is " + optionGroupCommand);

		line.getOptionValue(optionGroupCommand);

		// container stays null unless --container is given, and the Printer receives it as is.
		String container = null;
		if (line.hasOption("container"))
			container = line.getOptionValue("container");

		// The Printer is built before the name is checked, even when targets[0] is null, because
		// list works without a printer name.
		Printer aPrinter = new Printer(targets[0], container, server);

		// Only list may run without a name. Any other operation, including a null selection,
		// prints a message and exits with -1.
		if (targets[0] == null) {
			if (!"list".equals(optionGroupCommand)) {
				System.out
						.println("Operation '"
								+ optionGroupCommand
								+ "' requires a printer name to be specified.");
				System.exit(-1);
			}
		} else {
			// validate targets[0]
			if (Util.isFDN(targets[0])) {
				System.out
						.println("Fully Ditinguished Name of printer instance not allowed for iprntman printer commands. "
								+ "Give only the printer agent name."
								+ "Ex: Give iprntman printer pa1 -l instead of iprntman printer cn=pa1,o=xyz -l.");
				System.exit(-1);
			}
			// An invalid name ends the process with -1 and prints nothing itself.
			if (!Util.isValidCN(targets[0])) {
				System.exit(-1);
			}
			// The existence check is skipped for create, delete, info and modify. Every other
			// operation calls aPrinter.list() first; for example "pa1 --start" exits with -1 when
			// pa1 is not returned by the list.
			if (!"create".equals(optionGroupCommand)
					&& !"delete".equals(optionGroupCommand)
					&& !"info".equals(optionGroupCommand)
					&& !"modify".equals(optionGroupCommand)
					&& !paExistsInPaList(targets[0], aPrinter.list())) {

				System.out.println("Invalid Printer Agent." + targets[0]
						+ " does not exist in the pa-list");
				System.exit(-1);
			}
		}

		// The map is built for every operation, but only the create and modify branches pass it
		// on. It holds every parsed option except the selected operation, so container, location
		// and the like are included.
		HashMap attrHMForModify = formUserInputHashMap(line);
		// Create the printer
		if ("create".equals(optionGroupCommand)) {
			// Defaulting to "" lets the length check run without a null test when --location is
			// absent.
			String loc = "";
			if (line.hasOption("location")) {
				loc = line.getOptionValue("location");
			}
			// A location of 127 characters passes; 128 or more prints the constraint message and
			// exits with -1.
			if (loc.length() > 127) {
				System.out
						.println(resourceBundle.getString("pa_loc_length_constraint"));
				System.exit(-1);
			}
			String description = "";
			if (line.hasOption("description")) {
				description = line.getOptionValue("description");
			}
			// loadString is null when the option is missing, and that null chooses the error
			// branch below.
			String loadString = line.hasOption("gateway-load-string") ? line.getOptionValue("gateway-load-string")	: null;
			
			if( loadString != null ) {
				logger.log(Level.INFO,"calling create with args : ( " + loadString + " , " + loc +" , "  + description + ") ");
				// create runs at most once per instance. A repeated create on the same instance
				// skips it but still runs modify with the current map.
				if( !printerAlreadyCreated ) {
					// The whole attribute map is passed to create and then applied again by
					// modify, so the location and description given here appear in both calls.
					aPrinter.create(loadString , loc, description,attrHMForModify );
					printerAlreadyCreated = true;
				}
				//modify with the rest of parameters
				aPrinter.modify( attrHMForModify );
				System.out.println(resourceBundle.getString("printer_created"));
				
			}
			else {
				// A missing load string is reported on the console and in the log, but the method
				// does not exit. It returns normally after logging "Exiting".
				System.out
						.println("Mandatory parameter gateway-load-string not passed."
								+ "Please pass the same. Ex - --gateway-load-string \"iprintgw port=lpr hostaddress=<IP_address> printername=passthrough\" "
								);
				logger.info( "Mandatory parameter gateway-load-string not passed."
								+ "Please pass the same. Ex - --gateway-load-string \"iprintgw port=lpr hostaddress=<IP_address> printername=passthrough\" "
								);
				logger.severe( "Printer"+targets[0]+"not created");
			}
		}
		// Start printer
		else if ("start".equals(optionGroupCommand)) {
			aPrinter.start();
			System.out.println("Printer( " + targets[0] + " )  started successfully");
		}
		// Stop printer
		else if ("stop".equals(optionGroupCommand)) {
			aPrinter.stop();
			System.out.println("Printer( " + targets[0] + " )  stopped successfully");
		}
		// Get rid of the printer
		else if ("delete".equals(optionGroupCommand)) {
			// --force sets the answer to "y" without prompting. Otherwise the user is asked only
			// when no answer has been stored on this instance.
			if (!line.hasOption("force")) {
				if (delConfirm.equals("n")) {
					String userPrompt = "Are you sure you want to delete the Printer "	+ targets[0] + " (Yes/No)?";
					logger.info(userPrompt);

					// The answer comes from System.console() when the process is attached to an
					// interactive terminal, and from standard input otherwise. --force skips this read.
					delConfirm = Util.readAnswer(userPrompt);
				}

			} else {
				logger.info("deleteConfirm enabled because of force option");
				delConfirm = "y";
			}

			// Only "y" or "yes", in any letter case, deletes. Any other answer, including null,
			// since equalsIgnoreCase(null) is false, prints a refusal and exits with 0.
			if ("y".equalsIgnoreCase(delConfirm)|| "yes".equalsIgnoreCase(delConfirm)) {
				aPrinter.delete();
				System.out.println("Printer( " + targets[0]	+ " ) deleted successfully.");
			} else {
				logger.info("Not deleting Printer " + targets[0]);
				System.out.println("Not deleting Printer " + targets[0]);
				System.exit(0);
			}

		}
		// list all printers in this directory
		else if ("list".equals(optionGroupCommand)) {
			System.out.println("Printers on server" + server +":");
			// list returns an array, so the array overload of toArray builds the Name/State table.
			// A null result makes toArray exit with 0.
			displayResults(toArray(aPrinter.list()));
		}
		// list printer attributes
		else if ("info".equals(optionGroupCommand)) {
			// getInfo returns one object, so the single-object overload of toArray builds the full
			// label/value table.
			displayResults(toArray(aPrinter.getInfo()));
		}
		// Modify Printer attributes
		else if ("modify".equals(optionGroupCommand)) {
			String newLoc = "";
			if (line.hasOption("location")) {
				newLoc = line.getOptionValue("location");			
			}
			// Same 127-character limit as create. Modify writes the whole attribute map, not only
			// the location.
			if (newLoc.length() > 127) {
				System.out
						.println(resourceBundle.getString("pa_loc_length_constraint"));
				System.exit(-1);
			}
			aPrinter.modify(attrHMForModify);
			System.out.println("Printer( " + targets[0] + " )  attributes modified successfully");
		}
		// pause input
		else if ("pause-input".equals(optionGroupCommand)) {
			aPrinter.pauseInput();
			System.out.println("Printer( " + targets[0] + " )  input paused successfully");
		}
		// resume-input
		else if ("resume-input".equals(optionGroupCommand)) {
			aPrinter.resumeInput();
			System.out.println("Printer( " + targets[0] + " )  input resumed successfully");
		}
		// pause-output
		else if ("pause-output".equals(optionGroupCommand)) {
			aPrinter.pauseOutput();
			System.out.println("Printer( " + targets[0] + " )  output paused successfully");
		}
		// resume-output
		else if ("resume-output".equals(optionGroupCommand)) {
			aPrinter.resumeOutput();
			System.out.println("Printer( " + targets[0] + " )  output resumed successfully");
		}
		// list printer status
		else if ("status".equals(optionGroupCommand)) {
			// The int status is turned into a single word by getPaStatus and shown through the
			// String form of displayResults.
			displayResults(getPaStatus(aPrinter.status()));
		}
		// purge all jobs of the printer
		else if ("purge-all-jobs".equals(optionGroupCommand)) {
			aPrinter.purgeAllJobs();
			System.out.println("Printer's( " + targets[0] + " ) all jobs purged successfully");
		}
		// grant user rights
		else if ("grant-access".equals(optionGroupCommand)) {
			// The value given to --grant-access is passed straight to the Printer, and the
			// branches below do the same for the other rights options.
			aPrinter.grantUserRights(line.getOptionValue("grant-access"));
			System.out.println("Printer( " + targets[0] + " ) grant-access successfull");
		}
		// revoke user rights
		else if ("revoke-access".equals(optionGroupCommand)) {
			aPrinter.revokeUserRights(line.getOptionValue("revoke-access"));
			System.out.println("Printer( " + targets[0] + " ) revoke-access successfull");
		}
		// grant operator rights
		else if ("grant-operator".equals(optionGroupCommand)) {
			aPrinter.grantOperatorRights(line.getOptionValue("grant-operator"));
			System.out.println("Printer( " + targets[0] + " ) grant-operator successfull");
		}
		// revoke operator rights
		else if ("revoke-operator".equals(optionGroupCommand)) {
			aPrinter.revokeOperatorRights(line.getOptionValue("revoke-operator"));
			System.out.println("Printer( " + targets[0] + " ) revoke-operator successfull");
		}
		// grant manager rights
		else if ("grant-manager".equals(optionGroupCommand)) {
			aPrinter.grantManagerRights(line.getOptionValue("grant-manager"));
			System.out.println("Printer( " + targets[0] + " ) grant-manager successfull");
		}
		//revoke manager rights
		else if ("revoke-manager".equals(optionGroupCommand)) {
			aPrinter.revokeManagerRights(line.getOptionValue("revoke-manager"));
			System.out.println("Printer( " + targets[0] + " ) revoke-manager successfully");
		}
		// rename
		else if ("new-name".equals(optionGroupCommand)) {
			String newName = line.getOptionValue("new-name");
			// The comparison is case-sensitive, so "pa1" renamed to "PA1" goes on to the existence
			// check.
			if( newName.equals( targets[0] ) ) {
				logger.warning( "New printer name is the same as the existing printer name. Specify a different printer name" );	
				System.out.println( "New printer name is the same as the existing printer name. Specify a different printer name" );
			}
			else {
				// Renaming calls list() a second time, because the earlier existence check in this
				// method is skipped only for create, delete, info and modify.
				PrinterAgentInfoExt[] paInfos = aPrinter.list();
				if( paExistsInPaList(newName, paInfos) ) {
					logger.warning( "The new printer name already exists. Try a different printer name.");
					System.out.println( "The new printer name already exists. Try a different printer name.");
				} else {
					// rename reports failure through its boolean result, not through an exception,
					// so both outcomes print here and the method returns normally.
					boolean status = aPrinter.rename( newName );
					if( status ) {
						System.out.println("Printer( " + targets[0] + " ) has been renamed to "
									+ "( " + newName + " ) successfully");
					} else {
						System.out.println( "Printer rename failed. " +
								"Error occurred in the iPrint server during the printer rename operation.");
					}
				}
			}
		}
		// We don't know what the command is
		else {
			// Reached when no branch matched, including when the selection is null. It prints a
			// message and does not exit.
			System.out.println(optionGroupCommand
					+ ": Invalid operation for target: " + target);
		}
		logger.info("Exiting ");
	}

	/**
	 * Forms a HashMap using the parameters provided by the user as key-value pairs
	 * @param line command line to be processed
	 * @return a hash map of the user entered parameters
	 */
	private HashMap formUserInputHashMap (CommandLine line){
		// The full command line is logged here, before the loop below leaves out password values.
		logger.info("\n *** Entering with input Commandline : *** \n" + line.toString() 
					+ "\n***\n");
		// The raw map has long option names as keys and String or null as values. The initial
		// capacity of HASH_MAP_SIZE only sizes it and is not a limit.
		HashMap hm = new HashMap(HASH_MAP_SIZE);
        
        // The iterator visits the options the parser recognised on this command line, in the order
        // it keeps them.
        Iterator cmdArgsIterator = line.iterator();
        Option optr = null;
        logger.info("iterating through the comandline options.");
        while (cmdArgsIterator.hasNext()) {
            String attrToModify = null;
            String newAttrValue = null;
            optr = (Option) cmdArgsIterator.next();
            // the selected operation option is skipped, wherever it appears
            if (optr.getLongOpt() != null && optr.getLongOpt().equals(optionGroup.getSelected())) {
                continue;
            }
            // An option without a long name is stored under the null key, which HashMap allows.
            attrToModify = optr.getLongOpt();
            // Flags and options with no value map to null. For example, "--location Lab --force"
            // gives location→"Lab" and force→null.
            if (optr.hasArg() && ( optr.getValue() != null ) ) {
                newAttrValue = optr.getValue().toString();
            }
            //do not log password
            if( attrToModify != null && ! attrToModify.equals("password") ) {
            	logger.info("Adding values : attrToModify=" + attrToModify + ", newAttrValue=" + newAttrValue);
            }
           
            // If a long name is stored twice, put keeps the later value.
            hm.put(attrToModify, newAttrValue);
        }
      return hm;
	}
	/**
	 * checks if the user provided pa name is present in the paInfos
	 * @param paName name as provided by the user
	 * @param paInfos printer agents in the directory
	 * @return true if the paName does exist in the paInfos
	 */
	private boolean paExistsInPaList(
		String paName, PrinterAgentInfoExt[] paInfos) {
		// A null list counts as "not found", so callers treat a failed listing like a missing
		// printer.
		if (paInfos == null) {
			logger.info("paInfos is null");
			return false;
		}
		for (int i = 0; i < paInfos.length; i++) {
			// The match is exact and case-sensitive. paName must be non-null, which holds for both
			// callers because the name was checked and the new-name option requires a value.
			if (paName.equals(paInfos[i].getPrinterName())) {
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * Constructs a string array of printer agent info like name, status
	 * @param paInfos Printer agents
	 * @return string array of PA name, status
	 */
	private String[][] toArray(PrinterAgentInfoExt[] paInfos) {

		// A null list prints a message and exits with 0, so callers never get a null table.
		if (paInfos == null) {
			logger.info("paInfos is null");

			System.out.println("PrinterAgents couldnot be retrieved. PrinterAgent might not exist.");
			System.exit(0);
		}
		// Row 0 is the header, and row i+1 describes entry i. For example, two printers give three
		// rows, each replaced by a two-element name/state array.
		String aPaInfos[][] = new String[paInfos.length + 1][5];

		aPaInfos[0] = new String[] { "Name", "State" };

		String status = "notDefined";
		for (int i = 0; i < paInfos.length; i++) {

			// Each state int is converted by getPaStatus, so unknown codes show as "StateUnknown".
			status = getPaStatus(paInfos[i].getStatus());
			aPaInfos[i + 1] = new String[] { paInfos[i].getPrinterName(), status };
		}

		return aPaInfos;
	}
	/**
	 * converts the Printer status to String so that user can understand
	 * @param status status of the printer
	 * @return String representation of the status 
	 */
	private String getPaStatus(int status) {
		// Only the three listed state constants get a readable name; every other int, including
		// values added later, returns "StateUnknown". Case labels must be compile-time constants.
		switch ( status ){
			case PrinterAgentInfo.PRINTER_AGENT_STATE_IDLE:
				return "Idle";
			case PrinterAgentInfo.PRINTER_AGENT_STATE_PROCESSING:
				return "Processing";
			case PrinterAgentInfo.PRINTER_AGENT_STATE_STOPPED:
				return "Stopped";
			default:
				return "StateUnknown";
		}
	}

	/**
	 * Constructs a string array of printer agent info like name, status, and more
	 * @param ext extended Printer agents
	 * @return string array of PA name, status and more 
	 */
	public String[][] toArray(PrinterAgentInfoExt ext) {
		// A null result prints a message, logs and exits with 0 before any getter is called.
		if (ext == null) {
			System.out
					.println("Printer infomation could not be retrieved.");
			logger.info("Exiting, Printer information could not be retrieved");
			System.exit(0);
		}

		// Each inner array is one label/value row, and the row order is the display order. Values
		// come straight from the getters, so a null getter result is passed to displayResults as
		// null. The document-format row always shows an empty value, and the boolean rows are
		// written as "true" or "false".
		String aPA[][] = new String[][] {
				{ "Name", ext.getPrinterName() },
				{ "DS Object", ext.getPrinterDN() },
				{ "State", getPaStatus(ext.getStatus()) },
				{ "State Reasons", ext.getPrinterStateReasons() },
				{ "Console Display", ext .getConsoleBuffer() },
				{ "Status", ext.getPrinterStateMessage() },
				{ "Accepting Jobs", (ext .getPrinterInputEnabled()? "true" : "false") }, 
				{ "Url", ext.getPrinterIppUri() },
				{ "Gateway Load String", ext.getLoadString() },				
				{ "Accounting Load String", ext .getAccountingLoadString() },
				{ AttrId.PRINTER_DOC_FORMAT_SUPPORTED.getId(), "" },				 
				{ "SSL Required", (ext.secureEnabled()?"true":"false") },
				{ "Auditing Enabled", (ext.auditingEnabled()?"true":"false") },
				{ "LprInputEnabled", (ext.lprEnabled()?"true":"false") },
				{ "Direct Print Enabled", (ext.directPrintEnabled()?"true":"false") },
				{ "Allow Driver Update Enabled", (ext.autoDriverUpdateEnabled()?"true":"false") },
				{ "Banner", ext.getBannerName() },
				{ "Model", ext.getPrinterModel() },
				{ "Printer Driver for Win9x", ext.getDriver("win9x")},
				{ "Printer Driver for WinNT", ext.getDriver("winnt")},
				{ "Printer Driver for Win2k", ext.getDriver("win2k")},
				{ "Printer Driver for WinXP", ext.getDriver("winxp")},
				{ "Printer Driver for Vista32", ext.getDriver("vista32")},
				{ "Printer Driver for Vista64", ext.getDriver("vista64")},
				{ "Printer Driver for Win732", ext.getDriver("win732")},
				{ "Printer Driver for Win764", ext.getDriver("win764")},
				{ "Printer Driver for Linux", ext.getDriver("linux")},
				{ "Printer Driver for Mac OS X", ext.getDriver("mac")},
				{ "Printer Driver for Win832/Win8.1_32/Win1032", ext.getDriver("win832")},
				{ "Printer Driver for Win864/Win8.1_64/Win1064", ext.getDriver("win864")},
				{ "Printer Profile for Win9x", ext.getProfile("win9x") },
				{ "Printer Profile for WinNT", ext.getProfile("winnt") },
				{ "Printer Profile for WinXP", ext.getProfile("winxp") },
				{ "Printer Profile for Vista32", ext.getProfile("vista32") },
				{ "Printer Profile for Vista64", ext.getProfile("vista64") },
				{ "Printer Profile for Win732", ext.getProfile("win732") },
				{ "Printer Profile for Win764", ext.getProfile("win764") },
				{ "Printer Profile for Win832/Win8.1_32/Win1032", ext.getProfile("win832") },
				{ "Printer Profile for Win864/Win8.1_64/Win1064", ext.getProfile("win864") },
				{ "Location", ext.getLocation() },
				{ "Description", ext.getDescription() },
				{ "Admin Message", ext.getAdminMessage() },
				{ "Number of Scheduled Jobs", Integer.toString( ext.getJobCount() ) },
				{ "Number of Jobs Printed Ever", Integer.toString(ext.getJobsProcessedSinceService()) },
				{ "Number of Jobs Printed Today", Integer.toString( ext.getJobsProcessedToday() ) } };

		return aPA;
	}
}
