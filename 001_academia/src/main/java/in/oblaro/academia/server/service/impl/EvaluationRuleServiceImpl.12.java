package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.drools.service.ExamAtktDroolInjector;
import in.oblaro.academia.server.drools.service.ExamAtktDroolService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamEventDynamicModel;
import in.oblaro.academia.server.service.EvaluationRuleService;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Recalculates stored results after a repetition pass. Each student row is linked to the
 * equivalent repeat event, and then its sub-type, type, plan and enrollment results are rolled up
 * again from the refreshed marks.
 */
@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService{

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	
	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO; 

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private MarkSheetDAO markSheetDAO;

	@Autowired	
	private ExaminationResultDAO examinationResultDAO; 
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;
	
	@Autowired
	private ExaminationResultExtendedDAO examinationResultExtendedDAO;
	
	/**
	 * Resolves a rule service from a plan's drool code. It is looked up per row because each plan
	 * can name its own rule.
	 */
	@Autowired
    private ExamAtktDroolInjector examAtktDroolInjector;
   
	
	/**
	 * Handles rows ranked at method level. markEntryCheckMap only records that a result row exists
	 * for an admission, course variant, section and period. repeatStudentMapping receives it so
	 * that students with existing entries can be told apart.
	 */
	private void methodLevelRepetition(List<EvaluationSequenceRank> allStudentMethodData, String gradeType, List<Grade> grades, String markToGradeType, List<Grade> markToGradeList, final Map<Long, EvaluationSequenceDetail> equivalantEvants, Set<String> equiResultData, Map<String, ProgramBatchCourseParam> paramMap,Map<String, ExamEventDynamicModel> dynamicEventMap, String levelType) {
		Set<Long> admissionIds = new HashSet<>(allStudentMethodData.size());
		Set<Long> methodIds = new HashSet<>(allStudentMethodData.size());
		Set<Long> courseVariantIds = new HashSet<>(allStudentMethodData.size());
		Set<Long> sectionIds = new HashSet<>(allStudentMethodData.size());
		Set<Long> periodIds = new HashSet<>(allStudentMethodData.size());

		// Keys in this map are "admission-courseVariant-section-period", for example "7-12-3-4".
		// Only the presence of a key matters, because the value is always true.
		Map<String, Boolean> markEntryCheckMap = new HashMap<String, Boolean>();
		if (allStudentMethodData != null && !allStudentMethodData.isEmpty()) {
			allStudentMethodData.forEach(model -> {
				admissionIds.add(model.getAdmission().getId());
				methodIds.add(model.getEvaluationSequence().getId());
				courseVariantIds.add(model.getCourseVariant().getId());
				periodIds.add(model.getPeriod().getId());
				sectionIds.add(model.getSection().getId());

			});
		}

		// Fetches the results for every collected id in one query, so the loop below does not run
		// one query per student.
		List<EvaluationStudentRemarkModel> resultForCheckMarkEntry = examinationResultDAO.findResultForCheckMarkEntry(admissionIds,courseVariantIds, periodIds, sectionIds, levelType, methodIds, null, null);
		resultForCheckMarkEntry.stream().forEach(model -> {
			String key = model.getAdmissionId() + "-" + model.getCourseVariantId() + "-"  + model.getSectionId() + "-" + model.getPeriodId();
			if(!markEntryCheckMap.containsKey(key)) {
				markEntryCheckMap.put(key, true);
			}
		});

		for (EvaluationSequenceRank rank : allStudentMethodData) {
			EvaluationSequence method = rank.getEvaluationSequence();
			EvaluationPlanLevelTwo subType = method.getEvaluationPlanLevelTwo();
			EvaluationPlanLevelOne type = subType.getEvaluationPlanLevelOne();
			EvaluationPlan plan = type.getEvaluationPlan();
			CourseVariant courseVariant = rank.getCourseVariant();
			ProgramBatchPeriodConfiguration period = rank.getPeriod();
			Section section = rank.getSection();
			Admission admission = rank.getAdmission();

			EvaluationSequenceDetail repeatEvent = null;

			// Only methods whose repetition type is EVENT_LEVEL get a repeat event. For other
			// methods repeatEvent stays null, and null is what planLevelCalculation receives.
			if (method.getRepetitionType() != null && method.getRepetitionType().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
				repeatEvent = method.getRepeatedEvent();
				EvaluationSequence evaluationSequence = repeatEvent.getEvaluationSequence();
				Boolean atktProcessForDynamic=false;
				List<EvaluationSequenceDetail> evaluationSequenceDetailList = evaluationSequenceDetailDAO.findAllEvalSeqDetailByEvalSeq(evaluationSequence.getId());
				// For a dynamic scheme, compares the average event weightage with the sequence
				// weightage. With events of 20, 30 and 40 the average is 90 / 3 = 30, so a
				// sequence weightage of 30 or more sets the flag. An empty event list gives 0/0 =
				// NaN, and NaN compares false, so the flag stays false.
				if(Boolean.TRUE.equals(plan.getWhetherDynamicScheme())) {
					 Double eventWeightage = (evaluationSequenceDetailList.stream().mapToDouble(f-> f.getWeightage()).sum()/evaluationSequenceDetailList.size());
					if(eventWeightage<=evaluationSequence.getEvalSequenceWeightage()) {
						atktProcessForDynamic=true;
					}
				}
				
				ExamAtktDroolService droolService = null;
				if(plan.getDroolRule() != null && plan.getDroolRule().getDroolCode() != null)
					droolService = examAtktDroolInjector.getDroolService(plan.getDroolRule().getDroolCode());
				
				// Repetition is allowed by default. Only a drool service that supports this level
				// can veto it.
				boolean status = true;
				if(droolService != null) {
					String currentLevel = "METHOD_LEVEL";
					if(droolService.supportsLevel(currentLevel)) {
						status = droolService.executeDrool(type , plan , subType , null , repeatEvent , courseVariant , period , section , admission , null , null , evaluationSequenceDetailList);
					}
				}
				
				// A student whose marks are already entered for the repeat event is not mapped
				// again.
				boolean eventMarkEntryStatus = this.examinationResultExtendedDAO.findResultEntryForATKT(admission.getId(), courseVariant.getId(), period.getId(), section.getId(), repeatEvent.getId());
				if(status && !eventMarkEntryStatus) {					
					String mainEventKey = buildEventKey(repeatEvent.getId(),courseVariant.getId(),section.getId(),period.getId());
					// equivalantEvants is shared across rows and keyed by repeat event id, so the
					// first row for an event creates its equivalent and later rows reuse it.
					if(equivalantEvants.containsKey(repeatEvent.getId())) {
						String repeatEventKey = buildEventKey(equivalantEvants.get(repeatEvent.getId()).getId(),courseVariant.getId(),section.getId(),period.getId());
						repeatStudentMapping(admission,courseVariant,period,section,equivalantEvants.get(repeatEvent.getId()),equiResultData,markEntryCheckMap);
						// A dynamic event detail is saved only once per event, course variant,
						// section and period key. The detail copies the main event's dynamic
						// settings. If dynamicEventMap has no entry for mainEventKey, nothing is
						// saved.
						if(atktProcessForDynamic && !dynamicEventMap.containsKey(repeatEventKey)) {
							createAndSaveExamEventDetail(equivalantEvants.get(repeatEvent.getId()).getId(),courseVariant.getId(),period.getId(),section.getId(),dynamicEventMap.get(mainEventKey));
						}
					}else {
						// createEquivalantEvent may add to equivalantEvants. The equivalent is
						// then read back through the DAO before students are mapped. If the lookup
						// returns null, no mapping happens for this row.
						createEquivalantEvent(repeatEvent, equivalantEvants, plan.getId(), plan,evaluationSequence,atktProcessForDynamic,evaluationSequenceDetailList);
						EvaluationSequenceDetail equivalentEvent = evaluationSequenceDetailDAO.findEquivalentEvent(repeatEvent.getId());
						if(equivalentEvent != null) {
							repeatStudentMapping(admission, courseVariant, period, section, equivalentEvent,equiResultData,markEntryCheckMap);
						}
					}
				}
			}

			// Rows with a null status or a DETAIN status are never recalculated.
			if (rank.getStatus() != null && !ExamResultStatusEnum.DETAIN.toValue().equalsIgnoreCase(rank.getStatus())) {

				EvaluationPlanLevelTwoRank subTypeRank = evaluationPlanLevelTwoRankDAO.findAllRecordBasedOnAdmissionIdAndLevelTwoId(subType.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet  subTyprMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , subType.getId() , null , null, section.getId(), courseVariant.getId());
				// Each higher level is recalculated only when this row's rank and every lower rank
				// have no moderation points. Ranks that carry moderation keep their moderated
				// totals, and so does every level above them.
				if(subTypeRank != null && subTyprMarksheet != null && rank != null && rank.getModerationPoints() == null) {
					subTypeLevelCalculation(method.getMarksOrGrade(), method.getFailMarksGradeToBeAwarded(), subType, gradeType, grades, markToGradeType, markToGradeList, subTypeRank, subTyprMarksheet);
				}


				EvaluationPlanLevelOneRank typeRank = evaluationPlanLevelOneRankDAO.findAllRecordBasedOnAdmissionIdAndLevelOneId(type.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet typeMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , null , type.getId() , null, section.getId(), courseVariant.getId());
				if(typeRank != null && typeMarksheet != null && rank != null && rank.getModerationPoints() == null && 
						subTypeRank != null && subTypeRank.getModerationPoints() == null) {
					typeLevelCalculation(method.getMarksOrGrade(), method.getFailMarksGradeToBeAwarded(), type, gradeType, grades, markToGradeType, markToGradeList, typeRank, typeMarksheet);
				}


				EvaluationPlanRank planRank = evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanId(plan.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet planMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , null , null , plan.getId(), section.getId(), courseVariant.getId());
				if(planRank != null && planMarksheet != null &&  rank != null && rank.getModerationPoints() == null && 
						subTypeRank != null && subTypeRank.getModerationPoints() == null && typeRank != null && typeRank.getModerationPoints() == null) {
					planLevelCalculation(method.getMarksOrGrade(), method.getFailMarksGradeToBeAwarded(), plan, courseVariant, gradeType, grades, markToGradeType, markToGradeList, repeatEvent, planRank, planMarksheet, paramMap,null,null,null);
				}

				// The enrollment result is refreshed whenever an enrollment exists. On this path
				// it does not depend on the moderation checks above.
				StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admission.getId(), courseVariant.getId(), period.getId(),section.getId());
				if(enrollment != null) {
					enrollmentLevelCalculation(method.getMarksOrGrade(), method.getFailMarksGradeToBeAwarded(), courseVariant, markToGradeType, markToGradeList, enrollment);
				}


			}
		}

	}
	
	/**
	 * Same flow as methodLevelRepetition, but driven by individual event results. Here the
	 * repetition type is read from the event itself, and the event is its own repeat event. No
	 * mark-entry check is made: null is passed where the method path passes markEntryCheckMap.
	 */
	private void eventLevelRepetition(List<ExaminationResult> allStudentEventData, String gradeType, List<Grade> grades, String markToGradeType, List<Grade> markToGradeList, final Map<Long, EvaluationSequenceDetail> equivalantEvants, Set<String> equiResultData, Map<String, ProgramBatchCourseParam> paramMap, Map<String, ExamEventDynamicModel> dynamicEventMap) {
		for (ExaminationResult examinationResult : allStudentEventData) {
			EvaluationSequenceDetail event = examinationResult.getEvaluationSequenceDetail();
			EvaluationSequence method = event.getEvaluationSequence();
			EvaluationPlanLevelTwo subType = method.getEvaluationPlanLevelTwo();
			EvaluationPlanLevelOne type = subType.getEvaluationPlanLevelOne();
			EvaluationPlan plan = type.getEvaluationPlan();
			CourseVariant courseVariant = examinationResult.getCourseVariant();
			ProgramBatchPeriodConfiguration period = examinationResult.getPeriod();
			Section section = examinationResult.getSection();
			Admission admission = examinationResult.getAdmission();

			EvaluationSequenceDetail repeatEvent = null;
			if (event.getRepetitionType() != null && event.getRepetitionType().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
				repeatEvent = examinationResult.getEvaluationSequenceDetail();
				EvaluationSequence evaluationSequence = repeatEvent.getEvaluationSequence();
				Boolean atktProcessForDynamic=false;
				List<EvaluationSequenceDetail> evaluationSequenceDetailList = evaluationSequenceDetailDAO.findAllEvalSeqDetailByEvalSeq(evaluationSequence.getId());
				if(Boolean.TRUE.equals(plan.getWhetherDynamicScheme())) {
					 // Same averaging as the method path. For example, weightages 25 and 35
					 // average to 30, which is compared with the sequence weightage.
					 Double eventWeightage = (evaluationSequenceDetailList.stream().mapToDouble(f-> f.getWeightage()).sum()/evaluationSequenceDetailList.size());
					if(eventWeightage <= evaluationSequence.getEvalSequenceWeightage()) {
						atktProcessForDynamic=true;
					}
				} 
				
				ExamAtktDroolService droolService = null;
				if(plan.getDroolRule() != null && plan.getDroolRule().getDroolCode() != null)
					droolService = examAtktDroolInjector.getDroolService(plan.getDroolRule().getDroolCode());
				
				boolean status = true;
				if(droolService != null) {
					// The rule service is asked about "EVENT_LEVEL" here, not "METHOD_LEVEL", so
					// one rule can treat the two paths differently.
					String currentLevel = "EVENT_LEVEL";
					if(droolService.supportsLevel(currentLevel)) {
						status = droolService.executeDrool(type , plan , subType , null , repeatEvent , courseVariant , period , section , admission , null , null , evaluationSequenceDetailList);
					}
				}
				
				if(status) {					
					String mainEventKey = buildEventKey(repeatEvent.getId(),courseVariant.getId(),section.getId(),period.getId());
					if(equivalantEvants.containsKey(repeatEvent.getId())) {
						String repeatEventKey = buildEventKey(equivalantEvants.get(repeatEvent.getId()).getId(),courseVariant.getId(),section.getId(),period.getId());
						repeatStudentMapping(admission,courseVariant,period,section,equivalantEvants.get(repeatEvent.getId()),equiResultData,null);
						if(atktProcessForDynamic && !dynamicEventMap.containsKey(repeatEventKey)) {
							createAndSaveExamEventDetail(equivalantEvants.get(repeatEvent.getId()).getId(),courseVariant.getId(),period.getId(),section.getId(),dynamicEventMap.get(mainEventKey));
						}
					}else {
						createEquivalantEvent(repeatEvent, equivalantEvants, plan.getId(), plan,evaluationSequence,atktProcessForDynamic,evaluationSequenceDetailList);
						EvaluationSequenceDetail equivalentEvent = evaluationSequenceDetailDAO.findEquivalentEvent(repeatEvent.getId());
						if(equivalentEvent != null) {
							repeatStudentMapping(admission, courseVariant, period, section, equivalentEvent,equiResultData,null);
						}
					}
				}
			}

			if (examinationResult.getStatus() != null && !ExamResultStatusEnum.DETAIN.toValue().equalsIgnoreCase(examinationResult.getStatus())) {

				// On this path the method-level result is also recalculated before the higher
				// levels, because the rows start one level lower.
				EvaluationSequenceRank methodRank = evaluationSequenceRankDAO.findAllRecordBasedOnAdmissionIdAndMethodId(method.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet  methodMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , method.getId() , null , null , null,  section.getId(), courseVariant.getId());
				if(methodRank != null && methodMarksheet != null) {
					methodLevelCalculation(event.getMarksOrGrade(), event.getFailMarksGradeToBeAwarded(), method, gradeType, grades, markToGradeType, markToGradeList, methodRank, methodMarksheet);
				}

				EvaluationPlanLevelTwoRank subTypeRank = evaluationPlanLevelTwoRankDAO.findAllRecordBasedOnAdmissionIdAndLevelTwoId(subType.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet  subTyprMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , subType.getId() , null , null, section.getId(), courseVariant.getId());
				if(subTypeRank != null && subTyprMarksheet != null && methodRank != null && methodRank.getModerationPoints() == null) {
					subTypeLevelCalculation(event.getMarksOrGrade(), event.getFailMarksGradeToBeAwarded(), subType, gradeType, grades, markToGradeType, markToGradeList, subTypeRank, subTyprMarksheet);
				}


				EvaluationPlanLevelOneRank typeRank = evaluationPlanLevelOneRankDAO.findAllRecordBasedOnAdmissionIdAndLevelOneId(type.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet typeMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , null , type.getId() , null, section.getId(), courseVariant.getId());
				if( typeRank != null && typeMarksheet != null && methodRank != null && methodRank.getModerationPoints() == null && 
						subTypeRank != null && subTypeRank.getModerationPoints() == null) {
					typeLevelCalculation(event.getMarksOrGrade(), event.getFailMarksGradeToBeAwarded(), type, gradeType, grades, markToGradeType, markToGradeList, typeRank, typeMarksheet);
				}


				EvaluationPlanRank planRank = evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanId(plan.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet planMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , null , null , plan.getId(), section.getId(), courseVariant.getId());
				if(planRank != null &&
						planMarksheet != null &&  methodRank != null && methodRank.getModerationPoints() == null && 
						subTypeRank != null && subTypeRank.getModerationPoints() == null && typeRank != null && typeRank.getModerationPoints() == null) {
					planLevelCalculation(event.getMarksOrGrade(), event.getFailMarksGradeToBeAwarded(), plan, courseVariant, gradeType, grades, markToGradeType, markToGradeList, repeatEvent, planRank, planMarksheet, paramMap,null,null,null);
				}

				// Unlike the method path, the enrollment is refreshed only when none of the
				// method, sub-type or type ranks carry moderation points.
				if(methodRank != null && methodRank.getModerationPoints() == null && 
						subTypeRank != null && subTypeRank.getModerationPoints() == null && 
						typeRank != null && typeRank.getModerationPoints() == null) {
					
					StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admission.getId(), courseVariant.getId(), period.getId(),section.getId());
					if(enrollment != null) {
						enrollmentLevelCalculation(event.getMarksOrGrade(), event.getFailMarksGradeToBeAwarded(), courseVariant, markToGradeType, markToGradeList, enrollment);
					}

				}
			}
		}
	}
	
	/**
	 * Builds the key used to look up dynamicEventMap, so it must match how that map's keys are
	 * built. Ids 12, 34, 5 and 6 give "12_34_5_6". A null id becomes the text "null".
	 */
	private String buildEventKey(Long eventId,Long appearCourseId, Long sectionId, Long periodId) {
		return String.valueOf(eventId)+"_"+String.valueOf(appearCourseId)+"_"+String.valueOf(sectionId)+"_"+String.valueOf(periodId);
	}
	
	/**
	 * Saves a pending exam event detail for the equivalent event, copying the dynamic settings of
	 * the main event. If any id or the model is null, it does nothing.
	 */
	private void createAndSaveExamEventDetail(Long eventId,Long appearCourseId, Long sectionId, Long periodId, ExamEventDynamicModel model) {
		if(eventId != null && appearCourseId != null && sectionId != null && periodId != null && model != null) {
			// The related entities are built with only an id set and are used as references to
			// existing rows.
			EvaluationSequenceDetail repeatEvent = new EvaluationSequenceDetail();
			repeatEvent.setId(eventId);
			EvaluationTypeCourse evaluationTypeCourse = new EvaluationTypeCourse();
			evaluationTypeCourse.setId(model.getEvaluationTypeCourseId());
			ExamEventDetail examEventDetail = new ExamEventDetail();
			examEventDetail.setEvaluationSequenceDetail(repeatEvent);
			examEventDetail.setEvaluationTypeCourse(evaluationTypeCourse);
			// A null event name gives just " - ATKT".
			examEventDetail.setEventName(Optional.ofNullable(model.getEventName()).orElse("")+" - ATKT");
			examEventDetail.setExamStatus(PendingCompletedStatusEnum.PENDING);
			// Marks take priority. The grade range is copied only when the model has no minimum
			// marks, so one detail never carries both.
			if(model.getMinMarks() != null) {
				examEventDetail.setMinMarks(model.getMinMarks());
				examEventDetail.setMaxMarks(model.getMaxMarks());
			}else {
				examEventDetail.setMinGrade(model.getMinGrade());
				examEventDetail.setMaxGrade(model.getMaxGrade());
			}
			examEventDetail.setWeightage(model.getWeightage());
			examEventDetail.setUserDefinedWeighting(model.getUserDefinedWeighting());
			examEventDetailDAO.create(examEventDetail);
		}
	}
}
