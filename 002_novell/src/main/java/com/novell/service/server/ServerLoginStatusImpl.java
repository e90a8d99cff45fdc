package com.novell.service.server;

import com.novell.service.session.Session;

/** The server's attribute "ServerLoginStatus", read through the session. */
class ServerLoginStatusImpl extends ServerAttributeValue {
    ServerLoginStatusImpl(Session session) {
        super(session, "ServerLoginStatus");
    }
}
