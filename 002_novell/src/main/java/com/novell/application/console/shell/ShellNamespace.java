/*
 * Presents the shell itself as a namespace snapin whose single root entry, top, lists rooted
 * object entries, the initial entries of loaded namespace snapins, and place-holder nodes. The
 * first getChildren call on top loads the snapins for the global and root place-holder scopes and
 * rebuilds the rooted entries from the "object.rooted.list" preference. It then appends any
 * entries added earlier and each snapin's initial entries, and later calls reuse that list. The
 * static entries list keeps rooted entries first, with rootedCount marking where they end;
 * addEntry and removeEntry maintain that boundary, and serializeRootedEntries writes the rooted
 * ones back in the caret-separated format the load reads. Place holders are kept by unique ID in
 * placeHolders, and the snapins for each place-holder type are kept in placeHolderSnapins.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.PlaceHolderScope;
import com.novell.application.console.snapin.scope.Scope;
import com.objectspace.jgl.Array;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 Represents the Snapin Shell as a namespace snapin, so that the Shell
 (or main shell container) can be treated like a snapin itself.
 It holds the root object entry, the rooted entries and the place holders.
*/
public class ShellNamespace implements NamespaceSnapin 
{
    static final String     TOP_OE_NAME  = "@My World!";

    private static final String unusedNameA= "null";
    private static final String unusedNameB= "null";
                                        
    /**
     * Declared before rootObjectType and top because static initializers run in text order, and
     * both of those pass this instance as their namespace.
     */
    private static final NamespaceSnapin instance     = new ShellNamespace();

    private static final ObjectType rootObjectType      = new ObjectType(unusedNameB, instance, true);
    private static final ObjectEntry shellObjectEntry   = new ObjectEntry(unusedNameA, rootObjectType);

    private static final String     snapinName                 = Resources.getString("ShellNamespaceNameKey");
    private static final String     snapinDescription          = Resources.getString("ShellNamespaceDescriptionKey");
    private static final String     rootUniqueId               = "ShellRoot";

    /**
     * Default for the preference lookup; when the stored value equals it, no rooted pairs are
     * parsed.
     */
    private static final String     emptyMarker                = "<empty>";
    private static final String     topName                    = Resources.getString("TopObjectEntryNameKey");
    private static final Icon       topIcon                    = new ImageIcon(Resources.getImage(Resources.getString("TopObjectEntryIconNameKey")));

    /**
     * Filled by getChildren and createPlaceHolder with every snapin they load; nothing here ever
     * removes from it.
     */
    private static Array allSnapins = new Array();

    /**
     * Stands in for an empty full name in the saved list, because StringTokenizer skips empty
     * tokens between consecutive separators and the pairing would shift.
     */
    private static final String noContextMarker = "<no context>";
    /**
     * Joins the namespace ID and the full name inside a pair, and also joins pairs: namespaces
     * "ns1" and "ns2" rooted at "a.b" and "" serialize to "ns1^a.b^ns2^<no context>".
     */
    private static final String separator = "^";

    static final ObjectEntry top = new ObjectEntry(TOP_OE_NAME, new ObjectType(unusedNameB, instance, true));

    /**
     * Stays -1 until the preference list is loaded; afterwards it is the number of entries at the
     * front of entries that came from that list or were inserted by addEntry.
     */
    private int rootedCount = -1;

    /**
     * True means the one-time load in getChildren(top) is still pending.
     */
    private static boolean initialized = true;
	//
	// Returns the array of all namespace snapins loaded so far.
	//
    //package scope
    static Array getNamespaceSnapins() 
    {
        D.assertTrue( allSnapins != null );
        // The live shared array is returned, so callers see snapins added by later loads.
        return allSnapins;
    }
     

	/**
	 The singleton root object entry
	*/
    public static ObjectEntry getRootObjectEntry() 
    {
        return top;
    }

    public static ObjectEntry getShellObjectEntry() {
        return shellObjectEntry;
    }

    public static ShellNamespace getShellNamespace() {
        // The cast holds because instance is always constructed as a ShellNamespace.
        return (ShellNamespace)instance;
    }

    /**
     This method returns the namespace name.
     @return Returns the namespace name.
     */
    public String getSnapinName() {
        return snapinName;
    }

    /**
     This method returns the namespace description.
     @return Returns the namespace description. 
     */
     public String getSnapinDescription() {
        return snapinDescription;
    }

    // Snapin methods

