/*
 * Lists the values this enum accepts. Each constant stores a string equal to its own name, and
 * toString returns that string. Entries are ordered by numeric suffix: the _1 pair first, then the
 * _8 group, then the _16 group, so ordinal() follows that order. Inserting a constant in the
 * middle shifts the ordinal of every later one.
 */
package com.novell.service.iprint.chromePrint.cdd.constants;

public enum PwgDocumentTypeSupported
{

    BLACK_1("BLACK_1"),
    SGRAY_1("SGRAY_1"),
    ADOBE_RGB_8("ADOBE_RGB_8"),
    BLACK_8("BLACK_8"),
    CMYK_8("CMYK_8"),
    DEVICE1_8("DEVICE1_8"),
    DEVICE2_8("DEVICE2_8"),
    DEVICE3_8("DEVICE3_8"),
    DEVICE4_8("DEVICE4_8"),
    DEVICE5_8("DEVICE5_8"),
    DEVICE6_8("DEVICE6_8"),
    DEVICE7_8("DEVICE7_8"),
    DEVICE8_8("DEVICE8_8"),
    DEVICE9_8("DEVICE9_8"),
    DEVICE10_8("DEVICE10_8"),
    DEVICE11_8("DEVICE11_8"),
    DEVICE12_8("DEVICE12_8"),
    DEVICE13_8("DEVICE13_8"),
    DEVICE14_8("DEVICE14_8"),
    DEVICE15_8("DEVICE15_8"),
    RGB_8("RGB_8"),
    SGRAY_8("SGRAY_8"),
    SRGB_8("SRGB_8"),
    ADOBE_RGB_16("ADOBE_RGB_16"),
    BLACK_16("BLACK_16"),
    CMYK_16("CMYK_16"),
    DEVICE1_16("DEVICE1_16"),
    DEVICE2_16("DEVICE2_16"),
    DEVICE3_16("DEVICE3_16"),
    DEVICE4_16("DEVICE4_16"),
    DEVICE5_16("DEVICE5_16"),
    DEVICE6_16("DEVICE6_16"),
    DEVICE7_16("DEVICE7_16"),
    DEVICE8_16("DEVICE8_16"),
    DEVICE9_16("DEVICE9_16"),
    DEVICE10_16("DEVICE10_16"),
    DEVICE11_16("DEVICE11_16"),
    DEVICE12_16("DEVICE12_16"),
    DEVICE13_16("DEVICE13_16"),
    DEVICE14_16("DEVICE14_16"),
    DEVICE15_16("DEVICE15_16"),
    RGB_16("RGB_16"),
    SGRAY_16("SGRAY_16"),
    SRGB_16("SRGB_16");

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
    private PwgDocumentTypeSupported(String value)
    {
        // Every constant passes its own name here, so value and name() match for all 44 entries.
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
        // Returns the stored string, so RGB_8 prints as RGB_8. A constant added with a different
        // string would print that string instead of its name.
        return value;
    }
}
