package com.novell.admin.ns.nds.jndi;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UnexpectedErrorException;
import com.novell.admin.ns.OperationStatus;
import com.novell.admin.ns.Replica;
import com.novell.admin.ns.nds.NDSPartitionInfo;
import com.novell.admin.ns.nds.NDSPartitionService;
import com.novell.admin.ns.nds.NDSReplica;
import com.novell.admin.ns.nds.NDSReplicaInfo;
import com.novell.admin.ns.nds.NDSReplicaOperationStatus;
import com.novell.admin.ns.nds.NDSReplicaState;
import com.novell.admin.ns.nds.NDSReplicaType;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsNCPServer;
import com.novell.service.nds.NdsNetAddress;
import com.novell.service.nds.NdsPartition;
import com.novell.service.nds.NdsReplica;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.nds.naming.Partitionable;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/**
 * Every public method turns the entry into an unrooted name through myNS and casts myContext to
 * Partitionable. It also converts any NamingException with myNS.resolveSPIException, so callers
 * see SPIException instead.
 */
public class NDSPartitionServiceImpl implements NDSPartitionService
{
	private Thread partitionOperationT = null;
	/** The thread running an partition operation */

	private DirContext myContext;
	/** JNDI dir context */

	private NDSNamespaceImpl myNS;
	/** Our namespace */

	private class NDSPartitionDetail
	{
		
		/**
		 * Works out both the partition root and whether the target is that root from one directory
		 * read. getPartitionRoot and isPartition each build a new instance, so nothing is cached
		 * between calls.
		 */
		private String partRoot = null;
		/** Root of partition given container is in, or if container is
		 * a partition then root of this partition */

		private boolean isPart = false;
		/** Whether the given container is an partition root */

		/**
		 * Reads the Name attribute of the partition containing the given
		 * container to find the root of that partition and whether the
		 * container is itself a partition root. The tree root partition
		 * ("[Root]") is reported by the name of the tree root entry.
		 * 
		 * @param nsctx JNDI context to use
		 * @param targetNode entry to examine
		 */
		NDSPartitionDetail(DirContext nsctx, ObjectEntry targetNode)
	    		throws SPIException 
		{
			String nodeFdn = myNS.getUnrootedName(targetNode);
			DirContext retVal = null;
			NamingEnumeration e = null;
			Attributes readAttrs = null;
			Attribute attrib = null;
			
			try
			{
				// An empty unrooted name means the target is the tree root entry. It is reported
				// as a partition root under its own name, without reading the directory.
				if (nodeFdn.compareTo("") == 0)
				{
					NdsName partPrefDn = 
						(NdsName)parser.parse(targetNode.getName());
					isPart = true;
					partRoot = targetNode.getName();
                    return;
				}
				// The returned context is for the partition that holds nodeFdn. Its Name attribute
				// carries that partition's root DN.
				retVal = ((Partitionable)nsctx).getPartition(nodeFdn);
				readAttrs = retVal.getAttributes("");
				if (readAttrs == null)
				{
					throw new UnexpectedErrorException();
				}
				attrib = readAttrs.get("Name");
				if (attrib == null)
				{
					throw new UnexpectedErrorException();
				}

				e = attrib.getAll();
				// If Name has no value, partRoot stays null and isPart stays false, so getRoot
				// then returns null.
				if (!e.hasMoreElements()) return;

				NdsName partPrefDn = 
					(NdsName)parser.parse((String)e.nextElement());
				// The root is compared in its typeless form against the parsed target name. If the
				// typeless name is null, both fields keep their defaults.
				NdsName partTypelessDn = partPrefDn.getTypelessName();
				if (partTypelessDn != null)
				{
					NdsName targetName =
						(NdsName)parser.parse(nodeFdn);
					isPart = partTypelessDn.equals(targetName);
					// Get (root) context for tree partition...
					partRoot = partTypelessDn.getCanonicalString();
					// ...fix it up for display purposes
					if (partRoot.equalsIgnoreCase("[Root]"))
					{
						// The tree partition's root is reported as "[Root]". It is swapped for the
						// tree root entry's name so callers get a name they can display.
						partRoot = targetNode.getRoot().getName();
					}
				}
				return;
			}
			catch (NamingException e1)
			{   
				throw myNS.resolveSPIException(e1);
			}
	
		}  //End NDSPartitionDetail ctor
			
