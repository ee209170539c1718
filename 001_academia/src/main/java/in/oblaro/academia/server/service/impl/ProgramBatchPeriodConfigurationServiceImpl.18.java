package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.Promotion;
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
import org.hibernate.LazyInitializationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration> implements ProgramBatchPeriodConfigurationService{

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
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<CommonModel> findStudentEvaluationRank(Long periodId) {
		return evaluationPeriodRankDAO.findStudentEvaluationRank(periodId);
	}

	
		
	/**
	 * Runs the promotion checks in a fixed order and returns false at the first one that fails,
	 * usually after writing a failure reason on the first Promotion in promotedTo. Side effects
	 * along the way: the student record and journey may be updated, a retention promotion may be
	 * created, and progressionStatusModel receives the standing label for the caller.
	 */
	private boolean isStudentEnligibleForPromotion(ProgramBatchStudent currentRecord, Boolean programTransfer, Map<Long, List<Long>> totalParameterMandatoryCourses, Map<Long, CommonModel> admissionMap, Boolean autoPromotion, Map<Long, List<NameValueModel>> planRank, DropDown dropDown, CommonModel progressionStatusModel) {
		Boolean eligible = false;
        Boolean droolResult = false;
		NameValueModel droolModel = new NameValueModel();
		ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
		// Touch the period to detect an uninitialized lazy proxy; fall back to the section's period
		try{ 
			currentPeriod.getMaxCourses();
		}catch(LazyInitializationException e){
			currentPeriod = currentRecord.getSection().getPeriod();
		}
		// Limits and thresholds come from whichever period survived the lazy-load check, while the
		// DAO queries below use the record's own configuration id.
		Integer periodMaxCourses = currentPeriod.getMaxCourses();
		Float periodMinCredits = currentPeriod.getMinCredits();
		Float periodMaxCredits = currentPeriod.getMaxCredit();

		Float accumulatedCredits = currentPeriod.getMinimumCreditsForPromotion();
		Float accumulatedCgpa = currentPeriod.getMinimumCGPAForPromotion();
		Float sgpa = currentPeriod.getMinimumSGPAForPromotion();


		NameValueModel model = evaluationPeriodRankDAO.getAccumulatedCreditsAndCGPA(currentRecord.getProgramBatchPeriodConfiguration().getId(),currentRecord.getAdmission().getId(),0);

		List<NameValueModel> enrollments = studentCourseEnrollmentDAO.getCompletedCourseCountAndCourseType(null,currentRecord.getProgramBatchPeriodConfiguration().getId(),currentRecord.getAdmission().getId());

		Boolean isMarkTypeCourse=false;
		if(enrollments!=null && !enrollments.isEmpty()) {
			// Only the first enrollment row's type decides whether the credit, CGPA and SGPA
			// thresholds below apply; the comparison with "M" ignores case.
			if(enrollments.get(0).getValue().equalsIgnoreCase("M")) {
				isMarkTypeCourse=true;					
			}
		}
		
		if(isMarkTypeCourse) 
		{
			// A null threshold or a null accumulated value skips that check. The credits, CGPA and
			// SGPA come from the float, double and second double fields of the model.
			if(accumulatedCredits != null && model != null && model.getFloatValue() != null 
					&& accumulatedCredits > model.getFloatValue()) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					// Only the first element returned by the promotedTo iterator receives the
					// reason; an empty or null set records nothing.
					updateFailureReason("Period-level minimum requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;
			}

			if(accumulatedCgpa != null && model != null && model.getDoubleValue() != null 
					&& accumulatedCgpa.floatValue() > model.getDoubleValue()) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level Minimum CGPA For Promotion not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;				
			}
			
			if(sgpa != null && model != null && sgpa.floatValue() > model.getSecondDoubleValue()) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level Minimum SGPA For Promotion not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;				
			}
		}
		Float credits = studentCourseEnrollmentDAO.getCompletedCreditCountForPromotion(currentRecord.getProgramBatchPeriodConfiguration().getId(),currentRecord.getAdmission().getId());

		// A null or zero minimum means there is no lower credit limit. Example: with a minimum of
		// 18 and 15 completed credits, the check fails and returns false.
		if(periodMinCredits!=null && credits >= periodMinCredits)
			eligible=true;
		else if(periodMinCredits != null && periodMinCredits != 0){
			
			if(credits < periodMinCredits) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level minimum/maximum credit requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;
			}
		}else
			eligible=true;

		// A null or zero maximum means there is no upper credit limit. Example: with a maximum of
		// 24 and 26 completed credits, the check fails.
		if(periodMaxCredits!=null && credits <= periodMaxCredits)
			eligible=true;
		else if(periodMaxCredits != null && periodMaxCredits != 0){
			
			if(periodMaxCredits < credits) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level minimum/maximum credit requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;
			}
		}else
			eligible=true;
		
		// Counts completed enrollment rows; a null list counts as 0.
		Integer totalCourses = (enrollments!=null)?enrollments.size():0;
		//Exit criteria promotion rule
		if(autoPromotion) {
		if(currentPeriod.getExitCriteriaQuery()!= null) {
			Long madatoryCourses=0L;
			List<Long> periodIds=null;
			for(Map.Entry<Long,List<Long>> entry : totalParameterMandatoryCourses.entrySet()) {
				 madatoryCourses = entry.getKey();
				 periodIds = entry.getValue();
			}
			List<NameValueModel> courseEnrollments = studentCourseEnrollmentDAO.getCompletedCourseEnrollmentCountForPeriodTransitionJob(null, periodIds, currentRecord.getAdmission().getId());
			if(totalParameterMandatoryCourses!=null && madatoryCourses==0)
				eligible=true;

			Integer totalMandatory = (courseEnrollments!=null)?courseEnrollments.size():0;
			// A student with no entry in admissionMap cannot pass the exit criteria and is
			// rejected without a recorded failure reason.
			if(admissionMap != null && admissionMap.containsKey(currentRecord.getAdmission().getId())) {
				CommonModel commonModel = admissionMap.get(currentRecord.getAdmission().getId());
				String agendaGroup = currentPeriod.getExitCriteriaQuery().getDroolCode();
				// Only the two SSU agenda groups set eligible here. Other drool codes keep the
				// value set from the mandatory-course count.
				if((agendaGroup.equalsIgnoreCase("SSU_UG_RULE") || agendaGroup.equalsIgnoreCase("SSU_PG_RULE")))
					eligible = ssuPromotionRule.executeSsuPromotionRule(agendaGroup, commonModel, madatoryCourses, totalMandatory);
				else if(agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_1_3_4_6") || agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_2_5")) {
					ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
					progressionDroolModel.setPlanRank(planRank);
					progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
				}
			}else
				return false;
			
			// This failure returns without calling updateFailureReason.
			if(eligible !=null && !eligible)
				return false;
		}
		}
		// This reassigns eligible, so the outcomes of the credit and exit-criteria checks above
		// are dropped. From here on, promotionRule decides, unless a journey drool status below
		// overrides it.
		eligible=promotionRule.executePromotionRule(currentPeriod, totalCourses);
		
		
		//Student journey progression
		if(dropDown!=null)
		{
        StudentJourney studentJourney = null;
        // The journey is looked up by the section's period, not by the configuration on the
        // record.
        studentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(currentRecord.getAdmission().getId(),currentRecord.getSection().getPeriod().getId());
		if(autoPromotion.equals(Boolean.TRUE)) 
		{
			if(currentPeriod.getDroolId() != null && currentPeriod.getIsStudentJourneyPeriodSequesnce() != null && planRank != null && !planRank.isEmpty()) {
						String agendaGroup = currentPeriod.getDroolId().getDroolCode();
						if((agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_1_3_4_6") || agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_2_5"))) {
							//Resit flag from equivalent events in the period's courses
							Boolean resitFlag = false;
							Set<Long> admissionIds = new HashSet<>();
							admissionIds.add(currentRecord.getAdmission().getId());
							Set<Long> periodIds = new HashSet<>();
							periodIds.add(currentRecord.getSection().getPeriod().getId());
							Map<String, Boolean> planRankFail = new HashMap<>();
							planRankFail = examinationResultService.whetherEquivalentEventInCourse(admissionIds, null,periodIds);
							admissionIds = null;
							periodIds = null;
							// Resit is true only when the result map has the admission id, as a
							// string, among its keys.
							resitFlag=(planRankFail != null && !planRankFail.isEmpty() && planRankFail.containsKey(currentRecord.getAdmission().getId().toString())) ? true : false;
							ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
							progressionDroolModel.setPlanRank(planRank);
							progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
							droolModel = studentProgressionRule.executeRule(agendaGroup, progressionDroolModel,resitFlag);
							// Status strings are matched exactly and case-sensitively. Any other
							// value leaves the exam status unchanged, keeps eligible from
							// promotionRule, and leaves droolResult false.
							String droolStausFromDrool = droolModel.getValue();
							if(droolStausFromDrool.equals("PROCEED"))
							{
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED);
                            droolStaus = "PROCEED";
                            eligible=droolModel.getActiveStatus();
							}
							else if(droolStausFromDrool.equals("RETAKE"))
							{
								currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.RETAKE);
							    eligible=droolModel.getActiveStatus();

							}
							else if(droolStausFromDrool.equals("PROCEED_WITH_CONDITION"))
							{
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION);
                            droolStaus = "PROCEED_WITH_CONDITION";
							eligible=droolModel.getActiveStatus();

							}
							else if(droolStausFromDrool.equals("SEMESTER_RETAKE"))
							{
								currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.SEMESTER_RETAKE);
	                            droolStaus = "SEMESTER_RETAKE";
								eligible=droolModel.getActiveStatus();

								
							}
			      		// The record is saved whether or not a status branch matched.
			      		programBatchStudentDAO.update(currentRecord);
			      		if(currentRecord != null && studentJourney != null) 
			      		{
			                if(droolStausFromDrool.equals("PROCEED"))
							{
			                	droolResult = true;
							studentJourney.setEnrollmentStatus(StudentProgramExamStatus.PROCEED.toString());
							studentJourney.setResultStatus("Completed");
							studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
							}
							else if(droolStausFromDrool.equals("RETAKE"))
							{
								droolResult = true;
								studentJourney.setEnrollmentStatus(StudentProgramExamStatus.RETAKE.toString());
								studentJourney.setResultStatus("Enrolled");					
								studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());

							}
							else if(droolStausFromDrool.equals("PROCEED_WITH_CONDITION"))
							{
								droolResult = true;
							studentJourney.setEnrollmentStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION.toString());
							studentJourney.setResultStatus("Completed");
							studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());

							}
							else if(droolStausFromDrool.equals("SEMESTER_RETAKE"))
							{
	                            droolResult = true;
							studentJourney.setEnrollmentStatus(StudentProgramExamStatus.SEMESTER_RETAKE.toString());
							studentJourney.setResultStatus("Completed");
							studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());

							}
			                studentJourneyDao.update(studentJourney);
			      		}
						}
	        }
      		// If a journey exists but no drool status was applied, it is still closed as
      		// NA/Completed. This also happens when the drool block was skipped because its
      		// preconditions did not hold.
      		if(studentJourney != null && autoPromotion.equals(Boolean.TRUE) && (droolResult.equals(Boolean.FALSE)))
      		{
				studentJourney.setEnrollmentStatus("NA");
				studentJourney.setResultStatus("Completed");
        		studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
				studentJourneyDao.update(studentJourney);
      		}
		}
		}

		// A false result from promotionRule or from the drool outcome is reported with the general
		// course/credit reason.
		if(eligible !=null && !eligible) {
			if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
				updateFailureReason("Period or Batch-level minimum/maximum course/credit requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
			}
			
			return false;
		}

		// Same rule for courses: a null or zero maximum means no limit. Example: with a maximum of
		// 6, seven completed enrollments fail.
		if(periodMaxCourses!=null && totalCourses <= periodMaxCourses)
			eligible=true;
		else if(periodMaxCourses != null && periodMaxCourses != 0){
			
			if(periodMaxCourses < totalCourses) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level minimum/maximum course requirements not met.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;
			}
		}else
			eligible=true;
		
		// Two hold sources are checked: finance holds by admission, then hold-category mappings by
		// student and period. Either one being non-empty blocks promotion.
		List<Long> studentFinanceHolds = studentFinanceHoldService.checkPromotionByFinanceHold(currentRecord.getAdmission().getId(), FinanceHoldType.PROMOTION);
		if(studentFinanceHolds != null && !studentFinanceHolds.isEmpty()){
			if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
				updateFailureReason("Promotion hold applied to student.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
			}
			
			return false;
		}
		
		List<Long> studentIds = new ArrayList<>(1);
		studentIds.add(currentRecord.getAdmission().getStudent().getId());
		List<Long> promotionHoldStudentIds = manageHoldCategoryMappingDAO.findAppliedStudentIds(null, null, studentIds, currentPeriod.getId(),FinanceHoldType.PROMOTION);
		
		if(promotionHoldStudentIds != null && !promotionHoldStudentIds.isEmpty()){
			if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
				updateFailureReason("Promotion hold applied to student.", null, (Promotion) currentRecord.getPromotedTo().iterator().next());
			}
			
			return false;
		}
		
		//LOS-based Promotion
		if(currentPeriod.getDroolId() != null) {
			String agendaGroupForLOS = currentPeriod.getDroolId().getDroolCode();
			if(agendaGroupForLOS.equalsIgnoreCase("NMDS_BASED_PROMOTION_RULE")) {
				ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
				progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
				progressionDroolModel.setPlanRank(planRank);
				String seatType = currentRecord.getProgramBatchSeatConfiguration().getSeatType().getSeatCode();
				progressionDroolModel.setSeatTypeCode(seatType);
				ProgressionStatus progressionStatus = getProgressionStatusByPreviousPeriodId(currentRecord.getAdmission().getId());
				if(progressionStatus != null) {
					progressionDroolModel.setCurrentPeriodProgressionStatus(progressionStatus.getCode());
					progressionDroolModel.setPreviousPeriodProgressionStatus(progressionStatus.getCode());
				}
				NameValueModel evaluationPeriodRank = evaluationPeriodRankDAO.findByAdmissionIdsAndPeriodId(currentRecord.getProgramBatchPeriodConfiguration().getId(),currentRecord.getAdmission().getId());
				if(evaluationPeriodRank != null && evaluationPeriodRank.getDoubleValue() != null) {
					progressionDroolModel.setSgpa(evaluationPeriodRank.getDoubleValue());
					if(evaluationPeriodRank.getDoubleValue() != null && evaluationPeriodRank.getDoubleValue() >= 2.0) {
						// progressionStatusModel is an out-parameter; the caller reads the label
						// written here.
						progressionStatusModel.setValue("Academic Good Standing");
					}else {
						progressionStatusModel.setValue("Academic Probation");
					}
				}else {
					progressionStatusModel.setValue("Academic Probation");
				}
				if("NMDS/Government of Lesotho".equalsIgnoreCase(currentRecord.getProgramBatchSeatConfiguration().getSeatType().getSeatCode())){
					eligible = studentProgressionRule.executeRuleForLOSNMDC(agendaGroupForLOS, progressionDroolModel);
					if(eligible != null && !eligible) {
						progressionStatusModel.setValue("Academic Probation/Dropout");
						updateOrCreatePromotionForRetaintion(currentRecord, progressionStatusModel.getValue());
					}
				}else {
					eligible = true;
				}
			}
		}
		//DTEF-based Promotion
		if(currentPeriod.getDroolId() != null) {
			String droolCode = currentPeriod.getDroolId().getDroolCode();
			if("DTEF_BASED_PROMOTION_RULE".equalsIgnoreCase(droolCode)) {
				String seatType = currentRecord.getProgramBatchSeatConfiguration().getSeatType().getSeatCode();
				NameValueModel periodRankmodel = evaluationPeriodRankDAO.findByAdmissionIdsAndPeriodId(currentRecord.getProgramBatchPeriodConfiguration().getId(),currentRecord.getAdmission().getId());
				if("DTEF/Government of Botswana".equalsIgnoreCase(seatType)) {
					Float earnedCredits = 0F;
					Float offeredCredits = 0F;
					if(periodRankmodel != null) {
						earnedCredits = periodRankmodel.getObtainCredit();
						offeredCredits = periodRankmodel.getOfferedCredit();
						if(periodRankmodel.getDoubleValue() != null && periodRankmodel.getDoubleValue() >= 2.0) {
							progressionStatusModel.setValue("Academic Good Standing");
						}else {
							progressionStatusModel.setValue("Academic Probation");
						}
					}else {
						progressionStatusModel.setValue("Academic Probation");
					}
					ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
					progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
					progressionDroolModel.setEarnedCredits(earnedCredits);
					progressionDroolModel.setOfferedCredits(offeredCredits);
					eligible = studentProgressionRule.executeDtefPromotionRule(droolCode, progressionDroolModel);
					if(eligible != null && !eligible) {
						progressionStatusModel.setValue("Academic Probation/Dropout");
						updateOrCreatePromotionForRetaintion(currentRecord, progressionStatusModel.getValue());
						return false;
					}
				}else {
					if(periodRankmodel != null && periodRankmodel.getDoubleValue() != null && periodRankmodel.getDoubleValue() >= 2.0) {
						progressionStatusModel.setValue("Academic Good Standing");
					}else {
							progressionStatusModel.setValue("Academic Probation");
					}
					eligible = true;
				}
				
					
			}
		}
		// Holds the result of the last rule that assigned it: promotionRule, the journey drool, or
		// the LOS/DTEF rule.
		return eligible;
	}

	
}
