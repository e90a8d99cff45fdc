/*
 * A panel for editing one network address: the user picks an address type in a combo box and edits
 * the bytes in a card that matches that type. TypePanel's selection drives AddressPanel.showCard,
 * which shows one of the per-type editors or the hex text card. getSelectedAddress and
 * validateAddress go to whichever card is showing, and getSelectedAddressType reads the combo's
 * label. Events from the cards and the combo all pass through the owner's dispatch to listeners
 * added with addListener; events raised before the first addListener call are dropped. The owner's
 * editorDirty flag stops the combo and the listened card editors from repeating the dirty event,
 * while HEXCard keeps its own flag and opens a modal HexCardDlg for extended editing.
 */
package com.novell.admin.ndscommon.editors;

import com.novell.admin.common.editors.AppletalkAddressEditor;
import com.novell.admin.common.editors.ETAddressEditor;
import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.EditorEventDispatcher;
import com.novell.admin.common.editors.EditorListener;
import com.novell.admin.common.editors.HexEditor;
import com.novell.admin.common.editors.IPAddressEditor;
import com.novell.admin.common.editors.IPXAddressEditor;
import com.novell.admin.common.editors.ResAccess;
import com.novell.admin.common.editors.SDLCAddressEditor;
import com.novell.admin.common.editors.TCPAddressEditor;
import com.novell.admin.common.editors.UDPAddressEditor;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NUniformFlowLayout;
import com.novell.application.console.widgets.NVerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Final panel that owns the shared state read by its nested panels; the nested classes are static
 * and reach that state through an owner reference.
 */
public final class NetworkAddressEditor extends JPanel {
	/**
	 * Read by AddressPanel, TypePanel and HEXCard while they are being built, so it must be set
	 * before those panels are created.
	 */
	protected boolean readOnly;
	/**
	 * When false, TypePanel disables the type combo so the address type cannot be changed.
	 */
	protected boolean enableOtherTypes;
	/**
	 * Decides whether the AppleTalk card is built at all and whether type 5 shows it or falls back
	 * to the hex card.
	 */
	protected boolean useAppletalkAddressEditor;
	/**
	 * Shared between TypePanel and AddressPanel so that only the first change, from either of
	 * them, is reported as dirty.
	 */
	protected boolean editorDirty;
	protected Dimension boxSize;
	/**
	 * Stays null until addListener is first called; dispatch drops events while it is null.
	 */
	private EditorEventDispatcher dispatcher;
	private TypePanel typePanel;
	private AddressPanel addressPanel;
	/**
	 * Replaced by each new HexCardDlg, so these fields always refer to the most recently built
	 * dialog's buttons.
	 */
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	

	/**
	 * This editor is always in edit mode. Call addListener to listen for editor events
	 * Call validateAddress to validate the value in the editor
	 */
	public NetworkAddressEditor(byte[] address, long addressType, boolean readOnly, boolean enableOtherTypes) {
		// The flags are assigned before any panel is built because the panel constructors read
		// readOnly, enableOtherTypes and useAppletalkAddressEditor from this owner.
		this.readOnly = readOnly;
		this.enableOtherTypes = enableOtherTypes;
		useAppletalkAddressEditor = true;
		dispatcher = null;
		editorDirty = false;

		setLayout(new NVerticalFlowLayout());
		
		// With type 5 and given bytes, the AppleTalk editor is never built: showCard(5) then shows
		// the hex card, and initCard hands the bytes to the hex card.
		if (addressType == 5L) {
			useAppletalkAddressEditor = false;
		}
		
		Container addressBox = new BorderBox(this, ResAccess.getString("NET_ADDRESS"));
		Container addressTypeBox = new BorderBox(this, ResAccess.getString("NET_ADDRESS_TYPE"));
		
		// AddressPanel is built first because TypePanel keeps it and calls its showCard from the
		// item listener; after this line the card for addressType is already showing and filled.
		addressPanel= new AddressPanel(this, address, addressType);
		typePanel = new TypePanel(this, addressType, addressPanel);
		// Filling the type list selects its first entry, which is no change by the user
		editorDirty = false;
		
		addressTypeBox.add(typePanel, "Center");
		addressBox.add(addressPanel, "Center");

		add(addressTypeBox, "Left");
		add(addressBox, "Left");
	}

