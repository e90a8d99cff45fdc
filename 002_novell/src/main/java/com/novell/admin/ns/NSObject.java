package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Basic grouping of object attributes.
 * These objects hold the attributes and class information of the object
 * represented by the ObjectEntry, and track which attributes were added,
 * modified or deleted.
 */



public abstract class NSObject implements Cloneable, PropertyChangeListener, Serializable {
    // status
    private long revision; // modification revision
    private ObjectEntry objectEntry; // object and namespace (this object keeps the objecttype which keeps the namespace)

    private Vector addedAttributes = new Vector(10); // name (string) of all added attributes
    private Vector deletedAttributes = new Vector(10); // name (string) of all deleted attributes
    private Vector modifiedAttributes = new Vector(10); // name (string) of all modified attributes
    protected Hashtable attributes; // this is the core object data, [attribute name, {attribute as object or name}]

    private Vector classDefinition; // {class definitions}
    protected AdminNamespace namespace; // taken from the object type of the object entry

    /**
     * Listeners on this NSObject itself, notified on add, replace and delete. These are separate
     * from the per-attribute listeners registered with this object.
     */
    private Vector propertyListeners = new Vector(10);
    
    private final static int CANT_SET_CLASSDEF = 1;
    private final static int CLONE_NOT_SUPPORTED = 2;
    private final static int CANT_SET_CLASSDEF2 = 3;
    
    
    /**
     * Creates an NSObject.
     */
    protected NSObject(ObjectEntry objectEntry, Vector attrs, long revision)
    {
    	this.objectEntry = objectEntry;

    	// The namespace must be an AdminNamespace, or the cast throws ClassCastException.
    	this.namespace = (AdminNamespace)objectEntry.getObjectType().getNamespace();

        this.revision = revision;
        // classDefinition is still null here, so putAttributes keeps every non-hidden attribute
        // without checking the classes.
        putAttributes(attrs);
    }

    /**
     * Adds an ObjectAttribute to the object.
     *
     * @param attribute  One ObjectAttribute to add to the object.
     *
     * @throws NamespaceException if the attribute cannot be added
     */

    public void addAttribute(ObjectAttribute attribute) throws NamespaceException
    {
        String name = attribute.getName();

        // Runs before the valued check and loads the class definitions as a side effect.
        checkAdd(attribute);
    
        if (attribute.getComponentCount() == 0) {
            throw NamespaceException.ATTRIBUTE_NOT_VALUED;
        }
        
        // add to attributes
        attributes.put(name, attribute);

        // add/remove from addedAttributes/deletedAttributes/modifiedAttributes
        if (deletedAttributes.contains(name)) {
        	// "unmark" for deletion, and "mark" as modified
            deletedAttributes.removeElement(name);
            modifiedAttributes.addElement(name);
        } 
        else if (!addedAttributes.contains(name)) {
        	// "mark" as new
            addedAttributes.addElement(name);
        }
            
        // Listeners receive the attribute name as the new value, not the attribute object.
        notifyPropertyChangeListeners(new PropertyChangeEvent(this, name, null, name));
    }

