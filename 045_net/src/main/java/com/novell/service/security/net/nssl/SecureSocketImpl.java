/*
 * Implements a socket whose create, bind, listen, accept, connect, option and close operations are
 * handed to a SASSocketImpl built in the constructor with a reference back to this object, so that
 * delegate can fill in fd, address and ports through the package-private setters. Loading the
 * native library and running initProto happen once, when the class initializes. Each connect goes
 * through connectToAddress. If the socksProxyHost property is set, it first connects to the proxy,
 * then writes a SOCKS version 4 CONNECT packet and reads the reply through this socket's own
 * streams. Otherwise it connects directly. A failed connect closes the socket before the exception
 * is rethrown.
 */
package com.novell.service.security.net.nssl;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;
import java.net.UnknownHostException;
import java.util.Properties;

class SecureSocketImpl extends SocketImpl
{

  @Override
  protected void accept(SocketImpl socketImpl) throws IOException {
    this.impl.socketAccept(socketImpl);
  }

  @Override
  protected int available() throws IOException {
    return this.impl.socketAvailable();
  }

  @Override
  protected void bind(InetAddress inetAddress, int port) throws IOException {
    this.impl.socketBind(inetAddress, port);
  }

  /**
   * The property is read again on every call, so setting or clearing socksProxyHost between
   * connects changes the route taken.
   */
  private void connectToAddress(InetAddress inetAddress, int port) throws IOException {
    if (usingSocks())
      doSOCKSConnect(inetAddress, port);
    else
      doConnect(inetAddress, port);
  }

  /**
   * The port text comes from socksProxyPort and falls back to "1080", so an unset port connects to
   * 1080, while a non-numeric value becomes a SocketException. If the host property is gone by
   * now, the method returns without connecting.
   */
  private void connectToSocksServer() throws IOException {
    String str = System.getProperty("socksProxyHost");

    if (str == null)
    {
      return;
    }

    InetAddress proxyAddress = InetAddress.getByName(str);
    String port = System.getProperty("socksProxyPort", "1080");

    int n = 0;
    try {
      n = Integer.parseInt(port);
    } catch (Exception e) {
      throw new SocketException("Bad port number format");
    }

    doConnect(proxyAddress, n);
  }

  private void doSOCKSConnect(InetAddress inetAddress, int port) throws IOException
  {
    // The proxy connection must exist first, because the command packet is written to, and the
    // reply read from, this same socket.
    connectToSocksServer();

    sendSOCKSCommandPacket(COMMAND_CONNECT, inetAddress, port);

    int reply = getSOCKSReply();

    // The reply byte is compared with the SOCKS 4 result codes 90 to 93, and any code outside 91
    // to 93 falls through without an exception.
    switch (reply)
    {
    case REQUEST_GRANTED:
      break;
    case REQUEST_REJECTED:
    case REQUEST_REJECTED_NO_IDENTD:
      throw new SocketException("SOCKS server cannot conect to identd");
    case REQUEST_REJECTED_DIFF_IDENTS:
      throw new SocketException("User name does not match identd name");
    default:
      break;
    }
  }

  private boolean usingSocks() {
    return System.getProperty("socksProxyHost") != null;
  }

  @Override
  protected synchronized void create(boolean stream) throws IOException {
    // A non-null fd is what close() checks before it closes, so every create gives it a fresh
    // descriptor.
    this.fd = new FileDescriptor();
    this.impl.socketCreate(stream); }

  @Override
  protected void connect(String host, int port) throws UnknownHostException, IOException {
    try {
      connectToAddress(InetAddress.getByName(host), port);
    }
    catch (UnknownHostException e) {
      tryClose();
      throw e;
    } catch (IOException e) {
      tryClose();
      throw e;
    } }

  @Override
  protected void connect(InetAddress address, int port) throws IOException {
    // Port and address are recorded before the attempt, so getPort and getInetAddress report them
    // even after a failed connect.
    this.port = port;
    this.address = address;
    try {
      connectToAddress(address, port);
    } catch (IOException e) {
      tryClose();
      throw e;
    } }

