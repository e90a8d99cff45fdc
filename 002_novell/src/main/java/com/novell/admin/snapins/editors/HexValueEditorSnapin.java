/*
 * Supplies the value editor for hex attribute values. It registers itself in the global
 * "EDITOR_SNAPIN" scope and keeps the shell handed to initSnapin. getEditor builds a
 * HexValueEditor through ValueEditor.editorFactory only when the value is a HexValue, and returns
 * null for any other type. initSnapin must run before getEditor, or the factory is given the
 * initial null shell.
 */
package com.novell.admin.snapins.editors;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.editors.ValueEditorException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;

public class HexValueEditorSnapin implements EditorSnapin, Registration {
    private Shell		shell			= null;

    public HexValueEditorSnapin() {}

    public ValueEditor getEditor(ValueComponent value,
				 AttributeDefinition def,
				 ObjectEntry objectEntry)
	throws ValueEditorException
    {
	String cls = "com.novell.admin.common.editors.HexValueEditor";

	try
	{
	    // create an instance of the actual editor class
	    if (value instanceof HexValue)
		return(ValueEditor.editorFactory(def,value,cls, objectEntry, shell));

	    // if this snapin does not handle this type
	    // return null here, NOT throw an exception
	    return(null);
	}
	catch (ValueEditorException vee)
	{
	    // A new exception is thrown in place of the caught one, so callers see neither its message
	    // nor its cause.
	    throw new ValueEditorException();
	}
    }

    public RegistrationItem[] getRegistration()
    {
	// Declare your Registration Items here...
	GlobalScope		gScope = new GlobalScope( "EDITOR_SNAPIN" );

	// Registers under the runtime class name, so a subclass registers its own name.
	return(new RegistrationItem[] { new RegistrationItem( gScope, this.getClass().getName() ) });
    }

    public String getSnapinName()
    {
	return "";
    }

    public String getSnapinDescription()
    {
	return "";
    }

    public void shutdownSnapin()
    {
	//  No action necessary.
    }

    public boolean initSnapin(InitSnapinInfo snapinInfo)
    {
	shell = snapinInfo.getShell();
	return true;
    }
}
