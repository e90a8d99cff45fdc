package com.novell.admin.ns.jfs;

import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;

/**
 * Class JFSSchemaDefinition
 * ----------------------------------------------
 *
 * Description
 * -----------
 * This class defines the schema for the LocalVolumesNamespace namespace.
 * It is derived from com.novell.admin.ns.SchemaDefinition.
 *
 * ----------------------------------------------
 */

public final class JFSSchemaDefinition extends SchemaDefinition 
{
	/**
	 * canContain returns true if an instance of the containerclass parameter can
	 * contain an instance of the classname parameter.  Files contain nothing and
	 * volumes are never contained, so the containment scheme is
	 * Volume [ -> Directory ] -> File.
	 */
	public boolean canContain (String containerclass, String classname)
	{
		// A File never contains anything and a Volume is never contained; every other pair,
		// including unknown class names, returns true, so this agrees with getContainmentClasses
		// below.
		if (containerclass.equals ("File") || classname.equals ("Volume"))
			return false;
		else
			return true;
	}
	
	/**
	 * getContainmentClasses returns the classes that may contain
	 * the given class.
	 */
	public ClassDefinition [] getContainmentClasses(String classname) 
	throws NamespaceException
	{
		
		// Directories and files share the same possible parents, a directory or a volume, in that
		// order.
		if (classname.equals ("Directory") || classname.equals ("File"))
		{
		  ClassDefinition[] propogateClass;
		  
		  propogateClass = new ClassDefinition[2];
		
		  // These lookups depend on the keys put into classes by the constructor; the names must
		  // match exactly.
		  propogateClass[0] = (ClassDefinition) classes.get ("Directory");
		  propogateClass[1] = (ClassDefinition) classes.get ("Volume");
		
		  return propogateClass;
		}
		// A volume gets an empty array rather than null, and any unrecognised class name throws.
		if (classname.equals ("Volume"))
		{
		  ClassDefinition[] propogateClass;
		
		  // Volumes must not be contained by any class.
		  propogateClass = new ClassDefinition[0];
		  return propogateClass;
		}
		else
		  throw NamespaceException.CLASS_NOT_DEFINED;
	
	}

	public JFSSchemaDefinition()
	{
		// Add attribute definitions
		attributes.put ("Last Modified", JFSAttributeDefinition.lastModifiedAttrDef);
		attributes.put ("Length", JFSAttributeDefinition.lengthAttrDef);
		attributes.put ("Data", JFSAttributeDefinition.streamAttrDef);
		
		// Add class definitions
		classes.put ("Directory", JFSClassDefinition.directoryClassDef);
		// These class names are the ones canContain and getContainmentClasses test for.
		classes.put ("Volume", JFSClassDefinition.volumeClassDef);
		classes.put ("File", JFSClassDefinition.fileClassDef);
	}
	
}
