/*
 * Connects the audit interceptor to Spring MVC, so each handled request is timed and recorded.
 */
package com.evvifen.interceptors;

import lombok.RequiredArgsConstructor;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Registers the request audit for every path.
 */
@Configuration
@RequiredArgsConstructor
public class InterceptorConfig implements WebMvcConfigurer {

    private final RequestAuditInterceptor requestAuditInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // No path patterns are given, so the interceptor runs on every path that MVC handles.
        registry.addInterceptor(requestAuditInterceptor);
    }
}
