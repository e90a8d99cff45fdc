/*
 * Shows one Object ACL attribute value as a read-only text field, made by joining the protected
 * attribute name, subject name and privilege number, beside a button that opens an extended editor
 * dialog. The public no-argument instance serves as a factory: createEditor calls the private
 * constructor, which checks the value and caches its three parts. A click on the button, or Enter
 * pressed on it, runs the dialog, and on OK the chosen value replaces the cached parts and the
 * displayed text. Enter and Escape in the text field dispatch editor events.
 */
package com.novell.admin.ndscommon.editors;

import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.ExtendedEditorDlg;
import com.novell.admin.common.editors.ResAccess;
import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.ObjectACLFacade;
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

/**
 *
 * ValueEditor for Object ACL values. The value is shown read-only;
 * changes are made through the extended editor dialog.
 *
 */

public final class ObjectACLEditor extends ValueEditor implements ActionListener, KeyListener {
	/**
	 * Width argument given to the text field when the displayed text is shorter than this many
	 * characters.
	 */
	private static final int MINIMUM_EDITOR_WIDTH = 15;
	/**
	 * Error code for AdminError when the constructor gets a value that is not an Object ACL list
	 * for the ACL attribute.
	 */
	private static final int BAD_OBJ_ACL_OBJ = 1;


	private NTextField editor;
	private EButton extendedEditorButton;
	/**
	 * These three parts are the editor's current value: getEditorValue and the Enter key rebuild a
	 * value list from them, and setEditorValue replaces them after the dialog.
	 */
	private String protectedAttrName;
	private String subjectName;
	private long privileges;
	private ObjectEntry objectEntry;
	/**
	 * Set after the first reported change, so EDITOR_DIRTY is dispatched at most once per editor.
	 */
	private boolean dirtyFlag;
	/**
	 * Text shown before the latest accepted dialog, compared with the new text to decide whether
	 * the value changed.
	 */
	private String lastValue;

	private static class EButton extends JButton {
		private ObjectACLEditor owner;
		private Font font;

		EButton(ObjectACLEditor editor, String label) {
			super(label);
			this.owner = this.owner = editor;

			Font f = getFont();
			font = new Font(f.getName(), Font.BOLD, f.getSize());
			setFont(font);
		}

		/**
		 * Width is the label string measured in the bold font, and height copies the text field so
		 * the two line up in one row.
		 */
		public Dimension getPreferredSize() {
			Dimension size = owner.editor.getPreferredSize();
			FontMetrics fm = owner.editor.getFontMetrics(font);
			int w = fm.stringWidth(ResAccess.getString("EXTENDED_CHAR"));
			return new Dimension(w, size.height);
		}
	}


	public ObjectACLEditor() {
	}
	/**
	 * Source object carried by every EditorEvent this editor dispatches.
	 */
	private Object classRef = this;
	private Shell shell;

