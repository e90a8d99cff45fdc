package com.novell.service.session;

/**
 * Marker of the services a session hands out through {@link Session#getService}.
 */
public interface SessionService
{
}
