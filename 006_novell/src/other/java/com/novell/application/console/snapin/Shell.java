package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
  * The Shell represents an abstraction to the shell window that is providing
  * the user interface. Snapins need to interact with the UI in several ways
  * and this is the view into the UI that the snapin has.
  */
public interface Shell
{
	/**
	  * Focus states returned by getFocusState().
	  */
	int FOCUS_NONE = 0;
	/**
	 * FOCUS_TREE and FOCUS_VIEW have the same values as ShellEvent.FOCUS_STATE_TREE and
	 * FOCUS_STATE_VIEW.
	 */
	int FOCUS_TREE = 1;
	int FOCUS_VIEW = 2;

	/**
	 * Used as a fixed marker string. Its meaning is set by whatever code reads it.
	 */
	String MENU_INSERTION_POINT = "%";

	/**
	  * Snapin types.
	  */
	ConsoleOneSnapinType SNAPIN_PAGE = new ConsoleOneSnapinType(1);
	/**
	 * Each snapin type is identified by the number passed in. The numbers must stay unique across
	 * these constants.
	 */
	ConsoleOneSnapinType SNAPIN_VIEW = new ConsoleOneSnapinType(2);
	ConsoleOneSnapinType SNAPIN_MENU = new ConsoleOneSnapinType(3);
	ConsoleOneSnapinType SNAPIN_TOOLBARITEM = new ConsoleOneSnapinType(4);
	ConsoleOneSnapinType SNAPIN_STATUSBARITEM = new ConsoleOneSnapinType(5);
	ConsoleOneSnapinType SNAPIN_SERVICE = new ConsoleOneSnapinType(6);
	ConsoleOneSnapinType SNAPIN_NAMESPACE = new ConsoleOneSnapinType(7);
	/**
	 * The sequence jumps from 7 to 9. No constant here uses 8.
	 */
	ConsoleOneSnapinType SNAPIN_DISPLAYNAME = new ConsoleOneSnapinType(9);
	ConsoleOneSnapinType SNAPIN_DISPLAYICON = new ConsoleOneSnapinType(10);
	ConsoleOneSnapinType SNAPIN_POPUP_MENU = new ConsoleOneSnapinType(11);
	ConsoleOneSnapinType SNAPIN_PERSISTENCE = new ConsoleOneSnapinType(12);
	ConsoleOneSnapinType SNAPIN_DYNAMIC = new ConsoleOneSnapinType(13);
	ConsoleOneSnapinType SNAPIN_MAP_OBJECTENTRY = new ConsoleOneSnapinType(14);
	ConsoleOneSnapinType SNAPIN_RESULTMODIFIER = new ConsoleOneSnapinType(15);
	ConsoleOneSnapinType SNAPIN_INITIALIZATION = new ConsoleOneSnapinType(16);
	/**
	 * The highest id declared here is 17. A new type needs an id that no constant above already
	 * uses.
	 */
	ConsoleOneSnapinType SNAPIN_PLACEHOLDER = new ConsoleOneSnapinType(17);

	/**
	 * Fixed unique id string for the placeholder namespace.
	 */
	String PLACEHOLDER_NAMESPACE_UNIQUE_ID = "PlaceholderNamespace";
	/**
	 * CONSOLE_VIEW and CONSOLE_VIEW_CLASS_NAME hold the same string. Changing one without the
	 * other makes them disagree.
	 */
	String CONSOLE_VIEW = "com.novell.application.console.consolesnapins.ConsoleView";
	String CONSOLE_VIEW_CLASS_NAME = "com.novell.application.console.consolesnapins.ConsoleView";
	/**
	 * This is the unique id of the console view, and it is distinct from its class name above.
	 */
	String CONSOLE_VIEW_UNIQUE_ID = "Console View";

	/**
	  * Busy categories used by setBusy().
	  */
	int BUSY_CATEGORY_VIEW = 1;
	/**
	 * Passed as the category argument of setBusy.
	 */
	int BUSY_CATEGORY_TREE = 2;
	int BUSY_CATEGORY_OTHER = 3;

	/**
	  * Directory access methods.
	  */
	int JCLIENT_ACCESS = 0;
	/**
	 * Values accepted by setDSAccessMethod and returned by getDSAccessMethod.
	 */
	int JNDI_ACCESS = 1;
	int LDAP_ACCESS = 2;

