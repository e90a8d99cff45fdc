/*
 * Registers a console snapin that adds a Router Properties tab to NDS objects of type CIM Router
 * and supplies display icons for NDS objects. getSnapins offers the tab only for page contexts,
 * and then only when the router's vendor reads "1" or its details cannot be read. initSnapin
 * builds the CIM_RouterPropertiesPage and sets the tab and name fields kept in C1SnapinBase.
 * saveData then delegates to that page, and showHelp uses the shell that initSnapin stored.
 */
package com.novell.densnap;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.den.CIM_Router;

import java.io.File;

import javax.swing.Icon;

public class CIM_RouterSnapin 
	extends C1SnapinBase
	implements Registration, DynamicSnapin, DisplayIconSnapin {
	public RegistrationItem[] getRegistration() {
		// Page registration is limited to the CIM Router type, while display-icon registration
		// covers the whole NDS namespace, so getDisplayIcon does the type filtering.
		NamespaceTypeScope pageScope = new NamespaceTypeScope(Shell.SNAPIN_PAGE, "NDS", "CIM Router");
		NamespaceScope displayIconScope = new NamespaceScope(Shell.SNAPIN_DISPLAYICON, "NDS");
		RegistrationItem[] rgi = new RegistrationItem[]{new RegistrationItem(pageScope, this.getClass().getName()),
								new RegistrationItem(displayIconScope, this.getClass().getName())};
		return named(rgi, "Router Properties Snapin", "Provides administration of basic router properties");
	}

	/**
	 * Non-page contexts get null. A page context resolves the first selected object into a
	 * CIM_Router and reads its vendor.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context) {
		if (context instanceof PageSnapinContext) {
			PageSnapinContext pageContext = (PageSnapinContext)context;

			try {
				ObjectEntryCollection objectCollection = pageContext.getObjectCollection();
				ObjectEntry entry = objectCollection.getFirstElement();
				NDSNamespace ndsNS = (NDSNamespace) entry.getNamespace();
				NSObject masterObject = ndsNS.getDetails(objectCollection.getFirstElement());
				CIM_Router routerObject = new CIM_Router(masterObject);
				String vendor = routerObject.getVendor();

				// Example: a vendor of "1" returns this snapin, while "2" returns null and the tab
				// is not offered. A null vendor throws here and lands in the catch.
				if (vendor.compareTo("1") == 0) {
					return new Snapin[]{this};
				} else {
					return null;
				}
			} catch (Exception e) {
				String m1 = "Error instantiating object: ";
				m1 = m1 + e.toString();
				super.theShell.launchMsgBox("Error", m1, 1);
			}
			// Reached only after an exception, so a router whose details cannot be read still gets
			// the page.
			return new Snapin[]{this};
		}
		return null;
	}

	/**
	 * Says yes for any page context without checking the vendor, leaving that choice to
	 * getSnapins.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext context) {
		if (context instanceof PageSnapinContext) {
			return true;
		} else {
			return false;
		}
	}

	public boolean initSnapin(InitSnapinInfo initSnapinInfo) {
		// The page takes its shell directly from initSnapinInfo, so it does not depend on
		// theShell, which is assigned on the next line.
		super.thePanel    = new CIM_RouterPropertiesPage(initSnapinInfo, this, super.getBook(initSnapinInfo));
		super.theShell    = initSnapinInfo.getShell();
		super.tabTitle    = new String("Router Properties");
		super.tabID       = new String("Router Properties");
		super.menuName    = new String("Properties");
		super.snapinName  = new String("Router Properties Snapin");
		super.snapinDescription = new String("Provides administration of basic router properties");
		return true;
	}

	public boolean saveData() {
		// The cast relies on initSnapin having stored a CIM_RouterPropertiesPage in thePanel, so
		// initSnapin must run first.
		return ((CIM_RouterPropertiesPage)super.thePanel).saveData();
	}

	/**
	 * Does nothing without a shell or when the help set file is missing. It opens the router topic
	 * if the help set has it, and otherwise the help set's default view.
	 */
	public void showHelp() {
		if (super.theShell != null) {
			String helpPath = super.theShell.getHelpPath("help");

			if (new File(helpPath + File.separator + "novellzon.hs").isFile()) {
				String topic = new String("CIMROUTER.deviceproperties.properties");

				if (super.theShell.helpExists("novellzon.hs",topic)) {
					super.theShell.launchHelp("novellzon.hs", topic);
				} else {
					super.theShell.launchHelp("novellzon.hs");
				}
			}
		}
	}

	/**
	 * namespaceName is ignored; only the CIM Router type gets an icon, and every other type gets
	 * null.
	 */
	public Icon getDisplayIcon(String namespaceName, String typeName) {
		if (typeName.compareTo("CIM Router") == 0) {
			return getDisplayIcon("CIM_Router.gif");
		} else {
			return null;
		}
	}
}
