/*
 * Implements one tab of a user-object property book that shows and edits password and grace-login
 * settings stored as directory attributes. The host calls checkRights first, which builds the
 * allow-change box and the password button, reads effective rights, and decides whether the button
 * sets or changes the password. layoutControls then builds the remaining controls and disables any
 * field whose attribute cannot be modified. readData copies attribute values into the controls and
 * snapshots them, and saveData later writes back only what differs. Check-box clicks run a chain
 * of enable methods, and key or time edits mark the page modified.
 */
package com.novell.admin.ndssnapins.classes.user;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.DateValue;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NDateTimeControl;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.events.TimeControlEvent;
import com.novell.application.console.widgets.events.TimeControlListener;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One instance serves one object's tab and listens to its own check boxes, text fields, date
 * control and interval field focus. Its rights array, permission flags and initial-value snapshots
 * tie the lifecycle methods together, so checkRights, layoutControls and readData must each run
 * before the methods that read what they set.
 */
final public class PasswordRestrictionsPanel extends AdminPage implements ActionListener,
                                                    KeyListener,
                                                    TimeControlListener,
                                                    FocusListener
{

	/**
	 * Names of the attributes handled by this panel
	 */
    private static final String  LOGIN_GRACE_LIMIT         = "Login Grace Limit";
    /**
     * These names go to the namespace both as attribute lookups and, through
     * getHandledAttributeNames, as the rights query, so renaming one changes both.
     */
    private static final String  LOGIN_GRACE_REMAINING     = "Login Grace Remaining";
    private static final String  PASSWORD_UNIQUE_REQUIRED  = "Password Unique Required";
    private static final String  PASSWORD_EXPIRATION_TIME  = "Password Expiration Time";
    private static final String  PASSWORD_EXPIRATION_INTERVAL = "Password Expiration Interval";
    private static final String  PASSWORD_MINIMUM_LENGTH   = "Password Minimum Length";
    private static final String  PASSWORD_ALLOW_CHANGE     = "Password Allow Change";
    private static final String  PASSWORD_REQUIRED         = "Password Required";
    /**
     * Password Management is never read or written as a value here; it is only queried for rights
     * in checkRights, as the ninth handled name.
     */
    private static final String  PASSWORD_MANAGEMENT       = "Password Management";
    /**
     * Filled by checkRights in the same order as getHandledAttributeNames: index 0 allow change, 1
     * required, 2 minimum length, 3 expiration interval, 4 expiration time, 5 unique required, 6
     * grace limit, 7 grace remaining, 8 password management. Reordering that name list silently
     * shifts every index used in layoutControls and checkRights.
     */
    private Rights[] rights;

    // default values for text fields
    private static final String DEFAULT_MINIMUM_PASSWORD_LENGTH = "5";
    /**
     * Grace limit and grace remaining both fall back to this value when the grace box is checked
     * with an empty field.
     */
    private static final String DEFAULT_LOGIN_GRACE_LIMIT     = "6";
    /**
     * Used when forced changes are turned on with an empty interval field, and as the restore
     * value in focusLost when no interval was read.
     */
    private static final String DEFAULT_DAYS_BETWEEN_FORCED  = "40";

    // Constant to hold the number of seconds in a day.
    private static final int SECONDS_IN_A_DAY                 = 24 * 60 * 60;

    // controls
    private JCheckBox passwordAllowChangeCB;
    /**
     * The allow-change box is not declared here with the rest because checkRights creates it
     * together with changePasswordButton.
     */
    private JCheckBox passwordRequiredCB;
    private JLabel passwordMinimumLengthLabel;
    private NIntTextField passwordMinimumLengthTF;
    private JCheckBox forcePasswordChangeCB;
    private JLabel passwordExpirationIntervalLabel;
    private NIntTextField passwordExpirationIntervalTF;
    private JLabel passwordExpirationTimeLabel;
    private NDateTimeControl passwordExpirationTC;
    private JCheckBox passwordUniqueRequiredCB;
    private JCheckBox loginGraceCB;
    private JLabel loginGraceLimitLabel;
    private NIntTextField loginGraceLimitTF;
    private JLabel loginGraceRemainingLabel;
    private NIntTextField loginGraceRemainingTF;
    private JButton changePasswordButton;

    // attributes
    private NDSObjectAttribute passwordAllowChangeAttrib;
    /**
     * Each attribute reference is null when the object lacks that attribute; saveData then creates
     * it on demand and stores the new reference here.
     */
    private NDSObjectAttribute passwordRequiredAttrib;
    private NDSObjectAttribute passwordMinimumLengthAttrib;
    private NDSObjectAttribute passwordExpirationIntervalAttrib;
    private NDSObjectAttribute passwordExpirationTimeAttrib;
    private NDSObjectAttribute passwordUniqueRequiredAttrib;
    private NDSObjectAttribute loginGraceLimitAttrib;
    private NDSObjectAttribute loginGraceRemainingAttrib;

    // attribute write permissions
    private boolean canWriteLoginGraceRemaining;
    /**
     * Set once in layoutControls from the rights array and read by the enable methods, so a
     * control the user cannot modify stays disabled even when its governing check box is selected.
     */
    private boolean canWriteLoginGraceLimit;
    private boolean canWritePasswordUniqueRequired;
    private boolean canWritePasswordMinimumLength;
    private boolean canWritePasswordExpirationInterval;
    private boolean canWritePasswordExpirationTime;
    /**
     * Set to true by checkRights when the viewer may modify the password-management rights, and to
     * false on the self-service path; actionPerformed uses it to choose between setPassword and
     * changePassword.
     */
    private boolean setPassword = false;   // true = set password, false = change password

    // Saved values for comparison purposes to detect changes.
    private boolean initialPasswordAllowChange;
    /**
     * Boolean snapshots taken in readData; saveData writes a boolean attribute only when the box
     * now differs from its snapshot, then resets the snapshot so a second save writes nothing.
     */
    private boolean initialPasswordRequired;
    private boolean initialPasswordUniqueRequired;
    /**
     * Recalled by enableAllControls when Password Required is rechecked with an empty field; it
     * holds the read value, or 5 when the object has no minimum-length attribute.
     */
    private String  lastMinimumPasswordLength = DEFAULT_MINIMUM_PASSWORD_LENGTH;
    /**
     * Base date for focusLost arithmetic; it stays null until readData reads an expiration date or
     * focusLost first captures the control's current calendar.
     */
    private Calendar initialCalendar;
    /**
     * Restored into the interval field by focusLost when the typed value is invalid; readData
     * replaces the default with the stored interval in days.
     */
    private String   initialDayInterval       = DEFAULT_DAYS_BETWEEN_FORCED;

    /**
     * Constructor.  Creates new PasswordRestrictions panel.
     *
     * @param   info            Information required for localization, namespace support,
     *                          and the console framework.
     * @param   page            The AdminPageSnapin which is the container for this object.
     * @param   nsObj           The object being administered.
     */
    public PasswordRestrictionsPanel( InitSnapinInfo info, AdminPageSnapin page, NSObject nsObj )
    {
        // The superclass keeps info, page and object; the fields inherited from it (nsObj,
        // propertyBook, pageSnapin, shell, user) are what the rest of this class reads.
        super( info, page, nsObj );
        // The single main panel added in layoutControls fills the center of this border layout.
        setLayout(new BorderLayout(0, 10));
    }

    /**
     * Overrides setActive() to set the initial focus.
     *
     * @param   active  A value of true will display this panel. False will hide it.
     */
    public void setActive( boolean active )
    {
        // Focus goes to the allow-change box, which checkRights builds, so this relies on
        // checkRights having already run.
        super.setActive(active);

        // set initial focus
        passwordAllowChangeCB.requestFocus();
    }

    /**
     * Called when the tabbed menus are switched.
     */
    public boolean killActive()
    {

        // This component may lose focus while editing text (NDateTimeControl and
        // NIntTextField).  This requires that we verify that these controls have valid
        // data when killActive() is called.

        // check controls with Date Password Expires field
        if ( forcePasswordChangeCB.isSelected() && passwordExpirationTC.isModified() && !passwordExpirationTC.isDataValid() )
        {
            // Returning false keeps this tab showing; the date control reports its own error and,
            // unlike the text fields below, is not given focus here.
            passwordExpirationTC.displayError();
            return false;
        }

        // check controls with Minimum Password Length field
        if ( passwordRequiredCB.isSelected() && passwordMinimumLengthTF.isModified() && !passwordMinimumLengthTF.isDataValid() )
        {
            // Each text field is checked only while its governing check box is selected and it was
            // edited, so a disabled or untouched field never blocks leaving the tab.
            passwordMinimumLengthTF.displayError();
            passwordMinimumLengthTF.requestFocus();
            passwordMinimumLengthTF.selectAll();
            return false;
        }

        // check controls with Grace Limit field
        if ( loginGraceCB.isSelected() && loginGraceLimitTF.isModified() && !loginGraceLimitTF.isDataValid() )
        {
            // Grace limit and grace remaining are checked one after another; the first invalid one
            // found is the one that gets focus.
            loginGraceLimitTF.displayError();
            loginGraceLimitTF.requestFocus();
            loginGraceLimitTF.selectAll();
            return false;
        }

        // check controls with Remaining Grace field
        if ( loginGraceCB.isSelected() && loginGraceRemainingTF.isModified() && !loginGraceRemainingTF.isDataValid() )
        {
            // All text selected so the user can retype the rejected value at once.
            loginGraceRemainingTF.displayError();
            loginGraceRemainingTF.requestFocus();
            loginGraceRemainingTF.selectAll();
            return false;
        }

        // Reached only when every checked control passed, leaving the final decision to the
        // superclass.
        return super.killActive();
    }


    /**
     * Removes this panel as a listener from all attributes.
     */
    public void shutdownSnapin()
    {
        // Remove this as a listener for the following attributes:
        if(passwordAllowChangeAttrib != null)
        {
            // Each removal is guarded because the attribute reference stays null when the object
            // lacks that attribute or readData never ran.
            passwordAllowChangeAttrib.removePropertyChangeListener(this);
        }
        if(passwordRequiredAttrib != null)
        {
            passwordRequiredAttrib.removePropertyChangeListener(this);
        }
        if(passwordMinimumLengthAttrib != null)
        {
            passwordMinimumLengthAttrib.removePropertyChangeListener(this);
        }
        if(passwordExpirationIntervalAttrib != null)
        {
            passwordExpirationIntervalAttrib.removePropertyChangeListener(this);
        }
        if(passwordExpirationTimeAttrib != null)
        {
            passwordExpirationTimeAttrib.removePropertyChangeListener(this);
        }
        if(passwordUniqueRequiredAttrib != null)
        {
            passwordUniqueRequiredAttrib.removePropertyChangeListener(this);
        }
        if(loginGraceLimitAttrib != null)
        {
            loginGraceLimitAttrib.removePropertyChangeListener(this);
        }
        if(loginGraceRemainingAttrib != null)
        {
            loginGraceRemainingAttrib.removePropertyChangeListener(this);
        }
        // The superclass shutdown runs after the listeners are detached.
        super.shutdownSnapin();
    }

    /**
     * Called when a component on this panel is going to use a specific action listener.
     *
     * @param   event           The event that occured.
     */
    public void actionPerformed(ActionEvent event)
    {
        // The following code enables/disables the controls.  Information is
        // committed to the attributes in saveData().

        propertyBook.setModified(true, pageSnapin);

        // capture event source
        Object source = event.getSource();

        // The property book was already marked modified above, even for a button click that
        // changes nothing on the page.
        if(source == changePasswordButton)
        {
            // set or change the password
            try
            {
                // The object's namespace is cast to AuthenticationNamespace, which supplies the
                // password dialogs; the cast to NDSNamespace in between throws if the object
                // belongs to another namespace.
                ObjectEntry obj = nsObj.getObjectEntry();

                AuthenticationNamespace ns = (AuthenticationNamespace) ((NDSNamespace) obj.getObjectType().getNamespace());

                // setPassword was fixed by checkRights: true when the viewer holds modify rights
                // on Password Management or on the null-name query, false on the self-service
                // path.
                if( setPassword )
                {
                    ns.setPassword( obj );
                }
                else
                {
                    ns.changePassword( obj );
                }
            }
            catch( SPIException e )
            {
                // Should snap-in exception be excluded from displaying an error message?
                if( (e instanceof SimpleSPIException) &&
                    ( ((SimpleSPIException) e).getErrorId().equals("spi9") ||
                      ((SimpleSPIException) e).getErrorId().equals("spi10") ) )
                {
                }
                else
                {
                    // Reached for any failure except a SimpleSPIException with one of the two
                    // error ids tested above; for those two the catch does nothing and control
                    // drops through to the check-box dispatch below, which matches none of its
                    // sources.
                    NMsgBox msgBox = new NSPIExceptionMsgBox(shell, e);
                    msgBox.setVisible(true);
                    // Focus is restored after the modal box closes, and returning here skips the
                    // check-box dispatch.
                    fixFocus();
                    return;
                }
            }
        }

        // Both boxes start the full enable chain, because enableAllControls calls
        // enableForcePasswordControls, which calls enableGraceControls; each later entry point
        // runs only its own step and the steps below it.
        if(source == passwordAllowChangeCB || source == passwordRequiredCB)
        {
            // enable/disable controls
            enableAllControls();
            return;
        }
        else if ( source == forcePasswordChangeCB )
        {
            // Toggling forced changes also re-evaluates grace controls, since grace logins are
            // only offered while forced changes are on.
            enableForcePasswordControls();
            return;
        }
        else if ( source == loginGraceCB )
        {
            // The unique-required box also sends events here, but no branch matches it; its state
            // is only read back in saveData.
            enableGraceControls();
            return;
        }
    }

    /**
     * Provides a list of attributes that this panel will manipulate.
     *
     * @return  String array of attribute names that this panel uses.
     */
    public String [] getHandledAttributeNames()
    {
        // The order of this array sets the index of each entry in the rights array, and Password
        // Management must stay ninth because checkRights reads rights[8] for it.
        return new String [] {PASSWORD_ALLOW_CHANGE, PASSWORD_REQUIRED, PASSWORD_MINIMUM_LENGTH, PASSWORD_EXPIRATION_INTERVAL,
                              PASSWORD_EXPIRATION_TIME, PASSWORD_UNIQUE_REQUIRED, LOGIN_GRACE_LIMIT, LOGIN_GRACE_REMAINING,
                              PASSWORD_MANAGEMENT};
    }

    /**
     * Gets effective rights for attributes used on this tab.
     */
    protected void checkRights() throws SPIException
    {
        // get the namespace and object
        ObjectEntry obj = nsObj.getObjectEntry();
        // Both the object and the identity whose rights are measured come from the object's own
        // namespace.
        AdminNamespace ns = (NDSNamespace) obj.getObjectType().getNamespace();

        // The authenticated identity is the account using the console, so the rights below are
        // what that account may do to this object.
        ObjectEntry connObj = ((AuthenticationNamespace) ns).getAuthenticatedIdentity( obj );

        // get the effective password rights
        String[] attributeNames = getHandledAttributeNames();
        // One rights entry comes back per name, in the same order, so rights[i] matches
        // attributeNames[i].
        rights = ns.getPropertyEffectiveRights(obj, connObj, attributeNames);

        // don't allow unless setPassword
        boolean onedit = false;

        // This check box and the change password button are built here rather than in
        // layoutControls because the self-service branch below reads into the check box and
        // enables the button. layoutControls uses them and the rights array, so this method has to
        // run first. Built on the first activation only: layoutControls shows that pair.
        if (passwordAllowChangeCB == null)
        {
            // Guarded by a null check so a repeat call does not replace the box and button that
            // layoutControls has already placed on the panel.
            passwordAllowChangeCB = new JCheckBox();
            Loc.setText(passwordAllowChangeCB, user.getString("ALLOW_CHANGE"));

            changePasswordButton = new JButton();
            Loc.setText(changePasswordButton, user.getString("CHANGE_PASSWORD"));
        }

        // Three tests run in turn, each only if the ones before did not already grant editing:
        // modify rights on Password Management, then a second rights query, then a self-service
        // check.
        try
        {
            // get the object's class definition
            NDSClassDefinition objectClass = (NDSClassDefinition) ns.getClassDefinition(obj, obj.getObjectType().getName() );
            // get 'Password Management' attr's props and values
            if( objectClass.isClassUsingAttribute( PASSWORD_MANAGEMENT ) )
            {
                // does authentication identity have modify ability on the 'Password Management' attr?
                if( ((NDSPropertyRights)(rights[8])).canModify() )
                {
                    // Modify on Password Management means an administrator-style set, which does
                    // not need the old password.
                    onedit = true;

                    // set password under all circumstances
                    setPassword = true;
                }
            }

            // When the class does not use Password Management, or rights[8] lacks modify, the
            // rights are queried again: once for Password Management alone and once with a
            // one-element array whose only entry is null.
            if( !onedit )
            {
                String[] t_attributeNames = new String[1];
                String[] allAttributeNames = new String[1];

                // see if AC has All Properties Rights/Modify to this object
                t_attributeNames[0] = PASSWORD_MANAGEMENT;
                attributeNames[0] = null;

                // Each query returns an array, and only its first element is used.
                Rights t_rights = (NDSPropertyRights) ns.getPropertyEffectiveRights(obj, connObj, t_attributeNames)[0];
                NDSPropertyRights ncpRights = (NDSPropertyRights) ns.getPropertyEffectiveRights(obj, connObj, allAttributeNames)[0];

                // Modify rights from either query are enough to switch to set mode.
                if (((NDSPropertyRights)t_rights).canModify() ||
                    ( ncpRights.canModify() ) )
                {

                    onedit = true;
                    setPassword = true;
                }
            }

            // if just an individual, check password allow change so we can change password (if allowed)
            if( !onedit && obj.getFullName().equals( connObj.getFullName() ) )
            {
                // Self-service: the viewer is the object itself, compared by full name, so the
                // change box is loaded now, before readData, to decide whether the button may be
                // enabled.
                passwordAllowChangeAttrib = (NDSObjectAttribute) nsObj.getAttribute(PASSWORD_ALLOW_CHANGE);

                // A missing attribute counts as allowed, matching the default readData applies.
                if(passwordAllowChangeAttrib != null)
                {
                    AttributeReader.readBoolean(passwordAllowChangeAttrib, passwordAllowChangeCB, this);
                }
                else
                {
                	/* If the Password Allow Change attribute is not found,
                	 * then Password Allow Change is treated as true
                	 */
                    passwordAllowChangeCB.setSelected(true);
                }

                // When the object may change its own password, the button opens change mode, which
                // asks for the old password.
                if( passwordAllowChangeCB.isSelected() )
                {
                    onedit = true;
                    setPassword = false;
                }
            }
        }
        catch(NamespaceException e)
        {
            // Namespace failures while reading class data end this page with a fatal admin error
            // rather than with a message box.
            throw ( new AdminError( 2, this.getClass()));
        }

        // If no test passed, the button stays disabled, and after layoutControls it is not shown
        // at all when pageSnapin.isMOD() is true.
        changePasswordButton.setEnabled(onedit);
    }

    /**
     * Lay out this panel with the password controls and the change password button.
     */
    protected void layoutControls()
    {
       // check box for the password required setting
       passwordRequiredCB = new JCheckBox();
       // Captions come from the localized user resources; the three-argument form also ties a
       // label to the field it names.
       Loc.setText( passwordRequiredCB,
                    user.getString("REQUIRE_PASSWORD"));

       // this text gets the minimum length of password value (default: 5)
       passwordMinimumLengthTF = new NIntTextField(5, 128L);
       passwordMinimumLengthLabel = new JLabel();
       Loc.setText( passwordMinimumLengthLabel,
                    passwordMinimumLengthTF,
                    user.getString("MINIMUM_LENGTH"));

       // check box to enable forced password changes and enable the Days Between Forced Password Changes Fields
       forcePasswordChangeCB = new JCheckBox();
       Loc.setText( forcePasswordChangeCB,
                    user.getString("FORCE_PASSWORD_CHANGES"));

       // this text gets the interval of the forced password change (default: 40 days)
       passwordExpirationIntervalTF = new NIntTextField(5, 365L);
       passwordExpirationIntervalLabel = new JLabel();
       Loc.setText( passwordExpirationIntervalLabel,
                    passwordExpirationIntervalTF,
                    user.getString("DAYS_BETWEEN_PASSWORD_CHANGES"));

       // this time control defines the date of the first forced password change
       passwordExpirationTC = new NDateTimeControl( propertyBook.getComponent() );
       passwordExpirationTimeLabel = new JLabel();
       Loc.setText( passwordExpirationTimeLabel,
                    passwordExpirationTC,
                    user.getString("DATE_PASSWORD_EXPIRES"));

       // checkbox for unique password requirement
       passwordUniqueRequiredCB = new JCheckBox();
       Loc.setText( passwordUniqueRequiredCB,
                    user.getString("REQUIRE_UNIQUE_PASSWORD"));

       // checkbox for enabling login grace settings
       loginGraceCB = new JCheckBox();
       Loc.setText( loginGraceCB,
                    user.getString("LIMIT_GRACE_LOGINS"));

       // this is for specifying the number of grace logins as well as the number remaining
       loginGraceLimitTF = new NIntTextField(5, 200L);
       loginGraceLimitLabel = new JLabel();
       Loc.setText( loginGraceLimitLabel,
                    loginGraceLimitTF,
                    user.getString("GRACE_LOGINS_ALLOWED"));

       loginGraceRemainingTF = new NIntTextField(5, 200L);
       loginGraceRemainingLabel = new JLabel();
       Loc.setText( loginGraceRemainingLabel,
                    loginGraceRemainingTF,
                    user.getString("REMAINING_GRACE_LOGINS"));

       // add listeners to the text fields and the time control
       passwordMinimumLengthTF.addKeyListener(this);
       // Only the interval field needs focus events, because focusLost recomputes the expiration
       // date from it; the other fields listen only for keys to detect edits.
       passwordExpirationIntervalTF.addKeyListener(this);
       passwordExpirationIntervalTF.addFocusListener(this);
       passwordExpirationTC.addTimeControlListener(this);
       loginGraceLimitTF.addKeyListener(this);
       loginGraceRemainingTF.addKeyListener(this);


       // enable fields as appropriate for effective rights.  Setting the fields as disabled
       // leaves the data there but grays it out
       if(!((NDSPropertyRights) rights[0]).canModify())
               passwordAllowChangeCB.setEnabled(false);
       // rights[0] and rights[1] only disable the boxes; no flag is kept for them, so the enable
       // methods never re-enable a box disabled here.
       if(!((NDSPropertyRights) rights[1]).canModify())
               passwordRequiredCB.setEnabled(false);
       canWritePasswordMinimumLength = ((NDSPropertyRights) rights[2]).canModify();
       if( !canWritePasswordMinimumLength )
       {
           // Both setEditable and setEnabled are cleared; the enable methods only ever set
           // editable back, so the field stays disabled.
           passwordMinimumLengthTF.setEditable(false);
           passwordMinimumLengthTF.setEnabled(false);
           passwordMinimumLengthLabel.setEnabled(false);
       }

       canWritePasswordExpirationInterval = ((NDSPropertyRights) rights[3]).canModify();
       if( !canWritePasswordExpirationInterval )
       {
           // Without modify on the interval the force box is disabled, although
           // enableForcePasswordControls re-enables it if the expiration time alone is writable.
           forcePasswordChangeCB.setEnabled(false);
           passwordExpirationIntervalTF.setEditable(false);
           passwordExpirationIntervalTF.setEnabled(false);
           passwordExpirationIntervalLabel.setEnabled(false);
       }

       canWritePasswordExpirationTime = ((NDSPropertyRights) rights[4]).canModify();
       if( !canWritePasswordExpirationTime )
       {
           passwordExpirationTC.setEnabled(false);
           passwordExpirationTimeLabel.setEnabled(false);

           // clear this as it may be displaying the wrong day
           passwordExpirationTC.clear();
       }

       canWritePasswordUniqueRequired = ((NDSPropertyRights) rights[5]).canModify();
       if( !canWritePasswordUniqueRequired )
           passwordUniqueRequiredCB.setEnabled(false);

       canWriteLoginGraceLimit = ((NDSPropertyRights) rights[6]).canModify();
       if( !canWriteLoginGraceLimit )
       {
           // The grace box needs modify on both grace attributes, so it is disabled here if either
           // one is read-only, matching the test in enableGraceControls.
           loginGraceCB.setEnabled(false);
           loginGraceLimitTF.setEditable(false);
           loginGraceLimitTF.setEnabled(false);
           loginGraceLimitLabel.setEnabled(false);
       }

       canWriteLoginGraceRemaining = ((NDSPropertyRights) rights[7]).canModify();
       if( !canWriteLoginGraceRemaining )
       {
           loginGraceCB.setEnabled(false);
           loginGraceRemainingTF.setEditable(false);
           loginGraceRemainingTF.setEnabled(false);
           loginGraceRemainingLabel.setEnabled(false);
       }



       // Create panels for sub-fields.

       JPanel mainPanel = new JPanel( new NVerticalFlowLayout(false, 3) );

       // Each row puts an empty Canvas in WEST to indent its label and field beneath the check box
       // that controls them.
       JPanel minimumLengthRow = new JPanel( new BorderLayout( 20, 0 ) );
       JPanel expirationIntervalRow = new JPanel( new BorderLayout( 20, 0 ) );
       JPanel expirationTimeLabelRow = new JPanel( new BorderLayout( 20, 0 ) );
       JPanel expirationTimeRow = new JPanel( new BorderLayout( 20, 0 ) );
       JPanel graceRow = new JPanel( new BorderLayout( 20, 0 ) );
       // Two-row grids keep the grace limit and remaining labels lined up with their two fields.
       JPanel graceLabelPanel = new JPanel( new GridLayout( 2, 1, 0, 10 ) );
       JPanel graceFieldPanel = new JPanel( new GridLayout( 2, 1, 0, 10 ) );

       // Blank Canvas entries between groups act as vertical spacers in the flow layout.
       mainPanel.add( passwordAllowChangeCB,
                      "Left" );
       mainPanel.add( new java.awt.Canvas(),
                      "Left" );

       mainPanel.add( passwordRequiredCB,
                      "Left" );
       minimumLengthRow.add( new java.awt.Canvas(),
                             BorderLayout.WEST );
       minimumLengthRow.add( passwordMinimumLengthLabel,
                             BorderLayout.CENTER );
       minimumLengthRow.add( passwordMinimumLengthTF,
                             BorderLayout.EAST );
       mainPanel.add( minimumLengthRow,
                      "Left" );
       mainPanel.add( new java.awt.Canvas(),
                      "Left" );

       mainPanel.add( forcePasswordChangeCB,
                      "Left" );
       expirationIntervalRow.add( new java.awt.Canvas(),
                                  BorderLayout.WEST );
       expirationIntervalRow.add( passwordExpirationIntervalLabel,
                                  BorderLayout.CENTER );
       expirationIntervalRow.add( passwordExpirationIntervalTF,
                                  BorderLayout.EAST );
       mainPanel.add( expirationIntervalRow,
                      "Left" );

       expirationTimeLabelRow.add( new java.awt.Canvas(),
                                   BorderLayout.WEST );
       expirationTimeLabelRow.add( passwordExpirationTimeLabel,
                                   BorderLayout.CENTER );
       mainPanel.add( expirationTimeLabelRow,
                      "Left" );

       expirationTimeRow.add( new java.awt.Canvas(),
                              BorderLayout.WEST );
       expirationTimeRow.add( passwordExpirationTC,
                              BorderLayout.CENTER );
       mainPanel.add( expirationTimeRow,
                      "Left" );

       mainPanel.add( new java.awt.Canvas(),
                      "Left" );
       mainPanel.add( passwordUniqueRequiredCB,
                      "Left" );
       mainPanel.add( new java.awt.Canvas(),
                      "Left" );

       mainPanel.add( loginGraceCB,
                      "Left" );
       graceRow.add( new java.awt.Canvas(),
                     BorderLayout.WEST );
       graceLabelPanel.add( loginGraceLimitLabel );
       graceLabelPanel.add( loginGraceRemainingLabel );
       graceRow.add( graceLabelPanel,
                     BorderLayout.CENTER );
       graceFieldPanel.add( loginGraceLimitTF );
       graceFieldPanel.add( loginGraceRemainingTF );
       graceRow.add( graceFieldPanel,
                     BorderLayout.EAST );
       mainPanel.add( graceRow,
                      "Left" );

       mainPanel.add( new java.awt.Canvas(),
                      "Left" );

        // The button is added and wired to this listener only when the page is not in MOD mode;
        // otherwise it is never displayed and its clicks never reach actionPerformed.
        if(!pageSnapin.isMOD())
        {
            mainPanel.add( changePasswordButton,
                           "Left" );

            // add this as listener to change password button
            changePasswordButton.addActionListener(this);
        }

       // The main panel fills the border layout set in the constructor.
       this.add(mainPanel, BorderLayout.CENTER );

       // add this as an actionListener to the check boxes
       passwordAllowChangeCB.addActionListener(this);
       // The unique-required box also gets this listener, so clicking it marks the page modified
       // even though actionPerformed has no branch for it.
       passwordRequiredCB.addActionListener(this);
       forcePasswordChangeCB.addActionListener(this);
       passwordUniqueRequiredCB.addActionListener(this);
       loginGraceCB.addActionListener(this);

       // component names
       passwordMinimumLengthTF.setName("PasswordMinimumLength");
       // Each component gets a fixed name that does not depend on the localized caption text.
       passwordExpirationIntervalTF.setName("PasswordExpirationInterval");
       passwordExpirationTC.setName("PasswordExpiration");
       loginGraceLimitTF.setName("LoginGraceLimit");
       loginGraceRemainingTF.setName("LoginGraceRemaining");
       passwordAllowChangeCB.setName("PasswordAllowChange");
       passwordRequiredCB.setName("PasswordRequired");
       forcePasswordChangeCB.setName("ForcePasswordChange");
       passwordUniqueRequiredCB.setName("PasswordUniqueRequired");
       loginGraceCB.setName("LoginGrace");
    }

    /**
     * Enables/disables password controls
     */
    private void enableAllControls()
    {
        // Turning Password Required on restores editing and refills an empty length; turning it
        // off empties the field, and the rest of the chain runs in both cases.
        if(passwordRequiredCB.isSelected())
        {
           if(canWritePasswordMinimumLength)
           {
               passwordMinimumLengthLabel.setEnabled(true);
               passwordMinimumLengthTF.setEditable(true);
           }
           // recalls last entered or default Minimum Password
           // length if the field is empty
           if ( passwordMinimumLengthTF.getText().length() == 0 )
           {
               // Marked modified so saveData writes the recalled value even though the user typed
               // nothing; for example unchecking then rechecking brings back the value read, or 5.
               passwordMinimumLengthTF.setText( lastMinimumPasswordLength );
               passwordMinimumLengthTF.setModified( true );
           }
           passwordMinimumLengthLabel.repaint();
           passwordMinimumLengthTF.repaint();
        }
        else
        {
           // Unlike most fields, this one's text is cleared here without setModified, so saveData
           // writes the empty length only if the field was already marked modified.
           passwordMinimumLengthLabel.setEnabled(false);
           passwordMinimumLengthTF.setEditable(false);
           passwordMinimumLengthTF.setText( "" );
           passwordMinimumLengthLabel.repaint();
           passwordMinimumLengthTF.repaint();
        }
        // The force-change controls depend on this box, so the chain always continues whichever
        // branch ran.
        enableForcePasswordControls();
    }

    /**
     * Enables/disables force password controls
     */
    private void enableForcePasswordControls()
    {
        // Forced changes are offered only while users may change their password and a password is
        // required; both boxes must be selected.
        if( passwordAllowChangeCB.isSelected() &&
            passwordRequiredCB.isSelected() )
        {
            // The force box is enabled if either the interval or the date can be written, since
            // forcing a change involves both.
            if(canWritePasswordExpirationInterval || canWritePasswordExpirationTime)
               forcePasswordChangeCB.setEnabled(true);
            // Unique-password enforcement is only editable while forced changes are on.
            if(forcePasswordChangeCB.isSelected())
            {
                if(canWritePasswordUniqueRequired)
                    passwordUniqueRequiredCB.setEnabled(true);
                else
                    passwordUniqueRequiredCB.setEnabled(false);

                if(canWritePasswordExpirationInterval)
                {
                    passwordExpirationIntervalLabel.setEnabled(true);
                    passwordExpirationIntervalTF.setEditable(true);
                }
                else
                {
                    passwordExpirationIntervalLabel.setEnabled(false);
                    passwordExpirationIntervalTF.setEditable(false);
                }
                // sets the default days between forced changes
                // if the field is empty
                if ( passwordExpirationIntervalTF.getText().length() == 0 )
                {
                    // Filled with 40 and marked modified so saveData stores an interval for the
                    // newly enabled forced change.
                    passwordExpirationIntervalTF.setText( DEFAULT_DAYS_BETWEEN_FORCED );
                    passwordExpirationIntervalTF.setModified( true );
                }
                if(canWritePasswordExpirationTime)
                {
                    passwordExpirationTimeLabel.setEnabled(true);
                    passwordExpirationTC.setEnabled(true);
                    // reset is called whether or not the date is writable, so the control's
                    // displayed value is reset each time forced changes are on.
                    passwordExpirationTC.reset();
                }
                else
                {
                    passwordExpirationTimeLabel.setEnabled(false);
                    passwordExpirationTC.setEnabled(false);
                    passwordExpirationTC.reset();
                }
            }
            else
            {
                // Turning off forced changes empties the date and interval and marks both
                // modified; saveData then deletes the expiration time and writes the emptied
                // interval.
                passwordUniqueRequiredCB.setEnabled(false);
                passwordExpirationIntervalLabel.setEnabled(false);
                passwordExpirationIntervalTF.setEditable(false);
                passwordExpirationTimeLabel.setEnabled(false);
                passwordExpirationTC.setEnabled(false);
                passwordExpirationTC.clear();
                passwordExpirationTC.setModified( true );
                passwordExpirationIntervalTF.setText( "" );
                passwordExpirationIntervalTF.setModified( true );
            }
        }
        else
        {
            // With either prerequisite box cleared, every force-related control is disabled but
            // its text is kept, so re-checking brings the values back.
            forcePasswordChangeCB.setEnabled(false);
            passwordUniqueRequiredCB.setEnabled(false);
            passwordExpirationIntervalLabel.setEnabled(false);
            passwordExpirationIntervalTF.setEditable(false);
            passwordExpirationTimeLabel.setEnabled(false);
            passwordExpirationTC.setEnabled(false);
       }
       // Repainted in every branch so enabled or disabled states show at once.
       passwordUniqueRequiredCB.repaint();
       passwordExpirationIntervalLabel.repaint();
       passwordExpirationIntervalTF.repaint();
       passwordExpirationTimeLabel.repaint();
       passwordExpirationTC.repaint();

       // Grace controls depend on the force box, so they are re-evaluated on every pass through
       // this method.
       enableGraceControls();
    }

    /**
     * enables/disables grace login controls
     */
    private void enableGraceControls()
    {
        // Grace logins need the same two boxes as forced changes, plus forced changes themselves.
        if(passwordAllowChangeCB.isSelected() && passwordRequiredCB.isSelected())
        {
            // Forced changes off only disables the grace controls here; their text is not cleared.
            if(!forcePasswordChangeCB.isSelected())
            {
                loginGraceCB.setEnabled(false);
                loginGraceLimitLabel.setEnabled(false);
                loginGraceLimitTF.setEditable(false);
                loginGraceRemainingLabel.setEnabled(false);
                loginGraceRemainingTF.setEditable(false);
            }
            else
            {
                // The box can be used only when both grace attributes are writable, the same test
                // layoutControls applied.
                if(canWriteLoginGraceLimit && canWriteLoginGraceRemaining)
                    loginGraceCB.setEnabled(true);
                else
                    loginGraceCB.setEnabled(false);

                // Each field is enabled separately from its own write flag, so one may be editable
                // while the other is not.
                if(loginGraceCB.isSelected())
                {
                    if(canWriteLoginGraceLimit)
                    {
                        loginGraceLimitLabel.setEnabled(true);
                        loginGraceLimitTF.setEditable(true);
                        loginGraceLimitTF.setEnabled(true);
                    }
                    else
                    {
                        loginGraceLimitLabel.setEnabled(false);
                        loginGraceLimitTF.setEditable(false);
                        loginGraceLimitTF.setEnabled(false);
                    }
                    if(canWriteLoginGraceRemaining)
                    {
                        loginGraceRemainingLabel.setEnabled(true);
                        loginGraceRemainingTF.setEditable(true);
                        loginGraceRemainingTF.setEnabled(true);
                    }
                    else
                    {
                        loginGraceRemainingLabel.setEnabled(false);
                        loginGraceRemainingTF.setEditable(false);
                        loginGraceRemainingTF.setEnabled(false);
                    }
                    // sets the default number of grace logins
                    // if the fields are empty
                    if ( loginGraceLimitTF.getText().length() == 0 )
                    {
                        // Both fields default to 6 and are marked modified so saveData creates or
                        // updates both grace attributes.
                        loginGraceLimitTF.setText( DEFAULT_LOGIN_GRACE_LIMIT );
                        loginGraceLimitTF.setModified( true );
                    }
                    if ( loginGraceRemainingTF.getText().length() == 0 )
                    {
                        loginGraceRemainingTF.setText( DEFAULT_LOGIN_GRACE_LIMIT );
                        loginGraceRemainingTF.setModified( true );
                    }
                }
                else
                {
                    // Unchecking the grace box empties both fields and marks them modified;
                    // saveData then deletes a stored remaining count, and writes the emptied limit
                    // through AttributeModifier.
                    loginGraceLimitLabel.setEnabled(false);
                    loginGraceLimitTF.setEditable(false);
                    loginGraceLimitTF.setText("");
                    loginGraceLimitTF.setModified(true);
                    loginGraceRemainingLabel.setEnabled(false);
                    loginGraceRemainingTF.setEditable(false);
                    loginGraceRemainingTF.setText("");
                    loginGraceRemainingTF.setModified(true);
                }
            }
        }
        else
        {
            // The grace box and fields are disabled without clearing, so their values come back
            // when both prerequisite boxes are checked again.
            loginGraceCB.setEnabled(false);
            loginGraceLimitLabel.setEnabled(false);
            loginGraceLimitTF.setEditable(false);
            loginGraceRemainingLabel.setEnabled(false);
            loginGraceRemainingTF.setEditable(false);
        }
        // Repainting all five keeps the display in step with the state chosen above.
        loginGraceCB.repaint();
        loginGraceLimitLabel.repaint();
        loginGraceLimitTF.repaint();
        loginGraceRemainingLabel.repaint();
        loginGraceRemainingTF.repaint();
    }

    /**
     * Loads data for the controls.  Also enables the controls as appropriate for the user's
     * effective rights.
     */
    protected void readData()
    {
       // reset text of numeric fields before reading in attribute value
       passwordMinimumLengthTF.setText("");
       // Cleared first because the readers below fill a field only when its attribute exists, so a
       // missing attribute now shows as empty rather than keeping an earlier value.
       passwordExpirationIntervalTF.setText("");
       loginGraceLimitTF.setText("");
       loginGraceRemainingTF.setText("");


       // get the attributes
       passwordAllowChangeAttrib = (NDSObjectAttribute) nsObj.getAttribute(PASSWORD_ALLOW_CHANGE);
       // Every attribute is fetched again, replacing references from any earlier read; a null
       // means the object has no such attribute.
       passwordRequiredAttrib = (NDSObjectAttribute) nsObj.getAttribute(PASSWORD_REQUIRED);
       passwordMinimumLengthAttrib = (NDSObjectAttribute) nsObj.getAttribute(PASSWORD_MINIMUM_LENGTH);
       passwordExpirationIntervalAttrib = (NDSObjectAttribute) nsObj.getAttribute(PASSWORD_EXPIRATION_INTERVAL);
       passwordExpirationTimeAttrib = (NDSObjectAttribute) nsObj.getAttribute(PASSWORD_EXPIRATION_TIME);
       passwordUniqueRequiredAttrib = (NDSObjectAttribute) nsObj.getAttribute(PASSWORD_UNIQUE_REQUIRED);
       loginGraceLimitAttrib = (NDSObjectAttribute) nsObj.getAttribute(LOGIN_GRACE_LIMIT);
       loginGraceRemainingAttrib = (NDSObjectAttribute) nsObj.getAttribute(LOGIN_GRACE_REMAINING);

       // load attributes into their interface components
       if(passwordAllowChangeAttrib != null)
       {
           // A missing allow-change attribute is treated as true, which is why saveData creates it
           // only when the box is unchecked.
           AttributeReader.readBoolean(passwordAllowChangeAttrib, passwordAllowChangeCB, this);
       }
       else
       {
           // Default
           passwordAllowChangeCB.setSelected(true);
       }
       // Each snapshot is taken after defaults are applied, so a default is only written if the
       // user changes it.
       initialPasswordAllowChange = passwordAllowChangeCB.isSelected();

       // A missing Password Required attribute is treated as false.
       if(passwordRequiredAttrib != null)
       {
           AttributeReader.readBoolean(passwordRequiredAttrib, passwordRequiredCB, this);
       }
       else
       {
           // Default
           passwordRequiredCB.setSelected(false);
       }
       initialPasswordRequired = passwordRequiredCB.isSelected();

       // Without the attribute the length field stays empty and the remembered length stays at its
       // default of 5.
       if(passwordMinimumLengthAttrib != null)
       {
           AttributeReader.readInteger(passwordMinimumLengthAttrib, passwordMinimumLengthTF, this);
           // Remembered so enableAllControls can restore it after the field is cleared by
           // unchecking Password Required.
           lastMinimumPasswordLength = passwordMinimumLengthTF.getText();
       }
       // Forced changes show as on only when both the interval and the expiration time exist; if
       // either is missing the box is off and neither value is loaded.
       if(passwordExpirationIntervalAttrib!= null  && passwordExpirationTimeAttrib != null)
       {
           // read in the expiration interval
           Enumeration componentEnum = passwordExpirationIntervalAttrib.getValueComponents();
           // Only the first value of each single-valued attribute is read.
           LongValue interval = (LongValue)componentEnum.nextElement();
           // The stored interval is in seconds and is narrowed from long to int before dividing.
           int seconds_interval = new Long (interval.getValue()).intValue();

           // convert from seconds to days
           Integer days = new Integer(seconds_interval/SECONDS_IN_A_DAY);
           // Integer division truncates, so 3456000 seconds gives 40 days and 100000 seconds gives
           // 1 day.
           passwordExpirationIntervalTF.setText(days.toString());
           // Kept so focusLost can restore this value when the user types an invalid interval.
           initialDayInterval = days.toString();
           passwordExpirationIntervalAttrib.addPropertyChangeListener(this);


           // read in the date
           componentEnum = passwordExpirationTimeAttrib.getValueComponents();
           // The stored expiration date is shown in the date control and becomes the base that
           // focusLost adds intervals to.
           DateValue date = (DateValue)componentEnum.nextElement();
           Date DateObj = date.getValue();
           passwordExpirationTC.setDate(DateObj);
           // Snapshot of the read date; focusLost adds the interval in days to a clone of it.
           initialCalendar = passwordExpirationTC.getCalendar();
           passwordExpirationTimeAttrib.addPropertyChangeListener(this);

           // Checked only after both values were loaded, and enableAllControls at the end decides
           // what is editable.
           forcePasswordChangeCB.setSelected(true);
       }
       else
       {
           // expiration interval or password expiration time do not exist
           forcePasswordChangeCB.setSelected(false);
       }

       // A missing unique-required attribute is treated as false, which is why saveData creates it
       // only when the box is checked.
       if(passwordUniqueRequiredAttrib != null)
       {
           AttributeReader.readBoolean(passwordUniqueRequiredAttrib, passwordUniqueRequiredCB, this);
       }
       else
       {
           // Default
           passwordUniqueRequiredCB.setSelected(false);
       }
       // Snapshot for change detection in saveData.
       initialPasswordUniqueRequired = passwordUniqueRequiredCB.isSelected();

       if(loginGraceLimitAttrib != null)
       {
           AttributeReader.readInteger(loginGraceLimitAttrib, loginGraceLimitTF, this);
       }
       if(loginGraceRemainingAttrib != null)
       {
           AttributeReader.readInteger(loginGraceRemainingAttrib, loginGraceRemainingTF, this);
       }
       // The grace box shows as on only when both limit and remaining exist, although either value
       // is still shown alone if only one exists.
       if(loginGraceLimitAttrib != null && loginGraceRemainingAttrib != null)
       {
           loginGraceCB.setSelected(true);
       }
       else
       {
           // With the box off, enableGraceControls empties both fields and marks them modified, so
           // a lone stored grace value is written back emptied on the next save.
           loginGraceCB.setSelected(false);
       }

       // enable controls
       enableAllControls();
    }

    /**
     * Saves any data used to the attributes.
     *
     * @return boolean, true if no problems were encountered, false in spi was unable to save
     *                  the information or if an unrecoverable error occured.
     */
    public boolean saveData()
    {
        // make sure the interval text box is empty and modified when forced
        // password changes are not selected.

        if ( !forcePasswordChangeCB.isSelected() )
        {
            // Forcing the field empty and modified makes the interval write below run whenever
            // forced changes are off, even if enableForcePasswordControls did not clear it.
            passwordExpirationIntervalTF.setText( "" );
            passwordExpirationIntervalTF.setModified( true );
        }

        // save the attributes for the password tab
        try
        {

            // save the Allow Password Change attribute
            if(initialPasswordAllowChange != passwordAllowChangeCB.isSelected())
            {
                // An existing attribute is modified in place; a missing one is created only when
                // the box is unchecked, since a missing attribute already reads as allowed.
                if(passwordAllowChangeAttrib != null)
                    AttributeModifier.modifyBoolean(passwordAllowChangeAttrib, passwordAllowChangeCB);
                else if (!passwordAllowChangeCB.isSelected())
                    passwordAllowChangeAttrib = AttributeCreator.createBoolean(nsObj, PASSWORD_ALLOW_CHANGE, passwordAllowChangeCB, this);
                // The snapshot is updated so a second save with no further change writes nothing.
                initialPasswordAllowChange = passwordAllowChangeCB.isSelected();
            }

           // save the Password Required attribute
            if(initialPasswordRequired != passwordRequiredCB.isSelected())
            {
                // Password Required is created whenever it changed, because a missing attribute
                // reads as false and a change from the snapshot means it is now true.
                if( passwordRequiredAttrib != null)
                    AttributeModifier.modifyBoolean( passwordRequiredAttrib, passwordRequiredCB);
                else
                    passwordRequiredAttrib = AttributeCreator.createBoolean(nsObj, PASSWORD_REQUIRED,
                        passwordRequiredCB, this);
                // Updated for the same reason as the allow-change snapshot.
                initialPasswordRequired = passwordRequiredCB.isSelected();
            }

            // save the minimum password length field if it's been modified
            if ( passwordMinimumLengthTF.isModified() )
            {
                // Integer fields are saved on their own modified flag, not by comparison with a
                // snapshot.
                if( passwordMinimumLengthAttrib != null)
                    AttributeModifier.modifyInteger(passwordMinimumLengthAttrib, passwordMinimumLengthTF, NDSSyntax.SYN_INTEGER);
                else
                {
                    passwordMinimumLengthAttrib = AttributeCreator.createInteger(nsObj, PASSWORD_MINIMUM_LENGTH,
                            passwordMinimumLengthTF, NDSSyntax.SYN_INTEGER, this);
                }
                // Cleared so a later save skips this field unless it is edited again.
                passwordMinimumLengthTF.setModified(false);
            }

            // save the password expiration interval if it's been modified
            if( passwordExpirationIntervalTF.isModified() )
            {
                // attribute exists
                if( passwordExpirationIntervalAttrib != null)
                    AttributeModifier.modifyInterval( passwordExpirationIntervalAttrib, passwordExpirationIntervalTF );
                else // create the attribute
                {
                    // A missing attribute is not created from an empty field, so turning off
                    // forced changes on an object with no interval writes nothing.
                    if(passwordExpirationIntervalTF.getText().length() != 0)
                    {
                        passwordExpirationIntervalAttrib = AttributeCreator.createInterval(nsObj, PASSWORD_EXPIRATION_INTERVAL,
                                             passwordExpirationIntervalTF, this);
                    }
                }
                // Cleared after the write whether or not an attribute was created.
                passwordExpirationIntervalTF.setModified(false);
            }

            // delete password expiration time if Force Password Change is not selected and if
            // attribute exists
            if(!forcePasswordChangeCB.isSelected())
            {
               // The expiration time is deleted whenever forced changes are off and it exists; a
               // failed delete is ignored and the reference stays set.
               if( passwordExpirationTimeAttrib != null)
               {
                   try
                   {
                       // The listener is removed and the reference dropped only after the delete
                       // succeeded.
                       nsObj.deleteAttribute(PASSWORD_EXPIRATION_TIME);
                       passwordExpirationTimeAttrib.removePropertyChangeListener(this);
                       passwordExpirationTimeAttrib = null;
                   }
                   catch(NamespaceException e)
                   {
                   }
                   // Cleared so the emptied date control is not treated as a pending edit.
                   passwordExpirationTC.setModified(false);
               }
           }
            // modify the password expiration time if it is checked and has been modified
            if( forcePasswordChangeCB.isSelected() && passwordExpirationTC.isModified() )
            {
                // attribute exists
                if( passwordExpirationTimeAttrib != null)
                    AttributeModifier.modifyTime( passwordExpirationTimeAttrib, passwordExpirationTC );
                else // create the attribute
                    passwordExpirationTimeAttrib = AttributeCreator.createTime(nsObj, PASSWORD_EXPIRATION_TIME,
                                     passwordExpirationTC, this);

                // Cleared after the date is written so an unchanged date is not rewritten on the
                // next save.
                passwordExpirationTC.setModified(false);
            }

           // Same snapshot comparison as the other booleans, but a missing attribute is created
           // only when the box is checked.
           if(initialPasswordUniqueRequired != passwordUniqueRequiredCB.isSelected())
            {
                if( passwordUniqueRequiredAttrib != null)
                    AttributeModifier.modifyBoolean(passwordUniqueRequiredAttrib, passwordUniqueRequiredCB);
                else
                {
                    // If the attribute is missing and the box is unchecked, nothing is written,
                    // because missing already reads as false.
                    if(passwordUniqueRequiredCB.isSelected())
                        passwordUniqueRequiredAttrib = AttributeCreator.createBoolean(nsObj, PASSWORD_UNIQUE_REQUIRED,
                        passwordUniqueRequiredCB, this);
                }
                // The snapshot follows the box even when nothing was written.
                initialPasswordUniqueRequired = passwordUniqueRequiredCB.isSelected();
            }

            // The grace limit goes through the shared integer helpers with the integer syntax.
            if ( loginGraceLimitTF.isModified() )
            {
                // attribute exists
                if( loginGraceLimitAttrib != null)
                    AttributeModifier.modifyInteger( loginGraceLimitAttrib, loginGraceLimitTF, NDSSyntax.SYN_INTEGER);
                else // create the attribute
                {
                    loginGraceLimitAttrib = AttributeCreator.createInteger(nsObj, LOGIN_GRACE_LIMIT,
                                             loginGraceLimitTF, NDSSyntax.SYN_INTEGER, this);
                }
                // Cleared after the write so later saves skip it unless edited.
                loginGraceLimitTF.setModified(false);
            }

            // Grace remaining is written by hand with the counter syntax rather than through the
            // shared integer helpers.
            if ( loginGraceRemainingTF.isModified() )
            {
                // attribute exists
                if( loginGraceRemainingAttrib != null)
                {
                    // if emptied, delete the attribute
                    if(loginGraceRemainingTF.getText().length() == 0)
                    {
                        // An empty field removes the attribute from the object; a failed delete is
                        // ignored.
                        try
                        {
                            nsObj.deleteAttribute(LOGIN_GRACE_REMAINING);
                        }
                        catch(NamespaceException e)
                        {
                        }
                    }
                    else
                    {
                        // read in the value
                        Enumeration componentEnum =
                                    loginGraceRemainingAttrib.getValueComponents();
                        // Only the first stored value is compared and, if different, replaced.
                        ValueComponent oldComp =
                                    (ValueComponent)componentEnum.nextElement();
                        ValueComponent newComp = null;

                        // create a value component for the Login Grace
                        Integer Value = new Integer(loginGraceRemainingTF.getText());
                        // The typed number is wrapped in a counter-syntax value so it can be
                        // compared with the stored one.
                        newComp = NDSSyntax.SYN_COUNTER.createValueComponent(Value);

                        // modify the value
                        if (!(oldComp.equals(newComp)))
                        {
                            // The old value is swapped only when it differs, so saving an
                            // unchanged count leaves the attribute untouched.
                            loginGraceRemainingAttrib.replaceComponent(oldComp, newComp);
                        }
                    }
                }
                else // doesn't exist, so create the attribute
                {
                    // do nothing if the user didn't enter anything
                    if(loginGraceRemainingTF.getText().length() == 0)
                        ;
                    else
                    {
                        // create the attribute
                        ObjectEntry obj = nsObj.getObjectEntry();
                        // The attribute definition is looked up from the object's namespace
                        // because no reference exists yet to build the new attribute from.
                        AdminNamespace ns = (NDSNamespace) obj.getObjectType().getNamespace();
                        Enumeration componentEnum = null;
                        // create attribute definition
                        NDSAttributeDefinition attrDef = (NDSAttributeDefinition) ns.getAttributeDefinition(obj, LOGIN_GRACE_REMAINING);

                        // create attribute
                        loginGraceRemainingAttrib = new NDSObjectAttribute(attrDef);

                        // The enumeration variable is never used on this path.
                        componentEnum = null;

                        // create a value component for the Login Grace
                        Integer Value = new Integer(loginGraceRemainingTF.getText());
                        ValueComponent totalComponent =
                                NDSSyntax.SYN_COUNTER.createValueComponent(Value);

                        // The value is added to the new attribute before the attribute is attached
                        // to the object.
                        loginGraceRemainingAttrib.addComponent(totalComponent);
                        // The new reference is kept, so the next save takes the replace path
                        // instead of adding the attribute again.
                        nsObj.addAttribute(loginGraceRemainingAttrib);
                        componentEnum = null;
                    }
                }
                // Cleared after any branch, including the empty-field case that wrote nothing.
                loginGraceRemainingTF.setModified(false);
            }
        }
        catch( SPIException e )
        {
            // A service failure stops the save at the attribute that failed; earlier attributes
            // stay written and false tells the caller the save did not finish.
            NMsgBox msgBox = new NSPIExceptionMsgBox( shell, e, user.getString("DATA_NOT_SAVED") );
            msgBox.setVisible(true);
            fixFocus();
            return false;
        }
        catch( NamespaceException e )
        {
            // Namespace and value-creation failures end the page with a fatal admin error instead
            // of a message box.
            throw ( new AdminError( 2, this.getClass()) );
        }
        catch( ComponentCreationException e )
        {
            throw ( new AdminError( 3, this.getClass()) );
        }

        // re-add the key and time control listeners that are removed on the first edit
        passwordMinimumLengthTF.removeKeyListener(this);
        // Each key listener is removed before being added so that a field whose listener was never
        // removed, because it was not edited, ends up with one registration.
        passwordMinimumLengthTF.addKeyListener(this);
        // These re-adds let the next edit again mark the page modified after a successful save.
        passwordExpirationIntervalTF.removeKeyListener(this);
        passwordExpirationIntervalTF.addKeyListener(this);
        // The date control listener is added again without a matching remove, unlike the key
        // listeners above it.
        passwordExpirationTC.addTimeControlListener(this);
        loginGraceLimitTF.removeKeyListener(this);
        loginGraceLimitTF.addKeyListener(this);
        loginGraceRemainingTF.removeKeyListener(this);
        loginGraceRemainingTF.addKeyListener(this);

        // Reached only when no exception was thrown.
        return true;
    }



    /**
     * Processes key pressed events.  Sets the property book to modified.
     *
     * @param   event           The event that occured.
     */
    public void keyPressed(KeyEvent event)
    {
        // Any key in any numeric field marks the page modified.
        propertyBook.setModified(true, pageSnapin);

        // Remove entry field listeners until the next save.
        passwordMinimumLengthTF.removeKeyListener(this);
        // All entry-field listeners are removed together after the first edit, so later keystrokes
        // do not call setModified again until saveData re-adds them.
        passwordExpirationIntervalTF.removeKeyListener(this);
        passwordExpirationTC.removeTimeControlListener(this);
        loginGraceLimitTF.removeKeyListener(this);
        loginGraceRemainingTF.removeKeyListener(this);
    }

    /**
     * Processes key released events.  Actual committal of data is done in saveData().
     */
    public void keyReleased( KeyEvent event )
    {
    }

    /**
     * Processes key typed events.  Actual committal of data is done in saveData().
     */
    public void keyTyped(KeyEvent event)
    {
    }

    /**
     * Same effect as keyPressed for date edits: the first change marks the page modified and
     * detaches every entry-field listener.
     */
    public void timeControlChanged(TimeControlEvent event)
    {
        // Marking modified tells the property book that this page needs saveData.
        propertyBook.setModified(true, pageSnapin);

        // The same five removals as keyPressed, so whichever of the two fires first, the other no
        // longer fires until the next save.
        passwordMinimumLengthTF.removeKeyListener(this);
        passwordExpirationIntervalTF.removeKeyListener(this);
        passwordExpirationTC.removeTimeControlListener(this);
        loginGraceLimitTF.removeKeyListener(this);
        loginGraceRemainingTF.removeKeyListener(this);
    }

    /**
     * Updates the expiration date from the days between password changes field.  Restores
     * the initial interval and date if the field is not valid.
     */
    public void focusLost( FocusEvent event )
    {
        // Only the interval field registers for focus events, and only an edited value recomputes
        // the date.
        if ( event.getSource() == passwordExpirationIntervalTF && passwordExpirationIntervalTF.isModified() )
        {
            // An invalid interval restores the stored day count and date instead of leaving bad
            // text in the field.
            if ( !passwordExpirationIntervalTF.isDataValid() )
            {
                // initialDayInterval is the interval read from the object, or 40 when none was
                // read.
                passwordExpirationIntervalTF.setText( initialDayInterval );

                // Without a stored date, the control's current calendar becomes the base for this
                // and later recalculations.
                if ( initialCalendar == null )
                {
                    initialCalendar = passwordExpirationTC.getCalendar();
                }

                passwordExpirationTC.setCalendar( initialCalendar );
                return;
            }

            // The expiration date is recomputed as base date plus interval, not as today plus
            // interval.
            int days = passwordExpirationIntervalTF.getIntValue();

            // Same fallback as above for when readData found no expiration date.
            if ( initialCalendar == null )
            {
                initialCalendar = passwordExpirationTC.getCalendar();
            }

            // Cloned so repeated edits always add to the same base; adding 40 days twice therefore
            // gives base plus 40, not base plus 80.
            Calendar calendar = (Calendar)initialCalendar.clone();
            // Calendar.add rolls across month and year ends, so 40 days from late in a month lands
            // in the month after next.
            calendar.add( Calendar.DAY_OF_MONTH, days );
            // Setting the calendar here is a programmatic change, so whether the date control
            // reports it back to timeControlChanged depends on whether its listener is still
            // attached.
            passwordExpirationTC.setCalendar( calendar );
        }
    }

    /**
     * Nothing happens on focus gain; only leaving the interval field matters.
     */
    public void focusGained( FocusEvent event )
    {
    }
}
