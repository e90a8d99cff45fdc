package com.novell.service.iprint.ipplib.enums;

import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;

/**
 * <p>
 * <b>IPPAttributeGroupTag</b>
 * </p>
 * A list of Attribute Group tags defined by IPP.
 */
public enum IPPAttributeGroupTag {

    /**
     * The one-byte group delimiters. They share bytes 0x01 to 0x05 with the DELIMITER_* constants
     * in IPPValueTag.
     */
    OPERATION_ATTRIBUTES_TAG(0x01, "operation-attributes"), JOB_ATTRIBUTES_TAG(0x02, "job-attributes"), END_OF_ATTRIBUTES_TAG(
            0x03, "end-of-attributes"), PRINTER_ATTRIBUTES_TAG(0x04, "printer-attributes"), UNSUPPORTED_ATTRIBUTES_TAG(
                    0x05, "unsupported-attributes");

    /**
     * Returns the Tag corresponding to a given value.
     * 
     * @param value the value to match.
     * @return the tag object.
     */
    public static IPPAttributeGroupTag getAttrGrpTagByValue(byte value) {
        // A linear scan that returns null for any byte not listed, such as 0x00 or a value tag.
        for (IPPAttributeGroupTag delimeter : IPPAttributeGroupTag.values()) {
            if (delimeter.getvalue() == value) {
                return delimeter;
            }
        }
        return null;
    }

    /**
     * Any non-null tag always matches. A null groupTag falls through to the throw, where
     * groupTag.tagName raises NullPointerException.
     */
    public static byte getAttrGrpByteByTag(IPPAttributeGroupTag groupTag) throws IPPUnsupportedOperationException {

        for (IPPAttributeGroupTag tag : IPPAttributeGroupTag.values()) {
            if (tag == groupTag) {
                return tag.getvalue();
            }
        }
        throw new IPPUnsupportedOperationException(groupTag.tagName + " not supported ");

    }

    public static boolean isAttrGrpTag(byte value) {
        if (IPPAttributeGroupTag.getAttrGrpTagByValue(value) == null) {
            return false;
        }
        return true;
    }

    private byte value;
    private String tagName;

    private IPPAttributeGroupTag(int value, String tagName) {
        this.value = (byte) value;
        this.tagName = tagName;
    }

    /**
     * Retrieves the value of the Tag.
     * 
     * @return tag's value.
     */
    public byte getvalue() {
        return value;
    }

    /**
     * Changes the byte for this shared constant everywhere in the JVM, including what
     * getAttrGrpTagByValue matches.
     */
    public void setValue(byte value) {
        this.value = value;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
