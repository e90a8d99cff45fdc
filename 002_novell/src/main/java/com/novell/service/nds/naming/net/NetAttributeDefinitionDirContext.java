/*
 * Exposes one schema attribute definition as a read-only directory context. The definition info
 * passed in at construction is turned into five attributes on each request, and the same info is
 * returned by getAttributeInfo. Every attempt to modify the attributes fails with
 * OperationNotSupportedException.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeDefinition;
import com.novell.service.nds.NdsAttributeDefinitionInfo;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.SchemaAttribute;
import com.novell.service.session.net.NetAttributeInfo;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;

/**
 * The definition of an attribute of the schema: its syntax id, flags, bounds and ASN.1 id, as
 * attributes "Syntax ID", "Flags", "Lower Limit", "Upper Limit", "ASN1Name".
 */
public class NetAttributeDefinitionDirContext extends NetSchemaDefinitionDirContext
	implements NdsAttributeDefinition, SchemaAttribute
{
	/**
	 * The definition as it was when this context was made; nothing here rereads it, so later
	 * schema changes are not reflected.
	 */
	private NetAttributeInfo attributeInfo;

	protected NetAttributeDefinitionDirContext(String name, NetAttributeInfo attributeInfo, NetEnvironment environment)
		throws NamingException
	{
		super(name, "Schema Attribute", environment);
		this.attributeInfo = attributeInfo;
	}

	protected Hashtable getAttrItems()
		throws NamingException
	{
		// A new table is built on each call, so callers may change it without affecting this
		// context.
		Hashtable h = new Hashtable();
		put(h, "Syntax ID", new NdsInteger(attributeInfo.getSyntaxID()));
		put(h, "Flags", new NdsInteger(attributeInfo.getAttributeFlags()));
		put(h, "Lower Limit", new NdsInteger(attributeInfo.getLowerLimit()));
		put(h, "Upper Limit", new NdsInteger(attributeInfo.getUpperLimit()));
		put(h, "ASN1Name", new NdsOctetString(attributeInfo.getASN1ID()));
		return h;
	}

	private static void put(Hashtable h, String id, Object value)
	{
		// The key is the uppercased id while the attribute keeps the id as given; for example
		// "Syntax ID" is stored under "SYNTAX ID".
		h.put(id.toUpperCase(), new BasicAttribute(id, value));
	}

	protected void schema_modifyAttributes(int modOp, Attributes attrs, Continuation continuation)
		throws NamingException
	{
		// Records this context as where the operation stopped, with an empty remaining name, so
		// the filled-in exception names this definition.
		continuation.setError(this, "");
		throw continuation.fillInException(new OperationNotSupportedException("attribute definitions cannot be changed"));
	}

	public NdsAttributeDefinitionInfo getAttributeInfo()
		throws NSIException
	{
		// Returns the held info object itself.
		return attributeInfo;
	}
}