    public RegistrationItem[] getRegistration()
    {
        return null;
    }
    /**
     no-op.
     */
    public boolean initSnapin( InitSnapinInfo i )
    {
        return true;
    }
    public void shutdownSnapin()
    {
        // no-op
    }

    /**
     Not used; always returns null.
     */
    public ObjectType[] getObjectTypes(ObjectEntry container) {
        return null;
    }

    /**
     * Both ResultModifier overloads ignore rm, and getChildContainers returns every child, not
     * only containers.
     */
    public ObjectEntryEnumeration getChildren( ObjectEntry oe, ResultModifier rm )
    {
        return getChildren( oe );
    }

    public ObjectEntryEnumeration getChildContainers( ObjectEntry oe, ResultModifier rm )
    {
        return getChildren( oe );
    }

    /**
     * For top, returns the flattened shared entry list; for a registered place holder, returns its
     * stored children followed by its type's snapin entries; for anything else, returns null.
     */
    public ObjectEntryEnumeration getChildren(ObjectEntry container) 
    {
        ObjectEntry[] temp = new ObjectEntry[0];
        if ( container == top )
        {
            // only need to do this once
            if ( entries == null )
            {
				entries = new Array();
            }
            // now deal with a static One-Off saved list
            if ( initialized == true )
			{
                // Cleared before loading, so the load never runs again, even if the preference
                // read below fails.
                initialized = false;
                com.novell.application.console.snapin.InitSnapinInfo info 
                    = new InitSnapinInfo(MainShell.getInstance(), Shell.SNAPIN_NAMESPACE);
	
				Scope[] scopes = { new GlobalScope( Shell.SNAPIN_NAMESPACE ),
                                   new PlaceHolderScope( Shell.SNAPIN_NAMESPACE, "root" )};
				Array a = Registry.getSnapins( scopes, info );
				for( int q = 0; q < a.size(); q++ )
				{
                    allSnapins.add( a.at(q) );
                }
				int size = a.size();
				// Entries added before the load (top-level place holders, or addEntry calls) are
				// set aside so the rooted entries from the preference list can go first.
				Array saveEntries = entries;
				entries = new Array();
				String objectList = Preferences.getValue("object.rooted.list", emptyMarker);
				// On a null preference, the earlier list is restored and an empty enumeration is
				// returned; rootedCount stays -1, so addEntry keeps appending.
				if ( objectList == null )
				{
					// error reading prefs, so return
					entries = saveEntries;
					return new DefaultObjectEntryEnumeration(temp);
				}
				if ( !objectList.equals(emptyMarker) )
				{
					StringTokenizer tokens = new StringTokenizer( objectList, separator );
					while ( tokens.hasMoreTokens() )
					{
						String namespaceUniqueID = tokens.nextToken();
						// A trailing namespace ID with no full name after it is skipped by the
						// check below.
						D.assertTrue( tokens.hasMoreTokens() );
						if ( tokens.hasMoreTokens() )
						{
							String objectFullName = tokens.nextToken();
							if ( objectFullName.equals(noContextMarker) )
							{
								objectFullName = "";
							}
							NamespaceSnapin namespaceSnapin = null;
							// Only the snapins just loaded are searched, and the first one with a
							// matching unique ID is used; a pair whose ID matches none is dropped.
							for( int i = 0; i < size; i++ )
							{
								if ( ((NamespaceSnapin)a.at(i)).getUniqueID().equals(namespaceUniqueID) )
								{
									namespaceSnapin = (NamespaceSnapin)a.at(i);
									break;
								}
							}
							if ( namespaceSnapin  != null )
							{
								ObjectEntry oe = null;
								// Exceptions are caught for each pair, so one failing snapin
								// doesn't stop the rest of the list from loading.
								try
								{
									oe = namespaceSnapin.getObjectEntry( objectFullName );
									if ( oe != null )
									{
										entries.add( new RootedEntry(this, oe ) );
									}
								}
								catch( Exception e )
								{
									D.reportSnapinError( e );
								}
							}
						}
					}
				}
				// Example: three saved pairs with one unresolvable give rootedCount 2, so the
				// set-aside entries start at index 2.
				rootedCount = entries.size();
				// at the end of processing, we need to go back and add the other entries.
				for( int q = 0; q < saveEntries.size(); q++ )
				{
					entries.add( saveEntries.at(q) );
				}

                for( int q = 0; q < size; q++ )
				{
                    NamespaceSnapin namespaceSnapin = (NamespaceSnapin)a.at(q);
					ObjectEntry[] otherEntries = null;
					try
					{
						otherEntries = namespaceSnapin.getInitialObjectEntries();
						if ( otherEntries != null )
						{
							for( int i = 0; i < otherEntries.length; i++ )
							{
								// Added with rooted false, so serializeRootedEntries skips these
								// and removeEntry never removes them.
								entries.add( new RootedEntry( this, otherEntries[i] , false ));
							}
						}
					}
					catch( Exception e )
					{
						D.reportSnapinError( e );
					}
				}
            } 
            // Elements are either RootedEntry or PlaceHolderNode; anything that is not a
            // RootedEntry is cast to PlaceHolderNode.
            temp = new ObjectEntry[entries.size()];
            for( int q = 0; q < entries.size(); q++ )
			{
                if ( entries.at(q) instanceof RootedEntry )
				{
                    temp[q] = ((RootedEntry)entries.at(q)).entry;
                }
                else
				{
                    temp[q] = ((PlaceHolderNode)entries.at(q)).entry;
                }
            }
        }
		else
		{
            // placeHolders is keyed by the unique ID passed to createPlaceHolder and is looked up
            // here by the container's name.
            if ( placeHolders.get(container.getName()) != null )
			{
				Array allNodes = new Array();
				PlaceHolderNode nodeToRefresh = (PlaceHolderNode)placeHolders.get(container.getName());
				// Snapin lists are stored by createPlaceHolder under the object type name, not the
				// unique ID.
				Array snapinList = (Array)placeHolderSnapins.get(container.getObjectType().getName());
				if ( snapinList != null )
				{
					Array snapin = new Array();
                	int size  = snapinList.size();
					for( int j = 0; j < size; j ++ )
					{
						NamespaceSnapin namespaceSnapin = (NamespaceSnapin)snapinList.at(j);
						ObjectEntry[] otherEntries = null;
						try
						{
							otherEntries = namespaceSnapin.getInitialObjectEntries();
							if ( otherEntries != null )
							{
								// Creating children here means the null check below does not
								// return null when snapins supply entries but nothing was added
								// directly.
								if ( nodeToRefresh.children == null )
								{
									nodeToRefresh.children = new Array();
								}
								
								for( int i = 0; i < otherEntries.length; i++ )
								{
									allNodes.add( otherEntries[i] );
								}
							}
						}
						catch( Exception e )
						{
							D.reportSnapinError( e );
						}
					}
				}
				if ( nodeToRefresh.children == null )
				{
					return null;
				}

				// A fresh array is built on every call, and snapin entries are never stored in
				// node.children, so repeated calls do not accumulate duplicates.
				Array tempArray = new Array();
				for( int i = 0; i < nodeToRefresh.children.size(); i++)
				{
					tempArray.add( nodeToRefresh.children.at(i));
				}
				for( int i = 0; i < allNodes.size(); i++ )
				{
					tempArray.add( allNodes.at(i));
				}

				return new DefaultObjectEntryEnumeration(tempArray);
			}
			else
			{
				return null;
			}
        }

        return new DefaultObjectEntryEnumeration(temp);
    }

