package com.novell.admin.common.editors;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public final class HexEditorHexCanvas extends HexEditorGridCanvas 
{
    /**
     * Hex digits are accepted in both upper and lower case.
     */
    private String characterSet = "0123456789ABCDEFabcdef";
    private static final int VIEW_PORT_ROWS = 10;

    /*
     * The Hex Editor Hex Canvas Implementation uses very similar methods
     * as the Hex Editor Ascii Canvas Implementation because both Grids are
     * Character based.  However, Character execution of methods must be
     * overridden as there are stricter rules for Hex characters.
     */

    /**
     * Construct a HexEditorHexCanvas
     *
     * @param buf An instance of a HexEditorBuffer implementation
     * @param siblingPanel HexEditorDisplayPanel that displays status
     * @param getsFocus Whether this Canvas should be the active Canvas
     * @see HexEditorBuffer
     * @see HexEditorDisplayPanel
     */
    public HexEditorHexCanvas( HexEditorBuffer buf,
                               HexEditorDisplayPanel siblingPanel,
                               boolean getsFocus )
    {
        super(buf, siblingPanel, getsFocus);
        if (getsFocus)
        {
            // Only the canvas built with getsFocus true asks for focus.
            requestFocus();
        }
    }

    /**
     * Return the minimum size of the Canvas
     *
     * @return A Dimension with the width needed to draw the minimum width
     * of the Canvas.
     */
    public Dimension getMinimumSize()
    {
        Font f;
        if (Toolkit.getDefaultToolkit().getScreenSize().width <
                ResAccess.getInt("HEX_FONT_CUTOFF") )
        {
            f = (Font) ResAccess.getObject("HEX_CANVAS_FONT_SMALL");
        }
        else
        {
            f = (Font) ResAccess.getObject("HEX_CANVAS_FONT_LARGE");
        }

        FontMetrics fm = super.getFontMetrics(f);

        int height;
        int width;

        int fontHeight = fm.getMaxAscent();
        // Uses the same row height as the ascii canvas, twice the maximum ascent, so the rows of
        // both grids line up.
        int fontDescent = fm.getMaxAscent() * 2;

        int[] widthTable = fm.getWidths();
        int widestCharacter = 0;
        for (int i = 0; i < widthTable.length; i++)
        {
            if (widthTable[i] >= widestCharacter)
            {
                widestCharacter = widthTable[i];
            }
        }

        // Each byte takes two characters, each padded by 2 pixels. A widest glyph of 8 gives 20
        // pixels per column, and 16 columns give 320 pixels.
        width = getColumns() * ((widestCharacter + 2) * 2);
        height = (fontDescent * VIEW_PORT_ROWS) + fontHeight;
        return(new Dimension(width, height));
    }

    /**
     * Return the preferred size of the Canvas
     *
     * @return A Dimension with the width needed to draw the preferred width
     * of the Canvas.
     */
    public Dimension getPreferredSize()
    {
       return getMinimumSize();
    }

    /**
     * Calculate the cell width of the Hex Canvas.
     *
     * Returns the number of pixels needed to draw the two hex
     * character and the White space character.
     */
    int calculateCellWidth(int widestCharacter)
    {
        return((widestCharacter + 2) * 2);
    }

    /**
     * Calculate cursor width of the Hex Canvas.
     *
     * Returns the number of pixels needed to draw the cursor
     * over two hex characters.
     */
    int calculateCursorWidth(int widestCharacter)
    {
        // The cursor covers the whole two-character cell, unlike the ascii cursor, which is one
        // pixel narrower than its cell.
        return((widestCharacter + 2) * 2);
    }

    /**
     * Get Canvas type
     *
     * Returns 1 for an Hex Canvas
     */
    int canvasType()
    {
        // 1 is the value the edit panel uses for the hex canvas, and it is the panel's default.
        return(1);
    }

    /**
     * Verify the cursor is over a character valid for Hex canvas.
     */
    boolean isValid( char c )
    {
        // Only characters in characterSet pass, so 'g' or a space is rejected.
        if ( characterSet.indexOf(c) == -1 )
        {
            return(false);
        }
        else
        {
            return(true);
        }
    }
}
