/*
 * Stand-in for the file client's name space numbers of a volume (DOS 0, MAC 1, NFS 2, FTAM 3,
 * LONG 4).
 */
package com.novell.service.file.nw;

public class NameSpace
{
    private static final String[] NAMES = { "DOS", "MAC", "NFS", "FTAM", "LONG" };

    public static String numberToName(int number)
    {
        return number >= 0 && number < NAMES.length ? NAMES[number] : String.valueOf(number);
    }
}
