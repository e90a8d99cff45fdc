/*
 * Shows an NDS network address as a text field the user cannot type into, built from the address
 * type in decimal followed by the address bytes in hex, plus a button that opens an extended
 * editor dialog to change it. The constructor reads the type and bytes from a NetAddressFacade
 * over the ValueList. An OK result from the dialog goes through setEditorValue, which refreshes
 * both fields and the text and raises EDITOR_DIRTY at most once. Enter in the field dispatches a
 * ValueList rebuilt from the stored type and bytes, Escape dispatches the held value component,
 * and Enter on the button acts like a click. getEditorValue also rebuilds from addressType and
 * address, so those two fields, not the displayed text, carry the value.
 */
package com.novell.admin.ndscommon.editors;

import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.ExtendedEditorDlg;
import com.novell.admin.common.editors.ResAccess;
import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;

public final class NetAddressEditor extends ValueEditor implements ActionListener, KeyListener {
	// Component references
	private NTextField editor; 
	private EButton extendedEditorButton;
	private Shell shell;
	
	// Values for the display and triggering of events
	private long addressType;
	private byte[] address;
	/**
	 * Text shown before the latest dialog edit; setEditorValue compares the new text with it to
	 * decide whether the value changed.
	 */
	private String lastValue;
	/**
	 * Once set it is never cleared here, so EDITOR_DIRTY is dispatched at most once per editor
	 * instance.
	 */
	private boolean dirtyFlag;
	
	// Reference to the class for which the event should be triggered
	private Object classRef = this;
	
	// Global constants
	private static final int MINIMUM_EDITOR_WIDTH = 15;
	private static final int MAX_BYTE_VALUE = 255;
	private static final int BAD_NET_ADDRESS_OBJ = 1;
	
	/**
	 * <Strong>DO NOT USE THIS CONSTRUCTOR - this is for the class factory only</strong>.
	 */
	public NetAddressEditor() {}

	// Create an editor for the current net address 
	private NetAddressEditor(AttributeDefinition def, ValueComponent value, Shell shell) 
	{
		super(def,value);
		this.shell = shell;
		String dots = ResAccess.getString("EXTENDED_CHAR");
		dirtyFlag = false;

		// Only a ValueList of net address syntax on the "Network Address" or "Network Address
		// Restriction" attribute is accepted; anything else ends in AdminError with
		// BAD_NET_ADDRESS_OBJ.
		if ( (value instanceof ValueList) &&
		     (NDSSyntax.SYN_NET_ADDRESS.getName().equals(value.getSyntax().getName())) &&
		     (def.getName().equals("Network Address") || def.getName().equals("Network Address Restriction")) ){
			
			// Initialize the instance variables
			NetAddressFacade facade = (NetAddressFacade)((ValueList)value).createFacade();
			addressType = facade.getAddressType();
			address = facade.getAddress();
			
			// Initialize layout for this editor
			setLayout(new BorderLayout(3,0));
			
			// The decimal type and the hex bytes are joined with no separator added by this code,
			// so for type 9 the text starts with "9" directly followed by the hex digits.
			String concatedValue = String.valueOf(addressType).concat(Util.toHexString(address));
			lastValue = concatedValue;
			
			// Set the size of the text field
			if (concatedValue.length() < MINIMUM_EDITOR_WIDTH)
				editor = new NTextField(concatedValue,MINIMUM_EDITOR_WIDTH);
			else
				editor = new NTextField(concatedValue);
			editor.addKeyListener(this);
			this.add(editor,"Center");
		
			// Button opening the extended editor
			extendedEditorButton = new EButton(this, dots);
			extendedEditorButton.addActionListener(this);
			extendedEditorButton.addKeyListener(this);
			this.add(extendedEditorButton,"East");

			// The field stays read-only for its whole life; changes arrive only through the
			// dialog, which is why keyTyped and keyReleased do nothing.
			editor.setEditable(false);
			editor.setBackground(uicommon.bgColor);
			
			// Set component names
			editor.setName("NetAddress");
			extendedEditorButton.setName("Browse");
		} else 	
		  throw new AdminError(BAD_NET_ADDRESS_OBJ, this.getClass());
	}

