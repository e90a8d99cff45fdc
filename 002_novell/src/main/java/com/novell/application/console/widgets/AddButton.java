/*
 * Swing button showing an image icon that always reports a 24 by 24 preferred size; NDualList uses
 * it as its add arrow.
 */
package com.novell.application.console.widgets;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

final class AddButton extends JButton
{
    public Dimension getPreferredSize()
    {
        return new Dimension( 24, 24 );
    }

    AddButton( ImageIcon myImage )
    {
        super( myImage );
    }
}
