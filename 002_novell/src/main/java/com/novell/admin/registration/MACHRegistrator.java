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
 * Registration list for this snapin set. It declares which page, menu, toolbar, popup, display,
 * status bar, view, service, namespace and creator panel classes the shell should use, and for
 * which NDS or NetWare object types. The class keeps no fields and only names the snapin classes;
 * it never loads or creates them itself.
 */
public class MACHRegistrator implements Registration {
	/**
	 * Builds the whole registration table from scratch on each call. Every scope here is a new
	 * object that combines a snapin type, either a Shell constant or a string, with a namespace
	 * name and, for type scopes, one object type name. Most scopes use NDSNamespace.name; the
	 * NetWare ones use NetWareNamespace.name, and the service scope is global with no namespace.
	 * Nothing is read from outside the method, and no branch can skip an entry, so every call
	 * yields an array of the same length and content.
	 */
	public RegistrationItem[] getRegistration() {

		// Top level menu scope
		NamespaceScope menuScope = new NamespaceScope(Shell.SNAPIN_MENU,
				NDSNamespace.name);

		// Multi object menu
		MultiSelectNamespaceScope multiMenuScope = new MultiSelectNamespaceScope(
				Shell.SNAPIN_MENU, NDSNamespace.name);

		// Top level toolbar scope
		NamespaceScope toolbarScope = new NamespaceScope(
				Shell.SNAPIN_TOOLBARITEM, NDSNamespace.name);

		// Multi object popup scope
		MultiSelectNamespaceScope multiPopupScope = new MultiSelectNamespaceScope(
				Shell.SNAPIN_POPUP_MENU, NDSNamespace.name);

		// Top level popup scope
		NamespaceScope popupScope = new NamespaceScope(Shell.SNAPIN_POPUP_MENU,
				NDSNamespace.name);

		// Seperate control popup scope for left treeview
		NamespaceViewScope viewPopupScope = new NamespaceViewScope(
				Shell.SNAPIN_POPUP_MENU, NDSNamespace.name, "Console View");

		// Scope that controls what containers can be expanded in the left
		// treeview.
		NamespaceContainerTypesScope containerTypesScope = new NamespaceContainerTypesScope(
				Shell.SNAPIN_VIEW, NDSNamespace.name);

		// Top level display icon scope
		NamespaceScope displayIconScope = new NamespaceScope(
				Shell.SNAPIN_DISPLAYICON, NDSNamespace.name);

		// Top level display name scope
		NamespaceScope displayNameScope = new NamespaceScope(
				Shell.SNAPIN_DISPLAYNAME, NDSNamespace.name);

		// Top level statusbar scope
		NamespaceScope statusbarScope = new NamespaceScope(
				Shell.SNAPIN_STATUSBARITEM, NDSNamespace.name);

		// Multi object statusbar scope
		MultiSelectNamespaceScope multiStatusbarScope = new MultiSelectNamespaceScope(
				Shell.SNAPIN_STATUSBARITEM, NDSNamespace.name);

		// Top level service scope
		GlobalScope serviceScope = new GlobalScope(Shell.SNAPIN_SERVICE);

		// Top level namespace scope. Used for placing the namespace under the
		// registered scopes below.
		PlaceHolderScope namespaceScope = new PlaceHolderScope(
				Shell.SNAPIN_NAMESPACE, "NovellTheNetwork");

		// Netware namespace scopes
		// Top level netware authenticate popup scope
		NamespaceTypeScope nwServerAuthenticatePopupScope = new NamespaceTypeScope(
				Shell.SNAPIN_POPUP_MENU, NetWareNamespace.name, "Tree");

		// Top level netware authenticate menu scope
		NamespaceScope nwServerAuthenticateMenuScope = new NamespaceScope(
				Shell.SNAPIN_MENU, NetWareNamespace.name);

		// Scope that controls what netware objects can be expanded in the left
		// treeview.
		NamespaceTreeObjectsScope nwServerObjectsScope = new NamespaceTreeObjectsScope(
				Shell.SNAPIN_VIEW, NetWareNamespace.name);

		// Netware namespace top level display icon scope
		NamespaceScope nwDisplayIconScope = new NamespaceScope(
				Shell.SNAPIN_DISPLAYICON, NetWareNamespace.name);

		// Netware namespace top level display name scope
		NamespaceScope nwDisplayNameScope = new NamespaceScope(
				Shell.SNAPIN_DISPLAYNAME, NetWareNamespace.name);

		// Netware namespace top level map object name scope
		NamespaceTypeScope nsMapObjectNameScope = new NamespaceTypeScope(
				Shell.SNAPIN_MAP_OBJECTENTRY, NetWareNamespace.name, "Tree");

		// Top level page scope for NDS/Application object
		NamespaceTypeScope pageScopePG101 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Application");

		// Top level page scope for NDS/Country object
		NamespaceTypeScope pageScopePG102 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Country");

		// Top level page scope for NDS/Computer object
		NamespaceTypeScope pageScopePG107 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Computer");

		// Top leve page scope for NDS/DirectoryMap object
		NamespaceTypeScope pageScopePG108 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Directory Map");

		// Top leve page scope for NDS/Device object
		NamespaceTypeScope pageScopePG109 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Device");

		// Top leve page scope for NDS/External Entity object
		NamespaceTypeScope pageScopePG110 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "External Entity");

