package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.net.NetAsn1ID;
import com.novell.service.session.net.NetBuffer;
import com.novell.service.session.net.NetClassInfo;
import com.novell.service.session.net.NetIterationHandle;
import com.novell.service.session.net.NetReadClassDefBuffer;
import com.sun.jndi.toolkit.Continuation;

import java.util.Enumeration;

import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/************************************************************************
 *
 * NetClassDefinitionsDirContext is the DirContext representation of
 * a schema's class container.
 *
 * @see NetSchemaContainerDirContext
 ***********************************************************************/

public class NetClassDefinitionsDirContext extends NetSchemaContainerDirContext {
	/**
	 * Shared by all instances. It turns an NSIException into the matching NamingException.
	 */
	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	/*******************************************************************
	 * Constructor
	 *
	 * @param name name of this context
	 * @param objectClass object class of this context
	 * @param environment JNDI environment info
	 ******************************************************************/
	protected NetClassDefinitionsDirContext(String name, String objectClass, NetEnvironment environment) throws NamingException {
		super(name, objectClass, environment);
	}

	/*******************************************************************
	 * Enumerate this schema container for all class definitions.
	 *******************************************************************/
	protected NamingEnumeration schema_list(Continuation continuation) throws NamingException {
		continuation.setSuccess();
		return new ClassDefinitionsNameClassEnumerator(this);
	}

	/*******************************************************************
	 * Enumerate this schema container for all class definitions.
	 *******************************************************************/
	protected NamingEnumeration schema_listBindings(Continuation continuation) throws NamingException {
		continuation.setSuccess();
		return new ClassDefinitionsBindingEnumerator(this);
	}

	/*******************************************************************
	 * Remove a class definition from the NDS schema.
	 *
	 * @param name relative name of the class to remove
	 *******************************************************************/
	protected void schema_destroySubcontext(String name, Continuation continuation) throws NamingException {
		// Only the first component of a parsed name is used. An empty name leaves cn empty, and
		// that is then checked by exists like any other name.
		String cn = "";
		if (name.length() > 0) {
			Name nm = NetSchemaDirContext.nameParser.parse(name);
			cn = nm.get(0);
		}

		// A missing class is reported as NameNotFoundException before any removal is attempted.
		if (!exists(cn)) {
			continuation.setError(this, cn);
			throw continuation.fillInException(new NameNotFoundException());
		}

		try {
			getService().removeClassDef(cn);
		} catch (Exception e) {
			// Any failure from removeClassDef is wrapped, keeping the original as root cause.
			NamingException ne = new NamingException();
			continuation.setError(this, cn);
			ne.setRootCause(e);
			throw continuation.fillInException(ne);
		}

		continuation.setSuccess();
	}

	/*******************************************************************
	 * Add a new class definition.
	 *******************************************************************/
	protected DirContext schema_createSubcontext(String name, Attributes attrs, Continuation continuation) throws NamingException {
		// the name is the new class's cn, cannot be empty
		if (isEmpty(name)) {
			continuation.setError(this, name);
			throw continuation.fillInException(new InvalidNameException());
		}

		// Only the first name component becomes the class name. Later components are ignored.
		Name nm = NetSchemaDirContext.nameParser.parse(name);
		String cn = nm.get(0);

		if (exists(cn)) {
			continuation.setError(this, name);
			throw continuation.fillInException(new NameAlreadyBoundException());
		}

		// A null set is treated as empty. Every class list is then written with no values, flags
		// are 0 and the ASN.1 id is empty.
		if (attrs == null)
			attrs = new BasicAttributes();

		try {
			// setup a class definition buffer according to preference
			NetBuffer nb = new NetBuffer(getService(), 14, environment.getBatchSize());

			// The five lists are written in a fixed order, one item each even when the attribute
			// is absent, so each list keeps its position in the buffer.
			storeClassItem(nb, attrs.get("Object Super Classes"));
			storeClassItem(nb, attrs.get("Object Containment Classes"));
			storeClassItem(nb, attrs.get("Object Naming Attributes"));
			storeClassItem(nb, attrs.get("Object Mandatory Attributes"));
			storeClassItem(nb, attrs.get("Object Optional Attributes"));

			Attribute a1 = attrs.get("Flags");
			Attribute a2 = attrs.get("ASN1Name");

			// Only the first Flags value is read. It is narrowed to int when building the class
			// info, so bits above 32 are dropped.
			long flags = 0L;
			if (a1 != null)
				flags = ((NdsInteger)a1.getAll().nextElement()).getInteger();

			// Only the first ASN1Name value is used. Without one, the id is left as newly
			// constructed.
			NetAsn1ID asn1 = new NetAsn1ID();
			if (a2 != null)
				asn1.setData(((NdsOctetString)a2.getAll().nextElement()).getOctetString());

			NetClassInfo ci = new NetClassInfo((int)flags, asn1);
			getService().defineClass(cn, ci, nb.getHandle());

		} catch (NSIException e) {
			NamingException ne = exceptionFactory.getNamingException(e);
			continuation.setError(this, name);
			throw continuation.fillInException(ne);

		} catch (Exception e) {
			NamingException ne = new NamingException();
			continuation.setError(this, name);
			ne.setRootCause(e);
			throw continuation.fillInException(ne);
		}

		// fetch the newly created class definition and return as a DirContext
		return((DirContext)a_lookup(name, continuation));
	}

	/*******************************************************************
	 * Check to see if a class exists in the schema.
	 *
	 * @param cn Class name
	 * @return <code>true</code> if found
	 *******************************************************************/
	protected boolean exists(String cn) {
		// Existence is inferred from readClassDef completing. Any exception at all, not only an
		// unknown class, makes this return false.
		try {
			NetIterationHandle ih = new NetIterationHandle(getService(), 15);
			NetBuffer nb = new NetBuffer(getService(), 15, environment.getBatchSize());
			NetReadClassDefBuffer rcd = new NetReadClassDefBuffer(getService(), 0, environment.getBatchSize());

			nb.putClassName(cn);
			getService().readClassDef(0, false, nb.getHandle(), ih, rcd);

		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/*******************************************************************
	 * Convert an optional Attribute set to a string set and store into
	 * a NetBuffer.
	 *******************************************************************/
	private void storeClassItem(NetBuffer nb, Attribute a1) throws NamingException, NSIException {
		nb.beginClassItem();

		if (a1 != null) {
			Enumeration values = a1.getAll();
			// Iteration is driven by size(), and each value must be an NdsDistinguishedName.
			int sz = a1.size();
			while (sz-- > 0) {
				nb.putClassItem(((NdsDistinguishedName)values.nextElement()).getDistinguishedName());
			}
		}
	}
}
