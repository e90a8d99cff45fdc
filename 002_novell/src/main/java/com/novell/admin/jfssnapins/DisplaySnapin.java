package com.novell.admin.jfssnapins;

import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;

import javax.swing.Icon;

/**
 * Display snapin that provides the icons for JFS objects.
 */
public final class DisplaySnapin implements DisplayIconSnapin{

	/** 
	 * getDisplayIcon method for DisplayIconSnapin.
	 *
	 * @param schemaName Not used.
	 * @param attributeName The name of the object type; the icon is loaded from "&lt;name&gt;.gif".
	 * @return The Icon to display.
	 */
	public Icon getDisplayIcon(String schemaName, String attributeName){

		// The icon file name is the type name plus ".gif", so type "File" loads "File.gif";
		// schemaName plays no part.
		return Res.getImageIcon(attributeName + ".gif");
	}
	
	public boolean doesIconChangePerEntry(ObjectType objectType){
		// Since icons only depend on the image name, not the actual ObjectEntry
		// this should always return false.
		return false;
	}

	public Icon getDisplayIcon(ObjectEntry obj) {
		// schemaName is ignored, so an empty string is passed. Every entry of one type gets the
		// same icon, which matches doesIconChangePerEntry returning false.
		return getDisplayIcon("", obj.getObjectType().getName());
	}

	public String getSnapinName() {
		return Res.getString("DISPLAY_NAME");
	}

	public String getSnapinDescription() {
		return Res.getString("DISPLAY_DESC"); 
	}

	public boolean initSnapin(InitSnapinInfo initSnapinInfo) {
		return true;
	}

	public void shutdownSnapin() {
	}

}
