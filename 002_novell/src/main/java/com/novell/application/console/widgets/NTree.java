/*
 * A JTree that can switch between a standard DefaultTreeCellRenderer and a custom check-box
 * renderer, and in check-box mode lets a mouse press near a row's left edge or the space key
 * toggle the check state of NTreeNode values. Every constructor builds an NTreeModel around the
 * root, installs it, then runs configureTree, which sets the field self; the inner renderer reads
 * the font through self, and the model's visitNodes stops early while self is still null. The
 * renderer is created lazily the first time check-box mode is turned on and reused afterwards, and
 * each mode change calls repaint.
 */
package com.novell.application.console.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The NTree is passed into the constructors of the NTreeModel and
 * NTreeRenderer.
 */
public class NTree extends JTree {
    private NTreeModel model;
    private TreeCellRenderer defaultRenderer;
    private NTreeRenderer checkBoxRenderer;
    private boolean checkBoxMode;
    /**
     * Set to this only at the end of configureTree, so it stays null while the superclass and
     * model constructors run.
     */
    NTree       self;
    private static final int textGap = 2;
    private static final int boxGap = 5;
    /**
     * Width in pixels of the check-box area, used both for the click hit test and to centre the
     * box image vertically.
     */
    private static final int checkBoxHitWidth = 10;
    private static final int indentWidth = 10;

    /**
     * Paints a row itself in check-box mode: check image at x 0, the node's own image at x 15
     * (indentWidth plus boxGap), then the text; otherwise it falls back to painting its child
     * check box and label.
     */
    public final class NTreeRenderer extends JPanel implements TreeCellRenderer {
        private final NTree     tree;
        private NTreeNode       node;
        private boolean         selected;
        private JCheckBox       checkBox;
        private JLabel          label;
        private String          text;
        private Image           checkedImage;
        private Image           partialImage;
        private Image           uncheckedImage;
        private Font            font;
        private FontMetrics     fontMetrics;

        public NTreeRenderer(final NTree tree) {
            super();

            this.tree = tree;

            label = new JLabel("");
            checkBox = new JCheckBox("");
            // Reads the font through self, so the renderer can only be built after configureTree
            // has run; font metrics are captured once here and later font changes are not picked
            // up.
            font = tree.self.getFont();
            fontMetrics = getFontMetrics(font);
            checkedImage = widgets.getImage("checked.gif");
            uncheckedImage = widgets.getImage("not_checked.gif");
            partialImage = widgets.getImage("partial_checked.gif");

            add(checkBox);
            add(label);
        }

        public void paint(Graphics g) {
	    // check if the appropriate flag is there to show/hide checkboxes
            if (tree.self.isCheckBoxModeOn() && node != null) {
                // Draw rectangle behind label if selected
                int imageX = 0;
                int imageY = 0;
                Image image = node.getImage();
                if (image != null) {
                    imageX = image.getWidth(this);
                    imageY = image.getHeight(this);
                }
                // Text baseline placed roughly in the middle of the cell: a 20-pixel cell with a
                // 14-pixel font height gives (20 + 14) / 2 - 1 = 16.
                int textY = ((getHeight() + fontMetrics.getHeight()) / 2) -1;
                // Check image top: for a 20-pixel cell, (20 - 10) / 2 - 1 = 4.
                int boxY = (getHeight() - checkBoxHitWidth) / 2 - 1;
                // The node image is drawn at getHeight() - imageY + 1, so a 16-pixel image in a
                // 20-pixel cell starts at y 5.
                int imageOffset = imageY - 1;

                // The highlight width adds up the check area, gap, image width, text gap and text
                // width, so it spans everything painted on the row.
                if (selected) {
                    g.setColor(Color.yellow);
                    g.fillRect(
                        0,
                        (getHeight() - textY),
                        indentWidth + boxGap + imageX + textGap + fontMetrics.stringWidth(text),
                        getHeight() - 1
                    );
                }
                drawCheckBox(g, node, boxY);
                int imageStartX = indentWidth + boxGap;
                if (image != null) {
                    g.drawImage(image, imageStartX, getHeight() - imageOffset, this);
                }
                // Draw text of label
                g.setColor(Color.black);
                // Text starts after the node image plus textGap; with no image imageX is 0 and
                // text starts at x 17.
                g.drawString(text, imageStartX + imageX + textGap, textY);
            } else {
                super.paint(g);
            }
        }

        /**
         * A node reported as checked gets the checked image even if it also reports partial;
         * unchecked is the fallback.
         */
        private void drawCheckBox(Graphics g, NTreeNode node, int y) {
            if (node.isChecked()) {
                g.drawImage(checkedImage, 0, y, this);
            } else if (node.isPartiallyChecked()) {
                g.drawImage(partialImage, 0, y, this);
            } else {
                g.drawImage(uncheckedImage, 0, y, this);
            }
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                      boolean selected, boolean expanded,
                                                      boolean leaf, int row,
                                                      boolean hasFocus)
        {

            // The text, label and selection are taken for every value; node is cleared for values
            // that are not NTreeNodes.
            text = tree.convertValueToText(value, selected, expanded, leaf, row, selected);
            this.selected = selected;
            // The trailing spaces widen the label's preferred size and so the cell width JTree
            // allots, leaving room for the text painted directly in paint.
            label.setText(text + "                     ");

            if (!(value instanceof NTreeNode)) {
                // A null node makes paint use the plain panel painting, so non-NTreeNode values
                // still show their text in the label.
                node = null;
                return this;
            }

            node = (NTreeNode)value;

            return this;
        }
    }

