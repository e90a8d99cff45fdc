package com.novell.service.iPrint.iprntman;

/**
 * Abstract base class for iprntman targets.
 */
public abstract class IprintTarget {

	/**
	 * Lists the objects of this target.
	 */
	public void list() {
	}

	/** Shows information about this target. */
	public void info() {
	}
}
