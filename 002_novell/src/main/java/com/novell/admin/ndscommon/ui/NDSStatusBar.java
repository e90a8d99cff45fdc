/*
 * Status bar with two equal cells side by side, one showing the login user and one showing the
 * tree, each with a lowered bevel border and a label that begins with a localized caption.
 */
package com.novell.admin.ndscommon.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NDSStatusBar extends JPanel {
    /**
     * These fields hold the captions, not the current values. Each setter rebuilds its label from
     * the caption, so every call replaces the previous value instead of appending to it.
     */
    private String loginUser = NDSCommonUI.getString("userKey");
    private String tree = NDSCommonUI.getString("treeKey");
    private JLabel loginUserLabel = new JLabel(loginUser);
    private JPanel loginUserPanel;
    private JLabel treeLabel = new JLabel(tree);
    private JPanel treePanel;

    public NDSStatusBar() {
        super(new GridLayout(1,2,3,0));

        // User Name panel
        loginUserPanel = new JPanel(new BorderLayout());
        loginUserPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        loginUserPanel.add(loginUserLabel, BorderLayout.CENTER);
        add(loginUserPanel);

        // Tree panel
        treePanel = new JPanel(new BorderLayout());
        treePanel.setBorder(BorderFactory.createLoweredBevelBorder());
        treePanel.add(treeLabel, BorderLayout.CENTER);
        add(treePanel);
    }

    public void setLoginUser(String loginUser) {
        // For example, setLoginUser("admin") shows the user caption, a space, then "admin".
        loginUserLabel.setText(this.loginUser + " " + loginUser);
        loginUserLabel.repaint();
    }

    public void setTree(String tree) {
        treeLabel.setText(this.tree + " " + tree);
        treeLabel.repaint();
    }
}
