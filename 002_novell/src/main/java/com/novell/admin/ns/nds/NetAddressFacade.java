package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.util.Util;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

/**
 * ValueList facade for NetAddress values
 */

public final class NetAddressFacade extends ValueListFacade
{
    /**
     * Codes 6 and 7 have no constant here and fall to the default branch of getAddressString.
     */
    public static final int IPX_ADDRESS_TYPE = 0;
    public static final int IP_ADDRESS_TYPE = 1;
    public static final int SDLC_ADDRESS_TYPE = 2;
    public static final int ET_ADDRESS_TYPE = 3;
    public static final int OSI_ADDRESS_TYPE = 4;
    public static final int APPLETALK_ADDRESS_TYPE = 5;
    public static final int UDP_ADDRESS_TYPE = 8;
    public static final int TCP_ADDRESS_TYPE = 9;

    /**
     * These positions must match the order in which NetAddressStrategy fills the list: the integer
     * type first, then the octet string address.
     */
    private static final int ADDRESS_TYPE_INDEX = 0;
    private static final int ADDRESS_INDEX = 1;

    // Error codes
    private static final int COMP_CREATE = 1;

    /**
     * Class constructor.
     *
     */
    public NetAddressFacade(ValueList value)
         throws IncompatibleComponentException
    {
        super(value);

        // Syntaxes are singletons, so an identity comparison is enough. Any other syntax is
        // rejected before the facade can be used.
        if (((ValueComponent)value).getSyntax() != NDSSyntax.SYN_NET_ADDRESS)
            throw new IncompatibleComponentException();
    }

    /**
     * Creates a new list value compatible with this class.
     *
     * @param addrType the address type of the new object
     * @param addrData the address contained by the new object
     *
     *
     * @return a new ValueList object
     */
    public static ValueList createValueList(long addrType,
                                            byte[] addrData)
    {
        Vector values;
        try
        {
            values = new Vector();
            // The strategy picks elements by type, not position, so the type must be boxed as a
            // Long and the address passed as a raw byte[].
            values.addElement(new Long(addrType));
            values.addElement(addrData);
            return (ValueList)((Syntax)NDSSyntax.SYN_NET_ADDRESS).createValueComponent(values);
        }
        catch (ComponentCreationException cce)
        {
            // Creation failure is rethrown as an unchecked AdminError with code COMP_CREATE, so
            // callers handle no checked exception.
            throw new AdminError(COMP_CREATE,
                                 "com.novell.admin.ns.nds.NetAddressFacade");
        }
    }

    /**
     * Return the address type attribute of this object.
     *
     * @return a long value denoting address type
     */
    public long getAddressType()
    {
        return ( (LongValue)(Object)super.valueList.getElementAt(ADDRESS_TYPE_INDEX)).
            getValue();
    }

    /**
     * Return the address data attribute of this object.
     *
     * @return a byte buffer containing the address data
     */
    public byte[] getAddress()
    {
        return ( (HexValue)super.valueList.getElementAt(ADDRESS_INDEX)).getValue();
    }

    /**
     * Return the address data attribute of this object as a HexValue.
     *
     * @return a HexValue containing the address
     */
    public HexValue getHVAddress()
    {
        return (HexValue)super.valueList.getElementAt(ADDRESS_INDEX);
    }

    /**
     * Initialize and set the address type attribute of this object.
     *
     * @param addressType the address type for this object
     */
    public void setAddressType(long addressType)
    {
        replaceLongValue(addressType, ADDRESS_TYPE_INDEX);
    }

    /**
     * Initialize and set the address attribute of this object.
     *
     * @param address the byte buffer containing the address
     */
    public void setAddress(byte[] address)
    {
        replaceHexValue(address, ADDRESS_INDEX);
    }

    /**
     * Return a string representation of the address attribute of this object.
     *
     * @return a string containing a representation of the address
     */
    public String getAddressString()
    {
        // The long type is narrowed to int, so only its low 32 bits select the format.
        switch ((int)getAddressType())
        {
            case IPX_ADDRESS_TYPE:
                return ipxString();
            case IP_ADDRESS_TYPE:
                return ipString();
            case SDLC_ADDRESS_TYPE:
            case ET_ADDRESS_TYPE:
                return seString();
            case OSI_ADDRESS_TYPE:
            case APPLETALK_ADDRESS_TYPE:
                return oaString();
            case UDP_ADDRESS_TYPE:
            case TCP_ADDRESS_TYPE:
                return tuString();
            default:
                // Types without a dedicated format print through the list's own toString.
                return ((ValueComponent)valueList).toString();
        }
    }

