package in.oblaro.academia.server.aspects;

import in.oblaro.academia.common.util.DateTimeUtils;
import in.oblaro.academia.common.wsentity.WSApiLog;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.ApiLogService;
import in.oblaro.academia.server.service.impl.ApiLogServiceImpl;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Registered by the servlet container for every path under /rest/, so both the constructor and
 * init run before the first doFilter call.
 */
@WebFilter(value = "/rest/*")
public class RequestValidatorFilter implements Filter {

    /**
     * Charset used to turn the strings being hashed into bytes; the client must hash the same
     * UTF-8 bytes for the prefixes to match.
     */
    private static final Charset UTF_8 = StandardCharsets.UTF_8;
    private static final Logger LOGGER = LogManager.getLogger("erpTomcat");
    /**
     * Set in init and used on every exit path of doFilter to send the WSApiLog, so doFilter
     * depends on init having run.
     */
    private ApiLogService apiLogService;
    /**
     * URIs compared by exact string equality with the request URI after the context path is
     * stripped; any match skips nonce validation entirely.
     */
    List<String> allowedURIs = new ArrayList<>();
    ArrayList<String> usedNonces = new ArrayList<>();
    int limit = 200000;
    int removalLimit = 50000;
    /**
     * Used only for the set of consumed nonces; each key is the nonce prefix plus the raw nonce
     * header, so a nonce counts as used once its key exists.
     */
    private StringRedisTemplate redisTemplate;
    private static final String NONCE_PREFIX = "usedNonce:";
    /**
     * Stays false unless the properties file says "true"; while false every request takes the
     * bypass path in doFilter.
     */
    private boolean enableSecurityContext = false;

