package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.PrinterAgentInfo;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds the list of PAs and their settings.<BR>
 *
 */
public class ManagerPAServicesListModel
{
   // Constants

   private final int PrinterSecurityHigh = 3;

   private static final String        DisableBox = "disabled";


   // Class variables.


   // Used to communicate with the iPrint Manager
   private PrintManagerWrapper pmw;

   // PA settings as read from the manager, used to find which PAs to update
   public PrinterAgentInfo[]     currentPASettings;

   // PA settings with the values chosen by the user
   public PrinterAgentInfo[]     newPASettings;


   /**
    * Constructs the object used to hold a Printer Manager's PAs.
    *
    */
   public ManagerPAServicesListModel(DirPropertyBook dirPropBook,TaskContext context) throws iPrintException
   {
      // Create class used to communicate with the Print Manager
      Hashtable hashTable = dirPropBook.getCache();

      // The wrapper is kept in the property book's cache under this key, so every page of the same
      // book shares one connection to the manager.
      pmw = (PrintManagerWrapper) hashTable.get("iPrint.PrintManagerWrapper");

      if (pmw == null)
      {
         // Built only the first time; later models pick up the cached instance.
         pmw = new PrintManagerWrapper(dirPropBook.getNSObject(), context);

         hashTable.put("iPrint.PrintManagerWrapper", pmw);
      }

      // Starts from the cached agent list; apply() is what forces a fresh read after changes.
      read(false);
   }


   /**
    * Retrieves the list of Printer Agents (by Name) and their settings
    * associated with the manager.<BR>
    * @param getFreshCopy true = get the list of PAs from the printers (never
    *        cache list), false = get the list of PAs (use cached list)
    * @throws iPrintException
    */
   public void read(boolean getFreshCopy) throws iPrintException
   {
      // get the list of PAs and their settings
      currentPASettings = pmw.getPrinterAgents(getFreshCopy);

      // init the list for the updated setting values
      newPASettings = new PrinterAgentInfo[currentPASettings.length];

      // newPASettings gets new PrinterAgentInfo objects built from the current ones, in the same
      // order and length, so apply() can pair entry i of both arrays.
      for (int i = 0; i < currentPASettings.length; i++)
      {
         newPASettings[i] = new PrinterAgentInfo(currentPASettings[i]);
      }
   }


   /**
    * Sets the request attributes to be used by the jsp.<BR>
    * For each PA, the following attributes are created
    * <UL>
    * <LI>pas.count
    * <LI>pas.[number].name
    * <LI>pas.[number].secure
    * <LI>pas.[number].auditing
    * <LI>pas.[number].directPrinter
    * </UL>
    * @param request The current request where all attribute strings,
    *        selection strings, and messages will be stored.
    */
   public void setResultStrings(HttpServletRequest request)
   {
      // The JSP uses this count to know how many pas.N.* attribute groups follow.
      request.setAttribute("pas.count", Integer.toString(currentPASettings.length));

      for (int i = 0; i < currentPASettings.length; i++)
      {
         PrinterAgentInfo pa = currentPASettings[i];

         // The id is the array index i, which is the value saveData expects back in each checked
         // box; the list order must not change between showing and saving.
         request.setAttribute("pas." + i + ".id", String.valueOf(i));
         request.setAttribute("pas." + i  + ".name", pa.getPrinterName());

         // Each flag is turned into the checkbox state string by iPrintUtil.checkCheckBox.
         request.setAttribute("pas." + i + ".secure",
                              iPrintUtil.checkCheckBox(pa.secureEnabled()));

         request.setAttribute("pas." + i  + ".auditing",
                              iPrintUtil.checkCheckBox(pa.auditingEnabled()));

         request.setAttribute("pas." + i  + ".directPrinter",
                              iPrintUtil.checkCheckBox(pa.directPrintEnabled()));

         // checkNull keeps a missing load string from reaching the page as null.
         request.setAttribute("pas." + i  + ".loadString",
                              iPrintUtil.checkNull(pa.getLoadString()));

         request.setAttribute("pas." + i  + ".lprPrinter",
                              iPrintUtil.checkCheckBox(pa.lprEnabled()));

         request.setAttribute("pas." + i  + ".autoDriverUpdateEnabled",
                              iPrintUtil.checkCheckBox(pa.autoDriverUpdateEnabled()));

         if(D.isDebugEnabled())
         	System.out.println("PA: "+pa.getPrinterName()+" Secure: "+pa.secureEnabled()+" Auditing: " +pa.auditingEnabled()+" DirectPrinter: "+pa.directPrintEnabled()+" LPR: "+ pa.lprEnabled()+" Gateway: "+ pa.getLoadString()+" AutoDriver Update: "+pa.autoDriverUpdateEnabled());
      }
   }


