package com.novell.service.server;

import com.novell.service.session.Session;

/** The server's attribute "ServerDescription", read through the session. */
class ServerDescriptionImpl extends ServerAttributeValue {
    ServerDescriptionImpl(Session session) {
        super(session, "ServerDescription");
    }
}
