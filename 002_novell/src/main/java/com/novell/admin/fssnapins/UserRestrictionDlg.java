package com.novell.admin.fssnapins;

import com.novell.admin.common.ui.uicommon;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class presents a modal dialog from which a user restriction value for 
 * a volume may be specified. It has one public constructor and implements a 
 * set of base class overrides.
 *      
 */
public final class UserRestrictionDlg extends NDialog implements ActionListener,
																KeyListener
{
    private JButton     okButton,
                        cancelButton,
                        helpButton;
    
    private JLabel      userTF,
                        inUseTF;
                        
    private NSizedTextField   limitTF;
    private JCheckBox   restrictedCB;
    /**
     * bRestricted is flipped on each check box action rather than read from the box, so it and the
     * box must start equal; both come from bState.
     */
    private boolean     bRestricted;
    private boolean     bResult; 
    private Frame       parentFrame;
	private Shell       shell;
    private String      userName;
    private int         inUse;
    private int         limit;
    private boolean     bFocusSet;
    
	/**
     * Constructs an object instance with the parameters specified.  
     * The layout and controls of the dialog are set. 
     * 
     * @param  pFrame    A reference to the parent frame as a Frame type.
     * @param  pComponent A reference to the parent component as a Component type.
     * @param  pShell   A reference to the shell instance for invoking help.
     * @param  user     A userName as a String type specifying the seat user.
     * @param  inUse    An inUse value as an int type representing space used
     *                  by the user.
     * @param  bState   Restriction state: 'true' if on
     * @param  newLimit A restriction limit value representing max space the
     *                  user may use on the volume.
     */
    public UserRestrictionDlg(Frame pFrame, Component pComponent, 
								Shell pShell, String user, int inUse,
								boolean bState, int newLimit)
    {
		super (pComponent, FileSystem.getString("KEY_USER_RESTRICTION_TITLE"), true);
        bRestricted = false;
        bResult     = false;
        bFocusSet   = false;
        parentFrame = pFrame;
		shell       = pShell;
        userName    = user;
        this.inUse  = inUse;
        bRestricted = bState;
        limit       = newLimit;
        setLayout(new BorderLayout(10, 5));
        // addFields builds the controls from userName, inUse, limit and bRestricted, so those
        // fields must be assigned before this call.
        addFields();
        addButtons();
        this.pack();
    }

    /**
     * On the first paint only, focus moves to the limit field and its text is selected after
     * painting, so typing replaces the shown value. Later paints skip this because bFocusSet stays
     * true.
     */
    public void paint(Graphics g)  //select default text in text field
    {
        if (!bFocusSet)
        {
            limitTF.requestFocus();
            super.paint(g);
            limitTF.selectAll();
            bFocusSet = true;
        }
        else
            super.paint(g);
    }

    /**
     * Returns a flag indicating whether the user selected OK.
     * 
     * @return  true if the OK button was selected, false otherwise.
     */
    public boolean isOK()
    {
        return bResult;
    }

    /**
     * Reflects the check box as last toggled, even when the dialog was cancelled.
     */
    public boolean isRestricted()
    {
        return bRestricted;
    }

    /**
     * Returns the constructor value unless OK or Enter parsed a new one from the field.
     */
    public int getLimit()
    {
        return limit;
    }

    public void showHelp()
    {
    }

    private void addFields()
    {
        JPanel  imagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel  panel = new JPanel(new GridLayout(4, 2, 10, 5));

		JLabel  icon = new JLabel(uicommon.getImageIcon("User.gif"));
        JLabel  inUseLbl = new JLabel(FileSystem.getString("KEY_IN_USE_LABEL"));
		JLabel  limitLbl = new JLabel(FileSystem.getString("KEY_LIMIT_LABEL"));

		userTF = new JLabel(userName);
        // The in-use value is shown as passed in, with a K suffix; the caller decides its scale.
        inUseTF = new JLabel((Integer.toString(inUse)) + " K");
        limitTF = new NSizedTextField(6, 6);  //6 chars
		limitTF.setText(Integer.toString(limit));
        if (!bRestricted)	  // gray out limit initially
            limitTF.setEnabled(false);
        restrictedCB = new JCheckBox(FileSystem.getString("KEY_RESTRICTED_LABEL"), bRestricted);
        restrictedCB.addActionListener(this);

        Loc.setText(restrictedCB, FileSystem.getString("KEY_RESTRICTED_LABEL"));
        Loc.setText(limitLbl, limitTF, FileSystem.getString("KEY_LIMIT_LABEL"));

		imagePanel.add(icon);
		imagePanel.add(userTF);
		
		panel.add(inUseLbl);
		panel.add(inUseTF);
        panel.add(restrictedCB);
        // A blank label fills the cell beside the check box so the limit label and field stay
        // together on the next row of the 4 x 2 grid.
        panel.add(new JLabel(""));
        panel.add(limitLbl);
		panel.add(limitTF);
        limitTF.addActionListener(this);
        limitTF.addKeyListener(this);
		
		add("North", imagePanel);
		add("Center", panel);

		//help context
		userTF.setName("User");
		inUseTF.setName("InUse");
		limitTF.setName("Limit");
		restrictedCB.setName("Restricted");
    }

    private void addButtons()
    {
		JPanel  buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel  panel = new JPanel(new GridLayout(1, 3, 5, 5));

		okButton = new JButton(FileSystem.getString("KEY_OK"));
		// OK starts disabled and is enabled only by a key release in the limit field or by
		// toggling the check box, each after checking the limit text.
		okButton.setEnabled(false);
		panel.add(okButton);
		okButton.addActionListener(this);

		cancelButton = new JButton(FileSystem.getString("KEY_CANCEL"));
		panel.add(cancelButton);
        cancelButton.addActionListener(this);

		helpButton = new JButton(FileSystem.getString("KEY_HELP"));
		panel.add(helpButton);
		helpButton.addActionListener(this);

        Loc.setText(helpButton, FileSystem.getString("KEY_HELP"));
		
		buttonPanel.add(panel);
		add("South", buttonPanel);

		//help context
        okButton.setName("Ok");
        cancelButton.setName("Cancel");
        helpButton.setName("Help");
    }

	public void actionPerformed(ActionEvent evt)
	{
        Object  src = evt.getSource();
        
        if (src == okButton)
        {
            bResult = true;
            // The limit is taken from the field only on OK; cancel leaves limit at the value given
            // to the constructor.
            if (limitIsInteger())
                limit = new Integer(limitTF.getText()).intValue();
            dispose();
        }
        else if (src == cancelButton)
        {
            bResult = false;
            dispose();
        }
		else if (src == helpButton)
		{
            shell.launchHelp("novellfs", "restriction");
		}
        else if (src == restrictedCB)
        {
            bRestricted = !bRestricted;
            limitTF.setEnabled(bRestricted);    //gray out value when not restrict
            if (bRestricted && limitTF.getText().length() == 0) //fill in the filed with used value
                limitTF.setText(Integer.toString(inUse));
            // When unrestricted, OK is allowed whatever the field holds; when restricted, the text
            // must parse as an int.
            okButton.setEnabled(!bRestricted || limitIsInteger());
        }
	}

    public void keyReleased(KeyEvent evt)
    {
        if (evt.getSource() == limitTF)
        {
            // Re-checked on every key release so OK follows the current text; empty text fails the
            // parse and disables OK.
            if (limitIsInteger() && !(limitTF.getText().length() == 0 && bRestricted))
                okButton.setEnabled(true);
            else
                okButton.setEnabled(false);
        }
    }

    public void keyPressed(KeyEvent evt)
    {
        // Escape closes as cancel. Enter also closes: an empty field counts as cancel, otherwise
        // an integer in the field becomes the limit; other text keeps the dialog open.
        switch (evt.getKeyCode())
        {
            case KeyEvent.VK_ESCAPE:
                bResult = false;
                dispose();
            break;
            
            case KeyEvent.VK_ENTER:
                if (limitTF.getText().length() == 0)
                    bResult = false;
                else if (!limitIsInteger())
                    break;
                else
                {
                    limit = new Integer(limitTF.getText()).intValue();
                    bResult = true;
                }
                dispose();
            break;
        }
    }

    public void keyTyped(KeyEvent evt)
    {
    }

    /**
     * True when the field text parses as a decimal int, so "-5" passes while "", "1.5" and values
     * beyond the int range fail.
     */
    private boolean limitIsInteger()
    {
        boolean bInt = true;
        
        try
        {
            new Integer(limitTF.getText());
        }
        catch(Exception e)
        {
            bInt = false;
        }
        
        return bInt;
    }
}
