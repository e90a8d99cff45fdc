package com.novell.service.server;

import com.novell.service.session.Session;

/** The server's attribute "ServerVersions", read through the session. */
class ServerVersionsImpl extends ServerAttributeValue {
    ServerVersionsImpl(Session session) {
        super(session, "ServerVersions");
    }
}
