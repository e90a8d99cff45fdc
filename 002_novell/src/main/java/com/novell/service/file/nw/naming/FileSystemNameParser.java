package com.novell.service.file.nw.naming;

import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
* FileSystemNameParser
* Parses the names of a server's file system: components separated by '/'
* (or '\'), left to right, compared without case.
*/

public class FileSystemNameParser implements NameParser {
    private static final Properties SYNTAX = new Properties();

    static {
        SYNTAX.put("jndi.syntax.direction", "left_to_right");
        SYNTAX.put("jndi.syntax.separator", "/");
        SYNTAX.put("jndi.syntax.ignorecase", "true");
    }

    private String serverName;
    private boolean schema;

    /**
    * @param serverName the server whose names are parsed
    * @param schema true for names of the file system schema
    */
    public FileSystemNameParser(String serverName, boolean schema)
    {
        this.serverName = serverName;
        this.schema = schema;
    }

    public Name parse(String name) throws NamingException
    {
        return new CompoundName(name.replace('\\', '/'), SYNTAX);
    }
}
