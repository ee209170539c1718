/*
 * Receives AMQP messages, dispatches each by the queue it was consumed from, decodes the JSON body
 * with Jackson into the payload type that queue expects and hands it to the survey or participant
 * service. Decoding failures are logged and become null; five of the six handlers then skip the
 * service call, while the send-survey handler passes the value on. Every exception inside
 * onMessage is logged and not rethrown. The bean is only registered when
 * RabbitListenerEnabledForLimeSurveyCondition matches.
 */
package in.oblaro.academia.server.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.wsentity.AddParticipantRequestModel;
import in.oblaro.academia.common.wsentity.WSAcademiaLimeSurvey;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.server.entity.AcademiaLimeSurvey;
import in.oblaro.academia.server.service.AcademiaLimeSurveyParticipantService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyService;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;

@Conditional(RabbitListenerEnabledForLimeSurveyCondition.class)
@Component("multiQueueListener")
public class MultiQueueListener implements MessageListener {

	@Context
	private HttpHeaders httpHeaders;

	@Autowired
	private AcademiaLimeSurveyService academiaLimeSurveyService;

	@Autowired
	private AcademiaLimeSurveyParticipantService academiaLimeSurveyParticipantService;

	/**
	 * Used to turn WS survey models into entities for the activation queues.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	private static final Logger ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaLimeSurveyIntegrationLogger");

	/**
	 * Only the body bytes are decoded; the incoming message's properties play no part, and any
	 * parse exception yields null.
	 */
	private AcademiaLimeSurvey getEntityFromMessage(Message msg) {
		byte[] data = msg.getBody();
		MessageProperties messageProperties = new MessageProperties();
		Message message = new Message(data, messageProperties);
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			return objectMapper.readValue(message.getBody(), AcademiaLimeSurvey.class);
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getEntityFromMessage] Exceptio occured ::", e);
		}
		return null;
	}

	@Override
	public void onMessage(Message message) {
		try {
			String queue = message.getMessageProperties()
					.getConsumerQueue();
			switch (queue) {
				case "CopySurveyQueue":
					processCopySurvey(message);
					break;
				case "ActivateSurveyAnonymousQueue":
					processActivateSurveyAnonymous(message);
					break;
				case "ActivateSurveyNonAnonymousQueue":
					processActivateSurveyNonAnonymous(message);
					break;
				case "AddParticipantQueue":
					processAddParticipants(message);
					break;
				case "StoreSurveyQuestionsQueue":
					processStoreQuestion(message);
					break;
				// handle other queues
				case "SendSurveyQueue":
					processSendSurvey(message);
					break;
				default:
					ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[onMessage] Unhandled queue");
			}
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[onMessage] Exceptio occured ::", e);
		}
	}

	/**
	 * Copy-survey messages carry the entity shape directly, unlike the activation queues, which
	 * carry the WS model.
	 */
	private void processCopySurvey(Message message) {
		AcademiaLimeSurvey academiaLimeSurvey = getEntityFromMessage(message);
		if (academiaLimeSurvey != null) {
			academiaLimeSurveyService.processCopySurvey(academiaLimeSurvey);
		}
	}

	private void processActivateSurveyNonAnonymous(Message message) {
		AcademiaLimeSurvey academiaLimeSurvey = getEntityFromWS(message);
		if (academiaLimeSurvey != null) {
			academiaLimeSurveyService.processActivateSurveyNonAnonymous(academiaLimeSurvey);
		}
	}

	private void processActivateSurveyAnonymous(Message message) {
		AcademiaLimeSurvey academiaLimeSurvey = getEntityFromWS(message);
		if (academiaLimeSurvey != null) {
			academiaLimeSurveyService.processActivateSurveyAnonymous(academiaLimeSurvey);
		}
	}

	private void processAddParticipants(Message message) {
		AddParticipantRequestModel addParticipantRequestModel = getAddParticipantRequestModel(message);
		if (addParticipantRequestModel != null) {
			academiaLimeSurveyParticipantService.processAddParticipant(addParticipantRequestModel);
		}
	}

	private void processStoreQuestion(Message message) {
		// The body must be a bare JSON number, so bytes spelling 42 give survey id 42.
		Long surveyId = getLong(message);
		if (surveyId != null) {
			academiaLimeSurveyService.storeQuestionDetailsInDbMQ(surveyId);
		}
	}


	/**
	 * Parses the body as WSAcademiaLimeSurvey and converts it with MappingUtil.map, which also
	 * sets parent links if the result is a CustomField; any parse or mapping exception yields
	 * null.
	 */
	private AcademiaLimeSurvey getEntityFromWS(Message msg) {
		byte[] data = msg.getBody();
		MessageProperties messageProperties = new MessageProperties();
		Message message = new Message(data, messageProperties);
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			WSAcademiaLimeSurvey model = objectMapper.readValue(message.getBody(), WSAcademiaLimeSurvey.class);
			return MappingUtil.map(mapper, model, AcademiaLimeSurvey.class);
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getEntityFromWS] Exception occured ::", e);
		}
		return null;
	}

	private Long getLong(Message msg) {
		byte[] data = msg.getBody();
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			return  objectMapper.readValue(data, Long.class);
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getLong] Exception occured ::", e);
		}
		return null;
	}

	/**
	 * The decoded model is passed on as is, so a body that fails to parse reaches
	 * processSendSurveyMQ as null.
	 */
	private void processSendSurvey(Message message) {
		WSIdNameValueModel wsIdNameValueModel = getWSIdNameValueModel(message);
		academiaLimeSurveyParticipantService.processSendSurveyMQ(wsIdNameValueModel);
	}


	private WSIdNameValueModel getWSIdNameValueModel(Message msg) {
		byte[] data = msg.getBody();
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			return  objectMapper.readValue(data, WSIdNameValueModel.class);
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getLong] Exception occured ::", e);
		}
		return null;
	}

	/**
	 * A parse failure is logged and returns null, which processAddParticipants then skips.
	 */
	private AddParticipantRequestModel getAddParticipantRequestModel(Message msg) {
		byte[] data = msg.getBody();
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			return  objectMapper.readValue(data, AddParticipantRequestModel.class);
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getAddParticipantRequestModel] Exception occured ::", e);
		}
		return null;
	}
}