	// get the version information of this shell
	public abstract String getDisplayVersion();

	/**
	 * The version parts come back as strings, so compare them as text, not as numbers.
	 */
	public abstract String getMajorVersion();

	public abstract String getMinorVersion();

	public abstract String getRevision();

	/**
	 * Returned as a String. Its format is set by the implementation.
	 */
	public abstract String getBuildDate();


	/**
	 * Takes one of JCLIENT_ACCESS, JNDI_ACCESS or LDAP_ACCESS.
	 */
	public abstract void setDSAccessMethod(int method);

	public abstract int getDSAccessMethod();

	/**
	 * Update the shell to ensure it is using the lastest version of the help.
	 */
	public abstract void synchronizeHelp();


	/**
	  * Ask the shell to return the full path to the specifed help file.
	  *
	  * @param fName The name of the helpfile.
	  * @return The path to the help file.
	  */
	public abstract String getHelpPath(String fName);


	/**
	  * Launch the shell message box with the specified title and message
	  * and buttons.
	  */
	public abstract int launchMsgBox(String title, String message,
											int buttons);


	/**
	  * Launch the shell message box with the specified title and message
	  * and buttons. Allows for help to also be displayable.
	  */
	public abstract int launchMsgBox(String title, String message,
											int buttons, String helpRttf,
												String helpTopic);


	/**
	  * Launch the shell message box with the specified title and message
	  * and buttons. Allows for help to also be displayable, without a
	  * specific topic.
	  */
	public abstract int launchMsgBox(String title, String message,
													int buttons,
														String helpRttf);

	/**
	  * Launch the shell message box with the information contained in
	  * the snapin exception.
	  */
	public abstract int launchMsgBox(SnapinException ex);


	/**
	  * Returns whether the help file exists.
	  *
	  * @param path The path to the help file.
	  * @param file The help file.
	  *	@return		A bool indicating the file's existance.
	  */
	public boolean helpExists(String path, String file);

	/**
	  * This launches the help engine associated with the shell.
	  * @param path To the help file.
	  * @param helpId  specifies the help context id to be displayed.
	  * @param parent  specifies what window this help dialog will be parented to.
	  */
	public abstract void launchHelp(String path, String helpId, Window parent);


	/**
	  * This launches the help engine associated with the shell.
	  * @param path To the help file.
	  * @param helpId  specifies the help context id to be displayed.
	  */
	public abstract void launchHelp(String path, String helpId);


	/**
	  * This launches the help engine associated with the shell.
	  * @param path To the help file.
	  * @param parent  specifies what window this help dialog will be parented to.
	  */
	public abstract void launchHelp(String path, Window parent);


	/**
	  * This launches the help engine associated with the shell.
	  * @param path To the help file.
	  */
	public abstract void launchHelp(String path);


	/**
	  * Return the object most recently expanded in the tree.
	  */
	public abstract ObjectEntry getLastExpandedContainer();


	/**
	  * Return the namespace of the object that is currently selected in the tree.
	  */
	public abstract NamespaceSnapin getTreeSelectionNamespace();

	/**
	  * Returns an ObjectEntry representing the object currently selected in the tree.
	  */
	public abstract ObjectEntry getTreeSelection();

	/**
	  * Return the set of objects that are currently selected in the view.
	  */
	public abstract ObjectEntryCollection getViewSelections();

	/**
	  * Update the tree starting at the root node.
	  */
	public abstract void refreshEntireTree();

	/**
	  * Update the tree starting at the parent of the current selection.
	  */
	public abstract void refreshParentTreeSelection();

	/**
	  * Update the specified node in the tree.
	  */
	public abstract void refreshTreeEntry(ObjectEntry ae);

	/**
	  * Update the current view
	  */
	public abstract void refreshCurrentView();

	/**
	  * Update the current selection.
	  */
	public abstract void refreshCurrentTreeSelection();

	/**
	  * Update all the decorations, icons, and names of visible tree and view nodes.
	  */
	public abstract void refreshGUISnapins();

	/**
	  * Get the collection of objects that are currently selected by the user. If the
	  * focus is in the view, this acts like getViewSelections().
	  * If focus is in the tree, this acts like getTreeSelection().
	  */
	public abstract ObjectEntryCollection getCurrentSelections();

	/**
	  * Returns an integer indicating where the current focus is within the
	  * UI: FOCUS_NONE, FOCUS_TREE or FOCUS_VIEW.
	  */
	public abstract int getFocusState();


