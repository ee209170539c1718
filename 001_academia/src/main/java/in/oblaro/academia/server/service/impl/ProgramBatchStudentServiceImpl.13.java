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
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.wsentity.ProgramBatchStudentPromoModel;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RegistrationDetailInfoDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RegistrationDetailInfo;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEnrollmentModel;
import in.oblaro.academia.server.rules.PromotionRule;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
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

@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent>
		implements ProgramBatchStudentService {

	private static final Logger ENROLLLOGGER = LogManager
			.getLogger("EnrollLogger");
	@Autowired
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private PromotionRule promotionRule;
	@Autowired
	private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;
	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;
	@Autowired
	private RegistrationDetailInfoDAO registrationDetailInfoDAO;
	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;
	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;
	@Value("${aws.sqs.queueUrl}")
	private String fifoQueueUrl;
	@Autowired
	private SQSEventDetailService sQSEventDetailService;

    @Autowired
    private OrganizationService organizationService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findStudentCurrentPeriodSectionByAdmissionOrId(Long admissionId, Long id) {
		return programBatchStudentDAO.findStudentCurrentPeriodSectionByAdmissionOrId(admissionId, id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String periodDeEnrollementByAdmIdAndPeriodId(Long admissionId, Long periodId) {

		List<ProgramBatchCourseDetail> programBatchCourseDeatils = programBatchCourseDetailsDAO.getProgramBatchCourseDeatilByAdmissionIds(Arrays.asList(admissionId),
				Arrays.asList(periodId));
		// Module (course) enrollments for the period must be removed first. In that case a message
		// key is returned and nothing is changed.
		if (programBatchCourseDeatils != null && !programBatchCourseDeatils.isEmpty()) {
			return "PLEASE_DE_ENROLL_THE_MODULE_FOR_THE_SELECTED_PERIOD";
		}

		List<ProgramBatchStudent> programBatchStudentList = programBatchStudentDAO.findByAdmissionIdAndPeriodId(admissionId, periodId);

		if (programBatchStudentList != null && !programBatchStudentList.isEmpty()) {
			Set<Long> pbsIds = new HashSet<Long>();
			// Records already PENDING are left alone. Only enrolled or approved records are rolled
			// back and get events.
			programBatchStudentList.stream()
					.filter(record -> !record.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.PENDING))
					.forEach(record -> {
						if (record.getBillHeader() != null) {
							BillHeader bill = billHeaderService.findById(record.getBillHeader().getId());
							if (!bill.getBillStatus().equals(BillStatus.CANCELLED)) {
								billHeaderService.deleteBill(bill, "Automatic Cancellation for Period De-Enrollment");
							}
                            // Credit notes are cancelled only for receivable bills, and only when
                            // the organization setting allows discount cancellation. This check
                            // runs even when the bill was already cancelled.
                            if(RaiseBillCategory.BILL_RECEIVABLE.equals(bill.getRaiseBillCategory()) && Boolean.TRUE.equals(organizationService.findWhetherDiscountCancel())) {
                                List<BillHeader> bills =  Optional.ofNullable(billHeaderService.findCreditNoteAssociatedWithBill(bill)).orElse(Collections.emptyList());
                                for (BillHeader b : bills) {
                                    billHeaderService.deleteBill(b, "Automatic Cancelled By System for Period De-Enrollment");
                                }
                            }
						}
						// Ids are collected so events go out once, after every record is rolled
						// back.
						pbsIds.add(record.getId());
						// rollback the changes for module promotion
						record.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
						// Approval data is cleared so the record returns to an unapproved PENDING
						// state.
						record.setRequestApprovedDate(null);
						record.setApprovedBy(null);
						programBatchStudentDAO.update(record);
						/**
						 * To mark the current semester as De-Enrolled
						 */
						List<RegistrationDetailInfo> filedDetailByAcademicTermAndStudent = registrationDetailInfoDAO.getFiledDetailByAcademicTermAndStudentId(
								record.getAdmission().getStudent().getId(), null, null, null, null);
						if (filedDetailByAcademicTermAndStudent != null && !filedDetailByAcademicTermAndStudent.isEmpty()) {
							// Only the last registration detail returned is marked as not
							// period-enrolled, but the whole list is saved.
							filedDetailByAcademicTermAndStudent.get(filedDetailByAcademicTermAndStudent.size() - 1).setPeriodEnrollment(Boolean.FALSE);
							registrationDetailInfoDAO.updateAll(filedDetailByAcademicTermAndStudent);
						}
					});
			if (pbsIds != null && !pbsIds.isEmpty()) {
				// true makes the events come from the program batch student records just rolled
				// back.
				callStudentPeriodDeEnrollmentEvents(null, pbsIds, "PERIOD_DEENROLLMENT", true);
			}
			return "SUCCESS";
		}
		Set<Long> pbsIds = new HashSet<Long>();
		StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByAdmissionIdAndPeriodId(admissionId, periodId);
		if (studentPeriodEnrollment != null) {
			pbsIds.add(studentPeriodEnrollment.getId());
			// The events are built before the delete so the query can still find the enrollment
			// row by its id.
			callStudentPeriodDeEnrollmentEvents(null, pbsIds, "PERIOD_DEENROLLMENT", false);
			studentPeriodEnrollmentDAO.delete(studentPeriodEnrollment);
		}
		return "SUCCESS";

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void callStudentPeriodDeEnrollmentEvents(Set<Long> admissionIds, Set<Long> pbsIds, String trigger,
			Boolean isForCurrentPeriod) {
		// Events are produced only when both AWS credentials are configured. Otherwise nothing is
		// sent and no SQSEventDetail row is written.
		if (awsSecretKey != null && !awsSecretKey.isEmpty() && (awsSecretPassword != null && !awsSecretPassword.isEmpty())) {
			Set<StudentEnrollmentModel> deEnrollment = new HashSet<>();
			List<StudentEnrollmentModel> enroll = new ArrayList<>();
			// true reads events from program batch student records (current period). Otherwise
			// they are read from future-period enrollment records by id.
			if(isForCurrentPeriod != null && isForCurrentPeriod) {
				enroll = programBatchStudentDAO
						.findStudentPeriodEnrollmentEvent(admissionIds, pbsIds);
			} else {
				enroll = studentPeriodEnrollmentDAO
						.findStudentFuturePeriodEnrollmentEvent(null, pbsIds);
			}
			// Each event gets a fresh UUID as its event id. Event time uses "dd/MM/yyyy HH:mm:ss"
			// and the other dates use "dd/MM/yyyy".
			enroll.forEach(sl -> {
				sl.setEventID(UUID.randomUUID().toString());
				sl.setTrigger(trigger);
				sl.setEventType("DEENROLL_PROGRAM");
				sl.setEventUSerSource("SYSTEM");
				sl.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
				// These dates must not be null. SimpleDateFormat throws on a null date, and
				// because this loop runs on the caller's thread, the whole call fails before any
				// event is sent.
				sl.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerStartDate()));
				sl.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerEndDate()));
				sl.setAdmissionDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getAdmDate()));
				sl.setPeriodEnrolmentStatus(PromotionEnrollmentStatus.PENDING);
				deEnrollment.add(sl);
			});
			if (!deEnrollment.isEmpty()) {
				// Sending runs on a new thread after this method returns. Spring transactions are
				// bound to a thread, so this work is outside the caller's transaction and is not
				// rolled back with it. Failures on this thread never reach the caller.
				new Thread(() -> {
					try {
                        deEnrollment.stream().forEach(action -> {
                            // serializeNulls keeps empty fields in the JSON as null instead of
                            // dropping them.
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            String json = gson.toJson(action);
                            // An event is sent only when external reference 1 is non-blank and
                            // made of digits only. Otherwise a failed SQSEventDetail row is stored
                            // with the reason "SUNumber is blank" or "SUNumber is not a number".
                            if (!StringUtils.isBlank(action.getExternalReference1())
                                    && (!StringUtils.isNotBlank(action.getExternalReference1()) || action.getExternalReference1().chars().allMatch(Character::isDigit))) {
                                ENROLLLOGGER.info("Program Enrollment : " + action.getEventType() + " : " + json);
                                try {
                                    AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey,
                                            awsSecretPassword);
                                    // A new client is built for every message, with the region
                                    // fixed to US_EAST_1.
                                    AmazonSQS sqs = AmazonSQSClientBuilder.standard()
                                            .withCredentials(new AWSStaticCredentialsProvider(credentials))
                                            .withRegion(Regions.US_EAST_1).build();
                                    List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<SendMessageBatchRequestEntry>();
                                    messageEntries.add(new SendMessageBatchRequestEntry()
                                            .withId(UUID.randomUUID().toString()).withMessageBody(json)
                                            .withMessageGroupId("SQSTEST"));
                                    SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
                                            fifoQueueUrl, messageEntries);
                                    sqs.sendMessageBatch(sendMessageBatchRequest);

                                    SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                    sqsEventDetail.setSuNumber(action.getExternalReference1());
                                    sqsEventDetail.setEventType(action.getEventType());
                                    sqsEventDetail.setErrorDate(new Date());
                                    sqsEventDetail.setErrorReason("Success");
                                    sqsEventDetail.setStudentId(action.getStudentID());
                                    sqsEventDetail.setStatus(true);
                                    sqsEventDetail.setIsProcessed(true);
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
                                    sqsEventDetail.setStatus(false);
                                    sqsEventDetail.setIsProcessed(false);
                                    sqsEventDetail.setJson(json);
                                    sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
                                    sQSEventDetailService.create(sqsEventDetail);
                                }
                            } else {
                                SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                sqsEventDetail.setSuNumber(action.getExternalReference1());
                                sqsEventDetail.setEventType(action.getEventType());
                                sqsEventDetail.setErrorDate(new Date());
                                sqsEventDetail
                                        .setErrorReason(
                                                StringUtils.isBlank(action.getExternalReference1()) ? "SUNumber is blank"
                                                        : "SUNumber is not a number");
                                sqsEventDetail.setStudentId(action.getStudentID());
                                sqsEventDetail.setStatus(false);
                                sqsEventDetail.setIsProcessed(false);
                                sqsEventDetail.setJson(json);
                                sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
                                sQSEventDetailService.create(sqsEventDetail);
                            }
                        });
                        } catch (Exception e) {
                        // Only errors outside the per-event handling reach here. They are logged,
                        // and the remaining events are not sent.
                        ENROLLLOGGER.error(e);
                    }
				}).start();
			}

		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, ProgramBatchStudent> findStudentCurrentSectionByAdmissionId(List<Long> admissionIds) {
		return programBatchStudentDAO.findStudentCurrentSectionByAdmissionId(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamEligibleStudentModel> getElibleStudentForOtherType(
			Long evaluationPlanId, 
			Long eventId,
			Long academicTermId, 
			Long admissionId,
			Long studentId, 
			Long programId, 
			Long batchId, 
			Long periodId, 
			List<Long> sectionIds,
			Boolean isMap) {
		return programBatchStudentDAO.getElibleStudentForOtherType(
				evaluationPlanId, 
				eventId, 
				academicTermId, 
				admissionId,
				studentId,
				programId,
				batchId,
				periodId,
				sectionIds,
				isMap);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, ProgramBatchStudent> findCurrentSectionOnlyByAdmissionIds(List<Long> admissionIds) {
		return programBatchStudentDAO.findCurrentSectionOnlyByAdmissionIds(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudentPromoModel> getEnrolledStudentPromo(Long sectionId) {
		return programBatchStudentDAO.getEnrolledStudentPromo(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isStudentEligibleForPromotion(ProgramBatchStudentPromoModel currentRecord, Boolean programTransfer) {
		Boolean eligible = false;
		// When programTransfer is false the result is always false. It must not be null, because
		// unboxing would throw.
		if (programTransfer) {
			if (currentRecord.getIsAdvanceConfig()) {
				eligible = studentPassValidationWithAdvanceSetting(currentRecord, eligible);
			} else {
				eligible = studentPassValidationWithOutAdvanceSetting(currentRecord, eligible);
			}
		}

		return eligible;

	}

	private Boolean studentPassValidationWithAdvanceSetting(ProgramBatchStudentPromoModel currentRecord,
			Boolean eligible) {
		// first: every enrolled course must be completed
		eligible = studentPassValidationWithOutAdvanceSetting(currentRecord, eligible);

		// then: the batch credit and course limits must be met
		if (eligible) {
			// Passing true selects the batch limits. The period branch of that method is never
			// reached from this class.
			eligible = isStudentEnligibleForTransfer(currentRecord, true);
		}
		return eligible;

	}

	private Boolean studentPassValidationWithOutAdvanceSetting(ProgramBatchStudentPromoModel currentRecord,
			Boolean eligible) {
		WSStudentCoursePromoSummary wsstudentCoursePromoSummary = currentRecord.getStudentCoursePromoSummary();
		
		Long completedCourse = null;
		Long enrolledCourse = null;
		if(wsstudentCoursePromoSummary != null) {
			completedCourse = wsstudentCoursePromoSummary.getCompletedCourse();
			enrolledCourse = wsstudentCoursePromoSummary.getEnrolledCourse();
		}
		if (completedCourse != null && enrolledCourse != null) {
			// Compared with equals because boxed Longs above the small-value cache are distinct
			// objects. For example, 200 completed and 200 enrolled pass here but would fail with
			// ==. A missing summary or count gives false.
			return completedCourse.equals(enrolledCourse);
		}
		return false;
	}

	private boolean isStudentEnligibleForTransfer(ProgramBatchStudentPromoModel currentRecord,
			Boolean programTransfer) {
		Boolean eligible = false;
		if (programTransfer) {
			Integer batchMinCourses = currentRecord.getBatchMinCourses();
			Integer batchMaxCourses = currentRecord.getBatchMaxCourses();
			Float batchMinCredits = currentRecord.getBatchMinCredits();
			Float batchMaxCredits = currentRecord.getBatchMaxCredits();
			// The summary is non-null on this path because the completed-course check before it
			// returns false for a null summary.
			double credit = currentRecord.getStudentCoursePromoSummary().getCompletedCourseCredit();
			// Credits are narrowed from double to float to compare with the Float limits.
			Float credits = (float) credit;
			// Each limit follows the same rule: null or 0 means no limit, and a value outside the
			// limit returns false at once. For example, with min 12 and max 24 credits, 30 credits
			// fails, while min 0 and max 0 accept any value. The true result only holds after all
			// four checks pass.
			if (batchMinCredits != null && (credits >= batchMinCredits)) {
				eligible = true;
			} else if (batchMinCredits != null && (batchMinCredits != 0)) {
				if (credits < batchMinCredits) {
					return false;
				}
			} else {
				eligible = true;
			}

			if (batchMaxCredits != null && (credits <= batchMaxCredits)) {
				eligible = true;
			} else if (batchMaxCredits != null && (batchMaxCredits != 0)) {
				if (batchMaxCredits < credits) {
					return false;
				}
			} else {
				eligible = true;
			}

			long completedCourse = currentRecord.getStudentCoursePromoSummary().getCompletedCourse();
			// The completed-course count is narrowed from long to int for the Integer limits.
			Integer totalCourses = (int) completedCourse;

			if (batchMinCourses != null && (totalCourses >= batchMinCourses)) {
				eligible = true;
			} else if (batchMinCourses != null && (batchMinCourses != 0)) {
				if (totalCourses < batchMinCourses) {
					return false;
				}
			} else {
				eligible = true;
			}

			if (batchMaxCourses != null && (totalCourses <= batchMaxCourses)) {
				eligible = true;
			} else if (batchMaxCourses != null && (batchMaxCourses != 0)) {
				if (batchMaxCourses < totalCourses) {
					return false;
				}
			} else {
				eligible = true;
			}

		} else {

			Integer periodMaxCourses = currentRecord.getPeriodMaxCourses();
			Float periodMinCredits = currentRecord.getPeriodMinCredits();
			Float periodMaxCredits = currentRecord.getPeriodMaxCredits();
			double credit = currentRecord.getStudentCoursePromoSummary().getCompletedCourseCredit();
			Float credits = (float) credit;
			if (periodMinCredits != null && (credits >= periodMinCredits)) {
				eligible = true;
			} else if (periodMinCredits != null && (periodMinCredits != 0)) {
				if (credits < periodMinCredits) {
					return false;
				}
			} else {
				eligible = true;
			}

			if (periodMaxCredits != null && (credits <= periodMaxCredits)) {
				eligible = true;
			} else if (periodMaxCredits != null && (periodMaxCredits != 0)) {
				if (periodMaxCredits < credits) {
					return false;
				}
			} else {
				eligible = true;
			}
			ProgramBatchPeriodConfiguration currentPeriod = programBatchPeriodConfigurationService.findById(currentRecord.getProgBatchPeriodConfigId());
			long completedCourse = currentRecord.getStudentCoursePromoSummary().getCompletedCourse();
			Integer totalCourses = (int) completedCourse;
			// Here the promotion rule result replaces any minimum-course limit. False ends with
			// false; null is passed over and then reset by the max-course check.
			eligible = promotionRule.executePromotionRule(currentPeriod, totalCourses);
			if (eligible != null && (!eligible)) {
				return false;
			}

			if (periodMaxCourses != null && (totalCourses <= periodMaxCourses)) {
				eligible = true;
			} else if (periodMaxCourses != null && (periodMaxCourses != 0)) {
				if (periodMaxCourses < totalCourses) {
					return false;
				}
			} else {
				eligible = true;
			}

		}

		return eligible;
	}

}
