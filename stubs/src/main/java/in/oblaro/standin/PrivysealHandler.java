package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server (port 8089): Privyseal certificates (privyseal.api.createCertUrl / updateCertUrl). A POST to
 * /privyseal/certificates stores the certificate with a new id, a PUT to /privyseal/certificates/{id} updates the
 * stored one, a GET reads it; each answers {"certificate": the stored certificate, "links": the certificate's PDF,
 * image, QR code and seal addresses on this server}, the members the callers read.
 */
public class PrivysealHandler implements HttpHandler {

    private final Map<String, Map<String, Object>> certificates = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String collection = ex.getHttpContext().getPath();
        String id = path.length() > collection.length() ? path.substring(collection.length() + 1).split("/")[0] : null;
        Object body = StandInServer.body(ex);
        Map<String, Object> certificate = id == null ? null : certificates.get(id);
        if (id == null && ex.getRequestMethod().equals("POST") && body instanceof Map) {
            certificate = new LinkedHashMap<>(RestHandler.castMap(body));
            id = UUID.randomUUID().toString();
            certificate.put("id", id);
            certificates.put(id, certificate);
        } else if (certificate != null && ex.getRequestMethod().equals("PUT") && body instanceof Map) {
            certificate.putAll(RestHandler.castMap(body));
            certificate.put("id", id);
        }
        if (certificate == null) {
            StandInServer.sendJson(ex, 404, Map.of("details", "no certificate " + id));
            return;
        }
        String at = "http://" + ex.getRequestHeaders().getFirst("Host") + collection + "/" + id;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("certificate", certificate);
        answer.put("links", Map.of("certificate_pdf", at + "/pdf", "certificate_image", at + "/image",
                "qrcode", at + "/qrcode", "seal", at + "/seal"));
        StandInServer.sendJson(ex, 200, answer);
    }
}
