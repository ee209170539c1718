/*
 * Sends JSON POST requests, signed OAuth 1.0 style, to configured script endpoints to create
 * customers, invoices, receipts and credit memos, and to cancel receipts and invoices. Each public
 * method turns its input into a JSON body once and builds the URL as baseUrl1 + script id +
 * baseUrl2. It then loops up to three attempts; each attempt has buildOAuthHeader sign the URL
 * with a fresh nonce and timestamp, OkHttp send the request, and parseResponse or
 * parseCancelResponse turn the reply into a NetsuiteResponse. Every path returns a map with
 * exactly one entry. One OkHttpClient and one ObjectMapper, built with the bean, are shared by all
 * calls.
 */
package in.oblaro.academia.server.netsuite.rest.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import in.oblaro.academia.server.netsuite.model.NetsuiteCancelInvoiceReceipt;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateCreditMemo;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateCustomer;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateInvoice;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateReceipt;
import in.oblaro.academia.server.netsuite.model.NetsuiteResponse;
import in.oblaro.academia.server.netsuite.rest.NetsuiteRestClient;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Each call builds its own body, header and result map; only the HTTP client, the mapper and the
 * injected settings are shared between calls. The constructor reads none of the injected settings,
 * which Spring fills in after it runs.
 */
@Service("netsuiteRestClient")
public class NetsuiteRestClientImpl implements NetsuiteRestClient {
    
    @Value("${netsuite.api.active}")
    private String active;
    
    /**
     * Sent as oauth_consumer_key in the header and also included among the signed parameters.
     */
    @Value("${netsuite.api.consumerKey}")
    private String consumerKey;
    
    /**
     * Never sent; it is percent-encoded and joined with tokenSecret by an ampersand to form the
     * HMAC key in buildOAuthHeader.
     */
    @Value("${netsuite.api.consumerSecret}")
    private String consumerSecret;
    
    /**
     * Sent as oauth_token and signed with the other oauth_ fields.
     */
    @Value("${netsuite.api.token}")
    private String token;
    
    /**
     * Second half of the HMAC key; a null value is encoded as empty, so the key then ends with the
     * separating ampersand.
     */
    @Value("${netsuite.api.tokenSecret}")
    private String tokenSecret;
    
    /**
     * Copied into oauth_signature_method in both the signed parameters and the header; the digest
     * itself is always computed with HmacSHA256 in computeSignature, whatever this holds.
     */
    @Value("${netsuite.api.signatureMethod}")
    private String signatureMethod;
    
    /**
     * Sent as oauth_version and signed with the other oauth_ fields.
     */
    @Value("${netsuite.api.version}")
    private String version;
    
    @Value("${netsuite.api.accountId}")
    private String accountId;
    
    /**
     * Added only to the header, after the signature, and not among the signed parameters.
     */
    @Value("${netsuite.api.realm}")
    private String realm;
    
    /**
     * Prefix of every endpoint URL; the script id is appended directly, with no separator added.
     */
    @Value("${netsuite.api.baseUrl1}")
    private String baseUrl1;
    
    /**
     * Suffix placed after the script id. Anything after the first '?' in the joined URL is split
     * into query parameters that enter the signature, so changing this value changes what gets
     * signed.
     */
    @Value("${netsuite.api.baseUrl2}")
    private String baseUrl2;
    
    /**
     * Each script id selects the endpoint for one operation; cancelReceiptInNetsuite and
     * cancelReceiptInNetsuite_oo both use cancelReceiptScriptId.
     */
    @Value("${netsuite.api.customer.scriptId}")
    private String customerScriptId;
    
    @Value("${netsuite.api.invoice.scriptId}")
    private String invoiceScriptId;
    
    @Value("${netsuite.api.receipt.scriptId}")
    private String receiptScriptId;
    @Value("${netsuite.api.creditmemo.scriptId}")
    private String creditMemoScriptId;
    @Value("${netsuite.api.cancelreceipt.scriptId}")
    private String cancelReceiptScriptId;
    @Value("${netsuite.api.cancelinvoice.scriptId}")
    private String cancelInvoiceScriptId;
    
