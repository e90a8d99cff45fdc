package com.novell.admin.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.PrinterAgent;
import com.novell.service.iPrint.PrinterRedirect;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.PrinterAgentInfo;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.util.ArrayList;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * Wraps an iPrint Manager object and gives access to its PrintManager
 * service, printer agents and printer redirects.
 */

public class PrintManagerWrapper extends NSObjectWrapper
{

    /**
     * Created in the constructor, so it is non-null for any wrapper that was constructed
     * successfully.
     */
    private PrintManager psm;

    private String managerDN;

    private PrinterAgentInfo[] paInfos = null;

    /**
     * Lookup and insertion assume this list is in ascending compareTo order of printer name.
     */
    private ArrayList redirArrayList = null;

    /**
     * Cached merged list. It is rebuilt only when refresh is requested or after
     * setRedirectListToRefresh.
     */
    private ArrayList paRedirArrayList = null;

    private IPPCredential cred;

    /**
     * PrintManager Constructor
     * 
     * @throws iPrintException
     */
    public PrintManagerWrapper(NSObject pm, TaskContext ctx)
            throws iPrintException
    {
        // The object is wrapped before the manager check, and a failed check throws before any
        // credentials or service objects are created.
        super(pm);

        // Check to see if debugging is set and enables it for iPrintLib
        if (D.isDebugEnabled())
            Debug.enableDebug();

        // Check to see if the user is selecting a valid iPrint Manager object.
        if (!isManager())
        {
            throw new iPrintException(iPrintErrors.iPRINT_eDIR_NOT_A_MANAGER_OF_OBJECT);
        }

        // Pass in the iPrint manager and the credentials to the PrintManager
        try
        {
            AuthenticationBroker auth = ctx.getAuthenticationBroker();
            // The credentials are kept so that getPrinterAgent can build service objects later
            // with the same identity.
            cred = new IPPCredential(auth.getAuthLdapName(),
                    auth.getAuthPIdentity(), auth.getAuthNdapAccessDomain());
            psm = new PrintManager(cred, oe);
        }
        catch (AuthBrokerException e)
        {
            throw new iPrintException(e);
        }
    }

    /**
     * Returns the PrintManager service object.
     */
    public PrintManager getPrintManager()
    {
        return psm;
    }

    /**
     * Gets the manager DN.
     * 
     * @return String The DN of this Print Manager.
     */
    public String getManagerDN()
    {
        // The DN is computed once and cached.
        if (managerDN == null)
        {
            managerDN = getObjectDN();
        }
        return managerDN;
    }

    /**
     * Retrieves the PrinterAgent by name (CN).
     * 
     * @param pa
     *            Name (CN) of the PrinterAgent.
     * @return PrinterAgent The PrinterAgent service object
     */
    public PrinterAgent getPrinterAgent(String pa) throws iPrintException
    {
        // A new service object is created on every call. Nothing is cached.
        return new PrinterAgent(cred, getTreeObjectEntry(), pa);
    }

    /**
     * Gets all the PrinterAgents stored on the Print Manager by default this
     * gets all of the PrinterAgents the FIRST time it is called and returns
     * them to the user. Future calls simply return the local copy of the
     * information. Pass true into the method to force it to reset the
     * PrinterAgent ArrayList.
     * 
     * @param refresh
     *            This boolean tells the method whether to force it to get a new
     *            array of PrinterAgents.
     * @return PrinterAgentInfo[] An array of PrinterAgentInfo's.
     * @see PrinterAgentInfo
     */
    public PrinterAgentInfo[] getPrinterAgents(boolean refresh)
            throws iPrintException
    {
        // With refresh false, the first result is reused indefinitely.
        if (paInfos == null || refresh)
        {
            paInfos = psm.getPrinterAgents();

            if (D.isDebugEnabled())
                System.out.println("Retrieving a new set of printer agents: "
                        + paInfos.length);
        }
        else
        {
            if (D.isDebugEnabled())
                System.out.println("Current set of printer agents: "
                        + paInfos.length);
        }
        return paInfos;
    }

