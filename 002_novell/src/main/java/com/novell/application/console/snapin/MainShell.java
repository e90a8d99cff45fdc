package com.novell.application.console.snapin;

import com.novell.application.console.shell.D;
import com.novell.application.console.shell.ShellStubs;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.objectspace.jgl.Array;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * Shell operations are forwarded to ShellStubs. The exception is Snapin and vetoable Snapin
 * listener bookkeeping, which is held here in two tables keyed by event name.
 */
public final class MainShell implements Shell 
{
	/**
	 * Created when the class is initialized. Instance field initializers run inside the
	 * constructor, so both listener tables exist before any method is called, even though they are
	 * declared after it.
	 */
	private static MainShell sharedInstance = new MainShell();
	
	/**
	 * Private so that getInstance always returns this single shared instance.
	 */
	private MainShell() {}	

	/** Stores the SnapinListeners for Snapins, keyed by event */
	private Hashtable snapinListeners = new Hashtable();
	/** Stores the VetoableSnapinListeners for Snapins, keyed by event */
	private Hashtable vetoableSnapinListeners = new Hashtable();

	/**
	 * Callers receive the Shell interface, not the concrete class.
	 */
	public final static Shell getInstance()
	{
		return sharedInstance;
	}
	
	/**
	 * Sends an StartHelpUpdate signal to the user's browser instance.
	 */
	public void synchronizeHelp()
	{
		ShellStubs.synchronizeHelp();
	}

	/**
	 * Gets the appropriate HREF of the Snapin's help location.
	 * @param helpID the anchor name of the location in the help file.
	 * @return the HREF URL of the ANCHOR in the locale specific help file.
	 */
	public String getHelpPath(String helpID)
	{
		return ShellStubs.getHelpPath(helpID);
	}

	/** 
	* Launches a modal dialog that will display the message specified.
	* The modal dialog has an OK and CANCEL button. If the CANCEL is 
	* pressed, JOptionPane.CANCEL_OPTION is returned.  If the OK button
	* is pressed, JOptionPane.OK_OPTION is returned.
	* @param title	A <code>String</code> which contains the <em>title</em>
	*	 of the message box
	* @param message A <code>String</code> which contains the <em>message</em>
	*	of the message box.
	* @param messageType An <code>int</code> which identifies the message style.
	* @return An <code>int</code> identifying the button pressed by the user.
	*	Return values are: <code>JOptionPane.OK_OPTION</code> for OK,
	*	<code>JOptionPane.CANCEL_OPTION</code> for CANCEL.
	* @see JOptionPane
	*/
	public int launchMsgBox(String title, String message, int messageType)
	{
		// This overload passes no help anchor.
		return ShellStubs.launchMsgBox(title, message, messageType, null);
	}

	/** 
	* Launches a modal dialog that will display the message specified.
	* The modal dialog has an OK and CANCEL button. If the CANCEL is 
	* pressed, JOptionPane.CANCEL_OPTION is returned if the OK button
	* is pressed, JOptionPane.OK_OPTION is returned.
	* @param title A <code>String</code> which contains the <em>title</em>
	*	 of the message box
	* @param message A <code>String</code> which contains the <em>message</em>
	*	of the message box.
	* @param messageType An <code>int</code> which identifies the message style.
	* @param anchorName The anchor in the HTML help file that corresponds to the 
	*			topic which can display help on. 
	* @param helpFileName The file name of the help file that corresponds to the 
	*			topic which can display help on. 
	* @return An <code>int</code> identifying the button pressed by the user.
	*	Return values are: <code>JOptionPane.OK_OPTION</code> for OK,
	*	<code>JOptionPane.CANCEL_OPTION</code> for CANCEL.
	* @see JOptionPane
	*/
	public int launchMsgBox(String title, String message,int messageType, String anchorName, String helpFileName)
	{
		return ShellStubs.launchMsgBox(title, message, messageType, anchorName, helpFileName);
	}

	/** 
	* Launches a modal dialog that will display the message specified.
	* The modal dialog has an OK and CANCEL button. If the CANCEL is 
	* pressed, JOptionPane.CANCEL_OPTION is returned if the OK button
	* is pressed, JOptionPane.OK_OPTION is returned.
	* @param title A <code>String</code> which contains the <em>title</em>
	*	 of the message box
	* @param message A <code>String</code> which contains the <em>message</em>
	*	of the message box.
	* @param messageType An <code>int</code> which identifies the message style.
	* @param anchorName The anchor in the HTML help file that corresponds to the 
	*			topic which can display help on. 
	* @return An <code>int</code> identifying the button pressed by the user.
	*	Return values are: <code>JOptionPane.OK_OPTION</code> for OK,
	*	<code>JOptionPane.CANCEL_OPTION</code> for CANCEL.
	* @see JOptionPane
	*/
	public int launchMsgBox(String title, String message,int messageType, String anchorName)
	{
		return ShellStubs.launchMsgBox(title, message, messageType, anchorName);
	}
	
