/*
 * Handles a click on a package button in AboutSnapinsDlg by opening a modal AboutSnapinDlg for
 * that button's package, owned by the list dialog's frame.
 */
package com.novell.application.aboutdlg;

import com.novell.application.console.shell.SnapinCollectionInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SnapinClickListener implements ActionListener 
{
    public void actionPerformed(ActionEvent e)
    {
	// Pop-up a Snapin information dialog with the info from the snapin
        Object src = e.getSource();
        // The cast expects a SnapinButton source; any other source throws ClassCastException.
        SnapinButton snapinButton = (SnapinButton)src;
        SnapinCollectionInfo snapinInfo = snapinButton.getSnapinInfo();
        AboutSnapinDlg aboutIt = new AboutSnapinDlg(dialog.ownerFrame, snapinInfo);
        aboutIt.setVisible(true);
    }

    private final AboutSnapinsDlg dialog;

    SnapinClickListener(AboutSnapinsDlg dialog)
    {
        this.dialog = dialog;
    }
}
