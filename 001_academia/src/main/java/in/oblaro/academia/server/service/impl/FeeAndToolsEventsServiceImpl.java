/*
 * Publishes service-request and bill-cancellation events as JSON to an Amazon SQS queue, and
 * checks new service requests against an external validation endpoint over HTTP. Both event
 * methods take the same path: they check the eventFire switch, build an event bean (looked up for
 * a service request, or summed from bill lines for a cancellation), stamp it with event metadata,
 * serialise it with Gson, and then either send it or skip it depending on the external reference.
 * The outcome of each attempt that gets this far is recorded as an SQSEventDetail row through
 * SQSEventDetailService. validateServiceRequest stands apart: it posts a model through the
 * injected RestTemplate using basic authentication, and maps error responses back into that same
 * model type.
 */
package in.oblaro.academia.server.service.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.SendMessageBatchResult;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.beans.ValidateServiceRequestModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSAIMBillCancelledDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSAIMServiceRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSCreateServiceRequestFromAIM;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.model.ServiceRequestBillDetailsModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeeAndToolsEventsService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;

@Service("feeAndToolsEventsService")
public class FeeAndToolsEventsServiceImpl implements FeeAndToolsEventsService {
    /**
     * Logs to a named logger rather than a class-based one, so event traffic can be routed to its
     * own appender. Both event methods and the validation call write here.
     */
    private static final Logger FeesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

    @Autowired
    private FreeFormServiceRequestService freeFormServiceRequestService;
    @Autowired
    protected RestTemplate restTemplate;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private BillHeaderService billHeaderService;

    /**
     * Queue URL that both event methods pass as the target of each batch request.
     */
    @Value("${aws.sqs.queueUrl}")
    private String redirectURI;

    /**
     * Access key and secret used to build static credentials for each SQS client. The two event
     * methods build a new client per call from these values.
     */
    @Value("${aws.sqs.secretKey}")
    private String secretKey;

    @Value("${aws.sqs.secrePassword}")
    private String password;

    /**
     * Master switch for event publishing, compared case-insensitively with "yes". Any other value,
     * including an unset one, makes both event methods only log a hint and return.
     */
    @Value("${aws.sqs.isFire}")
    private String eventFire;

    /**
     * Endpoint for validateServiceRequest. When it is null, the method returns a model that
     * carries a configuration message instead of calling out.
     */
    @Value("${su.service.validation.url}")
    private String validationURL;

    /**
     * Username and password joined as "user:pass" and Base64-encoded into the Basic Authorization
     * header of the validation call.
     */
    @Value("${su.service.validation.userName}")
    private String validationUserName;
    @Value("${su.service.validation.password}")
    private String validationPass;

    /**
     * Persists the outcome row for each event attempt, whether it was sent, failed to send, or was
     * skipped for a bad reference.
     */
    @Autowired
    private SQSEventDetailService sQSEventDetailService;

