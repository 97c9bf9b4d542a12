// Server stand-in: GET /uploads/<name> serves what the Firebase Storage stand-in copied to the uploads folder; GET /files/<name> the seed's files.
package com.cynevio.prepathon.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;

public class UploadRoutes implements RoutePart {

    static File uploadsDir() {
        return new File(System.getProperty("prepathon.uploads.dir",
                new File(System.getProperty("java.io.tmpdir"), "prepathon-uploads").getPath()));
    }

    @Override
    public void register(Router router, Store store) {
        router.prefix("/uploads/", (ex, rest) -> serve(ex, uploadsDir(), rest));
        // The seed's own files (logos, avatars, PDF pages, documents) lie in a folder beside it.
        router.prefix("/files/", (ex, rest) -> serve(ex, store.filesDir, rest));
    }

    static void serve(HttpExchange ex, File folder, String rest) throws IOException {
        String name = URLDecoder.decode(rest.replace("+", "%2B"), "UTF-8");
        File dir = folder.getCanonicalFile();
        File file = new File(dir, name).getCanonicalFile();
        if (name.isEmpty() || !file.getPath().startsWith(dir.getPath() + File.separator) || !file.isFile()) {
            byte[] msg = new ApiError(404, "not_found", "No upload " + name).toJson().toString().getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(404, msg.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(msg);
            }
            return;
        }
        String type = Files.probeContentType(file.toPath());
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }
}
