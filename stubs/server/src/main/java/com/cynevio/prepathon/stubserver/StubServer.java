// Server stand-in (the app's own server is not available): a small HTTP server on 127.0.0.1 that answers the app's calls from an in-memory store.
package com.cynevio.prepathon.stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts the stand-in: {@code StubServer server = StubServer.start(port)} ... {@code server.stop()}.
 * The store is seeded from {@code prepathon.server.seed} (default {@code stubs/server/seed.json});
 * uploads are served from {@code prepathon.uploads.dir}. The same routes are served over HTTPS too (the
 * search client speaks nothing else), on {@code prepathon.search.port} (8443) beside a set port, on a free
 * port beside a free one, with the key in {@code prepathon.server.keystore} (made by the build).
 */
public class StubServer {

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor;
    public final Store store;
    public final Router router;

    private StubServer(HttpServer http, HttpsServer https, ExecutorService executor, Store store, Router router) {
        this.http = http;
        this.https = https;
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
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == 0 ? 0 : configuredSearchPort()), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.setExecutor(executor);
        https.createContext("/", router);
        https.start();
        return new StubServer(http, https, executor, store, router);
    }

    private static SSLContext sslContext() throws IOException {
        char[] password = System.getProperty("prepathon.server.keystorePassword", "prepathon").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("prepathon.server.keystore", "target/stub-server/server.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** host:port of the HTTPS side, as the search client takes its hosts. */
    public String searchHost() {
        return "127.0.0.1:" + https.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }

    static File seedFile() {
        return new File(System.getProperty("prepathon.server.seed", "stubs/server/seed.json"));
    }

    static int configuredPort() {
        return Integer.parseInt(System.getProperty("prepathon.server.port", "8089"));
    }

    static int configuredSearchPort() {
        return Integer.parseInt(System.getProperty("prepathon.search.port", "8443"));
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(configuredPort());
        System.out.println("Server stand-in on " + server.baseUrl() + " and https://" + server.searchHost() + " (seed " + seedFile() + ")");
        Object lock = new Object();
        synchronized (lock) {
            lock.wait();
        }
    }
}
