/*
 * Sends WhatsApp template messages for an academy location through a form-encoded HTTP API whose
 * URL, key, sender and template ID come from that location's stored setup. Each public send path
 * runs the same chain: getWhatsAppSetupConfig resolves the five config values, prepareTemplateReq
 * builds the TemplateRequest, and sendMsgToWhatsapp posts it with OkHttp and writes a message-log
 * row through saveWhatsAppMessageLog. The birthday and attendance entry points first parse a
 * '#'-separated string whose first field is the location ID and second the destination number.
 * Every path signals failure by returning null rather than throwing.
 */
package in.oblaro.academia.server.whatsapp.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.wsentity.TemplateRequest;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WhatsAppMessageLog;
import in.oblaro.academia.server.entity.WhatsAppSetupConfiguration;
import in.oblaro.academia.server.entity.WhatsappConfiguration;
import in.oblaro.academia.server.service.WhatsAppMessageLogService;
import in.oblaro.academia.server.service.WhatsAppSetupConfigurationService;
import in.oblaro.academia.server.whatsapp.service.WhatsappMessageService;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("whatsappMessageService")
public class WhatsappMessageServiceImpl implements WhatsappMessageService {

    /**
     * Supplies the per-location setup, whose template map is keyed by template name such as
     * "BIRTHDAY" or "ATTENDANCE".
     */
    @Autowired
    private WhatsAppSetupConfigurationService whatsAppSetupConfigurationService;

    /**
     * Persists the log rows built in saveWhatsAppMessageLog.
     */
    @Autowired
    private WhatsAppMessageLogService whatsAppMessageLogService;

    private static final Logger WHATSAPPMESSAGELOGGER = LogManager.getLogger("WhatsAppMessageLogger");

    /**
     * Returns a map only when the setup exists, its template map exists, the named template exists
     * with a non-null ID, and all five collected values are non-null; any other case gives null.
     * For example, a found template with a null API key still builds the map, but
     * isAllValuesNotNull fails and null is returned.
     */
    @Override
    public Map<String, String> getWhatsAppSetupConfig(Long academyLocation,String templateName) {
        WHATSAPPMESSAGELOGGER.info("Fetching WhatsApp setup config for academyLocation={}, templateName={}",
                academyLocation, templateName);

        WhatsAppSetupConfiguration whatsAppSetupConfiguration = whatsAppSetupConfigurationService.getWhatsAppSetupConfiguration(academyLocation);

        if(whatsAppSetupConfiguration != null &&  whatsAppSetupConfiguration.getWhatsAppTemplate() != null){
            WhatsappConfiguration whatsappConfiguration = whatsAppSetupConfiguration.getWhatsAppTemplate().get(templateName);

            if(whatsappConfiguration != null && whatsappConfiguration.getTemplateID() != null){
                Map<String, String> setupConfig = new HashMap<>();
                setupConfig.put("SOURCE_WHATSAPP_NO", whatsAppSetupConfiguration.getWhatsAppNumber());
                setupConfig.put("SOURCE_NAME", whatsAppSetupConfiguration.getSourceName());
                setupConfig.put("API_URL", whatsAppSetupConfiguration.getApiURI());
                setupConfig.put("API_KEY", whatsAppSetupConfiguration.getApiKey());

                setupConfig.put("TEMPLATE_ID", whatsappConfiguration.getTemplateID());

                WHATSAPPMESSAGELOGGER.debug("Setup config loaded: {}", setupConfig.keySet());
                if (isAllValuesNotNull(setupConfig)) {
                  return setupConfig;
                } else {
                    return null;
                }
            }
            else
                WHATSAPPMESSAGELOGGER.warn("Template not found or template ID is null for templateName={}", templateName);
            // Reached after the warning when the template is absent or has no ID.
            return null;

        }

            // Reached when the location has no setup or its template map is null.
            WHATSAPPMESSAGELOGGER.warn("WhatsApp setup config or template map is null for academyLocation={}", academyLocation);

          return null;

    }


    /**
     * Also true for an empty map, since noneMatch on an empty stream is true; here the map always
     * holds five keys.
     */
    private static boolean isAllValuesNotNull(Map<String, String> map) {
        return map.values().stream().noneMatch(Objects::isNull);
    }