    public NTree() {
        super();
        // Wraps the root of the model already built by JTree's no-argument constructor, so the
        // tree keeps that content under the new model.
        model = new NTreeModel(this, (TreeNode) getModel().getRoot());
        setModel(model);
        configureTree();
    }

    public NTree(TreeNode root) {
        super(root);
        model = new NTreeModel(this, root);
        setModel(model);
        configureTree();
    }

    public NTree(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
        model = new NTreeModel(this, root, asksAllowsChildren);
        setModel(model);
        configureTree();
    }

    /**
     * Installs the non-check-box renderer as the default and must run last in each constructor
     * because it sets self.
     */
    private void configureTree() {
        setFont(new Font("SansSerif", Font.PLAIN, 12));
        defaultRenderer = new DefaultTreeCellRenderer();
        setCellRenderer(defaultRenderer);
        self = this;
    }

    public void reload() {
        model.reload();
    }

    // Check box stuff

    public void toggleCheckBoxMode() {
        checkBoxMode = !checkBoxMode;
        if (checkBoxMode) {
            // The check-box renderer is created once and kept, so its images are loaded only on
            // the first switch into check-box mode.
            if (checkBoxRenderer == null) {
                checkBoxRenderer = new NTreeRenderer(this);
            }
            setCellRenderer(checkBoxRenderer);
        } else {
            setCellRenderer(defaultRenderer);
        }
        repaint();
    }

    public void setCheckBoxMode(boolean mode) {
        checkBoxMode = mode;
        if (checkBoxMode) {
            if (checkBoxRenderer == null)
                checkBoxRenderer = new NTreeRenderer(this);
            setCellRenderer(checkBoxRenderer);
        } else {
            setCellRenderer(defaultRenderer);
        }
        repaint();
    }

    public boolean isCheckBoxModeOn() {
        return checkBoxMode;
    }

    // Event Handling

    public void processMouseEvent(MouseEvent e) {
        // Only presses are examined, and the event is still passed to super afterwards, so the
        // clicked row is selected as usual as well as toggled.
        if (checkBoxMode) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                // Determine if the checkbox was hit
                Rectangle bounds = getRowBounds(
                                    getClosestRowForLocation(e.getX(), e.getY()));
                // getRowBounds returns null when there is no row, such as an empty or fully
                // collapsed-away tree.
                if (bounds == null) return;
                // The hit zone is measured from the row's own left edge, which already includes
                // indentation, and covers 0 to 10 inclusive; with bounds.x 40, a click at x 47
                // toggles and one at x 52 does not.
                int hRel = e.getX() - bounds.x;
                if (hRel >= 0 && hRel <= checkBoxHitWidth) {
                    // Toggle the node
                    Object n = getClosestPathForLocation(e.getX(), e.getY()).getLastPathComponent();
                    if (n instanceof NTreeNode) {
                        ((NTreeNode) n).toggleCheck();
                        repaint();
                    }
                }
            }
        }

        super.processMouseEvent(e);
    }

    public void processKeyEvent(KeyEvent e) {
        if (checkBoxMode) {
            if (e.getID() == KeyEvent.KEY_PRESSED) {
                if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    // Space toggles only the node at the lead selection path; with no selection
                    // getNodeFromPath gives null and nothing happens.
                    NTreeNode node = getNodeFromPath(getSelectionPath());
                    if (node != null) {
                        node.toggleCheck();
                        repaint();
                    }
                }
            }
        }
                    
        super.processKeyEvent(e);
    }

    // Misc

    public NTreeNode getNodeFromPath(TreePath path) {
	NTreeNode node = null;
	Object nodeObj = null;
	if (path != null) {
	    nodeObj = path.getLastPathComponent();
	    if (nodeObj != null || nodeObj instanceof NTreeNode) {
		if (nodeObj instanceof NTreeNode) {
		     node = (NTreeNode)nodeObj;
		}
	    }
	}
	return node;
    }
    
    public final class NTreeModel extends DefaultTreeModel {
        private final NTree     tree;

        public NTreeModel(final NTree tree, TreeNode root) {
            super(root);
            this.tree = tree;
        }

        public NTreeModel(final NTree tree, TreeNode root, boolean asksAllowsChildren){
            super(root, asksAllowsChildren);
            this.tree = tree;
        }

        public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index) {
            super.insertNodeInto(newChild, parent, index);
           // After the standard insert and its change event, the newly inserted subtree is walked
           // through visitNodes.
           visitNodes(newChild);
        }

        /**
         * Recurses depth first through children only while nodes are NTreeNodes; a non-NTreeNode
         * ends that branch, and a null self prints a message and stops the walk.
         */
        private void visitNodes(TreeNode node) {
            if (! (node instanceof NTreeNode))
                return;

            if (tree.self == null) {
                System.out.println("You need to need to pass the NTree in via one of the constructors.");
                return;
            }

            int count = node.getChildCount();

            for (int i = 0; i < count; i++) {
                visitNodes(node.getChildAt(i));
            }
        }
    }
}
