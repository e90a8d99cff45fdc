/*
 * Loads, edits and saves the printer-install settings of one directory object: a bitmask of
 * control flags and a list of printers, each tagged for install or removal. The constructor wraps
 * the property book's directory object and calls read, which copies both attributes into fields.
 * The getters and setters change only those fields, and save writes the list and then the flags
 * back. setPrinters rebuilds the list from the two name strings that getInstallPrinters and
 * getRemovePrinters produce, so a read, edit, save round trip keeps the same entries.
 */
package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.TypedNameFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.naming.NamingException;

public class ICMPrinterModel
{
	/**
	 * Directory attribute holding the integer bitmask that the CONTROL_FLAG_ masks test.
	 */
	private static final String CONTROL_FLAGS = "iPrintiCMPrinterFlags";
 
	/**
	 * Multi-valued typed-name attribute; each value carries a printer object name, a level and an
	 * interval.
	 */
	private static final String PRINTER_INSTALL_LIST = "iPrintiCMPrinterList";

	/**
	 * Bit values 1, 2 and 4 of controlFlags; the setters OR a mask in or AND its complement out,
	 * so each bit changes without touching the others.
	 */
	private static final int CONTROL_FLAG_ENABLE_ICM = 0x00000001;
	private static final int CONTROL_FLAG_SHOW_RESULTS_WINDOW = 0x00000002;
	private static final int CONTROL_FLAG_ALLOW_ONLY_SELECTED = 0x00000004;

	private NSObjectWrapper ow;

	private int controlFlags;
	/**
	 * Kept from read so save can reuse the existing attribute; null means the object lacks it and
	 * save must create it first.
	 */
	private ObjectAttribute attrPrinterInstallList;
	private String defaultPrinter;
	/**
	 * ICMPrinter entries in attribute order; rebuilt by read and setPrinters, written back by
	 * save.
	 */
	private ArrayList printerList;

	public ICMPrinterModel(DirPropertyBook dirPropertyBook, TaskContext context) throws iPrintException, NamingException
	{
		// Initialize the ICM Printer Attribute Wrapper.
		ow = new NSObjectWrapper(dirPropertyBook.getNSObject());

		// Read the ICM Printer details
		read();
	}

	/**
	 * Discards unsaved edits. A missing flags attribute yields 0; any other read failure
	 * propagates before the default and list are reset.
	 */
	public void read() throws iPrintException, NamingException
	{
		try
		{
			controlFlags = (int) ow.readLongAttribute(CONTROL_FLAGS);
		}
		catch(iPrintException e)
		{
			// Attribute not present on the object: treat as no flags set
			if(e.getLibError() == iPrintErrors.iPRINT_eDIR_ATTR_NOT_FOUND)
			{
				controlFlags = 0;
			}
			else
			{
				throw e;
			}
		}
		
		defaultPrinter = null;
		printerList = new ArrayList();
		
		attrPrinterInstallList = ow.getNSObject().getAttribute(PRINTER_INSTALL_LIST);
		if(attrPrinterInstallList != null)
		{
			Enumeration enPrinterInstallList = attrPrinterInstallList.getValueComponents();
			while(enPrinterInstallList != null && enPrinterInstallList.hasMoreElements())
			{
				// The value's level and interval become the printer's second and third constructor
				// arguments, the slots setPrinters fills with a seconds timestamp and a flag
				// value.
				TypedNameFacade tnameFacade = (TypedNameFacade)((ValueList)enPrinterInstallList.nextElement()).createFacade();
				// Bit 4 of the interval marks the default printer
				if((tnameFacade.getInterval() & 4L) != 0L)
				{
					// If several entries carry the bit, the last one read wins.
					defaultPrinter = tnameFacade.getObject();
				}
				printerList.add(new ICMPrinter(tnameFacade.getObject(),
											   tnameFacade.getLevel(),
											   tnameFacade.getInterval()));
			}
		}
	}

	public boolean getICMEnabled()
	{
		return ((controlFlags & CONTROL_FLAG_ENABLE_ICM) != 0);
	}

	public void setICMEnabled(boolean enableICM)
	{
		if (enableICM)
		{
			controlFlags |= CONTROL_FLAG_ENABLE_ICM;
		}
		else
		{
			controlFlags &= ~CONTROL_FLAG_ENABLE_ICM;
		}
	}

	public boolean getShowResultsWindow()
	{
		return ((controlFlags & CONTROL_FLAG_SHOW_RESULTS_WINDOW) != 0);
	}

	public void setShowResultsWindow(boolean value)
	{
		if (value)
		{
			controlFlags |= CONTROL_FLAG_SHOW_RESULTS_WINDOW;
		}
		else
		{
			controlFlags &= ~CONTROL_FLAG_SHOW_RESULTS_WINDOW;
		}
	}

	public boolean getReplaceAll()
	{
		// Reads the bit named ALLOW_ONLY_SELECTED, value 4.
		return ((controlFlags & CONTROL_FLAG_ALLOW_ONLY_SELECTED) != 0);
	}

	public void setReplaceAll(boolean value)
	{
		if (value)
		{
			controlFlags |= CONTROL_FLAG_ALLOW_ONLY_SELECTED;
		}
		else
		{
			controlFlags &= ~CONTROL_FLAG_ALLOW_ONLY_SELECTED;
		}
	}

