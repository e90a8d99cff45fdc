package com.novell.service.iPrint;

/**
 * Represents a PrinterPool object and all of the attributes associated with the
 * Printer Pool.
 * 
 * 
 */
public class PrinterPool {

	/**
	 * The name of the printer pool.
	 * 
	 * @serial
	 */
	private String poolName;

	/**
	 * The names of the printer agents in the pool.
	 * 
	 * @serial
	 */
	private String[] printerAgents;

	/**
	 * Constructs the PrinterPool object the poolName and printerAgents.
	 * 
	 * @param pName
	 *            the pool name
	 * @param pAgents
	 *            the printer agent names, copied into the pool
	 */
	public PrinterPool(String pName, String[] pAgents) {
		this.poolName = pName;
		// The array is copied, so later changes to the caller's array do not reach the pool. A
		// null pAgents throws NullPointerException.
		this.printerAgents = new String[pAgents.length];
		for (int i = 0; i < pAgents.length; i++) {
			printerAgents[i] = pAgents[i];
		}
	}

	/**
	 * Returns the poolName associated with the printerPool
	 * 
	 * @return pName, a String representing the poolName
	 */
	public String getPoolName() {
		return poolName;
	}

	/**
	 * Gets the printerAgents associated with the printerPool
	 * 
	 * @return pAgents, a String array of PA names
	 */
	public String[] getPrinterAgents() {
		// Returns the internal array itself, so changes the caller makes to it show in the pool.
		return printerAgents;
	}

	/**
	 * Gets the number of printerAgents in the Printer Pool
	 * 
	 * @return int number of printerAgents
	 */
	public int getNumberPAs() {
		return printerAgents.length;
	}

	/**
	 * Gets the printerAgents associated with the printerPool
	 * 
	 * @return String representing a delimited list of PA names
	 */
	public String getDelimPrinterAgents() {
		String delim = ", ";
		String list = "";

		if (printerAgents != null) {
			for (int i = 0; i < printerAgents.length; i++) {
				// The delimiter goes only between entries: {"a","b"} gives "a, b". An empty pool
				// gives "".
				if (list.length() > 0) {
					list = list + delim;
				}
				list = list + printerAgents[i];
			}
		}

		return list;
	}
}
