/*
 * Maps each license slot to a license type and to the feature bean that applies to it.
 * initFeatures records the option list as text and the trial flag per slot index in parallel lists
 * and derives the type from them; getLicenseType and the slot-based getLicenseFeatures read these
 * lists back, and deleteLicense clears or drops a slot. The type comes from substring searches for
 * known option names in the stored text, and for trial or desktop slots the chosen feature bean
 * also depends on whether that slot's evaluation has expired. initFeatures must have recorded a
 * slot before any lookup by its index.
 */
package com.novell.service.iprintlicense.server.manager;

import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.features.DesktopLicenseFeatures;
import com.novell.service.iprintlicense.server.features.EnterpriseLicenseFeatures;
import com.novell.service.iprintlicense.server.features.LicenseBasedFeatures;
import com.novell.service.iprintlicense.server.features.MobileLicenseFeatures;
import com.novell.service.iprintlicense.server.features.OESExpiredLicenseFeatures;
import com.novell.service.iprintlicense.server.manager.enums.LicenseFileIndex;
import com.novell.service.iprintlicense.server.manager.enums.LicenseTypes;
import com.novell.service.iprintlicense.server.xml.Option;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
 * This class contain the OES appliance specific license features.
 */
@Service("oesLicenseFeatures")
public class OESLicenseFeatures implements LicenseFeatures
{
	private static final Logger logger = LogManager.getLogger(OESLicenseFeatures.class.getName());

	/**
	 * Option names searched for as substrings of the stored option text.
	 */
	private final String IPRINT_DESKTOP = "iPrintDesktop";
	private final String IPRINT_MOBILE = "iPrintMobile";
	private final String IPRINT_IPRINT = "iPrintPrinter";

	@Autowired
	private EnterpriseLicenseFeatures enterpriseLicenseFeatures;

	@Autowired
	private OESExpiredLicenseFeatures oesExpiredLicenseFeatures;

	@Autowired
	private DesktopLicenseFeatures desktopLicenseFeatures;

	@Autowired
	private MobileLicenseFeatures mobileLicenseFeatures;

	@Autowired
	EvaluationLicense evaluationLicense;

	@Autowired
	LicenseManager licenseManager;

	private boolean isExpired;
	/**
	 * isTrial, licenseTypes and currentOptions are parallel lists indexed by slot and must keep
	 * the same length; initFeatures and deleteLicense update all three together.
	 */
	private ArrayList<Boolean> isTrial = new ArrayList<Boolean>();
	private ArrayList<LicenseTypes> licenseTypes = new ArrayList<LicenseTypes>();

	/*
	 * Stores the licensed options of each license as a string, by license index.
	 */
	private ArrayList<String> currentOptions = new ArrayList<String>();

	/**
	 * Get specific license features object.
	 * 
	 * @return licenseBasedFeatures is object of LicenseBasedFeatures.
	 * @throws LicenseException
	 *             is thrown if any exception occurred.
	 */
	private LicenseBasedFeatures getLicenseBasedFeatures(int licenseIndex)
			throws LicenseException
	{
		// Stays null when the slot's type matches no case, such as option text with none of the
		// known names.
		LicenseBasedFeatures lbf = null;
		// A trial gets full enterprise features while its evaluation runs and the expired set
		// after that.
		if (isTrial.get(licenseIndex))
		{
			if (evaluationLicense.getEvaluationExpired(licenseIndex) == false)
			{
				lbf = enterpriseLicenseFeatures;
			}
			else
			{
				lbf = oesExpiredLicenseFeatures;
			}
		}
		else
		{
			LicenseTypes lt = getLicenseType(licenseIndex);
			if (lt == LicenseTypes.DESKTOP)
			{
				// A desktop license also gets enterprise features while its slot's evaluation is
				// still running, and drops to desktop features only once it has expired.
				if (evaluationLicense.getEvaluationExpired(licenseIndex))
				{
					lbf = desktopLicenseFeatures;
				}
				else
				{
					lbf = enterpriseLicenseFeatures;
				}
			}
			else if (lt == LicenseTypes.MOBILE)
			{
				lbf = mobileLicenseFeatures;
			}
			else if (lt == LicenseTypes.ENTERPRISE)
			{
				lbf = enterpriseLicenseFeatures;
			}
		}
		return lbf;
	}

	@Override
	public LicenseBasedFeatures getLicenseFeatures(int licenseIndex)
			throws LicenseException
	{
		// Any failure during the lookup, such as an index with no recorded slot, is logged and
		// rethrown as a plain LicenseException, so callers deal with one exception type.
		try
		{
			LicenseBasedFeatures lbf = getLicenseBasedFeatures(licenseIndex);
			return lbf;
		}
		catch (Exception e)
		{
			logger.warn(
					"Exception occurred while getting platform specific license features. "
							+ e.getMessage());
			throw new LicenseException();

		}
	}

	/**
	 * Lookup by type with no evaluation check: trial, enterprise and printer all map to enterprise
	 * features. The argument must be non-null because equals is called on it.
	 */
	@Override
	public LicenseBasedFeatures getLicenseFeatures(
			LicenseTypes licenseTypes)
	{
		LicenseBasedFeatures licenseBasedFeatures = null;
		if (licenseTypes.equals(LicenseTypes.TRIAL))
		{
			licenseBasedFeatures = enterpriseLicenseFeatures;
		}
		else if (licenseTypes.equals(LicenseTypes.DESKTOP))
		{
			licenseBasedFeatures = desktopLicenseFeatures;
		}
		else if (licenseTypes.equals(LicenseTypes.MOBILE))
		{
			licenseBasedFeatures = mobileLicenseFeatures;
		}
		else if (licenseTypes.equals(LicenseTypes.ENTERPRISE))
		{
			licenseBasedFeatures = enterpriseLicenseFeatures;
		}
		else if (licenseTypes.equals(LicenseTypes.PRINTER))
		{
			licenseBasedFeatures = enterpriseLicenseFeatures;
		}
		return licenseBasedFeatures;
	}