   /**
    * Uses the values in the checkbox parameters to set the secure, auditing,
    * and directPrint to true for the correct PAs.<BR>
    * The value in the checkbox parameters is the index in the pa list.<BR>
    * A null array means no options were selected.<BR>
    * This method will set the value for all the Printer Agents based on if
    * it is listed in the parameter array or not.
    *
    * @param secureIds Array of indices for each PA to set to secure.
    * @param auditingIds Array of indices for each PA to set to auditing.
    * @param directPrintIds Array of indices for each PA to set to directPrint.
    * @param lprIds Array of indices for each PA to set to LPR.
    * @param autoDriverUpdateIds Array of indices for each PA to set to AutoDriver Update.
    */
   public void saveData(String[] secureIds, String[] auditingIds,
                        String[] directPrintIds, String[] lprIds, String[] autoDriverUpdateIds)
   {
      // First initialize all the newPASettings object values to
      // false, assign all new values after....
      for (int i = 0; i < newPASettings.length; i++)
      {
         // Unchecked HTML checkboxes are not submitted, so every flag is cleared first and only
         // the submitted ones are set back to true. Skipping this would leave a box the user
         // unchecked still enabled.
         newPASettings[i].setSecure(false);
         newPASettings[i].setAuditing(false);
         newPASettings[i].setDirectPrint(false);
         newPASettings[i].setLPR(false);
         newPASettings[i].setautoDriverUpdate(false);
      }

      // secure
      if (secureIds != null)
      {
         // Loop through the list of PA indices to update
         for (int i = 0; i < secureIds.length; i++)
         {
            // Each id must be a decimal index from 0 to newPASettings.length - 1. A non-numeric
            // value throws NumberFormatException and an out-of-range one throws
            // ArrayIndexOutOfBoundsException. A repeated id just sets the same flag twice.
            newPASettings[Integer.parseInt(secureIds[i])].setSecure(true);
         }
      }

      // auditing
      if (auditingIds != null)
      {
         // Loop through the list of PA indices to update
         for (int i = 0; i < auditingIds.length; i++)
         {
            newPASettings[Integer.parseInt(auditingIds[i])].setAuditing(true);
         }
      }

      // directPrinter
      if (directPrintIds != null)
      {
         // Loop through the list of PA indices to update
         for (int i = 0; i < directPrintIds.length; i++)
         {
            newPASettings[Integer.parseInt(directPrintIds[i])].setDirectPrint(true);
         }
      }

      // lpr
      if (lprIds != null)
      {
         // Loop through the list of PA indices to update
         for (int i = 0; i < lprIds.length; i++)
         {
            newPASettings[Integer.parseInt(lprIds[i])].setLPR(true);
         }
      }

      // autoDriverUpdate
      if (autoDriverUpdateIds != null)
      {
         // Loop through the list of PA indices to update
         for (int i = 0; i < autoDriverUpdateIds.length; i++)
         {
            newPASettings[Integer.parseInt(autoDriverUpdateIds[i])].setautoDriverUpdate(true);
         }
      }
   }