		String getRoot()
		{
		    return partRoot;
		}
		boolean isContainerPart()
		{
		    return isPart;
		}	
	}	
	/**
	 * Static, so one parser is shared by every instance and by the inner detail class.
	 */
	private static NdsNameParser parser = new NdsNameParser();

	/**
	 * Constructor for JNDI (NDS specific) partition service implementation 
	 * 
	 * @param nsctx JNDI context to use
	 * @param ns our namespace
	 */
	public NDSPartitionServiceImpl(DirContext nsctx, NDSNamespaceImpl ns)
	{
		super();
		
		// Both are required. They are rejected here instead of failing later at first use.
		if ((nsctx == null) || (ns == null))
		{
			throw new IllegalArgumentException();
		}

		myContext = nsctx;
		myNS = ns;

	} //end ctor
	
	/**
	 * Create an partition in a given container.
	 * 
	 * @param targetNode Container that will  be the partition root of the new 
	 *		  partition.
	 * @return Status of operation
	 */
	public OperationStatus createPartition(ObjectEntry targetNode)
			throws SPIException
	{
		String targetDN = myNS.getUnrootedName(targetNode);

		// The operation runs on a background thread and this method returns at once. The returned
		// status object tracks that thread. Daemon status keeps a pending operation from holding
		// the JVM open, and the priority sits one below normal.
		NDSCreatePartitionThread trd =
		        new NDSCreatePartitionThread(myNS, myContext, targetDN);
		trd.setPriority(Thread.NORM_PRIORITY - 1);
		trd.setDaemon(true);
		trd.start();
		return (OperationStatus) new NDSPartitionOperationStatus(targetNode,
		        		 myContext, myNS, trd);
	} //end createPartition
	
