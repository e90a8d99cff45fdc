/*
 * Holds the user name, LDAP DN, password and tree name that go with IPP requests, deriving a short
 * user name from either a dotted name or a comma-separated DN.
 */
package com.novell.service.iPrint;

public class IPPCredential
{

    private String          userName;
    private String          ldapName;
	private transient String userPW;
	private String			treeName;

    /**
     *	Specifies a bindery or dn name, ldap password, and treename
     *
     *
     */
	public IPPCredential(String credName, String password, String credTreeName) {
			userPW = password;
			treeName = credTreeName;

            // A comma marks an LDAP DN, which is kept whole; otherwise ".cn=admin.org" gives start
            // 1, idx 4, idxSep 9 and userName "admin".
            if (credName.indexOf(",") != -1) {
				ldapName = credName;
                userName = null;
            }
			else {
                ldapName = null;
				int start = credName.startsWith(".") ? 1 : 0;
				int idx = credName.indexOf('=');
				int idxSep = credName.indexOf('.', start);
				if (idx == -1 || (idxSep != -1 && idx > idxSep))
					idx = start;
                else
                    idx++;
				if (idxSep == -1)
					userName = credName.substring(idx);
                else
                	userName = credName.substring(idx,idxSep);
            }
    }

    public String getUserName() {
        if(userName == null) {
            // Takes the text between the first '=' and the first ',', so "cn=admin,o=org" gives
            // "admin".
            int valStart = ldapName.indexOf("=")+1;
            int valEnd = ldapName.indexOf(",");
            userName = ldapName.substring(valStart, valEnd);
        }
        return userName;
    }

    public String getLdapUserDN() {
        if(ldapName == null)
            return userName;
        else
        return ldapName;
    }

	public String getUserPassword() {
		return userPW;
	}

    public String getTreeName() {
        return treeName;
    }

}
