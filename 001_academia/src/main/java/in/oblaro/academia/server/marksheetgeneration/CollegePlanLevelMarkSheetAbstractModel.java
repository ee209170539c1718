/*
 * Flattens a student's marksheet into one row per lowest evaluation level, for two kinds of plan.
 * The academic path pairs each of the student's course entries with matching course entries in the
 * supplied objects list. It then walks that object's three nested levels (type, sub-type, method),
 * taking course figures from the student's entry and level figures from the object. The other-plan
 * path pairs each of the student's other plans with matching flagged plan objects, sorts the
 * student's own three levels by name in place, then walks them and sets a header once. Each path
 * builds a fresh list, stores it on the shared result model, and wraps any failure in
 * IllegalStateException.
 */
package in.oblaro.academia.server.marksheetgeneration;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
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
 * Supplies both hierarchy-iteration steps overridden from the parent type. Neither method reads or
 * writes instance state here, so all input arrives in parameters and all output goes to the result
 * model.
 */
public abstract class CollegePlanLevelMarkSheetAbstractModel extends CollegeMarkSheetJobDetailsAbstractModel {

	/**
	 * Builds the academic rows in the order of the student's courses, then of objects, then of
	 * each level's own list, with no sorting. Example: one matching course whose plan object has 2
	 * types, each with 2 sub-types holding 3 methods, yields 2 × 2 × 3 = 12 rows, all sharing the
	 * course's period, paper and credit values.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		// Collects every leaf row for this call; it starts empty each time, so rows from an
		// earlier call never carry over.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<MarksheetStudentLevelThreeModel>();
		// Each course is checked against every entry of objects; a course with no match adds no
		// rows.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			// Entries of other types in objects are skipped silently. If two entries match the
			// same course, that course's rows are added twice, once per match.
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					// An exception here is rethrown, so an incomplete list is never stored.
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

						// Match needs both plan IDs non-null and equal, then equal course variant
						// IDs; the && order means variant IDs are compared only after the plan IDs
						// agree. A null variant ID on the student's course at that point makes
						// equals throw, and the catch wraps it.
						if ((courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							// The levels walked belong to the matched object from objects, not to
							// the student's entry, which supplies only the course-level fields. An
							// empty list at any level means that branch yields no rows, and a null
							// list throws.
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
										// One row per method; type and sub-type values are copied
										// into every method row under them, so a type with 3
										// methods repeats its type values 3 times.
										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

										// Course-level fields all come from the student's course
										// entry, so every row of one course shares them.
										marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
										marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
										marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
										marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
										marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
										marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
										marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
										marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());

										marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());

										// At each of the four levels a null status is replaced by
										// the literal "PRESENT"; a non-null status, even an empty
										// string, is copied as it stands.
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

										// IDs come from the first two levels only; the method's
										// own ID is not set on this path.
										marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
										marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
										marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
										// Credits and obtained credits both take the course's
										// obtained credits, so the two fields hold the same value
										// on these rows.
										marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
										marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
										marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
										marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
										marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
										marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
										marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
										marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
										marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
										marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
										// Display name prefers the level-one print name and falls
										// back to the plan-one name only when it is null; an empty
										// print name is kept. The sorting name always uses the
										// plan-one name.
										marksheetStudentLevelThreeModel.setTypeName((evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName()));
										marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());

										// Type marks are taken only for a mark type
										// (case-insensitive "MARK") with a null status. A mark
										// type with any status, even an empty string, fails this
										// test and also fails the "GRADE" test below, so none of
										// its type mark or grade fields are set.
										if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());

											if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
												// The maximum is held as text and parsed here, e.g.
												// "100" gives 100.0. Text that is not numeric throws
												// NumberFormatException, which the outer catch
												// rethrows.
												marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
											}

											// Parsed like the maximum: "40" gives 40.0, and a null
											// minimum leaves the field unset. Only the academic
											// path fills the type minimum.
											if (evaluationTypeMarksheetData.getMinMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setTypeMinMarks(Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));
											}
										} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											// Grade-type path: obtained grade and point are copied
											// whatever the status; only the display grade depends
											// on the status.
											marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());

											// A non-empty status is checked against the DASH and
											// ABSENT enum values, ignoring case, giving "-" or
											// "ABS"; any other non-empty status leaves the display
											// grade unset.
											if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setTypeGrade("-");
												} else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setTypeGrade("ABS");
												}
											} else if (evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												// With no status, the display grade is the level's
												// max-marks-or-grade text as stored, unparsed; a
												// null there leaves it unset.
												if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
													marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
												}
											}
										}

										// Sorting name is the plan-two name and display name the
										// level-two print name, with no fallback between them, so
										// a null print name stays null.
										marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
										marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
										// On this path the sub-type grade and point are copied for
										// every row, whether the sub-type is a mark or a grade
										// type.
										marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
										marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());

										// Unlike the type level, a mark sub-type takes its marks
										// even when it has a status, and no minimum is read.
										if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());

											if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
											}
										} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setSubTypeGrade("-");
												} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
												}
											} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
													marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
												}
											}
										}

										// Method names follow the sub-type pattern: plan-three
										// name for sorting, level-three print name for display, no
										// fallback.
										marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
										marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

										// A mark method copies effective marks and parses its
										// maximum whatever its status; a non-numeric maximum
										// throws and is rethrown by the catch.
										if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());

											if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
											}
										} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											// A grade method can carry both a grade and a mark,
											// since effective marks are also copied below when
											// present.
											marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());

											// Marks are copied only when non-null, so a grade
											// method without marks never has the field written.
											if (evaluationMethodMarksheetData.getEffectiveMarks() != null) {
												marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
											}

											// Display grade follows the same three cases as the
											// type level: "-" for DASH, "ABS" for ABSENT, the
											// stored max text when the status is null or empty.
											if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setMethodGrade("-");
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setMethodGrade("ABS");
												}
											} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
													marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
												}
											}
										}

										// Rows are appended in traversal order; the sorting-name
										// fields are only filled, not used, in this method.
										sortPlanList.add(marksheetStudentLevelThreeModel);
									}
								}
							}
						}
					} catch (Exception e) {
						// Any failure, including NumberFormatException from parsing or
						// NullPointerException from a null level list, becomes an
						// IllegalStateException with the original as its cause.
						throw new IllegalStateException(e);
					}
				}
			}
		}

		// Replaces whatever academic row list the result held before; with no matching course it
		// stores an empty list, not null.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	}

	/**
	 * Builds rows for other evaluation plans. Unlike the academic path, the levels walked belong
	 * to the student's own plan, and those lists are sorted in place first, so this call changes
	 * the student model and later readers see the sorted order.
	 */
	@Override
	public void otherHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
		// Fresh per call and stored at the end even when empty.
		List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<MarksheetStudentLevelThreeModel>();

