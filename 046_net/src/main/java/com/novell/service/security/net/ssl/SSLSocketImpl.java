/*
 * Runs the SSLv3 record and handshake protocol over an existing socket's streams, in client or
 * server role, and hands the connection to a separately loaded SSLv2 implementation when the peer
 * answers in the older format. The constructor reads the version switches from properties, and
 * startHandshake then calls initialize, which builds the record streams, a pushback input and a
 * buffered output, creates the shared SSLState and runs clientInit or serverInit. Every record
 * passes through getRecord or sendRecord, which advance the sequence numbers kept in the state.
 * Every handshake message sent or received is folded into the two running handshake digests. Once
 * AlternateProtocol is set, the public operations delegate to it, and handshake failures go
 * through abort.
 */
package com.novell.service.security.net.ssl;

import com.novell.service.security.net.SecureSocketNotification;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.Principal;
import java.util.Properties;

import sun.security.x509.X500Name;

class SSLSocketImpl
{

  /**
   * Tears the connection down: if a v2 implementation has taken over it is told to abort,
   * otherwise the session is removed from the cache, key material is erased, the aborted flag is
   * set and the underlying socket is closed.
   */
  public void abort() throws IOException
  {
    if (AlternateProtocol != null) {
      AlternateProtocol.abort();
      return;
    }
    // The aborted flag makes repeat calls return at once; the handshake code often calls abort
    // just before throwing and again in its catch block.
    if (state.aborted)
      return;
    state.removeSession();
    state.eraseSecrets();
    state.aborted = true;
    TheSocket.close();
  }

  /**
   * Reads records until processAlert sees the peer's close alert and sets state.closed; records of
   * any other content type are read and dropped. If the peer drops the connection first, getRecord
   * throws.
   */
  public void awaitClose() throws IOException
  {
    Alert alert = new Alert();
    while (!state.closed) {
      SSLPlaintext sslplaintext = getRecord();
      if (sslplaintext.type.type == ContentType.alert) {
        alertStream.addData(sslplaintext.fragment);
        processAlerts();
      }
    }
  }

