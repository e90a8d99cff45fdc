package com.novell.admin.common.editors;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Value;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.widgets.NTextArea;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Extended editor for string values, shown as a text area.
 */
public final class StringValueExtendedEditor extends ValueExtendedEditor {
	//instance variables
	protected EditorTextArea editor;
	/**
	 * Shows the bounds and the live character count below the text area.
	 */
	protected CharacterCounter characterCounter;
	protected long lowerBound;
	protected long upperBound;
	protected boolean isSized;
	private boolean dirtyFlag = false;

	//instance constants
	private final static int ROWS = 10;
	private final static int COLUMNS = 40;

	private JScrollPane scroller;



	/** Constructor
	 * @param value An abstract value of a type StringValue
	 * @param readOnlyMode true to show the value without allowing edits
	 */
	public StringValueExtendedEditor(AttributeDefinition attrDef,
										 ValueComponent value,
										boolean readOnlyMode ){
		// The value is cast to StringValue further down without a check.
		super(attrDef,value);

		isSized    = false;
		lowerBound = 0;
		upperBound = 0;

		//Set to border layout
		setLayout(new BorderLayout());

		//Initialize values for lower/upperbound
		if (attrDef.isSized()) {
			lowerBound = attrDef.getLowerBound();
			upperBound = attrDef.getUpperBound();
			isSized = true;
		}

		//Extract the information from the StringValue
		String string = ((StringValue)value).getValue();

		//Create Bounds Information panel for upperbound lowerbound display
		characterCounter = new CharacterCounter(this, (long)string.length());
		//Create the editor
		editor = new EditorTextArea(this,string);
		// The EditorTextArea constructor only sets the size, so the text is placed here. This goes
		// through the setText override, which also resets lastValidEntry.
		editor.setText(string);

		//Make and add the scroller to the layout
		scroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
									JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The horizontal scrollbar is never shown.
		scroller.getViewport().add(editor);


		add(scroller, BorderLayout.CENTER);
		add( characterCounter, BorderLayout.SOUTH );
		// Edits are blocked when either the attribute is read-only or the caller asked for
		// read-only mode.
		if (attrDef.isReadOnly()){
			editor.setEditable(false);
			editor.setBackground(uicommon.bgColor);
		}
		else if (readOnlyMode){
			editor.setEditable(false);
			editor.setBackground(uicommon.bgColor);
		}

		// Set component names for AccessAble
		editor.setName("TextArea");
	}

	/**
	 * Should return the editor value that the represents
	 * the value that the user selected
	 * @return ValueComponent
	 */
	public ValueComponent getSelectedEditorValue()
			throws ComponentCreationException {
		return getValueComponent().getSyntax().createValueComponent(editor.getText());
	}

	public String getHelpSet() {
		return "novellcommon";
	}

	public String getHelpID() {
		return "stringeditor";
	}

