/*
 * Holds the printer drivers of one OS type in a driver store and stages additions and deletions
 * against them. The constructor finds or creates a shared DriverStoreWrapper in the property book
 * cache and, given an OS type, calls read to load the driver array. The page stages changes
 * through setDeleteDrivers, setAddDrivers and setAddDriver, then apply pushes them to the driver
 * store and reads again. getDrivers turns the loaded array into a list whose entries carry each
 * driver's array index, and those indices are what deleteDrivers later holds.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.ResourcePrinterId;
import com.novell.service.iPrint.shared.iPrintException;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class ResourceDriversModel
{

	/**
	 * Drivers as last returned by read; the deletion indices staged by the page are positions in
	 * this array, so they only make sense while this is the array getDrivers listed.
	 */
	private ResourcePrinterId drivers[];
	/**
	 * Staged changes: addDrivers holds driver names and deleteDrivers holds array indices as
	 * strings; apply sets each to null after using it.
	 */
	private StringList addDrivers, deleteDrivers;
	private ResourceOSType osType = null;
	/**
	 * Decoded driver content, uploaded by apply under every name in addDrivers.
	 */
	byte[] driverBytes = null;
	protected DriverStoreWrapper dsw;


	public ResourceDriversModel(DirPropertyBook dpb, TaskContext tcx, ResourceOSType driverType)
		throws iPrintException
	{
		// The wrapper is kept in the property book cache under one key, so every model built from
		// the same book reuses one DriverStoreWrapper instead of creating another.
		Hashtable h = dpb.getCache();
		dsw = (DriverStoreWrapper)h.get("iPrint.DriverStoreWrapper");

                if(dsw == null){
                    dsw = new DriverStoreWrapper(dpb.getNSObject(), tcx);
		h.put("iPrint.DriverStoreWrapper", dsw);
                }

		// With a null type no read happens and osType stays null.
		if(driverType != null)
		{
			osType = driverType;
			read();
		}

	}

	public void read()
		throws iPrintException
	{
		// Staged deletions are dropped here because their indices point into the array being
		// replaced.
		drivers = null;
		deleteDrivers = null;

		if(D.isDebugEnabled())
		{
			Debug.enableDebug();
		}

		drivers = (ResourcePrinterId[]) (Object) dsw.getDriverStore().getPrinterDrivers(osType, true);

		if(D.isDebugEnabled())
		{
			System.out.println("\nResource Driver Model: Read()");
			displayReturnedDrivers();
		}
	}

	public void apply()
		throws iPrintException
	{
		boolean somethingChanged = false;

		// Deletions run before additions and before the reread, so each staged index still points
		// into the array that getDrivers listed. For example, with three drivers and deleteDrivers
		// holding "0" and "5", drivers[0] is deleted by its resource URI and "5" is skipped.
		if(deleteDrivers != null && deleteDrivers.size() > 0)
		{
			for(String driverIndex : (Iterable<String>) deleteDrivers)
			{
				// A non-numeric entry throws NumberFormatException out of apply.
				int index = new Integer(driverIndex);

				if(drivers == null || index < 0 || index >= drivers.length)
					continue;

				String resourceURI = drivers[index].getResourceURI();

				if(D.isDebugEnabled())
					System.out.println("iPrintLib-> Resource URI of driver to be deleted: " + resourceURI);

				dsw.getDriverStore().deletePrinterDriver(osType, resourceURI);
				somethingChanged = true;
			}

			deleteDrivers = null;
		}

		if(addDrivers != null && addDrivers.size() > 0)
		{
			// Iterate on multiple drivers
			for(String driverName : (Iterable<String>) addDrivers)
			{
				if(driverName != null && driverName.length() > 0)
				{
					int driverSize = driverBytes.length;

					if(D.isDebugEnabled())
					{
						System.out.println("Driver Length for " + driverName + ": " + driverSize);
					}

					// A new stream for each name lets every upload read the same bytes from the
					// start.
					ByteArrayInputStream inputStream = new ByteArrayInputStream(driverBytes);

					dsw.getDriverStore().addPrinterDriver(osType, driverName, inputStream);
					somethingChanged = true;
				}
			}

			addDrivers = null;
		}

		// Reads again only when the store was changed, which also resets drivers and
		// deleteDrivers.
		if(somethingChanged)
			read();
	}

	public String getDrivers(TaskContext tcx)
	{
		StringList list = new StringList();

		if(D.isDebugEnabled())
			System.out.println("\nResourceDriverModel.getDrivers() - Start");

		if(drivers != null)
		{
			for(int i = 0; i < drivers.length; i++)
			{
				String driverName = drivers[i].getDriverName();

				if(D.isDebugEnabled())
					System.out.println("Driver Name: " + driverName);

				// Null names are skipped but i still advances, so each entry's index stays equal
				// to the driver's position in drivers; an entry is the URL-encoded name and index
				// joined by a comma.
				if(driverName != null)
					list.add(driverName, (new Integer(i)).toString(), tcx);
			}
		}

		return(list.getList(tcx));
	}

	public void setAddDrivers(String value, TaskContext tcx)
	{
		addDrivers = new StringList(value, tcx);
	}

	public void setAddDriver(String value)
		throws NumberFormatException
	{
		// Decodes the base64 form value; apply sends these bytes for each added name.
		driverBytes = iPrintUtil.formBase64Decode(value);
	}

	public void setDeleteDrivers(String value, TaskContext tcx)
	{
		if(D.isDebugEnabled())
			System.out.println("setDeleteDrivers values: " + value + "\tLength: " + value.length());

		// Null or empty input leaves any deletions staged earlier in place.
		if(value != null && value.length() > 0)
			deleteDrivers = new StringList(value, tcx);
	}

	public String getStringAttribute(Attributes attrs, AttrId id)
	{
		String s = null;

		Attribute attribute = attrs.get(id.getId());

		// Gives the attribute's first value, or null when the attribute is absent, has no values,
		// or get throws NamingException.
		if(attribute != null && attribute.size() > 0)
		{
			try { s = (String)attribute.get(); }
			catch(NamingException nEx) {}
		}

		return(s);
	}

	private void displayReturnedDrivers()
	{
		System.out.println("\nResourceDriversModel.displayReturnedDrivers(): " + osType.getName());
		System.out.println("Number of drivers: " + drivers.length);

		for(int i = 0; i < drivers.length; i++)
		{
			drivers[i].display();
		}
	}

	public String getRepositoryURI()
	{
		return(dsw.getDriverStore().getRepositoryURI(true, osType));
	}

	public String toString()
	{
		StringBuffer printerDisplay = new StringBuffer();

		printerDisplay.append("Resource Print Drivers Model: ");
		printerDisplay.append(dsw.getDriverStoreDN());
		printerDisplay.append("\nOS Name: ");
		// Needs osType to be set, so the model must have been built with a non-null type.
		printerDisplay.append(osType.getName());
		printerDisplay.append("\tOS Type: ");
		printerDisplay.append(osType.getType());

		if(drivers != null)
		{
			printerDisplay.append("\nDrivers Count: ");
			printerDisplay.append(drivers.length);
		}

		return(printerDisplay.toString());
	}
}
