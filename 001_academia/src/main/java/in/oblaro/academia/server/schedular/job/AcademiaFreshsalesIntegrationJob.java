/*
 * Quartz job that empties an SQS contacts queue in batches of up to ten messages and routes each
 * message by the eventType field of its JSON body to an enquiry or an application integration
 * service. Handled messages are deleted from the queue. A body that cannot be parsed, or that
 * lacks eventType, is wrapped in an error model, sent to a separate error queue, deleted and
 * recorded through the event logger service. Work only happens when both the job flag and the
 * integration flag read "true". The start and end of each run are recorded through the base
 * class's job log methods. Each SQS operation builds its own client from the configured key pair
 * and shuts it down afterwards.
 */
package in.oblaro.academia.server.schedular.job;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.MessageAttributeValue;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.FreshsalesEventLogger;
import in.oblaro.academia.server.model.FreshsalesEnquiryErrorResponseModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.FreshsalesEventLoggerService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.apache.logging.log4j.LogManager;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job while one is in progress, so two runs never
 * receive from the queue at the same time.
 */
@DisallowConcurrentExecution
public class AcademiaFreshsalesIntegrationJob extends AbstractAcademiaJob {
	
	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");
	private static QrtzJobDetailsService qrtzJobDetailsService;
	/**
	 * These collaborators are looked up by bean id when the job instance is constructed rather
	 * than being injected.
	 */
	private final AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties = (AcademiaFreshsalesIntegrationProperties) ServerApplicationContextUtil.getBeanById("academiaFreshsalesIntegrationProperties");	
	private final SQSEventDetailService sQSEventDetailService = (SQSEventDetailService) ServerApplicationContextUtil.getBeanById("sQSEventDetailService");
	private static final org.apache.logging.log4j.Logger  ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	private final FreshsalesEventLoggerService freshsalesEventLoggerService = (FreshsalesEventLoggerService) ServerApplicationContextUtil.getBeanById("freshsalesEventLoggerService");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		// Both flags are compared case-insensitively to the text "true", so any other value, such
		// as "yes" or "1", skips the run without logging.
		if(academiaFreshsalesIntegrationProperties.getIsAcademiaFreshsalesJobEnabled().equalsIgnoreCase("true")) {

			if (academiaFreshsalesIntegrationProperties.getIntegrationEnabled().equalsIgnoreCase("true")) {
				Date startDate = new Date();
				// Get class name and job name
				String jobClassName = this.getClass().getName().toString();
				qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
				// The job name is resolved from the class name, so both log records carry the name
				// the scheduler stores for this class.
				String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
				AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
				try {
					JOB_LOGGER.info("Academia Freshsales Integration JOB started at : " + startDate);
					// The first call records the start and returns the log entity; the completion
					// call after draining updates that same entity.
					academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
					readFromQueueAndProcessInBatches();
					logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
					Date endtDate = new Date();
					JOB_LOGGER.info("Academia Freshsales Integration JOB end at : " + endtDate);
				} catch (Exception exception) {
					// Exceptions from draining are recorded against the same log entity and are
					// not rethrown, so Quartz sees the run finish normally.
					logJobException(startDate, jobName, exception, academiaJobDetailLogs);
					exception.printStackTrace();
				}
			}
		}
	}

	/**
	 * A new client with fixed region US_EAST_1 is built on every call; callers must shut it down.
	 */
	private AmazonSQS getAmazonSQS() {
		AWSCredentials credentials = new BasicAWSCredentials(academiaFreshsalesIntegrationProperties.getQueueKey(),
				academiaFreshsalesIntegrationProperties.getQueuePassword());
		return AmazonSQSClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1).build();
	}

	/**
	 * Deletion uses the receipt handle from the current receive. A message not deleted within the
	 * 300-second visibility timeout can be delivered again in a later batch.
	 */
	private void deleteQueueMessage(Message message) {
		AmazonSQS sqs = getAmazonSQS();
		try {
			sqs.deleteMessage(academiaFreshsalesIntegrationProperties.getContactsQueueUrl(), message.getReceiptHandle());
		} finally {
			sqs.shutdown();
		}
		ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("deleteQueueMessage completed ");
	}

	/**
	 * Receives repeatedly until a receive returns no messages; that empty response ends the run.
	 */
	private void readFromQueueAndProcessInBatches() {
		AmazonSQS sqs = getAmazonSQS();
		String queueUrl = academiaFreshsalesIntegrationProperties.getContactsQueueUrl();
		// Ten is the largest count a single SQS receive allows.
		int batchSize = 10;
		boolean keepReading = true;

		try {
			while (keepReading) {
				ReceiveMessageRequest receiveMessageRequest = new ReceiveMessageRequest(queueUrl);
				receiveMessageRequest.setMaxNumberOfMessages(batchSize);
				// Zero wait means short polling, so a receive can return empty while hidden or
				// unsampled messages remain; those are left for the next run.
				receiveMessageRequest.withWaitTimeSeconds(0);
				// Received messages stay hidden from other consumers for 300 seconds while they
				// are processed.
				receiveMessageRequest.setVisibilityTimeout(300);

				List<Message> messages = sqs.receiveMessage(receiveMessageRequest).getMessages();
				if (messages != null && !messages.isEmpty()) {
					iterateAndProcessMessages(messages);
				} else {
					keepReading = false;
				}
			}
		} finally {
			// The client is shut down even if processing throws, and the exception still
			// propagates to executeInternal.
			sqs.shutdown();
		}
	}

	private void iterateAndProcessMessages(List<Message> messages) {
		// The services are looked up once per batch, not once per message.
		AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService       = (AcademiaFreshsalesIntegrationService)ServerApplicationContextUtil.getBeanById("academiaFreshsalesIntegrationService");
		AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService = (AcademiaFreshsalesApplicationIntegrationService)ServerApplicationContextUtil.getBeanById("academiaFreshsalesApplicationIntegrationService");
		for (Message message : messages) {

			String eventType = getEventType(message);

			// A null event type means getEventType has already queued the error and deleted the
			// message, so it is skipped here.
			if(eventType != null){
				if(eventType.equalsIgnoreCase("ENQUIRY_CREATE") || eventType.equalsIgnoreCase("Update_contact_With_Enquiry_Creation_Updation")) {

					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[SQS] Request received for "+eventType);
					// If enquiry integration is off, the return leaves this message and the rest
					// of the batch undeleted; they reappear after the visibility timeout.
					if(!academiaFreshsalesIntegrationProperties.getIntegrationEnabled().equalsIgnoreCase("true")) {
							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] Academia Freshsales Integration is disabled.");
							return;
						}
					academiaFreshsalesIntegrationService.processEnquiry(message);

				}else if(eventType.equalsIgnoreCase("APPLICATION_CREATE") || eventType.equalsIgnoreCase("APPLICATION_UPDATE")) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[SQS] Request received for "+eventType);
					if(!academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled().equalsIgnoreCase("true")) {
						ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[APPLICATION] Academia Freshsales Integration is disabled.");
						// If application integration is off, only this message is skipped and left
						// undeleted; later messages in the batch are still handled.
						continue;
					}
					academiaFreshsalesApplicationIntegrationService.processApplication(message);
				}

				// This point is reached for enquiry events, enabled application events and any
				// other non-null type, so unrecognised types are removed without processing. If a
				// process call throws, the message is not deleted.
				deleteQueueMessage(message);
			}

		}
	}

	/**
	 * Returns the eventType text, or null after handling a failure itself. For example,
	 * {"eventType":"APPLICATION_CREATE"} gives "APPLICATION_CREATE", {"id":1} takes the
	 * missing-field path, and a body of plain text takes the parse-error path.
	 */
	public String getEventType(Message message) {
		String jsonString = message.getBody();
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			JsonNode jsonNode = objectMapper.readTree(jsonString);

			if (jsonNode.has("eventType")) {
				// asText turns a JSON null into the text "null" and a number into its digits;
				// neither matches a route, so such messages are deleted unprocessed.
				return jsonNode.get("eventType").asText();
			} else {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("The 'eventType' field is missing from the JSON.");
				FreshsalesEnquiryErrorResponseModel errorResponse = compileEventErrorResponse(jsonString);

				// push event to error queue
				pushToErrorQueue(errorResponse);
				// The message is deleted here so that the caller, seeing null, does not touch it
				// again.
				deleteQueueMessage(message);

				Gson gson = new GsonBuilder()
						.serializeNulls()
						.create();
				String enquiryErrorResponse = gson.toJson(errorResponse);

				/** Start - logger **/
				createLoggerEntry("EVENT_TYPE_ERROR", jsonString, enquiryErrorResponse, false, false);
				/** End - logger **/

				return null;
			}

		} catch (Exception e) {
			// Construct response JSON in case of an error
			FreshsalesEnquiryErrorResponseModel errorResponse = compileErrorResponse(jsonString);

			// error queue
			pushToErrorQueue(errorResponse);

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("Exception occured while parsig the JSON:: ", e);

			deleteQueueMessage(message);

			Gson gson = new GsonBuilder()
					.serializeNulls()
					.create();

			String enquiryErrorResponse = gson.toJson(errorResponse);

			/** Start - logger **/
			createLoggerEntry("FAILED_JSON", jsonString, enquiryErrorResponse, false, false);
			/** End - logger **/

		}
		return null;
	}

	/**
	 * Sends one error message as a single-entry batch, carrying a fresh EventID and a UTC
	 * EventTime attribute.
	 */
	private void pushToErrorQueue(FreshsalesEnquiryErrorResponseModel  enquiryErrorResponseModel) {

		// Produces text such as "2024-01-05 14:03:09" in UTC, whatever the server's zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String formattedEventTime = dateFormat.format(new Date());

		final Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
		messageAttributes.put("EventID", new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
		messageAttributes.put("EventTime", new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

		Gson gson = new GsonBuilder()
				.serializeNulls()
				.create();
		String enquiryErrorResponse = gson.toJson(enquiryErrorResponseModel);
		ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[JSON ERROR] Error response JSON:  "+enquiryErrorResponse);

		AWSCredentials credentials = new BasicAWSCredentials(academiaFreshsalesIntegrationProperties.getQueueKey(), academiaFreshsalesIntegrationProperties.getQueuePassword());
		final AmazonSQS sqs = AmazonSQSClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(credentials))
				.withRegion(Regions.US_EAST_1)
				.build();

		// The group id is fixed, so every error message shares one ordering group. The
		// deduplication id is random, so a repeated failure of the same body is never
		// deduplicated.
		SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry()
				.withId(UUID.randomUUID().toString())
				.withMessageBody(enquiryErrorResponse)
				.withMessageGroupId("SQSTEST")
				.withMessageDeduplicationId(UUID.randomUUID().toString())
				.withMessageAttributes(messageAttributes);

		final SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(academiaFreshsalesIntegrationProperties.getContactsErrorQueueUrl(), Collections.singletonList(messageEntry));
		try {
			// A batch send reports per-entry failures in the result instead of throwing, so this
			// check is what turns a failed entry into an exception.
			if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
				throw new IllegalStateException("[JSON ERROR] pushToErrorQueue failed");
			}
		} finally {
			sqs.shutdown();
		}
		ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[JSON ERROR] pushToErrorQueue success!! ");
	}

	/**
	 * Marks a body that failed to parse as code 400 with JSON_PARSER_ERROR and keeps the raw body
	 * in the json field.
	 */
	public FreshsalesEnquiryErrorResponseModel compileErrorResponse(String jsonString) {
		// Construct response JSON in case of an error
		FreshsalesEnquiryErrorResponseModel errorResponse = new FreshsalesEnquiryErrorResponseModel();
		errorResponse.setCode("400");
		errorResponse.setStatus("error");
		errorResponse.setErrorCode("JSON_PARSER_ERROR");
		errorResponse.setMessage("There is an error in processing the JSON. Please review the details");
		errorResponse.setJson(jsonString);
		errorResponse.setTimestamp(DateUtil.formatDateTime(new Date()));
		return  errorResponse;
	}

	/**
	 * Marks parseable JSON without eventType as code 500 with EVENT_TYPE_ERROR and keeps the raw
	 * body in the json field.
	 */
	public FreshsalesEnquiryErrorResponseModel compileEventErrorResponse(String jsonString) {
		// Construct response JSON in case of an error
		FreshsalesEnquiryErrorResponseModel errorResponse = new FreshsalesEnquiryErrorResponseModel();
		errorResponse.setCode("500");
		errorResponse.setStatus("error");
		errorResponse.setErrorCode("EVENT_TYPE_ERROR");
		errorResponse.setMessage("Field eventType not found in the JSON. Please review the details");
		errorResponse.setJson(jsonString);
		errorResponse.setTimestamp(DateUtil.formatDateTime(new Date()));
		return  errorResponse;
	}

	/**
	 * Event id and event type stay null because these entries come from messages whose event could
	 * not be read; the event date is stored without its time part.
	 */
	public void createLoggerEntry(String errorType, String requestJson, String responseJson, Boolean isSuccess, Boolean isResponseSent) {
		FreshsalesEventLogger freshsalesEventLogger = new FreshsalesEventLogger();
		freshsalesEventLogger.setEventId(null);
		freshsalesEventLogger.setEventType(null);
		freshsalesEventLogger.setErrorType(errorType);
		freshsalesEventLogger.setIsSuccess(isSuccess);
		freshsalesEventLogger.setEventDate(DateUtil.getDateWithOutTime(new Date()));
		freshsalesEventLogger.setRequestJson(requestJson);
		freshsalesEventLogger.setResponseJson(responseJson);
		freshsalesEventLogger.setIsResponseSent(isResponseSent);
		freshsalesEventLoggerService.create(freshsalesEventLogger);
	}
}