	/**
	 * Launches a modal dialog that contains the extended Snapin error Message of a SnapinException
	 * that was thrown by the ExtendedSnapin or the NamespaceSnapin.
	 *
	 * @param snapinException the SnapinException to display to the Shell user
	 * @return the option pressed by the user in the dialog.
	 */
	public int launchMsgBox(SnapinException snapinException)
	{
		return ShellStubs.launchMsgBox(snapinException);
	}

	public boolean helpExists(String helpFileName, String anchorName)
	{
		return ShellStubs.helpExists(helpFileName, anchorName);
	}
	
	/**
	 * Launches the default browser and loads the page located at the ANCHOR helpID.
	 * @param helpID the name of the help ANCHOR in a helpfile.
	 * @param helpIndexFile the help index file.
	 * @see #getHelpPath
	 */
	public void launchHelp(String helpID, String helpIndexFile)
	{
		ShellStubs.launchHelp(helpID, helpIndexFile);
	}
	
	public void launchHelp(String helpID)
	{
		ShellStubs.launchHelp(helpID);
	}

	public void launchHelpContents(String helpID, String helpIndexFile)
	{
		ShellStubs.launchHelpContents(helpID, helpIndexFile);
	}
	
	public void launchHelpContents(String helpIndexFile)
	{
		ShellStubs.launchHelpContents(helpIndexFile);
	}
		
	public NamespaceSnapin getTreeSelectionNamespace()
	{
		return ShellStubs.getTreeSelectionNamespace();
	}

	/**
	 * Gets the currently selected ObjectEntry in the tree.
	 * @return the current ObjectEntry that is selected in the Namespaces tree.
	 * @see #setTreeSelection
	 */
	public ObjectEntry getTreeSelection()
	{
		return ShellStubs.getTreeSelection();
	}

	public ObjectEntryCollection getViewSelections()
	{
		return ShellStubs.getViewSelections();
	}
		
	/**
	 * Gets the currently selected object entries in the active view.
	 * The objects that were selected in this view change depending on
	 * the view that is currently being displayed.
	 *
	 * @return the ObjectEntries that are currently selected in the view
	 *        or null if there are none.
	 * @see #setViewSelections
	 */
	public ObjectEntryCollection getCurrentSelections()
	{
		return ShellStubs.getCurrentSelections();
	}
	
	/**
	 * Gets the current focus state of Application Console. In order to determine the correct
	 * target for an action the focus is needed. Action.NOFOCUS, Action.VIEWFOCUS or Action.NAVIGATORFOCUS
	 * can be returned.
	 * @return the focus state of Application Console (NOFOCUS, VIEWFOCUS, NAVIGATORFOCUS).
	 */
	public int getFocusState() 
	{
		return ShellStubs.getFocusState();
	}
	
	public void refreshEntireTree()
	{
		ShellStubs.refreshEntireTree();
	}

	public void refreshTreeEntry(ObjectEntry treeEntry)
	{
		ShellStubs.refreshTreeEntry(treeEntry);
	}

	public void refreshCurrentView()
	{
		ShellStubs.refreshCurrentView();
	}
	
	/**
	 * Refreshes the parent of the current tree selection.
	 * @see Shell#refreshCurrentView
	 * @see Shell#refreshCurrentTreeSelection
	 */
	public void refreshParentTreeSelection()
	{
		ShellStubs.refreshParentTreeSelection();
	}
	
	/**
	 * Refreshes the current tree selection.
	 * @see Shell#refreshCurrentView
	 * @see Shell#refreshParentTreeSelection
	 */
	public void refreshCurrentTreeSelection()
	{
		ShellStubs.refreshCurrentTreeSelection();
	}

	/** Posts a Shell event to the shell */
	public void postShellEvent(ShellEvent event)
	{
		ShellStubs.postShellEvent(event);
	}

	/** Posts a PropertyBook event to the shell */
	public void postPropertyBookEvent(PropertyBookEvent event)
	{
		ShellStubs.postPropertyBookEvent(event);
	}

	/**
	 * Gets the active locale of Application Console.
	 */
	public Locale getLocale()
	{
		return ShellStubs.getLocale();
	}
	
	/**
	 * Gets the JPopupMenu for the given object entries.
	 * @param objectEntries the ObjectEntries for which the pop-up menu is requested.
	 */
	public JPopupMenu getPopupMenu(ObjectEntry[] objectEntries)
	{
		return ShellStubs.getPopupMenu(objectEntries);
	}
	
