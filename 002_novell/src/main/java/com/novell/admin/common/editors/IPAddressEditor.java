package com.novell.admin.common.editors;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.application.console.widgets.NRowLayout;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.Orientation;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Four three-digit fields for a dotted IPv4 address. Keystrokes are filtered so each field holds
 * at most three digits with a value of 255 or less.
 */
public final class IPAddressEditor extends JPanel implements KeyListener {

    private NTextField firstByteField;
    private NTextField secondByteField;
    private NTextField thirdByteField;
    private NTextField forthByteField;
    private boolean readOnly;
    private EditorEventDispatcher dispatcher;
    private String lastFirstByte;
    private String lastSecondByte;
    private String lastThirdByte;
    private String lastForthByte;
    private boolean dirtyFlag;
    private final static int MAX_BYTE_VALUE = 255;
    private final static int BYTE_FIELD_WIDTH = 3;
    
    
    /**
     * Constructor for IPAddressEditor
     */

    public IPAddressEditor(boolean readOnly) {
  
        this.readOnly = readOnly;
        dispatcher = null;
        this.lastFirstByte = new String("");
        this.lastSecondByte = new String("");
        this.lastThirdByte = new String("");
        this.lastForthByte = new String("");
        this.dirtyFlag = false;
   		setLayout(new NRowLayout(Orientation.CENTER, Orientation.CENTER,
				ResAccess.getInt("ROW_LAYOUT_H_GAP")));
		
 		firstByteField = new NTextField(BYTE_FIELD_WIDTH);
 		secondByteField = new NTextField(BYTE_FIELD_WIDTH);
 		thirdByteField = new NTextField(BYTE_FIELD_WIDTH);
 		forthByteField = new NTextField(BYTE_FIELD_WIDTH);
 		add(firstByteField);
 		add(new JLabel(".",SwingConstants.CENTER));
 		add(secondByteField);
 		add(new JLabel(".",SwingConstants.CENTER));
 		add(thirdByteField);
 		add(new JLabel(".",SwingConstants.CENTER)); 		
 		add(forthByteField);
 		
 		//make them keylisteners

 		firstByteField.addKeyListener(this);
 		secondByteField.addKeyListener(this);
 		thirdByteField.addKeyListener(this);
 		forthByteField.addKeyListener(this);

		if (readOnly)
		{
			firstByteField.setEditable(false);
			secondByteField.setEditable(false);
			thirdByteField.setEditable(false);
			forthByteField.setEditable(false);
			firstByteField.setBackground(uicommon.bgColor);
			secondByteField.setBackground(uicommon.bgColor);
			thirdByteField.setBackground(uicommon.bgColor);
			forthByteField.setBackground(uicommon.bgColor);
		}
		firstByteField.setName("FirstField");
		secondByteField.setName("SecondField");
		thirdByteField.setName("ThirdField");
		forthByteField.setName("FourthField");
        }

   /**
	* Adds a listener for EditorEvents.
	* @param ear an EditorListener
	*/
		   
	public void addListener(EditorListener ear)
	{
		if (dispatcher == null)
		{
			dispatcher = new EditorEventDispatcher();
		}
		dispatcher.addListener(ear);
	}


	/**
	* Returns the ipAddress as separate bytes
	*/
    public byte[] getAddress() {

		// Integer.valueOf throws NumberFormatException on empty or non-digit text, so call
		// validateAddress first. Values above 127 wrap to negative bytes: 200 becomes -56.
		byte[] byteArray = new byte[4];
		byteArray[0] = (byte) Integer.valueOf(firstByteField.getText()).intValue();
		byteArray[1] = (byte) Integer.valueOf(secondByteField.getText()).intValue();
		byteArray[2] = (byte) Integer.valueOf(thirdByteField.getText()).intValue();
		byteArray[3] = (byte) Integer.valueOf(forthByteField.getText()).intValue();
		return byteArray;
    }
    
	/**
	* For KeyListener
	* @param ke KeyEvent
	*/
	public void keyPressed(KeyEvent ke)
	{
	}
	