	/**
	 * This editor is always in edit mode. Call addListener to listen for editor events
	 * Call validateAddress to validate the value in the editor
	 */
	public NetworkAddressEditor(long addressType, boolean enableOtherTypes) {
		// Starts with empty cards: there are no bytes to load, the editor is never read-only, and
		// the AppleTalk card is always built.
		this.readOnly = false;
		this.enableOtherTypes = enableOtherTypes;
		useAppletalkAddressEditor = true;
		dispatcher = null;
		editorDirty = false;
		
		setLayout(new NVerticalFlowLayout());
		
		
		Container addressBox = new BorderBox(this, ResAccess.getString("NET_ADDRESS"));
		Container addressTypeBox = new BorderBox(this, ResAccess.getString("NET_ADDRESS_TYPE"));
		
		// As in the other constructor, AddressPanel must exist before TypePanel, which switches
		// its cards.
		addressPanel= new AddressPanel(this, addressType);
		typePanel = new TypePanel(this, addressType, addressPanel);
		// Filling the type list selects its first entry, which is no change by the user
		editorDirty = false;
		
		addressTypeBox.add(typePanel, "Center");
		addressBox.add(addressPanel, "Center");

		add(addressTypeBox, "Left");
		add(addressBox, "Left");
	}
	
	
	/**
	 * Add a listener to capture keyboard actions on the editor
	 * 
	 * @see EditorListener
	 */
	public void addListener(EditorListener el) {
		// if no dispatcher yet create one
		if (dispatcher == null) {
			// Created lazily; later calls reuse the same dispatcher, so every listener receives
			// each event.
			dispatcher = new EditorEventDispatcher();
		}

		dispatcher.addListener(el);
	}


	/**
	 * Returns the binary address from the editor
	 */
	public byte[] getSelectedAddress() {
		// Bytes come from whichever card is currently showing, not from a card chosen by the
		// selected type.
		return addressPanel.getAddress();
	}


	/**
	 * Returns the address-type from the editor
	 */
	public long getSelectedAddressType() {
		// Derived from the combo's selected label text, not from a stored number.
		return typePanel.getAddressType();
	}
	
	
	/**
	 * Forces keyboard focus to the editor
	 */
	public void setEditorFocus() {
		typePanel.setEditorFocus();
	}
	
	
	/**
	 * Returns the address from editor in text format
	 */
	public String editorToString() throws ComponentCreationException {
		NetAddressFacade facade = null;
		ValueList vl = null;

		// Builds a value list from the current type and bytes; a null list is reported as
		// ComponentCreationException instead of a null string.
		vl = NetAddressFacade.createValueList(getSelectedAddressType(), getSelectedAddress());
		if (vl == null) {
			throw new ComponentCreationException();
		}

		facade = (NetAddressFacade) vl.createFacade();
		return facade.getAddressString();
	}

	
	/**
	 * Returns true if the editor contains a valid address, false otherwise
	 */
	public boolean validateAddress() {
		// Only the showing card's own check is used, so the result depends on that card's format
		// rules.
		return addressPanel.validateAddress();
	}


	/**
	 * All events from the nested panels pass through here; with no listener yet, they are silently
	 * dropped.
	 */
	private void dispatch(EditorEvent evt) {
		// if there is a dispatcher
		if (dispatcher != null) {
			// dispatch an event
			dispatcher.dispatch(evt);
		}
	}
	


	/**
	 * BorderBox creates a panel with a titled outline for grouping
	 * components into logical groups
	 */
	static private class BorderBox extends JPanel {
		private NetworkAddressEditor owner;

		BorderBox(NetworkAddressEditor owner, String title) {
			super();
			this.owner = this.owner = owner;
			// BorderLayout lets the single child, added with "Center", fill the titled box.
			setLayout(new BorderLayout());
			setBorder(new TitledBorder(title));
		}
	}
	

	/**
	 * Shows a selection for which type the address is
	 */
	static private class TypePanel extends JPanel implements ItemListener, KeyListener {
		private NetworkAddressEditor owner;
		private JComboBox typeChoice;
		private AddressPanel addressPanel;
		/**
		 * Number of the extra "other" entry. getAddressType returns it for any label outside the
		 * eight fixed ones, and it stays 0 if no such entry was added.
		 */
		private long newAddressType;
		/**
		 * Last type handled by itemStateChanged, used to tell a real change from a repeat event
		 * for the same selection.
		 */
		private long currentAddressType;

