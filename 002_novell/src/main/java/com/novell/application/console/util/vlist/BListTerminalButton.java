package com.novell.application.console.util.vlist;

import java.awt.Graphics;

/**
 * The first-entry (WEST) or last-entry (EAST) button of the browser list's scroll bar: an arrow
 * against a bar.
 */
public class BListTerminalButton extends BListBlockButton
{
    public BListTerminalButton(int direction)
    {
        super(direction);
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        g.setColor(isEnabled() ? getForeground() : getBackground().darker());
        int x = direction == javax.swing.SwingConstants.WEST ? 3 : getWidth() - 5;
        g.fillRect(x, 4, 2, getHeight() - 8);
    }
}
