package com.novell.service.nds;

import com.novell.service.jncp.NSIException;

import java.util.Date;
import java.util.Enumeration;

/**
* This interface encapsulates the attributes and operations supported by the Novell Directory service's NCP Server class.
* It is returned by the operations performed on NdsNCPServer objects.
* <p>
*/
public interface NdsNCPServer extends NdsObject {
	/**
	* This method causes the associated NdsNCPServer to retrieve all the partitions housed on that server.
	* <p>
	* @return A Enumeration of NdsPartitions.
	* @throws NSIException If an error occurs resolving the name server's name or address.
	*/
    public Enumeration listPartitions() throws NSIException;

	/**
	* This method causes the associated NdsNCPServer to retrieve the servers current UTC time.
	* <p>
	* @return A Date object representing the NCP Server's current UTC time.
	* @throws NSIException If an error occurs resolving the name server's name or address.
	*/
    public Date getUTCTime() throws NSIException;

}
