/*
 * Shows the install product tree so the user can pick which modules, products and bundles to
 * install, and shows details for the highlighted entry. onTop builds the widgets once, then
 * setTreeContents rebuilds the tree from the driver's root product node each time the panel is
 * shown. addTreeNodes grows the tree only beneath nodes whose install proxy is selected, and the
 * checkbox and tree-selection listeners keep proxy selection, tree branches, disk-space text and
 * the configure button in step. The processButtons flag is shared by these paths to keep
 * programmatic checkbox changes from being treated as user choices.
 */
package com.novell.application.install;

import com.novell.application.install.images.ZipImage;
import com.novell.application.install.ui.DescriptionPanel;
import com.novell.application.install.ui.FeButton;
import com.novell.application.install.ui.FeImagePanel;
import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.ui.NITreeCellRenderer;
import com.novell.application.install.ui.NITreeData;
import com.novell.application.install.ui.NITreeNode;
import com.novell.application.install.util.PleaseWaitBox;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.Util;
import com.novell.application.install.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Stack;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The CustomChoicePanel allows users to select the products they wish to install.
 */
public class CustomChoicePanel extends PropertyPanel
   implements TreeSelectionListener, ActionListener, ItemListener
{
   /**
    * Shared driver singleton; supplies the message file, panel manager, root product node and UI
    * frame.
    */
   Driver driver;
   MultiLineLabel title;
   PropertiesMsgFile mf;

   /**
    *
    * This class describes tab list objects
    */
   static class ListObject extends JPanel
   {
      // Owning panel
      private CustomChoicePanel owner;
      public ListObject(CustomChoicePanel owner, Image img, String s)
      {
         super();
         this.owner = owner;
         this.owner = owner;
         setLayout(new BorderLayout(6, 6));
         FeImagePanel l1 = new FeImagePanel(img);
         l1.setBackground(Color.white);
         add(l1, BorderLayout.WEST);
         JLabel l2 = new JLabel(s);
         l2.setFont(Driver.getInstance().getFont());
         l2.setBackground(Color.white);
         l2.setForeground(Color.black);
         setBackground(Color.white);
         add(l2, BorderLayout.CENTER);
      }

   }

   /**
    * Holds only the tree scroll pane, stretched to fill it by a fixed form constraint in
    * layoutComponents.
    */
   private JPanel gridWrapper = new JPanel();
   private DescriptionPanel descriptionBox, detailsBox;
   private MultiLineLabel descriptionLabel = new MultiLineLabel();
   JTree tree;
   JScrollPane treeScroll;
   /**
    * Tree node whose details are shown; null until setTreeContents runs, so every method that
    * reads it assumes the panel has been shown once.
    */
   NITreeNode selectedNode;
   /**
    * Placeholder in createComponents; setTreeContents replaces it with the node built from the
    * driver's root product.
    */
   NITreeNode root;
   DefaultTreeModel model;
   NITreeCellRenderer renderer;
   JLabel diskSpace, propertyLabel;
   ZipImage zipimg;
   FeButton propButton;
   JCheckBox selectedBox;
   /**
    * Only while true does itemStateChanged act on checkbox changes, so code that sets the checkbox
    * clears it first and sets it again afterwards.
    */
   boolean processButtons = false;
   PanelManager pm;
   JPanel tabList;
   JScrollPane sp, descSp;

   /**
    * Guards the one-time build of components in onTop.
    */
   boolean initialized = false;

   public CustomChoicePanel()
   {
      super("", "custom.html", "customChoicePanel");

      driver = Driver.getInstance();
      pm = driver.getPM();

      selectedNode = null;
      mf = driver.getMsgFile();
      setTitle(mf.getMessage("CustomChoicePanel.Title"));
      setDisplayableInCustomize(true);
   }

   /**
    * Only constructs widgets and wires listeners; placement is left to layoutComponents, which
    * must run afterwards since it adds these fields to containers.
    */
   private void createComponents()
   {
      title = new MultiLineLabel(
            mf.getMessage("CustomChoicePanel.SelectLabel"));
      title.setBounds(getInsets().left, getInsets().top, 330, 26);
      title.setSize(300, 40);

      title.setFont(font);
      title.setForeground(Color.black);

      descriptionBox = new DescriptionPanel(
            mf.getMessage("Column.Description"), descriptionLabel);
      descriptionBox.setFont(font);

      descriptionLabel.setFont(font);
      descriptionLabel.setForeground(Color.black);

      diskSpace = new JLabel(mf.getMessage("CustomChoicePanel.DiskSpace",
            new Object[] { ("") }));
      diskSpace.setFont(font);
      diskSpace.setForeground(Color.black);

      propertyLabel = new JLabel(mf.getMessage("FeButton.Properties"));
      propertyLabel.setFont(font);
      propertyLabel.setForeground(Color.black);

      detailsBox = new DescriptionPanel(mf
            .getMessage("CustomChoicePanel.Description"));
      detailsBox.setFont(font);

      selectedBox = new JCheckBox(mf
            .getMessage("CustomChoicePanel.Selected"), false);
      selectedBox.setFont(font);
      selectedBox.setForeground(Color.black);
      selectedBox.addItemListener(this);

      tabList = new JPanel();
      tabList.setBackground(Color.white);
      sp = new JScrollPane(tabList);

      propButton = new FeButton(mf.getMessage("FeButton.Configure"));
      propButton.setFont(font);
      propButton.addActionListener(this);
      tree = new JTree();
      treeScroll = new JScrollPane(tree);
      // Temporary model; setTreeContents installs a fresh model around the real root each time the
      // panel is shown.
      root = new NITreeNode(new NITreeData("Product Tree"));
      model = new DefaultTreeModel(root);
      renderer = new NITreeCellRenderer();

      tree.setModel(model);
      tree.setCellRenderer(renderer);
      tree.addTreeSelectionListener(this);
      tree.addKeyListener(this);
      tree.putClientProperty("JTree.lineStyle", "Angled");
   }

   /**
    * XmFormLayout attaches each component by the string key it is added with, so keys such as
    * "Tree" or "SelectBox" must match the names used in the constraint strings from the message
    * file.
    */
   private void layoutComponents()
   {
      detailsBox.setLayout(new XmFormLayout(mf
            .getMessage("CustomChoicePanel.boxConstraints")));
      detailsBox.add("Selected", selectedBox);
      detailsBox.add("DiskLabel", diskSpace);
      detailsBox.add("Box", descriptionBox);
      detailsBox.add("PropertyLabel", propertyLabel);
      detailsBox.add("SelectBox", sp);
      detailsBox.add("Edit", propButton);
      gridWrapper
            .setLayout(new XmFormLayout(
                  "Tree.top=form.top,Tree.bottom=form.bottom,Tree.left=form.left,Tree.right=form.right"));
      gridWrapper.add("Tree", treeScroll);
      setLayout(new XmFormLayout(mf
            .getMessage("CustomChoicePanel.panelConstraints")));
      add("Label", title);
      add("Tree", gridWrapper);
      add("SelectBox", detailsBox);
   }

   /**
    * Called when the panel is shown; builds the components on first use
    * and fills the product tree.
    */
   public void onTop(boolean onTop)
   {
      // Runs on every show: the section is set to 2 and the toolkit is pointed at this panel,
      // while onNext and onCancel put the section back to 1 and clear it.
      super.onTop(onTop);

      ToolKit.getDefaultToolKit().setCurrentSection(2);
      ToolKit.getDefaultToolKit().setCustomChoicePanel(this);
      // Component creation happens only on the first show, with a wait box up while it runs; later
      // shows just refresh the tree.
      if (!initialized)
      {
         // put up wait box
         PleaseWaitBox cursor = new PleaseWaitBox(ToolKit.getDefaultToolKit()
               .getDriverUI(), mf.getMessage("Driver.Wait"), mf
               .getMessage("CustomHallway.CreatingWindow"));

         createComponents();
         layoutComponents();

         initialized = true;
         cursor.dispose();

      }
      pm.setCancelVisible(false);

      // Rebuilding here means selection changes made on other panels show up each time this panel
      // comes forward.
      setTreeContents();

      requestFocus();
   }

   /**
    * Leaves a 2 pixel margin above and below and none at the sides.
    */
   public Insets getInsets()
   {
      return new Insets(2, 0, 2, 0);
   }

   /**
    * Rebuilds the whole tree from the driver's root product node, selects that root and fills the
    * details area for it.
    */
   public void setTreeContents()
   {
      InstallNodeProxy np = null;
      // Off while the checkbox is set programmatically below, back on at the end.
      processButtons = false;
      tree.removeAll();

      ZipImage img1 = new ZipImage();
      Image mods = img1.getImage("modl.gif");
      Image prds = img1.getImage("prdct.gif");
      Image bnds = img1.getImage("bndl.gif");
      Image modss = img1.getImage("modl-s.gif");
      Image prdss = img1.getImage("prdct.gif");
      Image bndss = img1.getImage("bndl-s.gif");
      try
      {
         np = driver.getRootProductNode();
      } catch (Exception e)
      {
         Driver.log.writeLogFile(driver, 1, 4, 3,
               "getRootProductNode returned null in Summary.setTreeContents()");
         Driver.log.writeLogFile(driver, 1, 1, 3,
               "Fatal error.  Could not find the root product node");
         driver.abortError(e);
      }
      // The root entry is marked unchangeable; together with the disabled, checked box below, the
      // user cannot deselect the top product.
      np.unSetChangeable();
      Image icon;
      Image expicon;
      // Icon choice: modules and products get their own images and every other node type falls
      // back to the bundle images.
      if (np instanceof InstallModule)
      {
         icon = mods;
         expicon = modss;
      } else if (np instanceof InstallProduct)
      {
         icon = prds;
         expicon = prdss;
      } else
      {
         icon = bnds;
         expicon = bndss;
      }
      NITreeData td = new NITreeData(np);
      td.setIcon(icon);
      td.setExpandedIcon(expicon);
      NITreeNode n = new NITreeNode(td);

      root = n;

      // A new model replaces the old one, so nothing from earlier trees survives.
      model = new DefaultTreeModel(n);
      tree.setModel(model);
      tree.expandRow(0);
      selectedNode = n;
      addTreeNodes(selectedNode);
      //Loop through the nodes and Expand them all
      for (int i = 0; i < tree.getRowCount(); i++)
      {
         tree.expandRow(i);
      }
      tree.setSelectionPath(new TreePath(selectedNode));
      selectedBox.setEnabled(false);
      selectedBox.setSelected(true);
      InstallNodeProxy treen = ((NITreeData) selectedNode.getUserObject())
            .getNObject();
      descriptionLabel.setText(treen.getLongDescription());

      long freeDiskSpace = calculateSelectedDiskSpace(selectedNode);
      String s;
      // Sizes of 10000 or less print as an empty value; for example 5000 gives "" while 20000 is
      // formatted through Util.formatMB.
      if (freeDiskSpace <= 10000)
         s = "";
      else
         s = Util.formatMB(freeDiskSpace);
      diskSpace
            .setText(mf.getMessage("CustomChoicePanel.DiskSpace",
                  new Object[] { s }));

      setTabListContents(treen, true);
      processButtons = true;
   }

   /**
    * Walks depth-first from pn using an explicit stack, adding a tree node for each displayable
    * child of every selected proxy; unselected proxies get no children, so their branches stay
    * collapsed to a single entry.
    */
   public void addTreeNodes(NITreeNode pn)
   {
      NITreeNode child = null;
      Stack checkstack = new Stack();
      ZipImage img1 = new ZipImage();
      Image mods = img1.getImage("modl.gif");
      Image prds = img1.getImage("prdct.gif");
      Image bnds = img1.getImage("bndl.gif");
      Image modss = img1.getImage("modl-s.gif");
      Image prdss = img1.getImage("prdct.gif");
      Image bndss = img1.getImage("bndl-s.gif");

      checkstack.push(pn);

      while (!checkstack.empty())
      {
         pn = (NITreeNode) checkstack.pop();
         InstallNodeProxy np = ((NITreeData) pn.getUserObject()).getNObject();
         int c = np.getDisplayableChildCnt();

         // A panel count of -1 means the node's panels were never registered, so registration
         // happens once per node the first time the walk reaches it.
         if (pm.getPanelCount(np.getIDName()) == -1)
         {
            registerPanels(np);
         }

         if (np.selected() == false)
            c = 0;
         if (c > 0)
         {
            for (int i = 0; i < c; i++)
            {
               InstallNodeProxy cn = np.getDisplayableChild(i);
               // Files are never shown in the tree.
               if (cn instanceof InstallFile)
               {
                  continue;
               }
               Image icon;
               Image expicon;
               if (cn instanceof InstallModule)
               {
                  icon = mods;
                  expicon = modss;
               } else if (cn instanceof InstallProduct)
               {
                  icon = prds;
                  expicon = prdss;
               } else
               {
                  icon = bnds;
                  expicon = bndss;
               }
               NITreeData td = new NITreeData(cn);
               td.setIcon(icon);
               td.setExpandedIcon(expicon);
               child = new NITreeNode(td);
               // addTreeNode skips children already present by name, so running the walk again
               // over an existing branch does not duplicate entries.
               addTreeNode(pn, child, true);
               // Pushes the node actually in the tree, which is the existing one when a same-named
               // child was already there, so the walk continues beneath it.
               checkstack.push(findChild(pn, child));
            }
         }
      }

   }

   /**
    * Re-walks the tree under each parent of n so the newly installed node and its subtree appear
    * wherever those parents are shown.
    */
   public void addInstalledNode(InstallNodeProxy n)
   {
      NITreeNode treen;
      for (int i = 0; i < n.getParentCnt(); i++)
      {
         treen = findTreeNode(n.getParent(i), root);
         String rn = getNITreeNodeName(root);
         // findTreeNode never tests the node it starts from, so the root is matched by name here
         // as a fallback.
         if (treen == null && rn != null
               && rn.equals(n.getParent(i).getDescriptiveName()))
         {
            treen = root;
         }
         if (treen != null)
         {
            addTreeNodes(treen);
         }
      }
      //Repaint everything
      repaint();
   }

   /**
    * Removes the first tree node whose name matches n, together with its subtree.
    */
   public void removeInstalledNode(InstallNodeProxy n)
   {
      NITreeNode treen = findTreeNode(n, root);
      if (treen != null)
      {
         getTreeModel().removeNodeFromParent(treen);
      }
      //Repaint everything
      repaint();
   }

   /**
    * Searches below pn by descriptive name, testing all direct children before descending into any
    * of them, and returns the first match or null; pn itself is not compared.
    */
   public NITreeNode findTreeNode(InstallNodeProxy np, NITreeNode pn)
   {
      NITreeNode n;
      String name = null;
      NITreeData td;

      int c = pn.getChildCount();
      for (int i = 0; i < c; i++)
      {
         n = (NITreeNode) pn.getChildAt(i);
         td = getNITreeData(n);
         if (td != null)
         {
            name = td.getName();
         }
         if (name != null && name.equals(np.getDescriptiveName()))
         {
            return n;
         }
      }

      c = pn.getChildCount();
      for (int i = 0; i < c; i++)
      {
         n = (NITreeNode) pn.getChildAt(i);
         NITreeNode t = findTreeNode(np, n);
         if (t != null)
         {
            return t;
         }
      }
      return null;
   }

   /**
    * Removes all children of pn through the model so the tree is notified; the count is read once
    * and index 0 is taken each time because every removal shifts the remaining children down.
    */
   public void removeTreeNodes(NITreeNode pn)
   {
      NITreeNode cn;
      int c = pn.getChildCount();
      for (int i = 0; i < c; i++)
      {
         cn = (NITreeNode) pn.getChildAt(0);
         if (cn != null)
         {
            getTreeModel().removeNodeFromParent(cn);
         }
      }
   }

   /**
    * For exclusive parents: unselects every other selected sibling of pn and strips its subtree,
    * while the sibling entries themselves remain.
    */
   public void removeSiblingTreeNodes(NITreeNode pn)
   {
      NITreeNode cn;
      NITreeNode par = (NITreeNode) pn.getParent();
      int c = par.getChildCount();
      for (int i = 0; i < c; i++)
      {
         cn = (NITreeNode) par.getChildAt(i);
         if (cn != pn)
         {
            InstallNodeProxy np = ((NITreeData) cn.getUserObject())
                  .getNObject();
            if (np.selected())
            {
               np.unSelect();
               removeTreeNodes(cn);
            }
         }
      }
   }

   /**
    * Fills the properties list with one row per panel the panel manager holds for np; the
    * configure button is enabled only when panelSelect is true and at least one panel exists.
    */
   private void setTabListContents(InstallNodeProxy np, boolean panelSelect)
   {
      ZipImage img1 = new ZipImage();
      Image propB = img1.getImage("fltr.gif");
      String title;
      ListObject label;
      int c = pm.getPanelCount(np.getIDName());

      tabList.removeAll();
      if (c > 0)
      {
         // Rows are half the panel count, at least 2, plus one; e.g. 3 panels give 3 rows and 8
         // panels give 5 rows. GridLayout ignores the column count when rows are non-zero and
         // derives the columns from the component count.
         int divisor = c / 2;
         if (divisor < 2)
         {
            divisor = 2;
         }
         tabList.setLayout(new GridLayout(divisor + 1, 2, 0, 0));

         for (int i = 0; i < c; i++)
         {
            title = pm.getPanelTitle(np.getIDName(), i);
            label = new ListObject(this, propB, title);
            tabList.add(label);
         }
      }
      // Panels are swapped at run time, so the list is revalidated and repainted to show the new
      // rows.
      tabList.invalidate();
      tabList.validate();
      tabList.repaint();
      if (panelSelect == true && c > 0)
      {
         propButton.setEnabled(true);
      } else
      {
         propButton.setEnabled(false);
      }
   }

   /**
    * Returns the cumulative disk space of the node's install proxy, or 0 when the node carries no
    * proxy.
    */
   public long calculateSelectedDiskSpace(NITreeNode n)
   {
      long freespace = 0;
      NITreeNode cn;
      NITreeData data = null;
      InstallNodeProxy np = ((NITreeData) n.getUserObject()).getNObject();
      {
         if (np != null)
         {
            freespace = np.getCumulativeDiskSpace();
         } else
         {
            freespace = 0;
         }
      }
      return freespace;
   }

   /**
    * Appends cn as the last child of pn through the model unless a same-named child exists; in
    * that case, when display is true, the existing child is expanded instead.
    */
   public void addTreeNode(NITreeNode pn, NITreeNode cn, boolean display)
   {
      int newi;

      if (childExists(pn, cn) == false)
      {
         newi = getTreeModel().getChildCount(pn);
         getTreeModel().insertNodeInto(cn, pn, newi);
      } else if (display)
      {
         expandTreeNode(findChild(pn, cn));
      }
   }

   /**
    * Returns the child of pn whose name equals cn's name, or cn itself when none matches, so
    * callers always get a usable node.
    */
   private NITreeNode findChild(NITreeNode pn, NITreeNode cn)
   {
      String chn = getNITreeNodeName(cn);
      for (int i = 0; i < pn.getChildCount(); i++)
      {
         NITreeNode n = (NITreeNode) pn.getChildAt(i);
         NITreeData data = getNITreeData(n);
         if (data != null && chn != null && chn.equals(data.getName()))
         {
            return n;
         }
      }
      return cn;
   }

   public void expandTreeNode(NITreeNode n)
   {
      if (n != null)
      {
         TreePath path = getPath(n);
         tree.expandPath(path);
      }
   }

   public TreePath getPath(NITreeNode n)
   {
      return new TreePath(getTreeModel().getPathToRoot(n));
   }

   public DefaultTreeModel getTreeModel()
   {
      return (DefaultTreeModel)tree.getModel();
   }

   /**
    * Compares by NITreeData name, not identity, so a freshly built node counts as present when a
    * node of the same name is already a child.
    */
   public boolean childExists(NITreeNode pn, NITreeNode cn)
   {
      String chn = getNITreeNodeName(cn);
      String name = null;

      for (int i = 0; i < pn.getChildCount(); i++)
      {
         NITreeData data = getNITreeData((NITreeNode) pn.getChildAt(i));
         if (data != null)
         {
            name = data.getName();
         }
         if (name != null && name.equals(chn))
         {
            return true;
         }
      }
      return false;
   }

   public String getNITreeNodeName(NITreeNode n)
   {
      return getNITreeData(n).getName();
   }

   public NITreeData getNITreeData(NITreeNode n)
   {
      return (NITreeData) (n.getUserObject());
   }

   /**
    * Leaving forward or cancelling both reset the section to 1 and detach this panel from the
    * toolkit, undoing what onTop set.
    */
   public boolean onNext()
   {
      ToolKit.getDefaultToolKit().setCurrentSection(1);
      ToolKit.getDefaultToolKit().setCustomChoicePanel(null);

      return true;
   }

   public boolean onCancel()
   {
      ToolKit.getDefaultToolKit().setCurrentSection(1);
      ToolKit.getDefaultToolKit().setCustomChoicePanel(null);

      return true;
   }

   /**
    * Handles user toggles of the selected checkbox for the highlighted node: checking validates,
    * selects and grows the branch; unchecking unselects and removes its children.
    */
   public void itemStateChanged(ItemEvent e)
   {
      Object o = e.getSource();
      if (o == selectedBox && processButtons == true)
      {
         InstallNodeProxy np = ((NITreeData) selectedNode.getUserObject())
               .getNObject();
         if (((JCheckBox) o).isSelected())
         {
            //Node has not been checked - now is the time to do install node 
            //validation.
            boolean goodNode = np.nodeValidateSelection();
            // A failed validation reverts the checkbox and leaves the node unselected.
            if (goodNode == false)
            {
               selectedBox.setSelected(false);
               return;
            }
            //Node is ok - Now select node
            np.select();
            // Grows the tree under the newly selected node, which also registers panels for nodes
            // reached for the first time.
            addTreeNodes(selectedNode);
            int pc = pm.getPanelCount(np.getIDName());

            if (pc > 0)
               propButton.setEnabled(true);
            else
               propButton.setEnabled(false);

            //notify the driver of the changed selection
            driver.selectionsChanged();
            //Now remove the siblings children if needed.
            for (int i = 0; i < np.getParentCnt(); i++)
            {
               InstallNodeProxy par = np.getParent(i);
               if (par == null)
               {
                  continue;
               }
               if (par.childrenInclusive() == false)
               {
                  removeSiblingTreeNodes(selectedNode);
               }
            }

         } else
         {
            // Only the children are removed; the node stays visible so it can be checked again.
            np.unSelect();
            propButton.setEnabled(false);
            removeTreeNodes(selectedNode);
         }
      }
   }

   /**
    * This function sets up the Panel Manager to add panels 
    * to our new panels list.
    * <p>
    * @param np
    */
   private void registerPanels(InstallNodeProxy np)
   {
      //Do not put panels in master list.
      pm.setPPMAddMode(false);
      // The node registers its panels while add mode is off, and add mode is restored right after.
      np.registerPanels(pm);
      pm.setPPMAddMode(true);
   }

   /**
    * Implement TreeSelectionListener interface to handle selections
    */
   public void valueChanged(TreeSelectionEvent event)
   {
      // Refreshes the details area for the newly highlighted node; choosing the node already shown
      // does nothing.
      Object n = event.getPath().getLastPathComponent();
      if (n != null)
      {
         NITreeNode newNode = (NITreeNode) n;
         if (newNode == selectedNode)
         {
            return;
         }
         //stop the checkbox listener from processing while the details are updated
         processButtons = false;

         selectedNode = newNode;

         InstallNodeProxy treen = ((NITreeData) selectedNode.getUserObject())
               .getNObject();
         descriptionLabel.setText(treen.getLongDescription());

         long freeDiskSpace = calculateSelectedDiskSpace(selectedNode);
         String s;
         if (freeDiskSpace <= 10000)
            s = "";
         else
            s = Util.formatMB(freeDiskSpace);
         diskSpace.setText(mf.getMessage("CustomChoicePanel.DiskSpace",
               new Object[] { s }));

         if (treen.selected() == true)
         {
            // The properties list is filled either way, but the configure button is enabled only
            // for a selected node.
            setTabListContents(treen, true);
            selectedBox.setSelected(true);
         } else
         {
            setTabListContents(treen, false);
            selectedBox.setSelected(false);
         }
         // The checkbox is usable only when the proxy reports it can be changed.
         selectedBox.setEnabled(treen.changeable());
         processButtons = true;
      }
   }

   /**
    * Process ActionEvents notifying that the properties button has been pushed.
    * @param e the ActionEvent
    */
   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == propButton)
      {
         onProperties();
      }
   }

   /**
    * Opens a separate properties window and hands it the custom panels registered for the
    * highlighted node's ID before the window is initialized.
    */
   public void onProperties()
   {
      AdvancedFrame framep = new AdvancedFrame(Driver.getInstance()
            .getDriverUI());
      InstallNodeProxy np = ((NITreeData) selectedNode.getUserObject())
            .getNObject();
      pm.registerCustomPanels(np.getNodeID(), framep.getPropertyPanelManager());
      framep.initializeWindow();
   }

   public void keyReleased(KeyEvent e)
   {
      super.keyReleased(e);
   }

   /**
    * @return the install node of the selected tree node
    */
   public InstallNodeProxy getSelectedNode()
   {
      return ((NITreeData) selectedNode.getUserObject()).getNObject();
   }
}
