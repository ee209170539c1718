/*
 * Builds the printable marksheet for one student under a single template: student details,
 * past-period totals, admission date and one row per evaluation method. generalSetup copies the
 * student's identity and enrolment fields. academicHierarchyIteration reads credit data, looks up
 * hall tickets, then pairs each course of the student with matching evaluation-plan entries from
 * the passed objects. methodLevelIteration and updateAbsentDashStatus turn every type, sub-type
 * and method under a match into one flat row. The rows collect in a shared list that is sorted by
 * paper code once all courses are done.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Marksheet builder chosen through isResponsibleFor, which accepts only one template code. It
 * keeps no per-student state in fields, so one instance can serve many students in turn.
 */
@Service
public class KKUPlanLevelNewMarkSheetModelimpl extends CollegePlanLevelMarkSheetAbstractModel {
    /**
     * Injected lazily and used only to get the set of absences in passing-critical events at the
     * start of academicHierarchyIteration.
     */
    @Autowired
    @Lazy
    private ExaminationResultService examinationResultService;
    /**
     * Injected lazily and used only for the hall-ticket lookup that supplies the admission date.
     */
    @Autowired
    @Lazy
    private ExaminationResultDAO examinationResultDAO;

    KKUPlanLevelNewMarkSheetModelimpl(){}

