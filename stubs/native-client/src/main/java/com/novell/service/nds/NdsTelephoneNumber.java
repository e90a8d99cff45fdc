/*
 * Stand-in for the directory client's value of syntax 10 (Telephone Number).
 */
package com.novell.service.nds;

public class NdsTelephoneNumber extends NdsValue
{
    private final static boolean ci = true;

    protected String telephoneNumber;

    public NdsTelephoneNumber(String telephoneNumber)
    {
        super("Telephone Number", 10, 5);
        this.telephoneNumber = telephoneNumber;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsTelephoneNumber(String name, String telephoneNumber)
    {
        this(telephoneNumber);
        this.name = name;
    }

    public String getTelephoneNumber()
    {
        return telephoneNumber;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsTelephoneNumber)) {
            return false;
        }
        NdsTelephoneNumber o = (NdsTelephoneNumber)obj;
        return (ci ? equalsIgnoreCase(this.telephoneNumber, o.telephoneNumber) : String.valueOf(this.telephoneNumber).equals(String.valueOf(o.telephoneNumber)));
    }

    public String toString()
    {
        return String.valueOf(this.telephoneNumber);
    }
}
