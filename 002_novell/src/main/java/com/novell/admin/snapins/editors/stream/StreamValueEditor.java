package com.novell.admin.snapins.editors.stream;

import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.ExtendedEditorDlg;
import com.novell.admin.common.editors.ResAccess;
import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.StreamValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Handles the editing of stream values. Displays a read-only text field and a
 * button that brings up the extended stream editor dialog.
 */
public final class StreamValueEditor 
	extends ValueEditor 
	implements ActionListener
{
    private final static int MINIMUM_EDITOR_WIDTH = 15;
	private final static int BAD_STRING_OBJ= 1;
	private String lastValue;
	private long lowerBound;
	private long upperBound;
	private boolean isSized;
	private boolean dirtyFlag;

	private EditorTextField editorField;
	private EButton extendedEditorButton;
	private boolean readOnlyMode;
	private Shell shell;
	/**
	 * Static inner classes reach the editor through this field and use it as the event source for
	 * everything they dispatch.
	 */
	private Object classRef = this;

	/*
	 * The editor field
	 */

	
	private static class EditorTextField extends NTextField implements KeyListener{

	/**
	 * Refreshed on every key release and every setText call, so it always mirrors the field's
	 * current text.
	 */
	private String lastValidEntry = "";

	private StreamValueEditor owner;
	
		EditorTextField(StreamValueEditor owner, String value) {
			super(value);

			this.owner = owner;
			lastValidEntry = value;
			addKeyListener(this);
		}

		EditorTextField(StreamValueEditor owner, String value, int size) {
			super(value, size);

			this.owner = owner;
			lastValidEntry = value;
			addKeyListener(this);
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
			lastValidEntry = getText();
		}

	
		/**
		 * Needed to watch for "Enter" and "Esc" keys.
		 */
		public void keyPressed(KeyEvent e) {
            switch (e.getKeyCode()) {
            
				// Enter dispatches event type 1 with the current value when canClose accepts it.
				// Otherwise focus goes back to the field.
				case (KeyEvent.VK_ENTER):
					ValueComponent editorValue = owner.getValueComponent();

					if (owner.canClose(editorValue)) {
						EditorEvent event = new EditorEvent(EditorEvent.EDITOR_ENTER_KEY, owner.classRef, editorValue);
						owner.getDispatcher().dispatch(event);
					} else {
						owner.setEditorFocus();
					}

					break;

				// Escape dispatches event type 2 with the current value, without consulting
				// canClose.
				case (KeyEvent.VK_ESCAPE):
					EditorEvent event = new EditorEvent(EditorEvent.EDITOR_ESCAPE_KEY, owner.classRef,
											owner.getValueComponent());

					owner.getDispatcher().dispatch(event);

					break;
			}
		}

		/**
		 * Resets the text in the text field.
		 */
		public void setText(String value) {
			super.setText(value);
			lastValidEntry = value;
		}
	}
	
	/*
	 * Launch Extended Editor button
	 */
	private static class EButton extends JButton {
		private Font font;
		private StreamValueEditor owner;
		
		EButton(StreamValueEditor editor, String title) {
			super(title);
			owner = editor;
			Font origFont = getFont();
			
			font = new Font(origFont.getName(), Font.BOLD, origFont.getSize());
			setFont(font);
		}

		/**
		 * The width fits only the bold label text, with no insets or padding.
		 */
		public Dimension getPreferredSize() {
			// Required because we WANT this button to match the height of
			// the neighbor editor field.
			Dimension size = owner.editorField.getPreferredSize();

			// This width matches the button label only because both read the same EXTENDED_CHAR
			// resource.
			size = new Dimension(owner.editorField.getFontMetrics(font).stringWidth(ResAccess.getString("EXTENDED_CHAR")),
								 size.height);
			return size;
		}
	}

		/**
		 * Leaves every field unset. Editing instances are built through createEditor.
		 */
		public StreamValueEditor()
	{
	}

	/**
	 * Constructor for base editor class. Creates the edit field and button needed
	 * for the editor.
	 * 
	 * @param	schemaAttr	the attribute definition of the value.
	 * @param	value	the value to be edited.
	 * @param	shell	the console shell.
	 */

	
	private StreamValueEditor(AttributeDefinition schemaAttr, ValueComponent value, Shell shell)
	{
		super(schemaAttr, value);
		this.shell = shell;
		String bname=  ResAccess.getString("EXTENDED_CHAR");
		lowerBound = 0;
		upperBound = 0;
		isSized = false;
		dirtyFlag = false;
		// Non-stream values are rejected with error code BAD_STRING_OBJ before any component is
		// built.
		if(!(value instanceof StreamValue)) {
			throw new AdminError(BAD_STRING_OBJ, this.getClass());
		}
		// Exceptions from reading the stream are swallowed. lastValue is assigned only when
		// getValue returns normally.
		try {
			StreamValue val = (StreamValue) value;
			val.getValue();
			lastValue = value.toString();
		}catch(Exception ex) {};
			
		// Bounds stay 0 unless the attribute is sized.
		if(schemaAttr.isSized()){
			lowerBound = schemaAttr.getLowerBound();
			upperBound = schemaAttr.getUpperBound();
			isSized = true;
		}

		setLayout(new BorderLayout(3,0));
		
		//
		// Editor text field
		// 
		String fieldData = lastValue;
		// Short values get 15 columns. For example, a 4-character value still gets a 15-column
		// field.
		if (fieldData.length() < MINIMUM_EDITOR_WIDTH) {
			editorField = new EditorTextField(this, fieldData, MINIMUM_EDITOR_WIDTH);
		}
		else {
			editorField = new EditorTextField(this, fieldData);
		}
		
		//
		// Button used to launch the extended editor
		// 
		extendedEditorButton = new EButton(this, bname);
		extendedEditorButton.addActionListener(this);

		add( "Center", editorField );
		add( "East", extendedEditorButton );
		
		//
		// The editor's field shouldn't be editable.
		//
		editorField.setEditable( false );

		editorField.setBackground(uicommon.bgColor);
		extendedEditorButton.setName("ExtendedEditor");
		editorField.setName("Editor");
	}

	public void setReadOnlyMode(boolean mode){
		readOnlyMode = mode;
	}

	// Implements ActionListener

	public void actionPerformed( ActionEvent event )
	{
		
		try{	
		if (event.getSource() == extendedEditorButton) {
			// The dialog must exist first, because its OK button is handed to the extended editor.
			ExtendedEditorDlg dlg = new ExtendedEditorDlg(this, true, shell);
			StreamValueExtendedEditor dlgEditor = new StreamValueExtendedEditor(getAttributeDef(), getValueComponent(), readOnlyMode, dlg.getOKButton());
			dlg.setExtendedEditor(dlgEditor);
			dlg.setSize(600, 450);
			dlg.setModal(true);
			// The dialog is modal, so show returns only after it closes. Focus returns to the
			// field whatever the outcome.
			dlg.show();
			setEditorFocus();
			if ( dlg.getPressedButton() == NDialog.OK_BUTTON) {
				// The old text is captured before the field is updated. This lets setEditorValue
				// compare old and new text and mark the editor dirty only on a real change.
				lastValue = editorField.getText();
				setValueComponent(dlg.getEditor().getSelectedEditorValue());
				setEditorValue( getValueComponent() );
			}
		} else {
			setEditorFocus();
		}
		}catch (ComponentCreationException ex){
		    	// The exception comes from getSelectedEditorValue, so setValueComponent is not
		    	// reached and the stored value stays as it was.
		    	new NMsgBox(new Frame(),ResAccess.getString("MESSAGE_BOX_EXCEPTION"),ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),3).setVisible(true);
			setEditorFocus();
		}
	} 

	// From ValueEditor

	public ValueComponent getEditorValue() throws ComponentCreationException{
		// Returns the stored component, not the field text, because the field is never editable.
		return getValueComponent() ; 	
	}

	


	public void init()
	{
	}

	
	/**
	 * Returns an Editor instance
	 */
	protected ValueEditor createEditor(AttributeDefinition schemaAttr, ValueComponent value, ObjectEntry objectEntry, Shell shell)
	{
		return new StreamValueEditor(schemaAttr, value, shell);
	}

	// From ValueEditor

		protected void setEditorFocus() {
		editorField.requestFocus();
	}

          /**
       * Sets the edit field's text to the value passed in and marks the
       * editor dirty once the text differs from the last value.
       */
		void setEditorValue( ValueComponent value )
	{
		editorField.setText( value.toString() );
               // The dirty event, type 3, is sent at most once per editor, since dirtyFlag is
               // never cleared afterwards.
               if((!(dirtyFlag)) && (!(lastValue.equals(editorField.getText())))){
			EditorEvent ee = new EditorEvent(EditorEvent.EDITOR_DIRTY, classRef);
			getDispatcher().dispatch(ee);
			dirtyFlag = true;
		}
	}

		public boolean isValid() {
			return true;
	}


	public boolean canClose(ValueComponent value) {
		return true;
	}

}
