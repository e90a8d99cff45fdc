/*
 * Reads an IPP request from the HTTP body, decodes and validates it, and works out the host from
 * the printer-uri operation attribute or the Host header. When no target is given it looks up a
 * default printer, then passes the request to an operation handler picked by the request's
 * operation. Known IPP failures become an IPP response with a matching status code, and auth
 * failures also set HTTP 401 or 403. The two auth exceptions are thrown again instead. The finally
 * block encodes and writes whatever response exists, and throws InternalServerErrorException when
 * there is none or writing fails.
 */
package com.novell.service.iprint.core.rest.server.services.impl;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.PrinterOperationException;
import com.novell.service.iprint.commons.rest.server.exceptions.InternalServerErrorException;
import com.novell.service.iprint.communicators.validation.IPPRequestValidatorFactory;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.core.rest.server.services.RequestHandlerService;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.ipp.operations.IPPOperationFactory;
import com.novell.service.iprint.ipplib.IPPAttribute;
import com.novell.service.iprint.ipplib.IPPLibHelperImpl;
import com.novell.service.iprint.ipplib.IPPObject;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.FileNotSpooledException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPBadRequestIdException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientErrorGoneException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientNotPossibleException;
import com.novell.service.iprint.ipplib.exceptions.IPPCompressionException;
import com.novell.service.iprint.ipplib.exceptions.IPPConflictingAttributesException;
import com.novell.service.iprint.ipplib.exceptions.IPPDocumentFormatException;
import com.novell.service.iprint.ipplib.exceptions.IPPException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestValueTooLongException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedCharsetException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.ipplib.io.ByteArrayOutStream;
import com.novell.service.iprint.persistence.repository.PrinterRepository;
import com.novell.service.iprint.rest.server.exceptions.BadRequestException;

import jakarta.servlet.ServletInputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("ippRequestHandler")
public class IppRequestHandler implements RequestHandlerService {

	private static final Logger logger = Logger.getLogger(IppRequestHandler.class.getName());

	@Autowired
	private IPPOperationFactory operationFactory;

	@Autowired
	private IPPRequestValidatorFactory validatorFactory;
	
	@Autowired
	private StoreConfiguration psmConfig;
	
	/**
	 * Set through the constructor and used only to look up the default printer when the caller
	 * passes no target name.
	 */
	private PrinterRepository printerRepository;
	
	public IppRequestHandler(PrinterRepository printerRepository) {
		this.printerRepository = printerRepository;
	}