	/**
	 * Gets the JPopupMenu for the given object entries.
	 * @param objectEntries the ObjectEntries for which the pop-up menu is requested.
	 */
	public JPopupMenu getPopupMenu(ObjectEntryCollection objectEntries)
	{
		return ShellStubs.getPopupMenu(objectEntries);
	}

	/**
	 * Gets the JPopupMenu for the view background.
	 * @param nameSpace the namespace of the view.
	 * @param viewName the name of the view.
	 */
	public JPopupMenu getViewPopupMenu(String nameSpace, String viewName)
	{
		return ShellStubs.getViewPopupMenu(nameSpace, viewName);
	}

	/**
	 * Gets the icon associated with the key of an entry.
	 * @param namespaceName the name of the namespace in which the key resides.
	 * @param key the key of the ObjectEntry.
	 * @return the associated icon for the given key.
	 * @see #getDisplayIcon(ObjectEntry)
	 */
	public Icon getDisplayIcon(String namespaceName, String key)
	{
		return ShellStubs.getDisplayIcon(namespaceName, key);
	}

	/**
	 * Gets the icon associated with an entry.
	 * @param objectEntry the ObjectEntry for which the caller wants the icon.
	 * @return the associated icon for the given entry.
	 * @see #getDisplayIcon(String, String)
	 */
	public Icon getDisplayIcon(ObjectEntry objectEntry)
	{
		return ShellStubs.getDisplayIcon(objectEntry);
	}

	/**
	 * Determines if the object keyed by the input key is registered with the shell.
	 * @param key The unique key of the object for which to search.
	 * @return true if the shell contains the key, in other words something was added
	 *           with the identifer key.
	 */
	public boolean containsObject(String key)
	{
		return ShellStubs.containsObject(key);
	}

	/**
	 * Removes the object registered with the shell.
	 * @param key The key of the object to remove.
	 * @return the object associated with key
	 */
	public Object removeObject(String key)
	{
		return ShellStubs.removeObject(key);
	}

	/**
	 * Registers an object with the shell.
	 * @param key The key for the object, used as an identifer.
	 * @param object The unique generic object to save with the Shell.
	 * @see #getObject
	 */
	public void setObject(String key, Serializable object)
	{
		ShellStubs.setObject(key, object);
	}

	/**
	 * Gets an object from the shell's global object store.
	 * @param key The key of the object to retrieve (the key used to set the object.)
	 * @return The object stored in the shell with the given key.
	 * @see #setObject
	 */
	public Object getObject(String key)
	{
		return ShellStubs.getObject(key);
	}
	
	public void showDetails(ObjectEntryCollection objectEntries, boolean hierarchical)
	{
		ShellStubs.showDetails(objectEntries, hierarchical);
	}
	
	public void showDetails(ObjectEntryCollection oEntry, PageSnapin[] pageSnapins, boolean hierarchical)
	{
		ShellStubs.showDetails(oEntry, pageSnapins, hierarchical);
	}

	/**
	 * Gets the String to be displayed for a specified object entry in the
	 * namespace specified by the object entry.
	 * @param entry the unique identifer for an object entry for which a String is requested.
	 * @return the display String
	 */
	public String getDisplayName(ObjectEntry entry)
	{
		return ShellStubs.getDisplayName(entry);
	}
	
	/**
	 * Gets the String to be displayed for a specified object entry in the
	 * namespace specified by namespaceName.
	 * @param namespaceName the name of the namespace to which the ObjectEntry belongs.
	 * @param key the unique identifer for an object entry in the specified namespace.
	 * @return the display String
	 */
	public String getDisplayName(String namespaceName, String key)
	{
		return ShellStubs.getDisplayName(namespaceName, key);
	}

	/**
	 * Adds a listener for PropertyBookEvents.
	 * @param listener the listener that is interested to hear about PropertyBookEvents.
	 */
	public void addPropertyBookListener(PropertyBookListener listener)
	{
		ShellStubs.addPropertyBookListener(listener);
	}
	
	/**
	 * Removes a listener for PropertyBookEvents that was added by the addPropertyBookListener method call.
	 * @param listener the listener that is no longer interested to hear about PropertyBookEvents.
	 * @see #addPropertyBookListener
	 */
	public void removePropertyBookListener(PropertyBookListener listener)
	{
		ShellStubs.removePropertyBookListener(listener);
	}
	
	public void addShellListener(ShellListener listener)
	{
		ShellStubs.addShellListener(listener);
	}
	
