/*
 * Handles the pool target of the command line. The constructor registers create, delete, list,
 * info and modify as an option group, and addOptionalOption adds --add-printer and
 * --remove-printer to the base options. processCommand rejects a missing pool name for operations
 * that need one, and rejects any FDN-style name. It then reduces the name with Pool.getPoolName,
 * collects the other parsed options into a map and dispatches to the matching Pool method. Error
 * paths print a resource-bundle message and end the process with System.exit.
 */
package com.novell.service.iPrint.cli;

import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.iprntman.Pool;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.ParseException;

public class CLIpoolHelper extends CLIHelper {

	private static Logger logger = Logger
			.getLogger("com.novell.service.iPrint.iprntman.CLIpoolHelper");

	// initial capacity of the map of user supplied attributes
	static final int HASH_MAP_SIZE = 100;

	/**
	 * Read by processCommand to choose the operation, and by formUserInputHashMap to leave the
	 * operation itself out of the attribute map.
	 */
	OptionGroup optionGroup = new OptionGroup();

	String delConfirm = "n";

	/**
	 * Long and short names of each operation come in pairs; processCommand compares the selection
	 * against the long names only.
	 */
	final String CREATE_OPTION = "create";

	final String C_OPTION = "c";

	final String DELETE_OPTION = "delete";

	final String D_OPTION = "d";

	final String MODIFY_OPTION = "modify";

	final String M_OPTION = "m";

	final String LIST_OPTION = "list";

	final String L_OPTION = "l";

	final String INFO_OPTION = "info";

	final String I_OPTION = "i";

	/**
	 * Construct the options for the pool target
	 */
	CLIpoolHelper() {
		logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());
		Option createPool = new Option(C_OPTION, CREATE_OPTION, false,
				resourceBundle.getString("create_pool"));
		Option deletePool = new Option(D_OPTION, DELETE_OPTION, false,
				resourceBundle.getString("delete_pool"));
		Option listPool = new Option(L_OPTION, LIST_OPTION, false,
				resourceBundle.getString("list_pool"));
		Option infoPool = new Option(I_OPTION, INFO_OPTION, false,
				resourceBundle.getString("info_pool"));
		Option modifyPool = new Option(M_OPTION, MODIFY_OPTION, false,
				resourceBundle.getString("modify_pool"));

		optionGroup.addOption(createPool);
		optionGroup.addOption(deletePool);
		optionGroup.addOption(listPool);
		optionGroup.addOption(infoPool);
		optionGroup.addOption(modifyPool);

		// The group is not marked required. When no operation is given, none of the equals checks
		// in processCommand match, and the final else reports an invalid operation.
		cmdLineoptions.addOptionGroup(optionGroup);