	public String getDefaultPrinter()
	{
		return iPrintUtil.checkNull(defaultPrinter);
	}

	/**
	 * Null or empty clears only the field. Otherwise the first case-insensitive match in the list
	 * is marked; a name with no match is still stored.
	 */
	public void setDefaultPrinter(String defaultPrinter)
	{
		if((defaultPrinter == null) || (defaultPrinter.length() == 0))
		{
			this.defaultPrinter = null;
			return;
		}
		
		this.defaultPrinter = defaultPrinter;
		
		// Updated the printer list structure to reflect which printer is the default
		for(int i = 0; i < printerList.size(); i++)
		{
			ICMPrinter printer = (ICMPrinter) printerList.get(i);
			if(printer.getName().compareToIgnoreCase(defaultPrinter) == 0)
			{
				printer.setAsDefault();
				break;
			}
		}
	}

	public void save() throws NamespaceException, SPIException, ComponentCreationException, SnapinVetoException
	{
		
		if(attrPrinterInstallList == null)
		{
			// Printer Install List doesn't exist, so create the Object Attribute.
			NDSNamespace ndsNamespace = ow.getNamespace();
			ObjectEntry objectEntry = ow.getObjectEntry();
			NSObject nsObject = ow.getNSObject();

			attrPrinterInstallList = ndsNamespace.getAttributeDefinition(objectEntry, PRINTER_INSTALL_LIST).createAttribute();
			nsObject.addAttribute(attrPrinterInstallList);
		}
		
		// Clears every value so the attribute mirrors printerList exactly; an empty list leaves it
		// with no values.
		attrPrinterInstallList.removeAllComponents();
		
		for(int i = 0; i < printerList.size(); i++)
		{
			ICMPrinter printer = (ICMPrinter) printerList.get(i);

			attrPrinterInstallList.addComponent(TypedNameFacade.createValueList(printer.getName(), printer.getTimeStamp(), printer.getInstallFlag()));
		}
		
		// Only the exact value 1 is cleared: flags 1 with no printers saves 0, while flags 3 with
		// no printers stays 3.
		if(controlFlags == CONTROL_FLAG_ENABLE_ICM && printerList.size() == 0)
		{
			controlFlags = 0;
		}

		ow.saveIntegerAttribute(CONTROL_FLAGS,controlFlags);
	}

	public boolean checkTrustees()
	{
		// Short-circuits: the list attribute is checked only after the flags attribute check
		// returns true.
		if ((ow.checkAndGrantUserRightsToAttr(CONTROL_FLAGS)) && (ow.checkAndGrantUserRightsToAttr(PRINTER_INSTALL_LIST)))
			return true;
		else
			return false;
	}

	/**
	 * Picks printers whose isInstall matches the install argument. Volatile ones get a "* "
	 * prefix, which setPrinters strips off again.
	 */
	public String getPrinters(boolean install, TaskContext context)
	{
		StringList prntrList = new StringList();

		for(int i = 0; i < printerList.size(); i++)
		{
			ICMPrinter printer = (ICMPrinter) printerList.get(i);
			if (( install && printer.isInstall()) || (!install && !printer.isInstall()))
			{
				if(printer.isVolatile())
				{
					prntrList.add("* " + printer.getName());
				}
				else
				{
					prntrList.add(printer.getName());
				}
			}			
		}
		return prntrList.getList(context);
	}

	public String getInstallPrinters(TaskContext context)
	{
		return getPrinters(true, context);
	}

	public String getRemovePrinters(TaskContext context)
	{
		return getPrinters(false, context);
	}

	/**
	 * Replaces the whole list; every new entry gets the same timestamp. Install names starting
	 * with "*" lose their first two characters (the "* " that getPrinters adds) and get flag 9,
	 * other install names flag 1, and remove names flag 2.
	 */
	public void setPrinters(String install, String remove, TaskContext context)
	{
		printerList.clear();

		StringList installlist = new StringList(install, context);
		StringList removelist = new StringList(remove, context);

		
		// Whole seconds, truncated: 5432 ms becomes 5.
		long epochTime = System.currentTimeMillis() / 1000;

		// Process Printers to be Installed
		Iterator it = installlist.iterator();
		while(it.hasNext())
		{
			String printerName = (String)it.next();
			if(printerName.startsWith("*"))
			{
				printerList.add(new ICMPrinter(printerName.substring(2),
										 epochTime,
										 9L));
			}
			else
			{
				printerList.add(new ICMPrinter(printerName,
										 epochTime,
										 1L));
			}
		}
		
		// Process Printers to be Removed
		it = removelist.iterator();
		while(it.hasNext())
		{
			String printerName = (String)it.next();
			printerList.add(new ICMPrinter(printerName,
										 epochTime,
										 2L));
		}
	}

	public String toString()
	{
		StringBuffer output = new StringBuffer();
		output.append("ICM Printer Model: ");
		output.append(ow.getObjectEntry().getFullName());
		// The raw mask in decimal, e.g. 3 for enable plus show results.
		output.append("\niPrint Control Flags: " + controlFlags);
		output.append("\nDefault Printer: ");
		output.append(defaultPrinter);
		output.append("\nPrinters:\n");

		for(int i = 0; i < printerList.size(); i++)
			output.append((ICMPrinter) printerList.get(i));
		
		return output.toString();
	}

}
