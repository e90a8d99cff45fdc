/*
 * Wraps one NDS schema class definition, held as a NetClassInfo, as a JNDI directory context.
 * Reads rebuild the attribute set from the class info on every call, and c_getAttributes can
 * narrow it to requested IDs. Writes go through schema_modifyAttributes, which accepts only
 * additions to "Object Optional Attributes" and sends each one to the service's modifyClassDef
 * under the class name. getInstance asks the shared factory for a context built from the same
 * class info.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsClassDefinition;
import com.novell.service.nds.NdsClassDefinitionInfo;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.SchemaClass;
import com.novell.service.session.net.NetBuffer;
import com.novell.service.session.net.NetClassInfo;
import com.novell.utility.naming.directory.NAttributes;
import com.sun.jndi.toolkit.Continuation;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/************************************************************************
 *
 * NetClassDefinitionDirContext provides a JNDI DirContext object that
 * encapsulates an NDS class definition in an NDS schema. This class
 * handles all of the attribute processing.
 *
 * @see NetClassDefinitionsDirContext
 * @see SchemaClass
 ***********************************************************************/

public class NetClassDefinitionDirContext extends NetSchemaDefinitionDirContext implements NdsClassDefinition, SchemaClass {
	/**
	 * Source of every attribute value returned here and of the class name used when a modification
	 * is sent.
	 */
	private NetClassInfo classInfo;

	/*******************************************************************
	 * Constructor
	 *
	 * @param name class name
	 * @param classInfo class info object
	 * @param environment JNDI environment info
	 ******************************************************************/
	protected NetClassDefinitionDirContext(String name, NetClassInfo classInfo, NetEnvironment environment) throws NamingException {
		super(name, "Schema Class", environment);
		this.classInfo = classInfo;
	}

	/************************************************************************************************
	 * Retrieves all or a designated subset of attributes associated with this class definition.
	 **********************************************************************************************/
	protected Attributes c_getAttributes(Name name, String[] attrIDs, Continuation continuation) throws NamingException {
		// Only an empty relative name refers to this definition; any other name is reported
		// through the continuation as invalid.
		if (!name.isEmpty()) {
			continuation.setError(this, name);
			throw continuation.fillInException(new InvalidNameException());
		}

		Attributes result;
		// Unknown IDs are skipped silently: asking for "Flags" and "Foo" on a type 3 class returns
		// only Flags, and asking for neither gives an empty set.
		if (attrIDs != null) {
			Attributes all = getAttributes();
			Attribute ab;
			result = new NAttributes(true);
			for (int i = 0; i < attrIDs.length; i++) {
				if ((ab = all.get(attrIDs[i])) != null)
					result.put(ab);
			}
		} else {
			result = getAttributes();
		}

		return result;
	}

	/*******************************************************************
	 * For class definition, the only attribute that may be changed is
	 * the optional attribute list, and only by adding to it.
	 *******************************************************************/
	protected void schema_modifyAttributes(int modOp, Attributes attrs, Continuation continuation) throws NamingException {
		NamingEnumeration ne;
		Attribute           a = null;
		NamingException error = null;
		boolean  modException = false;

		// With no enumeration there is nothing to apply, so the method returns without touching
		// the continuation.
		if ((ne = attrs.getAll()) == null)
			return;

		switch (modOp) {
		case DirContext.ADD_ATTRIBUTE:
			while (ne.hasMoreElements()) {
				a = (Attribute)ne.next();
				// The first attribute with another ID stops the loop; it and every attribute not
				// yet read are later reported as unexecuted.
				if (!a.getID().equalsIgnoreCase("Object Optional Attributes")) {
					modException = true;
					break;
				}

				try {
					Enumeration e = a.getAll();
					// Each attribute gets its own buffer and its own modifyClassDef call, so
					// attributes sent before a later failure stay applied. A value that is not an
					// NdsDistinguishedName throws ClassCastException, which the catch turns into a
					// root cause.
					NetBuffer nb = new NetBuffer(getService(), 16, 4096);
					while (e.hasMoreElements()) {
						nb.putAttributeName(((NdsDistinguishedName)e.nextElement()).getDistinguishedName());
					}
					getService().modifyClassDef(classInfo.getName(), nb.getHandle());
				} catch (Exception e) {
					error = new NamingException();
					error.setRootCause(e);
					modException = true;
					break;
				}
			}
			break;

		// Replacing or removing attributes of a class definition is refused outright, with every
		// attribute listed as unexecuted.
		case DirContext.REPLACE_ATTRIBUTE:
		case DirContext.REMOVE_ATTRIBUTE:
			modException = true;
			break;

		// Any other operation code applies nothing and still ends in success.
		default:
			break;
		}

		if (modException) {
			AttributeModificationException ame = new AttributeModificationException();

			Vector unexecMods = new Vector();
			// After a break, a holds the attribute that failed, so it leads the list ahead of the
			// ones the enumeration has not yet returned.
			if(a!=null) {
				unexecMods.addElement(new ModificationItem(modOp, a));
			}
			while (ne.hasMoreElements()) {
				unexecMods.addElement(new ModificationItem(modOp, (Attribute)ne.next()));
			}

			// Copies the collected items into an array so they can be passed to
			// setUnexecutedModifications.
			int sz = unexecMods.size();
			ModificationItem[] mods=new ModificationItem[sz];
			for (int i = 0; i < sz; i++) {
				mods[i] = (ModificationItem)unexecMods.elementAt(i);
			}

			ame.setUnexecutedModifications(mods);
			// The error is reported against this context itself, hence the empty remaining name.
			continuation.setError(this, "");
			if (error != null) {
				// The original exception reaches the caller wrapped twice: inside a
				// NamingException, which is the root cause of the AttributeModificationException.
				ame.setRootCause(error);
			}

			throw continuation.fillInException(ame);
		}

		continuation.setSuccess();
	}

