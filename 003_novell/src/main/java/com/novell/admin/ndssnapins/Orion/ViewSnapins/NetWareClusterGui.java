package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InterruptedIOException;
import java.io.StreamCorruptedException;
import java.net.Socket;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class NetWareClusterGui
        implements Runnable, ChangeListener, ListSelectionListener {
  // The snapin's parent
  Shell shell;
  // Cluster DN Object
  private ObjectEntry clusterOe;
  // Cluster name
  private String clusterName;
  // Header panel
  private ClusterBanner clusterBanner;
  // Master node's slot number
  private int masterNodeNumber;
  // Cluster GIP port number
  private int portNumber;
  // Cma socket
  private Socket cmaSocket;
  // Cma socket input stream
  private DataInputStream cmaIn;
  // Cma socket output stream
  private DataOutputStream cmaOut;
  // Cma connection thread
  private Thread cmaThread;
  // Cma thread exit flag
  private boolean cmaThreadExit;
  // Message period, used as the socket timeout (milliseconds)
  private int messagePeriod;
  // Keep-alive counter
  private int keepAliveCounter;
  // Node connect thread counter
  private int nodeThreadCount;
  // Node connect threads
  private Thread[] nodeThreads;
  // Cluster nodes (null-padded, indexed by node number)
  private ClusterNode[] clusterNodes;
  // Available nodes slider
  private AvailabilitySlider nodeSlider;
  // Available resources slider
  private AvailabilitySlider resourceSlider;
  // Cluster resource table
  private JTable resourceTable;
  // Cluster resource table model
  private ResourceTableModel resourceTableModel;
  // Cluster resource management dialog
  private ResourceManager resourceManager;
  // Cluster configuration, in HTML
  private StringBuffer configHtml;
  // Cluster report view
  private ClusterReport clusterReport;
  // Cluster event log view
  private ClusterEventLog clusterEventLog;
  // Cluster view panel
  public JPanel clusterState;
  // Cluster nodes panel
  public JPanel nodesPanel;
  // Cluster resources panel
  public JScrollPane resourceTableSP;
  // Cluster view tabbed pane
  public JTabbedPane clusterPanes;

  public NetWareClusterGui(Shell shell, ObjectEntry clusterOe) {
    this.shell = shell;
    this.clusterOe = clusterOe;
    masterNodeNumber = -1;
    keepAliveCounter = 0;
  }

  /**
   * Node connect thread acknowledgement.  If a connection was made, take
   * over its socket and wake the CmaThread.  Otherwise, count this failure
   * and wake the CmaThread once all have failed.
   *
   * @param node Node for which the connect thread is acknowledging.
   * @param connected Whether a connection was established.
   */
  public synchronized void connectAck(ClusterNode node, boolean connected) {
    if (connected) {
      // Shutting down or already connected: drop the new connection
      if (cmaThreadExit || clusterBanner.isConnected()) {
        try {
          node.getSocket().close();
          System.out.println("connectAck() during shutdown");
        } catch (Exception e1) {
        }
        return;
      }
      clusterBanner.setConnected(true);
      cmaSocket = node.getSocket();
      keepAliveCounter = 0;
      notify();
    } else {
      nodeThreadCount--;
      if (nodeThreadCount == 0 && !clusterBanner.isConnected()) {
        System.out.println("connectAck() all failed");
        notify();
      }
    }
  }

  /**
   * Wait until a node connect thread has connected or all of them have
   * failed.
   *
   */
  public synchronized void connectWait() throws InterruptedException {
    if (!clusterBanner.isConnected() && nodeThreadCount > 0) {
      System.out.println("connectWait() waiting, nodeThreadCount = " +
              Integer.toString(nodeThreadCount));
      this.wait();
    }
    System.out.println("connectWait() completed");
  }

  /**
   * Update the "available nodes" slider with the current number of "up" nodes.
   *
   */
  private void updateNodeSlider() {
    int nodeCount = 0;

    for (int i = 0; i < clusterNodes.length; i++) {
      ClusterNode clusterNode = clusterNodes[i];

      if (clusterNode != null && clusterNode.isAvailable()) {
        nodeCount++;
      }
    }
    nodeSlider.setUnits(nodeCount);
  }

  /**
   * Update the "available resources" slider with the current number of
   * on-line resources.
   *
   */
  private void updateResourceSlider() {
    int resourceCount = 0;

    for (int i = 0; i < resourceTable.getRowCount(); i++) {
      ClusterResource clusterResource = resourceTableModel.
              getRow(i);

      // State 5: on-line
      if (clusterResource.getState() == ClusterResource.STATE_RUNNING) {
        resourceCount++;
      }
    }
    resourceSlider.setUnits(resourceCount);
  }

  /**
   * Close the cma socket.
   *
   */
  public void closeSocket() {
    try {
      cmaSocket.close();
    } catch (Exception e) {
      System.out.println("closeSocket() " + e.toString());
    }
  }

  /**
   * The CmaThread.  Start a connect thread for every valid node and use the
   * first connection that succeeds.  After connection, await messages from
   * the Master.
   *
   */
  public void run() {
    cmaThreadExit = false;

    while (!cmaThreadExit) {
      // Create a connect thread for each valid node
      nodeThreadCount = 0;
      for (int i = 0; i < clusterNodes.length; i++) {
        ClusterNode clusterNode = clusterNodes[i];

        if (clusterNode != null && clusterNode.isValid()) {
          nodeThreadCount++;
          nodeThreads[i] = new Thread(clusterNode);
        }
      }
      // Start the node connect threads
      for (int i = 0; i < nodeThreads.length; i++) {
        if (nodeThreads[i] != null) {
          nodeThreads[i].start();
          System.out.println(nodeThreads[i].toString() + " connecting to " +
                  clusterNodes[i].getNodeName());
        }
      }
      // Wait for one of the connect threads to succeed or for them all to fail
      try {
        connectWait();
      } catch (InterruptedException e) {
        System.out.println("connectWait() " + e.toString());
      }
      // Shutdown the connect threads
      for (int i = 0; i < nodeThreads.length; i++) {
        if (nodeThreads[i] != null) {
          nodeThreads[i].stop();
        }
      }
      if (cmaThreadExit) {
        return;
      }
      if (clusterBanner.isConnected()) {
        // Initialize cma duplex socket: streams and message period
        try {
          cmaSocket.setSoTimeout(messagePeriod);
          cmaSocket.setTcpNoDelay(true);
          cmaIn = new DataInputStream(cmaSocket.getInputStream());
          cmaOut = new DataOutputStream(cmaSocket.getOutputStream());
          // Request the cluster view.  Expect: Epoch, Master, and Delta.
          CmaMesg.sendViewPoll(cmaOut);
          // Request the resource table.  Expect: State change sets.
          for (int i = 0; i < resourceTable.getRowCount(); i++) {
            CmaMesg.sendResourceInit(cmaOut,
                    i,
                    (String) resourceTable.getValueAt(i, 0));
          }
          for (int i = 0; i < resourceTable.getRowCount(); i++) {
            ClusterResource clusterResource = resourceTableModel.
                    getRow(i);

            CmaMesg.sendResourcePoll(cmaOut,
                    i,
                    clusterResource.getRevision());
          }
        } catch (Exception e) {
          closeSocket();
          clusterBanner.setConnected(false);
          System.out.println("CmaThread: protocol init " + e.toString());
          continue;
        }
        // Fill the resource table with placeholder data
        for (int i = 0; i < resourceTable.getRowCount(); i++) {
          ClusterResource clusterResource = resourceTableModel.
                  getRow(i);

          clusterResource.reset();
          resourceTableModel.updateResource(clusterResource);
        }
        resourceSlider.setUnits(0);
        // Set all nodes to "down"
        for (int i = 0; i < clusterNodes.length; i++) {
          ClusterNode clusterNode = clusterNodes[i];

          if (clusterNode != null) {
            clusterNode.setNodeState(ClusterNode.STATE_DOWN);
          }
        }
        nodeSlider.setUnits(0);
      }
      // Connected with the Master
      while (clusterBanner.isConnected()) {
        try {
          // Parse out the received message
          CmaMesg cmaMesg = new CmaMesg(cmaIn);
          int mesgType = cmaMesg.getMesgType();

          if (mesgType == CmaMesg.TYPE_KEEP_ALIVE) {
            // Count it, accumulate html for ClusterReport
            keepAliveCounter--;
            synchronized (configHtml) {
              if (configHtml.length() == 0) {
                configHtml.append(ClusterHtml.configSummary(clusterName, clusterOe));
                configHtml.append(ClusterHtml.nodeConfig(clusterOe));
                configHtml.append(ClusterHtml.resourceConfig(clusterOe));
              }
            }
            continue;
          }
          StringTokenizer st =
                  new StringTokenizer(cmaMesg.getBuffer(), " \u0000");
          if (mesgType == CmaMesg.TYPE_VIEW_DATA) {
            // View data: Epoch, Master, then the other members
            int nodeNumber;

            // Update Epoch in banner
            clusterBanner.setEpoch(st.nextToken());
            nodeNumber = (Integer.valueOf(st.nextToken())).intValue();
            checkForAdditionalNodes(nodeNumber);
            clusterNodes[nodeNumber].setNodeState(ClusterNode.STATE_MASTER);
            // Log the new master, if the master changed
            if (masterNodeNumber != -1 && nodeNumber != masterNodeNumber) {
              clusterEventLog.logNewMaster(clusterNodes[
                      nodeNumber].getNodeName(),
                      clusterBanner.getEpoch());
            }
            masterNodeNumber = nodeNumber;
            while (st.hasMoreTokens()) {
              nodeNumber = (Integer.valueOf(st.nextToken())).intValue();
              checkForAdditionalNodes(nodeNumber);
              clusterNodes[nodeNumber].setNodeState(ClusterNode.STATE_UP);
            }
            updateNodeSlider();
          } else if (mesgType == CmaMesg.TYPE_DELTA_DATA) {
            // Delta data: Epoch, a skipped number, then node/change pairs
            clusterBanner.setEpoch(st.nextToken());
            int nodeNumber = (Integer.valueOf(st.nextToken())).intValue();

            while (st.hasMoreTokens()) {
              nodeNumber = (Integer.valueOf(st.nextToken())).intValue();
              // Fills clusterNodes[nodeNumber] if it is still empty
              checkForAdditionalNodes(nodeNumber);

              ClusterNode clusterNode = clusterNodes[nodeNumber];
              String deltaState = st.nextToken();

              if (deltaState.equals("J")) {
                clusterNode.setNodeState(ClusterNode.STATE_UP);
                clusterEventLog.logNodeJoined(clusterNode.getNodeName(),
                        clusterBanner.getEpoch());
              } else if (deltaState.equals("F")) {
                clusterNode.setNodeState(ClusterNode.STATE_FAILED);
                clusterEventLog.logNodeFailed(clusterNode.getNodeName(),
                        clusterBanner.getEpoch());
              } else if (deltaState.equals("L")) {
                clusterNode.setNodeState(ClusterNode.STATE_DOWN);
                clusterEventLog.logNodeLeft(clusterNode.getNodeName(),
                        clusterBanner.getEpoch());
              } else {
                throw new StreamCorruptedException("Malformed DELTA_DATA");
              }
              updateNodeSlider();
            }
          } else if (mesgType == CmaMesg.TYPE_RESOURCE_DATA) {
            // Message = Row, State, [Alert], Location, From/To, Incar
            int fromToLocationNumber;
            int locationNumber;
            int row = Integer.valueOf(st.nextToken()).intValue();
            ClusterResource clusterResource =
                    resourceTableModel.getRow(row);

            // A state change cancels a pending resource manager request
            if (resourceManager != null) {
              resourceManager.cancel(clusterResource);
            }
            // State
            clusterResource.setState(Integer.valueOf(st.nextToken()).intValue());
            // Alert (state 6 carries an alert token)
            if (clusterResource.getState() == ClusterResource.STATE_ALERT) {
              clusterResource.setAlert(Integer.valueOf(st.nextToken()).
                      intValue());
            }
            // Running on
            locationNumber = Integer.valueOf(st.nextToken()).intValue();
            clusterResource.setLocation(
                    locationNumber < 0 ||
                    clusterNodes[locationNumber] == null ?
                    OrionStrings.getString("RESOURCE_NOWHERE") :
                    clusterNodes[locationNumber].getNodeName());
            // Migrate from/to
            fromToLocationNumber = Integer.valueOf(st.nextToken()).intValue();
            clusterResource.setFromToLocation(
                    fromToLocationNumber < 0 ||
                    clusterNodes[fromToLocationNumber] == null ?
                    OrionStrings.getString("RESOURCE_NOWHERE") :
                    clusterNodes[fromToLocationNumber].getNodeName());
            // Incarnation
            clusterResource.setIncarnation(st.nextToken());
            resourceTableModel.updateResource(clusterResource);
            updateResourceSlider();
            clusterEventLog.logResource(clusterResource);
          } else {
            throw new StreamCorruptedException("Malformed CmaMesg");
          }
        } catch (InterruptedIOException e1) {
          // keep-alive
          try {
            CmaMesg.sendKeepAlive(cmaOut);
            if (this.keepAliveCounter++ > 1) {
              closeSocket();
              clusterBanner.setConnected(false);
              System.out.println("CmaThread: keep-alive expired");
            }
          } catch (Exception e2) {
            closeSocket();
            clusterBanner.setConnected(false);
          }
        } catch (Exception e1) {
          closeSocket();
          clusterBanner.setConnected(false);
          System.out.println("CmaThread: CmaMesg receive " + e1.toString());
          e1.printStackTrace();
        }
      }
      // Wait a while before starting over with a connection attempt
      if (!cmaThreadExit) {
        try {
          Thread.currentThread();
          Thread.sleep(2 * messagePeriod);
        } catch (Exception sleepException) {
        }
      }
    }
  }

  public Component refresh() {
    if (nodeSlider == null) {
      return clusterState;
    }
    // Mark all nodes down and poll the Master again
    for (int i = 0; i < clusterNodes.length; i++) {
      ClusterNode clusterNode = clusterNodes[i];

      if (clusterNode != null) {
        clusterNode.setNodeState(ClusterNode.STATE_DOWN);
      }
    }
    updateNodeSlider();
    try {
      // Request the cluster view.  Expect: Epoch, Master, and Delta.
      CmaMesg.sendViewPoll(cmaOut);
      // Request the resource table.  Expect: State change sets.
      for (int i = 0; i < resourceTable.getRowCount(); i++) {
        ClusterResource clusterResource =
                resourceTableModel.getRow(i);

        clusterResource.reset();
        resourceTableModel.updateResource(clusterResource);
        CmaMesg.sendResourcePoll(cmaOut,
                i,
                clusterResource.getRevision());
      }
      updateResourceSlider();
    } catch (Exception e) {
      closeSocket();
      clusterBanner.setConnected(false);
      System.out.println("refresh() " + e.toString());
    }
    return clusterPanes;
  }

  /**
   * Return the Cluster State view.
   *
   * @return Cluster view panel.
   */
  public Component getView() {
    clusterState = new JPanel(new BorderLayout(0, 0));
    nodeThreads = new Thread[32];
    clusterNodes = new ClusterNode[32];
    // Require supervisor rights on the cluster object
    NDSNamespace ns = (NDSNamespace) clusterOe.getObjectType().getNamespace();

    try {
      ObjectEntry authIdentity = ((AuthenticationNamespace) ns).
              getAuthenticatedIdentity(clusterOe);
      NDSObjectRights objectRights = (NDSObjectRights) ((AdminNamespace) ns).
              getObjectEffectiveRights(clusterOe, authIdentity);

      if (!objectRights.hasSupervisorRights()) {
        NMsgBox nmsgbox = new NMsgBox(shell.getShellFrame(),
                OrionStrings.getString("CLUSTER_STATE_VIEW_NAME"),
                OrionStrings.getString("INSUFFICIENT_RIGHTS"),
                1);

        nmsgbox.setVisible(true);
        return clusterState;
      }
    } catch (SPIException e) {
      NMsgBox nmsgbox = new NSPIExceptionMsgBox(shell, e,
              OrionStrings.getString("ERROR_READING_CLUSTER_PROPERTIES"));

      nmsgbox.setVisible(true);
      return clusterState;
    }
    // Determine the cluster name and banner
    clusterName = clusterOe.getName();
    clusterBanner = new ClusterBanner(clusterName);
    clusterState.add(clusterBanner, BorderLayout.NORTH);
    // Read the port number and message period from the cluster object
    try {
      NSObject oeDetails = ((AdminNamespace) ns).getDetails(clusterOe);
      LongValue longValue = (LongValue)
              ((NDSObjectAttribute) oeDetails.getAttribute("NCS:Port Number")).
              getValueComponents().nextElement();

      portNumber = (int) longValue.getValue();
      longValue = (LongValue)
              ((NDSObjectAttribute) oeDetails.getAttribute("NCS:GIPC Tolerance")).
              getValueComponents().nextElement();
      messagePeriod = (int) longValue.getValue();
      messagePeriod *= 1000; // sec to msec
      System.out.println("getView() port " + Integer.toString(portNumber) +
              " messagePeriod " + Integer.toString(messagePeriod));
    } catch (SPIException e) {
      NMsgBox nmsgbox = new NSPIExceptionMsgBox(shell, e,
              OrionStrings.getString("ERROR_READING_CLUSTER_PROPERTIES"));
      nmsgbox.setVisible(true);
      return clusterState;
    }
    // Nodes panel
    nodesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
    // Resources table
    resourceTableModel = new ResourceTableModel();
    resourceTable = new JTable(resourceTableModel);
    resourceTable.setDefaultRenderer(String.class, new ResourceTableCellRenderer());
    // Fill the panel with the cluster nodes and the table with the resources
    int nodeCount = 0;
    int resourceCount = 0;

    try {
      ObjectEntryEnumeration childObjects =
              ((AdminNamespace) ns).getChildren(clusterOe);

      while (childObjects.hasMoreElements()) {
        ObjectEntry clusterChild = childObjects.next();
        String objectClassName =
                clusterChild.getObjectType().getName();

        if (objectClassName.equals("NCS:NCP Server")) {
          ClusterNode clusterNode = new ClusterNode(clusterChild, portNumber,
                  this);

          if (clusterNode.isValid()) {
            nodeCount++;
            nodesPanel.add(clusterNode);
            clusterNodes[clusterNode.getNodeNumber()] = clusterNode;
          }
        } else if (objectClassName.equals("NCS:Cluster Resource") ||
                   objectClassName.equals("NCS:Volume Resource")) {
          resourceCount++;

          ClusterResource clusterResource = new ClusterResource(clusterChild);

          resourceTableModel.updateResource(clusterResource);
        }
      }
    } catch (Exception enumException) {
      enumException.printStackTrace();
      System.out.println(enumException.toString());
    }
    if (resourceCount > 1) {
      resourceTable.setRowSelectionInterval(0, resourceCount -1);
    } else {
      resourceTable.clearSelection();
    }
    resourceTable.getSelectionModel().addListSelectionListener(this);
    // Sliders
    nodeSlider = new AvailabilitySlider(OrionStrings.getString("NODES_AVAILABLE"),
            nodeCount);
    resourceSlider = new AvailabilitySlider(OrionStrings.getString("RESOURCES_AVAILABLE"),
            resourceCount);
    Container panel = new JPanel(new GridLayout(1, 2, 0, 0));
    panel.add(nodeSlider);
    panel.add(resourceSlider);
    // Up top
    Container top = new JPanel(new BorderLayout(5, 0));
    top.add(nodesPanel, BorderLayout.CENTER);
    top.add(panel, BorderLayout.SOUTH);
    resourceTableSP = new JScrollPane(resourceTable,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

    splitPane.setOneTouchExpandable(true);
    splitPane.setTopComponent(top);
    splitPane.setBottomComponent(resourceTableSP);
    clusterState.add(splitPane, BorderLayout.CENTER);
    // Initialize other view panels
    clusterEventLog = new ClusterEventLog(shell);
    configHtml = new StringBuffer(resourceCount * 512);
    clusterReport = new ClusterReport(shell, configHtml.toString());
    // Start the CmaThread only if there are nodes to connect to
    if (nodeCount > 0) {
      cmaThread = new Thread(this);
      cmaThread.start();
    }
    // Construct the tabbed panes
    clusterPanes = new JTabbedPane();
    clusterPanes.add(OrionStrings.getString("CLUSTER_STATE_VIEW_MENU"),
            clusterState);
    clusterPanes.add(OrionStrings.getString("EVENT_LOG"),
            clusterEventLog);
    clusterPanes.add(OrionStrings.getString("CLUSTER_REPORT"),
            clusterReport);
    clusterPanes.addChangeListener(this);
    return clusterPanes;
  }

  /**
   * Interrupt the CmaThread and close the socket when the view is closed.
   */
  public synchronized void setInactive() {
    cmaThreadExit = true;
    if (cmaThread != null) {
      cmaThread.interrupt();
    }
    closeSocket();
    if (clusterPanes == null) {
      return;
    }
    clusterPanes.removeChangeListener(this);
    resourceTable.getSelectionModel().removeListSelectionListener(this);
  }

  /**
   * Handle report tab selection, populating it with the current
   * configuration and state.
   *
   * @param changeEvent Tab changing event.
   */
  public void stateChanged(ChangeEvent changeEvent) {
    if (changeEvent.getSource() instanceof JTabbedPane) {
      if (clusterPanes.getSelectedComponent().equals(clusterReport)) {
        shell.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
          StringBuffer clusterReportText =
                  new StringBuffer(1024 + this.configHtml.length());
          clusterReportText.append(ClusterHtml.start(clusterName));
          // Current state based on the Master's view
          clusterReportText.append(ClusterHtml.stateSummary(clusterName,
                  clusterBanner.getEpoch(),
                  nodeSlider.getValue(),
                  resourceSlider.getValue()));
          clusterReportText.append(ClusterHtml.nodeStates(clusterNodes));
          clusterReportText.append(ClusterHtml.resourceStates(resourceTable,
                  resourceTableModel));
          clusterReportText.append(ClusterHtml.horizontalRule());
          synchronized (configHtml) {
            if (configHtml.length() == 0) {
              configHtml.append(ClusterHtml.configSummary(clusterName, clusterOe));
              configHtml.append(ClusterHtml.nodeConfig(clusterOe));
              configHtml.append(ClusterHtml.resourceConfig(clusterOe));
            }
          }
          clusterReportText.append(configHtml.toString());
          clusterReportText.append(ClusterHtml.end());
          clusterReport.setContent(clusterReportText.toString());
        } catch (Exception e) {
          clusterReport.setContent(ClusterHtml.start(clusterName) + e.toString() +
                  ClusterHtml.end());
        }
        shell.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }

  /**
   * Handle the selection of a resource row in the table.  If possible,
   * start the resource manager.
   *
   * @param listSelectionEvent Table row selection event.
   */
  public void valueChanged(ListSelectionEvent listSelectionEvent) {
    ListSelectionModel lsm = (ListSelectionModel) listSelectionEvent.
            getSource();
    if (!listSelectionEvent.getValueIsAdjusting() && !lsm.isSelectionEmpty()) {
      // Nothing can be done without a connection
      if (!clusterBanner.isConnected()) {
        resourceTable.clearSelection();
        return;
      }
      // Construct the resource manager dialog
      int row = resourceTable.getSelectedRow();
      ClusterResource cResource = resourceTableModel.getRow(
              row);

      if (cResource.isNonInterruptable()) {
        resourceTable.clearSelection();
        return;
      }
      resourceManager = new ResourceManager(shell, clusterNodes, cResource);
      resourceManager.show();
      try {
        // 1: online, 2: offline, 3: migrate, 5: alert yes, 6: alert no
        if (resourceManager.getButtonPressed() == ResourceManager.ONLINE) {
          CmaMesg.sendResourceOnline(cmaOut, row, cResource.ndsRevision());
          clusterEventLog.logOnline(cResource.getName());
          OrionNds.setResourceOnline(cResource.getObjectEntry(), true);
        } else if (resourceManager.getButtonPressed() == ResourceManager.OFFLINE) {
          CmaMesg.sendResourceOffline(cmaOut, row);
          clusterEventLog.logOffline(cResource.getName());
          OrionNds.setResourceOnline(cResource.getObjectEntry(), false);
        } else if (resourceManager.getButtonPressed() == ResourceManager.MIGRATE) {
          for (int i = 0; i < clusterNodes.length; i++) {
            ClusterNode clusterNode = clusterNodes[i];

            if (clusterNode != null &&
                clusterNode.getNodeName().equals(resourceManager.getNodeName()
                    )) {
              if (clusterNode.isAvailable()) {
                CmaMesg.sendResourceMig(cmaOut, row, i);
                clusterEventLog.logMigrate(cResource.getName(),
                        clusterNode.getNodeName());
              } else {
                NMsgBox nmsgbox = new NMsgBox(shell.getShellFrame(),
                        OrionStrings.getString("RESOURCE_MANAGER"),
                        OrionStrings.getString("ERROR_MIGRATION_TARGET"),
                        1);
                nmsgbox.setVisible(true);
              }
              break;
            }
          }
        } else if (resourceManager.getButtonPressed() == ResourceManager.ALERT_YES) {
          CmaMesg.sendAlertReply(cmaOut, row, 0);
          clusterEventLog.logAlertYes(cResource.getName());
        } else if (resourceManager.getButtonPressed() == ResourceManager.ALERT_NO) {
          CmaMesg.sendAlertReply(cmaOut, row, cResource.getAlert());
          clusterEventLog.logAlertNo(cResource.getName());
          if (cResource.getAlert() == ClusterResource.ALERT_START ||
              cResource.getAlert() == ClusterResource.ALERT_FAILOVER) {
            OrionNds.setResourceOnline(cResource.getObjectEntry(), false);
          }
        }
      } catch (SPIException e) {
        NMsgBox nmsgbox = new NSPIExceptionMsgBox(shell, e, e.toString());
        nmsgbox.setVisible(true);
      } catch (SnapinVetoException e) {
        NMsgBox nmsgbox = new NMsgBox(shell.getShellFrame(),
                OrionStrings.getString("RESOURCE_MANAGER"),
                e.toString(),
                3);
        nmsgbox.setVisible(true);
      } catch (Exception e) {
        closeSocket();
        clusterBanner.setConnected(false);
        System.out.println("valueChanged() " + e.toString());
      }
      resourceManager = null;
      resourceTable.clearSelection();
    }
  }

  /**
   * Make sure a ClusterNode exists for this node number.  It is looked up
   * among the cluster's children; if none matches, a node is created from
   * the number alone.
   *
   * @param number Node number from the cma packet.
   */
  private void checkForAdditionalNodes(int number) {
    if (clusterNodes[number] != null) {
      return;
    }
    try {
      NDSNamespace ns = (NDSNamespace) clusterOe.getObjectType().getNamespace();
      ObjectEntryEnumeration childObjects =
              ((AdminNamespace) ns).getChildren(clusterOe);

      while (childObjects.hasMoreElements()) {
        ObjectEntry clusterChild = childObjects.next();
        String objectClassName = clusterChild.getObjectType().getName();

        if (objectClassName.equals("NCS:NCP Server")) {
          ClusterNode clusterNode = new ClusterNode(clusterChild, portNumber,
                  this);

          if (number == clusterNode.getNodeNumber()) {
            clusterNodes[number] = clusterNode;
            nodesPanel.add(clusterNode);
            nodesPanel.validate();
            return;
          } else {
            clusterNode = null;
          }
        }
      }
    } catch (Exception e) {
      // Fall through to the number-only node
    }

    ClusterNode clusterNode = new ClusterNode(number, this);
    clusterNodes[number] = clusterNode;
    nodesPanel.add(clusterNode);
    nodesPanel.validate();
  }

}
