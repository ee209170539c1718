package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamParentRelationshipEnum;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ExaminationUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for evaluation rules. It copies rules onto new level-four entries, turns rank grid rows
 * into mark sheet rows, and flags course and program mappings for rank calculation. It also finds
 * students due for SGPA or CGPA calculation.
 */
@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {

    public static final Logger ERROR_LOGGER = LogManager.getLogger("MissingStudentResultLogger");

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    private MarkSheetDAO markSheetDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

    @Autowired
    private EvaluationTypeProgramDAO evaluationTypeProgramDAO;

    /**
     * Every rule of the plan that targets the given level-three id is duplicated onto the new
     * level four. Nothing happens if either argument is null. The getter chain requires the level
     * four's sequence, level two, level one and plan to be present.
     */
    private void updateMethodRuleForATKTEvent(Long ruleAppliedForLevelId, EvaluationSequenceDetail newLevelFour) {
        if (newLevelFour != null && ruleAppliedForLevelId != null) {
            List<EvaluationRule> evaluationRules = findAllRulesForEvalPlan(
                    newLevelFour.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne()
                            .getEvaluationPlan().getId(), null);
            for (EvaluationRule evaluationRule : evaluationRules) {
                if (evaluationRule.getRuleAppliedForLevelThree() != null && evaluationRule
                        .getRuleAppliedForLevelThree().getId().equals(ruleAppliedForLevelId)) {
                    EvaluationRule methodRule = DAOUtil.getCopyOfInstance(evaluationRule);
                    // Clearing the id makes create insert a new rule instead of overwriting the
                    // one it was copied from.
                    methodRule.setId(null);
                    methodRule.setRuleAppliedOnLevelFour(newLevelFour);
                    this.create(methodRule);
                }
            }
        }
    }

    /**
     * Levels are checked in the order three, two, one, zero, all against one mark sheet. A level
     * whose earlier record exists swaps that record in, and each matched level overwrites the plan
     * and name fields set before it. A row is appended only if at least one level's id is present
     * in its parent-data map.
     */
    private void convertMarksheetData(EvaluationRule eRule, EvaluationRuleGrid rankData, EvaluationRuleGrid basicDetail,
            List<MarkSheet> marksheetList) {
        boolean status = false;
        MarkSheet markSheet = new MarkSheet();
        MarkSheet markSheet1 = new MarkSheet();
        if (eRule.getRuleAppliedForLevelThree() != null) {
            List<MarkSheet> priviousMarkSheetList = this.markSheetDAO.findAllPriviousRecord(
                    basicDetail.getAdmissionId(), eRule.getRuleAppliedForLevelThree().getId(), null, null, null,
                    basicDetail.getSectionId(), basicDetail.getCourseVariantId());
            // An earlier record is reused and updated in place rather than inserted again.
            // Duplicate rows for the same admission, section and course variant are pruned here
            // even when no level matches below.
            markSheet1 = getPriviousMarksheetRecord(eRule, basicDetail, priviousMarkSheetList);
            if (markSheet1 != null)
                markSheet = markSheet1;
            if (basicDetail.getMethodParentData() != null && !basicDetail.getMethodParentData().isEmpty()
                    && basicDetail.getMethodParentData().containsKey(eRule.getRuleAppliedForLevelThree().getId())) {
                updateMethodLevelMarksheetData(eRule, basicDetail, markSheet);
                status = true;
            }
        }
        if (eRule.getRuleAppliedForLevelTwo() != null) {
            List<MarkSheet> priviousMarkSheetList = this.markSheetDAO.findAllPriviousRecord(
                    basicDetail.getAdmissionId(), null, eRule.getRuleAppliedForLevelTwo().getId(), null, null,
                    basicDetail.getSectionId(), basicDetail.getCourseVariantId());
            markSheet1 = getPriviousMarksheetRecord(eRule, basicDetail, priviousMarkSheetList);
            if (markSheet1 != null)
                markSheet = markSheet1;
            if (basicDetail.getSubTypeParentData() != null && !basicDetail.getSubTypeParentData().isEmpty()
                    && basicDetail.getSubTypeParentData().containsKey(eRule.getRuleAppliedForLevelTwo().getId())) {
                updateSubTypeLevelMarksheetData(eRule, basicDetail, markSheet);
                status = true;
            }
        }
        if (eRule.getRuleAppliedForLevelOne() != null) {
            List<MarkSheet> priviousMarkSheetList = this.markSheetDAO.findAllPriviousRecord(
                    basicDetail.getAdmissionId(), null, null, eRule.getRuleAppliedForLevelOne().getId(), null,
                    basicDetail.getSectionId(), basicDetail.getCourseVariantId());
            markSheet1 = getPriviousMarksheetRecord(eRule, basicDetail, priviousMarkSheetList);
            if (markSheet1 != null)
                markSheet = markSheet1;
            if (basicDetail.getTypeParentData() != null && !basicDetail.getTypeParentData().isEmpty()
                    && basicDetail.getTypeParentData().containsKey(eRule.getRuleAppliedForLevelOne().getId())) {
                updateTypeLevelMarksheetData(eRule, basicDetail, markSheet);
                status = true;
            }
        }
        if (eRule.getRuleAppliedForLevelZero() != null) {
            List<MarkSheet> priviousMarkSheetList = this.markSheetDAO.findAllPriviousRecord(
                    basicDetail.getAdmissionId(), null, null, null, eRule.getRuleAppliedForLevelZero().getId(),
                    basicDetail.getSectionId(), basicDetail.getCourseVariantId());
            markSheet1 = getPriviousMarksheetRecord(eRule, basicDetail, priviousMarkSheetList);
            if (markSheet1 != null)
                markSheet = markSheet1;
            if (basicDetail.getPlanParentData() != null && !basicDetail.getPlanParentData().isEmpty()
                    && basicDetail.getPlanParentData().containsKey(eRule.getRuleAppliedForLevelZero().getId())) {
                // Unlike the other levels, the plan id comes straight from the rule's level-zero
                // id. PLAN_ID is not read from the detail map here.
                Map<Object, Object> detail = (Map<Object, Object>) basicDetail.getPlanParentData()
                        .get(eRule.getRuleAppliedForLevelZero().getId());
                EvaluationPlan ep = new EvaluationPlan();
                ep.setId(eRule.getRuleAppliedForLevelZero().getId());
                markSheet.setEvaluationPlan(ep);
                updatePlanName(markSheet, detail);
                status = true;
            }
        }
        // When no level matched, nothing is appended. Any duplicate deletions made while looking
        // up earlier records still stand.
        if (status) {
            updateMarksheetDataForStudent(basicDetail, markSheet);
            updateMarksheetDataForProgram(basicDetail, markSheet);
            updateMarksheetDataForBatch(basicDetail, markSheet);
            updateMarksheetDataForPeriod(basicDetail, markSheet);
            updateMarksheetDataForSection(basicDetail, markSheet);
            updateMarksheetDataForCourse(basicDetail, markSheet);
            updateMarksheetDataForCourseVariant(basicDetail, markSheet);
            // Marks, grade and status come from rankData, while dates and placement come from
            // basicDetail. The two grids may be different rows.
            markSheet.setHallticket(rankData.getHallticket());
            markSheet.setCourseCredits(rankData.getCourseCredits());
            markSheet.setCreditsOffered(rankData.getCreditsOffered());
            markSheet.setMarksOrGrade(rankData.getMarksOrGrade());
            markSheet.setMinMarksOrGrade(rankData.getMinMarksOrGrade());
            markSheet.setMaxMarksOrGrade(rankData.getMaxMarksOrGrade());
            markSheet.setGradePoint(rankData.getGradePoint());
            markSheet.setGrade(rankData.getGrade());
            markSheet.setEffectiveMarks(rankData.getEffectiveMarks());
            markSheet.setObtainedMarks(rankData.getObtainedMarks());
            markSheet.setStatus(rankData.getStatus());
            markSheet.setExaminationDate(basicDetail.getExaminationDate());
            markSheet.setResultPublishDate(basicDetail.getResultPublishDate());
            markSheet.setAbsentDashStatus(rankData.getAbsentDashStatus());
            markSheet.setIsCarryforward(rankData.getIsCarryforward());

            // The caller owns the list. This method only appends to it, at most once per call.
            marksheetList.add(markSheet);
        }
    }

    private void updateTypeLevelMarksheetData(EvaluationRule eRule, EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        Map<Object, Object> detail = (Map<Object, Object>) basicDetail.getTypeParentData()
                .get(eRule.getRuleAppliedForLevelOne().getId());
        EvaluationPlan ep = new EvaluationPlan();
        // The detail map must hold PLAN_ID as a Long; any other type fails the cast.
        ep.setId((Long) detail.get(ExamParentRelationshipEnum.PLAN_ID));
        markSheet.setEvaluationPlan(ep);
        updatePlanName(markSheet, detail);
        EvaluationPlanLevelOne epl1 = new EvaluationPlanLevelOne();
        epl1.setId(eRule.getRuleAppliedForLevelOne().getId());
        markSheet.setEvaluationPlanLevelOne(epl1);
        updateLevelOneName(markSheet, detail);
        setWhetherShowInMarksheet(markSheet, detail);
    }

    private void updateSubTypeLevelMarksheetData(EvaluationRule eRule, EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        Map<Object, Object> detail = (Map<Object, Object>) basicDetail.getSubTypeParentData()
                .get(eRule.getRuleAppliedForLevelTwo().getId());
        EvaluationPlan ep = new EvaluationPlan();
        ep.setId((Long) detail.get(ExamParentRelationshipEnum.PLAN_ID));
        markSheet.setEvaluationPlan(ep);
        updatePlanName(markSheet, detail);
        setTypeInMarksheet(markSheet, detail);
        EvaluationPlanLevelTwo eplTwo = new EvaluationPlanLevelTwo();
        eplTwo.setId(eRule.getRuleAppliedForLevelTwo().getId());
        markSheet.setEvaluationPlanLevelTwo(eplTwo);
        updateLevelTwoName(markSheet, detail);
        setWhetherShowInMarksheet(markSheet, detail);
    }

    private void updateMethodLevelMarksheetData(EvaluationRule eRule, EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        Map<Object, Object> detail = (Map<Object, Object>) basicDetail.getMethodParentData()
                .get(eRule.getRuleAppliedForLevelThree().getId());
        EvaluationPlan ep = new EvaluationPlan();
        // At method level the plan may be absent. The mark sheet then gets no plan at all rather
        // than a plan entity with a null id.
        ep.setId(detail.get(ExamParentRelationshipEnum.PLAN_ID) != null ? (Long) detail.get(ExamParentRelationshipEnum.PLAN_ID)
                : null);
        markSheet.setEvaluationPlan(ep.getId() != null ? ep : null);
        updatePlanName(markSheet, detail);
        setTypeInMarksheet(markSheet, detail);
        EvaluationPlanLevelTwo eplTwo = new EvaluationPlanLevelTwo();
        // The level-two and level-one ids come from the detail map. Only the level-three id comes
        // from the rule itself.
        eplTwo.setId((Long) detail.get(ExamParentRelationshipEnum.SUB_TYPE_ID));
        markSheet.setEvaluationPlanLevelTwo(eplTwo);
        updateLevelTwoName(markSheet, detail);
        EvaluationSequence evSequence = new EvaluationSequence();
        evSequence.setId(eRule.getRuleAppliedForLevelThree().getId());
        markSheet.setEvaluationPlanThree(evSequence);
        markSheet.setEvaluationLevelThreeName((String) detail.get(ExamParentRelationshipEnum.METHOD_NAME));
        markSheet.setLevelThreePrintName((String) detail.get(ExamParentRelationshipEnum.METHOD_PRINT_NAME));
        setWhetherShowInMarksheet(markSheet, detail);
    }

    /**
     * Links the level-one entity by TYPE_ID from the detail map and copies its names.
     */
    private void setTypeInMarksheet(MarkSheet markSheet, Map<Object, Object> detail) {
        EvaluationPlanLevelOne epl1 = new EvaluationPlanLevelOne();
        epl1.setId((Long) detail.get(ExamParentRelationshipEnum.TYPE_ID));
        markSheet.setEvaluationPlanLevelOne(epl1);
        updateLevelOneName(markSheet, detail);
    }

    // Keeps the first earlier mark sheet record and deletes any further duplicates.
    private MarkSheet getPriviousMarksheetRecord(EvaluationRule eRule, EvaluationRuleGrid basicDetail, List<MarkSheet> priviousMarkSheetList) {
        MarkSheet markSheet;
        try {
            if (CollectionUtils.isEmpty(priviousMarkSheetList)) {
                markSheet = null;
            } else if (priviousMarkSheetList.size() == 1) {
                markSheet = priviousMarkSheetList.get(0);
            } else {
                markSheet = priviousMarkSheetList.get(0);
                // The first record is taken off the list before the delete, so it survives while
                // every later duplicate is removed. With three earlier rows, row 0 is returned and
                // rows 1 and 2 are deleted. This also shortens the list the caller passed in.
                priviousMarkSheetList.remove(0);
                this.markSheetDAO.deleteAllInstance(priviousMarkSheetList);
            }

        } catch (Exception e) {
            // Any failure, including one in the delete, returns null. The caller then keeps
            // whatever mark sheet it already held: either a new one or the one found for an
            // earlier level.
            markSheet = null;
            ERROR_LOGGER.info(
                    "[convertMarksheetData] :: ADMISSION_ID : {} ,CODE: {} ,PERIOD: {} ,BATCH: {} ,PROGRAM: {} ,CV: {}",
                    basicDetail.getAdmissionId(), basicDetail.getAdmissionCode(), basicDetail.getPeriodName(),
                    basicDetail.getBatchName(), basicDetail.getProgramName(), basicDetail.getCourseVariantId());
            ERROR_LOGGER.info("[convertMarksheetData] :: {}", e.getMessage(), e);
            Log.error("", e);
        }
        return markSheet;
    }

    /**
     * The value must be a Boolean or null, or the cast fails.
     */
    private void setWhetherShowInMarksheet(MarkSheet markSheet, Map<Object, Object> detail) {
        markSheet.setWhetherShowInMarksheet((Boolean) detail.get(ExamParentRelationshipEnum.WHETHER_SHOW_IN_MARKSHEET));
    }

    private void updateLevelTwoName(MarkSheet markSheet, Map<Object, Object> detail) {
        markSheet.setEvaluationLevelTwoName((String) detail.get(ExamParentRelationshipEnum.SUB_TYPE_NAME));
        markSheet.setLevelTwoPrintName((String) detail.get(ExamParentRelationshipEnum.SUB_TYPE_PRINT_NAME));
    }

    private void updateLevelOneName(MarkSheet markSheet, Map<Object, Object> detail) {
        markSheet.setEvaluationLevelOneName((String) detail.get(ExamParentRelationshipEnum.TYPE_NAME));
        markSheet.setLevelOnePrintName((String) detail.get(ExamParentRelationshipEnum.TYPE_PRINT_NAME));
    }

    private void updatePlanName(MarkSheet markSheet, Map<Object, Object> detail) {
        markSheet.setEvaluationPlanName((String) detail.get(ExamParentRelationshipEnum.PLAN_NAME));
        markSheet.setPlanPrintName((String) detail.get(ExamParentRelationshipEnum.PLAN_PRINT_NAME));
    }

    private void updateMarksheetDataForStudent(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        // The admission must exist and have a student, since both are dereferenced without a
        // check.
        Admission admission = this.admissionDAO.findById(basicDetail.getAdmissionId());
        markSheet.setAdmission(admission);
        markSheet.setAdmissionCode(admission.getCode());
        markSheet.setStudent(admission.getStudent());
        markSheet.setStdName(admission.getStudent().getPrintName());
    }

    /**
     * With no course variant id the link is set to null. This clears any value on a reused record.
     */
    private void updateMarksheetDataForCourseVariant(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        CourseVariant cv = null;
        if (basicDetail.getCourseVariantId() != null) {
            cv = new CourseVariant();
            cv.setId(basicDetail.getCourseVariantId());
        }
        markSheet.setCourseVariant(cv);
        markSheet.setCourseVariantName(basicDetail.getCourseVariantCode());
        markSheet.setCourseVariantName(basicDetail.getCourseVariantCode());
    }

    /**
     * Course and period follow the course variant rule: a missing id sets the link to null.
     */
    private void updateMarksheetDataForCourse(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        Course course = null;
        if (basicDetail.getCourseId() != null) {
            course = new Course();
            course.setId(basicDetail.getCourseId());
        }
        markSheet.setCourse(course);
        markSheet.setCourseCode(basicDetail.getCourseCode());
        markSheet.setCourseName(basicDetail.getCourseName());
    }

    /**
     * A Section is attached even when the grid has no section id. In that case its id is null.
     */
    private void updateMarksheetDataForSection(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        Section section = new Section();
        section.setId(basicDetail.getSectionId());
        markSheet.setSection(section);
        markSheet.setSectionName(basicDetail.getSectionName());
    }

    private void updateMarksheetDataForPeriod(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        ProgramBatchPeriodConfiguration period = null;
        if (basicDetail.getPeriodId() != null) {
            period = new ProgramBatchPeriodConfiguration();
            period.setId(basicDetail.getPeriodId());
        }
        markSheet.setPeriod(period);
        markSheet.setPeriodName(basicDetail.getPeriodName());
    }

    /**
     * With no batch id the mark sheet's batch is left as it was. A reused record keeps its earlier
     * batch.
     */
    private void updateMarksheetDataForBatch(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        if (basicDetail.getBatchId() != null) {
            Batch batch = new Batch();
            batch.setId(basicDetail.getBatchId());
            markSheet.setBatch(batch);
            markSheet.setBatchName(basicDetail.getBatchName());
        }
    }

    /**
     * With no program id the program and its name are left untouched, as with batch.
     */
    private void updateMarksheetDataForProgram(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        if (basicDetail.getProgramId() != null) {
            Program program = new Program();
            program.setId(basicDetail.getProgramId());
            markSheet.setProgram(program);
            markSheet.setProgramName(basicDetail.getProgramName());
        }
    }

    /**
     * Both sets are handled independently. A null or empty set skips its half, and both halves run
     * in one transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateMappingTableForRankCalculation(Set<Long> courseVariantIds, Set<Long> sectionIds) {
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            // sectionIds is passed through here even when it is null or empty.
            List<EvaluationTypeCourse> typeCourseList = this.evaluationTypeCourseDAO
                    .findAllCourseVariantsForRankCalculation(courseVariantIds, sectionIds);
            if (!CollectionUtils.isEmpty(typeCourseList)) {
                // Rows are flagged and written 50 at a time. For example, 120 rows give batches of
                // 50, 50 and 20. Because the method joins one transaction, a failure in a later
                // batch rolls back the earlier ones too.
                List<List<EvaluationTypeCourse>> batchTypeCourseList = ExaminationUtil
                        .splitListIntoBatches(typeCourseList, 50);
                ERROR_LOGGER.info("Academic Rank Batch Size :: {}", batchTypeCourseList.size());
                for (List<EvaluationTypeCourse> list : batchTypeCourseList) {
                    list.forEach(model -> model.setEligibleForRankCalculation(true));
                    this.evaluationTypeCourseDAO.updateAll(list);
                    ERROR_LOGGER.info("Academic Rank continue... :: {}", list.size());
                }
                ERROR_LOGGER.info("Academic Rank Completed ");
            }
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            List<EvaluationTypeProgram> typeProgramsList = this.evaluationTypeProgramDAO
                    .findAllBySectionId(new ArrayList<>(sectionIds));
            if (!CollectionUtils.isEmpty(typeProgramsList)) {
                List<List<EvaluationTypeProgram>> batchTypeProgramList = ExaminationUtil
                        .splitListIntoBatches(typeProgramsList, 50);
                ERROR_LOGGER.info("Other Rank Size :: {}", batchTypeProgramList);
                for (List<EvaluationTypeProgram> list : batchTypeProgramList) {
                    list.forEach(model -> model.setEligibleForRankCalculation(true));
                    this.evaluationTypeProgramDAO.updateAll(list);
                    ERROR_LOGGER.info("Other Rank continue... :: {}", list.size());
                }
                ERROR_LOGGER.info("Other Rank Completed ");
            }
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationRuleGrid> findAllStudentForSGPAAndCGPACalculation(Long lastJobRunTimestamp, boolean isSGPA,
                                                                            Boolean isProgramResultCalculation) {
        // A null timestamp is passed on as a null date. The timestamp is read as milliseconds.
        Date lastUpdateDate = null;
        if (lastJobRunTimestamp != null) {
            lastUpdateDate = DateUtil.millisecondToDate(lastJobRunTimestamp);
        }
        // isSGPA picks the SGPA query; otherwise the CGPA query runs with the same arguments.
        if (isSGPA) {
            return this.evaluationPlanRankDAO.findAllStudentForSGPACalculation(lastUpdateDate, isProgramResultCalculation);
        }
        return this.evaluationPlanRankDAO.findAllStudentForCGPACalculation(lastUpdateDate, isProgramResultCalculation);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean whetherPassingCriticalContain(Set<Long> admissionIds, Set<Long> periodIds, Set<Long> sectionIds,
                                                 Set<Long> courseVariantIds) {
        // Any positive count from the DAO yields true; zero yields false.
        if (this.examinationResultDAO.whetherPassingCriticalContain(admissionIds, periodIds, sectionIds,
                courseVariantIds) > 0L) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationPlanRank> findAllPeriodRecordsForSGPACalculation(Long periodId, Long admissionId,
                                                                           Set<Long> studentIds) {
        return this.evaluationPlanRankDAO.findAllPeriodRecordsForSGPACalculation(null, null, studentIds);
    }
}