	@Override
	public LicenseTypes getLicenseType(int licenseIndex)
	{
		// The option text is read before the trial check, so the index must exist in
		// currentOptions even for a trial slot.
		String options = currentOptions.get(licenseIndex);
		LicenseTypes lt = null;
		if (isTrial.get(licenseIndex))
		{
			lt = LicenseTypes.TRIAL;
		}
		else if (options.contains(IPRINT_DESKTOP)
				&& options.contains(IPRINT_MOBILE))
		{
			// Desktop and mobile options together count as enterprise; this test must come before
			// the single-option tests, or such a license would be reported as desktop.
			lt = LicenseTypes.ENTERPRISE;
		}
		else if (options.contains(IPRINT_DESKTOP))
		{
			lt = LicenseTypes.DESKTOP;
		}
		else if (options.contains(IPRINT_MOBILE))
		{
			lt = LicenseTypes.MOBILE;
		}
		else if (options.contains(IPRINT_IPRINT))
		{
			// A printer-only option set is reported as ENTERPRISE here, unlike the text-based
			// overload, which returns PRINTER; no match yields null.
			lt = LicenseTypes.ENTERPRISE;
		}

		return lt;
	}

	/**
	 * Same rules as the slot-based overload, but applied to caller-supplied values without
	 * touching stored state; for example, non-trial text holding only the printer option gives
	 * PRINTER.
	 */
	@Override
	public LicenseTypes getLicenseType(String licenseOptions, boolean isTrial) {
		LicenseTypes lt = null;
		if (isTrial) {
			lt = LicenseTypes.TRIAL;
		} else if (licenseOptions.contains(IPRINT_DESKTOP)
				&& licenseOptions.contains(IPRINT_MOBILE)) {
			lt = LicenseTypes.ENTERPRISE;
		} else if (licenseOptions.contains(IPRINT_DESKTOP)) {
			lt = LicenseTypes.DESKTOP;
		} else if (licenseOptions.contains(IPRINT_MOBILE)) {
			lt = LicenseTypes.MOBILE;
		} else if (licenseOptions.contains(IPRINT_IPRINT)) {
			lt = LicenseTypes.PRINTER;
		}
		return lt;
	}

	/**
	 * Once two slots exist, entries are overwritten in place; before that, they are inserted at
	 * licenseIndex, which must not exceed the current list size.
	 */
	@Override
	public void initFeatures(boolean trial, List<Option> licensedOptions, int licenseIndex)
	{
		int license1 = LicenseFileIndex.LICENSE1.getValue();
		int license2 =  LicenseFileIndex.LICENSE2.getValue();
		if (licenseTypes.size() == 2) {
		    	// The option text and the trial flag are written before the type is derived,
		    	// because getLicenseType reads both by index.
		    	currentOptions.set(licenseIndex, licensedOptions.toString());
			isTrial.set(licenseIndex, trial);
			licenseTypes.set(licenseIndex, getLicenseType(licenseIndex));
		} else {
		    // When license2 arrives first into empty lists, null placeholders go in at license1 so
		    // that license2 lands at its own index.
		    if (licenseIndex == license2 && licenseTypes.size() == 0) {
		    	// license.xml on restart may not be uploaded. 
		    	// So assign null values to array index 0 and then update by 1 
		    	currentOptions.add(license1, null);
		    	isTrial.add(license1, null);
		    	licenseTypes.add(license1, null);
		    	
		    }
		    // Options are stored as the list's toString text, and later type checks are substring
		    // matches on that text.
		    currentOptions.add(licenseIndex, licensedOptions.toString());
		    isTrial.add(licenseIndex, trial);
		    licenseTypes.add(licenseIndex, getLicenseType(licenseIndex));
		}
	}
	
	@Override
	public void deleteLicense(int licenseIndex)
	{
		// Index 1 keeps its position holding null entries, index 2 is removed so the lists shrink,
		// and any other index leaves them untouched.
		if (licenseIndex == 1) {
			currentOptions.set(licenseIndex, null);
			isTrial.set(licenseIndex, null);
			licenseTypes.set(licenseIndex, null);
		} else if (licenseIndex == 2) {
			currentOptions.remove(licenseIndex);
			isTrial.remove(licenseIndex);
			licenseTypes.remove(licenseIndex);
		}
	}
	
	@Override
	public String toString()
	{
		// Includes the injected beans and the per-slot lists, but not the printer option name or
		// licenseTypes.
		return "ApplianceLicenseFeatures [IPRINT_DESKTOP=" + IPRINT_DESKTOP
				+ ", IPRINT_MOBILE=" + IPRINT_MOBILE
				+ ", enterpriseLicenseFeatures=" + enterpriseLicenseFeatures
				+ ", oesExpiredLicenseFeatures=" + oesExpiredLicenseFeatures
				+ ", desktopLicenseFeatures=" + desktopLicenseFeatures
				+ ", mobileLicenseFeatures=" + mobileLicenseFeatures
				+ ", evaluationLicense=" + evaluationLicense
				+ ", licenseManager=" + licenseManager + ", isTrial=" + isTrial
				+ ", isExpired=" + isExpired + ", currentOptions="
				+ currentOptions + "]";
	}

}
