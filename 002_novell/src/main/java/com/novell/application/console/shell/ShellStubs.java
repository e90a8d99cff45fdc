/*
 * Static entry points that forward shell requests from snapins to the single ConsoleShell stored
 * by setConsole, and to its tree pane, navigation controller, shell actions and help server, or to
 * helpers such as Registry, ListenerManager, Preferences, DisplayNames and TranslationResources.
 * Many methods dereference the console field without a null check, so setConsole has to run before
 * them; only the message box methods fall back to a plain Frame. Child listing runs through
 * mapObjectEntry, which asks registered map snapins for matching entries, and getChildrenHelper,
 * which merges the enumerations from the parent's own namespace with those from the mapped
 * entries. Shared static state includes two lazily created event dispatchers, the search dialog
 * that the refresh methods also refresh, and two result modifier tables keyed by namespace ID and
 * type name.
 */
package com.novell.application.console.shell;

import com.novell.application.console.shell.help.HelpServer;
import com.novell.application.console.snapin.BrowserObjectEntryEnumeration;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.MapObjectEntrySnapin;
import com.novell.application.console.snapin.MutableSelectionSet;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PersistenceSnapin;
import com.novell.application.console.snapin.PropertyBookEvent;
import com.novell.application.console.snapin.PropertyBookListener;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierSnapin;
import com.novell.application.console.snapin.SelectionSet;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.context.MapObjectEntrySnapinContext;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.application.console.snapin.scope.PreferenceScope;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.utility.mpec.MPEC;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * Static stubs behind the <code>Shell API</code>.
 */
public class ShellStubs
{
	//
	// Shell instance and information:
	//
	static private ConsoleShell console;

	/**
	 * Stores the shell that later calls forward to; until this runs, methods that reach through
	 * console throw NullPointerException.
	 */
	public static void setConsole(ConsoleShell console)
	{
		ShellStubs.console = console;
	}

	/**
	 * Returns the shell stored by setConsole, or null if it has not been called yet.
	 */
	public static ConsoleShell getConsole()
	{
		return console;
	}

	//
	// Initialization and Nucleus stubs:
	//
	public static void promote( ObjectEntry objectEntry )
	{
		// Forwards to the tree pane of the console, so setConsole must already have run.
		console.getSnapinViewPane().promote( objectEntry );
	}

	/**
	 * The body is empty, so a call returns at once with no effect.
	 */
	public static void synchronizeHelp()
	{
	}

	/**
	 * The navigation controller notified here is also the source of the focus state read by
	 * getCurrentSelections and getFocusState.
	 */
	public static void viewGainedFocus()
	{
		console.getNavigationController().viewGainedFocus();
	}

	//
	// Helper methods used to manage the help file access:
	//
	static public String getHelpPath( String helpFile )
	{
		console.getHelpServer();
		// The path is resolved by the static HelpServer.getPath rather than through the console's
		// server instance; the preceding call still requires a set console.
		return HelpServer.getPath( helpFile );
	}

	//
	// Message Box stubs:
	//
	static public int launchMsgBox( SnapinException snapinException )
	{
		// Display and formatting of the exception are left to Utilities.reportException, and its
		// int result is passed back unchanged.
		return Utilities.reportException( snapinException );
	}

	/**
	 * When the shell and its help server exist, the box is routed through the help server so it
	 * can link to helpBase and helpId; otherwise a plain NMsgBox is shown without help.
	 */
	static public int launchMsgBox( String message, String title, int buttons,
									String helpBase, String helpId )
	{
		// Without a started shell there is no help server, so show the
		// message box directly; help is not available in that case.
		if ( ( console == null ) ||
			 ( console.getHelpServer() == null ) ) {
			// Only helpBase is asserted null on this fallback path, because a box shown here has
			// no help server to open it; helpId is not checked.
			ConsoleLog.assertCondition(	( helpBase == null ),
							"Cannot launch a message box with help before Houston has started." );

			// Without a console, fall back to a plain Frame as parent.
			Frame parentFrame = console != null ?
								console : new Frame();

			// The button set is passed through unchanged, and the int from launch is what the
			// caller receives.
			NMsgBox nMsgBox = new NMsgBox( parentFrame, message, title,
										   buttons );
			return nMsgBox.launch();
		}

		// Normal path once the shell has started: the help server owns both the box and its help
		// link.
		return console.getHelpServer().launchMsgBox( message, title, buttons,
													 helpBase, helpId );
	}

	/**
	 * Same as the five-argument form but without a help base; on the fallback path the assertion
	 * checks helpId instead.
	 */
	static public int launchMsgBox( String message, String title, int buttons,
									String helpId )
	{
		// Without a started shell there is no help server, so show the
		// message box directly; help is not available in that case.
		if ( ( console == null ) ||
			 ( console.getHelpServer() == null ) ) {
			ConsoleLog.assertCondition(	( helpId == null ),
								"Cannot launch a message box with help before Houston has started." );

			// Without a console, fall back to a plain Frame as parent.
			Frame parentFrame = console != null ?
								console : new Frame();

			NMsgBox nMsgBox = new NMsgBox( parentFrame, message, title,
										   buttons );
			return nMsgBox.launch();
		}

		return console.getHelpServer().launchMsgBox( message, title, buttons,
													 helpId );
	}

	/**
	 * Never touches the help server, so it works before or after the shell starts; with no console
	 * a new unowned Frame is the parent.
	 */
	static public int launchMsgBox( String message, String title, int buttons )
	{
		Frame parentFrame = console != null ?
							console : new Frame();

		NMsgBox nMsgBox = new NMsgBox( parentFrame, message, title, buttons );
		return nMsgBox.launch();
	}

	/**
	 * Unlike launchMsgBox, this and the help methods below do not check for a null console or help
	 * server, so they need a started shell.
	 */
	public static boolean helpExists( String fullAddress, String machineString )
	{
		return( console.getHelpServer().helpExists( fullAddress, machineString ) );
	}

	/**
	 * Opens help for the given address through the console's help server.
	 */
	public static void launchHelp( String fullAddress, String machineString )
	{
		console.getHelpServer().launchHelp( fullAddress, machineString );
	}

	public static void launchHelp( String machineString )
	{
		console.getHelpServer().launchHelp( machineString );
	}

	/**
	 * Opens the help contents for the given address through the console's help server.
	 */
	public static void launchHelpContents( String fullAddress,
										   String machineString )
	{
		console.getHelpServer().launchHelpContents( fullAddress,
													machineString );
	}

	public static void launchHelpContents( String machineString )
	{
		console.getHelpServer().launchHelpContents( machineString );
	}

	/**
	 * Returns every non-null entry produced by the map snapins registered for the entry's map
	 * scope, in the order the registry returns the snapins; when nothing matches, the result is an
	 * empty array rather than null.
	 */
	public static ObjectEntry[] mapObjectEntry( ObjectEntry objectEntry )
		throws SnapinException
	{
		ObjectEntry[]	emptyObjectEntryArray = new ObjectEntry[ 0 ];
		// Matches are gathered in this growable Array and turned into a typed array only at the
		// end.
		Array jglObjectEntryArray = new Array();

		// Create an initialization context for the map snapins:
		InitSnapinInfo initContext =
			new InitSnapinInfo( MainShell.getInstance(),
								Shell.SNAPIN_MAP_OBJECTENTRY );

		// Ask each registered map snapin whether it maps the passed
		// ObjectEntry. Return all found matches.
		for ( Enumeration e = Registry.getSnapins(
				  SnapinScopes.mapObjectEntry( objectEntry ),
				  initContext ).elements(); e.hasMoreElements(); ) {
			// Registry.getSnapins supplies the snapins for the map scope using initContext;
			// snapins that are not MapObjectEntrySnapin are skipped without error.
			Snapin snapin = (Snapin)e.nextElement();

			if ( snapin instanceof MapObjectEntrySnapin ) {
				MapObjectEntrySnapin mapObjectEntrySnapin =
					(MapObjectEntrySnapin)snapin;

				ObjectEntry foundEntry = mapObjectEntrySnapin.
										 mapObjectEntry( objectEntry );

				if ( foundEntry == null ) {
					int i = 1;
				}
				// A null result means this snapin does not map the entry, so nothing is added;
				// equal entries from different snapins are all kept.
				if ( foundEntry != null ) {
					jglObjectEntryArray.add( foundEntry );
				}
				snapin = null;
			}
		}

		// The collected elements are copied into an ObjectEntry[] so callers get a typed array.
		return (ObjectEntry[])
			Utilities.jglArrayToArray(
				jglObjectEntryArray, ObjectEntry.class );
	}

