package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * Declaration order sets ordinal(): RANGE is 0, SELECT 1, TYPED_VALUE 2. Reordering changes
 * ordinals but not the toString text.
 */
public enum VendorCapabilityType
{

    RANGE("RANGE"),
    SELECT("SELECT"),
    TYPED_VALUE("TYPED_VALUE");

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
    private VendorCapabilityType(String value)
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
