package com.novell.admin.ns;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.SnapinVetoException;

import java.util.Vector;

/**
 * <p><code>AdminNamespace</code> allows structured hierarchical namespaces to be managed.</p>
 */
public interface AdminNamespace {

	/**
	 * Create a new Namespace object.
	 */
	public void create (NSObject obj) throws SPIException, SnapinVetoException;
	
	/**
	 * Creates an object entry for a new object in the Namespace.
	 *
	 * @param parent    Object describing the container for the new object.
	 * @param newName   Name of the new object.
	 * @param className Name of the class of object to create.
	 * @return          ObjectEntry corresponding to the new object.
	 */    
	public ObjectEntry createObjectEntry (ObjectEntry parent, String newName, String className) throws NamespaceException, SPIException;
	
	/**
	 * Creates an instance of Namespace specific object encapsulating the specified ObjectEntry
	 * within the Namespace.
	 *
	 * @param entry The ObjectEntry to convert into a namespace object
	 * @param titles Titles for the namespace object
	 * @param snapinMask Mask for the namespace object
	 * @return The namespace object
	 */
	public NSObject createNSObject (ObjectEntry entry, Vector titles, long snapinMask) throws NamespaceException;
	
	/**
	 * Delete a Namespace object.
	 */
	public void delete (ObjectEntry obj) throws SPIException, SnapinVetoException;
	
	/**
	 * Tests if the specified group has an instance of the specified component.
	 */
	public boolean doesExist(ObjectEntry group, String id) throws SPIException;

    /**
     * <p>Retrieves an array of object types available for the specified entry in the namespace.
     * 
     * @param entry ObjectEntry for which the object types are retrieved
     * @return ObjectType list for the requested object
     */
	public ObjectType[] getObjectTypes(ObjectEntry entry) throws SPIException;
	
    /**
     * <p>Retrieves the object type corresponding to a specific instance's object class.</p>
     * 
     * @param entry The instance of the object type desired
     * @param className The object class for which an object type is desired
     * @return The corresponding object type
     */
    public ObjectType getObjectType (ObjectEntry entry, String className) throws SPIException;
    
	/**
	 * Retrieves the attributes values for the corresponding keys.
	 */
	public ObjectAttribute[] getAttributes (ObjectEntry entry, String[] attrNames) throws SPIException, NamespaceException;

	/**
	 * Get the ClassDefinition for the corresponding class name.
	 */
	public ClassDefinition getClassDefinition(ObjectEntry entry, String id) throws SPIException, NamespaceException;

    /**
    * <p>Returns the AttributeDefinition corresponding to the named attribute.
    * 
    * @param entry The instance of the AttributeDefiniton desired
    * @param id The identifier (name) of the attribute whose AttributeDefinition is desired
    * @return     The attribute definition
    */
    public AttributeDefinition getAttributeDefinition (ObjectEntry entry, String id) throws SPIException, NamespaceException;

    /**
     * <p>Get the schema definition of the namespace for the specified entry.
     */
    public SchemaDefinition getSchemaDefinition (ObjectEntry entry) throws SPIException;  

    /**
     * Retrieve an enumeration of the children of the specified group component.
     * @param   entry   ObjectEntry of the object whose children are returned
     */
	public ObjectEntryEnumeration getChildren(ObjectEntry entry) throws SPIException;

    /**
     * Retrieve an enumeration of the children of the specified container.
     *
     * @param entry ObjectEntry of the object whose children are returned
     * @param modifier Hints for the Namespace for formatting the results
     */
	public ObjectEntryEnumeration getChildren(ObjectEntry entry, ResultModifier modifier) throws SPIException;
	
    /**
     * <p>Returns the effective rights that the trustee has to the object.
     * 
     * @param obj The object entry
     * @param trustee The trustee entry
     * @return The effective rights
     * @throws SPIException
     */
    public Rights getObjectEffectiveRights (ObjectEntry obj, ObjectEntry trustee) throws SPIException;

    /**
     * <p>Returns the respective effective rights that the trustee has to the specified
     * properties of the object.
     * 
     * @param obj The object entry
     * @param trustee The trustee entry
     * @param attrNames The attribute names for which the rights are desired
     * @return An array of the respective rights
     * @throws SPIException
     */
    public Rights[] getPropertyEffectiveRights (ObjectEntry obj, ObjectEntry trustee, String[] attrNames) throws SPIException;


    /**
     * Return the details that describe the specified <code>ObjectEntry</code>.
     *
     * @param entry The entry whose details will be returned
     * @return An NSObject describing the selected entry
     */
    public NSObject getDetails (ObjectEntry entry) throws SPIException;

    /**
     * Return the details that describe the specified <code>ObjectEntry</code> with the specified context.
     *
     * @param entry The entry whose details will be returned
     * @param context An Object that describes the context for the details returned
     * @return An NSObject describing the selected entry
    */
    public NSObject getDetails (ObjectEntry entry, Object context) throws SPIException;

    /**
     * Frees up details previously allocated with getDetails().
     */
    public void freeDetails (Object details);
    
	/**
	 * Retrieve the full name of the specified ObjectEntry.
	 * 
	 * @param obj   The specified ObjectEntry
	 * @return      The complete name of the object specified
	 */ 
    public String getFullName(ObjectEntry obj);

	/**
	 * Method to retrieve the ObjectEntry of an object in the namespace.
	 *
	 * @param name  The name of the object to retrieve
	 * @return      ObjectEntry for the desired object
	 */
	public ObjectEntry getObjectEntry(String name) throws SPIException;
	
	/**
	 * Method to retrieves the ObjectEntry of a child String name of the specified container object.
	 *
	 * @param obj   Object entry for the container
	 * @param name  String name of an object inside the container 
	 * @return      ObjectEntry for the desired object
	 */
	public ObjectEntry getObjectEntry(ObjectEntry obj, String name) throws SPIException;
	
	/**
	 * <p>Move an object entry to a new container.
	 */
	public ObjectEntry move(ObjectEntry comp, ObjectEntry newParent) throws SPIException, SnapinVetoException;
	
    /**
     * <p>Rename an object entry.
     *
     * @param entry Object entry for the object to rename
     * @param newName The new name of the object entry
     * @return The object entry corresponding to the renamed object
     */
	public ObjectEntry rename(ObjectEntry entry, String newName) throws SPIException, SnapinVetoException;
	
	/**
	 * Update the attribute values of a Namespace object.
	 */
	public void update(NSObject comp) throws SPIException, SnapinVetoException;
    
}
