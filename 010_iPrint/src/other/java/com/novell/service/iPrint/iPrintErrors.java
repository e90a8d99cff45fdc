/*
 * Declares the integer error codes used as iPrint library errors, grouped by the higher hex digits
 * (A for directory, B printer, C manager, D driver store, E general, F library). The IPP-group
 * values equal raw IPP status codes, and the mask groups combine one high bit with a small number.
 */
package com.novell.service.iPrint;

public class iPrintErrors 
{
	// IPP failure error codes
	public static final int iPRINT_IPP_OBJECT_NOT_FOUND					= 0x0406;
	/**
	 * This and the preceding constant equal the IPP statuses 0x406 and 0x440 that iPrintException
	 * maps to them, so for these statuses the library error equals the IPP error.
	 */
	public static final int iPRINT_IPP_OBJECT_ALREADY_EXISTS			= 0x0440;


	// eDirectory error codes
	public static final int iPRINT_eDIR_CONTAINER_NOT_FOUND				= 0x00A00001;
	/**
	 * Same high part 0x00A0 for every directory code, with the low part counted from 1.
	 */
	public static final int iPRINT_eDIR_DRIVERSTORE_NOT_FOUND			= 0x00A00002;
	public static final int iPRINT_eDIR_MANAGER_NOT_FOUND				= 0x00A00003;
	public static final int iPRINT_eDIR_PRINTER_NOT_FOUND				= 0x00A00004;
	public static final int iPRINT_eDIR_SERVER_NOT_FOUND				= 0x00A00005;
	public static final int iPRINT_eDIR_DN_NOT_A_CONTAINER				= 0x00A00006;
	public static final int iPRINT_eDIR_DN_NOT_A_DRIVERSTORE			= 0x00A00007;
	public static final int iPRINT_eDIR_DN_NOT_A_MANAGER				= 0x00A00008;
	public static final int iPRINT_eDIR_DN_NOT_A_PRINTER				= 0x00A00009;
	/**
	 * The low part goes from 09 to 10, so 0x00A0000A through 0x00A0000F are not assigned here.
	 */
	public static final int iPRINT_eDIR_DN_NOT_A_SERVER					= 0x00A00010;
	public static final int iPRINT_eDIR_OBJ_WITH_NAME_EXISTS			= 0x00A00011;
	public static final int iPRINT_eDIR_NO_IPP_URL						= 0x00A00012;
	public static final int iPRINT_eDIR_NO_NET_ADDRESS					= 0x00A00013;
	public static final int iPRINT_eDIR_ATTR_NOT_FOUND					= 0x00A00014;
	public static final int iPRINT_eDIR_NOT_A_MANAGER_OF_OBJECT			= 0x00A00015;
	public static final int iPRINT_eDIR_INSUFFICIENT_RIGHTS				= 0x00A00016;
	public static final int iPRINT_eDIR_NO_RIGHTS_DSTORE_CUST_ATTR		= 0x00A00017;
	public static final int iPRINT_eDIR_ATTR_NOT_IN_SCHEMA				= 0x00A00018;

	// Printer error codes
	public static final int iPRINT_PRINTER_WITHOUT_A_MANAGER			= 0x00B00001;
	public static final int iPRINT_PRINTER_INVALID_PROFILE_ID			= 0x00B00002;
	public static final int iPRINT_PRINTER_INVALID_RESOURCE_ID			= 0x00B00003;
	public static final int iPRINT_PRINTER_WITHOUT_AN_AGENT				= 0x00B00004;

	// Manager error codes
	public static final int iPRINT_MANAGER_NOT_RUNNING					= 0x00C00000;
	/**
	 * Manager and driver store groups start at low part 0, unlike the directory and printer
	 * groups.
	 */
	public static final int iPRINT_MANAGER_WITHOUT_A_DSTORE				= 0x00C00001;
	public static final int iPRINT_MANAGER_INVALID_PRINTER_REDIR		= 0x00C00002;

	// Driver store error codes
	public static final int iPRINT_DSTORE_NOT_RUNNING					= 0x00D00000;
	public static final int iPRINT_DSTORE_INVALID_RESOURCE				= 0x00D00001;
	public static final int iPRINT_DSTORE_PLATFORM_NOT_SUPPORTED		= 0x00D00002;
	public static final int iPRINT_DSTORE_NOT_RESTARTED					= 0x00D00003;
	public static final int iPRINT_DSTORE_CONFIG_FILE_ERROR				= 0x00D00004;

	// General error codes
	public static final int iPRINT_LINUX_SERVER_MUST_BE_SELECTED		= 0x00E00001;
	public static final int iPRINT_INTERNAL_ERROR						= 0x00E00002;

	// iPrint Lib error codes.
	public static final int iPRINT_MOD_ATTR_NOT_FOUND					= 0x00F00001;
	public static final int iPRINT_MOD_ATTRVALUE_NOT_FOUND				= 0x00F00002;
	public static final int iPRINT_MOD_ATTRSET_NOT_RETRIEVED			= 0x00F00003;

	// iPrint error categories.
	public static final int iPRINT_ERROR_CATEGORY_MASK					= 0x01000000;
	/**
	 * Category codes carry the 0x01000000 bit plus a small number, as in 0x01000001.
	 */
	public static final int iPRINT_EC_CONFIG_FILE_FAILURE				= 0x01000001;		

	// Informational string codes.
	public static final int iPRINT_STRING_INFO_MASK						= 0x02000000;
	/**
	 * Informational codes are the 0x02000000 bit plus a number, e.g. 0x02000004 for the move case.
	 */
	public static final int iPRINT_MANAGER_ALREADY_RUNNING 				= 0x02000001;
	public static final int iPRINT_ADDRESS_NOT_RESOLVED					= 0x02000002;
	public static final int iPRINT_OBJECT_IN_USE						= 0x02000003;
	public static final int iPRINT_MOVE_DEST_ADDRESS_SAME 				= 0x02000004;
	public static final int iPRINT_DSTORE_DRIVER_NOT_FOUND	 			= 0x02000005;


	// Object information codes.
	public static final int iPRINT_OBJECT_INFO_MASK						= 0x04000000;
	/**
	 * Object information codes use the 0x04000000 bit in the same way.
	 */
	public static final int iPRINT_PROFILE_WITHOUT_A_DRIVER	 			= 0x04000001;

	// Certificate error codes
	public static final int iPRINT_EC_CERTIFICATES_ERROR				= 0x2900000;
	/**
	 * Written with seven hex digits, these equal 0x02900000 to 0x02900002, so they also have the
	 * 0x02000000 bit of iPRINT_STRING_INFO_MASK set and match any test against that mask.
	 */
	public static final int iPRINT_CERTIFICATE_UNTRUSTED				= 0x2900001;
	public static final int iPRINT_CERTIFICATE_MISMATCH					= 0x2900002;
}
