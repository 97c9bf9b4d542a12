// Server stand-in: GET /uploads/<name> serves what the Firebase Storage stand-in copied to the uploads folder; GET /files/<name> the seed's files;
// POST /uploads/images keeps an uploaded image (multipart field "file") and answers its public_id (helper/ImageHelper.uploadImage).
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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

        // An image picked by the user (a question's picture): kept as uploads/images/<public_id>.jpg,
        // where GET /uploads/images/<public_id>.jpg serves it.
        router.post("/uploads/images", req -> {
            JsonObject me = req.requireUser();
            byte[] image = multipartField(req.header("Content-Type"), req.rawBody, "file");
            if (image == null || image.length == 0) throw ApiError.badRequest("No image in the upload");
            String publicId = "img-" + store.newId();
            File dir = new File(uploadsDir(), "images");
            try {
                dir.mkdirs();
                Files.write(new File(dir, publicId + ".jpg").toPath(), image);
            } catch (IOException e) {
                throw new ApiError(500, "server_error", "The image could not be kept");
            }
            store.insert("images", Json.of("public_id", publicId, "user_key", Json.str(me, "key"), "bytes", image.length));
            return Json.of("public_id", publicId, "upload_url", "/uploads/images/" + publicId + ".jpg",
                    "timestamp", System.currentTimeMillis());
        });
    }

    /** The bytes of one field of a multipart/form-data body, or null when it has no such field. */
    static byte[] multipartField(String contentType, byte[] body, String name) {
        if (contentType == null || !contentType.startsWith("multipart/") || !contentType.contains("boundary=")) {
            throw ApiError.badRequest("Send the image as multipart/form-data");
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) return null;
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) return null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                int end = next - 2; // the CRLF before the next delimiter
                byte[] value = new byte[Math.max(0, end - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                return value;
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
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
