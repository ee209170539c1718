/*
 * Builds per-student marksheet data for the "SUB_ENGINEERING_MARKSHEET" template by turning each
 * course's evaluation results into one row per evaluation method, then working out credit and
 * grade-point totals. academicHierarchyIteration matches the student's courses to the result
 * objects and walks the type, sub-type and method levels of each matched plan. It splits the rows
 * by the course repetition flag, sums credits over distinct paper names, and adds program,
 * specialisation and previous-period accumulated values. generalSetup copies the student's header
 * fields and past SGPA values into the same output model. Both methods write periodCreditSum, so
 * the stored value is whichever ran last.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.customfields.ProgramBatchPeriodCustomData;
import in.oblaro.academia.server.entity.customfields.ProgramCustomData;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.TabulationSGPAModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 *
 * This class generates the engineering marksheet down to evaluation method level
 */
@Service
public class SUBEnggPlanToMethodLevelMarksheet extends CollegePlanLevelMarkSheetAbstractModel {

    // [START] autowired member variables
    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    @Lazy
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    /**
     * Looks up the student's specialisation enrollments; only approved ones are copied to the
     * marksheet.
     */
    @Autowired
    @Lazy
    private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;

    /**
     * Supplies the accumulated credit and credit grade-point sums of the period before the current
     * one.
     */
    @Autowired
    @Lazy
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    /**
     * Returns the admission and course variant keys used below to decide whether an exam was
     * attended.
     */
    @Autowired
    @Lazy
    private ExaminationResultService examinationResultService;

