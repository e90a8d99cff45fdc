/*
 * Wraps a native secure-socket library behind the socket operations that a SecureSocketImpl hands
 * to it: create, bind, listen, accept, connect, read, write, options and close. Each instance
 * holds a Context that pairs a reference-counted module registration with a crypto-context handle
 * and an SSL socket handle. Stream sockets copy their crypto context from a master Context, cached
 * per keystore in a static table. Most operations first call check() so that a context and SSL
 * handle exist, pass the module and SSL handles to a native call, and turn a failing return into
 * an exception built by SASError. Connect and accept follow the transport call with a handshake
 * that is repeated in continue mode while the SSL layer reports would-block.
 */
package com.novell.service.security.net.nssl;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketImpl;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

class SASSocketImpl {
	/**
	 * Stays false, so configure always picks the plain SAS_KEYID_IS_KMO format and never ORs in
	 * the keyfile flag.
	 */
	private final static boolean _allow_keyfile_ = false;

	private final static int ERR_TRUSTED_ROOT_UNAVAILABLE = 3855;

	private final static int INADDR_ANY = 0;

	// Level Number for getsockopt
	private final static int SOL_SOCKET = 0xFFFF;

	private final static int SO_LINGER = 0x0080;

	private final static int TCP_NODELAY = 1;

	private static final int SOCK_STREAM = 1;

	private static final int AF_INET = 2;

	private static final int SO_BINDADDR = 0x000f;

	private static final int SO_TIMEOUT = 0x1006;

	private static final int SAS_ENCRYPT = 1;

	private final static byte SAS_HANDSHAKE_AS_CLIENT = 0;

	private final static byte SAS_HANDSHAKE_AS_SERVER = 1;

	private final static byte SSL_HANDSHAKE_AS_SERVER_WITH_CLIENT_AUTH = 2;

	private final static byte SAS_HANDSHAKE_CONTINUE = 3;

	private final static int SAS_KEYID_IS_KMO = 0;

	private final static int SAS_KEYID_IS_KEYFILE = 8;

	private final static int SAS_Type_ssl = 0;

	private final static int SAS_Type_other = 1;

	private final static int SAS_COMPONENT_SAS = 0;

	private final static int SAS_COMPONENT_SSL = 3;

	private final static int SAS_E_ERROR = -1;

	private final static int SSL_ERROR_WOULDBLOCK = -9;

	private final static int SAS_E_BAD_LINKAGE = -2;

	private final static int SAS_E_MEMORY = -5;

	private final static int SAS_ET_EOD_FLAG_HARD = 1;

	private final static int SOCKET_ERROR = -1;

	private boolean isServerSocket = false;

	/**
	 * Null before socketCreate and after socketClose; check() rebuilds a bare one on demand.
	 */
	private Context context = null;

	/**
	 * Ioctl request code that socketAvailable passes to jSAS_Ioctl; the static initializer
	 * replaces it per operating system.
	 */
	static private int jFIONREAD = 1; // 1 = Novell FIONREAD, Windows = 0x4004667f

	private SecureSocketImpl ssi;

	/**
	 * Gates the trusted-root loop in socketCreate and is cleared for every instance once the
	 * native call reports ERR_TRUSTED_ROOT_UNAVAILABLE.
	 */
	static private boolean TrustedRootsAvailable = false;

	/**
	 * Raised by socketClose while it tears down, so the polling loops in socketRead and
	 * socketAccept on other threads stop at their next slice.
	 */
	private boolean wantsToClose = false;

	/**
	 * Maps "keystore:format" to a master Context that owns an initialised crypto context; each
	 * stream socket copies that crypto context instead of initialising the keystore again.
	 */
	static private Hashtable masterCtxTable = new Hashtable();

	/**
	 * Chooses the sliced 500 ms select loop in socketRead and socketAccept, and makes socketCreate
	 * build a new master Context on every call.
	 */
	private static boolean isUnix;

	private String sas_keystore;

	private int sas_keystore_format;

	private byte authMode;

	private String clientMode;

	private String[] trustedRoots;

	private boolean trustedRootWarn = true;

	private boolean trustedRootException = false;

