/*
 * Driver-target commands for the CLI. The constructor registers -d/--delete, -i/--info, -l/--list,
 * --upload and --download as one OptionGroup, so only one can be chosen, and appends the driver
 * usage text to the header. addOptionalOption(boolean) adds the --from-ppd and --from-ids-zip
 * upload sources. processCommand takes the group's selection, checks targetArg (repository at
 * index 0, driver at index 1), builds a Driver for the server and repository, and runs the
 * matching operation. Results are printed through displayResults and the toArray converters, and
 * user errors end the process.
 */
package com.novell.service.iPrint.cli;

import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.iprntman.Driver;
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;

import java.io.IOException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.ParseException;

/**
 * Command Line Interface Helper class for entire Driver targets.
 * 
 */

public class CLIdriverHelper extends CLIHelper {

	/**
	 * This class uses its own logger and "MessageBundle" bundle; they hide the CLIHelper fields of
	 * the same names.
	 */
	private static Logger logger = Logger.getLogger("com.novell.service.iPrint.iprntman.CLIdriverHelper");
	public static final ResourceBundle resourceBundle = ResourceBundle.getBundle("MessageBundle");
	/**
	 * Added to the shared options by the no-argument constructor, so the choice among its options
	 * is read from it after parsing.
	 */
	OptionGroup optionGroup = new OptionGroup();
	/**
	 * "n" means the user must still confirm a delete; --force sets "y". The final answer is
	 * checked case-insensitively against "y" and "yes".
	 */
	String delConfirm = "n";

	/**
	 *	Creates a helper for a known server and option group
	 *
	 */
	protected CLIdriverHelper(String server, OptionGroup optionGroup) {
		// This constructor registers no options; it takes an existing group and a server that was
		// already resolved, so parse is not needed to set the server.
		this.server = server;
		this.optionGroup = optionGroup;
	}

	/**
	 * Defines the command line options available for driver targets
	 * with support to an optional command.
	 * 
	 */
	CLIdriverHelper() {
		logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());	//Logger Level

		//Compulsory options other than common
		Option delete = new Option("d", "delete", false, resourceBundle.getString("delete_driver"));
		Option info = new Option("i", "info", false, resourceBundle.getString("info_driver"));
		Option list = new Option("l", "list", false, resourceBundle.getString("list_driver"));
		Option upload = new Option(null, "upload", false, resourceBundle.getString("upload_driver"));
		Option download = new Option(null, "download", true, resourceBundle.getString("download_driver"));

		// The five operations share one group, so the parser rejects a command line that names two
		// of them.
		optionGroup = new OptionGroup();
		optionGroup.addOption(delete);
		optionGroup.addOption(info);
		optionGroup.addOption(list);
		optionGroup.addOption(upload);
		optionGroup.addOption(download);
		cmdLineoptions.addOptionGroup(optionGroup);

