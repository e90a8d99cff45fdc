package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.util.Util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Underlying base class for an LDAP Version 3 schema implementation.
 **/
public abstract class SchemaDefinition implements Cloneable, Serializable
{
    // Attribute and class definitions, keyed by name
    protected Hashtable attributes = new Hashtable(200, 200);
    /**
     * The second argument is the load factor, so this 100-bucket table rehashes only after 10,000
     * entries; the attributes table above works the same way, with 200 buckets and a limit of
     * 40,000 entries.
     */
    protected Hashtable classes    = new Hashtable(100, 100);

    /**
     * Returns the number of attributes in the definition.
     *
     * @return  the number of attributes
     **/
    public final int getNumberOfAttributes()
    {
        return attributes.size();
    }

    /**
     * Returns the number of classes in the definition.
     *
     * @return  the number of classes
     **/
    public final int getNumberOfClasses()
    {
        return classes.size();
    }

    /**
     * Returns the class definitions in the schema definition.
     *
     * @return the class definitions
     *
     * @see com.novell.admin.ns.ClassDefinition
     **/
    public ClassDefinition[] getClassDefinitions()
    {
        // Holding the table's own lock keeps puts and removes out between size() and the copy, so
        // the array length matches the contents copied.
        synchronized( classes )
        {
            ClassDefinition[] classDefs = new ClassDefinition[classes.size()];
            Util.copyIntoArray( classes, classDefs );
            return classDefs;
        }
    }

    /**
     * Returns the attribute definitions defined in the schema definition.
     *
     * @return the attribute definitions
     *
     * @see com.novell.admin.ns.AttributeDefinition
     **/
    public AttributeDefinition[] getAttributeDefinitions()
    {
        // Locked for the same reason as in getClassDefinitions.
        synchronized( attributes )
        {
            AttributeDefinition[] attrDefs = new AttributeDefinition[attributes.size()];
            Util.copyIntoArray( attributes, attrDefs );
            return attrDefs;
        }
    }

    /**
     * Returns the class definitions that use the attribute specified as mandatory or optional attributes.
     * <p>
     * If the attribute specified is not defined in the schema definition, an empty
     * set is returned.
     *
     * @param attrName the attribute name
     * @return class definitions using the attribute
     *
     **/
    public ClassDefinition[] getClassesUsingAttribute( String attrName )
    {
        // An attribute that no class uses, or that is not defined, yields an empty array, never
        // null.
        synchronized( classes )
        {
            Vector using = new Vector();
            Enumeration classDefs = classes.elements();
            while( classDefs.hasMoreElements() )
            {
                ClassDefinition classDef = (ClassDefinition)classDefs.nextElement();
                if( classDef.isClassUsingAttribute( attrName ) )
                    using.addElement( classDef );
            }

            ClassDefinition[] arr = new ClassDefinition[using.size()];
            using.copyInto( arr );
            return arr;
        }
    }

    /**
     * Returns the specified attribute definition.
     *
     * @param name  the name of the attribute
     * @return the attribute definition
     *
     * @throws NamespaceException
     *
     * @see com.novell.admin.ns.AttributeDefinition
     **/
    public AttributeDefinition getAttributeDefinition( String name ) throws NamespaceException
    {
        // A miss throws the shared ATTRIBUTE_NOT_DEFINED constant rather than returning null; use
        // isAttributeDefined to test without an exception.
        AttributeDefinition attrDef = (AttributeDefinition)attributes.get( name );
        if( attrDef != null )
            return attrDef;
        else
            throw NamespaceException.ATTRIBUTE_NOT_DEFINED;
    }

    /**
     * Determines if a class is allowed to be a subordinate of the specified parent class,
     * based on the schema definition.
     *
     * @param child the name of the class
     * @param superior the name of the potential superior
     * @return true if the class is allowed to be a subordinate; otherwise, false
     *
     **/
    public boolean canContain( String child, String superior )
    {
        try
        {
            // An undefined superior, or any other NamespaceException from the subclass, makes the
            // answer false instead of propagating.
            ClassDefinition[] classes = getContainmentClasses( superior );
            // Child names are matched with String.equals, so case must agree.
            for( int i=0; i<classes.length; i++ )
            if ( classes[i].getName().equals( child ) )
                return true;
        }
        catch( NamespaceException e ) { }
        return false;
    }

    /**
     * Returns the list of effective classes.
     * <p>
     * Effective classes are classes that can be instantiated and exist in the directory.
     * If the optional containing parent specified is not defined in the schema definition,
     * then an empty set is returned.
     *
     * <p><strong>Uses method(s):</strong><ul>
     * <li> {@link #canContain( String, String ) canContain( superior, name )}
     * </ul>
     *
     * @param superior the optional containing parent
     * @return the list of effective classes
     *
     * @see com.novell.admin.ns.ClassDefinition
     **/
    public ClassDefinition[] getEffectiveClasses( String superior )
    {
        // Iterates without locking the table; a class is kept only when it is effective and
        // canContain accepts the pair.
        Vector effective = new Vector();
        Enumeration classDefs = classes.elements();
        while( classDefs.hasMoreElements() )
        {
            ClassDefinition classDef = (ClassDefinition)classDefs.nextElement();
            if( classDef.isEffective() )
                if( canContain( superior, classDef.getName() ) )
                    effective.addElement( classDef );
        }

        ClassDefinition[] arr = new ClassDefinition[effective.size()];
        effective.copyInto( arr );
        return arr;
    }

