/*
 * Supplies the console's default find/filter settings as a ResultModifier built from a
 * DefaultResultModifierPanel. initSnapin reads the GUI type from the snapin context and takes the
 * tree selection as the starting context. getUIComponent then builds a new panel for a context and
 * modifier, and buildResultModifier copies the panel's sort keys and name/type filter into a fresh
 * modifier. Until a panel exists, buildResultModifier returns the plain modifier named "Default".
 * showHelp reads the panel's selected tab, so it depends on getUIComponent having run.
 */
package com.novell.application.console.consolesnapins;

import com.novell.application.console.shell.D;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierFilterEntry;
import com.novell.application.console.snapin.ResultModifierSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.ResultModifierSnapinContext;

import java.awt.Component;

public class DefaultResultModifierSnapin implements ResultModifierSnapin
{
  private static final String SNAPIN_NAME = 
    ConsoleResources.getString( "DefaultResultModifierNameKey");
  private static final String SNAPIN_DESCRIPTION = 
    ConsoleResources.getString( "DefaultResultModifierDescriptionKey");
  private static final String DEFAULT_NAME = "Default";
  private static final String HELP_FILE = "novellcommon.hs";
  private static final String FIND_NAME_TOPIC = "findname";
  private static final String FIND_SORT_TOPIC = "findsort";
  private static final String FILTER_NAME_TOPIC = "filtername";
  private static final String FILTER_SORT_TOPIC = "filtersort";
  
  private Shell shell;
  private InitSnapinInfo info;
  private DefaultResultModifierPanel dialog;
  private Object userObject;
  private String namespaceId;
  private ResultModifier resultModifier;
  private ResultModifier defaultModifier;
  private ObjectEntry context;
  private int guiType;

  public DefaultResultModifierSnapin()
  {
  }

  // START: ShellSnapin interface methods
  public boolean initSnapin(InitSnapinInfo info)
  {  
    this.info = info;
    // Both casts require the context to be a ResultModifierSnapinContext; any other type throws
    // ClassCastException.
    guiType = 
     ((ResultModifierSnapinContext)info.getSnapinContext()).getGuiType();
    userObject = 
      ((ResultModifierSnapinContext)info.getSnapinContext()).getUserObject();
    shell = info.getShell();
    // returned whenever no dialog has been built
    defaultModifier = new ResultModifier(
      DefaultResultModifierSnapin.DEFAULT_NAME);
    // dialog instantiated lazily, if/when it's needed.
    resultModifier = null;
    dialog = null;
    // The shell must have a tree selection here, because its namespace ID is read at once.
    context = shell.getTreeSelection();
    namespaceId = context.getNamespaceUniqueID();
    return true;
  }

  public void shutdownSnapin()
  {
  }
  // STOP: ShellSnapin interface methods
  
  // START: ResultModifierSnapin interface methods
  public String getSnapinName()
  {
    return SNAPIN_NAME;
  }
  
  public String getSnapinDescription()
  {
    return SNAPIN_DESCRIPTION;
  }
  
  public ResultModifier buildResultModifier()
  {
    if (dialog == null)
      return defaultModifier; 
    
    // A new modifier is created on each call and named after the namespace; for a namespace ID of
    // NDS the name is Default:NDS.
    resultModifier = new ResultModifier(DEFAULT_NAME + ":" + namespaceId);
    
    DefaultResultModifierPanel dlg = dialog;
    resultModifier.setSortByKey(dlg.getSortByKey());
    resultModifier.setSortOrderKey(dlg.getSortOrderKey());
    resultModifier.addFilter(new ResultModifierFilterEntry(
      dlg.getNameFilter(), dlg.getTypeFilter()));
    return resultModifier;
  }
  
  public Component getUIComponent(ObjectEntry context, ResultModifier rm)
  {
    // A null context falls back to the current tree selection, and the namespace ID is refreshed
    // from whichever entry is used.
    if (context == null)
    {
      this.context = shell.getTreeSelection();
      namespaceId = this.context.getNamespaceUniqueID();
    }
    else
    {
      this.context = context;
      namespaceId = context.getNamespace().getUniqueID();
    }  
    resultModifier = rm;
    // Each call replaces the panel; a null modifier seeds it with the default one, so its fields
    // start from the Default settings.
    if (resultModifier != null)
      dialog = new DefaultResultModifierPanel(shell, this.context, resultModifier);
    else
      dialog = new DefaultResultModifierPanel(shell, this.context, defaultModifier);
    return dialog;
  }
  
  /**
   * Falls back to the tree selection if no context has been set yet.
   */
  public ObjectEntry getCurrentContext()
  {
    if (context == null)
      context = shell.getTreeSelection();
    return context;
  }
  
  public boolean hasHelp()
  {
    return true;
  }
  
  public void showHelp()
  {
    // Tab 0 maps to the name topic and tab 1 to the sort topic; any other index only writes a
    // debug line and launches no help.
    int idx = dialog.getSelectedTab();
    // gui type 1 is the search dialog, anything else the find dialog
    if (guiType == 1)
    {
      switch (idx)
      {
        case 0: // FILTER BY NAME 
          shell.launchHelp(HELP_FILE, FILTER_NAME_TOPIC);
          break;
        case 1: // FILTER/SORT
          shell.launchHelp(HELP_FILE, FILTER_SORT_TOPIC);
          break;
        default:
          D.out("DefaultResultModifierSnapin: Search dlg active tab = " + idx);
      }
    }
    else
    {
      switch (idx) 
      {
        case 0: // FIND BY NAME
          shell.launchHelp(HELP_FILE, FIND_NAME_TOPIC);
          break;
        case 1: // FIND/SORT
          shell.launchHelp(HELP_FILE, FIND_SORT_TOPIC);
          break;
        default:
          D.out("DefaultResultModifierSnapin: Find dlg active tab = " + idx); 
      } 
    }
  }
  
  // STOP: ResultModifierSnapin interface methods
}
