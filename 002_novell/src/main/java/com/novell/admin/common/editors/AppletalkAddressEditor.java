package com.novell.admin.common.editors;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * AppletalkAddressEditor is a JPanel which contains four components.
 * @param networkBeginTextField - This field is used to get network begin from the user.
 * @param networkEndTextField - This field is used to get network end from the user.
 * @param hardwareAddressTextField - This field is used to get the hardware address from the user.
 * @param hardwareTypeChoice - This field is used to get the hardware type from the user.
 */

public final class AppletalkAddressEditor extends JPanel implements KeyListener, ItemListener
{
	private NTextField networkBeginTextField, networkEndTextField, hardwareAddressTextField;
	private JComboBox hardwareTypeChoice;
	private boolean readOnly;
    private EditorEventDispatcher dispatcher;
    private String hexCharacterSet;
    private String lastNetworkBeginString, lastNetworkEndString, lastHardwareAddressString;
	private boolean dirtyFlag;
	private String currentHardwareType;
	
	private static final int WORD_FIELD_WIDTH = 5;
	private static final int MAX_WORD_VALUE = 0xFFFF ;
	private static final int HARDWARE_FIELD_WIDTH = 12;
	private static final int MAX_HARDWARE_ADDRESS_LENGTH = 12;

	/** Constructor for AppletalkAddressEditor
	 *  Performs creatiion of the gui components.
	 */
	
	public AppletalkAddressEditor(boolean readOnlyFlag){
		readOnly = readOnlyFlag;
		currentHardwareType = ResAccess.getString("APPLETALK_HTYPE_THREE");
		hexCharacterSet = "0123456789ABCDEFabcdef";
		lastNetworkBeginString="";
		lastNetworkEndString="";
		lastHardwareAddressString="";
		dirtyFlag = false; dispatcher = null;
		this.setLayout(new NVerticalFlowLayout(true,ResAccess.getInt("APPLETALK_V_GAP")));
		networkBeginTextField = new NTextField();
		networkEndTextField = new NTextField();
		hardwareAddressTextField = new NTextField();
		hardwareTypeChoice = new JComboBox();
		hardwareTypeChoice.setEditable(false);
		// The first item added becomes the initial selection, which matches currentHardwareType.
		// Listeners are attached only after the list is filled, so filling it reports no change.
		hardwareTypeChoice.addItem(ResAccess.getString("APPLETALK_HTYPE_THREE"));
		hardwareTypeChoice.addItem(ResAccess.getString("APPLETALK_HTYPE_FOUR"));
		hardwareTypeChoice.addItem(ResAccess.getString("APPLETALK_HTYPE_FIVE"));
		hardwareTypeChoice.addItem(ResAccess.getString("APPLETALK_HTYPE_SIX"));
		networkBeginTextField.addKeyListener(this);
		networkEndTextField.addKeyListener(this);
		hardwareAddressTextField.addKeyListener(this);
		hardwareTypeChoice.addItemListener(this);	
		JPanel networkBeginPanel = new JPanel(new GridLayout(1,2,5,0));
		JPanel networkEndPanel = new JPanel(new GridLayout(1,2,5,0));
		JPanel hardwareTypePanel = new JPanel(new GridLayout(1,2,5,0));
		JPanel hardwareAddressPanel = new JPanel(new GridLayout(1,2,5,0));
		networkBeginPanel.add(new JLabel(ResAccess.getString("NET_ADDRESS_APPLETALK_BEGIN"),JLabel.LEFT));
		networkBeginPanel.add(networkBeginTextField);
		networkEndPanel.add(new JLabel(ResAccess.getString("NET_ADDRESS_APPLETALK_END"),JLabel.LEFT));
		networkEndPanel.add(networkEndTextField);
		hardwareTypePanel.add(new JLabel(ResAccess.getString("NET_ADDRESS_APPLETALK_H_TYPE"),JLabel.LEFT));
		hardwareTypePanel.add(hardwareTypeChoice);
		hardwareAddressPanel.add(new JLabel(ResAccess.getString("NET_ADDRESS_APPLETALK_H_ADDR"),JLabel.LEFT));
		hardwareAddressPanel.add(hardwareAddressTextField);
		// Add the components in the order they are viewed.
		this.add(networkBeginPanel,"Left");
		this.add(networkEndPanel,"Left");
		this.add(hardwareAddressPanel,"Left");
		this.add(hardwareTypePanel,"Left");
		networkBeginTextField.setName("NetworkBegin");
		networkEndTextField.setName("NetworkEnd");
		hardwareAddressTextField.setName("HardwareAddress");
		hardwareTypeChoice.setName("HardwareType");
		if(readOnly)
		{
			networkBeginTextField.setEditable(false);
			networkEndTextField.setEditable(false);
			hardwareTypeChoice.setEnabled(false);
			hardwareAddressTextField.setEditable(false);
			networkBeginTextField.setBackground(uicommon.bgColor);
			networkEndTextField.setBackground(uicommon.bgColor);
			hardwareAddressTextField.setBackground(uicommon.bgColor);
		}
	}
	
