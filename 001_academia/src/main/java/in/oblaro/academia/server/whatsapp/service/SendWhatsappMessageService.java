package in.oblaro.academia.server.whatsapp.service;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Service interface responsible for sending WhatsApp messages
 * through the configured WhatsApp API.
 *
 * <h3>Usage:</h3>
 * <pre>{@code
 * sendWhatsappMessageService.sendWhatsappMessagesTest(studentDetails, templateId);
 * }</pre>
 *
 * @see SendWhatsappMessageServiceImpl
 */
public interface SendWhatsappMessageService {

    /**
     * Sends a WhatsApp template message to the intended recipient.
     *
     * @param studentDetails string containing required student/recipient details
     * @param templates      the template ID to use for the message
     * @throws JsonProcessingException when JSON parsing or serialization fails
     */
    void sendWhatsappMessagesTest(String studentDetails, String templates)
            throws JsonProcessingException;

}
