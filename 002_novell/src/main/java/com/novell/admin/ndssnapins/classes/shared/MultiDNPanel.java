/*
 * Provides a property page that edits one multi-valued distinguished-name attribute of a directory
 * object as a sorted list with Add and Delete buttons. readData loads the attribute's values into
 * the list. addPressed and deletePressed change both the list and the in-memory attribute, record
 * the change in addedNodes or deletedNodes, and post a MultiDNPanelEvent. snapinListener applies
 * such events from a paired page to this one. syncWithOthers later writes or removes this object's
 * name in the complementary attribute of every added or deleted object, and checkRights sets the
 * flags that enable the buttons.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MultiDNPanel extends AdminPage
						  implements ActionListener, ListSelectionListener, SnapinListener
{
	/**
	 * Static, so every panel shares one size; each constructor overwrites it with the values read
	 * from shared.
	 */
	public static int BUTTON_WIDTH;
	public static int BUTTON_HEIGHT;

	private JButton addButton;
	private JButton deleteButton;

	/**
	 * Nodes added or removed since the page was read, kept for syncWithOthers; an add also drops
	 * any matching entry from deletedNodes.
	 */
	protected java.util.Vector addedNodes;
	protected java.util.Vector deletedNodes;
	protected NList list;
	protected boolean read;
	/**
	 * canModify and hasSelf come from checkRights; while both are false, updateButtonStates
	 * disables both buttons.
	 */
	protected boolean canModify;
	protected boolean hasSelf;
	/**
	 * The object's attribute being edited; null until readData finds it on nsObj or the first add
	 * creates it.
	 */
	protected NDSObjectAttribute attrib;
	/**
	 * Authenticated identity and its unrooted name, set by checkRights and used for the self-only
	 * add and delete rules.
	 */
	protected ObjectEntry currentUser;
	protected String name;
	protected String title;
	protected String[] filters;
	protected String currentUserFDN;
	/**
	 * Set by readData so that snapinListener loads stored values only once before merging events
	 * into the list.
	 */
	protected boolean pageShown = false;


	public MultiDNPanel(InitSnapinInfo shell, AdminPageSnapin pageSnapin, NSObject nsObj, String attribute, String title, String[] filters)
	{
		super(shell, pageSnapin, nsObj);
		setLayout(new BorderLayout());
		this.name = attribute;
		this.title = title;
		this.filters = filters;
		addedNodes = new java.util.Vector(10);
		deletedNodes = new java.util.Vector(10);
		list = new NList();
		list.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		BUTTON_WIDTH = ((Integer)shared.getObject("BUTTON_WIDTH")).intValue();
		BUTTON_HEIGHT = ((Integer)shared.getObject("BUTTON_HEIGHT")).intValue();
		addButton = new JButton(){
			public Dimension getPreferredSize(){ return new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT); }
			public Dimension getMinimumSize(){ return new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT); }
		};
		Loc.setText(addButton, shared.getString("ADD"));
		deleteButton = new JButton(){
			public Dimension getPreferredSize(){ return new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT); }
			public Dimension getMinimumSize(){ return new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT); }
		};
		Loc.setText(deleteButton, shared.getString("DELETE"));
		// Subscribes to MultiDNPanelEvent notifications, which snapinListener handles;
		// shutdownSnapin removes the subscription.
		String []acEvent = {"MultiDNPanelEvent"};
		super.shell.addSnapinListener(this, acEvent);
		list.setName("List");
		addButton.setName("Add");
		deleteButton.setName("Delete");
	}

	/**
	 * Moves focus to the inner list each time the page is activated or deactivated, so the Insert
	 * and Delete key bindings apply.
	 */
	public void setActive(boolean activate)
	{
		super.setActive(activate);	
		list.getList().requestFocus();
	}
	
	/**
	 * Button clicks are matched by source, and the Insert and Delete keys by the "ADD" and
	 * "DELETE" commands from layoutControls; the isEnabled checks make the keys obey the same
	 * rights as the buttons.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if ( event.getSource() == addButton || event.getActionCommand().equals("ADD") )
		{
			if ( addButton.isEnabled() ) addPressed();
		}
		else if ( event.getSource() == deleteButton || event.getActionCommand().equals("DELETE") )
		{
			if ( deleteButton.isEnabled() ) deletePressed();
		}
	}
	
	public void valueChanged(ListSelectionEvent event)
	{
		updateButtonStates();
	}
	
	/**
	 * Unregisters from the attribute and the shell before the base shutdown, so neither calls back
	 * into a page that is closed.
	 */
	public void shutdownSnapin()
	{		
		if(attrib!=null)
		{
			attrib.removePropertyChangeListener(this);
		}
		super.shell.removeSnapinListener(this);
		super.shutdownSnapin();		
	}
	
	/**
	 * Delete needs a non-empty list, at least one selected row and either right; Add needs only
	 * either right.
	 */
	protected void updateButtonStates()
	{
		if ( list.getNumNodes() > 0 && list.getNumSelectedNodes() != 0 && (canModify || hasSelf) )
		{
			deleteButton.setEnabled(true);
		}
		else deleteButton.setEnabled(false);
		
		if( !canModify && !hasSelf )
		{
			addButton.setEnabled( false );
		}
		else addButton.setEnabled( true );
	}
	
	/**
	 * Compares DNs case-insensitively with each node's text and returns the first matching index,
	 * or -1 if none matches; used to skip duplicates.
	 */
	protected int existsInList(String dn)
	{
		int index = -1;
		for ( int i = 0; i < list.getNumNodes(); i++ )
		{
			if ( dn.equalsIgnoreCase(list.getNodeAt(i).toString()) )
			{
				return i;
			}
		}
		return index;
	}
	
	/**
	 * Shows a wait cursor during the work and restores the old cursor before any dialog and on
	 * each exit path.
	 */
	protected void addPressed()
	{
		Cursor oldCursor = getCursor();
		Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
		setCursor(waitCursor);
		try
		{
			ObjectEntrySelector entrySelector;
			ObjectEntry[] selections = new ObjectEntry[1];
			ObjectEntry entry = super.nsObj.getObjectEntry();
			NDSNamespace ns = (NDSNamespace)entry.getObjectType().getNamespace();
			// With self rights only, the single value the user may add is the current user's own
			// name, after a confirmation prompt.
			if( !canModify && hasSelf )
			{
				if ( existsInList(currentUserFDN) != -1 )
				{
					setCursor(oldCursor);
					new NMsgBox(super.parentFrame, shared.getString("INFORMATION"), shared.getString("SELF_EXISTS"), 1).setVisible(true);
					fixFocus();
					return;
				}
				setCursor(oldCursor);
				NMsgBox messageBox = new NMsgBox(	super.parentFrame,
													shared.getString("INFORMATION"),
													shared.getString("CAN_ONLY_ADD_SELF"),
													2);
				if ( messageBox.launch() == NMsgBox.YES )
				{
					entry.getRoot().getName();
					
					selections[0] = currentUser;
				}
				else
				{
					return;
				}
			}
			else
			{
				// The selector opens at the object's container, or at the object itself if it is a
				// container; a non-empty filters array limits which object types it shows.
				ObjectEntry parent = super.nsObj.getObjectEntry();
				if ( !parent.getObjectType().isContainer() )
				{
					parent = parent.getParent();
				}
				if(filters.length == 0)
				{
					entrySelector = new ObjectEntrySelector(super.parentFrame, parent);
				}
				else
				{
					entrySelector = new ObjectEntrySelector(super.parentFrame, parent, "", filters);
				}
				entrySelector.setSelectionMode(2);
				entrySelector.setRootSelectable(false);
				setCursor(oldCursor);
				entrySelector.show();
				fixFocus();
				list.getList().requestFocus();
				selections = entrySelector.getSelectedObjectEntries();
			}
			// A null result from the selector ends the add with nothing changed.
			if ( selections == null )
			{
				return;
			}
			setCursor(waitCursor);
			String DN;
			ValueComponent valueComponent;
			NDSAttributeDefinition definition = null;
			ValueComponentNode valueComponentNode;
			Vector nodes;
			boolean added = false;
			boolean doAdd = false;
			try
			{
				// With no attribute yet, one is created from the schema definition, and doAdd
				// attaches it to nsObj only after the loop has filled it.
				if ( attrib == null )
				{
					doAdd = true;
					definition = (NDSAttributeDefinition)((AdminNamespace) ns).getAttributeDefinition(entry, name);
					attrib = new NDSObjectAttribute(definition);
					attrib.addPropertyChangeListener(this);
				}
				DN = null;
				nodes = new Vector(selections.length);
				for ( int i = 0; i < selections.length; i++ )
				{
					// Each selection becomes an unrooted DN value and a list node whose icon is
					// named after the selected object's type.
					DN = ns.getUnrootedName(selections[i]);
					valueComponent = NDSSyntax.SYN_DIST_NAME.createValueComponent(DN);
					valueComponentNode = new ValueComponentNode(DN, uicommon.getCachedImage(selections[i].getObjectType().getName() + ".gif"), valueComponent);
					// Values already in the list are skipped; a value that addComponent rejects is
					// also skipped and is neither listed nor recorded.
					if ( existsInList(DN) == -1 )
					{
						try
						{
							attrib.addComponent(valueComponent);
							added = true;
							nodes.addElement(valueComponentNode);
							addedNodes.addElement(valueComponentNode);
							// Removing a re-added DN from deletedNodes keeps syncWithOthers from
							// adding and then removing the same link; walking backwards keeps
							// later indices valid after each removal.
							for ( int k = deletedNodes.size() - 1; k >= 0; k-- )
							{
								if ( DN.equalsIgnoreCase(deletedNodes.elementAt(k).toString()) )
								{
									deletedNodes.removeElementAt(k);
								}
							}
						}
						catch( NamespaceException e )
						{
						}
					}
				}
				if(doAdd == true)
				{
					nsObj.addAttribute(attrib);
				}
				if ( added == true )
				{
					// Type 0 marks an add; snapinListener reads this type to merge the same nodes
					// into a paired page.
					MultiDNPanelEvent acEvent = new MultiDNPanelEvent(super.pageSnapin, 0, nodes);
					super.shell.postSnapinEvent(acEvent);
					list.addNodes(nodes);
					list.sort();
					list.repaint();
					list.setSelectedIndex(0);
					super.propertyBook.setModified(true, super.pageSnapin);
					updateButtonStates();
				}
			}
			catch( NamespaceException e )
			{
				setCursor(oldCursor);
				new NMsgBox(super.parentFrame, shared.getString("ERROR"), shared.getString("ADD_FAILED"), 3).setVisible(true);
				fixFocus();
				return;
			}
			catch( ComponentCreationException e )
			{
				setCursor(oldCursor);
				new NMsgBox(super.parentFrame, shared.getString("ERROR"), shared.getString("ADD_FAILED"), 3).setVisible(true);
				fixFocus();
				return;
			}
		} // try
		catch ( SPIException spex )
		{
			setCursor( oldCursor );
			NSPIExceptionMsgBox msgbox = new NSPIExceptionMsgBox(super.shell, spex, shared.getString("SOME_NOT_ADDED"));
			msgbox.setVisible(true);
			fixFocus();
			return;
		}
		setCursor(oldCursor);
	}
	
	/**
	 * The last selected index minus the number of other selected rows is where the row after the
	 * selection lands; for selections 1 and 4 this gives 4 - 1 = 3.
	 */
	protected void deletePressed()
	{
		NDSNamespace ns = (NDSNamespace)super.nsObj.getObjectEntry().getObjectType().getNamespace();
		NListNode[] nodes;
		int items[];
		int selectedIndex = 0;
		
		// Figure out which list item will be selected after delete operation
		items = list.getList().getSelectedIndices();
		if ( items.length > 0 )
		{
			selectedIndex = items[items.length - 1] - (items.length - 1);
		}

		// With self rights only, exactly one row may be selected and it must be the current user's
		// own name; this branch returns before the selection is restored.
		if( !canModify && hasSelf )
		{
			NListNode[] selections = list.getSelectedNodes();
			if(selections.length != 1)
			{
				new NMsgBox(super.parentFrame, shared.getString("INFORMATION"), shared.getString("CAN_ONLY_DELETE_SELF"), 3).setVisible(true);
				fixFocus();
				return;
			}
			else
			{
				// The removal is applied to the list, to deletedNodes and to the attribute, and a
				// type 1 event tells the paired page to do the same.
				if ( ns.getUnrootedName(currentUser).equals(selections[0].toString()) )
				{
					super.propertyBook.setModified(true, super.pageSnapin);
					list.removeNode(selections[0]);
					deletedNodes.addElement((ValueComponentNode)selections[0]);
					java.util.Vector	vNodes = new java.util.Vector(1);
					vNodes.addElement((ValueComponentNode)selections[0]);
					attrib.removeComponent(((ValueComponentNode)selections[0]).getValueComponent());
					MultiDNPanelEvent	acEvent = new MultiDNPanelEvent( super.pageSnapin, 1, vNodes );
					super.shell.postSnapinEvent( acEvent ); 
					list.sort();
					list.repaint();
				}
				else
				{
					new NMsgBox(super.parentFrame, shared.getString("INFORMATION"), shared.getString("CAN_ONLY_DELETE_SELF"), 3).setVisible(true);
					fixFocus();
					return;
				}
			}
			updateButtonStates();
			return;
		}
		
		// Each selected node is taken out of the list and out of the attribute and recorded in
		// deletedNodes, and all of them are then sent in one type 1 event.
		if( list.getNumNodes() > 0 && list.getNumNodes() > list.getSelectedIndex() )
		{
			nodes = list.getSelectedNodes();
			Vector vNodes = new Vector( nodes.length );
			for ( int i = 0; i < nodes.length; i++ )
			{
				list.removeNode(nodes[i]);
				deletedNodes.addElement((ValueComponentNode)nodes[i]);
				attrib.removeComponent(((ValueComponentNode)nodes[i]).getValueComponent());
				vNodes.addElement((ValueComponentNode)nodes[i]);
			}
			MultiDNPanelEvent acEvent = new MultiDNPanelEvent( super.pageSnapin, 1, vNodes );
			super.shell.postSnapinEvent( acEvent ); 
			super.propertyBook.setModified(true, super.pageSnapin);
			list.sort();
			list.repaint();
		}
		updateButtonStates();
		
		// Set the index to what it was before minus number deleted
		if ( selectedIndex == list.getNumNodes() )
		{
			// If the removed rows were at the end, the computed index equals the new size; for
			// example deleting rows 3 and 4 of five gives 3, which drops to the new last row 2.
			selectedIndex--;
		}
		list.setSelectedIndex(selectedIndex);
	}

	/**
	 * Returns the single attribute name given to the constructor; checkRights asks for effective
	 * rights on exactly this name.
	 */
	public String[] getHandledAttributeNames()
	{
		String[] str = new String[1];
		str[0] = name;
		return str;
	}
	
	/**
	 * Gets the logged-in identity for the object and its effective rights on the handled
	 * attribute, taking the first and only result.
	 */
	protected void checkRights() throws SPIException
	{
		NDSNamespace namespace;
		ObjectEntry entry = super.nsObj.getObjectEntry();
		namespace = (NDSNamespace)entry.getObjectType().getNamespace();
		
		currentUser = ((AuthenticationNamespace)namespace).getAuthenticatedIdentity(entry);
		currentUserFDN =  namespace.getUnrootedName(currentUser);
		String[] attribs = getHandledAttributeNames();
		NDSPropertyRights eRight = (NDSPropertyRights)((AdminNamespace) namespace).getPropertyEffectiveRights(entry, currentUser, attribs)[0];
		canModify = eRight.canModify();
		hasSelf = eRight.hasSelfRights();
	}
	
	/**
	 * Places the titled list in the center and the right-aligned buttons below; Insert and Delete
	 * are bound to the "ADD" and "DELETE" commands for the whole page.
	 */
	protected void layoutControls()
	{
		JPanel tempPanel = new JPanel( new BorderLayout(0, 5));
		list.getList().addListSelectionListener(this);
		tempPanel.add(list, BorderLayout.CENTER);
		JLabel label = new JLabel(title);
		Loc.setText(label, list.getList(), title);
		tempPanel.add(label, BorderLayout.NORTH);
		
		JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
		addButton.addActionListener(this);
		deleteButton.addActionListener(this);
		registerKeyboardAction(this, "ADD", KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		registerKeyboardAction(this, "DELETE", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		buttonPanel.add(addButton);
		buttonPanel.add(deleteButton);
		
		add(tempPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Returns true without writing anything; changes are held in attrib on nsObj and in the added
	 * and deleted lists.
	 */
	public boolean saveData()
	{
		return true;
	}

	protected void readData()
	{
		// Set first, so that a call from snapinListener does not trigger a second read.
		pageShown = true;
		attrib = (NDSObjectAttribute) super.nsObj.getAttribute(name);
		// With no stored attribute, the list stays empty and only the button states are refreshed.
		if ( attrib != null)
		{
			attrib.addPropertyChangeListener(this);
			NDSNamespace namespace;
			ObjectEntry entry = super.nsObj.getObjectEntry();
			namespace = (NDSNamespace)entry.getObjectType().getNamespace();
			String nodeText = "";
			Enumeration e = attrib.getValueComponents();
			Vector objNodes = new Vector();
			Vector objVC = new Vector();
			ValueComponentNode valueComponentNode;
			Vector nodeItems = new Vector();
			// Collects each value's DN text and its value component in two vectors with matching
			// indices.
			while(e.hasMoreElements())
			{
				ValueComponent element = (ValueComponent) e.nextElement();
				nodeText = element.toString();
				objNodes.addElement(nodeText);
				objVC.addElement(element);
			} //iterator
			
			ObjectType[] Otypes = null;
			Otypes=new ObjectType[objNodes.size()];
			
			try
			{
				// With zero or several filters, the types of all entries are looked up in one call
				// so that each icon matches the entry's real type; with exactly one filter, that
				// filter's name is used as the icon for every row.
				if(filters.length != 1)
				{
					// with several filters, look up the actual type of each entry
					String[] tmpNodes=new String[objNodes.size()];
					objNodes.copyInto(tmpNodes);
					Otypes= namespace.getObjectType(entry,tmpNodes);
				}
				for (int i = 0; i < objNodes.size(); i++)
				{
					if(filters.length != 1)
					{
						valueComponentNode = new ValueComponentNode((String)objNodes.elementAt(i), uicommon.getCachedImage(Otypes[i].getName() + ".gif"), (ValueComponent)objVC.elementAt(i));
						nodeItems.addElement(valueComponentNode);
					}
					else
					{
					//	using filter types here.
						valueComponentNode = new ValueComponentNode((String)objNodes.elementAt(i), uicommon.getCachedImage(filters[0] + ".gif"), (ValueComponent)objVC.elementAt(i));
						nodeItems.addElement(valueComponentNode);
					}
				}   //for loop
			}
			catch( SPIException spex )
			{
				// On a lookup failure the list is left unfilled and this method returns without
				// updating the buttons.
				NSPIExceptionMsgBox msgbox = new NSPIExceptionMsgBox(super.shell, spex, shared.getString("INVALID_ENTRY_ERROR"));
				msgbox.setVisible(true);
				fixFocus();
				return;
			}
			
			list.setNodes(nodeItems);
			list.setSelectedIndex(0);
			list.sort();
		}
		updateButtonStates();
	   	}


	/**
	 * Handles only events from a GroupMembershipSnapin shown on a SecurityEqualsSnapin page, or
	 * from a MemberSnapin shown on a SecurityEqualToMeSnapin page.
	 */
	public void snapinListener(SnapinEvent acEvent)
	{
		if ((acEvent instanceof MultiDNPanelEvent) && ((((acEvent.getSource() instanceof GroupMembershipSnapin) &&
					(super.pageSnapin instanceof SecurityEqualsSnapin)) ||
					((acEvent.getSource() instanceof MemberSnapin) &&
					(super.pageSnapin instanceof SecurityEqualToMeSnapin)))))
		{
			if(!pageShown)
			{
				readData();
			}
			// Type 0 carries added nodes and any other type carries removed nodes, as posted by
			// addPressed and deletePressed.
			if ( ((MultiDNPanelEvent)acEvent).getType() == 0 )
			{
				Vector nodes = ((MultiDNPanelEvent)acEvent).getValueComponentNodes();
				ValueComponent vComponent = null;
				String DN = null;
				NDSAttributeDefinition definition = null;
				try
				{
					ObjectEntry entry = super.nsObj.getObjectEntry();
					definition = (NDSAttributeDefinition)((NDSNamespace)entry.getObjectType().getNamespace()).getAttributeDefinition(entry,name);
				}
				catch( SPIException spex )
				{
					spex.printStackTrace();
				}
				catch( NamespaceException nsex )
				{
					nsex.printStackTrace();
				}
				// Merged values go into the list and the attribute but not into addedNodes or
				// deletedNodes, so syncWithOthers does not act on them for this page.
				for ( int i = 0; i < nodes.size(); i++ )
				{
					DN = ((ValueComponentNode)nodes.elementAt(i)).toString();
					ValueComponentNode valueComponentNode = (ValueComponentNode)nodes.elementAt(i);
					vComponent = valueComponentNode.getValueComponent();
					if ( existsInList(DN) == -1 )
					{
						// If this page has no attribute yet, one is created from the definition
						// fetched above, given the first value and attached to nsObj.
						if( attrib == null )
						{
							try
							{
								attrib = new NDSObjectAttribute(definition);
								attrib.addComponent(vComponent);
								attrib.addPropertyChangeListener(this);
								super.nsObj.addAttribute(attrib);
								list.addNode(valueComponentNode);
								super.propertyBook.setModified(true, super.pageSnapin);
							}
							catch( NamespaceException nsex )
							{
								return;
							}
						}
						else
						{
							list.addNode(valueComponentNode);
							super.propertyBook.setModified(true, super.pageSnapin);
							try
							{
								attrib.addComponent(vComponent);
							}
							catch( NamespaceException nsex )
							{
								return;
							}
						}
					}
				}
				list.sort();
				list.repaint();
				updateButtonStates();
			}
			else
			{
				Vector vNodes = ((MultiDNPanelEvent)acEvent).getValueComponentNodes();
				for ( int i = 0; i < vNodes.size(); i++ )
				{
					ValueComponentNode valueComponentNode = (ValueComponentNode)vNodes.elementAt(i);
					ValueComponent vComponent = valueComponentNode.getValueComponent();
					// Removals apply only when an attribute exists; each node is taken out of the
					// list and the attribute, and the page is marked modified.
					if ( attrib != null )
					{
						list.removeNode(valueComponentNode);
						attrib.removeComponent(vComponent);
						super.propertyBook.setModified(true, super.pageSnapin);
						list.sort();
						list.repaint();
						updateButtonStates();
					}
				}
			}
		}
	}
	

	/**
	 * Picks the attributes on the other objects that point back at this object, based on which
	 * page this panel serves; any other page type raises AdminError.
	 */
	public void syncWithOthers(ObjectEntry entry)
	{
		NDSNamespace ns;
		ObjectEntry identity;
		NSObject nsObject;
		NDSObjectAttribute attribute;
		NDSAttributeDefinition definition;
		NDSObjectAttribute attribute1;
		ValueComponent vCompForMe;
		String identityID;
		String complementAttr[] = null;
		if ( super.pageSnapin instanceof MemberSnapin )
		{
			String tmp[] =
			{
				"Group Membership",
				"Security Equals"
			};
			complementAttr = tmp;
		}
		else if ( super.pageSnapin instanceof GroupMembershipSnapin )
		{
			String tmp[] =
			{
				"Member",
				"Equivalent To Me"
			};
			complementAttr = tmp;
		}
		else if ( super.pageSnapin instanceof SecurityEqualsSnapin )
		{
			String tmp[] =
			{
				"Equivalent To Me"
			};
			complementAttr = tmp;
		}
		else if ( super.pageSnapin instanceof SecurityEqualToMeSnapin )
		{
			String tmp[] =
			{
				"Security Equals"
			};
			complementAttr = tmp;
		}
		else
		{
			throw new AdminError(4, this.getClass());
		}
		// For each added DN, fetches that object's details, adds this entry's unrooted name to
		// each complementary attribute (creating the attribute if absent) and saves the object.
		ns = (NDSNamespace)entry.getObjectType().getNamespace();
		for ( int i = 0; i < addedNodes.size(); i++ )
		{
			try
			{
				identityID = ((ValueComponentNode)addedNodes.elementAt(i)).getValueComponent().toString();
				identity = ((AdminNamespace) ns).getObjectEntry(entry.getRoot(), identityID);
				nsObject = ((AdminNamespace) ns).getDetails(identity);
				for ( int j = 0; j < complementAttr.length; j++ )
				{
					attribute = (NDSObjectAttribute)nsObject.getAttribute(complementAttr[j]);
					vCompForMe = NDSSyntax.SYN_DIST_NAME.createValueComponent(ns.getUnrootedName(entry));
					if ( attribute == null )
					{
						definition = (NDSAttributeDefinition)((AdminNamespace) ns).getAttributeDefinition(entry, complementAttr[j]);
						attribute1 = new NDSObjectAttribute(definition);
						attribute1.addComponent(vCompForMe);
						nsObject.addAttribute(attribute1);
					}
					else
					{
						// If a value cannot be added to an existing attribute, that attribute is
						// skipped and the loop moves on to the next complementary one.
						try
						{
							attribute.addComponent(vCompForMe);
						}
						catch ( Exception ex )
						{
							continue;
						}
					}
				}
				((AdminNamespace) ns).update(nsObject);
			}
			catch( SPIException spex )
			{
				// A unique exception with code -614 moves on to the next object with no message;
				// other failures show a message and also continue.
				if ( spex instanceof UniqueSPIException && ((UniqueSPIException)spex).getErrorCode() == -614 )
				{
					continue;
				}
				NSPIExceptionMsgBox msgbox = new NSPIExceptionMsgBox(super.shell, spex, shared.getString("RELATIONS_NOT_CORRECT"));
				msgbox.setVisible(true);
				fixFocus();
			}
			catch( NamespaceException nsex )
			{
				throw new AdminError(2, this.getClass());
			}
			catch( SnapinVetoException sveto )
			{
				NMsgBox msg = new NMsgBox(super.parentFrame, shared.getString("INFORMATION"), shared.getString("OPERATION_VETOED"), 1);
				msg.setVisible(true);
				fixFocus();
			}
			catch( ComponentCreationException ccex )
			{
				throw new AdminError(3, this.getClass());
			}
		}
		// For each deleted DN, removes this entry's unrooted name from each complementary
		// attribute that exists on that object and saves the object.
		for ( int i = 0; i < deletedNodes.size(); i++ )
		{
			try
			{
				identityID = ((ValueComponentNode)deletedNodes.elementAt(i)).getValueComponent().toString();
				identity = ((AdminNamespace) ns).getObjectEntry(entry.getRoot(), identityID);
				nsObject = ((AdminNamespace) ns).getDetails(identity);
				for ( int j = 0; j < complementAttr.length; j++ )
				{
					attribute = (NDSObjectAttribute)nsObject.getAttribute(complementAttr[j]);
					vCompForMe = NDSSyntax.SYN_DIST_NAME.createValueComponent(ns.getUnrootedName(entry));
					if ( attribute != null )
					{
						attribute.removeComponent(vCompForMe);
					}
				}
				((AdminNamespace) ns).update(nsObject);
			}
			catch( SPIException spex )
			{
				// A unique exception with code -602 is passed over silently; other failures show a
				// message, and the loop goes on to the next object.
				if ( spex instanceof UniqueSPIException && ((UniqueSPIException)spex).getErrorCode() == -602 )
				{
					continue;
				}
				NSPIExceptionMsgBox msgbox = new NSPIExceptionMsgBox(super.shell, spex, shared.getString("RELATIONS_NOT_CORRECT"));
				msgbox.setVisible(true);
				fixFocus();
			}
			catch( SnapinVetoException sveto )
			{
				NMsgBox msg = new NMsgBox(super.parentFrame, shared.getString("INFORMATION"), shared.getString("OPERATION_VETOED"), 1);
				msg.setVisible(true);
				fixFocus();
			}
			catch( ComponentCreationException ccex )
			{
				throw new AdminError(3, this.getClass());
			}
		}
	}
}
