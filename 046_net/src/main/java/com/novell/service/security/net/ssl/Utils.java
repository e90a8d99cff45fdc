/*
 * Static helpers for big-endian binary encoding: they convert between byte arrays and shorts,
 * 24-bit values, 32-bit words and longs, read exact byte counts from streams and write them back,
 * and also handle unsigned BigInteger bytes, hex strings and bit rotation. The multi-byte readers
 * all go through inputByteArray, which keeps reading until the buffer is full and throws
 * EOFException if the stream ends first, so a caller gets a whole value or an exception. The
 * writers emit the most significant byte first, the same order the readers expect. The DSA key
 * reader rebuilds a header and its body into one buffer before building the key.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.PrivateKey;

import sun.security.provider.DSAPrivateKey;

class Utils
{
   public static short bytesToShort( byte b1, byte b2 )
   {
      // Masking with 0xFF stops sign extension of negative bytes; for example b1 = 0x80 and b2 =
      // 0x01 give 0x8001, which as a short is -32767.
      return (short)( ( ( b1 & 0xFF ) << 8 ) | ( b2 & 0xFF) );
   }

   public static void bytesToShorts( byte b[], short s[] )
   {
      // s.length drives the loop, so b must hold at least 2 * s.length bytes or an
      // ArrayIndexOutOfBoundsException is thrown.
      for( int i = 0, j = 0; i < s.length; i++, j += 2 )
      {
         s[i] = (short)( ( ( b[j] & 0xFF ) << 8 ) | ( b[j+1] & 0xFF ) );
      }
   }

   public static int bytesToWord( byte b1, byte b2, byte b3, byte b4 )
   {
      return ( ( (     b1 & 0xFF ) << 24 ) | ( ( b2 & 0xFF ) << 16 ) |
              ( ( ( b3 & 0xFF ) << 8  ) | (   b4 & 0xFF ) ) );
   }

   public static void bytesToWords( byte b[], int bFrom,
                             int w[], int wFrom, int len )
   {
      // Each word uses four bytes from b, starting at bFrom, so b needs at least bFrom + 4 * len
      // bytes.
      for( int i = wFrom, j = bFrom; i < wFrom + len; i++ )
      {
          w[i] = ( ( b[j++] & 0xFF ) << 24 ) | ( ( b[j++] & 0xFF ) << 16) |
                 ( ( b[j++] & 0xFF ) << 8 ) | ( b[j++] & 0xFF );
      }
   }

   public static void bytesToWords( byte b[], int w[] )
   {
      bytesToWords( b, 0, w, 0, w.length );
   }

   public static void charsToBytes( char c[], byte b[] )
   {
      for( int i = 0, j = 0; i < c.length; i++ )
      {
         // Each char becomes two bytes with the high byte first, so b must be twice as long as c.
         b[j++] = (byte)(c[i] >> 8);
         b[j++] = (byte)(c[i]);
      }
   }

   public static byte[] fromHexString( String s )
   {
      // An odd-length string drops its last character, and a pair that is not hex throws
      // NumberFormatException; for example "0aff" gives {0x0a, (byte)0xff}.
      byte[] x = new byte[s.length() / 2];

      for (int i = 0; i < (s.length() / 2); i++)
      {
         x[i] = (byte)Integer.parseInt( s.substring(2*i, 2*i + 2), 16 );
      }
      return x;
   }

   public static int input24bit( InputStream i ) throws IOException
   {
      byte[] b = new byte[3];
      inputByteArray( b, i );
      // The zero top byte keeps the result non-negative, in the range 0 to 0xFFFFFF.
      return bytesToWord( (byte)0, b[0], b[1], b[2] );
   }

   public static BigInteger inputBignum( int tlen, InputStream i )
                                                            throws IOException
   {
      byte[] buf = new byte[ tlen ];
      inputByteArray( buf, i );

      BigInteger retval = BigInteger.valueOf( 0 );

      try
      {
         // A signum of 1 reads buf as an unsigned magnitude, so a leading byte with the high bit
         // set does not give a negative number, and tlen 0 gives zero.
         retval = new BigInteger( 1, buf );
      }
      catch( NumberFormatException e )
         { throw new IOException( e.toString() ); }

      return retval;
   }

   public static byte inputByte( InputStream i ) throws IOException
   {
      int b = i.read();
      if( b == -1 )
         { throw new EOFException(); }

      return (byte)b;
   }

   public static byte[] inputByteArray( byte[] s, InputStream i )
                                                            throws IOException
   {
      int b;
      // read may return fewer bytes than asked, so the offset moves by the count actually read; an
      // empty array returns at once without reading.
      for( int offset = 0; offset < s.length; offset += b )
      {
         b = i.read( s, offset, s.length - offset );
         if( b == -1) { throw new EOFException(); }
      }
      return s;
   }

   public static PrivateKey inputDSAPrivateKey( File f ) throws IOException
   {
      FileInputStream in = new FileInputStream( f );
      // The finally block closes the file even when parsing throws.
      try { return inputDSAPrivateKey( in ); }
      finally { in.close(); }
   }

   public static PrivateKey inputDSAPrivateKey( InputStream is )
                                                            throws IOException
   {
      ASN1Header h = new ASN1Header();
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      // The header is parsed and then written back out ahead of its body, so DSAPrivateKey
      // receives the whole encoding, header included, not just the body.
      h.input( is );
      h.output( bs );
      bs.write( h.readBody( is ) );
      try
      {
         return new DSAPrivateKey( bs.toByteArray() );
      }
      catch( InvalidKeyException e ) { throw new IOException( e.toString() ); }
   }

   public static Streamable inputFile( Streamable s, File f )
                                             throws IOException, FileNotFoundException
   {
      FileInputStream in = new FileInputStream( f );
      try { s.input( in ); }
      finally { in.close(); }
      return s;
   }

   public static short inputShort( InputStream i ) throws IOException
   {
      byte[] b = new byte[2];
      inputByteArray( b, i );
      return bytesToShort( b[0], b[1] );
   }

   public static int inputWord( InputStream i ) throws IOException
   {
      byte[] b = new byte[4];
      inputByteArray( b, i );
      return bytesToWord( b[0], b[1], b[2], b[3] );
   }

   public static int length( BigInteger b )
   {
      int bits = b.bitLength();
      // bitLength is 0 for both 0 and -1, which gives 1 byte; otherwise 255 (8 bits) gives (7 / 8)
      // + 1 = 1, and 256 (9 bits) gives 2.
      if( bits == 0 ) { return 1; }
      return ( bits - 1 ) / 8 + 1;  
   }

   public static byte[] longToBytes( long l )
   {
      byte[] retval = new byte[8];

      retval[0] = (byte)(l>>56);
      retval[1] = (byte)(l>>48);
      retval[2] = (byte)(l>>40);
      retval[3] = (byte)(l>>32);
      retval[4] = (byte)(l>>24);
      retval[5] = (byte)(l>>16);
      retval[6] = (byte)(l>>8);
      retval[7] = (byte)(l);

      return retval;
   }

   public static void longsToBytes( long l[], byte b[] )
   {
      for( int i = 0, j = 0; i < l.length; i++ )
      {
         b[j++] = (byte)(l[i]>>56);
         b[j++] = (byte)(l[i]>>48);
         b[j++] = (byte)(l[i]>>40);
         b[j++] = (byte)(l[i]>>32);
         b[j++] = (byte)(l[i]>>24);
         b[j++] = (byte)(l[i]>>16);
         b[j++] = (byte)(l[i]>>8);
         b[j++] = (byte)(l[i]);
      }
   }

   /**
    * These overloads choose the writer by the argument's static type: int writes 4 bytes, long 8,
    * short 2, and BigInteger a variable count.
    */
   public static void output( int v, OutputStream os ) throws IOException
   {
      outputWord( v, os );
   }

   public static void output( long v, OutputStream os ) throws IOException
   {
      outputLong( v, os );
   }

   public static void output( BigInteger v, OutputStream os ) throws IOException
   {
      outputBignum( v, os );
   }

   public static void output( short v, OutputStream os ) throws IOException
   {
      outputShort( v, os );
   }

   public static void output24bit( int v, OutputStream os ) throws IOException
   {
      // Only the low 24 bits are written; for example 0x01020304 writes 02 03 04.
      os.write( (byte)(0xFF & (v >> 16)) );
      os.write( (byte)(0xFF & (v >> 8)) );
      os.write( (byte)(0xFF & v) );
   }

   public static void outputBignum( BigInteger v, OutputStream os )
                                                throws IOException
   {
      // No length prefix is written, so a reader must already know the byte count, as inputBignum
      // does through tlen.
      os.write( toByteArray( v ) );
   }

   public static void outputLong( long v, OutputStream os ) throws IOException
   {
      os.write( (byte)(0xFF & (v >> 56)) );
      os.write( (byte)(0xFF & (v >> 48)) );
      os.write( (byte)(0xFF & (v >> 40)) );
      os.write( (byte)(0xFF & (v >> 32)) );
      os.write( (byte)(0xFF & (v >> 24)) );
      os.write( (byte)(0xFF & (v >> 16)) );
      os.write( (byte)(0xFF & (v >> 8)) );
      os.write( (byte)(0xFF & v) );
   }

   public static void outputShort( short v, OutputStream os )
                                                throws IOException
   {
      os.write( (byte)(0xFF & (v >> 8)) );
      os.write( (byte)(0xFF & v) );
   }

   public static void outputString( String s, OutputStream o )
                                                throws IOException
   {
      // getBytes() uses the platform default charset, so the bytes written can differ from one
      // platform to another.
      o.write( s.getBytes() );
   }

   public static void outputWord( int v, OutputStream os )
                                                throws IOException
   {
      os.write( (byte)(0xFF & (v >> 24)) );
      os.write( (byte)(0xFF & (v >> 16)) );
      os.write( (byte)(0xFF & (v >> 8)) );
      os.write( (byte)(0xFF & v) );
   }

   public static int rotl( int v, int b )
   {
      // The unsigned shift >>> stops the sign bit from filling in; for example rotl(0x80000001, 1)
      // gives 0x00000003.
      return ((v << b) | (v >>> (32-b)));
   }

   public static int rotr( int v, int b )
   {
      return ((v >>> b) | (v << (32-b)));
   }

   public static void setArray( byte a[], byte b )
   {
      // A null array is ignored here, while the int overload below has no null check.
      if( a == null ) { return; }
      for(int i=0;i<a.length;i++) { a[i] = b; }
   }

   public static void setArray( int a[], int b )
   {
      for(int i=0;i<a.length;i++) { a[i] = b; }
   }

   public static byte[] shortToBytes( short v )
   {
      byte[] retval = new byte[2];

      retval[0] = (byte)(v>>8);
      retval[1] = (byte)(v);

      return retval;
   }

   public static void shortsToBytes( short s[], byte b[] )
   {
      for( int i = 0, j = 0; i < s.length; i++ )
      {
         b[j++] = (byte)(s[i]>>8);
         b[j++] = (byte)(s[i]);
      }
   }

   public static byte[] toByteArray( BigInteger b )
   {
      byte[] r = b.toByteArray();
      // BigInteger.toByteArray adds a zero sign byte when the top bit of the magnitude is set;
      // removing it gives plain unsigned bytes, for example 128 gives {0x00, 0x80} and then
      // {(byte)0x80}, and zero gives an empty array.
      if( r[0] == 0 )
      {
         byte[] retval = new byte[ r.length - 1 ];
         System.arraycopy( r, 1, retval, 0, retval.length );
         return retval;
      }
      return r;
   }

   public static byte[] toBytes( Streamable s )
   {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         // The Streamable writes its own encoding into the in-memory stream, and the bytes
         // collected are returned.
         s.output( baos );
         return baos.toByteArray();
      }
      catch( IOException e )
      {
         // An IOException is caught and turned into an empty array, so the caller sees the same
         // result for a failed write as for an empty encoding.
         return new byte[0];
      }
   }

   public static String toHexString( byte b[] )
   {
      // A null array gives an empty string instead of an exception.
      if( b == null ) { return ""; }

      return toHexString( b, 0, b.length );
   }

   public static String toHexString( byte b[], int offset, int len )
   {
      String nibble = "0123456789abcdef";
      StringBuffer buf = new StringBuffer();

      for( int i = offset; i < offset + len; i++ )
      {
         // The high nibble is written first using lowercase digits, so the byte -1 becomes "ff"
         // and 0x0a becomes "0a".
         buf.append( nibble.charAt( ( b[i] & 0xFF ) >> 4 ) );
         buf.append( nibble.charAt( b[i] & 0xF ) );
      }
      return buf.toString();
   }

   public static byte[] wordToBytes( int v )
   {
      byte[] retval = new byte[4];

      retval[0] = (byte)(v>>24);
      retval[1] = (byte)(v>>16);
      retval[2] = (byte)(v>>8);
      retval[3] = (byte)(v);

      return retval;
   }

   public static void wordsToBytes( int w[], int wFrom, byte b[],
                                                   int bFrom, int len )
   {
      for( int i = wFrom, j = bFrom; i < wFrom + len; i++ )
      {
         // This is the reverse of bytesToWords: each word gives four bytes, high byte first, so b
         // needs bFrom + 4 * len bytes.
         b[j++] = (byte)(w[i]>>24);
         b[j++] = (byte)(w[i]>>16);
         b[j++] = (byte)(w[i]>>8);
         b[j++] = (byte)(w[i]);
      }
   }

   public static void wordsToBytes( int w[], byte b[] )
   {
      wordsToBytes( w, 0, b, 0, w.length );
   }
}
