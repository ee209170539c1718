/*
 * Builds the body of a plan-level marksheet for one student and writes it into a
 * MarksheetForOtherAndAcademicBothListModel. generalSetup copies header data from the
 * StudentMarksheetModel and, when a Student exists for the admission, the board number and birth
 * date. academicHierarchyIteration takes the period totals from the past-period entry whose
 * sequence matches the current one. It then turns each course that matches a CourseMarksheetModel
 * in the supplied objects into a row, split into promotional and non-promotional lists. Finally it
 * reorders the promotional list in place: mandatory rows first, then optional rows, each group
 * sorted by print code.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Student;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class AnantUPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

    AnantUPlanLevelMarksheetModelImpl() {
        super();
    }

    /**
     * Injected lazily, so Spring resolves the DAO bean on first call; only generalSetup uses it.
     */
    @Autowired
    @Lazy
    private StudentDAO studentDAO;
    /**
     * Used only through courseRepetitionCheckByStudent, which runs one query for each matched
     * course row.
     */
    @Autowired
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());
        // When no Student is found, board number and birth date stay unset on the result; the
        // other header fields are still copied.
        Student student = studentDAO.findByAdmissionId(studentMarksheetModel.getAdmissionId());
        if (student != null) {
            completeReturn.setSchoolClgBoard(student.getPerson().getBoardNumber());
            completeReturn.setBirthDate(student.getPerson().getBirthDate());
        }
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        completeReturn.setExamResultDate(studentMarksheetModel.getPublishDate());
        completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        // Each matched row goes into exactly one of the first two lists and exactly one of the
        // last two. The same object is shared between them, which the identity check in the final
        // reorder relies on.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> mendatoryCourseList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> optionalCourseList = new ArrayList<>();

        // With no past-period data, none of the SGPA, CGPA or credit totals are set.
        if (studentMarksheetModel.getPastPeriodData() != null) {

            float totalCredits = 0;

            for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {

                if (pastPeriodData.getCreditSum() != null) {

                    totalCredits += pastPeriodData.getCreditSum();
                }

                // Every entry with the current sequence overwrites the fields below, so if several
                // match, the last one's values win.
                if (studentMarksheetModel.getProgramPeriodSeq() != null &&
                        studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {

                    completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());

                    if (pastPeriodData.getSgpa() != null) {

                        // Pads a single decimal digit to two for display, e.g. 8.5 becomes "8.5",
                        // splits into "8" and "5", and is printed as "8.50"; "8.25" is left as it
                        // is.
                        String sgpa = pastPeriodData.getSgpa() + "";
                        String[] arr;
                        arr = sgpa.split("\\.");
                        if (arr[1] != null && arr[1].length() == 1) {
                            sgpa += "0";
                        }

                        completeReturn.setSGPA(sgpa);
                    }

                    // The total grade points use the accumulated sum across periods, while
                    // periodCreditSum below uses this period's own credit grade point sum.
                    completeReturn.setTotalGradePointObtained(pastPeriodData.getAccumulatedCreditGradePointSum());

                    completeReturn.setTotalEarnedCredits(pastPeriodData.getCreditSum());

                    if (pastPeriodData.getCreditGradePointSum() != null) {

                        completeReturn.setPeriodCreditSum(pastPeriodData.getCreditGradePointSum().floatValue());
                    }

                    completeReturn.setProgramObtainedCreditSum(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
                    completeReturn.setAcademicTerm(pastPeriodData.getAcademicTerm());
                    completeReturn.setTotalCredits(pastPeriodData.getAccumulatedCreditSum());
                }
            }
        }

        // Each course is compared with every object, so a course that matches several
        // CourseMarksheetModels yields several rows.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {

            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    try {

                        CourseMarksheetModel evaluationPlanMarksheetData = ((CourseMarksheetModel) object);

                        // A match needs both evaluation plan ids non-null and equal, and equal
                        // course variant ids.
                        if (courseMarksheetData.getEvaluationPlanId() != null &&
                                evaluationPlanMarksheetData.getEvaluationPlanId() != null &&
                                courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) &&
                                courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {

                            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                            marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
                            marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                            // Parent course code and name take precedence, so a child course
                            // prints under its parent's code and name.
                            if (courseMarksheetData.getParentCourseCodePrintName() != null) {
                                marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getParentCourseCodePrintName());
                            } else {
                                marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
                            }
                            if (courseMarksheetData.getParentCourseName() != null) {
                                marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
                            } else {
                                marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                            }
                            marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
                            marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
                            marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                            marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
                            marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
                            marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());

                            // Only an explicit TRUE counts as promotional; null or false sends the
                            // row to the non-promotional list.
                            if (Boolean.TRUE.equals(courseMarksheetData.getConsiderForPromotion())) {
                                sortPlanList.add(marksheetStudentLevelThreeModel);
                            } else {
                                nonPromotionalLevelThreeModelList.add(marksheetStudentLevelThreeModel);
                            }
                            // Likewise, a null optional flag files the row as mandatory.
                            if (Boolean.TRUE.equals(courseMarksheetData.getWhetherOptional())) {
                                optionalCourseList.add(marksheetStudentLevelThreeModel);
                            } else {
                                mendatoryCourseList.add(marksheetStudentLevelThreeModel);
                            }
                            // Key built from admission, course and period ids, e.g. "12-345-6" for
                            // admission 12, course 345 and period 6; a missing key gives false.
                            String key = studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId();
                            marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.getOrDefault(key, false));
                            // repeated courses are marked with an asterisk
                            if (courseRepetitionCheckByStudent(studentMarksheetModel.getStudentId(), studentMarksheetModel.getAdmissionId(), courseMarksheetData.getCourseId())) {
                                // This DAO check is independent of the map flag set above, so a
                                // row can have the asterisk without the flag or the flag without
                                // the asterisk.
                                marksheetStudentLevelThreeModel.setPaperName(marksheetStudentLevelThreeModel.getPaperName() + "*");
                            }

                            // A null status prints as "PRESENT"; any other value passes through
                            // unchanged.
                            if (courseMarksheetData.getAbsentDashStatus() == null) {
                                marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
                            } else {
                                marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
                            }
                        }
                    } catch (Exception e) {
                        // A failure skips only this object. A row already added to the lists
                        // before the failure stays there, without the fields that were not yet
                        // set.
                        continue;
                    }
                }

                // Runs on every pass of the inner loop, including for objects that did not match,
                // and always passes the same two list instances.
                completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
                completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);
            }
        });
        // Only the mandatory and optional lists are sorted; the non-promotional list keeps the
        // order in which rows matched.
        this.sortListByCourseSeq(mendatoryCourseList);
        this.sortListByCourseSeq(optionalCourseList);
        // rebuild the list with mandatory courses first, then optional ones
        List<MarksheetStudentLevelThreeModel> promotionalRows = new ArrayList<>(sortPlanList);
        // Removing the list from itself empties it but keeps the same instance that was handed to
        // completeReturn.
        sortPlanList.removeAll(sortPlanList);

        // After this rebuild the list holds every promotional row, with mandatory rows first and
        // each group ordered by print code.
        mendatoryCourseList.stream().filter(row -> promotionalRows.stream().anyMatch(p -> p == row)).forEach(sortPlanList::add);
        optionalCourseList.stream().filter(row -> promotionalRows.stream().anyMatch(p -> p == row)).forEach(sortPlanList::add);

    }

    private boolean courseRepetitionCheckByStudent(Long studentId, Long admissionId, Long courseId) {
        return evaluationPlanRankDAO.findCourseRepetitionByStudent(studentId, admissionId, courseId);
    }

    /**
     * True only for this exact template code; null or any other code gives false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "ANANTU_PLAN_LEVEL_MARKSHEET".equals(templateCode);
    }

    /**
     * Sorts in place: rows with a print code come before rows without one.
     */
    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {

        sortPlanList.sort((object1, object2) -> {
            if (object1.getPaperCodePrintName() != null && object2.getPaperCodePrintName() == null) {
                return -1;
            }

            if (object1.getPaperCodePrintName() == null && object2.getPaperCodePrintName() != null) {
                return 1;
            }

            if (object1.getPaperCodePrintName() != null && object2.getPaperCodePrintName() != null) {
                // Case-sensitive lexical order, so "CS10" sorts before "CS9".
                return object1.getPaperCodePrintName().compareTo(object2.getPaperCodePrintName());
            }

            // Two rows without a print code compare equal, and List.sort is stable, so they keep
            // their matching order at the end of the list.
            return 0;
        });
    }
}
