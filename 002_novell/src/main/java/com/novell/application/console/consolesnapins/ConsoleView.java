/*
 * Presents one ConsoleViewPanel as the console's default view and forwards every selection call to
 * it. initSnapin stores the shell. Each getView call hands that shell and the given context to the
 * same panel, points it at the context's object entry and returns it, so the panel is reused
 * rather than rebuilt per call. The static viewState is shared by all instances and is read once,
 * when each panel is created.
 */
package com.novell.application.console.consolesnapins;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MutableSelectionSet;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.context.ViewSnapinContext;

import java.awt.Component;

public class ConsoleView implements ViewSnapin, MutableSelectionSet
{

  private static final String UNIQUE_ID = "Console View";
  private static final String SNAPIN_NAME = 
    ConsoleResources.getString("DefaultViewNameKey");
  private static final String SNAPIN_DESCRIPTION =
    ConsoleResources.getString("DefaultViewDescriptionKey");

  private Shell shell;

  private static int viewState;

  private ConsoleViewPanel view = new ConsoleViewPanel();

  public ConsoleView()
  {
    view.setViewState(viewState);
  }

  /**
   * The shell is pushed into the context as well as the panel, so initSnapin must have run first
   * or both receive null.
   */
  public Component getView(ViewSnapinContext viewSnapinContext)
  {
    // Restore shell and namespace to view
    viewSnapinContext.setShell(shell);
    view.setShell( shell);
    view.setViewSnapinContext( viewSnapinContext);
    // Set object entry that the view is to represent
    view.setObjectEntry( viewSnapinContext.getObjectEntry());
    return view;
  }

  // START: ViewSnapin Interface methods
  public String getUniqueID()
  {
    return ConsoleView.UNIQUE_ID;
  }

  public void setInactive(Component viewComponent)
  {
    // Nothing is released here, since the single panel is kept for the next getView.
    return;
  }

  public String getViewMenuName()
  {
    return ConsoleResources.getString("DefaultViewNameKey");
  }
  // STOP: ViewSnapin Interface methods

  // START: ShellSnapin Interface methods
  public String getSnapinName()
  {
    return SNAPIN_NAME;
  }

  public String getSnapinDescription()
  {
    return SNAPIN_DESCRIPTION;
  }

  public boolean initSnapin(InitSnapinInfo initSnapinInfo)
  {
    shell = initSnapinInfo.getShell();

    return true;
  }

  public void shutdownSnapin()
  {
  }
  
  public ObjectEntryCollection getSelectedObjects()
  {
    // With no panel the caller gets an empty collection instead of null, and the setters below do
    // nothing.
    if (view == null)
     return new DefaultObjectEntryCollection(new ObjectEntry[0]);
    return view.getSelectedObjects();
  }
  
  public void setSelectedObjects(ObjectEntryCollection objects)
  {
    if (view != null)
     view.setSelectedObjects(objects);
  }
  
  public void addSelectedObjects(ObjectEntryCollection objects)
  {
    if (view != null)
     view.addSelectedObjects(objects);
  }
  
  public void clearSelection()
  {
    if (view != null)
     view.clearSelection();
  }
  
  public void selectAll()
  {
    if (view != null)
      view.selectAll(); 
  }
  
  public void ensureObjectIsVisible(ObjectEntry objectEntry)
  {
    if (view != null)
      view.ensureObjectIsVisible(objectEntry); 
  }
  
}