	/**
	 * Overrides this method
	 */
	protected boolean canClose() {

		// Checks run in order: the text must parse, fit the bounds when sized, and be a legal
		// string. Each failure shows its own message and returns false.
		ValueComponent tempValue = null;
		//Create the value after the attributes defn and syntax
		try {
			tempValue =
				getValueComponent().getSyntax().createValueComponent(editor.getText());
		}
		catch (ComponentCreationException e) {
           NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_EXCEPTION"), ResAccess.getString("COMPONENT_CREATION_EXCEPTION"), 3);
           msgBox.setVisible(true);
			return false;
		}
		if (isSized )
			if (!((Value)tempValue).isWithinBounds(lowerBound,upperBound)){
				String upper = null;
				String lower = null;
					// -1 shows the ATTR_BOUNDS_NONE text in place of a number.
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
		//Verify if the editor value is legal
		//Return false if the editor value is illegal
		if (!((StringValue)getValueComponent()).isLegalString(editor.getText())){
           NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_ERR"), ResAccess.getString("INVALID_EDITOR_VALUE"), 3);
           msgBox.setVisible(true);
				return false;
		}
		return true;
	}

	/**
	* put focus on editor
	*/
	protected void setEditorFocus(){
		editor.setEditorFocus();
	}

	//Used to get our event to the dispatcher
	private void dispatch(EditorEvent evt) {
		getDispatcher().dispatch(evt);
	}

	/**
	 * Inner class used as a display panel for the bounds
	 * information and the character count
	 */
	private static class CharacterCounter extends JPanel  {
		//Association
		private StringValueExtendedEditor owner;

		//Instance data
		private Label characterCount;

		/**
		 * Constructor
		 * @param count intial value of the character count
		 */
		CharacterCounter(StringValueExtendedEditor owner, long count){
			this.owner = owner;
			String separator =
				ResAccess.getString("ATTR_BOUNDS_SEPARATOR");
			String end =
				ResAccess.getString("ATTR_BOUNDS_END");

			//First construct the bounds information line
			if (owner.isSized)
				setLayout(new FlowLayout(FlowLayout.CENTER));
			else
				setLayout(new FlowLayout(FlowLayout.RIGHT));

			if (owner.isSized) {
				String begin =
					ResAccess.getString("ATTR_BOUNDS_BEGIN");
				// Shows the raw bound values as numbers.
				String lower = (new Long(owner.lowerBound)).toString();

				lower = new String(lower);
				String upper = (new Long(owner.upperBound)).toString();
				upper = new String(upper);

				String bounds = begin +
								lower +
								separator +
								upper +
								end;

				Label boundsLabel = new Label(bounds, Label.RIGHT);
				add(boundsLabel);
			}

			//Create the display for charactercount
			//	construct display strings
			String charCount =
				ResAccess.getString("CHAR_COUNT");
			charCount = new String(charCount);

			//Add the labels in place
			this.add(new Label(charCount , Label.RIGHT));
			// Starts at the initial length ("abc" shows 3). It is updated only after the text has
			// been marked dirty.
			this.add(characterCount = new Label((new Long(count)).toString(),
												Label.LEFT));
		}

		/**
		 * Method used to update the character count as
		 * the user types more data into the editor
		 */
		void updateCount(long count) {
			//Just Update with the length that was passed to us
			characterCount.setText((new Long(count)).toString());
		}
	}//end of CharacterCounter class

	private static class EditorTextArea extends NTextArea
			implements KeyListener {
		//Association
		private StringValueExtendedEditor owner;

		//Instance data
		private String lastValidEntry;

		EditorTextArea(StringValueExtendedEditor owner, String string) {
			super(ROWS, COLUMNS);
			this.lastValidEntry = "";
			this.owner = owner;

			//Initialize the last valid entry
			lastValidEntry = string;

			addKeyListener(this);
		}

		/**
		 * Override this so we can get the focus when we need to
		 */
		public void paint(Graphics g) {
			super.paint(g);
			// Every repaint asks for focus back to the text area.
			this.requestFocus();
		}

		/**
		 * Invoked by NTextArea
		 * @param e
		 */
		public void insertUpdate(javax.swing.event.DocumentEvent e){
			super.insertUpdate(e);
			// Before the first dirty event the count is not refreshed here. The key handler does
			// the first update.
			if (owner.dirtyFlag){
				owner.characterCounter.updateCount(getText().length());
			}
		}
		/************************************************************************
		 * KeyListener Interface Methods
		 ***********************************************************************/
		public void keyTyped(KeyEvent key) {

			String temp = this.getText();

			char keyEventChar = key.getKeyChar();

			if ( !key.isActionKey() ) {
				//Control keys: check the whole current text
				if ( Character.isISOControl( keyEventChar ) ) {
					// Same rules as the single-line field: control characters recheck the whole
					// text and revert it on failure, while printable ones must leave room for one
					// more character once the selection they replace is gone.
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
					if ( owner.isSized && temp.length() - (getSelectionEnd() - getSelectionStart()) + 1 > owner.upperBound ) {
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

		//Catch key release to handle events esc, enter
		//and any data changes
		public void keyReleased(KeyEvent key) {

			EditorEvent evt = null;
			int keyCode = key.getKeyCode();
			switch( keyCode ){
			case KeyEvent.VK_ESCAPE:
				//notify the dispatcher that we
				//have been cancelled
				evt = new EditorEvent(
						2,
						this);

				// Events from this class carry the text area as their source, not the editor.
				owner.dispatch(evt);
			break;

			case KeyEvent.VK_ENTER:
				//The user pressed enter: check if the new value
				//is legal and if it is fire the ok event,
				//otherwise keep the focus here
				if (owner.canClose()) {
					// Restores the text saved at the previous key release, discarding any change
					// the Enter keystroke itself made, before the OK event is sent.
					setText(lastValidEntry);
					evt = new EditorEvent(
							1,
							this);
					owner.dispatch(evt);
				}
				else
					setEditorFocus();
			break;

			default:
				//notify the dispatcher if data changed
				if (!owner.dirtyFlag)
					if (isModified()){
						evt = new EditorEvent(
									3,
									this);

						owner.dispatch(evt);
						owner.dirtyFlag = true;
						// The first count refresh happens together with the dirty event.
						// insertUpdate and removeUpdate take over from then on.
						owner.characterCounter.updateCount(getText().length());
					}
			}//end switch

			//And just remember it on the lastValidEntry if there wasnt any error
			lastValidEntry = this.getText();
		}//end keyReleased

		//for sake of completion only
		public void keyPressed(KeyEvent key) {}

		//Invoked by NTextArea
		public void removeUpdate(javax.swing.event.DocumentEvent e){
			super.removeUpdate(e);
			if (owner.dirtyFlag){
				owner.characterCounter.updateCount(getText().length());
			}
		}

		/**
		 * Method used to remember the last value that this editor
		 * has been asked to accept
		 */
		public void setText(String string) {
			super.setText(string);
			// Keeps the rollback target in step with text set from code.
			lastValidEntry = string;
		}

		//Focus the editor
		void setEditorFocus() {
			this.requestFocus();
		}
	}//end of editor class
}//end of StringValueExtendedEditor class