  /**
   * Runs the client side of a full or resumed handshake. It chooses a session ID to offer, sends a
   * v2-format or v3 client hello, and switches to the v2 implementation if the server replies in
   * v2. Otherwise it reads the server hello and follows either the abbreviated resume exchange or
   * the full certificate and key exchange. Any IOException aborts the connection before being
   * rethrown.
   */
  protected void clientInit()
    throws IOException
  {
    try
    {
      SessionParams sessionparams = null;
      SessionID sessionid = null;

      // The digests are reset so that the finished messages cover only this handshake's messages.
      state.handshakeInProgress = true;
      state.finishedReceived = false;
      state.md5Handshake.init();
      state.shaHandshake.init();
      state.serverCert = null;
      state.skx = null;
      // An ID set through setNextHandshakeSessionId takes priority even when it is null, which
      // means no resumption is offered; otherwise the cache is searched by peer host name.
      if (NextSessionIDSet) {
        sessionid = NextSessionID;
      } else {
        byte[] sessId = getNextHandshakeSessionIdFromCache();
        if (sessId != null) {
          sessionid = new SessionID(sessId);
        }
      }
      if (sessionid != null) {
        sessionparams = SSLParams.sessionCache.get(sessionid);
        // A cached session is discarded if its cipher suite is no longer among the client's
        // suites.
        if (sessionparams != null && !containsCS(state.params.getClientCipherSuites(), sessionparams.cipherSuite)) {
          sessionparams = null;
        }
        if (sessionparams != null && !sessionparams.v2Session) {
          UseV2Hello = false;
        }
      }
      // With nothing to resume and session creation disabled, the handshake fails before anything
      // is written.
      if (sessionparams == null && !par.EnableSessionCreation)
        throw new IOException("Session creation disabled");
      if (UseV2Hello) {
        // When v3 is enabled, the two version arguments are 3 and 0; otherwise they are 0 and 2.
        // The suite list is filtered down to those usable under the enabled versions.
        V2ClientHello v2clienthello = new V2ClientHello(V3Enabled ? 3 : 0, V3Enabled ? 0 : 2, CipherSpec.filterCipherSpecs(state.params.getClientCipherSuites(), V2Enabled, V3Enabled), state.rng, sessionparams != null ? sessionid : null, state);

        state.clientRandom = v2clienthello.getRandom();
        v2clienthello.output(os);
        // The hello must be flushed before useV2Hello blocks on the first reply byte. That byte is
        // pushed back, so whichever protocol reads next still sees it.
        os.flush();
        if (useV2Hello()) {
          try {
            if (!V2Enabled)
              throw new IOException("v2 not enabled");
            // The v2 implementation is loaded by name through reflection, so a missing or failing
            // class arrives as an exception and is reported as an IOException.
            AlternateProtocol = (ProtocolAbstraction)Class.forName("com.novell.service.security.net.ssl.SSLv2SocketImpl").newInstance();
          }
          catch (Exception v2ConstructFailedException) {
            try {
              // The socket is closed on failure; errors from closing are swallowed so that the
              // original failure is what the caller sees.
              TheSocket.close();
            }
            catch (Exception ignored) {
            }
            if (v2ConstructFailedException instanceof IOException)
              throw (IOException)v2ConstructFailedException;
            else
              throw new IOException((new StringBuffer()).append("V2 protocol cannot be loaded: ").append(v2ConstructFailedException).toString());
          }
          // The hello already sent and the chosen session are passed on, so the v2 implementation
          // continues this handshake instead of starting over.
          AlternateProtocol.init(this, is, os, v2clienthello, sessionparams, Prop);
          AlternateProtocol.startHandshake();
          return;
        }
      } else {
        // The v3 hello lists only v3-usable suites (filter arguments false, true).
        ClientHello clienthello = new ClientHello(CipherSpec.filterCipherSpecs(state.params.getClientCipherSuites(), false, true), state.rng, sessionparams != null ? sessionid : null);

        state.clientRandom = clienthello.random;
        sendHandshake(HandshakeType.client_hello, clienthello);
      }

      Handshake handshake;
      while ((handshake = getHandshake()).msgType.type == HandshakeType.hello_request);
      if (handshake.msgType.type != HandshakeType.server_hello) {
        sendAlert(2, 10);
        abort();
        throw new IOException("Unexpected message");
      }
      ServerHello serverhello = (ServerHello)handshake.body;
      state.serverRandom = serverhello.random;
      state.sessionID = serverhello.sessionID;
      // Resumption needs the server to echo the offered ID and the cached suite. The null check
      // comes first because sessionid may be set while sessionparams is null.
      if (sessionparams != null && sessionid.equals(serverhello.sessionID) && serverhello.cipherSuite == sessionparams.cipherSuite) {
        state.setSessionParams(sessionparams);
        state.currentCS = new CipherSpec(serverhello.cipherSuite);
        // In the resumed flow, the server sends its change cipher spec and finished first, and the
        // client answers with its own.
        state.computeSecrets();
        getChangeCipherSpec();
        state.finishHandshake();
        handshake = getHandshake();
        if (handshake.msgType.type != HandshakeType.finished) {
          sendAlert(2, 10);
          abort();
          throw new IOException("Unexpected message");
        }
        state.finishedReceived = true;
        sendChangeCipherSpec();
        state.finishHandshake();
        sendHandshake(HandshakeType.finished, new Finished(state, true));
        sessionparams.touch();
      } else {
        // In a full handshake, the suite the server chose must be in the client's configured list.
        if (!supportedClientCS(serverhello.cipherSuite)) {
          sendAlert(2, 40);
          abort();
          throw new IOException("Unsupported ciphersuite requested");
        }
        state.currentCS = new CipherSpec(serverhello.cipherSuite);
        boolean certRequested = false;
        X500Name requestedCAs[] = null;
        // Reads messages until server_hello_done. The current message is still the server hello on
        // entry, so the first pass reads the next one. Unknown message types are fatal.
        for (;;)
        {
          if (handshake.msgType.type == HandshakeType.server_hello_done)
            break;
          handshake = getHandshake();
          switch (handshake.msgType.type) {
          case HandshakeType.server_key_exchange: 
            // For non-anonymous suites the certificate must arrive before the key exchange,
            // because the key exchange follows the certificate.
            if (state.currentCS.serverCertType != CipherSpec.ANON && state.serverCert == null) {
              sendAlert(2, 40);
              abort();
              throw new IOException("ServerKeyExchange received before certificate");
            }
            state.skx = (ServerKeyExchange)handshake.body;
            break;

          case HandshakeType.certificate: 
            state.serverCert = (SSLCertificate)handshake.body;
            // The certificate's key algorithm must match the suite's server certificate type.
            // Anonymous suites may not send a certificate at all, and DH or other types accept any
            // key.
            switch (state.currentCS.serverCertType) {
            case CipherSpec.ANON:
              sendAlert(2, 10);
              abort();
              throw new IOException("An anonymous server sent a certificate");

            case CipherSpec.RSA:
              if (!state.serverCert.getPublicKey().getAlgorithm().equals("RSA")) {
                sendAlert(2, 43);
                abort();
                throw new IOException((new StringBuffer()).append("Certificate of type ").append(state.serverCert.getPublicKey().getAlgorithm()).append(" was received instead of RSA").toString());
              }
              break;

            case CipherSpec.DSA:
              if (!state.serverCert.getPublicKey().getAlgorithm().equals("DSA")) {
                sendAlert(2, 43);
                abort();
                throw new IOException((new StringBuffer()).append("Certificate of type ").append(state.serverCert.getPublicKey().getAlgorithm()).append(" was received instead of DSA").toString());
              }
              break;

            case CipherSpec.DH:
            default:
              break;
            }
            break;

          case HandshakeType.certificate_request: 
            // Anonymous suites may not ask for a client certificate. Otherwise the CA names are
            // kept so that setupClientCertificate can pick a matching certificate.
            if (state.currentCS.serverCertType == CipherSpec.ANON) {
              sendAlert(2, 40);
              abort();
              throw new IOException("An anonymous server requesting client certificate");
            }
            certRequested = true;
            requestedCAs = ((CertificateRequest)handshake.body).CAs;
            break;

          case HandshakeType.server_hello_done:
            break;

          default:
            sendAlert(2, 10);
            abort();
            throw new IOException("Unexpected message");
          }
        }
        // After hello done, every non-anonymous suite must have produced a server certificate.
        if (state.currentCS.serverCertType != CipherSpec.ANON && state.serverCert == null) {
          sendAlert(2, 40);
          abort();
          throw new IOException("No certificate was received");
        }
        if (certRequested) {
          par.setupClientCertificate(requestedCAs);
          state.clientCert = par.clientCert;
          // When no client certificate is available, a warning-level alert (level 1) replaces the
          // certificate message and the handshake continues.
          if (state.clientCert == null)
            sendAlert(1, 41);
          else
            sendHandshake(HandshakeType.certificate, state.clientCert);
        }
        // DH exchange builds the client key exchange from the server's key exchange parameters;
        // all other exchanges build it from the server certificate.
        if (state.currentCS.keyExchange == CipherSpec.DH && state.skx == null) {
          sendAlert(2, 40);
          abort();
          throw new IOException("No serverKeyExchange was received for DH");
        }
        ClientKeyExchange clientkeyexchange;
        if (state.currentCS.keyExchange == CipherSpec.DH)
          clientkeyexchange = new ClientKeyExchange(state.skx, state.rng, state);
        else
          clientkeyexchange = new ClientKeyExchange(state.serverCert, state.rng, state);
        sendHandshake(HandshakeType.client_key_exchange, clientkeyexchange);
        // The pre-master secret is copied into the state before erasePMS wipes it from the
        // message, and the master secret is then derived from it.
        state.preMasterSecret = clientkeyexchange.preMasterSecret();
        clientkeyexchange.erasePMS();
        state.computeMasterSecret();
        // Certificate verify is sent only when a certificate was actually sent. It comes after the
        // master secret and before change cipher spec, and it is built from the state.
        if (certRequested && state.clientCert != null)
          sendHandshake(HandshakeType.certificate_verify, new CertificateVerify(state));
        // In a full handshake the client switches ciphers and sends finished first, then waits for
        // the server's change cipher spec and finished.
        state.computeSecrets();
        sendChangeCipherSpec();
        state.finishHandshake();
        sendHandshake(HandshakeType.finished, new Finished(state, true));
        getChangeCipherSpec();
        state.finishHandshake();
        handshake = getHandshake();
        if (handshake.msgType.type != HandshakeType.finished) {
          sendAlert(2, 10);
          abort();
          throw new IOException("Unexpected message");
        }
        state.finishedReceived = true;
        // Only new sessions are cached; a resumed session is only touched.
        state.cacheSession();
      }
      // Resetting the digests keeps later handshake messages, such as a renegotiation, out of this
      // handshake's hash.
      state.handshakeInProgress = false;
      state.md5Handshake.init();
      state.shaHandshake.init();
      postHandshakeStuff();
    }
    catch (IOException exception)
    {
      // Because abort returns at once when already aborted, the inner abort calls before each
      // throw do no harm here.
      abort();
      throw exception;
    }
  }

