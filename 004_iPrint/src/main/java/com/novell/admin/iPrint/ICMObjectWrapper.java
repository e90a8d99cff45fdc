/*
 * Extends the generic directory object wrapper with the iCM settings of one object: a printer flag
 * word, a client flag word, a multi-valued list of printers to install or remove, two URLs and a
 * multi-valued list of trusted sites. read() loads every attribute into fields, and all getters
 * and setters work only on those fields, so read() must run before any list method, save or
 * toString(). Changes reach the directory through three save methods, each writing its own group
 * of attributes. The printer and site lists pass to and from editors as text through StringList.
 * checkTrustees() makes sure the object can read its own six attributes, granting rights where
 * they are missing and remembering success.
 */
package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.TypedNameFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.rights.eDirRightsObject;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class ICMObjectWrapper extends NSObjectWrapper
{
    /**
     * Directory attribute names; all six are checked by checkTrustees().
     */
    private static final String CLIENT_FLAGS = "iPrintiCMClientFlags";
	private static final String PRINTER_FLAGS = "iPrintiCMPrinterFlags";
	private static final String PRINTER_INSTALL_LIST = "iPrintiCMPrinterList";
    private static final String LINK_URL = "iPrintiCMClientTrayURI";
    private static final String PROXY_URL = "iPrintiCMClientProxyURI";
    private static final String TRUSTED_SITE_LIST = "iPrintiCMTrustedSiteList";

	/**
	 * Client bits use the same layout as ICMClientModel; the printer bits below live in a separate
	 * word, printerFlags.
	 */
	private static final int CLIENT_FLAG_ENABLE_UPDATE = 1 << 0 ;
	private static final int CLIENT_FLAG_SHOW_UI = 1 << 1 ;
	private static final int CLIENT_FLAG_SHOW_TRAY_ICON = 1 << 2 ;
	private static final int CLIENT_FLAG_SHOW_NOTIFICATION = 1 << 3 ;
	private static final int CLIENT_FLAG_SHOW_PRINTER_FOLDER = 1 << 4 ;
	private static final int CLIENT_FLAG_ALLOW_SAVE_PASSWORD = 1 << 5 ;
	private static final int CLIENT_FLAG_SHOW_LOGIN_USER = 1 << 6 ;
	private static final int CLIENT_FLAG_NO_GRACE_LOGINS = 1 << 7 ;
	private static final int CLIENT_FLAG_USE_PROXY_URL = 1 << 8;
	private static final int CLIENT_FLAG_USE_LINK_URL = 1 << 9;
	private static final int CLIENT_FLAG_STOP_TREE_WALK = 1 << 10;
	private static final int PRINTER_FLAG_ENABLE_ICM = 1 << 0 ;
	private static final int PRINTER_FLAG_SHOW_RESULTS_WINDOW = 1 << 1 ;
	private static final int PRINTER_FLAG_ALLOW_ONLY_SELECTED =1 << 2  ;

	/**
	 * Packed option words. Each setter changes one bit and keeps the rest, so unknown bits read
	 * from the directory are written back unchanged.
	 */
	private int clientFlags;
	private int printerFlags;
	
    /**
     * Cached attribute handle, fetched again in savePrinterSettings() before it is rewritten.
     */
    private ObjectAttribute attrPrinterInstallList ;
    /**
     * If several entries carry the default bit, the last one read wins; null when none does.
     */
    private String defaultPrinter;
	/**
	 * ICMPrinter entries for both installs and removals: in directory order after read(), and
	 * install entries followed by remove entries after setPrinters().
	 */
	private ArrayList printerList;
	
	private String proxyURL;
	private String linkURL;
	
	/**
	 * Set only after every attribute check passes, so on success the checks run once per wrapper,
	 * but after a failure they are repeated on the next call.
	 */
	private boolean checkedTrustees = false;
	
	/**
	 * Trusted site strings; created only by read(), so any method using it needs read() first.
	 */
	private ArrayList trustedSiteList;
    private ObjectAttribute attrTrustedSiteList ;

	public ICMObjectWrapper(NSObject ns)
    {
        super(ns);
    }

    /**
     * Read the iCM attributes from the directory object and store them in this
     * wrapper.
     * 
     * @throws iPrintException
     */
    public void read() throws iPrintException
    {
        try {
            // Narrowed from long to int, keeping the low 32 bits; a missing attribute gives 0,
            // which means every printer option is off.
            printerFlags = (int) readLongAttribute(PRINTER_FLAGS);
        } catch (iPrintException e) 
        {
            // 10485780: the attribute has never been set
            if (e.getLibError() == iPrintErrors.iPRINT_eDIR_ATTR_NOT_FOUND)
            {
            	printerFlags = 0;
            }
        	else
            {
            	// Any other error aborts read() before the client flags, lists and URLs are
            	// loaded.
            	throw(e);
            }
        }
        
        try 
        {
            clientFlags = (int) readLongAttribute(CLIENT_FLAGS);
        } catch (iPrintException e) 
        {
            if (e.getLibError() != iPrintErrors.iPRINT_eDIR_ATTR_NOT_FOUND)
            {
            	throw(e);
            }
            else
            {
            	// Defaults used when the attribute has never been set
                clientFlags = (CLIENT_FLAG_SHOW_TRAY_ICON | CLIENT_FLAG_SHOW_NOTIFICATION
                        | CLIENT_FLAG_SHOW_PRINTER_FOLDER | CLIENT_FLAG_ALLOW_SAVE_PASSWORD
                        | CLIENT_FLAG_SHOW_LOGIN_USER | CLIENT_FLAG_NO_GRACE_LOGINS);
            }
        }

        // Both are reset before loading, so calling read() again replaces the in-memory list
        // rather than appending to it, and clears a default that is no longer present.
        defaultPrinter = null;
        printerList = new ArrayList();

		attrPrinterInstallList = getNSObject().getAttribute(PRINTER_INSTALL_LIST);
		if (attrPrinterInstallList != null)
        {
	    	// A null enumeration is treated like an empty attribute. Each value is a typed-name
	    	// ValueList whose facade gives the printer name, level and interval, which become the
	    	// ICMPrinter's three constructor arguments.
	    	for (Enumeration e = attrPrinterInstallList.getValueComponents(); e != null && e.hasMoreElements();)
			{
	    		ValueList vl = (ValueList)e.nextElement();
	    		TypedNameFacade facade = (TypedNameFacade)vl.createFacade();

	    		// Bit 4 of the interval marks the default printer
	    		if ((facade.getInterval() & 4L) != 0)
	    		{
	    			defaultPrinter = facade.getObject();
	    		}
	    		
	    		// Every entry is kept, the default one included, so savePrinterSettings() can
	    		// write the whole list back.
	    		printerList.add(new ICMPrinter(facade.getObject(), facade.getLevel(), facade.getInterval()));
	    	}
        }

 		proxyURL = readStringAttribute(PROXY_URL);
		linkURL = readStringAttribute(LINK_URL);
		
        trustedSiteList = new ArrayList();

        attrTrustedSiteList = getNSObject().getAttribute(TRUSTED_SITE_LIST);
		if (attrTrustedSiteList != null)
        {
	    	// Each component is cast to StringValue, so a component of another type would throw
	    	// ClassCastException out of read().
	    	for (Enumeration e = attrTrustedSiteList.getValueComponents(); e != null && e.hasMoreElements();)
			{
	    		StringValue v = (StringValue)e.nextElement();
    			trustedSiteList.add(v.getValue());
	    	}
        }

    }
	
    public String getDefaultPrinter()
    {
    	return iPrintUtil.checkNull(defaultPrinter);
    }

    /**
     * Null or empty clears only the field and leaves the list entries as they are. Otherwise the
     * first entry whose name matches ignoring case, for example value "printer1" against entry
     * "Printer1", gets setAsDefault(); with no match only the field changes.
     */
    public void setDefaultPrinter(String value)
    {
		if (value == null || value.length() ==0)
		{
			defaultPrinter = null;
		}
		else
		{
			defaultPrinter = value;
			
			for (int i = 0; i < printerList.size(); i++)
			{
				ICMPrinter printer = (ICMPrinter)printerList.get(i);
				if (printer.getName().compareToIgnoreCase(value) == 0)
				{
					printer.setAsDefault();
					break;
				}
			}
		}
    }
   
	public boolean getICMEnabled() 
    { 
        return (printerFlags & PRINTER_FLAG_ENABLE_ICM) != 0; 
    }

	public void setICMEnabled(boolean b) 
    { 
        if (b)
        {
        	printerFlags |= PRINTER_FLAG_ENABLE_ICM;
        }
        else
        {
        	printerFlags = printerFlags & ~PRINTER_FLAG_ENABLE_ICM;
        }
    }

	public boolean getShowPrinterResults() 
    { 
        return (printerFlags & PRINTER_FLAG_SHOW_RESULTS_WINDOW) != 0; 
    }

	public void setShowPrinterResults(boolean b) 
    { 
        if (b)
        {
        	printerFlags |= PRINTER_FLAG_SHOW_RESULTS_WINDOW;
        }
        else
        {
        	printerFlags = printerFlags & ~PRINTER_FLAG_SHOW_RESULTS_WINDOW;
        }
    }

	/**
	 * Reads the PRINTER_FLAG_ALLOW_ONLY_SELECTED bit, value 4; the setter below writes the same
	 * bit.
	 */
	public boolean getReplaceAll() 
    { 
        return (printerFlags & PRINTER_FLAG_ALLOW_ONLY_SELECTED) != 0; 
    }

	public void setReplaceAll(boolean b) 
    { 
        if (b)
        {
        	printerFlags |= PRINTER_FLAG_ALLOW_ONLY_SELECTED;
        }
        else
        {
        	printerFlags = printerFlags & ~PRINTER_FLAG_ALLOW_ONLY_SELECTED;
        }
    }

	public boolean getEnableUpdate() 
    { 
        return (clientFlags & CLIENT_FLAG_ENABLE_UPDATE) != 0; 
    }

	public void setEnableUpdate(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= CLIENT_FLAG_ENABLE_UPDATE;
        }
        else
        {
        	clientFlags = clientFlags & ~CLIENT_FLAG_ENABLE_UPDATE;
        }
    }

	/**
	 * Backed by the CLIENT_FLAG_SHOW_UI bit, value 2.
	 */
	public boolean getShowClientResults() 
    { 
        return (clientFlags & CLIENT_FLAG_SHOW_UI) != 0; 
    }

	public void setShowClientResults(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= CLIENT_FLAG_SHOW_UI;
        }
        else
        {
        	clientFlags = clientFlags & ~CLIENT_FLAG_SHOW_UI;
        }
    }
    
	public boolean getStopTreeWalk() 
    { 
        return (clientFlags & CLIENT_FLAG_STOP_TREE_WALK) != 0; 
    }

	public void setStopTreeWalk(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= CLIENT_FLAG_STOP_TREE_WALK;
        }
        else
        {
        	clientFlags = clientFlags & ~CLIENT_FLAG_STOP_TREE_WALK;
        }
    }
	public boolean getShowTrayIcon() 
    { 
        return (clientFlags & CLIENT_FLAG_SHOW_TRAY_ICON) != 0; 
    }

	public void setShowTrayIcon(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= CLIENT_FLAG_SHOW_TRAY_ICON;
        }
        else
        {
        	clientFlags = clientFlags & ~CLIENT_FLAG_SHOW_TRAY_ICON;
        }
    }
	public boolean getShowNotification() 
    { 
        return (clientFlags & CLIENT_FLAG_SHOW_NOTIFICATION) != 0; 
    }

	public void setShowNotification(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= CLIENT_FLAG_SHOW_NOTIFICATION;
        }
        else
        {
        	clientFlags = clientFlags & ~CLIENT_FLAG_SHOW_NOTIFICATION;
        }
    }
	public boolean getShowPrinterFolder() 
    { 
        return (clientFlags & CLIENT_FLAG_SHOW_PRINTER_FOLDER) != 0; 
    }

	public void setShowPrinterFolder(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= CLIENT_FLAG_SHOW_PRINTER_FOLDER;
        }
        else
        {
        	clientFlags = clientFlags & ~CLIENT_FLAG_SHOW_PRINTER_FOLDER;
        }
    }

	public boolean getSavePassword() 
    { 
        return (clientFlags & CLIENT_FLAG_ALLOW_SAVE_PASSWORD) != 0; 
    }

	public void setSavePassword(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= CLIENT_FLAG_ALLOW_SAVE_PASSWORD;
        }
        else
        {
        	clientFlags = clientFlags & ~CLIENT_FLAG_ALLOW_SAVE_PASSWORD;
        }
    }
    public boolean getShowUserName() 
    { 
        return (clientFlags & CLIENT_FLAG_SHOW_LOGIN_USER) != 0; 
    }

	public void setShowUserName(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= CLIENT_FLAG_SHOW_LOGIN_USER;
        }
        else
        {
        	clientFlags = clientFlags & ~CLIENT_FLAG_SHOW_LOGIN_USER;
        }
    }
    public boolean getNoGraceLogins() 
    { 
        return (clientFlags & CLIENT_FLAG_NO_GRACE_LOGINS) != 0; 
    }

	public void setNoGraceLogins(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= CLIENT_FLAG_NO_GRACE_LOGINS;
        }
        else
        {
        	clientFlags = clientFlags & ~CLIENT_FLAG_NO_GRACE_LOGINS;
        }
    }
    public boolean getProxyURLFlag() 
    { 
        return (clientFlags & CLIENT_FLAG_USE_PROXY_URL) != 0; 
    }

	public void setProxyURLFlag(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= CLIENT_FLAG_USE_PROXY_URL;
        }
        else
        {
        	clientFlags = clientFlags & ~CLIENT_FLAG_USE_PROXY_URL;
        }
    }
    public String getProxyURL() 
    { 
        return proxyURL; 
    }

	/**
	 * Empty and null both become null, so a cleared URL is saved as null rather than as an empty
	 * string.
	 */
	public void setProxyURL(String proxyURL) 
    { 
		if (proxyURL == null || proxyURL.length() == 0)
		{
			this.proxyURL = null;
		}
        else
        {
        	this.proxyURL = proxyURL;
        }
    }
    
    public boolean getLinkURLFlag() 
    { 
        return (clientFlags & CLIENT_FLAG_USE_LINK_URL) != 0; 
    }

	public void setLinkURLFlag(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= CLIENT_FLAG_USE_LINK_URL;
        }
        else
        {
        	clientFlags = clientFlags & ~CLIENT_FLAG_USE_LINK_URL;
        }
    }
    public String getLinkURL() 
    { 
        return linkURL; 
    }

	/**
	 * Same normalisation as setProxyURL: an empty string becomes null.
	 */
	public void setLinkURL(String linkURL) 
    { 
		if (linkURL == null || linkURL.length() == 0)
		{
			this.linkURL = null;
		}
        else
        {
        	this.linkURL = linkURL;
        }
    }

    /**
     * Rebuilds the printer install list attribute from printerList, then writes printerFlags. The
     * client flags and URLs are not written here; saveClientSettings() writes them.
     */
    public void savePrinterSettings() throws ComponentCreationException, NamespaceException, SPIException {
		attrPrinterInstallList = getNSObject().getAttribute(PRINTER_INSTALL_LIST);
		// If the object has no such attribute yet, one is created from the namespace's attribute
		// definition for this object entry and attached before it is filled.
		if (attrPrinterInstallList == null)
		{
			NDSNamespace ns = getNamespace();
			ObjectEntry oe = getObjectEntry();
			NSObject nso = getNSObject();
			
			attrPrinterInstallList = ns.getAttributeDefinition(oe,PRINTER_INSTALL_LIST).createAttribute();
			nso.addAttribute(attrPrinterInstallList);
		}
		
		// All old values are removed first, so the attribute ends up holding exactly printerList
		// in list order; an empty list leaves it empty.
		attrPrinterInstallList.removeAllComponents();

		for (int i = 0; i < printerList.size(); i++)
		{
			ICMPrinter printer = (ICMPrinter)printerList.get(i);
			// Each entry is written as a typed name built from the printer name, timestamp and
			// install flag, which is the same value shape read() takes apart through the facade.
			attrPrinterInstallList.addComponent(TypedNameFacade.createValueList(printer.getName(), printer.getTimeStamp(), printer.getInstallFlag()));
		}
		
		// Only a word equal to exactly 1, the enable bit alone, triggers this. For example,
		// printerFlags 3 with an empty list stays 3 and is saved unchanged.
		if ((printerFlags == 1) && (printerList.size() == 0))
		{
			// Special case - if enumeration is turned on and the printer list is empty,
			// automatically turn it off.
			setICMEnabled(false);
		}
		
		// Saved after the possible clear, so the stored word reflects it.
		saveIntegerAttribute(PRINTER_FLAGS, printerFlags);
    }

    /**
     * Writes the client word and both URLs; the printer list, printer flags and trusted sites are
     * left alone.
     */
    public void saveClientSettings()
    	throws ComponentCreationException, NamespaceException, SPIException
    {
        saveIntegerAttribute(CLIENT_FLAGS, clientFlags);
        saveAttribute(PROXY_URL, proxyURL);
        saveAttribute(LINK_URL, linkURL);
    }

    /**
     * Rewrites the trusted site list, repeats the enable-bit clear from savePrinterSettings() and
     * saves both flag words. The URLs and printer list are not written.
     */
    public void saveAdvancedSettings()
	throws ComponentCreationException, NamespaceException, SPIException
	{
		attrTrustedSiteList = getNSObject().getAttribute(TRUSTED_SITE_LIST);
		if (attrTrustedSiteList == null)
		{
			NDSNamespace ns = getNamespace();
			ObjectEntry oe = getObjectEntry();
			NSObject nso = getNSObject();
			
			attrTrustedSiteList = ns.getAttributeDefinition(oe,TRUSTED_SITE_LIST).createAttribute();
			nso.addAttribute(attrTrustedSiteList);
		}
		
		// Existing values are removed before the loop hands each site, in list order, to
		// saveMVAttribute().
		attrTrustedSiteList.removeAllComponents();

		for (int i = 0; i < trustedSiteList.size(); i++)
		{
			String nextSite = (String)trustedSiteList.get(i);
			saveMVAttribute(TRUSTED_SITE_LIST, nextSite);
		}
		
		if ((printerFlags == 1) && (printerList.size() == 0))
		{
			// Special case - if enumeration is turned on and the printer list is empty,
			// automatically turn it off.
			setICMEnabled(false);
		}
		
		saveIntegerAttribute(PRINTER_FLAGS, printerFlags);
		saveIntegerAttribute(CLIENT_FLAGS, clientFlags);
	}

    /**
     * Builds display text for one part of printerList: installFlag true selects entries whose
     * isInstall() is true, and false selects the rest. Volatile entries get a "* " prefix, which
     * setPrinters() recognises when the text comes back.
     */
    public String getPrinters(boolean installFlag, TaskContext context)
    {
		StringList sl = new StringList();
		
		for (int i = 0; i < printerList.size(); i++)
		{
			ICMPrinter printer = (ICMPrinter)printerList.get(i);

			if ((installFlag && printer.isInstall()) ||
				(!installFlag && !printer.isInstall()))
			{
				if (printer.isVolatile())
				{
					sl.add("* " + printer.getName());
				}
				else
				{
					sl.add(printer.getName());
				}
			}
		}
        
		return sl.getList(context);
    }
    
    public String getInstallPrinters(TaskContext context)
    {
    	return getPrinters(true, context);
    }

    public String getRemovePrinters(TaskContext context)
    {
    	return getPrinters(false, context);
    }

    //Set the printers to install and the printers to remove.
    public void setPrinters(String install, String remove, TaskContext context)
    {
 		// Replaces the whole list from two editor texts, so any entry not present in either text
 		// is dropped.
 		printerList.clear();
       
    	StringList sl1 = new StringList(install,context);
    	StringList sl2 = new StringList(remove,context);
 		    
    	// Every new entry gets this same timestamp: the current time in whole seconds, with
    	// integer division truncating (1500 ms gives 1).
    	long now = System.currentTimeMillis()/1000;
    	
        for (Iterator<String> i = sl1.iterator(); i.hasNext();)
        {
	    	String s = i.next();
	    	// A leading "*" marks a volatile install entry written by getPrinters(). substring(2)
	    	// drops the two-character "* " prefix, so "* P1" becomes "P1", and the entry gets
	    	// install value 9 instead of 1.
	    	if (s.startsWith("*"))
	    	{
	    		printerList.add(new ICMPrinter(s.substring(2), now, 9L));	
	    	}
	    	else
	    	{
	    		printerList.add(new ICMPrinter(s, now, 1L));
	    	}
    	}
 
        // Every line of the remove text becomes an entry with value 2, added after all install
        // entries; no "* " prefix is stripped here.
        for (Iterator<String> j = sl2.iterator(); j.hasNext();)
        {
	    	printerList.add(new ICMPrinter(j.next(), now, 2L));
	    }
    }
    
    /**
     * Short-circuit &&: the first attribute that fails stops the chain, so later attributes are
     * neither checked nor granted on that call.
     */
    public boolean checkTrustees()
    {
    	if (!checkedTrustees)
    	{
	        if (checkAndGrantUserRightsToAttr(PRINTER_FLAGS)
	        	&& checkAndGrantUserRightsToAttr(PRINTER_INSTALL_LIST)
	            && checkAndGrantUserRightsToAttr(CLIENT_FLAGS)
	            && checkAndGrantUserRightsToAttr(PROXY_URL)
	            && checkAndGrantUserRightsToAttr(LINK_URL)
	            && checkAndGrantUserRightsToAttr(TRUSTED_SITE_LIST))
	        {
	        	checkedTrustees = true;
	            return true;
	        }
	        else
	        {
	            return false;
	        }
    	}
    	else
    	{
    		return true;
    	}
    }
    
    /**
     * checkTrustees() calls this version. It asks the namespace for the object's effective rights
     * over itself on one attribute and returns true at once if read rights are present. Otherwise
     * it adds the object as a trustee of itself for that attribute through eDirRightsObject and
     * updateNSObject(), then returns true without checking again. Any exception along the way
     * yields false.
     */
    public boolean checkAndGrantUserRightsToAttr(String attrName)
    {
        try
        {
            // ns and oe come from the superclass; the result array is indexed at 0 because exactly
            // one attribute name is passed.
            NDSPropertyRights rights = (NDSPropertyRights) ns.getPropertyEffectiveRights(oe,
            	                             oe, new String[] {attrName})[0];
            if (rights.hasReadRights())
            {
                 return true;
            }
            else
            {
                System.out.print("\nObject '" + getObjectDN() + "' does not have read rights to attribute: "
                	+ attrName + ".");
                eDirRightsObject erObj = new eDirRightsObject(getNSObject());
                erObj.setPropertyRights(attrName,
                                   getObjectDN(),
                                   67, 0);
                updateNSObject();
                System.out.println(" Granted read rights by adding this object as a trustee of itself with this attribute as a property.");                                    
                return true; 
            }
        }
        catch (Exception ex)
        {
            System.out.println("Exception occurred in checkUsersRightsToAttr: '" + attrName
                        + "'.\n" + ex.toString());
            return false;
        }
    }
     
    /**
     * Joins the trusted sites into one text through StringList, in stored order.
     */
    public String getTrustedSites(TaskContext context)
    {
		StringList sl = new StringList();
		
		for (int i = 0; i < trustedSiteList.size(); i++)
		{
			String nextString = (String)trustedSiteList.get(i);
			sl.add(nextString);
		}
        
		return sl.getList(context);
   }

    /**
     * Replaces the sites with the entries parsed from the editor text; nothing reaches the
     * directory until saveAdvancedSettings() runs.
     */
    public void setTrustedSites(String newText, TaskContext context)
    {
 		trustedSiteList.clear();
      
    	StringList sl = new StringList(newText,context);
    	
        for (Iterator<String> i = sl.iterator(); i.hasNext();)
        {
	    	trustedSiteList.add(i.next());
    	}
 
    }

    /**
     * Debug text listing both flag words in decimal, the URLs, the default printer, each
     * ICMPrinter's own text and each site, with no separator added between list items; both lists
     * must have been created by read().
     */
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	
        sb.append("ICM Object Wrapper: ");
        sb.append(getObjectEntry().getFullName());
        sb.append("\nICM Client Flags: " + clientFlags);
        sb.append("\nProxy URL: " + proxyURL);
        sb.append("\nMenu Link URL: " + linkURL);
        sb.append("\nICM Printer Flags: " + printerFlags);
        sb.append("\nDefault Printer: ");
        sb.append(defaultPrinter);
        sb.append("\nPrinters:\n");
        
        for (int i = 0; i < printerList.size(); i++)
        {
        	sb.append((ICMPrinter)printerList.get(i));
        }
        
        sb.append("\nTrusted Site List:\n");
        for (int i = 0; i < trustedSiteList.size(); i++)
        {
        	sb.append(trustedSiteList.get(i));
        }
        
        return sb.toString();
    }   
}
