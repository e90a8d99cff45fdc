/*
 * Tells a console shell which snap-in classes attach to which parts of its interface for
 * file-system and NDS objects. getRegistration first builds scope objects. Each scope pairs a
 * shell snap-in kind (menu, toolbar item, page, view, popup menu, display icon, object-entry map,
 * placeholder or global) with a namespace name, and some scopes also take an object type name. It
 * then returns an array of RegistrationItem, each joining one scope to a fully qualified class
 * name given as a string. Because those class names are plain strings, a misspelled name compiles
 * without error. Many scopes are shared by several items, and several classes are registered under
 * more than one scope.
 */
package com.novell.admin.registration;

import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.MultiSelectNamespaceBaseTypeScope;
import com.novell.application.console.snapin.scope.MultiSelectNamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTreeObjectsScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.application.console.snapin.scope.PlaceHolderScope;

/**
 * Holds no fields; everything it reports comes from getRegistration.
 */
public class FSRegistrator implements Registration 
{
   /**
    * Builds fresh scope objects and a fresh array on every call, so nothing is shared between
    * callers or cached between calls.
    */
   public RegistrationItem[] getRegistration()
   {
      // Placeholder scope under the snap-in namespace kind, labelled "NovellVolumes". It and the
      // global scope below both register the FileSystemNamespace class itself rather than a
      // snap-in from the fssnapins package.
      PlaceHolderScope  PH = new PlaceHolderScope( Shell.SNAPIN_NAMESPACE, "NovellVolumes");

      GlobalScope gl = new GlobalScope(Shell.SNAPIN_NAMESPACE);

      // Scopes built with two arguments name only a snap-in kind and a namespace. Those built with
      // three also give an object type string, such as "Volume" or "Deleted File", which is passed
      // exactly as written, space included.
      NamespaceScope       fsns_menu               = new NamespaceScope(Shell.SNAPIN_MENU, FileSystemNamespace.name);

      // The NDS Volume menu scope carries only the paste entry. The matching toolbar scope carries
      // both create and paste.
      NamespaceTypeScope        ndsvol_menu        = new NamespaceTypeScope(Shell.SNAPIN_MENU, NDSNamespace.name, "Volume");
      // The "Deleted File" menu and toolbar scopes are used only for the salvage and purge
      // entries.
      NamespaceTypeScope        fsobj_menu         = new NamespaceTypeScope(Shell.SNAPIN_MENU, FileSystemNamespace.name, "Deleted File");
      
      // The file-system toolbar scope carries seven entries: create, delete, cut, copy, paste,
      // rename and the creator toolbar object.
      NamespaceScope       fsns_toolbar            = new NamespaceScope(Shell.SNAPIN_TOOLBARITEM, FileSystemNamespace.name);

      NamespaceTypeScope        ndsvol_toolbar     = new NamespaceTypeScope(Shell.SNAPIN_TOOLBARITEM, NDSNamespace.name, "Volume");
      NamespaceTypeScope        fsobj_toolbar      = new NamespaceTypeScope(Shell.SNAPIN_TOOLBARITEM, FileSystemNamespace.name, "Deleted File");

      // Display-icon scope for the whole file-system namespace, bound to
      // FileSystemNamespaceSnapins.
      NamespaceScope       fsns_displayicon        = new NamespaceScope(Shell.SNAPIN_DISPLAYICON, FileSystemNamespace.name);

      // Object-entry map scope for NDS Volume objects, bound to FileSystemFederationSnapin.
      NamespaceTypeScope        ndsvol_map          = new NamespaceTypeScope(Shell.SNAPIN_MAP_OBJECTENTRY, NDSNamespace.name, "Volume");
      NamespaceTypeScope        ndsserv_map         = new NamespaceTypeScope(Shell.SNAPIN_MAP_OBJECTENTRY, NDSNamespace.name, "NCP Server");

      // View scope for the tree objects of the file-system namespace. Together with the NDS Volume
      // view scope it is served by the same ConsoleView class.
      NamespaceTreeObjectsScope treeobjects            = new NamespaceTreeObjectsScope(Shell.SNAPIN_VIEW, FileSystemNamespace.name);

      // File-system popup scope, shared by FileSystemNamespacePopupSnapin and the creator's
      // SnapinPopupNew.
      NamespaceScope            fs_result_menu      = new NamespaceScope(Shell.SNAPIN_POPUP_MENU, FileSystemNamespace.name);

      // Volume popup scope, bound only to FileSystemVolumePopupSnapin.
      NamespaceTypeScope        ndsvol_result_menu  = new NamespaceTypeScope(Shell.SNAPIN_POPUP_MENU, NDSNamespace.name, "Volume");

      NamespaceTypeScope        ndsvol_table        = new NamespaceTypeScope(Shell.SNAPIN_VIEW, NDSNamespace.name, "Volume");
      // Volume pages collect six page entries: attributes, trustees, inherited rights, user
      // restrictions, date/times and statistics.
      NamespaceTypeScope        ndsvol_page         = new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "Volume");
      // Directory pages get four entries: attributes, directory facts, trustees and inherited
      // rights.
      NamespaceTypeScope        fsdir_page          = new NamespaceTypeScope(Shell.SNAPIN_PAGE, FileSystemNamespace.name, "Directory");
      // File pages also get four entries, using FileAttributeSnapin and FileFactsSnapin in place
      // of the directory versions.
      NamespaceTypeScope        fsfile_page         = new NamespaceTypeScope(Shell.SNAPIN_PAGE, FileSystemNamespace.name, "File");
      // Deleted File pages get only DeletedFileFactsSnapin.
      NamespaceTypeScope        fsdelfile_page      = new NamespaceTypeScope(Shell.SNAPIN_PAGE, FileSystemNamespace.name, "Deleted File");
      