	private String TrustedRootUnavailable = "WARNING: Trusted Roots Cannot be used "
			+ "with current version of SAS.NLM\n"
			+ "         Please upgrade to version 1.03 or later of SAS.NLM";

	/**
	 * Remembered so that socketCreate(boolean) can recreate a socket with the same settings; null
	 * falls back to the defaults in configure.
	 */
	private Properties lastProperties = null;

	static {
		TrustedRootsAvailable = false;

		// The native library must be loaded before registerModule, and a zero handle from
		// registerModule is treated as fatal for the class.
		SecureSocketImpl.loadLibrary();
		if (registerModule() == 0)
			throw new RuntimeException("SAS registration failed!");
		String os = System.getProperty("os.name").toLowerCase();

		// On the first OS branch a daemon thread runs the native termination routine, which is
		// expected to block for the life of the process; reaching the println means it returned.
		if (os.indexOf("netware") != -1) {
			Thread t = new Thread() {
				public void run() {
					try {
						SASSocketImpl.startTerminationThread();
					} catch (Throwable dontcare) {
					}
					System.err
							.println("SASSocketImpl: Internal error, termination "
									+ "thread returned!!!");
				}
			};

			t.setDaemon(true);
			t.start();
			isUnix = false;
			jFIONREAD = 1;
		} else if (os.indexOf("windows") != -1) {
			isUnix = false;
			jFIONREAD = 0x4004667f;
		} else {
			isUnix = true;
			if (os.indexOf("linux") != -1)
				jFIONREAD = 0x541B;
			else
				jFIONREAD = 0x4004667f;
		}
	}

	SASSocketImpl(SecureSocketImpl ssi) {
		this.ssi = ssi;
	}

	/**
	 * Ensures context and an SSL handle exist before a native call. A missing context is rebuilt
	 * with a freshly registered module, and a missing SSL handle is taken from the owner's
	 * FileDescriptor via getFD. If no handle results, "Socket closed" is thrown and the module
	 * registered here is released.
	 */
	private void check() throws SocketException {
		int handle = 0;

		// context should never be null unless close is pending
		if (context == null) {
			handle = registerModule();
			context = new Context(handle);
		}
		// sslHandle should never be < 0 unless close is pending
		if (context.getSSLHandle() < 0) {
			try {
				Object obj = ssi.getFileDescriptor();

				if (obj != null)
					context.setSSLHandle(getFD(ssi.getFileDescriptor()));
				if (context.getSSLHandle() < 0)
					throw new SocketException("Socket closed");
				// Clearing handle keeps the finally block from unregistering the module that the
				// new context now owns.
				handle = 0;
			} finally {
				// drop a module registered above if no handle could be obtained
				if (handle != 0) {
					unregisterModule(handle);
					context = null;
				}
			}
		}
	}

	/**
	 * Reads the nssl.* properties into the per-socket fields; a missing or empty nssl.keystore is
	 * rejected before any native work starts.
	 */
	private void configure(Properties props) throws SocketException {
		if (props == null)
			props = SASProperties.getDefaults();

		lastProperties = props;
		sas_keystore = props.getProperty("nssl.keystore");
		if (sas_keystore == null || sas_keystore.equals(""))
			throw new SocketException("nssl.keystore is not defined");

		// With _allow_keyfile_ false this is SAS_KEYID_IS_KMO, so a keystore named "keys" produces
		// the cache key "keys:0" in socketCreate.
		sas_keystore_format = _allow_keyfile_ ? SAS_KEYID_IS_KMO
				| SAS_KEYID_IS_KEYFILE : SAS_KEYID_IS_KMO;
		String authClient = props
				.getProperty("nssl.need_client_auth");
		// Only a case-insensitive "true" requests client authentication; any other value or
		// absence leaves a plain server handshake.
		if (authClient != null && authClient.equalsIgnoreCase("true"))
			authMode = SSL_HANDSHAKE_AS_SERVER_WITH_CLIENT_AUTH;
		else
			authMode = SAS_HANDSHAKE_AS_SERVER;

		clientMode = props.getProperty("nssl.use_client_mode");

		// Splits a comma list such as "rootA, rootB" into two trimmed names; when there are no
		// tokens, trustedRoots keeps its previous value.
		StringTokenizer st = new StringTokenizer(props
				.getProperty("nssl.trusted_roots"), ",");

		if (st.countTokens() > 0) {
			trustedRoots = new String[st.countTokens()];
			int pos = 0;

			while (st.hasMoreTokens())
				trustedRoots[pos++] = st.nextToken().trim();
		}

		String ignoreError = props
				.getProperty("nssl.trusted_roots.ignore_error");

		// An empty value keeps the stderr warning; "true" silences it; "false" silences the
		// warning and sets the flag that makes socketCreate throw instead.
		if (!ignoreError.equals(""))
			trustedRootWarn = false;

		if (ignoreError.equals("false"))
			trustedRootException = true;
	}

