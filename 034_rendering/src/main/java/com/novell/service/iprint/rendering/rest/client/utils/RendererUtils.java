/*
 * Pushes printer information to a remote renderer service over HTTP or HTTPS. Both static methods
 * follow the same path: they take the host from the renderer address, build a URL from the
 * address, a fixed path and, where needed, a printer id, and open a connection. For HTTPS they set
 * up the socket factory and hostname check through AuthenticationUtils, then send the XML body as
 * UTF-8 and log the outcome. Failures are logged and not rethrown, and the finally blocks always
 * close the stream and disconnect.
 */
package com.novell.service.iprint.rendering.rest.client.utils;

import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.rest.client.exceptions.InvalidCertificateException;
import com.novell.service.iprint.rest.client.utils.AuthenticationUtils;
import com.novell.service.iprint.rest.client.utils.UserFDNUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 
 * Class provides utility method for Rest Client
 */
public class RendererUtils {
	/**
	 * Collection path used for every non-DELETE call in sendUpdateToRSM, whatever the method type.
	 */
	private static final String MSR_POST_URL = "msr/renderer/printers";

	/**
	 * Single-printer path; sendUpdateToRSM appends "/" and the id passed in xmlString.
	 */
	private static final String MSR_DELETE_URL = "msr/renderer/printer";

	private static Logger logger = Logger.getLogger(UserFDNUtils.class.getName());
	
	/**
	 * Same text as MSR_POST_URL; the rename method appends "/" and the old printer id.
	 */
	private static String MSR_PUT_URL = "msr/renderer/printers";
	