		// displayHelp will show the driver usage after the common banner.
		header.append(resourceBundle.getString("driverTargetUsage"));

	}

	/**
	 * Setup optional options for Driver Targets for Commander class.
	 * 
	 */
	@SuppressWarnings("static-access")
	public void addOptionalOption(boolean fromPrinter) {
		// super here is the empty base hook, so this method only adds the upload source options.
		super.addOptionalOption(fromPrinter);

		//The upload source options are built with the OptionBuilder class.
		OptionBuilder.hasArg();
		// OptionBuilder keeps static state: the hasArg, argument name, long name and description
		// calls must come right before create, which uses them and resets them for the next
		// option.
		OptionBuilder.withArgName("arg");
		OptionBuilder.withLongOpt("from-ppd");
		OptionBuilder.withDescription(resourceBundle.getString("from_ppd_driver"));
		Option fromPPD = OptionBuilder.create(null);

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("arg");
		OptionBuilder.withLongOpt("from-ids-zip");
		OptionBuilder.withDescription(resourceBundle.getString("from_ids_zip_driver"));
		Option fromIDSZip = OptionBuilder.create(null);

		cmdLineoptions.addOption(fromPPD);
		cmdLineoptions.addOption(fromIDSZip);

	}

	/**
	 * Execute the commands by calling Driver constructor, therefore
	 * methods and classes required to process the related driver command specified.
	 * After processing the specific command will display the results, for the same.
	 * 
	 * Commands: list, info, download, delete, upload 
	 * were parsed and will be executed.
	 * @throws iPrintException 
	 * @throws LDAPCertException 
	 * 
	 */
	public void processCommand(String target, String targetArg[], CommandLine cl)
	throws ParseException, iPrintException, ObjectStoreException, LDAPCertException {
		logger.info("Entering");

		logger.info("Args are:");
		logger.info("target-->" + target);

		for (int i = 0; i < targetArg.length; i++) {
			logger.info("target[" + i + "]-->" + targetArg[i]);
		}

		logger.info("targetArg length is : " + targetArg.length);

		//CLIHelper takes care of server, UserName and Password
		String optionGroupCommand = optionGroup.getSelected();

		logger.info("optionGroupCommand is " + optionGroupCommand);

		if (null != optionGroupCommand) {
			cl.getOptionValue(optionGroupCommand);
		} 
		else {
			logger.severe("ParseException was not thrown by BasicParser.parse !!! Why, please re-check");
			displayHelp();
			System.exit(-1);
		}

		// Every listed operation needs a repository name in targetArg[0]; without one the process
		// exits with status 0xFF.
		if (null == targetArg[0]
		                      && ("list".equals(optionGroupCommand) || "info".equals(optionGroupCommand) 
		                    		  || "delete".equals(optionGroupCommand) || 
		                    		  "upload".equals(optionGroupCommand) || "download".equals(optionGroupCommand))) {
			logger.severe("Repository Name is Empty ");
			System.out.println("Repository: , Driver Target: ");
			System.out.println("Operation '" + optionGroupCommand + "' requires a target instance to be specified.");
			System.exit(0xFF);
		}
		else if (null != targetArg[0]) {
			// A present but null driver name is allowed only for list and upload; info, delete and
			// download exit with 0xFF.
			if (targetArg.length > 1 && null == targetArg[1]) {
				System.out.println("Repository: " + targetArg[0 ] + ", Driver Target: " + "");

				if ("info".equals(optionGroupCommand) || "delete".equals(optionGroupCommand)
						|| "download".equals(optionGroupCommand)) {
					System.out.println("Operation '" + optionGroupCommand + "' requires a target instance to be specified.");
					System.exit(0xFF);
				}
			}
			else if (targetArg.length > 1) {
				System.out.println("Repository: " + targetArg[0] + ", Driver Target: " + targetArg[1]);
			}
		}

		// targetArg[1] is read only when the array has a second slot.
		logger.info("params for Driver constructor are - server: " + server + ", repos: " + targetArg[0] + ", driver: " + (targetArg.length > 1 ? targetArg[1] : null));

		// One Driver, bound to the server and repository, serves every operation below.
		Driver d = new Driver(server, targetArg[0]);

		// A delete needs confirmation unless --force is given, in which case delConfirm is set to
		// "y" and no prompt appears.
		if ("delete".equals(optionGroupCommand)) {
			// deleteConfirm := only if no force option

			if (!cl.hasOption("force")) {
				if (delConfirm.equals("n")) {
					String deleteConfPrompt = "Are you sure you want to delete the driver " + targetArg[1] + " (Yes/No)?";

					logger.info(deleteConfPrompt);

					//TODO: Is this the way to be done, or use BufferedReader?
					delConfirm = Util.readAnswer(deleteConfPrompt);
				}
			}
			else {
				logger.info("deleteConfirm enabled because of force option");
				delConfirm = "y";
			}

			// Only "y" or "yes" in any case deletes; e.g. "Yes" deletes, while "no" or an empty
			// answer exits with status 0.
			if (!"y".equalsIgnoreCase(delConfirm) && !"yes".equalsIgnoreCase(delConfirm)) {
				//exit
				logger.info("Not deleting driver " + targetArg[1]);
				System.out.println("Not deleting driver " + targetArg[1]);
				System.exit(0);
			}
			else {
				d.delete(targetArg[1]);
				System.out.println("Driver ( " + targetArg[1] + " ) deleted successfully");
			}
		}
		else if ("list".equals(optionGroupCommand)) {
			//-l is just used to give the list of drivers.
			System.out.println("Drivers in repository " + targetArg[0] + " on server " + server);

			// The list is shown as a Name/Size/Version table.
			displayResults(toArray(d.list()));
		}
		else if ("info".equals(optionGroupCommand)) {
			// With only a repository argument, info gets null for both the driver and the
			// repository.
			String targetDriver = null;
			String repositoryName = null;

			if (targetArg.length > 1) {
				targetDriver = targetArg[1];
				repositoryName = targetArg[0];
			}

			displayResults(toArray(d.info(targetDriver, repositoryName)));
		}
		else if ("upload".equals(optionGroupCommand)) {
			String fromSysOptionGrp = "from-system";
			String fromINFOptionGrp = "from-inf";
			String fromPPDOptionGrp = "from-ppd";
			String fromIDSZipOptionGrp = "from-ids-zip";
			String fromFilePath = null;

			String iOptionValue = cl.hasOption(fromSysOptionGrp) ? cl.getOptionValue(fromSysOptionGrp) : null;
			String infOptionValue = cl.hasOption(fromINFOptionGrp) ? cl.getOptionValue(fromINFOptionGrp) : null;
			String ppdOptionValue = cl.hasOption(fromPPDOptionGrp) ? cl.getOptionValue(fromPPDOptionGrp) : null;
			String idsOptionValue = cl.hasOption(fromIDSZipOptionGrp) ? cl.getOptionValue(fromIDSZipOptionGrp) : null;

			//Error Check, one of --from-system, --from-inf, --from-ppd, --from-ids-zip must be given
			if (iOptionValue == null && infOptionValue == null && ppdOptionValue == null && idsOptionValue == null) {
				System.out.println("Error: --upload requiers exactly one of --from-{system,inf,ppd,ids-zip}");
				logger.info("Error: --upload requiers exactly one of --from-{system,inf,ppd,ids-zip}");
				System.exit(0xFF);
			}
			else {
				int uploadType = 0;

				if (ppdOptionValue != null) {
					uploadType = Driver.PPD_UPLOAD;
					fromFilePath = ppdOptionValue;
				} 
				else if (idsOptionValue != null) {
					uploadType = Driver.ZIP_UPLOAD;
					fromFilePath = idsOptionValue;
				}
				else {
					//TODO Unlnown uploadType... 
					System.out.println("Unlnown uploadType");
					logger.info("Unlnown uploadType");
				}

				try {
					//driverResourceUri stays null unless a driver target is given
					String driverResourceUri = null;

					// The driver resource URI is the optional second target argument; otherwise
					// upload receives null.
					if (targetArg.length > 1) {
						logger.info("targetArg.length is : " + targetArg.length);
						driverResourceUri = targetArg[1];
					}

					d.upload(uploadType, fromFilePath, driverResourceUri);
					System.out.println("Driver uploaded successfully");
				}
				catch (IOException ex) {
					logger.info("Unable to read/write: " + fromFilePath);
					System.out.println("Repository: , Driver Target: ");
					System.out.println("Unable to open .ppd file for reading: " + fromFilePath);
					System.exit(-1);
				}
				catch (iPrintException e) {
					//library error: file cannot be read
					if (e.getLibError() == iPrintErrors.iPRINT_FILE_NOT_READABLE) {
						System.out.println(resourceBundle.getString("unable_to_read_file") + " " + fromFilePath);
						System.exit(-1);
					}
					else {
						throw e;
					}
				}
			}
		}
		else if ("download".equals(optionGroupCommand)) {
			// The --download argument is the local file path, and the driver name comes from
			// targetArg[1].
			String downloadTarget = cl.getOptionValue("download");

			try {
				d.download(targetArg[1], downloadTarget);
				System.out.println("Driver downloaded successfully");
			}
			catch (IOException ex) {
				logger.info("Unable to read/write: " + downloadTarget);
				System.out.println("Unable to open file " + downloadTarget);
				System.exit(-1);
			}
			catch (iPrintException e) {
				//library error: file already exists
				if (e.getLibError() == iPrintErrors.iPRINT_FILE_ALREADY_EXISTS) {
					System.out.println(resourceBundle.getString("file_already_exists"));
					System.exit(-1);
				}
				else {
					throw e;
				}
			}
		}
	}

	/**
	 * To display toString() for driver info
	 */
	public String[][] toArray(PrinterDriverInfo pdinfo) {
		logger.log(Level.WARNING, "Entering", pdinfo);

		// When no info is returned, a notice is printed and the seven labels come back with empty
		// values, so the table shape stays the same.
		if (pdinfo == null) {
			System.out.println("No Driver Information retrieved");
			String pi[][] = { { "Name", "" }, { "RepositoryName", "" }, { "URI", "" }, { "DateTimeAtAdd", "" }, { "Size", "" }, { "DocumentFormat", "" }, { "Version", "" } };
			logger.log(Level.INFO, "Exiting", pi);

			return pi;
		}

		// Seven label/value rows; the integer size is turned into text so every cell is a String.
		String pi[][] = { { "Name", pdinfo.getDriverName() }, { "RepositoryName", pdinfo.getRepositoryName() }, { "URI", pdinfo.getResourceURI() }, { "DateTimeAtAdd", pdinfo.getDateTimeAtAdd() }, { "Size", new Integer(pdinfo.getSize()).toString() }, { "DocumentFormat", pdinfo.getDocumentFormat() }, { "Version",
				pdinfo.getVersion() }, };

		logger.log(Level.INFO, "Exiting", pi);

		return pi;
	}

	/**
	 * To display the least details in a readable format for all the drivers
	 * in a specified repository
	 *
	 *@param drivers[]
	 */
	private String[][] toArray(PrinterDriverInfo[] drivers) {
		// A null list prints a notice and ends the process with status 0; an empty array gives
		// just the header row.
		if (drivers == null) {
			System.out.println("No drivers found.");
			logger.info("Exiting, no driver found");
			System.exit(0);
		}

		// Each of the 5-slot rows is replaced by a 3-element array. The 3-cell header row
		// therefore fixes the column count in displayResults; e.g. two drivers give three rows of
		// three cells.
		String[][] pi = new String[drivers.length + 1][5];

		pi[0] = new String[] { "Name", "Size", "Version" };

		for (int i = 0; i < drivers.length; i++) {
			pi[i+1] = new String[] { drivers[i].getDriverName(), new Integer(drivers[i].getSize()).toString(), drivers[i].getVersion() };
		}

		return pi;
	}
}
