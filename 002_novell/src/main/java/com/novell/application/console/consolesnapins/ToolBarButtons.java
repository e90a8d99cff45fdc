/*
 * Provides a single toolbar button whose action is chosen by the instance data string.
 * setInstanceData must be called before initSnapin: it parses the number and loads the name,
 * description, tooltip and image key for types 0 to 3, and initSnapin then registers a shell
 * listener only for types 1 and 2. getToolBarItem builds the button and wires clicks to
 * performAction, which calls the matching shell operation. selectionChanged enables or disables
 * the button as the shell selection changes, writing to the button last built by getToolBarItem.
 */
package com.novell.application.console.consolesnapins;

import com.novell.application.console.shell.D;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.Template;
import com.novell.application.console.snapin.ToolBarSnapin;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ToolBarButtons implements ToolBarSnapin, Template, ShellListener
{
  private Shell shell;
  private ToolBarButton button;

  private String name;
  private String description;
  private String tooltip;
  private String imageKey;

  // the instance data: 0 = exit, 1 = set as root, 2 = show my world,
  // 3 = table of contents
  private long buttonType;

  public ToolBarButtons()
  {
  }

  public void setInstanceData( Object instanceData)
  {
    // Non-numeric data throws NumberFormatException; a number outside 0 to 3 leaves the name,
    // description, tooltip and image key null.
    buttonType = Long.parseLong( (String)instanceData);

    switch( (int)buttonType)
    {
      case 0:
        name = ConsoleResources.getString( "ExitButtonNameKey");
        description = ConsoleResources.getString( "ExitButtonDescriptionKey");
        tooltip = ConsoleResources.getString( "ExitButtonTooltipKey");
        imageKey = "ExitButtonImageKey";
        break;
      case 1:
        name = ConsoleResources.getString( "SetAsRootButtonNameKey");
        description = ConsoleResources.getString( "SetAsRootButtonDescriptionKey");
        tooltip = ConsoleResources.getString( "SetAsRootButtonTooltipKey");
        imageKey = "SetAsRootButtonImageKey";
        break;
      case 2:
        name = ConsoleResources.getString( "ShowMyWorldButtonNameKey");
        description = ConsoleResources.getString( "ShowMyWorldButtonDescriptionKey");
        tooltip = ConsoleResources.getString( "ShowMyWorldButtonTooltipKey");
        imageKey = "ShowMyWorldButtonImageKey";
        break;
      case 3:
        name = ConsoleResources.getString( "TableOfContentsButtonNameKey");
        description = ConsoleResources.getString( "TableOfContentsButtonDescriptionKey");
        tooltip = ConsoleResources.getString( "TableOfContentsButtonTooltipKey");
        imageKey = "TableOfContentsButtonImageKey";
        break;
    }
  }
  
  // START: methods for the snapin interface

  protected void performAction( ActionEvent e)
  {
    // Any type outside 0 to 3 does nothing on click.
    switch( (int)buttonType)
    {
      case 0:
        shell.exit( 0);
        break;
      case 1:
         shell.setCurrentSelectionAsRoot();        
         break;
      case 2:
         shell.setMyWorldAsRoot();
         break;
      case 3:
         shell.launchHelpContents( "Novell_SharedHelp");
         break;
      default:
        break;
    }
  }

  // START: methods of the ShellSnapin interface

  public String getSnapinName()
  {
    return name;
  }

  public String getSnapinDescription()
  {
    return description;
  }

  public boolean initSnapin(InitSnapinInfo initSnapinInfo)
  {
    shell = initSnapinInfo.getShell();
    // Only the set-as-root and my-world buttons depend on selection state, so only they listen;
    // shutdownSnapin removes the listener under the same test.
    if ( (buttonType == 1) ||
         (buttonType == 2) )
    {
      shell.addShellListener( this);
    }
    return true;
  }

  public void shutdownSnapin()
  {
    if ( (buttonType == 1) ||
         (buttonType == 2) )
    {
      shell.removeShellListener( this);
    }
  }

  // STOP: methods of the ShellSnapin interface

  // START: methods of the ToolBarSnapin interface
  public Component getToolBarItem()
  {
    // A new button replaces the field on each call, so later enable and disable calls reach only
    // the newest button.
    button = new ToolBarButton( createIcon());
    button.setPreferredSize( new Dimension(28, 28));
    button.setToolTipText( tooltip);
    button.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent ae)
      {
        performAction( ae);
      }
    });
    return button;
  }

  private Icon createIcon()
  {
    // imageKey names a resource string whose value names the image; a missing image gives a null
    // icon and a debug line rather than an exception.
    Image im = ConsoleResources.getImage(
                 ConsoleResources.getString( imageKey));
    if (im == null)
    {
      D.out( "Error loading image for console snapin toolbar button " + getSnapinName());
    }
    return (im == null) ? null : new ImageIcon( im);
  }

  // STOP: methods of the ToolBarSnapin interface

  // START: methods of the ShellListener interface

  public void selectionChanged( ShellEvent se)
  {
    // button is assigned only in getToolBarItem, so events arriving before it runs find it null.
    ObjectEntryCollection selectedObjects = se.getObjectCollection();
    // Set-as-root rule: with the tree focused, the button is enabled unless the first selected
    // entry is named @My World!, so an empty selection enables it; with other focus it is enabled
    // only for exactly one selected container.
    if (buttonType == 1)
    {
      if (se.getFocusState() == ShellEvent.FOCUS_STATE_TREE)
      {
        if ( (!selectedObjects.hasNoElements() ) &&
             (selectedObjects.getFirstElement().getName().equals( "@My World!")) )
        {
          button.setEnabled( false);
        }
        else
        {
          button.setEnabled( true);
        }
      }
      else
      {
        if (!selectedObjects.hasSingleElement() )
        {
          button.setEnabled( false);
        }
        else
        {
          if (selectedObjects.getFirstElement().getObjectType().isContainer() )
          {
            button.setEnabled( true);
          }
          else
          {
            button.setEnabled( false);
          }
        }
      }
    }
    else if (buttonType == 2)
    {
      // The my-world button is enabled exactly when the shell reports a re-rooted tree, regardless
      // of the selection.
      if (shell.isTreeReRooted() != true)
      {
        button.setEnabled( false);
      }
      else
      {
        button.setEnabled( true);
      }
    }
  }
  // STOP: methods of the ShellListener interface
}
