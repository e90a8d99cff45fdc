/*
 * Runnable that builds, for each object entry in CreatorInfo, the list of classes the user may
 * create under it, and hands those lists to the object choice dialog. An entry gives a ClassInfo
 * only if its namespace is an AdminNamespace, the user has add rights there, its schema and class
 * definitions can be read, and at least one effective class remains after filtering. The effective
 * classes are sorted, and an icon-labelled list node is built for each one in the same order.
 */
package com.novell.admin.snapins.creator;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.widgets.NListNode;
import com.objectspace.jgl.Array;
import com.objectspace.jgl.algorithms.Sorting;

import javax.swing.ImageIcon;

final class LoadObjects implements Runnable
{
	private CreatorInfo info;
	private ObjectChoiceDlg dlg;

	LoadObjects(CreatorInfo info, ObjectChoiceDlg dlg)
	{
		this.info = info;
		this.dlg = dlg;
	}

	public void run()
	{
		ObjectEntry[] oes = info.getAllOEs();
		Array classInfos = new Array();
		// When getAllOEs returns null, the dialog gets no class data and OK is not enabled.
		if (oes != null)
		{
			for (int i = 0; i < oes.length; ++i)
			{
				ClassInfo classInfo = getClassInfo(oes[i]);
				if (classInfo != null)
					classInfos.add(classInfo);
			}

			dlg.setClassInfo(classInfos);
			dlg.enableOK();
		}
	}

	private ClassInfo getClassInfo(ObjectEntry oe)
	{
		AdminNamespace ns = null;
		NamespaceSnapin nsSnapin = oe.getObjectType().getNamespace();
		// An entry from any other kind of namespace is skipped by returning null.
		if (!(nsSnapin instanceof AdminNamespace))
			return null;

		String namespaceID = nsSnapin.getUniqueID();

		ns = (AdminNamespace)nsSnapin;
		boolean hasAddRights = false;
		try
		{
			// An authenticating namespace checks rights for the identity authenticated on this
			// entry. Other namespaces pass null as the identity.
			if (ns instanceof AuthenticationNamespace)
			{
				hasAddRights = ns.getObjectEffectiveRights(oe,
						((AuthenticationNamespace)ns).getAuthenticatedIdentity(oe)).hasAddRights();
			}
			else
			{
				hasAddRights = ns.getObjectEffectiveRights(oe, null).hasAddRights();
			}
		}
		catch (SPIException spie)
		{
		}

		if (!hasAddRights)
			return null;

		SchemaDefinition sd = null;
		try
		{
			sd = ns.getSchemaDefinition(oe);
		}
		catch (SPIException spie)
		{
			return null;
		}

		ClassDefinition classDef = null;
		try
		{
			classDef = ns.getClassDefinition(oe, oe.getObjectType().getName());
		}
		catch (NamespaceException ne)
		{
			// A NamespaceException here is turned into an AdminError, which is thrown out of
			// getClassInfo and ends run.
			final int NAMESPACE_EXCEPTION = 1;
			throw new AdminError(NAMESPACE_EXCEPTION, getClass());
		}
		catch (SPIException spie)
		{
			return null;
		}

		Array effectiveClasses = CreatorEngine.getFilteredEffectiveClasses(classDef.getName(), namespaceID, null, sd);
		int size = effectiveClasses.size();
		// Sorting happens before the node loop, so list node i always matches effectiveClasses
		// element i.
		Sorting.sort(effectiveClasses, new CompareClassDefs());

		// prepare the vector of listnodes too
		java.util.Vector listnodes = new java.util.Vector(size);
		ImageIcon ii = null;
		String className = null;

		Shell shell = info.getShell();

		for (int i = 0; i < size; ++i)
		{
			className = ((com.novell.admin.ns.ClassDefinition)effectiveClasses.at(i)).getName();
			ii = (ImageIcon)shell.getDisplayIcon(namespaceID, className);
			listnodes.addElement(new NListNode(className, ii));
		}

		// An entry with no creatable classes yields no ClassInfo, even though the empty node
		// vector was already built.
		if (effectiveClasses.size() < 1)
			return null;

		return new ClassInfo(effectiveClasses, listnodes, oe, ((Snapin)ns).getSnapinName());
	}
}
