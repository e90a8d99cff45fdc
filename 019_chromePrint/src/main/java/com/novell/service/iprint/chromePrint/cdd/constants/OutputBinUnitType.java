package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * Each constant's string equals its own name, so toString and name() return identical text for
 * every constant.
 */
public enum OutputBinUnitType
{

    CUSTOM("CUSTOM"),
    OUTPUT_BIN("OUTPUT_BIN"),
    MAILBOX("MAILBOX"),
    STACKER("STACKER");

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
    private OutputBinUnitType(String value)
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
