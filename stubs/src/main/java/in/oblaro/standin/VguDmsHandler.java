package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server (port 8089): VGU's DMS student document upload (vgu.dms.uploadDoc.api). A multipart POST (the text
 * fields DocumentType, StudentID, Department, AcademicCourse, AcademicYear and the documents as "Files") is stored
 * with a new id: its text fields and, under "Files", each document's name and size. The answer is
 * {"Messages": ["Update students successfully"]}, or a {"code", "text"} message when no StudentID came. A GET lists
 * what was stored.
 */
public class VguDmsHandler implements HttpHandler {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final AtomicLong IDS = new AtomicLong(1000);

    private final List<Map<String, Object>> uploads = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestMethod().equals("GET")) {
            StandInServer.sendJson(ex, 200, uploads);
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        // ISO-8859-1 keeps one char per byte, so the file parts' sizes are their byte counts
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, Object> upload = new LinkedHashMap<>();
        List<Object> files = new ArrayList<>();
        int at = type.indexOf("boundary=");
        if (at >= 0) {
            String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
            for (String part : body.split(Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String headers = part.substring(0, end);
                String content = part.substring(end + 4).replaceAll("\r\n$", "");
                Matcher name = NAME.matcher(headers), fileName = FILE_NAME.matcher(headers);
                if (fileName.find()) {
                    files.add(Map.of("name", fileName.group(1), "size", content.length()));
                } else if (name.find()) {
                    upload.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        if (upload.get("StudentID") == null) {
            StandInServer.sendJson(ex, 200, Map.of("Messages", List.of(Map.of("code", "FAILED", "text", "StudentID is required"))));
            return;
        }
        upload.put("Files", files);
        upload.put("id", IDS.incrementAndGet());
        uploads.add(upload);
        StandInServer.sendJson(ex, 200, Map.of("Messages", List.of("Update students successfully")));
    }
}
