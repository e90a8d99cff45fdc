/*
 * Wraps a NetworkAddressEditor as an extended editor for one network address value. The
 * constructor unpacks the incoming ValueList through its facade into an address and an address
 * type. getSelectedEditorValue packs the user's current choice back into a new ValueList. Events
 * from the inner editor are forwarded to the dispatcher, and canClose defers to the inner editor's
 * validation.
 */
package com.novell.admin.ndscommon.editors;

import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.EditorListener;
import com.novell.admin.common.editors.ValueExtendedEditor;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NetAddressFacade;

import java.awt.Container;
import java.awt.FlowLayout;

/**
 *
 * Extended editor for NetAddresses.
 *
 */
public final class NetAddressExtendedEditor extends ValueExtendedEditor implements EditorListener {

	private NetworkAddressEditor editor;

	protected NetAddressExtendedEditor(AttributeDefinition ad, ValueComponent vc) {
		super(ad, vc);
		setLayout(new FlowLayout());

		// The casts assume vc is a ValueList whose facade is a NetAddressFacade; any other
		// component fails here with a ClassCastException.
		NetAddressFacade facade = ((NetAddressFacade) ((ValueList) vc).createFacade());

		/*
		 * NetworkAddressEditor constructed with attribute's address and type,
		 * read-only when the attribute def is read-only
		 */
		editor = new NetworkAddressEditor(facade.getAddress(),
											facade.getAddressType(),
											getAttributeDef().isReadOnly(),
											true);
		// Registering as the listener lets processEditorEvent relay the inner editor's events
		// outward.
		editor.addListener(this);
		add(editor);

		editor.setName("NetworkAddress");
	}

	/** Returns the editor's data as a ValueList **/
	public ValueComponent getSelectedEditorValue() throws ComponentCreationException {
		ValueList vl = NetAddressFacade.createValueList(editor.getSelectedAddressType(),
														editor.getSelectedAddress());
		// A null value list becomes a checked ComponentCreationException instead of a null return.
		if (vl == null) throw new ComponentCreationException();
		return vl;
	}

	public void processEditorEvent(EditorEvent e) {
		dispatch(e);
	}

	protected boolean canClose() {
		// The dialog cannot close while the entered address fails validation.
		return editor.validateAddress();
	}

	public String getHelpSet() 	{ return "novellcommon"; }
	public String getHelpID() 	{ return "netaddresseditor"; }
	protected void setEditorFocus() 	{ editor.setEditorFocus(); }

	private void dispatch(EditorEvent event) {
		// Events are dropped silently when no dispatcher is attached.
		if (getDispatcher() != null) getDispatcher().dispatch(event);
	}

}