    /**
     * Gets all of the PrinterAgents stored in the Print Manager. This method
     * also creates an ArrayList of PrinterRedirects. For all printers which
     * have redirects, it places a populated PrinterRedirect in the ArrayList.
     * For other printers, it places an empty PrinterRedirect in the ArrayList.
     * If the merged list has already been built and refresh is false, this
     * method simply returns that list.
     * 
     * @return ArrayList An ArrayList of PrinterRedirects, one per printer.
     * @see PrinterRedirect
     */

    public ArrayList getPrinterAgentsMergeRedirect(boolean refresh)
            throws iPrintException, NamingException
    {
        PrinterRedirect redir;

        // With refresh true, only the merge is redone. The agent list and redirect list are reused
        // if already loaded, so a full reload needs getPrinterAgents(true) or
        // setRedirectListToRefresh first.
        if (paRedirArrayList != null && !refresh)
        {
            return paRedirArrayList;
        }
        // Get the Printer Agents
        if (paInfos == null)
        {
            paInfos = getPrinterAgents(true);
        }

        // Merge with Printer Redirects and create a new array of PrinterAgents
        paRedirArrayList = new ArrayList(paInfos.length);
        // One entry per printer agent, in the same order as paInfos.
        for (int i = 0; i < paInfos.length; i++)
        {
            redir = getPrinterInRedirectList(paInfos[i].getPrinterName());
            if (redir != null)
            {
                paRedirArrayList.add(redir);
            }
            else
            {
                // Printers without a redirect get an entry with a null URL and both times set to
                // zero.
                redir = new PrinterRedirect(paInfos[i].getPrinterName(), null,
                        0, 0);
                paRedirArrayList.add(redir);
            }
        }
        return paRedirArrayList;
    }

    /**
     * This method gets all of the PrinterRedirects from the PrintManager by
     * default. This simply gets the redirectedArrayList the FIRST time it is
     * called and returns it to the user. Future calls simply return the local
     * copy of the information. Pass true into the method to force it to reset
     * the PrinterRedirect ArrayList.
     * 
     * @param refresh
     *            This boolean tells the method whether to force it to get a new
     *            list of PrinterRedirects.
     * @return ArrayList An ArrayList of PrinterRedirects on this manager.
     */
    public ArrayList getPrinterRedirects(boolean refresh) throws iPrintException,
            NamingException
    {
        if (redirArrayList != null && !refresh)
        {
            return redirArrayList;
        }
        if (D.isDebugEnabled())
            System.out
                    .print("------Beginning Retrieve PSM printer redirect list------");

        // User wishes to get the redirects from the Manager directly
        redirArrayList = psm.getPrinterRedirects();

        if (D.isDebugEnabled())
            System.out
                    .println("------End of Retrieve PSM printer redirect list------");
        if (D.isDebugEnabled())
            System.out.print("Number: " + redirArrayList.size() + "\n");
        return redirArrayList;
    }

    /**
     * This method returns the requested PrinterRedirect from the Redirect
     * ArrayList by default. If the ArrayList is null (empty) it will first go
     * and get a new ArrayList from the Print Manager object. Else it simply
     * looks through the already stored redirect list (stored in this, the
     * PrintManagerWrapper, object).
     * 
     * @param name
     *            The Printer Name searched for.
     * @return PrinterRedirect returns the requested Printer Redirect. If null
     *         is returned, it could not be found. A user MUST check for a null
     *         return.
     * 
     */
    public PrinterRedirect getPrinterInRedirectList(String name)
            throws iPrintException, NamingException
    {
        PrinterRedirect redirect;
        int comp;

        // The redirect list is loaded on first use, and later lookups use the cached copy.
        if (redirArrayList == null)
        {
            redirArrayList = getPrinterRedirects(false);
        }
        // The scan stops at the first name greater than the one sought. For example, searching "B"
        // in [A, C, E] stops at C and returns null. The comparison is case-sensitive.
        for (int i = 0; i < redirArrayList.size(); i++)
        {
            redirect = (PrinterRedirect) redirArrayList.get(i);
            comp = name.compareTo(redirect.getPrinterName());
            if (comp == 0)
            {
                return redirect; // match found
            }
            if (comp < 0)
            {
                break;
            }
        }
        return null; // no match found
    }

