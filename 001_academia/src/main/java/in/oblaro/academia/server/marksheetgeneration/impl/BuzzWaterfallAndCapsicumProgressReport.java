/*
 * Builds the data for one student's progress report under a single template code. isResponsibleFor
 * picks the template, and generalSetup fills header fields from the student model, the admission
 * record and two period lookups. academicHierarchyIteration then pairs each course in the student
 * model with matching course entries in the objects list and builds one row per pair. Each row is
 * graded "C" or "NYC" and carries a conducted date. The rows are filtered to those with a subject
 * type, and a pass-in-all flag is derived from the remaining grades.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.StudentPassportDetail;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamMarksheetTransferCreditModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExamStudentAverageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class BuzzWaterfallAndCapsicumProgressReport extends CollegeTranscriptJobDetailsAbstractModel {

    @Autowired
    @Lazy
    private ExamStudentAverageDAO examStudentAverageDao;

    @Autowired
    @Lazy
    private CourseVariantDAO courseVariantDAO;


    @Autowired
    @Lazy
    private ExamStudentAverageService examStudentAverageService;

    @Autowired
    @Qualifier("admissionDAO")
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private ExamEventDetailService examEventDetailService;

    @Lazy
    @Autowired
    AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

    BuzzWaterfallAndCapsicumProgressReport() {
        super();
    }

    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");


    /**
     * The admission is loaded once and feeds both the passport lookup and the location check near
     * the end. Each of the four batch-period fields is copied only when non-null, so whatever
     * completeReturn already held for that field is kept otherwise.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
                             StudentMarksheetModel studentMarksheetModel) {
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramNameToBePrint());
        completeReturn.setProgramCoordinatorDesignation(studentMarksheetModel.getProgramCoordinatorName());

        Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        passportDetailsData(completeReturn, admission);
        NameValueModel period = examStudentAverageService.findCurrentPeriodOfBatch(studentMarksheetModel.getSetupBatchId());
        if (period != null) {
            if (period.getDate() != null) {
                completeReturn.setYearOfAdmission(period.getDate());
            }
            if (period.getValue() != null) {
                completeReturn.setNationality(period.getValue());
            }
            if (period.getFloatValue() != null) {
                completeReturn.setWeight(String.valueOf(period.getFloatValue()));
            }
            if (period.getNationalId() != null) {
                completeReturn.setProgramRank(period.getNationalId());
            }
        }

        // This lookup is scoped to both the admission and the batch, unlike the batch-only lookup
        // above, and is the only source of the completion fields.
        NameValueModel admissionPeriod = this.examStudentAverageDao.findCurrentPeriodOfBatchbyAdmission(
                studentMarksheetModel.getSetupAdmissionId(), studentMarksheetModel.getSetupBatchId());
        // Both completion fields need a till date: the full date goes to yearOfCompletion and only
        // its calendar year, as a string, goes to examination.
        if (admissionPeriod != null && admissionPeriod.getTillDate() != null) {
            completeReturn.setYearOfCompletion(admissionPeriod.getTillDate());
            completeReturn.setExamination(String.valueOf(admissionPeriod.getTillDate().toLocalDate().getYear()));
        }
        // The flag comes from a case-sensitive substring match on the academy location's display
        // name, not from any period data.
        completeReturn.setIsLastPeriodOfProgram(
                admission.getAcademyLocation().getDisplayName().contains("Capsicum"));

        completeReturn.setThirdAdditionalParameterList(studentMarksheetModel.getThirdAdditionalParameterList());
    }

    /**
     * An exact, case-sensitive comparison, so a null or differently cased template code returns
     * false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "BUZZ_WATERFALL_AND_CAPSICUM_PROGRESS_REPORT".equals(templateCode);
    }

    @Override
    public void academicHierarchyIteration(
            MarksheetForOtherAndAcademicBothListModel completeReturn,
            MarksheetJobDetailsModel marksheetJobDetailsModel,
            Map<String, RevisedGradeModel> revisedGradeData,
            Map<String, String> genericRemarkMap,
            Map<String, ExamStudentAverageModel> studentAverageMap,
            Map<String, ExamStudentAverageModel> examCourseAverageMap,
            Map<Long, NameValueModel> succedingPrograms,
            Map<String, Boolean> whetherEquivalentEventInCourseMap,
            Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
            List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        Set<Long> periodIds = new HashSet<>();
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
        // Exam dates are looked up later with keys shaped courseVariantId_periodId, and this call
        // is the last use of the student's period id before it is cleared below.
        Map<String, Date> examDateMap = examEventDetailService.findAllExamDateByPeriodId(studentMarksheetModel.getPeriodId());

        // Step 1: Initialize pass codes
        Set<String> buzzPassCodes = new HashSet<>(Arrays.asList("ECC", "E", "EC", "IC", "P", "PD", "CD", "CP", "PASS"));


        // Create a transfer credit map keyed by periodId + courseVarientId
        List<ExamMarksheetTransferCreditModel> periodsCreditType = addTransferCreditDetailsDAO.getTransferDataByStudentId(studentMarksheetModel.getStudentId());
        // A null list becomes an empty map. Collectors.toMap throws IllegalStateException when two
        // transfer records share a period and course variant, so duplicates fail the whole call.
        // The key is period first, e.g. period 5 and variant 12 give "5_12".
        Map<String, ExamMarksheetTransferCreditModel> periodsCreditTypeMap =
                periodsCreditType != null ? periodsCreditType.stream()
                        .collect(Collectors.toMap(
                                m -> m.getPeriodId() + "_" + m.getCourseVarientId(),
                                Function.identity())) : Collections.emptyMap();


        // Past periods are indexed by program period sequence; a later entry with the same
        // sequence replaces the earlier one.
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }

        // Every course is checked against every object, so a course that matches two course
        // entries in objects yields two rows.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    try {
                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        // Both evaluation plan ids must be present and equal, while the variant
                        // ids are compared null-safely, so two null variant ids still count as a
                        // match.
                        if (courseMarksheetData.getEvaluationPlanId() != null
                                && evaluationPlanMarksheetData.getEvaluationPlanId() != null
                                && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
                                && Objects.equals(courseMarksheetData.getCourseVariantId(), evaluationPlanMarksheetData.getCourseVariantId())) {

                            // Sorts the course's own level list in place. Levels with no name come
                            // first, then named levels by trimmed name, e.g. " B", null, "A"
                            // becomes null, "A", " B". With repeated matches the same list is
                            // sorted again.
                            courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((levelOne, levelTwo) -> {
                                if (levelOne.getEvaluationPlanOneName() != null && levelTwo.getEvaluationPlanOneName() == null)
                                    return 1;
                                else if (levelOne.getEvaluationPlanOneName() == null && levelTwo.getEvaluationPlanOneName() != null)
                                    return -1;
                                else if (levelOne.getEvaluationPlanOneName() != null && levelTwo.getEvaluationPlanOneName() != null)
                                    return levelOne.getEvaluationPlanOneName().trim().compareTo(levelTwo.getEvaluationPlanOneName().trim());
                                return 0;
                            });

                            periodIds.add(courseMarksheetData.getPeriodId());
                            courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, examDateMap, buzzPassCodes, periodsCreditTypeMap);
                        }
                    } catch (Exception e) {
                        // Any failure is logged and rethrown unchecked, which stops the whole
                        // iteration instead of skipping the course.
                        EXAMINATION_LOGGER.error("Error : ", e);
                        throw new IllegalStateException("Error while building course row", e);
                    }
                }
            }
        });

        // Clears the period id on the shared student model, so any later reader of it gets null.
        studentMarksheetModel.setPeriodId(null);

        // Rows without a subject type are dropped before the pass check and before the rows are
        // handed to completeReturn.
        List<MarksheetStudentLevelThreeModel> validList = new ArrayList<>();
        for (MarksheetStudentLevelThreeModel modelData : sortPlanList) {
            if (modelData != null && modelData.getSubjectType() != null) {
                validList.add(modelData);
            }
        }

        // The list is refilled in place, so the same list object is kept and later handed to
        // completeReturn.
        sortPlanList.clear();
        sortPlanList.addAll(validList);

        // allMatch is true on an empty stream, so a student with no remaining rows is flagged as
        // passing in all exams.
        boolean isPass = sortPlanList.stream()
                .filter(Objects::nonNull)
                .allMatch(modelData -> modelData.getGrade() != null && modelData.getGrade().equalsIgnoreCase("C"));

        completeReturn.setWhetherPassInAllExams(isPass);
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }

    /**
     * Builds one report row from a course entry and appends it to sortPlanList. An absent-dash
     * status of null is shown as "PRESENT".
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
                                    CourseMarksheetModel courseMarksheetData, Map<String, Date> examDateMap,
                                    Set<String> buzzPassCodes, Map<String, ExamMarksheetTransferCreditModel> periodsCreditTypeMap) {
        MarksheetStudentLevelThreeModel model = new MarksheetStudentLevelThreeModel();
        model.setSubjectType(courseMarksheetData.getSubjectType());
        model.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
        model.setPaperName(courseMarksheetData.getCourseName());
        model.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus() != null
                ? courseMarksheetData.getAbsentDashStatus() : "PRESENT");
        model.setCreditsOffered(courseMarksheetData.getCreditsOffered());

        // Step 2: Grade calculation
        String status = courseMarksheetData.getStatus();
        // Only a status found in the pass-code set, ignoring case, gives "C"; any other value,
        // including null, gives "NYC".
        if (status != null && buzzPassCodes.contains(status.toUpperCase())) {
            model.setGrade("C");  // Pass
        } else {
            model.setGrade("NYC");
        }
        // The exam-date key puts the variant first, e.g. variant 12 and period 5 give "12_5". The
        // transfer-credit key below reverses the order ("5_12"), and each key must match how its
        // own map was built.
        String key = courseMarksheetData.getCourseVariantId() + "_" + courseMarksheetData.getPeriodId();
        model.setExamEventConductedDate(examDateMap.get(key));

        // Transfer credit completion date takes precedence over the exam date
        String periodAndCvKey = courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId();
        ExamMarksheetTransferCreditModel creditModel = periodsCreditTypeMap.get(periodAndCvKey);
        // A transfer record overrides the exam date only when it has a completion date; otherwise
        // the exam date stays, and it can be null.
        if (creditModel != null && creditModel.getCompletionDate() != null) {
            model.setExamEventConductedDate(creditModel.getCompletionDate());
        }

        sortPlanList.add(model);

    }

    /**
     * Writes the passport number of the first detail that has one into assignmentName. The details
     * are a Set, so with several numbers the one chosen depends on its iteration order. When there
     * is no admission, student, person or number, the field is left untouched.
     */
    public void passportDetailsData(MarksheetForOtherAndAcademicBothListModel completeReturn, Admission admission) {
        if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null &&
                admission.getStudent().getPerson().getStudentPassportDetail() != null
                && !admission.getStudent().getPerson().getStudentPassportDetail().isEmpty()) {

            Set<StudentPassportDetail> passportDetails = admission.getStudent().getPerson().getStudentPassportDetail();
            passportDetails.stream()
                    .filter(Objects::nonNull)
                    .map(StudentPassportDetail::getPassportNumber)
                    .filter(Objects::nonNull)
                    .findFirst()
                    .ifPresent(completeReturn::setAssignmentName);
        }
    }

    /**
     * This template needs no period-wise transcript setup, so the records are left unused.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
                                MarksheetForOtherAndAcademicBothListModel completeReturn) {
    }
}
