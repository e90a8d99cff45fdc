/*
 * Read-only text field that takes a plain panel's background and paints no border, so its value
 * reads like a label.
 */
package com.novell.application.console.widgets;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JTextField;

public final class NBorderlessTextField extends JTextField 
{
    public NBorderlessTextField(String value) 
    {
        super(value);
        setEditable(false);
        setBackground(new JPanel().getBackground());
    }

    protected void paintBorder(Graphics g) // doesn't draw border
    {
    }

}
