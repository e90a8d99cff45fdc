/*
 * Serves the printer configuration that mobile apps download, and turns printer add, modify,
 * delete, rename and sync requests into application events. The two GET handlers return the same
 * service result; Spring's message converters render it as XML or JSON, depending on which mapping
 * the request matches. The mutating handlers change nothing themselves. Each wraps the operation
 * and printer name in a PrinterConfiguration.ConfigEvent and passes it to the injected
 * ApplicationEventPublisher, which hands it to whatever listens. An IOException from any handler
 * here becomes a 401 that asks for Basic credentials.
 */
package com.novell.service.iprint.printermanagement.rest.server.controllers;

import com.novell.service.iprint.core.rest.proxy.ProxyServerConfig;
import com.novell.service.iprint.printermanagement.rest.server.services.AppConfigurationService;
import com.novell.service.iprint.printermanagement.rest.server.services.PrinterConfiguration;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Both "/printers" and "/printers/" are mapped, so a client reaches the same handlers with or
 * without a trailing slash.
 */
@Controller
@RequestMapping(value = { "/printers", "/printers/" })
public class AppConfigurationController {

    private static Logger logger = Logger.getLogger(AppConfigurationController.class.getName());

    @Autowired
    private AppConfigurationService appConfigurationService;
    
    // Every write handler goes through this publisher. None of them returns a body, and their 200
    // status comes from the annotation rather than from the event's result.
    private final ApplicationEventPublisher publisher;

    @Autowired
    public AppConfigurationController(ApplicationEventPublisher publisher) {
        this.publisher = publisher;
    }

    // The HttpServletRequest is passed whole to the service, which works out from it which
    // printers to list. An IOException thrown there reaches handleIOException below.
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected Object getXmlServerConfig(
            @RequestParam(value = "agent", required = false) String agent,
            HttpServletRequest request) throws IOException {
        logger.fine("Providing Configuration details to Mobile apps");
        return appConfigurationService.getMobilePrintersList(request);
    }

    // This mapping matches only when the request itself declares Content-Type application/json. A
    // plain GET without that header is served by the XML mapping above.
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, headers = "Content-Type=" + MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected Object getJsonServerConfig(@RequestParam(value = "agent", required = false) String agent, HttpServletRequest request) throws IOException {
        logger.fine("Providing Configuration details to Mobile apps");
        return appConfigurationService.getMobilePrintersList(request);
    }

    @RequestMapping(method = RequestMethod.POST, headers = "Content-Type=*/*")
    @ResponseStatus(HttpStatus.OK)
    protected void add(@RequestBody String printerName) {
        PrinterConfiguration.ConfigEvent configEvent = new PrinterConfiguration.ConfigEvent(PrinterConfiguration.Operation.ADD_PRINTER, printerName);
        publisher.publishEvent(configEvent);
    }

    @RequestMapping(method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    protected void modify(@RequestBody String printerName) {
        PrinterConfiguration.ConfigEvent configEvent = new PrinterConfiguration.ConfigEvent(PrinterConfiguration.Operation.MODIFY_PRINTER, printerName);
        publisher.publishEvent(configEvent);
    }

    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseStatus(HttpStatus.OK)
    protected void delete(@RequestBody String printerName) {
        PrinterConfiguration.ConfigEvent configEvent = new PrinterConfiguration.ConfigEvent(PrinterConfiguration.Operation.DELETE_PRINTER, printerName);
        publisher.publishEvent(configEvent);
    }

    @RequestMapping(value = "/sync", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    protected void sync() {
        // Sync carries only the operation and no printer name, so it uses the single-argument
        // event constructor.
        PrinterConfiguration.ConfigEvent configEvent = new PrinterConfiguration.ConfigEvent(PrinterConfiguration.Operation.SYNC_PSM);
        publisher.publishEvent(configEvent);
    }

    @RequestMapping(value = {"/rename/", "/rename"}, method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    protected void renamePrinter(@RequestBody String printerData) throws IOException {

        // The body must be "old#new". With the -1 limit, "a#b" gives old "a" and new "b". "a#"
        // keeps its trailing empty part, so the new name is "". In "a#b#c" anything after the
        // second part is ignored. A body with no '#' publishes nothing but still returns 200.
        if (printerData.contains("#")) {
            String[] printerNames = printerData.split("#", -1);
            String oldPrinterName = printerNames[0];
            String newPrinterName = printerNames[1];
            logger.info("old " + oldPrinterName + " new " + newPrinterName);

            PrinterConfiguration.ConfigEvent configEvent = new PrinterConfiguration.ConfigEvent(PrinterConfiguration.Operation.RENAME_PRINTER, oldPrinterName, newPrinterName);
            publisher.publishEvent(configEvent);
        }
    }

    @ExceptionHandler({IOException.class})
    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    @ResponseBody
    protected ProxyServerConfig handleIOException(HttpServletResponse response) {
        // This header makes clients prompt for Basic credentials in the IPRINT realm, to go with
        // the 401 status.
        response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\"");

        ProxyServerConfig serverConfig = new ProxyServerConfig();
        // The body is a config object whose printer list is explicitly null, so the client
        // receives no printers with the challenge.
        serverConfig.setPrinters(null);
        return serverConfig;
    }

}
