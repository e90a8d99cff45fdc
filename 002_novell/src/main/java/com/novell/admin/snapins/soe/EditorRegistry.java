package com.novell.admin.snapins.soe;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.editors.ValueEditorException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.snapins.editors.EditorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.objectspace.jgl.Array;

import java.util.Vector;

/**
 * The registered value editor snap-ins (scope EDITOR_SNAPIN), loaded once; a value is edited by
 * the first one that gives an editor for it.
 */
final class EditorRegistry
{
	private static Array editorSnapins;

	static void loadEditorSnapins(Shell shell)
	{
		if (editorSnapins != null)
			return;
		editorSnapins = new Array();
		InitSnapinInfo info = new InitSnapinInfo(shell, "EDITOR_SNAPIN");
		Vector v = shell.getSnapins(new GlobalScope("EDITOR_SNAPIN"));
		for (int i = 0; i < v.size(); i++)
		{
			EditorSnapin snapin = (EditorSnapin)v.elementAt(i);
			snapin.initSnapin(info);
			editorSnapins.add(snapin);
		}
	}

	/** An attribute node is not edited itself: its values are. */
	static ValueEditor getAttributeEditor(AttributeDefinition def, ObjectEntry oe)
	{
		return null;
	}

	static ValueEditor getValueEditor(ValueComponent value, AttributeDefinition def, ObjectEntry oe)
	{
		for (int i = 0; editorSnapins != null && i < editorSnapins.size(); i++)
		{
			try
			{
				ValueEditor editor = ((EditorSnapin)editorSnapins.at(i)).getEditor(value, def, oe);
				if (editor != null)
					return editor;
			}
			catch (ValueEditorException e)
			{
				// this snap-in cannot edit the value: the next one is asked
			}
		}
		return null;
	}
}
