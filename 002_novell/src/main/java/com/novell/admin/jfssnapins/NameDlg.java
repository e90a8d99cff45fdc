/*
 * Shows a modal name-entry dialog with a label, a text field prefilled with the given text, and OK
 * and Cancel buttons. The caller builds it, calls setVisible(true), which blocks because the
 * dialog is modal, and then reads isOKPressed() and getName(). The okPressed flag is the only
 * result state. Showing the dialog clears it. It becomes true only through the OK button or the
 * Enter key, and Cancel, Escape or closing the window leave it false. setVisible also centres the
 * dialog on the parent frame, or on the screen, before showing or hiding it.
 */
package com.novell.admin.jfssnapins;

import com.novell.application.console.snapin.Shell;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Display dialog for entering a name.
 */
final class NameDlg extends JDialog implements java.awt.event.KeyListener, java.awt.event.ActionListener
{
    private JButton okButton = new JButton(Res.getString("OK"));
    private JButton cancelButton = new JButton(Res.getString("CANCEL"));
    private JTextField nameField;
    private Frame frame;
    /**
     * Package-visible and also changed by the window listener, so every way of closing the dialog
     * writes to it.
     */
    boolean okPressed = false;
    private Shell shell;
    /**
     * Makes paint request focus for the text field only once, on the first paint.
     */
    private boolean requestedFocus;

    NameDlg(Frame frame, String title, String buttonText, String text, Shell shell)
    {
        super(frame, title);
        nameField = new JTextField();
        this.frame = frame;
        this.shell = shell;
        int borderGap = Res.getInt("BORDER_GAP");
        Container contentPane = getContentPane();
        // setBorder exists only on JComponent, so other content panes get no border.
        if (contentPane instanceof JComponent)
        {
            ((JComponent)contentPane).setBorder(BorderFactory.createEmptyBorder(borderGap, borderGap, borderGap, borderGap));
        }
        setResizable(false);
        setModal(true);

        contentPane.setLayout(new BorderLayout());
        JPanel namePanel = new JPanel();
        namePanel.setLayout(new GridLayout(2,1));
        namePanel.add(new JLabel(buttonText));
        namePanel.add(nameField);
        nameField.addActionListener(this);
        nameField.addKeyListener(this);

        nameField.setText(text);

        JPanel innerButtonPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        innerButtonPanel.setLayout(new GridLayout(1, 3, 10, 10));
        innerButtonPanel.add(okButton);
        innerButtonPanel.add(cancelButton);
        buttonPanel.add(innerButtonPanel);
        buttonPanel.setBorder(new EmptyBorder(borderGap, borderGap, borderGap, borderGap));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        contentPane.add("North", namePanel);
        contentPane.add("Center", buttonPanel);
        okButton.addKeyListener(this);
        this.addKeyListener(this);
        pack();
        // Replaces the size computed by pack() with the configured size.
        this.setSize(Res.getSize("NAME_DLG_SIZE"));
        this.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                setVisible(false);
                okPressed = false;
            }
        });

        nameField.requestFocus();
        nameField.setName("Name");
        okButton.setName("Ok");
        cancelButton.setName("Cancel");
    }

    /**
     * Returns whether the name was confirmed.
     * @return true if the "OK" button was pressed
     */
    public boolean isOKPressed()
    {
        return okPressed;
    }

    /**
     * Overrides Component.getName, so this returns the typed text and not the "Name" set on the
     * field.
     */
    public String getName()
    {
        return nameField.getText();
    }

    public void paint(Graphics g)
    {
        // Repeats the focus request from the constructor once the dialog is actually painted.
        if (!requestedFocus)
        {
            nameField.requestFocus();
            requestedFocus = true;
        }
        super.paint(g);
    }

    public void setVisible(boolean b)
    {
        Rectangle parentBounds = new Rectangle();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int newX = 0, newY = 0;

        // Clears the result so an OK from an earlier showing does not carry over. Hiding does not
        // clear it, so the result can still be read after setVisible(false).
        if (b == true)
        {
            okPressed = false;
        }

        // Set the location of the dlg to be centered on the parent frame
        if (frame.isVisible() && ((frame.getSize().width != 0) && (frame.getSize().height != 0)))
        {
            parentBounds = frame.getBounds();
        }
        else
        {
            parentBounds.setBounds(0,0,screenSize.width,screenSize.height);
        }

        // Example: a parent at x=100 with width 800 and a dialog 300 wide give newX = 100 + 250 =
        // 350.
        newX = (parentBounds.x + (parentBounds.width - getSize().width)/2);
        newY = (parentBounds.y + (parentBounds.height - getSize().height)/2);
        newX = Math.max(0, newX);
        newY = Math.max(0, newY);
        // Keeps the dialog on screen. With a screen 1024 wide, a dialog 300 wide and newX 900, x
        // becomes 724. Because this bound is applied after the zero bound, a dialog wider than the
        // screen gets a negative x.
        setLocation(Math.min(newX, screenSize.width  - getSize().width),
            Math.min(newY, screenSize.height - getSize().height));

        super.setVisible(b);
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        Object source = e.getSource();
        // The flag is set before hiding, because the caller reads it as soon as the modal
        // setVisible call returns.
        if(source == okButton)
        {
            okPressed = true;
            setVisible(false);
        }
        else if(source == cancelButton)
        {
            // Cancel leaves okPressed at the false value set when the dialog was shown.
            setVisible(false);
        }
    }

    public void keyReleased(java.awt.event.KeyEvent e)
    {
    }

    public void keyTyped(java.awt.event.KeyEvent e)
    {
    }

    public void keyPressed(java.awt.event.KeyEvent e)
    {
        Object source = e.getSource();
        int keyCode = e.getKeyCode();
        // Escape closes the dialog from any component with this listener: the field, the OK button
        // or the dialog itself.
        switch(keyCode)
        {

        case KeyEvent.VK_ESCAPE: setVisible(false);
                                       okPressed = false;
                                       return;
        }
        // Enter confirms only from the text field or the OK button. Enter on the Cancel button
        // does nothing here, because that button has no key listener.
        if(source == nameField)
        {
            if(keyCode == KeyEvent.VK_ENTER)
            {
                okPressed = true;
                setVisible(false);
                return;
            }
        }
        else
        if(source == okButton  )
        {
            if(keyCode == KeyEvent.VK_ENTER)
            {
                okPressed = true;
                setVisible(false);
                return;
            }
        }
    }
}
