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
        HttpHandler token = new TokenHandler(false);
        HttpHandler signIn = new SignInHandler();
        HttpHandler sqs = new SqsHandler();
        // REST/JSON services, each its own store: path, then the member its listings come in (none: a plain array)
        String[][] rest = {
                {"/canvas", null},                      // Canvas LMS
                {"/blackboard", "results"},             // Blackboard Learn REST and its flat-file SIS API
                {"/d2l", "Items"},                      // D2L Brightspace (paged result sets: org units)
                {"/d2l/brightspace/base/url/d2l/api/le", "Objects"}, // D2L Brightspace grades (object list pages)
                {"/microsoft", "value"},                // Microsoft Graph (users, audit logs, sessions)
                {"/msteams", "value"},                  // Microsoft Teams meetings (Graph events)
                {"/google", "items"},                   // Google Calendar events
                {"/zoho", "data"},                      // Zoho CRM
                {"/xero", null},                        // Xero accounting (connections, Contacts, Invoices, ...)
                {"/blackbaud", "value"},                // Blackbaud journal entry batches
                {"/d365", null},                        // D365 statements
                {"/pandadoc", "results"},               // PandaDoc documents
                {"/studenthero", null},                 // StudentHero
                {"/academia/digsconnect", null},        // DigsConnect
                {"/mobtexting", null},                  // WhatsApp gateway
                {"/sqs/ms/camunda", null},              // Camunda
                {"/sqs/ms", null}, {"/ms", null},       // SU curriculum events, calendar events
                {"/su", null},                          // SU request validation
                {"/buzz", null},                        // Buzz (apply-now payments report)
                {"/leadsquared", null},                 // LeadSquared CRM
                {"/gps", null},                         // GPS tracking
                {"/inventory", null},                   // inventory system
                {"/powerbi", "value"},                  // Power BI dataset refreshes
                {"/recaptcha", null},                   // reCAPTCHA
        };
        for (String[] service : rest) {
            server.createContext(service[0], new RestHandler(service[1]));
        }
        // token calls: a fresh token each
        for (String path : new String[] {"/xero/identity", "/zoho/oauth", "/d2l/oauth2", "/blackbaud/oauth",
                "/blackbaud/refresh", "/blackboard/learn/api/public/v1/oauth2", "/microsoft/graph/token", "/microsoft/login",
                "/msteams/oauth2", "/google/calendar/oauth2", "/d365/token", "/sagex3/token",
                "/inventory/token"}) {
            server.createContext(path, token);
        }
        server.createContext("/dtef/session/token", new TokenHandler(true));
        // SLMS offer letters: the CSRF token as plain text (the whole body is the X-CSRF-Token)
        server.createContext("/slms", new RestHandler(null, "offerId")); // its offer letters carry an "id" member of their own
        server.createContext("/slms/sendofferletter/tokenapi", new TokenHandler(true));
        server.createContext("/slms/resendofferletter/tokenapi", new TokenHandler(true));
        // SUNStudent persons: a posted person is stored under a new SU number
        server.createContext("/sunshine/sunstudent", new RestHandler(null, "suNumber"));
        server.createContext("/d365/statement", new D365StatementHandler());
        server.createContext("/mobile", new MobileHandler());       // mobile app API
        server.createContext("/privyseal/certificates", new PrivysealHandler()); // Privyseal certificates
        server.createContext("/nsfas", new NsfasHandler());             // NSFAS funding checks (XML)
        server.createContext("/nsc", new NscHandler());                 // NSC results (identity lookup)
        server.createContext("/nsc/base/url/auth", token);
        server.createContext("/dtef", new DtefHandler());               // DTEF admissions, modules, invoices
        server.createContext("/vgu/dms/uploaddoc", new VguDmsHandler()); // VGU DMS student documents
        server.createContext("/dms", new AlfrescoHandler());            // Alfresco DMS
        // sign-in, one-time-password and payment services: plain stand-ins
        for (String path : new String[] {"/adfs", "/academia/ai", "/chatbot", "/sunshine", "/paymentlink",
                "/gupshup", "/sms/otp", "/inventory/login"}) {
            server.createContext(path, signIn);
        }
        server.createContext("/sagex3", new SageX3Handler());           // Sage X3
        server.createContext("/netsuite", new NetsuiteHandler());       // NetSuite RESTlets
        server.createContext("/tally", new TallyHandler());             // Tally (XML)
        server.createContext("/limesurvey", new LimeSurveyHandler());
        server.createContext("/sms", new SmsGatewayHandler()); // SMS gateways (SMSGatewayConfiguration rows)
        server.createContext("/moodle", new MoodleHandler()); // Moodle web services (MoodleUrlConfiguration rows)
        server.createContext("/openai", new OpenAIHandler());
        server.createContext("/su/service/validation", new SuValidationHandler()); // SU request validation
        server.createContext("/aws", sqs);
        server.createContext("/hostel/aws", sqs);
        HttpHandler azure = new AzureFilesHandler();
        server.createContext("/azure-file", azure);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // the Azure Files SDK keeps only the scheme and host of the connection string's FileEndpoint (its
        // ShareClientBuilder.endpoint drops port and path), so its calls come to port 80 of this machine
        try {
            HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            files.createContext("/", azure);
            files.setExecutor(Executors.newCachedThreadPool());
            files.start();
        } catch (IOException portTaken) {
            System.err.println("stand-in: Azure Files not served on port 80: " + portTaken);
        }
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

    static Map<String, String> form(String text) {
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