	/**
	 * Picks the first mapped entry whose namespace ID equals namespaceUniqueID, or null. Example:
	 * mapped entries from namespaces a, b, b with ID b return the first b entry.
	 */
	public static ObjectEntry mapObjectEntryToNamespace(
		ObjectEntry objectEntry, String namespaceUniqueID )
		throws SnapinException
	{
		//
		// Find all ObjectEntries from all namespaces which map to the passed
		// ObjectEntry:
		//
		ObjectEntry[] foundEntries = mapObjectEntry( objectEntry );

		//
		// Search the list of found ObjectEntries looking for the entry from
		// the passed namespaceUniqueID:
		//
		ObjectEntry foundEntry = null;
		for ( int i = 0; i < foundEntries.length; i++ ) {
			// equals is called on the entry's ID, so a null namespaceUniqueID simply matches
			// nothing, while an entry whose ID is null would throw NullPointerException.
			if ( foundEntries[ i ].getNamespaceUniqueID().
				 equals( namespaceUniqueID ) ) {
				foundEntry = foundEntries[ i ];
				break;
			}
		}

		return foundEntry;
	}

	/**
	 * Returns the namespace snapin that owns the tree's selected entry, or null when the tree has
	 * no selection.
	 */
	public static NamespaceSnapin getTreeSelectionNamespace()
	{
		NamespaceSnapin treeSelectionNamespaceSnapin = null;
		ObjectEntry treeSelectionObjectEntry = getTreeSelection();

		if ( treeSelectionObjectEntry != null )
		{
			treeSelectionNamespaceSnapin = treeSelectionObjectEntry.
										   getObjectType().getNamespace();
		}

		return treeSelectionNamespaceSnapin;
	}

	public static ObjectEntry getTreeSelection()
	{
		// Reads the tree pane's selection whatever pane has focus; the result may be null.
		return( console.getSnapinViewPane().getSelectedEntry() );
	}

	public static void setTreeSelection( ObjectEntry obj )
	{
		( console.getSnapinViewPane() ).setSelectedEntry( obj );
	}


	//
	// MutableSelectionSet methods:
	//
	public static void setViewSelections( ObjectEntry[] objectEntries )
	{
		// The selection methods in this group act only when the current view snapin implements
		// MutableSelectionSet; with no view, or a view without that interface, the call is
		// ignored.
		ShellActions shellActions = console.getShellActions();
		ViewSnapin viewSnapin = shellActions.getCurrentViewSnapin();

		if (    ( viewSnapin != null ) &&
				( viewSnapin instanceof MutableSelectionSet ) ) {
			( (MutableSelectionSet)viewSnapin ).setSelectedObjects(
				(ObjectEntryCollection)new DefaultObjectEntryCollection(
					objectEntries ) );
		}
	}

	/**
	 * Same as the array form but passes the caller's collection on without wrapping it.
	 */
	public static void setViewSelections( ObjectEntryCollection objects )
	{
		ShellActions shellActions = console.getShellActions();
		ViewSnapin viewSnapin = shellActions.getCurrentViewSnapin();

		if (    ( viewSnapin != null ) &&
				( viewSnapin instanceof MutableSelectionSet ) ) {
			( (MutableSelectionSet)viewSnapin ).setSelectedObjects( objects );
		}
	}

	/**
	 * Adds to the view's existing selection instead of replacing it; the array is wrapped in a
	 * DefaultObjectEntryCollection first.
	 */
	public static void addViewSelections( ObjectEntry[] objectEntries )
	{
		ShellActions shellActions = console.getShellActions();
		ViewSnapin viewSnapin = shellActions.getCurrentViewSnapin();

		if (    ( viewSnapin != null ) &&
				( viewSnapin instanceof MutableSelectionSet ) ) {
			( (MutableSelectionSet)viewSnapin ).addSelectedObjects(
				(ObjectEntryCollection)new DefaultObjectEntryCollection(
					objectEntries ) );
		}
	}

	public static void addViewSelections( ObjectEntryCollection objects )
	{
		ShellActions shellActions = console.getShellActions();
		ViewSnapin viewSnapin = shellActions.getCurrentViewSnapin();

		if (    ( viewSnapin != null ) &&
				( viewSnapin instanceof MutableSelectionSet ) ) {
			( (MutableSelectionSet)viewSnapin ).addSelectedObjects( objects );
		}
	}

	/**
	 * Clears the view selection only; the tree selection is left as it is.
	 */
	public static void clearViewSelection()
	{
		ShellActions shellActions = console.getShellActions();
		ViewSnapin viewSnapin = shellActions.getCurrentViewSnapin();

		if (    ( viewSnapin != null ) &&
				( viewSnapin instanceof MutableSelectionSet ) ) {
			( (MutableSelectionSet)viewSnapin ).clearSelection();
		}
	}

	public static void selectAllViewSelection()
	{
		ShellActions shellActions = console.getShellActions();
		ViewSnapin viewSnapin = shellActions.getCurrentViewSnapin();

		if (    ( viewSnapin != null ) &&
				( viewSnapin instanceof MutableSelectionSet ) ) {
			( (MutableSelectionSet)viewSnapin ).selectAll();
		}
	}

	/**
	 * Asks the view to scroll or expand so the target becomes visible, if the view supports
	 * MutableSelectionSet.
	 */
	public static void ensureViewObjectIsVisible( ObjectEntry targetEntry )
	{
		ShellActions shellActions = console.getShellActions();
		ViewSnapin viewSnapin = shellActions.getCurrentViewSnapin();

		if (    ( viewSnapin != null ) &&
				( viewSnapin instanceof MutableSelectionSet ) ) {
			( (MutableSelectionSet)viewSnapin ).ensureObjectIsVisible(
				targetEntry );
		}
	}

	//
	// End MutableSelectionSet methods
	//

	public static boolean setCurrentView( String viewName )
	{
		// Forwards the view switch and its boolean result from ShellActions.
		return console.getShellActions().setCurrentView( viewName );
	}

	public static ObjectEntryCollection getViewSelections()
	{
		// The selections come only from a view that implements SelectionSet; a missing view, a
		// view without the interface, or an exception thrown by the snapin all end in an empty
		// collection.
		ShellActions shellActions = console.getShellActions();
		ViewSnapin viewSnapin = shellActions.getCurrentViewSnapin();

		// Only a view that is a SelectionSet can report its selections.
		try
		{
			if (    ( viewSnapin != null ) &&
					( viewSnapin instanceof SelectionSet ) )
			{
				return ( (SelectionSet)viewSnapin ).getSelectedObjects();
			}
		}

		// getSelectedObjects() is implemented by the view snapin, so guard
		// against anything it may throw.
		catch ( Exception e )
		{
			// The snapin's error is reported but not rethrown, so callers such as
			// getCurrentSelections keep working.
			ConsoleLog.reportSnapinError( e );
		}

		return( new DefaultObjectEntryCollection( new ObjectEntry[ 0 ] ) );
	}

