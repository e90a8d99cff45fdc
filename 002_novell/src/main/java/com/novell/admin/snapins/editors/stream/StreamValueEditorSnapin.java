package com.novell.admin.snapins.editors.stream;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.editors.ValueEditorException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.StreamValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.snapins.editors.EditorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;

public class StreamValueEditorSnapin
	implements EditorSnapin, Registration
	{
	private Shell shell;

	
	/**
	 * Returns a stream value editor for stream values, or null for any other value.
	 */


	public ValueEditor getEditor(ValueComponent value,AttributeDefinition schemaAttr,ObjectEntry objectEntry )
	throws ValueEditorException
	{

		// This must stay the fully qualified name of StreamValueEditor, because editorFactory
		// locates the editor by this string.
		String editorClassName = "com.novell.admin.snapins.editors.stream.StreamValueEditor";

		try {	
				// Values of other types get null rather than an exception.
				if (value instanceof StreamValue) {
					return ValueEditor.editorFactory(schemaAttr, value, editorClassName, objectEntry, shell);
				} else {
					return null;
				}
		} catch (ValueEditorException e) {
			// The rethrown exception carries none of the caught exception's detail.
			throw new ValueEditorException ();
		}

	}


	public RegistrationItem[] getRegistration(){
		/**
		 * Registers this snapin in the global editor snapin scope.
		 */

		 GlobalScope globalscope = new GlobalScope("EDITOR_SNAPIN");
		 
		 // One registration item: this class, in the global EDITOR_SNAPIN scope.
		 RegistrationItem[] syntax = new RegistrationItem[1];

		 syntax[0] = new RegistrationItem(globalscope,this.getClass().getName());


		 return syntax;

	}
	public boolean initSnapin(InitSnapinInfo isi)
	{
	
		// Every editor receives this shell. Calling getEditor before initSnapin passes a null
		// shell.
		shell = isi.getShell();
		return true;

	}

	public void shutdownSnapin(){}

	public String getSnapinName()
	{
		return "";
	}

	
	public String getSnapinDescription(){
		return "";
	}	
}
