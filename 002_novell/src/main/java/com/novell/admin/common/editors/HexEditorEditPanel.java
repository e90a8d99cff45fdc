/*
 * Lays out a hex editor's main area: address, hex and ASCII canvases, each inside a titled
 * BorderBox, with a vertical AWT Scrollbar whose unit is one buffer row. Each scrollbar change
 * goes through adjustmentValueChanged to updateViewPorts, which moves all three canvases to the
 * same top row and saves it in scrollBarValue. setScrollerValue moves the scrollbar by a row or a
 * page on request. The scrollbar range is recomputed from the hex canvas's buffer size and column
 * count in setBounds and setScrollerValues, and setBounds restores the saved position.
 * canvasWhichHasFocus picks which canvas gets focus and cursor shutdown.
 */
package com.novell.admin.common.editors;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public final class HexEditorEditPanel extends JPanel implements AdjustmentListener 
{
	private HexEditorAsciiCanvas asciiCanvas;
	private HexEditorHexCanvas hexCanvas;
	private HexEditorAddressCanvas addressCanvas;
	private GridBagLayout layout;
	private GridBagConstraints c;
	private Scrollbar scrollBar;
	private int scrollBarValue;

	/**
	 * A titled frame around one canvas; its title font follows the same screen-width cutoff as the
	 * display panel.
	 */
	private static class BorderBox extends JPanel 
	{
		private HexEditorEditPanel editPanel;
		BorderBox(HexEditorEditPanel owner, String lbl) 
		{
			this.editPanel = owner;
					
			Font f;
			if ( Toolkit.getDefaultToolkit().getScreenSize().width < 
                	ResAccess.getInt("HEX_FONT_CUTOFF") )
			{
				f = (Font) ResAccess.getObject("HEX_CANVAS_FONT_SMALL"); 
			}
			else
			{
				f = (Font) ResAccess.getObject("HEX_CANVAS_FONT_LARGE"); 
			}

			setBorder(new TitledBorder(null, lbl, TitledBorder.DEFAULT_JUSTIFICATION, 
									   TitledBorder.DEFAULT_POSITION, f));
		}
		public Insets getInsets() 
		{
			// Fixed insets from resources replace the ones the titled border would compute.
			return (Insets) ResAccess.getObject("HEX_CANVAS_INSETS");
		}
		
	}

	private boolean initialFocusSet = false;
	private HexEditor editor;
	/* 1 is the hex canvas, anything else the ascii canvas */
	private int canvasWhichHasFocus = 1;

	public HexEditorEditPanel(HexEditorBuffer buf, 
							  HexEditorDisplayPanel siblingPanel,
							  HexEditor editor) 
	{
		this.editor = editor;

    	this.layout = new GridBagLayout();
		this.setLayout(this.layout);
		
		this.c = new GridBagConstraints();

		c.anchor = c.CENTER;
		c.fill = c.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;

		BorderBox addressPanel = new BorderBox(this, ResAccess.getString("HEX_ADDRESS_LABEL"));
		BorderBox hexPanel = new BorderBox(this, ResAccess.getString("HEX_HEX_LABEL"));
		BorderBox asciiPanel = new BorderBox(this, ResAccess.getString("HEX_ASCII_LABEL"));

		this.addressCanvas = new HexEditorAddressCanvas(buf.getSize());
		this.layout.setConstraints(this.addressCanvas, this.c);
		addressPanel.add(this.addressCanvas);

		this.hexCanvas = new HexEditorHexCanvas(buf, siblingPanel, true);
		c.gridx = 1;
		this.layout.setConstraints(this.hexCanvas, this.c);
		hexPanel.add(this.hexCanvas);

		this.asciiCanvas = new HexEditorAsciiCanvas(buf, siblingPanel, false);
		c.gridx = 2;
		this.layout.setConstraints(this.asciiCanvas, this.c);
		asciiPanel.add(this.asciiCanvas);

		this.add(addressPanel);
		this.add(hexPanel);
		this.add(asciiPanel);
		
		this.scrollBar = new Scrollbar(Scrollbar.VERTICAL);
    	this.scrollBar.addAdjustmentListener(this);
		c.gridx = 3;
		// With zero horizontal weight, the scrollbar takes no share of extra width.
		c.weightx = 0.0;
		this.layout.setConstraints(this.scrollBar, this.c);
		this.add(this.scrollBar);
	}

	public void adjustmentValueChanged(AdjustmentEvent e) 
	{
		int command = e.getAdjustmentType();
		this.updateViewPorts(command);
		this.scrollBar.setValue(this.scrollBar.getValue());
	}

	public synchronized void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x,y,width, height);
		this.validate();
		// Counts the full rows of the buffer, and a partly filled last row adds one more: 100
		// bytes at 16 columns gives 6 full rows with remainder 4, so the maximum becomes 7.
		int visibleRows = this.hexCanvas.getBufferSize() / 
			              this.hexCanvas.getColumns();

		if (!initialFocusSet) {
    		initialFocusSet = true;
		} 

		if ((this.hexCanvas.getBufferSize() %
			 this.hexCanvas.getColumns()) > 0)
		{
			// The arguments are value, visible amount (viewport rows), minimum and maximum; AWT
			// keeps the value between minimum and maximum minus visible, so with 4 viewport rows
			// the top row can be 0 to 3.
			this.scrollBar.setValues(this.scrollBar.getValue(),
									 this.hexCanvas.getViewPortRows(), 
									 0, (visibleRows + 1));
		}
		else
		{
			this.scrollBar.setValues(this.scrollBar.getValue(),
									 this.hexCanvas.getViewPortRows(), 
									 0, visibleRows);
		}
		// This difference is always 1, so an arrow click moves one row and a block click moves one
		// viewport.
		this.scrollBar.setUnitIncrement(this.hexCanvas.getViewPortRows() -
										(this.hexCanvas.getViewPortRows() - 1));
		this.scrollBar.setBlockIncrement(this.hexCanvas.getViewPortRows());
		// Reapplies the position last saved by updateViewPorts or setScrollerValue.
		scrollBar.setValue(scrollBarValue);
	}

	HexEditor getEditor() 
	{
		return this.editor;
	}

	void updateViewPorts(int viewChangeType) 
	{
		// All three canvases get the same change type and top row, which keeps their rows aligned.
		this.asciiCanvas.updateViewPort(viewChangeType, this.scrollBar.getValue());
		this.hexCanvas.updateViewPort(viewChangeType, this.scrollBar.getValue());
		this.addressCanvas.updateViewPort(viewChangeType, this.scrollBar.getValue());
		this.scrollBarValue = this.scrollBar.getValue();
	}

	void repaintCanvases() 
	{
		// Passes one fixed change code to all three canvases at the current position;
		// scrollBarValue is not updated here.
		this.asciiCanvas.updateViewPort(112,
										this.scrollBar.getValue());
		this.hexCanvas.updateViewPort(112,
									  this.scrollBar.getValue());		
		this.addressCanvas.updateViewPort(112,
									  this.scrollBar.getValue());		
	}

	void setScrollerValue(int value) 
	{
		/* 1: one row forward */
		if (value == 1) 
		{
			// Row steps do no bounds check of their own; Scrollbar.setValue pulls out-of-range
			// values back into its range.
			this.scrollBarValue = this.scrollBar.getValue();
			this.scrollBarValue++;
			this.scrollBar.setValue(this.scrollBarValue);
		}

		/* 2: one row back */
		if (value == 2) 
		{
			this.scrollBarValue = this.scrollBar.getValue();
			this.scrollBarValue--;
			this.scrollBar.setValue(this.scrollBarValue);
		}
				
		/* 3: one page back */
		if (value == 3) 
		{
			this.scrollBarValue = this.scrollBar.getValue();
			// Stops at 0, so top row 2 with 4 viewport rows goes to 0 rather than -2.
			if (this.scrollBarValue >= this.hexCanvas.getViewPortRows()) 
			{
				this.scrollBarValue = this.scrollBarValue - this.hexCanvas.getViewPortRows();
			}
			else 
			{
				this.scrollBarValue = 0;
			}
			this.scrollBar.setValue(this.scrollBarValue);
		}

		/* 4: one page forward */
		if (value == 4) 
		{
			this.scrollBarValue = this.scrollBar.getValue();
			int visibleRows = this.hexCanvas.getBufferSize() / 
							  this.hexCanvas.getColumns();
			int viewPortRows = this.hexCanvas.getViewPortRows();
			// With 100 bytes, 16 columns and 4 viewport rows, visibleRows is 6: top rows 0 to 2
			// advance by 4, and the scrollbar clamps the result to 3. Top row 3 takes the else
			// branch and, because the last row is partial, becomes 6 - 4 + 1 = 3, the start of the
			// last page.
			if (this.scrollBarValue <= (visibleRows - viewPortRows)) 
			{
				this.scrollBarValue += this.hexCanvas.getViewPortRows();
			}
			else 
			{
				if ((this.hexCanvas.getBufferSize() %
			 		 this.hexCanvas.getColumns()) > 0)
				{
					this.scrollBarValue = (visibleRows - viewPortRows) + 1;
				}
				else 
				{
					this.scrollBarValue = visibleRows - viewPortRows;
				}
			}
			this.scrollBar.setValue(this.scrollBarValue);
		}
	}

	/**
	 * Uses the same range calculation as setBounds, but for a caller-given size; the increments
	 * are left unchanged.
	 */
	void setScrollerValues(int size) 
	{
		int visibleRows;
		visibleRows = size / this.hexCanvas.getColumns();

		int extra = size % this.hexCanvas.getColumns();
		if (extra > 0) 
		{
			this.scrollBar.setValues(this.scrollBar.getValue(),
									 this.hexCanvas.getViewPortRows(), 
									 0, (visibleRows + 1));
		}
		else 
		{
			this.scrollBar.setValues(this.scrollBar.getValue(),
									 this.hexCanvas.getViewPortRows(), 
									 0, visibleRows);
		}
	}

	/**
	 * Sets the size on the address canvas and both data canvases; the scrollbar range is left to
	 * setScrollerValues.
	 */
	void setAddressCanvasBufferSize(int size) 
	{
		this.addressCanvas.setBufferSize(size);
		// the hex and ascii canvases show the same buffer
		this.hexCanvas.setBufferSize(size);
		this.asciiCanvas.setBufferSize(size);
	}

	/**
	 * Any value other than 1 selects the ASCII canvas for setEditorFocus and shutDown.
	 */
	void setCanvasFocus(int canvasType) 
	{
		this.canvasWhichHasFocus = canvasType;
	}

	void setEditorFocus() 
	{
		if (canvasWhichHasFocus == 1) 
		{
			this.hexCanvas.setEditorFocus();
		}
		else 
		{
			this.asciiCanvas.setEditorFocus();
		}
	}

	void shutDown() 
	{
		// Only the canvas recorded as focused has its blinking cursor stopped.
		if (canvasWhichHasFocus == 1) 
		{
			this.hexCanvas.killBlinkingCursor();
		}
		else 
		{
			this.asciiCanvas.killBlinkingCursor();
		}
	}
}
