package in.oblaro.academia.server.whatsapp.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.wsentity.TemplateRequest;
import in.oblaro.academia.server.whatsapp.service.SendWhatsappMessageService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

/**
 * Service implementation responsible for sending WhatsApp template messages
 * through the Mobtexting API.
 *
 * <p>This service accepts student details and a template ID, builds
 * the request payload, and sends it to the Mobtexting WhatsApp endpoint.</p>
 *
 * <h3>Features:</h3>
 * <ul>
 *   <li>Prepares and formats request payload</li>
 *   <li>Sends POST request using OkHttp</li>
 *   <li>Logs request and response details</li>
 *   <li>Handles JSON serialization</li>
 * </ul>
 *
 * @see SendWhatsappMessageService
 */
@Service("sendWhatsappMessageService")
@Component
public class SendWhatsappMessageServiceImpl implements SendWhatsappMessageService {

    /**
     * Request bodies and response bodies go to this named logger.
     */
    private static final Logger WhatsappMessageJobLogger = LogManager.getLogger("WhatsappMessageJobLogger");

    /**
     * Mobtexting API endpoint for sending WhatsApp messages.
     */
    @Value("${mobtexting.api.sendMessage}")
    private String sendMessage;

    /**
     * API key used for authenticating requests to Mobtexting.
     */
    @Value("${mobtexting.api.key}")
    private String apikey;

    /**
     * Source WhatsApp number configured in Mobtexting.
     */
    @Value("${mobtexting.api.srcMob}")
    private String srcMob;

    @Autowired
    protected RestTemplate restTemplate;

    /**
     * Sends WhatsApp template message based on provided student details and template ID.
     *
     * @param studentDetails string containing destination + student parameters separated by '#'
     * @param templates template ID registered with Mobtexting
     * @throws JsonProcessingException if serialization fails
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void sendWhatsappMessagesTest(String studentDetails, String templates)
            throws JsonProcessingException {

        // studentDetails is "+<number>#p1#p2...", for example "+15550100#X#Y" gives destination
        // "15550100" and params [X, Y].
        TemplateRequest templateReq = prepareTemplateReq(studentDetails, templates);

        try {
            // Uses the key from application properties, not any per-location setup.
            sendWhatsappMsg(templateReq, apikey);
        } catch (IOException e) {
            // Failures, including non-2xx replies, are passed on so the caller is told a send
            // failed.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Sends the prepared template message to the Mobtexting API.
     *
     * @param tempReq the template request DTO
     * @param apiKey API key for authentication
     * @return response body returned by the API
     * @throws IOException if the HTTP call fails
     */
    public String sendWhatsappMsg(TemplateRequest tempReq, String apiKey)
            throws IOException {

        // Redirects are off, so a 3xx reply is not followed and counts as unsuccessful below.
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(false)
                .build();

        ObjectMapper mapper = new ObjectMapper();
        // Template and message travel as JSON text inside form fields, not as a JSON body.
        String jsonTemplate = mapper.writeValueAsString(tempReq.getTemplate());
        String jsonMessage = mapper.writeValueAsString(tempReq.getMessage());

        // Form body is URL encoded by hand
        String formBody = "template=" + URLEncoder.encode(jsonTemplate, "UTF-8") +
                "&message=" + URLEncoder.encode(jsonMessage, "UTF-8") +
                "&source=" + URLEncoder.encode(tempReq.getSource(), "UTF-8") +
                "&src.name=" + URLEncoder.encode(tempReq.getSrcName(), "UTF-8") +
                "&destination=" + URLEncoder.encode(tempReq.getDestination(), "UTF-8") +
                "&channel=" + URLEncoder.encode("whatsapp", "UTF-8");

        // The whole encoded body, including template parameters, is logged at info level.
        WhatsappMessageJobLogger.info("Send whatsapp messages JSON request : " + formBody);

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        RequestBody body = RequestBody.create(mediaType, formBody);

        Request request = new Request.Builder()
                .url(sendMessage)
                .post(body)
                .addHeader("accept", "application/json")
                .addHeader("apikey", apiKey)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .build();

        // try-with-resources closes the response on both the return and the throw path, releasing
        // the connection.
        try (Response response = client.newCall(request).execute()) {
            // isSuccessful covers only 200-299; any other status becomes an IOException for the
            // caller.
            if (!response.isSuccessful())
                throw new IOException("Unexpected code " + response);

            // The body can be read only once, so it is kept in res for logging and returning.
            String res = response.body().string();
            WhatsappMessageJobLogger.info("Send whatsapp messages response : " + res);
            return res;
        }
    }

    /**
     * Creates the template request payload based on recipient details and template ID.
     *
     * @param studentDetails string separated by '#', where first part is recipient number
     * @param templates template ID
     * @return constructed TemplateRequest object
     */
    private TemplateRequest prepareTemplateReq(String studentDetails, String templates) {

        // split drops trailing empty parts: "+1#a#" gives [+1, a], while an empty middle part is
        // kept.
        String[] recipientDetails = studentDetails.split("#");

        // Everything after the number becomes a parameter; input holding only a number yields an
        // empty list.
        List<String> params = fatchStudentData(recipientDetails);

        TemplateRequest request = new TemplateRequest();

        TemplateRequest.Template template = new TemplateRequest.Template();
        template.setId(templates);
        template.setParams(params);
        request.setTemplate(template);

        TemplateRequest.Message message = new TemplateRequest.Message();
        // The message is left empty, so this path never attaches a document.
        request.setMessage(message);

        request.setSource(srcMob);
        // The source name is fixed here, not read from configuration.
        request.setSrcName("SeroTest");
        // Drops the first character whatever it is; an empty first part throws
        // StringIndexOutOfBoundsException.
        request.setDestination(recipientDetails[0].substring(1));
        // The form body writes "whatsapp" itself; this field is not read when sending.
        request.setChannel("whatsapp");

        return request;
    }

    /**
     * Extracts template variable values from the student details array.
     *
     * @param recipientDetails array where first element is recipient, rest are template variables
     * @return list of template parameters
     */
    private List<String> fatchStudentData(String[] recipientDetails) {
        // Exclude the first element
        recipientDetails = Arrays.copyOfRange(recipientDetails, 1, recipientDetails.length);

        List<String> parameters = new ArrayList<>();

        for (String string : recipientDetails) {
            parameters.add(string);
        }
        return parameters;
    }
}
