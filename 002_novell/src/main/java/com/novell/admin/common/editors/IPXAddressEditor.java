/*
 * Edits an IPX address as three hexadecimal text fields: network (8 digits), node (12) and socket
 * (4). This panel is the key listener for all three fields. keyTyped rejects bad characters and
 * rolls a field back to the copy that keyReleased saved at the previous key release; keyReleased
 * also sends escape, enter and dirty events to the registered listeners. setAddress splits a byte
 * array's hex text across the fields at fixed offsets, and getAddress zero-pads each field and
 * joins them back into bytes.
 */
package com.novell.admin.common.editors;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public final class IPXAddressEditor extends JPanel implements KeyListener {
	private NTextField networkTextField;
	private NTextField nodeTextField;
	private NTextField socketTextField;
	private boolean readOnly;
	private EditorEventDispatcher dispatcher;
	/**
	 * Lookup set for isHexDigit; both upper and lower case digits are accepted.
	 */
	private String hexCharacterSet = "0123456789ABCDEFabcdef"; //$NON-NLS-1$
	/**
	 * Snapshots are taken on every key release; keyTyped writes them back when a control key
	 * leaves a field holding invalid text.
	 */
	private String lastNetwork = "";
	private String lastNode = ""; //$NON-NLS-1$
	private String lastSocket = ""; //$NON-NLS-1$
	/**
	 * Set once and never cleared in this class, so EDITOR_DIRTY is sent at most once for the life
	 * of this editor.
	 */
	private boolean dirtyFlag = false;

	/**
	 * Widths are counted in hex digits, not bytes; the three together give a 26-digit string in
	 * getAddress.
	 */
	private static final int MAX_NETWORK_ADDRESS_LENGTH = 8;
	private static final int MAX_NODE_ADDRESS_LENGTH = 12;
	private static final int MAX_SOCKET_ADDRESS_LENGTH = 4;

	/**
	 * When readOnly is true, all three fields are locked and greyed. Otherwise only the socket
	 * field is locked, and only when isCustomIPXSocket is false.
	 */
	public IPXAddressEditor(boolean readOnly, boolean isCustomIPXSocket) {
		super();
		this.readOnly = readOnly;

		final int vgap = ResAccess.getInt("IPX_V_GAP"); //$NON-NLS-1$

		setLayout(new NVerticalFlowLayout(true, vgap));

		networkTextField = new NTextField();
		nodeTextField = new NTextField();
		socketTextField = new NTextField();

		// Because one listener serves all three fields, the key handlers tell them apart by
		// comparing event.getSource().
		networkTextField.addKeyListener(this);
		nodeTextField.addKeyListener(this);
		socketTextField.addKeyListener(this);

		JPanel p1 = new JPanel(new GridLayout(1, 2, 5, 0));
		JPanel p2 = new JPanel(new GridLayout(1, 2, 5, 0));
		JPanel p3 = new JPanel(new GridLayout(1, 2, 5, 0));

		p1.add(new JLabel(ResAccess.getString("NET_ADDRESS_IPX_NETWORK"), //$NON-NLS-1$
				SwingConstants.LEFT));
		p1.add(networkTextField);
		p2.add(new JLabel(ResAccess.getString("NET_ADDRESS_IPX_NODE"), //$NON-NLS-1$
				SwingConstants.LEFT));
		p2.add(nodeTextField);
		p3.add(new JLabel(ResAccess.getString("NET_ADDRESS_IPX_SOCKET"), //$NON-NLS-1$
				SwingConstants.LEFT));
		p3.add(socketTextField);

		add(p1, "Left"); //$NON-NLS-1$
		add(p2, "Left"); //$NON-NLS-1$
		add(p3, "Left"); //$NON-NLS-1$

		if (this.readOnly == true)
		{
			networkTextField.setEditable(false);
			nodeTextField.setEditable(false);
			socketTextField.setEditable(false);

			networkTextField.setBackground(uicommon.bgColor);
			nodeTextField.setBackground(uicommon.bgColor);
			socketTextField.setBackground(uicommon.bgColor);
		}

		// The socket field is only editable when a custom socket is allowed.
		if (!this.readOnly && !isCustomIPXSocket) {
			socketTextField.setEditable(false);
			socketTextField.setBackground(uicommon.bgColor);
		}

		networkTextField.setName("Network"); //$NON-NLS-1$
		nodeTextField.setName("Node"); // $NON-NLS-1$
		socketTextField.setName("Socket"); // $NON-NLS-1$
	}

	/**
	 * The dispatcher is created on the first registration; until then dispatch() drops every event
	 * without effect.
	 */
	public void addListener(EditorListener listener) {
		if (dispatcher == null) {
			dispatcher = new EditorEventDispatcher();
		}
		dispatcher.addListener(listener);
	}

	/**
	 * Each field is left-padded with zeros to its full width before the parts are joined. For
	 * example, network "1A" becomes "0000001A", and an empty node becomes twelve zeros. A field
	 * longer than its maximum gives a negative count, so the loop is skipped and the text is kept
	 * whole.
	 */
	public byte[] getAddress() {
		String tempNetwork = new String(""); //$NON-NLS-1$
		String tempNode = new String(""); //$NON-NLS-1$
		String tempSocket = new String(""); //$NON-NLS-1$

		int zerocount1 = MAX_NETWORK_ADDRESS_LENGTH
				- networkTextField.getText().length();
		int zerocount2 = MAX_NODE_ADDRESS_LENGTH
				- nodeTextField.getText().length();
		int zerocount3 = MAX_SOCKET_ADDRESS_LENGTH
				- socketTextField.getText().length();

		for (int i = 0; i < zerocount1; i++) {
			tempNetwork = tempNetwork.concat("0"); //$NON-NLS-1$
		}
		tempNetwork = tempNetwork.concat(networkTextField.getText());

		for (int i = 0; i < zerocount2; i++) {
			tempNode = tempNode.concat("0"); //$NON-NLS-1$
		}
		tempNode = tempNode.concat(nodeTextField.getText());

		for (int i = 0; i < zerocount3; i++) {
			tempSocket = tempSocket.concat("0"); //$NON-NLS-1$
		}
		tempSocket = tempSocket.concat(socketTextField.getText());

		String result = tempNetwork.concat(tempNode).concat(tempSocket);

		return Util.hexStringToByteArray(result);
	}

	public void keyPressed(KeyEvent event) {

	}

	/**
	 * The snapshot is taken before anything else, so it holds text that keyTyped has already
	 * filtered. Escape and Enter are sent on every release; any other key sends EDITOR_DIRTY once,
	 * the first time a field reports it was modified.
	 */
	public void keyReleased(KeyEvent event) {
		// keep copies
		lastNetwork = networkTextField.getText();
		lastNode = nodeTextField.getText();
		lastSocket = socketTextField.getText();

		switch (event.getKeyCode()) {
		case KeyEvent.VK_ESCAPE: // esc
			dispatch(EditorEvent.EDITOR_ESCAPE_KEY);
			break;
		case KeyEvent.VK_ENTER: // enter
			dispatch(EditorEvent.EDITOR_ENTER_KEY);
			break;
		default:
			if (dirtyFlag == false
					&& (networkTextField.isModified()
							|| nodeTextField.isModified() || socketTextField
							.isModified())) {
				dispatch(EditorEvent.EDITOR_DIRTY);
				dirtyFlag = true;
			}
		}
	}

	public void keyTyped(KeyEvent event) {
		String tempNetwork = networkTextField.getText();
		String tempNode = nodeTextField.getText();
		String tempSocket = socketTextField.getText();

		int keyChar = event.getKeyChar();

		// Action keys such as arrows or function keys carry no character and pass through
		// untouched.
		if (event.isActionKey())
			return; // action keys are ignored
		else if (Character.isISOControl(keyChar)) {
			// if a field is invalid, restore its last value
			if (event.getSource() == networkTextField) {
				for (int i = 0; i < tempNetwork.length(); i++) {
					char c = tempNetwork.charAt(i);
					if (!isHexDigit(c) || tempNetwork.length() > MAX_NETWORK_ADDRESS_LENGTH) {
						event.consume();
						getToolkit().beep();
						networkTextField.setText(lastNetwork);
						break;
					}
				}
			}
			if (event.getSource() == nodeTextField) {
				for (int i = 0; i < tempNode.length(); i++) {
					char c = tempNode.charAt(i);
					if (!isHexDigit(c) || tempNode.length() > MAX_NODE_ADDRESS_LENGTH) {
						event.consume();
						getToolkit().beep();
						nodeTextField.setText(lastNode);
						break;
					}
				}
			}
			if (event.getSource() == socketTextField) {
				for (int i = 0; i < tempSocket.length(); i++) {
					char c = tempSocket.charAt(i);
					if (!isHexDigit(c) || tempSocket.length() > MAX_SOCKET_ADDRESS_LENGTH) {
						event.consume();
						getToolkit().beep();
						socketTextField.setText(lastSocket);
						break;
					}
				}
			}
		} else {
			// The key is refused when the unselected length plus one exceeds the maximum, or when
			// it is not a hex digit. For example, in the network field a count of 7 lets the key
			// through (8 is not greater than 8), but a count of 8 makes it beep and be consumed,
			// so nothing is inserted.
			if (event.getSource() == networkTextField) // typing in network field
					{
				if ((networkTextField.getUnselectedTextLength() + 1 > MAX_NETWORK_ADDRESS_LENGTH) || !isHexDigit(event.getKeyChar())) {
					getToolkit().beep();
					event.consume();
				}
			}
			if (event.getSource() == nodeTextField) // typing in node field
			{
				if ((nodeTextField.getUnselectedTextLength() + 1 > MAX_NODE_ADDRESS_LENGTH) || !isHexDigit(event.getKeyChar())) {
					getToolkit().beep();
					event.consume();
				}
			}
			if (event.getSource() == socketTextField) // typing in socket field
			{
				if ((socketTextField.getUnselectedTextLength() + 1 > MAX_SOCKET_ADDRESS_LENGTH) || !isHexDigit(event.getKeyChar())) {
					getToolkit().beep();
					event.consume();
				}
			}
		}
	}

	public void removeEditorListener(EditorListener listener) {
		if (dispatcher != null) {
			dispatcher.removeListener(listener);
		}
	}

	public void reset() {

	}

	/**
	 * The hex text is cut at fixed offsets 8, 20 and 24. With 10 digits, the network gets 8, the
	 * node gets 2, and the socket keeps its old text. With exactly 20, the socket is set to an
	 * empty string. Digits past 24 are ignored.
	 */
	public void setAddress(byte[] addr) {
		String temp = Util.toHexString(addr);

		int tempLen = temp.length();

		if (tempLen >= MAX_NETWORK_ADDRESS_LENGTH) {
			networkTextField.setText(temp.substring(0,
					MAX_NETWORK_ADDRESS_LENGTH));

			if (tempLen >= MAX_NETWORK_ADDRESS_LENGTH + MAX_NODE_ADDRESS_LENGTH) {
				nodeTextField
						.setText(temp.substring(MAX_NETWORK_ADDRESS_LENGTH,
								MAX_NETWORK_ADDRESS_LENGTH
										+ MAX_NODE_ADDRESS_LENGTH));

				if (tempLen >= MAX_NETWORK_ADDRESS_LENGTH
						+ MAX_NODE_ADDRESS_LENGTH + MAX_SOCKET_ADDRESS_LENGTH) {
					socketTextField.setText(temp.substring(
							MAX_NETWORK_ADDRESS_LENGTH + MAX_NODE_ADDRESS_LENGTH,
							MAX_NETWORK_ADDRESS_LENGTH + MAX_NODE_ADDRESS_LENGTH
									+ MAX_SOCKET_ADDRESS_LENGTH));
				} else {
					socketTextField.setText(temp.substring(
							MAX_NETWORK_ADDRESS_LENGTH
									+ MAX_NODE_ADDRESS_LENGTH, tempLen));
				}
			} else {
				nodeTextField.setText(temp.substring(
						MAX_NETWORK_ADDRESS_LENGTH, tempLen));
			}
		} else {
			// Input shorter than 8 digits fills only the network field; the node and socket keep
			// whatever they held before.
			networkTextField.setText(temp);
		}
	}

	/**
	 * Each field must hold 1 to its maximum number of characters, all hex. A short field such as
	 * socket "451" still passes, since getAddress pads it.
	 */
	public boolean validateAddress() {
		int networkLen = networkTextField.getText().length();
		int nodeLen = nodeTextField.getText().length();
		int socketLen = socketTextField.getText().length();

		if (((networkLen <= 0) || (networkLen > MAX_NETWORK_ADDRESS_LENGTH))
				|| ((nodeLen <= 0) || (nodeLen > MAX_NODE_ADDRESS_LENGTH))
				|| ((socketLen <= 0) || (socketLen > MAX_SOCKET_ADDRESS_LENGTH))
				|| (!validateDataInAllFields(networkLen, nodeLen, socketLen))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The lengths passed in come from the caller's own length checks, so each index stays inside
	 * the text read again on every step.
	 */
	private boolean validateDataInAllFields(int networkLen, int nodeLen,
			int socketLen) {
		for (int i = 0; i < networkLen; i++) {
			if (!isHexDigit(networkTextField.getText().charAt(i))) {
				return false;
			}
		}

		for (int i = 0; i < nodeLen; i++) {
			if (!isHexDigit(nodeTextField.getText().charAt(i))) {
				return false;
			}
		}

		for (int i = 0; i < socketLen; i++) {
			if (!isHexDigit(socketTextField.getText().charAt(i))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Events carry this panel as their source and are sent only if a listener has been registered.
	 */
	private void dispatch(int id) {
		if (dispatcher != null) {
			EditorEvent event = new EditorEvent(id, this);
			dispatcher.dispatch(event);
		}
	}

	/**
	 * Returns whether the character appears in hexCharacterSet; any character outside it gives
	 * false.
	 */
	private boolean isHexDigit(char toCompare) {
		if (hexCharacterSet.indexOf(toCompare) == -1) {
			return false;
		} else {
			return true;
		}

	}
}
