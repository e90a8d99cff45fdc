#!/usr/bin/env bash
# Makes the configuration and database of Debian's slapd for the console's directory tree (the native-client
# stand-in, stubs/native-client, hands every directory call on to it), in <state dir>: the schema of
# directory-schema.ldif (next to this script) on top of core, cosine and inetorgperson; the database dc=tree
# (the tree root) holding the organization acme with the unit staff, the users admin (password
# $DIRECTORY_ADMIN_PASSWORD, default "secret") and jsmith (password "secret"), and the group staffers. Entries
# are readable without a bind (like the directory's public browsing); admin manages the tree (the root's ACL makes
# admin its supervisor and lets [Public] browse, as the effective rights the stand-in works out read them), every user may
# change the own entry; cn=admin,cn=config (same password) may extend the schema. Searches have no size limit, so
# a container of any size is listed in full. The refint overlay keeps distinguished-name values (group members,
# security equals and their back links, a server's cluster, a volume resource's volume, ...) in step when their object is
# renamed or deleted, as the directory does.
# More schema files (same form) may follow the state dir. Start then: slapd -F <state dir>/slapd.d -h "ldap://127.0.0.1:${DIRECTORY_LDAP_PORT:-389}/"
set -euo pipefail
state=$(cd "${1:?usage: $0 <state dir>}" && pwd)
here=$(cd "$(dirname "$0")" && pwd)
. "$here/slapd-config.sh"
pw=${DIRECTORY_ADMIN_PASSWORD:-secret}
{
slapd_global
slapd_modules_and_core_schema
cat <<LDIF

include: file:///etc/ldap/schema/inetorgperson.ldif
LDIF
slapd_schema directory "$here/directory-schema.ldif" "${@:2}"
cat <<LDIF

dn: olcDatabase={-1}frontend,cn=config
objectClass: olcDatabaseConfig
objectClass: olcFrontendConfig
olcDatabase: {-1}frontend
olcDefaultSearchBase: dc=tree
olcSizeLimit: unlimited

dn: olcDatabase={0}config,cn=config
objectClass: olcDatabaseConfig
olcDatabase: {0}config
olcRootDN: cn=admin,cn=config
olcRootPW: $pw
olcAccess: to * by dn.exact=gidNumber=0+uidNumber=0,cn=peercred,cn=external,cn=auth manage by * none

dn: olcDatabase={1}mdb,cn=config
objectClass: olcDatabaseConfig
objectClass: olcMdbConfig
olcDatabase: {1}mdb
olcSuffix: dc=tree
olcDbDirectory: $state/db
olcRootDN: cn=admin,o=acme,dc=tree
olcDbIndex: objectClass,cn,ou,o eq
olcAccess: to attrs=userPassword by self write by anonymous auth by * none
olcAccess: to * by self write by * read

dn: olcOverlay={0}refint,olcDatabase={1}mdb,cn=config
objectClass: olcOverlayConfig
objectClass: olcRefintConfig
olcOverlay: {0}refint
olcRefintAttribute: member
olcRefintAttribute: owner
olcRefintAttribute: seeAlso
olcRefintAttribute: roleOccupant
olcRefintAttribute: ndsGroupMembership
olcRefintAttribute: ndsSecurityEquals
olcRefintAttribute: ndsEquivalentToMe
olcRefintAttribute: ndsHostServer
olcRefintAttribute: ndsOperator
olcRefintAttribute: ndsResource
olcRefintAttribute: ndsVolume
olcRefintAttribute: ndsProfile
olcRefintAttribute: ndsMembersOfTemplate
olcRefintAttribute: ndsMessageServer
olcRefintAttribute: ncsVolume
olcRefintAttribute: ncsNetWareCluster
LDIF
} > "$state/config.ldif"
slapadd -q -n 0 -F "$state/slapd.d" -l "$state/config.ldif"
slapadd -q -n 1 -F "$state/slapd.d" <<LDIF
dn: dc=tree
objectClass: domain
objectClass: ndsObject
dc: tree
ndsACL: [Entry Rights]#[Public]#1
ndsACL: [Entry Rights]#admin.acme#16

dn: o=acme,dc=tree
objectClass: organization
objectClass: ndsObject
objectClass: ndsContainerProperties
o: acme

dn: ou=staff,o=acme,dc=tree
objectClass: organizationalUnit
objectClass: ndsObject
objectClass: ndsContainerProperties
ou: staff

dn: cn=admin,o=acme,dc=tree
objectClass: ndsUser
objectClass: ndsObject
cn: admin
sn: Admin
userPassword: $pw

dn: cn=jsmith,ou=staff,o=acme,dc=tree
objectClass: ndsUser
objectClass: ndsObject
cn: jsmith
sn: Smith
givenName: John
telephoneNumber: 555-0100
userPassword: secret

dn: cn=staffers,ou=staff,o=acme,dc=tree
objectClass: ndsGroup
objectClass: ndsObject
cn: staffers
member: cn=jsmith,ou=staff,o=acme,dc=tree
LDIF