	/**
	 * Merge two partitions. The partition root of the given object will
	 * be the surviving root.
	 *  
	 * @param targetNode Container that is a partition root
	 * @return Status of operation
	 */
	public OperationStatus mergePartition(ObjectEntry targetNode)
			throws SPIException
	{
		String targetDN = myNS.getUnrootedName(targetNode);
	
		// Same threading as createPartition: below-normal-priority daemon thread, tracked by the
		// returned status.
		NDSMergePartitionThread trd = new NDSMergePartitionThread(myNS,
		        myContext, targetDN);
	    
		trd.setPriority(Thread.NORM_PRIORITY - 1);
		trd.setDaemon(true);
		trd.start();
		return (OperationStatus) new NDSPartitionOperationStatus(targetNode,
		        myContext, myNS, trd);
	} //end mergePartition
	
	
	/**
	 * Abort the current partition operation.
	 * 
	 * @param targetNode partition to abort
	 */
	public void abortPartitionOperation(ObjectEntry targetNode)
			throws SPIException
	{
		String targetDN = myNS.getUnrootedName(targetNode);

		try
		{
			NdsPartition p;
			
			// The abort is issued on the partition root object, using the same DN that located it.
			p = (NdsPartition)((Partitionable) myContext).getPartitionRoot(targetDN);
			p.abortOperations(targetDN);
		}
		catch (NamingException e)
		{
			throw myNS.resolveSPIException(e);
		}
	} // end abortPartitionOperation

	
	/**
	 * Get detailed information on the partition that targetNode is in.
	 * 
	 * @param targetNode partition root
	 * @return partition information
	 */
	public NDSPartitionInfo getPartitionInfo(ObjectEntry targetNode)
			throws SPIException
	{
		// Reads the partition's own attributes, then walks its replica bindings. Each binding adds
		// one NDSReplicaInfo, and a master replica's Name supplies the master name.
		String partName = null;
		String partRootName = null;
		String partMasterName = null;
		Date lastSync = null;
		Date lastAttempt = null;
		DirContext tempCtx = null;
		DirContext nsctx = null;
		Vector<NDSReplicaInfo> repList = new Vector<NDSReplicaInfo>();
		Attribute attr = null;
		Attributes attrs = null;
		NdsInteger tsVal = null;

		partName = myNS.getUnrootedName(targetNode);
		
		try
		{
			nsctx = ((Partitionable)myContext).getPartition(partName);
			attrs = nsctx.getAttributes("");
			tsVal = null;
			// If Name is absent or empty, partName stays as the target's unrooted name instead of
			// the typeless root.
			attr = attrs.get("Name");
			if (attr != null)
			{
				Enumeration<?> values = attr.getAll();
				if (values.hasMoreElements())
				{
					NdsName partRootDN = 
						(NdsName)parser.parse((String)values.nextElement());
					CompoundName tempName = 
						(CompoundName)partRootDN.getTypelessName();
					partName = tempName.toString();
				}
			}
			// An absent Server Read gives "", but one that is present with no value leaves
			// partRootName null.
			attr = attrs.get("Server Read");
			if (attr != null)
			{
				Enumeration<?> values = attr.getAll();
				if (values.hasMoreElements())
				{
					partRootName = (String)(values.nextElement());
				}
			}
			else
			{
				partRootName = "";
			}
			attr = attrs.get("Last Successful Sync Time");
			if (attr != null)
			{
				Enumeration<?> values = attr.getAll();
				if (values.hasMoreElements())
				{
					tsVal = (NdsInteger)(values.nextElement());
                    // The value is taken as seconds since the epoch and scaled to Date
                    // milliseconds in long arithmetic. For example, 1000000000 s becomes
                    // 1000000000000 ms.
                    long ms = tsVal.longValue() * 1000;
					lastSync = new Date();
					lastSync.setTime(ms);
				}
			}
			attr = attrs.get("Last Attempted Sync Time");
			Enumeration<?> values = null;
			if (attr != null)
			{
				values = attr.getAll();
				if (values.hasMoreElements())
				{
					tsVal = (NdsInteger)(values.nextElement());
	                long ms = tsVal.longValue() * 1000;
					lastAttempt = new Date();
					lastAttempt.setTime(ms);
				}
			}
			NamingEnumeration<Binding> repEnum = null;
			repEnum = nsctx.listBindings("");
			if (repEnum != null)
			{
				while (repEnum.hasMore())
				{
					// Each binding is one replica, bound as a DirContext.
					tempCtx = (DirContext)repEnum.next().getObject();
					repList.addElement(
						constructNDSReplicaInfo(tempCtx));
					// Reads the replica's attributes a second time. A replica with no Type gets
					// null, so it is never taken as master. With several masters the last one
					// wins, and with none partMasterName stays null.
					NDSReplicaType repType = getNDSReplicaType(tempCtx);
					if (repType == NDSReplicaType.MASTER)
					{
						attrs = tempCtx.getAttributes("");
						attr = attrs.get("Name");
						if (attr != null)
						{
							values = attr.getAll();
							if (values.hasMoreElements())
								partMasterName = (String)values.nextElement();
						}
					}
				}
                // The "[Root]" check runs after the loop, so the replica listing is done while
                // partName still holds the raw root name.
                if (partName.equalsIgnoreCase("[Root]"))
                {
                    partName = targetNode.getRoot().getName();
                }
				return new NDSPartitionInfo(partName, partRootName, 
						partMasterName, lastSync, lastAttempt, repList);
			}
			else
			{
				throw new UnexpectedErrorException();
			}
		}
		catch (NamingException e1)
		{
			throw myNS.resolveSPIException(e1);
		}
	} //end getPartitionInfo
	
