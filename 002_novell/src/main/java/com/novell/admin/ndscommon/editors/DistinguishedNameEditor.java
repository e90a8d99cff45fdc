package com.novell.admin.ndscommon.editors;

import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.ResAccess;
import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.event.DocumentEvent;

/**
 * This editor allows the user to specify a distinguished name. For the 
 * representation a standard text field is used. Typed characters are 
 * checked for legality, and on Enter the name is checked for existence 
 * in the tree. In addition the user can browse the tree to select a 
 * distinguished name.
 * <br><b>I18N considerations:</b>
 * <br>Uses ResAccess for i18n text.
 * 
 * 
 * @see com.novell.admin.ns.AttributeDefinition
 *
 *
 */

public final class DistinguishedNameEditor extends ValueEditor implements ActionListener, KeyListener {
   /** Reference to the editor field for the distinguished name */
	private EditorTextField editor; 
	
   /** Reference to the button for browsing the tree */
	private EButton dnButton;

   /** Reference to the object this editor is used for */
	private ObjectEntry objectEntry;
	
   /** Reference to the namespace of the corresponding entryID of objectEntry */
	private NDSNamespace ns;
	
   /** Maximum length of the string */
	private long upperBound;
	
   /** Minimum length of the string */
	private long lowerBound;
	
   /** String contained in the editor prior to the change */
	private String lastValidEntry;
	
   /** Flag used to indicate that a modification took place */
	private boolean dirtyFlag;
	
   /** Flag indicating whether the editor is valid as far as minimum and maximum length are concerned */
	private boolean editorValid;
	
   /** Flag indicating that this editor is in read only mode */
	private boolean readOnly;
	
   /** Flag indicating that data for display is currently set */
	private boolean inSetEditorValue;
	
	/** Flag indicating that this editor is sized (has minimum and maximum length) */
	private boolean isSized;
	
	/** Allows to find the correct class for triggering the correct event */
	private Object classRef = this;

   /** Minimum width of the editor */ 
	private static final int MINIMUM_EDITOR_WIDTH = 15; 

   /** Filename of the gif used for the button */
	private static final String BROWSER_GIF_STRING = "Browser.gif";

   /** Error code indicating that a bad attribute or syntax has been used for initialization */
	private static final int BAD_DIST_NAME_OBJ = 1;
	
	/**
	 * Default maximum length for unsized attributes; a sized definition replaces it in the
	 * constructor, and keyTyped enforces whichever value ends up in upperBound.
	 */
	private static final int MAX_DN_CHARS = 256;
	
	/** 
	 * <strong>DO NOT USE THIS CONSTRUCTOR - this is for the class factory only</strong>.
	 */
	public DistinguishedNameEditor() {}