	public void removeShellListener(ShellListener listener)
	{
		ShellStubs.removeShellListener(listener);
	}

	/**
	 * add the Snapin to the list of listeners for the events.
	 * @param listener the listener to add.
	 * @param events The SnapinListener events for which the Snapin wants
	 *		to be notified.
	 */
	public void addSnapinListener(SnapinListener listener, String[] events)
	{
		// Event names become Hashtable keys, so none may be null. A listener registered twice for
		// an event is stored twice and is notified twice.
		for (int i = 0; i < events.length; i++)
		{
			Array listeners = null;

			// The first registration for an event creates its list. Later registrations append, so
			// notification follows registration order.
			if (snapinListeners.containsKey(events[i]))
			{
				listeners = (Array)snapinListeners.get(events[i]);
			}
			else
			{
				listeners = new Array();
				snapinListeners.put(events[i], listeners);
			}

			listeners.add(listener);
		}
	}

	/**
	 * removes the Snapin from the list of listeners
	 */
	public void removeSnapinListener(SnapinListener listener)
	{
		// The listener is removed from every event's list. Emptied lists stay in the table, so a
		// later post finds an empty list and notifies no one.
		Enumeration enumeration = snapinListeners.elements();

		while (enumeration.hasMoreElements())
		{
			Array listeners = (Array)enumeration.nextElement();
			listeners.remove(listener);
		}
	}

	/**
	 * Posts a vetoable Snapin event to the shell
	 */
	public void postVetoableSnapinEvent(SnapinEvent event) throws SnapinVetoException
	{
		// The event name selects the listener list. A null name throws, because Hashtable rejects
		// null keys.
		String eventStr = event.getEvent();
		Array listeners = (Array)vetoableSnapinListeners.get(eventStr);

		// No listener has ever registered for this event.
		if (listeners == null)
		{
			return;
		}

		// walk through each listener on the SnapinEvent and fire the event to the Snapin
		for (Enumeration enumeration = listeners.elements(); enumeration.hasMoreElements(); )
		{
			((VetoableSnapinListener)enumeration.nextElement()).vetoableSnapinListener(event);
		}
	}

	/**
	 * Posts a Snapin event to the shell
	 */
	public void postSnapinEvent(SnapinEvent event)
	{
		// Only listeners added through addSnapinListener are notified. ShellListener and
		// PropertyBookListener registrations are kept by ShellStubs instead.
		String eventStr = event.getEvent();
		Array listeners = (Array)snapinListeners.get(eventStr);

		if (listeners == null)
		{
			return;
		}
		Enumeration enumeration = listeners.elements();
		while (enumeration.hasMoreElements())
		{
			// Each listener is isolated. A failure is reported through D and the remaining
			// listeners are still notified, so posting never throws.
			try
			{
				((SnapinListener)enumeration.nextElement()).snapinListener(event);
			}
			catch (Exception e)
			{
				D.reportSnapinError(e);
			}
		}
	}

	/**
	 * add the Snapin to the list of listeners for the vetoable events.
	 * @param listener the listener to add.
	 * @param events The Snapin listener events for which the Snapin wants
	 *		to be notified.
	 */
	public void addVetoableSnapinListener(VetoableSnapinListener listener, String[] events)
	{
		// Follows the same rules as addSnapinListener, but uses the separate vetoable table. A
		// listener added only here never receives postSnapinEvent calls.
		for (int i = 0; i < events.length; i++)
		{
			Array listeners = null;

			if (vetoableSnapinListeners.containsKey(events[i]))
			{
				listeners = (Array)vetoableSnapinListeners.get(events[i]);
			}
			else
			{
				listeners = new Array();
				vetoableSnapinListeners.put(events[i], listeners);
			}
			
			listeners.add(listener);
		}
	}

	/**
	 * removes the Snapin from the list of vetoable listeners
	 */
	public void removeVetoableSnapinListener(VetoableSnapinListener listener)
	{
		// Clears the listener from all vetoable event lists. Emptied lists are kept.
		Enumeration enumeration = vetoableSnapinListeners.elements();

		while (enumeration.hasMoreElements())
		{
			Array listeners = (Array)enumeration.nextElement();
			listeners.remove(listener);
		}
	}

	/**
	 * Gets the Frame that holds Application Console.
	 * @return The parent frame.
	 */
	public JFrame getShellFrame()
	{
		return ShellStubs.getShellFrame();
	}
	
	/** 
	* Adds a key listener to the view.
	* @param listener the listener that is interested to hear about KeyEvents on the view.
	* @param viewName the name of the view for which this listener should apply.
	*/
	public void addViewKeyListener(KeyListener listener, String viewName)
	{
		ShellStubs.addViewKeyListener(listener, viewName);
	}
	
