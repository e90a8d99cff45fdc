/*
 * A creator panel for a directory map object: it collects a volume name and a path, checks that
 * the volume exists, and builds the Path and Host Server attributes for the new object. initSnapin
 * must run first, because it captures the shell frame, the selected entry, its NDS namespace and
 * the tree prefix that later calls use. layoutControls must build the fields before getAttributes,
 * canCreate or any event handler reads them. Key releases and the browse button keep the OK button
 * enabled only while the volume field holds text, and Enter or Escape in either field creates or
 * cancels.
 */
package com.novell.admin.ndssnapins.classes.directorymap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.PathFacade;
import com.novell.admin.snapins.creator.CreatorSnapinPanel;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NLabelLayout;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public final class DirectoryMapCreatorSnapinPanel extends CreatorSnapinPanel implements ActionListener, KeyListener {
    private final String snapinName = directorymap.getString("SNAPIN_NAME");

    private final String snapinDescription = directorymap.getString("SNAPIN_DESC");

    private JFrame parentFrame;

    private final static int COMPONENT_CREATION_EXCEPTION = 1;

    private final static int NAMESPACE_EXCEPTION = 2;

    private final static int INCOMPATIBLE_COMPONENT = 3;

    private final static int MAP_FAILED_EXCEPTION = 4;

    private final static String DIR_MAP = "Directory Map";

    private NSizedTextField volumeTF;

    private NTextField pathTF;

    private JButton pathButton;

    /**
     * Created on the first successful getAttributes call and reused afterwards, so repeated calls
     * refill one attribute instead of allocating new ones.
     */
    private NDSObjectAttribute pathAttrib;

    private PathFacade pathFacade;

    private NDSNamespace ndsns;

    private ObjectEntry parentOE;

    /**
     * The part of the selected entry's full name before its first slash; it prefixes the volume
     * name when the volume's details are looked up.
     */
    private String treeName;

    public boolean initSnapin(InitSnapinInfo initSnapinInfo) {
        parentFrame = initSnapinInfo.getShell().getShellFrame();
        parentOE = initSnapinInfo.getShell().getCurrentSelections().getFirstElement();

        ndsns = (NDSNamespace) parentOE.getObjectType().getNamespace();
        treeName = parentOE.getFullName();
        // The full name must contain a slash; for example "TREE/Org/Unit" leaves "TREE".
        treeName = treeName.substring(0, treeName.indexOf("/"));
        // OK stays disabled until the volume field gets text, either typed or chosen with the
        // browse button.
        this.setOKButtonEnabled(false);
        return true;
    }

    public void shutdownSnapin() {
    }

    public String getSnapinName() {
        return snapinName;
    }

    public String getSnapinDescription() {
        return snapinDescription;
    }

    /**
     * These names match the two attributes that getAttributes returns, in the same order.
     */
    public String[] getHandledAttributeNames() {
        String[] strings = { "Path", "Host Server" };
        return strings;
    }

    public ObjectAttribute[] getAttributes() {
        // The first call looks up the Path definition through the selected entry; later calls
        // clear the old components so the attribute holds only the current value.
        if (pathAttrib == null) {
            NDSAttributeDefinition def = null;
            try {
                def = (NDSAttributeDefinition) ((AdminNamespace) ndsns).getAttributeDefinition(parentOE, "Path");
            } catch (NamespaceException e) {
                // Any lookup failure returns null instead of a partial attribute array.
                return null;
            } catch (SPIException e) {
                return null;
            }
            pathAttrib = new NDSObjectAttribute(def);
        } else {
            pathAttrib.removeAllComponents();
        }
        // An empty path becomes the platform separator, and it is also written back into the field
        // the user sees.
        if (pathTF.getText().length() == 0)
            pathTF.setText(File.separator);
        try {
            // Construct the model and add it to the map object attribute
            Vector params = new Vector();
            // The vector's order is a zero Long, then the volume text, then the path text; the
            // path syntax builds its value component from these.
            params.addElement(new Long(0));
            params.addElement(volumeTF.getText());
            params.addElement(pathTF.getText());

            ValueList vList = (ValueList) ((Syntax) NDSSyntax.SYN_PATH).createValueComponent(params);
            pathAttrib.addComponent(vList);
            vList = null;
        } catch (ComponentCreationException ce) {
            return null;
        } catch (NamespaceException ce) {
            return null;
        }

        NSObject nso = null;
        try {
            // Get the host server
            ObjectEntry oe = ((AdminNamespace) ndsns).getObjectEntry(treeName + "/" + volumeTF.getText());
            nso = ((AdminNamespace) ndsns).getDetails(oe);
        } catch (SPIException spie) {
            return null;
        }
        // Host Server is taken from the chosen volume's own details and returned unchanged next to
        // the new Path.
        ObjectAttribute hostServer = nso.getAttribute("Host Server");
        return new ObjectAttribute[] { pathAttrib, hostServer };
    }

    public void onNameSet(String name) {
    }

    /**
     * A non-empty volume passes only if it resolves to an object of type "Volume". A failed lookup
     * counts as not a volume, shows an error and returns focus to the volume field. Empty volume
     * and path together pass, but a path without a volume is refused.
     */
    public boolean canCreate() {
        boolean isVolume = false;
        if (volumeTF.getText().length() != 0) {
            try {
                // This lookup resolves the name from the selected entry's root, while
                // getAttributes builds it from the tree prefix.
                ObjectEntry oe = ((AdminNamespace) ndsns).getObjectEntry(parentOE.getRoot(), volumeTF.getText());
                if (oe.getObjectType().getName().equals("Volume"))
                    isVolume = true;
            } catch (SPIException e) {
                isVolume = false;
            }
            if (isVolume) {
                return true;
            } else {
                NMsgBox msgBox = new NMsgBox(parentFrame, directorymap.getString("ERROR"), directorymap.getString("INVALID_VOLUME"), 3);
                msgBox.setVisible(true);
                volumeTF.requestFocus();
                return false;
            }
        } else {
            // A path without a volume is rejected
            if (pathTF.getText().length() != 0) {
                NMsgBox msgBox = new NMsgBox(parentFrame, directorymap.getString("ERROR"), directorymap.getString("INVALID_VOLUME_EMPTY"), 3);
                msgBox.setVisible(true);
                volumeTF.requestFocus();
                return false;
            }
            // No op
            return true;
        }
    }

    public void layoutControls() {
        volumeTF = new NSizedTextField(256);
        pathTF = new NTextField();
        volumeTF.addKeyListener(this);
        pathTF.addKeyListener(this);
        // The browse button keeps a fixed 20 by 20 size for both its minimum and preferred size,
        // so the layout cannot stretch it.
        pathButton = new JButton(uicommon.getImageIcon("Browser.gif")) {
            public Dimension getMinimumSize() {
                return new Dimension(20, 20);
            }

            public Dimension getPreferredSize() {
                return new Dimension(20, 20);
            }
        };
        JPanel formPanel = new JPanel(new BorderLayout(8, 8));
        // Labels and fields are added in pairs, each label followed by the field it names.
        JPanel leftPanel = new JPanel(new NLabelLayout(NLabelLayout.LEFT, 5, 18));
        JLabel volumeTag = new JLabel();
        leftPanel.add(volumeTag);
        leftPanel.add(volumeTF);
        Loc.setText(volumeTag, volumeTF, directorymap.getString("VOLUME"));
        JLabel pathTag = new JLabel();
        leftPanel.add(pathTag);
        leftPanel.add(pathTF);
        Loc.setText(pathTag, pathTF, directorymap.getString("PATH"));

        JPanel rightPanel = new JPanel(new NVerticalFlowLayout(false, 12));
        // Empty canvases above and below the button take up space in the vertical flow around it.
        rightPanel.add(new Canvas(), BorderLayout.CENTER);
        rightPanel.add(pathButton, BorderLayout.CENTER);
        rightPanel.add(new Canvas(), BorderLayout.CENTER);
        formPanel.add(rightPanel, BorderLayout.EAST);
        formPanel.add(leftPanel, BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, formPanel);
        pathButton.addActionListener(this);
        volumeTF.setName("Volume");
        pathTF.setName("Path");
        pathButton.setName("PathButton");
    }

    public void onPostCreate(ObjectEntry objectEntry) {
    }

    /**
     * Only the browse button registers this listener. Its source fills the accepted type list with
     * the single entry "Volume", which limits the selector to volumes.
     */
    public void actionPerformed(ActionEvent objAction) {
        Object objSource = objAction.getSource();
        String[] accepts = null;

        if (objSource == pathButton) {
            accepts = new String[1];
            accepts[0] = "Volume";
        }
        ObjectEntrySelector objSelector = null;
        ObjectEntry tempObjectEntry = parentOE;
        // Browse from the containing object when the selection is not a container
        if (!parentOE.getObjectType().isContainer())
            tempObjectEntry = tempObjectEntry.getParent();

        objSelector = new ObjectEntrySelector(parentFrame);
        objSelector.setSelectionMode(0);
        ObjectType[] currentTypes = new ObjectType[accepts.length];

        NamespaceSnapin ns = tempObjectEntry.getObjectType().getNamespace();
        for (int i = 0; i < currentTypes.length; i++) {
            // Each accepted type name becomes an ObjectType in the namespace of the browse
            // context, and the result is passed to the selector's filter.
            currentTypes[i] = new ObjectType(accepts[i], ns, false);
        }
        objSelector.setFilter("", currentTypes);
        objSelector.setContext(tempObjectEntry);
        objSelector.show();
        ObjectEntry[] selectedEntries = objSelector.getSelectedObjectEntries();
        // if there are no selected entry return otherwise proceed and set the path and volume fields
        if (selectedEntries == null) {
            return;
        }

        if (objSource == pathButton) {
            if (selectedEntries.length > 0) {
                // The first selected entry's unrooted name goes into the volume field, the path
                // resets to the volume root, and both fields are marked modified.
                volumeTF.setText(ndsns.getUnrootedName(selectedEntries[0]));
                volumeTF.setModified(true);
                pathTF.setText(File.separator);
                pathTF.setModified(true);
            }

            // A selection that leaves the volume empty disables OK again.
            if (volumeTF.getText().length() > 0) {
                this.setOKButtonEnabled(true);
            } else
                this.setOKButtonEnabled(false);
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * OK is enabled only while the volume field has text; the path field has no effect on it.
     */
    public void keyReleased(KeyEvent e) {
        if (volumeTF.getText().length() > 0) {
            this.setOKButtonEnabled(true);
        } else
            this.setOKButtonEnabled(false);
    }

    /**
     * Enter runs the base panel's create and Escape runs its cancel, whichever of the two fields
     * has focus.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == (KeyEvent.VK_ENTER)) {
            this.create();
        } else if (e.getKeyCode() == (KeyEvent.VK_ESCAPE)) {
            this.cancel();
        }
    }
}
