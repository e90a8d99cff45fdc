package com.novell.admin.fssnapins;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NSizedTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
* <b>Salvage File Dialog</b><p>
*	Dialog used to enter the Name of a File.
*/
public final class SalvageFileDlg  extends NDialog
							 implements ActionListener, KeyListener
{
	private boolean   bResult;
	private JButton   okButton, cancelButton, cancelAllButton, helpButton;
	private NSizedTextField fileNameTF;
	private Frame     parentFrame;
	private Shell     sh;
	private String fileName;
	private boolean bCancelAll = false;

	/**
	*	SalvageFileDlg Constructor - Creates a Salvage Dialog
	*/
	public SalvageFileDlg(Frame parentFrame, Shell sh)
	{
 		// The dialog is modal, so the caller waits here until one of the dispose() calls below
 		// closes it.
 		super(parentFrame, FileSystem.getString("KEY_SALVAGE_FILE_TITLE"), true );

		this.parentFrame = parentFrame;
		this.sh = sh;
		bResult = false;
		setLayout( new BorderLayout(10, 5) );
		addFields();
		addButtons();
		pack();
	}

	/**
	*   isOK() - method used to check whether the dialog is canceled or not.
	*/
	public boolean isOK()
	{
		return bResult;
	}

	/**
	*   isCancelAll() - method used to check whether the cancel all is selected or not.
	*/
	public boolean isCancelAll()
	{
		return bCancelAll;
	}

	/**
	* 	Returns the name of the file entered.
	*/
	public String getName()
	{
		// This overrides Component.getName and returns the entered file name. It is null until OK
		// or Enter is used.
		return fileName;
	}

	/**
	*	Method used to open the help
	*/
	public void showHelp()
	{
		return;
	}

	/**
	*   addFields() is a helper method used to add Labels and TextFields
	*	to the dialog
	*/
	private void addFields()
	{
		JPanel panel = new JPanel( new GridLayout(4, 1, 10, 5) );
		JLabel label = null;

		label = new JLabel( FileSystem.getString( "KEY_FILE_NAME" ) );
		fileNameTF = new NSizedTextField(32, 255);
		fileNameTF.addKeyListener( this );
		fileNameTF.setName("FileName");
		panel.add( label );
		panel.add( fileNameTF );
		add( "North", panel );
	}

	/**
	*   addButtons() is a helper method used to add buttons ok, cancel, cancel all and help
	*	to the dialog
	*/
	private void addButtons()
	{
		JPanel panel = new JPanel( new FlowLayout() );

		okButton = new JButton( FileSystem.getString( "KEY_OK" ) );
		// OK starts disabled because the field starts empty. keyReleased enables it once text is
		// present.
		okButton.setEnabled(false);
		panel.add( okButton );
		okButton.addActionListener( this );
		cancelButton = new JButton( FileSystem.getString( "KEY_CANCEL" ) );
		panel.add( cancelButton );
		cancelButton.addActionListener( this );
		cancelAllButton = new JButton( FileSystem.getString( "KEY_CANCEL_ALL" ) );
		panel.add( cancelAllButton );
		cancelAllButton.addActionListener( this );
		helpButton = new JButton( FileSystem.getString( "KEY_HELP" ) );
		panel.add( helpButton);
		helpButton.addActionListener(this);

		okButton.setName("Ok");
		cancelButton.setName("Cancel");
		helpButton.setName("Help");

		add( "South", panel );
	}

	/**
	*	Action Event used when the user clicks a button
	*/
	public void actionPerformed(ActionEvent ae)
	{
		Object item = ae.getSource();

		if (item == okButton)
		{
			bResult = true;
			fileName = fileNameTF.getText();
			dispose();
			return;
		}

		if (item == cancelButton)
		{
			bResult = false;
			dispose();
			return;
		}

		// Cancel All also reports not-OK. isCancelAll is the only way a caller can tell it apart
		// from a plain Cancel.
		if (item == cancelAllButton)
		{
			bResult = false;
			bCancelAll = true;
			dispose();
			return;
		}

		//help->TBD
	}

	// listener to disable the ok button
	// based on the text in the text area
	public void keyReleased(KeyEvent ke)
	{
		Object item = ke.getSource();

		if (item == fileNameTF)
		{
			// This is checked on key release, so getText already includes the key just typed or
			// deleted.
			if(fileNameTF.getText().length() == 0)
				okButton.setEnabled(false);
			else
				okButton.setEnabled(true);
		}

	}

	/**
	 * Listener that closes the dialog when the user presses enter or escape.
	 */
	public void keyPressed( KeyEvent ke )
	{
		switch( ke.getKeyCode() )
		{
			// Enter works even while OK is disabled. Empty text then gives bResult false, but
			// fileName is still set.
			case (KeyEvent.VK_ENTER):
				// get the filename from textifeld
				fileName = fileNameTF.getText();
				// set up for retutn
				if(fileName.length() == 0){
                    bResult = false;
                }else {
                    bResult = true;
                }
				dispose();
			break;

			// Escape behaves like Cancel and leaves bCancelAll false.
			case KeyEvent.VK_ESCAPE:
				bResult = false;
				dispose();
				break;

			default:
				break;
		}
	}

	// sink method
	public void keyTyped(KeyEvent ke)
	{}

}