		TypePanel(NetworkAddressEditor owner, long addressType, AddressPanel addressPanel) {
			super();
			this.owner = this.owner = owner;
			this.addressPanel = addressPanel;
			currentAddressType = addressType;
			setLayout(new FlowLayout());
			typeChoice = new JComboBox(); // choice addressType
			typeChoice.setEditable(false);
			// The listener is attached before the items are added, so the first addItem, which
			// selects that item, already runs itemStateChanged. For type 9 it sees IPX (0) against
			// 9 and sets editorDirty, and setSelectedItem(TCP) then shows card 9. That is why the
			// owner clears editorDirty after this constructor.
			typeChoice.addItemListener(this);
			typeChoice.addKeyListener(this);
			typeChoice.addItem(ResAccess.getString("NET_ADDRESS_IPX"));
			typeChoice.addItem(ResAccess.getString("NET_ADDRESS_IP"));
			typeChoice.addItem(ResAccess.getString("NET_ADDRESS_SDLC"));
			typeChoice.addItem(ResAccess.getString("NET_ADDRESS_ET"));
			typeChoice.addItem(ResAccess.getString("NET_ADDRESS_OSI"));
			typeChoice.addItem(ResAccess.getString("NET_ADDRESS_APPLETALK"));
			typeChoice.addItem(ResAccess.getString("NET_ADDRESS_UDP"));
			typeChoice.addItem(ResAccess.getString("NET_ADDRESS_TCP"));
			// Selection is by label text, and getAddressType maps the text back to a number, so
			// these two mappings must stay the same.
			if (addressType == 0L) {
				typeChoice.setSelectedItem(ResAccess.getString("NET_ADDRESS_IPX"));
			} else if (addressType == 8L) {
				typeChoice.setSelectedItem(ResAccess.getString("NET_ADDRESS_UDP"));
			} else if (addressType == 9L) {
				typeChoice.setSelectedItem(ResAccess.getString("NET_ADDRESS_TCP"));
			} else if (addressType == 1L) {
				typeChoice.setSelectedItem(ResAccess.getString("NET_ADDRESS_IP"));
			} else if (addressType == 2L) {
				typeChoice.setSelectedItem(ResAccess.getString("NET_ADDRESS_SDLC"));
			} else if (addressType == 3L) {
				typeChoice.setSelectedItem(ResAccess.getString("NET_ADDRESS_ET"));
			} else if (addressType == 4L) {
				typeChoice.setSelectedItem(ResAccess.getString("NET_ADDRESS_OSI"));
			} else if (addressType == 5L) {
				typeChoice.setSelectedItem(ResAccess.getString("NET_ADDRESS_APPLETALK"));
			} else {
				// everything not recognized is other: append to list and select
				String other = new String(ResAccess.getString("NET_ADDRESS_OTHER"))
						+ String.valueOf(addressType);
				// For example, type 6 yields the NET_ADDRESS_OTHER text followed by "6" as a new
				// entry, and getAddressType returns 6 for that label.
				newAddressType = addressType;
				typeChoice.addItem(other);
				typeChoice.setSelectedItem(other);
			}

			add(typeChoice);
			// The combo stays visible but cannot be changed when the editor is read-only or other
			// types are not allowed.
			if (owner.readOnly || !owner.enableOtherTypes) {
				typeChoice.setEnabled(false);
			}
		}

		/**
		 * Any card switch goes through here. The card is switched first so the address panel
		 * matches the new type before listeners hear of the change.
		 */
		public void itemStateChanged(ItemEvent e) {
			addressPanel.showCard(getAddressType());

			// if the address type has changed and address is not dirty
			// mark address dirty and fire event
			if ((getAddressType() != currentAddressType) && (!owner.editorDirty)) {
				owner.dispatch(new EditorEvent(EditorEvent.EDITOR_DIRTY, this));
				// set the address panel as dirty to prevent setting dirty again
				owner.editorDirty = true;
			}
			// Updated even when no event was sent, so a repeat event for the same selection finds
			// no change.
			currentAddressType = getAddressType();
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyPressed(KeyEvent e) {
		}

		/**
		 * Enter and Escape in the combo are forwarded so a hosting dialog can treat them as OK and
		 * cancel; other keys are ignored.
		 */
		public void keyReleased(KeyEvent keyEvent) {

			switch (keyEvent.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				// Pass this on as an ok event
				owner.dispatch(new EditorEvent(EditorEvent.EDITOR_ENTER_KEY, this));
				break;
			case KeyEvent.VK_ESCAPE:
				// Pass this on as a cancel event
				owner.dispatch(new EditorEvent(EditorEvent.EDITOR_ESCAPE_KEY, this));
				return;
			default:
				break;
			}
		}
		
		/**
		 * The checks compare the selected text with each resource string in turn; any text that
		 * matches none of them is taken as the "other" entry.
		 */
		long getAddressType() {
			String s = (String) typeChoice.getSelectedItem();
			if (s.equals(ResAccess.getString("NET_ADDRESS_IPX"))) {
				return 0L;
			} else if (s.equals(ResAccess.getString("NET_ADDRESS_UDP"))) {
				return 8L;
			} else if (s.equals(ResAccess.getString("NET_ADDRESS_TCP"))) {
				return 9L;
			} else if (s.equals(ResAccess.getString("NET_ADDRESS_IP"))) {
				return 1L;
			} else if (s.equals(ResAccess.getString("NET_ADDRESS_SDLC"))) {
				return 2L;
			} else if (s.equals(ResAccess.getString("NET_ADDRESS_ET"))) {
				return 3L;
			} else if (s.equals(ResAccess.getString("NET_ADDRESS_OSI"))) {
				return 4L;
			} else if (s.equals(ResAccess.getString("NET_ADDRESS_APPLETALK"))) {
				return 5L;
			} else {
				return newAddressType;
			}
		}

		/**
		 * The type combo is the first control to take focus.
		 */
		void setEditorFocus() {
			typeChoice.requestFocus();
		}
	}
	

