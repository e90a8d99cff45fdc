package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * Same string-valued pattern as the other capability enums; toString returns exactly the constant
 * name, FLOAT or INTEGER.
 */
public enum RangeCapabilityType
{

    FLOAT("FLOAT"),
    INTEGER("INTEGER");

    /**
    * The string value for this enum
    */
    private String value;

    /**
    * Default constructor for internal use
    *
    * @param value
    *            String : The enum's string value
    */
    private RangeCapabilityType(String value)
    {
        this.value = value;
    }

    /**
    * Returns the string value of this enum
    *
    * @return the enum's string value
    */
    @Override
    public String toString()
    {
        return value;
    }
}
