/*
 * Serves one read-only server attribute whose value is fetched live each time it is needed.
 * getStaticInterface looks up the calls service by its fixed key and asks it for the file-server
 * information under the attribute id. buildAttribute and compare both go through that method, so
 * every build or search asks the server again. The add, modify and delete operations always throw
 * OperationNotSupportedException.
 */
package com.novell.service.server;

import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.Session;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.directory.StaticAttributeValue;

import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;

/**
 * A read-only attribute of a server, read through the session's calls service each time it is
 * asked for (the server's information item of the attribute's id).
 */
abstract class ServerAttributeValue implements StaticAttributeValue {
    private Session session;

    private String id;

    ServerAttributeValue(Session session, String id) {
        this.session = session;
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public Attribute buildAttribute() throws NamingException {
        return new BasicAttribute(id, getStaticInterface());
    }

    public Object getStaticInterface() {
        // Any exception here, from an unknown service key or a failed request, is swallowed, so
        // callers get null rather than an error.
        try {
            return ((CallsService) session
                    .getService("com.novell.service.session.xplat.CallsService.4461766964"))
                    .getFileServerInformation(id);
        } catch (Exception e) {
            return null;
        }
    }

    public void addAttribute(Attribute attr) throws NamingException {
        throw new OperationNotSupportedException();
    }

    public void modifyAttribute(Attribute attr) throws NamingException {
        throw new OperationNotSupportedException();
    }

    public void deleteAttribute(Attribute attr) throws NamingException {
        throw new OperationNotSupportedException();
    }

    public boolean compare(SearchStringComponent comp) {
        Object value = getStaticInterface();
        // A missing value is passed on as null, so the search component alone decides how an
        // absent attribute matches.
        return comp.compareString(value == null ? null : value.toString());
    }
}
