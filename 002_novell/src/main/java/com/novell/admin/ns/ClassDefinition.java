package com.novell.admin.ns;

import com.novell.admin.common.util.Util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A <code>ClassDefinition</code> represents a definition of one particular class of object in the Admin
 * Namespace.<br><br>
 *
 * <p>The <code>ClassDefinition</code> provides APIs for determining the attributes in this
 * class (mandatory, optional and naming attributes), the classes which may contain
 * this class (class containment), and flags which are used to determine various properties
 * of this class.<br><br>
 *
 * <p>Each attribute list is kept in a Hashtable keyed by the attribute name.<br><br>
 *
 * @see AttributeDefinition
 * @see AdminNamespace
 */
public class ClassDefinition implements Serializable {

    /**
     * Creates a <code>ClassDefinition</code> object with its proper attributes.
     * @param name The name for this ClassDefinition
     * @param containment The list of classes which can contain this class
     * @param mandatoryAttrs The list of mandatory attributes for this class
     * @param namingAttrs The list of naming attributes for this class
     * @param optionalAttrs The list of optional attributes for this class
     * @param isContainer Whether or not this is a container
     * @param isEffective Whether or not this class is effective
     * @param isNonRemove Whether this class is non removable
     * @param isAuxiliary Whether this class is auxiliary or not
     */
    public ClassDefinition(String name, String[] containment, AttributeDefinition[] mandatoryAttrs,
                           AttributeDefinition[] namingAttrs, AttributeDefinition[] optionalAttrs,
                           boolean isContainer, boolean isEffective, boolean isNonRemove, boolean isAuxiliary) {
        // The five-argument constructor leaves effective true and the other flags false. This one
        // overrides all four.
        this(name, containment, mandatoryAttrs, namingAttrs, optionalAttrs);
        this.container = isContainer;
        this.effective = isEffective;
        nonRemove = isNonRemove;
        auxiliary = isAuxiliary;
    }

    /**
     * Creates a <code>ClassDefinition</code> object with its proper attributes.
     * @param name The name for this ClassDefinition
     * @param containment The list of classes which can contain this class
     * @param mandatoryAttrs The list of mandatory attributes for this class
     * @param namingAttrs The list of naming attributes for this class
     * @param optionalAttrs The list of optional attributes for this class
     */
    public ClassDefinition(String name, String[] containment, AttributeDefinition[] mandatoryAttrs, 
                           AttributeDefinition[] namingAttrs, AttributeDefinition[] optionalAttrs) {
        className = name;
        // Null arrays become empty tables, so the getters return empty arrays, never null.
        if (mandatoryAttrs != null) {
	        // Locks the caller's array while copying. This only excludes other code that locks the
	        // same array. The naming and containment arrays are not locked.
	        synchronized (mandatoryAttrs) {
	            mandatoryAttributes = new Hashtable(mandatoryAttrs.length+1);
	            for (int i=0; i < mandatoryAttrs.length; i++) {
	                AttributeDefinition attr = mandatoryAttrs[i];
	                // A null element throws NullPointerException. With duplicate names, the later
	                // definition replaces the earlier one.
	                mandatoryAttributes.put(attr.getName(), attr);
	            }
	        }
        } else {
            mandatoryAttributes = new Hashtable(1);
        }
        if (optionalAttrs != null) {
	        synchronized (optionalAttrs) {
	            optionalAttributes = new Hashtable(optionalAttrs.length+1);
	            for (int i=0; i < optionalAttrs.length; i++) {
	                AttributeDefinition attr = optionalAttrs[i];
	                optionalAttributes.put(attr.getName(), attr);
	            }
	        }
        } else {
            optionalAttributes = new Hashtable(1);
        }
        if (namingAttrs != null) {
            namingAttributes = new Hashtable(namingAttrs.length+1);
            for (int i=0; i < namingAttrs.length; i++) {
                AttributeDefinition attr = namingAttrs[i];
                namingAttributes.put(attr.getName(), attr);
            }
        } else {
            namingAttributes = new Hashtable(1);
        }
        if (containment != null) {
            // Containment names keep their given order, and duplicates are kept.
            classContainmentNames = new Vector(containment.length);
            for (int i=0; i < containment.length; i++) {
                classContainmentNames.addElement(containment[i]);
            }
        } else {
            classContainmentNames = new Vector();
        }
    }

