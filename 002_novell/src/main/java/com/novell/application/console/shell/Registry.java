package com.novell.application.console.shell;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.scope.Scope;
import com.objectspace.jgl.Array;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Static registry of registration items, keyed first by snapin type and then by scope key, with a
 * RegistryContainer at each leaf. Both collections stay null until registerSnapins runs, so
 * lookups must come after it.
 */
public class Registry
{
    private static Hashtable registry;
    private static Array snapinPackages;

    /**
     * Returns the registry.
     */
    static Hashtable getRegistry()
    {
        return registry;
    }

    /**
     * Returns an enumeration of SnapinCollectionInfo objects
     * used to represent registered snapin packages.
     */
    public static Enumeration getSnapinPackages()
    {
        // Throws NullPointerException if called before registerSnapins has created the list.
        return snapinPackages.elements();
    }

    /**
     * Returns an enumeration of RegistryContainer objects
     * organized by <i>snapinType</i>.
     */
    public static Enumeration getRegistryContainers(Object snapinType)
    {
        // Returns null rather than an empty enumeration when nothing of this type was registered,
        // so callers must check.
        Hashtable htable = (Hashtable)registry.get(snapinType);
        if (htable != null)
            return htable.elements();
        else
            return null;
    }

    /**
     * Registers all snapins provided by the snapin listers.
     * Adds each named snapin package to the snapin packages list.
     */
    static void registerSnapins(SnapinLister[] snapinListers)
    {
        // create new collections
        registry = new Hashtable();
        // Both collections are replaced, so calling this again discards every earlier
        // registration.
        snapinPackages = new Array();

        for (int i=0; i<snapinListers.length; i++)
        {
            D.out("\nRegistering snapin packages for snapinlister[" + i + "]");

            SnapinCollectionInfo[] groups;

            groups = snapinListers[i].getSnapinCollections();
            for(int j=0; j<groups.length; j++)
            {
                // register snapin package
                String packageName = groups[j].getPackageName();
                // A package with a null name is left out of the package list, but its registration
                // items are still registered below.
                if (packageName != null && !packageName.equals(""))
                {
                    D.out("    Registering snapin package -> " + packageName );
                    snapinPackages.add(groups[j]);
                }

                RegistrationItem[] registrationItems;

                registrationItems = groups[j].getRegistrationItems();
                for(int k=0; k<registrationItems.length; k++)
                {
                    registerSnapin(registrationItems[k]);
                }
            }
        }

        // load the snapin lists now that all RIs have been registered
        Object st = null;
        Object sk = null;

        // Saved lists can only be applied once every item sits in its container, because
        // loadSnapinLists reorders and splits the items a container already holds. An item added
        // afterwards through addRI just lands at the end of the prioritized list.
        for (Enumeration e1=registry.elements(); e1.hasMoreElements(); )
            for (Enumeration e2=((Hashtable)e1.nextElement()).elements(); e2.hasMoreElements(); )
                ((RegistryContainer)e2.nextElement()).loadSnapinLists();
    }

    /**
     * Files the item under its scope's snapin type, then its scope key, creating the inner table
     * and the container on first use. Items with the same type and key share one container in
     * arrival order. A null item is skipped, and registry must already exist.
     */
    static void registerSnapin(RegistrationItem ri)
    {
        if (ri != null)
        {
            // put ri in registry grouped by snapintype and scopekey
            Scope sd = ri.getScope();
            Object st = sd.getSnapinType();
            String sk = sd.getScopeKey();

            Hashtable htst = null;
            if (registry.containsKey(st))
            {
                htst = (Hashtable)registry.get(st);
            }
            else
            {
                htst = new Hashtable();
                registry.put(st,htst);
            }

            RegistryContainer rcInfo = null;
            if (htst.containsKey(sk))
            {
                rcInfo = (RegistryContainer)htst.get(sk);
            }
            else
            {
                // The container takes its type and key from the first item's scope; later items
                // with the same pair reuse it.
                rcInfo = new RegistryContainer(sd);
                htst.put(sk,rcInfo);
            }

            rcInfo.addRI(ri);
        }
        else
        {
            D.out("registerSnapin: Registration failed (ri was null).");
        }
    }

