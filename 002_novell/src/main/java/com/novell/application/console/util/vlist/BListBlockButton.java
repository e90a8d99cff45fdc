package com.novell.application.console.util.vlist;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * The arrow button used for scrolling next and previous blocks
 * 
 *
 */
public class BListBlockButton extends JButton
{
    /**
     * WEST, EAST, NORTH and SOUTH are the SwingConstants values inherited through JButton.
     * paintTriangle draws nothing for any other value.
     */
    protected int direction;

    /**
     * Instantiates a new BListBlockButton object.
     *
     * @param direction  The determine the direction of arrow in the block
     * button. one of WEST or EAST
     */
    public BListBlockButton(int direction)
    {
        setDirection(direction);
        setBackground(UIManager.getColor("control"));
    }

    /**
     * Returns the preferred size of this canvas. The preferred
     * size is minimum size required to paint the contents for default
     * block length.
     *
     * @return The preferred size of this canvas.
     */
    public Dimension getPreferredSize()
    {
        // A fixed size that does not depend on any label text or icon.
        return new Dimension(16, 16);
    }

    /**
     * Returns the minimum size of this canvas. The minimum size
     * is required to paint the contents for any blocklength.
     *
     * @return The minimum size of this canvas.
     */
    public Dimension getMinimumSize()
    {
        return new Dimension(5, 5);
    }

    /**
     * Returns the maximum size of this canvas. The maximum size
     * is returned as Integer.MAX_VALUE x Integer.MAX_VALUE.
     *
     * @return The maximum size of this canvas.
     */
    public Dimension getMaximumSize()
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Overrides the isFocusTraversable method and always return false
     * to disable TAB traversal.
     *
     * @return false always to disable TAB traversals.
     */
    public boolean isFocusTraversable()
    {
        // This and the empty requestFocus below keep the button out of keyboard focus traversal.
        return false;
    }

    /** Overrides the requestFocus method and does nothing.*/
    public void requestFocus()
    {
    }

    /**
     * Returns the direction of the arrow in the button if WEST arrow button
     * returns WEST else EAST.
     *
     * @return Returns the direction of the arrow.
     */
    public int getDirection()
    {
        return direction;
    }

    /**
     * Set the direction of the arrow in the button.
     *
     * @param direction The direction of the arrow, one of WEST or EAST
     */
    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    /**
     * Paints the Button. The button is painted with direction dependent on value of
     * direction parameter. 
     */
    public void paint(Graphics g)
    {
        int width = getSize().width;
        int height = getSize().height;

        Color oldColor = g.getColor();
        boolean isPressed = getModel().isPressed();
        boolean isEnabled = isEnabled();

        // Paint the background
        g.setColor(getBackground());
        // The one-pixel frame left around this fill is painted by the border code below.
        g.fillRect(1, 1, width - 2, height - 2);

        // Paint the border
        if(isPressed)
        {
            g.setColor(UIManager.getColor("controlShadow"));
            g.drawRect(0, 0, width - 1, height - 1);
        }
        else
        {
            // Draw the light top/left sides of the button

            g.drawLine(0, 0, 0, height - 1);
            g.drawLine(1, 0, width - 2, 0);
            g.setColor(UIManager.getColor("controlHighlight"));
            g.drawLine(1, 1, 1, height - 3);
            g.drawLine(2, 1, width - 3, 1);

            // Draw the dark bottom/right sides of the button
            g.setColor(UIManager.getColor("controlShadow"));
            g.drawLine(1, height - 2, width - 2, height - 2);
            g.drawLine(width - 2, 1, width - 2, height - 3);
            g.setColor(UIManager.getColor("controlDkShadow"));
            g.drawLine(0, height - 1, width - 1, height - 1);
            g.drawLine(width - 1, height - 1, width - 1, 0);
        }

        // If we're too small, don't paint the arrow
        if(height < 5 || width < 11)
        {
            g.setColor(oldColor);
            return;
        }

        // If the button's pressed, we need to "scoot" the arrow over a bit
        if(isPressed)
            g.translate(1, 1);

        // The arrow is a third of the smaller inner dimension, but at least 2. A 16 by 16 button
        // gives min(12/3, 12/3) = 4, drawn at (6, 6). An 11 by 5 button gives min(1/3, 7/3) = 0,
        // which is raised to 2.
        int arrowSize = Math.min((height - 4) / 3, (width - 4) / 3);
        arrowSize = Math.max(arrowSize, 2);
        paintTriangle(g, (width - arrowSize) / 2, (height - arrowSize) / 2,
                      arrowSize, direction, isEnabled);
        // Undoes the pressed-state shift, so the Graphics origin is back where the caller set it.
        if(isPressed)
            g.translate(-1, -1);

        // Reset the Graphics back to it's original settings
        g.setColor(oldColor);
    }


