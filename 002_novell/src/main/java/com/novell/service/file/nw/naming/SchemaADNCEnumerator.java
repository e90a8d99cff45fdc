package com.novell.service.file.nw.naming;

/**
 * The names of the file system's attribute definitions: the attribute IDs the volume, folder and
 * file contexts carry, at the positions of SchemaAttrDef's *_ATTRDEF constants.
 */
class SchemaADNCEnumerator extends SchemaNameEnumerator {

	public final static String[] names = { "Entry Information", "Extended Attribute", "Trustee",
			"Directory Space Information", "Volume Information", "Volume Utilization",
			"Volume Restriction", "Effective Rights", };

	public SchemaADNCEnumerator() {
		super(names, new String[] { "com.novell.service.file.nw.naming.SchemaAttrDef" });
	}
}
