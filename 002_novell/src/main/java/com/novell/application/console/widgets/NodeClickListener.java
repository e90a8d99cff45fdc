package com.novell.application.console.widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *  Determines if the node's checkbox has been clicked.
 */
final class NodeClickListener extends MouseAdapter 
{
	private final NCheckBoxList list;
	
	/**
	 * @param list The NCheckBoxList whose nodes are toggled.
	 */
	NodeClickListener(NCheckBoxList list) {
		this.list = list;
	}

	/**
	 * A press within 15 pixels of the left edge toggles the check of the selected node, not of the
	 * row under the pointer.
	 */
	public void mousePressed(MouseEvent e) 
	{
		//check if any checkboxes have been clicked..
		if(e.getX() < 15) {
		
			//Need to know the current list index
			int index = list.getSelectedIndex();
			// -1 means no node is selected, so there is nothing to toggle.
			if(index != -1) 
			{
			
				//Get the node at that index
				NCheckBoxListNode node = (NCheckBoxListNode)list.model.getElementAt(index);
				if(node != null) {
					if(node.isChecked())	
						node.setChecked(false);
					else
						node.setChecked(true);
					list.repaint();
				}
			}	
		}	
	}
		
}
