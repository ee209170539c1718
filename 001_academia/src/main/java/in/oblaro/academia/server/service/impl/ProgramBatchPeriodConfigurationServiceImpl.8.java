package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgBatchPeriodPromotionCriteriaDetails;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.PromotionCriteriaRules;
import in.oblaro.academia.server.entity.PromotionCriteriaRulesCourses;
import in.oblaro.academia.server.entity.PromotionCriteriaRulesDetails;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.StudentPromoteRetainQueueDetails;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAdmissionSQSModel;
import in.oblaro.academia.server.model.StudentPeriodSQSModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.PassingOutService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Manages program batch period configurations and moves students from one period or program to the
 * next.
 */
@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration> implements ProgramBatchPeriodConfigurationService {
	@Autowired
	@Qualifier("programBatchPeriodConfigurationDAO")
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private PromotionDAO promotionDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserDAO userDAO;

	@Autowired
	private PassingOutService passingOutService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private ProgramBatchCourseDetailsService programBatchCourseDetailsService;

	@Autowired
	private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

	@Autowired
	private UserAcademyLocationService userAcademyLocationService;

	@Autowired
	private StudentJourneyDAO studentJourneyDao;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private PersonService personService;

	@Autowired
	private StandardMasterService standardMastersService;

	@Autowired
	private PromotionService promotionService;

	@Autowired
	private StandardMastersDAO standardMastersDAO;

	@Value("${erp.event.driven.promotion.approveorreject.enable}")
	private String approveOrRejectEnable;

	/**
	 * Promotes or transfers the given students of a section for a manual promotion: checks eligibility,
	 * creates the new period records, updates promotions and enrollments and sends the status events.
	 * Returns the period record ids, the new course enrollments and the admission codes that were not promoted.
	 */
	private Map<String, List> transferAllStudentsForManualPromtion(Section currentSection, ProgramBatchPeriodConfiguration succeedingPeriod,
											Boolean programTransfer, List<Long> admissionIdList, Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap, List<Long> toAdmissionIdLst) {
		// When this bypass is set, the rule-based criteria (courses passed, credits, course pass)
		// are skipped. The SGPA and credit minimums still apply.
		Boolean byPassPromotionEligibilityRule = standardMastersService.getByPassPromotionEligibilityRule("Bypass Promotion Rules");
		Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);
		List<ProgramBatchStudent> currentRecords = programBatchStudentService.findProgBatchStd(currentSection.getId(), admissionIdList);
		Map<Long, String> extReferMap = admissionService.getExtReferenceNoMap(toAdmissionIdLst);
		DropDown dropDown = dropDownService.getByTypeAndName("isForSommet", "true");
		Boolean generateNewAdmission = currentSection.getPeriod().getBatch().getProgram().getWhetherCreateNewAdmission();
		Date today = new Date();
		List<Long> studentsPromotedToOtherProgram = new ArrayList<>();
		List<Long> studentsPassingOut = new ArrayList<>();
		List<StudentCourseEnrollment> newStudentCourseEnrollment = new ArrayList<>();
		List<ProgramBatchCourseDetail> newProgramBatchCourseDetails = new ArrayList<>();
		List<String> admissionList = new ArrayList<>();
		List<StudentPeriodSQSModel> studentPeriodSQSModels = new ArrayList<>();
		List<StudentAdmissionSQSModel> studentAdmissionSQSModels = new ArrayList<>();
		StudentPromoteRetainQueueDetails details = null;
		User lastUpdateUser = null;
		// Queue details are looked up for the first record only. That row's last updater becomes
		// the approver and last updater for every student in this call.
		if (Boolean.valueOf(approveOrRejectEnable) && !currentRecords.isEmpty()) {
			details = promotionService.findStudentPromoteRetainQueueDetails(null, currentRecords.get(0).getBatch().getId(), currentRecords.get(0).getProgramBatchPeriodConfiguration().getId(), currentRecords.get(0).getAdmission().getId());
			lastUpdateUser = new User();
			lastUpdateUser.setId(details.getLastUpdatedBy().getId());
		}
		// The mere presence of a registration setup on the succeeding period decides whether the
		// new record's enrollment status is derived from the student's period enrollment or set
		// straight to ENROLLED.
		Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
		if (succeedingPeriod != null) {
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(succeedingPeriod.getId());
			if (wsPeriodRegistrationDetail != null) {
				promotionEnrollmentStatusSet = Boolean.TRUE;
			}
		}

		Set<Long> pbsIds = new HashSet<>();
		for (ProgramBatchStudent programBatchStudent : currentRecords) {
			List<Map> mapList = new ArrayList<>();
			List<Long> requisiteCourseIds = new ArrayList<>();
			List<Long> periodIdList = new ArrayList<>();
			Long studentId = null;
			ProgramBatchStudent currentRecord = programBatchStudent;
			// Records whose admission is not in the requested list are skipped and not reported.
			// When the list is null, this check passes and the next one reports every record as
			// not promoted.
			if (admissionIdList != null && !admissionIdList.contains(currentRecord.getAdmission().getId())) {
				continue;
			}
			if (admissionIdList == null || !(isStudentEnligibleForTransfer(currentRecord, programTransfer, null, null, false, null))) {
				admissionList.add(currentRecord.getAdmission().getCode());
				continue;
			}

			/*
			 Promotion criteria check at student level:
				Program Period Promotion Criteria : SGPA and credit check for student
				Promotion Criteria Rules : courses, credits and course pass check.
				Only a student who meets all conditions is promoted.
			*/

			Boolean isStudentEligibleForPromotion = true;
			// Program transfers skip all promotion criteria.
			if (!programTransfer) { // for normal promotion
				ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
				Float sgpa = currentPeriod.getMinimumSGPAForPromotion();
				Float accumulatedCredits = currentPeriod.getMinimumCreditsForPromotion();
				NameValueModel model = evaluationPeriodRankDAO.getAccumulatedCreditsAndCGPA(currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId(), 0);

				// Condition: required SGPA or required credits are higher than what the student achieved
				if ((sgpa != null && model != null && model.getSecondDoubleValue() != null && sgpa > model.getSecondDoubleValue()) ||
						(accumulatedCredits != null && model != null && model.getFloatValue() != null && accumulatedCredits > model.getFloatValue())) {
					// Student failed sgpa or credit condition
					continue;
				}

				if (!byPassPromotionEligibilityRule && currentPeriod.getProgBatchPeriodPromotionCriteriaDetails() != null && !currentPeriod.getProgBatchPeriodPromotionCriteriaDetails().isEmpty()) {
					for (ProgBatchPeriodPromotionCriteriaDetails progBatchPeriodPromotionCriteriaDetails : currentPeriod.getProgBatchPeriodPromotionCriteriaDetails()) {
						for (PromotionCriteriaRules promotionCriteriaRules : progBatchPeriodPromotionCriteriaDetails.getPromotionCriteriaRules()) {
							Integer noOfCoursesPassed = promotionCriteriaRules.getNumberOfCourses();
							Float totalCredits = promotionCriteriaRules.getTotalCredits();
							Set<PromotionCriteriaRulesCourses> promotionCriteriaRulesCourses = promotionCriteriaRules.getPromotionCriteriaRulesCourses();
							// The period list is rebuilt for each rule. Rules without detail
							// periods skip the course-count and credit checks.
							periodIdList = new ArrayList<>();
							if (promotionCriteriaRules.getPromotionCriteriaRulesDetails() != null && !promotionCriteriaRules.getPromotionCriteriaRulesDetails().isEmpty()) {
								for (PromotionCriteriaRulesDetails promotionCriteriaRulesDetails : promotionCriteriaRules.getPromotionCriteriaRulesDetails()) {
									periodIdList.add(promotionCriteriaRulesDetails.getPeriod().getId());
								}

							}
							////No.of Courses to Pass in Set of Periods Check
							if (noOfCoursesPassed != null && periodIdList != null && !periodIdList.isEmpty()) {
								List<StudentCourseEnrollment> StudentCourseEnrollmentPassed = studentCourseEnrollmentDAO.getCompletedCourseCountByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());
								Integer totalCoursesPassed = getCompletedCourseCount(StudentCourseEnrollmentPassed, null);
								// This break leaves only the loop over rules. The loop over
								// criteria details keeps running, but the flag stays false, so one
								// failed rule is enough to block promotion.
								if (noOfCoursesPassed != null && totalCoursesPassed != null && noOfCoursesPassed > totalCoursesPassed) {
									isStudentEligibleForPromotion = false;
									break;
								}
							}

							////Total Credits Achieve Check
							if (totalCredits != null && periodIdList != null && !periodIdList.isEmpty()) {
								Float totalCreditsAchieved = studentCourseEnrollmentDAO.getCompletedCreditCountForPromotionByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());
								if (totalCredits != null && totalCreditsAchieved != null && totalCredits > totalCreditsAchieved) {
									isStudentEligibleForPromotion = false;
									break;
								}
							}

							///Course Pass Check
							if (promotionCriteriaRulesCourses != null && periodIdList != null && !promotionCriteriaRulesCourses.isEmpty()) {
								List<Long> CourseIds = promotionCriteriaRulesCourses.stream().filter(Objects::nonNull)
										.mapToLong(course -> course != null ? course.getCourse().getId() : 0L)
										.boxed()
										.collect(Collectors.toList());
								if (CourseIds != null && !CourseIds.isEmpty()) {
									// Duplicate course ids are collapsed before the pass check.
									Set<Long> uniqueCourseIds = new HashSet<>(CourseIds);
									// A true result from this lookup marks the student ineligible.
									// A false or null result lets the rule pass.
									Boolean passCourses = studentCourseEnrollmentDAO.findAllPassCourseByCourseIds(uniqueCourseIds, currentRecord.getAdmission().getId(), periodIdList);
									if (passCourses != null && passCourses) {
										isStudentEligibleForPromotion = false;
										break;
									}
								}
							}
						}
					}
				}
			}
			if (!isStudentEligibleForPromotion) {
				admissionList.add(currentRecord.getAdmission().getCode());
				// The failure reason is written only to the first promotion in promotedTo.
				if (currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-Level Promotion Criteria not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				continue;
			}
			// Approver precedence is the queue's last updater, then the user in the security
			// context, then user id 1.
			Long approvedById = academiaHelper.getUserIdFromTheSecurityContext();
			if (lastUpdateUser != null)
				approvedById = lastUpdateUser.getId();
			User approvedBy = new User();
			if (approvedById != null)
				approvedBy.setId(approvedById);
			else
				approvedBy.setId(1L);//fallback user
			// True only when the program names a succeeding academy location different from its
			// own location. A missing succeeding location yields false.
			Boolean otherSucceedingAL = (currentRecord.getBatch().getProgram().getSucceedingAcademyLocation() != null) ?
					!currentRecord.getBatch().getProgram().getAcademyLocation().getId().equals(currentRecord.getBatch().getProgram().getSucceedingAcademyLocation().getId()) : false;
			// Only records current in both period and section move on. Others can still receive
			// the academy location update below.
			if (currentRecord.getIsCurrentPeriod() && currentRecord.getIsCurrentSection()) {
				ProgramBatchStudent newRecord = new ProgramBatchStudent();
				// A new admission is created only for a program transfer where the program asks
				// for new admissions or the location changes. In every other case the new record
				// reuses the current admission.
				if (programTransfer && ((generateNewAdmission != null && generateNewAdmission) || otherSucceedingAL)) {
					//unenroll students courses if succeeding location is there
					if (otherSucceedingAL) {
						ProgramTransferModel model = new ProgramTransferModel();
						model.setWhetherRetainAcademiaData(Boolean.TRUE);
						model.setWhetherRetainExaminationData(Boolean.TRUE);
						model.setCourseEnrollmentStatus("UNENROLLED");
						studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(currentRecord.getAdmission().getId(), null, null, model);
					}
					//Create another admission for succeeding program
					if (currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig() != null) {
						studentId = (currentRecord.getAdmission().getStudent() != null) ? currentRecord.getAdmission().getStudent().getId() : null;
						Admission admission = admissionService.promoteAdmission(currentRecord.getAdmission().getStudent().getId(),
								currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig().getId(), succeedingPeriod.getId(),
								extReferMap.get(studentId));
						admission.setAdmissionDate(currentRecord.getAdmission().getAdmissionDate());
						newRecord.setAdmission(admission);
						// The old admission is deactivated with reason PROGRAM_PROMOTION and
						// leaves today.
						currentRecord.getAdmission().setActiveStatus(false);
						currentRecord.getAdmission().setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_PROMOTION);
						currentRecord.getAdmission().setLeaveDate(new Date());
						// Status events are prepared only when the "isForSommet" drop-down entry
						// exists. They are collected here and sent once after the loop.
						if (dropDown != null) {
							//prepare model for updating admission and student status for old admission
							StudentAdmissionSQSModel currentStudentAdmissionSQSModel = new StudentAdmissionSQSModel();
							currentStudentAdmissionSQSModel.setAdmissionId(currentRecord.getAdmission().getCode());
							currentStudentAdmissionSQSModel.setStudentId(currentRecord.getAdmission().getStudent().getCode());
							currentStudentAdmissionSQSModel.setAdmissionStatus(Boolean.FALSE);
							currentStudentAdmissionSQSModel.setStudentStatus(Boolean.TRUE);
							currentStudentAdmissionSQSModel.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_PROMOTION);
							studentAdmissionSQSModels.add(currentStudentAdmissionSQSModel);
							//prepare model for updating admission/student status for new admission
							StudentAdmissionSQSModel newStudentAdmissionSQSModel = new StudentAdmissionSQSModel();
							newStudentAdmissionSQSModel.setAdmissionId(admission.getCode());
							newStudentAdmissionSQSModel.setStudentId(currentRecord.getAdmission().getStudent().getCode());
							newStudentAdmissionSQSModel.setAdmissionStatus(Boolean.TRUE);
							newStudentAdmissionSQSModel.setStudentStatus(Boolean.TRUE);
							newStudentAdmissionSQSModel.setInactiveReasonCode(null);
							studentAdmissionSQSModels.add(newStudentAdmissionSQSModel);
						}

					}
				} else
					newRecord.setAdmission(currentRecord.getAdmission());
				newRecord.setSection(null);// no section at the moment
				newRecord.setProgramBatchPeriodConfiguration(succeedingPeriod);
				if(promotionEnrollmentStatusSet){
					// Status mapping: an IN_PROGRESS period enrollment gives ENROLLED with
					// approval date and approver set. Any other existing enrollment gives
					// REQUEST_RECEIVED. No enrollment gives PENDING.
					StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentId(succeedingPeriod.getId(),
							currentRecord.getAdmission().getStudent().getId());
					if(studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0) {
						newRecord.setPromotionEnrollmentStatus(studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS") ? PromotionEnrollmentStatus.ENROLLED : PromotionEnrollmentStatus.REQUEST_RECEIVED);
						if(studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")) {
							newRecord.setRequestApprovedDate(today);
							newRecord.setApprovedBy(approvedBy);
						}
						if(studentPeriodEnrollment.getPaymentTerm() != null)
							newRecord.setPaymentTerm(studentPeriodEnrollment.getPaymentTerm());
						
					} else {
						newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
					}
				} else {
					//No period registration: set enrollment requested and approved status directly
					newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
					newRecord.setRequestApprovedDate(today);
					newRecord.setApprovedBy(approvedBy);
				}
				if (programTransfer) {
					newRecord.setBatch(currentRecord.getBatch().getBatchOfSucceedingProgram());
					newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig());
				} else {
					newRecord.setBatch(currentRecord.getBatch());
					newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration());
				}
				newRecord.setEntryDate(today);
				newRecord.setIsCurrentPeriod(true);
				newRecord.setIsCurrentSection(true);

				newRecord.setIsPeriodCompleted(false);
				// The bill header is carried over only when the old and new periods share the same
				// academic term.
				if (currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId() != null &&
						currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId().equals(
								newRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId())) {
					newRecord.setBillHeader(currentRecord.getBillHeader() != null ? currentRecord.getBillHeader() : null);
				}
				if (lastUpdateUser != null) {
					newRecord.setLastUpdatedBy(lastUpdateUser);
					currentRecord.setLastUpdatedBy(lastUpdateUser);
				}
				// When the old section has a succeeding section, two records are written. The
				// section-less record is closed (not current, exit date today) and a copy carrying
				// the new section becomes current. Only the copy's id goes into pbsIds.
				if (succeedingPeriod != null) {
					Long pbsID = programBatchStudentDAO.create(newRecord);
					Section oldSection = currentRecord.getSection();
					Section newSection = oldSection.getSuccedingSection();
					if (newSection != null) {
						// The copy clears promotion links, optional period enrollments and the
						// course enrollment reference so that it does not share them with the
						// first record.
						ProgramBatchStudent newerRecord = DAOUtil.getCopyOfInstance(newRecord);
						newerRecord.setOptionalPeriodEnrollments(null);
						newerRecord.setPromotedFrom(null);
						newerRecord.setPromotedTo(null);
						// These flags are set on newRecord after it has already been passed to
						// create.
						newRecord.setIsCurrentSection(false);
						newRecord.setExitDate(today);
						newerRecord.setSection(newSection);
						newerRecord.setIsCurrentSection(true);
						newerRecord.setDtefCourseEnrollment(null);
						Long pid = programBatchStudentDAO.create(newerRecord);
						pbsIds.add(pid);
					} else {
						pbsIds.add(pbsID);
					}
				}

				pbsIds.add(currentRecord.getId());
				currentRecord.setExitDate(today);
				// A program transfer keeps the old record current in period and section. Normal
				// promotion clears both. Either way the old record gets today's exit date and is
				// marked period-completed.
				if (programTransfer) {
					currentRecord.setIsCurrentPeriod(true);
					currentRecord.setIsCurrentSection(true);
				} else {
					currentRecord.setIsCurrentPeriod(false);
					currentRecord.setIsCurrentSection(false);
				}
				currentRecord.setIsPeriodCompleted(true);
				programBatchStudentDAO.update(currentRecord);
				// Promotions requested earlier are completed here as MANUAL and linked to
				// newRecord, not to the section copy. Otherwise a new AUTOMATIC promotion with a
				// PASS result is created.
				if (currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					for (Promotion promotion : currentRecord.getPromotedTo()) {
						if (succeedingPeriod != null) {
							promotion.setToRecord(newRecord);
						}
						if (succeedingPeriod == null) {
							promotion.setStatus(PromotionStatus.PASSED_OUT);
						} else {
							promotion.setStatus(PromotionStatus.PROMOTED);
						}
						if (lastUpdateUser != null)
							promotion.setLastUpdatedBy(lastUpdateUser);
						promotion.setPromotionType(PromotionType.MANUAL);
						promotion.setApprover(lastUpdateUser != null ? lastUpdateUser : userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
						promotion.setApprovalDate(new Date());
						promotion.setPromotionApprover(lastUpdateUser != null ? lastUpdateUser : null);
						promotionDAO.update(promotion);

						//update student journey record
						StudentJourney studentJourney = null;
						// The journey row for the succeeding period is set to ENROLLED once for
						// each promotion in promotedTo.
						studentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(currentRecord.getAdmission().getId(), succeedingPeriod.getId());
						if (studentJourney != null) {
							studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
							if (lastUpdateUser != null)
								studentJourney.setLastUpdatedBy(lastUpdateUser);
							studentJourneyDao.update(studentJourney);
						}
					}
				} else {
					Promotion promotion = new Promotion();
					promotion.setFromRecord(currentRecord);
					if (succeedingPeriod != null) {
						promotion.setToRecord(newRecord);
					}
					if (succeedingPeriod == null) {
						promotion.setStatus(PromotionStatus.PASSED_OUT);
					} else {
						promotion.setStatus(PromotionStatus.PROMOTED);
					}
					if (lastUpdateUser != null) {
						promotion.setLastUpdatedBy(lastUpdateUser);
						promotion.setApprover(lastUpdateUser);
					} else {
						promotion.setApprover(userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
					}
					promotion.setPromotionType(PromotionType.AUTOMATIC);
					promotion.setApprovalDate(new Date());
					promotion.setRemarks("Promoted");
					promotion.setPassFailStatus(ExamResultStatusEnum.PASS.toValue());
					promotionDAO.create(promotion);
				}

				StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentId(succeedingPeriod.getId(),
						currentRecord.getAdmission().getStudent().getId());
				// Flags the student's period enrollment in the succeeding period as promoted, if
				// one exists.
				if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0) {
					studentPeriodEnrollment.setWhetherPromoted(true);
					studentPeriodEnrollmentDAO.update(studentPeriodEnrollment);
				}
				// The period change event is raised only for normal promotion, not for transfers.
				if (!programTransfer && dropDown != null) {
					personService.updatePersonComment(currentRecord.getAdmission().getStudent().getCode(), null);
					//create student period SQS model with previous and current period
					StudentPeriodSQSModel studentPeriodSQSModel = new StudentPeriodSQSModel();
					studentPeriodSQSModel.setAdmissionId(currentRecord.getAdmission().getCode());
					studentPeriodSQSModel.setStudentId(currentRecord.getAdmission().getStudent().getCode());
					studentPeriodSQSModel.setPreviousSemester(currentRecord.getProgramBatchPeriodConfiguration().getProgramPeriodName());
					studentPeriodSQSModel.setCurrentSemester(succeedingPeriod.getProgramPeriodName());
					studentPeriodSQSModels.add(studentPeriodSQSModel);
				}
				// This flag is read once per student, unlike the eligibility bypass read once per
				// call.
				Boolean BypassPromotionPreRequisite = standardMastersDAO.getByPassPromotionEligibilityRule("Bypass Promotion Pre requisite check");
				if (succeedingPeriod != null && !BypassPromotionPreRequisite) {
					List<Map> studentEnrollments = studentCourseEnrollmentService.findByAdmissionAndPeriodId(currentRecord.getAdmission().getId(), succeedingPeriod.getId());
					if (studentEnrollments != null && !studentEnrollments.isEmpty()) {
						for (Map map : studentEnrollments) {
							Boolean isOptional = (Boolean) map.get("whetherOptional");
							Long courseVariantSectionId = (Long) map.get("sectionId");
							String courseName = (String) map.get("courseName");
							Long selectedCourseId = (Long) map.get("courseId");
							Long period = (Long) map.get("periodId");
							studentId = (Long) map.get("studentId");
							// periodIdList still holds the period ids of the last promotion rule
							// checked, and each enrollment adds its period to it. So every
							// registration lookup gets the growing list, not just the succeeding
							// period.
							periodIdList.add(period);
							List<Map> optionalMapList = new ArrayList<>();
							List<Map> mandatoryMapList = new ArrayList<>();
							Set<Long> courseVariantsIds = new HashSet<>();
							if (isOptional) {
								optionalMapList = programBatchCourseParamameterDAO.findAllCoursesForRegistration(currentRecord.getBatch().getId(), periodIdList, courseVariantSectionId, courseName, isOptional, selectedCourseId);
								for (Map optionalMap : optionalMapList) {
									optionalMap.put("whetherOptional", true);
									optionalMap.put("courseStatus", "Regular");
									courseVariantsIds.add((Long) optionalMap.get("courseVariantId"));
									requisiteCourseIds.add((Long) optionalMap.get("courseId"));
								}
								mapList.addAll(optionalMapList);
							} else {
								mandatoryMapList = programBatchCourseParamameterDAO.findAllCoursesForRegistration(currentRecord.getBatch().getId(), periodIdList, courseVariantSectionId, courseName, isOptional, selectedCourseId);
								for (Map mandatoryMap : mandatoryMapList) {
									mandatoryMap.put("courseStatus", "Regular");
									mandatoryMap.put("whetherOptional", false);
									requisiteCourseIds.add((Long) mandatoryMap.get("courseId"));
								}
								mapList.addAll(mandatoryMapList);
							}
						}
					}
					if (!requisiteCourseIds.isEmpty()) {
						programBatchCourseParamameterService.checkCourseRequisite(currentRecord.getBatch().getId(), periodIdList, currentRecord.getAdmission().getId(), studentId, mapList, requisiteCourseIds);
						List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();
						for (Map mapOfRequiste : mapList) {
							if (mapOfRequiste.get("cannotOptCourse") != null && (Boolean) mapOfRequiste.get("cannotOptCourse")) {
								// de-enroll from courses whose requisites are not met
								WSStudentCourseEnrollments enrollment = new WSStudentCourseEnrollments();
								enrollment.setAdmissionId(currentRecord.getAdmission().getId());
								enrollment.setProgramBatchPeriodConfigurationId(succeedingPeriod.getId());
								enrollment.setSectionId((Long) mapOfRequiste.get("sectionId"));
								Long cvIds = (Long) mapOfRequiste.get("courseVariantId");
								enrollment.setCourseVariantId(cvIds);
								deEnrollments.add(enrollment);
								// deEnrollments is created once per student and grows inside this
								// loop. Each call passes the whole list gathered so far, not just
								// the current course.
								studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(deEnrollments, false, false, "MANUAL_PROMOTION", null);
							}
						}
					}
				}
				if (succeedingPeriod != null){
					ProgramBatchPeriodConfiguration succeedingPeriod1 = programBatchPeriodConfigurationDAO.findById(succeedingPeriod.getId());

					ProgramBatchPeriodConfiguration configuration = programBatchPeriodConfigurationDAO.findById(currentRecord.getProgramBatchPeriodConfiguration().getId());
				}
				// Transferred students go to the promoted-to-other-program list when a succeeding
				// period exists, and to the passing-out list otherwise. Both paths update course
				// group completion.
				if (programTransfer && newRecord.getAdmission() != null) {
					updateStudentsCompletedSpecializations(currentRecord.getAdmission(), currentRecord.getBatch().getId());
					if (succeedingPeriod != null) {
						studentsPromotedToOtherProgram.add(newRecord.getAdmission().getId());
					} else {
						studentsPassingOut.add(newRecord.getAdmission().getId());
					}
					updateCourseGroupCompletion(currentRecord.getAdmission(), currentRecord.getBatch().getId());
				} else if (programTransfer && newRecord.getAdmission() == null && succeedingPeriod == null) {
					studentsPassingOut.add(currentRecord.getAdmission().getId());
					updateCourseGroupCompletion(currentRecord.getAdmission(), currentRecord.getBatch().getId());
				}

				// Course enrollments supplied for this admission are cloned into the succeeding
				// period under the new record's admission. Related entities are set by id only.
				// Every clone is marked as promoted.
				if (admissionEnrollmentMap != null && !admissionEnrollmentMap.isEmpty() && admissionEnrollmentMap.containsKey(currentRecord.getAdmission().getId()) && succeedingPeriod != null) {
					List<StudentCourseEnrollment> studentCourseEnrollments = admissionEnrollmentMap.get(currentRecord.getAdmission().getId());
					if (studentCourseEnrollments != null && !studentCourseEnrollments.isEmpty()) {
						for (StudentCourseEnrollment stdCourseEnrollment : studentCourseEnrollments) {
							ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
							ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
							programBatchPeriodConfiguration.setId(succeedingPeriod.getId());
							Admission admission = new Admission();
							admission.setId(newRecord.getAdmission().getId());
							CourseVariant courseVariant = new CourseVariant();
							courseVariant.setId(stdCourseEnrollment.getCourseVariant().getId());
							Section sec = new Section();
							sec.setId(stdCourseEnrollment.getSection().getId());
							programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
							programBatchCourseDetail.setAdmission(admission);
							programBatchCourseDetail.setSection(sec);
							programBatchCourseDetail.setCourseVariant(courseVariant);
							programBatchCourseDetail.setWhetherRequirementReceived(true);
							programBatchCourseDetail.setWhetherEnrolled(true);
							programBatchCourseDetail.setWhetherRejected(false);
							programBatchCourseDetail.setWhetherDeEnrolled(false);
							programBatchCourseDetail.setLastUpdate(new Date());
							programBatchCourseDetail.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
							programBatchCourseDetail.setIsCurrentSection(true);
							programBatchCourseDetail.setRequestDate(new Date());
							newProgramBatchCourseDetails.add(programBatchCourseDetail);
							StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
							studentCourseEnrollment.setAdmission(admission);
							studentCourseEnrollment.setCourseVariant(courseVariant);
							studentCourseEnrollment.setSection(sec);
							studentCourseEnrollment.setEnrollCourseStatus(stdCourseEnrollment.getEnrollCourseStatus());
							if (stdCourseEnrollment.getBillHeader() != null) {
								studentCourseEnrollment.setBillHeader(stdCourseEnrollment.getBillHeader());
								studentCourseEnrollment.setCourseSetBill(stdCourseEnrollment.getBillHeader());
								studentCourseEnrollment.setIsPromoted(true);
							} else
								studentCourseEnrollment.setIsPromoted(true);
							studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
							studentCourseEnrollment.setSectionType("CourseSection");
							studentCourseEnrollment.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
							studentCourseEnrollment.setEnrollmentDate(new Date());
							studentCourseEnrollment.setWhetherAudit(false);
							studentCourseEnrollment.setWhetherSpecialized(false);
							studentCourseEnrollment.setWhetherCourseExempted(stdCourseEnrollment.getWhetherCourseExempted());
							studentCourseEnrollment.setLastUpdate(new Date());
							studentCourseEnrollment.setIsCurrentSection(true);
							newStudentCourseEnrollment.add(studentCourseEnrollment);

						}

					}
				}
			}
			// The primary academy location moves to the succeeding one whenever a transfer changes
			// location, even for records that were not current.
			if (programTransfer && otherSucceedingAL) {
				UserAcademyLocation userAcademyLocation = userAcademyLocationService.findPrimary(currentRecord.getAdmission().getStudent().getId());
				userAcademyLocation.setAcademyLocation(currentRecord.getBatch().getProgram().getSucceedingAcademyLocation());
				userAcademyLocationService.update(userAcademyLocation);
			}
		}
		// Both lists grow together inside the same loop, so they are created together and have
		// matching counts.
		if (!newStudentCourseEnrollment.isEmpty()) {
			programBatchCourseDetailsService.createAll(newProgramBatchCourseDetails);
			studentCourseEnrollmentService.createAll(newStudentCourseEnrollment);
		}
		if (programTransfer && !studentsPromotedToOtherProgram.isEmpty()) {
			// Any failure from the passing-out service is reported as PASSING_OUT_API_FAILING with
			// an unexpected-error code.
			try {
				passingOutService.addPromotedStudents(studentsPromotedToOtherProgram);
			} catch (Exception exception) {
				throw new AcademiaApplicationException("PASSING_OUT_API_FAILING", ErrorCodeEnum.UNEXPECTED_ERROR);
			}
		}
		if (programTransfer && !studentsPassingOut.isEmpty()) {
			try {
				passingOutService.addPassingOutDetails(studentsPassingOut);
			} catch (Exception exception) {
				throw new AcademiaApplicationException("PASSING_OUT_API_FAILING", ErrorCodeEnum.UNEXPECTED_ERROR);
			}
		}
		// All collected admission and period events are sent in one batch per type after every
		// student has been processed.
		if (dropDown != null) {
			//Sending the collected SQS models as events
			admissionService.admissionAndStudentStatusSqsEvents(studentAdmissionSQSModels, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
			admissionService.studentPeriodStatusSqsEvents(studentPeriodSQSModels, "PERIOD_PROMOTION_EVENT");
		}

		// PERIOD_ENROLL holds the old and new record ids without duplicates. COURSE_ENROLL holds
		// the created course enrollments. ERROR_MSG_TO_SHOW holds the admission codes rejected for
		// eligibility.
		mapOfMsgAndSQSEventIds.put("PERIOD_ENROLL", new ArrayList<>(pbsIds));
		mapOfMsgAndSQSEventIds.put("COURSE_ENROLL", newStudentCourseEnrollment);
		mapOfMsgAndSQSEventIds.put("ERROR_MSG_TO_SHOW", admissionList);
		return mapOfMsgAndSQSEventIds;
	}

}
