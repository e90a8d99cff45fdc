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
import javax.swing.SwingConstants;

/** Editor for SDLC network addresses.*/
public final class SDLCAddressEditor extends JPanel implements KeyListener
{
	private NTextField cuaTextField;
	private NTextField blockidTextField;
	private NTextField puidTextField;
	private boolean readOnly;
	private EditorEventDispatcher dispatcher;
	/**
	 * Both letter cases are listed, so hex checks accept upper and lower case.
	 */
	private String hexCharacterSet = "0123456789ABCDEFabcdef";
	/**
	 * Text of each field as of the last key release. keyTyped restores these when a control
	 * character leaves a field invalid.
	 */
	private String lastCua = "";
	private String lastBlockid = "";
	private String lastPuid = "";
	/**
	 * Once set, nothing shown clears it (reset is empty), so the modification event fires at most
	 * once per editor.
	 */
	private boolean dirtyFlag = false;
	/**
	 * Field widths in hex digits. CUA, BLOCKID and PUID are laid out in that order, 4 + 6 + 10 =
	 * 20 digits in all.
	 */
	private static final int MAX_CUA_ADDRESS_LENGTH = 4;
	private static final int MAX_BLOCKID_ADDRESS_LENGTH = 6;
	private static final int MAX_PUID_ADDRESS_LENGTH = 10;

	/**
	 * Constructor
	 * @param readOnly Flag indicating whether the data displayed is editable or not
	 */
	public SDLCAddressEditor(boolean readOnly)
	{
		super();

		this.readOnly = readOnly;

		// SDLC_V_GAP must be an Integer entry in the bundle, or this constructor throws.
		this.setLayout( new NVerticalFlowLayout( true, ResAccess.getInt( "SDLC_V_GAP" ) ) );
		
		cuaTextField = new NTextField();
		blockidTextField = new NTextField();
		puidTextField = new NTextField();
		
		cuaTextField.addKeyListener( this );
		blockidTextField.addKeyListener( this );
		puidTextField.addKeyListener( this );
		
		JPanel cuaPanel = new JPanel( new GridLayout( 1, 2, 5, 0 ) );
		JPanel blockidPanel = new JPanel( new GridLayout( 1, 2, 5, 0 ) );
		JPanel puidPanel = new JPanel( new GridLayout( 1, 2, 5, 0 ) );
		
		cuaPanel.add( new JLabel( ResAccess.getString( "NET_ADDRESS_SDLC_CUA" ),
				SwingConstants.LEFT ) );
		cuaPanel.add( cuaTextField );
				
		blockidPanel.add( new JLabel( ResAccess.getString( "NET_ADDRESS_BLOCKID" ),
				SwingConstants.LEFT ) );
		blockidPanel.add( blockidTextField );

		puidPanel.add( new JLabel( ResAccess.getString( "NET_ADDRESS_PUID" ),
				SwingConstants.LEFT ) );
		puidPanel.add( puidTextField );

		this.add( cuaPanel, "Left" );
		this.add( blockidPanel, "Left" );
		this.add( puidPanel, "Left" );

		if(readOnly)
		{
			cuaTextField.setEditable( false );
			blockidTextField.setEditable( false );
			puidTextField.setEditable( false );

			cuaTextField.setBackground( uicommon.bgColor );
			blockidTextField.setBackground( uicommon.bgColor );
			puidTextField.setBackground( uicommon.bgColor );
		}


		// AWT names
		cuaTextField.setName( "Cua" );
		blockidTextField.setName( "BlockId" );
		puidTextField.setName( "Puid" );
	}

	/**
	 * Adds an <code>EditorListener</code>.
	 * @param listener The listener to add.
	 */
	public void addListener( EditorListener listener )
	{
		// Created lazily, so dispatch() drops events until a listener is added.
		if ( dispatcher == null )
			dispatcher = new EditorEventDispatcher();

		dispatcher.addListener( listener );
	}

	/**
	 * Gets the value from the SDLC address editor.
	 * @return The SDLC address.
	 */
	public byte[] getAddress()
	{
		// Each field is left-padded with zeros to its fixed width, so the fields sit at fixed
		// offsets in the joined string. For example, CUA "1A", BLOCKID "FF" and an empty PUID give
		// "001A" + "0000FF" + "0000000000", which is 20 digits. A field longer than its width gets
		// a negative count here and is neither padded nor cut.
		String cuaPad = new String( "" );
		String blockidPad = new String( "" );
		String puidPad = new String( "" );

		// determine the length of the three address fields
		// (pad with zeros if necessary)
		int cuaLength = MAX_CUA_ADDRESS_LENGTH - cuaTextField.getText().length();
		int blockidLength = MAX_BLOCKID_ADDRESS_LENGTH - blockidTextField.getText().length();
		int puidLength = MAX_PUID_ADDRESS_LENGTH - puidTextField.getText().length();

		// prepend 0's to the CUA address text
		for ( int i = 0; i < cuaLength; i++ )
		{
			cuaPad = cuaPad.concat( "0" );
		}
		
		String cuaString = cuaPad.concat( cuaTextField.getText() );
		
		// prepend 0's to the BLOCKID address text
		for ( int i = 0; i < blockidLength; i++ )
		{
			blockidPad = blockidPad.concat( "0" );
		}
		
		String blockidString = blockidPad.concat( blockidTextField.getText() );
		
		// prepend 0's to the PUID address text
		for ( int i = 0; i < puidLength; i++ )
		{
			puidPad = puidPad.concat( "0" );
		}
		
		String puidString = puidPad.concat( puidTextField.getText() );

		// The order CUA, BLOCKID, PUID must match the offsets setAddress uses to split the string.
		return Util.hexStringToByteArray( cuaString.concat( blockidString ).concat(
				puidString ) );
	}

