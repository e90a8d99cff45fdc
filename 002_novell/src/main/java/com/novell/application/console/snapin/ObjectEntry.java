package com.novell.application.console.snapin;

import com.novell.application.console.shell.D;
import com.novell.application.console.shell.Utilities;
import com.objectspace.jgl.Array;

import java.io.Serializable;

/**
 *
 * The Console SDK uses <tt>ObjectEntry</tt> to communicate the contents 
 * of namespaces in a consistent manner between namespace snapins and the 
 * Console Shell.
 * </p>
 * 
 * <p>
 * <tt>ObjectEntry</tt> represent the objects in a hierachy, similar to files
 * in a directory structure.  Like a Java object, an 
 * <tt>ObjectEntry</tt> is a uniquely identifiable entity with structure and
 * behavior.  The behavior is represented by the type assigned to the <tt>
 * ObjectEntry</tt>.
 * </p>
 *
 * <p>
 * An <tt>ObjectEntry</tt> can be any Java object contained
 * in a namespace hierachy, and may have a relationship with other <tt>
 * ObjectEntry </tt> objects. 
 * </p>
 */
public final class ObjectEntry implements Serializable
  {
    /**
     * The name of this entry.
     */
    private String name;

    /**
     * The type of this entry.
     */
    private ObjectType objectType;

    /**
     * The possible object types below this entry when it is a container.
     */
    private ObjectType[] subTypes;

    /**
     * Namespace-specific flags of this entry.
     */
    private long objectFlags;

    /**
     * The parent entry, or <b>null</b>.
     */
    private ObjectEntry parent;

    /**
     * Cached Class object for ObjectType. removeSubType fills it on first use, so the lookup by
     * name runs only once. It is passed to Utilities.jglArrayToArray, and the result is cast to
     * ObjectType[].
     */
    static Class objectTypeClass;

    /**
     * Constructs the <tt>ObjectEntry</tt> with a name and an 
     * {@link ObjectType ObjectType}.
     *
     * @param name The name of the <tt>ObjectEntry</tt>.
     * @param objectType The type of the <tt>ObjectEntry</tt>.
     */
    public ObjectEntry(String name, ObjectType objectType)
    {
        // Name and type are required. toString, hashCode, equals, getFullName and getRoot all
        // dereference them without further checks.
        D.assertTrue(name != null && objectType != null);
        this.name = name;
        this.objectType = objectType;
        // Subtypes start as an empty array rather than null. addSubType and removeSubType read its
        // length directly.
        subTypes = new ObjectType[0];
        parent = null;
        objectFlags = 0;
    }

    /**
     * Returns this <tt>ObjectEntry</tt> as a string.
     */
    public String toString()
    {
        // Only the short name is returned. Two entries with the same name in different containers
        // print the same.
        return name;
    }

    /**
     * Constructs the <tt>ObjectEntry</tt> with a name, type, and object flags. 
     *
     * @param name The name of the <tt>ObjectEntry</tt>.
     * @param objectType The type of the <tt>ObjectEntry</tt>.
     * @param objectFlags The object flags of the <tt>ObjectEntry</tt>.
     */
    public ObjectEntry(String name, ObjectType objectType, long objectFlags)
      {
        D.assertTrue (name != null && objectType != null);
        this.name = name;
        this.objectType = objectType;
        subTypes = new ObjectType[0];
        parent = null;
        this.objectFlags = objectFlags;
      }

    /**
     * Constructs the <tt>ObjectEntry</tt> with a name, type, and parent <tt>
     * ObjectEntry</tt>.
     *
     * @param name The name of the <tt>ObjectEntry</tt>.
     * @param objectType The type of the <tt>ObjectEntry</tt>.
     * @param parent The parent <tt>ObjectEntry</tt>.
     */
    public ObjectEntry (String name, ObjectType objectType, ObjectEntry parent)
      {
        D.assertTrue (name != null && objectType != null);
        this.name = name;
        this.objectType = objectType;
        subTypes = new ObjectType[0];
        this.parent = parent;
        objectFlags = 0;
      }

    /**
     * Constructs the <tt>ObjectEntry</tt> with a name, type, parent, 
     * and object flags.
     *
     * @param name The name of the <tt>ObjectEntry</tt>.
     * @param objectType The type of the <tt>ObjectEntry</tt>.
     * @param parent The parent <tt>ObjectEntry</tt>.
     * @param objectFlags The object flags.
     */
    public ObjectEntry (
      String name,
      ObjectType objectType,
      ObjectEntry parent,
      long objectFlags)
      {
        D.assertTrue (name != null && objectType != null);
        this.name = name;
        this.objectType = objectType;
        subTypes = new ObjectType[0];
        this.parent = parent;
        this.objectFlags = objectFlags;
      }

    /**
     * Sets up subtypes for the <tt>ObjectEntry</tt>.
     *
     * @param subTypes Possible object types for this <tt>ObjectFolder</tt>.
     */
    public void setSubTypes(ObjectType[] subTypes)
    {
        // The array is stored as given, not copied, so later changes by the caller show through
        // here. Pass an empty array rather than null, because addSubType and removeSubType read
        // its length.
        this.subTypes = subTypes;
    }

    /**
     * Returns the subtypes for this <tt>ObjectFolder</tt>.
     *
     * @return An array of subtypes for this directory, stored in an <tt>
     *         ObjectType</tt> object.
     */
    public ObjectType[] getSubTypes()
    {
        // This is the internal array itself. Changing its elements changes this entry's subtypes.
        return subTypes;
    }

    /**
     * Adds an additional subtype for the <tt>ObjectEntry</tt>.
     * 
     * @param subType The object to be added to the subtypes for this 
     *        <tt>ObjectFolder</tt> or any <tt>ObjectEntry</tt> representing 
     *        a container.
     */
    public void addSubType(ObjectType subType)
    {
        D.assertTrue (subType != null);
        if (subType != null)
          {
            // The array grows by one on each call. For example, 2 subtypes become a new array of 3
            // with the new type at index 2. A type already present is appended again, so
            // duplicates are kept.
            ObjectType[] newArr = new ObjectType[subTypes.length + 1];
            for (int i = 0; i < subTypes.length; i++)
              {
                newArr[i] = subTypes[i];
              }
            newArr[newArr.length - 1] = subType;
            subTypes = newArr;
          }
      }

    /**
     * Removes a subtype from the <tt>ObjectEntry</tt>.
     *
     * @param subType The object to be removed from the subtypes for this 
     *                <tt>ObjectFolder</tt> or any <tt>ObjectEntry</tt> 
     *                representing a container.
     * @return <b>True</b> if the object type is removed, otherwise
     *                   <b>false</b>.
     */
    public boolean removeSubType(ObjectType subType)
      {
        // Every element equal to subType is removed, not just the first. With no subtypes, nothing
        // changes and false is returned.
        D.assertTrue (subType != null && subTypes.length > 0);
        boolean subTypeRemoved = false;
        if (subType != null && subTypes.length > 0)
          {
            Array subTypesArr = new Array ();
            for (int i = 0; i < subTypes.length; i++)
              {
                // ObjectType equality compares keys, so a different instance with the same
                // namespace ID and name is removed too.
                if (subTypes[i].equals (subType) == false)
                  {
                    subTypesArr.add (subTypes[i]);
                  }
                else
                  {
                    subTypeRemoved = true;
                  }
              }
            // The array is rebuilt even when nothing matched. The result keeps the order of the
            // remaining subtypes.
            subTypes =
              (ObjectType[]) Utilities.jglArrayToArray (
                subTypesArr,
                objectTypeClass != null
                  ? objectTypeClass
                  : (objectTypeClass =
                    classForName (
                      "com.novell.application.console.snapin.ObjectType")));
          }
        return subTypeRemoved;
      }

    /**
     * Returns the name for the <tt>ObjectEntry</tt>. This name 
     * is how the <tt>ObjectEntry</tt> appears in namespaces.
     *
     * @return The name of the <tt>ObjectEntry</tt>.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the full name of this <tt>ObjectEntry</tt> as given by 
     * the namespace snapin of its type.
     *
     * @return A string containing the full name of this <tt>ObjectEntry</tt>.
     */
    public String getFullName()
    {
        // The namespace snapin of this entry's type decides the full name. equals and
        // equalsIgnoreCase fall back to the short name if it returns null.
        return objectType.getNamespace().getFullName(this);
    }

    /**
     * Returns the object type associated with this <tt>ObjectEntry</tt>.
     *
     * @return The <tt>ObjectType</tt> of this <tt>ObjectEntry</tt>.
     * @see ObjectType
     */
    public ObjectType getObjectType()
    {
        return objectType;
    }

    /**
     * Returns the object flags for the <tt>ObjectEntry</tt>. Object
     * flags are <tt>NamespaceSnapin</tt>-specific. Thus, they can indicate
     * whether a particular <tt>ObjectEntry</tt> supports certain 
     * namespace capabilities.
     *
     * @return <tt>ObjectEntry</tt> object flags.
     */
    public long getObjectFlags()
    {
        return objectFlags;
    }

    /**
     * Sets object flags for this <tt>ObjectEntry</tt>. Object
     * flags are <tt>NamespaceSnapin</tt>-specific. Thus, they can indicate
     * whether a particular <tt>ObjectEntry</tt> supports certain 
     * namespace capabilities.
     *
     * @param objectFlags The object flags for the <tt>ObjectEntry</tt>.
     */
    public synchronized void setObjectFlags(long objectFlags)
    {
        this.objectFlags = objectFlags;
    }

    /**
     * Returns the parent <tt>ObjectEntry</tt>.
     *
     * @return The parent <tt>ObjectEntry</tt> or <b>null</b> if none exists.
     */
    public ObjectEntry getParent()
    {
        return parent;
    }

    /**
     * Returns the root <tt>ObjectEntry</tt> that contains the current
     * <tt>ObjectEntry</tt> within the same namespace.
     *
     * @return The root <tt>ObjectEntry</tt> that contains the current
     *         <tt>ObjectEntry</tt>.
     */
    public ObjectEntry getRoot()
      {
        // The climb goes up through parents for as long as they share this entry's namespace
        // unique ID. It stops at the first parent from another namespace. With no parent, this
        // entry itself is the root.
        String thisNSID = objectType.getNamespace().getUniqueID();
        ObjectEntry entry = this;
        ObjectEntry parent = getParent();
        while (parent != null)
          {
            if (parent
              .getObjectType()
              .getNamespace()
              .getUniqueID()
              .equals(thisNSID)
              == true)
              {
                entry = parent;
                parent = entry.getParent();
              }
            else
              {
                parent = null;
              }
          }
        return entry;
      }

    /**
     * Checks whether this <tt>ObjectEntry</tt> has the same name, type, 
     * and full name as another <tt>ObjectEntry</tt>.
     *
     * @param obj The object to compare with. The object can 
     *  be <b>null</b>.
     * @return <b>True</b> if the name, type, and full name of the two 
     *         <tt>ObjectEntry</tt> objects are same; <b>false</b> otherwise.
     */
    public boolean equals(Object obj)
      {
        // Entries are equal when they share the short name, the type key and the full name. Each
        // full name comes from that entry's own namespace snapin.
        if (obj == this)
          {
            return true;
          }
        if (obj != null && obj instanceof ObjectEntry)
          {
            ObjectEntry entry2 = (ObjectEntry) obj;
            //are the names equal?
            if (name.equals(entry2.getName()) == false)
              {
                return false;
              }
            //are the types equal?
            ObjectType entry2Type = entry2.getObjectType();
            if (objectType.equals(entry2Type) == false)
              {
                return false;
              }
            //are the full names equal?
            String fullName1 = objectType.getNamespace().getFullName(this);
            // A null full name is replaced by the short name, so two entries whose snapins give no
            // full name are compared by name alone.
            if (fullName1 == null)
              fullName1 = name;
            String fullName2 =
              entry2Type.getNamespace().getFullName(entry2);
            if (fullName2 == null)
              fullName2 = entry2.getName();
            if (fullName1.equals(fullName2) == false)
              {
                return false;
              }

            return true;
          } //if instanceof ObjectEntry
        return false;
      } //equals()

    /**
     * Checks whether this <tt>ObjectEntry</tt> has the same name, type, 
     * and full name as another <tt>ObjectEntry</tt>. 
     * The names are compared ignoring case.
     * 
     * @param obj The object to compare with. The object can 
     * be <b>null</b>.
     * @return <b>True</b> if the name, type, and full name of the two 
     *         <tt>ObjectEntry</tt> objects match; <b>false</b> otherwise.
     */
    public boolean equalsIgnoreCase(Object obj)
      {
        // Only the short and full names ignore case. The type is still compared exactly through
        // its key.
        if (obj == this)
          {
            return true;
          }
        if (obj != null && obj instanceof ObjectEntry)
          {
            ObjectEntry entry2 = (ObjectEntry) obj;
            //are the names equal?
            if (name.equalsIgnoreCase(entry2.getName()) == false)
              {
                return false;
              }
            //are the types equal?
            ObjectType entry2Type = entry2.getObjectType();
            if (objectType.equals(entry2Type) == false)
              {
                return false;
              }
            //are the full names equal?
            String fullName1 = objectType.getNamespace().getFullName(this);
            if (fullName1 == null)
              fullName1 = name;
            String fullName2 =
              entry2Type.getNamespace().getFullName(entry2);
            if (fullName2 == null)
              fullName2 = entry2.getName();
            if (fullName1.equalsIgnoreCase(fullName2) == false)
              {
                return false;
              }

            return true;
          } //if instanceof ObjectEntry
        return false;
      }

    /**
     * Returns a hash code value based on the object type and by adding 
     * the <tt>ObjectEntry</tt>'s name.
     *
     * @return The hash code value of the <tt>ObjectEntry</tt>.
     */
    public int hashCode()
    {
        // The top 8 bits come from the low byte of the type name's hash, and the low 24 bits from
        // the name's hash. For example, type hash 0x12345678 and name hash 0xABCDEF01 give
        // 0x78000000 + 0x00CDEF01 = 0x78CDEF01. The bit ranges do not overlap, so the addition
        // cannot carry. Entries equal only ignoring case may hash differently.
        return
          ((objectType.getName().hashCode () & 0x000000FF) << 24) +
          (name.hashCode() & 0x00FFFFFF);
    }

    /**
     * Returns the type name of the <tt>ObjectType</tt> associated with
     * this <tt>ObjectEntry</tt>.
     *
     * @return The <tt>ObjectType</tt> name of this <tt>ObjectEntry</tt>.
     */
    public String getTypeName()
    {
        return objectType.getName();
    }

    /**
     * Returns the namespace unique ID for this <tt>ObjectEntry</tt>.
     *
     * @return The namespace unique ID.
     * @see NamespaceSnapin
     */
    public String getNamespaceUniqueID()
      {
        return objectType.getNamespace().getUniqueID();
      }

    /**
     * Returns the <tt>NamespaceSnapin</tt> for this <tt>ObjectEntry</tt>.
     *
     * @return The <tt>NamespaceSnapin</tt>.
     * @see NamespaceSnapin
     */
    public NamespaceSnapin getNamespace()
    {
        return objectType.getNamespace();
    }

    /**
     * Returns the <tt>ObjectType</tt> for this <tt>ObjectEntry</tt>.
     *
     * @return The <tt>ObjectType</tt>.
     * @see ObjectType 
     */
    public ObjectType[] getObjectTypes()
    {
        // A new one-element array holding the single type is built on each call.
        ObjectType[] sa = new ObjectType[1];
        sa[0] = objectType;
        return sa;
    }

    /**
     * The checked ClassNotFoundException is turned into NoClassDefFoundError, so this can be
     * called inside the expression in removeSubType without a try block.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName (name);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError (cnfe.getMessage());
        }
    }
} //end class
