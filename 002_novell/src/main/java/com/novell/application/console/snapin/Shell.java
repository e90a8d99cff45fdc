package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

import java.util.Locale;

/**
 * The main interface into the kernel for a snapin.
 *
 * @see Snapin
 */
public interface Shell {

  // -- Snapin scope property 
  public final static String MENU_INSERTION_POINT = "%";

  // -- Focus states
  public final static int FOCUS_NONE = 0;
  /**
   * Same values as ShellEvent.FOCUS_STATE_TREE and FOCUS_STATE_VIEW. FOCUS_NONE has no ShellEvent
   * counterpart, and the ShellEvent constructor accepts only 1 or 2.
   */
  public final static int FOCUS_TREE = 1; 
  public final static int FOCUS_VIEW = 2; 

  // -- Snapin type constants
  public final static ConsoleOneSnapinType SNAPIN_PAGE          = new ConsoleOneSnapinType(1) ;
  /**
   * Each constant is one shared instance created when the interface is initialized. The numbers
   * passed in are distinct across the set.
   */
  public final static ConsoleOneSnapinType SNAPIN_VIEW          = new ConsoleOneSnapinType(2) ; 
  public final static ConsoleOneSnapinType SNAPIN_MENU          = new ConsoleOneSnapinType(3) ; 
  public final static ConsoleOneSnapinType SNAPIN_TOOLBARITEM   = new ConsoleOneSnapinType(4) ; 
  public final static ConsoleOneSnapinType SNAPIN_STATUSBARITEM = new ConsoleOneSnapinType(5) ; 
  public final static ConsoleOneSnapinType SNAPIN_SERVICE       = new ConsoleOneSnapinType(6) ; 
  public final static ConsoleOneSnapinType SNAPIN_NAMESPACE     = new ConsoleOneSnapinType(7) ; 
  public final static ConsoleOneSnapinType SNAPIN_DISPLAYNAME   = new ConsoleOneSnapinType(9) ; 
  public final static ConsoleOneSnapinType SNAPIN_DISPLAYICON   = new ConsoleOneSnapinType(10) ; 
  public final static ConsoleOneSnapinType SNAPIN_POPUP_MENU    = new ConsoleOneSnapinType(11) ; 
  public final static ConsoleOneSnapinType SNAPIN_PERSISTENCE   = new ConsoleOneSnapinType(12) ; 
  public final static ConsoleOneSnapinType SNAPIN_DYNAMIC       = new ConsoleOneSnapinType(13) ; 
  public final static ConsoleOneSnapinType SNAPIN_MAP_OBJECTENTRY = new ConsoleOneSnapinType(14) ; 
  public final static ConsoleOneSnapinType SNAPIN_RESULTMODIFIER = new ConsoleOneSnapinType(15) ; 

  /**
   * A class name held as a string is not checked by the compiler, so it must follow any rename or
   * move of that class.
   */
  public final static String CONSOLE_VIEW = "com.novell.application.console.consolesnapins.ConsoleView";

  /** ********** ONLINE HELP METHODS ************** **/

  /** Synchronizes the help information of the shell.
    */
	public void synchronizeHelp();

	/** Returns the absolute help path for the 
      * currently running instance of ConsoleOne.
      *
      * @param locale locale of the help
      * @return help root folder
	  */
	public String getHelpPath(String locale);


  /**
   * Display message to the user
   *
   * @param bodyString text message to display
   * @param titleStr tite of message box
   * @param messageType type of message to be displayed
   *
   * @return command id
   */
  public int launchMsgBox(java.lang.String bodyString, java.lang.String titleStr, int messageType);



  /**
   * Display message to the user with three choices
   *
   * @param bodyString text message to display
   * @param titleStr tite of message box
   * @param messageType type of message to be displayed
   * @param firstButtonLabel label for the first button.
   * @param secondButtonLabel description for the second button.
   *
   * @return command id
   */
  public int launchMsgBox(java.lang.String bodyString,
    java.lang.String titleStr, int messageType,
    java.lang.String firstButtonLabel,
    java.lang.String secondButtonLabel);


