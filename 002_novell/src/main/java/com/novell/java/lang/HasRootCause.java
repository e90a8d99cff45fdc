package com.novell.java.lang;

/**
 * An exception that carries the exception that caused it.
 */
public interface HasRootCause
{
	public Throwable getRootCause();

	public void setRootCause(Throwable rootCause);
}
