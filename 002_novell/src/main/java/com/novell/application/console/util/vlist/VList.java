/*
 * Wraps a VListContentPanel in a bordered panel with a VListStatusBar below it, and passes most
 * calls straight through to the content panel. The panel registers itself as focus, mouse, key and
 * selection listener on the content panel. It rebuilds focus, mouse and key events with itself as
 * source and relays selection events to its own listeners. The status bar gets the entry count on
 * setModel and the filter state on setFiltered, and holds at most one scroll bar at a time.
 * c1AutomationInvoke takes a command name and its arguments in a Vector and returns results in a
 * Vector.
 */
package com.novell.application.console.util.vlist;

import com.novell.application.console.shell.ShellStubs;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.testing.C1Automation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VList extends JPanel implements FocusListener, MouseListener, KeyListener, ListSelectionListener, C1Automation
{
	/**
	 * Created with the field so the constructor can register listeners on it; every delegating
	 * method below targets this single instance.
	 */
	private VListContentPanel contentPanel = new VListContentPanel();

	/**
	 * Set only by attachScrollBar and cleared only by detachScrollBar, so the status bar never
	 * receives a second scroll bar while one is attached.
	 */
	private boolean scrollBarAttached = false;

	/**
	 * Holds class and listener pairs; fireListSelectionChanged walks it two slots at a time.
	 */
	EventListenerList listenerList = new EventListenerList();

	/**
	 * Shared by all VList instances; stays null if loading fails, and setBundle may replace it at
	 * any time.
	 */
	public static ResourceBundle res = null;
	static
	{
		try
		{
			// getBundle throws MissingResourceException when the bundle is absent; the catch
			// leaves res null instead of failing class initialization.
			res = ResourceBundle.getBundle(getBundleName());
		}
		catch (Exception ex)
		{
		}
	}

	VListStatusBar statusBar;

	public VList()
	{
		this.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

		// The listeners are added first so that events from the content panel reach the forwarding
		// methods below from the start.
		contentPanel.addFocusListener(this);
		contentPanel.addMouseListener(this);
		contentPanel.addKeyListener(this);
		contentPanel.addListSelectionListener(this);

		setLayout(new BorderLayout());
		// Uses the look and feel's list background so the content area matches a standard Swing
		// list.
		contentPanel.setBackground(UIManager.getColor("List.background"));
		add(BorderLayout.CENTER, contentPanel);
		// The status bar is built around the same content panel that fills the center.
		statusBar = new VListStatusBar(contentPanel);
		add(BorderLayout.SOUTH, statusBar);
	}

	public static String getBundleName()
	{
		return "com.novell.application.console.util.vlist.resources.VListResourceBundle";
	}

	/**
	 * Replaces the bundle for every instance, including after a failed static load left it null.
	 */
	public static void setBundle(ResourceBundle newBundle)
	{
		res = newBundle;
	}

	public void setShell(Shell shell)
	{
		contentPanel.setShell(shell);
	}

	public void setModel(ObjectEntryEnumeration enumeration)
	{
		contentPanel.setModel(enumeration);
		// The count is read once, right after the new enumeration is installed; the status bar is
		// not refreshed by anything else in this class.
		int count = contentPanel.getCount();
		statusBar.setCount(count);
	}

	public void setFiltered(boolean isFiltered)
	{
		if (isFiltered)
		{
			// The status bar receives 1 for filtered and 2 for not filtered.
			statusBar.setFiltered(1);
		}
		else
		{
			statusBar.setFiltered(2);
		}
	}

	public boolean isModelEmpty()
	{
		return contentPanel.isModelEmpty();
	}

	public void setGlobalEntries(ObjectEntry[] globalEntries)
	{
		contentPanel.setGlobalEntries(globalEntries);
	}

	public void setCellRenderer(VListCellRenderer cellRenderer)
	{
		contentPanel.setCellRenderer(cellRenderer);
	}

	public ObjectEntry getSelectedObject()
	{
		return contentPanel.getSelectedObject();
	}

	public ObjectEntryCollection getSelectedObjects()
	{
		return contentPanel.getSelectedObjects();
	}

	public void setSelectedObjects(ObjectEntryCollection objectList, boolean keepFocus)
	{
		contentPanel.setSelectedObjects(objectList);
		// The focus request goes through requestFocus below, so it lands on the content panel
		// after the selection has been applied.
		if (keepFocus)
		{
			requestFocus();
		}
	}

	public void addSelectedObjects(ObjectEntryCollection objectList, boolean keepFocus)
	{
		contentPanel.addSelectedObjects(objectList);
		if (keepFocus)
		{
			requestFocus();
		}
	}

	public void clearSelection()
	{
		contentPanel.clearSelection();
	}

	public void selectAll()
	{
		contentPanel.selectAll();
	}

	public void ensureObjectIsVisible(ObjectEntry objectEntry)
	{
		contentPanel.ensureObjectIsVisible(objectEntry);
	}

	public void grabFocus()
	{
		// Focus is sent to the content panel rather than this wrapper, since the key and focus
		// listeners are registered there.
		contentPanel.grabFocus();
	}

	public void requestFocus()
	{
		contentPanel.requestFocus();
	}

	public VListStatusBar getStatusBar()
	{
		return statusBar;
	}

	public void enableStatusBarCount(boolean visible)
	{
		statusBar.enableCount(visible);
	}

	public void setSelectionMode(int selectionMode)
	{
		contentPanel.setSelectionMode(selectionMode);
	}

	public int getSelectionMode()
	{
		return contentPanel.getSelectionMode();
	}

	/**
	 * Sets the width of each entry.
	 */
	public void setEntryWidth(int entryWidth)
	{
		contentPanel.setEntryWidth(entryWidth);
	}

	/**
	 * Returns the width of each entry.
	 */
	public int getEntryWidth()
	{
		return contentPanel.getEntryWidth();
	}

	public void setEntryHeight(int entryHeight)
	{
		contentPanel.setEntryHeight(entryHeight);
	}

	public int getEntryHeight()
	{
		return contentPanel.getEntryHeight();
	}

	/**
	 * Sets the minimum width of each entry.
	 */
	public void setMinimumEntryWidth(int entryWidth)
	{
		contentPanel.setMinimumEntryWidth(entryWidth);
	}

	public int getMinimumEntryWidth()
	{
		return contentPanel.getMinimumEntryWidth();
	}

	/**
	 * Sets the width of the hot spot in which the entry width can be adjusted.
	 */
	public void setEntryWidthAdjusterHotSpotWidth(int adjusterHotSpotWidth)
	{
		contentPanel.setEntryWidthAdjusterHotSpotWidth(adjusterHotSpotWidth);
	}

	/**
	 * See setEntryWidthAdjusterHotSpotWidth.
	 */
	public int getEntryWidthAdjusterHotSpotWidth()
	{
		return contentPanel.getEntryWidthAdjusterHotSpotWidth();
	}

	/**
	 * See setContentInsets.
	 */
	public Insets getContentInsets()
	{
		return contentPanel.getContentInsets();
	}

	/**
	 * Sets the insets of the content panel.
	 */
	public Insets setContentInsets(Insets insets)
	{
		return contentPanel.setContentInsets(insets);
	}

	/**
	 * Returns true if the entry width can be adjusted. See
	 * setIsAdjustableEntryWidth.
	 */
	public boolean getIsAdjustableEntryWidth()
	{
		return contentPanel.getIsAdjustableEntryWidth();
	}

	/**
	 * Sets whether the user can adjust the entry width.
	 */
	public void setIsAdjustableEntryWidth(boolean isAdjustableEntryWidth)
	{
		contentPanel.setIsAdjustableEntryWidth(isAdjustableEntryWidth);
	}

	/**
	 * Returns the entry at the given location.
	 */
	public ObjectEntry locationToObject(Point location)
	{
		return contentPanel.locationToObject(location);
	}

	/**
	 * Get the content/list component.
	 */
	public Component getContentComponent()
	{
		return contentPanel;
	}

	/**
	 * Moves the list to the given position.
	 */
	public void moveTo(int position)
	{
		contentPanel.moveTo(position);
	}

	/**
	 * Moves the list to the entry matching the given name.
	 */
	public void moveTo(String name)
	{
		contentPanel.moveTo(name);
	}

	public void setDisplaySelectionOnlyIfFocus( boolean displaySelection )
	{
		contentPanel.setDisplaySelectionOnlyIfFocus( displaySelection );
	}
	
	public void setVListEntryTextSnapin(VListEntryTextSnapin snapin)
	{
		contentPanel.setVListEntryTextSnapin(snapin);
	}

	public void setVListActivitySnapin(VListActivitySnapin snapin)
	{
		contentPanel.setVListActivitySnapin(snapin);
	}
    
	public void setVListToolTipSnapin( VListToolTipSnapin toolTipSnapin )
	{
		contentPanel.setVListToolTipSnapin( toolTipSnapin );
	}

	public void forceBrowserUI(boolean forceBrowser)
	{
		contentPanel.forceBrowserUI(forceBrowser);
	}

	protected boolean attachScrollBar(JComponent scrollBar)
	{
		// Returns true only when the scroll bar was actually added; a call while one is attached
		// changes nothing and returns false. validate lays the panel out again so the status bar
		// makes room for the new component.
		if (!scrollBarAttached)
		{
			scrollBarAttached = true;
			statusBar.addScrollBar(scrollBar);
			validate();
			return true;
		}
		return false;
	}

	protected boolean detachScrollBar(JComponent scrollBar)
	{
		// removeScrollBar is called without the given component; when no scroll bar is attached
		// nothing changes and false is returned.
		if (scrollBarAttached)
		{
			scrollBarAttached = false;
			statusBar.removeScrollBar();
			validate();
			return true;
		}
		return false;
	}

	// Listener management

	static Class listSelectionListenerClass;

	/**
	 * The ListSelectionListener class is looked up by name through loadClass on first use and
	 * cached in the static field; add and remove are synchronized on this panel.
	 */
	public synchronized void addListSelectionListener(ListSelectionListener l)
	{
		listenerList.add(((listSelectionListenerClass != null) ? listSelectionListenerClass : (listSelectionListenerClass = loadClass("javax.swing.event.ListSelectionListener"))),
				l);
	}

	public synchronized void removeListSelectionListener(ListSelectionListener l)
	{
		listenerList.remove(((listSelectionListenerClass != null) ? listSelectionListenerClass : (listSelectionListenerClass = loadClass("javax.swing.event.ListSelectionListener"))),
				l);
	}

	/**
	 * EventListenerList stores alternating class and listener entries, so the loop steps back two
	 * at a time, notifies only entries whose class slot matches ListSelectionListener, and calls
	 * the last-added listener first.
	 */
	private void fireListSelectionChanged(ListSelectionEvent e)
	{
		// Skips fetching the listener array when no listener is registered at all.
		if (listenerList.getListenerCount() != 0)
		{
			Object[] theListenerList = listenerList.getListenerList();
			for (int i = theListenerList.length - 2; i >= 0; i -= 2)
			{
				if (theListenerList[i] == ((listSelectionListenerClass != null) ? listSelectionListenerClass
						: (listSelectionListenerClass = loadClass("javax.swing.event.ListSelectionListener"))))
				{
					((ListSelectionListener) theListenerList[i + 1]).valueChanged(e);
				}
			}
		}
	}

	// ListSelectionListener interface methods
	public void valueChanged(ListSelectionEvent e)
	{
		// The event is relayed unchanged, so its source is still the content panel and not this
		// VList.
		fireListSelectionChanged(e);
	}

	// FocusListener interface methods
	public void focusGained(FocusEvent e)
	{
		forwardFocusEvent(e);
	}

	public void focusLost(FocusEvent e)
	{
		forwardFocusEvent(e);
	}

	private void forwardFocusEvent(FocusEvent e)
	{
		// Only events whose component is the content panel are re-issued; the copy keeps the id
		// and temporary flag, has this VList as source, and processFocusEvent delivers it to focus
		// listeners registered on this panel.
		if (e.getComponent() instanceof VListContentPanel)
		{
			processFocusEvent(new FocusEvent(this, e.getID(), e.isTemporary()));
		}
	}

	// MouseListener Interface Methods
	public void mouseClicked(MouseEvent e)
	{
		forwardMouseEvent(e);
	}

	public void mouseEntered(MouseEvent e)
	{
		forwardMouseEvent(e);
	}

	public void mouseExited(MouseEvent e)
	{
		forwardMouseEvent(e);
	}

	public void mousePressed(MouseEvent e)
	{
		forwardMouseEvent(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		forwardMouseEvent(e);
	}

	private void forwardMouseEvent(MouseEvent e)
	{
		if (e.getComponent() instanceof VListContentPanel)
		{
			// The copy keeps the original x and y, so coordinates stay relative to the content
			// panel, not to this panel, which also holds the border and status bar.
			processMouseEvent(new MouseEvent(this, e.getID(), e.getWhen(), e.getModifiers(), e.getX(), e.getY(), e.getClickCount(),
					e.isPopupTrigger()));
		}
	}

	// KeyListener Interface Methods
	public void keyPressed(KeyEvent e)
	{
		forwardKeyEvent(e);
	}

	public void keyReleased(KeyEvent e)
	{
		forwardKeyEvent(e);
	}

	public void keyTyped(KeyEvent e)
	{
		forwardKeyEvent(e);
	}

	private void forwardKeyEvent(KeyEvent e)
	{
		if (e.getComponent() instanceof VListContentPanel)
		{
			// The rebuilt event keeps id, time, modifiers, key code and key char, with this VList
			// as source, before processKeyEvent hands it to this panel's key listeners.
			processKeyEvent(new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar()));
		}
	}

	// ----------- C1 Automation --------------
	/**
	 * Handles C1 automation commands.
	 * 
	 * @param params
	 *            a Vector such as [commandName param1 param2 ...], or null
	 * @return the list of supported commands if params is null, otherwise
	 *         the result of the command
	 */
	public Vector c1AutomationInvoke(Vector params)
	{
		// With null params the result lists the recognized command names; otherwise the first
		// element is the command name, matched ignoring case, and any reply is appended to this
		// Vector.
		Vector result = new Vector();
		if (params == null)
		{
			result.addElement("listFind");
			result.addElement("listGetCount");
			result.addElement("listGetSelectedItems");
			result.addElement("listGetSelectedItem");
			result.addElement("listMultiSelect");
			result.addElement("listSelectAll");
			result.addElement("listSelect");
			result.addElement("listUnselectAll");
		}
		else
		{
			// Element 0 must be a String; focus is requested on the content panel before any
			// command runs.
			String command = (String) params.elementAt(0);
			requestFocus();
			if (command.equalsIgnoreCase("listFind"))
			{
				contentPanel.moveTo((String) params.elementAt(1));
				// Success is judged by reading the selected object after moveTo(String) and
				// comparing its display name with the argument, ignoring case; a mismatch yields
				// false plus a message.
				if (ShellStubs.getDisplayName(contentPanel.getSelectedObject()).equalsIgnoreCase((String) params.elementAt(1)))
				{
					result.addElement(new Boolean(true));
				}
    			else
    			{
    				result.addElement(new Boolean(false));
    				result.addElement((String) params.elementAt(1) + " not located in specified VList");
    			}
			}
			else if (command.equalsIgnoreCase("listGetCount"))
			{
				int i = contentPanel.getCount();
				// A count of -1 is reported as -1 plus a message, and any other count as a single
				// Integer.
				if (i == -1)
				{
					result.addElement(new Integer(-1));
					result.addElement("Specified VList can not be accessed");
				}
    			else
    			{
    				result.addElement(new Integer(i));
    			}
			}
			else if (command.equalsIgnoreCase("listGetSelectedItems"))
			{
    			ObjectEntryCollection selectedItems = contentPanel.getSelectedObjects();
    			// Yields one display name per selected entry in enumeration order, or false plus a
    			// message when nothing is selected.
    			if (selectedItems.hasSomeElements())
    			{
        			ObjectEntryEnumeration enumeration = selectedItems.elements();

       		   		while(enumeration.hasMoreElements())
    				{
       		   			ObjectEntry entry = enumeration.next();
    					result.addElement(ShellStubs.getDisplayName(entry));
    				}
    			}
    			else
    			{
    				result.addElement(new Boolean(false));
    				result.addElement("No items were selected in list");
    			}
			}
			else if (command.equalsIgnoreCase("listGetSelectedItem"))
			{
				ObjectEntry selectedItem = contentPanel.getSelectedObject();
				// A null selected object yields false plus a message instead of a name.
				if (selectedItem != null)
				{
					result.addElement(ShellStubs.getDisplayName(selectedItem));
				}
    			else
    			{
    				result.addElement(new Boolean(false));
    				result.addElement("No item selected in specified VList");
    			}
			}
			else if (command.equalsIgnoreCase("listMultiSelect"))
			{
				// Objects to select
				Vector itemsToSelect = new Vector();

				// Check that multiple selection is enabled
				if (getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
				{
    				// Find each element in list and add it to the collection
    				for (int i = 1; i < params.size(); i++)
    				{
    					// Position to item
    					contentPanel.moveTo((String) params.elementAt(i));

    					// Get the entry if it exists
    					ObjectEntry entry;
    					// A name is kept only if, after moving to it, the selected object's
    					// display name matches it ignoring case; names that do not match add
    					// nothing and produce no message.
    					if ((entry = contentPanel.getSelectedObject()) != null &&
    						ShellStubs.getDisplayName(entry).equalsIgnoreCase((String) params.elementAt(i)))
    					{
    						itemsToSelect.addElement(entry);
    					}
    				}

    				// Convert vector to objectEntryArray then to objectEntryCollection
    				ObjectEntry[] selectionList = new ObjectEntry[itemsToSelect.size()];
    				// The matches are copied into an array because DefaultObjectEntryCollection is
    				// built here from an ObjectEntry array.
    				for (int i = 0; i < itemsToSelect.size(); i++)
    				{
    					selectionList[i] = (ObjectEntry) itemsToSelect.elementAt(i);
    				}

    				// Make the selection
    				ObjectEntryCollection selectedObjects = new DefaultObjectEntryCollection(selectionList);
    				// Replaces the whole selection with the matched entries; on this path nothing
    				// is added to the result, so the returned Vector is empty.
    				contentPanel.setSelectedObjects(selectedObjects);
				}
    			else
    			{
    				result.addElement(new Boolean(false));
    				result.addElement("List is not multiple-select enabled");
    			}
			}
			else if (command.equalsIgnoreCase("listSelectAll"))
			{
				contentPanel.selectAll();
				result.addElement(new Boolean(true));
			}
			else if (command.equalsIgnoreCase("listSelect"))
			{
				// Only selection by name is supported
				if (params.elementAt(1) instanceof String)
				{
					// Move to and verify entry if it exists
					String entry = (String) params.elementAt(1);
					// Selection is made by moving to the name, and the reply is true only when the
					// selected display name then equals the argument, ignoring case.
					contentPanel.moveTo(entry);
					if (!entry.equalsIgnoreCase(ShellStubs.getDisplayName(contentPanel.getSelectedObject())))
					{
						result.addElement(new Boolean(false));
						result.addElement("Item does not exist in list: " + (String) params.elementAt(1));
					}
    				else
    				{
    					result.addElement(new Boolean(true));
    				}
				}
				else if (params.elementAt(1) instanceof Integer)
    			{
					// An Integer argument is answered with -1 plus a message; an argument that is
					// neither a String nor an Integer adds nothing to the result.
					result.addElement(new Integer(-1));
					result.addElement("VList::listSelect does not support integer selection");
    			}
			}
			else if (command.equalsIgnoreCase("listUnselectAll"))
			{
				contentPanel.clearSelection();
				result.addElement(new Boolean(true));
			}
			else
			{
				// Unknown commands give -1 plus a message naming the command.
				result.addElement(new Integer(-1));
				result.addElement(command + " not supported in VList::invoke override");
			}
		}

		return result;
	}

	static Class loadClass(String name)
	{
		try
		{
			// ClassNotFoundException is rethrown as NoClassDefFoundError, which is unchecked, so
			// the lazy lookups in the listener methods need no try block.
			return Class.forName(name);
		}
		catch (java.lang.ClassNotFoundException ex)
		{
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}
}