    /**
     * Replaces an ObjectAttribute of the object.
     *
     * @param attribute  One ObjectAttribute to put into the object.
     *
     * @throws NamespaceException if the attribute cannot be replaced
     */
    public void replaceAttribute(ObjectAttribute attribute) throws NamespaceException
    {
        String name = attribute.getName();

        // Get corresponding class definitions into its
        setClassDefinition();
            
        // Check that the supplied attribute is not a hidden attribute.
        if (attribute.getAttributeDefinition().isHidden()) {
            throw NamespaceException.HIDDEN_ATTRIBUTE;
        }
        
        // Check that the supplied attribute is not read-only.
        if (attribute.getAttributeDefinition().isReadOnly()) {
            throw NamespaceException.READONLY_ATTRIBUTE;
        }
        
        // Check that this attribute is valid
        if (isAttributeMandatory(name)) {
            // Mandatory attributes must be valued.
            if (attribute.getComponentCount() == 0) {
                throw NamespaceException.ATTRIBUTE_NOT_VALUED;
            }
        } 
        else if (isAttributeOptional(name)) {
            // An optional attribute can only be replaced if it is already present. A mandatory one
            // may be put even when absent.
            if (!attributes.containsKey(name)) { // attribute not found in hashtable
                throw NamespaceException.ATTRIBUTE_NOT_FOUND;
            }
        } 
        else {
            throw NamespaceException.INVALID_ATTRIBUTE; // Attribute not defined in corresponding class definition(s)
        }
        
        // insert the new attribute
        Object old = attributes.put(name, attribute);

        // An added attribute stays only in the added list, so a name never sits in both the added
        // and modified lists.
        if (!addedAttributes.contains(name) && !modifiedAttributes.contains(name)) {
            modifiedAttributes.addElement(name);
        }
        
        // old may be an ObjectAttribute, a String placeholder, or null.
        notifyPropertyChangeListeners(new PropertyChangeEvent(this, name, old, name));
    }
    
    /**
     * Returns a single attribute matching the name parameter, or null if not found in this object.
     * The attributes belonging to an object may be held as Strings, and only when an actual
     * attribute is requested are they fetched from the namespace.
     */

    public ObjectAttribute getAttribute(String name)
    {
        ObjectAttribute value = null;

        // Table values are either resolved ObjectAttributes or String placeholders that hold the
        // attribute's name.
        Object target = attributes.get(name);
        if (target instanceof ObjectAttribute) {
            value = (ObjectAttribute)target;
        }
        else if (target instanceof String) {
            try {
                String[] nameList = new String[1];
                nameList[0] = (String)target;
                // The placeholder is resolved once and cached. This object is registered as a
                // listener so later edits mark the attribute as modified.
                ObjectAttribute[] attrFromServer = namespace.getAttributes(objectEntry, nameList);
                if (attrFromServer.length > 0) {
                    value = attrFromServer[0];
                    attributes.put(name, value);
                    value.addPropertyChangeListener(this);
                }
            }
            catch (NamespaceException e) {
            }
            catch (SPIException e) {
            }
        }
        
        // Null when the name is absent, or when the lookup failed or returned nothing.
        return value;
    }

    /**
     * This method is called to remove an attribute from the current object.
     *
     * @param name  A string containing the attribute name. 
     *
     * @return true if the specified attribute has been successfully deleted. else, return false, 
     */
    public boolean deleteAttribute(String name) throws NamespaceException
    {
    	// make sure the class definitions are present
        setClassDefinition();

        // is the attribute a read-only one?
        try {
            AttributeDefinition attrDef = null;
            
            // If this lookup throws SPIException, the read-only check is skipped and deletion goes
            // on.
            attrDef = namespace.getAttributeDefinition(objectEntry, name);

            // check for read-only
            if (attrDef.isReadOnly()) {
                throw NamespaceException.READONLY_ATTRIBUTE;
            }
        } 
        catch (SPIException e) {
        }

        // Mandatory attributes of any class on the object can never be deleted.
        if (isAttributeMandatory(name)) {
            throw NamespaceException.MANDATORY_ATTRIBUTE;
        }

        // delete from attributes
        Object old = attributes.remove(name);
        // An absent name returns false and leaves all tracking lists unchanged.
        if (old == null) {
            return false;
        }

        // delete from addedAttributes & modifiedAttributes/deletedAttributes
        if (!addedAttributes.removeElement(name)) {
            // wasn't new
            if (modifiedAttributes.removeElement(name)) {
                // A modified attribute moves to the deleted list. Deleting an added one just drops
                // it from the added list, so nothing is left to report.
                deletedAttributes.addElement(name);
            }
            else if (!deletedAttributes.contains(name)) {
                // The listener is removed only for an attribute that was neither added nor
                // modified.
                deletedAttributes.addElement(name);
                // disconnect listener if the attribyte was not virgin
                if (old instanceof ObjectAttribute) {
                    ((ObjectAttribute)old).removePropertyChangeListener(this);
                }
            }
        }
            
        // A null new value tells listeners the attribute was deleted.
        notifyPropertyChangeListeners(new PropertyChangeEvent(this, name, name, null));
        return true;
    }

