/*
 * Stand-in for the requester's service of plain server calls on a connection (service key
 * "com.novell.service.session.xplat.CallsService.4461766964").
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

public interface CallsService extends SessionService
{
    /** The name of the server the calls go to. */
    public String getDomainName() throws SessionException;
}
