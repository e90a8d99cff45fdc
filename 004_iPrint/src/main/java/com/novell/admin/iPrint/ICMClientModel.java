/*
 * Holds the iPrint client settings of one directory object in memory: eleven on/off options packed
 * as bits into one integer attribute, plus two optional URL attributes. The constructor wraps the
 * object's NSObject and calls read() at once, so every getter answers from values loaded at
 * construction. The setters only change the cached fields, and nothing reaches the directory until
 * save() writes the flag word and both URLs back. checkTrustees() checks the same three attribute
 * names through the wrapper, and setNSObject() retargets the wrapper without reloading the fields.
 */
package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

public class ICMClientModel
{
    /**
     * Directory attribute names; the flag attribute holds the bit mask built from the constants
     * below.
     */
    private static final String CLIENT_FLAGS = "iPrintiCMClientFlags";
    private static final String PROXY_URL = "iPrintiCMClientProxyURI";
    private static final String LINK_URL = "iPrintiCMClientTrayURI";
	/**
	 * Bit positions inside clientFlags. Each getter tests one bit, and each setter ORs it in or
	 * masks it out, so the other bits are preserved.
	 */
	private static final int ENABLE_UPDATE = 1 << 0 ;
	private static final int SHOW_UI = 1 << 1 ;
	private static final int SHOW_TRAY_ICON = 1 << 2 ;
	private static final int SHOW_NOTIFICATION = 1 << 3 ;
	private static final int SHOW_PRINTER_FOLDER = 1 << 4 ;
	private static final int ALLOW_SAVE_PASSWORD = 1 << 5 ;
	private static final int SHOW_LOGIN_USER = 1 << 6 ;
	private static final int NO_GRACE_LOGINS = 1 << 7 ;
	private static final int USE_PROXY_URL = 1 << 8;
	private static final int USE_LINK_URL = 1 << 9;
	private static final int STOP_TREE_WALK = 1 << 10;

    /**
     * Reads and writes the underlying directory object; its target is replaced in place by
     * setNSObject().
     */
    private NSObjectWrapper ow;
	/**
	 * Packed option bits. Only bits 0 to 10 are defined here, but the setters never touch other
	 * bits, so any extra bits read from the directory are written back unchanged by save().
	 */
	private int clientFlags;
	private String proxyURL;
	private String linkURL;

	
    /**
     * Wraps the property book's NSObject and loads all three attributes immediately, so a failed
     * read propagates out of the constructor and no partly filled model is returned.
     */
    public ICMClientModel(DirPropertyBook book, TaskContext context)
            throws iPrintException, SPIException, ComponentCreationException, NamespaceException, SnapinVetoException
    {
        ow = new NSObjectWrapper(book.getNSObject());
        read();
    }

    public void read() throws iPrintException, SPIException, ComponentCreationException, NamespaceException,
            SnapinVetoException
    {
        try
        {
            // The attribute is read as a long and narrowed to int, keeping its low 32 bits; the
            // defined flags fit in the lowest 11.
            clientFlags = (int) ow.readLongAttribute(CLIENT_FLAGS);
        }
        catch (iPrintException e) 
        {
            // 10485780: the attribute has never been set
            if (e.getLibError() != iPrintErrors.iPRINT_eDIR_ATTR_NOT_FOUND)
            {
            	// Any other library error aborts read() before the URLs are loaded, leaving
            	// proxyURL and linkURL at their previous values.
            	throw(e);
            }
            else
            {
            	// Default used when the attribute has never been set
                clientFlags = (ENABLE_UPDATE | SHOW_TRAY_ICON | SHOW_NOTIFICATION | SHOW_PRINTER_FOLDER
                        | ALLOW_SAVE_PASSWORD | SHOW_LOGIN_USER | NO_GRACE_LOGINS);
            }
        }
 		proxyURL = ow.readStringAttribute(PROXY_URL);
		linkURL = ow.readStringAttribute(LINK_URL);
    }

	public boolean getEnableUpdate() 
    { 
        return (clientFlags & ENABLE_UPDATE) != 0; 
    }

