/*
 * Spring component registered as applicationConfigurationManager; it declares no state or methods.
 */
package com.novell.service.iprint.services.managers;

import org.springframework.stereotype.Component;

@Component("applicationConfigurationManager")
public class ApplicationConfigurationManager {

}
