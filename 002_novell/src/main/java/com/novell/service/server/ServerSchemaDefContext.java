package com.novell.service.server;

import com.novell.utility.naming.directory.StaticClassDefContext;

import javax.naming.NameParser;

public class ServerSchemaDefContext extends StaticClassDefContext {

    // the name of the server
    //
    String serverName;

    // a name parser for this class
    //
    NameParser parser;

    /**
     * Holds the server name for a class or attribute definition in the server schema.
     */
    public ServerSchemaDefContext(String serverName) {
        this.serverName = serverName;
    }
}
