package com.novell.application.install.util;

import com.novell.application.install.PanelManager;
import com.novell.service.file.nw.NetwareFile;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsRights;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.directory.InitialDirContext;
import javax.swing.JFrame;

/**
 * Holds the settings for one login and the logic to find, establish, check and end it. Instances
 * that logged in successfully are copied into a table shared by the whole class.
 */
public class AuthenticationSession implements
					java.lang.Cloneable
{
	// public constant fields
	public static final int UNKNOWN_TYPE = 0;
	public static final int NDS          = 1;
	public static final int BINDERY      = 2;

	private static final String sUNKNOWN_TYPE = "UNKNOWN";
	private static final String sNDS          = "TREE";
	private static final String sBINDERY      = "SERVER";

	// Protocols
	public static final String IPX = "IPX";
	public static final String TCP = "TCP";
	public static final String UDP = "UDP";

   	// NDS Parity
	public static final int DS_NONE           = 0;
	public static final int DS_ENTRY_BROWSE   = 1;
	public static final int DS_ENTRY_ADD      = 2;
	public static final int DS_ENTRY_DELETE   = 4;
	public static final int DS_ENTRY_RENAME   = 8;
	public static final int DS_ENTRY_SUPERVISOR   = 16;
	public static final int DS_ENTRY_INHERIT_CTL  = 64;

	// GetRights Parity
	public static final int FS_NONE           = 0;
	public static final int FS_READ           = 1;
	public static final int FS_WRITE          = 2;
	public static final int FS_OLD_OPEN       = 4;
	public static final int FS_CREATE         = 8;
	public static final int FS_DELETE         = 16;
	public static final int FS_OWNERSHIP      = 32;
	public static final int FS_SEARCH         = 64;
	public static final int FS_MODIFY         = 128;
	public static final int FS_SUPERVISOR     = 256;
	/**
	 * The sum leaves out FS_OLD_OPEN and FS_SUPERVISOR: 1+2+8+16+32+64+128 = 251 (0xFB). Each FS_
	 * and DS_ value is a single bit, so adding distinct flags equals OR-ing them.
	 */
	public static final int FS_ALL            = (FS_READ+FS_WRITE+
											   FS_CREATE+FS_DELETE+FS_OWNERSHIP+
											   FS_SEARCH+FS_MODIFY);


	// Session Vector
	private static Vector sessionTable = new java.util.Vector();

	// private fields
	private String  iTreeName; // Only present for NDS domains
	private String	iServerName;
	/**
	 * Left at 0 (UNKNOWN_TYPE), getDomainName sets this from whichever name is present.
	 */
	private int 	iDomainType = 0;// must be one of the values UNKNOWN_TYPE, NDS or BINDERY
	private String  iDomainAddressType; // IPX or TCP or UDP
	private String	iDomainAddress;
	private String 	iUserName;
	private String  iUserContext; // Only present for NDS domains
	private String	iPassword;
	private boolean iPromptFlag = true;
	private boolean iForceAuthentication = false;
	private String  iLoginDescription;
	private boolean iAllowEditTreeName = true;
	private boolean iAllowEditContext = true;
	private boolean iAllowEditUserName = true;
	private boolean iAllowEditDomainType = true;
	private boolean iAllowEditServerName = true;

	/**
	 * Every field starts from the defaults set in reset().
	 */
	public AuthenticationSession()
	{
		reset();
	}

	PropertiesMsgFile mf = new PropertiesMsgFile();
	InstallLog log = ToolKit.getDefaultToolKit().getLogFile();

	/**
	 * Establishes an authenticated session using the settings in this object.
	 * If the login cannot be done and the prompt flag is set, the login dialog
	 * is shown; otherwise this method returns without prompting.
	 *
	 * @return  returns true if establishment of the session succeeded
	 */
	public boolean establishAuthentication()
	{
		// May also change iDomainType as a side effect; see getDomainName.
		String loginDomain = getDomainName();

		if(isEmpty(loginDomain))
		{
			loginDomain = null;
		}
		else
		{
			// Look for an existing session matching the one being requested,
			// so that we do not have to log out and back in every time.
			if(existingSession(loginDomain))
			{
				if(checkAuthentication(loginDomain, iForceAuthentication))
				{
					writeLog("AuthenticationSession.establishAuthentication: We found an existing authenticated session. No login done.");
					return true;
				}
			}
		}

		// At this point we have no prior session for the required domain. This
		// means we have to:
		//	1) Generate a proper user name, which is relative to the domain
		//      information specified in this object.
		//  2) Decide if we have the information to use to actually perform
		//     the login. If yes then do it. If no then display the login
		//     interface.
 		boolean didLogin = false;

		// Generate proper username
		String loginUser = iUserName;

		// A login needs both a domain and a user name. Without either, the only way forward is the
		// dialog, if prompting is allowed.
		if((loginDomain != null) && (iUserName != null))
		{
			if(iDomainType == NDS)
			{
				if(isEmpty(iUserContext))
				{
					iUserContext = null;
				}
				else
				{
					// For NDS the user is qualified by its context, e.g. "admin" + "corp" gives
					// "admin.corp".
					loginUser = concatUserContext(iUserName, iUserContext);
				}
			}
		}
		else
		{
			// We are missing data. If the prompt flag is set then do the
			// login GUI, else return false.
			if(iPromptFlag)
			{
				// Do Login GUI.
 				boolean didGUI = doLoginGui();

 				// Add this instance to the session table.
 				if(didGUI)
 				{
 					addSession(this);
 				}

 				return didGUI;
			}
			else
			{
				// We have no widget to work on, so we just return false.
				return false;
			}
		}

		// We have a valid possible loginDomain, so try to establish the
		// authentication.
		String domainName = null;

		// By this point getDomainName has set the type to NDS or BINDERY, because loginDomain is
		// not null. So this becomes "SERVER" or "TREE" and never stays null.
		if(iDomainType == BINDERY)
		{
			domainName  = sBINDERY;
		}
		else
		if(iDomainType == NDS)
		{
			domainName  = sNDS;
		}

		printData(domainName,
				  loginDomain,
				  iDomainAddress,
				  iDomainAddressType,
				  loginUser,
				  iPassword,
				  iServerName);

		didLogin =
			NSIAuthenticator.loginToDomain(domainName,
										   loginDomain,
										   iDomainAddress,
										   iDomainAddressType,
										   loginUser,
										   iPassword,
										   iServerName);

		writeLog("Login to domain returned " + didLogin +
				 ", domainType "   + domainName +
				 ", domainName "   + loginDomain +
				 ", iDomainAddress " + iDomainAddress +
				 ", iDomainAddressType " + iDomainAddressType +
				 ", loginUser " + loginUser +
				 ", iServerName " + iServerName +
				 ", iUserName " + iUserName +
				 ", iUserContext " + iUserContext);

		if(didLogin)
		{
			// Add this instance to the session table.
			addSession(this);
			// Return true if login succeeded.
			return true;
		}
		else
		{
			// Check GUI prompt flag. If the flag is not set return false
			// else do the gui.
			if(iPromptFlag)
			{
				// A failed direct login falls back to the dialog only when prompting is on;
				// otherwise the false result is returned.
				didLogin = doLoginGui();
				// Add this instance to the session table.
 				if(didLogin)
				{
					addSession(this);
				}
			}

			return didLogin;
		}
	}

	/**
	 * Establishes an authenticated session using the settings in this object,
	 * with the given prompt flag used for this call only.
	 *
	 * @return  returns true if establishment of the session succeeded
	 */
	public boolean establishAuthentication(boolean promptFlag)
	{
		// The previous flag is put back afterwards, so the override lasts for this call only.
		boolean defaultFlag = iPromptFlag;
		boolean retVal;

		iPromptFlag = promptFlag;

		retVal = establishAuthentication();

		iPromptFlag = defaultFlag;

		return retVal;
	}


	/**
	 * Check if the domain specified in this object has an authenticated
	 * session.
	 * @return  returns true if the domain has an authenticated session
	 */
	public boolean checkAuthentication()
	{
		String domainName = getDomainName();

		if(isEmpty(domainName))
		{
			return false;
		}
		else
		{
			return checkAuthentication(domainName);
		}
	}

	/**
	 * Check if the domain <p><b>domainName</b></p> has an authenticated
	 * session.
	 * @param domainName  name of the domain to check
	 * @return  returns true if the domain has an authenticated session
	 */
	public boolean checkAuthentication(String domainName)
	{
		return checkAuthentication(domainName, false);
	}

	/**
	 * Check if the domain <p><b>domainName</b></p> has an authenticated
	 * session.  If <p><b>forceAuthentication</b></p> is set then this method ignores any local
	 * authentication info and checks the remote platform.
	 * @param domainName  name of the domain to check
	 * @param forceAuthentication set this to true then method ignore any local
	 * authentication info and check the remote platform
	 * @return returns true if the domain has an authenticated session
	 */
	public boolean checkAuthentication(String domainName,
									   boolean forceAuthentication)
	{
		boolean retVal;
		String remoteDomain;

		if(isEmpty(domainName))
		{
			return false;
		}

		// Local info is consulted only when not forced. Both the domain entry and its value must
		// be true to skip the remote check.
		if(!forceAuthentication)
		{ // Use the local authentication info
			if(NSIFileLocationImpl.getDomain(domainName))
			{
				if(NSIFileLocationImpl.getDomainValue(domainName))
				{
					return true;
				}
			}
		}

		retVal = NSIAuthenticator.isAuthenticated(domainName);

		// This is a little split on the issue but if we have a valid
		// return value and the local variables UserName and Context
		// are null then setup values.
		remoteDomain = NSIAuthenticator.getLastIsAuthenticatedUserName();

		// Runs only after a successful remote check and only if the user or the context is
		// missing. Then both are overwritten.
		if((retVal) && (remoteDomain != null) &&
		   ((iUserName == null) || (iUserContext == null)))
		{
			// Default the values.
			int end = remoteDomain.indexOf(".");

			// A dotted name is taken as NDS: "admin.corp.acme" gives user "admin" and context
			// "corp.acme", and the checked domain becomes the tree name. A name without a dot is
			// taken as a bindery user on that server.
			if(end != -1)
			{
				this.iTreeName = domainName;
				iUserName          = remoteDomain.substring(0, end);
				iUserContext = remoteDomain.substring(end+1);
			}
			else
			{
				this.iServerName = domainName;
				iUserName = remoteDomain;
				iUserContext = null;
			}

			writeLog("AuthenticationSession.checkAuthentication: domain " + domainName +
			 		 ", user " + iUserName + ", context " + iUserContext);
		}

		return retVal;
	}


	/**
	 * Get the rights for current eDirectory user specified for this object for a
	 * specified NDS object from the name space specified in this object.
	 * This value will be 0 if the rights cannot be determined.
	 *
	 * @param dsEntryName  name of the directory entry
	 * @return the current rights against the name of the entry specified
	 * 	 <p><b>DS_NONE</b></p>           no rights to this entry.
	 * 	 <p><b>DS_ENTRY_BROWSE</b></p>   this entry can be browsed.
	 * 	 <p><b>DS_ENTRY_ADD</b></p>      this entry can be added.
	 * 	 <p><b>DS_ENTRY_DELETE</b></p>   this entry can be deleted.
	 * 	 <p><b>DS_ENTRY_RENAME</b></p>   this entry can be renamed.
	 * 	 <p><b>DS_ENTRY_SUPERVISOR</b></p>  this entry has supervisor rights.
	 * 	 <p><b>DS_ENTRY_INHERIT_CTL</b></p>  this entry can have inherited rights.
 	 */
	public int getNDSRights(String dsEntryName)
	{
		Hashtable ht;
		NdsObject user;
		NdsObject ctx;
		String    loginUser;
		Context   dirCtx = null;
		NdsRights rights;
		int ndsParity =  0;

		writeLog("AuthenticationSession.getNDSRights: tree " + getTreeName() +
		 				   ", user " + iUserName + ", context " + iUserContext);

		// Returns 0 (DS_NONE) when the tree or user is unknown, and also when any lookup below
		// fails.
		if(getTreeName() == null)
		{
			return ndsParity;
		}

		if(iUserName == null)
		{
			return ndsParity;
		}

		loginUser = iUserName;

		// Without a context, the bare user name is looked up as given.
		if(!isEmpty(iUserContext))
		{
			loginUser = concatUserContext(iUserName, iUserContext);
		}

		ht = new Properties();
        ht.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds." +
				   "naming.NdsInitialContextFactory");

        ht.put(Context.PROVIDER_URL, getTreeName());
		try
		{
			dirCtx = new InitialDirContext(ht);
			writeLog("Doing lookup for user " + loginUser );
			user = (NdsObject)dirCtx.lookup(loginUser);
			writeLog("Doing lookup for context = " + dsEntryName );
			ctx = (NdsObject)dirCtx.lookup(dsEntryName);
			writeLog("Getting rights");
			// The result is the rights of the login user on dsEntryName, not on the user object
			// itself.
			rights = ctx.getObjectEffectiveRights(user);
			writeLog("Returning rights " + Integer.toHexString(rights.getRights()));
			ndsParity = rights.getRights();
		}
		catch(Exception ex)
		{
			writeLog(ex);
		}
		finally
		{
			closeContext(dirCtx);
		}

		return ndsParity;
	}



	/**
	 * Get the rights for current NETWARE user specified for this object for a
	 * specified file system object. If the entry is null, cannot be found or
	 * is not a NetWare file, this method will return 0.
	 *
	 * @param fsEntryName  name of the file system entry
	 * @return the current rights against the name of the entry specified <p><b>fsEntryName</b></p>
	 *   as a combination of the <b>FS_</b> values.
 	 */
	public int getFileRights(String fsEntryName)
	{
		Hashtable ht;
		Object found;
		NetwareFile file;
		Context dirCtx = null;
		int fsParity =  0;

		if(fsEntryName == null)
		{
			return 0;
		}

		// Convert the fsEntryName to the proper form
		fsEntryName = fsEntryName.replace('\\', '/');
		// Backslashes become slashes and one trailing slash is dropped: "SRV\SYS\APPS\" becomes
		// "SRV/SYS/APPS".
		if(fsEntryName.endsWith("/") == true)
		{
			fsEntryName = fsEntryName.substring(0, fsEntryName.length()-1);
		}

		ht = new java.util.Hashtable();
        ht.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.file." +
				   "nw.naming.FileSystemInitialContextFactory");
        // The whole path is the provider URL, so looking up "" below returns the object at that
        // path.
        ht.put(Context.PROVIDER_URL, fsEntryName);

		try
		{
			dirCtx = new InitialContext(ht);
			found = dirCtx.lookup("");
			// An entry that is not a NetWare file gives 0, the same as a failed lookup.
			if(!(found instanceof NetwareFile))
			{
				return fsParity;
			}
			file = (NetwareFile)found;
			fsParity = file.getEffectiveRights().getRights();
		}
		catch(Exception ex)
		{
			writeLog(ex);
		}
		finally
		{
			closeContext(dirCtx);
		}

		return fsParity;
	}

	/**
	 * Logout from the given domain name.
	 * @return  a boolean indicating the status of the call. <b>true</b> indicates
	 * 			a successful call.
	 */
	public boolean terminateAuthentication(String domainName)
	{
		return NSIAuthenticator.logoutFromDomain(domainName);
	}

	/**
	 * Logout from the domain specified in this object.
	 * @return  a boolean indicating the status of the call. <b>true</b> indicates
	 * 			a successful call.
	 */
	public boolean terminateAuthentication()
	{
		String domainName = getDomainName();

		if(isEmpty(domainName))
		{
			return false;
		}
		else
		{
			return terminateAuthentication(domainName);
		}

	}


	// getters and setters for the public properties of the API.
	/**
	 * Returns the eDirectory tree name. May return null.
	 */
	public String getTreeName()
	{
		return iTreeName;
	}
	public void setTreeName(String treeName)
	{
		this.iTreeName = treeName;
	}
	public String getServerName()
	{
		return iServerName;
	}
	public void setServerName(String serverName)
	{
		this.iServerName = serverName;
	}
	public int getDomainType()
	{
		return iDomainType;
	}
	public void setDomainType(int domainTypeID)
	{
		this.iDomainType = domainTypeID;
	}
	public String getDomainAddressType()
	{
		return iDomainAddressType;
	}
	public void setDomainAddressType(String domainAddressType)
	{
		this.iDomainAddressType = domainAddressType;
	}
	public String getDomainAddress()
	{
		return iDomainAddress;
	}
	public void setDomainAddress(String domainAddress)
	{
		this.iDomainAddress = domainAddress;
	}

	public String getUserName()
	{
		return iUserName;
	}
	public void setUserName(String userName)
	{
		this.iUserName = userName;
	}

	public String getUserContext()
	{
		return iUserContext;
	}
	public void setUserContext(String context)
	{
		this.iUserContext = context;
	}

	public String getPassword()
	{
		return iPassword;
	}
	public void setPassword(String password)
	{
		this.iPassword = password;
	}

	/**
	 * Returns the promptFlag of this class
	 */
	public boolean promptFlag()
	{
		return iPromptFlag;
	}
	public void setPromptFlag(boolean promptFlag)
	{
		this.iPromptFlag = promptFlag;
	}

	/**
	 * Returns the forceAuthentication of this class
	 */
	public boolean forceAuthentication()
	{
		return iForceAuthentication;
	}
	public void setForceAuthentication(boolean forceAuthentication)
	{
		this.iForceAuthentication = forceAuthentication;
	}

	public String getLoginDescription()
	{
		return iLoginDescription;
	}
	public void setLoginDescription(String loginDescription)
	{
		this.iLoginDescription = loginDescription;
	}

	public boolean allowEditTreeName()
	{
		return iAllowEditTreeName;
	}
	public void setAllowEditTreeName(boolean allowEditTreeName)
	{
		this.iAllowEditTreeName = allowEditTreeName;
	}

	public boolean allowEditContext()
	{
		return iAllowEditContext;
	}
	public void setAllowEditContext(boolean allowEditContext)
	{
		this.iAllowEditContext = allowEditContext;
	}

	public boolean allowEditUserName()
	{
		return iAllowEditUserName;
	}
	public void setAllowEditUserName(boolean allowEditUserName)
	{
		this.iAllowEditUserName = allowEditUserName;
	}

	public boolean allowEditDomainType()
	{
		return iAllowEditDomainType;
	}
	public void setAllowEditDomainType(boolean allowEditDomainType)
	{
		this.iAllowEditDomainType = allowEditDomainType;
	}

	public boolean allowEditServerName()
	{
		return iAllowEditServerName;
	}
	public void setAllowEditServerName(boolean allowEditServerName)
	{
		this.iAllowEditServerName = allowEditServerName;
	}

	public void reset()
	{
		this.iTreeName       = null;
		this.iServerName        = null;
		this.iDomainType        = 0;
		this.iDomainAddressType = null;
		this.iDomainAddress     = null;
		this.iUserName          = null;
		this.iUserContext  = null;
		this.iPassword          = null;
		this.iPromptFlag   = true;
		this.iForceAuthentication = false;
		this.iLoginDescription      = null;
		this.iAllowEditTreeName     = true;
		this.iAllowEditContext = true;
		this.iAllowEditUserName     = true;
		this.iAllowEditDomainType   = true;
		this.iAllowEditServerName   = true;
	}

	public Object clone() throws CloneNotSupportedException
	{
		AuthenticationSession s;

		// super.clone already copies every field. The setter calls below copy them again through
		// the public API.
		s = (AuthenticationSession)super.clone();

		s.setTreeName(this.iTreeName);
		s.setServerName(this.iServerName);
		s.setDomainType(this.iDomainType);
		s.setDomainAddressType(this.iDomainAddressType);
		s.setDomainAddress(this.iDomainAddress);
		s.setUserName(this.iUserName);
		s.setUserContext(this.iUserContext);
		s.setPassword(this.iPassword);
		s.setPromptFlag(this.iPromptFlag);
		s.setForceAuthentication(this.iForceAuthentication);
		s.setLoginDescription(this.iLoginDescription);
		s.setAllowEditTreeName(this.iAllowEditTreeName);
		s.setAllowEditContext(this.iAllowEditContext);
		s.setAllowEditUserName(this.iAllowEditUserName);
		s.setAllowEditDomainType(this.iAllowEditDomainType);
		s.setAllowEditServerName(this.iAllowEditServerName);

		return s;
	}


	// Private methods
	// utility for testing null or empty strings
	private boolean isEmpty(String s)
	{
		if(s == null)
		{
			return true;
		}
		else
		if(s.equals(""))
		{
			return true;
		}


		return false;
	}

	// Adds an authenticated session to the map of current session.
	private void addSession(AuthenticationSession s)
	{
		AuthenticationSession m = null;
		if(s != null)
		{
			// Add a clone so it will not be modified later.
			try
			{
				m = (AuthenticationSession)this.clone();
			}
			catch(CloneNotSupportedException ex)
			{

			}

			// The table holds a copy, so later changes to this instance do not alter the stored
			// session.
			sessionTable.addElement(m);
		}
	}

 	// Matches an authentication session with respect the passed
 	// in text. It is uderstood that this text could be a TreeName
 	// or a server name.
 	boolean sessionMatches(AuthenticationSession listObj,
 						   String potentialNames)
 	{
 		boolean match = false;
 		String vTree;
 		String vServer;

 		vTree   = listObj.getTreeName();
 		vServer = listObj.getServerName();

 		// A stored session matches if either of its set names equals the text, ignoring case.
 		if(((vTree != null) && vTree.equalsIgnoreCase(potentialNames)) ||
 			((vServer != null) && vServer.equalsIgnoreCase(potentialNames)))
 		{
 		  	match = true;
 		}

		return match;
	 }


	// Tree name check and retrieval support
	static boolean isBusy = false;
	// Establish exclusive access to the NSIAuthenticator functions.
	static synchronized void startNSIAuthenticatorAccess()
	{
		try
		{
			// Waits at most 10000 × 10 ms = 100 seconds. After that the flag is taken even if
			// another holder still has it. If the wait is interrupted, the flag is left
			// unchanged.
			int loopCount = 10000;// 100 seconds.
			while((isBusy) && (loopCount > 0))
			{
				// Wait untill we are free of for loopCount*10 milliseconds.
				AuthenticationSession.class.wait(10);
				loopCount--;
			}
			isBusy = true;
		}
		catch(InterruptedException ex)
		{
		}
	}
	// Release exclusive access to the NSIAuthenticator functions.
	static synchronized void endNSIAuthenticatorAccess()
	{
		isBusy = false;
	}
	static String getTreeNameFromServerName(String serverName)
	{
		String prevTree;
		String prevServer;

		// NSIAuthenticator keeps its server, tree and context in shared variables. They are saved,
		// replaced for the query, and restored before access is released, so other callers see
		// their own values again.
		startNSIAuthenticatorAccess();
		prevServer = NSIAuthenticator.getServerNameVariable();
		prevTree   = NSIAuthenticator.getTreeNameVariable();

		NSIAuthenticator.setServerNameVariable(serverName);
		// The tree is cleared so the answer comes from the given server alone.
		NSIAuthenticator.setTreeNameVariable(null);
		serverName = NSIAuthenticator.getTreeName();

		NSIAuthenticator.setServerNameVariable(prevServer);
		NSIAuthenticator.setTreeNameVariable(prevTree);
		endNSIAuthenticatorAccess();

		return serverName;

	}

	static String getServerContextFromServerName(String serverName)
	{
		String prevTree;
		String prevServer;
		String prevContext;

		startNSIAuthenticatorAccess();
		prevServer  = NSIAuthenticator.getServerNameVariable();
		prevTree    = NSIAuthenticator.getTreeNameVariable();
		prevContext = NSIAuthenticator.getServerContextVariable();

		NSIAuthenticator.setServerNameVariable(serverName);
		NSIAuthenticator.setServerContextVariable(null);
		NSIAuthenticator.setTreeNameVariable(null);
		serverName = NSIAuthenticator.getServerContext();

		NSIAuthenticator.setServerNameVariable(prevServer);
		NSIAuthenticator.setTreeNameVariable(prevTree);
		NSIAuthenticator.setServerContextVariable(prevContext);
		endNSIAuthenticatorAccess();

		return serverName;
	}

	private AuthenticationSession [] getSessions(String checkName)
	{
		AuthenticationSession [] tempList;
		AuthenticationSession [] returnList;
		int i;
		int len;
		int cntr = 0;

		// Returns null, never an empty array, when nothing matches or the name is empty.
		if(isEmpty(checkName))
		{
			return null;
		}

		len = sessionTable.size();

		if(len == 0)
		{
			return null;
		}

		// The first pass counts matches to size the result exactly; the second pass fills it in
		// table order.
		tempList = new AuthenticationSession[len];

		for(i = 0; i < len; i ++)
		{
			tempList[i] = (AuthenticationSession)sessionTable.elementAt(i);
			if(sessionMatches(tempList[i], checkName))
			{
				cntr ++;
			}
		}

		if(cntr == 0)
		{
			return null;
		}

		returnList = new AuthenticationSession[cntr];

		cntr = 0;
		for(i = 0; i < len; i ++)
		{
			if(sessionMatches(tempList[i], checkName))
			{
				returnList[cntr] = tempList[i];
				cntr ++;
			}
		}

		return returnList;
	}


	private String getDomainName()
	{
		String trueReturn = null;

		// An unknown type is inferred from the names, with the tree name taking priority over the
		// server name. If neither is set, the type stays unknown and null is returned.
		if((iDomainType == NDS) ||
           (iDomainType == BINDERY))
		{
			// Proceed
		}
		else
		{
			if(this.iTreeName != null)
			{
				iDomainType = NDS;
			}
			else
			if(iServerName != null)
			{
				iDomainType = BINDERY;
			}
		}

		if(iDomainType == NDS)
		{
			trueReturn = this.iTreeName;
		}
		else
		if(iDomainType == BINDERY)
		{
			trueReturn = iServerName;
		}
		else
		{
			trueReturn = null;
		}


		// A tree name read from the response file is kept and returned. The server lookup runs
		// after the return value is chosen, so it cannot change what this call returns.
		if((iDomainType == NDS) && (this.iTreeName == null))
		{
			// Try to get tree name from response file.
			this.iTreeName = getTreeFromResponseFile();
			trueReturn = this.iTreeName;
		}


		if(iServerName == null)
		{
			getServer();
		}


		return trueReturn;
    }

	private String getServer()
	{
		String s;
		NINativeRoutines nr = new NINativeRoutines();

		s = nr.getServerName();

        if(isEmpty(s))
        {
			s = null;
        }

        return s;
    }

    private String getServerContextFromResponseFile()
    {
		ResponseFile rf = new ToolKit().getResponseFile();
        String serverContext = null;

		if(rf != null)
		{
		    serverContext = rf.getString("NWI:NDS", "Server Context");

			// A leading dot is dropped: ".corp.acme" becomes "corp.acme".
			if(serverContext != null && serverContext.startsWith("."))
			{
				serverContext = serverContext.substring(1,serverContext.length());
			}
		}
        return serverContext;
    }

	private String getTreeFromResponseFile()
	{
		ResponseFile rf = new ToolKit().getResponseFile();
		String temp = null;

		if(rf != null)
		{
			temp = rf.getString("NWI:NDS", "Tree Name");

			if(temp != null)
			{
				return temp;
			}
		}

		return temp;
	}


	private boolean existingSession(String domainName)
	{
		boolean ret = false;
		AuthenticationSession [] sessionList;

		if(isEmpty(domainName))
		{
			return false;
		}

		sessionList = getSessions(domainName);

		// The first stored session that validates is copied into this instance, replacing every
		// field here.
		if(sessionList != null && sessionList.length > 0)
		{
			int i;
			for(i = 0; i < sessionList.length; i ++)
			{
				if(validateSession(sessionList[i]))
				{
					fillInData(sessionList[i]);
					ret = true;
					break;
				}
			}
		}

		return ret;
	}


	/**
	 * Copies every field, including the prompt and force flags, so the stored session's settings
	 * replace this instance's.
	 */
	private void fillInData(AuthenticationSession source)
	{
		if(source == null)
		{
			return;
		}
		else
		{
			this.iTreeName       = source.getTreeName();
			iServerName          = source.getServerName();
			iDomainType          = source.getDomainType();
			iDomainAddressType   = source.getDomainAddressType();
			iDomainAddress       = source.getDomainAddress();
			iUserName            = source.getUserName();
			iUserContext    	 = source.getUserContext();
			iPassword            = source.getPassword();
			iPromptFlag          = source.promptFlag();
			iForceAuthentication = source.forceAuthentication();
			iLoginDescription    = source.getLoginDescription();
			iAllowEditTreeName   = source.allowEditTreeName();
			iAllowEditContext    = source.allowEditContext();
			iAllowEditUserName   = source.allowEditUserName();
			iAllowEditDomainType = source.allowEditDomainType();
			iAllowEditServerName = source.allowEditServerName();
		}
	}

	private boolean validateSession(AuthenticationSession source)
	{
		boolean ret = false;

		if(iDomainType != source.getDomainType())
		{
			return false;
		}

		// Names are compared ignoring case, on the tree for NDS and on the server for bindery.
		if(source.getDomainType() == NDS)
		{
			if(!iTreeName.equalsIgnoreCase(source.getTreeName()))
			{
				return false;
			}
		}
		else
		if(source.getDomainType() == BINDERY)
		{
			if(!iServerName.equalsIgnoreCase(source.getServerName()))
			{
				return false;
			}
		}

		ret = false;

		return ret;
	}


	private String concatUserContext(String userName,
									 String context)
	{
		String temp = new String(userName);
		// One trailing dot on the user is dropped, and a dot is added only when the context lacks
		// a leading one. "admin." + ".corp" and "admin" + "corp" both give "admin.corp".
		if(temp.endsWith("."))
		{  // Trim off the trailing . from username
	 		temp = temp.substring(0, temp.length()-1);
	  	}

		if(context.startsWith("."))
		{
			temp = temp + context;
		}
		else
		{
			// No period between, so put one on.
			temp = temp + "." + context;
		}

		return temp;
	}


	/**
	 * The password parameter is accepted but not written to the log.
	 */
	private void printData(String domainType,
						   String domainName,
						   String domainAddress,
						   String domainAddrType,
						   String loginUser,
						   String password,
						   String serverName)
	{
		writeLog("**************** Calling login ****************");
		writeLog("Domain Type: " + domainType);
		writeLog("Domain Name: " + domainName);
		writeLog("Domain Addr: " + domainAddress);
		writeLog("Domain Atyp: " + domainAddrType);
		writeLog("Domain user: " + loginUser);
		writeLog("Domain Tree: " + this.iTreeName);
		writeLog("Domain serv: " + serverName);
		writeLog("Login descp: " + iLoginDescription);
		writeLog("Allow  tree: " + iAllowEditTreeName);
		writeLog("Allow  cntx: " + iAllowEditContext);
		writeLog("Allow usrnm: " + iAllowEditUserName);
		writeLog("Allow domai: " + iAllowEditDomainType);
		writeLog("Allow  serv: " + iAllowEditServerName);
		writeLog("**************************************************");
	}

	private boolean doLoginGui()
	{
		JFrame ownerFrame = null;
		PanelManager pm = null;

		// Get the currently loaded panel.
		pm = ToolKit.getDefaultToolKit().getPanelManager();
		if(pm != null)
		{
			ownerFrame = pm.getCurrentFrame();
		}

		// Without a current frame, an invisible frame is created at the screen centre to own the
		// dialog. Its size is still 0, so on a 1024×768 screen it sits at (512, 384).
		if(ownerFrame == null)
		{
			ownerFrame = new JFrame();
			// Center dialog boxes when main has not started
			Rectangle mainSize = ownerFrame.getBounds();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			ownerFrame.setLocation( (screenSize.width - mainSize.width) / 2, (screenSize.height - mainSize.height) / 2);
		}

		LoginUIDialog logd =
			new LoginUIDialog(mf.getMessage("AuthenticationSession.loginTitle"),
									  ownerFrame,
									  this);

		// Success here means only that the dialog was not cancelled.
		if(logd.getCancel())
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	// Closes a naming context, logging any failure.
	private void closeContext(Context c)
	{
		if(c != null)
		{
			try
			{
				c.close();
			}
			catch(Exception ex)
			{
				writeLog(ex);
			}
		}
	}

	private void writeLog(Throwable ex)
	{
		log.writeLogFile(this, 4, 0, ex);
	}

	private void writeLog(String text)
	{
		log.writeLogFile(this, 4, 0, text);
	}

	public static void main(String [] args)
	{
		AuthenticationSession auth = new AuthenticationSession();

		auth.setTreeName("psf");

		System.out.println("establishAuthentication " + auth.establishAuthentication());

		System.out.println("getNDSRights " + Integer.toHexString(auth.getNDSRights("[Root]")));

		System.out.println("getFileRights " + Integer.toHexString(auth.getFileRights("fileserver.example/sys/system")));

		auth.log.closeLogFile();
		System.exit(0);
	}
}
