package com.novell.service.file.nw.naming;

/**
 * The three names of the file system schema root, in the order of SchemaBindingEnumerator's
 * definitions: class, attribute and syntax definitions.
 */
class SchemaNCEnumerator extends SchemaNameEnumerator {

	public final static String[] names = { "ClassDefinition", "AttributeDefinition",
			"SyntaxDefinition", };

	public SchemaNCEnumerator() {
		super(names, new String[] { "com.novell.service.file.nw.naming.SchemaClassDef",
				"com.novell.service.file.nw.naming.SchemaAttrDef",
				"com.novell.service.file.nw.naming.SchemaSyntaxDef", });
	}
}
