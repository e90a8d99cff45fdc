package com.novell.service.file.nw.naming;

/**
 * The names of the file system's syntax definitions, each the "Syntax Attribute ID" of the
 * attribute definition at the same position (the cases of SchemaSyntaxDef).
 */
class SchemaSDNCEnumerator extends SchemaNameEnumerator {

	public final static String[] names = { "Entry Information Definition",
			"Extended Attribute Definition", "Trustee Definition",
			"Directory Space Information Definition", "Volume Information Definition",
			"Volume Utilization Definition", "Volume Restriction Definition",
			"Effective Rights Definition", };

	public SchemaSDNCEnumerator() {
		super(names, new String[] { "com.novell.service.file.nw.naming.SchemaSyntaxDef" });
	}
}
