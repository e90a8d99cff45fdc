package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
* This class provides definitions, attributes, and data for Net Directory Address information.
* <p>
*/

public class NdsNetAddress implements NdsAttributeValue, SchemaComposite, Cloneable, Serializable {

	/**
	 * Type codes as passed to the constructor; getType returns the stored value masked to an
	 * unsigned 32-bit long.
	 */
	public final static int TYPE_IPX 				= 0;
	public final static int TYPE_IP 				= 1;
	public final static int TYPE_SDLC			= 2;
	public final static int TYPE_TOKENRING_ETHERNET	= 3;
	public final static int TYPE_OSI				= 4;
	public final static int TYPE_APPLETALK			= 5;
	public final static int TYPE_NETBEUI			= 6;
	public final static int TYPE_SOCKADDR			= 7;
	public final static int TYPE_UDP				= 8;
	public final static int TYPE_TCP				= 9;
	public final static int TYPE_UDP6				= 10;
	public final static int TYPE_TCP6				= 11;
	public final static int TYPE_INTERNAL		= 12;
	public final static int TYPE_URL				= 13;

	/**
	 * Bit mask of the matching rules this syntax accepts; supportsMatchingRules checks requested
	 * bits against it.
	 */
	private final static int matchingRules = 1;

	// List of SchemaComposite ValueIds
	private static String compositeIds[] = new String[3];
	/**
	 * The order here fixes the ids used by getValue and getValues: 0 is type, 1 is length, 2 is
	 * address.
	 */
	static
		{
		compositeIds[0] = "type";
		compositeIds[1] = "length";
		compositeIds[2] = "address";
		}

	protected int type;										// See values above
	protected byte[] address;								// Network address

	private String name;

	/**
	* Constructs an NdsNetAddress with the specified definition, attributes, and data.
	* @param type long
	* @param address byte[]
	*/
	public NdsNetAddress(long type, byte[] address)
		{
		this("", type, address);
		}

	/**
	* Constructs an NdsNetAddress without any definition, attributes, or data.
	*/
	protected NdsNetAddress()
		{
		// Type -1 marks an address with no type, and getType then returns 4294967295. The address
		// array stays null, so methods that read its length throw NullPointerException.
		this.type = -1;
		}

	/**
	* Constructs an NdsNetAddress with the specified name, type, and data.
	* @param name String - The name
	* @param type long - The type
	* @param address byte[] -The data
	*/
	private NdsNetAddress(String name, long type, byte[] address)
		{
		// Keeps only the low 32 bits of the long. For example, 0xFFFFFFFFL is stored as int -1,
		// and getType masks it back to 4294967295.
		this.type = (int)(type & 0x00000000ffffffffL);
		// Copies the caller's array so later changes to it do not reach this object; a null
		// address throws NullPointerException.
		this.address = address.clone();
		this.name = name;
		}

	/**
	* Constructs an NdsNetAddress with the specified definition, attributes, and data.
	* @param address NdsNetAddress
	*/
	protected NdsNetAddress(NdsNetAddress address)
		{
		this.type = address.type;
		// The array is shared with the source object, not copied, so a change to one object's
		// bytes shows through the other.
		this.address = address.address;
		this.name = address.name;
		}

	/**
	* This is not a valid function.  It is provided to satisfy an interface requirement.
	* @param obj Object to be compared
	* @return int
	* @throws Exception Always.
	*/
	public int compareTo(Object obj) throws Exception
		{
		throw(new Exception());
		}

	/**
	* This method compares this object to the specified object.
	* @param obj Object to be compared
	* @return boolean `true' if the object supplied in the method invocation is equal to this object or `false' if the object supplied is not equal to this object.
	*/
	public boolean equals(Object obj)
		{
		NdsNetAddress netaddress;

		// Only type and address bytes are compared; the name does not take part in equality.
		if (obj != null && obj instanceof NdsNetAddress)
			{
			netaddress = (NdsNetAddress)obj;
			if (getType() != netaddress.getType()) return(false);
			if (address.length != netaddress.getLength()) return(false);

			byte[] addr = netaddress.getAddress();

			for (int i=0; i<address.length; i++)
				{
				if (address[i] != addr[i]) return(false);
				}
			return(true);
			}
		return(false);
		}

	/**
	* This method returns a hash code built from the type and address bytes, matching equals.
	* @return int
	*/
	public int hashCode()
		{
		return(31 * type + Arrays.hashCode(address));
		}

	/**
	* This method returns the name associated with this Network Address.
	* @return String
	*/
	public String getName()
		{
		return(name);
		}

