package com.novell.admin.snapins.soe;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.awt.Component;

/**
 * The object being edited: its details (NSObject) from the namespace, the schema's classes and
 * the rights the logged-in identity has on its attributes, which decide whether the editor may
 * add, change or delete attributes and values.
 */
final class SoeObject
{
	private Shell shell;
	private Component owner;
	private NSObject object;
	private PropertyBook book;
	private PageSnapin page;
	private Rights rights;
	private boolean fullVersion;
	private SoeTree tree;

	/**
	 * book and page are null outside a property book; rights null: the effective rights of the
	 * authenticated identity on [All Attributes Rights] are read from the namespace.
	 */
	SoeObject(Shell shell, Component owner, NSObject object, PropertyBook book, PageSnapin page, Rights rights,
		boolean fullVersion)
	{
		this.shell = shell;
		this.owner = owner;
		this.object = object;
		this.book = book;
		this.page = page;
		this.fullVersion = fullVersion;
		if (rights == null)
		{
			try
			{
				ObjectEntry oe = getOE(), identity = null;
				if (getNamespace() instanceof AuthenticationNamespace)
					identity = ((AuthenticationNamespace)getNamespace()).getAuthenticatedIdentity(oe);
				rights = getNamespace().getPropertyEffectiveRights(oe, identity,
					new String[] { "[All Attributes Rights]" })[0];
			}
			catch (SPIException e)
			{
				// no rights known: the object is shown read only
			}
		}
		this.rights = rights;
	}

	NSObject getNSObject()
	{
		return object;
	}

	ObjectEntry getOE()
	{
		return object.getObjectEntry();
	}

	AdminNamespace getNamespace()
	{
		return (AdminNamespace)getOE().getObjectType().getNamespace();
	}

	Shell getShell()
	{
		return shell;
	}

	String getClassName()
	{
		return getOE().getObjectType().getName();
	}

	boolean isFullVersion()
	{
		return fullVersion;
	}

	/** Changing, adding and deleting attributes and values all take the Write right. */
	boolean hasWriteRights()
	{
		return rights != null && rights.hasWriteRights();
	}

	boolean hasAddRights()
	{
		return hasWriteRights();
	}

	boolean hasDeleteRights()
	{
		return hasWriteRights();
	}

	boolean isAttributeMandatory(String name)
	{
		return object.isAttributeMandatory(name);
	}

	boolean isNamedBy(String name)
	{
		return object.isNamedBy(name);
	}

	/** The classes of the schema, or none if it cannot be read. */
	ClassDefinition[] getAllClassDefinitions()
	{
		try
		{
			return getNamespace().getSchemaDefinition(getOE()).getClassDefinitions();
		}
		catch (SPIException e)
		{
			new NMsgBox(owner, Res.getString("ERROR"), Res.getString("CANT_READ_SCHEMA"), 3).setVisible(true);
			return new ClassDefinition[0];
		}
	}

	ClassDefinition[] getClassDefs()
	{
		return object.getClassDefinitions();
	}

	boolean addClassDef(ClassDefinition classDef, ObjectAttribute[] attrs)
	{
		try
		{
			return object.addAuxiliaryClassDefinition(classDef, attrs);
		}
		catch (NamespaceException e)
		{
			return false;
		}
	}

	boolean deleteClassDef(ClassDefinition classDef)
	{
		try
		{
			return object.deleteAuxiliaryClassDefinition(classDef);
		}
		catch (NamespaceException e)
		{
			return false;
		}
	}

	/** The optional attributes the object has no value for, the ones a user may add. */
	Array getEmptyAttributeArray()
	{
		Array a = new Array();
		String[] names = object.getUnvaluedAttributes();
		for (int i = 0; i < names.length; i++)
			a.add(names[i]);
		return a;
	}

	boolean isDirty()
	{
		return object.getAddedAttributes().length + object.getModifiedAttributes().length
			+ object.getDeletedAttributes().length > 0;
	}

	/** Writes the changes to the namespace (the editor's own window; a property book saves itself). */
	void update()
	{
		try
		{
			getNamespace().update(object);
		}
		catch (SPIException e)
		{
			new NMsgBox(owner, Res.getString("UPDATE_FAILED"), e.getLocalizedMessage(), 3).setVisible(true);
		}
		catch (SnapinVetoException e)
		{
			new NMsgBox(owner, Res.getString("UPDATE_FAILED"), e.getMessage(), 3).setVisible(true);
		}
	}

	void setTree(SoeTree tree)
	{
		this.tree = tree;
	}

	PropertyBook getBook()
	{
		return book;
	}

	void setBookDirty(boolean dirty)
	{
		if (book != null)
			book.setModified(dirty, page);
	}
}