    /**
    * Returns the name of the object class this <code>ClassDefinition</code> represents.
    */
    public final String getName() {
        return className;
    }

    /**
     * Retrieves the list of mandatory attributes for this class definition.
     * @return The list of mandatory attributes as an <code>AttributeDefinition</code> array.
     */
    public final AttributeDefinition[] getMandatoryAttributes() {
        // Each call builds a new array, so callers cannot alter the stored table.
        AttributeDefinition[] array = new AttributeDefinition[mandatoryAttributes.size()];
        Util.copyIntoArray(mandatoryAttributes, array);
        return array;
    }

    /**
     * Retrieves the list of optional attributes for this class definition.
     * @return The list of optional attributes as an AttributeDefinition array.
     */
    public final AttributeDefinition[] getOptionalAttributes() {
        AttributeDefinition[] array = new AttributeDefinition[optionalAttributes.size()];
        Util.copyIntoArray(optionalAttributes, array);
        return array;
    }

    /**
     * Retrieves the list of naming attributes for this class definition.
     * @return The list of naming attributes as an AttributeDefinition array.
     */
    public final AttributeDefinition[] getNamingAttributes() {
        AttributeDefinition[] array = new AttributeDefinition[namingAttributes.size()];
        Util.copyIntoArray(namingAttributes, array);
        return array;
    }

    /**
     * Given an attribute name, this indicates if that attribute is a naming attribute of the class.
     * @return <code>true</code> if this attribute is a naming attribute.
     */
    public final boolean isNamedBy(String attrName) {
        // A case-sensitive lookup by exact attribute name.
        return namingAttributes.containsKey(attrName);
    }

    /**
     * Retrieves the names of the classes which can contain this class.
     * @return The class's containment classes.
     */
    public final String[] getContainmentClasses() {
    
    	// Returns a copy. Changes to it do not affect this definition.
    	String[] parents = new String[classContainmentNames.size()];
    	classContainmentNames.copyInto(parents);
    	
        return parents;
    }

    /**
     * Determines if the specified class name can be a container for this class.
     * @param containerClassName The name of the potential container class.
     * @return <code>true</code> if the specified class can contain this class.
     */
    public final boolean canBeContainedBy(String containerClassName) {
    	// Matched with String.equals, so case-sensitive.
    	return classContainmentNames.contains(containerClassName);
    }

    /**
     * Indicates whether or not this definition type can serve as a container.
     * @return Whether or not this definition can serve as a container.
     */
    public final boolean isContainer() {
    	return container;
    }

    /**
     * <p>Whether or not this class definition is effective.
     */
    public final boolean isEffective() {
    	return effective;
    }

    /**
     * Indicates whether or not this class is non removable.
     */
    public final boolean isNonRemoveable() {
    	return nonRemove;
    }

    /**
     * Indicates whether this class is an auxiliary class or not.
     * @return <code>true</code> if this class is an auxiliary class
     */
    public final boolean isAuxiliary() {
    	return auxiliary;
    }

    /**
     * Indicates if the named attribute is mandatory for this class.
     * @param attrName The attribute to check if it is mandatory or not.
     * @return Whether this attribute is mandatory or not.
     */
    public final boolean isAttributeMandatory(String attrName) {
        return mandatoryAttributes.containsKey(attrName);
    }

    /**
     * Indicates if the named attribute is optional for this class.
     * @param attrName The attribute to check if it is optional or not.
     * @return Whether this attribute is optional or not.
     */
    public final boolean isAttributeOptional(String attrName) {
        return optionalAttributes.containsKey(attrName);
    }

