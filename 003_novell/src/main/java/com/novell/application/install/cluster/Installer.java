package com.novell.application.install.cluster;

import com.novell.application.install.DirectoryFileGroup;
import com.novell.application.install.Driver;
import com.novell.application.install.InstallFile;
import com.novell.application.install.InstallLocation;
import com.novell.application.install.InstallLocationProxy;
import com.novell.application.install.InstallNode;
import com.novell.application.install.InstallProduct;
import com.novell.application.install.InstallStatus;
import com.novell.application.install.PanelManager;
import com.novell.application.install.Profile;
import com.novell.application.install.netware.NInPDB;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.InstallRuntimeException;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.NINativeRoutines;
import com.novell.application.install.util.NetWareDos;
import com.novell.application.install.util.PleaseWaitBox;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ResponseFile;
import com.novell.application.install.util.ToolKit;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Cluster services install product. It builds the wizard panels, applies the cluster settings in
 * NDS and copies the cluster files to every node being installed.
 */
public class Installer
  extends InstallProduct
{
  /**  Unique serial version number.	*/
  static final long serialVersionUID = -18039524151138833L;
  /**  Create New Server 	*/
  public static final int CREATE = 1;
  /**  Create Server Already Exists. 	*/
  public static final int EDIT = 2;
  /**  Update  */
  public static final int UPDATE = 3;
/* Set the version of the installer. */
  /** Major Installer Version */
  public static final int MAJOR_VERSION = 5;
  /** Minor Installer Version */
  public static final int MINOR_VERSION = 1;
  /** Installer Revision */
  public static final int REVISION = 4;
  /**
   * Transient fields are left out when the product is serialized. initialize() sets the defaults
   * again.
   */
  static PropertiesMsgFile pm = new PropertiesMsgFile("Cluster");
  transient ToolKit tk;
  transient InstallLog log;
  transient int installType;
  transient boolean sbdCreateEdit;
  transient boolean rebootServers;
  /**
   * When true, ClusterNodeVerification keeps only addresses on clusterIPSubnet that have exactly
   * clusterSubnetMask.
   */
  transient boolean clusterSubnetMaskFlag;
  transient int clusterSubnetMask;
  transient int clusterIPSubnet;
  transient String clusterTreeName;
  transient String clusterObjectName;
  transient String clusterContextName;
  transient String clusterName;
  transient Vector clusterNodeList;
  transient boolean clusterHasSBD;
  transient String clusterLicensePath;
  transient ActionDialog actionPanel;
  transient SelectClusterDialog selectPanel;
  transient EditNodesDialog editPanel;
  transient SharedMediaDialog mediaPanel;
  transient RebootServerDialog rebootPanel;
  /**
   * Becomes true only after every node's autoexec edit succeeds. After that, cancel cleanup does
   * nothing.
   */
  transient boolean installFinished;
  NetWareDos nd;

  /**
   * Handed to the Driver as its cleanup object in registerSettingsPanels.
   */
  public class MyCancel
{
    public MyCancel()
    {
    }

    public void do_cleanup()
    {
      if(!installFinished)
      {
        System.out.println("MyCleanup method called");
        // true also runs cleanupServer on new nodes before their proxies are torn down.
        terminateAllRemoteProxy(true);
      }
    }
  }

  /**
   * Construct the Installer object.
   */
  public Installer()
  {
    initialize();
  }

  /**
   * Initialize the Installer object.
   */
  public void initialize()
  {
    super.initialize();

    // Retrieve references to needed objects.
    tk = ToolKit.getDefaultToolKit();
    log = tk.getLogFile();

    // Initialize class member variables to default values.
    installType = CREATE;
    clusterSubnetMaskFlag = false;
    clusterNodeList = new Vector();
    sbdCreateEdit = false;
    installFinished = false;
  }

  public void registerSettingsPanels(PanelManager panelManager)
  {
    super.registerSettingsPanels(panelManager);

    ResponseFile rf = tk.getResponseFile();
    clusterTreeName = rf.getString(getIDName(), "ClusterTreeName");
    clusterObjectName = rf.getString(getIDName(), "ClusterObjectName");

    // Both names are needed. If the check throws, the install type stays CREATE.
    if((clusterTreeName != null) && (clusterObjectName != null))
    {
      try
      {
        NDSClusterAccessor clusterAccess = new NDSClusterAccessor();

        if(clusterAccess.isTreeAccessible(clusterTreeName) == true)
        {
          if(clusterAccess.isObjectAccessible(clusterTreeName, clusterObjectName) == true)
          {
            // The panels do not exist yet. Because of the mediaPanel check in setInstallType, this
            // call only records EDIT and leaves the panels and the license node unchanged.
            setInstallType(EDIT);
          }
        }
      }
      catch(Exception e)
      {
      }
    }
    System.out.println("Installer.registerSettingsPanels: InstallType " + getInstallType());

    // Create references to the panels for the wizard.
actionPanel = new ActionDialog(this);
    // Clear display flag 2 of the action panel.
    actionPanel.unSetDisplayFlags(2);
    selectPanel = new SelectClusterDialog(this);
    editPanel = new EditNodesDialog(this);
    mediaPanel = new SharedMediaDialog(this);
    rebootPanel = new RebootServerDialog(this);

    // Add the panels to the Panel Manager.
    panelManager.addPanel(this.getIDName(), actionPanel);
    panelManager.addPanel(this.getIDName(), selectPanel);
    panelManager.addPanel(this.getIDName(), editPanel);
    panelManager.addPanel(this.getIDName(), mediaPanel);
    panelManager.addPanel(this.getIDName(), rebootPanel);

    MyCancel myCancel = new MyCancel();
    // Cancel runs MyCancel.do_cleanup from here on.
    Driver.getInstance().setCleanUp(myCancel);
  }

  /**
   * Saves the current settings to the response file.
   */
  public void saveSettingsToResponseFile()
  {
    // Call the base class
    super.saveSettingsToResponseFile();

    // Get an instance of the Response file.
    ResponseFile rf = tk.getResponseFile();

    // Save the cluster tree and object names into the response file.
    rf.putString(getIDName(), "ClusterTreeName", clusterTreeName);
    // Saved so a later run can find this cluster and start in EDIT mode.
    rf.putString(getIDName(), "ClusterObjectName", clusterObjectName);
  }

  /**
   * Applies the settings from the panels.  This method creates
   * or looks up the cluster object in NDS and adds the new nodes
   * to it, creates the SBD when needed, edits the autoexec file
   * of each node and optionally reboots the servers.
   */
  public void applySettings()
  {
    super.applySettings();
    boolean aFailureHappened = false;
	// Get a reference to the status singleton.
    InstallStatus status = Driver.getInstance().getStatus();

	// Create or update the cluster object unless this is an update install
    if(getInstallType() != UPDATE)
    {
      String mString = getMessage("NDSClusterAccessor.creatingClusterObject");
      PleaseWaitBox m = new PleaseWaitBox(mString);
      try
      {
        NDSClusterAccessor clusterAccessor = new NDSClusterAccessor();
		// Does schema exist?  If not, exit.
        if(clusterAccessor.hasSchema(clusterTreeName) == false)
        {
          mString = getMessage("Installer.MakeSchemaMessage");
          displayErrorMessage("Installer.MakeSchemaTitle", mString);
          log.writeLogFile(this, 1, 3, mString);
          aFailureHappened = true;
        }
        if(aFailureHappened == false)
        {
          NDSCluster mCluster;
          if(getInstallType() == Installer.CREATE)
          {
            mCluster = clusterAccessor.createNetWareClusterObject(clusterName, clusterTreeName, clusterContextName);
          }
          else // Existing Cluster
          {
            mCluster = clusterAccessor.getExistingCluster(clusterTreeName, clusterName + "." + clusterContextName);
          }
		  // Add the nodes of the cluster
          for(int val = 0; val < clusterNodeList.size(); val++)
          {
            ClusterNode node = (ClusterNode) clusterNodeList.elementAt(val);
            // Nodes already in the cluster are not added again.
            if(node.isExisting == false)
            {
              try
              {
                mCluster.addNodeToCluster(node);
                mCluster.addNCPServerAsTrusteeToCluster(node);
              }
              catch(Exception e)
              {
                System.out.println("Error to add node to the cluster");
                e.printStackTrace();
                // Rethrown so the outer catch reports the error and marks the failure. Nodes after
                // this one are not added.
                throw e;
              }
            }
          }
        }
      }
      catch(Exception e)
      {
        String[] argArray = new String[1];
        argArray[0] = e.getMessage();
        String message = getMessage("Installer.InstallFailedMessage", argArray);
        displayErrorMessage("Installer.InstallFailedTitle", message);
        log.writeLogFile(this, 1, 3, e);
        aFailureHappened = true;
      }
      // Reached on success, on missing schema and after a caught exception.
      m.dispose();
    }// End of Create and Update Cluster
    // && binds tighter than ||, so this means: no failure, and either CREATE or an SBD create/edit
    // request.
    if((aFailureHappened == false) && (getInstallType() == Installer.CREATE) ||
      (aFailureHappened == false) && (sbdCreateEdit == true))
    {
      System.out.println("Create SBD");
      ClusterNodeStorage dev = (ClusterNodeStorage) mediaPanel.devboundsChoice.getSelectedItem();
      ClusterNodeStorage mirror = (ClusterNodeStorage) mediaPanel.mirrorChoice.getSelectedItem();
      // Counts as a failure only when a device is picked and either no node is set on the media
      // panel or SBD creation returns false.
      if(dev != null && (mediaPanel.MyNode == null
        || mediaPanel.MyNode.createClusterSBD(dev, mirror) == false))
      {
        clusterHasSBD = false;
        String mString = getMessage("ShareMediaDialog.sbdCreationErrorMessage");
        displayErrorMessage("ShareMediaDialog.sbdCreationErrorTitle", mString);
        log.writeLogFile(this, 1, 3, mString);
        status.endStatus();
        // Returns with proxies still up and installFinished false, so a later cancel can still
        // clean up new nodes.
        return;
      }
      // install() chooses its NLM and system file sets by this flag. Without a picked device it
      // keeps the value set by the node scan or the media panel.
      if(dev != null)
        clusterHasSBD = true;
    }
    if(aFailureHappened == false)
    {
      PleaseWaitBox m = new PleaseWaitBox(getMessage("ShareMediaDialog.editingAutoexecNcf"));

      for (Enumeration e = clusterNodeList.elements(); e.hasMoreElements(); )
      {
        ClusterNode aNode = (ClusterNode)e.nextElement();

        // Outside UPDATE only new nodes are touched. UPDATE edits every node.
        if ((aNode.isExisting) && (getInstallType() != Installer.UPDATE))
        {
          continue;
        }

        aNode.cleanupServer();

        if (aNode.editAutoexecFile() == false)
        {
          String[] argArray = new String[1];
          argArray[0] = aNode.ncpServerName;
          String message = getMessage("ShareMediaDialog.editAutoexecFileErrorMessage", argArray);
          displayErrorMessage("ShareMediaDialog.editAutoexecFileError", message);

          log.writeLogFile(this, 1, 3, message);
          m.dispose();
          status.endStatus();
          // Nodes handled before this one stay edited, and may already be rebooting.
          return;
        }

        if (rebootServers == true)
        {
          // Each node reboots right after its own edit, one at a time as the loop goes on.
          aNode.rebootServer(1);
        }
      }

      m.dispose();

      // false: the new nodes are now configured, so only their proxies are torn down.
      terminateAllRemoteProxy(false);
      installFinished = true;
      status.endStatus();
    }
    else
    {
      // On failure, new nodes are cleaned up and the install is aborted.
      terminateAllRemoteProxy(true);
      throw new InstallRuntimeException(getMessage("Installer.InstallExit"));
    }
  }

  private String getCurrentWorkingDirectory()
  {
    return new NINativeRoutines().getCurrentDirectory();
  }

  /**
   * Get a message from the property file.
   * @param key the key used to find the associated message
   */
  static String getMessage(String key)
  {
    return pm.getMessage(key);
  }

  /**
   * Get a message from the property file.
   * @param key the key used to find the associated message
   * @param args the array of arguments to be expanded dynamically
   */
  static String getMessage(String key, Object[] args)
  {
    return pm.getMessage(key, args);
  }

/* Set what type of install this is. */
  public void setInstallType(int i)
  {
    // Only the EDIT and media parts check for null panels. For CREATE and UPDATE, editPanel (and
    // for UPDATE, mediaPanel) must already exist.
    this.installType = i;
    Profile shippingProfile = ToolKit.getDefaultToolKit().getShippingProfile();
    if((this.installType == EDIT) && (mediaPanel != null))
    {
		/* Existing Cluster */
      editPanel.setDisplayableInWizard(true);
      editPanel.setDisplayableInCustomize(true);
      mediaPanel.setDisplayableInWizard(false);
      mediaPanel.setDisplayableInCustomize(false);
      try
      {
        ((InstallNode) shippingProfile.getObject("ClusterServices")).setSelected();
      }
      catch(Exception e)
      {
        System.out.println("Failed to set license screen selected");
      }
    }
    if(this.installType == UPDATE)
    {
		/* Upgrade Server */
      editPanel.setDisplayableInWizard(false);
      editPanel.setDisplayableInCustomize(false);
      mediaPanel.setDisplayableInWizard(false);
      mediaPanel.setDisplayableInCustomize(false);
      try
      {
        ((InstallNode) shippingProfile.getObject("ClusterServices")).unSetSelected();
      }
      catch(Exception e)
      {
        System.out.println("Failed to set license unselected");
      }
    }
    if(this.installType == CREATE)
    {
		/* Create New Server */
      editPanel.setDisplayableInWizard(true);
      editPanel.setDisplayableInCustomize(true);
      if(mediaPanel != null)
      {
        mediaPanel.setDisplayableInWizard(true);
        mediaPanel.setDisplayableInCustomize(true);
      }
      try
      {
        ((InstallNode) shippingProfile.getObject("ClusterServices")).setSelected();
      }
      catch(Exception e)
      {
        System.out.println("Failed to set license screen selected");
      }
    }
  }

/* Get what type of install this is. */
  public int getInstallType()
  {
    return this.installType;
  }

  /**
   * Display Error Messages to the User
   */
  void displayErrorMessage(String title, String message)
  {
    // Silent installs show nothing. Callers log the message on their own.
    if(tk.isSilentInstall())
      return;
    title = getMessage(title);
    message = pm.getMessage(message, message);
    JFrame frame = tk.getPanelManager().getCurrentFrame();
    MessageBox msgBox = new MessageBox(frame, title, message, 3, 3);
  }

  /**
   * Writes the NWCS version into the server's product database. If the record already exists it
   * keeps its description. An existing NWCSSP record is blanked. If open fails, nothing is
   * written.
   */
  void addNWCSProductInfo(String serverName)
  {
    NInPDB inpdb = new NInPDB(serverName);
    int rc = inpdb.open();
    if(rc != 0)
    {
      System.out.println("Error opening product data base for NWCS");
    }
    else// Ninpdb opened
    {
      rc = inpdb.getProductInfo("NWCS");
      if(rc == 0)
      {
        inpdb.setProductVersion("1.0.4");
        inpdb.setConfigNLM("");
        inpdb.setConfigTextFile("");
        inpdb.setUninstallNLM("");
      }
      else
      {
        inpdb.setProductVersion("1.0.4");
        inpdb.setProductDescription("NetWare Cluster Services");
        inpdb.setConfigNLM("");
        inpdb.setConfigTextFile("");
        inpdb.setUninstallNLM("");
      }
      inpdb.updateProductInfo();
// Update NWCSSP
      rc = inpdb.getProductInfo("NWCSSP");
      if(rc == 0)
      {
        inpdb.setProductVersion("");
        inpdb.setProductDescription("");
        inpdb.setConfigNLM("");
        inpdb.setConfigTextFile("");
        inpdb.setUninstallNLM("");
        inpdb.updateProductInfo();
      }
      inpdb.close();
    }
  }

  public int install(InstallLocationProxy location)
  {
    long numFilesCopied = 0;
    // Get a reference to the status singleton.
    InstallStatus status = Driver.getInstance().getStatus();
    // Change the status so it doesn't increment itself.
    status.disableChangeStatusIncrementing();
    System.out.println("Install Cluster had SBD: " + clusterHasSBD);

    // Get the file sets that we will be copying.
    DirectoryFileGroup clusterFiles = (DirectoryFileGroup) this.getChild(0);
    InstallFile nlmFileSet;
    InstallFile sysFileSet;

    // Child order is fixed: 0 cluster files, 1 and 3 the SBD NLM and system sets, 2 and 4 the
    // non-SBD sets, 5 the snapins.
    if(clusterHasSBD == true)
    {
      nlmFileSet = (InstallFile) this.getChild(1);
      sysFileSet = (InstallFile) this.getChild(3);
    }
    else
    {
      nlmFileSet = (InstallFile) this.getChild(2);
      sysFileSet = (InstallFile) this.getChild(4);
    }
    InstallFile publicFileSet = (InstallFile) this.getChild(5);
    // Get the destination location for the files.
    InstallLocation destinationLocation;
    try
    {
      destinationLocation = (InstallLocation) this.getDestinationLocation(0);
    }
    catch(InstallException e)
    {
      System.out.println("FATAL ERROR: error getting destination location");
      // A missing destination returns 1, the same as a copy failure.
      return 1;
    }
    System.out.println("Install type = " + installType);
    /* Count the servers the files will be copied to */
    for(Enumeration e = clusterNodeList.elements(); e.hasMoreElements();)
    {
      ClusterNode node = (ClusterNode) e.nextElement();
      if(node.isExisting == true && installType != UPDATE)
      {
        continue;
      }
      else
      {
        ++numFilesCopied;
      }
    }
    if(numFilesCopied != 0)
    {
      status.setTotalUnits(numFilesCopied);

      for(Enumeration e = clusterNodeList.elements(); e.hasMoreElements();)
      {
        ClusterNode node = (ClusterNode) e.nextElement();
        if(node.isExisting == true && installType != UPDATE)
        {
          continue;
        }
        else
        {
          try
          {
            System.out.println("File Copy Server: " + node.ncpServerName);
            // Destination takes the form "<server>/sys:system".
            destinationLocation.setPath(new String(node.ncpServerName + "/sys:system"));
            destinationLocation.validate();
// Check for update
            if(installType != UPDATE)
            {
              nlmFileSet.nodeAddCustom(destinationLocation);
              sysFileSet.nodeAddCustom(destinationLocation);
            }
            clusterFiles.nodeAddCustom(destinationLocation);

            System.out.println("Install File Source: " + nlmFileSet.getSourceFileName() + "  Destination: " + nlmFileSet.getDestinationFileName());
            System.out.println("Install File Source: " + sysFileSet.getSourceFileName() + "  Destination: " + sysFileSet.getDestinationFileName());
            // The same location object is pointed at the snapins folder and validated again.
            destinationLocation.setPath(new String(node.ncpServerName + "/sys:public/win32/snapins"));
            destinationLocation.validate();
            publicFileSet.nodeAddCustom(destinationLocation);
            addNWCSProductInfo(node.ncpServerName);
            status.incrementStatus(1);
          }
          catch(InstallException e1)
          {
            System.out.println("FATAL ERROR : while copying the files to server " + node.ncpServerName);
            // Stops at the first failing server. Later servers get no files.
            return 1;
          }
        }
      }
    }
    System.out.println("File Copy Finished");
    return 0;
  }

/* Tear down the remote proxies of the scanned nodes, optionally cleaning up new nodes first. */
  boolean terminateAllRemoteProxy(boolean cleanup)
  {
    PleaseWaitBox m = new PleaseWaitBox(getMessage("ShareMediaDialog.cleanup"));
    for(Enumeration e = clusterNodeList.elements(); e.hasMoreElements();)
    {
      ClusterNode node = (ClusterNode) e.nextElement();
      if(cleanup && !node.isExisting)
        node.cleanupServer();
      if(node.serverScanned)
        node.remoteProxyTearDown();
    }
    m.dispose();
    return true;
  }

}
