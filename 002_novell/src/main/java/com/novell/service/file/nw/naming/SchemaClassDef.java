package com.novell.service.file.nw.naming;

import com.novell.utility.naming.directory.StaticClassDefContext;

import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Read-only JNDI directory context for the class definitions of the file-system schema. Built
 * with only an environment, it is the root that lists the four definitions of
 * SchemaCDNCEnumerator.names. Built with a type (a position in that array), it is one definition
 * with no children and the attributes "Type" (the context class), "Implements" and "Attributes"
 * (the attribute definitions its contexts carry).
 */
public class SchemaClassDef extends StaticClassDefContext {

	public static final int INITIAL_CLASSDEF = 0;

	public static final int VOLUME_CLASSDEF = 1;

	public static final int DIRECTORY_CLASSDEF = 2;

	public static final int FILE_CLASSDEF = 3;

	private static final String PACKAGE = "com.novell.service.file.nw.";

	private int contextType = -1;

	private FSEnvironment environment;

	public SchemaClassDef(FSEnvironment env) {
		environment = env;
		SchemaDirContext.bind(this, new SchemaCDBindingEnumerator(env));
	}

	public SchemaClassDef(int ctxtype, FSEnvironment env) {
		environment = env;
		contextType = ctxtype;
		initBindingsAndPairs(new String[0], new String[0], new Object[0]);
		String[] names = SchemaADNCEnumerator.names;
		String[] entry = { names[SchemaAttrDef.DEI_ATTRDEF], names[SchemaAttrDef.TL_ATTRDEF],
				names[SchemaAttrDef.EA_ATTRDEF], names[SchemaAttrDef.EFR_ATTRDEF] };
		String[] ids = { "Type", "Implements", "Attributes" };
		switch (contextType) {
		case INITIAL_CLASSDEF:
			initAttributes(new String[] { "Type" },
					new Object[][] { { PACKAGE + "naming.FileSystemInitialDirContext" } });
			break;
		case VOLUME_CLASSDEF:
			initAttributes(ids, new Object[][] { { PACKAGE + "naming.VolumeDirContext" },
					{ PACKAGE + "NetwareVolume", PACKAGE + "NetwareDirectory", PACKAGE + "NetwareFile" },
					{ names[SchemaAttrDef.VI_ATTRDEF], names[SchemaAttrDef.VU_ATTRDEF],
							names[SchemaAttrDef.VR_ATTRDEF], names[SchemaAttrDef.DSI_ATTRDEF],
							entry[0], entry[1], entry[2], entry[3] } });
			break;
		case DIRECTORY_CLASSDEF:
			initAttributes(ids, new Object[][] { { PACKAGE + "naming.DirectoryDirContext" },
					{ PACKAGE + "NetwareDirectory", PACKAGE + "NetwareFile" },
					{ names[SchemaAttrDef.DSI_ATTRDEF], entry[0], entry[1], entry[2], entry[3] } });
			break;
		case FILE_CLASSDEF:
			initAttributes(ids, new Object[][] { { PACKAGE + "naming.FileDirContext" },
					{ PACKAGE + "NetwareFile" }, entry });
			break;
		}
	}

	/**
	 * Returns -1 for the root, otherwise the type given to the constructor.
	 */
	public int getContextType() {
		return contextType;
	}

	public NamingEnumeration list(Name name) throws NamingException {
		if (name.isEmpty() && contextType == -1)
			return new SchemaCDNCEnumerator();
		return super.list(name);
	}

	public NamingEnumeration listBindings(Name name) throws NamingException {
		if (name.isEmpty() && contextType == -1)
			return new SchemaCDBindingEnumerator(environment);
		return super.listBindings(name);
	}
}
