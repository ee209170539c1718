package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in server for the outside services the integrations call (every third-party URL setting points at
 * http://127.0.0.1:8089/...). One handler per service, by the path its settings give; started by
 * scripts/start-services.sh (java in.oblaro.standin.StandInServer [port]) or by a test through {@link #start(int)}.
 */
public final class StandInServer {

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        HttpHandler token = new TokenHandler();
        HttpHandler signIn = new SignInHandler();
        HttpHandler sqs = new SqsHandler();
        // REST/JSON services, each its own store
        for (String path : new String[] {
                "/canvas",                      // Canvas LMS
                "/blackboard",                  // Blackboard Learn REST and its flat-file SIS API
                "/d2l",                         // D2L Brightspace
                "/moodle",                      // Moodle web services (MoodleUrlConfiguration rows)
                "/microsoft",                   // Microsoft Graph (users, audit logs, sessions)
                "/msteams",                     // Microsoft Teams meetings (Graph events)
                "/google",                      // Google Calendar events
                "/zoho",                        // Zoho CRM
                "/netsuite",                    // NetSuite REST
                "/xero",                        // Xero accounting (connections, Contacts, Invoices, ...)
                "/blackbaud",                   // Blackbaud journal entry batches
                "/d365",                        // D365 statements
                "/sagex3",                      // Sage X3
                "/tally",                       // Tally
                "/pandadoc",                    // PandaDoc documents
                "/privyseal",                   // Privyseal certificates
                "/nsfas",                       // NSFAS funding checks
                "/nsc",                         // NSC results (identity lookup)
                "/dtef",                        // DTEF student admissions and invoices
                "/openai",                      // OpenAI
                "/studenthero",                 // StudentHero
                "/academia/digsconnect",        // DigsConnect
                "/mobtexting", "/gupshup",      // WhatsApp gateways
                "/sms",                         // SMS gateways (SMSGatewayConfiguration rows)
                "/sqs/ms/camunda",              // Camunda
                "/sqs/ms", "/ms",               // SU curriculum events, calendar events
                "/su",                          // SU request validation
                "/dms", "/vgu",                 // Alfresco DMS, VGU DMS
                "/buzz",                        // Buzz (apply-now payments report)
                "/mobile",                      // mobile app API
                "/leadsquared",                 // LeadSquared CRM
                "/slms",                        // SLMS offer letters
                "/gps",                         // GPS tracking
                "/inventory",                   // inventory system
                "/powerbi",                     // Power BI
                "/recaptcha",                   // reCAPTCHA
        }) {
            server.createContext(path, new RestHandler());
        }
        // token calls: a fresh token each
        for (String path : new String[] {"/xero/identity", "/zoho/oauth", "/d2l/oauth2", "/blackbaud/oauth",
                "/blackbaud/refresh", "/microsoft/graph/token", "/msteams/oauth2", "/google/calendar/oauth2",
                "/dtef/tokenurl", "/d365/token", "/sagex3/token", "/slms/sendofferletter/tokenapi",
                "/slms/resendofferletter/tokenapi", "/inventory/token", "/inventory/login"}) {
            server.createContext(path, token);
        }
        // sign-in and payment services: plain stand-ins
        for (String path : new String[] {"/adfs", "/academia/ai", "/chatbot", "/sunshine", "/paymentlink",
                "/microsoft/logout", "/sms/otp"}) {
            server.createContext(path, signIn);
        }
        server.createContext("/limesurvey", new LimeSurveyHandler());
        server.createContext("/aws", sqs);
        server.createContext("/hostel/aws", sqs);
        server.createContext("/azure-file", new AzureFilesHandler());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /** The request body: JSON as maps and lists, a form as a map, other text as it is, null when empty. */
    static Object body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (text.isEmpty()) return null;
        if (text.startsWith("{") || text.startsWith("[")) {
            try {
                return Json.parse(text);
            } catch (RuntimeException notJson) {
                return text;
            }
        }
        return type.contains("x-www-form-urlencoded") ? form(text) : text;
    }

    static Map<String, String> query(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return q == null ? new LinkedHashMap<>() : form(q);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    static void sendJson(HttpExchange ex, int status, Object answer) throws IOException {
        send(ex, status, "application/json", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = bytes.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, empty ? -1 : bytes.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
