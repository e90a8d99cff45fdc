/*
 * Shows a one-row status strip for a hex editor: the buffer size in decimal, the cursor offset in
 * decimal and hexadecimal, and the current edit mode, each beside a label whose text comes from
 * ResAccess. The constructor builds eight labels left to right on one GridBagLayout row. After
 * that, the update methods only change the text of the value labels and keep the size, offset and
 * mode fields in step. The mode can be set directly with setMode or toggled with updateModeField,
 * and the three query methods report it.
 */
package com.novell.admin.common.editors;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class HexEditorDisplayPanel extends JPanel 
{
	private JLabel dataSize;
	private JLabel offsetDec;
	private JLabel offsetHex;
	private JLabel mode;
	private int size;
	private int offset;
	/**
	 * editMode only ever holds one of the three constants below, because the constructor and
	 * setMode copy the constant and never the caller's string; that is why the mode queries can
	 * compare with == instead of equals.
	 */
	private String editMode = INSERT;
	static final String INSERT = "Insert";
	static final String TYPE_OVER = "Typeover";
	static final String READ_ONLY = "Read";

	/**
	 * Constructs a HexEditorDisplayPanel that displays basic
	 * metadata information of a HexEditor Component.
	 *
     * \param dataSize The size of the buffer in the editor
     * \param mode The edit state that the editor is in
	 * 
	 */
	public HexEditorDisplayPanel(int dataSize, String mode) 
	{
		this.size = dataSize;
		// Any other string, such as "insert" in lower case, falls back to Insert; a null mode
		// throws NullPointerException here.
		if (mode.equals(TYPE_OVER)) 
		{
			this.editMode = TYPE_OVER;
		}
		else if (mode.equals(READ_ONLY)) 
		{
			this.editMode = READ_ONLY;
		}
		else 
		{
			this.editMode = INSERT;
		}

		Font f;
		// Screens narrower than the HEX_FONT_CUTOFF resource get the small canvas font and others
		// get the large one; every label below uses that font.
		if ( Toolkit.getDefaultToolkit().getScreenSize().width < 
				ResAccess.getInt("HEX_FONT_CUTOFF") )
		{
			f = (Font) ResAccess.getObject("HEX_CANVAS_FONT_SMALL"); 
		}
		else
		{
			f = (Font) ResAccess.getObject("HEX_CANVAS_FONT_LARGE"); 
		}

		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);

		GridBagConstraints c = new GridBagConstraints();

		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.CENTER;	
		c.fill = c.BOTH;
		c.gridx = 0;
		c.gridy = 0;

		/* 
		 * Data Size field
		 */

		JLabel l = new JLabel(ResAccess.getString("HEX_DATA_SIZE"), JLabel.RIGHT);
		layout.setConstraints(l, c);
		l.setFont(f);
		this.add(l);
		c.gridx = 1;
		Integer sizeInteger = new Integer(dataSize);
		this.dataSize = new JLabel(Integer.toString(dataSize, 10), JLabel.LEFT);
		layout.setConstraints(this.dataSize, c);
		this.dataSize.setFont(f);
		this.add(this.dataSize);

		/* 
		 * Offset Decimal field
		 */

		c.gridx = 2;
		l = new JLabel(ResAccess.getString("HEX_OFFSET_DEC"), JLabel.RIGHT);
		layout.setConstraints(l, c);
		l.setFont(f);
		this.add(l);
		c.gridx = 3;
		Integer offsetInteger = new Integer(offset);
		// offset has not been set yet, so both offset fields start as "0".
		this.offsetDec = new JLabel(Integer.toString(offset, 10), JLabel.LEFT);
		layout.setConstraints(this.offsetDec, c);
		this.offsetDec.setFont(f);
		this.add(this.offsetDec);

		/* 
		 * Offset Hex field
		 */

		c.gridx = 4;
		l = new JLabel(ResAccess.getString("HEX_OFFSET_HEX"), JLabel.RIGHT);
		layout.setConstraints(l, c);
		l.setFont(f);
		this.add(l);
		c.gridx = 5;
		this.offsetHex = new JLabel(Integer.toString(offset, 16), JLabel.LEFT);
		layout.setConstraints(this.offsetHex, c);
		this.offsetHex.setFont(f);
		this.add(this.offsetHex);

		/* 
		 * Current Mode field
		 */

		c.gridx = 6;
		l = new JLabel(ResAccess.getString("HEX_MODE"), JLabel.RIGHT);
		layout.setConstraints(l, c);
		l.setFont(f);
		this.add(l);
		c.gridx = 7;
		this.mode = new JLabel(this.editMode, JLabel.LEFT);
		layout.setConstraints(this.mode, c);
		this.mode.setFont(f);
		this.add(this.mode);
	}

	public synchronized void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x,y,width, height);
		// Re-lays out the labels straight after the size change.
		this.validate();
	}


	boolean insertMode() 
	{
		if (this.editMode == INSERT) 
		{
			return true;
		}
		return false;
	}

	boolean typeoverMode() 
	{
		if (this.editMode == TYPE_OVER) 
		{
			return true;
		}
		return false;
	}

	boolean readMode() 
	{
		if (this.editMode == READ_ONLY) 
		{
			return true;
		}
		return false;
	}


	void setMode(String mode) 
	{
		// Unrecognized strings are ignored and leave both the mode and its label unchanged.
		if (mode.equals(INSERT) || 
			mode.equals(TYPE_OVER) ||
			mode.equals(READ_ONLY)) 
		{
			this.editMode = mode.equals(INSERT) ? INSERT : (mode.equals(TYPE_OVER) ? TYPE_OVER : READ_ONLY);
			this.mode.setText(this.editMode);
		}
	}

	void updateDataSizeField(int size) 
	{
		Integer s = new Integer(size);
		this.dataSize.setText(Integer.toString(size, 10));
		this.size = size;
	}

	void updateOffsetField(int offset) 
	{
		Integer s = new Integer(offset);
		this.offsetDec.setText(Integer.toString(offset, 10));
		// The hex text is lower case with no prefix, so offset 255 shows "255" and "ff".
		this.offsetHex.setText(Integer.toString(offset, 16));
		this.offset = offset;
	}

	void updateModeField() 
	{
		// Read-only mode is never toggled; Insert and Typeover swap, so two calls restore the
		// starting mode.
		if (this.editMode == READ_ONLY) 
		{
			return;
		}
		if (this.editMode == INSERT) 
		{
			this.editMode = TYPE_OVER;
		}
		else if (this.editMode == TYPE_OVER) 
		{
			this.editMode = INSERT;
		}
		this.mode.setText(this.editMode);
	}
	
}