    /**
     * Returns true if the specified attribute name is either mandatory or optional.
     * @param attrName The attribute to test for.
     * @return <code>true</code> if the class uses that attribute
     */
    public final boolean isClassUsingAttribute(String attrName) {
        // Naming attributes count here only if they are also mandatory or optional.
        return optionalAttributes.containsKey(attrName) || mandatoryAttributes.containsKey(attrName);
    }

    /**
     * Return a string representation of this ClassDefinition, which is the class name.
     * @return string representation of this class definition
     */
    public String toString() {
        return className;
    }

    /**
     * Given this definition and another definition, indicates if they are equivalent.
     *
     * @param obj The other class definition to test for equality
     * @return <code>true</code> if these two class definitions are identical
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ClassDefinition) {
            ClassDefinition other = (ClassDefinition)obj;
            // Names must match exactly first. A null name throws NullPointerException.
            if (getName().compareTo(other.getName()) != 0) {
                return false;
            }
            // The class lock is taken first, then this object, so two threads comparing the same
            // pair in opposite directions cannot deadlock.
            synchronized (ClassDefinition.class) {
                synchronized (this) {
                    // Same number of containers, same number of naming attributes,
                    // same number of mandatory and optional attributes & same containers
                    if (other.mandatoryAttributes.size() != this.mandatoryAttributes.size()
                     || other.namingAttributes.size() != this.namingAttributes.size()
                     || other.classContainmentNames.size() != this.classContainmentNames.size()
                     || other.optionalAttributes.size() != this.optionalAttributes.size()) {
                        return false;
                    }
                    // Each attribute must exist by name in the other table and be equal to it by
                    // AttributeDefinition.equals.
                    for (Enumeration elements = mandatoryAttributes.elements(); elements.hasMoreElements();) {
                        AttributeDefinition element = (AttributeDefinition)elements.nextElement();
                        Object match = other.mandatoryAttributes.get(element.getName());
                        if (match != null) {
                            if (!element.equals((AttributeDefinition)match)) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                    for (Enumeration elements = optionalAttributes.elements(); elements.hasMoreElements();) {
                        AttributeDefinition element = (AttributeDefinition)elements.nextElement();
                        Object match = other.optionalAttributes.get(element.getName());
                        if (match != null) {
                            if (!element.equals((AttributeDefinition)match)) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                    for (Enumeration elements = namingAttributes.elements(); elements.hasMoreElements();) {
                        AttributeDefinition element = (AttributeDefinition)elements.nextElement();
                        Object match = other.namingAttributes.get(element.getName());
                        if (match != null) {
                            if (!element.equals((AttributeDefinition)match)) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                    // Containment is compared by membership, ignoring order. The container,
                    // effective, nonRemove and auxiliary flags are never compared.
                    for(Enumeration classNames = classContainmentNames.elements(); classNames.hasMoreElements();) {
                        if (!other.classContainmentNames.contains(classNames.nextElement())) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }
    //////////////// end methods

    //////////////// member fields
    /** The list of all mandatory elements for this class as AttributeDefinitions */
    private Hashtable mandatoryAttributes;

    /** The list of all optional elements for this class as AttributeDefinitions */
    private Hashtable optionalAttributes;

    /** The list of all naming elements for this class as AttributeDefinitions */
    private Hashtable namingAttributes;

    /** The list of all containment classes for this class as simple string names */
    private Vector classContainmentNames;

    /** The simple string name for the actual class this ClassDefinition object represents */
    protected String className;

    /** The flag indicating whether or not this class is effective */
    private boolean effective = true;

    /** The flag indicating whether or not this class is non removable */
    private boolean nonRemove = false;

    /** The flag indicating whether this ClassDefinition denotes an Auxiliary class or not */
    private boolean auxiliary = false;

    /** The flag indicating whether components of this class can be considered containers or not */
    private boolean container = false;

}