	private native int getFD(FileDescriptor fd);

	/**
	 * Turns a handshake mode byte into its constant name, with "ILLEGAL VALUE" for anything
	 * outside 0..3.
	 */
	private String howToString(int how) {
		switch (how) {
		case SAS_HANDSHAKE_AS_CLIENT:
			return "SAS_HANDSHAKE_AS_CLIENT";
		case SAS_HANDSHAKE_AS_SERVER:
			return "SAS_HANDSHAKE_AS_SERVER";
		case SSL_HANDSHAKE_AS_SERVER_WITH_CLIENT_AUTH:
			return "SSL_HANDSHAKE_AS_SERVER_WITH_CLIENT_AUTH";
		case SAS_HANDSHAKE_CONTINUE:
			return "SAS_HANDSHAKE_CONTINUE";
		}
		return "ILLEGAL VALUE";
	}

	private native int jSAS_Accept(int shandle, int sockFD, SocketImpl si);

	private static synchronized native int jSAS_AddDeleteRoot(int shandle,
			int chandle, String rootname, int flag);

	private native int jSAS_Bind(int shandle, int sockFD, byte[] addr, int port);

	private native int jSAS_BindCryptCtx(int sslHandle, int sockFD, int chandle);

	private native int jSAS_Connect(int shandle, int sockFD, byte[] addr,
			int port);

	private static synchronized native int jSAS_CopyCryptCtx(int shandle,
			int chandle, SAS_CryptCtxHandle cc);

	private native int jSAS_CryptInit(int shandle, int chandle, String keystore,
			int format);

	private static synchronized native int jSAS_CryptTerm(int shandle, int chandle);

	private static native void jSAS_Destroy(int shandle, int sockFD);

	private native int jSAS_Getsockname(int shandle, SecureSocketImpl _soi,
			int sockFD);

	private native int jSAS_Getsockopt(int shandle, int sockFD, int level,
			int optName, Object value, Integer optLen);

	private native int jSAS_Handshake(int shandle, int sslHandle,
			byte selectedMode);

	private static synchronized native int jSAS_InitCryptCtx(int shandle,
			SAS_CryptCtxHandle cc);

	private native int jSAS_Ioctl(int shandle, int s, int how, Long result);

	private native int jSAS_Listen(int shandle, int sockFD, int backlog);

	private native int jSAS_Read(int shandle, int fd, byte[] buffer, int offset,
			int amount);

	private native int jSAS_Select(int shandle, int sockFD, long millis);

	private native int jSAS_SendTerminator(int shandle, int sslHandle, int flags);

	private native int jSAS_Setsockopt(int shandle, int sockfd, int level,
			int optName, Object optVal, int optLen);

	private native int jSAS_Socket(int shandle, int af, int type, int proto,
			int securityFlag, int keyid);

	private native int jSAS_WaitForTerminator(int shandle, int sslHandle,
			Integer ssl_error);

	private native int jSAS_Write(int shandle, int fd, byte[] buffer, int offset,
			int amount);

	static native int registerModule();

	private native void setFD(SocketImpl ssi, int sslHandle);

