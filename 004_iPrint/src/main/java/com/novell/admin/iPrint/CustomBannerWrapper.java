/*
 * Moves custom banners between a print manager and the admin pages. setBanners and
 * setBannerOptions read from the manager returned by getManager and put localized text into
 * request attributes for the pages to render. getBannerOptionsFromForm goes the other way and
 * turns the submitted BannerOption fields into a CustomBanner. Each option integer packs the item
 * code into the low 28 bits and the font flag into bit 28. Item and font texts come from
 * iPrintResources; position texts come from iPrintXResources.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Gives access to the custom banners of a manager and to the banner form: a position (0 top,
 * 1 middle, 2 bottom) and up to twelve items, each an item code (1 job name, 2 job owner,
 * 3 submit time, 4 printer name) with a font bit (0 small, 0x10000000 medium).
 */
public class CustomBannerWrapper extends ManagerTaskWrapper
{
    /**
     * The form has option fields numbered 1 through 12.
     */
    static final int ITEMS = 12;

    /**
     * The array order fixes the item codes: entry i has code i + 1, so JobName is 1 and
     * PrinterName is 4.
     */
    private static final String[] OPTION_KEYS = { "CustomBanner.JobName", "CustomBanner.JobOwner",
        "CustomBanner.SubmitTime", "CustomBanner.PrinterName" };

    /**
     * Bit 28; masking with 0xfffffff removes it again to leave the item code.
     */
    static final int FONT_MEDIUM = 0x10000000;

    public CustomBannerWrapper(TaskContext context, String taskKey)
    {
        super(context, taskKey);
    }

    public CustomBannerWrapper(PrintManager psm)
    {
        super(psm);
    }

    public CustomBanner[] getCustomBanners() throws iPrintException
    {
        return getManager().getCustomBanners();
    }

    /**
     * Lists the manager's banners for the selection page (banners.<i>.name, .position, .options
     * and bannerCount); false, with the failure message set, when there are none.
     */
    public boolean setBanners(TaskContext context) throws iPrintException
    {
        HttpServletRequest req = context.getRequest();
        CustomBanner[] banners = getCustomBanners();
        setManagerNameInRequest(req);
        // When the list is empty, the failure message is set and no banner attributes are written.
        if (banners.length == 0)
        {
            setFailureWithBodyKey(context, "CustomBanner.NoBanners");
            return false;
        }
        req.setAttribute("bannerCount", Integer.toString(banners.length));
        for (int i = 0; i < banners.length; i++)
        {
            req.setAttribute("banners." + i + ".name", banners[i].getName());
            req.setAttribute("banners." + i + ".position", getPositionString(context, banners[i].getPosition()));
            StringBuffer options = new StringBuffer();
            Integer[] items = banners[i].getOptions();
            for (int j = 0; items != null && j < items.length; j++)
            {
                // For example, 0x10000002 masked gives 2, which shows the job owner text. Codes
                // outside 1 to 4 give an empty string and are left out, so no stray separator is
                // added.
                String text = getOptionString(context, items[j].intValue() & 0xfffffff);
                if (text.length() > 0)
                    options.append(options.length() > 0 ? ", " : "").append(text);
            }
            req.setAttribute("banners." + i + ".options", options.toString());
        }
        return true;
    }

    /** The item and font choices of the banner form (bannerOptions, fontOptions) and the manager's name. */
    public void setBannerOptions(TaskContext context)
    {
        HttpServletRequest req = context.getRequest();
        setManagerNameInRequest(req);
        StringList items = new StringList();
        // The first entry, with value "0", is the placeholder that getBannerOptionsFromForm treats
        // as no item chosen.
        items.add(eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Select", context), "0", context);
        for (int i = 1; i <= OPTION_KEYS.length; i++)
            items.add(getOptionString(context, i), Integer.toString(i), context);
        req.setAttribute("bannerOptions", items.getList(context));
        StringList fonts = new StringList();
        fonts.add(getFontString(context, 0), "0", context);
        // The medium choice is posted as "268435456", the decimal form of 0x10000000, so it can be
        // ORed straight into the item code.
        fonts.add(getFontString(context, FONT_MEDIUM), Integer.toString(FONT_MEDIUM), context);
        req.setAttribute("fontOptions", fonts.getList(context));
    }

    /** The banner of the form: BannerPosition and every BannerOption<n>Select chosen, with its font. */
    public CustomBanner getBannerOptionsFromForm(HttpServletRequest req)
    {
        ArrayList options = new ArrayList();
        for (int i = 1; i <= ITEMS; i++)
        {
            // Rows left at 0, or with text that does not parse, are skipped, so the list has no
            // gaps. The chosen font is ORed in; for example, item 3 with font 268435456 gives
            // 0x10000003, and a missing font gives 0, the small font.
            int item = number(req.getParameter("BannerOption" + i + "Select"));
            if (item > 0)
                options.add(new Integer(item | number(req.getParameter("BannerOption" + i + "SelectFont"))));
        }
        // A missing or unparsable position becomes 0, which is the top position.
        return new CustomBanner(req.getParameter("CustomBannerName"), number(req.getParameter("BannerPosition")),
            (Integer[]) options.toArray(new Integer[options.size()]));
    }

    public String getFontString(TaskContext context, int font)
    {
        return eMFrameUtils.getLocalizedString("iPrintResources",
            font == FONT_MEDIUM ? "CustomBanner.Medium" : "CustomBanner.Small", context);
    }

    public String getOptionString(TaskContext context, int option)
    {
        if (option < 1 || option > OPTION_KEYS.length)
            return "";
        return eMFrameUtils.getLocalizedString("iPrintResources", OPTION_KEYS[option - 1], context);
    }

    private String getPositionString(TaskContext context, int position)
    {
        String[] keys = { "CustomBanner.Top", "CustomBanner.Middle", "CustomBanner.Bottom" };
        // Positions other than 0, 1 or 2 are shown as an empty string.
        return position >= 0 && position < 3 ? eMFrameUtils.getLocalizedString("iPrintXResources", keys[position], context) : "";
    }

    private static int number(String value)
    {
        try
        {
            // Integer.parseInt throws NumberFormatException on null as well, so a missing
            // parameter also yields 0.
            return Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