    private String ipxString()
    {
        String ipx = Util.toHexString(getAddress());
        // A 24-character hex string is split 8:12:4. For example, "00000001" + "00001B1C2D3E" +
        // "0451" prints as "<s1>: 00000001:00001B1C2D3E:0451".
        if (ipx.length() == 24)
        {
            ipx = nds.getString("s1").concat(": ").concat(ipx.substring(0, 8)).
                concat(":").concat(ipx.substring(8, 20)).concat(":").concat(
                    ipx.substring(20, 24));
        }
        else
        {
            // Any other length prints the label and the unsplit hex.
            ipx = nds.getString("s1").concat(": ").concat(ipx);
        }
        return ipx;
    }

    private String ipString()
    {
        byte[] buf = getAddress();
        String ip;

        // Only exactly four bytes print as four dot-separated decimal fields. Any other length,
        // including zero, prints as hex.
        if (buf.length == 4)
        {
            int i = 0;
            ip = nds.getString("s2").concat(": ").concat(String.valueOf(Util.
                byteToDecimal(buf[i++]))).concat(".").concat(String.valueOf(Util.
                    byteToDecimal(buf[i++]))).concat(".").concat(String.
                        valueOf(Util.
                                byteToDecimal(buf[i++]))).concat(".").concat(String.
                valueOf(Util.byteToDecimal(buf[i])));
        }
        else
        {
            ip = nds.getString("s2").concat(": ").concat(Util.toHexString(
                getAddress()));
        }

        return ip;
    }

    private String seString()
    {
        String addrType;
        String addr = Util.toHexString(getAddress());
        // A 20-character hex string is split 4:6:10, e.g. "0001" + "AABBCC" + "0102030405" prints
        // as "<label>: 0001:AABBCC:0102030405".
        if (addr.length() == 20)
        {
            // SDLC uses the label under key s3. The only other type routed here is
            // ET_ADDRESS_TYPE, which uses s4.
            if (getAddressType() == SDLC_ADDRESS_TYPE)
                addrType = nds.getString("s3");
            else
                addrType = nds.getString("s4");
            addr = addrType.concat(": ").concat(addr.substring(0, 4)).concat(":").
                concat(addr.substring(4, 10)).concat(":").concat(addr.substring(10, 20));
        }
        else
        {
            if (getAddressType() == SDLC_ADDRESS_TYPE)
                addrType = nds.getString("s3");
            else
                addrType = nds.getString("s4");
            addr = addrType.concat(": ").concat(addr);
        }

        return addr;
    }

    private String oaString()
    {
        String addrType;
        String addr;

        // OSI and AppleTalk addresses are never split, whatever their length.
        if (getAddressType() == OSI_ADDRESS_TYPE)
            addrType = nds.getString("s5");
        else
            addrType = nds.getString("s6");

        addr = addrType.concat(": ").concat(Util.toHexString(getAddress()));
        return addr;
    }

    private String tuString()
    {
        String addrType;
        byte[] buf = getAddress();
        String tu;

        // Only 4- or 6-byte buffers print in dotted decimal. Other lengths print as hex.
        if (buf.length == 6 || buf.length == 4)
        {
            int i = 0;
            if (getAddressType() == UDP_ADDRESS_TYPE)
                addrType = nds.getString("s7");
            else
                addrType = nds.getString("s8");

            tu = addrType.concat(": ");
            // a six-byte address carries a two-byte port before the IP address
            if (buf.length == 6)
            {
                i++;
                i++;
            }
            tu = tu.concat(String.valueOf(Util.byteToDecimal(buf[i++]))).concat(".").
                concat(String.valueOf(Util.byteToDecimal(buf[i++]))).concat(".").
                concat(
                    String.valueOf(Util.byteToDecimal(buf[i++]))).concat(".").concat(
                        String.valueOf(Util.byteToDecimal(buf[i])));
        }
        else
        {
            if (getAddressType() == UDP_ADDRESS_TYPE)
                addrType = nds.getString("s7");
            else
                addrType = nds.getString("s8");

            tu = addrType.concat(": ").concat(Util.toHexString(getAddress()));
        }

        return tu;
    }

}