	/**
	 * Get a list of all known replicas of the given partition
	 * 
	 * @param targetNode partition root
	 * @param guiTree not used
	 * @return Array of replicas
	 */
	public Replica[] getPartitionReplicaList(ObjectEntry targetNode, 
					String guiTree) throws SPIException
	{
		String partName = null;
		DirContext tempCtx = null;
		DirContext nsctx = null;
		NamingEnumeration<Binding> repEnum = null;
		Vector<NDSReplica> repList = new Vector<NDSReplica>();

		partName = myNS.getUnrootedName(targetNode);
		
		try
		{
			nsctx = ((Partitionable)myContext).getPartition(partName);
			repEnum = nsctx.listBindings("");
			if (repEnum != null)
			{
				while (repEnum.hasMore())
				{
					tempCtx = (DirContext)repEnum.next().getObject();
					repList.addElement(
						constructNDSReplica(tempCtx));
				}
			}
			else
			{
				throw new UnexpectedErrorException();
			}
		}
		catch (NamingException e1)
		{
			throw myNS.resolveSPIException(e1);
		}
		// The array keeps the binding order. A partition with no replicas yields a zero-length
		// array.
		Replica[] repArray = new Replica[repList.size()];
		repList.copyInto(repArray);
		return repArray;
	} //end getPartitionReplicaList
	
	/**
	 * Get a list of all partitions stored on a server.
	 * 
	 * @param targetNode NetWare Server object
	 * @return Array of replicas held by the server
	 */
	public Replica[] getServerPartitionList(ObjectEntry targetNode)
			throws SPIException
	{
		String partName = null;
		String serverName = null;
		Enumeration<?> repEnum = null;
		Vector<NDSReplica> repList = new Vector<NDSReplica>();
		
		serverName = myNS.getUnrootedName(targetNode);
		
		try
		{
			// The server entry must be an NdsNCPServer. Each listed partition is then opened, and
			// the server's replica is looked up inside it by server name, costing two lookups per
			// partition.
			NdsNCPServer ncpObj = (NdsNCPServer)myContext.lookup(serverName);
			repEnum = ncpObj.listPartitions();
			while (repEnum.hasMoreElements())
			{
				partName = (String)repEnum.nextElement();
				repList.addElement(constructNDSReplica(
						(DirContext)((Partitionable) myContext).getPartition(partName).lookup(
						serverName)));
			}
		} //end try
		catch (NamingException e1)
		{
			throw myNS.resolveSPIException(e1);
		}

		Replica[] rArray = new Replica[repList.size()];
		repList.copyInto(rArray);
		return rArray;
	} //end getServerPartitionList

	/**
	 * Counts the partitions listed for the server without opening any of them. It matches the
	 * length of getServerPartitionList with fewer directory calls.
	 */
	public int getNumberOfReplicasOnServer(ObjectEntry targetNode) throws SPIException
	{
		String partName = null;
		Enumeration<?> repEnum = null;
		partName = myNS.getUnrootedName(targetNode);
		int cnt=0;
		
		try
		{
			NdsNCPServer ncpObj = (NdsNCPServer)myContext.lookup(partName);
			repEnum = ncpObj.listPartitions();
			while (repEnum.hasMoreElements())
			{
				repEnum.nextElement();
				cnt++;
			}
		} //end try
		catch (NamingException e1)
		{
			throw myNS.resolveSPIException(e1);
		}

		return cnt;
	}
	
	/**
	 * Get root of partition in which given target is located.
	 * 
	 * @param targetNode container
	 * @return Root of partition within which target is located
	 */
	public String getPartitionRoot(ObjectEntry targetNode)
			throws SPIException
	{
		NDSPartitionDetail det = new NDSPartitionDetail(myContext, targetNode);
		return det.getRoot();
	} //end getPartitionRoot
	

	/**
	 * Determine whether the given container is an partition root.
	 * 
	 * @param targetNode container to check
	 * @return true if the given container is an partition root, false otherwise
	 */
	public boolean isPartition(ObjectEntry targetNode) throws SPIException
	{
		NDSPartitionDetail det = new NDSPartitionDetail(myContext, targetNode);
		return det.isContainerPart();
	} //end isPartition

	/**
	 * Create a new replica of an existing partition on the specified server.
	 * 
	 * @param partTarget partition root
	 * @param serverTarget server to hold the new replica
	 * @param replicaType type of the new replica
	 *
	 * @return Status of operation
	 */
	
