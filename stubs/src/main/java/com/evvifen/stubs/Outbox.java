/*
 * Part of the stand-in for the outside servers (see StandInServer): the outbox folder where the
 * email API and Botpress stand-ins keep what they were sent, one timestamped name per message.
 */
package com.evvifen.stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicLong;

final class Outbox {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss-SSS");

    private final Path root;
    private final AtomicLong sequence = new AtomicLong();

    Outbox(Path root) {
        this.root = root;
    }

    Path root() {
        return root;
    }

    /** A new path &lt;outbox&gt;/&lt;kind&gt;/&lt;timestamp-seq&gt;&lt;suffix&gt;; its folder exists. */
    Path next(String kind, String suffix) throws IOException {
        Path folder = Files.createDirectories(root.resolve(kind));
        String name = LocalDateTime.now().format(STAMP) + "-" + String.format("%04d", sequence.incrementAndGet());
        return folder.resolve(name + suffix);
    }
}