		// Top leve page scope for NDS/Group object
		NamespaceTypeScope pageScopePG401 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Group");

		// Top level page scope for NDS/List object
		NamespaceTypeScope pageScopePG402 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "List");

		// Top leve page scope for NDS/Locality object
		NamespaceTypeScope pageScopePG103 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Locality");

		// Top leve page scope for NDS/Organizational Person object
		NamespaceTypeScope pageScopePG111 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Organizational Person");

		// Top leve page scope for NDS/Organization object
		NamespaceTypeScope pageScopePG104 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Organization");

		// Top level page scope for NDS/Organizational Role object
		NamespaceTypeScope pageScopePG105 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Organizational Role");

		// Top leve page scope for NDS/Organizational Unit object
		NamespaceTypeScope pageScopePG106 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Organizational Unit");

		// Top leve page scope for NDS/Person object
		NamespaceTypeScope pageScopePG112 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Person");

		// Top leve page scope for NDS/Printer object
		NamespaceTypeScope pageScopePG114 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Printer");

		// Top leve page scope for NDS/Print Server object
		NamespaceTypeScope pageScopePG115 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Print Server");

		// Top leve page scope for NDS/Profile object
		NamespaceTypeScope pageScopePG403 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Profile");

		// Top leve page scope for NDS/Queue object
		NamespaceTypeScope pageScopePG113 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Queue");

		// Top leve page scope for NDS/Resource object
		NamespaceTypeScope pageScopePG116 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Resource");

		// Top leve page scope for NDS/NCP Server object
		NamespaceTypeScope pageScopePG118 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "NCP Server");

		// Top leve page scope for NDS/Template object
		NamespaceTypeScope pageScopePG124 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Template");

		// Top leve page scope for NDS/[Top] object
		NamespaceTypeScope pageScopePG003 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Top");

		// Top leve page scope for NDS/User object
		NamespaceTypeScope pageScopePG204 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "User");

		// Top leve page scope for NDS/Volume object
		NamespaceTypeScope pageScopePG120 = new NamespaceTypeScope(
				Shell.SNAPIN_PAGE, NDSNamespace.name, "Volume");

		// Creator panel scope for NDS/Template object
		NamespaceTypeScope creatorSnapinPanelScopeTemplate = new NamespaceTypeScope(
				"Creator Snapin Panel Type", NDSNamespace.name, "Template");

		// Creator panel scope for NDS/User object
		NamespaceTypeScope creatorSnapinPanelScopeUser = new NamespaceTypeScope(
				"Creator Snapin Panel Type", NDSNamespace.name, "User");

		// Creator panel scope for NDS/Profile object
		NamespaceTypeScope creatorSnapinPanelScopeProfile = new NamespaceTypeScope(
				"Creator Snapin Panel Type", NDSNamespace.name, "Profile");

		// Creator panel scope for NDS/Directory Map object
		NamespaceTypeScope creatorSnapinPanelScopeDirectoryMap = new NamespaceTypeScope(
				"Creator Snapin Panel Type", NDSNamespace.name, "Directory Map");

		// Creator panel scope for NDS/Volume object
		NamespaceTypeScope creatorSnapinPanelScopeVolume = new NamespaceTypeScope(
				"Creator Snapin Panel Type", NDSNamespace.name, "Volume");

		// Creator panel scope for NDS/Alias object
		NamespaceTypeScope creatorSnapinPanelScopeAlias = new NamespaceTypeScope(
				"Creator Snapin Panel Type", NDSNamespace.name, "Alias");

		// Creator panel scope for NDS/Queue object
		NamespaceTypeScope creatorSnapinPanelScopeQueue = new NamespaceTypeScope(
				"Creator Snapin Panel Type", NDSNamespace.name, "Queue");

		// Creator panel scope for NDS/NCP Server object
		NamespaceTypeScope creatorSnapinPanelScopeNcpServer = new NamespaceTypeScope(
				"Creator Snapin Panel Type", NDSNamespace.name, "NCP Server");

		// Every entry pairs one scope with a fully qualified class name written as a plain string.
		// The compiler does not check these strings, so renaming or moving a snapin class leaves
		// its entry here unchanged and it has to be edited by hand. The scope objects built above
		// are shared: one scope instance appears in many entries. For example, pageScopePG204
		// (User) carries identification, environment, password, login, login time, network
		// address, intruder lockout, account balance, group membership, security equals, security
		// equal to me and login script pages.
		RegistrationItem[] items = {
				// User identification
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.user.IdentificationSnapin"),
				// Template identification
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.template.TIdentificationSnapin"),
				// Computer identification
				new RegistrationItem(
						pageScopePG107,
						"com.novell.admin.ndssnapins.classes.computer.ComputerIdentificationSnapin"),
				// Country identification
				new RegistrationItem(
						pageScopePG102,
						"com.novell.admin.ndssnapins.classes.country.CountryIdentificationSnapin"),
				// Directory Map identification
				new RegistrationItem(
						pageScopePG108,
						"com.novell.admin.ndssnapins.classes.directorymap.DirectoryMapIdentificationSnapin"),
				// Group identification
				new RegistrationItem(
						pageScopePG401,
						"com.novell.admin.ndssnapins.classes.group.GroupIdentificationSnapin"),
				// Locality identification
				new RegistrationItem(
						pageScopePG103,
						"com.novell.admin.ndssnapins.classes.locality.LocalityIdentificationSnapin"),
				// Profile Identification
				new RegistrationItem(
						pageScopePG403,
						"com.novell.admin.ndssnapins.classes.profile.ProfileIdentificationSnapin"),
				// OOU identification
				new RegistrationItem(
						pageScopePG104,
						"com.novell.admin.ndssnapins.classes.shared.OOUIdentificationSnapin"),
				new RegistrationItem(
						pageScopePG106,
						"com.novell.admin.ndssnapins.classes.shared.OOUIdentificationSnapin"),
				// NCP Server Identification
				new RegistrationItem(
						pageScopePG118,
						"com.novell.admin.ndssnapins.classes.ncpserver.NCPServerIdentificationSnapin"),
				// Volume identfication
				new RegistrationItem(
						pageScopePG120,
						"com.novell.admin.ndssnapins.classes.volume.VolumeIdentificationSnapin"),
				// Operator snapin
				new RegistrationItem(
						pageScopePG107,
						"com.novell.admin.ndssnapins.classes.shared.OperatorSnapin"),
				// Organizational Role identification
				new RegistrationItem(
						pageScopePG105,
						"com.novell.admin.ndssnapins.classes.organizationalrole.OrgRoleIdentificationSnapin"),
				// Environment
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.user.EnvironmentSnapin"),
				// Template Environment
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.template.TEnvironmentSnapin"),
				// Intruder Detection
				new RegistrationItem(
						pageScopePG104,
						"com.novell.admin.ndssnapins.classes.shared.IntruderDetectionSnapin"),
				new RegistrationItem(
						pageScopePG106,
						"com.novell.admin.ndssnapins.classes.shared.IntruderDetectionSnapin"),
				// Postal Address
				new RegistrationItem(
						pageScopePG110,
						"com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),
				new RegistrationItem(
						pageScopePG104,
						"com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),
				new RegistrationItem(
						pageScopePG111,
						"com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),
				new RegistrationItem(
						pageScopePG105,
						"com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),
				new RegistrationItem(
						pageScopePG106,
						"com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.shared.PostalAddressSnapin"),
				// NCP Server error Log
				new RegistrationItem(
						pageScopePG118,
						"com.novell.admin.ndssnapins.classes.ncpserver.NCPServerErrorLogSnapin"),
				// See Also
				new RegistrationItem(
						pageScopePG101,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG109,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG110,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG401,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG402,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG103,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG104,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG105,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG106,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG112,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG403,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG116,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG118,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.shared.SeeAlsoSnapin"),
				// Password Restrictions
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.user.PasswordRestrictionsSnapin"),
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.template.TPasswordRestrictionsSnapin"),
				// Login Restrictions
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.shared.LoginRestrictionsSnapin"),
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.shared.LoginRestrictionsSnapin"),
				// Login time Restrictions
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.shared.LoginTimeRestrictionsSnapin"),
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.shared.LoginTimeRestrictionsSnapin"),
				// Network Address Restrictions
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.shared.NetworkAddressRestrictionsSnapin"),
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.shared.NetworkAddressRestrictionsSnapin"),
				new RegistrationItem(
						pageScopePG107,
						"com.novell.admin.ndssnapins.classes.shared.NetworkAddressRestrictionsSnapin"),
				// Intruder Lockout
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.user.IntruderLockoutSnapin"),
				// Account Balance
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.shared.AccountBalanceSnapin"),
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.shared.AccountBalanceSnapin"),
				// Group Membership
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.shared.GroupMembershipSnapin"),
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.shared.GroupMembershipSnapin"),
				// Security Equals
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualsSnapin"),
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualsSnapin"),
				// Member
				new RegistrationItem(
						pageScopePG401,
						"com.novell.admin.ndssnapins.classes.shared.MemberSnapin"),
				new RegistrationItem(
						pageScopePG402,
						"com.novell.admin.ndssnapins.classes.shared.MemberSnapin"),
				// SecurityEqualToMe
				new RegistrationItem(
						pageScopePG118,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
				new RegistrationItem(
						pageScopePG107,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
				new RegistrationItem(
						pageScopePG102,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
				new RegistrationItem(
						pageScopePG108,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
				new RegistrationItem(
						pageScopePG401,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
				new RegistrationItem(
						pageScopePG103,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
				new RegistrationItem(
						pageScopePG104,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
				new RegistrationItem(
						pageScopePG106,
						"com.novell.admin.ndssnapins.classes.shared.SecurityEqualToMeSnapin"),
				// Rights Trustees Page
				new RegistrationItem(
						pageScopePG003,
						"com.novell.admin.ndssnapins.rights.TrusteesPageSnapin"),
				// Rights Inherited Rights Page
				new RegistrationItem(
						pageScopePG003,
						"com.novell.admin.ndssnapins.rights.InheritedRightsPageSnapin"),

				new RegistrationItem(
						pageScopePG003,
						"com.novell.admin.ndssnapins.rights.EffectiveRightsPageSnapin"),

				// Login Script
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.shared.UserLoginScriptSnapin"),
				new RegistrationItem(
						pageScopePG204,
						"com.novell.admin.ndssnapins.classes.shared.UserLoginScriptSnapin"),
				new RegistrationItem(
						pageScopePG104,
						"com.novell.admin.ndssnapins.classes.shared.LoginScriptSnapin"),
				new RegistrationItem(
						pageScopePG106,
						"com.novell.admin.ndssnapins.classes.shared.LoginScriptSnapin"),
				new RegistrationItem(
						pageScopePG403,
						"com.novell.admin.ndssnapins.classes.shared.LoginScriptSnapin"),
				// Members of Template
				new RegistrationItem(
						pageScopePG124,
						"com.novell.admin.ndssnapins.classes.template.MembersOfTemplateSnapin"),
				// NCP Server Operator
				new RegistrationItem(
						pageScopePG118,
						"com.novell.admin.ndssnapins.classes.ncpserver.NCPServerOperatorSnapin"),
				// NCP Server Supported Services
				new RegistrationItem(
						pageScopePG118,
						"com.novell.admin.ndssnapins.classes.ncpserver.NCPServerSupportedServicesSnapin"),
				// NCP Server Resources
				new RegistrationItem(
						pageScopePG118,
						"com.novell.admin.ndssnapins.classes.ncpserver.NCPServerResourceSnapin"),
				// NCP Server Users
				new RegistrationItem(
						pageScopePG118,
						"com.novell.admin.ndssnapins.classes.ncpserver.NCPServerUsersSnapin"),
				// Page snapin
				new RegistrationItem(pageScopePG003,
						"com.novell.admin.snapins.soe.SnapinPage"),

				// Top level menu snapins
				// New
				new RegistrationItem(menuScope,
						"com.novell.admin.snapins.creator.SnapinMenuFileNew"),

				// Goto
				new RegistrationItem(menuScope,
						"com.novell.admin.ndscommon.snapins.GotoMenuSnapin"),
				new RegistrationItem(multiMenuScope,
						"com.novell.admin.ndscommon.snapins.GotoMenuSnapin"),

				// Delete Object
				new RegistrationItem(menuScope,
						"com.novell.admin.snapins.DeleteObjectSnapin"),

				new RegistrationItem(multiMenuScope,
						"com.novell.admin.snapins.DeleteObjectSnapin"),

				// Move Object
				new RegistrationItem(menuScope,
						"com.novell.admin.snapins.MoveObjectSnapin"),

				new RegistrationItem(multiMenuScope,
						"com.novell.admin.snapins.MoveObjectSnapin"),

				// Rename Object
				new RegistrationItem(menuScope,
						"com.novell.admin.snapins.RenameObjectSnapin"),

				// Rights Trustees pages
				new RegistrationItem(menuScope,
						"com.novell.admin.ndssnapins.rights.TrusteesMenuSnapin"),

				// Create Group
				new RegistrationItem(menuScope,
						"com.novell.admin.ndssnapins.classes.group.CreateGroupSnapin"),

				// Create User
				new RegistrationItem(menuScope,
						"com.novell.admin.ndssnapins.classes.user.CreateUserSnapin"),

				// Create ORG
				new RegistrationItem(
						menuScope,
						"com.novell.admin.ndssnapins.classes.organizationunit.CreateOrgUnitSnapin"),

				// Top level toolbar snapins

				// Create Group
				new RegistrationItem(toolbarScope,
						"com.novell.admin.ndssnapins.classes.group.CreateGroupSnapin"),

				// Create User
				new RegistrationItem(toolbarScope,
						"com.novell.admin.ndssnapins.classes.user.CreateUserSnapin"),

				// Create ORG
				new RegistrationItem(
						toolbarScope,
						"com.novell.admin.ndssnapins.classes.organizationunit.CreateOrgUnitSnapin"),

				// Creator toolbar object
				new RegistrationItem(toolbarScope,
						"com.novell.admin.snapins.creator.SnapinToolbarObject"),

				// Top level popup snapins
				// New
				new RegistrationItem(popupScope,
						"com.novell.admin.snapins.creator.SnapinPopupNew"),

				new RegistrationItem(popupScope,
						"com.novell.admin.ndscommon.snapins.NDSNamespacePopupSnapin"),

				new RegistrationItem(
						popupScope,
						"com.novell.admin.ndscommon.snapins.NDSNamespaceNewPopupSnapin"),

				// View:Popups they only appear on the left treeview.
				new RegistrationItem(viewPopupScope,
						"com.novell.admin.snapins.creator.SnapinPopupNew"),

				new RegistrationItem(viewPopupScope,
						"com.novell.admin.ndscommon.snapins.NDSNamespacePopupSnapin"),

				new RegistrationItem(
						viewPopupScope,
						"com.novell.admin.ndscommon.snapins.NDSNamespaceNewPopupSnapin"),

				// Multi object popup
				new RegistrationItem(
						multiPopupScope,
						"com.novell.admin.ndscommon.snapins.NDSNamespaceMultiSelectPopupSnapin"),

				// Display
				new RegistrationItem(displayIconScope,
						"com.novell.admin.ndscommon.snapins.NDSNamespaceSnapins"),

				new RegistrationItem(displayNameScope,
						"com.novell.admin.ndscommon.snapins.NDSNamespaceSnapins"),

				// Container types expandable in the left treeview
				new RegistrationItem(containerTypesScope,
						"com.novell.application.console.consolesnapins.ConsoleView"),

				// Properties
				new RegistrationItem(menuScope,
						"com.novell.admin.ndscommon.snapins.PropertiesMenuSnapin"),

				new RegistrationItem(multiMenuScope,
						"com.novell.admin.ndscommon.snapins.PropertiesMenuSnapin"),

				// Status bar
				new RegistrationItem(statusbarScope,
						"com.novell.admin.ndscommon.snapins.NDSStatusBarSnapin"),

				new RegistrationItem(multiStatusbarScope,
						"com.novell.admin.ndscommon.snapins.NDSStatusBarSnapin"),

				/*
				 * NetWare Namespace
				 */
				// Register the netware namespace
				new RegistrationItem(namespaceScope,
						"com.novell.admin.ns.nw.NetWareNamespace"),

				// NW Authenticate
				new RegistrationItem(
						nwServerAuthenticatePopupScope,
						"com.novell.admin.ndscommon.snapins.NDSAuthenticatePopupSnapin"),

				new RegistrationItem(
						nwServerAuthenticateMenuScope,
						"com.novell.admin.ndscommon.snapins.NDSAuthenticationMenuSnapin"),

				// Display
				new RegistrationItem(nwDisplayIconScope,
						"com.novell.admin.nwcommon.snapins.NWNamespaceSnapins"),

				new RegistrationItem(nwDisplayNameScope,
						"com.novell.admin.nwcommon.snapins.NWNamespaceSnapins"),

				// NAME OF MAP OBJECT ENTRY
				new RegistrationItem(nsMapObjectNameScope,
						"com.novell.admin.nwcommon.snapins.NWNamespaceSnapins"),

				// Netware objects expandable in the left treeview
				new RegistrationItem(nwServerObjectsScope,
						"com.novell.application.console.consolesnapins.ConsoleView"),

				/*
				 * Global
				 */
				// Global services
				new RegistrationItem(serviceScope,
						"com.novell.admin.snapins.PageEventListenerSnapin"),

				new RegistrationItem(serviceScope,
						"com.novell.admin.snapins.PageHostListenerSnapin"),

				new RegistrationItem(serviceScope,
						"com.novell.admin.snapins.PlaceholderServiceSnapin"),

				// Creator Panel NDS/Template
				new RegistrationItem(
						creatorSnapinPanelScopeTemplate,
						"com.novell.admin.ndssnapins.classes.template.TemplateCreatorSnapinPanel"),

				// Creator Panel NDS/User
				new RegistrationItem(
						creatorSnapinPanelScopeUser,
						"com.novell.admin.ndssnapins.classes.user.UserCreatorSnapinPanel"),

				// Creator Panel NDS/Profile
				new RegistrationItem(
						creatorSnapinPanelScopeProfile,
						"com.novell.admin.ndssnapins.classes.profile.ProfileCreatorSnapinPanel"),

				// Creator Panel NDS/Directory Map
				new RegistrationItem(
						creatorSnapinPanelScopeDirectoryMap,
						"com.novell.admin.ndssnapins.classes.directorymap.DirectoryMapCreatorSnapinPanel"),

				// Creator Panel NDS/Volume
				new RegistrationItem(
						creatorSnapinPanelScopeVolume,
						"com.novell.admin.ndssnapins.classes.volume.VolumeCreatorSnapinPanel"),

				// Creator Panel NDS/Alias
				new RegistrationItem(
						creatorSnapinPanelScopeAlias,
						"com.novell.admin.ndssnapins.classes.alias.AliasCreatorSnapinPanel"),

				// Creator Panel NDS/Queue
				new RegistrationItem(
						creatorSnapinPanelScopeQueue,
						"com.novell.admin.ndssnapins.classes.queue.QueueCreatorSnapinPanel"),

				// Creator Panel NDS/NCP Server
				new RegistrationItem(
						creatorSnapinPanelScopeNcpServer,
						"com.novell.admin.ndssnapins.classes.ncpserver.NCPServerCreatorSnapinPanel"),
				// Debug output service
				new RegistrationItem(serviceScope,
						"com.novell.admin.snapins.DebugOutputSnapin") };
		// A new array is built and returned on each call and never held by this class, so a caller
		// that changes it does not affect later calls.
		return items;
	}
}
