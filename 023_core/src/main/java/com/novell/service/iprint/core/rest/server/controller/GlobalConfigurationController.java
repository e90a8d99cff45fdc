/*
 * Exposes the global configuration under "/config" in both XML and JSON, plus sub-resources for
 * the secure-renderer setting, the walkup configuration and the mobility configuration status.
 * Each endpoint only forwards the request, and any body, to ConfigurationService. Authentication
 * and authorization happen inside that service, which signals failure by throwing. The exception
 * handlers at the end turn those exceptions into empty-bodied HTTP statuses. The JSON variants are
 * told apart from the XML ones by the headers condition, which requires a "Content-Type:
 * application/json" request header.
 */
package com.novell.service.iprint.core.rest.server.controller;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.components.model.walkup.WalkupConfiguration;
import com.novell.service.iprint.core.rest.proxy.ProxyServerConfig;
import com.novell.service.iprint.core.rest.server.services.ConfigurationService;
import com.novell.service.iprint.rest.dto.MobilityStatusDTO;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Lists the REST entry points for global configuration.
 * Interacts with configuration service to handle corresponding operation and response back the result.
 * It also handles authorization and authentication exceptions.
 */
@Controller
@RequestMapping(value="/config")
public class GlobalConfigurationController {
	
	/**
	 * The single collaborator. Every endpoint in this controller delegates to it and returns its
	 * result unchanged.
	 */
	@Autowired
	ConfigurationService configurationService;
	
	/**
	 * Plain GET on "/config" returns the whole ProxyServerConfig as XML.
	 */
	@RequestMapping(method = RequestMethod.GET, produces = "application/xml")
	@ResponseStatus(value = HttpStatus.OK)
	protected @ResponseBody ProxyServerConfig getGlobalConfig(HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		return configurationService.getGlobalConfig(request);
	}
	
	/**
	 * This PUT replaces the global configuration from an XML body. If the service throws
	 * ActionReceiverInitException, the handler below turns it into a 500.
	 */
	@RequestMapping(method = RequestMethod.PUT, produces = "application/xml", consumes = "application/xml")
	@ResponseStatus(value = HttpStatus.OK)
	protected void setGlobalConfig(@RequestBody ProxyServerConfig serverConfig, HttpServletRequest request) throws AuthenticationException, AuthorizationException, ActionReceiverInitException {
		configurationService.setGlobalConfig(serverConfig, request);
	}
	
	/**
	 * Same result as the XML GET. This mapping is chosen only when the request carries a
	 * "Content-Type: application/json" header, even though a GET has no body.
	 */
	@RequestMapping(method = RequestMethod.GET, produces = "application/json", headers="Content-Type=application/json")
	@ResponseStatus(value = HttpStatus.OK)
	protected @ResponseBody ProxyServerConfig getGlobalConfigJson(HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		return configurationService.getGlobalConfig(request);
	}
	
	/**
	 * This JSON PUT has no consumes attribute. It is selected purely by the Content-Type header
	 * condition, and the body goes through the same service call as the XML PUT.
	 */
	@RequestMapping(method = RequestMethod.PUT, produces = "application/json", headers="Content-Type=application/json")
	@ResponseStatus(value = HttpStatus.OK)
	protected void setGlobalConfigJson(@RequestBody ProxyServerConfig serverConfig, HttpServletRequest request) throws AuthenticationException, AuthorizationException, ActionReceiverInitException {
		configurationService.setGlobalConfig(serverConfig, request);
	}
	
	/**
	 * The renderer endpoints reuse ProxyServerConfig as their payload. Its other properties may be
	 * unset here, because the service builds the returned object.
	 */
	@RequestMapping(value = "/renderer", method = RequestMethod.GET, produces = "application/xml")
	@ResponseStatus(value = HttpStatus.OK)
	protected @ResponseBody ProxyServerConfig getSecureRendererXml(HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		return configurationService.isSecureRenderer(request);
	}
	
