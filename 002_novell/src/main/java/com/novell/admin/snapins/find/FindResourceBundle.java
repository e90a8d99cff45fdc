/*
 * English display strings for a find-and-filter user interface, supplied through the standard
 * ListResourceBundle lookup. The base class calls getContents and builds its key-to-string table
 * from the returned pairs, so callers fetch text with getString using the keys below.
 * Locale-specific variants would be sibling classes whose names add a locale suffix, and they fall
 * back to this bundle for any key they omit.
 */
package com.novell.admin.snapins.find;

import java.util.ListResourceBundle;

public class FindResourceBundle extends ListResourceBundle
{
    /**
     * Returns the shared static array itself, not a copy, so changing an element here would change
     * the text for every later lookup that has not yet been cached by the base class.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a key and its value; a null in either column makes the base class fail when it
     * loads the table. Keys are case-sensitive, so "AllTypesKey" must be looked up with its
     * capital A.
     */
    private static final Object contents[][] =
    {
        { "findSnapinNameKey"        ,   "Find-Filter"                           },
        { "viewSnapinDescriptionKey" ,   "Find-Filter for displaying objects"    },
        { "quickFindKey"             ,   "Standard"                              },
        { "advancedFindKey"          ,   "Advanced"                              },

        { "findInKey"                ,   "Find &in: "                            },
        { "findTypeKey"              ,   "Find &type: "                          },
        { "findSubKey"               ,   "&Search subcontainers"                 },
        { "nameKey"                  ,   "&Name: "                               },
        { "objectTypeKey"            ,   "&Object type: "                        },

        { "andKey"                   ,   "And"                                   },
        { "andLowerKey"              ,   "and"                                   },
        { "orKey"                    ,   "Or"                                    },
        { "orLowerKey"               ,   "or"                                    },
        { "insertRowKey"             ,   "Insert Row"                            },
        { "deleteRowKey"             ,   "Delete Row"                            },
        { "newGroupKey"              ,   "New Group"                             },
        { "endGroupKey"              ,   "End Group"                             },
        { "endKey"                   ,   "End"                                   },

        { "propertiesKey"            ,   "Properties"                            },
        { "equalToKey"               ,   "Equal To"                              },
        { "notEqualToKey"            ,   "Not Equal To"                          },
        { "lessThanKey"              ,   "Less Than"                             },
        { "lessThanOrEqualToKey"     ,   "Less Than or Equal To"                 },
        { "greaterThanKey"           ,   "Greater Than"                          },
        { "greaterThanOrEqualToKey"  ,   "Greater Than or Equal To"              },
        { "somethingKey"             ,   "<something>"                           },
        { "summaryFormatKey"         ,   "{0} {1} {2}"                           },
        { "eqSignKey"                ,   "="                                     },
        { "ntEqSignKey"              ,   "!="                                    },
        { "lsSignKey"                ,   "<"                                     },
        { "lsEqSignKey"              ,   "<="                                    },
        { "gtSignKey"                ,   ">"                                     },
        { "gtEqSignKey"              ,   ">="                                    },

        { "sortByKey"                ,   "Sort by: "                             },
        { "unsortedKey"              ,   "Unsorted"                              },
        { "sortByNameKey"            ,   "Name"                                  },
        { "sortByTypeKey"            ,   "Type"                                  },
        { "sortByTypeNameKey"        ,   "Type & name"                           },
        { "includeEntryKey"          ,   "Include entries where ... "            },

		{ "AllTypesKey"              ,   "[All Types(*)]"                        }

    };
}
