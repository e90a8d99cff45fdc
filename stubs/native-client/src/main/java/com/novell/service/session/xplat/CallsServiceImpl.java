/*
 * Stand-in for the requester's server calls on a connection.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

public class CallsServiceImpl implements CallsService
{
    private Connection connection;

    public CallsServiceImpl(Connection connection)
    {
        this.connection = connection;
    }

    public String getDomainName() throws SessionException
    {
        return connection.getServer();
    }

    public Connection getConnection()
    {
        return connection;
    }
}
