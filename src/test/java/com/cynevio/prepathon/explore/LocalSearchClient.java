package com.cynevio.prepathon.explore;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The served search client with its transport pointed at the server stand-in: the client builds
 * the request, runs it off the main thread and hands the answer back as it always does; only the
 * POST goes over plain HTTP to the stand-in instead of HTTPS to the search service's hosts.
 */
final class LocalSearchClient extends Client {

    private final String baseUrl;

    LocalSearchClient(String baseUrl) {
        super("local", "local");
        this.baseUrl = baseUrl;
    }

    @Override
    protected JSONObject postRequest(String url, Map<String, String> urlParameters, String json, boolean readOperation,
                                     RequestOptions requestOptions) throws AlgoliaException {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            String body = read(status < 400 ? c.getInputStream() : c.getErrorStream());
            if (status >= 400) throw new AlgoliaException(body, status);
            return new JSONObject(body);
        } catch (IOException | JSONException e) {
            throw new AlgoliaException(e.getMessage(), e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
