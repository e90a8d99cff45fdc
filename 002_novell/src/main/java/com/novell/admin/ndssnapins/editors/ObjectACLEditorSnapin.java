package com.novell.admin.ndssnapins.editors;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.editors.ValueEditorException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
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
 * ObjectACLEditorSnapin
 * Snapin which assigns editor to extend the functionality of the specific attribute editor.
 *
 */


public class ObjectACLEditorSnapin implements EditorSnapin, Registration {

	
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
			final String CLASS_NAME = "com.novell.admin.ndscommon.editors.ObjectACLEditor";
			
            // Offered only for a ValueList with object-ACL syntax, the attribute named exactly
            // "ACL" (case-sensitive), on an NDS-namespace entry. The checks stop at the first
            // false one. A null or non-ValueList component returns null before definition or
            // parentEntry is read.
            if ( component instanceof ValueList && 
            		NDSSyntax.SYN_OBJECT_ACL.getName().equals( component.getSyntax().getName() ) && 
            		definition.getName().equals("ACL") &&
			     parentEntry.getObjectType().getNamespace().getUniqueID().equals( NDSNamespace.name) )
            { 
                return ValueEditor.editorFactory( definition, component, CLASS_NAME, parentEntry, shell);
            }
            else
            {
                return null;
            }
		}
		catch ( ValueEditorException e) 
		{
			// A factory failure is rethrown as a new ValueEditorException. Exceptions of other
			// types are not caught here.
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

		// One registration item in global scope "EDITOR_SNAPIN", named by this class.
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
        // Stored for getEditor, so editors created before this call get a null shell.
        this.shell = info.getShell();
        return true;
    }

    public void shutdownSnapin()
    {
    }
}
