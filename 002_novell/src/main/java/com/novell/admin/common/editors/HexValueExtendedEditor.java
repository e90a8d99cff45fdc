/*
 * Dialog body that wraps a HexEditor over the raw bytes of one hex attribute value, read-only when
 * the attribute definition or the caller asks for it. The owning dialog reads the result through
 * getSelectedEditorValue, which rebuilds a value component from the editor's bytes, and calls
 * canClose before accepting it. Events from the inner HexEditor are passed on to this editor's
 * dispatcher when one is set.
 */
package com.novell.admin.common.editors;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.Value;
import com.novell.admin.ns.ValueComponent;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.FlowLayout;

public final class HexValueExtendedEditor extends ValueExtendedEditor
				  implements EditorListener
{
	private HexEditor editor;
	/**
	 * Stay 0 unless the definition is sized. The upper bound is also passed to the HexEditor as an
	 * int, and both fill the out-of-bounds message.
	 */
	private long lowerBound = 0;
	private long upperBound = 0;

	public HexValueExtendedEditor(AttributeDefinition ad, byte[] b, ValueComponent vc, boolean isReadOnlyEditor)
	{
		super(ad,vc);

		setLayout(new FlowLayout());

		//set the editor's readonly mode

		boolean isReadOnly = false;

		if (ad.isReadOnly())
		{
			isReadOnly = true;
		}
		else if (isReadOnlyEditor)
		{
			isReadOnly = true;
		}

		//get any bounds

		if (ad.isSized() == true)
		{
			lowerBound = ad.getLowerBound();
			upperBound = ad.getUpperBound();
		}

		//create the editor and invoke it

		editor = new HexEditor(b,isReadOnly,ad.isSized(),(int)upperBound);
		editor.addListener(this);
		add(editor);
	}

	public ValueComponent getSelectedEditorValue()
	throws ComponentCreationException
	{
		return getValueComponent().getSyntax().createValueComponent(editor.getEditorValue());
	}

	public byte[] getSelectedEditorValueAsArray()
	{
		return editor.getEditorValue();
	}

	public String getHelpSet()
	{
		return "novellcommon";
	}

	public String getHelpID()
	{
		return "hexeditor";
	}

	public void processEditorEvent(EditorEvent ee)
	{
		// Passes every event from the inner HexEditor on to this editor's own listeners.
		dispatch(ee);
	}

	public void shutDown()
	{
		editor.shutDown();
	}

	protected boolean canClose()
	{
		// See if the value is within the defined range

		ValueComponent vc;
		try
		{
			vc = getValueComponent().getSyntax().createValueComponent(editor.getEditorValue());
		}
		catch (ComponentCreationException e)
		{
			NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), ResAccess.getString("MESSAGE_BOX_EXCEPTION"), ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),3);
			msgBox.setVisible(true);
			return false;
		}

		// For sized attributes the result rests on Value.isWithinBounds alone, so an empty value
		// passes whenever the bounds allow it.
		if(getAttributeDef().isSized())
		{
			if(((Value)vc).isWithinBounds(getAttributeDef().getLowerBound(),getAttributeDef().getUpperBound()))
			{
				return true;
			}

			String lBound = new Long(lowerBound).toString(10);
			String hBound = new Long(upperBound).toString(10);
			if(upperBound == -1 && upperBound < lowerBound)
			{
				hBound = ResAccess.getString("ATTR_BOUNDS_NONE");
			}

			String errorMsg = new String(ResAccess.getString("VALUE_OUT_OF_BOUNDS")
										+ ResAccess.getString("ATTR_BOUNDS_LOWER")
				  						+ lBound
										+ ResAccess.getString("ATTR_BOUNDS_SEPARATOR")
										+ ResAccess.getString("ATTR_BOUNDS_UPPER")
										+ hBound
										+ ResAccess.getString("ATTR_BOUNDS_END"));

	 		NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this),
											ResAccess.getString("MESSAGE_BOX_ERR"),
							    			errorMsg,
							    			3);

			msgBox.setVisible(true);
			return false;
		}

		// unbounded, give an error if the thing is zero length
		if (editor.getEditorValue().length == 0)
		{
			NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this),
				ResAccess.getString("MESSAGE_BOX_ERR"),
				ResAccess.getString("VALUE_OUT_OF_BOUNDS"),
				3);

			msgBox.setVisible(true);
			return false;
		}

		return true;
	}

	protected void setEditorFocus()
	{
		editor.setEditorFocus();
	}

	void dispatch(EditorEvent ee)
	{
		// Drops the event when no dispatcher has been set.
		if (getDispatcher() != null)
		{
			getDispatcher().dispatch(ee);
		}
	}
}
