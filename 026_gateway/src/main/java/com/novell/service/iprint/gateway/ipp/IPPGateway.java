/*
 * Sends IPP requests to printers over HTTP or HTTPS with Apache HttpClient 5 and turns the replies
 * back into IPPObject instances. The request object is serialized by IPPLibHelper and POSTed as
 * application/ipp, and only a 200 reply is parsed into a response. The certificate-mode path goes
 * through doHandShake, which makes one attempt and then exactly one more on a changed port or
 * scheme, recording that port on a successful reply. The credential path sends one request with an
 * Authorization header set up front. Every call builds and closes its own client, and the only
 * shared state is the static logger.
 */
package com.novell.service.iprint.gateway.ipp;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.gateway.Gateway;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.ipplib.IPPLibHelper;
import com.novell.service.iprint.ipplib.IPPLibHelperImpl;
import com.novell.service.iprint.ipplib.IPPObject;
import com.novell.service.iprint.ipplib.exceptions.IPPException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.apache.hc.client5.http.ClientProtocolException;
import org.apache.hc.client5.http.ConnectTimeoutException;
import org.apache.hc.client5.http.HttpResponseException;
import org.apache.hc.client5.http.auth.AuthSchemeFactory;
import org.apache.hc.client5.http.auth.Credentials;
import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.config.ConnectionConfig;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.auth.BasicSchemeFactory;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.io.HttpClientConnectionManager;
import org.apache.hc.client5.http.ssl.DefaultClientTlsStrategy;
import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpHeaders;
import org.apache.hc.core5.http.config.Registry;
import org.apache.hc.core5.http.config.RegistryBuilder;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.ByteArrayEntity;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.ssl.SSLContexts;
import org.apache.hc.core5.ssl.TrustStrategy;
import org.apache.hc.core5.util.Timeout;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

/**
 * Concrete class for gateway interface.
 * 
 */

@Component("ippGateway")
public class IPPGateway implements Gateway, Serializable {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(IPPGateway.class.getName());

	/**
	 * The port stored in the request object is the starting point for the handshake; -1 there
	 * means no TLS port is known yet.
	 */
	@Override
	public Object sendRequest(Object requestObject, String protocolUrl, boolean ssl,
			boolean allowCerts) throws IPPGatewayException, HostNotReachableException {
		// A request object that is not an IPPObject fails here with ClassCastException before any
		// network work.
		IPPObject obj = (IPPObject) requestObject;
		int SSLPort = obj.getsSLPort();
		return doHandShake(protocolUrl, obj, ssl, allowCerts, SSLPort);
	}