	/**
	 * Called when the extended editor button is pressed. A new dialog for editing the current
	 * net address is displayed.
	 * @see ActionListener#actionPerformed
	 */	
	public void actionPerformed( ActionEvent ae )
	{
		if ( ae.getSource() == extendedEditorButton ) {
			try {
				// The dialog is given a ValueList built from the current type and bytes, so it
				// starts from the last accepted address, not from the displayed text.
				ExtendedEditorDlg dlg = new ExtendedEditorDlg(this,true, 
				                            new NetAddressExtendedEditor(getAttributeDef(),NetAddressFacade.createValueList(addressType,address)),
				                            shell);
			    dlg.show();
				setEditorFocus();
				// Any button other than OK leaves the stored address and the text unchanged; focus
				// has already been returned to the field.
				if ( dlg.getPressedButton() != NDialog.OK_BUTTON) {
					return;
				}
				// Captured before setEditorValue replaces the text, so the dirty check compares
				// the new text against what was shown before this edit.
				lastValue = editor.getText();
				setEditorValue((ValueList)dlg.getEditor().getSelectedEditorValue());	
		    } catch (ComponentCreationException e) {
				NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), 
					ResAccess.getString("MESSAGE_BOX_EXCEPTION"),
					ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),
					3);
				msgBox.setVisible(true);
				setEditorFocus();
			}
		}
	}

	protected ValueEditor createEditor(AttributeDefinition ad, ValueComponent vc, ObjectEntry oc, Shell s)
	{
		return new NetAddressEditor(ad,vc,s);
	}

	public void init()	
	{
	}

	public void keyPressed(KeyEvent ke )
	{
		if ( ke.getSource() == editor ) {
			switch (ke.getKeyCode()) {
			
				// Just dispatch a new valid value
				case KeyEvent.VK_ENTER: {
					
					// Enter dispatches the stored type and bytes rather than parsing the field,
					// since the field cannot be edited.
					ValueList vl = NetAddressFacade.createValueList(addressType,address);
					
						EditorEvent evt = new EditorEvent(EditorEvent.EDITOR_ENTER_KEY,classRef,vl);					
						getDispatcher().dispatch(evt);
					break;	
				}
				
				// Just dispatch back the old value
				case KeyEvent.VK_ESCAPE:
							// Escape hands back the value component held by the base class,
							// discarding dialog edits from the caller's point of view.
							EditorEvent evt = new EditorEvent(EditorEvent.EDITOR_ESCAPE_KEY,classRef,getValueComponent());
							getDispatcher().dispatch(evt);
							break;
			} /* switch */
		} else if ( ke.getSource() == extendedEditorButton && ke.getKeyCode() == KeyEvent.VK_ENTER) {
			// Same flow as actionPerformed, so the keyboard and the mouse open the dialog in the
			// same way.
			try {
				ExtendedEditorDlg dlg = new ExtendedEditorDlg(this,true, 
				                            new NetAddressExtendedEditor(getAttributeDef(),NetAddressFacade.createValueList(addressType,address)),
				                            shell);
			    dlg.show();
				setEditorFocus();
				if ( dlg.getPressedButton() != NDialog.OK_BUTTON) {
					return;
				}
				lastValue = editor.getText();
				setEditorValue((ValueList)dlg.getEditor().getSelectedEditorValue());	
		    } catch (ComponentCreationException e) {
				NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), 
					ResAccess.getString("MESSAGE_BOX_EXCEPTION"),
					ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),
					3);
				msgBox.setVisible(true);
				setEditorFocus();
			}
		}			
	}

	public void keyReleased(KeyEvent ke )
	{
	}

	public void keyTyped(KeyEvent ke )
	{
	}

	public ValueComponent getEditorValue() throws ComponentCreationException
	{
		// A null result from createValueList is reported as ComponentCreationException instead of
		// being returned.
		ValueList vl = NetAddressFacade.createValueList(addressType,address);
		if (vl == null)
			throw new ComponentCreationException();
		else
			return vl;
	}

	public void setReadOnlyMode(boolean flag)
	{
	}
	
	public boolean canClose(ValueComponent vc)
	{
		// Always return true
		return true;
	}
	
	public boolean isValid()
	{
		// Always return true
		return true;
	}
	
	protected void setEditorFocus()
	{
		editor.requestFocus();
	}

	private void setEditorValue(ValueList vl)
	{
		// For a read-only attribute definition nothing is updated: the stored type, the bytes, the
		// text and the dirty state all keep their values.
		if (!getAttributeDef().isReadOnly()) {
			NetAddressFacade facade = (NetAddressFacade)vl.createFacade();
			
			addressType = facade.getAddressType();
			address = facade.getAddress();
			String concatedValue = String.valueOf(addressType).concat(Util.toHexString(address));
			
			editor.setText(concatedValue);

			// Trigger event if not already dirty and the value has changed
			if (!dirtyFlag && !lastValue.equals(editor.getText())) {
				EditorEvent evt = new EditorEvent(EditorEvent.EDITOR_DIRTY,classRef);			
				getDispatcher().dispatch(evt);
				dirtyFlag = true;
			}
		}
	}

	/**
	 * Button labelled with the EXTENDED_CHAR resource text in a bold version of its default font.
	 */
	private static class EButton extends JButton {
	    private NetAddressEditor owner;
	    private Font font;
	    
	    EButton(NetAddressEditor ne, String text) {
			super(text);
			owner = ne;
			owner = ne;
			Font f = this.getFont();
			font = new Font(f.getName(),Font.BOLD,f.getSize());
			setFont(font);
		}
		
		/**
		 * @see Component#getPreferredSize
		 */
		public Dimension getPreferredSize()
		{
			// The width is just enough for the label in the bold font, measured with the text
			// field's font metrics, and the height copies the field's preferred height so both
			// line up in the BorderLayout row.
			Dimension editor = owner.editor.getPreferredSize();
			
			FontMetrics metrics = owner.editor.getFontMetrics(font);
			int charSize = metrics.stringWidth(ResAccess.getString("EXTENDED_CHAR"));
			
			return new Dimension(charSize,editor.height);
		}
	}		
}
