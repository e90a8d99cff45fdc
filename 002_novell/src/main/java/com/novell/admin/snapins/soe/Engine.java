/*
 * Runs commands on a SoeTree. The find dialog is created on first use and kept, so findAgain can
 * repeat the search, but findAgain does nothing until showFindDlg has run once. The add-attribute
 * dialog is built fresh each time, and the raw name it returns goes to tree.addNewAttribute.
 */
package com.novell.admin.snapins.soe;

import java.awt.Component;

final class Engine
   {
     private Component component;
     private SoeTree tree;
     private FindDlg findDlg;

     Engine(SoeTree tree, Component component)
     {
        this.tree = tree;
        this.component = component;
     }

     void showFindDlg()
     {
        if (findDlg == null)
           findDlg = new FindDlg(tree.getPanel(), component, tree);

        findDlg.setVisible(true);
        tree.fixFocus();
     }

     void findAgain()
     {
        if (findDlg != null)
           findDlg.find(true);
     }

     // Shows the add-attribute dialog and adds the chosen attribute
     void showAddAttributeDlg(boolean showAberrant)
     {
        AddAttrDlg dlg = new AddAttrDlg(tree.getPanel(), tree.getObject(), showAberrant);
        dlg.setVisible(true);
        tree.fixFocus();

        String attrName = dlg.getSelectedItem();

        // With no choice, focus returns to the tree and the current node is selected again.
        if (attrName != null)
           addNewAttribute(attrName);
        else // Restore focus and the current selection
        {
           tree.requestFocus();
           tree.selectNode(tree.getSelectedNode());
        }
     }

     boolean addNewAttribute(String attrName)
     {
        return (tree.addNewAttribute(attrName));
     }
   }
