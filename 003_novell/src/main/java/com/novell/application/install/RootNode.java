/*
 * Holds the top-level settings of an install document: the class names of the wizard screens,
 * flags that turn screens and silent-mode behaviour on or off, help file names and translatable
 * screen titles. Values start from the constructor's defaults. They can then be changed through
 * the generic attribute interface (getAttrCount, getAttrItem, setAttribute, getAttribute) or
 * overridden from the response file by initialize, and saveSettingsToResponseFile writes them back
 * under the same node ID and keys. The screen getters load the configured class names by
 * reflection, and most of them cache the instance in a transient field, so it is rebuilt after
 * deserialization. The node also checks its own place in the tree, keeps a list of shared vendor
 * strings and produces a cached IpRootNode copy through serialClone.
 */
package com.novell.application.install;

import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ResponseFile;
import com.novell.application.install.util.ToolKit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * This is the root node of the install document.
 */

public class RootNode extends InstallContainer 
						implements 	Serializable, 
									RootNodeProxy
{

	/**
	 * Java serialization rejects a stream whose recorded UID differs from this value, so it must
	 * stay unchanged for saved documents to load.
	 */
	static final long serialVersionUID = 6192921282157749459L;
	/* attributes */
	String choiceScreen = "com.novell.application.install.ChoicePanel";
	String summaryScreen = "com.novell.application.install.Summary";
	String welcomeScreen = "com.novell.application.install.Welcome";
	String licenseAgreementScreen = "com.novell.application.install.ProductLicenseAgreement";
	String customChoiceScreen = "com.novell.application.install.CustomChoicePanel";
	String languageScreen = "com.novell.application.install.SelectLanguage";
	String wizardScreen = "com.novell.application.install.WizardFrame";
	String closeScreen = "com.novell.application.install.CloseScreen";
	String licenseEnvelopeScreen = "com.novell.application.install.LicenseEnvelope";
	/**
	 * The flags are Boolean objects rather than primitives so they can pass through the
	 * Object-typed setAttribute and getAttribute; the constructor gives every one a value and the
	 * getters unbox them.
	 */
	Boolean allowCustomization;
	Boolean allowLicenseAgreement;
	Boolean allowSummary;
	Boolean allowReadme;
	Boolean allowCloseScreen;
	Boolean allowStatusBar;
	String defaultImage;
	String licenseAgreeFile;
	String readmeFile;
	/**
	 * Text fields are TranslatableString objects; the getters return getMessage(), and initialize
	 * changes their text in place with setMessage instead of replacing the object.
	 */
	TranslatableString welcomeScreenText;
	TranslatableString welcomeScreenTitle;
	String licensePath;
	/**
	 * Starts null and is created by registerVendorName on first use; it is not in the attribute
	 * list and, not being transient, is serialized with the node.
	 */
	LinkArray vendorNames;
	/**
	 * Defaults to 4 in the constructor; setLogLevel and setAttribute are the shown ways to change
	 * it, and neither initialize nor saveSettingsToResponseFile touches it.
	 */
	Integer logLevel;
	Boolean showWelcomeScreen;
	Boolean installSilentModeOverwrite;
	Boolean silent;
	Boolean installSilentModeOverwriteConfigFile;
	String welcomeScreenHelp;
	String summaryScreenHelp;
	String licAgreeScreenHelp;
	String choiceScreenHelp;
	String filterScreenHelp;
	String locationScreenHelp;
	String licEnvScreenHelp;
	TranslatableString licEnvScreenTitle;
	TranslatableString summaryScreenTitle;
	TranslatableString licAgreeScreenTitle;
	TranslatableString locationScreenTitle;
	TranslatableString choiceScreenTitle;

	/**
	 * Static and built once by checkAndInitAttributeList, so every RootNode shares the same 38
	 * descriptors.
	 */
	private static ClassInfo[] attributeList = null;
    /**
     * Get the default image to use for this package.
     * @return The image
     */
    public String getDefaultImage()
    {
    	return defaultImage;
    }

	/**
 	 *  Get the license agreement 
	 */

	public String getLicenseAgreeFile()
	{
		return licenseAgreeFile;
	}

	/**
	 * Get the Readme file for this package.
	 * @return The readme file path.
	 */

	public String getReadmeFile()
	{
		return readmeFile;
	}
	/**
	 * getLicensePath.
	 *
	 */

	public String getLicensePath()
	{
		return licensePath;
	}
	/*
	 * getAllowLicenseAgreement
	 *
	 */

	public boolean getAllowLicenseAgreement()
	{
		// Like every boolean getter here except getAllowStatusBar, this unboxes the field
		// directly, so a null stored through setAttribute makes the call throw
		// NullPointerException.
		return allowLicenseAgreement.booleanValue();
	}

 	/**
 	 *  Get the welcome screen text
 	 */

	public String getWelcomeScreenText()
	{
		return welcomeScreenText.getMessage();
	}

 	/**
 	 *  Get the welcome screen title
 	 */

	public String getWelcomeScreenTitle()
	{
		return welcomeScreenTitle.getMessage();
	}
    /**
     * Fills the shared descriptor table on first use only; later calls see a non-null array and
     * return at once.
     */
    private static void checkAndInitAttributeList() throws ClassNotFoundException
	{
		if(attributeList == null)
		{
			// The slot order, not the field order, fixes the index each attribute gets through
			// getAttrItem; for example allowCloseScreen sits at slot 6 even though it is declared
			// after most flags.
			attributeList = new ClassInfo[38];
			// Class.forName is called for each type, and a ClassNotFoundException propagates out
			// to getAttrCount or getAttrItem.
			attributeList[0] = new ClassInfo("choiceScreen", Class.forName("java.lang.String"), null, null);
			attributeList[1] = new ClassInfo("summaryScreen", Class.forName("java.lang.String"), null, null);
			attributeList[2] = new ClassInfo("welcomeScreen", Class.forName("java.lang.String"), null, null);
			attributeList[3] = new ClassInfo("licenseAgreementScreen", Class.forName("java.lang.String"), null, null);
			attributeList[4] = new ClassInfo("customChoiceScreen", Class.forName("java.lang.String"), null, null);
			attributeList[5] = new ClassInfo("languageScreen", Class.forName("java.lang.String"), null, null);
			attributeList[6] = new ClassInfo("allowCloseScreen", Class.forName("java.lang.Boolean"), null, null);
			attributeList[7] = new ClassInfo("wizardScreen", Class.forName("java.lang.String"), null, null);
			attributeList[8] = new ClassInfo("closeScreen", Class.forName("java.lang.String"), null, null);
			attributeList[9] = new ClassInfo("licenseEnvelopeScreen", Class.forName("java.lang.String"), null, null);
			attributeList[10] = new ClassInfo("logLevel", Class.forName("java.lang.Integer"), null, null);
			attributeList[11] = new ClassInfo("showWelcomeScreen", Class.forName("java.lang.Boolean"), null, null);
			attributeList[12] = new ClassInfo("installSilentModeOverwrite", Class.forName("java.lang.Boolean"), null, null);
			attributeList[13] = new ClassInfo("silent", Class.forName("java.lang.Boolean"), null, null);
			attributeList[14] = new ClassInfo("installSilentModeOverwriteConfigFile", Class.forName("java.lang.Boolean"), null, null);
			attributeList[15] = new ClassInfo("allowCustomization", Class.forName("java.lang.Boolean"), null, null);
			attributeList[16] = new ClassInfo("allowLicenseAgreement", Class.forName("java.lang.Boolean"), null, null);
			attributeList[17] = new ClassInfo("welcomeScreenText", Class.forName("com.novell.application.install.TranslatableString"), null, null);
			attributeList[18] = new ClassInfo("allowSummary", Class.forName("java.lang.Boolean"), null, null);
			attributeList[19] = new ClassInfo("defaultImage", Class.forName("java.lang.String"), null, null);
			attributeList[20] = new ClassInfo("licenseAgreeFile", Class.forName("java.lang.String"), null, null);
			attributeList[21] = new ClassInfo("readmeFile", Class.forName("java.lang.String"), null, null);
			attributeList[22] = new ClassInfo("welcomeScreenTitle", Class.forName("com.novell.application.install.TranslatableString"), null, null);
			attributeList[23] = new ClassInfo("licensePath", Class.forName("java.lang.String"), null, null);
			attributeList[24] = new ClassInfo("allowReadme", Class.forName("java.lang.Boolean"), null, null);
			attributeList[25] = new ClassInfo("welcomeScreenHelp", Class.forName("java.lang.String"), null, null);
			attributeList[26] = new ClassInfo("summaryScreenHelp", Class.forName("java.lang.String"), null, null);
			attributeList[27] = new ClassInfo("licAgreeScreenHelp", Class.forName("java.lang.String"), null, null);
			attributeList[28] = new ClassInfo("choiceScreenHelp", Class.forName("java.lang.String"), null, null);
			attributeList[29] = new ClassInfo("filterScreenHelp", Class.forName("java.lang.String"), null, null);
			attributeList[30] = new ClassInfo("locationScreenHelp", Class.forName("java.lang.String"), null, null);
			attributeList[31] = new ClassInfo("licEnvScreenHelp", Class.forName("java.lang.String"), null, null);
			attributeList[32] = new ClassInfo("licEnvScreenTitle", Class.forName("com.novell.application.install.TranslatableString"), null, null);
			attributeList[33] = new ClassInfo("summaryScreenTitle", Class.forName("com.novell.application.install.TranslatableString"), null, null);
			attributeList[34] = new ClassInfo("licAgreeScreenTitle", Class.forName("com.novell.application.install.TranslatableString"), null, null);
			attributeList[35] = new ClassInfo("locationScreenTitle", Class.forName("com.novell.application.install.TranslatableString"), null, null);
			attributeList[36] = new ClassInfo("choiceScreenTitle", Class.forName("com.novell.application.install.TranslatableString"), null, null);
			attributeList[37] = new ClassInfo("allowStatusBar", Class.forName("java.lang.Boolean"), null, null);
		}
	}

	/**
	 * The count is this class's 38 attributes plus whatever the base class reports, matching the
	 * index space that getAttrItem uses.
	 */
	public int getAttrCount() throws ClassNotFoundException
	{		
		checkAndInitAttributeList();
		// The base count is added on every call, so a change in the base class's list is picked up
		// without rebuilding this array.
		return(attributeList.length + super.getAttrCount());	
	}
	
	public ClassInfoProxy getAttrItem(int i) throws ClassNotFoundException
	{
		checkAndInitAttributeList();
		// Base attributes take the low indexes and this class's follow; with a base count of 5,
		// index 5 gives choiceScreen, index 42 gives allowStatusBar and index 43 falls through to
		// null.
		int modibaseCnt = super.getAttrCount();
		if (i < modibaseCnt)
			return(super.getAttrItem(i));
		else if (i < modibaseCnt + attributeList.length)
			return(attributeList[i-modibaseCnt]);
		// An index past both lists yields null rather than an exception, so callers must check the
		// result.
		return(null);
	}

	/**
	 * Matches the 38 names in the attribute list, casts val to the field's type and stores it; a
	 * value of the wrong type throws ClassCastException, and null is stored as is.
	 */
	public void setAttribute(String name, Object val)
	{
		if (name.equals("choiceScreen"))
		{
			choiceScreen = (String)val;
			return;
		}
		if (name.equals("summaryScreen"))
		{
			summaryScreen = (String)val;
			return;
		}
		if (name.equals("welcomeScreen"))
		{
			welcomeScreen = (String)val;
			return;
		}
		if (name.equals("licenseAgreementScreen"))
		{
			licenseAgreementScreen = (String)val;
			return;
		}
		if (name.equals("customChoiceScreen"))
		{
			customChoiceScreen = (String)val;
			return;
		}
		if (name.equals("languageScreen"))
		{
			languageScreen = (String)val;
			return;
		}
		if (name.equals("wizardScreen"))
		{
			wizardScreen = (String)val;
			return;
		}
		if (name.equals("closeScreen"))
		{
			closeScreen = (String)val;
			return;
		}
		if (name.equals("licenseEnvelopeScreen"))
		{
			licenseEnvelopeScreen = (String)val;
			return;
		}
		if (name.equals("logLevel"))
		{
			logLevel = (Integer)val;
			return;
		}
		if (name.equals("showWelcomeScreen"))
		{
			showWelcomeScreen = (Boolean)val;
			return;
		}
		if (name.equals("installSilentModeOverwrite"))
		{
			installSilentModeOverwrite = (Boolean)val;
			return;
		}
		if (name.equals("silent"))
		{
			silent = (Boolean)val;
			return;
		}
		if (name.equals("installSilentModeOverwriteConfigFile"))
		{
			installSilentModeOverwriteConfigFile = (Boolean)val;
			return;
		}
		if (name.equals("allowCustomization"))
		{
			allowCustomization = (Boolean)val;
			return;
		}
		if (name.equals("allowSummary"))
		{
			allowSummary = (Boolean)val;
			return;
		}
		if (name.equals("allowReadme"))
		{
			allowReadme = (Boolean)val;
			return;
		}
		if (name.equals("allowCloseScreen"))
		{
			allowCloseScreen = (Boolean)val;
			return;
		}
		if (name.equals("allowLicenseAgreement"))
		{
			allowLicenseAgreement = (Boolean)val;
			return;
		}
		if (name.equals("welcomeScreenText"))
		{
			welcomeScreenText = (TranslatableString)val;
			return;
		}
		if (name.equals("welcomeScreenTitle"))
		{
			welcomeScreenTitle = (TranslatableString)val;
			return;
		}
		if (name.equals("defaultImage"))
		{
			defaultImage = (String)val;
			return;
		}
		if (name.equals("licenseAgreeFile"))
		{
			licenseAgreeFile = (String)val;
			return;
		}
		if (name.equals("readmeFile"))
		{
			readmeFile = (String)val;
			return;
		}
		if (name.equals("licensePath"))
		{
			licensePath = (String)val;
			return;
		}
		if (name.equals("welcomeScreenHelp"))
		{
			welcomeScreenHelp = (String)val;
			return;
		}
		if (name.equals("summaryScreenHelp"))
		{
			summaryScreenHelp = (String)val;
			return;
		}
		if (name.equals("licAgreeScreenHelp"))
		{
			licAgreeScreenHelp = (String)val;
			return;
		}
		if (name.equals("choiceScreenHelp"))
		{
			choiceScreenHelp = (String)val;
			return;
		}
		if (name.equals("filterScreenHelp"))
		{
			filterScreenHelp = (String)val;
			return;
		}
		if (name.equals("licEnvScreenHelp"))
		{
			licEnvScreenHelp = (String)val;
			return;
		}
		if (name.equals("locationScreenHelp"))
		{
			locationScreenHelp = (String)val;
			return;
		}
		if (name.equals("licEnvScreenTitle"))
		{
			licEnvScreenTitle = (TranslatableString)val;
			return;
		}
		if (name.equals("summaryScreenTitle"))
		{
			summaryScreenTitle = (TranslatableString)val;
			return;
		}
		if (name.equals("licAgreeScreenTitle"))
		{
			licAgreeScreenTitle = (TranslatableString)val;
			return;
		}
		if (name.equals("locationScreenTitle"))
		{
			locationScreenTitle = (TranslatableString)val;
			return;
		}
		if (name.equals("choiceScreenTitle"))
		{
			choiceScreenTitle = (TranslatableString)val;
			return;
		}
		if (name.equals("allowStatusBar"))
		{
			allowStatusBar = (Boolean)val;
			return;
		}
		// Names not handled here go to the base class, which lets inherited attributes be set
		// through the same call.
		super.setAttribute(name, val);
	}

	/**
	 * Returns the field object itself for the same 38 names and hands any other name to the base
	 * class; a TranslatableString returned here is the live object the node keeps.
	 */
	public Object getAttribute(String name)
	{
		if (name.equals("choiceScreen"))
			return(choiceScreen);
		if (name.equals("summaryScreen"))
			return(summaryScreen);
		if (name.equals("welcomeScreen"))
			return(welcomeScreen);
		if (name.equals("licenseAgreementScreen"))
			return(licenseAgreementScreen);
		if (name.equals("customChoiceScreen"))
			return(customChoiceScreen);
		if (name.equals("languageScreen"))
			return(languageScreen);
		if (name.equals("wizardScreen"))
			return(wizardScreen);
		if (name.equals("closeScreen"))
			return(closeScreen);
		if (name.equals("licenseEnvelopeScreen"))
			return(licenseEnvelopeScreen);
		if (name.equals("logLevel"))
			return(logLevel);
		if (name.equals("showWelcomeScreen"))
			return(showWelcomeScreen);
		if (name.equals("installSilentModeOverwrite"))
			return(installSilentModeOverwrite);
		if (name.equals("silent"))
			return(silent);
		if (name.equals("installSilentModeOverwriteConfigFile"))
			return(installSilentModeOverwriteConfigFile);
		if (name.equals("allowCustomization"))
			return(allowCustomization);
		if (name.equals("allowSummary"))
			return(allowSummary);
		if (name.equals("allowReadme"))
			return(allowReadme);
		if (name.equals("allowCloseScreen"))
			return(allowCloseScreen);
		if (name.equals("allowLicenseAgreement"))
			return(allowLicenseAgreement);
		if (name.equals("welcomeScreenText"))
			return(welcomeScreenText);
		if (name.equals("welcomeScreenTitle"))
			return(welcomeScreenTitle);
		if (name.equals("defaultImage"))
			return(defaultImage);
		if (name.equals("licenseAgreeFile"))
			return(licenseAgreeFile);
		if (name.equals("readmeFile"))
			return(readmeFile);
		if (name.equals("licensePath"))
			return(licensePath);
		if (name.equals("welcomeScreenHelp"))
			return(welcomeScreenHelp);
		if (name.equals("summaryScreenHelp"))
			return(summaryScreenHelp);
		if (name.equals("licAgreeScreenHelp"))
			return(licAgreeScreenHelp);
		if (name.equals("choiceScreenHelp"))
			return(choiceScreenHelp);
		if (name.equals("filterScreenHelp"))
			return(filterScreenHelp);
		if (name.equals("licEnvScreenHelp"))
			return(licEnvScreenHelp);
		if (name.equals("locationScreenHelp"))
			return(locationScreenHelp);
		if (name.equals("licEnvScreenTitle"))
			return(licEnvScreenTitle);
		if (name.equals("summaryScreenTitle"))
			return(summaryScreenTitle);
		if (name.equals("licAgreeScreenTitle"))
			return(licAgreeScreenTitle);
		if (name.equals("locationScreenTitle"))
			return(locationScreenTitle);
		if (name.equals("choiceScreenTitle"))
			return(choiceScreenTitle);
		if (name.equals("allowStatusBar"))
			return(allowStatusBar);
		return(super.getAttribute(name));
	}


    public boolean dbValidate(InstallLog log)
    {
        // Starts true and is only ever set false, so both checks always run and a node can log two
        // messages in one call.
        boolean result = true;

        // Validate that the user did not try to add products.
        if(this.getChildCnt() > 1)
        {
            // more than 1 product exists under the root
	    	PropertiesMsgFile msgFile = new PropertiesMsgFile();
            // The message text comes from the named properties key; the numeric arguments are
            // passed through to writeLogFile as they are.
            log.writeLogFile(this,
                1,
                    4,
                    3,
                    msgFile.getMessage("RootNode.RootNodeHasMultipleChildren"));
             result = false;
        }

        // The root must carry no destination locations and no source location; either one alone
        // fails this check.
        long locCnt = this.getDestinationLocationCnt();
		InstallLocationProxy locProxy;
        locProxy = this.getSourceLocation(false);
        // Fails when there is at least one destination location or when getSourceLocation(false)
        // returns anything non-null.
        if( (locCnt != 0) || (locProxy != null) )
        {

            PropertiesMsgFile msgFile = new PropertiesMsgFile();
            log.writeLogFile(this,
                1,
                    4,
                    3,
                    msgFile.getMessage("RootNode.RootNodeHasLocations"));
           result = false;
	    }

         // False means at least one message was written to the log during this call.
         return result;
    }

    public boolean dbValidRelationship(InstallNodeProxy parentProxy, InstallNodeProxy childProxy)
    {

        // Overwritten on both branches below, so the initial true never reaches the caller.
        boolean result = true;  // assume valid relationship existed;

        // Only a parent that is an InstallProduct or an InstallBundle is checked further
        if( !(parentProxy instanceof InstallProduct) && !(parentProxy instanceof InstallBundle))
        {
            // A parent of neither kind is rejected without asking the base class.
            result = false;
        }
        else
        {
            // Only a product or bundle parent reaches the base class rule, which then decides the
            // result alone.
            result = super.dbValidRelationship(parentProxy, childProxy);
        }
        return result;
    }


 	/**
 	 *  method to return flag to display welcome screen
 	 */

	public boolean getShowWelcomeScreen()
	{
		// Defaults to true in the constructor and can be overridden by the response file's
		// showWelcomeScreen entry.
		return showWelcomeScreen.booleanValue();
	}

 
 	/**
 	 *  method to return flag for installSilentModeOverwrite
 	 */

	public boolean getInstallSilentModeOverwrite()
	{
		return installSilentModeOverwrite.booleanValue();
	}

	
 	/**
 	 *  method to return flag for OverwriteConfigFile
 	 */

	public boolean getOverwriteConfigFile()
	{
		return installSilentModeOverwriteConfigFile.booleanValue();
	}

	
 	/**
 	 *  method to return flag for Silent Mode
 	 */

	public boolean getSilent()
	{
		// Defaults to false, the only flag whose constructor default is false.
		return silent.booleanValue();
	}

	
	
	/**
	 * Set the logging level.
	 * @param logLevel The level.
	 */
	public void setLogLevel(int logLevel)
	{
		// Wraps the int in an Integer so the value can also pass through getAttribute, which
		// returns Object.
		this.logLevel = new Integer(logLevel);
	}

	/**
	 * Get the logging level.
	 * @return The level.
	 */
	public int getLogLevel()
	{
		// Throws NullPointerException if logLevel was set to null through setAttribute.
		return logLevel.intValue();
	}
	/*
	*  methods to return flag for allowCustomization
	*/
	public boolean getAllowCustomization()
	{
		return allowCustomization.booleanValue();
	}


	/*
	*  methods to return flag for allowSummary
	*/
	public boolean getAllowSummary()
	{
		return allowSummary.booleanValue();
	}
	/*
	*  methods to return flag for allowReadme
	*/
	public boolean getAllowReadme()
	{
		return allowReadme.booleanValue();
	}

	/*
	*  methods to return flag for allowCloseScreen
	*/
	public boolean getAllowCloseScreen()
	{
		return allowCloseScreen.booleanValue();
	}

	/**
	 *  methods to return flag for allowStatusBar
	 */
	public boolean getAllowStatusBar()
	{
		// Unlike the other flag getters, a null field is replaced by true and stored, so later
		// calls and saveSettingsToResponseFile see a value.
		if(allowStatusBar == null)
			allowStatusBar = new Boolean(true);
	
	   return allowStatusBar.booleanValue();
	}

	
	// Constructor 
	public RootNode()
	{
		// Sets a default for every flag, file name, help page and title; initialize and
		// setAttribute only override these, so any entry missing from the response file keeps the
		// value set here.
		showWelcomeScreen = new Boolean(true);
		installSilentModeOverwrite = new Boolean(true);
		silent = new Boolean(false);
		installSilentModeOverwriteConfigFile = new Boolean(true);
		allowCustomization = new Boolean(true);
		allowLicenseAgreement = new Boolean(true);
		allowSummary = new Boolean(true);
		allowReadme = new Boolean(true);
		allowCloseScreen = new Boolean(true);
		allowStatusBar = new Boolean(true);
		defaultImage = "Novell.gif";
		licenseAgreeFile = "license.txt";
		readmeFile = "readme.html";
		// The license path starts as the literal string none, which is what getLicensePath returns
		// until something overrides it.
		licensePath = "none";
		logLevel = new Integer(4);
		// Titles and the welcome text start as TranslatableString objects built from fixed key
		// strings, and initialize may later replace their message text.
		welcomeScreenTitle = new TranslatableString("$NIMsg:RootNode.welcomeScreenTitle");
		welcomeScreenText = new TranslatableString("$NIMsg:RootNode.welcomeScreenText");
		// Help entries are plain file names stored as given; nothing in this class opens them.
		welcomeScreenHelp =  "welcome.html";
		summaryScreenHelp = "summary.html";
		licAgreeScreenHelp = "licAgree.html";
		choiceScreenHelp = "choice.html";
		filterScreenHelp = "filter.html";
		locationScreenHelp = "location.html";
		licEnvScreenHelp = "license.html";
		summaryScreenTitle = new TranslatableString("$NIMsg:RootNode.summaryScreenTitle");
		licEnvScreenTitle = new TranslatableString("$NIMsg:RootNode.licEnvScreenTitle");
		licAgreeScreenTitle = new TranslatableString("$NIMsg:RootNode.licAgreeScreenTitle");
		choiceScreenTitle = new TranslatableString("$NIMsg:RootNode.choiceScreenTitle");
		locationScreenTitle = new TranslatableString("$NIMsg:RootNode.locationScreenTitle");
		new BitSet();
	}

	/**
	 * Transient, so it is not in the serialized form; readObject builds a new one, and
	 * getCloseScreen needs it for its message file.
	 */
	transient ToolKit toolKit = new ToolKit();
	/**
	 * Screen instances are transient caches: they start null after construction or deserialization
	 * and are filled by the getters.
	 */
	transient PropertyPanel ppchoiceScreen;
	transient PropertyPanel ppsummaryScreen;
	transient PropertyPanel ppwelcomeScreen;
	transient PropertyPanel pplicenseAgreementScreen;
	transient CustomChoicePanel ppcustomChoiceScreen;
	transient SelectLanguage pplanguageScreen;
	/**
	 * Holds the instance built from wizardScreen and is returned by getDriverScreen.
	 */
	transient WizardFrame ppdriverScreen;
	transient JFrame ppcloseScreen; 
	transient LicenseEnvelope pplicenseEnvelopeScreen;

	/**
	 * Get the choice screen. If the configured class cannot be created
	 * a default ChoicePanel is returned instead.
	 */
	public PropertyPanel getChoiceScreen() throws InstallException
	{
		// Unlike the other screen getters this never reuses ppchoiceScreen; every call builds a
		// new panel and overwrites the field.
		try
		{
			Object[] initArgs = {};
			// The empty argument arrays select the public no-argument constructor; a class without
			// one throws, and the catch below falls back.
			Class[] argsList = new Class[0];
			ppchoiceScreen =(PropertyPanel)Class.forName(choiceScreen).getConstructor(argsList).newInstance(initArgs);
		}
		catch (Exception ex)
		{
			try
			{
				// Any failure to create the configured class, including a failed cast, falls back
				// to ChoicePanel; only a failure of ChoicePanel itself is thrown as
				// InstallException.
				ppchoiceScreen = new ChoicePanel();
			}catch(Exception e){throw new InstallException(e);}
		}
		return(ppchoiceScreen);
	}
	public PropertyPanel getSummaryScreen() throws InstallException
	{
		// Built only on the first call; after that the same panel comes back even if summaryScreen
		// has since changed.
		if (ppsummaryScreen == null)
		{
			try
			{
				// Class.newInstance needs an accessible no-argument constructor; any failure is
				// wrapped in InstallException and leaves the cache null, so a later call tries
				// again.
				ppsummaryScreen =(PropertyPanel)Class.forName(summaryScreen).newInstance();
			}catch(Exception ex){throw new InstallException(ex);}		
		}
		return(ppsummaryScreen);
	}
	public PropertyPanel getWelcomeScreen() throws InstallException
	{
		if (ppwelcomeScreen == null)
		{
			try
			{
				ppwelcomeScreen =(PropertyPanel)Class.forName(welcomeScreen).newInstance();			
			}	catch(Exception ex){throw new InstallException(ex);}
		}
		return(ppwelcomeScreen);
	}
	public PropertyPanel getLicenseAgreementScreen() throws InstallException
	{
		if (pplicenseAgreementScreen == null)
		{
			try
			{
				pplicenseAgreementScreen =(PropertyPanel)Class.forName(licenseAgreementScreen).newInstance();			
			}	catch(Exception ex){throw new InstallException(ex);}
		}
		return(pplicenseAgreementScreen);
	}

	public CustomChoicePanel getCustomChoiceScreen()throws InstallException
	{
		if (ppcustomChoiceScreen == null)
		{
			try
			{	
				// The class must be a CustomChoicePanel, not just a PropertyPanel, or the cast
				// throws and is reported as InstallException.
				ppcustomChoiceScreen =(CustomChoicePanel)Class.forName(customChoiceScreen).newInstance();			
			}	catch(Exception ex){throw new InstallException(ex);}
		}
		return(ppcustomChoiceScreen);
	}
	public SelectLanguage getLanguageScreen(Vector xlateList)throws InstallException
	{
		
		// xlateList is used only when the screen is first built; later calls return the cached
		// screen and ignore the argument.
		if (pplanguageScreen == null)
		{		
			try
			{
				Object[] initArgs = new Object[1];
				Class[] argsList = new Class[1];

				initArgs[0] = xlateList;
				// getConstructor matches parameter types exactly, so the target class needs a
				// public constructor whose single parameter is the runtime class of xlateList; a
				// null list throws here and is wrapped in InstallException.
				argsList[0] = xlateList.getClass();

				pplanguageScreen =(SelectLanguage)Class.forName(languageScreen).getConstructor(argsList).newInstance(initArgs);
				
			}catch(Exception ex){throw new InstallException(ex);}
		}
		return(pplanguageScreen);
	}

	public WizardFrame getDriverScreen()throws InstallException
	{
		if (ppdriverScreen == null)
		{
			try
			{
				// The configured class must be a WizardFrame, and it is created once and cached
				// like the other screens.
				ppdriverScreen =(WizardFrame)Class.forName(wizardScreen).newInstance();
				
			}	catch(Exception ex){throw new InstallException(ex);}
		}
		return(ppdriverScreen);
	}

	/**
	 * Get the close screen. This screen is shown at the very end of the
	 * installation.
	 * @param selection calling product.
	 * @return The close screen.
	 */
	public JFrame getCloseScreen(InstallNodeProxy selection) throws InstallException
	{
		if (ppcloseScreen == null)
		{
			try
			{
				// The message file comes from the transient toolKit, which readObject recreates
				// after deserialization.
				PropertiesMsgFile msgFile = toolKit.getMsgFile();
				Object[] initArgs = new Object[2];
				Class[] argsList = new Class[2];
				// This empty string is used only for its class, to build the two-String signature
				// passed to getConstructor.
				String str = new String();
				String selectedStr =null;
				
				// The first constructor argument is always the Driver.InstallComplete message.
				initArgs[0] = msgFile.getMessage("Driver.InstallComplete");
				// When the driver's start type is 1, the second argument names the selected node,
				// using its descriptive name or, if that is null, its display name; for any other
				// start type it is the FeButton.InstallProduct message.
				if(Driver.getInstance().getStartType() == 1)
				{
				    if ((selectedStr = selection.getDescriptiveName()) == null)
				    {
				    	selectedStr = selection.getDisplayName();
				    }
				}
				else
				{
				    selectedStr = msgFile.getMessage("FeButton.InstallProduct");
				}
				initArgs[1] = selectedStr;

				argsList[0] = str.getClass();
				argsList[1] = str.getClass();

				// The close screen class needs a public constructor taking exactly two Strings;
				// the selection only affects the first call, since the frame is cached afterwards.
				ppcloseScreen =(JFrame)Class.forName(closeScreen).getConstructor(argsList).newInstance(initArgs);
			}
			catch(Exception ex){throw new InstallException(ex);}
		}
		return(ppcloseScreen);
	}

	/**
	 * Get the licenseEnvelope.
	 * @return The LicenseEnvelope.
	 */
	public LicenseEnvelope getLicenseEnvelopeScreen()
	{
		// Unlike the other cached getters this never throws: any failure falls back to a plain
		// LicenseEnvelope.
		if (pplicenseEnvelopeScreen == null)
		{		
			try
			{
				pplicenseEnvelopeScreen =(LicenseEnvelope)Class.forName(licenseEnvelopeScreen).newInstance();

			}catch(Exception ex){pplicenseEnvelopeScreen = new LicenseEnvelope();}
		}
		return(pplicenseEnvelopeScreen);
	}	
	/**
	 * @param vendorString 
	 * @return the vendor string shared object.
	 */
	public VendorStringProxy registerVendorName(VendorStringProxy vendorString)
	{
		// Strings already marked shared are returned as they are, without being looked up or added
		// to the list.
		if (vendorString.isShared())
			return(vendorString);

		if (vendorNames == null)
			vendorNames = new LinkArray();

		// Searches the list in order and compares the string values, so registering an equal
		// string twice returns the first shared copy.
		int on = 0;
		for (on=0; on < vendorNames.size(); on++)
		{
			// Entries are cast to VendorString; this method only ever adds VendorString objects.
			VendorStringProxy vStr = (VendorString)vendorNames.get(on);
			if (vStr.getString().equals(vendorString.getString()))
			{
				return(vStr);
			}
		}
		// it doesn't exist in the list add it now.
		VendorStringProxy vStr = new VendorString(vendorString.getString());
		// A new shared copy is stored rather than the caller's object, so the caller's string
		// stays unshared; for example two separate unshared strings with equal text both get back
		// this one copy.
		vStr.setShared(true);
		vendorNames.add(vStr);
		return(vStr);
	}

	/**
	 * Reads the settings for this node from the response file.
  	 */
	public void initialize()
	{
		// Settings are looked up under this node's ID, the same key saveSettingsToResponseFile
		// writes under, so a saved file reads back into the same node.
		String nodeID = getNodeID();
		// Each lookup that returns null leaves the current value, normally the constructor
		// default, in place.
		ResponseFile rsp = Driver.getInstance().getResponseFile();
		String str = null;

		// Override each setting that is present in the response file
		if ((str = rsp.getString(nodeID, "welcomeScreen")) != null)
			welcomeScreen = str;
	
		if ((str = rsp.getString(nodeID, "choiceScreen")) != null)
			choiceScreen = str;
	
		if ((str = rsp.getString(nodeID, "summaryScreen")) != null)
			summaryScreen = str;
			
		if ((str = rsp.getString(nodeID, "licenseAgreementScreen")) != null)
			licenseAgreementScreen = str;
			
		if ((str = rsp.getString(nodeID, "languageScreen")) != null)
			languageScreen = str;

		if ((str = rsp.getString(nodeID, "customChoiceScreen")) != null)
			customChoiceScreen = str;

		if ((str = rsp.getString(nodeID, "wizardScreen")) != null)
			wizardScreen = str;

		if ((str = rsp.getString(nodeID, "licenseEnvelopeScreen")) != null)
			licenseEnvelopeScreen = str;

		if ((str = rsp.getString(nodeID, "closeScreen")) != null)
			closeScreen = str;

		// new Boolean(String) yields true only for true in any letter case; any other present
		// value, even a misspelling, sets the flag to false.
		if ((str = rsp.getString(nodeID, "silent")) != null)
			silent = new Boolean(str);

		if ((str = rsp.getString(nodeID, "showWelcomeScreen")) != null)
			showWelcomeScreen = new Boolean(str);

		if ((str = rsp.getString(nodeID, "installSilentModeOverwrite")) != null)
			installSilentModeOverwrite = new Boolean(str);

		if ((str = rsp.getString(nodeID, "installSilentModeOverwriteConfigFile")) != null)
			installSilentModeOverwriteConfigFile = new Boolean(str);

	
		if ((str = rsp.getString(nodeID, "allowCustomization")) != null)
			allowCustomization = new Boolean(str);

		if ((str = rsp.getString(nodeID, "allowSummary")) != null)
			allowSummary = new Boolean(str);

		if ((str = rsp.getString(nodeID, "allowReadme")) != null)
			allowReadme = new Boolean(str);

		if ((str = rsp.getString(nodeID, "allowCloseScreen")) != null)
			allowCloseScreen = new Boolean(str);

		if ((str = rsp.getString(nodeID, "allowStatusBar")) != null)
			allowStatusBar = new Boolean(str);

		if ((str = rsp.getString(nodeID, "allowLicenseAgreement")) != null)
			allowLicenseAgreement = new Boolean(str);

		// Changes the text of the existing TranslatableString rather than replacing it, so code
		// holding that object sees the new text.
		if ((str = rsp.getString(nodeID, "welcomeScreenText")) != null)
			welcomeScreenText.setMessage(str);

		if ((str = rsp.getString(nodeID, "welcomeScreenTitle")) != null)
			welcomeScreenTitle.setMessage(str);

		if ((str = rsp.getString(nodeID, "defaultImage")) != null)
			defaultImage = str;

		if ((str = rsp.getString(nodeID, "licenseAgreeFile")) != null)
			licenseAgreeFile = str;

		if ((str = rsp.getString(nodeID, "readmeFile")) != null)
			readmeFile = str;

		if ((str = rsp.getString(nodeID, "licensePath")) != null)
			licensePath = str;

		if ((str = rsp.getString(nodeID, "welcomeScreenHelp")) != null)
			welcomeScreenHelp = str;

		if ((str = rsp.getString(nodeID, "summaryScreenHelp")) != null)
			summaryScreenHelp = str;

		if ((str = rsp.getString(nodeID, "licAgreeScreenHelp")) != null)
			licAgreeScreenHelp = str;

		if ((str = rsp.getString(nodeID, "choiceScreenHelp")) != null)
			choiceScreenHelp = str;

		if ((str = rsp.getString(nodeID, "filterScreenHelp")) != null)
			filterScreenHelp = str;

		if ((str = rsp.getString(nodeID, "licEnvScreenHelp")) != null)
			licEnvScreenHelp = str;

		if ((str = rsp.getString(nodeID, "locationScreenHelp")) != null)
			locationScreenHelp = str;

		if ((str = rsp.getString(nodeID, "licEnvScreenTitle")) != null)
			licEnvScreenTitle.setMessage(str) ;

		if ((str = rsp.getString(nodeID, "summaryScreenTitle")) != null)
			summaryScreenTitle.setMessage(str);

		if ((str = rsp.getString(nodeID, "licAgreeScreenTitle")) != null)
			licAgreeScreenTitle.setMessage(str);

		if ((str = rsp.getString(nodeID, "locationScreenTitle")) != null)
			locationScreenTitle.setMessage(str);

		if ((str = rsp.getString(nodeID, "choiceScreenTitle")) != null)
			choiceScreenTitle.setMessage(str);
	}

	/**
	 * Writes the base class's settings first, then this node's under the same node ID and the same
	 * keys initialize reads.
	 */
	public void saveSettingsToResponseFile()
	{
		super.saveSettingsToResponseFile();

		String nodeID = getNodeID();
		ResponseFile rsp = Driver.getInstance().getResponseFile();

		rsp.putString(nodeID, "welcomeScreen", welcomeScreen);
		rsp.putString(nodeID, "choiceScreen", choiceScreen);
		rsp.putString(nodeID, "summaryScreen", summaryScreen);
		rsp.putString(nodeID, "licenseAgreementScreen", licenseAgreementScreen);
		rsp.putString(nodeID, "languageScreen", languageScreen);
		rsp.putString(nodeID, "customChoiceScreen", customChoiceScreen);
		rsp.putString(nodeID, "wizardScreen", wizardScreen);
		rsp.putString(nodeID, "licenseEnvelopeScreen", licenseEnvelopeScreen);
		rsp.putString(nodeID, "closeScreen", closeScreen);
		// Boolean.toString gives true or false, which initialize parses back to the same value.
		rsp.putString(nodeID, "silent", silent.toString());
		rsp.putString(nodeID, "showWelcomeScreen", showWelcomeScreen.toString());
		rsp.putString(nodeID, "installSilentModeOverwrite", installSilentModeOverwrite.toString());
		rsp.putString(nodeID, "installSilentModeOverwriteConfigFile", installSilentModeOverwriteConfigFile.toString());
		rsp.putString(nodeID, "allowCustomization", allowCustomization.toString());
		rsp.putString(nodeID, "allowSummary", allowSummary.toString());
		rsp.putString(nodeID, "allowReadme", allowReadme.toString());
		rsp.putString(nodeID, "allowCloseScreen", allowCloseScreen.toString());
		// Only allowStatusBar is guarded against null here; the other flags are written without a
		// check.
		if( allowStatusBar != null)
			rsp.putString(nodeID, "allowStatusBar", allowStatusBar.toString());
		rsp.putString(nodeID, "allowLicenseAgreement", allowLicenseAgreement.toString());
		// Stores the current message text, not the original key, so a round trip keeps any
		// override that initialize applied.
		rsp.putString(nodeID, "welcomeScreenText", welcomeScreenText.getMessage());
		rsp.putString(nodeID, "welcomeScreenTitle", welcomeScreenTitle.getMessage());
		rsp.putString(nodeID, "defaultImage", defaultImage);
		rsp.putString(nodeID, "licenseAgreeFile", licenseAgreeFile);
		rsp.putString(nodeID, "readmeFile", readmeFile);
		rsp.putString(nodeID, "licensePath", licensePath);
		rsp.putString(nodeID, "welcomeScreenHelp", welcomeScreenHelp);
		rsp.putString(nodeID, "summaryScreenHelp", summaryScreenHelp);
		rsp.putString(nodeID, "licAgreeScreenHelp", licAgreeScreenHelp);
		rsp.putString(nodeID, "choiceScreenHelp", choiceScreenHelp);
		rsp.putString(nodeID, "filterScreenHelp", filterScreenHelp);
		rsp.putString(nodeID, "licEnvScreenHelp", licEnvScreenHelp);
		rsp.putString(nodeID, "locationScreenHelp", locationScreenHelp);
		rsp.putString(nodeID, "licEnvScreenTitle", licEnvScreenTitle.getMessage()) ;
		rsp.putString(nodeID, "summaryScreenTitle", summaryScreenTitle.getMessage());
		rsp.putString(nodeID, "licAgreeScreenTitle", licAgreeScreenTitle.getMessage());
		rsp.putString(nodeID, "locationScreenTitle", locationScreenTitle.getMessage());
		rsp.putString(nodeID, "choiceScreenTitle", choiceScreenTitle.getMessage()); 
	}

	/**
	 * Returns the default image.
	 */
	public String getImage() 
	{
		// Returns the same value as getDefaultImage.
		return getDefaultImage();
	}

	/** 
	 * Clone this object into an IpRootNode and return the clone.
	 * @return The clone
	 */ 
	public InstallObjectProxy serialClone()
	{
		// Test the cache first - if we have a convert already then return it. 
		if(serialIpObject != null)
			return serialIpObject;

		// The first call builds and caches the copy; later calls return that same object even if
		// attributes have changed since.
		IpRootNode nd = new IpRootNode();
		// Attributes are copied first and custom data second, and only then is the copy cached and
		// returned.
		fillAttributes(nd);
		serializeCustom(nd);
		// serialIpObject is set only after both fill steps finish, so the cache never holds a
		// partly filled copy.
		serialIpObject = nd;

		return nd;
	}

	/**
	 * Custom deserialization hook: default reading restores the non-transient fields, and
	 * transient ones stay at their defaults.
	 */
	private void readObject( ObjectInputStream stream ) throws IOException, ClassNotFoundException, ProfileException
	{
		// Restore the serialized fields, then recreate the transient tool kit
		stream.defaultReadObject();
		// The screen caches are left null and are rebuilt by their getters on first use; only the
		// tool kit is recreated here.
		toolKit = new ToolKit();
	}
}