	/**
	 * Used to send the printer Information to Renderer
	 * 
	 * @param rendererAddress Renderer Host Address
	 * @param xmlString String XML Message
	 * @param methodType  String metod type
	 * @param isSecure Boolean Secure Server
	 * 
	 */
	public static void sendUpdateToRSM(String rendererAddress, String xmlString,
			String methodType, Boolean isSecure) {
		// A null method type counts as not a delete. The match ignores case, so "delete" also
		// selects the delete URL.
		boolean isDeleteRequest = methodType != null ? methodType
				.equalsIgnoreCase("DELETE") : false;
		String rendererIPAddress = rendererAddress.substring(0, rendererAddress
				.indexOf(":"));
		OutputStream outputStream = null;
		HttpURLConnection connection = null;
		try {
			URL url = null;
			StringBuilder sb = new StringBuilder();
			// isSecure is unboxed here, so a null value throws a NullPointerException that none of
			// the catch clauses handle.
			if (isSecure) {
				sb.append("https://");
			} else {
				sb.append("http://");
			}
			sb.append(rendererAddress);
			sb.append("/");
			if (isDeleteRequest) {
				sb.append(MSR_DELETE_URL);
				sb.append("/");
				sb.append(xmlString);
			} else {
				sb.append(MSR_POST_URL);
			}

			url = new URL(sb.toString());
			
	                if (isSecure) {
	                    HttpsURLConnection httpCon = (HttpsURLConnection) url
	                            .openConnection();
	                    // Stored before any call that can fail, so the finally block can
	                    // disconnect even if the certificate setup or the write throws.
	                    connection = httpCon;
	                    httpCon.setDoOutput(true);
	                    httpCon.setRequestMethod(methodType);
	                    // The socket factory and the hostname check can raise
	                    // InvalidCertificateException, which is logged in the catch below.
	                    SSLSocketFactory sslSocketFactory = AuthenticationUtils.onSecureConn();
	                    AuthenticationUtils.verifyHostname(httpCon, sslSocketFactory);
	                    // A body is written only for non-delete requests, after the method and
	                    // doOutput are set, because opening the output stream starts the request.
	                    if (!isDeleteRequest) {
	                        httpCon.setRequestProperty("Content-Type",
	                                "application/xml");
	                        outputStream = httpCon.getOutputStream();
	                        outputStream.write(xmlString
	                                .getBytes("utf-8"));
	                    }
	                    logger.fine("Reading response from server ...");
	                    // Only 202 Accepted counts as success. Any other status, including 200 or
	                    // 201, is logged as a warning together with the server's message.
	                    if (httpCon.getResponseCode() == HttpURLConnection.HTTP_ACCEPTED) {
	                        logger.info("Communicating Printer information: Connection established. Host: "
	                                        + httpCon.getURL().getHost());
	                        logger.info("Successfully updated the renderer : "
	                                + rendererIPAddress);
	                    } else {
	                        logger.warning("Unable to update the renderer with ip : "
	                                + rendererIPAddress
	                                + ".Response Code from the RSM : "
	                                + httpCon.getResponseCode());
	                        logger.warning("Response Message From the server : "
	                                + httpCon.getResponseMessage());
	                    }
	                } else {
	                    // Plain HTTP path: the same request steps as the HTTPS branch, without the
	                    // socket factory or hostname setup.
	                    HttpURLConnection httpCon = (HttpURLConnection) url
	                            .openConnection();
	                    httpCon.setDoOutput(true);
	                    connection = httpCon;
	                    httpCon.setRequestMethod(methodType);
	                    if (!isDeleteRequest) {
	                        httpCon.setRequestProperty("Content-Type",
	                                "application/xml");
	                        outputStream = httpCon.getOutputStream();
	                        outputStream.write(xmlString
	                                .getBytes("utf-8"));
	                    }
	                    logger.fine("Reading response from server ...");
	                    if (httpCon.getResponseCode() == HttpURLConnection.HTTP_ACCEPTED) {
	                        logger.info("Communicating Printer information: Connection established. Host: "
	                                        + httpCon.getURL().getHost());
	                        logger.info("Successfully updated the renderer : "
	                                + rendererIPAddress);
	                    } else {
	                        logger.warning("Unable to update the renderer with ip : "
	                                + rendererIPAddress
	                                + ".Response Code from the RSM : "
	                                + httpCon.getResponseCode());
	                        logger.warning("Response Message From the server : "
	                                + httpCon.getResponseMessage());
	                    }
	                }		
                } catch (MalformedURLException e) {
			// The error is logged and swallowed, so callers cannot tell whether the renderer
			// received the update.
			logger.warning("Exception While sending the printer List to Renderer : "
					+ rendererIPAddress + e.getMessage());
		} catch (IOException e) {
			logger.warning("Exception While sending the printer List to Renderer : "
					+ rendererIPAddress + e.getMessage());
		} catch (InvalidCertificateException e) {
			logger.warning("Exception While sending the printer List to Renderer : "
					+ rendererIPAddress + e.getMessage());
		} finally {
			// The stream may still be null, either for a delete or when a step fails before the
			// write. The connection is released after the stream is closed.
			Utils.closeIOStream(outputStream);		
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Used to send the renamed printer Information to Renderer
	 * 
	 * @param oldPrinterID previous printer ID
	 * @param rendererAddress Renderer Host Address
	 * @param xmlString String XML Message
	 * @param isSecure Boolean isSecured
	 * 
	 */
	public static void sendUpdateToRSMForRename(String oldPrinterID, String rendererAddress, String xmlString,
			Boolean isSecure) {
		// Takes the host for logging with the same colon rule as sendUpdateToRSM, and the same
		// exception escapes if the colon is missing.
		String rendererIPAddress = rendererAddress.substring(0, rendererAddress
				.indexOf(":"));
		OutputStream outputStream = null;
		HttpURLConnection connection = null;
		try {
			URL url = null;
			StringBuilder sb = new StringBuilder();
			if (isSecure) {
				sb.append("https://");
			} else {
				sb.append("http://");
			}
			sb.append(rendererAddress);
			sb.append("/");
			sb.append(MSR_PUT_URL);
			sb.append("/");
			sb.append(oldPrinterID);

			url = new URL(sb.toString());

                        if (isSecure) {
                            HttpsURLConnection httpCon = (HttpsURLConnection) url
                                    .openConnection();
                            connection = httpCon;
                            httpCon.setDoOutput(true);
                            // The method is always PUT, and the body is always written, unlike
                            // sendUpdateToRSM.
                            httpCon.setRequestMethod("PUT");
                            SSLSocketFactory sslSocketFactory = AuthenticationUtils.onSecureConn();
                            AuthenticationUtils.verifyHostname(httpCon, sslSocketFactory);
                            httpCon.setRequestProperty("Content-Type",
                                    "application/xml");
                            outputStream = httpCon.getOutputStream();
                            outputStream.write(xmlString.getBytes("utf-8"));
                            // As with the other method, only 202 Accepted is logged as success.
                            if (httpCon.getResponseCode() == HttpURLConnection.HTTP_ACCEPTED) {
                                logger.info("Successfully updated the renderer : "
                                                + rendererIPAddress);
                            } else {
                                logger.warning("Unable to update the renderer with ip : "
                                        + rendererIPAddress
                                        + ".Response Code from the RSM : "
                                        + httpCon.getResponseCode());
                                logger.warning("Response Message From the server : " + httpCon.getResponseMessage());
                            }
			} else {
                            // Plain HTTP counterpart of the branch above, without the certificate
                            // handling.
                            HttpURLConnection httpCon = (HttpURLConnection) url
                                    .openConnection();
                            connection = httpCon;
                            httpCon.setDoOutput(true);
                            httpCon.setRequestMethod("PUT");
                            httpCon.setRequestProperty("Content-Type",
                                    "application/xml");
                            outputStream = httpCon.getOutputStream();
                            outputStream.write(xmlString.getBytes("utf-8"));
                            if (httpCon.getResponseCode() == HttpURLConnection.HTTP_ACCEPTED) {
                                logger.info("Successfully updated the renderer : "
                                                + rendererIPAddress);
                            } else {
                                logger.warning("Unable to update the renderer with ip : "
                                        + rendererIPAddress
                                        + ".Response Code from the RSM : "
                                        + httpCon.getResponseCode());
                                logger.warning("Response Message From the server : "
                                        + httpCon.getResponseMessage());
                            }
			}

		} catch (IOException ex) {
			// MalformedURLException is a subclass of IOException, so a bad URL is also logged
			// here.
			logger.warning("Exception While sending the printer List to Renderer : "
					+ rendererIPAddress + ex.getMessage());
		} catch (InvalidCertificateException e) {
			logger.warning("Exception While sending the printer List to Renderer : "
					+ rendererIPAddress + e.getMessage());
		} finally {
			// Same cleanup order as sendUpdateToRSM: close the stream if one was opened, then
			// disconnect.
			Utils.closeIOStream(outputStream);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