  /**
   * Sends the close alert at most once, optionally waits for the peer's close alert, then
   * optionally closes the socket. Secrets are erased whatever happens.
   */
  public void close(boolean waitForPeer, boolean closeSocket)
    throws IOException
  {
    if (AlternateProtocol != null) {
      AlternateProtocol.close();
      return;
    }
    // state is null until a handshake has started, so there is nothing to close.
    if (state == null || state.aborted)
      return;
    try {
      boolean alreadySent;
      // The test-and-set runs under the object lock, so concurrent close calls send only one
      // alert.
      synchronized (this) {
        alreadySent = state.closeSent;
        state.closeSent = true;
      }
      if (!alreadySent)
        try {
          // A failure to send is ignored so that the rest of close still runs.
          sendAlert(1, 0);
        }
        catch (IOException ioexception) {
        }
      if (waitForPeer)
        awaitClose();
      // The socket is closed when this call sent the alert or the peer's close was seen. For
      // example, a second close after the alert went out closes the socket only once state.closed
      // is true.
      if ((!alreadySent || state.closed) && closeSocket)
        TheSocket.close();
    }
    finally {
      state.eraseSecrets();
    }
  }

  /**
   * Linear search; an empty array gives false.
   */
  boolean containsCS(short suites[], short suite)
  {
    for (int i = 0; i < suites.length; i++) {
      if (suites[i] == suite)
        return true;
    }

    return false;
  }

  /**
   * Reads the peer's change cipher spec, then resets the incoming sequence number and switches
   * reads to the new cipher. This must follow computeSecrets, and every later record is decrypted
   * with the new keys.
   */
  protected void getChangeCipherSpec()
    throws IOException
  {
    ChangeCipherSpec changecipherspec = new ChangeCipherSpec();
    changecipherspec.input(ccsStream);
    state.inSeqNum = 0L;
    state.enableReadCipher();
  }

  /**
   * The configured suites are filtered by the enabled protocol versions, then mapped to names.
   */
  public String[] getEnabledCipherSuites()
  {
    return CipherSuiteMapper.shortToString(CipherSpec.filterCipherSpecs(par.cipherSuites, V2Enabled, V3Enabled));
  }

