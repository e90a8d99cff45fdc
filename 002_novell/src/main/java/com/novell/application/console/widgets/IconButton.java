/*
 * A Swing button that shows only an icon and reports 20 by 20 pixels as both its preferred and
 * minimum size, whatever the icon's own size.
 */
package com.novell.application.console.widgets;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

final class IconButton extends JButton
{
    
    
    /**
     * @see java.awt.Component#getPreferredSize()
     */
    public Dimension getPreferredSize() {
        return(new Dimension(20, 20)); 
    }
    
    /**
     * @see java.awt.Component#getMinimumSize()
     */
    public Dimension getMinimumSize() {
        // Returning the preferred size means layouts that honor minimum sizes keep the button at
        // 20 by 20.
        return(getPreferredSize());
    }
    
    IconButton(ImageIcon icon) {
        super(icon);
    }
}
