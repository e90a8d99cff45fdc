package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.application.console.snapin.ObjectType;

/**
 * 
 * <b> Interface that defines all the eDirectory-specific functions needed
 * to get and modify the eDirectory Schema.</b>
 * 
 */
public interface NDSSchema
{
	/**
	 * Gets the object type of the given object name.
	 * @param objectName The object name whose type is retrieved
	 * @return The type of the object
	 */
	ObjectType getObjectType( String objectName ) throws SPIException;

	/**
	 * Returns the definition of class from eDirectory. The successful invocation
	 * of this method has the effect of traversing all the superclasses of the
	 * given class.
	 * @param className The name of the class whose definition is retrieved
	 * @return A unexpanded NDSClassDefinition object for the given className.
	 */
	ClassDefinition getClassDefinition( String className ) throws SPIException;

	/**
	 * Gets the definition of an attribute from eDirectory.
	 * @param attributeName Name of the attribute
	 * @return The definition of the attribute in the schema
	 */
	AttributeDefinition getAttributeDefinition( String attributeName ) throws SPIException;

	/**
	 * Fetches the entire Schema from eDirectory. Fetching all the classes
	 * and attributes in the schema leads to expanding the classes and can be
	 * performance expensive.
	 * @return The entire schema from eDirectory wrapped in a container object.
	 */
	SchemaDefinition getSchemaDefinition() throws SPIException;

	/**
	 * Adds the definition of an attribute to eDirectory.
	 * The attribute name should not already have a definition in the schema.
	 * @param attributeDefinition The definition of the attribute
	 */
	void writeAttributeDefinition( NDSAttributeDefinition attributeDefinition ) throws SPIException;

	/**
	 * Deletes an attribute in eDirectory.
	 * The given attribute must not be being used by any class in eDirectory.
	 * @param attributeDefinition The definition of the attribute to be deleted
	 */
	void deleteAttributeDefinition( NDSAttributeDefinition attributeDefinition ) throws SPIException;

	/**
	 * Modifies an existing class definition in eDirectory. The class definition
	 * should already exist in the eDirectory Schema. If the class definition
	 * does not exist then writeClassDefinition() should be called. The naming
	 * and mandatory attributes cannot be modified.
	 * @param classDefinition The modified class definition of an existing class in the schema
	 */
	void modifyClassDefinition( NDSClassDefinition classDefinition ) throws SPIException;

	/**
	 * Adds a new class definition to eDirectory. The class name should not
	 * already exist in the eDirectory Schema.
	 * @param classDefinition The class definition of the new class to be added to the eDirectory Schema
	 */
	void writeClassDefinition( NDSClassDefinition classDefinition ) throws SPIException;

	/**
	 * Deletes an existing class definition from eDirectory. No object in the tree
	 * should be using the definition and the class should not have children.
	 * @param classDefinition The definition of the class to be deleted
	 */
	void deleteClassDefinition( NDSClassDefinition classDefinition ) throws SPIException;
}
