/*
 * Resolves localized text for the snap-ins in this package: one ResourceBundle is loaded when the
 * class initializes, and the public string constants are the short keys passed to getString or
 * getObject. The popup snap-ins read menu labels, mnemonics and dialog text by passing one of
 * these constants. Changing a key value here therefore requires a matching entry in the bundle, or
 * the lookup fails at run time.
 */
package com.novell.admin.ndscommon.snapins;

import java.util.ResourceBundle;

/**
 * the class contains all the message Ids.
 */
class NDSCommonSnapins 
{
    /**
     * Holds the fully qualified name of this class as a string.
     */
    public static final String NAME = new String( "com.novell.admin.ndscommon.snapins.NDSCommonSnapins" );

    /**
     * Loaded once, with the default locale, during class initialization. If the bundle cannot be
     * found, getBundle throws MissingResourceException, which surfaces as an initialization error
     * the first time any member is touched. That includes the static label fields of the popup
     * snap-ins that call getString.
     */
    static final ResourceBundle res = ResourceBundle.getBundle( "com.novell.admin.ndscommon.snapins.NDSCommonSnapinsResourceBundle" );

    /**
     * Delegates straight to the bundle, so an absent key throws MissingResourceException and a
     * non-String value throws ClassCastException. Every constant passed here must therefore have a
     * String entry in the bundle.
     */
    static String getString( String key )
    {        
        return  res.getString( key );
    }

    /**
     * Same lookup as getString, but returns the stored value uncast, for entries that may hold
     * something other than text.
     */
    static Object getObject( String key )
    {        
        return  res.getObject( key );
    }

    //General messages
    public static final String ERROR                             = "s1";
    /**
     * Each constant is an opaque bundle key, and every constant in this class has a distinct
     * value. Giving two constants the same key would make both messages show one text.
     */
    public static final String FILE_MENU                         = "s2";
    public static final String GET_ACLS_ERROR                    = "s3";
    public static final String GET_DETAILS_ERROR                 = "s4";
    public static final String GET_EFFECTIVE_RIGHTS_ERROR        = "s5";
    public static final String GET_RIGHTS_ERROR                  = "s6";
    public static final String NO_ACL_READ_RIGHTS               = "s7";
    public static final String INFORMATION                       = "s8";

    //Startup snapin information
    public static final String NAMESPACE_SNAPINS_NAME            = "s9";
    public static final String NAMESPACE_SNAPINS_DESCRIPTION     = "s10"; 
    public static final String PAGE_EVENT_SNAPIN_NAME            = "s11";
    public static final String PAGE_EVENT_SNAPIN_DESCRIPTION     = "s12";
    public static final String POPUP_DESCRIPTION                 = "s13";
    public static final String POPUP_NAME                        = "s14";
    public static final String PROPERTIES                        = "s15";
    /**
     * Mnemonic entries are expected to be single-character strings. The New popup takes only
     * charAt(0), so an empty value there would throw StringIndexOutOfBoundsException.
     */
    public static final String PROPERTIES_MNEMONIC               = "s16";
    public static final String UPDATE_ERROR                      = "s17";
    public static final String UPDATE_VETOED                     = "s18";
    public static final String AUTHENTICATE_MENU_LOCATION        = "s19";
    public static final String AUTHENTICATE_POPUP_NAME           = "s20";
    public static final String AUTHENTICATE_POPUP_DESCRIPTION    = "s21";
    public static final String AUTHENTICATE_NAME                 = "s22";
    public static final String AUTHENTICATE_DESCRIPTION          = "s23";
    public static final String STATUS_BAR_NAME                   = "s24";
    public static final String STATUS_BAR_DESCRIPTION            = "s25";
    public static final String AUTHENTICATE_FAIL_TITLE           = "s26";
    public static final String AUTHENTICATE_FAIL_TEXT            = "s27";

    // NDS User snapin
    public static final String USER                              = "s28";
    public static final String GROUP                             = "s29";
    public static final String ORGANIZATION                      = "s30";
    public static final String ORGANIZATIONUNIT                  = "s31";
    public static final String AUTHENTICATE                      = "s32";
    public static final String TRUSTEES                          = "s33";

    /**
     * These four mnemonics pair with the labels above. GROUP_MNEMONIC, ORGANIZATIONUNIT_MNEMONIC
     * and USER_MNEMONIC feed the New popup's menu item constructors.
     */
    public static final String USER_MNEMONIC                     = "s34";
    public static final String GROUP_MNEMONIC                    = "s35";
    public static final String AUTHENTICATE_MNEMONIC             = "s36";
    public static final String TRUSTEES_MNEMONIC                 = "s37";
    public static final String ORGANIZATION_MNEMONIC             = "s38";
    public static final String ORGANIZATIONUNIT_MNEMONIC         = "s39";

    /**
     * Keys for the object menu commands. DELETE, RENAME and MOVE supply both the static labels and
     * the Loc.setText text in the popup snap-ins.
     */
    public static final String NEW_MENU                          = "s40";
    public static final String DELETE_MNEMONIC                   = "s41";
    public static final String RENAME_MNEMONIC                   = "s42";
    public static final String NEW_MNEMONIC                      = "s43";
    public static final String DELETE                            = "s44";
    public static final String RENAME                            = "s45";
    public static final String MULTI_PROPERTIES_MNEMONIC         = "s46";
    public static final String MULTI_PROPERTIES                  = "s47";
    public static final String MOD_MESSAGE                       = "s49";
    public static final String NO_MEMBERS_FOUND_TITLE            = "s50";
    public static final String NO_MEMBERS_OF_TEMPLATE            = "s51";
    public static final String NO_GROUP_MEMBERS_FOUND_TITLE      = "s52";
    public static final String NO_GROUP_MEMBERS                  = "s53";
    public static final String NO_OBJECTS_FOUND_TITLE            = "s54";
    public static final String MUST_HAVE_CHILDREN                = "s55";
    public static final String UNABLE_TO_SHOW_DETAILS            = "s56";
    public static final String NO_MODPAGES                       = "s57";
    public static final String MOVE                              = "s58";
    public static final String MOVE_MNEMONIC                     = "s59";
    public static final String MULTI_SELECT_POPUP_NAME           = "s60";
    public static final String MULTI_SELECT_POPUP_DESCRIPTION    = "s61";    
    public static final String GOTO_MENU_NAME                    = "s62";
    public static final String GOTO_NAME                         = "s63";
    public static final String GOTO_DESCRIPTION                  = "s64";
    /**
     * Title and body of the message box the New popup shows when the identity lacks add rights on
     * the target container.
     */
    public static final String CREATE_OBJECT_TITLE               = "s65";
    public static final String NO_CREATE_RIGHTS                  = "s66";
}
