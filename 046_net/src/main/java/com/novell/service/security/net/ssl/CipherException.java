/*
 * Signals a failure in a cipher operation, such as bad block alignment or an invalid signature.
 */
package com.novell.service.security.net.ssl;

class CipherException extends CoderException {
    
    
    public CipherException() {}


    public CipherException(String msg) {
        super(msg);
    }

}