      // Page scope for the whole NDS namespace with no type, bound to TrusteeFileSystemSnapin.
      NamespaceScope            ns_page             = new NamespaceScope(Shell.SNAPIN_PAGE, NDSNamespace.name);
      
      NamespaceScope            ns_statusbar        = new NamespaceScope(Shell.SNAPIN_STATUSBARITEM, FileSystemNamespace.name);


      // Delete, cut and copy are each registered four times: single and multi-select, menu and
      // toolbar. Paste and rename appear only under single-select scopes.
      MultiSelectNamespaceScope fs_ms_menu        = new MultiSelectNamespaceScope(Shell.SNAPIN_MENU, FileSystemNamespace.name);

      MultiSelectNamespaceScope fs_ms_toolbar     = new MultiSelectNamespaceScope(Shell.SNAPIN_TOOLBARITEM, FileSystemNamespace.name);

      // Multi-select scopes typed "Deleted File", so salvage and purge, like delete, cut and copy,
      // each get four registrations.
      MultiSelectNamespaceBaseTypeScope fsobj_ms_menu        = new MultiSelectNamespaceBaseTypeScope(Shell.SNAPIN_MENU, FileSystemNamespace.name, "Deleted File");

      MultiSelectNamespaceBaseTypeScope fsobj_ms_toolbar     = new MultiSelectNamespaceBaseTypeScope(Shell.SNAPIN_TOOLBARITEM, FileSystemNamespace.name, "Deleted File");

