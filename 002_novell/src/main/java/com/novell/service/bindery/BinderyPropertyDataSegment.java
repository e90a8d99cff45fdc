package com.novell.service.bindery;

import com.novell.service.jncp.NSIException;

import java.util.Vector;

/**
 *  Class that represents a Bindery Property Segment.
 */
public class BinderyPropertyDataSegment
{
    /**
     *  This contains the segment of data for this parent.
     */
    byte[] segment = new byte[SEGMENT_LENGTH];

    /**
     * This denotes the segment number of this group.
     */
    int segNum;

    /**
     * This denotes the segment flags found in the group.
     */
    int segFlag;

    public BinderyPropertyDataSegment(byte[] list, int num, int flag)
        throws NSIException
    {
        // A list longer than SEGMENT_LENGTH is rejected. A shorter one leaves the remaining bytes
        // zero.
        if (list.length > SEGMENT_LENGTH)
        {
            throw new NSIException();
        }
        for (int i = 0; i < list.length; i++)
        {
            segment[i] = list[i];
        }
        this.segNum = num;
        this.segFlag = flag;
    }

    /**
     *  Stores the Integer values of the list as little-endian 4-byte
     *  entries.
     */
    public BinderyPropertyDataSegment(Vector list, int num, int flag)
    {
        int pos = 0;
        int val;

        // Each Integer takes 4 bytes, so at most 32 entries fit, and later ones are ignored. Since
        // 128 is a multiple of 4, pos never passes the end.
        for (int i = 0; (pos < SEGMENT_LENGTH) && (i < list.size()); i++)
        {
            val = ((Integer)list.elementAt(i)).intValue();
            // Entries are written little-endian: 0x01020304 becomes the bytes 04 03 02 01.
            segment[pos++] = (byte)val;
            segment[pos++] = (byte)(val >> 8);
            segment[pos++] = (byte)(val >> 16);
            segment[pos++] = (byte)(val >> 24);
        }
        this.segNum = num;
        this.segFlag = flag;
    }

    /**
     * Returns the segment data as a byte value for analysis.
     *
     * @return The raw byte values for the segment.
     */
    public byte[] getByteData()
    {
        byte[]  ret = null;

        // A copy is returned, so callers cannot alter this segment's bytes.
        ret = segment.clone();

        return ret;
    }

    public int getSegNum()
    {
        return segNum;
    }

    public int getSegFlag()
    {
        return segFlag;
    }

    /**
     *  Returns true if the segment flags mark this as set data.
     */
    public boolean isSet()
    {
        // Bit 0x02 of the segment flags marks set data.
        if ((segFlag & 2) == 2)
        {
            return true;
        }
        return false;
    }

    /**
     *  Returns the non-zero 4-byte entries of set data, up to the first
     *  zero entry.
     */
    public Vector getSetData()
    {
        Vector  ret = new Vector();
        int     pos = 0;
        int     num = 0;

        if (isSet())
        {
            // Entries are read little-endian, so bytes 04 03 02 01 give 0x01020304. Reading stops
            // at the first zero entry or after 32 entries, and the zero is not added.
            do
            {
                num = 0;
                num = (((int)segment[pos]) & 0xFF)
                      + ((((int)segment[pos + 1]) & 0xFF) << 8)
                      + ((((int)segment[pos + 2]) & 0xFF) << 16)
                      + ((((int)segment[pos + 3]) & 0xFF) << 24);
                if (num != 0)
                {
                    ret.addElement(new Integer(num));
                }
                pos += 4;
            } while ((num != 0) && (pos < SEGMENT_LENGTH));
        }
        // Non-set segments return an empty vector, never null.
        ret.trimToSize();
        return ret;
    }

