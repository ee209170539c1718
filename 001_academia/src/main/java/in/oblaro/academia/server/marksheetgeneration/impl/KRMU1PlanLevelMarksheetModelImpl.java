/*
 * Builds the data for the KRMU_MARKSHEET_1 marksheet template from one student's marksheet model.
 * generalSetup copies identity and program fields onto the output and adds a department code
 * looked up by program id. academicHierarchyIteration first sums past-period marks into earlier,
 * current and grand totals. It then matches each course against the evaluation-plan entries in
 * objects and builds one row per second-level plan entry, split into promotional and
 * non-promotional lists. Both lists are handed to the output while rows are built, provided
 * objects is not empty, and only the promotional list is sorted at the end, by paper code print
 * name.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ProgramService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class KRMU1PlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	/**
	 * Injected lazily, so the bean behind this field is resolved on its first use in generalSetup.
	 */
	@Lazy
	@Autowired
	private ProgramService programService;

	KRMU1PlanLevelMarksheetModelImpl() {
		// For Packege Level
	}

	/**
	 * Copies header fields straight across. The only lookup is the department for the program id,
	 * whose code becomes the program category; the category stays unset when no department comes
	 * back.
	 */
	@Override
	public void generalSetup(final MarksheetForOtherAndAcademicBothListModel completeReturn,
			final StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
		final NameValueModel model = this.programService
				.getDepartmentDetailByProgramId(studentMarksheetModel.getProgramId());
		if (model != null) {
			completeReturn.setProgramCategory(model.getCode());
		}
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
		completeReturn.setLevelValue(studentMarksheetModel.getMarksheetJobSubLevelName());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
	}

	@Override
	public void academicHierarchyIteration(final MarksheetForOtherAndAcademicBothListModel completeReturn,
			final MarksheetJobDetailsModel marksheetJobDetailsModel,
			final Map<String, RevisedGradeModel> revisedGradeData, final Map<String, String> genericRemarkMap,
			final Map<String, ExamStudentAverageModel> studentAverageMap,
			final Map<String, ExamStudentAverageModel> examCourseAverageMap,
			final Map<Long, NameValueModel> succedingPrograms,
			final Map<String, Boolean> whetherEquivalentEventInCourseMap,
			final Map<String, Boolean> whetherCourseRepetition, final StudentMarksheetModel studentMarksheetModel,
			final List<Object> objects, final Set<Object> notAvailableLevelInMarksheet) {

		// Rows for courses counted toward promotion go here and are sorted at the end. The other
		// list keeps the order in which rows were built.
		final List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		final List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = new ArrayList<>();
		// These totals are written to the output only when the past-period list is not null. An
		// entry that falls into no bucket adds nothing, so the totals stay at 0.
		Double lastYearTotal = 0.0;
		Double currentYearTotalObtainMarks = 0.0;
		Long currentYearTotalObtainFromMarks = 0L;
		Double granTotalObtainMarks = 0.0;
		Long granTotalObtainMarksFromMarks = 0l;
		// Example with period seqs 1, 2 and 3 scoring 300, 320 and 350, where the current seq is
		// 2: the current total is 320, lastYearTotal is 300 (only seq < current), and the grand
		// total is 300 + 320 = 620 (only seq <= current).
		if (studentMarksheetModel.getPastPeriodData() != null) {
			for (final StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
				// When the student's current seq is null, this branch never matches. Every entry
				// then goes to the else branch, so all marks add up in lastYearTotal while the
				// current and grand totals stay 0.
				if (studentMarksheetModel.getProgramPeriodSeq() != null
						&& studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
					currentYearTotalObtainMarks = pastPeriodData.getObtainedMarks();
					currentYearTotalObtainFromMarks = pastPeriodData.getMarksObtainedFrom();
				} else if (studentMarksheetModel.getProgramPeriodSeq() == null
						|| pastPeriodData.getProgramPeriodSeq() < studentMarksheetModel.getProgramPeriodSeq()) {
					lastYearTotal = lastYearTotal + pastPeriodData.getObtainedMarks();
				}
				if (studentMarksheetModel.getProgramPeriodSeq() != null
						&& pastPeriodData.getProgramPeriodSeq() <= studentMarksheetModel.getProgramPeriodSeq()) {
					granTotalObtainMarks = granTotalObtainMarks + pastPeriodData.getObtainedMarks();
					granTotalObtainMarksFromMarks = granTotalObtainMarksFromMarks
							+ pastPeriodData.getMarksObtainedFrom();
				}
				// The academic term comes from the entry for the current seq. If several entries
				// share that seq, the last one in the list wins.
				if (studentMarksheetModel.getProgramPeriodSeq() != null
						&& studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
					completeReturn.setAcademicTerm(pastPeriodData.getAcademicTerm());
				}
			}
			// These setters carry the totals: typeOneStudentAverage holds the earlier periods'
			// marks, noOfDaysPresent holds the current marks-out-of, totalGradePointObtained holds
			// the grand total and noOfWorkingDays holds the grand marks-out-of.
			completeReturn.setTypeOneStudentAverage(lastYearTotal);
			completeReturn.setProgramMarksObtained(currentYearTotalObtainMarks);
			completeReturn.setNoOfDaysPresent(currentYearTotalObtainFromMarks);
			completeReturn.setTotalGradePointObtained(granTotalObtainMarks);
			completeReturn.setNoOfWorkingDays(granTotalObtainMarksFromMarks);
		}

		// For every course, each object is checked in turn. Objects that are not a
		// CourseMarksheetModel add no rows but still reach the list assignment below.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {

			for (final Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					try {
						final CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// A match needs equal evaluation plan ids and equal course variant ids. A
						// null variant id on the course throws here, and the catch below then
						// skips this object.
						if (courseMarksheetData.getEvaluationPlanId() != null
								&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
								&& courseMarksheetData.getEvaluationPlanId()
										.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId()
										.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							for (final EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								// Rows are made at the second level: one row per sub-type under
								// each type, however many method entries sit beneath it.
								for (final EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {
									final MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
									// Every method entry writes to the same row, so a field set on
									// several passes keeps the value from the last one. With no
									// method entries, the row is still added with all fields
									// unset.
									for (final EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
											.getEvaluationPlanLevelWiseMarksheetModels()) {
										marksheetStudentLevelThreeModel
												.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
										marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
										marksheetStudentLevelThreeModel
												.setMethodName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
										// Marks are copied only when a method entry is marked
										// MARK, ignoring case. The maximum is parsed as a double,
										// so a non-numeric value throws; the catch then drops the
										// rest of this plan entry, but rows already added are
										// kept.
										if (evaluationMethodMarksheetData.getMarksOrGrade() != null
												&& evaluationMethodMarksheetData.getMarksOrGrade()
														.equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel
													.setMethodMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
											if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null)
												marksheetStudentLevelThreeModel.setMethodTotalMarks(Double
														.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));

										}
										// A null absent/dash status is shown as PRESENT.
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
										} else {
											marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(
													evaluationSubTypeMarksheetData.getAbsentDashStatus());
										}
										// The type total is the course's effective marks, so every
										// row from one course carries the same value.
										marksheetStudentLevelThreeModel
												.setTypeTotalMarks(courseMarksheetData.getEffectiveMarks());
										marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
										marksheetStudentLevelThreeModel
												.setPeriodName(courseMarksheetData.getPeriodName());
									}
									// Only an explicit TRUE counts as promotional; null or FALSE
									// sends the row to the non-promotional list.
									if (Boolean.TRUE.equals(courseMarksheetData.getConsiderForPromotion()))
										sortPlanList.add(marksheetStudentLevelThreeModel);
									else
										nonPromotionalLevelThreeModelList.add(marksheetStudentLevelThreeModel);

								}
							}
						}
					} catch (final Exception e) {
						continue;
					}
				}
				// Each pass sets the same two list objects, so rows added later and the final sort
				// still show through completeReturn.
				completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
				completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);
			}

		});
		// Sort List By Paper Seq
		this.sortListByCourseSeq(sortPlanList);

	}

	/**
	 * Selects this builder for a single template code. The constant is on the left, so a null code
	 * gives false.
	 */
	@Override
	public Boolean isResponsibleFor(final String templateCode) {
		return "KRMU_MARKSHEET_1".equals(templateCode);

	}

	private void sortListByCourseSeq(final List<MarksheetStudentLevelThreeModel> sortPlanList) {

		// Rows with a print name come before rows without one. Two named rows compare as strings,
		// so CS10 sorts before CS9. Two unnamed rows compare as equal and keep their order,
		// because List.sort is stable.
		sortPlanList.sort((Object1, Object2) -> {
			if (Object1.getPaperCodePrintName() != null && Object2.getPaperCodePrintName() == null)
				return -1;
			if (Object1.getPaperCodePrintName() == null && Object2.getPaperCodePrintName() != null)
				return 1;
			if (Object1.getPaperCodePrintName() != null && Object2.getPaperCodePrintName() != null)
				return Object1.getPaperCodePrintName().compareTo(Object2.getPaperCodePrintName());
			else
				return 0;
		});
	}
}
