/*
 * Gathers request metadata and persists it as a TRequestInfo audit record through
 * AuditoriaServiceImpl, which the Lombok-generated constructor injects. saveInfoAudit expects a
 * startTime attribute in epoch milliseconds to have been set on the request earlier. It reads the
 * other fields through getParamsFromRequest, adds the elapsed time and response status, and saves
 * the record. Exceptions in both public methods are logged, not rethrown.
 */
package com.evvifen.utils;

import com.evvifen.logic.entity.TRequestInfo;
import com.evvifen.logic.infrastructure.serviceImpl.biometria.AuditoriaServiceImpl;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@AllArgsConstructor
public class RequestUtils {

  private final AuditoriaServiceImpl auditoriaServiceImpl;

  /**
   * saveInfoAudit reads the map keys back by name. If an exception occurs partway through, the
   * entries gathered so far are returned; typeDevice is absent when there is no User-Agent header.
   */
  public Map<String, Object> getParamsFromRequest(HttpServletRequest req) {
    Map<String, Object> params = new HashMap<String, Object>();
    try {
      // The peer's own address: a forwarded header is chosen by the client and is not trusted.
      String remoteAddress = req.getRemoteAddr();

      params.put("method", req.getMethod());
      params.put("uri", req.getRequestURI());
      params.put("remoteAddress", remoteAddress);
      params.put("localIp", req.getLocalAddr());
      params.put("localName", req.getLocalName());
      params.put("originNavigator", RequestUtils.getNavegador(req));

      String userAgent = req.getHeader("User-Agent");
      if (null != userAgent) {
        String lowerCaseUserAgent = userAgent.toLowerCase();
        // Any User-Agent containing "mobi", such as one with "Mobile", counts as Mobile; all
        // others count as Desktop or Laptop.
        if (lowerCaseUserAgent.contains("mobi")) {
          params.put("typeDevice", "Mobile");
        } else {
          params.put("typeDevice", "Desktop or Laptop");
        }
      }
    } catch (Exception e) {
      log.warn("error, {}", e.getMessage());
    }
    return params;
  }

  public void saveInfoAudit(HttpServletRequest req, HttpServletResponse response) {

    try {
      // A missing attribute unboxes null and throws NullPointerException, so the catch logs it and
      // no record is saved.
      long startTime = (Long) req.getAttribute("startTime");
      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      Integer status = response.getStatus();

      Map<String, Object> params = this.getParamsFromRequest(req);

      TRequestInfo tRequestInfo = new TRequestInfo();
      // validarNulos turns absent keys, such as typeDevice when there is no User-Agent, into empty
      // strings.
      tRequestInfo.setMethod(validarNulos(params.get("method")));
      tRequestInfo.setLocalIp(validarNulos(params.get("localIp")));
      tRequestInfo.setUri(validarNulos(params.get("uri")));
      tRequestInfo.setRemoteAddress(validarNulos(params.get("remoteAddress")));
      tRequestInfo.setLocalName(validarNulos(params.get("localName")));
      tRequestInfo.setOriginNavigator(validarNulos(params.get("originNavigator")));
      tRequestInfo.setTypeDevice(validarNulos(params.get("typeDevice")));
      tRequestInfo.setExecutionTime(executionTime);
      tRequestInfo.setStatus(status);
      tRequestInfo.setCreatedAt(LocalDateTime.now());

      auditoriaServiceImpl.saveInfoAudit(tRequestInfo);
    } catch (Exception e) {
      log.error("Error al guardar la información de auditoría", e);
    }
  }

  private String validarNulos(Object value) {
    if(value == null){
      return "";
    }
    return value.toString();
  }

  /**
   * The first matching substring wins, so the order of checks decides: a User-Agent containing
   * both "edge" and "chrome" reports Microsoft Edge. The result joins the raw header and the label
   * with a line break, for example ending in "Browser: Mozilla Firefox". Any exception yields an
   * empty string.
   */
  private static String getNavegador(HttpServletRequest request) {
    try {
      String userAgent = request.getHeader("User-Agent");
      if (userAgent == null) {
        return "No User-Agent header found.";
      }

      String browserDetails = "Unknown Browser";

      String lowerCaseUserAgent = userAgent.toLowerCase();

      if (lowerCaseUserAgent.contains("msie")) {
        browserDetails = "Internet Explorer";
      } else if (lowerCaseUserAgent.contains("trident")) {
        browserDetails = "Internet Explorer 11";
      } else if (lowerCaseUserAgent.contains("edge")) {
        browserDetails = "Microsoft Edge";
      } else if (lowerCaseUserAgent.contains("chrome")) {
        browserDetails = "Google Chrome";
      } else if (lowerCaseUserAgent.contains("safari") && lowerCaseUserAgent.contains("version")) {
        browserDetails = "Safari";
      } else if (lowerCaseUserAgent.contains("firefox")) {
        browserDetails = "Mozilla Firefox";
      } else if (lowerCaseUserAgent.contains("opera") || lowerCaseUserAgent.contains("opr")) {
        browserDetails = "Opera";
      }

      return "User-Agent: " + userAgent + "\nBrowser: " + browserDetails;
    } catch (Exception e) {
      return "";
    }
  }
}
