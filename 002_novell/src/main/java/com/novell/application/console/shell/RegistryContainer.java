package com.novell.application.console.shell;

import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.scope.Scope;
import com.objectspace.jgl.Array;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * One scope's registration items in two ordered lists: prioritized, which sets the order snapins
 * are created in, and disabled. The lists are written back only when configurationInfo is true,
 * which happens either when loadSnapinLists finds stored lists or through setConfigurationInfo.
 */
public class RegistryContainer
{
    private Array prioritizedItems = new Array();
    private Array disabledItems = new Array();

    private Scope scope;
    private Object snapinType;
    private Object scopeKey;

    private boolean configurationInfo = false;

    /**
     * RegistryContainer constructor.
     *
     */
    public RegistryContainer(Scope scope)
    {
        this.scope = scope;
        this.snapinType = this.scope.getSnapinType();
        this.scopeKey = this.scope.getScopeKey();
    }

    /**
     * Returns the scope associated with this RegistryContainer.
     */
    public Scope getScope()
    {
        return this.scope;
    }

    /**
     * Returns the snapin type associated with this RegistryContainer.
     */
    public Object getSnapinType()
    {
        return this.snapinType;
    }

    /**
     * Set to true if snapin configuration info is available.
     * This info determines the order that snapins are instantiated.
     */
    public void setConfigurationInfo(boolean value)
    {
        this.configurationInfo = value;
    }

    /**
     * Add a RegistrationItem to the registry container.
     */
    public void addRI(RegistrationItem ri)
    {
        // New items always go to the end of the prioritized list.
        prioritizedItems.add(ri);
    }

    /**
     * Return an enumeration of RegistrationItems in this
     * RegistryContainer.
     */
    public Enumeration getPrioritizedItems()
    {
        return prioritizedItems.elements();
    }

    /**
     * Set the prioritized items associated with this RegistryContainer.
     */
    public void setPrioritizedItems(Enumeration items)
    {
        // Replaces the list with the enumeration's contents in order, consuming the enumeration.
        prioritizedItems = new Array();

        while (items.hasMoreElements())
            prioritizedItems.add(items.nextElement());
    }

    /**
     * Return an enumeration of disabled RegistrationItems.
     */
    public Enumeration getDisabledItems()
    {
        return disabledItems.elements();
    }

    /**
     * Set the disabled items associated with this RegistryContainer.
     */
    public void setDisabledItems(Enumeration items)
    {
        // Replaces the list with the enumeration's contents in order, consuming the enumeration.
        disabledItems = new Array();

        while (items.hasMoreElements())
            disabledItems.add(items.nextElement());
    }

    /**
     * Saves prioritized and disabled RegistrationItems lists.
     */
    void saveSnapinLists()
    {
        String unique = null;
        RegistrationItem ri = null;

        // return if no configuration info is available
        if (! configurationInfo)
            return;

        // write out snapin list
        String[] snapinList = new String[prioritizedItems.size()];
        for (int i =0; i<prioritizedItems.size(); i++)
        {
            ri = (RegistrationItem)prioritizedItems.at(i);
            unique = new String(ri.getUniqueID());
            snapinList[i] = unique;
        }
        // IDs are stored in list order, so the next loadSnapinLists restores this priority order.
        SnapinStore.setSnapinList(snapinType,scopeKey,snapinList);

        // write out disabled snapin list
        String[] disabledSnapinList = new String[disabledItems.size()];
        for (int j=0; j<disabledItems.size(); j++)
        {
            ri = (RegistrationItem) disabledItems.at(j);
            unique = new String(ri.getUniqueID());
            disabledSnapinList[j] = unique;
        }
        SnapinStore.setDisabledSnapinList(snapinType, scopeKey, disabledSnapinList);
    }

    void loadSnapinLists()
    {
        // Key: unique id of RI
        // Value : registrationItem
        Hashtable hshRegistrationItems = new Hashtable();

        RegistrationItem ri;

        String[] snapinList = null;
        String[] disabledSnapinList = null;

        try
        {
            snapinList = SnapinStore.getSnapinList(snapinType, scopeKey);
            disabledSnapinList = SnapinStore.getDisabledSnapinList(snapinType, scopeKey);
        }
        catch (Exception ex_ex)
        {
            // If either stored list can't be read, registration order is kept and
            // configurationInfo stays false, so nothing is written back at shutdown.
            return;
        }


        // Two empty stored lists count as no configuration.
        if ((snapinList.length == 0) && (disabledSnapinList.length == 0))
        {
            return;
        }

        // configuration info available
        configurationInfo = true;

        for (Enumeration e = prioritizedItems.elements(); e.hasMoreElements(); )
        {
            ri = (RegistrationItem) e.nextElement();
            // Items are keyed by unique ID. If two items share an ID, only the one put last
            // survives into the rebuilt lists.
            hshRegistrationItems.put(ri.getUniqueID(), ri);
        }
        for (Enumeration e = disabledItems.elements(); e.hasMoreElements(); )
        {
            ri = (RegistrationItem) e.nextElement();
            hshRegistrationItems.put(ri.getUniqueID(), ri);
        }

        // Rebuilt order: stored prioritized IDs first, then stored disabled IDs, then leftovers in
        // Hashtable order, which need not match registration order.
        prioritizedItems = new Array();
        disabledItems = new Array();

        for (int i = 0; i < snapinList.length; i++)
        {
            // Stored IDs without a registered item are skipped. Removing on use means an ID listed
            // twice, or in both lists, places its item only once, and the prioritized list wins.
            if (hshRegistrationItems.containsKey(snapinList[i]))
                prioritizedItems.add(hshRegistrationItems.remove(snapinList[i]));
        }

        for (int j = 0; j < disabledSnapinList.length; j++)
        {
            if (hshRegistrationItems.containsKey(disabledSnapinList[j]))
                disabledItems.add(hshRegistrationItems.remove(disabledSnapinList[j]));
        }

        // leftover items are new to the configuration
        for (Enumeration e = hshRegistrationItems.elements(); e.hasMoreElements(); )
            prioritizedItems.add(e.nextElement());
    }
}
