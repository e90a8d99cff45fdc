package com.novell.service.file.nw.naming;

/**
 * One binding per name in SchemaADNCEnumerator.names, each bound to the SchemaAttrDef of its
 * position.
 */
class SchemaADBindingEnumerator extends SchemaDefBindingEnumerator {

	private FSEnvironment environment;

	public SchemaADBindingEnumerator(FSEnvironment env) {
		super(SchemaADNCEnumerator.names);
		environment = env;
	}

	protected Object definition(int position) {
		return new SchemaAttrDef(position, environment);
	}
}