    public String getUniqueID() {
        return rootUniqueId;
    }
    public String getFullName(ObjectEntry oe) {
        return oe.getName();
    }
    public ObjectEntry getObjectEntry(String fullName) {
        D.assertWithMessage(false, "getObjectEntry called on ShellNamespace.");
        return null;
    }

    /**
     * Returns top as the only initial entry.
     */
    public ObjectEntry[] getInitialObjectEntries(){
        ObjectEntry[] oe = new ObjectEntry[1];
        oe[0] = top;
        return oe;
    }

    ObjectType objectTypeFor(String name) {
        return rootObjectType;
    }

    /**
     * Returns the icon of a registered place holder, and null for any other entry, top included.
     */
    static Icon getDisplayIcon(ObjectEntry entry)
    {
		if ( placeHolders.get(entry.getName()) == null )
		{
			return null;
		}
        PlaceHolderNode node = (PlaceHolderNode)placeHolders.get(entry.getName());
        if ( node == null )
        {
            return null;
        }
        else
        {
            return node.icon;
        }
    }

    /**
     * Writes only RootedEntry elements whose rooted flag is set, in list order; with none, the
     * result is "" rather than emptyMarker, which the load parses as no pairs.
     */
    String serializeRootedEntries() {
        String temp = new String();
        for ( int q = 0; q < entries.size(); q++) {
            if ( entries.at(q) instanceof RootedEntry ) {
                RootedEntry re = (RootedEntry)entries.at(q);
                if ( re.rooted ) {
                    // The separator goes before every pair except the first, so one rooted entry
                    // gives "ns1^a.b" with no leading caret.
                    if ( temp.length() > 0 ) {
                        temp = temp + separator;
                    }
                    ObjectEntry oe = re.entry;
                    temp = temp + oe.getObjectType().getNamespace().getUniqueID();
                    D.assertTrue( ! oe.getObjectType().getNamespace().getUniqueID().equals(""));
                    temp = temp + separator;
                    String fullName = oe.getFullName();
                    if ( fullName.length() == 0 ) {
                        fullName = noContextMarker;
                    }
                    temp = temp + fullName;
                }
            }
        }
        return temp;
    }

