/*
 * Names shared by the server context classes: child binding names, schema paths and class names,
 * attribute value type names, and schema attribute IDs and values.
 */
package com.novell.service.server;

/**
 * Constant values needed by the NWServer subtree.
 */
public interface ServerStrings {
    // context names for server context
    //
    static final String FILE = "FileSystem";

    /**
     * These binding keys are matched exactly, with case, when ServerDirContext looks up a child.
     */
    static final String NCPEXTENSIONS = "NCPExtensions";

    static final String BINDERY = "Bindery";

    /**
     * These names become the Value Type attribute of each attribute definition in the schema.
     */
    static final String SERVER_VERSIONS_ATTRIBUTE_VALUE_TYPE = "com.novell.service.server.ServerVersions";

    static final String SERVER_DESCRIPTION_ATTRIBUTE_VALUE_TYPE = "com.novell.service.server.ServerDescription";

    static final String SERVER_DIAGNOSTICS_ATTRIBUTE_VALUE_TYPE = "com.novell.service.server.ServerDiagnostics";

    static final String SERVER_COUNTS_ATTRIBUTE_VALUE_TYPE = "com.novell.service.server.ServerCounts";

    static final String SERVER_LOGIN_STATUS_ATTRIBUTE_VALUE_TYPE = "com.novell.service.server.ServerLoginStatus";

    /**
     * ClassDefinition and then ServerDirContext form the schema path that
     * c_getSchemaClassDefinition follows.
     */
    static final String CLASS_DEFINITION = "ClassDefinition";

    static final String ATTRIBUTE_DEFINITION = "AttributeDefinition";

    static final String SERVERDIRCONTEXT = "ServerDirContext";

    static final String SERVERDIRCONTEXT_FULLNAME = "com.novell.service.server.ServerDirContext";

    static final String SERVER_OBJECTFACTORY_FULLNAME = "com.novell.service.server.ServerObjectFactory";

    static final String SERVER_SCHEMADEF_CONTEXT_FULLNAME = "com.novell.service.server.ServerSchemaDefContext";

    static final String SCHEMA_CLASS = "com.novell.service.server.ServerSchemaContext";

    static final String ATTRIBUTES = "Attributes";

    /**
     * These IDs and values make up each attribute definition's attributes.
     */
    static final String MODIFIABLE = "Modifiable";

    static final String MULTI_SINGLE_VALUED = "Multi/Single Valued";

    static final String VALUE_TYPE = "Value Type";

    static final String NO = "No";

    static final String SINGLE = "Single";
}
