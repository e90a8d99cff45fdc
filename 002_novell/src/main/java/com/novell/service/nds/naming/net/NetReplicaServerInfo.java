package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsNetAddress;
import com.novell.service.nds.NdsReplicaPointer;
import com.novell.service.nds.NdsTimestamp;
import com.novell.service.nds.net.NetAttributeValueFactory;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * What the partition tells of the replica a server holds: its type, number and address hints (its
 * replica pointer), and when it was last in sync (its "Synchronized Up To" timestamp). A replica
 * kept as a pointer of the partition is on (state 0).
 */
public class NetReplicaServerInfo
{
	private String partitionName;
	private String serverName;
	private int replicaType;
	private int replicaNumber;
	private NdsNetAddress[] addressHints;
	private int lastSyncTime = -1;

	public NetReplicaServerInfo(NetEnvironment environment, String replicaObjectName, String serverName)
		throws NamingException
	{
		NdsReplicaPointer replica =
			new PartitionFunctions(environment).getReplicaInfo(replicaObjectName, serverName);
		if (replica == null) {
			throw new NameNotFoundException(serverName + " holds no replica of " + replicaObjectName);
		}
		this.partitionName = replicaObjectName;
		this.serverName = replica.getServerName();
		this.replicaType = replica.getReplicaType();
		this.replicaNumber = replica.getReplicaNumber();
		this.addressHints = replica.getReplicaAddressHint();
		NetAttributeValueEnumerator synced =
			new NetAttributeValueEnumerator(environment.getService(), replicaObjectName, "Synchronized Up To");
		while (synced.hasMoreElements()) {
			NdsTimestamp t = (NdsTimestamp) NetAttributeValueFactory.createValue(19, (byte[]) synced.nextElement());
			if (t.getReplicaNumber() == replicaNumber) {
				lastSyncTime = t.getWholeSeconds();
			}
		}
	}

	public String getPartitionName()
	{
		return partitionName;
	}

	public String getServerName()
	{
		return serverName;
	}

	public int getReplicaType()
	{
		return replicaType;
	}

	public int getReplicaNumber()
	{
		return replicaNumber;
	}

	public int getReplicaState()
	{
		return 0;
	}

	/** When the replica was last in sync (seconds since 1970), from the partition's "Synchronized Up To"; -1 if unknown. */
	public int getLastSyncTime()
	{
		return lastSyncTime;
	}

	public NdsNetAddress[] getAddressHints()
	{
		return addressHints == null ? new NdsNetAddress[0] : addressHints;
	}
}
