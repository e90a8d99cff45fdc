/*
 * Models one server that may become a cluster node, and drives a remote proxy on that server to
 * query it and change its cluster setup. remoteProxySetup copies helper modules to the server,
 * opens a RemoteNLMProxy and pings it. Then sendProxyCommand sends numbered verbs, growing the
 * reply buffer until the reply fits, and convertArray parses the hex-text reply into version
 * flags, IP entries, SBD partition ids and a device list. The field rnp links these steps:
 * command, reboot and teardown methods fail or return false when it is null. The please-wait
 * wrappers run setup or a command behind a wait dialog.
 */
package com.novell.application.install.cluster;

import com.novell.application.install.util.CopyEngine;
import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.NINativeRoutines;
import com.novell.application.install.util.PleaseWaitAction;
import com.novell.application.install.util.RemoteNLMProxy;
import com.novell.application.install.util.RemoteResponse;
import com.novell.application.install.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

//  Describes a single node in the cluster with all it's possible state changes.
public class ClusterNode 
{
	/**
	 * Set from the constructor's connectNode argument; convertArray only prints it.
	 */
	boolean isExisting        = false;
	boolean hasServerLicense  = false;
	boolean hasOrionLicense   = false;
	String	ncpServerContainer;
	String  ncpServerName;
	String  ncpServerContext;
	int		ipAddressSelected;

    boolean serverScanned     = false;
	/**
	 * Bitmask of record kinds parsed by convertArray (1 version, 2 IP, 4 partition, 8 device), or
	 * -1 when a proxy call failed.
	 */
	int		dataPresent;
    /**
     * Appended to by convertArray, so clearClusterNode must empty it before a new scan to avoid
     * duplicate entries.
     */
    Vector  nodeDeviceList    = new Vector();		//(ClusterNodeStorage)
	Vector  ipInfoList        = new Vector();		//(ClusterIPInfo)

	/**
	 * Set by convertArray only for major version 5 with minor at least 1 and revision at least 4,
	 * so 5.1.4 passes and 6.0.0 fails.
	 */
	boolean isValidServerVersion = false;
	/**
	 * Needs a valid version plus both the mm and ip flags from the version record.
	 */
	boolean isValidServer     = false;

	int		majorVersion;
	int		minorVersion;
	int		revision;
	boolean mmPresent;
	boolean ipPresent;

	int		clusterNodeNumber;
	int		sbdObid = -1;
	int		sbdPartObid = -1;
	Guid	sbdGuid = new Guid();

	int		totalShared;

	String  clusterName;
	Installer installer;
	
	 // RemoteNLMProxy constants
	private final int PRINT_HELLO = 1;
	/**
	 * Verb numbers sent as the first argument of RemoteNLMProxy.sendCommand.
	 */
	private final int GET_ORION_INFO = 5;
	private final int CREATE_ORION_SBD = 6;
	private final int TERMINATE_ORION = 7;
	private final int ORION_EDIT_NCF = 8;

	// Record types in the data block returned from RemoteNLMProxy
	private final int ORION_VERSION = 1;
	/**
	 * Each reply record starts with its type as 8 hex digits; ORION_END, or any other unknown
	 * type, stops parsing.
	 */
	private final int ORION_IP_ADDRESS = 2;
	private final int ORION_PARTITION = 3;
	private final int ORION_DEVICE = 4;
	private final int ORION_END = 10;


	public ClusterNode (String name, boolean connectNode, Installer installer)
	{
		ncpServerName = name;
		isExisting = connectNode;
		this.installer = installer;
		// Copied so initClusterNodeInfo can tell whether the installer's cluster name has changed
		// since the last scan.
		this.clusterName = installer.clusterName;
	}

	public String toString () 
	{
		return ncpServerName; 
	}

	// This does a case insensitive serverName comparison between the two nodes.
	// Returns false if either server name is null.
	public boolean equals (Object obj)  
	{
		if (obj instanceof ClusterNode == false)
		{
			return false;
		}
	
		ClusterNode cn = (ClusterNode) obj;
		if (cn.ncpServerName == null || ncpServerName == null)
		{
			return false;
		}

		return (cn.ncpServerName.equalsIgnoreCase (ncpServerName));
	}

	
	/**
	 * Non-null means setup succeeded; remoteProxySetup returns at once while it is set, and
	 * teardown and reboot clear it.
	 */
	RemoteNLMProxy rnp;
	/**
	 * Holds the last reply so sendProxyCommand can check its codes after the retry loop.
	 */
	RemoteResponse rr;

	
    private String getCurrentWorkingDirectory()
    {
	return (new NINativeRoutines().getCurrentDirectory());
    }