    /**
     * Builds the bypass configuration at instantiation time, so the application context behind
     * ServerApplicationContextUtil must already hold the Redis template bean when the container
     * creates this filter.
     */
    public RequestValidatorFilter() {
        super();
        redisTemplate = (StringRedisTemplate) ServerApplicationContextUtil.getBeanById("stringRedisTemplate");
        boolean listAdded = false;
        Properties propertiesEntity = new Properties();
        Path path = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolve("security-context.properties");
        try {
            try (InputStream stream = Files.newInputStream(path)) {
                propertiesEntity.load(stream);
                // Boolean.valueOf yields true only for the text "true" in any letter case; a
                // missing key or any other value leaves the whole nonce check disabled.
                this.enableSecurityContext = Boolean
                        .valueOf(propertiesEntity.getProperty("security.interceptor.control"));
                String listOfBypassAPI = propertiesEntity.getProperty("bypass-api-list");
                // Entries are split on bare commas and not trimmed, so "a, b" stores " b", which
                // never equals a request URI; list entries must be written without spaces.
                String[] apisArray = listOfBypassAPI.split(",");
                this.allowedURIs.addAll(Arrays.asList(apisArray));
                listAdded = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // These three URIs are exempt whether or not the file loaded, and the contains checks keep
        // them from being added twice when the file already lists them.
        if (!this.allowedURIs.contains("/rest/userAccountResource/getInstanceHealthCheck")) {
            this.allowedURIs.add("/rest/userAccountResource/getInstanceHealthCheck");
        }
        if (!this.allowedURIs.contains("/rest/userAccountResource/findAllFacultyPortalLoginSetup")) {
            this.allowedURIs.add("/rest/userAccountResource/findAllFacultyPortalLoginSetup");
        }
        if (!this.allowedURIs.contains("/rest/userAccountResource/getFileForLoginPage")) {
            this.allowedURIs.add("/rest/userAccountResource/getFileForLoginPage");
        }
        System.out.println("enableSecurityContext = " + enableSecurityContext);
        System.out.println("allowedURIs = " + allowedURIs.size());
        // Fallback list when the properties file could not be read
        if (!listAdded) {
            // Reached only when the file could not be read; this built-in list then replaces the
            // configured one, with some paths listed both with and without the application prefix.
            this.allowedURIs.add("/rest/userAccountResource/getSocialClientInfoBySocialRedirectUrl");
            this.allowedURIs.add("/rest/authentication/getPrimaryAcademyLocation");
            this.allowedURIs.add("/oblaro-academia-web/rest/userAccountResource/getSocialClientInfoBySocialRedirectUrl");
            this.allowedURIs.add("/oblaro-academia-web/rest/authentication/getPrimaryAcademyLocation");
            this.allowedURIs.add("/oblaro-academia-web/rest/personImage/upload");
            this.allowedURIs.add("/oblaro-academia-web/rest/program/findAllProgramsByAcademyLocationIds");
            this.allowedURIs.add("/rest/program/findAllProgramsByAcademyLocationIds");
            this.allowedURIs.add("/oblaro-academia-web/rest/evaluationSequenceDetailResource/findAllSeqDetailedWithEvaluationPlanId");
            this.allowedURIs.add("/rest/evaluationSequenceDetailResource/findAllSeqDetailedWithEvaluationPlanId");
            this.allowedURIs.add("/rest/authentication/authorizeADFSUser");
            // OBO authentication endpoint - bypass security context check
            this.allowedURIs.add("/rest/authentication/authorizeADFSUserForObo");
            this.allowedURIs.add("/rest/student/findStudentDetailsByCodeAndName");
            this.allowedURIs.add("/rest/academicSubTopics/findAllAcademicSubTopics");
            this.allowedURIs.add("/rest/marksheetJobResource/findAllMarksheetJobs");
            this.allowedURIs.add("/rest/importUtilityJobTrigger/jobForceRun");
            this.allowedURIs.add("/rest/xmlImportResource/jobForceRun");
            this.allowedURIs.add("/rest/authentication/findUserPrivilegesForApplicantPortal");
        }
    }

    /**
     * Perform initialization operation
     */
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // Looks the log service up from the web application context tied to the servlet context,
        // since the filter itself is created by the container and not by Spring.
        WebApplicationContext context = WebApplicationContextUtils.getWebApplicationContext(filterConfig.getServletContext());
        apiLogService = context.getBean(ApiLogServiceImpl.class);
    }

    /**
     * Implement filter business logic
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse myResponse = (HttpServletResponse) response;
        // Despite the name, this flag means "the chain was already invoked on a validated path";
        // the final block calls the chain only while it is still false, so no request goes down
        // the chain twice.
        Boolean isPostReq = false;
        // Token parama hash32
        String accessToken32 = "";
        // Get token from auth provider
        String accessToken = (String) request.getAttribute(OAuth2AuthenticationDetails.ACCESS_TOKEN_VALUE);
        // Remove context path
        final String modifiedUrl = httpRequest.getRequestURI().replaceAll("^/[^/]+/", "/");

        // modifiedUrl drops the first path segment, so "/app/rest/program/findAll" becomes
        // "/rest/program/findAll"; the pattern then exempts any such path ending in "/findAll" via
        // matcher1 below.
        String regex = ".*/findAll$"; // Matches any path ending with /findAll
        // Compile the pattern
        Pattern pattern = Pattern.compile(regex);
        // Match the input string
        Matcher matcher1 = pattern.matcher(modifiedUrl);

        // Initialize contentType as empty string
        String contentType = "";
        // The platform header may be absent; it is logged and stored as-is and only replaced by an
        // empty string further down.
        String platform = httpRequest.getHeader("platform");
        // If content type provided - Set the contentType variable
        if (httpRequest.getContentType() != null) {
            // Content type stays an empty string when the request has none, so the contains checks
            // in the bypass test never see null.
            contentType = httpRequest.getContentType();
        }

        LOGGER.info("================================================");
        LOGGER.info("=== RequestValidatorFilter ENTRY ===");
        LOGGER.info("Request URI: {}", modifiedUrl);
        LOGGER.info("Original URI: {}", httpRequest.getRequestURI());
        LOGGER.info("HTTP Method: {}", httpRequest.getMethod());
        LOGGER.info("Platform header: {}", platform);
        LOGGER.info("Content-Type: {}", contentType);
        LOGGER.info("Query String: {}", httpRequest.getQueryString());
        LOGGER.info("Nonce header: {}", httpRequest.getHeader("nonce"));
        LOGGER.info("EnableSecurityContext: {}", enableSecurityContext);
        LOGGER.info("Is mobile_oblaro platform: {}", platform != null && platform.contains("mobile_oblaro"));
        LOGGER.info("Is in allowed URIs: {}", allowedURIs.contains(modifiedUrl));
        LOGGER.info("================================================");

        LOGGER.info("=== RequestValidatorFilter START ===");
        LOGGER.info("Request URI: {}, Method: {}, Platform: {}, Content-Type: {}", modifiedUrl, httpRequest.getMethod(), platform, contentType);
        LOGGER.info("Query String: {}", httpRequest.getQueryString());
        LOGGER.info("Nonce header: {}", httpRequest.getHeader("nonce"));
        LOGGER.info("EnableSecurityContext: {}", enableSecurityContext);

        // One log record per request; each branch sets an exit path name, such as Nonce-Bypass or
        // Nonce-Passed, before the record is sent.
        WSApiLog wsApiLog = new WSApiLog();
        wsApiLog.setContentType(contentType);
        wsApiLog.setUrl(modifiedUrl);
        wsApiLog.setPlatform(platform);
        wsApiLog.setTimestamp(DateTimeUtils.formatDateWithTime(new Date()));

        // Normalised after the log record is filled, so the record keeps null while the bypass
        // test can call contains safely; any single true condition there, including URIs
        // containing "download", "upload" or the listed fragments, skips validation.
        if (platform == null) {
            platform = "";
        }

        // Check if security context should be bypassed for this request
        if (!enableSecurityContext // If security context is disabled via properties
                || platform.contains("mobile_oblaro") // If the platform is mobile_oblaro
                || contentType.contains("application/x-www-form-urlencoded") // If the content type is form-urlencoded
                || contentType.contains("multipart/form-data;") // If the content type is multipart/form-data
                || matcher1.matches() // If the modifiedUrl matches the regex pattern .*/findAll$
                || allowedURIs.contains(modifiedUrl) // If the modifiedUrl is in the allowed URIs list
                || modifiedUrl.contains("importUtilityMaster") // If the modifiedUrl is importUtilityMaster
                || modifiedUrl.contains("standardMaster") // If the modifiedUrl is standardMaster
                || modifiedUrl.contains("download") // If the modifiedUrl contains download
                || modifiedUrl.contains("upload") // If the modifiedUrl contains upload
                || modifiedUrl.contains("findByPortalIds")
        ) {
            // Skip nonce validation
            wsApiLog.setExitPath("Nonce-Bypass");
        } else {
            // The wrapper is the object later read for headers, parameters and body, and it is
            // passed down the chain on validated paths instead of the original request.
            RequestWrapper requestWrapper = new RequestWrapper((HttpServletRequest) request);

            // OBO endpoint skips nonce validation
            if ("/rest/authentication/authorizeADFSUserForObo".equals(modifiedUrl)) {
                // This URI skips both nonce validation and the API log; the early return keeps the
                // final block from calling the chain a second time.
                LOGGER.info("Acme: Bypassing security context check for OBO endpoint");
                chain.doFilter(request, response);
                return;
            }

            // Get user authentication value
            CustomUserPasswordAuthenticationToken customAuth = ((CustomUserPasswordAuthenticationToken) ((OAuth2Authentication) SecurityContextHolder.getContext().getAuthentication()).getUserAuthentication());
            // Assumes the security context holds an OAuth2 authentication whose user part is the
            // custom token; the casts supply the user id and the per-user nonce secret.
            Long userId = customAuth.getUserId();
            // An empty or null secret selects the plain RSA decrypt below; otherwise the
            // secret-based decrypt is tried first.
            String tokenSecret = customAuth.getNonceSecretKey();
            // Check nonce security for all users except user id 1
            if (userId != 1L) {

                // The key is built before the blank check, so a missing header produces the prefix
                // plus "null" as the key; the blank test below still rejects that request.
                String redisKey = NONCE_PREFIX + requestWrapper.getHeader("nonce");
                // A null result from Redis fails the Boolean.FALSE check, so the request is
                // treated like a reused nonce.
                Boolean isNonceUsed = redisTemplate.hasKey(redisKey);

                // The nonce is stored before it is decrypted or compared, so even a request that
                // later fails validation consumes its nonce and cannot be retried with it; the key
                // is written with no expiry.
                if (StringUtils.isNotBlank(requestWrapper.getHeader("nonce")) && Boolean.FALSE.equals(isNonceUsed)) {
                    // Mark the nonce as used in Redis
                    redisTemplate.opsForValue().set(redisKey, redisKey);
                    // Get access token
                    accessToken32 = getAccessToken32(accessToken32, accessToken);
                    // nonce
                    String signatureDataNonce = requestWrapper.getHeader("nonce");
                    // If the secret-based decrypt throws, the code falls back to the plain RSA
                    // decrypt of the raw header bytes, so clients using either scheme are
                    // accepted.
                    String signatureDataNonceDecrypt = null;

                    if (tokenSecret == null || tokenSecret.length() == 0) {
                        signatureDataNonceDecrypt = RSAAlgorithmUtil.decrypt(signatureDataNonce.getBytes());
                    } else {
                        try {
                            signatureDataNonceDecrypt = RSAAlgorithmUtil.decryptNonce(signatureDataNonce, tokenSecret);
                        } catch (Exception e) {
                            signatureDataNonceDecrypt = RSAAlgorithmUtil.decrypt(signatureDataNonce.getBytes());
                        }
                    }

                    // The decrypted text must hold at least 64 characters: four consecutive
                    // 16-character segments at offsets 0, 16, 32 and 48.
                    if (signatureDataNonceDecrypt == null || signatureDataNonceDecrypt.length() < 64) {
                        LOGGER.error(" === Request Filter Error  ===== " + modifiedUrl);
                        myResponse.setStatus(HttpStatus.BAD_REQUEST.value());
                        myResponse.getOutputStream().println("Invalid request");
                        wsApiLog.setExitPath("Nonce-Invalid-Length");
                        apiLogService.sendMessage(wsApiLog);
                        return;
                    }
                    // Hex SHA-256 of the access token cut to 16 characters; SHA-256 gives 64 hex
                    // digits, so the prefix is always exactly 16 long and the first substring
                    // below is 0 to 16.
                    String tokenHash = getFirst16CharacterAccessToken(accessToken);
                    // The client puts the 16-character SHA-256 prefix of the literal word BLANK in
                    // a segment to say that part of the request carries no data.
                    String blankHash = getFirst16CharacterAccessToken("BLANK");
                    String tokenDecryptNonce = signatureDataNonceDecrypt.substring(0, tokenHash.length());
                    // The 16 to 32 segment is extracted but not compared anywhere below.
                    String reqDataDecryptNonce = signatureDataNonceDecrypt.substring(16, 32);
                    String paramDataDecryptNonce = signatureDataNonceDecrypt.substring(32, 48);
                    String bodyPostDataDecryptNonce = signatureDataNonceDecrypt.substring(48, 64);

                    // Both parameter and body segments are blank markers, so only the token
                    // segment is checked; on success nothing here calls the chain and the final
                    // block forwards the original request.
                    if (validateBlankHashCharString(paramDataDecryptNonce, blankHash) && validateBlankHashCharString(bodyPostDataDecryptNonce, blankHash)) {
                        // getAccessToken32 was given an empty string, so its result is non-null
                        // here and the token comparison always runs.
                        if (accessToken32 != null) {
                            // Compare current request with header values
                            Boolean isBadRequest = validate16CharString(tokenHash, tokenDecryptNonce);
                            if (Boolean.TRUE.equals(isBadRequest)) {
                                LOGGER.info("=== FILTER REJECTION ===");
                                LOGGER.info("Rejection point: Token validation failed");
                                LOGGER.info("Expected token hash: {}", tokenHash);
                                LOGGER.info("Received token hash: {}", tokenDecryptNonce);
                                LOGGER.info("Request URI: {}", modifiedUrl);
                                LOGGER.info("=================================");

                                LOGGER.error(" === Request Filter Error  ===== " + modifiedUrl);
                                LOGGER.error(" Token Invalid paramHash32  = " + accessToken32);
                                myResponse.setStatus(HttpStatus.BAD_REQUEST.value());
                                myResponse.getOutputStream().flush();
                                myResponse.getOutputStream().println("Invalid Token");
                                LOGGER.error("Invalid Token");
                                LOGGER.error("");

                                wsApiLog.setExitPath("Nonce-BLANK-Request-Token-Mismatch");
                                apiLogService.sendMessage(wsApiLog);
                                return;
                            }
                        }

                    } else {
                        // At least one data segment is non-blank; the token segment is checked
                        // first, and only a matching token reaches the parameter and body checks.
                        if (accessToken32 != null) {
                            // Compare current request with header values
                            Boolean isBadRequest = validate16CharString(tokenHash, tokenDecryptNonce);
                            if (Boolean.TRUE.equals(isBadRequest)) {

                                LOGGER.info("=== FILTER REJECTION ===");
                                LOGGER.info("Rejection point: Parameter validation failed");
                                LOGGER.info("Received param hash: {}", paramDataDecryptNonce);
                                LOGGER.info("Request URI: {}", modifiedUrl);
                                LOGGER.info("=================================");

                                LOGGER.error(" === Request Filter Error  ===== " + modifiedUrl);
                                LOGGER.error(" Token Invalid paramHash32  = " + accessToken32);
                                myResponse.setStatus(HttpStatus.BAD_REQUEST.value());
                                myResponse.getOutputStream().flush();
                                myResponse.getOutputStream().println("Invalid Token");
                                LOGGER.error("Invalid Token");
                                LOGGER.error("");
                                wsApiLog.setExitPath("Nonce-Auth-Token-Mismatch");
                                apiLogService.sendMessage(wsApiLog);
                                return;
                            }
                        }
                        // Segments come from substring and are never null, so the parameter and
                        // body checks always run in this branch.
                        if (paramDataDecryptNonce != null) {
                            // Yields the decimal code-point sum of the normalised query or form
                            // data as text, for example "195" for "ab"; that text, not the raw
                            // parameters, is what gets hashed.
                            String paramJsonFromRequest = getParamJsonFromRequest(requestWrapper);
                            // A blank body segment means a parameter-only request: the SHA-256
                            // prefix of the sum text must equal the 32 to 48 segment.
                            if (validateBlankHashCharString(bodyPostDataDecryptNonce, blankHash)) {
                                String paramHash32 = getFirst16Character(requestWrapper, paramJsonFromRequest);
                                // Compare current request with header values
                                Boolean isBadRequest = validate16CharString(paramHash32, paramDataDecryptNonce);
                                if (Boolean.TRUE.equals(isBadRequest)) {

                                    LOGGER.error(" === Request Filter Error  ===== " + modifiedUrl);
                                    LOGGER.error("---GET Method requestdata---" + paramHash32);
                                    myResponse.setStatus(HttpStatus.BAD_REQUEST.value());
                                    myResponse.getOutputStream().flush();
                                    myResponse.getOutputStream().println("Invalid request");
                                    LOGGER.error("Invalid request");
                                    LOGGER.error("");
                                    wsApiLog.setExitPath("Nonce-Get-Request-Param-Mismatch");
                                    apiLogService.sendMessage(wsApiLog);
                                    return;
                                } else {
                                    // Marks the chain as already invoked so the final block does
                                    // not forward the request a second time.
                                    isPostReq = true;
                                    wsApiLog.setExitPath("Nonce-Passed");
                                    apiLogService.sendMessage(wsApiLog);
                                    chain.doFilter(requestWrapper, response);
                                }
                            } else {
                                //logic use for validate body data
                                String requestBody = requestWrapper.getBody();
                                String requestURI = requestWrapper.getRequestURI();
                                // The body is reduced to its code-point sum, then the decimal text
                                // of that sum is hashed; for body "ab" the hashed text is "195".
                                Long asciiRequestData = calculateAsciiSum(requestBody);
                                String paramHash16 = getFirst16Character(requestWrapper, asciiRequestData.toString());
                                // Compare current request with header values
                                Boolean isBadRequest = validate16CharString(paramHash16, bodyPostDataDecryptNonce);
                                // When query data is present and its segment is not the blank
                                // marker, this comparison replaces the body result, so only the
                                // parameter hash decides the outcome in that case.
                                if (StringUtils.isNotBlank(paramJsonFromRequest)) {
                                    if (!validateBlankHashCharString(paramDataDecryptNonce, blankHash)) {
                                        String paramJsonHash16 = getFirst16Character(requestWrapper, paramJsonFromRequest);
                                        isBadRequest = validate16CharString(paramJsonHash16, paramDataDecryptNonce);
                                    }
                                }
                                // On a mismatch a 400 is written and the method returns without
                                // calling the chain, so the resource never runs.
                                if (Boolean.TRUE.equals(isBadRequest)) {

                                    LOGGER.error(" === Request Filter Error  ===== " + requestWrapper.getRequestURI());
                                    LOGGER.error(" POST Method body  = " + asciiRequestData);
                                    LOGGER.error(" POST Method paramHash32  = " + paramHash16);
                                    myResponse.setStatus(HttpStatus.BAD_REQUEST.value());
                                    myResponse.getOutputStream().flush();
                                    myResponse.getOutputStream().println("Invalid Post request");
                                    LOGGER.error("Invalid Post request");
                                    LOGGER.error("");
                                    wsApiLog.setExitPath("Nonce-Post-Request-Param-Mismatch");
                                    apiLogService.sendMessage(wsApiLog);
                                    return;
                                } else {
                                    isPostReq = true;
                                    wsApiLog.setExitPath("Nonce-Passed");
                                    apiLogService.sendMessage(wsApiLog);
                                    chain.doFilter(requestWrapper, response);
                                }
                            }
                        }
                    }
                } else {
                    //logic to return error message in case of blank nonce or duplicate nonce

                    LOGGER.info("=== FILTER REJECTION ===");
                    // Reached for a blank nonce header or one whose Redis key already exists; both
                    // are answered with the same duplicate-request message.
                    LOGGER.info("Rejection point: Nonce validation failed");
                    LOGGER.info("Nonce header value: {}", requestWrapper.getHeader("nonce"));
                    LOGGER.info("Nonce already used in Redis: {}", isNonceUsed);
                    LOGGER.info("Request URI: {}", modifiedUrl);
                    LOGGER.info("Platform header: {}", platform);
                    LOGGER.info("=================================");

                    LOGGER.error(" === Request Filter Error  ===== " + modifiedUrl);
                    LOGGER.error(" GET Method paramHash32  = " + accessToken32);
                    myResponse.setStatus(HttpStatus.BAD_REQUEST.value());
                    myResponse.getOutputStream().flush();
                    myResponse.getOutputStream().println("Invalid request: duplicate request found.");
                    LOGGER.error("Invalid request");
                    LOGGER.error("");

                    wsApiLog.setExitPath("Nonce-Duplicate-Request-Or-No-Nonce-Header-Present");
                    apiLogService.sendMessage(wsApiLog);
                    return;
                }
            } else {
                // User id 1 is exempt from nonce checks, yet the wrapped request is passed on and
                // logged as passed.
                isPostReq = true;
                LOGGER.info("Filter bypass - Platform: {}, URI in allowed list: {}, ContentType: {}", platform, allowedURIs.contains(modifiedUrl), contentType);
                wsApiLog.setExitPath("Nonce-Passed");
                apiLogService.sendMessage(wsApiLog);
                chain.doFilter(requestWrapper, response);
            }

        }
        // Continue the chain unless a validated request already did
        if (!isPostReq) {
            // api service log sendmessage
            apiLogService.sendMessage(wsApiLog);
            // Runs for bypassed requests and for the case where both data segments were blank
            // markers and the token matched; the original request, not the wrapper, goes down the
            // chain.
            chain.doFilter(httpRequest, response);
        }
    }