    /**
     * Supplies the theory and practical component credits of each parent course.
     */
    @Autowired
    @Lazy
    private CourseComponentDAO courseComponentDAO;
    // [END] autowired member variables

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // The literal comes first so a null template code yields false instead of a
        // NullPointerException.
        return "SUB_ENGINEERING_MARKSHEET".equals(templateCode);
    }

    /**
     * This is the methods to set the values of student marksheet from result object
     *
     * @param completeReturn             MarksheetForOtherAndAcademicBothListModel
     * @param marksheetJobDetailsModel   MarksheetJobDetailsModel
     * @param revisedGradeData           Map<String, RevisedGradeModel>
     * @param genericRemarkMap           Map<String, String>
     * @param studentAverageMap          Map<String, ExamStudentAverageModel>
     * @param examCourseAverageMap       Map<String, ExamStudentAverageModel>
     * @param succedingPrograms          Map<Long, NameValueModel>
     * @param whetherEquivalentEventInCourseMap Map<String, Boolean>
     * @param whetherCourseRepetition    Map<String, Boolean>
     * @param studentMarksheetModel      StudentMarksheetModel
     * @param objects                    List<Object>
     * @param notAvailableLevelInMarksheet Set<Object>
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        // Fetched once per call rather than per row; each row later checks it with an
        // "admissionId-courseVariantId" key, such as "55-12" for admission 55 and variant 12.
        Set<String> whetherAbsentInPassingCriticalEventSet = examinationResultService.whetherAbsentInPassingCriticalEvent(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
        // Getting all the Course Variant Ids List.
        List<Long> courseVariantIds = new ArrayList<>(10);
        // Casts every element without an instanceof check, so this step expects objects to hold
        // only CourseMarksheetModel instances; any other element raises ClassCastException here,
        // outside the try block below.
        objects.stream().forEach(courseObject -> {
            CourseMarksheetModel courseMarksheet = (CourseMarksheetModel) courseObject;
            courseVariantIds.add(courseMarksheet.getCourseVariantId());
        });

        // Receives one row per evaluation method of every matched course, across all courses of
        // the period.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

        // Implementation for course of this period
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            // matching the course with its evaluation plan result
            for (Object object : objects) {
                // Elements of other types are passed over in this loop.
                if (object instanceof CourseMarksheetModel) {
                    // Anything thrown while matching or building rows for this object, such as a
                    // NumberFormatException from a non-numeric maximum, is swallowed by the empty
                    // catch. Rows added before the failure stay in sortPlanList, and the loop
                    // moves on to the next object.
                    try {
                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        // A result object belongs to the course only when both evaluation plan ids
                        // are non-null and equal and the course variant ids are equal. For
                        // example, plan 7 with variant 12 matches a result for plan 7 and variant
                        // 12 but not one for plan 7 and variant 13. A null variant id on the
                        // course throws and is caught below.
                        if ((courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null) && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()))) {
                            // Rows exist only at the deepest level, so a type without sub-types,
                            // or a sub-type without methods, adds nothing. Two types with two
                            // sub-types each and three methods per sub-type give twelve rows, each
                            // repeating its type, sub-type and course values.
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                    for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                        // populating the Marksheet Bean
                                        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
                                        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
                                        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                        // Components of one parent course take the parent's name
                                        // and code, so they share one paper name; the credit sums
                                        // below count each paper name once, which keeps a parent's
                                        // credits from being added once per component.
                                        if (courseMarksheetData.getParentCourseName() != null) {
                                            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
                                            marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
                                        } else {
                                            // A course without a parent name uses its own name and
                                            // code as the paper.
                                            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                                            marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
                                        }
                                        marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                                        marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
                                        marksheetStudentLevelThreeModel.setWhetherConsiderInPromotion(courseMarksheetData.getConsiderForPromotion());
                                        // Each of the four levels maps a null absent status to
                                        // "PRESENT", so a row never carries a null status at plan,
                                        // type, sub-type or method level.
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

                                        marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                        // Sub-type marks, total and minimum are filled only when
                                        // its marksOrGrade equals "MARK" ignoring case;
                                        // grade-based sub-types leave them null. The maximum is
                                        // parsed as a double, so a non-numeric value ends this
                                        // object's rows through the catch block.
                                        if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null) {
                                            if (evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                                marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                                if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                    marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                                }
                                                if (evaluationSubTypeMarksheetData.getMinMarksOrGrade() != null) {
                                                    marksheetStudentLevelThreeModel.setSubTypeMinMarksOrGrade(evaluationSubTypeMarksheetData.getMinMarksOrGrade());
                                                }
                                            }
                                        }
                                        marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                        // The plan name shown below comes from the type level,
                                        // while the grade and credit fields come from the course.
                                        marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());

                                        marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());

                                        // Course-level values are copied into every method row of
                                        // the course, so they repeat across rows; the totals below
                                        // pick one row per paper name so these values are not
                                        // counted more than once.
                                        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
                                        // Both credits and obtained credits are taken from the
                                        // course's obtained credits.
                                        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
                                        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
                                        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                                        marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
                                        marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
                                        marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
                                        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());


                                        // practical credits are kept in last percentage, theory credits in credits offered
                                        List<CourseComponent> componentByParentCourseId = courseComponentDAO.findAllCourseComponentTypesByCourseId(courseMarksheetData.getParentCourseId());
                                        // The query runs once per method row, so a course with
                                        // many methods looks up the same components again and
                                        // again. A later component of the same type overwrites an
                                        // earlier one, and types other than theory and practical
                                        // are ignored. A course with no components leaves both
                                        // credit fields null, which the sums below treat as zero.
                                        for (CourseComponent component : componentByParentCourseId) {
                                            if ("Practical".equalsIgnoreCase(component.getComponentType().getComponentType())) {
                                                marksheetStudentLevelThreeModel.setLastPercentage(component.getComponentCredit());
                                            } else if ("Theory".equalsIgnoreCase(component.getComponentType().getComponentType())) {
                                                marksheetStudentLevelThreeModel.setCreditsOffered(component.getComponentCredit());
                                            }
                                        }

                                        // The display name falls back to the plan-one name when no
                                        // print name is set, while the sorting name always uses
                                        // the plan-one name.
                                        marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
                                        marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
                                        // Obtained type marks are set only for mark-based types
                                        // not flagged absent; total and minimum below are set in
                                        // either mode whenever present, so an absent type still
                                        // shows its totals.
                                        if (evaluationTypeMarksheetData.getMarksOrGrade() != null) {
                                            if (evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {

                                                if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                                    marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                                }
                                            }
                                        }
                                        // Parsed as doubles, so a non-numeric maximum or minimum
                                        // string ends this object's rows through the catch block.
                                        if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                            marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                        }
                                        if (evaluationTypeMarksheetData.getMinMarksOrGrade() != null) {
                                            marksheetStudentLevelThreeModel.setTypeMinMarks(Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));
                                        }
                                        // Type and method remarks carry their own level's status
                                        // text, separate from the course exam status.
                                        marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getStatus());
                                        marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
                                        marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
                                        // Unlike the sub-type level, the method minimum is copied
                                        // even when null, but only for mark-based methods.
                                        if (evaluationMethodMarksheetData.getMarksOrGrade() != null) {
                                            if (evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                                marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                                if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                                    marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                                }
                                                marksheetStudentLevelThreeModel.setMethodMinMarksOrGrade(evaluationMethodMarksheetData.getMinMarksOrGrade());
                                            }

                                        }
                                        marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getStatus());
                                        // The key is "admissionId-courseId-periodId"; a missing
                                        // key stores null, which the split below treats as not
                                        // repeated.
                                        marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId()));
                                        Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
                                        // The bare admission id key acts as a marker: the resit
                                        // flag is set only when it is present, and a missing
                                        // per-variant entry then becomes FALSE. With entries "55"
                                        // and "55-12" both true, variant 12 gets true and variant
                                        // 13 false; without "55", the flag stays unset.
                                        if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
                                            marksheetStudentLevelThreeModel.setWhetherResitInCourse(isEnrolledInATKT != null ? isEnrolledInATKT : Boolean.FALSE);
                                        }

                                        // True when the admissionId-courseVariantId key is not in the
                                        // set returned by whetherAbsentInPassingCriticalEvent.
                                        marksheetStudentLevelThreeModel.setWhetherExamAttended(!whetherAbsentInPassingCriticalEventSet.contains(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));

                                        sortPlanList.add(marksheetStudentLevelThreeModel);

                                    }
                                }

                            }
                        }
                    } catch (Exception exception) {
                    }
                }
            }
        }
        // Rows split on the repetition flag: false or missing goes to the current-period list and
        // true goes to the other list.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList.stream().filter(m -> !Boolean.TRUE.equals(m.getWhetherCourseRepetition())).collect(Collectors.toList()));
        // Both lists filter the same rows with opposite tests, so each row goes to exactly one of
        // them.
        completeReturn.setOtherEvalPlanOneModels(sortPlanList.stream().filter(m -> Boolean.TRUE.equals(m.getWhetherCourseRepetition())).collect(Collectors.toList()));

        // summing the credits and credit points of distinct papers
        Double periodCreditSum = completeReturn.getMarksheetStudentLevelThreeModels().stream().filter(distinctByKey(p -> p.getPaperName())).collect(Collectors.toList()).stream().mapToDouble(m -> (m.getCreditsOffered() != null ? m.getCreditsOffered().floatValue() : 0)
                + (m.getLastPercentage() != null ? m.getLastPercentage().floatValue() : 0)).sum();


        // Each distinctByKey call builds a fresh map, so every total removes duplicates on its own
        // and keeps the first row per paper name in list order. A paper's credits are theory plus
        // practical, each taken through floatValue with null as zero. A paper with theory 3 and
        // practical 1 spread over six method rows counts once, as 4.
        Double otherPeriodCreditSum = completeReturn.getOtherEvalPlanOneModels().stream().filter(distinctByKey(p -> p.getPaperName())).collect(Collectors.toList()).stream().mapToDouble(m -> (m.getCreditsOffered() != null ? m.getCreditsOffered().floatValue() : 0)
                + (m.getLastPercentage() != null ? m.getLastPercentage().floatValue() : 0)).sum();

        // Credit points per paper are its combined credits times its grade point, with a null
        // grade point counting as zero; theory 3 and practical 1 with grade point 8 give 4 × 8 =
        // 32.
        Double creditPointsSum = completeReturn.getMarksheetStudentLevelThreeModels().stream().filter(distinctByKey(p -> p.getPaperName())).collect(Collectors.toList()).stream().mapToDouble(m -> ((m.getCreditsOffered() != null ? m.getCreditsOffered().floatValue() : 0)
                + (m.getLastPercentage() != null ? m.getLastPercentage().floatValue() : 0))
                * (m.getGradePointObtained() != null ? m.getGradePointObtained().doubleValue() : 0)).sum();

        // Same credit-point total, taken over the repeated-course rows.
        Double otherCreditPointsSum = completeReturn.getOtherEvalPlanOneModels().stream().filter(distinctByKey(p -> p.getPaperName())).collect(Collectors.toList()).stream().mapToDouble(m -> ((m.getCreditsOffered() != null ? m.getCreditsOffered().floatValue() : 0)
                + (m.getLastPercentage() != null ? m.getLastPercentage().floatValue() : 0))
                * (m.getGradePointObtained() != null ? m.getGradePointObtained().doubleValue() : 0)).sum();


        // setting total grade point obtained
        Double totalGradePointSum = completeReturn.getMarksheetStudentLevelThreeModels().stream().filter(distinctByKey(p -> p.getPaperName())).collect(Collectors.toList()).stream().mapToDouble(m -> m.getGradePointObtained() != null ? m.getGradePointObtained().doubleValue() : 0.0).sum();

        // The totals go into fields whose names differ from their contents: minProgramCredits
        // holds the repeated-course credits, periodMinMarks the current credit points and
        // programMinMarks the repeated-course credit points. totalGradePointObtained holds an
        // unweighted sum of one grade point per paper.
        completeReturn.setPeriodCreditSum(periodCreditSum.floatValue());
        completeReturn.setMinProgramCredits(otherPeriodCreditSum.floatValue());
        completeReturn.setPeriodMinMarks(creditPointsSum);
        completeReturn.setProgramMinMarks(otherCreditPointsSum);
        completeReturn.setTotalGradePointObtained(totalGradePointSum);


        // getting program category and period start and end date
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        // Without a program category, the short name and the period start and end dates are left
        // unset as well.
        if (periodConfiguration.getBatch().getProgram().getProgramCategory() != null) {
            completeReturn.setProgramCategory(periodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());
            completeReturn.setProgramSortName(periodConfiguration.getBatch().getProgram().getProgramShortName());
            completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
            completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
        }
        // Each custom data entry overwrites the program type, so the last entry's cf1 wins; with
        // no entries the program type stays unset.
        for (ProgramBatchPeriodCustomData data : periodConfiguration.getProgramBatchPeriodCustomDatas()) {
            completeReturn.setProgramType(data.getCf1());
        }

        // getting specialisation from student and program and setting it in common model
        if (studentMarksheetModel.getAdmissionId() != null && studentMarksheetModel.getStudentId() != null) {
            // Only the admission and student ids are passed as filters; the other criteria are
            // null.
            List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService.findAllSpecializedStudent(null, studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getStudentId(), null, null, null);
            for (WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
                // Only statuses equal to "Approved" ignoring case count; when several are
                // approved, the last one in the list wins.
                if (studentSpecialisation.getStatus() != null && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
                    completeReturn.setSpecialisation(studentSpecialisation.getSpecializationName());
                }
            }
        }
        // Falls back to the program's custom data only when no approved specialisation was found,
        // again keeping the last entry's cf1.
        if (completeReturn.getSpecialisation() == null) {
            Program program = periodConfiguration.getBatch().getProgram();
            for (ProgramCustomData data : program.getProgramCustomData()) {
                completeReturn.setSpecialisation(data.getCf1());
            }
        }


        // accumulated values are taken from the period before the current one
        List<TabulationSGPAModel> previousPeriodData = evaluationPeriodRankDAO.findAllSGPAData(null, null, studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getProgramPeriodSeq().intValue() - 1, null);
        // The lookup above uses the current sequence minus one, so sequence 3 reads period 2. Only
        // the first returned row is used, and an empty result leaves both previous-period fields
        // unset.
        if (!previousPeriodData.isEmpty()) {
            TabulationSGPAModel tabulationSGPAModel = previousPeriodData.get(0);
            // periodOneObtainedMarks holds the previous period's accumulated credit grade-point
            // sum.
            completeReturn.setPeriodOneObtainedMarks(tabulationSGPAModel.getAccumulatedCreditGradePointSum());
            // The repeated-course credits summed above are subtracted from the previous
            // accumulated credit sum; with 80 accumulated and 4 repeated this stores 76.
            completeReturn.setProgramObtainedCreditSum(tabulationSGPAModel.getAccumulatedCreditSum() - completeReturn.getMinProgramCredits());
        }

        // total earned credits including repeated courses
        if (null != studentMarksheetModel.getAccumulatedCreditSum() && null != completeReturn.getMinProgramCredits()) {
            // Adds the repeated-course credits to the student's accumulated credit sum, so 84
            // accumulated plus 4 repeated gives 88.
            completeReturn.setTotalEarnedCredits((studentMarksheetModel.getAccumulatedCreditSum() + completeReturn.getMinProgramCredits()));
        }


    }

    /**
     * Returns a stateful filter that passes an element only the first time its key is seen,
     * because putIfAbsent returns null only for the first insert. The map belongs to this
     * predicate alone, so each stream needs a new predicate; reusing one would reject keys seen
     * earlier. ConcurrentHashMap rejects null keys with NullPointerException, so every paper name
     * must be non-null when totals are computed, and that exception is not inside the try block.
     */
    private static <T> Predicate<T> distinctByKey(
            Function<? super T, Object> keyExtractor) {

        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * This method sets generic details for a student like name, batch, parents' names etc
     *
     * @param completeReturn        MarksheetForOtherAndAcademicBothListModel
     * @param studentMarksheetModel StudentMarksheetModel
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // Header values are copied as given; a few setters, such as student code, batch,
        // enrollment number and publish date, are called twice with the same source value.
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setAdmissionFirstPeriodName(studentMarksheetModel.getPeriodName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setFirstName(studentMarksheetModel.getFirstName());
        completeReturn.setLastName(studentMarksheetModel.getLastName());
        completeReturn.setAdmissionDate(studentMarksheetModel.getAdmissionDate());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setAadharNumber(studentMarksheetModel.getNationalID());
        completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
        completeReturn.setProgramRemark(studentMarksheetModel.getProgramRemark());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        completeReturn.setThirdAdditionalParameterList(studentMarksheetModel.getThirdAdditionalParameterList());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());

        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
        completeReturn.setExamination(studentMarksheetModel.getSession());
        // The marksheet number is set to null for this template.
        completeReturn.setMarksheetNo(null);
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getStatus());
        // CGPA is turned into text; a null value stays null.
        completeReturn.setCGPA(studentMarksheetModel.getAccumulatedCGPA() != null ? studentMarksheetModel.getAccumulatedCGPA().toString() : null);
        completeReturn.setSGPA(studentMarksheetModel.getSGPA());
        completeReturn.setFatherName(studentMarksheetModel.getFathersName());
        completeReturn.setMotherName(studentMarksheetModel.getMothersName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        // academicHierarchyIteration also sets periodCreditSum from component credits, so the
        // final value depends on which method the caller runs last.
        completeReturn.setPeriodCreditSum(studentMarksheetModel.getPeriodCreditSum());
        // promotionStudentAverage receives the accumulated credit grade-point sum, not an average.
        completeReturn.setPromotionStudentAverage(studentMarksheetModel.getAccumulatedCreditGradePointSum());
        completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());

        // Collecting the SGPA of every period up to the current one into the grade master list
        List<StudentMarksheetModel.PastPeriodData> pastPeriodData = studentMarksheetModel.getPastPeriodData();
        // The comparison below reads programPeriodSeq, so it must be set first, as done just
        // above; a null past-period list or sequence throws NullPointerException.
        List<GradeMasterModel> sgpaList = new ArrayList<>();
        pastPeriodData.stream().forEach(model -> {
            // Keeps periods whose sequence is at or below the current one, in the order of
            // pastPeriodData. For current sequence 3 and past data for sequences 1 to 4, entries
            // "1", "2" and "3" are added, each with that period's SGPA as its grade point.
            if (model.getProgramPeriodSeq().intValue() <= completeReturn.getProgramPeriodSeq().intValue()) {
                GradeMasterModel gradeMasterModel = new GradeMasterModel();
                gradeMasterModel.setGradePoint(model.getSgpa());
                gradeMasterModel.setGradeDescription(model.getProgramPeriodSeq().toString());
                sgpaList.add(gradeMasterModel);
            }
        });

        // Replaces any earlier grade master list with the SGPA history just built.
        completeReturn.setGradeMasterModels(sgpaList);
    }
}
