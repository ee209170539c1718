/*
 * Publishes student events to Amazon SQS and records each admission or student-update attempt as
 * an SQSEventDetail row. Both student methods follow the same path: load the admission detail
 * through AdmissionService, load the person's disabilities, build identifier and disability lists,
 * map the detail with Dozer onto an event object, and stamp it with event metadata. The event is
 * then serialized with Gson, nulls included, and sent as a one-entry batch to the queue configured
 * under aws.sqs, after which a success or failure row is created through SQSEventDetailService.
 * The sales-order method sends one message per order to a second queue configured under
 * aws.sommet.sqs and only logs failed entries. Every send builds its own client and shuts it down
 * afterwards, so no SQS client is shared between calls or threads.
 */
package in.oblaro.academia.server.service.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.MessageAttributeValue;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.SendMessageBatchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSAdmissionGrantedEventDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSDisability;
import in.oblaro.academia.common.wsentity.servicerequest.WSIdentifire;
import in.oblaro.academia.common.wsentity.servicerequest.WSSendAdmissionGrantedEvent;
import in.oblaro.academia.common.wsentity.servicerequest.WSUpdateStudentDetailEvent;
import in.oblaro.academia.common.wsentity.servicerequest.WSUpdateStudentDisability;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.PersonDisabilityDAO;
import in.oblaro.academia.server.entity.PersonDisability;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.model.StudentTransferCreateSalesOrder;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.SQSEventDetailService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

@Service("admissionSQSEventsService")
public class AdmissionSQSEventsServiceImpl implements AdmissionSQSEventsService {

	/**
	 * Named logger for the event request and response payloads, kept apart from LOGGER, which
	 * takes the errors.
	 */
	private static final Logger FeesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	private static final Logger LOGGER = LogManager.getLogger(AdmissionSQSEventsServiceImpl.class);

	@Autowired
	private AdmissionService AdmissionService;

	@Autowired
	private PersonDisabilityDAO personDisabilityDAO;

	@Autowired
	private ApplicationDAO applicationDAO;

	@Autowired
	protected RestTemplate restTemplate;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Passed as the queue URL of every batch request in both student-event methods.
	 */
	@Value("${aws.sqs.queueUrl}")
	private String redirectURI;

	/**
	 * Paired with the next field to build the BasicAWSCredentials for the student-event client.
	 */
	@Value("${aws.sqs.secretKey}")
	private String secretKey;

	@Value("${aws.sqs.secrePassword}")
	private String password;

	/**
	 * Compared case-insensitively with "yes"; any other value reduces both student-event methods
	 * to a single debug line, with no lookups and no rows written.
	 */
	@Value("${aws.sqs.isFire}")
	private String eventFire;

	/**
	 * This and the next three sommet fields are read only by createSalesOrderInSqs.
	 */
	@Value("${aws.sommet.sqs.queueUrl}")
	private String sommetRedirectURI;

	@Value("${aws.sommet.sqs.secretKey}")
	private String sommetSecretKey;

	@Value("${aws.sommet.sqs.secrePassword}")
	private String sommetPassword;

	@Value("${aws.sommet.sqs.isFire}")
	private String sommetEventFire;

	@Autowired
	private SQSEventDetailService sQSEventDetailService;