	/**
	  * Posts a shell event.
	  */
	public abstract void postShellEvent(ShellEvent e);


	/**
	  * Posts a shell selection event.
	  */
	public abstract void postShellSelectionEvent(ShellSelectionEvent e);


	/**
	  * Posts a shell lifecycle event.
	  */
	public abstract void postShellLifecycleEvent(ShellLifecycleEvent e);


	/**
	  * Posts a property book event.
	  */
	public abstract void postPropertyBookEvent(PropertyBookEvent e);


	/**
	  * Get the locale of this shell.
	  */
	public abstract java.util.Locale getLocale();


	/**
	  * Returns the root popup menu for the specified collection of objects.
	  *
	  * @param entries An <code>ObjectEntryCollection</code> reference.
	  */
	public JPopupMenu getPopupMenu(ObjectEntryCollection entries);


	/**
	  * Returns a menu for the view.
	  *
	  * @param namespaceId The namespace unique identifier.
	  * @param viewId The viewId
	  *
	  */
	public JPopupMenu getViewPopupMenu(String namespaceId, String viewId);


	/**
	  * Gets the icon for the objectType on the specified namespace.
	  *
	  * @param namespaceId - The namespace unique identifier.
	  * @param objectType - The objectType unique identified.
	  */
	public abstract Icon getDisplayIcon(String namespaceId, String objectType);


	/**
	  * Gets the specific icon for the entry.
	  *
	  * @param entry An <code>ObjectEntry</code> reference.
	  */
	public abstract Icon getDisplayIcon(ObjectEntry entry);


	/**
	  * Indicates if the key exists within the properties set.
	  *
	  */
	public boolean containsObject(String key);


	/**
	  * Clears the object stored under the key, and then returns it.
	  * @param key The String data type.
	  * @return The object data type.
	  */
	public abstract Object removeObject(String key);

	/**
	  * Sets the object into the properties table under the specified key.
	  *
	  * @param key The key to be used to retrieve the object later.
	  * @param value The object to be stored under the specified key.
	  */
	public abstract void setObject(String key, Serializable value);


	/**
	  * Gets the object from the proeprties table stored under the key.
	  *
	  * @param key The key to be used to retrieve the object.
	  * @return The <code>Object</code> stored under the key.
	  */
	public abstract Object getObject(String key);


	/**
	  * Persist the preferences and objects so they will be available on startup
	  * the next time.
	  */
	public abstract void saveSnapinPreferences();


	/**
	  * Sets the property into the properties table under the specified key.
	  *
	  * @param key The <code>String</code> data type. The specified key.
	  * @param value The <code>String</code> data type. The property.
	  */
	public abstract void setProperty(java.lang.String key, java.lang.String value);


	/**
	  * Gets the property from the proeprties table stored under the key.
	  *
	  * @param key The <code>String</code> data type. The key to be used to retrieve the property.
	  * @return The <code>String</code> data type. The property stored under the key.
	  */
	public abstract java.lang.String getProperty(java.lang.String key);


	/**
	  * Clears the property stored under the key.
	  *
	  * @param key The <code>String</code> data type. The key of the property.
	  */
	public abstract void removeProperty(java.lang.String key);


	/**
	  * Persist the properties so they will be available on startup
	  * the next time.
	  */
	public abstract void saveProperties();


	/**
	  * Shows the property sheets for a collection of objects.
	  *
	  * @param entries An <code>ObjectEntryCollection</code>.
	  * @param modal A <code>boolean</code> indicating whether or not the
	  * property sheets should be modal.
	  */
	public abstract void showDetails(ObjectEntryCollection entries, boolean modal);


	/**
	  * Shows the property sheets for a collection of objects. This can also
	  * take an array of <code>PageSnapin</code> objects that should be displayed
	  * and no others.
	  *
	  * @param entries An <code>ObjectEntryCollection</code>.
	  * @param pages An array of <code>PageSnapin</code> that should be displayed.
	  * @param modal A <code>boolean</code> indicating whether or not the
	  * property sheets should be modal.
	  */
	public void showDetails(ObjectEntryCollection entries, PageSnapin[] pages, boolean modal);