	/**
	 * Waits for a connection if needed, accepts it, and installs the new descriptor in acceptedSS
	 * while holding this object's lock. It then runs the handshake outside the lock. On success
	 * acceptedSS gets a Context that shares this socket's module; on any failure the accepted
	 * descriptor is destroyed in the finally block.
	 */
	void socketAccept(SocketImpl acceptedSS) throws IOException {
		int acceptedFD;

		synchronized (this) {
			int soTimeout = ((Integer) acceptedSS
					.getOption(SO_TIMEOUT)).intValue();

			check();
			// Without a timeout on a non-Unix system no select is done and jSAS_Accept blocks
			// directly.
			if (isUnix || soTimeout > 0) {
				int value;

				if (isUnix) {
					// Waits in slices of at most 500 ms so a close can be noticed. Example:
					// soTimeout 1200 gives slices of 500, and the timer reaches 1500 ≥ 1200 on the
					// third empty select, which then throws.
					int slice = 500;

					if (soTimeout > 0 && soTimeout < slice)
						slice = soTimeout;

					int timer = 0;

					for (;;) {
						if (context == null || wantsToClose)
							throw new SocketException("Socket closed");

						// Locking the context makes socketClose wait for a select in progress
						// before it destroys the handle.
						synchronized (context) {
							value = jSAS_Select(context.getModuleHandle(),
									context.getSSLHandle(), slice);
						}
						if (value == SOCKET_ERROR)
							throw (new SASError(context.getModuleHandle()))
									.exception();
						if (value != 0)
							break;

						if (soTimeout > 0) {
							timer += slice;
							if (timer >= soTimeout)
								throw new InterruptedIOException(
										"Timer expired");
						}
					}
				} else {
					value = jSAS_Select(context.getModuleHandle(), context
							.getSSLHandle(), soTimeout);
					if (value == SOCKET_ERROR)
						throw (new SASError(context.getModuleHandle()))
								.exception();
					if (value == 0)
						throw new InterruptedIOException("Timer expired");
				}
			}
			acceptedFD = jSAS_Accept(context.getModuleHandle(), context
					.getSSLHandle(), acceptedSS);
			if (acceptedFD < 0)
				throw (new SASError(context.getModuleHandle())).exception();

			// NOTE!! the following sequence of calls must all be inside
			// in this synchronized block

			setFD(acceptedSS, acceptedFD);
		}

		// so we release the lock over the handshake, which could hang
		// for a long time, if the SSL client is misbehaving.

		try {
			byte how;

			if (clientMode != null && clientMode.equalsIgnoreCase("true"))
				how = SAS_HANDSHAKE_AS_CLIENT;
			else
				how = authMode;

			// The mode comes from nssl.use_client_mode: "true" makes the accepted side act as SSL
			// client; otherwise authMode decides whether client authentication is requested.
			int retval = jSAS_Handshake(context.getModuleHandle(), acceptedFD,
					how);

			if (retval != 0) {
				while (context != null && retval != 0) {
					SASError e = new SASError(context.getModuleHandle());

					// Only an SSL-layer would-block is retried, and the retry uses
					// SAS_HANDSHAKE_CONTINUE; any other error is thrown and the finally block
					// destroys the descriptor.
					if (e.getComponent() == SAS_COMPONENT_SSL
							&& e.getCerror() == SSL_ERROR_WOULDBLOCK) {
						retval = jSAS_Handshake(context.getModuleHandle(),
								acceptedFD, SAS_HANDSHAKE_CONTINUE);
					} else
						throw e.exception();
				}
			}
			if (acceptedSS instanceof SecureSocketImpl) {
				((SecureSocketImpl) acceptedSS).impl.context = new Context(
						context);
				((SecureSocketImpl) acceptedSS).impl.context
						.setSSLHandle(acceptedFD);
				// Zero marks the descriptor as handed to the new Context, so the finally block
				// leaves it alone.
				acceptedFD = 0;
			} else
				throw new IOException("Internal error");
		} finally {
			if (acceptedFD != 0)
				jSAS_Destroy(context.getModuleHandle(), acceptedFD);
		}
	}

	/**
	 * Returns the byte count the native ioctl writes into the Long, using the per-OS request code
	 * chosen at class load.
	 */
	synchronized int socketAvailable() throws IOException {
		check();

		Long available = new Long(0);

		if (jSAS_Ioctl(context.getModuleHandle(), context.getSSLHandle(),
				jFIONREAD, available) < 0)
			throw (new SASError(context.getModuleHandle(),
					"Socket ioctl failed")).exception();

		return available.intValue();
	}

