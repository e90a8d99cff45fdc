/*
 * Edits the login restrictions of a directory object on an administration property page: whether
 * login is disabled, an optional account expiration date and time, an optional limit on
 * simultaneous connections, and a read-only last-login line. checkRights fetches the caller's
 * effective rights on three of the attributes, and layoutControls must run after it because it
 * indexes that result to lock controls the caller may not modify. readData copies the stored
 * attributes into the widgets and records their initial values, and enableControls keeps the
 * dependent controls in step with the check boxes. The first user edit marks the property book
 * modified, killActive refuses to leave the page while an active field holds invalid data, and
 * saveData writes back only changed values, creating, modifying or deleting attributes as needed.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.DateValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NDateTimeControl;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.events.TimeControlEvent;
import com.novell.application.console.widgets.events.TimeControlListener;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public final class LoginRestrictionsPanel extends AdminPage
    implements ItemListener, KeyListener, TimeControlListener
{

    public LoginRestrictionsPanel(InitSnapinInfo init, AdminPageSnapin snapin, NSObject ns_obj)
    {
        super(init, snapin, ns_obj);
        // Fallback used when the limit box is ticked on an empty field, or when an invalid entry
        // must be restored; readData replaces it with the stored limit when one exists.
        initialMaxConnections = "1";
        setLayout(new BorderLayout(0, 10));
    }

    public void setActive(boolean activate)
    {
        super.setActive(activate);
        loginDisabledCB.requestFocus();
    }

    public boolean killActive()
    {
        // While login is disabled, enableControls makes the dependent fields uneditable. Rather
        // than block the page on a value the user cannot correct, invalid entries in ticked
        // sections are put back to their initial values and flagged modified, so saveData writes
        // them.
        if (loginDisabledCB.isSelected())
        {
            if (!maxConnectionsTF.isDataValid() && limitConnectionsCB.isSelected())
            {
                maxConnectionsTF.setText(initialMaxConnections);
                ((NTextField) (maxConnectionsTF)).setModified(true);
            }
            if (!dateTC.isDataValid() && expirationCB.isSelected())
            {
                dateTC.setDate(initialDate);
                dateTC.setModified(true);
            }
        }
        // Validation blocks only a ticked section whose field was changed and is invalid.
        // Returning false keeps the page active, and the bad text is selected so typing replaces
        // it.
        if (limitConnectionsCB.isSelected() && ((NTextField) (maxConnectionsTF)).isModified() && !maxConnectionsTF.isDataValid())
        {
            maxConnectionsTF.displayError();
            maxConnectionsTF.requestFocus();
            maxConnectionsTF.selectAll();
            return false;
        }
        if (dateTC.isModified() && expirationCB.isSelected() && !dateTC.isDataValid())
        {
            dateTC.displayError();
            return false;
        } else
        {
            // Both checks passed, or any invalid field belongs to an unticked section, so the base
            // class decides.
            return super.killActive();
        }
    }

    public void shutdownSnapin()
    {
        // An attribute reference is null when the object lacks that attribute, so the page is
        // detached as a property-change listener only from attributes that exist before the base
        // class shuts down.
        if (loginDisabledAttrib != null)
            loginDisabledAttrib.removePropertyChangeListener(this);
        if (lastLoginTimeAttrib != null)
            lastLoginTimeAttrib.removePropertyChangeListener(this);
        if (loginExpirationTimeAttrib != null)
            loginExpirationTimeAttrib.removePropertyChangeListener(this);
        if (loginMaximumSimultaneousAttrib != null)
            loginMaximumSimultaneousAttrib.removePropertyChangeListener(this);
        super.shutdownSnapin();
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Toggling expiration counts as a date change, so the next save writes the current date
        // even if the picker itself was untouched.
        if (e.getSource() == expirationCB)
            dateTC.setModified(true);
        enableControls();
        super.propertyBook.setModified(true, super.pageSnapin);
        // page is now marked modified; further edits need not be tracked until the next save
        dateTC.removeTimeControlListener(this);
        maxConnectionsTF.removeKeyListener(this);
    }

    public void timeControlChanged(TimeControlEvent e)
    {
        // The first date edit marks the page modified and detaches both edit listeners. saveData
        // attaches them again after writing, so the next edit marks the page once more.
        super.propertyBook.setModified(true, super.pageSnapin);
        dateTC.removeTimeControlListener(this);
        maxConnectionsTF.removeKeyListener(this);
    }

    public void keyPressed(KeyEvent e)
    {
        // Same one-shot pattern for typing in the connection limit field; only key presses count,
        // and releases and typed characters are ignored.
        super.propertyBook.setModified(true, super.pageSnapin);
        dateTC.removeTimeControlListener(this);
        maxConnectionsTF.removeKeyListener(this);
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public boolean saveData()
    {
        try
        {
            // Login Disabled is written only when the box differs from the value last read or
            // saved. With no stored attribute, a cleared box needs no write, so the attribute is
            // created only when the box is ticked, and the new reference is kept so later saves
            // modify it instead.
            if (initialLoginDisabled != loginDisabledCB.isSelected())
            {
                if (loginDisabledAttrib != null)
                    AttributeModifier.modifyBoolean(loginDisabledAttrib, loginDisabledCB);
                else
                if (loginDisabledCB.isSelected())
                    loginDisabledAttrib = AttributeCreator.createBoolean(super.nsObj, "Login Disabled", loginDisabledCB, this);
            	initialLoginDisabled = loginDisabledCB.isSelected();
            }
            // Unticking expiration removes the stored attribute. A NamespaceException here fails
            // the save and leaves the date marked as modified.
            if (!expirationCB.isSelected() && loginExpirationTimeAttrib != null)
            {
                try
                {
                    super.nsObj.deleteAttribute("Login Expiration Time");
                    loginExpirationTimeAttrib.removePropertyChangeListener(this);
                    loginExpirationTimeAttrib = null;
                }
                catch (NamespaceException nsEx)
                {
                    fixFocus();
                    return false;
                }
                dateTC.setModified(false);
            }
            else
            if (dateTC.isModified() && expirationCB.isSelected())
            {
                if (loginExpirationTimeAttrib != null)
                    AttributeModifier.modifyTime(loginExpirationTimeAttrib, dateTC);
                else
                    loginExpirationTimeAttrib = AttributeCreator.createTime(super.nsObj, "Login Expiration Time", dateTC, this);
                dateTC.setModified(false);
            }
            // The limit is saved whenever the field is flagged modified, including the empty text
            // that enableControls sets when the limit box is unticked.
            if (((NTextField) (maxConnectionsTF)).isModified())
            {
                if (loginMaximumSimultaneousAttrib != null)
                    AttributeModifier.modifyInteger(loginMaximumSimultaneousAttrib, maxConnectionsTF, NDSSyntax.SYN_INTEGER);
                else
                    loginMaximumSimultaneousAttrib = AttributeCreator.createInteger(super.nsObj, "Login Maximum Simultaneous", maxConnectionsTF, NDSSyntax.SYN_INTEGER, this);
                ((NTextField) (maxConnectionsTF)).setModified(false);
            }
        }
        catch (SPIException e)
        {
            // An SPIException from any create or modify call skips the remaining writes, shows the
            // exception under the DATA_NOT_SAVED message, and reports failure by returning false.
            NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(super.shell, e, shared.getString("DATA_NOT_SAVED"));
            msgBox.setVisible(true);
            fixFocus();
            return false;
        }
        // Re-arms the one-shot edit tracking that the listeners detached. The key listener is
        // removed before it is added because AWT keeps duplicate registrations, which would
        // otherwise pile up across saves.
        dateTC.addTimeControlListener(this);
        maxConnectionsTF.removeKeyListener(this);
        maxConnectionsTF.addKeyListener(this);
        return true;
    }

    /**
     * Names of the attributes this page reads or writes; Login Time is only displayed and is never
     * saved.
     */
    public String[] getHandledAttributeNames()
    {
        return (new String[] {
            "Login Disabled", "Login Time", "Login Expiration Time", "Login Maximum Simultaneous"
        });
    }

    protected void checkRights()
        throws SPIException
    {
        // Rights are asked for the identity that the namespace reports as authenticated for this
        // object's entry, evaluated against the object itself.
        ObjectEntry selfEntry = super.nsObj.getObjectEntry();
        NDSNamespace ns = (NDSNamespace)selfEntry.getObjectType().getNamespace();
        ObjectEntry selfIdentity = ((AuthenticationNamespace)ns).getAuthenticatedIdentity(selfEntry);
        String names[] = {
            "Login Disabled", "Login Expiration Time", "Login Maximum Simultaneous"
        };
        // The result is positional: rights[0], [1] and [2] follow the order of names, and
        // layoutControls relies on that order.
        rights = ((AdminNamespace)ns).getPropertyEffectiveRights(selfEntry, selfIdentity, names);
    }

    protected void layoutControls()
    {
        loginDisabledCB = new JCheckBox();
        Loc.setText(loginDisabledCB, shared.getString("ACCOUNT_DISABLED"));
        expirationCB = new JCheckBox();
        Loc.setText(expirationCB, shared.getString("ACCOUNT_HAS_EXPIRATION"));
        limitConnectionsCB = new JCheckBox();
        Loc.setText(limitConnectionsCB, shared.getString("LIMIT_CONNECTIONS"));
        dateTC = new NDateTimeControl(super.propertyBook.getComponent());
        loginExpirationTime = new JLabel();
        Loc.setText(loginExpirationTime, dateTC, shared.getString("EXPIRATION_TIME"));
        maxConnectionsTF = new NIntTextField(4, 1L, 32000L);
        maxConnections = new JLabel();
        Loc.setText(maxConnections, maxConnectionsTF, shared.getString("MAX_CONNECTIONS"));
        lastLogin = new JLabel(shared.getString("LAST_LOGIN"));
        loginDisabledCB.setName("LoginDisabled");
        expirationCB.setName("Expiration");
        limitConnectionsCB.setName("LimitConnections");
        maxConnectionsTF.setName("MaximumConnections");
        // Edit tracking starts armed; itemStateChanged, timeControlChanged and keyPressed disarm
        // it after the first edit.
        dateTC.addTimeControlListener(this);
        maxConnectionsTF.addKeyListener(this);
        // Each right gates its controls. Without modify on Login Disabled the box is disabled, and
        // without it on the other two attributes the check box and its field are locked. The flags
        // are kept so enableControls never re-enables what the rights forbid.
        if (!((NDSPropertyRights)rights[0]).canModify())
            loginDisabledCB.setEnabled(false);
        canWriteLoginExpiration = ((NDSPropertyRights)rights[1]).canModify();
        if (!canWriteLoginExpiration)
        {
            dateTC.setEnabled(false);
            expirationCB.setEnabled(false);
        }
        canWriteMaxSimultaneous = ((NDSPropertyRights)rights[2]).canModify();
        if (!canWriteMaxSimultaneous)
        {
            maxConnectionsTF.setEditable(false);
            limitConnectionsCB.setEnabled(false);
        }
        JPanel loginRestrictions = new JPanel(new NVerticalFlowLayout(false, 5));
        JPanel loginExpirationPanel = new JPanel(new BorderLayout(20, 0));
        JPanel loginMaxConnectionsPanel = new JPanel(new BorderLayout(20, 0));
        JPanel expirationPanel = new JPanel(new BorderLayout(20, 0));
        // 2 is SwingConstants.LEFT.
        loginDisabledCB.setHorizontalAlignment(2);
        expirationCB.setHorizontalAlignment(2);
        limitConnectionsCB.setHorizontalAlignment(2);
        // Pairs of empty Canvas rows add vertical gaps between groups, and a Canvas in the West
        // slot indents the label, date and limit rows under their check boxes.
        loginRestrictions.add(loginDisabledCB, "Left");
        loginRestrictions.add(new Canvas(), "Left");
        loginRestrictions.add(new Canvas(), "Left");
        loginRestrictions.add(expirationCB, "Left");
        loginExpirationPanel.add(new Canvas(), "West");
        loginExpirationPanel.add(loginExpirationTime, "Center");
        loginRestrictions.add(loginExpirationPanel, "Left");
        expirationPanel.add(new Canvas(), "West");
        expirationPanel.add(dateTC, "Center");
        loginRestrictions.add(expirationPanel, "Left");
        loginRestrictions.add(new Canvas(), "Left");
        loginRestrictions.add(new Canvas(), "Left");
        loginRestrictions.add(limitConnectionsCB, "Left");
        loginMaxConnectionsPanel.add(new Canvas(), "West");
        loginMaxConnectionsPanel.add(maxConnections, "Center");
        loginMaxConnectionsPanel.add(maxConnectionsTF, "East");
        loginRestrictions.add(loginMaxConnectionsPanel, "Left");
        loginRestrictions.add(new Canvas(), "Left");
        loginRestrictions.add(new Canvas(), "Left");
        // The last-login line is left out when the object's type is named Template.
        if (!super.nsObj.getObjectEntry().getObjectType().getName().equals("Template"))
            loginRestrictions.add(lastLogin, "Left");
        add(loginRestrictions, "North");
    }

    private void enableControls()
    {
        // A disabled login locks every dependent control whatever the rights. The date is cleared
        // only when expiration is unticked, so a ticked expiration keeps its date visible.
        if (loginDisabledCB.isSelected())
        {
            expirationCB.setEnabled(false);
            loginExpirationTime.setEnabled(false);
            dateTC.setEnabled(false);
            limitConnectionsCB.setEnabled(false);
            maxConnections.setEnabled(false);
            maxConnectionsTF.setEditable(false);
            expirationCB.repaint();
            loginExpirationTime.repaint();
            dateTC.repaint();
            limitConnectionsCB.repaint();
            maxConnections.repaint();
            maxConnectionsTF.repaint();
            if (!expirationCB.isSelected())
                dateTC.clear();
            return;
        }
        // Otherwise each section's check box is re-enabled only if the caller may modify its
        // attribute.
        if (canWriteLoginExpiration)
            expirationCB.setEnabled(true);
        if (canWriteMaxSimultaneous)
            limitConnectionsCB.setEnabled(true);
        expirationCB.repaint();
        limitConnectionsCB.repaint();
        if (expirationCB.isSelected())
        {
            // Without the modify right, the expiration label and date keep their current state and
            // are only repainted.
            if (canWriteLoginExpiration)
            {
                loginExpirationTime.setEnabled(true);
                dateTC.setEnabled(true);
                dateTC.reset();
            }
            loginExpirationTime.repaint();
            dateTC.repaint();
        }
        else
        {
            // Unticked expiration disables and clears the date regardless of rights.
            loginExpirationTime.setEnabled(false);
            dateTC.setEnabled(false);
            dateTC.clear();
            loginExpirationTime.repaint();
            dateTC.repaint();
        }
        if (limitConnectionsCB.isSelected())
        {
            if (canWriteMaxSimultaneous)
            {
                maxConnections.setEnabled(true);
                maxConnectionsTF.setEditable(true);
                // Example: ticking the limit box on an empty field puts initialMaxConnections
                // there, which is "1" unless readData found a stored limit, and flags the field
                // modified so the value is saved.
                if (maxConnectionsTF.getText().length() == 0)
                {
                    maxConnectionsTF.setText(initialMaxConnections);
                    ((NTextField) (maxConnectionsTF)).setModified(true);
                }
            }
            maxConnections.repaint();
            maxConnectionsTF.repaint();
        }
        else
        {
            // Unticking clears the field and flags it modified, so the next save writes the empty
            // value.
            maxConnections.setEnabled(false);
            maxConnectionsTF.setEditable(false);
            maxConnectionsTF.setText("");
            ((NTextField) (maxConnectionsTF)).setModified(true);
            maxConnections.repaint();
            maxConnectionsTF.repaint();
        }
    }

    protected void readData()
    {
        // Item listeners are detached so that setting the check boxes from stored data does not
        // fire itemStateChanged and mark the page modified. They are reattached at the end.
        loginDisabledCB.removeItemListener(this);
        expirationCB.removeItemListener(this);
        limitConnectionsCB.removeItemListener(this);
        maxConnectionsTF.setText("");
        lastLogin.setText("");
        // Each reference is null when the object lacks that attribute, and that is what decides
        // each check box's initial state below.
        loginDisabledAttrib = (NDSObjectAttribute)super.nsObj.getAttribute("Login Disabled");
        lastLoginTimeAttrib = (NDSObjectAttribute)super.nsObj.getAttribute("Login Time");
        loginExpirationTimeAttrib = (NDSObjectAttribute)super.nsObj.getAttribute("Login Expiration Time");
        loginMaximumSimultaneousAttrib = (NDSObjectAttribute)super.nsObj.getAttribute("Login Maximum Simultaneous");
        if (loginDisabledAttrib != null)
            AttributeReader.readBoolean(loginDisabledAttrib, loginDisabledCB, this);
        else
            loginDisabledCB.setSelected(false);
        // Baseline for saveData's change test on Login Disabled.
        initialLoginDisabled = loginDisabledCB.isSelected();
        lastLogin.setText(shared.getString("LAST_LOGIN"));
        if (lastLoginTimeAttrib != null)
        {
            // Only the first value from the enumeration is shown. The label becomes the localized
            // caption, four spaces, and Date.toString() of that value.
            Date value = ((DateValue)lastLoginTimeAttrib.getValueComponents().nextElement()).getValue();
            lastLogin.setText((new StringBuffer(String.valueOf(lastLogin.getText()))).append("    ").append(value.toString()).toString());
            lastLoginTimeAttrib.addPropertyChangeListener(this);
        }
        if (loginExpirationTimeAttrib != null)
        {
            Date value = ((DateValue)loginExpirationTimeAttrib.getValueComponents().nextElement()).getValue();
            dateTC.setDate(value);
            // initialDate is what killActive restores if the date turns invalid while login is
            // disabled. It is only set here, when an expiration is stored.
            initialDate = value;
            expirationCB.setSelected(true);
            loginExpirationTimeAttrib.addPropertyChangeListener(this);
        }
        else
        {
            expirationCB.setSelected(false);
        }
        if (loginMaximumSimultaneousAttrib != null)
        {
            AttributeReader.readInteger(loginMaximumSimultaneousAttrib, maxConnectionsTF, this);
            // The limit box is ticked only when the reader put non-empty text in the field, and
            // that text becomes the fallback for later resets.
            if (maxConnectionsTF.getText().length() > 0)
            {
                limitConnectionsCB.setSelected(true);
                initialMaxConnections = maxConnectionsTF.getText();
            }
        }
        else
        {
            limitConnectionsCB.setSelected(false);
        }
        // Runs while the item listeners are detached, so the clearing and defaulting done here
        // does not mark the page modified through item events.
        enableControls();
        loginDisabledCB.addItemListener(this);
        expirationCB.addItemListener(this);
        limitConnectionsCB.addItemListener(this);
    }

    private static final String LOGIN_DISABLED = "Login Disabled";
    private static final String LAST_LOGIN_TIME = "Login Time";
    private static final String LOGIN_EXPIRATION_TIME = "Login Expiration Time";
    private static final String LOGIN_MAXIMUM_SIMULTANEOUS = "Login Maximum Simultaneous";
    /**
     * Effective rights from checkRights: index 0 is Login Disabled, 1 is Login Expiration Time,
     * and 2 is Login Maximum Simultaneous.
     */
    private Rights rights[];
    private JCheckBox loginDisabledCB;
    private JCheckBox expirationCB;
    private JCheckBox limitConnectionsCB;
    private JLabel loginExpirationTime;
    private NDateTimeControl dateTC;
    private JLabel maxConnections;
    private NIntTextField maxConnectionsTF;
    private JLabel lastLogin;
    /**
     * Live attribute references. Null means the object currently has no such attribute, and
     * saveData creates or deletes attributes to keep these in step.
     */
    private NDSObjectAttribute loginDisabledAttrib;
    private NDSObjectAttribute lastLoginTimeAttrib;
    private NDSObjectAttribute loginExpirationTimeAttrib;
    private NDSObjectAttribute loginMaximumSimultaneousAttrib;
    private static final String DEFAULT_MAXIMUM_CONNECTIONS = "1";
    /**
     * Modify rights cached by layoutControls for use in enableControls.
     */
    private boolean canWriteLoginExpiration;
    private boolean canWriteLoginDisabled;
    private boolean canWriteMaxSimultaneous;
    /**
     * Values as last read or saved, used to detect changes and to restore invalid entries.
     */
    private boolean initialLoginDisabled;
    private String initialMaxConnections;
    private Date initialDate;
}
