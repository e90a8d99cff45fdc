/*
 * Shows a dialog in which the user enters one network address through a NetworkAddressEditor and
 * converts it into a ValueList when the entry is confirmed. OK checks the address first: an
 * invalid one brings up an error box and leaves the dialog open, while a valid one stores the list
 * and disposes the dialog. Cancel, and editor events with ID 2, close the dialog without storing
 * anything. Help and F1 open the network address editor help topic.
 */
package com.novell.admin.ndscommon.ui;

import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.EditorListener;
import com.novell.admin.ndscommon.editors.NetworkAddressEditor;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

//This class is a dialog box for entering a new network address.
public class CreateNetworkAddressDlg extends NDialog implements ActionListener, EditorListener
{
	private NetworkAddressEditor editor;
	private ValueList vl;
	private JButton cancelButton;
	private JButton okButton;
	private JButton helpButton;
	private Shell shell;

	public CreateNetworkAddressDlg(Shell shell)
	{
		// The final true is passed to the NDialog constructor together with the shell frame and
		// the localized title.
		super(shell.getShellFrame(), NDSCommonUI.getString("createNetworkAddressTitleKey"), true);
		this.shell = shell;
		setLayout(new BorderLayout(0, 5));

		editor = new NetworkAddressEditor(0L, true);
		editor.addListener(this);
		add(editor, BorderLayout.CENTER);
		editor.setEditorFocus();

		// create a panel for the buttons with the flow layout centered
		JPanel buttonPanel = new JPanel(new FlowLayout());

		okButton = new JButton(NDSCommonUI.getString("okKey"));
		buttonPanel.add(okButton);
		okButton.addActionListener(this);
		cancelButton = new JButton(NDSCommonUI.getString("cancelKey"));
		buttonPanel.add(cancelButton);
		cancelButton.addActionListener(this);
		helpButton = new JButton();
		Loc.setText(helpButton, NDSCommonUI.getString("helpKey"));
		buttonPanel.add(helpButton);
		helpButton.addActionListener(this);

 		//static action commands
		buttonPanel.registerKeyboardAction(this, "HELP", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// These fixed component names stay the same whatever the localized button labels say.
		okButton.setName("Ok");
		cancelButton.setName("Cancel");
		helpButton.setName("Help");

		this.add(buttonPanel, BorderLayout.SOUTH);
		pack();
	}

	// Method to return the address on the dialog
	public ValueList getValueList()
	{
		// Returns null unless OK was pressed with an address that passed validation.
		return vl;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == okButton)
		{
			if (!editor.validateAddress())
			{
				NMsgBox msgBox = new NMsgBox(shell.getShellFrame(), NDSCommonUI.getString("invalidAddressTitleKey"), NDSCommonUI.getString("invalidAddressMessageKey"), 3);
				msgBox.show();
			}
			else
			{
				// Built from the editor's selected type and address only after validateAddress has
				// passed.
				vl = NetAddressFacade.createValueList(editor.getSelectedAddressType(), editor.getSelectedAddress());
				this.dispose();
			}
		}
		else if (source == cancelButton)
		{
			this.dispose();
		}
		else if ((source == helpButton) || e.getActionCommand().equals("HELP"))
		{
			shell.launchHelp("novellcommon","netaddresseditor");
		}
		// Every event, whichever branch ran, is also passed on to NDialog's own handler.
		super.actionPerformed(e);
	}

	//callback method from EditorListener
	public void processEditorEvent(EditorEvent e)
	{
		// Closes the dialog without setting vl, so getValueList keeps whatever an earlier OK
		// stored, or null.
		if (e.getID() == 2)
		{
			this.dispose();
		}
	}
}