	public OperationStatus createReplica(ObjectEntry partTarget, 
											String serverTarget, int replicaType)
		throws SPIException
	{
		String partDN = myNS.getUnrootedName(partTarget);

		try
		{
			DirContext partCtx = ((Partitionable) myContext).getPartition(partDN);
			// The requested type is passed as an NdsInteger "Type" attribute on a new subcontext
			// named after the server.
			Attributes replicaAttr = new BasicAttributes();
			replicaAttr.put("Type", new NdsInteger(replicaType));

			partCtx.createSubcontext(serverTarget, replicaAttr);

			// Status 1 is returned only after the directory call returns. Failures surface as
			// SPIException instead.
			return new NDSReplicaOperationStatus(1);
		}
		catch (NamingException e)
		{
			throw myNS.resolveSPIException(e);
		}
	} //end createReplica

	/**
	 * Delete a replica of an existing partition.
	 * 
	 * @param partTarget partition root
	 * @param serverTarget server holding the replica
	 *
	 * @return Status of operation
	 */
	
	public OperationStatus deleteReplica(ObjectEntry partTarget, 
											String serverTarget)
		throws SPIException
	{
		String partDN = myNS.getUnrootedName(partTarget);

		try
		{
			DirContext partCtx = ((Partitionable) myContext).getPartition(partDN);
			// The replica is the partition's subcontext named after the server that holds it.
			partCtx.destroySubcontext(serverTarget);

			return new NDSReplicaOperationStatus(1);
		}
		catch (NamingException e)
		{
			throw myNS.resolveSPIException(e);
		}
	} //end deleteReplica

	/**
	 * Change the type of an existing replica of an existing partition.
	 *   
	 * @param partTarget partition root
	 * @param replicaDN name of the replica within the partition
	 * @param replicaType the replica type to switch to
	 *
	 * @return Status of operation
	 */
	
	public OperationStatus changeReplicaType(ObjectEntry partTarget,
											String replicaDN, int replicaType)				
		throws SPIException
	{
		String partDN = myNS.getUnrootedName(partTarget);

		try
		{
			Partitionable pCtx = (Partitionable) myContext;
			DirContext partCtx = pCtx.getPartition(partDN);

			// The lookup must yield an NdsReplica. Any other object causes a ClassCastException,
			// which is not converted to SPIException.
			NdsReplica repCtx = (NdsReplica)partCtx.lookup(replicaDN);
			repCtx.setReplicaType(replicaType);
			
			return new NDSReplicaOperationStatus(1);
		}
		catch (NamingException e)
		{
			throw myNS.resolveSPIException(e);
		}
	} //end changeReplicaType

	/**
	 * Get the NDSReplicaInfo object for the given replica.
	 * 
	 * @param partTarget replica to describe
	 * @param serverTarget not used
	 *
	 * @return information for the specified replica
	 */
	
	public NDSReplicaInfo getReplicaInfo(NDSReplica partTarget, 
											String serverTarget)
		throws SPIException
	{
		NDSReplicaInfo retVal = null;
	
		// serverTarget is ignored. The server and partition are taken from the replica itself.
		String serverDN = ((Replica)partTarget).getStoredOnServerFDN();
		String partDN = ((Replica)partTarget).getPartitionFDN();
		retVal = getReplicaInfo(partDN, serverDN);
		return retVal;
	} //end getReplicaInfo

	/**
	 * Get the NDSReplicaInfo object for the replica on the given server of
	 * the given partition.
	 * 
	 * @param partitionFDN partition root
	 * @param replicaServer server holding the replica
	 *
	 * @return information for the specified replica
	 */
	
	public NDSReplicaInfo getReplicaInfo(String partitionFDN, String replicaServer)
		throws SPIException
	{
		NDSReplicaInfo retVal = null;
	
		String serverDN = replicaServer;
		String partDN = partitionFDN;
		
		try
		{
			Partitionable pCtx = (Partitionable) myContext;
			DirContext partCtx = pCtx.getPartition(partDN);
			DirContext repCtx = (DirContext) partCtx.lookup(serverDN);
			retVal = constructNDSReplicaInfo(repCtx);
		}
		catch (NamingException e)
		{
			throw myNS.resolveSPIException(e);
		}
		return retVal;
	} //end getReplicaInfo
	

