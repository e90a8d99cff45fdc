package com.novell.service.iPrint.cli;

import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.IPrintmanTrustManager;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.service.iPrint.iprntman.ManageCertificates;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.ResourceBundle;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.cli.AlreadySelectedException;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;

/**
 * Start class of the command line tool:
 * iprntman &lt;target&gt; [name ...] &lt;operation&gt; [options].
 * It picks the helper of the target, parses the command line with it, and runs the operation,
 * installing a server certificate and running it once more when the certificate was not trusted.
 * Exit codes: 0 on success, -1 (255) on an error or a wrong command line.
 */
public class IPrintManCLI {

	/**
	 * The messages and help texts of the tool, read by every helper through CLIHelper.
	 */
	public static ResourceBundle resourceBundle = ResourceBundle.getBundle("MessageBundle");

	private static Logger logger = Logger.getLogger(IPrintManCLI.class.getName());

	/** Parent of the loggers of the tool and the library; the JDK's own loggers stay quiet. */
	private static final Logger PACKAGE_LOGGER = Logger.getLogger("com.novell");

	/**
	 * Runs one command and exits with its status.
	 * @param args target, names and options
	 */
	public static void main(String[] args) {
		// Nothing is logged unless -w, -v or --log-level asks for it.
		setLogLevel(Level.OFF);

		CLIHelper helper = args.length == 0 ? null : createHelper(args[0]);
		if (helper == null) {
			System.out.println(resourceBundle.getString("usageHeader"));
			System.exit(-1);
		}
		helper.addOptionalOption();

		for (String arg : args) {
			if ("-h".equals(arg) || "--help".equals(arg)) {
				helper.displayHelp();
				System.exit(0);
			}
		}
		// Every target needs exactly one operation; a missing one is a parse error (help, -1).
		for (Option option : CLIHelper.cmdLineoptions.getOptions()) {
			OptionGroup group = CLIHelper.cmdLineoptions.getOptionGroup(option);
			if (group != null && !group.isRequired()) {
				group.setRequired(true);
				CLIHelper.cmdLineoptions.addOptionGroup(group);
			}
		}

		CommandLine cl = null;
		try {
			cl = helper.parse(args);
		}
		catch (iPrintException e) {
			fail(e);
		}

		// The helpers compare the selected operation with its long name, while the parser records
		// the short one (e.g. "l" for -l/--list).
		for (Option option : CLIHelper.cmdLineoptions.getOptions()) {
			OptionGroup group = CLIHelper.cmdLineoptions.getOptionGroup(option);
			if (group != null && option.getKey().equals(group.getSelected()) && option.getLongOpt() != null) {
				try {
					group.setSelected(null);
					group.setSelected(new Option(null, option.getLongOpt(), false, null));
				}
				catch (AlreadySelectedException e) {
					fail(e);
				}
			}
		}

		Level level = cl.hasOption("w") ? Level.WARNING : null;
		String levelName = cl.hasOption("log-level") ? cl.getOptionValue("log-level") : cl.getOptionValue("v");
		if (levelName != null) {
			try {
				level = Level.parse(levelName.toUpperCase());
			}
			catch (IllegalArgumentException e) {
				helper.displayHelp();
				System.exit(-1);
			}
		}
		if (level != null) {
			setLogLevel(level);
		}

		// The names after the target word; the helpers read [0] to [2] without a length check.
		String[] names = cl.getArgs();
		String[] targetArgs = Util.arrayCopyOfRange(names, 1, names.length, new String[Math.max(names.length - 1, 3)]);

		for (int attempt = 1; ; attempt++) {
			try {
				helper.processCommand(args[0], targetArgs, cl);
				break;
			}
			catch (LDAPCertException e) {
				logger.log(Level.INFO, "directory certificate not trusted", e);
				if (attempt > 2 || !installDirectoryCertificate(helper)) {
					System.out.println("The certificate of the directory server " + helper.server + " was not accepted.");
					System.exit(-1);
				}
			}
			catch (iPrintException e) {
				int libError = e.getLibError();
				if (libError != iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED && libError != iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
					fail(e);
				}
				if (!helper.acceptCert || attempt > 2 || !installServerCertificate(e, helper.server)) {
					System.out.println("The certificate of the server " + helper.server
							+ " was not accepted. Give --accept-cert to trust it.");
					System.exit(-1);
				}
			}
			catch (Exception e) {
				fail(e);
			}
		}
		System.exit(0);
	}

	/**
	 * Returns the helper of the target, or null for an unknown target.
	 */
	static CLIHelper createHelper(String target) {
		if ("printer".equals(target))
			return new CLIprinterHelper();
		if ("job".equals(target))
			return new CLIjobHelper();
		if ("pool".equals(target))
			return new CLIpoolHelper();
		if ("profile".equals(target))
			return new CLIprofileHelper();
		if ("driver".equals(target))
			return new CLIdriverHelper();
		if ("ids".equals(target))
			return new CLIidsHelper();
		if ("psm".equals(target))
			return new CLIpsmHelper();
		return null;
	}

	/**
	 * Sets the level of the tool's and the library's loggers and of the console handler; the
	 * library classes set it on their own loggers too.
	 */
	static void setLogLevel(Level level) {
		Logger root = Logger.getLogger("");
		root.setLevel(Level.OFF);
		for (Handler handler : root.getHandlers()) {
			handler.setLevel(level);
			if (handler instanceof ConsoleHandler) {
				handler.setFormatter(new IPrintManLogMessageFormatter());
			}
		}
		PACKAGE_LOGGER.setLevel(level);
		IPrintManLogMessageFormatter.setNewLevel(level == Level.OFF ? null : level);
		CLIHelper.newLevel = IPrintManLogMessageFormatter.getNewLevel();
	}

	/**
	 * Adds the certificate the directory server sent last to the user's trust store; without
	 * --accept-cert the user is asked first.
	 */
	private static boolean installDirectoryCertificate(CLIHelper helper) {
		try {
			return IPrintmanTrustManager.getInstance().installLastRecievedCertificate(helper.server, helper.acceptCert);
		}
		catch (Exception e) {
			logger.log(Level.WARNING, "certificate not installed", e);
			return false;
		}
	}

	/**
	 * Trusts the certificate of the print server named in the error, for its host name too.
	 */
	private static boolean installServerCertificate(iPrintException e, String server) {
		IPPHostnameVerifier.setKeyStorePathForIprintMan();
		String key = e.getErrorInfo();
		if (ManageCertificates.getCertificate(key) == null) {
			return false;
		}
		return ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(),
				ManageCertificates.isHostNameVerified(), server, ManageCertificates.isCertificateExpired(),
				ManageCertificates.isCertificateNotYetValid(), Util.passphrase);
	}

	/**
	 * Prints the error and exits with -1.
	 */
	private static void fail(Exception e) {
		logger.log(Level.SEVERE, "command failed", e);
		if ((e instanceof iPrintException && ((iPrintException) e).getHttpError() == 401)
				|| (e instanceof ObjectStoreException && ((ObjectStoreException) e).getErrorCode() == 10485761)) {
			System.out.println(resourceBundle.getString("authorization_invalid"));
		}
		else {
			System.out.println("Error: " + e.getMessage());
		}
		System.exit(-1);
	}
}
