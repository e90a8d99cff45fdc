package com.novell.admin.snapins.creator;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.application.console.widgets.NLabelLayout;
import com.novell.application.console.widgets.NTextField;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;

/**
 * Text field for the name of a new object. Enforces the character limits of its attribute definition and reports its
 * validity to the owning CreatorPanel.
 */

final class NameField extends NTextField implements KeyListener
{
	// =======================================================================
	// private instance variables
	private int maxNumChars = 256;
	/**
	 * These defaults stay in force when attrDef is null; otherwise setAttrDef replaces both.
	 */
	private int minNumChars = 1;

	private NLabelLayout layout;
	private JPanel hostPanel;
	private int index;

	private CreatorPanel panel;
	private AttributeDefinition attrDef;
	private JLabel captionLabel;

	private boolean ok;

	// used for keyTyped MaxChars functions;
	private String oldText;

	// =======================================================================
	/**
	 * Constructs a new name field.
	 * 
	 * @param panel The creator panel notified of changes.
	 * @param layout The host NLabelLayout for the parent panel of this field
	 * @param hostPanel The panel which parent this field.
	 * @param index The index of the field within the host row.
	 * @param attrDef The attribute definition giving the character limits.
	 * @param captionLabel the caption label used with this field.
	 */
	NameField(CreatorPanel panel, NLabelLayout layout, JPanel hostPanel, int index, AttributeDefinition attrDef,
			JLabel captionLabel)
	{
		super();
		this.panel = panel;
		this.layout = layout;
		this.hostPanel = hostPanel;
		this.index = index;

		// Must run after layout, hostPanel and index are set, because setAttrDef uses them.
		setAttrDef(attrDef);

		this.captionLabel = captionLabel;

		this.addKeyListener(this);
	}

	void setmaxNumChars(int maxNumChars)
	{
		this.maxNumChars = maxNumChars;
	}

	int getmaxNumChars()
	{
		return maxNumChars;
	}

	// gets called first
	public void keyTyped(KeyEvent evt)
	{
		// Runs before the typed character reaches the text. A printable key is refused when it
		// would pass the limit: with a limit of 8 and 8 characters, a ninth is consumed with a
		// beep. Control keys such as backspace are refused only when the text is already over the
		// limit.
		String text = getText();
		char keyChar = evt.getKeyChar();

		if (!evt.isActionKey())
		{
			if (Character.isISOControl(keyChar))
			{
				if (text.length() > maxNumChars)
				{
					getToolkit().beep();
					evt.consume();
					return;
				}
			}
			else if ((text.length() + 1) > maxNumChars)
			{
				getToolkit().beep();
				evt.consume();
			}
		}
		// Snapshot of the text before this key, which keyReleased restores if the limit is
		// exceeded.
		oldText = this.getText();
	}// end keyTyped

	// second called
	public void keyPressed(KeyEvent e)
	{
	}

	// called third
	public void keyReleased(KeyEvent evt)
	{
		String currentText = this.getText();
		if (currentText != null && !currentText.equals(""))
		{
			// Catches overlong text that keyTyped let through. The text is rolled back, but ok is
			// still computed from the text before the rollback.
			if (currentText.length() > maxNumChars)
			{
				this.setText(oldText);
				evt.consume();
			}

			if (currentText.length() < minNumChars)
				ok = false;
			else
				ok = true;

			// update OK button
			panel.updateOKButton();
		}
		else
		{
			ok = false;
			// update OK button
			panel.updateOKButton();
		}

		// Enter and Escape are acted on here, after ok and the OK button have been updated for the
		// current text.
		switch (evt.getKeyCode())
		{
			case KeyEvent.VK_ENTER:
				panel.create();
				break;

			case KeyEvent.VK_ESCAPE:
				panel.cancel();
				break;
		}

		oldText = this.getText();

		return;
	}// end keyReleased

	void setOK(boolean state)
	{
		ok = state;
	}

	boolean isOK()
	{
		return ok;
	}

	// =======================================================================
	/**
	 * Returns the caption label used with this control
	 */

	JLabel getCaptionLabel()
	{
		return captionLabel;
	}

	AttributeDefinition getAttrDef()
	{
		return attrDef;
	}

	void setAttrDef(AttributeDefinition attrDef)
	{
		this.attrDef = attrDef;
		int calculatedColLength;
		if (attrDef != null)
		{
			// Example: an upper bound of 64 gives a 20-column field with a 64-character limit; a
			// bound of 8 gives 8 columns.
			maxNumChars = (int)attrDef.getUpperBound();
			minNumChars = (int)attrDef.getLowerBound();

			// maxNumChars may be very large, so the column width is capped
			calculatedColLength = Math.min(maxNumChars, 20);

			// An upper bound of -1 is treated as unlimited: 20 columns and a 256-character limit.
			// Math.min gave -1 above, so both values are replaced here.
			if (maxNumChars == -1)
			{
				calculatedColLength = 20;
				maxNumChars = 256;
			}

			layout.setCol(index, calculatedColLength);

			// Re-lays out the host panel so the new column width takes effect at once.
			hostPanel.layout();
			hostPanel.revalidate();
			hostPanel.repaint();
		}
		else
			layout.setCol(index, 20);
	}

	// =======================================================================
	// ======================== =DocumentListener================= =
	// =======================================================================
	public void removeUpdate(DocumentEvent evt)
	{
		super.removeUpdate(evt);
		int length = this.getText().length();

		// Deleting text can only clear ok here; it becomes true again through keyReleased or
		// insertUpdate.
		if (length < minNumChars)
		{
			ok = false;
			// update OK button
			panel.updateOKButton();
		}

		oldText = this.getText();
	}

	public void insertUpdate(DocumentEvent evt)
	{
		super.insertUpdate(evt);
		String text = getText();
		int length = text.length();

		// When the text is over the limit, oldText is left alone, so it keeps the last acceptable
		// text. Note that ok is set when the length is at least minNumChars, as in
		// keyReleased.
		if (length > maxNumChars)
		{
			ok = false;
			// update OK button
			panel.updateOKButton();
			return;
		}
		else if (length >= minNumChars)
		{
			ok = true;
			// update OK button
			panel.updateOKButton();
		}

		oldText = this.getText();
	}
}