	public static ObjectEntryCollection getCurrentSelections()
	{
		// Chooses the source by focus state. Example: with no focus, an empty view selection and
		// tree selection X, the result holds only X; with view focus the tree is not consulted.
		int focusState = console.getNavigationController().getFocusState();

		if ( focusState == ShellEvent.FOCUS_STATE_VIEW ) {
			// View has focus, take a look at the selected items in the current view:
			return getViewSelections();
		}
		else if ( focusState == ShellEvent.FOCUS_STATE_TREE ) {
			// Tree has focus, return the selected tree item:
			ObjectEntry treeObject = getTreeSelection();
			// A null tree selection is turned into an empty collection so callers can test its
			// elements instead of checking for null.
			if ( treeObject == null) {
				return new DefaultObjectEntryCollection( new ObjectEntry[ 0 ] );
			}
			else  {
				return new DefaultObjectEntryCollection( treeObject );
			}
		}
		else {
			// Neither tree nor view has focus.  See if the view has any
			// selected items, if not return the tree selection (unless it is null).
			ConsoleLog.out("getCurrentSelections: detected FOCUS_NONE");
			ObjectEntryCollection viewSelections = getViewSelections();
			// When focus is unclear, a non-empty view selection wins over the tree selection.
			if ( viewSelections.hasSomeElements() )  {
				ConsoleLog.out( "getCurrentSelections: found at least one selected item in ListView" );
				return viewSelections;
			}
			else {
				ObjectEntry treeObject = getTreeSelection();
				if (treeObject == null)
				{
					ConsoleLog.out( "getCurrentSelections: Tree View null" );
					return new DefaultObjectEntryCollection( new ObjectEntry[ 0 ] );
				}
				else
				{
					String tmp = "getCurrentSelections: returning current tree selection:";
					// The display name is used only for the log line and has no effect on the
					// returned collection.
					tmp += getDisplayName( treeObject );
					ConsoleLog.out( tmp );
					return new DefaultObjectEntryCollection( treeObject );
				}
			}
		}

	}

	public static int getFocusState()
	{
		return ( console.getNavigationController().getFocusState() );
	}

	// PropertyBookEvent
	private static PropertyBookDispatcher propertyBookDispatcher;

	/**
	 * Creates the dispatcher on first use; the same dispatcher is shared with
	 * addPropertyBookListener and removePropertyBookListener. Only INIT and SHUTDOWN actions are
	 * dispatched; other actions are dropped.
	 */
	public static void postPropertyBookEvent( PropertyBookEvent event )
	{
		if ( propertyBookDispatcher == null ) {
			propertyBookDispatcher = new PropertyBookDispatcher();
		}

		switch ( event.getAction() ) {
			case PropertyBookEvent.PROPERTYBOOK_INIT:
				propertyBookDispatcher.propertyBookInit( event );
				break;

			case PropertyBookEvent.PROPERTYBOOK_SHUTDOWN:
				propertyBookDispatcher.propertyBookShutdown( event );
				break;
		}
	}

	// ShellEvent
	private static ShellEventDispatcher shellEventDispatcher;

	/**
	 * The dispatcher is created on first use and shared with the listener methods; only
	 * SELECTION_CHANGE events reach listeners and other IDs are ignored.
	 */
	public static void postShellEvent( ShellEvent event )
	{
		if ( shellEventDispatcher == null ) {
			shellEventDispatcher = new ShellEventDispatcher();
		}

		switch( event.getID() ) {
			case ShellEvent.SELECTION_CHANGE:
				shellEventDispatcher.selectionChanged( event );
				break;
		}
	}

	/**
	 * The tree and view refresh methods in this group also refresh the search dialog's results
	 * when searchDlg is set; launchFind sets it and this class never resets it to null.
	 */
	public static void refreshEntireTree()
	{
		(console.getSnapinViewPane()).refreshTree();

		// If the search dialog is open, refresh the results.
		if (searchDlg != null)
			searchDlg.refreshResults();
	}

	/**
	 * Refreshes a single tree entry, then the search results as above.
	 */
	public static void refreshTreeEntry( ObjectEntry obj )
	{
		( console.getSnapinViewPane() ).refreshEntry( obj );

		// If the search dialog is open, refresh the results.
		if (searchDlg != null)
			searchDlg.refreshResults();
	}

	/**
	 * Refreshes the parent of the tree selection, then the search results.
	 */
	public static void refreshParentTreeSelection()
	{
		( console.getSnapinViewPane() ).refreshParentSelection();

		// If the search dialog is open, refresh the results.
		if (searchDlg != null)
			searchDlg.refreshResults();
	}

	public static void refreshCurrentTreeSelection()
	{
		( console.getSnapinViewPane() ).refreshCurrentSelection();

		// If the search dialog is open, refresh the results.
		if (searchDlg != null)
			searchDlg.refreshResults();
	}

	/**
	 * Refreshes the current view through ShellActions, then the search results.
	 */
	public static void refreshCurrentView()
	{
		( console.getShellActions() ).refreshCurrentView();

		// If the search dialog is open, refresh the results.
		if (searchDlg != null)
			searchDlg.refreshResults();
	}

	public static Locale getLocale()
	{
		// Returns the JVM default locale, not a setting kept by the shell.
		return( Locale.getDefault() );
	}

	// Popup menu methods
	public static JPopupMenu getPopupMenu( ObjectEntry[] objects )
	{
		// The array is wrapped in a DefaultObjectEntryCollection so both overloads build the menu
		// through the same ListenerManager call with the console's Shell.
		return( ListenerManager.getPopupMenu(
			new DefaultObjectEntryCollection( objects ), console.getShell() ) );
	}

	public static JPopupMenu getPopupMenu( ObjectEntryCollection oec )
	{
		return( ListenerManager.getPopupMenu( oec, console.getShell() ) );
	}

	public static JPopupMenu getViewPopupMenu( String viewName,
											   String mnemonicName )
	{
		// View popup menus are looked up by view name and mnemonic name, with no Shell passed.
		return( ListenerManager.getViewPopupMenu( viewName, mnemonicName ) );
	}

	public static void showPopupMenu( ObjectEntryCollection oec, int x, int y,
									  Component comp )
	{
		// Shows the popup for the collection at x, y relative to the given component.
		ListenerManager.showPopupMenu( oec, x, y, comp, console.getShell() );
	}

	public static void showPopupMenu( ObjectEntry[] objects, int x, int y,
					  Component component )
	{
		ListenerManager.showPopupMenu( new DefaultObjectEntryCollection( objects ), x, y, component,
									   console.getShell() );
	}

	// ObjectType Display Name and Icon methods
	public static String getDisplayName( String name, String namespaceUniqueID )
	{
		// Display names and icons are resolved by DisplayNames, either from a type name plus
		// namespace ID or from an entry.
		return( DisplayNames.getDisplayName( name, namespaceUniqueID ) );
	}

	public static String getDisplayName( ObjectEntry objectEntry )
	{
		return( DisplayNames.getDisplayName( objectEntry ) );
	}

	public static Icon getDisplayIcon( String name, String namespaceUniqueID )
	{
		return( DisplayNames.getDisplayIcon( name, namespaceUniqueID ) );
	}

	public static Icon getDisplayIcon( ObjectEntry objectEntry )
	{
		return( DisplayNames.getDisplayIcon( objectEntry ) );
	}

	// Preferences methods
	public static boolean containsObject( String key )
	{
		// Preference values live in Preferences; this group only provides the static entry points.
		return( Preferences.containsObject( key ) );
	}