	synchronized void socketBind(InetAddress address, int port)
			throws IOException {
		check();

		if (address == null)
			throw new NullPointerException();

		if (jSAS_Bind(context.getModuleHandle(), context.getSSLHandle(),
				address.getAddress(), port) == SOCKET_ERROR)
			throw (new SASError(context.getModuleHandle(), "Could not bind "
					+ "socket to Port " + port + ".\n")).exception();
		ssi.setInetAddress(address);
		// Port 0 asks the system for a port, so the actual local port is read back through
		// getsockname into ssi.
		if (port != 0)
			ssi.setLocalPort(port);
		else if (jSAS_Getsockname(context.getModuleHandle(), ssi, context
				.getSSLHandle()) == SOCKET_ERROR)
			throw (new SASError(context.getModuleHandle(), "getsockname"))
					.exception();
	}

	/**
	 * Sends a hard end-of-data terminator on connected sockets only, then always releases the
	 * native state. wantsToClose is set first so polling readers and acceptors give up, and the
	 * context lock waits for a select in progress. The owner's descriptor is reset to -1 before
	 * the handles are destroyed.
	 */
	void socketClose() throws IOException {
		check();

		try {
			if (context != null && !isServerSocket) {
				if (jSAS_SendTerminator(context.getModuleHandle(), context
						.getSSLHandle(), SAS_ET_EOD_FLAG_HARD) < 0)
					throw (new SASError(context.getModuleHandle())).exception();
			}
		} finally {
			if (context != null) {
				try {
					wantsToClose = true;
					synchronized (context) {
						if (context.getSSLHandle() >= 0)
							setFD(ssi, -1);

						context.cleanup();
						context = null;
					}
				} finally {
					wantsToClose = false;
				}
			}
		}
	}

	synchronized void socketConnect(InetAddress addr, int port)
			throws IOException {
		check();

		if (addr == null)
			throw new IllegalArgumentException(
					"SASSocketImpl.socketConnect: null address argument");

		if (jSAS_Connect(context.getModuleHandle(), context.getSSLHandle(),
				addr.getAddress(), port) < 0)
			throw (new SASError(context.getModuleHandle(), "connect"))
					.exception();

		byte how;

		// Connecting sides handshake as SSL client unless nssl.use_client_mode is exactly "false"
		// ignoring case, which makes them act as server.
		if (clientMode != null && clientMode.equalsIgnoreCase("false"))
			how = SAS_HANDSHAKE_AS_SERVER;
		else
			how = SAS_HANDSHAKE_AS_CLIENT;
		int retval = jSAS_Handshake(context.getModuleHandle(), context
				.getSSLHandle(), how);
		if (retval != 0) {
			// Repeats in continue mode while the SSL layer reports would-block, and stops when a
			// handshake call returns 0.
			while (context != null) {
				if (retval == 0)
					break;
				SASError e = new SASError(context.getModuleHandle());
				if (e.getComponent() == SAS_COMPONENT_SSL
						&& e.getCerror() == SSL_ERROR_WOULDBLOCK)
					retval = jSAS_Handshake(context.getModuleHandle(), context
							.getSSLHandle(), SAS_HANDSHAKE_CONTINUE);
				else
					throw e.exception();
			}
		}
		ssi.setInetAddress(addr);
		ssi.setPort(port);
		// A socket that was not bound explicitly learns its ephemeral local port from getsockname
		// after connecting.
		if (ssi.getLocalPort() == 0)
			if (jSAS_Getsockname(context.getModuleHandle(), ssi, context
					.getSSLHandle()) == SOCKET_ERROR)
				throw (new SASError(context.getModuleHandle(), "getsockname"))
						.exception();
	}

	void socketCreate(boolean stream) throws IOException {
		socketCreate(stream, lastProperties);
	}

