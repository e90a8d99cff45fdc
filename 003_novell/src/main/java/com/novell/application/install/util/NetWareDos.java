package com.novell.application.install.util;

import com.novell.application.install.netware.NINativeNW;

import java.util.StringTokenizer;

/**
 *	NetWareDos = Installation Library class dealing with the DOS portion of the server.
 */

public class NetWareDos {

	private	 String server;
	private	 boolean waitBox = true;;
	private	 boolean isLocal = false;

	private	RemoteNLMProxy		rp;
	private	PropertiesMsgFile  mf;

	/**
	 *	Construct the NetWareDos object. This will establish a link with the server.
	 *  @param serverName DNS(IP address) or NetWar(NDS) server name.
	 *  @param waitBox Show a please wait box while files are being copied.
	 */

	public NetWareDos( String serverName, boolean waitBox ) throws InstallException {

		server = serverName;
		this.waitBox	= waitBox;

		// Decided once here. Every later copy uses it to pick the sys:etc cache: a file URL when
		// this is the server the engine runs on, a netware URL otherwise.
		isLocal = isLocalServer(server);
		rp = new RemoteNLMProxy( server, true );

	}

	/**
	 *	Return the current working path of DOS console.
	 *  @return the current working path of DOS console.
	 */

	public String getDosCurrentWorkingPath() {
		return(rp.getDosCurrentWorkingPath());
	}

	/**
	 *  Get path separator relative to the DOS.
	 *  @return path separator for dos /\
	 */
	public String getPathSeparator() {
		// return DOS path separator
		return("\\");
	}

	/**
	 *	 copy a file "sourceFile" to the DOS console.
	 *
	 *	@param sourcePath Where to get the file from.
	 *			 (Use URL format. Example, netware://Servers/DEMO/Filesystem/sys/etc if you want to get the file from
	 *		NetWare server volume \\demo\sys\etc or file:///c:/temp if you want to get it from the client
	 *		(the server where the installation engine is running).
	 *	@param sourceFile - what file.
	 *	@param dosDestinationPath	 where to put it on the dos.
	 *	@param dosDestinationFile	 name it (dos file name).
	 *	@param versionCheckOption	 how to compare file versions for overwrite.
	 */

	public boolean copyToDos( final String sourcePath,
							  final String sourceFile,
							  final String dosDestinationPath,
							  final String dosDestinationFile,
							  final int	 versionCheckOption ) throws InstallException {

		boolean Copied = false;

		try {

			// With the box, the copy runs on the PleaseWaitAction thread while this thread waits
			// in display. Without it, the copy runs on this thread.
			if ( waitBox ) {

				// override PleaseWaitAction to do the copy inside a dialog box.
				//	This way, the Install Wizard user knows something is happening.
				//	It will also make sure that copy procedure is not running before
				//	user moves to the next panel (i.e.: prevent race condition).

				class CopyWait extends PleaseWaitAction {
					/**
					 * Written by the action thread and read back once display returns.
					 */
					boolean copied;

					public void action() throws Exception {
						copied = internalCopyToDos( sourcePath,
													sourceFile,
													dosDestinationPath,
													dosDestinationFile,
													versionCheckOption );
					}
				}

				CopyWait copyWait = new CopyWait();

				String	s = myGetMessage("PleaseWaitBox.Wait", null);
				copyWait.display(s);
				// display returns normally only after action has finished, so copied holds the
				// copy result here.
				Copied = copyWait.copied;

			}
			else {
				Copied = internalCopyToDos(	 sourcePath,
											 sourceFile,
											 dosDestinationPath,
											 dosDestinationFile,
											 versionCheckOption );
			}

		}
		catch ( InterruptedException ex ){
			// An InterruptedException means the wait box closed before the copy finished, so it is
			// reported as a failed copy.
			Copied = false;
		}
		catch ( RuntimeException rte ) {
			// Runtime and install errors reach the caller. Any other exception from the action,
			// rethrown through display, becomes false.
			throw rte;
		}
		catch ( InstallException ie ) {
			throw ie;
		}
		catch ( Exception e ) {
			Copied = false;
		}

		return(Copied);
	}

	/**
	 *	 copy a file "sourceFile" to the DOS console.
	 *
	 *	@param sourcePath Where to get the file from. Use url format.
	 *	@param sourceFile - what file.
	 *	@param dosDestinationFile	 name it (dos file name).
	 *	@param versionCheckOption	 how to compare file versions for overwrite.
	 */

	public boolean copyToDos( String sourcePath,
								  String sourceFile,
								  String dosDestinationFile,
								  int	 versionCheckOption ) throws InstallException {

		// A null working path falls back to ".", giving a destination such as ".\FILE.NLM".
		String curPath = getDosCurrentWorkingPath();

		if ( curPath == null ) {
			curPath = ".";
		}

		return( copyToDos( sourcePath, sourceFile,  curPath, dosDestinationFile,  versionCheckOption ) );

	}

