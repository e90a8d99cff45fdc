/*
 * Edits the password-restriction attributes of a directory object on one property-book page: eight
 * named attributes are read into check boxes, integer fields and a date control, and changed
 * values are written back. checkRights fills a rights array that follows the order of
 * getHandledAttributeNames. layoutControls reads that array by index to build and lock widgets, so
 * it depends on checkRights having run, and readData in turn needs the widgets it creates.
 * Enabling is chained: enableAllControls calls enableForcePasswordControls, which calls
 * enableGraceControls, so each dependent group follows the Allow Change, Required and Force boxes
 * above it. Key and time listeners mark the page modified once and detach; saveData reattaches
 * them after a successful write.
 */
package com.novell.admin.ndssnapins.classes.template;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.DateValue;
import com.novell.admin.ns.LongValue;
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

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * The page is its own listener for check-box clicks, key presses, date-control changes and focus
 * changes, so every handler below tells its sources apart by comparing the event source with the
 * widget fields.
 */
public final class
TPasswordRestrictionsPanel
extends AdminPage
implements ActionListener, KeyListener, TimeControlListener, FocusListener
{

  /**
   * Attribute names are used unchanged to read attributes, to ask for rights and to create missing
   * attributes, so the three uses always refer to the same attribute.
   */
  private
  static
  final
  String
  LOGIN_GRACE_LIMIT = "Login Grace Limit";

  private
  static
  final
  String
  PASSWORD_UNIQUE_REQUIRED = "Password Unique Required";

  private
  static
  final
  String
  PASSWORD_EXPIRATION_TIME = "Password Expiration Time";

  private
  static
  final
  String
  PASSWORD_EXPIRATION_INTERVAL = "Password Expiration Interval";

  private
  static
  final
  String
  PASSWORD_MINIMUM_LENGTH = "Password Minimum Length";

  private
  static
  final
  String
  PASSWORD_ALLOW_CHANGE = "Password Allow Change";

  private
  static
  final
  String
  PASSWORD_REQUIRED = "Password Required";

  private
  static
  final
  String
  SET_PASSWORD_AFTER_CREATE = "Set Password After Create";

  /**
   * Effective property rights, one entry per name in getHandledAttributeNames and in the same
   * order; layoutControls reads entries 0 to 6 by index.
   */
  private
  Rights[]
  rights;

  /**
   * Defaults are kept as strings because they are written straight into text fields when an empty
   * field is re-enabled.
   */
  private
  static
  final
  String
  DEFAULT_MINIMUM_PASSWORD_LENGTH = "5";

  private
  static
  final
  String
  DEFAULT_LOGIN_GRACE_LIMIT = "6";

  private
  static
  final
  String
  DEFAULT_DAYS_BETWEEN_FORCED = "40";

  /**
   * The expiration interval is stored in seconds; readData divides by this value (86400) to show
   * whole days.
   */
  private
  static
  final
  int
  SECONDS_IN_A_DAY = (24 * 3600);

  /*
   *  The UI widgets.
   */

  private
  JCheckBox
  passwordAllowChangeCB;

  private
  JCheckBox
  passwordRequiredCB;

  private
  JLabel
  passwordMinimumLengthLabel;

  private
  NIntTextField
  passwordMinimumLengthTF;

  /**
   * This box has no attribute of its own; readData selects it only when both the interval and the
   * time attributes exist, and saveData reads it to decide whether to delete the expiration time.
   */
  private
  JCheckBox
  forcePasswordChangeCB;

  private
  JLabel
  passwordExpirationIntervalLabel;

  private
  NIntTextField
  passwordExpirationIntervalTF;

  private
  JLabel
  passwordExpirationTimeLabel;

  /**
   * The date on which the password expires; focusLost recomputes it from initialCalendar whenever
   * the interval field changes.
   */
  private
  NDateTimeControl
  passwordExpirationTC;

  private
  JCheckBox
  passwordUniqueRequiredCB;

  private
  JCheckBox
  loginGraceCB;

  private
  JLabel
  loginGraceLimitLabel;

  private
  NIntTextField
  loginGraceLimitTF;

  private
  JCheckBox
  setPasswordCB;

  /*
   *  The attributes.
   */

  private
  NDSObjectAttribute
  passwordAllowChangeAttrib;

  /**
   * Each attribute field stays null when the object has no such attribute; saveData then creates
   * the attribute and keeps the returned object, so a later save modifies it instead of creating
   * it again.
   */
  private
  NDSObjectAttribute
  passwordRequiredAttrib;

  private
  NDSObjectAttribute
  passwordMinimumLengthAttrib;

  private
  NDSObjectAttribute
  passwordExpirationIntervalAttrib;

  /**
   * saveData sets this field back to null after deleting the attribute, so the next forced change
   * creates the attribute anew.
   */
  private
  NDSObjectAttribute
  passwordExpirationTimeAttrib;

  private
  NDSObjectAttribute
  passwordUniqueRequiredAttrib;

  private
  NDSObjectAttribute
  loginGraceLimitAttrib;

  private
  NDSObjectAttribute
  setPasswordAfterCreateAttrib;

  /*
   *  The rights.
   */

  private
  boolean
  canWriteLoginGraceLimit;

  /**
   * The write flags are set from the rights array in layoutControls and later read by the enable
   * methods, which would otherwise re-enable controls the user may not change.
   */
  private
  boolean
  canWritePasswordUniqueRequired;

  private
  boolean
  canWritePasswordMinimumLength;

  private
  boolean
  canWritePasswordExpirationInterval;

  private
  boolean
  canWritePasswordExpirationTime;

  /*
   *  Initial values.
   */

  private
  boolean
  initialPasswordAllowChange;

  /**
   * The initial boolean values are the baselines that saveData compares with the boxes; a boolean
   * attribute is written only when its box differs from its baseline.
   */
  private
  boolean
  initialPasswordRequired;

  private
  boolean
  initialPasswordUniqueRequired;

  /**
   * Text put back into the minimum-length field when Require Password is checked again and the
   * field is empty; readData replaces the default "5" with the stored value.
   */
  private
  String
  lastMinimumPasswordLength = DEFAULT_MINIMUM_PASSWORD_LENGTH;

  /**
   * Base date for the interval arithmetic in focusLost; it stays null until readData finds both
   * expiration attributes or focusLost first takes it from the control.
   */
  private
  Calendar
  initialCalendar;

  /**
   * Shown again in the interval field when focusLost finds an invalid entry; it is the day count
   * read from the object, or "40".
   */
  private
  String
  initialDayInterval = DEFAULT_DAYS_BETWEEN_FORCED;

  /**
   * Baseline for the Set Password After Create box, compared and refreshed in saveData like the
   * other booleans.
   */
  private
  boolean
  initialSetPasswordAfterCreate;

  public
  TPasswordRestrictionsPanel(
    InitSnapinInfo initialization,
    AdminPageSnapin shell,
    NSObject nsObj)
  {
    super(initialization, shell, nsObj);
    // The vertical gap of 10 separates the regions of the border layout; layoutControls places the
    // whole form in the center.
    setLayout(new BorderLayout(0, 10));
  };

  /**
   *  <P>Activate this tabs panel.</P>
   *
   */
  public
  void
  setActive(boolean active)
  {
    super.setActive(active);
    // The Require Password box must already exist, so this assumes layoutControls has run before
    // the page is activated.
    passwordRequiredCB.requestFocus();
  }

  /**
   *  <P>Deactivate this tabs panel.</P>
   *
   *  @return true if the panel is validated,
   *          you want to leave the panel and accept any changes that have been made to the model,
   *          or you want to leave the panel and discard any changes that have been made,
   *          false if it is not ok to leave.
   */
  public
  boolean
  killActive()
  {
    // validate first

    if (forcePasswordChangeCB.isSelected()
        && passwordExpirationTC.isModified()
        && !passwordExpirationTC.isDataValid())
    {
      // The three checks run in order and only the first failure is reported; a field is checked
      // only when its box is selected and it was edited, so untouched invalid text does not block
      // leaving.
      passwordExpirationTC.displayError();
      return false;
    }
    else if (passwordRequiredCB.isSelected()
             && passwordMinimumLengthTF.isModified()
             && !passwordMinimumLengthTF.isDataValid())
    {
      // Unlike the date control, text fields also get focus and have their text selected so the
      // user can type over the bad value.
      passwordMinimumLengthTF.displayError();
      passwordMinimumLengthTF.requestFocus();
      passwordMinimumLengthTF.selectAll();
      return false;
    }
    else if (loginGraceCB.isSelected()
             && loginGraceLimitTF.isModified()
             && !loginGraceLimitTF.isDataValid())
    {
      loginGraceLimitTF.displayError();
      loginGraceLimitTF.requestFocus();
      loginGraceLimitTF.selectAll();
      return false;
    }

    // call our superclass to deal with normal processing

    return super.killActive();
  }

  /**
   *  <P>Shutdown this snapin page used.</P>
   *
   */
  public
  void
  shutdownSnapin()
  {
    // Each attribute is null-checked because any of them may be absent on the object, or may have
    // been deleted by saveData.
    if (passwordAllowChangeAttrib != null)
    {
      passwordAllowChangeAttrib.removePropertyChangeListener(this);
    }
    if (passwordRequiredAttrib != null)
    {
      passwordRequiredAttrib.removePropertyChangeListener(this);
    }
    if (passwordMinimumLengthAttrib != null)
    {
      passwordMinimumLengthAttrib.removePropertyChangeListener(this);
    }
    if (passwordExpirationIntervalAttrib != null)
    {
      passwordExpirationIntervalAttrib.removePropertyChangeListener(this);
    }
    if (passwordExpirationTimeAttrib != null)
    {
      passwordExpirationTimeAttrib.removePropertyChangeListener(this);
    }
    if (passwordUniqueRequiredAttrib != null)
    {
      passwordUniqueRequiredAttrib.removePropertyChangeListener(this);
    }
    if (loginGraceLimitAttrib != null)
    {
      loginGraceLimitAttrib.removePropertyChangeListener(this);
    }
    if (setPasswordAfterCreateAttrib != null)
    {
      setPasswordAfterCreateAttrib.removePropertyChangeListener(this);
    }
    super.shutdownSnapin();
  }

  /*==========================================================================
   *  Implementaion for the ActionListener.
   *=========================================================================*/

  public
  void
  actionPerformed(ActionEvent event)
  {
    // Any check-box click, including Unique Required and Set Password, marks the page modified;
    // programmatic setSelected calls in readData do not fire action events, so only user clicks
    // arrive here.
    propertyBook.setModified(true, pageSnapin);
    Object source = event.getSource();
    // Allow Change and Require Password gate every dependent group, so both redo the full enable
    // chain.
    if (source == passwordAllowChangeCB
        ||
        source == passwordRequiredCB)
    {
      enableAllControls();
    }
    else if (source == forcePasswordChangeCB)
    {
      // enableForcePasswordControls ends by calling enableGraceControls, so the grace group is
      // refreshed as well.
      enableForcePasswordControls();
    }
    else if (source == loginGraceCB)
    {
      enableGraceControls();
    }
  }

  /*==========================================================================
   *  Data handler implementation, most of these methods are from
   *  AdminPage, but those that are AdminTab methods are also part
   *  of this interface.
   *=========================================================================*/

  /**
   *  <P>Return an array of handled properties.</P>
   *
   *  @return a string array.
   */
  public
  String[]
  getHandledAttributeNames()
  {
    // The order of this array sets the index meaning of the rights array used in layoutControls;
    // inserting or reordering a name shifts every rights[n] lookup.
    String[] handled = new String[8];
    handled[0] = PASSWORD_ALLOW_CHANGE;
    handled[1] = PASSWORD_REQUIRED;
    handled[2] = PASSWORD_MINIMUM_LENGTH;
    handled[3] = PASSWORD_EXPIRATION_INTERVAL;
    handled[4] = PASSWORD_EXPIRATION_TIME;
    handled[5] = PASSWORD_UNIQUE_REQUIRED;
    handled[6] = LOGIN_GRACE_LIMIT;
    handled[7] = SET_PASSWORD_AFTER_CREATE;
    return handled;
  }

  /**
   *  <P>Check rights required to see/alter this page.</P>
   *
   *  @exception com.novell.admin.common.exceptions.SPIException if we cant get to the rights.
   */
  protected
  void
  checkRights()
  throws SPIException
  {
    // The same namespace object is cast to both the admin and the authentication interfaces; a
    // ClassCastException results if it does not implement both.
    ObjectEntry entry = nsObj.getObjectEntry();
    NDSNamespace namespace = (NDSNamespace)entry.getObjectType().getNamespace();
    AdminNamespace adminns = (AdminNamespace)namespace;
    AuthenticationNamespace authns = (AuthenticationNamespace)namespace;
    // Rights are asked for the identity authenticated against this entry, so they reflect what the
    // current user may change.
    rights =
      adminns.getPropertyEffectiveRights(
        entry,
        authns.getAuthenticatedIdentity(entry),
        getHandledAttributeNames());
  }

  /**
   *  <P>Layout the controls for this tab.</P>
   *
   */

  protected
  void
  layoutControls()
  {
    // create the controls

    passwordRequiredCB = new JCheckBox();
    Loc.setText(passwordRequiredCB, template.getString("REQUIRE_PASSWORD"));

    // Each integer field is built with two fixed bounds; killActive relies on isDataValid to
    // reject entries the field considers invalid.
    passwordMinimumLengthTF = new NIntTextField(5, 128);
    passwordMinimumLengthLabel = new JLabel();
    Loc.setText(
      passwordMinimumLengthLabel,
      passwordMinimumLengthTF,
      template.getString("MINIMUM_LENGTH"));

    forcePasswordChangeCB = new JCheckBox();
    Loc.setText(forcePasswordChangeCB, template.getString("FORCE_PASSWORD_CHANGES"));

    passwordExpirationIntervalTF = new NIntTextField(5, 365);
    passwordExpirationIntervalLabel = new JLabel();
    Loc.setText(
      passwordExpirationIntervalLabel,
      passwordExpirationIntervalTF,
      template.getString("DAYS_BETWEEN_PASSWORD_CHANGES"));

    // The date control is given the property book's component when it is created.
    passwordExpirationTC = new NDateTimeControl(propertyBook.getComponent());
    passwordExpirationTimeLabel = new JLabel();
    Loc.setText(
      passwordExpirationTimeLabel,
      passwordExpirationTC,
      template.getString("DATE_PASSWORD_EXPIRES"));

    passwordUniqueRequiredCB = new JCheckBox();
    Loc.setText(passwordUniqueRequiredCB, template.getString("REQUIRE_UNIQUE_PASSWORD"));

    loginGraceCB = new JCheckBox();
    Loc.setText(loginGraceCB, template.getString("LIMIT_GRACE_LOGINS"));

    loginGraceLimitTF = new NIntTextField(5, 200);
    loginGraceLimitLabel = new JLabel();
    Loc.setText(
      loginGraceLimitLabel,
      loginGraceLimitTF,
      template.getString("GRACE_LOGINS_ALLOWED"));

    passwordAllowChangeCB = new JCheckBox();
    Loc.setText(passwordAllowChangeCB, template.getString("ALLOW_CHANGE"));

    setPasswordCB = new JCheckBox();
    Loc.setText(setPasswordCB, template.getString("SET_PASSWORD_AFTER_CREATE"));
    // This box gets its listener here; the other boxes get theirs at the end of the method, after
    // rights and layout are applied.
    setPasswordCB.addActionListener(this);

    // set our key handlers
    passwordMinimumLengthTF.addKeyListener(this);
    passwordExpirationIntervalTF.addKeyListener(this);
    // Only the interval field has a focus listener; leaving it recomputes the expiration date in
    // focusLost.
    passwordExpirationIntervalTF.addFocusListener(this);
    passwordExpirationTC.addTimeControlListener(this);
    loginGraceLimitTF.addKeyListener(this);

    // now rights!

    if (!((NDSPropertyRights)rights[0]).canModify())
    {
      passwordAllowChangeCB.setEnabled(false);
    }

    if (!((NDSPropertyRights)rights[1]).canModify())
    {
      passwordRequiredCB.setEnabled(false);
    }

    // A field the user may not modify is made both non-editable and disabled; the enable methods
    // later check the flag before making it editable again.
    canWritePasswordMinimumLength = ((NDSPropertyRights)rights[2]).canModify();
    if (!canWritePasswordMinimumLength)
    {
      passwordMinimumLengthTF.setEditable(false);
      passwordMinimumLengthTF.setEnabled(false);
      passwordMinimumLengthLabel.setEnabled(false);
    }

    // Without write access to the interval, the Force box itself is disabled, since forcing
    // changes writes the interval.
    canWritePasswordExpirationInterval = ((NDSPropertyRights)rights[3]).canModify();
    if (!canWritePasswordExpirationInterval)
    {
      forcePasswordChangeCB.setEnabled(false);
      passwordExpirationIntervalTF.setEditable(false);
      passwordExpirationIntervalTF.setEnabled(false);
      passwordExpirationIntervalLabel.setEnabled(false);
    }

    canWritePasswordExpirationTime = ((NDSPropertyRights)rights[4]).canModify();
    if (!canWritePasswordExpirationTime)
    {
      passwordExpirationTC.setEnabled(false);
      passwordExpirationTimeLabel.setEnabled(false);
      // Clearing the date means readData's value is shown only when the user may write the
      // expiration time.
      passwordExpirationTC.clear();
    }

    canWritePasswordUniqueRequired = ((NDSPropertyRights)rights[5]).canModify();
    if (!canWritePasswordUniqueRequired)
    {
      passwordUniqueRequiredCB.setEnabled(false);
    }

    canWriteLoginGraceLimit = ((NDSPropertyRights)rights[6]).canModify();
    if (!canWriteLoginGraceLimit)
    {
      loginGraceCB.setEnabled(false);
      loginGraceLimitTF.setEditable(false);
      loginGraceLimitTF.setEnabled(false);
      loginGraceLimitLabel.setEnabled(false);
    }

    // set names

    passwordRequiredCB.setName("PasswordRequired");
    // Fixed component names identify widgets independently of their localized text.
    passwordMinimumLengthTF.setName("PasswordMinimumLength");
    forcePasswordChangeCB.setName("ForcePasswordChange");
    passwordUniqueRequiredCB.setName("PasswordUniqueRequired");
    passwordExpirationIntervalTF.setName("PasswordExpirationInterval");
    setPasswordCB.setName("SetPassword");
    passwordExpirationTC.setName("PasswordExpiration");
    passwordAllowChangeCB.setName("PasswordAllowChange");
    loginGraceCB.setName("LoginGrace");
    loginGraceLimitTF.setName("LoginGraceLimit");

    // layout the panel

    JPanel passwordRestrictionsPanel = new JPanel(new NVerticalFlowLayout(false, 3));

    // Each indented row is a border layout with an empty Canvas in the west slot, so the label and
    // the field appear shifted right under their check box.
    JPanel minPanel = new JPanel(new BorderLayout(20, 0));
    JPanel daysPanel = new JPanel(new BorderLayout(20, 0));
    JPanel timePanel = new JPanel(new BorderLayout(20, 0));
    JPanel dateTimeControlPanel = new JPanel(new BorderLayout(20, 0));
    JPanel loginGraceLabel = new JPanel(new BorderLayout(20, 0));
    // Both two-row grids hold one component each, so label and field sit in matching top cells and
    // stay level with each other.
    JPanel loginGraceLabelInner = new JPanel(new GridLayout(2, 1, 0, 10));
    JPanel loginGraceTextField = new JPanel(new GridLayout(2, 1, 0, 10));

    passwordRestrictionsPanel.add(passwordAllowChangeCB, "Left");
    // Empty Canvas entries act as vertical spacers between groups in the flow layout.
    passwordRestrictionsPanel.add(new Canvas(), "Left");
    passwordRestrictionsPanel.add(passwordRequiredCB, "Left");
    // put this here so it looks like it's indented
    minPanel.add(new Canvas(), BorderLayout.WEST);
    minPanel.add(passwordMinimumLengthLabel, BorderLayout.CENTER);
    minPanel.add(passwordMinimumLengthTF, BorderLayout.EAST);
    passwordRestrictionsPanel.add(minPanel, "Left");
    passwordRestrictionsPanel.add(new Canvas(), "Left");
    passwordRestrictionsPanel.add(forcePasswordChangeCB, "Left");
    // put this here so it looks like it's indented
    daysPanel.add(new Canvas(), BorderLayout.WEST);
    daysPanel.add(passwordExpirationIntervalLabel, BorderLayout.CENTER);
    daysPanel.add(passwordExpirationIntervalTF, BorderLayout.EAST);
    passwordRestrictionsPanel.add(daysPanel, "Left");
    // put this here so it looks like it's indented
    timePanel.add(new Canvas(), BorderLayout.WEST);
    timePanel.add(passwordExpirationTimeLabel, BorderLayout.CENTER);
    passwordRestrictionsPanel.add(timePanel, "Left");
    // put this here so it looks like it's indented
    dateTimeControlPanel.add(new Canvas(), BorderLayout.WEST);
    dateTimeControlPanel.add(passwordExpirationTC, BorderLayout.CENTER);
    passwordRestrictionsPanel.add(dateTimeControlPanel, "Left");
    passwordRestrictionsPanel.add(new Canvas(), "Left");
    passwordRestrictionsPanel.add(passwordUniqueRequiredCB, "Left");
    passwordRestrictionsPanel.add(new Canvas(), "Left");
    passwordRestrictionsPanel.add(loginGraceCB, "Left");
    // put this here so it looks like it's indented
    loginGraceLabel.add(new Canvas(), BorderLayout.WEST);
    loginGraceLabelInner.add(loginGraceLimitLabel);
    loginGraceLabel.add(loginGraceLabelInner, BorderLayout.CENTER);
    loginGraceTextField.add(loginGraceLimitTF);
    loginGraceLabel.add(loginGraceTextField, BorderLayout.EAST);
    passwordRestrictionsPanel.add(loginGraceLabel, "Left");
    passwordRestrictionsPanel.add(new Canvas(), "Left");
    passwordRestrictionsPanel.add(setPasswordCB, "Left");
    // The whole form goes into the center of this page's border layout set in the constructor.
    add(passwordRestrictionsPanel, BorderLayout.CENTER);

    // add listeners
    passwordAllowChangeCB.addActionListener(this);
    // Unique Required gets a listener only so that clicking it marks the page modified;
    // actionPerformed has no enable branch for it.
    passwordRequiredCB.addActionListener(this);
    forcePasswordChangeCB.addActionListener(this);
    passwordUniqueRequiredCB.addActionListener(this);
    loginGraceCB.addActionListener(this);
  }

  /*==========================================================================
   *  Internal methods to manage the UI state.
   *=========================================================================*/

  private
  void
  enableAllControls()
  {
    // When Require Password is checked, the minimum-length field becomes editable only if the user
    // has write access; when it is unchecked, the field is always locked and cleared.
    if (passwordRequiredCB.isSelected())
    {
      if (canWritePasswordMinimumLength)
      {
        passwordMinimumLengthLabel.setEnabled(true);
        passwordMinimumLengthTF.setEditable(true);
      }
      // An empty field is refilled with the last known length and flagged modified, so saveData
      // writes it; for example, with no stored attribute the field becomes "5".
      if (passwordMinimumLengthTF.getText().length() == 0)
      {
        passwordMinimumLengthTF.setText(lastMinimumPasswordLength);
        passwordMinimumLengthTF.setModified(true);
      }
      passwordMinimumLengthLabel.repaint();
      passwordMinimumLengthTF.repaint();
    }
    else
    {
      passwordMinimumLengthLabel.setEnabled(false);
      passwordMinimumLengthTF.setEditable(false);
      // The text is cleared but the last value is kept in lastMinimumPasswordLength, so checking
      // the box again brings it back.
      passwordMinimumLengthTF.setText("");
      passwordMinimumLengthLabel.repaint();
      passwordMinimumLengthTF.repaint();
    }
    // Changing Require Password also decides whether forcing changes is possible, so the chain
    // continues.
    enableForcePasswordControls();
  }

  private
  void
  enableForcePasswordControls()
  {
    // Forcing changes only makes sense when users may change passwords and a password is required;
    // otherwise the whole group is disabled below.
    if (passwordAllowChangeCB.isSelected() == true
        &&
        passwordRequiredCB.isSelected() == true)
    {
      // The Force box is enabled if either of its two attributes can be written.
      if (canWritePasswordExpirationInterval == true
          ||
          canWritePasswordExpirationTime == true)
      {
        forcePasswordChangeCB.setEnabled(true);
      }

      // Unique Required is offered only while changes are forced; in every other branch it is
      // disabled.
      if (forcePasswordChangeCB.isSelected())
      {
        if (canWritePasswordUniqueRequired == true)
        {
          passwordUniqueRequiredCB.setEnabled(true);
        }
        else
        {
          passwordUniqueRequiredCB.setEnabled(false);
        }

        if (canWritePasswordExpirationInterval == true)
        {
          passwordExpirationIntervalLabel.setEnabled(true);
          passwordExpirationIntervalTF.setEditable(true);
        }
        else
        {
          passwordExpirationIntervalLabel.setEnabled(false);
          passwordExpirationIntervalTF.setEditable(false);
        }

        // An empty interval gets the default "40" and is flagged modified so saveData writes it.
        if (passwordExpirationIntervalTF.getText().length() == 0)
        {
          passwordExpirationIntervalTF.setText(DEFAULT_DAYS_BETWEEN_FORCED);
          passwordExpirationIntervalTF.setModified(true);
        }

        if (canWritePasswordExpirationTime == true)
        {
          passwordExpirationTimeLabel.setEnabled(true);
          passwordExpirationTC.setEnabled(true);
          // The date control is reset in both branches; the write flag decides only whether the
          // user can edit it.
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
        // Unchecking Force clears the interval and the date and flags both as modified, so
        // saveData writes the empty interval and takes the deletion path for the expiration time.
        passwordUniqueRequiredCB.setEnabled(false);
        passwordExpirationIntervalLabel.setEnabled(false);
        passwordExpirationIntervalTF.setEditable(false);
        passwordExpirationTimeLabel.setEnabled(false);
        passwordExpirationTC.setEnabled(false);
        passwordExpirationTC.clear();
        passwordExpirationTC.setModified(true);
        passwordExpirationIntervalTF.setText("");
        passwordExpirationIntervalTF.setModified(true);
      }
    }
    else
    {
      // This branch only disables controls and keeps their values, unlike the Force-unchecked
      // branch above.
      forcePasswordChangeCB.setEnabled(false);
      passwordUniqueRequiredCB.setEnabled(false);
      passwordExpirationIntervalLabel.setEnabled(false);
      passwordExpirationIntervalTF.setEditable(false);
      passwordExpirationTimeLabel.setEnabled(false);
      passwordExpirationTC.setEnabled(false);
    }
    passwordUniqueRequiredCB.repaint();
    passwordExpirationIntervalLabel.repaint();
    passwordExpirationIntervalTF.repaint();
    passwordExpirationTimeLabel.repaint();
    passwordExpirationTC.repaint();
    // Grace logins depend on the same boxes, so they are refreshed last in the chain.
    enableGraceControls();
  }

  private
  void
  enableGraceControls()
  {
    // Grace logins are offered only when Allow Change, Require Password and Force are all checked.
    if (passwordAllowChangeCB.isSelected() == true
        &&
        passwordRequiredCB.isSelected() == true)
    {
      // With Force unchecked the grace box is disabled but keeps its state and text.
      if (forcePasswordChangeCB.isSelected() == false)
      {
        loginGraceCB.setEnabled(false);
        loginGraceLimitLabel.setEnabled(false);
        loginGraceLimitTF.setEditable(false);
      }
      else
      {
        if (canWriteLoginGraceLimit == true)
        {
          loginGraceCB.setEnabled(true);
        }
        else
        {
          loginGraceCB.setEnabled(false);
        }

        // A checked grace box opens the limit field only if the user may write it.
        if (loginGraceCB.isSelected())
        {
          if (canWriteLoginGraceLimit == true)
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
          // An empty limit gets the default "6" and is flagged modified so that saveData writes
          // it.
          if (loginGraceLimitTF.getText().length() == 0)
          {
            loginGraceLimitTF.setText(DEFAULT_LOGIN_GRACE_LIMIT);
            loginGraceLimitTF.setModified(true);
          }
        }
        else
        {
          // Unchecking the grace box empties the limit and flags it modified, so saveData writes
          // the empty text.
          loginGraceLimitLabel.setEnabled(false);
          loginGraceLimitTF.setEditable(false);
          loginGraceLimitTF.setText("");
          loginGraceLimitTF.setModified(true);
        }
      }
    }
    else
    {
      loginGraceCB.setEnabled(false);
      loginGraceLimitLabel.setEnabled(false);
      loginGraceLimitTF.setEditable(false);
    }
    loginGraceCB.repaint();
    loginGraceLimitLabel.repaint();
    loginGraceLimitTF.repaint();
  }

  /*==========================================================================
   *  Data handler implementation, most of these methods are from
   *  AdminPage, but those that are AdminTab methods are also part
   *  of this interface.
   *=========================================================================*/

  /**
   *  <P>Read our data from the model into the UI widgets.</P>
   *
   */
  protected
  void
  readData()
  {
    // initialize
    passwordMinimumLengthTF.setText("");
    // All text fields and the date control are emptied first so that values left from an earlier
    // read do not show when an attribute is missing.
    passwordExpirationIntervalTF.setText("");
    loginGraceLimitTF.setText("");
    passwordExpirationTC.clear();

    // read needed properties
    passwordAllowChangeAttrib = (NDSObjectAttribute)nsObj.getAttribute(PASSWORD_ALLOW_CHANGE);
    // getAttribute results are cast to NDSObjectAttribute; a null result means the object has no
    // such attribute.
    passwordRequiredAttrib = (NDSObjectAttribute)nsObj.getAttribute(PASSWORD_REQUIRED);
    passwordMinimumLengthAttrib = (NDSObjectAttribute)nsObj.getAttribute(PASSWORD_MINIMUM_LENGTH);
    passwordExpirationIntervalAttrib = (NDSObjectAttribute)nsObj.getAttribute(PASSWORD_EXPIRATION_INTERVAL);
    passwordExpirationTimeAttrib = (NDSObjectAttribute)nsObj.getAttribute(PASSWORD_EXPIRATION_TIME);
    passwordUniqueRequiredAttrib = (NDSObjectAttribute)nsObj.getAttribute(PASSWORD_UNIQUE_REQUIRED);
    loginGraceLimitAttrib = (NDSObjectAttribute)nsObj.getAttribute(LOGIN_GRACE_LIMIT);
    setPasswordAfterCreateAttrib = (NDSObjectAttribute)nsObj.getAttribute(SET_PASSWORD_AFTER_CREATE);

    // process booleans
    if (passwordAllowChangeAttrib != null)
    {
      // AttributeReader fills the box from the attribute and receives this page as its last
      // argument.
      AttributeReader.readBoolean(passwordAllowChangeAttrib, passwordAllowChangeCB, this);
    }
    else
    {
      // A missing Allow Change attribute is shown as checked, and saveData creates the attribute
      // only when the box is cleared.
      passwordAllowChangeCB.setSelected(true);
    }
    initialPasswordAllowChange = passwordAllowChangeCB.isSelected();
    if (passwordRequiredAttrib != null)
    {
      AttributeReader.readBoolean(passwordRequiredAttrib, passwordRequiredCB, this);
    }
    else
    {
      // A missing Require Password attribute is shown as unchecked.
      passwordRequiredCB.setSelected(false);
    }
    initialPasswordRequired = passwordRequiredCB.isSelected();

    // process password length
    if (passwordMinimumLengthAttrib != null)
    {
      // lastMinimumPasswordLength takes the stored length, so re-enabling the field after
      // unchecking Require Password restores it.
      AttributeReader.readInteger(passwordMinimumLengthAttrib, passwordMinimumLengthTF, this);
      lastMinimumPasswordLength = passwordMinimumLengthTF.getText();
    }

    // process password expiration interval and date
    if (passwordExpirationIntervalAttrib != null && passwordExpirationTimeAttrib != null)
    {
      // Only the first value of each expiration attribute is read.
      Enumeration components = passwordExpirationIntervalAttrib.getValueComponents();
      LongValue longValue = (LongValue)components.nextElement();
      // The stored seconds are narrowed to int and divided by 86400 with integer division; 3456000
      // seconds gives 40 days, and 90000 seconds gives 1 day with the remainder dropped.
      int secondsValue = new Long(longValue.getValue()).intValue();
      int days = secondsValue / SECONDS_IN_A_DAY;
      Integer daysObject = new Integer(days);
      passwordExpirationIntervalTF.setText(daysObject.toString());
      initialDayInterval = daysObject.toString();
      // A property-change listener is registered on each attribute read here; shutdownSnapin
      // removes it.
      passwordExpirationIntervalAttrib.addPropertyChangeListener(this);

      // now take care of the date
      components = passwordExpirationTimeAttrib.getValueComponents();
      DateValue dateValue = (DateValue)components.nextElement();
      Date value = dateValue.getValue();
      passwordExpirationTC.setDate(value);
      // The date read from the object becomes the base that focusLost adds the typed number of
      // days to.
      initialCalendar = passwordExpirationTC.getCalendar();
      passwordExpirationTimeAttrib.addPropertyChangeListener(this);

      // only can check the box if both attribs are there
      forcePasswordChangeCB.setSelected(true);
    }
    else
    {
      // If either expiration attribute is missing, Force starts unchecked and the interval and
      // date stay empty.
      forcePasswordChangeCB.setSelected(false);
    }

    if (passwordUniqueRequiredAttrib != null)
    {
      AttributeReader.readBoolean(passwordUniqueRequiredAttrib, passwordUniqueRequiredCB, this);
    }
    else
    {
      passwordUniqueRequiredCB.setSelected(false);
    }
    initialPasswordUniqueRequired = passwordUniqueRequiredCB.isSelected();

    // process grace limit
    if (loginGraceLimitAttrib != null)
    {
      AttributeReader.readInteger(loginGraceLimitAttrib, loginGraceLimitTF, this);
    }

    // The grace box is checked exactly when the limit attribute exists, whatever its value.
    if (loginGraceLimitAttrib != null)
    {
      loginGraceCB.setSelected(true);
    }
    else
    {
      loginGraceCB.setSelected(false);
    }

    // process "set password"
    if (setPasswordAfterCreateAttrib != null)
    {
      AttributeReader.readBoolean(setPasswordAfterCreateAttrib, setPasswordCB, this);
    }
    else
    {
      setPasswordCB.setSelected(false);
    }
    // The baselines are taken after each box is set, so they match what the user sees at load.
    initialSetPasswordAfterCreate = setPasswordCB.isSelected();

    // now enable or disble the correct groups
    enableAllControls();
  }

  /**
   *  <P>Save the data into the NDS model.</P>
   *
   *  @return true if saved OK.
   */
  public
  boolean
  saveData()
  {
    // if we are not checking the "force", ensure
    // the expiration interval is gone.
    if (forcePasswordChangeCB.isSelected() == false)
    {
      // With Force unchecked, an empty interval is flagged for writing so an existing attribute is
      // modified to the empty value.
      passwordExpirationIntervalTF.setText("");
      passwordExpirationIntervalTF.setModified(true);
    }
    try
    {
      // Each boolean is compared with the value read or last saved. The baseline is updated after
      // the write, so a second save with no change writes nothing.
      if (initialPasswordAllowChange != passwordAllowChangeCB.isSelected())
      {
        // An existing attribute is always modified; a missing one is created only when the box
        // differs from the default shown for absence.
        if (passwordAllowChangeAttrib != null)
        {
          AttributeModifier.modifyBoolean(passwordAllowChangeAttrib, passwordAllowChangeCB);
        }
        else
        {
          // Absence is shown as checked, so the attribute is created only to store the unchecked
          // value.
          if (passwordAllowChangeCB.isSelected() == false)
          {
            passwordAllowChangeAttrib =
              AttributeCreator.createBoolean(
                nsObj,
                PASSWORD_ALLOW_CHANGE,
                passwordAllowChangeCB, this);
          }
        }
        initialPasswordAllowChange = passwordAllowChangeCB.isSelected();
      }

      if (initialPasswordRequired != passwordRequiredCB.isSelected())
      {
        if (passwordRequiredAttrib != null)
        {
          AttributeModifier.modifyBoolean(passwordRequiredAttrib, passwordRequiredCB);
        }
        else
        {
          // Absence reads as unchecked, so a change here always means checked and the attribute is
          // created without a further test.
          passwordRequiredAttrib =
            AttributeCreator.createBoolean(
              nsObj,
              PASSWORD_REQUIRED,
                passwordRequiredCB, this);
        }
        initialPasswordRequired = passwordRequiredCB.isSelected();
      }

      // Integer fields use the modified flag instead of a baseline; clearing it after the write
      // stops repeated writes.
      if (passwordMinimumLengthTF.isModified())
      {
        if (passwordMinimumLengthAttrib != null)
        {
          AttributeModifier.modifyInteger(
            passwordMinimumLengthAttrib,
            passwordMinimumLengthTF,
            NDSSyntax.SYN_INTEGER);
        }
        else
        {
          passwordMinimumLengthAttrib =
            AttributeCreator.createInteger(
              nsObj,
              PASSWORD_MINIMUM_LENGTH,
              passwordMinimumLengthTF,
              NDSSyntax.SYN_INTEGER, this);
        }
        passwordMinimumLengthTF.setModified(false);
      }

      if (passwordExpirationIntervalTF.isModified())
      {
        // modifyInterval receives the field whose text is in days; an empty field leaves a missing
        // attribute uncreated.
        if (passwordExpirationIntervalAttrib != null)
        {
          // modify
          AttributeModifier.modifyInterval(passwordExpirationIntervalAttrib, passwordExpirationIntervalTF);
        }
        else if (passwordExpirationIntervalTF.getText().length() != 0)
        {
          passwordExpirationIntervalAttrib =
            AttributeCreator.createInterval(nsObj, PASSWORD_EXPIRATION_INTERVAL, passwordExpirationIntervalTF, this);
       }
      }

      // Unchecking Force deletes the expiration time; a NamespaceException from the delete is
      // caught and saving goes on with the remaining attributes.
      if (forcePasswordChangeCB.isSelected() == false && passwordExpirationTimeAttrib != null)
      {
        try
        {
          nsObj.deleteAttribute(PASSWORD_EXPIRATION_TIME);
          passwordExpirationTimeAttrib.removePropertyChangeListener(this);
          passwordExpirationTimeAttrib = null;
        }
        catch (NamespaceException e)
        {
        }
        // The date's modified flag is cleared here so the block below does not write it back.
        passwordExpirationTC.setModified(false);
      }

      // The date is written only while Force is checked and the control reports a change.
      if (forcePasswordChangeCB.isSelected() && passwordExpirationTC.isModified())
      {
        if (passwordExpirationTimeAttrib != null)
        {
          // modify
          AttributeModifier.modifyTime(passwordExpirationTimeAttrib, passwordExpirationTC);
        }
        else
        {
          passwordExpirationTimeAttrib =
            AttributeCreator.createTime(nsObj, PASSWORD_EXPIRATION_TIME, passwordExpirationTC, this);
        }
        passwordExpirationTC.setModified(false);
      }

      if (initialPasswordUniqueRequired != passwordUniqueRequiredCB.isSelected())
      {
        if (passwordUniqueRequiredAttrib != null)
        {
          AttributeModifier.modifyBoolean(passwordUniqueRequiredAttrib, passwordUniqueRequiredCB);
        }
        else
        {
          // A missing Unique Required attribute is created only to store a checked box, since
          // absence is shown as unchecked.
          if (passwordUniqueRequiredCB.isSelected())
          {
            passwordUniqueRequiredAttrib =
              AttributeCreator.createBoolean(
                nsObj,
                PASSWORD_UNIQUE_REQUIRED,
                passwordUniqueRequiredCB, this);
          }
        }
        initialPasswordUniqueRequired = passwordUniqueRequiredCB.isSelected();
      }

      // The grace limit is written whenever its field was flagged, including the empty text set by
      // enableGraceControls.
      if (loginGraceLimitTF.isModified())
      {
        if (loginGraceLimitAttrib != null)
        {
          AttributeModifier.modifyInteger(
            loginGraceLimitAttrib,
            loginGraceLimitTF,
            NDSSyntax.SYN_INTEGER);
        }
        else
        {
          loginGraceLimitAttrib =
            AttributeCreator.createInteger(
            nsObj,
            LOGIN_GRACE_LIMIT,
            loginGraceLimitTF,
            NDSSyntax.SYN_INTEGER, this);
        }
        loginGraceLimitTF.setModified(false);
      }

      if (initialSetPasswordAfterCreate != setPasswordCB.isSelected())
      {
        if (setPasswordAfterCreateAttrib != null)
        {
          AttributeModifier.modifyBoolean(setPasswordAfterCreateAttrib, setPasswordCB);
        }
        else
        {
          // As with Unique Required, absence reads as unchecked, so only a checked box creates the
          // attribute.
          if (setPasswordCB.isSelected())
          {
            setPasswordAfterCreateAttrib =
              AttributeCreator.createBoolean(
                nsObj,
                SET_PASSWORD_AFTER_CREATE,
                setPasswordCB, this);
          }
        }
        initialSetPasswordAfterCreate = setPasswordCB.isSelected();
      }

    }
    catch (SPIException spie)
    {
      // On any SPIException the remaining writes are skipped, the error is shown, and false is
      // returned before the listeners are reattached below.
      NMsgBox msgbox = new NSPIExceptionMsgBox(shell, spie, template.getString("DATA_NOT_SAVED"));
      msgbox.setVisible(true);
      fixFocus();
      return false;
    }

    // look for modified data again
    passwordMinimumLengthTF.addKeyListener(this);
    // keyPressed and timeControlChanged detach these listeners, so they are added back here to
    // catch the next edit after a successful save.
    passwordExpirationIntervalTF.addKeyListener(this);
    passwordExpirationTC.addTimeControlListener(this);
    loginGraceLimitTF.addKeyListener(this);
    return true;
  }

  /*==========================================================================
   *  Implementaion for the KeyListener.
   *=========================================================================*/

  public
  void
  keyPressed(KeyEvent event)
  {
    // The first key press marks the page modified; removing the listeners afterwards keeps later
    // key presses from doing the same work again.
    propertyBook.setModified(true, pageSnapin);
    // All four edit listeners are removed, not just the one that fired, so an edit in one field
    // mutes change tracking in all of them until saveData runs.
    passwordMinimumLengthTF.removeKeyListener(this);
    passwordExpirationIntervalTF.removeKeyListener(this);
    passwordExpirationTC.removeTimeControlListener(this);
    loginGraceLimitTF.removeKeyListener(this);
  }

  public
  void
  keyReleased(KeyEvent event)
  {
  }

  public
  void
  keyTyped(KeyEvent event)
  {
  }

  /*==========================================================================
   *  Implementaion for the TimeControlListener.
   *=========================================================================*/
  public
  void
  timeControlChanged(TimeControlEvent event)
  {
    // A date change follows the same rule as a key press and mutes all four edit listeners.
    propertyBook.setModified(true, pageSnapin);
    passwordMinimumLengthTF.removeKeyListener(this);
    passwordExpirationIntervalTF.removeKeyListener(this);
    passwordExpirationTC.removeTimeControlListener(this);
    loginGraceLimitTF.removeKeyListener(this);
  }

  /*==========================================================================
   *  Implementaion for the FocusListener.
   *=========================================================================*/

  public
  void
  focusGained(FocusEvent event)
  {
  }

  public
  void
  focusLost(FocusEvent event)
  {
    // Only a modified interval field triggers the date update; the interval field is the only
    // source that registers this listener.
    if (event.getSource() == passwordExpirationIntervalTF && passwordExpirationIntervalTF.isModified())
    {
      if (passwordExpirationIntervalTF.isDataValid() == false)
      {
        // An invalid entry puts back the read interval and the base date, keeping the field and
        // the date in agreement.
        passwordExpirationIntervalTF.setText(initialDayInterval);

        // put back the date too!
        if (initialCalendar == null)
        {
          // With no base date yet, the control's current calendar becomes the base.
          initialCalendar = passwordExpirationTC.getCalendar();
        }
        passwordExpirationTC.setCalendar(initialCalendar);
      }
      else
      {
        // get the days, add to the date, and set the date!
        int daysValue = passwordExpirationIntervalTF.getIntValue();

        // initialize if we need to!
        if (initialCalendar == null)
        {
          initialCalendar = passwordExpirationTC.getCalendar();
        }
        // The base is cloned so it stays fixed; typing 30 and then 40 days gives base plus 40, not
        // base plus 70.
        Calendar cal = (Calendar)initialCalendar.clone();
        // Calendar.add with DATE moves across month and year ends, so the base plus 40 days lands
        // correctly in the next month.
        cal.add(Calendar.DATE, daysValue);
        passwordExpirationTC.setCalendar(cal);
      }
    }
  }

}
