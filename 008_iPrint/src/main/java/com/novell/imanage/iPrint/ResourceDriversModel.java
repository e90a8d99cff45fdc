package com.novell.imanage.iPrint;

import com.novell.admin.iPrint.StringList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.PrinterDriverInfo;
import com.novell.service.ndps.ResourceManager;
import com.novell.service.ndps.ResourceOSType;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;

/**
 * The printer drivers of one client OS on the broker of the property book, with the additions
 * and deletions the page asked for until apply runs. A driver is listed by name with its
 * directory on the broker as value; deleting a directory removes every driver in it.
 */
public class ResourceDriversModel
{
	private ObjectEntryWrapper broker;
	private String brokerDN;
	private ResourceManager rms;
	private ResourceOSType osType;
	private PrinterDriverInfo[] drivers;
	private StringList addDrivers, deleteDrivers;
	private byte[] driverBytes;

	public ResourceDriversModel(DirPropertyBook dpb, PropertyPageContext context, ResourceOSType osType)
	{
		ObjectEntry tree = (ObjectEntry) context.getAuthenticationBroker().getAPIObject("NDSNamespace");
		ObjectEntry brokerOE = dpb.getNSObject().getObjectEntry();
		this.broker = new ObjectEntryWrapper(tree, brokerOE);
		this.brokerDN = ((NDSNamespace) brokerOE.getNamespace()).getUnrootedName(brokerOE);
		this.rms = NDPSUtil.getFactory(context).createResourceManager(brokerDN);
		this.osType = osType;
		read();
	}

	public void read()
	{
		drivers = rms.getPrinterDrivers(osType.getType());
		deleteDrivers = null;
	}

	public void apply()
	{
		boolean changed = false;
		if (deleteDrivers != null)
		{
			for (Iterator i = deleteDrivers.iterator(); i.hasNext(); )
				rms.deletePrinterDriver(osType, (String) i.next());
			deleteDrivers = null;
			changed = true;
		}
		if (addDrivers != null && addDrivers.size() > 0 && driverBytes != null)
		{
			rms.addPrinterDriver(osType, driverBytes, driverBytes.length);
			addDrivers = null;
			driverBytes = null;
			changed = true;
		}
		if (changed)
			read();
	}

	/**
	 * The drivers as a list of name and directory pairs.
	 */
	public String getDrivers(TaskContext context)
	{
		StringList list = new StringList();
		for (int i = 0; i < drivers.length; i++)
		{
			String inf = drivers[i].getInfFileName();
			list.add(drivers[i].getName(), inf.lastIndexOf('/') < 0 ? inf : inf.substring(0, inf.lastIndexOf('/')), context);
		}
		return list.getList(context);
	}

	public void setAddDrivers(String value, TaskContext context)
	{
		addDrivers = new StringList(value, context);
	}

	/**
	 * The driver package, base64-encoded by the page ('.' ',' '_' for '+' '/' '=' as the form sends them).
	 */
	public void setAddDriver(String value)
	{
		driverBytes = value == null || value.length() == 0 ? null : Base64.getMimeDecoder()
			.decode(value.replace('.', '+').replace(',', '/').replace('_', '='));
	}

	public void setDeleteDrivers(String value, TaskContext context)
	{
		if (value != null && value.length() > 0)
			deleteDrivers = new StringList(value, context);
	}

	/**
	 * Whether the user may administer the broker.
	 */
	public boolean managerOfBroker()
	{
		try
		{
			return broker.isManager();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public String getName()
	{
		return brokerDN;
	}

	/**
	 * The broker's first IP address, "" when it has none.
	 */
	public String getNetworkIPAddress()
	{
		try
		{
			ArrayList addresses = broker.getNetworkAddress();
			for (int i = 0; i < addresses.size(); i++)
				if (((String) addresses.get(i)).startsWith("IP: "))
					return ((String) addresses.get(i)).substring(4);
		}
		catch (Exception e)
		{
			System.out.println("Broker address not readable: " + e.toString());
		}
		return "";
	}

	public String toString()
	{
		return "Resource Drivers Model: " + brokerDN + "\nOS Name: " + osType.getName() + "\tOS Type: " + osType.getType()
				+ "\nDrivers Count: " + drivers.length;
	}
}
