/*
 * Collects string constants for the rights package: a menu label, special rights and ACL names,
 * image file names and help keys. In the shown code only NDS_ENTRY_RIGHTS_STRING is read;
 * PropertyRightsNode compares a row's text with it to choose object rights over property rights.
 * The icon names that createImages loads are written there as literals.
 */
package com.novell.admin.ndssnapins.rights;

public class RightsGlobalID {

	//File menu items
	public static final String FILE_MENU="File";
	
	//ACL Type strings
	public static final String NDS_STRING="NDS";
	public static final String NDS_ROOT_STRING="[Root]";
	public static final String NDS_PUBLIC_STRING ="[Public]";
	public static final String NDS_TOP_STRING ="Top";
	public static final String NDS_INHERITANCE_MASK_STRING = "[Inheritance Mask]";
	/**
	 * A row whose text equals this exact string is loaded with getAssignedObjectRights instead of
	 * getAssignedPropertyRights.
	 */
	public static final String NDS_ENTRY_RIGHTS_STRING = "[Entry Rights]";
	public static final String NDS_ALL_ATTRIBUTES_RIGHTS_STRING = "[All Attributes Rights]";
	public static final String NDS_ACL_STRING = "ACL";

	//Properties GIF files
	public static final String BROWSER_GIF_STRING = "Browser.gif";
	public static final String UNKNOWNTYPE_GIF_STRING = "UnknownType.gif";
	public static final String TOP_GIF_STRING = "Top.gif";
	/**
	 * These three names and NO_ACL_GIF_STRING match the literals in
	 * PropertyRightsNode.createImages; changing them here does not change the icons, because that
	 * method does not read these constants.
	 */
	public static final String ATTRIBUTE_ARROW_GIF_STRING = "arrow.gif";
	public static final String ATTRIBUTE_ARROW_INHERIT_GIF_STRING = "arrowInherited.gif";
	public static final String ATTRIBUTE_INHERIT_GIF_STRING = "inherited.gif";
	public static final String DOWN_ARROW_GIF_STRING = "downArrow.gif";
	public static final String DOWN_ARROW_LINE_GIF_STRING = "downArrowLine.gif";
	public static final String ATTRIBUTE_CHECK_GIF_STRING = "check.gif";
	public static final String ATTRIBUTE_ARROW_CHECK_GIF_STRING = "arrowCheck.gif";
	public static final String NO_ACL_GIF_STRING = "blank.gif";
	//checkbox images
	public static final String RIGHTS_CHECKED_CB_GIF_STRING = "RightsChecked.gif";
	public static final String RIGHTS_UNCHECKED_CB_GIF_STRING = "RightsUnchecked.gif";
	public static final String RIGHTS_GRAYED_CB_GIF_STRING = "RightsGrayed.gif";
	public static final String RIGHTS_DISABLED_CHECKED_CB_GIF_STRING = "RightsDisabledChecked.gif";
	public static final String RIGHTS_DISABLED_UNCHECKED_CB_GIF_STRING = "RightsDisabledUnchecked.gif";

	//Help keys
	public static final String NOVELL_ADMIN_HELP_STRING = "Novell_Mach1";
	public static final String EFFECTIVE_RIGHTS_PAGE_SNAPIN_HELP_STRING = "EffectiveRightsPageSnapin.html";
	public static final String EFFECTIVE_RIGHTS_DLG_HELP_STRING = "EffectiveRightsDlg.html";
	public static final String INHERITED_RIGHTS_PAGE_SNAPIN_HELP_STRING = "InheritedRightsPageSnapin.html";
	public static final String TRUSTEES_PAGE_SNAPIN_HELP_STRING = "TrusteesPageSnapin.html";
	/**
	 * RightsAssignedDlg.helpPressed passes its own topic strings to launchHelp and does not use
	 * this value.
	 */
	public static final String RIGHTS_TO_PAGE_SNAPIN_HELP_STRING = "RightsAssignedDlg.html";
}
