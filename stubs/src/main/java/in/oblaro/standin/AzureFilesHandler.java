/*
 * A file is created whether or not its parent directory exists, whereas Azure Files answers
 * ParentNotFound then.
 */
package in.oblaro.standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server (port 8089): Azure Files (the file-share REST calls azure-storage-file-share 12 makes for
 * AzureStorageFileShareServiceUtils and WhatsappFileShareUtils): create directory (PUT ?restype=directory), create
 * file (PUT with x-ms-content-length), write a range (PUT ?comp=range with x-ms-range), download (GET) and delete
 * (DELETE), kept in memory by path. The shared-key signature is not checked.
 */
public class AzureFilesHandler implements HttpHandler {

    private final Set<String> directories = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String query = String.valueOf(ex.getRequestURI().getQuery());
        Headers in = ex.getRequestHeaders();
        byte[] body = ex.getRequestBody().readAllBytes();
        headers(ex, query.contains("restype=directory"));
        switch (ex.getRequestMethod()) {
            case "PUT":
                if (query.contains("restype=directory")) {
                    if (!directories.add(path)) {
                        error(ex, 409, "ResourceAlreadyExists");
                        return;
                    }
                } else if (query.contains("comp=range")) {
                    byte[] file = files.get(path);
                    if (file == null) {
                        error(ex, 404, "ResourceNotFound");
                        return;
                    }
                    String[] range = in.getFirst("x-ms-range").replace("bytes=", "").split("-");
                    int from = Integer.parseInt(range[0]);
                    int to = Integer.parseInt(range[1]);
                    // A range past the end makes the file longer here, whereas Azure Files refuses
                    // such a range until the file is resized. The x-ms-write header is not read,
                    // so a clear request also writes the body.
                    if (to >= file.length) files.put(path, file = Arrays.copyOf(file, to + 1));
                    System.arraycopy(body, 0, file, from, Math.min(body.length, to - from + 1));
                } else {
                    files.put(path, new byte[Integer.parseInt(in.getFirst("x-ms-content-length"))]);
                }
                StandInServer.send(ex, 201, null, new byte[0]);
                return;
            case "GET":
            case "HEAD":
                byte[] file = files.get(path);
                if (file == null) {
                    error(ex, 404, "ResourceNotFound");
                    return;
                }
                ex.getResponseHeaders().set("x-ms-type", "File");
                // Any range asked for is ignored and the whole file comes back, where Azure Files
                // answers a range with 206.
                ex.getResponseHeaders().set("Content-Range", "bytes 0-" + Math.max(0, file.length - 1) + "/" + file.length);
                StandInServer.send(ex, 200, "application/octet-stream", ex.getRequestMethod().equals("GET") ? file : new byte[0]);
                return;
            case "DELETE":
                // A directory is removed even when files remain under it, where Azure Files
                // answers DirectoryNotEmpty.
                if (files.remove(path) == null && !directories.remove(path)) {
                    error(ex, 404, "ResourceNotFound");
                    return;
                }
                StandInServer.send(ex, 202, null, new byte[0]);
                return;
            default:
                error(ex, 400, "UnsupportedHttpVerb");
        }
    }

    private static void headers(HttpExchange ex, boolean directory) {
        String now = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
        Headers out = ex.getResponseHeaders();
        out.set("ETag", "\"" + UUID.randomUUID() + "\"");
        out.set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
        out.set("x-ms-request-id", UUID.randomUUID().toString());
        out.set("x-ms-version", "2024-11-04");
        out.set("x-ms-request-server-encrypted", "true");
        out.set("x-ms-file-attributes", directory ? "Directory" : "Archive");
        out.set("x-ms-file-creation-time", now);
        out.set("x-ms-file-last-write-time", now);
        out.set("x-ms-file-change-time", now);
        out.set("x-ms-file-permission-key", "0");
        out.set("x-ms-file-id", "1");
        out.set("x-ms-file-parent-id", "0");
    }

    private static void error(HttpExchange ex, int status, String code) throws IOException {
        ex.getResponseHeaders().set("x-ms-error-code", code);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message></Error>";
        StandInServer.send(ex, status, "application/xml", ex.getRequestMethod().equals("HEAD") ? new byte[0] : xml.getBytes(StandardCharsets.UTF_8));
    }
}
