/*
 * Builds the marksheet data for the template "OUM_MARKSHEET_TEMPLATE". generalSetup copies the
 * student header fields. academicHierarchyIteration takes period dates and SGPA from the past
 * period that matches the student's current period sequence, and builds a map of transfer-credit
 * campus values. It then turns each student course that matches an evaluation-plan entry into a
 * row and sorts the row list in place by paper code. For a transfer-credit course, the campus
 * value replaces the grade on its row.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class OUMPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

    @Lazy
    @Autowired
    AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

    OUMPlanLevelMarksheetModelImpl() {
        super();
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
                             StudentMarksheetModel studentMarksheetModel) {

        // Header fields are copied without null checks, so a null value in the student model
        // overwrites anything already set.
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramCode(studentMarksheetModel.getProgramCode());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap,
                                           Map<String, ExamStudentAverageModel> examCourseAverageMap,
                                           Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel,
                                           List<Object> objects,
                                           Set<Object> notAvailableLevelInMarksheet) {
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

        // Only the past period whose sequence equals the student's current sequence is used; if
        // several match, the last one's values remain, and with a null current sequence none are
        // set.
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            if (studentMarksheetModel.getProgramPeriodSeq() != null && studentMarksheetModel.getProgramPeriodSeq()
                    .equals(pastPeriodData.getProgramPeriodSeq())) {
                completeReturn.setProgramPeriodStart(pastPeriodData.getProgramPeriodStart());
                completeReturn.setProgramPeriodEnd(pastPeriodData.getProgramPeriodEnd());
                // SGPA is taken from the period's spa value as text, or an empty string when spa
                // is null.
                completeReturn.setSGPA(pastPeriodData.getSpa() != null ? pastPeriodData.getSpa().toString() : "");
            }
        }

        // Maps period id then variant id (e.g. "7_42") to the campus value; entries with a null
        // period, variant or campus are skipped, and a repeated key keeps the last campus.
        Map<String, String> periodsCreditTypeMap = new HashMap<>();
        List<AcademicProgramIntegrationModel> periodsCreditType = addTransferCreditDetailsDAO.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());
        if (periodsCreditType != null && !periodsCreditType.isEmpty()) {
            for (AcademicProgramIntegrationModel periodCreditType : periodsCreditType) {
                if (periodCreditType != null && periodCreditType.getPeriodId() != null && periodCreditType.getCourseVariantId() != null && periodCreditType.getCampus() != null) {
                    periodsCreditTypeMap.put(periodCreditType.getPeriodId() + "_" + periodCreditType.getCourseVariantId(), periodCreditType.getCampus());
                }
            }
        }
        // Every course is checked against every evaluation-plan object, so a course matching two
        // objects yields two rows and one matching none yields no row.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> objects.forEach(object -> {
            if (object instanceof CourseMarksheetModel) {
                CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                    courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, periodsCreditTypeMap);
                }
            }
        }));

        // The same list object is sorted in place right after it is set on completeReturn.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        sortListByCourseSeq(sortPlanList);
    }

    /**
     * Returns true only when both evaluation plan ids are non-null and equal and the course
     * variant ids are equal.
     */
    private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData,
                                    CourseMarksheetModel evaluationPlanMarksheetData) {
        return (courseMarksheetData.getEvaluationPlanId() != null
                && evaluationPlanMarksheetData.getEvaluationPlanId() != null)
                && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
                && (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()));
    }

    /**
     * Builds one row from a matched course and appends it to sortPlanList; the period map argument
     * is not read here.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
                                    Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
                                    CourseMarksheetModel courseMarksheetData,
                                    Map<String, String> periodsCreditTypeMap) {

        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        // A course found in the campus map is flagged as transfer credit and its grade is replaced
        // by the campus value, e.g. key "7_42" mapped to "X" shows grade "X"; other courses keep
        // their own grade and are flagged false.
        if (periodsCreditTypeMap.containsKey(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId())) {
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
            marksheetStudentLevelThreeModel.setGrade(periodsCreditTypeMap.get(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId()));
        }else {
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
        }
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodPrintName());
        marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
        // A missing absent status is shown as "PRESENT"; any other status is copied unchanged.
        if (courseMarksheetData.getAbsentDashStatus() == null)
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        else
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        sortPlanList.add(marksheetStudentLevelThreeModel);
    }

    /**
     * Rows with a paper code come first in case-sensitive string order, and rows without one go
     * last; List.sort is stable, so equal codes keep course order.
     */
    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
        sortPlanList.sort((Object1, Object2) -> {
            if (Object1.getPaperCode() != null && Object2.getPaperCode() == null) {
                return -1;
            }
            if (Object1.getPaperCode() == null && Object2.getPaperCode() != null) {
                return 1;
            }
            if (Object1.getPaperCode() != null && Object2.getPaperCode() != null) {
                return Object1.getPaperCode().compareTo(Object2.getPaperCode());
            }
            return 0;
        });
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Matches only this exact template code; null or any other code returns false.
        return "OUM_MARKSHEET_TEMPLATE".equals(templateCode);
    }


}
