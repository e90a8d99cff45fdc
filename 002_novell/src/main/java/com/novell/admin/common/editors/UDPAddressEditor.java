package com.novell.admin.common.editors;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.application.console.widgets.NRowLayout;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.Orientation;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A container class that manages the UDP address sub components and
 * validation.
 */
public final class UDPAddressEditor
   extends JPanel
   implements KeyListener
{
   private NTextField tcpByteField1;
   private NTextField tcpByteField2;
   private NTextField tcpByteField3;
   private NTextField tcpByteField4;
   private NTextField tcpPortField;
   private boolean readOnly;

   // Dispatcher for events that fire off the editor (e.g. enter key,
   // escape key, modification).
   private EditorEventDispatcher editorDispatcher;
   /**
    * Texts of the five fields as of the last key release. keyTyped rolls a field back to these
    * when a control character leaves it holding non-digits or too many characters.
    */
   private String tcByte1;
   private String tcByte2;
   private String tcByte3;
   private String tcByte4;
   private String tcPort;
   /**
    * Set on the first modification and never cleared in this class, so event type 3 goes out at
    * most once per instance.
    */
   private boolean dirty;

   // UI related:

   private static final int MAX_BYTE_VALUE = 255;
   /**
    * The digit caps match the largest values: 255 has three digits and 65535 has five.
    */
   private static final int BYTE_FIELD_WIDTH = 3;
   private static final int WORD_FIELD_WIDTH = 5;
   private static final int MAX_WORD_VALUE = 65535;

   /**
    * Creates this component.
    */
   public UDPAddressEditor(boolean readOnly)
   {
      this.readOnly = readOnly;

      // Configure the layout behavior.
      setLayout (new NVerticalFlowLayout(true, ResAccess.getInt("IP_V_GAP")));

      tcpPortField = new NTextField (WORD_FIELD_WIDTH+1); // 5 digits + one for new digit
      tcpByteField1 = new NTextField (BYTE_FIELD_WIDTH);
      tcpByteField2 = new NTextField (BYTE_FIELD_WIDTH);
      tcpByteField3 = new NTextField (BYTE_FIELD_WIDTH);
      tcpByteField4 = new NTextField (BYTE_FIELD_WIDTH);

      // Register the key listener.
      tcpPortField.addKeyListener (this);;
      tcpByteField1.addKeyListener (this);
      tcpByteField2.addKeyListener (this);
      tcpByteField3.addKeyListener (this);
      tcpByteField4.addKeyListener (this);

      // One row with the port label and field, and a second row with the
      // address label, the four byte fields and three dots.
      JPanel portRow = new JPanel (new NRowLayout(Orientation.LEFT,
                                          Orientation.TOP,
                                          ResAccess.getInt("ROW_LAYOUT_H_GAP")));
      portRow.add (new JLabel (ResAccess.getString("NET_ADDRESS_TU_PORT"),
                               SwingConstants.LEFT));
      portRow.add (tcpPortField);

      JPanel addrRow = new JPanel( new NRowLayout(
                                       ResAccess.getInt("ROW_LAYOUT_H_GAP")));
      addrRow.add (new JLabel (ResAccess.getString("NET_ADDRESS_TU_ADDRESS"),
                               SwingConstants.LEFT));

      // Add the ip address byte fields and dots to the row.
      addrRow.add (tcpByteField1);
      addrRow.add (new JLabel (".", SwingConstants.CENTER));
      addrRow.add (tcpByteField2);
      addrRow.add (new JLabel (".", SwingConstants.CENTER));
      addrRow.add (tcpByteField3);
      addrRow.add (new JLabel (".", SwingConstants.CENTER));
      addrRow.add (tcpByteField4);

      // add rows
      add(portRow, "Left");
      add(addrRow, "Left");

      // Read-only mode only blocks editing. The key listeners stay registered, so Enter and Escape
      // still dispatch events.
      if (readOnly)
      {
        tcpPortField.setEditable(false);
        tcpByteField1.setEditable(false);
        tcpByteField2.setEditable(false);
        tcpByteField3.setEditable(false);
        tcpByteField4.setEditable(false);

        // set the background color
        tcpPortField.setBackground(SystemColor.control);
        tcpByteField1.setBackground( uicommon.bgColor );
        tcpByteField2.setBackground( uicommon.bgColor );
        tcpByteField3.setBackground( uicommon.bgColor );
        tcpByteField4.setBackground( uicommon.bgColor );
      }
       // Component names for the fields.
       tcpPortField.setName("Port");
       tcpByteField1.setName("IpAddressFirst");
       tcpByteField2.setName("IpAddressSecond");
       tcpByteField3.setName("IpAddressThird");
       tcpByteField4.setName("IpAddressFourth");
   }

   /**
    * Method to add a EditorEventListener to the dispatcher.
    */
   public void addListener(EditorListener editorListener)
   {
      if (editorDispatcher == null)
      {
         editorDispatcher = new EditorEventDispatcher();
      }
      editorDispatcher.addListener(editorListener);
   }

   /**
    * Returns the address in outbound format (i.e. the format required to
    * create a <code>DirectoryAttribute</code> of this type).
    */
   public byte[] getAddress()
   {
      // Every field must hold decimal digits only: empty or non-numeric text makes Integer.valueOf
      // throw NumberFormatException, so validateAddress should pass first. The port must be at
      // most 65535 so its hex form fits in four digits.
      String hexStr = new String("");

      // The port becomes two big-endian bytes through a four-digit hex string. For example, 524 is
      // "20c", padded to "020c", then split into 0x02 and 0x0c.
      int length = Integer.toHexString(Integer.valueOf
                     (tcpPortField.getText()).intValue()).length();

      for (int i=0; i < (4 - length); i++)
      {
         hexStr = hexStr.concat("0");
      }
      hexStr = hexStr.concat(Integer.toHexString(Integer.valueOf
                                (tcpPortField.getText()).intValue()));

      // Address values from 128 to 255 cast to negative bytes with the same bit pattern; for
      // example, 200 becomes -56.
      return new byte[]
      {
         (byte)Integer.valueOf(hexStr.substring(0,2), 16).intValue(),
         (byte)Integer.valueOf(hexStr.substring(2,4), 16).intValue(),
         (byte)Integer.valueOf(tcpByteField1.getText()).intValue(),
         (byte)Integer.valueOf(tcpByteField2.getText()).intValue(),
         (byte)Integer.valueOf(tcpByteField3.getText()).intValue(),
         (byte)Integer.valueOf(tcpByteField4.getText()).intValue()};

   } // end getAddress()

   /**
    * Callback for KeyListener.
    */
   public void keyPressed (KeyEvent keyEvent)
   {
   }

   /**
    * Callback for key released events from each of the address byte fields
    * and the port field.
    */
   public void keyReleased (KeyEvent keyEvent)
   {
      // Taken on every release, before the checks below. AWT delivers keyTyped before keyReleased
      // for the same keystroke, so keyTyped always sees the snapshot from the previous release.
      tcByte1 = tcpByteField1.getText();
      tcByte2 = tcpByteField2.getText();
      tcByte3 = tcpByteField3.getText();
      tcByte4 = tcpByteField4.getText();
      tcPort = tcpPortField.getText();

      switch (keyEvent.getKeyCode())
      {
         case KeyEvent.VK_ESCAPE:
         {
            dispatch (EditorEvent.EDITOR_ESCAPE_KEY);
            break;
         } // end case KeyEvent.VK_ESCAPE

         case KeyEvent.VK_ENTER:
         {
            dispatch (EditorEvent.EDITOR_ENTER_KEY);
            break;
         } // end case KeyEvent.VK_ENTER

         default:
         {
            // Only the first modification is reported, because dirty is never reset here.
            if (!dirty && (tcpByteField1.isModified() ||
                           tcpByteField2.isModified() ||
                           tcpByteField3.isModified() ||
                           tcpByteField4.isModified() ||
                           tcpPortField.isModified()))
            {
               dispatch (EditorEvent.EDITOR_DIRTY);

               // Flag that a modification has occurred since
               // the last modify event.
               dirty = true;
            }

            // Check valid entry for TCP Port
            if (keyEvent.getSource() == tcpPortField)
            {
               // 5 digits would be 65535, which is what we support
               if (((NTextField)keyEvent.getSource()).getText().length()
                  == WORD_FIELD_WIDTH)
               {
                  // Text that is not a number, such as pasted letters, counts as out of range.
                  String str = ((NTextField)keyEvent.getSource()).getText();

                  // Okay 5 digits but is it <= MAX_WORD_VALUE
                  int tempInt;
                  try { tempInt = Integer.valueOf(str).intValue(); } catch (NumberFormatException nfe) { tempInt = MAX_WORD_VALUE + 1; }
                  // Five digits can reach 99999, so values above 65535 are refused. An error box
                  // is shown, the last digit is dropped and the caret goes to the end; for
                  // example, "65536" becomes "6553".
                  if (tempInt > MAX_WORD_VALUE)
                  {
                     (new NMsgBox(uicommon.getFrame(this),
                        ResAccess.getString("MESSAGE_BOX_ERR"),
                        ResAccess.getString("INVALID_PORT_ADDRESS"),
                        3)).setVisible(true);
                     ((NTextField)keyEvent.getSource()).requestFocus();
                     ((NTextField)keyEvent.getSource()).setText(str.substring(0, str.length()-1));
                     ((NTextField)keyEvent.getSource()).setCaretPosition(str.length()-1);
                     return;
                  }
               }

            }
            else
            {
               // Any source other than the port field is one of the four byte fields. At three
               // digits, a value above 255 is cut back to two; for example, "256" becomes "25".
               if (((NTextField)keyEvent.getSource()).getText().length()
                      == BYTE_FIELD_WIDTH)
               {
                  String str1 = ((NTextField)keyEvent.getSource()).getText();

                  // Okay 3 digits but is it <=255
                  int tempInt;
                  try { tempInt = Integer.valueOf(str1).intValue(); } catch (NumberFormatException nfe) { tempInt = MAX_BYTE_VALUE + 1; }
                  if (tempInt > MAX_BYTE_VALUE)
                  {
                     (new NMsgBox(uicommon.getFrame(this),
                        ResAccess.getString("MESSAGE_BOX_ERR"),
                        ResAccess.getString("INVALID_IP_ADDRESS"),
                        3)).setVisible(true);
                     ((NTextField)keyEvent.getSource()).requestFocus();
                     ((NTextField)keyEvent.getSource()).setText(str1.substring(0, str1.length()-1));
                     ((NTextField)keyEvent.getSource()).setCaretPosition(str1.length()-1);
                  }
               }
            }
         }// end default

      } // end switch
   } // keyReleased()

   /**
    * Callback for key typed events from each of the address byte fields
    * and the port field.
    */
   public void keyTyped (KeyEvent keyEvent)
   {
      String bStr1 = tcpByteField1.getText();
      String bStr2 = tcpByteField2.getText();
      String bStr3 = tcpByteField3.getText();
      String bStr4 = tcpByteField4.getText();
      String pStr = tcpPortField.getText();

      if (! keyEvent.isActionKey())
      {
         // Control characters such as backspace or Ctrl-key shortcuts may already have changed the
         // text. So the whole field is rescanned and, if it holds a non-digit or is too long, it
         // is restored to the snapshot from the last key release.
         if (Character.isISOControl (keyEvent.getKeyChar()))
         {


            if (keyEvent.getSource() == tcpByteField1)
            {
               // An empty field skips the loop, so clearing a field is always accepted.
               for (int i = 0; i < bStr1.length(); i++)
               {
                  if (!Character.isDigit(bStr1.charAt(i)) ||
                       bStr1.length() > BYTE_FIELD_WIDTH)
                  {
                     keyEvent.consume();
                     getToolkit().beep ();
                     tcpByteField1.setText(tcByte1);
                     break;
                  }
               }
            } // end validation for tcpByteField1

            if (keyEvent.getSource() == tcpByteField2)
            {
               for (int i = 0; i < bStr2.length(); i++)
               {
                  if (!Character.isDigit(bStr2.charAt(i)) ||
                       bStr2.length() > BYTE_FIELD_WIDTH)
                  {
                     keyEvent.consume();
                     getToolkit().beep ();
                     tcpByteField2.setText(tcByte2);
                     break;
                  }
               }
            }// end validation for tcpByteField2

            if (keyEvent.getSource() == tcpByteField3)
            {
               for (int i = 0; i < bStr3.length(); i++)
               {
                  if (!Character.isDigit(bStr3.charAt(i)) ||
                       bStr3.length() > BYTE_FIELD_WIDTH)
                  {
                     keyEvent.consume();
                     getToolkit().beep ();
                     tcpByteField3.setText(tcByte3);
                     break;
                  }
               }
            }// end validation for tcpByteField3

            if (keyEvent.getSource() == tcpByteField4)
            {
               for (int i = 0; i < bStr4.length(); i++)
               {
                  if (!Character.isDigit(bStr4.charAt(i)) ||
                       bStr4.length() > BYTE_FIELD_WIDTH)
                  {
                     keyEvent.consume();
                     getToolkit().beep ();
                     tcpByteField4.setText(tcByte4);
                     break;
                  }
               }
            }// end validation for tcpByteField4

            if (keyEvent.getSource() == tcpPortField)
            {
               // 5 digits would be 65535, which is what we support
               for (int i = 0; i < pStr.length(); i++)
               {
                  if (!Character.isDigit(pStr.charAt(i)) ||
                       pStr.length() > WORD_FIELD_WIDTH)
                  {
                     keyEvent.consume();
                     getToolkit().beep ();
                     tcpPortField.setText(tcPort);
                     break;
                  }
               }
               return;
            }

         }
         else // !Character.isISOControl(keyEvent.getKeyChar())
         {
            // port could be 5 digits
            if (keyEvent.getSource() == tcpPortField)
            {
               // 5 digits would be 65535, which is what we support
               int len = ((NTextField)keyEvent.getSource()).getUnselectedTextLength();

               // Length is measured before the typed character replaces the selection, so len + 1
               // is the length it would reach. A full five-digit field refuses every further key
               // unless some of it is selected.
               if ( ((len + 1) > WORD_FIELD_WIDTH) ||
                    !Character.isDigit(keyEvent.getKeyChar()))
               {
                  getToolkit().beep ();
                  keyEvent.consume();
               }
               // Without this return, the three-digit byte limit below would also apply to the
               // port field.
               return;

            }///end validation for port

            // Check valid entry for TCP Address: reject a character that
            // is not a digit or that would make the byte field too long.
            int len = ((NTextField)keyEvent.getSource()).getUnselectedTextLength();

            // if > 3 or not a number
            if ( ((len + 1) > BYTE_FIELD_WIDTH) ||
                 !Character.isDigit(keyEvent.getKeyChar()))
            {
               getToolkit().beep ();
               keyEvent.consume();
            }

         }
      }
   } // keyTyped()


   /**
    * Removes the <code>EditorListener</code>.
    */
   public void removeEditorListener(EditorListener editorListener)
   {
      if (editorDispatcher != null)
      {
         editorDispatcher.removeListener(editorListener);
      }
   }

   /**
    * Sets the address to the sub component fields.
    */
   public void setAddress (byte[] address)
   {
      int startIndex = 0;

      // A null array throws NullPointerException. An empty array leaves every field as it was,
      // since reset does nothing.
      int arrayLen = address.length;

      reset();

      // The first two bytes hold the port.
      if (arrayLen > 0)
      {
         // Bytes 0 and 1 hold the port in big-endian order. Each is rendered as two hex digits and
         // the pair parsed as one hex number; for example, "2" and "c" become "02" and "0c", then
         // "020c", which is 524. A non-empty array must hold both port bytes.
         String byte1 = "";
         String byte2 = "";
         if (Integer.toHexString(Util.byteToDecimal(address[startIndex])).length() < 2)
         {
            byte1 = "0".concat(Integer.toHexString(Util.byteToDecimal(address[startIndex++])));
         }
         else
         {
            byte1 = Integer.toHexString(Util.byteToDecimal(address[startIndex++]));
         }

         if (Integer.toHexString(Util.byteToDecimal(address[startIndex])).length() < 2)
         {
            byte2 = "0".concat(Integer.toHexString(Util.byteToDecimal(address[startIndex++])));
         }
         else
         {
            byte2 = Integer.toHexString(Util.byteToDecimal(address[startIndex++]));
         }

         byte1 = byte1.concat(byte2);
         tcpPortField.setText(Integer.toString(Integer.valueOf(byte1, 16).intValue()));

         // Get first address byte.
         if (arrayLen > startIndex)
         {

            // Bytes 2 to 5 fill the address fields in order. A shorter array fills only as many
            // fields as it has bytes and leaves the rest untouched, and bytes past index 5 are
            // ignored.
            tcpByteField1.setText (String.valueOf(Util.byteToDecimal(address[startIndex++])));

            // Get second address byte.
            if (arrayLen > startIndex)
            {
               tcpByteField2.setText (String.valueOf(Util.byteToDecimal(address[startIndex++])));

               // Get third address byte.
               if (arrayLen > startIndex)
               {
                  tcpByteField3.setText (String.valueOf(Util.byteToDecimal(address[startIndex++])));

                  // Last and final byte
                  if (arrayLen > startIndex)
                  {
                     tcpByteField4.setText (String.valueOf(Util.byteToDecimal(address[startIndex])));
                  }
               }
            }
         }
      }

   } // end setAddress()


   /**
    * Does nothing.
    */
   public void reset()
   {
   }

   /**
    * Returns true if the value in the field is legal. Otherwise false.
    */
    public boolean validateAddress()
    {
      // Lengths are checked before any parse. An empty field fails here instead of throwing
      // NumberFormatException, and the three- and five-digit caps keep Integer.valueOf within int
      // range.
      int byteValue1 = tcpByteField1.getText().length() ;
      int byteValue2 = tcpByteField2.getText().length() ;
      int byteValue3 = tcpByteField3.getText().length() ;
      int byteValue4 = tcpByteField4.getText().length() ;
      int byteValuePort = tcpPortField.getText().length() ;

      // Search for the grossly invalid input first.
      if ((byteValue1 > 0 && // at least one digit
           byteValue1 <= BYTE_FIELD_WIDTH) &&
          (byteValue2 > 0 &&
           byteValue2 <= BYTE_FIELD_WIDTH) &&
          (byteValue3 > 0 &&
           byteValue3 <= BYTE_FIELD_WIDTH) &&
          (byteValue4 > 0 &&
           byteValue4 <= BYTE_FIELD_WIDTH) &&
          (byteValuePort > 0 &&
           byteValuePort <= WORD_FIELD_WIDTH))

      {
         if (validateDataInAllFields (byteValue1, byteValue2, byteValue3, byteValue4,
                                      byteValuePort))
         {
            return true;
         }
      }

      return false;

    }

    /**
    * This method will be called by validateAddress()
    * Validate a data inside every address field.
    * Returns true if the value in the field is legal. Otherwise false.
    */
    private boolean validateDataInAllFields(int byteValue1, int byteValue2, int byteValue3,
                                             int byteValue4, int byteValuePort)
    {
      //Validate field 1
      // If the ADDR entered by the user contains digit
      for (int i=0; i < byteValue1; i++)
      {
         // Every character is checked before the parse below, so Integer.valueOf never sees a sign
         // or a letter. Leading zeros pass; for example, "007" counts as 7.
         if (!Character.isDigit(tcpByteField1.getText().charAt(i)))
         {
            return false;
         }
      }

      // If the ADDR entered by the user contains an integer
      // that is <= 255
      if ((Integer.valueOf(tcpByteField1.getText())).intValue() > MAX_BYTE_VALUE)
      {
         return false;
      }

 	  //Validate field 2
      // If the ADDR entered by the user contains digit
      for (int i=0; i < byteValue2; i++)
      {
         if (!Character.isDigit(tcpByteField2.getText().charAt(i)))
         {
            return false;
         }
      }

      // If the ADDR entered by the user contains an integer
      // that is <= 255
      if ((Integer.valueOf(tcpByteField2.getText())).intValue() > MAX_BYTE_VALUE)
      {
         return false;
      }

 	  //Validate field 3
      // If the ADDR entered by the user contains digit
      for (int i=0; i < byteValue3; i++)
      {
         if (!Character.isDigit(tcpByteField3.getText().charAt(i)))
         {
            return false;
         }
      }

      // If the ADDR entered by the user contains an integer
      // that is <= 255
      if ((Integer.valueOf(tcpByteField3.getText())).intValue() > MAX_BYTE_VALUE)
      {
         return false;
      }

 	  //Validate field 4
      // If the ADDR entered by the user contains digit
      for (int i=0; i < byteValue4; i++)
      {
         if (!Character.isDigit(tcpByteField4.getText().charAt(i)))
         {
            return false;
         }
      }

      // If the ADDR entered by the user contains an integer
      // that is <= 255
      if ((Integer.valueOf(tcpByteField4.getText())).intValue() > MAX_BYTE_VALUE)
      {
         return false;
      }

      //Validate field tcp Port
      for (int i=0; i < byteValuePort; i++)
      {
         if (!Character.isDigit(tcpPortField.getText().charAt(i)))
         {
            return false;
         }
      }

      // If the ADDR entered by the user contains an integer
      // that is <= MAX_WORD_VALUE (65535)
      if ((Integer.valueOf(tcpPortField.getText())).intValue() > MAX_WORD_VALUE)
      {
         return false;
      }

       return true;
    } // end validateDataInAllFields()

   /**
    * Dispatches an editor event to all registered listeners. It always
    * sends a reference to itself.
    */
   private void dispatch(int eventType)
   {
      // With no listener ever added there is no dispatcher, and the event is dropped.
      if (null != editorDispatcher)
      {
         EditorEvent editorEvent =
            new EditorEvent(eventType, this);
         editorDispatcher.dispatch(editorEvent);
      }
   }

} // end class UDPAddressEditor