	/** 
	* Removes a key listener from the view.
	* @param listener the listener that was previously added and is no longer interested 
	*			to hear about KeyEvents on a view. 
	* @param viewName the name of the view for which this listener should apply.
	* @see #addViewKeyListener
	*/
	public void removeViewKeyListener(KeyListener listener, String viewName)
	{
		ShellStubs.removeViewKeyListener(listener, viewName);
	}
	
	/**
	 * Adds a key listener to the tree.
	 * @param listener the listener that is interested to hear about KeyEvents on the tree.
	 */
	public void addTreeKeyListener(KeyListener listener)
	{
		ShellStubs.addTreeKeyListener(listener);
	}

	/**
	 * Removes a key listener from the tree.
	 * @param listener the listener that is no longer interested to hear about KeyEvents on the tree.
	 * @see #addTreeKeyListener
	 */
	public void removeTreeKeyListener(KeyListener listener)
	{
		ShellStubs.removeTreeKeyListener(listener);
	}

	/**
	 * Gets the ViewSnapin of the currently displayed view.
	 * 
	 * @return the ViewSnapin that is currently being displayed in the Shell
	 */
	public ViewSnapin getCurrentViewSnapin()
	{
		return ShellStubs.getCurrentViewSnapin();
	}
	
	/**
	 * Gets a hold of the currently displayed view.
	 * 
	 * @return the Component that is currently being displayed in the Shell
	 */
	public Component getCurrentView()
	{
		return ShellStubs.getCurrentView();
	}

	/** 
	* Sets the view menu.
	* @param viewMenu the menu of the available views.
	*/
	public void setViewMenu(JMenu viewMenu)
	{
		ShellStubs.setViewMenu(viewMenu);
	}

	/**
	 * Presents the view specified by the name viewIdentifer.
	 * @param viewIdentifer the name of the view to present.
	 */
	public boolean setCurrentView(String viewIdentifer)
	{
		return ShellStubs.setCurrentView(viewIdentifer);
	}


	/**
	 * Exits the Shell application. Shutdown the entire application.
	 * @param exitCode The Exit Code for the Shell.
	 */
	public void exit(int exitCode)
	{
		ShellStubs.exit(exitCode);
	}

	/**
	 * Sets the current selection of the Navigator Tree to be the
	 * ObjectEntry selection specified.
	 * @param selection the ObjectEntry to be selected in the tree
	 * @see #getTreeSelection
	 */
	public void setTreeSelection(ObjectEntry selection)
	{
		ShellStubs.setTreeSelection(selection);
	}

	public void setViewSelections(ObjectEntry[] objectEntries)
	{
		ShellStubs.setViewSelections(objectEntries);
	}
	
	/**
	 * Sets the selection in the View to be the Collection of ObjectEntries specified by
	 * objectEntries.
	 * @param objectEntries The ObjectEntries to be selected in the View
	 * @see #getCurrentSelections
	 */	
	public void setViewSelections(ObjectEntryCollection objectEntries)
	{
		ShellStubs.setViewSelections(objectEntries);
	}
	
	public void addViewSelections(ObjectEntry[] objectEntries)
	{
		ShellStubs.addViewSelections(objectEntries);
	}

	/**
	 * Adds the ObjectEntries in the Collection to the current selection in the View.
	 * @param objectEntries The ObjectEntries to be added to the selection in the View
	 * @see #setViewSelections
	 * @see #getCurrentSelections
	 */	
	public void addViewSelections(ObjectEntryCollection objectEntries)
	{
		ShellStubs.addViewSelections(objectEntries);
	}
	
	/**
	 * Clears the current selection in the View.
	 * @see #getCurrentSelections
	 * @see #setViewSelections
	 * @see #addViewSelections
	 */	
	public void clearViewSelection()
	{
		ShellStubs.clearViewSelection();
	}

	/**
	 * Selects all the ObjectEntries in the displayed View.
	 * @see #getCurrentSelections
	 * @see #setViewSelections
	 * @see #addViewSelections
	 */	
	public void selectAllViewSelection()
	{
		ShellStubs.selectAllViewSelection();
	}

	/**
	 * Ensures that the ObjectEntry specified by objectEntry is visible in the
	 * displayed View. This might mean that the selected ObjectEntry may need to be scrolled
	 * into view.
	 * @param objectEntry The ObjectEntry that will be scrolled into view.
	 */
	public void ensureViewObjectIsVisible(ObjectEntry objectEntry)
	{
		ShellStubs.ensureViewObjectIsVisible(objectEntry);
	}
	
