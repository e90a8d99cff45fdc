/*
 * Builds a fixed schema tree. The top instance binds ClassDefinition and AttributeDefinition to
 * two child ServerSchemaContexts. ClassDefinition holds one ServerSchemaDefContext for the server
 * context, whose Attributes attribute lists the five server attribute names. AttributeDefinition
 * binds each of those names to its own ServerSchemaDefContext with Modifiable, single-valued and
 * value-type attributes. A non-top instance only stores the server name and gets its bindings from
 * the top instance.
 */
package com.novell.service.server;

import com.novell.utility.naming.directory.StaticSchemaContext;

import javax.naming.NameParser;

public class ServerSchemaContext extends StaticSchemaContext {
    /**
     * Sizes the arrays and the final loop. It must equal the lengths of bindings and types, or the
     * loop over defContext reaches null entries.
     */
    private static final int NumOfChildren = 5;

    private static final int NumOfAttributes = 3;

    // a name parser for this class
    //
    NameParser parser;

    // the name of the server
    //
    String serverName;

    public ServerSchemaContext(boolean top, String name) {
        this.serverName = name;

        if (top) {
            // Pairs for top-level context
            //
            String[] classDefinitionBindings = {
                    ServerStrings.CLASS_DEFINITION,
                    ServerStrings.ATTRIBUTE_DEFINITION };

            String[] classDefinitionValues = { ServerStrings.SCHEMA_CLASS,
                    ServerStrings.SCHEMA_CLASS };

            StaticSchemaContext attributeDefinition = new ServerSchemaContext(
                    false, name);

            StaticSchemaContext classDefinition = new ServerSchemaContext(
                    false, name);

            // The objects follow the order of classDefinitionBindings, so classDefinition is
            // passed before attributeDefinition.
            initBindingsAndPairs(classDefinitionBindings, classDefinitionValues,
                    new Object[] { classDefinition, attributeDefinition });

            // Pairs for ClassDefinition context
            //
            String[] dirContextBindings = { ServerStrings.SERVERDIRCONTEXT };

            String[] dirContextValues = { ServerStrings.SERVER_SCHEMADEF_CONTEXT_FULLNAME };

            ServerSchemaDefContext dirContextDef = new ServerSchemaDefContext(
                    name);

            classDefinition.initBindingsAndPairs(dirContextBindings,
                    dirContextValues, new Object[] { dirContextDef });

            // Pairs for AttributeDefinition context
            //
            String[] bindings = {
                    "ServerDescription",
                    "ServerVersions",
                    "ServerDiagnostics",
                    "ServerCounts",
                    "ServerLoginStatus" };

            // Each attribute name is bound to its own definition context, with the definition
            // class name as its class.
            Object[] bindValues = new Object[NumOfChildren];

            String[] values = new String[NumOfChildren];

            String[] valueType = new String[NumOfChildren];

            ServerSchemaDefContext[] defContext = new ServerSchemaDefContext[NumOfChildren];

            for (int i = 0; i < bindings.length; i++) {
                values[i] = bindings[i];

                valueType[i] = new String(
                        ServerStrings.SERVER_SCHEMADEF_CONTEXT_FULLNAME);

                defContext[i] = new ServerSchemaDefContext(name);

                bindValues[i] = defContext[i];
            }

            attributeDefinition.initBindingsAndPairs(values, valueType,
                    bindValues);

            // Attributes for the ServerDirContext class definition and the
            // attribute definitions
            //
            String[] bindNames = new String[0];

            String[] bindClass = new String[0];

            Object[] bindObjects = new Object[0];

            dirContextDef.initBindingsAndPairs(bindNames, bindClass,
                    bindObjects);

            dirContextDef.initAttributes(
                    new String[] { ServerStrings.ATTRIBUTES },
                    new Object[][] { {
                            "ServerDescription",
                            "ServerVersions",
                            "ServerDiagnostics",
                            "ServerCounts",
                            "ServerLoginStatus" } });

            String[] types = { ServerStrings.SERVER_DESCRIPTION_ATTRIBUTE_VALUE_TYPE,
                    ServerStrings.SERVER_VERSIONS_ATTRIBUTE_VALUE_TYPE,
                    ServerStrings.SERVER_DIAGNOSTICS_ATTRIBUTE_VALUE_TYPE,
                    ServerStrings.SERVER_COUNTS_ATTRIBUTE_VALUE_TYPE,
                    ServerStrings.SERVER_LOGIN_STATUS_ATTRIBUTE_VALUE_TYPE };

            String[] attributeIDs = { ServerStrings.MODIFIABLE,
                    ServerStrings.MULTI_SINGLE_VALUED, ServerStrings.VALUE_TYPE, };

            // The value-type slot is a placeholder that is overwritten on each pass below.
            // types[i] belongs to bindings[i] only because both arrays list the five names in the
            // same order.
            String[][] attributeValues = { { ServerStrings.NO },
                    { ServerStrings.SINGLE }, { null }, };

            for (int i = 0; i < NumOfChildren; i++) {
                defContext[i].initBindingsAndPairs(bindNames, bindClass,
                        bindObjects);

                attributeValues[2][0] = types[i];
                defContext[i].initAttributes(attributeIDs, attributeValues);
            }
        } // end top-level
    }
}