	/** Display message to the user
	  *
	  * @param titleStr tite of message box
	  * @param bodyString text message to display
	  * @param messageType type of message to be displayed
	  * @param helpSetName name of the helpSet
	  * @return command id
	  */
  public int launchMsgBox(String titleStr, String bodyString, int messageType, String helpSetName);
   
    /** Display a SnapinException message to the user
	  *
 	  * @param snapinErr SnapinException to display the fields of
	  * @return command id
	  */
  public int launchMsgBox(SnapinException snapinErr);
   

    /** Check whther a help path for a given helpSetName exists
      * @param helpSetName name of the helpSet
      * @param helpFileName file path
      * @return true if the path exists
	  */
	public boolean helpExists(String helpSetName, String helpFileName);

    /**
	  * launch the snapin's html help file
	  * 
	  * @param helpSetName name of the helpSet used to construct the help
	  * @param windowID the window for which help should be requested
	  * 
	  */
	public void launchHelp(String helpSetName, String windowID);
   

    /**
	  * launch the snapin's html help file
	  * 
	  * @param windowID the window for which help should be requested
	  * 
	  */
  public void launchHelp(String windowID);
   


    /**
	  * launch the snapin's html help file using the TOC model.
	  * 
	  * @param helpSetName name of the snapin used to construct the help
	  * @param des name of the node you wish to highlight
	  * 
	  */
  public void launchHelpContents(String helpSetName, String des);

    /**
	  * launch the snapin's html help file using the TOC model.
	  * 
	  * @param helpSetName name of the snapin used to construct the help
	  * 
	  */
  public void launchHelpContents(String helpSetName);
   
  /**
   * Takes no help set name, unlike launchHelpContents.
   */
  public void launchHelpIndex();


  /**
   * Gets the currently selected NamespaceSnapin in the tree.
   *
   * @return the currently selected NamespaceSnapin in the tree.
   *
   * @see NamespaceSnapin
   */
  public NamespaceSnapin getTreeSelectionNamespace();

  /**
   * Gets the currently selected ObjectEntry in the tree.
   *
   * @return the currently selected ObjectEntry in the tree.
   */
  public ObjectEntry getTreeSelection();


  /**
   * Return the currently selected ObjectEntries in the view.
   *
   * @return the currently selected ObjectEntries in the view.
   */
  public ObjectEntryCollection getViewSelections();


  /**
   * Refresh the entire tree.
   */
  public void refreshEntireTree();


  /**
   * Refresh the tree selection's parent.
   */
  public void refreshParentTreeSelection();


  /**
   * Refresh the specified tree selection.
   */
  public void refreshTreeEntry(ObjectEntry objectEntry);


  /**
   * Refresh the current view.
   */
  public void refreshCurrentView();


  /**
   * Gets seleccted objects in the current view if object in viewSnapin
   * or the selection in the tree if the view is the treeSnapin.
   *
   * @see getCurrentViewSnapin
   * @return collection of current selection objects.
   */
  public ObjectEntryCollection getCurrentSelections();


  /**
   * gets the shell's current focus state (none, tree, view).
   *
   * @return FOCUS_NONE, FOCUS_TREE, FOCUS_VIEW
   */
  public int getFocusState();


  /**
   * Refresh the current tree selection.
   */
  public void refreshCurrentTreeSelection();


  /**
   * Posts the specified ShellEvent to the shell's ShellListeners.
   *
   * @param event
   */
  public void postShellEvent(ShellEvent event);
  /**
   * Counterpart of postShellEvent for PropertyBookEvent objects.
   */
  public void postPropertyBookEvent(PropertyBookEvent event);


  /**
   * get the default locale
   *
   * @return Locale
   */
  public Locale getLocale();
    

  /**
   * Gets the popup menu for the specified selection.
   *
   * @return JPopupMenu
   */
  public javax.swing.JPopupMenu getPopupMenu(ObjectEntryCollection oec);


