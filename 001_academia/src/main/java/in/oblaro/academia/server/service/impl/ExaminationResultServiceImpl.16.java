package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.ExamSpecialGrade;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Writes special grades into level-two ranks and marksheets. Existing ranks and marksheets are
 * updated, missing level-two ranks are created, and a marksheet row is created for each new rank.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

    @Autowired
    private MarkSheetDAO markSheetDAO;

    @Autowired
    @Qualifier("evaluationPlanDAO")
    private EvaluationPlanDAO evaluationPlanDAO;

    /**
     * Creates one plan-level marksheet row carrying the special grade. Only the plan reference and
     * names are set; the level-one and level-two references stay unset.
     */
    private void marksheetPlanTransaction(EvaluationPlanRank evaluationPlanRank, ExamSpecialGrade examSpecialGrade,
            ExamSpecialGradeModel model) {

        // Five-part key: admission, section, course variant, period and plan ids. For example
        // admission 12, section 3, variant 45, period 7 and plan 9 give "12-3-45-7-9".
        String key = examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-"
                + examSpecialGrade.getCourseVariantId() + "-" + evaluationPlanRank.getPeriod().getId() + "-"
                + evaluationPlanRank.getEvaluationPlan().getId();
        // With no entry under this key nothing is written and the call returns silently.
        ExaminationResult examinationResult = model.getMarksheetPlanData().get(key);
        if (examinationResult != null) {
            // Walks from the result's sequence up to the plan. A null link anywhere in this chain
            // throws.
            EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
            EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
            EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
            EvaluationPlan plan = levelOne.getEvaluationPlan();

            MarkSheet marksheet = new MarkSheet();
            marksheet.setAdmission(examinationResult.getAdmission());
            marksheet.setAdmissionCode(examinationResult.getAdmission().getCode());
            marksheet.setStudent(examinationResult.getAdmission().getStudent());
            marksheet.setStdName(examinationResult.getAdmission().getStudent().getPrintName());
            marksheet.setCourseVariant(examinationResult.getCourseVariant());
            marksheet.setCourseVariantName(examinationResult.getCourseVariant().getCourseVariantCode());
            marksheet.setCourseCredits(examinationResult.getCourseVariant().getCourse().getCourseCredits());
            marksheet.setCourse(examinationResult.getCourseVariant().getCourse());
            marksheet.setHallticket(examinationResult.getHallticket());
            marksheet.setCourseName(examinationResult.getCourseVariant().getCourse().getNameToBePrinted());
            marksheet.setCourseCode(examinationResult.getCourseVariant().getCourse().getCourseCode());
            marksheet.setMarksOrGrade(evalMethod.getMarksOrGrade());
            marksheet.setMinMarksOrGrade(evalMethod.getMinMarksOrGrade());
            marksheet.setMaxMarksOrGrade(evalMethod.getMaxMarksOrGrade());
            marksheet.setWhetherShowInMarksheet(true);
            marksheet.setPeriod(examinationResult.getPeriod());
            marksheet.setPeriodName(examinationResult.getPeriod().getPrintName());
            marksheet.setSection(examinationResult.getSection());
            marksheet.setSectionName(examinationResult.getSection().getAlternateName());
            // Plans on these drool rules take the special grade itself as the result status
            List<String> buzzDroolList = Arrays.asList("BUZZ_RESULT_DROOL", "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS",
                    "BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS", "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS",
                    "BUZZ_RESULT_STATUS_DROOL_WITH_CASS");
            // The drool lookup uses the model's plan id, not the rank's plan. A null result falls
            // through to the model status or FAIL.
            EvaluationPlanDetailsModel droolCheck = evaluationPlanDAO.findPlanDroolNameById(model.getEvaluationPlanId());
            if (droolCheck != null && buzzDroolList.contains(droolCheck.getDroolRuleCode())) {
                marksheet.setStatus(examSpecialGrade.getSpecialGrade());
            } else {
                // A blank model status falls back to FAIL, never to an empty status.
                if (StringUtils.isNotBlank(model.getResultStatus())) {
                    marksheet.setStatus(model.getResultStatus());
                } else {
                    marksheet.setStatus(ExamResultStatusEnum.FAIL.toValue());
                }
            }
            marksheet.setGrade(examSpecialGrade.getSpecialGrade());
            marksheet.setGradePoint(examSpecialGrade.getGradePoint());
            marksheet.setWhetherSpecialGrade(true);
            marksheet.setProgram(examinationResult.getPeriod().getBatch().getProgram());
            marksheet.setProgramName(examinationResult.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
            marksheet.setBatch(examinationResult.getPeriod().getBatch());
            marksheet.setBatchName(examinationResult.getPeriod().getBatch().getPrintName());
            marksheet.setEffectiveMarks(examinationResult.getEffectiveMarks());
            // Obtained marks are set to the effective marks, the same value as the line above.
            marksheet.setObtainedMarks(examinationResult.getEffectiveMarks());
            marksheet.setEvaluationPlan(plan);
            marksheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
            marksheet.setPlanPrintName(plan.getPrintNameInMarksheet());
            // The publish date is the time of this call, so rows written in one run can differ
            // slightly.
            marksheet.setResultPublishDate(new Date());
            // This replaces the period print name set earlier, so the special grade's period name
            // is what gets stored.
            marksheet.setPeriodName(examSpecialGrade.getPeriodName());
            // Credits from the model's course parameter map replace the course's own credits set
            // earlier.
            marksheet.setCourseCredits(model.getCourseParamMap().get(getCourseParamMap(marksheet)));
            marksheet.setCreditsOffered(model.getCourseParamMap().get(getCourseParamMap(marksheet)));
            // Must stay after the credit assignment above. It zeroes course credits only, so
            // credits offered keep the mapped value.
            if (Boolean.TRUE.equals(model.getWhetherSommetCpaGpaRule())) {
                marksheet.setCourseCredits(0f);
            }
            markSheetDAO.create(marksheet);
        }
    }

    /**
     * Creates one level-one marksheet row carrying the special grade. It sets level-two, level-one
     * and plan references and names.
     */
    private void marksheetEventTypeTransaction(EvaluationPlanLevelOneRank evaluationPlanLevelOneRank,
            ExamSpecialGrade examSpecialGrade, ExamSpecialGradeModel model) {

        // Same key shape as the plan-level key, but the last part is the level-one id.
        String key = examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-"
                + examSpecialGrade.getCourseVariantId() + "-" + evaluationPlanLevelOneRank.getPeriod().getId() + "-"
                + evaluationPlanLevelOneRank.getEvaluationPlanLevelOne().getId();
        ExaminationResult examinationResult = model.getMarksheetTypeData().get(key);
        if (examinationResult != null) {
            EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
            EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
            EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
            EvaluationPlan plan = levelOne.getEvaluationPlan();

            MarkSheet marksheet = new MarkSheet();
            marksheet.setAdmission(examinationResult.getAdmission());
            marksheet.setAdmissionCode(examinationResult.getAdmission().getCode());
            marksheet.setStudent(examinationResult.getAdmission().getStudent());
            marksheet.setStdName(examinationResult.getAdmission().getStudent().getPrintName());
            marksheet.setCourseVariant(examinationResult.getCourseVariant());
            marksheet.setCourseVariantName(examinationResult.getCourseVariant().getCourseVariantCode());
            marksheet.setCourseCredits(examinationResult.getCourseVariant().getCourse().getCourseCredits());
            marksheet.setHallticket(examinationResult.getHallticket());
            marksheet.setCourseName(examinationResult.getCourseVariant().getCourse().getNameToBePrinted());
            marksheet.setCourse(examinationResult.getCourseVariant().getCourse());
            marksheet.setCourseCode(examinationResult.getCourseVariant().getCourse().getCourseCode());
            marksheet.setMarksOrGrade(evalMethod.getMarksOrGrade());
            marksheet.setMinMarksOrGrade(evalMethod.getMinMarksOrGrade());
            marksheet.setMaxMarksOrGrade(evalMethod.getMaxMarksOrGrade());
            marksheet.setWhetherShowInMarksheet(true);
            marksheet.setPeriod(examinationResult.getPeriod());
            marksheet.setPeriodName(examinationResult.getPeriod().getPrintName());
            marksheet.setSection(examinationResult.getSection());
            marksheet.setSectionName(examinationResult.getSection().getAlternateName());
            // A blank model status gives FAIL here. The update path instead leaves the existing
            // status unchanged.
            if (StringUtils.isNotBlank(model.getResultStatus())) {
                marksheet.setStatus(model.getResultStatus());
            } else {
                marksheet.setStatus(ExamResultStatusEnum.FAIL.toValue());
            }
            marksheet.setGrade(examSpecialGrade.getSpecialGrade());
            marksheet.setGradePoint(examSpecialGrade.getGradePoint());
            marksheet.setWhetherSpecialGrade(true);
            marksheet.setProgram(examinationResult.getPeriod().getBatch().getProgram());
            marksheet.setProgramName(examinationResult.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
            marksheet.setBatch(examinationResult.getPeriod().getBatch());
            marksheet.setBatchName(examinationResult.getPeriod().getBatch().getPrintName());
            marksheet.setEffectiveMarks(examinationResult.getEffectiveMarks());
            marksheet.setObtainedMarks(examinationResult.getEffectiveMarks());
            marksheet.setEvaluationPlanLevelTwo(levelTwo);
            marksheet.setEvaluationLevelTwoName(levelTwo.getLevelName());
            marksheet.setLevelTwoPrintName(levelTwo.getPrintNameInMarksheet());
            marksheet.setEvaluationPlanLevelOne(levelOne);
            marksheet.setEvaluationLevelOneName(levelOne.getLevelName());
            marksheet.setLevelOnePrintName(levelOne.getPrintNameInMarksheet());
            marksheet.setEvaluationPlan(plan);
            marksheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
            marksheet.setPlanPrintName(plan.getPrintNameInMarksheet());
            marksheet.setResultPublishDate(new Date());
            // This replaces the period print name set earlier with the special grade's period
            // name.
            marksheet.setPeriodName(examSpecialGrade.getPeriodName());
            markSheetDAO.create(marksheet);
        }
    }

    /**
     * Creates one marksheet row for a level-two rank. It sets level-one and plan references, and
     * the key ends with the level-two id.
     */
    private void marksheetSubTypeTransaction(EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank,
            ExamSpecialGrade examSpecialGrade, ExamSpecialGradeModel model) {

        String key = examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-"
                + examSpecialGrade.getCourseVariantId() + "-" + evaluationPlanLevelTwoRank.getPeriod().getId() + "-"
                + evaluationPlanLevelTwoRank.getEvaluationPlanLevelTwo().getId();
        ExaminationResult examinationResult = (ExaminationResult) model.getMarksheetSubTypeData().get(key);
        if (examinationResult != null) {
            EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
            EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
            EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
            EvaluationPlan plan = levelOne.getEvaluationPlan();

            MarkSheet marksheet = new MarkSheet();
            marksheet.setAdmission(examinationResult.getAdmission());
            marksheet.setAdmissionCode(examinationResult.getAdmission().getCode());
            marksheet.setStudent(examinationResult.getAdmission().getStudent());
            marksheet.setStdName(examinationResult.getAdmission().getStudent().getPrintName());
            marksheet.setCourseVariant(examinationResult.getCourseVariant());
            marksheet.setCourseVariantName(examinationResult.getCourseVariant().getCourseVariantCode());
            marksheet.setCourseCredits(examinationResult.getCourseVariant().getCourse().getCourseCredits());
            marksheet.setCourse(examinationResult.getCourseVariant().getCourse());
            marksheet.setHallticket(examinationResult.getHallticket());
            marksheet.setCourseName(examinationResult.getCourseVariant().getCourse().getNameToBePrinted());
            marksheet.setCourseCode(examinationResult.getCourseVariant().getCourse().getCourseCode());
            marksheet.setMarksOrGrade(evalMethod.getMarksOrGrade());
            marksheet.setMinMarksOrGrade(evalMethod.getMinMarksOrGrade());
            marksheet.setMaxMarksOrGrade(evalMethod.getMaxMarksOrGrade());
            marksheet.setWhetherShowInMarksheet(true);
            marksheet.setPeriod(examinationResult.getPeriod());
            marksheet.setPeriodName(examinationResult.getPeriod().getPrintName());
            marksheet.setSection(examinationResult.getSection());
            marksheet.setSectionName(examinationResult.getSection().getAlternateName());
            if (StringUtils.isNotBlank(model.getResultStatus())) {
                marksheet.setStatus(model.getResultStatus());
            } else {
                marksheet.setStatus(ExamResultStatusEnum.FAIL.toValue());
            }
            marksheet.setGrade(examSpecialGrade.getSpecialGrade());
            marksheet.setGradePoint(examSpecialGrade.getGradePoint());
            marksheet.setWhetherSpecialGrade(true);
            marksheet.setProgram(examinationResult.getPeriod().getBatch().getProgram());
            marksheet.setProgramName(examinationResult.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
            marksheet.setBatch(examinationResult.getPeriod().getBatch());
            marksheet.setBatchName(examinationResult.getPeriod().getBatch().getPrintName());
            marksheet.setEffectiveMarks(examinationResult.getEffectiveMarks());
            marksheet.setObtainedMarks(examinationResult.getEffectiveMarks());
            marksheet.setEvaluationPlanLevelOne(levelOne);
            marksheet.setEvaluationLevelOneName(levelOne.getLevelName());
            marksheet.setLevelOnePrintName(levelOne.getPrintNameInMarksheet());
            marksheet.setEvaluationPlan(plan);
            marksheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
            marksheet.setPlanPrintName(plan.getPrintNameInMarksheet());
            marksheet.setResultPublishDate(new Date());
            marksheet.setPeriodName(examSpecialGrade.getPeriodName());
            markSheetDAO.create(marksheet);
        }
    }

    /**
     * Update first, then create. Each updated rank drops its level-two id from the student
     * mapping, so the creation loop only sees ids that had no rank.
     */
    private void updateInEvaluationPlanTwoRank(ExamSpecialGradeModel model) {

        Set<String> subTypeRemoveData = new HashSet<>();
        List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRanks = evaluationPlanLevelTwoRankDAO
                .findAllSpecilalGradeStudent(model);
        evaluationPlanLevelTwoRanks.forEach(evaluationPlanLevelTwoRank -> {
            // Every rank returned by the query is expected to have a grade under its four-part
            // key. A missing entry throws on the next line.
            ExamSpecialGrade examSpecialGrade = model.getSubTypeData()
                    .get(getSubTypeLevelKey(evaluationPlanLevelTwoRank));

            evaluationPlanLevelTwoRank.setGradePoint(examSpecialGrade.getGradePoint());
            evaluationPlanLevelTwoRank.setGrade(examSpecialGrade.getSpecialGrade());
            evaluationPlanLevelTwoRank.setWhetherSpecialGrade(true);
            // A blank result status keeps the stored status on update. New ranks below get FAIL
            // instead.
            if (StringUtils.isNotBlank(model.getResultStatus())) {
                evaluationPlanLevelTwoRank.setStatus(model.getResultStatus());
            }
            // Overwritten on every iteration, so the model ends up with the last rank's period
            // name.
            model.setPeriodName(examSpecialGrade.getPeriodName());
            evaluationPlanLevelTwoRankDAO.update(evaluationPlanLevelTwoRank);

            String eventKey = getSubTypeLevelKey(evaluationPlanLevelTwoRank);
            subTypeRemoveData.remove(eventKey);
            // Removing the id here is what stops the creation loop below from making a duplicate
            // rank for it.
            model.getStudentSubTypeMapping().get(eventKey)
                    .remove(evaluationPlanLevelTwoRank.getEvaluationPlanLevelTwo().getId());
        });

        // Marksheet keys from getLevelWiseKey must match the four-part keys of the sub-type data.
        // Otherwise the lookup yields null and the update throws.
        List<MarkSheet> marksheetList = markSheetDAO.findAllStudentLevelTwoRank(model);
        marksheetList.forEach(marksheet -> {
            ExamSpecialGrade examSpecialGrade = model.getSubTypeData().get(getLevelWiseKey(marksheet));

            marksheet.setCourseVariantName(marksheet.getCourseVariant().getCourseVariantCode());
            marksheet.setGrade(examSpecialGrade.getSpecialGrade());
            marksheet.setGradePoint(examSpecialGrade.getGradePoint());
            marksheet.setWhetherSpecialGrade(true);
            if (StringUtils.isNotBlank(model.getResultStatus())) {
                marksheet.setStatus(model.getResultStatus());
            }
            marksheet.setPeriodName(examSpecialGrade.getPeriodName());
            markSheetDAO.update(marksheet);
        });
        subTypeRemoveData
                .forEach(string -> {
                    ExamSpecialGrade grade = model.getSubTypeData().remove(string);
                });
        // Nothing is created when no sub-type grades remain.
        if (!model.getSubTypeData().isEmpty()) {
            // The mapping is keyed by the same four-part key as the sub-type data, not by
            // admission id alone.
            for (String admId : model.getStudentSubTypeMapping().keySet()) {
                for (Long subType : model.getStudentSubTypeMapping().get(admId)) {
                    EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank = new EvaluationPlanLevelTwoRank();
                    // Every level-two id under one key gets the same special grade.
                    ExamSpecialGrade examSpecialGrade = model.getSubTypeData().get(admId);
                    if (examSpecialGrade == null) {
                        // Leaves only the inner loop: the remaining level-two ids for this key are
                        // skipped and the next key is processed.
                        break;
                    } else {
                        Admission admission = getAdmissionObject(examSpecialGrade);
                        evaluationPlanLevelTwoRank.setAdmission(admission);
                        CourseVariant courseVariant = getCourseVariantObject(model);
                        evaluationPlanLevelTwoRank.setCourseVariant(courseVariant);
                        // A level-two holding only its id serves as a reference for the new rank.
                        EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
                        evaluationPlanLevelTwo.setId(subType);
                        evaluationPlanLevelTwoRank.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
                        evaluationPlanLevelTwoRank.setGrade(examSpecialGrade.getSpecialGrade());
                        evaluationPlanLevelTwoRank.setGradePoint(examSpecialGrade.getGradePoint());
                        ProgramBatchPeriodConfiguration period = getPeriodObject(examSpecialGrade);
                        evaluationPlanLevelTwoRank.setPeriod(period);
                        Section section = getSectionObject(examSpecialGrade);
                        evaluationPlanLevelTwoRank.setSection(section);
                        if (StringUtils.isNotBlank(model.getResultStatus())) {
                            evaluationPlanLevelTwoRank.setStatus(model.getResultStatus());
                        } else {
                            // New ranks always get a status, defaulting to FAIL when the model has
                            // none.
                            evaluationPlanLevelTwoRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
                        }
                        evaluationPlanLevelTwoRank.setWhetherSpecialGrade(true);
                        evaluationPlanLevelTwoRankDAO.create(evaluationPlanLevelTwoRank);

                        // Must follow creation, because the marksheet key is built from this
                        // rank's period and level-two id. No marksheet is written if the sub-type
                        // data has no result under that key.
                        marksheetSubTypeTransaction(evaluationPlanLevelTwoRank, examSpecialGrade, model);
                    }
                }
            }
        }
    }

    /**
     * Four-part key: admission, section, course variant and period ids. For example "12-3-45-7".
     * All four references must be set, or building the key throws.
     */
    private String getSubTypeLevelKey(EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank) {
        return evaluationPlanLevelTwoRank.getAdmission().getId() + "-"
                + evaluationPlanLevelTwoRank.getSection().getId() + "-"
                + evaluationPlanLevelTwoRank.getCourseVariant().getId() + "-"
                + evaluationPlanLevelTwoRank.getPeriod().getId();
    }
}
