package com.novell.admin.common.ui;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * General purpose distinguished name text field with an object browser built in.
 *
 */
public class DNTextField extends JPanel implements ActionListener
{
	private NTextField textField;
	private JButton button;
	private JFrame parentFrame;
	private ObjectEntry objectEntry;
	private String[] filter;
	private ObjectEntry selectedOE;
	
	/**
	 * The name gives the initial text and the filter is passed to the object selector. When
	 * editable is false, typing is blocked but browsing still sets the text.
	 */
	public DNTextField(JFrame parentFrame, ObjectEntry objectEntry, String name, String[] filter, boolean editable)
	{
		super(new BorderLayout(2, 0));
		this.parentFrame = parentFrame;
		this.objectEntry = objectEntry;
		this.filter = filter;

		textField = new NTextField(20);
		textField.setText(name);
		add (textField, BorderLayout.CENTER);
		textField.setEditable(editable);
		// The fixed 20x20 preferred and minimum size keeps the browse button at 20 pixels wide in
		// the EAST slot, whatever the icon size.
		button = new JButton(uicommon.getImageIcon("Browser.gif"))
                    {
						 public Dimension getPreferredSize() { return new Dimension(20, 20); }
                         public Dimension getMinimumSize() { return new Dimension(20, 20); }
                    };

		button.addActionListener(this);
		add (button, BorderLayout.EAST);
		textField.setName("TextField");
		button.setName("Browse");
	}
	
	/**
	 * add a key listener to track modifications
	 */	
	public void addKeyListener(KeyListener listener)
	{
		textField.addKeyListener(listener);
	}

	/**
	 * remove a key listener
	 */	
	public void removeKeyListener(KeyListener listener)
	{
		textField.removeKeyListener(listener);
	}

	/**
	 * add a action listener to track button press
	 */	
	public void addActionListener(ActionListener listener)
	{
		// Listeners are added to the browse button, not the text field, so they fire on a browse
		// press alongside this panel's own handler.
		button.addActionListener(listener);
	}
	/**
	 * remove an action listener
	 */	
	public void removeActionListener(ActionListener listener)
	{
		button.removeActionListener(listener);
	}

	/**
	 * set the enabled state of both the textfield and button.
	 */
	public void setEnabled(boolean flag)
	{
		textField.setEnabled(flag);
		button.setEnabled(flag);
	}

    /**
	 * Retrieves the contents of the field
     */
    public String getText()
    {
		return textField.getText();
    }

    /**
	 * Sets the contents of the field
     */
    public void setText(String text)
    {
		textField.setText(text);
    }

	/**
     * returns the object entry selected from the object selector
	 */
	public ObjectEntry getSelectedObject()
	{
		return selectedOE;
	}

    /**
     * Launches the browse dialog
     */
    public void actionPerformed(ActionEvent e)
    {
		// A leaf is replaced by its parent, and the field keeps that replacement. Later browses
		// start from the same container.
		if (!objectEntry.getObjectType().isContainer())
			objectEntry = objectEntry.getParent();

		ObjectEntrySelector selectorPad = new ObjectEntrySelector(parentFrame,
											objectEntry, "" /* help context */, filter);
		selectorPad.setRootSelectable(false);
		
		selectorPad.show();
		// The selection is read right after show returns. Focus goes back to the browse button.
		requestFocus();
		button.requestFocus();
		
		ObjectEntry[] selected = selectorPad.getSelectedObjectEntries();
		// A null result leaves the text and the selected object unchanged. Only the first selected
		// entry is used.
		if (selected == null)
			return;
		
		// !!!!!!!!!!!!!!!!!!!Namespace Specific!!!!!!!!!!!!!!!
		selectedOE = selected[0];
		// The cast requires an NDS namespace. Entries from any other namespace throw a
		// ClassCastException here.
		NDSNamespace namesp = (NDSNamespace)selectedOE.getObjectType().getNamespace();
		textField.setText(namesp.getUnrootedName(selectedOE));
		// The browse result is flagged so that isModified reports it like a typed change.
		textField.setModified(true);
    }

	/**
	 * return whether the field has been modified.
	 */	 
	public boolean isModified()
	{
		return textField.isModified();
	}

	/**
	 * Set whether the field is modified
	 */
	public void setModified(boolean modified)
	{
		textField.setModified(modified);
	}
}