	/**
	 * Returns the parsed reply from the first attempt if it succeeds, otherwise from the second;
	 * an exception from the second attempt propagates and is wrapped below.
	 */
	private IPPObject doHandShake(String protocolUrl, IPPObject obj, boolean ssl,
			boolean allowCerts, int sSLPort) throws IPPGatewayException, HostNotReachableException {
		// Kept outside the try so the finally block can close whichever client is current,
		// including one swapped in for the retry.
		CloseableHttpClient httpClient = null;
		IPPLibHelper ippLibHelper = IPPLibHelperImpl.getInstance();
		try {
			byte[] ippContent = ippLibHelper.convertToIPPPacket(obj);
			ContentType ippContentType = ContentType.create(
					"application/ipp", StandardCharsets.UTF_8);
			String targetUri;
			// The scheme and port are derived from ssl and sSLPort; see buildIppUri for the rules.
			targetUri = buildIppUri(protocolUrl, ssl, sSLPort);
			logger.info("Printer target uri = " + targetUri);
			HttpPost httpPost = new HttpPost(targetUri);
			httpPost.setHeader(HttpHeaders.CONTENT_TYPE, "application/ipp");
			httpPost.setHeader(HttpHeaders.ACCEPT_ENCODING, "deflate, gzip, identity");
			httpPost.setEntity(new ByteArrayEntity(ippContent, ippContentType));
			// The client type must match the URI just built: getHttpClient and buildIppUri use the
			// same test (ssl false and port at most -1 means plain HTTP).
			httpClient = getHttpClient(ssl, allowCerts, sSLPort);
			IPPObject ippObject;
			try {
				// Port -1 here means the first reply never gets a port stamped onto it.
				ippObject = httpClient.execute(httpPost, httpResponse -> {
					return responseHandler(httpResponse, -1);
				});
			} catch (Exception ex) {
				// Retry once on another port/scheme depending on how the printer answered
				int status = -1;
				// On a TLS failure the port is cleared; with ssl false, for example a stored port
				// 443, the retry goes to plain HTTP on the URI's own port or 631.
				if (ex instanceof SSLException) {
					if (null != httpClient) {
						httpClient.close();
					}
					sSLPort = -1; // yes do hand shake with regular port now
					targetUri = buildIppUri(protocolUrl, ssl, sSLPort);
					logger.info("Printer target uri after challenge = " + targetUri);
					httpClient = getHttpClient(ssl, allowCerts, sSLPort);
					httpPost.setUri(URI.create(targetUri));
				} else if(ex instanceof HttpResponseException) {
					status = ((HttpResponseException) ex).getStatusCode();
					// Only 426 and 403 change the target; any other status, or any other exception
					// type, leaves the client and URI as they were, and the request is still sent
					// a second time.
					if(status == HttpStatus.UPGRADE_REQUIRED.value()
							|| status == HttpStatus.FORBIDDEN.value()) {
						if(status == HttpStatus.UPGRADE_REQUIRED.value()) {
							// 631 is above -1, so buildIppUri picks https and, when the printer
							// URI carries no port, uses 631, and getHttpClient builds a TLS
							// client.
							sSLPort = 631; // yes do hand shake with regular port now
						} else if(status == HttpStatus.FORBIDDEN.value()) {
							// 403 toggles the port: -1 becomes 443 (https), and any set port
							// becomes -1, which is plain HTTP when ssl is false.
							if(sSLPort == -1) {
								sSLPort = 443; // yes do hand shake with secure port now
							} else {
								sSLPort = -1; // yes do hand shake with regular port now
							}
						}
						if (null != httpClient) {
							httpClient.close();
						}
						targetUri = buildIppUri(protocolUrl, ssl, sSLPort);
						logger.info("Printer target uri after challenge = " + targetUri);
						httpClient = getHttpClient(ssl, allowCerts, sSLPort);
						httpPost.setUri(URI.create(targetUri));
					}
				}
				// The lambda needs an effectively final copy; this port is stamped on a successful
				// retry reply so the caller can reuse it next time.
				final int reqSSLPort = sSLPort;
				try {
					ippObject = httpClient.execute(httpPost, httpResponse -> {
						return responseHandler(httpResponse, reqSSLPort);
					});
				} catch (Exception ex2) {
					throw ex2;
				}
			}
			ippContent = null;
			return ippObject;
		} catch (KeyManagementException | KeyStoreException | NoSuchAlgorithmException | IOException
				| IPPException e) {
			// ConnectTimeoutException is an IOException, so it reaches this block and is singled
			// out as an unreachable host; every other failure becomes IPPGatewayException.
			if (e instanceof ConnectTimeoutException) {
				throw new HostNotReachableException(e);
			}
			throw new IPPGatewayException(e);
		} finally {
			if (null != httpClient) {
				try {
					httpClient.close();
				} catch (IOException e) {
					throw new IPPGatewayException(e);
				}
			}
		}
	}

	/**
	 * Returns HttpClient
	 * 
	 * @param ssl
	 * @param allowCerts
	 * @param sSLPort
	 * @return HttpClient
	 * @throws KeyManagementException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 */
	private CloseableHttpClient getHttpClient(boolean ssl, boolean allowCerts, int sSLPort)
			throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
		CloseableHttpClient httpClient = null;
		// The configured gateway timeout is treated as seconds and scaled to milliseconds; for
		// example 10 gives 10000 ms to get a pooled connection, connect, and live, and 30000 ms of
		// socket read time.
		final int timeout = GlobalSettings.getGatewayTimeout();
		RequestConfig config = RequestConfig.custom().setConnectionRequestTimeout(Timeout.ofMilliseconds(timeout * 1000))
				.build();
		
		ConnectionConfig connectionConfig = ConnectionConfig.custom()
				.setSocketTimeout(Timeout.ofMilliseconds(timeout*3*1000))
				.setConnectTimeout(Timeout.ofMilliseconds(timeout*1000))
				.setTimeToLive(Timeout.ofMilliseconds(timeout*1000))
				.build();

