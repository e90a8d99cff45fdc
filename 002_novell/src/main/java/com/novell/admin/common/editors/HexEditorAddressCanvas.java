/*
 * Draws the offset column of a hex view: one eight-digit hex offset per visible row, 16 bytes to a
 * row, starting at the byte offset held in index. setBounds must run before paint, because it
 * creates the off-screen image that paint draws into and derives the row height and visible row
 * count from the chosen font. updateViewPort moves index by rows, pages or a direct jump to a row
 * and then repaints. Both the sizing and the drawing pick the font by comparing the screen width
 * with a resource cutoff.
 */
package com.novell.admin.common.editors;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;

final public class HexEditorAddressCanvas extends Canvas {
	
	private Image            addressImage;
	private Graphics         gi;
	private Font             font;
	/**
	 * Number of whole rows that fit in the current height.
	 */
	private int              viewPortRows;
	/**
	 * Byte offset of the first visible row; every move in this class keeps it a multiple of
	 * columns.
	 */
	private int              index;
	/**
	 * Row height in pixels, twice the font's maximum ascent.
	 */
	private int              cellHeight;
	private int              bufferSize;
	private FontMetrics      fm;
	
	/**
	 * Used only to size the preferred and minimum height.
	 */
	private   static final int VIEW_PORT_ROWS = 10 ;
	private          int columns = 16;
	

	public HexEditorAddressCanvas(int length)
	{
		bufferSize = length;
	}