  // Retries up to three times, recreating the socket after each protocol failure.
  private void doConnect(InetAddress inetAddress, int port) throws IOException {
    int i = 3;
    ProtocolException lastFailure = null;

    for (int j = 0; j < i; j++) {
      try {
        this.impl.socketConnect(inetAddress, port);
        return;
      }
      catch (ProtocolException e) {
        // After a ProtocolException the socket is closed and re-created as a stream socket, so the
        // next attempt starts on a new socket. If all three attempts fail, the last exception is
        // thrown after a final close.
        tryClose();
        this.fd = new FileDescriptor();
        this.impl.socketCreate(true);
        lastFailure = e;
      }
    }
    tryClose();
    throw lastFailure;
  }

  protected synchronized void create(boolean stream, Properties props)
    throws IOException
  {
    this.fd = new FileDescriptor();
    this.impl.socketCreate(stream, props);
  }

  @Override
  protected void finalize() throws IOException
  {
    // Because close() clears fd, this is a no-op for a socket that was already closed.
    close();
  }

  @Override
  protected int getLocalPort()
  {
    return this.localport;
  }

  @Override
  protected FileDescriptor getFileDescriptor()
  {
    return this.fd;
  }

  @Override
  protected InetAddress getInetAddress()
  {
    return this.address;
  }

  @Override
  protected InputStream getInputStream() throws IOException {
    // Each call wraps this object in a new stream, and the SOCKS helpers below rely on that to
    // talk over the socket.
    return new SASSocketInputStream(this);
  }

  @Override
  protected int getPort()
  {
    return this.port;
  }

  private int getSOCKSReply() throws IOException {
    InputStream in = getInputStream();

    // A single read must return exactly 8 bytes whose first byte is 0. The second byte is the
    // result code, so a reply starting 0, 90 returns 90.
    byte[] reply = new byte[8];
    int i;
    if ((i = in.read(reply)) != reply.length)
    {
      throw new SocketException("Malformed reply from SOCKS server");
    }
    if (reply[0] != 0)
    {
      throw new SocketException("Malformed reply from SOCKS server");
    }
    return reply[1];
  }

  @Override
  protected void listen(int backlog) throws IOException {
    this.impl.socketListen(backlog);
  }

  @Override
  protected OutputStream getOutputStream() throws IOException {
    return new SASSocketOutputStream(this);
  }

  @Override
  protected void close()
    throws IOException
  {
    // Setting fd to null afterwards makes repeated closes skip socketClose.
    if ((this.fd != null) && (this.impl != null))
    {
      this.impl.socketClose();
      this.fd = null;
    }
  }

  public SecureSocketImpl()
  {
    this.impl = new SASSocketImpl(this);
  }

  SASSocketImpl getImpl()
  {
    return this.impl;
  }

  void setFileDescriptor(FileDescriptor fd)
  {
    this.fd = fd;
  }

  void setInetAddress(InetAddress address)
  {
    this.address = address;
  }

  void setLocalPort(int localPort)
  {
    this.localport = localPort;
  }

  void setPort(int port)
  {
    this.port = port;
  }

  @Override
  protected void sendUrgentData(int data)
  {
    throw new AbstractMethodError();
  }

  @Override
  protected void connect(SocketAddress address, int timeout)
  {
    throw new AbstractMethodError();
  }

  @Override
  public Object getOption(int optID) throws SocketException {
    // SO_TIMEOUT is answered from the local field without asking impl. For the other options, -1
    // from impl means off: SO_LINGER gives Boolean false or the Integer linger value (5 gives
    // Integer 5), TCP_NODELAY gives a Boolean, and unknown options give null.
    Object result;
    if (optID == SO_TIMEOUT) {
      return new Integer(this.timeout);
    }

    int j = this.impl.socketGetOption(optID);

    switch (optID)
    {
    case SO_LINGER:
      if (j == -1)
        result = new Boolean(false);
      else {
        result = new Integer(j);
      }
      break;
    case TCP_NODELAY:
      if (j == -1)
        result = new Boolean(false);
      else {
        result = new Boolean(true);
      }
      break;
    default:
      result = null;
    }

    return result;
  }

