/*
 * Extends OrientRepository for GlobalConfiguration with paired getters and setters for email
 * settings, the email-enabled flag, the driver name and the printing options. It also adds a
 * secure-renderer setter and a read and an update of the mobile server value.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.GlobalConfiguration;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

/**
 * Repository for Global Configuration entity
 * 
 *
 */
public interface GlobalConfigRepository extends OrientRepository<GlobalConfiguration>{
	
	/**
	 * Read only: no matching setter for the address is declared.
	 */
	String getGlobalEmailAddress();

	EmailSettings getGlobalEmailSettings();

	void setGlobalEmailSettings(EmailSettings emailSettings);

	boolean isGlobalEmailEnabled();

	void setGlobalEmailEnabled(boolean emailEnabled);

	String getGlobalDriver();

	void setGlobalDriver(String globalDriverName);

	PrintingOptions getGlobalPrintingOptions();

	void setGlobalPrintingOptions(PrintingOptions printingOptions);

	/**
	 * Write only: no getter for this flag is declared.
	 */
	void setSecureRenderer(boolean secureRenderer);

	String getMobileServerObjCn();

	void updateMobileServerObjCn(String newObjCn);

}
