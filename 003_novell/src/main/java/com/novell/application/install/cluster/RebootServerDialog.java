/*
 * Installer wizard panel that asks whether to restart the servers after installation and stores
 * the answer in the Installer's rebootServers flag. The radio buttons update the flag as they are
 * clicked. onTop selects restart again each time the panel is shown, and onNext writes the flag
 * from the current selection, so the value on leaving the panel matches what is shown.
 */
package com.novell.application.install.cluster;

import com.novell.application.install.PanelManager;
import com.novell.application.install.PropertyPanel;
import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.XmFormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class RebootServerDialog extends PropertyPanel implements ActionListener
{
	Installer installer;
	ToolKit tk;
	InstallLog nilog;
	PanelManager pm;
	JPanel panel;
	JRadioButton restartServers;
	JRadioButton dontRestartServers;
	JCheckBox testCB;
	ButtonGroup bg;
	String infoLabelText;
	MultiLineLabel infoLabel;
	/**
	 * Emptied and given a zero border in onTop and when leaving with no restart; nothing in this
	 * class adds to it.
	 */
	JPanel notePanel;

	RebootServerDialog(Installer installer)
	{
		super("", "RebootServerDialog.html", "RebootServerDialog");
		this.installer=installer;

		setTitle(Installer.getMessage("RebootServerDialog.Title"));
		// Layout the components
		tk = ToolKit.getDefaultToolKit();
		setLayout(new XmFormLayout(Installer.getMessage("RebootServerDialog.Constraints")));
		// Get the PanelManager
		pm = tk.getPanelManager();
		
		// Layout the components
		infoLabelText=Installer.getMessage("RebootServerDialog.Label");
		infoLabel = new MultiLineLabel(infoLabelText);
		infoLabel.setFont(getFont());
		restartServers = new JRadioButton(Installer.getMessage("RebootServerDialog.RebootServers"));
		// Restart is the default; the ButtonGroup below keeps the two choices mutually exclusive.
		restartServers.setSelected(true);
		restartServers.addActionListener(this);
		restartServers.setFont(getFont());
		dontRestartServers = new JRadioButton(Installer.getMessage("RebootServerDialog.DontRebootServers"));
		dontRestartServers.addActionListener(this);
		dontRestartServers.setFont(getFont());
		bg = new ButtonGroup();
		bg.add(restartServers);
		bg.add(dontRestartServers);

		JPanel bgPanel = new JPanel();
		bgPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
			Installer.getMessage("RebootServerDialog.Options"),TitledBorder.LEFT,TitledBorder.TOP,getFont()));
		bgPanel.setLayout(new BoxLayout(bgPanel,BoxLayout.Y_AXIS));
		bgPanel.add(restartServers);
		bgPanel.add(dontRestartServers);
		
		// Components are added by name; where each goes is set by the XmFormLayout constraints
		// read from the "RebootServerDialog.Constraints" message.
		add("Info", infoLabel);
		add("BG", bgPanel);
		notePanel = new JPanel();
		add("Note", notePanel);
	}
	
	public void onTop(boolean forward)
	{
		super.onTop(forward);
		// setSelected does not fire an ActionEvent, so this alone does not update
		// installer.rebootServers; onNext sets it from the selection.
		restartServers.setSelected(true);
		notePanel.removeAll();
		notePanel.setBorder(new EmptyBorder(0,0,0,0));
	}
	
	public boolean onNext()
	{
		super.onNext();
		
		if (restartServers.isSelected())
		{
			installer.rebootServers = true;
		}
		else
		{
			installer.rebootServers = false;
			notePanel.removeAll();
			notePanel.setBorder(new EmptyBorder(0,0,0,0));
		}
		return true;
	}
	
	/**
	 *
	 * @param ae action in the GUI (really just handles the radiobuttons)
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();
		// Events from any other source leave the flag unchanged.
		if (source == restartServers)
			installer.rebootServers = true;
		else if (source == dontRestartServers)
			installer.rebootServers = false;
	}
}
