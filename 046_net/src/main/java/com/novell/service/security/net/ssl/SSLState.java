package com.novell.service.security.net.ssl;

import com.novell.service.security.net.SecureSocketNotification;

//
// This class contains various state components of the SSL sockets.
//
class SSLState
{
	//
	// Basic state
	//
	public SSLSocketImpl socket; 	// socket which this state is associated with
	public SSLParams params; 		// SSL parameters: keys, certificates, etc.
	public SessionParams sp; 		// session parameters: master secret,cipher spec,etc.
	public boolean closed; 		// set on closure of the socket
	public boolean closeSent; 		// TRUE if we sent close_notify
	public boolean aborted; 		// TRUE if this is an aborted connection
	public boolean renegotiated; 	// TRUE if this connection is renegotiated
	public boolean finishedReceived; // TRUE if Finished message is already received
	public boolean client; 		// TRUE if this state is for a client side
	public long inSeqNum; 			// sequence # for read
	public long outSeqNum; 		// sequence # for write
	public boolean handshakeInProgress; // TRUE if handshake in progress
	public RandomBitsSource rng; 	// for random negotiated secrets
	public static final boolean debug = false;

	//
	// Cipher related parameters
	//
	public Random serverRandom; 		// server random
	public Random clientRandom; 		// client random
	public byte[] preMasterSecret; 	// pre-master secret
	public byte[] masterSecret; 		// master secret
	public byte[] clientMACsecret; 	// client MAC secret
	public byte[] serverMACsecret; 	// server MAC secret
	public byte[] clientKey; 			// client key
	public byte[] serverKey; 			// server key
	public byte[] clientIV; 			// client IV
	public byte[] serverIV; 			// server IV
	// These fields are set by enableReadCipher and enableWriteCipher
	// methods, based on the value of the client field in this class.
	public SymmetricCipher readCipher; 	// cipher used for read
	public SymmetricCipher writeCipher; 	// cipher used for write
	public byte[] readMACsecret; 		// MAC secret used for read
	public byte[] writeMACsecret; 		// MAC secret used for write
	public int readMACalg; 			// MAC algorithm used for read
	public int writeMACalg; 			// MAC algorithm used for write
	public CipherSpec currentCS; 		// currently established cipher spec.
	public int compressionMethod = 0; 	// compression method used
	public SessionID sessionID; 		// session ID

	//
	// Extra parameters used in cipher negotiation
	//
	public ServerKeyExchange skx; 		// server key exchange message
	public SSLCertificate serverCert; 	// server certificate
	public SSLCertificate clientCert; 	// client certificate
	public RSAPrivateKey tempKey; 		// temporary key for export
	// The following 4 verification hashes are computed and used in
	// Finished message
	public MD5 md5Handshake; // handshake hash for MD5
	public SHA shaHandshake; // handshake hash for SHA
	public byte[] md5HashClient; // Finished hash client side
	public byte[] shaHashClient; // Finished hash client side
	public byte[] md5HashServer; // Finished hash server side
	public byte[] shaHashServer; // Finished hash server side

	//
	// Basic constructor
	//
	public SSLState(SSLSocketImpl socket, boolean client, SSLParams params)
	{
		this.socket = socket;
		this.client = client;

		// Initialize data members
		renegotiated = false;
		aborted = false;
		closeSent = false;
		closed = false;
		finishedReceived = false;
		handshakeInProgress = false;
		outSeqNum = 0; // make sure we start with 0
		inSeqNum = 0;
		currentCS = new CipherSpec();
		byte[] empty = new byte[0];
		clientMACsecret = empty;
		serverMACsecret = empty;
		clientKey = empty;
		serverKey = empty;

		enableReadCipher();
		enableWriteCipher();
		// no compression implemented so compressionMethod remains zero

		// Get parameters and initialize the RNG
		setParams(params, null);

		// Set up for handshake
		md5Handshake = new MD5();
		shaHandshake = new SHA();
	}

	SecureSocketNotification _getNotificationObject()
	{
		SecureSocketNotification o = params.getNotificationObject();
		if (o != null)
		{
			o.socket = socket.getExposedSocket();
			o.sockProps = socket.Prop;
			if (sessionID != null)
			{
				if (sessionID.id != null && sessionID.id.length != 0)
					o.sessionID = sessionID.id;
			}
			if (currentCS.cipherSuite != 0)
			{
				o.cipherSuite = CipherSuiteMapper.shortToString(currentCS.cipherSuite);
			}
		}
		return o;
	}

