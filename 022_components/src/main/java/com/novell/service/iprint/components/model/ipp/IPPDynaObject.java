package com.novell.service.iprint.components.model.ipp;

import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.attribute.EnumMarshaler;
import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;
import com.novell.service.iprint.ipplib.attribute.types.IPPCollection;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.utils.IPPAttributesMetaData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;

/**
 * Merges one or more model objects into a DynaBean that holds only the requested attributes the
 * IPP version supports. The bean is filled once, when the object is constructed.
 */
public class IPPDynaObject implements IPPModelObject
{
    /** The logging mechanism **/
    private static Logger logger = Logger.getLogger(IPPDynaObject.class.getName());
    /** Dynamic bean, this will contain only requested properties */
    private DynaBean dynamicBean;
    /** The parent beans which this object represents */
    private BeanMap[] thisParents;
    private static final String GET_METHOD = "getValue";
    
    private static final String GET_TYPE = "getTypeInfo";
    /** The requested properties */
    private List<String> requestedProperties;
    /** The version of parent beans*/
    private IPPVersion beanVersion;

    /**
     * Initialize the bean map
     * 
     * @param properties
     * @param parents
     * @throws IPPUnsupportedVersionException 
     * @throws IPPOperationException 
     * 
     */
	public IPPDynaObject(List<String> properties, IPPModelObject[] parents) throws IPPUnsupportedVersionException, IPPOperationException 
	{
		// A null or empty parents array is rejected. properties must also be non-null, because
		// createProperties iterates it outside its try block.
		if (parents == null || parents.length == 0)
		{
			throw new IPPOperationException("No class passed to construct dynamic objects");
		}
		
		requestedProperties = properties;
		/** Initialize the parents and current bean */
		thisParents = new BeanMap[parents.length];
		for (int k = 0; k < parents.length ; k++)
		{
			thisParents[k] = new BeanMap(parents[k]);		
		}
		// The version comes from the first parent only. Attribute support for all parents is
		// judged against it.
		beanVersion = parents[0].getIppVersion();
		dynamicBean = createProperties();		
	}

	/**
	 * This will create properties of dynamic printer
	 * @return the dynamic bean
	 * @throws IPPUnsupportedVersionException 
	 * @throws IPPOperationException 
	 */
	private DynaBean createProperties() throws IPPUnsupportedVersionException, IPPOperationException
	{
		Iterator<String> properties;
		ArrayList<DynaProperty> props = new ArrayList<DynaProperty>();		
		int index = 0;
		
		for (properties = requestedProperties.iterator(); properties.hasNext();)
		{
			String requested = properties.next();			
			// Names unsupported for this version are logged and dropped. Requesting three names
			// with one unsupported yields a bean with two properties.
			if (IPPAttributesMetaData.getInstance().getAllAttributesByVersion(beanVersion).contains(requested) )
			{
			   logger.fine("Property requested " + requested);
			   props.add(IPPAttributesMetaData.getInstance().getDynaProperty(beanVersion, requested));
			   // index counts the accepted names, so the array sized from it matches props
			   // exactly.
			   ++index;	
			 }
			else
			{
				logger.warning( "Unsupported attribute " + requested) ;
			}
		}
		DynaProperty[] properties2 = new DynaProperty[index];
		properties2 = props.toArray(properties2);
		DynaClass dynamicPrinterClass = new BasicDynaClass("dynamicPrinter", null, properties2);
		// Create a new bean based on the class definition we just
	    // constructed. 
		try {
			
			 DynaBean newBean = dynamicPrinterClass.newInstance();
			 String mappedName;
			 Object value;
			 logger.fine("Length of dynamic properties " + properties2.length);
			 for (int k=0; k< properties2.length; k++)
			 {
                 DynaProperty key = properties2[k];
				 mappedName = key.getName();
				 value = getPropertyValue(key);
				 // Null values are left unset rather than stored, so the property exists but was
				 // never assigned.
				 if (value != null)
				 {
					 newBean.set( mappedName, value);
				 }
				
			}
			 
			 return newBean;
		} catch (Exception e) 
		{
			// Any failure, including a value whose type does not match its property, is rethrown
			// as IPPOperationException carrying only the message text.
			logger.warning("Dynamic Printer object cannot be constructed from persisted printer " + e.getMessage());
			throw new IPPOperationException(e.getLocalizedMessage());
		}
	}

	
	@Override
	public Object getIPPBean()
	{
       return dynamicBean;  
	}