	/**
	 *	 copy a file "sourceFile" to the DOS console. force copy active.
	 *
	 *	@param sourcePath Where to get the file from. Use url format.
	 *	@param sourceFile - what file.
	 *	@param dosDestinationPath	 where to put it on the dos.
	 *	@param dosDestinationFile	 name it (dos file name).
	 */
	public boolean copyToDos(	String sourcePath,
								String sourceFile,
								String dosDestinationPath,
								String dosDestinationFile ) throws InstallException {
		// -1 skips the fetch of the existing DOS file in internalCopyToDos, whose version step
		// runs only for options of 0 or more. CopyEngine still receives -1.
		return( copyToDos( sourcePath, sourceFile,	dosDestinationPath, dosDestinationFile, -1 ) );
	}

	/**
	 *	 copy a file "sourceFile" to the DOS console.
	 *
	 *	@param sourcePath Where to get the file from.
	 *	@param sourceFile - what file.
	 *	@param dosDestinationFile	 name it (dos file name).
	 */

	public boolean copyToDos( String sourcePath, String sourceFile, String dosDestinationFile )
				 throws InstallException	{

		String curPath = getDosCurrentWorkingPath();

		if ( curPath == null ) {
			curPath = ".";
		}

		return( copyToDos( sourcePath,
						   sourceFile,
						   curPath,
						   dosDestinationFile ) );

	}

	/**
	 *  Copy a file from DOS to the local path (could be a local directory, or an ifs location)
	 *  @param dosPath DOS file path.
	 *  @param dosFile dos file to be copied.
	 *	@return true on success, false on error.
	 */
	public boolean copyFromDos( String dosPath, String dosFile )
			throws InstallException	{
		String np;

		// Plain concatenation: "C:\NWSERVER" and "X.NLM" give "C:\NWSERVER\X.NLM".
		np = dosPath + getPathSeparator() + dosFile;

		return( rp.copyFromDOS( np ) );
	}

	/**
	 *  Copy a file from local path (could be a local directory, or an ifs location) to dos.
	 *  @param dosPath DOS file path
	 *  @param dosFile dos file to be copied to.
	 *  @return true on success, false on error.
	 */
	public boolean copyToDos( String dosPath, String dosFile )
			throws InstallException	 {
		String np;

		np = dosPath + getPathSeparator() + dosFile;
		return( rp.copyToDOS( np ) );
	}

	/**
	 *	 copy a file from the DOS console.
	 *
	 *	@param dosSourcePath Where to get the file from.
	 *	@param dosSourceFile - what file.
	 *	@param destinationPath	 where to put it on the target path.
	 *	@param destinationFile	 name it (target file name).
	 *	@param versionCheckOption	 how to compare file versions for overwrite.
	 */

	public boolean copyFromDos( final String dosSourcePath,
							  final String dosSourceFile,
							  final String destinationPath,
							  final String destinationFile,
							  final int	 versionCheckOption ) throws InstallException {

		boolean Copied = false;

		try {

			// Same wait-box handling as copyToDos: an interrupted wait, or any exception other
			// than a runtime or install error, yields false.
			if ( waitBox ) {

				// override PleaseWaitAction to do the copy inside a dialog box.
				//	This way, the Install Wizard user knows something is happening.
				//	It will also make sure that copy procedure is not running before
				//	user moves to the next panel (i.e.: prevent race condition).

				class CopyWait extends PleaseWaitAction {
					boolean copied;

					public void action() throws Exception {
						copied = internalCopyFromDos( dosSourcePath,
													dosSourceFile,
													destinationPath,
													destinationFile,
													versionCheckOption );
					}
				}

				CopyWait copyWait = new CopyWait();

				String	s = myGetMessage("PleaseWaitBox.Wait", null);
				copyWait.display(s);
				Copied = copyWait.copied;

			}
			else {
				Copied = internalCopyFromDos( dosSourcePath,
											 dosSourceFile,
											 destinationPath,
											 destinationFile,
											 versionCheckOption );
			}

		}
		catch ( InterruptedException ex ){
			Copied = false;
		}
		catch ( RuntimeException rte ) {
			throw rte;
		}
		catch ( InstallException ie ) {
			throw ie;
		}
		catch ( Exception e ) {
			Copied = false;
		}

		return(Copied);
	}

	/**
	 *	 copy a file(s) from the console to local destination.
	 *
	 *	@param dosSourcePath Where to get the file from.
	 *	@param dosSourceFile - what file.
	 *	@param destinationPath	 where to put it on the local machine.
	 *	@param destinationFile	 name it (on the local machine).
	 */

