/*
 * Holds the settings for reaching a directory over LDAP (host, port, protocol version, mechanism,
 * socket factory name and a trace object) on top of an Identity name. It also holds a binding that
 * is attached later through setBinding. The copy constructor reads every setting through the
 * getters, and getPasswordIdentityInstance uses that constructor to build an LdapPasswordIdentity
 * with the same settings.
 */
package com.novell.service.security;

import com.novell.java.security.Identity;
import com.novell.java.security.KeyManagementException;
import com.novell.service.ldap.LdapBinding;

public class LdapIdentity extends Identity implements PasswordIdentityFactory {
    private String host;
    private int port;
    private int version;
    private String mechanism;
    private String socketFactory;
    private Object trace;

    /**
     * Neither constructor sets this, so it stays null until setBinding is called, and the copy
     * constructor does not carry it over.
     */
    private LdapBinding binding;

    public LdapIdentity(String name, String host, int port, int version, String mechanism,
                        String socketFactory, Object trace) {
        super(name);
        this.host = host;
        this.port = port;
        this.version = version;
        this.mechanism = mechanism;
        this.socketFactory = socketFactory;
        this.trace = trace;
    }

    public LdapIdentity(LdapIdentity identity)
            throws KeyManagementException {
        super(identity.getName());
        host = identity.getHost();
        port = identity.getPort();
        version = identity.getVersion();
        mechanism = identity.getMechanism();
        socketFactory = identity.getSocketFactory();
        trace = identity.getTrace();
    }

    public void setBinding( LdapBinding binding )
    {
        this.binding = binding;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getVersion() {
        return version;
    }

    public String getMechanism() {
        return mechanism;
    }

    public String getSocketFactory() {
        return socketFactory;
    }

    public Object getTrace() {
        return trace;
    }

    public LdapBinding getBinding()
    {
        return binding;
    }

    /**
     * Returns null instead of throwing when the copy constructor fails with
     * KeyManagementException.
     */
    public PasswordIdentity getPasswordIdentityInstance() {
        try {
            return new LdapPasswordIdentity(this);
        }
        catch (KeyManagementException exception) {
            return null;
        }
    }
}
