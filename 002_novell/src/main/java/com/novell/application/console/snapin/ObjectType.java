package com.novell.application.console.snapin;

import java.io.Serializable;

/**
 *
 * Identifies the type for an <tt>ObjectEntry</tt> and assigns behavior to 
 * that <tt>ObjectEntry</tt>.  In order to distinguish among the many 
 * <tt>ObjectEntry</tt> values in the namespace, namespace implementers 
 * specify an identifying type to each <tt>ObjectEntry</tt>.
 * </p>
 *
 * <p>
 * While the <tt>ObjectEntry</tt> structure 
 * may frequently change, the <tt>ObjectType</tt> that implementers
 * assign to represent the structure and behavior of the 
 * <tt>ObjectEntry</tt> is fixed.  
 * </p>
 */
public class ObjectType implements Serializable
  {
    /**
     * The name is fixed at construction and is part of the key.
     */
    private String name;
    private NamespaceSnapin namespace;
    protected boolean contain;
    /**
     * This is null for a root type. The array passed to the array constructor is stored without a
     * copy.
     */
    protected ObjectType[] parent;
    private String key;

    /**
     * Constructs an <tt>ObjectType</tt> with a specified name, namespace, 
     * flag that indicates whether the type contains other types, and 
     * a parent <tt>ObjectType</tt>.
     *
     * @param name The name of the <tt>ObjectType</tt>.
     * @param namespace The namespace snapin that uses the <tt>ObjectType</tt>.
     * @param contain Identifies whether the <tt>ObjectType</tt> is a 
     *        container type.
     * @param parent The parent <tt>ObjectType</tt> or <b>null</b> if this
     *        <tt>ObjectType</tt> has no parent type.
     */
    public ObjectType(
      String name,
      NamespaceSnapin namespace,
      boolean contain,
      ObjectType parent)
    {
        // The name is copied. A null name throws NullPointerException here.
        this.name = new String(name);
        this.namespace = namespace;
        this.contain = contain;

        // A null parent is stored as null rather than as a one-element array, so getParentTypes
        // reports no parent.
        if (null == parent)
          {
            /* root */
            this.parent = null;
          }
        else
          {
            this.parent = new ObjectType[1];
            this.parent[0] = parent;
          }
        buildKey();
      }

    /**
     * Constructs an <tt>ObjectType</tt> with a specified name, namespace, 
     * flag that indicates whether the <tt>ObjectType</tt> is a container
     * type, and the possible parent types.
     *
     * @param name The name of the <tt>ObjectType</tt>.
     * @param namespace The namespace snapin that uses the <tt>ObjectType</tt>.
     * @param contain Identifies whether the <tt>ObjectType</tt> is a 
     *        container type.
     * @param parent The parent types for this <tt>ObjectType</tt>
     *        or <b>null</b> if no parent exists.
     */
    public ObjectType(
      String name,
      NamespaceSnapin namespace,
      boolean contain,
      ObjectType[] parent)
    {
        this.name = new String(name);
        this.namespace = namespace;
        this.contain = contain;
        this.parent = parent;
        buildKey();
      }

    /**
     * Constructs an <tt>ObjectType</tt> with a specified name, namespace, 
     * and flag that indicates whether the type is a container type.
     *
     * @param name The name of the <tt>ObjectType</tt>.
     * @param namespace The namespace snapin that uses the <tt>ObjectType</tt>.
     * @param contain Identifies whether the <tt>ObjectType</tt> is a 
     *        container type.
     */
    public ObjectType(String name, NamespaceSnapin namespace, boolean contain)
    {
        this.name = new String(name);
        this.namespace = namespace;
        this.contain = contain;
        this.parent = null;
        buildKey();
      }

    /**
     * Returns an array of parent types in which <tt>ObjectType</tt> can 
     * be contained.
     *
     * @return An array of parent types on success or <b>null</b> if this
     *         <tt>ObjectType</tt> has no parent type.
     */
    public ObjectType[] getParentTypes()
    {
        // A null and an empty parent array are both reported as null, so callers only need to test
        // for null.
        return (parent == null || parent.length == 0) ? null : parent;
    }

    /**
     * Returns the name of the <tt>ObjectType</tt>.
     *
     * @return The name of the <tt>ObjectType</tt>.
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Returns a flag indicating whether the <tt>ObjectType</tt> is a 
     * container type.
     *
     * @return <b>True</b> if the <tt>ObjectType</tt> is a container type.
     */
    public boolean isContainer()
    {
        return contain;
    }

    /**
     * Returns the <tt>NamespaceSnapin</tt> for this <tt>ObjectType</tt>.
     *
     * @return The <tt>NamespaceSnapin</tt>.
     * @see         NamespaceSnapin
     */
    public final NamespaceSnapin getNamespace()
    {
        return namespace;
    }

    /**
     * Returns whether an object is an <tt>ObjectType</tt> with the same 
     * key as this one.
     *
     * @param obj Is an object.  
     * @return <b>True</b> if the object <tt>obj</tt> is an <tt>ObjectType</tt>
     * with an equal key; <b>false</b> otherwise.
     */
    public boolean equals(Object obj)
    {
        // Equality depends on the key alone. The container flag and the parent types are ignored,
        // so types with the same namespace ID and name are equal.
        if (obj == null || !(obj instanceof ObjectType))
            return false;
        ObjectType i = (ObjectType) obj;
        return getKey().equals(i.getKey()) ? true : false;
      }

      /*
       * Needed since equals is being defined on this object
       */
      public int hashCode()
      {
        // The hash comes from the same key equals compares, so equal types hash alike.
        return key.hashCode();
    }

    /* returns the key built at construction */
    public final String getKey()
    {
        return key;
    }
    
    /**
     * This must run after name and namespace are set, and namespace must not be null. The key is
     * "<uniqueID>%<name>", for example ID "files" and name "folder" give "files%folder". A null ID
     * becomes "null". It is built once, so later changes to the ID are not reflected.
     */
    private final void buildKey()
    {
        key = new StringBuffer(String.valueOf(namespace.getUniqueID())).append("%").append(name).toString();
      }

  } //end class