	public boolean copyFromDos( String dosSourcePath,
								  String dosSourceFile,
								  String destinationPath,
								  String destinationFile )
		throws InstallException	{
		// -1 is passed on to CopyEngine as the version option.
		return( copyFromDos( dosSourcePath,
										dosSourceFile,
										destinationPath,
										destinationFile,
										-1) );
	}

	/**
	 *	 copy file from the dos.
	 *
	 *	@param dosSourceFile - what file.
	 *	@param destinationPath	 where to put it on the target path.
	 *	@param destinationFile	 name it (target file name).
	 *	@param versionCheckOption	 how to compare file versions for overwrite.
	 */

	public boolean copyFromDos( String dosSourceFile,
								  String destinationPath,
								  String destinationFile,
								  int versionCheckOption )
		throws InstallException  {

		// A null working path falls back to ".".
		String curPath = getDosCurrentWorkingPath();

		if ( curPath == null ) {
			curPath = ".";
		}

		return( copyFromDos( curPath, dosSourceFile, destinationPath, destinationFile, versionCheckOption ) );
	}

	/**
	 *	 copy file from the dos.
	 *
	 *	@param dosSourceFile - what file.
	 *	@param destinationPath	 where to put it on the target path.
	 *	@param destinationFile	 name it (target file name).
	 */

	public boolean copyFromDos( String dosSourceFile,
								  String destinationPath,
								  String destinationFile ) throws InstallException {
		return( copyFromDos( dosSourceFile, destinationPath, destinationFile,	 -1 ) );
	}

	/**
	 *	Clean up if needed
	 */

	public void cleanup() {

		if ( rp != null ) {
			rp.disconnect();
		}
	}

	/**
	 *  Check whether or not file exists on the DOS.
	 *
	 *  @param dosPath DOS path; if empty, the current working path is used.
	 *  @param fileName File name.
	 *  @return true if file exists, false otherwise.
	 */
	public boolean doesFileExist(String dosPath, String fileName ) {

		// A null or empty name returns false without asking the server.
		if (fileName == null){
			return( false );
		}

		if (fileName.equals("")){
			return( false );
		}

		// A null or empty path falls back to the proxy's current working path.
		if (dosPath == null || dosPath.equals("")) {
			dosPath = rp.getDosCurrentWorkingPath();
		}

		return(rp.doesDosFileExist(dosPath, fileName));
	}

	/**
	 *	Returns true if the server name is the local server (we are running on it!).
	 *
	 *	@param name name of server
	 *	@return true if this is local server.
	 */
	private boolean isLocalServer( String name ) {

		boolean result = false;
		String	lsn = null;

		if ( Util.getOStype() == Util.NETWARE ) {

			// now compare local server name (if we running on it).

			NINativeNW nn = new NINativeNW();

			// The local name is looked up on every call, and a null or empty name means not local.
			// The comparison ignores case, so "demo" matches "DEMO".
			lsn = nn.getServerName();

			if ( lsn != null && !lsn.equals("") ) {
				if ( lsn.equalsIgnoreCase(name) ) {
					return(true);
				}
			}
		}

		return(result);

	}

	/*
	 *	validatePath
	 *
	 *	This routine will convert a NetWare portable path to IFS path if the
	 *	path is on the local server (this is the "native" method for IFS, which is
	 *  faster).
	 *
	 */

	 private String validatePath( String np ) {

		String	s;

		// parse path.

		if ( np != null && !np.equals("") )	 {
			s = new String(np);

			// The prefix test ignores case, but the substring below is cut from the original text.
			if ( s.toUpperCase().startsWith("NETWARE://SERVERS") ) {

				// now get the server name.

				String	sn = np.substring(9);
				String	ns = getServerNameFromJNDIServerPath( sn );

				if ( ns != null ) {
					// Only paths on this server are rewritten; all others are returned unchanged.
					if ( isLocalServer( ns ) )	 {

						// convert path to ifs native path.
						return( convertPathToLocal(sn) );

					}
				}
			}
		}

		return(np);

	}

	/*
	 *	convertPathToLocal
	 *
	 *	Turns "/Servers/<server>/FileSystem/<volume>/<dir>/..." into "<volume>:<dir>\...".
	 */
	private String convertPathToLocal( String pn ) {

		String		result = null;
		// StringTokenizer drops empty tokens, so the leading slash yields no token. Tokens 0-2 are
		// skipped, token 3 becomes the volume and token 4 the first directory:
		// "/Servers/DEMO/FileSystem/sys/etc/x" gives "sys:etc\x".
		StringTokenizer	p = new StringTokenizer( pn, "/" );

		int	i = -1;
		String tk = null;

		while( p.hasMoreTokens() ){
			i++;
			tk = p.nextToken();

			if ( i == 0 || i == 1 || i == 2 ) {
				continue;
			}

			if ( i == 3 ) {
				result = tk + ":";
				continue;
			}

			if ( i == 4 ) {
				result += tk;
				continue;
			}

			result += "\\" + tk;

		}

		// With fewer than four tokens, result stays null and the input is returned as given.
		if ( result != null ) {
			return( result );
		}

		return( pn );

	}


