package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.drools.service.ExamAtktDroolInjector;
import in.oblaro.academia.server.drools.service.ExamAtktDroolService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {

    /**
     * All progress messages in this class go to this named logger.
     */
    public static final Logger ERROR_LOGGER = LogManager.getLogger("MissingStudentResultLogger");

    @Autowired
    @Qualifier("evaluationRuleDAO")
    private EvaluationRuleDAO evaluationRuleDAO;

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
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private ExamResultEventStudentsDAO examResultEventStudentsDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private ExamEventDetailDAO examEventDetailDAO;

    @Autowired
    private ExaminationResultExtendedDAO examinationResultExtendedDAO;

    @Autowired
    private ExamAtktDroolInjector examAtktDroolInjector;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationPeriodRank> findByPeriodStudent(Long periodId, Long studentId, Set<Long> studentIds) {
        return evaluationPeriodRankDAO.findByPeriodStudent(null, null, studentIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollment> findAllEnrollmentByPeriodStudent(Long periodId, Long studentId, Set<Long> studentIds, Set<Long> admissionIds) {
        return studentCourseEnrollmentDAO.findAllEnrollmentByPeriodStudent(null, null, studentIds, admissionIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllGraceMarksObtainedStudent(Long periodId) {
        return examinationResultDAO.findAllGraceMarksObtainedStudent(periodId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationRule> findAllRuleByEvaluationPlanId(Long evaluationPlanId) {
        return evaluationRuleDAO.findAllRuleByEvaluationPlanId(evaluationPlanId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public Boolean whetherPassingCriticalTransaction(List<Long> admissionIds, List<Long> periodIds, List<Long> sectionIds, List<Long> courseVariantIds) {
        ERROR_LOGGER.info("PassingCritical Start...");
        List<EvaluationSequenceDetail> equiEvents = examinationResultDAO.findAllEquivalentEvent(null, null, null, courseVariantIds);
        List<ExamResultEventStudents> unMappedStudents =
                examResultEventStudentsDAO.findAllDataForATKT(courseVariantIds, periodIds, sectionIds, admissionIds);
        // When two parameter rows share a key, the first one read is kept. With no course variant
        // ids, no lookup runs and the map is empty.
        Map<String, ProgramBatchCourseParam> paramMap = courseVariantIds != null && !courseVariantIds.isEmpty() ? programBatchCourseParamameterDAO.findAllPBCPByIds(courseVariantIds, periodIds, sectionIds)
                .stream().collect(Collectors.toMap(p -> getParamKey(p), p -> p, (p1, p2) -> p1)) : Collections.emptyMap();
        ERROR_LOGGER.info("equiEvents Size : {} : unMappedStudents Size {} : ParamMap Size :: {}", equiEvents.size(), unMappedStudents.size(), paramMap.size());
        Map<Long, EvaluationSequenceDetail> equivalantEvants = new HashMap<>();
        List<Long> equiEventIds = new ArrayList<>();
        equiEvents.forEach(i -> {
            // The map is keyed by the id of the event that the detail is equivalent to, and the
            // value is the equivalent detail itself. Later lookups use the repeated event's id. If
            // two equivalents point at the same event, the last one read wins. The id list holds
            // the equivalent events' own ids.
            equivalantEvants.put(i.getEvalDetailSeqEquivalent().getId(), i);
            equiEventIds.add(i.getId());
        });
        List<ExaminationResult> equiStudents = new ArrayList<>();
        if (equiEventIds != null && !equiEventIds.isEmpty()) {
            equiStudents = examinationResultDAO.findAllMappedEquiStudent(admissionIds, periodIds, sectionIds, courseVariantIds, equiEventIds);
        }
        // These keys combine students already mapped to an equivalent event with the ATKT
        // event-student rows, so both sources count as present for the same admission, event,
        // variant, section and period.
        Set<String> equiResultData = equiStudents.stream().map(this::getResultKey).collect(Collectors.toSet());
        unMappedStudents.stream().map(this::getResultEventStudentKey).forEach(equiResultData::add);
        ERROR_LOGGER.info("studentRepetition Start...");
        // The four levels run in a fixed order: event, method, sub-type, type. They share the same
        // map and set instances, so anything an earlier level adds is visible to later levels.
        studentRepetition(admissionIds, periodIds, sectionIds, courseVariantIds, equivalantEvants, equiResultData, paramMap);
        ERROR_LOGGER.info("studentRepetition End...");

        ERROR_LOGGER.info("PassingCritical Complete...");

        return true;
    }

    private String getParamKey(ProgramBatchCourseParam pbcp) {
        // The key is variant-period-section, for example "12-7-3". Note that it is not in the same
        // order as the result keys.
        return pbcp.getCourseVariant().getId() + "-" + pbcp.getProgramBatchPeriodConfiguration().getId() + "-" + pbcp.getSection().getId();
    }

    private String getResultEventStudentKey(ExamResultEventStudents examResultEventStudents) {
        return examResultEventStudents.getAdmission().getId() + "-" + examResultEventStudents.getEvaluationSequenceDetail().getId() + "-" + examResultEventStudents.getCourseVariant().getId() + "-" + examResultEventStudents.getSection().getId() + "-" + examResultEventStudents.getPeriod().getId();
    }

    private String getResultKey(ExaminationResult examinationResult) {
        // This must build the same field order as getResultEventStudentKey,
        // admission-event-variant-section-period, for example "101-55-12-3-7". Keys from the two
        // entity types are mixed in one set and only match if the order agrees.
        return examinationResult.getAdmission().getId() + "-" + examinationResult.getEvaluationSequenceDetail().getId() + "-" + examinationResult.getCourseVariant().getId() + "-" + examinationResult.getSection().getId() + "-" + examinationResult.getPeriod().getId();
    }

    /**
     * This loads data per level and calls each level only when its list is non-empty. The grade
     * type and grade lists start null and empty and are passed unchanged to every level.
     */
    private void studentRepetition(List<Long> admissionIds, List<Long> periodIds, List<Long> sectionIds, List<Long> courseVariantIds,
                                   Map<Long, EvaluationSequenceDetail> equivalantEvants, Set<String> equiResultData,
                                   Map<String, ProgramBatchCourseParam> paramMap) {
        String gradeType = null;
        List<Grade> grades = new ArrayList<>();
        String markToGradeType = null;
        List<Grade> markToGradeList = new ArrayList<>();
        // dynamicEventMap is read once here and shared by all levels.
        Map<String, ExamEventDynamicModel> dynamicEventMap = examEventDetailDAO.findExamEventDataForRepetition(courseVariantIds, periodIds, sectionIds, admissionIds);
        List<ExaminationResult> allStudentEventData = examinationResultDAO.findAllStudentForRepetition(courseVariantIds, periodIds, sectionIds, admissionIds, false);
        if (allStudentEventData != null && !allStudentEventData.isEmpty()) {
            ERROR_LOGGER.info("eventLevelRepetition Start... Size : {}", allStudentEventData.size());
            eventLevelRepetition(allStudentEventData, gradeType, grades, markToGradeType, markToGradeList,
                    equivalantEvants, equiResultData, paramMap, dynamicEventMap);
            ERROR_LOGGER.info("eventLevelRepetition End...");
        }
        List<EvaluationSequenceRank> allStudentMethodData = evaluationSequenceRankDAO.findAllStudentForRepetition(courseVariantIds, periodIds, sectionIds, admissionIds, false);
        if (allStudentMethodData != null && !allStudentMethodData.isEmpty()) {
            ERROR_LOGGER.info("methodLevelRepetition Start... Size : {}", allStudentMethodData.size());
            methodLevelRepetition(allStudentMethodData, gradeType, grades, markToGradeType, markToGradeList,
                    equivalantEvants, equiResultData, paramMap, dynamicEventMap, "EVALUATION_METHOD");
            ERROR_LOGGER.info("methodLevelRepetition End...");
        }
        List<EvaluationPlanLevelTwoRank> allStudentSubTypeData = evaluationPlanLevelTwoRankDAO.findAllStudentForRepetition(courseVariantIds, periodIds, sectionIds, admissionIds, false);
        if (allStudentSubTypeData != null && !allStudentSubTypeData.isEmpty()) {
            ERROR_LOGGER.info("subTypeLevelRepetition Start... Size : {}", allStudentSubTypeData.size());
            subTypeLevelRepetition(allStudentSubTypeData, gradeType, grades, markToGradeType, markToGradeList,
                    equivalantEvants, equiResultData, paramMap, dynamicEventMap, "EVALUATION_SUB_TYPE");
            ERROR_LOGGER.info("subTypeLevelRepetition End...");
        }
        List<EvaluationPlanLevelOneRank> allStudentTypeData = evaluationPlanLevelOneRankDAO.findAllStudentForRepetition(courseVariantIds, periodIds, sectionIds, admissionIds, false);
        if (allStudentTypeData != null && !allStudentTypeData.isEmpty()) {
            ERROR_LOGGER.info("typeLevelRepetition Start... Size : {}", allStudentTypeData.size());
            typeLevelRepetition(allStudentTypeData, gradeType, grades, markToGradeType, markToGradeList,
                    equivalantEvants, equiResultData, paramMap, dynamicEventMap, "EVALUATION_TYPE");
            ERROR_LOGGER.info("typeLevelRepetition End...");
        }


    }

    /**
     * This applies type-level repetition to each type rank. It maps students of an event-level
     * repeated event to its equivalent, then recalculates plan and enrollment results for ranks
     * that are not detained.
     */
    private void typeLevelRepetition(List<EvaluationPlanLevelOneRank> allStudentTypeData, String gradeType,
                                     List<Grade> grades, String markToGradeType, List<Grade> markToGradeList,
                                     Map<Long, EvaluationSequenceDetail> equivalantEvants, Set<String> equiResultData,
                                     Map<String, ProgramBatchCourseParam> paramMap,
                                     Map<String, ExamEventDynamicModel> dynamicEventMap, String levelType) {
        Set<Long> admissionIds = new HashSet<>(allStudentTypeData.size());
        Set<Long> typeIds = new HashSet<>(allStudentTypeData.size());
        Set<Long> courseVariantIds = new HashSet<>(allStudentTypeData.size());
        Set<Long> sectionIds = new HashSet<>(allStudentTypeData.size());
        Set<Long> periodIds = new HashSet<>(allStudentTypeData.size());
        // statusMap is handed to every drool call in this loop, so entries one student's call
        // leaves in it are seen by later students.
        Map<String, Boolean> statusMap = new HashMap<>();
        Map<String, Boolean> typeMarkEntryCheckMap = new HashMap<>();
        if (allStudentTypeData != null && !allStudentTypeData.isEmpty()) {
            allStudentTypeData.forEach(r -> {
                admissionIds.add(r.getAdmission().getId());
                typeIds.add(r.getEvaluationPlanLevelOne().getId());
                courseVariantIds.add(r.getCourseVariant().getId());
                periodIds.add(r.getPeriod().getId());
                sectionIds.add(r.getSection().getId());
            });
        }
        
        // The method, sub-type and plan id filters are left null here. Only the type ids collected
        // above narrow the check.
        List<EvaluationStudentRemarkModel> resultForCheckMarkEntry = examinationResultDAO.findResultForCheckMarkEntry(admissionIds, courseVariantIds, periodIds, sectionIds, levelType, null, null, typeIds);
        resultForCheckMarkEntry.stream().forEach(i -> {
            // The key is admission-variant-section-period. The map records only presence, so
            // duplicates from the query are harmless.
            String key = i.getAdmissionId() + "-" + i.getCourseVariantId() + "-" + i.getSectionId() + "-" + i.getPeriodId();
            if (!typeMarkEntryCheckMap.containsKey(key)) {
                typeMarkEntryCheckMap.put(key, true);
            }
        });
        
        for (EvaluationPlanLevelOneRank typeRank : allStudentTypeData) {
            EvaluationPlanLevelOne planLevelOne = typeRank.getEvaluationPlanLevelOne();
            EvaluationPlan evaluationPlan = planLevelOne.getEvaluationPlan();
            CourseVariant courseVariant = typeRank.getCourseVariant();
            ProgramBatchPeriodConfiguration period = typeRank.getPeriod();
            Section section = typeRank.getSection();
            Admission admission = typeRank.getAdmission();
            EvaluationSequenceDetail evaluationSequenceDetail = null;
            // Status starts true, so without an applicable drool rule the student is treated as
            // eligible for repetition.
            boolean status = true;
            // Only EVENT_LEVEL repetition does the equivalent-event work. A null repetition type
            // skips it, and evaluationSequenceDetail then stays null for the plan calculation
            // below.
            if (planLevelOne.getRepetitionType() != null && planLevelOne.getRepetitionType().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
                evaluationSequenceDetail = planLevelOne.getRepeatedEvent();
                EvaluationSequence sequence = evaluationSequenceDetail.getEvaluationSequence();
                Boolean atktProcessForDynamic = false;
                List<EvaluationSequenceDetail> evalSeqDetailList = evaluationSequenceDetailDAO.findAllEvalSeqDetailByEvalSeq(sequence.getId());
                if (Boolean.TRUE.equals(evaluationPlan.getWhetherDynamicScheme())) {
                    // This is the mean event weightage. For example, events weighted 20, 30 and 40
                    // give 90 / 3 = 30, so dynamic processing turns on when the sequence weightage
                    // is 30 or more. An empty list gives 0.0 / 0 = NaN, the comparison is false,
                    // and the flag stays false.
                    Double deteailWeightage = evalSeqDetailList.stream().mapToDouble(i -> i.getWeightage()).sum() / evalSeqDetailList.size();
                    if (deteailWeightage <= sequence.getEvalSequenceWeightage())
                        atktProcessForDynamic = true;
                }

                ExamAtktDroolService droolService = null;
                if (evaluationPlan.getDroolRule() != null && evaluationPlan.getDroolRule().getDroolCode() != null) {
                    droolService = this.examAtktDroolInjector.getDroolService(evaluationPlan.getDroolRule().getDroolCode());
                }

                if (droolService != null) {
                    String currentLevel = "TYPE_LEVEL";
                    // The drool result replaces status only when the service supports TYPE_LEVEL.
                    // Otherwise status stays true.
                    if (droolService.supportsLevel(currentLevel)) {
                        status = droolService.executeDrool(planLevelOne, evaluationPlan, null, null,
                                evaluationSequenceDetail, courseVariant, period, section, admission, statusMap, null, evalSeqDetailList);
                    }
                }
                // The repeat mapping below happens only when status is still true and this lookup
                // returns false for the repeated event.
                boolean eventMarkEntryStatus = this.examinationResultExtendedDAO.findResultEntryForATKT(admission.getId(), courseVariant.getId(), period.getId(),
                        section.getId(), evaluationSequenceDetail.getId());
                if (status && !eventMarkEntryStatus) {
                    String mainEventKey = buildEventKey(evaluationSequenceDetail.getId(), courseVariant.getId(), section.getId(), period.getId());
                    // This branch is taken when an equivalent for the repeated event is already
                    // known. For dynamic schemes, an exam event detail is created for the
                    // equivalent only if none exists under its key. The main event's model is the
                    // source, and it is null when the main event has no entry in dynamicEventMap.
                    if (equivalantEvants.containsKey(evaluationSequenceDetail.getId())) {
                        // Find the Equivalant Event KEY...
                        String repeatEventKey = buildEventKey(equivalantEvants.get(evaluationSequenceDetail.getId()).getId(), courseVariant.getId(), section.getId(), period.getId());
                        repeatStudentMapping(admission, courseVariant, period, section, equivalantEvants.get(evaluationSequenceDetail.getId()), equiResultData, typeMarkEntryCheckMap);
                        if (atktProcessForDynamic && !dynamicEventMap.containsKey(repeatEventKey))
                            createAndSaveExamEventDetail(equivalantEvants.get(evaluationSequenceDetail.getId()).getId(), courseVariant.getId(),
                                    period.getId(), section.getId(), dynamicEventMap.get(mainEventKey));
                    } else {
                        createEquivalantEvent(evaluationSequenceDetail, equivalantEvants, evaluationPlan.getId(),
                                evaluationPlan, sequence, atktProcessForDynamic, evalSeqDetailList);
                        // The equivalent is re-read after createEquivalantEvent. If the read finds
                        // nothing, the student is not mapped.
                        EvaluationSequenceDetail equivalentEvent = evaluationSequenceDetailDAO.findEquivalentEvent(evaluationSequenceDetail.getId());
                        if (equivalentEvent != null) {
                            repeatStudentMapping(admission, courseVariant, period, section, equivalentEvent, equiResultData, typeMarkEntryCheckMap);
                        }
                    }
                }
            }

            // Rows with a null status, or a status equal to DETAIN ignoring case, skip both the
            // plan and the enrollment calculation.
            if (typeRank.getStatus() != null && !ExamResultStatusEnum.DETAIN.toValue().equalsIgnoreCase(typeRank.getStatus())) {
                EvaluationPlanRank planRank = this.evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanId(evaluationPlan.getId(), admission.getId(), section.getId(), courseVariant.getId(), period.getId());
                EvaluationPlanRank planRankAtktPass = this.evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanIdforATKTpass(evaluationPlan.getId(), admission.getId(), section.getId(), courseVariant.getId(), period.getId());
                // Recalculation happens only when there is no ATKT-pass plan rank for this
                // admission, plan, section, variant and period.
                if (planRankAtktPass == null) {
                    MarkSheet planMarksheet = this.markSheetDAO.findPriviousRecord(admission.getId(), null, null, null, evaluationPlan.getId(), section.getId(), courseVariant.getId());
                    // The plan-level calculation needs both an existing plan rank and a previous
                    // marksheet. It also needs the type rank to have no moderation points.
                    if(planRank!=null && planMarksheet!=null){
                    if(typeRank!=null && typeRank.getModerationPoints()==null){
                        planLevelCalculation(planLevelOne.getMarksOrGrade(), planLevelOne.getFailMarksGradeToBeAwarded(),
                                evaluationPlan, courseVariant, gradeType, grades, markToGradeType, markToGradeList, evaluationSequenceDetail,
                                planRank, planMarksheet, paramMap, null, null, status);
                    }
                    }
                    if (courseVariant != null && courseVariant.getId() != null) {
                        // Enrollment recalculation has the same moderation-points condition. It
                        // runs only when a matching enrollment row is found.
                        if(typeRank!=null && typeRank.getModerationPoints()==null){
                        StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admission.getId(),
                                courseVariant.getId(), period.getId(), section.getId());

                        if (enrollment != null) {
                            enrollmentLevelCalculation(planLevelOne.getMarksOrGrade(), planLevelOne.getFailMarksGradeToBeAwarded(),
                                    courseVariant, markToGradeType, markToGradeList, enrollment);

                        }
                        
                    }
                }
            }
            }
        }
    }

}