	public Dimension getMinimumSize()
	{
		int    computedWidth = 0;
		Font f = null;
	    
		// The smaller font is used when the screen is narrower than HEX_FONT_CUTOFF, the same rule
		// as in setBounds.
		if (Toolkit.getDefaultToolkit().getScreenSize().width <
			ResAccess.getInt("HEX_FONT_CUTOFF"))
			f = (Font)ResAccess.getObject("HEX_CANVAS_FONT_SMALL");
		else
			f = (Font)ResAccess.getObject("HEX_CANVAS_FONT_LARGE");

		FontMetrics fm = super.getFontMetrics(f);

		// Takes the widest glyph in the font so that every digit fits.
		int[] widths = fm.getWidths();
		int   max = 0;
		
		for (int j = 0; j < widths.length; j++)
			if (widths[j] >= max)
				max = widths[j];

		// columns/2 characters wide for the address.
		computedWidth = max * (columns/2);
		int fontStrutAscent = fm.getMaxAscent();
		// Two ascents per row, plus one more ascent of extra space.
		int computedHeight = 2*fontStrutAscent * VIEW_PORT_ROWS + fm.getMaxAscent();
		return new Dimension (computedWidth, computedHeight);
	}
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}
	public void paint(Graphics g)
	{
		int rows;
		int xPos = 0;
		int yPos = cellHeight;
		String addressText = new String ("00000000");
		Rectangle rect = getBounds();

		gi.setColor(getBackground());        
		gi.fillRect(0,0,rect.width,rect.height);
		gi.setColor(getForeground());

		// Counts the rows left from index to the end, rounded up. For example, bufferSize 100 and
		// index 80 give (100-1-80)/16+1 = 2 rows, at offsets 80 and 96.
		rows = ((bufferSize - 1 - index) / columns) + 1;
		
		if (rows > viewPortRows)
			rows = viewPortRows;
		
        int offset = index;
		for (int i = 0; i < rows; i++)
		{
			Integer temp = new Integer (offset);
			// Lowercase hex, padded to eight digits below; for example, offset 416 gives "1a0" and
			// then "000001a0".
			String tempStr = Integer.toString(offset, 16);
			
			if (tempStr.length() == 1)
               addressText = "0000000".concat(tempStr);
			else if (tempStr.length() == 2)
               addressText = "000000".concat(tempStr);
			else if (tempStr.length() == 3)
               addressText = "00000".concat(tempStr);
			else if (tempStr.length() == 4)
				addressText = "0000".concat(tempStr);
			else if (tempStr.length() == 5)
				addressText = "000".concat(tempStr);
			else if (tempStr.length() == 6)
				addressText = "00".concat(tempStr);
			else if (tempStr.length() == 7)
				addressText = "0".concat(tempStr);
			else if (tempStr.length() == 8)
				addressText = tempStr;
		
			// The baseline sits a third of a row above the bottom of the row.
			gi.drawString(addressText, xPos, yPos -  cellHeight/3);
			yPos += cellHeight;
			offset += columns;
		}
		// The column is completed off-screen and copied in one step; update calls paint directly
		// without clearing first.
		g.drawImage(addressImage,0,0,this);
	} // public void paint(Graphics g)
	
	/**
	 * Rebuilds the off-screen image at the new size on every call and recomputes the metrics, then
	 * clamps index.
	 */
	public synchronized void setBounds(int x,int y,int with,int height)
	{
		super.setBounds(x, y, with, height);
		Font f = null;
		Dimension myDimension = getSize();
		addressImage = createImage (getSize().width,getSize().height);
		
		Rectangle rect = getBounds();
		gi = addressImage.getGraphics();
		
		if (Toolkit.getDefaultToolkit().getScreenSize().width <
			ResAccess.getInt("HEX_FONT_CUTOFF"))
			f = (Font)ResAccess.getObject("HEX_CANVAS_FONT_SMALL");
		else
			f = (Font)ResAccess.getObject("HEX_CANVAS_FONT_LARGE");

		fm = gi.getFontMetrics(f);

		gi.setFont(f);
		
		cellHeight = fm.getMaxAscent() * 2;
		viewPortRows = getSize().height/cellHeight;
	
		
		// Pulls index back so that a full page ends on the buffer's last row. For example,
		// bufferSize 100 with 4 rows (64 bytes) and index 50 gives 100-64+(16-4) = 48, showing
		// rows 48, 64, 80 and 96. A buffer no larger than a page keeps its index.
		if ((index + (columns * viewPortRows) > bufferSize) && 
		    ((columns * viewPortRows) < bufferSize))	
		{
			if (((bufferSize) % columns) > 0)	
				index = (bufferSize) - (columns * viewPortRows) 
				        + ( columns - (bufferSize) % columns);
			else
				index = (bufferSize) - (columns * viewPortRows);
		}
	}
	
	public void update(Graphics g)
	{
		paint(g); // take away the flicker if user-driven
	}

	/**
	 * Only stores the size; it neither repaints nor moves index.
	 */
	void setBufferSize(int l)
	{
		bufferSize = l;
	}
	
	void updateViewPort (int direction, int start)
	{
		boolean needsRepaint = true;
		
		switch (direction)
		{
			// one row forward
			case 1:
				// Stops once index is past bufferSize minus one page. For example, with 100 bytes
				// and 64 per page, index 48 is greater than 36 and does not move.
				if (index > (bufferSize) - (viewPortRows * columns))
		            needsRepaint = false;
		        else {
			        index += columns;
				}
				break;
			// one row back
			case 2:
				// A step back stops at the first row.
				if (index < columns)
		            needsRepaint = false;
				else {
					index -= columns;
                }
				break;
			// one page back, bounded at zero
			case 3:

				if (index <= 0) {
		            needsRepaint = false; 
				}
				else if (index - (columns * viewPortRows) < 0) { 
					index = 0;	
				}
				else {
					index -= (columns * viewPortRows);
				}
				break;
			// one page forward, bounded at the last full page
			case 4:
				if (index >= bufferSize)  {
					needsRepaint = false;
		        }
				else if (( (index + (columns * viewPortRows))
						      + (columns * viewPortRows)) < bufferSize) {
					index += (columns * viewPortRows);
				}
				else if ((columns * viewPortRows) < bufferSize) {
					if (((bufferSize) % columns) > 0)	
						index = (bufferSize) - (columns * viewPortRows) +
						        (columns - (bufferSize % columns));
					else
						index = (bufferSize) - (columns * viewPortRows);
				}
				break;
			// jump to the given row
			case 5:
				// start is a row number; only rows 0 to bufferSize/columns-1 are accepted, so with
				// 100 bytes rows 0-5 can be reached but the partial row 6 cannot.
				if (start >= 0 && start < bufferSize/columns)
					index = start * columns;
				else
				    needsRepaint = false;
				break;
		} 
		if (needsRepaint)
			repaint();
	} //end of void updateViewPort(int direction)


}
