/*
 * Parses and runs the profile target's command line. The no-arg constructor registers a required
 * group holding the mutually exclusive list and import actions, together with source-server
 * credential options and an overwrite flag, and processCommand dispatches on whichever action was
 * chosen. Listing builds a Profile on the target server, gathers its driver profiles for every
 * platform or for the OS types matching a platform argument, and prints them as a header-plus-rows
 * table. Importing resolves the source server, then the username, then the password, registers
 * that credential, and copies profiles from a source Profile into the target one. Many failure
 * paths end the process with System.exit rather than throwing.
 */
package com.novell.service.iPrint.cli;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPObjectStore;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.iprntman.IprintManUtil;
import com.novell.service.iPrint.iprntman.Profile;
import com.novell.service.iPrint.shared.DriverProfile;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.iPrintException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.ParseException;

/**
 * CLIprofileHelper handles all command-line processing for the "target --profile"
 */
public class CLIprofileHelper extends CLIHelper {
	/**
	 * Group whose selected option processCommand dispatches on; the no-arg constructor fills it,
	 * while the protected constructor replaces it with the caller's group.
	 */
	OptionGroup optionGroup = new OptionGroup();

	/**
	 * @param server
	 * @param optionGroup
	 */
	protected CLIprofileHelper(String server, OptionGroup optionGroup) {
		// Builds no options and no usage header, so cmdLineoptions and header stay as the
		// superclass leaves them.
		this.server = server;
		this.optionGroup = optionGroup;
	}

	/**
	 * Shared by all instances; each no-arg construction resets its level from the formatter.
	 */
	private static Logger logger = Logger.getLogger("CLIprofileHelper");

	CLIprofileHelper() {
		Level l = IPrintManLogMessageFormatter.getNewLevel();
		logger.setLevel(l);

		// The value is optional, so a bare --list gives a null option value, which
		// listDriverProfiles treats as "all platforms".
		Option list = new Option("l", "list", true, resourceBundle.getString("list_profile"));
		// when no tuplet is provided
		list.setOptionalArg(true);

		// A bare --import leaves the profile-name filter as an empty list.
		Option imp = new Option(null, "import", true, resourceBundle.getString("import"));
		imp.setOptionalArg(true);

		Option sourceServer = new Option(null, "source-server", true, resourceBundle.getString("sourceServer"));
		Option sourceUserName = new Option(null, "source-username", true, resourceBundle.getString("sourceUserName"));
		Option sourcePassword = new Option(null, "source-password", true, resourceBundle.getString("sourcePassword"));

		Option overwrite = new Option(null, "overwrite", false, resourceBundle.getString("overwrite"));

		// profile import or list
		optionGroup.addOption(list);
		optionGroup.addOption(imp);

		// optional args
		cmdLineoptions.addOption(sourceServer);
		cmdLineoptions.addOption(sourceUserName);
		cmdLineoptions.addOption(sourcePassword);
		cmdLineoptions.addOption(overwrite);

		// Marking the group required makes parsing fail unless one of list or import is present;
		// being a group, it also rejects both at once.
		optionGroup.setRequired(true);
		cmdLineoptions.addOptionGroup(optionGroup);

		header.append(resourceBundle.getString("profileTargetUsage"));
	}

	@Override
	public void processCommand(String target, String[] args, CommandLine line)
			throws ParseException, iPrintException, ObjectStoreException, LDAPCertException, NamingException {

		if (line == null)
			throw new iPrintException("Command line object is null");

		// Dispatches on the chosen option; a selection matching neither branch does nothing.
		String selected = optionGroup.getSelected();

		if (selected.equals("list")) {
			listDriverProfiles(line.getOptionValue("list"), selected);

		} else if (selected.equals("import")) {
			importProfiles(line);
		}

	}

