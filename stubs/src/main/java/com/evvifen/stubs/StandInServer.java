/*
 * Stand-in for the outside servers the service talks to, all on one port (8089 unless set):
 * the sign-in server (Keycloak), the biometric/signature provider (Uanataca), the email API,
 * the Botpress webhook and the chat service behind /lhia/pregunta. None of them is reachable
 * here, so this plain JDK HTTP server does their work from what it is sent.
 */
package com.evvifen.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Starts every stand-in on one port. {@code java -jar stubs/target/stubs.jar [port]}, or
 * {@link #start(int)} from a test.
 */
public class StandInServer {

    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the stand-ins on the given port (0 picks a free one) and returns the running server. */
    public static StandInServer start(int port) {
        try {
            Properties users = loadUsers();
            Outbox outbox = new Outbox(outboxFolder());
            HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
            ScheduledExecutorService callbacks = Executors.newSingleThreadScheduledExecutor(daemon("stubs-callback"));

            new SignInServer(users).register(server);
            new ProviderServer(users, callbacks).register(server);
            new EmailServer(users, outbox).register(server);
            new BotpressServer(outbox).register(server);
            new ChatServer().register(server);

            server.setExecutor(Executors.newCachedThreadPool(daemon("stubs-http")));
            server.start();
            Http.log("stand-in server listening on port " + server.getAddress().getPort() + ", outbox " + outbox.root());
            return new StandInServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The port it listens on. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        String port = args.length > 0 ? args[0] : System.getenv("STUBS_PORT");
        start(port == null || port.isBlank() ? 8089 : Integer.parseInt(port.trim()));
    }

    private static Properties loadUsers() throws IOException {
        Properties users = new Properties();
        try (InputStream in = StandInServer.class.getResourceAsStream("/users.properties")) {
            if (in == null) {
                throw new IOException("users.properties not found on the classpath");
            }
            users.load(in);
        }
        return users;
    }

    /** System property stubs.outbox, else env STUBS_OUTBOX, else the temp folder. */
    private static Path outboxFolder() {
        String folder = System.getProperty("stubs.outbox");
        if (folder == null || folder.isBlank()) {
            folder = System.getenv("STUBS_OUTBOX");
        }
        if (folder == null || folder.isBlank()) {
            return Paths.get(System.getProperty("java.io.tmpdir"), "evvifen-stubs-outbox");
        }
        return Paths.get(folder);
    }

    private static ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
