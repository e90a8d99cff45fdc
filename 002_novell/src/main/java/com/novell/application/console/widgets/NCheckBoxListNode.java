/*
 * A JLabel carrying a checked flag, whose icon shows a checked or unchecked image; setChecked
 * updates the flag and icon together and repaints. The no-argument constructor leaves the node
 * unchecked and without an icon until setChecked is called.
 */
package com.novell.application.console.widgets;

import javax.swing.JLabel;

public class NCheckBoxListNode extends JLabel {

	private boolean checked;
	
	public NCheckBoxListNode(){
	
		super();	
	}
	
	public NCheckBoxListNode( String text, boolean checked ){
	
		super(text);
		this.checked = checked;	
		
		if( this.checked )
			this.setIcon(widgets.getImageIcon("RightsChecked.gif"));
		else
			this.setIcon(widgets.getImageIcon("RightsUnchecked.gif"));
	}
	
	public boolean isChecked(){
		return checked;
	}
	
	public void setChecked(boolean checked){
	
		this.checked = checked;	
				
		if( this.checked )
			this.setIcon(widgets.getImageIcon("RightsChecked.gif"));
		else
			this.setIcon(widgets.getImageIcon("RightsUnchecked.gif"));
		
		repaint();
	}
}