	/**
	* For KeyListener
	* @param ke KeyEvent
	*/
	public void keyReleased(KeyEvent ke)
	{
		// keyTyped runs before keyReleased. This snapshot, taken on the previous release, is what
		// keyTyped restores when a control key leaves bad text.
		this.lastFirstByte = firstByteField.getText();
		this.lastSecondByte = secondByteField.getText();
		this.lastThirdByte = thirdByteField.getText();
		this.lastForthByte = forthByteField.getText();
		int key = ke.getKeyCode();
		switch (key)
		{
			// Enter sends event 1 and Escape sends event 2, even when the fields hold invalid
			// text.
			case KeyEvent.VK_ENTER:
				dispatch(EditorEvent.EDITOR_ENTER_KEY);
				break;
	
			case KeyEvent.VK_ESCAPE:
				dispatch(EditorEvent.EDITOR_ESCAPE_KEY);
				break;
	
			default:
				// The change event fires once per editor, because dirtyFlag is never cleared here.
				if (!dirtyFlag && (firstByteField.isModified() || secondByteField.isModified() ||
								   thirdByteField.isModified() || forthByteField.isModified()))
				{
					dispatch(EditorEvent.EDITOR_DIRTY);
					dirtyFlag = true;
				}
			    // Only a full three-digit field is range-checked. For example, "256" shows an
			    // error, becomes "25" with the caret at 2, and focus stays in that field.
			    if ( ((NTextField)ke.getSource()).getText().length() == BYTE_FIELD_WIDTH )	
				{		
			       String ipAddressValueField = (((NTextField)ke.getSource()).getText());
			       boolean invalidValue;
			       try
			       {
			           invalidValue = Integer.valueOf(ipAddressValueField).intValue()>MAX_BYTE_VALUE;
			       }
			       catch (NumberFormatException nfe)
			       {
			           invalidValue = true;
			       }
			       if (invalidValue)
				   {		   		
			     		NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_ERR"), ResAccess.getString("INVALID_IP_ADDRESS"), 3);
      					msgBox.setVisible(true);
      					((NTextField)ke.getSource()).requestFocus();
						//the next line removes the last character
						((NTextField)ke.getSource()).setText(ipAddressValueField.substring(0,ipAddressValueField.length()-1));
						//this places the caret at the end of the shortened field
						((NTextField)ke.getSource()).setCaretPosition(ipAddressValueField.length()-1);
			        }
		  		}
	
		}
	}

	/**
	* For KeyListener
	* @param ke KeyEvent
	*/
	public void keyTyped(KeyEvent ke)
	{
		String firstByteStr="";
		String secondByteStr="";
		String thirdByteStr="";
		String forthByteStr="";
		firstByteStr = firstByteField.getText();
		secondByteStr = secondByteField.getText();
		thirdByteStr = thirdByteField.getText();
		forthByteStr = forthByteField.getText();
		// Action keys such as arrows never alter the text.
		if (ke.isActionKey() == true)
		{
			return;
		}	
	    
		// Not an action key, but it could still be an iso control like delete.
		
		if (Character.isISOControl(ke.getKeyChar()) == true)
		{
		  // After a control key such as Backspace or Delete, the whole field is rechecked. A
		  // non-digit, or more than three characters, brings back the last snapshot.
		  if (ke.getSource() == firstByteField)
		  {

			int c;
		    // Parse for non-digits and multiple "replace" keyboard actions.
			for (c=0;c<firstByteStr.length();c++)
		    {
				if (!Character.isDigit(firstByteStr.charAt(c)) || firstByteStr.length() > BYTE_FIELD_WIDTH)
				{
					ke.consume();
					getToolkit().beep();

					//Insure that the last character in string hasn't been deleted

					firstByteField.setText(lastFirstByte);
					break;
	    		}
	  		}
		  }

		   if (ke.getSource() == secondByteField)
		   {

			int c;
		    // Parse for non-digits and multiple "replace" keyboard actions.
			for (c=0;c<secondByteStr.length();c++)
		    {
				if (!Character.isDigit(secondByteStr.charAt(c)) || secondByteStr.length() > BYTE_FIELD_WIDTH)
				{
					ke.consume();
					getToolkit().beep();

					//Insure that the last character in string hasn't been deleted

					secondByteField.setText(lastSecondByte);
					break;
	    			}
	  			}
			}

		   if (ke.getSource() == thirdByteField)
		   {

			int c;
		    // Parse for non-digits and multiple "replace" keyboard actions.
			for (c=0;c<thirdByteStr.length();c++)
		    {
				if (!Character.isDigit(thirdByteStr.charAt(c)) || thirdByteStr.length() > BYTE_FIELD_WIDTH)
				{
					ke.consume();
					getToolkit().beep();

					//Insure that the last character in string hasn't been deleted

					thirdByteField.setText(lastThirdByte);
					break;
	    			}
	  			}
			}

		   if (ke.getSource() == forthByteField)
		   {

			int c;
		    // Parse for non-digits and multiple "replace" keyboard actions.
			for (c=0;c<forthByteStr.length();c++)
		    {
				if (!Character.isDigit(forthByteStr.charAt(c)) || forthByteStr.length() > BYTE_FIELD_WIDTH)
				{
					ke.consume();
					getToolkit().beep();

					//Insure that the last character in string hasn't been deleted

					forthByteField.setText(lastForthByte);
					break;
	    			}
	  			}
			}
		}
		else
		{
			// It's not an action key or an ISO Control
			// character, so verify its a number and return.
			if (((NTextField)ke.getSource()).getUnselectedTextLength()+1 > BYTE_FIELD_WIDTH || !Character.isDigit(ke.getKeyChar()))
			{
				getToolkit().beep();
				ke.consume();
			}
				
		}
	}

