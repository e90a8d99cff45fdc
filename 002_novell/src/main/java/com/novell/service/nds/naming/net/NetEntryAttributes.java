package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsCaseIgnoreString;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsTime;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetEntryInfo;
import com.novell.service.session.net.NetService;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
* NetEntryAttributes.java
* <p>
* Creates a NetEntryAttributes instance.  This class is an implementation
* of <code>BasicAttributes</code> holding the entry information of one object.
* </p>
*/
public class NetEntryAttributes extends BasicAttributes
{
	private static String[] allAttributeNames = { "Entry Id",
		"Entry Flags",
		"Subordinate Count",
		"Modification Time",
		"Partition Root Id",
		"Parent Id",
		"Revision Count",
		"Replica Type",
		"Base Class",
		"Entry RDN",
		"Entry DN",
		"Partition Root DN",
		"Parent DN",
		"Purge Time",
		"Dereference Base Class"
	};
	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	private String objectName;
	private NetEnvironment environment;
	private NetService service;
	private NetEntryInfo entryInfo;

	/**
	* Creates an instance of a NetEntryAttributes object for the
	* entry <code>objectname</code>.  Values for the attributes
	* named in <code>attributeIDs</code> will be included.  If
	* <code>attributeIDs</code> is <code>null</code>, all attribute values
	* are included.  Names that are not entry information attributes
	* are skipped.
	* @param objectname A string containing the object name.
	* @param attributeIDs An array of strings representing attribute names.
	* @param environment A <code>NetEnvironment</code> instance containing runtime values
	*                    used to read the entry.
	* @exception <code>NamingException</code> Thrown if the entry cannot be read.
	*/
	public NetEntryAttributes(String objectname, String[] attributeIDs, NetEnvironment environment)
		throws NamingException
	{
		objectName = objectname;
		this.environment = environment;
		service = environment.getService();

		if (attributeIDs == null) {
			attributeIDs = allAttributeNames;
		}

		try {
			getEntryInfo();
		}
		catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}

		for (int i = 0; i < attributeIDs.length; i++) {
			Integer flag = NetEntryAttributeId.getEntryInfoFlag(attributeIDs[i]);
			if (flag != null) {
				NdsAttributeValue value = createValue(flag.intValue());
				super.put(new BasicAttribute(attributeIDs[i], value));
			}
		}
	}

	private void getEntryInfo()
		throws NSIException
	{
		try {
			entryInfo = service.readEntry(objectName, environment.getBatchSize());
		}
		catch (SessionException e) {
			NSIException e2 = new NSIException();
			e2.setRootCause(e);
			throw e2;
		}
	}

	/**
	* Maps an entry information flag to the matching value of the read entry.
	*/
	private NdsAttributeValue createValue(int flag)
		throws NSIException
	{
		switch (flag) {
		case 2:
			return new NdsInteger(entryInfo.getEntryId());
		case 4:
			return new NdsInteger(entryInfo.getEntryFlags());
		case 8:
			return new NdsInteger(entryInfo.getSubordinateCount());
		case 16:
			return new NdsTime(entryInfo.getModificationTime());
		case 128:
			return new NdsInteger(entryInfo.getPartitionRootId());
		case 256:
			return new NdsInteger(entryInfo.getParentId());
		case 512:
			return new NdsInteger(entryInfo.getRevisionCount());
		case 1024:
			return new NdsInteger(entryInfo.getReplicaType());
		case 2048:
			return new NdsCaseIgnoreString(entryInfo.getBaseClass());
		case 4096:
			return new NdsCaseIgnoreString(entryInfo.getEntryRDN());
		case 8192:
			return new NdsCaseIgnoreString(entryInfo.getEntryDN());
		case 16384:
			return new NdsCaseIgnoreString(entryInfo.getPartitionRootDN());
		case 32768:
			return new NdsCaseIgnoreString(entryInfo.getParentDN());
		case 65536:
			return new NdsTime(entryInfo.getPurgeTime());
		case 131072:
			return new NdsCaseIgnoreString(entryInfo.getDereferenceBaseClass());
		}
		throw new NSIException();
	}
}
