/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * A print manager: its printer agents, its attributes (object class manager) and its MOD objects
 * (driver profiles). Modify operations: 1 adds values, 2 replaces the attribute, 3 removes it.
 */
package com.novell.service.ndps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

public class NDPSManager
{
	private final String dn;
	private final BasicAttributes attributes = new BasicAttributes();
	private final Map agents = new HashMap();
	private final Map modObjects = new LinkedHashMap();

	NDPSManager(String dn, String brokerDN, int version)
	{
		this.dn = dn;
		attributes.put(Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC.getString(), new QualifiedName(NDPSObjectFactory.tree(), "." + brokerDN));
		attributes.put(Oid.NDPS_ATT_SERVER_VERSION.getString(), Integer.valueOf(version));
	}

	public String getName()
	{
		return dn;
	}

	public synchronized void addPrinterAgent(String name)
	{
		if (agents.containsKey(name.toLowerCase()))
			throw new NDPSException(0x000F0003);
		PrinterAgent agent = new PrinterAgent(this, name);
		agent.modify(2, attribute(Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV, attributes.get(Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC.getString())));
		agents.put(name.toLowerCase(), agent);
	}

	public synchronized void removePrinterAgent(String name)
	{
		if (agents.remove(name.toLowerCase()) == null)
			throw new NDPSException(0x000A000B);
	}

	synchronized PrinterAgent agent(String name)
	{
		PrinterAgent agent = (PrinterAgent) agents.get(name.toLowerCase());
		if (agent == null)
			throw new NDPSException(0x000A000B);
		return agent;
	}

	/** The names of the manager's printer agents. */
	public synchronized String[] getPrinterAgentNames()
	{
		List names = new ArrayList();
		for (Iterator i = agents.values().iterator(); i.hasNext(); )
			names.add(((PrinterAgent) i.next()).getName());
		return (String[]) names.toArray(new String[names.size()]);
	}

	public synchronized void modifyAttrs(Oid objectClass, ObjIdent id, int operation, Attributes attrs)
	{
		if (objectClass.equals(Oid.NDPS_OC_MANAGER))
			modify(attributes, operation, attrs);
		else
		{
			MODObjectInfo object = (MODObjectInfo) modObjects.get(objectClass.getString() + ":" + id.key());
			if (object == null)
				throw new NDPSException(0x000A000B);
			modify(object.getAttributeSet(), operation, attrs);
		}
	}

	public synchronized MODObjectInfo[] getMODObjects(Oid objectClass, Oid[] attrIds)
	{
		List list = new ArrayList();
		for (Iterator i = modObjects.entrySet().iterator(); i.hasNext(); )
		{
			Map.Entry entry = (Map.Entry) i.next();
			if (((String) entry.getKey()).startsWith(objectClass.getString() + ":"))
			{
				MODObjectInfo object = (MODObjectInfo) entry.getValue();
				list.add(new MODObjectInfo(object.getId(), select(object.getAttributeSet(), attrIds)));
			}
		}
		return (MODObjectInfo[]) list.toArray(new MODObjectInfo[list.size()]);
	}

	/** The manager's own attributes (object class manager) or those of one of its objects; all when attrIds is null. */
	public synchronized BasicAttributes getAttributeSet(Oid objectClass, ObjIdent id, Oid[] attrIds)
	{
		if (objectClass.equals(Oid.NDPS_OC_MANAGER))
			return select(attributes, attrIds);
		MODObjectInfo object = (MODObjectInfo) modObjects.get(objectClass.getString() + ":" + id.key());
		if (object == null)
			throw new NDPSException(0x000A000B);
		return select(object.getAttributeSet(), attrIds);
	}

	/** Creates an object; an existing one is refused unless replace is true. */
	public synchronized void createMODObject(Oid objectClass, ObjIdent id, boolean replace, Attributes attrs)
	{
		String key = objectClass.getString() + ":" + id.key();
		if (!replace && modObjects.containsKey(key))
			throw new NDPSException(0x000F0003);
		modObjects.put(key, new MODObjectInfo(id, select(attrs, null)));
	}

	static Attributes attribute(Oid id, Attribute value)
	{
		BasicAttributes attrs = new BasicAttributes();
		BasicAttribute copy = new BasicAttribute(id.getString());
		try
		{
			for (int i = 0; value != null && i < value.size(); i++)
				copy.add(value.get(i));
		}
		catch (NamingException e)
		{
			throw new NDPSException(e.toString());
		}
		attrs.put(copy);
		return attrs;
	}

	static void modify(Attributes target, int operation, Attributes change)
	{
		try
		{
			for (NamingEnumeration e = change.getAll(); e.hasMore(); )
			{
				Attribute attr = (Attribute) e.next();
				Attribute current = target.get(attr.getID());
				if (operation == 3 || operation == 2)
					target.remove(attr.getID());
				if (operation == 2 || (operation == 1 && current == null))
					target.put((Attribute) attr.clone());
				else if (operation == 1)
					for (int i = 0; i < attr.size(); i++)
						current.add(attr.get(i));
				else if (operation != 3)
					throw new NDPSException("modify operation " + operation);
			}
		}
		catch (NamingException e)
		{
			throw new NDPSException(e.toString(), e);
		}
	}

	static BasicAttributes select(Attributes from, Oid[] ids)
	{
		BasicAttributes result = new BasicAttributes();
		try
		{
			for (NamingEnumeration e = from.getAll(); e.hasMore(); )
			{
				Attribute attr = (Attribute) e.next();
				boolean wanted = ids == null;
				for (int i = 0; !wanted && i < ids.length; i++)
					wanted = ids[i].getString().equals(attr.getID());
				if (wanted)
					result.put((Attribute) attr.clone());
			}
		}
		catch (NamingException e)
		{
			throw new NDPSException(e.toString(), e);
		}
		return result;
	}
}
