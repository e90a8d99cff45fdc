package com.novell.admin.registration;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.NamespaceContainerTypesScope;
import com.novell.application.console.snapin.scope.NamespaceLeafTypesScope;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.application.console.snapin.scope.NamespaceViewScope;
import com.novell.application.console.snapin.scope.PlaceHolderScope;

/**
 * A class that returns all snapins that are used by the Java FileSystem namespace
 * when it is loaded in the ConsoleOne Namespace environment.
 */
public class JFSRegistrator implements Registration
{
		/**
		 * Needs no state; all the work happens in getRegistration.
		 */
		public JFSRegistrator()
		{
		}

		/**
		 * Builds new scope objects on every call and maps each one to a snapin class named by a
		 * string, so the compiler does not check a renamed or moved class. Local volumes go under
		 * the "NovellVolumes" placeholder, and the JFS namespace is registered globally.
		 */
		public RegistrationItem[] getRegistration()
		{
				// --- Local volume namespace registered under the "NovellVolumes" placeholder
				PlaceHolderScope placeHolderScope = new PlaceHolderScope( Shell.SNAPIN_NAMESPACE, "NovellVolumes" );

				// --- The main JFS Namespace that will be available when loaded
				GlobalScope globalScope = new GlobalScope( Shell.SNAPIN_NAMESPACE );

				// --- The menu snapins that are used for our namespace object
				NamespaceScope menuScope = new NamespaceScope( Shell.SNAPIN_MENU, "com.novell.javaFileSystem" );

				// --- The tree object snapin that is used for our namespace object
				NamespaceScope displayIconScope = new NamespaceScope( Shell.SNAPIN_DISPLAYICON, "com.novell.javaFileSystem" );

				// --- The tree object snapin that is used for the Local Volumes namespace objects
				NamespaceScope localVolumesDisplayIconScope = new NamespaceScope( Shell.SNAPIN_DISPLAYICON, "com.novell.LocalVolumesNamespace" );

				// --- Turn on the Console View for our main JFSNamespace
				NamespaceContainerTypesScope containerTypesScope = new NamespaceContainerTypesScope( Shell.SNAPIN_VIEW, "com.novell.javaFileSystem" );

				// --- Turn on the Console View for the leaf types of our LocalVolumesNamespace
				NamespaceLeafTypesScope leafTypesScope = new NamespaceLeafTypesScope( Shell.SNAPIN_VIEW, "com.novell.LocalVolumesNamespace" );

				// --- Object entry mapping for the "Volume" type of the local volumes namespace
				NamespaceTypeScope volumeTypeScope = new NamespaceTypeScope( Shell.SNAPIN_MAP_OBJECTENTRY, "com.novell.LocalVolumesNamespace", "Volume");

				// --- The popup menu snapins used by our namespace object
				NamespaceScope popupMenuScope = new NamespaceScope( Shell.SNAPIN_POPUP_MENU, "com.novell.javaFileSystem");
				// JFSPopupMenuSnapin is registered twice: once for the namespace through
				// popupMenuScope, and again here for its "Console View" view. Each item covers one
				// scope.
				NamespaceViewScope popupViewScope = new NamespaceViewScope( Shell.SNAPIN_POPUP_MENU, "com.novell.javaFileSystem", "Console View");

				// menuScope carries three separate items (the Edit, File and New menu snapins).
				// DisplaySnapin and ConsoleView each serve both namespaces through separate
				// scopes. There are twelve items in all.
				return new RegistrationItem[] { new RegistrationItem( placeHolderScope, "com.novell.admin.ns.jfs.LocalVolumesNamespace" ),
																				new RegistrationItem( globalScope, "com.novell.admin.ns.jfs.JFSNamespace" ),
																				new RegistrationItem( displayIconScope, "com.novell.admin.jfssnapins.DisplaySnapin" ),
																				new RegistrationItem( localVolumesDisplayIconScope, "com.novell.admin.jfssnapins.DisplaySnapin" ),
																				new RegistrationItem( containerTypesScope, "com.novell.application.console.consolesnapins.ConsoleView" ),
																				new RegistrationItem( leafTypesScope, "com.novell.application.console.consolesnapins.ConsoleView" ),
																				new RegistrationItem( menuScope, "com.novell.admin.jfssnapins.EditMenuSnapin" ),
																				new RegistrationItem( volumeTypeScope, "com.novell.admin.jfssnapins.FederationSnapin" ),
																				new RegistrationItem( menuScope, "com.novell.admin.jfssnapins.FileMenuSnapin" ),
																				new RegistrationItem( menuScope, "com.novell.admin.jfssnapins.NewMenuSnapin" ),
																				new RegistrationItem( popupMenuScope, "com.novell.admin.jfssnapins.JFSPopupMenuSnapin" ),
																				new RegistrationItem( popupViewScope, "com.novell.admin.jfssnapins.JFSPopupMenuSnapin" ) };
		}
}
