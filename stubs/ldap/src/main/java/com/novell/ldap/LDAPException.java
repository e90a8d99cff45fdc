/*
 * Replaces the outside library com.novell.ldap (not served by any registry): only the members the
 * repository's code calls, written from its callers. LDAP failure carrying an LDAP result code.
 */
package com.novell.ldap;

public class LDAPException extends Exception
{
	private static final long serialVersionUID = 1L;

	public static final int NO_SUCH_OBJECT = 32;
	public static final int INVALID_CREDENTIALS = 49;
	public static final int CONNECT_ERROR = 91;

	private final int resultCode;
	private final String serverMessage;

	public LDAPException()
	{
		this(null, 0, null);
	}

	public LDAPException(String message, int resultCode, String serverMessage)
	{
		super(message);
		this.resultCode = resultCode;
		this.serverMessage = serverMessage;
	}

	static LDAPException of(com.unboundid.ldap.sdk.LDAPException e)
	{
		LDAPException ex = new LDAPException(e.getMessage(), e.getResultCode().intValue(), e.getDiagnosticMessage());
		ex.initCause(e);
		return ex;
	}

	public int getResultCode()
	{
		return resultCode;
	}

	/** The message the server sent with the result, or null. */
	public String getLDAPErrorMessage()
	{
		return serverMessage;
	}
}