	/* addEditorListener
	 * adds a new editor listener.
	 * @param EditorListener
	 */
	public void addListener(EditorListener listener)
	{
		// The dispatcher is created with the first listener. Until then, dispatch sends nothing.
		if (dispatcher == null)
        {
        	dispatcher = new EditorEventDispatcher();
        }
        dispatcher.addListener( listener );
	}
	
	/*
	 * getAddress 
	 * Get the address from user and format it into a byte array.
	 * @return byte[] value.
	 */
	public byte[] getAddress(){
		// Builds 26 hex digits (13 bytes) in this order: "03", network begin and network end as 4
		// hex digits each, the hardware type byte, a fixed "06", then the hardware address as 12
		// hex digits. For example, begin 100, end 65535, the first type and address ABC give
		// 030064ffff0306000000000ABC. The fields are parsed without checks, so empty or
		// non-numeric text throws NumberFormatException. Call validateAddress first.
		String temp;
		String addressData;
		addressData = new String("03");
		// Gets data from network begin field to the address array by adding necessary 0's for padding
		String networkBeginPadData = new String("");
		String networkBeginAddressData = Integer.toHexString((Integer.valueOf(networkBeginTextField.getText())).intValue());
		// Pads to WORD_FIELD_WIDTH-1 = 4 hex digits, because any value up to 65535 fits in four.
		// For example, 100 becomes 64, which is padded to 0064.
		for(int i=0;i<(WORD_FIELD_WIDTH-1)-networkBeginAddressData.length();i++){
			networkBeginPadData=networkBeginPadData.concat("0");
		}
		networkBeginPadData=networkBeginPadData.concat(networkBeginAddressData);
		addressData = addressData.concat(networkBeginPadData);
		// Gets data from network end field to the address array by adding necessary 0's for padding
		String networkEndPadData = new String("");
		String networkEndAddressData = Integer.toHexString((Integer.valueOf(networkEndTextField.getText())).intValue());
		for(int i=0;i<(WORD_FIELD_WIDTH-1)-networkEndAddressData.length();i++){
			networkEndPadData=networkEndPadData.concat("0");
		}
		networkEndPadData=networkEndPadData.concat(networkEndAddressData);
		addressData = addressData.concat(networkEndPadData);
		// Gets data from hardware type choice into the address array.
		temp = (String)hardwareTypeChoice.getSelectedItem();
		if (temp.equals(ResAccess.getString("APPLETALK_HTYPE_THREE"))) {
			addressData = addressData.concat("03");
		} else if (temp.equals(ResAccess.getString("APPLETALK_HTYPE_FOUR"))) {
			addressData = addressData.concat("04");
		} else if (temp.equals(ResAccess.getString("APPLETALK_HTYPE_FIVE"))) {
			addressData = addressData.concat("05");
		} else {
			addressData = addressData.concat("06");
		}
		// A fixed 06 follows the type byte, whatever type is selected.
		addressData = addressData.concat("06");
		// Gets data from the hardware address field to the address array by adding necessary 0's for padding
		String hardwarePadData = new String("");
		// Left-pads to 12 hex digits. Typing is limited to 12 characters, so no truncation is done
		// here.
		for(int i=0;i<(HARDWARE_FIELD_WIDTH)-hardwareAddressTextField.getText().length();i++){
			hardwarePadData=hardwarePadData.concat("0");
		}
		hardwarePadData=hardwarePadData.concat(hardwareAddressTextField.getText());
		addressData = addressData.concat(hardwarePadData);
		return Util.hexStringToByteArray(addressData);
		
	}
	
	/* itemStateChanged
	 * Notifes the listener of any change in state from the item listener
	 * @param ItemEvent
	 */
	
	public void itemStateChanged(ItemEvent itemevent) {
		// Dirty is reported only on the first change to a different item. Re-selecting the current
		// item sends nothing. currentHardwareType always follows the selection, so the next
		// comparison is made against it.
		if(!((String)hardwareTypeChoice.getSelectedItem()).equals(currentHardwareType)
				&& dirtyFlag==false)
		{
			dispatch(EditorEvent.EDITOR_DIRTY); // dirty
			dirtyFlag= true;
		}
		currentHardwareType = (String)hardwareTypeChoice.getSelectedItem();
	}
	