    /**
     * Normalises the query so client and server sum the same text: "a=1&_dc=123&b=x%20y&" becomes
     * "a=1&b=x y" before decoding and summing. Any exception gives an empty string, which the
     * caller treats as no parameter data.
     */
    private String getParamJsonFromRequest(RequestWrapper requestWrapper) {
        try {
            Map<String, String[]> parameterMap = requestWrapper.getParameterMap(); // Get Parameter map
            // Get the query string
            String queryString = requestWrapper.getQueryString();
            // A null query string becomes empty, so the replacements run and the parameter-map
            // branch is taken.
            if (queryString == null) {
                queryString = "";
            }
            // Remove "_dc" parameter using regular expression (optional)
            queryString = queryString.replaceAll("_dc=[^&]+&?", "");

            // Remove %20 and replace with blank space
            queryString = queryString.replaceAll("%20", " ");

            // Remove %2C and replace with comma
            queryString = queryString.replaceAll("%2C", ",");

            // Drop a trailing ampersand
            if (queryString.endsWith("&")) {
                // The _dc removal can leave a trailing ampersand, as in "a=1&_dc=5" giving "a=1&",
                // so it is dropped before decoding.
                queryString = queryString.substring(0, queryString.length() - 1);
            }
            // URL-decoding after the manual %20 and %2C replacements turns any remaining escapes,
            // such as %26, into their characters before summing.
            queryString = URLDecoder.decode(queryString, "UTF-8");
            System.out.println(" param json from request after decode : " + queryString);
            //check if querystring is blank
            if (StringUtils.isBlank(queryString)) {
                // With no query string, parameters come from the parameter map, which for form
                // posts holds the body fields; each is put into a JSON object, leaving out _dc.
                JSONObject jsonData = new JSONObject();
                if (!parameterMap.entrySet().isEmpty()) {
                    for (Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
                        String paramName = entry.getKey();
                        if (!paramName.equals("_dc")) {
                            // Check if the parameter has only one value
                            String[] paramValues = entry.getValue();
                            // A single value is stored as a plain string; several values are
                            // stored as the whole array.
                            if (paramValues.length == 1) {
                                // If only one value, get that value directly
                                jsonData.put(paramName, paramValues[0]);
                            } else {
                                // If multiple values, store them all in the array
                                jsonData.put(paramName, paramValues);
                            }
                        }
                    }
                    //check content type start with x-www-form-urlencoded
                    if (requestWrapper.getContentType().toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                        // Rebuilds form data as key=value pairs by stripping braces and quotes
                        // from the JSON text and splitting on commas and colons, so {"a":"1"}
                        // becomes a=1; pair order follows HashMap iteration.
                        Map<String, String> paramsMap = new HashMap<>();
                        // Split the JSON text into key-value pairs
                        String[] keyValuePairs = jsonData.toString().replaceAll("[{}\"]", "").split(",");
                        // Process each key-value pair
                        for (String pair : keyValuePairs) {
                            // Values are split on every colon and only the first two pieces are
                            // kept, so a value such as "10:30" keeps just "10" in the text that is
                            // summed.
                            String[] entry = pair.split(":");
                            paramsMap.put(entry[0].trim(), entry[1].trim());
                        }
                        // Use StringJoiner to construct the query string
                        StringJoiner queryStringFinal = new StringJoiner("&");
                        // Iterate over the params map and append key-value pairs to the query string
                        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                            queryStringFinal.add(entry.getKey() + "=" + entry.getValue());
                        }
                        System.out.println(" param json from request queryStringFinal : " + queryStringFinal);
                        // The sum of the rebuilt pairs is returned as decimal text; because
                        // addition is order-independent, the HashMap order does not change the
                        // result.
                        Long calculateAsciiSum = calculateAsciiSum(queryStringFinal.toString());
                        return calculateAsciiSum.toString();
                    } else {
                        // For non-form requests the query string is blank on this path, so the sum
                        // is 0 and the method returns "0".
                        Long calculateAsciiSum = calculateAsciiSum(queryString.toString());
                        return calculateAsciiSum.toString();
                    }

                } else {
                    // Handle post request
                    String requestBody = requestWrapper.getBody();
                    String requestURI = requestWrapper.getRequestURI();
                    // With no query and no parameters, the request body is summed instead, and a
                    // null or empty body gives "0".
                    Long calculateAsciiSum = calculateAsciiSum(requestBody);
                    return calculateAsciiSum.toString();
                }
            } else {
                // Decoded query text is summed directly; "a=1" gives 97 + 61 + 49 = 207.
                Long calculateAsciiSum = calculateAsciiSum(queryString.toString());
                return calculateAsciiSum.toString();
            }
        } catch (Exception ex) {
            // The error is logged and an empty string returned, so an unreadable request is
            // compared as if it had no parameter data instead of failing the filter.
            LOGGER.error("Failed to read request parameters", ex);
            return "";
        }
    }


    /**
     * Sums Unicode code points, not UTF-16 units, so "ab" gives 195 and a character outside the
     * BMP adds its full code point once; null or empty input gives 0.
     */
    public static long calculateAsciiSum(String jsonString) {
        // Returning 0 keeps null bodies and blank query strings from throwing, and callers hash
        // the text "0" in that case.
        if (jsonString == null || jsonString.isEmpty()) {
            return 0;
        }

        String processed = jsonString;

        // Handle both proper Unicode characters and Unicode escape sequences
        if (jsonString.contains("\\u")) {
            // Use regex to find all Unicode escape sequences and replace them
            Pattern pattern = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
            Matcher matcher = pattern.matcher(jsonString);
            StringBuffer sb = new StringBuffer();

            while (matcher.find()) {
                // Each escape is read as four hex digits and becomes one char; quoteReplacement
                // keeps a decoded backslash or dollar sign from being treated as a group
                // reference.
                char c = (char) Integer.parseInt(matcher.group(1), 16);
                matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
            }
            matcher.appendTail(sb);
            processed = sb.toString();
        }

        long sum = 0;
        int codePoint;

        // The step is the char count of the current code point, so a surrogate pair advances by 2
        // and is summed once.
        for (int i = 0; i < processed.length(); i += Character.charCount(codePoint)) {
            codePoint = processed.codePointAt(i);
            sum += codePoint;
        }

        return sum;
    }

    /**
     * Null leaves the incoming value, the empty string in doFilter, unchanged; a shorter token is
     * right-padded with '0' to 16 characters, so "abc" becomes "abc" plus 13 zeros.
     */
    private String getAccessToken32(String accessToken32, String accessToken) {
        if (accessToken == null || accessToken.length() < 16) {
            if (accessToken != null) {
                // Padding size is always between 1 and 16 here because this branch only handles
                // lengths below 16.
                int paddingSize = 16 - accessToken.length();
                StringBuilder paddedString = new StringBuilder(accessToken);

                for (int i = 0; i < paddingSize; i++) {
                    paddedString.append('0');
                }

                accessToken32 = paddedString.toString();
            }

        } else {
            // Tokens of 16 or more characters are cut to their first 16 characters.
            accessToken32 = accessToken.substring(0, 16);
        }
        return accessToken32;
    }

    /**
     * Hashes the given text with SHA-256 and returns the first 16 hex digits; a null text is
     * replaced by the MIME-Base64-decoded "encodedData" header.
     */
    private static String getFirst16Character(HttpServletRequest httpRequest, String jsonData) {
        String algorithm = "SHA-256";
        if (jsonData == null) {
            jsonData = new String(Base64.getMimeDecoder().decode(httpRequest.getHeader("encodedData")));
        }
        byte[] shaInBytes = digest(jsonData.getBytes(UTF_8), algorithm);
        String bytesToHex = bytesToHex(shaInBytes);
        // SHA-256 hex is always 64 characters, so the result is always a 16-character prefix.
        return bytesToHex.length() > 16 ? bytesToHex.substring(0, 16) : bytesToHex;
    }

    /**
     * Same hashing as getFirst16Character but with no header fallback, so the token passed in must
     * not be null.
     */
    private static String getFirst16CharacterAccessToken(String tokenData) {
        String algorithm = "SHA-256";
        byte[] shaInBytes = digest(tokenData.getBytes(UTF_8), algorithm);
        String bytesToHex = bytesToHex(shaInBytes);
        return bytesToHex.length() > 16 ? bytesToHex.substring(0, 16) : bytesToHex;
    }

    /**
     * Returns true when the strings differ; callers treat true as a bad request, and the decrypted
     * segment is the receiver of equals.
     */
    private static Boolean validate16CharString(String paramHash32, String decrypt) {
        return !decrypt.equals(paramHash32);
    }

    /**
     * Returns true when the segment equals the blank marker, meaning that part of the request
     * carries no data.
     */
    private static Boolean validateBlankHashCharString(String paramHash32, String decrypt) {
        return decrypt.equals(paramHash32);
    }

    /**
     * @param input     Byte array
     * @param algorithm Hash algorithm
     * @return Digest bytes
     */
    public static byte[] digest(byte[] input, String algorithm) {
        // An unknown algorithm name is rethrown unchecked; the callers in this class always pass
        // SHA-256, which every Java platform must provide.
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
        return md.digest(input);
    }

    /**
     * Convert byte array to hex string!
     *
     * @param bytes Byte array
     * @return Return string
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two lowercase hex digits, so 32 digest bytes give 64 characters;
        // negative bytes format as their unsigned two-digit value, for example -1 as "ff".
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Destroy method
     */
    @Override
    public void destroy() {
    }
}
