package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * <b>This class represents the NDS specific methods that define
 * schema's behavior and attributes of an eDirectory.</b>
 * 
 * <p>This class extends <code>SchemaDefinition</code>
 * <p><b>Note:</b> Please limit changes to schema to the absolute minimum.
 * 
 */
public final class NDSSchemaDefinition extends SchemaDefinition
{
	/**
	 * An instance of <a href='../../com/novell/admin/ns/nds/NDSSchema.html'><code> NDSSchema </code></a>
	 * that is different for different directory servers.
	 */
	private NDSSchema schema;
	
	/**
	 * These are recreated in clone so that listeners on one instance never see changes made on a
	 * copy.
	 */
	private PropertyChangeSupport changeSupporter;
	private VetoableChangeSupport vetoSupporter;
	
	/**
	 * Generates an instance of the schema with an instance of
	 * <a href='../../com/novell/admin/ns/nds/NDSSchema.html'><code> NDSSchema </code></a>.
	 * @param schema An instance of <code>NDSSchema</code> 
	 */
	public NDSSchemaDefinition(NDSSchema schema)
	{
	  // A null schema is allowed. The put and remove methods then update only the in-memory maps.
	  this.schema = schema;
	  changeSupporter = new PropertyChangeSupport( this );
    vetoSupporter = new VetoableChangeSupport( this );
  }

	/**
 	 * Adds an attribute definition. If it doesn't currently exist, it writes
 	 * the attribute definition to eDirectory; an existing definition can't be
	 * modified.
	 * @param definition An instance of <a href='../../com/novell/admin/ns/nds/NDSAttributeDefinition.html'> NDSAttributeDefinition </a>
	 * containing the attribute definition.
	 */
  public void putAttributeDefinition( AttributeDefinition definition ) throws NDSNamespaceException, SPIException, PropertyVetoException
  {
		String name = definition.getName();
		// The check is against the local cache only, and any existing entry is rejected, even an
		// identical one.
		NDSAttributeDefinition previous = (NDSAttributeDefinition)super.attributes.get(name);
		if (previous != null)
		{
			throw NDSNamespaceException.CANT_MODIFY_EXISTING_ATTRIBUTE;
		}
		// The veto fires before anything is written, so a PropertyVetoException leaves both the
		// directory and the cache untouched.
		vetoSupporter.fireVetoableChange( name, previous, definition );
		if (schema != null)
	  {
	    schema.writeAttributeDefinition( (NDSAttributeDefinition)definition );
    }
		// The cache is updated only after the directory write returns. If the write throws, the
		// map keeps its old state and no change event fires.
		super.attributes.put(name, definition);
		changeSupporter.firePropertyChange( name, previous, definition );
	}