	/*
	 * Keypress events are ignored
	 */
	public void keyPressed( KeyEvent event )
	{}

	/*
	 * Listen for keyrelease-based events
	 */
	public void keyReleased( KeyEvent event )
	{
		// Snapshot taken on every release, after the field has applied the key. This is the state
		// keyTyped reverts to.
		lastCua = cuaTextField.getText();
		lastBlockid = blockidTextField.getText();
		lastPuid = puidTextField.getText();

		// Enter and Escape dispatch ids 1 and 2 on every release. Any other key can only dispatch
		// id 3, once.
		switch ( event.getKeyCode() )
		{
			case KeyEvent.VK_ENTER:
				dispatch( EditorEvent.EDITOR_ENTER_KEY );
				break;
			case KeyEvent.VK_ESCAPE:
				dispatch( EditorEvent.EDITOR_ESCAPE_KEY );
				break;
			default:
				// report the first modification only once
				if ( !dirtyFlag && (cuaTextField.isModified() || blockidTextField.isModified() ||
						puidTextField.isModified()))
				{
					dispatch( EditorEvent.EDITOR_DIRTY );
					dirtyFlag = true;
				}
		}
	}

	/*
	 * Handles editor validation for keypress events
	 */
	public void keyTyped( KeyEvent event )
	{
		String cuaText = cuaTextField.getText();
		String blockidText = blockidTextField.getText();
		String puidText = puidTextField.getText();

		// we don't care about action keys (arrow keys, etc.)
		if ( event.isActionKey() )
		{
			return;
		}

		// For control characters the whole field is rechecked. Any non-hex character or excess
		// length reverts the text to the last snapshot. An empty field passes, since the loop
		// never runs.
		if ( Character.isISOControl( event.getKeyChar() ) )
		{
			if ( event.getSource() == cuaTextField )
			{
				for ( int i = 0; i < cuaText.length(); i++ )
				{
					// invalid character entered
					if ( !isHexDigit( cuaText.charAt( i ) ) || cuaText.length() > MAX_CUA_ADDRESS_LENGTH )
					{
						event.consume();
						getToolkit().beep();

						cuaTextField.setText( lastCua );

						break;
					}
				}
			}

			if ( event.getSource() == blockidTextField )
			{
				for ( int i = 0; i < blockidText.length(); i++ )
				{
					// invalid character entered
					if ( !isHexDigit( blockidText.charAt( i ) ) || blockidText.length() > MAX_BLOCKID_ADDRESS_LENGTH )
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
				for ( int i = 0; i < puidText.length(); i++ )
				{
					// invalid character entered
					if ( !isHexDigit( puidText.charAt( i ) ) || puidText.length() > MAX_PUID_ADDRESS_LENGTH )
					{
						event.consume();
						getToolkit().beep();

						puidTextField.setText( lastPuid );

						break;
					}
				}
			}
		}
		// no text backup for characters
		else
		{
			// invalid character entered
			if ( event.getSource() == cuaTextField )
			{
				// A printable key is rejected if the field is already full or the key is not hex.
				// A selection the key replaces does not count, so a full field can be overtyped.
				if ( (cuaTextField.getUnselectedTextLength() + 1 > MAX_CUA_ADDRESS_LENGTH) || !isHexDigit( event.getKeyChar() ) )
				{
					getToolkit().beep();
					event.consume();
				}
			}

			if ( event.getSource() == blockidTextField )
			{
				if ( (blockidTextField.getUnselectedTextLength() + 1 > MAX_BLOCKID_ADDRESS_LENGTH) || !isHexDigit( event.getKeyChar() ) )
				{
					getToolkit().beep();
					event.consume();
				}
			}

			if ( event.getSource() == puidTextField )
			{
				if ( (puidTextField.getUnselectedTextLength() + 1 > MAX_PUID_ADDRESS_LENGTH) || !isHexDigit( event.getKeyChar() ) )
				{
					getToolkit().beep();
					event.consume();
				}
			}
		}
	}

	/**
	 * Removes an <code>EditorListener</code> previously associated with this component.
	 * @param listener The listener to remove.
	 */
	public void removeEditorListener( EditorListener listener )
	{
		if ( dispatcher != null )
			dispatcher.removeListener( listener );
	}

	/**
	 * Sets the value of the SDLC address for editing.
	 * @param address The SDLC address
	 */
	public void setAddress( byte[] address )
	{
		reset();

		// Cumulative end offsets into the hex string: 4, 10 and 20.
		int upperBound1 = MAX_CUA_ADDRESS_LENGTH;
		int upperBound2 = MAX_BLOCKID_ADDRESS_LENGTH + MAX_CUA_ADDRESS_LENGTH;
		int upperBound3 = MAX_PUID_ADDRESS_LENGTH + MAX_BLOCKID_ADDRESS_LENGTH + MAX_CUA_ADDRESS_LENGTH;

		String addressText = Util.toHexString( address );
		int numBytes = addressText.length();

		// the CUA field is always filled, possibly only partly
		if ( numBytes >= upperBound1 )
		{
			cuaTextField.setText( addressText.substring( 0, MAX_CUA_ADDRESS_LENGTH ) );

			// A shorter string fills the fields in order, and the last field reached takes the
			// remainder. A 12-digit string gives CUA 4, BLOCKID 6 and PUID 2 digits. Digits past
			// 20 are dropped.
			if ( numBytes >= upperBound2 )
			{
				blockidTextField.setText( addressText.substring( MAX_CUA_ADDRESS_LENGTH, MAX_BLOCKID_ADDRESS_LENGTH + MAX_CUA_ADDRESS_LENGTH ) );

				if ( numBytes >= upperBound3 )
				{
					puidTextField.setText( addressText.substring( MAX_BLOCKID_ADDRESS_LENGTH
							+ MAX_CUA_ADDRESS_LENGTH, MAX_PUID_ADDRESS_LENGTH + MAX_BLOCKID_ADDRESS_LENGTH
							+ MAX_CUA_ADDRESS_LENGTH ) );
				}
				else
				{
					puidTextField.setText( addressText.substring( MAX_BLOCKID_ADDRESS_LENGTH
							+ MAX_CUA_ADDRESS_LENGTH, addressText.length() ) );
				}
			}
			else
			{
				blockidTextField.setText( addressText.substring( MAX_CUA_ADDRESS_LENGTH, numBytes ) );
			}
		}
		else
		{
			// With fewer than 4 digits, only CUA is set.
			cuaTextField.setText( addressText );
		}
	}

	/**
	 * Validates the value of the SDLC address.
	 * @return true if the SDLC address is valid
	 */
	public boolean validateAddress()
	{
		// Stricter than getAddress: every field must be non-empty and within its width, although
		// getAddress would zero-pad an empty field.
		int cuaLength = cuaTextField.getText().length();
		int blockidLength = blockidTextField.getText().length();
		int puidLength = puidTextField.getText().length();

		// first check the length of each individual field
		if ( cuaLength > 0 && cuaLength <= MAX_CUA_ADDRESS_LENGTH && blockidLength > 0 &&
				blockidLength <= MAX_BLOCKID_ADDRESS_LENGTH && puidLength > 0 && puidLength <= MAX_PUID_ADDRESS_LENGTH )
		{
			if ( validateDataInAllFields( cuaLength, blockidLength, puidLength ) )
			{
				return true;
			}

		}

		return false;

	}

	/** Validate the data in each field of the SDLC address */
	private boolean validateDataInAllFields( int cuaLength, int blockidLength, int puidLength )
	{
		// check each individual field to make sure it contains valid hex digits
		for ( int i = 0; i < cuaLength; i++ )
		{
			// if any of the fields is incorrect, the entire address is invalid
			if ( !isHexDigit( cuaTextField.getText().charAt( i ) ) )
			{
				return false;
			}
		}

		// BLOCKID validation
		for ( int i = 0; i < blockidLength; i++ )
		{
			// if any of the fields is incorrect, the entire address is invalid
			if ( !isHexDigit( blockidTextField.getText().charAt( i ) ) )
			{
				return false;
			}
		}

		// PUID validation
		for ( int i = 0; i < puidLength; i++ )
		{
			// if any of the fields is incorrect, the entire address is invalid
			if ( !isHexDigit( puidTextField.getText().charAt( i ) ) )
			{
				return false;
			}
		}

		return true;

	}

	/** dispatches an EditorEvent to any attached EditorListeners */
	private void dispatch( int id )
	{
		// With no listener registered, the event is never built.
		if ( dispatcher != null )
		{
			EditorEvent ev = new EditorEvent( id, this );
			dispatcher.dispatch( ev );
		}
	}

	/** Test method for hex digits */
	private boolean isHexDigit( char digit )
	{
		if ( hexCharacterSet.indexOf( digit ) == -1 )
			return false;
		return true;
	}

	public void reset()
	{
	}
}
