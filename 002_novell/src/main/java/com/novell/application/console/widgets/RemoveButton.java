/*
 * Swing button showing an image icon whose preferred size is fixed at 24 by 24; NDualList uses it
 * as its remove arrow.
 */
package com.novell.application.console.widgets;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

final class RemoveButton extends JButton
{
    public Dimension getPreferredSize()
    {
        return new Dimension( 24, 24 );
    }

    RemoveButton( ImageIcon myImage )
    {
        super( myImage );
    }
}