	public static Object removeObject( String key )
	{
		return( Preferences.removeObject( key ) );
	}

	public static void setObject( String key, Serializable obj )
	{
		// The value must be Serializable so that Preferences can store it.
		Preferences.setObject( key, obj );
	}

	public static Object getObject( String key )
	{
		return( Preferences.getObject( key ) );
	}

	//View Management Category methods
	public static ConsoleSearchDlg searchDlg = null;

	/**
	 * Opens a property book (MPEC) for the collection using the page snapins registered for the
	 * first element's page scope. It refuses and shows a message box when the MPECObserver counter
	 * is at 7 or above, or when any entry is already open according to existsOE. Synchronized on
	 * the class, so two calls cannot build books at the same time.
	 */
	public static synchronized void showDetails( ObjectEntryCollection oec, boolean persist )
	{
		Component helpParent = getShellFrame();
		MPECObserver mpecObserver = MPECObserver.getInstance();
		// Checked before the wait cursor is set, so this early return leaves the cursor unchanged.
		if(mpecObserver.getMPECCntr() >= 7)
		{
			String title = Resources.getString("MaxPropertyBooksTitleKey");
			String message = Resources.getString("MaxPropertyBooksMessageKey");
			NMsgBox msgBox = new NMsgBox(null, title, message, 1);
			msgBox.launch();
			 return;
		}	
		ObjectEntryEnumeration en = oec.elements();
		// Stops at the first entry already being edited; no book opens even if the other entries
		// are free.
		while(en.hasMoreElements())
		{
			ObjectEntry oe = en.next();
			if(mpecObserver.existsOE(oe))
			{
				String title = Resources.getString("OEEditedTitleKey");
				String message = oe + " " + Resources.getString("OEEditedMessageKey");
				NMsgBox msgBox = new NMsgBox(null, title, message, 1);
				msgBox.launch();
				 return;
			}
		}
		
		// Only the shell frame's own cursor is changed here, not its children's, unlike setCursor.
		helpParent.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

		MPEC	mpec;
		String title = null;

		// Example: two entries give the multi-details title; one entry X gives the
		// PageHostDetailsKey text followed by X's display name; a null first element leaves that
		// suffix empty.
		if( oec.hasMultipleElements() )
			title = new String( Resources.getString("PageHostMultiDetailsKey" ));
		else
		{
			ObjectEntry oe = oec.getFirstElement();
			String entryText = "";
			if( oe != null )
				entryText = getDisplayName( oe );
			title = new String( Resources.getString( "PageHostDetailsKey" ) + entryText );
		}

		// The last constructor flag is true here and false in the overload that takes explicit
		// page snapins.
		mpec = new MPEC(getShellFrame(), title, persist, true);

		SnapinContext snapinContext = new PageSnapinContext( mpec, oec );
		// The PageSnapinContext carries both the book and the collection, so page snapins created
		// for this init context can reach both; tracking is turned off just below.
		InitSnapinInfo initContext = new InitSnapinInfo( console.getShell(),
			Shell.SNAPIN_PAGE, snapinContext );
		initContext.setTracking( false );

		// Only the first element's scope chooses the pages, so in a mixed collection the other
		// entries get the pages chosen for the first.
		Array snapins = Registry.getSnapins( SnapinScopes.page(oec.getFirstElement()), initContext );
		// The book is centered and shown only when initPages reports success; otherwise nothing is
		// displayed.
		if ( mpec.initPages( oec, snapins, console.getShell() ) )
		{
			Utilities.centerWindow( mpec );
			((Component)mpec).setVisible( true );
		}

		helpParent.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
		helpParent = null;
		mpec = null;
		title = null;
	}

	/**
	 * Same guards and title as the other overload, but uses the caller's page snapins instead of
	 * asking the registry; with null or empty pageSnapins no book opens and only the cursor is
	 * toggled.
	 */
	public static synchronized void showDetails( ObjectEntryCollection oec, PageSnapin[] pageSnapins, boolean persist )
	{
		Component helpParent = getShellFrame();
		MPECObserver mpecObserver = MPECObserver.getInstance();
		if(mpecObserver.getMPECCntr() >= 7)
		{
			String title = Resources.getString("MaxPropertyBooksTitleKey");
			String message = Resources.getString("MaxPropertyBooksMessageKey");
			NMsgBox msgBox = new NMsgBox(null, title, message, 1);
			msgBox.launch();
			 return;
		}	
		ObjectEntryEnumeration en = oec.elements();
		while(en.hasMoreElements())
		{
			ObjectEntry oe = en.next();
			if(mpecObserver.existsOE(oe))
			{
				String title = Resources.getString("OEEditedTitleKey");
				String message = oe + " " + Resources.getString("OEEditedMessageKey");
				NMsgBox msgBox = new NMsgBox(null, title, message, 1);
				msgBox.launch();
				 return;
			}
		}
		
		helpParent.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

		MPEC	mpec;
		String title = null;

		if( oec.hasMultipleElements() )
			title = new String( Resources.getString("PageHostMultiDetailsKey" ));
		else
		{
			ObjectEntry oe = oec.getFirstElement();
			String entryText = "";
			if( oe != null )
				entryText = getDisplayName( oe );
			title = new String( Resources.getString( "PageHostDetailsKey" ) + entryText );
		}

		// at least one page snapin was passed
		if ( pageSnapins != null && pageSnapins.length > 0 )
		{
			// The caller's array is copied into an Array because initPages takes that type.
			Array snapins = new Array();

			for ( int n = 0; n < pageSnapins.length; n++ )
			{
				snapins.add( pageSnapins[n] );
			}

			mpec = new MPEC(getShellFrame(), title, persist, false);
			
			if ( mpec.initPages( oec, snapins, console.getShell() ) )
			{
				Utilities.centerWindow( mpec );
				((Component)mpec).setVisible( true );
			}

			snapins = null;
			mpec = null;
		}
		helpParent.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

		helpParent = null;
		title = null;
	}

	/**
	 * Both property book listener methods create the dispatcher on demand, so removing before any
	 * add does not fail on a missing dispatcher.
	 */
	public static void addPropertyBookListener( PropertyBookListener listener )
	{
		if ( propertyBookDispatcher == null )
			propertyBookDispatcher = new PropertyBookDispatcher();

		propertyBookDispatcher.addPropertyBookEventListener( listener );
	}

	public static void removePropertyBookListener( PropertyBookListener listener )
	{
		if ( propertyBookDispatcher == null )
			propertyBookDispatcher = new PropertyBookDispatcher();

		propertyBookDispatcher.removePropertyBookEventListener( listener );
	}

	/**
	 * In debug mode the listener is also registered with ConsoleLog under the Shell label.
	 */
	public static void addShellListener( ShellListener listener )
	{
		if( ConsoleLog.isDebug() )
			ConsoleLog.addListener( "Shell", listener );

		if ( shellEventDispatcher == null )
			shellEventDispatcher = new ShellEventDispatcher();

		shellEventDispatcher.addShellEventListener( listener );
	}

	public static void removeShellListener( ShellListener listener )
	{
		if( ConsoleLog.isDebug() )
			ConsoleLog.removeListener( "Shell", listener );

		if ( shellEventDispatcher == null )
			shellEventDispatcher = new ShellEventDispatcher();

		shellEventDispatcher.removeShellEventListener( listener );
	}

	/**
	 * Returns the console itself as the JFrame; null before setConsole has run.
	 */
	public static JFrame getShellFrame()
	{
		return( console );
	}

	public static void addTreeKeyListener(  KeyListener keyListener  )
	{
		if( ConsoleLog.isDebug() )
			ConsoleLog.addListener( "Tree KeyListener", keyListener );

		// The key listener is attached to the tree pane, not to the frame.
		console.getSnapinViewPane().addKeyListener( keyListener );
	}

