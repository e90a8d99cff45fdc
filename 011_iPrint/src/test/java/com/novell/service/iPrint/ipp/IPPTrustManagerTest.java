package com.novell.service.iPrint.ipp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.Test;

/** Chain checks of IPPTrustManager with a self-signed server certificate that no store holds. */
class IPPTrustManagerTest {

	/** Self-signed, "CN=untrusted test leaf". */
	private static final String LEAF = "-----BEGIN CERTIFICATE-----\n"
			+ "MIIBVTCB/KADAgECAgkA1ZEa0S+6Sb8wCgYIKoZIzj0EAwIwHjEcMBoGA1UEAxMT\n"
			+ "dW50cnVzdGVkIHRlc3QgbGVhZjAgFw0yNjEyMjAwODA0MjNaGA8yMTI2MTEyNjA4\n"
			+ "MDQyM1owHjEcMBoGA1UEAxMTdW50cnVzdGVkIHRlc3QgbGVhZjBZMBMGByqGSM49\n"
			+ "AgEGCCqGSM49AwEHA0IABIQTsIBAjvQ2bgJ9vCeQO7bfUn1SdXQ2huPR8mJBYQ/H\n"
			+ "OoXx9hkL7/O7xsWZ7rXhxVcqq1camFx7NaWBMd8Ygj2jITAfMB0GA1UdDgQWBBRD\n"
			+ "vJ2ddWIqHMIbuNvmkVCekJj3dDAKBggqhkjOPQQDAgNIADBFAiEArwqfXFQaMwCE\n"
			+ "8OPyDuVRzFYEd6yiGG86LNlVv6GfKuQCIBNRobVxYjikE7Cp0aR5k1PAdw+KpBhd\n"
			+ "o6+u5/G244W1\n"
			+ "-----END CERTIFICATE-----\n";

	private static X509Certificate leaf() throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(LEAF.getBytes(StandardCharsets.US_ASCII)));
	}

	@Test
	void aTrustedCaThatDidNotSignTheServerCertificateDoesNotMakeTheChainTrusted() throws Exception {
		KeyStore system = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(Path.of(System.getProperty("java.home"), "lib", "security", "cacerts").toFile())) {
			system.load(in, null);
		}
		X509Certificate ca = (X509Certificate) system.getCertificate(system.aliases().nextElement());

		assertFalse(new IPPTrustManager("u", "t").isChainTrusted(new X509Certificate[] { leaf(), ca }));
	}

	@Test
	void theSameUntrustedChainKeepsItsId() throws Exception {
		IPPTrustManager tm = new IPPTrustManager("u", "t");
		X509Certificate[] chain = { leaf() };

		String first = IPPTrustManager.getCertIDFromException(
				assertThrows(CertificateException.class, () -> tm.checkServerTrusted(chain, "EC")));
		String second = IPPTrustManager.getCertIDFromException(
				assertThrows(CertificateException.class, () -> tm.checkServerTrusted(chain, "EC")));

		assertNotNull(second);
		assertEquals(first, second);
	}
}