      // The array has one entry per scope and class pair, and the same scope appears in many
      // entries. For example, fsns_menu carries seven: delete, cut, copy, paste, rename,
      // show-deleted and the creator's SnapinMenuFileNew.
      return new RegistrationItem[]{                                 										 
			 new RegistrationItem(PH, "com.novell.admin.ns.fs.FileSystemNamespace"),

			 new RegistrationItem(gl, "com.novell.admin.ns.fs.FileSystemNamespace"),

			 new RegistrationItem(ndsvol_map, "com.novell.admin.fssnapins.FileSystemFederationSnapin"),

			 new RegistrationItem(ndsvol_table, "com.novell.application.console.consolesnapins.ConsoleView" ),
			 new RegistrationItem(treeobjects, "com.novell.application.console.consolesnapins.ConsoleView"  ),

			 new RegistrationItem(fsns_displayicon, "com.novell.admin.fssnapins.FileSystemNamespaceSnapins"),

			 new RegistrationItem(ndsvol_page, "com.novell.admin.fssnapins.AttributeSnapin"),

			 new RegistrationItem(fsdir_page, "com.novell.admin.fssnapins.AttributeSnapin"),

			 new RegistrationItem(fsfile_page, "com.novell.admin.fssnapins.FileAttributeSnapin"),

			 new RegistrationItem(fsfile_page, "com.novell.admin.fssnapins.FileFactsSnapin"),

			 new RegistrationItem(fsdir_page, "com.novell.admin.fssnapins.DirectoryFactsSnapin"),

			 new RegistrationItem(fsdelfile_page, "com.novell.admin.fssnapins.DeletedFileFactsSnapin"),

			 new RegistrationItem(ndsvol_page, "com.novell.admin.fssnapins.TrusteesSnapin"),

			 new RegistrationItem(fsfile_page, "com.novell.admin.fssnapins.TrusteesSnapin"),

			 new RegistrationItem(fsdir_page, "com.novell.admin.fssnapins.TrusteesSnapin"),

			 new RegistrationItem(ndsvol_page, "com.novell.admin.fssnapins.InheritedRightsSnapin"),

			 new RegistrationItem(fsdir_page, "com.novell.admin.fssnapins.InheritedRightsSnapin"),

			 new RegistrationItem(fsfile_page, "com.novell.admin.fssnapins.InheritedRightsSnapin"),

			 new RegistrationItem(ndsvol_page, "com.novell.admin.fssnapins.UserRestrictionSnapin"),

			 new RegistrationItem(ndsvol_page, "com.novell.admin.fssnapins.VolumeDateTimesSnapin"),

			 new RegistrationItem(ndsvol_page, "com.novell.admin.fssnapins.VolumeStatisticsSnapin"),

			 new RegistrationItem(ns_page, "com.novell.admin.fssnapins.TrusteeFileSystemSnapin"),
				
			 new RegistrationItem(fsns_toolbar, "com.novell.admin.fssnapins.FileSystemCreateSnapin"),

			 new RegistrationItem(ndsvol_toolbar, "com.novell.admin.fssnapins.FileSystemCreateSnapin"),

			 new RegistrationItem(fsns_menu, "com.novell.admin.fssnapins.FileSystemDeleteSnapin"),

			 new RegistrationItem(fsns_toolbar, "com.novell.admin.fssnapins.FileSystemDeleteSnapin"),

			 new RegistrationItem(fs_ms_menu, "com.novell.admin.fssnapins.FileSystemDeleteSnapin"),

			 new RegistrationItem(fs_ms_toolbar, "com.novell.admin.fssnapins.FileSystemDeleteSnapin"),

			 new RegistrationItem(fsns_menu, "com.novell.admin.fssnapins.FileSystemCutSnapin"),

			 new RegistrationItem(fsns_toolbar, "com.novell.admin.fssnapins.FileSystemCutSnapin"),

			 new RegistrationItem(fs_ms_menu, "com.novell.admin.fssnapins.FileSystemCutSnapin"),

			 new RegistrationItem(fs_ms_toolbar, "com.novell.admin.fssnapins.FileSystemCutSnapin"),

			 new RegistrationItem(fsns_menu, "com.novell.admin.fssnapins.FileSystemCopySnapin"),

			 new RegistrationItem(fsns_toolbar, "com.novell.admin.fssnapins.FileSystemCopySnapin"),

			 new RegistrationItem(fs_ms_menu, "com.novell.admin.fssnapins.FileSystemCopySnapin"),

			 new RegistrationItem(fs_ms_toolbar, "com.novell.admin.fssnapins.FileSystemCopySnapin"),

			 new RegistrationItem(fsns_menu, "com.novell.admin.fssnapins.FileSystemPasteSnapin"),

			 new RegistrationItem(fsns_toolbar, "com.novell.admin.fssnapins.FileSystemPasteSnapin"),

			 new RegistrationItem(ndsvol_menu, "com.novell.admin.fssnapins.FileSystemPasteSnapin"),

			 new RegistrationItem(ndsvol_toolbar, "com.novell.admin.fssnapins.FileSystemPasteSnapin"),

			 new RegistrationItem(fsns_menu, "com.novell.admin.fssnapins.FileSystemRenameSnapin"),

			 new RegistrationItem(fsns_toolbar, "com.novell.admin.fssnapins.FileSystemRenameSnapin"),

			 new RegistrationItem(fsns_menu, "com.novell.admin.fssnapins.FileSystemShowDeletedSnapin"),

			 new RegistrationItem(fsobj_menu, "com.novell.admin.fssnapins.FileSystemSalvageSnapin"),

			 new RegistrationItem(fsobj_toolbar, "com.novell.admin.fssnapins.FileSystemSalvageSnapin"),

			 new RegistrationItem(fsobj_ms_menu, "com.novell.admin.fssnapins.FileSystemSalvageSnapin"),

			 new RegistrationItem(fsobj_ms_toolbar, "com.novell.admin.fssnapins.FileSystemSalvageSnapin"),

			 new RegistrationItem(fsobj_menu, "com.novell.admin.fssnapins.FileSystemPurgeSnapin"),

			 new RegistrationItem(fsobj_toolbar, "com.novell.admin.fssnapins.FileSystemPurgeSnapin"),

			 new RegistrationItem(fsobj_ms_menu, "com.novell.admin.fssnapins.FileSystemPurgeSnapin"),

			 new RegistrationItem(fsobj_ms_toolbar, "com.novell.admin.fssnapins.FileSystemPurgeSnapin"),

				new RegistrationItem(fs_result_menu, "com.novell.admin.fssnapins.FileSystemNamespacePopupSnapin"),

			 new RegistrationItem(ndsvol_result_menu, "com.novell.admin.fssnapins.FileSystemVolumePopupSnapin"),

			 new RegistrationItem(fsns_menu, "com.novell.admin.snapins.creator.SnapinMenuFileNew"),

			 new RegistrationItem(fsns_toolbar, "com.novell.admin.snapins.creator.SnapinToolbarObject"),

			 new RegistrationItem(fs_result_menu, "com.novell.admin.snapins.creator.SnapinPopupNew")
      };
	
   }
}