	/**
	 * Resets parsed server state before a rescan; sbdGuid.guid0 = -1 matches the 0xffffffff value
	 * that ends record lists.
	 */
	void clearClusterNode()
	{
        if (!nodeDeviceList.isEmpty())
		{
			nodeDeviceList.removeAllElements();
		}

		if (!ipInfoList.isEmpty())
		{
			ipInfoList.removeAllElements();
		}

	    serverScanned     = false;

		isValidServerVersion = false;
		isValidServer     = false;

		hasServerLicense  = false;
		hasOrionLicense	  = false;
		majorVersion = 0;
		minorVersion = 0;
		revision = 0;
		mmPresent  = false;
		ipPresent = false;

		sbdObid = 0;
		sbdPartObid = -1;
		sbdGuid.guid0 = -1;
		sbdGuid.guid1 = 0;
		sbdGuid.guid2 = 0;
		sbdGuid.guid3 = 0;

		totalShared = 0;
	}

	/**
	 * Returns 0 when the scan succeeds or is already current, 1 when the command fails but
	 * dataPresent is not -1, and -1 when setup fails or no data came back.
	 */
	int initClusterNodeInfo(boolean withClusterName)
	{
		int result = 0;
		String params;

		System.out.println("Server " + ncpServerName + " Path " + ncpServerContainer);
		System.out.println(" iClusterName " + installer.clusterName + "  clusterName " + clusterName + " scanned " + serverScanned);

		// We only initialize it once
		if (serverScanned == true)
		{
			// Compares String references, so the cached scan is reused only while
			// installer.clusterName is the same object as the one stored at the last scan.
			if (clusterName == installer.clusterName)
			{
				return 0;
			}
		}

		clusterName = installer.clusterName;

		if (withClusterName == false)
		{
			// An empty string rather than null still takes the encoding branch in
			// sendProxyCommand, sending zero bytes of arguments.
			params = new String("");
		}
		else
		{
			if (installer.clusterName == null)
			params = new String (GET_ORION_INFO + " " + ORION_VERSION + " " + ORION_DEVICE + " 1 ");
			else
				params = new String (GET_ORION_INFO + " " + ORION_VERSION + " " + ORION_DEVICE + " 1 " + installer.clusterName + " ");
		}
		
		clearClusterNode();
		if (!remoteProxySetupWithWait())
		{
			result = -1;
		}
		else
		{
			// Starting size 500 means the first request asks for a 1000-byte reply, then 2000, and
			// so on while the server reports a too-small buffer.
			if (sendProxyCommandWithWait(GET_ORION_INFO, params, 500, Installer.getMessage("ShareMediaDialog.gettingServerInfo")))
			{
				serverScanned = true;
			}
			else
			{
				// The providerCode -3 path parses the reply and then returns false, leaving
				// dataPresent as a bitmask rather than -1.
				if (dataPresent != -1)
				{
					 serverScanned     = true;
					result = 1;
				}
				else
				{
					result = -1;
				}
			}
 		}

		return result;
	}

	boolean createClusterSBD(ClusterNodeStorage primaryStorage, ClusterNodeStorage secondaryStorage)
	{
		String params;

		if (installer.clusterName == null)
			return false;

		if (primaryStorage == null)
		{
			return false;
		}

		//Create Call
		if (secondaryStorage == null)
		{
			// Partition ids go as hex text, so partObid 0x1a with no secondary gives "1a ffffffff
			// ", since -1 prints as ffffffff.
			params = new String( Integer.toHexString(primaryStorage.partObid) + " " + Integer.toHexString(-1) + " ");
		}
		else
		{
			params = new String( Integer.toHexString(primaryStorage.partObid) + " " + Integer.toHexString(secondaryStorage.partObid) + " ");
		}
		System.out.println("createClusterSBD param = " + params);
		// The setup result is ignored; if setup fails rnp stays null and the command below returns
		// false.
		remoteProxySetupWithWait();
		// Buffer size 0 stays 0 after doubling, so no reply data is parsed and dataPresent keeps
		// its earlier value on success.
		return sendProxyCommandWithWait(CREATE_ORION_SBD, params, 0, Installer.getMessage("ShareMediaDialog.creatingSbd"));
	}