		// Plain HTTP only when ssl is false and no TLS port is set; any port above -1, even 631,
		// selects a TLS client.
		if (!ssl && sSLPort <= -1) {
			HttpClientConnectionManager connectionManager = PoolingHttpClientConnectionManagerBuilder.create().setDefaultConnectionConfig(connectionConfig)
					.build();
			httpClient = HttpClientBuilder.create().setConnectionManager(connectionManager)
					.setDefaultRequestConfig(config).build();
		} else if (allowCerts) {
			// The base argument passed in is null at this point; each helper builds a fresh
			// client.
			httpClient = acceptAllSelfSignedCertificates(httpClient);
		} else {
			httpClient = validateSelfSignedCertificate(httpClient);
		}
		return httpClient;
	}

	@Override
	public Object sendRequest(Object requestObject, String protocolUrl, boolean ssl,
			Credentials credentials) throws IPPGatewayException, HostNotReachableException {
		// Delegates with a null token, so the Basic credentials header is used.
		return sendRequest(requestObject, protocolUrl, ssl, credentials, null);
	}

	@Override
	public Object sendRequest(Object requestObject, String protocolUrl, boolean ssl,
			Credentials creds, String authToken) throws IPPGatewayException, HostNotReachableException {
		
		// Port -1 is fixed, so the scheme follows ssl alone and no port fallback or retry is
		// attempted on this path.
		String targetUri = buildIppUri(protocolUrl, ssl, -1);
		URI uri = null;
		IPPObject ippResponse = null;
		HttpClientConnectionManager connectionManager = null;
		CloseableHttpClient httpclient = null;
		final int timeout = GlobalSettings.getGatewayTimeout();
		try {
			RequestConfig config = RequestConfig.custom().setConnectionRequestTimeout(Timeout.ofMilliseconds(timeout * 1000))
					.build();
			
			ConnectionConfig connectionConfig = ConnectionConfig.custom()
					.setSocketTimeout(Timeout.ofMilliseconds(timeout*3*1000))
					.setConnectTimeout(Timeout.ofMilliseconds(timeout*1000))
					.setTimeToLive(Timeout.ofMilliseconds(timeout*1000))
					.build();

			uri = URI.create(targetUri);

			HttpPost httpPost = new HttpPost(uri.toString());
			HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
			// Only the TLS branch installs a socket strategy; its SSLContext uses the default
			// trust material with the configured protocol and host name verifier.
			if (ssl) {
				SSLContext sslContext = SSLContexts.custom()
						.setProtocol(GlobalSettings.getTlsVersion()).build();
				DefaultClientTlsStrategy tlsSocketStrategy = new DefaultClientTlsStrategy(
						sslContext, GlobalSettings.getTlsProtocolsEnabled(), null,null,
						new IPPGatewayHostNameVerifier());

				connectionManager = PoolingHttpClientConnectionManagerBuilder.create()
						.setTlsSocketStrategy(tlsSocketStrategy).setDefaultConnectionConfig(connectionConfig).build();
			} else {
				connectionManager = PoolingHttpClientConnectionManagerBuilder.create()
						.setDefaultConnectionConfig(connectionConfig).build();
			}

			// Basic is the only scheme registered for challenge handling; the header below is
			// already attached, so it is sent on the first request without waiting for a
			// challenge.
			Registry<AuthSchemeFactory> authSchemeRegistry = RegistryBuilder
					.<AuthSchemeFactory>create().register("Basic", BasicSchemeFactory.INSTANCE).build();

			httpclient = httpClientBuilder.setConnectionManager(connectionManager).setDefaultRequestConfig(config)
					.setDefaultAuthSchemeRegistry(authSchemeRegistry).build();

			IPPLibHelper ippLibHelper = IPPLibHelperImpl.getInstance();
			byte[] ippContent = ippLibHelper.convertToIPPPacket((IPPObject) requestObject);
			ContentType ippContentType = ContentType.create(
					"application/ipp", StandardCharsets.UTF_8);
			httpPost.setHeader(HttpHeaders.CONTENT_TYPE, "application/ipp");
			httpPost.setHeader(HttpHeaders.ACCEPT_ENCODING, "deflate, gzip, identity");
			httpPost.setEntity(new ByteArrayEntity(ippContent, ippContentType));

			HttpClientResponseHandler<IPPObject> responseHandler = new HttpClientResponseHandler<IPPObject>() {
				@Override
				public IPPObject handleResponse(final ClassicHttpResponse response)
						throws ClientProtocolException, IOException {
					// Port -1 means no port is stamped on the parsed reply.
					return responseHandler(response, -1);
				}
			};
			// A non-null token takes precedence over creds, which may then be null.
			if (authToken != null) {
				httpPost.setHeader(HttpHeaders.AUTHORIZATION, "Basic Bearer." + authToken);
			} else {
				// With no token, creds must be a UsernamePasswordCredentials instance, otherwise
				// the cast or the header builder throws.
				httpPost.setHeader(HttpHeaders.AUTHORIZATION,
						getBasicAuthHeader((UsernamePasswordCredentials) creds));
			}
			ippResponse = httpclient.execute(httpPost, responseHandler);
		} catch (IOException|IPPException|KeyManagementException|NoSuchAlgorithmException e) {
			logger.log(Level.WARNING, "Gateway got exception", e.getMessage());
			// A connect timeout is reported as HostNotReachableException; other failures,
			// including non-200 statuses raised by the handler, become IPPGatewayException.
			if (e instanceof ConnectTimeoutException) {
				throw new HostNotReachableException(e);
			}
			throw new IPPGatewayException(e);
		} finally {
			if (null != httpclient) {
				try {
					httpclient.close();
				} catch (IOException e) {
					throw new IPPGatewayException(e);
				}
			}
		}
		return ippResponse;
	}

	/**
	 * Response handler to inform client of errors
	 * 
	 * @param response
	 * @param port SSL port to store in the response, or -1
	 * @return response
	 * @throws IOException
	 */
	protected IPPObject responseHandler(final ClassicHttpResponse response, int port) throws IOException {
		IPPLibHelper ippLibHelper = IPPLibHelperImpl.getInstance();
		// Any status other than 200 becomes an HttpResponseException carrying the code, which
		// doHandShake inspects to choose its retry target.
		final int status = response.getCode();
		if (status == HttpStatus.OK.value()) {
			// The whole body is buffered so the IPP parser reads a complete in-memory stream.
			byte[] bytes = EntityUtils.toByteArray(response.getEntity());
			try (final InputStream inputStream = new ByteArrayInputStream(bytes)) {
				IPPObject responseObject = ippLibHelper.convertToIPPResponse(inputStream);
				// Only a real port is stored, so a reply obtained with -1 keeps whatever port the
				// parser produced.
				if (port != -1) {
					responseObject.setsSLPort(port);
				}
				return responseObject;
			} catch (IPPException ipp) {
				// Parse errors are wrapped as IOException because the response handler may only
				// throw I/O exceptions.
				throw new IOException(ipp);
			}
		} else {
			throw new HttpResponseException(response.getCode(), response.getReasonPhrase());
		}
	}

	/**
	 * Get Printer Gateway URI here.
	 * 
	 * @param printerUri
	 * @param isSecureConnection
	 * @param sslPort
	 * @return printerUri
	 */
	private String buildIppUri(final String printerUri, boolean isSecureConnection, int sslPort) {
		// Rebuilds the URI from host, port and raw path only, so any query or fragment in
		// printerUri is dropped.
		StringBuilder printerUriBuilder = new StringBuilder();

		URI uri = URI.create(printerUri);
		if (uri != null) {
			// Example: ssl false and port -1 gives http; ssl false and port 443 gives https.
			if (!isSecureConnection && sslPort <= -1) {
				printerUriBuilder.append("http");
			} else {
				printerUriBuilder.append("https");
			}
			printerUriBuilder.append("://");
			printerUriBuilder.append(uri.getHost());
			printerUriBuilder.append(":");
			// Port priority is the explicit port in printerUri, then sslPort, then 443 for secure,
			// then 631; a URI without a port, ssl false and port -1 ends in :631.
			if (uri.getPort() > 0) {
				printerUriBuilder.append(String.valueOf(uri.getPort()));
			} else if (sslPort > -1) {
				printerUriBuilder.append(sslPort);
			} else if (isSecureConnection) {
				printerUriBuilder.append(443);
			} else {
				printerUriBuilder.append(631);
			}
			printerUriBuilder.append(uri.getRawPath());
			return printerUriBuilder.toString();
		}
		return null;
	}

	/**
	 * Return a Client that accepts all certificates
	 * 
	 * @return HttpClient
	 * @throws KeyStoreException
	 * @throws KeyManagementException
	 * @throws NoSuchAlgorithmException
	 */
	private CloseableHttpClient acceptAllSelfSignedCertificates(HttpClient base)
			throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException {

		// Same timeout scaling as getHttpClient.
		final int timeout = GlobalSettings.getGatewayTimeout();
		RequestConfig config = RequestConfig.custom().setConnectionRequestTimeout(Timeout.ofMilliseconds(timeout * 1000))
				.build();
		ConnectionConfig connectionConfig = ConnectionConfig.custom()
				.setSocketTimeout(Timeout.ofMilliseconds(timeout*3*1000))
				.setConnectTimeout(Timeout.ofMilliseconds(timeout*1000))
				.setTimeToLive(Timeout.ofMilliseconds(timeout*1000))
				.build();
		
		// isTrusted returns true for every chain, so any server certificate is accepted; host
		// names still go through IPPGatewayHostNameVerifier.
		TrustStrategy acceptingTrustStrategy = new TrustStrategy() {
			@Override
			public boolean isTrusted(final X509Certificate[] chain, final String authType)
					throws CertificateException {
				return true;
			}
		};
		// loadTrustMaterial with a null keystore keeps the default trust material alongside the
		// accepting strategy.
		SSLContext sslContext = SSLContexts.custom().loadTrustMaterial(null, acceptingTrustStrategy)
				.setProtocol(GlobalSettings.getTlsVersion()).build();
		DefaultClientTlsStrategy tlsSocketStrategy = new DefaultClientTlsStrategy(sslContext,
				GlobalSettings.getTlsProtocolsEnabled(),
				null, null, new IPPGatewayHostNameVerifier());
		HttpClientConnectionManager connectionManager = PoolingHttpClientConnectionManagerBuilder.create()
				.setTlsSocketStrategy(tlsSocketStrategy).setDefaultConnectionConfig(connectionConfig).build();
		return HttpClients.custom().setConnectionManager(connectionManager).setDefaultRequestConfig(config).build();
	}

	/**
	 * Return a Client that validates certificates against the default trust material
	 * 
	 * @return HttpClient
	 * @throws KeyStoreException
	 * @throws KeyManagementException
	 * @throws NoSuchAlgorithmException
	 */
	private CloseableHttpClient validateSelfSignedCertificate(HttpClient base)
			throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
		final int timeout = GlobalSettings.getGatewayTimeout();
		RequestConfig config = RequestConfig.custom().setConnectionRequestTimeout(Timeout.ofMilliseconds(timeout * 1000))
				.build();

		ConnectionConfig connectionConfig = ConnectionConfig.custom()
				.setSocketTimeout(Timeout.ofMilliseconds(timeout*3*1000))
				.setConnectTimeout(Timeout.ofMilliseconds(timeout*1000))
				.setTimeToLive(Timeout.ofMilliseconds(timeout*1000))
				.build();
		// No custom trust material is loaded, so certificates must chain to the default trust
		// store.
		SSLContext sslContext = SSLContexts.custom().setProtocol(GlobalSettings.getTlsVersion()).build();
		DefaultClientTlsStrategy tlsSocketStrategy = new DefaultClientTlsStrategy(
				sslContext, GlobalSettings.getTlsProtocolsEnabled(),
				null,null, new IPPGatewayHostNameVerifier());
		HttpClientConnectionManager connectionManager = PoolingHttpClientConnectionManagerBuilder.create()
				.setTlsSocketStrategy(tlsSocketStrategy).setDefaultConnectionConfig(connectionConfig).build();
		return HttpClients.custom().setConnectionManager(connectionManager).setDefaultRequestConfig(config).build();
	}

	/**
	 * Returns the Basic authorization header value.
	 *
	 * @param credentials user name and password
	 * @return header value.
	 */
	private static String getBasicAuthHeader(UsernamePasswordCredentials credentials) {
		// Builds user:password and Base64-encodes it with the platform default charset; for
		// example user a and password b give a:b, so the result is Basic YTpi.
		String valueToEncode = credentials.getUserName() + ":" + new String(credentials.getUserPassword());
		return "Basic " + Base64.getEncoder().encodeToString(valueToEncode.getBytes());
	}
}