	/**
	 * Order matters: the source server is resolved first because both the username prompt and the
	 * DN lookup use it. The credential is then put in CredentialStore.CREDENTIALSTORE before
	 * either Profile is built or copied.
	 */
	private void importProfiles(CommandLine line) throws iPrintException, LDAPCertException, ObjectStoreException,
			NamingException {
		String sourceServer = getSourceServerAddress(line);

		String sourceUserName = getSourceUserName(line, sourceServer);

		String sourcePassword = getSourcePassword(line, sourceServer);

		List<String> pf = getFilteredProfileNames(line);

		// The source server is passed in both the first and the last position of the credential.
		Credential sourceCred = new Credential(sourceServer, sourceUserName, sourcePassword, sourceServer);

		CredentialStore.CREDENTIALSTORE.storeCredentials(sourceCred);

		Profile sp = new Profile(sourceServer);
		Profile tp = new Profile(server);

		// Overwrite depends only on the flag being present; it takes no value.
		boolean ow = line.hasOption("overwrite");

		try {
			// A false result from copy prints the failure message and exits with -1, and an
			// IPPException is rethrown wrapped in iPrintException.
			if (tp.copy(sp, ow, pf)) {
				System.out.println(resourceBundle.getString("profileMigrateSuccess"));
			} else {
				System.out.println(resourceBundle.getString("profileMigrateFailure"));
				System.exit(-1);
			}
		} catch (IPPException e) {
			throw new iPrintException(e);
		}
	}

	/**
	 * Splits the import value on commas and trims each piece, dropping blanks; for example " a, ,b
	 * " yields ["a","b"]. A missing value yields an empty list.
	 */
	private List<String> getFilteredProfileNames(CommandLine line) {
		List<String> pf = new ArrayList<String>();

		if (line.hasOption("import")) {
			if (line.getOptionValue("import") != null) {
				String[] s = line.getOptionValue("import").trim().split(",");
				for (String s1 : s) {
					if (s1.trim().length() > 0)
						pf.add(s1.trim());
				}
			}
		}

		return pf;
	}

	/**
	 * Displays the list of Profiles on the target PM of the specified platform
	 *
	 * @param p
	 *            platform, or null/empty for all profiles
	 * @param selected
	 * @throws iPrintException
	 */
	private void listDriverProfiles(String p, String selected) throws iPrintException {

		// A null or all-whitespace platform both end up empty and select the "all profiles"
		// branch.
		String platform = "";
		if (null != p) {
			platform = p.trim();
		}

		List<DriverProfile> dp = new ArrayList<DriverProfile>();
		Profile p1 = new Profile(server);

		if (platform.isEmpty()) {
			logger.info("Listing all driver Profiles");
			dp = p1.getAllDriverProfiles();
		} else {
			// Unchecked cast of the OS-type list; the profiles for each matching OS type are
			// appended in turn to the same list.
			List<ResourceOSType> ros = (List<ResourceOSType>) (List) IprintManUtil.getOsTypes(platform);
			for (ResourceOSType os : ros) {
				dp.addAll(p1.getDriverProfiles(true, os));
			}
		}

		// convertToArray exits if the list is null, which can only come from getAllDriverProfiles,
		// since the per-platform branch appends to a freshly allocated list.
		String[][] out = convertToArray(dp);

		displayResults(out);

	}

	/**
	 * Precedence: the --source-password option, then the IPRINTMAN_SOURCE_PASSWORD environment
	 * variable, then an interactive prompt. A password that is still null after all three exits
	 * with -1.
	 */
	private String getSourcePassword(CommandLine line, String sourceServer) {
		String sourcePassword = null;

		if (line.hasOption("source-password")) {
			logger.warning("Warning: using --source-password is insecure.");
			sourcePassword = line.getOptionValue("source-password");
		} else {
			sourcePassword = System.getenv("IPRINTMAN_SOURCE_PASSWORD");

			if (null == sourcePassword) {
				System.out.println("Authentication required for " + sourceServer);
				sourcePassword = Util.prompt("password");
			}
		}

		if (null == sourcePassword) {
			System.out.println("ERROR: Requires Password for the Source Server");
			System.exit(-1);
		}

		return sourcePassword;
	}