	boolean editAutoexecFile()
	{
		System.out.println("Editing Autoexec " + ncpServerName);

		boolean result = false;
		if (remoteProxySetupWithWait())
		{
			// Sent without a wait dialog and with no arguments or reply buffer.
			result = sendProxyCommand(ORION_EDIT_NCF, null, 0);
		}

		return result;
	}

	boolean cleanupServer()
	{
		System.out.println("Cleanup Server" + ncpServerName);

		boolean result = false;
		// Unlike the other callers, setup here runs without the wait dialog.
		if (remoteProxySetup())
		{
			result = sendProxyCommand(TERMINATE_ORION, null, 0);
		}

		return result;
	}
	
	/*******************************************************************************
	* remoteProxySetup
	*------------------------------------------------------------------------------
	* Sets up data structures in preparation for issuing a remote proxy.
	*
	* Return Value:  true - operation completed successfully
	*                false - a failure occured
	*
	*******************************************************************************/
	public boolean remoteProxySetup()
	{
		boolean result;

		if (rnp != null)
		{
			return true;
		}

		try 
		{
			CopyEngine copy = new CopyEngine();
			// Each copy takes a file name, a local source directory relative to the current
			// working directory, and the server's sys:\system target.
			copy.copy("sbdlib.nlm", 
				getCurrentWorkingDirectory() + "\\..\\system",
				ncpServerName + "\\sys:\\system");		
			copy.copy("nwi.nlm", 
				getCurrentWorkingDirectory() + "\\..\\temp",
				ncpServerName + "\\sys:\\system");		
			copy.copy("nwicf.nlm", 
				getCurrentWorkingDirectory() + "\\..\\temp",
				ncpServerName + "\\sys:\\system");
						
			System.out.println("Copy Complete");
			rnp = new RemoteNLMProxy(ncpServerName, "Orion1", "ncsproxy.nlm",
				getCurrentWorkingDirectory() + "\\..\\temp");

			// One retry after a 15-second pause; if both pings fail the new proxy is disconnected
			// and rnp reset to null so the next call starts setup over.
			result = pingNIsp();
			if (!result)
			{
				System.out.println("We did not get a ping response from NISP. Waiting 15 seconds to try again...");
				Util.delay(15000L);
				result = pingNIsp();
				if (! result)
				{
					System.out.println ("RemoteNLMProxy.connect:Could not communicate with nisp.nlm");
					rnp.disconnect ();
					rnp = null;
					return (false);
				}
			}

			System.out.println("Remote Access Complete");
		}
		catch (InstallException iExcept)
		{
			System.out.println("NSIException issuing remote proxy (remoteProxySetup)");
			result = false;
		} 

		return (result);
	}


	/*******************************************************************************
	* pingNISP
	*------------------------------------------------------------------------------
	* Pings the NISP required to use NSI.
	*
	* Return Value:  false - no NISP found on server
	*                true - remote PING method success
	*
	*******************************************************************************/
	private boolean pingNIsp()
	{
		boolean result = false;

		if (rnp == null)
		{
			return false;
		}

		RemoteResponse res;
		try
		{
			res = rnp.sendCommand(PRINT_HELLO, null, 0); 	
		}	
		catch (Exception e)
		{
			System.out.println ("RemoteNLMProxy.pingNIsp:Exception during send: " + e);
			return false;
		}

		if ( (res.sysCode == 0) && (res.providerCode == 0) )
		{
			result = true;
		}
		System.out.println ("Retcode from PING nisp is: " + result);

		return result;
	}


	/**
	 * Runs remoteProxySetup as the wait dialog's action and keeps its result in retVal, which the
	 * caller reads once display returns.
	 */
	private static class MyPleaseWait extends PleaseWaitAction
	{
		private final ClusterNode owner;
		boolean retVal;
		public void action () throws Exception
		{
			retVal = owner.remoteProxySetup();
		}

		MyPleaseWait (ClusterNode owner)
		{
			this.owner = owner;
		}
	}