	/** 
	* Determines if the ObjectEntry has sub-entrys, or is part of hierarchical tree.
	* @param cookie The ObjectEntry to check.
	* @return true if getChildren() will return children for a given ObjectEntry, 
	*			or false if this ObjectEntry doesnt have children.
	* @see #getChildren(ObjectEntry)
	*/
	public boolean isContainer(ObjectEntry cookie)
	{
		return ShellStubs.isContainer(cookie);
	}

	/**
	 * Gets the children of an node.
	 * @param cookie The ObjectEntry for which we want the children.
	 * @return the children for an ObjectEntry, this can either be an ObjectEntryEnumeration
	 *			or the Namespace Snapin can decide to return a VirtualObjectEntryEnumeration.
	 */
	public ObjectEntryEnumeration getChildren(ObjectEntry cookie)  throws SnapinException
	{
		// A null ResultModifier means the children are returned unmodified.
		return getChildren(cookie, null);
	}


	/**
	 * Gets the children of an node.
	 * @param cookie The ObjectEntry for which we want the children.
	 * @param resultModifier information about how to modify the results. A null resultModifier
	 *		means no modifications to the results of getChildren.
	 * @return the children for an ObjectEntry, this can either be an ObjectEntryEnumeration
	 *			or the Namespace Snapin can decide to return a VirtualObjectEntryEnumeration.
	 * @see com.novell.application.console.snapin.ResultModifier
	 */
	public ObjectEntryEnumeration getChildren(ObjectEntry cookie, ResultModifier resultModifier)  throws SnapinException
	{
		return ShellStubs.getChildren(cookie, resultModifier);
	}	

	/**
	 * Gets only the child containers of this ObjectEntry.
	 * @param cookie the ObjectEntry for which the ObjectEntries it contains are desired
	 * @param resultModifier information about how to modify the results. A null resultModifier
	 *		means no modifications to the results of getChildren.
	 * @return an ObjectEntryEnumeration of all the container children.
	 * @see com.novell.application.console.snapin.ResultModifier
	 */
	public ObjectEntryEnumeration getChildContainers(ObjectEntry cookie, ResultModifier resultModifier)  throws SnapinException
	{
		return ShellStubs.getChildContainers(cookie, resultModifier);
	}	

	/** 
	* Gets the object types of an ObjectEntry.
	* @param objectEntry The ObjectEntry for which the object types are requested.
	* @return the object types of the ObjectEntry.
	*/
	public ObjectType[] getObjectTypes(ObjectEntry objectEntry)
	{
		return ShellStubs.getObjectTypes(objectEntry);
	}

	/**
	 * Does the same thing as double-clicking on the ObjectEntry in the view.
	 * @param objectEntry The ObjectEntry for which the default action should occur.
	 * @return true if this ObjectEntry has a default action and the action was executed,
	 *		false if there is no default action for this object entry
	 */
	public boolean executeDefaultPopupMenuItemAction(ObjectEntry objectEntry)
	{
		return ShellStubs.executeDefaultPopupMenuItemAction(objectEntry);
	}

	/** 
	 * Launches the configurator.
	 */
	public void launchConfigurator()
	{
		ShellStubs.launchConfigurator();
	}

	/**
	 * Loads the Snapins for the given scope and returns them in a Vector.
	 * @param scopes the Scope for which the Snapins are loaded.
	 * @see #loadSnapins(Scope[])
	 */
	public java.util.Vector getSnapins(Scope scopes)
	{
		// The single scope is wrapped in a one-element array. The Vector keeps the order of the
		// returned array.
		Snapin snapins[] = ShellStubs.loadSnapins(new Scope[] {scopes});
		Vector newSnapins = new Vector();
		for (int i = 0; i < snapins.length; i++)
		{
			newSnapins.addElement(snapins[i]);
		}
		return newSnapins;	
	}

	/** 
	 * Loads the extended snapins for the passed in scope.
	 * @param scope scope matching the Snapin that will be loaded by Shell
	 * @return array of loaded Snapins
	 * @see #loadSnapins(Scope[])
	 * @see #getSnapins
	 */
	public Snapin[] loadSnapins(Scope scope)
	{
		// Same as loadSnapins(Scope[]) with a one-element array.
		return ShellStubs.loadSnapins(new Scope[] {scope});
	}

	/** 
	 * Loads the extended snapins for the passed in scopes.
	 * @param scopes scopes matching the Snapins that will be loaded by Shell
	 * @return array of loaded Snapins
	 * @see #loadSnapins(Scope[], SnapinContext)
	 * @see #loadSnapins(Scope)
	 * @see #getSnapins
	 */
	public Snapin[] loadSnapins(Scope[] scopes)
	{
		return ShellStubs.loadSnapins(scopes);
	}
	
