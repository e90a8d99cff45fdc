/*
 * Defines the int error codes shared by the iPrint utilities, grouped by source, with each group
 * in its own high-order range, such as 0x00A00000 for eDIR or 0x00F00000 for attribute-set
 * lookups. The codes are carried as libError inside iPrintException, and its getMessage renders
 * them in hex. The later groups are built by OR-ing a small index into a mask. getMessage treats a
 * libError of 0 as absent, so every code here is non-zero.
 */
package com.novell.service.iPrint.shared;

/**
 * Shared errors used by all iPrint utilities.
 */
public class iPrintErrors
{
    //iPrintLib cpp errors
    public static final int iPRINT_IPP_OBJECT_NOT_FOUND           =   0x00000406; //0x00000406
    /**
     * iPrintException maps IPP error 1030 to OBJECT_NOT_FOUND and 1088 to OBJECT_ALREADY_EXISTS.
     * Since 0x406 is 1030 and 0x440 is 1088, libError then equals ippError, and getMessage prints
     * only the IPP Error line.
     */
    public static final int iPRINT_IPP_OBJECT_ALREADY_EXISTS      =   0x00000440; //0x00000440

    //iPrintEdir errors
    public static final int iPRINT_eDIR_CONTAINER_NOT_FOUND       =   0x00A00001;
    public static final int iPRINT_eDIR_DRIVERSTORE_NOT_FOUND     =   0x00A00002;
    public static final int iPRINT_eDIR_MANAGER_NOT_FOUND         =   0x00A00003;
    public static final int iPRINT_eDIR_PRINTER_NOT_FOUND         =   0x00A00004;
    public static final int iPRINT_eDIR_SERVER_NOT_FOUND          =   0x00A00005;
    public static final int iPRINT_eDIR_DN_NOT_A_CONTAINER        =   0x00A00006;
    public static final int iPRINT_eDIR_DN_NOT_A_DRIVERSTORE      =   0x00A00007;
    public static final int iPRINT_eDIR_DN_NOT_A_MANAGER          =   0x00A00008;
    public static final int iPRINT_eDIR_DN_NOT_A_PRINTER          =   0x00A00009;
    /**
     * The values are hex, so the code after 0x00A00009 is 0x00A00010, which is 16. A new code must
     * not repeat any value already listed.
     */
    public static final int iPRINT_eDIR_DN_NOT_A_SERVER           =   0x00A00010;
    public static final int iPRINT_eDIR_OBJ_WITH_NAME_EXISTS      =   0x00A00011;
    public static final int iPRINT_eDIR_NO_IPP_URL                =   0x00A00012;
    public static final int iPRINT_eDIR_NO_NET_ADDRESS            =   0x00A00013;
    public static final int iPRINT_eDIR_ATTR_NOT_FOUND            =   0x00A00014;
    public static final int iPRINT_eDIR_NOT_A_MANAGER_OF_OBJECT   =   0x00A00015;
    /**
     * Set by iPrintException when the IPP error is 1027.
     */
    public static final int iPRINT_eDIR_INSUFFICIENT_RIGHTS       =   0x00A00016;
    public static final int iPRINT_eDIR_NO_RIGHTS_DSTORE_CUST_ATTR=   0x00A00017;
    public static final int iPRINT_eDIR_ATTR_NOT_IN_SCHEMA        =   0x00A00018;

    //iPrintMan errors
    public static final int iPRINT_PRINTER_WITHOUT_A_MANAGER      =   0x00B00001;
    public static final int iPRINT_PRINTER_INVALID_PROFILE_ID     =   0x00B00002;
    public static final int iPRINT_PRINTER_INVALID_RESOURCE_ID    =   0x00B00003;
    public static final int iPRINT_PRINTER_WITHOUT_AN_AGENT       =   0x00B00004;

    //iPrintManLib errors
    public static final int iPRINT_MANAGER_NOT_RUNNING            =   0x00C00000;
    /**
     * The group base 0x00C00000 is itself a code: iPrintException assigns it for IPP error 1282.
     */
    public static final int iPRINT_MANAGER_WITHOUT_A_DSTORE       =   0x00C00001;
    public static final int iPRINT_MANAGER_INVALID_PRINTER_REDIR  =   0x00C00002;
    /**
     * Assigned by iPrintException for IPP error 1291.
     */
    public static final int iPRINT_MAX_VALUE_REACHED              =   0x00C00003;

    //iPrintDstoreMan errors
    public static final int iPRINT_DSTORE_NOT_RUNNING             =   0x00D00000;
    /**
     * As with the manager group, the base 0x00D00000 doubles as the not-running code.
     */
    public static final int iPRINT_DSTORE_INVALID_RESOURCE        =   0x00D00001;
    public static final int iPRINT_DSTORE_PLATFORM_NOT_SUPPORTED  =   0x00D00002;
    public static final int iPRINT_DSTORE_NOT_RESTARTED           =   0x00D00003;
    public static final int iPRINT_DSTORE_CONFIG_FILE_ERROR       =   0x00D00004;

