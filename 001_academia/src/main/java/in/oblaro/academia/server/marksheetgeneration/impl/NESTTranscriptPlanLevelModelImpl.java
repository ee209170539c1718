/*
 * Builds the data for the transcript template "NEST_TRANSCRIPT_MARKSHEET". generalSetup fills the
 * student header from the student model and the program completion record.
 * academicHierarchyIteration turns each student course that matches an evaluation-plan entry into
 * one row. It routes transfer-credit courses to a separate list, then merges both lists and
 * replaces the result with a copy sorted by paper code. transcriptSetup reads the rows back from
 * completeReturn and groups them by period sequence, so it only sees rows after
 * academicHierarchyIteration has run. The DAOs are injected lazily and hold no per-student state.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramCompletionDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class NESTTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private ProgramCompletionDetailsDAO programCompletionDetailsDAO;

    @Autowired
    @Lazy
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    @Lazy
    private CourseVariantDAO courseVariantDAO;

    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Lazy
    @Autowired
    AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;
    @Lazy
    @Autowired
    StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;

    NESTTranscriptPlanLevelModelImpl() {
        super();
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
            StudentMarksheetModel studentMarksheetModel) {

        // The completion record is looked up by admission id alone, with the other two arguments
        // null; it may be absent, so every use below checks it for null first.
        ProgramCompletionDetails programCompletionDetails = programCompletionDetailsDAO
                .findByAdmissionId(null, studentMarksheetModel.getAdmissionId(), null);

        // The name is copied only when present, so a null student name leaves whatever
        // completeReturn already holds.
        if (studentMarksheetModel.getStudentName() != null)
            completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        // Specialization is set only when the completion record, its classification and the
        // classification value are all non-null.
        if (programCompletionDetails != null && programCompletionDetails.getClassificationId() != null
                && programCompletionDetails.getClassificationId().getValue() != null)
            completeReturn.setSpecialization(programCompletionDetails.getClassificationId().getValue());
        if (programCompletionDetails != null && programCompletionDetails.getDateOfGraduation() != null)
            completeReturn.setAdmissionDate(programCompletionDetails.getDateOfGraduation());
        if (studentMarksheetModel.getBirthDate() != null)
            completeReturn.setBirthDate(studentMarksheetModel.getBirthDate());
        if (studentMarksheetModel.getAdmissionDate() != null)
            completeReturn.setDateSubmitted(studentMarksheetModel.getAdmissionDate());

    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
            MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
            Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
            Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
            Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
            StudentMarksheetModel studentMarksheetModel, List<Object> objects,
            Set<Object> notAvailableLevelInMarksheet) {
        // sortPlanList collects regular course rows and creditTransferList collects
        // transfer-credit rows; both are filled by courseLevelParsing and merged at the end.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);
        List<MarksheetStudentLevelThreeModel> creditTransferList = new ArrayList<>();
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
        Set<Long> periodIds = new HashSet<>();
        Map<String, String> transferInstitutesMap = new HashMap<>();

        // Variant ids keep course order and duplicates, while the period ids below are collected
        // into a set; both feed the attendance query.
        List<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream()
                .map(CourseMarksheetModel::getCourseVariantId)
                .collect(Collectors.toList());
        Set<Long> programPeriodId = studentMarksheetModel.getCourseMarksheetModels().stream()
                .map(CourseMarksheetModel::getPeriodId)
                .collect(Collectors.toSet());
        // Courses whose variant id appears in this list become transfer-credit rows in
        // courseLevelParsing.
        List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);
        List<AcademicProgramIntegrationModel> transferInstitutes = addTransferCreditDetailsDAO.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());

        if (!CollectionUtils.isEmpty(transferInstitutes)) {
            for (AcademicProgramIntegrationModel institute : transferInstitutes) {
                // The key is period id then variant id, e.g. period 7 and variant 42 give "7_42";
                // a later entry with the same key replaces the earlier institute.
                transferInstitutesMap.put(institute.getPeriodId() + "_" + institute.getCourseVariantId(),
                        institute.getExternalCourseInstitute());
            }
        }
        // Past period data is indexed by program period sequence; if two entries share a sequence,
        // the later one wins.
        studentMarksheetModel.getPastPeriodData()
                .forEach(pastPeriodData -> periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData));

        // Attendance is looked up per course with the key variant id then period id (e.g. "42_7"),
        // the reverse order of the institute key.
        Map<String, AttendanceSummary> attendanceMap = studentCourseAttendanceDetailDAO.findCourseWiseAttendanceList(
                studentMarksheetModel.getAdmissionId(),
                courseVariantIds,
                programPeriodId
        );
        // Every course is checked against every evaluation-plan object, so a course matching two
        // objects produces two rows, and one matching none produces no row; objects of other types
        // are skipped.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                    if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                        periodIds.add(courseMarksheetData.getPeriodId());
                        courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, studentMarksheetModel,
                                whetherCourseRepetition, transferCreditCVIds, creditTransferList, completeReturn, transferInstitutesMap, attendanceMap);
                    }
                }
            }
        }
        // Null entries are removed from both lists before they are merged and stored.
        sortPlanList.removeAll(Collections.singleton(null));
        creditTransferList.removeAll(Collections.singleton(null));
        // Transfer-credit rows end up in the main row list and also, as the same objects, in the
        // non-promotional list set two lines below.
        sortPlanList.addAll(creditTransferList);
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        completeReturn.setMarksheetStudentNonPromotionalCourseModels(creditTransferList);
        // Sorting builds a new list and stores it back on completeReturn; the non-promotional list
        // keeps its insertion order.
        sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);
    }

    /**
     * Returns true only when both evaluation plan ids are non-null and equal and the course
     * variant ids are equal.
     */
    public boolean objectDataCheck(CourseMarksheetModel courseMarksheetData,
            CourseMarksheetModel evaluationPlanMarksheetData) {
        return (courseMarksheetData.getEvaluationPlanId() != null
                && evaluationPlanMarksheetData.getEvaluationPlanId() != null)
                && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
                && (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()));
    }

    /**
     * Builds one row for a matched course and appends it either to creditTransferList, when the
     * variant is a transfer-credit variant, or to sortPlanList.
     */
    private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
            Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
            StudentMarksheetModel studentMarksheetModel,
            Map<String, Boolean> whetherCourseRepetition,
            List<Long> transferCreditCVIds,
            List<MarksheetStudentLevelThreeModel> creditTransferList,
            MarksheetForOtherAndAcademicBothListModel completeReturn,
            Map<String, String> transferInstitutesMap,
            Map<String, AttendanceSummary> attendanceMap) {

        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

        String key = courseMarksheetData.getCourseVariantId()+"_"+courseMarksheetData.getPeriodId();
        // Period data is found by the course's period sequence; when none exists, SGPA, CGPA and
        // period dates stay unset on the row.
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());

        if (periodData != null) {
            marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
            // These totals come from the student model rather than the period, so each course with
            // period data writes the same values again; they stay unset only if no matched course
            // has period data.
            completeReturn.setPeriodCreditSum(studentMarksheetModel.getAccumulatedCreditSum());
            completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());

            completeReturn.setTotalCredits(studentMarksheetModel.getAccumulatedCreditSum());//Credit offered sum
            completeReturn.setTotalEarnedCredits(studentMarksheetModel.getAccumulatedPeriodObtainedCreditSum());//obtained credit sum
            completeReturn.setTotalGradePointObtained(studentMarksheetModel.getAccumulatedCreditGradePointSum());//obtained grade point sum

            marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
            marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
        }

        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodPrintName());
        marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
        marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        // Offered credits are set only when present, while obtained credits and grade are copied
        // even when null.
        if (courseMarksheetData.getCreditsOffered() != null)
            marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        if(attendanceMap != null && key != null){
            AttendanceSummary summary = attendanceMap.get(key);
            // The attendance percentage is set only when a summary exists for this course and
            // period and has a present percentage.
            if(summary != null && summary.getPresentPercentage() != null){
                marksheetStudentLevelThreeModel.setLastPercentage(summary.getPresentPercentage());
            }
        }
        // A missing absent status is shown as "PRESENT"; any other status is copied unchanged.
        if (courseMarksheetData.getAbsentDashStatus() == null)
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        else
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        // Campus is filled from the transfer institute map using the period-then-variant key built
        // in academicHierarchyIteration.
        if (transferInstitutesMap.containsKey(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId())) {
            marksheetStudentLevelThreeModel.setCampus(transferInstitutesMap.get(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId()));
        }
        if (transferCreditCVIds.contains(courseMarksheetData.getCourseVariantId())) {
            creditTransferList.add(marksheetStudentLevelThreeModel);
        } else {
            sortPlanList.add(marksheetStudentLevelThreeModel);
        }
    }

    /**
     * Appends each row to the list for its program period sequence in the caller's TreeMap, so
     * sequences come out in ascending order and rows keep the sorted order within each period;
     * e.g. rows with sequences 1, 2, 1 give {1: [first, third], 2: [second]}. Rows without a
     * sequence are left out, and lists already in the map are extended rather than replaced.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
            MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<MarksheetStudentLevelThreeModel> list = null;
        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
            if (model.getProgramPeriodSeq() != null) {

                if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
                    list = new ArrayList<>();
                    list.add(model);
                    periodWiseRecord.put(model.getProgramPeriodSeq(), list);
                    continue;
                }

                List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
                oldList.add(model);
            }

        }

    }

    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list,
            MarksheetForOtherAndAcademicBothListModel completeReturn) {

        // Rows without a paper code sort after all rows that have one; codes compare as
        // case-sensitive strings, so "B10" sorts before "a10".
        Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
            if (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() == null) {
                return 0;
            }
            if (obj1.getPaperCodePrintName() == null) {
                return 1;
            }
            if (obj2.getPaperCodePrintName() == null) {
                return -1;
            }
            return obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName());
        };

        // Stream sorting on a list is stable, so rows with equal paper codes keep their merged
        // order, with regular rows before transfer rows.
        List<MarksheetStudentLevelThreeModel> sortPlanList = list.stream().sorted(paperCodePrintNameSorting)
                .collect(Collectors.toList());
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Matches only this exact template code; null or any other code returns false.
        return "NEST_TRANSCRIPT_MARKSHEET".equals(templateCode);
    }

}
