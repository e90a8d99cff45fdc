package com.novell.admin.common.editors;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

/**
 * The HexEditorAsciiCanvas class is an implementation of the HexEditorGridCanvas
 * for most of the work associated with the JavaHexEditor.  This implementation
 * primarily deals with a Ascii Character Grid View of a HexEditorBuffer.
 */
public final class HexEditorAsciiCanvas extends HexEditorGridCanvas
{
    private static final int VIEW_PORT_ROWS = 10;

    /*
     * The Hex Editor Ascii Canvas Implementation uses very similar methods
     * as the Hex Editor Hex Canvas Implementation because both Grids are
     * Character based.  However, Character execution of methods must be
     * overridden as there are stricter rules for Hex characters.  
     */

    /**
     * Construct a HexEditorAsciiCanvas
     *
     * @param buf An instance of a HexEditorBuffer implementation
     * @param siblingPanel HexEditorDisplayPanel that displays status
     * @param getsFocus Whether this Canvas should be the active Canvas
     * @see HexEditorBuffer
     * @see HexEditorDisplayPanel
     */
    public HexEditorAsciiCanvas( HexEditorBuffer buf, 
                                 HexEditorDisplayPanel siblingPanel, 
                                 boolean getsFocus )
    {
        super(buf, siblingPanel, getsFocus);
        if ( getsFocus )
        {
            requestFocus();
        }
    }

    /**
     * Return the minimum size of the Canvas
     *
     * @return A Dimension specifying the minimum size of the Canvas
     */
    public Dimension getMinimumSize()
    { 
        Font f;
        // The font is picked by screen width against the HEX_FONT_CUTOFF resource, the same rule
        // the status panel and the border titles use, so the sizes computed here match the font
        // drawn elsewhere.
        if ( Toolkit.getDefaultToolkit().getScreenSize().width < 
                ResAccess.getInt("HEX_FONT_CUTOFF") )
        {
             f = (Font) ResAccess.getObject("HEX_CANVAS_FONT_SMALL"); 
        }
        else
        {
            f = (Font) ResAccess.getObject("HEX_CANVAS_FONT_LARGE"); 
        }

        FontMetrics fm = super.getFontMetrics(f);
        int fontHeight = fm.getMaxAscent();
        // Each row is twice the maximum ascent tall. With an ascent of 12, rows are 24 pixels and
        // the ten-row view is 24 * 10 + 12 = 252 pixels high.
        int fontDescent = fm.getMaxAscent() * 2;

        int[] widthTable = fm.getWidths();
        int widestCharacter = 0;
        // Cells are sized for the widest glyph in the font, so any character fits its cell.
        for (int i = 0; i < widthTable.length; i++)
        {
            if (widthTable[i] >= widestCharacter)
            {
                widestCharacter = widthTable[i];
            }
        }

        int height;
        int width;
        // This is getColumns() times calculateCellWidth; 16 columns with a widest glyph of 8 give
        // 16 * 10 = 160 pixels.
        width = (getColumns() * (widestCharacter + 2));
        height = (fontDescent * VIEW_PORT_ROWS) + fontHeight;
        return(new Dimension(width, height));
    }

    /**
     * Return the preferred size of the Canvas
     *
     * @return A Dimension specifying the preferred size of the Canvas
     */
    public Dimension getPreferredSize()
    {
       // Preferred size equals minimum size, so the canvas asks for exactly the ten-row view.
       return getMinimumSize();
    }

    /**
     * Calculate the cell width of the Ascii Canvas.
     *
     * Returns the number of pixels needed to draw one Ascii
     * character.
     */
    int calculateCellWidth(int widestCharacter)
    {
        return(widestCharacter + 2);
    }

    /**
     * Calculate cursor width of the Ascii Canvas.
     *
     * Returns the number of pixels needed to draw the cursor
     * over one Ascii character.
     */
    int calculateCursorWidth(int widestCharacter)
    {
        // The cursor is one pixel narrower than the cell; a widest glyph of 8 gives a 10-pixel
        // cell and a 9-pixel cursor.
        return(widestCharacter + 2 - 1);
    }

    /**
     * Get Canvas type.
     *
     * Returns 2 for an Ascii Canvas.
     */
    int canvasType()
    {
        // The edit panel treats 1 as the hex canvas and any other value as this one.
        return(2);
    }

    /**
     * Verify a character for Ascii only restrictions
     */
    boolean isValid( char c )
    {
        // Every character is accepted here, unlike the hex canvas, which takes only hex digits.
        return(true);
    }
}
