/*
 * Four string properties with getter/setter pairs and no logic. Nothing is checked or converted,
 * so each value goes back to the client exactly as set, and a field that was never set stays null.
 */
package com.novell.service.iprint.chromePrint.beans;

/**
 * Echo of the form fields of POST /cloud/submit, returned inside the PrintJobResponse.
 */
public class PrintJobRequest {

    private String contentType;

    private String printerId;

    private String ticket;

    private String title;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
