/*
 * Declares static native device-access calls, each taking an integer handle and returning an int
 * status. Because Java passes ints by value, results such as length, position or read bytes can
 * only return through the array parameters.
 */
package com.novell.service.jncp.cal;

/**
* The interfaces to the native methods performing device access
*/
public class DeviceAccessJNI
{
    public static native int JDAClose( int handle);

    public static native int JDAFlush( int handle);

    public static native int JDAGetLength( int handle, int[] size);

    public static native int JDASetLength( int handle, int maxsize);

    public static native int JDAGetPosition( int handle, int[] pos);

    public static native int JDASetPosition( int handle, int offset, int pos);

    public static native int JDARead( int handle, int maxnum, byte[][] bytes);

    public static native int JDAWrite( int handle, byte[] bytes);
}
