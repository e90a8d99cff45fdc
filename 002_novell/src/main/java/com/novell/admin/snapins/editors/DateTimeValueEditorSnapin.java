package com.novell.admin.snapins.editors;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.editors.ValueEditorException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.DateValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;

/**
 * This snapin creates the editor for date attribute values.
 */
public class DateTimeValueEditorSnapin implements EditorSnapin, Registration {
    /**
     * Null until initSnapin stores the shell; getEditor hands it to editorFactory as is.
     */
    private Shell		shell			= null;

    public DateTimeValueEditorSnapin() {}

    public ValueEditor getEditor(ValueComponent value,
				 AttributeDefinition def,
				 ObjectEntry objectEntry)
	throws ValueEditorException
    {
	// The editor class is named by a string, so the compiler does not check it.
	String cls = "com.novell.admin.common.editors.DateTimeValueEditor";

	try
	{
	    // create an instance of the actual editor class
	    if (value instanceof DateValue)
	    {
		// Only a DateValue gets an editor; any other value type yields null.
		return(ValueEditor.editorFactory(def, value, cls, objectEntry, shell));
	    }

	    // if this snapin does not handle this type
	    // return null here, NOT throw an exception
	    return(null);
	}
	catch (ValueEditorException vee)
	{
	    // The caught exception is replaced by a new one, which drops its message and cause.
	    throw new ValueEditorException();
	}
    }

    /**
     * Returns the RegistrationItems for the snapin, registering it
     * in the global "EDITOR_SNAPIN" scope.
     */
    public RegistrationItem[] getRegistration()
    {
	// Declare your Registration Items here...
	GlobalScope		gScope = new GlobalScope( "EDITOR_SNAPIN" );

	// Uses the runtime class name, so a subclass registers itself.
	return(new RegistrationItem[] { new RegistrationItem( gScope, this.getClass().getName() ) });
    }

    /**
     * Returns the simple name of the snapin.
     */
    public String getSnapinName()
    {
	return "";
    }

    /**
     * Returns the description of the snapin.
     */
    public String getSnapinDescription()
    {
	return "";
    }

    /**
     * Shutdown the snapin.
     */
    public void shutdownSnapin()
    {
	//  No action necessary.
    }

    /**
     * Initialize the snapin.
     *
     * @param snapinInfo The info object that provides access to the shell, snapin registry and parent.
     * @return true - the snapin initialized successfully
     */
    public boolean initSnapin(InitSnapinInfo snapinInfo)
    {
	// Stores the shell and always reports success.
	shell = snapinInfo.getShell();
	return true;
    }

}