	/**
	  * Shows the property sheets for a collection of objects. This can also
	  * take an array of <code>PageSnapin</code> objects that should be displayed
	  * and no others. The last parameter is the parent of the window, which
	  * allows for proper displaying in reference to another window.
	  *
	  * @param entries An <code>ObjectEntryCollection</code>.
	  * @param pages An array of <code>PageSnapin</code> that should be displayed.
	  * @param modal A <code>boolean</code> indicating whether or not the
	  * property sheets should be modal.
	  * @param parent Ths specific window that is launching this propertysheet.
	  */
	public void showDetails(ObjectEntryCollection entries, PageSnapin[] pages,
									boolean modal, Component parent);


	/**
	  * Launches the Shell Configurator dialog. That dialog manages the snapins
	  * that load into the Shell.
	  */
	public abstract void launchConfigurator();


	/**
	  * Load all of the snapins associated with the scope into the collection and
	  * return.
	  */
	public abstract Vector getSnapins(Scope scope);

	/**
	  * Load all of the snapins associated with the scope into the collection and
	  * return.
	  */
	public abstract Snapin [] loadSnapins(Scope scope);

	/**
	  * Load all of the snapins associated with the scopes into the collection and
	  * return.
	  */
	public abstract Snapin [] loadSnapins(Scope[] scopes);

	/**
	  * Load all of the snapins associated with the specified scope, based on the specified SnapinContext, 
	  *  into the collection and return.
	  */
	public abstract Snapin [] loadSnapins(Scope[] scopes, SnapinContext ctxt);

	/**
	  * Loads all of the pages snapins associated with the object.
	  */
	public abstract Snapin [] loadPageSnapins(ObjectEntry entry);

	/**
	  * Sees if all the snapins associated with this scope have been loaded
	  * or not yet.
	  */
	public abstract boolean checkSnapins(Scope scope);

	/**
	  * This API returns the Display Name of the object Entry.
	  */
	public abstract String getDisplayName(ObjectEntry entry);


	/**
	  * This API returns the Display Name of the object Entry for the given name type.
	  */
	public abstract String getDisplayName(ObjectEntry entry, int nameType);


	/**
	  * Returns the display name of the objectType for the namespace.
	  *
	  * @param namespaceId The namespace unique identifier.
	  * @param objectType The objectType unique identifier.
	  * @return The display name of the objectType.
	  */
	public abstract String getDisplayName(String namespaceId, String objectType);


	/**
	  * Adds a <code>PropertyBookListener</code>.
	  *
	  * @param listener A <code>PropertyBookListener</code> reference.
	  */
	public abstract void addPropertyBookListener(PropertyBookListener listener);


	/**
	  * Removes a <code>PropertyBookListener</code>.
	  *
	  * @param listener A <code>PropertyBookListener</code> reference.
	  */
	public abstract void removePropertyBookListener(PropertyBookListener listener);


	/**
	  * Adds a <code>ShellListener</code>.
	  *
	  * @param listener A <code>ShellListener</code> reference.
	  */
	public abstract void addShellListener(ShellListener listener);


	/**
	  * Removes a <code>ShellListener</code>.
	  *
	  * @param listener A <code>ShellListener</code> reference.
	  */
	public abstract void removeShellListener(ShellListener listener);


	/**
	  * Adds a <code>ShellSelectionListener</code>.
	  *
	  * @param listener A <code>ShellSelectionListener</code> reference.
	  */
	public abstract void addShellSelectionListener(ShellSelectionListener listener);


	/**
	  * Removes a <code>ShellSelectionListener</code>.
	  *
	  * @param listener A <code>ShellSelectionListener</code> reference.
	  */
	public abstract void removeShellSelectionListener(ShellSelectionListener listener);


	/**
	  * Adds a <code>ShellLifecycleListener</code>.
	  *
	  * @param listener A <code>ShellLifecycleListener</code> reference.
	  */
	public abstract void addShellLifecycleListener(ShellLifecycleListener listener);


	/**
	  * Removes a <code>ShellLifecycleListener</code>.
	  *
	  * @param listener A <code>ShellLifecycleListener</code>.
	  */
	public abstract void removeShellLifecycleListener(ShellLifecycleListener listener);


	/**
	  * Adds a <code>ShellFocusListener</code>.
	  *
	  * @param listener A <code>ShellFocusListener</code>.
	  */
	public abstract void addShellFocusListener(ShellFocusListener listener);


