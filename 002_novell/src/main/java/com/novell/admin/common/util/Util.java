package com.novell.admin.common.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Small static helpers shared by the admin object model and the snap-ins: byte and hex string
 * conversions and array helpers.
 */
public final class Util
{
    private Util()
    {
    }

    /**
     * Returns the unsigned value (0..255) of a byte.
     */
    public static int byteToDecimal(byte b)
    {
        return b & 0xFF;
    }

    /**
     * Returns the bytes as upper-case hex digits, two per byte, without separators.
     */
    public static String toHexString(byte[] bytes)
    {
        StringBuffer buf = new StringBuffer();
        if (bytes != null)
        {
            for (int i = 0; i < bytes.length; i++)
            {
                buf.append(Character.toUpperCase(Character.forDigit((bytes[i] >> 4) & 0xF, 16)));
                buf.append(Character.toUpperCase(Character.forDigit(bytes[i] & 0xF, 16)));
            }
        }
        return buf.toString();
    }

    /**
     * Parses a string of hex digits (two per byte; blanks are skipped, an odd last digit is the
     * low nibble of the last byte).
     * @throws NumberFormatException on a character that is not a hex digit
     */
    public static byte[] hexStringToByteArray(String hex)
    {
        StringBuffer digits = new StringBuffer();
        for (int i = 0; i < hex.length(); i++)
        {
            char c = hex.charAt(i);
            if (!Character.isWhitespace(c))
            {
                if (Character.digit(c, 16) < 0)
                    throw new NumberFormatException(hex);
                digits.append(c);
            }
        }
        byte[] result = new byte[(digits.length() + 1) / 2];
        for (int i = 0; i < result.length; i++)
        {
            int end = Math.min(2 * i + 2, digits.length());
            result[i] = (byte)Integer.parseInt(digits.substring(2 * i, end), 16);
        }
        return result;
    }

    /**
     * Copies the values of the table into the array, in the table's enumeration order.
     */
    public static void copyIntoArray(Hashtable table, Object[] array)
    {
        int i = 0;
        for (Enumeration e = table.elements(); e.hasMoreElements() && i < array.length; )
            array[i++] = e.nextElement();
    }

    /**
     * Returns true when one element of the array equals the object.
     */
    public static boolean arrayContains(Object[] array, Object o)
    {
        if (array != null)
        {
            for (int i = 0; i < array.length; i++)
            {
                if (array[i] == null ? o == null : array[i].equals(o))
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns false when the name holds a character that a directory (folder) name cannot hold.
     */
    public static boolean isValidDirectoryName(String name)
    {
        for (int i = 0; i < name.length(); i++)
        {
            if ("\\/:*?\"<>|".indexOf(name.charAt(i)) >= 0)
                return false;
        }
        return true;
    }

    /**
     * Returns the separator of the levels of a shell menu location ("File|New").
     */
    public static String getSubMenuString()
    {
        return "|";
    }
}
