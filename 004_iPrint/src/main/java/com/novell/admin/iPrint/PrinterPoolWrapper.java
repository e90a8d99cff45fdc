/*
 * Reads a manager's printer pools and the printer agents that belong to no pool, for display in
 * pool tasks. The pool array is fetched from the manager once and kept, and a name-sorted copy is
 * built from it lazily. setPrinterPoolsInResult publishes that sorted list as indexed request
 * attributes. getAvailablePrinterAgents filters the manager's agents against every pool's member
 * list and returns them sorted by name. Because of this caching, later changes to pools are not
 * seen by the same wrapper instance.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.PrinterPool;
import com.novell.service.iPrint.shared.PrinterAgentInfo;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Gives access to the printer pools of a manager and to the printer agents
 * that are not yet in a pool.
 */


public class PrinterPoolWrapper extends ManagerTaskWrapper
{
	private PrinterPool []      printerPools = null;
    /**
     * Sorted ascending by pool name using String.compareTo, which is case-sensitive.
     */
    private ArrayList	        printerPoolArray = null;        // Array of pool objects sorted by name

	public PrinterPoolWrapper(TaskContext pluginContext, String ctrName) {
		super(pluginContext, ctrName);
	}
	
	/**
	 * Returns false and sets no attributes when there are no pools. Otherwise it sets "poolCount"
	 * plus "pools.i.name" and "pools.i.pas" for each pool in sorted order.
	 */
	public boolean setPrinterPoolsInResult(HttpServletRequest req) throws iPrintException
	{
		boolean setValues = true;
		
		ArrayList poolList = getPrinterPoolArray();
		int poolCount = poolList.size();

		if (poolCount == 0)
		{
			setValues = false;
		}
		else
		{
			req.setAttribute("poolCount", Integer.toString(poolCount));
			PrinterPool poolObject; 
			String poolPrinterAgents;
			for (int i = 0; i < poolCount; i++)
			{
				poolObject = (PrinterPool)poolList.get(i);
				req.setAttribute("pools." + i + ".name", poolObject.getPoolName());
				// Stored as the delimited string the pool object returns, not as a list.
				poolPrinterAgents = poolObject.getDelimPrinterAgents();
				req.setAttribute("pools." + i + ".pas", poolPrinterAgents);
			}
		}
		
		return setValues;		
	}

	
	public PrinterPool[] getPrinterPools() throws iPrintException
	{
		if (printerPools == null)
		{
			printerPools = this.getManager().getPrinterPools();
		}
		return printerPools;
	}

	public ArrayList getPrinterPoolArray() throws iPrintException
	{
        if (printerPoolArray == null)
        {
            if (printerPools == null) {
                printerPools = this.getManager().getPrinterPools();
            }

            printerPoolArray = new ArrayList(printerPools.length);

            int j;
            String sourceName;
            for (int i = 0; i < printerPools.length; i++)
        	{
				sourceName = printerPools[i].getPoolName();
                // Insertion sort: the loop stops at the first entry with a strictly greater name.
                // For example, pools B, A, C give [B], then [A, B], then [A, B, C]; an equal name
                // is placed after its twin.
                for (j = 0; j < printerPoolArray.size(); j++)
                {
                    if (sourceName.compareTo(((PrinterPool)
                        (printerPoolArray.get(j))).getPoolName()) < 0) {
                        break;
                    }
                }
                printerPoolArray.add(j, printerPools[i]);
			}
        }
        return printerPoolArray;
	}

	public PrinterAgentInfo[] getAvailablePrinterAgents() throws iPrintException
	{
		ArrayList availPrinterAgentList = new ArrayList();
		PrinterAgentInfo[] availPrinterAgents = this.getManager().getPrinterAgents();
		// isPrinterAlreadyInPool reads printerPools directly, so the pools must be loaded before
		// the loop below.
		if (printerPools == null)
		{
			this.printerPools = this.getManager().getPrinterPools();
		}
		// Returns null when the manager reports no agents at all; when every agent is already
		// pooled, it returns an empty array instead.
		if (availPrinterAgents != null && availPrinterAgents.length != 0)
		{
			// Loop through the printer agents and check to see if they are already in a printer pool.
			// If they are not in one, add them to the array

            String paName;
            int  pos;
			for (int i = 0; i < availPrinterAgents.length; i++)
			{
				paName = availPrinterAgents[i].getPrinterName();
				if (!isPrinterAlreadyInPool(paName))
				{
                    // The same strictly-less insertion as for pools, which keeps the result sorted
                    // by printer name.
                    for (pos = 0; pos < availPrinterAgentList.size(); pos++)
                    {
                        if (paName.compareTo(((PrinterAgentInfo)
                            (availPrinterAgentList.get(pos))).getPrinterName()) < 0)
                        {
                            break;
                        }
                    }
                    availPrinterAgentList.add(pos, availPrinterAgents[i]);
				}
			}
			return (PrinterAgentInfo [])availPrinterAgentList.toArray(new PrinterAgentInfo[availPrinterAgentList.size()]);
		}
		return null;
	}
	
	public PrinterPool getPrinterPool(String poolName) throws iPrintException
	{
		if (printerPools == null)
		{
			printerPools = this.getManager().getPrinterPools();
		}
		
		for (int i = 0; i < printerPools.length; i++)
		{
			// Exact, case-sensitive match on the pool name; the first match in manager order wins,
			// and null is returned when nothing matches.
			if (poolName.compareTo(printerPools[i].getPoolName()) == 0)
			{
				return printerPools[i];
			}
		}
		
		return null;
	}


	/**
	 * Scans every member of every pool, skipping null entries; callers must have loaded
	 * printerPools first.
	 */
	private boolean isPrinterAlreadyInPool(String printerName) throws iPrintException
	{
		for (int pool = 0; pool < printerPools.length; pool++)
		{
			String [] printerAgents = printerPools[pool].getPrinterAgents();
			for (int i = 0; i < printerAgents.length; i++)
			{
				String paName = printerAgents[i];
				if (paName != null && paName.compareTo(printerName) == 0)
				{
					return true;
				}
			}
		}
		return false;
	}

	
}
