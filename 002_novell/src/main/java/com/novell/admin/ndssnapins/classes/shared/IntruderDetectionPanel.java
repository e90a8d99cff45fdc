/*
 * Edits a directory object's intruder-detection settings on one property page: whether intruders
 * are detected, whether accounts lock after detection, how many failed logins trigger detection,
 * and two reset intervals that the directory stores as seconds but the page shows as day, hour and
 * minute fields. checkRights fetches effective rights for the five attribute names, layoutControls
 * builds the controls and caches write flags from those rights, and readData loads the attributes,
 * records their starting values and calls enableControls. Checkbox clicks and the first key press
 * mark the property book modified, and killActive refuses to leave the page while an edited field
 * holds invalid input. saveData writes only what changed, creating attributes that do not exist
 * yet, and shutdownSnapin detaches the property change listeners.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Acts as its own listener: ActionListener for the two checkboxes and KeyListener for the seven
 * numeric fields, so every user edit funnels into actionPerformed or keyPressed.
 */
public final class IntruderDetectionPanel extends AdminPage implements ActionListener,
                                                                 KeyListener
{
   /**
    * Directory attribute names; the same strings fetch attributes in readData, create them in
    * saveData and request rights through getHandledAttributeNames.
    */
   private static final String DETECT_INTRUDER                  = "Detect Intruder";
   private static final String LOCKOUT_AFTER_DETECTION          = "Lockout After Detection";
   private static final String INTRUDER_ATTEMPT_RESET_INTERVAL  = "Intruder Attempt Reset Interval";
   private static final String INTRUDER_LOCKOUT_RESET_INTERVAL  = "Intruder Lockout Reset Interval";
   private static final String LOGIN_INTRUDER_LIMIT             = "Login Intruder Limit";

   /**
    * Effective property rights for the handled attributes, filled by checkRights and read by index
    * in layoutControls, so it must be set before layoutControls runs or the indexing throws a
    * NullPointerException.
    */
   private Rights[] rights;

   private JCheckBox    detectIntrudersCB;
   private JLabel       intruderDetectionLimitsLabel;

   private JLabel       loginIntruderLimitLabel;
   private NIntTextField   loginIntruderLimitTF;

   private JLabel       intruderAttemptResetLabel;

   private JLabel       intruderAttemptResetDaysLabel;
   private NIntTextField   intruderAttemptResetDaysTF;

   private JLabel       intruderAttemptResetHoursLabel;
   private NIntTextField   intruderAttemptResetHoursTF;

   private JLabel       intruderAttemptResetMinutesLabel;
   private NIntTextField   intruderAttemptResetMinutesTF;

   private JCheckBox    lockoutAfterDetectionCB;

   private JLabel       intruderLockoutResetLabel;

   private JLabel       intruderLockoutResetDaysLabel;
   private NIntTextField   intruderLockoutResetDaysTF;

   private JLabel       intruderLockoutResetHoursLabel;
   private NIntTextField   intruderLockoutResetHoursTF;

   private JLabel       intruderLockoutResetMinutesLabel;
   private NIntTextField   intruderLockoutResetMinutesTF;

   /**
    * Attribute handles set by readData; null means the object has no value for that attribute yet,
    * which makes saveData create it instead of modifying it.
    */
   private NDSObjectAttribute detectIntruderAttrib;
   private NDSObjectAttribute lockoutAfterDetectionAttrib;
   private NDSObjectAttribute intruderAttemptResetAttrib;
   private NDSObjectAttribute intruderLockoutResetAttrib;
   private NDSObjectAttribute loginIntruderLimitAttrib;

   /**
    * Write permissions cached once in layoutControls so enableControls can re-apply them on every
    * checkbox toggle without asking the directory again.
    */
   private boolean canWriteDetectIntruder;
   private boolean canWriteLoginIntruderLimit;
   private boolean canWriteLockoutAfterDetection;
   private boolean canWriteIntruderAttemptResetInterval;
   private boolean canWriteIntruderLockoutResetInterval;

   /**
    * Defaults shown when a setting has no stored value: 7 attempts, a 30-minute attempt reset and
    * a 15-minute lockout reset. saveData compares against the literals "30" and "15" rather than
    * these constants, so changing a constant alone does not change which values saveData forces to
    * be written.
    */
   private static final String DEFAULT_INTRUDER_ATTEMPTS         = "7";
   private static final String DEFAULT_LOCKOUT_RESET_MINUTES     = "15";
   private static final String DEFAULT_ATTEMPTS_RESET_MINUTES    = "30";
   /**
    * Seconds per unit for splitting stored intervals: 86400 per day, 3600 per hour, 60 per minute.
    */
   private static final int SECONDS_IN_A_DAY                 = 86400;
   private static final int SECONDS_IN_A_HOUR                = 3600;
   private static final int SECONDS_IN_A_MINUTE              = 60;

   /**
    * Checkbox states as last read or saved; saveData writes a flag only when its checkbox differs
    * from the value held here.
    */
   private boolean   initialDetectIntruders;
   private boolean   initialLockoutAfterDetection;
   /**
    * Text that enableControls puts back into empty fields when a section is switched on; readData
    * replaces these defaults with the stored values when the attribute exists.
    */
   private String    initialLoginIntruderLimit           = DEFAULT_INTRUDER_ATTEMPTS;
   private String    initialIntruderAttemptResetDays     = "0";
   private String    initialIntruderAttemptResetHours    = "0";
   private String    initialIntruderAttemptResetMinutes  = DEFAULT_ATTEMPTS_RESET_MINUTES;
   private String    initialIntruderLockoutResetDays     = "0";
   private String    initialIntruderLockoutResetHours    = "0";
   private String    initialIntruderLockoutResetMinutes  = DEFAULT_LOCKOUT_RESET_MINUTES;

   /**
    * Builds no controls; every field used elsewhere is created by layoutControls and stays null
    * until it runs.
    */
   public IntruderDetectionPanel( InitSnapinInfo initSnapinInfo, AdminPageSnapin adminSnapin, NSObject nsObj )
   {
      super( initSnapinInfo, adminSnapin, nsObj );

      setLayout( new BorderLayout( 0, 10 ) );
   }

   /**
    * Calls the base class first, then puts keyboard focus on the detect checkbox as the page's
    * first control.
    */
   public void setActive( boolean bActive ) {
      super.setActive( bActive );
      detectIntrudersCB.requestFocus();
   }

   /**
    * Returns false and shows the field's error for the first field that is both invalid and
    * modified, which keeps the user on the page. Fields are checked only when their section is on:
    * attempt fields need detection checked, and lockout fields also need lockout checked, so
    * leftover text in a switched-off section never blocks. Invalid fields the user never touched
    * pass. If every check passes, the base class decides.
    */
   public boolean killActive()
   {
      if ( detectIntrudersCB.isSelected() )
      {
         if ( !loginIntruderLimitTF.isDataValid() && loginIntruderLimitTF.isModified() )
         {
            loginIntruderLimitTF.displayError();

            return false;
         }

         if ( !intruderAttemptResetDaysTF.isDataValid() && intruderAttemptResetDaysTF.isModified() )
         {
            intruderAttemptResetDaysTF.displayError();

            return false;
         }

         if ( !intruderAttemptResetHoursTF.isDataValid() && intruderAttemptResetHoursTF.isModified() )
         {
            intruderAttemptResetHoursTF.displayError();

            return false;
         }

         if ( !intruderAttemptResetMinutesTF.isDataValid() && intruderAttemptResetMinutesTF.isModified() )
         {
            intruderAttemptResetMinutesTF.displayError();

            return false;
         }

         if ( lockoutAfterDetectionCB.isSelected() )
         {
            if ( !intruderLockoutResetDaysTF.isDataValid() && intruderLockoutResetDaysTF.isModified() )
            {
               intruderLockoutResetDaysTF.displayError();

               return false;
            }

            if ( !intruderLockoutResetHoursTF.isDataValid() && intruderLockoutResetHoursTF.isModified() )
            {
               intruderLockoutResetHoursTF.displayError();

               return false;
            }

            if ( !intruderLockoutResetMinutesTF.isDataValid() && intruderLockoutResetMinutesTF.isModified() )
            {
               intruderLockoutResetMinutesTF.displayError();

               return false;
            }
         }
      }

      return super.killActive();
   }

   /**
    * Removes this page from each attribute it may be listening to; every handle is null-checked
    * because readData leaves it null when the object lacks that attribute.
    */
   public void shutdownSnapin()
   {
      super.shutdownSnapin();

      if ( detectIntruderAttrib != null )
      {
         detectIntruderAttrib.removePropertyChangeListener( this );
      }

      if ( lockoutAfterDetectionAttrib != null )
      {
         lockoutAfterDetectionAttrib.removePropertyChangeListener( this );
      }

      if ( loginIntruderLimitAttrib != null )
      {
         loginIntruderLimitAttrib.removePropertyChangeListener( this );
      }

      if ( intruderAttemptResetAttrib != null )
      {
         intruderAttemptResetAttrib.removePropertyChangeListener( this );
      }

      if ( intruderLockoutResetAttrib != null )
      {
         intruderLockoutResetAttrib.removePropertyChangeListener( this );
      }
   }

   /**
    * Runs for both checkboxes: enableControls re-derives which controls are enabled and which
    * fields hold text from the new checkbox states.
    */
   public void actionPerformed( ActionEvent evt )
   {
      enableControls();

      // Notify the Property Book that data has been modified
      propertyBook.setModified( true, pageSnapin );

      // The page is already marked modified, so the key listeners are dropped to stop further key
      // presses from repeating the notification; saveData registers them again after a successful
      // save.
      loginIntruderLimitTF.removeKeyListener( this );
      intruderAttemptResetDaysTF.removeKeyListener( this );
      intruderAttemptResetHoursTF.removeKeyListener( this );
      intruderAttemptResetMinutesTF.removeKeyListener( this );
      intruderLockoutResetDaysTF.removeKeyListener( this );
      intruderLockoutResetHoursTF.removeKeyListener( this );
      intruderLockoutResetMinutesTF.removeKeyListener( this );
   }

   /**
    * Fires on the first key press in any numeric field and marks the page modified, then detaches
    * from all seven fields for the same reason as actionPerformed.
    */
   public void keyPressed( KeyEvent evt )
   {
      propertyBook.setModified( true, pageSnapin );

      loginIntruderLimitTF.removeKeyListener( this );
      intruderAttemptResetDaysTF.removeKeyListener( this );
      intruderAttemptResetHoursTF.removeKeyListener( this );
      intruderAttemptResetMinutesTF.removeKeyListener( this );
      intruderLockoutResetDaysTF.removeKeyListener( this );
      intruderLockoutResetHoursTF.removeKeyListener( this );
      intruderLockoutResetMinutesTF.removeKeyListener( this );
   }

   public void keyReleased( KeyEvent evt )
   {
   }

   public void keyTyped( KeyEvent evt )
   {
   }


// The saveData method is responsible for creating and modifying the
// attributes handled by this page.

   public boolean saveData()
   {
      // With detection off, every field is emptied and the interval fields are flagged modified,
      // so existing interval attributes are handed empty fields below, and lockout is forced off.
      // Interval attributes that do not exist are not created, because the creation branch
      // requires some text.
      if ( !detectIntrudersCB.isSelected() )
      {
         intruderAttemptResetDaysTF.setText( "" );
         intruderAttemptResetDaysTF.setModified( true );
         intruderAttemptResetHoursTF.setText( "" );
         intruderAttemptResetHoursTF.setModified( true );
         intruderAttemptResetMinutesTF.setText( "" );
         intruderAttemptResetMinutesTF.setModified( true );

         intruderLockoutResetDaysTF.setText( "" );
         intruderLockoutResetDaysTF.setModified( true );
         intruderLockoutResetHoursTF.setText( "" );
         intruderLockoutResetHoursTF.setModified( true );
         intruderLockoutResetMinutesTF.setText( "" );
         intruderLockoutResetMinutesTF.setModified( true );

         // The limit field is emptied but not flagged modified, so the limit attribute is written
         // only if the user had already edited that field.
         loginIntruderLimitTF.setText( "" );

         lockoutAfterDetectionCB.setSelected( false );
      }

      // Lockout off, whether chosen directly or forced just above, empties the lockout fields and
      // flags them, so the lockout interval is saved from empty fields.
      if ( !lockoutAfterDetectionCB.isSelected() )
      {
         intruderLockoutResetDaysTF.setText( "" );
         intruderLockoutResetDaysTF.setModified( true );
         intruderLockoutResetHoursTF.setText( "" );
         intruderLockoutResetHoursTF.setModified( true );
         intruderLockoutResetMinutesTF.setText( "" );
         intruderLockoutResetMinutesTF.setModified( true );
      }

      // When the attempt interval reads exactly 0 days, 0 hours, 30 minutes (the default), all
      // three fields are flagged modified so the value is written even if nobody typed it, for
      // example after enableControls filled in the defaults on an object without the attribute.
      // Any other entry, such as 0/0/45 typed by hand, relies on the fields' own modified flags.
      if ( intruderAttemptResetDaysTF.getText().equals("0") &&
           intruderAttemptResetHoursTF.getText().equals("0") &&
           intruderAttemptResetMinutesTF.getText().equals("30") )
      {
         intruderAttemptResetDaysTF.setModified( true );
         intruderAttemptResetHoursTF.setModified( true );
         intruderAttemptResetMinutesTF.setModified( true );
      }

      // Same rule for the lockout interval with its 15-minute default.
      if ( intruderLockoutResetDaysTF.getText().equals("0") &&
           intruderLockoutResetHoursTF.getText().equals("0") &&
           intruderLockoutResetMinutesTF.getText().equals("15") )
      {
         intruderLockoutResetDaysTF.setModified( true );
         intruderLockoutResetHoursTF.setModified( true );
         intruderLockoutResetMinutesTF.setModified( true );
      }

      // Here we save off only the attributes we're interested in.
      try
      {
         // Modify Detect Intruder
         if ( initialDetectIntruders != detectIntrudersCB.isSelected() )
         {
            // A missing attribute is created through AttributeCreator and the returned handle is
            // kept, so a later save in the same session modifies it instead of creating it again.
            if ( detectIntruderAttrib != null )
            {
               AttributeModifier.modifyBoolean( detectIntruderAttrib, detectIntrudersCB );
            }
            else
            {
               detectIntruderAttrib = AttributeCreator.createBoolean( nsObj, DETECT_INTRUDER, detectIntrudersCB, this );
            }
            // Recording the saved state means that saving again without toggling the checkbox
            // writes nothing for this flag.
            initialDetectIntruders = detectIntrudersCB.isSelected();
         }

         // Lockout after detection
         if ( initialLockoutAfterDetection != lockoutAfterDetectionCB.isSelected() )
         {
            if ( lockoutAfterDetectionAttrib != null )
            {
               AttributeModifier.modifyBoolean( lockoutAfterDetectionAttrib, lockoutAfterDetectionCB );
            }
            else
            {
               lockoutAfterDetectionAttrib = AttributeCreator.createBoolean( nsObj, LOCKOUT_AFTER_DETECTION, lockoutAfterDetectionCB, this );
            }
            initialLockoutAfterDetection = lockoutAfterDetectionCB.isSelected();
         }

         // Login intruder limit
         if ( loginIntruderLimitTF.isModified() )
         {
            // The limit is written with integer syntax whenever its field is flagged modified; the
            // flag is cleared afterwards so an unchanged field is skipped on the next save.
            if ( loginIntruderLimitAttrib != null )
            {
               AttributeModifier.modifyInteger( loginIntruderLimitAttrib, loginIntruderLimitTF, NDSSyntax.SYN_INTEGER );
            }
            else
            {
               loginIntruderLimitAttrib = AttributeCreator.createInteger( nsObj, LOGIN_INTRUDER_LIMIT, loginIntruderLimitTF, NDSSyntax.SYN_INTEGER, this );
            }

            loginIntruderLimitTF.setModified ( false );
         }

         // Intruder attempt reset interval
         if ( intruderAttemptResetDaysTF.isModified() || intruderAttemptResetHoursTF.isModified() ||  intruderAttemptResetMinutesTF.isModified() )
         {
            // An existing interval attribute is handed all three fields as days, hours and
            // minutes, even when they are empty.
            if ( intruderAttemptResetAttrib != null )
            {
               AttributeModifier.modifyInterval( intruderAttemptResetAttrib, intruderAttemptResetDaysTF, intruderAttemptResetHoursTF, intruderAttemptResetMinutesTF );
            }
            else
            {
               // Creation needs at least one non-empty field, so clearing a section never creates
               // an attribute that did not exist; the new handle is kept for later saves.
               if ( intruderAttemptResetDaysTF.getText().length() != 0 ||
                    intruderAttemptResetHoursTF.getText().length() != 0 ||
                    intruderAttemptResetMinutesTF.getText().length() != 0 )
               {
                  intruderAttemptResetAttrib = AttributeCreator.createInterval( nsObj, INTRUDER_ATTEMPT_RESET_INTERVAL, intruderAttemptResetDaysTF, intruderAttemptResetHoursTF, intruderAttemptResetMinutesTF, this );
               }
            }
         }

         // Intruder Lockout Reset Interval
         if ( intruderLockoutResetDaysTF.isModified() || intruderLockoutResetHoursTF.isModified() || intruderLockoutResetMinutesTF.isModified() )
         {
            // Mirrors the attempt-interval logic for the lockout interval, using its own attribute
            // name and fields.
            if ( intruderLockoutResetAttrib != null )
            {
               AttributeModifier.modifyInterval( intruderLockoutResetAttrib, intruderLockoutResetDaysTF, intruderLockoutResetHoursTF, intruderLockoutResetMinutesTF );
            }
            else
            {
               if ( intruderLockoutResetDaysTF.getText().length() != 0 ||
                    intruderLockoutResetHoursTF.getText().length() != 0 ||
                    intruderLockoutResetMinutesTF.getText().length() != 0 )
               {
                  intruderLockoutResetAttrib = AttributeCreator.createInterval( nsObj, INTRUDER_LOCKOUT_RESET_INTERVAL, intruderLockoutResetDaysTF, intruderLockoutResetHoursTF, intruderLockoutResetMinutesTF, this );
               }
            }
         }
      }
      catch( SPIException spiEx )
      {
         // Any SPIException from a modify or create stops the rest of the save, shows the error
         // with the DATA_NOT_SAVED text and returns false. Attributes written before the failure
         // are not rolled back here, and this path returns before the key listeners are attached
         // again.
         NMsgBox msgBox = new NSPIExceptionMsgBox( super.shell, spiEx, shared.getString( "DATA_NOT_SAVED" ) );

         msgBox.setVisible( true );
         fixFocus();

         return false;
      }

      // Re-arms the one-shot modified detection that keyPressed or actionPerformed removed, so the
      // next edit after a successful save marks the page modified again.
      loginIntruderLimitTF.addKeyListener( this );
      intruderAttemptResetDaysTF.addKeyListener( this );
      intruderAttemptResetHoursTF.addKeyListener( this );
      intruderAttemptResetMinutesTF.addKeyListener( this );
      intruderLockoutResetDaysTF.addKeyListener( this );
      intruderLockoutResetHoursTF.addKeyListener( this );
      intruderLockoutResetMinutesTF.addKeyListener( this );

      return true;
   }

   /**
    * The array order is a contract: layoutControls reads rights[0] through rights[4] as detect,
    * lockout, attempt interval, lockout interval and limit, so reordering the names here means
    * reordering those indexes too.
    */
   public String[] getHandledAttributeNames()
   {
      String[] attributes = new String[5];

      attributes[0] = DETECT_INTRUDER;
      attributes[1] = LOCKOUT_AFTER_DETECTION;
      attributes[2] = INTRUDER_ATTEMPT_RESET_INTERVAL;
      attributes[3] = INTRUDER_LOCKOUT_RESET_INTERVAL;
      attributes[4] = LOGIN_INTRUDER_LIMIT;

      return attributes;
   }

   /**
    * Asks the namespace for the effective rights that the currently authenticated identity holds
    * on each handled attribute of this object. The casts require a namespace that is an
    * NDSNamespace and also implements the admin and authentication interfaces; otherwise a
    * ClassCastException is thrown.
    */
   protected void checkRights() throws SPIException
   {
      ObjectEntry objEntry = nsObj.getObjectEntry();
      NDSNamespace ns = (NDSNamespace) objEntry.getObjectType().getNamespace();

      rights = ((AdminNamespace) ns).getPropertyEffectiveRights( objEntry, ((AuthenticationNamespace) ns).getAuthenticatedIdentity( objEntry ), getHandledAttributeNames() );
   }

   /**
    * Builds all controls, names them, attaches listeners, applies write rights, then nests the
    * panels. It reads rights, so checkRights must have run first.
    */
   protected void layoutControls()
   {
      detectIntrudersCB = new JCheckBox();
      Loc.setText( detectIntrudersCB, shared.getString( "DETECT_INTRUDERS" ) );

      // This label is at the top, as the title for the panel
      intruderDetectionLimitsLabel = new JLabel( shared.getString( "INTRUDER_DETECTION_LIMITS" ) );

      // All seven numeric fields are built with identical arguments, so any change to the input
      // they accept has to be made for each field here.
      loginIntruderLimitTF = new NIntTextField( 5, 0L, 999L );
      loginIntruderLimitLabel = new JLabel();
      Loc.setText( loginIntruderLimitLabel, loginIntruderLimitTF, shared.getString( "INCORRECT_LOGIN_ATTEMPTS" ) );

      intruderAttemptResetLabel = new JLabel();

      intruderAttemptResetDaysTF = new NIntTextField( 5, 0L, 999L );
      Loc.setText( intruderAttemptResetLabel, intruderAttemptResetDaysTF, shared.getString( "INTRUDER_ATTEMPT_RESET_INTERVAL" ) );
      intruderAttemptResetDaysLabel = new JLabel( shared.getString( "INTRUDER_DAYS" ) );

      intruderAttemptResetHoursLabel = new JLabel( shared.getString( "INTRUDER_HOURS" ) );
      intruderAttemptResetHoursTF = new NIntTextField( 5, 0L, 999L );

      intruderAttemptResetMinutesLabel = new JLabel( shared.getString( "INTRUDER_MINUTES" ) );
      intruderAttemptResetMinutesTF = new NIntTextField( 5, 0L, 999L );

      lockoutAfterDetectionCB = new JCheckBox();
      Loc.setText( lockoutAfterDetectionCB, shared.getString( "LOCK_ACCOUNT_AFTER_DETECTION" ) );

      intruderLockoutResetLabel = new JLabel();

      intruderLockoutResetDaysTF = new NIntTextField( 5, 0L, 999L );
      intruderLockoutResetDaysLabel = new JLabel( shared.getString( "INTRUDER_DAYS" ) );

      intruderLockoutResetHoursLabel = new JLabel( shared.getString( "INTRUDER_HOURS" ) );
      intruderLockoutResetHoursTF = new NIntTextField( 5, 0L, 999L );

      intruderLockoutResetMinutesLabel = new JLabel( shared.getString( "INTRUDER_MINUTES" ) );
      intruderLockoutResetMinutesTF = new NIntTextField( 5, 0L, 999L );

      // Fixed component names give each input an identifier that does not depend on the localized
      // text.
      detectIntrudersCB.setName( "DetectIntruders" );
      loginIntruderLimitTF.setName( "LoginIntruderLimit" );
      intruderAttemptResetDaysTF.setName( "IntruderAttemptResetDays" );
      intruderAttemptResetHoursTF.setName( "IntruderAttemptResetHours" );
      intruderAttemptResetMinutesTF.setName( "IntruderAttemptResetMinutes" );
      lockoutAfterDetectionCB.setName( "LockoutAfterDetection" );
      intruderLockoutResetDaysTF.setName( "IntruderLockoutResetDays" );
      intruderLockoutResetHoursTF.setName( "IntruderLockoutResetHours" );
      intruderLockoutResetMinutesTF.setName( "IntruderLockoutResetMinutes" );

      // Register the action listeners for the components
      detectIntrudersCB.addActionListener( this );
      lockoutAfterDetectionCB.addActionListener( this );

      // The key listeners start out attached; keyPressed removes them on the first key press and
      // saveData puts them back.
      loginIntruderLimitTF.addKeyListener( this );
      intruderAttemptResetDaysTF.addKeyListener( this );
      intruderAttemptResetHoursTF.addKeyListener( this );
      intruderAttemptResetMinutesTF.addKeyListener( this );
      intruderLockoutResetDaysTF.addKeyListener( this );
      intruderLockoutResetHoursTF.addKeyListener( this );
      intruderLockoutResetMinutesTF.addKeyListener( this );

      // Check access rights
      canWriteDetectIntruder = ( (NDSPropertyRights)rights[0] ).canModify();

      // Without the modify right the detect checkbox is disabled here, and enableControls applies
      // the same flag again each time it runs.
      if ( !canWriteDetectIntruder )
      {
         detectIntrudersCB.setEnabled( false );
      }

      canWriteLockoutAfterDetection = ( (NDSPropertyRights)rights[1] ).canModify();

      if ( !canWriteLockoutAfterDetection )
      {
         lockoutAfterDetectionCB.setEnabled( false );
      }

      canWriteIntruderAttemptResetInterval = ( (NDSPropertyRights)rights[2] ).canModify();

      // Interval and limit fields lacking write rights are made non-editable rather than disabled,
      // the same way enableControls handles them.
      if ( !canWriteIntruderAttemptResetInterval )
      {
         intruderAttemptResetDaysTF.setEditable( false );
         intruderAttemptResetHoursTF.setEditable( false );
         intruderAttemptResetMinutesTF.setEditable( false );
      }

      canWriteIntruderLockoutResetInterval = ( (NDSPropertyRights)rights[3] ).canModify();

      if ( !canWriteIntruderLockoutResetInterval )
      {
         intruderLockoutResetDaysTF.setEditable( false );
         intruderLockoutResetHoursTF.setEditable( false );
         intruderLockoutResetMinutesTF.setEditable( false );
      }

      canWriteLoginIntruderLimit = ( (NDSPropertyRights)rights[4] ).canModify();

      if ( !canWriteLoginIntruderLimit )
      {
         loginIntruderLimitTF.setEditable( false );
      }

      // Set up the panels
      JPanel panel = new JPanel( new NVerticalFlowLayout() );
      // Each interval row pairs a unit label on the WEST side with its field on the EAST side, and
      // three rows stack in a grid inside a titled group. An empty WEST label beside each group
      // indents it under its checkbox.
      JPanel attemptTFSubPanel1 = new JPanel( new BorderLayout( 10, 0 ) );
      JPanel attemptTFSubPanel2 = new JPanel( new BorderLayout( 10, 0 ) );
      JPanel attemptTFSubPanel3 = new JPanel( new BorderLayout( 10, 0 ) );
      JPanel attemptTFPanel = new JPanel( new GridLayout( 3, 1, 0, 3 ) );
      JPanel attemptLIPanel = new JPanel( new BorderLayout( 10, 0 ) );
      // The titled group takes its title from the limits label's text, and that label itself is
      // never added to the page.
      Container attemptPanel = new NTitledPanel( intruderDetectionLimitsLabel.getText(), new BorderLayout( 20, 10 ) );
      JPanel attemptPanel2 = new JPanel( new BorderLayout( 10, 0 ) );
      JPanel detectIntrudersPanel = new JPanel( new NVerticalFlowLayout() );
      JPanel lockoutTFSubPanel1 = new JPanel( new BorderLayout( 53, 0 ) );
      JPanel lockoutTFSubPanel2 = new JPanel( new BorderLayout( 53, 0 ) );
      JPanel lockoutTFSubPanel3 = new JPanel( new BorderLayout( 53, 0 ) );
      Container lockoutTFPanel = new NTitledPanel( intruderLockoutResetLabel.getText(), new GridLayout( 3, 1, 0, 3 ) );
      JPanel lockoutPanel = new JPanel( new BorderLayout( 10, 0 ) );
      JPanel lockoutPanel2 = new JPanel( new NVerticalFlowLayout() );

      attemptTFSubPanel1.add( intruderAttemptResetDaysLabel, BorderLayout.WEST );
      attemptTFSubPanel1.add( intruderAttemptResetDaysTF, BorderLayout.EAST );
      attemptTFSubPanel2.add( intruderAttemptResetHoursLabel, BorderLayout.WEST );
      attemptTFSubPanel2.add( intruderAttemptResetHoursTF, BorderLayout.EAST );
      attemptTFSubPanel3.add( intruderAttemptResetMinutesLabel, BorderLayout.WEST );
      attemptTFSubPanel3.add( intruderAttemptResetMinutesTF, BorderLayout.EAST );
      attemptTFPanel.add( attemptTFSubPanel1 );
      attemptTFPanel.add( attemptTFSubPanel2 );
      attemptTFPanel.add( attemptTFSubPanel3 );
      attemptLIPanel.add( loginIntruderLimitLabel, BorderLayout.WEST );
      attemptLIPanel.add( loginIntruderLimitTF, BorderLayout.EAST );
      attemptPanel.add( attemptLIPanel, BorderLayout.NORTH );
      attemptPanel.add( intruderAttemptResetLabel, BorderLayout.CENTER );
      attemptPanel.add( attemptTFPanel, BorderLayout.SOUTH );
      attemptPanel2.add( new JLabel( "" ), BorderLayout.WEST );
      attemptPanel2.add( attemptPanel, BorderLayout.EAST );
      detectIntrudersCB.setHorizontalAlignment( SwingConstants.LEFT );
      detectIntrudersPanel.add( detectIntrudersCB, "Left" );
      detectIntrudersPanel.add( attemptPanel2, "Left" );
      lockoutTFSubPanel1.add( intruderLockoutResetDaysLabel, BorderLayout.WEST );
      lockoutTFSubPanel1.add( intruderLockoutResetDaysTF, BorderLayout.EAST );
      lockoutTFSubPanel2.add( intruderLockoutResetHoursLabel, BorderLayout.WEST );
      lockoutTFSubPanel2.add( intruderLockoutResetHoursTF, BorderLayout.EAST );
      lockoutTFSubPanel3.add( intruderLockoutResetMinutesLabel, BorderLayout.WEST );
      lockoutTFSubPanel3.add( intruderLockoutResetMinutesTF, BorderLayout.EAST );
      lockoutTFPanel.add( lockoutTFSubPanel1 );
      lockoutTFPanel.add( lockoutTFSubPanel2 );
      lockoutTFPanel.add( lockoutTFSubPanel3 );
      lockoutPanel.add( new JLabel( "" ), BorderLayout.WEST );
      lockoutPanel.add( lockoutTFPanel, BorderLayout.EAST );
      lockoutAfterDetectionCB.setHorizontalAlignment( SwingConstants.LEFT );
      lockoutPanel2.add( lockoutAfterDetectionCB, "Left" );
      lockoutPanel2.add( lockoutPanel, "Left" );
      panel.add( detectIntrudersPanel, "Left" );
      panel.add( lockoutPanel2, "Left" );
      add( panel, BorderLayout.CENTER );
   }

   /**
    * Recomputes the whole page: every control is first disabled or made non-editable, then
    * re-enabled only where both the checkbox chain and the cached write rights allow. Working in
    * this order means no control keeps an enabled state left over from an earlier toggle.
    */
   private void enableControls()
   {
      detectIntrudersCB.setEnabled( false );

      loginIntruderLimitLabel.setEnabled( false );
      intruderAttemptResetLabel.setEnabled( false );
      intruderAttemptResetDaysLabel.setEnabled( false );
      intruderAttemptResetHoursLabel.setEnabled( false );
      intruderAttemptResetMinutesLabel.setEnabled( false );

      loginIntruderLimitTF.setEditable( false );
      intruderAttemptResetDaysTF.setEditable( false );
      intruderAttemptResetHoursTF.setEditable( false );
      intruderAttemptResetMinutesTF.setEditable( false );

      lockoutAfterDetectionCB.setEnabled( false );

      intruderLockoutResetLabel.setEnabled( false );
      intruderLockoutResetDaysLabel.setEnabled( false );
      intruderLockoutResetHoursLabel.setEnabled( false );
      intruderLockoutResetMinutesLabel.setEnabled( false );

      intruderLockoutResetDaysTF.setEditable( false );
      intruderLockoutResetHoursTF.setEditable( false );
      intruderLockoutResetMinutesTF.setEditable( false );

      // The detect checkbox depends only on its write right, while every other control also needs
      // detection checked.
      if ( canWriteDetectIntruder )
      {
         detectIntrudersCB.setEnabled( true );
      }

      if( detectIntrudersCB.isSelected() ) {
         loginIntruderLimitLabel.setEnabled( true );
         intruderAttemptResetLabel.setEnabled( true );
         intruderAttemptResetDaysLabel.setEnabled( true );
         intruderAttemptResetHoursLabel.setEnabled( true );
         intruderAttemptResetMinutesLabel.setEnabled( true );

         if ( canWriteLoginIntruderLimit )
         {
            loginIntruderLimitTF.setEditable( true );
         }

         if ( canWriteIntruderAttemptResetInterval )
         {
            intruderAttemptResetDaysTF.setEditable( true );
            intruderAttemptResetHoursTF.setEditable( true );
            intruderAttemptResetMinutesTF.setEditable( true );
         }

         if ( canWriteLockoutAfterDetection )
         {
            lockoutAfterDetectionCB.setEnabled( true );
         }

         // Empty fields are refilled from the initial values, which hold the stored attribute
         // values or the defaults. For example, unchecking and rechecking detection on an object
         // with no stored values shows 7 attempts and 0/0/30 again. An interval is refilled only
         // when all three of its parts are empty, so a partial entry is kept.
         if ( loginIntruderLimitTF.getText().length() == 0 )
         {
            loginIntruderLimitTF.setText( initialLoginIntruderLimit );
         }

         if ( ( intruderAttemptResetDaysTF.getText().length() == 0 ) &&
              ( intruderAttemptResetHoursTF.getText().length() == 0 ) &&
              ( intruderAttemptResetMinutesTF.getText().length() == 0 ) )
         {
            intruderAttemptResetDaysTF.setText( initialIntruderAttemptResetDays );
            intruderAttemptResetHoursTF.setText( initialIntruderAttemptResetHours );
            intruderAttemptResetMinutesTF.setText( initialIntruderAttemptResetMinutes );
         }

         // Lockout fields open only when detection and lockout are both checked. When detection is
         // off, the lockout checkbox keeps its selection and is only disabled.
         if( lockoutAfterDetectionCB.isSelected() ) {
            intruderLockoutResetLabel.setEnabled( true );
            intruderLockoutResetDaysLabel.setEnabled( true );
            intruderLockoutResetHoursLabel.setEnabled( true );
            intruderLockoutResetMinutesLabel.setEnabled( true );

            if ( canWriteIntruderLockoutResetInterval )
            {
               intruderLockoutResetDaysTF.setEditable( true );
               intruderLockoutResetHoursTF.setEditable( true );
               intruderLockoutResetMinutesTF.setEditable( true );
            }

            if ( ( intruderLockoutResetDaysTF.getText().length() == 0 ) &&
                 ( intruderLockoutResetHoursTF.getText().length() == 0 ) &&
                 ( intruderLockoutResetMinutesTF.getText().length() == 0 ) )
            {
               intruderLockoutResetDaysTF.setText( initialIntruderLockoutResetDays );
               intruderLockoutResetHoursTF.setText( initialIntruderLockoutResetHours );
               intruderLockoutResetMinutesTF.setText( initialIntruderLockoutResetMinutes );
            }
         }
         else
         {
            // Unchecking lockout empties the lockout interval on screen, matching the empty values
            // saveData writes for it.
            intruderLockoutResetDaysTF.setText( "" );
            intruderLockoutResetHoursTF.setText( "" );
            intruderLockoutResetMinutesTF.setText( "" );
         }
      }
      else
      {
         // Unchecking detection empties every numeric field, which lets the refill branch above
         // restore the initial values the next time detection is checked.
         loginIntruderLimitTF.setText( "" );
         intruderAttemptResetDaysTF.setText( "" );
         intruderAttemptResetHoursTF.setText( "" );
         intruderAttemptResetMinutesTF.setText( "" );

         intruderLockoutResetDaysTF.setText( "" );
         intruderLockoutResetHoursTF.setText( "" );
         intruderLockoutResetMinutesTF.setText( "" );
      }

      loginIntruderLimitLabel.repaint();
      intruderAttemptResetLabel.repaint();
      intruderAttemptResetDaysLabel.repaint();
      intruderAttemptResetHoursLabel.repaint();
      intruderAttemptResetMinutesLabel.repaint();

      loginIntruderLimitTF.repaint();
      intruderAttemptResetDaysTF.repaint();
      intruderAttemptResetHoursTF.repaint();
      intruderAttemptResetMinutesTF.repaint();

      intruderLockoutResetLabel.repaint();
      intruderLockoutResetDaysLabel.repaint();
      intruderLockoutResetHoursLabel.repaint();
      intruderLockoutResetMinutesLabel.repaint();

      intruderLockoutResetDaysTF.repaint();
      intruderLockoutResetHoursTF.repaint();
      intruderLockoutResetMinutesTF.repaint();
   }

   /**
    * Reloads the page from the object. Fields are cleared and the initial values reset to defaults
    * first, so values from an earlier read do not carry over when an attribute is now missing.
    */
   protected void readData()
   {
      loginIntruderLimitTF.setText("");
      intruderAttemptResetDaysTF.setText("");
      intruderAttemptResetHoursTF.setText("");
      intruderAttemptResetMinutesTF.setText("");
      intruderLockoutResetDaysTF.setText("");
      intruderLockoutResetHoursTF.setText("");
      intruderLockoutResetMinutesTF.setText("");

      initialLoginIntruderLimit = DEFAULT_INTRUDER_ATTEMPTS;
      initialIntruderAttemptResetDays = "0";
      initialIntruderAttemptResetHours = "0";
      initialIntruderAttemptResetMinutes = DEFAULT_ATTEMPTS_RESET_MINUTES;
      initialIntruderLockoutResetDays = "0";
      initialIntruderLockoutResetHours = "0";
      initialIntruderLockoutResetMinutes = DEFAULT_LOCKOUT_RESET_MINUTES;

      // Read in (and display) the correct attributes here.
      detectIntruderAttrib = ( (NDSObjectAttribute)nsObj.getAttribute( DETECT_INTRUDER ) );
      // Each handle may be null when the object has no value for that attribute; those nulls later
      // make saveData create the attribute.
      lockoutAfterDetectionAttrib = ( (NDSObjectAttribute)nsObj.getAttribute( LOCKOUT_AFTER_DETECTION ) );
      intruderAttemptResetAttrib = ( (NDSObjectAttribute)nsObj.getAttribute( INTRUDER_ATTEMPT_RESET_INTERVAL ) );
      intruderLockoutResetAttrib = ( (NDSObjectAttribute)nsObj.getAttribute( INTRUDER_LOCKOUT_RESET_INTERVAL ) );
      loginIntruderLimitAttrib = ( (NDSObjectAttribute)nsObj.getAttribute( LOGIN_INTRUDER_LIMIT ) );

      // AttributeReader sets the checkbox from the stored value; without the attribute, detection
      // starts unchecked.
      if ( detectIntruderAttrib != null )
      {
         AttributeReader.readBoolean( detectIntruderAttrib, detectIntrudersCB, this );
      }
      else
      {
         detectIntrudersCB.setSelected( false );
      }

      // Captured after reading, so saveData writes the flag only when the user changed it.
      initialDetectIntruders = detectIntrudersCB.isSelected();

      if ( lockoutAfterDetectionAttrib != null )
      {
         AttributeReader.readBoolean( lockoutAfterDetectionAttrib, lockoutAfterDetectionCB, this );
      }
      else
      {
         lockoutAfterDetectionCB.setSelected( false );
      }


      initialLockoutAfterDetection = lockoutAfterDetectionCB.isSelected();

      // Without a stored limit the field stays empty here and initialLoginIntruderLimit keeps the
      // default 7, which enableControls then shows if detection is checked.
      if ( loginIntruderLimitAttrib != null )
      {
         AttributeReader.readInteger( loginIntruderLimitAttrib, loginIntruderLimitTF, this );
         initialLoginIntruderLimit = loginIntruderLimitTF.getText();
      }

      // Only the first value component is read. It is treated as a count of seconds and split into
      // whole days, hours and minutes, with leftover seconds dropped. For 93784 seconds: 93784 /
      // 86400 gives 1 day, (93784 - 86400) / 3600 gives 2 hours, (93784 - 86400 - 7200) / 60 gives
      // 3 minutes, and the last 4 seconds are not shown.
      if ( intruderAttemptResetAttrib != null )
      {
         Enumeration valueComponents = ( (ObjectAttribute)intruderAttemptResetAttrib ).getValueComponents();
         Long interval = new Long ( ( (LongValue)valueComponents.nextElement() ).getValue() );
         int days = interval.intValue() / SECONDS_IN_A_DAY;
         int hours = ( interval.intValue() - days * SECONDS_IN_A_DAY ) / SECONDS_IN_A_HOUR;
         int minutes = ( interval.intValue() - days * SECONDS_IN_A_DAY  - hours * SECONDS_IN_A_HOUR ) / SECONDS_IN_A_MINUTE;
         Integer tempDays = new Integer ( days );
         Integer tempHours = new Integer ( hours );
         Integer tempMinutes = new Integer ( minutes );
         intruderAttemptResetDaysTF.setText( tempDays.toString() );
         // The displayed text also becomes the initial value, so enableControls restores the
         // stored interval rather than the default after detection is toggled off and on.
         initialIntruderAttemptResetDays = intruderAttemptResetDaysTF.getText();
         intruderAttemptResetHoursTF.setText( tempHours.toString() );
         initialIntruderAttemptResetHours = intruderAttemptResetHoursTF.getText();
         intruderAttemptResetMinutesTF.setText( tempMinutes.toString() );
         initialIntruderAttemptResetMinutes = intruderAttemptResetMinutesTF.getText();

         // The property change listener is added here only for the interval attributes;
         // shutdownSnapin removes it again.
         intruderAttemptResetAttrib.addPropertyChangeListener( this );
      }

      // Same conversion for the lockout interval; 900 seconds, for instance, shows as 0 days, 0
      // hours, 15 minutes.
      if ( intruderLockoutResetAttrib != null )
      {
         Enumeration valueComponents = ( (ObjectAttribute)intruderLockoutResetAttrib ).getValueComponents();
         Long interval = new Long ( ( (LongValue)valueComponents.nextElement() ).getValue() );
         int days = interval.intValue() / SECONDS_IN_A_DAY;
         int hours = ( interval.intValue() - days * SECONDS_IN_A_DAY ) / SECONDS_IN_A_HOUR;
         int minutes = ( interval.intValue() - days * SECONDS_IN_A_DAY  - hours * SECONDS_IN_A_HOUR ) / SECONDS_IN_A_MINUTE;
         Integer tempDays = new Integer ( days );
         Integer tempHours = new Integer ( hours );
         Integer tempMinutes = new Integer ( minutes );
         intruderLockoutResetDaysTF.setText( tempDays.toString() );
         initialIntruderLockoutResetDays = intruderLockoutResetDaysTF.getText();
         intruderLockoutResetHoursTF.setText( tempHours.toString() );
         initialIntruderLockoutResetHours = intruderLockoutResetHoursTF.getText();
         intruderLockoutResetMinutesTF.setText( tempMinutes.toString() );
         initialIntruderLockoutResetMinutes = intruderLockoutResetMinutesTF.getText();

         intruderLockoutResetAttrib.addPropertyChangeListener( this );
      }

      // Runs last so that enabled states and refills see the freshly read checkbox states and
      // initial values.
      enableControls();
   }
}
