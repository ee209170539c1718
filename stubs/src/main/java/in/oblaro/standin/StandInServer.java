package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in server for the outside services the integrations call (every third-party URL setting points at
 * http://127.0.0.1:8089/..., or https://127.0.0.1:8443/... where the client takes only https: the same handlers on both).
 * One handler per service, by the path its settings give; started by scripts/start-services.sh
 * (java in.oblaro.standin.StandInServer [port]) or by a test through {@link #start(int)}.
 */
public final class StandInServer {

    /** The stand-in's key pair for HTTPS (PKCS12, made by scripts/start-services.sh) and the port it serves HTTPS on. */
    private static final String KEY_STORE = "/tmp/academia/keys/standin.p12";
    private static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();
    private static final int HTTPS_PORT = 8443;

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        HttpsServer tls = https();
        // each handler (and what it keeps) answers on both: HTTP on this port, HTTPS on 8443
        BiConsumer<String, HttpHandler> context = (path, handler) -> {
            server.createContext(path, handler);
            if (tls != null) tls.createContext(path, handler);
        };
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
                {"/inventory", null},                   // inventory system
                {"/powerbi", "value"},                  // Power BI dataset refreshes
        };
        for (String[] service : rest) {
            context.accept(service[0], new RestHandler(service[1]));
        }
        // token calls: a fresh token each
        for (String path : new String[] {"/xero/identity", "/zoho/oauth", "/d2l/oauth2", "/blackbaud/oauth",
                "/blackbaud/refresh", "/blackboard/learn/api/public/v1/oauth2", "/microsoft/graph/token", "/microsoft/login",
                "/msteams/oauth2", "/google/calendar/oauth2", "/google/sheets/token", "/d365/token", "/sagex3/token",
                "/inventory/token"}) {
            context.accept(path, token);
        }
        context.accept("/dtef/session/token", new TokenHandler(true));
        // SLMS offer letters: the CSRF token as plain text (the whole body is the X-CSRF-Token)
        context.accept("/slms", new RestHandler(null, "offerId")); // its offer letters carry an "id" member of their own
        context.accept("/slms/sendofferletter/tokenapi", new TokenHandler(true));
        context.accept("/slms/resendofferletter/tokenapi", new TokenHandler(true));
        // SUNStudent persons: a posted person is stored under a new SU number
        context.accept("/sunshine/sunstudent", new RestHandler(null, "suNumber"));
        context.accept("/d365/statement", new D365StatementHandler());
        context.accept("/mobile", new MobileHandler());       // mobile app API
        context.accept("/privyseal/certificates", new PrivysealHandler()); // Privyseal certificates
        context.accept("/nsfas", new NsfasHandler());             // NSFAS funding checks (XML)
        context.accept("/nsc", new NscHandler());                 // NSC results (identity lookup)
        context.accept("/nsc/base/url/auth", token);
        context.accept("/gps", new GpsHandler());                 // GPS tracking (latest position, XML)
        context.accept("/google/sheets", new SheetsHandler());    // Google Sheets (the values of posted rows)
        context.accept("/dtef", new DtefHandler());               // DTEF admissions, modules, invoices
        context.accept("/vgu/dms/uploaddoc", new VguDmsHandler()); // VGU DMS student documents
        context.accept("/dms", new AlfrescoHandler());            // Alfresco DMS
        // sign-in, one-time-password, captcha and payment services: plain stand-ins
        for (String path : new String[] {"/academia/ai", "/chatbot", "/sunshine", "/paymentlink",
                "/gupshup", "/sms/otp", "/inventory/login", "/recaptcha"}) {
            context.accept(path, signIn);
        }
        context.accept("/adfs", new AdfsHandler());                     // ADFS password changes (HTTPS)
        context.accept("/common", new AadHandler());                    // Azure AD's login (ADAL4J, Power BI's token; HTTPS)
        context.accept("/sunshine/sunpay/fileevent", new RestHandler(null)); // SUNePay file events (HTTPS)
        context.accept("/sagex3", new SageX3Handler());           // Sage X3
        context.accept("/netsuite", new NetsuiteHandler());       // NetSuite RESTlets
        context.accept("/tally", new TallyHandler());             // Tally (XML)
        context.accept("/limesurvey", new LimeSurveyHandler());
        context.accept("/sms", new SmsGatewayHandler()); // SMS gateways (SMSGatewayConfiguration rows)
        context.accept("/moodle", new MoodleHandler()); // Moodle web services (MoodleUrlConfiguration rows)
        context.accept("/openai", new OpenAIHandler());
        context.accept("/su/service/validation", new SuValidationHandler()); // SU request validation
        context.accept("/aws", sqs);
        context.accept("/hostel/aws", sqs);
        HttpHandler azure = new AzureFilesHandler();
        context.accept("/azure-file", azure);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        if (tls != null) {
            tls.setExecutor(Executors.newCachedThreadPool());
            tls.start();
        }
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

    /**
     * HTTPS on port 8443, for the clients that take only an https address (ADAL4J's authority, ADFS, SUNePay's file
     * events), with the key pair for 127.0.0.1 that scripts/start-services.sh makes with keytool ({@link #KEY_STORE});
     * none (said on stderr) without that key pair or when the port is taken.
     */
    private static HttpsServer https() throws IOException {
        if (!Files.isRegularFile(Paths.get(KEY_STORE))) {
            System.err.println("stand-in: no HTTPS: no key pair at " + KEY_STORE + " (scripts/start-services.sh makes it)");
            return null;
        }
        try (InputStream in = Files.newInputStream(Paths.get(KEY_STORE))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEY_STORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(context));
            return server;
        } catch (GeneralSecurityException badKeys) {
            throw new IOException("stand-in: the key pair at " + KEY_STORE + " does not load", badKeys);
        } catch (BindException portTaken) {
            System.err.println("stand-in: no HTTPS on port " + HTTPS_PORT + ": " + portTaken);
            return null;
        }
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