	/**
	* This method returns the Syntax Id of the Value object.
	* @return String
	*/
	public String  getSyntaxId()
		{
		return("Network Address");
		}

	/**
	* This method returns the number of constituent values.
	* @return int -The number of constituent values.
	*/
	public int count()
		{
		return(compositeIds.length);
		}

	/**
	* This method locates the Value object in the SchemaAttribute object with the specified identity.
	* @param name String -The name of the Value object.
	* @return SchemaValue -The Value object with this ("name") identity.
	*/
	public SchemaValue getValue(String name)
		{
		// A null name throws NullPointerException. "address" yields null, the same as an unknown
		// id.
		if (name.equalsIgnoreCase(compositeIds[0]))
			return(new NdsInteger(compositeIds[0], type));
		else if (name.equalsIgnoreCase(compositeIds[1]))
			return(new NdsInteger(compositeIds[1], address.length));
		else if (name.equalsIgnoreCase(compositeIds[2]))
			return(null);
		else
			return(null);
		}

	/**
	* This method returns an array of the Value object IDs.
	* @return Enumeration -The array of Value object IDs.
	*/
	public Enumeration getValueIds()
		{
		Vector<Object> vector = new Vector<Object>();
		for (int i=0; i<compositeIds.length; i++)
			vector.addElement(compositeIds[i]);
		return(vector.elements());
		}

	/**
	* This method returns an Enumeration of Value objects contained in the SchemaComposite object.
	* @return Enumeration
	*/
	public Enumeration getValues()
		{
		// Only the type and length values are built here; the address bytes are not included.
		Vector<Object> vector = new Vector<Object>();
		vector.addElement(new NdsInteger(compositeIds[0], type));
		vector.addElement(new NdsInteger(compositeIds[1], address.length));
		return(vector.elements());
		}

	/**
	* This method is not a valid request.  It has been provided to satisfy an interface requirement.
	* @param obj Object
	* @return boolean
	* @throws Exception Always.
	*/
	public boolean approximate(Object obj)  throws Exception
		{
		throw(new Exception());
		}

	/**
	* This method returns an integer value specifying the Novell Directory Syntax ID of the associated Syntax object.
	* @return int -The assigned integer value specifying the Syntax ID of the current object.
	*/
	public int getNdsSyntaxId()
		{
		return(12);
		}

	/**
	* This method is used to determine if the associated SchemaSyntax implements the Matching Rules specified by the indicated int value.
	* @param rule int -An integer indicating Matching Rules assigned to NetAddress attributes.
	* @return boolean -`true' if the associated Matching Rules are permitted; Otherwise, `false'.
	*/
	public boolean supportsMatchingRules(int rule)
		{
		// True only when every bit of rule is set in matchingRules: 0 and 1 pass, and any other
		// bit fails.
		if ((rule & matchingRules) == rule) return(true);
		else return(false);
		}

	/**
	* This method makes a copy of this syntax instance.
	* @return Object -The copied instance.
	*/
	public Object clone()
		{
		try
			{
			NdsNetAddress clone = (NdsNetAddress)super.clone();
			clone.type = this.type;
			// Deep-copies the bytes so the clone and this object never share the array, unlike the
			// copy constructor.
			clone.address = this.address.clone();
			clone.name = this.name;
			return(clone);
			}
		catch (CloneNotSupportedException e)
			{
			throw(new InternalError());
			}
		}

	/**
	* This method converts the Network Address to a String object.
	* @return String -The Network Address in a String object.
	*/
	public String toString()
		{
		StringBuffer str = new StringBuffer();
		// Produces "type;length;" without the address bytes. For example, type 9 with a 6-byte
		// address gives "9;6;".
		str.append(String.valueOf(type)).append(";");
		str.append(address.length).append(";");
		return(str.toString());
		}

	/**
	* This method returns the type of Network Address of the associated Directory Address.
	* @return long The assigned integer value specifying the type of Network Address.
	*/
	public long getType()
		{
		return(type & 0x00000000ffffffffL);
		}

	/**
	* This method returns the length of the associated Network Address.
	* @return long The length of the associated Network Address.
	*/
	public long getLength()
		{
		return(address.length & 0x00000000ffffffffL);
		}

	/**
	* This method returns the data associated with the Network Address.
	* @return byte[] The record of data associated with the Network Address.
	*/
	public byte[] getAddress()
		{
		// Returns a copy so callers cannot modify the stored address.
		return(address.clone());
		}
	}
