/*
 * Shows a router directory object as a tree: the router's name at the root, one child per
 * interface name, and under each interface a "Bound Protocols" group and an "Applied Policies"
 * group filled from the matching adapter object. The constructor lays out the buttons and tree. It
 * then calls initControls, which takes the first object of the snap-in context, stores its
 * namespace, entry and tree-name prefix, builds the router wrapper and fills the tree through
 * updateTree. Refresh rebuilds the tree from the stored entry. Edit joins the selected node's
 * label to the prefix and opens a details window for that object. saveData writes the router back,
 * and key-press and item events mark the property book modified.
 */
package com.novell.densnap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectNotFoundException;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.den.CIM_LogicalElement;
import com.novell.den.CIM_NetworkAdapter;
import com.novell.den.CIM_NetworkElement;
import com.novell.den.CIM_Router;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RouterEditorPage extends Panel implements KeyListener, ActionListener, ItemListener {

	/* Constructor initializes visual components  */

	RouterEditorPage( InitSnapinInfo info, PageSnapin parent, PropertyBook book )
	{
        // With no layout manager every component keeps the exact pixel bounds given here, so
        // moving or resizing one means editing its setBounds call.
        setLayout( null );
        setSize( 504,443 );

        EditButton = new JButton();
        EditButton.setText( "Edit" );
        // actionPerformed dispatches on this command string, so the two must stay identical.
        EditButton.setActionCommand( "Edit" );
        EditButton.setBounds( 396,12,84,24 );
        EditButton.setFont( new Font( "Dialog", 1, 12 ) );
        EditButton.setForeground( new Color( 0 ) );
        EditButton.setBackground( new Color( -3355444 ) );
        add( EditButton );

        refreshButton = new JButton();
        refreshButton.setText( "Refresh" );
        refreshButton.setActionCommand( "Refresh" );
        refreshButton.setBounds( 396,48,84,24 );
        refreshButton.setFont( new Font( "Dialog", 1, 12 ) );
        refreshButton.setForeground( new Color( 0 ) );
        refreshButton.setBackground( new Color( -3355444 ) );
        add( refreshButton );

        treeView = new JScrollPane();
        treeView.setOpaque( true );
        treeView.setBounds( 24,12,360,372 );
        treeView.setFont( new Font( "Dialog", 0, 12 ) );
        treeView.setForeground( new Color( 0 ) );
        treeView.setBackground( new Color( -3355444 ) );
        add( treeView );

        routerTree = new JTree();
        routerTree.setAutoscrolls( true );
        routerTree.setBounds( 0,0,348,360 );
        routerTree.setBackground( new Color( 16777215 ) );
        // The tree sits inside the scroll pane's viewport, so the scroll pane decides the visible
        // area and supplies the scrolling.
        treeView.getViewport().add( routerTree );

		EditButton.addActionListener( this );
		refreshButton.addActionListener( this );

		// These fields are set before initControls runs, because its error paths report through
		// theShell.
		this.book = book;
		this.parent = parent;
		theShell = info.getShell();

		initControls( info );
	}

	/**
	 * Adds one child per interface name and then looks up the adapter object at treeName + "/" +
	 * name; for example, prefix "T" and interface "eth0" resolve "T/eth0". It needs ns, treeName
	 * and routerObject already set. Both groups are added even when their lists are empty. A
	 * failed lookup propagates and leaves the nodes built so far in place.
	 */
	private void updateTree( DefaultMutableTreeNode hostNode )
		throws ObjectNotFoundException, SPIException
	{
		Vector interfaces;

		interfaces = ((CIM_NetworkElement)routerObject).getInterfaceList();
		for ( int i=0; i < interfaces.size(); i++ )
		{
			DefaultMutableTreeNode addrNode = new DefaultMutableTreeNode((String)interfaces.elementAt( i ));
			hostNode.add( addrNode );

			String objName = treeName + "/" + (String)interfaces.elementAt( i );
			ObjectEntry anObject = ((AdminNamespace)ns).getObjectEntry(objName);
			NSObject details = ((AdminNamespace)ns).getDetails(anObject);

			CIM_NetworkAdapter anAdapter = new CIM_NetworkAdapter( details );


			Vector protocols = anAdapter.getProtocols();
			DefaultMutableTreeNode protocolNode = new DefaultMutableTreeNode("Bound Protocols");
			addrNode.add(protocolNode);
			for ( int j=0; j < protocols.size(); j++ )
			{
				DefaultMutableTreeNode aProtocol = new DefaultMutableTreeNode( (String)protocols.elementAt(j));
				protocolNode.add(aProtocol);
			}

			Vector boundPolicies = anAdapter.getPolicyList();
			DefaultMutableTreeNode policyNode = new DefaultMutableTreeNode("Applied Policies");
			addrNode.add(policyNode);
			for ( int j=0; j < boundPolicies.size(); j++ )
			{
				DefaultMutableTreeNode aPolicy = new DefaultMutableTreeNode( (String)boundPolicies.elementAt(j));
				policyNode.add(aPolicy);
			}
		}

	}

	
	private void initControls( InitSnapinInfo info )
	{
		NSObject details = null;
		ObjectEntry anObject = null;

		try
		{
			PageSnapinContext context = (PageSnapinContext) info.getSnapinContext();

			if( context != null )
			{
				ObjectEntryCollection eColl = context.getObjectCollection();

				if( eColl != null )
				{
					// Get the namespace of the context object
					ns = (NDSNamespace) eColl.getFirstElement().getNamespace();

					// Get the details of context object
					details = ((AdminNamespace)ns).getDetails(eColl.getFirstElement());
					// The entry is kept so that refreshButtonPressed can re-read the details later
					// without the snap-in context.
					routerObjectEntry = eColl.getFirstElement();

					try
					{
						//Get the tree name
						treeName = (eColl.getFirstElement().getFullName());
						// Keeps only the part before the first '/', so a full name "T/O/R1" gives
						// "T". A name with no '/' makes substring throw, and the catch below
						// reports it.
						int delimPos = treeName.indexOf('/');
						treeName = treeName.substring( 0, delimPos );
					   //Create a router object
						routerObject = new CIM_Router( details );

						// Set routing information in tree
						DefaultMutableTreeNode top = new DefaultMutableTreeNode(((CIM_LogicalElement)routerObject).getName());
						DefaultTreeModel model = new DefaultTreeModel(top);
						routerTree.setModel(model);

						updateTree( top );
					}
					catch( Exception e )
					{
						// This inner handler covers failures after the context object's details
						// were read; the outer one covers context and namespace failures.
						theShell.launchMsgBox(  "Error", "Error instantiating object: " + e.toString(), 1 );
					}

				}
			}
		}
		catch( Exception e )
		{
			theShell.launchMsgBox(  "Error", "Snapin Error: " + e.toString(), 1 );
		}
	}

	/**
	 * Writes the router object back and clears the modified flag. Without a router object the
	 * result is false; otherwise it is true because success is never reassigned.
	 */
	public boolean saveData()
	{
		boolean	success = true;

		if (routerObject == null)
			return false;
		routerObject.Update();
		book.setModified( false, parent );

		return (success);
	}

	
	/**
	 * The selected node's label is resolved as a name under treeName, so only labels that name an
	 * object there open a details window. Others, such as the group labels, end in the error box.
	 * With no selection nothing happens.
	 */
	private void editButtonPressed() {
		TreePath currentSelection = routerTree.getSelectionPath();

		if (currentSelection != null) {
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)
                    (currentSelection.getLastPathComponent());
			try {
				String objName = treeName + "/" + (String)currentNode.getUserObject();
				ObjectEntry anObject = ((AdminNamespace)ns).getObjectEntry(objName);

				// Create a view/edit details window on the specified object

				DefaultObjectEntryCollection c = new DefaultObjectEntryCollection( anObject );
				theShell.showDetails( c, true );
			}
			catch( Exception e ) {
				theShell.launchMsgBox("Error", e.toString(), 1 );
			}
		}
	}

	/**
	 * Reuses ns, treeName and routerObjectEntry from initControls and replaces the whole tree
	 * model. If initControls never set them, the resulting exception is shown in the error box.
	 */
	private void refreshButtonPressed() {
		NSObject details = null;

		try
		{
			details = ((AdminNamespace)ns).getDetails(routerObjectEntry);
			routerObject = new CIM_Router( details );
			DefaultMutableTreeNode top = new DefaultMutableTreeNode(((CIM_LogicalElement)routerObject).getName());
			DefaultTreeModel model = new DefaultTreeModel(top);
			routerTree.setModel(model);
			updateTree( top );
		}
		catch( Exception e )
		{
			theShell.launchMsgBox(  "Error", "Error refreshing tree: " + e.toString(), 1 );
		}
	}
	
	/* Implements ActionListener interface */

	public void actionPerformed(ActionEvent ev) {
		// compareTo equal to zero means an exact string match; any other command is ignored.
		if (ev.getActionCommand().compareTo("Edit") == 0)
		{
			editButtonPressed();
		}
		else if (ev.getActionCommand().compareTo("Refresh") == 0)
		{
			refreshButtonPressed();
		}
	}

	/* Implements ItemListener interface */

	public void itemStateChanged(ItemEvent ev) {
		// A change to any item this panel listens to flags the page as modified so that the
		// property book will offer to save.
		book.setModified( true, parent );
	}

	/* Implements KeyListener interface */

	public void keyTyped( KeyEvent ev ) {
	}

	public void keyReleased( KeyEvent ev ) {
	}

	/**
	 * Only key presses mark the page modified; keyTyped and keyReleased do nothing.
	 */
	public void keyPressed( KeyEvent ev ) {
		book.setModified( true, parent );
	}

	/**
	 * Used for every error message box and for opening details windows.
	 */
	Shell theShell;
	/**
	 * Null until initControls reads the namespace of the context object.
	 */
	NDSNamespace ns;
	PropertyBook book;
	PageSnapin parent;
	/**
	 * The first segment of the context object's full name, used as the prefix for every interface
	 * and edit lookup.
	 */
	String treeName;
	JButton EditButton;
	JButton refreshButton;
	JScrollPane treeView;
	JTree routerTree;
	/**
	 * Stays null when initControls fails before creating it, and saveData then returns false.
	 */
	CIM_Router routerObject;
	ObjectEntry routerObjectEntry;
}
