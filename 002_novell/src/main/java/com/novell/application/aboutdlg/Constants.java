package com.novell.application.aboutdlg;

/**
 * Final classs to encapsulate strings, images etc
 */
public final class Constants 
{
    //
    // Image etc file names defined here
    //
    public static final String ABOUT_SPLASH_IMAGE = "AboutSplash.gif";
    public static final String ABOUT_SNAPIN_SPLASH_IMAGE = "AboutSnapinSplash.gif"; 
    public static final String ABOUT_SNAPINS_SPLASH_IMAGE = "AboutSnapinsSplash.gif"; 
    public static final String IMAGE_PATH = "/com/novell/application/aboutdlg/images/";

    /**
     * Shown as plain label text.
     */
    public static final String SUPPORT_URL_TEXT = "www.vendor.example/products/admin";

    // About Dialog placement

    public static final int ABOUT_HEIGHT = 116;  // panel height
    public static final int ABOUT_WIDTH = 320;   // panel width
    // Positions for the intermediate panels
    public static final int ABOUT_BUTTON_LEFT = 134;
    public static final int ABOUT_BUTTON_TOP = 286;
    public static final int ABOUT_TEXT_LEFT = 18;
    public static final int ABOUT_TEXT_TOP = 124;

    // Snapins Dialog placement
    public static final int ABOUT_SNAPINS_HEIGHT = 160;  // panel height
    public static final int ABOUT_SNAPINS_WIDTH = 400;   // panel width
    public static final int ABOUT_SNAPINS_BUTTON_LEFT = 134;
    public static final int ABOUT_SNAPINS_BUTTON_TOP = 286;
    public static final int ABOUT_SNAPINS_TEXT_LEFT = 18;
    public static final int ABOUT_SNAPINS_TEXT_TOP = 104;

    // Package Dialog placement  
    public static final int ABOUT_SNAPIN_HEIGHT = 160;  // panel height
    public static final int ABOUT_SNAPIN_WIDTH = 400;   // panel width
    public static final int ABOUT_SNAPIN_BUTTON_LEFT = 134;
    public static final int ABOUT_SNAPIN_BUTTON_TOP = 286;
    public static final int ABOUT_SNAPIN_TEXT_LEFT = 18;
    public static final int ABOUT_SNAPIN_TEXT_TOP = 102;
 
}
