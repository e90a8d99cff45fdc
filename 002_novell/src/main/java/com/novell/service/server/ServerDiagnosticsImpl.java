package com.novell.service.server;

import com.novell.service.session.Session;

/** The server's attribute "ServerDiagnostics", read through the session. */
class ServerDiagnosticsImpl extends ServerAttributeValue {
    ServerDiagnosticsImpl(Session session) {
        super(session, "ServerDiagnostics");
    }
}
