/*
 * Runs the client side of an SSLv2 connection and protects its records. The first call to
 * getInputStream or getOutputStream runs startHandshake, which builds the record streams, runs
 * performHandshake and then calls postHandshakeStuff. performHandshake reads the server hello and
 * either picks a cipher suite and sends a client master key or resumes a cached session. It then
 * derives keys in initCrypto and loops until the server's finished message, caching the session
 * under the ID it returns. After that, sendRecord and decrypt add and check a MAC over key, data
 * and a per-direction sequence number. Ciphers, keys and counters are shared by both directions'
 * code, and failures abort the socket.
 */
package com.novell.service.security.net.ssl;

import com.novell.service.security.net.SecureSocketNotification;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

class SSLv2SocketImpl
	implements ProtocolAbstraction
{

	//
	// Public methods
	//

	public void abort()
	{
		// Drops the session from the cache so it cannot be resumed, wipes the keys and closes the
		// socket while ignoring close errors.
		if ( SessionParams != null && SessionParams.sessionID != null )
			SSLParams.sessionCache.remove( SessionParams.sessionID );
		
		eraseSecrets();
		
		try
		{
			SocketImpl.TheSocket.close();
		}
		catch (Throwable x) {}
	}

	public void close()
	{
		eraseSecrets();
	}

	/**
	 * Reverses sendRecord: decrypts the whole record, recomputes the MAC over ReadKey, data plus
	 * padding and ReadSerial, and compares it with the record's leading bytes. It then strips the
	 * MAC and padding. Before initCrypto has set ReadCipher, the record is returned unchanged.
	 */
	byte[] decrypt( byte[] msg, int padding )
			throws IOException
	{
	   try
	   {
		if ( ReadCipher != null )
		{
			// A padding count must be below the block size, so a stream cipher with block size 1
			// accepts only zero.
			if ( padding >= ReadCipher.blockSize() )
				throw new CipherException( "Illegal padding" );
			
			msg = ReadCipher.decrypt( msg );
			
			ReadDigest.init();
			ReadDigest.update( ReadKey );
			ReadDigest.update( msg, MACSize, msg.length - MACSize );
			ReadDigest.update( ReadSerial );
			ReadDigest.computeCurrent();
			
			for ( int i = 0; i < ReadDigest.digestBits.length; i++ )
			{
				if ( ReadDigest.digestBits[ i ] != msg[ i ] )
				{
					SecureSocketNotification note = getNotificationObject();
					if ( note != null )
						note.notification( 268697600 );
					throw new IOException( "Bad MAC" );
				}
			}
			// Example: with a 16-byte MD5 MAC, a 48-byte record and a padding of 5, 48 - 5 - 16
			// leaves 27 data bytes.
			byte[] buf = new byte[ msg.length - padding - MACSize ];
			System.arraycopy( msg, MACSize, buf, 0, buf.length );
			msg = buf;
		}
	   }
	   catch( Throwable t )
	   {
		    // Any failure, including a bad MAC, ends the connection before the error is rethrown.
		    // IOException, RuntimeException and Error keep their type, and anything else is
		    // wrapped.
		    abort();
		    if ( t instanceof RuntimeException )
				throw (RuntimeException) t;
		    if ( t instanceof Error )
				throw (Error) t;
  		    if ( t instanceof IOException )
				throw (IOException) t;
  		    throw new IOException( t.toString() );
	   }
	   finally
	   {
		// Runs whether or not the record was valid or encrypted, so handshake records read before
		// keys existed also advance the counter.
		ReadSerial++;
	   }
		return msg;
	}

	public InputStream getInputStream()
		throws IOException
	{
		startHandshake();
		return InputStream;
	}

	public OutputStream getOutputStream()
		throws IOException
	{
		startHandshake();
		return OutputStream;
	}

	public SessionParams getSessionParams()
	{
		return SessionParams;
	}

	/**
	 * Only stores its arguments; no streams exist and no I/O happens until startHandshake runs.
	 */
	public void init( SSLSocketImpl socketImpl,
			   InputStream is,
			   OutputStream os,
			   V2ClientHello clientHello,
			   SessionParams sessionParams,
			   Properties prop
			  )
	{
		SocketImpl = socketImpl;
		SocketInputStream = is;
		SocketOutputStream = os;
		Prop = prop;
		SessionParams = sessionParams;
		ClientHello = clientHello;
	}

	void sendRecord( byte[] msg )
		throws IOException
	{
		sendRecord( msg, 0, msg.length );
	}

	void sendRecord( byte[] msg, int offset, int len )
		throws IOException
	{
		try
		{
			// Layout before encryption is MAC, then data, then zero padding up to a multiple of
			// the block size. Example: with block size 8, a 16-byte MAC and 10 data bytes, sz is
			// 26, pad is 32 and the header carries a padding count of 6.
			if ( WriteCipher != null )
			{
				int bs = WriteCipher.blockSize();
				int sz = MACSize + len;
				int pad;
				if ( bs != 1 )
					pad = ((sz + bs - 1) / bs) * bs;
				else
					pad = sz;
				
				byte[] buf = new byte[ pad ];

				System.arraycopy( msg, offset, buf, MACSize, len );

				WriteDigest.init();
				WriteDigest.update( WriteKey );
				// The MAC covers the data and the padding bytes but not the MAC slot itself, which
				// is filled in afterwards.
				WriteDigest.update( buf, MACSize, buf.length - MACSize );
				WriteDigest.update( WriteSerial );
				WriteDigest.computeCurrent();
				
				System.arraycopy( WriteDigest.digestBits, 0, buf, 0, MACSize );
				
				msg = WriteCipher.encrypt( buf );
				OutputStream.writeRecord( msg, pad - sz );
			}
			else if ( offset == 0 && len == msg.length )
			{
				OutputStream.writeRecord( msg, 0 );
			}
			else
			{
				byte[] buf = new byte[ len ];
				System.arraycopy( msg, offset, buf, 0, len );
				msg = buf;
				OutputStream.writeRecord( msg, 0 );
			}
		}
		catch (Throwable x)
		{
			abort();
			if ( x instanceof IOException )
				throw (IOException) x;
			if ( x instanceof RuntimeException )
				throw (RuntimeException) x;
			if ( x instanceof Error )
				throw (Error) x;
			throw new IOException( x.toString() );
		}
		// Advanced only when the record was written without error, unlike ReadSerial.
		WriteSerial++;
	}

	public synchronized void startHandshake() throws IOException
	{
		// A null OutputStream marks a handshake that has not run yet. The method is synchronized
		// so concurrent first callers handshake only once. The streams must exist before
		// performHandshake, because getMessage and sendRecord use them.
		if ( OutputStream == null )
		{
			OutputStream = new SSLv2RecordOutputStream( this,
													   SocketOutputStream );
			InputStream = new SSLv2RecordInputStream( this,
													 SocketInputStream );
			performHandshake();
			SocketImpl.postHandshakeStuff();
		}
	}

	//
	// Private internal methods
	//

	private void eraseSecrets()
	{
		// With the ciphers gone, decrypt and sendRecord fall back to their unencrypted paths. Both
		// key arrays are passed to Utils.setArray with zero.
		ReadCipher = null;
		WriteCipher = null;
		Utils.setArray( WriteKey, (byte) 0 );
		Utils.setArray( ReadKey, (byte) 0 );
	}

	private SSLv2Message getMessage() throws IOException
	{
		// A null message from SSLv2Message.get is treated as end of stream. An error message from
		// the server is reported through sendEvent and then passed to throwException.
		SSLv2Message msg = SSLv2Message.get( InputStream.getRecord() );
		if ( msg == null )
			throw new EOFException();
		
		if ( msg instanceof SSLv2Message_ErrorMessage )
		{
			sendEvent( ((SSLv2Message_ErrorMessage) msg).getCode() );
			((SSLv2Message_ErrorMessage) msg).throwException();
		}
		return msg;
	}

	private SecureSocketNotification getNotificationObject()
	{
		// Fills the notification with the socket and properties and, when a session exists, its
		// details. The certificate chain and subject are added only if a peer certificate exists,
		// the session ID only if it is non-empty, and the suite name only for a nonzero suite.
		SecureSocketNotification note =
						SocketImpl.par.getNotificationObject();
		if ( note != null )
		{
			note.socket = SocketImpl.TheSocket;
			note.sockProps = Prop;
			if ( SessionParams != null )
			{
				SSLCertificate c = SessionParams.peerCertificate;
				if ( c != null )
				{
					note.certificateChain = c.getCertChainBytes();
					note.subjectDN = c.getSubject();
				}
				SessionID id = SessionParams.sessionID;
				if ( id != null )
					if ( id.id != null && id.id.length != 0 )
						note.sessionID = id.id;
				if ( SessionParams.cipherSuite != 0 )
					note.cipherSuite =
						CipherSuiteMapper.shortToString
								( SessionParams.cipherSuite );
			}
		}
		return note;
	}

	private void initCrypto( SessionParams params,
							 byte[] serverChallenge,
							 SessionID sessionID
							)
	{
		// As the client, this end encrypts with the client cipher and decrypts with the server
		// cipher.
		CipherSpec spec = new CipherSpec( params.cipherSuite );
		WriteCipher = spec.clientCipher;
		ReadCipher = spec.serverCipher;
		
		if ( spec.MACalgorithm == CipherSpec.MD5 )
		{
			WriteDigest = new MD5();
			ReadDigest = new MD5();
			MACSize = 16;
		}
		else
		{
			WriteDigest = new SHA();
			ReadDigest = new SHA();
			MACSize = 20;
		}
		
		MD5 keyDigest = new MD5();
		// For 8-byte key material, one 16-byte MD5 of master secret, challenge and ID is split:
		// the first 8 bytes form ReadKey and the next 8 form WriteKey. Any other size throws.
		if ( spec.expKeyMaterial == 16 )
		{
			// Read and write keys each come from their own digest round
			keyDigest.update( params.masterSecret );
			keyDigest.update( (byte) '0' );
			keyDigest.update( serverChallenge );
			keyDigest.update( sessionID.id );
			keyDigest.computeCurrent();
			ReadKey = keyDigest.digestBits;
			
			keyDigest.init();
			keyDigest.update( params.masterSecret );
			keyDigest.update( (byte) '1' );
			keyDigest.update( serverChallenge );
			keyDigest.update( sessionID.id );
			keyDigest.computeCurrent();
			WriteKey = keyDigest.digestBits;
		}
		else if ( spec.expKeyMaterial == 8 )
		{
			keyDigest.update( params.masterSecret );
			keyDigest.update( serverChallenge );
			keyDigest.update( sessionID.id );
			keyDigest.computeCurrent();
			
			ReadKey = new byte[ spec.expKeyMaterial ];
			WriteKey = new byte[ spec.expKeyMaterial ];
			System.arraycopy( keyDigest.digestBits, 0,
							   ReadKey, 0, spec.expKeyMaterial );
			System.arraycopy( keyDigest.digestBits, spec.expKeyMaterial,
							   WriteKey, 0, spec.expKeyMaterial );
		}
		else
		{
			throw new RuntimeException( "Invalid key size" );
		}
		
		ReadCipher.setKey( new SymmetricKey( ReadKey ) );
		WriteCipher.setKey( new SymmetricKey( WriteKey ) );
		
		// An IV is applied only when the session carries one and the ciphers are CBC.
		if ( params.v2IV != null )
			if ( ReadCipher instanceof CipherCBC )
				try {
					((CipherCBC) ReadCipher).setIV( params.v2IV );
					((CipherCBC) WriteCipher).setIV( params.v2IV );
				}
				catch ( CipherException x ) { throw new RuntimeException( "Internal error" ); }
	}

	private void performHandshake()
			throws IOException
	{
		SSLv2Message_ServerHello serverHello = null;
		SSLv2Message msg;
		try
		{
			msg = getMessage();
			if ( ! (msg instanceof SSLv2Message_ServerHello) )
				throw new IOException( "Server hello expected" );
			serverHello = (SSLv2Message_ServerHello) msg;
			
			SessionID sessionID = serverHello.SessionID;
			SSLCertificate serverCertificate = null;
			if ( ! serverHello.SessionIDHit )
			{
				// Discarded so that a failed full handshake leaves no half-built session behind.
				SessionParams = null;
				
				int[] offeredCipherSuites = serverHello.CipherKinds;
				int[] desiredCipherSuites = ClientHello.cipherKinds;
				
				int cipherSuite = 0;
				
				// Picks the first suite, in the client's order, that CipherSpec accepts and the
				// server also offered. Example: client [A, B] and server [B, A] give A.
				for ( int s = 0;
					cipherSuite == 0 && s < desiredCipherSuites.length;
					s++ )
				{
					int aSuite = desiredCipherSuites[ s ];
					if ( CipherSpec.isCipherKind( aSuite ) )
					{
						for ( int d = 0;
							cipherSuite == 0 &&
							d < offeredCipherSuites.length;
							d++ )
						{
							if ( aSuite == offeredCipherSuites[ d ] )
								cipherSuite = aSuite;
						}
					}
				}
				if ( cipherSuite == 0 )
				{
					sendEvent( 1 );
					throw new IOException( "No common cipher suites" );
				}
				
				CipherSpec spec =
					new CipherSpec
					(
					CipherSpec.cipherKindToCipherSpec( cipherSuite )
					);

				{
                    serverCertificate =
						new SSLCertificate( SocketImpl.state );
					serverCertificate.certificateList.
						addElement( serverHello.Certificate );
					SocketImpl.state.serverCert = serverCertificate;
					SocketImpl.state.sessionID = null;
					SocketImpl.state.currentCS = spec;
                    // The server certificate is checked before any master key material is sent.
                    serverCertificate.verify();
					SSLv2Message_ClientMasterKey cmk;
					cmk = new SSLv2Message_ClientMasterKey
						(
						SocketImpl.state.rng,
						serverHello.Certificate,
						spec
						);
					sendRecord( cmk.Content );
					OutputStream.flush();
					SessionParams = new SessionParams();
					SessionParams.masterSecret = cmk.MasterKey;
					if ( cmk.IV.length != 0 )
						SessionParams.v2IV = cmk.IV;

					SessionParams.cipherSuite = spec.cipherSuite;
					SessionParams.peerCertificate = serverCertificate;
					SessionParams.v2Session = true;
				}
			}
			else // serverHello.SessionIDHit
				SessionParams.touch();
			initCrypto
				(
				SessionParams,
				ClientHello.challenge,
				sessionID
				);
			SessionID id = null;
			boolean serverVerified = false;
			// Loops until a server finished message supplies an ID. Message types not tested here
			// are ignored, and errors or end of stream leave through getMessage.
			while ( id == null )
			{
				msg = getMessage();
				if ( msg instanceof SSLv2Message_RequestCertificate )
				{
					// Client certificates are not supported
					sendRecord( new SSLv2Message_ErrorMessage
						(
						2
						).Content
					);
					OutputStream.flush();
				}
				else if ( msg instanceof SSLv2Message_ServerVerify )
				{
					if ( ! MessageDigest.isEqual
							(
							((SSLv2Message_ServerVerify) msg).getChallenge(),
							ClientHello.challenge
							)
					   )
						throw new IOException( "Server verify failed" );
					serverVerified = true;
					sendRecord( new SSLv2Message_ClientFinished
							(
							sessionID
							).Content
					);
					OutputStream.flush();
				}
				else if ( msg instanceof SSLv2Message_ServerFinished )
				{
					id = ((SSLv2Message_ServerFinished) msg).getSessionID();
				}
			}
			// A finished message alone is not enough; the server must have echoed the client
			// challenge first.
			if ( ! serverVerified )
				throw new IOException( "Server never verified" );
			if ( serverHello.SessionIDHit )
			{
				SessionParams.touch();
				// If the resumed session comes back with a different ID, the old cache entry is
				// dropped before the new one is stored.
				if ( !SessionParams.sessionID.equals( id ) )
					SSLParams.sessionCache.remove( SessionParams.sessionID );
			}
			SocketImpl.state.sessionID = SessionParams.sessionID = id;
			SSLParams.sessionCache.put( id, SessionParams );
		}
		catch (Throwable x)
		{
			// Stops a failed handshake's session from being resumed, then closes the socket before
			// rethrowing under the same rules as decrypt.
			if ( serverHello != null )
				SSLParams.sessionCache.remove( serverHello.SessionID );
			try {
				SocketImpl.TheSocket.close();
			}
			catch (Throwable xx ) {}
			
			if ( x instanceof IOException )
				throw (IOException) x;
			if ( x instanceof RuntimeException )
				throw (RuntimeException) x;
			if ( x instanceof Error )
				throw (Error) x;
			
			throw new IOException( x.toString() );
		}
	}

	private void sendEvent( int event )
	{
		SecureSocketNotification n = getNotificationObject();
		if ( n != null )
		{
			// Event 1 (no common cipher suite) maps to one notification code, and every other
			// event maps to a second code.
			if ( event == 1 )
				n.notification
					 (
					 268500992
					 );
			else
				n.notification
					(
					268566528
					);
		}
	}

	//
	// Data members
	//
	
	private		Properties					 	Prop;
	private		SSLSocketImpl      		 	SocketImpl;
	private		SSLv2RecordOutputStream  OutputStream;
	private		SSLv2RecordInputStream   InputStream;

	private		OutputStream             		SocketOutputStream;
	private		InputStream              		SocketInputStream;
	private		SessionParams 				SessionParams;
	private		SymmetricCipher          		WriteCipher;
	private		SymmetricCipher          		ReadCipher;
	private		MessageDigest           		WriteDigest;
	private		MessageDigest           		ReadDigest;
	private		byte[]                  			WriteKey;
	private		byte[]                  			ReadKey;
	/**
	 * Sequence numbers mixed into each record's MAC. Writing starts at 1 and reading at 0, and
	 * each is advanced once per record.
	 */
	private		int                     			WriteSerial = 1;
	private		int                     			ReadSerial;
	/**
	 * Set by initCrypto to 16 for MD5 or 20 for SHA. decrypt and sendRecord use it to locate the
	 * MAC at the start of each record.
	 */
	private		int                     			MACSize;
	private     		V2ClientHello           			ClientHello;
	private		int Count = 0;
}
