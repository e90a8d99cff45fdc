/*
 * A Swing list whose entries are NCheckBoxListNode items kept in a DefaultListModel, drawn by
 * CheckBoxNodeRenderer and clicked through NodeClickListener. Callers add, remove and reorder
 * nodes with the methods below, which all work on the model field. The checked state lives in each
 * node, not in the list's selection. c1AutomationInvoke runs script commands by name, reading or
 * setting those checked flags, and returns either text results or a -1 code followed by a message.
 */
package com.novell.application.console.widgets;

import com.novell.application.console.testing.C1Automation;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class NCheckBoxList extends JList implements C1Automation {

	DefaultListModel model;
	
	public NCheckBoxList(){
		
		super();
		super.setCellRenderer(new CheckBoxNodeRenderer());
		model = new DefaultListModel();
		this.setModel(model);
		// A single highlighted row is what moveSelectedNodeUp and moveSelectedNodeDown act on; it
		// is separate from which nodes are checked.
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	
		this.addMouseListener(new NodeClickListener(this));		
	}
	
	public int getNumNodes(){
		return model.getSize();
	}
	
	public void addElement(NCheckBoxListNode node){
	
		model.addElement(node);
	
	}
	
	public void addElementAt(int index, NCheckBoxListNode node){
		model.add(index, node);
	}
	
	/**
	 * Each element must be an NCheckBoxListNode, since getCheckedNodes, getAllNodes and swap cast
	 * every model entry to that type.
	 */
	public void addElements(Vector nodes){
		for(int i=0; i< nodes.size(); i++){
			model.addElement(nodes.elementAt(i));	
		}
	}
	
	public void removeAllElements(){
		model.removeAllElements();
	}
	
	public void removeElementAt(int index){
		model.removeElementAt(index);
	}
	
	/**
	 * Walks the model in display order and returns a new Vector, which is empty rather than null
	 * when nothing is checked.
	 */
	public Vector getCheckedNodes(){
	
		Vector selected = new Vector(5);
		Enumeration enum1 = model.elements();
		
		while(enum1.hasMoreElements()){	
			NCheckBoxListNode temp = (NCheckBoxListNode) enum1.nextElement();
			if(temp.isChecked()){
				selected.addElement(temp);
			}
		}
		return selected;
	}
	
	public Vector getAllNodes(){
		
		Vector selected = new Vector(5);
		
		Enumeration enum1 = model.elements();
		
		while(enum1.hasMoreElements()){	
			NCheckBoxListNode temp = (NCheckBoxListNode) enum1.nextElement();
				selected.addElement(temp);
		}
		return selected;
	}
	
	/**
	 * With the selection at 3, swap(3, 2) moves that node to row 2 and the selection follows it.
	 * Index 0, or -1 when nothing is selected, only repaints.
	 */
	public void moveSelectedNodeUp(){
		int index = this.getSelectedIndex();
		if(index > 0 ){
			swap(index, index-1);
			this.setSelectedIndex(index-1);
		}
		this.repaint();	
	}
	public void moveSelectedNodeDown(){
	
		int index = this.getSelectedIndex();
		// The -1 test is needed because -1 is below size-1 on any non-empty list and would
		// otherwise reach swap.
		if(index < model.getSize()-1 && index != -1){
			swap(index, index +1);	
			this.setSelectedIndex(index +1);	
		}	
		this.repaint();
	}
	/**
	 * Removes the node at the larger index and reinserts it at the smaller one. For adjacent rows
	 * this exchanges them: swap(2, 3) puts old node 3 at row 2 and pushes old node 2 to row 3. For
	 * rows further apart, such as swap(0, 3), node 3 moves to row 0 and rows 0 to 2 each shift
	 * down one.
	 */
	public void swap(int a, int b){
	
		if(a > b){		
			//insert above
			NCheckBoxListNode tmpA = (NCheckBoxListNode)model.elementAt(a);
			model.removeElementAt(a);
			model.insertElementAt(tmpA, b);		
		}
		else{		
			//insert below		
	
			NCheckBoxListNode tmpB = (NCheckBoxListNode)model.elementAt(b);
			model.removeElementAt(b);
			model.insertElementAt(tmpB, a);
		}
	}
	

	/**
	 * used for C1 Automation, changing the invoke method to allow for
	 * calls specific to the NCheckBoxList class.
	 * 
	 * @param	argList	the parsed script strings
	 * @return	results	the supported method names when argList is null, otherwise the results or an error code and message
	 */
	public Vector c1AutomationInvoke(Vector argList) {
		
		Vector results = new Vector();
		
		//if there are no arguments return our Automatable methods
		if (argList == null) {
			results.addElement(new String("listGetSelectedItems"));
			results.addElement(new String("listGetSelectedItem"));
			results.addElement(new String("listMultiSelect"));
			results.addElement(new String("listSelectAll"));
			results.addElement(new String("listSelect"));
			results.addElement(new String("listUnselectAll"));
			return results;
		}
				
		// Command names are compared ignoring case. Focus is requested before any command runs,
		// including unsupported ones.
		String methodName = (String) argList.elementAt(0);  //always the first argument
		requestFocus();
		
		// Reports the text of every checked node in display order, not the JList selection.
		if (methodName.equalsIgnoreCase("listGetSelectedItems")) {
			
			Vector selectedNodes = getCheckedNodes();	
			
			if (selectedNodes.isEmpty()) {
				results.addElement(new Integer(-1));
				results.addElement(new String("No items selected in NCheckedBoxList"));
				return results;
			}
			
			for (int i = 0;i < selectedNodes.size(); i++)
				results.addElement(((NCheckBoxListNode)selectedNodes.elementAt(i)).getText());
				
			
			
		} else if (methodName.equalsIgnoreCase("listGetSelectedItem")) {
	
			Vector selectedNodes = getCheckedNodes();				

			if (selectedNodes.isEmpty() ) {
				results.addElement(new Integer(-1));
				results.addElement(new String("No items selected in NCheckedBoxList"));
				return results;
			}
			// Only the first checked node in display order is reported.
			results.addElement(((NCheckBoxListNode)selectedNodes.elementAt(0)).getText());
		
		} else if (methodName.equalsIgnoreCase("listMultiSelect")) {
			
			boolean found = false;
			// Every argument after the command is a node text to check. Matching ignores case, and
			// already-checked nodes stay checked. found becomes true if any node matches, so names
			// that match nothing are not reported while others succeed.
			String[] selection = new String[argList.size() - 1];
			Vector iter = getAllNodes();

			if (iter.isEmpty() ) {
				results.addElement(new Integer(-1));
				results.addElement(new String("No nodes located in NCheckBoxList"));
				return results;
			}
			
			for (int i = 0; i < selection.length; i++) 
				selection[i] = (String) argList.elementAt(i + 1);
				
			for (int i = 0; i < iter.size(); i++) {
			
				NCheckBoxListNode currNode = (NCheckBoxListNode)iter.elementAt(i);
				String text  = currNode.getText();
				
				for (int ii = 0; ii < selection.length; ii++) {
					
					if (selection[ii].equalsIgnoreCase(text)){
					
						currNode.setChecked(true);
						found = true;
						break;
					}
				
				}
			}
			
			if(!found) {	
				results.addElement(new Integer(-1));
				results.addElement(new String("NCheckedBoxList found no matching nodes"));
			}
		} else if (methodName.equalsIgnoreCase("listSelectAll")) {
		
			Vector iter = getAllNodes();
			
			if (iter.isEmpty() ) {
				results.addElement(new Integer(-1));
				results.addElement(new String("No nodes located in NCheckBoxList"));
				return results;
			}
			//every node is checked
			for (int i = 0; i < iter.size(); i++)
				((NCheckBoxListNode)iter.elementAt(i)).setChecked(true);		
		
		} else if (methodName.equalsIgnoreCase("listSelect")) {
		
			String text = new String();
			int index = 0;
			boolean found = false, byName = false;
			Vector iter = getAllNodes();
			
			// The second argument selects by text when it is a String (only the first node that
			// matches, ignoring case) or by row when it is an Integer.
			if (argList.elementAt(1) instanceof String)  {
				text = (String) argList.elementAt(1);
				byName = true;
			}
			else if (argList.elementAt(1) instanceof Integer) 
				index = ((Integer) argList.elementAt(1)).intValue();
			else {
				results.addElement(new Integer(-1));
				results.addElement(new String("NCheckBoxList::listSelect invalid argument"));			
				return results;
			}
			
			if (iter.isEmpty() ) {
				results.addElement(new Integer(-1));
				results.addElement(new String("No nodes located in NCheckBoxList"));
				return results;
			}
			
			if (byName) {
			
				for (int i = 0; i < iter.size(); i++) {
				
					NCheckBoxListNode currNode = (NCheckBoxListNode)iter.elementAt(i);	
					if (text.equalsIgnoreCase(currNode.getText())) {
						currNode.setChecked(true);
						found = true;
						break;	
					}
						
				}
			
			} else {
			
				// With three nodes, index 3 fails here and index 2 checks the last node.
				if (index >= iter.size() ) {
					results.addElement(new Integer(-1));
					results.addElement(new String("Passed index out of bounds"));
					return results;
				}
				
				NCheckBoxListNode currNode = (NCheckBoxListNode)iter.elementAt(index);
				currNode.setChecked(true);
				found = true;
			
			}
			
			// found can be false here only when selecting by name, because the index path sets it
			// to true.
			if(!found) {
			
				results.addElement(new Integer(-1));
				
				if (byName)
					results.addElement(new String("NCheckedBoxList:: node not found: ") + text);
				else 
					results.addElement(new String("NCheckedBoxList:: node index not found: ") + index);
			}
		
		} else if (methodName.equalsIgnoreCase("listUnselectAll")) {
		
			Vector iter = getAllNodes();
		
			if (iter.isEmpty() ) {
				results.addElement(new Integer(-1));
				results.addElement(new String("No nodes located in NCheckBoxList"));
				return results;
			}
			
			for (int i = 0; i < iter.size(); i++)
				((NCheckBoxListNode)iter.elementAt(i)).setChecked(false);
		
		} else { 
			results.addElement(new Integer(-1));

			results.addElement(new String(methodName) 
								+ new String(" not supported in NCheckBoxList::c1AutomationInvoke override"));
		
		}
		
		// The Vector returned on success is empty for commands that only change check marks.
		return results;
	}
}