	/*
	 * Use this constructor to create the GUI for the editor
	 */
	private ObjectACLEditor(AttributeDefinition ad, ValueComponent vc, ObjectEntry oe, Shell shell) {
		super(ad, vc);
		this.shell = shell;

		// Only a ValueList whose syntax name matches the Object ACL syntax and whose attribute is
		// named "ACL" passes; otherwise AdminError is thrown before any widget is built.
		if (!(vc instanceof ValueList
				&& NDSSyntax.SYN_OBJECT_ACL.getName().equals(vc.getSyntax().getName())
				&& ad.getName().equals("ACL"))) {

			throw new AdminError(BAD_OBJ_ACL_OBJ, this.getClass());
		}

		final String EXTENDED_CHAR_STR = "EXTENDED_CHAR"; // NOI18N

		String extendedChar = ResAccess.getString(EXTENDED_CHAR_STR);
		objectEntry = oe;
		ObjectACLFacade oaf = (ObjectACLFacade) ((ValueList) vc).createFacade();

		protectedAttrName = oaf.getProtectedAttrName();
		subjectName = oaf.getSubjectName();
		privileges = oaf.getPrivileges();
		setLayout(new BorderLayout(3, 0));
		// For example, attribute "CN", subject "Admin" and privileges 6 give "CNAdmin6"; its 8
		// characters are under 15, so the field gets width 15.
		String attrval = protectedAttrName.concat(subjectName).concat(String.valueOf(privileges));
		lastValue = attrval;
		if (attrval.length() < MINIMUM_EDITOR_WIDTH) {
			editor = new NTextField(attrval, MINIMUM_EDITOR_WIDTH);
		} else {
			editor = new NTextField(attrval);
		}
		editor.addKeyListener(this);
		add(editor, BorderLayout.CENTER);

		extendedEditorButton = new EButton(this, extendedChar);
		extendedEditorButton.addActionListener(this);
		extendedEditorButton.addKeyListener(this);
		add(extendedEditorButton, BorderLayout.EAST);


	   // The field never accepts typing; the value changes only through the dialog.
	   editor.setEditable(false);
	   editor.setBackground(uicommon.bgColor);


	   editor.setName("ObjectACL");//NOI18N
       extendedEditorButton.setName("Browse");
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == extendedEditorButton) {
			try {
				// The dialog edits a new value list built from the cached parts, not the value
				// component the editor was created with.
				ExtendedEditorDlg dlg = new ExtendedEditorDlg(ObjectACLEditor.this, true,
						    new ObjectACLExtendedEditor(getAttributeDef(),
									  ObjectACLFacade.createValueList(protectedAttrName, subjectName, privileges), objectEntry), shell);

			  	dlg.show();
                setEditorFocus();
			  	// Focus is returned first, so any button but OK still leaves the field focused
			  	// with its value unchanged.
			  	if (dlg.getPressedButton() != NDialog.OK_BUTTON) return;

                // Captured before setEditorValue rewrites the text, so it holds the old display.
                lastValue = editor.getText();
                setEditorValue((ValueList) dlg.getEditor().getSelectedEditorValue());
            } catch(ComponentCreationException dce) {
              NMsgBox m = new NMsgBox(uicommon.getFrame(ObjectACLEditor.this),
							ResAccess.getString("MESSAGE_BOX_EXCEPTION"), ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),
								 3 );
			m.setVisible(true);
                setEditorFocus();
		    }

        }
	}

	public void keyPressed(KeyEvent e) {
	    if(e.getSource() == editor) {
			switch (e.getKeyCode()) {
            case KeyEvent.VK_ENTER:
				// Enter sends a value list rebuilt from the cached parts, including any change
				// accepted in the dialog.
				ValueList vl = ObjectACLFacade.createValueList(protectedAttrName, subjectName,privileges);
				EditorEvent em = new EditorEvent(EditorEvent.EDITOR_ENTER_KEY, classRef, vl);
				getDispatcher().dispatch(em);
				break;
			case KeyEvent.VK_ESCAPE:
				// Escape sends the value component given at creation, not the cached parts.
				em = new EditorEvent(EditorEvent.EDITOR_ESCAPE_KEY, classRef, getValueComponent());
				getDispatcher().dispatch(em);
				break;
			default:
				break;
			}

		} else if (e.getSource() == extendedEditorButton) {
            // Only Enter on the button opens the dialog; the steps then match a click in
            // actionPerformed.
            if (e.getKeyCode() != KeyEvent.VK_ENTER)  return;
            try {
				ExtendedEditorDlg dlg = new ExtendedEditorDlg(ObjectACLEditor.this, true,
						    new ObjectACLExtendedEditor(getAttributeDef(),
									  ObjectACLFacade.createValueList(protectedAttrName, subjectName, privileges), objectEntry), shell);

			  	dlg.show();
                setEditorFocus();
			  	if (dlg.getPressedButton() != NDialog.OK_BUTTON) return;

                lastValue = editor.getText();
                setEditorValue((ValueList) dlg.getEditor().getSelectedEditorValue());
            } catch(ComponentCreationException dce) {
              NMsgBox m = new NMsgBox(uicommon.getFrame(ObjectACLEditor.this),
							ResAccess.getString("MESSAGE_BOX_EXCEPTION"), ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),
								 3 );
			  m.setVisible(true);
                setEditorFocus();
		    }

        }
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}


	public ValueComponent getEditorValue() throws ComponentCreationException {
		// A new list is built on every call; a null result becomes ComponentCreationException.
		ValueList vl = ObjectACLFacade.createValueList(protectedAttrName, subjectName,privileges);
		if (vl == null) throw new ComponentCreationException();

		return vl;
	}
	public void init() {}

	public void setReadOnlyMode(boolean readOnly) {
	}

    public boolean canClose(com.novell.admin.ns.ValueComponent vc)
    {
        return true;
    }

    public boolean isValid()
    {
        return true;
    }

    /**
     * Called on the factory instance; the new editor must pass the constructor's type check.
     */
    protected ValueEditor createEditor(AttributeDefinition ad, ValueComponent vc, ObjectEntry oe, Shell shell) {
        return new ObjectACLEditor(ad, vc, oe ,shell);
    }

	protected void setEditorFocus() {
	    editor.requestFocus();
    }

    private void setEditorValue(ValueList vc)
        {
            // For a read-only attribute the selected value is dropped and the parts, text and
            // dirty state stay as they were.
            if(!getAttributeDef().isReadOnly()) {
                 ObjectACLFacade oaf =(ObjectACLFacade)vc.createFacade();
                 protectedAttrName= oaf.getProtectedAttrName();
                 subjectName= oaf.getSubjectName();
                 privileges= oaf.getPrivileges();
                 String attrval = protectedAttrName.concat(subjectName).concat(String.valueOf(privileges));
                 editor.setText(attrval);
                 //Check if the value is changed
                 if( !dirtyFlag) {
                     // For example, if lastValue is "CNAdmin6" and the dialog returns privileges
                     // 7, the text becomes "CNAdmin7", so one dirty event is sent.
                     if( !lastValue.equals(editor.getText())) {
                         EditorEvent ee= new EditorEvent(EditorEvent.EDITOR_DIRTY, classRef);
                         getDispatcher().dispatch(ee);
                         dirtyFlag= true;
                     }
                 }
            }
        }

}
