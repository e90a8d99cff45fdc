package com.novell.service.iprint.application;

import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The Class HttpResponseConfig.
 */
@Configuration
@EnableWebMvc
public class HttpResponseConfig implements WebMvcConfigurer {

    /**
     * Used when a request names no media type; an explicit Accept header still takes part in
     * negotiation.
     */
    @Override
    public void configureContentNegotiation(final ContentNegotiationConfigurer configurer) {
        // Default content type is JSON.
        configurer.defaultContentType(MediaType.APPLICATION_JSON_UTF8);
    }

}