	/**
	  * Removes a <code>ShellFocusListener</code>.
	  *
	  * @param listener A <code>ShellFocusListener</code> reference.
	  */
	public abstract void removeShellFocusListener(ShellFocusListener listener);


	/**
	  * Adds an <code>InvalidateCacheListener</code>.
	  *
	  * @param listener An <code>InvalidateCacheListener</code> reference.
	  */
	public abstract void addInvalidateCacheListener(InvalidateCacheListener listener);


	/**
	  * Removes an <code>InvalidateCacheListener</code>.
	  *
	  * @param listener An <code>InvalidateCacheListener</code>.
	  */
	public abstract void removeInvalidateCacheListener(InvalidateCacheListener listener);

	/**
	  * Adds a <code>SnapinListener</code> for specific event names.
	  *
	  * @param listener A <code>SnapinListener</code> reference.
	  * @param eventNames A <code>String[]</code> array of events to listen for.
	  */
	public abstract void addSnapinListener(SnapinListener listener, String[] eventNames);


	/**
	  * Removes a <code>SnapinListener</code>
	  *
	  * @param listener A <code>SnapinListener</code> reference.
	  */
	public abstract void removeSnapinListener(SnapinListener listener);


	/**
	  * This fires a vetoable snapin event to all listeners registered for this particular
	  * event. If a listener vetoes this event, a veto exception is thrown.
	  *
	  * @param event A <code>SnapinEvent</code> reference.
	  */
	public abstract void postVetoableSnapinEvent(SnapinEvent event) throws SnapinVetoException;


	/**
	  * Posts a non-vetoable snapin event to the shell.
	  *
	  * @param event A <code>SnapinEvent</code> reference.
	  * @see SnapinEvent
	  */
	public abstract void postSnapinEvent(SnapinEvent event);


	/**
	  * Adds a <code>VetoableSnapinListener</code> for specific event names.
	  *
	  * @param listener A <code>VetoableSnapinListener</code> reference.
	  * @param eventNames A <code>String[]</code> array of events to listen for.
	  */
	public abstract void addVetoableSnapinListener(VetoableSnapinListener listener,
																		String[] eventNames);


	/**
	  * Removes a <code>VetoableSnapinListener</code>
	  *
	  * @param listener A <code>VetoableSnapinListener</code> reference.
	  */
	public abstract void removeVetoableSnapinListener(VetoableSnapinListener listener);

	/**
	  * Returns the shell Frame to be used as the parent frame for dialogs and
	  * other windows. Essentially this is the top-level "application" window.
	  */
	public abstract JFrame getShellFrame();

	/**
	  * Add a new <code>KeyListener</code> to the view.
	  *
	  * @param listener A <code>KeyListener</code> reference.
	  * @param namespaceId The string namespace identifier.
	  */
	public abstract void addViewKeyListener(KeyListener listener, String namespaceId);


	/**
	  * Remove the Key listener from the view.
	  *
	  * @param listener A <code>KeyListener</code> reference.
	  * @param namespaceId The string namespace identifier.
	  */
	public abstract void removeViewKeyListener(KeyListener listener, String namespaceId);

	/**
	  * Add a new <code>KeyListener</code> to the tree.
	  *
	  * @param listener A <code>KeyListener</code>.
	  */
	public abstract void addTreeKeyListener(KeyListener listener);

	/**
	  * Remove the Key listener from the tree.
	  *
	  * @param listener A <code>KeyListener</code>.
	  */
	public abstract void removeTreeKeyListener(KeyListener listener);

	/**
	  * Returns the current ViewSnapin object whose view is currently selected.
	  */
	public abstract ViewSnapin getCurrentViewSnapin();

	/**
	  * Returns the current view
	  */
	public abstract java.awt.Component getCurrentView();

	/**
	  * Set the shell's View menu to the specified menu.
	  *
	  * @param menu A <code>JMenu</code> reference.
	  */
	public abstract void setViewMenu(JMenu menu);


	/**
	  * Sets the current view for the view portion of the shell.
	  *
	  * @param viewId The <code>String</code> view unique identifier.
	  * @return A <code>boolean</code> indicating if the operation was successful.
	  */

	public abstract boolean setCurrentView(java.lang.String viewId);


	/**
	  * Exits this Shell.
	  *
	  * @param exitCode The exit code to pass on.
	  */
	public abstract void exit(int exitCode);


