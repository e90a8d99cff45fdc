package com.novell.service.iPrint.ipp;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class IPPURLStreamHandlerFactory implements URLStreamHandlerFactory
{
	static Handler handlerInstance = null;

	/**
	 * Returns the shared handler for the "ipp" protocol, null for any other.
	 */
	public URLStreamHandler createURLStreamHandler(String s)
	{
		// The protocol name is matched regardless of case.
		if (s.equalsIgnoreCase("ipp"))
		{
			// Created on the first request and then returned for every later "ipp" request.
			if (handlerInstance == null)
			{
				handlerInstance = new Handler();
			}

			return handlerInstance;
		}

		return null;
	}
}