    /**
     * Returns a String array containing the names of the attributes added to this object.
     * 
     * @return A String array containing the names of the added attributes.
     */
    public String[] getAddedAttributes()
    {
        String[] list = new String[addedAttributes.size()];
        addedAttributes.copyInto(list);
        return list;
    }

    /**
     * Returns a String array containing all the attribute names in 
     * the Object. The attribute names are returned in a string format
     * without any attribute-related data.
     *
     * @return A <code>java.lang.String</code> array containing all the attribute names in the object, empty if the object has none. 
     */
    public String[] getAttributes()
    {
        // Order follows the Hashtable and is unspecified. Unresolved placeholder names are
        // included.
        String[] list = new String[attributes.size()];
        Enumeration e = attributes.keys();
        Vector temp = new Vector(attributes.size()); // use vector to avoid multiple copy
        
        while (e.hasMoreElements()) {
            temp.addElement(e.nextElement());
        }
        
        temp.copyInto(list);
        
        return list;
    }

    /**
     * Returns the names of the attributes of this object that are mandatory. 
     *
     * @return a String array containing the names of the mandatory attributes
     */
    public String[] getMandatoryAttributes()
    {
        // Only names present in this object are tested, not every mandatory attribute of the
        // classes.
        Vector temp = new Vector();
        Enumeration enumr = attributes.keys();
        setClassDefinition();
        
        while (enumr.hasMoreElements()) {
            String name = (String)enumr.nextElement();
            if (isAttributeMandatory(name)) {
                temp.addElement(name);
            }
        }
        
        String[] ms = new String[temp.size()];
        temp.copyInto(ms);
        
        return ms;
    }

    public String[] getOptionalAttributes()
    {
        // As with the mandatory list, only names present in this object are tested.
        Vector temp = new Vector();
        Enumeration enumr = attributes.keys();
        setClassDefinition();
        
        while (enumr.hasMoreElements()) {
            String name = (String)(enumr.nextElement());
            if (isAttributeOptional(name)) {
                temp.addElement(name);
            }
        }
        String[] os = new String[temp.size()];
        temp.copyInto(os);
        
        return os;
    }

    /**
     * Returns a String array of all Optional unvalued attributes belonging to this object.
     *
     * @return A String array of all the unvalued optional attributes belonging to this object.
     */
    public String[] getUnvaluedAttributes()
    {
        Vector temp = new Vector();
        
        setClassDefinition();

        AttributeDefinition[] ops = getOptionalAttributeDefinitions();
        
        for (int i = 0; i < ops.length; i++) {
            // Lists optional attributes defined by the classes that have no entry in the table.
            // Hidden ones are left out.
            if ((attributes.get(ops[i].getName()) == null) && (!ops[i].isHidden())) {
                temp.addElement(ops[i].getName());
            }
        }
        
        String[] os = new String[temp.size()];
        temp.copyInto(os);
        
        return os;
    }

    /**
     * Returns an array containing the class definitions belonging to this object
     *
     * @return array containing all the class definitions belonging to this object
     */
    public ClassDefinition[] getClassDefinitions()
    {
        // Set corresponding class definitions into objects
        setClassDefinition();
        // Returns a copy, so callers cannot change the object's class list through it.
        ClassDefinition[] cd = new ClassDefinition[classDefinition.size()];		
        classDefinition.copyInto(cd);
        return cd;
    }
    
