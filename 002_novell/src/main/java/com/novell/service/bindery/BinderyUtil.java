package com.novell.service.bindery;

/**
 * Conversions of bindery values between the requester's byte order and the host's.
 */
class BinderyUtil
{
    /** A 16-bit bindery object type with its two bytes swapped (0x0400 gives 4). */
    static int byteswapID(int id)
    {
        return ((id & 0xff) << 8) | ((id >> 8) & 0xff);
    }
}