    /**
     * Copies student identity and enrolment fields one to one, with no null checks or fallbacks,
     * so a null in the source stays null on the marksheet.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setFatherName(studentMarksheetModel.getFathersName());
        completeReturn.setMotherName(studentMarksheetModel.getMothersName());
        completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());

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
        // Holds "admissionId-courseVariantId" keys for the current period, such as "12-7".
        // methodLevelIteration checks each course row against it to set the exam-attended flag.
        Set<String> whetherAbsentInPassingCriticalEventSet= examinationResultService.whetherAbsentInPassingCriticalEvent(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getPeriodId());
        // These one-element lists exist because the hall-ticket query takes lists of admissions
        // and periods, not single ids.
        List<Long> admissionIds = new ArrayList<>();
        List<Long> periodIds=new ArrayList<>();
        List<NameValueModel> hallTickets;
        admissionIds.add(studentMarksheetModel.getAdmissionId());
        periodIds.add(studentMarksheetModel.getPeriodId());

        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList=new ArrayList<>();

        // When there is no past-period data, the CGPA, SGPA and credit totals on the marksheet are
        // not set at all.
        if (studentMarksheetModel.getPastPeriodData()!=null) {
            // This is a running sum of credit sums up to and including the current entry. With
            // entries of 20, 22 and 24 credits and a match on the second, updatePastPeriodData
            // receives 42.
            Float totalCredits=0F;
            for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
                totalCredits+= pastPeriodData.getCreditSum();
                // A null program period sequence on the student never matches. If several entries
                // match, each call overwrites the previous one, so the last match wins.
                if (studentMarksheetModel.getProgramPeriodSeq()!=null && studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
                    updatePastPeriodData(completeReturn, totalCredits, pastPeriodData);
                }
            }
        }

        // A key made of the bare admission id marks a student with equivalent events. For such a
        // student only hall tickets with status EX are read; otherwise any status counts.
        if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
            hallTickets=examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds, StudentResultStatusEnum.EX, admissionIds, null, null);
        } else {
            hallTickets=examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds, null, admissionIds, null, null);
        }
        // With no hall ticket the admission date stays unset. With several, only the first
        // returned is used, so its position depends on the query's ordering.
        if (!hallTickets.isEmpty()) {
            completeReturn.setAdmissionDate(hallTickets.get(0).getFromDate());
        }

        // Every course is checked against every passed object, so the work grows as courses times
        // objects.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
                    for (Object object : objects) {
                        // Objects that are not CourseMarksheetModel instances are ignored, since
                        // the list may carry other kinds of data.
                        if (object instanceof CourseMarksheetModel) {
                            try {
                                // An exception anywhere in the nested loops, such as a non-numeric
                                // maximum mark in methodLevelIteration, abandons the rest of this
                                // entry. Rows it had already added stay in sortPlanList.
                                CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                                // The evaluation plan ids are null-checked on both sides, but the
                                // course variant id is compared by calling equals on the course's
                                // value. A null there throws and the entry is skipped by the
                                // catch.
                                if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null &&
                                        courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) &&
                                        courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                                    // The plan is a three-level tree: type, then sub-type, then
                                    // method. Only the leaf methods produce rows, so a type or
                                    // sub-type with no children adds nothing.
                                    for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                                methodLevelIteration(whetherEquivalentEventInCourseMap, whetherCourseRepetition, studentMarksheetModel, whetherAbsentInPassingCriticalEventSet, sortPlanList, courseMarksheetData, evaluationTypeMarksheetData, evaluationSubTypeMarksheetData, evaluationMethodMarksheetData);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // a plan entry that cannot be mapped is skipped
                                continue;
                            }
                        }
                               // These setters run once per object for every course, always with
                               // the same two list instances. They never run if there are no
                               // courses or no objects.
                               completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
                                completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);
                    }
                }
        );
        // Sorting happens only after every course has been processed, so the order does not depend
        // on which course added its rows first.
        sortListByCourseSeq(sortPlanList);
    }

    /**
     * Builds one flat row from four levels: course figures such as credits, grade and grade point,
     * plus the names, marks and statuses of its type, sub-type and method. The row is appended to
     * sortPlanList.
     */
    private void methodLevelIteration(Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, Set<String> whetherAbsentInPassingCriticalEventSet, List<MarksheetStudentLevelThreeModel> sortPlanList, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
        marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
        marksheetStudentLevelThreeModel.setWhetherConsiderInPromotion(courseMarksheetData.getConsiderForPromotion());
        updateAbsentDashStatus(courseMarksheetData, evaluationTypeMarksheetData, evaluationSubTypeMarksheetData, evaluationMethodMarksheetData, marksheetStudentLevelThreeModel);
        marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
        // Marks are copied only when the level is marked by "MARK", compared case-insensitively.
        // Grade-based levels leave the marks fields empty.
        if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
            marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
        }
        marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
        marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());

        marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());

        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
        marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
        // The type's print name is shown when present, otherwise its plain name. The plain name is
        // always kept separately for sorting.
        marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
        marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
        // Type marks also require no absent or dash status on the type, so an absent type shows no
        // marks even when it is mark-based.
        if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
        }
        marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getStatus());
        marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
        marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
        if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
            marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
            // Double.parseDouble turns the stored maximum into the numeric total, so "100" becomes
            // 100.0. The original string is also kept as is.
            if(evaluationMethodMarksheetData.getMaxMarksOrGrade()!=null){
                marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                marksheetStudentLevelThreeModel.setMaxMarksOrGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
            }
            marksheetStudentLevelThreeModel.setMethodMinMarksOrGrade(evaluationMethodMarksheetData.getMinMarksOrGrade());
        }
        marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getStatus());
        // The key is "admissionId-courseId-periodId", for example "12-30-4". A key missing from
        // the map gives null rather than false.
        marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.get(studentMarksheetModel.getAdmissionId() + "-" +
                courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId()));
        Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
        // The resit flag is set only for students flagged by the bare admission id key. For them a
        // missing "admissionId-courseVariantId" entry becomes FALSE; for others the flag is left
        // unset.
        if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
            marksheetStudentLevelThreeModel.setWhetherResitInCourse(isEnrolledInATKT != null ? isEnrolledInATKT : Boolean.FALSE);
        }
        // False exactly when the set from the start contains "admissionId-courseVariantId". For
        // admission 12 and variant 7 the key is "12-7".
        marksheetStudentLevelThreeModel.setWhetherExamAttended(!whetherAbsentInPassingCriticalEventSet.contains(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));
        sortPlanList.add(marksheetStudentLevelThreeModel);
    }

    /**
     * Each of the four levels is handled on its own. A null status becomes "PRESENT" and any other
     * value is copied unchanged, so a course marked absent can still have methods shown as
     * present.
     */
    private void updateAbsentDashStatus(CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        if (courseMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }
        if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
        }
        if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
        }
        if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
        }
    }

    /**
     * totalCredits is the running credit sum worked out by the caller. Every other value comes
     * from the matched past-period entry, whose SGPA is converted to text with toString.
     */
    private void updatePastPeriodData(MarksheetForOtherAndAcademicBothListModel completeReturn, Float totalCredits, StudentMarksheetModel.PastPeriodData pastPeriodData) {
        completeReturn.setPeriodYear(pastPeriodData.getPeriodYear());
        completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
        completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
        completeReturn.setTotalGradePointObtained(pastPeriodData.getAccumulatedCreditGradePointSum());
        completeReturn.setTotalEarnedCredits(pastPeriodData.getObtainedCreditSum());
        completeReturn.setPeriodCreditSum(totalCredits);
        completeReturn.setProgramObtainedCreditSum(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
        completeReturn.setAcademicTerm(pastPeriodData.getAcademicTerm());
        completeReturn.setStatus(pastPeriodData.getStatus());
        completeReturn.setTotalCredits(pastPeriodData.getObtainedCreditSum());
        completeReturn.setProgramMarksObtained(pastPeriodData.getCreditGradePointSum());
        completeReturn.setPeriodCreditSum(pastPeriodData.getObtainedCreditSum());
    }

    /**
     * The match is exact and case-sensitive on the template code, and a null code returns false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "KKU_MARKSHEET_TEMPLATE_NEW".equals(templateCode);
    }

    /**
     * Rows with a paper code come first, in String.compareTo order, and rows without one come
     * last. The comparison is character by character, so "CS101" sorts before "CS20" because '1'
     * is less than '2'.
     */
    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
        sortPlanList.sort((object1, object2)->{
            if(object1.getPaperCode()!=null && object2.getPaperCode()==null){
                return -1;
            }else if(object1.getPaperCode()==null && object2.getPaperCode()!=null){
                return 1;
            }else if(object1.getPaperCode()!=null && object2.getPaperCode()!=null){
                // List.sort is stable, so rows sharing a paper code keep the type, sub-type and
                // method order in which they were added.
                return object1.getPaperCode().compareTo(object2.getPaperCode());
            }else{
                return 0;
            }
        });
    }

}
