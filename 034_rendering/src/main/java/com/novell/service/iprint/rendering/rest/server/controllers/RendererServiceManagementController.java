/*
 * Serves REST routes, reachable under both /renderers and /renderer, for listing renderers and for
 * registering, updating, heartbeating and removing them. The list and single-renderer GETs go
 * through RendererListService. That service receives the servlet request and may throw
 * authentication, authorization or not-found exceptions, which the handlers at the end turn into
 * 401, 403 or 404. The root POST, PUT and DELETE routes delegate to RsmManagerService. The
 * /register, /unregister, /heartbeat and /remove routes call the injected RSM directly and send
 * the request body back. Several routes come in XML and JSON pairs that share one implementation.
 */
package com.novell.service.iprint.rendering.rest.server.controllers;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.rendering.RSM;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRenderer;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRendererConfig;
import com.novell.service.iprint.rendering.rest.server.services.RendererListService;
import com.novell.service.iprint.rendering.rest.server.services.RsmManagerService;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Controller for IPrint Render Management Service node
 */
@Controller
@RequestMapping({"/renderers", "/renderer"})
public class RendererServiceManagementController {

    // Successful register and unregister calls are logged at info level, while failures are logged
    // only at fine level.
    private static Logger logger = Logger.getLogger(RendererServiceManagementController.class.getName());

    // Backs the list and single-renderer GET routes, and is handed the raw request so it can check
    // the caller.
    @Autowired
    RendererListService rendererListService;

    // Backs the root POST, PUT and DELETE routes.
    @Autowired
    RsmManagerService rsmManagerService;

    // Renderer registry used directly by the /register, /unregister, /heartbeat and /remove
    // routes, bypassing rsmManagerService.
    @Autowired
    RSM renderingManagerThread;

    // Returns the whole renderer list as XML; an AuthenticationException or AuthorizationException
    // from the service becomes 401 or 403 through the handlers below.
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    protected @ResponseBody
    ProxyRendererConfig retrieveRenderersList_XML(HttpServletRequest request)
            throws AuthenticationException, AuthorizationException {
        return this.rendererListService.retrieveRenderersList(request);
    }

    // JSON variant of the list route; it is chosen only when the request carries a Content-Type:
    // application/json header, so a client wanting JSON must send that header as well as Accept.
    @RequestMapping(method = RequestMethod.GET, produces = {MediaType.APPLICATION_JSON_VALUE}, headers = "Content-Type=application/json")
    @ResponseStatus(value = HttpStatus.OK)
    protected @ResponseBody
    ProxyRendererConfig retrieveRenderersList_JSON(HttpServletRequest request)
            throws AuthenticationException, AuthorizationException {

        return this.rendererListService.retrieveRenderersList(request);
    }

    // Looks up one renderer by its path ID; a ResourceNotFoundException from the service becomes a
    // 404 through the handler below.
    @RequestMapping(value = "/{rendererId}", method = RequestMethod.GET, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    protected @ResponseBody
    ProxyRenderer retrieveRendererXML(@PathVariable("rendererId") String rendererId, HttpServletRequest request)
            throws AuthenticationException, AuthorizationException, ResourceNotFoundException {

        return this.rendererListService.retrieveRenderer(request, rendererId);
    }

    // JSON variant, selected by the same Content-Type header rule as the JSON list route.
    @RequestMapping(value = "/{rendererId}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, headers = "Content-Type=application/json")
    @ResponseStatus(HttpStatus.OK)
    protected @ResponseBody
    ProxyRenderer retrieveRendererJSON(@PathVariable("rendererId") String rendererId, HttpServletRequest request)
            throws AuthenticationException, AuthorizationException, ResourceNotFoundException {
        return this.rendererListService.retrieveRenderer(request, rendererId);
    }

    // This mapping requires both Content-Type and Accept to be application/xml, and it answers 201
    // with whatever the service returns.
    @RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_XML_VALUE, consumes = MediaType.APPLICATION_XML_VALUE, headers = {
            "Content-Type=application/xml",
            "Accept=application/xml"
    })
    @ResponseStatus(HttpStatus.CREATED)
    protected @ResponseBody
    ProxyRenderer registerRendererXml(@RequestBody ProxyRenderer reqRenderer) {
        return rsmManagerService.registerRenderer(reqRenderer);
    }

    // JSON registration, selected by Content-Type: application/json.
    @RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, headers = "Content-Type=application/json")
    @ResponseStatus(HttpStatus.CREATED)
    protected @ResponseBody
    ProxyRenderer registerRendererJson(@RequestBody ProxyRenderer reqRenderer) {
        return rsmManagerService.registerRenderer(reqRenderer);
    }

