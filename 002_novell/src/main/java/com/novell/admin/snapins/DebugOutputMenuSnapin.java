/*
 * Contributes a "Debug Output" item to the View menu. It registers itself under the global menu
 * scope by class name. When the item is chosen, it loads the global service snapins and asks each
 * DebugOutputSnapin among them to show its output dialog. initSnapin must run before the item is
 * used, because it stores the shell that actionPerformed relies on.
 */
package com.novell.admin.snapins;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.scope.GlobalScope;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public final class DebugOutputMenuSnapin implements MenuSnapin, Registration,
	ActionListener
{
	private Shell shell;

	public DebugOutputMenuSnapin()
	{
		super();
	}

	public RegistrationItem[] getRegistration()
	{
		GlobalScope scope = new GlobalScope(Shell.SNAPIN_MENU);
		// The entry names this class, so the shell can create it as a menu snapin.
		RegistrationItem item = new RegistrationItem(scope, this.getClass().getName());

		return new RegistrationItem[] {item};
	}

	public JMenuItem[] getMenuItems()
	{
		JMenuItem item = new JMenuItem("Debug Output");
		item.addActionListener(this);
		return new JMenuItem[] {item};
	}

	public String getMenuLocation()
	{
		return "View";
	}

	public String getSnapinName()
	{
		return "Debug Output";
	}

	public String getSnapinDescription()
	{
		return "Debug Output";
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		shell = info.getShell();
		return true;
	}

	public void shutdownSnapin()
	{
	}

	public void actionPerformed(ActionEvent e)
	{
		// Service snapins are loaded again on each click, and every DebugOutputSnapin found is
		// asked to open its dialog.
		Snapin[] snapins = shell.loadSnapins(new GlobalScope(Shell.SNAPIN_SERVICE));
		for (int i=0; i < snapins.length; i++)
			if (snapins[i] instanceof DebugOutputSnapin)
				((DebugOutputSnapin)snapins[i]).showOutputDialog();
	}
}