	/**
	* Removes a listener for EditorEvents.
	* @param ear an EditorListener
	*/
	   
	public void removeEditorListener(EditorListener ear)
	{
		if (dispatcher != null)
		{
			dispatcher.removeListener(ear);
		}		
    }

	/**
	* Hook for resetting the address fields; currently does nothing.
	*/
    public void reset() {
        }

    public void setAddress(byte[] ipAddress)
    {
        int offset = 0;
        int length = ipAddress.length;
        // Fills fields in order from the start of the array. A shorter array leaves the later
        // fields as they were, and bytes past the fourth are ignored.
        reset();
        if (length > offset)
		{
            firstByteField.setText(String.valueOf(Util.byteToDecimal(ipAddress[offset++])));
            if (length > offset)
            {
                secondByteField.setText(String.valueOf(Util.byteToDecimal(ipAddress[offset++])));
				if (length > offset)
				{
					thirdByteField.setText(String.valueOf(Util.byteToDecimal(ipAddress[offset++])));
					if (length > offset)
					{
						forthByteField.setText(String.valueOf(Util.byteToDecimal(ipAddress[offset])));
					}
				}
            }
        }
   }


    /**
     * Validates the address
     */

    public boolean validateAddress() {

	    // Each field must hold 1 to 3 characters. An empty field fails here, before any parsing.
	    int fb = firstByteField.getText().length();
	    int sb = secondByteField.getText().length();
	    int tb = thirdByteField.getText().length();
   	    int fc = forthByteField.getText().length();

		if ((fb > 0 && fb <= BYTE_FIELD_WIDTH) &&
			(sb > 0 && sb <= BYTE_FIELD_WIDTH) &&
			(tb > 0 && tb <= BYTE_FIELD_WIDTH) &&
			(fc > 0 && fc <= BYTE_FIELD_WIDTH))
		{
			if (validateDataInAllFields(fb, sb, tb, fc))
			{
				return true;
			}
			return false;
		}
		else
		{
			return false;
		}
	}
    
    /**
     * Digits are checked before parsing, so Integer.valueOf cannot fail here. Each field must also
     * be 255 or less: "0" passes, "256" fails.
     */
    private boolean validateDataInAllFields(int fb, int sb, int tb, int fc)
    {
		//check if there is only digits in the text fields
		
		int c;
		for (c=0;c<fb;c++)
		{
			if (!Character.isDigit(firstByteField.getText().charAt(c)))
			{
				return false;
			}
		}
		if (Integer.valueOf(firstByteField.getText()).intValue()>MAX_BYTE_VALUE)
		{
			return false;
		}
		
		//for the second field
			
		for (c=0;c<sb;c++)
		{
			if (!Character.isDigit(secondByteField.getText().charAt(c)))
			{
				return false;
			}
		}
		if (Integer.valueOf(secondByteField.getText()).intValue()>MAX_BYTE_VALUE)
		{
			return false;
		}
		//for the third field
		
		for (c=0;c<tb;c++)
		{
			if (!Character.isDigit(thirdByteField.getText().charAt(c)))
			{
				return false;
			}
		}
		if (Integer.valueOf(thirdByteField.getText()).intValue()>MAX_BYTE_VALUE)
		{
			return false;
		}
		//for the forth field
		
		for (c=0;c<fc;c++)
		{
			if (!Character.isDigit(forthByteField.getText().charAt(c)))
			{
				return false;
			}
		}
		if (Integer.valueOf(forthByteField.getText()).intValue()>MAX_BYTE_VALUE)
		{
			return false;
		}
		return true;
    }

	/**
	 * Events go out only after addListener has created the dispatcher.
	 */
	private void dispatch(int eventType)
	{
		if (dispatcher != null)
		{
			EditorEvent ee = new EditorEvent(eventType,this);
			dispatcher.dispatch(ee);
		}
	}

}
