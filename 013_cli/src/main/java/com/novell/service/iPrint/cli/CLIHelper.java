/*
 * Abstract base for the command-line targets. It keeps one static option set that constructors and
 * addOptionalOption fill in. parse runs the arguments through the commons-cli BasicParser,
 * resolves the server, the user name (as an LDAP distinguished name) and the password, stores them
 * as a Credential in CredentialStore, and returns the CommandLine. Subclasses register their own
 * option group, override the addOptionalOption(boolean) hook and implement processCommand. The
 * displayResults overloads print single values or aligned tables. Options must be registered
 * before parse runs, because parse and displayHelp read the shared set.
 */
package com.novell.service.iPrint.cli;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPObjectStore;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.shared.iPrintException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.UnrecognizedOptionException;

public abstract class CLIHelper {

	/**
	 * Static, so options added by every helper instance collect in one set; it is both the parser
	 * input and the help listing.
	 */
	public static Options cmdLineoptions = new Options();
	/**
	 * Filled by parse from -s/--server or from the local host name; subclasses use it to address
	 * the target server.
	 */
	String server = null;
	String[] hosts = null;
	/**
	 * True when --accept-cert is given, and also set when no server option was given and the local
	 * host is used.
	 */
	boolean acceptCert = false;
	public static Level newLevel = null;
	String DATE_FORMAT = "yyyy-MM-dd hh:mm:ss zzz";
	private static Logger logger = Logger.getLogger(CLIHelper.class.getName());
	/**
	 * Reuses the CLI's bundle; every option description and usage text here is looked up by key in
	 * it.
	 */
	public static final ResourceBundle resourceBundle = IPrintManCLI.resourceBundle;

	private String lineSeparator = "\n";
	/**
	 * Usage banner that displayHelp prints before the option table; subclass constructors append
	 * their own usage text to it.
	 */
	StringBuilder header = new StringBuilder(lineSeparator).append(resourceBundle.getString("usageHeader")).append(lineSeparator).append(lineSeparator);

	/**
	 * Filled from --mimetype and --UserAgentVersion by parse; stays null when those options are
	 * absent.
	 */
	String mimeType = null;
	String userAgentVersion = null;

	/**
	 * Runs before any subclass constructor body, so -h/--help is registered for every target.
	 */
	CLIHelper() {
		logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());

