package com.novell.service.iPrint.infrastructure.objectStore;

public class LDAPCertException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public LDAPCertException () {
		super();
	}
	
	/**
     * Constructs an <code>LDAPCertException</code> with the specified
     * detail message.
     *
     * @param message
     *        The detail message.
     */
	public LDAPCertException (String message){
		super( message );
	}
	
	/**
     * Constructs an <code>LDAPCertException</code> with the specified
     * root <code>Throwable</code> object.
     *
     * @param rootException
     *        The root exception.
     */
	public LDAPCertException (Throwable rootException) {
		super(rootException.toString(), rootException);
	}

}