	/**
	 * Adds a class definition.If it doesn't currently exist, or modifications
 	 * to the existing definition are allowed then it sets the class definition 
	 * to eDirectory.
	 * @param definition An instance of <a href='../../com/novell/admin/ns/nds/NDSClassDefinition.html'> NDSClassDefinition </a>
	 * containing the class definition.
	 */
	public void putClassDefinition( ClassDefinition definition ) throws NamespaceException, SPIException, PropertyVetoException
  {
	// A definition that is not an NDSClassDefinition fails here with a ClassCastException, before
	// any check runs.
	NDSClassDefinition ndsDesc = (NDSClassDefinition)definition;
		String name = definition.getName();
		NDSClassDefinition previous = (NDSClassDefinition)super.classes.get(name);

		// Every named superclass must already be in the local cache. Nothing is fetched from the
		// directory to satisfy this.
		String[] superclassNames = ndsDesc.getSuperClasses();
		for (int i=0; i<superclassNames.length; i++)
		{
		   if (!super.classes.containsKey(superclassNames[i])) {
                      throw NDSNamespaceException.SUPERCLASS_NOT_DEFINED;
                   }
		
		}
		AttributeDefinition[] mand = definition.getMandatoryAttributes();
		for (int i=0; i<mand.length; i++)
		{
			if (!super.attributes.containsKey(mand[i].getName()))
				throw NamespaceException.ATTRIBUTE_NOT_DEFINED;
		}

		if (previous != null)
		{
			// When modifying, the mandatory list must keep its size and each new entry must be
			// found among the old ones, compared by equals. For example, old {CN, Surname} and new
			// {CN, Title} is rejected.
			AttributeDefinition[] prevMands = ((ClassDefinition)previous).getMandatoryAttributes();
			if (mand.length != prevMands.length)
				throw NamespaceException.MODIFYING_MANDATORY_ATTRIBUTES_NOT_ALLOWED;

			Vector prevMandVector = new Vector(prevMands.length);
			for (int i=0; i<prevMands.length; i++)
				prevMandVector.addElement(prevMands[i]);

			for (int i=0; i<prevMands.length; i++)
			{
				if (!prevMandVector.contains(mand[i]))
					throw NamespaceException.MODIFYING_MANDATORY_ATTRIBUTES_NOT_ALLOWED;
			}
		}


		AttributeDefinition[] att = definition.getOptionalAttributes();
		for (int i=0; i<att.length; i++)
		{
			if (!super.attributes.containsKey(att[i].getName()))
				throw NamespaceException.ATTRIBUTE_NOT_DEFINED;
		}

		if (previous != null)
		{
			// The class flags must match bit for bit when modifying an existing class.
			if (previous.getClassFlags().getFlags() != (((NDSClassDefinition)definition).getClassFlags().getFlags()))
				throw NamespaceException.MODIFY_CLASS_FLAGS_NOT_ALLOWED;
		}

		// All validation comes before the veto, so listeners only ever see definitions that passed
		// these checks.
		vetoSupporter.fireVetoableChange( name, previous, ndsDesc );
		if (schema != null)
	  {
      // The choice between modify and write depends only on whether the name is in the local
      // cache.
      if (previous != null)
        schema.modifyClassDefinition( (NDSClassDefinition)definition );
      else
        schema.writeClassDefinition( (NDSClassDefinition)definition );
    }
		super.classes.put(name, definition);
		changeSupporter.firePropertyChange( name, previous, definition );
	}

	/**
	 * Removes an attribute definition from eDirectory. If this attribute is
	 * in use by any eDirectory class, it does not allow you to remove it from
	 * the schema.
	 * @param attributeName Name of the attribute
	 */
	public void removeAttributeDefinition( String attributeName) throws NamespaceException, SPIException, PropertyVetoException
  {
		// When no definition is found (null), the method returns without firing any event.
		AttributeDefinition previous = getAttributeDefinition( attributeName );
		if (previous == null)
			return;

		// Removal is refused while any cached class lists this attribute.
		if (getClassesUsingAttribute(attributeName).length != 0)
			throw NamespaceException.ATTRIBUTE_IN_USE;

		vetoSupporter.fireVetoableChange( attributeName, previous, null );
		if (schema != null)
	  {
      schema.deleteAttributeDefinition( (NDSAttributeDefinition)previous );
    }
		super.attributes.remove(attributeName);

		changeSupporter.firePropertyChange( attributeName, previous, null );
	}

	/**
	 * Removes the class definition from eDirectory. If this class is used by another 
	 * class, it does not allow you to remove it from the schema.
	 * @param className Name of the class
	 */
	public void removeClassDefinition( String className) throws NamespaceException, SPIException, PropertyVetoException
	{
		ClassDefinition[] subclasses = getSubClasses(className);
		// An unknown class name throws CLASS_NOT_DEFINED here. This differs from
		// removeAttributeDefinition, which returns quietly.
		NDSClassDefinition previous = getUnexpandedClassDefinition(className);

                if (subclasses.length != 0)
                      throw NamespaceException.CLASS_IN_USE;
       
		vetoSupporter.fireVetoableChange( className, previous, null );
                if (schema != null)
        	      schema.deleteClassDefinition(previous);
		// Reached only after the directory delete returns, so a failing delete leaves the cache
		// entry in place.
		super.classes.remove(className);

		changeSupporter.firePropertyChange( className, previous, null );
	}

