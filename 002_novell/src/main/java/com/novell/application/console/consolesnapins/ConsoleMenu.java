package com.novell.application.console.consolesnapins;

import com.novell.application.aboutdlg.AboutDlg;
import com.novell.application.aboutdlg.AboutSnapinsDlg;
import com.novell.application.console.shell.SnapinScopes;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.application.console.snapin.scope.PreferenceScope;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.utility.localization.Loc;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * <p>Console's main menu and all of its submenu.</p>
**/

public class ConsoleMenu implements MenuSnapin, ShellListener
{
	/**
	 * Text of the placeholder menu items.
	 */
	private static final String PERCENT = "%";

	/**
	 * Names and descriptions used in this class.
	 */
	private static final String MAIN_MENU_NAME = ConsoleResources.getString("MainMenuNameKey");
	/**
	 * Static fields are resolved once when the class loads, so later resource changes do not reach
	 * them.
	 */
	private static final String MAIN_MENU_DESCRIPTION = ConsoleResources.getString("MainMenuDescriptionKey");

	/**
	 * Submenu names.
	 */
	private static final String FILE_COMMAND = "File";
	/**
	 * Action commands are fixed strings, separate from the localized menu text set through Loc.
	 */
	private static final String NEW_COMMAND = "New";
	private static final String EDIT_COMMAND = "Edit";
	private static final String VIEW_COMMAND = "View";
	private static final String TOOLS_COMMAND = "Tools";
	private static final String HELP_COMMAND = "Help";


	/**
	 * The shell in which this menu is installed.
	 */
	Shell shell;

	/**
	 * Menu item that we need to have a handle on.
	 */
	JMenuItem setAsRootItem;
	/**
	 * This is kept so shutdownSnapin can remove viewMenuListener. It is null until getMenuItems
	 * runs.
	 */
	JMenu viewMenu;
	/**
	 * These items stay null until getMenuItems builds the menus. The menu listeners and
	 * selectionChanged depend on them.
	 */
	JMenuItem propertiesItem;
	JMenuItem goUpItem;
	JMenuItem myWorldItem;
	JMenuItem filterItem;
	JMenuItem findItem;

	/**
	 * Menu listeners.
	 */
	MenuListener viewMenuListener;
	MenuListener editMenuListener;
	MenuListener fileMenuListener;


	public String getSnapinName()
	{
		return MAIN_MENU_NAME;
	}


	public String getSnapinDescription()
	{
		return MAIN_MENU_DESCRIPTION;
	}


	/**
	 * The shell calls this method to initialize.
	 */
	public boolean initSnapin( InitSnapinInfo info )
	{
		// shell must be set before getMenuItems runs, because the builders call checkSnapins and
		// setViewMenu on it.
		shell = info.getShell();
		shell.addShellListener( this );
		return true;
	}


	/**
	 * This method is called when the shell is shutting down.
	 * Removes the View menu listener and the shell listener.
	 */
	public void shutdownSnapin()
	{
		// Both checks allow shutdown when getMenuItems was never called.
		if ( viewMenuListener != null )
		{
			if (viewMenu != null)
			{
				viewMenu.removeMenuListener( viewMenuListener );
			}
		}

		// After this, selectionChanged is no longer called. initSnapin must have set shell before
		// this point.
		shell.removeShellListener( this );
	}


	/**
	 * <p>
	 * Return the main menu bar and all of its submenus to the shell.
	 * </p>
	**/
	public JMenuItem[] getMenuItems()
	{
		// The array order is the menu bar order. The placeholder at index 3 keeps Tools and Help
		// at indexes 4 and 5.
		JMenuItem myMenus[] = new JMenuItem[6];

		// Create Menus.
		myMenus[0] = createFileMenu();
		myMenus[1] = createEditMenu();
		myMenus[2] = createViewMenu();
		myMenus[3] = new JMenu( ConsoleMenu.PERCENT );	// placeholder menu
		myMenus[4] = createToolsMenu();
		myMenus[5] = createHelpMenu();

		return myMenus;
	}


