package com.cynevio.prepathon;

import java.security.SecureRandom;

/**
 * Server address and keys. They come from settings (system properties), so that a run on this
 * machine points the app at the server stand-in: -Dprepathon.server.port=8089 (default) or
 * -Dprepathon.baseUrl=http://127.0.0.1:PORT. Search goes to the hosts (host:port, comma-separated) in
 * -Dprepathon.search.hosts, by default the stand-in's HTTPS side, -Dprepathon.search.port=8443 (default).
 */
public class Secrets {

    public static String baseUrl = System.getProperty("prepathon.baseUrl",
            "http://127.0.0.1:" + System.getProperty("prepathon.server.port", "8089"));

    public static String[] searchHosts = System.getProperty("prepathon.search.hosts",
            "127.0.0.1:" + System.getProperty("prepathon.search.port", "8443")).split(",");

    public static final String RAZORPAY_API_KEY = System.getProperty("prepathon.razorpay.key", "");

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandChars = new int[12];

    /**
     * A 20 character key that sorts by creation time: 8 characters of the time in milliseconds,
     * then 12 random ones (incremented when two keys are made in the same millisecond).
     */
    public static synchronized String generatePushId() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;

        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now = now / 64;
        }
        StringBuilder id = new StringBuilder(new String(timeChars));
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) {
                lastRandChars[i] = RANDOM.nextInt(64);
            }
        } else {
            int i = 11;
            for (; i >= 0 && lastRandChars[i] == 63; i--) {
                lastRandChars[i] = 0;
            }
            if (i >= 0) {
                lastRandChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id.append(PUSH_CHARS.charAt(lastRandChars[i]));
        }
        return id.toString();
    }
}