	/** 
	 * Loads the extended snapins for the passed in scopes using the given context.
	 * @param scopes scopes matching the Snapins that will be loaded by Shell
	 * @param context snapin context containing all the available data
	 * @return array of loaded Snapins
	 * @see #loadSnapins(Scope[])
	 * @see #loadSnapins(Scope)
	 * @see #getSnapins
	 */
	public Snapin[] loadSnapins(Scope[] scopes, SnapinContext context)
	{
		return ShellStubs.loadSnapins(scopes, context);
	}

	/**
	 * Loads the PageSnapins associated with the ObjectEntry. 
	 * @param entry the ObjectEntry for which the PageSnapins should be loaded.
	 */	
	public Snapin[] loadPageSnapins(ObjectEntry entry)
	{
		return ShellStubs.loadPageSnapins(entry);
	}
	
	/**
	 * Checks the snapins for the specified scope.
	 * @param scope the scope to check.
	 */
	public boolean checkSnapins(Scope scope)
	{
		return ShellStubs.checkSnapins(scope);
	}
	
	/**
	 * Stores a property.
	 * @param key the unique identifer for this value.
	 * @param value the value to store.
	 */
	public void setProperty(String key, String value)
	{
		ShellStubs.setProperty(key, value);
	}

	/**
	 * Gets a stored property.
	 * @param key the unique identifer for the value.
	 * @return the stored value.
	 */
	public String getProperty(String key)
	{
		return ShellStubs.getProperty(key);
	}

	/**
	 * Removes the property keyed by key.
	 * @param key the key to the String to remove.
	 */
	public void removeProperty(String key)
	{
		ShellStubs.removeProperty(key);
	}
	
	/**
	 * Saves the properties that have been added via setProperty.
	 */
	public void saveProperties()
	{
		ShellStubs.saveProperties();
	}
	
	/**
	 * Adds an object entry to the root of the tree. By doing this objectEntry effectively becomes a root
	 * node in the tree. 
	 * @param objectEntry the ObjectEntry to add to the root of the Tree.
	 * @param loadChildren if true then the children will be asked for otherwise not
	 */
	public void addObjectEntryToTreeRoot(ObjectEntry objectEntry, boolean loadChildren)
	{
		ShellStubs.addObjectEntryToTreeRoot(objectEntry, loadChildren);
	}
	
	/**
	 * Removes an object entry from the root of the tree.
	 * @param objectEntry the ObjectEntry to remove from the root of the Tree.
	 */	
	public void removeObjectEntryFromTreeRoot(ObjectEntry objectEntry)
	{
		ShellStubs.removeObjectEntryFromTreeRoot(objectEntry);
	}

	/**
	 * Gets the roots of the tree.
	 * @return an Array of the roots of the tree.
	 * @see #addObjectEntryToTreeRoot
	 */	
	public ObjectEntry[] getRootTreeList()
	{
		return ShellStubs.getRootTreeList();
	}

	/**
	 * Gets all the registered namespace snapins.
	 * @return array of registered Namespace snapin objects 
	 */
	public NamespaceSnapin[] getAllNamespaceSnapins()
	{
		return ShellStubs.getAllNamespaceSnapins();
	}
	
	public NamespaceSnapin getNamespaceSnapin(String name)
	{
		return ShellStubs.getNamespaceSnapin(name);
	}


	/**
	 * Launches the application console help index.
 	 */

	public void launchHelpIndex()
	{
		ShellStubs.launchHelpIndex();
	}
	
	/* Notifies the client that the ViewSnapin has gained focus*/
	public void viewGainedFocus()
	{
		ShellStubs.viewGainedFocus();
	}
	
	/**
	 * Promotes an ObjectEntry to the root of the Tree.
	 *
	 * @param objectEntry the ObjectEntry that will be promoted.
	 */
	public void promote(ObjectEntry objectEntry)
	{
		ShellStubs.promote(objectEntry);
	}

	/**
	 * Places a ResourceBundle into the globally shared String bundles held by Application console.After a ResourceBundle
	 * is "set"  the getTranslatedString() is used to get a String from the set ResourceBundle.
	 * @param name the name of the ResourceBundle to place into the globally shared String bundles held by Application console.
	 * @param resourceBundleClassName the class name of the ResourceBundle that is being placed
	 * @see #getTranslatedString
	 */
	public void addTranslatedStringResourceBundle(String name, String resourceBundleClassName)
	{
		ShellStubs.addTranslatedStringResourceBundle(name, resourceBundleClassName);
	}
	