    /**
     * Instantiate Snapins for a particular Scope and
     * return array of snapins
     *
     */
    static Array getSnapins(Scope sd)
    {
        Scope[] sds = new Scope[1];
        sds[0] = sd;
        return getSnapins(sds, null);
    }

    /**
     * Instantiate Snapins for a particular Scope and
     * return array of snapins
     *
     */
    static Array getSnapins(Scope sd, InitSnapinInfo isi)
    {
        Scope[] sds = new Scope[1];
        sds[0] = sd;
        return getSnapins(sds, isi);
    }

    /**
     * Instantiate Snapins for a set of Scopes and
     * return array of snapins
     *
     */
    static Array getSnapins(Scope[] sds, InitSnapinInfo isi)
    {
        // Make sure the singleton MainShell instance exists
        MainShell.getInstance();

        // scope we're currently processing
        Scope sd = null;

        // registration item currently being checked.
        RegistrationItem ri = null;

        // registry container for sd
        RegistryContainer rcInfo = null;

        // Snapin instances
        Array snapins = new Array();

        Array deadSnapins = null;
        Snapin[] snapinInstances = new Snapin[0];

        // Scope Information
        // Use snapintype from first scope
        Object snapinType = sds[0].getSnapinType();
        // Only the first scope's snapin type selects the table. Every later scope is looked up by
        // its key in this same table, even if its own type differs. An empty array throws here.
        String scopeKey = null;
        Hashtable snapinsToInstantiate;

        // Before registerSnapins runs, or for an unregistered type, the result is an empty Array,
        // never null.
        if ((registry != null) && (registry.containsKey(snapinType)))
        {
            // Get snapins applicable to this scopedescriptor
            snapinsToInstantiate = (Hashtable)registry.get(snapinType);
            /*
            First, go through the array of scopes to get the ri's for each scope.
            For each ri, get the snapins (which also instantiates them).  Put the
            snapins into the Array
            */
            for (int i=0; i < sds.length; i++)
            {
                sd = sds[i];
                scopeKey = sd.getScopeKey();
                if (snapinsToInstantiate.containsKey(scopeKey))
                {
                    rcInfo = (RegistryContainer)snapinsToInstantiate.get(scopeKey);

                    // Snapins are collected scope by scope in container priority order. Null
                    // instances returned by an item are dropped.
                    for (Enumeration registrationItemEnum = rcInfo.getPrioritizedItems();
                         registrationItemEnum.hasMoreElements(); )
                    {
                        ri = (RegistrationItem)registrationItemEnum.nextElement();

                        // create instances of snapins
                        snapinInstances = ri.getSnapins(isi);
                        for (int j = 0; j < snapinInstances.length; j++)
                        {
                            // add snapin to snapinlist (if not null)
                            if (snapinInstances[j] != null)
                                snapins.add(snapinInstances[j]);
                        }
                    }
                }

            }  // Scope for loop

            return snapins;
        }
        else
        {
            return snapins;
        }
    }

    static boolean checkSnapins(Scope sd)
    {
        Scope[] sds = new Scope[1];
        sds[0] = sd;
        return checkSnapins(sds, null);
    }

    static boolean checkSnapins(Scope sd, InitSnapinInfo isi)
    {
        Scope[] sds = new Scope[1];
        sds[0] = sd;
        return checkSnapins(sds, isi);
    }

