package com.novell.service.file.nw.naming;

/**
 * One binding per name in SchemaSDNCEnumerator.names, each bound to the SchemaSyntaxDef of its
 * position.
 */
class SchemaSDBindingEnumerator extends SchemaDefBindingEnumerator {

	private FSEnvironment environment;

	public SchemaSDBindingEnumerator(FSEnvironment env) {
		super(SchemaSDNCEnumerator.names);
		environment = env;
	}

	protected Object definition(int position) {
		return new SchemaSyntaxDef(position, environment);
	}
}