	/* keyPressed
	 * Notifes the listeners of any key pressed events.
	 * @param KeyEvent
	 */

	public void keyPressed(KeyEvent keyEvent) {

	}
	
	/* keyReleased
	 * Notifes the listeners of any key released events.
	 * @param KeyEvent
	 */
	
	public void keyReleased(KeyEvent keyEvent) {
		// These snapshots are taken on every key release. keyTyped restores a field to them when a
		// control key leaves bad text in it. At keyTyped time they therefore hold the text as of
		// the previous key release.
		lastNetworkBeginString = networkBeginTextField.getText();
		lastNetworkEndString = networkEndTextField.getText();
		lastHardwareAddressString = hardwareAddressTextField.getText();
		switch(keyEvent.getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				this.dispatch(EditorEvent.EDITOR_ESCAPE_KEY); // cancel
				break;         

			case KeyEvent.VK_ENTER:
				this.dispatch(EditorEvent.EDITOR_ENTER_KEY); // ok
				break;
			               
             default:
                // Dirty is sent at most once for the life of the editor, because dirtyFlag is
                // never cleared. If no listener is registered yet, nothing is sent but the flag is
                // still set.
                if( (dirtyFlag == false) && (networkBeginTextField.isModified() ||
                		networkEndTextField.isModified() ||
                		hardwareAddressTextField.isModified()) )
                {
                	this.dispatch(EditorEvent.EDITOR_DIRTY); // dirty
                	dirtyFlag = true;
                }
				if((!readOnly)&&((keyEvent.getSource() == networkBeginTextField)||(keyEvent.getSource() == networkEndTextField))) {
					// Five digits can still exceed a 16-bit word, for example 65536. The text is
					// then cut back to its first four digits, with the caret at the end.
					if(((NTextField)keyEvent.getSource()).getText().length() == WORD_FIELD_WIDTH){
						String word = ((NTextField)keyEvent.getSource()).getText();
						boolean invalid;
						try { invalid = (Integer.valueOf(word)).intValue() > MAX_WORD_VALUE; } catch (NumberFormatException nfe) { invalid = true; }
						if (invalid){
							new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_ERR"),
							ResAccess.getString("INVALID_PORT_ADDRESS"),
							3 ).setVisible(true); 
							((NTextField)keyEvent.getSource()).requestFocus();
							((NTextField)keyEvent.getSource()).setText(word.substring(0,word.length()-1));
							((NTextField)keyEvent.getSource()).setCaretPosition(word.length()-1);
						}
					}
				}
        		break;
		}
	}
	
	/* keyTyped
	 * Notifes the listeners of any key typed events.
	 * @param KeyEvent
	 */
	
	public void keyTyped(KeyEvent keyEvent) {
        String networkBeginTemp = networkBeginTextField.getText();
      String networkEndTemp = networkEndTextField.getText();
      String hardwareAddressTemp = hardwareAddressTextField.getText();
      if (!keyEvent.isActionKey()) { // if the typed key is not an action key
         // Control characters, such as backspace or Ctrl+V, change the text in ways the per-key
         // check below cannot see. The whole field is rescanned instead. If it has a bad character
         // or is too long, the key is consumed and the field rolls back to the last released text.
         if (Character.isISOControl(keyEvent.getKeyChar())) { // control character: re-check the whole text
            if (keyEvent.getSource() == networkBeginTextField) {
	            for (int i=0;i<networkBeginTemp.length();i++) {
	            	if ( !(Character.isDigit(networkBeginTemp.charAt(i))) || networkBeginTemp.length()>WORD_FIELD_WIDTH) {
        				keyEvent.consume();
		    		   	this.getToolkit().beep();
        				networkBeginTextField.setText(lastNetworkBeginString);
			            break;
					}
				}
			}
            if (keyEvent.getSource() == networkEndTextField) {
	            for (int i=0;i<networkEndTemp.length();i++) {
	            	if ( !(Character.isDigit(networkEndTemp.charAt(i))) || networkEndTemp.length()>WORD_FIELD_WIDTH) {
        				keyEvent.consume();
		    		   	this.getToolkit().beep();
        				networkEndTextField.setText(lastNetworkEndString);
			            break;
					}
				}
			}
            if (keyEvent.getSource() == hardwareAddressTextField) {
	            for (int i=0;i<hardwareAddressTemp.length();i++) {
	            	if ( !(isHexDigit(hardwareAddressTemp.charAt(i))) || hardwareAddressTemp.length()>MAX_HARDWARE_ADDRESS_LENGTH) {
        				keyEvent.consume();
		    		   	this.getToolkit().beep();
        				hardwareAddressTextField.setText(lastHardwareAddressString);
			            break;
					}
            	}
         	}
         } else { //if its a normal char then check
             // A printable key is rejected before it is inserted if the field would pass 5 decimal
             // digits (network fields) or 12 hex digits (hardware address). The 65535 limit is
             // checked later, in keyReleased.
             if ((keyEvent.getSource() == networkBeginTextField) && (((networkBeginTextField.getUnselectedTextLength() + 1) > WORD_FIELD_WIDTH) || (!Character.isDigit(keyEvent.getKeyChar()) ))) {
                getToolkit().beep();
                keyEvent.consume();
             }
             if ((keyEvent.getSource() == networkEndTextField) && (((networkEndTextField.getUnselectedTextLength() + 1) > WORD_FIELD_WIDTH) || (!Character.isDigit(keyEvent.getKeyChar()) ))) {
                getToolkit().beep();
                keyEvent.consume();
             }
            if ((keyEvent.getSource() == hardwareAddressTextField) && (((hardwareAddressTextField.getUnselectedTextLength() + 1) > MAX_HARDWARE_ADDRESS_LENGTH) || (!isHexDigit(keyEvent.getKeyChar()) ))) {
	               getToolkit().beep();
    	           keyEvent.consume();
        	}
        }
    }
}

		
		/* removeEditorListener
		 * Removes the listener listening for editor events.
		 */
		
	public void removeEditorListener (EditorListener listener) {
      // If no listener was ever added, there is nothing to remove.
      if (dispatcher != null) {
          dispatcher.removeListener( listener );
      }
	}
	
	/* setAddress
	 * Not implemented for the Appletalk address.
	 */
	
	public void setAddress(byte[] input) {
	}
	
	/* reset
	 * Does nothing.
	 */
	
	public void reset() {
	}
	
	 /* validateAddress
     * Validates the input fields from the user.
     */
	
	public boolean validateAddress() {
		// All three fields must be non-empty and within their widths. An empty field fails here,
		// which also keeps getAddress from throwing.
		int networkBeginTempLength = networkBeginTextField.getText().length();
		int networkEndTempLength = networkEndTextField.getText().length();
		int hardwareAddressTempLength = hardwareAddressTextField.getText().length();
		if((networkBeginTempLength > 0) && (networkBeginTempLength <= WORD_FIELD_WIDTH) &&
			(networkEndTempLength > 0) && (networkEndTempLength <= WORD_FIELD_WIDTH) &&
			(hardwareAddressTempLength > 0) && (hardwareAddressTempLength <= HARDWARE_FIELD_WIDTH) )
		{
			if(validateDataInAllFields(networkBeginTempLength,networkEndTempLength,hardwareAddressTempLength) 
						== true){
				return true;
		 	}
		}
		return false;
	}
	
	/* validateDataInAllFields
	 * Checks for any non numeric data in the number fields.
	 */
	
	private boolean validateDataInAllFields(int network_begin_temp_length,
				int network_end_temp_length,
				int hardware_address_temp_length){
		int i;
		// Digits are checked before Integer.valueOf so that it cannot throw. At most 5 digits
		// always fit in an int.
		for(i=0;i<network_begin_temp_length;i++){
			if(!Character.isDigit((networkBeginTextField.getText()).charAt(i))){
				return false;
			}
		}
		if( ( Integer.valueOf(networkBeginTextField.getText()) ).intValue()> MAX_WORD_VALUE){
				return false; 
		}
		for(i=0;i<network_end_temp_length;i++){
			if(!Character.isDigit((networkEndTextField.getText()).charAt(i))){
				return false;
			}
		}
		if( ( Integer.valueOf(networkEndTextField.getText()) ).intValue()> MAX_WORD_VALUE){
				return false; 
		}
		for(i=0;i<hardware_address_temp_length;i++){
			if(!isHexDigit((hardwareAddressTextField.getText()).charAt(i))){
				return false;
			}
		}
		return true;
	}
	
	/* dispatch
     * Notifies the listeners on any Editor events.
     */
    
    private void dispatch(int type) {
       if( dispatcher != null) {
           System.out.println("dispatch");
           EditorEvent event = new EditorEvent(type, this);
           dispatcher.dispatch(event);
       }
    }
    
    /**
     * Accepts both upper and lower case hex digits.
     */
    private boolean isHexDigit(char testChar) {
      //hexCharacterSet
      if ( hexCharacterSet.indexOf(testChar) == -1 ) {
        return false;
      }     
      return true;
    }
}
