/*
 * A wizard panel where the user builds the list of cluster nodes by typing or browsing to a server
 * name. Each added name passes directory, version, IP, subnet and license checks before it goes
 * into both the table and installer.clusterNodeList. onTop fills the table from that list and
 * keeps a snapshot in nodesOnTop. Add and remove keep table rows and list entries aligned by
 * index. onNext needs a new node (unless createFlag) and at least two nodes, then searches for an
 * SBD partition or shared media; on success, and in onBack, the table is cleared so the next onTop
 * does not duplicate rows.
 */
package com.novell.application.install.cluster;

import com.novell.application.install.PropertyPanel;
import com.novell.application.install.images.ZipImage;
import com.novell.application.install.netware.NInPDB;
import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.util.Browsable;
import com.novell.application.install.util.Browser;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.NDSLocation;
import com.novell.application.install.util.PleaseWaitAction;
import com.novell.application.install.util.Qualifier;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.XmFormLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class EditNodesDialog extends PropertyPanel implements ActionListener, ListSelectionListener, Qualifier {
    /**
     * Shared installer state read and written here: clusterNodeList, tree and context names, the
     * cluster subnet fields, the SBD flag and mediaPanel.
     */
    Installer installer;
    MultiLineLabel title;
    JLabel serverNameLabel;
    JTextField serverNameTextField;
    /**
     * Full tree-qualified path produced by parseForServerName after a browse; the next add uses it
     * only if the typed name still matches its server part, otherwise it is reset to "".
     */
    String serverNameFromBrowser;
    JButton addButton;
    JButton removeButton;
    JLabel serversListLabel;
    JScrollPane serversList;
    JButton browseButton;
    ImageIcon browseIcon;
    /**
     * True when installer.getInstallType() returned 1 at onTop; it lets onNext go on even when no
     * node was added on this visit.
     */
    boolean createFlag;
    ToolKit tk;

    /**
     * Header texts for the two table columns; they must exist before addComponents builds the
     * model from them.
     */
    Vector columnNames;
    /**
     * The DefaultTableModel uses this vector as its data vector, so rowData.size() follows the
     * table's row count; the remove branch relies on that.
     */
    Vector rowData;
    JTable serversListTable;
    DefaultTableModel serversListTableModel;

    /**
     * Cached Class for java.lang.Object, loaded on first use and used as the key for the table's
     * default renderer.
     */
    static Class objectClass;

    /**
     * Editor of the server-name column; valueChanged stops its editing on every selection change.
     */
    TableCellEditor tableEditor;

    /**
     * Created again for each added server; its ipInfoSelected vector is indexed by the address
     * position chosen in the add path.
     */
    ClusterNodeVerification cnVerification;
    /**
     * Copy of installer.clusterNodeList taken in onTop; onNext treats any list entry missing from
     * this copy as a newly added node.
     */
    Vector nodesOnTop = new Vector();

    /**
     * Input to MyPleaseWait: the server whose license product data is checked.
     */
    String NLSServerName;
    /**
     * Result written by MyPleaseWait.action; the add path appends the node only when it is true.
     */
    boolean NLSCheck = false;

    /**
     * Column names and the empty rowData are created before addComponents, which builds the table
     * model from them; serverNameFromBrowser starts empty so the first add builds its own
     * container path.
     */
    EditNodesDialog(Installer installer) {
        super("","EditNodesDialog.html","EditNodesDialog");
        this.installer = installer;
        setTitle(Installer.getMessage("EditNodesDialog.pageTitle"));
        tk = ToolKit.getDefaultToolKit();

        ZipImage zImage = new ZipImage();
        browseIcon = new ImageIcon(zImage.getImage("open24.gif"));

        columnNames = new Vector();
        columnNames.addElement(Installer.getMessage("EditNodesDialog.ServerNameColumnHeading"));
        columnNames.addElement(Installer.getMessage("EditNodesDialog.IPAddressColumnHeading"));
        rowData = new Vector();

        addComponents();
        serverNameFromBrowser = "";
    }

    void addComponents() {
        title = new MultiLineLabel();
        title.setText(Installer.getMessage("EditNodesDialog.Title"));
        title.setFont(getFont());

        serverNameLabel = new JLabel(Installer.getMessage("EditNodesDialog.ServerNameLabel"));
        serverNameLabel.setFont(getFont());
        serverNameTextField = new JTextField();
        serverNameTextField.setFont(getFont());
        serversListLabel = new JLabel(Installer.getMessage("EditNodesDialog.ServersListLabel"));
        serversListLabel.setFont(getFont());
        addButton = new JButton(Installer.getMessage("EditNodesDialog.AddButtonLabel"));
        addButton.setFont(getFont());
        addButton.addActionListener(this);
        removeButton = new JButton(Installer.getMessage("EditNodesDialog.RemoveButtonLabel"));
        removeButton.setFont(getFont());
        removeButton.addActionListener(this);
        browseButton = new JButton(browseIcon);
        browseButton.addActionListener(this);

        // One read-only text field serves as the editor component for both columns, so a cell can
        // be entered but its text cannot be changed.
        JTextField areaCellEditor = new JTextField();
        areaCellEditor.setEditable(false);
        areaCellEditor.setFont(getFont());
        // The same renderer class serves both uses: the header instance draws a raised border, the
        // cell instance greys out existing nodes.
        MyCellRenderer tableCellRenderer = new MyCellRenderer(this, false);
        MyCellRenderer headerCellRenderer = new MyCellRenderer(this, true);

        serversListTableModel = new DefaultTableModel(rowData, columnNames);

        // The panel listens to row selection to turn removeButton on or off in valueChanged.
        DefaultListSelectionModel listSelectionModel = new DefaultListSelectionModel();
        listSelectionModel.addListSelectionListener(this);

        serversListTable = new JTable(serversListTableModel);
        serversListTable.setSelectionModel(listSelectionModel);
        // Single selection makes getSelectedRow the one row the remove button deletes.
        serversListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Grid lines take the panel background color, so they do not show.
        serversListTable.setGridColor(getBackground());

        TableColumn serverName = serversListTable.getColumnModel().getColumn(0);
        serverName.setHeaderRenderer(headerCellRenderer);
        serverName.setPreferredWidth(250);
        tableEditor = new MyCellEditor(areaCellEditor);
        serverName.setCellEditor(tableEditor);

        TableColumn ipAddress = serversListTable.getColumnModel().getColumn(1);
        ipAddress.setHeaderRenderer(headerCellRenderer);
        ipAddress.setCellEditor(new MyCellEditor(areaCellEditor));

        // The IP column width is the larger of the header text and the widest possible address
        // text in the panel font; for example a 70-pixel header and a 95-pixel address give 95.
        JLabel myLabel = new JLabel(Installer.getMessage("EditNodesDialog.IPAddressColumnHeading"));
        myLabel.setFont(getFont());
        JLabel myIP = new JLabel("255.255.255.255");
        myIP.setFont(getFont());
        int headerWidth = myLabel.getPreferredSize().width;
        int ipPreferredWidth = myIP.getPreferredSize().width;
        int preferredWidth = (headerWidth > ipPreferredWidth) ? headerWidth : ipPreferredWidth;
        ipAddress.setPreferredWidth(preferredWidth);

        // Registering the renderer for Object makes it the default for every cell; objectClass is
        // filled on the first call and reused after that.
        serversListTable.setDefaultRenderer((objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")), tableCellRenderer);
        serversList = new JScrollPane(serversListTable);

        // Layout constraints come from a message resource, and each component is added under a
        // name for that layout.
        setLayout(new XmFormLayout(Installer.getMessage("EditNodesDialog.Constraints")));
        add("title", title);
        add("serverNameLabel", serverNameLabel);
        add("serverNameTextField", serverNameTextField);
        add("browseButton", browseButton);
        add("addButton", addButton);
        add("serversListLabel", serversListLabel);
        add("serversList", serversList);
        add("removeButton", removeButton);
    }


    //**************************PropertyPanel overrides ******************************************/

    public void onTop(boolean cameFromNextPanel) {
        // The table is rebuilt from installer.clusterNodeList each time the panel comes on top, so
        // it depends on onNext or onBack having cleared it first.
        super.onTop(cameFromNextPanel);

        if (installer.getInstallType() == 1) {
            createFlag = true;
        } else {
            createFlag = false;
        }
        // Reset on every visit; onNext sets it to true only when all nodes have shared media but
        // no SBD partition.
        installer.sbdCreateEdit = false;
        // The copy holds the same ClusterNode references, so later contains checks in onNext see
        // which entries were added after this point.
        nodesOnTop = new Vector(installer.clusterNodeList);
        for (int i=0; i<installer.clusterNodeList.size(); i++) {
            ClusterNode clnd = (ClusterNode)installer.clusterNodeList.elementAt(i);
            // The node's selected address is kept as an int and turned into text for the second
            // column; column 0 holds the ClusterNode itself.
            String IPaddrString = ClusterNodeVerification.convertIPAddrToString(clnd.ipAddressSelected);
            Vector rowData = new Vector();
            rowData.addElement(clnd);
            rowData.addElement(IPaddrString);
            serversListTableModel.addRow(rowData);
        }
    }

    public boolean onNext () {
        // Checks run in order and any failure keeps the user on the panel: a new node unless
        // createFlag, then at least two nodes, then the SBD partition search, then, when needed,
        // the shared media search.
        super.onNext();

        Vector sbdList = new Vector();
        int ret =0;
        boolean isNewNodeAdded = false;
        // With createFlag false and every listed node already present at onTop, the user is told
        // no node was added.
        for (int i=0; i<installer.clusterNodeList.size(); i++) {
            if (!nodesOnTop.contains(installer.clusterNodeList.elementAt(i))) {
                isNewNodeAdded = true;
            }
        }
        if (!isNewNodeAdded && !createFlag) {
            promptErrorWithOK("EditNodesDialog.NoNodeAddedTitle", "EditNodesDialog.NoNodeAdded");
            return false;
        }
        // A one-node list, for example, is rejected here.
        if (installer.clusterNodeList.size() < 2) {
            promptErrorWithOK("EditNodesDialog.LessThenTwoNodesSelectedTitle",
                              "EditNodesDialog.LessThenTwoNodesSelected");
            return false;
        }

        try {
            sbdList.removeAllElements();
            // A return of 0 means every node has an SBD partition; otherwise sbdList holds the
            // nodes without one, and an empty sbdList means none of them have one.
            ret = installer.mediaPanel.searchForSBDPartition(sbdList);
            if (ret == 0) {
                System.out.println("All have SBD partition");
            } else {
                if (!sbdList.isEmpty()) {
                    System.out.println("Error: The following do not have SBD partition");

                    // Server names are joined with spaces and passed as the message argument, so
                    // the error names every failing node.
                    StringBuffer nodes = new StringBuffer();

                    ClusterNode tmpNode;
                    for(Enumeration ie = sbdList.elements(); ie.hasMoreElements();) {
                        tmpNode = (ClusterNode)ie.nextElement();
                        nodes.append(tmpNode.ncpServerName).append(" ");
                    }
                    System.out.println(nodes.toString());
                    promptErrorWithOK("EditNodesDialog.selectionErrorTitle",
                                      Installer.getMessage("EditNodesDialog.NoSBDPartition",new String[] {nodes.toString()}));
                    return false;
                } else {
                    // No node has a partition, so the flow goes on to the shared media search
                    // below.
                    System.out.println("None have SBD partition");
                }
            }
        } catch (InstallException e) {
            // A node that could not be scanned keeps the user on the panel without a message box.
            System.out.println("Encoutered an unscanned Cluster Node");
            return false;
        }

        // With an existing partition on every node, the media panel is hidden from both wizard and
        // customize views.
        if (ret==0) {
            installer.mediaPanel.setDisplayableInWizard(false);
            installer.mediaPanel.setDisplayableInCustomize(false);
        } else {
            // For install type 1 the media panel is shown before the shared media search; the
            // search result below can still block the step.
            if (installer.installType == 1) {
                installer.mediaPanel.setDisplayableInWizard(true);
                installer.mediaPanel.setDisplayableInCustomize(true);
            }

            sbdList.removeAllElements();
            // The same vector is reused, so it is cleared first and then filled with the nodes
            // that lack shared media.
            ret = installer.mediaPanel.searchForSharedMedia(sbdList);

            // A return of 0 means all nodes see shared media, so the media panel is shown and
            // sbdCreateEdit asks for the SBD to be created.
            if (ret==0) {
                System.out.println("All have shared media");
                installer.mediaPanel.setDisplayableInWizard(true);
                installer.mediaPanel.setDisplayableInCustomize(true);
                installer.sbdCreateEdit = true;
            } else {
                // A return of -2 is reported as shared media with no room for the SBD.
                if (ret == -2) {
                    System.out.println("Shared media is full");
                    promptErrorWithOK("EditNodesDialog.sharedMediaFullTitle",
                                      "EditNodesDialog.noRoomForSBD");
                    return false;
                } else if (!sbdList.isEmpty()) {

                    StringBuffer nodes = new StringBuffer();

                    System.out.println("Error: The following do not have shared media");
                    ClusterNode tmpNode;
                    for(Enumeration ie = sbdList.elements(); ie.hasMoreElements();) {
                        tmpNode = (ClusterNode)ie.nextElement();
                        nodes.append(tmpNode.ncpServerName).append(" ");
                    }
                    System.out.println(nodes.toString());
                    promptErrorWithOK("EditNodesDialog.selectionErrorTitle",
                                      Installer.getMessage("EditNodesDialog.noSharedMedia",new String[] {nodes.toString()}));
                    return false;
                } else {
                    // With an empty list and a nonzero return the step is still accepted.
                    System.out.println("None have shared media");
                }
            }
        }
        // Clearing only on success leaves the table as it was when a check fails and the panel
        // stays up.
        clearList();
        return true;
    }

    public boolean onBack () {
        // Clearing the rows here stops the next onTop from adding the same nodes twice.
        clearList();
        return true;
    }

    void clearList() {
        // Rows are removed from last to first so the indexes still to be removed stay valid;
        // installer.clusterNodeList is left as it is.
        int rc = serversListTableModel.getRowCount();
        for (int r=rc-1; r>=0; r--) {
            serversListTableModel.removeRow(r);
        }
        serversListTable.clearSelection();
    }

    //**************************ActionListener interface overrides ******************************************/



    public void actionPerformed ( ActionEvent e ) {
        // Add, remove and browse buttons share this handler.
        Object source = e.getSource();
        if (source == addButton) {
            // The name is trimmed and uppercased; an empty field does nothing.
            String serverName = serverNameTextField.getText().trim().toUpperCase();
            if (serverName.equals(""))   return;
            // If the typed name no longer matches the server part of the last browsed path, that
            // path is dropped; parseForServerName also rewrites serverNameFromBrowser from its own
            // value here.
            if (!(serverName.equalsIgnoreCase(parseForServerName(serverNameFromBrowser)))) {
                serverNameFromBrowser = "";
            }
            int numberOfServers = serversListTableModel.getRowCount();

            // Duplicates are found case-insensitively against the ClusterNode held in column 0.
            for (int r=0; r<numberOfServers; r++) {
                if (((ClusterNode)serversListTableModel.getValueAt(r,0)).ncpServerName.equalsIgnoreCase(serverName)) {
                    promptErrorWithOK("EditNodesDialog.ServerSameTitle", "EditNodesDialog.ServerSameMessage");
                    return;
                }
            }

            ClusterNode cnd = new ClusterNode(serverName, false, installer);
            // Without a browsed path the container is built from tree and context; for example
            // tree "T", server "FS1" and context "O" give "T/FS1.O".
            if (serverNameFromBrowser.equals("")) {
                cnd.ncpServerContainer = new StringBuffer(String.valueOf(installer.clusterTreeName)).append("/").append(serverName).
                                                          append(".").append(installer.clusterContextName).toString();
            } else {
                cnd.ncpServerContainer = serverNameFromBrowser;
                serverNameFromBrowser = "";
            }
            System.out.println(cnd.ncpServerContainer);

            // Once a cluster subnet is fixed, a server whose container path does not begin with
            // the tree name, compared in upper case, is refused.
            if (installer.clusterSubnetMaskFlag) {
                String treeName = installer.clusterTreeName.toUpperCase();
                if (!(cnd.ncpServerContainer.toUpperCase().startsWith(treeName))) {
                    promptErrorWithOK("EditNodesDialog.ServerNotInTheTreeTitle",
                                      "EditNodesDialog.ServerNotInTheTree");
                    System.out.println(new StringBuffer("Server [").append(cnd.ncpServerContainer).
                                       append("] is not in the tree ").append(installer.clusterTreeName).toString());
                    return;
                }
            }
            // The directory checks run in order: create the accessor, the server object must be
            // accessible, it must not belong to any cluster, and initClusterNodeInfo must not
            // return -1; each failure shows an error and adds nothing.
            NDSClusterAccessor ndsCluster = null;
            try {
                ndsCluster = new NDSClusterAccessor();
            } catch (Exception exc) {
                promptErrorWithOK("EditNodesDialog.CantInitializeTitle",
                                  "EditNodesDialog.CantInitializeMessage");
                System.out.println(exc.getMessage());
                return;
            }
            if (!(ndsCluster.isServerObjectAccessible(cnd.ncpServerContainer))) {
                promptErrorWithOK("EditNodesDialog.ServerObjectNotAccessibleTitle",
                                  "EditNodesDialog.ServerObjectNotAccessibleMessage");
                System.out.println(new StringBuffer("Server [").append(cnd.ncpServerContainer).
                                   append("] is not accessible").toString());
                return;
            }
            if (!(ndsCluster.isServerNotMemberOfAnyCluster(cnd.ncpServerContainer))) {
                System.out.println(new StringBuffer("Server [").append(cnd.ncpServerContainer).
                                   append("] is a member of another cluster").toString());
                promptErrorWithOK("EditNodesDialog.ServerIsMemberTitle",
                                  "EditNodesDialog.ServerIsMemberMessage");
                return;
            }
            if (cnd.initClusterNodeInfo(true) == -1) {
                promptErrorWithOK("EditNodesDialog.FailedIssueProxyrTitle",
                                  "EditNodesDialog.FailedIssueProxyrMessage");
                System.out.println(new StringBuffer("Fail to issue ProxyNLM to the [").append(cnd.ncpServerContainer).
                                   append("] server.").toString());
                return;
            }
            // The context is the container minus the tree name and the separator after it;
            // "T/FS1.O" with tree "T" gives "FS1.O".
            cnd.ncpServerContext = cnd.ncpServerContainer.substring(installer.clusterTreeName.length()+1);
            System.out.println(cnd.ncpServerContext);
            cnVerification = new ClusterNodeVerification(installer);
            System.out.println("Start with Version verification");
            // A failed version check stops the add before any IP work.
            if (!cnVerification.getNCPserverVersion(cnd)) {
                promptErrorWithOK("EditNodesDialog.VersionOfNW",
                                  "EditNodesDialog.WrongVersionOfNW");
                return;
            }
            // A node with no IP entries cannot be added.
            if (cnd.ipInfoList.size()==0) {
                promptErrorWithOK("EditNodesDialog.NoIPOnThisServerTitle",
                                  "EditNodesDialog.NoIPOnThisServerMessage");
                return;
            }
            System.out.println("Start with IP verification");
            // A null or empty result is reported as a wrong IP subnet mask.
            String[] ipAddressesList = cnVerification.getIPAddressList(cnd);
            if (ipAddressesList != null && ipAddressesList.length != 0) {
                System.out.println("Done with IP verification");
            } else {
                promptErrorWithOK("EditNodesDialog.WrongIPSubnetMask",
                                  "EditNodesDialog.WrongIPSubnetMaskMessage");
                return;
            }
            String selectedAddress = null;
            int indexOfSelectedAddress = 0;

            // One address is taken directly at index 0; for more, the modal IPMenu blocks until OK
            // or Cancel, and Cancel returns null so nothing is added.
            if (ipAddressesList.length == 1) {
                selectedAddress = ipAddressesList[0];
            } else {
                IPMenu ipMenu = new IPMenu(this, getPanelManager().getCurrentFrame(),
                                           serverName, ipAddressesList);
                selectedAddress = ipMenu.getSelectedAddress();
                indexOfSelectedAddress = ipMenu.getSelectedIndexOfAddress();
                if (selectedAddress == null)
                    return;
            }
            System.out.println(new StringBuffer("clusterNodeList = ").append(Integer.toString(installer.clusterNodeList.size())).toString());
            if (!installer.clusterSubnetMaskFlag) {
                // The chosen position in ipAddressesList is used as an index into
                // cnVerification.ipInfoSelected, so the two must list addresses in the same order.
                installer.clusterSubnetMask = ((ClusterIPInfo) cnVerification.ipInfoSelected.elementAt(indexOfSelectedAddress)).subnetMask;
                installer.clusterIPSubnet = ((ClusterIPInfo) cnVerification.ipInfoSelected.elementAt(indexOfSelectedAddress)).ipAddress &
                                            installer.clusterSubnetMask;

                installer.clusterSubnetMaskFlag = true;

                System.out.println(new StringBuffer("clusterSubnetMask = ").
                                   append(Integer.toString(installer.clusterSubnetMask,16)).toString());
            }
            cnd.ipAddressSelected = ((ClusterIPInfo) cnVerification.ipInfoSelected.elementAt(indexOfSelectedAddress)).ipAddress;
            // MyPleaseWait.action reads NLSServerName and sets NLSCheck on this panel; a failure
            // to run the wait action ends the add.
            NLSServerName = cnd.ncpServerName;
            try {
                MyPleaseWait pleaseWait = new MyPleaseWait(this);
                pleaseWait.display(Installer.getMessage("EditNodesDialog.CheckingLicenseServices"));
            } catch (Exception ex) {
                System.out.println("Failed in please wait action.");
                return;
            }
            // A failed license check leaves the table and node list unchanged.
            if (!NLSCheck) { return;}

            Vector rowData = new Vector();
            rowData.addElement(cnd);
            rowData.addElement(selectedAddress);
            serversListTableModel.addRow(rowData);
            int r = serversListTableModel.getRowCount();
            // The row just appended is read back, so the node in the GUI is the one put into
            // installer.clusterNodeList.
            ClusterNode serverNdFromGUI = (ClusterNode) serversListTableModel.getValueAt(r-1,0);

            // installer.clusterNodeList has to be in sync with serversList (at least for adding)

            int where = -1;
            // indexOf matches by the ClusterNode's equals; a match only takes the new selected
            // address, otherwise the node is appended so list index and row index stay equal.
            if ((where=installer.clusterNodeList.indexOf(serverNdFromGUI)) != -1) {
                ClusterNode serverNdFromNodeList = (ClusterNode) installer.clusterNodeList.elementAt(where);
                if (serverNdFromNodeList.ipAddressSelected != serverNdFromGUI.ipAddressSelected) {
                    serverNdFromNodeList.ipAddressSelected = serverNdFromGUI.ipAddressSelected;
                }
            } else {
                installer.clusterNodeList.addElement(serverNdFromGUI);
            }
            serverNameTextField.setText("");
            // After a successful add the field is emptied and no row stays selected.
            serversListTable.clearSelection();
        } else if (source == removeButton) {
            int r = serversListTable.getSelectedRow();

            // The row must be in range of rowData; the same index is then removed from
            // installer.clusterNodeList, which is correct only while both keep the same order.
            if ((serversListTable.getSelectedRowCount()>0) && (r>=0) && (r<rowData.size())) {
                serversListTableModel.removeRow(r);
                serversListTable.clearSelection();
                installer.clusterNodeList.removeElementAt(r);
            }
            // With no rows left the subnet flag is cleared, so the next added node sets the
            // cluster mask again.
            if ((rowData.size()==0)) {
                installer.clusterSubnetMaskFlag = false;
            }
        } else if (source == browseButton) {
            JFrame frame = tk.getPanelManager().getCurrentFrame();
            // Browsing starts at the tree, or at tree/context when both are known; with no tree
            // name it starts at "".
            String startingPoint = "";
            if (installer.clusterTreeName != null && !(installer.clusterTreeName.equals(""))) {
                startingPoint = installer.clusterTreeName;
                if (installer.clusterContextName != null && !(installer.clusterContextName.equals(""))) {
                    startingPoint= new StringBuffer(startingPoint).append("/").append(installer.clusterContextName).toString();
                }
            }

            // The panel is passed as the Qualifier, and its qualify method decides which entries
            // count as containers.
            NDSLocation location = new NDSLocation(startingPoint,this);
            Browser container = new Browser(location, frame);
            container.browse();
            String newLocation = location.getPath();
            System.out.println(new StringBuffer("Browser path ").append(newLocation).toString());
            // A new path taken from a known starting point puts its server name in the field;
            // parseForServerName also stores the full path for the next add.
            if (!(startingPoint.equalsIgnoreCase(newLocation)) && !(startingPoint.equals(""))) {
                String containerName = parseForServerName(newLocation);
                serverNameTextField.setText(containerName);
            } else {
                serverNameFromBrowser = "";
            }
        }
    }

    public void valueChanged( ListSelectionEvent e ) {
        // Editing stops first so the shared read-only editor is not left open on a row that
        // changes.
        boolean deleteFlag = false;
        tableEditor.stopCellEditing();
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (!lsm.isSelectionEmpty()) {
            int r = lsm.getMinSelectionIndex();
            ClusterNode cnd = (ClusterNode)serversListTableModel.getValueAt(r,0);
            // Nodes marked isExisting cannot be removed; an empty selection leaves the button
            // enabled.
            deleteFlag = cnd.isExisting;
        }

        if (deleteFlag) {
            removeButton.setEnabled(false);
        } else {
            removeButton.setEnabled(true);
        }
    }

    //**************************Qualifier interface overrides ******************************************/


    /**
     *  Tests whether the named object is a container that may hold server objects.
     *  @param browsable Browsable
     *  @param name String
     *  @return boolean
     *  @exception InstallException
     */ public boolean qualify (Browsable browsable, String name)
        throws InstallException {
        // The "Internet" and "Local Files" entries are refused without asking for their type.
        if (!(name.equals("Internet")) &&
                !(name.equals("Local Files")) ) {
            String type = browsable.getType(name);
            System.out.println("Name in qualify is "+name+" and its type is "+type);
            // Only the listed container types qualify; any other type returns false.
            if (type.equals ("Namespace") ||
                    type.equals ("Tree") ||
                    type.equals ("Organization") ||
                    type.equals ("Organizational Unit") ||
                    type.equals ("Locality") ||
                    type.equals ("Country") ||
                    type.equals ("Server Container")) {
                return true;
            }
        }
        return false;
    }
    /**
     *  @param s String
     *  @return String
     */  public String getQualifierDescription (String s) {
        // The same description is returned whatever string is passed.
        return Installer.getMessage("EditNodesDialog.Qualify");
    }

    /**
     * Modal address chooser: the constructor blocks at setVisible(true) until OK or Cancel hides
     * the dialog, so the caller reads the result right after constructing it.
     */
    static class IPMenu extends JDialog implements ActionListener {
        EditNodesDialog owner;
        JList list;
        JButton okButton;
        JButton cancelButton;

        /**
         * Null after Cancel; selectedIndex keeps its last value then, so callers check the address
         * first.
         */
        String selectedAddress;
        int    selectedIndex;

        IPMenu(final EditNodesDialog owner, JFrame frame, String ServerName, String[] addressList) {
            super(frame, true);
            this.owner = owner;
            setTitle(Installer.getMessage("EditNodesDialog.IPMenuTitle"));
            Object[] names = new Object[1];
            names[0] = ServerName;
            String introduction = Installer.getMessage("EditNodesDialog.IPMenuMessage",names);

            JTextArea label = (JTextArea) new MultiLineLabel(introduction);
            label.setFont(owner.getFont());

            list = new JList(addressList);
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The first address is preselected, so OK with no click returns it.
            list.setSelectedIndex(0);
            // The renderer only changes the font to the owner's, keeping the default look
            // otherwise.
            list.setCellRenderer(new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList list,Object value,int index,
					      boolean isSelected, boolean cellHasFocus)
                {
                    Component dlcr = super.getListCellRendererComponent(list, value, index,
                                                                        isSelected, cellHasFocus);
                    dlcr.setFont(owner.getFont());
                    return dlcr;
                }
            });

            okButton = new JButton(Installer.getMessage("EditNodesDialog.IPMenuOK"));
            okButton.setFont(owner.getFont());
            okButton.addActionListener(this);
            cancelButton = new JButton(Installer.getMessage("EditNodesDialog.IPMenuCancel"));
            cancelButton.setFont(owner.getFont());
            cancelButton.addActionListener(this);

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
            mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            mainPanel.add(label);
            mainPanel.add(Box.createVerticalStrut(20));
            mainPanel.add(new JScrollPane(list));
            mainPanel.add(Box.createVerticalStrut(20));

            Box bottomPanel = new Box(BoxLayout.X_AXIS);
            bottomPanel.add(Box.createHorizontalGlue());
            bottomPanel.add(okButton);
            bottomPanel.add(Box.createHorizontalStrut(5));
            bottomPanel.add(cancelButton);
            bottomPanel.add(Box.createHorizontalGlue());
            mainPanel.add(bottomPanel);

            getContentPane().add(mainPanel);
            // A fixed 300 by 200 dialog is centered; on a 1024 by 768 screen it is placed at 362,
            // 284.
            setSize(300, 200);

            Dimension size, dialogSize;
            size = Toolkit.getDefaultToolkit().getScreenSize();
            dialogSize = this.getSize();
            this.setLocation((size.width - dialogSize.width)/2, (size.height - dialogSize.height)/2);
            setVisible(true);
        }

        public void actionPerformed(ActionEvent ev) {
            Object source = ev.getSource();
            if (source == okButton) {
                // With nothing selected the value is null and the index -1, which the caller
                // treats as cancel.
                selectedAddress = (String)list.getSelectedValue();
                selectedIndex= list.getSelectedIndex();
                setVisible(false);
            } else if (source == cancelButton) {
                selectedAddress = null;
                setVisible(false);
            }
        }

        public String getSelectedAddress() {
            return selectedAddress;
        }

        public int getSelectedIndexOfAddress() {
            return selectedIndex;
        }

        /**
         * Wraps a component in a panel with a centered FlowLayout.
         */
        Component addCenter(Component comp) {
            JComponent p = new JPanel();
            p.setLayout(new FlowLayout(FlowLayout.CENTER));
            p.add(comp);
            return p;
        }
    }
    /**
     * Runs the license check in a please-wait action and reports back through the owner's
     * NLSCheck.
     */
    static class MyPleaseWait extends PleaseWaitAction {
        private final EditNodesDialog owner;
        public void action() throws Exception {

            // The product data is opened on the server named by the owner's NLSServerName.
            NInPDB nlsProductDB = new NInPDB(owner.NLSServerName);
            int rcode = nlsProductDB.open();

            if ( rcode == 0) {
                // NLSCheck ends true only when the data opens, the "NLS" product is found and
                // version[0] is at least 0x35.
                rcode = nlsProductDB.getProductInfo("NLS");
                if (rcode == 0) {
                    byte version[] = null;
                    version = nlsProductDB.getProductVersion();
                    System.out.println(new StringBuffer("NLS Version: ").append(nlsProductDB.getStringProductVersion()).toString());
                    System.out.print(new StringBuffer(Integer.toHexString(version[0])).append(" ").toString());
                    System.out.print(new StringBuffer(Integer.toHexString(version[1])).append(" ").toString());
                    System.out.print(new StringBuffer(Integer.toHexString(version[2])).append(" ").toString());
                    System.out.print(new StringBuffer(Integer.toHexString(version[3])).append(" ").toString());
                    System.out.println(Integer.toHexString(version[4]));
                    if (version[0] < 0x35) {
                        owner.promptErrorWithOK("EditNodesDialog.WrongLicensePackTitle",
                                          "EditNodesDialog.WrongLicensePackMessage");
                        owner.NLSCheck = false;
                        // The product data is closed on every path that opened it, before
                        // returning.
                        nlsProductDB.close();
                        return;
                    }
                    owner.NLSCheck = true;
                    nlsProductDB.close();
                }
                else
                {
                    System.out.println(new StringBuffer("getProductInfo failed code = ").
                                       append(Integer.toHexString(rcode)).toString());
                    owner.promptErrorWithOK("EditNodesDialog.WrongLicensePackTitle",
                                      "EditNodesDialog.WrongLicensePackMessage");
                    owner.NLSCheck = false;
                    nlsProductDB.close();
                    return;
                }
            } else {
                // When opening fails there is nothing to close, so the action only reports and
                // clears NLSCheck.
                System.out.println("Error opening products.dat file");
                owner.promptErrorWithOK("EditNodesDialog.LicensePackTitle",
                                  "EditNodesDialog.LicensePackMessage");
                owner.NLSCheck = false;
                return;
            }
        }
        MyPleaseWait( EditNodesDialog owner ) {
            this.owner = owner;
        }
    }

    void promptErrorWithOK(String winTitle, String message) {
        // In a silent install no box is shown, and the caller still returns as if the user had
        // seen the error.
        if (tk.isSilentInstall())
            return;
        JFrame frame = tk.getPanelManager().getCurrentFrame();
        String strTitle = Installer.getMessage(winTitle);
        String strMessage = Installer.getMessage(message);

        MessageBox promptWindow = new MessageBox(frame, strTitle, strMessage,
                                                 3, 3);
    }

    /**
     * Unlike promptErrorWithOK this shows a box even in a silent install; it returns true only
     * when display returns MessageBox.YES, and the box is disposed first.
     */
    boolean promptWarningWithYesNo(String winTitle, String message) {
        JFrame frame = tk.getPanelManager().getCurrentFrame();
        String strTitle = Installer.getMessage(winTitle);
        String strMessage = Installer.getMessage(message);

        MessageBox promptWindow = new MessageBox(frame, strTitle, strMessage,
                                                 6, 0);
        int response = promptWindow.display();
        promptWindow.dispose();
        if (response == MessageBox.YES) return true;
        return false;
    }

    /**
     * Takes a browser path "tree/name.context" and returns the server part before the first
     * unescaped dot; as a side effect it stores tree plus uppercased server plus the rest of the
     * path in serverNameFromBrowser. For "T/fs1.O" it returns "fs1" and stores "T/FS1.O".
     */
    public String parseForServerName(String browserName) {
        if (browserName == null || browserName.equals("")) {
            return "";
        }
        String containerName = "", treeName = "";
        // Only the first two path parts are read: the first is the tree, the second holds server
        // and context.
        StringTokenizer tokenizer= new StringTokenizer(browserName, "/",false);
        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            containerName = tokenizer.nextToken();
            if (i == 0) {
                treeName = containerName;
                System.out.println(new StringBuffer("Tree name from browser ").append(treeName).toString());
            }
            if (i == 1) {
                System.out.println(new StringBuffer("Server name and context from browser ").append(containerName).toString());
                break;
            }
            i++;
        }

        int index = containerName.indexOf(".");
        if (index != -1) {
            // skip dots escaped with a backslash
            while (containerName.substring(index-1, index).equals("\\")) {
                System.out.println(containerName.substring(index-1, index));
                int next = containerName.substring(index+1).indexOf(".");
                if (next == -1) {
                    index = containerName.length();
                    break;
                }
                index = index + next + 1;
            }
            containerName = containerName.substring(0,index);
        }
        // The length covers tree, slash and server part, so only the server part is uppercased and
        // the rest of the path is copied unchanged.
        int length = treeName.length() + containerName.length() + 1;
        serverNameFromBrowser = new StringBuffer(treeName).append("/").append(containerName.toUpperCase()).
                                append(length <= browserName.length() ? browserName.substring(length) : "").toString();
        System.out.println(new StringBuffer("Full server name from browser ").append(serverNameFromBrowser).toString());
        return containerName;
    }

    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError with the same message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The header instance skips the row lookup, since a header row is not a model row.
     */
    static class MyCellRenderer extends DefaultTableCellRenderer {
        private final EditNodesDialog owner;
        boolean isHeader = false;
        Border headerBorder = BorderFactory.createRaisedBevelBorder();
        boolean isSelected = false;

        MyCellRenderer( EditNodesDialog owner, boolean isHeader ) {
            this.owner = owner;
            this.isHeader = isHeader;
        }


        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {

            this.isSelected = isSelected;
            Component cellComp = super.getTableCellRendererComponent(table, value, isSelected,
                                 hasFocus, row, column);
            // DefaultTableCellRenderer returns itself, so the color calls below change the
            // returned component.
            cellComp.setFont(owner.getFont());

            boolean isExisting = false;

            if (!isHeader) {
                isExisting = ((ClusterNode)owner.serversListTableModel.getValueAt(row,0)).isExisting;
            }

            // Existing nodes use inactive text colors; selected rows use the active caption
            // background, other rows the panel background.
            if ( isSelected ) {
                if (isExisting) {
                    setForeground( SystemColor.inactiveCaptionText );
                } else {
                    setForeground( SystemColor.activeCaptionText );
                }
                setBackground( SystemColor.activeCaption );
            } else {
                if (isExisting) {
                    setForeground( SystemColor.textInactiveText );
                } else {
                    setForeground( SystemColor.controlText );
                }
                setBackground( owner.getBackground() );
            }

            if (isHeader) {
                ((JComponent)cellComp).setBorder( headerBorder );
            }
            return cellComp;
        }

    }

    /**
     * Shows the value's text in the read-only field but gives back the original object, so a
     * finished edit writes the same ClusterNode or address string back; column 0 must stay a
     * ClusterNode because other code casts it.
     */
    class MyCellEditor extends DefaultCellEditor{
        JTextField editComponent;
        Object cellValue;

        public MyCellEditor(JTextField editComponent) {
            super(editComponent);
            this.editComponent = editComponent;
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected,
                int row, int column) {
            cellValue = value;
            editComponent.setText(value.toString());
            return editComponent;
        }

        public Object getCellEditorValue() {
            return cellValue;
        }
    }
}
