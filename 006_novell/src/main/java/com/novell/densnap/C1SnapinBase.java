/*
 * Common base for console snapins that show one property page and supply display icons. A subclass
 * fills the package-private fields in initSnapin and implements registration, saving and the
 * type-specific icon lookup. The shell then reads those fields back through the getters, each of
 * which reports an unset field as an empty string. The remaining page callbacks answer with fixed
 * values, so a subclass overrides only the ones it needs.
 */
package com.novell.densnap;

import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;

import java.awt.Component;
import java.awt.Panel;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

abstract class C1SnapinBase implements Registration, PageSnapin, DisplayIconSnapin {

	/**
	 * The component getPage hands to the shell; it stays null until a subclass creates it in
	 * initSnapin.
	 */
	Panel thePanel;
	Shell theShell;
	PropertyBook theBook;
	String tabTitle;
	String tabID;
	String menuName;

	String snapinName;
	String snapinDescription;		

	abstract public RegistrationItem[] getRegistration();

	/**
	 * The context-token form registers nothing; registration comes only from the subclass's
	 * no-argument form.
	 */
	public RegistrationItem[] getRegistration(String contextToken) {
		return null;
	}

	/** The items carry the snapin's name and description, which the shell's lists show. */
	static RegistrationItem[] named(RegistrationItem[] items, String name, String description) {
		// Each item is changed in place and the same array is returned, so an empty array passes
		// through unchanged.
		for (int i = 0; i < items.length; i++) {
			items[i].setSnapinName(name);
			items[i].setSnapinDescription(description);
		}
		return items;
	}

	abstract public boolean initSnapin(InitSnapinInfo initInfo);

	public PropertyBook getBook(InitSnapinInfo initInfo) {
		try {
			// A context that is not a page context fails the cast; that or any other exception
			// yields null instead of a book.
			PageSnapinContext context = (PageSnapinContext)initInfo.getSnapinContext();
			return context.getPropertyBook();
		}
		catch (Exception e) {
			return null;
		}
	}

    public String getSnapinDescription() {
		// An unset field is reported as an empty string so the shell never receives null; the
		// other text getters follow the same rule.
		if (snapinDescription == null) {
			return new String("");
		}
	    return snapinDescription;
    }

	public String getSnapinName() {
		if (snapinName == null) {
			return new String("");
		}
	    return snapinName;
    }

    public void setPageHost(Object host) {
    	return;
    }
    
	void vcInit() {
    	return;
    }    

	public void shutdownSnapin() {
    	return;		
	}

	public Component getPage() {
		return thePanel;
    }

	public String getTabID() {
		if (tabID == null) {
			return new String("");
		}
    	return tabID;
	}

	public String getTabName() {
		if (tabTitle == null) {
			return new String("");
		}
		return tabTitle;
	}

	abstract public boolean saveData();

    public String getMenuName() {
		if (menuName == null) {
			return new String("");
		}
        return menuName;
    }

    /**
     * Help is always offered, but showHelp here does nothing, so a subclass overrides it to open
     * its own help.
     */
    public boolean hasHelp() {
        return true;
	}

	public void showHelp() {
		return;
	}

    public void setActive(boolean isActive) {
    	return;
	}    

	/**
	 * Returning true lets the user leave the page at any time, whatever its state.
	 */
	public boolean killActive() {
		return true;                   
	}

    public boolean canSave() {
        return true;
    } 

	abstract public Icon getDisplayIcon(String namespaceID, String typeName);

	public Icon getDisplayIcon(ObjectEntry objectEntry) {
		// Reduces the entry to its namespace unique ID and type name and lets the subclass's
		// two-argument form choose the icon.
		return getDisplayIcon(objectEntry.getObjectType().getNamespace().getUniqueID(),
				 			 objectEntry.getObjectType().getName());
	}

    public Icon getDisplayIcon(String resourceName) {
		try {
			// The name is resolved relative to this class's package. A missing resource gives a
			// null URL, building the icon from it throws, and null is returned.
			URL imageURL = getClass().getResource(resourceName);
			ImageIcon icon = null;
			return new ImageIcon(imageURL);
		}
		catch (Exception e) {
			return null;
		}
	}	

	public boolean doesIconChangePerEntry(ObjectType objectType) {
		return true;
	}	

}
