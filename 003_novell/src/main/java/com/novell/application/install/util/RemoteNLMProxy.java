/*
 * Connects an installer to a named NetWare server by copying two agent modules, niagent.nlm and
 * nisp.nlm, plus an optional custom provider module into the server's sys:system directory,
 * loading them and then exchanging byte-buffer commands with them. The constructor runs connect,
 * which validates the file locations, sets authenticated, unloads stale copies, copies the files,
 * loads each module and pings it. Every remote command goes through sendCommand, which frames the
 * current serviceProvider ID, a big-endian command word and the parameters. Most helpers swap
 * serviceProvider to an agent ID for one call and put it back afterwards. When the program runs on
 * the named server itself, native calls replace the JNDI and NCP extension route. disconnect
 * unloads the modules with the agent last, then drops the cached contexts.
 */
package com.novell.application.install.util;

import com.novell.application.install.Driver;
import com.novell.application.install.netware.NINativeNW;
import com.novell.java.lang.HasRootCause;
import com.novell.java.lang.HasRootCauses;
import com.novell.service.ncpext.NCPExtensionDirContext;
import com.novell.service.server.NWServer;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrEnumerator;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionException;

import java.io.InputStream;
import java.util.BitSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class RemoteNLMProxy
	{
	/**
	 * Public failure codes in the 0xEA00 range. connect and disconnect return them, and
	 * sendCommand stores some of them in RemoteResponse.sysCode.
	 */
	public static final int INVALID_PARAMETER = 0xEA01;
	public static final int INVALID_NCP_CONTEXT = 0xEA02;
	public static final int FAILED_NCP_CONTEXT_SEND = 0xEA03;
	public static final int PARSING_ERROR = 0xEA04;
	public static final int PROVIDER_NOT_REGISTERED = 0xEA05;
	public static final int NO_PROVIDER_CALLBACK = 0xEA06;
	public static final int COULD_NOT_COPY_USER_FILE = 0xEA07;
	public static final int COULD_NOT_COPY_SYSTEM_FILES = 0xEA08;
	public static final int COULD_NOT_VALIDATE_LOCATIONS = 0xEA09;

	public static final int COULD_NOT_GET_CURRENT_DIRECTORY = 0xEA0B;
	public static final int COULD_NOT_LOAD_AGENT = 0xEA0C;
	public static final int COULD_NOT_ACCESS_AGENT = 0xEA0D;
	public static final int COULD_NOT_LOAD_SYS_PROVIDER = 0xEA0E;
	public static final int COULD_NOT_ACCESS_SYS_PROVIDER = 0xEA0F;
	public static final int COULD_NOT_LOAD_USER_PROVIDER = 0xEA10;
	public static final int COULD_NOT_UNLOAD_SYS_PROVIDER = 0xEA11;

	public static final int SECURITY_CHECK_FAILED = 0xEA12;
	public static final int COULD_NOT_UNLOAD_CUSTOM_PROVIDER = 0xEA13;
	public static final int COULD_NOT_UNLOAD_AGENT = 0xEA14;

	/**
	 * sendCommand and getReturnCode report this code when a reply is shorter than the 8 bytes that
	 * hold the two return codes.
	 */
	private static final int INTERNAL_ERROR = 0xEA00;
	/**
	 * Only used as the upper bound on sendCommand's timeout. With the maximum of 0xFFF7, the value
	 * passed on after adding 8 is 0xFFFF.
	 */
	private static final int MAX_REPLY_LENGTH = 0xFFF7;

	/**
	 * Command verbs, sent as a 4-byte big-endian word right after the provider ID. PONG is not
	 * sent; it is the provider code that ping and pingNIsp expect back.
	 */
	private static final int LOAD_NLM = 1;
	private static final int PING = 2;
	private static final int PONG = 3;
	private static final int UNLOAD_NLM = 4;
	private static final int NISPREBOOT = 5;
	private static final int DELETE_NISP = 6;
	private static final int NIBROADCAST = 7;
	private static final int SPAWN_PROCESS = 8;
	private static final int IS_NLM_LOADED = 9;
	private static final int GET_DOS_PATH = 10;
	private static final int COPY_FROM_DOS = 11;
	private static final int COPY_TO_DOS = 12;
	private static final int DOES_EXIST = 13;

	/**
	 * Selects which 4-byte word getReturnCode reads: PROVIDER reads offset 0 and SYSTEM reads
	 * offset 4.
	 */
	private static final int SYSTEM = 0x01;
	private static final int PROVIDER = 0x02;

	/**
	 * Provider codes returned by the agent. internalLoadNLM requires NLM_LOADED, internalUnloadNLM
	 * requires NLM_UNLOADED and deleteNIsp requires NLM_DELETED.
	 */
	private static final int SPAWN_NLM_ERROR = 0x01;
	private static final int NLM_NOT_LOADED = 0x02;
	private static final int NLM_LOADED = 0x03;
	private static final int NLM_UNLOADED = 0x04;
	private static final int NLM_NOT_UNLOADED = 0x05;
	private static final int UNKNOWN_NIAGENT_VERB = 0x06;
	private static final int UNKNOWN_NISP_VERB = 0x07;
	private static final int NLM_DELETED = 0x08;

	/**
	 * Provider IDs placed at the front of each command frame. NIPROVIDER also names the NCP
	 * extension that getNIAgentContext looks up.
	 */
	private static final String NIPROVIDER = "NIAGENT";
	private static final String NISPPROVIDER = "NISP";

	/**
	 * serviceProvider is the ID that sendCommand frames. It stays null for the server-name-only
	 * constructor, so direct sendCommand calls then throw, while helpers that swap in an agent ID
	 * still work.
	 */
	private String			serverName;
	private String			serviceProvider;
	private String			providerNLMname;
	/**
	 * Directory the custom provider module is copied from. It is null for NISP, and connect fills
	 * it in when it is empty.
	 */
	private String			providerNLMSourcePath;

	/**
	 * True only on NetWare when the local server name matches serverName. In that case nativeNW
	 * handles sends, load and unload.
	 */
	private boolean			isLocal		= false;

	/**
	 * Both contexts are cached on first lookup and cleared by resetContext in disconnect.
	 */
	private Context			serverContext;
	private NCPExtensionDirContext	ncpExtensionContext;

	private NINativeNW		nativeNW;
	/**
	 * Set by connect once the locations validate and cleared by disconnect. It gates sendCommand,
	 * load, unload, reboot and broadcast.
	 */
	private boolean			authenticated	= false;
	/**
	 * Cleared by remoteServerReboot so that disconnect skips unloading modules on a server that is
	 * rebooting.
	 */
	private boolean			unloadNLMS		= true;
	/**
	 * True when the custom provider is NISP.NLM itself, so no separate copy or load is done for
	 * it.
	 */
	private boolean			useNISPprovider = false;

	// Logging variables.
	private PropertiesMsgFile	messageFile;
	private InstallLog		logFile;

	/**
	 * Validates the arguments, normalises the provider module name, decides whether the server is
	 * local and then connects. A nonzero connect code becomes an InstallException carrying the
	 * code in hex; for example COULD_NOT_VALIDATE_LOCATIONS gives "ea09".
	 */
	public RemoteNLMProxy(String serverName, String providerID, String providerNlmName, String providerNlmPath) throws InstallException
		{
		// An empty or null server name is rejected before anything else.
		if ((serverName == null) || serverName.equals(""))
			throw new InstallException("RemoteNLMProxy.RemoteNLMProxy:Invalid server name parameter.");

		// Check to make sure that they didn't provide a partial pair.
		if ((providerID != null) || (providerNlmName != null))
			if ((providerID == null) || providerID.equals("") || (providerNlmName == null) || providerNlmName.equals(""))
				{
				// Names the first of the two arguments that is missing. For example, providerID
				// "X" with a null providerNlmName reports "providerNlmName". providerNlmPath is
				// not checked here.
				String errorString = "";
				if (providerID == null || providerID.equals(""))
					errorString = "providerID";
				else
				if (providerNlmName == null || providerNlmName.equals(""))
					errorString = "providerNlmName";
				throw new InstallException("RemoteNLMProxy.RemoteNLMProxy:Invalid constructor parameter: " + errorString);
				}

		this.serverName = serverName;
		// The module name and path are kept only when a provider ID was given.
		if (providerID != null)
			{
			this.serviceProvider = providerID;
			this.providerNLMname = providerNlmName;

			// normalize provider name
			this.providerNLMname = this.providerNLMname.toUpperCase();

			// After uppercasing, "myprov" becomes "MYPROV.NLM", while "X.NLM" is kept as it is.
			if (!this.providerNLMname.endsWith(".NLM"))
				this.providerNLMname = this.providerNLMname + ".NLM";

			// "nisp" also ends up as "NISP.NLM" after the step above and so sets the flag.
			if (this.providerNLMname.equalsIgnoreCase("NISP.NLM"))
				this.useNISPprovider = true;
			else
				this.useNISPprovider = false;

			// The path is dropped for NISP because connect copies nisp.nlm as one of the system
			// files.
			if (!this.useNISPprovider)
				this.providerNLMSourcePath = providerNlmPath;
			else
				this.providerNLMSourcePath = null;
			}

		// Find out if we are running on the specified server only
		// if we are running on NetWare.
		isLocal = this.isLocalServer(this.serverName);
		// nativeNW exists only in the local case, and only local code paths read it.
		if (isLocal)
			nativeNW = new NINativeNW();

		// Connecting in the constructor means a constructed proxy has its modules copied, loaded
		// and answering pings.
		int rc = this.connect();
		if (rc != 0)
			throw new InstallException("RemoteNLMProxy.RemoteNLMProxy:Could not connect to remote server. Error: " + Integer.toHexString(rc));
		}

	/**
	 * With no provider, connect copies and loads only the two system modules, and serviceProvider
	 * stays null.
	 */
	public RemoteNLMProxy(String serverName) throws InstallException
		{
		this(serverName, null, null, null);
		}

	/**
	 * Uses NISP as both the provider ID and the module name, so useNISPprovider becomes true and
	 * the path argument is discarded.
	 */
	public RemoteNLMProxy(String serverName, boolean onlyNISP) throws InstallException
		{
		this(serverName, NISPPROVIDER, NISPPROVIDER, "dummy string");
		}

	/**
	 * Returns true only on NetWare when the native server name is non-empty and equals serverName
	 * ignoring case.
	 */
	private boolean isLocalServer(String serverName)
		{
		if (Util.getOStype() != Util.NETWARE)
			return false;

		String tempStr = new NINativeNW().getServerName();

		// Uppercase compare defined
		if ((tempStr != null) && !tempStr.equals("") && tempStr.equalsIgnoreCase(serverName))
			return true;
		else
			return false;
		}

	/**
	 * In the local case this asks the native layer directly. Otherwise it sends IS_NLM_LOADED with
	 * the module name to NISP, and a provider code of 1 means loaded. Any exception, including the
	 * one thrown when not authenticated, yields false.
	 */
	public boolean isNLMLoaded(String nlmName)
		{
		boolean status = false;

		if (isLocal)
			return nativeNW.nativeIsNLMLoaded(nlmName);

		// The name is sent as default-charset bytes with no terminator or length prefix; the
		// receiver gets the length from the frame size.
		byte[] nlmNameBytes = nlmName.getBytes();

		RemoteResponse response = null;
		// serviceProvider is swapped to NISP for this one send and restored on both the exception
		// path and the normal path.
		String currProvider = this.serviceProvider;
		this.serviceProvider = NISPPROVIDER;
		try
			{
			response = this.sendCommand(IS_NLM_LOADED, nlmNameBytes, 0);
			}
		catch (Exception ex)
			{
			System.out.println("RemoteNLMProxy.isNLMLoaded:Exception during send: " + ex);
			this.serviceProvider = currProvider;
			return false;
			}

		// Only the provider code decides the result; sysCode is not consulted.
		int responseCode = response.providerCode;

		if (responseCode == 1)
			{
			status = true;
			}
		else
			{
			status = false;
			}

		this.serviceProvider = currProvider;
		return status;
		}

	/**
	 * Sends GET_DOS_PATH to NISP with a 500 ms timeout. Returns the reply payload as a string when
	 * both codes are zero and a payload exists; otherwise returns null.
	 */
	public String getDosCurrentWorkingPath()
		{
		String pathStr = null;

		String currProvider = this.serviceProvider;
		this.serviceProvider = NISPPROVIDER;

		RemoteResponse response = null;
		try
			{
			response = this.sendCommand(GET_DOS_PATH, null, 500);
			}
		catch (Exception ex)
			{
			System.out.println("RemoteNLMProxy.getDosCurrentWorkingPath:Exception during send: " + ex);
			this.serviceProvider = currProvider;
			return null;
			}

		if ((response.providerCode == 0) && (response.sysCode == 0))
			{
			if (response.response != null)
				pathStr = new String(response.response);
			}

		this.serviceProvider = currProvider;

		return pathStr;
		}

	/**
	 * Sends the path to NISP with COPY_FROM_DOS. Returns true only when both the provider code and
	 * the system code are zero.
	 */
	public boolean copyFromDOS(String filePath)
		{
		boolean sendRC = false;

		if (filePath == null)
			return false;

		String currProvider = this.serviceProvider;
		this.serviceProvider = NISPPROVIDER;

		RemoteResponse response = null;
		try
			{
			response = this.sendCommand(COPY_FROM_DOS, filePath.getBytes(), 0);
			}
		catch (Exception ex)
			{
			System.out.println("RemoteNLMProxy.copyFromDOS:Exception during send: " + ex);
			this.serviceProvider = currProvider;
			return false;
			}

		if ((response.providerCode == 0) && (response.sysCode == 0))
			sendRC = true;
		else
			sendRC = false;

		this.serviceProvider = currProvider;

		return sendRC;
		}

	/**
	 * Writes the path and the file name, in that order, into one parameter buffer and sends
	 * DOES_EXIST to NISP. Returns true only when both return codes are zero; null arguments return
	 * false without sending.
	 */
	public boolean doesDosFileExist(String path, String fileName)
		{
		boolean sendRC = false;

		if ((path == null) || (fileName == null))
			return false;

		String currProvider = this.serviceProvider;
		this.serviceProvider = NISPPROVIDER;

		RemoteResponse response = null;
		try
			{
			NISByteArrayOutputStream  os = new NISByteArrayOutputStream(1);
			os.putString(path);
			os.putString(fileName);
			response = this.sendCommand(DOES_EXIST, os.toByteArray(), 0);
			}
		catch (Exception ex)
			{
			System.out.println("RemoteNLMProxy.doesDosFileExist:Exception during send: " + ex);
			this.serviceProvider = currProvider;
			return false;
			}

		if ((response.providerCode == 0) && (response.sysCode == 0))
			sendRC = true;
		else
			sendRC = false;

		this.serviceProvider = currProvider;

		return sendRC;
		}

	/**
	 * Same pattern as copyFromDOS, but with COPY_TO_DOS.
	 */
	public boolean copyToDOS(String fileName)
		{
		boolean sendRC = false;

		if (fileName == null)
			return false;

		String currProvider = this.serviceProvider;
		this.serviceProvider = NISPPROVIDER;

		RemoteResponse response = null;
		try
			{
			response = this.sendCommand(COPY_TO_DOS, fileName.getBytes(), 0);
			}
		catch (Exception ex)
			{
			System.out.println("RemoteNLMProxy.copyToDOS:Exception during send: " + ex);
			this.serviceProvider = currProvider;
			return false;
			}

		if ((response.providerCode == 0) && (response.sysCode == 0))
			sendRC = true;
		else
			sendRC = false;

		this.serviceProvider = currProvider;

		return sendRC;
		}

	/**
	 * Throws if not authenticated. A local server loads through the native call. A remote server
	 * first tries NWServer.loadNLM and, on any exception, falls back to asking the agent through
	 * internalLoadNLM.
	 */
	public boolean loadRemoteNLM(String nlmName) throws InstallException
		{
		boolean returnStatus = false;
		Context context = null;

		if (authenticated == false)
			throw new InstallException("RemoteNLMProxy.loadRemoteNLM:Must be authenticated to server.");

		if ((nlmName == null) || nlmName.equals(""))
			{
			System.out.println("RemoteNLMProxy.loadRemoteNLM:Invalid parameter.");
			return false;
			}

		if (isLocal)
			{
			// A fresh native instance is used here rather than the nativeNW field.
			NINativeNW nativeNW = new NINativeNW();
			returnStatus = nativeNW.nativeLoadNLM(nlmName);
			return returnStatus;
			}

		// Comes from the cached server context, so only the first call performs a JNDI lookup.
		context = this.initServerJNDIContext();
		if (context == null)
			return false;

		NWServer server = null;

		// Only an NWServer context offers loadNLM, so any other context type fails with false.
		if (context instanceof NWServer)
			server = (NWServer)context;
		else
			{
			System.out.println("RemoteNLMProxy.loadRemoteNLM:Context is not an instance of NWServer. It is: " + context.getClass().getName());
			return false;
			}

		try
			{
			server.loadNLM(nlmName);
			returnStatus = true;
			}
		catch (Exception e)
			{
			// The fallback sends LOAD_NLM through the NIAGENT provider, so it can only succeed
			// once the agent answers.
			returnStatus = this.internalLoadNLM(nlmName);
			}

		return returnStatus;
		}

	/**
	 * Sends the command text to NISP as SPAWN_PROCESS. Success depends only on sysCode. Exceptions
	 * from sendCommand propagate to the caller.
	 */
	public boolean executeConsoleCommand(String command) throws InstallException
		{
		if (authenticated == false)
			throw new InstallException("RemoteNLMProxy.executeConsoleCommand:Must be authenticated to server.");

		if ((command == null) || command.equals(""))
			{
			System.out.println("RemoteNLMProxy.executeConsoleCommand:Invalid parameter.");
			return false;
			}

		String currProvider = this.serviceProvider;
		this.serviceProvider = NISPPROVIDER;

		byte[] buffer = command.getBytes();

		RemoteResponse response = this.sendCommand(SPAWN_PROCESS, buffer, 0);

		this.serviceProvider = currProvider;

		if (response.sysCode == 0)
			return true;
		else
			return false;
		}

	/**
	 * The public unload always allows the agent fallback.
	 */
	public boolean unloadRemoteNLM(String nlmName) throws InstallException
		{
		return this.unloadNLM(nlmName, true);
		}

	/**
	 * fallBack chooses whether an NWServer.unloadNLM exception is retried through the agent's
	 * UNLOAD_NLM. cleanUp passes false so that stale modules are only unloaded through NWServer.
	 */
	private boolean unloadNLM(String nlmName, boolean fallBack) throws InstallException
		{
		boolean returnStatus = false;
		Context context = null;

		if (authenticated == false)
			throw new InstallException("RemoteNLMProxy.unloadRemoteNLM:Must be authenticated to server.");

		if ((nlmName == null) || nlmName.equals(""))
			{
			System.out.println("RemoteNLMProxy.unloadRemoteNLM:Invalid parameter.");
			return false;
			}

		if (isLocal)
			{
			NINativeNW nativeNW = new NINativeNW();
			returnStatus = nativeNW.nativeUnloadNLM(nlmName);
			return returnStatus;
			}

		context = this.initServerJNDIContext();
		if (context == null)
			return false;

		NWServer server = null;

		if (context instanceof NWServer)
			server = (NWServer)context;
		else
			{
			System.out.println("RemoteNLMProxy.unloadRemoteNLM:Context is not an instance of NWServer. It is: " + context.getClass().getName());
			return false;
			}

		try
			{
			server.unloadNLM(nlmName);
			returnStatus = true;
			}
		catch (Exception e)
			{
			// With fallBack false, a failed NWServer unload simply reports false.
			if (fallBack)
				returnStatus = this.internalUnloadNLM(nlmName);
			else
				returnStatus = false;
			}

		return returnStatus;
		}

	public String getServerName()
		{
		return serverName;
		}

	public String getProviderID()
		{
		return serviceProvider;
		}

	/**
	 * Returns 0 on success or the code of the first failing step. Steps run in this order: resolve
	 * source directories, validate locations, clean up, copy, load and ping niagent, load and ping
	 * nisp, then load the custom provider.
	 */
	public int connect()
		{
		boolean status = false;
		String path = null;
		String systemBinDir = null;
		String localSystemPath = null;
		int failureCode = 0;

		// When a Driver instance exists, each module's bin file path is trimmed to its directory.
		// Otherwise both system modules are taken from the current working directory.
		Driver installDriver = Driver.getInstance();
		if (installDriver != null)
			{
			String targetDir = installDriver.findBinFile("niagent.nlm");
			systemBinDir = this.stripOffFileName(targetDir);
			targetDir = installDriver.findBinFile("nisp.nlm");
			localSystemPath = this.stripOffFileName(targetDir);
			// Either system module not being found in the bin files fails here, before any network
			// work.
			if ((systemBinDir == null) || (localSystemPath == null))
				{
				failureCode = COULD_NOT_COPY_SYSTEM_FILES;
				return failureCode;
				}
			}
		else
			{
			// Without a Driver, the native current directory serves as the source for both
			// niagent.nlm and nisp.nlm.
			systemBinDir = this.getCurrentWorkingDirectory();
			if (systemBinDir == null)
				{
				System.out.println("getCurrentDirectory returned a null.");
				failureCode = COULD_NOT_GET_CURRENT_DIRECTORY;
				return failureCode;
				}

			localSystemPath = systemBinDir;
			}

		// set up ui for login
		AuthenticationSession session = new AuthenticationSession();

		// set description
		String description = this.myGetMessage("RemoteNLMProxy.srcDescription", systemBinDir);

		// Each location gets its own non-prompting login session of domain type 1; the existing
		// comment names that type the file system.
		session.setLoginDescription(description);

		// do not prompt
		session.setPromptFlag(false);

		// set domain type - always file system
		session.setDomainType(1);

		// login user to source directory
		LoginPrompter srcLoginPrompter = new LoginPrompter(session);
		// srcLocation is the source for niagent.nlm, and systemLocation below is the source for
		// nisp.nlm.
		FileLocation srcLocation = new FileLocation(systemBinDir, srcLoginPrompter, new DiskPrompter());

		session = new AuthenticationSession();

		// set description
		description = this.myGetMessage("RemoteNLMProxy.srcDescription", localSystemPath);

		session.setLoginDescription(description);

		// do not prompt
		session.setPromptFlag(false);

		session.setDomainType(1);

		// login user to source directory
		LoginPrompter srcLoginPrompter2 = new LoginPrompter(session);
		FileLocation systemLocation = new FileLocation(localSystemPath, srcLoginPrompter2, new DiskPrompter());

		// login user to destination directory
		AuthenticationSession session2 = new AuthenticationSession();

		// set description
		String description2 = this.myGetMessage("RemoteNLMProxy.dstDescription", serverName);

		session2.setLoginDescription(description2);
		session2.setDomainType(1);

		// Only the destination session carries the server name.
		session2.setServerName(serverName);

		// do not prompt
		session2.setPromptFlag(false);

		LoginPrompter dstLoginPrompter = new LoginPrompter(session2);
		FileLocation dstLocation = null;
		// Both branches address the system directory of the sys volume: remote servers through a
		// NetWare URL, the local server through a file URL.
		if (isLocal == false)
			{
			dstLocation = new FileLocation("Netware://Servers/" + serverName + "/FileSystem/sys/system", dstLoginPrompter, new DiskPrompter());
			path = "Netware://Servers/" + serverName + "/FileSystem/sys/system";
			}
		else
			{
			dstLocation = new FileLocation("file:///sys:system", dstLoginPrompter, new DiskPrompter());
			path = "file:///sys:system";
			}

		// set the location paths
		srcLocation.setPath(systemBinDir);
		systemLocation.setPath(localSystemPath);
		dstLocation.setPath(path);

		FileLocation dstLocation2 = null;

		// The custom provider's source path falls back in order: the given path, then the Driver
		// bin directory of the module, then the current working directory.
		if ((serviceProvider != null) && !useNISPprovider)
			{
			if ((providerNLMSourcePath == null) || providerNLMSourcePath.equals(""))
				{
				// The module name was already uppercased with .NLM added, so this lookup uses that
				// form.
				String targetDir = (installDriver != null) ? installDriver.findBinFile(providerNLMname) : null;
				providerNLMSourcePath = this.stripOffFileName(targetDir);
				if ((providerNLMSourcePath == null) || providerNLMSourcePath.equals(""))
					providerNLMSourcePath = this.getCurrentWorkingDirectory();
				}

			// login user to provider source directory
			AuthenticationSession session3 = new AuthenticationSession();

			// set description
			String description3 = this.myGetMessage("RemoteNLMProxy.userNlmDescription", providerNLMSourcePath);

			session3.setLoginDescription(description3);
			session3.setDomainType(1);

			// do not prompt
			session3.setPromptFlag(false);

			LoginPrompter dstLoginPrompter3 = new LoginPrompter(session3);
			dstLocation2 = new FileLocation(providerNLMSourcePath, dstLoginPrompter3, new DiskPrompter());

			// set the location path
			dstLocation2.setPath(providerNLMSourcePath);
			}

		// Every location must validate before anything is copied. Any exception ends connect with
		// COULD_NOT_VALIDATE_LOCATIONS and leaves authenticated false.
		try
			{
			srcLocation.validate(false, false);
			systemLocation.validate(false, false);
			dstLocation.validate(false, false);
			if ((serviceProvider != null) && !useNISPprovider)
				dstLocation2.validate(false, false);
			}
		catch (Exception e)
			{
			System.out.println("RemoteNLMProxy.connect:We were unable to validate locations: " + e);
			failureCode = COULD_NOT_VALIDATE_LOCATIONS;
			return failureCode;
			}

		// This must be set before cleanUp, because unloadNLM throws when it is false and cleanUp
		// would then return without unloading anything.
		authenticated = true;

		// Cleanup first just in case we were unable to clean up previously.
		this.cleanUp(NIPROVIDER, NISPPROVIDER, providerNLMname);

		// Waits 5 seconds between the unloads and overwriting the module files.
		Util.delay(5000);

		// copy system files
		if (!this.copySystemFiles(srcLocation, systemLocation, dstLocation))
			{
			// nisp.nlm is copied only after niagent.nlm succeeds, so a failure here can leave
			// niagent.nlm alone on the server.
			System.out.println("RemoteNLMProxy.connect:Could not copy system files to remote server.");
			failureCode = COULD_NOT_COPY_SYSTEM_FILES;
			return failureCode;
			}

		// Copy non-system file if any
		if ((serviceProvider != null) && !useNISPprovider)
			if (!this.copyUserFile(providerNLMname, dstLocation2, dstLocation))
				{
				// The custom module is copied from its own source location into the same system
				// directory.
				System.out.println("RemoteNLMProxy.connect:Could not copy user's provider NLM to remote server. File: " + providerNLMname);
				failureCode = COULD_NOT_COPY_USER_FILE;
				return failureCode;
				}

		// load niagent.nlm
		try
			{
			// The agent is loaded through loadRemoteNLM, which tries NWServer first. Exceptions
			// are caught so that connect only returns codes and never throws.
			status = this.loadRemoteNLM("niagent.nlm");
			if (status == false)
				{
				System.out.println("RemoteNLMProxy.connect:Could not load niagent.nlm");
				failureCode = COULD_NOT_LOAD_AGENT;
				return failureCode;
				}
			}
		catch (Exception e)
			{
			System.out.println("RemoteNLMProxy.connect:Exception while loading niagent.nlm. Exception: " + e);
			failureCode = COULD_NOT_LOAD_AGENT;
			return failureCode;
			}

		// contact niagent.nlm
		status = this.ping();
		// After the first ping fails, up to 3 more pings follow, each 15 seconds after the
		// previous, so the worst case is 45 seconds of waiting and 4 pings.
		if (status == false)
			{
			int tries = 0;
			boolean succeeded = false;
			while (tries < 3)
				{
				System.out.println("Retry " + (tries + 1) + " -RemoteNLMProxy.connect:Could not communicate with niagent.nlm. Waiting 15 seconds to try again...");
				Util.delay(15000);

				if (this.ping() == true)
					{
					succeeded = true;
					break;
					}
				++tries;
				}

			if (succeeded == false)
				{
				System.out.println("RemoteNLMProxy.connect:Could not communicate with niagent.nlm");
				failureCode = COULD_NOT_ACCESS_AGENT;
				return failureCode;
				}
			}

		// load nisp.nlm
		status = this.internalLoadNLM("nisp.nlm");
		// nisp.nlm is loaded through the agent's LOAD_NLM verb, which is why the agent must answer
		// a ping first.
		if (status == false)
			{
			System.out.println("RemoteNLMProxy.connect:Could not load system nlm");
			failureCode = COULD_NOT_LOAD_SYS_PROVIDER;
			return failureCode;
			}

		// contact nisp
		status = this.pingNIsp();
		// Same retry scheme as the agent ping, but aimed at the NISP provider ID.
		if (status == false)
			{
			int tries = 0;
			boolean succeeded = false;
			while (tries < 3)
				{
				System.out.println("Retry " + (tries + 1) + " We did not get a ping response from NISP. Waiting 15 seconds to try again...");
				Util.delay(15000);

				if (this.pingNIsp() == true)
					{
					succeeded = true;
					break;
					}
				++tries;
				}

			if (succeeded == false)
				{
				System.out.println("RemoteNLMProxy.connect:Could not communicate with nisp.nlm");
				failureCode = COULD_NOT_ACCESS_SYS_PROVIDER;
				return failureCode;
				}
			}

		// load user's non-system nlm if any
		if ((serviceProvider != null) && !useNISPprovider)
			{
			// Load non-system provider module
			status = this.internalLoadNLM(providerNLMname);
			// The custom provider is also loaded through the agent, and only after NISP answers.
			if (status == false)
				{
				System.out.println("RemoteNLMProxy.connect:Could not load user provider: " + providerNLMname);
				failureCode = COULD_NOT_LOAD_USER_PROVIDER;
				return failureCode;
				}
			else
				{
				// A 5-second pause follows a successful custom load before connect reports
				// success.
				Util.delay(5000);
				}
			}

		// 0 means every step succeeded and all required modules answered.
		return 0;
		}

	/**
	 * Unloads the custom provider, then the system provider, then the agent, without agent
	 * fallback and ignoring each result. An InstallException, raised when not authenticated, stops
	 * the remaining unloads.
	 */
	public void cleanUp(String agentName, String systemProviderName, String customProviderName)
		{
		try
			{
			// unload the user's custom provider.
			if ((customProviderName != null) && !customProviderName.equals(""))
				{
				this.unloadNLM(customProviderName, false);
				}

			// unload nisp.nlm
			this.unloadNLM(systemProviderName, false);

			// unload niagent.nlm
			this.unloadNLM(agentName, false);
			}
		catch (InstallException ex)
			{
			return;
			}
		}

	/**
	 * When unloadNLMS is set, this unloads nisp, asks the agent to delete it, unloads the custom
	 * provider and finally unloads the agent, which goes last because the delete and any fallbacks
	 * go through it. Failures do not stop later steps, and the returned code is the last one
	 * recorded; for example, if both nisp and the agent fail, the result is
	 * COULD_NOT_UNLOAD_AGENT.
	 */
	public int disconnect()
		{
		boolean status = false;
		int failureCode = 0;

		if (unloadNLMS)
			{
			try
				{
				// unload nisp.nlm
				status = this.unloadRemoteNLM("nisp.nlm");

				if (status == false)
					{
					System.out.println("RemoteNLMProxy.disconnect:Could not unload system NLM.");
					failureCode = COULD_NOT_UNLOAD_SYS_PROVIDER;
					}
				}
			catch (Exception e)
				{
				System.out.println("RemoteNLMProxy.disconnect:Exception while unloading system NLM. Exception: " + e);
				failureCode = COULD_NOT_UNLOAD_SYS_PROVIDER;
				}

			// delete nisp.nlm
			status = this.deleteNIsp();
			// A failed delete is only logged; it sets no failure code.
			if (status == false)
				{
				System.out.println("RemoteNLMProxy.disconnect:Unable to delete system file.");
				}

			// unload the provider nlm.
			if ((providerNLMname != null) && !useNISPprovider)
				{
				try
					{
					status = this.unloadRemoteNLM(providerNLMname);
					if (status == false)
						{
						System.out.println("RemoteNLMProxy.disconnect:Could not unload " + providerNLMname);
						failureCode = COULD_NOT_UNLOAD_CUSTOM_PROVIDER;
						}
					}
				catch (Exception e)
					{
					System.out.println("RemoteNLMProxy.disconnect:Exception while unloading " + providerNLMname + ". Exception: " + e);
					failureCode = COULD_NOT_UNLOAD_CUSTOM_PROVIDER;
					}
				}

			// unload niagent.nlm
			try
				{
				status = this.unloadRemoteNLM("niagent.nlm");

				if (status == false)
					{
					System.out.println("RemoteNLMProxy.disconnect:Could not unload NIAGENT.NLM.");
					failureCode = COULD_NOT_UNLOAD_AGENT;
					}
				}
			catch (Exception e)
				{
				System.out.println("RemoteNLMProxy.disconnect:Exception while unloading NIAGENT.NLM. Exception: " + e);
				failureCode = COULD_NOT_UNLOAD_AGENT;
				}
			}

		// Runs even after a reboot, so later lookups start from a fresh initial context.
		this.resetContext();

		authenticated = false;

		return failureCode;
		}

	/**
	 * Sends the mask to NISP as 4 big-endian bytes; for example, 0x00000102 becomes 00 00 01 02.
	 * The response is not checked. unloadNLMS is cleared so that disconnect does not try to unload
	 * modules.
	 */
	public void remoteServerReboot(int mask) throws InstallException
		{
		if (authenticated == false)
			throw new InstallException("RemoteNLMProxy.remoteServerReboot:Must be authenticated to server.");

		String currProvider = this.serviceProvider;
		this.serviceProvider = NISPPROVIDER;

		byte[] intByteArray = new byte[4];

		intByteArray[0] = (byte)((mask >>> 24) & 0xFF);
		intByteArray[1] = (byte)((mask >>> 16) & 0xFF);
		intByteArray[2] = (byte)((mask >>>  8) & 0xFF);
		intByteArray[3] = (byte)((mask >>>  0) & 0xFF);

		this.sendCommand(NISPREBOOT, intByteArray, 0);
		unloadNLMS = false;

		this.serviceProvider = currProvider;
		return;
		}

	/**
	 * Reboots with a mask of 0.
	 */
	public void remoteServerReboot() throws InstallException
		{
		this.remoteServerReboot(0);
		}

	/**
	 * Requires authentication and non-empty text, then sends the text bytes to NISP as NIBROADCAST
	 * without checking the reply.
	 */
	public void remoteServerBroadcast(String text) throws InstallException
		{
		if (authenticated == false)
			throw new InstallException("RemoteNLMProxy.remoteServerReboot:Must be authenticated to server.");

		if ((text == null) || text.equals(""))
			throw new InstallException("RemoteNLMProxy.remoteServerReboot:Must have a valid message to send.");

		String currProvider = this.serviceProvider;
		this.serviceProvider = NISPPROVIDER;

		this.sendCommand(NIBROADCAST, text.getBytes(), 0);

		this.serviceProvider = currProvider;

		return;
		}

	/**
	 * Frame layout is one ID length byte, the ID bytes, a 4-byte big-endian command and then the
	 * parameters. For example, provider NISP sending PING with no parameters builds 9 bytes: 04
	 * 'N' 'I' 'S' 'P' 00 00 00 02. The reply holds the provider code in bytes 0-3, the system code
	 * in bytes 4-7 and then the payload.
	 */
	public RemoteResponse sendCommand(int command, byte[] param, int timeoutInMilliseconds) throws InstallException
		{
		if (authenticated == false)
			throw new InstallException("RemoteNLMProxy.sendCommand:Must be authenticated to server.");

		if ((serviceProvider == null) || serviceProvider.equals(""))
			throw new InstallException("RemoteNLMProxy.sendCommand:A service provider must be specified in the constructor to use this command.");

		RemoteResponse response = new RemoteResponse();

		// An out-of-range timeout is reported in sysCode rather than thrown, so callers that check
		// only providerCode see just its default.
		if ((timeoutInMilliseconds > MAX_REPLY_LENGTH) || (timeoutInMilliseconds < 0))
			{
			System.out.println("RemoteNLMProxy.sendCommand:Invalid parameter.");
			response.sysCode = INVALID_PARAMETER;
			return response;
			}

		byte[] responseByteArray = null;

		NCPExtensionDirContext context = null;
		// The remote path needs the NCP extension registered under NIAGENT. That one extension
		// carries frames for every provider ID.
		if (!isLocal)
			{
			context = this.getNIAgentContext();
			if (context == null)
				{
				System.out.println("RemoteNLMProxy.sendCommand:Could not get server NCP extension context.");
				response.sysCode = INVALID_NCP_CONTEXT;
				return response;
				}
			}

		int paramSize = 0;
		if (param != null)
			paramSize = param.length;

		// The length travels in one signed byte, so the frame arithmetic assumes an ID of at most
		// 127 bytes. NISP is 4 bytes and NIAGENT is 7.
		byte[] providerIDBytes = serviceProvider.getBytes();
		int providerIDByteSize = providerIDBytes.length;
		byte providerIDSize = (byte)providerIDByteSize;

		// (1 byte for int size) + (userID) + (sizeof(int)) + (paramsize)
		int buffLength = 1 + (providerIDSize) + 4 + paramSize;
		// For example, "NIAGENT" with a 12-byte parameter gives 1 + 7 + 4 + 12 = 24 bytes.
		byte[] sendBuff = new byte[buffLength];

		// Get ProviderID byte size.
		sendBuff[0] = providerIDSize;

		// Order security information at the front of the buffer
		int currSize = 1; // For user ID size byte.
		// The ID fills bytes 1 through providerIDSize, right after the length byte.
		for (int i = 1; i <= providerIDSize; i++)
			{
			sendBuff[i] = providerIDBytes[i - 1];
			}

		// currSize now indexes the command word, for example 5 for a 4-byte ID.
		currSize += providerIDSize;

		// Command is written big endian.
		sendBuff[currSize + 0] = (byte)((command >>> 24) & 0xFF);
		sendBuff[currSize + 1] = (byte)((command >>> 16) & 0xFF);
		sendBuff[currSize + 2] = (byte)((command >>>  8) & 0xFF);
		sendBuff[currSize + 3] = (byte)((command >>>  0) & 0xFF);

		// Marshall the rest of the parameter buffer.
		if (paramSize != 0)
			{
			// The offset advances past the command word only when parameters follow, which is the
			// only case where it is read again.
			currSize += 4;
			for (int i = 0; i < paramSize; i++)
				sendBuff[currSize + i] = param[i];
			}

		if (!isLocal)
			{
			// Send to the remote server
			try
				{
				// The transport gets 8 more than the caller's timeout, so a timeout of 0 becomes
				// 8.
				responseByteArray = context.send(sendBuff, timeoutInMilliseconds + 8);
				}
			catch (Exception ex)
				{
				System.out.println("RemoteNLMProxy.sendCommand:Exception sending command: " + ex);
				response.sysCode = FAILED_NCP_CONTEXT_SEND;
				return response;
				}
			}
		else
			// Send locally
			{
			// The local path sends the identical frame through the native layer.
			responseByteArray = nativeNW.sendLocal(sendBuff, timeoutInMilliseconds + 8);
			}

		// A reply must contain at least both return codes; anything shorter becomes
		// INTERNAL_ERROR.
		if ((responseByteArray == null) || (responseByteArray.length < 8))
			{
			System.out.println("RemoteNLMProxy.sendCommand:Internal error. Internal response buffer error.");
			response.sysCode = INTERNAL_ERROR;
			return response;
			}

		int respLength = responseByteArray.length;

		response.sysCode = this.getReturnCode(SYSTEM, responseByteArray);

		response.providerCode = this.getReturnCode(PROVIDER, responseByteArray);

		// Bytes after offset 8 are copied out as the payload; a reply of exactly 8 bytes leaves
		// the payload null.
		if (respLength > 8)
			{
			byte[] tempResp = new byte[respLength - 8];
			for (int i = 8; i < respLength; i++)
				tempResp[i - 8] = responseByteArray[i];

			response.response = tempResp;
			}
		else
			response.response = null;

		// A failed security check is logged but returned like any other response.
		if (response.sysCode == SECURITY_CHECK_FAILED)
			System.out.println("RemoteNLMProxy.sendCommand:Security check failed.");

		return response;
		}

	/**
	 * Reads a big-endian int at offset 0 for PROVIDER or 4 for SYSTEM. For example, bytes 00 00 00
	 * 03 00 00 00 00 give provider code 3 (NLM_LOADED) and system code 0.
	 */
	private int getReturnCode(int type, byte[] response)
		{
		int returnCode = -1;

		if ((response == null) || (response.length < 8))
			return(INTERNAL_ERROR);

		// The provider code comes first, the system code follows it.
		int index = 0;
		if (type == SYSTEM)
			index = 4;

		// Remember, everything is big endian.
		returnCode = response[index + 3] & 0xff;
		returnCode |= ((response[index + 2] << 8) & 0xff00);
		returnCode |= ((response[index + 1] << 16) & 0xff0000);
		returnCode |= ((response[index + 0] << 24) & 0xff000000);

		return returnCode;
		}

	/**
	 * Returns the cached server context, or looks up "Servers/<serverName>" once from a new
	 * initial context. Null means the lookup failed and was logged.
	 */
	private Context initServerJNDIContext()
		{
		if (this.serverContext != null)
			return this.serverContext;

		Context initialContext = this.setToInitialContext();
		if (initialContext == null)
			return null;

		Context context = null;
		try
			{
			context = (Context)initialContext.lookup("Servers/" + this.serverName);
			}
		catch (Exception e)
			{
			System.out.println("RemoteNLMProxy.initServerJNDIContext:Exception: " + e);
			return null;
			}

		this.serverContext = context;
		return this.serverContext;
		}

	/**
	 * Caches the NCP extension context that connects to the agent, found below the server context.
	 * A null result makes sendCommand report INVALID_NCP_CONTEXT.
	 */
	private NCPExtensionDirContext getNIAgentContext()
		{
		NCPExtensionDirContext ndc = null;

		if (ncpExtensionContext != null)
			return ncpExtensionContext;

		// get server context
		Context context = this.initServerJNDIContext();
		if (context == null)
			{
			System.out.println("RemoteNLMProxy.getNIAgentContext:Could not get context for server " + this.serverName);
			return null;
			}

		// get extension context
		try
			{
			ndc = (NCPExtensionDirContext)context.lookup("NCPExtensions/" + NIPROVIDER);
			if (ndc == null)
				{
				System.out.println("RemoteNLMProxy.getNIAgentContext:Could not get context for NIAgent NCP extension.");
				return null;
				}
			}
		catch (Exception e)
			{
			System.out.println("RemoteNLMProxy.getNIAgentContext:JNDI NCP extension lookup problem. Exception: " + e);
			return null;
			}

		ncpExtensionContext = ndc;
		return ncpExtensionContext;
		}

	// Sets the context to the initial context.
	private Context setToInitialContext()
		{
		Context context = null;

		// The environment sets only the NetWare initial context factory; the server context cache
		// means this runs once per connection.
		Hashtable environment= new  Hashtable();

		// Stating the context factory to use
		environment.put( Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nw.NetWareInitialContextFactory" );
		try
			{

			context = new InitialContext( environment );

			}
		catch( Exception exception )
			{
			System.out.println("RemoteNLMProxy.setToInitialContext:Could not set initial context: " + exception);
			return null;
			}
		return context;
		}

	/**
	 * Sends DELETE_NISP with no parameters to the NIAGENT provider. Returns true only for
	 * NLM_DELETED with a system code of 0.
	 */
	private boolean deleteNIsp()
		{
		boolean sendRC = false;

		String currProvider = this.serviceProvider;
		this.serviceProvider = NIPROVIDER;

		RemoteResponse response = null;
		try
			{
			response = this.sendCommand(DELETE_NISP, null, 0);
			}
		catch (Exception ex)
			{
			System.out.println("RemoteNLMProxy.deleteNIsp:Exception during send: " + ex);
			this.serviceProvider = currProvider;
			return false;
			}

		if ((response.providerCode == NLM_DELETED) && (response.sysCode == 0))
			{
			sendRC = true;
			}
		else
			{
			sendRC = false;
			}
		this.serviceProvider = currProvider;

		return sendRC;
		}

	// Use this methode if you know you can work around a false failure from
	// remoteNLM call.
	private boolean internalUnloadNLM(String nlmName)
		{
		// Asks the agent to unload a module by name. Success requires NLM_UNLOADED together with a
		// system code of 0.
		boolean status = false;

		byte[] nlmNameBytes = nlmName.getBytes();

		String currProvider = this.serviceProvider;
		this.serviceProvider = NIPROVIDER;

		RemoteResponse response = null;
		try
			{
			response = this.sendCommand(UNLOAD_NLM, nlmNameBytes, 0);
			}
		catch (Exception ex)
			{
			System.out.println("RemoteNLMProxy.internalUnloadNLM:Exception during send: " + ex);
			this.serviceProvider = currProvider;
			return false;
			}

		if ((response.providerCode == NLM_UNLOADED) && (response.sysCode == 0))
			{
			status = true;
			}
		else
			{
			status = false;
			}
		this.serviceProvider = currProvider;

		return status;
		}

	// Use this methode if you know you can work around a false failure from
	// remoteNLM call.
	private boolean internalLoadNLM(String nlmName)
		{
		// Asks the agent to load a module by name. Success requires NLM_LOADED together with a
		// system code of 0.
		boolean status = false;

		byte[] nlmNameBytes = nlmName.getBytes();

		String currProvider = this.serviceProvider;
		this.serviceProvider = NIPROVIDER;

		RemoteResponse response = null;
		try
			{
			response = this.sendCommand(LOAD_NLM, nlmNameBytes, 0);
			}
		catch (Exception ex)
			{
			System.out.println("RemoteNLMProxy.internalLoadNLM:Exception during send: " + ex);
			this.serviceProvider = currProvider;
			return false;
			}

		if ((response.providerCode == NLM_LOADED) && (response.sysCode == 0))
			{
			status = true;
			}
		else
			{
			status = false;
			}
		this.serviceProvider = currProvider;

		return status;
		}

	/**
	 * Sends PING to the NIAGENT provider with no parameters. Only a provider code of PONG counts
	 * as a reply, and sysCode is ignored.
	 */
	private boolean ping()
		{
		boolean status = false;
		int responseCode = 0;

		String currProvider = this.serviceProvider;
		this.serviceProvider = NIPROVIDER;

		RemoteResponse response = null;
		try
			{
			response = this.sendCommand(PING, null, 0);
			}
		catch (Exception ex)
			{
			System.out.println("RemoteNLMProxy.ping:Exception during send: " + ex);
			this.serviceProvider = currProvider;
			return false;
			}

		responseCode = response.providerCode;

		if (responseCode == PONG)
			{
			status = true;
			}
		else
			{
			status = false;
			}

		this.serviceProvider = currProvider;

		return status;
		}

	/**
	 * Same as ping, but addressed to the NISP provider through the same agent extension.
	 */
	private boolean pingNIsp()
		{
		boolean status = false;
		int responseCode = 0;

		String currProvider = this.serviceProvider;
		this.serviceProvider = NISPPROVIDER;

		RemoteResponse response = null;
		try
			{
			response = this.sendCommand(PING, null, 0);
			}
		catch (Exception ex)
			{
			System.out.println("RemoteNLMProxy.pingNIsp:Exception during send: " + ex);
			this.serviceProvider = currProvider;
			return false;
			}

		this.serviceProvider = currProvider;

		responseCode = response.providerCode;

		if (responseCode == PONG)
			{
			status = true;
			}
		else
			{
			status = false;
			}

		return status;
		}

	/**
	 * Forces the next load, unload or send to repeat both JNDI lookups.
	 */
	private void resetContext()
		{
		serverContext = null;
		ncpExtensionContext = null;
		}

	/**
	 * Reads the source file's attributes and date when it can, then copies the file under the same
	 * relative path into the destination. Returns 0 on success or -1 on failure. A metadata
	 * failure is only logged, and the copy proceeds with null metadata.
	 */
	private int copyFile(String path, FileLocation srcLocation, FileLocation dstLocation)
		{
		StreamMetaData sourceMetaData = null;
		BitSet streamAttrs = null;
		Date creationDate = null;
		int returnValue = -1;

		CopyEngine copyEngine = new CopyEngine();

		// get metadata for source stream
		try
			{
			InputStream srcInputStream = srcLocation.getInputStream(path);
			if (srcInputStream != null)
				{
				try
					{
					sourceMetaData = srcLocation.getStreamMetaData(path);
					if (sourceMetaData != null)
						{
						streamAttrs = sourceMetaData.getStreamAttributes();
						creationDate = sourceMetaData.getStreamDateAndTime();
						}
					}
				finally
					{
					// The stream is opened only to confirm the file is readable and is closed
					// whatever happens.
					srcInputStream.close();
					}
				}
			}
		catch (Exception e)
			{
			System.out.println("We got an exception while trying to set metaData: " + e);
			}

		// do the copy here
		try
			{
			// use the copy engine copy command
			copyEngine.copy(srcLocation, dstLocation, path, path, 9L, null, creationDate, streamAttrs, null);
			returnValue = 0;
			}
		catch (Exception copyRC)
			{
			System.out.println("Exception while calling copyEngine.copy: " + copyRC);
			returnValue = -1;
			}

		// return
		return returnValue;
		}

	/**
	 * Copies niagent.nlm from the first location and nisp.nlm from the second, both into the
	 * destination. It stops at the first failure.
	 */
	private boolean copySystemFiles(FileLocation srcSystemLocation, FileLocation systemLocation, FileLocation dstLocation)
		{
		boolean success = false;

		// copy system specific files
		int retVal = this.copyFile("niagent.nlm", srcSystemLocation, dstLocation);

		if (retVal == -1)
			{
			System.out.println("RemoteNLMProxy.copySystemFiles:Unable to copy the file niagent.nlm.");
			return false;
			}

		retVal = this.copyFile("nisp.nlm", systemLocation, dstLocation);
		if (retVal == -1)
			{
			System.out.println("RemoteNLMProxy.copySystemFiles:Unable to copy the file nisp.nlm.");
			return false;
			}
		else
			{
			success = true;
			}

		return success;
		}

	/**
	 * Copies from dstLocation2, which in connect is the custom provider's source directory, into
	 * dstLocation, the server's system directory.
	 */
	private boolean copyUserFile(String fileName, FileLocation dstLocation2, FileLocation dstLocation)
		{
		boolean success = false;

		// Copy the non-system provider
		int retVal = this.copyFile(fileName, dstLocation2, dstLocation);
		if (retVal == -1)
			{
			System.out.println("RemoteNLMProxy.copySystemFiles:Unable to copy user file " + fileName);
			return false;
			}
		else
			{
			success = true;
			}

		return success;
		}

	/**
	 * Returns whatever the native layer reports; connect treats null as
	 * COULD_NOT_GET_CURRENT_DIRECTORY.
	 */
	private String getCurrentWorkingDirectory()
		{
		NINativeRoutines routines = new NINativeRoutines();
		return routines.getCurrentDirectory();
		}

	/**
	 * Creates the message file on first use. With a parameter, it passes a one-element array for
	 * substitution into the message for the key.
	 */
	protected String myGetMessage(String key, String param)
		{
		if (messageFile == null)
			messageFile = new PropertiesMsgFile();

		String message = null;

		Object[] params = null;
		if (param != null)
			{
			params = new Object[1];
			params[0] = param;
			message = messageFile.getMessage(key, params);
			}
		else
			message = messageFile.getMessage(key);

		return message;
		}

	/**
	 * Routes messages through processLog, which a subclass can override to redirect output.
	 */
	public void log(String message)
		{
		processLog(message);
		}

	protected void processLog(String message)
		{
		System.out.println(message);
		}

	// prints out all the information associated with the session object
	private void printSessionInfo(Context context)
		{
		// Reads the session stored in the context environment and logs each session attribute.
		// Failures at each step are logged, not thrown.
		Session session = null;
		try
			{
			session = (Session)context.getEnvironment().get("com.novell.service.naming.session");
			}
		catch (Exception e)
			{
			this.log("We got an exception trying to get the SESSION_OBJECT environment attribute.");
			}

		if (session != null)
			{
			try
				{
				SessionAttrEnumerator sae = null;
				SessionAttrs attrs = session.getAttributes();
				if (attrs != null)
					{
					sae = attrs.getAttributes();
					if (sae != null)
						{
						while (sae.hasMoreElements())
							{
							Object temp = sae.nextElement();
							log("Session Attr: " + temp);
							}
						}
					}
				}
			catch (SessionException se)
				{
				System.out.println("We got a session exception while trying to get NDS session attributes: " + se);
				}
			}
		else
			{
			this.log("Could not get a session from the invironment.");
			}
		}

	/**
	 * Returns the text before the last backslash, or else before the last "//", or else before the
	 * last platform separator. For example, C:\bin\niagent.nlm gives C:\bin. Returns null when no
	 * separator is found or it sits at index 0, as in "/nisp.nlm".
	 */
	private String stripOffFileName(String directoryInfo)
		{
		String strippedOffString = null;

		if ((directoryInfo == null) || directoryInfo.equals(""))
			return null;

		int endIndex = directoryInfo.lastIndexOf("\\");
		if (endIndex == -1)
			endIndex = directoryInfo.lastIndexOf("//");
		if (endIndex == -1)
			endIndex = directoryInfo.lastIndexOf(Util.getFileSeparator());

		if (endIndex <= 0)
			return null;

		strippedOffString = directoryInfo.substring(0, endIndex);

		return strippedOffString;
		}

	/*
	 * Dump a complete exception to the console. This includes any
	 * and all children HasRootCauses and the HasRootCause.
	 */
	public static synchronized void dumpException(Throwable t)
		{
		// Flushing both streams first keeps buffered output from interleaving with the dump; being
		// static synchronized, concurrent dumps print one at a time.
		System.out.flush();
		System.err.flush();
		System.out.println("\n******************* Exception Dump Begin **********************");
		t.printStackTrace();
		// For each exception in the chain, every cause in a HasRootCauses list is dumped
		// recursively. Then the single root cause from HasRootCause or NamingException is followed
		// and its trace printed, until none remains.
		while (t != null)
			{
			if (t instanceof HasRootCauses)
				{
				System.out.println("Root causes...");
				Enumeration e = ((HasRootCauses)t).getRootCauses();
				while (e.hasMoreElements())
					dumpException((Throwable)e.nextElement());
				}
			if (t instanceof HasRootCause)
				t = ((HasRootCause)t).getRootCause();
			else if (t instanceof NamingException)
				t = ((NamingException)t).getRootCause();
			else
				t = null;
			if (t != null)
				{
				System.out.println("Root cause...");
				t.printStackTrace();
				}
			}
		System.out.println("\n******************* Exception Dump End **********************");
		System.err.flush();
		System.out.flush();
		return;
		}
	}
