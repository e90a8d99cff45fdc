/*
 * Restricts POST requests to ones coming from this machine. The remote address and every
 * X-FORWARDED-FOR entry must be local; otherwise the response gets status 405 and the handler is
 * skipped. Requests with any other method pass unchecked.
 */
package com.novell.service.iprint.licensingclient.interceptors;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Logger;

import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Interceptor to allow licensing change only from local hosts.
 *
 */
public class LicensingClientInterceptor implements HandlerInterceptor {

	private static final Logger logger = Logger.getLogger(LicensingClientInterceptor.class.getName());
	private static final String X_FORWARDED_FOR_HEADER = "X-FORWARDED-FOR";
	private static final String LOCALHOST = "localhost";
	private static final String LOCAL_IPV4_ADDRESS = "127.0.0.1";
	private static final String LOCAL_IPV6_ADDRESS = "::1";

	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
			throws Exception {
		if (request.getMethod().equalsIgnoreCase(RequestMethod.POST.toString())) {
			String ipAddress = request.getRemoteAddr();
			String forwardedFor = request.getHeader(X_FORWARDED_FOR_HEADER);
			logger.fine("Received Licensing change request from IP Address : " + ipAddress
					+ (forwardedFor != null ? " forwarded for : " + forwardedFor : ""));
			if (ipAddress != null && isLocalAddress(ipAddress) && isLocalForwardedFor(forwardedFor))
				return true;

			// Handle POST request from remote hosts
			response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
			return false;
		}
		return true;
	}

	private boolean isLocalForwardedFor(String forwardedFor) {
		if (forwardedFor == null) {
			return true;
		}
		// Entries are trimmed because the list is usually separated by a comma and a space, and a
		// single non-local entry rejects the whole request.
		for (String address : forwardedFor.split(",")) {
			if (!isLocalAddress(address.trim())) {
				return false;
			}
		}
		return true;
	}

	private boolean isLocalAddress(String ipAddress) {
		if (ipAddress.equalsIgnoreCase(LOCALHOST) || ipAddress.equals(LOCAL_IPV4_ADDRESS)
				|| ipAddress.equals(LOCAL_IPV6_ADDRESS)) {
			return true;
		} else {
			try {
				InetAddress inetAddress = InetAddress.getByName(ipAddress);
				if (inetAddress != null && (inetAddress.isLoopbackAddress() ||
						inetAddress.isAnyLocalAddress() ||
						inetAddress.isLinkLocalAddress()))
						return true;
			} catch (UnknownHostException e) {
				// A name that cannot be resolved counts as remote.
				return false;
			}
		}
		return false;
	}

}