    /**
     * Gets all the attributes on this object that are marked as deleted
     *
     * @return all the attributes on this object that are marked as deleted
     */
    public String[] getDeletedAttributes()
    {
        String[] list = new String[deletedAttributes.size()];
        deletedAttributes.copyInto(list);
        return list;
    }
    
    /**
     * Gets all the attributes on this object that are marked as modified.
     * Doesn't include newly added attributes, you should use getAddedAttributes() for them.
     * 
     * @return all the attributes on this object that are marked as modified
     */
    public String[] getModifiedAttributes()
    {
        String[] list = new String[modifiedAttributes.size()];
        modifiedAttributes.copyInto(list);
        
        return list;
    }

    /**
     * Gets the object entry which represents the location of this object in the application tree.
     *
     * @return the object entry
     */
    public ObjectEntry getObjectEntry()
    {
        return objectEntry;
    }

    /**
     * Returns revision number of this instance of the object.
     *
     * @return revision number
     */

    public long getRevision()
    {
        return revision;
    }
    
    /**
     * Creates a clone of this object, but with a different object entry.
     * The new object entry must have the same object type and sub types.
     */
    public NSObject clone (ObjectEntry newObjectEntry) throws NamespaceException
    {
    	NSObject clonedObject = null;
    	
    	// it may make no sense to give another object type to the clone, so
    	// we'll check here.
    	if (newObjectEntry.getObjectType() == this.objectEntry.getObjectType()) {
    		ObjectType[] originals = this.objectEntry.getSubTypes();
    		ObjectType[] news = newObjectEntry.getSubTypes();
    		// The lengths must match and every new sub type must be among the originals.
    		if (originals.length == news.length) {
    			// inefficient, but this list shouldn't be large anyway
    			Vector originalV = new Vector(originals.length);
    			for (int i=0; i < originals.length; i++) {
   					originalV.addElement(originals[i]);
    			}
    			for (int i=0; i < originals.length; i++) {
    				if (!originalV.contains(news[i])) {
    					throw NamespaceException.OBJECTTYPE_NOT_VALID;
    				}
    			}
    			// Reuses clone(), so the result also has empty tracking lists, no listeners and
    			// revision 0.
    			clonedObject = (NSObject)clone();
         		clonedObject.objectEntry = newObjectEntry;
    		}
		}
    	
    	if (clonedObject == null) {
    		throw NamespaceException.OBJECTTYPE_NOT_VALID;
    	}
    	
    	return clonedObject;
    }

    /**
     * Called to create a copy of this object.
     * The attributes are cloned, the added, deleted and modified lists and the
     * property listeners are cleared, and the revision is reset.
     */
    public synchronized Object clone()
    {
        // Makes sure classDefinition is non-null before it is copied below.
        setClassDefinition();

        try {
            NSObject clonedObject = null;
            // Taken from this object's table before super.clone(), which would otherwise share the
            // same table.
            Enumeration enumr = attributes.elements();
            
            // A shallow copy shares every field until the fields are replaced below.
            clonedObject = (NSObject) super.clone();
            
            // clear unnecessary items
            clonedObject.addedAttributes = new Vector();
            clonedObject.deletedAttributes = new Vector();
            clonedObject.modifiedAttributes = new Vector();
			// Clone attributes
            clonedObject.attributes = new Hashtable(attributes.size());

            while (enumr.hasMoreElements()) {
                Object next = enumr.nextElement();
                if (next instanceof String) {
                    // Unresolved placeholders are copied as they are.
                    clonedObject.attributes.put(next, next);
                    continue;
                }
                ObjectAttribute oa = (ObjectAttribute)
                        ((ObjectAttribute)next).clone();
                clonedObject.attributes.put(
                        oa.getAttributeDefinition().getName(), oa);
                // Each cloned attribute reports changes to the clone, not to this object.
                oa.addPropertyChangeListener(clonedObject);
            }
			clonedObject.propertyListeners = new Vector();
		
            // A separate list holding the same ClassDefinition objects, so auxiliary classes added
            // to one object do not show up in the other.
            clonedObject.classDefinition = (Vector)classDefinition.clone();
						
			clonedObject.revision = 0;
            
            return clonedObject;
        }
        catch (CloneNotSupportedException e) {
            throw new AdminError(CLONE_NOT_SUPPORTED, this.getClass());
        }
    }
    