   /**
    * Writes the changed PA settings to the directory.
    * <UL>
    * <LI> Determines the changes by compairing the values in newPASettings to
    *      the values in currentPASettings.
    * <LI> Changes are applied to all the changed PA settings.
    * <LI> Only the changed attributes are sent to the server.
    * </UL>
    * @throws iPrintException If a general exception happens.
    */
   public void apply() throws iPrintException
   {
      // attributes that will get set on the Printer Agent
      iPrintAttrSetUtil attrSet = null;

      // Tracks whether any agent was written, so the fresh re-read only happens when something
      // changed.
      boolean changesMade = false;

      // Check all the Agents for changes
      for (int i = 0; i < newPASettings.length; i++)
      {
         // A new set per agent, so one agent's changes are never sent to another.
         attrSet = new iPrintAttrSetUtil();

         // secure
         if (newPASettings[i].secureEnabled() !=
             currentPASettings[i].secureEnabled())
         {
            attrSet.setAttributeValue(AttrId.SECURITY_ENABLED,newPASettings[i].secureEnabled());
         }

         // auditing
         if (newPASettings[i].auditingEnabled() !=
             currentPASettings[i].auditingEnabled())
         {
            attrSet.setAttributeValue(AttrId.PRINTER_AUDIT_FLAG,newPASettings[i].auditingEnabled());
         }

         // direct printer
         if (newPASettings[i].directPrintEnabled() !=
             currentPASettings[i].directPrintEnabled())
         {
            attrSet.setAttributeValue(AttrId.DIRECT_PRINT_ENABLED,newPASettings[i].directPrintEnabled());
         }

         // lpr
         if (newPASettings[i].lprEnabled() !=
             currentPASettings[i].lprEnabled())
         {
            attrSet.setAttributeValue(AttrId.LPR_ENABLED,newPASettings[i].lprEnabled());
         }

         //AutoDriverUpdate
         if (newPASettings[i].autoDriverUpdateEnabled() !=
             currentPASettings[i].autoDriverUpdateEnabled())
         {
        	 attrSet.setAttributeValue(AttrId.AUTO_DRIVER_UPDATE_ENABLED,newPASettings[i].autoDriverUpdateEnabled());
         }

         if(D.isDebugEnabled())
         {
            System.out.println("\nAttribute set to be saved for printer: "+newPASettings[i].getPrinterName());
            attrSet.displayAttrSet();
         }


         // Only modify the changes
         if (attrSet.size() > 0)
         {
        	attrSet.displayAttrSet();
            // Agents are written one at a time. If one write throws, the agents before it are
            // already changed and the re-read below is skipped, so currentPASettings stays as it
            // was read.
            pmw.getPrintManager().modifyAttrs(newPASettings[i].getPrinterName(),
                                              attrSet.getAttrSet());

            changesMade = true;
         }
      }

      // re-read the PA data, so the current settings will match the changes
      if (changesMade)
      {
         // Fetches a fresh list so the next apply() compares against what the manager now holds
         // rather than the old values.
         read(true);
      }
   }


   /**
    * Debug dump of the settings as last read; newPASettings is not shown.
    */
   public String toString()
   {
      StringBuffer str = new StringBuffer();

      str.append("Printer Agents:\n");

      if (currentPASettings != null)
      {
         for (int i = 0; i < currentPASettings.length; i++)
         {
            PrinterAgentInfo pa = currentPASettings[i];

            str.append("Name: " + pa.getPrinterName() + "\n" +
                       "   Secure: " + pa.secureEnabled() + ", " + "\n"  +
                       "   Auditing/DirectPrint: " + pa.auditingEnabled() + ", " +
                       pa.directPrintEnabled() + "\n" +
                       "   LPR Enabled:          " + pa.lprEnabled() + "\n" +
                       "   AutoDriverUpdate Enabled:          " + pa.autoDriverUpdateEnabled() + "\n" );
         }
      }

      return str.toString();
   }
}
