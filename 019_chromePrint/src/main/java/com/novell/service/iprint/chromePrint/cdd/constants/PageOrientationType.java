package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * The stored strings equal the constant names, so toString and name() give identical text for
 * every constant.
 */
public enum PageOrientationType
{

    PORTRAIT("PORTRAIT"),
    LANDSCAPE("LANDSCAPE"),
    AUTO("AUTO");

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
    private PageOrientationType(String value)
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
