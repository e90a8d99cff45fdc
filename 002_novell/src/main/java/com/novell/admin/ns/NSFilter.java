package com.novell.admin.ns;

import java.io.Serializable;
import java.util.Vector;

/**
 * <p>Generic filter for the Name Space Browser panel.</p>
 * <p>
 * Represents the state of name space browsing filters set up between
 * panel invocations by a user necessary in the namespace. 
 * </p>
 */

public class NSFilter implements Serializable {

	/**
	 * Name reserved for the default filter.
	 */
	public static final String DEFAULT_FILTER = "Default";
    
    /**
     * The name and advanced filter start as empty strings rather than null.
     */
    private String  name = "";
    private ObjectAttribute attr;
    private Vector  classes = new Vector();
    private String  advancedFilter = "";

    public NSFilter() {}
    public NSFilter(String name) 
    {
    	this();
    	this.setName(name);
    }
    public NSFilter(ObjectAttribute attr) 
    {
    	this();
        this.attr = attr;
    }

    /**
     * Sets the name of the associated filter.
     *
     * @param name A string representing the name of the associated filter.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the name of the associated filter.
     *
     * @return a string representing the name of the associated filter 
     */
    public String getName() 
    {
        return this.name;
    }

    /**
     * Returns the attribute of the associated filter.
     *
     * @return an ObjectAttribute representing the attribute of the associated filter 
     */
    public ObjectAttribute getAttribute() 
    {
        return this.attr;
    }

    /**
     * Sets the classes of the associated filter.
     *
     * @param classes A string array representing the classes to be set.
     */
    public void setClasses(String[] classes) 
    {
        // The array is copied into a new Vector, so later changes to the caller's array do not
        // affect this filter. An empty array clears the classes, and a null array throws
        // NullPointerException.
        this.classes = new Vector(classes.length);
        for (int i = 0 ; i < classes.length; i++)
            this.classes.addElement(classes[i]);
        return;
    }

    public String[] getClasses() 
    {
        // Each call returns a new array, so callers can change it without touching the filter.
        String[] classes = new String[this.classes.size()];
        for (int i = 0 ; i < this.classes.size(); i++)
            classes[i] = (String)this.classes.elementAt(i);
        return classes;
    }
    
    public void setAdvancedFilter(String filter)
    {
    	this.advancedFilter = filter;
    }

    public String getAdvancedFilter() 
    {
        return this.advancedFilter;
    }
    
    
}
