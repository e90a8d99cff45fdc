package com.novell.service.iprint.chromePrint.cdd.constants;

public enum PwgDocumentSheetBack
{

    NORMAL("NORMAL"),
    ROTATED("ROTATED"),
    MANUAL_TUMBLE("MANUAL_TUMBLE"),
    FLIPPED("FLIPPED");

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
    private PwgDocumentSheetBack(String value)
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

    /**
     * This is an instance method, so it needs some constant to call it on; it always returns
     * ROTATED, whatever the receiver.
     */
    public PwgDocumentSheetBack getDefault()
    {
        return ROTATED;
    }
}
