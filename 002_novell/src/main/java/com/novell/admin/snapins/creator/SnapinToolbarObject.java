/*
 * Supplies a toolbar button and an Insert-key shortcut that start CreatorEngine on the selected
 * console entry. initSnapin registers this object for tree keys, Console View keys and shell
 * events, and shutdownSnapin removes those same three registrations. selectionChanged toggles the
 * button built in getToolBarItem, so getToolBarItem must run before any selection event arrives.
 */
package com.novell.admin.snapins.creator;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;

public final class SnapinToolbarObject implements ToolBarSnapin, ActionListener, ShellListener, KeyListener {

	private Shell shell;
	private JButton button;
	private boolean addRights;

	public SnapinToolbarObject() { }

	public Component getToolBarItem() {

		button = new JButton(uicommon.getImageIcon("CreateObject.gif"));
		button.setPreferredSize(new Dimension(28,28));
		button.addActionListener(this);
		button.setToolTipText(Res.getString("NEW_OBJECT_TIP"));
		return button;

	 }

	public String getSnapinName() {

		return Res.getString("OBJECT_TB_SNAPIN_NAME");

	}

	public String getSnapinDescription() {

		return Res.getString("OBJECT_CREATE_SNAPIN_DESC");
	}

	public boolean initSnapin(InitSnapinInfo info) {

		shell = info.getShell();
		shell.addTreeKeyListener(this);
		shell.addViewKeyListener(this, "Console View");
		shell.addShellListener(this);
		return true;
	}

	public void shutdownSnapin() {

		shell.removeTreeKeyListener(this);
		shell.removeViewKeyListener(this, "Console View");
		shell.removeShellListener(this);
	}

	public void actionPerformed(ActionEvent event) {

		// The button path checks add rights and that an entry is selected; if either check fails,
		// a message box reports missing create rights instead.
		ObjectEntry oe = Util.getSelectedOE(shell);
		addRights = Util.getMappedAddRights(shell,oe);

		if (addRights == true && oe != null)
			new CreatorEngine(shell).create(oe);
		else
		{
					NMsgBox messageBox = new NMsgBox(shell.getShellFrame(), Res.getString("OBJECT_TITLE"),
		      Res.getString("NO_CREATE_RIGHTS"), 1);
			messageBox.show( );
		}
	}

	/**
	 * The button is enabled only when the first selected entry lives in an AdminNamespace, focus
	 * is in the tree or view, and the entry is a mapped container. An empty selection or one in
	 * another namespace disables it, while other focus states leave it unchanged.
	 */
	public void selectionChanged(ShellEvent event) {

		ObjectEntryCollection oec = event.getObjectCollection();
		if(oec.hasNoElements() == false &&
			oec.getFirstElement().getNamespace() instanceof AdminNamespace)
		{
			if(event.getFocusState() == ShellEvent.FOCUS_STATE_TREE
			   ||
			   event.getFocusState() == ShellEvent.FOCUS_STATE_VIEW)
			{
				if (Util.isMappedContainer(shell, oec.getFirstElement()))
					button.setEnabled(true);
				else
					button.setEnabled(false);
			}
		}
		else
			button.setEnabled(false);
	}


	/**
	* VK_INSERT KeyListener for new object
	*/

	public void keyTyped(KeyEvent event)
	{
	}

	public void keyReleased(KeyEvent event)
	{
	}

	public void keyPressed(KeyEvent event)
	{
		switch (event.getKeyCode())
		{
			case KeyEvent.VK_INSERT:
			{
				// Unlike the button, Insert also requires a mapped container, and it does nothing
				// when either check is false.
				ObjectEntry oe = Util.getSelectedOE(shell);
				boolean isMappedContainer = Util.isMappedContainer(shell, oe);
				boolean addRights = Util.getMappedAddRights(shell,oe);
				if(isMappedContainer && addRights)
					new CreatorEngine(shell).create(oe);
			}
		}
	}

}