    /**
     * Returns the class definitions that an object of the specified class can contain.
     *
     * @param superior the name of the class
     * @return  the classes an immediate subordinate object can be
     * @see com.novell.admin.ns.ClassDefinition
     *
     * @throws NamespaceException
     **/
    public abstract ClassDefinition[] getContainmentClasses( String superior )
    throws NamespaceException;

    /**
     * Returns the specified class definition.
     *
     * @param name the name of the class
     * @return the class definition
     * @see com.novell.admin.ns.ClassDefinition
     *
     * @throws NamespaceException
     **/
    public ClassDefinition getClassDefinition( String name ) throws NamespaceException
    {
        // A miss throws the shared CLASS_NOT_DEFINED constant; use isClassDefined to test without
        // an exception.
        ClassDefinition classDef = (ClassDefinition)classes.get( name );
        if( classDef != null )
            return classDef;
        else
            throw NamespaceException.CLASS_NOT_DEFINED;
    }

    /**
     * Determines if the specified class is defined in the schema definition.
     *
     * @param name the name of the class
     * @return true if the class is defined in the schema definition; otherwise, false
     **/
    public final boolean isClassDefined( String name )
    {
        return classes.containsKey( name );
    }

    /**
     * Determines if the specified attribute is defined in the schema definition.
     *
     * @param name the name of the attribute
     * @return true if the attribute is defined in the schema definition; otherwise, false
     **/
    public final boolean isAttributeDefined( String name )
    {
        return attributes.containsKey( name );
    }

    /**
     * Returns true if the base definition is the same in all respects.
     *
     * <p><strong>Uses method(s):</strong><ul>
     * <li> {@link AttributeDefinition#equals( AttributeDefinition ) AttributeDefinition.equals( arg )}
     * <li> {@link ClassDefinition#equals( ClassDefinition ) ClassDefinition.equals( arg )}
     * </ul>
     *
     * @param arg the object to compare
     * @return true if object is the same; otherwise, false
     **/
    public boolean equals( Object arg )
    {
        if( arg == this )
            return true;

        if( !( arg instanceof SchemaDefinition ) )
            return false;

        Object otherObject;
        SchemaDefinition otherDef = (SchemaDefinition)arg;

        synchronized( otherDef )
        {
        synchronized( this )
        {
            // The counts are checked first so the one-way lookups below suffice: if both tables
            // have the same size and every entry here is found under its name in the other,
            // neither has extra entries.
            if( !( otherDef.classes.size() == classes.size() &&
            otherDef.attributes.size() == attributes.size() ) )
                return false;

            Enumeration ldapClasses = classes.elements();
            while( ldapClasses.hasMoreElements() )
            {
                ClassDefinition classDef = (ClassDefinition)ldapClasses.nextElement();
                // The definition's name is the lookup key; if the name is absent, the schemas
                // differ.
                otherObject = otherDef.classes.get( classDef.getName() );
                if( otherObject != null )
                {
                    if( !classDef.equals( (ClassDefinition)otherObject ) )
                       return false;
                }
                else
                   return false;
            }

            Enumeration ldapAttributes = attributes.elements();
            while( ldapAttributes.hasMoreElements() )
            {
                AttributeDefinition attrDef = (AttributeDefinition)ldapAttributes.nextElement();
                otherObject = otherDef.attributes.get( attrDef.getName() );
                if( otherObject != null )
                {
                    if( !attrDef.equals( (AttributeDefinition)otherObject ) )
                       return false;
                }
                else
                    return false;
            }
        }
        }

        return true;
    }

    /**
     * Returns a clone of this object.
     *
     * @return a clone of the object
     **/
    public synchronized Object clone()
    {
        try
        {
            // super.clone copies field references only, so both tables are replaced below.
            SchemaDefinition newObj = (SchemaDefinition)super.clone();
            // Hashtable.clone is shallow: the new tables are independent, but the
            // AttributeDefinition and ClassDefinition objects in them stay shared with this
            // schema.
            newObj.attributes = (Hashtable) attributes.clone();
            newObj.classes = (Hashtable) classes.clone();
            return newObj;
        }
        catch( CloneNotSupportedException cns )
        {
            // Not expected, since this class implements Cloneable; the catch only satisfies the
            // checked exception.
            throw new AdminError( CLONE_NOT_SUPPORTED, getClass() );
        }
    }

    private static final int CLONE_NOT_SUPPORTED = 1;
}
