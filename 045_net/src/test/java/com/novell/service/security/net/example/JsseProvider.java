package com.novell.service.security.net.example;

import com.novell.service.security.net.QOP;
import com.novell.service.security.net.SecureServerSocket;
import com.novell.service.security.net.SecureSocket;
import com.novell.service.security.net.spi.SecureServerSocketFactorySpi;
import com.novell.service.security.net.spi.SecureSocketFactorySpi;
import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * A provider supplied to the framework (SecureSocketFactory.setSocketFactory,
 * SecureServerSocketFactory.setServerSocketFactory) in place of the library's own two: nssl needs
 * its native library and the ssl provider (046) is not built. It hands on to the JDK's TLS; the key
 * store named by the property jsse.keystore (PKCS12, password jsse.password) holds the server's key
 * and is the client's trust store.
 */
public class JsseProvider implements SecureSocketFactorySpi, SecureServerSocketFactorySpi
{
	public static final String KEYSTORE = "jsse.keystore", PASSWORD = "jsse.password";

	static class Properties extends SecureSocketProperties
	{
		Properties()
		{
			super(new String[] { KEYSTORE, PASSWORD }, null);
		}

		public Object clone()
		{
			Properties copy = new Properties();
			copy.putAll(this);
			return copy;
		}
	}

	/** Makes a PKCS12 key store with a self-signed key for localhost in dir, with the JDK's keytool. */
	public static File selfSignedKeyStore(File dir, String password) throws IOException, InterruptedException
	{
		File file = new File(dir, "server.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
			"-keyalg", "EC", "-dname", "CN=localhost", "-validity", "1", "-storetype", "PKCS12", "-keystore", file.getPath(),
			"-storepass", password).inheritIO().start();
		if (keytool.waitFor() != 0)
			throw new IOException("keytool failed");
		return file;
	}

	static SSLContext context(SecureSocketProperties props) throws IOException
	{
		try (InputStream in = new FileInputStream(props.getProperty(KEYSTORE))) {
			char[] password = props.getProperty(PASSWORD).toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keys);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			return context;
		}
		catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	public SecureSocket create(InetAddress address, int port, InetAddress localAddr, int localPort, SecureSocketProperties props)
		throws IOException
	{
		return new TlsSocket((SSLSocket) context(props).getSocketFactory().createSocket(address, port, localAddr, localPort));
	}

	public SecureServerSocket create(int port, int backlog, InetAddress bindAddress, SecureSocketProperties props)
		throws IOException
	{
		SSLContext context = context(props);
		return new SecureServerSocket(port, backlog, bindAddress)
		{
			public Socket accept() throws IOException
			{
				Socket plain = new Socket();
				implAccept(plain);
				return new TlsSocket((SSLSocket) context.getSocketFactory().createSocket(plain, null, true));
			}
		};
	}

	public String getDescription()
	{
		return "JDK TLS";
	}

	public SecureSocketProperties getDefaultProperties()
	{
		return new Properties();
	}

	public boolean isQOPSupported()
	{
		return true;
	}

	public boolean isPreferred()
	{
		return true;
	}

	public boolean isSupported()
	{
		return true;
	}

	/** A TLS connection as a SecureSocket; TLS always gives integrity and confidentiality. */
	static class TlsSocket extends SecureSocket
	{
		final SSLSocket tls;

		TlsSocket(SSLSocket tls)
		{
			this.tls = tls;
		}

		public InputStream getInputStream() throws IOException
		{
			return tls.getInputStream();
		}

		public OutputStream getOutputStream() throws IOException
		{
			return tls.getOutputStream();
		}

		public InetAddress getInetAddress()
		{
			return tls.getInetAddress();
		}

		public int getPort()
		{
			return tls.getPort();
		}

		public boolean isConnected()
		{
			return tls.isConnected();
		}

		public void close() throws IOException
		{
			tls.close();
		}

		public QOP getQOP()
		{
			return QOP.IntegrityAndConfidentiality;
		}

		public QOP setMinimumQOP(QOP qop)
		{
			return getQOP();
		}

		public void setQOP(QOP qop) throws SocketException
		{
			if (qop != QOP.IntegrityAndConfidentiality)
				throw new SocketException(qop + " is not offered over TLS");
		}

		public String toString()
		{
			return "TlsSocket[" + tls.getSession().getProtocol() + " " + tls.getSession().getCipherSuite() + "]";
		}
	}
}