	/**
	 * Returns the effective classes that can be placed under this class, if it
	 * is a container: those it can contain and those flagged as containers.
	 * @param className Name of the base class.
	 * @return A array of the matching effective classes.
	 */
	public ClassDefinition[] getEffectiveClasses(String className)
	{
		Vector v = new Vector();

		// Any lookup failure, such as an unknown or non-container base class, gives an empty array
		// rather than an exception.
		try
		{
			
			boolean isContainer = ((ClassDefinition)getUnexpandedClassDefinition(className)).isContainer();
			if(isContainer)
			{
			Enumeration enumn = super.classes.elements();
			while (enumn.hasMoreElements())
			{
				NDSClassDefinition cd = (NDSClassDefinition)enumn.nextElement();
				if ( ((ClassDefinition)cd).isEffective() )
				{
					// Because && binds tighter than ||, the "Top" exclusion applies only to the
					// flag test. A class that canContain accepts is added even when it is named
					// Top.
					if ((canContain(className, ((ClassDefinition)cd).getName())) ||  (cd.getClassFlags().isFlagSet(NDSClassFlags.AMBIGUOUS_CONTAINMENT))  && (!((ClassDefinition)cd).getName().equals("Top")))
					{
					// A candidate that fails to expand is skipped, and the other matches are still
					// returned.
					try {
						v.addElement(getClassDefinition(((ClassDefinition) cd).getName()));
					} catch (NamespaceException e) {}
					}
				}
			}
			
			}
		} catch (NamespaceException e) {}

		ClassDefinition[] classes = new ClassDefinition[v.size()];
		v.copyInto(classes);
		return classes;
	}

	/**
	 * Returns the unexpanded defintion of the class, without expanding its dependencies.
	 * @param className Name of the class.
	 * @return A instance of class definition whose name is the given string.
	 */
	public NDSClassDefinition getUnexpandedClassDefinition(String className) throws NamespaceException
	{
		NDSClassDefinition cd = (NDSClassDefinition)super.classes.get(className);
		if (cd != null)
			return cd;
		throw NamespaceException.CLASS_NOT_DEFINED;
	}

	/**
	 * Returns definition for the class that is already expanded. This method may be time taking since
	 * all the dependencies need to be expanded.
	 * @param className Name of the class.
	 * @return A instance of class definition whose name is the given string.
	 */
	public ClassDefinition getClassDefinition(String className) throws NamespaceException
	{
		NDSClassDefinition desc = getUnexpandedClassDefinition(className);
		ClassDefinition superClasses[] = getSuperClasses(className);
		ClassDefinition contClasses[] = getContainmentClasses(className);
		AttributeDefinition optAtts[] = getOptionalAttributes(className);
		AttributeDefinition mandAtts[] = getMandatoryAttributes(className);
		AttributeDefinition namingAtts[] = getNamingAttributes(className);

		String superClass[] = new String[superClasses.length];
		String contClass[] = new String[contClasses.length];

		for (int i=0; i<superClasses.length; i++)
			superClass[i] = superClasses[i].getName();

		for (int i=0; i<contClasses.length; i++)
			contClass[i] = contClasses[i].getName();

		// Builds a new flattened object. The cached unexpanded definition is left unchanged, so
		// each call pays the full expansion cost again.
		NDSClassDefinition result = new NDSClassDefinition(((ClassDefinition)desc).getName(), desc.getClassFlags(), contClass, superClass, 
												mandAtts, namingAtts, optAtts, desc.getASN1Data());
		result.setExpanded(true);

		return result;
	}

