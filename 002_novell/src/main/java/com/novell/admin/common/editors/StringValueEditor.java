package com.novell.admin.common.editors;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Value;
import com.novell.admin.ns.ValueComponent;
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

/**
* Value editor for values of syntax which would show a text field
*/
public final class StringValueEditor extends ValueEditor
		implements ActionListener,KeyListener {
	//Instance members
	private EditorTextField editor;
	private EButton extendedEditorButton;
	private long lowerBound;
	private long upperBound;
	private boolean isSized;
	private boolean dirtyFlag;
	private String lastValue;
	private boolean editorValid;
	private boolean readOnly;
	private boolean inSetEditorValue;
	private Shell shell;

	private final static int MINIMUM_EDITOR_WIDTH = 15;
	private final static int BAD_STRING_OBJ = 1;


	//This reference will get passed around in all events fired
	private Object editorRef;

	/**
	 * Default constructor used for registering this editor with valuemappinghandler
	 */
	public StringValueEditor() {
		editorRef = this;
	}

	//Private constructor used by createEditor
	private StringValueEditor(
			AttributeDefinition attrDef,
			ValueComponent value,
			Shell shell){
		//Save parameters for extended editor create
		super(attrDef, value);
		// Kept so createEditor can hand it to the extended editor dialog it opens.
		this.shell = shell;
		String extendedEdString = ResAccess.getString("EXTENDED_CHAR");
		//Set default values
		editorRef = this;
		// Unsized attributes keep 0/0, so the length checks against lowerBound (length >= 0)
		// always pass.
		lowerBound = 0;
		upperBound = 0;
		isSized = false;
		dirtyFlag = false;
		readOnly = false;
		inSetEditorValue = false;

		//Cast the value to what it really is
		if (!(value instanceof StringValue))
			throw new AdminError(BAD_STRING_OBJ,this.getClass());

		// The StringValue check above must run first, or this cast would fail with a
		// ClassCastException instead of AdminError.
		lastValue = ((StringValue)value).getValue();

		//Get the lower and upper bound
		if (attrDef.isSized()) {
			// For sized attributes the initial validity is decided here from both bounds. Later
			// updates compare only against lowerBound, because keyTyped stops input past
			// upperBound.
			lowerBound = attrDef.getLowerBound();
			upperBound = attrDef.getUpperBound();
			isSized    = true;

			//update the property editorValid
			if (lastValue.length() >= lowerBound &&
					lastValue.length() <= upperBound)
				editorValid = true;
			else
				editorValid = false;
		}
		else
			editorValid = true;

		//Start building this editor by adding the edit & button
		setLayout(new BorderLayout(3,0));

		// A short value still gets MINIMUM_EDITOR_WIDTH columns: a 3-character value is shown in a
		// 15-column field.
		String editorValue = lastValue;

		//Give short values a minimum field width
		if( editorValue.length() < MINIMUM_EDITOR_WIDTH )
			editor = new EditorTextField(this, lastValue, MINIMUM_EDITOR_WIDTH );
		else
			editor = new EditorTextField(this, lastValue);

		// Key events from both the field and the button come here, so Enter and Escape work on
		// either.
		editor.addKeyListener(this);

		extendedEditorButton = new EButton(this, extendedEdString);
		extendedEditorButton.addKeyListener(this);

		//Add the listener for the button and add cmponents to container
		extendedEditorButton.addActionListener(this);
		add(editor, BorderLayout.CENTER);
		add(extendedEditorButton, BorderLayout.EAST);

		//Set the read-only mode if attributeDef is read-only
		if (attrDef.isReadOnly()) {
			editor.setEditable(false);
			editor.setBackground(uicommon.bgColor);
			// Passed on to the extended editor so it also opens without allowing edits.
			readOnly = true;
		}

		// Set component names for AccessAble
		editor.setName("StringEditor");
		extendedEditorButton.setName("Button");
	}

	/**
	 * Investigates the current user input and returns
	 * <UL>
	 *		<LI>true - if editor value is legal
	 *		<LI>false - otherwise
	 * </UL>
	 * @return boolean
	 */
	public boolean isValid() {
		// Cached flag that the document listeners and setEditorValue keep current. It is not
		// recomputed on each call.
		return editorValid;
	}


	//ActionListener interface method
	/**
	 * Action handler for the button on the editor
	 * Brings up a textarea of value ExtendedStringEditor
	 * of if this is the second time around, it takes
	 * the value selected by the user and sets it to
	 * the display area
	 *
	 * @param ActionEvent
	 */
	public void actionPerformed( ActionEvent actionEvent ) {
		//Try to create a value using the textfield value as input
		try {
			// Built first so unparsable text shows the error box without opening the dialog.
			ValueComponent tempValue =
				getValueComponent().getSyntax().createValueComponent(editor.getText());

			//Bring up the text area editor in a modal dialog
			if (actionEvent.getSource().equals(extendedEditorButton)) {
				ExtendedEditorDlg dlg = new ExtendedEditorDlg(this,
				                                              true,
				                                              new StringValueExtendedEditor(getAttributeDef(), tempValue, readOnly),
				                                              shell);

				dlg.show();

				setEditorFocus();
				//If the user press okay, display the value that was
				//selected in the dialog
				if( dlg.getPressedButton() == NDialog.OK_BUTTON ) {
					// The text shown before the dialog becomes the dirty baseline, so the dirty
					// event fires only if the dialog changed it.
					lastValue = editor.getText();
					setEditorValue(dlg.getEditor().getSelectedEditorValue());
				}
			}
			else {
				//Return focus back to this editor
				setEditorFocus();
			}
		}

		//Tried to make a value from an improper user input
		catch (ComponentCreationException e) {
           // Leaves the current text in place and returns focus so the user can correct it.
           NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_EXCEPTION"), ResAccess.getString("COMPONENT_CREATION_EXCEPTION"), 3);
           msgBox.setVisible(true);
			setEditorFocus();
		}
	}

	/**
	 * Get the value editor's represented value.
	 * In this case we take the value he user typed and create
	 * a value based on what he/she typed
	 *
	 * @return ValueComponent
	 */
	public ValueComponent getEditorValue()
		throws ComponentCreationException {

		// Throws ComponentCreationException when the typed text can't become a value of the
		// attribute's syntax.
		return getValueComponent().getSyntax().createValueComponent(editor.getText());
	}


	/**
	 * Initialize and fill the value editor.
	 * Use the textfield to show the the value to users as text
	 */
	public void init() {
		editor.setText(((StringValue)getValueComponent()).getValue());
	}

	//KeyListener interface methods
	public void keyTyped(KeyEvent keyEvent) {}

	public void keyPressed(KeyEvent keyEvent) {
		int keyCode = keyEvent.getKeyCode();
		// Escape is handled on press, with the value the editor was created with. Enter is handled
		// on release.
		if ( keyCode  == KeyEvent.VK_ESCAPE ) {
			EditorEvent evt = new EditorEvent(
						2,
						editorRef,
						getValueComponent());
			getDispatcher().dispatch(evt);
		}
	}

	public void keyReleased(KeyEvent keyEvent) {
		int keyCode = keyEvent.getKeyCode();

		//Only the enter key is handled here; it is consumed
		if ( keyCode == KeyEvent.VK_ENTER ) {
			// Consumed so the Enter key isn't processed further once handled here.
			keyEvent.consume();

			//Check on which component produced this keyevent and
			//take the apropriate action
			if( keyEvent.getSource().equals(editor) ) {
				try {
					ValueComponent tempValue =
						getValueComponent().getSyntax().createValueComponent(editor.getText());

					// When canClose rejects the value it has already shown the bounds message, and
					// focus stays in the field.
					if (canClose(tempValue)) {
						EditorEvent evt = new EditorEvent(
									1,
									editorRef,
									tempValue);
						getDispatcher().dispatch(evt);
					}
					else
						this.setEditorFocus();
				}

				catch (ComponentCreationException e) {
                   NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_EXCEPTION"), ResAccess.getString("COMPONENT_CREATION_EXCEPTION"), 3);
                   msgBox.setVisible(true);
					this.setEditorFocus();
				}
			}
			else
			//The source of this event is the extended editor button
			//so we simulate that it is clicked and perform the same
			//action as if the user pressed the mouse on the button
			if (keyEvent.getSource().equals(extendedEditorButton) ) {

				// Same steps as actionPerformed for the button, so the keyboard and the mouse
				// behave alike.
				ExtendedEditorDlg dlg;
				try {
					ValueComponent tempValue =
						getValueComponent().getSyntax().createValueComponent(editor.getText());

					//Bring up the text area editor in a modal dialog
					dlg = new ExtendedEditorDlg(this,
					                            true,
					                            new StringValueExtendedEditor(getAttributeDef(), tempValue, readOnly),
					                            shell );
					dlg.show();

					setEditorFocus();

					//If the user press okay, display the value that was
					//selected in the dialog
					if( dlg.getPressedButton() == NDialog.OK_BUTTON ) {
						lastValue = editor.getText();
						setEditorValue(dlg.getEditor().getSelectedEditorValue());
					}
				}

				catch (ComponentCreationException e) {
                   NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_EXCEPTION"), ResAccess.getString("COMPONENT_CREATION_EXCEPTION"), 3);
                   msgBox.setVisible(true);
					this.setEditorFocus();
				}
			}
		}
	}

	/**
	 * This method will make this editor put into
	 * readonly display
	 * @param readOnly
	 */
	public void setReadOnlyMode( boolean readOnly ) {
		 //If the attribute is read-only, don't set it
		 if (!getAttributeDef().isReadOnly()) {
		 	// The flag is stored only when the attribute allows edits, so a read-only attribute
		 	// always opens the extended editor read-only.
		 	if (readOnly) {
				editor.setEditable(false);
				editor.setBackground(uicommon.bgColor);
			}
			else
				editor.setEditable(true);
		this.readOnly = readOnly;
		 }
	}

	/**
	 * Create this editor.
	 * Create the StringValueEditor and associate it with the attributeDef, value, entry
	 * @param attrDef
	 * @param value
	 * @return ValueEditor
	 */
	protected ValueEditor createEditor(
			AttributeDefinition attrDef,
			ValueComponent value,
			ObjectEntry entry,
			Shell shell) {

		return new StringValueEditor(attrDef, value, shell);
	}

	//Grab focus for the editor
	protected void setEditorFocus() {
		editor.setEditorFocus();
	}

	//Set the value in editor to the one with the parameter one
	void setEditorValue(ValueComponent value) {

		// Suppresses the text field's document listeners during the setText below. This method
		// then fires the bounds and dirty events once itself.
		inSetEditorValue = true;

		//Only display it if not readonly
		if (!(getAttributeDef()).isReadOnly())
			editor.setText(((StringValue)value).getValue());

		//Notify the dispatcher if this value is out-of-bounds
		if (editor.getText().length() >= lowerBound)
			if (!editorValid) {
				EditorEvent evt = new EditorEvent(
						4,
						editorRef);
				getDispatcher().dispatch(evt);
				// The flag is updated after dispatch, so the event is sent once per transition
				// back to at least lowerBound characters.
				editorValid = true;
			}
			else {}
		else {
			if (editorValid) {
				EditorEvent evt = new EditorEvent(
						5,
						editorRef);
				getDispatcher().dispatch(evt);
				editorValid = false;
			}
		}

		//Notify the dispatcher if dirty flag changed
		if (!dirtyFlag)
			if (!dirtyFlag)
				if (!(lastValue.equals(editor.getText()))) {
					//Fire the event since value has changed
					EditorEvent evt = new EditorEvent(
							3,
							editorRef);
					getDispatcher().dispatch(evt);
					// Nothing in this class clears dirtyFlag, so this event fires at most once per
					// editor instance.
					dirtyFlag = true;
				}

		//Document updates are handled by the text field again
		inSetEditorValue = false;
		return;
	}

	/**
	 * overrides canClose method in ValueEditor
	 * @return boolean
	 */
	public boolean canClose(ValueComponent component) {
		// Unsized attributes always pass. Sized ones are checked against both bounds of the parsed
		// value.
		if (this.getAttributeDef().isSized())
			if (!((Value)component).isWithinBounds(lowerBound,upperBound)){
				String upper = null;
				String lower = null;
					// A bound of -1 is shown with the ATTR_BOUNDS_NONE text instead of a number.
					// For example, lower 2 and upper -1 show "2" and that text.
					if (upperBound == -1)
						upper = ResAccess.getString("ATTR_BOUNDS_NONE");
					else{
						upper = (new Long(upperBound)).toString();
						upper = new String(upper);
					}
					if (lowerBound == -1)
						lower = ResAccess.getString("ATTR_BOUNDS_NONE");
					else {
						lower = (new Long(lowerBound)).toString();
						lower = new String(lower);
					}

					String text =
							ResAccess.getString("VALUE_OUT_OF_BOUNDS") +
							ResAccess.getString("ATTR_BOUNDS_LOWER") +
							lower +
							ResAccess.getString("ATTR_BOUNDS_SEPARATOR") +
							ResAccess.getString("ATTR_BOUNDS_UPPER") +
							upper +
							ResAccess.getString("ATTR_BOUNDS_END");
           NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_ERR"), text, 3);
           msgBox.setVisible(true);

				return false;
			}

			return true;
	}

	/**
	 * The textfield of the value editor
	 */
	private static class EditorTextField extends NTextField
			implements KeyListener {
		//Association
		private StringValueEditor owner;

		//Instance data
		private String lastValidEntry;

		//Constructors
		EditorTextField(StringValueEditor owner,
						String string,
						int size){
			// lastValidEntry starts as the initial text, so a rejected edit can fall back to it.
			super(string, size);
			this.lastValidEntry = "";
			this.owner = owner;

			//Save the string
			lastValidEntry = string;
			addKeyListener(this);
		}

		//Constructor with nsize defaulted
		EditorTextField(StringValueEditor owner, String string){
			super(string);
			this.lastValidEntry = "";
			this.owner = owner;

			//Save the string
			lastValidEntry = string;

			//Initialize the keylisteners
			addKeyListener(this);
		}

		/**
		 * Handle update on deleting single character from the
		 * text box from the current position of cursor and
		 * further more notify whether the data length to be modified
		 * is within the range or not.
		 * @param e
		 */
		public void removeUpdate(javax.swing.event.DocumentEvent e) {
			super.removeUpdate(e);
			// Edits made by typing are checked here. Edits made through setEditorValue are checked
			// by that method instead.
			if(!owner.inSetEditorValue) {
				EditorEvent evt = null;
				// Only the lower bound is checked. With lowerBound 3, deleting from "abc" to "ab"
				// sends the out-of-bounds event and clears editorValid.
				if (getText().length() >= owner.lowerBound)
					if (!owner.editorValid) {
						evt = new EditorEvent(
								4,
								owner.editorRef);
						owner.getDispatcher().dispatch(evt);
						owner.editorValid = true;
					}
				else {}
				else {
					if (owner.editorValid) {
						evt = new EditorEvent(
								5,
								owner.editorRef);
						owner.getDispatcher().dispatch(evt);
						owner.editorValid = false;
					}
				}

				// Dirty is reported once. Removing the change again does not clear it.
				if (!owner.dirtyFlag)
					if (isModified()){
						evt = new EditorEvent(
								3,
								owner.editorRef);
						owner.getDispatcher().dispatch(evt);
						owner.dirtyFlag = true;
					}
			}
		}

		/**
		 * Handle update on inserting single character into the
		 * text box from the current position of cursor and
		 * further more notify whether the data length is within
		 * the range or not.
		 */
		public void insertUpdate(javax.swing.event.DocumentEvent e) {
			super.insertUpdate(e);
			if(!owner.inSetEditorValue) {
				EditorEvent evt = null;
				if (getText().length() >= owner.lowerBound)
					if (!owner.editorValid) {
						evt = new EditorEvent(
								4,
								owner.editorRef);
						owner.getDispatcher().dispatch(evt);
						owner.editorValid = true;
					}
				else {}
				else {
					if (owner.editorValid) {
						evt = new EditorEvent(
								5,
								owner.editorRef);
						owner.getDispatcher().dispatch(evt);
						owner.editorValid = false;
					}
				}

				if (!owner.dirtyFlag)
					if (isModified()){
						evt = new EditorEvent(
								3,
								owner.editorRef);
						owner.getDispatcher().dispatch(evt);
						owner.dirtyFlag = true;
					}
			}
		}

		//Unsually interested only in the key typed event
		//to make sure that if the string is limited in size,
		//the new data entered when appended does'nt exceed the upper bound.
		public void keyTyped(KeyEvent key) {

			String temp = this.getText();

			char keyEventChar = key.getKeyChar();

			if ( !key.isActionKey() ) {
				//Control keys: check the whole current text
				if ( Character.isISOControl( keyEventChar ) ) {
					// For control characters the whole current text is checked, not the character
					// itself. On failure the text reverts to lastValidEntry.
					if ( owner.isSized && temp.length() > owner.upperBound ) {
						super.getToolkit().beep();
						key.consume();
						setText(lastValidEntry);
						return;
					} else {
						if(!((StringValue)owner.getValueComponent()).isLegalString(this.getText())) {
							super.getToolkit().beep();
							key.consume();
							setText(lastValidEntry);
							return;
						}
					}

				} else {
					//See if the string fits the upperbound
					if ( owner.isSized && getUnselectedTextLength() + 1 > owner.upperBound ) {
						super.getToolkit().beep();
						key.consume();
						return;
					} else
						if( !((StringValue)owner.getValueComponent()).isLegalString( String.valueOf(key.getKeyChar()) ) ) {
						super.getToolkit().beep();
						key.consume();
					}
				}
			}
			//No need to do anything to it as the textfield
			//will just uptade itself and we are not interested
			//on what it looks just yet
		}

		//Key listener interface method
		public void keyReleased(KeyEvent key) {

			//Remember the current text as the last valid entry
			lastValidEntry = this.getText();
		}

		//for sake of completion only
		public void keyPressed(KeyEvent key) {}

		/**
		 * Method used to remember the last value that this editor
		 * has been asked to accept
		 */
		public void setText(String string) {
			// Keeps the rollback target in step with text set from code.
			super.setText(string);
			lastValidEntry = string;
		}

		//Focus the editor
		void setEditorFocus() {
			this.requestFocus();
		}
	}//end of EditorTextField

	/**
	 * Button used for bringing out the extended editor
	 */
	private static class EButton extends javax.swing.JButton {
		//Association
		private StringValueEditor owner;
		private Font font;

		/**
		 * Constructs the Button with a bold version
		 * of its default font
		 * @param owner
		 * @param label
		 */
		EButton(StringValueEditor owner, String label) {
			super(label);
			this.owner = owner;
			Font font = getFont();
			// Bold copy of the default font. getPreferredSize measures the label with this same
			// font.
			this.font = new Font(font.getName(), Font.BOLD, font.getSize());
			setFont(this.font);
		}

		//Override some necessary methods to produce the desired look
		public Dimension getPreferredSize() {

			// Height follows the text field so the button lines up with it. Width is the
			// label's text width plus the button's border and margin insets.
			Dimension dim = owner.editor.getPreferredSize();
			FontMetrics fontMetrics = owner.editor.getFontMetrics(font);
			String bigOne = ResAccess.getString("EXTENDED_CHAR");
			int width = fontMetrics.stringWidth(bigOne) + getInsets().left + getInsets().right;
			return new  Dimension(width, dim.height);
		}

		/**
		 * Overrides this method so this button never acts
		 * as the default button
		 */
		public boolean isDefaultCapable() {
			// Keeps Enter from triggering this button through the root pane's default-button
			// handling.
			return false;
		}
	}//end of EButton
}//end of StringValueEditor