	/**
	 * Creates the editor for the given attribute definition and value.
	 */
	private DistinguishedNameEditor(AttributeDefinition def, ValueComponent value, ObjectEntry entry) 
	{
		super(def,value);
		objectEntry = entry;
		// lowerBound is only assigned for sized definitions; otherwise it stays 0, so the
		// minimum-length checks always pass.
		upperBound = MAX_DN_CHARS;
		dirtyFlag = false;
		readOnly = false;
		inSetEditorValue = false;
		isSized = false;
		lastValidEntry = ((StringValue)value).getValue();
	
		// Check if this editor is for a sized attribute definition  and 
		// set length uf sized or check if it is valid if non sized 
		if (def.isSized()) {
			lowerBound = def.getLowerBound();
			upperBound = def.getUpperBound();
			isSized = true;
			// Check whether current length is valid 
			if (lastValidEntry.length() < lowerBound || lastValidEntry.length() > upperBound)
				editorValid = false;
			else
				editorValid = true;
		} else {
			// Syntax is not sized so everything is valid
			editorValid = true;
		}

		ns = (NDSNamespace)entry.getObjectType().getNamespace();
		
		// Only string values of the distinguished-name syntax are accepted; anything else raises
		// AdminError with BAD_DIST_NAME_OBJ.
		if ( (value instanceof StringValue) && (NDSSyntax.SYN_DIST_NAME.getName().equals(value.getSyntax().getName())) ) {
			setLayout(new BorderLayout(3,0));
			// Short initial values still get MINIMUM_EDITOR_WIDTH columns; longer ones size the
			// field from the text.
			if (lastValidEntry.length() < MINIMUM_EDITOR_WIDTH)
				editor = new EditorTextField(this, lastValidEntry,MINIMUM_EDITOR_WIDTH);
			else
				editor = new EditorTextField(this, lastValidEntry);
			// Both the field and the button report keys here; keyPressed tells them apart by event
			// source.
			editor.addKeyListener(this);
			
			dnButton = new EButton(this, uicommon.getCachedImage(BROWSER_GIF_STRING));
			dnButton.addActionListener(this);
			dnButton.addKeyListener(this);
			this.add("Center",editor);
			this.add("East",dnButton);

			// Set the appropriate editable status
			if (def.isReadOnly()) {
				editor.setEditable(false);
				editor.setBackground(uicommon.bgColor);
				dnButton.setEnabled(false);
				readOnly = true;
			}	

			// Set component names
			editor.setName("DistinguishedName");
			dnButton.setName("Browse");
		} else 
			throw new AdminError(BAD_DIST_NAME_OBJ, this.getClass());
	}
	
	
	/** 
	 * @return Always true.
	 */
	public boolean isValid()
   {
   	// Length validity is tracked in editorValid and reported through events 4 and 5 rather than
   	// here.
   	return true;
   }
	
	/**
	 * @see ValueEditor#actionPerformed
	 */
	public void actionPerformed( ActionEvent ae )
	{
		ObjectEntrySelector dlg = null;
		
		if ( ae.getSource() == dnButton ) {
			
			// Browse from the object itself if it is the root, otherwise from its parent
			ObjectEntry currentEntry;
			// At the root the browser starts from the object itself, elsewhere from its parent.
			if (objectEntry.getName().equals(objectEntry.getRoot().getName())) {
				currentEntry = objectEntry;
			} else {
				currentEntry = objectEntry.getParent();
			}
			// With no start entry an error is shown and dlg stays null, so no browser opens below.
			if (currentEntry == null) {
				NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), 
					ResAccess.getString("MESSAGE_BOX_ERR"),
					ResAccess.getString("NO_PARENT_CONTAINER"),
					3);
				msgBox.setVisible(true);	
				setEditorFocus();
			} else {
				dlg = new ObjectEntrySelector(uicommon.getFrame(this), 
					currentEntry, 
					0);
			
				dlg.setFederationMode(0);
			}
			
