/*
 * Runs the stub servers once per JVM as a child process, started from a source file with the same
 * Java runtime. Their output is merged into target/stub-server.log, which tests read back.
 */
package com.zenritec;

import java.io.File;
import java.net.Socket;

/**
 * Starts the stubs/ replacement servers once per test JVM, in a process of their own, and waits
 * until they answer.
 */
public final class StubServers {
    private static Process process;

    public static synchronized void start() throws Exception {
        // Later calls return at once, because the process is already running.
        if (process != null) return;
        File source = new File(System.getProperty("stub.server.source"));
        ProcessBuilder builder = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(), source.getPath(),
                System.getProperty("stub.server.data"), System.getProperty("stub.server.keystore"));
        builder.redirectErrorStream(true).redirectOutput(new File("target/stub-server.log"));
        process = builder.start();
        // The servers are killed when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Polls port 443 every 100 ms for up to 300 tries, about 30 seconds. The first connection
        // that succeeds means the servers are up. If the process has died, the call fails at once
        // and points to the log.
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception notYet) {
                if (!process.isAlive()) throw new IllegalStateException("stub servers exited: see target/stub-server.log");
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stub servers did not start");
    }
}
