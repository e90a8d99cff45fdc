/*
 * Handles the IDS target of the command line. The no-arg constructor registers a required group of
 * mutually exclusive operations (create, delete, info, list, start, stop, status) in the shared
 * options, and addOptionalOption adds host and directory-server overrides. After parsing,
 * processCommand reads the selected group member and validates the IDS name in targetArgs[0] as an
 * FDN. It then calls the matching method on an Ids object built from that name and the server.
 * List and info results are turned into rows for displayResults, and validation failures end the
 * process with System.exit instead of throwing.
 */
package com.novell.service.iPrint.cli;

import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.iprntman.Ids;
import com.novell.service.iPrint.shared.IdsInfo;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.logging.Logger;

import javax.naming.NamingException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.ParseException;

public class CLIidsHelper extends CLIHelper {

	private static Logger logger = Logger
			.getLogger("com.novell.service.iPrint.iprntman.CLIidsHelper");

	/**
	 * Its getSelected() value drives every branch of processCommand; the two-argument constructor
	 * replaces it with a group supplied by the caller.
	 */
	OptionGroup optionGroup = new OptionGroup();

	/**
	 * Upper bound on repository names accepted by toArray(IdsInfo); a longer list ends the process
	 * with -1.
	 */
	private static final int NUMBER_OF_REPOSITORIES_SUPPORTED = 11;

	/**
	 * Deletion answer kept on the instance. It starts as "n" so the first delete without --force
	 * prompts; any other stored value skips the prompt and is reused as the answer.
	 */
	String delConfirm = "n";

	/**
	 * 
	 * @param optGrp
	 *            - option group has the target command to be executed from the
	 *            iprintman command line. ex: create, delete, list info etc
	 */
	protected CLIidsHelper(String serv, OptionGroup optGrp) {
		// Only these two assignments run here, so this instance registers no options in
		// cmdLineoptions and relies on the caller's group.
		server = serv;
		optionGroup = optGrp;
	}

	/**
	 * Construct the options for the IDS target
	 */
	CLIidsHelper() {
		logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());
		Option createIds = new Option("c", "create", false,
				resourceBundle.getString("create_ids"));
		Option deleteIds = new Option("d", "delete", false,
				resourceBundle.getString("delete_ids"));
		Option infoIds = new Option("i", "info", false,
				resourceBundle.getString("info_ids"));
		Option listIds = new Option("l", "list", false,
				resourceBundle.getString("list_ids"));
		Option start = new Option(null, "start", false,
				resourceBundle.getString("start_ids"));
		Option stop = new Option(null, "stop", false,
				resourceBundle.getString("stop_ids"));
		Option status = new Option(null, "status", false,
				resourceBundle.getString("status_ids"));

		optionGroup.addOption(createIds);
		optionGroup.addOption(deleteIds);
		optionGroup.addOption(infoIds);
		optionGroup.addOption(listIds);
		optionGroup.addOption(start);
		optionGroup.addOption(stop);
		optionGroup.addOption(status);
		// A required group makes the parser reject a command line that names none of these
		// operations.
		optionGroup.setRequired(true);

