package com.novell.admin.ns.fs;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;

/**
 * This class defines the schemas for the File System NamingSpace
 */
public final class FSSchemaDefinition extends SchemaDefinition {

	/**
	 * Checks if the given containing entry can contain
	 * the given contained entry.
	 *
	 * @param containingEntry class name of the entry that is a container
	 * @param containedEntry class name of the entry that might be inside 
	 * 		  of the <code>containingEntry</code>
	 */
	public boolean canContain(String containingEntry, String containedEntry) {
		// Only a directory or a volume can contain entries
		if((containingEntry.equals("Directory")) || (containingEntry.equals("Volume")))
		{
			// A volume cannot be contained
			if((containingEntry.equals("Deleted File")) || (containingEntry.equals("File")) || (containedEntry.equals("Volume")))
			{
				// A Volume is refused as contents even of a Directory or another Volume.
				return false;
			}
			// A Directory or Volume accepts any class name other than Volume, including ones not
			// registered in the constructor.
			return true;
		}
		else
		{
			// Files, deleted files and every other name contain nothing. A null containingEntry
			// throws NullPointerException from equals.
			return false;
		}
	}
	
	/**
	 * Returns an array of ClassDefinition objects that can
	 * contain an entry of the given class
	 *
	 * @param className class name of the entry to be contained
	 * @see com.novell.admin.ns.ClassDefinition
	 */
	public ClassDefinition[] getContainmentClasses(String className)
		throws NamespaceException 
	{
		// A null className throws NullPointerException from equals.
		if(className.equals("Directory") || className.equals("File") || 
		   className.equals("Deleted File")) 
		{
			// Directories, files and deleted files live in a directory or a volume
			ClassDefinition cls[] = new ClassDefinition[2];
			// The order is fixed, Directory first and Volume second. Both keys are put in the
			// constructor.
			cls[0] = (ClassDefinition) super.classes.get("Directory");
			cls[1] = (ClassDefinition) super.classes.get("Volume");
			return cls;
		}
		else if(className.equals("Volume"))
		{
			// A volume has no containing class. It gets an empty array, not null.
			return new ClassDefinition[0];
		}
		
		// Unlike canContain, which returns false, an unknown class name here is an error.
		throw(NamespaceException.CLASS_NOT_DEFINED);
	}

	/**
	 * Returns the Attribute Definition for the specified name
	 *
	 * @param name name of the <code>AttributeDefinition</code>
	 *	   to be returned
	 * @return <code>AttributeDefinition</code> with the name 
	 * 	<code>name</code> if exists; null otherwise
	 * @see com.novell.admin.ns.AttributeDefinition
	 */
	public AttributeDefinition getAttributeDefinition(String name) 
	{
			// Gives null for an unregistered name. Keys must match the constructor exactly,
			// including "Inherited Rigths".
			return (AttributeDefinition)(super.attributes.get(name));
	}

	/**
	 * Builds a FSSchemaDefinition 
	 */
	public FSSchemaDefinition() 
	{
		super();

		// The keys are the names that getAttributeDefinition looks up. The values are shared
		// static definitions from FSAttributeDefinition.
		super.attributes.put("Last Modified", 
			(AttributeDefinition)(FSAttributeDefinition.lastModifiedAttrDef));
		super.attributes.put("Length", 
			(AttributeDefinition)(FSAttributeDefinition.lengthAttrDef));
		super.attributes.put("Data", 
			(AttributeDefinition)(FSAttributeDefinition.streamAttrDef));
		super.attributes.put("Volume Information", 
			(AttributeDefinition)(FSAttributeDefinition.volumeInfoDef));
		super.attributes.put("Volume Restriction", 
			(AttributeDefinition)(FSAttributeDefinition.volumeRestrictionDef));
		super.attributes.put("Volume Utilization", 
			(AttributeDefinition)(FSAttributeDefinition.volumeUtilizationDef));
		super.attributes.put("Entry Information", 
			(AttributeDefinition)(FSAttributeDefinition.dirEntryInfoDef));
		super.attributes.put("Directory Space Information", 
			(AttributeDefinition)(FSAttributeDefinition.dirSpaceInfoDef));
		super.attributes.put("Create Date Name", 
			(AttributeDefinition)(FSAttributeDefinition.createDateNameDef));
		super.attributes.put("Modify Date Name", 
			(AttributeDefinition)(FSAttributeDefinition.modifyDateNameDef));
		super.attributes.put("Archive Date Name", 
			(AttributeDefinition)(FSAttributeDefinition.archiveDateNameDef));
			
		super.attributes.put("File System Attributes", 
			(AttributeDefinition)(FSAttributeDefinition.fileSystemAttributesDef));
		super.attributes.put("Inherited Rigths", 
			(AttributeDefinition)(FSAttributeDefinition.inheritedRightsDef));
		super.attributes.put("Dir Space Limit", 
			(AttributeDefinition)(FSAttributeDefinition.dirSpaceLimitDef));
		super.attributes.put("Last Access Date", 
			(AttributeDefinition)(FSAttributeDefinition.lastAccessDateDef));
		super.attributes.put("Deleted File Information", 
			(AttributeDefinition)(FSAttributeDefinition.deletedFileInfoDef));
		super.attributes.put("Trustee", 
			(AttributeDefinition)(FSAttributeDefinition.trusteeDef));		
		super.attributes.put("Extended Attribute", 
			(AttributeDefinition)(FSAttributeDefinition.extendedAttributeDef));

		// canContain and getContainmentClasses test these four names as literals, so renaming one
		// means changing those methods too.
		super.classes.put("Directory", 
			(ClassDefinition)FSClassDefinition.directoryClassDef);
		super.classes.put("Volume", 
			(ClassDefinition)FSClassDefinition.volumeClassDef);					
		super.classes.put("File", 
			(ClassDefinition)FSClassDefinition.fileClassDef);
		super.classes.put("Deleted File", 
			(ClassDefinition)FSClassDefinition.deletedFileClassDef);
	}	
}
