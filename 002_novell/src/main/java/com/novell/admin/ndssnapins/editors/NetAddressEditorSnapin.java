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
 * NetAddressEditorSnapin
 * Snapin which assigns editor to extend the functionality of the specific attribute editor.
 *
 */

public class NetAddressEditorSnapin implements EditorSnapin, Registration {

	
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
			final String CLASS_NAME = "com.novell.admin.ndscommon.editors.NetAddressEditor";
			
            // Offered only for a ValueList with net-address syntax. The attribute name must be
            // exactly "Network Address" or "Network Address Restriction", compared
            // case-sensitively. The entry must also be in the NDS namespace. A null or
            // non-ValueList component fails the first check and returns null without reading
            // definition or parentEntry.
            if ( component instanceof ValueList && 
            		NDSSyntax.SYN_NET_ADDRESS.getName().equals( component.getSyntax().getName() ) && 
            		( definition.getName().equals("Network Address") || 
            		  definition.getName().equals("Network Address Restriction")) &&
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
			// Only ValueEditorException is caught and replaced with a new one. Other exceptions
			// from the checks propagate as thrown.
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

		// Registers a single item in global scope "EDITOR_SNAPIN", keyed by this class's name.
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
        // Kept for getEditor, which passes a null shell to the factory if called before this.
        this.shell = info.getShell();
        return true;
    }

    public void shutdownSnapin()
    {
    }
}
