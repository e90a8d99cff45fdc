/*
 * Edits a network address as three hexadecimal text fields: SAP of up to 4 digits, block id of up
 * to 6 and PUID of up to 10, which together make a 20-digit hex string. setAddress splits the hex
 * form of a byte array across the fields, and getAddress zero-pads the fields and joins them back
 * into bytes. Typing is filtered as it happens: keyTyped rejects bad input and rolls back to the
 * last texts that keyReleased stored. keyReleased also forwards Enter, Escape and the first edit
 * to registered EditorListeners, and validateAddress gives a final check of all three fields.
 */
package com.novell.admin.common.editors;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;

import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ETAddressEditor extends JPanel implements KeyListener
{
	  private NTextField sapTextField;
	  private NTextField blockidTextField;
	  private NTextField puidTextField;
	  private boolean readOnly ;
      private EditorEventDispatcher dispatcher;
	  /**
	   * Both letter cases count as hex digits; isHexDigit tests membership with indexOf, so any
	   * other character, a space included, is rejected.
	   */
	  private String hexCharacterSet = "0123456789ABCDEFabcdef";
	  /**
	   * Snapshots of each field's text, taken on every key release; keyTyped puts them back when a
	   * control character leaves a field with a non-hex digit or too many digits.
	   */
	  private String lastSap         = "";
	  private String lastBlockid = "";
	  private String lastPuid = "";
	  /**
	   * Only ever set to true, in keyReleased, so EDITOR_DIRTY is dispatched at most once for the
	   * life of this editor.
	   */
	  private boolean dirtyFlag      = false;
	  
	  /**
	   * Widths that getAddress pads each field to, 4 + 6 + 10 = 20 hex digits; setAddress cuts at
	   * the matching offsets 4, 10 and 20.
	   */
	  private final static int MAX_SAP_ADDRESS_LENGTH = 4;
	  private final static int MAX_BLOCKID_ADDRESS_LENGTH = 6;
	  private final static int MAX_PUID_ADDRESS_LENGTH = 10;

	  // Construct panel with the SAP, block id and PUID fields
	  public ETAddressEditor(boolean readOnly)
	  {

		this.readOnly = readOnly ;
		NVerticalFlowLayout layout = new NVerticalFlowLayout( true,
				ResAccess.getInt("ET_V_GAP") );
		setLayout( layout );

		sapTextField = new NTextField() ;
	   	blockidTextField = new NTextField();
	   	puidTextField = new NTextField();

		sapTextField.addKeyListener( this );
	   	blockidTextField.addKeyListener( this );
	   	puidTextField.addKeyListener( this );
	   	
	   	JPanel sapPanel = new JPanel(new GridLayout(1,2, 5, 0));
		JPanel blockidPanel = new JPanel(new GridLayout(1,2, 5, 0));
	   	JPanel puidPanel = new JPanel(new GridLayout(1,2, 5, 0));
		
		sapPanel.add( new JLabel(ResAccess.getString("NET_ADDRESS_ET_SAP"),JLabel.LEFT));
		sapPanel.add( sapTextField);
	   	blockidPanel.add( new JLabel(ResAccess.getString("NET_ADDRESS_BLOCKID"),JLabel.LEFT));
	   	blockidPanel.add( blockidTextField);
		puidPanel.add( new JLabel(ResAccess.getString("NET_ADDRESS_PUID"),JLabel.LEFT));
		puidPanel.add( puidTextField);
	   	add( sapPanel, "Left");
		add( blockidPanel, "Left");
	   	add( puidPanel, "Left");
	   	// Read-only fields still have the key listener attached, but they cannot be edited and
	   	// take the shared background colour.
	   	if ( readOnly )
	   	{
		  sapTextField.setEditable(false);
		  blockidTextField.setEditable(false);
		  puidTextField.setEditable(false);
		  sapTextField.setBackground(uicommon.bgColor);
		  blockidTextField.setBackground(uicommon.bgColor);
		  puidTextField.setBackground(uicommon.bgColor);
	   	}

		  sapTextField.setName("Sap");
		  blockidTextField.setName("BlockId");
		  puidTextField.setName("Puid");
	   	  
	  }	
	
	

	   /**
	    * adds an editor listener to the component
	    * 
	    * @param listener <code>EditorListener</code> to add
	    * */
	   public void addListener( EditorListener listener )
	   {
	      // The dispatcher is created on first use, so until a listener is added dispatch() drops
	      // every event.
	      if( dispatcher == null )
	      {
	         dispatcher = new EditorEventDispatcher();
	      }
	      dispatcher.addListener( listener );
	   }
	
	

	   /**
	    * Get the appended value as byte[]
	    * 
	    * @return byte[].
	    */
	   public byte[] getAddress()
	   {
			String sapTmp = new String("") ;
			String blockidTmp = new String("") ;
			String puidTmp = new String("") ;
			// Number of zeros needed to left-pad each field to its fixed width; for SAP "1A" this
			// is 4 - 2 = 2.
			int le1 = MAX_SAP_ADDRESS_LENGTH - sapTextField.getText().length();
	    	int le2 = MAX_BLOCKID_ADDRESS_LENGTH - blockidTextField.getText().length();
	    	int le3 = MAX_PUID_ADDRESS_LENGTH - puidTextField.getText().length();
			int j ;
			for ( j = 0 ; j < le1 ; j++ )
			{
			  sapTmp = sapTmp.concat("0");
			}
			sapTmp = sapTmp.concat(sapTextField.getText());
			for( j = 0 ; j < le2 ; j++ )
			{
			   blockidTmp = blockidTmp.concat("0");
			}
			blockidTmp = blockidTmp.concat(blockidTextField.getText());
			for( j = 0 ; j < le3 ; j++ )
			{
			   puidTmp = puidTmp.concat("0");
			}
			puidTmp = puidTmp.concat(puidTextField.getText());
			
			// Fields are joined in SAP, block id, PUID order: "1A", "FF" and "123" become "001A" +
			// "0000FF" + "0000000123" = "001A0000FF0000000123", which is then converted to bytes.
			String tmp1 = sapTmp.concat(blockidTmp);
			String tmp2 = tmp1.concat(puidTmp);
	    	return Util.hexStringToByteArray(tmp2) ;
	   }
	
	

	  // *********************************************************************
	  // KeyListener
	  // *********************************************************************
	  public void keyPressed( KeyEvent event )
	  {
	   	//do nothing here
	  }
	
	

	  public void keyReleased( KeyEvent event )
	  {
	      // Recorded on every key so that the next keyTyped has a last accepted state to roll back
	      // to; for one key, keyTyped runs before this, so the snapshot lags one keystroke behind.
	      lastSap = sapTextField.getText();
	      lastBlockid = blockidTextField.getText();
	  	  lastPuid = puidTextField.getText();
	  	  
	      switch ( event.getKeyCode() )
	      {
	         case KeyEvent.VK_ENTER:
	            dispatch( EditorEvent.EDITOR_ENTER_KEY );
	            break;
	   
	         case KeyEvent.VK_ESCAPE:
	            dispatch( EditorEvent.EDITOR_ESCAPE_KEY );
	            break;
	
	         default:
	            // Any other key reports a change only when one of the fields says it was modified,
	            // and only the first time.
	            if ( dirtyFlag == false && ( sapTextField.isModified()
											 || blockidTextField.isModified()
											 || puidTextField.isModified() ) )
	            {
	               dispatch( EditorEvent.EDITOR_DIRTY );
	               dirtyFlag = true;
	            }
	            break;
	      }
	  }
	
	

	  public void keyTyped( KeyEvent event )
	  {
	     String sapText = sapTextField.getText();
	     String blockidText = blockidTextField.getText();
	     String puidText = puidTextField.getText();

	     if ( !event.isActionKey() )
	     {
			// A control character such as Backspace or a Ctrl combination may already have changed
			// the text, so the whole field is rescanned; any non-hex digit or extra length resets
			// it to the snapshot from the previous key release.
			if ( Character.isISOControl( event.getKeyChar() ) )
			{
		      if ( event.getSource() == sapTextField )
		      {
		           // An empty field runs no iterations and is accepted, because the length test
		           // sits inside the loop.
		           for( int i = 0 ; i < sapText.length() ; i++ )
				   {
					  if ( (isHexDigit( sapText.charAt( i ) ) == false ) ||
                           ( sapText.length() > MAX_SAP_ADDRESS_LENGTH ) )
			          {
						  event.consume();
						  getToolkit().beep();
						  sapTextField.setText( lastSap );
						  break;
					  }
					}
		      }

		      if ( event.getSource() == blockidTextField )
		      {
		       for( int i = 0 ; i < blockidText.length() ; i++ )
			        {
					  if ( (isHexDigit( blockidText.charAt( i ) ) == false) ||
                           ( blockidText.length() > MAX_BLOCKID_ADDRESS_LENGTH ) )
			          {
						  event.consume();
						  getToolkit().beep();
				     	  blockidTextField.setText( lastBlockid );
						  break;
					  }
					}
		      }

		      if ( event.getSource() == puidTextField )
		      {
		       for( int i = 0 ; i < puidText.length() ; i++ )
			        {
					  if ( (isHexDigit( puidText.charAt( i ) ) == false) ||
                             ( puidText.length() > MAX_PUID_ADDRESS_LENGTH ) )
			          {
						  event.consume();
						  getToolkit().beep();
				     	  puidTextField.setText( lastPuid );
						  break;
					  }
					}
		      }
			}
			else
			{
			    // A printable character is checked before it is inserted. Length, less the selection
			    // it replaces, + 1 counts the character about to be added, and consuming the event
			    // keeps it out of the field.
			    if ( ( (event.getSource() == sapTextField) &&
					   ( (sapTextField.getUnselectedTextLength() + 1) > MAX_SAP_ADDRESS_LENGTH  ||
					     ( isHexDigit( event.getKeyChar() ) == false) ) ) ||
			         ( (event.getSource() == blockidTextField) &&
		   				( (blockidTextField.getUnselectedTextLength() + 1) > MAX_BLOCKID_ADDRESS_LENGTH ||
		   				 ( isHexDigit( event.getKeyChar() ) == false) ) )  ||
			         ( (event.getSource() == puidTextField) &&
		   				( (puidTextField.getUnselectedTextLength() + 1) > MAX_PUID_ADDRESS_LENGTH ||
		   				 ( isHexDigit( event.getKeyChar() ) == false) ) ) )
			    {
			       // value is either too long
			       // or a non-hex char
			       getToolkit().beep();
				    event.consume();
			    }
			}
	    }
	  }


	  public void removeEditorListener( EditorListener listener )
	  {
	      if( dispatcher != null )
	      {
	         dispatcher.removeListener( listener );
	      }
	  }
	  public void reset(){
	  }
	   /**
	    * set the appended value
	    * 
	    * @param valArr.
	    */
	   public void setAddress(byte[] valArr)
	   {
		   	// Cut points in the hex string: SAP takes characters 0-4, block id 4-10 and PUID
		   	// 10-20.
		   	int sapPos = 4;
			int blockidPos = 10;
			int puidPos = 20 ;
			String str = Util.toHexString(valArr);
	   		int len = str.length();
			// Shorter strings fill only the leading fields and leave the rest as they were; a
			// 12-digit string gives SAP 0-4, block id 4-10 and PUID the 2 digits 10-12. Digits
			// past 20 are dropped.
			if ( len < sapPos )
			{
				sapTextField.setText( str );
			}
			else if ( len < blockidPos )
			{
			   sapTextField.setText(str.substring(0, 4));
			   blockidTextField.setText( str.substring(4,len) );
			}
			else if ( len < puidPos )
			{
			   sapTextField.setText(str.substring(0, 4));
			   blockidTextField.setText( str.substring(4,10) );
			   puidTextField.setText(str.substring(10,len) );
			}
			else
			{
			   sapTextField.setText(str.substring(0, 4));
			   blockidTextField.setText(str.substring(4,10));
			   puidTextField.setText(str.substring(10,20));
			   
			}
	   }
	

	  /**
	   * True only when every field is non-empty, within its width and all hex digits; unlike
	   * getAddress nothing is padded, so an empty field fails here.
	   */
	  public boolean validateAddress()
	  {
	     boolean ret = true;

	     String sapText                = sapTextField.getText();
	     String blockidText            = blockidTextField.getText();
		 String puidText            = puidTextField.getText();
	     int sapLength                  = sapText.length();
	     int blockidLength              = blockidText.length();
		 int puidLength                  = puidText.length();
	     if( ( sapLength <= 0 ) ||
             ( sapLength > MAX_SAP_ADDRESS_LENGTH ) ||
            ( blockidLength <= 0 ) ||
             ( blockidLength > MAX_BLOCKID_ADDRESS_LENGTH )||
			  ( puidLength <= 0 ) ||
               ( puidLength > MAX_PUID_ADDRESS_LENGTH )||
			   ( validateDataInAllFields(sapLength, blockidLength, puidLength) == false ))
	     {
	       ret = false;
	     }

	     return ret;
	   }

	   private boolean validateDataInAllFields( int sapLength,
												int blockidLength, 
												int puidLength )
	   {
	      int i = 0;

	      for( i = 0 ; i < sapLength ; i++ )
	      {
	         // Text is read again for each character; the lengths passed in come from the earlier
	         // reads in validateAddress.
	         if( isHexDigit( sapTextField.getText().charAt( i ) ) == false )
	         {
	            return false;
	         }
	      }

	      for( i = 0 ; i < blockidLength ; i++ )
	      {
	         if( isHexDigit( blockidTextField.getText().charAt( i ) ) == false )
	         {
	            return false;
	         }
	      }

	      for(  i = 0; i < puidLength; i++ )
	      {
	         if( isHexDigit( puidTextField.getText().charAt( i ) ) == false )
	         {
	            return false;
	         }
	      }
	      return true;
	   }


	   /**
	    * Each event carries this editor as its source.
	    */
	   private void dispatch( int eventId )
	   {
	      if( dispatcher != null )
	      {
	         EditorEvent event = new EditorEvent( eventId, this );
	         dispatcher.dispatch( event );
	      }
	   }


	   private boolean isHexDigit( char val )
	   {
	      boolean ret = true;

	      if( hexCharacterSet.indexOf( val ) == -1 )
	      {
	         ret = false;
	      }
	      return ret;
	   }
}
