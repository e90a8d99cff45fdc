/*
 * Plugs an effective-rights page into a property book. initSnapin takes the first object from the
 * page context, wraps it in a RightsObject, and builds an EffectiveRightsPanel for it, starting
 * from the identity the namespace reports as authenticated for that object. The page lifecycle
 * calls (activate, kill, getPage, shutdown) are handed straight to that panel, so they depend on
 * initSnapin having returned true first. Saving does nothing and always reports success, and the
 * tab name also serves as the tab ID.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.admin.common.events.PageEvent;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;

/** Effective Rights page snapin */
public class EffectiveRightsPageSnapin implements PageSnapin {
	/**
	 * These strings are resolved once, when the class is initialised, and are shared by every
	 * instance.
	 */
	private static final String tabName = new String(
	rights.getString("masterTabNameKey"));
	private static final String snapin_name = new String(
	rights.getString("effectiveRightsPageSnapinNameKey"));
	private static final String snapin_description = new String(
	rights.getString("effectiveRightsPageSnapinDescKey"));
	private static final String menuName = new String(
	rights.getString("effectiveRightsMenuKey"));
	
	private ObjectEntry theObject;
	/**
	 * Set only by a successful initSnapin; it stays null when initSnapin returns false.
	 */
	private EffectiveRightsPanel effectiveRightsPanel;
	private Shell shell;
	private RightsObject rightsObj;
	private PropertyBook propertyBook;
	
	// Constructor.
	public EffectiveRightsPageSnapin() {
		
	}
	
	/** Unused for now. Instead, we get the current object at init time */
	public void setInstanceData(Object object) {
	}
	
	public void setActive(boolean activate){
		effectiveRightsPanel.setActive(activate);
	}
	
	public boolean killActive() {
		return effectiveRightsPanel.killActive();
	}
	
	public boolean hasHelp() {
		return true;
	}
	
	public void showHelp() {
		shell.launchHelp("novellndsadmin", "effrightspage");
	}
	
	public boolean canSave() {
		return true;
	}
	
	public boolean saveData() {
		// nothing to save
		return true;
	}
	
	public java.awt.Component getPage() {
		return effectiveRightsPanel;
	}
	
	public java.lang.String getTabName() {
		return tabName;
	}
	
	public java.lang.String getTabID() {
		return tabName;
	}
	
	public java.lang.String getMenuName() {
		return menuName;
	}
	
	public java.lang.String getSnapinName() {
		return snapin_name;
	}
	
	public java.lang.String getSnapinDescription() {
		return snapin_description;
	}
	
	public boolean initSnapin(InitSnapinInfo si) {
		shell = si.getShell();
		
		//Get the propertyBook.
		propertyBook = ((PageSnapinContext)si.getSnapinContext()).getPropertyBook();
		
		// Get the first object from the collection in the snapin context
		try {
			// Only the first element of the collection is used, even when several objects are
			// selected.
			theObject = ((PageSnapinContext)si.getSnapinContext()).getObjectCollection().getFirstElement();
			
			// create rights object - it holds rights common to all panels
			rightsObj = new RightsObject(theObject, propertyBook, shell); 
			
			// The final argument is true here, while EffectiveRightsDlg passes false for the same
			// parameter.
			effectiveRightsPanel = new EffectiveRightsPanel(si, this, rightsObj,
			((AuthenticationNamespace)rightsObj.getNameSpace()).getAuthenticatedIdentity(theObject),
			true);
			return true;
		} catch(SPIException e) {
			// A directory error is reported to the shell as a page event on this property book
			// before returning false. An IllegalArgumentException only returns false and posts
			// nothing.
			PageEvent nspe = new PageEvent(propertyBook, 0, e);
			shell.postSnapinEvent(nspe);
			return false;
		} catch(IllegalArgumentException e) {
			return false;
		}
	}
	
	public void shutdownSnapin() {
		effectiveRightsPanel.shutdownPage();
	}
}
