package in.oblaro.academia.server.service.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseEnrollmentModel;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Enrollment service that also publishes enrol, unenrol and de-enrol events to an SQS FIFO queue
 * and stores an SQSEventDetail record for every attempt.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment>  implements StudentCourseEnrollmentService{

	
	
	/**
	 * A named logger, so the full enrollment payloads can be routed to their own appender.
	 */
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger"); 


	/**
	 * Passed as the access key ID of the static credentials that are built for every send.
	 */
	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;
	
	/** The aws secret password. */
	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;
	
	/** The fifo queue url. */
	@Value("${aws.sqs.queueUrl}")
	private String fifoQueueUrl;
	
	
	@Autowired
	private SQSEventDetailService sQSEventDetailService;
	

	/**
	 * Groups the models by enrolment ID for the given event, stamps the event details, and sends
	 * each group to the SQS queue on a background thread, recording every outcome as an SQS event detail.
	 *
	 * @param models the enrollment rows, one per instruction language
	 * @param eventTrigger the trigger to stamp on the events; no event details are stamped when blank
	 * @param eventName ENROLL_COURSE, UNENROLL_COURSE or DEENROLL_COURSE
	 */
	private void getcourseEnrollUnEnrollSQS(List<CourseEnrollmentModel> models,String eventTrigger,String eventName) {
		// One map per event name. eventName matches at most one of the three names, so only one
		// map fills and at most one thread starts per call. A null or unknown name sends nothing.
		Map<Long, CourseEnrollmentModel> enrollmentIds = new HashMap<Long, CourseEnrollmentModel>();
		Map<Long, CourseEnrollmentModel> unEnrollmentIds = new HashMap<Long, CourseEnrollmentModel>();
		Map<Long, CourseEnrollmentModel> deEnrollmentIds = new HashMap<Long, CourseEnrollmentModel>();
		if (models != null && !models.isEmpty()) {
			models.stream().forEach(model -> {			
				if(eventName!=null && eventName.equalsIgnoreCase("ENROLL_COURSE")) {
					// The first row for an enrolment ID becomes the message, and later rows only
					// add their language. Rows (5, English) and (5, French) send one message for 5
					// with both languages, and every other field comes from the first row.
					if (!enrollmentIds.containsKey(model.getEnrolmentID())) {
						Set<String> instructionLanguages = new HashSet<String>();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}						
						model.setInstructionLanguages(instructionLanguages);
						enrollmentIds.put(model.getEnrolmentID(), model);
					}
					else {
						CourseEnrollmentModel enrollModel=enrollmentIds.get(model.getEnrolmentID());
						// The later row shares the same Set instance, so adding to it here grows
						// the stored model's languages.
						Set<String> instructionLanguages=enrollModel.getInstructionLanguages();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}
						model.setInstructionLanguages(instructionLanguages);
					}
					if(StringUtils.isNotBlank(eventTrigger)) {
						// Every row gets its own UUID and time, but only the stored first row's
						// values are sent.
						model.setEventID(UUID.randomUUID().toString());
						model.setEventType("ENROLL_COURSE");
						model.setEventUserSource("SYSTEM"); 
						model.setTrigger(eventTrigger);	
						model.setEventTime(new SimpleDateFormat
								("dd/MM/yyyy HH:mm:ss").format(new Date()));
					}		
					// A null period or enrolment date throws here, inside forEach. The whole call
					// then fails before any thread starts, so nothing is sent or recorded.
					model.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerStartDate()));
					model.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerEndDate()));
					model.setEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getEnrollDate()));	
					// For a child course, the parent's course code is sent in place of its own.
					if(model.getParentCourseId()!=null) {
						model.setCourseCode(model.getParentCourseCode());
					}
				}
				
				if(eventName!=null && eventName.equalsIgnoreCase("UNENROLL_COURSE")) {
					// Grouping works as for enrolment: the first row per ID is sent, and later
					// rows add languages to its shared set.
					if (!unEnrollmentIds.containsKey(model.getEnrolmentID())) {
						Set<String> instructionLanguages = new HashSet<String>();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}		
						model.setInstructionLanguages(instructionLanguages);
						unEnrollmentIds.put(model.getEnrolmentID(), model);
					}
					else {
						CourseEnrollmentModel unEnrollModel=unEnrollmentIds.get(model.getEnrolmentID());
						Set<String> instructionLanguages=unEnrollModel.getInstructionLanguages();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}						
						model.setInstructionLanguages(instructionLanguages);
					}
					if(model.getParentCourseId()!=null) {
						model.setCourseCode(model.getParentCourseCode());
					}
					if(StringUtils.isNotBlank(eventTrigger)) {
						model.setEventID(UUID.randomUUID().toString());
						model.setEventType("UNENROLL_COURSE");
						model.setEventUserSource("SYSTEM");
						model.setTrigger(eventTrigger);	
						model.setEventTime(new SimpleDateFormat(
								"dd/MM/yyyy HH:mm:ss").format(new Date()));
					}		
					model.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerStartDate()));
					model.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerEndDate()));
					model.setEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getEnrollDate()));	
				}
				
				if(eventName!=null && eventName.equalsIgnoreCase("DEENROLL_COURSE")) {
					if (!deEnrollmentIds.containsKey(model.getEnrolmentID())) {
						Set<String> instructionLanguages = new HashSet<String>();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}		
						model.setInstructionLanguages(instructionLanguages);
						deEnrollmentIds.put(model.getEnrolmentID(), model);
					}
					else {
						CourseEnrollmentModel unEnrollModel=deEnrollmentIds.get(model.getEnrolmentID());
						Set<String> instructionLanguages=unEnrollModel.getInstructionLanguages();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}						
						model.setInstructionLanguages(instructionLanguages);
					}
					if(model.getParentCourseId()!=null) {
						model.setCourseCode(model.getParentCourseCode());
					}
					if(StringUtils.isNotBlank(eventTrigger)) {
						model.setEventID(UUID.randomUUID().toString());
						model.setEventType("DEENROLL_COURSE");
						model.setEventUserSource("SYSTEM"); 
						model.setTrigger(eventTrigger);	
						model.setEventTime(new SimpleDateFormat(
								"dd/MM/yyyy HH:mm:ss").format(new Date()));
					}		
					model.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerStartDate()));
					model.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerEndDate()));
					model.setEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getEnrollDate()));	
				}
				

			});
		}
		if (!enrollmentIds.isEmpty()) {
			// Sending runs on a new thread, so the caller returns before any message or record
			// exists. Exceptions raised here never reach the caller.
			new Thread(() -> {
				for (Map.Entry<Long, CourseEnrollmentModel> entry : enrollmentIds.entrySet()) {
					// serializeNulls writes null fields as JSON null, so every key appears in the
					// payload.
					Gson gson = new GsonBuilder().serializeNulls().create();
					String enrollJson = gson.toJson(entry.getValue());					
					// Only an SUNumber made of digits alone is sent. Null or "" gives "SUNumber is
					// blank", while "12A" or " 123" gives "SUNumber is not a number". "0042" is
					// sent. Character.isDigit also accepts non-ASCII Unicode digits.
					if (StringUtils.isBlank(entry.getValue().getExternalReference1())
							|| (StringUtils.isNotBlank(entry.getValue().getExternalReference1())
									&& !entry.getValue().getExternalReference1().chars().allMatch(Character::isDigit))) {
						
						SQSEventDetail sqsEventDetail=new SQSEventDetail();
						sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
						sqsEventDetail.setEventType(entry.getValue().getEventType());		
						sqsEventDetail.setErrorDate(new Date());
						sqsEventDetail.setErrorReason(StringUtils.isBlank(entry.getValue().getExternalReference1())?
								"SUNumber is blank":"SUNumber is not a number");
						sqsEventDetail.setStudentId(entry.getValue().getStudentID());
						sqsEventDetail.setStatus(Boolean.FALSE);				
						sqsEventDetail.setIsProcessed(Boolean.FALSE);
						// Rejected rows keep their JSON and are marked unprocessed with status
						// false.
						sqsEventDetail.setJson(enrollJson);
						sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
						sQSEventDetailService.create(sqsEventDetail);
						
					}
					else {
						ENROLLLOGGER.info("Enrollment SQS : "+enrollJson);	
						try {
							AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
							// A new client is built for each enrolment. The region is always
							// US_EAST_1, so fifoQueueUrl has to name a queue there.
							final AmazonSQS sqs = AmazonSQSClientBuilder.standard()
									.withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1).build();
					        List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
					        // This is a one-entry batch. The constant group ID puts every message
					        // from this service in one FIFO group, so they are delivered in send
					        // order. The order across enrolments follows HashMap iteration, not
					        // input order.
					        messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
					                .withMessageBody(enrollJson).withMessageGroupId("SQSTEST"));
					        SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
					                messageEntries);
					        sqs.sendMessageBatch(sendMessageBatchRequest);						        

					        // Written only when sendMessageBatch returns without throwing.
					        // errorDate holds the record time even for a success.
					        SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("Success");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());
							sqsEventDetail.setStatus(Boolean.TRUE);		
							sqsEventDetail.setIsProcessed(Boolean.TRUE);
							sqsEventDetail.setJson(enrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
							
						} catch (Exception e) {
							SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("End Point Not Found");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());
							sqsEventDetail.setStatus(Boolean.FALSE);		
							sqsEventDetail.setIsProcessed(Boolean.FALSE);
							sqsEventDetail.setJson(enrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						}						
					}
				}
			}).start();
		}
		
		if (!unEnrollmentIds.isEmpty()) {
			// Same validation, send and recording flow as the enrolment thread, for
			// UNENROLL_COURSE.
			new Thread(() -> {
				for (Map.Entry<Long, CourseEnrollmentModel> entry : unEnrollmentIds.entrySet()) {
					Gson gson = new GsonBuilder().serializeNulls().create();
					String unEnrollJson = gson.toJson(entry.getValue());
					if (StringUtils.isBlank(entry.getValue().getExternalReference1())
							|| (StringUtils.isNotBlank(entry.getValue().getExternalReference1())
									&& !entry.getValue().getExternalReference1().chars().allMatch(Character::isDigit))) {
						
						SQSEventDetail sqsEventDetail=new SQSEventDetail();
						sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
						sqsEventDetail.setEventType(entry.getValue().getEventType());		
						sqsEventDetail.setErrorDate(new Date());
						sqsEventDetail.setErrorReason(StringUtils.isBlank(entry.getValue().getExternalReference1())?
								"SUNumber is blank":"SUNumber is not a number");
						sqsEventDetail.setStudentId(entry.getValue().getStudentID());		
						sqsEventDetail.setStatus(Boolean.FALSE);
						sqsEventDetail.setIsProcessed(Boolean.FALSE);
						sqsEventDetail.setJson(unEnrollJson);
						sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
						sQSEventDetailService.create(sqsEventDetail);
						
					}else {
						ENROLLLOGGER.info("UnEnrollment SQS : "+unEnrollJson);
						try {
							AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
							final AmazonSQS sqs = AmazonSQSClientBuilder.standard()
									.withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1).build();
					        List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
					        messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
					                .withMessageBody(unEnrollJson).withMessageGroupId("SQSTEST"));
					        SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
					                messageEntries);
					        sqs.sendMessageBatch(sendMessageBatchRequest);
					        
					        SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("Success");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());		
							sqsEventDetail.setStatus(Boolean.TRUE);
							sqsEventDetail.setIsProcessed(Boolean.TRUE);
							sqsEventDetail.setJson(unEnrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						} catch (Exception e) {
							SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("End Point Not Found");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());		
							sqsEventDetail.setStatus(Boolean.FALSE);
							sqsEventDetail.setIsProcessed(Boolean.FALSE);
							sqsEventDetail.setJson(unEnrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						}
						
					}
				}
			}).start();
		}
		
		if (!deEnrollmentIds.isEmpty()) {
			// Same validation, send and recording flow as the enrolment thread, for
			// DEENROLL_COURSE.
			new Thread(() -> {
				for (Map.Entry<Long, CourseEnrollmentModel> entry : deEnrollmentIds.entrySet()) {
					Gson gson = new GsonBuilder().serializeNulls().create();
					String deEnrollJson = gson.toJson(entry.getValue());
					if (StringUtils.isBlank(entry.getValue().getExternalReference1())
							|| (StringUtils.isNotBlank(entry.getValue().getExternalReference1())
									&& !entry.getValue().getExternalReference1().chars().allMatch(Character::isDigit))) {
						
						SQSEventDetail sqsEventDetail=new SQSEventDetail();
						sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
						sqsEventDetail.setEventType(entry.getValue().getEventType());		
						sqsEventDetail.setErrorDate(new Date());
						sqsEventDetail.setErrorReason(StringUtils.isBlank(entry.getValue().getExternalReference1())?
								"SUNumber is blank":"SUNumber is not a number");
						sqsEventDetail.setStudentId(entry.getValue().getStudentID());	
						sqsEventDetail.setStatus(Boolean.FALSE);
						sqsEventDetail.setIsProcessed(Boolean.FALSE);
						sqsEventDetail.setJson(deEnrollJson);
						sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
						sQSEventDetailService.create(sqsEventDetail);
						
					}else {
						ENROLLLOGGER.info("DeEnrollment SQS : "+deEnrollJson);		
						try {
							AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
							final AmazonSQS sqs = AmazonSQSClientBuilder.standard()
									.withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1).build();
					        List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
					        messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
					                .withMessageBody(deEnrollJson).withMessageGroupId("SQSTEST"));
					        SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
					                messageEntries);
					        
					        sqs.sendMessageBatch(sendMessageBatchRequest);
					        
					        SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("Success");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());	
							sqsEventDetail.setStatus(Boolean.TRUE);		
							sqsEventDetail.setIsProcessed(Boolean.TRUE);
							sqsEventDetail.setJson(deEnrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						} catch (Exception e) {
							SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("End Point Not Found");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());	
							sqsEventDetail.setStatus(Boolean.FALSE);		
							sqsEventDetail.setIsProcessed(Boolean.FALSE);
							sqsEventDetail.setJson(deEnrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						}
						
					}
				}
			}).start();
		}
	}



}