	public void cacheSession()
	{
		if (SSLParams.sessionCache != null && sessionID.id.length > 0)
			SSLParams.sessionCache.put(sessionID, getSessionParams());
	}

	boolean canSendNotification() {
		return (this.params.Notification != null);
	}

	//
	// This method computes master secret
	//
	public void computeMasterSecret()
	{
		masterSecret = new byte[48];

		for (int i = 0; i < 3; i++)
		{
			MD5 md5 = new MD5();
			SHA sha = new SHA();
			int j;

			// Salt for this round: "A", "BB", "CCC"
			for (j = 0; j < i + 1; j++)
				sha.update((byte) ('A' + i));
			sha.update(preMasterSecret);
			sha.update(Utils.toBytes(clientRandom));
			sha.update(Utils.toBytes(serverRandom));
			sha.computeCurrent();

			md5.update(preMasterSecret);
			md5.update(sha.digestBits);
			md5.computeCurrent();

			System.arraycopy(md5.digestBits, 0, masterSecret, i * 16, 16);
		}

		// Erase pre-master secret because we no longer need it
		Utils.setArray(preMasterSecret, (byte) 0);
	}

	//
	// This method computes various secrets (MAC and master secrets)
	//
	public void computeSecrets()
	{
		int digestLength = CipherSpec.hashSize[currentCS.MACalgorithm];
		int keyMaterial = currentCS.keyMaterial;
		int expKeyMaterial = currentCS.expKeyMaterial;
		int ivSize = currentCS.IVsize;
		boolean exportable = currentCS.isExportable;
		int totalLength;
		int numIter;
		byte[] clrBits;

		byte[] cr = Utils.toBytes(clientRandom);
		byte[] sr = Utils.toBytes(serverRandom);

		clientMACsecret = new byte[digestLength];
		serverMACsecret = new byte[digestLength];
		clientKey = new byte[keyMaterial];
		serverKey = new byte[keyMaterial];
		clientIV = new byte[ivSize];
		serverIV = new byte[ivSize];

		// First we calculate total length of the generated bytes
		totalLength = digestLength + keyMaterial;
		if (!exportable)
		{
			// If not exportable, add IV size too
			totalLength += ivSize;
		}
		totalLength *= 2;
		// Number of 16-byte MD5 blocks needed
		numIter = (totalLength - 1) / 16 + 1;

		// Generate the bytes
		clrBits = new byte[numIter * 16];
		for (int i = 0; i < numIter; i++)
		{
			MD5 md5 = new MD5();
			SHA sha = new SHA();
			int j;

			// Salt for this round: "A", "BB", "CCC", ...
			for (j = 0; j < i + 1; j++)
				sha.update((byte) ('A' + i));
			sha.update(masterSecret);
			sha.update(sr);
			sha.update(cr);
			sha.computeCurrent();

			md5.update(masterSecret);
			md5.update(sha.digestBits);
			md5.computeCurrent();

			// Append the bytes to the key block
			System.arraycopy(md5.digestBits, 0, clrBits, i * 16, 16);
		}

		// Extract the bytes
		System.arraycopy(clrBits, 0, clientMACsecret, 0, digestLength);
		System.arraycopy(clrBits, digestLength, serverMACsecret,
				0, digestLength);
		System.arraycopy(clrBits, 2 * digestLength, clientKey,
				0, keyMaterial);
		System.arraycopy(clrBits, 2 * digestLength + keyMaterial, serverKey,
				0, keyMaterial);
		if (!exportable)
		{
			System.arraycopy(clrBits, 2 * (
					digestLength + keyMaterial), clientIV, 0, ivSize);
			System.arraycopy(clrBits, 2 * (
					digestLength + keyMaterial) + ivSize, serverIV, 0, ivSize);
		} else
		{
			// If exportable, derive IVs from the random values
			MD5 md5 = new MD5(); // for client IV
			md5.update(cr);
			md5.update(sr);
			md5.computeCurrent();
			System.arraycopy(md5.digestBits, 0, clientIV, 0, ivSize);

			md5 = new MD5(); // for server IV
			md5.update(sr);
			md5.update(cr);
			md5.computeCurrent();
			System.arraycopy(md5.digestBits, 0, serverIV, 0, ivSize);
		}

		// If exportable, generate final keys
		if (exportable)
		{
			MD5 md5 = new MD5(); // client key

			md5.update(clientKey);
			md5.update(Utils.toBytes(clientRandom));
			md5.update(Utils.toBytes(serverRandom));
			md5.computeCurrent();
			clientKey = new byte[expKeyMaterial];
			System.arraycopy(md5.digestBits, 0, clientKey, 0, expKeyMaterial);

			md5 = new MD5(); // server key
			md5.update(serverKey);
			md5.update(Utils.toBytes(serverRandom));
			md5.update(Utils.toBytes(clientRandom));
			md5.computeCurrent();
			serverKey = new byte[expKeyMaterial];
			System.arraycopy(md5.digestBits, 0, serverKey, 0, expKeyMaterial);
		}
	}

