/*
 * Checked exception without message or cause, thrown when the driver lookup returns no map.
 */
package com.novell.service.iprint.printermanagement.rest.server.controllers;

class FailedToGetDriverInformationException extends Exception {

    public FailedToGetDriverInformationException() {
        super();
    }
}