	public static void removeTreeKeyListener(  KeyListener keyListener  )
	{
		if( ConsoleLog.isDebug() )
			ConsoleLog.removeListener( "Tree KeyListener", keyListener );

		console.getSnapinViewPane().removeKeyListener( keyListener );
	}

	/**
	 * The view name labels the debug log entry and tells ShellActions which view gets the
	 * listener.
	 */
	public static void addViewKeyListener( KeyListener keyListener, String viewName )
	{
		if( ConsoleLog.isDebug() )
			ConsoleLog.addListener( viewName + " KeyListener", keyListener );

		ShellActions shellActions = console.getShellActions();
		shellActions.addViewKeyListener( keyListener, viewName );
	}

	public static void removeViewKeyListener( KeyListener keyListener,
											  String viewName )
	{
		if( ConsoleLog.isDebug() )
			ConsoleLog.removeListener( viewName + " KeyListener", keyListener );

		ShellActions shellActions = console.getShellActions();
		shellActions.removeViewKeyListener( keyListener, viewName );
	}

	public static Component getCurrentView()
	{
		ShellActions shellActions = console.getShellActions();
		// Returns the displayed view component from ShellActions, as opposed to the snapin
		// returned by getCurrentViewSnapin.
		return( shellActions.getCurrentView() );
	}

	public static ViewSnapin getCurrentViewSnapin()
	{
		ShellActions shellActions = console.getShellActions();
		return( shellActions.getCurrentViewSnapin() );
	}

    public static void setViewMenu( JMenu viewMenu )
	{
		console.getShellActions().setViewMenu( viewMenu );
	}

	public static void print()
	{
		// A new PrintHandler is built for the console on every call.
		PrintHandler printHandler = new PrintHandler( console );
		printHandler.print();
	}

	public static ObjectEntryEnumeration getChildContainers( ObjectEntry parent, ResultModifier resultModifier )
		throws SnapinException
	{
		// Both wrappers delegate to getChildrenHelper; the flag chooses getChildContainers over
		// getChildren on each namespace asked.
		return( getChildrenHelper( parent, resultModifier, true ) );
	}

	public static ObjectEntryEnumeration getChildren( ObjectEntry parent, ResultModifier resultModifier )
		throws SnapinException
	{
		return( getChildrenHelper( parent, resultModifier, false ) );
	}

	//
	// Create and initialize a list of all children.
	//
	// Processing Order:
	//	1  If the parent is a container, ask its own namespace for children.
	//	   A BrowserObjectEntryEnumeration from it is returned alone.
	//	2  Otherwise ask all namespaces to map the passed objectEntry into one
	//	   of their objectEntries, and ask each mapped entry for its children.
	//	3  Return a single enumeration, a composite of all found ones, or an
	//	   empty one.  If a BrowserObjectEntryEnumeration was returned by a
	//	   mapped entry, stop there and return the first collected enumeration.
	//
	public static ObjectEntryEnumeration getChildrenHelper(
		ObjectEntry 	parent,
		ResultModifier  resultModifier,
		boolean			containersOnly )

		throws SnapinException
	{
		// A null parent returns an empty enumeration at once, before the wait cursor is shown.
		if( parent == null ) {
			return( (ObjectEntryEnumeration) new EmptyObjectEntryEnumeration() );
		}

		// Holds the result; stays null when nothing usable was found and is replaced by an empty
		// enumeration at the end.
		ObjectEntryEnumeration 	browserObjectEntryEnumeration = null;

		//
		// Collects the enumerations found along the way
		//
		Array 					objectEntryEnumArray = new Array();

		try {
			// Paired with hideWaitCursor in the finally block, so the cursor is restored even when
			// a SnapinException is rethrown.
			console.showWaitCursor();

			// Cleared only when the parent's own namespace returns a
			// BrowserObjectEntryEnumeration; in that case the map snapins are never asked.
			boolean checkContextDependentNamespaceSnapins = true;

			//
			// If the object itself is a container, let its own namespace
			// create the enumeration of children.
			//
			if ( parent.getObjectType().isContainer() ) {
				try {
					if( containersOnly ) {
						browserObjectEntryEnumeration =
							parent.getNamespace().getChildContainers( parent,
								resultModifier );
					} else {
						browserObjectEntryEnumeration =
							parent.getNamespace().getChildren( parent,
								resultModifier );
					}
				}
				catch ( Exception e ) {
					// A SnapinException goes back to the caller; any other exception is logged and
					// treated as no children from this namespace.
					if ( e instanceof SnapinException ) {
						throw (SnapinException)e;
					}

					String method = containersOnly
									? "getChildContainers"
									: "getChildren";
					ConsoleLog.out(
						"Exception in ShellStubs." + method +
						" while getting children - " + e );
					browserObjectEntryEnumeration = null;

					ConsoleLog.reportSnapinError( e );
				}

				// A BrowserObjectEntryEnumeration is used alone; anything
				// else is collected and the mapped namespaces are asked too.
				if ( ! ( browserObjectEntryEnumeration instanceof
						 BrowserObjectEntryEnumeration ) ) {
					if ( browserObjectEntryEnumeration != null ) {
						objectEntryEnumArray.add( browserObjectEntryEnumeration );
					}
				}
				else {
					// The browser enumeration is kept in browserObjectEntryEnumeration and
					// returned alone.
					checkContextDependentNamespaceSnapins = false;
				}
			}


			if ( checkContextDependentNamespaceSnapins ) {

				// Runs for non-containers and for containers whose own enumeration was not a
				// browser one, so a container can also get children from entries mapped into other
				// namespaces.
				ObjectEntry[] importedObjectEntries = mapObjectEntry( parent );

				boolean alreadyHaveBrowserEnum = false;
				if ( importedObjectEntries.length > 0 ) {
					ObjectEntryEnumeration 	chainedObjectEntryEnumeration = null;

					// Each mapped entry is asked through its own namespace, with the same
					// resultModifier and containersOnly choice as the parent.
					for ( int i = 0; i < importedObjectEntries.length; i++ ) {
						try {
							if( containersOnly ) {
								chainedObjectEntryEnumeration =
									( importedObjectEntries[ i ].getNamespace().
									  getChildContainers( importedObjectEntries[ i ],
									resultModifier ) );
							}
							else {
								chainedObjectEntryEnumeration =
									( importedObjectEntries[ i ].getNamespace().
									  getChildren( importedObjectEntries[ i ],
									resultModifier ) );
							}
						}
						catch ( Exception e ) {
							if ( e instanceof SnapinException ) {
								throw (SnapinException)e;
							}
							chainedObjectEntryEnumeration = null;

							ConsoleLog.reportSnapinError( e );
						}

						// A null or failed result is skipped so that one namespace does not stop
						// the others from being asked.
						if ( chainedObjectEntryEnumeration == null ) {
							continue;
						}

						objectEntryEnumArray.add( chainedObjectEntryEnumeration );

						// Example: if the parent's own enumeration P was collected and mapped
						// entry 2 then returns browser enumeration B, the loop stops and P, at
						// index 0, becomes the result, as the method header states.
						if ( chainedObjectEntryEnumeration instanceof
							 BrowserObjectEntryEnumeration ) {
							alreadyHaveBrowserEnum = true;
							break;
						}
					}
				}

				if ( alreadyHaveBrowserEnum ) {
					browserObjectEntryEnumeration =
						(ObjectEntryEnumeration)objectEntryEnumArray.at( 0 );
				}
				else if ( objectEntryEnumArray.size() == 0 ) {
					// No enumerations found, an empty one is returned below
					browserObjectEntryEnumeration = null;
				}
				else {
					// Example: a single collected enumeration is returned as is; three are wrapped
					// in one CompositeEnumeration in the order they were collected.
					if ( objectEntryEnumArray.size() == 1 ) {
						browserObjectEntryEnumeration =
							(ObjectEntryEnumeration)objectEntryEnumArray.at( 0 );
					}
					else {
						CompositeEnumeration compositeEnumeration =
							new CompositeEnumeration();

						for ( int i = 0; i < objectEntryEnumArray.size(); i++ ) {
							compositeEnumeration.addEnumeration( (ObjectEntryEnumeration)objectEntryEnumArray.at( i ) );
						}
						browserObjectEntryEnumeration = compositeEnumeration;
					}
				}
			} // Done processing context dependent namespaces
		} // Done processing all Namespaces
		finally {
			console.hideWaitCursor();
		}

		//
		// Never return null to the caller.
		//
		if ( browserObjectEntryEnumeration == null ) {
			// Every path that reaches here without a result gets an empty enumeration, so this
			// method does not return null.
			browserObjectEntryEnumeration = new EmptyObjectEntryEnumeration();
		}

		return( browserObjectEntryEnumeration );
	}

