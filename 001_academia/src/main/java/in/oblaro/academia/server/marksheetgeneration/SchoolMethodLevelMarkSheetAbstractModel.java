/*
 * Builds the rows of a school mark sheet at the evaluation-method level for one student.
 * academicHierarchyIteration pairs each of the student's course records with every level-wise
 * marksheet object that has the same evaluation plan and course variant. For each pair it builds a
 * level-three row holding course, plan, method, absence and mark-or-grade fields. It also fills
 * header, level label and method average on the shared result object, then stores the rows whose
 * course counts for promotion. otherHierarchyIteration does nothing here.
 */
package in.oblaro.academia.server.marksheetgeneration;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the academic hierarchy step for method-level school mark sheets, while the job-details
 * work is left to the parent class.
 */
public abstract class SchoolMethodLevelMarkSheetAbstractModel extends SchoolMarkSheetJobDetailsAbstractModel {

	/**
	 * Walks courses in the outer loop and marksheet objects in the inner loop, so rows come out
	 * grouped by course in the input order; objects of any other type are ignored.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel,
			Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap,
			Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap,
			Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {

		// Collects rows in iteration order; nothing here reorders it.
		List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<MarksheetStudentLevelThreeModel>();
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					// A pair is skipped when either side has no evaluation plan id.
					if(courseMarksheetData.getEvaluationPlanId() != null  && evaluationMethodMarksheetData.getEvaluationPlanId() != null)	{
						if (courseMarksheetData.getEvaluationPlanId().equals(evaluationMethodMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId().equals(evaluationMethodMarksheetData.getCourseVariantId())) {
							// Sorts the nested list in place, so anyone holding that list sees the
							// new order; trimming affects only the comparison, e.g. " B" after
							// "A".
							if (evaluationMethodMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
									&& !evaluationMethodMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
								// entries without a level-two name come first, the rest by trimmed name
								Collections.sort(evaluationMethodMarksheetData.getEvaluationPlanLevelWiseMarksheetModels(),
										new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
									@Override
									public int compare(EvaluationPlanLevelWiseMarksheetModel o1, EvaluationPlanLevelWiseMarksheetModel o2) {
										if (o1.getEvaluationPlanTwoName() != null && o2.getEvaluationPlanTwoName() == null) {
											return 1;
										} else if (o1.getEvaluationPlanTwoName() == null && o2.getEvaluationPlanTwoName() != null) {
											return -1;
										} else if (o1.getEvaluationPlanTwoName() != null && o2.getEvaluationPlanTwoName() != null) {

											return o1.getEvaluationPlanTwoName().trim().compareTo(o2.getEvaluationPlanTwoName().trim());
										} else {
											return 0;
										}
									}
								});
							}

							// Key is admission id, period id, the string form of EVALUATION_METHOD
							// and the level-three id joined by dashes; with 12, 3 and 40 it begins
							// "12-3-" and ends "-40".
							ExamStudentAverageModel methodStudentAverage = studentAverageMap.get(studentMarksheetModel.getAdmissionId() + "-"
									+ studentMarksheetModel.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_METHOD + "-"
									+ evaluationMethodMarksheetData.getEvaluationPlanThreeId());

							MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

							// A child course is reported under its parent course id when one
							// exists.
							marksheetStudentLevelThreeModel
									.setParentCourseId(courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId()
											: courseMarksheetData.getCourseId());

							marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());
							marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
							marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
							// Each matched pair with an average overwrites the previous value, so
							// the last one found wins; a missing average leaves any earlier value
							// in place.
							if (methodStudentAverage != null) {
								completeReturn.setMethodOneGradeAverage(methodStudentAverage.getMarks());
							}
							// The paper name follows the same parent-first rule as the parent
							// course id.
							if (courseMarksheetData.getParentCourseName() != null) {
								marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
							} else {
								marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
							}
							marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
							
							// Only the first non-empty print name is kept; later pairs do not
							// replace it.
							if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
								completeReturn.setMarksheetHeader(evaluationMethodMarksheetData.getLevelThreePrintName());
							}
							if (completeReturn.getLevelValue() == null || completeReturn.getLevelValue().equalsIgnoreCase("")) {
								completeReturn.setLevelValue(evaluationMethodMarksheetData.getLevelThreePrintName());
							}
							// method remark

							marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());

							// A missing plan status is shown as PRESENT; the plan status comes
							// from the course record, not the method record.
							if (courseMarksheetData.getAbsentDashStatus() == null) {
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
							} else {
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
							}

							// The type, subtype and method statuses below are all copied from the
							// single method-level status, each defaulting to PRESENT.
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
							marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
							marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
							marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
							marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

								// A DASH status gives "-" and ABSENT gives "ABS", compared
								// case-insensitively; any other non-empty status leaves the method
								// grade unset; with no status the maximum mark or grade text is
								// shown instead.
								if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
										&& !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
									if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
										marksheetStudentLevelThreeModel.setMethodGrade("-");
									} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
											.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
										marksheetStudentLevelThreeModel.setMethodGrade("ABS");
									}
								} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null
										|| evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
										&& evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
									marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
								}
							

							// The mode text is matched case-insensitively; a value other than MARK
							// or GRADE leaves both the marks and the grade fields unset.
							if (evaluationMethodMarksheetData.getMarksOrGrade() != null
									&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
								marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
								if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
									// Double.parseDouble throws NumberFormatException if the
									// maximum is not numeric, which stops the whole iteration;
									// e.g. "50" gives 50.0.
									marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
								}
							} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
									&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
								marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
								marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
							}
							
							// A null promotion flag counts as false; rows left out still have
							// already updated the header, level value and average.
							if (courseMarksheetData.getConsiderForPromotion() != null && courseMarksheetData.getConsiderForPromotion()) {
								sortList.add(marksheetStudentLevelThreeModel);
							}

						}
					}
				}
			}
		}

		// Replaces any earlier list on the result; with no matching pairs it becomes an empty
		// list.
		completeReturn.setMarksheetStudentLevelThreeModels(sortList);
	}

	/**
	 * Leaves the result and its arguments unchanged.
	 */
	@Override
	public void otherHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel,
			List<Object> objects) {

	}

}
