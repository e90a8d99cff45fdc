/*
 * Shows a dialog for acting on one cluster resource based on its current state, and records which
 * choice was made. The constructor reads the preferred nodes first when the resource is running,
 * then builds the label area and the button row. Both of those branch on the same state and reuse
 * the node list that was read. Button clicks map to one of the result constants, which are stored
 * in buttonPressed and read by the caller through getButtonPressed and, for a migration,
 * getNodeName. The help field is set while the dialog is built and picks the help topic.
 */
package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.Orion.OrionShared;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ndssnapins.Orion.Widgets.NImagePriorityList;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Display Resouce Options dialog.
 */

public final class ResourceManager extends NDialog implements ActionListener, 
      ListSelectionListener
{
   /**
    * Result codes stored in buttonPressed; the first two buttons produce ONLINE, OFFLINE, MIGRATE
    * or the alert answers, while CANCEL comes from the cancel button or from cancel().
    */
   public static final int ONLINE = 1;
   public static final int OFFLINE = 2;
   public static final int MIGRATE = 3;
   public static final int CANCEL = 4;
   public static final int ALERT_YES = 5;
   public static final int ALERT_NO = 6; 
   
   private JButton buttonOne; 
   private JButton buttonTwo;
   private JButton cancelButton;
   private JButton helpButton;
   
   private NSizedTextField nodeNameTF;
   private NImagePriorityList preferredNodesList;
   private Shell shell;
   private ClusterResource resource;
   /**
    * Holds -1 until a button or cancel() stores a result constant; it stays -1 if the dialog is
    * closed any other way.
    */
   private int buttonPressed;
   /**
    * Suffix of the help topic; it stays empty for states that match no branch, which gives the
    * topic resource_manager_.
    */
   private String help;
   
   
   //constructor
   public ResourceManager(Shell shell, ClusterNode[] clusterNodes, 
         ClusterResource resource)
   {
      super( shell.getShellFrame(), OrionStrings.getString("RESOURCE_MANAGER"), true);
      
      this.shell = shell;
      this.resource = resource;
      
      buttonPressed = -1;
      help = "";
      
      getContentPane().setLayout(new BorderLayout(5, 10));
      
      // state 5: running
      if ( this.resource.getState() == ClusterResource.STATE_RUNNING )
         readPreferredNodes(clusterNodes);
      
      // readPreferredNodes must run before addFields and addButtons, because both query
      // preferredNodesList in the running state and the list is created only there.
      addFields();
      addButtons();
      
      pack();
   }
   
   private void addFields()
   {
      JLabel label = null;

      if (resource.getState() == ClusterResource.STATE_RUNNING)
      {
      	label = new JLabel(resource.getName() + " " + 
         OrionStrings.getString("RESOURCE_RUNNING_ON") + " " +
         resource.getLocation()); 
      	
      	// Migration controls appear only if at least one preferred node other than the current
      	// location was found; otherwise nodeNameTF stays null.
      	if ( preferredNodesList.getNumNodes() > 0 )
         {
            JLabel migrateLabel = new JLabel(
               OrionStrings.getString("RESOURCE_MIGRATION_TARGET"));
            
            nodeNameTF = new NSizedTextField(64);
            nodeNameTF.setEditable(false);
            
            JPanel lowerInfo = new JPanel(new BorderLayout(10, 5));
            lowerInfo.add(migrateLabel, BorderLayout.WEST);
            lowerInfo.add(nodeNameTF, BorderLayout.CENTER);
            
            JPanel info = new JPanel(new BorderLayout(5, 10));
            info.add(preferredNodesList, BorderLayout.CENTER);
            info.add(lowerInfo, BorderLayout.SOUTH);
            
            getContentPane().add(BorderLayout.CENTER, info);
         }
      	
      }
      // state 6: alert waiting for a yes/no answer
      else if (resource.getState() == ClusterResource.STATE_ALERT)
      {
      	if (resource.getAlert() == ClusterResource.ALERT_START)
         {
            help = "start";
            label = new JLabel(OrionStrings.getString("RESOURCE_START") + " " +
               resource.getName() + " " + OrionStrings.getString("RESOURCE_ON")
               + " " + resource.getLocation() + "?");
         }
         else if (resource.getAlert() == ClusterResource.ALERT_FAILOVER)
         {
            help = "failover";
            label = new JLabel(OrionStrings.getString("RESOURCE_FAILOVER") +
               " " + resource.getName() + " " +
               OrionStrings.getString("RESOURCE_FROM") + " " +
               resource.getFromToLocation() + " " +
               OrionStrings.getString("RESOURCE_TO") + " " +
               resource.getLocation() + "?");
         }
         else if (resource.getAlert() == ClusterResource.ALERT_FAILBACK)
         {
            // Failback reverses the failover wording: the resource moves from its location back to
            // getFromToLocation.
            help = "failback";
            label = new JLabel(OrionStrings.getString("RESOURCE_FAILBACK") +
               " " + resource.getName() + " " +
               OrionStrings.getString("RESOURCE_FROM") + " " +
               resource.getLocation() + " " +
               OrionStrings.getString("RESOURCE_TO") + " " +
               resource.getFromToLocation() + "?");
         }
      }
      else
      {
      	label = new JLabel(resource.getName());
      }
      
      getContentPane().add(BorderLayout.NORTH, label);
   }
   
   private void addButtons() 
   {
      // One row holds up to four buttons: the one or two state-specific buttons, then Cancel and
      // Help.
      JPanel bPanel = new JPanel(new GridLayout(1, 4, 5, 5));

      if (resource.getState() == ClusterResource.STATE_RUNNING)
      {
         // For the alert state this method sets no help value, so the start, failover or failback
         // value chosen by addFields stays in place.
         help = "migrate";
         buttonOne = new JButton(OrionStrings.getString("RESOURCE_OFFLINE"));
         
         if ( preferredNodesList.getNumNodes() > 0 )
         {
            buttonTwo = new JButton(OrionStrings.getString("RESOURCE_MIGRATE"));
            // Stays disabled until valueChanged sees a selected target node.
            buttonTwo.setEnabled(false);
         }
      }
      else if (resource.getState() == ClusterResource.STATE_ALERT)
      {
         buttonOne = new JButton(OrionStrings.getString("YES"));
         buttonTwo = new JButton(OrionStrings.getString("NO"));
      }
      else if (resource.getState() == ClusterResource.STATE_COMATOSE ||
               resource.getState() == ClusterResource.STATE_UNASSIGNED)
      {
         help = "offline";
         buttonOne = new JButton(OrionStrings.getString("RESOURCE_OFFLINE"));
      }
      // state 1: offline
      else if(resource.getState() == ClusterResource.STATE_OFFLINE)
      {
         help = "online";
         buttonOne = new JButton(OrionStrings.getString("RESOURCE_ONLINE"));
      }
      
      if (buttonOne != null)
      {
         bPanel.add(buttonOne);
         buttonOne.addActionListener(this);
      }
      
      if (buttonTwo != null)
      {
         bPanel.add(buttonTwo);
         buttonTwo.addActionListener(this);
      }
      
      cancelButton = new JButton(OrionStrings.getString("CANCEL"));
      bPanel.add(cancelButton);
      cancelButton.addActionListener(this);
      
      helpButton = new JButton(OrionStrings.getString("HELP"));
      bPanel.add(helpButton);
      helpButton.addActionListener(this);
      
      getContentPane().add(BorderLayout.SOUTH, bPanel);
   }
   
   
   /**
    * Returns one of the result constants, or -1 if no button was pressed.
    */
   public int getButtonPressed()
   {
      return buttonPressed;
   }
   
   
   public String getNodeName()
   {
      // nodeNameTF exists only for a running resource with preferred nodes, so read this only
      // after getButtonPressed returns MIGRATE; it then holds the name of the selected node.
      return nodeNameTF.getText();
   }
   
   /**
    * Gets called when the target resource is 
    * deleted.  This allows an immediate update
    * to the dialog box so that deleted resources
    * cannot be worked on.
    */
   public boolean cancel(ClusterResource resource)
   {
      // Closes the dialog as if Cancel were pressed, but only when the given resource equals the
      // one shown; the return value tells the caller whether it matched.
      if (resource.equals(this.resource))
      {
         buttonPressed = CANCEL;
         dispose();
         return true;
      }
      
      return false;
   }
   
   public void actionPerformed(ActionEvent event)
   {
      Object source = event.getSource();
      
      if (source == buttonOne)
      {
         // The result depends on the state read at click time: the same first button yields
         // OFFLINE when running, ALERT_YES in an alert, OFFLINE for comatose or unassigned, and
         // ONLINE when offline.
         if (resource.getState() == ClusterResource.STATE_RUNNING)
            buttonPressed = OFFLINE;
         else if (resource.getState() == ClusterResource.STATE_ALERT)
            buttonPressed = ALERT_YES;
         else if (resource.getState() == ClusterResource.STATE_COMATOSE ||
                  resource.getState() == ClusterResource.STATE_UNASSIGNED)
            buttonPressed = OFFLINE;
         else if(resource.getState() == ClusterResource.STATE_OFFLINE)
            buttonPressed = ONLINE;
         
         dispose();
      }
      else if (source == buttonTwo)
      {
         if (resource.getState() == ClusterResource.STATE_RUNNING)
            buttonPressed = MIGRATE;
         else if (resource.getState() == ClusterResource.STATE_ALERT)
            buttonPressed = ALERT_NO;
         
         dispose();
      }
      else if (source == cancelButton)
      {
         buttonPressed = CANCEL;
         dispose();
      }
      else if (source == helpButton)
      {
         //launchHelp
         showHelp();
      }
   }
   
   public void valueChanged(ListSelectionEvent event)
   {
      //Ignore extra messages.
      if (event.getValueIsAdjusting()) return;
      
      // This listener is registered only when the list has nodes, which is also the only case
      // where nodeNameTF and buttonTwo were created, so both exist here.
      if (preferredNodesList.isSelectionEmpty())
      {
      	nodeNameTF.setText("");
         buttonTwo.setEnabled(false);
      }
      else
      {
         //Show the name of the selected node.
         Object node = preferredNodesList.getSelectedNode();
         
         // Relies on the list handing back its entries as JLabel instances in order to read the
         // node name.
         String name = ((JLabel)node).getText();
         
         nodeNameTF.setText(name);
         
         buttonTwo.setEnabled(true);
      }
   }
   
   private void readPreferredNodes(ClusterNode[] clusterNodes)
   {
      // Created before the try so that, if reading the attribute fails, the list still exists with
      // no nodes and the getNumNodes checks in addFields and addButtons skip the migration
      // controls.
      preferredNodesList = new NImagePriorityList();
      preferredNodesList.setSelectionMode(
         ListSelectionModel.SINGLE_SELECTION);
      
      Icon nodeIcon = OrionShared.getIcon(this, this, "ClusterNode16x16.gif");
      
      ObjectEntry oe = resource.getObjectEntry();
      NDSNamespace ns = (NDSNamespace)oe.getObjectType().getNamespace();
      
      try
      {
         NDSObjectAttribute preferredAttr = (NDSObjectAttribute)ns.getDetails(oe).getAttribute(
            "NCS:CRM Preferred Nodes");
         
         if (preferredAttr != null)
         {
            // Only the first value of the attribute is used; its bytes are node numbers in
            // priority order.
            HexValue preferred = (HexValue)preferredAttr.getValueComponents().nextElement();
            byte[] value = preferred.getValue();
            
            //index into preferred node list
            int i = 0;
            
            //Note: There are 32 bytes in the structure, but it is possible to 
            //not fill them all.
            for(i=0; i<32; i++)
            {
               // Each byte indexes clusterNodes directly; for example, bytes 2, 0, 0xFF list
               // clusterNodes[2] then clusterNodes[0] and stop.
               byte b = value[i];
               
               //0xFF ends the list.
               if (b == -1) break;
               
                  ClusterNode node = clusterNodes[(int)b];
                  
                  if (node == null) continue;
                  
                  // The node the resource already runs on is left out, since it cannot be a
                  // migration target.
                  if (!node.getNodeName().equals(resource.getLocation()))
                  	preferredNodesList.addNode(new NListNode(node.getNodeName(), nodeIcon));
            }
            
            // No listener is added to an empty list; addFields and addButtons then build no
            // migration controls.
            if (preferredNodesList.getNumNodes() > 0)
               preferredNodesList.addListSelectionListener(this);
         }
      }
      catch (SPIException e)
      {
         // The error is shown to the user and not rethrown, so construction of the dialog
         // continues.
         NMsgBox box = new NSPIExceptionMsgBox(shell, e,
            OrionStrings.getString("ERROR_READING_PREFERRED_NODES"));
         box.setVisible(true);
      }
   }
   
   public void showHelp()
   {
      // Builds the topic from the help suffix; for a running resource it becomes
      // resource_manager_migrate.
      shell.launchHelp("novellcs", "resource_manager_" + help);
   }
}
