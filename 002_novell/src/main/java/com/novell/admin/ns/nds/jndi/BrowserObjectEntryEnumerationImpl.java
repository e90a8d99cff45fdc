package com.novell.admin.ns.nds.jndi;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.FilterResultModifier;
import com.novell.admin.ns.nds.ObjectFlags;
import com.novell.application.console.snapin.BrowserObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierFilterEntry;
import com.novell.application.console.snapin.SnapinException;
import com.novell.service.jncp.NDSException;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsIterator;
import com.novell.service.nds.NdsIteratorControls;
import com.novell.service.nds.NdsIteratorFactory;
import com.novell.service.nds.NdsIteratorInfo;
import com.novell.service.nds.NdsIteratorResult;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NdsNameParser;

import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class BrowserObjectEntryEnumerationImpl implements
		BrowserObjectEntryEnumeration {
	//attributes
	protected NdsIterator iterator;
	protected NdsObject rootNdsObject;
	protected NdsNameParser parser = new NdsNameParser();
	
	protected boolean iteratorAtEnd = true;
	//iteratorAtEnd is inspected and/or modified in :-
	//hasMoreElements, moveTo(position int), moveTo(name String), getNextElementsFromWireAndCache
	
	protected ObjectEntry parent;
	protected NDSNamespaceImpl namespace;
	protected boolean subtree;
	//the following is only true if a list search is used and no filter is specified
	protected boolean canReturnCount = false;
	protected int desiredIndex;
	//desiredIndex is modified in getNextElements, moveTo(position int), moveTo(name String), centerCacheAroundPosition

	private static final int DEFAULT_BLOCK_SIZE = 200;
	
	//the cache will generally hold up to this many entries
	protected int cacheSize = 1000;

	//not final because may be modified by setBlockSize
	private int blockSize = DEFAULT_BLOCK_SIZE;

	/*the following fields dictate how the entries are assembled when on a boundary of the cache.
	each entry represents the number that are requested from the jncp library.
	*/

	protected int entryTwoFifthsSlice = 2 * blockSize;

	//used by getNextElements when the request runs past the cache
	protected int entryThreeFifthsSlice = 3 * blockSize;

	protected FloatingCache childOECache;

	// To handle common exceptions which are passed back as NSIExceptions
	private UniqueSPIException uniqueSPIException = new UniqueSPIException("com.novell.admin.common.exceptions.NSIClientResource");
	private SimpleSPIException spiException = new SimpleSPIException("com.novell.admin.ns.NSResourceBundle");

	public BrowserObjectEntryEnumerationImpl(ObjectEntry parent, NdsObject rootNdsObject, ResultModifier rm, boolean subtree) throws NSIException, NamingException{

		ResultModifierFilterEntry [] filters = null;
		String [] at = new String[1];
		String filter = null;
		at[0] = new String ("");
		int scope;
		int list = 0;

		this.namespace = (NDSNamespaceImpl)(parent.getObjectType().getNamespace()); 		
		this.parent = parent;
		this.rootNdsObject = rootNdsObject;
		this.subtree = subtree;		
		
		//2 = subtree search, 1 = one level
		if (subtree)
			scope = 2;
		else
			scope = 1;
		
		NdsIteratorControls myIteratorControl = new NdsIteratorControls(scope, 0L, 0, new String[0], true, false, null, at, 
																			0);

		if(rm!=null){
			if(rm instanceof FilterResultModifier){
				filter = getExtendedFilter((FilterResultModifier)rm);
			} else {
				filters = rm.getFilters();
				filter = getFilter(filters);
			}
		}

		try{
			System.out.println("**********************************************");
			System.out.println("Getting Iterator");
			// get the NdsIterator
			System.out.println("The parent is: " + parent.getName());
			// A subtree scope or an extended filter always uses the search iterator. A one-level
			// search uses the list iterator when there is no usable filter, or when the filter
			// holds at most one entry with at most one type. Everything else falls through to the
			// search iterator.
			if(scope == 2 || (rm instanceof FilterResultModifier)){
				// If we have a Sub Tree Search, pick the search iterator.
				// If the filter is an Extended Filter, we will do a search
				// We will handle any list searches differently. However, if we have more than 
				// one object types in the filter for a list search, we will handle as a search.
			} else {
				if(filter == null){
					list = 1;
					filters = null;
				} else if (filter.equals("")){
					list = 1;
					filters = null;
				} else if (filter.equals("(BaseClass = *)")){
					list = 1;
					filters = null;
				} else {
					if((filters == null) || (filters.length == 0)){
						list = 1;
						filters = null;
					}else{
						if((filters.length <= 1) && ((filters[0].getTypeFilter() == null) || 
								(filters[0].getTypeFilter().length <= 1)))
						list = 1;
					}
				}
			}

			// The list iterator takes a single class and a single name, so only the first type and
			// the name of filters[0] are passed. A count is possible only when no filter applies
			// at all.
			if(list == 1){
				String name = null;
				String classItem = null;

				if(filters == null){
					canReturnCount = true;
				} else {
					String [] items = filters[0].getTypeFilter();
					name = filters[0].getNameFilter();
					if((items!= null)&&(items.length > 0))
						classItem = items[0];
				}
				System.out.println("****** Picking List iterator ******");
				System.out.println("Here is the filter:");
				System.out.println("---name filter -> " + name);
				System.out.println("---class filter -> " + classItem);
				iterator = ((NdsIteratorFactory) rootNdsObject).createIterator(namespace.getUnrootedName(parent), myIteratorControl, classItem, name);			
			} else {
				System.out.println("****** Picking Search iterator ******");
				System.out.println("Here is the filter:");
				System.out.println(filter);
				iterator = ((NdsIteratorFactory) rootNdsObject).createIterator(namespace.getUnrootedName(parent), filter, myIteratorControl);
			}
			System.out.println("Got Iterator");
			System.out.println("**********************************************");
			//Initialize the cache
			childOECache = new FloatingCache(new Object[0],0,0);	
			
			//fill the cache from the wire
			this.getNextElementsFromWireAndCache(cacheSize, false);
		}catch(java.util.NoSuchElementException e){
			//no entries: the cache stays empty
		}
	}
	
	// Copies the state of another enumeration
	BrowserObjectEntryEnumerationImpl (BrowserObjectEntryEnumerationImpl input){
		this.iterator = input.iterator;
		this.rootNdsObject = input.rootNdsObject;
		this.iteratorAtEnd = input.iteratorAtEnd;
		this.parent = input.parent;
		this.namespace = input.namespace;
		this.subtree = input.subtree;
		this.canReturnCount = input.canReturnCount;
		this.desiredIndex = input.desiredIndex;
		this.cacheSize = input.cacheSize;
		this.blockSize = input.blockSize;
		this.entryTwoFifthsSlice = input.entryTwoFifthsSlice;
		this.entryThreeFifthsSlice = input.entryThreeFifthsSlice;
		this.childOECache = input.childOECache;		
		this.uniqueSPIException = input.uniqueSPIException;
		this.spiException = input.spiException;
		
	}
		
	/**
	 * Returns -1 unless the list iterator runs with no filter; it also returns -1 when the parent
	 * lookup fails.
	 */
	public int getCount(){
		int retVal = -1;

		if(canReturnCount){
			try{
				//parentNds obviously only exists on the wire and is not to be used without lookup
				NdsObject parentNds = (NdsObject)(((Context)rootNdsObject).lookup( namespace.getUnrootedName(parent)));
				retVal = parentNds.getSubordinateCount();
			}catch(NamingException e){
			}
		}
		return retVal;
	}

	public boolean hasMoreElements(){
		boolean retVal = true;
		
		// Answers true from the cache alone. Otherwise it places the iterator past the cache and
		// asks the wire. Only the forward direction is checked.
		boolean needToFetchFromWire = childOECache.isContained(desiredIndex)? false : true;
		//if desiredIndex is in the Cache, then return true, no need to query the iterator.
		//if desiredIndex is not contained in the Cache, then decide whether to fetch return true/false.
			
		if(needToFetchFromWire){
			try{

				if(iteratorAtEnd == false){
					long a=System.currentTimeMillis();
					iterator.skip(childOECache.getSize(), 0);
					iteratorAtEnd = true;
				}
				
				long c=System.currentTimeMillis();

				retVal	= (iterator).hasNext();				
			}catch(NSIException x){
				retVal = false;
			}
		}
		return retVal;
	}
	public Object nextElement()throws NoSuchElementException{
		ObjectEntry[] entries = null;
		try{
			entries = getNextElements(1, false);
		}catch(NamingException x){
			throw new NoSuchElementException();
		}
		return entries[0];
	}
	public ObjectEntry next(){
		ObjectEntry[] entries = null;
		try{
			entries = getNextElements(1, false);
		}catch(NamingException x){
			return null;
		}
		return entries[0];
	}

	public int moveFirst() throws SnapinException{
		return moveTo(0);
	}
	
	public int moveLast() throws SnapinException{
		return moveTo(1000);
	}

	protected int moveTo(int position) throws SnapinException{
		// only 0 and 1000 are valid parameters
		if((position != 0)&&(position != 1000))
			throw new SnapinException("Invalid parameters");

		long a=System.currentTimeMillis();
		iterator.setPosition(position, 0);
		// centerCacheAroundPosition replaces this 0 with the first or last cached index.
		desiredIndex = 0;
		iteratorAtEnd = true;
		try{

			centerCacheAroundPosition(position);

		}catch(Exception e){
			throw resolveSPIException(e);
		}
		return position;
	}

	public int moveTo(String name) throws SnapinException{

		long a=System.currentTimeMillis();
		iterator.setPosition("Name", name, 0);
		desiredIndex = 0;
		iteratorAtEnd = true;

		try{

			// 500 is neither 0 nor 1000, so the cache is only emptied and desiredIndex stays 0.
			// The next read then fetches forward from the named position. Always returns 1.
			centerCacheAroundPosition(500);

		}catch(Exception e){
			throw resolveSPIException(e);
		}
		return 1;
	}

	public ObjectEntry previous()throws SnapinException{
		ObjectEntry[] entries = null;

		try{

			entries = getNextElements(1, true);

		}catch(NamingException x){
			return null;
		}

		return entries[0];

	}
	public void refresh(){
		try{
			moveFirst();
		}catch(SnapinException e){
		}
	}
	public void setBlockSize(int blkSize){
		// Never below DEFAULT_BLOCK_SIZE. For example, setBlockSize(300) gives cacheSize 1500 and
		// slices of 600 and 900, while setBlockSize(50) keeps 200, 1000, 400 and 600.
		blockSize = Math.max(DEFAULT_BLOCK_SIZE, blkSize);

		cacheSize = 5 * blockSize;
		
		//the following fields dictate how the entries are assembled when on a boundary of the cache.
		entryTwoFifthsSlice = 2 * blockSize;
		
		entryThreeFifthsSlice = 3 * blockSize;
	}
	
	public void close(){
		finalize();
	}

	protected void finalize(){
		iterator.close();
	}

	//package-private: number of entries currently cached
	int getCacheCount()
	{
		return childOECache.getSize();
	}

	//package-private: information about the underlying iterator
	NdsIteratorInfo getInfo()
	{
		return iterator.getInfo();
	}

	private void centerCacheAroundPosition(int position) throws NamingException
	{
		long first = System.currentTimeMillis();
		//this method always resets the cache and resets the index.
		childOECache.reset(new Object[0],0,0);
		
		if(position == 0)
		{
			try{
				getNextElementsFromWireAndCache(cacheSize, false);
			}catch(NoSuchElementException x){
			}
			desiredIndex = childOECache.getFirstIndex();
		}
		else if(position == 1000)
		{
			//go back one element less that cacheSize
			try{
				long a=System.currentTimeMillis();
				// Moves back so that one forward read of cacheSize entries ends on the last entry;
				// with cacheSize 1000 this is a skip of -999.
				iterator.skip((1-cacheSize), 0);
				getNextElementsFromWireAndCache(cacheSize, false);
			}catch(NoSuchElementException x){
			}
			desiredIndex = childOECache.getLastIndex();
		}
		long last = System.currentTimeMillis();
	}

	
	protected ObjectEntry[] getNextElements(int count, boolean previous) throws NoSuchElementException, NamingException
	{

		ObjectEntry[] ooecs = null;
		
		Vector v = new Vector(count);
		
		if(previous == true)
		{
			
			//get the most elements that are currently available in the cache, counting back from the desiredIndex.
			int previousIdx = desiredIndex - count;
			
			FloatingCache.FloatingCacheIterator fit = childOECache.getObjects(previousIdx, count); 
			
			while(fit.hasMoreElements())
			{
				v.addElement(fit.nextElement());
			}
			if(fit.getCount() < count)
			{
				try{
					//in this case there is at least one insert requried and perhaps more
					ooecs = getNextElementsFromWireAndCache(entryThreeFifthsSlice, true);
				}catch(NoSuchElementException x){
				}
			}
			if(ooecs != null)
			{
				int wireCount;
				
				//since what was on the "wire" was put into cache, it may be less than what the caller originally requested
				wireCount = Math.min(count - fit.getCount(), ooecs.length);
				
				for(int i=0; i< wireCount; i++)
				{
					v.insertElementAt(ooecs[i],0);
				}
			}
			//any addtional elements beyond the number requested will be in the cache.
			desiredIndex = desiredIndex - v.size();
		}
		else
		{
			int nextIdx = desiredIndex;
			
			FloatingCache.FloatingCacheIterator fit = childOECache.getObjects(nextIdx, count); 
			
			while(fit.hasMoreElements())
			{
				v.addElement(fit.nextElement());
			}
			
			if(fit.getCount() < count)
			{
				try{				
					//in this case there is at least one insert requried and perhaps more
					ooecs = getNextElementsFromWireAndCache(entryThreeFifthsSlice, false);
				}catch(NoSuchElementException x){
				}
			}
			if(ooecs != null)
			{
				int wireCount;
				
				//since what was on the "wire" was put into cache, it may be less than what the caller originally requested
				wireCount = Math.min(count - fit.getCount(), ooecs.length);
				
				for(int i=0; i< wireCount; i++)
				{
					v.addElement(ooecs[i]);
				}
			}
			//any addtional elements beyond the number requested will be in the cache.
			desiredIndex = desiredIndex + v.size();
		}

		
		ooecs = new ObjectEntry[ v.size() ];
		v.copyInto(ooecs);

		// When neither the cache nor the wire yields entries, the caller sees
		// NoSuchElementException. nextElement, next and previous let it propagate, because they
		// catch only NamingException.
		if(ooecs == null || ooecs.length == 0)
		{
			throw new NoSuchElementException();
		}
		return ooecs;
	}
	
	/**
	 * Keeps the wire iterator in step with the cache. iteratorAtEnd true means the iterator sits
	 * just past the last cached entry, and false means just before the first. Forward reads append
	 * and backward reads prepend, so each direction first skips over the whole cache when the
	 * iterator is on the other side. Synchronized because iterator position and cache contents
	 * change together.
	 */
	protected synchronized ObjectEntry[] getNextElementsFromWireAndCache(int count, boolean previous) throws NoSuchElementException, NSIException, NamingException
	{
		ObjectEntry [] ooecWire = null;
		javax.naming.NamingEnumeration ennumWire;
		Vector v = new Vector();

		long a = System.currentTimeMillis();

		try{
			if(previous == true)
			{
				if(iteratorAtEnd == true)
				{
					long b=System.currentTimeMillis();
					// The iterator is past the cache, so skipping back by its size puts it before
					// the first cached entry; with 1000 cached this is a skip of -1000.
					iterator.skip((-childOECache.getSize()), 0);
				}
				iteratorAtEnd = false;
				long e=System.currentTimeMillis();
				ennumWire = iterator.previous(count, 0);
			}
			else
			{
				
				if(iteratorAtEnd == false)
				{
					long g=System.currentTimeMillis();				
					// The mirror case: from before the first cached entry, skip forward over all
					// of them before reading new ones.
					iterator.skip(childOECache.getSize(), 0);
				}

				iteratorAtEnd = true;
				
				long i=System.currentTimeMillis();
				ennumWire = iterator.next(count, 0);
			}
		}catch(NDSException x){
				//translate from NDS to Java
				if(x.getCCode() == -764 || x.getCCode() == -765)
				{
				throw new NoSuchElementException();
				}
				else
					throw x;
		}		
		
		v = crackTheEntries(ennumWire);		
		
		ooecWire = new ObjectEntry[ v.size() ];
		v.copyInto(ooecWire);
		
		// An empty read also ends in NoSuchElementException and leaves the cache untouched. This
		// includes a read where crackTheEntries dropped every result.
		if(ooecWire.length == 0)
		{
			throw new NoSuchElementException();
		}
		
		if(previous == true)
		{
			
			childOECache.prepend(ooecWire, 0, 0);
		}
		else
		{
			
			// An empty cache is reset rather than appended to, so the first block sets the cache's
			// starting state.
			if(childOECache.getSize() != 0)
				childOECache.append(ooecWire, 0, 0);
			else
				childOECache.reset(ooecWire, 0, 0);
		}
		long b = System.currentTimeMillis();
		return ooecWire;
	}
	protected Vector crackTheEntries(javax.naming.NamingEnumeration namingEnum) throws NamingException
	{
		Vector<ObjectEntry> v = new Vector<ObjectEntry>();

		ObjectEntry oe;

		//this is needed to test if the child's base class is an alias (or not).
		NdsObject childNds;

		String childName;

		String baseClass;
		
		int objectFlags;

		while(namingEnum.hasMoreElements())
		{
			long tempA = System.currentTimeMillis();
			oe = null;
			
			ObjectType objectType = null;

			Object tmpObj = namingEnum.nextElement();
			// Elements that are not NdsIteratorResult are skipped without notice.
			if(tmpObj instanceof NdsIteratorResult){
			try
			{

				ObjectEntry childOE;

				// Subtree results may lie at any depth, so each entry's parent is rebuilt from its
				// distinguished name. For one-level results the parent is always this.parent.
				if(subtree)
				{
					childNds = (NdsObject)(((Binding)tmpObj).getObject());

					Name cName = parser.parse(childNds.getDistinguishedName());
					childName = cName.get(cName.size() - 1);
					
					NdsName parentName = (NdsName)cName.getPrefix(cName.size() - 1);					
					
					String parentNDN = parentName.getCanonicalString();
					// A child directly under the tree root gets an empty parent part, which gives
					// the root's name followed by "/".
					if (parentNDN.equals("[Root]"))
						parentNDN = "";		
					
					childOE = namespace.getObjectEntry(parent.getRoot().getName() + "/" + parentNDN);					
					baseClass = childNds.getBaseClass();
					objectFlags = childNds.getObjectFlags();
				}
				else
				{
					//We already have the childOE
					childOE = parent;
					childName = ((NdsIteratorResult) tmpObj).getName();
					baseClass = ((NdsIteratorResult) tmpObj).getObjectInfo().getBaseClass();
					objectFlags = ((NdsIteratorResult) tmpObj).getObjectInfo().getObjectFlags();				
				}
				
				if(baseClass.equals("Alias"))
				{
					//build the alias's name from its parent's unrooted name and look it up
					String parentName = namespace.getUnrootedName(childOE);				
					String childDN;
					if (parentName.equals(""))
						childDN = childName;
					else
						childDN = childName + "." + parentName;
					
					childNds = (NdsObject)(((Context)rootNdsObject).lookup(childDN));
					baseClass = childNds.getBaseClass();					
					// An alias flagged as a container gets a new ObjectType built from its
					// target's name, namespace and parent types, with true as the third argument.
					if(ObjectFlags.isContainer(objectFlags)){
						ObjectType oType = namespace.getObjectType(childOE, baseClass);
						objectType = new ObjectType(oType.getName(), oType.getNamespace(), true, oType.getParentTypes());
					}
				}
				// Non-alias entries, and aliases not flagged as containers, take the type of their
				// own base class, which for an alias is the target's base class.
				if (objectType == null)
					objectType = namespace.getObjectType(childOE, baseClass);
				oe = new ObjectEntry (childName, objectType, childOE, objectFlags);
			}
			catch(SPIException x)
			{
				//Ignore objects where we're unable to extract the object type
			}

			if(oe != null)
			{
				v.addElement(oe);
			}
			}						
		}

		return v;
	}

	/**
	 * With more than one pair, the whole result is wrapped as "(" plus the first pair's logical
	 * operator, then ")". A group whose first item has a logical operator is wrapped the same way.
	 * Each item becomes "(" name compare value ")". Every group must hold at least one item.
	 */
	private String getExtendedFilter (FilterResultModifier frm) {

		StringBuffer filter = new StringBuffer();
		FilterResultModifier.Filter fil = frm.getFilter();
		FilterResultModifier.Filter.FilterItemGroupPair [] pairs = fil.getFilterItemGroupPairs();

		if (pairs.length > 1) {
			filter.append("(");
			filter.append(pairs[0].getLogicalFilter());
		}

		for (int i=0; i < pairs.length; i++) {
			FilterResultModifier.FilterItemGroup fis = pairs[i].getFilterItemGroup();
			FilterResultModifier.FilterItemGroup.FilterItem [] item = fis.getFilterItems();

			if (item[0].getLogicalFilter() != null) {
				filter.append("(");
				filter.append(item[0].getLogicalFilter());
			}

			for (int j=0; j < item.length; j++) {

				String compareFilter = item[j].getCompareFilter();
				filter.append("(");

				// Not-equal is written as the NOT_EQUAL operator applied to an equality term, so
				// the item yields "(" + operator + "(" name EQUAL value ")" + ")".
				if (compareFilter.equals(FilterResultModifier.NOT_EQUAL)) {
					filter.append(compareFilter);
					filter.append("(");

					//need attrname and value for 'not'
					filter.append(item[j].getAttributeName());	
					filter.append(FilterResultModifier.EQUAL);
					filter.append(item[j].getAttributeValue());						
					filter.append(")");					

				} else {

					filter.append(item[j].getAttributeName());	

					//append the filter
					filter.append(compareFilter);

					//append the value
					filter.append(item[j].getAttributeValue());														
				}
				filter.append(")");					
			}

			if (item[0].getLogicalFilter() != null)
				filter.append(")");
		}

		if (pairs.length > 1)
			filter.append(")");

		return filter.toString();		
	}

	/**
	 * For example, one entry with name "x" and types {"A","B"} gives "(|(&(Name = x)(BaseClass =
	 * A))(&(Name = x)(BaseClass = B)))". Entries with neither a name nor types add nothing. With
	 * more than one entry, the whole result is wrapped in "(|" ... ")".
	 */
	private String getFilter (ResultModifierFilterEntry [] filters) {

		String [] items;
		StringBuffer filter = new StringBuffer();

		//add 'or'
		if (filters.length > 1)
			filter.append("(|");

		for (int i=0; i< filters.length; i++) {

			String name = filters[i].getNameFilter();
			items = filters[i].getTypeFilter();

			if ((items == null) || (items.length <= 0)) {

				if ((name == null) || (name.compareTo("") == 0))
					continue;

				filter.append("(");
				filter.append("Name");
				filter.append(" = ");
				filter.append(name);
				filter.append(")");
				continue;
			}

			if ((name != null) && (name.compareTo("") != 0)) {

				if (items.length > 1)
					filter.append("(|");

				for (int j = 0 ; j < items.length; j++) {

					//'and' for each attribute/type pair
					filter.append("(&(");
					filter.append ("Name");
					filter.append (" = ");
					filter.append (name);
					filter.append (")");

					filter.append("(");
					filter.append ("BaseClass");
					filter.append (" = ");
					filter.append (items[j]);
					filter.append (")");

					//close the and section
					filter.append(")");
				}

				if (items.length > 1)
					filter.append(")");
			}
			else {

				if (items.length == 1) {
					filter.append("(");
					filter.append ("BaseClass");
					filter.append (" = ");
					filter.append (items[0]);
					filter.append (")");					
					continue;
				}

				if (items.length > 1)
					filter.append("(|");

				//add the classes to a list search
				for (int j=0; j < items.length; j++) {

					filter.append("(");
					filter.append ("BaseClass");
					filter.append (" = ");
					filter.append (items[j]);
					filter.append (")");
				}			

				if (items.length > 1)
					filter.append(")");
			}			
		}

		//add ')' for the 'or'
		if (filters.length > 1)
			filter.append(")");		

		return filter.toString();
	}

	/**
	 * An NSIException code, whether direct or the root cause of a NamingException, maps to a
	 * unique exception. A NamingException without a root cause maps to "spi1". Everything else,
	 * including a NamingException with another root cause, is printed and wrapped.
	 */
	protected SPIException resolveSPIException( Exception e ) 
	{
		SPIException node = null;
		if ( e instanceof NSIException ) {
			NSIException ne = (NSIException)e;
			node = uniqueSPIException.newException( ne.getCCode(), "" );
		}
		else if ( e instanceof NamingException ) {
			NamingException namingException = (NamingException)e;
			Throwable rootCause = namingException.getRootCause();
			if ( rootCause != null ) {
				if ( rootCause instanceof NSIException ) {
					NSIException ne = (NSIException)rootCause;
					node = uniqueSPIException.newException( ne.getCCode(), "" );
				}
			}
			else {
				node = spiException.newException( "spi1" );
			}
		}

		if ( node == null ) {
			e.printStackTrace();
			node = spiException.newException( e );
		}

		return node;
	}
}
