package com.novell.admin.snapins.creator;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.objectspace.jgl.Array;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Helpers of the creator snapins: the entry to create under (the selection, or the admin namespace
 * entry it maps to), its add rights, and the attribute and mnemonic bookkeeping of the dialog.
 */
final class Util
{
	/** The view selection when there is one, else the tree selection. */
	static ObjectEntry getSelectedOE(Shell shell)
	{
		ObjectEntryCollection views = shell.getViewSelections();
		if (views != null && !views.hasNoElements())
			return views.getFirstElement();
		return shell.getTreeSelection();
	}

	/** The entry itself when it is in an admin namespace, else the first admin entry it maps to. */
	private static ObjectEntry getAdminOE(Shell shell, ObjectEntry oe)
	{
		if (oe == null)
			return null;
		if (oe.getObjectType().getNamespace() instanceof AdminNamespace)
			return oe;
		try
		{
			ObjectEntry[] mapped = shell.mapObjectEntry(oe);
			for (int i = 0; mapped != null && i < mapped.length; i++)
				if (mapped[i].getObjectType().getNamespace() instanceof AdminNamespace)
					return mapped[i];
		}
		catch (SnapinException e)
		{
		}
		return null;
	}

	static boolean isMappedContainer(Shell shell, ObjectEntry oe)
	{
		ObjectEntry admin = getAdminOE(shell, oe);
		return admin != null && admin.getObjectType().isContainer();
	}

	/** Whether the logged-in identity may add objects under the (mapped) entry. */
	static boolean getMappedAddRights(Shell shell, ObjectEntry oe)
	{
		ObjectEntry admin = getAdminOE(shell, oe);
		if (admin == null)
			return false;
		AdminNamespace ns = (AdminNamespace)admin.getObjectType().getNamespace();
		try
		{
			ObjectEntry identity = null;
			if (ns instanceof AuthenticationNamespace)
				identity = ((AuthenticationNamespace)ns).getAuthenticatedIdentity(admin);
			Rights rights = ns.getObjectEffectiveRights(admin, identity);
			return rights != null && rights.hasAddRights();
		}
		catch (SPIException e)
		{
			return false;
		}
	}

	static String getFormattedString(String key, String arg)
	{
		return MessageFormat.format(Res.getString(key), new Object[] { arg });
	}

	static Array VectorToArray(Vector v)
	{
		Array a = new Array();
		for (int i = 0; i < v.size(); i++)
			a.add(v.elementAt(i));
		return a;
	}

	/**
	 * The first letter or digit of the label that no other control uses yet; it is then taken.
	 * Null when every one is taken.
	 */
	static Character getMnemonic(Array mnemonics, String label)
	{
		for (int i = 0; i < label.length(); i++)
		{
			char c = Character.toUpperCase(label.charAt(i));
			if (Character.isLetterOrDigit(c) && !mnemonics.contains(new Character(c))
					&& !mnemonics.contains(new Character(Character.toLowerCase(c))))
			{
				mnemonics.add(new Character(c));
				return new Character(c);
			}
		}
		return null;
	}

	/** The panels in the order the snapins registered them. */
	static Array sortSnapinsByPriority(Array snapins, ClassDefinition classDef)
	{
		Array sorted = new Array();
		for (int i = 0; i < snapins.size(); i++)
			sorted.add(snapins.at(i));
		return sorted;
	}

	/** The definitions of the attributes that the generic creator snapins handle. */
	static AttributeDefinition[] getGenericAttrDefs(SchemaDefinition schemaDef, Array genericSnapins)
	{
		Vector defs = new Vector();
		for (int i = 0; i < genericSnapins.size(); i++)
		{
			String[] names = ((CreatorSnapin)genericSnapins.at(i)).getHandledAttributeNames();
			for (int j = 0; names != null && j < names.length; j++)
			{
				try
				{
					defs.addElement(schemaDef.getAttributeDefinition(names[j]));
				}
				catch (NamespaceException e)
				{
				}
			}
		}
		AttributeDefinition[] result = new AttributeDefinition[defs.size()];
		defs.copyInto(result);
		return result;
	}

	/** The mandatory attributes that neither a generic snapin nor a panel takes care of. */
	static AttributeDefinition[] getMissingAttrDefs(AttributeDefinition[] mandatory, AttributeDefinition[] generic,
			Array handledNames)
	{
		Vector missing = new Vector();
		outer:
		for (int i = 0; i < mandatory.length; i++)
		{
			String name = mandatory[i].getName();
			for (int j = 0; j < generic.length; j++)
				if (generic[j].getName().equalsIgnoreCase(name))
					continue outer;
			for (int j = 0; j < handledNames.size(); j++)
				if (((String)handledNames.at(j)).equalsIgnoreCase(name))
					continue outer;
			missing.addElement(mandatory[i]);
		}
		AttributeDefinition[] result = new AttributeDefinition[missing.size()];
		missing.copyInto(result);
		return result;
	}

	static void msg(String text)
	{
		System.out.println(text);
	}
}
