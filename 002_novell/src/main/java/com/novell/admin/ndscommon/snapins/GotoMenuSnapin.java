/*
 * Opens a GotoDlg from an Edit-menu item, or when the user types a letter or digit in the console
 * tree, passing that character as the dialog's starting text. The dlg field also marks an open
 * dialog: it is set while show() runs and cleared afterwards, so keystrokes that arrive meanwhile
 * do not open a second one. initSnapin must run first, because it stores the shell, registers the
 * tree key listener and builds the menu item. shutdownSnapin removes that listener again.
 */
package com.novell.admin.ndscommon.snapins;

import com.novell.admin.ndscommon.ui.GotoDlg;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.utility.localization.Loc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JMenuItem;

public class GotoMenuSnapin implements MenuSnapin, KeyListener, ActionListener {
	private Shell shell;
	private JMenuItem menuItem;
	private GotoDlg dlg;


	public boolean initSnapin(InitSnapinInfo info) {
		shell = info.getShell();
		shell.addTreeKeyListener(this);
		menuItem = new JMenuItem();
		Loc.setText(menuItem, NDSCommonSnapins.getString("s62"));
		menuItem.addActionListener(this);
		return true;
	}

	public JMenuItem[] getMenuItems() {
		JMenuItem[] menus = new JMenuItem[1];
		menus[0] = menuItem;
		return menus;
	}

	public String getMenuLocation() {
		return "Edit";
	}

	public void shutdownSnapin() {
		shell.removeTreeKeyListener(this);
		// Clears the open-dialog marker.
		dlg = null;
	}

	public String getSnapinName() {
		return NDSCommonSnapins.getString("s63");
	}

	public String getSnapinDescription() {
		return NDSCommonSnapins.getString("s64");
	}


	public void actionPerformed(ActionEvent e) {
		if (dlg == null) {
			// Starts with empty text, unlike the key path, which seeds the typed character.
			dlg = new GotoDlg(shell, ""); //start with no initial string
			dlg.show();
			// Reset once show() returns so the next menu choice or keystroke can open the dialog
			// again.
			dlg = null;
		}
	}

	/*
		listens for a digit or letter and brings up the goto dialog
	*/
        public void keyPressed(KeyEvent e) {
            if (dlg != null) return; //dialog is up

            if (Character.isLetterOrDigit(e.getKeyChar())) {
                // A modifier state of exactly CTRL, ALT or META ends the handler so shortcut keys
                // are not used as search text. A Shift-typed capital still opens the dialog.
                switch (e.getModifiers()) {
                    case InputEvent.CTRL_MASK:
                    case InputEvent.ALT_MASK:
                    case InputEvent.META_MASK:
                        return; //Only happens if this is a shorcut key
                }
                // The single typed character becomes the starting text; for example, typing "s"
                // opens the dialog showing "s".
                char[] c = {e.getKeyChar()};
                String s = new String(c);

                dlg = new GotoDlg(shell, s);

                dlg.show();
                dlg = null;
            }
        }

	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}
}