	/**
	 * When Dynamic Printer class is constructed, we have property and class. When value is null or enumerated values
	 * when PropContentType is not null then we need not consider to create dyna object
	 * @param dynaProp
	 * @return the value to store in the dynamic bean
	 */
	public Object getPropertyValue(DynaProperty dynaProp)
	{
		Object propValue = getValueFromParents(dynaProp.getName());
		java.lang.Class<?> dynaContentType = dynaProp.getContentType();
		if (propValue == null)
		{
			logger.fine("Property value is null in dynaprinter for " + dynaProp.getName());
			return null;
		}
		logger.fine("Class of prop value " + propValue.getClass().getSimpleName());

		/* 
		 * The dyna content type would be generally present except collections
		 * When it is Keywordmarshaler, enumeration we may have to call get value method
		 */

		if (dynaContentType == null) 
		{
			/** Special condition for direct collection objects */
			Class<?>[] interfaceClass = propValue.getClass().getInterfaces();
			if (interfaceClass != null)
			{
				if (Arrays.asList(interfaceClass).contains(KeywordMarshaler.class) 
						|| Arrays.asList(interfaceClass).contains(EnumMarshaler.class))
				{
					try 
					{
						// getInterfaces lists only interfaces the value's own class declares.
						// getValue is looked up on the first of them, so that interface must
						// declare it.
						Method method = interfaceClass[0].getMethod(GET_METHOD);
						return method.invoke(propValue);
					} catch (IllegalAccessException | IllegalArgumentException
							| NoSuchMethodException | SecurityException | InvocationTargetException e) 
					{
						logger.warning("Some exception for getting int and string " + dynaProp.getName());
						// If reflection fails, the marshaler object itself is returned instead of
						// its inner value.
						return propValue;
					}
				}
				else if (Arrays.asList(interfaceClass).contains(CollectionMarshaler.class) )
				{
					IPPCollection col = null;
					try {
						// The collection is built from the getValue map and the getTypeInfo map.
						// If either call fails, col stays null and the property is left unset.
						col = new IPPCollection((LinkedHashMap<String, Object>) interfaceClass[0].getMethod(GET_METHOD).invoke(propValue),(HashMap<String, IPPValueTag>) interfaceClass[0].getMethod(GET_TYPE).invoke(propValue));
					} catch (IllegalAccessException | IllegalArgumentException
							| InvocationTargetException | NoSuchMethodException
							| SecurityException e) {
						logger.warning("Some exception for getting collection " + dynaProp.getName());
					}
					propValue = col;
					return propValue;
				}
			}
			
			if (propValue.getClass().getSimpleName().contains("URI"))
			{
				    return propValue.toString();
		    }
			return propValue;
		}
		
		
		// Values whose simple class name contains "URI" are stored as their string form, for
		// example a java.net.URI becomes its toString.
		if (propValue.getClass().getSimpleName().contains("URI"))
		{
			    return propValue.toString();
	    }
		
		return propValue;
	}
	/**
	 * We need to have from more than one bean but properties should be different for beans. 
	 * @param name
	 * @return the first non-null value found in the parents
	 */
	private Object getValueFromParents(String name)
	{
		// Parents are searched in array order and the first non-null value wins, so an earlier
		// parent hides a later one with the same property name. The result is null when no parent
		// has a value.
		Object value = null;
		for (BeanMap bm : thisParents)
		{
			if (bm != null && (value = bm.get(name)) != null)
			{
				return value;
			}
		}
		
		return value;
	}
	
	@Override
	public IPPVersion getIppVersion() {
		return beanVersion;
	}

	/**
	 * The version is fixed at construction from the first parent. Calls here leave it unchanged.
	 */
	@Override
	public void setIppVersion(IPPVersion ippversion) 
	{
		// we need not do any operation here
		
	}

	

}