		cmdLineoptions.addOptionGroup(optionGroup);
		header.append(resourceBundle.getString("idsTargetUsage"));

	}

	/**
	 * The required flag is ignored and the base class version is not called, so only these two
	 * long options, each taking one argument, are added.
	 */
	public void addOptionalOption(boolean required) {

		cmdLineoptions.addOption(null, "hostname", true,
				resourceBundle.getString("hostname"));
		cmdLineoptions.addOption(null, "use-directory-server", true,
				resourceBundle.getString("use_directory_server"));
	}

	public void processCommand(String target, String[] targetArgs,
			CommandLine line) throws ParseException, iPrintException,
			ObjectStoreException, LDAPCertException, NamingException {
		logger.info("Entering ");

		logger.info("Args are:");
		logger.info("target-->" + target);
		for (int i = 0; i < targetArgs.length; i++) {
			logger.info("target[" + i + "]-->" + targetArgs[i]);
		}
		// The selected name is matched against long option names in the branches below; a value
		// matching none of them reaches the final else and is reported as invalid.
		String optionGroupCommand = optionGroup.getSelected();
		logger.info("optionGroupCommand is " + optionGroupCommand);
		String optionValue = line.getOptionValue(optionGroupCommand);
		// targetArgs must have at least one element. A null entry means no IDS was named, which
		// create and delete reject while list, info, start, stop and status accept.
		String idsName = targetArgs[0];
		Ids myIds = new Ids(idsName, server);
		IdsInfo anIdsInfo = null;
		if (optionGroupCommand.equals("create")
				|| optionGroupCommand.equals("delete")
				|| optionGroupCommand.equals("modify")) {

			if (targetArgs[0] == null) {
				System.out
						.println("Operation '"
								+ optionGroupCommand
								+ "' requires a ids FDN to be specified.");
				System.exit(-1);
			}
			if (!Util.isFDN(idsName)) {
				System.out.println("Error: Invalid FDN format[" + idsName + "]");
				System.exit(-1);
			}
			String overRiddenServer = "use-directory-server";
			// A --use-directory-server value replaces the configured server for the existence
			// check, create and delete; without it the server field is used.
			String toUseServer = line.hasOption(overRiddenServer) ? line
					.getOptionValue(overRiddenServer) : server;

			// to delete, it should be valid. check for the same.
			if (!("create".equals(optionGroupCommand))
					&& !myIds.doesIdsFDNExist(toUseServer)) {
				System.out
						.println("Invalid IDS. Driver Store with the name : "
								+ targetArgs[0]
								+ " does not exist. Please recheck ids-name");
				System.exit(-1);
			}
		}

		// do not throw error if arg is null, as the ids is not to be specified
		// in this case.
		if (optionGroupCommand.equals("list")
				|| optionGroupCommand.equals("status")
				|| optionGroupCommand.equals("info")
				|| optionGroupCommand.equals("start")
				|| optionGroupCommand.equals("stop")) {

			// Only a name that was actually given is checked for FDN form.
			if (idsName != null && !Util.isFDN(idsName)) {
				System.out.println("Error: Invalid FDN format[" + idsName + "]");
				System.exit(-1);
			} else
				logger.info("no idsFDN passed, taking default ids and continuing.");
		}

		logger.info("params for Ids constructor are - " + targetArgs[0] + ","
				+ server);
		if (optionGroupCommand.equals("create")) {
			String overRiddenServer = "use-directory-server";
			String toUseServer = line.hasOption(overRiddenServer) ? line
					.getOptionValue(overRiddenServer) : server;
			logger.info("arguement and server are : " + toUseServer + ","
					+ server);
			myIds.create(toUseServer);
			System.out.println("IDS( " + targetArgs[0]
					+ " ) Created Successfully");

		} else if (optionGroupCommand.equals("delete")) {

			String overRiddenServer = "use-directory-server";
			String toUseServer = line.hasOption(overRiddenServer) ? line
					.getOptionValue(overRiddenServer) : server;
			logger.info("arguement and server are : " + toUseServer + ","
					+ server);

			// With --force the answer is forced to "y"; otherwise the console is asked only while
			// the stored answer is still "n".
			if (!line.hasOption("force")) {
				if (delConfirm.equals("n")) {
					String prompt = "Are you sure you want to delete the IDS "
							+ targetArgs[0] + " (Yes/No)?";
					logger.info(prompt);
					// Without a console the answer becomes null, which the check below treats as a
					// refusal.
					delConfirm = System.console() != null ? System.console().readLine(prompt) : null;
				} else {
					// DO nothing
				}
			} else {
				logger.info("deleteConfirm enabled because of force option");
				delConfirm = "y";
			}
			// Only "y" or "yes" in any letter case deletes; for example "Yes" deletes, while "no"
			// or an empty line prints the refusal.
			if ("y".equalsIgnoreCase(delConfirm)
					|| "yes".equalsIgnoreCase(delConfirm)) {
				myIds.delete(toUseServer);
				// A null name means the default IDS was acted on, so "Default-IDS" is printed in
				// its place.
				String idsDNToPrint = targetArgs[0] != null ? targetArgs[0] : "Default-IDS";
				System.out.println("IDS ( "+ idsDNToPrint+" ) deleted successfully");
			} else {
				logger.info("Not deleting IDS " + targetArgs[0]);
				System.out.println("Not deleting IDS " + targetArgs[0]);
			}

		} else if (optionGroupCommand.equals("list")) {
			System.out.println("IDSs on server " + server);
			IdsInfo[] idsList = myIds.list();
			// A null list makes toArray print "No IDS found." and end the process with status 0.
			displayResults(toArray(idsList));

		} else if (optionGroupCommand.equals("info")) {
			IdsInfo idsInfo = myIds.info();
			displayResults(toArray(idsInfo));

		} else if (optionGroupCommand.equals("modify")) {
			myIds.modify();
			String idsDNToPrint = targetArgs[0] != null ? targetArgs[0] : "Default-IDS";
			System.out.println("IDS ( "+ idsDNToPrint+" ) attributes modified successfully");

		} else if (optionGroupCommand.equals("status")) {
			displayResults(myIds.status());
		} else if (optionGroupCommand.equals("start")) {
			myIds.start();
			String idsDNToPrint = targetArgs[0] != null ? targetArgs[0] : "Default-IDS";
			System.out.println("IDS ( "+ idsDNToPrint+" ) started successfully");
		} else if (optionGroupCommand.equals("stop")) {
			myIds.stop();
			String idsDNToPrint = targetArgs[0] != null ? targetArgs[0] : "Default-IDS";
			System.out.println("IDS ( "+ idsDNToPrint+" ) stopped successfully");
		} else {
			System.out.println(optionGroupCommand
					+ ": Invalid operation for target: " + target);

		}

	}

	/**
	 * set the names of the IDS in to a 2 dimensional string array.
	 * 
	 * @param idsinfos
	 *            - contains the names of the IDS
	 * @return -- 2 dimensional array that contains the names in it's first
	 *         column.
	 */
	private String[][] toArray(IdsInfo[] idsinfos) {
		// Null means no IDS exists; the process ends with status 0 rather than showing an empty
		// table.
		if (idsinfos == null) {
			System.out.println("No IDS found.");
			logger.info("Exiting, no IDS found");
			System.exit(0);
		}
		// Row 0 is the header and row i+1 holds the FDN and status of idsinfos[i]; for example,
		// two IDSs give a three-row table.
		String[][] sa = new String[idsinfos.length + 1][5];
		sa[0] = new String[] { "Name", "Status" };
		for (int i = 0; i < idsinfos.length; i++) {
			sa[i + 1] = new String[] { idsinfos[i].getIdsFDN(),
					idsinfos[i].getIdsStatus() };
		}
		return sa;
	}

	/**
	 * Lays out label/value rows: the status, then one row per repository name. More than
	 * NUMBER_OF_REPOSITORIES_SUPPORTED names ends the process with -1, and a null info ends it
	 * with 0.
	 */
	public String[][] toArray(IdsInfo idsinfos) {
		String[][] sa;
		if (idsinfos == null) {
			System.out.println("IDS infomation could not be retrieved.");
			logger.info("Exiting, IDS information could not be retrieved");
			System.exit(0);
		}
		String[] listOfRepositiries = idsinfos.getRepositoryNamesSupported();
		if (listOfRepositiries.length > NUMBER_OF_REPOSITORIES_SUPPORTED) {
			logger.severe("Error - Invalid number of Repositories. Some repositories are erroneously added to the list. Please re-check");
			System.exit(-1);
		}

		// #FIXME: this shouldn't be hard-coded
		sa = new String[listOfRepositiries.length + 1][];
		// Row 0 carries the status, and only the first repository row carries the label. For
		// example, names {A, B} give {Status, s}, {RepositoryNamesSupported, A}, {"", B}.
		sa[0] = new String[] { "Status", idsinfos.getIdsStatus() };
		for (int i = 0; i < listOfRepositiries.length; i++) {
			sa[i + 1] = new String[] { i == 0 ? "RepositoryNamesSupported" : "",
					listOfRepositiries[i] };
		}
		return sa;
	}

	// not used
	private boolean idsExistsInPaList(String idsFDN, IdsInfo[] anInfo) {
		// Linear scan that stops at the first exact, case-sensitive FDN match and returns false
		// for a null array.
		boolean exists = false;
		if (anInfo == null) {
			logger.info("idsinfos is null");
			return exists;
		}
		for (int i = 0; i < anInfo.length; i++) {
			if (idsFDN.equals(anInfo[i].getIdsFDN())) {
				exists = true;
				break;
			}
		}

		return exists;
	}

}