	/**
	 * Takes the username from --source-username or a prompt. A null name exits with 255. A name
	 * not in FDN form is looked up as an LDAP DN on the source server, and a found DN replaces it;
	 * a failed or ambiguous lookup, or any LDAP error, exits with -1.
	 */
	private String getSourceUserName(CommandLine line, String sourceServer) {
		String sourceUserName = "";

		if (line.hasOption("source-username")) {
			sourceUserName = line.getOptionValue("source-username");
		} else {
			System.out.println("Authentication required for " + sourceServer);
			sourceUserName = Util.prompt("User Name for " + sourceServer);
		}

		if (null == sourceUserName) {
			System.out.println("Error: User Name not provided");
			System.exit(255);
		} else {
			if (!Util.isFDN(sourceUserName)) {
				String tmpSourceUserName = null;
				// Canonicalize the username
				try {
					tmpSourceUserName = LDAPObjectStore.getDN(sourceServer, null, sourceUserName, null);

					if (tmpSourceUserName != null) {
						// Context is the text after the first comma, so "cn=admin,ou=unit,o=org"
						// gives "ou=unit,o=org". With no comma, indexOf returns -1 and the whole
						// DN is shown.
						String context = tmpSourceUserName.substring(tmpSourceUserName.indexOf(',') + 1);

						System.out
								.println("The user name provided was found in the following context: "
										+ context
										+ "\n   For future reference, the LDAP distinguished name is the preferable format.\n      (example: cn=admin,ou=unit,o=organization)");

						sourceUserName = tmpSourceUserName;
					} else {
						String msg = "Conversion to FDN failed. Either the search failed to find any entry or there are multiple users with this name."
								+ "\n For future reference, the LDAP distinguished name is the preferable format.\n      (example: cn=admin,ou=unit,o=organization)";
						System.out.println(msg);
						System.exit(-1);
					}
				} catch (LDAPCertException e) {
					logger.log(Level.SEVERE, "Could not canonicalize the Source Username", e);
					System.out.println("Conversion to FDN failed");
					System.exit(-1);
				} catch (ObjectStoreException e) {
					logger.log(Level.SEVERE, "Could not canonicalize the Source Username", e);
					System.out.println("Conversion to FDN failed");
					System.exit(-1);
				} catch (NamingException e) {
					logger.log(Level.SEVERE, "Could not canonicalize the Source Username", e);
					System.out.println("Conversion to FDN failed");
					System.exit(-1);
				}
			}
		}
		return sourceUserName;
	}

	/**
	 * --source-server is required, and without it the process exits with -1. When
	 * Util.isValidIPAddress accepts the value, it is replaced by the host name InetAddress reports
	 * for it; when it returns false, the process exits with -1 silently. A NumberFormatException
	 * from that check is taken to mean a DNS name, and the value is returned unchanged.
	 */
	private String getSourceServerAddress(CommandLine line) {
		String sourceServer = "";

		if (line.hasOption("source-server")) {
			sourceServer = line.getOptionValue("source-server");

			try {
				if (Util.isValidIPAddress(sourceServer)) {
					InetAddress addr = InetAddress.getByName(sourceServer);

					sourceServer = addr.getHostName();
				} else {
					System.exit(-1);
				}
			} catch (NumberFormatException nFE) {
				logger.log(Level.WARNING, sourceServer + " Not an IPAddress, may be DNS, continuing");
			} catch (UnknownHostException uHE) {
				logger.log(Level.SEVERE, "Unable to get host name from the given IP adrress:" + sourceServer);
				System.out.println("ERROR: Unable to get host name from the given IP adrress:" + sourceServer);
				System.exit(-1);
			}
		} else {
			logger.log(Level.SEVERE, "Source Server Address Required");
			System.out.println("ERROR: Source Server Address Required");
			System.exit(-1);
		}

		return sourceServer;
	}

	/**
	 * @param v
	 *            list of DriverProfiles
	 * @return array of Strings containing the attributes of the DriverProfiles
	 */
	private String[][] convertToArray(List<DriverProfile> v) {
		// Builds a table whose first row is the column header, followed by one row per profile; a
		// null list prints a message and exits with status 0.
		logger.info("Entering");
		if (v == null) {
			System.out.println("No profiles found");
			logger.info("Exiting, no profiles found");
			System.exit(0);
		}

		// Sized as list size plus one for the header, with five columns; three profiles give a 4x5
		// table.
		String[][] out = new String[v.size() + 1][5];
		out[0] = new String[] { "Platform", "DriverName", "Name", "PrinterModel", "ProfileTimeStamp" };

		for (int i = 0; i < v.size(); i++) {
			out[i + 1] = new String[] { v.get(i).getResourceOS().toString(), v.get(i).getDriverName(),
					v.get(i).getProfileName(), v.get(i).getPrinterModel(), v.get(i).getDate() };
		}

		logger.info("Exiting");
		return out;
	}

}
