/*
 * Icon-only button with a fixed 20 by 20 pixel preferred size, also used as its minimum, so
 * layouts keep it small and square.
 */
package com.novell.application.console.widgets;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Class used in mved.
 */

final class MvedIconButton
    extends JButton
{
    public Dimension getPreferredSize()
    {
        return new Dimension(20,20);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
    MvedIconButton(ImageIcon icon)
    {
        super(icon);
    }
}
