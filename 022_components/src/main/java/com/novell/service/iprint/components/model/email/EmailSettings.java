/*
 * A persisted mailbox configuration that can also order itself. compareTo checks its fields in a
 * fixed sequence and returns the first non-zero result. enabled, id and versionStr take no part in
 * the comparison, so two records differing only in those compare as 0.
 */
package com.novell.service.iprint.components.model.email;

import com.novell.service.iprint.commons.enums.AccessProtocol;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * Mailbox of a printer or of the global e-mail printing: address, account, incoming and outgoing
 * servers. compareTo returns 0 when all of them, the password included, are the same.
 */
public class EmailSettings implements Serializable, Comparable<EmailSettings> {

    private static final long serialVersionUID = 1L;

    /**
     * nullsFirst sorts a null field before any value and treats two nulls as equal, so records
     * with unset fields compare without throwing.
     */
    private static final Comparator<String> TEXT = Comparator.nullsFirst(Comparator.naturalOrder());
    private static final Comparator<Integer> NUMBER = Comparator.nullsFirst(Comparator.naturalOrder());

    @Id
    private String id;

    @Version
    private Long versionStr;

    private String emailAddress;
    private String userName;
    /**
     * Raw bytes, stored by reference as given. compareTo compares them last, with Arrays.compare,
     * which ranks a null array below any array and two nulls as equal.
     */
    private byte[] password;
    private String incomingMailServer;
    private Integer incomingMailServerPort;
    private String outgoingMailServer;
    private Integer outgoingMailServerPort;
    private AccessProtocol emailAccessMethod;
    /**
     * A primitive boolean, false for a new record. It is not consulted by compareTo.
     */
    private boolean enabled;

    /**
     * Order of keys: address, user name, incoming server, incoming port, outgoing server, outgoing
     * port, access method, then password. Example: with equal addresses, a null user name here
     * against a set one in other gives a negative result, and no later field is examined. Passing
     * null as other throws NullPointerException on other.emailAddress.
     */
    @Override
    public int compareTo(EmailSettings other) {
        int result = TEXT.compare(emailAddress, other.emailAddress);
        if (result == 0) {
            result = TEXT.compare(userName, other.userName);
        }
        if (result == 0) {
            result = TEXT.compare(incomingMailServer, other.incomingMailServer);
        }
        if (result == 0) {
            result = NUMBER.compare(incomingMailServerPort, other.incomingMailServerPort);
        }
        if (result == 0) {
            result = TEXT.compare(outgoingMailServer, other.outgoingMailServer);
        }
        if (result == 0) {
            result = NUMBER.compare(outgoingMailServerPort, other.outgoingMailServerPort);
        }
        if (result == 0) {
            // Enum natural order follows the declaration order of the AccessProtocol constants,
            // and a null method sorts first.
            result = Comparator.nullsFirst(Comparator.<AccessProtocol>naturalOrder()).compare(emailAccessMethod, other.emailAccessMethod);
        }
        if (result == 0) {
            // Compares byte by byte as signed values, then by length when one array is a prefix of
            // the other. So {1} sorts before {1, 0}, and {-1} before {0}.
            result = Arrays.compare(password, other.password);
        }
        return result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getVersionStr() {
        return versionStr;
    }

    public void setVersionStr(Long versionStr) {
        this.versionStr = versionStr;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public byte[] getPassword() {
        return password;
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }

    public String getIncomingMailServer() {
        return incomingMailServer;
    }

    public void setIncomingMailServer(String incomingMailServer) {
        this.incomingMailServer = incomingMailServer;
    }

    public Integer getIncomingMailServerPort() {
        return incomingMailServerPort;
    }

    public void setIncomingMailServerPort(Integer incomingMailServerPort) {
        this.incomingMailServerPort = incomingMailServerPort;
    }

    public String getOutgoingMailServer() {
        return outgoingMailServer;
    }

    public void setOutgoingMailServer(String outgoingMailServer) {
        this.outgoingMailServer = outgoingMailServer;
    }

    public Integer getOutgoingMailServerPort() {
        return outgoingMailServerPort;
    }

    public void setOutgoingMailServerPort(Integer outgoingMailServerPort) {
        this.outgoingMailServerPort = outgoingMailServerPort;
    }

    public AccessProtocol getEmailAccessMethod() {
        return emailAccessMethod;
    }

    public void setEmailAccessMethod(AccessProtocol emailAccessMethod) {
        this.emailAccessMethod = emailAccessMethod;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
