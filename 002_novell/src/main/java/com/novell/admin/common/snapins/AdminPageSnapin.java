package com.novell.admin.common.snapins;

import com.novell.admin.common.events.MODSnapinEvent;
import com.novell.admin.common.events.PageEvent;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.MODProgressDlg;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.MODObject;
import com.novell.admin.ns.MultiObjModificationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.util.Enumeration;

/**
 * thePanel, tabName, menuName and the snapin name and description stay null until a subclass sets
 * them after initSnapin.
 */
public class AdminPageSnapin
    implements PageSnapin, SnapinListener, AttributeHandler
{
   protected InitSnapinInfo info;
   protected AdminPage thePanel;
   protected String tabName;
   protected PropertyBook propertyBook;
   protected String menuName;
   protected String snapin_name;
   protected String snapin_description;
   protected Shell shell;
   protected NSObject nsObj;
   private boolean isMOD = false;
   private ObjectEntry oe;
   private ObjectEntryCollection oeCollection;
   private AdminNamespace ns;
   private final int WARNING_THRESHOLD = 100;

   /**
    * Initialize the snapin
    * @param info the snapin initialization information
    * @return true if successful, false otherwise
    */
   public boolean initSnapin(InitSnapinInfo info)
   {
      this.info = info;
      PageSnapinContext context = (PageSnapinContext)info.getSnapinContext();
      propertyBook = context.getPropertyBook();
      shell = info.getShell(); 

      // A collection set beforehand through setObjectEntryCollection is kept. Only otherwise is
      // the context's selection used.
      if (oeCollection == null)
         oeCollection = context.getObjectCollection();
      oe = oeCollection.getFirstElement();    

      // Load the details
      nsObj = null;
      // The first selected entry decides the namespace for the whole selection.
      ns = (AdminNamespace)oe.getObjectType().getNamespace();

      // Handle multiple element selections
      if (oeCollection.hasMultipleElements() &&
        (ns instanceof MultiObjModificationNamespace) ) 
      {
         nsObj = ((MultiObjModificationNamespace)ns).getMODDetails(
            oe, propertyBook);

         isMOD = true;
         propertyBook.setTitle(CommonSnapins.getString("MULTI_PROPERTIES"));

         // From here on, MODSnapinEvents replace oeCollection, so a later save acts on the updated
         // selection.
         shell.addSnapinListener(this, new String[] {MODSnapinEvent.EVENT_NAME});            
      }
      else
      {
         try 
         {
            nsObj = ns.getDetails(oe, propertyBook);
         }
         catch(SPIException e) 
         {
            PageEvent pe = new PageEvent(propertyBook, 
               PageEvent.GET_DETAILS_FAILED, e);
            // The failure is reported as an event, and returning false keeps the page from being
            // shown.
            shell.postSnapinEvent(pe);
            return false;
         }
      }
      return true;
   }

   /** This returns the preferred panel for this snapin when active
    * @return a Component instance of the panel
    */
   public Component getPage()
   {
      return thePanel;
   }

   /** This returns the short name to put on the tab
    * @return a String of the snapin name for the tab
    */
   public String getTabName()
   {
      return tabName;
   }

   /** Returns a non local persistent name for the page, which is the tab name.
    * @return a String tab identifier
    */
	public String getTabID()
	{
		return tabName;
	}

	/**
    * This returns the menu name to put on the tab when launched from the menu
    * @return a String of the snapin name for the menu
    */
   public String getMenuName()
   {
      return menuName;
   }

   /** Returns the snapin (Resource) Name.
    * @return a String Snapin Name
    */
   public String getSnapinName()
   {
      return snapin_name;
   }

   /** Returns the snapin (Resource) Description
    * @return a String Snapin Description
    */
   public String getSnapinDescription()
   {
      return snapin_description;
   }
   
   /** this function is called to let the panel know that it is being switched to visible or invisible
    * @param true if the panel is being activated, false if it is being deactivated
    */
   public void setActive(boolean active)
   {
      // Requires a subclass to have created thePanel, otherwise this throws NullPointerException.
      this.thePanel.setActive(active);
   }

   /** Allows a PageSnapin or WizardSnapin to stop itself from being deactivated.
    * @return true if deactivation is OK, false if it should not be deactivated. 
    */   
   public boolean killActive()
   {
      return this.thePanel.killActive();
   }

   /** Does nothing by default; subclasses override to show their help.
    */
   public void showHelp()
   {
   }

   /** returns whether or not the page has help avaible.  
    * @return true if the snapin has help, false if not.
    */
   public boolean hasHelp()
   {
      return true;
   }

   /**
    * Returns whether or not the snapin can save.
    * @return true if the snapin can save, false if not.
    */
   public boolean canSave()
   {
      return true;
   }

   /**
    * Saves the users input changes to the backend.
    * @return true if the save was successful, false if it was not.
    */
   public boolean saveData()
   {
      try 
      {
		    if (isMOD) 
         {
            String addedAttrs[] = nsObj.getAddedAttributes();
			   String modifiedAttrs[] = nsObj.getModifiedAttributes();
			   String deletedAttrs[] = nsObj.getDeletedAttributes();

            // Ask for confirmation first when the number of iterations
            // exceeds the warning threshold.

            int numModAttributes = 0 + addedAttrs.length + 
               modifiedAttrs.length + deletedAttrs.length;

            // With no added, modified or deleted attributes, nothing is sent and the save still
            // reports success.
            if (numModAttributes > 0) 
            {
               int numSels = 0;
		         Enumeration elements = oeCollection.elements();
               // The selection is counted by walking the enumeration.
               while(elements.hasMoreElements())
               {
                  elements.nextElement();
			         numSels++;
               }

               // The product is formed in long so large attribute and selection counts cannot
               // overflow int. For example, 5 attributes times 30 objects gives 150, which exceeds
               // the threshold of 100 and triggers a confirmation.
               long numIterations = (long)numModAttributes * (long)numSels;

               if (numIterations > WARNING_THRESHOLD) 
               {
                  NMsgBox msgBox = new NMsgBox(shell.getShellFrame(), 
                     CommonSnapins.getString("INFORMATION"), 
                     CommonSnapins.getString("MOD_MESSAGE"), 
                     0);

                  // 8 is the result of the confirming button
                  if (msgBox.launch() == NMsgBox.YES) 
                  {
                     new MODProgressDlg(shell, 
                        (MultiObjModificationNamespace)ns, 
                        oeCollection, (MODObject)nsObj);

                     // Empties the object's change lists once the multi-object dialog has been
                     // started.
                     this.clearAttributeVectors();
                     return true;
                  }
                  else 
                  {
                     this.clearAttributeVectors();
                     return true;
                  }
               }
               else 
               {
                  new MODProgressDlg(shell, (MultiObjModificationNamespace)ns, 
                     oeCollection, (MODObject)nsObj); 

                  this.clearAttributeVectors();
                  return true;
               }
            }
         }
			else 
         {
            // In single-object mode the changes go straight to the namespace.
            ns.update(nsObj);
			}
         return true;
      }
      catch (SnapinVetoException ev)
      {
         // A veto and a failure are reported as different page event types, and both make the save
         // return false.
         PageEvent pe = new PageEvent(propertyBook, 
            PageEvent.UPDATE_VETOED, ev);
         shell.postSnapinEvent(pe);
         return false;
      }
      catch (SPIException el)
      {
         PageEvent pe = new PageEvent(propertyBook, 
            PageEvent.UPDATE_FAILED, el);
         shell.postSnapinEvent(pe);
         return false;
      }
   }
   
   /**
    * get the atribute names that this snapin handles.
    * @return an array of String attribute names
    */
   public String[] getHandledAttributeNames()
   {
      return this.thePanel.getHandledAttributeNames();
   }

	public boolean isMOD() 
   {
		return isMOD;
	}

   public void shutdownSnapin()
   {
      // Setting the panel to null makes repeated shutdown calls do nothing.
      if (thePanel != null) 
      {
         thePanel.shutdownSnapin();
         thePanel = null;
      }
   }

   public void snapinListener(SnapinEvent evt) 
   {
      if (evt instanceof MODSnapinEvent) 
      {
         // Only the collection is replaced. nsObj and ns keep the values loaded in initSnapin.
         oeCollection = ((MODSnapinEvent)evt).getObjectEntryCollection();
      }
   }

   protected void setObjectEntryCollection(ObjectEntryCollection oec)
   {
      oeCollection = oec;
   }

   protected ObjectEntryCollection getObjectEntryCollection() 
   {
      return oeCollection;
   }

   /**
   private function to clear out all the attribute information used, after
   the data is updated by the MOD window.
   */

   private void clearAttributeVectors() 
   {
       // Clear out all the vectors for the newly modified properties
       String[] addedAttrs = nsObj.getAddedAttributes();
       String[] modifiedAttrs = nsObj.getModifiedAttributes();
       String[] deletedAttrs = nsObj.getDeletedAttributes();

       // Each attribute is cleared by name, taken from the lists read above.
       for (int i = 0; i < addedAttrs.length; i++)
           nsObj.clearAddedAttribute(addedAttrs[i]);

       for (int i = 0; i < modifiedAttrs.length; i++)
           nsObj.clearModifiedAttribute(modifiedAttrs[i]);

       for (int i = 0; i < deletedAttrs.length; i++)
           nsObj.clearDeletedAttribute(deletedAttrs[i]);
   }
}