    // The renderer to remove is read from the body of the DELETE request, and the reply is 200
    // with the service's result.
    @RequestMapping(method = RequestMethod.DELETE, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    protected @ResponseBody
    ProxyRenderer unregisterRendererXml(@RequestBody ProxyRenderer reqRenderer) {
        return rsmManagerService.unregisterRenderer(reqRenderer);
    }

    @RequestMapping(method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE, headers = "Content-Type=application/json")
    @ResponseStatus(HttpStatus.OK)
    protected @ResponseBody
    ProxyRenderer unregisterRendererJson(@RequestBody ProxyRenderer reqRenderer) {
        return rsmManagerService.unregisterRenderer(reqRenderer);
    }

    // The optional op parameter picks the action: "heartbeat" in any case, such as ?op=HeartBeat,
    // refreshes the renderer, while a missing op or any other value performs a full update.
    @RequestMapping(method = RequestMethod.PUT, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    protected @ResponseBody
    ProxyRenderer updateRendererXml(@RequestParam(value = "op", required = false) String operation, @RequestBody ProxyRenderer reqRenderer) {
        // The null check comes first so that a request without op goes to the update branch
        // instead of failing on equalsIgnoreCase.
        if (operation != null && operation.equalsIgnoreCase("heartbeat")) {
            return rsmManagerService.sendHeartBeat(reqRenderer);
        } else {
            return rsmManagerService.updateRenderer(reqRenderer);
        }
    }

    // JSON variant with the same op dispatch.
    @RequestMapping(method = RequestMethod.PUT, produces = {MediaType.APPLICATION_JSON_VALUE}, headers = "Content-Type=application/json")
    @ResponseStatus(HttpStatus.OK)
    protected @ResponseBody
    ProxyRenderer updateRendererJson(@RequestParam(value = "op", required = false) String operation, @RequestBody ProxyRenderer reqRenderer) {
        if (operation != null && operation.equalsIgnoreCase("heartbeat")) {
            return rsmManagerService.sendHeartBeat(reqRenderer);
        } else {
            return rsmManagerService.updateRenderer(reqRenderer);
        }
    }

    // Registers directly in the registry and returns the posted body with 200 whether or not
    // registration succeeded; the outcome appears only in the log.
    @RequestMapping(value = "/register", method = RequestMethod.POST, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    protected @ResponseBody
    ProxyRenderer registerRenderer(@RequestBody ProxyRenderer reqRenderer) {
        if (renderingManagerThread.registerRenderer(reqRenderer)) {
            // Renderer details are fetched from the registry after registration has succeeded, so
            // the log line describes the entry the registry now holds.
            logger.info("Registering " + renderingManagerThread.getRendererDetails(reqRenderer.getRendererID()) + ", "
                    + "Version: " + reqRenderer.getRendererVersion() + " " + "Info: "
                    + reqRenderer.getRendererInfo());
        } else {
            logger.fine("Error occured while Registering RendererBean");
        }
        return reqRenderer;
    }

    // Unregisters through the registry on a PUT, sending the body back the same way /register
    // does.
    @RequestMapping(value = "/unregister", method = RequestMethod.PUT, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    protected @ResponseBody
    ProxyRenderer unregisterRenderer(@RequestBody ProxyRenderer reqRenderer) {
        if (renderingManagerThread.unRegisterRenderer(reqRenderer)) {
            logger.info("UnRegistering " + renderingManagerThread.getRendererDetails(reqRenderer.getRendererID()) + ", "
                    + "Version: " + reqRenderer.getRendererVersion() + " " + "Info: "
                    + reqRenderer.getRendererInfo());
        } else {
            logger.fine("Error occured while UnRegistering RendererBean ID :" + reqRenderer.getRendererID());
        }
        return reqRenderer;
    }

    // Records a heartbeat; if it fails, the log gets whatever error description the body object
    // carries after the call.
    @RequestMapping(value = "/heartbeat", method = RequestMethod.PUT, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    protected @ResponseBody
    ProxyRenderer sendHeartBeat(@RequestBody ProxyRenderer reqRenderer) {

        if (!renderingManagerThread.heartBeat(reqRenderer)) {
            logger.fine(reqRenderer.getErrorDesc());
        }
        return reqRenderer;
    }

    // Bulk removal: the body lists the renderers to drop, and the reply is the same config object
    // carrying only an error code.
    @RequestMapping(value = "/remove", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_XML_VALUE)
    protected @ResponseBody
    ProxyRendererConfig removeInvalidRenderersXML(@RequestBody ProxyRendererConfig proxyRendererConfig) {
        return removeInvalidRenderers(proxyRendererConfig);
    }

    @RequestMapping(value = "/remove", method = RequestMethod.DELETE, produces = {MediaType.APPLICATION_JSON_VALUE}, headers = "Content-Type=application/json")
    protected @ResponseBody
    ProxyRendererConfig removeInvalidRenderersJSON(@RequestBody ProxyRendererConfig proxyRendererConfig) {
        return removeInvalidRenderers(proxyRendererConfig);
    }

    // Each listed renderer is checked with verifyRendererID and, if known, unregistered. The loop
    // never stops early, so every entry is tried even after a failure. Error code 0 means every
    // entry was known and unregistered. 5011 means the list was missing or empty, or at least one
    // entry was unknown or failed to unregister. Example: IDs A (known, unregisters) and B
    // (unknown) remove A, log B and return 5011.
    private ProxyRendererConfig removeInvalidRenderers(ProxyRendererConfig proxyRendererConfig) {
        if (proxyRendererConfig.getProxyRenderer() == null || proxyRendererConfig.getProxyRenderer().length == 0) {
            logger.warning("Removal of invalid Renderers failed as the request doesn't have any RendererBean information");
            proxyRendererConfig.setErrorCode(5011);
        } else {
            boolean invalidRendererRemovalSuccess = true;
            boolean activeRendererDetected = false;
            for (ProxyRenderer proxyRenderer : proxyRendererConfig.getProxyRenderer()) {
                if (renderingManagerThread.verifyRendererID(proxyRenderer.getRendererID())) {
                    if (!renderingManagerThread.unRegisterRenderer(proxyRenderer)) {
                        invalidRendererRemovalSuccess = false;
                    }
                } else {
                    invalidRendererRemovalSuccess = false;
                    logger.info("Invalid RendererBean ID provided " + proxyRenderer.getRendererID());
                }
            }
            if (!invalidRendererRemovalSuccess) {
                proxyRendererConfig.setErrorCode(5011);
            } else {
                proxyRendererConfig.setErrorCode(0);
            }
        }
        // The renderer array is cleared on every path, so the reply sends no renderer data back.
        proxyRendererConfig.setProxyRenderer(null);
        return proxyRendererConfig;
    }


    // Answers 401 with a Basic challenge header, so clients know to resend the request with
    // credentials.
    @ExceptionHandler(AuthenticationException.class)
    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    protected void handleAuthenticationException(HttpServletResponse response) {
        response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\"");
    }

    // Answers 403 with an empty body.
    @ExceptionHandler(AuthorizationException.class)
    @ResponseStatus(HttpStatus.FORBIDDEN)
    protected void handleUnAuthorizedException(HttpServletResponse response) {
    }

    // Answers 404 with an empty body.
    @ExceptionHandler(ResourceNotFoundException.class)
    @ResponseStatus(HttpStatus.NOT_FOUND)
    protected void handleResourceNotFoundException(HttpServletResponse response) {
    }
}