    /**
     * This method adds a new PrinterRedirect to the redirectArrayList. This
     * DOES NOT add it the the actual list on the PSM object.
     * 
     * @param redir
     *            The PrinterRedirect to add.
     */
    public void addPrinterToRedirectList(PrinterRedirect redir)
    {
        // Find the correct index to place the redirect.
        int i;
        // The redirect list must already be loaded, since it is used here without a null check.
        // Insertion keeps ascending order, and a duplicate name goes after the existing entries.
        for (i = 0; i < redirArrayList.size(); i++)
        {
            PrinterRedirect r = (PrinterRedirect) redirArrayList.get(i);
            if (redir.getPrinterName().compareTo(r.getPrinterName()) < 0)
            {
                break;
            }
        }
        redirArrayList.add(i, redir);
    }

    /**
     * This method saves and replaces the printer redirect attributes with the
     * information within this wrapper's redirectArrayList. Any changes made to
     * the ArrayList will be made to the attributes.
     * 
     */
    public void savePrinterRedirects() throws iPrintException
    {
        // The whole cached list is written to the manager. The returned attributes are only used
        // for the debug output below.
        Attributes redirects = psm.modifyPrinterRedirects(redirArrayList);
        if (D.isDebugEnabled())
        {

            // A missing attribute or mismatched value counts end up in the catch below and are
            // printed, not thrown.
            try
            {
                System.out.println("\nSaving printer redirects");

                Attribute names = redirects.get(AttrId.PRINTER_REDIRECT_NAME
                        .getId());
                Attribute urls = redirects.get(AttrId.PRINTER_REDIRECT_URL
                        .getId());
                Attribute timeAccessed = redirects
                        .get(AttrId.PRINTER_REDIRECT_TIME_ACCESSED.getId());
                Attribute timeDeleted = redirects
                        .get(AttrId.PRINTER_REDIRECT_TIME_DELETED.getId());

                int fileSize = names.size();

                System.out
                        .println("Number of Printer Name values: " + fileSize);
                System.out.println("Number of Url values: " + urls.size());
                System.out.println("Number of Time Accessed values: "
                        + timeAccessed.size());
                System.out.println("Number of Time Deleted values: "
                        + timeDeleted.size());

                // Goes through the top set of attributes, all the information
                // must match.
                for (int i = 0; i < fileSize; i++)
                {
                    // The four attributes are read by the same index, so they must hold parallel
                    // values.
                    String name = (String) names.get(i);
                    String url = (String) urls.get(i);
                    int time1 = ((Integer) timeAccessed.get(i)).intValue();
                    int time2 = ((Integer) timeDeleted.get(i)).intValue();

                    // The deleted time is passed before the accessed time.
                    PrinterRedirect redirect = new PrinterRedirect(name, url,
                            time2, time1);

                    redirect.display();
                }
                System.out.println("-------------------End of Set"
                        + "----------------------");
            }
            catch (Exception e)
            {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * Clears the cached redirect lists so that the next call retrieves them
     * again.
     */
    public void setRedirectListToRefresh()
    {
        // Both lists are cleared so the next lookup re-reads the redirects. The printer agent list
        // is kept.
        redirArrayList = null;
        paRedirArrayList = null;
    }

    /**
     * Calls the Print Manager services to validates the given printer url.
     * 
     * @param url
     *            The printer url to validate
     * @return String The results from the PrintManager.
     */
    public String validateUrl(String url)
    {

        if (D.isDebugEnabled())
            System.out.println("Validating printer url: " + url);

        // Have the PrintManager Validate the url
        return psm.validateUrl(url);

    }
}