	/**
	  * Tell the tree to select this ObjectEntry as the single selected object.
	  */
	public abstract void setTreeSelection(ObjectEntry entry);


	/**
	  * Causes the view to select the specified <code>ObjectEntry</code> objects as the
	  * selection.
	  */
	public abstract void setViewSelections(ObjectEntryCollection entries);


	/**
	  * Causes the view to select the specified <code>ObjectEntry</code> objects in addition
	  * to the current selections.
	  */
	public abstract void addViewSelections(ObjectEntryCollection entries);


	/**
	  * Causes the view to remove any past selections.
	  */
	public abstract void clearViewSelection();


	/**
	  * Causes the view to select all of the current view items.
	  */
	public abstract void selectAllViewSelection();


	/**
	  * Causes the view to ensure the specified objectEntry is completely visible.
	  *
	  * @param entry An <code>ObjectEntry</code> reference.
	  */
	public abstract void ensureViewObjectIsVisible(ObjectEntry entry);


	/**
	  * Find out if the ObjectEntry is a container type
	  */
	public abstract boolean isContainer(ObjectEntry entry);


	/**
	  * Return the enumeration of the children
	  */
	public abstract ObjectEntryEnumeration getChildren(ObjectEntry parent)
						throws SnapinException;


	/**
	  * Return the enumeration of the children, as modified by the result modifier.
	  */
	public abstract ObjectEntryEnumeration getChildren(ObjectEntry parent,
												ResultModifier modifier)
						throws SnapinException;


	/**
	  * Return the enumeration of the children sub-containers, as modified by the
	  * result modifier.
	  */
	public abstract ObjectEntryEnumeration getChildContainers(ObjectEntry parent,
														ResultModifier modifier)
				throws SnapinException;


	/**
	  * Return a list of the ObjectTypes that can be created.
	  */
	public abstract ObjectType[] getObjectTypes(ObjectEntry container);


	/**
	  * Execute the default popup menu item for the given entry.
	  */
	public abstract boolean executeDefaultPopupMenuItemAction(ObjectEntry entry);

	/**
	  * Add an ObjectEntry directly to the tree as a root.
	  *
	  * @param entry An <code>ObjectEntry</code> reference.
	  * @param select Whether to select the tree item.
	  */
	public abstract void addObjectEntryToTreeRoot(ObjectEntry entry, boolean select);

	/**
	  * Remove an <code>ObjectEntry</code> directly from the tree as a root.
	  *
	  * @param entry An <code>ObjectEntry</code> reference.
	  */
	public abstract void removeObjectEntryFromTreeRoot(ObjectEntry entry);

	/**
	  * Returns all of the roots that are extra to the snapins namespaces
	  */
	public abstract ObjectEntry[] getRootTreeList();

	/**
	  * Return an array of available namespace snapins.
	  */
	public abstract NamespaceSnapin[] getAllNamespaceSnapins();

	/**
	  * Return the requested namespace snapin.
	  *
	  * @param namespaceId A string representing the namespace unique identifier.
	  */
	public abstract NamespaceSnapin getNamespaceSnapin(String namespaceId);

	/**
	  * Launch the shell's help index.
	  */
	public abstract void launchHelpIndex();

	/**
	  * Called to notify shell that a view has gained focus
	  */
	public abstract void viewGainedFocus();

	/**
	  * Promote the ObjectEntry into a first class node in the tree.
	  */
	public abstract void promote(ObjectEntry entry);

	/**
	  * Adds a resource bundle for name translation.
	  *
	  * @param name A <code>String</code> resource bundle identifier.
	  * @param baseResourceName A <code>String</code> full resource bundle filename.
	  */
	public abstract void addTranslatedStringResourceBundle(String name, String baseResourceName);

	/**
	  * Adds a directory for image caching.
	  *
	  * @param name The image pool identifier.
	  * @param baseResourceDir The physical directory path for the images.
	  */
	public abstract void addImagePoolDirectory(String name, String baseResourceDir);

	/**
	  * Get the translated string from the bundle name.
	  *
	  * @param bundleName The <code>String</code> bundle identifier.
	  * @param key The <code>String</code> key to be found in the bundle.
	  * @return The <code>String</code> value of the key.
	  */
	public abstract String getTranslatedString(String bundleName, String key);

