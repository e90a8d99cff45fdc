/*
 * Holds a printer's identity data for a UI page: description, location, manager, network
 * addresses, model and chosen printer control plugin, plus the list of plugins available. The
 * constructor finds or creates a PrinterAgentWrapper in the property book's cache, then calls
 * read, which loads these values through the wrapper and one attribute set and rebuilds the plugin
 * list from the registry. Setters change only the in-memory description, location and plugin.
 * apply writes those through the printer agent, while save writes description and location through
 * the wrapper under the names DESCRIPTION and L.
 */
package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.Registry;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Contains the model data used by the Printer ID page.
 *
 */
public class PrinterIDModel
{
    // iPrint
    private final static String PA_NAME         = "iPrintPrinterPAName";
    /**
     * Attribute name read into manager by read.
     */
    private final static String MANAGER         = "iPrintPrinterManager";

    /**
     * Attribute names used only by save; apply identifies the same data by AttrId ids instead.
     */
    private final static String DESCRIPTION     = "Description";
    private final static String L           	= "L";

    // data read and stored for local use in the UI
    private PrinterAgentWrapper	paw;

	// datastream members
	private String      description;
    private String      location;
	
	private String      manager;
    /**
     * List as returned by the wrapper, handed out unchanged by getNetworkAddress.
     */
    private ArrayList   networkAddresses;
	private String      model;

	private String		printerControlPlugin;
	/**
	 * Display name and id pairs for every registered printer control plugin, rebuilt on each read.
	 */
	private StringList	printerControlPlugins;

    /**
     * Attribute set from the most recent read; the model, description, location and plugin values
     * are all taken from it.
     */
    private iPrintAttrSetUtil	attrSetUtil;

	private TaskContext context;


    // ------------- Public Constructor and Methods --------------------------------

    /**
     * Constructs a {@link PrinterIDModel} object based on data read from eDirectory using the given
     * {@link DirPropertyBook} object.
     */
    public PrinterIDModel(DirPropertyBook dirPropertyBook, TaskContext context) throws iPrintException
    {
		// Reusing the wrapper stored under iPrint.PrinterAgentWrapper means everything sharing
		// this property book's cache works through one wrapper; only the first caller creates and
		// stores it.
		Hashtable cache = dirPropertyBook.getCache();
		paw = (PrinterAgentWrapper) cache.get("iPrint.PrinterAgentWrapper");
		if (paw == null)
		{
			paw = new PrinterAgentWrapper(dirPropertyBook.getNSObject(), context);
			cache.put("iPrint.PrinterAgentWrapper", paw);
		}
		// context must be set before read, because findAvailablePlugins passes it when resolving
		// display names and adding plugin entries.
		this.context = context;

		read();
    }

    /**
     * Reads printer ID iPrint attributes from eDirectory
     */
	public void read() throws iPrintException
	{
		// read values here for in-memory use in the UI
		this.manager = paw.readStringAttribute(MANAGER);
		this.networkAddresses = paw.getIdentPageAddressesFromURI();

		AttrId[] attributes = { AttrId.PRINTER_MODEL, 
								AttrId.PRINTER_CONTROL_PLUGIN, 
								AttrId.PRINTER_DESCRIPTION,
								AttrId.PRINTER_LOCATION };
			
		// One request covers all four attributes, and each value below is taken from this set.
		attrSetUtil = paw.getAttributeSet(attributes);

		this.model = attrSetUtil.getAttributeValueString(AttrId.PRINTER_MODEL);
		this.description = attrSetUtil.getAttributeValueString(AttrId.PRINTER_DESCRIPTION);
		this.location = attrSetUtil.getAttributeValueString(AttrId.PRINTER_LOCATION);

		findAvailablePlugins();

        this.printerControlPlugin = attrSetUtil.getAttributeValueString(AttrId.PRINTER_CONTROL_PLUGIN);
    }

	/**
     * Saves printer ID iPrint attributes to eDirectory
     */
	public void save() throws SPIException, ComponentCreationException, NamespaceException
	{
		// only description and location are saved here
		paw.saveAttribute(DESCRIPTION, this.description);		
		paw.saveAttribute(L, this.location);		
	}