	/**
	 * Returns all the superclasses for a given class.
	 * @param className Name of the class.
	 * @return Array of all the superclasses of the given class.
	 */
	public ClassDefinition[] getSuperClasses(String className) throws NamespaceException
	{
		NDSClassDefinition desc = getUnexpandedClassDefinition(className);
		Vector v = new Vector();
		getAllSuperClassesOf(desc, v);
		ClassDefinition[] cds = new ClassDefinition[v.size()];
		v.copyInto(cds);
		return cds;
	}

	/**
	 * Returns all the super containing classes for a class.
	 * @param className Name of the class.
	 * @return Array of all the classes that can be containers for the given class.
	 */
	public ClassDefinition[] getContainmentClasses(String className) throws NamespaceException
	{
		NDSClassDefinition desc = getUnexpandedClassDefinition(className);
		Vector v = new Vector();
		getAllContainmentClassesOf(desc, v);
		ClassDefinition[] cds = new ClassDefinition[v.size()];
		v.copyInto(cds);
		return cds;
	}

	/**
	 * Returns the subclasses for the given class name.
	 * @param className Name of the class.
	 * @return Array of all the classes that have this class as superclass.
	 */
	public ClassDefinition[] getSubClasses(String className)
	{
		Vector matched = new Vector(10, 10);
		NDSClassDefinition desc;
		ClassDefinition[] schemaDesc = getClassDefinitions();
		for (int i=0; i<schemaDesc.length; i++)
		{
			desc = (NDSClassDefinition)schemaDesc[i];
			if (desc.isInheritedFrom(className))
				matched.addElement(desc);
		}
		NDSClassDefinition[] matchedDesc = new NDSClassDefinition[matched.size()];
		matched.copyInto(matchedDesc);
		return matchedDesc;
	}

	/**
	 * Returns all the naming attributes for a given class.
	 * @param className Name of the class.
	 * @return Array of all the naming attributes of the class.
	 */
	public AttributeDefinition[] getNamingAttributes(String className) throws NamespaceException
	{
		NDSClassDefinition desc = getUnexpandedClassDefinition(className);
		Vector v = new Vector();
		getAllNamingAttributes(desc, v);
		AttributeDefinition[] cds = new AttributeDefinition[v.size()];
		v.copyInto(cds);
		return cds;
	}

	/**
	 * Returns all the optional attributes for a given class.
	 * @param className Name of the class.
	 * @return Array of all the optional attributes of the class.
	 */
	public AttributeDefinition[] getOptionalAttributes(String className) throws NamespaceException
	{
		NDSClassDefinition desc = getUnexpandedClassDefinition(className);
		Vector v = new Vector();
		getAllOptionalAttributes(desc, v);
 		AttributeDefinition[] ads = new AttributeDefinition[v.size()];
		v.copyInto(ads);
		return ads;
	}

	/**
	 * Returns all the mandatory attributes for a given class.
	 * @param className Name of the class.
	 * @return Array of all the mandatory attributes of the class.
	 */
	public AttributeDefinition[] getMandatoryAttributes(String className) throws NamespaceException
	{
		NDSClassDefinition desc = getUnexpandedClassDefinition(className);
		Vector v = new Vector();
		getAllMandatoryAttributes(desc, v);
		AttributeDefinition[] ads = new AttributeDefinition[v.size()];
		v.copyInto(ads);
		return ads;
	}

	public synchronized Object clone()
	{
		// Nulls the backend so that edits on the copy change only the copy's maps and never reach
		// the directory.
		NDSSchemaDefinition schema = (NDSSchemaDefinition)super.clone();
	        schema.schema = null;
		schema.changeSupporter = new PropertyChangeSupport( schema );
		schema.vetoSupporter = new VetoableChangeSupport( schema );

		return schema;
	}

	/**
	 * Unlike putAttributeDefinition, this does no checks, sends no veto or events, does no
	 * directory write, and silently replaces any existing entry.
	 */
	public void addAttributeDefinition( AttributeDefinition definition )
        {
		String name = definition.getName();
		super.attributes.put (name, definition );
	}