		for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
			for (Object object : objects) {
				// The instanceof filter lets one mixed objects list serve both this path and the
				// academic path, each picking out its own type.
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					try {
						EvaluationPlanLevelWiseMarksheetModel otherPlanLevelObject = (EvaluationPlanLevelWiseMarksheetModel) object;

						// Match needs equal non-null plan IDs, the object's other-plan flag set to
						// true (null counts as false), and equal section IDs. The section test
						// calls equals on the object's ID, so a null one there throws once the
						// earlier tests pass, and the catch wraps it. Two matching objects add the
						// rows twice.
						if ((otherPlan.getEvaluationPlanId() != null && otherPlanLevelObject.getEvaluationPlanId() != null && otherPlan.getEvaluationPlanId().equals(otherPlanLevelObject.getEvaluationPlanId())) && (otherPlanLevelObject.getWetherOtherEvalPlan() != null && otherPlanLevelObject.getWetherOtherEvalPlan()) && otherPlanLevelObject.getSectionId().equals(otherPlan.getSectionId())) {
							if (otherPlan.getEvaluationPlanLevelWiseMarksheetModels() != null && !otherPlan.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
								// Type level sorted by trimmed plan-one name. Null names sort
								// before non-null ones and the rest compare case-sensitively, so "
								// Lab" and "Lab" tie, "Lab" precedes "Theory", and "lab" follows
								// "Theory" because lowercase letters sort after uppercase.
								// Collections.sort is stable, so ties keep their earlier order.
								Collections.sort(otherPlan.getEvaluationPlanLevelWiseMarksheetModels(), new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
									@Override
									public int compare(EvaluationPlanLevelWiseMarksheetModel object1, EvaluationPlanLevelWiseMarksheetModel object2) {
										if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
											return 1;
										}
										if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
											return -1;
										}
										if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
											// Trimming applies only to the compared copies; the
											// stored names keep their whitespace.
											return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
										}
										return 0;
									}
								});
							}

							// A plan with an empty type list, or a type with no sub-types, adds no
							// rows.
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherPlan.getEvaluationPlanLevelWiseMarksheetModels()) {
								if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
									// Each type's sub-type list is sorted separately the same way,
									// keyed on trimmed plan-two names.
									Collections.sort(evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels(), new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
										@Override
										public int compare(EvaluationPlanLevelWiseMarksheetModel object1, EvaluationPlanLevelWiseMarksheetModel object2) {
											if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
												return 1;
											}
											if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
												return -1;
											}
											if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
												return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
											}
											return 0;
										}
									});
								}

								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
										// Method lists are sorted per sub-type on trimmed
										// plan-three names, so rows come out ordered type, then
										// sub-type, then method by name, nulls first at each
										// level.
										Collections.sort(evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels(), new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
											@Override
											public int compare(EvaluationPlanLevelWiseMarksheetModel object1, EvaluationPlanLevelWiseMarksheetModel object2) {
												if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
													return 1;
												}
												if (object1.getEvaluationPlanThreeName() == null && object2.getEvaluationPlanThreeName() != null) {
													return -1;
												}
												if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null) {
													return object1.getEvaluationPlanThreeName().trim().compareTo(object2.getEvaluationPlanThreeName().trim());
												}
												return 0;
											}
										});
									}

									// One row per method, as in the academic path.
									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
										// The header comes from the first leaf's level-one print
										// name and is then kept; an empty header counts as unset.
										// If that print name is null the header stays null, so the
										// next leaf tries again. A header already set before this
										// call is never overwritten.
										if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
											completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
										}

										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

										// Plan-level values come from the student's other plan;
										// its remark fills both the remarks and plan-remark
										// fields.
										marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
										marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
										marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
										// There is no course here, so paper code and paper name
										// both take the type's plan print name.
										marksheetStudentLevelThreeModel.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());

										marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());

										// Plan status is copied as is, with no "PRESENT" default,
										// so it may be null; the three lower levels still default
										// null to "PRESENT".
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());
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

										marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
										marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
										marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
										// All four sorting names are filled on this path,
										// including the plan name, which the academic path leaves
										// unset.
										marksheetStudentLevelThreeModel.setPlanNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanName());
										marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
										marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
										marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());

										// Result figures (mark or grade kind, grade, point,
										// effective marks) come from the plan, not from any level;
										// no credits or min/max values are set on these rows.
										marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
										marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
										marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
										marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());

										// Same fallback as the academic path: print name first,
										// plan-one name only when it is null.
										marksheetStudentLevelThreeModel.setTypeName((evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName()));

										// Type handling matches the academic path except that no
										// minimum is read: a mark type with any status sets
										// nothing, and a grade type sets grade, point and a
										// display grade.
										if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());

											if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
												// Parsing works as in the academic path. A
												// non-numeric maximum is rethrown by the outer
												// catch.
												marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
											}
										} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());

											if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setTypeGrade("-");
												} else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setTypeGrade("ABS");
												}
											} else if (evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
													marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
												}
											}
										}

										// Only the display name is set for the sub-type here; its
										// sorting name was filled above.
										marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());

										if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());

											if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
											}
										} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											// Unlike the academic path, sub-type grade and point
											// are set only for grade sub-types, so mark sub-types
											// leave them unset.
											marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());

											if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setSubTypeGrade("-");
												} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
												}
											} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
													marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
												}
											}
										}

										// This path records the method's plan-three ID, which the
										// academic path does not.
										marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
										marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

										// A mark method copies marks and parses its maximum
										// regardless of status.
										if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());

											if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
											}
										} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											// A grade method here gets only grade, point and
											// display grade; effective marks are not copied,
											// unlike the academic path.
											marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());

											if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setMethodGrade("-");
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setMethodGrade("ABS");
												}
											} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
													marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
												}
											}
										}

										// Appended in the sorted traversal order, so the stored
										// list already follows name order at every level.
										otherEPSortList.add(marksheetStudentLevelThreeModel);
									}
								}
							}
						}
					} catch (Exception e) {
						// A non-numeric maximum or a null level list ends the call here. The
						// result then keeps any header set earlier in this call but gets no new
						// row list, and lists sorted before the failure stay sorted.
						throw new IllegalStateException(e);
					}
				}
			}
		}

		// Replaces any earlier other-plan list; an empty list is stored when nothing matched.
		completeReturn.setOtherEvalPlanModels(otherEPSortList);
	}
}
