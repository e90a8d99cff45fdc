package com.novell.service.iprintlicense.loader;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Enables Spring MVC, which registers the JSON converter for the controller's response bodies.
 */
@Configuration
@EnableWebMvc
public class WebMvcConfig {

}
