/*
 * Tells the shell which snapin classes this package supplies and where each applies. Each
 * RegistrationItem pairs a scope with the fully qualified class name to load: the scope names a
 * Shell snapin kind and, for the view and the page, the tree object or namespace it is bound to.
 * Because the classes are named as strings, a rename or move is not caught at compile time, and
 * these strings must be changed to match.
 */
package com.novell.application.console.consolesnapins;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTreeObjectsScope;

public class ConsoleRegistration implements Registration 
{
  /**
   * Returns a new array of nine items on each call. The four toolbar entries differ only in their
   * instance data, "0" to "3", which ToolBarButtons parses as a number to pick its button. A value
   * outside that range would leave that button without a name, tooltip or image key.
   */
  public RegistrationItem[] getRegistration()
  {
    // the toolbar button instance data selects the button kind (see ToolBarButtons)
    RegistrationItem[] registrationItems = new RegistrationItem[]
    {
      new RegistrationItem( new GlobalScope( Shell.SNAPIN_MENU),
                            "com.novell.application.console.consolesnapins.ConsoleMenu"),
      new RegistrationItem( new GlobalScope(  Shell.SNAPIN_PERSISTENCE), 
                            "com.novell.application.console.consolesnapins.ConsoleProperties"),
      new RegistrationItem( new NamespaceTreeObjectsScope( Shell.SNAPIN_VIEW, "ShellRoot"), 
                            "com.novell.application.console.consolesnapins.ConsoleView"),
      new RegistrationItem( new GlobalScope( Shell.SNAPIN_TOOLBARITEM), 
                            "com.novell.application.console.consolesnapins.ToolBarButtons",
                            Integer.toString( 0)), 
      new RegistrationItem( new GlobalScope( Shell.SNAPIN_TOOLBARITEM), 
                            "com.novell.application.console.consolesnapins.ToolBarButtons",
                            Integer.toString( 1)), 
      new RegistrationItem( new GlobalScope( Shell.SNAPIN_TOOLBARITEM), 
                            "com.novell.application.console.consolesnapins.ToolBarButtons",
                            Integer.toString( 2)), 
      new RegistrationItem( new GlobalScope( Shell.SNAPIN_TOOLBARITEM), 
                            "com.novell.application.console.consolesnapins.ToolBarButtons",
                            Integer.toString( 3)), 
      new RegistrationItem( new NamespaceScope( Shell.SNAPIN_PAGE, "GenericConfiguration"), 
                            "com.novell.application.console.consolesnapins.ConfiguratorSnapin"), 
      new RegistrationItem( new GlobalScope( Shell.SNAPIN_RESULTMODIFIER), 
                            "com.novell.application.console.consolesnapins.DefaultResultModifierSnapin")
    }; 

    return registrationItems;
  }
}