	//
	// Prepares read cipher
	//
	public void enableReadCipher()
	{
		// Use the appropriate set of attributes based on whether this is
		// server or client
		readCipher = client ? currentCS.serverCipher : currentCS.clientCipher;
		readCipher.
		setKey(new SymmetricKey(client ? serverKey : clientKey));
		if (readCipher instanceof CipherCBC)
		{
			try
			{
				((CipherCBC) readCipher).
				setIV(client ? serverIV : clientIV);
			} catch (CipherException e)
			{
			} // never happens
		}
		readMACalg = currentCS.MACalgorithm;
		readMACsecret = client ? serverMACsecret : clientMACsecret;
	}

	//
	// Prepares write cipher
	//
	public void enableWriteCipher()
	{
		// Use the appropriate set of attributes based on whether this is
		// server or client
		writeCipher = client ? currentCS.clientCipher : currentCS.serverCipher;
		writeCipher.
		setKey(new SymmetricKey(client ? clientKey : serverKey));
		if (writeCipher instanceof CipherCBC)
		{
			try
			{
				((CipherCBC) writeCipher).
				setIV(client ? clientIV : serverIV);
			} catch (CipherException e)
			{
			} // never happens
		}
		writeMACalg = currentCS.MACalgorithm;
		writeMACsecret = client ? clientMACsecret : serverMACsecret;
	}

	//
	// This method erases the secrets
	//
	public void eraseSecrets()
	{
		// Erase all keys, secrets and such
		Utils.setArray(preMasterSecret, (byte) 0);
		Utils.setArray(masterSecret, (byte) 0);
		Utils.setArray(clientMACsecret, (byte) 0);
		Utils.setArray(serverMACsecret, (byte) 0);
		Utils.setArray(clientKey, (byte) 0);
		Utils.setArray(serverKey, (byte) 0);
		Utils.setArray(clientIV, (byte) 0);
		Utils.setArray(serverIV, (byte) 0);
		Utils.setArray(readMACsecret, (byte) 0);
		Utils.setArray(writeMACsecret, (byte) 0);

		if (readCipher != null)
			readCipher.eraseKeys();
		if (writeCipher != null)
			writeCipher.eraseKeys();

		writeCipher = null;
		readCipher = null;
	}

