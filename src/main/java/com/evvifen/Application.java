/*
 * Starts the Spring Boot application and defines two shared beans: a RestTemplate for outgoing
 * HTTP calls and a CryptoMain built from the crypto.key property.
 */
package com.evvifen;

import ec.tws2.crypto.run.CryptoMain;

import java.net.http.HttpClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.http.client.JdkClientHttpRequestFactory;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.web.client.RestTemplate;

@SpringBootApplication
@EnableAsync
@EnableScheduling
@EnableJpaAuditing
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }

    /** On the JDK's HTTP client, so that the body of a 401 answer reaches the callers as it does for other errors. */
    @Bean
    public RestTemplate restTemplate() {
        // The client is fixed to HTTP/1.1 and does not negotiate HTTP/2 with remote servers.
        return new RestTemplate(new JdkClientHttpRequestFactory(HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()));
    }

    /**
     * One CryptoMain is shared by all beans. Startup fails if crypto.key is not set, because this
     * placeholder has no default.
     */
    @Bean
    public CryptoMain cryptoMain(@Value("${crypto.key}") String key) {
        return new CryptoMain(key);
    }
}