  /**
   * A wrapping socket, when set, is what callers should see instead of the raw socket.
   */
  Socket getExposedSocket()
  {
    if (WrappingSocket != null)
      return WrappingSocket;
    return TheSocket;
  }

  /**
   * Reads one handshake message and folds its serialized bytes into both digests. Outside a
   * handshake, hello requests are hashed and skipped until another message arrives.
   */
  protected Handshake getHandshake()
    throws IOException
  {
    Handshake handshake = new Handshake(state);
    do {
      handshake.input(handshakeStream);
      byte bytes[] = Utils.toBytes(handshake);
      state.md5Handshake.update(bytes);
      state.shaHandshake.update(bytes);
      state.md5Handshake.computeCurrent();
      state.shaHandshake.computeCurrent();
    } while (!state.handshakeInProgress && handshake.msgType.type == HandshakeType.hello_request);
    return handshake;
  }

  /**
   * dataOutputStream is assigned only at the end of initialize, so this returns null until the
   * first handshake has succeeded.
   */
  public InputStream getInputStream()
    throws IOException
  {
    if (AlternateProtocol != null)
      return AlternateProtocol.getInputStream();
    if (dataOutputStream == null)
      return null;
    else
      return dataStream;
  }

  /**
   * Only valid on clients before any v2 handoff. It returns a copy of an explicitly set ID, null
   * if null was set explicitly, and otherwise what the cache would offer.
   */
  public byte[] getNextHandshakeSessionId()
  {
    if (!IsClient) {
      throw new RuntimeException("getNextHandshakeSessionId must be called on client sockets");
    }
    if (AlternateProtocol != null) {
      throw new RuntimeException("getNextHandshakeSessionId must be called prior to handshake for SSLv2");
    }
    if (NextSessionIDSet) {
      return NextSessionID != null ? NextSessionID.id.clone() : null;
    }
    else {
      return getNextHandshakeSessionIdFromCache();
    }
  }

  /**
   * The lookup key is the peer's host name plus the configured suites.
   */
  private byte[] getNextHandshakeSessionIdFromCache()
  {
    return SSLParams.sessionCache.findSessionId(TheSocket.getInetAddress().getHostName(), par.cipherSuites);
  }

  public OutputStream getOutputStream()
    throws IOException
  {
    if (AlternateProtocol != null)
      return AlternateProtocol.getOutputStream();
    else
      return dataOutputStream;
  }

  /**
   * Reads and decrypts one record. End of stream without a close alert triggers the registered
   * notification and is reported as a SocketException. The incoming sequence number advances only
   * after a successful read.
   */
  SSLPlaintext getRecord()
    throws IOException
  {
    SSLCiphertext sslciphertext = new SSLCiphertext(state);
    try {
      sslciphertext.input(is);
    }
    catch (EOFException eofexception)
    {
      SecureSocketNotification ssn = state.getNotificationObject();
      if (ssn != null) {
        ssn.notification(0x10080000);
      }
      throw new SocketException("Illegal socket closure by peer");
    }
    state.inSeqNum++;
    return new SSLPlaintext(sslciphertext);
  }

  /**
   * Returns null before any handshake state exists.
   */
  SessionParams getSessionParams()
  {
    if (AlternateProtocol != null)
      return AlternateProtocol.getSessionParams();
    if (state == null)
      return null;
    else
      return state.getSessionParams();
  }

  /**
   * Starts from every known suite, not the configured ones, and filters by the enabled versions.
   */
  public String[] getSupportedCipherSuites()
  {
    return CipherSuiteMapper.shortToString(CipherSpec.filterCipherSpecs(CipherSuiteMapper.getAllCiphers(), V2Enabled, V3Enabled));
  }

  public boolean getUseClientMode()
  {
    return IsClient;
  }

  /**
   * The four record streams are created before the handshake because handshake reads go through
   * them. Each stream is bound to one record content type code (20 to 23). Output is buffered, but
   * sendRecord flushes after each record.
   */
  protected void initialize(boolean option, SSLParams sslparams)
    throws IOException
  {
    boolean client = IsClient;
    ccsStream = new RecordInputStream(this, 20);
    alertStream = new RecordInputStream(this, 21);
    handshakeStream = new RecordInputStream(this, 22);
    dataStream = new RecordInputStream(this, 23);
    is = new MyPushbackInputStream(super_InputStream);
    os = new BufferedOutputStream(super_OutputStream, 20480);
    state = new SSLState(this, client, sslparams);
    if (client) {
      clientInit();
      // Clearing UseV2Hello after the first client handshake makes later renegotiations send a v3
      // hello.
      UseV2Hello = false;
    }
    else {
      serverInit();
    }
    // Assigned last, so both stream getters return null if the handshake threw.
    dataOutputStream = new SSLSocketOutputStream(this);
  }

  /**
   * Returns 0 once closed, or if the underlying stream fails.
   */
  int inputAvailable()
  {
    if (state.closed)
      return 0;
    try {
      return is.available();
    }
    catch (IOException ioexception) {
      return 0;
    }
  }

