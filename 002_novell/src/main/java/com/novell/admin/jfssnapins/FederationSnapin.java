package com.novell.admin.jfssnapins;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MapObjectEntrySnapin;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;

import java.io.File;

/**
 * Maps an ObjectEntry to the corresponding entry of the Java file system namespace.
 */
public class FederationSnapin implements MapObjectEntrySnapin{

	private Shell shell;
	
	// Snapin method.
	public String getSnapinDescription(){
		return Res.getString("EXTEND_DESC");
	}

	// Snapin method.
	public String getSnapinName(){
		return Res.getString("EXTEND_NAME");
	}

	// Snapin method.
	public boolean initSnapin(InitSnapinInfo initSnapinInfo){
		shell = initSnapinInfo.getShell();
		return true;
	}

	// Snapin method
	public void shutdownSnapin(){ }

	/**
	 * Maps an ObjectEntry to the file system entry with the same name.
	 */
	public ObjectEntry mapObjectEntry(ObjectEntry input){
		
		// looks up the namespace snapin by its id
		NamespaceSnapin pubViewSnapin = shell.getNamespaceSnapin("com.novell.javaFileSystem");
		// Without the file system namespace snapin there is nothing to map to.
		if (pubViewSnapin == null){
			return null;
		}
		
		ObjectEntry output = null;
		try{
			// The lookup key is the entry name plus the platform separator, so "docs" becomes
			// "docs/" on Unix and "docs\" on Windows.
			output = pubViewSnapin.getObjectEntry(input.getName() + File.separator);
		}
		catch (SnapinException se){
			// A failed lookup returns null, the same result as a missing namespace snapin.
			return null;
		}
		return output;
	}
}