	/*&
	* Run the remote proxy process, but with a wait dialog.
	* @return true when the remote proxy was set up.
	*/	
	public boolean remoteProxySetupWithWait ()
	{
				  
		try
		{
		MyPleaseWait pleaseWait = new MyPleaseWait (this);
		String[] args = {ncpServerName};
		// The looked-up text is passed to getMessage a second time before it is shown.
		String msg = Installer.getMessage (Installer.getMessage("ShareMediaDialog.accessingServer", args));
		pleaseWait.display (msg);
		return pleaseWait.retVal;
		}
		catch (InterruptedException e)
		{
			return (false);
		}
		catch (RuntimeException e)
		{
			throw (e);
		}
		catch (Exception e2)
		{
			return (false);
		}
					  
	}


	/*******************************************************************************
	* remoteProxyTearDown
	*------------------------------------------------------------------------------
	* Tears down the last remote proxy issued.  Disconnects the proxy and removes
	* the files copied to the server.
	*             
	* Return Value:  true - operation completed successfully
	*				false - no remote proxy was set up
	*
	******************************************************************************/
	public boolean remoteProxyTearDown()
	{
		if (rnp == null)
		{
			return false;
		}
		else
		{
			rnp.disconnect ();
			// Cleared before the deletes so a failed delete cannot leave a disconnected proxy
			// marked as usable.
			rnp = null;
	
			try 
			{
				// Deletes the unecessary files from the server
				FileLocation file = new FileLocation(ncpServerName + "\\sys:\\system");
				file.validate(false,false);
				file.unlink("ncsproxy.nlm");
				file.unlink("nwi.nlm");
				file.unlink("nwicf.nlm");
			}
			catch ( InstallException iExcept)
			{
				System.out.println("NSIException unlinking files");
			}
		}
		 return true;
	 }


	/*******************************************************************************
	* sendProxyCommand
	*------------------------------------------------------------------------------
	* Sends a remote proxy command to the specified proxy server. The proxy server 
	* should have already been "set-up" using the setup command.
	*
	* Parameters:
	* verb       - integer representing the operation to perform
	* params     - arguments passed to the operation
	* maxDataLen - initial response buffer size, doubled on each attempt
	*
	* Return Value: true if operation succeeded, false otherwise
	******************************************************************************/
	public boolean sendProxyCommand(int verb, String params, int maxDataLen)
	{
		boolean result = false;
		if (rnp == null)
		{
			return result;
		}

		// Doubled before every send, including the first, so maxDataLen 500 gives 1000, then 2000
		// on the next pass.
		int bufferSize = maxDataLen;

		try
		{
			do
			{
				bufferSize *= 2;

				if (params != null)
				{
					// Arguments are sent as UTF-16 little-endian with no byte-order mark, so "5 "
					// becomes the four bytes 35 00 20 00, as the hex dump shows.
					byte b[] = params.getBytes("UnicodeLittleUnmarked");							
					for (int i = 0; i < b.length; i++)
					{
						System.out.print(Integer.toHexString(b[i] & 0xff) + " ");
					}
					System.out.println(" ");
					rr = rnp.sendCommand(verb, b, bufferSize);
				}
				else
				{
					rr = rnp.sendCommand(verb, null, bufferSize);
				}

  			} while ((rr.sysCode == 0) && (rr.providerCode == -2));

		}
		catch (InstallException iExcept)
		{
			System.out.println("NSIException issuing remote proxy (sendProxyCommand)");
			// Marks that no data came back; initClusterNodeInfo reads this value to return -1.
			dataPresent = -1;
			return false;
		}
		catch (UnsupportedEncodingException uee)
		{
			System.out.println("Unsupported Encoding Exception (sendProxyCommand)");
			return false;
		}

		if ( (rr.sysCode == 0) && ( (rr.providerCode == 0) || (rr.providerCode == -3) ) )
		{
			if (bufferSize > 0)
			{
				// Only requests that gave a reply buffer are parsed, and the text is built from
				// the reply bytes with the platform default charset.
				dataPresent = convertArray(new String(rr.response), nodeDeviceList, ipInfoList);
			}

			if (params == null)
			{
				System.out.println("SYS Error= " + rr.sysCode + " App Error= " + rr.providerCode);
			}
			else
			{
				System.out.println("SYS Error= " + rr.sysCode + " App Error= " + rr.providerCode + " dataPresent= " + Integer.toHexString(dataPresent));
			}

			// -3 still counts as a reply: its data is parsed above but the call reports failure.
			if (rr.providerCode == -3)
			{
				return false;
			}

			return true;
		}

		//Buffer too small and partial read/writes generate an error
		dataPresent = -1;
		System.out.println("SYS Error = " + rr.sysCode + " App Error = " + rr.providerCode);
		return false;
	}


