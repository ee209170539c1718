/*
 * Drives the DigsConnect push in two stages. validateAndPushToDigsConnect checks hostel
 * applicability, creates an event-log row, and publishes the wrapper as Gson JSON to the
 * configured RabbitMQ queue, carrying that row's id. processDigsConnectRequest loads the
 * offer-letter or regular payload, serializes it with Jackson, and PUTs it through
 * DigsConnectRestClient. It then records the request, status and response on the row named by the
 * wrapper, creating a row if the lookup finds none. Exceptions raised during the push and
 * event-logging steps are caught and logged.
 */
package in.oblaro.academia.server.digsconnect.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import in.oblaro.academia.server.digsconnect.DigsConnectIntegrationProperties;
import in.oblaro.academia.server.digsconnect.DigsConnectRequestModel;
import in.oblaro.academia.server.digsconnect.DigsConnectRequestWrapper;
import in.oblaro.academia.server.digsconnect.rest.DigsConnectRestClient;
import in.oblaro.academia.server.digsconnect.service.DigsConnectEventLoggerService;
import in.oblaro.academia.server.digsconnect.service.DigsConnectService;
import in.oblaro.academia.server.entity.DigsConnectEventLogger;
import in.oblaro.academia.server.entity.User;

import java.util.Date;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("digsConnectService")
public class DigsConnectServiceImpl implements DigsConnectService {

	@Autowired
	private DigsConnectEventLoggerService digsConnectEventLoggerService;

	@Autowired
	private DigsConnectIntegrationProperties digsConnectIntegrationProperties;

	/**
	 * Only the id is set on a new User object; no User is loaded. It becomes the last updater on
	 * each row that processDigsConnectRequest saves.
	 */
	private static final Long DEFAULT_USER_ID = 1L;

	private static final Logger DIGSCONNECT_LOGGER = LogManager.getLogger("DigsConnectLogger");

	@Autowired
	@Qualifier(value = "rabbitTemplateNew")
	RabbitTemplate rabbitTemplate;

	@Override
	public void processDigsConnectRequest(DigsConnectRequestWrapper wrapper) {
		DigsConnectRequestModel applicationDetails = null;
		Map<String, Boolean> additionalField = wrapper.getAdditionalField();
		// Boolean.TRUE.equals treats a missing key or a null value as false, so only an explicit
		// true selects the offer-letter payload.
		if (additionalField != null && Boolean.TRUE.equals(additionalField.get("isOfferLetter"))) {
			 applicationDetails = digsConnectEventLoggerService
					.getApplicationDetailsOfferLetter(wrapper.getApplicationId());
		} else {
			 applicationDetails = digsConnectEventLoggerService
					.getApplicationDetails(wrapper.getApplicationId());
		}

		// When no details are found for the application, nothing is sent and no event-log row is
		// written.
		if (applicationDetails != null) {
			String apiUrl = digsConnectIntegrationProperties.getApiUrl();
			String apiKey = digsConnectIntegrationProperties.getApiKey();
			String requestJson = "";

			// Both values must be non-empty; otherwise the call is skipped and only an error is
			// logged.
			if (!apiUrl.equalsIgnoreCase("") && !apiKey.equalsIgnoreCase("")) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					requestJson = mapper.writeValueAsString(applicationDetails);
				} catch (JsonProcessingException e) {
					DIGSCONNECT_LOGGER.error("Error processing request for applicationId={}.", wrapper.getApplicationId());
				}

				try {
					String[] responseInfo = DigsConnectRestClient.put(apiUrl, apiKey, requestJson);

					// Step 1: Fetch existing event log
					DigsConnectEventLogger eventLogger = digsConnectEventLoggerService.findById(wrapper.getEventLoggerId());
					// Normally this is the row that validateAndPushToDigsConnect created before
					// queueing. The create branch covers a lookup that returns nothing.
					Boolean isCreate = (eventLogger == null);

					// Step 2: Prepare/Update the logger entity
					if (isCreate) {
						DIGSCONNECT_LOGGER.info("No existing event log found for applicationId={}. Creating new entry.", wrapper.getApplicationId());
						eventLogger = new DigsConnectEventLogger();
					} else {
						DIGSCONNECT_LOGGER.info("Updating existing event log id={} for applicationId={}", wrapper.getEventLoggerId(), wrapper.getApplicationId());
					}

					// Update common fields
					eventLogger.setApplication_id(wrapper.getApplicationId());
					eventLogger.setRequest_json(requestJson);
					eventLogger.setThrough_queue(true);
					// responseInfo[0] is always decimal text (the HTTP code, or "500" after an
					// exception), so parseLong succeeds, and [1] is "true" or "false". For
					// example, a 404 reply stores status 404 and request_success false.
					eventLogger.setStatus_code(Long.parseLong(responseInfo[0]));
					eventLogger.setRequest_success(Boolean.parseBoolean(responseInfo[1]));
					eventLogger.setResponse_json(responseInfo[2]);
					eventLogger.setLastUpdate(new Date());

					User user = new User();
					user.setId(DEFAULT_USER_ID);
					eventLogger.setLastUpdatedBy(user);

					// Step 3: Save (Create or Update)
					if (isCreate) {
						digsConnectEventLoggerService.create(eventLogger);
						DIGSCONNECT_LOGGER.info("Created new DigsConnectEventLogger entry for applicationId={}", wrapper.getApplicationId());
					} else {
						digsConnectEventLoggerService.update(eventLogger);
						DIGSCONNECT_LOGGER.info("Updated DigsConnectEventLogger entry for applicationId={}", wrapper.getApplicationId());
					}
				} catch (Exception e) {
					DIGSCONNECT_LOGGER.error("Exception occured DigsConnectEventLogger Exception={}", e);
				}

			} else {
				DIGSCONNECT_LOGGER.error("Missing property file values for apiUrl and apiKey");
			}
		}
	}

	@Override
	public void validateAndPushToDigsConnect(DigsConnectRequestWrapper dCwrapper) {
		// Every caller pushes from a task whose future it ignores, so a failure is logged here.
		try {
			Boolean isHostelApplicable = digsConnectEventLoggerService.isHostelApplicable(dCwrapper.getApplicationId(),
					dCwrapper.getApplicationCode());
			// A null result from the lookup counts as not applicable, the same as false.
			if (Boolean.TRUE.equals(isHostelApplicable)) {
				DigsConnectEventLogger eventLogger = new DigsConnectEventLogger();
				eventLogger.setApplication_id(dCwrapper.getApplicationId());
				// The row is created before publishing so that its generated id can travel in the
				// message. The wrapper's eventLoggerId then lets processDigsConnectRequest update
				// this same row.
				Long eventLoggerId = digsConnectEventLoggerService.create(eventLogger);
				dCwrapper.setEventLoggerId(eventLoggerId);
				// Gson serializes the whole wrapper, including the eventLoggerId just set, and
				// sends it to the queue named in the properties.
				rabbitTemplate.convertAndSend(digsConnectIntegrationProperties.getQueueName(), new Gson().toJson(dCwrapper));
			} else {
				DIGSCONNECT_LOGGER.error("Not applicable for sending to Digsconnect applicationId {}", dCwrapper.getApplicationId());
			}
		} catch (Exception e) {
			DIGSCONNECT_LOGGER.error("Digsconnect push failed for applicationId={} applicationCode={}.", dCwrapper.getApplicationId(),
					dCwrapper.getApplicationCode(), e);
		}
	}

}