	/**
	 * Makes the shell know about an ImagePool that it can use for this namespace.
	 * @param namespaceName the namespace for which the images can be retrieved from the path
	 * @param pathName the path for which images for this namespace can be retrieved from the path
	 */
	public void addImagePoolDirectory(String namespaceName, String pathName)
	{
		ShellStubs.addImagePoolDirectory(namespaceName, pathName);
	}
	
	/**
	 * Gets the String with the name key from the ResourceBundle held by the globally shared 
	 * String bundles in Application Console.
	 * @param bundleName the name of the ResourceBundle in the globally shared String bundles held by Application console.
	 * @param key the key of the String that is requested.
	 * @see java.util.ResourceBundle#getString
	 */
	public String getTranslatedString(String bundleName, String key)
	{
		return ShellStubs.getTranslatedString(bundleName, key);
	}

	/**
	 * Gets the icon for the key in the given namespace.
	 */
	public Icon getIcon(String namespaceName, String key)
	{
		return ShellStubs.getIcon(namespaceName, key);
	}
	
	/**
	 * Maps an ObjectEntry to the ObjectEntries of other namespaces.
	 */
	public ObjectEntry[] mapObjectEntry(ObjectEntry objectEntry) throws SnapinException
	{
		return ShellStubs.mapObjectEntry(objectEntry);
	}

	/**
	 * Maps an ObjectEntry to the specified namespace.
	 */
	public ObjectEntry mapObjectEntryToNamespace(ObjectEntry objectEntry, String namespaceName) throws SnapinException
	{
		return ShellStubs.mapObjectEntryToNamespace(objectEntry, namespaceName);
	}

	public void setCurrentSelectionAsRoot()
	{
		ShellStubs.setCurrentSelectionAsRoot();
	}

	public void setMyWorldAsRoot()
	{
		ShellStubs.setMyWorldAsRoot();
	}

	public void goUpOneLevel()
	{
		ShellStubs.goUpOneLevel();
	}

	public boolean isTreeReRooted()
	{
		return ShellStubs.isTreeReRooted();
	}
	
	/**
	 * Sets the information about how to modify results of a search.
	 * @param namespaceName the namespace of the search results to be restricted.
	 * @param viewName the view the search modifications will happen in.
	 * @param resultModifier the information about how to modify the results. A null resultModifier
	 *		means no modifications to the results of getChildren.
	 * @see com.novell.application.console.snapin.ResultModifier
	 */
	public void setSearchResultModifier(String namespaceName, String viewName, ResultModifier resultModifier)
	{
		ShellStubs.setSearchResultModifier(namespaceName, viewName, resultModifier);
	}
	
	/**
	 * Sets the information about how to modify results of a filter.
	 * @param namespaceName the namespace of the results to be filtered.
	 * @param viewName the view the filtering will happen in.
	 * @param resultModifier the information about how to modify the results. A null resultModifier
	 *		means no modifications to the results of getChildren.
	 * @see com.novell.application.console.snapin.ResultModifier
	 */
	public void setFilterResultModifier(String namespaceName, String viewName, ResultModifier resultModifier)
	{
		ShellStubs.setFilterResultModifier(namespaceName, viewName, resultModifier);
	}
	
	public ResultModifier getSearchResultModifier(String nameSpace, String viewName)
	{
		return ShellStubs.getSearchResultModifier(nameSpace, viewName);
	}
	
	public ResultModifier getFilterResultModifier(String nameSpace, String viewName)
	{
		return ShellStubs.getFilterResultModifier(nameSpace, viewName);
	}

	public void launchFind(Object cookie)
	{
		ShellStubs.launchFind(cookie);
	}

	/**
	 * Launches the filter dialog.
	 * @param cookie the object used for the initial setting of the filter dialog.
	 */
	public void launchFilter(Object cookie)
	{
		ShellStubs.launchFilter(cookie);
	}

	/**
	 * Launches the preferences dialog.
	 */
	public void launchPreferences()
	{
		ShellStubs.launchPreferences();
	}

	public void replaceTreeEntry(ObjectEntry originalNode, ObjectEntry replaceNode)
	{
		ShellStubs.replaceTreeEntry(originalNode, replaceNode);
	}
	
	/**
	 * A method to respond to Snapin exceptions.
	 *
	 * @param e A <code>SnapinException</code> containing the exception information.
	 */
	public void handleSnapinException(SnapinException e)
	{
		ShellStubs.handleSnapinException(e);
	}
	
	public void setCursor(Cursor cursor)
	{
		ShellStubs.setCursor(cursor);
	}
	
	public Cursor getCursor()
	{
		return ShellStubs.getCursor();
	}

	public void refreshGUISnapins()
	{
		ShellStubs.refreshGUISnapins();
	}
}