	public void setEnableUpdate(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= ENABLE_UPDATE;
        }
        else
        {
        	// Clearing with the complement mask leaves every other bit unchanged; for example 253
        	// & ~1 gives 252, with only ENABLE_UPDATE removed.
        	clientFlags = clientFlags & ~ENABLE_UPDATE;
        }
    }
	public boolean getShowUI() 
    { 
        return (clientFlags & SHOW_UI) != 0; 
    }

	public void setShowUI(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= SHOW_UI;
        }
        else
        {
        	clientFlags = clientFlags & ~SHOW_UI;
        }
    }
    
	public boolean getStopTreeWalk() 
    { 
        return (clientFlags & STOP_TREE_WALK) != 0; 
    }

	public void setStopTreeWalk(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= STOP_TREE_WALK;
        }
        else
        {
        	clientFlags = clientFlags & ~STOP_TREE_WALK;
        }
    }
	public boolean getShowTrayIcon() 
    { 
        return (clientFlags & SHOW_TRAY_ICON) != 0; 
    }

	public void setShowTrayIcon(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= SHOW_TRAY_ICON;
        }
        else
        {
        	clientFlags = clientFlags & ~SHOW_TRAY_ICON;
        }
    }
	public boolean getShowNotification() 
    { 
        return (clientFlags & SHOW_NOTIFICATION) != 0; 
    }

	public void setShowNotification(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= SHOW_NOTIFICATION;
        }
        else
        {
        	clientFlags = clientFlags & ~SHOW_NOTIFICATION;
        }
    }
	public boolean getShowPrinterFolder() 
    { 
        return (clientFlags & SHOW_PRINTER_FOLDER) != 0; 
    }

	public void setShowPrinterFolder(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= SHOW_PRINTER_FOLDER;
        }
        else
        {
        	clientFlags = clientFlags & ~SHOW_PRINTER_FOLDER;
        }
    }

	public boolean getSavePassword() 
    { 
        return (clientFlags & ALLOW_SAVE_PASSWORD) != 0; 
    }

	public void setSavePassword(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= ALLOW_SAVE_PASSWORD;
        }
        else
        {
        	clientFlags = clientFlags & ~ALLOW_SAVE_PASSWORD;
        }
    }
    public boolean getShowUserName() 
    { 
        return (clientFlags & SHOW_LOGIN_USER) != 0; 
    }

	public void setShowUserName(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= SHOW_LOGIN_USER;
        }
        else
        {
        	clientFlags = clientFlags & ~SHOW_LOGIN_USER;
        }
    }
    public boolean getNoGraceLogins() 
    { 
        return (clientFlags & NO_GRACE_LOGINS) != 0; 
    }

	public void setNoGraceLogins(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= NO_GRACE_LOGINS;
        }
        else
        {
        	clientFlags = clientFlags & ~NO_GRACE_LOGINS;
        }
    }
    public boolean getProxyURLFlag() 
    { 
        return (clientFlags & USE_PROXY_URL) != 0; 
    }

	public void setProxyURLFlag(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= USE_PROXY_URL;
        }
        else
        {
        	clientFlags = clientFlags & ~USE_PROXY_URL;
        }
    }
    public String getProxyURL() 
    { 
        return proxyURL; 
    }

	public void setProxyURL(String proxyURL) 
    { 
		// Empty and null are both stored as null, so a URL cleared through this setter is passed
		// to save() as null rather than as an empty string.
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
        return (clientFlags & USE_LINK_URL) != 0; 
    }

	public void setLinkURLFlag(boolean b) 
    { 
        if (b)
        {
        	clientFlags |= USE_LINK_URL;
        }
        else
        {
        	clientFlags = clientFlags & ~USE_LINK_URL;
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
     * Only the wrapper's target changes; the cached flags and URLs stay as last read. Call read()
     * to load the new object's values; a save() before that writes these cached values through the
     * retargeted wrapper.
     */
    public void setNSObject(NSObject obj)
    {
        ow.setNSObject(obj);
    }
    
    /**
     * Writes the three attributes in this order through the wrapper; if one write throws, the
     * later ones are skipped.
     */
    public void save() throws ComponentCreationException, NamespaceException, SPIException
    {
        ow.saveIntegerAttribute(CLIENT_FLAGS, clientFlags);
        ow.saveAttribute(PROXY_URL, proxyURL);
        ow.saveAttribute(LINK_URL, linkURL);
    }

    public boolean checkTrustees()
    {
        // The && chain stops at the first attribute that fails, so later attributes are neither
        // checked nor granted. The result is not cached, so every call repeats the checks.
        if (ow.checkAndGrantUserRightsToAttr(CLIENT_FLAGS)
                && ow.checkAndGrantUserRightsToAttr(PROXY_URL)
                && ow.checkAndGrantUserRightsToAttr(LINK_URL))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
   
    /**
     * Debug text with the object's full name, the flag word in decimal and both URLs; a null URL
     * prints as "null".
     */
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	
        sb.append("ICM Client Model: ");
        sb.append(ow.getObjectEntry().getFullName());
        sb.append("\niPrintClientFlags: " + clientFlags);
        sb.append("\nProxy URL: " + proxyURL);
        sb.append("\nMenu Link URL: " + linkURL);
        
        return sb.toString();
    }
}