		header.append(resourceBundle.getString("poolTargetUsage"));

	}

	/**
	 * adds More optional options
	 */
	public void addOptionalOption(boolean required) {
		super.addOptionalOption(required);
		// OptionBuilder keeps static state, so each chain must be finished by create before the
		// next begins; create(null) yields an option with only a long name.
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("printer_name");
		OptionBuilder.withLongOpt("add-printer");
		OptionBuilder.withDescription(resourceBundle
				.getString("add_printer_to_pool"));
		Option addPrinterToPool = OptionBuilder.create(null);

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("printer_name");
		OptionBuilder.withLongOpt("remove-printer");
		OptionBuilder.withDescription(resourceBundle
				.getString("remove_printer_from_pool"));
		Option removePrinterFromPool = OptionBuilder.create(null);

		cmdLineoptions.addOption(addPrinterToPool);
		cmdLineoptions.addOption(removePrinterFromPool);

	}

	public void processCommand(String target, String[] targetArgs,
			CommandLine line) throws ParseException, iPrintException,
			ObjectStoreException, LDAPCertException, NamingException {

		String poolNameWithoutFdn = "";
		Pool pool = new Pool(server);
		String optionGroupCommand = optionGroup.getSelected();
		logger.info("optionGroupCommand is " + optionGroupCommand);

		// A name is required for delete, create, modify and info, but list may omit it. The
		// else-if then rejects a fully distinguished name for any operation.
		if ((targetArgs[0] == null)
				&& (DELETE_OPTION.equals(optionGroupCommand)
						|| CREATE_OPTION.equals(optionGroupCommand)
						|| MODIFY_OPTION.equals(optionGroupCommand) || INFO_OPTION
							.equals(optionGroupCommand))) {
			System.out.println(resourceBundle.getString("Operation") + " "
					+ optionGroupCommand + " "
					+ resourceBundle.getString("requires_pool_name"));
			System.exit(-1);
		} else if (Util.isFDN(targetArgs[0])) {
			System.out.println(resourceBundle
					.getString("fully_dn_not_allowed")
					+ resourceBundle.getString("example"));

			System.exit(-1);
		}
		// With no name, the empty string stays as the pool name passed to the list and other
		// calls.
		if (targetArgs[0] != null)
			poolNameWithoutFdn = pool.getPoolName(targetArgs[0]);

		logger.info("Entering ");

		logger.info("Args are:");
		logger.info("target-->" + target);
		for (int i = 0; i < targetArgs.length; i++) {
			logger.info("target[" + i + "]-->" + targetArgs[i]);
		}
		logger.info("targetArg length is : " + targetArgs.length);

		// The map is built for every operation, but only modify passes it on.
		HashMap userInputHashMap = formUserInputHashMap(line);

		// Operations begin from here

		if (CREATE_OPTION.equals(optionGroupCommand)) {
			// Create needs --add-printer, because an empty pool cannot be made, and forbids
			// --remove-printer.
			String addPrinter = line.hasOption("add-printer") == true ? line
					.getOptionValue("add-printer") : null;
			String removePrinter = line.hasOption("remove-printer") == true ? "yes"
					: null;
			if (removePrinter != null) {
				System.out.println(resourceBundle
						.getString("remove_option_restriction"));
				System.exit(-1);
			}

			if (addPrinter != null) {
				logger.log(Level.INFO, "calling createPrinterPool with args : "
						+ addPrinter);
				pool.createPrinterPool(poolNameWithoutFdn, addPrinter);
				System.out.println(resourceBundle.getString("pool_created"));
			} else { // an empty pool cannot be created
				System.out
						.println("When creating a new pool, you must pass the --add-printer parameter because an empty pool cannot be created. \n For example, iprintman pool <pool_name> --add-printer <printer_name> ");

				logger.info("When creating a new pool, you must pass the --add-printer parameter because an empty pool cannot be created. \n For example, iprintman pool <pool_name> --add-printer <printer_name> ");
				// This path returns normally after logging; it does not exit.
				logger.severe("Pool" + targetArgs[0] + "not created");

			}

		} else if (DELETE_OPTION.equals(optionGroupCommand)) {
			// With --force the answer is forced to "y"; otherwise Util.readAnswer is asked only
			// while the stored answer is still "n".
			if (!line.hasOption("force")) {
				if (delConfirm.equals("n")) {
					String prompt = resourceBundle.getString("confirmation_for_deletion")
							+ " " + targetArgs[0] + " (Yes/No)?";
					logger.info(prompt);
					delConfirm = Util.readAnswer(prompt);
				} else {
					// DO nothing
				}
			} else {
				logger.info("deleteConfirm enabled because of force option");
				delConfirm = "y";
			}
			// Only "y" or "yes" in any letter case deletes; any other answer, including null,
			// prints the refusal and ends the process with status 0.
			if ("y".equalsIgnoreCase(delConfirm)
					|| "yes".equalsIgnoreCase(delConfirm)) {
				pool.deletePrinterPool(poolNameWithoutFdn);
				System.out.println(resourceBundle
						.getString("pool_deleted"));

			} else {
				logger.info("Not deleting Pool " + targetArgs[0]);
				System.out
						.println(resourceBundle.getString("pool_not_deleted") + targetArgs[0]);
				System.exit(0);

			}

		} else if (MODIFY_OPTION.equals(optionGroupCommand)) {

			pool.modify(userInputHashMap, poolNameWithoutFdn);
			System.out
					.println("The pool (" + poolNameWithoutFdn + ")" + " successfully modified.");

		} else if (LIST_OPTION.equals(optionGroupCommand)) {
			pool.list();

		}

		else if (INFO_OPTION.equals(optionGroupCommand)) {
			// Info lists the printers in the named pool rather than pool attributes.
			pool.listPrintersOnPool(poolNameWithoutFdn);
		} else {
			System.out.println(optionGroupCommand
					+ ": Invalid operation for target: " + target);
			logger.info("Exiting ");
		}

	}

	// make the commandline passed as an argument to Map object. This will be
	// used when modify is going to edit various attributes of the Pool.
	private HashMap formUserInputHashMap(CommandLine line) {
		logger.info("\n *** Entering with input Commandline : *** \n"
				+ line.toString() + "\n***\n");

		// Each parsed option is stored under its long name, with its value, or null when it takes
		// no argument. For example, --add-printer P1 besides the operation yields
		// {add-printer=P1}, and an option without a long name goes under the null key.
		@SuppressWarnings("unchecked")
		HashMap hashMapForCl = new HashMap(HASH_MAP_SIZE);
		@SuppressWarnings("unchecked")
		Iterator iterator = line.iterator();

		logger.info("iterating through the comandline options.");
		while (iterator.hasNext()) {
			String attrToModify = null;
			String newAttrValue = null;
			Option option = (Option) iterator.next();
			// the selected operation option is skipped, wherever it appears
			if (option.getLongOpt() != null && option.getLongOpt().equals(optionGroup.getSelected()))
				continue;
			attrToModify = option.getLongOpt();
			if (option.hasArg())
				if (option.getValue() != null)
					newAttrValue = option.getValue().toString();
			// The password value is kept out of the log, but it is still stored in the map.
			if (attrToModify != null && !(attrToModify.equals("password")))
				logger.info("Adding values : attrToModify=" + attrToModify
						+ ", newAttrValue=" + newAttrValue);
			// put replaces any earlier entry under the same key, so the last occurrence of a long
			// name wins.
			hashMapForCl.put(attrToModify, newAttrValue);
		}
		logger.info("\n *** Exiting");
		return hashMapForCl;
	}

}
