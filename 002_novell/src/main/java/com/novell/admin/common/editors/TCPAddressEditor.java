/*
 * Shows a panel for editing a TCP endpoint, with one port field above four address fields, and
 * converts between their text and a six-byte array whose first two bytes are the port, high byte
 * first, followed by the four address bytes. As a KeyListener on all five fields, keyTyped refuses
 * bad keystrokes and keyReleased records each field's text, fires Enter, Escape and a one-time
 * dirty event, and catches values over the limit once a field is full. keyTyped restores the text
 * that keyReleased last recorded, so the two handlers depend on each other. Callers should check
 * validateAddress before getAddress, which parses the field text without checking it.
 */
package com.novell.admin.common.editors;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.application.console.widgets.NRowLayout;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.Orientation;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class TCPAddressEditor extends JPanel implements KeyListener {
  /**
   * Upper bounds and digit counts used by the key handlers and validation: a byte field holds up
   * to three digits (0 to 255), the port up to five (0 to 65535).
   */
  private static final int MAX_BYTE_VALUE = 255;
  private static final int BYTE_FIELD_WIDTH = 3;
  private static final int WORD_FIELD_WIDTH = 5;
  private static final int MAX_WORD_VALUE = 65535;

  private NTextField firstByteField;
  private NTextField secondByteField;
  private NTextField thirdByteField;
  private NTextField forthByteField;
  private NTextField portField;

  private boolean readOnly;
  private EditorEventDispatcher dispatcher;

  /**
   * Field text recorded at the end of the last keyReleased; keyTyped writes these back when a
   * control key leaves a field with non-digits or too many characters.
   */
  private String lastFirstByte;
  private String lastSecondByte;
  private String lastThirdByte;
  private String lastForthByte;
  private String lastPortWord;

  /* dirty flag for the result editor.
   The flag will be true when the first change is done */
  private boolean dirtyFlag;

  /**
   * When read-only, the fields cannot be edited and take the shared background colour, but this
   * panel still listens to their keys, so Enter and Escape are still dispatched.
   */
  public TCPAddressEditor(boolean isReadOnly) {
    readOnly = isReadOnly;

    setLayout(new NVerticalFlowLayout(true, ResAccess.getInt("IP_V_GAP")));
    // The port field gets one column more than its five-digit limit; this only sets its display
    // width, because keyTyped enforces the digit limit.
    portField = new NTextField(WORD_FIELD_WIDTH + 1);
    firstByteField = new NTextField(BYTE_FIELD_WIDTH);
    secondByteField = new NTextField(BYTE_FIELD_WIDTH);
    thirdByteField = new NTextField(BYTE_FIELD_WIDTH);
    forthByteField = new NTextField(BYTE_FIELD_WIDTH);

    portField.addKeyListener(this);
    firstByteField.addKeyListener(this);
    secondByteField.addKeyListener(this);
    thirdByteField.addKeyListener(this);
    forthByteField.addKeyListener(this);

    Container ipPort = new JPanel(new NRowLayout(Orientation.LEFT, Orientation.TOP,
                                                  ResAccess.getInt("ROW_LAYOUT_H_GAP")));

    JLabel portAddress = new JLabel(ResAccess.getString("NET_ADDRESS_TU_PORT"), JLabel.LEFT);
    ipPort.add(portAddress);
    ipPort.add(portField);

    Container ipBytes = new JPanel(new NRowLayout(ResAccess.getInt("ROW_LAYOUT_H_GAP")));

    JLabel ipAddress = new JLabel(ResAccess.getString("NET_ADDRESS_TU_ADDRESS"), JLabel.LEFT);
    ipBytes.add(ipAddress);
    ipBytes.add(firstByteField);
    ipBytes.add(new JLabel(".", JLabel.CENTER));
    ipBytes.add(secondByteField);
    ipBytes.add(new JLabel(".", JLabel.CENTER));
    ipBytes.add(thirdByteField);
    ipBytes.add(new JLabel(".", JLabel.CENTER));
    ipBytes.add(forthByteField);
    // The port row is added first, so it appears above the address row in the vertical flow
    // layout.
    add(ipPort, "Left");
    add(ipBytes, "Left");
    if (readOnly) {
      portField.setEditable(false);
      firstByteField.setEditable(false);
      secondByteField.setEditable(false);
      thirdByteField.setEditable(false);
      forthByteField.setEditable(false);
      portField.setBackground(uicommon.bgColor);
      firstByteField.setBackground(uicommon.bgColor);
      secondByteField.setBackground(uicommon.bgColor);
      thirdByteField.setBackground(uicommon.bgColor);
      forthByteField.setBackground(uicommon.bgColor);
    }
  }

  /**
   * The dispatcher is created lazily, so until a listener is added, dispatch does nothing.
   */
  public void addListener(EditorListener l) {
    if (dispatcher == null) {
      dispatcher = new EditorEventDispatcher();
    }
    dispatcher.addListener(l);
  }

  /**
   * Writes the port as four hex digits split into two bytes, then casts each address field to a
   * byte. For example, port 8080 gives hex "1f90" and bytes 0x1F and 0x90, and port 80 gives "50",
   * padded to "0050", so 0x00 and 0x50. An address value of 200 is stored as the signed byte -56.
   * Empty or non-numeric text throws NumberFormatException, so call validateAddress first.
   */
  public byte[] getAddress() {
    String temp = new String("");
    byte[] ipAddress = new byte[6];
    String portAddress = Integer.toHexString(Integer.valueOf(portField.getText()).intValue());
    // Counts the leading zeros needed to make four hex digits; the two substrings below take the
    // high byte and then the low byte.
    int size = 4 - (portAddress.length());
    int cnt = 0;
    while( cnt < size) {
      temp = temp.concat("0");
      cnt++;
    }
    temp = temp.concat(portAddress);
    String hexPort = temp;
    ipAddress[0] = (byte)Integer.valueOf(hexPort.substring(0,2),16).intValue();
    ipAddress[1] = (byte)Integer.valueOf(hexPort.substring(2,4),16).intValue();
    ipAddress[2] = (byte)Integer.valueOf(firstByteField.getText()).intValue();
    ipAddress[3] = (byte)Integer.valueOf(secondByteField.getText()).intValue();
    ipAddress[4] = (byte)Integer.valueOf(thirdByteField.getText()).intValue();
    ipAddress[5] = (byte)Integer.valueOf(forthByteField.getText()).intValue();
    return ipAddress;
  }

  public void keyPressed(KeyEvent keyEvent) {
  }

  /**
   * Records every field's text before any check runs, so the snapshot that keyTyped restores is
   * the text after the previous key was released.
   */
  public void keyReleased(KeyEvent e) {
    lastFirstByte = firstByteField.getText();
    lastSecondByte = secondByteField.getText();
    lastThirdByte = thirdByteField.getText();
    lastForthByte = forthByteField.getText();
    lastPortWord = portField.getText();

    final KeyEvent ke = e;

    switch (ke.getKeyCode()) {
      case KeyEvent.VK_ENTER:
        dispatch(EditorEvent.EDITOR_ENTER_KEY);
        break;

      case KeyEvent.VK_ESCAPE:
        dispatch(EditorEvent.EDITOR_ESCAPE_KEY);
        break;

      default:
        // The dirty event is sent at most once per editor, on the first released key that finds
        // any field modified.
        if (!dirtyFlag) {
          if ((firstByteField.isModified()) || (secondByteField.isModified()) ||
              (thirdByteField.isModified()) || (forthByteField.isModified()) ||
              (portField.isModified())) {
            dispatch(EditorEvent.EDITOR_DIRTY);
            dirtyFlag = true;
          }
        }
      
        // if the length is 5, the entry check is to check for the max limit
        // once digit is entered into the last position on the field
        if (ke.getSource() == portField) {
          // The check runs only when the field holds exactly five characters. For example, "65536"
          // exceeds 65535, so a message box appears and the text is cut back to "6553" with the
          // caret at its end. Text that does not parse as a number counts as invalid too.
          if (((NTextField)ke.getSource()).getText().length() == WORD_FIELD_WIDTH) {
            String invalidPort = ((NTextField)ke.getSource()).getText();
            boolean invalid;
            try { invalid = Integer.valueOf(invalidPort).intValue() > MAX_WORD_VALUE; } catch (NumberFormatException nfe) { invalid = true; }
            if(invalid) {
              NMsgBox tcpBox = new NMsgBox(uicommon.getFrame(this),
                                          ResAccess.getString("MESSAGE_BOX_ERR"),
                                          ResAccess.getString("INVALID_PORT_ADDRESS"),
                                          3);
              tcpBox.setVisible(true);
              ((NTextField)ke.getSource()).requestFocus();
              ((NTextField)ke.getSource()).setText(invalidPort.substring(0,invalidPort.length()-1));
              ((NTextField)ke.getSource()).setCaretPosition(invalidPort.length()-1);
              // Returning here skips the shared break, which has the same effect because nothing
              // follows the switch.
              return;
            }
          }
        } else {
          // if the length is 3, the entry check is to check for the max limit
          // once digit is entered into the last position on the field
          if ( ((NTextField)ke.getSource()).getText().length() == BYTE_FIELD_WIDTH ) {
            String invalidByte = ((NTextField)ke.getSource()).getText();
            boolean invalid;
            try { invalid = Integer.valueOf(invalidByte).intValue() > MAX_BYTE_VALUE; } catch (NumberFormatException nfe) { invalid = true; }
            if (invalid) {
              NMsgBox tcpBox = new NMsgBox(uicommon.getFrame(this),
                                          ResAccess.getString("MESSAGE_BOX_ERR"),
                                          ResAccess.getString("INVALID_IP_ADDRESS"),
                                          3);
              tcpBox.setVisible(true);
              ((NTextField)ke.getSource()).requestFocus();
              ((NTextField)ke.getSource()).setText(invalidByte.substring(0,invalidByte.length()-1));
              ((NTextField)ke.getSource()).setCaretPosition(invalidByte.length()-1);
            }
          }
        }
       
        break;
    }
  }

  /**
   * Works with keyReleased: control keys are checked against the text the field now holds, and
   * printable keys are checked before they are inserted, and refused by consuming the event.
   */
  public void keyTyped(KeyEvent e) {
    String firstByte = firstByteField.getText();
    String secondByte = secondByteField.getText();
    String thirdByte = thirdByteField.getText();
    String forthByte = forthByteField.getText();
    String portAddress = portField.getText();

    // Control characters: restore the last text if the field holds non-digits or is too long
    if (!e.isActionKey()) {
      // For a control key, any non-digit in the field, or a length over the field's limit,
      // consumes the event, beeps and restores the recorded text. The length test sits inside the
      // loop, so an empty field is never restored.
      if (Character.isISOControl(e.getKeyChar())) {
        if (e.getSource() == firstByteField) {
          for (int index=0; index < firstByte.length(); index++) {
            char ch = firstByte.charAt(index);
            if (!Character.isDigit(ch) || (firstByte.length() > BYTE_FIELD_WIDTH)) {
              e.consume();
              getToolkit().beep();
              firstByteField.setText(lastFirstByte);
              break;
            }
          }
        } // e.getSource() == firstByteField

        if (e.getSource() == secondByteField) {
          for (int index=0; index < secondByte.length(); index++) {
            char ch = secondByte.charAt(index);
            if (!Character.isDigit(ch) || (secondByte.length() > BYTE_FIELD_WIDTH)) {
              e.consume();
              getToolkit().beep();
              secondByteField.setText(lastSecondByte);
              break;
            }
          }
        } // e.getSource() == secondByteField

        if (e.getSource() == thirdByteField) {
          for (int index=0; index < thirdByte.length(); index++) {
            char ch = thirdByte.charAt(index);
            if (!Character.isDigit(ch) || (thirdByte.length() > BYTE_FIELD_WIDTH)) {
              e.consume();
              getToolkit().beep();
              thirdByteField.setText(lastThirdByte);
              break;
            }
          }
        } // e.getSource() == thirdByteField

        if (e.getSource() == forthByteField) {
          for (int index=0; index < forthByte.length(); index++) {
            char ch = forthByte.charAt(index);
            if (!Character.isDigit(ch) || (forthByte.length() > BYTE_FIELD_WIDTH)) {
              e.consume();
              getToolkit().beep();
              forthByteField.setText(lastForthByte);
              break;
            }
          }
        } // e.getSource() == forthByteField

        if (e.getSource() == portField) {
          for (int index=0; index < portAddress.length(); index++) {
            char ch = portAddress.charAt(index);
            if (!Character.isDigit(ch) || (portAddress.length() > WORD_FIELD_WIDTH) ) {
              e.consume();
              getToolkit().beep();
              portField.setText(lastPortWord);
              break;
            }
          }
        }
        return;
       } else {
         // A printable key in the port field is refused when the field already holds five
         // characters besides the selection it replaces, or the key is not a digit.
         if (e.getSource() == portField) { 
           // For example, "6553" with no selection gives 4 + 1 = 5 and the digit is accepted,
           // while "65535" gives 6 and the key is refused. Non-digit keys are always refused here.
           if (((NTextField)e.getSource()).getUnselectedTextLength() + 1 > WORD_FIELD_WIDTH ||
               !Character.isDigit(e.getKeyChar())) {
           getToolkit().beep();
           e.consume();
         }      
         return;
        }
     }
      			
    } else {
      return; // no action necessary
    }
    // This is reached only for the four address fields with a printable key. The key is refused
    // when the field already holds three characters besides the selection it replaces.
    if (((NTextField)e.getSource()).getUnselectedTextLength() + 1 > BYTE_FIELD_WIDTH ||
         !Character.isDigit(e.getKeyChar())) {
      getToolkit().beep();
      e.consume();
    }      
  }

  /**
   * Does nothing if no listener was ever added, since the dispatcher does not exist yet.
   */
  public void removeEditorListener(EditorListener l) {
    if (dispatcher != null) {
      dispatcher.removeListener(l);
    }
  }

  public void reset() {
  }

  /**
   * Reverses getAddress. An empty array leaves every field untouched. A non-empty array must hold
   * at least the two port bytes, and any further bytes fill the address fields in order until the
   * array runs out, so a four-byte array fills only the first two address fields.
   */
  public void setAddress(byte[] ipBytes) {
    byte[] ipAddress = ipBytes;
    int index = 0;
    int length = ipAddress.length;
    reset();
    if(length > 0) { 
      String portByte1;
      // Pads a one-digit hex value with a leading zero, so each port byte adds exactly two hex
      // digits. For example, "00" and "50" join to "0050", which is parsed as hex to give the port
      // text "80".
      if((Integer.toHexString(Util.byteToDecimal(ipAddress[index]))).length() < 2) {
        portByte1 = "0".concat(Integer.toHexString(Util.byteToDecimal(ipAddress[index++])));
      } else {
        portByte1 = Integer.toHexString(Util.byteToDecimal(ipAddress[index++]));  
      }
      String portByte2;
      if((Integer.toHexString(Util.byteToDecimal(ipAddress[index]))).length() < 2) {
        portByte2 = "0".concat(Integer.toHexString(Util.byteToDecimal(ipAddress[index++])));
      } else {
        portByte2 = Integer.toHexString(Util.byteToDecimal(ipAddress[index++]));  
      }
      String portByte = portByte1.concat(portByte2);
      String portString = Integer.toString(Integer.valueOf(portByte,16).intValue());
      // byte 1 & 2
      portField.setText(portString);
      // byte 3
      if((length) >index) {
        firstByteField.setText(String.valueOf(Util.byteToDecimal(ipAddress[index++])));
        // byte 4
        if((length) > index) {
          secondByteField.setText(String.valueOf(Util.byteToDecimal(ipAddress[index++])));
          // byte 5
          if((length) >index) {
            thirdByteField.setText(String.valueOf(Util.byteToDecimal(ipAddress[index++])));
            // byte 6
            if((length) > index) {
              forthByteField.setText(String.valueOf(Util.byteToDecimal(ipAddress[index])));
            }
          }
        }
      }
    }
  }

/**
 * Checks the NTextField sizes and character entries.
 * Required validations are performed only on this input and no domain level checks.
 */

  public boolean validateAddress() {
    // The length check runs first, so validateDataInAllFields never sees an empty field. For
    // example, an empty address field, or a port of six characters, returns false without further
    // parsing.
    int firstByteLength = firstByteField.getText().length();
    int secondByteLength = secondByteField.getText().length();
    int thirdByteLength = thirdByteField.getText().length();
    int forthByteLength = forthByteField.getText().length();
    int portLength = portField.getText().length();

    if( (firstByteLength >0) && (firstByteLength <= BYTE_FIELD_WIDTH) &&
        (secondByteLength >0) && (secondByteLength <= BYTE_FIELD_WIDTH) &&
        (thirdByteLength >0) && (thirdByteLength <= BYTE_FIELD_WIDTH) &&
        (forthByteLength >0) && (forthByteLength <= BYTE_FIELD_WIDTH) &&
        (portLength >0) && (portLength <= WORD_FIELD_WIDTH)) {
      if( validateDataInAllFields(firstByteLength,secondByteLength,thirdByteLength,forthByteLength,portLength)) {
         return true;
      }
    }
    return false;
  }

  /**
   * Checks the fields in order, first address field to port, and returns false at the first
   * failure. Each field's characters are checked for digits before its text is parsed, so a value
   * such as "1a" returns false instead of throwing. Lengths come from the caller and must match
   * the current text.
   */
  private boolean validateDataInAllFields(int firstByteLength,int secondByteLength,int thirdByteLength,int forthByteLength,int portLength) {
    int index=0;
    for (index=0; index < firstByteLength; index++) {
      if( !Character.isDigit((firstByteField.getText()).charAt(index)) ) {
         return false;
      }
    }
    // Three digits can reach 999, so the range check is still needed after the digit check; "300"
    // fails here.
    if(Integer.valueOf(firstByteField.getText()).intValue() > MAX_BYTE_VALUE) {
      return false;
    }
    for (index=0; index < secondByteLength; index++) {
      if( !Character.isDigit((secondByteField.getText()).charAt(index)) ) {
         return false;
      }
    }
    if(Integer.valueOf(secondByteField.getText()).intValue() > MAX_BYTE_VALUE) {
      return false;
    }
    for (index=0; index < thirdByteLength; index++) {
      if( !Character.isDigit((thirdByteField.getText()).charAt(index)) ) {
         return false;
      }
    }
    if(Integer.valueOf(thirdByteField.getText()).intValue() > MAX_BYTE_VALUE) {
      return false;
    }
    for (index=0; index < forthByteLength; index++) {
      if( !Character.isDigit((forthByteField.getText()).charAt(index)) ) {
         return false;
      }
    }
    if(Integer.valueOf(forthByteField.getText()).intValue() > MAX_BYTE_VALUE) {
      return false;
    }
    for (index=0; index < portLength; index++) {
      if( !Character.isDigit((portField.getText()).charAt(index)) ) {
         return false;
      }
    }
    // Five digits can reach 99999, so a port such as "70000" fails here.
    if(Integer.valueOf(portField.getText()).intValue() > MAX_WORD_VALUE) {
      return false;
    }
    return true;
  }
     
  /**
   * Each event carries this editor as its source. With no listener added, the state is dropped.
   */
  private void dispatch(int state) {
    if (dispatcher != null) {
      final EditorEvent editorEvent = new EditorEvent(state, this);
      dispatcher.dispatch(editorEvent);
    }
  }
}