    /**
     * Draws the button arrow
     */
    public void paintTriangle(Graphics g, int x, int y, int size,
                               int direction, boolean isEnabled)
    {
        // Colour and origin are both restored at the end, so callers see no change to g.
        Color oldColor = g.getColor();
        int mid = 0, i = 0, j = 0;

        // This also guards direct callers; paint already passes at least 2.
        size = Math.max(size, 2);
        mid = size / 2;

        g.translate(x, y);
        if(isEnabled)
            g.setColor(UIManager.getColor("controlDkShadow"));
        else
            g.setColor(UIManager.getColor("controlShadow"));

        switch(direction)
        {
        case WEST:
            // Column x = i spans rows mid - i to mid + i, so the tip is at x = 0 and the arrow
            // points left. For size 4 (mid 2) the columns are 1, 3, 5 and 7 pixels tall, the last
            // from row -1 to 5.
            for(i = 0; i < size; i++)
                g.drawLine(i, mid - i, i, mid + i);

            // After the loop i equals size, so the highlight falls one column past the widest
            // edge.
            if(!isEnabled)
            {
                g.setColor(UIManager.getColor("controlHighlight"));
                g.drawLine(i, mid - i + 2, i, mid + i);
            }
            break;
        case EAST:
            // For a disabled arrow a highlight copy is drawn first, one pixel down and right. The
            // shadow arrow drawn over it gives an etched look.
            if(!isEnabled)
            {
                g.translate(1, 1);
                g.setColor(UIManager.getColor("controlHighlight"));
                for(i = size - 1; i >= 0; i--)
                {
                    g.drawLine(j, mid - i, j, mid + i);
                    j++;
                }
                g.translate(-1, -1);
                g.setColor(UIManager.getColor("controlShadow"));
            }

            j = 0;
            // j counts up while i counts down, so the widest column is at x = 0 and the tip at x =
            // size - 1.
            for(i = size - 1; i >= 0; i--)
            {
                g.drawLine(j, mid - i, j, mid + i);
                j++;
            }
            break;
        // NORTH and SOUTH mirror WEST and EAST, using rows in place of columns.
        case NORTH:
            for(i = 0; i < size; i++)
                g.drawLine(mid - i, i, mid + i, i);

            if(!isEnabled)
            {
                g.setColor(UIManager.getColor("controlHighlight"));
                g.drawLine(mid - i + 2, i, mid + i, i);
            }
            break;
        case SOUTH:
            if(!isEnabled)
            {
                g.translate(1, 1);
                g.setColor(UIManager.getColor("controlHighlight"));
                for(i = size - 1; i >= 0; i--)
                {
                    g.drawLine(mid - i, j, mid + i, j);
                    j++;
                }
                g.translate(-1, -1);
                g.setColor(UIManager.getColor("controlShadow"));
            }

            j = 0;
            for(i = size - 1; i >= 0; i--)
            {
                g.drawLine(mid - i, j, mid + i, j);
                j++;
            }
            break;
        }
        // Undoes the translate to (x, y) for every direction, including values that draw nothing.
        g.translate(-x, -y);
        g.setColor(oldColor);
    }
}
