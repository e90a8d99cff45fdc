package com.novell.application.aboutdlg;

import com.novell.application.console.shell.SnapinCollectionInfo;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * One snapin package in the About Snapins list; a click opens its details.
 */
final class SnapinButton extends JButton
{
    private SnapinCollectionInfo snapinInfo;

    SnapinButton(String packageName, Icon icon)
    {
        super(packageName, icon);
        setBorderPainted(false);
        setContentAreaFilled(false);
    }

    void setSnapinInfo(SnapinCollectionInfo info)
    {
        snapinInfo = info;
    }

    SnapinCollectionInfo getSnapinInfo()
    {
        return snapinInfo;
    }
}
