package com.novell.service.iprint.application;

import com.novell.service.iprint.licensingclient.interceptors.AuthSaasInterceptor;
import com.novell.service.iprint.licensingclient.interceptors.ChromePrintingInterceptor;
import com.novell.service.iprint.licensingclient.interceptors.LicensingClientInterceptor;
import com.novell.service.iprint.licensingclient.interceptors.MobilePrintingInterceptor;
import com.novell.service.iprint.licensingclient.interceptors.WalkUpPrintingInterceptor;
import com.novell.service.iprint.printermanagement.rest.server.interceptor.AcceptLocalhostOnlyInterceptor;
import com.novell.service.iprint.telemetry.rest.interceptors.TelemetryInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.web.multipart.support.StandardServletMultipartResolver;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The Class HttpResponseConfig.
 */
@Configuration
@EnableWebMvc
public class HttpResponseConfig implements WebMvcConfigurer {

    /** The licence checks of the feature interceptors. */
    @Autowired
    private ChromePrintingInterceptor chromePrintingInterceptor;

    @Autowired
    private WalkUpPrintingInterceptor walkUpPrintingInterceptor;

    @Autowired
    private MobilePrintingInterceptor mobilePrintingInterceptor;

    @Autowired
    private AuthSaasInterceptor authSaasInterceptor;

    /**
     * Used when a request names no media type; an explicit Accept header still takes part in
     * negotiation.
     */
    @Override
    public void configureContentNegotiation(final ContentNegotiationConfigurer configurer) {
        // Default content type is JSON. Any other type follows it: IPP requests (ipptool's) name
        // no type to accept, and the IPP endpoint (application/ipp) refused them with 406 (no
        // acceptable representation) when JSON alone was the default.
        configurer.defaultContentType(MediaType.APPLICATION_JSON_UTF8, MediaType.ALL);
    }

    /**
     * The local-caller checks guard the licence change notice, the print manager's printer
     * callbacks and telemetry; the licence checks guard browser printing, walk-up release, the
     * mobile app's sign-in and printer list, and the advanced-authentication registration.
     */
    @Override
    public void addInterceptors(final InterceptorRegistry registry) {
        registry.addInterceptor(new LicensingClientInterceptor()).addPathPatterns("/licensing/**");
        registry.addInterceptor(new AcceptLocalhostOnlyInterceptor()).addPathPatterns("/printers/**");
        registry.addInterceptor(new TelemetryInterceptor()).addPathPatterns("/api/telemetry/**");
        registry.addInterceptor(chromePrintingInterceptor).addPathPatterns("/cloud/**");
        registry.addInterceptor(walkUpPrintingInterceptor).addPathPatterns("/users/**");
        registry.addInterceptor(mobilePrintingInterceptor).addPathPatterns("/login/**", "/v2/login/**", "/v2/printers/**");
        registry.addInterceptor(authSaasInterceptor).addPathPatterns("/naaf/register/**", "/naaf/unregister/**");
    }

    /**
     * Multipart requests (/cloud/submit, renderer uploads) are read through the servlet container.
     */
    @Bean(name = "multipartResolver")
    public StandardServletMultipartResolver multipartResolver() {
        return new StandardServletMultipartResolver();
    }

}