	/**
	 * A SnapinException is handled by Utilities.handleException and turned into an empty array;
	 * runtime exceptions still propagate.
	 */
	public static ObjectType[] getObjectTypes( ObjectEntry objectEntry )
	{
		ObjectType[]	objectTypes;
		try
		{
			objectTypes = objectEntry.getObjectType().getNamespace().
						  getObjectTypes( objectEntry );
		}
		catch ( SnapinException se )
		{
			Utilities.handleException( se );
			objectTypes = new ObjectType[ 0 ];
		}
		return( objectTypes );
	}

	public static void exit( int exitCode )
	{
		// The console is shut down before System.exit, so shutdown work finishes before the JVM
		// stops; this method does not return.
		console.shutdown();
		System.exit( exitCode );
	}

	/**
	 * An entry counts as a container if its type says so, or otherwise if Registry.checkSnapins
	 * returns true for its map scope, because mapped entries can supply children through
	 * getChildrenHelper.
	 */
	public static boolean isContainer( ObjectEntry objectEntry )
	{
		boolean entryIsContainer = false;

		//
		// Ask the namespace if this object can be considered a container.  If
		// it is a container we are done.
		//
		if ( objectEntry.getObjectType().isContainer() ) {
			entryIsContainer = true;
		}

		else {
			//
			// This ObjectEntry is not a container according to its namespace,
			// check whether any snapin maps the ObjectEntry to another one:
			//
			MapObjectEntrySnapinContext snapinContext =
				new MapObjectEntrySnapinContext( objectEntry );
			// Unlike mapObjectEntry, this init context carries the entry itself in a
			// MapObjectEntrySnapinContext.
			InitSnapinInfo initContext =
				new InitSnapinInfo( MainShell.getInstance(),
									Shell.SNAPIN_MAP_OBJECTENTRY, snapinContext );

			entryIsContainer =
				Registry.checkSnapins( SnapinScopes.mapObjectEntry( objectEntry ),
									   initContext );
		}

		return entryIsContainer;
	}

	//---------------------------------------------------------------------
	/**
	 * Gets the default item in the popup menu for this ObjectEntry and
	 * executes it.
	 *
	 * @return false if there is no default menu item
	 */
	public static boolean executeDefaultPopupMenuItemAction( ObjectEntry
															 objectEntry )
	{
		// Initialize a collection with just the passed entry:
		DefaultObjectEntryCollection oec =
			new DefaultObjectEntryCollection( new ObjectEntry[]
										  { objectEntry } );

		// Get the default item of the popup menu associated with the passed oec:
		AbstractButton ab =
			ListenerManager.getDefaultMenuItem(
				ListenerManager.getPopupMenu( oec, console.getShell() ) );

		// If the menu item was not obtained we are done:
		if ( ab == null ) {
			return false;
		}

		// Perform the action associated with the default menu item:
		ab.doClick();

		return true;

	}

	/**
	 * Opens a book with the page snapins registered under the GenericConfiguration namespace
	 * scope, an empty entry collection and no init context; the title is a fixed English string,
	 * not a resource.
	 */
	static public void launchConfigurator()
	{
		MPEC mpec = null;

		Component helpParent = getShellFrame();
		helpParent.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

		String title = new String( "Configuration Properties" );

		Array snapins = Registry.getSnapins
						( new NamespaceScope(Shell.SNAPIN_PAGE,
											 "GenericConfiguration"), // namespace
						  null ); // initContext

		mpec = new MPEC(getShellFrame(), title, false, false);

		// The cast to Dialog relies on MPEC being a Dialog; the book is shown only if initPages
		// succeeds.
		if ( mpec.initPages( new DefaultObjectEntryCollection(new ObjectEntry[0]), snapins, console.getShell() ) )
		{
			Utilities.centerWindow( mpec );
			((Dialog)mpec).show();
		}
		helpParent.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
	}

	/**
	 * Works like launchConfigurator, but the pages come from the preference scope.
	 */
	static public void launchPreferences()
	{
		MPEC mpec = null;

		Component helpParent = getShellFrame();
		helpParent.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

		String title = new String( "Preferences" );

		Array snapins = Registry.getSnapins
						( new PreferenceScope(), // scope
						  null ); // initContext

		mpec = new MPEC(getShellFrame(), title, false, false);

		if ( mpec.initPages( new DefaultObjectEntryCollection(new ObjectEntry[0]), snapins, console.getShell() ) )
		{
			Utilities.centerWindow( mpec );
			((Dialog)mpec).show();
		}
		helpParent.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
	}

	//
	// Snapin registry:
	//
	static public Snapin[] loadSnapins( Scope[] scopes )
	{
		// Loads snapins with no init context; the overload below supplies one of the dynamic
		// snapin type with tracking turned off.
		return (Snapin[])
			Utilities.jglArrayToArray(
			Registry.getSnapins( scopes, null ), Snapin.class );
	}

	static public Snapin[] loadSnapins( Scope[] scopes,
										SnapinContext snapinContext )
	{
		// Create an initialization context for the dynamic snapins:
		InitSnapinInfo initContext = new InitSnapinInfo(MainShell.getInstance(), Shell.SNAPIN_DYNAMIC, snapinContext );
		initContext.setTracking( false );

		return (Snapin[])
			Utilities.jglArrayToArray(
				Registry.getSnapins( scopes, initContext ), Snapin.class );
	}

	static public Snapin[] loadPageSnapins( ObjectEntry target )
	{
		// Uses the same page scope that showDetails uses for its first element.
		return loadSnapins( SnapinScopes.page( target ) );
	}

	static public boolean checkSnapins( Scope scope )
	{
		return( Registry.checkSnapins( scope ) );
	}

	//
	// Get methods for ObjectEntry objects:
	//
	public static NamespaceSnapin getNamespaceSnapin( ObjectEntry objectEntry )
	{
		// These getters reach through the entry's object type, so a null entry, type or namespace
		// throws NullPointerException.
		return objectEntry.getObjectType().getNamespace();
	}

	public static String getNamespaceUniqueID( ObjectEntry objectEntry )
	{
		return objectEntry.getObjectType().getNamespace().getUniqueID();
	}

	public static String getObjectTypeName( ObjectEntry objectEntry )
	{
		return objectEntry.getObjectType().getName();
	}

	//
	// Persistence stubs:
	//
	private static PersistenceSnapin persistenceSnapin()
	{
		// Looked up from Preferences on each call rather than cached in this class.
		return( Preferences.getPersistenceSnapin() );
	}

