package com.novell.service.iPrint.shared;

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

/**
 * Helper class to get and set attributes in an attribute set.
 */
public class iPrintAttrSetUtil
{

    /**
     * Booleans are stored as Integer 1 or 0 rather than Boolean. getAttrGroup has no Boolean
     * branch, so a stored flag can still be converted to IPP.
     */
    private static final int INT_TRUE  = 1;
    private static final int INT_FALSE = 0;

    private Attributes       attrSet;

    /**
     * Constructor.
     */
    public iPrintAttrSetUtil()
    {
        this.attrSet = new BasicAttributes();
    }

    /**
     * Constructor.
     *
     * @param attrs
     *            Attribute set to wrap.
     */
    public iPrintAttrSetUtil(Attributes attrs)
    {
        // Keeps the caller's set by reference, so changes made here are visible to the caller.
        // With null, the setters and removals do nothing, but the getters throw
        // NullPointerException.
        this.attrSet = attrs;
    }

    /**
     * Copies each IPP attribute into an ordered BasicAttribute, so repeated values keep their
     * positions. Strings with a language keep only their text. This reads the group's iterators,
     * so the group cannot be walked again afterwards.
     */
    public iPrintAttrSetUtil(IPPAttributeGroup attrGroup)
    {
        this.attrSet = new BasicAttributes();
        if (attrGroup != null)
        {
            while (attrGroup.hasNext() == true)
            {
                IPPAttribute ippAttribute = attrGroup.next();

                Attribute attr = new BasicAttribute(ippAttribute.getName(), true);

                IPPValue value = null;
                boolean hasValue = false;
                while (ippAttribute.hasNext() == true)
                {
                    value = ippAttribute.next();
                    hasValue = hasValue || (value.value != null);
                    if (value.value instanceof IPPStringWithLang)
                    {
                        attr.add(((IPPStringWithLang) value.value).getText());
                    }
                    else
                    {
                        attr.add(value.value);
                    }
                }
                // add to attr set only if at least one value is valid
                if (hasValue)
                {
                    this.attrSet.put(attr);
                }
            }
        }
    }

    /**
     * Get the Attribute set.
     *
     * @return List attribute set.
     */
    public Attributes getAttrSet()
    {
        return this.attrSet;
    }

    public int size()
    {
        return this.attrSet.size();
    }

    /**
     * Every attribute is rebuilt with 0 as the first createAttribute argument, whatever it was
     * read from. Only String, Integer, Byte and byte[] values convert. Any other type aborts the
     * whole conversion with NamingException.
     */
    public IPPAttributeGroup getAttrGroup() throws NamingException
    {
        NamingEnumeration enumSet = this.attrSet.getAll();
        IPPAttributeGroup attrGroup = new IPPAttributeGroup();

        while (enumSet.hasMore() == true)
        {
            Attribute attr = (Attribute) enumSet.next();

            IPPAttribute ippAttr = attrGroup.createAttribute((byte) 0, attr.getID() );

            IPPValue ippValue;

            int numValues = attr.size();
            for (int i = 0; i < numValues; i++)
            {
                Object objValue = attr.get(i);

                if (objValue instanceof String)
                {
                    ippValue = new IPPValue((String)objValue);
                }
                else if (objValue instanceof Integer)
                {
                    ippValue = new IPPValue(((Integer)objValue).intValue());
                }
                else if (objValue instanceof Byte)
                {
                    ippValue = new IPPValue(((Byte)objValue).byteValue());
                }
                else if (objValue instanceof byte[])
                {
                    ippValue = new IPPValue((byte[]) objValue);
                }
                else
                {
                    throw new NamingException("Datatype not defined: " + objValue.getClass().getName());
                }

                ippAttr.addAttributeValue(ippValue);
            }
        }

        return attrGroup;
    }