		//Common options
		cmdLineoptions.addOption("h", "help", false, resourceBundle.getString("help"));
	}

	/**
	 * Add the rest of optional options, called by all the derived classes
	 * 
	 */

	public void addOptionalOption() {
		logger.info("Entering");

		//This acts as a header, and would print "Options:" 
		cmdLineoptions.addOption(null, "Options:", false, "");
		// Of these, -f, -w and --accept-cert are plain flags; the rest each take one argument.
		cmdLineoptions.addOption("f", "force", false, resourceBundle.getString("force"));
		cmdLineoptions.addOption("p", "passfile", true, resourceBundle.getString("passfile"));
		cmdLineoptions.addOption("P", "password", true, resourceBundle.getString("password"));
		cmdLineoptions.addOption("s", "server", true, resourceBundle.getString("server"));
		cmdLineoptions.addOption("u", "username", true, resourceBundle.getString("username"));
		cmdLineoptions.addOption("v", "verbose", true, resourceBundle.getString("verbose"));
		cmdLineoptions.addOption("w", "warnings", false, resourceBundle.getString("warnings"));
		cmdLineoptions.addOption(null, "accept-cert", false, resourceBundle.getString("accept_cert"));
		cmdLineoptions.addOption(null, "log-level", true, resourceBundle.getString("log_level"));
		cmdLineoptions.addOption("mime", "mimetype", true, resourceBundle.getString("mime_type"));
		cmdLineoptions.addOption("version", "UserAgentVersion", true, resourceBundle.getString("user_Agent_Version"));

		// Target-specific options are added after the common ones through this hook; the base
		// version adds nothing, and CLIdriverHelper overrides it.
		addOptionalOption(true);
		logger.info("Exiting");
	}

	/**
	 * An empty method, over-provision to be implemented 
	 * by the driverHelper (for ipsmd -d), used only for ipsmd options
	 * 
	 */

	public void addOptionalOption(boolean dummy) {
	}

	/**
	 * Parses the command line arguments using org.apache.commons.cli library.
	 * 
	 * @param 	args the command line arguments
	 * 
	 * @return 	Commandline object (org.apache.commons.cli)
	 * 
	 * @throws  iPrintException
	 */
	CommandLine parse(String args[]) throws iPrintException {
		logger.info("Entering");
		logger.info("commands are :- ");

		// Each argument is logged, but one that follows -P or --password is masked; e.g.
		// {"-P","secret"} logs "-P" then "********".
		for (int i = 0; i < args.length; i++) {
			//the value following -P/--password is not written to the log
			boolean isPassword = i > 0 && ("-P".equals(args[i - 1]) || "--password".equals(args[i - 1]));
			logger.info("command[" + i + "]--> is " + (isPassword ? "********" : args[i]));
		}

		BasicParser parser = new BasicParser();
		CommandLine cl;

		try {
			logger.info("Before BasicParser.parse");
			// With stopAtNonOption false, an unknown option raises a ParseException, which the
			// catch below turns into usage output.
			cl = parser.parse(cmdLineoptions, args, false);
			logger.info("After BasicParser.parse");

			// Help ends the process with status 0 before any server or credential work is done.
			if (cl.hasOption('h')) {
				logger.info("inside if ... could be help or error");
				logger.info("cl.getArgs()  " + Arrays.toString(cl.getArgs()));
				logger.info("cl.getArgs().length  " + cl.getArgs().length);
				displayHelp();
				System.exit(0); // graciously returning for --help, if not exits in error 
			}

			acceptCert = cl.hasOption("accept-cert") ? true : false;

			//Getting credential details from CLI and storing them in Credential Store
						
			String userName = null;
			String password = null;

			//figuring out the Server!
			
			//if hostanme option is given 
			if (cl.hasOption("hostname")) {
				logger.info("hostname option given");
				server = cl.getOptionValue("hostname");

				try {
					boolean result = Util.isValidIPAddress(server);
					if (! result) {
						System.exit(-1);
					}
				}
				catch (NumberFormatException e) {
					logger.log(Level.WARNING, "Not an IPAddress, may be DNS, continuing");
				}
				
			}

			//if hostanme option not given, take local host as default
			//and set accept-cert=true, else use the server hostname/IP provided
			else if (cl.hasOption('s') || cl.hasOption("server")) {

				if (cl.hasOption('s')) {
					server = cl.getOptionValue('s');
				}
				else if (cl.hasOption("server")) {
					server = cl.getOptionValue("server");
				}

				try {
					boolean result = Util.isValidIPAddress(server);
					if (result) {
						// A valid IP address is replaced by its reverse-resolved host name, so the
						// credential and log carry a name rather than an address.
						server = InetAddress.getByName(server).getHostName();
					} 
					else {
						System.exit(-1);
					}
				}
				catch (NumberFormatException e) {
					logger.log(Level.WARNING, "Not an IPAddress, may be DNS, continuing");
				}
				catch (UnknownHostException e) {
					logger.log(Level.SEVERE, "Unable to get host name from the given IP adrress");
					System.out.println("ERROR: Unable to get host name from the given IP adrress");
					System.exit(-1);
				}


			} 
			else {
				// With no server option, the local host is targeted, and acceptCert is turned on
				// as if --accept-cert had been given.
				acceptCert = true;
				try {

					// The local address is fetched and then reverse-resolved to a host name;
					// failure of either step exits with -1 after advising -s/--server.
					server = InetAddress.getLocalHost().getHostAddress();
					server = InetAddress.getByName(server).getHostName();
				} catch (UnknownHostException e) {
					logger.log(Level.SEVERE, " LocalHostAddress could not be retrieved.", e);
					System.out.println("Unable to resolve local host. Please use --server OR -s OPTION and try again.");
					System.exit(-1);
				}

				logger.info("Server option not given, taking default as server = " + server);

			}

			logger.info("Server: " + server);

			// The user name comes from -u/--username; otherwise the user is prompted, after being
			// told which server needs authentication.
			if (cl.hasOption('u') || cl.hasOption("username")) {
				if (cl.hasOption('u')) {
					userName = cl.getOptionValue('u');
				}
				else {
					userName = cl.getOptionValue("username");
				}
			} 
			else {
				System.out.println("Authentication required for " + server);
				userName = Util.prompt("user name");
			}
			
			// A missing name, such as a null prompt result, exits with status 0xFF.
			if (null == userName) {
				System.out.println("Error: User Name not provided");
				System.exit(0xFF);
			}
			else {
				// if not an FDN ( distinguished name )
				// attempt to look up the username in LDAP to get the FDN
				if (!Util.isFDN(userName)) {
					try {
						String fdn = LDAPObjectStore.getDN(server, null, userName, null);

						if (fdn != null) {
							String notice = "The user name provided was found in the following context: " 
									+ fdn.substring(fdn.indexOf(',') + 1) + "\n" + "   For future reference, the LDAP "
									+ "distinguished name is the preferable format.\n      " + "(example: cn=admin,ou"
									+ "=unit,o=organization)";
							System.out.println(notice);
							userName = fdn;
						}
						else {
							String notice =  "Conversion to FDN failed. Either the search failed to find any entry" +
							" or there are multiple users with this name.";
							
							notice += "\n For future reference, the LDAP " +
								"distinguished name is the preferable format.\n      " +
								"(example: cn=admin,ou=unit,o=organization)";

							System.out.println(notice);
							System.exit(-1);
						}
						
					} catch (LDAPCertException e) {
						logger.log(Level.SEVERE,"Could not canonicalize the userName",e);
						System.out.println("Conversion to FDN failed");
						System.exit(-1);
					} catch (ObjectStoreException e) {
						logger.log(Level.SEVERE,"Could not canonicalize the userName",e);
						System.out.println("Conversion to FDN failed");
						System.exit(-1);
					} catch (NamingException e) {
						logger.log(Level.SEVERE,"Could not canonicalize the userName",e);
						System.out.println("Conversion to FDN failed");
						System.exit(-1);
					}
				}
			}

			// Password precedence is -P, then --passfile, then IPRINTMAN_PASSWORD, then an
			// interactive prompt. If the passfile cannot be read, an error is reported and the
			// process exits.
			if (cl.hasOption('P') || cl.hasOption("password")) {
				System.out.println("Warning: using -P or --password is insecure.");
				if (cl.hasOption('P')) {
					password = cl.getOptionValue('P');
				}
				else {
					password = cl.getOptionValue("password");
				}
			}
			else if (password == null && cl.hasOption('p')) {
				// The password file's contents become the password; a read failure exits rather
				// than falling through to the environment or the prompt.
				try {
					password = Util.readFileAsString(cl.getOptionValue('p'));
				}
				catch (IOException e) {
					password = null;
					logger.log(Level.SEVERE, "Unable to read password file " + cl.getOptionValue('p'), e);
					System.out.println("ERROR: Unable to read password file " + cl.getOptionValue('p'));
					System.exit(-1);
				}
			}
			else if (password == null) {
				// getenv may throw SecurityException; it is logged, and password stays null, so
				// the prompt below takes over.
				try {
					password = System.getenv("IPRINTMAN_PASSWORD");
				}
				catch (SecurityException e) {
					logger.log(Level.INFO, "Ignoring SecurityException. Might not have env variable set.", e);
				}
			}

			// Whichever source left the password null, the user is prompted for it last.
			if (null == password) {
				System.out.println("Authentication required for " + server);
				password = Util.prompt("password");
			}

			//if mime-type option is given
			if (cl.hasOption("mime")) {
				mimeType = cl.getOptionValue("mime");
			}

			//if UserAgentVersion option is given
			if (cl.hasOption("version")) {
				userAgentVersion = cl.getOptionValue("version");
			}

			//store it in credential store
			Credential toStore = new Credential(server, userName, password, server);

			CredentialStore.CREDENTIALSTORE.storeCredentials(toStore);

			return cl;

		} catch (ParseException pe) {
			logger.info("ParseException caught, calling displayHelp");
			logger.log(Level.SEVERE, "ParseException", pe);

			//Check to see if a user is still using the "--xml-import" option
			if (pe instanceof UnrecognizedOptionException
					&& ((UnrecognizedOptionException) pe).getOption().equals("--xml-import")) {
				System.out.println(pe.getLocalizedMessage());
				System.out.println("From OES11 onwards, this is supported through /opt/novell/iprint/bin/ipsmd command." 
						+ "\nEx :: /opt/novell/iprint/bin/ipsmd -x <XML file name>.\n   This command helps to import XML file that characterizes the database");
				System.exit(-1);
			}

			// Every other parse error prints usage and ends the process with -1.
			displayHelp();
			System.exit(-1);
			logger.info("Unknown Error (not caught), returning null");
			return null;
		}
	}

	protected void displayHelp() {

		HelpFormatter formatter = new HelpFormatter ();
		// HelpFormatter gets width 150, a syntax line of just a newline and a space, the bundle's
		// "commands" text as the header, an empty footer and autoUsage off.
		StringBuilder cmdLineSyntax = new StringBuilder(lineSeparator).append(" ");

		System.out.print(header.toString());
		formatter.printHelp(150, cmdLineSyntax.toString(), resourceBundle.getString("commands"), cmdLineoptions, "", false);
	}

	/**
	 * Calls appropriate methods of the corresponding classes for the
	 * commands/options successfully parsed
	 */
	abstract void processCommand(String target, String targetArg[], CommandLine cl)
	throws ParseException, iPrintException, ObjectStoreException, LDAPCertException, NamingException, IPPException;

	/**
	 * Display success (int) message
	 * @param posJobId
	 */
	void displayResults(int posJobId) {
		System.out.println(posJobId);
	}

	/**
	 * Display the message to be printed (error/warning etc.) 
	 * @param msg
	 */
	void displayResults(String msg) {
		System.out.println(msg);
	}

	/**
	 * Pretty print sub-functions
	 */
	void displayResults(String[][] cArray) {
		// The column count comes from row 0, so later rows may not have more cells than the first.
		// Cells are trimmed in place, which changes the caller's array, and widths[j] ends as the
		// longest trimmed cell in column j. Null cells count as length 0.
		int widths[] = new int[cArray[0].length];
		int i;
		int j;

		for (i = 0; i < cArray.length; i++) {
			for (j = 0; j < cArray[i].length; j++) {
				if (cArray[i][j] != null) {
					cArray[i][j] = cArray[i][j].trim();

					if (widths[j] < cArray[i][j].length()) {
						widths[j] = cArray[i][j].length();
					}
				}
			}
		}

		for (i = 0; i < cArray.length; i++) {
			for (j = 0; j < cArray[i].length; j++) {
				System.out.print(" ");
				String value = cArray[i][j];
				int valueLength = 0;

				if (value != null) {
					valueLength = value.length();
					System.out.print(value);
				}

				// Each cell is padded to its column width plus two; e.g. a 3-character value in a
				// column 7 wide gets pad(6).
				System.out.print(Util.pad((widths[j] - valueLength) + 2)); //padding "+2" 2 spaces
			}

			System.out.println();
		}
	}
}
