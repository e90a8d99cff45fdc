/*
 * Lets renderers read and update the printers assigned to them at /renderers/printers, with or
 * without a trailing slash. A GET returns what PrinterMgmtService reports for renderers. A PUT
 * hands a ProxyRendererPrinters body and the servlet request to RendererConfigurationService,
 * either for the whole list or for one printer named in the path. Each operation has an XML and a
 * JSON handler that call the same service method; the JSON one applies only when the request's
 * Content-Type is application/json, since its header condition makes it the more specific match.
 * Authorization failures become bare 403 replies, while authentication failures and IOException
 * become bare 401 replies.
 */
package com.novell.service.iprint.rendering.rest.server.controllers;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRendererPrinters;
import com.novell.service.iprint.rendering.rest.server.services.RendererConfigurationService;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;
import com.novell.service.iprint.rest.server.services.PrinterMgmtService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping(value = {"/renderers/printers","/renderers/printers/"})
public class RendererServiceConfigurationController {
    @Autowired
    RendererConfigurationService rendererConfigService;
    @Autowired
    PrinterMgmtService printerMgmtService;
    
    // Declared as Object so the message converter chosen by the produces type decides how the
    // service's result is written.
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected Object getXmlServerConfig(HttpServletRequest request) throws IOException, AuthenticationException {
    	return printerMgmtService.getPrintersForRenderer();
    }
    
    // Selected instead of the XML handler only for GETs that send a JSON Content-Type header; the
    // result is the same object, written as JSON.
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, headers = "Content-Type=" + MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected Object getJsonServerConfig(HttpServletRequest request) throws IOException, AuthenticationException {
        return printerMgmtService.getPrintersForRenderer();
    }
    
    
    // Updates the status of every printer in the body; an AuthorizationException raised by the
    // service ends in the 403 handler below.
    @RequestMapping( method = RequestMethod.PUT, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected ProxyRendererPrinters updateRendererPrintersStatusXML(@RequestBody ProxyRendererPrinters rendererPrinters, HttpServletRequest request) throws AuthorizationException {
        return rendererConfigService.updateRendererPrintersStatus(rendererPrinters, request);
    }
    
    @RequestMapping( method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, headers="Content-Type="+MediaType.APPLICATION_JSON_VALUE )
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected ProxyRendererPrinters updateRendererPrintersStatusJSON(@RequestBody ProxyRendererPrinters rendererPrinters, HttpServletRequest request) throws AuthorizationException {
        return rendererConfigService.updateRendererPrintersStatus(rendererPrinters, request);
    }
    
    // The relative pattern joins the class paths to form /renderers/printers/{printerID}; the path
    // ID and the body go to the single-printer update, which may also raise
    // ResourceNotFoundException.
    @RequestMapping(value="{printerID}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_XML_VALUE )
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected ProxyRendererPrinters updateRendererPrinterStatusXML(@RequestBody ProxyRendererPrinters rendererPrinters,@PathVariable("printerID") String printerID, HttpServletRequest request) throws AuthorizationException, ResourceNotFoundException {
        return rendererConfigService.updateRendererPrinterStatus(printerID,rendererPrinters, request);
    }
    
    @RequestMapping( value="{printerID}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, headers="Content-Type="+MediaType.APPLICATION_JSON_VALUE )
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected ProxyRendererPrinters updateRendererPrinterStatusJSON(@RequestBody ProxyRendererPrinters rendererPrinters,@PathVariable("printerID") String printerID, HttpServletRequest request) throws AuthorizationException, ResourceNotFoundException {
        return rendererConfigService.updateRendererPrinterStatus(printerID,rendererPrinters, request);
    }
    
    // Only the status is set; the reply has no body.
    @ExceptionHandler(AuthorizationException.class)
    @ResponseStatus(value=HttpStatus.FORBIDDEN)
    protected void handleUnAuthorizedException(HttpServletResponse response) { }
    
    // The WWW-Authenticate header asks the client to retry with Basic credentials for the IPRINT
    // realm.
    @ExceptionHandler(AuthenticationException.class)
    @ResponseStatus(value=HttpStatus.UNAUTHORIZED)
    protected void handleAuthenticationException(HttpServletResponse response) { 
    	response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\"");
    }
    
    // An IOException gets the same 401 and Basic challenge as an authentication failure, not a 404
    // or 500.
    @ExceptionHandler(IOException.class)
    @ResponseStatus(value=HttpStatus.UNAUTHORIZED)
    protected void handleIoException(HttpServletResponse response) { 
    	response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\"");
    }
   
}
