/*
 * Reads a cluster node object's NCP server name and network address through the NDS namespace.
 * Both getters go through getValue, which fetches the first value of a named attribute, and they
 * return null or 0 when that attribute has no value.
 */
package com.novell.application.install.cluster;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Enumeration;

/**
 * The NDSClusterNode reads the NCP server name and network address
 * of a node object in an NCS cluster
 */
public class NDSClusterNode
{
	NDSNamespace ns;
	ObjectEntry oe;
	
	NDSClusterNode(NDSNamespace ns, ObjectEntry oe)
	{
		this.ns = ns;
		this.oe = oe;
	}
	
	String getNCPServerName()
		throws Exception
	{
		ValueComponent vc = getValue(oe, "NCS:NCP Server");
		if (vc == null)
		{
			return null;
		}
		else
		{
			StringValue sv = (StringValue)vc;
			return sv.getValue();
		}
	}

	int getIPAddress()
		throws Exception
	{
		ValueComponent vc = getValue(oe, "NCS:Network Address");
		if (vc == null)
		{
			return 0;
		}
		else
		{
			ValueList vl2 = (ValueList)vc;
			// The address is the second element of the value list, a byte array packed below with
			// the first octet in the lowest byte: octets 10,0,0,5 give 0x0500000A.
			vc = vl2.getElementAt(1);

			HexValue hv2 = (HexValue)vc;
			byte[] octets = hv2.getValue();
			int ipAddress = 0;
			for (int i = 0; i < octets.length; i++)
			{
				int b = (0xff) & octets[i];
				ipAddress |= (b << (i*8));
			}
			return ipAddress;
		}
	}
	
	/**
	 * Returns null when the attribute is missing, has no value enumeration, or has no values.
	 */
	ValueComponent getValue(ObjectEntry entry, String valueName)
		throws Exception
	{
		ObjectAttribute oa
			= ((AdminNamespace)ns).getDetails(entry).getAttribute(valueName);
		if (oa == null)
		{
			return null;
		}
		Enumeration valueEnum = oa.getValueComponents();
		if (valueEnum == null)
		{
			return null;
		}
		if (!valueEnum.hasMoreElements())
		{
			return null;
		}
		return (ValueComponent)(valueEnum.nextElement());
	}
}