    /**
     * One named logger per operation, so each flow's request JSON, URL, attempt count and parsed
     * reply can be routed separately; the credit memo logger is registered under the name
     * NetsuiteCreateCreditNoteLogger.
     */
    private static final Logger NETSUITE_CREATE_CUSTOMER_LOGGER = LogManager.getLogger("NetsuiteCreateCustomerLogger");
    private static final Logger NETSUITE_CREATE_INVOICE_LOGGER = LogManager.getLogger("NetsuiteCreateInvoiceLogger");
    private static final Logger NETSUITE_CREATE_RECEIPT_LOGGER = LogManager.getLogger("NetsuiteCreateReceiptLogger");
    private static final Logger NETSUITE_CANCEL_RECEIPT_LOGGER = LogManager.getLogger("NetsuiteCancelReceiptLogger");
    private static final Logger NETSUITE_CANCEL_INVOICE_LOGGER = LogManager.getLogger("NetsuiteCancelInvoiceLogger");
    private static final Logger NETSUITE_CREATE_CREDIT_MEMO_LOGGER = LogManager.getLogger("NetsuiteCreateCreditNoteLogger");
    /**
     * Media type for every request body; it carries no charset parameter.
     */
    private static final MediaType JSON = MediaType.parse("application/json");
    
    /**
     * Shared by all calls. Each timeout covers its own phase, so one failing attempt can block for
     * several minutes, and three attempts plus the pauses between them can take about three times
     * as long.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .build();
    
    /**
     * Serializes the create and cancel payloads and also parses every reply with readTree; the
     * date setting from the constructor affects only outgoing payloads.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    
    /**
     * Makes Date fields serialize as text in the dd.MM.yyyy pattern (two-digit day and month,
     * four-digit year, dot separated) instead of epoch milliseconds, for every payload this class
     * serializes.
     */
    public NetsuiteRestClientImpl() {
        objectMapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        objectMapper.setDateFormat(new java.text.SimpleDateFormat("dd.MM.yyyy"));
    }
    
    /**
     * A random UUID with its four dashes removed gives 32 hex characters; each signed attempt
     * draws a new one.
     */
    private String generateNonce() {
        return java.util.UUID.randomUUID().toString().replaceAll("-", "");
    }
    
    /**
     * Unix time in whole seconds as a decimal string; integer division drops the milliseconds, so
     * 1234567 ms gives "1234".
     */
    private String generateTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
    
