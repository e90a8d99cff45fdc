/*
 * Wraps a JNDI Attributes set and converts it to and from an IPP attribute group. The
 * IPPAttributeGroup constructor copies IPP values into new BasicAttributes, keeping only the text
 * of language-tagged strings; getAttrGroup maps String, Integer, Byte and byte[] values back to
 * IPPValue. The typed getters go through getAttribute and getAttributeValue, which throw
 * iPrintException when the attribute or its value is missing. The boolean setter stores Integer 1
 * or 0, which getAttributeValueBoolean reads back through getAttributeValueInt.
 */
package com.novell.service.iPrint;

import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPStringWithLang;
import com.novell.service.iPrint.ipp.IPPValue;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

public class iPrintAttrSetUtil 
{
	private static final int	INT_TRUE = 1;
	private static final int	INT_FALSE = 0;

	private Attributes			attrSet;

	public iPrintAttrSetUtil()
	{
		attrSet = new BasicAttributes();
	}
	/**
	 * The given set is held by reference, so every change made here is visible to the caller's
	 * Attributes; a null set makes the setters and removers do nothing.
	 */
	public iPrintAttrSetUtil(Attributes attrs)
	{
		attrSet = attrs;
	}

	public iPrintAttrSetUtil(IPPAttributeGroup attrGroup)
	{
		IPPAttribute attr;
		IPPValue val = null;
		Attribute attrSetAttr;
		boolean hasVal;

		attrSet = new BasicAttributes();
		if (attrGroup != null)
		{
			while (attrGroup.hasNext()) 
			{
				attr = (com.novell.service.iPrint.ipp.IPPAttribute)attrGroup.next();
	
				// The attribute is ordered, so values keep their IPP order and can be read back by
				// index in getAttrGroup.
				attrSetAttr = new BasicAttribute(attr.getName(), true);
	
				// Get all values till end of the attribute and put them in the AttrSet value.
				hasVal = false;
				while (attr.hasNext()) 
				{
					val = (IPPValue)attr.next();
					hasVal = hasVal || (val.value != null);
					if (val.value instanceof IPPStringWithLang)
					{
						attrSetAttr.add(((IPPStringWithLang)val.value).getText());
					}
					else
					{
						attrSetAttr.add(val.value);
					}
				}
				// hasVal is reset per attribute. The attribute is
				// stored only when at least one of its values is non-null.
				if (hasVal) 
				{
					attrSet.put(attrSetAttr);
				}
			}
		}
	}

	public Attributes getAttrSet()
	{
		return (attrSet);
	}

	public int size()
	{
		return (attrSet.size());
	}

	public IPPAttributeGroup getAttrGroup() throws NamingException
	{
		Attribute attr;
		IPPAttribute attrIPP;
		IPPValue ipVal;
		Object obj;
		int i, numVals;
		NamingEnumeration attrs = attrSet.getAll();
		IPPAttributeGroup attrGroup = new IPPAttributeGroup();

		while (attrs.hasMore()) 
		{
			// Get next attr set entry.
		    attr = (Attribute)attrs.next();
		
			// Every attribute gets the same fixed byte argument, whatever its value types are.
			attrIPP = attrGroup.createAttribute((byte)0, attr.getID());
		
			// Get all values for this attribute
			numVals = attr.size();
			for ( i = 0; i < numVals; i++ )
			{
				obj = attr.get(i);
				if (obj instanceof String)
				{
					ipVal = new IPPValue((String)obj);
				}
				else if (obj instanceof Integer)
				{
					ipVal = new IPPValue(((Integer)obj).intValue());
				}
				else if (obj instanceof Byte)
				{
					ipVal = new IPPValue(((Byte)obj).byteValue());
				}
				else if (obj instanceof byte[])
				{
					ipVal = new IPPValue((byte[])obj);
				}
				else
				{
					// Any other value type aborts the whole conversion, so no partial group is
					// returned.
					throw new NamingException("Datatype not defined: "+obj.getClass().getName());
				}

				// Set the value for the attribute.
				attrIPP.addAttributeValue(ipVal);
			}
		}
		
		return(attrGroup);

	}

	public String getAttributeValueString(AttrId attrId)
	{
		String attrVal = null;

		try
		{
			Object obj = getAttributeValue(attrId);
			attrVal = (String)obj;
		}
		catch (iPrintException e)
		{
			attrVal = null;
		}

		return (attrVal);
	}

	public int getAttributeValueInt(AttrId attrId)
	{
		Object obj;
		int attrValInt = 0;

		try
		{
			obj = getAttributeValue(attrId);
			// Only iPrintException maps to 0; a value that is not an Integer makes this cast
			// throw.
			attrValInt = ((Integer)obj).intValue();
		}
		catch (iPrintException e)
		{
			attrValInt = 0;
		}

		return (attrValInt);
	}