    /**
     * Get the attribute value for the specified attribute name, if there is no value return null.
     *
     * @return Object List attribute value.
     */
    public String getAttributeValueString(AttrId attrId)
    {
        // Returns null when the attribute is absent or has no value. A value that is not a String
        // throws ClassCastException, which is not caught here.
        try
        {
            return (String) this.getAttributeValue(attrId);
        }
        catch (iPrintException e)
        {
        }

        return null;
    }

    /**
     * Get the attribute value for the specified attribute name, if there is no value return 0.
     *
     * @return int List attribute value.
     */
    public int getAttributeValueInt(AttrId attrId)
    {
        // An absent attribute or value yields 0, which a caller cannot tell apart from a stored 0.
        int value = 0;

        try
        {
            value = ((Integer) this.getAttributeValue(attrId)).intValue();
            return value;
        }
        catch (iPrintException e)
        {
        }

        return 0;
    }

    /**
     * Get the attribute value for the specified attribute name, if there is no value return false.
     *
     * @return boolean List attribute value.
     */
    public boolean getAttributeValueByte(AttrId attrId) throws iPrintException
    {
        // Any nonzero Byte reads as true. An absent attribute or value reads as false.
        Byte inputEnabledByte;

        try
        {
            inputEnabledByte = (Byte) this.getAttributeValue(attrId);

            if (inputEnabledByte.intValue() != 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (iPrintException e)
        {
        }

        return false;
    }

    /**
     * Get the attribute value for the specified attribute name, if there is no value return false.
     *
     * @return boolean List attribute value.
     */
    public boolean getAttributeValueBoolean(AttrId attrId) throws iPrintException
    {
        // An absent attribute reads as false, because getAttributeValueInt returns 0 for it. Any
        // nonzero value, e.g. 2, reads as true.
        int value = getAttributeValueInt(attrId);

        if (value != INT_FALSE)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Get the attribute value for the specified attribute name, if there is no value throw an iPrintException.
     *
     * @return Object List attribute value.
     */
    public Object getAttributeValue(AttrId attrId) throws iPrintException
    {
        Attribute attr;
        Object obj = null;

        attr = getAttribute(attrId);
        // attr is never null here, since getAttribute throws when the id is absent. An empty
        // attribute makes get() throw, and a null first value is thrown inside the try. Both end
        // up as ATTRVALUE_NOT_FOUND.
        if (attr != null)
        {
            try
            {
                obj = attr.get();
                if (obj == null)
                {
                    throw new iPrintException(iPrintErrors.iPRINT_MOD_ATTRVALUE_NOT_FOUND, attrId.getId());
                }
            }
            catch(Exception e)
            {
                throw new iPrintException(iPrintErrors.iPRINT_MOD_ATTRVALUE_NOT_FOUND, attrId.getId());
            }
        }

        return obj;
    }

    /**
     * Get the attribute for the specified attribute name. If there is no attribute throw an iPrintException.
     *
     * @param attrId
     *            Id of the attribute
     */
    public Attribute getAttribute(AttrId attrId) throws iPrintException
    {
        Attribute attr = null;

        // Lookup is by attrId.getId(). Case sensitivity follows the wrapped set; the no-argument
        // BasicAttributes is case-sensitive.
        attr = this.attrSet.get(attrId.getId());
        if (attr != null)
        {
            return attr;
        }
        else
        {
            throw new iPrintException(iPrintErrors.iPRINT_MOD_ATTR_NOT_FOUND, attrId.getId());
        }
    }

    /**
     * Set the named attribute with the value in the attribute set of boolean type
     */
    public void setAttributeValue(AttrId attrId, boolean value)
    {
        Integer objValue = null;

        if (value)
        {
            objValue = INT_TRUE;
        }
        else
        {
            objValue = INT_FALSE;
        }

        this.setAttributeValue(attrId, objValue);
    }

    /**
     * Set the named attribute with the value in the attribute set of integer type
     */
    public void setAttributeValue(AttrId attrId, int value)
    {
        Integer objValue = Integer.valueOf(value);
        this.setAttributeValue(attrId, objValue);
    }

    /**
     * Set the named attribute with the value in the attribute set.
     */
    public void setAttributeValue(AttrId attrId, Object value)
    {
        Attribute attr;

        if (this.attrSet != null)
        {
            attr = this.attrSet.get(attrId.getId());
            if (attr == null)
            {
                attr = new BasicAttribute(attrId.getId());
                this.attrSet.put(attr);
            }
            //clear the attribute set if any old value exists
            attr.clear();

            if (value != null)
            {
                attr.add(value);
            }
        }
    }

    /**
     * Append the attribute with the value in the attribute set.
     */
    public void addAttributeValue(AttrId attrId, Object value)
    {
        Attribute attr;

        if (this.attrSet != null)
        {
            attr = this.attrSet.get(attrId.getId());
            if (attr == null)
            {
                attr = new BasicAttribute(attrId.getId(), true);
                this.attrSet.put(attr);
            }

            if (value != null)
            {
                attr.add(value);
            }
        }
    }

    /**
     * Append the attribute with the value in the attribute set at the specified index.
     */
    public void appendValueToAttributeValueSet(AttrId attrId,  Object value, int ix)
    {
        Attribute attr;

        if (this.attrSet != null)
        {
            attr = this.attrSet.get(attrId.getId());
            if (attr == null)
            {
                attr = new BasicAttribute(attrId.getId(), true);
                this.attrSet.put(attr);
            }

            if (value != null)
            {
                attr.add(ix, value);
            }
        }
    }

    /**
     * Remove the attribute in the attribute set.
     */
    public void removeAttribute(AttrId attrId)
    {
        if (this.attrSet != null)
        {
            this.attrSet.remove(attrId.getId());
        }
    }

    /**
     * Remove the attribute values in the attribute set.
     */
    public void removeAttributeValues(AttrId attrId)
    {
        Attribute attr;

        if (this.attrSet != null)
        {
            attr = this.attrSet.get(attrId.getId());

            if (attr == null)
            {
                attr = new BasicAttribute(attrId.getId());
                this.attrSet.put(attr);
            }
            else
            {
                attr.clear();
            }
        }
    }

    /**
     * Display for debugging.
     */
    public void displayAttrSet()
    {
        try
        {
            NamingEnumeration attrSetEnum = this.attrSet.getAll();
            int numAttrs = this.attrSet.size();
            System.out.println("\nNumber of attrs in set: " + numAttrs);

            while (attrSetEnum.hasMore())
            {
                Attribute attr = (Attribute) attrSetEnum.next();
                System.out.println("Attribute: " + attr.getID());

                NamingEnumeration attrValuesEnum = attr.getAll();
                while (attrValuesEnum.hasMore())
                {
                    Object obj = attrValuesEnum.next();
                    if (obj instanceof String)
                    {
                        System.out.println("\tValue: " + (String) obj);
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
    }

    /**
     * Display for debugging in iPrntMan format.
     */
    public void displayIPrntManFormatAttrSet()
    {
        try
        {
            NamingEnumeration attrSetEnum = this.attrSet.getAll();

            while (attrSetEnum.hasMore())
            {
                Attribute attr = (Attribute) attrSetEnum.next();

                NamingEnumeration attrValuesEnum = attr.getAll();
                while (attrValuesEnum.hasMore())
                {
                    Object obj = attrValuesEnum.next();
                    String temp = null;

                    if (obj instanceof String)
                    {
                        // Pads the value with a fixed run of spaces, then cuts off as many
                        // characters as the id is long. The id plus what is left forms a
                        // fixed-width column. For example, id "name" keeps all but four of the
                        // spaces. An id longer than the padding also cuts off leading characters
                        // of the value.
                        temp = new String("                             " + (String) obj);
                    }
                    else
                    {
                        temp = new String("                             " + obj.toString());
                    }
                    
                    temp = temp.substring(attr.getID().length());
                    String output = attr.getID().concat(temp);
                    System.out.println(output);
                }
            }
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }

    }
}
