package com.cynevio.prepathon.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Builds the stable key of a record that several ids together name (e.g. a user's card for a
 * course, section and topic). The order of the ids counts.
 */
public class HashKeyGenerator {

    /**
     * The SHA-1 of the ids joined by "-", as 40 hex digits: the same ids in the same order give
     * the same key.
     */
    public static String initConversationHash(List<Long> ids) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) joined.append('-');
            joined.append(ids.get(i));
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return joined.toString();
        }
    }
}