	/**
	  * Get the icon corresponding to the imagePoolId.
	  *
	  * @param poolName The name for the pool.
	  * @param imagePoolId The imagePoolId (usually the full path name).
	  * @return An <code>Icon</code>
	  */
	public abstract Icon getIcon(String poolName, String imagePoolId);


	/**
	  * Maps an ObjectEntry into its related ObjectEntries.
	  *
	  * @return An array of <code>ObjectEntry</code>.
	  */
	public abstract ObjectEntry[] mapObjectEntry(ObjectEntry entry)	throws SnapinException;
	
	/**
	* Maps an ObjectEntry into a representation in another namespace.
	* @throws SnapinException .
	*/
	public abstract ObjectEntry mapObjectEntryToNamespace(ObjectEntry entryToMap, java.lang.String namespaceIdToMapTo) throws SnapinException;
	/**
	 * Maps an ObjectEntry into a representation in an instance of another namespace.
	 * @throws SnapinException .
	 */
	public abstract ObjectEntry mapObjectEntryToInstanceOfNamespace(ObjectEntry entryToMap, java.lang.String namespaceIdToMapTo) throws SnapinException;
	/**
	 * True if entryToMap can be mapped by mapObjectEntryToNamespace.
	 */
	public abstract boolean canMapObjectEntryToNamespace(ObjectEntry entryToMap, java.lang.String namespaceIdToMapTo);

	/**
	  * Sets the current entry to be managed as if it is the
	  * root of the tree which would normally be "My World".
	  */
	public abstract void setCurrentSelectionAsRoot();


	/**
	  * Reset the tree's root back to the normal "My World".
	  */
	public abstract void setMyWorldAsRoot();

	/**
	  * Makes an attempt to go up one level from the current root.
	  */
	public abstract void goUpOneLevel();


	/**
	  * Determines if the tree is in a re-rooted state.
	  * See: <code>goUpOneLevel</code>
	  */
	public abstract boolean isTreeReRooted();

	/**
	  * This launches the "find" operation.
	  *
	  */
	public abstract void launchFind(Object criteria);

	/**
	  * This launches the "Filter" operation.
	  * @param criteria An object that the shell can use to launch the filter dialog
	  */
	public abstract void launchFilter(Object criteria);

	/**
	  * This sets the search result modifier for the namespace's view.
	  *
	  * @param namespaceId The namespace unique identifier.
	  * @param viewId The String view string identifier.
	  * @param rm A <code>ResultModifier</code>.
	  */
	public abstract void setSearchResultModifier(String namespaceId, String viewId, ResultModifier rm);


	/**
	  * This sets the filter result modifier for the namespace's view.
	  *
	  * @param namespaceId The namespace unique identifier.
	  * @param viewId The String view string identifier.
	  * @param rm A <code>ResultModifier</code>.
	  */
	public abstract void setFilterResultModifier(String namespaceId, String viewId, ResultModifier rm);


	/**
	  * This gets the search result modifier for the namespace's view.
	  *
	  * @param namespaceId The namespace unique identifier.
	  * @param viewId The String view string identifier.
	  * @return A <code>ResultModifier</code>.
	  */
	public abstract ResultModifier getSearchResultModifier(String namespaceId, String viewId);


	/**
	  * This gets the filter result modifier for the namespace's view.
	  *
	  * @param namespaceId The namespace unique identifier.
	  * @param viewId The String view string identifier.
	  * @return A <code>ResultModifier</code>.
	  */
	public abstract ResultModifier getFilterResultModifier(String namespaceId, String viewId);


	/**
	  * Launches the preferences dialog.
	  */
	public abstract void launchPreferences();


	/**
	  * Override the existing cursor.
	  */
	public abstract void setCursor(java.awt.Cursor cursor);


	/**
	  * Get the cursor being used by the shell.
	  *
	  * @return The <code>Cursor</code> literal value.
	  */
	public abstract java.awt.Cursor getCursor();


	/**
	  * Marks an object (such as a view, an ObjectEntry or a collection of them)
	  * as busy or not busy in the given busy category.
	  */
	public abstract void setBusy(Object obj, boolean busy, int category);


	/**
	  * Replaces the specified entry in the tree without refreshing anything.
	  */
	public abstract void replaceTreeEntry(ObjectEntry oldObject, ObjectEntry newObject);

	/**
	  * Allows the shell to convert a SnapinException into a displayed warning.
	  */
	public abstract void handleSnapinException(SnapinException e);