	/**
	 * AddressPanel switches cards for each of the editable address
	 * types
	 */
	static private class AddressPanel extends JPanel implements EditorListener {
		private NetworkAddressEditor owner;
		private CardLayout cardLayout;
		private IPXAddressEditor ipxCard;
		private IPAddressEditor ipCard;
		private SDLCAddressEditor sdlcCard;
		private ETAddressEditor etCard;
		private AppletalkAddressEditor appletalkCard;
		private HEXCard hexCard;
		private UDPAddressEditor udpCard;
		private TCPAddressEditor tcpCard;
		/**
		 * Name of the visible card. getAddress and validateAddress branch on it, so showCard sets
		 * it every time it switches cards.
		 */
		private String cardShowing;
		private boolean initComplete;

		/**
		 * Each name serves both as the key given to CardLayout when the card is added and as the
		 * key passed to show.
		 */
		private final String IPX_CARD = "IPX";
		private final String IP_CARD = "IP";
		private final String SDLC_CARD = "SDLC";
		private final String ET_CARD = "ET";
		private final String HEX_CARD = "HEX";
		private final String APPLETALK_CARD = "APPLETALK";
		private final String UDP_CARD = "UDP";
		private final String TCP_CARD = "TCP";

		AddressPanel(NetworkAddressEditor owner, long addressType) {
			super();
			this.owner = this.owner = owner;
			initComplete = false;
			initPanel(addressType);
		}

		AddressPanel(NetworkAddressEditor owner, byte[] address, long addressType) {
			super();
			this.owner = this.owner = owner;
			initComplete = false;
			initPanel(addressType);

			// initPanel runs first because initCard writes into the cards it creates.
			initCard(addressType, address);
		}

		
		/**
		 * Receives events from the per-type card editors registered in initPanel. ID 3, the ID
		 * HEXCard sends when its text first changes, passes only while editorDirty is false and
		 * then sets it, so later dirty events from any listened card or the type panel are not
		 * forwarded. All other IDs are always forwarded.
		 */
		public void processEditorEvent(EditorEvent ev) {
			boolean dispatchEvent = true;

			if (ev.getID() == 3) {
				if (owner.editorDirty == false) {
					owner.editorDirty = true;
				} else {
					dispatchEvent = false;
				}
			}
			if (dispatchEvent) {
				owner.dispatch(ev);
			}

		}

		/**
		 * Any card name other than the seven named ones, including the hex card's, reads from the
		 * hex card.
		 */
		byte[] getAddress() {
			if (cardShowing.equals(IPX_CARD)) {
				return ipxCard.getAddress();
			} else if (cardShowing.equals(IP_CARD)) {
				return ipCard.getAddress();
			} else if (cardShowing.equals(SDLC_CARD)) {
				return sdlcCard.getAddress();
			} else if (cardShowing.equals(ET_CARD)) {
				return etCard.getAddress();
			} else if (cardShowing.equals(APPLETALK_CARD)) {
				return appletalkCard.getAddress();
			} else if (cardShowing.equals(UDP_CARD)) {
				return udpCard.getAddress();
			} else if (cardShowing.equals(TCP_CARD)) {
				return tcpCard.getAddress();
			} else {
				return hexCard.getAddress();
			}
		}

		/**
		 * Type 4 has no card of its own and always uses the hex card, as does type 5 when the
		 * AppleTalk card was not built. setType gives the hex card the number so that type 4, the
		 * OSI entry, gets its length limits.
		 */
		void showCard(long addressType) {
			if (addressType == 0L) {
				cardLayout.show(this, IPX_CARD);
				cardShowing = IPX_CARD;
				repaint();
			} else if (addressType == 1L) {
				cardLayout.show(this, IP_CARD);
				cardShowing = IP_CARD;
			} else if (addressType == 2L) {
				cardLayout.show(this, SDLC_CARD);
				cardShowing = SDLC_CARD;
			} else if (addressType == 3L) {
				cardLayout.show(this, ET_CARD);
				cardShowing = ET_CARD;
			} else if ((addressType == 5L)
					&& (owner.useAppletalkAddressEditor)) {
				cardLayout.show(this, APPLETALK_CARD);
				cardShowing = APPLETALK_CARD;
			} else if (addressType == 8L) {
				cardLayout.show(this, UDP_CARD);
				cardShowing = UDP_CARD;
			} else if (addressType == 9L) {
				cardLayout.show(this, TCP_CARD);
				cardShowing = TCP_CARD;
			} else {
				cardLayout.show(this, HEX_CARD);
				hexCard.setType(addressType);
				cardShowing = HEX_CARD;
			}
		}

