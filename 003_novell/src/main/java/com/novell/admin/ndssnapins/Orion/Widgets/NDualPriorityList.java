/*
 * Provides a two-list picker whose right-hand list carries an order: add and remove move the
 * selected nodes between the lists, appending to the end of the target, while up and down swap the
 * single selected target node with its neighbour. The source list is re-sorted by name whenever
 * nodes arrive there and the target never is, so getTargetItems returns texts in the order the
 * user built. Each change notifies registered listeners with an ActionEvent whose id tells added,
 * removed or moved.
 */
package com.novell.admin.ndssnapins.Orion.Widgets;

import com.novell.application.console.widgets.NDualListLayout;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * Two lists with buttons between them, like the console's dual list, except that the target list
 * keeps an order: moved nodes go to its end, and Up/Down move the selected target node. The
 * target order is the priority order. Listeners get an ActionEvent whose source is this list
 * after every move.
 */
public final class NDualPriorityList extends JPanel implements ActionListener
{
    /**
     * Event ids passed to listeners as the ActionEvent id, one per kind of change.
     */
    public static final int ITEM_ADDED_TO_TARGET = 0;
    public static final int ITEM_DELETED_FROM_TARGET = 1;
    public static final int ITEM_MOVED_IN_TARGET = 2;

    private NList sourceList;
    private NList targetList;
    private JButton addButton;
    private JButton removeButton;
    private JButton upButton;
    private JButton downButton;
    /**
     * Listener list guarded by this object's monitor; fire copies it before dispatch.
     */
    private Vector actionListeners = new Vector( 5 );

    public NDualPriorityList( Vector source, Vector target, String sourceName, String targetName )
    {
	super( new BorderLayout( 5, 0 ) );

	sourceList = new NList();
	targetList = new NList();
	sourceList.setName( "List1" );
	targetList.setName( "List2" );
	sourceList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
	// Single selection on the target gives up and down exactly one index to move.
	targetList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

	// Each button reports to actionPerformed, which tells them apart by identity, not by name.
	addButton = button( ">", "Add" );
	removeButton = button( "<", "Remove" );
	upButton = button( "\u2191", "Up" );
	downButton = button( "\u2193", "Down" );

	JPanel lists = new JPanel( new NDualListLayout() );
	lists.add( NDualListLayout.LEFTLABEL, new JLabel( sourceName ) );
	lists.add( NDualListLayout.RIGHTLABEL, new JLabel( targetName ) );
	lists.add( NDualListLayout.LEFTLIST, sourceList );
	lists.add( NDualListLayout.RIGHTLIST, targetList );
	lists.add( NDualListLayout.TOPBUTTON, addButton );
	lists.add( NDualListLayout.BOTTOMBUTTON, removeButton );
	add( lists, BorderLayout.CENTER );

	JPanel order = new JPanel( new GridLayout( 2, 1, 0, 5 ) );
	order.add( upButton );
	order.add( downButton );
	JPanel east = new JPanel( new BorderLayout() );
	east.add( order, BorderLayout.CENTER );
	// A blank label sits above the order buttons, pushing them down by one text line.
	east.add( new JLabel( " " ), BorderLayout.NORTH );
	add( east, BorderLayout.EAST );

	addSourceNodes( source );
	addTargetNodes( target );
    }

    private JButton button( String text, String name )
    {
	JButton button = new JButton( text ) {
	    // A fixed preferred size keeps all four arrow buttons the same size.
	    public Dimension getPreferredSize() { return new Dimension( 45, 24 ); }
	};
	button.setName( name );
	button.addActionListener( this );
	return button;
    }

    /**
     * The source list is sorted by name.
     */
    public void addSourceNodes( Vector source )
    {
	for ( int i = 0; i < source.size(); i++ )
	    sourceList.addNode( (NListNode) source.elementAt( i ) );
	// Sorted after the whole batch is added, so callers may pass nodes in any order.
	sourceList.sort();
    }

    /**
     * Target nodes are appended in the given order.
     */
    public void addTargetNodes( Vector target )
    {
	for ( int i = 0; i < target.size(); i++ )
	    targetList.addNode( (NListNode) target.elementAt( i ) );
    }

    public void clearLists()
    {
	sourceList.removeAllNodes();
	targetList.removeAllNodes();
    }

    /**
     * Target texts in priority order.
     */
    public String[] getTargetItems()
    {
	String[] items = new String[targetList.getNumNodes()];

	for ( int i = 0; i < items.length; i++ )
	    items[i] = targetList.getNodeAt( i ).getText();
	return items;
    }

    public void setEnabled( boolean enabled )
    {
	super.setEnabled( enabled );
	sourceList.getList().setEnabled( enabled );
	targetList.getList().setEnabled( enabled );
	addButton.setEnabled( enabled );
	removeButton.setEnabled( enabled );
	upButton.setEnabled( enabled );
	downButton.setEnabled( enabled );
    }

    public synchronized void addActionListener( ActionListener listener )
    {
	// Adding the same listener twice has no effect, so it is notified once per change.
	if ( !actionListeners.contains( listener ) )
	    actionListeners.addElement( listener );
    }

    public synchronized void removeActionListener( ActionListener listener )
    {
	actionListeners.removeElement( listener );
    }

    public void actionPerformed( ActionEvent event )
    {
	Object source = event.getSource();

	if ( source == addButton )
	    move( sourceList, targetList, ITEM_ADDED_TO_TARGET );
	else if ( source == removeButton )
	    move( targetList, sourceList, ITEM_DELETED_FROM_TARGET );
	else if ( source == upButton || source == downButton )
	{
	    int index = targetList.getSelectedIndex();
	    // Up subtracts one from the index and down adds one.
	    int newIndex = index + ( source == upButton ? -1 : 1 );

	    // Nothing happens with no selection (-1) or at an end: up on index 0 gives -1, and down on
	    // the last node gives the node count.
	    if ( index < 0 || newIndex < 0 || newIndex >= targetList.getNumNodes() )
		return;
	    NListNode node = targetList.getNodeAt( index );
	    // Remove then insert at the new index swaps the node with its neighbour; re-selecting
	    // keeps the moved node selected so repeated presses keep moving it.
	    targetList.removeNodeAt( index );
	    targetList.insertNodeAt( node, newIndex );
	    targetList.setSelectedIndex( newIndex );
	    fire( ITEM_MOVED_IN_TARGET );
	}
    }

    private void move( NList from, NList to, int type )
    {
	NListNode[] nodes = from.getSelectedNodes();

	// No event is fired when nothing was selected.
	if ( nodes.length == 0 )
	    return;
	for ( int i = 0; i < nodes.length; i++ )
	{
	    // Moved nodes are appended at the end of the target, giving them the lowest priority.
	    from.removeNode( nodes[i] );
	    to.addNode( nodes[i] );
	}
	from.clearSelection();
	// Only the source is re-sorted; the target keeps the order nodes arrived in.
	if ( to == sourceList )
	    sourceList.sort();
	repaint();
	fire( type );
    }

    private void fire( int type )
    {
	Vector listeners;

	synchronized ( this )
	{
	    // Copying under the lock lets listeners add or remove listeners during dispatch without
	    // disturbing this loop.
	    listeners = (Vector) actionListeners.clone();
	}
	for ( int i = 0; i < listeners.size(); i++ )
	    ( (ActionListener) listeners.elementAt( i ) ).actionPerformed( new ActionEvent( this, type, "" ) );
    }
}