	/**
	 * Errors from the persistence snapin are reported through ConsoleLog and not rethrown, so
	 * callers of the persistence methods get no failure signal.
	 */
	public static void saveProperties()
	{
		PersistenceSnapin persistenceSnapin = persistenceSnapin();
		try
		{
			persistenceSnapin.save();
		}
		catch ( Exception persistSave )
		{
			 ConsoleLog.reportSnapinError( persistSave );
		}
	}

	public static void setProperty( String property, String value )
	{
		PersistenceSnapin persistenceSnapin = persistenceSnapin();
		try
		{
			persistenceSnapin.setProperty( property, value );
		}
		catch ( Exception persistSetProperty )
		{
			ConsoleLog.reportSnapinError( persistSetProperty );
		}
	}

	/**
	 * Returns null when the lookup throws, which a caller cannot tell apart from a missing
	 * property.
	 */
	public static String getProperty( String property )
	{
		PersistenceSnapin persistenceSnapin = persistenceSnapin();
		String value = null;
		try
		{
			value = persistenceSnapin.getProperty( property );
		}
		catch ( Exception persistGetProperty )
		{
			ConsoleLog.reportSnapinError( persistGetProperty );
		}
		return( value );
	}

	public static void removeProperty( String property )
	{
		PersistenceSnapin persistenceSnapin = persistenceSnapin();
		try
		{
			persistenceSnapin.removeProperty( property );
		}
		catch ( Exception persistRemoveProperty )
		{
			 ConsoleLog.reportSnapinError( persistRemoveProperty );
		}
	}

	public static boolean doesTreeHaveFocus()
	{
		// Answers from console.canNavigate rather than from the navigation controller's focus
		// state used by getFocusState.
		return( console.canNavigate() );
	}

	/**
	 * Adds the entry to the shell namespace's root list and then refreshes the whole tree, which
	 * also refreshes the search dialog when searchDlg is set.
	 */
	public static void addObjectEntryToTreeRoot( ObjectEntry rootObjectEntry, boolean disabled )
	{
		ShellNamespace ns = ShellNamespace.getShellNamespace();
		ns.addEntry( rootObjectEntry, disabled );
		// Now let the tree refresh itself
		refreshEntireTree();
	}

	/**
	 * Removes the root entry, then refreshes the whole tree in the same way.
	 */
	public static void removeObjectEntryFromTreeRoot( ObjectEntry rootObjectEntry )
	{
		ShellNamespace ns = ShellNamespace.getShellNamespace();
		ns.removeEntry( rootObjectEntry );
		// Now let the tree refresh itself
		refreshEntireTree();
	}

	public static ObjectEntry[] getRootTreeList()
	{
		ShellNamespace ns = ShellNamespace.getShellNamespace();
		return ns.toEntryArray();
	}

	/**
	 * Copies the shell namespace's snapin list into an array; a null list gives an empty array.
	 */
	public static NamespaceSnapin[] getAllNamespaceSnapins()
	{
		Array l = ShellNamespace.getNamespaceSnapins();

		if ( l == null )
			return new NamespaceSnapin[0];

		NamespaceSnapin[] allSnapins = new NamespaceSnapin[l.size() ];

		for ( int index = 0; index < l.size(); index++ )
		{
			NamespaceSnapin ns = (NamespaceSnapin)l.at( index );
			allSnapins[index] = ns;
		}

		return( allSnapins );
	}

	/**
	 * The body is empty, so a call returns at once with no effect.
	 */
	public static void launchHelpIndex()
	{
	}

	/**
	 * Linear search by unique ID that returns the first match, or null when the list is null or
	 * nothing matches; a snapin whose ID is null would throw on equals.
	 */
	public static NamespaceSnapin getNamespaceSnapin( String uniqueNamespaceID )
	{
		NamespaceSnapin namespaceSnapin = null;

		Array allSnapins = ShellNamespace.getNamespaceSnapins();

		if ( allSnapins == null )
			return null;

		for ( int i = 0; i < allSnapins.size(); i++ )
		{
			NamespaceSnapin ns = (NamespaceSnapin)allSnapins.at( i );

			if ( (ns.getUniqueID()).equals(uniqueNamespaceID) )
			{
				namespaceSnapin = ns;
				break;
			}
		}
		return( namespaceSnapin );
	}

	public static void addTranslatedStringResourceBundle( String bundleName, String platform )
	{
		// Resource bundles and image directories are registered per platform with
		// TranslationResources and later read by getTranslatedString and getIcon.
		TranslationResources.addResBundle( bundleName, platform );
	}

	public static void addImagePoolDirectory( String imageDirectory, String platform )
	{
		TranslationResources.addImageDir( imageDirectory, platform );
	}

	public static String getTranslatedString( String key, String locale )
	{
		return( TranslationResources.getTranslatedString( key, locale ) );
	}

	public static Icon getIcon( String path, String imageDirectory )
	{
		return( TranslationResources.getIcon( path, imageDirectory ) );
	}

	public static void setAsRoot( ObjectEntry objectEntry )
	{
		// A null entry is ignored, so the tree is not re-rooted to nothing.
		if ( objectEntry != null )
			(console.getSnapinViewPane()).reRoot( objectEntry );
	}

	public static void setCurrentSelectionAsRoot()
	{
		// Prefers the first current selection, which depends on focus as getCurrentSelections
		// shows, and falls back to the tree selection only when that collection is empty.
		ObjectEntry objectEntry = null;
		ObjectEntryCollection oec = getCurrentSelections();

		if ( oec.hasNoElements() == false )
			objectEntry = oec.getFirstElement();
		else
			objectEntry = getTreeSelection();

		if ( objectEntry != null )
			(console.getSnapinViewPane()).reRoot( objectEntry );
	}

	public static void setMyWorldAsRoot()
	{
	   (console.getSnapinViewPane()).setMyWorldAsRoot();
	}

	/**
	 * Moves the tree root up one level through hoist on the tree pane.
	 */
	public static void goUpOneLevel()
	{
	   (console.getSnapinViewPane()).hoist();
	}

	public static boolean isTreeReRooted()
	{
		return (console.getSnapinViewPane()).isRooted();
	}

	//
	// Launch the search dialog for the current tree selection.
	//
	public static void launchFind( Object parentObject )
	{
		// Needs a tree selection; without one no dialog opens. Result modifier snapins are looked
		// up from the narrowest scope first: namespace plus type for non-containers, the whole
		// namespace for containers, then the global scope when none are found.
		Shell shell = console.getShell();

		ObjectEntry objectEntry = shell.getTreeSelection();
		if ( objectEntry == null )
			return;
		String namespaceUniqueID = objectEntry.getNamespaceUniqueID();

		// Determine a proper Result Modifier Snapin to display to the user
		Snapin[] snapins = null;

		// A non-container object is selected, look for result modifier
		// snapins registered for its namespace and object type
		if ( objectEntry.getObjectType().isContainer() == false )
		{
			String objectType = objectEntry.getObjectType().getName();

			snapins =
				shell.loadSnapins(
					new NamespaceTypeScope (
						Shell.SNAPIN_RESULTMODIFIER,
						namespaceUniqueID, objectType) );
		}
		else
		{
			// This is a container, so create a namespace wide scope and
			// ask the Registry whether any result modifiers exist.
			snapins =
				shell.loadSnapins(
					new NamespaceScope(
						Shell.SNAPIN_RESULTMODIFIER, namespaceUniqueID
						) );
		}

		// Check to see if any namespaces have registered result
		// modifiers.
		if ( snapins.length < 1 )
		{
			// If there are none, check to see if any
			// global resultmodifiers exist.
			snapins = shell.loadSnapins(
				new GlobalScope( Shell.SNAPIN_RESULTMODIFIER ) );
		}
		// Show the dialog if a result modifier exists; otherwise, return
		if ( snapins.length > 0 )
		{
			// Kept in the static field so the refresh methods can refresh its results; only the
			// first snapin found is used, and the cast requires it to implement
			// ResultModifierSnapin.
			searchDlg = new ConsoleSearchDlg(
				objectEntry,
				shell,
				shell.getShellFrame(),
				(ResultModifierSnapin)snapins[0],
				parentObject );

			searchDlg.setVisible( true );
		}
	}

