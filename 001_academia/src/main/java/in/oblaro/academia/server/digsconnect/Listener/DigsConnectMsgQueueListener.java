/*
 * Receives AMQP messages and passes each one to the DigsConnect service; the bean exists only when
 * the listener condition matches. The body is decoded as UTF-8 JSON and mapped by Gson to a
 * request wrapper, and a message that cannot be mapped is dropped. Errors from parsing or
 * processing are logged and never rethrown to the caller.
 */
package in.oblaro.academia.server.digsconnect.Listener;

import com.google.gson.Gson;

import in.oblaro.academia.server.digsconnect.DigsConnectRequestWrapper;
import in.oblaro.academia.server.digsconnect.service.DigsConnectService;

import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;

@Conditional(DigsConnectListenerCondition.class)
@Component("digsConnectMsgQueueListener")
public class DigsConnectMsgQueueListener implements MessageListener {
	@Autowired
	private DigsConnectService digsConnectService;
	private static final Logger DIGSCONNECT_LOGGER = LogManager.getLogger("DigsConnectLogger");
	
	@Override
	public void onMessage(Message message) {
		try {
			DigsConnectRequestWrapper digsConnectRequestWrapper = getEntityFromMessage(message);
			// A null wrapper means parsing already failed and was logged, so the service is not
			// called for this message.
			if(digsConnectRequestWrapper != null) {
				digsConnectService.processDigsConnectRequest(digsConnectRequestWrapper);
			}
		} catch (Exception e) {
			// Only the exception message is logged here, without the stack trace.
			DIGSCONNECT_LOGGER.error("DigsConnectMsgQueueListener::onMessage Exception {}", e.getMessage());
		}
	}

	private DigsConnectRequestWrapper getEntityFromMessage(Message msg) {
        // A new Gson instance is created for each message, so no parser state is shared between
        // calls.
        final Gson gson = new Gson();
        try {
            String json = new String(msg.getBody(), StandardCharsets.UTF_8);
            DIGSCONNECT_LOGGER.debug("Received raw JSON from queue: {}", json);
            final DigsConnectRequestWrapper model =
                gson.fromJson(json, DigsConnectRequestWrapper.class);
            DIGSCONNECT_LOGGER.info(
                "Successfully deserialized DigsConnectRequestWrapper for applicationId={}",
                model.getApplicationId()
            );
            return model;
        } catch (Exception e) {
            DIGSCONNECT_LOGGER.error(
                "Failed to deserialize DigsConnectRequestWrapper from message body",
                e
            );
            // Returning null instead of throwing lets onMessage skip the message quietly.
            return null;
        }
    }
}