	/**
	 * The result is delivered as a side effect on the servlet response; the method returns
	 * normally only after an encoded IPP response has been written and flushed.
	 */
	@Override
	public void processRequest(String targetName, final HttpServletRequest request,
			final HttpServletResponse response)
			throws BadRequestException, IPPClientNotPossibleException, FileNotSpooledException,
			InvalidPrinterOrJobException, IPPUnsupportedTypeException, IPPAuthorizationException, IPPAuthenticationException, InternalServerErrorException, PrinterOperationException, AuthenticationException, AuthorizationException {

		IPPRequest ippRequest = null;
		IPPResponse ippResponse = null;
		// Stays 200 unless the IPP authentication or authorization branches below change it to 401
		// or 403.
		int status = HttpServletResponse.SC_OK;

		// The whole body is buffered in memory in 4 KB reads before decoding, so the IPP decoder
		// gets a ByteArrayInputStream rather than the servlet stream.
		try (final ByteArrayOutStream baos = new ByteArrayOutStream();
				final ServletInputStream sis = request.getInputStream()) {

			byte[] bytes = new byte[4096];
			int read = 0;

			while ((read = sis.read(bytes)) != -1) {
				baos.write(bytes, 0, read);
			}
			final InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
			ippRequest = (IPPRequest) (Object) convertByteArrayToIppObject(inputStream);
		} catch (IPPException | IOException e) {
			throw new InternalServerErrorException(e.getMessage());
		}
		try {

			// If the decoder returns null, no handler runs and ippResponse stays null, so the
			// finally block ends in InternalServerErrorException.
			if (ippRequest != null) {

				// Validator exceptions are not handled here; they reach the multi-catch below and
				// are mapped to IPP status codes.
				validatorFactory.getRequestValidator(ippRequest.getOperation()).validate(ippRequest);
				logger.info("Ipp Request validated sucessfully. ID: " + ippRequest.getRequestId());

				String hostName = null;
				String authHeader = request.getHeader("Authorization");

				// Only the operation attributes group is searched, and only the first value of
				// printer-uri is used; a present attribute with no values leaves hostName null.
				IPPAttribute printerUriAttr = ippRequest.getAttribute(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG,
						"printer-uri");
				if (null != printerUriAttr) {
					List<String> printerUriValueList = printerUriAttr.getIteratedAttributeValues();
					if (!printerUriValueList.isEmpty()) {
						String printerUri = printerUriValueList.get(0);
						printerUri = URLDecoder.decode(printerUri, "utf-8");
						logger.info("IPP request Printer Uri = " + printerUri);
						if (printerUri.contains("[v1.")) {
							StringBuilder hostBuilder = new StringBuilder();
							printerUri = printerUri.replaceFirst(" ", "+");
							hostBuilder.append(printerUri.substring(printerUri.indexOf("[v1."), printerUri.indexOf("]") + 1));

							hostName = hostBuilder.toString();
							logger.info("Host address in IPvFuture format = " + hostName);
						} else {
							// Spaces are encoded again as %20 so java.net.URI can parse the
							// string; a URISyntaxException goes to the second catch below.
							printerUri = printerUri.replace(" ", "%20");
							URI uri = new URI(printerUri);
							hostName = uri.getHost();
						}
					}

				} else {
					hostName = request.getHeader("host");
				}
				HTTPRequest httpRequest = new HTTPRequest(hostName, ippRequest, authHeader);
				// The default printer is searched within the configured object DN, and the first
				// match wins; with no match targetName stays null and goes to the handler as null.
				if (targetName == null) {
					// no target given: fall back to the default printer
					List<Printer> printers = printerRepository.findByDefaultPrinter(true, psmConfig.getObjectDn());
					if(!printers.isEmpty()) {
						targetName = printers.get(0).getName();
					}
				}

				// The handler is picked again by operation code, like the validator, and gets the
				// target name plus the host, request and Authorization header bundled in
				// HTTPRequest.
				ippResponse = operationFactory.getOperationHandler(ippRequest.getOperation())
						.processRequest(targetName, httpRequest);
				response.setContentType("application/ipp");

			}

		} catch (IPPUnsupportedOperationException | IPPRequestMalformedException | IPPConflictingAttributesException | IPPClientNotPossibleException | IPPUnsupportedAttributeException
				| IPPDocumentFormatException | IPPCompressionException | IPPBadRequestIdException | IPPUnsupportedVersionException | FileNotSpooledException | AuthenticationException | AuthorizationException | InvalidPrinterOrJobException | IOException
				| IPPOperationException | IPPUnsupportedCharsetException | HostNotReachableException | IPPAuthenticationException | IPPAuthorizationException | IPPClientErrorGoneException e) {
			// If no response was produced yet, one is built from the request so the error status
			// below has an object to carry it.
			if (ippResponse == null) {
				try {
					ippResponse = new IPPResponse(ippRequest);
				} catch (IPPUnsupportedOperationException | IPPUnsupportedTypeException exc) {
					logger.warning("Unable to create response" + exc.getMessage());
				}
			}
			if (e instanceof IPPUnsupportedVersionException) {
				logger.warning(
						"Malformed IPP Request. Version " + ippRequest.getVersion() + " not supported.");
				// The reply uses the supported version closest to the one the client asked for, so
				// the client can read the version error.
				ippResponse.setVersion(IPPVersion.getClosestIPPVersion(ippRequest.getVersion()));
				ippResponse.setStatusCode(IPPStatusCode.SERVER_VERSION_UNSUPPORTED);
			}
			else if (e instanceof IPPUnsupportedOperationException) {
				logger.warning(
						"Malformed IPP Request. Operation ID " + ippRequest.getOpCode() + " not supported.");
				ippResponse.setStatusCode(IPPStatusCode.SERVER_OPERATION_UNSUPPORTED);

			} else if (e instanceof IPPRequestMalformedException) {
				logger.warning(e.getMessage());
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_BAD_REQUEST);
			} else if (e instanceof IPPRequestValueTooLongException) {
				logger.warning(e.getMessage());
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_REQUEST_TOO_LONG);
			} else if (e instanceof IPPConflictingAttributesException) {
				logger.warning(e.getMessage());
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_CONFLICTING_ATTRIBUTES);
			} else if (e instanceof IPPUnsupportedAttributeException) {
				logger.warning(e.getMessage());
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_ATTRIBUTES_UNSUPPORTED);
			} else if (e instanceof IPPDocumentFormatException) {
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_DOC_FORMAT_UNSUPPORTED);
			} else if (e instanceof IPPCompressionException) {
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_COMPRESSION_UNSUPPORTED);
			} else if (e instanceof IPPBadRequestIdException) {
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_BAD_REQUEST);
			} else if (e instanceof IPPClientNotPossibleException) {
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_NOT_POSSIBLE);
			} else if (e instanceof FileNotSpooledException) {
				ippResponse.setStatusCode(IPPStatusCode.SERVER_TEMPORARY_ERROR);
			} else if (e instanceof AuthenticationException) {
				// New instances are thrown without the original message; the finally block still
				// runs before they reach the caller.
				throw new AuthenticationException();
			} else if (e instanceof AuthorizationException) {
				throw new AuthorizationException();
			} else if (e instanceof IPPAuthenticationException) {
				// Sets HTTP 401 with a Basic challenge for realm IPRINT as well as the IPP status,
				// so HTTP clients can ask for credentials.
				status = HttpServletResponse.SC_UNAUTHORIZED;
				response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\"");
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_NOT_AUTHENTICATED);
			} else if (e instanceof IPPAuthorizationException) {
				// Same challenge header as the 401 case, but with HTTP 403 and the IPP
				// not-authorized status.
				status = HttpServletResponse.SC_FORBIDDEN;
				response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\"");
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_NOT_AUTHORIZED);
			} else if (e instanceof InvalidPrinterOrJobException) {
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_NOT_FOUND);
			}
			else if (e instanceof IPPUnsupportedCharsetException) {
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_CHARSET_UNSUPPORTED);

			} else if (e instanceof IOException | e instanceof IPPOperationException | e instanceof HostNotReachableException) {

				logger.warning("Exception occured while processing IPP request." + e.getMessage());
				ippResponse.setStatusCode(IPPStatusCode.SERVER_TEMPORARY_ERROR);
			} else if (e instanceof IPPClientErrorGoneException) {

				logger.warning(e.getMessage());
				ippResponse.setStatusCode(IPPStatusCode.CLIENT_GONE);

			}
			logger.warning("Error ipp Response is " + (ippResponse !=null ? ippResponse.toString() : null));

		} catch (URISyntaxException e) {
			logger.warning("Exception occured while processing IPP request printeruri." + e.getMessage());
			throw new InternalServerErrorException(e.getMessage());
		} finally {

			// Runs on every path, including after the auth exceptions above. An exception thrown
			// here replaces any exception already on its way out of the try or catch.
			response.setContentType("application/ipp");
			try {
				if (ippResponse != null) {
					response.getOutputStream().write(convertIppObjectToByteArray(ippResponse));
					response.setStatus(status);
					response.flushBuffer();
				} else {
					// Thrown on purpose so that a missing response is reported as
					// InternalServerErrorException by the catch just below.
					throw new IPPException();
				}
			} catch (IOException | IPPException e) {
				logger.warning("Exception occured while processing IPP request." + e.getMessage());
				throw new InternalServerErrorException(e.getMessage());
			}
		}

	}

	/**
	 * Decodes the buffered bytes with the shared IPPLibHelperImpl instance; decoding errors come
	 * back as IPPException.
	 */
	private IPPObject convertByteArrayToIppObject(final InputStream inputStream) throws IPPException {
		IPPLibHelperImpl ippService = IPPLibHelperImpl.getInstance();
		IPPObject ippReqest = null;
		ippReqest = ippService.convertToIPPRequest(inputStream);
		return ippReqest;
	}

	/**
	 * Encodes the response into IPP packet bytes with the same shared helper instance.
	 */
	private byte[] convertIppObjectToByteArray(final IPPObject ippObject) throws IPPException {
		IPPLibHelperImpl ippService = IPPLibHelperImpl.getInstance();
		byte[] ippResponseArray = null;
		ippResponseArray = ippService.convertToIPPPacket(ippObject);
		return ippResponseArray;
	}

}