    /**
     * Before the load, entries are appended and later moved after the preference-loaded ones;
     * after it, each new entry is inserted at the rooted boundary, which then grows. Example:
     * rootedCount 2 and [r0, r1, s0] become [r0, r1, new, s0] with rootedCount 3.
     */
    void addEntry(ObjectEntry oe, boolean rooted) {
        if ( entries == null ) {
            entries = new Array();
        }
        if ( rootedCount == -1 ) {
            entries.add(new RootedEntry(this, oe, rooted));
        }
        else {
            entries.insert( rootedCount++, new RootedEntry(this, oe, rooted));
        }
    }

    /**
     * Removes every matching RootedEntry whose rooted flag is set, compared with
     * Utilities.objectEntriesEqual; it shrinks rootedCount when the removed index lay inside the
     * rooted block.
     */
    boolean removeEntry(ObjectEntry oe) {
        boolean didRemove = false;
        for ( int i = 0; i < entries.size(); i++) {
            if ( entries.at(i) instanceof RootedEntry && Utilities.objectEntriesEqual( ((RootedEntry)entries.at(i)).entry, oe) ) {
                if ( ((RootedEntry)entries.at(i)).rooted ) {
                    entries.remove(i);
                    didRemove = true;
                    if ( i < rootedCount ) {
                        rootedCount--;
                    }
                }
            }
        }
        return didRemove;
    }

    /**
     * Same flattening as getChildren, except that an element of any other class leaves a null
     * slot.
     */
    ObjectEntry[] toEntryArray() {
        ObjectEntry[] temp = new ObjectEntry[entries.size()];
        for ( int q = 0; q < entries.size(); q++ ) {
            if ( entries.at(q) instanceof RootedEntry ) {
                temp[q] = ((RootedEntry)entries.at(q)).entry;
            }
            else if ( entries.at(q) instanceof PlaceHolderNode )
            {
                temp[q] = ((PlaceHolderNode)entries.at(q)).entry;
            }
        }
        return temp;
    }

    public static Icon getTopIcon() {
        return topIcon;
    }

    static String getTopName() {
        return topName;
    }

    /**
     * Shared by every instance; it holds RootedEntry and PlaceHolderNode elements in display
     * order.
     */
    private static Array entries;
    /**
     * Maps each place holder's unique ID to its node, at every nesting level; a repeated ID
     * replaces the earlier node.
     */
    private static Hashtable placeHolders = new Hashtable();
    /**
     * Maps an object type name to the snapins loaded for it; a later createPlaceHolder with the
     * same type replaces the list.
     */
    private static Hashtable placeHolderSnapins = new Hashtable();

