package com.novell.service.iprintlicense.loader;

import org.springframework.web.servlet.support.AbstractAnnotationConfigDispatcherServletInitializer;

/**
 * Web-app bootstrap found by the servlet container: one DispatcherServlet at "/" whose context is
 * configured by LicenseLoader, with Spring MVC (and so the JSON converter) enabled.
 */
public class LicenseWebAppInitializer extends AbstractAnnotationConfigDispatcherServletInitializer {

	@Override
	protected Class<?>[] getRootConfigClasses() {
		return null;
	}

	@Override
	protected Class<?>[] getServletConfigClasses() {
		return new Class<?>[] { LicenseLoader.class, WebMvcConfig.class };
	}

	@Override
	protected String[] getServletMappings() {
		return new String[] { "/" };
	}
}