	/**
	  * Determines if the collection of objects has any page snapins.
	  *
	  * @param selection An <code>ObjectEntryCollection</code> reference.
	  */
	public abstract boolean checkForPageSnapins(ObjectEntryCollection selection);


	/**
	  * Returns the namespace snapins that are instances of the namespaceId.
	  *
	  * @param namespaceId The namespace unique identifier.
	  * @return The <code>NamespaceSnapin</code> object array.
	  */
	public abstract NamespaceSnapin[] getInstanceOfNamespaceSnapins(String namespaceId);

	/**
	  * Gets the children asyncronously. It will call the GetChildrenCallback
	  * once completed.
	  *
	  * @param parent An <code>ObjectEntry</code> reference.
	  * @param modifier A <code>ResultModifier</code> reference.
	  * @param callback An <code>GetChildrenCallback</code> reference.
	  */
	public abstract void getChildrenAsync(ObjectEntry parent, ResultModifier modifier,
										GetChildrenCallback callback, Object context);

	/**
	  * Gets the child containers asyncronously. It will call the GetChildrenCallback
	  * once completed.
	  *
	  * @param parent An <code>ObjectEntry</code> reference.
	  * @param modifier A <code>ResultModifier</code> reference.
	  * @param callback An <code>GetChildrenCallback</code> reference.
	  */
	public abstract void getChildContainersAsync(ObjectEntry parent, ResultModifier modifier,
													GetChildrenCallback callback, Object context);


	/**
	  * Adds an ObjectEntry to the extra ObjectEntries below the placeholder.
	  *
	  * @param placeHolderID The placeholder identifier.
	  * @param entry An <code>ObjectEntry</code> reference.
	  */
	public abstract void addExtraObjectEntryToPlaceholder(String placeHolderID, ObjectEntry entry);


	/**
	  * Request to invalidate the cache on the currently selected tree object.
	  */
	public abstract void invalidateCacheOnCurrentTreeSelection();


	/**
	  * Allows a contributer to set the stop button.
	  */
	public abstract void setStopButton(JButton stopToolBarButton);


	/**
	  * Cause the current operation to be stopped.
	  */
	public abstract void stopBusyObjects();


	/**
	  * Allow a snapin to display URLs.
	  */
	public abstract boolean displayURL(String url);


	/**
	  * Sets the object types to be hidden for the namespace. These are
	  * raw object type identifiers, not pretty names.
	  */
	public abstract void setHideObjectTypes(String objectTypeSpecList[],
									String namespaceId);


	/**
	  * get the set of hidden objecttypes.
	  */
	public abstract String[] getHideObjectTypes(String namespaceIdToFilter);


	/**
	  * Give an enumerator that hides a set of ObjectEntrys
	  */
	public abstract ObjectEntryEnumeration wrapWithHideFilterEnumeration(ObjectEntryEnumeration enumeration);


	/**
	  * Insert the ObjectEntry into the tree below the parent.
	  */
	public abstract void insertObjectEntryIntoTree(ObjectEntry parent, ObjectEntry entry, int mode);


	/**
	  * Delete the ObjectEntry from the tree.
	  */
	public abstract void deleteObjectEntryFromTree(ObjectEntry entry);


	/**
	  * Set the focus on the tree.
	  */
	public abstract void giveTreeFocus();


	/**
	  * Disallow a specific page from being inherited.
	  */
	public abstract void disallowInheritedPages(String pageID, String namespace);

	/**
	  * Tell the shell that the view selection has changed.
	  *
	  * @param allObjects A <code>ObjectEntryCollection</code> reference.
	  */
	public abstract void viewSelectionChanged(ObjectEntryCollection allObjects);

	/**
	  * This will exclude the page snapin for the object type.
	  * @param namespaceId namespaceId of the page
	  * @param pageId  the ID of the page (pageSnapin.getPageID())
	  * @param objectTypeId  the exludedObject type
	  */
	public abstract void excludePage(String namespaceId, String pageId, String objectTypeId);


	/**
	  * This will prevent this page from being inherited for this objectType.
	  * @param namespaceId namespaceId of the page
	  * @param pageId  the ID of the page (pageSnapin.getPageID())
	  * @param objectType the objectType to exclude.
	  */
	public abstract void excludePageInheritanceForType(String namespaceId, String pageId, String objectType);
}