  /**
   * Creates and returns a JPopupMenu that represents the default popup menu for the view snapin.
   * @param namespaceName of the namespace that owns the view
   * @param view the view to get the popup menu for
   *
   * @return JPopupMenu
   */
  public javax.swing.JPopupMenu getViewPopupMenu(java.lang.String namespaceName, java.lang.String view);


  /**
   * Gets the display icon of the specified type or ObjectEntry.
   *
   * @return icon of type or subtype
   */
  public javax.swing.Icon getDisplayIcon(java.lang.String namespaceName, java.lang.String type);
  /**
   * Overload of the namespace-and-type form above that takes the ObjectEntry itself.
   */
  public javax.swing.Icon getDisplayIcon(ObjectEntry oe);


  /**
   * check if the shell object pool contains the specified key
   *
   * @param key
   *
   * @return boolean
   */
  public boolean containsObject(java.lang.String key);


  /**
   * remove an object from the shell object pool.
   *
   * @param key
   *
   * @return value
   */
  public java.lang.Object removeObject(java.lang.String key);

  /**
   * Adds a serializable object to the shell object pool.
   *
   * @param key
   * @param value
   */
  public void setObject(java.lang.String key, java.io.Serializable value);

  /**
   * Gets a object from the shell object pool.
   *
   * @param key
   *
   * @return value
   */
  public java.lang.Object getObject(java.lang.String key);

  /**
   * Launches the default PageSnapins associated with the specified ObjectEntry. After the PageSnapins
   * are displayed, the PropertyBook is displayed 
   * 
   * @param selections
   * @param modal if true show property book modally, else show with console.
   */
  public void showDetails(ObjectEntryCollection selections,boolean modal);

  /**
   * Launches the specified PageSnapins associated with the specified ObjectEntry. After the PageSnapins
   * are displayed, the property book is displayed
   * 
   * @param selections
   * @param pages
   * @param modal if true show property book modally, else show with console.
   */
  public void showDetails(ObjectEntryCollection selections, PageSnapin[] pages, boolean modal);



  /**
   * Launches a PageSnapin configurator. 
   */
  public void launchConfigurator();

  /**
   * Gets a Vector of cocnfigurable Snapin objects of the passed in type for all loaded namespaces.
   *
   * @param snapinType
   *
   * @return list
   */
  public java.util.Vector getSnapins(Scope snapinType);


  /**
   * Load Snapin if not currently loaded.
   *
   * @param type Scope (SCOPE_NAMESPACE or SCOPE_VIEW)
   *
   * @return Snapin array.
   */
  public Snapin [] loadSnapins(Scope type);

  /**
   * Load Snapin array if not currently loaded.
   *
   * @param type snapin types (SCOPE_NAMESPACE or SCOPE_VIEW)
   *
   * @return Snapin array.
   */
  public Snapin [] loadSnapins(Scope [] type);


  /**
   * Load Snapin array if not currently loaded, to support the 
   * provided SnapinContext.
   *
   * @param type snapin types 
   * @param context SnapinContext
   *
   * @return Snapin array.
   */
  public Snapin[] loadSnapins(Scope[] type, SnapinContext context);

  /**
   * Load the PageSnapins supporting the specified ObjectEntry.
   *
   * @param oe ObjectEntry  
   *
   * @return PageSnapin array.
   */
  public Snapin[] loadPageSnapins(ObjectEntry oe);


  /**
   * checks whether the requested snapin type is alreadt loaded in the shell
   *
   * @param snapinType
   *
   * @return boolean
   */
  public boolean checkSnapins(Scope snapinType);

  /**
   * Two forms, like getDisplayIcon: by ObjectEntry, or by namespace name and type.
   */
  public String getDisplayName(ObjectEntry oe);

  public String getDisplayName(String nsName, String type);

  /**
   * Paired with removePropertyBookListener. Unlike addSnapinListener, it takes no event-type
   * filter.
   */
  public void addPropertyBookListener(PropertyBookListener listener);

