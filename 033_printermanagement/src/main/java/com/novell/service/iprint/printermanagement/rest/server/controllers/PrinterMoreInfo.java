package com.novell.service.iprint.printermanagement.rest.server.controllers;

import java.util.Map;

/**
 * JSON of /v2/printers/{printerName}/more-info: the drivers assigned to the printer.
 */
public class PrinterMoreInfo {

    private Map<String, String> drivers;

    public Map<String, String> getDrivers() {
        return drivers;
    }

    public void setDrivers(Map<String, String> drivers) {
        this.drivers = drivers;
    }
}
