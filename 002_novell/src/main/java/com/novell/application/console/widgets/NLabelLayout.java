package com.novell.application.console.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * A simple layout manager that arranges a label column
 * followed by a column for the associated fields.  Components
 * are taken in pairs: each label is followed by its field.
 *
 */
public final class NLabelLayout
    implements LayoutManager, Serializable
{
    /** Option to set the labels left aligned. */
    public static int LEFT = 0;
    /** Option to set the labels right aligned. */
    public static int RIGHT = 1;
    /**
     * Size of columnWidths: with fixed widths, at most 40 label/field pairs can be addressed.
     */
    private static int maxColumns = 40;
    /**
     * Width unit for character-based field widths; each character counts as wide as this string.
     */
    public static String maxChar = "W";
    private int horizGap;
    private int vertGap = 3;
    private int rows;
    /**
     * labelWidth, fieldWidth and rowHeight are fields kept between calls. Each call recomputes
     * them from zero, and layoutContainer reads the values left by the last preferredLayoutSize.
     */
    private int labelWidth;
    private int fieldWidth;
    private int rowHeight;
    private int labelAlignment = RIGHT;
    private boolean autoColumns = true;
    /**
     * A null entry means that field keeps its preferred width.
     */
    private Integer[] columnWidths = new Integer[maxColumns];
    
    /** Create a default label layout with righthand label justification. */
    public NLabelLayout()
    {
    }

    /**
     * Create a label layout with the given type of label justification.
     * @param labelAlignment - type of label justification -- left or right
     */
    public NLabelLayout( int labelAlignment )
    {
        this.labelAlignment = labelAlignment;
    }
    
    /**
     * Create a label layout with the given type of label justification,
     * amount of vertical separation, and width of the field columns.
     * @param labelAlignment - type of label justification -- left or right
     * @param vertGap - number of vertical pixels separating the fields
     * @param col - width of each field column in characters
     */
    public NLabelLayout( int labelAlignment, int vertGap, int col )
    {
        this.labelAlignment = labelAlignment;
        this.vertGap= vertGap;
        // All 40 entries get the same width, so every field is sized from col.
        for ( int i = 0; i < maxColumns; i++ )
        {
            columnWidths[i] = new Integer (col);
        }
        autoColumns = false;
    }

    /**
     * Set the label justification to be right or left.
     * @param labelAlignment - LEFT or RIGHT (default) justification
     */
    public void setLabelAlignment( int labelAlignment )
    {
        this.labelAlignment = labelAlignment;
    }

    /**
     * Get the horizontal pixel gap between the label and 
     * it's field.
     */
    public int getHorizGap()
    {
        return horizGap;
    }
    
    /**
     * Set the amount of horizontal pixels between the label and
     * the field for that label. 
     * @param hGap - the number of horizontal pixels between
     * the label and field: default is 0.
     */
    public void setHorizGap( int hGap )
    {
        horizGap = hGap;
    }

    /**
     * Get the vertical pixel gap between rows of labels and
     * fields.
     */
    public int getVertGap()
    {
        return vertGap;
    }
    
    /**
     * Set the vertical spacing between rows in the current
     * layout This setting is maintained across all subsequent
     * add operations.
     * @param vGap - the number of vertical pixels between rows is the
     * layout; the default is 3.
     */
    public void setVertGap( int vGap )
    {
        vertGap = vGap;
    }

    /**
     * Get the total number of label/field pairs in the display.
     */
    public int getRows()
    {
        return rows;
    }
    
    /**
     * Allow the user to set the width of the component windows in
     * the right (field) column of the display. This setting stays
     * fixed across all subsequent add operations.
     * @param col - index of the component whose width is to be set
     * @param numChars - number of characters allotted to this field
     */
    public void setCol( int col, int numChars )
    {
        // Indexes of maxColumns or more are ignored, yet fixed-width mode is still switched on.
        // Fields whose entry stays null use their preferred width.
        if ( col < maxColumns )
        {
            columnWidths[col] = new Integer( numChars );
        }
        autoColumns = false;
    }
    
    // The following method does nothing, but is required in order
    // to implement the LayoutManager interface.
    public void addLayoutComponent( String name, Component comp )
    {
    }

    // The following method does nothing, but is required in order
    // to implement the LayoutManager interface.
    public void removeLayoutComponent( Component comp )
    {
    }

    /**
     *  Describe the preferred layout size for the given container.
     */
    public Dimension preferredLayoutSize( Container parent )
    {
        Insets i = parent.getInsets();
        Dimension dm;
        int widthTotal;
        int heightTotal;
        int pos;
        Component c;
        
        int nmembers = parent.getComponentCount();
        
        // Fewer than two components means no full pair, so only the insets are reported and rows
        // keeps its previous value.
        labelWidth = 0;
        fieldWidth = 0;
        rowHeight = 0;
        if ( nmembers < 2 )
        {
            widthTotal = i.left + i.right;
            heightTotal = i.top + i.bottom;
            return ( new Dimension( widthTotal, heightTotal ) );
        }
        else
        {
            // Components alternate label, field. An odd last component is a label without a field
            // and adds no row here.
            rows = nmembers / 2;
        }
        
        // Determine size of label column. Then determine size
        // of all field columns. 
        
        // Get maximum width and height of all labels  
        for ( pos = 0; pos < nmembers; pos += 2 )
        {
            // Even indexes are labels.
            c = parent.getComponent( pos );
            dm = c.getPreferredSize();
            if ( labelWidth < dm.width )
            {
                labelWidth = dm.width;
            }
            if ( rowHeight < dm.height )
            {
                rowHeight = dm.height;
            }
        }
        
        // Determine widest field component and maximum cell height.
        if ( autoColumns )
        {   
            for ( pos = 1; pos < nmembers; pos += 2 )
            { 
                c = parent.getComponent( pos );
                dm = c.getPreferredSize();
                if ( fieldWidth < dm.width )
                {
                    fieldWidth = dm.width;
                } 
                if ( rowHeight < dm.height )
                {
                    rowHeight = dm.height;
                }
            }
        }
        // Fields with a specified character count take their width
        // from that count.
        else
        {   
            for ( pos = 1; pos < nmembers; pos += 2 )
            { 
                c = parent.getComponent( pos );
                // Maps a field's component index to its pair number: 1 gives 0, 3 gives 1, 5 gives
                // 2.
                int index = (pos + 1)/2 - 1;
                if ( index < maxColumns && columnWidths[index] != null )
                {
                    int cols = (columnWidths[index]).intValue();
                    FontMetrics fm = c.getFontMetrics( c.getFont() );
                    // With "W" 8 pixels wide and 10 characters, this gives 80 pixels. The
                    // component's own preferred width is ignored; only its height counts.
                    int w = fm.stringWidth( maxChar ) * cols;
                    dm = parent.getComponent(pos).
                        getPreferredSize();
                    if ( fieldWidth < w )
                    {
                        fieldWidth = w;
                    } 
                    if ( rowHeight < dm.height )
                    {
                        rowHeight = dm.height;
                    }
                }
                else
                {
                    dm = c.getPreferredSize();
                    if ( fieldWidth < dm.width )
                    {
                        fieldWidth = dm.width;
                    } 
                    if ( rowHeight < dm.height )
                    {
                        rowHeight = dm.height;
                    }
                }
            }
        }
        // Adjust overall width and height to account for maximum
        // cell height and and vertical spacing, and to account for
        // maximum field length and horizontal spacing.
        widthTotal = i.left + i.right + labelWidth + horizGap + fieldWidth;
        // For 3 rows of 20 pixels with a gap of 3: 60 + 2 × 3 = 66, plus the insets. Gaps sit only
        // between rows.
        heightTotal = i.top + i.bottom + rows * rowHeight + 
            (rows - 1) * vertGap;
        
        return ( new Dimension( widthTotal, heightTotal ) );
    }

    /**
     * Used by the container to calculate the minimum size
     * dimensions for the specified container, given the components
     * it contains.
     */
    public Dimension minimumLayoutSize( Container parent )
    {
        // Minimum equals preferred, so the container never asks for less than the full label and
        // field widths.
        return ( preferredLayoutSize( parent ) );
    }
    
    /** 
     * Lay out the container.
     */
    public void layoutContainer( Container parent )
    {
        // Uses labelWidth, fieldWidth and rowHeight from the last size calculation. Before any has
        // run they are 0, and every row is laid out with zero height.
        Insets i = parent.getInsets();
        Component lbl;
        Component comp;
        int pos;
        
        int nmembers = parent.getComponentCount();
        if ( nmembers == 0 )
        {
            return;
        }
        
        int top = i.top;
        int left = i.left;
        
        // Align labels in the left column, and set
        // sizes to preferred size.
        for ( pos = 0; pos < nmembers; pos += 2 )
        {
            lbl = parent.getComponent( pos );
            if ( labelAlignment == RIGHT )
            {
                // Right alignment shifts the label so its right edge meets the column edge at left
                // + labelWidth.
                lbl.setBounds( left + labelWidth - 
                    lbl.getPreferredSize().width, 
                    top, lbl.getPreferredSize().width, rowHeight );
            }
            else
            {
                lbl.setBounds( left, top, lbl.getPreferredSize().width, 
                    rowHeight );
            }
            top += rowHeight + vertGap;
        }
        
        // Align textfields in the right column, and set
        // sizes to preferred size.
        if ( autoColumns )
        {   
            top = i.top;
            for ( pos = 1; pos < nmembers; pos += 2 )
            {
                comp   = parent.getComponent( pos );
                // Every field is stretched to the widest field's width.
                comp.setBounds( left + labelWidth + horizGap, top, 
                    fieldWidth, rowHeight );
                top += rowHeight + vertGap;
            }
        }
        else
        {   
            top = i.top;
            for ( pos = 1; pos < nmembers; pos += 2 )
            {
                comp = parent.getComponent( pos );
                int index = (pos + 1)/2 - 1;
                if ( index < maxColumns && columnWidths[index] != null )
                {
                    int cols = (columnWidths[index]).intValue();
                    FontMetrics fm = comp.getFontMetrics( comp.getFont() );
                    // Same width rule as in preferredLayoutSize, so the laid-out field matches the
                    // space reserved for it.
                    int w = fm.stringWidth( maxChar ) * cols;
                    comp.setBounds( left + labelWidth + horizGap, top, w, 
                        rowHeight );
                }
                else
                {
                    comp.setBounds( left + labelWidth + horizGap, top, 
                        comp.getPreferredSize().width, rowHeight );
                }
                top += rowHeight + vertGap;
            }
        }
    }
}
