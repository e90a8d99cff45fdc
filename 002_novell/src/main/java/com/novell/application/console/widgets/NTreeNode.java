package com.novell.application.console.widgets;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This is a DefaultMutableTreeNode that provides additional services.
 */
public final class NTreeNode extends DefaultMutableTreeNode {
    private Object          data;
    private ImageIcon       imageIcon;
    private boolean         partiallyChecked;
    private boolean         checked;

    /**
     * Creates a node with the specified userData.
     */
    public NTreeNode(String userData) {
        super(userData, true);
    }

    /**
     * Creates a node with the specified userData and icon.
     */
    public NTreeNode(String userData, ImageIcon imageIcon) {
        super(userData, true);
        this.imageIcon = imageIcon;
    }

    /**
     * Creates a node with the specified userData, icon, and application
     * specific data object.
     */
    public NTreeNode(String userData, ImageIcon imageIcon, Object data) {
        super(userData, true);
        this.imageIcon = imageIcon;
        this.data = data;
    }

    /**
     * Add's a child node to the current DefaultMutableTreeNode.
     * Adding a node affects the checked state of this node and all
     * parents.
     */
    public void add(NTreeNode newChild) {
        // This overloads, and does not override, DefaultMutableTreeNode.add(MutableTreeNode). A
        // child added through a MutableTreeNode reference, through insert, or through a model's
        // insertNodeInto skips this check state update.
        super.add(newChild);
        // Update states
        updateCheckState();
        TreeNode parent = getParent();
        // The walk stops at the first ancestor that is not an NTreeNode.
        while (parent != null && parent instanceof NTreeNode) {
            ((NTreeNode)parent).updateCheckState();
            parent = parent.getParent();
        }
    }

    void updateCheckState() {
        // A node with no NTreeNode children counts as all checked. partiallyChecked is
        // recalculated only when the node is not fully checked, so it can keep an earlier value
        // while checked is true. drawCheckBox tests checked first.
        checked = allChildrenChecked(this);
        if (!checked) {
            partiallyChecked = anyChildChecked(this);
        }
    }

    public ImageIcon getImageIcon() {
        return imageIcon;
    }

    /**
     * Returns the DefaultMutableTreeNode's application-specific data.
     */
    public Object getData() {
        return data;
    }

    /**
     * Assigns the DefaultMutableTreeNode's application-specific data.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public Image getImage() {
        if (imageIcon != null) {
            return imageIcon.getImage();
        } else {
            return null;
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isPartiallyChecked() {
        return partiallyChecked;
    }

    /**
     * Sets the node's check state.
     * Setting a node's check state affects all children and all parents.
     * A node that is checked will have all its children checked. Similarly,
     * a node that is unchecked will have all its children unchecked. This
     * assumes it has children.
     * A node that is checked or unchecked results in all its parents
     * being updated to reflect this fact.
     */
    public void setChecked(boolean state) {
        // Sets the whole subtree first, then recomputes every NTreeNode ancestor up to the root.
        // Ancestors that are not NTreeNodes are skipped, but the walk goes on past them.
        setCheckedRecursive(state);
        // Now update state of parents
        TreeNode parent = getParent();
        while (parent != null) {
            if (parent instanceof NTreeNode) {
                NTreeNode pNode = ((NTreeNode)parent);
                pNode.checked = allChildrenChecked(pNode);
                if (!pNode.checked) {
                    pNode.partiallyChecked = anyChildChecked(pNode);
                }
            }
            parent = parent.getParent();
        }
    }

    private void setCheckedRecursive(boolean state) {
        checked = state;
        // Every node in the subtree ends up fully checked or fully unchecked, never partial.
        partiallyChecked = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TreeNode node = getChildAt(i);
            if (node instanceof NTreeNode) {
                ((NTreeNode)node).setCheckedRecursive(state);
            }
        }
    }

    /**
     * Toggles the check state of the node.
     * Checking or unchecking a node will affect all children.
     * Checking or unchecking a node will also effect all parents.
     */
    public void toggleCheck() {
        setChecked(!checked);
    }

    /**
     * Example: a checked child A with an unchecked grandchild, plus a checked child B, gives
     * false, because isSubtreeChecked looks at every descendant.
     */
    private boolean allChildrenChecked(NTreeNode node) {
        int count = node.getChildCount();
        for (int i = 0; i < count; i++) {
            Object cNode = node.getChildAt(i);
            if (cNode instanceof NTreeNode) {
                if (!isSubtreeChecked((NTreeNode)cNode)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Note: only returns true if all entire subtree is checked.
     */
    private boolean isSubtreeChecked(NTreeNode node) {
        if (!node.isChecked()) {
            return false;
        }
        int count = node.getChildCount();
        for (int i = 0; i < count; i++) {
            Object cNode = node.getChildAt(i);
            if (cNode instanceof NTreeNode) {
                if (!isSubtreeChecked((NTreeNode)cNode)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True if any NTreeNode descendant is checked, at any depth.
     */
    private boolean anyChildChecked(NTreeNode node) {
        int count = node.getChildCount();
        for (int i = 0; i < count; i++) {
            Object cNode = node.getChildAt(i);
            if (cNode instanceof NTreeNode) {
                if (hasCheckedInSubtree((NTreeNode)cNode)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasCheckedInSubtree(NTreeNode node) {
        if (node.isChecked()) {
            return true;
        }
        int count = node.getChildCount();
        for (int i = 0; i < count; i++) {
            Object cNode = node.getChildAt(i);
            if (cNode instanceof NTreeNode) {
                if (hasCheckedInSubtree((NTreeNode)cNode)) {
                    return true;
                }
            }
        }
        return false;
    }
}
