/*
 * Builds, writes and parses a client hello in the SSL version 2 record layout. The layout is a
 * two-byte length header with the top bit set, then message type 1, the version, three 2-byte
 * lengths, 3-byte cipher kinds, the session ID and the challenge. Cipher specs and cipher kinds
 * are mapped to each other through CipherSpec. Both output and input feed the body after the
 * header to the MD5 and SHA handshake digests in the shared SSLState. The first constructor
 * prepares a hello to send, and the second makes an empty one for input to fill.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class V2ClientHello implements Streamable
{
   public SSLState state;
   public ProtocolVersion version;
   public int[] cipherKinds;
   public byte[] sessionID;
   public byte[] challenge;
   public short[] cipherSpecs;

   public V2ClientHello( int versionMajor, int versionMinor,
                         short[] cipherSpecs, RandomBitsSource r,
                         SessionID sID, SSLState state )
   {
      this.state = state;
      this.version = new ProtocolVersion( versionMajor, versionMinor );
      this.cipherSpecs = cipherSpecs;
      this.cipherKinds = new int[ cipherSpecs.length ];

      for( int i = 0; i < cipherSpecs.length; i++ )
      {
         this.cipherKinds[i] =
                  CipherSpec.cipherSpecToCipherKind( cipherSpecs[i] );
      }

      if( sID == null )
         { this.sessionID = new byte[0]; }

      else
         { this.sessionID = sID.id; }

      // Each hello built here draws a fresh 16-byte challenge from r.
      challenge = new byte[16];
      r.nextBytes( challenge );
   }

   public V2ClientHello( SSLState state )
   {
      this.state = state;
      // cipherSpecs stays null until input sets it.
      version = new ProtocolVersion();

      cipherKinds = new int[0];
      sessionID = new byte[0];
      challenge = new byte[0];
   }

   public Random getRandom()
   {
      byte[] randomBytes = new byte[32];
      // Right-aligns the challenge in 32 bytes: a 16-byte challenge lands in bytes 16 to 31 after
      // 16 zeros, and a challenge longer than 32 keeps only its last 32 bytes.
      System.arraycopy( challenge, Math.max( challenge.length - 32, 0 ),
                        randomBytes, Math.max( 32 - challenge.length, 0 ),
                        Math.min( challenge.length, 32 ) );

      Random random = new Random();

      try
      {
         random.input( new ByteArrayInputStream( randomBytes ) );
      }
      catch( IOException e ) { }

      return random;
   }

   public SessionID getSessionID() { return new SessionID( sessionID ); }

   public void input( InputStream i ) throws IOException
   {
      // The top bit of the first byte marks the two-byte header and is masked off, leaving a
      // 15-bit body length.
      int length =
                 ( ( Utils.inputByte(i) & 0x7F ) << 8 ) | ( Utils.inputByte(i) & 0xFF );

      byte[] buffer = new byte[ length ];
      Utils.inputByteArray( buffer, i );
      state.md5Handshake.update( buffer );
      state.shaHandshake.update( buffer );
      ByteArrayInputStream bais = new ByteArrayInputStream( buffer );

      if( Utils.inputByte( bais ) != 1 )
         { throw new IOException( "Incorrect message type" ); }

      version.input( bais );

      // Each cipher kind takes 3 bytes, so the list length is divided by 3.
      cipherKinds = new int[ Utils.inputShort( bais ) / 3 ];
      cipherSpecs = new short[ cipherKinds.length ];
      sessionID = new byte[ Utils.inputShort( bais ) ];
      challenge = new byte[ Utils.inputShort( bais ) ];

      for( int j = 0; j < cipherKinds.length; j++ )
      {
         cipherKinds[j] = Utils.input24bit( bais );
         cipherSpecs[j] =
                  CipherSpec.cipherKindToCipherSpec( cipherKinds[j] );
      }

      Utils.inputByteArray( sessionID, bais );
      Utils.inputByteArray( challenge, bais );
   }

   public int length()
   {
      // The 3 counts the two header bytes plus the type byte, and the three 2s are the length
      // fields; output subtracts 2 to get the body length.
      return 3 + version.length() + 2 + 2 + 2 +
             3 * cipherKinds.length + sessionID.length + challenge.length;
   }

   public void output( OutputStream o ) throws IOException
   {
      int length = length() - 2;
      // Sets the top bit to mark the two-byte header that input expects.
      o.write( 0x80 | ((length >> 8) & 0xFF) );
      o.write( length & 0xFF );

      ByteArrayOutputStream b = new ByteArrayOutputStream();

      b.write( 0x01 );
      version.output( b );
      Utils.outputShort( (short)(3 * cipherKinds.length), b );
      Utils.outputShort( (short)sessionID.length, b );
      Utils.outputShort( (short)challenge.length, b );

      for( int i = 0; i < cipherKinds.length; i++ )
         { Utils.output24bit( cipherKinds[i], b ); }

      b.write( sessionID );
      b.write( challenge );

      byte[] buf = b.toByteArray();
      state.md5Handshake.update( buf );
      state.shaHandshake.update( buf );
      o.write( buf );
   }
}
