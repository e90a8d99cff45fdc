package com.novell.application.console.consolesnapins;

import javax.swing.JMenu;

/**
 * A menu of the console's main menu bar; its action command names it for the menu locations of
 * other snapins.
 */
class ConsoleSubMenu extends JMenu
{
  ConsoleSubMenu()
  {
    super();
  }
}
