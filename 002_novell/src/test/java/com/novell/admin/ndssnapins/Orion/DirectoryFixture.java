/*
 * Serves snapin tests an NDS namespace held in memory. A single reflective proxy implements both
 * NDSNamespace and NamespaceSnapin, and invoke answers each call by method name from two maps:
 * children by parent, and attribute values by entry. add builds entries with typed values,
 * getDetails hands them out as NSObjects, and update writes an object's attributes back and logs
 * its name in updated. Rights queries are answered with proxies that grant everything, and shell()
 * gives a console shell whose calls return empty defaults.
 */
package com.novell.admin.ndssnapins.Orion;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The directory side of the snapin tests: an NDS namespace holding a few objects in memory (the
 * snapins reach the directory only through the namespace interfaces), with every right granted.
 * Full names are "TREE/" and the dotted path. Also a console shell that answers what the snapins
 * ask of it.
 */
public final class DirectoryFixture implements InvocationHandler {
	public final NDSNamespace ns;
	public final ObjectEntry tree;
	/**
	 * Children in the order they were added; an entry that has none gets an empty enumeration from
	 * getChildren.
	 */
	private final Map<ObjectEntry, List<ObjectEntry>> children = new HashMap<>();
	/**
	 * Each entry's attributes by name, each holding one or more values; the namespace only knows
	 * an entry once add has put it here.
	 */
	private final Map<ObjectEntry, Map<String, ValueComponent[]>> values = new HashMap<>();
	/**
	 * Names of the entries passed to update, one per call, so tests can check what was saved.
	 */
	final List<String> updated = new ArrayList<>();

	static final class Details extends NSObject {
		Details(ObjectEntry entry, Vector attrs) {
			super(entry, attrs, 0);
		}
	}