  /**
   * Records the peer host in the session, then fires the completion notification and the listener
   * multicaster, if either is set.
   */
  void postHandshakeStuff()
  {
    getSessionParams().setPeerHost(TheSocket.getInetAddress().getHostName());
    SecureSocketNotification ssn = state.getNotificationObject();
    if (ssn != null)
    {
        ssn.notification(0x20000000);
    }
    if (Multicaster != null)
      Multicaster.handshakeCompleted();
  }

  /**
   * A level 2 alert always ends in an IOException. Before that, a registered notification object
   * gets a code that depends on whether description 40 arrived during a handshake. At other levels
   * only description 0 acts: it marks the connection closed and answers with a close alert unless
   * one was already sent.
   */
  void processAlert(Alert alert)
    throws IOException
  {
    if (alert.level == 2) {
      SecureSocketNotification ssn = state.getNotificationObject();
      if (ssn != null) {
        if (alert.description == 40 && state.handshakeInProgress)
          ssn.notification(0x10010000);
        else
          ssn.notification(0x10020000);
      }
      throw new IOException((new StringBuffer()).append("Alert: ").append(alert).toString());
    }
    switch (alert.description) {
    case 0:
      state.closed = true;
      if (!state.closeSent) {
        try {
          sendAlert(1, 0);
        }
        catch (IOException ioexception) {
        }
        state.closeSent = true;
      }
      break;

    default:
      break;
    }
  }

  void processAlerts()
    throws IOException
  {
    Alert alert = new Alert();
    // If no alert bytes are buffered but the socket has input, more records are pulled in first.
    if (alertStream.available() == 0 && inputAvailable() > 0)
      alertStream.getData();
    while (alertStream.available() > 0)  {
      alert.input(alertStream);
      processAlert(alert);
    }
  }

  /**
   * Handles a handshake message that arrives outside a handshake. A client receiving a hello
   * request runs clientInit again. A server receiving a client hello hashes it by hand, since it
   * was read without getHandshake, then runs serverInit2 and sets renegotiated. Anything else is
   * fatal.
   */
  void processHandshake(Handshake handshake) throws IOException {
    if (state.client && handshake.msgType.type == HandshakeType.hello_request)
      clientInit();
    else
    if (!state.client && handshake.msgType.type == HandshakeType.client_hello)
    {

      byte[] bytes = Utils.toBytes(handshake);
      state.md5Handshake.update(bytes);
      state.shaHandshake.update(bytes);
      state.md5Handshake.computeCurrent();
      state.shaHandshake.computeCurrent();
      state.handshakeInProgress = true;
      state.finishedReceived = false;

      ClientHello clienthello = (ClientHello) handshake.body;
      state.clientRandom = clienthello.random;
      serverInit2(clienthello.cipherSuites, clienthello.sessionID);
      state.renegotiated = true;
    }
    else
    {
      sendAlert(2, 10);
      abort();
      throw new IOException((new StringBuffer()).append("Unexpected handshake message received: ").append(handshake).toString());
    }
  }

  /**
   * One Handshake object is reused for every buffered message.
   */
  void processHandshakes() throws IOException
  {
    Handshake handshake = new Handshake(state);
    while (handshakeStream.available() > 0)  {
      handshake.input(handshakeStream);
      processHandshake(handshake);
    }
  }

  /**
   * A server sends a hello request, resets the digests so the request is not part of the new
   * handshake, then pulls handshake records until processHandshake reports renegotiated. A client
   * reloads its parameters, clears the session ID and runs clientInit again. Any failure aborts.
   */
  public void renegotiate()
    throws IOException
  {
    try {
      if (!IsClient) {
        sendHandshake(HandshakeType.hello_request, new HelloRequest());
        state.md5Handshake.init();
        state.shaHandshake.init();
        state.renegotiated = false;
        while (!state.renegotiated) 
          handshakeStream.getData();
      }
      else
      {
        state.setParams(par, null);
        state.sessionID = null;
        clientInit();
      }
    }
    catch(IOException iOException)
    {
      abort();
      throw iOException;
    }
  }

  protected void sendAlert(int level, int description)
    throws IOException
  {
    Alert alert = new Alert(level, description);
    sendRecord(new SSLPlaintext(ContentType.alert, Utils.toBytes(alert)));
  }

  /**
   * The change cipher spec record goes out under the old keys. Only then is the outgoing sequence
   * number reset to 0 and the write cipher switched.
   */
  protected void sendChangeCipherSpec()
    throws IOException
  {
    ChangeCipherSpec changecipherspec = new ChangeCipherSpec();
    sendRecord(new SSLPlaintext(ContentType.change_cipher_spec, Utils.toBytes(changecipherspec)));
    state.outSeqNum = 0L;
    state.enableWriteCipher();
  }

  void sendData(String s)
    throws IOException
  {
    // Uses the platform default charset.
    sendData(s.getBytes());
  }

  void sendData(byte data[])
    throws IOException
  {
    sendData(data, 0, data.length);
  }

  void sendData(byte data[], int offset, int length)
    throws IOException
  {
    // Zero-length writes send no record.
    if (length == 0)
      return;
    sendRecord(new SSLPlaintext(ContentType.application_data, data, offset, length));
  }