	@Autowired
	private DropDownService dropDownService;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void admissionGrantedEvent(Long admissionId, String eventType, String eventTrigger) {

		if ("yes".equalsIgnoreCase(eventFire)) {

			// A non-null admission id with a null student id selects the lookup by admission;
			// updateStudentDetailEvent passes the pair the other way round.
			WSSendAdmissionGrantedEvent admissionGrantedDetails = AdmissionService
					.findAdmissionDetailForEventByAdmissionId(admissionId, null);

			List<PersonDisability> disabilityList = personDisabilityDAO
					.findAllPersonDisabilities(admissionGrantedDetails.getPersonId());
			
			// The returned pair carries the enquiry id in its value and the applicant id in its
			// code, as read further down.
			WSNameValue enqAndAppCode = applicationDAO.findApplicationAndEnqDetailsByAdmissionId(admissionId);

			// At most one identifier is built, from the single identifier fields of the detail;
			// with no identifier type the list stays empty.
			List<WSIdentifire> identifiers = new ArrayList(1);

			// Stays empty when the person has no disabilities, so Gson writes an empty array, not
			// null.
			List<WSDisability> disabilities = new ArrayList(disabilityList.size());

			if (admissionGrantedDetails.getIdentifierType() != null) {

				WSIdentifire indentity = new WSIdentifire();
				indentity.setIdentifier(admissionGrantedDetails.getIdentifier());
				indentity.setIdentifierType(admissionGrantedDetails.getIdentifierType());
				
				// Expiry is optional; without it dateOfExpiry stays unset and is written as null
				// because of serializeNulls.
				if(admissionGrantedDetails.getDateOfExpiry() != null){
					indentity.setDateOfExpiry(new SimpleDateFormat("dd/MM/yyyy").format(admissionGrantedDetails.getDateOfExpiry()));
				}

				identifiers.add(indentity);

			}

			if (CollectionUtils.isNotEmpty(disabilityList)) {
				// Each PersonDisability's lookup value supplies the code (its name), the English
				// value and the other-language value.
				disabilityList.stream().forEach(element -> {

					WSDisability disability = new WSDisability();
					disability.setDisabilityCode(element.getHaveDisabilities().getName());
					disability.setDisabilityValueEng(element.getHaveDisabilities().getValue());
					disability.setDisabilityValueAfr(element.getHaveDisabilities().getValueInOtherLanguage());

					disabilities.add(disability);
				});
			}

			// Properties not set below, such as ExternalReference1, StudentID and Id, come only
			// from this mapping.
			WSAdmissionGrantedEventDetail wsAdmissionGrantedEventDetail = mapper.map(admissionGrantedDetails,
					WSAdmissionGrantedEventDetail.class);
			try {
				if (wsAdmissionGrantedEventDetail != null) {

					// A fresh UUID per call, so repeated calls for the same admission carry
					// distinct event IDs.
					wsAdmissionGrantedEventDetail.setEventID(UUID.randomUUID().toString());
					wsAdmissionGrantedEventDetail.setEventType(eventType);
					wsAdmissionGrantedEventDetail.setEventUserSource("SYSTEM");
					// Formatted in the server's default time zone with no offset in the string;
					// the sales-order method uses UTC instead.
					wsAdmissionGrantedEventDetail
							.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					wsAdmissionGrantedEventDetail.setEventTrigger(eventTrigger);
					wsAdmissionGrantedEventDetail.setIdentifiers(identifiers);
					wsAdmissionGrantedEventDetail.setDisabilities(disabilities);
					wsAdmissionGrantedEventDetail.setEnquiryID(enqAndAppCode.getValue());
					wsAdmissionGrantedEventDetail.setApplicantID(enqAndAppCode.getCode());
					
					// Defaults to "No"; only an explicit TRUE turns it to "Yes", so null and false
					// both give "No".
					wsAdmissionGrantedEventDetail.setWheelchairUser("No");
					if(Boolean.TRUE.equals(admissionGrantedDetails.getIsWheelChairRequired())) {
						wsAdmissionGrantedEventDetail.setWheelchairUser("Yes");
					}
					
					// Neither date is null-checked, so a null admission or birth date throws here;
					// the outer catch logs it and no SQSEventDetail row is written.
					wsAdmissionGrantedEventDetail
							.setAdmissionDate(new SimpleDateFormat("dd/MM/yyyy").format(admissionGrantedDetails.getDateOfAdmission()));
					wsAdmissionGrantedEventDetail
							.setDateOfBirth(new SimpleDateFormat("dd/MM/yyyy").format(admissionGrantedDetails.getBirthDate()));

					// serializeNulls keeps every property in the payload, with null values written
					// out explicitly.
					Gson gson = new GsonBuilder().serializeNulls().create();

					String json = gson.toJson(wsAdmissionGrantedEventDetail);

					// Sends only when ExternalReference1 is non-blank and every character is a
					// digit. For example, "12345" is sent, "" or "  " is recorded as "SUNumber is
					// blank", and "12A45" as "SUNumber is not a number".
					if (!StringUtils.isBlank(wsAdmissionGrantedEventDetail.getExternalReference1()) &&(!StringUtils.isNotBlank(wsAdmissionGrantedEventDetail.getExternalReference1()) || wsAdmissionGrantedEventDetail.getExternalReference1().chars().allMatch(Character::isDigit))) {

						FeesAndToolEventLogger.debug("Received Message Request for "
								+ wsAdmissionGrantedEventDetail.getEventTrigger() + ": " + json);

						// Sending Json to AWS//
						try {
							// A new client per call, built from the static property credentials
							// and fixed to US_EAST_1; the finally below shuts it down whether or
							// not the send succeeds.
							AWSCredentials credentials = new BasicAWSCredentials(secretKey, password);
							AmazonSQS sqs = AmazonSQSClientBuilder.standard()
									.withCredentials(new AWSStaticCredentialsProvider(credentials))
									.withRegion(Regions.US_EAST_1).build();

							List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
							// The one entry gets its own random batch-entry id, and every event
							// from this method shares the same message group ID.
							messageEntries.add(
									new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
											.withMessageBody(json).withMessageGroupId("SQSTESTEVENT"));

							SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(redirectURI,
									messageEntries);
							// Per-entry failures come back inside the result rather than as an
							// exception. They are logged with the response and then recorded as
							// failed by the catch below.
							SendMessageBatchResult result;
							try {
								result = sqs.sendMessageBatch(sendMessageBatchRequest);
							} finally {
								sqs.shutdown();
							}

							String responseJson = gson.toJson(result);
							FeesAndToolEventLogger.debug(eventTrigger + " response is: " + responseJson);
							if (!result.getFailed().isEmpty()) {
								throw new IllegalStateException("Message not queued: " + result.getFailed());
							}

							// Success row: status and isProcessed are true, and errorDate holds
							// the send time. The stored JSON is the request payload, while the
							// response goes only to the event log.
							SQSEventDetail sqsEventDetail = new SQSEventDetail();
							sqsEventDetail.setSuNumber(wsAdmissionGrantedEventDetail.getExternalReference1());
							sqsEventDetail.setEventType(wsAdmissionGrantedEventDetail.getEventType());
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("Success");
							sqsEventDetail.setStudentId(wsAdmissionGrantedEventDetail.getStudentID());
							sqsEventDetail.setStatus(true);
							sqsEventDetail.setIsProcessed(true);
							sqsEventDetail.setJson(json);
							sqsEventDetail.setPrimaryId(wsAdmissionGrantedEventDetail.getId());
							sQSEventDetailService.create(sqsEventDetail);
						} catch (Exception e) {
							// Any exception from building the client, sending, the failed-entry
							// check or the success-row insert ends up here. Each is recorded with
							// the same reason and false flags, and the exception itself is not
							// logged.
							SQSEventDetail sqsEventDetail = new SQSEventDetail();
							sqsEventDetail.setSuNumber(wsAdmissionGrantedEventDetail.getExternalReference1());
							sqsEventDetail.setEventType(wsAdmissionGrantedEventDetail.getEventType());
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("End Point Not Found");
							sqsEventDetail.setStudentId(wsAdmissionGrantedEventDetail.getStudentID());
							sqsEventDetail.setStatus(false);
							sqsEventDetail.setIsProcessed(false);
							sqsEventDetail.setJson(json);
							sqsEventDetail.setPrimaryId(wsAdmissionGrantedEventDetail.getId());
							sQSEventDetailService.create(sqsEventDetail);
						}
					}
					else {
						// Written without contacting SQS; the reason tells a blank SU number apart
						// from a non-numeric one.
						SQSEventDetail sqsEventDetail = new SQSEventDetail();
						sqsEventDetail.setSuNumber(wsAdmissionGrantedEventDetail.getExternalReference1());
						sqsEventDetail.setEventType(wsAdmissionGrantedEventDetail.getEventType());
						sqsEventDetail.setErrorDate(new Date());
						sqsEventDetail.setErrorReason((StringUtils.isBlank(wsAdmissionGrantedEventDetail.getExternalReference1())) ?  "SUNumber is blank" : "SUNumber is not a number");
						sqsEventDetail.setStudentId(wsAdmissionGrantedEventDetail.getStudentID());
						sqsEventDetail.setStatus(false);
						sqsEventDetail.setIsProcessed(false);
						sqsEventDetail.setJson(json);
						sqsEventDetail.setPrimaryId(wsAdmissionGrantedEventDetail.getId());
						sQSEventDetailService.create(sqsEventDetail);
					}
				}
			} catch (Exception e) {
				// Catches failures after mapping, including date formatting and row inserts
				// outside the inner try, so the method returns normally.
				LOGGER.error("[AdmissionSQSEventsServiceImpl] admissionGrantedEvent.", e);
			}

		} else {
			FeesAndToolEventLogger.debug("Please make entry yes for event fire in aws-sqs-queue properties file.");
		}

	}
	
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateStudentDetailEvent(Long StudentId, String eventType, String eventTrigger) {

		if ("yes".equalsIgnoreCase(eventFire)) {

			// A null admission id with the student id selects the lookup by student.
			WSSendAdmissionGrantedEvent admissionGrantedDetails = AdmissionService
					.findAdmissionDetailForEventByAdmissionId(null, StudentId);

			List<PersonDisability> disabilityList = personDisabilityDAO
					.findAllPersonDisabilities(admissionGrantedDetails.getPersonId());
			
			List<WSIdentifire> identifiers = new ArrayList(1);
			
			// Same data as the admission event's disabilities, built with the field names of
			// WSUpdateStudentDisability.
			List<WSUpdateStudentDisability> disabilities = new ArrayList(disabilityList.size());
			
			if (admissionGrantedDetails.getIdentifierType() != null) {

				WSIdentifire indentity = new WSIdentifire();
				indentity.setIdentifier(admissionGrantedDetails.getIdentifier());
				indentity.setIdentifierType(admissionGrantedDetails.getIdentifierType());
				
				if(admissionGrantedDetails.getDateOfExpiry() != null){
					indentity.setDateOfExpiry(new SimpleDateFormat("dd/MM/yyyy").format(admissionGrantedDetails.getDateOfExpiry()));
				}

				identifiers.add(indentity);

			}
			
			if (CollectionUtils.isNotEmpty(disabilityList)) {
				disabilityList.stream().forEach(element -> {

					WSUpdateStudentDisability disability = new WSUpdateStudentDisability();
					disability.setCode(element.getHaveDisabilities().getName());
					disability.setValueEng(element.getHaveDisabilities().getValue());
					disability.setValueAfr(element.getHaveDisabilities().getValueInOtherLanguage());

					disabilities.add(disability);
				});
			}

			// Mapping and lookups sit outside the try, so exceptions from them reach the caller.
			WSUpdateStudentDetailEvent wsUpdateStudentDetailEvent = mapper.map(admissionGrantedDetails,
					WSUpdateStudentDetailEvent.class);
			try {
				if (wsUpdateStudentDetailEvent != null) {

					wsUpdateStudentDetailEvent.setEventID(UUID.randomUUID().toString());
					wsUpdateStudentDetailEvent.setEventType(eventType);
					wsUpdateStudentDetailEvent.setEventUserSource("SYSTEM");
					wsUpdateStudentDetailEvent
							.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					wsUpdateStudentDetailEvent.setEventTrigger(eventTrigger);
					wsUpdateStudentDetailEvent.setIdentifiers(identifiers);
					wsUpdateStudentDetailEvent.setDisabilities(disabilities);
					wsUpdateStudentDetailEvent.setWheelchairUser("No");
					if(Boolean.TRUE.equals(admissionGrantedDetails.getIsWheelChairRequired())) {
						wsUpdateStudentDetailEvent.setWheelchairUser("Yes");
					}
					// Only the birth date is formatted here; a null one throws and is caught by
					// the outer catch, with no row written.
					wsUpdateStudentDetailEvent
							.setDateOfBirth(new SimpleDateFormat("dd/MM/yyyy").format(admissionGrantedDetails.getBirthDate()));

					Gson gson = new GsonBuilder().serializeNulls().create();

					String json = gson.toJson(wsUpdateStudentDetailEvent);

					// Same SU-number rule as the admission event: non-blank and all digits,
					// otherwise a failure row records the reason.
					if (!StringUtils.isBlank(wsUpdateStudentDetailEvent.getExternalReference1()) && (!StringUtils.isNotBlank(wsUpdateStudentDetailEvent.getExternalReference1())
							|| wsUpdateStudentDetailEvent.getExternalReference1().chars().allMatch(Character::isDigit))) {

						FeesAndToolEventLogger.debug("Received Message Request for "
								+ wsUpdateStudentDetailEvent.getEventTrigger() + ": " + json);

						// Sending Json to AWS//
						try {
							AWSCredentials credentials = new BasicAWSCredentials(secretKey, password);
							// A new client per call in US_EAST_1, shut down in the finally below
							// even when the send throws.
							AmazonSQS sqs = AmazonSQSClientBuilder.standard()
									.withCredentials(new AWSStaticCredentialsProvider(credentials))
									.withRegion(Regions.US_EAST_1).build();

							List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
							messageEntries.add(
									new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
											.withMessageBody(json).withMessageGroupId("SQSTESTEVENT"));

							SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(redirectURI,
									messageEntries);
							SendMessageBatchResult result;
							try {
								result = sqs.sendMessageBatch(sendMessageBatchRequest);
							} finally {
								sqs.shutdown();
							}

							String responseJson = gson.toJson(result);
							FeesAndToolEventLogger.debug(eventTrigger + " response is: " + responseJson);
							// Failed entries are turned into an exception so that the catch below
							// records them as a failed row.
							if (!result.getFailed().isEmpty()) {
								throw new IllegalStateException("Message not queued: " + result.getFailed());
							}

							// Success row, shaped like the admission one, with studentId and
							// primaryId taken from the mapped event.
							SQSEventDetail sqsEventDetail = new SQSEventDetail();
							sqsEventDetail.setSuNumber(wsUpdateStudentDetailEvent.getExternalReference1());
							sqsEventDetail.setEventType(wsUpdateStudentDetailEvent.getEventType());
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("Success");
							sqsEventDetail.setStudentId(wsUpdateStudentDetailEvent.getStudentID());
							sqsEventDetail.setStatus(true);
							sqsEventDetail.setIsProcessed(true);
							sqsEventDetail.setJson(json);
							sqsEventDetail.setPrimaryId(wsUpdateStudentDetailEvent.getId());
							sQSEventDetailService.create(sqsEventDetail);
						} catch (Exception e) {
							// Any exception in the send block is recorded with the fixed reason
							// and false status and processed flags.
							SQSEventDetail sqsEventDetail = new SQSEventDetail();
							sqsEventDetail.setSuNumber(wsUpdateStudentDetailEvent.getExternalReference1());
							sqsEventDetail.setEventType(wsUpdateStudentDetailEvent.getEventType());
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("End Point Not Found");
							sqsEventDetail.setStudentId(wsUpdateStudentDetailEvent.getStudentID());
							sqsEventDetail.setStatus(false);
							sqsEventDetail.setIsProcessed(false);
							sqsEventDetail.setJson(json);
							sqsEventDetail.setPrimaryId(wsUpdateStudentDetailEvent.getId());
							sQSEventDetailService.create(sqsEventDetail);
						}
					}
					else {
						// Rejected SU number: a row is written and SQS is not contacted.
						SQSEventDetail sqsEventDetail = new SQSEventDetail();
						sqsEventDetail.setSuNumber(wsUpdateStudentDetailEvent.getExternalReference1());
						sqsEventDetail.setEventType(wsUpdateStudentDetailEvent.getEventType());
						sqsEventDetail.setErrorDate(new Date());
						sqsEventDetail.setErrorReason((StringUtils.isBlank(wsUpdateStudentDetailEvent.getExternalReference1())) ?  "SUNumber is blank" : "SUNumber is not a number");
						sqsEventDetail.setStudentId(wsUpdateStudentDetailEvent.getStudentID());
						sqsEventDetail.setStatus(false);
						sqsEventDetail.setIsProcessed(false);
						sqsEventDetail.setJson(json);
						sqsEventDetail.setPrimaryId(wsUpdateStudentDetailEvent.getId());
						sQSEventDetailService.create(sqsEventDetail);
					}
				}
			} catch (Exception e) {
				// Logs and swallows the exception, so the caller sees a normal return.
				LOGGER.error("[AdmissionSQSEventsServiceImpl] updateStudentDetailEvent.", e);
			}

		} else {
			FeesAndToolEventLogger.debug("Please make entry yes for event fire in aws-sqs-queue properties file.");
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void createSalesOrderInSqs(List<StudentTransferCreateSalesOrder> StudentTransferCreateSalesOrderList) {
		if (sommetEventFire.equalsIgnoreCase("yes")) {
			for (StudentTransferCreateSalesOrder studentTransferCreateSalesOrder : StudentTransferCreateSalesOrderList) {

				// A new UTC formatter each iteration, so the EventTime string does not depend on
				// the server zone.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				String formattedEventTime = dateFormat.format(new Date());

				// Both attributes have the String data type, and each order gets its own EventID
				// UUID.
				Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
				messageAttributes.put("EventID",
						new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
				messageAttributes.put("EventTime",
						new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

				Gson gson = new GsonBuilder().serializeNulls().create();

				// Serializes the whole order object, nulls included, as the message body.
				String enrollJson = gson.toJson(studentTransferCreateSalesOrder);

				// A new client per order, built from the sommet credentials and shut down in the
				// finally below.
				AWSCredentials credentials = new BasicAWSCredentials(sommetSecretKey, sommetPassword);
				AmazonSQS sqs = AmazonSQSClientBuilder.standard()
						.withCredentials(new AWSStaticCredentialsProvider(credentials))
						.withRegion(Regions.EU_WEST_1).build();

				List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
				// Every sales-order message shares the same message group ID.
				messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
						.withMessageBody(enrollJson).withMessageGroupId("SQSTEST")
						.withMessageAttributes(messageAttributes));
				SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(sommetRedirectURI,
						messageEntries);
				try {
					SendMessageBatchResult result = sqs.sendMessageBatch(sendMessageBatchRequest);
					// A failed entry is logged and the loop goes on with the next order.
					if (!result.getFailed().isEmpty()) {
						LOGGER.error("[AdmissionSQSEventsServiceImpl] createSalesOrderInSqs: sales order not queued: "
								+ result.getFailed() + " " + enrollJson);
					}
				} finally {
					sqs.shutdown();
				}
			}

		}
	}
}