	//
	// Launch the filter dialog for the current tree selection.
	//
	public static void launchFilter( Object parentObject )
	{
		// Uses the same snapin lookup as launchFind, but the filter dialog is kept only in a local
		// variable, so the refresh methods do not reach it.
		Shell shell = console.getShell();

		ObjectEntry objectEntry = shell.getTreeSelection();
		if ( objectEntry == null )
			return;
		String namespaceUniqueID = objectEntry.getNamespaceUniqueID();

		// Determine a proper Result Modifier Snapin to display to the user
		Snapin[] snapins = null;

		// A non-container object is selected, look for result modifier
		// snapins registered for its namespace and object type
		if ( objectEntry.getObjectType().isContainer() == false )
		{
			String objectType = objectEntry.getObjectType().getName();

			snapins =
				shell.loadSnapins(
					new NamespaceTypeScope (
						Shell.SNAPIN_RESULTMODIFIER,
						namespaceUniqueID, objectType) );
		}
		else
		{
			// This is a container, so create a namespace wide scope and
			// ask the Registry whether any result modifiers exist.
			snapins =
				shell.loadSnapins(
					new NamespaceScope(
						Shell.SNAPIN_RESULTMODIFIER, namespaceUniqueID
						) );
		}

		// Check to see if any namespaces have registered result
		// modifiers.
		if ( snapins.length < 1 )
		{
			// If there are none, check to see if any
			// global resultmodifiers exist.
			snapins = shell.loadSnapins(
				new GlobalScope( Shell.SNAPIN_RESULTMODIFIER ) );
		}
		// Show the dialog if a result modifier exists; otherwise, return
		if ( snapins.length > 0 )
		{
			ConsoleFilterDlg filterDlg = new ConsoleFilterDlg(
				objectEntry,
				shell,
				shell.getShellFrame(),
				(ResultModifierSnapin)snapins[0],
				parentObject );

			filterDlg.setVisible( true );
		}
	}

	//
	// Search result modifiers, keyed by "namespaceUniqueID::objectTypeName"
	//
	private static Hashtable searchResultModifiers =
		new Hashtable();

	/**
	 * Null or blank type names or namespace IDs are ignored; a null modifier removes the entry and
	 * a non-null one replaces it. Example: type User in namespace ns1 uses the key ns1::User.
	 */
	public static void setSearchResultModifier(
		String objectTypeName,
		String namespaceUniqueID,
		ResultModifier resultModifier )
	{
		if (( objectTypeName == null) ||
			( objectTypeName.trim().length() == 0 ) ||
			( namespaceUniqueID == null ) ||
			( namespaceUniqueID.trim().length() == 0 ))
		{
			return;
		}

		if ( resultModifier == null )
		{
			//remove
			searchResultModifiers.remove(
				new StringBuffer().append( namespaceUniqueID )
					.append( "::" )
					.append( objectTypeName )
					.toString() );
		}
		else
		{
			//replace
			searchResultModifiers.put(
				new StringBuffer().append( namespaceUniqueID )
					.append( "::" )
					.append( objectTypeName )
					.toString(),
				resultModifier );
		}
	}

	//
	// Filter result modifiers, keyed by "namespaceUniqueID::objectTypeName"
	//
	private static Hashtable filterResultModifiers =
		new Hashtable();

	/**
	 * Same rules and key format as setSearchResultModifier, applied to the filter table.
	 */
	public static void setFilterResultModifier(
		String objectTypeName,
		String namespaceUniqueID,
		ResultModifier resultModifier )
	{
		if (( objectTypeName == null) ||
			( objectTypeName.trim().length() == 0 ) ||
			( namespaceUniqueID == null ) ||
			( namespaceUniqueID.trim().length() == 0 ))
		{
			return;
		}

		if ( resultModifier == null )
		{
			//remove
			filterResultModifiers.remove(
				new StringBuffer().append( namespaceUniqueID )
					.append( "::" )
					.append( objectTypeName )
					.toString() );
		}
		else
		{
			//replace
			filterResultModifiers.put(
				new StringBuffer().append( namespaceUniqueID )
					.append( "::" )
					.append( objectTypeName )
					.toString(),
				resultModifier );
		}
	}

	/**
	 * No validation here: a null argument is appended as the text null, so a null type in
	 * namespace ns1 looks up ns1::null, a key the setter never stores, and the result is null.
	 */
	public static ResultModifier getSearchResultModifier(
		String objectTypeName,
		String namespaceUniqueID )
	{
		ResultModifier resultModifier =
			(ResultModifier)searchResultModifiers.get(
			new StringBuffer().append( namespaceUniqueID )
				.append( "::" )
				.append( objectTypeName )
				.toString() );

		return( resultModifier );
	}

	/**
	 * Same key building and null handling as getSearchResultModifier, applied to the filter table.
	 */
	public static ResultModifier getFilterResultModifier(
		String objectTypeName,
		String namespaceUniqueID )
	{
		ResultModifier resultModifier =
			(ResultModifier)filterResultModifiers.get(
			new StringBuffer().append( namespaceUniqueID )
				.append( "::" )
				.append( objectTypeName )
				.toString() );

		return( resultModifier );
	}

	public static void replaceTreeEntry(
		ObjectEntry originalEntry, ObjectEntry replacementEntry )
	{
		// Swaps the entry in the tree pane; no search dialog refresh follows, unlike the refresh
		// methods.
		console.getSnapinViewPane().replaceEntry(
			originalEntry, replacementEntry );
	}

	public static void handleSnapinException( SnapinException snapinException )
	{
		// Passes the exception to Utilities.handleException, the same handler used by
		// getObjectTypes.
		Utilities.handleException( snapinException );
	}

	static ShellTree getTree()
	{
		// Package-private access to the tree pane for other shell classes.
		return( console.getSnapinViewPane() );
	}

	public static Cursor getCursor()
	{
		// Reads only the frame's cursor, while setCursor applies the cursor to every descendant.
		return( console.getCursor() );
	}

	public static void setCursor( Cursor cursor )
	{
		ShellStubs.setCursorRecursive( console, cursor );
	}

    public static void refreshGUISnapins()
    {
        // Refreshes the GUI snapins with a null first argument and the focus-dependent current
        // selections.
        console.getShellActions().refreshSnapins( null,
                ShellStubs.getCurrentSelections() );
    }

	//
	// Sets the cursor on the container and all of its descendants.
	//
	private static void setCursorRecursive(
		Container container, Cursor cursor )
	{
		// Example: for frame, panel, button, all three get the cursor; a nested container is set
		// twice, once as a child in the loop and once on entering its own recursive call.
		container.setCursor( cursor );
		Component[] children = container.getComponents();
		for ( int i = 0; i < children.length; i++ )
		{
			children[i].setCursor( cursor );
			if ( children[i] instanceof Container )
				setCursorRecursive( (Container)(children[i]), cursor );
		}
	}

	//
	// The View menu of the shell, for use within this package
	//
	static JMenu getViewMenu()
	{
		// Package-private access to the View menu kept by ShellActions, the same menu that
		// setViewMenu replaces.
		return( console.getShellActions().getViewMenu() );
	}
}
