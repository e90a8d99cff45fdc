/*
 * Hands nodes and panels the state of the running install through getters that all go through
 * driver(). That method uses the driver given at construction or, when that was null, whatever
 * Driver.getInstance() returns at call time, so a ToolKit made before the driver exists finds it
 * later. Without a driver, most getters return null, false or fixed defaults. The current section
 * and the custom choice panel are static, so every instance shares them.
 */
package com.novell.application.install.util;

import com.novell.application.install.CustomChoicePanel;
import com.novell.application.install.Driver;
import com.novell.application.install.PanelManager;
import com.novell.application.install.Profile;
import com.novell.application.install.WizardFrame;

import java.awt.Dimension;
import java.awt.Font;

/**
 * Access of nodes and panels to the running install: the driver's message file, log, response
 * file, panel manager and screen settings. Without a running driver (e.g. while the shipping
 * profile is built) the messages come from NIMsg and the rest is empty.
 */
public class ToolKit
{
	/** Section 1: the wizard; section 2: the customize screen. */
	public static final int WIZARD_SECTION = 1;
	public static final int CUSTOM_SECTION = 2;

	private static ToolKit defaultToolKit;
	private static int currentSection = WIZARD_SECTION;
	private static CustomChoicePanel customChoicePanel;

	Driver driver;

	public ToolKit()
	{
		this(Driver.getInstance());
	}

	public ToolKit(Driver driver)
	{
		this.driver = driver;
	}

	public static ToolKit getDefaultToolKit()
	{
		// The shared instance is rebuilt when the running driver is no longer the one it was made
		// with, so it never keeps serving an old driver.
		if (defaultToolKit == null || defaultToolKit.driver != Driver.getInstance())
			defaultToolKit = new ToolKit();
		return defaultToolKit;
	}

	Driver driver()
	{
		return driver != null ? driver : Driver.getInstance();
	}

	public PanelManager getPanelManager()
	{
		return driver() == null ? null : driver().getPM();
	}

	public boolean isSilentInstall()
	{
		return driver() != null && driver().getSilentMode();
	}

	/** The folder of the install engine's own files (data, log). */
	public String getNITargetPath()
	{
		return driver() == null ? null : driver().getNITargetDirectory();
	}

	public InstallLog getLogFile()
	{
		return driver() == null ? null : driver().getLogFile();
	}

	public ResponseFile getResponseFile()
	{
		return driver() == null ? null : driver().getResponseFile();
	}

	public PropertiesMsgFile getMsgFile()
	{
		if (driver() == null || driver().getMsgFile() == null)
			return new PropertiesMsgFile();
		return driver().getMsgFile();
	}

	public Profile getShippingProfile()
	{
		return driver() == null ? null : driver().getShippingProfile();
	}

	public WizardFrame getDriverUI()
	{
		return driver() == null ? null : driver().getDriverUI();
	}

	public Font getFont()
	{
		if (driver() != null && driver().getFont() != null)
			return driver().getFont();
		PropertiesMsgFile mf = getMsgFile();
		// Without a driver font, the defaults are Dialog at 12; a size text that is not an integer
		// throws NumberFormatException.
		return new Font(mf.getMessage("NINotTranslatable.FontName", "Dialog"), Font.PLAIN,
										Integer.parseInt(mf.getMessage("NINotTranslatable.FontSize", "12")));
	}

	public String getDefaultImage()
	{
		String image = driver() == null ? null : driver().getDefaultImage();
		return image == null ? WizardFrame.DEFAULT_IMAGE : image;
	}

	public Dimension getMainWorkArea()
	{
		// The fixed work area of 360x286 is used only when no driver exists.
		return driver() == null ? new Dimension(360, 286) : driver().getMainWorkArea();
	}

	public boolean getShowWelcomeScreen()
	{
		return driver() != null && driver().getShowWelcomeScreen();
	}

	public String getLicEnvScreenHelp()
	{
		// Unlike the getters above, this one and the three after it need a running driver, because
		// driver() is not checked here.
		return driver().getLicEnvScreenHelp();
	}

	public String getLicEnvScreenTitle()
	{
		return driver().getLicEnvScreenTitle();
	}

	public String getSummaryScreenHelp()
	{
		return driver().getSummaryScreenHelp();
	}

	public String getSummaryScreenTitle()
	{
		return driver().getSummaryScreenTitle();
	}

	public void setCurrentSection(int section)
	{
		// Static, so a section set through one ToolKit is seen by all of them; the value is stored
		// without a check against 1 or 2.
		currentSection = section;
	}

	public int getCurrentSection()
	{
		return currentSection;
	}

	public void setCustomChoicePanel(CustomChoicePanel panel)
	{
		customChoicePanel = panel;
	}

	public CustomChoicePanel getCustomChoicePanel()
	{
		return customChoicePanel;
	}
}
