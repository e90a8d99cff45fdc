/*
 * A Help button that can never be made the root pane's default button.
 */
package com.novell.application.console.util.objectentryselector;

import javax.swing.JButton;

final class HelpButton extends JButton
{
    public boolean isDefaultCapable()
    {
        return false;
    }
}
