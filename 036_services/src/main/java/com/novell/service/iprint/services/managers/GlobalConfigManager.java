/*
 * Service facade over GlobalConfigRepository for the global configuration: the full record, email
 * settings, default driver, printing options, secure renderer flag and mobile server object name.
 * Most methods pass straight through to the repository. getGlobalConfiguration picks the first
 * stored record, and isConfigured treats any stored row as configured. saveGlobalConfiguration is
 * the one method that turns a repository failure into an exception.
 */
package com.novell.service.iprint.services.managers;

import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.GlobalConfiguration;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.persistence.repository.GlobalConfigRepository;

import java.io.Serializable;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("globalConfigManager")
public class GlobalConfigManager implements Serializable  {

	private static final long serialVersionUID = 1L;

    private GlobalConfigRepository globalConfigRepository;

    public GlobalConfigManager(GlobalConfigRepository globalConfigRepository) {
		this.globalConfigRepository = globalConfigRepository;
	}

    public GlobalConfiguration getGlobalConfiguration() {
    	// Returns null when the repository yields null or an empty list; with several records only
    	// the first, in the order findAll returns them, is used.
    	GlobalConfiguration globalConfiguration = null;
		List<GlobalConfiguration> globalConfigurations = globalConfigRepository.findAll();
		if(globalConfigurations != null && !globalConfigurations.isEmpty()){
			globalConfiguration = globalConfigurations.get(0);
		}
        return globalConfiguration;
    }

    public void saveGlobalConfiguration (final GlobalConfiguration globalConfiguration) throws OperationException {
    	// The repository reports success as a boolean; false becomes an OperationException with a
    	// fixed message.
    	if(!globalConfigRepository.save(globalConfiguration)){
    		throw new OperationException("Failed to save Global configuration information.");
    	}
	}

    public boolean isConfigured(){
    	// True when the count is above zero; for example one stored record gives true and none
    	// gives false.
    	return globalConfigRepository.count() > 0 ? true : false;
    }

	public String getGlobalEmailAddress() {
		return globalConfigRepository.getGlobalEmailAddress();
	}
	
	public EmailSettings getGlobalEmailSettings(){
		return globalConfigRepository.getGlobalEmailSettings();
	}
	
	public void setGlobalEmailSettings(final EmailSettings emailSettings){
		globalConfigRepository.setGlobalEmailSettings(emailSettings);
	}

	public boolean isGlobalEmailEnabled() {
		return globalConfigRepository.isGlobalEmailEnabled();
	}

	public void setGlobalEmailEnabled(final boolean flag) {
		globalConfigRepository.setGlobalEmailEnabled(flag);
	}

	public String getGlobalDriver() {
		return globalConfigRepository.getGlobalDriver();
	}
	
	public void setGlobalDriver(final String driver){
		globalConfigRepository.setGlobalDriver(driver);
	}
	
	public PrintingOptions getGlobalPrintingOptions(){
		return globalConfigRepository.getGlobalPrintingOptions();
	}
	
	public void setGlobalPrintingOptions(final PrintingOptions printingOptions){
		globalConfigRepository.setGlobalPrintingOptions(printingOptions);
	}
	
	/**
	 * Setter only; this class exposes no getter for the secure renderer flag.
	 */
	public void setSecureRenderer(boolean secureRenderer){
		globalConfigRepository.setSecureRenderer(secureRenderer);
	}

	public String getMobileServerObjCn() {
		return globalConfigRepository.getMobileServerObjCn();
	}

	/**
	 * Hands the new object name to the repository with no check in this class.
	 */
	public void updateMobileServerObjCn(final String objCn) {
		globalConfigRepository.updateMobileServerObjCn(objCn);
	}

}
