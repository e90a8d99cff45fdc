package com.novell.service.iprint.chromePrint.beans;

/**
 * JSON body of POST /cloud/printer: the printer name and the client kind ("Chrome" or another).
 */
public class PrinterInfoRequest {

    private String printerid;

    private String client;

    public String getPrinterid() {
        return printerid;
    }

    public void setPrinterid(String printerid) {
        this.printerid = printerid;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    @Override
    public String toString() {
        return "PrinterInfoRequest{" +
                "printerid='" + printerid + '\'' +
                ", client='" + client + '\'' +
                '}';
    }
}