	/**
	 * <p>
	 * Build File menu.
	 * </p>
	**/
	private JMenu createFileMenu()
	{
		// File menu.
		JMenu fileMenu = new ConsoleSubMenu();
		Loc.setText( fileMenu, ConsoleResources.getString("FileMenuKey") );
		fileMenu.setActionCommand( ConsoleMenu.FILE_COMMAND );

		// New submenu.
		JMenu newMenu = new ConsoleSubMenu();
		Loc.setText( newMenu, ConsoleResources.getString("NewMenuKey") );
		newMenu.setActionCommand( ConsoleMenu.NEW_COMMAND );
		fileMenu.add( newMenu );

		// placeholder item.
		{
			fileMenu.add( new JMenuItem(ConsoleMenu.PERCENT) );
		}

		// Called when our menu pops up.
		fileMenuListener = new MenuListener()
		{
			public void menuSelected( MenuEvent e )
			{
				// Properties only for a single selection that is not the shell root.
				ObjectEntryCollection objects = shell.getCurrentSelections();
				// Properties is enabled only for exactly one selected entry whose namespace ID is
				// not "ShellRoot" and that has pages (the shell's rule for its popup menu). An empty
				// or multiple selection disables it.
				if ( objects.hasSingleElement() && !objects.getFirstElement().getNamespaceUniqueID().equals("ShellRoot")
					&& hasPages( objects.getFirstElement() ))
				{
					propertiesItem.setEnabled( true );
				}
				else
				{
					propertiesItem.setEnabled( false );
				}
			}

			public void menuDeselected( MenuEvent e )
			{
			}

			public void menuCanceled( MenuEvent e )
			{
			}
		};
		fileMenu.addMenuListener( fileMenuListener );

		// Properties.
		propertiesItem = new JMenuItem();
		Loc.setText( propertiesItem, ConsoleResources.getString("PropertiesMenuItemKey") );
		fileMenu.add( propertiesItem );
		propertiesItem.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Show details of the current selections, if any.
				ObjectEntryCollection selections = shell.getCurrentSelections();
				// The selection is checked again here because the enabled state is refreshed only
				// when the File menu opens.
				if ( !selections.hasNoElements() )
				{
					shell.showDetails( selections, false );
				}
			}
		});

		fileMenu.addSeparator();

		// Exit.
		JMenuItem exitItem = new JMenuItem();
		Loc.setText( exitItem, ConsoleResources.getString("ExitMenuItemKey") );
		fileMenu.add( exitItem );
		exitItem.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				shell.exit( 0 );
			}
		});

		return fileMenu;
	}

	/** True when page snapins are registered for the entry. */
	private boolean hasPages( ObjectEntry entry )
	{
		Scope[] scopes = SnapinScopes.page( entry );
		for ( int i = 0; i < scopes.length; i++ )
			if ( shell.checkSnapins( scopes[i] ) )
				return true;
		return false;
	}


	/**
	 * <p>
	 * Build Edit menu.
	 * </p>
	**/
	private JMenu createEditMenu()
	{
		// Edit menu.
		JMenu editMenu = new ConsoleSubMenu();
		Loc.setText( editMenu, ConsoleResources.getString( "EditMenuKey" ) );

		// Called when our menu pops up.
		editMenuListener = new MenuListener()
		{
			public void menuSelected( MenuEvent e )
			{
				// Snapins don't care what is selected in the view but what is selected in the tree.
				ObjectEntry currentObject = shell.getTreeSelection();
				String currentNamespaceName = currentObject.getNamespaceUniqueID();

				Snapin resultModifierSnapins[] = null;
				// A non-container is looked up by its namespace and its type name. A container is
				// looked up by namespace only.
				if ( !currentObject.getObjectType().isContainer() )
				{
					String objectName = currentObject.getObjectType().getName();

					// load snapins with NamespaceTypeScope
					resultModifierSnapins = shell.loadSnapins(
							new NamespaceTypeScope(Shell.SNAPIN_RESULTMODIFIER, currentNamespaceName, objectName) );
				}
				else   // container
				{
					// load snapins with NamespaceScope
					resultModifierSnapins = shell.loadSnapins(
							new NamespaceScope(Shell.SNAPIN_RESULTMODIFIER, currentNamespaceName) );
				}

				// Find stays enabled only if at least one result modifier snapin loads for the
				// tree selection.
				if ( resultModifierSnapins.length < 1 )
				{
					findItem.setEnabled( false );
				}
				else
				{
					findItem.setEnabled( true );
				}
			}

			public void menuDeselected(MenuEvent e)
			{
			}

			public void menuCanceled(MenuEvent e)
			{
			}
		};
		editMenu.addMenuListener( editMenuListener );
		editMenu.setActionCommand( ConsoleMenu.EDIT_COMMAND );

		// placeholder item.
		editMenu.add( new JMenuItem( ConsoleMenu.PERCENT ) );

		editMenu.addSeparator();

		// Find.
		findItem = new JMenuItem();
		Loc.setText( findItem, ConsoleResources.getString( "EditFindMenuItemKey" ) );
		findItem.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent actionEvent )
			{
				shell.launchFind( null );
			}
		});
		editMenu.add( findItem );

		// Preferences.
		if ( shell.checkSnapins( new PreferenceScope() ) )
		{
			editMenu.addSeparator();

			JMenuItem preferencesItem = new JMenuItem();
			Loc.setText( preferencesItem, ConsoleResources.getString( "PreferencesMenuItemKey" ) );
			editMenu.add( preferencesItem );
			preferencesItem.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					shell.launchPreferences();
				}
			});
		}

		return editMenu;
	}


	/**
	 * <p>
	 * Build View menu.
	 * </p>
	**/
	private JMenu createViewMenu()
	{
		// View menu.
		viewMenu = new ConsoleSubMenu();
		Loc.setText( viewMenu, ConsoleResources.getString( "ViewMenuKey" ) );
		viewMenu.setActionCommand( ConsoleMenu.VIEW_COMMAND);

		viewMenuListener = new MenuListener()
		{
			public void menuSelected(MenuEvent e)
			{
				// Go Up and Show My World only when retooted.
				boolean reRooted = shell.isTreeReRooted();
				if ( reRooted )
				{
					goUpItem.setEnabled( true );
					myWorldItem.setEnabled( true );
				}
				else
				{
					goUpItem.setEnabled( false );
					myWorldItem.setEnabled( false );
				}

				// Snapins don't care what is selected in the view but what is selected in the tree.
				ObjectEntry currentObject = shell.getTreeSelection();
				String currentNamespaceName = currentObject.getNamespaceUniqueID();

				Snapin[] resultModifierSnapins = null;
				if ( !currentObject.getObjectType().isContainer() )
				{
					String objectName = currentObject.getObjectType().getName();

					// load snapins with NamespaceTypeScope
					resultModifierSnapins = shell.loadSnapins(
							new NamespaceTypeScope(Shell.SNAPIN_RESULTMODIFIER, currentNamespaceName, objectName) );
				}
				else
				{
					// load snapins with NamespaceScope
					resultModifierSnapins = shell.loadSnapins(
							new NamespaceScope(Shell.SNAPIN_RESULTMODIFIER, currentNamespaceName) );
				}

				// Filter follows the same rule as Find: it needs at least one result modifier
				// snapin for the tree selection.
				if ( resultModifierSnapins.length < 1 )
				{
					filterItem.setEnabled( false );
				}
				else
				{
					filterItem.setEnabled( true );
				}
			}

			public void menuDeselected(MenuEvent e)
			{
			}

			public void menuCanceled(MenuEvent e)
			{
			}
		};
		viewMenu.addMenuListener( viewMenuListener );

		filterItem = new JMenuItem();
		Loc.setText( filterItem, ConsoleResources.getString( "FilterMenuItemKey" ) );
		filterItem.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				shell.launchFilter(null);
			}
		});
		viewMenu.add( filterItem );

		viewMenu.addSeparator();

		setAsRootItem = new JMenuItem();
		Loc.setText( setAsRootItem, ConsoleResources.getString( "SetAsRootMenuItemKey" ) );
		setAsRootItem.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				shell.setCurrentSelectionAsRoot();
			}
		});
		viewMenu.add( setAsRootItem );

		goUpItem = new JMenuItem();
		Loc.setText( goUpItem, ConsoleResources.getString( "GoUpOneLevelMenuItemKey" ) );
		goUpItem.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				shell.goUpOneLevel();
			}
		});
		viewMenu.add( goUpItem );

		myWorldItem = new JMenuItem();
		Loc.setText( myWorldItem, ConsoleResources.getString( "ShowMyWorldMenuItemKey" ) );
		myWorldItem.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				shell.setMyWorldAsRoot();
			}
		});
		viewMenu.add( myWorldItem );

		viewMenu.addSeparator();

		JMenuItem refreshItem = new JMenuItem();
		Loc.setText( refreshItem, ConsoleResources.getString( "RefreshMenuItemKey" ) );
		refreshItem.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				shell.refreshEntireTree();
			}
		});
		viewMenu.add( refreshItem );
		{
			viewMenu.add( new JMenuItem(ConsoleMenu.PERCENT) );	// placeholder item
		}
		viewMenu.addSeparator();

		// The shell receives the View menu while it is still being built, before it is returned in
		// getMenuItems.
		shell.setViewMenu( viewMenu );

		return viewMenu;
	}


	private JMenu createToolsMenu()
	{
		// Tools menu.
		JMenu toolsMenu = new ConsoleSubMenu();
		Loc.setText( toolsMenu, ConsoleResources.getString("ToolsMenuKey") );
		toolsMenu.setActionCommand( ConsoleMenu.TOOLS_COMMAND );

		// placeholder item.
		toolsMenu.add( new JMenuItem( ConsoleMenu.PERCENT ) );

		return toolsMenu;
	}

	private JMenu createHelpMenu()
	{
		// Help menu.
		JMenu helpMenu = new ConsoleSubMenu();
		Loc.setText( helpMenu, ConsoleResources.getString( "HelpMenuKey" ) );
		helpMenu.setActionCommand( ConsoleMenu.HELP_COMMAND );

		// Contents.
		JMenuItem contentsItem = new JMenuItem();
		Loc.setText( contentsItem, ConsoleResources.getString( "ContentsMenuItemKey" ) );
		contentsItem.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				shell.launchHelpContents( ConsoleConsts.GlobalHelpContentsStartFileKey );
			}
		});
		helpMenu.add( contentsItem );

		helpMenu.addSeparator();

		// About snapins.
		JMenuItem aboutSnapinsItem = new JMenuItem();
		Loc.setText( aboutSnapinsItem, ConsoleResources.getString( "AboutSnapinsMenuItemKey" ) );
		aboutSnapinsItem.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				((Component)new AboutSnapinsDlg(shell.getShellFrame())).setVisible(true);
			}
		});
		helpMenu.add( aboutSnapinsItem );

		// About ConsoleOne.
		JMenuItem aboutShellItem = new JMenuItem();
		Loc.setText( aboutShellItem, ConsoleResources.getString( "AboutShellMenuItemKey" ) );
		aboutShellItem.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				(new AboutDlg(shell.getShellFrame())).setVisible( true );
			}
		});
		helpMenu.add( aboutShellItem );

		return helpMenu;
	}


	/*
	 * Returns the menu location for this snapin.
	 *
	 * @return   An empty String.
	 */
	public String getMenuLocation()
	{
		// The location is the empty string, not null.
		return "";
	}


	/**
	 * The current set of selected ObjectEntry's has changed.
	 *
	 * @param ev An event that contains data about the selection change.
	 */
	public void selectionChanged( ShellEvent ev )
	{
		ObjectEntryCollection objects = ev.getObjectCollection();

		// When the focus state is 1, Set As Root is enabled for an empty selection or for any
		// selection whose first entry is not named "@My World!".
		if ( ev.getFocusState() == ShellEvent.FOCUS_STATE_TREE)
		{
			// hasNoElements is tested first, so getFirstElement is never called on an empty
			// collection.
			if ( objects.hasNoElements() || !objects.getFirstElement().getName().equals("@My World!") )
			{
				setAsRootItem.setEnabled( true );
			}
			else
			{
				setAsRootItem.setEnabled( false );
			}
		}
		else if ( !objects.hasSingleElement() )
		{
			setAsRootItem.setEnabled( false );
		}
		else if ( objects.getFirstElement().getObjectType().isContainer() )
		{
			setAsRootItem.setEnabled( true );
		}
		else
		{
			setAsRootItem.setEnabled( false );
		}
	}
}