			if (dlg != null) {
				dlg.show();
				// A null result leaves the field untouched; otherwise only the first selected
				// entry is used.
				ObjectEntry oes[] = dlg.getSelectedObjectEntries();
				try {
					if (oes != null) {
						String dn = ns.getUnrootedName(oes[0]);
						// Snapshot the old text first so setEditorValue's dirty check compares it
						// with the new name; picking the current name fires no dirty event.
						lastValidEntry = editor.getText();
						setEditorValue(getValueComponent().getSyntax().createValueComponent(dn));
					}
				} catch (ComponentCreationException e ) {
					NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), 
						ResAccess.getString("MESSAGE_BOX_EXCEPTION"),
						ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),
						3);
					msgBox.setVisible(true);
				}
				setEditorFocus();
			}
		}
	}

	/**
	 * @see ValueEditor#getEditorValue
	 */
	public ValueComponent getEditorValue() throws ComponentCreationException
	{
		// Built from the field's current text; an illegal text surfaces as
		// ComponentCreationException.
		return getValueComponent().getSyntax().createValueComponent(editor.getText());
	}

	/**
	 * @see ValueEditor#init
	 */
	public void init()
	{
		// This reset is not guarded by inSetEditorValue, so the field's own length and dirty
		// checks run on it.
		editor.setText(((StringValue)getValueComponent()).getValue());
	}

	/**
	 * @see ValueEditor#keyPressed
	 */
	public void keyPressed(KeyEvent ke )
	{
		ObjectEntrySelector dlg = null;
		
		if ( ke.getSource() == editor ) {
			switch (ke.getKeyCode()) {
				case KeyEvent.VK_ENTER: {
					try {
						// Enter commits with event 1 only after canClose passes; otherwise focus
						// stays in the field for correction.
						ValueComponent vc = getValueComponent().getSyntax().createValueComponent(editor.getText());
						
						if (canClose(vc))
							dispatch(new EditorEvent(EditorEvent.EDITOR_ENTER_KEY,classRef,vc));
						else
							setEditorFocus();
					
						} catch (ComponentCreationException e) {
							NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), 
								ResAccess.getString("MESSAGE_BOX_EXCEPTION"),
								ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),
								3);
							msgBox.setVisible(true);
							setEditorFocus();
							break;
						}
					break;
					}
				
				// Escape hands back the original value component, whatever the field holds.
				case KeyEvent.VK_ESCAPE: dispatch(new EditorEvent(EditorEvent.EDITOR_ESCAPE_KEY,classRef,getValueComponent()));
							break;
			} /* switch */
		} else if ( ke.getSource() == dnButton && ke.getKeyCode() == KeyEvent.VK_ENTER) {
			// As with the mouse, the browser starts from the object itself at the root, elsewhere
			// from its parent; a null start entry shows the no-parent message and no dialog opens.
			ObjectEntry currentEntry;
			if (objectEntry.getName().equals(objectEntry.getRoot().getName())) {
				currentEntry = objectEntry;
			} else {
				currentEntry = objectEntry.getParent();
			}
			if (currentEntry == null) {
				NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), 
					ResAccess.getString("MESSAGE_BOX_ERR"),
					ResAccess.getString("NO_PARENT_CONTAINER"),
					3);
				msgBox.setVisible(true);	
				setEditorFocus();
			} else {
				dlg = new ObjectEntrySelector(uicommon.getFrame(this), 
					currentEntry, 
					0);
			
				dlg.setFederationMode(0);
			}
			
			if (dlg != null) {
				dlg.show();
				ObjectEntry oes[] = dlg.getSelectedObjectEntries();
				try {
					if (oes != null) {
						String dn = ns.getUnrootedName(oes[0]);
						lastValidEntry = editor.getText();
						setEditorValue(getValueComponent().getSyntax().createValueComponent(dn));
					}
				} catch (ComponentCreationException e ) {
					NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), 
						ResAccess.getString("MESSAGE_BOX_EXCEPTION"),
						ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),
						3);
					msgBox.setVisible(true);
				}
				setEditorFocus();
			}
		}
	}

	/**
	 * @see ValueEditor#keyReleased
	 */
	public void keyReleased(KeyEvent ke )
	{
		 // Taken after every key, so keyTyped can restore the text as of the last completed
		 // keystroke.
		 lastValidEntry = editor.getText();
	}

	/**
	 * @see ValueEditor#keyTyped
	 */
	public void keyTyped(KeyEvent ke )
	{
		String s = editor.getText();
		
		char keyChar = ke.getKeyChar();
		if ( ke.isActionKey() == false ) {
			// For control characters the whole current text is rechecked and, on failure, replaced
			// with lastValidEntry.
			if (Character.isISOControl(keyChar)) {
				if (s.length() > upperBound) {
					getToolkit().beep();
					ke.consume();
					editor.setText(lastValidEntry);
					return;
				}
				if (!((StringValue)getValueComponent()).isLegalString(editor.getText())) {
					getToolkit().beep();
					ke.consume();		
					editor.setText(lastValidEntry);
					return;
				}
			} else if ((s.length() + 1) > upperBound) {
				getToolkit().beep();
				ke.consume();
				return;
			}  else if (!((StringValue)getValueComponent()).isLegalString(String.valueOf(ke.getKeyChar()))) {
				getToolkit().beep();
				ke.consume();
			}
			
		}
	}

	/**
	 * @see ValueEditor#setReadOnlyMode
	 */
	public void setReadOnlyMode(boolean flag)
	{
		// Requests are ignored for read-only definitions so they cannot be unlocked.
		if (!getAttributeDef().isReadOnly()) {
			if (flag) {
				editor.setEditable(false);
				editor.setBackground(uicommon.bgColor);
				dnButton.setEnabled(false);
			} else {
				editor.setEditable(true);
				dnButton.setEnabled(true);
			}
			readOnly = flag;
		}
	}

	/**
	 * @see ValueEditor#createEditor
	 */
	protected ValueEditor createEditor(AttributeDefinition def,ValueComponent value, ObjectEntry entry, Shell s)
	{
		// The public no-argument instance acts as the factory; the shell is not used by this
		// editor.
		return new DistinguishedNameEditor(def,value,entry);
	}

	/**
	 * Sets the focus to the editor part of the component.
	 */
	protected void setEditorFocus()
	{
		editor.requestFocus();
	}

	/**
	 * @see ValueEditor#canClose
	 */
	public boolean canClose(final ValueComponent value)
	{
		// Check whether the string in the editor is a legal DN 
		if (!((StringValue)getValueComponent()).isLegalString(String.valueOf(editor.getText()))) {
			// Both checks read the field's current text; the value argument is not consulted.
			NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), 
				ResAccess.getString("MESSAGE_BOX_ERR"),
				ResAccess.getString("INVALID_EDITOR_VALUE"),
				3);
			msgBox.setVisible(true);
			return false;
		}
		
		// Check whether this DN exists
		try {
			// Existence is looked up from the root of objectEntry; a lookup failure shows its own
			// message and also blocks closing.
			if (!ns.doesExist(objectEntry.getRoot(), editor.getText())) {
				NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), 
					ResAccess.getString("MESSAGE_BOX_ERR"),
					ResAccess.getString("INVALID_DIST_NAME"),
					3);
				msgBox.setVisible(true);
				return false;
			}
		} catch (SPIException e) {
				NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), 
					ResAccess.getString("MESSAGE_BOX_EXCEPTION"),
					e.getLocalizedMessage(),
					3);
				msgBox.setVisible(true);
				return false;
		}
		return true;
	}


	/* helpers */
	/**
	 * Sets the value to show in the editor
	 * @param value A <code>ValueComponent</code> representing the value to 
	 * be shown in the editor.
	 */
    private void setEditorValue(ValueComponent value)
    {
		// Tells the field's document callbacks to skip their checks while setText runs, so each
		// event fires once from here; it must be cleared at the end.
		inSetEditorValue = true;
		// For read-only definitions the text stays as it is, but the checks below still run.
		if (!getAttributeDef().isReadOnly()) {
			editor.setText(((StringValue)value).getValue());
		}
		
		// Trigger EditorEvent for validity 
		if (editor.getText().length() >= lowerBound ) {
			if (!editorValid) {
				dispatch(new EditorEvent(EditorEvent.EDITOR_VALID,classRef));
				editorValid = true;
			}
		} else {
			if (editorValid) {
				dispatch(new EditorEvent(EditorEvent.EDITOR_INVALID,classRef));
				editorValid = false;
			}
		}
		
		// Trigger EditorEvent for content dirty
		// only if not already dirty
		if (!dirtyFlag && !lastValidEntry.equals(editor.getText())) {
			dispatch(new EditorEvent(EditorEvent.EDITOR_DIRTY,classRef));
			dirtyFlag = true;
		}
		inSetEditorValue = false;
    }		
	
	/**
	 * Dispatches an event through this editor's dispatcher.
	 * @param e An <code>EditorEvent</code> instance.
	 */
	private void dispatch(EditorEvent e)
	{
	    getDispatcher().dispatch(e);
	}
	
	/**
	 * Reaches into the owner's private state to keep validity and dirty events in step with user
	 * edits; its logic must match setEditorValue.
	 */
	private static class EditorTextField extends NTextField {
   	private DistinguishedNameEditor owner;
   	
	   EditorTextField(DistinguishedNameEditor e, String s, int cols) {
			super(s, cols);
			owner = e;
		}
	
		EditorTextField(DistinguishedNameEditor e, String s) {
			super(s);
			owner = e;
		}
		
		/**
		 * The property whether the editor is valid is set depending on the current length
		 * of the value entered.
		 */
		public void removeUpdate(DocumentEvent e)
		{
			super.removeUpdate(e);
			// Skipped while the owner is in setEditorValue, which does these checks itself.
			if (!owner.inSetEditorValue) {
				if (getText().length() >= owner.lowerBound) {
					if (!owner.editorValid) {
						EditorEvent ev = new EditorEvent(EditorEvent.EDITOR_VALID,owner.classRef);
						owner.dispatch(ev);
						owner.editorValid = true;
					}
				} else {
					if (owner.editorValid) {
						EditorEvent ev = new EditorEvent(EditorEvent.EDITOR_INVALID,owner.classRef);
						owner.dispatch(ev);
						owner.editorValid = false;
					}
				}
			
				// Trigger event for current change in string
				// only if not already dirty
				// and only if change
				if (!owner.dirtyFlag && isModified()) {
					EditorEvent ev = new EditorEvent(EditorEvent.EDITOR_DIRTY,owner.classRef);
					owner.dispatch(ev);
					owner.dirtyFlag = true;
				}
			}
		}

		/**
		 * Mirror of removeUpdate; change both together.
		 */
		public void insertUpdate(DocumentEvent e)
		{
			super.insertUpdate(e);
			if (!owner.inSetEditorValue) {
				if (getText().length() >= owner.lowerBound) {
					if (!owner.editorValid) {
						EditorEvent ev = new EditorEvent(EditorEvent.EDITOR_VALID,owner.classRef);
						owner.dispatch(ev);
						owner.editorValid = true;
					}
				} else {
					if (owner.editorValid) {
						EditorEvent ev = new EditorEvent(EditorEvent.EDITOR_INVALID,owner.classRef);
						owner.dispatch(ev);
						owner.editorValid = false;
					}
				}
			
				// Trigger event for current change in string
				// only if not already dirty
				// and only if change
				if (!owner.dirtyFlag && isModified()) {
					EditorEvent ev = new EditorEvent(EditorEvent.EDITOR_DIRTY,owner.classRef);
					owner.dispatch(ev);
					owner.dirtyFlag = true;
				}
			}
		}
	}
	
	/**
	 * Narrow browse button: as wide as the EXTENDED_CHAR text in bold and as tall as the text
	 * field.
	 */
	private static class EButton extends JButton {
   	private DistinguishedNameEditor owner;
		private Image image;
		private Font font;
		
		EButton(DistinguishedNameEditor ne, Image image) {
			super(new ImageIcon(image));
			owner = ne;
			owner = ne;
			this.image = image;
			Font f = this.getFont();
			font = new Font(f.getName(),Font.BOLD,f.getSize());
		}
		
		/**
		 * @see Component#getPreferredSize
		 */
		public Dimension getPreferredSize()
		{
			// owner.editor must already exist when layout asks for this; the constructor builds
			// the field before the button.
			Dimension editor = owner.editor.getPreferredSize();
			
			FontMetrics metrics = owner.editor.getFontMetrics(font);
			int charSize = metrics.stringWidth(ResAccess.getString("EXTENDED_CHAR"));
			
			return new Dimension(charSize,editor.height);
		}
	}
}