    /**
     * Returns null without any HTTP call when the config cannot be resolved; otherwise returns
     * whatever sendMsgToWhatsapp gives, which is the response body on a 2xx status and null on an
     * error status or exception.
     */
    @Override
    public String  sendMessageToWhatsappUsingTemplate(String destinationNumber, List<String> parameterList, String  documentLink,String  documentLinkName, Long academyLocation, String templateName) {
        WHATSAPPMESSAGELOGGER.info("Sending WhatsApp message with document to {}", destinationNumber);

        Map<String, String> setupConfig = getWhatsAppSetupConfig( academyLocation,templateName);
        if (setupConfig == null) {
            WHATSAPPMESSAGELOGGER.error("Failed to send message: setup config is null");
            return null;
        }

        TemplateRequest tempReq = prepareTemplateReq(parameterList, setupConfig, documentLink,documentLinkName,destinationNumber);
        String sendStudentReportCardResult = sendMsgToWhatsapp(tempReq, setupConfig.get("API_URL"), setupConfig.get("API_KEY"),templateName);
        WHATSAPPMESSAGELOGGER.info("Message sent successfully to {}. Response: {}", destinationNumber, sendStudentReportCardResult);
        return sendStudentReportCardResult;
    }

    /**
     * Same flow as the document variant, but passing null for the link makes prepareTemplateReq
     * leave the message without a document or type.
     */
    @Override
    public String sendMessageToWhatsappUsingTemplateWithoutDoc(String destinationNumber, List<String> parameterList, Long academyLocation, String templateName) {
        WHATSAPPMESSAGELOGGER.info("Sending WhatsApp message without document to {}", destinationNumber);

        Map<String, String> setupConfig = getWhatsAppSetupConfig( academyLocation,templateName);
        if (setupConfig == null) {
            WHATSAPPMESSAGELOGGER.error("Failed to send message: setup config is null");
            return null;
        }

        TemplateRequest tempReq = prepareTemplateReq(parameterList, setupConfig,null,null,destinationNumber);
        String sendStudentReportCardResult = sendMsgToWhatsapp(tempReq, setupConfig.get("API_URL"), setupConfig.get("API_KEY"),templateName);
        WHATSAPPMESSAGELOGGER.info("Message sent successfully to {}. Response: {}", destinationNumber, sendStudentReportCardResult);
        return sendStudentReportCardResult;
    }

    /**
     * Builds the payload from the resolved config, so the sender number and name are those of the
     * location. Template and Document are filled through anonymous subclasses with instance
     * initialisers; Jackson then serialises them through their inherited getters in
     * sendMsgToWhatsapp.
     */
    private TemplateRequest prepareTemplateReq(List<String> parameterList, Map<String, String> setupConfig, String documentLink,String  documentLinkName,String destinationNumber) {
        WHATSAPPMESSAGELOGGER.debug("Preparing template request for {}", destinationNumber);


        TemplateRequest request = new TemplateRequest();
        TemplateRequest.Template template = new TemplateRequest.Template() {
            {
                setId(setupConfig.get("TEMPLATE_ID"));
                setParams(parameterList);
            }
        };
        request.setTemplate(template);

        TemplateRequest.Message message = new TemplateRequest.Message();
        // Only a non-null link attaches a document and sets the type to "document"; the file name
        // is used as given, even when null.
        if (documentLink != null) {
            message.setDocument(new TemplateRequest.Message.Document() {
                {
                    setFilename(documentLinkName);
                    setLink(documentLink);
                }
            });
            message.setType("document");
        }
        request.setMessage(message);

        request.setSource(setupConfig.get("SOURCE_WHATSAPP_NO"));
        request.setSrcName(setupConfig.get("SOURCE_NAME"));
        request.setDestination(destinationNumber);
        request.setChannel("whatsapp");

        return request;
    }


