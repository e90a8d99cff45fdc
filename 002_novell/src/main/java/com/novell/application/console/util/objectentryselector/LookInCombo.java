/*
 * Keeps a drop-down in step with an ObjectListView's context and lets the user climb back up it.
 * When the list fires its "context" property, propertyChange rebuilds the given tree model as one
 * chain from the topmost ancestor down to the new context. It then refills the combo in preorder
 * and selects the deepest node. Picking an item calls setContext on the list, which fires the
 * property again and cuts the chain back to the picked level. setObjectList must be called before
 * an item is picked, since actionPerformed uses the list.
 */
package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Shows the path from the top of the namespace down to the list's context, one indented item per
 * level. Choosing an item makes it the list's context.
 */
final class LookInCombo extends JComboBox implements PropertyChangeListener, ActionListener
{
    /**
     * Supplied by the caller; its root node is a holder that is never an item, and its children
     * are replaced on each context change.
     */
    private final DefaultTreeModel treeModel;
    private ObjectListView objectList;
    /**
     * Set while propertyChange refills the items, so that action events fired while items are
     * removed, added and selected do not call setContext.
     */
    private boolean filling = false;

    LookInCombo(DefaultTreeModel treeModel)
    {
        this.treeModel = treeModel;
        setRenderer(new DefaultListCellRenderer(){
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean hasFocus)
            {
                JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
                // The root holder is level 0, so the topmost entry (level 1) gets no indent and
                // each deeper level 12 pixels more; e.g. level 3 is indented 24 pixels.
                if (value instanceof DefaultMutableTreeNode){
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
                    ObjectEntry oe = (ObjectEntry)node.getUserObject();
                    label.setText(MainShell.getInstance().getDisplayName(oe));
                    label.setIcon(MainShell.getInstance().getDisplayIcon(oe));
                    // Indent only in the drop-down, not in the closed combo.
                    if (index >= 0)
                        label.setBorder(BorderFactory.createEmptyBorder(0, 12 * (node.getLevel() - 1), 0, 0));
                }
                return label;
            }
        });
        addActionListener(this);
    }

    void setObjectList(ObjectListView objectList)
    {
        this.objectList = objectList;
        objectList.addPropertyChangeListener("context", this);
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        Vector path = new Vector();
        // Walks parents upward from the new context, inserting each at the front, so the path runs
        // from the topmost ancestor down to the context; a null new value gives an empty path.
        for (ObjectEntry oe = (ObjectEntry)e.getNewValue(); oe != null; oe = oe.getParent()){
            path.insertElementAt(oe, 0);
        }
        // Each entry becomes the only child of the one above it, so node ends on the deepest node,
        // the context itself.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeModel.getRoot();
        node.removeAllChildren();
        for (int i = 0; i < path.size(); i++){
            DefaultMutableTreeNode child = new DefaultMutableTreeNode(path.elementAt(i));
            node.add(child);
            node = child;
        }
        treeModel.nodeStructureChanged((DefaultMutableTreeNode)treeModel.getRoot());

        filling = true;
        removeAllItems();
        // Preorder over a single chain gives the root first and then each level from top to
        // bottom; the first nextElement skips the root holder.
        Enumeration nodes = ((DefaultMutableTreeNode)treeModel.getRoot()).preorderEnumeration();
        nodes.nextElement();
        while (nodes.hasMoreElements()){
            addItem(nodes.nextElement());
        }
        setSelectedItem(node);
        filling = false;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Ignored during a refill; otherwise the picked entry becomes the list's context, which
        // calls propertyChange again and trims the chain to that level.
        if (!filling && getSelectedItem() != null)
            objectList.setContext((ObjectEntry)((DefaultMutableTreeNode)getSelectedItem()).getUserObject());
    }
}
