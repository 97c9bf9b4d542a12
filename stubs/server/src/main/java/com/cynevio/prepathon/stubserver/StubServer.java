// Server stand-in (the app's own server is not available): a small HTTP server on 127.0.0.1 that answers the app's calls from an in-memory store.
package com.cynevio.prepathon.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in: {@code StubServer server = StubServer.start(port)} ... {@code server.stop()}.
 * The store is seeded from {@code prepathon.server.seed} (default {@code stubs/server/seed.json});
 * uploads are served from {@code prepathon.uploads.dir}.
 */
public class StubServer {

    private final HttpServer http;
    private final ExecutorService executor;
    public final Store store;
    public final Router router;

    private StubServer(HttpServer http, ExecutorService executor, Store store, Router router) {
        this.http = http;
        this.executor = executor;
        this.store = store;
        this.router = router;
    }

    public static StubServer start(int port) throws IOException {
        return start(port, Store.load(seedFile()));
    }

    public static StubServer start(int port, Store store) throws IOException {
        Router router = new Router(store);
        Routes.registerAll(router, store);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", router);
        http.start();
        return new StubServer(http, executor, store, router);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    static File seedFile() {
        return new File(System.getProperty("prepathon.server.seed", "stubs/server/seed.json"));
    }

    static int configuredPort() {
        return Integer.parseInt(System.getProperty("prepathon.server.port", "8089"));
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(configuredPort());
        System.out.println("Server stand-in on " + server.baseUrl() + " (seed " + seedFile() + ")");
        Object lock = new Object();
        synchronized (lock) {
            lock.wait();
        }
    }
}
