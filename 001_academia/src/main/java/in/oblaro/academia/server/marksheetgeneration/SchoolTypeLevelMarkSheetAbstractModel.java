/*
 * Flattens a student's marksheet hierarchy into one row per lowest-level evaluation entry. For
 * academic courses, each course is matched against the supplied layout objects by evaluation plan
 * and course variant. Each match expands its second- and third-level entries, sorted by trimmed
 * name, into rows that carry course, level-one, level-two and level-three data and a 1-based
 * counter. For other evaluation plans, matching is by plan id, section and a flag, then by
 * level-one id, and rows carry plan and level data without course fields. Both paths write into
 * the shared result object: a row list, and a header taken from the first non-empty level-one
 * print name.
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
 * Implements the two hierarchy-iteration hooks of the superclass; the class declares no fields, so
 * each helper works only on its arguments and the result object passed in.
 */
public abstract class SchoolTypeLevelMarkSheetAbstractModel extends SchoolMarkSheetJobDetailsAbstractModel {

	/**
	 * Builds the academic rows by trying every layout object against every course, in that nesting
	 * order, so rows come out grouped by course in the student's course order. Rows from all
	 * matches go into one list, which then replaces the result's level-three row list. With no
	 * courses or no matches, that list is empty.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel,
			Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, 
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, 
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, 
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		// Shared by every expansion for this student, so a course that matches two layout objects
		// contributes both sets of rows.
		List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<>();

		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				objectParsing(courseMarksheetData, object, sortList, completeReturn);
			}
		}
		// Set only after both loops finish, so the result receives the complete list for this
		// student.
		completeReturn.setMarksheetStudentLevelThreeModels(sortList);
	}

	/**
	 * Same shape as the academic pass, but over the student's other-plan models. The collected
	 * rows replace the result's other-plan list, and no counter is assigned to them.
	 */
	@Override
	public void otherHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel,
			List<Object> objects) {
		List<MarksheetStudentLevelThreeModel> otherEPList = new ArrayList<>();

		for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
			for (Object object : objects) {
				objectParsingForOther(otherPlan, object, otherEPList, completeReturn);
			}
		}
		completeReturn.setOtherEvalPlanModels(otherEPList);
	}

	/**
	 * Filters one pairing of a student's other plan with a layout object, and ignores objects of
	 * any other class. A pair qualifies only when both plan ids are non-null and equal, the layout
	 * object's other-plan flag is TRUE (a null flag counts as false), and its section id equals
	 * the plan's section id.
	 */
	private void objectParsingForOther(EvaluationPlanLevelWiseMarksheetModel otherPlan, Object object, List<MarksheetStudentLevelThreeModel> otherEPList, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		
		if(object instanceof EvaluationPlanLevelWiseMarksheetModel) {
			EvaluationPlanLevelWiseMarksheetModel otherObject = (EvaluationPlanLevelWiseMarksheetModel) object;			
			if(otherPlan.getEvaluationPlanId()!=null && otherObject.getEvaluationPlanId()!=null) {
				if(otherPlan.getEvaluationPlanId().equals(otherObject.getEvaluationPlanId())) {
					if(otherObject.getWetherOtherEvalPlan()!=null && otherObject.getWetherOtherEvalPlan() && otherObject.getSectionId().equals(otherPlan.getSectionId())) {
						executeDataForOther(otherObject, otherPlan, otherEPList, completeReturn);
					}
					
				}
			}
			
		}
	}

	/**
	 * Expands into rows every level-one entry of the student's other plan whose level-one id
	 * equals the layout object's. Each third-level entry becomes one row. Level-two entries are
	 * sorted by trimmed name first, while third-level entries keep their received order on this
	 * path. A level-two entry with no third-level entries adds no row.
	 */
	private void executeDataForOther(EvaluationPlanLevelWiseMarksheetModel otherObject, EvaluationPlanLevelWiseMarksheetModel otherPlan,
			List<MarksheetStudentLevelThreeModel> otherEPList, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherPlan
				.getEvaluationPlanLevelWiseMarksheetModels()) {
			if (evaluationTypeMarksheetData.getEvaluationPlanOneId().equals(otherObject.getEvaluationPlanOneId())) {
				sortByEvaluationPlanTwoName(evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels());
				for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
						.getEvaluationPlanLevelWiseMarksheetModels()) {
					for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
							.getEvaluationPlanLevelWiseMarksheetModels()) {
						
						// The header is filled only while it is null or empty, so the first
						// non-empty level-one print name wins. A null print name leaves it open
						// for a later entry.
						if(completeReturn.getMarksheetHeader()==null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
							completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
						}						
						otherEPList.add(getMarksheetStudentLevelThreeModelForOther(otherPlan, evaluationTypeMarksheetData,
								evaluationSubTypeMarksheetData, evaluationMethodMarksheetData));
					}
				}
			}
		}
	}

	/**
	 * Filters one pairing of a course with a layout object, and ignores non-layout objects. The
	 * pair matches only when both evaluation plan ids are non-null and equal and the course
	 * variant ids are equal.
	 */
	private void objectParsing(CourseMarksheetModel courseMarksheetData, Object object,
			List<MarksheetStudentLevelThreeModel> sortList, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = ((EvaluationPlanLevelWiseMarksheetModel) object);

			if (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null) {
				if (courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId())
						&& courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {

					executeData(courseMarksheetData, evaluationTypeMarksheetData, completeReturn, sortList);
				}
			}
		}
	}

	/**
	 * Expands one matched layout object into rows, one per third-level entry under each of its
	 * second-level entries. Both levels are sorted by trimmed name before reading, so row order
	 * and counters follow the sorted order.
	 */
	private void executeData(CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			MarksheetForOtherAndAcademicBothListModel completeReturn, List<MarksheetStudentLevelThreeModel> sortList) {		
		// The counter restarts at zero for every matched layout object and is incremented before
		// use, giving rows 1-based positions within that object. Example: second-level entries
		// with 2 and 3 third-level entries give counters 1, 2, 3, 4, 5.
		int count = 0 ;
		sortByEvaluationPlanTwoName(evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels());
		for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
				.getEvaluationPlanLevelWiseMarksheetModels()) {
			// Each second-level entry's own child list is sorted just before it is read, so every
			// inner list is ordered on its own.
			sortByEvaluationPlanThreeName(evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels());
			for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
					.getEvaluationPlanLevelWiseMarksheetModels()) {
				
				// Written again for every row, so the result ends up with the level-one print name
				// of the last row built across all courses, even when that name is null.
				completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
				// Filled only while null or empty, so the first non-empty level-one name seen wins
				// and later matches never replace it.
				if(completeReturn.getMarksheetHeader()==null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
					completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
				}
				
				count++;
				sortList.add(getMarksheetStudentLevelThreeModel(evaluationMethodMarksheetData, courseMarksheetData,
						evaluationSubTypeMarksheetData, evaluationTypeMarksheetData, count));
			}
		}
	}

	/**
	 * Assembles one academic row in this order: absent/dash statuses for all four levels, then
	 * course-level fields, then level-one, level-two and level-three data, and finally the
	 * counter.
	 */
	private MarksheetStudentLevelThreeModel getMarksheetStudentLevelThreeModel(
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, int count) {

		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

		addAbsentDashStatus(marksheetStudentLevelThreeModel, courseMarksheetData, evaluationTypeMarksheetData,
				evaluationSubTypeMarksheetData, evaluationMethodMarksheetData);

		parsingPlanLevelData(marksheetStudentLevelThreeModel, courseMarksheetData);

		parsingTypeData(evaluationTypeMarksheetData, marksheetStudentLevelThreeModel);

		parsingSubTypeData(evaluationSubTypeMarksheetData, marksheetStudentLevelThreeModel);

		parsingMethodData(marksheetStudentLevelThreeModel, evaluationMethodMarksheetData);

		// The counter comes from the caller's position count, not from any field of the row's
		// data.
		marksheetStudentLevelThreeModel.setCounter(count);
		return marksheetStudentLevelThreeModel;
	}

	/**
	 * Copies course-level values. The obtained credits feed both the credits and obtained-credits
	 * fields, and the course remark feeds both the remarks and plan-remark fields.
	 */
	private void parsingPlanLevelData(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			CourseMarksheetModel courseMarksheetData) {

		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
		marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
		marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());

		marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
	}

	/**
	 * Assembles one other-plan row; no course fields and no counter are set.
	 */
	private MarksheetStudentLevelThreeModel getMarksheetStudentLevelThreeModelForOther(
			EvaluationPlanLevelWiseMarksheetModel otherPlan,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData) {

		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		addAbsentDashStatusForOther(marksheetStudentLevelThreeModel, otherPlan, evaluationSubTypeMarksheetData,
				evaluationMethodMarksheetData);
		// The level-one status is copied as received, so unlike the academic row it can stay null
		// instead of becoming "PRESENT".
		marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
		parsingPlanLevelDataForOther(otherPlan, marksheetStudentLevelThreeModel);
		parsingTypeDataForOther(marksheetStudentLevelThreeModel, evaluationTypeMarksheetData);
		parsingSubTypeDataForOther(marksheetStudentLevelThreeModel, evaluationSubTypeMarksheetData);
		parsingMethodDataForOther(marksheetStudentLevelThreeModel, evaluationMethodMarksheetData);

		return marksheetStudentLevelThreeModel;
	}

	/**
	 * Other plans have no course, so only plan-level values are copied. Credits, course id and
	 * paper print code stay unset here.
	 */
	private void parsingPlanLevelDataForOther(EvaluationPlanLevelWiseMarksheetModel otherPlan,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {

		marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
		marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
		marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
		marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
		marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
		marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());
	}

	/**
	 * Sorts the list returned by the getter in place. Order is by trimmed level-three name in
	 * natural, case-sensitive String order, with null names first, and null or empty lists are
	 * left alone. Collections.sort is stable, so equal names, or two nulls, keep their received
	 * order. Example: " B", null, "A" sorts to null, "A", " B".
	 */
	private void sortByEvaluationPlanThreeName(
			List<EvaluationPlanLevelWiseMarksheetModel> evaluationPlanLevelWiseMarksheetModels) {
		if (evaluationPlanLevelWiseMarksheetModels != null && !evaluationPlanLevelWiseMarksheetModels.isEmpty()) {
			Collections.sort(evaluationPlanLevelWiseMarksheetModels, new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
				@Override
				public int compare(EvaluationPlanLevelWiseMarksheetModel object1,
						EvaluationPlanLevelWiseMarksheetModel object2) {
					if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
						return 1;
					}
					if (object1.getEvaluationPlanThreeName() == null
							&& object2.getEvaluationPlanThreeName() != null) {
						return -1;
					}
					if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null) {
						return object1.getEvaluationPlanThreeName().trim()
								.compareTo(object2.getEvaluationPlanThreeName().trim());
					}
					return 0;
				}
			});
		}
	}

	/**
	 * Same ordering applied to level-two names: nulls first, then trimmed names in natural order,
	 * with ties kept in received order.
	 */
	private void sortByEvaluationPlanTwoName(
			List<EvaluationPlanLevelWiseMarksheetModel> evaluationPlanLevelWiseMarksheetModels) {
		if (evaluationPlanLevelWiseMarksheetModels != null && !evaluationPlanLevelWiseMarksheetModels.isEmpty()) {
			Collections.sort(evaluationPlanLevelWiseMarksheetModels, new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
				@Override
				public int compare(EvaluationPlanLevelWiseMarksheetModel object1,
						EvaluationPlanLevelWiseMarksheetModel object2) {
					if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
						return 1;
					}
					if (object1.getEvaluationPlanTwoName() == null
							&& object2.getEvaluationPlanTwoName() != null) {
						return -1;
					}
					if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
						return object1.getEvaluationPlanTwoName().trim()
								.compareTo(object2.getEvaluationPlanTwoName().trim());
					}
					return 0;
				}
			});
		}
	}

	/**
	 * Fills level-three fields. The level's id and print name are always copied, and the rest
	 * depends on the mark-or-grade flag, compared case-insensitively. Any other flag value, or
	 * null, leaves every score field unset.
	 */
	private void parsingMethodData(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData) {

		marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
		marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

		// For MARK, the obtained value is the effective marks and the total is the max text parsed
		// as a double, so "10" gives 10.0. Double.parseDouble throws NumberFormatException on
		// non-numeric text.
		if (evaluationMethodMarksheetData.getMarksOrGrade() != null
				&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
			marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
			if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
			}

		} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
				&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
			marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
			// The displayed grade is "-" for the DASH status and "ABS" for ABSENT, matched
			// case-insensitively against the enum's value. A non-empty status matching neither
			// leaves it unset. A null or empty status shows the max text instead: status "" with
			// max "A" gives "A".
			if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
					&& !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setMethodGrade("-");
				} else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setMethodGrade("ABS");
				}
			} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData
					.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
			}
		}
	}

	/**
	 * Follows the same rules as the academic level-three mapping, and also copies the level-three
	 * remark.
	 */
	private void parsingMethodDataForOther(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData) {

		marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
		marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
		if (evaluationMethodMarksheetData.getMarksOrGrade() != null
				&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
			marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
			if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
			}
		} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
				&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
			marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());

			if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
					&& !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setMethodGrade("-");
				} else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setMethodGrade("ABS");
				}
			} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData
					.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
			}
		}
	}

	/**
	 * Level-two fields for academic rows. The print name is copied only in the MARK branch. The
	 * GRADE branch sets only the displayed grade, not the obtained grade or grade point.
	 */
	private void parsingSubTypeData(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {

		marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
		marksheetStudentLevelThreeModel
				.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
		if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {

			marksheetStudentLevelThreeModel
					.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
			marksheetStudentLevelThreeModel
					.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
			// A null max leaves the total unset rather than zero.
			if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
			}
		} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {

			// Display grade rules: DASH gives "-", ABSENT gives "ABS", and a null or empty status
			// falls back to the max text. Any other status leaves it unset.
			if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
					&& !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setSubTypeGrade("-");
				} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
				}
			} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
					|| evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {

				marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
			}

		}
	}

	/**
	 * Level-two fields for other-plan rows. Unlike the academic version, the print name is copied
	 * whatever the flag is, and GRADE also copies the obtained grade and grade point.
	 */
	private void parsingSubTypeDataForOther(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
		marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
		marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
		marksheetStudentLevelThreeModel
				.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
		if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
			marksheetStudentLevelThreeModel
					.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
			if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
			}
		} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
			marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());

			if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
					&& !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setSubTypeGrade("-");
				} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
				}
			} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
					|| evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
			}
		}
	}

	/**
	 * Level-one fields for academic rows. The type name is the level-one print name, or the
	 * level-one name when the print name is null.
	 */
	private void parsingTypeData(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {

		marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
		marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
		marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null
				? evaluationTypeMarksheetData.getLevelOnePrintName()
				: evaluationTypeMarksheetData.getEvaluationPlanOneName());
		// MARK applies only when the status is null. A MARK entry with any status, even an empty
		// string, matches neither branch, so its marks and total stay unset; for example, flag
		// "mark" with status "" leaves type marks empty.
		if (evaluationTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
				&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
			
			marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
			if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
			}
		} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			// GRADE copies the effective marks as well as grade and grade point, so a graded level
			// one still carries marks.
			marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
			marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
			marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());

			// Same display rules as the lower levels: DASH gives "-", ABSENT gives "ABS", and a
			// null or empty status with a max value uses that text.
			if (evaluationTypeMarksheetData.getAbsentDashStatus() != null
					&& !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setTypeGrade("-");
				} else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setTypeGrade("ABS");
				}
			} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null
					|| evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
			}
		}
	}

	/**
	 * Level-one fields for other-plan rows. With no course, the plan print name fills the paper
	 * code, paper name and plan name. MARK also requires a null status, and the GRADE branch here
	 * does not copy effective marks.
	 */
	private void parsingTypeDataForOther(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {

		marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
		marksheetStudentLevelThreeModel.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
		marksheetStudentLevelThreeModel.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
		marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
		marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null
				? evaluationTypeMarksheetData.getLevelOnePrintName()
				: evaluationTypeMarksheetData.getEvaluationPlanOneName());

		if (evaluationTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
				&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
			if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
			}
		} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
			marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());

			if (evaluationTypeMarksheetData.getAbsentDashStatus() != null
					&& !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setTypeGrade("-");
				} else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setTypeGrade("ABS");
				}
			} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null
					|| evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
			}
		}
	}

	/**
	 * Records each level's absent/dash status for an academic row and substitutes "PRESENT" for
	 * null at all four levels. An empty string is kept as is, not replaced.
	 */
	private void addAbsentDashStatus(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData) {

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

		// sub type
		if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel
					.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
		}

		// method type
		if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
		}

	}

	private void addAbsentDashStatusForOther(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel otherPlan,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData) {

		// Other plans copy the plan status as received, so it can stay null. The type status is
		// copied from the type entry by the caller. Only the sub-type and method
		// statuses below default to PRESENT.
		marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());

		// A null status becomes "PRESENT", while an empty string passes through unchanged.
		if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel
					.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
		}

		// method type
		if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
		}

	}

}
