package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CommonModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgressionDroolModel;
import in.oblaro.academia.server.rules.PromotionRule;
import in.oblaro.academia.server.rules.SsuPromotionRule;
import in.oblaro.academia.server.rules.StudentProgressionRule;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration>
		implements ProgramBatchPeriodConfigurationService {

	/**
	 * Static, so one value is shared by every call, instance and thread. A RETAKE outcome does not
	 * set it, so after RETAKE it still holds whatever status an earlier call left.
	 */
	static String droolStaus;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private PromotionRule promotionRule;

	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private SsuPromotionRule ssuPromotionRule;

	@Autowired
	private ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;

	@Autowired
	private StudentProgressionRule studentProgressionRule;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private StudentJourneyDAO studentJourneyDao;

	// Decides whether a student may transfer or be promoted, checking batch-level and period-level
	// credit, course, CGPA, SGPA, hold and drool-based progression rules.
	private boolean isStudentEnligibleForTransfer(ProgramBatchStudent currentRecord, Boolean programTransfer, Map<Long, List<Long>> totalParameterMandatoryCourses, Map<Long, CommonModel> admissionMap, Boolean autoPromotion, Map<Long, List<NameValueModel>> planRank){
		
		// Each batch-level check either sets eligible to true or returns false. A transfer that
		// passes every check therefore returns true.
		Boolean eligible = false;
		Boolean droolResult = false;
		NameValueModel droolModel = new NameValueModel();

		// programTransfer and autoPromotion are unboxed, so neither may be null.
		if(programTransfer) {
		
			ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
			Batch batch = currentPeriod.getBatch();

			Integer batchMinCourses = batch.getMinProgramCourses();
			Integer batchMaxCourses = batch.getMaxProgramCourses();

			Float batchMinCredits = batch.getMinProgramCredits();
			Float batchMaxCredits = batch.getMaxProgramCredits();

			Long admissionId =  currentRecord.getAdmission().getId();
			
			currentRecord.getPromotedFrom();
	
			List<Long> admissionIdList = new ArrayList<>();
			admissionIdList.add(admissionId);
			List<Map> coursesCompleted = studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionIdList);
	
			Set<Long> completedCourseIdSet = new HashSet<>();
			Map<Long, Float> courseCreditMap = new HashMap<>();
	
			// A parent course id takes precedence over the course's own id, so variants of one
			// parent collapse into a single entry. If a parent appears more than once, the last
			// row's credits win.
			if(coursesCompleted!=null && !coursesCompleted.isEmpty()) {
				for(Map map : coursesCompleted) {
					if(map.get("parentCourseId")!=null) {
						completedCourseIdSet.add((Long)map.get("parentCourseId"));
						courseCreditMap.put((Long)map.get("parentCourseId"), (Float)map.get("parentCourseCredits"));
						continue;
					}
					completedCourseIdSet.add((Long)map.get("courseId"));
					courseCreditMap.put((Long)map.get("courseId"), (Float)map.get("courseCredits"));
				}
			}
	
			// A null period id counts credits across all of the admission's periods, because
			// transfer is judged on the whole programme.
			Float credits = studentCourseEnrollmentDAO.getCompletedCreditCountForPromotion(null, currentRecord.getAdmission().getId());
	
	
			// A null or 0 limit means no limit. For example, max 0 with 12 credits makes both
			// comparisons false, so the else branch passes. When a limit is set, credits must be
			// non-null, since the comparison unboxes it.
			if(batchMinCredits!= null && credits >= batchMinCredits) {
				eligible = true;
			} else if(batchMinCredits != null && batchMinCredits!=0.0f) {
				if(credits < batchMinCredits) {
					// Each rejection records its reason only on the first Promotion in promotedTo
					// and returns at once. The first failing check is the only reason stored.
					if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
						updateFailureReason("Batch-level minimum/maximum credit requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
			} else {
				eligible = true;
			}
	
			if(batchMaxCredits!= null && credits <= batchMaxCredits) {
				eligible = true;
			} else if(batchMaxCredits !=null && batchMaxCredits!=0.0f) {
				if(batchMaxCredits < credits) {
					if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
						updateFailureReason("Batch-level minimum/maximum credit requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
			} else {
				eligible = true;
			}
	
			List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.getCompletedCourseCount(null, null, currentRecord.getAdmission().getId());
			Integer totalCourses = getCompletedCourseCount(enrollments, null);

			if(batchMinCourses!=null && totalCourses >= batchMinCourses) {
				eligible = true;
			} else if(batchMinCourses!=null && batchMinCourses!=0 && totalCourses < batchMinCourses) {
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Batch-level minimum/maximum course requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			} else {
				eligible = true;
			}

			if(batchMaxCourses != null && totalCourses <= batchMaxCourses) {
				eligible = true;
			} else if(batchMaxCourses !=null && batchMaxCourses!=0 && batchMaxCourses < totalCourses) {
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Batch-level minimum/maximum course requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			} else {
				eligible = true;
			}
			
			if(currentPeriod.getDroolId()!=null) {
			String agendaGroup = currentPeriod.getDroolId().getDroolCode();
			if(agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_7")) {
				ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
				progressionDroolModel.setPlanRank(planRank);
				progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
				
			}
			}

			// Two independent hold sources are checked. Finance holds are looked up by admission,
			// and hold-category mappings by student id and the current period. A hit in either one
			// blocks the student.
			List<Long> studentFinanceHolds = studentFinanceHoldService.checkPromotionByFinanceHold(admissionId, FinanceHoldType.PROMOTION);					
			if(studentFinanceHolds != null && !studentFinanceHolds.isEmpty()){
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Promotion hold applied to student.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			}
			
			List<Long> studentIds = new ArrayList<Long>(1);
			studentIds.add(currentRecord.getAdmission().getStudent().getId());
			List<Long> promotionHoldStudentIds = manageHoldCategoryMappingDAO.findAppliedStudentIds(null, null, studentIds, currentPeriod.getId(), FinanceHoldType.PROMOTION);
			if(promotionHoldStudentIds != null && !promotionHoldStudentIds.isEmpty()){
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Promotion hold applied to student.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			}
		} else {
			ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
			Integer periodMaxCourses = currentPeriod.getMaxCourses();
			
			Float periodMinCredits =currentPeriod.getMinCredits();
			Float periodMaxCredits = currentPeriod.getMaxCredit();
			Float accumulatedCredits =currentPeriod.getMinimumCreditsForPromotion();
			Float accumulatedCgpa = currentPeriod.getMinimumCGPAForPromotion();
			Float sgpa = currentPeriod.getMinimumSGPAForPromotion();

            // Judging by the comparisons below, floatValue holds accumulated credits, doubleValue
            // holds CGPA and secondDoubleValue holds SGPA.
            NameValueModel model = evaluationPeriodRankDAO.getAccumulatedCreditsAndCGPA(currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId(), 0);
            List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.getCompletedCourseCount(null, currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId());
            Boolean isMarkTypeCourse = false;
            if(enrollments!=null && !enrollments.isEmpty()){
				// The first enrollment alone decides whether the GPA and accumulated-credit checks
				// apply. Only marks-type courses ("M") trigger them.
				Course course = enrollments.get(0).getCourseVariant().getCourse();
				if(course.getCourseMarksGrades().equalsIgnoreCase("M")){
					isMarkTypeCourse = true;
				}
			}
            if(isMarkTypeCourse){
				if(accumulatedCredits != null && model!=null && model.getFloatValue()!=null && accumulatedCredits>model.getFloatValue()){
					if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()){
						updateFailureReason("Period-level minimum requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
				if(accumulatedCgpa != null  && model!=null && model.getDoubleValue()!=null && accumulatedCgpa>model.getDoubleValue()){
					if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()){
						updateFailureReason("Period-level Minimum CGPA For Promotion not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
				// Unlike the two checks above, this one does not null-check secondDoubleValue. It
				// must be non-null whenever a minimum SGPA is configured.
				if(sgpa !=null  && model!=null && sgpa>model.getSecondDoubleValue()){
					if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()){
						updateFailureReason("Period-level Minimum SGPA For Promotion not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
           }
			
			   Float credits = studentCourseEnrollmentDAO.getCompletedCreditCountForPromotion(currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId());
	
			if(periodMinCredits!= null && credits >= periodMinCredits) {
				eligible = true;
			} else if(periodMinCredits != null && periodMinCredits!=0.0f) {
				if(credits < periodMinCredits) {
					if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
						updateFailureReason("Period-level minimum/maximum credit requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
			} else {
				eligible = true;
			}
	
			if(periodMaxCredits!= null && credits <= periodMaxCredits) {
				eligible = true;
			} else if(periodMaxCredits !=null && periodMaxCredits!=0.0f) {
				if(periodMaxCredits < credits) {
					if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
						updateFailureReason("Period-level minimum/maximum credit requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
			} else {
				eligible = true;
			}
	
			Integer totalCourses = getCompletedCourseCount(enrollments, null);

			if(autoPromotion && currentPeriod.getExitCriteriaQuery()!=null) {
				Long madatoryCourses = 0l;
				List<Long> periodIds =null;
				// Only the last map entry survives this loop, so the map is expected to carry one
				// entry: mandatory course count to its period ids. If the map is empty, the count
				// stays 0 and periodIds stays null.
				for (Map.Entry<Long, List<Long>> entry : totalParameterMandatoryCourses.entrySet()) {
					madatoryCourses = entry.getKey();
					periodIds = entry.getValue();
				}
				
				List<StudentCourseEnrollment> courseEnrollments = studentCourseEnrollmentDAO.getCompletedCourseEnrollmentCount(null,periodIds, currentRecord.getAdmission().getId());
				// Zero mandatory courses counts as met. An SSU rule below can still override this.
				if(totalParameterMandatoryCourses != null && madatoryCourses==0l) {
					eligible = true;
				}
				Integer totalMandatory = courseEnrollments != null ? courseEnrollments.size() : 0;

				// An admission missing from admissionMap is rejected outright, with no failure
				// reason recorded.
				if(admissionMap != null && admissionMap.containsKey(currentRecord.getAdmission().getId())){
					CommonModel commonModel = admissionMap.get(currentRecord.getAdmission().getId());
					String agendaGroup = currentPeriod.getExitCriteriaQuery().getDroolCode();
					// SSU rules decide eligibility from the admission's CommonModel, the required
					// mandatory count and the completed mandatory count.
					if(agendaGroup.equalsIgnoreCase("SSU_UG_RULE")||agendaGroup.equalsIgnoreCase("SSU_PG_RULE")) {
						eligible = ssuPromotionRule.executeSsuPromotionRule(agendaGroup, commonModel, madatoryCourses, totalMandatory);
					}
					else if(agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_1_3_4_6")||agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_2_5")) {
						ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
						progressionDroolModel.setPlanRank(planRank);
						progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
					}
				} else
					return false;
				if(eligible!=null && !eligible) {
					return false;
				}
			}

			// This overwrites every eligible value set above, so the earlier credit checks and
			// exit-criteria rules can only reject a student and never approve one. From here the
			// result rests on promotionRule and, later, the drool outcome.
			eligible = promotionRule.executePromotionRule(currentPeriod, totalCourses);
			StudentJourney studentJourney = null;
			// The section and its period must be set, because the journey is looked up by the
			// section's period rather than by currentPeriod.
			studentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(currentRecord.getAdmission().getId(), currentRecord.getSection().getPeriod().getId());

			if(autoPromotion.equals(Boolean.TRUE)){
				// The progression rule runs only when a drool is configured, the journey-sequence
				// flag is set and planRank has entries.
				if(currentPeriod.getDroolId()!=null && currentPeriod.getIsStudentJourneyPeriodSequesnce() != null && planRank != null && !planRank.isEmpty()){
					String agendaGroup = currentPeriod.getDroolId().getDroolCode();
					if(agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_1_3_4_6")||agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_2_5")) {

						Boolean resitFlag = false;
						Set<Long> admissionIds = new HashSet<>();
						admissionIds.add(currentRecord.getAdmission().getId());
						Set<Long> periodIds = new HashSet<>();
						periodIds.add(currentRecord.getSection().getPeriod().getId());
						Map<String, Boolean> planRankFail = new HashMap<String,Boolean>();
						// A resit is flagged when the admission has an equivalent exam event in
						// this period.
						planRankFail = examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, periodIds);
						admissionIds = null;
						periodIds = null;
						// The result map is keyed by admission id as a String, not a Long.
						resitFlag = planRankFail != null && !planRankFail.isEmpty() && planRankFail.containsKey(currentRecord.getAdmission().getId().toString()) ? true : false;

						ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
						progressionDroolModel.setPlanRank(planRank);
						progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
						droolModel = studentProgressionRule.executeRule(agendaGroup, progressionDroolModel, resitFlag);

						// The drool value must be non-null. Any other value leaves the exam status
						// and eligible unchanged, and the record is still saved below.
						String droolStausFromDrool = droolModel.getValue();

						if(droolStausFromDrool.equals("PROCEED")){
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED);
							droolStaus = "PROCEED";
							eligible = droolModel.getActiveStatus();
						}else if(droolStausFromDrool.equals("RETAKE")){
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.RETAKE);
							eligible = droolModel.getActiveStatus();
						}else if(droolStausFromDrool.equals("PROCEED_WITH_CONDITION")){
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION);
							droolStaus = "PROCEED_WITH_CONDITION";
							eligible = droolModel.getActiveStatus();
						}else if(droolStausFromDrool.equals("SEMESTER_RETAKE")){
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.SEMESTER_RETAKE);
							droolStaus = "SEMESTER_RETAKE";
							eligible = droolModel.getActiveStatus();
						}
						// The exam status is saved here, before the hold checks below run. A
						// student later rejected for a hold still keeps the status the drool rule
						// assigned.
						programBatchStudentDAO.update(currentRecord);
						if(currentRecord != null && studentJourney!= null){
							if(droolStausFromDrool.equals("PROCEED")){
								droolResult = true;
								studentJourney.setEnrollmentStatus(StudentProgramExamStatus.PROCEED.toString());
								studentJourney.setResultStatus("Completed");
								studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
							}else if(droolStausFromDrool.equals("RETAKE")){
								droolResult = true;
								studentJourney.setEnrollmentStatus(StudentProgramExamStatus.RETAKE.toString());
								studentJourney.setResultStatus("Enrolled");
								studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
							}else if(droolStausFromDrool.equals("PROCEED_WITH_CONDITION")){
								droolResult = true;
								studentJourney.setEnrollmentStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION.toString());
								studentJourney.setResultStatus("Completed");
								studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
							}else if(droolStausFromDrool.equals("SEMESTER_RETAKE")){
								droolResult = true;
								studentJourney.setEnrollmentStatus(StudentProgramExamStatus.SEMESTER_RETAKE.toString());
								studentJourney.setResultStatus("Completed");
								studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
							}
							studentJourneyDao.update(studentJourney);
						}
					}
				}
				if(studentJourney!= null && autoPromotion.equals(Boolean.TRUE)  && droolResult.equals(Boolean.FALSE)){
					studentJourney.setEnrollmentStatus("NA");
					studentJourney.setResultStatus("Completed");
					studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
					studentJourneyDao.update(studentJourney);
				}
			}
			// When no drool outcome was applied, for example an unmatched code or a rule that
			// never ran, the journey is marked NA / Completed with the current seat configuration.
			if(studentJourney!= null && autoPromotion.equals(Boolean.TRUE)  && droolResult.equals(Boolean.FALSE)){
				studentJourney.setEnrollmentStatus("NA");
				studentJourney.setResultStatus("Completed");
				studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
				studentJourneyDao.update(studentJourney);
			}
			
			// A null result from the rules is not treated as a rejection. It falls through to the
			// max-course check, which sets eligible to true.
			if(eligible!=null && !eligible) {
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period or Batch-level minimum/maximum course/credit requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			}

			// Only the maximum course count is checked at period level here. As with the other
			// limits, null or 0 means no limit.
			if(periodMaxCourses != null && totalCourses <= periodMaxCourses) {
				eligible = true;
			} else if(periodMaxCourses !=null && periodMaxCourses!=0 && periodMaxCourses < totalCourses) {
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level minimum/maximum course requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			} else {
				eligible = true;
			}

			List<Long> studentFinanceHolds = studentFinanceHoldService.checkPromotionByFinanceHold(currentRecord.getAdmission().getId(), FinanceHoldType.PROMOTION);					
			if(studentFinanceHolds != null && !studentFinanceHolds.isEmpty()){
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Promotion hold applied to student.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			}
			
			List<Long> studentIds = new ArrayList<Long>(1);
			studentIds.add(currentRecord.getAdmission().getStudent().getId());
			List<Long> promotionHoldStudentIds = manageHoldCategoryMappingDAO.findAppliedStudentIds(null, null, studentIds, currentPeriod.getId(), FinanceHoldType.PROMOTION);
			if(promotionHoldStudentIds != null && !promotionHoldStudentIds.isEmpty()){
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Promotion hold applied to student.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			}
		}
		
		return eligible;
	}
}