    public boolean addAuxiliaryClassDefinition(ClassDefinition newClassDef, ObjectAttribute[] attrs) throws NamespaceException
    {
        boolean result = true;
        Vector attributeDefinitions = new Vector(attrs.length);
        
        if (!newClassDef.isAuxiliary()) {
            throw NamespaceException.NOT_AUXILIARY_CLASS;
        }
        
        AttributeDefinition[] mattrs = newClassDef.getMandatoryAttributes();
        
        // Reject early when fewer attributes are given than the class has mandatory ones.
        if (attrs.length >= mattrs.length) {
            for (int i = 0; i < attrs.length; i++) {
                attributeDefinitions.addElement(attrs[i].getAttributeDefinition());
            }
            
            // Every mandatory definition of the new class must be among the given attributes'
            // definitions.
            for (int i = 0; i < mattrs.length; i++) {
                if (!attributeDefinitions.contains(mattrs[i])) {
                    throw NamespaceException.MISSING_MANDATORY_ATTRIBUTE;
                }
            }
            
            // Adds the new class definition to the <code>classDefinition<code> Vector.
            setClassDefinition();
            
            // Added before the attributes so that checkAdd finds them defined by the object's
            // classes.
            classDefinition.addElement(newClassDef);
            
            // Adds all the given attributes to this object and updates it state accordingly
            // as if writing each attribute separately by calling addAttribute(...).
            if (attrs != null) {
                for (int i = 0; i < attrs.length; i++) {
                    try {
                        // A failed attribute sets result to false, but the rest are still added
                        // and the class stays on the object.
                        String attrName = attrs[i].getName();
                        if (newClassDef.isAttributeMandatory(attrName)) {
                            // Mandatory attributes of the new class go through replaceAttribute,
                            // then are tracked as addAttribute would track them.
                            boolean isNew = !attributes.containsKey(attrName);
                            replaceAttribute(attrs[i]);
                            if (!deletedAttributes.removeElement(attrName) && isNew
                                    && modifiedAttributes.removeElement(attrName)) {
                                addedAttributes.addElement(attrName);
                            }
                        }
                        else {
                            addAttribute(attrs[i]);
                        }
                    }
                    catch (NamespaceException e) {
                        result = false;
                        continue;
                    }
                }
            }
            // This snapshot is taken before any addSubType, so parent types are checked only
            // against the sub types that existed before.
            ObjectType[] subTypes = objectEntry.getSubTypes();
            Vector subTypesV = new Vector(subTypes.length);
            for (int i=0; i < subTypes.length; i++) {
            	subTypesV.addElement(subTypes[i]);
            }
            
            ObjectType newObjectType = null;
            try {
	            // If this throws, the class and its attributes have already been added to the
	            // object.
	            newObjectType = namespace.getObjectType(objectEntry, newClassDef.getName());
            }
            catch (SPIException e) {
            	throw NamespaceException.CLASS_NOT_DEFINED;
            }
            ObjectType[] newObjectTypeParents = newObjectType.getParentTypes();

            if (!subTypesV.contains(newObjectType)) {
	            objectEntry.addSubType(newObjectType);
            }
            
            for (int i=0; i < newObjectTypeParents.length; i++) {
            	if (!subTypesV.contains(newObjectTypeParents[i])) {
	            	objectEntry.addSubType(newObjectTypeParents[i]);
            	}
            }
        }
        else {
            throw NamespaceException.MISSING_MANDATORY_ATTRIBUTE;
        }

        return result;
    }
    
    
    public boolean deleteAuxiliaryClassDefinition(ClassDefinition classdef) throws NamespaceException
    {
        boolean result = false;
        
        if (classdef.isAuxiliary()) {
        	setClassDefinition();

            // Removes the class definition from the <code>classDefinition<code> Vector.
            result = classDefinition.removeElement(classdef);

            // Removes the class's attributes not used by another class from this object.
            if (result) {
                AttributeDefinition[] mattrs = classdef.getMandatoryAttributes();
                AttributeDefinition[] oattrs = classdef.getOptionalAttributes();

                for (int i = 0; i < mattrs.length; i++) {
                    String name = mattrs[i].getName();
            
                    // The class was removed first, so this sees only the remaining classes, and
                    // attributes they still use are kept.
                    if (!isClassUsingAttribute(name)) {
                        // Exceptions from deleteAttribute, such as a read-only or still-mandatory
                        // attribute, propagate and stop the removal part way.
                        deleteAttribute(name);
                    }
                }
                
                for (int i = 0; i < oattrs.length; i++) {
                    String name = oattrs[i].getName();
            
                    if (!isClassUsingAttribute(name)) {
                        deleteAttribute(name);
                    }
                }
            }

            ObjectType origObjectType = objectEntry.getObjectType();
            ObjectType[] subTypes = origObjectType.getParentTypes();
            Vector subTypesV = new Vector(subTypes.length + 1);
            subTypesV.addElement(origObjectType);
            for (int i=0; i < subTypes.length; i++) {
            	subTypesV.addElement(subTypes[i]);
            }
            
            ObjectType newObjectType = null;
            try {
	            newObjectType = namespace.getObjectType(objectEntry, classdef.getName());
            }
            catch (SPIException e) {
            	throw NamespaceException.CLASS_NOT_DEFINED;
            }
            ObjectType[] newObjectTypeParents = newObjectType.getParentTypes();

            if (subTypesV.contains(newObjectType)) {
            }
            
            for (int i=0; i < newObjectTypeParents.length; i++) {
            	if (subTypesV.contains(newObjectTypeParents[i])) {
            	}
            }
        }
        else {
            throw NamespaceException.NOT_AUXILIARY_CLASS;
        }

        return result;
    }
    
