/*
 * Fills one student's marksheet for the "METHOD_LEVEL_STATEMENT_OF_RESULT" template by writing
 * everything into the shared MarksheetForOtherAndAcademicBothListModel passed to each method.
 * generalSetup copies identity and program fields from the student model and then calls
 * sortByCourseShortName on it. academicHierarchyIteration pairs each of the student's courses with
 * the evaluation-method records in objects and builds one row per matching pair, with marks or
 * grade and absent/dash statuses. attendanceSettings adds the count of absent days for the period.
 * Row order follows the student's course list, so whether generalSetup's sort has run first
 * decides how the rows are ordered.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.SchoolMethodLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * A Spring-managed bean chosen through isResponsibleFor; the collaborators below are injected
 * lazily and are only reached through attendanceSettings.
 */
@Service
public class StatementOfResultMethodLevel extends SchoolMethodLevelMarkSheetAbstractModel {

    @Autowired
    @Lazy
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

    /**
     * The qualifier binds the bean registered as "programBatchPeriodConfigurationDAO"; it supplies
     * the period start date that opens the attendance window.
     */
    @Autowired
    @Qualifier("programBatchPeriodConfigurationDAO")
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    @Lazy
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    StatementOfResultMethodLevel(){}

    /**
     * Copies the student's identity, program, period and date fields onto completeReturn, then
     * ends with the course sort, after all fields have been copied.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        setClassTeacherName(studentMarksheetModel, completeReturn);
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
        completeReturn.setFatherName(studentMarksheetModel.getFathersName());
        // SD_WO is set to null explicitly rather than copied, so this template carries no value
        // for it.
        completeReturn.setSD_WO(null);
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        // Acts on the student model rather than on completeReturn; academicHierarchyIteration
        // walks that model's course list, so this sort affects row order when it runs first.
        sortByCourseShortName(studentMarksheetModel);
    }

    /**
     * The empty override means this class writes no class-teacher remark to completeReturn.
     */
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

    }

    /**
     * Walks every course against every entry in objects, skipping any entry that is not an
     * EvaluationPlanLevelWiseMarksheetModel. A pair matches only when both evaluation plan ids are
     * non-null and equal and the course variant ids are equal. Each match yields one row and also
     * updates several fields on completeReturn itself.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        // Rows collected in course-then-object order; at the end this list replaces whatever row
        // list completeReturn held.
        List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<>();
        // Keyed by parent course id; holds the first row seen with zero parent-course effective
        // marks, so later rows of that parent course can be reconciled against it.
        Map<Long, MarksheetStudentLevelThreeModel> absentDashStatusMap = new HashMap<>();
        for(CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData = ((EvaluationPlanLevelWiseMarksheetModel) object);
					// A course or record whose evaluation plan id is null never matches, so it
					// produces no row.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationMethodMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId()
									.equals(evaluationMethodMarksheetData.getEvaluationPlanId())) {
						if (courseMarksheetData.getCourseVariantId().equals(
								evaluationMethodMarksheetData.getCourseVariantId())) {
                            if (evaluationMethodMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
                                    && !evaluationMethodMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
                                // Sorts the record's nested list in place, and again on every
                                // match that reaches it: entries with a null level-two name come
                                // first, the rest follow by trimmed name. Example: names [" B",
                                // null, "A"] end up as [null, "A", " B"], since " B" compares as
                                // "B".
                                Collections.sort(evaluationMethodMarksheetData.getEvaluationPlanLevelWiseMarksheetModels(), new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
                                    @Override
                                    public int compare(EvaluationPlanLevelWiseMarksheetModel object1, EvaluationPlanLevelWiseMarksheetModel object2) {
                                        if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
                                            return 1;
                                        } else if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
                                            return -1;
                                        } else if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
                                            return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
                                        }
                                        return 0;
                                    }
                                });
                            }
                            // The lookup key is admission id, period id, the enum constant's
                            // string form and the level-three id, joined by hyphens; for admission
                            // 12, period 3 and method 45 it reads "12-" + 3 + "-" + that text +
                            // "-45". A missing key yields null and leaves the average untouched.
                            ExamStudentAverageModel methodStudentAverage = studentAverageMap.get(
                                    studentMarksheetModel.getAdmissionId() + "-"
                                            + studentMarksheetModel.getPeriodId() + "-"
                                            + EvaluationLevelEnum.EVALUATION_METHOD + "-"
                                            + evaluationMethodMarksheetData.getEvaluationPlanThreeId());
                            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                            // Falls back to the course's own id when there is no parent course, so
                            // a row always carries a grouping id if the course has one.
                            marksheetStudentLevelThreeModel.setParentCourseId(courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId());
                            marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());
                            marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                            marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
                            if (methodStudentAverage != null) {
                                // This single field is overwritten on each match that has an
                                // average, so the last matching method's average is the one that
                                // remains.
                                completeReturn.setMethodOneGradeAverage(methodStudentAverage.getMarks());
                            }
                            if (courseMarksheetData.getParentCourseName() != null) {
                                marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
                            } else {
                                marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                            }
                            marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                            // Header and level value are taken only from the first match that
                            // finds them null or empty; later matches never replace them.
                            if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                completeReturn.setMarksheetHeader(evaluationMethodMarksheetData.getLevelThreePrintName());
                            }
                            if (completeReturn.getLevelValue() == null || completeReturn.getLevelValue().equalsIgnoreCase("")) {
                                completeReturn.setLevelValue(evaluationMethodMarksheetData.getLevelThreePrintName());
                            }
                            // The flag is only ever switched on here; once any method has a
                            // non-blank remark it stays true for the whole marksheet.
                            if (StringUtils.isNotBlank(evaluationMethodMarksheetData.getRemark())) {
                                completeReturn.setIsRemarkContain(true);
                            }
                            marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
                            // The plan-level status comes from the course, while the type,
                            // sub-type and method statuses below all come from the method record;
                            // in each case a null status becomes "PRESENT".
                            if (courseMarksheetData.getAbsentDashStatus() == null) {
                                marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
                            } else {
                                marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
                            }
                            if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
                                marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
                            } else {
                                marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                            }
                            if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
                                marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
                            } else {
                                marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                            }
                            if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
                                marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
                            } else {
                                marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                            }
                            marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationMethodMarksheetData.getEvaluationPlanOneId());
                            marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationMethodMarksheetData.getEvaluationPlanTwoId());
                            marksheetStudentLevelThreeModel.setPlanName(evaluationMethodMarksheetData.getPlanPrintName());
                            // The next value set from the method record replaces this course-level
                            // one, so the row ends up with the method's marks-or-grade setting.
                            marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
                            marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
                            marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
                            // A blank level-three print name falls back to the level-three plan
                            // name.
                            if (StringUtils.isBlank(evaluationMethodMarksheetData.getLevelThreePrintName())) {
                                marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
                            } else {
                                marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
                            }
                            marksheetStudentLevelThreeModel.setMarkOrGrade(evaluationMethodMarksheetData.getMarksOrGrade());
                            // Case-insensitive "MARK" selects the marks branch: obtained marks
                            // come from the parent course's effective marks when present, and
                            // otherwise from the method's own effective marks.
                            if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
                                    marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getParentCourseEffectiveMarks());
                                    // Zero parent-course marks start the absent/dash
                                    // reconciliation. The first such row for a parent course is
                                    // stored. A later row with a different status sets both the
                                    // stored row and itself to the ABSENT code name; the same
                                    // status just re-sets it. Example: stored status X, then Y
                                    // arrives, and both become ABSENT; a third row is then
                                    // compared against ABSENT. If the stored status is null,
                                    // nothing changes.
                                    if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks().equals(0.0)) {
                                        marksheetStudentLevelThreeModel.setParentCourseAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                                        if (!absentDashStatusMap.containsKey(evaluationMethodMarksheetData.getParentCourseId())) {
                                            absentDashStatusMap.put(evaluationMethodMarksheetData.getParentCourseId(), marksheetStudentLevelThreeModel);
                                        } else {
                                            MarksheetStudentLevelThreeModel marksheetCrossTabModelMapOld = absentDashStatusMap.get(evaluationMethodMarksheetData.getParentCourseId());
                                            if (marksheetCrossTabModelMapOld.getParentCourseAbsentDashStatus() != null) {
                                                if (!marksheetCrossTabModelMapOld.getParentCourseAbsentDashStatus().equals(evaluationMethodMarksheetData.getAbsentDashStatus())) {
                                                    marksheetCrossTabModelMapOld.setParentCourseAbsentDashStatus(AbsentDashStatusEnum.ABSENT.getCodeName());
                                                    marksheetStudentLevelThreeModel.setParentCourseAbsentDashStatus(AbsentDashStatusEnum.ABSENT.getCodeName());
                                                } else {
                                                    marksheetCrossTabModelMapOld.setParentCourseAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                }
                                if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                    // The maximum is kept as a string and parsed here; a
                                    // non-numeric value throws NumberFormatException and stops the
                                    // whole iteration.
                                    marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                }
                            } else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
                                marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
                                if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                    if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                        marksheetStudentLevelThreeModel.setMethodGrade("-");
                                    } else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                        marksheetStudentLevelThreeModel.setMethodGrade("ABS");
                                    }
                                } else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null
                                        || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
                                        && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                    marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                }
                            }
                            // A row is kept only when the course's promotion flag is true; a null
                            // flag drops it, although completeReturn fields updated above stay
                            // changed.
                            if (courseMarksheetData.getConsiderForPromotion() != null && courseMarksheetData.getConsiderForPromotion()) {
                                sortList.add(marksheetStudentLevelThreeModel);
                            }
                        }
                    }
				}
            }
        }
        completeReturn.setMarksheetStudentLevelThreeModels(sortList);
    }

    /**
     * The match is exact and case-sensitive; because the call is made on the constant, a null
     * template code simply returns false.
     */
    @Override
    public Boolean isResponsibleFor(final String templateCode) {
        return "METHOD_LEVEL_STATEMENT_OF_RESULT".equals(templateCode);
    }

    @Override
    public void attendanceSettings(final StudentMarksheetModel studentMarksheetModel,
                                   final MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // The period configuration's start date and the student's exam result date bound the
        // window over which attendance is counted.
        final ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        final AttendanceSummary attendanceSummary = this.studentAttendanceDashboardStudentWiseService
                .findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
                        studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(),
                        studentMarksheetModel.getExamResultDate());
        // A null absent count leaves completeReturn's existing value in place rather than clearing
        // it.
        if (attendanceSummary.getAbsentRecords() != null) {
            completeReturn.setNoOfDaysAbsent(attendanceSummary.getAbsentRecords());
        }
    }

}