	public boolean getAttributeValueByte(AttrId attrId) throws iPrintException
	{
		Object obj;
		byte b;

		boolean val = false;

		try
		{
			obj = getAttributeValue(attrId);

			b = ((Byte)obj).byteValue();
			// A zero byte reads as false and any other byte as true; a missing attribute or value
			// also gives false.
			if (b == INT_FALSE)
			{
				val = false;
			}
			else
			{
				val = true;
			}
		}
		catch (iPrintException e)
		{
			val = false;
		}

		return (val);
	}
	public boolean getAttributeValueBoolean(AttrId attrId) throws iPrintException
	{
		// Example: after setAttributeValue(id, true) the stored Integer 1 gives 1 != 0, which is
		// true; a missing attribute gives 0, which is false.
		return (getAttributeValueInt(attrId) != INT_FALSE);
	}

	public Object getAttributeValue(AttrId attrId) throws iPrintException
	{
		Object attrVal = null;
		Attribute attrAttrSet = null;

		attrAttrSet= getAttribute(attrId);
		try
		{
			// Attribute.get returns the first value and throws if there is none. The catch below
			// also wraps the null case, so an empty attribute and a null value both report the
			// same not-found code.
			attrVal = attrAttrSet.get();
			if (attrVal == null)
			{
				// No value for attribute.
				throw new iPrintException(iPrintErrors.iPRINT_MOD_ATTRVALUE_NOT_FOUND, attrId.getId());
			}
		}
		catch (Exception e)
		{
			throw new iPrintException(iPrintErrors.iPRINT_MOD_ATTRVALUE_NOT_FOUND, attrId.getId());
		}
		return (attrVal);
	}

	public Attribute getAttribute(AttrId attrId) throws iPrintException
	{
		Attribute attrAttrSet = null;

		// The lookup uses the id string, so it finds whatever entry a constructor or setter stored
		// under that name.
		attrAttrSet = attrSet.get(attrId.getId());
		if (attrAttrSet == null)
		{
			// Attribute not found 
			throw new iPrintException(iPrintErrors.iPRINT_MOD_ATTR_NOT_FOUND, attrId.getId());
		}
		
		return (attrAttrSet);
	}
	/**
	 * Booleans are stored as Integer 1 or 0, not as Boolean objects, so getAttrGroup can convert
	 * them.
	 */
	public void setAttributeValue(AttrId attrId, boolean val)
	{
		Integer intObj = null;

		if (val)
		{
			intObj = new Integer(INT_TRUE);
		}
		else
		{
			intObj = new Integer(INT_FALSE);
		}
		setAttributeValue(attrId, intObj);
	}

	public void setAttributeValue(AttrId attrId, int val)
	{
		Integer intObj;

		intObj = new Integer(val);
		setAttributeValue(attrId, intObj);
	}

	/**
	 * This replaces every value with the single new one. Passing null leaves the attribute present
	 * but empty, which getAttributeValue then reports as a missing value.
	 */
	public void setAttributeValue(AttrId attrId, Object val)
	{
		Attribute attrAttrSet;

		if (attrSet != null)
		{
			attrAttrSet = attrSet.get(attrId.getId());
			if (attrAttrSet == null)
			{
				// Create an attribute with it
				attrAttrSet = new BasicAttribute(attrId.getId());
				attrSet.put(attrAttrSet);

			}

			// Remove all of the values for the given attribute.
			attrAttrSet.clear();

			// Set the new value.
			if (val != null)
			{
				// Add the new value. 
				attrAttrSet.add(val);
			}
		}
	}

	/**
	 * This drops the whole entry, unlike removeAttributeValues, which keeps the attribute with no
	 * values.
	 */
	public void removeAttribute(AttrId attrId)
	{
		if (attrSet != null)
		{
			attrSet.remove(attrId.getId());
		}
		return;
	}

	/**
	 * After this call the attribute always exists and holds no values, whether it was created here
	 * or cleared.
	 */
	public void removeAttributeValues(AttrId attrId)
	{
		Attribute attrAttrSet;

		if (attrSet != null)
		{
			attrAttrSet = attrSet.get(attrId.getId());
			if (attrAttrSet == null)
			{
				// Create an attribute with it
				attrAttrSet = new BasicAttribute(attrId.getId());
				attrSet.put(attrAttrSet);

			}
			else
			{
				// Remove all of the values for the given attribute.
				attrAttrSet.clear();
			}
		}
	}

	/**
	 * This prints to standard output. Any enumeration failure is printed, not thrown, so a dump
	 * can stop partway through.
	 */
	public void displayAttrSet()
	{
		Attribute attr;
		Object obj;
		NamingEnumeration vals;
		NamingEnumeration attrs;

		int attrCount;

		try
		{
			// Enumerate and display attributes
		    attrs = attrSet.getAll();
			attrCount = attrSet.size();
			System.out.println("\nNumber of attrs in set: " + attrCount);
			while (attrs.hasMore()) 
			{
				attr = (Attribute)attrs.next();
				System.out.println("Attribute: " + attr.getID());
				
				// Display all values of the attribute.
				vals = attr.getAll();
				while (vals.hasMore()) 
				{
					obj = vals.next();
					if (obj instanceof String)
					{
						System.out.println("\tValue: " + (String)obj);
					}
					else
					{
						System.out.println("\tValue: " + obj.toString());
					}
				}
			}
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}

		return;
	}

}
