# Shared by setup.sh and directory-setup.sh (sourced): the parts of a slapd configuration (cn=config, LDIF) that
# both write.

# Empties the configuration and database folders of $state and writes the start of the cn=config entry (the pid
# file in $state); the caller may add attributes to the entry.
slapd_global() {
rm -rf "$state/slapd.d" "$state/db"
mkdir -p "$state/slapd.d" "$state/db"
cat <<LDIF
dn: cn=config
objectClass: olcGlobal
cn: config
olcPidFile: $state/slapd.pid
LDIF
}

# The modules (mdb, refint) and the schema with core and cosine.
slapd_modules_and_core_schema() {
cat <<LDIF

dn: cn=module{0},cn=config
objectClass: olcModuleList
cn: module{0}
olcModulePath: /usr/lib/ldap
olcModuleLoad: back_mdb
olcModuleLoad: refint

dn: cn=schema,cn=config
objectClass: olcSchemaConfig
cn: schema

include: file:///etc/ldap/schema/core.ldif

include: file:///etc/ldap/schema/cosine.ldif
LDIF
}

# slapd_schema <name> <file>...: a schema entry holding the attribute types and object classes of the files.
slapd_schema() {
cat <<LDIF

dn: cn=$1,cn=schema,cn=config
objectClass: olcSchemaConfig
cn: $1
LDIF
sed -n -e 's/^attributeTypes:/olcAttributeTypes:/p' -e 's/^objectClasses:/olcObjectClasses:/p' "${@:2}"
}
