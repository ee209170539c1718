/*
 * Receives AMQP messages, turns each UTF-8 JSON body into a StudentHeroRequestWrapper with Gson,
 * and hands it to StudentHeroService. Failures are logged, not thrown. Spring creates the bean
 * only when StudentHeroListenerCondition matches.
 */
package in.oblaro.academia.server.studenthero.listener;

import com.google.gson.Gson;

import in.oblaro.academia.server.studenthero.dto.StudentHeroRequestWrapper;
import in.oblaro.academia.server.studenthero.service.StudentHeroService;

import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;

/**
 * Checked once at context startup; when it fails, no StudentHeroQueueListener bean exists.
 */
@Conditional(StudentHeroListenerCondition.class)
@Component("studentHeroQueueListener")
public class StudentHeroQueueListener implements MessageListener {

    private static final Logger STUDENT_HERO_LOGGER = LogManager.getLogger("StudentHeroLogger");

    @Autowired
    StudentHeroService studentHeroService;

    @Override
    public void onMessage(Message message) {
        try {
            StudentHeroRequestWrapper studentHeroRequestWrapper = getEntityFromMessage(message);

            // A body that failed to parse comes back as null and is skipped after the error is
            // logged.
            if (studentHeroRequestWrapper != null) {
                studentHeroService.executeStudentHeroRequest(studentHeroRequestWrapper);
            }

        } catch (Exception e) {
            // Only the message text is logged, and the exception does not reach the listener
            // container.
            STUDENT_HERO_LOGGER.error("StudentHeroQueueListener::onMessage Exception {}", e.getMessage());
        }
    }

    private StudentHeroRequestWrapper getEntityFromMessage(Message msg) {
        Gson gson = new Gson();
        try {
            // Decodes as UTF-8 regardless of any encoding the message properties declare.
            String json = new String(msg.getBody(), StandardCharsets.UTF_8);
            STUDENT_HERO_LOGGER.debug("Received raw JSON from queue: {}", json);
            // For an empty body Gson returns null, so the next line throws and the catch returns
            // null.
            StudentHeroRequestWrapper model = gson.fromJson(json, StudentHeroRequestWrapper.class);
            // Needs the model to be non-null; the catch below also covers that case.
            STUDENT_HERO_LOGGER.info("Successfully deserialized StudentHeroRequestWrapper for applicationId={}", model.getApplicationId());
            return model;
        } catch (Exception e) {
            STUDENT_HERO_LOGGER.error("Failed to deserialize StudentHeroRequestWrapper from message body", e);
            return null;
        }
    }

}