	/**
	 * Carries a command's verb, arguments and buffer size into the wait dialog's action; the
	 * fields must be set before display is called.
	 */
	private static class MyPleaseWaitProxy extends PleaseWaitAction
	{
		private final ClusterNode owner;
		boolean retVal;
		String params;
		int bufferSize;
		int verb;


		public void action () throws Exception
		{
			retVal = owner.sendProxyCommand(verb, params, bufferSize);
		}


		MyPleaseWaitProxy (ClusterNode owner)
		{
			this.owner = owner;
		}
	}

	/*&
	* Send a remote proxy command, but with a wait dialog.
	* @return true when the command succeeded.
	*/	
	boolean sendProxyCommandWithWait(int verb, String params, int bufferSize, String msg)
	{
				  
		try
		{
		MyPleaseWaitProxy pleaseWait = new MyPleaseWaitProxy (this);
		pleaseWait.verb = verb;
		pleaseWait.params = params;
		pleaseWait.bufferSize = bufferSize;

		pleaseWait.display (msg);
		return pleaseWait.retVal;
		}
		catch (InterruptedException e)
		{
			return (false);
		}
		catch (RuntimeException e)
		{
			throw (e);
		}
		catch (Exception e2)
		{
			return (false);
		}
					  
	}

	/**
	 * Reads packed hex text record by record, keeping a running index; a truncated reply or bad
	 * hex throws StringIndexOutOfBoundsException or NumberFormatException, which this method does
	 * not catch.
	 */
	private int convertArray(String sData, Vector nodeDeviceList, Vector ipInfoList)
	{
		int verb;
		int index = 0;
		int result = 0;
		
		System.out.println(sData);
		index = 0;
		verb = 0;
		do
		{
			// Parsed as a long and cast so that "ffffffff" becomes -1 instead of overflowing
			// Integer.parseInt.
			verb = (int)Long.parseLong(sData.substring(index, index + 8), 16);
			System.out.println("VERB = " + verb);
			index += 8;

			switch (verb)
			{		
				case ORION_VERSION:
				{
					majorVersion = Integer.parseInt(sData.substring(index, index + 2), 16);
					index += 2;
					minorVersion = Integer.parseInt(sData.substring(index, index + 2), 16);
					index += 2;
					revision = Integer.parseInt(sData.substring(index, index + 2), 16);
					index += 2;

					// After three 2-digit fields come two 1-digit flags; the pre-increment reads
					// the second flag at the next position, and the += 2 then also skips one
					// separator character.
					mmPresent = (Integer.parseInt(sData.substring(index, index + 1), 16) == 1) ? true : false;
					ipPresent = (Integer.parseInt(sData.substring(++index, index + 1), 16) == 1) ? true : false;
					index += 2;

					if ((majorVersion < 6) && (majorVersion >= 5))
					{
						if ((minorVersion >= 1) && (revision >= 4))
						{
							isValidServerVersion = true;
						}
					}

					if (isValidServerVersion && mmPresent && ipPresent)
					{
						isValidServer = true;
					}
					System.out.println("Server= " + ncpServerName + " exits= " + isExisting + "  Version= " + majorVersion + "." + minorVersion + "." + revision + "  valid= " + isValidServer);

					// Bits are ORed, so a reply with version and device records gives 1 | 8 = 9.
					result |= 1;
					break;
				}

				case ORION_IP_ADDRESS:
				{
					boolean end = false;

					while(!end)
					{
						ClusterIPInfo ipI = new ClusterIPInfo();

						// Entries are 8 hex digits of address, 8 of mask and one separator; an
						// address of ffffffff (-1 after the cast) plus its separator ends the
						// list.
						ipI.ipAddress = (int)Long.parseLong(sData.substring(index, index + 8), 16);
						System.out.println("ipAddress = " + Integer.toHexString(ipI.ipAddress));
						//IP Address Absent
						if (ipI.ipAddress != -1)
						{							
							index += 8;

							ipI.subnetMask = (int)Long.parseLong(sData.substring(index, index + 8), 16);
							System.out.println("subnetMask = " + Integer.toHexString(ipI.subnetMask));
							index += 9;

							ipInfoList.addElement(ipI);
						}
						else
						{
							index += 9;
							end = true;
						}
					}

					result |= 2;
					break;
				}

				case ORION_PARTITION:
				{
					// Two object ids and four GUID words, 8 hex digits each, followed by one
					// separator skipped by the final += 9.
					sbdObid = (int)Long.parseLong(sData.substring(index, index + 8), 16);
					index += 8;
					sbdPartObid = (int)Long.parseLong(sData.substring(index, index + 8), 16);
					index += 8;

					sbdGuid.guid0 = (int)Long.parseLong(sData.substring(index, index + 8), 16);
					index += 8;
					sbdGuid.guid1 = (int)Long.parseLong(sData.substring(index, index + 8), 16);
					index += 8;
					sbdGuid.guid2 = (int)Long.parseLong(sData.substring(index, index + 8), 16);
					index += 8;
					sbdGuid.guid3 = (int)Long.parseLong(sData.substring(index, index + 8), 16);
					index += 9;

					System.out.println("Cluster Obid = "     + Integer.toHexString(sbdObid));
					System.out.println("Cluster PartObid = " + Integer.toHexString(sbdPartObid));
					System.out.println("Cluster Guid = "     + sbdGuid.toString());
					
					result |= 4;

					break;
				}

				case ORION_DEVICE:
				{
					boolean end = false;

					while(!end)
					{
						ClusterNodeStorage nodeStorage = new ClusterNodeStorage();

						// An obid of ffffffff ends the device list; otherwise eight 8-digit hex
						// fields come before the name.
						nodeStorage.obid = (int)Long.parseLong(sData.substring(index, index + 8), 16);
						System.out.println("obid = "  + nodeStorage.obid);
						//Device Absent
						if (nodeStorage.obid != -1)
						{							
							index += 8;
							nodeStorage.unitsize = (int)Long.parseLong(sData.substring(index, index + 8), 16);
							System.out.println("unitsize = "  + nodeStorage.unitsize);
							index += 8;

                            nodeStorage.capacity = (int)Long.parseLong(sData.substring(index, index + 8), 16);
							System.out.println("capacity = "  + nodeStorage.capacity);
							index += 8;

                            nodeStorage.partObid = (int)Long.parseLong(sData.substring(index, index + 8), 16);
							System.out.println("partObid = "  + Integer.toHexString(nodeStorage.partObid));
							index += 8;

                            nodeStorage.guid.guid0 = (int)Long.parseLong(sData.substring(index, index + 8), 16);
							index += 8;
                            nodeStorage.guid.guid1 = (int)Long.parseLong(sData.substring(index, index + 8), 16);
							index += 8;
                            nodeStorage.guid.guid2 = (int)Long.parseLong(sData.substring(index, index + 8), 16);
							index += 8;
                            nodeStorage.guid.guid3 = (int)Long.parseLong(sData.substring(index, index + 8), 16);
							System.out.println("Guid = "  + nodeStorage.guid.toString());
							index += 8;

							// Device name is terminated by a NUL character
							int cr = sData.indexOf(0, index);
                            nodeStorage.name = sData.substring(index, cr);
							System.out.println("name = "  + nodeStorage.name);				

							nodeDeviceList.addElement(nodeStorage);
							// Resumes after the NUL, so the next device or the end marker starts
							// directly after the name.
							index = cr + 1;		
						}
						else
						{
							index += 9;
							end = true;
						}
					}

					result |= 8;
					break;
				}

				// Any unknown type, including ORION_END itself, ends the loop, and the bits
				// gathered so far are returned.
				default:
					verb = ORION_END;
					break;
			}
		}while (verb != ORION_END);

		return result;
	}

	/**
	 * Stops the remote service, sends every user a notice with the server name and delay, then
	 * asks for a reboot after time; the result of the stop command is ignored.
	 */
	boolean rebootServer(int time)
	{
		if (rnp == null)
			return false;

		try
		{
		sendProxyCommand(TERMINATE_ORION, null, 0);	

		String[] args = new String[2];
		args[0] = ncpServerName; 
		args[1] = new String(String.valueOf(time));
		String sMsg = Installer.getMessage("ShareMediaDialog.serverGoingDown", args);
		rnp.remoteServerBroadcast(Installer.getMessage(sMsg));
		rnp.remoteServerReboot(time);
		// Dropped without disconnect or file removal, since the server is going down; a later call
		// must set up a new proxy.
		rnp = null;
		return true;
         } catch (InstallException iExcept)
            {
		System.out.println("NSIException issuing remote proxy (rebootServer)");
		return false;
            } 

	}
}
