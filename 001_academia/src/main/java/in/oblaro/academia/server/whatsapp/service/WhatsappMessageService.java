package in.oblaro.academia.server.whatsapp.service;

import in.oblaro.academia.common.wsentity.TemplateRequest;

import java.util.List;
import java.util.Map;

/**
 * Contract for sending WhatsApp template messages using the WhatsApp setup stored for each academy
 * location.
 */
public interface WhatsappMessageService {

    /**
     * Retrieves WhatsApp configuration map for the academy location and template.
     * Keys include: SOURCE_WHATSAPP_NO, SOURCE_NAME, API_URL, API_KEY, TEMPLATE_ID.
     *
     * @param academyLocation Academy location whose WhatsApp setup is used.
     * @param templateName    Name of the configured template.
     * @return Map of WhatsApp config, or null if the setup, template or any value is missing.
     */
    Map<String, String> getWhatsAppSetupConfig(Long academyLocation, String templateName);

    /**
     * Sends WhatsApp template message with document to the recipient.
     *
     * @param destinationNumber        Recipient mobile number.
     * @param parameterList            Template parameters.
     * @param  documentLink           Document link to attach.
     * @param templateName the templateName for which template this message is sending
     * @return API response
     */
    String sendMessageToWhatsappUsingTemplate(String destinationNumber,List<String> parameterList, String  documentLink,String  documentLinkName,Long academyLocation, String templateName);

    /**
     * Sends WhatsApp template message without a document to the recipient.
     *
     * @param destinationNumber Recipient mobile number.
     * @param parameterList     Template parameters.
     * @param templateName the templateName for which template this message is sending
     * @return API response
     */
    String sendMessageToWhatsappUsingTemplateWithoutDoc(String destinationNumber, List<String> parameterList,Long academyLocation, String templateName);

    /**
     * Sends birthday greeting message to the given contact.
     *
     * @param parameters    Birthday message template parameters.
     * @return API response
     */
    String sendBirthDayMessage(String parameters);

    /**
     * Records one send attempt: the recipient, a text form of the request and response, whether
     * the HTTP call succeeded, and the template name.
     */
    void saveWhatsAppMessageLog( String mobileno,String request,String response,boolean isSuccess, String templateName);


    /**
     * Posts an already built request to apiURI with apiKey; templateName only labels the log
     * entry.
     */
    String sendMsgToWhatsapp(TemplateRequest tempReq, String apiURI, String apiKey, String templateName);

    /**
     * Expects a '#'-separated string: location id, destination number, then five template values.
     */
    String sendDayWiseAttendanceSummary(String parameters);

}