	public DirectoryFixture() {
		// A single proxy implements both interfaces, so the same object serves as the namespace
		// and as the snapin behind each ObjectType.
		ns = (NDSNamespace) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { NDSNamespace.class, NamespaceSnapin.class }, this);
		tree = new ObjectEntry("example", new ObjectType("Organization", (NamespaceSnapin) ns, true));
	}

	/**
	 * Adds an object; values are name/value pairs (Integer, Boolean, String, byte[], an IP as
	 * "IP:a.b.c.d", or String[] for several values).
	 */
	public ObjectEntry add(ObjectEntry parent, String name, String className, Object... pairs) throws Exception {
		// The object type's flag is true only for the cluster class name.
		ObjectEntry entry = new ObjectEntry(name, new ObjectType(className, (NamespaceSnapin) ns, className.equals(OrionNds.ORION_NETWARE_CLUSTER_CLASSNAME)), parent);
		children.computeIfAbsent(parent, p -> new ArrayList<>()).add(entry);
		Map<String, ValueComponent[]> attrs = new LinkedHashMap<>();
		// Pairs are read two at a time, so an odd count fails on the missing value, and a repeated
		// name keeps its last value.
		for (int i = 0; i < pairs.length; i += 2) {
			Object v = pairs[i + 1];
			ValueComponent c;
			// An array becomes one multi-valued attribute, with each element converted by the
			// attribute's syntax.
			if (v instanceof String[]) {
				String[] many = (String[]) v;
				ValueComponent[] cs = new ValueComponent[many.length];
				for (int j = 0; j < many.length; j++)
					cs[j] = syntax((String) pairs[i]).createValueComponent(many[j]);
				attrs.put((String) pairs[i], cs);
				continue;
			} else if (v instanceof String && ((String) v).startsWith("IP:")) {
				String[] p = ((String) v).substring(3).split("\\.");
				byte[] ip = new byte[4];
				for (int j = 0; j < 4; j++)
					ip[j] = (byte) Integer.parseInt(p[j]);
				c = NetAddressFacade.createValueList(NetAddressFacade.IP_ADDRESS_TYPE, ip);
			} else {
				c = syntax((String) pairs[i]).createValueComponent(v);
			}
			attrs.put((String) pairs[i], new ValueComponent[] { c });
		}
		values.put(entry, attrs);
		return entry;
	}

	/** The first value of an attribute as stored. */
	public Object value(ObjectEntry entry, String name) {
		// Throws NullPointerException for an entry that add never stored.
		ValueComponent[] v = values.get(entry).get(name);
		return v == null ? null : v[0];
	}

	/**
	 * The checks run in this order, so a name ending in Script is a stream even if it also starts
	 * with NCS:, and any name not matched is a case-insensitive string.
	 */
	static NDSSyntax syntax(String attribute) {
		if (attribute.equals(OrionNds.ORION_NETWORK_ADDRESS_ATTRNAME))
			return NDSSyntax.SYN_NET_ADDRESS;
		if (attribute.equals(OrionNds.ORION_CRM_PREFERRED_NODES_ATTRNAME))
			return NDSSyntax.SYN_OCTET_STRING;
		if (attribute.equals(OrionNds.ORION_CRM_IGNORE_QUORUM_ATTRNAME))
			return NDSSyntax.SYN_BOOLEAN;
		if (attribute.endsWith("Script") || attribute.equals(OrionNds.ORION_CICP_CONFIG_ATTRNAME))
			return NDSSyntax.SYN_STREAM;
		if (attribute.equals(OrionNds.ORION_NCP_SERVER_ATTRNAME) || attribute.equals(OrionNds.ORION_VOLUME_ATTRNAME))
			return NDSSyntax.SYN_DIST_NAME;
		if (attribute.startsWith("NCS:"))
			return NDSSyntax.SYN_INTEGER;
		return NDSSyntax.SYN_CI_STRING;
	}

	static NDSAttributeDefinition definition(String attribute) throws Exception {
		return new NDSAttributeDefinition(attribute, syntax(attribute).getId(), 0, 0, 0, null);
	}

	/**
	 * Every boolean question answers true and every int answers 0xFF, with all bits set; all other
	 * methods fall back to none.
	 */
	static Object granted(Class<?> type) {
		return Proxy.newProxyInstance(DirectoryFixture.class.getClassLoader(), new Class[] { type },
			(p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? 0xFF : none(m));
	}

	@Override
	public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
		// Dispatch goes by method name only, so overloads with the same name share a branch and
		// read their arguments by position.
		switch (m.getName()) {
		case "getUniqueID":
			return NDSNamespace.name;
		case "getDetails": {
			ObjectEntry entry = (ObjectEntry) a[0];
			Vector attrs = new Vector();
			// Each attribute gets a copy of the stored array, so replacing elements in the
			// returned array leaves the store unchanged; the value components themselves are
			// shared.
			for (Map.Entry<String, ValueComponent[]> e : values.get(entry).entrySet())
				attrs.addElement(new NDSObjectAttribute(definition(e.getKey()), e.getValue().clone()));
			return new Details(entry, attrs);
		}
		case "update": {
			// Only the attributes the object lists are replaced, and the rest stay as stored; the
			// entry must have come from add, or the map lookup fails.
			NSObject object = (NSObject) a[0];
			Map<String, ValueComponent[]> attrs = values.get(object.getObjectEntry());
			for (String name : object.getAttributes()) {
				ObjectAttribute attr = object.getAttribute(name);
				List<ValueComponent> v = new ArrayList<>();
				for (Enumeration e = attr.getValueComponents(); e.hasMoreElements();)
					v.add((ValueComponent) e.nextElement());
				attrs.put(name, v.toArray(new ValueComponent[0]));
			}
			updated.add(object.getObjectEntry().getName());
			return null;
		}
		case "getChildren":
			return new DefaultObjectEntryEnumeration(new Vector(children.getOrDefault(a[0], new ArrayList<>())));
		case "getAuthenticatedIdentity":
			return tree;
		case "getObjectEffectiveRights":
			return granted(NDSObjectRights.class);
		case "getPropertyEffectiveRights": {
			// One granted Rights for each requested attribute name, in the same order.
			Rights[] rights = new Rights[((String[]) a[2]).length];
			for (int i = 0; i < rights.length; i++)
				rights[i] = (Rights) granted(Rights.class);
			return rights;
		}
		case "getAttributeDefinition":
			return definition((String) a[1]);
		case "getClassDefinition": {
			// Every cluster attribute, and those the object holds, may be added
			List<AttributeDefinition> optional = new ArrayList<>();
			for (java.lang.reflect.Field f : OrionNds.class.getFields())
				if (f.getName().endsWith("_ATTRNAME"))
					optional.add(definition((String) f.get(null)));
			for (String name : values.get(a[0]).keySet())
				optional.add(definition(name));
			return new ClassDefinition((String) a[1], null, null, null, optional.toArray(new AttributeDefinition[0]));
		}
		case "getFullName":
			return fullName((ObjectEntry) a[0]);
		case "getObjectEntry":
			// The full name is the last argument; entries are searched one by one, and the tree
			// entry is never found because add never stored it.
			for (ObjectEntry e : values.keySet())
				if (fullName(e).equals(a[a.length - 1]))
					return e;
			return null;
		case "hashCode":
			// Identity-based hashCode and equals keep the proxy usable as a map key.
			return System.identityHashCode(proxy);
		case "equals":
			return proxy == a[0];
		case "toString":
			return "cluster test directory";
		default:
			throw new UnsupportedOperationException(m.getName());
		}
	}

	/**
	 * For example, WEB under CLUSTER under the tree entry gives "TREE/WEB.CLUSTER.example".
	 */
	static String fullName(ObjectEntry e) {
		StringBuilder b = new StringBuilder(e.getName());
		for (ObjectEntry p = e.getParent(); p != null; p = p.getParent())
			b.append('.').append(p.getName());
		return "TREE/" + b;
	}

	/** A console shell for snapins that only need its frame, cursor, help and listener calls. */
	public static Shell shell() {
		// Only hashCode and equals get real answers; every other call returns the default from
		// none.
		return (Shell) Proxy.newProxyInstance(DirectoryFixture.class.getClassLoader(), new Class[] { Shell.class },
			(p, m, a) -> {
				if (m.getName().equals("hashCode"))
					return System.identityHashCode(p);
				if (m.getName().equals("equals"))
					return p == a[0];
				return none(m);
			});
	}

	/** Nothing, in the method's return type. */
	static Object none(Method m) {
		Class<?> t = m.getReturnType();
		if (t == boolean.class)
			return Boolean.FALSE;
		if (t == int.class)
			return 0;
		if (t == long.class)
			return 0L;
		return null;
	}
}
