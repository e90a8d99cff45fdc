package com.novell.service.server;

import com.novell.service.jncp.NSIException;

/**
 * A NetWare server as its naming context offers it: loading and unloading its modules.
 */
public interface NWServer
{
    public void loadNLM(String fileName) throws NSIException;

    public void unloadNLM(String fileName) throws NSIException;
}