    /**
     * Returns true if any prioritized registration item of
     * the given Scopes reports snapins.
     *
     */
    static boolean checkSnapins( Scope[] sds, InitSnapinInfo isi)
    {
        // scope we're currently processing
        Scope sd = null;

        // registry container for sd
        RegistryContainer rcInfo = null;

        // Snapin instances
        Snapin[] snapinInstances = null;

        // Scope Information
        Object snapinType = null;
        String scopeKey = null;
        Hashtable snapinsToInstantiate;

        /*
        Go through the array of scopes and check the ri's of each scope
        */
        for (int i=0; i < sds.length; i++)
        {
            // Unlike getSnapins, each scope here uses its own snapin type. registry must already
            // exist, since it is not null-checked.
            sd = sds[i];
            snapinType = sd.getSnapinType();
            scopeKey = sd.getScopeKey();

            // Get snapins applicable to this scopedescriptor
            if (registry.containsKey(snapinType))
            {
                snapinsToInstantiate = (Hashtable)registry.get(snapinType);

                // get ri's for scope
                if (snapinsToInstantiate.containsKey(scopeKey))
                {
                    rcInfo = (RegistryContainer)snapinsToInstantiate.get(scopeKey);

                    for (Enumeration registrationItemEnum = rcInfo.getPrioritizedItems();
                     registrationItemEnum.hasMoreElements(); )
                    {
                        // Stops at the first item that reports snapins, so later items and later
                        // scopes are not asked.
                        if(((RegistrationItem)registrationItemEnum.nextElement()).checkSnapins(isi))
                        {
                            return true;
                        }
                    }
                }
            }
        }  // Scope for loop

        return false;
    }

    /**
     * Called at application close.
     * Saves the snapin lists, shuts down tracked snapins
     * and clears the caches.
     *
     */
    static void ShutDown()
    {
        RegistrationItem ri;
        Array deviceTree;

        Object st;
        Object sk;

        // Containers of service snapins are collected here and handled only after all other
        // containers and the dynamic cache. Services are therefore still up while other snapins
        // shut down.
        Array deferredShutdown = new Array();

        Enumeration prioritizedItems;
        Enumeration disabledItems;
        Hashtable temp;
        RegistryContainer rcInfo;

        for (Enumeration e1=registry.elements(); e1.hasMoreElements(); )
        {
            for (Enumeration e2=((Hashtable)e1.nextElement()).elements(); e2.hasMoreElements(); )
            {
                rcInfo = (RegistryContainer)e2.nextElement();
                // Reference comparison with the service type constant.
                if ( rcInfo.getSnapinType() != Shell.SNAPIN_SERVICE )
                {
                    prioritizedItems = rcInfo.getPrioritizedItems();
                    for (; prioritizedItems.hasMoreElements(); )
                    {
                        ri = (RegistrationItem)prioritizedItems.nextElement();
                        ri.shutdownTrackedSnapins();
                        ri.clearCache();
                    }

                    // Disabled items get the same shutdown and cache clear as prioritized ones.
                    disabledItems = rcInfo.getDisabledItems();
                    for (; disabledItems.hasMoreElements(); )
                    {
                        ri = (RegistrationItem)disabledItems.nextElement();
                        ri.shutdownTrackedSnapins();
                        ri.clearCache();
                    }
                }
                else
                {
                    deferredShutdown.add( rcInfo );
                }
                // Lists are saved for every container, deferred service ones included, before any
                // service snapin is shut down.
                rcInfo.saveSnapinLists();
            }
        }

        // shutdown any "free" service snapins
        Snapin s;
        for (Enumeration e= RegistrationItem.getDynamicCache().elements(); e.hasMoreElements();)
        {
            s = (Snapin)e.nextElement();
            try
            {
                // An exception from one snapin is reported and the loop goes on, so the remaining
                // snapins are still shut down.
                s.shutdownSnapin();
            }
            catch(Exception ex)
            {
                D.reportSnapinError(ex);
            }
        }

        // service snapins shut down last
        for (Enumeration e1=deferredShutdown.elements(); e1.hasMoreElements(); )
        {
            rcInfo = (RegistryContainer)e1.nextElement();

            prioritizedItems = rcInfo.getPrioritizedItems();
            for (; prioritizedItems.hasMoreElements(); )
            {
                ri = (RegistrationItem)prioritizedItems.nextElement();
                ri.shutdownTrackedSnapins();
                ri.clearCache();
            }

            disabledItems = rcInfo.getDisabledItems();
            for (; disabledItems.hasMoreElements(); )
            {
                ri = (RegistrationItem)disabledItems.nextElement();
                ri.shutdownTrackedSnapins();
                ri.clearCache();
            }
        }

    }
}
