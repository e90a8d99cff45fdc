package com.novell.service.iprintlicense.server.rest;

import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.manager.MultiLicenseManager;
import com.novell.service.iprintlicense.server.manager.enums.Features;

import java.util.EnumSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Wrapper exposing the features enabled by the current licenses.
 */
@Component("licenceFeatureWrapper")
public class LicenseBasedFeaturesWrapper {
	
	/** list of features */
	private EnumSet<Features> features = null;
	
	@Autowired
	private MultiLicenseManager licenseManager;
	
	/**
	 * @param features the features to set
	 */
	public void setFeatures(EnumSet<Features> features) {
		this.features = features;
	}
	
	/**
	 * Get the list of features from the license manager
	 * @return the features
	 * @throws LicenseException if the features couldn't be read
	 */
	public EnumSet<Features> getFeatures() throws LicenseException {
		// Always reloads from the license manager, overwriting anything given to setFeatures. The
		// field only keeps the last result.
		features = licenseManager.getLicenseFeatures();
		return features;
	}
}
