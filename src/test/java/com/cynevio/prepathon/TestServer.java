package com.cynevio.prepathon;

import com.cynevio.prepathon.stubserver.StubServer;

import java.io.IOException;

/**
 * Starts the server stand-in on a free loopback port with a fresh store and points the app at it
 * (its server address, and the hosts of the search client it built).
 * Use in @Before / @After: {@code server = TestServer.start(); ... server.stop();}
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() throws IOException {
        StubServer server = StubServer.start(0);
        Secrets.baseUrl = server.baseUrl();
        BaseApplication.client.setHosts(server.searchHost());
        return server;
    }
}