    /**
     * Loads and records the snapins for objectTypeName's place-holder scope before checking the
     * parent, so they are recorded even when null is returned for an unregistered parent.
     */
    public ObjectEntry createPlaceHolder(ObjectEntry parentEntry, String uniqueID, String objectTypeName, Icon icon)
    {
        com.novell.application.console.snapin.InitSnapinInfo info 
            = new com.novell.application.console.snapin.InitSnapinInfo(MainShell.getInstance(), Shell.SNAPIN_NAMESPACE);

        Array a = Registry.getSnapins( new PlaceHolderScope( Shell.SNAPIN_NAMESPACE, objectTypeName ), info );
		for( int i = 0; i < a.size(); i++ )
		{
            allSnapins.add( a.at(i) );
		}
        placeHolderSnapins.put(objectTypeName, a );

		// The parent counts as top only when both its name and its namespace unique ID match
		// top's.
		if ( parentEntry.getName().equals(top.getName()) && parentEntry.getObjectType().getNamespace().getUniqueID().equals(top.getObjectType().getNamespace().getUniqueID()))
		{
			if ( entries == null )
			{
				entries = new Array();
			}
			// Before the first load this lands in the set-aside list; after it, it goes to the
			// end, behind the rooted and snapin entries.
			entries.add( new PlaceHolderNode(this, parentEntry, uniqueID, objectTypeName, icon ));
			PlaceHolderNode phn = new PlaceHolderNode(this, parentEntry, uniqueID, objectTypeName, icon );
			placeHolders.put( uniqueID, phn );
			return phn.entry;
        }
		else
		{
			// A nested place holder needs a parent that is already registered.
			if ( placeHolders.get(parentEntry.getName()) != null )
			{
				PlaceHolderNode parent = (PlaceHolderNode)placeHolders.get(parentEntry.getName());
				if ( parent.children == null )
				{
					parent.children = new Array();
				}
				PlaceHolderNode phn = new PlaceHolderNode(this, parentEntry, uniqueID, objectTypeName, icon );
				// The parent keeps the new node's entry, which getChildren returns for that
				// parent.
				parent.children.add( phn.entry );
				parent.children.trimToSize();

				placeHolders.put( uniqueID, phn );
				return phn.entry;
			}
			else
			{
				return null;
			}
        }
    }

    /**
     * Appends without checking for duplicates; returns false only when no place holder is
     * registered under that name.
     */
    public boolean addObjectEntryToPlaceHolder(ObjectEntry placeHolderEntry, ObjectEntry childEntry)
    {
		if (placeHolders.get(placeHolderEntry.getName()) == null )
		{
			return false;
		}

	    PlaceHolderNode node = (PlaceHolderNode) placeHolders.get(placeHolderEntry.getName());
		if ( node.children == null )
		{
			node.children = new Array();
			node.children.add(childEntry );

        }
		else
		{
			node.children.add(childEntry );
		}
        return true;
    }

    /**
     * Removes only the first child whose name equals childEntry's name; returns false if there is
     * no such child or the place holder has no children.
     */
    public boolean removeObjectEntryFromPlaceHolder(ObjectEntry placeHolderEntry, ObjectEntry childEntry)
    {
		boolean returnValue = false;
		if ( placeHolders.get(placeHolderEntry.getName()) == null )
		{
			return false;
		}

	    PlaceHolderNode node = (PlaceHolderNode) placeHolders.get(placeHolderEntry.getName());
		if ( node.children == null )
		{
			return false;
		}

		for ( int x = 0; x < node.children.size(); x++ )
		{
			if ( ((ObjectEntry)node.children.at(x)).getName().equals(childEntry.getName()))
			{
				node.children.remove(x);
				returnValue = true;
				break;
			}
		}

		if ( returnValue == true )
		{
			return true;
		}
		else
		{
			return false;
		}
    }

    /**
     * Includes place holders at every level, in Hashtable enumeration order, which is unspecified;
     * returns an empty array when none exist.
     */
    public ObjectEntry[] getPlaceHolders()
    {
		ObjectEntry[] returnArray = new ObjectEntry[placeHolders.size()];
		if ( placeHolders.isEmpty() == false )
		{
			Enumeration enumeration = placeHolders.elements();
			int i = 0;
            while(enumeration.hasMoreElements())
			{
				PlaceHolderNode phn = (PlaceHolderNode)enumeration.nextElement();
				returnArray[i] = phn.entry;
				i++;
			}
			return returnArray;
        }
		else
		{
			return returnArray;
        }
    }

    /**
     * Returns the first place holder whose entry's object type name matches; if several match,
     * which one is returned depends on Hashtable enumeration order.
     */
    public ObjectEntry getPlaceHolder(String namespaceType)
    {
		if ( placeHolders.isEmpty() == false )
		{
			Enumeration enumeration = placeHolders.elements();
			int i = 0;
            while(enumeration.hasMoreElements())
			{
				PlaceHolderNode phn = (PlaceHolderNode)enumeration.nextElement();
				if ( phn.entry.getObjectType().getName().equals(namespaceType) )
				{
					return phn.entry;
				}
				i++;
			}
			return null;
        }
		else
		{
			return null;
        }
    }

}
