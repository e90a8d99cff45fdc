package com.novell.application.console.shell;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.MultiSelectNamespaceBaseTypeScope;
import com.novell.application.console.snapin.scope.MultiSelectNamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceContainerTypesScope;
import com.novell.application.console.snapin.scope.NamespaceLeafTypesScope;
import com.novell.application.console.snapin.scope.NamespaceMultiSelectPopupMenuScope;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTreeObjectsScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.application.console.snapin.scope.Scope;
import com.objectspace.jgl.Array;

/**
 * The scopes the registry is asked for when snapins of a type are wanted for objects, most
 * specific first, so that snapins come back in that order: the object's type in its namespace,
 * its kind (container or leaf) in its namespace, the tree objects of its namespace (views only),
 * its namespace, then global. Several objects use the multi-select scopes of their namespace
 * (when all share one) instead of the first four.
 */
public class SnapinScopes
{
	public static Scope[] mapObjectEntry(ObjectEntry oe)
	{
		return forEntry(Shell.SNAPIN_MAP_OBJECTENTRY, oe);
	}

	public static Scope[] page(ObjectEntry oe)
	{
		return forEntry(Shell.SNAPIN_PAGE, oe);
	}

	public static Scope[] view(ObjectEntry oe)
	{
		return forEntry(Shell.SNAPIN_VIEW, oe);
	}

	public static Scope[] forEntry(Object type, ObjectEntry oe)
	{
		Array scopes = new Array();
		if (oe != null)
		{
			String ns = oe.getNamespaceUniqueID();
			scopes.add(new NamespaceTypeScope(type, ns, oe.getObjectType().getName()));
			// Pages of the super classes (up to "Top") join the pages of the class.
			if (type.equals(Shell.SNAPIN_PAGE))
			{
				Array supers = new Array();
				supers.add(oe.getObjectType());
				for (int i = 0; i < supers.size(); i++)
				{
					ObjectType[] parents = ((ObjectType) supers.at(i)).getParentTypes();
					for (int j = 0; parents != null && j < parents.length; j++)
					{
						if (!supers.contains(parents[j]))
						{
							supers.add(parents[j]);
							scopes.add(new NamespaceTypeScope(type, ns, parents[j].getName()));
						}
					}
				}
			}
			if (!type.equals(Shell.SNAPIN_MAP_OBJECTENTRY) && !type.equals(Shell.SNAPIN_DISPLAYNAME)
				&& !type.equals(Shell.SNAPIN_DISPLAYICON))
			{
				if (oe.getObjectType().isContainer())
					scopes.add(new NamespaceContainerTypesScope(type, ns));
				else
					scopes.add(new NamespaceLeafTypesScope(type, ns));
			}
			if (type.equals(Shell.SNAPIN_VIEW))
				scopes.add(new NamespaceTreeObjectsScope(type, ns));
			scopes.add(new NamespaceScope(type, ns));
		}
		scopes.add(new GlobalScope(type));
		return (Scope[]) Utilities.jglArrayToArray(scopes, Scope.class);
	}

	/** Scopes for a selection: one object as forEntry, several by their common namespace. */
	public static Scope[] forSelection(Object type, ObjectEntryCollection oec)
	{
		if (oec == null || oec.hasNoElements())
			return new Scope[] { new GlobalScope(type) };
		if (oec.hasSingleElement())
			return forEntry(type, oec.getFirstElement());
		Array scopes = new Array();
		ObjectEntry first = oec.getFirstElement();
		String ns = first.getNamespaceUniqueID();
		String typeName = first.getObjectType().getName();
		boolean sameNamespace = true;
		boolean sameType = true;
		for (ObjectEntryEnumeration e = oec.elements(); e.hasMoreElements();)
		{
			ObjectEntry oe = e.next();
			sameNamespace &= oe.getNamespaceUniqueID().equals(ns);
			sameType &= oe.getObjectType().getName().equals(typeName);
		}
		if (sameNamespace)
		{
			if (sameType)
				scopes.add(new MultiSelectNamespaceBaseTypeScope(type, ns, typeName));
			if (type.equals(Shell.SNAPIN_POPUP_MENU))
				scopes.add(new NamespaceMultiSelectPopupMenuScope(ns));
			scopes.add(new MultiSelectNamespaceScope(type, ns));
		}
		scopes.add(new GlobalScope(type));
		return (Scope[]) Utilities.jglArrayToArray(scopes, Scope.class);
	}

	/** The global scope, then the selection's own: the shell's menus and tool bar come first. */
	public static Scope[] globalFirst(Object type, ObjectEntryCollection oec)
	{
		Scope[] scopes = forSelection(type, oec);
		Scope[] ordered = new Scope[scopes.length];
		ordered[0] = scopes[scopes.length - 1];
		System.arraycopy(scopes, 0, ordered, 1, scopes.length - 1);
		return ordered;
	}
}