    /**
     * Keeps only ASCII letters, digits and - . _ ~ and writes every other char as % plus the
     * uppercase hex of its char value, so a space gives %20 and '&' gives %26. Encoding is per
     * UTF-16 char, not per UTF-8 byte, so a char above 0xFF yields more than two hex digits. Null
     * becomes the empty string, so a missing setting is signed and sent as empty.
     */
    private String percentEncode(String s) {
        if (s == null) return "";
        
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' || c == '.' || c == '_' || c == '~') {
                sb.append(c);
            } else {
                sb.append(String.format("%%%02X", (int) c));
            }
        }
        return sb.toString();
    }
    
    /**
     * HMAC-SHA256 of the base string's UTF-8 bytes, keyed with the key string's UTF-8 bytes,
     * returned as standard Base64, which can contain + / and =. Any failure is rethrown unchecked;
     * inside a caller's attempt loop it is caught like a network error and counts as a failed
     * attempt.
     */
    private String computeSignature(String baseString, String keyString) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret = new SecretKeySpec(keyString.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            mac.init(secret);
            byte[] digest = mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new RuntimeException("Failed to compute HMAC-SHA256 signature", e);
        }
    }
        
    /**
     * Builds the Authorization header for one request. The six oauth_ fields and any query
     * parameters from the URL are sorted by key and signed together: for a URL ending
     * ?script=12&deploy=1 the normalized string starts deploy=1&oauth_consumer_key=... and ends
     * &script=12. The base string is METHOD & encoded base URL & encoded normalized string, so
     * parameter text ends up encoded twice. Each call draws a new nonce and timestamp, which is
     * why callers rebuild the header on every attempt.
     */
    private String buildOAuthHeader(String url, String httpMethod) {
        String nonce = generateNonce();
        String timestamp = generateTimestamp();
        
        // Split at the first '?'; with no '?' the whole URL is the base and only the oauth_ fields
        // are signed.
        String baseUrl = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
        String queryString = url.contains("?") ? url.substring(url.indexOf("?") + 1) : "";
        
        // TreeMap orders entries by the raw, unencoded key in String order, which gives the sorted
        // parameter order the base string uses. A query key that repeats, or that matches an
        // oauth_ name, replaces the earlier value, so only one value per key is signed.
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("oauth_consumer_key", consumerKey);
        paramMap.put("oauth_token", token);
        paramMap.put("oauth_nonce", nonce);
        paramMap.put("oauth_timestamp", timestamp);
        paramMap.put("oauth_signature_method", signatureMethod);
        paramMap.put("oauth_version", version);
        
        if (!queryString.isEmpty()) {
            String[] pairs = queryString.split("&");
            for (String pair : pairs) {
                // Empty pieces from '&&' or a trailing '&' are skipped. A piece with no '=' is
                // signed with an empty value, and the split limit of 2 keeps any further '='
                // inside the value.
                if (pair.trim().isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                paramMap.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        
        // Joins encoded key=value pairs with '&' in the TreeMap's sorted order, with no leading or
        // trailing separator.
        StringBuilder normalized = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> e : paramMap.entrySet()) {
            if (!first) normalized.append("&");
            normalized.append(percentEncode(e.getKey())).append("=").append(percentEncode(e.getValue()));
            first = false;
        }
        
        // The method is upper-cased, so "post" and "POST" sign the same; the base URL is encoded
        // exactly as configured, including its case.
        String baseString = httpMethod.toUpperCase() + "&" +
                           percentEncode(baseUrl) + "&" +
                           percentEncode(normalized.toString());
        
        // Both secrets are encoded before joining, and encoding turns any '&' inside them into
        // %26, so the key holds exactly one bare ampersand, even when a secret is empty.
        String keyString = percentEncode(consumerSecret) + "&" + percentEncode(tokenSecret);
        
        String signature = computeSignature(baseString, keyString);
        // The nonce and timestamp go to the invoice, customer and receipt loggers at debug level,
        // whichever operation is signing.
        NETSUITE_CREATE_INVOICE_LOGGER.debug("OAuth Nonce={} Timestamp={}", nonce, timestamp);
        NETSUITE_CREATE_CUSTOMER_LOGGER.debug("OAuth Nonce={} Timestamp={}", nonce, timestamp);
        NETSUITE_CREATE_RECEIPT_LOGGER.debug("OAuth Nonce={} Timestamp={}", nonce, timestamp);
        // Header values are percent-encoded again, which the Base64 signature needs because it can
        // hold + / and =. realm is sent here but was never part of the signed parameters.
        return "OAuth oauth_consumer_key=\"" + percentEncode(consumerKey) + "\", " +
               "oauth_token=\"" + percentEncode(token) + "\", " +
               "oauth_signature_method=\"" + percentEncode(signatureMethod) + "\", " +
               "oauth_timestamp=\"" + percentEncode(timestamp) + "\", " +
               "oauth_nonce=\"" + percentEncode(nonce) + "\", " +
               "oauth_version=\"" + percentEncode(version) + "\", " +
               "oauth_signature=\"" + percentEncode(signature) + "\", " +
               "realm=\"" + percentEncode(realm) + "\"";
    }
    
    /**
     * Keyed by the customer's externalId, or by "response" when that is null. Status 0 means
     * serialization failed and nothing was sent. Status -1 means all three attempts threw, or the
     * pause between attempts was interrupted.
     */
    @Override
    public Map<String, NetsuiteResponse> createUsersInNetsuite(NetsuiteCreateCustomer netsuiteCreateCustomer) {
        // Holds the single entry this method returns on every path.
        Map<String, NetsuiteResponse> resultMap = new HashMap<>();
        
        // A null externalId falls back to the literal key "response", so callers that send records
        // without one must look up that key.
        String key = (netsuiteCreateCustomer.getExternalId() != null)
                ? netsuiteCreateCustomer.getExternalId()
                : "response";
        
        String jsonData;
        try {
            // Serialization runs once, before any network call, so a failure here never contacts
            // the server. The full request JSON is logged at info level.
            jsonData = objectMapper.writeValueAsString(netsuiteCreateCustomer);
            NETSUITE_CREATE_CUSTOMER_LOGGER.info("Requested JSON {} for the student", jsonData);
        } catch (JsonProcessingException e) {
            NetsuiteResponse err = new NetsuiteResponse();
            err.setHttpStatusCode(0);
            err.setHttpSuccess(false);
            err.setErrorMessage("Failed to serialize request body: " + e.getMessage());
            resultMap.put(key, err);
            return resultMap;
        }
        
        // Plain concatenation of three settings; the same string is both signed by
        // buildOAuthHeader and requested, so the signed query always matches the sent one.
        String finalUrl = baseUrl1 + customerScriptId + baseUrl2;
        NETSUITE_CREATE_CUSTOMER_LOGGER.info("Final URL: {}", finalUrl);
        
        // Built once and reused by every attempt; a body backed by a String can be written again
        // on each send.
        RequestBody requestBody = RequestBody.create(JSON, jsonData);
        
        final int maxAttempts = 3;
        // Every path through the loop body returns except a caught exception with attempts left,
        // so the loop advances only after a failure.
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            NETSUITE_CREATE_CUSTOMER_LOGGER.info("Customer API attempt number: {}", attempt);
            Response response = null;
            
            try {
                // Signed inside the loop so that each attempt carries its own nonce and timestamp
                // rather than the first attempt's.
                String oauthHeader = buildOAuthHeader(finalUrl, "POST");
                
                Request request = new Request.Builder()
                        .url(finalUrl)
                        .post(requestBody)
                        .addHeader("Authorization", oauthHeader)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();
                
                // Only exceptions trigger a retry: I/O failures or a body that is not JSON. A
                // non-2xx reply that parses returns at once with httpSuccess
                // false. A POST whose reply fails to parse is sent again even if the server
                // already handled it.
                response = client.newCall(request).execute();
                
                // parseResponse consumes the body. The finally block still closes the response,
                // which also covers the case where parsing throws.
                NetsuiteResponse parsed = parseResponse(response, "CUSTOMER");
                resultMap.put(key, parsed);
                
                // A 100 ms pause comes before returning, even on success. An interrupt during it
                // only restores the thread's flag, and the parsed result is still returned.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
                return resultMap;
                
            } catch (Exception ex) {
                // Only the exception message is logged, not the stack trace.
                NETSUITE_CREATE_CUSTOMER_LOGGER.error("Attempt {} failed: {}", attempt, ex.getMessage());
                
                // On the third failure the last exception's message becomes the error text;
                // messages from earlier attempts appear only in the log.
                if (attempt == maxAttempts) {
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request failed after retries: " + ex.getMessage());
                    resultMap.put(key, err);
                    return resultMap;
                }
                
                // A 200 ms pause comes before the next attempt. An interrupt here ends the loop at
                // once and sets the interrupt flag again for the caller.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request interrupted after: " + ex.getMessage());
                    resultMap.put(key, err);
                    return resultMap;
                }
                
            } finally {
                // response stays null when execute throws, so only a received response is closed;
                // closing frees the connection for the shared client.
                if (response != null) {
                    response.close();
                }
            }
        }
        
        return resultMap;
    }
    
    /**
     * Same flow as customer creation: keyed by externalId or "response"; 0 means not serialized,
     * -1 means all attempts threw or the pause between attempts was interrupted.
     */
    @Override
    public Map<String, NetsuiteResponse> createInvoiceInNetsuite(NetsuiteCreateInvoice netsuiteCreateInvoice) {
        Map<String, NetsuiteResponse> resultMap = new HashMap<>();
        
        String key = (netsuiteCreateInvoice.getExternalId() != null)
                ? netsuiteCreateInvoice.getExternalId()
                : "response";
        
        String jsonData;
        try {
            // A payload that Jackson cannot serialize returns status 0 under the key chosen above,
            // and nothing is sent.
            jsonData = objectMapper.writeValueAsString(netsuiteCreateInvoice);
            NETSUITE_CREATE_INVOICE_LOGGER.info("Requested JSON {} for the invoice", jsonData);
        } catch (JsonProcessingException e) {
            NetsuiteResponse err = new NetsuiteResponse();
            err.setHttpStatusCode(0);
            err.setHttpSuccess(false);
            err.setErrorMessage("Failed to serialize request body: " + e.getMessage());
            resultMap.put(key, err);
            return resultMap;
        }
        
        // Only the script id differs from the customer endpoint; baseUrl1 and baseUrl2 are shared
        // by all operations.
        String finalUrl = baseUrl1 + invoiceScriptId + baseUrl2;
        NETSUITE_CREATE_INVOICE_LOGGER.info("Final URL: {}", finalUrl);
        
        RequestBody requestBody = RequestBody.create(JSON, jsonData);
        
        final int maxAttempts = 3;
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            NETSUITE_CREATE_INVOICE_LOGGER.info("Invoice API attempt number: {}", attempt);
            Response response = null;
            
            try {
                // A new nonce and timestamp are drawn for this attempt.
                String oauthHeader = buildOAuthHeader(finalUrl, "POST");
                
                Request request = new Request.Builder()
                        .url(finalUrl)
                        .post(requestBody)
                        .addHeader("Authorization", oauthHeader)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();
                
                // Same retry rule as customer creation: only a thrown exception, such as an I/O
                // error or a reply body that is not JSON, leads to another attempt.
                response = client.newCall(request).execute();
                
                // The "INVOICE" tag makes parseResponse write the parsed reply to the invoice
                // logger.
                NetsuiteResponse parsed = parseResponse(response, "INVOICE");
                resultMap.put(key, parsed);
                
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
                return resultMap;
                
            } catch (Exception ex) {
                NETSUITE_CREATE_INVOICE_LOGGER.error("Attempt {} failed: {}", attempt, ex.getMessage());
                
                // After three thrown attempts the invoice result carries status -1 and the last
                // exception's message.
                if (attempt == maxAttempts) {
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request failed after retries: " + ex.getMessage());
                    resultMap.put(key, err);
                    return resultMap;
                }
                
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request interrupted after: " + ex.getMessage());
                    resultMap.put(key, err);
                    return resultMap;
                }
                
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }
        
        return resultMap;
    }
    
    /**
     * Same flow as customer creation: keyed by externalId or "response"; 0 means not serialized,
     * -1 means all attempts threw or the pause between attempts was interrupted.
     */
    @Override
    public Map<String, NetsuiteResponse> createReceiptInNetsuite(NetsuiteCreateReceipt netsuiteCreateReceipt) {
        Map<String, NetsuiteResponse> resultMap = new HashMap<>();
        
        String key = (netsuiteCreateReceipt.getExternalId() != null)
                ? netsuiteCreateReceipt.getExternalId()
                : "response";
        
        String jsonData;
        try {
            // The full request JSON goes to the receipt logger at info level before anything is
            // sent.
            jsonData = objectMapper.writeValueAsString(netsuiteCreateReceipt);
            NETSUITE_CREATE_RECEIPT_LOGGER.info("Requested JSON {} for the receipt", jsonData);
        } catch (JsonProcessingException e) {
            NetsuiteResponse err = new NetsuiteResponse();
            err.setHttpStatusCode(0);
            err.setHttpSuccess(false);
            err.setErrorMessage("Failed to serialize request body: " + e.getMessage());
            resultMap.put(key, err);
            return resultMap;
        }
        
        // Receipt endpoint, built from the receipt script id between the two shared URL parts.
        String finalUrl = baseUrl1 + receiptScriptId + baseUrl2;
        NETSUITE_CREATE_RECEIPT_LOGGER.info("Final URL: {}", finalUrl);
        
        RequestBody requestBody = RequestBody.create(JSON, jsonData);
        
        final int maxAttempts = 3;
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            NETSUITE_CREATE_RECEIPT_LOGGER.info("Receipt API attempt number: {}", attempt);
            Response response = null;
            
            try {
                String oauthHeader = buildOAuthHeader(finalUrl, "POST");
                
                Request request = new Request.Builder()
                        .url(finalUrl)
                        .post(requestBody)
                        .addHeader("Authorization", oauthHeader)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();
                
                response = client.newCall(request).execute();
                
                // The "RECEIPT" tag routes the parsed reply to the receipt logger; the id is read
                // from the reply's id field.
                NetsuiteResponse parsed = parseResponse(response, "RECEIPT");
                resultMap.put(key, parsed);
                
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
                return resultMap;
                
            } catch (Exception ex) {
                NETSUITE_CREATE_RECEIPT_LOGGER.error("Attempt {} failed: {}", attempt, ex.getMessage());
                
                // The third failed attempt ends the loop with status -1 and the last exception's
                // message.
                if (attempt == maxAttempts) {
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request failed after retries: " + ex.getMessage());
                    resultMap.put(key, err);
                    return resultMap;
                }
                
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request interrupted after: " + ex.getMessage());
                    resultMap.put(key, err);
                    return resultMap;
                }
                
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }
        
        return resultMap;
    }
    
    /**
     * Cancels by transaction id. There is no serialization step and so no status 0 result, and the
     * map key is the raw argument with no "response" fallback, so a null id is stored under a null
     * key, which HashMap allows. The body is built by hand, with the id escaped by Jackson's
     * JsonStringEncoder so that quotes, backslashes and control characters stay inside the string.
     * String.valueOf turns a null id into the text "null", which is sent as the id.
     */
    @Override
    public Map<String, NetsuiteResponse> cancelReceiptInNetsuite(String transIdForCancelReceipt) {
        Map<String, NetsuiteResponse> resultMap = new HashMap<>();
        
        // Simple JSON with just transactionId as string
        String jsonData = "{ \"transactionId\":\""
                + new String(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(transIdForCancelReceipt)))
                + "\" }";
        
        String finalUrl = baseUrl1 + cancelReceiptScriptId + baseUrl2;
        NETSUITE_CANCEL_RECEIPT_LOGGER.info("Final URL for cancel receipt: {}", finalUrl);
        
        RequestBody requestBody = RequestBody.create(JSON, jsonData);
        
        final int maxAttempts = 3;
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            NETSUITE_CANCEL_RECEIPT_LOGGER.info("Cancel Receipt API attempt number: {}", attempt);
            Response response = null;
            
            try {
                String oauthHeader = buildOAuthHeader(finalUrl, "POST");
                
                Request request = new Request.Builder()
                        .url(finalUrl)
                        .post(requestBody)
                        .addHeader("Authorization", oauthHeader)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();
                
                response = client.newCall(request).execute();
                
                // parseCancelResponse reads paymentId or invoiceId instead of id.
                NetsuiteResponse parsed = parseCancelResponse(response, "RECEIPT");
                resultMap.put(transIdForCancelReceipt, parsed);
                
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
                return resultMap;
                
            } catch (Exception ex) {
                NETSUITE_CANCEL_RECEIPT_LOGGER.error("Attempt {} failed: {}", attempt, ex.getMessage());
                
                if (attempt == maxAttempts) {
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request failed after retries: " + ex.getMessage());
                    // The error entry is keyed by the raw argument, the same key the success path
                    // uses.
                    resultMap.put(transIdForCancelReceipt, err);
                    return resultMap;
                }
                
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request interrupted after: " + ex.getMessage());
                    resultMap.put(transIdForCancelReceipt, err);
                    return resultMap;
                }
                
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }
        
        return resultMap;
    }
    
    public Map<String, NetsuiteResponse> cancelReceiptInNetsuite_oo(NetsuiteCancelInvoiceReceipt netsuiteCancelInvoiceReceipt) {
        Map<String, NetsuiteResponse> resultMap = new HashMap<>();
        
        String key = (netsuiteCancelInvoiceReceipt.getTransactionId() != null)
                ? netsuiteCancelInvoiceReceipt.getTransactionId()
                : "response";
        
        String jsonData;
        try {
            jsonData = objectMapper.writeValueAsString(netsuiteCancelInvoiceReceipt);
            NETSUITE_CANCEL_RECEIPT_LOGGER.info("Requested JSON {} for cancel receipt", jsonData);
        } catch (JsonProcessingException e) {
            NetsuiteResponse err = new NetsuiteResponse();
            err.setHttpStatusCode(0);
            err.setHttpSuccess(false);
            err.setErrorMessage("Failed to serialize request body: " + e.getMessage());
            resultMap.put(key, err);
            return resultMap;
        }
        
        String finalUrl = baseUrl1 + cancelReceiptScriptId + baseUrl2;
        NETSUITE_CANCEL_RECEIPT_LOGGER.info("Final URL for cancel receipt: {}", finalUrl);
        
        RequestBody requestBody = RequestBody.create(JSON, jsonData);
        
        final int maxAttempts = 3;
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            NETSUITE_CANCEL_RECEIPT_LOGGER.info("Cancel Receipt API attempt number: {}", attempt);
            Response response = null;
            
            try {
                String oauthHeader = buildOAuthHeader(finalUrl, "POST");
                
                Request request = new Request.Builder()
                        .url(finalUrl)
                        .post(requestBody)
                        .addHeader("Authorization", oauthHeader)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();
                
                response = client.newCall(request).execute();
                
                // Parsed as a cancel reply, so the id comes from paymentId or invoiceId.
                NetsuiteResponse parsed = parseCancelResponse(response, "RECEIPT");
                resultMap.put(key, parsed);
                
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
                return resultMap;
                
            } catch (Exception ex) {
                NETSUITE_CANCEL_RECEIPT_LOGGER.error("Attempt {} failed: {}", attempt, ex.getMessage());
                
                if (attempt == maxAttempts) {
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request failed after retries: " + ex.getMessage());
                    resultMap.put(key, err);
                    return resultMap;
                }
                
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request interrupted after: " + ex.getMessage());
                    resultMap.put(key, err);
                    return resultMap;
                }
                
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }
        
        return resultMap;
    }
    
    /**
     * Same flow as cancelReceiptInNetsuite but aimed at the cancel invoice script. It sends an
     * escaped hand-built body with only transactionId, uses the raw argument as the map key, and
     * returns status -1 when retries run out or a pause is interrupted.
     */
    @Override
    public Map<String, NetsuiteResponse> cancelInvoiceInNetsuite(String transIdForCancelInvoice) {
        Map<String, NetsuiteResponse> resultMap = new HashMap<>();
        
        // Simple JSON with just transactionId as string
        String jsonData = "{ \"transactionId\":\""
                + new String(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(transIdForCancelInvoice)))
                + "\" }";
        
        // Cancel invoice endpoint, built from its own script id between the two shared URL parts.
        String finalUrl = baseUrl1 + cancelInvoiceScriptId + baseUrl2;
        NETSUITE_CANCEL_INVOICE_LOGGER.info("Final URL for cancel invoice: {}", finalUrl);
        
        RequestBody requestBody = RequestBody.create(JSON, jsonData);
        
        final int maxAttempts = 3;
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            NETSUITE_CANCEL_INVOICE_LOGGER.info("Cancel Invoice API attempt number: {}", attempt);
            Response response = null;
            
            try {
                String oauthHeader = buildOAuthHeader(finalUrl, "POST");
                
                Request request = new Request.Builder()
                        .url(finalUrl)
                        .post(requestBody)
                        .addHeader("Authorization", oauthHeader)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();
                
                response = client.newCall(request).execute();
                
                // "INVOICE" here selects the cancel invoice logger inside parseCancelResponse, not
                // the create invoice logger that parseResponse uses.
                NetsuiteResponse parsed = parseCancelResponse(response, "INVOICE");
                resultMap.put(transIdForCancelInvoice, parsed);
                
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
                return resultMap;
                
            } catch (Exception ex) {
                NETSUITE_CANCEL_INVOICE_LOGGER.error("Attempt {} failed: {}", attempt, ex.getMessage());
                
                // After three thrown attempts the entry under the transaction id carries status
                // -1.
                if (attempt == maxAttempts) {
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request failed after retries: " + ex.getMessage());
                    resultMap.put(transIdForCancelInvoice, err);
                    return resultMap;
                }
                
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request interrupted after: " + ex.getMessage());
                    resultMap.put(transIdForCancelInvoice, err);
                    return resultMap;
                }
                
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }
        
        return resultMap;
    }
    
    /**
     * Same flow as customer creation, logging to the credit-memo logger: keyed by externalId or
     * "response"; 0 means not serialized, -1 means all attempts threw or the pause between
     * attempts was interrupted.
     */
    @Override
    public Map<String, NetsuiteResponse> createCreditMemoInNetsuite(NetsuiteCreateCreditMemo netsuiteCreateCreditMemo) {
        Map<String, NetsuiteResponse> resultMap = new HashMap<>();
        
        String key = (netsuiteCreateCreditMemo.getExternalId() != null)
                ? netsuiteCreateCreditMemo.getExternalId()
                : "response";
        
        String jsonData;
        try {
            // The full credit memo JSON is logged at info level before the first attempt.
            jsonData = objectMapper.writeValueAsString(netsuiteCreateCreditMemo);
            NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Requested JSON {} for the credit memo", jsonData);
        } catch (JsonProcessingException e) {
            NetsuiteResponse err = new NetsuiteResponse();
            err.setHttpStatusCode(0);
            err.setHttpSuccess(false);
            err.setErrorMessage("Failed to serialize request body: " + e.getMessage());
            resultMap.put(key, err);
            return resultMap;
        }
        
        // Credit Memo NetSuite API
        String finalUrl = baseUrl1 + creditMemoScriptId + baseUrl2;
        NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Final URL for credit memo: {}", finalUrl);
        
        RequestBody requestBody = RequestBody.create(JSON, jsonData);
        
        final int maxAttempts = 3;
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            // Attempt numbers are logged from 1, so a log showing attempt 3 means two earlier
            // attempts threw.
            NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Credit Memo API attempt number: {}", attempt);
            Response response = null;
            
            try {
                String oauthHeader = buildOAuthHeader(finalUrl, "POST");
                
                Request request = new Request.Builder()
                        .url(finalUrl)
                        .post(requestBody)
                        .addHeader("Authorization", oauthHeader)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();
                
                response = client.newCall(request).execute();
                
                // "CREDITMEMO" routes the parsed reply to the credit memo logger; the id is read
                // from the reply's id field.
                NetsuiteResponse parsed = parseResponse(response, "CREDITMEMO");
                resultMap.put(key, parsed);
                
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
                return resultMap;
                
            } catch (Exception ex) {
                NETSUITE_CREATE_CREDIT_MEMO_LOGGER.error("Attempt {} failed: {}", attempt, ex.getMessage());
                
                // The third failure returns status -1 with the last exception's message.
                if (attempt == maxAttempts) {
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request failed after retries: " + ex.getMessage());
                    resultMap.put(key, err);
                    return resultMap;
                }
                
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    NetsuiteResponse err = new NetsuiteResponse();
                    err.setHttpStatusCode(-1);
                    err.setHttpSuccess(false);
                    err.setErrorMessage("Request interrupted after: " + ex.getMessage());
                    resultMap.put(key, err);
                    return resultMap;
                }
                
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }
        
        return resultMap;
    }
    
    // Parses a cancel response, taking the id from paymentId or invoiceId
    private NetsuiteResponse parseCancelResponse(Response response, String type) throws Exception {
        // The status code and success flag are set before the body is parsed, but the object is
        // dropped if readTree throws, so a body that is not JSON reaches the caller only as an
        // exception.
        NetsuiteResponse netsuiteResponse = new NetsuiteResponse();
        
        // string() reads the whole body once. A null or blank body skips parsing and leaves
        // status, message, id and error unset, without throwing, so it does not lead to a retry.
        String bodyString = (response.body() != null) ? response.body().string() : null;
        int statusCode = response.code();
        
        netsuiteResponse.setHttpStatusCode(statusCode);
        netsuiteResponse.setHttpSuccess(response.isSuccessful());
        
        if (bodyString != null && !bodyString.trim().isEmpty()) {
            // Throws on a body that is not JSON, which the caller counts as a failed attempt.
            JsonNode root = objectMapper.readTree(bodyString);
            
            // path combined with asText("") yields an empty string when the field is absent,
            // instead of throwing.
            netsuiteResponse.setStatus(root.path("status").asText(""));
            netsuiteResponse.setMessage(root.path("message").asText(""));
            
            // For cancel responses, check paymentId or invoiceId
            if (root.has("paymentId") && !root.path("paymentId").isNull()) {
                // paymentId wins when both ids are present. asLong gives 0 for text that is not a
                // number, and the id is left unset when neither field holds a non-null value.
                netsuiteResponse.setId(root.path("paymentId").asLong());
            } else if (root.has("invoiceId") && !root.path("invoiceId").isNull()) {
                netsuiteResponse.setId(root.path("invoiceId").asLong());
            }
            
            // errorMessage is set only when the reply has an error field, so a non-2xx reply
            // without one leaves it unset and callers must rely on httpSuccess and the status
            // code.
            if (root.has("error")) {
                netsuiteResponse.setErrorMessage(root.path("error").asText(""));
            }
        }
        
        // type only chooses the logger, ignoring case; a value other than RECEIPT or INVOICE logs
        // nothing.
        if ("RECEIPT".equalsIgnoreCase(type)) {
            NETSUITE_CANCEL_RECEIPT_LOGGER.info("Cancel Receipt Parsed Response: {}", netsuiteResponse);
        } else if ("INVOICE".equalsIgnoreCase(type)) {
            NETSUITE_CANCEL_INVOICE_LOGGER.info("Cancel Invoice Parsed Response: {}", netsuiteResponse);
        }
        
        return netsuiteResponse;
    }
    
    /**
     * Same steps as parseCancelResponse, but the id comes from an id field:
     * {"status":"ok","id":"42"} sets id 42, because asLong also parses numeric text.
     */
    private NetsuiteResponse parseResponse(Response response, String API) throws Exception {
        NetsuiteResponse netsuiteResponse = new NetsuiteResponse();
        
        String bodyString = (response.body() != null) ? response.body().string() : null;
        int statusCode = response.code();
        
        netsuiteResponse.setHttpStatusCode(statusCode);
        netsuiteResponse.setHttpSuccess(response.isSuccessful());
        
        // A null or blank body leaves only the HTTP status code and success flag set.
        if (bodyString != null && !bodyString.trim().isEmpty()) {
            JsonNode root = objectMapper.readTree(bodyString);
            
            netsuiteResponse.setStatus(root.path("status").asText(""));
            netsuiteResponse.setMessage(root.path("message").asText(""));
            
            // For regular responses, check 'id' field
            if (root.has("id") && !root.path("id").isNull()) {
                // A present but null id leaves the id unset; a non-numeric text id becomes 0.
                netsuiteResponse.setId(root.path("id").asLong());
            }
            
            // The error text is copied only when the reply carries an error field; status and
            // message are still filled either way.
            if (root.has("error")) {
                netsuiteResponse.setErrorMessage(root.path("error").asText(""));
            }
        }
        
        // API only selects which of the four create loggers records the parsed reply, ignoring
        // case; unknown values log nothing.
        if ("INVOICE".equalsIgnoreCase(API)) {
            NETSUITE_CREATE_INVOICE_LOGGER.info("Invoice API Response: {}", netsuiteResponse);
        } else if ("CUSTOMER".equalsIgnoreCase(API)) {
            NETSUITE_CREATE_CUSTOMER_LOGGER.info("Customer API Response: {}", netsuiteResponse);
        } else if ("RECEIPT".equalsIgnoreCase(API)) {
            NETSUITE_CREATE_RECEIPT_LOGGER.info("Receipt API Response: {}", netsuiteResponse);
        } else if ("CREDITMEMO".equalsIgnoreCase(API)) {
            NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Credit Memo API Response: {}", netsuiteResponse);
        }
        return netsuiteResponse;
    }
}
