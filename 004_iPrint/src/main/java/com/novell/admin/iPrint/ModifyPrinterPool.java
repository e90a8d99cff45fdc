package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.PrinterPool;
import com.novell.service.iPrint.shared.PrinterAgentInfo;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Multi-request task driven by nextState. Pool name and printer lists are kept in fields between
 * steps on the same instance.
 */
public class ModifyPrinterPool extends Task
{
    TaskContext context;
    HttpServletRequest req;

    /**
     * Created only in initialState. The later states reuse it.
     */
    PrinterPoolWrapper poolWrap;

    String poolName;
    /**
     * Captured in selectPool. modifyPool compares the submitted list against it.
     */
    String[] currentPrinters;
    String[] updatedPrinters;
    PrinterAgentInfo[] paInfos;

    /** executes the modify printer pool task
     *  @param context will direct output
     *  @param ip task properties
     */
    public boolean execute(TaskContext context, Properties ip )
    {
        boolean retVal = true;

        this.context = context;
        req = context.getRequest();

        //Need to process according to next state
        String nextState = req.getParameter( "nextState" );

        // nextState must be present. A missing parameter throws before any branch.
        if(nextState.equalsIgnoreCase("initialState"))
        {
            //initial state.  List Printer Pools
            poolWrap = new PrinterPoolWrapper(context, "PrinterPool.Modify" );

            try
            {
                poolWrap.verifyManagerCheckRights(context);

                if(poolWrap.setPrinterPoolsInResult(req) == false)
                {
                    poolWrap.setFailureWithBodyKey(context, "PrinterPool.NoPools");
                    retVal = false;
                }
            }
            catch (iPrintException ipe)
            {
                poolWrap.processManagerException( context, ipe );
                retVal = false;
            }


        }
        else if(nextState.equalsIgnoreCase("selectPool"))
        {
            try
            {
                //get the selected printer pool
                poolName = req.getParameter("pools");

                //get the Printer Agents assigned to the pool
                retVal = setPoolPrinterAgentsInResult();
            }
            catch (iPrintException ipe)
            {
                poolWrap.processManagerException( context, ipe );
                retVal = false;
            }
        }
        else if(nextState.equalsIgnoreCase("modifyPool"))
        {

            try
            {
                String formChanged = req.getParameter("ModifyPoolFormChanged");
                String printers = req.getParameter("AssignedPrinterAgentsName");

                // Parsed before the formChanged check, so the success message lists the printers
                // even when the pool is left unchanged.
                updatedPrinters = processList(printers);

                // Only "true", ignoring case, triggers changes. The parameter must be present.
                if(formChanged.compareToIgnoreCase("true") == 0)
                {
                    modifyPool();
                }

                // Success is reported whether or not modifyPool ran.
                success();
            }
            catch (iPrintException ipe)
            {
                poolWrap.processManagerException( context, ipe );
                retVal = false;
            }
        }
        else
        {
            retVal = false;
        }

        return retVal;
    }

    private boolean setPoolPrinterAgentsInResult() throws iPrintException
    {
        PrinterPool pool = poolWrap.getPrinterPool(poolName);
        if(pool == null)
        {
            poolWrap.setFailureWithBodyKey(context, "iPrint.InternalError");
            return false;
        }

        // The loop trusts count, so the returned array must hold at least count entries.
        int count = pool.getNumberPAs();
        currentPrinters = pool.getPrinterAgents();

        req.setAttribute( "poolName", poolName );
        req.setAttribute( "AssignedPrinterAgents.Count", Integer.toString(count) );
        for( int index = 0; index < count; index++ )
        {
            req.setAttribute("AssignedPrinterAgents."+index+".name", currentPrinters[index] );
        }

        //get the available printer agents
        paInfos = poolWrap.getAvailablePrinterAgents();
        // A null list fails after the assigned-agent attributes have already been set.
        if(paInfos != null)
        {
            req.setAttribute( "AvailablePrinterAgents.Count", Integer.toString(paInfos.length) );
            for( int index = 0; index < paInfos.length; index++ )
            {
                req.setAttribute("AvailablePrinterAgents."+index+".name", paInfos[index].getPrinterName() );
            }

            return true;
        }

        System.out.println("ModifyPrinterPool:PaInfos is null");
        poolWrap.setFailureWithBodyKey(context, "iPrint.InternalError");
        return false;
    }