	/**
	 * Unmatched fields keep their defaults: -1 for number, type value, state value and sync error,
	 * UNKNOWN for type and state, "" for readName, and null for the names and lastSync. Attribute
	 * IDs are matched exactly and case-sensitively, and other attributes are skipped. Only the
	 * first value is used, except for address hints, where every value is kept.
	 */
	private NDSReplicaInfo constructNDSReplicaInfo(DirContext replicaCtx) 
							throws NamingException
	{
		String partName = null;
		String repName = null;
		String readName = "";
		int ordNum = -1;
		NDSReplicaType repType = NDSReplicaType.UNKNOWN;
		int typeVal = -1;
		NDSReplicaState repState = NDSReplicaState.UNKNOWN;
		int stateVal = -1;
		Date lastSync = null;
		Vector netAddresses = new Vector();
		int syncError = -1;
		NdsInteger syncVal = null;
		
		Attributes repAttrs = replicaCtx.getAttributes("");
		NamingEnumeration<?> e;
		e = repAttrs.getAll();
		if (e != null)
		{
			while (e.hasMoreElements())
			{
				javax.naming.directory.Attribute attr = (javax.naming.directory.Attribute)e.next();
				String attName = attr.getID();
				if (attName.compareTo("Partition Name") == 0)
				{
					NamingEnumeration<?> partNames = attr.getAll();
					if (partNames.hasMoreElements())
						partName = (String)partNames.nextElement();
				}
				else if (attName.compareTo("Replica Server Name") == 0)
				{
					NamingEnumeration<?> repNames = attr.getAll();
					if (repNames.hasMoreElements())
						repName = (String)repNames.nextElement();
				}
				else if (attName.compareTo("Type") == 0)
				{
					NamingEnumeration<?> types = attr.getAll();
					if (types.hasMoreElements())
					{
						NdsInteger replicaType = (NdsInteger)types.nextElement();
						typeVal = replicaType.intValue();
					}
					// The type is mapped even when the attribute has no value, in which case -1 is
					// passed.
					repType = NDSReplicaType.getNDSReplicaType(typeVal);
				}
				else if (attName.compareTo("State") == 0)
				{
					NamingEnumeration<?> states = attr.getAll();
					if (states.hasMoreElements())
					{
						NdsInteger replicaState = (NdsInteger)states.nextElement();
						stateVal = replicaState.intValue();
					}
					repState = NDSReplicaState.getNDSReplicaState(stateVal);
				}
				else if (attName.compareTo("Number") == 0)
				{
					NamingEnumeration<?> numbers = attr.getAll();
					if (numbers.hasMoreElements())
					{
						NdsInteger replicaNum = (NdsInteger)numbers.nextElement();
						ordNum= replicaNum.intValue();
					}
				}
				else if (attName.compareTo("Replica Address Hints") == 0)
				{
					NamingEnumeration<?> addresses = attr.getAll();
					while (addresses.hasMoreElements())
					{
						NdsNetAddress naddr = (NdsNetAddress)addresses.nextElement();
						netAddresses.addElement(NetAddressFacade.createValueList(
									naddr.getType(), naddr.getAddress()).createFacade());
					}
				}
				else if (attName.compareTo("Server Read") == 0)
				{
					NamingEnumeration<?> readers = attr.getAll();
					if (readers.hasMoreElements())
					{
						Object rnameObj = readers.nextElement();
						readName = (String)rnameObj;
					}
				}
				else if (attName.compareTo("Last Successful Sync Time") == 0)
				{
					NamingEnumeration<?> lSyncs = attr.getAll();
					if (lSyncs.hasMoreElements())
					{
						Object lastSyncUT = lSyncs.nextElement();
						lastSync = new Date();
				        // Seconds since the epoch scaled to milliseconds, as in getPartitionInfo.
				        long ms = ((NdsInteger)lastSyncUT).longValue() * 1000;
						lastSync.setTime(ms);
					}
				}
				else if (attName.compareTo("Sync Error") == 0)
				{
					NamingEnumeration<?> sErr = attr.getAll();
					if (sErr.hasMoreElements())
					{
						syncVal = (NdsInteger)sErr.nextElement();
						syncError = syncVal.intValue();
					}
				}
				
			}
            
			//fix up for display purposes and consistency with other NDS interfaces
			if (partName.equalsIgnoreCase("[Root]"))
            {
                // Here "[Root]" becomes the context's PROVIDER_URL, whereas getPartitionInfo uses
                // the tree root entry's name.
                partName = (String)replicaCtx.getEnvironment().get(Context.PROVIDER_URL);
            }
			
			return new NDSReplicaInfo(partName, repName, readName, ordNum,
					repType, repState, lastSync, netAddresses, syncError);
		}
		else
		{
			throw new UnexpectedErrorException();
		}
	} //end constructNDSReplicaInfo