    @Autowired
    private DropDownService dropDownService;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void serviceRequestEvent(String serviceRequestId, String eventType, String eventTrigger) {
        if ("yes".equalsIgnoreCase(eventFire)) {
            // The lookup passes null for its other two parameters and uses only the first match.
            // When nothing matches, no event is built and no audit row is written.
            List<WSAIMServiceRequestDetail> serviceRequestDetail = freeFormServiceRequestService.findByRequestByCode(null, serviceRequestId, null);
            WSAIMServiceRequestDetail serviceRequestCompletedEventModel = CollectionUtils.isNotEmpty(serviceRequestDetail) ? serviceRequestDetail.get(0) : null;
            try {
                if (serviceRequestCompletedEventModel != null) {
                    SQSEventDetail sqsEventDetail;
                    // A fresh random UUID per call, so repeated calls for the same request produce
                    // distinct events.
                    serviceRequestCompletedEventModel.setEventID(UUID.randomUUID().toString());
                    serviceRequestCompletedEventModel.setEventType(eventType);
                    serviceRequestCompletedEventModel.setEventUserSource("SYSTEM");
                    // Formatted as day/month/year with a 24-hour clock in the server's default
                    // time zone. A new SimpleDateFormat is built per call because that class is
                    // not thread-safe.
                    serviceRequestCompletedEventModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
                    serviceRequestCompletedEventModel.setEventTrigger(eventTrigger);
                    // serializeNulls makes null fields appear as explicit null keys, so the
                    // consumer always sees the full set of fields.
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    String json = gson.toJson(serviceRequestCompletedEventModel);
                    // Together these tests pass only when the external reference is non-blank and
                    // made entirely of digits. For example, "12345" is sent, while "12A45" or "
                    // 123" falls through to the skip branch and is recorded as "SUNumber is not a
                    // number".
                    if (!StringUtils.isBlank(serviceRequestCompletedEventModel.getExternalReference1())
                            && (!StringUtils.isNotBlank(serviceRequestCompletedEventModel.getExternalReference1())
                            || serviceRequestCompletedEventModel.getExternalReference1().chars().allMatch(Character::isDigit))) {
                        FeesAndToolEventLogger.debug("Received Message Request for :: {} and json :: {} ", serviceRequestCompletedEventModel.getEventTrigger(), json);
                        try {
                            AWSCredentials credentials = new BasicAWSCredentials(
                                    secretKey,
                                    password
                            );
                            // The client is pinned to the US East 1 region whatever the queue URL
                            // property holds, and it is built from scratch on every event.
                            final AmazonSQS sqs = AmazonSQSClientBuilder.standard().withRegion(Regions.US_EAST_1)
                                    .withCredentials(new AWSStaticCredentialsProvider(credentials)).build();
                            final List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<SendMessageBatchRequestEntry>();
                            // A batch containing a single entry. Every event uses the same message
                            // group, so on a FIFO queue all events are delivered in order as one
                            // stream.
                            messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString()).withMessageBody(json).withMessageGroupId("SQSTESTEVENT"));
                            final SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(redirectURI, messageEntries);
                            final SendMessageBatchResult result;
                            try {
                                // shutdown in the finally block releases the per-call client even
                                // when the send throws. That exception then reaches the catch
                                // below.
                                result = sqs.sendMessageBatch(sendMessageBatchRequest);
                            } finally {
                                sqs.shutdown();
                            }
                            String responseJson = gson.toJson(result);
                            FeesAndToolEventLogger.info(eventTrigger + " response is: " + responseJson);
                            // A batch call can return normally while still rejecting entries.
                            // Throwing here sends a rejected entry down the failure path, so it is
                            // recorded as unsent.
                            if (!result.getFailed().isEmpty()) {
                                throw new IllegalStateException("Message not queued: " + result.getFailed());
                            }
                            // Success row: status and isProcessed are both TRUE, the reason is
                            // "Success", and errorDate serves as the time of the attempt.
                            sqsEventDetail = new SQSEventDetail();
                            sqsEventDetail.setSuNumber(serviceRequestCompletedEventModel.getExternalReference1());
                            sqsEventDetail.setEventType(serviceRequestCompletedEventModel.getEventType());
                            sqsEventDetail.setErrorDate(new Date());
                            sqsEventDetail.setErrorReason("Success");
                            sqsEventDetail.setStudentId(serviceRequestCompletedEventModel.getStudentID());
                            sqsEventDetail.setStatus(Boolean.TRUE);
                            sqsEventDetail.setIsProcessed(Boolean.TRUE);
                            sqsEventDetail.setJson(json);
                            sqsEventDetail.setPrimaryId(serviceRequestCompletedEventModel.getId());
                            sQSEventDetailService.create(sqsEventDetail);
                        } catch (Exception e) {
                            FeesAndToolEventLogger.error("Event send failed for " + eventTrigger + " : {} ", e);
                            sqsEventDetail = new SQSEventDetail();
                            sqsEventDetail.setSuNumber(serviceRequestCompletedEventModel.getExternalReference1());
                            sqsEventDetail.setEventType(serviceRequestCompletedEventModel.getEventType());
                            sqsEventDetail.setErrorDate(new Date());
                            sqsEventDetail.setErrorReason("End Point Not Found");
                            sqsEventDetail.setStudentId(serviceRequestCompletedEventModel.getStudentID());
                            sqsEventDetail.setStatus(Boolean.FALSE);
                            sqsEventDetail.setIsProcessed(Boolean.FALSE);
                            sqsEventDetail.setJson(json);
                            sqsEventDetail.setPrimaryId(serviceRequestCompletedEventModel.getId());
                            sQSEventDetailService.create(sqsEventDetail);
                        }
                    } else {
                        // The event is skipped without any network call. The stored reason tells a
                        // blank reference apart from a non-numeric one, and the JSON is kept in
                        // the row.
                        sqsEventDetail = new SQSEventDetail();
                        sqsEventDetail.setSuNumber(serviceRequestCompletedEventModel.getExternalReference1());
                        sqsEventDetail.setEventType(serviceRequestCompletedEventModel.getEventType());
                        sqsEventDetail.setErrorDate(new Date());
                        sqsEventDetail.setErrorReason(StringUtils.isBlank(serviceRequestCompletedEventModel.getExternalReference1()) ? "SUNumber is blank" : "SUNumber is not a number");
                        sqsEventDetail.setStudentId(serviceRequestCompletedEventModel.getStudentID());
                        sqsEventDetail.setStatus(Boolean.FALSE);
                        sqsEventDetail.setIsProcessed(Boolean.FALSE);
                        sqsEventDetail.setJson(json);
                        sqsEventDetail.setPrimaryId(serviceRequestCompletedEventModel.getId());
                        sQSEventDetailService.create(sqsEventDetail);
                    }
                }
            } catch (Exception e) {
                FeesAndToolEventLogger.error("Parse Exception : {} ", e);
            }
        } else {
            FeesAndToolEventLogger.info("Please make entry yes for event fire in aws-sqs-queue properties file.");
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void cancelBillEvent(Long billId, String eventType, String eventTrigger) {
        if ("yes".equalsIgnoreCase(eventFire)) {
            WSAIMBillCancelledDetail wsAIMBillCancelledDetail = new WSAIMBillCancelledDetail();
            // The lines of a single bill. If none are found, the event still goes out with only
            // the metadata set below. Its reference is then null, so it is recorded as "SUNumber
            // is blank".
            List<ServiceRequestBillDetailsModel> billDetails = billHeaderService.findBillDetailById(billId);
            // Used only for the bill date and the due date, which carry no time part, unlike the
            // event timestamp.
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            if (CollectionUtils.isNotEmpty(billDetails)) {
                // Sum the amounts and join the fee head names over all bill lines
                billDetails.forEach(bill -> {
                    // The first line seeds each total and later lines are added to it. For
                    // example, fee amounts of 100 and 50 give 150, and fee head names A and B
                    // become "A,B".
                    if (wsAIMBillCancelledDetail.getFeeAmount() != null)
                        wsAIMBillCancelledDetail.setFeeAmount(wsAIMBillCancelledDetail.getFeeAmount() + bill.getFeeAmount());
                    else
                        wsAIMBillCancelledDetail.setFeeAmount(bill.getFeeAmount());
                    if (wsAIMBillCancelledDetail.getAmountPending() != null)
                        wsAIMBillCancelledDetail.setAmountPending(wsAIMBillCancelledDetail.getAmountPending() + bill.getAmountPending());
                    else
                        wsAIMBillCancelledDetail.setAmountPending(bill.getAmountPending());
                    if (wsAIMBillCancelledDetail.getAmountPaid() != null)
                        wsAIMBillCancelledDetail.setAmountPaid(wsAIMBillCancelledDetail.getAmountPaid() + bill.getAmountPaid());

                    else
                        wsAIMBillCancelledDetail.setAmountPaid(bill.getAmountPaid());
                    if (wsAIMBillCancelledDetail.getFeeHeadName() != null)
                        wsAIMBillCancelledDetail.setFeeHeadName(wsAIMBillCancelledDetail.getFeeHeadName() + "," + bill.getFeeHeadName());
                    else
                        wsAIMBillCancelledDetail.setFeeHeadName(bill.getFeeHeadName());

                });
                // Header-level fields are copied from the first line only, on the assumption that
                // every line of one bill shares them.
                wsAIMBillCancelledDetail.setBillNo(billDetails.get(0).getBillNo());
                wsAIMBillCancelledDetail.setBillType(billDetails.get(0).getRaiseBillType());
                wsAIMBillCancelledDetail.setBillDate(formatter.format(billDetails.get(0).getBillingDate()));
                wsAIMBillCancelledDetail.setSettlementStatus(billDetails.get(0).getBillStatus());
                wsAIMBillCancelledDetail.setStudentID(billDetails.get(0).getStudentID());
                wsAIMBillCancelledDetail.setExternalReference1(billDetails.get(0).getExternalReference1());
                wsAIMBillCancelledDetail.setId(billDetails.get(0).getId());
                // The due date is optional and stays null in the JSON when absent. The billing
                // date is formatted without such a check.
                if (billDetails.get(0).getDueDate() != null)
                    wsAIMBillCancelledDetail.setDueDate(formatter.format(billDetails.get(0).getDueDate()));

            }
            try {
                if (wsAIMBillCancelledDetail != null) {
                    SQSEventDetail sqsEventDetail;
                    // From here on, stamping, serialisation, the digit check, sending and the
                    // audit rows match serviceRequestEvent. The one difference is that the failure
                    // branch does not log the exception.
                    wsAIMBillCancelledDetail.setEventID(UUID.randomUUID().toString());
                    wsAIMBillCancelledDetail.setEventType(eventType);
                    wsAIMBillCancelledDetail.setEventUserSource("SYSTEM");
                    wsAIMBillCancelledDetail.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
                    wsAIMBillCancelledDetail.setEventTrigger(eventTrigger);
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    String json = gson.toJson(wsAIMBillCancelledDetail);
                    // The same rule as in serviceRequestEvent applies: the reference must be
                    // non-blank and consist only of digits.
                    if (!StringUtils.isBlank(wsAIMBillCancelledDetail.getExternalReference1())
                            && (!StringUtils.isNotBlank(wsAIMBillCancelledDetail.getExternalReference1())
                            || wsAIMBillCancelledDetail.getExternalReference1().chars().allMatch(Character::isDigit))) {
                        FeesAndToolEventLogger.info("Received Message Request for " + wsAIMBillCancelledDetail.getEventTrigger() + ": " + json);
                        try {
                            AWSCredentials credentials = new BasicAWSCredentials(
                                    secretKey,
                                    password
                            );
                            final AmazonSQS sqs = AmazonSQSClientBuilder.standard()
                                    .withRegion(Regions.US_EAST_1)
                                    .withCredentials(new AWSStaticCredentialsProvider(credentials))
                                    .build();
                            final List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<SendMessageBatchRequestEntry>();
                            // The message group matches the one used by service-request events, so
                            // both kinds of event share a single ordered stream.
                            messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString()).withMessageBody(json).withMessageGroupId("SQSTESTEVENT"));
                            final SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(redirectURI, messageEntries);
                            final SendMessageBatchResult result;
                            try {
                                result = sqs.sendMessageBatch(sendMessageBatchRequest);
                            } finally {
                                sqs.shutdown();
                            }
                            String responseJson = gson.toJson(result);
                            FeesAndToolEventLogger.info(eventTrigger + " response is: " + responseJson);
                            // A rejected batch entry is turned into an exception so that it is
                            // recorded with the failure reason below.
                            if (!result.getFailed().isEmpty()) {
                                throw new IllegalStateException("Message not queued: " + result.getFailed());
                            }
                            sqsEventDetail = new SQSEventDetail();
                            sqsEventDetail.setSuNumber(wsAIMBillCancelledDetail.getExternalReference1());
                            sqsEventDetail.setEventType(wsAIMBillCancelledDetail.getEventType());
                            sqsEventDetail.setErrorDate(new Date());
                            sqsEventDetail.setErrorReason("Success");
                            sqsEventDetail.setStudentId(wsAIMBillCancelledDetail.getStudentID());
                            sqsEventDetail.setStatus(Boolean.TRUE);
                            sqsEventDetail.setIsProcessed(Boolean.TRUE);
                            sqsEventDetail.setJson(json);
                            sqsEventDetail.setPrimaryId(wsAIMBillCancelledDetail.getId());
                            sQSEventDetailService.create(sqsEventDetail);
                        } catch (Exception e) {
                            sqsEventDetail = new SQSEventDetail();
                            sqsEventDetail.setSuNumber(wsAIMBillCancelledDetail.getExternalReference1());
                            sqsEventDetail.setEventType(wsAIMBillCancelledDetail.getEventType());
                            sqsEventDetail.setErrorDate(new Date());
                            sqsEventDetail.setErrorReason("End Point Not Found");
                            sqsEventDetail.setStudentId(wsAIMBillCancelledDetail.getStudentID());
                            sqsEventDetail.setStatus(Boolean.FALSE);
                            sqsEventDetail.setIsProcessed(Boolean.FALSE);
                            sqsEventDetail.setJson(json);
                            sqsEventDetail.setPrimaryId(wsAIMBillCancelledDetail.getId());
                            sQSEventDetailService.create(sqsEventDetail);
                        }
                    } else {
                        // The reference is missing or non-numeric, so nothing is sent and the
                        // reason is stored with the JSON.
                        sqsEventDetail = new SQSEventDetail();
                        sqsEventDetail.setSuNumber(wsAIMBillCancelledDetail.getExternalReference1());
                        sqsEventDetail.setEventType(wsAIMBillCancelledDetail.getEventType());
                        sqsEventDetail.setErrorDate(new Date());
                        sqsEventDetail.setErrorReason(StringUtils.isBlank(wsAIMBillCancelledDetail.getExternalReference1()) ? "SUNumber is blank" : "SUNumber is not a number");
                        sqsEventDetail.setStudentId(wsAIMBillCancelledDetail.getStudentID());
                        sqsEventDetail.setStatus(Boolean.FALSE);
                        sqsEventDetail.setIsProcessed(Boolean.FALSE);
                        sqsEventDetail.setJson(json);
                        sqsEventDetail.setPrimaryId(wsAIMBillCancelledDetail.getId());
                        sQSEventDetailService.create(sqsEventDetail);
                    }
                }
            } catch (Exception e) {
                FeesAndToolEventLogger.error("Parse Exception : {} ", e);
            }
        } else {
            FeesAndToolEventLogger.info("Please make entry yes for event fire in aws-sqs-queue properties file.");
        }
    }

    @Override
    public ValidateServiceRequestModel validateServiceRequest(WSCreateServiceRequestFromAIM req) {
        ValidateServiceRequestModel model = new ValidateServiceRequestModel();
        Gson gson = new Gson();
        // The default message survives only on the fallback paths. A successful call returns the
        // remote body instead.
        model.setValMessage("Unable to validate service request");
        if (validationURL != null) {
            HttpHeaders headers = new HttpHeaders();
            ObjectMapper mapper = new ObjectMapper();
            // The credentials are encoded with the platform default charset, so non-ASCII
            // characters in them depend on the JVM settings.
            String authStr = validationUserName + ":" + validationPass;
            String base64Creds = Base64.getEncoder().encodeToString(authStr.getBytes());
            headers.set("Content-Type", "application/json");
            headers.add("Authorization", "Basic " + base64Creds);
            model.setStudentID(req.getStudentID());
            model.setSUNumber(req.getExternalReference1());
            model.setRequestType(req.getRequestType());
            model.setRequestID("");
            // The fee is sent only when it is positive. A null or zero amount leaves the field
            // unset.
            if (req.getFeeAmount() != null && req.getFeeAmount() > 0)
                model.setFeeAmount(req.getFeeAmount().toString());
            try {
                // This Jackson serialisation exists only for logging. RestTemplate converts the
                // model itself when it posts, so a failure here skips the HTTP call entirely.
                String jsonStr = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(model);
                FeesAndToolEventLogger.info("Service request validation request json: " + jsonStr);

                HttpEntity httpReq = new HttpEntity(model, headers);
                // RestTemplate's default error handler throws HttpStatusCodeException on 4xx and
                // 5xx responses. Other failures, such as a refused connection, are not caught here
                // and propagate to the caller.
                ResponseEntity<ValidateServiceRequestModel> resResult = this.restTemplate.postForEntity(validationURL, httpReq, ValidateServiceRequestModel.class);
                FeesAndToolEventLogger.info("Service request validation response json: " + resResult);
                // The mapped body is returned as is, without falling back to the local model.
                return resResult.getBody();
            } catch (JsonProcessingException e) {
                // The returned model still carries the default message along with the request
                // fields that were filled in above.
                FeesAndToolEventLogger.info("Service request validation error: " + e.getMessage());
            } catch (HttpStatusCodeException e) {
                FeesAndToolEventLogger.error("Parse Exception : {} ", e);
                // The error body replaces the model. An empty body makes Gson return null, so the
                // default model is kept. A body that is not JSON throws out of this method.
                ValidateServiceRequestModel errorModel = gson.fromJson(e.getResponseBodyAsString(), ValidateServiceRequestModel.class);
                if (errorModel != null)
                    model = errorModel;
            }
            // The default model is returned after a serialisation error or an error response with
            // an empty body. An error response with a parsed body returns that body instead.
            return model;
        } else {
            FeesAndToolEventLogger.info("Please configure service validation url");
            model.setValMessage("Please configure service validation url");
            return model;
        }
    }

}
