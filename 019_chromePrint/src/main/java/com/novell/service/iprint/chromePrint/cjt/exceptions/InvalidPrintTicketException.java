/*
 * Checked exception whose message names the print-ticket setting that failed validation.
 */
package com.novell.service.iprint.chromePrint.cjt.exceptions;

public class InvalidPrintTicketException extends Exception {
    public InvalidPrintTicketException(String s) {
        super(s);
    }
}