  protected void sendHandshake(int type, HandshakeMessage handshakemessage)
    throws IOException
  {
    // Bytes are hashed before sending, mirroring getHandshake, so both sides' digests cover the
    // same message sequence.
    Handshake handshake = new Handshake(type, handshakemessage, state);
    byte bytes[] = Utils.toBytes(handshake);
    state.md5Handshake.update(bytes);
    state.shaHandshake.update(bytes);
    state.md5Handshake.computeCurrent();
    state.shaHandshake.computeCurrent();
    sendRecord(new SSLPlaintext(ContentType.handshake, bytes));
  }

  /**
   * Protects the record with the current state, then writes and flushes it. The sequence number is
   * incremented after the write, since the record was built with the old number.
   */
  protected void sendRecord(SSLPlaintext sslplaintext) throws IOException {
    SSLCiphertext sslciphertext = new SSLCiphertext(sslplaintext, state);
    sslciphertext.output(os);
    os.flush();
    state.outSeqNum++;
  }

  /**
   * The client's order decides: the first client suite that the server also supports wins. For
   * example, client [5, 4] and server [4, 5] give 5. The 0xffff mask turns the short into a
   * non-negative int, so no suite can equal the -1 that means no match.
   */
  int serverCipherSuite(short clientSuites[]) throws IOException
  {
    short serverSuites[] = state.params.getServerCipherSuites();
    for (int i = 0; i < clientSuites.length; i++) {
      for (int j = 0; j < serverSuites.length; j++) {
        if (clientSuites[i] == serverSuites[j]) {
          return clientSuites[i] & 0xffff;
        }
      }
    }
    return -1;
  }

  protected void serverInit()
    throws IOException
  {
    try
    {
      // The server certificate is loaded before any input is read.
      par.setupServerCertificate();
      state.serverCert = par.serverCert;

      state.handshakeInProgress = true;
      state.finishedReceived = false;
      state.md5Handshake.init();
      state.shaHandshake.init();
      // A v2-format client hello is read straight from the raw stream and accepted only if its
      // major version is 3.
      if (useV2Hello()) {
        V2ClientHello v2clienthello = new V2ClientHello(state);
        v2clienthello.input(is);
        if (v2clienthello.version.major != 3) {
          abort();
          throw new IOException("Client does not support SSL3");
        }
        state.clientRandom = v2clienthello.getRandom();
        serverInit2(v2clienthello.cipherSpecs, v2clienthello.getSessionID());
      } else {
        Handshake handshake = getHandshake();
        if (handshake.msgType.type != HandshakeType.client_hello) {
          sendAlert(2, 10);
          abort();
          throw new IOException("Unexpected message");
        }
        ClientHello clienthello = (ClientHello)handshake.body;
        state.clientRandom = clienthello.random;
        serverInit2(clienthello.cipherSuites, clienthello.sessionID);
      }
    }
    catch (IOException ioexception) {
      abort();
      throw ioexception;
    }
  }

