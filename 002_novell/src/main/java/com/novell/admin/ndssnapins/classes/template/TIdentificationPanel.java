/*
 * A property page that shows and edits seven directory attributes of one object: other names (CN),
 * title, location (L), department (OU), telephone, fax number and description. The code needs
 * checkRights to run before layoutControls, because layoutControls indexes the rights array that
 * checkRights fills. layoutControls builds the widgets and makes a field read-only where its
 * attribute cannot be modified. readData then fills the widgets from whichever attributes exist,
 * and saveData writes back each changed widget, either creating the attribute or modifying it. The
 * first edit marks the property book as modified and detaches the change listeners, and a
 * successful save attaches them again.
 */
package com.novell.admin.ndssnapins.classes.template;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NSizedMved;
import com.novell.application.console.widgets.NSizedTextArea;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.events.MvedEvent;
import com.novell.application.console.widgets.events.MvedListener;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class TIdentificationPanel extends AdminPage implements FocusListener, KeyListener, MvedListener {

    /**
     * Attribute names as the directory knows them. Their order in getHandledAttributeNames fixes
     * the index of each entry in rights.
     */
    private static final String CN = "CN";
    private static final String TITLE = "Title";
    private static final String L = "L";
    private static final String OU = "OU";
    private static final String TELEPHONE_NUMBER = "Telephone Number";
    private static final String FAX_NUMBER = "Facsimile Telephone Number";
    private static final String DESCRIPTION = "Description";

    /**
     * One entry per handled attribute, in the order of getHandledAttributeNames: index 0 is CN and
     * index 6 is Description.
     */
    private Rights[] rights;

    // The widgets
    private NSizedMved otherNameMved;
    private NSizedMved titleMved;
    private NSizedMved locationMved;
    private NSizedMved departmentMved;
    private NMved telephoneMved;
    private NMved faxNumberMved;
    private NSizedTextArea descriptionTA;

    /**
     * These sizes are static, so every instance shares them and the last call to layoutControls
     * sets them. The anonymous panels read them each time their size is asked for, not when they
     * are created.
     */
    public static int RIGHT_PANEL_WIDTH;
    public static int RIGHT_PANEL_HEIGHT;
    public static int DESCRIPTION_HEIGHT;

    // The attributes
    private NDSObjectAttribute otherNameAttrib;
    private NDSObjectAttribute titleAttrib;
    private NDSObjectAttribute locationAttrib;
    private NDSObjectAttribute departmentAttrib;
    private NDSObjectAttribute telephoneAttrib;
    private NDSObjectAttribute faxNumberAttrib;
    private NDSObjectAttribute descriptionAttrib;

    /**
     * Makes sure the focus request in paint happens on the first paint only.
     */
    private boolean paintCalled = false;

    public TIdentificationPanel(InitSnapinInfo initInfo, AdminPageSnapin pageSpi, NSObject nsobj) {
        super(initInfo, pageSpi, nsobj);
        this.setLayout(new BorderLayout());
    }

    /**
     * Sets the active state of the panel and gives the focus to the other name field
     */
    @Override
    public void setActive(boolean state) {
        // otherNameMved is created in layoutControls, so this method relies on the controls having
        // been laid out already.
        super.setActive(state);
        otherNameMved.requestFocus();
    }

    @Override
    public void paint(Graphics g) {
        // Later repaints leave the focus where the user put it.
        if (!paintCalled) {
            paintCalled = true;
            otherNameMved.requestFocus();
        }
        super.paint(g);
    }

    /**
     * Called if one of our components gets the focus
     */
    public void focusGained(FocusEvent e) {
        // Do nothing
    }

    /**
     * Called when one of our components loses the focus. If the source was the description textarea then scrolls the text area back to the top
     */
    public void focusLost(FocusEvent e) {
        // Setting the caret to 0 scrolls the viewport that holds the text area back to the first
        // line.
        if (e.getSource() == descriptionTA) {
            descriptionTA.setCaretPosition(0);
        }
    }

    /**
     * Each attribute handle is null when readData found no such attribute on the object, so only
     * handles that were found are detached.
     */
    @Override
    public void shutdownSnapin() {
        // Remove listeners
        if (otherNameAttrib != null) {
            otherNameAttrib.removePropertyChangeListener(this);
        }
        if (titleAttrib != null) {
            titleAttrib.removePropertyChangeListener(this);
        }
        if (locationAttrib != null) {
            locationAttrib.removePropertyChangeListener(this);
        }
        if (departmentAttrib != null) {
            departmentAttrib.removePropertyChangeListener(this);
        }
        if (telephoneAttrib != null) {
            telephoneAttrib.removePropertyChangeListener(this);
        }
        if (faxNumberAttrib != null) {
            faxNumberAttrib.removePropertyChangeListener(this);
        }
        if (descriptionAttrib != null) {
            descriptionAttrib.removePropertyChangeListener(this);
        }
        super.shutdownSnapin();
    }

    @Override
    public String[] getHandledAttributeNames() {
        // The order must match the rights indices used in layoutControls; reordering this array
        // would give widgets the wrong access state.
        String[] retVal = { CN, TITLE, L, OU, TELEPHONE_NUMBER, FAX_NUMBER, DESCRIPTION };
        return retVal;
    }

    @Override
    protected void checkRights() throws SPIException {
        ObjectEntry oe = super.nsObj.getObjectEntry();
        NDSNamespace ns = (NDSNamespace) oe.getObjectType().getNamespace();
        String[] attribNames = getHandledAttributeNames();
        // Gets the effective rights of the currently authenticated identity on each named
        // attribute, one result per name in the same order.
        rights = ns.getPropertyEffectiveRights(oe, ns.getAuthenticatedIdentity(oe), attribNames);
    }

    @Override
    protected void layoutControls() {
        // Create the widgets
        otherNameMved = new NSizedMved(64);
        titleMved = new NSizedMved(64);
        locationMved = new NSizedMved(128);
        departmentMved = new NSizedMved(64);
        telephoneMved = new NSizedMved(32);
        faxNumberMved = new NSizedMved(32);
        descriptionTA = new NSizedTextArea(1024);

        // Add the listeners to the widgets
        otherNameMved.addMvedListener(this);
        titleMved.addMvedListener(this);
        locationMved.addMvedListener(this);
        departmentMved.addMvedListener(this);
        telephoneMved.addMvedListener(this);
        faxNumberMved.addMvedListener(this);
        descriptionTA.addKeyListener(this);

        // Name the widgets
        otherNameMved.setName("OtherName");
        titleMved.setName("Title");
        locationMved.setName("Location");
        departmentMved.setName("Department");
        telephoneMved.setName("Telephone");
        faxNumberMved.setName("FaxNumber");
        descriptionTA.setName("Description");

        // Disable widgets if no write access
        if (!((NDSPropertyRights) rights[0]).canModify()) {
            otherNameMved.setEditable(false);
        }
        if (!((NDSPropertyRights) rights[1]).canModify()) {
            titleMved.setEditable(false);
        }
        if (!((NDSPropertyRights) rights[2]).canModify()) {
            locationMved.setEditable(false);
        }
        if (!((NDSPropertyRights) rights[3]).canModify()) {
            departmentMved.setEditable(false);
        }
        if (!((NDSPropertyRights) rights[4]).canModify()) {
            telephoneMved.setEditable(false);
        }
        if (!((NDSPropertyRights) rights[5]).canModify()) {
            faxNumberMved.setEditable(false);
        }
        if (!((NDSPropertyRights) rights[6]).canModify()) {
            descriptionTA.setEditable(false);
            // A text area does not look disabled on its own when it is not editable, so its
            // background is also set to the common background colour.
            descriptionTA.setBackground(uicommon.bgColor);
        }

        JPanel panel = new JPanel(new NVerticalFlowLayout(true, 5));
        // The sizes come from the template as Integer objects. They must be set before the panels
        // below compute their preferred sizes.
        RIGHT_PANEL_WIDTH = ((Integer) template.getObject("RIGHT_PANEL_WIDTH")).intValue();
        RIGHT_PANEL_HEIGHT = ((Integer) template.getObject("RIGHT_PANEL_HEIGHT")).intValue();
        DESCRIPTION_HEIGHT = ((Integer) template.getObject("DESCRIPTION_HEIGHT")).intValue();

        JScrollPane scrollPane;
        JLabel label = new JLabel(template.getString("OTHER_NAME"));
        panel.add(createPanel(label, otherNameMved), "Left");

        label = new JLabel(template.getString("TITLE"));
        panel.add(createPanel(label, titleMved), "Left");

        label = new JLabel(template.getString("DESCRIPTION"));
        // Description scrolls vertically only, and its preferred size is RIGHT_PANEL_WIDTH by
        // DESCRIPTION_HEIGHT. getAlignmentX returns left so it lines up with the other rows in the
        // vertical flow.
        scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) {

            @Override
            public Dimension getPreferredSize() {
                return new Dimension(RIGHT_PANEL_WIDTH, DESCRIPTION_HEIGHT);
            }

            @Override
            public float getAlignmentX() {
                return LEFT_ALIGNMENT;
            }
        };
        // A JScrollPane is not an NTextField, JPanel or NMved, so createPanel takes its else
        // branch: the scroll pane keeps its own size and the label is pinned to the top.
        scrollPane.getViewport().add(descriptionTA);
        // Only the description gets this focus listener, which is why focusLost checks only for
        // descriptionTA.
        descriptionTA.addFocusListener(this);
        panel.add(createPanel(label, scrollPane), "Left");

        label = new JLabel(template.getString("LOCATION"));
        panel.add(createPanel(label, locationMved), "Left");

        label = new JLabel(template.getString("DEPARTMENT"));
        panel.add(createPanel(label, departmentMved), "Left");

        label = new JLabel(template.getString("TELEPHONE"));
        panel.add(createPanel(label, telephoneMved), "Left");

        label = new JLabel(template.getString("FAX_NUMBER"));
        panel.add(createPanel(label, faxNumberMved), "Left");

        this.add(panel, BorderLayout.CENTER);
    }

    /*
     * Creates a panel with the label to the left and the component to the right
     */
    private JPanel createPanel(JLabel label, Component component) {
        // An NTextField, JPanel or NMved is placed in a right side panel of fixed size;
        // any other component keeps its own size and gets its label pinned to the top.
        Loc.setText(label, component, label.getText());
        JPanel borderPanel = new JPanel(new BorderLayout(10, 0));
        // The fields are declared as NMved but hold NSizedMved objects, so every Mved here takes
        // this branch and sits in a box of RIGHT_PANEL_WIDTH by RIGHT_PANEL_HEIGHT.
        if (component instanceof NTextField || component instanceof JPanel || component instanceof NMved) {
            JPanel rightSidePanel = new JPanel(new BorderLayout(0, 0)) {

                @Override
                public Dimension getPreferredSize() {
                    return new Dimension(RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT);
                }

                @Override
                public Dimension getMinimumSize() {
                    // Because the minimum equals the preferred size, the layout cannot shrink the
                    // box below the template size.
                    return getPreferredSize();
                }
            };
            rightSidePanel.add(component, BorderLayout.CENTER);
            borderPanel.add(label, BorderLayout.WEST);
            borderPanel.add(rightSidePanel, BorderLayout.EAST);
        } else {
            JPanel labelPanel = new JPanel(new BorderLayout(0, 0));
            labelPanel.add(label, BorderLayout.NORTH);

            borderPanel.add(labelPanel, BorderLayout.WEST);
            borderPanel.add(component, BorderLayout.EAST);
        }
        return borderPanel;
    }

    @Override
    protected void readData() {
        // Clearing first stops a second call to readData from keeping values read earlier.
        otherNameMved.clear();
        titleMved.clear();
        locationMved.clear();
        departmentMved.clear();
        telephoneMved.clear();
        faxNumberMved.clear();
        descriptionTA.setText("");

        // Get the handles to our attributes
        otherNameAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(CN);
        titleAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(TITLE);
        locationAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(L);
        departmentAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(OU);
        telephoneAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(TELEPHONE_NUMBER);
        faxNumberAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(FAX_NUMBER);
        descriptionAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(DESCRIPTION);

        if (otherNameAttrib != null) {
            // Other names use a reader that also takes the object. Fax uses its own reader, and
            // the remaining fields share the string reader.
            AttributeReader.readMultiCN(super.nsObj, otherNameAttrib, otherNameMved, this);
        }
        if (titleAttrib != null) {
            AttributeReader.readStrAttr(titleAttrib, titleMved, this);
        }
        if (locationAttrib != null) {
            AttributeReader.readStrAttr(locationAttrib, locationMved, this);
        }
        if (departmentAttrib != null) {
            AttributeReader.readStrAttr(departmentAttrib, departmentMved, this);
        }
        if (telephoneAttrib != null) {
            AttributeReader.readStrAttr(telephoneAttrib, telephoneMved, this);
        }
        if (faxNumberAttrib != null) {
            AttributeReader.readFaxAttr(faxNumberAttrib, faxNumberMved, this);
        }
        if (descriptionAttrib != null) {
            AttributeReader.readStrAttr(descriptionAttrib, descriptionTA, this);
        }
    }

    @Override
    public boolean saveData() {
        // For each modified widget, saveData creates the attribute if the handle is null, or
        // modifies it otherwise. It then clears the modified flag so the next save skips that
        // widget. If, say, the location write throws, other name and title are already saved and
        // cleared, while location and the fields after it stay modified.
        try {
            if (otherNameMved.isModified()) {
                if (otherNameAttrib == null) {
                    // This attribute did not exist before so create it!
                    otherNameAttrib = AttributeCreator.createStrAttr(super.nsObj, CN, otherNameMved, NDSSyntax.SYN_CI_STRING, this);
                } else {
                    // An existing CN is updated through the multi-CN modifier, but a new one is
                    // created as a case-insensitive string attribute.
                    AttributeModifier.modifyMultiCN(super.nsObj, otherNameAttrib, otherNameMved);
                }
                otherNameMved.setModified(false);
            }
            if (titleMved.isModified()) {
                if (titleAttrib == null) {
                    // This attribute did not exist before so create it!
                    titleAttrib = AttributeCreator.createStrAttr(super.nsObj, TITLE, titleMved, NDSSyntax.SYN_CI_STRING, this);
                } else {
                    // Title, location, department and description all use the case-insensitive
                    // string syntax.
                    AttributeModifier.modifyStrAttr(titleAttrib, titleMved, NDSSyntax.SYN_CI_STRING);
                }
                titleMved.setModified(false);
            }
            if (locationMved.isModified()) {
                if (locationAttrib == null) {
                    // This attribute did not exist before so create it!
                    locationAttrib = AttributeCreator.createStrAttr(super.nsObj, L, locationMved, NDSSyntax.SYN_CI_STRING, this);
                } else {
                    AttributeModifier.modifyStrAttr(locationAttrib, locationMved, NDSSyntax.SYN_CI_STRING);
                }
                locationMved.setModified(false);
            }
            if (departmentMved.isModified()) {
                if (departmentAttrib == null) {
                    // This attribute did not exist before so create it!
                    departmentAttrib = AttributeCreator.createStrAttr(super.nsObj, OU, departmentMved, NDSSyntax.SYN_CI_STRING, this);
                } else {
                    AttributeModifier.modifyStrAttr(departmentAttrib, departmentMved, NDSSyntax.SYN_CI_STRING);
                }
                departmentMved.setModified(false);
            }
            if (telephoneMved.isModified()) {
                if (telephoneAttrib == null) {
                    // This attribute did not exist before so create it!
                    telephoneAttrib = AttributeCreator
                            .createStrAttr(super.nsObj, TELEPHONE_NUMBER, telephoneMved, NDSSyntax.SYN_TEL_NUMBER, this);
                } else {
                    // Telephone uses the telephone-number syntax, both when it is created and when
                    // it is modified.
                    AttributeModifier.modifyStrAttr(telephoneAttrib, telephoneMved, NDSSyntax.SYN_TEL_NUMBER);
                }
                telephoneMved.setModified(false);
            }
            if (faxNumberMved.isModified()) {
                if (faxNumberAttrib == null) {
                    // Fax has its own create and modify helpers, which take no syntax argument.
                    faxNumberAttrib = AttributeCreator.createFaxAttr(super.nsObj, faxNumberMved, this);
                } else {
                    AttributeModifier.modifyFaxAttr(faxNumberAttrib, faxNumberMved);
                }
                faxNumberMved.setModified(false);
            }
            if (descriptionTA.isModified()) {
                if (descriptionAttrib == null) {
                    // This attribute did not exist before so create it!
                    descriptionAttrib = AttributeCreator.createStrAttr(super.nsObj, DESCRIPTION, descriptionTA, NDSSyntax.SYN_CI_STRING,
                            this);
                } else {
                    AttributeModifier.modifyStrAttr(descriptionAttrib, descriptionTA, NDSSyntax.SYN_CI_STRING);
                }
                descriptionTA.setModified(false);
            }
        } catch (SPIException spie) {
            // Display a message and keep focus on panel
            NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(super.shell, spie, template.getString("DATA_NOT_SAVED"));
            msgBox.setVisible(true);
            this.fixFocus();
            return false;
        }
        // After a successful save the listeners are attached again, so the next edit marks the
        // property book once more.
        otherNameMved.addMvedListener(this);
        titleMved.addMvedListener(this);
        locationMved.addMvedListener(this);
        departmentMved.addMvedListener(this);
        telephoneMved.addMvedListener(this);
        faxNumberMved.addMvedListener(this);
        // The key listener is removed before it is added, so the text area ends up with a single
        // registration even if it was still attached.
        descriptionTA.removeKeyListener(this);
        descriptionTA.addKeyListener(this);
        return true;
    }

    /**
     * A key was pressed so set notebook modified flag and remove the listeners.
     * 
     * @param e
     *            The KeyEvent
     */
    public void keyPressed(KeyEvent e) {
        // The first keystroke in the description marks the book modified. All listeners are then
        // detached, so later keys and value changes do not repeat this until saveData attaches
        // them again.
        super.propertyBook.setModified(true, super.pageSnapin);
        otherNameMved.removeMvedListener(this);
        titleMved.removeMvedListener(this);
        locationMved.removeMvedListener(this);
        departmentMved.removeMvedListener(this);
        telephoneMved.removeMvedListener(this);
        faxNumberMved.removeMvedListener(this);
        descriptionTA.removeKeyListener(this);
    }

    /**
     * Do nothing.
     * 
     * @param e
     *            The KeyEvent
     */
    public void keyReleased(KeyEvent e) {
        // Do nothing
    }

    /**
     * Do nothing.
     * 
     * @param e
     *            The KeyEvent
     */
    public void keyTyped(KeyEvent e) {
        // Do nothing
    }

    /**
     * A value was changed in a Mved so set notebook modified flag and remove the listeners.
     * 
     * @param e
     *            The MvedEvent
     */
    public void mvedChanged(MvedEvent e) {
        // Same as keyPressed: the first Mved change marks the book modified and detaches every
        // listener until the next successful save.
        super.propertyBook.setModified(true, super.pageSnapin);
        otherNameMved.removeMvedListener(this);
        titleMved.removeMvedListener(this);
        locationMved.removeMvedListener(this);
        departmentMved.removeMvedListener(this);
        telephoneMved.removeMvedListener(this);
        faxNumberMved.removeMvedListener(this);
        descriptionTA.removeKeyListener(this);
    }

}