  public void removePropertyBookListener(PropertyBookListener listener);

  /**
   * Adds the specified ShellListener.
   *
   * @param shellListener
   */
  public void addShellListener(ShellListener shellListener);


  /**
   * Remove the specified ShellListener.
   *
   * @param listener
   */
  public void removeShellListener(ShellListener listener);


  /**
   * Add a SnapinListener to listen for Snapin events.
   * The snapinListener can filter the delivery of events by
   * specifying the desired events.
   *
   * @param listener the SnapinEvent listener object to invoke when the event falls with the filter defined by eventTypes
   * @param eventTypes the event filter to specify which events to push to the listener
   */
  public void addSnapinListener(SnapinListener listener, String [] eventTypes);

  /**
   * Remove the specified SnapinListener.
   *
   * @param listener
   */
  public void removeSnapinListener(SnapinListener listener);


  /**
   * Posts the specified event to all SnapinListeners.
   * Only listeners that have registered an interest in the
   * supplied event id will get this message.
   *
   * @param event
   */
  public void postSnapinEvent(SnapinEvent event);


  /**
   * Add a VetoableSnapinListener to listen for Snapin events.
   * The vetoableSnapinListener can filter the delivery of events by
   * specifying the desired events.
   *
   * @param listener the event listener object to invoke when the event falls with the filter defined by ee
   * @param ee the event filter to specify which events to push to the listener
   */
  public void addVetoableSnapinListener(VetoableSnapinListener listener, String [] ee);


  /**
   * Remove the specified VetoableSnapinListener.
   *
   * @param listener
   */
  public void removeVetoableSnapinListener(VetoableSnapinListener listener);


  /**
   * Posts the specified event to all SnapinListeners
   * registered for the event id.  If one of the
   * SnapinListeners vetoes a state change, then
   * a SnapinVetoException is thrown.
   *
   * @param event
   */
  public void postVetoableSnapinEvent(SnapinEvent event) throws SnapinVetoException;

  /** returns a reference to the shell's frame
	  */
  public javax.swing.JFrame getShellFrame();


  /**
   * Add KeyListener to the specified snapin view.
   *
   * @param keyListener to add to view
   * @param viewName is the view to associate the KeyListener
   */
  public void addViewKeyListener(java.awt.event.KeyListener keyListener, String viewName);


  /**
   * Remove KeyListener from the specified snapin view.
   *
   * @param keyListener KeyListener to remove from view
   * @param viewName is the view to disassociate the KeyListener
   */
  public void removeViewKeyListener(java.awt.event.KeyListener keyListener, String viewName);


  /**
   * Add Keylistener to the Shell tree snapin.
   *
   * @param keyListener to add. 
   */
  public void addTreeKeyListener(java.awt.event.KeyListener keyListener);


  /**
   * Remove Keylistener from the Shell tree snapin.
   *
   * @param keyListener to remove
   */
  public void removeTreeKeyListener(java.awt.event.KeyListener keyListener);


  /**
   * Gets the current view snapin.
   *
   * @see ViewSnapin
   * @return ViewSnapin current view
   */
  public ViewSnapin getCurrentViewSnapin();


  /**
   * Get the Component that is the root of the current view.
   *
   * @return Component of the current view
   */
  public java.awt.Component getCurrentView();


  /**
   * Sets the view menu for this object.
   *
   * @param newViewMenu the new view menu
  **/
  public void setViewMenu(javax.swing.JMenu newViewMenu);


  /**
   * Sets the current view snapin for the shell.
   *
   * @param view is the name of the newly activated view 
   */
  public boolean setCurrentView(String view);


  /**
   * Exit the current runtime environment.  exitCode is used as 
   * and exit code to return to the container.
   *
   * @param exitCode to be returned.
   */
  public void exit(int exitCode);


  /**
   * Sets the currently selected ObjectEntry in the tree.
   *
   * @param treeSelection
   */
  public void setTreeSelection(ObjectEntry treeSelection);


