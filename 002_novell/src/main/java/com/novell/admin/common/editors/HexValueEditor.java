/*
 * Edits one hex-valued attribute through a non-editable text field and a button that opens a
 * larger dialog editor. The full hex string is kept in editorValue, while the field shows
 * displayValue, a shortened copy. Every value handed out is rebuilt from editorValue through the
 * attribute's syntax, so the shortened text never flows back into the data. New values arrive only
 * through setEditorValue after the dialog's OK, which recomputes the display text, the validity
 * and the dirty state and reports each change as an EditorEvent. Enter, Escape and the button each
 * end in an event or in canClose, which rejects values outside the attribute's size bounds.
 */
package com.novell.admin.common.editors;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.Value;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public final class HexValueEditor extends ValueEditor
					   implements ActionListener, KeyListener
{
	private NTextField 		editor;
	private EButton			extendedEditorButton;
	/**
	 * Size bounds copied from the attribute definition only when it is sized; otherwise both stay
	 * 0. A value of -1 on either side means that side has no limit.
	 */
	private long lowerBound, upperBound;
	private boolean isSized;
	/**
	 * Set the first time setEditorValue sees a changed string, so EDITOR_DIRTY is sent at most
	 * once per editor.
	 */
	private boolean dirtyFlag;
	/**
	 * editorValue holds the complete hex string; displayValue is what the text field shows, cut to
	 * MINIMUM_EDITOR_WIDTH characters plus a notation marker when longer.
	 */
	private String editorValue,displayValue;
	private boolean editorValid;
	private boolean readOnly;
	private boolean inSetEditorValue;
	/**
	 * Always this instance; used as the source of every EditorEvent this editor sends.
	 */
	private Object classRef;
	private Shell shell;
	/**
	 * Serves both as the text field's column count and as the length above which the shown value
	 * is shortened.
	 */
	private final static int MINIMUM_EDITOR_WIDTH = 25;	
	private final static int BAD_HEX_OBJ = 1;

	/**
	 * Button whose label is drawn bold and whose preferred size follows the owner's text field, so
	 * owner.editor must exist before layout asks for the button's size.
	 */
	private static class EButton extends JButton
	{
		private HexValueEditor owner;
		private Font font;

		EButton(HexValueEditor owner, String s)
		{
			super(s);
			this.owner = owner;
			this.owner = owner;
			Font f = getFont();
			font = new Font(f.getName(),Font.BOLD,f.getSize());
			setFont(font);
		}


		public Dimension getPreferredSize()
		{
			// Uses the text field's height so the button lines up with it. The width fits the
			// EXTENDED_CHAR label drawn in the bold font plus the button's insets.
			Dimension d = owner.editor.getPreferredSize();
			int extendedCharWidth = ((Component)owner.editor).getFontMetrics(font).stringWidth(ResAccess.getString("EXTENDED_CHAR"))
				+ getInsets().left + getInsets().right;
			return new Dimension(extendedCharWidth,d.height);
		}

	}

	/**
	 * Builds a bare instance with no attribute, fields or layout; working editors come from
	 * createEditor, which calls the private constructor.
	 */
	public HexValueEditor()
	{
		classRef = this;
	}

  /**
   *
   * Constructs the HexValueEditor
   *
   * @param ad this editor's attribute definition.
   * @param vc the value to edit.
   * @param shell the console shell.
   */
	private HexValueEditor(AttributeDefinition ad, ValueComponent vc,
                       Shell shell)
	{
		super(ad,vc);
		this.shell = shell;
		classRef = this;

		String extendedEditorChar = ResAccess.getString("EXTENDED_CHAR");
		lowerBound = 0;
		upperBound = 0;
		dirtyFlag = false;
		readOnly = false;
		inSetEditorValue = false;
		// Starts false so that the two-bound branch below, which has no else, leaves a value
		// outside both bounds invalid.
		editorValid = false;

		// Get editor value, assuming valid HexValue object

		editorValue = ((HexValue)vc).toString();

		if (!(vc instanceof HexValue))
		{
			throw new AdminError(BAD_HEX_OBJ,getClass());
		}

		// Huge multi-byte values are going to take up
		// too much room when displayed.  Strip it.

		if (editorValue.length() > MINIMUM_EDITOR_WIDTH)
		{
			// For example, a 40-character string shows its first 25 characters followed by the
			// EX_ED_NOTATION text, while editorValue keeps all 40.
			displayValue = new String(editorValue.substring(0,MINIMUM_EDITOR_WIDTH).concat(ResAccess.getString("EX_ED_NOTATION")));
			displayValue = new String(displayValue.substring(0));
		}
		else
		{
			displayValue = new String(editorValue.substring(0));
		}

		if (ad.isSized())
		{
			lowerBound = ad.getLowerBound();
			upperBound = ad.getUpperBound();

			// Half the hex string's length is compared with the bounds as a byte count: "0A1B2C"
			// counts as 3, so with a lower bound of 4 and no upper bound the value starts out
			// invalid.
			if ((lowerBound == -1) && (upperBound == -1))
			{
				editorValid = true;
			}
			else if ((lowerBound != -1) && (upperBound == -1))
			{
				// only lower bound

				if ((editorValue.length()/2) >= lowerBound)
					editorValid = true;
				else
					editorValid = false;
			}
			else if ((lowerBound == -1) && (upperBound != -1))
			{
				// only upper bound

				if ((editorValue.length()/2) <= upperBound)	
					editorValid = true;

				else
					editorValid = false;
			}
			else if (((editorValue.length()/2) >= lowerBound) && ((editorValue.length()/2) <= upperBound))
				editorValid = true;
		}
		else
			editorValid = true;

		// Initial layout is NTextField and button.

		setLayout(new BorderLayout(3,0));

		editor = new NTextField(displayValue,MINIMUM_EDITOR_WIDTH);
		editor.addKeyListener(this);
		extendedEditorButton = new EButton(this, extendedEditorChar);
		extendedEditorButton.addActionListener(this);
		extendedEditorButton.addKeyListener(this);

		add(editor,BorderLayout.CENTER);
		add(extendedEditorButton,BorderLayout.EAST);

		if (ad.isReadOnly())
		{
			readOnly = true;
		}
		// The field is never typed into directly; changes go through the extended editor dialog,
		// and readOnly only decides whether that dialog allows edits.
		editor.setEditable(false);
		editor.setBackground(uicommon.bgColor);
		editor.setName("HexValue");
	}

	/**
	 * Reports the validity set at construction and updated by setEditorValue, not a fresh check of
	 * the current text.
	 */
	public boolean isValid()
	{
		return editorValid;
	}

	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == extendedEditorButton)
		{
			try
			{			
				// Rebuilds a HexValue from the full editorValue to hand its bytes to the dialog
				// editor. A creation failure shows an error box and returns focus without changing
				// anything.
				HexValue hv = (HexValue)getValueComponent().getSyntax().createValueComponent(editorValue);
				ExtendedEditorDlg editorDlg = new ExtendedEditorDlg(this, true,
																new HexValueExtendedEditor(getAttributeDef(),hv.getValue(),getValueComponent(),readOnly),
																shell);
				editorDlg.show();
				setEditorFocus();
				// After show returns and focus is back on the field, the dialog's value replaces
				// the current one only when OK was the button pressed.
				if (editorDlg.getPressedButton() == NDialog.OK_BUTTON)
				{				
					ValueComponent vc = editorDlg.getEditor().getSelectedEditorValue();
					setEditorValue(vc);
				}

			}
			catch (ComponentCreationException e)
			{
				NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_EXCEPTION"), ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),3);
				msgBox.setVisible(true);
				setEditorFocus();
			}
		}
		
	}

	public ValueComponent getEditorValue()
	throws ComponentCreationException
	{
		// Built from the untruncated editorValue, so a shortened display never loses data.
		return getValueComponent().getSyntax().createValueComponent(editorValue);
	}

	/**
	 * Resets the shown text from the stored value component, applying the same 25-character
	 * shortening; editorValue itself is left as it was.
	 */
	public void init()
	{

		String currentValue = ((HexValue)getValueComponent()).toString();

		if (currentValue.length() > MINIMUM_EDITOR_WIDTH)
		{
	  		displayValue = new String(currentValue.substring(0,MINIMUM_EDITOR_WIDTH).concat(ResAccess.getString("EX_ED_NOTATION")));
	  		displayValue = new String(displayValue.substring(0));
		}
		else
		{
	  		displayValue = new String(currentValue.substring(0));
		}
		
		editor.setText(displayValue);
	}

	public void keyPressed(KeyEvent ke)
	{
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			// Escape reports the editor's value component, which setEditorValue does not change,
			// rather than a component built from editorValue.
			EditorEvent ee = new EditorEvent(EditorEvent.EDITOR_ESCAPE_KEY,classRef,getValueComponent());
			getDispatcher().dispatch(ee);
		}
	}

	public void keyReleased(KeyEvent ke)
	{
		if (ke.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// Consumed so no other listener acts on this Enter.
			ke.consume();

			if (ke.getSource() == editor)
			{
				ValueComponent vc;
				try
				{
					vc = getValueComponent().getSyntax().createValueComponent(editorValue);
					// EDITOR_ENTER_KEY is sent only when the value passes canClose; otherwise
					// canClose has already shown its message, and focus returns to the field.
					if (canClose(vc))
					{
						EditorEvent ee = new EditorEvent(EditorEvent.EDITOR_ENTER_KEY,classRef,vc);
						getDispatcher().dispatch(ee);
					}
					else
					{
						setEditorFocus();
					}
				}
				catch (ComponentCreationException e)
				{
					NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_EXCEPTION"), ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),3);
					msgBox.show();
					setEditorFocus();
				}
			}

			// Enter on the button follows the same path as a click handled in actionPerformed.
			if (ke.getSource() == extendedEditorButton)
			{
				try
				{			
					HexValue hv = (HexValue)getValueComponent().getSyntax().createValueComponent(editorValue);
					ExtendedEditorDlg editorDlg = new ExtendedEditorDlg(this, true,
																	new HexValueExtendedEditor(getAttributeDef(),hv.getValue(),getValueComponent(),readOnly),
																	shell);
					editorDlg.show();
					setEditorFocus();
					if (editorDlg.getPressedButton() == NDialog.OK_BUTTON)
					{				
						ValueComponent vc = editorDlg.getEditor().getSelectedEditorValue();
						setEditorValue(vc);
					}
	
				}
				catch (ComponentCreationException e)
				{
					NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_EXCEPTION"), ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),3);
					msgBox.setVisible(true);
					setEditorFocus();
				}
			}
		}
		
	}

	public void keyTyped(KeyEvent ke)
	{
	}

	public void setReadOnlyMode(boolean state)
	{
		// Affects only dialogs opened afterwards, since readOnly is read when the extended editor
		// is built.
		readOnly = state;
	}

	protected ValueEditor createEditor(AttributeDefinition ad, ValueComponent vc,
		ObjectEntry oe, Shell shell)
	{
		return new HexValueEditor(ad, vc, shell);
	}

	protected void setEditorFocus()
	{
		editor.requestFocus();
	}

	void setEditorValue(ValueComponent vc)
	{
		inSetEditorValue = true;
		// The old string is saved before editorValue is replaced so the dirty check below can
		// compare the two.
		String oldValue = editorValue.substring(0);
		editorValue = ((HexValue)vc).toString();

 		// The display text is refreshed only when the attribute definition is writable;
 		// editorValue is updated either way.
 		if (!getAttributeDef().isReadOnly())
		{
			// This could be huge string, so strip it if we're regenerating the display value.

			if (editorValue.length() > MINIMUM_EDITOR_WIDTH)
			{
	    		displayValue = new String(editorValue.substring(0,MINIMUM_EDITOR_WIDTH).concat(ResAccess.getString("EX_ED_NOTATION")));
	    		displayValue = new String(displayValue.substring(0));
			}
			else
			{
	    		displayValue = new String(editorValue.substring(0));
			}
			editor.setText(displayValue);
		}
		// Has the value gotten out of bounds?

		if ((editorValue.length()/2) < lowerBound && lowerBound != -1)
		{
			if (editorValid)
			{
				EditorEvent ee = new EditorEvent(EditorEvent.EDITOR_INVALID, classRef);
				getDispatcher().dispatch(ee);
				editorValid = false;
			}
		}
		else
		{
			if (!editorValid)
			{
				EditorEvent ee = new EditorEvent(EditorEvent.EDITOR_VALID, classRef);
				getDispatcher().dispatch(ee);
				editorValid = true;
			}
		}

		// Has the value been modified?

		if (!dirtyFlag && !dirtyFlag && !oldValue.equals(editorValue))
		{
			// Value has changed

			EditorEvent ee = new EditorEvent(EditorEvent.EDITOR_DIRTY, classRef);
			getDispatcher().dispatch(ee);
			dirtyFlag = true;
		}
		inSetEditorValue = false;
	}

	/**
	 * Asks the Value itself whether it fits the definition's current bounds; unsized attributes
	 * always pass. The message, however, shows the bounds cached at construction.
	 */
	public boolean canClose(ValueComponent vc)
	{
		// See if the value is within the defined range

		if(getAttributeDef().isSized() && !(((Value)vc).isWithinBounds( getAttributeDef().getLowerBound(),
																		getAttributeDef().getUpperBound())))
		{
			String lBound = new Long(lowerBound).toString(10);
			String hBound = new Long(upperBound).toString(10);
			// When the upper bound is -1 and below the lower bound, the upper end of the message
			// reads as the ATTR_BOUNDS_NONE text instead of -1.
			if(upperBound == -1 && upperBound < lowerBound)
			{
				hBound = ResAccess.getString("ATTR_BOUNDS_NONE");
			}

			String errorMsg = new String(ResAccess.getString("VALUE_OUT_OF_BOUNDS")
										+ ResAccess.getString("ATTR_BOUNDS_LOWER")
				  						+ lBound
										+ ResAccess.getString("ATTR_BOUNDS_SEPARATOR")
										+ ResAccess.getString("ATTR_BOUNDS_UPPER")
										+ hBound
										+ ResAccess.getString("ATTR_BOUNDS_END"));

	 		NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this),
											ResAccess.getString("MESSAGE_BOX_ERR"),
							    			errorMsg,
							    			3);

			msgBox.show();
			return false;
		}

		return true;
	}
}
