/*
 * The two mail access protocols, POP and IMAP.
 */
package com.novell.service.iprint.commons.enums;

public enum AccessProtocol {
    POP,IMAP
}