    //iPrintMiscLib errors
    public static final int iPRINT_LINUX_SERVER_MUST_BE_SELECTED  =   0x00E00001;
    public static final int iPRINT_INTERNAL_ERROR                 =   0x00E00002;
    /**
     * Assigned for IPP error 983540, with the exception's message kept as errorInfo.
     */
    public static final int iPRINT_INTERNAL_SERVER_ERROR          =   0x00E00003;

    //iPrintAttrSetUtils errors - required modify for getting attr and values
    public static final int iPRINT_MOD_ATTR_NOT_FOUND             =   0x00F00001;
    /**
     * iPrintAttrSetUtil.getAttribute throws MOD_ATTR_NOT_FOUND when the id is missing from the
     * set. getAttributeValue throws MOD_ATTRVALUE_NOT_FOUND when the first value is null or cannot
     * be read. Both pass the attribute id as the info text.
     */
    public static final int iPRINT_MOD_ATTRVALUE_NOT_FOUND        =   0x00F00002;
    public static final int iPRINT_MOD_ATTRSET_NOT_RETRIEVED      =   0x00F00003;
    public static final int iPRINT_MOD_NETWARE_ATTR_NOT_FOUND     =   0x00F00004;

    //iPrintPrinter errors:
    public static final int iPRINT_ERROR_CATEGORY_MASK            = 0x01000000;
    /**
     * 0x01000000 | 0x00000001 gives 0x01000001.
     */
    public static final int iPRINT_EC_CONFIG_FILE_FAILURE         = (iPRINT_ERROR_CATEGORY_MASK | 0x00000001);

    //iPrint String Info messages:
    public static final int iPRINT_STRING_INFO_MASK               = 0x02000000;
    /**
     * Evaluates to 0x02000001. iPrintException assigns it for IPP error 1028 and copies the
     * exception message into errorInfo.
     */
    public static final int iPRINT_MANAGER_ALREADY_RUNNING        = (iPRINT_STRING_INFO_MASK | 0x00000001);
    public static final int iPRINT_ADDRESS_NOT_RESOLVED           = (iPRINT_STRING_INFO_MASK | 0x00000002);
    /**
     * Assigned for IPP error 1089, with the message kept as errorInfo.
     */
    public static final int iPRINT_OBJECT_IN_USE                  = (iPRINT_STRING_INFO_MASK | 0x00000003);
    public static final int iPRINT_MOVE_DEST_ADDRESS_SAME         = (iPRINT_STRING_INFO_MASK | 0x00000004);
    public static final int iPRINT_DSTORE_DRIVER_NOT_FOUND        = (iPRINT_STRING_INFO_MASK | 0x00000005);

    //iPrint object Info messages:
    public static final int iPRINT_OBJECT_INFO_MASK               = 0x04000000;
    public static final int iPRINT_PROFILE_WITHOUT_A_DRIVER       = (iPRINT_OBJECT_INFO_MASK | 0x00000001);

    //Certificate Errors
    public static final int iPRINT_EC_CERTIFICATES_ERROR          = 0x02900000;
    /**
     * Evaluates to 0x02900001. It is assigned for IPP error 327680, and errorInfo then holds the
     * certificate id from IPPCertException.getID.
     */
    public static final int iPRINT_CERTIFICATE_UNTRUSTED          = (iPRINT_EC_CERTIFICATES_ERROR | 0x00000001);
    /**
     * Assigned for IPP error 327683, which also stores the IPP error message alongside the
     * certificate id.
     */
    public static final int iPRINT_CERTIFICATE_MISMATCH           = (iPRINT_EC_CERTIFICATES_ERROR | 0x00000002);
    public static final int iPRINT_INVALID_PROFILE                = (iPRINT_EC_CERTIFICATES_ERROR | 0x00000003);
    public static final int iPRINT_OTHER_ERROR                    = (iPRINT_EC_CERTIFICATES_ERROR | 0x00000004);


    //iPrintLinux import exceptions:
    public static final int iPRINT_FILE_ALREADY_EXISTS = (iPRINT_EC_CERTIFICATES_ERROR | 0x00000010);
    /**
     * These file codes use the certificate base, giving 0x02900010 and 0x02900011.
     */
    public static final int iPRINT_FILE_NOT_READABLE = (iPRINT_EC_CERTIFICATES_ERROR | 0x00000011);
    /**
     * Evaluates to 0x02000006, continuing the string-info sequence after 0x02000005.
     */
    public static final int iPRINT_INVALID_OS_TYPE                = (iPRINT_STRING_INFO_MASK | 0x00000006);
}
