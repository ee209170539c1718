/*
 * Builds the per-student data for the method-level statement-of-result marksheet by filling a
 * shared MarksheetForOtherAndAcademicBothListModel. generalSetup copies identity, program and date
 * fields from the student model. academicHierarchyIteration pairs each of the student's courses
 * with every evaluation-plan entry that has the same plan id and course variant id, and turns each
 * pair into one level-three row holding marks or grades and absent/dash statuses.
 * attendanceSettings adds the count of absent days for the period. isResponsibleFor ties this
 * implementation to two template codes.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class VelocityStatementOfResultMethodLevel extends SchoolMethodLevelMarkSheetAbstractModel {

	@Autowired
	@Lazy
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
	/**
	 * The qualifier picks the bean named programBatchPeriodConfigurationDAO, which matters if more
	 * than one bean of this type exists.
	 */
	@Autowired
	@Qualifier("programBatchPeriodConfigurationDAO")
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	/**
	 * The constructor is package-private, but Spring can still create the bean through reflection.
	 */
	VelocityStatementOfResultMethodLevel() {
	}

	/**
	 * Copies header fields one-to-one from the student model into completeReturn, then hands the
	 * student model to the inherited sortByCourseShortName as the last step.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		setClassTeacherName(studentMarksheetModel, completeReturn);
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		// This field is always cleared here rather than copied from the student model.
		completeReturn.setSD_WO(null);
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		sortByCourseShortName(studentMarksheetModel);
	}

	/**
	 * Loops over every course and every supplied object, and only
	 * EvaluationPlanLevelWiseMarksheetModel objects are used. Each matching pair also updates some
	 * shared fields on completeReturn: the header, the level value and the method average. This
	 * happens even when the pair's row is later dropped because the course is not considered for
	 * promotion.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {
		// sortList gathers the rows that are kept. absentDashStatusMap holds, for each parent
		// course id, the first row built with zero parent-course marks, so that later zero-mark
		// rows of the same parent course can be reconciled against it.
		List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<MarksheetStudentLevelThreeModel>();
		Map<Long, MarksheetStudentLevelThreeModel> absentDashStatusMap = new HashMap<Long, MarksheetStudentLevelThreeModel>();
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					// A match needs both plan ids to be non-null and equal, and the course variant
					// ids to be equal. For example, a course with plan 5 and variant 12 matches an
					// entry with plan 5 and variant 12, but not one with plan 5 and variant 13.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationMethodMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId()
									.equals(evaluationMethodMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId()
									.equals(evaluationMethodMarksheetData.getCourseVariantId())) {
						if (evaluationMethodMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
								&& !evaluationMethodMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()
										.isEmpty()) {
							// Sorts the entry's child list in place. Children with a null
							// EvaluationPlanTwoName come first, and the rest follow in ascending
							// order of their trimmed names. For example, [null, "B", " A"] becomes
							// [null, " A", "B"]. The list is re-sorted each time a course matches
							// this entry, and the result is the same every time.
							Collections.sort(
									evaluationMethodMarksheetData.getEvaluationPlanLevelWiseMarksheetModels(),
									new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
										@Override
										public int compare(EvaluationPlanLevelWiseMarksheetModel object1,
												EvaluationPlanLevelWiseMarksheetModel object2) {
											if (object1.getEvaluationPlanTwoName() != null
													&& object2.getEvaluationPlanTwoName() == null) {
												return 1;
											}
											if (object1.getEvaluationPlanTwoName() == null
													&& object2.getEvaluationPlanTwoName() != null) {
												return -1;
											}
											if (object1.getEvaluationPlanTwoName() != null
													&& object2.getEvaluationPlanTwoName() != null) {
												return object1.getEvaluationPlanTwoName().trim()
														.compareTo(object2.getEvaluationPlanTwoName().trim());
											}
											return 0;
										}
									});
						}
						// The lookup key joins the admission id, the period id, the
						// EVALUATION_METHOD enum's string form and the level-three plan id with
						// hyphens. With admission 101, period 7 and plan 33, that gives
						// 101-7-<enum>-33.
						ExamStudentAverageModel methodStudentAverage = studentAverageMap.get(
								studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId()
										+ "-" + EvaluationLevelEnum.EVALUATION_METHOD + "-"
										+ evaluationMethodMarksheetData.getEvaluationPlanThreeId());
						MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
						// When there is no parent course, the course is its own parent, so
						// standalone courses group under their own id.
						marksheetStudentLevelThreeModel
								.setParentCourseId(courseMarksheetData.getParentCourseId() != null
										? courseMarksheetData.getParentCourseId()
										: courseMarksheetData.getCourseId());
						marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());
						marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
						marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
						// The average is overwritten on each match that finds one, so the last
						// such entry sets the value.
						if (methodStudentAverage != null) {
							completeReturn.setMethodOneGradeAverage(methodStudentAverage.getMarks());
						}
						if (courseMarksheetData.getParentCourseName() != null) {
							marksheetStudentLevelThreeModel
									.setPaperName(courseMarksheetData.getParentCourseName());
						} else {
							marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
						}

						marksheetStudentLevelThreeModel
								.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
						
						// The header and the level value are filled only while they are null or
						// empty. So the first matching entry's LevelThreePrintName sticks for the
						// whole student.
						if (completeReturn.getMarksheetHeader() == null
								|| completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
							completeReturn.setMarksheetHeader(
									evaluationMethodMarksheetData.getLevelThreePrintName());
						}
						if (completeReturn.getLevelValue() == null
								|| completeReturn.getLevelValue().equalsIgnoreCase("")) {
							completeReturn.setLevelValue(
									evaluationMethodMarksheetData.getLevelThreePrintName());
						}

						marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
						// A missing status defaults to "PRESENT". The plan status comes from the
						// course, while the type, sub-type and method statuses all copy the same
						// entry-level status.
						if (courseMarksheetData.getAbsentDashStatus() == null) {
							marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
						} else {
							marksheetStudentLevelThreeModel
									.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
						}
						if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
							marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
						} else {
							marksheetStudentLevelThreeModel
									.setTypeAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
						}
						if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
							marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
						} else {
							marksheetStudentLevelThreeModel
									.setSubTypeAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
						}
						if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
							marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
						} else {
							marksheetStudentLevelThreeModel
									.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
						}
						marksheetStudentLevelThreeModel
								.setEvaluationPlanOneId(evaluationMethodMarksheetData.getEvaluationPlanOneId());
						marksheetStudentLevelThreeModel
								.setEvaluationPlanTwoId(evaluationMethodMarksheetData.getEvaluationPlanTwoId());
						marksheetStudentLevelThreeModel.setPlanName(evaluationMethodMarksheetData.getPlanPrintName());
						marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
						marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
						marksheetStudentLevelThreeModel
								.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
						marksheetStudentLevelThreeModel
								.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
						// In MARK mode, the parent course's effective marks are preferred over the
						// entry's own effective marks. The maximum is parsed with
						// Double.parseDouble, so text that is not numeric throws
						// NumberFormatException.
						if (evaluationMethodMarksheetData.getMarksOrGrade() != null
								&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
							if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
								marksheetStudentLevelThreeModel.setMethodMarksObtained(
										evaluationMethodMarksheetData.getParentCourseEffectiveMarks());
								// Zero parent-course marks: reconcile absent/dash status across entries of the same parent course
								if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks().equals(0.0)) {
									marksheetStudentLevelThreeModel.setParentCourseAbsentDashStatus(
											evaluationMethodMarksheetData.getAbsentDashStatus());
									// The first zero-mark row for a parent course is stored. When
									// a later zero-mark row arrives and the stored row has a
									// non-null status that differs from this entry's status, both
									// rows become ABSENT. For example, a stored DASH followed by
									// an incoming ABSENT marks both as ABSENT. When the statuses
									// are equal, the stored row keeps that status. When the stored
									// status is null, nothing changes.
									if (!absentDashStatusMap
											.containsKey(evaluationMethodMarksheetData.getParentCourseId())) {
										absentDashStatusMap.put(
												evaluationMethodMarksheetData.getParentCourseId(),
												marksheetStudentLevelThreeModel);
									} else {
										MarksheetStudentLevelThreeModel marksheetCrossTabModelMapOld = absentDashStatusMap
												.get(evaluationMethodMarksheetData.getParentCourseId());
										if (marksheetCrossTabModelMapOld
												.getParentCourseAbsentDashStatus() != null) {
											if (!marksheetCrossTabModelMapOld.getParentCourseAbsentDashStatus()
													.equals(evaluationMethodMarksheetData
															.getAbsentDashStatus())) {
												marksheetCrossTabModelMapOld.setParentCourseAbsentDashStatus(
														AbsentDashStatusEnum.ABSENT.getCodeName());
												marksheetStudentLevelThreeModel
														.setParentCourseAbsentDashStatus(
																AbsentDashStatusEnum.ABSENT.getCodeName());
											} else {
												marksheetCrossTabModelMapOld.setParentCourseAbsentDashStatus(
														evaluationMethodMarksheetData.getAbsentDashStatus());
											}
										}
									}
								}
							} else {
								marksheetStudentLevelThreeModel.setMethodMarksObtained(
										evaluationMethodMarksheetData.getEffectiveMarks());
							}
							if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
								marksheetStudentLevelThreeModel.setMethodTotalMarks(Double
										.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
							}
						} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
								&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
							marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
							marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
							if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
									&& !evaluationMethodMarksheetData.getAbsentDashStatus()
											.equalsIgnoreCase("")) {
								if (evaluationMethodMarksheetData.getAbsentDashStatus()
										.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
									marksheetStudentLevelThreeModel.setMethodGrade("-");
								} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
										.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
									marksheetStudentLevelThreeModel.setMethodGrade("ABS");
								}
							} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null
									|| evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
									&& evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
								marksheetStudentLevelThreeModel
										.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
							}
						}
						// Only rows whose course has considerForPromotion set to true are kept,
						// and null counts as false. The other rows are built but discarded.
						if (courseMarksheetData.getConsiderForPromotion() != null && courseMarksheetData.getConsiderForPromotion()) {
							sortList.add(marksheetStudentLevelThreeModel);
						}
					}
				}
			}
		}
		// Replaces any earlier row list on completeReturn. The list is empty when no course
		// matched an entry or when none was considered for promotion.
		completeReturn.setMarksheetStudentLevelThreeModels(sortList);

	}
	
	/**
	 * Matches are exact and case-sensitive, so a null or differently cased code returns false.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "VELOCITY_METHOD_LEVEL_STATEMENT_OF_RESULT".equals(templateCode) || "VELOCITY_GIS_METHOD_LEVEL_STATEMENT_OF_RESULT".equals(templateCode);
	}

	/**
	 * Left empty, so this template adds no class teacher remark.
	 */
	@Override
	public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		
	}

	/**
	 * Looks up the period configuration to get the program period start. Absence is then counted
	 * from that start up to the exam result date. Days absent are set only when the summary
	 * reports a non-null count, so otherwise any earlier value stays.
	 */
	@Override
	public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(
				studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(),
				periodConfiguration.getProgramPeriodStart(), studentMarksheetModel.getExamResultDate());
		if (attendanceSummary.getAbsentRecords() != null) {
			completeReturn.setNoOfDaysAbsent(attendanceSummary.getAbsentRecords());
		}
	}
}