	/**
	 * Serialised on the class-wide Lock because the master context table is shared. A non-stream
	 * call only registers a module. A stream call finds or builds the master context for the
	 * keystore, copies its crypto context, adds configured trusted roots, creates the SSL socket,
	 * binds the crypto context to it, and hands the handle to the owner through setFD.
	 */
	void socketCreate(boolean stream, Properties props) throws IOException {
		synchronized (Lock) {
			if (this.context == null) {
				if (!stream) {
					int handle = registerModule();
					if (handle == 0)
						throw new SASComponentException(
								"SAS module registration failed");
					this.context = new Context(handle);
				} else {
					configure(props);
					String key = sas_keystore + ":" + sas_keystore_format;
					Context ctx;

					ctx = (Context) masterCtxTable.get(key);
					// On Unix-like systems a fresh master is always built, and the old table entry
					// it replaces is cleaned up.
					if (isUnix || ctx == null) {
						ctx = null;
						int shandle = registerModule();

						if (shandle == 0)
							throw new SASComponentException(
									"SAS module registration failed");
						try {
							SAS_CryptCtxHandle cchandle = new SAS_CryptCtxHandle();
							int retval = jSAS_InitCryptCtx(shandle, cchandle);

							if (retval < 0)
								throw (new SASError(shandle)).exception();
							try {
								retval = jSAS_CryptInit(shandle, cchandle
										.getValue(), sas_keystore,
										sas_keystore_format);
								if (retval < 0)
									throw (new SASError(shandle)).exception();
								if (retval > 0)
									throw new IOException("SAS_CryptInit "
											+ "returned value > 0");
								ctx = new Context(shandle);
								ctx.setCryptHandle(cchandle.getValue());
								Context old = (Context) masterCtxTable.put(key, ctx);
								if (old != null)
									old.cleanup();
							} finally {
								// ctx stays null until every step has succeeded, so these finally
								// blocks undo the crypto init and the module registration only on
								// failure.
								if (ctx == null)
									jSAS_CryptTerm(shandle, cchandle.getValue());
							}
						} finally {
							if (ctx == null)
								unregisterModule(shandle);
						}
					}

					int cchandle;

					SAS_CryptCtxHandle _cchandle = new SAS_CryptCtxHandle();

					// Success is 0, and the copied handle comes back through _cchandle; the new
					// per-socket Context shares the master's module registration.
					cchandle = jSAS_CopyCryptCtx(ctx.getModuleHandle(), ctx
							.getCryptHandle(), _cchandle);
					if (cchandle != 0)
						throw (new SASError(ctx.getModuleHandle())).exception();

					this.context = new Context(ctx);
					this.context.setCryptHandle(_cchandle.getValue());

					try {
						if (TrustedRootsAvailable && trustedRoots != null) {
							for (int i = 0; i < trustedRoots.length; i++) {
								cchandle = jSAS_AddDeleteRoot(this.context
										.getModuleHandle(), this.context
										.getCryptHandle(), trustedRoots[i], 0);

								if (cchandle == ERR_TRUSTED_ROOT_UNAVAILABLE) {
									TrustedRootsAvailable = false;
									if (trustedRootWarn) {
										// The warning is printed only when the first root fails;
										// later roots in the same call just keep calling the
										// native routine.
										if (i == 0)
											System.err
													.println(TrustedRootUnavailable);
									} else if (trustedRootException) {
										throw new SASComponentException(
												TrustedRootUnavailable);
									}
								} else if (cchandle < 0)
									throw (new SASError(this.context
											.getModuleHandle())).exception();
							}
						}

						int sslHandle = jSAS_Socket(this.context
								.getModuleHandle(), AF_INET, SOCK_STREAM, 0,
								SAS_ENCRYPT, 0);

						if (sslHandle < 0)
							throw (new SASError(this.context.getModuleHandle()))
									.exception();

						try {
							cchandle = jSAS_BindCryptCtx(this.context
									.getModuleHandle(), sslHandle, this.context
									.getCryptHandle());
							if (cchandle == SOCKET_ERROR)
								throw (new SASError(this.context.getModuleHandle(),
										"create")).exception();
							if (cchandle < 0)
								throw (new SASError(this.context.getModuleHandle()))
										.exception();
							if (cchandle > 0)
								throw new IOException("SAS_BindCryptCtx "
										+ "returned value > 0");
							this.context.setSSLHandle(sslHandle);
						} finally {
							// A negative SSL handle here means the bind step failed, so the raw
							// socket is destroyed; the outer finally then drops the whole
							// per-socket context.
							if (this.context.getSSLHandle() < 0)
								jSAS_Destroy(this.context.getModuleHandle(), sslHandle);
						}
					} finally {
						if (this.context.getSSLHandle() < 0) {
							this.context.cleanup();
							this.context = null;
						}
					}
					setFD(ssi, this.context.getSSLHandle());
				}
			}
		}
	}

