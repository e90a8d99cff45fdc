#!/usr/bin/env bash
# Makes the configuration and database of Debian's slapd for the print admin tools, in <state dir>:
# the schema of iprint-schema.ldif (next to this script) on top of core and cosine, the database
# o=iprint with the administrator cn=admin,o=iprint (uid admin, password $IPRINT_ADMIN_PASSWORD, default
# "secret"), the proxy user cn=proxy,o=iprint (password "proxy", the server's credential daemon hands it out), TLS with <state dir>/server.crt and server.key. Entries are readable without a bind
# (the tools look up short user names that way); cn=admin,o=iprint manages the database, and the proxy user the web
# server's own object (iPrintMobileServer), whose ACL value the server writes for it. The refint overlay drops
# a driver store's customer (a manager's DN) when the manager is deleted or renames it with the manager.
# Start then: slapd -F <state dir>/slapd.d -h "ldap://127.0.0.1:389/ ldaps://127.0.0.1:636/"
set -euo pipefail
state=$(cd "${1:?usage: $0 <state dir>}" && pwd)
here=$(cd "$(dirname "$0")" && pwd)
. "$here/slapd-config.sh"
{
slapd_global
cat <<LDIF
olcTLSCertificateFile: $state/server.crt
olcTLSCertificateKeyFile: $state/server.key
olcAllows: bind_anon_dn
LDIF
slapd_modules_and_core_schema
slapd_schema iprint "$here/iprint-schema.ldif"
cat <<LDIF

dn: olcDatabase={-1}frontend,cn=config
objectClass: olcDatabaseConfig
objectClass: olcFrontendConfig
olcDatabase: {-1}frontend
olcDefaultSearchBase: o=iprint

dn: olcDatabase={0}config,cn=config
objectClass: olcDatabaseConfig
olcDatabase: {0}config
olcAccess: to * by dn.exact=gidNumber=0+uidNumber=0,cn=peercred,cn=external,cn=auth manage by * none

dn: olcDatabase={1}mdb,cn=config
objectClass: olcDatabaseConfig
objectClass: olcMdbConfig
olcDatabase: {1}mdb
olcSuffix: o=iprint
olcDbDirectory: $state/db
olcRootDN: cn=admin,o=iprint
olcDbIndex: objectClass,uid eq
olcAccess: to attrs=userPassword by self write by anonymous auth by * none
olcAccess: to filter=(objectClass=iPrintMobileServer) by dn.exact="cn=proxy,o=iprint" write by * read
olcAccess: to * by * read

dn: olcOverlay={0}refint,olcDatabase={1}mdb,cn=config
objectClass: olcOverlayConfig
objectClass: olcRefintConfig
olcOverlay: {0}refint
olcRefintAttribute: iPrintDriverStoreCustomers
LDIF
} > "$state/config.ldif"
slapadd -q -n 0 -F "$state/slapd.d" -l "$state/config.ldif"
slapadd -q -n 1 -F "$state/slapd.d" <<LDIF
dn: o=iprint
objectClass: organization
o: iprint

dn: cn=admin,o=iprint
objectClass: user
cn: admin
uid: admin
userPassword: ${IPRINT_ADMIN_PASSWORD:-secret}

dn: cn=proxy,o=iprint
objectClass: user
cn: proxy
userPassword: proxy
LDIF
