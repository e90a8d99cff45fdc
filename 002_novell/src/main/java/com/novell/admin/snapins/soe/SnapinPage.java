package com.novell.admin.snapins.soe;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.awt.Component;

/**
 * The "Other" page of every directory object's property book: the attributes of the object and
 * their values in a tree, each value edited by the value editor of its syntax. The changes go to
 * the book's details of the object and are written with the other pages' on OK.
 */
public class SnapinPage extends AdminPageSnapin
{
	/** The entries open in a property book with this page (the editor's own window refuses them). */
	static Array oes = new Array();

	private SoePanel panel;
	private ObjectEntry entry;

	public boolean initSnapin(InitSnapinInfo info)
	{
		if (!super.initSnapin(info))
			return false;
		tabName = Res.getString("EDIT_TAB");
		menuName = Res.getString("EDIT_MENU");
		snapin_name = Res.getString("SNAPIN_NAME");
		snapin_description = Res.getString("SNAPIN_DESC");
		entry = nsObj.getObjectEntry();
		for (int i = 0; i < SoeFrame.pairs.size(); i++)
		{
			if (((FramePair)SoeFrame.pairs.at(i)).entry.equals(entry))
			{
				new NMsgBox(propertyBook.getComponent(), Res.getString("ALREADY_EDITING"),
					Res.getString("ALREADY_EDITING_SOE"), 1).setVisible(true);
				return false;
			}
		}
		EditorRegistry.loadEditorSnapins(shell);
		panel = new SoePanel(false, false, null);
		panel.init(new SoeObject(shell, propertyBook.getComponent(), nsObj, propertyBook, this, null, false));
		oes.add(entry);
		return true;
	}

	public Component getPage()
	{
		return panel;
	}

	public void setActive(boolean active)
	{
	}

	/** The page is left only with a value that its editor accepts. */
	public boolean killActive()
	{
		return panel.canSave();
	}

	public boolean canSave()
	{
		return panel.canSave();
	}

	/** A value still open in its editor is stored before the object is written. */
	public boolean saveData()
	{
		return panel.saveObject();
	}

	public String[] getHandledAttributeNames()
	{
		return nsObj.getAttributes();
	}

	public void shutdownSnapin()
	{
		oes.remove(entry);
	}
}