	/**
	 * Like addAttributeDefinition, this is a cache-only insert that replaces any existing entry
	 * without checks or events.
	 */
	public void addClassDefinition( ClassDefinition definition )
        {
		String name = definition.getName();
		super.classes.put (name, definition );
	}

	public void addVetoableChangeListener(VetoableChangeListener vl)
	{
		vetoSupporter.addVetoableChangeListener( vl );
	}

	public void removeVetoableChangeListener(VetoableChangeListener vl)
	{
		vetoSupporter.removeVetoableChangeListener( vl );
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupporter.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupporter.removePropertyChangeListener( l );
	}

	/**
	 * Walks depth-first in declared order. A superclass reached along two paths is collected
	 * twice.
	 */
	private void getAllSuperClassesOf(NDSClassDefinition desc, Vector collector)
		throws NamespaceException
	{
		//gets  NDSClassDescriptions
		String[] superClasses = desc.getSuperClasses();
		for (int i = 0; i < superClasses.length; i++)
		{
			desc = getUnexpandedClassDefinition(superClasses[i]);
			collector.addElement(desc);
			getAllSuperClassesOf(desc, collector);
		}
	}

	private void getAllContainmentClassesOf(NDSClassDefinition desc, Vector collector)
		throws NamespaceException
	{
		String[] contClasses = ((ClassDefinition)desc).getContainmentClasses();
		for (int i=0; i < contClasses.length; i++)
		{
			collector.addElement(getUnexpandedClassDefinition(contClasses[i]));
		}

		// A class's own containment list replaces the inherited ones. Superclasses are consulted
		// only when the class declares none.
		if (contClasses.length > 0)
			return;

		String[] superClasses = desc.getSuperClasses();
		for(int i=0; i < superClasses.length; i++)
		{
			desc = getUnexpandedClassDefinition(superClasses[i]);
			getAllContainmentClassesOf(desc, collector);
		}
	}

	private void getAllNamingAttributes(NDSClassDefinition desc, Vector collector)
		throws NamespaceException
	{
		AttributeDefinition[] namingAtts = ((ClassDefinition)desc).getNamingAttributes();
		for (int i=0; i < namingAtts.length; i++)
		{
			collector.addElement(namingAtts[i]);
		}

		// A class's own naming attributes take precedence. Only when none are declared does the
		// walk continue to every superclass.
		if (namingAtts.length > 0)
			return;

		String[] superClasses = desc.getSuperClasses();
		for(int i=0; i < superClasses.length; i++)
		{
			desc = getUnexpandedClassDefinition(superClasses[i]);
			getAllNamingAttributes(desc, collector);
		}
	}

	private void getAllOptionalAttributes(NDSClassDefinition desc, Vector collector)
		throws NamespaceException
	{
		// The class itself comes first, then all superclasses, so duplicates from the superclass
		// walk carry through to the result.
		Vector v = new Vector();
		v.addElement(desc);
		getAllSuperClassesOf(desc, v);
		Enumeration enumn = v.elements();
		while (enumn.hasMoreElements())
		{
			desc = (NDSClassDefinition)enumn.nextElement();
			AttributeDefinition[] optAtts = desc.getOptionalAttributes();

			for (int i=0; i<optAtts.length; i++)
			{
				collector.addElement(optAtts[i]);
			}
		}
	}

	private void getAllMandatoryAttributes(NDSClassDefinition desc, Vector collector)
		throws NamespaceException
	{
		// Collects the union over the class and all its superclasses, in the same order as the
		// optional attributes and with duplicates kept.
		Vector v = new Vector();
		v.addElement(desc);
		getAllSuperClassesOf(desc, v);
		Enumeration enumn = v.elements();
		while (enumn.hasMoreElements())
		{
			desc = (NDSClassDefinition)enumn.nextElement();
			//returns AttributeDefinitions
			AttributeDefinition[] optAtts = desc.getMandatoryAttributes();
			for (int i=0; i<optAtts.length; i++)
			{
				//is instance of AttributeDefinition
				collector.addElement(optAtts[i]);
			}
		}
	}

}
