/*
 * Loads and stores three IPP settings of a printer agent: security enabled, the printer IPP URI
 * and automatic driver update. It works through a PrinterAgentWrapper kept in the property book
 * cache under the same key the job models use, so models built from one book share one wrapper.
 * The constructor calls read, which fetches the attribute set and copies its values into fields.
 * Setters change only the fields, and apply writes them back into that set and saves it.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Hashtable;

public class IPPModel
{
	private PrinterAgentWrapper paw;

	private boolean secureEnabled;
	private String acceptedURI;
	private boolean autoDriverUpdateEnabled;

	/**
	 * Attribute set from the last read; apply modifies and saves this same object, so read must
	 * run first.
	 */
	private iPrintAttrSetUtil attrSetUtil;

	public IPPModel(DirPropertyBook dirPropertyBook, TaskContext context) throws iPrintException
	{
		Hashtable hashTable = dirPropertyBook.getCache();
		
		// Try to get the PrinterAgentWrapper from the cache.
		paw = (PrinterAgentWrapper) hashTable.get("iPrint.PrinterAgentWrapper");
			
		if(paw == null)
		{
			// Wrapper doesn't exist, so create a new one.
			paw = new PrinterAgentWrapper(dirPropertyBook.getNSObject(), context);
			hashTable.put("iPrint.PrinterAgentWrapper", paw);
		}
		// Read the IPP model details
		read();
	}

	public void read() throws iPrintException
	{
		AttrId[] attrIds =
		{
		    AttrId.SECURITY_ENABLED,
		    AttrId.PRINTER_IPP_URI,
		    AttrId.AUTO_DRIVER_UPDATE_ENABLED
		};
		
		// Replaced on every read, so a read after apply starts again from fresh values, including
		// the URI.
		attrSetUtil = paw.getAttributeSet(attrIds);

		secureEnabled = attrSetUtil.getAttributeValueBoolean(AttrId.SECURITY_ENABLED);
		acceptedURI = attrSetUtil.getAttributeValueString(AttrId.PRINTER_IPP_URI);
		autoDriverUpdateEnabled = attrSetUtil.getAttributeValueBoolean(AttrId.AUTO_DRIVER_UPDATE_ENABLED);
	}

	public void apply() throws iPrintException
	{
	 	// The printer IPP URI is not saved; remove it from the set before writing
	 	attrSetUtil.removeAttribute(AttrId.PRINTER_IPP_URI);
	 	
		// Only the two editable values are written back; acceptedURI has no setter.
		attrSetUtil.setAttributeValue(AttrId.SECURITY_ENABLED, secureEnabled);
		attrSetUtil.setAttributeValue(AttrId.AUTO_DRIVER_UPDATE_ENABLED, autoDriverUpdateEnabled);

		paw.saveAttributeSet(attrSetUtil);
	}

	public boolean getSecureEnabled()
	{
		return secureEnabled;
	}

	public void setSecureEnabled(boolean secureEnabled)
	{
		this.secureEnabled = secureEnabled;
	}

	public String getAcceptedURI()
	{
		return acceptedURI;
	}

	public boolean getAutoDriverUpdate()
	{
		return autoDriverUpdateEnabled;
	}

	public void setAutoDriverUpdate(boolean autoDriverUpdateEnabled)
	{
		this.autoDriverUpdateEnabled = autoDriverUpdateEnabled;
	}
 
	public String toString()
	{
		StringBuffer output = new StringBuffer();
		output.append("IPP Model: ");
		output.append(paw.getObjectEntry().getFullName());

		output.append("\nSecure Enabled: ");
		output.append(secureEnabled);
		output.append("\nAccepted URI: " + acceptedURI);
		output.append("\nAuto Driver Update Enabled : " + autoDriverUpdateEnabled);

		return output.toString();
	}
}