  /**
   * Completes the server side of a handshake from the client's suites and offered session ID. It
   * resumes when the cache holds that ID and both sides still accept its suite. Otherwise it
   * creates a new session and runs the full exchange. Any IOException aborts the connection.
   */
  protected void serverInit2(short clientSuites[], SessionID sessionid)
    throws IOException
  {
    try {
      state.handshakeInProgress = true;
      state.finishedReceived = false;
      state.clientCert = null;
      state.skx = null;
      boolean resumed = false;

      SessionParams sessionparams = null;
      if (SSLParams.sessionCache != null) {
        sessionparams = SSLParams.sessionCache.getSession(sessionid);
        if (sessionparams != null && containsCS(clientSuites, sessionparams.cipherSuite) && containsCS(state.params.getServerCipherSuites(), sessionparams.cipherSuite))
        {

          resumed = true;
          state.setSessionParams(sessionparams);
        }
      }
      if (resumed) {
        // The suite and ID come from the state as filled in by setSessionParams. In the resumed
        // flow the server sends change cipher spec and finished first.
        ServerHello serverhello = new ServerHello(state.currentCS.cipherSuite, state.sessionID, state.rng);

        state.serverRandom = serverhello.random;
        sendHandshake(HandshakeType.server_hello, serverhello);
        state.computeSecrets();
        sendChangeCipherSpec();
        state.finishHandshake();
        sendHandshake(HandshakeType.finished, new Finished(state, false));
        getChangeCipherSpec();
        state.finishHandshake();
        Handshake handshake = getHandshake();
        if (handshake.msgType.type != HandshakeType.finished) {
          sendAlert(2, 10);
          abort();
          throw new IOException("Unexpected message");
        }
        state.finishedReceived = true;
        if (sessionparams != null) {
          sessionparams.touch();
        }
      } else {
        if (!par.EnableSessionCreation) {
          throw new IOException("Session creation disabled");
        }
        // A new session gets a fresh random ID.
        state.sessionID = new SessionID(state.rng);
        int serverCS = serverCipherSuite(clientSuites);
        if(serverCS == -1)
        {
           // When no suite overlaps, the notification fires and a fatal alert is sent.
           SecureSocketNotification ssn = state.getNotificationObject();
           if (ssn != null) {
             ssn.notification(0x10010000);
            }
           sendAlert(2, 40);
           abort();
           throw new IOException("Unsupported ciphersuites requested");
         }
        ServerHello serverhello = new ServerHello((short)serverCS, state.sessionID, state.rng);

        state.serverRandom = serverhello.random;
        state.currentCS = new CipherSpec(serverhello.cipherSuite);
        sendHandshake(HandshakeType.server_hello, serverhello);
        // The certificate's key type is checked against the suite before it is sent; a mismatch
        // aborts without an alert.
        if (state.currentCS.serverCertType != CipherSpec.ANON) {
          if (state.serverCert == null) {
            abort();
            throw new IOException("No server certificate set");
          }
          if (state.currentCS.serverCertType == CipherSpec.RSA && !state.serverCert.getPublicKey().getAlgorithm().equals("RSA"))
          {
            abort();
            throw new IOException((new StringBuffer()).append("RSA server certificate expected, ").append(state.serverCert.getPublicKey().getAlgorithm()).append(" present").toString());
          }
          if (state.currentCS.serverCertType == CipherSpec.DSA && !state.serverCert.getPublicKey().getAlgorithm().equals("DSA"))
          {
            abort();
            throw new IOException((new StringBuffer()).append("DSA server certificate expected, ").append(state.serverCert.getPublicKey().getAlgorithm()).append(" present").toString());
          }
          sendHandshake(HandshakeType.certificate, state.serverCert);
        }

        // DH suites always send the configured modulus and generator. RSA suites send a key
        // exchange only when a temporary key is present.
        if (state.currentCS.keyExchange == CipherSpec.DH) {
          ServerKeyExchange serverkeyexchange = new ServerKeyExchange(state.rng, state.params.dhModulus, state.params.dhGenerator, state);

          state.skx = serverkeyexchange;
          sendHandshake(HandshakeType.server_key_exchange, serverkeyexchange);
        }
        if (state.currentCS.keyExchange == CipherSpec.RSA && state.tempKey != null)
        {
          ServerKeyExchange tempKeyExchange = new ServerKeyExchange(state.tempKey.getPublicKey(), state);

          state.skx = tempKeyExchange;
          sendHandshake(HandshakeType.server_key_exchange, tempKeyExchange);
        }
        if (state.params.requestClientCert && state.currentCS.serverCertType != CipherSpec.ANON)
        {
          X500Name issuerNames[] = null;
          // Each accepted issuer is cast to X500Name. With no issuer list, the request is built
          // from null.
          Principal acceptedIssuers[] = par.Wallet_2.getAcceptedIssuers();
          if (acceptedIssuers != null) {
            issuerNames = new X500Name[acceptedIssuers.length];
            for (int i = 0; i < acceptedIssuers.length; i++)
              issuerNames[i] = (X500Name)acceptedIssuers[i];

          }
          sendHandshake(HandshakeType.certificate_request, new CertificateRequest(issuerNames));
        }
        sendHandshake(HandshakeType.server_hello_done, new ServerHelloDone());
        Handshake clientMessage = getHandshake();
        // A client certificate is taken only when one was requested. The client's messages must
        // then come in the order certificate, key exchange, certificate verify.
        if (clientMessage.msgType.type == HandshakeType.certificate && state.params.requestClientCert && state.currentCS.serverCertType != CipherSpec.ANON)
        {

          state.clientCert = (SSLCertificate)clientMessage.body;
          // The client certificate's key must be RSA or DSA.
          if (!state.clientCert.getPublicKey().getAlgorithm().equals("RSA") && !state.clientCert.getPublicKey().getAlgorithm().equals("DSA"))
          {

            sendAlert(2, 43);
            abort();
            throw new IOException((new StringBuffer()).append("Certificate of type ").append(state.clientCert.getPublicKey().getAlgorithm()).append(" was received instead of RSA or DSA").toString());
          }
          clientMessage = getHandshake();
          if (clientMessage.msgType.type != HandshakeType.client_key_exchange) {
            sendAlert(2, 10);
            abort();
            throw new IOException("Unexpected message");
          }
          ClientKeyExchange clientkeyexchange = (ClientKeyExchange)clientMessage.body;
          state.preMasterSecret = clientkeyexchange.preMasterSecret();
          clientkeyexchange.erasePMS();
          state.computeMasterSecret();
          clientMessage = getHandshake();
          if (clientMessage.msgType.type != HandshakeType.certificate_verify) {
            sendAlert(2, 10);
            abort();
            throw new IOException("Unexpected message");
          }
        } else {
          // Without a certificate, the client's first message must be the key exchange.
          if (clientMessage.msgType.type != HandshakeType.client_key_exchange) {
            sendAlert(2, 10);
            abort();
            throw new IOException("Unexpected message");
          }
          ClientKeyExchange clientkeyexchange = (ClientKeyExchange)clientMessage.body;
          state.preMasterSecret = clientkeyexchange.preMasterSecret();
          clientkeyexchange.erasePMS();
          state.computeMasterSecret();
        }
        // In a full handshake the client switches ciphers and sends finished first, and the server
        // answers.
        state.computeSecrets();
        getChangeCipherSpec();
        state.finishHandshake();
        Handshake finished = getHandshake();
        if (finished.msgType.type != HandshakeType.finished) {
          sendAlert(2, 10);
          abort();
          throw new IOException("Unexpected message");
        }
        state.finishedReceived = true;
        sendChangeCipherSpec();
        state.finishHandshake();
        sendHandshake(HandshakeType.finished, new Finished(state, false));
      }
      // Only new sessions are cached; resumed ones were already cached.
      if (!resumed) {
        state.cacheSession();
      }
      state.handshakeInProgress = false;
      state.md5Handshake.init();
      state.shaHandshake.init();
      postHandshakeStuff();
    }
    catch (IOException ioexception)
    {
      abort();
      throw ioexception;
    } }

