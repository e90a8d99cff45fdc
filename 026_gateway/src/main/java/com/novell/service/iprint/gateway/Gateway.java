package com.novell.service.iprint.gateway;

import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;

import org.apache.hc.client5.http.auth.Credentials;

/**
 * Gateway interface.
 *
 */
public interface Gateway {

	/**
	 * Sends request to the server.
	 *
	 * @param requestObject protocol specific format.
	 * @param protocolUrl target Url for sending the request.
	 * @param ssl whether to use a secure connection.
	 * @param allowCerts whether to accept any server certificate.
	 * @return server response.
	 * @throws IPPGatewayException
	 * @throws HostNotReachableException
	 */
	Object sendRequest(Object requestObject, String protocolUrl, boolean ssl, boolean allowCerts) throws IPPGatewayException, HostNotReachableException;

	/**
	 * Sends request to the server.
	 *
	 * @param requestObject protocol specific format.
	 * @param protocolUrl target Url for sending the request.
	 * @param ssl whether to use a secure connection.
	 * @param credentials BasicAuthSecurity
	 * @return server response.
	 * @throws IPPGatewayException
	 * @throws HostNotReachableException
	 */
	Object sendRequest(Object requestObject, String protocolUrl, boolean ssl, Credentials credentials) throws IPPGatewayException, HostNotReachableException;
	
	/**
	 * Sends request to the server.
	 *
	 * @param requestObject protocol specific format.
	 * @param protocolUrl target Url for sending the request.
	 * @param ssl whether to use a secure connection.
	 * @param credentials BasicAuthSecurity
	 * @param authToken as bearer token
	 * @return server response.
	 * @throws IPPGatewayException
	 * @throws HostNotReachableException
	 */
	Object sendRequest(Object requestObject, String protocolUrl, boolean ssl, Credentials credentials, String authToken) throws IPPGatewayException, HostNotReachableException;

}