		/**
		 * Uses the same card choice as getAddress, so the checked value is the one that would be
		 * returned.
		 */
		boolean validateAddress() {
			if (cardShowing.equals(IPX_CARD)) {
				return ipxCard.validateAddress();
			} else if (cardShowing.equals(IP_CARD)) {
				return ipCard.validateAddress();
			} else if (cardShowing.equals(SDLC_CARD)) {
				return sdlcCard.validateAddress();
			} else if (cardShowing.equals(ET_CARD)) {
				return etCard.validateAddress();
			} else if (cardShowing.equals(UDP_CARD)) {
				return udpCard.validateAddress();
			} else if (cardShowing.equals(TCP_CARD)) {
				return tcpCard.validateAddress();
			} else if (cardShowing.equals(APPLETALK_CARD)) {
				return appletalkCard.validateAddress();
			} else {
				return hexCard.validateAddress();
			}
		}

		
		/**
		 * Type 5, type 4 and all unlisted types load into the hex card.
		 */
		private void initCard(long addressType, byte[] address) {
			if (addressType == 0L) {
				ipxCard.setAddress(address);
			} else if (addressType == 1L) {
				ipCard.setAddress(address);
			} else if (addressType == 2L) {
				sdlcCard.setAddress(address);
			} else if (addressType == 3L) {
				etCard.setAddress(address);
			} else if (addressType == 8L) {
				udpCard.setAddress(address);
			} else if (addressType == 9L) {
				tcpCard.setAddress(address);
			} else {
				hexCard.setAddress(address);
			}
		}
		
		/**
		 * Cards are built in this one step and kept for the panel's lifetime; switching type only
		 * changes which card is visible.
		 */
		private void initPanel(long addressType) {
			cardLayout = new CardLayout();
			setLayout(cardLayout);

			Dimension gripRect;
			// Reference height for vertical centering: the preferred size of a throwaway AppleTalk
			// editor, or of an IPX editor when AppleTalk is not used.
			if (owner.useAppletalkAddressEditor) {
				AppletalkAddressEditor sz = new AppletalkAddressEditor(
						owner.readOnly);
				gripRect = sz.getPreferredSize();
			} else {
				IPXAddressEditor sz = new IPXAddressEditor(owner.readOnly, true);
				gripRect = sz.getPreferredSize();
			}

			ipxCard = new IPXAddressEditor(owner.readOnly, true);
			ipxCard.addListener(this);

			ipCard = new IPAddressEditor(owner.readOnly);
			ipCard.addListener(this);

			sdlcCard = new SDLCAddressEditor(owner.readOnly);
			sdlcCard.addListener(this);

			etCard = new ETAddressEditor(owner.readOnly);
			etCard.addListener(this);

			// The AppleTalk card is added only when enabled; showCard never asks for it otherwise.
			if (owner.useAppletalkAddressEditor) {
				JPanel appletalkHolder = new JPanel();
				appletalkCard = new AppletalkAddressEditor(owner.readOnly);
				appletalkCard.addListener(this);
				// Each holder's top empty border is half the height difference. For example, a
				// reference height of 60 and a card height of 40 give a 10-pixel top inset.
				appletalkHolder.setBorder(BorderFactory.createEmptyBorder(
						(gripRect.height - appletalkCard.getPreferredSize().height) / 2,
						0, 0, 0));
				appletalkHolder.add(appletalkCard);
				add(APPLETALK_CARD, appletalkHolder);
			}

			// The hex card is not registered with this panel; it dispatches straight through the
			// owner, bypassing the editorDirty filter in processEditorEvent.
			hexCard = new HEXCard(owner, owner.readOnly);

			udpCard = new UDPAddressEditor(owner.readOnly);
			udpCard.addListener(this);

			tcpCard = new TCPAddressEditor(owner.readOnly);
			tcpCard.addListener(this);

			JPanel ipxCardHolder = new JPanel();
			JPanel ipCardHolder = new JPanel();
			JPanel sdlcCardHolder = new JPanel();
			JPanel etCardHolder = new JPanel();
			JPanel hexCardHolder = new JPanel();
			JPanel udpCardHolder = new JPanel();
			JPanel tcpCardHolder = new JPanel();

			// Vertically center each of the cards to allow consistent
			// layout

			ipxCardHolder.setBorder(BorderFactory.createEmptyBorder(
					(gripRect.height - ipxCard.getPreferredSize().height) / 2,
					0, 0, 0));
			ipxCardHolder.add(ipxCard);
			add(IPX_CARD, ipxCardHolder);

			ipCardHolder.setBorder(BorderFactory.createEmptyBorder(
					(gripRect.height - ipCard.getPreferredSize().height) / 2,
					0, 0, 0));
			ipCardHolder.add(ipCard);
			add(IP_CARD, ipCardHolder);

			sdlcCardHolder.setBorder(BorderFactory.createEmptyBorder(
					(gripRect.height - sdlcCard.getPreferredSize().height) / 2,
					0, 0, 0));
			sdlcCardHolder.add(sdlcCard);
			add(SDLC_CARD, sdlcCardHolder);

			etCardHolder.setBorder(BorderFactory.createEmptyBorder(
					(gripRect.height - etCard.getPreferredSize().height) / 2,
					0, 0, 0));
			etCardHolder.add(etCard);
			add(ET_CARD, etCardHolder);

			hexCardHolder.setBorder(BorderFactory
					.createEmptyBorder((gripRect.height
							- hexCard.getPreferredSize().height) / 2, 0, 0, 0));
			hexCardHolder.add(hexCard);
			add(HEX_CARD, hexCardHolder);
			
			udpCardHolder.setBorder(BorderFactory.createEmptyBorder(
					(gripRect.height - udpCard.getPreferredSize().height) / 2,
					0, 0, 0));
			udpCardHolder.add(udpCard);
			add(UDP_CARD, udpCardHolder);

			
			tcpCardHolder
					.setBorder(BorderFactory
							.createEmptyBorder((gripRect.height
									- tcpCard.getPreferredSize().height) / 2,
									0, 0, 0));
			tcpCardHolder.add(tcpCard);
			add(TCP_CARD, tcpCardHolder);
			
			// Called only after every card is added, because CardLayout.show needs the named card
			// present and showCard may call setType on the hex card.
			showCard(addressType);
			initComplete = true;
		}
	}
	

