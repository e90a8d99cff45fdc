/*
 * Loads a printer's control state for a property book and forwards control commands to its printer
 * agent. The constructor takes the PrinterAgentWrapper from the book's cache, or creates one and
 * stores it there so later users of the same cache can reuse it, then calls read. read fetches
 * five attributes in one call and turns them into state text, reason lists, enable flags, the
 * console text and the plugin value. The control methods call the agent directly and do not change
 * these fields; callers must call read again to see the new state.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;

/**
 * Provides a model for controlling the printer and reading its state.
 */
public class PrinterControlModel
{
	/**
	 * Instance fields
	 */
	private PrinterAgentWrapper paw;

	private boolean enabled;
	private boolean inputEnabled;
	private boolean outputEnabled;

	private String displayPanel;

	//Display text lists
	private StringList printerState;
	private StringList printerStateReasons;

	private String printerControlPlugin;

	//attribute set
	private iPrintAttrSetUtil attrSetUtil;
	
	public PrinterControlModel(DirPropertyBook book, TaskContext context)
		throws iPrintException, NamingException
	{
		Hashtable cache = book.getCache();
		// The cache key is the one string shared by everything that reads this wrapper from the
		// book cache.
		this.paw = (PrinterAgentWrapper)cache.get("iPrint.PrinterAgentWrapper");

		if (this.paw == null)
		{
			this.paw = new PrinterAgentWrapper(book.getNSObject(), context);
			cache.put("iPrint.PrinterAgentWrapper", this.paw);
		}

		read(context);
	}

	/**
	 * Re-read the properties associated with this printer control.
	 * */
	public void read(TaskContext context)
		throws iPrintException, NamingException
	{
		// Both flags are reset on each read, because the reason loop below can only clear them.
		enabled = true;
		outputEnabled = true;

		this.printerState = new StringList();
		this.printerStateReasons = new StringList();

		//Get the attributes in one call
		AttrId attrList[] =
		{
			AttrId.PRINTER_CONSOLE_BUFFER, 
			AttrId.PRINTER_INPUT_ENABLED,
			AttrId.PRINTER_STATE, 
			AttrId.PRINTER_STATE_REASONS, 
			AttrId.PRINTER_CONTROL_PLUGIN
		};

		this.attrSetUtil = this.paw.getAttributeSet(attrList);

		switch (this.attrSetUtil.getAttributeValueInt(AttrId.PRINTER_STATE))
		{
			case 3:
				this.printerState.add(eMFrameUtils.getLocalizedString("iPrintXResources", 
				                      "PrinterState.Idle", context));
				break;
			case 4:
				this.printerState.add(eMFrameUtils.getLocalizedString("iPrintXResources", 
				                      "PrinterState.Processing", context));
				break;
			case 5:
				this.printerState.add(eMFrameUtils.getLocalizedString("iPrintXResources", 
				                      "PrinterState.Stopped", context));
				break;
			default:
				this.printerState.add(eMFrameUtils.getLocalizedString("iPrintXResources", 
				                      "iPrintX.StateUnknown", context));
				break;
		}

		// Taken directly from the attribute, unlike the other two flags, which come from state
		// reasons.
		this.inputEnabled = this.attrSetUtil.getAttributeValueByte(AttrId.PRINTER_INPUT_ENABLED);

		Attribute states = this.attrSetUtil.getAttribute(AttrId.PRINTER_STATE_REASONS);
		if (states != null)
		{
			int count = states.size();
			String tempState;
			for (int i = 0; i < count; i++)
			{
				tempState = (String)states.get(i);
				// A reason equal to none is dropped whatever its case, so a list holding only none
				// leaves the reason list empty and both flags true.
				if (tempState.compareToIgnoreCase("none") != 0)
				{
					this.printerStateReasons.add(tempState);
				}

				// Prefix checks are case-sensitive, unlike the none check; for example a reason
				// starting with paused clears outputEnabled but is still listed.
				if (tempState.startsWith("shutdown"))
				{
					this.enabled = false;
				}

				if (tempState.startsWith("paused"))
				{
					this.outputEnabled = false;
				}
			}
		}

		this.displayPanel = this.attrSetUtil.getAttributeValueString(AttrId.PRINTER_CONSOLE_BUFFER);
		this.printerControlPlugin = this.attrSetUtil.getAttributeValueString(AttrId.PRINTER_CONTROL_PLUGIN);
	}

	/**
	 * Accessor Methods 
	 */
	public boolean getEnabled()
	{
		return enabled;
	}

	public boolean getInputEnabled()
	{
		return inputEnabled;
	}

	public boolean getOutputEnabled()
	{
		return outputEnabled;
	}

	public String getPrinterAgentName()
	{
		return paw.getPrinterAgentName();
	}

	/**
	 * A missing console buffer gives an empty string, never null.
	 */
	public String getDisplayPanel()
	{
		if (displayPanel != null)
			return displayPanel;
		else
		{
			return "";
		}
	}

	public boolean isPrinterControlPluginNovell()
	{
		// A missing plugin value counts as true; otherwise only the prefix of the stored string
		// decides.
		if (printerControlPlugin == null )
			return true;
		return printerControlPlugin.startsWith( "Novell" );
	}

	public StringList getPrinterState()
	{
		return printerState;
	}

	public StringList getPrinterStateReasons()
	{
		return printerStateReasons;
	}

	public String getNetworkAddress()
	{
		return paw.getPrinterAgent().getAddress();
	}

	public PrinterAgentWrapper getObjectWrapper()
	{
		return paw;
	}

	/**
	 * Methods to control printer operations.
	 */
	public void startup()
		throws iPrintException
	{
		// Returns only after a 2500 ms pause following the startup call; an interrupt ends the
		// pause early with no error.
		paw.getPrinterAgent().startup();

		// Sleep 2.5 seconds
		try
		{
			Thread.sleep(2500L);
		}
		catch (InterruptedException ie)
		{
		}
	}

	public void shutdown()
		throws iPrintException
	{
		paw.getPrinterAgent().shutdown();
	}

	public void pauseInput()
		throws iPrintException
	{
		// Input pause and resume call the agent's disable and enable, while output pause and
		// resume call pause and resume.
		paw.getPrinterAgent().disable();
	}

	public void resumeInput()
		throws iPrintException
	{
		paw.getPrinterAgent().enable();
	}

	public void pauseOutput()
		throws iPrintException
	{
		paw.getPrinterAgent().pause();
	}

	public void resumeOutput()
		throws iPrintException
	{
		paw.getPrinterAgent().resume();
	}

	/**
	 * To String method - useful for debugging.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Printer Control Model: ");
		sb.append(paw.getObjectEntry().getFullName());
		sb.append("\nEnabled: ");
		sb.append(enabled);
		sb.append("\nInput Enabled: ");
		sb.append(inputEnabled);
		sb.append("\nOutput Enabled: ");
		sb.append(outputEnabled);
		sb.append("\nDisplay Panel: ");
		sb.append(displayPanel);
		return sb.toString();
	}

} /* END PrinterControlModel class */
