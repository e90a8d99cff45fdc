package com.novell.service.iprint.naaf.utils;

import com.novell.service.iprint.commons.enums.GlobalSettings;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Objects;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.io.HttpClientConnectionManager;
import org.apache.hc.client5.http.ssl.DefaultClientTlsStrategy;
import org.apache.hc.client5.http.ssl.NoopHostnameVerifier;
import org.springframework.stereotype.Component;

@Component("naafUtils")
public class NaafUtils {

	private static Logger logger = Logger.getLogger(NaafUtils.class.getName());

	public static String getValueForKey(HashMap<String, Object> inputVal, String key) {
		HashMap<String, Object> values = inputVal;
		for (String item : values.keySet()) {
			if (item.equalsIgnoreCase(key)) {
				return Objects.toString(values.get(item), null);
			}
		}
		return null;
	}

	public static String convertToNaafFormat(char[] arr, int start, int end) {
		if (start >= end) {
			return new String(arr).toLowerCase();
		}
		char temp = arr[start];
		char temp1 = arr[start + 1];
		arr[start] = arr[end - 1];
		arr[start + 1] = arr[end];
		arr[end - 1] = temp;
		arr[end] = temp1;

		return convertToNaafFormat(arr, start + 2, end - 2);

	}

	public CloseableHttpClient getHttpClientAllowAll() {
		HttpClientBuilder builder = HttpClientBuilder.create();

		try {
			SSLContext context = SSLContext.getInstance("TLSv1.3");
			TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {

				@Override
				public java.security.cert.X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}

				@Override
				public void checkServerTrusted(java.security.cert.X509Certificate[] certs, String authType)
						throws CertificateException {
					// no check, ssl verification is disabled
				}

				@Override
				public void checkClientTrusted(java.security.cert.X509Certificate[] certs, String authType)
						throws CertificateException {
					// no check, ssl verification is disabled
				}
			} };
			context.init(null, trustAllCerts, null);

			DefaultClientTlsStrategy tlsSocketStrategy = new DefaultClientTlsStrategy(context,
					GlobalSettings.getTlsProtocolsEnabled(), null, null, new NoopHostnameVerifier());
			HttpClientConnectionManager connectionManager = PoolingHttpClientConnectionManagerBuilder.create()
					.setTlsSocketStrategy(tlsSocketStrategy).build();

			builder.setConnectionManager(connectionManager);

			return builder.build();
		} catch (Exception e) {
			logger.warning("Exception occured in conncetion with NAAF server:" + e.toString());
			return null;
		}
	}
}
