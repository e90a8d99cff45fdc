package com.novell.service.security.net.ssl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.security.net.Keytool;
import com.novell.service.security.net.SecureServerSocket;
import com.novell.service.security.net.SecureServerSocketFactory;
import com.novell.service.security.net.SecureSocket;
import com.novell.service.security.net.SecureSocketFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the ssl provider's handshake rests on: the DER codec reading the certificate and keys
 * keytool made, the record framing with its MAC, and a client refusing a server it does not trust.
 */
class HandshakeRulesTest
{
	static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	@TempDir
	Path dir;

	File keys;

	ExecutorService pool = Executors.newCachedThreadPool();

	@BeforeEach
	void keyStore() throws Exception
	{
		keys = Keytool.serverKeyStore(dir.toFile());
		// sessions cached by another connection in this JVM would skip the full handshake
		SSLParams.sessionCache.clear();
	}

	@AfterEach
	void stop()
	{
		pool.shutdownNow();
	}

	@Test
	void derCodecReadsTheKeytoolCertificateAndKeys() throws Exception
	{
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, Keytool.PASSWORD.toCharArray());
		}
		X509Certificate cert = (X509Certificate) store.getCertificate("server");
		byte[] der = cert.getEncoded();

		ByteArrayInputStream in = new ByteArrayInputStream(der);
		ASN1Header certificate = new ASN1Header();
		certificate.input(in);
		assertEquals(16, certificate.tag);
		assertTrue(certificate.constructed);
		assertEquals(der.length, certificate.totalLength());
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		certificate.output(header);
		assertArrayEquals(java.util.Arrays.copyOf(der, certificate.headerLength()), header.toByteArray());
		ASN1Header part = new ASN1Header();
		part.input(in);
		assertArrayEquals(cert.getTBSCertificate(), concat(part, part.readBody(in)));
		part.input(in);
		part.input(in);
		assertArrayEquals(new int[] { 1, 2, 840, 113549, 1, 1, 5 }, ASN1Utils.inputASN1ObjectID(part, in));
		part.input(in);
		assertEquals(5, part.tag);
		part.skipBody(in);
		part.input(in);
		assertArrayEquals(cert.getSignature(), ASN1Utils.inputASN1BitString(part, in));
		assertEquals(0, in.available());
		assertThrows(IOException.class, () -> ASN1Utils.inputASN1Integer(certificate, new ByteArrayInputStream(der)));

		java.security.interfaces.RSAPublicKey jdkPublic = (java.security.interfaces.RSAPublicKey) cert.getPublicKey();
		X509RSAPublicKey publicKey = X509RSAPublicKey.fromEncoded(jdkPublic.getEncoded());
		assertEquals(jdkPublic.getModulus(), publicKey.modulus());
		assertEquals(jdkPublic.getPublicExponent(), publicKey.publicExponent());
		assertArrayEquals(jdkPublic.getEncoded(), publicKey.getEncoded());

		RSAPrivateCrtKey jdkPrivate = (RSAPrivateCrtKey) store.getKey("server", Keytool.PASSWORD.toCharArray());
		RSAPrivateKey privateKey = (RSAPrivateKey) RSAPrivateKey.getNovellKey(jdkPrivate);
		assertEquals(jdkPrivate.getModulus(), privateKey.getModulus());
		assertEquals(jdkPrivate.getPrivateExponent(), privateKey.getPrivateExponent());
		assertEquals(jdkPrivate.getCrtCoefficient(), privateKey.getCRTCoefficient());

		// the certificate's own signature, checked by the provider's RSA and SHA-1
		assertTrue(new RSAMDSignature(publicKey, cert.getSignature(), cert.getTBSCertificate()).verify());
		byte[] tbs = cert.getTBSCertificate();
		tbs[tbs.length - 1] ^= 1;
		assertFalse(new RSAMDSignature(publicKey, cert.getSignature(), tbs).verify());
	}

	@Test
	void rsaPrivateKeyIsWrittenAsReadAndRsaResultsStayPositive() throws Exception
	{
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, Keytool.PASSWORD.toCharArray());
		}
		RSAPrivateCrtKey jdkPrivate = (RSAPrivateCrtKey) store.getKey("server", Keytool.PASSWORD.toCharArray());
		RSAPrivateKey privateKey = (RSAPrivateKey) RSAPrivateKey.getNovellKey(jdkPrivate);
		assertArrayEquals(jdkPrivate.getEncoded(), privateKey.getEncoded());
		assertEquals(jdkPrivate.getEncoded().length, privateKey.length());

		// a one-block input whose result has its top bit set (2048-bit modulus)
		BigInteger n = jdkPrivate.getModulus(), d = jdkPrivate.getPrivateExponent(), x = BigInteger.TWO;
		while (x.modPow(d, n).bitLength() < n.bitLength())
			x = x.add(BigInteger.ONE);
		assertEquals(x.modPow(d, n), new RSA(privateKey).performOp(x));
	}

	@Test
	void recordsAreFramedAndAChangedRecordIsRefused() throws Exception
	{
		SecureServerSocketFactory serverFactory = serverFactory();
		SecureSocketFactory clientFactory = trustingClient();
		clientFactory.setSocketProperty("ssl.use_v2hello", "false");
		try (SecureServerSocket server = serverFactory.createServerSocket(0, 1, LOOPBACK);
			ServerSocket relay = new ServerSocket(0, 1, LOOPBACK)) {
			Future<String> served = pool.submit(() -> {
				try (Socket peer = server.accept()) {
					peer.setSoTimeout(60000);
					byte[] b = new byte[4];
					new DataInputStream(peer.getInputStream()).readFully(b);
					return new String(b);
				}
			});
			List<Integer> types = new ArrayList<>();
			Future<?> relayed = pool.submit(() -> {
				try (Socket client = relay.accept(); Socket toServer = new Socket(LOOPBACK, server.getLocalPort())) {
					pool.submit(() -> copy(toServer.getInputStream(), client.getOutputStream()));
					DataInputStream in = new DataInputStream(client.getInputStream());
					OutputStream out = toServer.getOutputStream();
					for (;;) {
						byte[] record = new byte[5];
						in.readFully(record);
						int type = record[0], length = (record[3] & 0xff) << 8 | record[4] & 0xff;
						types.add(type);
						assertTrue(type >= 20 && type <= 23, "content type " + type);
						assertEquals(3, record[1]);
						assertEquals(0, record[2]);
						assertTrue(length <= 16384 + 2048, "record length " + length);
						byte[] body = new byte[length];
						in.readFully(body);
						if (type == 23)
							body[0] ^= 0x20;
						out.write(record);
						out.write(body);
					}
				}
			});
			try (SecureSocket client = clientFactory.createSocket(LOOPBACK, relay.getLocalPort())) {
				client.setSoTimeout(60000);
				client.getOutputStream().write("ping".getBytes());
				Exception refused = assertThrows(Exception.class, () -> served.get(60, TimeUnit.SECONDS));
				assertTrue(refused.getCause().getMessage().contains("Bad MAC"), refused.toString());
				IOException alert = assertThrows(IOException.class, () -> client.getInputStream().read());
				assertTrue(alert.getMessage().contains("fatal bad_record_mac"), alert.toString());
			}
			assertThrows(Exception.class, () -> relayed.get(60, TimeUnit.SECONDS));
			assertEquals(List.of(22, 22, 20, 22, 23), types);
		}
	}

	@Test
	void anSSLv2RecordHeaderCountsThePaddingOnce() throws Exception
	{
		// the padded record as the block cipher left it: 19 bytes of MAC and data, 5 of padding
		byte[] padded = new byte[24], next = { 2, 3 };
		padded[0] = 1;
		SSLv2SocketImpl v2 = new SSLv2SocketImpl();
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		SSLv2RecordOutputStream out = new SSLv2RecordOutputStream(v2, wire);
		out.writeRecord(padded, 5);
		out.writeRecord(next, 0);
		SSLv2RecordInputStream in = new SSLv2RecordInputStream(v2, new ByteArrayInputStream(wire.toByteArray()));
		assertArrayEquals(padded, in.getRecord());
		assertArrayEquals(next, in.getRecord());
	}

	@Test
	void clientRefusesAnUntrustedServer() throws Exception
	{
		SecureServerSocketFactory serverFactory = serverFactory();
		// a site key store that holds no certificate (the server's key entry is not one)
		SecureSocketFactory clientFactory = SecureSocketFactory.newInstance();
		clientFactory.setSocketProperty("ssl.sitekeystore", keys.getPath());
		clientFactory.setSocketProperty("ssl.sitekeystore.password", Keytool.PASSWORD);
		try (SecureServerSocket server = serverFactory.createServerSocket(0, 1, LOOPBACK)) {
			Future<?> served = pool.submit(() -> {
				try (Socket peer = server.accept()) {
					peer.setSoTimeout(60000);
					return peer.getInputStream().read();
				}
			});
			IOException untrusted = assertThrows(IOException.class, () -> {
				try (SecureSocket client = clientFactory.createSocket(LOOPBACK, server.getLocalPort())) {
					client.setSoTimeout(60000);
					client.getOutputStream().write(1);
				}
			});
			assertEquals("Untrusted certificate: 2000", untrusted.getMessage());
			Exception refused = assertThrows(Exception.class, () -> served.get(60, TimeUnit.SECONDS));
			assertTrue(refused.getCause().getMessage().contains("fatal bad_certificate"), refused.toString());
		}
	}

	@Test
	void aWildcardCertificateNamesOneLevelOfItsDomain(@TempDir Path wildcard) throws Exception
	{
		keys = Keytool.serverKeyStore(wildcard.toFile(), "*.example.com");
		SecureServerSocketFactory serverFactory = serverFactory();
		SecureSocketFactory clientFactory = trustingClient();
		try (SecureServerSocket server = serverFactory.createServerSocket(0, 2, LOOPBACK)) {
			pool.submit(() -> {
				for (;;)
					try (Socket peer = server.accept()) {
						peer.setSoTimeout(60000);
						peer.getInputStream().read();
					}
			});
			InetAddress host = InetAddress.getByAddress("a.example.com", LOOPBACK.getAddress());
			try (SecureSocket client = clientFactory.createSocket(host, server.getLocalPort())) {
				client.setSoTimeout(60000);
				client.getOutputStream().write(1);
			}
			InetAddress deeper = InetAddress.getByAddress("a.b.example.com", LOOPBACK.getAddress());
			IOException refused = assertThrows(IOException.class, () -> {
				try (SecureSocket client = clientFactory.createSocket(deeper, server.getLocalPort())) {
					client.setSoTimeout(60000);
					client.getOutputStream().write(1);
				}
			});
			assertEquals("Untrusted certificate: 1000", refused.getMessage());
		}
	}

	@Test
	void aDiffieHellmanKeyExchangeUsesA2048BitGroup() throws Exception
	{
		Properties props = new Properties();
		props.setProperty("ssl.keystore", keys.getPath());
		props.setProperty("ssl.keystore.password", Keytool.PASSWORD);
		props.setProperty("ssl.server.key.alias", "server");
		SecureSocketFactory clientFactory = trustingClient();
		clientFactory.setSocketProperty("ssl.use_v2hello", "false");
		AtomicInteger primeLength = new AtomicInteger();
		try (SSLServerSocket server = new SSLServerSocket(0, 1, LOOPBACK, props);
			ServerSocket relay = new ServerSocket(0, 1, LOOPBACK)) {
			server.setEnabledCipherSuites(new String[] { "SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA" });
			Future<Integer> served = pool.submit(() -> {
				try (Socket peer = server.accept()) {
					peer.setSoTimeout(60000);
					return peer.getInputStream().read();
				}
			});
			pool.submit(() -> {
				try (Socket client = relay.accept(); Socket toServer = new Socket(LOOPBACK, server.getLocalPort())) {
					pool.submit(() -> copy(client.getInputStream(), toServer.getOutputStream()));
					DataInputStream in = new DataInputStream(toServer.getInputStream());
					for (;;) {
						byte[] record = new byte[5];
						in.readFully(record);
						byte[] body = new byte[(record[3] & 0xff) << 8 | record[4] & 0xff];
						in.readFully(body);
						// the server key exchange starts with the length of the prime p
						if (record[0] == 22 && body[0] == 12)
							primeLength.compareAndSet(0, (body[4] & 0xff) << 8 | body[5] & 0xff);
						client.getOutputStream().write(record);
						client.getOutputStream().write(body);
					}
				}
			});
			try (SecureSocket client = clientFactory.createSocket(LOOPBACK, relay.getLocalPort())) {
				client.setSoTimeout(60000);
				client.getOutputStream().write(1);
			}
			assertEquals(1, served.get(60, TimeUnit.SECONDS));
			assertEquals(256, primeLength.get());
		}
	}

	SecureServerSocketFactory serverFactory() throws Exception
	{
		SecureServerSocketFactory factory = SecureServerSocketFactory.newInstance();
		factory.setServerSocketProperty("ssl.keystore", keys.getPath());
		factory.setServerSocketProperty("ssl.keystore.password", Keytool.PASSWORD);
		factory.setServerSocketProperty("ssl.server.key.alias", "server");
		return factory;
	}

	SecureSocketFactory trustingClient() throws Exception
	{
		SecureSocketFactory factory = SecureSocketFactory.newInstance();
		factory.setSocketProperty("ssl.sitekeystore", Keytool.trustStore(keys).getPath());
		factory.setSocketProperty("ssl.sitekeystore.password", Keytool.PASSWORD);
		return factory;
	}

	static byte[] concat(ASN1Header header, byte[] body) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		header.output(out);
		out.write(body);
		return out.toByteArray();
	}

	static Void copy(InputStream in, OutputStream out) throws IOException
	{
		in.transferTo(out);
		return null;
	}
}
