/*
 * Shows two lists side by side so the user can move items between a source list and a target list,
 * either with the two arrow buttons or by double-clicking an item. Each move takes the selected,
 * enabled nodes out of one NList, adds them to the other, re-sorts the receiving list and then
 * notifies registered ActionListeners with an event whose ID tells which way the items went.
 * NDualListLayout places the children by the slot strings passed to add. DoubleClickHandler calls
 * back into the package-private move methods and reads the two list fields directly.
 */
package com.novell.application.console.widgets;

import com.novell.utility.localization.Loc;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class NDualList extends JPanel implements ActionListener 
{
	// The two buttons
    private JButton addButton;
    private JButton removeButton; 

	// The Node Lists
    NList sourceList;
    NList targetList;

	// The List labels
    private JLabel sourceLabel;
    private JLabel targetLabel;
    
	/**  Constructor
	*/ 
	public NDualList(Vector source,Vector target, String sourceName, String targetName)
	{
		// The layout must be set before buildLayout adds children, so that each add(String,
		// Component) call passes its slot name to NDualListLayout.addLayoutComponent.
		setLayout(new NDualListLayout());

        // Build
        buildLayout(sourceName, targetName);

		// Runs after buildLayout because the NList fields are only created there; both vectors
		// must be non-null and hold only NListNode objects, or a null or cast exception is thrown.
		fillSourceList(source);
		fillTargetList(target);
	}

    private void fillSourceList( Vector source )
    {
		// Adds every element in vector order and sorts once at the end, so an empty vector just
		// re-sorts the current contents.
		for(int i = 0; i < source.size(); i++)
		{
            sourceList.addNode( (NListNode)source.elementAt(i) );
		}
        sourceList.sort();
    }

    private void fillTargetList( Vector target )
    {        
		for(int i = 0; i < target.size(); i++)
		{
			targetList.addNode( (NListNode)target.elementAt(i) );
		}
        targetList.sort();
    }


        // Build the Layout.
    private void buildLayout(
        String sourceName, 
        String targetName )
    {
        sourceList = new NList();	
        targetList = new NList();
        sourceList.setName("List1");
        targetList.setName("List2");

        sourceLabel = new JLabel();	
		Loc.setText(sourceLabel, sourceList, sourceName);
        targetLabel = new JLabel();	
		Loc.setText(targetLabel, targetList, targetName);
		
        // Multiple-interval selection lets one button press or double-click move several
        // non-adjacent nodes at once.
        sourceList.getList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        targetList.getList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Mouse Listeners
        DoubleClickHandler dclick = new DoubleClickHandler(this);
        // One shared handler serves both lists; it tells them apart by comparing the event source
        // with each inner list.
        sourceList.getList().addMouseListener(dclick);
        targetList.getList().addMouseListener(dclick);
        Image  addImage = widgets.getImage("addArrow.gif");
        Image  removeImage = widgets.getImage("removeArrow.gif");
        addButton = new AddButton( new ImageIcon(addImage));
        removeButton = new RemoveButton( new ImageIcon(removeImage));
		// The panel handles both buttons itself in actionPerformed, comparing the event source to
		// pick the direction of the move.
		addButton.addActionListener(this);
		removeButton.addActionListener(this);

        // Set the Names
        addButton.setName("Add");
        removeButton.setName("Remove");

        // Add to panel.
        add( NDualListLayout.LEFTLABEL, sourceLabel );
        // Every slot string must be one of the NDualListLayout constants; any other string makes
        // addLayoutComponent throw IllegalArgumentException.
        add( NDualListLayout.RIGHTLABEL, targetLabel );
        add( NDualListLayout.LEFTLIST, sourceList );
        add( NDualListLayout.RIGHTLIST, targetList );
        add( NDualListLayout.TOPBUTTON, addButton );
        add( NDualListLayout.BOTTOMBUTTON, removeButton);
    }



	/**  Public methods
	*/
	public void addSourceNode(NListNode node)
	{
		// Re-sorts after each single add, so the list stays sorted whichever add method is used.
		sourceList.addNode(node);
        sourceList.sort();
    }

	public void addSourceNodes(Vector source)
	{
        fillSourceList(source);
	}

    public void addTargetNode(NListNode node)
    {
        targetList.addNode(node);
        targetList.sort();
    }

	public void addTargetNodes(Vector target)
	{
        fillTargetList(target);
    }

	public void clearSourceList()
	{
		sourceList.removeAllNodes();
	}

	public void clearTargetList()
	{
		targetList.removeAllNodes();
	}

    public void clearLists()
    {
        clearSourceList();
        clearTargetList();
    }

	public void refresh()
	{
		sourceList.getList().repaint();
		targetList.getList().repaint();
	}

	public int getTargetCount()
	{
		return targetList.getNumNodes();
	}

	public String[] getTargetItems()
	{
		// Returns the node texts in the target list's current sorted order; an empty target gives
		// a zero-length array.
		String[] items = new String[targetList.getNumNodes()];
		int		len = items.length;
		
		for (int i=0; i < len; i++)
			items[i] = targetList.getNodeAt(i).getText();
		
		return items;
	}

	public void setVisibleRowCount(int newCount)
	{
        sourceList.getList().setVisibleRowCount(newCount);
        targetList.getList().setVisibleRowCount(newCount);
    }

    public void requestFocus()
    {
        super.requestFocus();
        // Focus ends up on the source list's inner list rather than on the panel, because this
        // request follows the panel's own.
        sourceList.getList().requestFocus();
    }
    /** add a listener to our list
    */
	public synchronized void addActionListener( ActionListener listener )
	{
		// Duplicates are found by identity, so registering the same listener twice keeps one entry
		// and it is called once per event.
		boolean doesExist = false;
		for (int i = 0; i < actionListeners.size(); i++)
		{
			if ( ((ActionListener)actionListeners.elementAt(i)) == listener)
			{
				doesExist = true;
			}
		}
		if (doesExist != true)
		{
			actionListeners.addElement(listener);
		}
	}
	/** remove a listener from our list
	*/
	public synchronized void removeActionListener( ActionListener listener )
	{
        // contains matches by equals, unlike the identity check in addActionListener;
        // removeElement drops only the first match.
        if (actionListeners.contains(listener))
        {
            actionListeners.removeElement(listener);
        }
	}

    public void actionPerformed(ActionEvent event)
    {
		if(event.getSource() == addButton)
		{
			moveToTarget();
		}
		else if(event.getSource() == removeButton)
		{
			moveToSource();
		}
	}


	final void moveToTarget()
	{
		NListNode node = null;
		// Only enabled nodes move; a selected but disabled node stays where it is. Afterwards the
		// selection is cleared, the target re-sorted and listeners fired, even when nothing moved.
		// For example, three selected nodes with one disabled moves two and leaves the disabled
		// one unselected in the source list.
		NListNode[] nodes = sourceList.getSelectedNodes();
		for(int i = 0; i < nodes.length; i++)
		{
			node = nodes[i];
			if (node.isEnabled()) 
			{
				sourceList.removeNode(node);
				targetList.addNode(node);
			}
		}

		sourceList.getList().clearSelection();
		targetList.sort();
		repaint();
		fireActionListeners(ITEM_ADDED_TO_TARGET);
	}

	final void moveToSource()
	{
		NListNode node = null;
		// Mirror of moveToTarget with the lists swapped: it re-sorts the source list and fires
		// ITEM_DELETED_FROM_TARGET.
		NListNode[] nodes  = targetList.getSelectedNodes();
		for(int i = 0; i < nodes.length; i++)
		{
			node = nodes[i];
            if (node.isEnabled()) 
			{
				targetList.removeNode(node);
				sourceList.addNode(node);
            }
		}

		targetList.getList().clearSelection();
		sourceList.sort();
		repaint();
		fireActionListeners(ITEM_DELETED_FROM_TARGET);
	}



 	/** data for the ActionListeningness.
 	*/
	 private Vector actionListeners = new Vector(5);
	 /**
	  * These values go into the ActionEvent ID, not the action command, so a listener reads
	  * getID() to learn the direction.
	  */
	 public static final int ITEM_ADDED_TO_TARGET = 0;
	 public static final int ITEM_DELETED_FROM_TARGET = 1;
	 /**  This will call the actionPerformed in all listeners,
	   * passing along one of two events as their param
	   */
	 private void fireActionListeners(int type)
	 {
		 // Each event carries this panel as its source and an empty command string; a new event is
		 // built for each listener.
		 String privateCommand = "";
		for (int i = 0; i < actionListeners.size(); i++)
		{

			// create a new actionevent
			ActionEvent	event = new ActionEvent(this, type, privateCommand);
			// call each listener
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(event);
		}
	 }
}
