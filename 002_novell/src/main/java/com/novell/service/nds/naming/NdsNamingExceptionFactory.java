/*
 * Converts a requester NSIException into a JNDI NamingException. A NamingException already held as
 * the root cause is handed back unchanged. Otherwise the completion code selects a NamingException
 * subclass that carries the requester's message, and the original error is attached as its root
 * cause so callers can still reach the code.
 */
package com.novell.service.nds.naming;

import com.novell.service.jncp.NSIException;

import javax.naming.AuthenticationException;
import javax.naming.ContextNotEmptyException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.NoSuchAttributeException;
import javax.naming.directory.SchemaViolationException;

/**
 * Turns a requester error into the JNDI exception it stands for: the NamingException that
 * caused it when there is one, else one chosen by the directory's completion code.
 */
public class NdsNamingExceptionFactory
{
	public NamingException getNamingException(NSIException e)
	{
		// When the failure began as a NamingException, returning it keeps its own type and root
		// cause instead of wrapping it a second time.
		if (e.getRootCause() instanceof NamingException) {
			return (NamingException)e.getRootCause();
		}
		NamingException n;
		switch (e.getCCode()) {
		case -601:
			n = new NameNotFoundException(e.getMessage());
			break;
		case -603:
			n = new NoSuchAttributeException(e.getMessage());
			break;
		case -606:
			n = new NameAlreadyBoundException(e.getMessage());
			break;
		case -608:
		case -609:
		// These three codes share one mapping, so any of -604, -608 or -609 gives a
		// SchemaViolationException.
		case -604:
			n = new SchemaViolationException(e.getMessage());
			break;
		case -613:
			n = new InvalidAttributeValueException(e.getMessage());
			break;
		case -614:
			n = new AttributeInUseException(e.getMessage());
			break;
		case -619:
			n = new ContextNotEmptyException(e.getMessage());
			break;
		case -641:
			n = new OperationNotSupportedException(e.getMessage());
			break;
		case -669:
			n = new AuthenticationException(e.getMessage());
			break;
		case -672:
			n = new NoPermissionException(e.getMessage());
			break;
		default:
			// Any code without a case, positive or negative, becomes a plain NamingException with
			// the same message.
			n = new NamingException(e.getMessage());
			break;
		}
		// Only newly made exceptions get this root cause; the early return above leaves the
		// original exception's root cause as it was.
		n.setRootCause(e);
		return n;
	}
}