    /**
     * Saves printer ID iPrint attributes in memory to eDirectory
     */
	public void apply() throws iPrintException
	{	
		// description and location are added only when non-null, while the control plugin
		// attribute is put unconditionally.
		BasicAttributes attrs = new BasicAttributes();
		if (location != null) {
			attrs.put(new BasicAttribute(AttrId.PRINTER_LOCATION.getId(), location));
		}
		if (description != null) {
			attrs.put(new BasicAttribute(AttrId.PRINTER_DESCRIPTION.getId(), description));
		}
		attrs.put(new BasicAttribute(AttrId.PRINTER_CONTROL_PLUGIN.getId(), printerControlPlugin));

		try {
			paw.getPrinterAgent().modifyAttrs(attrs);
		} catch (iPrintException e) {
			// A failed modify by a non-operator is reported as insufficient eDirectory rights in
			// place of the original error; for an operator the original exception is rethrown.
			if (!paw.isOperator()) {
				throw new iPrintException(iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS);
			} else {
				throw e;
			}
		}
	}




	/*
		Getters/Setters
	*/
	public String getPrinterDN() {
		return paw.getPrinterDN();
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String desc) {
		description = desc;
	}

	public String getLocation() {
		return location;
	}
	public void setLocation(String loc) {
		location = loc;
	}

	public String getPrinterAgentName() {
		return paw.getPrinterAgentName();
	}
	
	public String getManager() {
		return manager;
	}

	public ArrayList getNetworkAddress() {
		return this.networkAddresses;
	}

	public String getModel() {
		return model;
	}

	public void setNSObject(NSObject obj)
	{
		paw.setNSObject(obj);
	}

	public String getPrinterControlPlugin() {
		return printerControlPlugin;
	}

	public void setPrinterControlPlugin(String controlPlugin ) {
		printerControlPlugin = controlPlugin;
	}

	private void findAvailablePlugins()
	{
		// A fresh list on every call, so repeated reads do not pile up duplicate entries.
		printerControlPlugins = new StringList();
		ArrayList plugins = Registry.getRegistry("Global").getPrinterControlPlugins();
		int pluginCount = plugins.size();
		if (D.isDebugEnabled())
        {
			System.out.println("Number of printer control plugins found: " + pluginCount);
        }


		String displayName;
		String id;

		Document printerCrontrolPlugin;
		Element printerControlPluginElement;

		for (int i=0; i < pluginCount; i++)
		{
			// Each registry entry is a JDOM document; the trimmed text of its root's id child is
			// paired with the document's display name.
			printerCrontrolPlugin = (Document)plugins.get(i);
			printerControlPluginElement = printerCrontrolPlugin.getRootElement();
			displayName = eMFrameUtils.getDisplayName(printerCrontrolPlugin, context);
			// getChildTextTrim returns null when the root has no id child, and that null id is
			// still added to the list.
			id = printerControlPluginElement.getChildTextTrim("id");
			if (D.isDebugEnabled())
        	{	
				System.out.println("Printer Control Display Name: " + displayName);
				System.out.println("Printer Control ID: " + id);
			}
			printerControlPlugins.add(displayName, id, context);
		}
	}

	public StringList getAvailablePlugins()
	{
		return printerControlPlugins;
	}


    // --------------- Misc ------------------------------------
    public String toString()
    {
        // Fields that are null print as the text "null".
        StringBuffer strBuff = new StringBuffer();
        strBuff.append("\nName: "); strBuff.append(paw.getPrinterDN());
        strBuff.append("\nDescription: "); strBuff.append(description);
        strBuff.append("\nLocation: "); strBuff.append(location);
        strBuff.append("\nPrinter Agent Name: "); strBuff.append(paw.getPrinterAgentName()); 
		strBuff.append("\nPrinter Control plugin: "); strBuff.append(printerControlPlugin); 
        strBuff.append("\nManager: "); strBuff.append(manager);
		strBuff.append("\nNetwork Address: "); strBuff.append(networkAddresses);
        strBuff.append("\nModel: "); strBuff.append(model);
        return strBuff.toString();
    }
}
