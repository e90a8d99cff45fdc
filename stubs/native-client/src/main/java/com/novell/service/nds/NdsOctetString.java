/*
 * Stand-in for the directory client's value of syntax 9 (Octet String).
 */
package com.novell.service.nds;

public class NdsOctetString extends NdsValue
{
    protected byte[] octetString;

    public NdsOctetString(byte[] octetString)
    {
        super("Octet String", 9, 3);
        this.octetString = octetString;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsOctetString(String name, byte[] octetString)
    {
        this(octetString);
        this.name = name;
    }

    public byte[] getOctetString()
    {
        return octetString;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsOctetString)) {
            return false;
        }
        NdsOctetString o = (NdsOctetString)obj;
        return java.util.Arrays.equals(this.octetString, o.octetString);
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsOctetString)) {
            throw new Exception("not a NdsOctetString");
        }
        return toString().compareTo(obj.toString());
    }

    public String toString()
    {
        return hex(this.octetString);
    }

    static String hex(byte[] b)
    {
        StringBuffer s = new StringBuffer();
        for (int i = 0; b != null && i < b.length; i++) {
            s.append(Character.forDigit((b[i] >> 4) & 0xF, 16)).append(Character.forDigit(b[i] & 0xF, 16));
        }
        return s.toString();
    }
}