	/*
	 *	getServerNameFromJNDIServerPath
	 */

	 private String getServerNameFromJNDIServerPath( String sn ) {

		StringTokenizer p;

		String	tk = null;
		int		i;
		boolean sf =	false;

		p = new StringTokenizer( sn, "/" );

		// Reads at most two tokens. sf is set only when a second token exists, so "/Servers" alone
		// returns null.
		for( i = 0; i < 2; i++ ) {
			if ( p.hasMoreTokens() ) {
				tk = p.nextToken();
				if ( i == 1 )
					sf = true;
				else
					sf = false;
			}
		}

		// at this point we have the name of the server.

		if ( !sf ) {
			return(null);
		}

		return(tk);

	 }

	/**
	 *	Key:	name of resource.
	 *  D:  get a message
	 */

	protected String myGetMessage( String key, String argument )
	{

		// The message file is created on first use.
		if ( mf == null  ) {
			mf = new PropertiesMsgFile();
		}

		Object	a[] = null;

		// Without an argument, the one-argument lookup is used and nothing is substituted.
		if ( argument == null ) {
			return(mf.getMessage(key));
		}

		a = new Object[1];
		a[0] = argument;

		return(mf.getMessage( key, a ));

	}

	/// Private Methods

	private boolean internalCopyToDos( String sourcePath,
									  String sourceFile,
									  String dosDestinationPath,
									  String dosDestinationFile,
									  int	 versionCheckOption )
	{

		boolean result = false;
		String np;

		//	first, take the file to check version
		if ( versionCheckOption >= 0 ) {
			np = dosDestinationPath + getPathSeparator() + dosDestinationFile;
			// Its result is not checked, so a missing DOS file does not stop the copy.
			rp.copyFromDOS( np );
		}

		String lp = validatePath(sourcePath);

		// now copy the files to the NetWare cache (sys:etc).

		CopyEngine copyEngine = new CopyEngine();
		// 0 is the only status treated as success.
		int	 copyStatus = -1;

		String targetPath = null;

		if ( isLocal ) {
			targetPath = "file:///sys:etc";
		}
		else {
			// Stage one lands the file in the server's sys:etc under dosDestinationFile, the same
			// name copyToDOS is given below.
			targetPath = "netware://Servers/" + server + "/FileSystem/sys/etc";
		}

		try	{
			copyStatus = copyEngine.copy( sourceFile, dosDestinationFile, lp,
										  targetPath, versionCheckOption, true, false);

			if ( copyStatus == 0 ) {
				result = true;
			}
			else {
				result = false;
			}
		}
		catch ( InstallException e )
		{
			System.out.println
				("NetWareDos.copyFromDos:Exception from copyEngine: " + e );

			result = false;
		}

		if ( result == false ) {
			System.out.println
			  ("NetWareDos.CopyToDos: Unable to copy file from source to NetWare cache.");

			return( false );
		}

		// Now copy the file to DOS destination.

		String np2 = dosDestinationPath + getPathSeparator() + dosDestinationFile;
		// Stage two moves the file from the cache to the DOS path, and its result is the method's
		// result.
		result = rp.copyToDOS( np2 );


		return( result );

	}

	private boolean internalCopyFromDos( String dosSourcePath,
									  String dosSourceFile,
									  String destinationPath,
									  String destinationFile,
									  int	 versionCheckOption ) {

		boolean result = false;
		String np;

		//	first, take the file from DOS and put in local cache.

		np = dosSourcePath + getPathSeparator() + dosSourceFile;
		// A failed fetch into the cache returns false; otherwise the return value comes from the
		// cache-to-destination copy below.
		if ( !rp.copyFromDOS( np ) ) {
			return( false );
		}

		// A destination on this server becomes a native path such as "sys:etc".
		String lp = validatePath(destinationPath);

		// now copy the file to the destination path.

		CopyEngine copyEngine = new CopyEngine();
		int	 copyStatus = -1;

		String targetPath = null;

		if ( isLocal ) {
			targetPath = "file:///sys:etc";
		}
		else {
			targetPath = "netware://Servers/" + server + "/FileSystem/sys/etc";
		}

		try	{
			// The source is the sys:etc cache, where the file sits under its DOS name.
			copyStatus = copyEngine.copy( dosSourceFile, destinationFile,
										  targetPath,
										  lp,
										  versionCheckOption, true, true);

			result = ( copyStatus == 0 )? true : false;

		}
		catch ( InstallException e )
		{
			System.out.println
				("NetWareDos.copyFromDos:Exception from copyEngine: " + e );

			result = false;
		}

		return( result );

	}


}
