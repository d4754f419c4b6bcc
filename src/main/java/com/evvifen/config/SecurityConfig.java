/*
 * Builds the application's single HTTP security chain. It is stateless, has CSRF turned off,
 * leaves a few paths public and requires a JWT bearer token on every other path. One entry point
 * answers all authentication failures.
 */
package com.evvifen.config;

import com.evvifen.interceptors.CustomAuthenticationEntryPoint;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
public class SecurityConfig {

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http, CustomAuthenticationEntryPoint entryPoint) throws Exception {
        // No HTTP session is created, so each request must carry its own token. The public paths
        // are POST /v1/token, GET on the file assets and docs, the callbacks, the /ws handshake
        // and /error; all others need a valid JWT. The same entry point is set on the resource
        // server and on exception handling, so bad tokens and missing tokens get the same reply.
        http.csrf(csrf -> csrf.disable())
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .authorizeHttpRequests(auth -> auth
                        .requestMatchers(HttpMethod.POST, "/v1/token").permitAll()
                        .requestMatchers(HttpMethod.GET, "/v1/files/assets/**", "/v1/files/docs/**").permitAll()
                        .requestMatchers("/callback/**", "/ws", "/error").permitAll()
                        .anyRequest().authenticated())
                .oauth2ResourceServer(oauth2 -> oauth2.jwt(jwt -> {}).authenticationEntryPoint(entryPoint))
                .exceptionHandling(ex -> ex.authenticationEntryPoint(entryPoint));
        return http.build();
    }
}