    /**
     * Marks the attribute that fired the event as modified.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        ObjectAttribute attr = (ObjectAttribute)evt.getSource();
        // The listener is dropped on the first change, so the name is added to the modified list
        // only once. clearModifiedAttribute and clearAddedAttribute reattach it.
        attr.removePropertyChangeListener(this);
        modifiedAttributes.addElement(attr.getName());
    }
    
	public void addPropertyChangeListener(PropertyChangeListener pcl)
    {
    	// A listener that is already registered is not added again.
    	if (!propertyListeners.contains(pcl)) {
			propertyListeners.addElement(pcl);
    	}
    }
    
	public void removePropertyChangeListener(PropertyChangeListener pcl)
    {
		propertyListeners.removeElement(pcl);
    }

    /**
     * This can be invoked by a client to mark an attribute as not-added.
     */
    public void clearAddedAttribute (String attrName)
    {
		addedAttributes.removeElement(attrName);
		ObjectAttribute oa = (ObjectAttribute)(attributes.get(attrName));
		if (oa != null) {
			// Reattached so that a later change to this attribute is recorded as a modification.
			oa.addPropertyChangeListener(this);
		}
    }
    
    public void clearDeletedAttribute (String attrName)
    {
    	// Removes only the marker; the attribute is not put back into the table.
    	deletedAttributes.removeElement(attrName);
    }
    
    /**
     * This can be invoked by a client to mark an attribute as not-modified.
     */
    public void clearModifiedAttribute (String attrName)
    {
		modifiedAttributes.removeElement(attrName);
		ObjectAttribute oa = (ObjectAttribute)(attributes.get(attrName));
		if (oa != null) {
			oa.addPropertyChangeListener(this);
		}
    }
    

