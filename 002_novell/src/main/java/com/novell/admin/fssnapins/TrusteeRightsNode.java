/*
 * List node for one trustee. It holds the trustee's file system rights and its value component,
 * and shows an icon chosen by the object's type. setDirty only sets a flag.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ndssnapins.rights.PropertyRightsList;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.widgets.NListNode;

import java.awt.Image;

import javax.swing.ImageIcon;

public class TrusteeRightsNode extends NListNode
{
	private FileSystemRights rights;
	private ImageIcon objIcon;
  	private ValueComponent valueComponent;
  	private PropertyRightsList ownerList;
	private boolean dirty = false;
	private boolean bRead = false;

	public TrusteeRightsNode( String objName, String objType,
					   FileSystemRights rights, ValueComponent vc )
	{
		// The base constructor has to be called first, so it gets an empty icon here, which is
		// replaced further down once the type image has been loaded.
		super( objName, new ImageIcon(), 2 );
		this.rights = rights;
	  	valueComponent = vc;

		// The image is looked up by the type name plus ".gif", so type "User" loads "User.gif".
		Image objImage = uicommon.getCachedImage( objType+".gif" );
		objIcon = new ImageIcon(objImage);
		setIcon(objIcon);
	}

	public FileSystemRights getRights()
	{
		return rights;
	}

	public void setDirty()
	{
		dirty = true;
	}

	public ValueComponent getValueComponent()
	{
		return valueComponent;
	}
}