    /**
     * A new client is built per call with redirects turned off, so a 3xx reply is not followed and
     * counts as unsuccessful. Template and message are serialised to JSON strings and sent as
     * plain form fields next to source, source name, destination and channel. Any exception,
     * including JSON serialisation or network failure, is logged and turned into a null result.
     */
    @Override
    public String sendMsgToWhatsapp(TemplateRequest tempReq, String apiURI, String apiKey,String templateName) {
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .followRedirects(false)
                    .build();

            ObjectMapper mapper = new ObjectMapper();
            String jsonTemplate = mapper.writeValueAsString(tempReq.getTemplate());
            String jsonMessage = mapper.writeValueAsString(tempReq.getMessage());

            // FormBody URL-encodes each name and value itself, so the JSON strings are added raw.
            RequestBody body = new FormBody.Builder()
                    .add("template", jsonTemplate)
                    .add("message", jsonMessage)
                    .add("source", tempReq.getSource())
                    .add("src.name", tempReq.getSrcName())
                    .add("destination", tempReq.getDestination())
                    .add("channel", "whatsapp")
                    .build();

            Request request = new Request.Builder()
                    .url(apiURI)
                    .post(body)
                    .addHeader("accept", "application/json")
                    .addHeader("apikey", apiKey)
                    .addHeader("content-type", "application/x-www-form-urlencoded")
                    .build();

            WHATSAPPMESSAGELOGGER.debug("Sending WhatsApp message to {} with template ID {}", tempReq.getDestination(), tempReq.getTemplate().getId());

            // The response is closed by try-with-resources; the body is read once here and reused
            // for both the log row and the return value.
            try (Response response = client.newCall(request).execute()) {
                String responseBody = response.body() != null ? response.body().string() : null;

                // The log row is written before the status check, so error replies are recorded as
                // well as successful ones, with isSuccess holding the 2xx result.
                saveWhatsAppMessageLog(tempReq.getDestination(), getRequestDetails(request), responseBody, response.isSuccessful(),templateName);

                if (!response.isSuccessful()) {
                    WHATSAPPMESSAGELOGGER.error("WhatsApp API returned error: {} - {}", response.code(), responseBody);
                    return null;
                }

                WHATSAPPMESSAGELOGGER.info("WhatsApp API response: {}", responseBody);
                return responseBody;
            }

        } catch (Exception e) {
            WHATSAPPMESSAGELOGGER.error("Exception while sending WhatsApp message: {}", e.getMessage(), e);
            return null;
        }
    }


    /**
     * Produces text such as
     * "Headers[accept=application/json&apikey=****&content-type=application/x-www-form-urlencoded]&Body[template={...}&message={...}&...]".
     * Body values appear unencoded, as added to the FormBody; any other body type is shown as
     * "Unsupported body type".
     */
    private String getRequestDetails(Request request) {
        StringBuilder headersBuilder = new StringBuilder("Headers[");
        Headers headers = request.headers();
        for (int i = 0; i < headers.size(); i++) {
            // The API key is masked so it is not stored in the message log
            headersBuilder.append(headers.name(i)).append("=")
                    .append("apikey".equalsIgnoreCase(headers.name(i)) ? "****" : headers.value(i));
            if (i < headers.size() - 1) {
                headersBuilder.append("&");
            }
        }
        headersBuilder.append("]");

        StringBuilder bodyBuilder = new StringBuilder("Body[");
        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i++) {
                bodyBuilder.append(formBody.name(i)).append("=").append(formBody.value(i));
                if (i < formBody.size() - 1) {
                    bodyBuilder.append("&");
                }
            }
        } else {
            bodyBuilder.append("Unsupported body type");
        }
        bodyBuilder.append("]");

        return headersBuilder.toString() + "&" + bodyBuilder.toString();
    }

    /**
     * Expects exactly five '#' fields: location ID, destination number, then three template
     * parameters. For "7#+15550001#A#B#C" the location is 7, the destination "15550001" and the
     * parameters [A, B, C]. String.split drops trailing empty fields, so "7#+15550001#A#B#" yields
     * four fields and is rejected.
     */
    @Override
    public String sendBirthDayMessage(String parameters) {
        WHATSAPPMESSAGELOGGER.warn("BirthDay Message sending to {}", parameters);

        String[] param = parameters.split("#");
        if (param.length != 5) {
            WHATSAPPMESSAGELOGGER.warn("Invalid parameter count: expected 5, received {} → {}", param.length, parameters);
            return null;
        }
        Long academyLocationId;
        try{
            academyLocationId = Long.parseLong(param[0]);
        }
        catch (NumberFormatException ex) {
            WHATSAPPMESSAGELOGGER.error("Invalid AcademyLocationId '{}': {}", param[0], ex.getMessage());
            return null;
        }

        WHATSAPPMESSAGELOGGER.info("Sending Birthday WhatsApp message with parameters: {}", parameters);

        Map<String, String> setupConfig = getWhatsAppSetupConfig(academyLocationId, "BIRTHDAY");

        if (setupConfig == null || setupConfig.get("API_URL") == null || setupConfig.get("API_KEY") == null) {
            WHATSAPPMESSAGELOGGER.error("Missing WhatsApp setup config for location ID {}", academyLocationId);
            return null;
        }

        // Only one leading '+' is removed; a number without it is used as is.
        String destinationNumber = param[1].startsWith("+") ? param[1].substring(1) : param[1];
        // Fields from index 2 to the end, as a view over the split array, become the template
        // parameters in order.
        List<String> templateParams = Arrays.asList(param).subList(2, param.length);

        // Prepare and send message
        TemplateRequest templateRequest = prepareTemplateReq(templateParams, setupConfig, null,null,destinationNumber);
        String response = sendMsgToWhatsapp(templateRequest, setupConfig.get("API_URL"), setupConfig.get("API_KEY"),"BIRTHDAY");

        WHATSAPPMESSAGELOGGER.info("Birthday message sent to {}. Response: {}", destinationNumber, response);
        return response;

    }

    /**
     * Builds and stores one log row per send; the request and response texts are cut before
     * storing so long payloads fit.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void saveWhatsAppMessageLog(String mobileno,String request,String response,boolean isSuccess, String templateName) {

        WhatsAppMessageLog whatsAppMessageLog =  new WhatsAppMessageLog();
        whatsAppMessageLog.setMobileno(mobileno);

        // Texts longer than 998 characters are cut to their first 996; a 1000-character request is
        // stored as 996 characters, while one of 997 or 998 characters is kept whole.
        whatsAppMessageLog.setRequest(request.length() > 998 ?request.substring(0,996):request );
        whatsAppMessageLog.setResponse(response.length() > 998 ?response.substring(0,996): response );
        whatsAppMessageLog.setTemplateName(templateName);
        whatsAppMessageLog.setIssuccess(isSuccess);

        // The row is attributed to the user with ID 1; only the ID is set on this User, so it
        // serves as a reference rather than a loaded user.
        User u = new User();
        u.setId(1L);
        whatsAppMessageLog.setLastUpdatedBy(u);
        whatsAppMessageLog.setLastUpdate(new Date());

        whatsAppMessageLogService.create(whatsAppMessageLog);


    }

    /**
     * Expects exactly seven '#' fields: location ID, destination number, then five template
     * parameters. "ATTENDANCE" is used both to look up the template and as the template name in
     * the log row.
     */
    @Override
    public String sendDayWiseAttendanceSummary(String parameters) {

        String[] param = parameters.split("#");
        if (param.length != 7) {
            WHATSAPPMESSAGELOGGER.warn("Invalid parameter count: expected 7, received {} → {}", param.length, parameters);
            return null;
        }
        Long academyLocationId;
        try{
            academyLocationId = Long.parseLong(param[0]);
        }
        catch (NumberFormatException ex) {
            WHATSAPPMESSAGELOGGER.error("Invalid AcademyLocationId '{}': {}", param[0], ex.getMessage());
            return null;
        }

        WHATSAPPMESSAGELOGGER.info("Sending DayWiseAttendance Summary message on WhatsApp message with parameters: {}", parameters);

        Map<String, String> setupConfig = getWhatsAppSetupConfig(academyLocationId, "ATTENDANCE");

        if (setupConfig == null || setupConfig.get("API_URL") == null || setupConfig.get("API_KEY") == null) {
            WHATSAPPMESSAGELOGGER.error("Missing WhatsApp setup config for location ID {}", academyLocationId);
            return null;
        }

        // The leading '+' is stripped as in the birthday message, and fields 2 to 6 become the
        // five template parameters.
        String destinationNumber = param[1].startsWith("+") ? param[1].substring(1) : param[1];
        List<String> templateParams = Arrays.asList(param).subList(2, param.length);

        // Prepare and send message
        TemplateRequest templateRequest = prepareTemplateReq(templateParams, setupConfig, null,null,destinationNumber);
        String response = sendMsgToWhatsapp(templateRequest, setupConfig.get("API_URL"), setupConfig.get("API_KEY"),"ATTENDANCE");

        WHATSAPPMESSAGELOGGER.info("DayWiseAttendance Summary message on sent to {}. Response: {}", destinationNumber, response);
        return response;

    }

}