    /**
     * Splits a list of strings separated by ";" and URL-decodes each entry.
     *
     * @param seperatedList List of strings seperated by ";"
     * @return the decoded entries
     */
    private String[] processList(String seperatedList)
    {
        // The entry count is the number of separators plus one. The search starts at last+1, so a
        // ';' at index 0 is not counted. For example, "a;b;c" has 2 separators and gives 3
        // entries, and "" gives no entries.
        if(seperatedList.length() == 0)
        {
            return new String[0];
        }
        int i = 1;
        int last = 0;
        while((last = seperatedList.indexOf(";", last+1)) != -1)
        {
            i++;
        }

        String[] results = new String[i];
        int begin = 0;
        int end;

        // Every entry but the last ends at a ';', and the last entry takes the rest. For example,
        // "a;" gives "a" and "".
        for(i = 0; i < results.length -1; i++)
        {
            end = seperatedList.indexOf(";", begin);
            results[i] = seperatedList.substring(begin, end);
            // Decoding happens after splitting, so an encoded ';' inside a name does not split it.
            results[i] = eMFrameUtils.urlDecode(results[i], context);
            begin = end + 1;
        }

        results[i] = seperatedList.substring(begin);
        results[i] = eMFrameUtils.urlDecode(results[i], context);

        return results;
    }


    /** updates the selected printer pool so that it holds the updated printer list
    *    @throws iPrintException if adding or removing a printer fails
    */
   private void modifyPool() throws iPrintException
   {
      // Names are compared ignoring case, and adds run before removes. An exception stops the
      // remaining calls, and the changes already made stay applied.
      String printer;

      //find printers that need to be added
      if(updatedPrinters != null)
      {
          for( int index = 0; index < updatedPrinters.length; index++ )
          {
              // Check if Printer is already assigned to this pool.  Compare by name not agentId
              printer = updatedPrinters[index];
              int jindex = 0;
              while(jindex < currentPrinters.length)
              {
                  if(printer.compareToIgnoreCase(currentPrinters[jindex]) == 0)
                  {
                      break;
                  }
                  else
                  {
                      jindex++;
                  }
              }

              // Reached only when no current printer matched.
              if(jindex == currentPrinters.length)
              {
                  // Printer is not in this pool, add it
                  poolWrap.getManager().addPrinterToPool( poolName, printer );
              }
          }
      }

      //find printers that need to be removed
      if(currentPrinters != null)
      {
          for( int index = 0; index < currentPrinters.length; index++ )
          {
              // Check if the current printer is in the updated list.  Compare by name not agentId
              printer = currentPrinters[index];
              int jindex = 0;
              while(jindex < updatedPrinters.length)
              {
                  if(printer.compareToIgnoreCase(updatedPrinters[jindex]) == 0)
                  {
                      break;
                  }
                  else
                  {
                      jindex++;
                  }
              }

              // Reached only when no updated printer matched.
              if(jindex == updatedPrinters.length)
              {
                  // Printer is no longer in the updated list, remove it
                  poolWrap.getManager().removePrinterFromPool( poolName, printer );
              }
          }
      }
   }


    /**
     * Routine called when printer pool modified.
     * values to return to client for each task (success, error)
     *  sets 1) MsgTitle, message to client describing success or failure
     *  2) MsgBody, the message body
     *  3) Mode, success, error, neutral for the mode that the results page will appear i.e. error brings up red light, working programmers glasses etc.
     */
    private void success()
    {
        // Starts with a space so the names follow the formatted text. For example, ["P1","P2"]
        // gives " P1, P2".
        String printerList = new String(" ");

        //generate message to user
        for( int index = 0; index < updatedPrinters.length; index++ )
        {
            // If this is not the first printer add a comma and a space
            if (index != 0)
            {
                printerList = printerList.concat(", ");
            }
            printerList = printerList.concat(iPrintUtil.htmlEncode(updatedPrinters[index]));
        }

        // Return Success Message
        // Get BodyMsg
        String number = eMFrameUtils.getLocalizedString("iPrintXResources", "ModifyPool.AssignedPrinters", context);
        String body = eMFrameUtils.formatMessage(number, new String[] {iPrintUtil.htmlEncode(poolName)} ) + printerList;

        // Generate request success msgTitle
        String msg1= eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess",context);
        String msg2= eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterPool.Modify",context);
        String title = eMFrameUtils.formatMessage(msg1, new String[]{msg2});

        req.setAttribute("GeneralMsg.MsgTitle", title);
        req.setAttribute("GeneralMsg.MsgBody", body);
        req.setAttribute("GeneralMsg.Mode", "success");

    }

}
