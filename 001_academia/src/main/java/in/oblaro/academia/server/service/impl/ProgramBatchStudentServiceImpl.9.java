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
import in.oblaro.academia.common.wsentity.WSEnrolledPeriodForIntegration;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEnrollmentModel;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This service builds program enroll and unenroll events for an SQS FIFO queue and formats
 * enrolled-period data for integration reads.
 */
@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent>
		implements ProgramBatchStudentService {
	/**
	 * This logger receives the full JSON payload of every event that passes the SU number check.
	 */
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

	@Autowired
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;

	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;

	@Value("${aws.sqs.queueUrl}")
	private String fifoQueueUrl;

	@Autowired
	private SQSEventDetailService sQSEventDetailService;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void findStudentPeriodEnrollment(Set<Long> admissionIds, Set<Long> pbsIds, String trigger) {
		// When either credential property is null or empty, the method does nothing at all: no
		// events are built, sent or recorded.
		if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null
				&& !awsSecretPassword.isEmpty()) {
			// These are sets, so rows that are equal under StudentEnrollmentModel's equals are
			// sent only once.
			Set<StudentEnrollmentModel> enrollment = new HashSet<StudentEnrollmentModel>();
			Set<StudentEnrollmentModel> unEnrollment = new HashSet<StudentEnrollmentModel>();
			List<StudentEnrollmentModel> enroll = programBatchStudentDAO.findStudentPeriodEnrollmentEvent(admissionIds,
					pbsIds);
			// A row with an exit date becomes UNENROLL_PROGRAM and every other row becomes
			// ENROLL_PROGRAM. Each row gets a fresh random event ID on every call, so calling
			// again for the same ids produces new event IDs.
			enroll.forEach(sl -> {
				if (sl.getExitDate() != null) {
					sl.setEventID(UUID.randomUUID().toString());
					sl.setTrigger(trigger);
					sl.setEventType("UNENROLL_PROGRAM");
					sl.setEventUSerSource("SYSTEM");
					sl.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					// Period start, period end, admission and enrollment dates are all formatted
					// here, so every row is expected to carry all four.
					sl.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerStartDate()));
					sl.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerEndDate()));
					sl.setAdmissionDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getAdmDate()));
					sl.setPeriodEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getEnrollDate()));
					unEnrollment.add(sl);
				} else {
					sl.setEventID(UUID.randomUUID().toString());
					sl.setTrigger(trigger);
					sl.setEventType("ENROLL_PROGRAM");
					sl.setEventUSerSource("SYSTEM");
					sl.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					sl.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerStartDate()));
					sl.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerEndDate()));
					sl.setAdmissionDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getAdmDate()));
					sl.setPeriodEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getEnrollDate()));
					enrollment.add(sl);
				}
			});

			if (!enrollment.isEmpty()) {
				// The sends run on a separate thread that is started and not awaited, so this
				// method returns before any message goes out. Spring transactions are bound to the
				// calling thread, so the SQSEventDetail records written here do not join this
				// method's transaction.
				new Thread(() -> {
					try {
						enrollment.stream().forEach(action -> {
							Gson gson = new GsonBuilder().serializeNulls().create();
							String json = gson.toJson(action);
							// Only events with a numeric SU number are sent; the rest are recorded as failed
							if (StringUtils.isBlank(action.getExternalReference1())
									|| (StringUtils.isNotBlank(action.getExternalReference1())
											&& !action.getExternalReference1().chars().allMatch(Character::isDigit))) {
								SQSEventDetail sqsEventDetail = new SQSEventDetail();
								sqsEventDetail.setSuNumber(action.getExternalReference1());
								sqsEventDetail.setEventType(action.getEventType());
								sqsEventDetail.setErrorDate(new Date());
								sqsEventDetail
										.setErrorReason(StringUtils.isBlank(action.getExternalReference1())
												? "SUNumber is blank"
												: "SUNumber is not a number");
								sqsEventDetail.setStudentId(action.getStudentID());
								sqsEventDetail.setStatus(Boolean.FALSE);
								sqsEventDetail.setIsProcessed(Boolean.FALSE);
								sqsEventDetail.setJson(json);
								sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
								sQSEventDetailService.create(sqsEventDetail);
							} else {
								ENROLLLOGGER.info("Program Enrollment : " + action.getEventType() + " : " + json);

								try {
									AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey,
											awsSecretPassword);
									// A new client is built for each event. The batch always holds
									// a single entry, and every message shares the group id
									// "SQSTEST", so all messages fall into one FIFO group.
									AmazonSQS sqs = AmazonSQSClientBuilder.standard()
											.withCredentials(new AWSStaticCredentialsProvider(credentials))
											.withRegion(Regions.US_EAST_1).build();

									// Get an array of message entries
									List<SendMessageBatchRequestEntry> messageEntries = new ArrayList();

									// Add messages to send in batch
									messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
											.withMessageBody(json).withMessageGroupId("SQSTEST"));

									SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
											messageEntries);
									sqs.sendMessageBatch(sendMessageBatchRequest);

									// The success record is written only after sendMessageBatch
									// returns without throwing. ErrorDate is filled in on success
									// too, and serves as the time of the record.
									SQSEventDetail sqsEventDetail = new SQSEventDetail();
									sqsEventDetail.setSuNumber(action.getExternalReference1());
									sqsEventDetail.setEventType(action.getEventType());
									sqsEventDetail.setErrorDate(new Date());
									sqsEventDetail.setErrorReason("Success");
									sqsEventDetail.setStudentId(action.getStudentID());
									sqsEventDetail.setStatus(Boolean.TRUE);
									sqsEventDetail.setIsProcessed(Boolean.TRUE);
									sqsEventDetail.setJson(json);
									sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
									sQSEventDetailService.create(sqsEventDetail);
								} catch (Exception e1) {
									SQSEventDetail sqsEventDetail = new SQSEventDetail();
									sqsEventDetail.setSuNumber(action.getExternalReference1());
									sqsEventDetail.setEventType(action.getEventType());
									sqsEventDetail.setErrorDate(new Date());
									sqsEventDetail.setErrorReason("End Point Not Found");
									sqsEventDetail.setStudentId(action.getStudentID());
									sqsEventDetail.setStatus(Boolean.FALSE);
									sqsEventDetail.setIsProcessed(Boolean.FALSE);
									sqsEventDetail.setJson(json);
									sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
									sQSEventDetailService.create(sqsEventDetail);
								}
							}
						});
					} catch (Exception e) {
						ENROLLLOGGER.error(e);
					}
				}).start();
			}
			if (!unEnrollment.isEmpty()) {
				// This thread runs at the same time as the enrollment thread. Enroll and unenroll
				// events therefore reach the queue in no fixed order relative to each other, even
				// though every message uses the same group id.
				new Thread(() -> {
					// This thread has no outer catch, so an exception that escapes one event ends
					// the thread and leaves the remaining unenroll events unsent.
					unEnrollment.stream().forEach(action -> {
						Gson gson = new GsonBuilder().serializeNulls().create();
						String json = gson.toJson(action);
						if (StringUtils.isBlank(action.getExternalReference1())
								|| (StringUtils.isNotBlank(action.getExternalReference1())
										&& !action.getExternalReference1().chars().allMatch(Character::isDigit))) {
							SQSEventDetail sqsEventDetail = new SQSEventDetail();
							sqsEventDetail.setSuNumber(action.getExternalReference1());
							sqsEventDetail.setEventType(action.getEventType());
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail
									.setErrorReason(StringUtils.isBlank(action.getExternalReference1())
											? "SUNumber is blank"
											: "SUNumber is not a number");
							sqsEventDetail.setStudentId(action.getStudentID());
							sqsEventDetail.setStatus(Boolean.FALSE);
							sqsEventDetail.setIsProcessed(Boolean.FALSE);
							sqsEventDetail.setJson(json);
							sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						} else {
							ENROLLLOGGER.info("Program UN-Enrollment : " + action.getEventType() + " : " + json);

							try {
								AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
								AmazonSQS sqs = AmazonSQSClientBuilder.standard()
										.withCredentials(new AWSStaticCredentialsProvider(credentials))
										.withRegion(Regions.US_EAST_1).build();
								// Get an array of message entries
								List<SendMessageBatchRequestEntry> messageEntries = new ArrayList();

								// Add messages to send in batch
								messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
								.withMessageBody(json).withMessageGroupId("SQSTEST"));

								SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
										messageEntries);
								sqs.sendMessageBatch(sendMessageBatchRequest);

								SQSEventDetail sqsEventDetail = new SQSEventDetail();
								sqsEventDetail.setSuNumber(action.getExternalReference1());
								sqsEventDetail.setEventType(action.getEventType());
								sqsEventDetail.setErrorDate(new Date());
								sqsEventDetail.setErrorReason("Success");
								sqsEventDetail.setStudentId(action.getStudentID());
								sqsEventDetail.setStatus(Boolean.TRUE);
								sqsEventDetail.setIsProcessed(Boolean.TRUE);
								sqsEventDetail.setJson(json);
								sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
								sQSEventDetailService.create(sqsEventDetail);
							} catch (Exception e) {
								SQSEventDetail sqsEventDetail = new SQSEventDetail();
								sqsEventDetail.setSuNumber(action.getExternalReference1());
								sqsEventDetail.setEventType(action.getEventType());
								sqsEventDetail.setErrorDate(new Date());
								sqsEventDetail.setErrorReason("End Point Not Found");
								sqsEventDetail.setStudentId(action.getStudentID());
								sqsEventDetail.setStatus(Boolean.FALSE);
								sqsEventDetail.setIsProcessed(Boolean.FALSE);
								sqsEventDetail.setJson(json);
								sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
								sQSEventDetailService.create(sqsEventDetail);
							}
						}
					});
				}).start();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEnrolledPeriodForIntegration> getEnrolledStudentsForProgramPeriod(String programCode,
			String academicTermCode, String intakeYearCode, String periodCode, String intakeCode, String sectionCode) {
		List<WSEnrolledPeriodForIntegration> wsEnrolledStudents = programBatchStudentDAO.getEnrolledStudentsForProgramPeriod(programCode, academicTermCode, intakeYearCode, periodCode, intakeCode, sectionCode);
		// A null or empty DAO result is returned unchanged. Otherwise the entries are changed in
		// place, with dates written as dd/MM/yyyy strings.
		if (wsEnrolledStudents != null && !wsEnrolledStudents.isEmpty()) {
			wsEnrolledStudents.stream().forEach(action -> {
				action.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerStartDate()));
				action.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerEndDate()));
				// The period enrolment date is optional and stays unset when it is null. The other
				// three dates are formatted unconditionally.
				if(action.getPerEnrollDate() != null)
					action.setPeriodEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerEnrollDate()));
				action.setAdmissionDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getAdmDate()));
			});
		}
		return wsEnrolledStudents;
	}

	@SuppressWarnings("deprecation")
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEnrolledPeriodForIntegration> getEnrolledProgramPeriodsForStudent(String studentId, String academicTermCode,
			String periodCode, String intakeYearCode, String admissionId) {
		List<WSEnrolledPeriodForIntegration> wsEnrolledStudents = programBatchStudentDAO.getEnrolledProgramPeriodsForStudent(studentId, academicTermCode, periodCode, intakeYearCode, admissionId);
		if (wsEnrolledStudents != null && !wsEnrolledStudents.isEmpty()) {
			wsEnrolledStudents.stream().forEach(action -> {
				action.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerStartDate()));
				action.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerEndDate()));
				if(action.getPerEnrollDate() != null)
					action.setPeriodEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerEnrollDate()));
				action.setAdmissionDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getAdmDate()));
			});
		}
		return wsEnrolledStudents;
	}

	/**
	 * This passes the admission id straight through to the DAO with no checks.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findStudentCurrentSection(Long admissionId) {
		return programBatchStudentDAO.findStudentCurrentSection(admissionId);
	}
}
