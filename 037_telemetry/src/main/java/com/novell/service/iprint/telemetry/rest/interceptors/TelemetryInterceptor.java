/*
 * Lets a request through only when it comes from this machine; otherwise it answers 405 and stops
 * the handler chain. The peer address is normally checked directly. When the peer is itself local
 * and an X-Forwarded-For header is present, the last hop in that header is checked instead.
 */
package com.novell.service.iprint.telemetry.rest.interceptors;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Logger;

import org.springframework.web.servlet.HandlerInterceptor;

public class TelemetryInterceptor implements HandlerInterceptor {

	private static final Logger logger = Logger.getLogger(TelemetryInterceptor.class.getName());
	private static final String X_FORWARDED_FOR_HEADER = "X-FORWARDED-FOR";
	private static final String LOCALHOST = "localhost";
	private static final String LOCAL_IPV4_ADDRESS = "127.0.0.";
	private static final String LOCAL_IPV6_ADDRESS = "::1";

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		String remoteAddress = request.getRemoteAddr();
		String ipAddress = remoteAddress;
		String forwardedFor = request.getHeader(X_FORWARDED_FOR_HEADER);
		if (forwardedFor != null && remoteAddress != null && isLocalAddress(remoteAddress)) {
			ipAddress = lastForwardedAddress(forwardedFor);
		}
		logger.fine("Received Printer configuration request from IP Address : " + ipAddress);
		if (ipAddress != null && isLocalAddress(ipAddress)) {
			return true;
		}
		response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
		return false;
	}

	private String lastForwardedAddress(String forwardedFor) {
		String[] hops = forwardedFor.split(",");
		// A header of "," splits into no elements, and "" splits into one empty element that
		// becomes null below; preHandle refuses either null.
		if (hops.length == 0) {
			return null;
		}
		String last = hops[hops.length - 1].trim();
		return last.isEmpty() ? null : last;
	}

	private boolean isLocalAddress(String ipAddress) {
		// Cheap text checks run first. Other values go to InetAddress.getByName, which may do a
		// name lookup, and count as local only if they are the wildcard or loopback address; names
		// that cannot be resolved are refused.
		if (ipAddress.contains(LOCALHOST) || ipAddress.startsWith(LOCAL_IPV4_ADDRESS) || ipAddress.equals(LOCAL_IPV6_ADDRESS)) {
			return true;
		} else {
			try {
				InetAddress inetAddress = InetAddress.getByName(ipAddress);
				if (inetAddress != null && (inetAddress.isAnyLocalAddress() || inetAddress.isLoopbackAddress())) {
					return true;
				}
			} catch (UnknownHostException e) {
				return false;
			}
		}
		return false;

	}

}
