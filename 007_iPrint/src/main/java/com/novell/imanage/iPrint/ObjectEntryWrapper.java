package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * A directory object seen by the logged-in user: the user's rights on it and its network
 * addresses.
 */
public class ObjectEntryWrapper
{
	protected ObjectEntry treeOE;
	protected ObjectEntry oe;
	protected NDSNamespace ns;

	private ArrayList networkAddress = null;

	public ObjectEntryWrapper(ObjectEntry treeOE, ObjectEntry oe)
	{
		this.treeOE = treeOE;
		this.oe = oe;
		this.ns = (NDSNamespace) oe.getNamespace();
	}

	public ObjectEntry getObjectEntry()
	{
		return oe;
	}

	/** The name of the object's tree. */
	public String getTree()
	{
		return oe.getRoot().getName();
	}

	/**
	 * True when the logged-in user may modify the object (write rights on the entry).
	 */
	public boolean isManager() throws SPIException
	{
		ObjectEntry user = ns.getAuthenticatedIdentity(treeOE);
		return ns.getObjectEffectiveRights(oe, user).hasWriteRights();
	}

	/**
	 * The object's Network Address values as "IP: a.b.c.d" (IP and TCP addresses, first) or the
	 * directory's text of the address.
	 */
	public ArrayList getNetworkAddress() throws SPIException
	{
		if (networkAddress == null || networkAddress.isEmpty())
		{
			networkAddress = new ArrayList();
			NSObject details = ns.getDetails(oe);
			ObjectAttribute attr = details.getAttribute("Network Address");
			Enumeration values = attr == null ? null : attr.getValueComponents();
			while (values != null && values.hasMoreElements())
			{
				try
				{
					NetAddressFacade address = new NetAddressFacade((ValueList) values.nextElement());
					if (address.getAddressType() == 9 || address.getAddressType() == 1)
					{
						byte[] a = address.getAddress();
						int n = a.length;
						if (n >= 4)
							networkAddress.add(0, "IP: " + (a[n - 4] & 0xff) + "." + (a[n - 3] & 0xff) + "." + (a[n - 2] & 0xff) + "." + (a[n - 1] & 0xff));
					}
					else
						networkAddress.add(address.getAddressString());
				}
				catch (Exception e)
				{
					System.out.println("Network address not readable: " + e.toString());
				}
			}
		}
		return networkAddress;
	}

	/**
	 * Sets request attribute networkURL to http(s)://<address><url>: the first DNS name, else the
	 * last IP address of the object. Without an address nothing is set.
	 */
	public void setResultWithDNSOrIPAddress(HttpServletRequest request, boolean isHTTPS, String url) throws SPIException
	{
		String serverAddress = null;
		ArrayList addresses = getNetworkAddress();
		for (int i = 0; i < addresses.size(); i++)
		{
			String address = (String) addresses.get(i);
			if (address.startsWith("IP: "))
				serverAddress = address.substring(4);
			else if (address.startsWith("DNS: "))
			{
				serverAddress = address.substring(5);
				break;
			}
		}
		if (serverAddress != null)
			request.setAttribute("networkURL", (isHTTPS ? "https://" : "http://") + serverAddress + url);
	}
}