  public void setEnabledCipherSuites(String suites[])
  {
    // Replaces the configured suites that later handshakes and getEnabledCipherSuites use.
    par.cipherSuites = CipherSuiteMapper.stringToShort(suites);
  }

  public void setNextHandshakeSessionId(byte sessionId[])
  {
    if (!IsClient)
      throw new RuntimeException("setNextHandshakeSessionId must be called on client sockets");
    if (AlternateProtocol != null)
      throw new RuntimeException("setNextHandshakeSessionId must be called prior to handshake for SSLv2");
    // The array is copied, so later changes by the caller have no effect. A null value still
    // counts as set, which stops the cache lookup.
    NextSessionID = sessionId != null ? new SessionID(sessionId.clone()) : null;
    NextSessionIDSet = true;
  }

  public void setUseClientMode(boolean client)
  {
    IsClient = client;
  }

  /**
   * The first call runs the initial handshake, later calls renegotiate, and a v2 connection
   * delegates. The method is synchronized, so concurrent calls run one at a time.
   */
  public synchronized void startHandshake()
    throws IOException
  {
    if (AlternateProtocol != null)
      AlternateProtocol.startHandshake();
    else
    if (state != null)
      renegotiate();
    else
    if (par != null)
      initialize(false, par);
    else
      throw new IOException("Parameters not initialized");
  }

  boolean supportedClientCS(short suite)
  {
    // Checks against the configured client suites, with no version filtering.
    short clientSuites[] = state.params.getClientCipherSuites();
    for (int i = 0; i < clientSuites.length; i++) {
      if (clientSuites[i] == suite) {
        return true;
      }
    }

    return false;
  }

  // A first byte other than a handshake (22) or alert (21) record type means an SSLv2 record.
  boolean useV2Hello()
    throws IOException
  {
    int i = is.read();
    if (i == -1) {
      abort();
      throw new IOException("End of input");
    }
    // The byte is pushed back so that the record reader still sees a complete record.
    is.unread(i);
    if (i == 22 || i == 21) {
      return false;
    } else {
      return true;
    }
  }

  SSLSocketImpl(Socket socket, InputStream inputstream, OutputStream outputstream, SSLParams sslparams, boolean client, Properties properties)
    throws UnknownHostException, IOException
  {
    EnableSessionCreation = true;
    TheSocket = socket;
    super_InputStream = inputstream;
    super_OutputStream = outputstream;
    // Without explicit parameters, they are built from the properties.
    par = sslparams != null ? sslparams : new SSLParams(properties);
    IsClient = client;
    Prop = properties;
    V3Enabled = SSLProperties.parseBooleanProperty(Prop.getProperty("ssl.enable.v3"), true);
    // v2 counts as enabled only if the property allows it and v2 cipher specs are available.
    V2Enabled = SSLProperties.parseBooleanProperty(Prop.getProperty("ssl.enable.v2"), true) && CipherSpec.isV2Available();

    UseV2Hello = SSLProperties.parseBooleanProperty(Prop.getProperty("ssl.use_v2hello"), true);
    // Rejects configurations that could not produce a usable hello.
    if (!V2Enabled && !V3Enabled)
      throw new IllegalArgumentException("V2 and V3 cannot both be disabled");
    if (!V3Enabled && !UseV2Hello)
      throw new IllegalArgumentException("V2 client_hello must be enabled when V3 is disabled");
    else
      return;
  }

  /**
   * Created in initialize; several methods test it for null before the first handshake.
   */
  SSLState state;
  SSLParams par;
  MyPushbackInputStream is;
  OutputStream os;
  Socket TheSocket;
  Socket WrappingSocket;
  InputStream super_InputStream;
  OutputStream super_OutputStream;
  Properties Prop;
  SessionID NextSessionID;
  /**
   * Distinguishes an explicitly set null ID from no ID having been set.
   */
  boolean NextSessionIDSet;
  SSLHandshakeMulticaster Multicaster;
  /**
   * Chooses between a v2-format and a v3 client hello; only clients read it.
   */
  boolean UseV2Hello;
  /**
   * Non-null once the connection has been handed to the v2 implementation; most public methods
   * then delegate to it.
   */
  ProtocolAbstraction AlternateProtocol;
  boolean V2Enabled;
  boolean V3Enabled;
  /**
   * Per-content-type inputs for change cipher spec, alert, handshake and application data records.
   */
  RecordInputStream ccsStream;
  RecordInputStream alertStream;
  RecordInputStream handshakeStream;
  RecordInputStream dataStream;
  /**
   * Stays null until initialize completes.
   */
  OutputStream dataOutputStream;
  protected boolean IsClient;
  protected boolean EnableSessionCreation;




}