	/**
	 * Returns SO_LINGER as the linger seconds, or -1 when linger is off, and TCP_NODELAY as 1 or
	 * -1; other options throw SocketException.
	 */
	synchronized int socketGetOption(int optID) throws SocketException {
		int level = SOL_SOCKET;
		Integer tempR;

		int value = 0;

		check();
		switch (optID) {
		case SO_LINGER:
			linger sb_linger = new linger();
			tempR = new Integer(sb_linger.sizeof());
			if (jSAS_Getsockopt(context.getModuleHandle(), context
					.getSSLHandle(), level, optID, sb_linger, tempR) < 0)
				throw (new SASError(context.getModuleHandle(),
						"getsockopt SO_LINGER")).exception();
			value = sb_linger.l_onoff != 0 ? sb_linger.l_linger : -1;
			break;

		case TCP_NODELAY:
			level = -1;
			tempR = new Integer(0);
			if (jSAS_Getsockopt(context.getModuleHandle(), context
					.getSSLHandle(), level, optID, tempR, new Integer(4)) < 0)
				throw (new SASError(context.getModuleHandle(),
						"getsockopt TCP_NODELAY")).exception();
			value = tempR.intValue() != 0 ? 1 : -1;
			break;

		case SO_BINDADDR:
			throw new SocketException("getsockopt SO_BINDADDR not supported");

		default:
			throw new SocketException("getsockopt: invalid option");
		}
		return value;
	}

	/**
	 * Marks the socket as a server socket so socketClose skips the end-of-data terminator; the
	 * argument is passed to jSAS_Listen as the backlog.
	 */
	synchronized void socketListen(int localport) throws IOException {
		check();
		isServerSocket = true;

		if (jSAS_Listen(context.getModuleHandle(), context.getSSLHandle(),
				localport) < 0)
			throw (new SASError(context.getModuleHandle(),
					"Socket listen failed")).exception();
	}

	/**
	 * Waits for readable data the same way socketAccept waits for a connection, then returns what
	 * jSAS_Read delivers. A timeout of 0 on Unix polls in 500 ms slices until data, error or
	 * close, and on other systems reads without waiting.
	 */
	int socketRead(int timeout, byte buffer[], int offset, int length)
			throws IOException {
		check();

		int retval;

		// Checks bounds before any native call. Example: offset 10 and length 20 need a buffer of
		// at least 30 bytes.
		if (length < 0 || offset < 0 || length + offset > buffer.length)
			throw new IOException("Input array out of bounds");

		if (isUnix || timeout > 0) {
			if (isUnix) {
				int slice = 500;

				if (timeout > 0 && timeout < slice)
					slice = timeout;

				int timer = 0;

				for (;;) {
					if (context == null || wantsToClose)
						throw new SocketException("Socket closed");

					synchronized (context) {
						retval = jSAS_Select(context.getModuleHandle(), context
								.getSSLHandle(), slice);
					}
					if (retval == SOCKET_ERROR)
						throw (new SASError(context.getModuleHandle()))
								.exception();
					if (retval != 0)
						break;

					if (timeout > 0) {
						timer += slice;
						if (timer >= timeout)
							throw new InterruptedIOException("Timer expired");
					}
				}
			} else {
				retval = jSAS_Select(context.getModuleHandle(), context
						.getSSLHandle(), timeout);

				if (retval == SOCKET_ERROR)
					throw (new SASError(context.getModuleHandle())).exception();
				if (retval == 0) {
					throw new InterruptedIOException("Timer expired");
				}
			}
		}

		if ((retval = jSAS_Read(context.getModuleHandle(), context
				.getSSLHandle(), buffer, offset, length)) == -1)
			throw (new SASError(context.getModuleHandle(), "Socket read failed"))
					.exception();

		return retval;
	}

