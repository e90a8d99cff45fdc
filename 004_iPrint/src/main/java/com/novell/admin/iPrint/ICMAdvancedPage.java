/*
 * Property page for advanced ICM settings: three checkboxes and a trusted-sites value. show() gets
 * an ICMObjectWrapper from the book cache, creating it if needed, and reads it only the first
 * time. On later displays it only points the wrapper at the book's current NSObject. cache()
 * copies the form values into the wrapper and saves them at once. commit() writes nothing, but
 * raises a PageException when checkTrustees() returns false.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * The <code>ICMAdvancedPage</code>
 * class provides an interface between the <code>DirPropertyBookPage</code> and
 * ICMObjectWrapper.
 * <p>
 * The class is provided with a DirPropertyBook containing the 
 * ICM Object whose settings should be modified.
 * The class should delegate all server-side business logic to the 
 * ICMObjectWrapper.
 *
 *
 * @see com.novell.emframe.dev.PropertyPage
 *
 */
public class ICMAdvancedPage
extends DirPropertyBookPage 
{

    /**
     * Kept across requests. cache() and commit() use it without a check, so show() must have run
     * first.
     */
    private ICMObjectWrapper icmOW = null;

    /**
     * Only the first call reads the wrapper. Later calls just set the NSObject again without
     * rereading, so the values shown are the ones held in the wrapper.
     */
    public void show(PropertyPageContext ctx)
        throws PageException
    {
        // If icm object is not created, create it first
        if (icmOW == null)
        {
            try 
            {               
                // Stored under "iPrint.ICMWrapper" so other users of the same book share the same
                // wrapper.
                Hashtable c = getDirPropertyBook().getCache();
                icmOW = (ICMObjectWrapper)c.get("iPrint.ICMWrapper");
                if (icmOW == null)
                {
                    icmOW = new ICMObjectWrapper(getDirPropertyBook().getNSObject());
                    c.put("iPrint.ICMWrapper", icmOW);
                }
                icmOW.read();
            }
           catch(Exception e)
            {
                // A failure to create or read the wrapper is turned into a PageException under the
                // page's display-name key.
                iPrintUtil.throwPageException("PageDisplayName.ICMAdvancedSettings", true, e, ctx);
            }
        }
         else
             icmOW.setNSObject(getDirPropertyBook().getNSObject());
        
        HttpServletRequest request = ctx.getRequest();

        // fill in the attributes
        request.setAttribute("stopTreeWalk", iPrintUtil.checkCheckBox(icmOW.getStopTreeWalk()));
        request.setAttribute("showPrinterResults", iPrintUtil.checkCheckBox(icmOW.getShowPrinterResults()));
        request.setAttribute("showClientResults", iPrintUtil.checkCheckBox(icmOW.getShowClientResults()));
        request.setAttribute("trustedSites", icmOW.getTrustedSites(ctx));
        
        if (D.isDebugEnabled())
        {
            System.out.println("\n"+"-------------------- DEBUG: ICMAdvancedPage.show() --------------------"+"\n");
            System.out.println(icmOW);
        }
        
    }

    public void cache(PropertyPageContext ctx)
        throws PageException
    {
        
        HttpServletRequest request = ctx.getRequest();
        iPrintUtil.validatePage(ctx);

        // A checkbox that is missing from the form gives false, so unchecked boxes clear the
        // setting.
        icmOW.setStopTreeWalk(iPrintUtil.isCheckBoxChecked(request, "stopTreeWalkCB"));
        icmOW.setShowPrinterResults(iPrintUtil.isCheckBoxChecked(request, "showPrinterResultsCB"));
        icmOW.setShowClientResults(iPrintUtil.isCheckBoxChecked(request, "showClientResultsCB"));
        // Trusted sites are taken from the "install" request parameter.
        icmOW.setTrustedSites(request.getParameter("install"), ctx);

        try {
            // Settings are saved here rather than in commit(). A save failure becomes a
            // PageException with the same display-name key.
            icmOW.saveAdvancedSettings();
        } catch (Exception ex) {
            iPrintUtil.throwPageException("PageDisplayName.ICMAdvancedSettings", false, ex, ctx);                
        }
        if (D.isDebugEnabled())
        {
            System.out.println("\n"+"-------------------- DEBUG: ICMAdvancedPage.save() --------------------"+"\n");
            System.out.println(iPrintUtil.listReqParams(request));
            System.out.println(icmOW);
        }
    }

    public void commit(PropertyPageContext ctx)
        throws PageException
    {
        // Settings were already saved in cache().
        if (D.isDebugEnabled())
        {
            System.out.println("\n"+"-------------------- DEBUG: ICMAdvancedPage.apply() ---Does nothing----"+"\n");
            System.out.println(icmOW);
        }

        // Warn if the trustees are not set
        if(!icmOW.checkTrustees()) {
            String reportBothTitle = eMFrameUtils.getLocalizedString("iPrintXResources", "PageDisplayName.ICMAdvancedSettings", ctx);
            String btMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "ICM.TrusteeMsg", ctx);

            throw new PageException(reportBothTitle, btMsg);
        }
    }
}
