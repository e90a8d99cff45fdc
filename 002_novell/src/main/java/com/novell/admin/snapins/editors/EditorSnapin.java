package com.novell.admin.snapins.editors;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.editors.ValueEditorException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;

/**
 * A value editor snapin (global scope "EDITOR_SNAPIN"): returns an editor for the values it
 * handles and null for the others.
 */
public interface EditorSnapin extends Snapin
{
    public ValueEditor getEditor(ValueComponent value, AttributeDefinition def, ObjectEntry objectEntry)
        throws ValueEditorException;
}