	//
	// This method computes verification hashes required for handshake
	// verification
	//
	public void finishHandshake()
	{
		byte[] pad = new byte[48];
		byte[] pad2 = new byte[48];

		Utils.setArray(pad, (byte) 0x36);
		Utils.setArray(pad2, (byte) 0x5C);

		// First compute MD5 hash for client
		MD5 md5INT = (MD5) md5Handshake.clone();
		MD5 md5Final = new MD5();
		md5INT.update(Finished.client);
		md5INT.update(masterSecret);
		md5INT.update(pad);
		md5INT.computeCurrent();

		md5Final.update(masterSecret);
		md5Final.update(pad2);
		md5Final.update(md5INT.digestBits);
		md5Final.computeCurrent();

		md5HashClient = md5Final.digestBits;

		// Then compute MD5 hash for server
		md5INT = (MD5) md5Handshake.clone();
		md5Final = new MD5();
		md5INT.update(Finished.server);
		md5INT.update(masterSecret);
		md5INT.update(pad);
		md5INT.computeCurrent();

		md5Final.update(masterSecret);
		md5Final.update(pad2);
		md5Final.update(md5INT.digestBits);
		md5Final.computeCurrent();

		md5HashServer = md5Final.digestBits;

		pad = new byte[40];
		pad2 = new byte[40];
		Utils.setArray(pad, (byte) 0x36);
		Utils.setArray(pad2, (byte) 0x5C);

		// Now compute SHA hash for client
		SHA shaINT = (SHA) shaHandshake.clone();
		SHA shaFinal = new SHA();
		shaINT.update(Finished.client);
		shaINT.update(masterSecret);
		shaINT.update(pad);
		shaINT.computeCurrent();

		shaFinal.update(masterSecret);
		shaFinal.update(pad2);
		shaFinal.update(shaINT.digestBits);
		shaFinal.computeCurrent();

		shaHashClient = shaFinal.digestBits;

		// Finally compute SHA hash for server
		shaINT = (SHA) shaHandshake.clone();
		shaFinal = new SHA();
		shaINT.update(Finished.server);
		shaINT.update(masterSecret);
		shaINT.update(pad);
		shaINT.computeCurrent();

		shaFinal.update(masterSecret);
		shaFinal.update(pad2);
		shaFinal.update(shaINT.digestBits);
		shaFinal.computeCurrent();

		shaHashServer = shaFinal.digestBits;
	}

	SecureSocketNotification getNotificationObject()
	{
		SecureSocketNotification o = _getNotificationObject();
		if (o != null)
		{
			SSLCertificate cert;
			cert = (client? serverCert : clientCert);
			if (cert != null)
			{
				o.certificateChain = cert.getCertChainBytes();
				o.subjectDN = cert.getSubject();
			}
		}
		return o;
	}

	//
	// This method returns session parameters from the state object
	//
	public SessionParams getSessionParams()
	{
		if (sessionID == null)
			return null;

		if (SSLParams.sessionCache != null)
		{
			sp = SSLParams.sessionCache.get(sessionID);
			if (sp != null)
				return sp;
		}

		sp = new SessionParams();
		sp.sessionID = sessionID;
		sp.peerCertificate = (client ? serverCert : clientCert);
		sp.cipherSuite = currentCS.cipherSuite;
		sp.masterSecret = new byte[masterSecret.length];
		System.arraycopy(masterSecret, 0, sp.masterSecret, 0,
				masterSecret.length);
		return sp;
	}

	//
	// Debug print() routines (no output)
	//
	public static void print(String s)
	{
	}

	public static void println()
	{
	}

	public static void println(Object o)
	{
		println(o.toString());
	}

	public static void println(String s)
	{
	}

	public void removeSession()
	{
		if (SSLParams.sessionCache != null && sessionID != null)
		{
			SSLParams.sessionCache.remove(sessionID);
		}
	}

	int sendNotification(String subjectDN, byte[][] certificateChain, int event)
	{
		SecureSocketNotification o = _getNotificationObject();
		if (o != null)
		{
			o.certificateChain = certificateChain;
			o.subjectDN = subjectDN;
			return o.notification(event);
		}
		return 0;
	}

	//
	// This method sets the parameters including the random number
	// generator, certificates and private keys to use.
	//
	public void setParams(SSLParams params, SessionParams sp)
	{
		if (sp != null)
			this.sp = sp;
		this.params = params;

		rng = new MD5RandomBitsSource();
		((MD5RandomBitsSource) rng).seed();

		if (client)
			clientCert = this.params.clientCert;
		else
			serverCert = this.params.serverCert;
			
		if (sp != null && client) {
			setSessionParams(sp);
		}
	}

	//
	// Sets the session parameters
	//
	public void setSessionParams(SessionParams sp) {
		this.sp = sp;
		sessionID = sp.sessionID;
		if (client)
			this.serverCert = sp.peerCertificate;
		else
			this.clientCert = sp.peerCertificate;
		currentCS = new CipherSpec(sp.cipherSuite);
		masterSecret = new byte[sp.masterSecret.length];
		System.arraycopy(sp.masterSecret, 0, masterSecret, 0, masterSecret.length);
	}

}
