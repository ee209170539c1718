/*
 * Fills the VJIM marksheet templates. General setup copies the student's batch, period, identity,
 * program, GPA values and dates onto the return model, and reads two averages stored as
 * evaluation-plan-level remarks. The hierarchy pass turns each course that matches an
 * evaluation-plan entry into a row. Rows whose subject type is Proficiency Enhancement go to a
 * separate non-promotional list, and all others go to the main list. It then copies accumulated
 * credit and grade-point totals from the past-period entry for the student's current period
 * sequence.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class VJIMPlanLevelMarksheet extends CollegePlanLevelMarkSheetAbstractModel {
    @Autowired
    @Lazy
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    /**
     * Compared ignoring case with a course's subject type to send its row to the non-promotional
     * list.
     */
    private static final String PROFICIENCY_ENHANCEMENTS = "Proficiency Enhancement";

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Both template codes get the same handling; matching is exact and case-sensitive.
        return "VJIM_MARKSHEET".equals(templateCode) || "VJIM_MARKSHEET_BATCH31".equals(templateCode);
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        updateGPAForProficiencyEnhancementCourses(completeReturn, studentMarksheetModel);
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        // Status comes from the mode here and SGPA from the student model;
        // academicHierarchyIteration may replace both from past-period data, so whichever call
        // runs later wins.
        completeReturn.setStatus(studentMarksheetModel.getMode());
        completeReturn.setCGPA(studentMarksheetModel.getCGPA());
        completeReturn.setSGPA(studentMarksheetModel.getSGPA());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
    }

    /**
     * Each remark's second value names who gave it. The class teacher's value goes to the type-one
     * average and the principal's to the type-two average, and a later remark of the same kind
     * replaces an earlier one.
     */
    private void updateGPAForProficiencyEnhancementCourses(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        List<NameValueModel> remarkModels = getClassTeacherRemarks(studentMarksheetModel);
        if (remarkModels != null && !remarkModels.isEmpty()) {
            remarkModels.forEach(remark -> {
                if (StringUtils.isNotBlank(remark.getSecondValue()) && AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(remark.getSecondValue())) {
                    // The remark value must be numeric text; otherwise Double.parseDouble throws
                    // and general setup stops here.
                    completeReturn.setTypeOneStudentAverage(Double.parseDouble(remark.getValue()));
                }
                if (StringUtils.isNotBlank(remark.getSecondValue()) && AssignRemarkUserTypeEnum.PRINCIPAL.getCodeName().equals(remark.getSecondValue())) {
                    completeReturn.setTypeTwoStudentAverage(Double.parseDouble(remark.getValue()));
                }
            });
        }
    }

    private List<NameValueModel> getClassTeacherRemarks(StudentMarksheetModel studentMarksheetModel) {
        // Looks up remarks for this admission, batch and period at evaluation-plan level, with the
        // other two filters left null.
        return classTeacherStudentRemarkDAO.findClassTeacherRemark(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(), null, EvaluationLevelEnum.EVALUATION_PLAN, null);
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> proficiencyEnhancementCourseList = new ArrayList<>();
        // Each course is paired with each evaluation-plan entry, and a row is made for every entry
        // whose plan ID and course variant ID match. Duplicate matches therefore give duplicate
        // rows.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    // A failure on one pair is logged and skipped, so later courses still produce
                    // rows.
                    try {
                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                            courseLevelParsing(sortPlanList, courseMarksheetData, proficiencyEnhancementCourseList);
                        }
                    } catch (Exception e) {
                        JOB_LOGGER.info("VJIM_MARKSHEET :: " + e);
                    }
                }
            }
        }
        // Both lists replace any held by the return model and keep match order.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        completeReturn.setMarksheetStudentNonPromotionalCourseModels(proficiencyEnhancementCourseList);
        if (studentMarksheetModel.getPastPeriodData() != null) {
            studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
                // Only the past-period entry whose sequence equals the student's current one is
                // used. If several match, the last one's totals remain, and if none match the
                // totals are left unset.
                if (studentMarksheetModel.getProgramPeriodSeq() != null && studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
                    completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
                    // That entry's SGPA must be non-null, since toString is called on it outside
                    // the try block.
                    completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
                    completeReturn.setTotalGradePointObtained(pastPeriodData.getAccumulatedCreditGradePointSum());
                    completeReturn.setStatus(pastPeriodData.getStatus());
                    completeReturn.setTotalCredits(pastPeriodData.getAccumulatedCreditSum());
                    completeReturn.setTotalEarnedCredits(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
                    // Program marks take the period's credit grade-point sum, while total grade
                    // points take the accumulated sum.
                    completeReturn.setProgramMarksObtained(pastPeriodData.getCreditGradePointSum());
                }
            });
        }

    }

    /**
     * Copies a matched course into a new row and appends it to exactly one of the two lists.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, CourseMarksheetModel courseMarksheetData, List<MarksheetStudentLevelThreeModel> proficiencyEnhancementCourseList) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel;
        marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
        // A course with no absence status is printed as "PRESENT"; any other value, including an
        // empty string, is copied unchanged.
        if (courseMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }

        // Example: a subject type of "proficiency enhancement" matches and goes to the
        // non-promotional list, while a blank or null type goes to the main list.
        if (StringUtils.isNotBlank(courseMarksheetData.getSubjectType()) && PROFICIENCY_ENHANCEMENTS.equalsIgnoreCase(courseMarksheetData.getSubjectType())) {
            proficiencyEnhancementCourseList.add(marksheetStudentLevelThreeModel);
        } else {
            sortPlanList.add(marksheetStudentLevelThreeModel);
        }
    }
}
