package com.novell.service.iPrint.infrastructure.objectStore;

public class LDAPObjectStoreException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public LDAPObjectStoreException() {
		
		super();
	}
	
	/**
     * Constructs an <code>LDAPObjectStoreException</code> with the specified
     * detail message.
     *
     * @param message
     *        The detail message.
     */
	public LDAPObjectStoreException( String message )
	{
		super( message );
	}

}
