/*
 * Holds this package's resource bundle and the keys used to look things up in it. getString and
 * getObject delegate to the bundle loaded when the class initializes. The constants are lookup
 * keys grouped by prefix: address types, replica states, replica types, a dialog font and error
 * messages.
 */
package com.novell.admin.ns.nds;

import java.util.ResourceBundle;

public class nds
{
	public static final String NAME = new String("com.novell.admin.ns.nds");

	// Get resource bundles
	static final ResourceBundle res = ResourceBundle.getBundle("com.novell.admin.ns.nds.NDSResourceBundle");

	static String getString(String name)
	{
		// A key that is missing from the bundle throws MissingResourceException rather than
		// returning null.
		return res.getString(name);
	}

	static Object getObject( String name )
	{
		return res.getObject(name);
	}

	/**
	 * These values are bundle keys, not display text, so renaming a key needs the same change in
	 * the bundle.
	 */
	static final String IPX_TYPE = "s1";
	static final String IP_TYPE = "s2";
	static final String SDLC_TYPE = "s3";
	static final String ET_TYPE = "s4";
	static final String OSI_TYPE = "s5";
	static final String APPLETALK_TYPE = "s6";
	static final String UDP_TYPE = "s7";
	static final String TCP_TYPE = "s8";

	static final String REPL_STATE_JOIN = "rs1";
	static final String REPL_STATE_LOCKED = "rs2";
	static final String REPL_STATE_MOVE = "rs3";
	static final String REPL_STATE_ON = "rs4";
	static final String REPL_STATE_NEW = "rs5";
	static final String REPL_STATE_SPLIT = "rs6";
	static final String REPL_STATE_TRANS_ON = "rs7";
	static final String REPL_STATE_TRANS_MOVE = "rs8";
	static final String REPL_STATE_TRANS_SPLIT = "rs9";
	static final String REPL_STATE_DYING = "rs10";
	static final String REPL_STATE_CHANGE_TYPE = "rs11";
	static final String REPL_STATE_COUNT = "rs12";
	static final String REPL_STATE_UNKNOWN = "rs13";

	static final String REPL_TYPE_MASTER = "rt1";
	static final String REPL_TYPE_RW = "rt2";
	static final String REPL_TYPE_RO = "rt3";
	static final String REPL_TYPE_SUB_REF = "rt4";
	static final String REPL_TYPE_UNKNOWN = "rt5";

	static final String DIALOG_FONT = "df1";

	static final String INCORRECT_CONTEXT = "em1";
	static final String PART_ROOT_ERROR = "em2";
	static final String NOT_PART_ERROR = "em3";
        
        /**
         * This is the only public key, so it is the only one code outside the package can reach.
         */
        public static final String AUTHENTICATOR_TREE_NAME_CHANGED = "spi11";
        
}
