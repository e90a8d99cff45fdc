/*
 * Creates a custom banner on a print manager over two requests handled by execute. The
 * initialState request verifies rights, confirms the manager is running and fills the banner form
 * options. The createCustomBanner request then reads the name and options from the submitted form,
 * creates the banner and sets a success message. The second step relies on the wrapper created by
 * the first step on the same instance.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class CreateCustomBanner extends Task {

  private final String CREATE_CUSTOM_BANNER_HTML_NAME = "CustomBannerName";
  private final String CREATE_CUSTOM_BANNER_HTML_POSITION = "BannerPosition";

  TaskContext context;
  HttpServletRequest req;
  /**
   * Created only in the initialState step and reused by the create step; any other order leaves it
   * null.
   */
  CustomBannerWrapper bannerWrap;

  public CreateCustomBanner() {
    super();
  }

  public boolean execute(TaskContext ctx, Properties args) {
    this.context = ctx;
    String nextState = null;

    req = ctx.getRequest();
    nextState = req.getParameter("nextState");

    if (nextState.equalsIgnoreCase("initialState")) {
      bannerWrap = new CustomBannerWrapper (context, "CustomBanner.Create");
      try {
        bannerWrap.verifyManagerCheckRights(context);
        //confirm the manager is running
        if (!bannerWrap.getManager().isManagerRunning()) {
          // A stopped manager is reported through the same path as other manager errors.
          throw new iPrintException (iPrintErrors.iPRINT_MANAGER_NOT_RUNNING);
        }
        // Populates the request with the choices the banner form offers.
        bannerWrap.setBannerOptions(context);
        return true;
      }
      catch ( iPrintException ex ) {
        bannerWrap.processManagerException(context, ex);
        return false;
      }
    }
    else if (nextState.equalsIgnoreCase("createCustomBanner")) {
      try {
        return createCustomBanner();
      }
      catch ( iPrintException ex ) {
        bannerWrap.processManagerException(context, ex);
        return false;
      }
    }
    return false;
  }

  // creates the banner from the submitted form
  private boolean createCustomBanner () throws iPrintException {
    // The name is passed to the manager exactly as submitted; it is HTML-encoded only when echoed
    // in the message.
    String name = req.getParameter(CREATE_CUSTOM_BANNER_HTML_NAME);
    //place the forms options in a java bean
    CustomBanner options = bannerWrap.getBannerOptionsFromForm(req);
    // A creation error from the manager propagates to execute, which reports it and returns false,
    // so success() runs only after the banner exists.
    bannerWrap.getManager().createBanner(name,
      options.getPosition(),
      options.getOptions());
    success(name);
    return true;
  }


  private void success(String name){
    String actionString = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Create",context);
    String displayName = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess",context);
    displayName = eMFrameUtils.formatMessage(displayName, new String[]{actionString});
    String msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.WasCreated", context);
    String [] temp = new String[1];
    // The name is encoded before being inserted into the message pattern, since it is
    // user-supplied text shown in HTML.
    temp[0] = iPrintUtil.htmlEncode(name);
    msgBody = eMFrameUtils.formatMessage(msgBody, temp);
    req.setAttribute("GeneralMsg.MsgTitle", displayName);
    req.setAttribute("GeneralMsg.MsgBody", msgBody);
    req.setAttribute("GeneralMsg.Mode", "success");
  }
}
