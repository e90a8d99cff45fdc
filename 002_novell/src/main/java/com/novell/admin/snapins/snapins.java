/*
 * Loads one resource bundle of localized text when the class is first initialized and exposes it
 * through two static lookups, getString and getObject. The other members are String constants
 * whose values are the keys to pass to those lookups, so callers hand over a constant instead of
 * spelling the key. The bundle sits in a static final field, so every lookup reads the same
 * bundle, chosen by the default locale at the moment the class initializes.
 */
package com.novell.admin.snapins;

import java.util.ResourceBundle;

/**
 * Package-private, so the public constants and lookups are reachable only from code in this
 * package.
 */
class snapins
{
    /**
     * getBundle runs during class initialization; if the bundle cannot be found it throws
     * MissingResourceException, which surfaces as ExceptionInInitializerError on the first use of
     * the class, and later uses fail as well.
     */
    static final ResourceBundle res = ResourceBundle.getBundle( "com.novell.admin.snapins.SnapinsResourceBundle" );

    /**
     * Throws MissingResourceException when the key is absent and ClassCastException when the value
     * stored under it is not a String; non-string values must go through getObject.
     */
    static String getString( String key )
    {
        return res.getString( key );
    }

    /**
     * Returns the value as stored, so the caller must cast it; an absent key throws
     * MissingResourceException rather than returning null.
     */
    static Object getObject( String key )
    {
        return res.getObject( key );
    }

    /**
     * Built with new String, so it is not a compile-time constant and is a distinct object from
     * the equal literal; compare it with equals, not ==.
     */
    public final static String NAME = new String( "com.novell.admin.snapins.snapins" );


    /**
     * From here on each value is a bundle key, not display text; up to NO_ACL_READ_RIGHTS each key
     * equals its field name, so OK looks up the entry named OK.
     */
    public final static String YES               = "YES";
    public final static String NO                = "NO";
    public final static String OK                = "OK";
    public final static String CANCEL            = "CANCEL";
    public final static String HELP              = "HELP";
    public final static String ERROR             = "ERROR";


    public final static String CONFIRM_MSG            = "CONFIRM_MSG";
    public final static String CONFIRM_MSG_PLURAL     = "CONFIRM_MSG_PLURAL";
    public final static String DEL_OBJECT_TITLE       = "DEL_OBJECT_TITLE";
    public final static String INCORRECT_RIGHTS       = "INCORRECT_RIGHTS";
    public final static String SUBORDINATES           = "SUBORDINATES";
    public final static String OP_SUCCESS             = "OP_SUCCESS";
    public final static String LOGIN_FAILED           = "LOGIN_FAILED";

    public final static String DEL_SNAPIN_LABEL       = "DEL_SNAPIN_LABEL";
    public final static String DEL_SNAPIN_TOOLTIP     = "DEL_SNAPIN_TOOLTIP";

    public final static String DEL_SNAPIN_NAME        = "DEL_SNAPIN_NAME";
    public final static String DEL_SNAPIN_DESC        = "DEL_SNAPIN_DESC";
    public final static String DEL_SNAPIN_MNEMONIC    = "DEL_SNAPIN_MNEMONIC";
    public final static String DEL_SNAPIN_PARTITION   = "DEL_SNAPIN_PARTITION";

    public final static String DEL_SNAPIN_ALIAS           = "DEL_SNAPIN_ALIAS";
    public final static String DEL_SNAPIN_SERVER          = "DEL_SNAPIN_SERVER";
    public final static String DEL_SNAPIN_NOT_COMPLETED   = "DEL_SNAPIN_NOT_COMPLETED";
    /**
     * Keys ending in PATTERN are read through getString like the rest; this class applies no
     * formatting to them.
     */
    public final static String DEL_SNAPIN_SUBORDINATES_PATTERN = "DEL_SNAPIN_SUBORDINATES_PATTERN";

    public final static String CREATE_NSOBJ_VETOED    = "CREATE_NSOBJ_VETOED";

    public final static String REN_OBJECT_TITLE       = "REN_OBJECT_TITLE";

    public final static String REN_SNAPIN_LABEL       = "REN_SNAPIN_LABEL";
    public final static String REN_SNAPIN_TOOLTIP     = "REN_SNAPIN_TOOLTIP";

