package com.novell.admin.snapins.editors;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.editors.ValueEditorException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;

/**
 * Editor snapin for StringValue attribute values, registered in the global "EDITOR_SNAPIN" scope.
 */
public class StringValueEditorSnapin
	implements	EditorSnapin, Registration
{
	/**
	 * Null until initSnapin; getEditor forwards it to editorFactory.
	 */
	private Shell		shell	=	null;

	public StringValueEditorSnapin() {}

	/**
	 * Returns an editor only for a StringValue and null for any other type. The editor class is
	 * named by a string.
	 */
	public ValueEditor getEditor(ValueComponent value, AttributeDefinition def, ObjectEntry objectEntry)
		throws ValueEditorException
	{
		String cls = "com.novell.admin.common.editors.StringValueEditor";

		try
		{
			// create an instance of the actual
			// editor class
			if (value instanceof StringValue)
				return(ValueEditor.editorFactory(def,value,cls, objectEntry, shell) );	

			// if this snapin does not handle this type
			// return null here, NOT throw an exception
			return(null);
		}
		catch (ValueEditorException vee)
		{
			// A new exception replaces the caught one, so its message and cause are lost.
			throw new ValueEditorException();
		}
	}

	/**
	*	Returns the RegistrationItems for the snapin, registering it
	*	in the global "EDITOR_SNAPIN" scope.
	*/
	public RegistrationItem[] getRegistration()
	{
		// Declare your Registration Items here...
		GlobalScope		gScope = new GlobalScope( "EDITOR_SNAPIN" );

		return (new RegistrationItem[]
			{ new RegistrationItem( gScope, this.getClass().getName()) });
	}

	/** Returns the simple name of the snapin. */
	public String getSnapinName()
	{
		// A fixed name; the description stays empty.
		return "StringValueEditorSnapin";
	}

	/** Returns the description of the snapin. */
	public String getSnapinDescription()
	{
		return "";
	}

	/** Shutdown the snapin. */
	public void shutdownSnapin()
	{
		//  No action necessary.
	}

	/**
	*	Initialize the snapin.
	*
	*	@param	snapinInfo		The info object that provides access to the shell,
	*							snapin registry and parent.
	*	@return	true			- the snapin initialized successfully
	*/
	public boolean initSnapin(InitSnapinInfo snapinInfo)
	{
		// Keeps the shell for later getEditor calls; always reports success.
		shell = snapinInfo.getShell();
		return true;
	}
}
