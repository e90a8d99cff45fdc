/*
 * Supplies the console's display strings to Java's resource-bundle lookup: names, descriptions,
 * tooltips and image file names for toolbar buttons, menu labels, and labels for a filter and sort
 * dialog. The class extends ListResourceBundle, which calls getContents once on the first lookup
 * and copies each key/value pair into its own table. Because the class name has no locale suffix,
 * ResourceBundle.getBundle uses it as the base bundle for this name. A locale-specific bundle with
 * the same base name would be searched first, and would fall back to these values for any keys it
 * lacks.
 */
package com.novell.application.console.consolesnapins.resources;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for the ConsoleOneConsole Snapin Collection
 */
public final class ConsoleResourceBundle extends ListResourceBundle
{
	/**
	 * Each row is a two-element pair: a String key, then its String value. ListResourceBundle
	 * throws NullPointerException if a key or value is null. Each key appears only once here; a
	 * repeated key would leave only one of its values reachable. Looking up a key that is not
	 * listed makes getString throw MissingResourceException. Values such as "&File" or "E&xit"
	 * keep the ampersand as part of the stored text, so whatever reads them sees the '&'
	 * character. The "...ImageKey" values are bare file names; resolving them to images happens
	 * outside this bundle. Some values keep leading or trailing spaces, for example "  Sort  ",
	 * and these are returned unchanged.
	 */
	private static final Object[][] contents =
	{
        // Main description information
        {"Snapin-Collection-Name", "Example Console snapin"},
	 {"Snapin-Collection-Description", "ConsoleOne's starting menu, toolbar and list view."},
	 {"Snapin-Collection-Copyright", "Copyright (c) Example Vendor.  All Rights Reserved."},
	 {"Snapin-Collection-Vendor-Name", "Example Vendor"},
	 {"Snapin-Collection-Vendor-Address", "100 Example Street, Exampletown"},
	 {"Snapin-Collection-Vendor-Support-URL", "www.vendor.example/products/ConsoleOne"},
	 {"Snapin-Collection-Vendor-Support-Phone", "(555) 010-0000"},	// Properties snapin

	// Console object properties
	{"GlobalPropertiesNameKey", "Default Properties"},
	{"GlobalPropertiesDescriptionKey", "Saves preferences to a properties file"},

	// Toolbar snapin

	// ExitButton toolbar button
	{"ExitButtonNameKey", "Exit"},
	{"ExitButtonDescriptionKey", "Exit Shell"},
	{"ExitButtonTooltipKey", "Exit Shell"},
	{"ExitButtonImageKey", "ConsoleExitButton.gif"},

	// SetAsRootButton toolbar button
	{"SetAsRootButtonNameKey", "Set As Root"},
	{"SetAsRootButtonDescriptionKey", "Set the current selection as root in the tree"},
	{"SetAsRootButtonTooltipKey", "Set As Root"},
	{"SetAsRootButtonImageKey", "ConsoleSetAsRootButton.gif"},

	// ShowMyWorldButton toolbar button
	{"ShowMyWorldButtonNameKey", "Show My World"},
	{"ShowMyWorldButtonDescriptionKey", "Set My World as root in the tree"},
	{"ShowMyWorldButtonTooltipKey", "Show My World"},
	{"ShowMyWorldButtonImageKey", "ConsoleShowMyWorldButton.gif"},

	// SyncHelpButton toolbar button
	{"SyncHelpButtonNameKey", "Synchronize Help"},
	{"SyncHelpButtonDescriptionKey", "Synchronizes Help"},
	{"SyncHelpButtonTooltipKey", "Sync Help"},
	{"SyncHelpButtonImageKey", "ConsoleSyncHelpButton.gif"},

	// TableOfContentsButton toolbar button
	{"TableOfContentsButtonNameKey", "Help Contents"},
	{"TableOfContentsButtonDescriptionKey", "Show Help Table of Contents"},
	{"TableOfContentsButtonTooltipKey", "Help Contents"},
	{"TableOfContentsButtonImageKey", "ConsoleTableOfContentsButton.gif"},

	// OptionsButton toolbar button
	{"OptionsButtonNameKey", "Options"},
	{"OptionsButtonDescriptionKey", "Show Options"},
	{"OptionsButtonTooltipKey", "Options"},
	{"OptionsButtonImageKey", "ConsoleOptionsButton.gif"},

	// TroubleshootingButton toolbar button
	{"TroubleshootingButtonNameKey", "Troubleshooting Help"},
	{"TroubleshootingButtonDescriptionKey", "Show Troubleshooting Help"},
	{"TroubleshootingButtonTooltipKey", "Troubleshooting Help"},
	{"TroubleshootingButtonImageKey", "ConsoleTroubleshootingButton.gif"},

	// IndexButton toolbar button
	{"IndexButtonNameKey", "Help Index"},
	{"IndexButtonDescriptionKey", "Show Help Index"},
	{"IndexButtonTooltipKey", "Help Index"},
	{"IndexButtonImageKey", "ConsoleHelpIndexButton.gif"},

	// RefreshButton toolbar button
	{"RefreshButtonNameKey", "Refresh"},
	{"RefreshButtonDescriptionKey", "Refresh ConsoleOne"},
	{"RefreshButtonTooltipKey", "Refresh"},
	{"RefreshButtonImageKey", "ConsoleRefreshButton.gif"},

	// ResultView snapin
	{"DefaultViewNameKey", "&Console View"},
	{"DefaultViewDescriptionKey", "Provides default icons and names for namespaces."},

        // OptionsMenuItem
	{"OptionsMenuItemKey", "&Options..."},

	// ConfiguratorMenu
	{"ConfiguratorMenuName", "Configurator Menu"},
	{"ConfiguratorMenuDescription", "Configurator Menu Snapin"},

	// MainMenu
	{"MainMenuNameKey", "Console Menu"},
	{"MainMenuDescriptionKey", "Console Menu Snapin"},

	//Menu Keys; they should always correspond to menu button labels.
	{"FileMenuKey", "&File"},
	{"NewMenuKey", "&New"},
	{"PropertiesMenuItemKey", "&Properties..."},
	{"PreferencesMenuItemKey", "&Preferences"},
	{"ExitMenuItemKey", "E&xit"},
	{"EditMenuKey", "&Edit"},
	{"ViewMenuKey", "&View"},
	{"SetAsRootMenuItemKey", "&Set As Root"},
	{"GoUpOneLevelMenuItemKey", "&Go Up One Level"},
	{"ShowMyWorldMenuItemKey", "S&how My World"},
	{"FilterMenuItemKey", "&Filter..."},
	{"EditFindMenuItemKey", "&Find..."},
	{"RefreshMenuItemKey", "&Refresh"},
	{"ToolsMenuKey", "&Tools"},
	{"HelpMenuKey", "&Help"},
	{"ContentsMenuItemKey", "&Contents"},
	{"TroubleshootingMenuItemKey", "&Troubleshooting"},
	{"IndexMenuItemKey", "&Index"},
	{"SynchronizeMenuItemKey", "&Synchronize Help..."},
	{"AboutShellMenuItemKey", "&About ConsoleOne..."},
	{"AboutSnapinsMenuItemKey", "A&bout Snapins..."},

	// Default result modifier
    	{"DefaultResultModifierNameKey", "Default ResultModifier"},
	{"DefaultResultModifierDescriptionKey", "Default ResultModifier Snapin"},

        // Pop-up menu for filtering
    	// Tabs:
   	{"NameTypeTabKey", "Name and Type"},
  	{"NameStaticKey", "Name:"},
	{"TypeStaticKey", "Type:"},
	{"SortTabKey", "  Sort  "},
	{"SortByKey", "Sort by"},
	{"UnsortedKey", "None"},
	{"SortByNameKey", "Name"},
	{"SortByTypeKey", "Type"},
	{"SortByTypeNameKey", "Type and Name"},
	{"SortInKey", "Sort in"},
	{"SortInAscendKey", "Ascending order"},
	{"SortInDecendKey", "Descending order"},
	{"DefaultResultModifierAllTypesKey", "[All types (*)]"},
	{"TypeDownLabelKey", "Go to:"}
	};

	/**
	 * Called by the ListResourceBundle superclass when it first needs a value, rather than by
	 * application code.
	 */
	public Object[][] getContents()
	{
		// Returns the same static array on every call, not a copy. Once the superclass has built
		// its lookup table, later changes to this array do not affect values already looked up
		// through the bundle.
		return contents;
	}
}