    public final static String REN_SNAPIN_NAME        = "REN_SNAPIN_NAME";
    public final static String REN_SNAPIN_DESC        = "REN_SNAPIN_DESC";
    public final static String REN_SNAPIN_MNEMONIC    = "REN_SNAPIN_MNEMONIC";
    public final static String REN_SNAPIN_RIGHTS      = "REN_SNAPIN_RIGHTS";

    public final static String REN_OBJ_NAME           = "REN_OBJ_NAME";
    public final static String REN_OBJ_SAVE           = "REN_OBJ_SAVE";
    public final static String REN_OBJ_ALIAS          = "REN_OBJ_ALIAS";
    public final static String REN_OBJ_EXISTS         = "REN_OBJ_EXISTS";
    public final static String REN_OBJ_INVALID_NAME   = "REN_OBJ_INVALID_NAME";

    public final static String MOVE_SNAPIN_TITLE      = "MOVE_SNAPIN_TITLE";
    public final static String MOVE_SNAPIN_LABEL      = "MOVE_SNAPIN_LABEL";
    public final static String MOVE_SNAPIN_NAME       = "MOVE_SNAPIN_NAME";
    public final static String MOVE_SNAPIN_DESC       = "MOVE_SNAPIN_DESC";
    public final static String MOVE_SNAPIN_MNEMONIC   = "MOVE_SNAPIN_MNEMONIC";
    public final static String MOVE_SNAPIN_RIGHTS     = "MOVE_SNAPIN_RIGHTS";
    public final static String MOVE_SNAPIN_CONTAINER  = "MOVE_SNAPIN_CONTAINER";

    public final static String MOVE_OBJ_FROM          = "MOVE_OBJ_FROM";
    public final static String MOVE_OBJ_DESTINATION   = "MOVE_OBJ_DESTINATION";
    public final static String MOVE_OBJ_ALIAS         = "MOVE_OBJ_ALIAS";
    public final static String MOVE_OBJ_CANT_ALIAS    = "MOVE_OBJ_CANT_ALIAS";
    public final static String MOVE_OBJ_EXISTS_PATTERN  = "MOVE_OBJ_EXISTS_PATTERN";
    public final static String MOVE_OBJ_CONT_PATTERN    = "MOVE_OBJ_CONT_PATTERN";

    public final static String PAGE_EVENT_SNAPIN_NAME        = "PAGE_EVENT_SNAPIN_NAME";
    public final static String PAGE_EVENT_SNAPIN_DESCRIPTION = "PAGE_EVENT_SNAPIN_DESCRIPTION";

    /**
     * These keys share the bundle with the labels above; a key missing from the bundle throws only
     * when it is looked up, not when the class loads.
     */
    public final static String GET_ACLS_ERROR              = "GET_ACLS_ERROR";
    public final static String GET_DETAILS_ERROR           = "GET_DETAILS_ERROR";
    public final static String GET_EFFECTIVE_RIGHTS_ERROR  = "GET_EFFECTIVE_RIGHTS_ERROR";
    public final static String GET_RIGHTS_ERROR            = "GET_RIGHTS_ERROR";
    public final static String UPDATE_ERROR                = "UPDATE_ERROR";
    public final static String UPDATE_VETOED               = "UPDATE_VETOED";
    public final static String NO_ACL_READ_RIGHTS          = "NO_ACL_READ_RIGHTS";

    /**
     * From here the keys are short codes unrelated to the field names, so the bundle must define
     * phl1, phl2 and the rest exactly as written; renaming a field does not change the key it
     * looks up.
     */
    public final static String PAGE_HOST_LISTENER_SNAPIN_NAME        = "phl1";
    public final static String PAGE_HOST_LISTENER_SNAPIN_DESCRIPTION = "phl2";

    public final static String PLACEHOLDER_SNAPIN_NAME        = "phs1";
    public final static String PLACEHOLDER_SNAPIN_DESCRIPTION = "phs2";

    public final static String THE_NETWORK = "n1";
    public final static String VOLUMES = "vol";

    /**
     * THE_SERVER and SHORTCUTS share a prefix but hold distinct keys, so each resolves to its own
     * entry.
     */
    public final static String THE_COMPUTER = "tc1";
    public final static String THE_SERVER = "ts1";
    public final static String SHORTCUTS = "ts2";

}
