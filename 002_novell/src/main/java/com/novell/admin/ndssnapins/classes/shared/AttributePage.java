package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.events.MvedEvent;
import com.novell.application.console.widgets.events.MvedListener;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A property page whose fields edit the attributes named by getHandledAttributeNames(): it reads the
 * user's rights to them, marks the book modified when a field is typed in or a list changes, and on
 * shutdown stops listening to the attributes it holds in attribs.
 */
public abstract class AttributePage extends AdminPage implements MvedListener, KeyListener
{
	/** The user's rights, indexed like getHandledAttributeNames(); null until they are read. */
	protected Rights[] rights;
	protected NDSObjectAttribute[] attribs;

	protected AttributePage(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject nsObj, int attributes)
	{
		super(info, pageSnapin, nsObj);
		attribs = new NDSObjectAttribute[attributes];
		setLayout(new BorderLayout());
	}

	protected void checkRights() throws SPIException
	{
		ObjectEntry entry = nsObj.getObjectEntry();
		NDSNamespace ns = (NDSNamespace)entry.getObjectType().getNamespace();
		ObjectEntry currentUser = ((AuthenticationNamespace)ns).getAuthenticatedIdentity(entry);
		rights = ((AdminNamespace)ns).getPropertyEffectiveRights(entry, currentUser, getHandledAttributeNames());
	}

	protected boolean canModify(int i)
	{
		return rights == null || ((NDSPropertyRights)rights[i]).canModify();
	}

	public void shutdownSnapin()
	{
		for (int i = 0; i < attribs.length; i++)
			if (attribs[i] != null)
				attribs[i].removePropertyChangeListener(this);
		super.shutdownSnapin();
	}

	public void mvedChanged(MvedEvent e)
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void keyPressed(KeyEvent e)
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}
}
