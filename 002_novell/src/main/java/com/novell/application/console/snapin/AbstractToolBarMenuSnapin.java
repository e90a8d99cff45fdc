package com.novell.application.console.snapin;

import com.novell.application.console.shell.Constants;
import com.novell.utility.localization.Loc;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 *  Can be used as a base class for a ToolBar/Menu Snapin.
 */
public abstract class AbstractToolBarMenuSnapin
		implements ToolBarSnapin, MenuSnapin {

	/**
	 * The dimension for a <code>JButton</code> for a toolbar item
	 */
	private static final Dimension buttonSize =
			Constants.SimpleToolBarMenuSnapinButtonSizeKey;

	/**
	 * The default location for the <code>JMenuItem</code>
	 */
	private static final String defaultMenuLocation = "Tools";

	/**
	 * Set to true by the default <code>getMenuMnemonic</code>
	 * implementation, in which case no mnemonic is set on the menu item.
	 */
	private boolean mnemonicRequested = false;

	/**
	 * Set to true by the default <code>getToolTip</code>
	 * implementation, in which case no tooltip is set on the button.
	 */
	private boolean tooltipRequested = false;

	/**
	 * The <code>AWT Component</code> to be used as the toolbar item for the
	 * <code>Shell</code>.
	 */
	protected Component toolBarItem;

	/**
	 * The <code>JMenuItem</code> to be used as the menu item for the
	 * <code>Shell</code>.
	 */
	protected JMenuItem menuItem;

	/**
	 * The <code>Shell</code> that will contain this toolbar item.
	 */
	protected Shell shell;
	/**
	 * getIcon is asked only while the button is being built.
	 */
	private Icon cachedIcon;

	/**
	 *  Whether this item is enabled or not
	 */
	private boolean enabled = true;

	/**
	 * @return snapin name
	 */
	public abstract String getSnapinName();

	/**
	 * @return snapin description
	 */
	public abstract String getSnapinDescription();

	/**
	 * Stores the shell and calls <code>initAbstractSnapin</code>.
	 *
	 * @param  info  InitSnapinInfo for this snapin
	 * @return The result of <code>initAbstractSnapin</code>
	 */
	public final boolean initSnapin(InitSnapinInfo info) {
		// The shell is stored before the hook so subclasses can use it in initAbstractSnapin.
		shell = info.getShell();
		return initAbstractSnapin(info);
	}


	/**
	 *
	 * Called when this snapin is added to a Shell.
	 *
	 * @param info The initialization information passed into this snapin by the
	 * Shell
	 * @return true always
	 */
	public boolean initAbstractSnapin(InitSnapinInfo info) {
		return true;
	}


	public final void shutdownSnapin() {
		shutdownAbstractSnapin();
	}


	/**
	 * Hook for subclass shutdown
	 */
	public void shutdownAbstractSnapin() {}


	/**
 	* Returns the toolbar button, creating it on first use.
 	*
 	* @return The ToolBarItem value
 	*/
	public Component getToolBarItem() {
		if (toolBarItem == null) {
			if (cachedIcon == null) {
				cachedIcon = getIcon();
			}

			NonFocusButton button;
			if (cachedIcon == null) {
				button = new NonFocusButton();
			} else {
				button = new NonFocusButton(cachedIcon);
			}
			button.setPreferredSize(buttonSize);
			button.setMaximumSize(buttonSize);

			// called once first so the default implementation can set its flag
			getToolTip();
			// Only an overriding getToolTip leaves the flag false, so the default never sets an
			// empty tooltip. An override is called twice and should have no side effects.
			if (!tooltipRequested) {
				button.setToolTipText(getToolTip());
			}
			// The listener runs execute only for events from this button or the current menu item.
			button.addActionListener(new ToolBarItemClickListener(this));
			toolBarItem = button;
		}
		// Only disabling is applied here; re-enabling happens in setEnabled.
		if (!this.enabled) {
			toolBarItem.setEnabled(false);
		}
		return toolBarItem;
	}


	/**
	 * Creates the single menu item of this snapin.
	 *
	 * @return The JMenuItems value
	 */
	public JMenuItem[] getMenuItems() {
		// Each call builds a new item and replaces menuItem. The click listeners compare against
		// menuItem, so items from earlier calls no longer trigger execute.
		JMenuItem result[] = null;
		result = new JMenuItem[1];

		String menuText = getMenuName();
		// A name containing '&' is passed to Loc.setText, and getMenuMnemonic is not consulted.
		if (menuText.indexOf("&") != -1) {
			this.menuItem = new JMenuItem();
			Loc.setText(this.menuItem, menuText);
		}
		else {
			menuItem = new JMenuItem(getMenuName());
			char menuChar = getMenuMnemonic();
			// The default getMenuMnemonic sets mnemonicRequested, so its 'a' is never applied;
			// only an override's character is set.
			if (!mnemonicRequested) {
				menuItem.setMnemonic(menuChar);
			}
		}
		menuItem.addActionListener(new MenuItemClickListener(this));
		result[0] = menuItem;
		if (!this.enabled) {
			menuItem.setEnabled(false);
		}
		return result;
	}


	/**
	 * @return The MenuLocations value
	 */
	public String getMenuLocation() {
		return defaultMenuLocation;
	}


	/**
	 * Runs the action of this snapin.
	 */
	public abstract void execute();


	/**
	 * @return The Icon value
	 */
	public abstract Icon getIcon();


	/**
	 * @return The MenuName value
	 */
	public abstract String getMenuName();


	/**
	 * Provides a tooltip appropriate for the <code>JButton</code> this
	 * snapin uses to execute itself.
	 *
	 * @return A tooltip for the button this snapin uses to execute itself.
	 */
	public String getToolTip() {
		tooltipRequested = true;
		return "";
	}


	/**
	 * Provides mnemonic
	 *
	 * @return The character represeting the mnemonic
	 */
	public char getMenuMnemonic() {
		mnemonicRequested = true;
		return 'a';
	}

	public void setEnabled(boolean enabled) {
		// Stored so that items built later also start disabled.
		this.enabled = enabled;
		if (this.menuItem != null) {
			this.menuItem.setEnabled(enabled);
		}
		if (this.toolBarItem != null) {
			this.toolBarItem.setEnabled(enabled);
		}
	}
}
