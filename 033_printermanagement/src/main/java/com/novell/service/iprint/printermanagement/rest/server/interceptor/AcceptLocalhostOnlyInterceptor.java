/*
 * Spring MVC interceptor that lets GET and PATCH requests through and admits other methods only
 * when the peer address and each X-Forwarded-For entry are local. A rejected request gets status
 * 405, and preHandle returns false so the handler never runs.
 */
package com.novell.service.iprint.printermanagement.rest.server.interceptor;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Logger;

import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.HandlerInterceptor;

public class AcceptLocalhostOnlyInterceptor implements HandlerInterceptor {
	
	private static final Logger logger = Logger.getLogger(AcceptLocalhostOnlyInterceptor.class.getName());
	private static final String X_FORWARDED_FOR_HEADER = "X-FORWARDED-FOR";
	private static final String LOCALHOST = "localhost";
	private static final String LOCAL_IPV4_ADDRESS = "127.0.0.1";
	private static final String LOCAL_IPV6_ADDRESS = "::1";

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

		/* only modifying requests other than GET and PATCH are restricted to local callers */
		if (!request.getMethod().equalsIgnoreCase(RequestMethod.GET.toString()) &&
				!request.getMethod().equalsIgnoreCase(RequestMethod.PATCH.toString())) {
			String ipAddress = request.getRemoteAddr();
			String forwardedFor = request.getHeader(X_FORWARDED_FOR_HEADER);

			logger.fine("Received Printer configuration request from IP Address : " + ipAddress);
			if (ipAddress == null || !isLocalAddress(ipAddress)
					|| (forwardedFor != null && !isForwardedFromLocal(forwardedFor))) {
				response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
				return false;
			}
		}

		return true;
	}

	private boolean isForwardedFromLocal(String forwardedFor) {
		// Entries are split on commas and trimmed, so "::1 , localhost" gives two local entries.
		for (String address : forwardedFor.split(",")) {
			if (!isLocalAddress(address.trim())) {
				return false;
			}
		}
		return true;
	}

	private boolean isLocalAddress(String ipAddress) {

		if (ipAddress.equalsIgnoreCase(LOCALHOST) || ipAddress.equals(LOCAL_IPV4_ADDRESS) || ipAddress.equals(LOCAL_IPV6_ADDRESS)) {
			return true;
		}
		// InetAddress.getByName treats an empty string as the loopback host, so this check keeps
		// an empty forwarded entry from passing.
		if (ipAddress.isEmpty()) {
			return false;
		}

		InetAddress inetAddress;
		try {
			// A literal address is parsed directly, and any other string is resolved as a host
			// name. A failed resolution counts as non-local.
			inetAddress = InetAddress.getByName(ipAddress);

			if(inetAddress != null && (inetAddress.isAnyLocalAddress() || inetAddress.isLoopbackAddress())) {
				return true;
			}
		} catch (UnknownHostException e) {
			return false;
		}
		
		return false;
	}

}