	@RequestMapping(value = "/renderer", method = RequestMethod.GET, produces = "application/json", headers="Content-Type=application/json")
	@ResponseStatus(value = HttpStatus.OK)
	protected @ResponseBody ProxyServerConfig getSecureRendererJson(HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		return configurationService.isSecureRenderer(request);
	}
	
	/**
	 * This PUT declares only a produces type and no header condition. A renderer PUT without a
	 * JSON Content-Type header therefore lands here.
	 */
	@RequestMapping(value = "/renderer", method = RequestMethod.PUT, produces = "application/xml")
	@ResponseStatus(value = HttpStatus.OK)
	protected void setSecureRendererXml(@RequestBody ProxyServerConfig serverConfig, HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		configurationService.setSecureRenderer(serverConfig,request);	
	}	
	@RequestMapping(value = "/renderer", method = RequestMethod.PUT, produces = "application/json", headers="Content-Type=application/json")
	@ResponseStatus(value = HttpStatus.OK)	
	protected void setSecureRendererJson(@RequestBody ProxyServerConfig serverConfig, HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		configurationService.setSecureRenderer(serverConfig,request);
	}
	/**
	 * The walkup configuration is offered only as JSON and uses its own WalkupConfiguration type
	 * rather than ProxyServerConfig.
	 */
	@RequestMapping(value = "/walkup", method = RequestMethod.GET, produces = "application/json")
	@ResponseStatus(value = HttpStatus.OK)
	protected @ResponseBody WalkupConfiguration getWalkupConfig(HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		return configurationService.getWalkupConfig(request);
	}
	/**
	 * This mapping has no produces attribute. It matches only requests whose Content-Type header
	 * is application/json.
	 */
	@RequestMapping(value = "/walkup", method = RequestMethod.PUT, headers = "Content-Type=application/json")
	@ResponseStatus(value = HttpStatus.OK)
	protected void setWalkupConfig(@RequestBody WalkupConfiguration walkupConfig, HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		configurationService.setWalkupConfig(walkupConfig,request);
	}
	/**
	 * Besides authentication failures, this endpoint can propagate NoConfigurationException and
	 * IOException. The handlers below map both to 500.
	 */
	@RequestMapping(value = "/configurationstatus", method = RequestMethod.GET, produces = "application/json")
	@ResponseStatus(value = HttpStatus.OK)
	protected @ResponseBody MobilityStatusDTO getMobilityStatus(HttpServletRequest request) throws AuthenticationException, NoConfigurationException, IOException {
		return configurationService.getMobilityStatus(request);
	}
	
	/**
	 * These handlers apply only to exceptions thrown by this controller's endpoints. Each one sets
	 * just a status and writes no body.
	 */
	@ExceptionHandler(AuthorizationException.class)
	@ResponseStatus(HttpStatus.FORBIDDEN)
	protected void handleUnAuthorizedException(HttpServletResponse response) {
	}
	@ExceptionHandler(ActionReceiverInitException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	protected void handleActionReceiverInitException(HttpServletResponse response) {
	}
	
	/**
	 * On 401, a Basic challenge with realm "IPRINT" is added, so a client knows to retry with
	 * Basic credentials.
	 */
	@ExceptionHandler(AuthenticationException.class)
	@ResponseStatus(HttpStatus.UNAUTHORIZED)
	protected void handleAuthenticationException(HttpServletResponse response) {
		response.setHeader("WWW-Authenticate","BASIC realm=\"IPRINT\"");
	}
	
	/**
	 * Any IOException from an endpoint here becomes a 500 with an empty body, whatever its cause.
	 */
	@ExceptionHandler(IOException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	protected void handleCredStoreException(HttpServletResponse response) {
	}

	@ExceptionHandler(NoConfigurationException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	protected void handleNoConfigurationException(HttpServletResponse response) {
	}
}
