/*
 * Supplies the ConsoleOne shell's default strings, image file names and fonts as a list-based
 * resource bundle. Most entries are String values read with getString, but the two font keys hold
 * java.awt.Font objects that must be fetched with getObject and cast, since getString would throw
 * ClassCastException on them. The table is static, so its Font objects are created once when the
 * class loads and the same instances are handed to every caller.
 */
package com.novell.application.console.shell.resources;

import java.awt.Font;
import java.util.ListResourceBundle;

public final class ConsoleOneResourceBundle extends ListResourceBundle
{
	/**
	 * Key names are plain literals with no shared constants, so a misspelled key surfaces as
	 * MissingResourceException at lookup rather than as a compile error. Image entries hold bare
	 * file names, not paths. Distinct keys may share text, as OpenPopupMenuItemName and
	 * PromotePopupMenuItemName both map to &Open, so each can be reworded on its own; the
	 * ampersand in a label is part of the returned string.
	 */
	private static final Object[][] contents =
	{
		{"GetChildrenFailedMessageBoxTitleKey", "Exception"},
		{"GetChildrenFailedMessageBoxMessageKey", "Unable to load children"},

		{"SnapinExceptionMessageBoxTitleKey", "Snapin Error"},

		{"OESUpKey", "ObjectEntrySelectorUpImage.gif"},
		{"UnknownImageNameKey", "UnknownObjectIcon.gif"},

		{"ShellFrameIconKey", "ConsoleOneIcon.gif"},

		{"TopObjectEntryIconNameKey", "MyWorldIcon.gif"},
		{"ConsoleTitleKey", "Novell ConsoleOne"},
		{"TopObjectEntryNameKey", "My World"},

		{"PageHostDetailsKey", "Properties of "},
		{"PageHostMultiDetailsKey", "Properties"},

		{"MaxPropertyBooksTitleKey", "To many property books"},
		{"MaxPropertyBooksMessageKey", "Maximum number of property books are open!"},

		{"OEEditedTitleKey", "Can't edit object"},
		{"OEEditedMessageKey", "is already being edited in a Property Book."},

		{"UnknownKey", "unknown"},

		{"OESTitleKey", "Select Object"},
		{"OESMultiSelectTitleKey", "Select Objects"},
		{"OESLookinKey", "&Look in:"},
		{"OESObjectNameKey", "&Name:"},
		{"OESObjectTypeKey", "&Type:"},
		{"OESOKKey", "OK"},
		{"OESCancelKey", "Cancel"},
		{"OESHelpKey", "&Help"},
		{"OESAvailableTypesKey", "All Available Types"},

		{"PrintTitleKey", "Print"},
		{"PrintJobTitleKey", "Print" },
		{"PrintTreeKey", "Print Tree"},
		{"PrintViewKey", "Print View"},
		{"PrintOKKey", "OK"},
		{"PrintCancelKey", "Cancel"},
		{"PrintHelpKey", "Help"},
		{"PrintSetupKey", "Setup..."},

		{"ShellNamespaceNameKey", "Shell Namespace"},
		{"ShellNamespaceDescriptionKey", "Shell Namespace"},

		{"GlobalNamespaceDisplayableNameKey", "Shell"},

		{"PreferenceDisplayableNameKey", "Preference"},

		{"DefaultSimpleStatusBarFontKey", new Font("Dialog", Font.PLAIN, 11)},
		{"ConsoleONEFontKey", new Font("Dialog", Font.PLAIN, 12)},

		{"NoSnapinsMessageKey", "No Snapins Found"},
		{"LocatingSnapinsMessageKey", "Locating snapins..."},
		{"LoadingSnapinsMessageKey", "Loading snapins..."},
		{"RestoringSnapinsMessageKey", "Restoring snapins..."},
		{"LoadingPreferencesMessageKey", "Loading preferences..."},
		{"InitializingMessageKey", "Initializing..."},

		{"NoDescriptionString", "No description provided"},

		{"ContainerString", "Container"},
		{"LeafString", "Leaf"},
		{"MultiSelectString", "Multi-Select Popup Menu"},
		{"TreeObjectsString", "Tree"},

		// Snapin types strings
		{"SnapinPage", "Page"},
		{"SnapinView", "View"},
		{"SnapinMenu", "Menu"},
		{"SnapinToolbarItem", "Toolbar Item"},
		{"SnapinStatusbarItem", "Statusbar Item"},
		{"SnapinService", "Service"},
		{"SnapinNamespace", "Namespace"},
		{"SnapinExtendChildren", "Extend Children"},
		{"SnapinDisplayName", "Display Name"},
		{"SnapinDisplayIcon", "Display Icon"},
		{"SnapinPopupMenu", "Popup Menu"},
		{"SnapinPersistence", "Persistence"},
		{"SnapinDynamic", "Dynamic"},
		{"SnapinMapObjectEntry", "Map Object Entry"},
		{"SnapinResultModifier", "Result Modifier"},
		{"SnapinUnknown", "Unknown Snapin Type"},

		// Popup Menu item names
		{"OpenPopupMenuItemName", "&Open"},
		{"PromotePopupMenuItemName", "&Open"},
		{"SetAsRootPopupMenuItemName", "&Set As Root"},
		{"GoUpOneLevelPopupMenuItemName", "&Go Up One Level"},
		{"ShowMyWorldPopupMenuItemName", "&Show My World"},
		{"PropertiesPopupMenuItemName", "&Properties..."},

		{"HoistTreeNodeLabel", "..."},
		{"HoistTreeNodeIcon", "HoistTreeNode.gif"},

		{"ConsoleSearchDlgTitleKey", "Find in "},
		{"ConsoleSearchButtonKey", "&Find"},

		{"ConsoleFilterDlgTitleKey", "Filter"},

		{"TypeDownLabelKey", "Go to:"},

		{"PreviewButtonKey", "&Preview"},
		{"OKButtonKey", "OK"},
		{"CancelButtonKey", "Cancel"},
		{"CloseButtonKey", "&Close"},
		{"ResetButtonKey", "&Reset"},
		{"HelpButtonKey", "&Help"}
	};

	/**
	 * ListResourceBundle calls this on the first lookup and copies the pairs into its own map, so
	 * changes to the array after that point are not seen.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself rather than a copy.
		return contents;
	}
}
