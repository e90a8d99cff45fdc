package com.novell.service.iprint.commons.application;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Spring bean that keeps the application context in a static field, so that any instance, even
 * one created with new, hands out the context once Spring has set it.
 */
@Component
public class ApplicationContextProvider implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public ApplicationContext getApplicationContext() {
		return context;
	}
}
