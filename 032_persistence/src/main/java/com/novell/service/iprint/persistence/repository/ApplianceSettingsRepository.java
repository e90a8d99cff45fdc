package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.appliance.settings.ApplianceSettingsConfiguration;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

/**
 * Repository for Appliance Settings
 * 
 *
 */
public interface ApplianceSettingsRepository extends OrientRepository<ApplianceSettingsConfiguration>{
	
}