  /**
   * Sets the currently selected ObjectEntries in the view.
   *
   * @param oec the selection
   */
  public void setViewSelections(ObjectEntryCollection oec);


  /**
   * add viewSelections to the current selections.
   *
   * @param oec the objectEntryCollection to add to current selections
   */
  public void addViewSelections(ObjectEntryCollection oec);


  /**
   * Clear the selection in the current view.
   */
  public void clearViewSelection();


  /**
   * Select all objects in the current view.
   */
  public void selectAllViewSelection();


  /**
   * Cause the current view to ensure that the specified ObjectEntry is visible
   *
   * @param objectEntry the ObjectEntry to be made visible in the view
   */
  public void ensureViewObjectIsVisible(ObjectEntry objectEntry);


  /**
   * Indicates if the specified object is a container, from the perspectiveof
   * the data source.
   *
   * @param oe
   *
   * @return containerFlag
   */
  public boolean isContainer(ObjectEntry oe);


  /**
   * Gets a collection of child objects for the specified parent ObjectEntry.
   *
   * @param oe parent
   *
   * @return ObjectEntryEnumeration object
   * @throws SnapinException 
   */
  public ObjectEntryEnumeration getChildren(ObjectEntry oe) throws SnapinException;


  /**
   * Gets a collection of child objects for the specified parent ObjectEntry
   * modified by the specified ResultModifier.
   *
   * @param oe parent
   * @param modifier
   *
   * @return ObjectEntryEnumeration object
   * @throws SnapinException
   */
  public ObjectEntryEnumeration getChildren(ObjectEntry oe, ResultModifier modifier) throws SnapinException;


  /**
   * Gets a collection of child container objects for the specified parent ObjectEntry
   * modified by the specified ResultModifier.
   *
   * @param oe parent
   * @param modifier
   *
   * @return ObjectEntryEnumeration object
   * @throws SnapinException
   */
  public ObjectEntryEnumeration getChildContainers(ObjectEntry oe, ResultModifier modifier) throws SnapinException;


  /**
   * Gets the ObjectType array for the specified ObjectEntry.
   *
   * @param oe
   *
   * @return ObjectType array
   */
  public ObjectType[] getObjectTypes(ObjectEntry oe);


  /**
   * Executes the default popup menu action of the specified ObjectEntry.
   *
   * @param oe
   *
   * @return result
   */
  public boolean executeDefaultPopupMenuItemAction(ObjectEntry oe);

  /**
   * Sets the shell property stored persistently between invocations of console one.
   *
   * @param key
   * @param value
   */
  public void setProperty(String key, String value);


  /**
   * Gets the shell property stored persistently between invocations of console one.
   *
   * @param key
   *
   * @return value
   */
  public String getProperty(String key);


  /**
   * Removes the shell property stored persistently between invocations of console one.
   *
   * @param key
   */
  public void removeProperty(String key);



  /**
   * Saves the shell properties persistently between invocations of console one.
   */
  public void saveProperties();


  /**
   * Add a ObjectEntry to the Shell's tree root. 
   *
   * @param oe
   * @param select
   */
  public void addObjectEntryToTreeRoot(ObjectEntry oe, boolean select);

  /**
   * Remove ObjectEntry from the Shell's tree root. 
   *
   * @param oe
   */
  public void removeObjectEntryFromTreeRoot(ObjectEntry oe);


  /**
   * Gets list of objects that belong to the Shell's tree root. 
   *
   * @return ObjectEntry[]
   */
  public ObjectEntry[] getRootTreeList();


  /**
   * Returns a entire list of NamespaceSnapins currently live in the Shell
   *
   * @return NamespaceSnapin[]
   */
  public NamespaceSnapin [] getAllNamespaceSnapins();


  /**
   * Returns the NamespaceSnapin with the specified name
   *
   * @return NamespaceSnapin
   */
  public NamespaceSnapin getNamespaceSnapin(java.lang.String namespaceName);


  /**
   * Notifies the Shell that a view has initailly gained focus.
   */
  public void viewGainedFocus();