  @Override
  public void setOption(int optID, Object value) throws SocketException
  {
    // flag and value are passed to impl together. For SO_LINGER, a Boolean value gives flag false,
    // and an Integer gives flag true with that Integer as the value. SO_TIMEOUT is only stored
    // locally and returns before impl is called.
    boolean flag = true;

    switch (optID)
    {
    case SO_BINDADDR:
      throw new SocketException("Cannot re-bind socket");
    case TCP_NODELAY:
      if ((value == null) || (!(value instanceof Boolean)))
        throw new SocketException("bad parameter for TCP_NODELAY");
      flag = ((Boolean)value).booleanValue();

      break;
    case SO_LINGER:
      if ((value == null) || ((!(value instanceof Integer)) && (!(value instanceof Boolean))))
        throw new SocketException("Bad parameter for option");
      if ((value instanceof Boolean)) flag = false; else
        flag = true;

      break;
    case SO_TIMEOUT:
      if ((value == null) || (!(value instanceof Integer)))
        throw new SocketException("Bad parameter for SO_TIMEOUT");
      int i = ((Integer)value).intValue();
      if (i < 0)
        throw new IllegalArgumentException("timeout < 0");
      this.timeout = i;
      return;
    default:
      throw new SocketException("unrecognized TCP option: " + optID);
    }
    this.impl.socketSetOption(optID, flag, value);
  }

  private void sendSOCKSCommandPacket(int command, InetAddress address, int port) throws IOException
  {
    byte[] packet = makeCommandPacket(command, address, port);
    getOutputStream().write(packet);
  }

  private byte[] makeCommandPacket(int command, InetAddress address, int port) {
    // The packet layout is version, command, port high byte then low byte, the raw address bytes,
    // then the user name and a zero terminator. For example, port 443 (0x01BB) is written as 1,
    // 187. The capacity of 9 is only a starting size.
    ByteArrayOutputStream packet = new ByteArrayOutputStream(9);
    packet.write(SOCKS_PROTO_VERS);
    packet.write(command);

    packet.write(port >> 8 & 0xFF);
    packet.write(port & 0xFF);

    byte[] addressBytes = address.getAddress();
    packet.write(addressBytes, 0, addressBytes.length);

    // String.getBytes() uses the platform default charset to encode the name.
    byte[] userNameBytes = System.getProperty("user.name").getBytes();
    packet.write(userNameBytes, 0, userNameBytes.length);
    packet.write(0);
    return packet.toByteArray();
  }

  /**
   * These remember the first attempt, so later calls rethrow the same failure instead of loading
   * again.
   */
  static boolean loadAttempted = false;
  static Throwable loadFailed = null;

  static synchronized void loadLibrary()
  {
    if (!loadAttempted) {
      loadAttempted = true;
      try {
        System.loadLibrary("jsas");




        initProto();
      }
      catch (Throwable t)
      {
        loadFailed = t;
      }
    }
    // Errors and RuntimeExceptions are rethrown as they are, and any other throwable is wrapped in
    // a RuntimeException carrying its text.
    if (loadFailed != null)
      if ((loadFailed instanceof Error))
        throw ((Error)loadFailed);
      else if ((loadFailed instanceof RuntimeException))
        throw ((RuntimeException)loadFailed);
      else
        throw new RuntimeException(loadFailed.toString());
  }

  static
  {
    // Because a failed load throws from here, the class cannot finish initializing without the
    // native library.
    loadLibrary();
  }

  private static native void initProto()
    throws OSComponentException;

  private static final int SOCKS_PROTO_VERS = 4;

  private static final int SOCKS_REPLY_VERS = 4;

  private static final int COMMAND_CONNECT = 1;

  private static final int COMMAND_BIND = 2;

  /**
   * These are the SOCKS 4 result codes read back by getSOCKSReply.
   */
  private static final int REQUEST_GRANTED = 90;

  private static final int REQUEST_REJECTED = 91;

  private static final int REQUEST_REJECTED_NO_IDENTD = 92;

  private static final int REQUEST_REJECTED_DIFF_IDENTS = 93;

  /**
   * The IOException from close is swallowed, so the connect failure that triggered the cleanup is
   * what reaches the caller.
   */
  private void tryClose()
  {
    try
    {
      close();
    }
    catch (IOException e)
    {
    }
  }

  public static final String socksServerProp = "socksProxyHost";

  public static final String socksPortProp = "socksProxyPort";

  public static final String socksDefaultPortStr = "1080";

  /**
   * Assigned in the constructor; close() checks it for null before delegating.
   */
  SASSocketImpl impl = null;
  /**
   * Holds the SO_TIMEOUT value set through setOption, which is never negative.
   */
  int timeout = 0;
}
