package com.novell.service.iPrint.ipp;

/**
 * Integer range, serialised as two big-endian 32-bit values.
 */
public class IPPRange implements Cloneable {

/**
 * Lowest value in the range.
 */
int bottom;

/**
 * Highest value in the range.
 */
int top;

   //------------------------------------------------------------------------------
   //  IPP Range Constructor   - Must ALWAYS supply a bottom and top
   //------------------------------------------------------------------------------/

public IPPRange(int inBot, int inTop) {
   bottom = inBot;
   top = inTop;
   }

@Override
public Object clone() {
   // Both fields are ints, so a new range with the same bounds is a full copy.
   return new IPPRange(bottom, top);
   }

/**
 * Bottom fills bytes 0-3 and top bytes 4-7, most significant byte first. Example: bottom 1, top
 * 258 gives 00 00 00 01 00 00 01 02; a bound of -1 gives FF FF FF FF.
 */
public byte [] getBytes() {
   // Array size is always 8 bytes.
   byte [] bytes = new byte [8];

   // Now just load all the bytes
   bytes[0] = HIBYTE(HISHORT(bottom));
   bytes[1] = LOBYTE(HISHORT(bottom));
   bytes[2] = HIBYTE(LOSHORT(bottom));
   bytes[3] = LOBYTE(LOSHORT(bottom));

   bytes[4] = HIBYTE(HISHORT(top));
   bytes[5] = LOBYTE(HISHORT(top));
   bytes[6] = HIBYTE(LOSHORT(top));
   bytes[7] = LOBYTE(LOSHORT(top));

   return bytes;
   }

   //------------------------------------------------------------------------------
   //  Private methods
   //------------------------------------------------------------------------------/

private byte HIBYTE(short in) {
   return (byte)((in >> 8) & 0xFF); }

private byte LOBYTE(short in) {
   return (byte)(in & 0xFF); }

private short HISHORT (int in) {
   // Masking after the shift drops the sign extension before the short cast.
   return (short)((in >> 16) & 0xFFFF); }

private short LOSHORT (int in) {
   return (short)(in & 0xFFFF); }

}
