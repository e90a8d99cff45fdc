/*
 * Shared static lookup for attribute value editors. The first call to registerSnapins asks the
 * shell for the snapins in the EDITOR_SNAPIN global scope, initialises each one with a single
 * InitSnapinInfo and stores them. getEditor then asks the stored snapins, in registration order,
 * for an editor.
 */
package com.novell.admin.snapins.creator;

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

final class EditorRegistry
{
	private static Array editorSnapins = new Array();
	private static boolean loaded = false;

	static void registerSnapins(Shell shell)
	{
		// Later calls return at once, because loaded is set only after the loop has stored every
		// snapin.
		if (loaded)
			return;

		InitSnapinInfo editorInfo = new InitSnapinInfo(shell, "EDITOR_SNAPIN");
		Vector editorSnapinVector = shell.getSnapins(new GlobalScope("EDITOR_SNAPIN"));
		int i = 0;
		for (i = 0; i < editorSnapinVector.size(); ++i)
		{
			EditorSnapin editorSnapin = (EditorSnapin)editorSnapinVector.elementAt(i);
			editorSnapin.initSnapin(editorInfo);
			editorSnapins.add(editorSnapin);
		}

		loaded = true;
	}

	static ValueEditor getEditor(ValueComponent vc, AttributeDefinition attrDef, ObjectEntry containerOE)
	{
		ValueEditor result = null;

		EditorSnapin es = null;

		int i = 0;
		for (i = 0; i < editorSnapins.size(); ++i)
		{
			es = (EditorSnapin)editorSnapins.at(i);
			// If a snapin returns null or throws ValueEditorException, the search moves on to the
			// next snapin. The first non-null editor wins.
			try
			{
				result = es.getEditor(vc, attrDef, containerOE);
				if (result != null)
					break;
			}
			catch (ValueEditorException q)
			{
			}
		}

		// The result is null when no snapins are registered or when none of them supplied an
		// editor.
		return result;
	}
}