	synchronized void socketSetOption(int optID, boolean onFlag, Object value)
			throws SocketException {
		int level = SOL_SOCKET;

		check();
		switch (optID) {
		case SO_LINGER:
			linger sb_linger = new linger();

			sb_linger.l_onoff = (short) (onFlag ? 1 : 0);
			// The linger time comes from value only when linger is being turned on; otherwise it
			// is sent as 0.
			if (onFlag && value != null)
				sb_linger.l_linger = ((Integer) value).shortValue();
			else
				sb_linger.l_linger = 0;

			if (jSAS_Setsockopt(context.getModuleHandle(), context
					.getSSLHandle(), level, optID, sb_linger, sb_linger
					.sizeof()) < 0)
				throw (new SASError(context.getModuleHandle(),
						"setsockopt SO_LINGER")).exception();
			break;

		case TCP_NODELAY:
			Integer iVal;
			level = -1;

			iVal = new Integer(onFlag ? 1 : 0);
			if (jSAS_Setsockopt(context.getModuleHandle(), context
					.getSSLHandle(), level, optID, iVal, 4) < 0)
				throw (new SASError(context.getModuleHandle(),
						"setsockopt TCP_NODELAY")).exception();
			break;

		default:
			throw new SocketException("setsockopt: invalid socket option");
		}
	}

	/**
	 * Loops until the whole range is sent because a native write may take only part of it.
	 * Example: len 1000 with a first write of 600 leaves off+600 and len 400 for the next call.
	 */
	void socketWrite(byte b[], int off, int len) throws IOException {
		int retval;

		check();
		if (len < 0 || off < 0 || len + off > b.length)
			throw new IOException("Input array out of bounds");

		while (len > 0) {
			if ((retval = jSAS_Write(context.getModuleHandle(), context
					.getSSLHandle(), b, off, len)) == -1)
				throw (new SASError(context.getModuleHandle(),
						"Socket write failed")).exception();

			len -= retval;
			off += retval;
		}
	}

	static native void startTerminationThread();

	static native int unregisterModule(int handle);

	/**
	 * Class-wide monitor held by socketCreate so that master context lookup and replacement never
	 * interleave.
	 */
	static Object Lock = new Object();

	/**
	 * Reference-counts one module registration shared by several Contexts; the count starts at 1
	 * and the module is unregistered when it falls back to 0.
	 */
	private static class ModuleHandle {
		private int handle;

		private int useCount;

		ModuleHandle(int handle) {
			this.handle = handle;
			useCount = 1;
		}

		int getHandle() {
			return handle;
		}

		void unuse() {
			if (--useCount == 0) {
				unregisterModule(handle);
				handle = 0;
			}
		}

		void use() {
			useCount++;
		}
	}

	/**
	 * Holds one module reference plus the crypto-context and SSL handles that it owns; 0 and -1
	 * mark those handles as absent.
	 */
	private static class Context {
		private ModuleHandle module;

		private int cryptHandle;

		private int sslHandle;

		Context(int handle) {
			module = new ModuleHandle(handle);
			cryptHandle = 0;
			sslHandle = -1;
		}

		/**
		 * A copy shares the original's module and raises its use count, but starts without crypto
		 * or SSL handles of its own.
		 */
		Context(Context orig) {
			module = orig.module;
			module.use();
			cryptHandle = 0;
			sslHandle = -1;
		}

		/**
		 * Releases in dependency order: socket, then crypto context, then the module reference.
		 * The Context cannot be used afterwards because module becomes null.
		 */
		void cleanup() {
			if (sslHandle >= 0) {
				jSAS_Destroy(module.getHandle(), sslHandle);
				sslHandle = -1;
			}
			if (cryptHandle != 0) {
				jSAS_CryptTerm(module.getHandle(), cryptHandle);
				cryptHandle = 0;
			}
			module.unuse();
			module = null;
		}

		int getCryptHandle() {
			return cryptHandle;
		}

		int getModuleHandle() {
			return module.getHandle();
		}

		int getSSLHandle() {
			return sslHandle;
		}

		void setCryptHandle(int value) {
			cryptHandle = value;
		}

		void setSSLHandle(int value) {
			sslHandle = value;
		}
	}

	/**
	 * Mutable int holder that the native code fills with a crypto-context handle during init and
	 * copy calls.
	 */
	private final static class SAS_CryptCtxHandle {
		private int value;

		SAS_CryptCtxHandle() {
		}

		int getValue() {
			return value;
		}

		void setValue(int value) {
			this.value = value;
		}
	}
}