    public boolean equals(Object test)
    {
        if (!(test instanceof BinderyPropertyDataSegment))
        {
            return false;
        }

        BinderyPropertyDataSegment bpds = (BinderyPropertyDataSegment)test;

        // For set data, this is true when every entry of test's set data also appears here; order
        // and repeats are ignored. A non-set test yields an empty list, which passes.
        if (this.isSet())
        {
            Vector sdv1 = this.getSetData();
            Vector sdv2;

            if ((sdv2 = bpds.getSetData()) == null)
            {
                return false;
            }
            boolean found;
            for (int i = 0; i < sdv2.size(); i++)
            {
                found = false;
                for (int cnt = 0; cnt < sdv1.size(); cnt++)
                {
                    if (sdv2.elementAt(i).equals(sdv1.elementAt(cnt)))
                    {
                        found = true;
                        break;
                    }
                }
                if (found == false)
                {
                    return false;
                }
            }
            return true;
        }

        // Otherwise, all 128 bytes must match exactly.
        byte[] Bytes = bpds.getByteData();

        for (int i = 0; i < SEGMENT_LENGTH; i++)
        {
            if (this.segment[i] != Bytes[i])
            {
                return false;
            }
        }

        return true;
    }

    /**
     *  Shows set data as hex values, printable data as a string and
     *  anything else as hex bytes.
     */
    public String toString()
    {
        if (this.isSet())
        {
            StringBuffer ret = new StringBuffer();
            Vector       v   = this.getSetData();
            Integer      i;

            int length = v.size();
            for (int x = 0; x < length; x++)
            {
                i = (Integer)v.elementAt(x);
                ret.append(" " + Integer.toHexString(i.intValue()));
            }

            return ret.toString();
        }

        /*
         *  8 is the number of consecutive NULLs after which output stops.
         *  3 is the max number of characters needed to represent one byte in
         *    hex.
         */
        char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7',
                       '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Each byte is emitted at most once as a space plus two hex digits, so 3 * SEGMENT_LENGTH
        // chars always suffice.
        char[] hexString = new char[3 * SEGMENT_LENGTH];
        char[] charString = new char[SEGMENT_LENGTH];
        int hexStringIndex = 0;
        int charStringIndex = 0;
        int nulls = 0;

        /*
         *  Handle it as a string.
         */
        boolean showasstring = true;

        // While still in string mode, a zero byte after position 0 ends the scan. For example,
        // "AB" followed by zeros prints as AB.
        for (int x = 0;
             (x < SEGMENT_LENGTH) && !((x > 0)
                                       && (segment[x] == 0)
                                       && showasstring);
             x++)
        {
            // Bytes are signed, so values 0x80 and above are negative and also count as
            // non-printable.
            if (!showasstring ||
                (segment[x] < 32)
                || (segment[x] >= 127))
            {
                // On the first non-printable byte, the bytes already collected as characters are
                // re-emitted as hex. Since the flag then stays false, this happens only once.
                if (showasstring && (x > 0))
                {
                    for (int cnt = 0; cnt < x; cnt++)
                    {
                        hexString[hexStringIndex++] = ' ';
                        hexString[hexStringIndex++] = hex[(segment[cnt] >>> 4) & 0xF];
                        hexString[hexStringIndex++] = hex[segment[cnt] & 0x0F];
                    }
                }
                hexString[hexStringIndex++] = ' ';
                hexString[hexStringIndex++] = hex[(segment[x] >>> 4) & 0x0F];
                hexString[hexStringIndex++] = hex[segment[x] & 0x0F];
                showasstring = false;
                // In hex mode, the output stops after 8 consecutive zero bytes; 41 01 then zeros
                // prints " 41 01" plus eight " 00".
                if (segment[x] == 0)
                {
                    if (++nulls == 8)
                    {
                        break;
                    }
                }
                else
                {
                    nulls = 0;
                }
            }
            else
            {
                charString[charStringIndex++] = (char)(int)segment[x];
            }
        }

        if (showasstring)
        {
            return new String(charString, 0, charStringIndex);
        }
        else
        {
            return new String(hexString, 0, hexStringIndex);
        }
    }

    /**
     * Both constructors and all byte scans depend on this length. The Vector constructor and
     * getSetData also assume it is a multiple of 4.
     */
    public static final int SEGMENT_LENGTH = 128;
}
