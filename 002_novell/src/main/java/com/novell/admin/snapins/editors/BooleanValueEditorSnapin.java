package com.novell.admin.snapins.editors;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.editors.ValueEditorException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;

/**
 * The BooleanValueEditorSnapin implements
 * the {@link com.novell.admin.snapins.editors.EditorSnapin} editor
 * snapin and provides a <CODE>ValueEditor</CODE> for boolean
 * attribute values.
 *
 * @see EditorSnapin
 */
public class BooleanValueEditorSnapin implements EditorSnapin, Registration {
    /**
     * Null until initSnapin runs; getEditor passes whatever is here to editorFactory.
     */
    private Shell		shell			= null;

    public BooleanValueEditorSnapin()
    {}

    //====================================================================
    //								EditorSnapin Methods
    //====================================================================
    public ValueEditor getEditor(ValueComponent value,
				 AttributeDefinition def,
				 ObjectEntry oe)
	throws ValueEditorException
    {
	// Only a BooleanValue gets an editor. The editor class is named by a string, so the compiler
	// does not check that it exists.
	try
	{
	    // get our editor classname
		String cls             = "com.novell.admin.common.editors.BooleanValueEditor";

	    // create an instance of the actual editor class
	    if (value instanceof BooleanValue)
		return(ValueEditor.editorFactory(def,value,cls, oe, shell));

	    // if this snapin does not handle this type
	    // return null here, NOT throw an exception
	    return(null);
	}
	catch (ValueEditorException vee)
	{
	    // A new exception is thrown in place of the caught one, so its message and cause are not
	    // passed on to the caller.
	    throw new ValueEditorException();
	}
    }

    //====================================================================
    //								Snapin Methods
    //====================================================================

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
     * Returns the RegistrationItems for the snapin, registering it
     * in the global "EDITOR_SNAPIN" scope.
     */
    public RegistrationItem[] getRegistration()
    {
	// Declare your Registration Items here...
	GlobalScope		gScope = new GlobalScope( "EDITOR_SNAPIN" );

	// Registers under the runtime class name, so a subclass registers under its own name rather
	// than this one.
	return(new RegistrationItem[] { new RegistrationItem( gScope, this.getClass().getName() ) } );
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
     * @param snapinInfo The info object that provides access to the shell,
     * snapin registry and parent.
     * @return true - the snapin initialized successfully
     */
    public boolean initSnapin(InitSnapinInfo snapinInfo)
    {
	// Keeps the shell for later getEditor calls; initialization always reports success.
	shell = snapinInfo.getShell();
	return true;
    }
}
