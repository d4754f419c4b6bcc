package com.evvifen.interceptors;

import com.evvifen.utils.RequestUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Records each request in t_request_info: the start time is kept as the "startTime" request
 * attribute (epoch millis, Long) that RequestUtils.saveInfoAudit reads once the request is done.
 */
@Component
@RequiredArgsConstructor
public class RequestAuditInterceptor implements HandlerInterceptor {

    private final RequestUtils requestUtils;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        request.setAttribute("startTime", System.currentTimeMillis());
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        requestUtils.saveInfoAudit(request, response);
    }
}
