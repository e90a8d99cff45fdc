/*
 * Builds an AWT property page that shows and edits one network adapter object from the directory:
 * its name, description, bound protocol list, applied policy list and availability state. The
 * constructor places the widgets at fixed pixel positions and registers the page as their
 * listener. initControls then reads the first selected directory entry, wraps its details in a
 * CIM_NetworkAdapter and fills the widgets from it. Key, item and button events mark the shared
 * PropertyBook as modified for the owning snapin. saveData later copies the widget contents back
 * into the wrapper and writes them with Update.
 */
package com.novell.densnap;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.den.CIM_LogicalDevice;
import com.novell.den.CIM_LogicalElement;
import com.novell.den.CIM_NetworkAdapter;
import com.novell.den.DENObject;

import java.awt.Choice;
import java.awt.Color;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class CIM_NetworkAdapterPropertiesPage extends Panel implements KeyListener,
                                                        ActionListener, ItemListener {
    /**
     * book and parent are passed together to every setModified call, so the property book knows
     * which page changed. shell shows the error message boxes and supplies the parent frame for
     * the selector dialogs.
     */
    PropertyBook book;
    PageSnapin      parent;
    Shell           shell;
    /**
     * Stays null when initControls returns early or the wrapper constructor throws. In that case
     * saveData returns false without writing anything.
     */
    CIM_NetworkAdapter networkAdapterObject;

    JLabel jLabel1 = new JLabel();
    JTextField adapterName = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField description = new JTextField();
    JLabel jLabel3 = new JLabel();
    List protocols = new List(0);
    JButton protocolAdd = new JButton();
    JButton protocolDelete = new JButton();
    JLabel jLabel4 = new JLabel();
    List policies = new List(0);
    JButton policyAdd = new JButton();
    JButton policyDelete = new JButton();
    JLabel jLabel5 = new JLabel();
    Choice availability = new Choice();

    /**
     * With a null layout manager, each widget's position and size come only from its setBounds
     * rectangle.
     */
    CIM_NetworkAdapterPropertiesPage(InitSnapinInfo initSnapinInfo, PageSnapin parent, PropertyBook book) {
        this.setLayout(null);
        this.setSize(504, 433);
        jLabel1.setText("Adapter Name:");
        jLabel1.setBounds(new Rectangle(12, 12, 144, 12));
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel1.setForeground(new Color(-10066279));
        jLabel1.setBackground(new Color(-3355444));
        this.add(jLabel1, null);
        adapterName.setBounds(new Rectangle(180, 12, 168, 24));
        adapterName.setFont(new java.awt.Font("SansSerif", 0, 12));
        adapterName.setForeground(new Color(0));
        adapterName.setBackground(new Color(16777215));
        this.add(adapterName, null);
        jLabel2.setText("Description:");
        jLabel2.setBounds(new Rectangle(12, 48, 156, 12));
        jLabel2.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel2.setForeground(new Color(-10066279));
        jLabel2.setBackground(new Color(-3355444));
        this.add(jLabel2, null);
        description.setBounds(new Rectangle(180, 48, 168, 24));
        description.setFont(new java.awt.Font("SansSerif", 0, 12));
        description.setForeground(new Color(0));
        description.setBackground(new Color(16777215));
        this.add(description, null);
        jLabel3.setText("Bound Protocols:");
        jLabel3.setBounds(new Rectangle(12, 84, 156, 12));
        jLabel3.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel3.setForeground(new Color(-10066279));
        jLabel3.setBackground(new Color(-3355444));
        this.add(jLabel3, null);
        this.add(protocols, null);
        protocols.setBounds(new Rectangle(180, 84, 168, 84));
        protocolAdd.setText("Add");
        protocolAdd.setActionCommand("ProtocolAdd");
        protocolAdd.setBounds(new Rectangle(360, 84, 72, 24));
        protocolAdd.setFont(new java.awt.Font("Dialog", 1, 12));
        protocolAdd.setForeground(new Color(0));
        protocolAdd.setBackground(new Color(-3355444));
        this.add(protocolAdd, null);
        protocolDelete.setText("Delete");
        protocolDelete.setActionCommand("ProtocolDelete");
        protocolDelete.setBounds(new Rectangle(360, 120, 72, 24));
        protocolDelete.setFont(new java.awt.Font("Dialog", 1, 12));
        protocolDelete.setForeground(new Color(0));
        protocolDelete.setBackground(new Color(-3355444));
        this.add(protocolDelete, null);
        jLabel4.setText("Applied Policies:");
        jLabel4.setBounds(new Rectangle(12, 180, 156, 12));
        jLabel4.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel4.setForeground(new Color(-10066279));
        jLabel4.setBackground(new Color(-3355444));
        this.add(jLabel4, null);
        this.add(policies, null);
        policies.setBounds(new Rectangle(180, 180, 168, 84));
        policyAdd.setText("Add");
        policyAdd.setActionCommand("PolicyAdd");
        policyAdd.setBounds(new Rectangle(360, 180, 72, 24));
        policyAdd.setFont(new java.awt.Font("Dialog", 1, 12));
        policyAdd.setForeground(new Color(0));
        policyAdd.setBackground(new Color(-3355444));
        this.add(policyAdd, null);
        policyDelete.setText("Delete");
        policyDelete.setActionCommand("PolicyDelete");
        policyDelete.setBounds(new Rectangle(360, 216, 72, 24));
        policyDelete.setFont(new java.awt.Font("Dialog", 1, 12));
        policyDelete.setForeground(new Color(0));
        policyDelete.setBackground(new Color(-3355444));
        this.add(policyDelete, null);
        jLabel5.setText("Availability:");
        jLabel5.setBounds(new Rectangle(12, 276, 156, 12));
        jLabel5.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel5.setForeground(new Color(-10066279));
        jLabel5.setBackground(new Color(-3355444));
        this.add(jLabel5, null);
        this.add(availability, null);
        availability.setBounds(new Rectangle(180, 264, 168, 48));
        // The key listeners on the two text fields and the item listener on the choice only flag
        // the page as modified. keyPressed and itemStateChanged detach them after the first
        // change, and saveData attaches them again.
        description.addKeyListener(this);
        adapterName.addKeyListener(this);
        availability.addItemListener(this);
        policyDelete.addActionListener(this);
        policyAdd.addActionListener(this);
        protocolDelete.addActionListener(this);
        protocolAdd.addActionListener(this);

        this.book = book;
        this.parent = parent;

        // shell must be set before initControls, because its catch blocks report failures through
        // it.
        shell = initSnapinInfo.getShell();
        initControls(initSnapinInfo);
    }

    /**
     * Reads the directory object behind the page and fills every widget. The outer try covers
     * reaching the object through the snapin context and namespace. The inner try covers building
     * the wrapper and reading its attributes, so each kind of failure gets its own message box. A
     * null context or null collection returns without any message and leaves all widgets empty.
     */
    private void initControls(InitSnapinInfo initSnapinInfo) {
        PageSnapinContext       snapinContext = null;
        ObjectEntryCollection   objectEntries;
        ObjectEntry             objectEntry = null;
        NSObject                nsObject = null;

        try {
            snapinContext = (PageSnapinContext)initSnapinInfo.getSnapinContext();

            if (snapinContext != null) {
                objectEntries = snapinContext.getObjectCollection();
            }
            else return;

            if (objectEntries != null) {
                // Only the first entry of the collection is shown; any others are ignored.
                objectEntry = objectEntries.getFirstElement();
            }
            else return;

            // The namespace is cast to NDSNamespace, so an entry from another namespace fails the
            // cast and lands in the outer catch.
            NDSNamespace nsAccess = (NDSNamespace) objectEntry.getNamespace();
            nsObject = nsAccess.getDetails(objectEntry);

            try {
                networkAdapterObject = new CIM_NetworkAdapter(nsObject);
                adapterName.setText(((CIM_LogicalElement) networkAdapterObject).getName());
                description.setText(((CIM_LogicalElement) networkAdapterObject).getDescription());

                Vector protocolList = networkAdapterObject.getProtocols();

                for (int i = 0; i < protocolList.size(); i++) {
                    protocols.add((String)(protocolList.elementAt(i)));
                }

                // The strings have already been copied into the AWT list, so clearing the returned
                // vector does not change what is shown.
                protocolList.removeAllElements();

                Vector policyList = networkAdapterObject.getPolicyList();

                for (int i = 0; i < policyList.size(); i++) {
                    policies.add((String)(policyList.elementAt(i)));
                }

                policyList.removeAllElements();

                // The four entries are added in this order because the select indices below and
                // the index arithmetic in saveData depend on it.
                availability.addItem("Device is Unavailable");
                availability.addItem("Device is Running");
                availability.addItem("Warning on Device");
                availability.addItem("Device in Test State");

                // Maps the stored code onto a choice index: "0" selects 0, "1" to "3" select 1,
                // "4" selects 2 and "5" selects 3. Any other string leaves the selection on the
                // first item, which an AWT Choice selects automatically when its first item is
                // added.
                String availabilityStr = ((CIM_LogicalDevice) networkAdapterObject).getAvailability();

                if (availabilityStr.compareTo("0") == 0) {
                    availability.select(0);
                }
                else
                if ((availabilityStr.compareTo("1") == 0) |
                    (availabilityStr.compareTo("2") == 0) |
                    (availabilityStr.compareTo("3") == 0))
                {
                    availability.select(1);
                }
                else
                if (availabilityStr.compareTo("4") == 0) {
                    availability.select(2);
                }
                else
                if (availabilityStr.compareTo("5") == 0) {
                    availability.select(3);
                }
            }
            catch (Exception e) {
                shell.launchMsgBox("Error", "Error instantiating object: "
                                            + e.toString(), 1);
            }
        }
        catch (Exception e) {
            shell.launchMsgBox("Error", "Snapin Error: " 
                                        + e.toString(), 1);
        }
    }    

    /**
     * Copies every widget back into the wrapper, writes it with Update, then clears the modified
     * flag. It returns false only when no adapter object was loaded. Any exception from the
     * wrapper's setters or from Update is not caught here.
     */
    public boolean saveData() {
        if (networkAdapterObject == null)
            return false;
        ((CIM_LogicalElement) networkAdapterObject).setName(adapterName.getText());
        ((CIM_LogicalElement) networkAdapterObject).setDescription(description.getText());
        // One vector carries the protocol list and then the policy list. Clearing it after
        // setProtocols makes the policy loop start from empty.
        Vector protocolsList = new Vector(0);

        for (int i = 0; i < protocols.getItemCount(); i++) {
            protocolsList.addElement(protocols.getItem(i));
        }

        networkAdapterObject.setProtocols(protocolsList);
        protocolsList.removeAllElements();

        for (int i = 0; i < policies.getItemCount(); i++) {
            protocolsList.addElement(policies.getItem(i));
        }

        networkAdapterObject.setPolicyList(protocolsList);
        protocolsList.removeAllElements();

        int sel = availability.getSelectedIndex();

        String setValue = new String("");

        // Choice indices 1..3 map to availability codes 3..5
        if (sel != 0) {
            sel += 2;
        }

        // Appending the int converts it to decimal text. For example, choice index 2 becomes 4 and
        // is stored as "4", while index 0 stays "0".
        setValue += sel;

        ((CIM_LogicalDevice) networkAdapterObject).setAvailability(setValue);
        // Update runs only after every setter, so all edited values are already in the wrapper
        // when it is called.
        networkAdapterObject.Update();

        book.setModified(false, parent);

        // Each listener is removed before it is added again, so a listener that was never detached
        // is not registered twice. After saving, the next edit marks the page modified again.
        description.removeKeyListener(this);
        description.addKeyListener(this);
        adapterName.removeKeyListener(this);
        adapterName.addKeyListener(this);
        availability.removeItemListener(this);
        availability.addItemListener(this);

        return true;
    }
    
    /**
     * Removes the highlighted protocol. With nothing selected, getSelectedIndex returns -1 and the
     * method does nothing, leaving the modified flag unchanged.
     */
    private void deleteProtocol() {
        int index = protocols.getSelectedIndex();
        if (index < 0) return;
        protocols.delItem(index);
        book.setModified(true, parent);
    }

    /**
     * Opens an entry selector rooted at the container of the adapter's master directory object and
     * appends the chosen entry's unrooted name to the protocol list. A null selection returns
     * without any change, and any exception is shown in a message box.
     */
    private void addProtocol() {
        ObjectEntry         entries[];
        NSObject            nsObject = null;
        ObjectEntry         objectEntry = null;
        ObjectEntry         parentEntry = null;

       //  Back out through DEN and view the master object
        nsObject = ((DENObject) networkAdapterObject).getMasterObject();

        try {
            objectEntry = nsObject.getObjectEntry();
            entries = new ObjectEntry[1];
            parentEntry = objectEntry.getParent();

            ObjectEntrySelector entrySelector = new ObjectEntrySelector(shell.getShellFrame(),
                                                                        parentEntry);
            entrySelector.show();

            entries = entrySelector.getSelectedObjectEntries();

            if (entries == null) return;

            // Only entries[0] is used, so choosing several entries adds just the first. The name
            // is produced by the namespace of the master object's type.
            String protocolName = ((NDSNamespace) nsObject.getObjectEntry().getObjectType().getNamespace()).getUnrootedName(entries[0]);
            protocols.add(protocolName);
            book.setModified(true, parent);
        }
        catch (Exception e) {
            shell.launchMsgBox("Error", e.toString(), 1);
            return;
        }
    }

    /**
     * Same rule as deleteProtocol: with no selection, neither the list nor the modified flag
     * changes.
     */
    private void deletePolicy() {
        int index = policies.getSelectedIndex();
        if (index < 0) return;
        policies.delItem(index);
        book.setModified(true, parent);
    }

    /**
     * Same flow as addProtocol, but the chosen entry's unrooted name is appended to the policy
     * list.
     */
    private void addPolicy() {
        ObjectEntry         entries[];
        NSObject            nsObject = null;
        ObjectEntry         objectEntry = null;
        ObjectEntry         parentEntry = null;

       //  Back out through DEN and view the master object
        nsObject = ((DENObject) networkAdapterObject).getMasterObject();

        try {
            objectEntry = nsObject.getObjectEntry();
            entries = new ObjectEntry[1];
            parentEntry = objectEntry.getParent();

            ObjectEntrySelector entrySelector = new ObjectEntrySelector(shell.getShellFrame(), 
                                                                        parentEntry);
            entrySelector.show();

            entries = entrySelector.getSelectedObjectEntries();

            if (entries == null) return;
            
            String policyName = ((NDSNamespace) nsObject.getObjectEntry().getObjectType().getNamespace()).getUnrootedName(entries[0]);
            policies.add(policyName);
            book.setModified(true, parent);
        }
        catch (Exception e) {
            shell.launchMsgBox("Error", e.toString(), 1);
            return;
        }
    }

    /**
     * Dispatches on the action commands set in the constructor; any other command is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().compareTo("ProtocolDelete") == 0) {
            deleteProtocol();
        }
        else
        if (e.getActionCommand().compareTo("ProtocolAdd") == 0) {
            addProtocol();
        }
        else
        if (e.getActionCommand().compareTo("PolicyDelete") == 0) {
            deletePolicy();
        }
        else
        if (e.getActionCommand().compareTo("PolicyAdd") == 0) {
            addPolicy();
        }
    }

    /**
     * Detaches itself after the first availability change, so later selections do not repeat the
     * setModified call. saveData attaches it again.
     */
    public void itemStateChanged(ItemEvent e) {
        availability.removeItemListener(this);
        book.setModified(true, parent);
    }

    /**
     * The first key press in either text field marks the page modified and detaches the listeners
     * from both fields. Typing afterwards, in either field, does not notify again until saveData
     * reattaches them.
     */
    public void keyPressed(KeyEvent e) {
        book.setModified(true, parent);
        description.removeKeyListener(this);
        adapterName.removeKeyListener(this);
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

}
