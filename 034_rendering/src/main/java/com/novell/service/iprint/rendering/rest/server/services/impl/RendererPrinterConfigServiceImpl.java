/*
 * Receives renderers' reports on which printers they configured. The reports are only logged, and
 * the request bean is returned unchanged. Both methods first check user-agent authorization. They
 * then require a renderer id that RSM recognizes, throwing AuthorizationException when it is
 * missing or unknown. The plural method walks every reported printer and tolerates printers it
 * cannot find, while the singular one looks only at the first entry and turns an unknown printer
 * into ResourceNotFoundException.
 */
package com.novell.service.iprint.rendering.rest.server.services.impl;

import com.novell.service.iprint.auth.AuthenticationService;
import com.novell.service.iprint.auth.AuthorizationFactory;
import com.novell.service.iprint.auth.AuthorizationServiceType;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.rendering.RSM;
import com.novell.service.iprint.rendering.rest.client.services.RendererUpdateService;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRendererPrinter;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRendererPrinters;
import com.novell.service.iprint.rendering.rest.server.services.RendererConfigurationService;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;
import com.novell.service.iprint.services.data.DataStoreFactory;

import jakarta.servlet.http.HttpServletRequest;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * This class receives status from the renderer on iPrint printers successfully configured on it.
 * 
 */

@Service
public class RendererPrinterConfigServiceImpl implements RendererConfigurationService{

	private static Logger logger = Logger.getLogger(RendererPrinterConfigServiceImpl.class.getName());

	@Autowired
	@Qualifier("ldapAuthenticationService")
	AuthenticationService ldapAuthenticationService;

	@Autowired
	AuthorizationFactory authorizationFactory;
	
	@Autowired
	RendererUpdateService rendererUpdateService;
	
	@Autowired
	RSM renderingManagerThread;

	/**
	 * Each reported printer is looked up in the data store. A printer that is found is logged as
	 * configured or failed according to isConfigured. A null result logs an info line, and an
	 * EntityNotFoundException skips to the next printer. An empty printers array logs nothing.
	 */
	@Override
	public ProxyRendererPrinters updateRendererPrintersStatus(ProxyRendererPrinters rendererPrinters,
			HttpServletRequest request) throws  AuthorizationException {
		
		authorizationFactory.getAuthorizationService(AuthorizationServiceType.USER_AGENT).isUserAuthorized(request);
		
		if (rendererPrinters.getRendererID() != null) {
			if (renderingManagerThread.verifyRendererID(rendererPrinters.getRendererID())) {
				if (rendererPrinters.getPrinters().length != 0) {

					for (ProxyRendererPrinter rendererPrinter : rendererPrinters.getPrinters()) {
						try {
							if (DataStoreFactory.getDataStore().getPrinterById(rendererPrinter.getId()) != null) {
								if (rendererPrinter.isConfigured()) {
									logger.info("The Printer " + rendererPrinter.getId() + " has been successfully "
												+ "configured on renderer "+ renderingManagerThread.getRendererDetails(rendererPrinters.getRendererID()));
								}
								else {
									logger.warning("RendererBean "+ renderingManagerThread.getRendererDetails(rendererPrinters.getRendererID()) +" failed to "
											+ "configured printer "+ rendererPrinter.getId());
								}
							}
							else {
								logger.info("The Printer has been disabled for Mobile printing.");
							}
						} catch (EntityNotFoundException e) {
							// printers unknown to the data store are skipped
						}
					
					}
				}
			}
			else {
				logger.warning("The RendererBean's printer status update request contains invalid renderer id: "
											+rendererPrinters.getRendererID());
				// Both a missing renderer id and one RSM does not know are rejected with
				// AuthorizationException rather than a not-found error.
				throw new AuthorizationException();
			}
			
		}
		else {
			logger.warning("The RendererBean's printer status update request doesn't contain renderer id.");
			throw new AuthorizationException();
		}
		
		return rendererPrinters;
	}

	/**
	 * Only the first entry of the printers array is examined, and later entries are ignored. A
	 * null lookup result and an EntityNotFoundException both become ResourceNotFoundException. An
	 * empty array is returned once the renderer id has passed its checks.
	 */
	@Override
	public ProxyRendererPrinters updateRendererPrinterStatus(String printerID, ProxyRendererPrinters rendererPrinters,
			HttpServletRequest request) throws AuthorizationException, ResourceNotFoundException {

		authorizationFactory.getAuthorizationService(AuthorizationServiceType.USER_AGENT).isUserAuthorized(request);
		
		if (rendererPrinters.getRendererID() != null) {
			if (renderingManagerThread.verifyRendererID(rendererPrinters.getRendererID())) {
				if (rendererPrinters.getPrinters().length != 0) {

					ProxyRendererPrinter rendererPrinter = rendererPrinters.getPrinters()[0];
					try {
						if (DataStoreFactory.getDataStore().getPrinterById(rendererPrinter.getId()) != null) {
							if (rendererPrinter.isConfigured()) {
								logger.info("The Printer " + rendererPrinter.getId() + " has been successfully "
											+ "configured on renderer "+ renderingManagerThread.getRendererDetails(rendererPrinters.getRendererID()));
							}
							else {
								logger.warning("RendererBean "+ renderingManagerThread.getRendererDetails(rendererPrinters.getRendererID()) +" failed to "
										+ "configured printer "+ rendererPrinter.getId());
							}
						}
						else {
							logger.info("The printer "+rendererPrinter.getId()+" has not enabled for Mobile printing");
							throw new ResourceNotFoundException();
						}
					} catch (EntityNotFoundException e) {
						logger.info("The printer "+rendererPrinter.getId()+" has not enabled for Mobile printing");
						throw new ResourceNotFoundException();
					}
				
				}
			}
			else {
				logger.warning("The RendererBean's printer status update request contains invalid renderer id: "
											+rendererPrinters.getRendererID());
				throw new AuthorizationException();
			}
			
		}
		else {
			logger.warning("The RendererBean's printer status update request doesn't contain renderer id.");
			throw new AuthorizationException();
		}
		
		return rendererPrinters;
		
	}
	
}
