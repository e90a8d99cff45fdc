package com.novell.admin.snapins.find;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSResultModifier;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierFilterEntry;
import com.novell.application.console.snapin.ResultModifierSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.ResultModifierSnapinContext;
import com.novell.application.console.snapin.scope.NamespaceScope;

import java.awt.Component;
import java.awt.FlowLayout;

/**
 * Result modifier snapin for the NDS namespace. guiType decides whether it serves the find panel
 * (RESULTMODIFIER_GUIS) or the simpler FilterPanel (FILTER_GUIS).
 */
public final class FindSnapin
       implements ResultModifierSnapin,
                  Registration
{
   // GUI types reported by the snapin context
   private static final int FILTER_GUIS = 1;
   private static final int RESULTMODIFIER_GUIS = 2;

   private InitSnapinInfo          info;
   private Shell                   shell;
   private FindFilterPanel         thePanel;
   private FilterPanel             filterPanel;

   private int guiType;
   private ResultModifier defaultResultModifier;
   private ResultModifier resultModifier;

   public RegistrationItem[] getRegistration()
   {
      // Register as a result modifier for the NDS namespace.
      NamespaceScope ns = new NamespaceScope( Shell.SNAPIN_RESULTMODIFIER, NDSNamespace.name );

      RegistrationItem[] ret =
      {
         new RegistrationItem( ns, this.getClass().getName() )
      };
      return ret;
   }

   public String getSnapinName()
   {
      return( find.getString( "findSnapinNameKey" ) );
   }

   public String getSnapinDescription()
   {
      return( find.getString( "viewSnapinDescriptionKey" ) );
   }

   /**
    * Reads the GUI type once; every later method switches on it. Any result modifier from a
    * previous use is cleared.
    */
   public boolean initSnapin( InitSnapinInfo info )
   {
     this.info = info;
     this.shell = info.getShell();

     ResultModifierSnapinContext rmContext =
        (ResultModifierSnapinContext)info.getSnapinContext();

     // Remember which kind of GUI this snapin provides.
     guiType = rmContext.getGuiType();

     // Create the default result modifier.
     defaultResultModifier = new ResultModifier( "" );
     resultModifier = null;

     return( true );
   }

   /**
    * Drops the panel references so the next getUIComponent builds fresh panels.
    */
   public void shutdownSnapin()
   {
      if( thePanel != null )
      {
         thePanel = null;
      }
      if( filterPanel != null )
      {
         filterPanel = null;
      }
   }

   /**
    * Builds a new panel on every call. An unknown guiType returns null.
    */
   public Component getUIComponent( ObjectEntry currentContext,
                                    ResultModifier rm )
   {
      Component cmp = null;

      // What to display upon invocation?
      switch( guiType )
      {
         case RESULTMODIFIER_GUIS:

            // Create the find panel for the current find type, with the
            // controls aligned to the left.
            boolean useThis = true;
            // Read before thePanel is replaced, so a new find panel keeps the previous quick or
            // advanced choice.
            int findType = getFindType();

            // Save the result modifier
            this.resultModifier = rm;
            if( rm != null )
            {
               thePanel = new FindFilterPanel
                              (shell, new FlowLayout( FlowLayout.LEFT ), findType );
               useThis = false;
            }
            if( useThis == true )
            {
               thePanel = new FindFilterPanel
                              (shell, new FlowLayout( FlowLayout.LEFT ), findType );
            }

            cmp = (Component)thePanel;
            break;

         case FILTER_GUIS:

            filterPanel = new FilterPanel(shell, rm );

            cmp = (Component)filterPanel;
            break;
      }
      return cmp;
   }

   /**
    * getUIComponent must have run first, because this reads thePanel or filterPanel directly. An
    * unknown guiType returns null.
    */
   public ResultModifier buildResultModifier()
   {
      ResultModifier ret = null;

      switch( guiType )
      {
         case RESULTMODIFIER_GUIS:
            if(thePanel.getFindType().equals(find.getString("quickFindKey")))
            {
               ret = new NDSResultModifier("Find", 3, 0,
                                     new ResultModifierFilterEntry
                                     ( thePanel.getNameFilter(),
                                       thePanel.getSelectedTypeFilter() ),
                                       thePanel.subContainerSearch() );
            }
            else
            {
               // The advanced panel builds the result modifier from its components.
               ret = thePanel.getFilterResultModifier();
            }
            break;

         case FILTER_GUIS:
            String[] types = filterPanel.getSelectedTypeFilter();
            // A single "[All types(*)]" entry means no type restriction; only the name filter is
            // checked then.
            if ((types.length == 1) && 
                (types[0].equals("[All types(*)]"))) {
                // All types with the "*" name filters nothing, so no result modifier is returned
                // at all.
                if (filterPanel.getNameFilter().equals("*"))
                {
                   // Nothing to filter on, so no result modifier is needed.
                   ret = null;
                }
                else
                {
                   // Create a ResultModifier of FILTER with no object
                   // types selected, only a name filter.
                   ret = new ResultModifier("Filter", 3,0,
                                            new ResultModifierFilterEntry
                                            (filterPanel.getNameFilter(),null));
                }
            }
            else
            {
               // Create a ResultModifier of FILTER with object types and a name filter.
               ResultModifier fResultModifier = new ResultModifier("Filter", 3, 0,
                                                                   new ResultModifierFilterEntry
                                                                   (filterPanel.getNameFilter(),
                                                                    types));
               ret = fResultModifier;
            }
            break;
      }
      return ret;
   }

   /**
    * In the find GUI the container chosen with the browse button wins. Otherwise the current tree
    * selection is used.
    */
   public ObjectEntry getCurrentContext()
   {
      ObjectEntry ret = null;

      switch( guiType )
      {
         case RESULTMODIFIER_GUIS:
            // Use the entry chosen in the find panel, if any.
            ObjectEntry toe = thePanel.getCurrentObjectEntry();

            if( toe != null )
            {
               ret = toe;
            }
            else
            {
               ret = shell.getTreeSelection();
            }
            break;

         case FILTER_GUIS:
            ret = shell.getTreeSelection();
            break;

         default:
            ret = shell.getTreeSelection();
            break;
      }

      return ret;
   }

   // Find Specific Methods
   public int getFindType()
   {
      int ret = FindFilterPanel.QUICK_FIND;
      if( thePanel != null )
      {
         // What is the selected panel?
         if (thePanel.getFindType().equals(find.getString("quickFindKey")))
         {
            ret = FindFilterPanel.QUICK_FIND;
         }
         else
         {
            ret = FindFilterPanel.ADVANCED_FIND;
         }
      }
      else
      {
         // Without a panel, use the default find type, which is a quick find.
         ret = FindFilterPanel.QUICK_FIND;
      }

      return ret;
   }

   public boolean hasHelp()
   {
      return( true );
   }
   /**
    * Picks the help topic from the GUI type and, for the find GUI, the current find type.
    */
   public void showHelp()
   {
      switch( guiType )
      {
         case RESULTMODIFIER_GUIS:
            if( getFindType() == FindFilterPanel.QUICK_FIND )
            {
               // The help for a quick find panel
               shell.launchHelp( "novellndsadmin", "findquick" );
            }
            else
            {
               // The help for the advanced find panel
               shell.launchHelp( "novellndsadmin", "findadvanced" );
            }
            break;

         case FILTER_GUIS:
            shell.launchHelp( "novellndsadmin", "filter" );
            break;

         default:
            shell.launchHelp( "novellndsadmin", "" );
            break;
      }
   }
}
