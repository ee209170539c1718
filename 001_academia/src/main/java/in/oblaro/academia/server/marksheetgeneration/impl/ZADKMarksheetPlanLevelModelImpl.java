/*
 * Fills a MarksheetForOtherAndAcademicBothListModel for the "ZADK_MARKSHEET_TEMPLATE" layout from
 * a StudentMarksheetModel. generalSetup loads the admission and the period configuration and
 * copies student and period details into the result. It also stores the period's minimum credits
 * in the attendance field. academicHierarchyIteration reads that value back as the threshold for
 * the Completed/Incompleted status, so it depends on generalSetup having run on the same result;
 * if attendance is unset, the minimum counts as 0. It then turns each course that matches an
 * evaluation-plan entry into a row carrying its period's SGPA, CGPA and credit sums.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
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
public class ZADKMarksheetPlanLevelModelImpl extends CollegePlanLevelMarkSheetAbstractModel {
    /**
     * Only these two status strings are written by academicHierarchyIteration.
     */
    private static final String COMPLETED = "Completed";
    private static final String INCOMPLETED = "Incompleted";

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // The admission supplies birth date, gender and the batch end date, and the configuration
        // supplies intake year, minimum credits and the semester print name.
        Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
        ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = this.programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());

        completeReturn.setName(studentMarksheetModel.getStudentName());
        // The birth date is copied only when both the person and the date exist; otherwise the
        // result keeps whatever birth date it already had.
        if(admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());

        }
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        if(programBatchPeriodConfiguration.getBatch().getIntakeYear() != null) {
            completeReturn.setInTakeYear(programBatchPeriodConfiguration.getBatch().getIntakeYear().getValue());

        }
        completeReturn.setNationality(studentMarksheetModel.getNationalID());
        completeReturn.setGender(this.getGender(admission));
        completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());
        // The minimum credits go into the attendance slot, which academicHierarchyIteration later
        // uses as the credit threshold for status.
        completeReturn.setAttendance(programBatchPeriodConfiguration.getMinCredits());
        completeReturn.setSemester(programBatchPeriodConfiguration.getPrintName());
    }

    /**
     * Returns null when the student has no person record; otherwise it prefers the enum gender's
     * toValue and falls back to the getGenderCSM value.
     */
    private String getGender(Admission admission) {
        if(admission.getStudent().getPerson() == null) {
            return null;
        }
        return admission.getStudent().getPerson().getGender() != null ?  admission.getStudent().getPerson().getGender().toValue() : admission.getStudent().getPerson().getGenderCSM().getValue();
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
                                           List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

        // Rows are appended in course order, then object order; periodSet maps program period
        // sequence to past period data, and a later entry with the same sequence replaces an
        // earlier one.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();

        studentMarksheetModel.getPastPeriodData().stream().forEach(pastPeriodData -> {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
            // Only the past period matching the current period id sets status, and null credit
            // sums count as 0. With minimum 20, obtaining 18 gives Incompleted, while 20 gives
            // Completed, and 0 and 0 also give Completed. If no past period matches, the status is
            // left unset.
            if(studentMarksheetModel.getPeriodId().equals(pastPeriodData.getPeriodId())){
                float periodObtainedCredit = pastPeriodData.getObtainedCreditSum() != null ? pastPeriodData.getObtainedCreditSum().floatValue() : 0;
                float periodLevelMinCredit = completeReturn.getAttendance() != null ? completeReturn.getAttendance().floatValue() : 0;
                completeReturn.setStatus(this.ifBothZero(periodLevelMinCredit, periodObtainedCredit) ? COMPLETED : periodLevelMinCredit > periodObtainedCredit ? INCOMPLETED : COMPLETED);
            }
        });

        // Every course is compared with every object, so a course matching two plan entries
        // produces two rows. Objects that are not CourseMarksheetModel are skipped.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            objects.forEach(object -> {
                if(object instanceof CourseMarksheetModel) {
                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                    if(this.objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                        this.courseLevelParsing(sortPlanList, periodSet, courseMarksheetData);
                    }
                }
            });
        });
        // The new list replaces any rows previously held by the result.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }

    /**
     * True only when both values are exactly zero.
     */
    private boolean ifBothZero(float batchLevelMinCredit, float accumulatedObtainedCreditSum) {
        return batchLevelMinCredit == 0 && accumulatedObtainedCreditSum == 0;
    }

    /**
     * A match needs non-null, equal evaluation plan ids on both sides, plus equal course variant
     * ids.
     */
    private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
        return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null &&
                courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) &&
                courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
    }

    /**
     * Builds one marksheet row per matched course and appends it to sortPlanList. Grade point
     * obtained is gradePoint times obtained credits, for example 8 × 4 = 32, and it is 0.0 when
     * either value is missing.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel evaluationPlanMarksheetData) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        marksheetStudentLevelThreeModel.setPaperCode(evaluationPlanMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(evaluationPlanMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setEffectiveMarks(evaluationPlanMarksheetData.getEffectiveMarks());
        marksheetStudentLevelThreeModel.setGrade(evaluationPlanMarksheetData.getGrade());
        marksheetStudentLevelThreeModel.setCredits(evaluationPlanMarksheetData.getObtainedCredits());
        if(evaluationPlanMarksheetData.getGradePoint() != null && evaluationPlanMarksheetData.getObtainedCredits() != null){
            marksheetStudentLevelThreeModel.setGradePointObtained(evaluationPlanMarksheetData.getGradePoint() * evaluationPlanMarksheetData.getObtainedCredits().floatValue());
        } else {
            marksheetStudentLevelThreeModel.setGradePointObtained(0.0);
        }
        // The course's own period id is the default. It is overwritten below when periodSet holds
        // data for the course's program period sequence.
        marksheetStudentLevelThreeModel.setPeriodId(evaluationPlanMarksheetData.getPeriodId());
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(evaluationPlanMarksheetData.getProgramPeriodSeq());
        if(periodData != null) {
            marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
            marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
            marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getObtainedGradePointSum());
        }
        // A null absent-dash status is printed as "PRESENT"; any other value is passed through
        // unchanged.
        if(evaluationPlanMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(evaluationPlanMarksheetData.getAbsentDashStatus());
        }
        sortPlanList.add(marksheetStudentLevelThreeModel);
    }

    /**
     * Exact, case-sensitive match on the template code; a null code returns false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "ZADK_MARKSHEET_TEMPLATE".equals(templateCode);
    }
}
