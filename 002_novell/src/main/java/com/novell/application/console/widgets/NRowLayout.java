package com.novell.application.console.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Lays the visible components out in one row at their preferred sizes, with a gap between them.
 * The row sits at the left or in the centre of the container; each component at the top or in
 * the middle of the row.
 */
public final class NRowLayout
    implements LayoutManager, Serializable
{
    private Orientation horizontal = Orientation.LEFT;
    private Orientation vertical = Orientation.CENTER;
    private int hgap;

    /** A row from the left, its components centred vertically. */
    public NRowLayout( int hgap )
    {
        this.hgap = hgap;
    }

    public NRowLayout( Orientation horizontal, Orientation vertical, int hgap )
    {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.hgap = hgap;
    }

    public void addLayoutComponent( String name, Component comp )
    {
    }

    public void removeLayoutComponent( Component comp )
    {
    }

    public Dimension preferredLayoutSize( Container parent )
    {
        Insets insets = parent.getInsets();
        Dimension row = rowSize( parent, false );
        return new Dimension( row.width + insets.left + insets.right, row.height + insets.top + insets.bottom );
    }

    public Dimension minimumLayoutSize( Container parent )
    {
        Insets insets = parent.getInsets();
        Dimension row = rowSize( parent, true );
        return new Dimension( row.width + insets.left + insets.right, row.height + insets.top + insets.bottom );
    }

    public void layoutContainer( Container parent )
    {
        Insets insets = parent.getInsets();
        Dimension row = rowSize( parent, false );
        int x = insets.left;
        int height = parent.getHeight() - insets.top - insets.bottom;
        if ( horizontal == Orientation.CENTER )
            x += Math.max( 0, (parent.getWidth() - insets.left - insets.right - row.width) / 2 );

        for ( int i = 0; i < parent.getComponentCount(); i++ )
        {
            Component c = parent.getComponent( i );
            if ( c.isVisible() )
            {
                Dimension d = c.getPreferredSize();
                int y = insets.top;
                if ( vertical == Orientation.CENTER )
                    y += Math.max( 0, (height - d.height) / 2 );
                c.setBounds( x, y, d.width, d.height );
                x += d.width + hgap;
            }
        }
    }

    // Width of the visible components and the gaps between them, height of the tallest.
    private Dimension rowSize( Container parent, boolean minimum )
    {
        Dimension row = new Dimension( 0, 0 );
        int count = 0;
        for ( int i = 0; i < parent.getComponentCount(); i++ )
        {
            Component c = parent.getComponent( i );
            if ( c.isVisible() )
            {
                Dimension d = minimum ? c.getMinimumSize() : c.getPreferredSize();
                if ( count++ > 0 )
                    row.width += hgap;
                row.width += d.width;
                row.height = Math.max( row.height, d.height );
            }
        }
        return row;
    }
}