  /**
   * Promote the specified ObjectEntry
   *
   * @param oe
   */
  public void promote(ObjectEntry oe);


  /**
   * Adds a translated string table to the Shell.
   *
   * @param bundleName
   * @param bundlePath
   */
  public void addTranslatedStringResourceBundle(java.lang.String bundleName, java.lang.String bundlePath);


  /**
   * Adds a ImagePool directory to the Shell.
   *
   * @param namespaceName of the requesting namespace
   * @param bundlePath path to pool.
   */
  public void addImagePoolDirectory(java.lang.String namespaceName, java.lang.String bundlePath);


   /**
    * gets the string associated with the specific id.
	 * @param id
	 * @return String in the appropriate language
	 */
  public java.lang.String getTranslatedString(java.lang.String id, String namespaceName);


  /**
   * Get icon from the pool.
   *
   * @param name of the icon in the pool.
   */
  public javax.swing.Icon getIcon(java.lang.String name, String namespaceName);


  /**
   * Maps the specified ObjectEntry.
   *
   * @param oe objectEntry to be mapped.
   *
   * @return mapped objects 
   * @throws SnapinException
   */
  public ObjectEntry [] mapObjectEntry(ObjectEntry oe) throws SnapinException;


  /**
   * Call mapObjectEntry on the specified namespace.
   *
   * @param oe objectentry to be mapped.
   * @param nsName Name of namespace for which mapping will be done
   *
   * @return mapped object 
   * @throws SnapinException
   */
  public ObjectEntry mapObjectEntryToNamespace(ObjectEntry oe, java.lang.String nsName) throws SnapinException;


  /**
   * Set the Shell to re-root the tree on the current tree selection.
   */
  public void setCurrentSelectionAsRoot();
  /**
   * Set the Shell to re-root the tree on MyWorld.
   */
  public void setMyWorldAsRoot();


  /**
   * Go up the namespace one level for the Shell's current tree selection.
   */
  public void goUpOneLevel();


  /**
   * Determine if the Shell's tree has been re-rooted.
   *
   */
  public boolean isTreeReRooted();


  /**
   * Launch registered find program 
   * for the Shell's current tree selection.
   *
   * @param startEntry
   */
  public void launchFind(Object startEntry);


  /**
   * Launch registered filter program 
   * for the Shell's current tree selection.
   *
   * @param startEntry
   */
  public void launchFilter(Object startEntry);



  /**
   * Set a resultModifier for the current search
   *  for snapin namespace and view
   */
  public void setSearchResultModifier(String namespace, String view, ResultModifier resultModifier);


  /**
   * Set a resultModifier for the current filter
   *  for snapin namespace and view
   */
  public void setFilterResultModifier(String namespace, String view, ResultModifier resultModifier);


  /**
   * Get the resultModifier for the current search
   *  for snapin namespace and view
   */
  public ResultModifier getSearchResultModifier(String namespace, String view);
  

  /**
   * Get the resultModifier for the current filter
   *  for snapin namespace and view
   */
  public ResultModifier getFilterResultModifier(String namespace, String view);


  /**
   * Launch registered preferences program in the Shell.
   */
  public void launchPreferences();

  /**
   * Set the cursor on the shell's frame.
   *
   * @param cursor
   */
  public void setCursor(java.awt.Cursor cursor);


  /**
   * Get the Cursor on the shell's frame.
   *
   * @return Cursor
   */
  public java.awt.Cursor getCursor();


  /**
   * Replace a TreeEntry.
   *
   * @param oldObject for the operation.
   * @param newObject for the operation.
   */
  public void replaceTreeEntry(ObjectEntry oldObject, ObjectEntry newObject);


  /**
   * Handle a SnapinException.
   *
   * @param snapinExec for display and or processing by the Shell.
   */
  public void handleSnapinException(SnapinException snapinExec);


  /**
   * Refreshes all of the GUI snapins in the Shell.
   */
  public void refreshGUISnapins();

}
