package com.novell.admin.ns.nds.jndi;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.common.exceptions.UnexpectedErrorException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.FilterResultModifier;
import com.novell.admin.ns.nds.ObjectFlags;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierFilterEntry;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NdsNameClassPair;
import com.novell.service.nds.naming.NdsNameParser;
import com.objectspace.jgl.DList;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.Range;
import com.objectspace.jgl.algorithms.Sorting;
import com.objectspace.jgl.predicates.LessCollator;
import com.objectspace.jgl.predicates.LessString;

import java.text.Collator;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

/**
 * This class is the ObjectEntryEnumeration and retrieves the results of the search
 */
final class ChildObjectEntryEnumerationImpl
								   implements ObjectEntryEnumeration
{
	// This inner class is used for the listing (no search) result enumeration
	private final class ListChildrenEnumeration implements Enumeration
	{
		private ObjectEntry parentEntry;
		private Enumeration childEnumeration;

		public ListChildrenEnumeration(ObjectEntry oe, DList leafOrder) throws SPIException
		{
			Vector childenVector = new Vector();
			this.parentEntry = oe;
			try
			{
				for (int i=0; i< leafOrder.size(); i++)
				{	
					// Children are listed one class at a time, so the result is grouped in
					// leafOrder's collator order.
					childEnumeration = rootObject.list(namespace.getUnrootedName(oe), 
																	   (String)leafOrder.at(i) ,null);
					if (childEnumeration.hasMoreElements())
					{
						// Keys are upper-cased so the sort within a class ignores case.
						HashMap hm= new HashMap();
						while (childEnumeration.hasMoreElements())
						{
							ObjectEntry cOe = crackTheEntry(childEnumeration);
	  						hm.add(cOe.getName().toUpperCase(), cOe);
						}
						Range range = Sorting.iterSort(hm, new LessString());
						while (range.begin.hasMoreElements())
						{
							Pair p = (Pair)range.begin.nextElement();
							childenVector.addElement(p.second);
						}
					}
				}
				childEnumeration = childenVector.elements();
			}
			catch(NamingException ne)
			{
				throw resolveSPIException(ne);
			}
		}
		
		// hasMoreElements
		public boolean hasMoreElements ()
		{
			return childEnumeration.hasMoreElements();
		}

		// nextElement
		public Object nextElement ()
		{
			return next();
		}

	    public ObjectEntry next()
		{
			if (childEnumeration.hasMoreElements())
			{	
				return (ObjectEntry)childEnumeration.nextElement();
			}
			else 
			{
				// Reaching the end throws NoSuchElementException rather than returning null.
				throw new NoSuchElementException();
			}
		}

		// Crack the ObjectEntry and create a new ObjectEntry (used the parent ObjectEntry here)
		private ObjectEntry crackTheEntry(Enumeration e)
		{
			Object obj = e.nextElement();
			if (obj instanceof NdsNameClassPair)
			{
				String entryName = ((NdsNameClassPair)obj).getName();
				String objectType = ((NdsNameClassPair)obj).getObjectInfo().getBaseClass();
				int objectFlags = ((NdsNameClassPair)obj).getObjectInfo().getObjectFlags();
				ObjectType oType = namespace.getObjectType(parentEntry, objectType);
			
				return new ObjectEntry(entryName, oType, parentEntry, objectFlags);
			}
			else
			{
				throw new UnexpectedErrorException();
			}
		}

	}
	
	private final class SearchListChildrenEnumeration implements Enumeration
	{
		private ObjectEntry parentEntry;
		private Enumeration childEnumeration;

		public SearchListChildrenEnumeration(ObjectEntry oe, DList leafOrder,
												String filter, int scope) throws SPIException
		{
			Vector childenVector = new Vector();
			
			this.parentEntry = oe;
			try
			{
				HashMap entriesHashmap = new HashMap();
				String unrootedName = namespace.getUnrootedName(oe);
				Name parsedName = parser.parse(unrootedName);
				// The search returns at most 2000 entries, with no time limit and no attributes.
				// It must return bound objects, because crackTheEntry casts each Binding's object
				// to NdsObject.
				SearchControls sc = new SearchControls(scope, 2000, 0, new String[0], true, false);
				
				System.out.println("The search filter is > " +filter);
				childEnumeration = ((DirContext)rootObject).search(parsedName, filter, sc);
			
				// Prepare the Hashmaps
				for (int i=0; i< leafOrder.size(); i++)
				{
					entriesHashmap.add(leafOrder.at(i), new HashMap());	
				}
				// Group the entries by class
				while (childEnumeration.hasMoreElements())
				{
					// get the entry and add it to an appropriate hashmap
					ObjectEntry cOe = crackTheEntry(childEnumeration);
					// Each result's base class name must be one of the classes in leafOrder. Any
					// other name gets no map here, and h is null.
					HashMap h = (HashMap) entriesHashmap.get(cOe.getObjectType().getName());	
				
					// One-level results share a parent, so the RDN is a unique key. Subtree
					// results are keyed by their full unrooted name, so equal RDNs in different
					// containers stay apart.
					if (scope == SearchControls.ONELEVEL_SCOPE)
					{
						h.add(cOe.getName().toUpperCase(), cOe);
					}
					else
					{
						h.add((namespace.getUnrootedName(cOe)).toUpperCase(), cOe);
					}
				}
			
				// iterate over all the class names
				for (int i=0; i< leafOrder.size(); i++)
				{	
					Range range = Sorting.iterSort((HashMap)entriesHashmap.get(leafOrder.at(i)), new LessString());
					while (range.begin.hasMoreElements())
					{
						Pair p = (Pair)range.begin.nextElement();
						childenVector.addElement(p.second);
					}		
				}
				childEnumeration = childenVector.elements();
			}
			catch(NamingException ne)
			{
				throw resolveSPIException(ne);
			}
		}

		// hasMoreElements
		public boolean hasMoreElements ()
		{
			return childEnumeration.hasMoreElements();
		}

		// nextElement
		public Object nextElement ()
		{
			return next();
		}
		
	    public ObjectEntry next()
		{
			if (childEnumeration.hasMoreElements())
			{	
				return (ObjectEntry)childEnumeration.nextElement();
			}
			else 
			{
				throw new NoSuchElementException();
			}
		}

		// Crack the ObjectEntry and create a new ObjectEntry (used the parent ObjectEntry here)
		// This Enumeration is from an NDS Search and so could be all over the tree 
		//so we need to check if the Search was subtree and get the parent ObjectEntry accordingly
		private ObjectEntry crackTheEntry(Enumeration e) throws SPIException
		{
			Object obj = e.nextElement();
			ObjectEntry parentOE = parentEntry;
			
			try
			{
				NdsObject nObj = (NdsObject)((Binding)obj).getObject();
				Name p = parser.parse(nObj.getDistinguishedName());
			
				// The last component of the parsed distinguished name is the entry's own name.
				String entryName = p.get(p.size()-1);
			
				if (subtree == true)
				{
					// The DN without its last component names the parent container. "[Root]"
					// becomes "", so the parent looked up is the tree root followed by "/".
					String st = ((NdsName)p.getPrefix(p.size()-1)).getCanonicalString();
					if (st.equals("[Root]"))
					{
						st = "";
					}
					parentOE = namespace.getObjectEntry(parentEntry.getRoot().getName() + "/" + st);
				}
					
				String objectType = nObj.getBaseClass();
				int objectFlags = nObj.getObjectFlags();
			
				ObjectType oType;
				// For an Alias, the class is read from the object the alias resolves to. The
				// lookup name is the RDN followed by the parent's dotted name, or the RDN alone
				// directly under the root.
				if (objectType.equals("Alias"))
				{
					String parentName = namespace.getUnrootedName(parentOE);
					String rdn;
					if (parentName.equals(""))
					{
						rdn = entryName; 	
					}
					else
					{
						rdn = new StringBuffer(entryName).append(".").append(parentName).toString();
					}
					Object obj1 = ((Context)rootObject).lookup(rdn); 
					objectType = ((NdsObject)obj1).getBaseClass();
					
					oType = namespace.getObjectType(parentOE, objectType);
					
					
					// The resolved type is rebuilt with its third flag set to true when the
					// alias's own flags mark a container.
					if (ObjectFlags.isContainer(objectFlags))
					{
						oType = new ObjectType(oType.getName(), oType.getNamespace(), true, oType.getParentTypes());
					}
				}
				else
				{
					oType = namespace.getObjectType(parentOE, objectType);
				}
			
				return new ObjectEntry(entryName, oType, parentOE, objectFlags);
			}
			catch (NamingException ne)
			{
				throw resolveSPIException(ne);	
			}
		}
	}

	private NdsNameParser parser = new NdsNameParser();
	
	private Enumeration childEnum;

	private NdsObject rootObject;
	
	private NDSNamespaceImpl namespace;
	
	private ObjectEntry parentEntry;
	
	private boolean subtree;
	
 	private UniqueSPIException uniqueSPIException = new UniqueSPIException("com.novell.admin.common.exceptions.NSIClientResource");

	/**
	 * Exception Handeling
	 */
	private SimpleSPIException spiException = new SimpleSPIException("com.novell.admin.ns.NSResourceBundle");
	
	/**
	 * This is the constructor for the Enumerator. It gets the search filter and search scope
	 * 
	 */
	public ChildObjectEntryEnumerationImpl(ObjectEntry parent, NdsObject obj, ResultModifier modifier,
										   boolean subTree)
											   throws SPIException
	{
		String filterString = null;
		int all = 0; // Not all classes
		this.parentEntry = parent;
		this.rootObject = obj;
		this.subtree = subTree;
		
		// Get the applicable Filters here for the correct namingclass
		namespace = (NDSNamespaceImpl)parent.getObjectType().getNamespace();
	
		if (modifier != null)
		{
			
			if (modifier instanceof FilterResultModifier)
			{
				filterString = getExtendedFilter((FilterResultModifier)modifier);
			}
			else
			{
				// Get the Applicables Filters from the modifier
				ResultModifierFilterEntry[] filters = modifier.getFilters();
				filterString = getFilter(filters);
			}
		}
		
		// Get the search scope
		int scope;
		if (subTree)
		{	
			scope = SearchControls.SUBTREE_SCOPE;
		}
		else
		{
			scope = SearchControls.ONELEVEL_SCOPE;
		}
		
		// Determine if we can use a search based method to enumerate
		// children or if used a list method to enumerate children.
		// If it's a subtree search do not do the following:
		if (scope != SearchControls.SUBTREE_SCOPE)
		{ 
			if (!(modifier instanceof FilterResultModifier))
			{ 
				if (filterString == null)
				{
					all = ALL_CLASS;
				}
				else if (filterString.equals(""))
				{
				all = ALL_CLASS;
				}
				else if (filterString.equals("(BaseClass = *)"))
				{
		   			all = ALL_CLASS;
				}
				else if (filterString.equals("(Name = *)"))
				{
					all = ALL_CLASS;
				}
				else if (filterString.equals("(&(Name = *)(BaseClass = *))"))
				{
					all = ALL_CLASS;
				}
			}
		}
		
		// Read the first set of results
		if (all == ALL_CLASS)
		{	
			DList leafOrder = getLeafOrder(parent);
			
			childEnum = new ListChildrenEnumeration(parent, leafOrder);
		}
		else
		{
			DList cOrder = getEffectiveClassOrder();
			if (filterString == null)
			{
				filterString = "(BaseClass = *)";
			}
							
			// Call with the correct filter here
			childEnum = new SearchListChildrenEnumeration
			(parent, cOrder, filterString, scope);
		}
	}
	
	// hasMoreElements
	public boolean hasMoreElements ()
	{
		return childEnum.hasMoreElements();
	}

	// nextElement
	public Object nextElement ()
	{
		return next();
	}
	
	public ObjectEntry next()
	{
		if (childEnum.hasMoreElements())
		{	
			return (ObjectEntry)childEnum.nextElement();
		}
		else 
		{
			throw new NoSuchElementException();
		}
	}
	
	private String getExtendedFilter(FilterResultModifier modifier)
	{
		StringBuffer filterString = new StringBuffer();
		
		FilterResultModifier.Filter f = modifier.getFilter();
		FilterResultModifier.Filter.FilterItemGroupPair[] fIGP = f.getFilterItemGroupPairs();
			
		
		// With several groups the whole filter is wrapped with the first pair's logical operator.
		// Every group must hold at least one item, since fI[0] is always read.
		if (fIGP.length > 1)
		{
			filterString.append("(");
			// OR or AND
			String logical = fIGP[0].getLogicalFilter();
			filterString.append(logical);
			
		}
		
		for (int i=0; i<fIGP.length; i++)
		{
			FilterResultModifier.FilterItemGroup.FilterItem[] fI;
			FilterResultModifier.FilterItemGroup fIG = fIGP[i].getFilterItemGroup();
			fI = fIG.getFilterItems();
			
			// Is there an NDS Logical Filter
			if (fI[0].getLogicalFilter() != null)
			{
				// The logical operations is present even if there is only one item 
				filterString.append("(");
				filterString.append(fI[0].getLogicalFilter());
			}	
				
			for (int j=0; j< fI.length; j++)
			{
				String compOp = fI[j].getCompareFilter();
				filterString.append("(");
				// A not-equal item is written as the operator around an equality term: "(" +
				// NOT_EQUAL + "(" + name + EQUAL + value + "))".
				if (compOp.equals(FilterResultModifier.NOT_EQUAL))
				{
					filterString.append(compOp);
					filterString.append("(");
					filterString.append(fI[j].getAttributeName());
					filterString.append(FilterResultModifier.EQUAL);
					filterString.append(fI[j].getAttributeValue());
					filterString.append(")");	
				}
				else
				{
					filterString.append(fI[j].getAttributeName());
					filterString.append(compOp);
					filterString.append(fI[j].getAttributeValue());
				}
				filterString.append(")");
			}
			if (fI[0].getLogicalFilter() != null)
			{	
				filterString.append(")");
			}
		}
			
		if (fIGP.length > 1)
		{
			filterString.append(")");
		}
		
		return filterString.toString();
	}
	
	/**
	 * This method creates a filter string according to the filters and it also handles ANDs and ORs
	 */
	private String getFilter(ResultModifierFilterEntry[] filters)
	{
		StringBuffer filterString = new StringBuffer();
		// Get the applicable filters
		
		String attr = "Name"; 
		
			
		//We are in list mode with filters
		if (filters.length > 1)
		{
			filterString.append("(|");
			//Do this for all the filters
			for (int fNum=0; fNum< filters.length; fNum++)
			{
				String nameFilter = filters[fNum].getNameFilter();
				
				// this escapes the '.' correctly;
				nameFilter = escapeTheRDNDot(nameFilter);
				String typeFilter[] = filters[fNum].getTypeFilter();
				
				if ((typeFilter != null) && (typeFilter.length > 0))
				{	
					if ((nameFilter == null) || (nameFilter.compareTo("") == 0))
					{
						// Just a list of Type Filters 
						
						if (typeFilter.length ==1)
						{
							//Only 1 type in the array
							filterString.append("(BaseClass = ");
							filterString.append(typeFilter[0]);
							filterString.append(")");
						}
						else
						{
							// Multiple types in the array
							if (typeFilter.length > 1)
							{
								filterString.append("(|");
							}
							
							for (int i=0; i<typeFilter.length; i++)
							{
								filterString.append("(BaseClass = ");
								filterString.append(typeFilter[i]);
								filterString.append(")");
							}
							
							if (typeFilter.length > 1)
							{
								filterString.append(")");
							}
						}
					}
					else
					{
						//Do both Name and TypeFilter
						if (typeFilter.length > 1)
						{
							// Multiple types in the array
							filterString.append("(|");
						}
						
						for (int i=0; i<typeFilter.length; i++)
						{
							filterString.append("(&(");
							filterString.append(attr);
							filterString.append(" = ");
							filterString.append(nameFilter);
							filterString.append(")");
							filterString.append("(BaseClass = ");
							filterString.append(typeFilter[i]);
							filterString.append("))");
						}
					
						if (typeFilter.length > 1)
						{
							filterString.append(")");
						}
					}
				}
				else
				{
					//Just have the name filter
					if ((nameFilter != null) && (nameFilter.compareTo("") != 0))
					{
						filterString.append("(");
						filterString.append(attr);	
						filterString.append(" = ");
						filterString.append(nameFilter);
						filterString.append(")");
					}
				}
			}
			filterString.append(")");
		}
		else
		{
			// There is at most one filter in the list,
			// so loop though and only do it once.
			for (int fNum=0; fNum< filters.length; fNum++)
			{
				String nameFilter = filters[fNum].getNameFilter();
				
				// this escapes the '.' correctly;
				nameFilter = escapeTheRDNDot(nameFilter);
				String typeFilter[] = filters[fNum].getTypeFilter();
				
				if ((typeFilter != null) && (typeFilter.length > 0))
				{	
					if ((nameFilter == null) || (nameFilter.compareTo("") == 0))
					{
						// Just a list of Type Filters 
						
						if (typeFilter.length ==1)
						{
							//Only 1 type in the array
							filterString.append("(BaseClass = ");
							filterString.append(typeFilter[0]);
							filterString.append(")");
						}
						else
						{
							// Multiple types in the array
							if (typeFilter.length > 1)
							{
								filterString.append("(|");
							}
							
							for (int i=0; i<typeFilter.length; i++)
							{
								filterString.append("(BaseClass = ");
								filterString.append(typeFilter[i]);
								filterString.append(")");
							}
							
							if (typeFilter.length > 1)
							{
								filterString.append(")");
							}
						}
					}
					else
					{
						//Do both Name and TypeFilter
						if (typeFilter.length > 1)
						{
							// Multiple types in the array
							filterString.append("(|");
						}
						
						for (int i=0; i<typeFilter.length; i++)
						{
							filterString.append("(&(");
							filterString.append(attr);
							filterString.append(" = ");
							filterString.append(nameFilter);
							filterString.append(")");
							filterString.append("(BaseClass = ");
							filterString.append(typeFilter[i]);
							filterString.append("))");
						}
					
						if (typeFilter.length > 1)
						{
							filterString.append(")");
						}
					}
				}
				else
				{
					//Just have the name filter
					if ((nameFilter != null) && (nameFilter.compareTo("") != 0))
					{
						filterString.append("(");
						filterString.append(attr);	
						filterString.append(" = ");
						filterString.append(nameFilter);
						filterString.append(")");
					}
				}
			}
		}
		
		
		return filterString.toString();
	
	}
	
	/**
	 * This method gets the Leaf order by sorting the effective class list in propoer collate order
	 */
	private DList getLeafOrder(ObjectEntry parentEntry) throws SPIException
	{
		DList dl = new DList();
		
		ClassDefinition[] cd;
		String baseClass = parentEntry.getObjectType().getName();
		
		cd = namespace.getSchemaDefinition(parentEntry).getEffectiveClasses(baseClass);
		
		for (int i=0; i < cd.length; i++)
		{
			dl.add(cd[i].getName());
		}

		Collator collator = Collator.getInstance();

		Sorting.sort(dl, new LessCollator(collator));
	
		return dl;
	}
	
	
	
	/**
	 * This method gets the Leaf order by sorting the effective class list in propoer collate order
	 * It also removes the non Effective Classes
	 */
	private DList getEffectiveClassOrder() throws SPIException
	{
		DList dl = new DList();
		
		ClassDefinition[] cd = namespace.getSchemaDefinition(parentEntry).getClassDefinitions();
			
		for (int i=0; i < cd.length; i++)
		{
			if (cd[i].isEffective())
			{
				dl.add(cd[i].getName());
			}
		}

		Collator collator = Collator.getInstance();

		Sorting.sort(dl, new LessCollator(collator));
	
		return dl;
	}
	
	
	
	
	/**
	 * Escapes the '.' characters in the given name
	 */
	private String escapeTheRDNDot (String dn)
	{
		if ((dn == null) || (dn.length() ==0) || (dn.indexOf(".") == -1))
		{	
			return dn;
		}
		else
		{
			// Find the last '.'
			int i = dn.length()-1;
			
			StringBuffer sbDN = new StringBuffer(dn);
			
			int pos;
			
			pos = dn.lastIndexOf(".", i);
			while (pos != -1)
			{
				if (pos !=0 && dn.charAt(pos-1) == '\\')
				{
					// make sure it is an escape character 
					if (dn.charAt(pos-1) == '\\')
					{
						// Handle two \\ characters
						if (pos <= 1 || dn.charAt(pos-2) != '\\')
						{
							// Just insert \\ after in sbDN
							// uses pos because the dots are handled from the end
							sbDN.insert(pos,"\\");
						}
					}
				}
				else
				{
					// Just insert \\ after in sbDN
					// uses pos because the dots are handled from the end
					sbDN.insert(pos,"\\\\");
				}
				i = pos -1;
				pos = dn.lastIndexOf(".", i);
			}
			
			dn = sbDN.toString();
			
			return dn;
		}
	}
	
	/*
	 * Marks that the children of all classes are enumerated by listing
	 */
	private static final int ALL_CLASS = 1;
	
	/**
	 * A completion code from an NSIException, direct or as a root cause, gives a coded exception.
	 * A NamingException without a root cause maps to "spi1". Every other case prints the stack
	 * trace and wraps the exception itself.
	 */
	protected SPIException resolveSPIException(Exception e )
	{
		SPIException out_spi = null;
		int errorNumber;
		if (e instanceof NSIException) 
		{
			errorNumber = ((NSIException)e).getCCode();
			out_spi = uniqueSPIException.newException(errorNumber, "");
		}
		else if (e instanceof NamingException)
		{
			Throwable t = ((NamingException)e).getRootCause();
			if (t != null)
			{	
				if (t instanceof NSIException)
				{
					errorNumber = ((NSIException)t).getCCode();
					out_spi = uniqueSPIException.newException(errorNumber, "");
				}
			}
			else
			{
				out_spi = spiException.newException("spi1");	
			}
		}
		
		if (out_spi == null)
		{	
			e.printStackTrace();
			out_spi = spiException.newException(e);
		}
		
		return out_spi;
	}

}
