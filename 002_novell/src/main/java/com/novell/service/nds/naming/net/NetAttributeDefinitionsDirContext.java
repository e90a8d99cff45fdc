/*
 * The container of the schema's attribute definitions. Both kinds of listing hand out a fresh
 * AttributeDefinitionsEnumerator over a snapshot read from the service. Creating a definition
 * reduces the name to its first component, refuses a name that already exists, builds the
 * definition from integer and octet-string attributes and then looks the new entry up. Destroying
 * a definition checks that it exists first and then removes it. Each failure is recorded on the
 * continuation before it is thrown.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetAsn1ID;
import com.novell.service.session.net.NetAttributeInfo;
import com.sun.jndi.toolkit.Continuation;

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

/**
 * The container of the attribute definitions of the schema: list them, define one (from the
 * attributes "Syntax ID", "Flags", "Lower Limit", "Upper Limit", "ASN1Name") and remove one.
 */
public class NetAttributeDefinitionsDirContext extends NetSchemaContainerDirContext
{
	protected NetAttributeDefinitionsDirContext(String name, String objectClass, NetEnvironment environment)
		throws NamingException
	{
		super(name, objectClass, environment);
	}

	protected NamingEnumeration schema_list(Continuation continuation)
		throws NamingException
	{
		continuation.setSuccess();
		return new AttributeDefinitionsEnumerator(this, false);
	}

	protected NamingEnumeration schema_listBindings(Continuation continuation)
		throws NamingException
	{
		continuation.setSuccess();
		return new AttributeDefinitionsEnumerator(this, true);
	}

	protected boolean exists(String name)
	{
		// Any exception from the read, not only a missing name, is taken as "does not exist".
		try {
			getService().readAttrDef(name);
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}

	private String atom(String name)
		throws NamingException
	{
		// Component 0 of the parsed name; a plain name such as "Surname" gives "Surname" itself,
		// and an empty parsed name would fail in get.
		Name nm = nameParser.parse(name);
		return nm.get(0);
	}

	protected void schema_destroySubcontext(String name, Continuation continuation)
		throws NamingException
	{
		// An empty name is not parsed and is checked as "".
		String an = isEmpty(name) ? "" : atom(name);
		// The existence check comes first, so a missing definition gives a NameNotFoundException
		// naming the atom rather than whatever the removal would raise.
		if (!exists(an)) {
			continuation.setError(this, an);
			throw continuation.fillInException(new NameNotFoundException(an));
		}
		try {
			getService().removeAttrDef(an);
		}
		catch (NSIException e) {
			continuation.setError(this, an);
			throw continuation.fillInException(schemaExceptionFactory.getNamingException(e));
		}
		catch (SessionException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			continuation.setError(this, an);
			throw continuation.fillInException(ne);
		}
		continuation.setSuccess();
	}

	private static long number(Attributes attrs, String id)
		throws NamingException
	{
		Attribute a = attrs.get(id);
		// A missing attribute counts as 0, so with no "Lower Limit" given the lower limit is 0; a
		// present one must hold an NdsInteger.
		return a == null ? 0 : ((NdsInteger)a.get()).getInteger();
	}

	protected DirContext schema_createSubcontext(String name, Attributes attrs, Continuation continuation)
		throws NamingException
	{
		// An empty name is refused as invalid before any service call.
		if (isEmpty(name)) {
			continuation.setError(this, name);
			throw continuation.fillInException(new InvalidNameException());
		}
		String an = atom(name);
		if (exists(an)) {
			continuation.setError(this, name);
			throw continuation.fillInException(new NameAlreadyBoundException(an));
		}
		// Null attributes are allowed; every number then becomes 0 and the ASN.1 id keeps
		// NetAsn1ID's default.
		if (attrs == null) {
			attrs = new BasicAttributes(true);
		}
		NetAsn1ID asn1 = new NetAsn1ID();
		Attribute a = attrs.get("ASN1Name");
		if (a != null) {
			// The value must be an NdsOctetString; its bytes become the ASN.1 id.
			asn1.setData(((NdsOctetString)a.get()).getOctetString());
		}
		try {
			// Syntax ID and Flags are narrowed to int, while the two limits are passed as long.
			getService().defineAttribute(an, new NetAttributeInfo((int)number(attrs, "Syntax ID"),
				(int)number(attrs, "Flags"), number(attrs, "Lower Limit"), number(attrs, "Upper Limit"), asn1));
		}
		catch (NSIException e) {
			continuation.setError(this, name);
			throw continuation.fillInException(schemaExceptionFactory.getNamingException(e));
		}
		catch (SessionException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			continuation.setError(this, name);
			throw continuation.fillInException(ne);
		}
		// The returned context comes from a lookup of the atom, so it shows the definition as the
		// service now holds it.
		return (DirContext)a_lookup(an, continuation);
	}
}