	/**
	 * HEXCard is a special panel to display a generic address as hex digits.<br>
	 * It resembles the text field (editor) portion of the HexEditor.
	 */
	static private class HEXCard extends JPanel implements ActionListener,
			KeyListener {
		private NetworkAddressEditor owner;
		private NTextField editor;
		private EButton extendedEditorButton;
		private boolean readOnly;
		private long addressType;
		/**
		 * Text as of the last key release; keyTyped restores it when it rejects the current text.
		 */
		private String lastString;
		/**
		 * This card's own once-only dirty flag, separate from the owner's editorDirty.
		 */
		private boolean dirtyFlag;
		private String hexCharacterSet;
		/**
		 * Limit in bytes for type 4; the text field holds two hex digits per byte, so text may be
		 * up to 512 characters.
		 */
		private final int MAX_OSI_ADDRESS_LENGTH = 256;

		private static class EButton extends JButton {
			private HEXCard card;

			EButton(HEXCard card, String caption) {
				super(caption);
				this.card = card;
			}

			/**
			 * The button is as wide as the EXTENDED_CHAR string in its own font and as tall as the
			 * text field, so the two line up in the row.
			 */
			public Dimension getPreferredSize() {
				Dimension pref = card.editor.getPreferredSize();
				// set the width of the button to the space needed by the
				// putative accelerator '...'
				Font f = super.getFont();
				FontMetrics fm = super.getFontMetrics(f);
				int tw = fm.stringWidth(ResAccess.getString("EXTENDED_CHAR"));
				return new Dimension(tw, pref.height);
			}
		}

		HEXCard(NetworkAddressEditor owner, boolean readOnly) {
			super();
			this.owner = this.owner = owner;
			hexCharacterSet = "0123456789ABCDEFabcdef";
			this.readOnly = readOnly;
			lastString = new String("");
			dirtyFlag = false;
			String extEditString = new String(
					ResAccess.getString("EXTENDED_CHAR"));
			setLayout(new FlowLayout());
			// Field twelve columns wide; text typed past that width is still accepted.
			editor = new NTextField(12);
			editor.addKeyListener(this);
			extendedEditorButton = new EButton(this, extEditString);
			extendedEditorButton.addActionListener(this);
			extendedEditorButton.addKeyListener(this);
			add(editor);
			add(extendedEditorButton);
			// In read-only mode only the text is locked; the button still opens the extended
			// editor, which also gets the read-only flag.
			if (readOnly) {
				editor.setEditable(false);
				editor.setBackground(uicommon.bgColor);
			}
		}

		/**
		 * The button opens the extended editor only while the current text is all hex digits;
		 * empty text also passes this check. Type 4 gives HexEditor a 256-byte cap, and other
		 * types get no cap. Focus goes back to the field after the modal dialog closes, and only
		 * an OK result is written back through setAddress.
		 */
		public void actionPerformed(ActionEvent ae) {
			Object target = ae.getSource();
			HexEditor hexEditor;

			final int editText_length = editor.getText().length();
			final boolean hexValidate = validateHexData(editText_length);

			if (target == extendedEditorButton && hexValidate == true) {
				if (addressType == 4L) {
					hexEditor = new HexEditor(Util.hexStringToByteArray(editor
							.getText()), readOnly, true, MAX_OSI_ADDRESS_LENGTH);
				} else {
					hexEditor = new HexEditor(Util.hexStringToByteArray(editor
							.getText()), readOnly, false, 0);
				}
				HexCardDlg dlg = new HexCardDlg(owner, uicommon.getFrame(this),
						hexEditor);
				int res = dlg.launch();
				setEditorFocus();
				if (res == NDialog.OK_BUTTON) {
					setAddress(dlg.getEditorValue());
				}
			}
		}

		public void keyPressed(KeyEvent e) {
		}

		/**
		 * lastString is taken first, so every release moves the restore point used by keyTyped.
		 */
		public void keyReleased(KeyEvent ke) {
			lastString = editor.getText();
			final long keyCode = ke.getKeyCode(); // KeyEvent
			if (ke.getSource() == editor) {
				switch ((int) keyCode) {
				case KeyEvent.VK_ENTER:
					// Enter sends ID 1 only when there is text, so an empty field does not
					// confirm.
					if (editor.getText().length() > 0) {
						createAndDispatch(1);
					}
					return;
				case KeyEvent.VK_ESCAPE:
					// Pass this on as a cancel event
					createAndDispatch(2);
					return;
				default:
					// Check for change of text to dispatch Dirty events
					if ((dirtyFlag == false) && (editor.isModified())) {
						createAndDispatch(3);
						dirtyFlag = true;
					}
				}
			} else if (ke.getSource() == extendedEditorButton) {
				final int editText_length;
				final boolean hexValidate;

				// Enter on the focused button opens the extended editor just as a click does.
				if (keyCode == KeyEvent.VK_ENTER) {
					editText_length = editor.getText().length();
					hexValidate = validateHexData(editText_length);
					if (hexValidate == true) {
						HexEditor hexEditor;

						if (addressType == 4L) {
							hexEditor = new HexEditor(Util
									.hexStringToByteArray(editor.getText()),
									readOnly, true, MAX_OSI_ADDRESS_LENGTH);
						} else {
							hexEditor = new HexEditor(Util
									.hexStringToByteArray(editor.getText()),
									readOnly, false, 0);

						}
						HexCardDlg dlg = new HexCardDlg(owner, uicommon
								.getFrame(this), hexEditor);
						int res = dlg.launch();
						setEditorFocus();
						if (res == NDialog.OK_BUTTON) {
							setAddress(dlg.getEditorValue());
						}
					}
				}
				return;
			}
		}

		/**
		 * Runs before the typed character reaches the field, so sOld is the text without it.
		 * Printable characters are rejected unless they are hex digits, and for type 4 also when
		 * they would make the text longer than 512 characters. For example, typing 'A' into 512
		 * characters gives 513 and is refused.
		 */
		public void keyTyped(KeyEvent e) {
			boolean hexValue = false;
			final int MAX_OSI_ADDRESS_LENGTH_doubled =2*MAX_OSI_ADDRESS_LENGTH;
			
			String sOld = editor.getText(); // TextField

			if (!e.isActionKey()) { // must not be an action key
				// For control characters, the whole current text is checked again; the first
				// non-hex character, or any type 4 text over 512 characters, makes it beep,
				// consume the key and restore lastString.
				if (Character.isISOControl(e.getKeyChar())) { 
					// check if the String in textfield are all HEX or reject both
					for (int t = 0; t < sOld.length(); t++) {
						hexValue= isHexDigit(sOld.charAt(t));
						if ((!hexValue) || (addressType == 4L
								&& (sOld.length() > MAX_OSI_ADDRESS_LENGTH_doubled))) {
							e.consume();
							getToolkit().beep();
							//restore the original text
							editor.setText(lastString);
							return;
						}
					}
				} else {
					
					//if event is not ISO control char and it is not hex number or it is OSI 
					//and size of string is larger than allowed then dont do anything
					hexValue = isHexDigit(e.getKeyChar());
					final int old_sizePlusOne = sOld.length() + 1;
	
					if (!hexValue
							|| (addressType == 4L && (old_sizePlusOne  > MAX_OSI_ADDRESS_LENGTH_doubled))) {
						getToolkit().beep();
						e.consume(); // reject the key
					} 
				} 
			}
		}
		
		/**
		 * Converts the current text with no validity check; callers use validateAddress first.
		 */
		public byte[] getAddress() {
			return Util.hexStringToByteArray(editor.getText());
		}

		/**
		 * Putting in new bytes counts as a change, so it may send the single dirty event.
		 */
		public void setAddress(byte[] address) {
			editor.setText(Util.toHexString(address));
			if ((dirtyFlag == false) && (editor.isModified())) {
				createAndDispatch(3);
				dirtyFlag = true;
			}
		}

		protected void setEditorFocus() {
			editor.requestFocus();
		}

		long getType() {
			return addressType;
		}

		void setType(long addressType) {
			this.addressType = addressType;
		}

		boolean validateAddress() {
			final int editText_length = editor.getText().length();
			// Text with no characters never reaches the hex checks and is invalid for every type.
			if (editText_length > 0) {
				if (addressType == 4L) {
					// Empty text is never valid. OSI text must also be at most 512
					// characters, and every character must be a hex digit of either case.
					if ((editText_length <= (MAX_OSI_ADDRESS_LENGTH * 2))
							&& validateHexData(editText_length) == true) {
						return true;
					}
				} else if (validateHexData(editText_length) == true) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Checks the first length characters of the current text; a length of 0 returns true.
		 */
		private boolean validateHexData(int length) {
			
			for (int j = 0; j < length; j++) {
				if (!isHexDigit(editor.getText().charAt(j))) {
					return false;
				}
			}
			return true;
		}
		
		/**
		 * Sends straight to the owner, so these events reach listeners whatever editorDirty holds.
		 */
		private void createAndDispatch(int id) {
			EditorEvent evt = new EditorEvent(id, this);
			owner.dispatch(evt);
		}
		
		/**
		 * A character is a hex digit exactly when it appears in hexCharacterSet, digits and
		 * letters of either case.
		 */
		private boolean isHexDigit(char test) {
			boolean retValue = true;
			
				if ((hexCharacterSet.indexOf(test)) == -1) {
					return false;
				}
			return retValue;
		}
		
	}
	


	/**
	 * Lightweight dialog into which the HexEditor is added, with its own
	 * OK and Cancel buttons, so that NDialog behaves as expected
	 */
	static private class HexCardDlg extends NDialog implements ActionListener,
			EditorListener {

		private NetworkAddressEditor owner;
		private HexEditor editor;

		HexCardDlg(NetworkAddressEditor owner, JFrame parent, HexEditor editor) {
			// Modal, so launch in HEXCard waits here until one of the close paths below disposes
			// the dialog.
			super(parent, true);
			this.owner = this.owner = owner;
			this.editor = editor;
			setTitle(ResAccess.getString("EX_ED_DLG"));
			setBackground(uicommon.bgColor);
			setLayout(new BorderLayout());
			// OK starts disabled and is enabled by the editor's first ID 3 event, so an unchanged
			// value cannot be confirmed by the button.
			owner.okButton = new JButton(ResAccess.getString("OK_BUTTON"));
			owner.okButton.setEnabled(false);
			owner.cancelButton = new JButton(ResAccess.getString("CANCEL_BUTTON"));
			Container buttonPanel = new JPanel();
			buttonPanel.setLayout(new NUniformFlowLayout());
			buttonPanel.add(owner.okButton);
			buttonPanel.add(owner.cancelButton);
			owner.okButton.addActionListener(this);
			owner.cancelButton.addActionListener(this);
			// Editor events give Enter and Escape inside the HexEditor the same effect as the OK
			// and Cancel buttons.
			editor.addListener(this);
			owner.okButton.setName("Ok");
			owner.cancelButton.setName("Cancel");
			add("Center", editor);
			add("South", buttonPanel);
			pack();
		}

		public void actionPerformed(ActionEvent ae) {
			super.actionPerformed(ae);
			Object target = ae.getSource();
			// The source is compared with the buttons stored on the owner, which this dialog's
			// constructor set.
			if (target == owner.okButton) {
				okPressed();
				return;
			} else if (target == owner.cancelButton) {
				cancelPressed();
			}
		}

		/**
		 * IDs follow HEXCard's usage: 3 marks a change and enables OK, 2 cancels and 1 confirms,
		 * both closing the dialog.
		 */
		public void processEditorEvent(EditorEvent ev) {
			if (ev.getID() == 3) {
				owner.okButton.setEnabled(true);
			}
			if (ev.getID() == 2) {
				cancelPressed();
			}
			if (ev.getID() == 1) {
				okPressed();
			}
		}

		/**
		 * Read by HEXCard after launch returns with OK, once the dialog has been disposed.
		 */
		byte[] getEditorValue() {
			return editor.getEditorValue();
		}

		private void cancelPressed() {
			// The pressed button is recorded before disposal so launch can report it, and the
			// editor is shut down in both close paths.
			setPressedButton(CANCEL_BUTTON);
			editor.shutDown();
			dispose();
		}

		private void okPressed() {
			setPressedButton(OK_BUTTON);
			editor.shutDown();
			dispose();
		}
	}
}