    /**
     * Fills the attributes table from the given list.
     * The list will contain fully configured ObjectAttribute objects, or
     * Strings, for which obtaining the objects needs a lookup to the namespace.
     * 
     * @param attrs either null or contains either fully configured ObjectAttribute objects, or Strings
     */
    private void putAttributes(Vector attrs)
    {
        if (attrs != null) {
            // The +1 keeps the capacity above zero for an empty list.
            int hashsize = attrs.size() + 1;
            Enumeration enumr;

            attributes = new Hashtable(hashsize);
            enumr = attrs.elements();
            while (enumr.hasMoreElements()) {
                Object obj = enumr.nextElement();
                
                if (obj instanceof ObjectAttribute) {
                    ObjectAttribute attr = (ObjectAttribute)obj;
                    if (!attr.getAttributeDefinition().isHidden()) {
                    	String name = attr.getName();
                    	// A null classDefinition means no class filtering is applied.
                    	if ((classDefinition == null) || (isClassUsingAttribute(name))) {
                    		attributes.put(name, attr);
		                    attr.addPropertyChangeListener(this);
                    	}
                    }
	            }
                else if (obj instanceof String) {
                    // A String placeholder is stored under its own name and resolved later by
                    // getAttribute.
                    attributes.put(obj, obj);
                }
            }
        } 
        else {
            // A null list gives an empty table.
            attributes = new Hashtable(10);
        }
    }

    protected void checkAdd(ObjectAttribute attribute) throws NamespaceException
    {
        String name = attribute.getName();

        // Set corresponding class definitions into objects
        setClassDefinition();

        // Check that the supplied attribute is not a hidden attribute.
        if (attribute.getAttributeDefinition().isHidden()) {
            throw NamespaceException.HIDDEN_ATTRIBUTE;
        }
        
        // Check that the supplied attribute is not read-only.
        if (attribute.getAttributeDefinition().isReadOnly()) {
            throw NamespaceException.READONLY_ATTRIBUTE;
        }
        
        // Mandatory attributes cannot be added here; replaceAttribute accepts them.
        if (isAttributeMandatory(name)) {
            throw NamespaceException.MANDATORY_ATTRIBUTE;
        } 
        else if (!isAttributeOptional(name)) {
            throw NamespaceException.INVALID_ATTRIBUTE;
        }
        
        // An existing name is rejected whether it holds an ObjectAttribute or a String
        // placeholder.
        if (attributes.containsKey(name)) {
            throw NamespaceException.DUPLICATE_ATTRIBUTE;
        }
    }    

    /**
     * This method checks whether an attribute is mandatory.
     * Checks only mandatory attributes belonging to the classes in the object cone.
     *
     * @param attrName A string containing the attribute name.
     *
     * @return a boolean value specifying if the given attribute is defined in object 
     * cone mandatory attributes.
     */
    public boolean isAttributeMandatory(String attrName)
    {
        boolean result = false;
        
        // For each definition
        setClassDefinition();

        // True as soon as any class on the object marks the attribute mandatory.
        Enumeration e = classDefinition.elements();
        boolean found = false;

        while (e.hasMoreElements()) {
            ClassDefinition classdef = (ClassDefinition)e.nextElement();
            if (classdef.isAttributeMandatory(attrName)) {
                found = true;
                break;
            }
        }
        
        if (found) {
            result = true;
        }
        
        return result;
    }

