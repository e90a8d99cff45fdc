package com.novell.admin.ndssnapins.editors;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.editors.ValueEditorException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.snapins.editors.EditorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;

/**
 * DistinguishedNameEditorSnapin
 * Snapin which assigns editor to extend the functionality of the specific attribute editor.
 *
 */


public class DistinguishedNameEditorSnapin implements EditorSnapin, Registration {

	
    private Shell shell;

	/**
	 * This method will call factory to process and create the editor
	 * data to be returned to the AttrEditor.
	 *
	 * @param component
	 * @param definition
	 * @param parentEntry
	 * @return ValueEditor
	 * @throws ValueEditorException
	 */
	public ValueEditor getEditor(ValueComponent component, AttributeDefinition definition, ObjectEntry parentEntry )
		throws ValueEditorException
	{
		try
		{
			final String CLASS_NAME = "com.novell.admin.ndscommon.editors.DistinguishedNameEditor";
			
            // The checks run in order and stop at the first false one. A null or non-StringValue
            // component returns null before syntax or parentEntry is touched. The namespace check
            // must match NDSNamespace.name.
            if ( component instanceof StringValue && 
            		NDSSyntax.SYN_DIST_NAME.getName().equals( component.getSyntax().getName() ) && 
			     parentEntry.getObjectType().getNamespace().getUniqueID().equals( NDSNamespace.name) )
            {
            	return ValueEditor.editorFactory( definition, component, CLASS_NAME, parentEntry, shell);
            }
            else
            {
                // null means this snapin offers no editor for this value.
                return null;
            }
		}
		catch ( ValueEditorException e)
		{
			// A factory failure surfaces as a new ValueEditorException. Other exception types,
			// such as a NullPointerException from the checks, pass through unchanged.
			throw new ValueEditorException();
		}
	}

	/**
	 * This method will register the extended editor Snapin with the framework.
	 * The GLOBAL_SCOPE tells the framework to provide the editors at the global level.
	 */
	public RegistrationItem[] getRegistration()
	{
		RegistrationItem[]	item;

		// One item in global scope "EDITOR_SNAPIN", keyed by this class's name.
		com.novell.application.console.snapin.scope.Scope scope = new GlobalScope( "EDITOR_SNAPIN" );
        item = new RegistrationItem[ 1 ];
        item[ 0 ] = new RegistrationItem( scope, this.getClass().getName() );
                return item;
	}

	public String getSnapinName()
	{
		return "";
	}

	public String getSnapinDescription()
	{
		return "";

	}

    public boolean initSnapin( InitSnapinInfo info )
    {
        // getEditor hands this shell to the factory, so it is null until initSnapin has run.
        this.shell = info.getShell();
        return true;
    }

    public void shutdownSnapin()
    {
    }
}
