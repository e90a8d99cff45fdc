package com.novell.service.server;

import com.novell.service.session.Session;

/** The server's attribute "ServerCounts", read through the session. */
class ServerCountsImpl extends ServerAttributeValue {
    ServerCountsImpl(Session session) {
        super(session, "ServerCounts");
    }
}
