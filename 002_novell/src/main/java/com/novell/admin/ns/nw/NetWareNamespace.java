/*
 * Exposes a NetWare browsing namespace to the console as a fixed table of five object types, a
 * synthetic root entry and child listings fetched through JNDI. getChildren opens a fresh context
 * through setInitialContext, lists the entry's name, sorts the names with the default-locale
 * collator and wraps each one with getObjectEntry(parent, name), which picks the type from the
 * parent's name. Slash-separated unrooted names are built by getUnrootedName and
 * createUnrootedName and parsed back by getObjectEntry(String), so both sides depend on the same
 * separator. Any failure while listing reaches the caller as an SPIException through
 * resolveSPIException.
 */
package com.novell.admin.ns.nw;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.jndi.JNDIUtility;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.objectspace.jgl.DList;
import com.objectspace.jgl.algorithms.Sorting;
import com.objectspace.jgl.predicates.LessCollator;

import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public final class NetWareNamespace extends JNDIUtility implements NamespaceSnapin 
{  
	/**
	 * Walks the given array in place from index 0; next past the end throws
	 * ArrayIndexOutOfBoundsException, and a null array makes hasMoreElements throw
	 * NullPointerException.
	 */
	public final class NetWareObjectEntryEnumeration implements ObjectEntryEnumeration
	{
		public NetWareObjectEntryEnumeration(ObjectEntry[] children)
		{
			this.children = children;
		}
		
		public boolean hasMoreElements()
		{
			if(index < children.length)
			{
				return true;
			}
			
			return false;
		}
		
		public Object nextElement()
		{
			return (Object)next();
		}
		
		public ObjectEntry next()
		{
			return children[index++];
		}
		
		/**
		 * Starts at 0 by field default and only grows, so each enumeration can be walked once.
		 */
		int index;
		ObjectEntry[] children;
	}
	
	public static final String name = new String("NetWare");
	
	private static final String TREE_SEPARATOR = new String("/");
	
	/**
	 * Maps each type name to its single ObjectType; an unknown name gives null, which
	 * createObjectEntry and getObjectEntry put into the new entry unchanged.
	 */
	private final Hashtable otTable = new Hashtable(5);
	
	private SimpleSPIException nsSpiException = new SimpleSPIException("com.novell.admin.ns.NSResourceBundle");
	
	/**
	 * The keys are the same names that getObjectEntry compares against; the third argument is true
	 * for Servers, Trees and Root and false for Server and Tree.
	 */
	public NetWareNamespace()
	{
		otTable.put("Servers", new ObjectType("Servers", this, true));
		otTable.put("Server", new ObjectType("Server", this, false));
		otTable.put("Trees", new ObjectType("Trees", this, true));
		otTable.put("Tree", new ObjectType("Tree", this, false));
		otTable.put("Root", new ObjectType("Root", this, true));
	}
	
	public String getSnapinName()
	{
		return new String((new NWRes()).getString("SNAPIN_NAME"));
	}
	
	public String getSnapinDescription()
	{
		return new String((new NWRes()).getString("SNAPIN_DESCRIPTION"));
	}
	
	public boolean initSnapin(InitSnapinInfo initInfo)
	{
		// Do nothing
		return true;
	}
	
	public void shutdownSnapin()
	{
	}
	
	public ObjectEntry[] getInitialObjectEntries()
	{
		ObjectEntry[] roots = new ObjectEntry[1];
		// "Trees" has no slash, so this becomes a child of a new Root entry and gets the Trees
		// type from the table.
		roots[0] = getObjectEntry("Trees");
		return roots;
	}
	
	public ObjectEntry createObjectEntry(ObjectEntry parent, String name, String type)
	{
		ObjectType ot = (ObjectType)otTable.get(type);
		return new ObjectEntry(name, ot, parent);
	}
	
	public ObjectType[] getObjectTypes(ObjectEntry context)
	{
		// Values come out in Hashtable enumeration order, which is unspecified; the context
		// argument does not change the result.
		ObjectType[] ots = new ObjectType[otTable.size()];
		Enumeration elements = otTable.elements();
		
		for(int i = 0; i < otTable.size(); i++)
		{
			ots[i] = (ObjectType)elements.nextElement();
		}
		
		return ots;
	}
	
	public String getFullName(ObjectEntry objectEntry)
	{
		return getUnrootedName(objectEntry);  
	}
	
	public Properties getInitialContextProperties(String server)
	{
		// Only the factory class is set; the server argument is not used.
		Properties props = new Properties();
		props.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nw.NetWareInitialContextFactory");
		return props;
	}
	
	public ObjectEntryEnumeration getChildren(ObjectEntry context) throws SPIException
	{
		return getChildren(context, null);
	}
	
	public ObjectEntryEnumeration getChildren(ObjectEntry context, ResultModifier ro) throws SPIException
	{	
		ObjectEntry[] objectEntries = null;
		
		try
		{
			Context ctx = null;
			
			DList children = new DList();
			
			// Each listing replaces the context held by the superclass rather than reusing it.
			ctx = setInitialContext(ctx);
			
			// Lists the entry's own name, not its full unrooted path; for the root entry the name
			// is empty.
			Enumeration NL = ctx.list(context.getName());
				
			if(NL != null)
			{
				while(NL.hasMoreElements())
				{
					NameClassPair NCP =	(NameClassPair)NL.nextElement();
						
					children.add(NCP.getName());		
				}
				
				((NamingEnumeration)NL).close();
					
				// Only at the root entry, whose name is empty, is a "Servers" binding dropped;
				// every other listing keeps all names.
				if(context.getName().compareTo("") == 0)
				{
					/* Hide "Servers" at the root */
					children.remove("Servers");
				}
				
				// Collation ignores raw character codes, so for example "beta" sorts before
				// "Gamma", whereas String.compareTo would put "Gamma" first.
				final Collator collator = Collator.getInstance();
				Sorting.sort(children, new LessCollator(collator));
				
				objectEntries = new ObjectEntry[children.size()];
				
				for(int i = 0; i < objectEntries.length; i++)
				{
					// Under a parent named Trees every child gets the Tree type, under Servers the
					// Server type.
					objectEntries[i] = getObjectEntry(context, (String)children.at(i));
				}
			}
		}
		catch(Exception e)
		{
			throw resolveSPIException(e);
		}
		
		return new NetWareObjectEntryEnumeration(objectEntries);
	}
	
	public ObjectEntryEnumeration getChildContainers(ObjectEntry context, ResultModifier ro)
	{
		// There aren't any containers in the Netware tree.
		return new NetWareObjectEntryEnumeration(new ObjectEntry[0]);
	}
	
	protected String createUnrootedName(ObjectEntry context, String name)
	{
		// Example: child "B" under an entry whose unrooted name is "Trees" gives "Trees/B"; under
		// Root, whose unrooted name is empty, just "B".
		StringBuffer sb = new StringBuffer(name);
		
		String parentName = getUnrootedName(context);
		
		if(!parentName.equals(""))
		{
			sb.insert(0, parentName + TREE_SEPARATOR);
		}
		
		return sb.toString();
	}
	
	protected String getUnrootedName(ObjectEntry context)
	{
		// Walks upward prepending names while the parent belongs to this namespace, compared by
		// reference; the parentless top entry is never added. Example: Root > Trees > T1 gives
		// "Trees/T1", and Root alone gives "".
		StringBuffer sb = new StringBuffer("");
		
		ObjectEntry parent = context.getParent();
		ObjectEntry node = context;
		
		while(parent != null && parent.getObjectType().getNamespace() == this)
		{
			sb.insert(0, node.getName());
			
			node = parent;
			parent = node.getParent();
			
			if(parent != null)
			{
				sb.insert(0, TREE_SEPARATOR);
			}
		}
		
		return sb.toString();
	}
	
	public NSObject getDetails(ObjectEntry objectEntry)
	{
		return null;
	}
	
	public String getUniqueID()
	{
		return name;
	}
	
	// Find an object given an "unrooted" name.
	public ObjectEntry getObjectEntry(String dn)
	{
		Context ctx = null;
		
		String objectDN = dn;
		String RDN = null;
		
		int slashIndex = 0;
		
		ObjectEntry root;
		
		// A new chain of entries is built on every call, so results are never the same objects as
		// earlier ones.
		root = new ObjectEntry("", (ObjectType)otTable.get("Root"), null);
		
		if( dn.equals("") ) {
			return root;
		}
		
		// Each segment becomes a child of the previous entry, e.g. "Trees/T1" gives Root > Trees
		// (Trees type) > T1 (Tree type); empty segments, as in "a//b" or a trailing slash, leave
		// the current entry unchanged because getObjectEntry returns the parent for "".
		while( (slashIndex = objectDN.indexOf(TREE_SEPARATOR)) != -1 ) {
			RDN = objectDN.substring(0, slashIndex);
			root = getObjectEntry( root, RDN );
			objectDN = objectDN.substring(slashIndex + 1);      	
		}
		
		return getObjectEntry( root, objectDN );
	}
	
	// Create an ObjectEntry for a child name under the given parent.
	public ObjectEntry getObjectEntry(ObjectEntry parent, String name)
	{
		Context ctx = null;  	
		
		ObjectType otype;
		
		if( (name == null) || (name.equals("")) ) {
			return parent;
		}
		
		// The type follows the parent's name, not its type; under any other parent the child's own
		// name is looked up, so a name missing from the table, such as "Host1" under Root, gets a
		// null type.
		if(parent.getName().equals("Servers") ) {
			otype = (ObjectType)otTable.get("Server");
		}
		else if(parent.getName().equals("Trees") ) {
			otype = (ObjectType)otTable.get("Tree");
		}
		else {
			otype =  (ObjectType)otTable.get(name);
		}
		
		return  new ObjectEntry(name, otype, parent);
	}
	
	protected Context setInitialContext(Object ctx) throws SPIException
	{
		// The argument is ignored; the previous field context is closed and a new one created on every call.
		if(super.ctx != null)
		{
			try
			{
				// A failure to close is swallowed so that the new context is still created.
				super.ctx.close();
			}
			catch(NamingException ne)
			{
			}
		}
		super.ctx = super.createInitialContext("");
		
		return super.ctx;    
	}
	
	protected SPIException resolveSPIException(Exception e)
	{
		// An SPIException passes through unchanged; any other exception is wrapped by
		// nsSpiException using its resource bundle.
		if(e instanceof SPIException)
		{
			return (SPIException)e;
		}
		
		return nsSpiException.newException(e);
	}
	
	/**
	 * Lists the children of Root, Servers and Trees through the JNDI provider, printing only the
	 * Servers children and any stack trace.
	 */
	public static void main(String[] args) {
		try {
			NetWareNamespace ns = new NetWareNamespace();   
			ns.getInitialObjectEntries();
			ObjectEntry root = ns.getObjectEntry("");
			ObjectEntry trees = ns.getObjectEntry("Trees");
			ObjectEntry servers = ns.getObjectEntry("Servers");
			
			ns.getChildren(root);
			Enumeration mer1 = ns.getChildren(servers);
			while(mer1.hasMoreElements()) {
				ObjectEntry ent2 = (ObjectEntry)mer1.nextElement();
				System.out.println(ent2);
			}
			ns.getChildren(trees);
			System.out.println(servers);
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
