package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgressionStatusDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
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
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CommonModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentPeriodSQSModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.hibernate.LazyInitializationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration> implements ProgramBatchPeriodConfigurationService {
	
	/**
	 * Class-wide and shared by every call and thread. Read only when a new automatic promotion is
	 * built. Cleared after that promotion is created and when the first eligibility check rejects
	 * a student. The manual branch neither reads nor clears it.
	 */
	static String droolStaus;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private PromotionDAO promotionDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

	@Autowired
	private StudentJourneyDAO studentJourneyDao;

	@Autowired
	private ProgressionStatusDAO progressionStatusDAO;


	/**
	 * Promotes one student record into the succeeding period. Results go back through the mutable
	 * arguments: notPromotedAdmissionIds, pbsIds, newStudentCourseEnrollment,
	 * newProgramBatchCourseDetails and studentPeriodSQSModels are appended to. The new course
	 * enrollments and course details are collected for the caller and not saved here. REQUIRED
	 * joins the caller's transaction when one is open.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void performPeriodPromotionForPeriodTransitionJob(ProgramBatchStudent currentRecord,
															 List<Long> notPromotedAdmissionIds, Set<Long> pbsIds, List<StudentCourseEnrollment> newStudentCourseEnrollment, List<ProgramBatchCourseDetail> newProgramBatchCourseDetails,
															 Boolean isRequisiteCriteriaApplicable, Date today, Boolean byPassPromotionEligibilityRule, Map<Long, List<Long>> totalParameterMandatoryCourses, Boolean promotionEnrollmentStatusSet,
															 Map<Long, CommonModel> admissionMap, Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap, Map<Long, List<NameValueModel>> planRank,
															 ProgramBatchPeriodConfiguration succeedingPeriod, List<StudentPeriodSQSModel> studentPeriodSQSModels, DropDown dropDown) {


		List<Map> mapList = new ArrayList<Map>();
		List<Long> requisiteCourseIds = new ArrayList<>();
		List<Long> periodIdList = new ArrayList<>();
		// Passed into the eligibility check. If it holds a value afterwards, that value selects
		// the promotion's progression status.
		CommonModel progressionStatusModel = new CommonModel();
		Long studentId = null;

		if (currentRecord.getExitDate() != null) {
			// Student has an exit date, nothing more to process for this record
			return;
		}
		// A student rejected here is not added to notPromotedAdmissionIds, unlike students failing
		// the criteria rules below.
		if (!this.isStudentEnligibleForPromotion(currentRecord, false, totalParameterMandatoryCourses, admissionMap, true, planRank, dropDown, progressionStatusModel)) {
			// Student is not eligible for promotion
			droolStaus = null;
			return;
		}
		Boolean isStudentEligibleForPromotion = true;
		// With the bypass on, only the record's own eligibility flag can still block promotion.
		if (!byPassPromotionEligibilityRule) {
			ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
			try {
				// Touching the getter forces the lazy collection to load. If it cannot load, the
				// section's period is used as the source of criteria instead.
				currentPeriod.getProgBatchPeriodPromotionCriteriaDetails();
			} catch (LazyInitializationException e) {
				// Fall back to the section's period when the criteria details cannot be loaded lazily
				currentPeriod = currentRecord.getSection().getPeriod();
			}
			if (currentPeriod.getProgBatchPeriodPromotionCriteriaDetails() != null && !currentPeriod.getProgBatchPeriodPromotionCriteriaDetails().isEmpty()) {
				for (ProgBatchPeriodPromotionCriteriaDetails progBatchPeriodPromotionCriteriaDetails : currentPeriod.getProgBatchPeriodPromotionCriteriaDetails()) {
					for (PromotionCriteriaRules promotionCriteriaRules : progBatchPeriodPromotionCriteriaDetails.getPromotionCriteriaRules()) {
						Integer noOfCoursesPassed = promotionCriteriaRules.getNumberOfCourses();
						Float totalCredits = promotionCriteriaRules.getTotalCredits();
						Set<PromotionCriteriaRulesCourses> promotionCriteriaRulesCourses = promotionCriteriaRules.getPromotionCriteriaRulesCourses();

						// Rebuilt for every rule. Whatever the last rule leaves here stays in the
						// list when the requisite step appends succeeding-period ids to it.
						periodIdList = new ArrayList<>();
						if (promotionCriteriaRules.getPromotionCriteriaRulesDetails() != null
								&& !promotionCriteriaRules.getPromotionCriteriaRulesDetails().isEmpty()) {
							for (PromotionCriteriaRulesDetails promotionCriteriaRulesDetails : promotionCriteriaRules.getPromotionCriteriaRulesDetails()) {
								periodIdList.add(promotionCriteriaRulesDetails.getPeriod().getId());
							}
						}
						// Example: a rule asking for 5 courses against 4 completed gives 5 > 4, so
						// the student is ineligible. Exactly 5 completed passes. A null count
						// never blocks.
						if (noOfCoursesPassed != null && periodIdList != null && !periodIdList.isEmpty()) {
							List<StudentCourseEnrollment> StudentCourseEnrollmentPassed = studentCourseEnrollmentDAO
									.getCompletedCourseCountByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());

							Integer totalCoursesPassed = this.getCompletedCourseCount(StudentCourseEnrollmentPassed, null);
							if (noOfCoursesPassed != null && totalCoursesPassed != null
									&& (noOfCoursesPassed) > totalCoursesPassed) {

								isStudentEligibleForPromotion = false;
								// Leaves only the rules loop. Later criteria details still run,
								// but nothing sets the flag back to true.
								break;
							}
						}
						if (totalCredits != null && periodIdList != null && !periodIdList.isEmpty()) {

							Float totalCreditsAchieved = studentCourseEnrollmentDAO
									.getCompletedCreditCountForPromotionByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());
							// Example: 30 credits required against 28.5 achieved blocks promotion.
							// A null achieved total does not block.
							if (totalCredits != null && totalCreditsAchieved != null
									&& (totalCredits) > totalCreditsAchieved) {
								isStudentEligibleForPromotion = false;
								break;
							}
						}
						if (promotionCriteriaRulesCourses != null && periodIdList != null && !promotionCriteriaRulesCourses.isEmpty()) {

							List<Long> CourseIds = promotionCriteriaRulesCourses.stream().filter(Objects::nonNull)
									.mapToLong(course -> course != null ? course.getCourse().getId() : 0L)
									.boxed()
									.collect(Collectors.toList());
							if (CourseIds != null && !CourseIds.isEmpty()) {
								// Duplicate course ids across rule courses collapse here.
								Set<Long> uniqueCourseIds = new HashSet<>(CourseIds);
								Boolean passCourses = studentCourseEnrollmentDAO.findAllPassCourseByCourseIds(uniqueCourseIds,
										currentRecord.getAdmission().getId(), periodIdList);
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
		// An explicit false on the record blocks promotion even when every rule passed or was
		// bypassed. Null counts as eligible.
		if (currentRecord.getIsEligibleForPromotion() != null && currentRecord.getIsEligibleForPromotion() == false) {
			isStudentEligibleForPromotion = false;
		}
		if (!isStudentEligibleForPromotion) {
			// Student is not eligible for promotion
			notPromotedAdmissionIds.add(currentRecord.getAdmission().getId());
			return;
		}
		// Only the record that is both the current period and the current section is promoted. Any
		// other record returns without changes.
		if (currentRecord.getIsCurrentPeriod() && currentRecord.getIsCurrentSection()) {
			ProgramBatchStudent newRecord = new ProgramBatchStudent();
			Long approveById;
			User approvedBy = new User();
			// With no user in the security context, user id 1 is recorded as approver.
			approveById = academiaHelper.getUserIdFromTheSecurityContext();
			if (approveById != null) {
				approvedBy.setId(approveById);
			} else {
				approvedBy.setId(1L);
			}
			newRecord.setAdmission(currentRecord.getAdmission());
			newRecord.setSection(null);
			newRecord.setProgramBatchPeriodConfiguration(succeedingPeriod);
			newRecord.setBatch(currentRecord.getBatch());
			newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration());

			// When the flag is set, an existing period enrollment decides the status. IN_PROGRESS
			// gives ENROLLED with approval data; any other status gives REQUEST_RECEIVED; no
			// enrollment gives PENDING. Without the flag the student is enrolled directly.
			if (promotionEnrollmentStatusSet) {
				StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentId(
						succeedingPeriod.getId(), currentRecord.getAdmission().getStudent().getId());

				if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0L) {
					newRecord.setPromotionEnrollmentStatus(
							studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")
									? PromotionEnrollmentStatus.ENROLLED
									: PromotionEnrollmentStatus.REQUEST_RECEIVED);
					if (studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")) {
						newRecord.setRequestApprovedDate(today);
						newRecord.setApprovedBy(approvedBy);
					}
					if (studentPeriodEnrollment.getPaymentTerm() != null) {
						newRecord.setPaymentTerm(studentPeriodEnrollment.getPaymentTerm());
					}
				} else {
					newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
				}
			} else {
				newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
				newRecord.setRequestApprovedDate(today);
				newRecord.setApprovedBy(approvedBy);
			}

			newRecord.setEntryDate(today);
			newRecord.setIsCurrentPeriod(true);
			newRecord.setIsCurrentSection(true);
			newRecord.setIsPeriodCompleted(false);
			// The bill header carries over only when both periods share the same academic term.
			if (currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId() != null && currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId().equals(newRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId())) {
				newRecord.setBillHeader(currentRecord.getBillHeader() != null ? currentRecord.getBillHeader() : null);
			}
			// The new period record is persisted only when a succeeding period exists; otherwise
			// the promotion is marked PASSED_OUT.
			if (succeedingPeriod != null) {
				Long pbsecId = programBatchStudentDAO.create(newRecord);
				final Section oldSection = currentRecord.getSection();
				// With a succeeding section, two rows are written. The section-less row is closed
				// with today's exit date, and a second row carries the new section. pbsIds then
				// gets the sectioned row's id.
				final Section newSection = oldSection.getSuccedingSection();
				if (newSection != null) {

                    final ProgramBatchStudent newerRecord = new ProgramBatchStudent();
					// Copied before newRecord gets its exit date, so the sectioned row starts
					// without one.
					copyProgramBatchStudentFields(newRecord, newerRecord);

					newRecord.setIsCurrentSection(false);
					newRecord.setExitDate(today);
                    newerRecord.setSection(newSection);
                    newerRecord.setIsCurrentSection(true);

                    final Long pbsecId2 = programBatchStudentDAO.create(newerRecord);
                    pbsIds.add(pbsecId2);
				} else {
					pbsIds.add(pbsecId);
				}
			}
			// The old record stops being current in both period and section and is marked
			// completed.
			currentRecord.setExitDate(today);
			currentRecord.setIsCurrentPeriod(false);
			currentRecord.setIsCurrentSection(false);
			pbsIds.add(currentRecord.getId());
			currentRecord.setIsPeriodCompleted(true);

			programBatchStudentDAO.update(currentRecord);

			// Existing promotions are completed in place and typed MANUAL. Otherwise a new
			// AUTOMATIC promotion is created.
			if (currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
				for (Promotion promotion : currentRecord.getPromotedTo()) {
					if (succeedingPeriod != null) {
						promotion.setToRecord(newRecord);
					}
					if (succeedingPeriod == null) {
						promotion.setStatus(PromotionStatus.PASSED_OUT);
					} else if (progressionStatusModel != null && progressionStatusModel.getValue() != null) {
						promotion.setStatus(PromotionStatus.PROMOTED);
						promotion.setProgressionStatus(progressionStatusDAO.findProgressionStatusId(progressionStatusModel.getValue()));
					} else {
						promotion.setStatus(PromotionStatus.PROMOTED);
					}
					promotion.setPromotionType(PromotionType.MANUAL);
					// Approver and approval date already on the promotion are kept.
					if (promotion.getApprover() == null) {
						User approver = new User();
						approver.setId(academiaHelper.getUserFromTheSecurityContext().getId());
						promotion.setApprover(approver);
					}
					if (promotion.getApprovalDate() == null) {
						promotion.setApprovalDate(new Date());
					}
					promotionDAO.update(promotion);
				}
			} else {
				Promotion promotion = new Promotion();
				promotion.setFromRecord(currentRecord);
				if (succeedingPeriod != null) {
					promotion.setToRecord(newRecord);
				}
				if (succeedingPeriod == null) {
					promotion.setStatus(PromotionStatus.PASSED_OUT);
				} else if (progressionStatusModel != null && progressionStatusModel.getValue() != null) {
					promotion.setStatus(PromotionStatus.PROMOTED);
					promotion.setProgressionStatus(progressionStatusDAO.findProgressionStatusId(progressionStatusModel.getValue()));
				} else {
					promotion.setStatus(PromotionStatus.PROMOTED);
				}
				// A recognised status here replaces the status chosen above, including PASSED_OUT.
				if(droolStaus != null &&  droolStaus.equals("PROCEED")) {
					promotion.setStatus(PromotionStatus.PROCEED);
				}else if(droolStaus != null &&  droolStaus.equals("PROCEED_WITH_CONDITION")) {
					promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
				}else if(droolStaus != null &&  droolStaus.equals("SEMESTER_RETAKE")) {
					promotion.setStatus(PromotionStatus.SEMESTER_RETAKE);
				}
				
				promotion.setPromotionType(PromotionType.AUTOMATIC);
				User approver = new User();
				approver.setId(academiaHelper.getUserFromTheSecurityContext().getId());
				promotion.setApprover(approver);
				promotion.setApprovalDate(new Date());
				promotion.setRemarks("Promoted");
				promotion.setPassFailStatus(ExamResultStatusEnum.PASS.toValue());
				if(dropDown!=null) {
					StudentJourney currentStudentJourney = null;
					StudentJourney futureStudentJourney = null;
					futureStudentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(
							currentRecord.getAdmission().getId(), succeedingPeriod.getId());
					currentStudentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(
							currentRecord.getAdmission().getId(), currentRecord.getProgramBatchPeriodConfiguration().getId());

					if(futureStudentJourney != null) {
						// The next journey sequence follows the current one. For example, 2
						// becomes 3; null stays null.
						futureStudentJourney.setPeriodEnrollmentSeq(currentStudentJourney.getPeriodEnrollmentSeq() != null ? currentStudentJourney.getPeriodEnrollmentSeq()+1 : null);
						futureStudentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
						studentJourneyDao.update(futureStudentJourney);
					}
				}
				promotionDAO.create(promotion);
				droolStaus = null;
				
			}
			StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO
					.findByPeriodIdAndStudentId(succeedingPeriod.getId(), currentRecord.getAdmission().getStudent().getId());

			// Only an enrollment with a positive id is flagged as promoted.
			if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0L) {

				studentPeriodEnrollment.setWhetherPromoted(true);
				studentPeriodEnrollmentDAO.update(studentPeriodEnrollment);
			}
			// Built under the same dropDown condition as the journey update. Carries codes and
			// period names, not ids.
			if(dropDown!=null) {
				StudentPeriodSQSModel studentPeriodSQSModel = new StudentPeriodSQSModel();
				studentPeriodSQSModel.setAdmissionId(currentRecord.getAdmission().getCode());
				studentPeriodSQSModel.setStudentId(currentRecord.getAdmission().getStudent().getCode());
				studentPeriodSQSModel.setPreviousSemester(currentRecord.getProgramBatchPeriodConfiguration().getProgramPeriodName());
				studentPeriodSQSModel.setCurrentSemester(succeedingPeriod.getProgramPeriodName());
				studentPeriodSQSModels.add(studentPeriodSQSModel);
			}

			//Drop Course base on Course Requisite
			if (succeedingPeriod != null && (isRequisiteCriteriaApplicable)) {
				// Get all course enrollments of the admission in the succeeding period
				List<Map> studentEnrollments = studentCourseEnrollmentService
						.findByAdmissionAndPeriodId(currentRecord.getAdmission().getId(), succeedingPeriod.getId());

				if (studentEnrollments != null && !studentEnrollments.isEmpty()) {
					for (Map map : studentEnrollments) {
						Boolean isOptional = (Boolean) map.get("whetherOptional");
						Long courseVariantSectionId = (Long) map.get("sectionId");
						String courseName = (String) map.get("courseName");
						final Long selectedCourseId = (Long) map.get("courseId");
						final Long period = (Long) map.get("periodId");

						studentId = (Long) map.get("studentId");

						// One succeeding-period id is added per enrollment, so the list can hold
						// repeats.
						periodIdList.add(period);

						Set<Long> courseVariantsIds = new HashSet<>();

						// Every entry is tagged Regular before the requisite check. Entries
						// returning with cannotOptCourse true are de-enrolled below.
						map.put("courseStatus", "Regular");
						map.put("whetherOptional", isOptional);

						requisiteCourseIds.add(selectedCourseId);
						courseVariantsIds.add((Long) map.get("courseVariantId"));

						mapList.add(map);
					}
				}
				if (!requisiteCourseIds.isEmpty()) {

					programBatchCourseParamameterService.checkCourseRequisite(
							currentRecord.getBatch().getId(), periodIdList, currentRecord.getAdmission().getId(), studentId, mapList,
							requisiteCourseIds);
					// De-enrol the courses flagged by the requisite check
					List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<WSStudentCourseEnrollments>();
					Long cvIds = null;
					for (Map mapOfRequiste : mapList) {
						if (mapOfRequiste.get("cannotOptCourse") != null && (Boolean) mapOfRequiste.get("cannotOptCourse")) {

							WSStudentCourseEnrollments enrollment = new WSStudentCourseEnrollments();
							enrollment.setAdmissionId(currentRecord.getAdmission().getId());
							enrollment.setProgramBatchPeriodConfigurationId(succeedingPeriod.getId());
							enrollment.setSectionId((Long) mapOfRequiste.get("sectionId"));
							cvIds = (Long) mapOfRequiste.get("courseVariantId");
							enrollment.setCourseVariantId(cvIds);
							deEnrollments.add(enrollment);
							studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(deEnrollments,
									false, false, "PROMOTION", null);
						}
					}
				}
			}

			// Enrollments supplied for this admission are recreated in the succeeding period, each
			// as a course detail plus a course enrollment.
			if (admissionEnrollmentMap != null && !admissionEnrollmentMap.isEmpty()
					&& admissionEnrollmentMap.containsKey(currentRecord.getAdmission().getId())
					&& succeedingPeriod != null) {
				List<StudentCourseEnrollment> studentCourseEnrollments = admissionEnrollmentMap
						.get(currentRecord.getAdmission().getId());

				if (studentCourseEnrollments != null && !studentCourseEnrollments.isEmpty()) {
					for (StudentCourseEnrollment stdCourseEnrollment : studentCourseEnrollments) {

						// Creating PBCD for the succeeding period
						ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
						// Id-only instances reference existing rows. The same instances are shared
						// by the detail and the enrollment built from one source enrollment.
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
						// The optional flag is copied from the source enrollment. Requirement,
						// enrolment and current-section flags are fixed.
						programBatchCourseDetail.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
						programBatchCourseDetail.setIsCurrentSection(true);
						programBatchCourseDetail.setRequestDate(new Date());
						newProgramBatchCourseDetails.add(programBatchCourseDetail);

						// Creating SCE for the succeeding period
						StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
						studentCourseEnrollment.setAdmission(admission);
						studentCourseEnrollment.setCourseVariant(courseVariant);
						studentCourseEnrollment.setSection(sec);
						studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
						studentCourseEnrollment.setSectionType("CourseSection");
						studentCourseEnrollment.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
						studentCourseEnrollment.setEnrollmentDate(new Date());
						studentCourseEnrollment.setWhetherAudit(false);
						studentCourseEnrollment.setWhetherSpecialized(false);
						// Exemption carries over; audit and specialization are always reset to
						// false.
						studentCourseEnrollment.setWhetherCourseExempted(stdCourseEnrollment.getWhetherCourseExempted());
						studentCourseEnrollment.setLastUpdate(new Date());
						studentCourseEnrollment.setIsCurrentSection(true);
						newStudentCourseEnrollment.add(studentCourseEnrollment);
					}
				}
			}
		}
	}
}