	/*******************************************************************
	 * Get an instance of this class.
	 *******************************************************************/
	protected Object getInstance() throws NamingException {
		// The factory receives this definition's distinguished name, the class info and the
		// environment.
		return NetSchemaDirContext.factory.getContextInstance(getDistinguishedName(), this.classInfo, environment);
	}

	/*******************************************************************
	 * Unsupported at this level.
	 *******************************************************************/
	protected Hashtable getAttrItems() throws NamingException {
		// Always throws, so any caller that relies on attribute items fails for class definitions.
		throw new NamingException();
	}

	/************************************************************************************************
	 * Get a set of attributes for this schema class definition and return it as an Attributes object.
	 ***********************************************************************************************/
	private Attributes getAttributes() throws NamingException {
		Attribute attr;
		Attributes attrs = new NAttributes(true);

		// class types 1, 2 and 4 carry the class lists; type 3 only flags and ASN.1 name
		switch (classInfo.getType()) {
		case 1:
		case 2:
		case 4:
			String names[];
			// Each list becomes an attribute only when the info returns a non-null array; an empty
			// array still yields an attribute with no values.
			if ((names = classInfo.getSuperClasses()) != null) {
				attr = new BasicAttribute("Object Super Classes");
				for (int i = 0; i < names.length; i++) {
					attr.add(new NdsDistinguishedName(names[i]));
				}
				attrs.put(attr);
			}

			if ((names = classInfo.getContainmentClasses()) != null) {
				attr = new BasicAttribute("Object Containment Classes");
				for (int i = 0; i < names.length; i++) {
					attr.add(new NdsDistinguishedName(names[i]));
				}
				attrs.put(attr);
			}

			if ((names = classInfo.getNamingAttributes()) != null) {
				attr = new BasicAttribute("Object Naming Attributes");
				for (int i = 0; i < names.length; i++) {
					attr.add(new NdsDistinguishedName(names[i]));
				}
				attrs.put(attr);
			}

			if ((names = classInfo.getMandatoryAttributes()) != null) {
				attr = new BasicAttribute("Object Mandatory Attributes");
				for (int i = 0; i < names.length; i++) {
					attr.add(new NdsDistinguishedName(names[i]));
				}
				attrs.put(attr);
			}

			if ((names = classInfo.getOptionalAttributes()) != null) {
				attr = new BasicAttribute("Object Optional Attributes");
				for (int i = 0; i < names.length; i++) {
					attr.add(new NdsDistinguishedName(names[i]));
				}
				attrs.put(attr);
			}
			// fall thru

		case 3:
			// Types 1, 2 and 4 reach here by falling through, so they also get Flags and ASN1Name;
			// any other type returns an empty set.
			attrs.put("Flags", new NdsInteger(classInfo.getClassFlags()));
			attrs.put("ASN1Name", new NdsOctetString(classInfo.getASN1ID()));
			break;
		}

		return attrs;
	}

	/*******************************************************************
	 * Get the class info object associated with this class definition
	 *
	 * @return class info
	 * @see NdsClassDefinitionInfo
	 ******************************************************************/
	public NdsClassDefinitionInfo getClassInfo() throws NSIException {
		// Returns the object passed to the constructor itself, so callers see the same
		// NetClassInfo this context reads from.
		return classInfo;
	}
}
