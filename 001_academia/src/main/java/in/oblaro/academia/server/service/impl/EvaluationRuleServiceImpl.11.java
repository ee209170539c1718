package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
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
import in.oblaro.academia.server.service.ExaminationResultService;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {

	/**
	 * Data access object for EvaluationSequenceDetail entities
	 */
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	/**
	 * Data access object for EvaluationPlanLevelOneRank entities
	 */
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	/**
	 * Data access object for EvaluationPlanRank entities
	 */
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	/**
	 * Data access object for MarkSheet entities
	 */
	@Autowired
	private MarkSheetDAO markSheetDAO;

	/**
	 * Data access object for ExaminationResult entities
	 */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	/**
	 * Service for examination result operations
	 */
	@Autowired
	private ExaminationResultService examinationResultService;

	/**
	 * Data access object for StudentCourseEnrollment entities
	 */
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	/**
	 * Mapper for converting between different object types
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Extended data access object for ExaminationResult entities
	 */
	@Autowired
	private ExaminationResultExtendedDAO examinationResultExtendedDAO;

	/**
	 * Provides the drool service for the rule configured on an evaluation plan
	 */
	@Autowired
	private ExamAtktDroolInjector examAtktDroolInjector;

	/**
	 * Copies the repeated event as an ATKT equivalent named "<sequence number> - ATKT", unless the
	 * sequence already has one with that number. It returns true when such an event already
	 * existed and nothing was created. A null plan also creates nothing but returns false. A
	 * created event is cached in equivalantEvants under the repeated event's id.
	 */
	private Boolean createEquivalantEvent(EvaluationSequenceDetail repeatEvent,
			Map<Long, EvaluationSequenceDetail> equivalantEvants, Long evaluationPlanId, EvaluationPlan evaluationPlan,
			EvaluationSequence evaluationSequence, Boolean atktProcessForDynamic,
			List<EvaluationSequenceDetail> evaluationSequenceDetailList) {

		Boolean eventAlreadyExist = false;
		for (EvaluationSequenceDetail ev : evaluationSequenceDetailList) {
			if (ev.getDetailSequenceNumber().equals(repeatEvent.getDetailSequenceNumber() + " - ATKT")) {
				eventAlreadyExist = true;
			}
		}
		if (Boolean.FALSE.equals(eventAlreadyExist) && evaluationPlan != null) {
			EvaluationSequenceDetail equiEvent = mapper.map(repeatEvent, EvaluationSequenceDetail.class);
			// Clearing the id makes create insert a new row instead of touching the repeated
			// event.
			equiEvent.setId(null);
			equiEvent.setDetailSequenceNumber(repeatEvent.getDetailSequenceNumber() + " - ATKT");
			if (repeatEvent.getDetailSequenceDesc() != null) {
				equiEvent.setDetailSequenceDesc(repeatEvent.getDetailSequenceDesc() + " - ATKT");
			}
			equiEvent.setCalculationDone(false);
			equiEvent.setCreatedDate(new Date());
			// The equivalent event starts without the child collections of the repeated event, so
			// allocations, results and mark sheets are not carried over.
			equiEvent.setExaminerAllocations(null);
			equiEvent.setQuestionProgramBatches(null);
			equiEvent.setCourseEvaluationQuestionPapers(null);
			equiEvent.setEvaluationPlanBatches(null);
			equiEvent.setRepeatingStudents(null);
			equiEvent.setEvaluationGroupCenters(null);
			equiEvent.setEvaluationPlanTopics(null);
			equiEvent.setGroupScheduleBatches(null);
			equiEvent.setDeficitCreditTransactions(null);
			equiEvent.setRepeatStudentDetailSequences(null);
			equiEvent.setQuestionPaperTopicCoverages(null);
			equiEvent.setEvaluationSecondarySequences(null);
			equiEvent.setEvaluationGroupScheduleDates(null);
			equiEvent.setEvaluationPlanStudents(null);
			equiEvent.setExaminationResults(null);
			equiEvent.setExamLogistics(null);
			equiEvent.setQuestionPaperStructures(null);
			equiEvent.setEvaluationGroupSequences(null);
			equiEvent.setMarkSheets(null);
			equiEvent.setDraftGradeDistributions(null);
			equiEvent.setWhetherAutoEnrollStudent(false);
			equiEvent.setWhetherDetailSeqEquivalent(true);
			equiEvent.setEvalDetailSeqEquivalent(repeatEvent);
			equiEvent.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.toValue());
			// plannedOn is one day after the planned date that the copy took from the repeated
			// event.
			equiEvent.setPlannedOn(plusOneDate(equiEvent));
			equiEvent.setAutoConfigureATKTEvent(repeatEvent.getAutoConfigureATKTEvent());
			/**
			 * if auto detain is set, turn off evaluation based and attendance based
			 * detention on the equivalent event
			 */
			if (equiEvent.getAutoDetainTheStudent()) {
				equiEvent.setEvaluationBasedDetention(false);
				equiEvent.setAttendanceBasedDetention(false);
			}
			// The generated id is needed for the course variant mapping and for the cached copy
			// below.
			equiEvent.setId(evaluationSequenceDetailDAO.create(equiEvent));
			// Dynamic plans get a course variant mapping only when the ATKT dynamic process
			// applies, and it carries the sequence and the repeated event id. Non-dynamic plans
			// are always mapped. A null dynamic flag maps nothing.
			if (Boolean.TRUE.equals(evaluationPlan.getWhetherDynamicScheme()) && Boolean.TRUE.equals(atktProcessForDynamic)) {
				updateCourseVariantEventMapping(evaluationPlanId, equiEvent.getId(), EvaluationPlanStatusEnum.STAUS_PENDING.toValue(),
						evaluationPlan, evaluationSequence, repeatEvent.getId());
			} else if (Boolean.FALSE.equals(evaluationPlan.getWhetherDynamicScheme())) {
				updateCourseVariantEventMapping(evaluationPlanId, equiEvent.getId(), EvaluationPlanStatusEnum.STAUS_PENDING.toValue(),
						null, null, null);
			}
			// Later students repeating the same event reuse this event instead of creating
			// another.
			equivalantEvants.put(repeatEvent.getId(), equiEvent);
		}
		return eventAlreadyExist;
	}

	/**
	 * Returns the start of the next day in the system default zone, dropping the time of day. A
	 * planned date of 10 March 14:30 becomes 11 March 00:00. The planned date must be set.
	 */
	private Date plusOneDate(EvaluationSequenceDetail equiEvent) {
		Date currentDate = equiEvent.getPlannedDate();
		LocalDate localDate = currentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		LocalDate newDate = localDate.plusDays(1);
		Date newUtilDate = Date.from(newDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
		return newUtilDate;
	}

	private void repeatStudentMapping(Admission admission, CourseVariant courseVariant, ProgramBatchPeriodConfiguration period,
			Section section, EvaluationSequenceDetail evaluationSequenceDetail, Set<String> equiResultData,
			Map<String, Boolean> markEntryCheckMap) {
		// The result key includes the event, while the mark-entry key does not. Admission 5, event
		// 9, variant 3, section 2 and period 7 give "5-9-3-2-7" and "5-3-2-7".
		String resultKey = admission.getId() + "-" + evaluationSequenceDetail.getId() + "-" + courseVariant.getId() + "-"
				+ section.getId() + "-" + period.getId();
		String key = admission.getId() + "-" + courseVariant.getId() + "-" + section.getId() + "-" + period.getId();
		// Skips students already mapped to this event in the current run, or who already have a
		// mark entry for the variant, section and period. A null map leaves only the first check.
		if (!equiResultData.contains(resultKey)
				&& (markEntryCheckMap == null || !markEntryCheckMap.containsKey(key))) {
			ExaminationResult examinationResult = new ExaminationResult();
			examinationResult.setAdmission(admission);
			examinationResult.setEvaluationSequenceDetail(evaluationSequenceDetail);
			examinationResult.setCourseVariant(courseVariant);
			examinationResult.setSection(section);
			examinationResult.setPeriod(period);
			examinationResult.setWhetherRevaluation(false);
			examinationResult.setWhetherExamAttended(true);
			examinationResult.setWhetherShowInMarksheet(true);
			List<ExaminationResult> list = new ArrayList<>();
			list.add(examinationResult);
			examinationResultService.saveExamResult(list);
			// Recorded so the same student is not added to this event twice within one run.
			equiResultData.add(resultKey);
		}
	}

	/**
	 * For each sub-type rank with event-level repetition, this ensures an ATKT equivalent event
	 * and the student's result entry on it. For ranks that are not detained, it then recalculates
	 * type, plan and enrollment level results.
	 */
	private void subTypeLevelRepetition(List<EvaluationPlanLevelTwoRank> allStudentSubTypeData, String gradeType,
			List<Grade> grades, String markToGradeType, List<Grade> markToGradeList,
			Map<Long, EvaluationSequenceDetail> equivalantEvants, Set<String> equiResultData,
			Map<String, ProgramBatchCourseParam> paramMap, Map<String, ExamEventDynamicModel> dynamicEventMap,
			String levelType) {

		Set<Long> admissionIds = new HashSet<>(allStudentSubTypeData.size());
		Set<Long> subTypeIds = new HashSet<>(allStudentSubTypeData.size());
		Set<Long> courseVariantIds = new HashSet<>(allStudentSubTypeData.size());
		Set<Long> sectionIds = new HashSet<>(allStudentSubTypeData.size());
		Set<Long> periodIds = new HashSet<>(allStudentSubTypeData.size());
		Map<String, Boolean> subTypeMarkEntryCheckMap = new HashMap<>();
		if (allStudentSubTypeData != null && !allStudentSubTypeData.isEmpty()) {
			allStudentSubTypeData.forEach(model -> {
				admissionIds.add(model.getAdmission().getId());
				subTypeIds.add(model.getEvaluationPlanLevelTwo().getId());
				courseVariantIds.add(model.getCourseVariant().getId());
				periodIds.add(model.getPeriod().getId());
				sectionIds.add(model.getSection().getId());
			});
		}
		// One bulk query for all ranks replaces a lookup per student. The map only records whether
		// any entry exists.
		List<EvaluationStudentRemarkModel> resultForCheckMarkEntry = examinationResultDAO
				.findResultForCheckMarkEntry(admissionIds, courseVariantIds, periodIds, sectionIds, levelType, null,
						subTypeIds, null);
		resultForCheckMarkEntry.stream().forEach(model -> {
			// This key format must match the mark-entry key built in repeatStudentMapping, or
			// existing mark entries will not be found.
			String key = model.getAdmissionId() + "-" + model.getCourseVariantId() + "-" + model.getSectionId() + "-"
					+ model.getPeriodId();
			if (!subTypeMarkEntryCheckMap.containsKey(key)) {
				subTypeMarkEntryCheckMap.put(key, true);
			}
		});
		for (EvaluationPlanLevelTwoRank rank : allStudentSubTypeData) {
			EvaluationPlanLevelTwo subType = rank.getEvaluationPlanLevelTwo();
			EvaluationPlanLevelOne type = subType.getEvaluationPlanLevelOne();
			EvaluationPlan plan = type.getEvaluationPlan();
			CourseVariant courseVariant = rank.getCourseVariant();
			ProgramBatchPeriodConfiguration period = rank.getPeriod();
			Section section = rank.getSection();
			Admission admission = rank.getAdmission();
			EvaluationSequenceDetail repeatEvent = null;
			Map<String, Boolean> statusMap = new HashMap<>();
			Map<String, Boolean> SubminimumStatusMap = new HashMap<>();
			if (subType.getRepetitionType() != null
					&& subType.getRepetitionType().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
				/**
				 * Subtype level repeat
				 */
				repeatEvent = subType.getRepeatedEvent();
				EvaluationSequence evaluationSequence = repeatEvent.getEvaluationSequence();
				/**
				 * For exam event creation(dynamic detail creation) on atkt process
				 */
				Boolean atktProcessForDynamic = false;
				List<EvaluationSequenceDetail> evaluationSequenceDetailList = evaluationSequenceDetailDAO
						.findAllEvalSeqDetailByEvalSeq(evaluationSequence.getId());
				if (Boolean.TRUE.equals(plan.getWhetherDynamicScheme())) {
					// Average event weightage against the sequence weightage. For example,
					// weightages 20, 30 and 40 average 30, so a sequence weightage of 30 turns the
					// dynamic ATKT process on. An empty list gives NaN, the comparison is false
					// and the flag stays off.
					Double eventWeightage = evaluationSequenceDetailList.stream().mapToDouble(f -> f.getWeightage())
							.sum() / evaluationSequenceDetailList.size();
					if (eventWeightage <= evaluationSequence.getEvalSequenceWeightage()) {
						atktProcessForDynamic = true;
					}
				}

				ExamAtktDroolService droolService = null;
				if (plan.getDroolRule() != null && plan.getDroolRule().getDroolCode() != null) {
					droolService = examAtktDroolInjector.getDroolService(plan.getDroolRule().getDroolCode());
				}
				// Defaults to eligible. Without a drool rule, or with one that does not support
				// SUBTYPE_LEVEL, every event-level repetition proceeds to the equivalent event.
				boolean status = true;
				if (droolService != null) {
					String currentLevel = "SUBTYPE_LEVEL";
					if (droolService.supportsLevel(currentLevel)) {
						status = droolService.executeDrool(type, plan, subType, rank, repeatEvent, courseVariant,
								period, section, admission, statusMap, SubminimumStatusMap, evaluationSequenceDetailList);
					}
				}
				/**
				 * Check whether a result entry for ATKT already exists for the repeated event
				 */
				boolean eventMarkEntryStatus = examinationResultExtendedDAO.findResultEntryForATKT(admission.getId(),
						courseVariant.getId(), period.getId(), section.getId(), repeatEvent.getId());
				// Proceeds only when the rule allows it and no ATKT result entry exists yet for
				// the repeated event.
				if (status && !eventMarkEntryStatus) {
					// Key of the original event, used to find the dynamic event data that the
					// equivalent event's detail is built from.
					String mainEventKey = buildEventKey(repeatEvent.getId(), courseVariant.getId(), section.getId(),
							period.getId());
					if (equivalantEvants.containsKey(repeatEvent.getId())) {
						// Creating student result entry on the equivalent event
						// if not already exist
						String repeatEventKey = buildEventKey(equivalantEvants.get(repeatEvent.getId()).getId(),
								courseVariant.getId(), section.getId(), period.getId());
						repeatStudentMapping(admission, courseVariant, period, section,
								equivalantEvants.get(repeatEvent.getId()), equiResultData, subTypeMarkEntryCheckMap);
						// The dynamic exam event detail is created once per equivalent event,
						// variant, section and period key.
						if (atktProcessForDynamic && !dynamicEventMap.containsKey(repeatEventKey)) {
							createAndSaveExamEventDetail(equivalantEvants.get(repeatEvent.getId()).getId(),
									courseVariant.getId(), period.getId(), section.getId(),
									dynamicEventMap.get(mainEventKey));
						}
					} else {
						// The return value is ignored. The equivalent event is re-read here so the
						// student is mapped both when it was just created and when it already
						// existed in the sequence.
						createEquivalantEvent(repeatEvent, equivalantEvants, plan.getId(), plan, evaluationSequence,
								atktProcessForDynamic, evaluationSequenceDetailList);
						EvaluationSequenceDetail equivalentEvent = evaluationSequenceDetailDAO
								.findEquivalentEvent(repeatEvent.getId());
						if (equivalentEvent != null) {
							repeatStudentMapping(admission, courseVariant, period, section, equivalentEvent, equiResultData,
									subTypeMarkEntryCheckMap);
						}
					}
				}
			}
			// Ranks with a null status or a DETAIN status, in any letter case, are not
			// recalculated.
			if (rank.getStatus() != null
					&& !ExamResultStatusEnum.DETAIN.toValue().equalsIgnoreCase(rank.getStatus())) {
				// Recalculation runs only when the student has no ATKT-pass type rank for this
				// type, section, variant and period.
				EvaluationPlanLevelOneRank typeRank = evaluationPlanLevelOneRankDAO.findAllRecordBasedOnAdmissionIdAndLevelOneId(type.getId(), admission.getId(), section.getId(), courseVariant.getId(), period.getId());
				MarkSheet typeMarksheet = markSheetDAO.findPriviousRecord(admission.getId(), null, null, type.getId(), null, section.getId(), courseVariant.getId());
				EvaluationPlanLevelOneRank typeRankAtktPass = evaluationPlanLevelOneRankDAO.findAllRecordBasedOnAdmissionIdAndLevelOneIdATKTPass(type.getId(), admission.getId(), section.getId(), courseVariant.getId(), period.getId());
				/**
				 * ATKT process calculation is here
				 */
				if (typeRankAtktPass == null) {
					// The type level is recalculated only when the sub-type rank carries no
					// moderation points.
					if (typeRank != null && typeMarksheet != null && rank != null && rank.getModerationPoints() == null) {
						typeLevelCalculation(subType.getMarksOrGrade(), subType.getFailMarksGradeToBeAwarded(), type,
								gradeType, grades, markToGradeType, markToGradeList, typeRank,
								typeMarksheet);
					}
					EvaluationPlanRank planRank = evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanId(
							plan.getId(), admission.getId(), section.getId(), courseVariant.getId(),
							period.getId());
					MarkSheet planMarksheet = markSheetDAO.findPriviousRecord(admission.getId(), null, null, null, plan.getId(), section.getId(), courseVariant.getId());
					// The plan level needs both the type rank and the sub-type rank to be
					// unmoderated. It also receives the status maps handed to the drool rule.
					if (planRank != null && planMarksheet != null && typeRank != null && typeRank.getModerationPoints() == null && rank != null && rank.getModerationPoints() == null) {
						planLevelCalculation(subType.getMarksOrGrade(), subType.getFailMarksGradeToBeAwarded(),
								plan, courseVariant, gradeType, grades, markToGradeType, markToGradeList, repeatEvent, planRank, planMarksheet, paramMap, statusMap, SubminimumStatusMap, null);
					}
					/**
					 * Enrollment level calculation
					 */
					if (typeRank != null && typeRank.getModerationPoints() == null && rank != null && rank.getModerationPoints() == null) {
						// The enrollment is updated under the same moderation rule as the plan
						// level. When no enrollment is found, it is skipped.
						StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO
								.findByAdmissionVariantPeriodId(admission.getId(), courseVariant.getId(), period.getId(), section.getId());
						if (enrollment != null) {
							enrollmentLevelCalculation(subType.getMarksOrGrade(), subType.getFailMarksGradeToBeAwarded(), courseVariant,
									markToGradeType, markToGradeList, enrollment);
						}
					}
				}
			}
		}
	}

}