    /**
     * This method checks whether an attribute is optional.
     * Checks only optional attributes belonging to the classes in the object cone.
     *
     * @param attrName A string containing the attribute name.
     *
     * @return a boolean value specifying if the given attribute is defined in object 
     * cone optional attributes.
     */
    public boolean isAttributeOptional(String attrName)
    {
        boolean result = false;

        // For each definition
        setClassDefinition();

        Enumeration e = classDefinition.elements();
        boolean found = false;

        while (e.hasMoreElements()) {
            ClassDefinition classdef = (ClassDefinition)e.nextElement();
            if (classdef.isAttributeOptional(attrName)) {
                found = true;
                break;
            }
        }
        
        if (found) {
            result = true;
        }
        
        return result;
    }

    /**
     * This method checks whether an attribute is the naming attribute of the object
     * This might be useful to check whether the user is allowed to update this attribute.
     *
     * @param attrName A string of the attribute name
     *
     * @return a boolean value specifying if the given attribute is the naming attribute of the object.
     */
    public boolean isNamedBy(String attrName)
    {
        boolean result = false;
        
        setClassDefinition();

        Enumeration e = classDefinition.elements();
        boolean found = false;

        while (e.hasMoreElements()) {
            ClassDefinition classdef = (ClassDefinition)e.nextElement();
            if (classdef.isNamedBy(attrName)) {
                found = true;
                break;
            }
        }
        
        if (found) {
            result = true;
        }
        
        return result;
    }

    /**
     * This method checks whether an attribute is used by one of the class definitions of this object.
     *
     * @param attrName A string containing the attribute name.
     *
     * @return a boolean value specifying if the given attribute is used by one of the class definitions.
     */
    private boolean isClassUsingAttribute(String attrName)
    {
        boolean result = false;
        
        // This does not call setClassDefinition. Callers must make sure classDefinition is
        // non-null, as putAttributes does with its null check.
        Enumeration e = classDefinition.elements();
        boolean found = false;

        while (e.hasMoreElements()) {
            ClassDefinition classdef = (ClassDefinition)e.nextElement();
            if (classdef.isClassUsingAttribute(attrName)) {
                found = true;
                break;
            }
        }
        
        if (found) {
            result = true;
        }
        
        return result;
    }

    private AttributeDefinition[] getOptionalAttributeDefinitions()
    {
        Vector temp = new Vector(); // vector of attribute definitions
        // Like isClassUsingAttribute, this needs classDefinition to be loaded already. Callers
        // load it first.
        Enumeration e = classDefinition.elements();

        while (e.hasMoreElements()) {
            ClassDefinition classdef = (ClassDefinition)e.nextElement();
            AttributeDefinition[] optAttrs = classdef.getOptionalAttributes();

            // add to temp vector
            for (int i = 0; i < optAttrs.length; i++) {
                temp.addElement(optAttrs[i]);
            }
        }

        AttributeDefinition[] result = new AttributeDefinition[temp.size()];
        temp.copyInto(result);

        return result;
    }

    private void notifyPropertyChangeListeners(PropertyChangeEvent event)
    {
        // must be a clone, since the listener may remove itself
        Enumeration en = ((Vector)(propertyListeners.clone())).elements();
        
        while (en.hasMoreElements()) {
            ((PropertyChangeListener)(en.nextElement())).propertyChange(event);
        }
        
        return;
    }

    /**
     * Sets the internal <code>classDefinition</code> container with the <code>ClassDefinition</code> Vector representing the object.
     */
    protected void setClassDefinition()
    {
        // The class list is loaded once and then only changed by the auxiliary class methods.
        if (classDefinition != null) {
            return;
        }
            
        try {
		    // Assigned only after the lookup succeeds, so a failed lookup is retried on a later call.
		    Vector defs = new Vector();
		    // Starts with only the class of the object's own type.
		    defs.addElement(namespace.getClassDefinition(objectEntry, objectEntry.getObjectType().getName()));
		    classDefinition = defs;
        } 
        catch (SPIException e) {
            throw new AdminError(CANT_SET_CLASSDEF, this.getClass());
        } 
        catch (NamespaceException e) {
            throw new AdminError(CANT_SET_CLASSDEF2, this.getClass());
        }
    }
}
