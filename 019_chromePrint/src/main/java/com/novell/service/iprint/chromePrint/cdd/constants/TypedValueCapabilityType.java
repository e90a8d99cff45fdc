package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * FLOAT and INTEGER share names with RangeCapabilityType constants, but they are distinct types
 * and never compare equal across the enums.
 */
public enum TypedValueCapabilityType
{

    BOOLEAN("BOOLEAN"),
    FLOAT("FLOAT"),
    INTEGER("INTEGER"),
    STRING("STRING");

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
    private TypedValueCapabilityType(String value)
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
