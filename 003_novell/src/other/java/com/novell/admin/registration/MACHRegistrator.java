/*
 * Builds a fixed table that links console scopes to snapin class names and hands it to the console
 * shell through the Registration interface. Each entry pairs a scope object with a fully qualified
 * class name given as a string. The scope object names a snapin kind (a Shell constant such as
 * SNAPIN_PAGE, SNAPIN_MENU or SNAPIN_SERVICE, or one literal string), a namespace (NDS or NetWare)
 * and sometimes an object type or view name. The class names are plain strings, so the compiler
 * never checks them, and a misspelled or moved class still builds.
 */
package com.novell.admin.registration;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nw.NetWareNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.MultiSelectNamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceContainerTypesScope;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTreeObjectsScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.application.console.snapin.scope.NamespaceViewScope;
import com.novell.application.console.snapin.scope.PlaceHolderScope;

/**
 * Holds no fields and no state, so each call to getRegistration is independent and the order of
 * calls does not matter. Adding a snapin means adding one RegistrationItem per scope it should
 * appear under. No other member of this class has to change.
 */
public class MACHRegistrator implements Registration {
	
	// This array defines on what a snapin should be registered (scope) and which Snapin class
	// should be executed.
	public RegistrationItem[] getRegistration() {
		// Scopes for these types are built but not registered.
		new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "Printer");
		new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "Print Server");
		new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "Queue");

		// Entries sit in groups under heading comments, and the array keeps them in the written
		// order. One class may appear under many scopes. SeeAlsoSnapin, for example, is registered
		// once for each of 14 NDS types, from Application to Template. One type may also carry
		// many pages. The NDS "User" type has 12 SNAPIN_PAGE entries, from IdentificationSnapin to
		// UserLoginScriptSnapin, plus one creator-panel entry. Several menu and status-bar snapins
		// appear twice, once under NamespaceScope and once under MultiSelectNamespaceScope.
		// Examples are GotoMenuSnapin, DeleteObjectSnapin, MoveObjectSnapin, PropertiesMenuSnapin
		// and NDSStatusBarSnapin. RenameObjectSnapin and TrusteesMenuSnapin have only the
		// single-selection entry.
		RegistrationItem items[] = {

			// Novell Directory Services
			// Identification
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.user.IdentificationSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.template.TIdentificationSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Computer"), "com.novell.admin.ndssnapins.classes.computer.ComputerIdentificationSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Country"), "com.novell.admin.ndssnapins.classes.country.CountryIdentificationSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Directory Map"), "com.novell.admin.ndssnapins.classes.directorymap.DirectoryMapIdentificationSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Group"), "com.novell.admin.ndssnapins.classes.group.GroupIdentificationSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Locality"), "com.novell.admin.ndssnapins.classes.locality.LocalityIdentificationSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Profile"), "com.novell.admin.ndssnapins.classes.profile.ProfileIdentificationSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organization"), "com.novell.admin.ndssnapins.classes.shared.OOUIdentificationSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organizational Unit"), "com.novell.admin.ndssnapins.classes.shared.OOUIdentificationSnapin"),

			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "NCP Server"), "com.novell.admin.ndssnapins.classes.ncpserver.NCPServerIdentificationSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Volume"), "com.novell.admin.ndssnapins.classes.volume.VolumeIdentificationSnapin"),

			// Operator
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Computer"), "com.novell.admin.ndssnapins.classes.shared.OperatorSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organizational Role"), "com.novell.admin.ndssnapins.classes.organizationalrole.OrgRoleIdentificationSnapin"),

			// Environment
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.user.EnvironmentSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.template.TEnvironmentSnapin"),

			// Intruder Detection
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organization"), "com.novell.admin.ndssnapins.classes.shared.IntruderDetectionSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organizational Unit"), "com.novell.admin.ndssnapins.classes.shared.IntruderDetectionSnapin"),

			// Postal Address
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "External Entity"), "com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organization"), "com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organizational Person"), "com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organizational Role"), "com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organizational Unit"), "com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),

			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "NCP Server"), "com.novell.admin.ndssnapins.classes.ncpserver.NCPServerErrorLogSnapin"),

			// SeeAlso
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Application"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Device"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "External Entity"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Group"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "List"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Locality"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organization"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organizational Role"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organizational Unit"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Person"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Profile"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Resource"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "NCP Server"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),

			// Password Restrictions
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.user.PasswordRestrictionsSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.template.TPasswordRestrictionsSnapin"),

			// Login Restrictions
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.shared.LoginRestrictionsSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.shared.LoginRestrictionsSnapin"),

			// Login Time Restrictions
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.shared.LoginTimeRestrictionsSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.shared.LoginTimeRestrictionsSnapin"),

			// Network Address Restrictions
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.shared.NetworkAddressRestrictionsSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.shared.NetworkAddressRestrictionsSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Computer"), "com.novell.admin.ndssnapins.classes.shared.NetworkAddressRestrictionsSnapin"),

			// IntruderLockout
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.user.IntruderLockoutSnapin"),

			// AccountBalance
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.shared.AccountBalanceSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.shared.AccountBalanceSnapin"),

			// Group Membership
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.shared.GroupMembershipSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.shared.GroupMembershipSnapin"),

			// Security Equals
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualsSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualsSnapin"),

			// Members
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Group"), "com.novell.admin.ndssnapins.classes.shared.MemberSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "List"), "com.novell.admin.ndssnapins.classes.shared.MemberSnapin"),

			// Security Equal To Me
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "NCP Server"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Computer"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Country"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Directory Map"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Group"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Locality"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organization"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organizational Unit"), "com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),

			// Trustees
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Top"), "com.novell.admin.ndssnapins.rights.TrusteesPageSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Top"), "com.novell.admin.ndssnapins.rights.InheritedRightsPageSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Top"), "com.novell.admin.ndssnapins.rights.EffectiveRightsPageSnapin"),

			// UserLoginScript
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.shared.UserLoginScriptSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.shared.UserLoginScriptSnapin"),

			// Login Script
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organization"), "com.novell.admin.ndssnapins.classes.shared.LoginScriptSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Organizational Unit"), "com.novell.admin.ndssnapins.classes.shared.LoginScriptSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Profile"), "com.novell.admin.ndssnapins.classes.shared.LoginScriptSnapin"),

			// Members Of Template
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.template.MembersOfTemplateSnapin"),

			// ncpserver
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "NCP Server"), "com.novell.admin.ndssnapins.classes.ncpserver.NCPServerOperatorSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "NCP Server"), "com.novell.admin.ndssnapins.classes.ncpserver.NCPServerSupportedServicesSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "NCP Server"), "com.novell.admin.ndssnapins.classes.ncpserver.NCPServerResourceSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "NCP Server"), "com.novell.admin.ndssnapins.classes.ncpserver.NCPServerUsersSnapin"),
			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE,NDSNamespace.name, "Top"), "com.novell.admin.snapins.soe.SnapinPage"),

			// ndsmenuscope

			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_MENU, NDSNamespace.name),
					"com.novell.admin.snapins.creator.SnapinMenuFileNew"),
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_MENU, NDSNamespace.name),
					"com.novell.admin.ndscommon.snapins.GotoMenuSnapin"),
			new RegistrationItem(new MultiSelectNamespaceScope(Shell.SNAPIN_MENU, NDSNamespace.name),
					"com.novell.admin.ndscommon.snapins.GotoMenuSnapin"),

			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_MENU, NDSNamespace.name),
					"com.novell.admin.snapins.DeleteObjectSnapin"),
			new RegistrationItem(new MultiSelectNamespaceScope(Shell.SNAPIN_MENU, NDSNamespace.name),
					"com.novell.admin.snapins.DeleteObjectSnapin"),
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_MENU, NDSNamespace.name),
					"com.novell.admin.snapins.MoveObjectSnapin"),
			new RegistrationItem(new MultiSelectNamespaceScope(Shell.SNAPIN_MENU, NDSNamespace.name),
					"com.novell.admin.snapins.MoveObjectSnapin"),

			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_MENU,NDSNamespace.name),
					"com.novell.admin.snapins.RenameObjectSnapin"),

			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_MENU,NDSNamespace.name),
					"com.novell.admin.ndssnapins.rights.TrusteesMenuSnapin"),

			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_MENU,NDSNamespace.name),
					"com.novell.admin.ndssnapins.classes.group.CreateGroupSnapin"),
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_MENU,NDSNamespace.name),
					"com.novell.admin.ndssnapins.classes.user.CreateUserSnapin"),
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_MENU,NDSNamespace.name),
					"com.novell.admin.ndssnapins.classes.organizationunit.CreateOrgUnitSnapin"),

			//ndstoolbarscopes
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_TOOLBARITEM,NDSNamespace.name),
					"com.novell.admin.ndssnapins.classes.group.CreateGroupSnapin"),
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_TOOLBARITEM,NDSNamespace.name),
					"com.novell.admin.ndssnapins.classes.user.CreateUserSnapin"),
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_TOOLBARITEM,NDSNamespace.name),
					"com.novell.admin.ndssnapins.classes.organizationunit.CreateOrgUnitSnapin"),
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_TOOLBARITEM,NDSNamespace.name),
					"com.novell.admin.snapins.creator.SnapinToolbarObject"),

			//ndsPopupscope
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_POPUP_MENU,NDSNamespace.name),
					"com.novell.admin.snapins.creator.SnapinPopupNew"),
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_POPUP_MENU,NDSNamespace.name),
					"com.novell.admin.ndscommon.snapins.NDSNamespacePopupSnapin"),

			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_POPUP_MENU,NDSNamespace.name),
			"com.novell.admin.ndscommon.snapins.NDSNamespaceNewPopupSnapin"),

			new RegistrationItem(new NamespaceViewScope(Shell.SNAPIN_POPUP_MENU, NDSNamespace.name, "Console View"),
					"com.novell.admin.snapins.creator.SnapinPopupNew"),
			new RegistrationItem(new NamespaceViewScope(Shell.SNAPIN_POPUP_MENU,NDSNamespace.name, "Console View"),
					"com.novell.admin.ndscommon.snapins.NDSNamespacePopupSnapin"),

			new RegistrationItem(new NamespaceViewScope(Shell.SNAPIN_POPUP_MENU,NDSNamespace.name, "Console View"),
			"com.novell.admin.ndscommon.snapins.NDSNamespaceNewPopupSnapin"),

			new RegistrationItem(new MultiSelectNamespaceScope(Shell.SNAPIN_POPUP_MENU,NDSNamespace.name),
					"com.novell.admin.ndscommon.snapins.NDSNamespaceMultiSelectPopupSnapin"),

			//ndsdisplayiconscope
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_DISPLAYICON,NDSNamespace.name),
					"com.novell.admin.ndscommon.snapins.NDSNamespaceSnapins"),
			//ndsdisplaynamescope
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_DISPLAYNAME,NDSNamespace.name),
					"com.novell.admin.ndscommon.snapins.NDSNamespaceSnapins"),
			// View of container contents.
			new RegistrationItem(new NamespaceContainerTypesScope(Shell.SNAPIN_VIEW,NDSNamespace.name),
					"com.novell.application.console.consolesnapins.ConsoleView"),

			// Properties menu
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_MENU,NDSNamespace.name),
					"com.novell.admin.ndscommon.snapins.PropertiesMenuSnapin"),
			new RegistrationItem(new MultiSelectNamespaceScope(Shell.SNAPIN_MENU,NDSNamespace.name),
					"com.novell.admin.ndscommon.snapins.PropertiesMenuSnapin"),

			//statusbarscope
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_STATUSBARITEM,NDSNamespace.name),
					"com.novell.admin.ndscommon.snapins.NDSStatusBarSnapin"),
			new RegistrationItem(new MultiSelectNamespaceScope(Shell.SNAPIN_STATUSBARITEM,NDSNamespace.name),
					"com.novell.admin.ndscommon.snapins.NDSStatusBarSnapin"),

			// netware snapins
			new RegistrationItem(new PlaceHolderScope(Shell.SNAPIN_NAMESPACE, "NovellTheNetwork"),
					"com.novell.admin.ns.nw.NetWareNamespace"),

			new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_POPUP_MENU, NetWareNamespace.name, "Tree"),
					"com.novell.admin.ndscommon.snapins.NDSAuthenticatePopupSnapin"),

			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_MENU, NetWareNamespace.name),
					"com.novell.admin.ndscommon.snapins.NDSAuthenticationMenuSnapin"),
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_DISPLAYICON, NetWareNamespace.name),
					"com.novell.admin.nwcommon.snapins.NWNamespaceSnapins"),
			new RegistrationItem(new NamespaceScope(Shell.SNAPIN_DISPLAYNAME, NetWareNamespace.name),
					"com.novell.admin.nwcommon.snapins.NWNamespaceSnapins"),

			new RegistrationItem(new NamespaceTreeObjectsScope(Shell.SNAPIN_VIEW, NetWareNamespace.name),
					"com.novell.application.console.consolesnapins.ConsoleView"),

			// services
			new RegistrationItem(new GlobalScope(Shell.SNAPIN_SERVICE),
					"com.novell.admin.snapins.PageEventListenerSnapin"),
			new RegistrationItem(new GlobalScope(Shell.SNAPIN_SERVICE),
					"com.novell.admin.snapins.PageHostListenerSnapin"),
			new RegistrationItem(new GlobalScope(Shell.SNAPIN_SERVICE),
					"com.novell.admin.snapins.PlaceholderServiceSnapin"),

			new RegistrationItem(new NamespaceTypeScope("Creator Snapin Panel Type",NDSNamespace.name, "Template"), "com.novell.admin.ndssnapins.classes.template.TemplateCreatorSnapinPanel"),
			new RegistrationItem(new NamespaceTypeScope("Creator Snapin Panel Type",NDSNamespace.name, "User"), "com.novell.admin.ndssnapins.classes.user.UserCreatorSnapinPanel"),
			new RegistrationItem(new NamespaceTypeScope("Creator Snapin Panel Type",NDSNamespace.name, "Profile"), "com.novell.admin.ndssnapins.classes.profile.ProfileCreatorSnapinPanel"),
			new RegistrationItem(new NamespaceTypeScope("Creator Snapin Panel Type",NDSNamespace.name, "Directory Map"), "com.novell.admin.ndssnapins.classes.directorymap.DirectoryMapCreatorSnapinPanel"),
			new RegistrationItem(new NamespaceTypeScope("Creator Snapin Panel Type",NDSNamespace.name, "Volume"), "com.novell.admin.ndssnapins.classes.volume.VolumeCreatorSnapinPanel"),
			new RegistrationItem(new NamespaceTypeScope("Creator Snapin Panel Type",NDSNamespace.name, "Alias"), "com.novell.admin.ndssnapins.classes.alias.AliasCreatorSnapinPanel"),
			new RegistrationItem(new NamespaceTypeScope("Creator Snapin Panel Type",NDSNamespace.name, "Queue"), "com.novell.admin.ndssnapins.classes.queue.QueueCreatorSnapinPanel"),
			new RegistrationItem(new NamespaceTypeScope("Creator Snapin Panel Type",NDSNamespace.name, "NCP Server"), "com.novell.admin.ndssnapins.classes.ncpserver.NCPServerCreatorSnapinPanel"),

			new RegistrationItem(new GlobalScope(Shell.SNAPIN_SERVICE),
					"com.novell.admin.snapins.DebugOutputSnapin")

		};
		// Returns a newly built array on every call, with four GlobalScope service entries among
		// the rest. The creator-panel entries use the literal "Creator Snapin Panel Type" in place
		// of a Shell constant, so anything matching them must use exactly that string. The NetWare
		// namespace is registered as a PlaceHolderScope named "NovellTheNetwork". Its class name
		// is written as a string, even though NetWareNamespace is imported and its name field
		// scopes the later NetWare entries. The pages registered for the "Top" type, such as the
		// trustee, inherited-rights and effective-rights pages, are attached to that one type name
		// rather than to each listed type.
		return items;
	}

}
