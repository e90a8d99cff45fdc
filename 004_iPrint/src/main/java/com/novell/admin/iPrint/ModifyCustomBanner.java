package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Multi-step task driven by the nextState parameter: initialState, then selectBanner, then
 * modifyBanner. The later steps use fields set in the earlier ones on the same instance.
 */
public class ModifyCustomBanner extends Task
{
   TaskContext context;
   HttpServletRequest req;
   CustomBannerWrapper bannerWrap;
   String bannerName;


   public boolean execute(TaskContext context, Properties properties)
   {
      // Save parameters for later use
      this.context = context;
      // nextState must be present in every request, since equalsIgnoreCase is called on it
      // directly.
      this.req = context.getRequest();


      // Get Next State
      String nextState = req.getParameter("nextState");


      // At first, create wrapper and return list of custom banners
      if (nextState.equalsIgnoreCase("initialState"))
      {
         // Create banner wrapper object
         bannerWrap = new CustomBannerWrapper(context, "CustomBanner.Modify");

         try
         {
            // Ensure a manager object was selected & user has sufficient rights
            bannerWrap.verifyManagerCheckRights(context);

            // Set the custom banners
            return(bannerWrap.setBanners(context));
         }
         catch (iPrintException e)
         {
            bannerWrap.processManagerException(context, e);
         }
      }
      else
      if (nextState.equalsIgnoreCase("selectBanner"))
      {
         try
         {
            // Get name of banner user wants to modify
            bannerName = req.getParameter("banners");
            // The chosen name is kept in a field for the later modifyBanner step and echoed to the
            // page.
            req.setAttribute("BannerName", bannerName);
            setOptionsForBanner();
            return true;
         }
         catch (iPrintException e)
         {
            bannerWrap.processManagerException(context, e);
         }
      }
      else
      if (nextState.equalsIgnoreCase("modifyBanner"))
      {
         try
         {
            modifyBanner();
            success();
            return true;
         }
         catch (iPrintException e)
         {
            bannerWrap.processManagerException(context, e);
         }
      }

      // Reached for an unknown state or after an error page has been prepared.
      return false;
   }


   /**
    * Sends the new options to the printer manager
    *
    */
   private void modifyBanner() throws iPrintException
   {
      // Get banner options from form
      CustomBanner banner = bannerWrap.getBannerOptionsFromForm(req);

      // Uses the banner name stored during the selectBanner step.
      bannerWrap.getManager().modifyBanner(bannerName, banner.getPosition(), banner.getOptions());
   }


   /**
    * Prepares JSP attributes for the coming page.
    *
    */
   private void setOptionsForBanner() throws iPrintException
   {
      // Get the banner options
      bannerWrap.setBannerOptions(context);

      CustomBanner[] banners = bannerWrap.getCustomBanners();
      CustomBanner banner = null;

      // find chosen banner
      for (int i=0; i < banners.length; i++)
      {
         // Names must match exactly, including case; if no banner matches, an exception is thrown.
         if (bannerName.compareTo(banners[i].getName()) == 0)
         {
            banner = banners[i];
            break;
         }
      }

      if (banner == null)
         throw new iPrintException("Banner not selected");


      // Add position options to the request
      StringList stringList = new StringList();

      // Top
      String topString = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Top", context);
      // The values 0, 1 and 2 are the same position codes switched on below.
      stringList.add(topString, "0", context);

      // Middle
      String middleString = eMFrameUtils.getLocalizedString ("iPrintXResources", "CustomBanner.Middle", context);
      stringList.add(middleString, "1", context);

      // Bottom
      String bottomString = eMFrameUtils.getLocalizedString ("iPrintXResources", "CustomBanner.Bottom", context);
      stringList.add(bottomString, "2", context);

      // set position options to the request
      req.setAttribute("positionOptions", stringList.getList(context));


      // Set the current position
      switch (banner.getPosition())
      {
         case CustomBanner.BANNER_POSITION_TOP:
            req.setAttribute("currentPosition", topString);
            break;
         case CustomBanner.BANNER_POSITION_MIDDLE:
            req.setAttribute("currentPosition", middleString);
            break;
         case CustomBanner.BANNER_POSITION_BOTTOM:
            req.setAttribute("currentPosition", bottomString);

            break;
         // Any other position leaves currentPosition unset.
         default:
            break;
      }




      // The option attributes are numbered from 1: currentBannerOption1, currentBannerOption1Font,
      // and so on.
      int count = 1;
      String bannerOptionString;
      String bannerOptionFontString;
      int font;

      Integer[] options = banner.getOptions();

      // A banner with no options adds no option attributes.
      if (options == null)
         return;

      // Split each option into its text and font parts to get string representations
      for (int i = 0; i < options.length; i++)
      {
         int option = options[i];

         // Example: option 0x10000005 gives text 0x5 and font 0x10000000. Bit 31 falls in neither
         // mask.
         int text = option & 0xfffffff; // keep original option without font
         font = option & 0x70000000; // get options just for font

         // get internationalized string
         bannerOptionString = bannerWrap.getOptionString(context, text);

         // get internationalized font string
         bannerOptionFontString = bannerWrap.getFontString(context, font);

         req.setAttribute("currentBannerOption"+count, bannerOptionString);
         req.setAttribute("currentBannerOption"+count+"Font", bannerOptionFontString);

         count++;
      }
   }


   /**
    * Prepares JSP attributes for a successful task execution.
    *
    */
   private void success()
   {
      String str = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Modify", context);

      String taskName = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess", context),
                                                                                   new String[]{str});

      String msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.WasModified", context);

      // The banner name is escaped because the message body is HTML.
      msgBody = eMFrameUtils.formatMessage(msgBody, new String[]{htmlEncode(bannerName)});
      
      // Write message to jsp
      this.req.setAttribute("GeneralMsg.MsgTitle", taskName);
      this.req.setAttribute("GeneralMsg.MsgBody", msgBody);
      this.req.setAttribute("GeneralMsg.Mode", "success");
   }


   private static String htmlEncode(String s)
   {
      if (s == null)
         return null;

      StringBuffer buf = new StringBuffer(s.length());

      for (int i = 0; i < s.length(); i++)
      {
         char c = s.charAt(i);

         switch (c)
         {
            case '<':  buf.append("&lt;");   break;
            case '>':  buf.append("&gt;");   break;
            case '&':  buf.append("&amp;");  break;
            case '"':  buf.append("&quot;"); break;
            case '\'': buf.append("&#39;");  break;
            default:   buf.append(c);        break;
         }
      }

      return buf.toString();
   }
}