	/**
	 * Unlike constructNDSReplicaInfo, missing names default to "" rather than null. Type and state
	 * stay UNKNOWN when the attribute is absent, and are mapped from -1 when it is present but
	 * empty.
	 */
	private NDSReplica constructNDSReplica(DirContext replicaCtx) throws NamingException
	{
		String pName = "";
		String rName = "";
		NDSReplicaType rType = NDSReplicaType.UNKNOWN;
		int typeVal = -1;
		NDSReplicaState rState = NDSReplicaState.UNKNOWN;
		int stateVal = -1;
		Attribute attr;
		NDSReplica nreplica;
		
		Attributes repAttrs = replicaCtx.getAttributes("");
		
		attr = repAttrs.get("Partition Name");
		if (attr != null)
		{
			NamingEnumeration<?> partNames = attr.getAll();
			if (partNames.hasMoreElements())
				pName = (String)partNames.nextElement();
		}
		attr = repAttrs.get("Replica Server Name");
		if (attr != null)
		{
			NamingEnumeration<?> repNames = attr.getAll();
			if (repNames.hasMoreElements())
				rName = (String)repNames.nextElement();
		}
		attr = repAttrs.get("Type");
		if (attr != null)
		{
			NamingEnumeration<?> repts = attr.getAll();
			if (repts.hasMoreElements())
			{
				NdsInteger repTypeOb = (NdsInteger)repts.nextElement();
				typeVal = repTypeOb.intValue();
			}
			rType = NDSReplicaType.getNDSReplicaType(typeVal);
		}
		attr = repAttrs.get("State");
		if (attr != null)
		{
			NamingEnumeration<?> states = attr.getAll();
			if (states.hasMoreElements())
			{
				NdsInteger repStateOb = (NdsInteger)states.nextElement();					
				stateVal = repStateOb.intValue();
			}
			rState = NDSReplicaState.getNDSReplicaState(stateVal);
		}
		nreplica = new NDSReplica(pName, rName, rType, rState);
		return nreplica;
	} //end constructNDSReplica

	/**
	 * Returns null when Type is absent. Callers comparing against NDSReplicaType.MASTER therefore
	 * treat that replica as not master.
	 */
	private NDSReplicaType getNDSReplicaType(DirContext replicaCtx) 
		throws NamingException
	{
		NDSReplicaType retVal = null;
		int typeVal = -1;
		Attribute attr;
		Attributes repAttrs = replicaCtx.getAttributes("");
		attr = repAttrs.get("Type");
		if (attr != null)
		{
			NamingEnumeration<?> repTypes = attr.getAll();
			if (repTypes.hasMoreElements())
			{
				NdsInteger repTypeOb = (NdsInteger)repTypes.nextElement();
				typeVal = repTypeOb.intValue();
			}
			retVal = NDSReplicaType.getNDSReplicaType(typeVal);
		}
		return retVal;
	}	//end getNDSReplicaType

} //end class NDSPartitionServiceImpl
