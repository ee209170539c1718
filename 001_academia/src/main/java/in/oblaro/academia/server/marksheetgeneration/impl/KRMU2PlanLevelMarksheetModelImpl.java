/*
 * Builds the data for the KRMU_MARKSHEET_2 templates, with or without a header, from one student's
 * marksheet model. generalSetup copies identity and program fields and adds the department code.
 * academicHierarchyIteration copies the current period's grade-point and credit summary onto the
 * output. It then makes one row per course that matches an evaluation-plan entry in objects, looks
 * up credits for that course variant and period, and splits the rows into promotional and
 * non-promotional lists. Only the promotional list is sorted, by paper code, once all rows exist.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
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
public class KRMU2PlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	@Lazy
	@Autowired
	private ProgramService programService;

	/**
	 * Queried once for each matched course in academicHierarchyIteration; like programService, it
	 * is resolved lazily.
	 */
	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO ProgramBatchCourseParamameterDAO;

	KRMU2PlanLevelMarksheetModelImpl() {
		// For Packege Level
	}

	/**
	 * Copies header fields straight across. The department lookup by program id supplies the
	 * program category, which stays unset when nothing is found.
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

		final List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		final List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = new ArrayList<>();

		if (studentMarksheetModel.getPastPeriodData() != null) {
			studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
				// Only the entry whose seq equals the student's current seq is used, so nothing is
				// copied when the current seq is null. That entry must carry an SGPA, because
				// toString is called on it.
				if (studentMarksheetModel.getProgramPeriodSeq() != null
						&& studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
					completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
					completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
					completeReturn.setTotalCredits(pastPeriodData.getCreditSum());
					completeReturn.setTotalEarnedCredits(pastPeriodData.getObtainedCreditSum());
					// The period credit sum and the program obtained credit sum take the
					// accumulated figures. Total and earned credits take only this period's
					// figures.
					completeReturn.setPeriodCreditSum(pastPeriodData.getAccumulatedCreditSum());
					completeReturn.setProgramObtainedCreditSum(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
					completeReturn.setAcademicTerm(pastPeriodData.getAcademicTerm());
				}
			});

		}

		// For every course, each object is checked in turn. Objects that are not a
		// CourseMarksheetModel add no row but still reach the list assignment below.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {

			for (final Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					try {
						final CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// A match needs equal evaluation plan ids and equal course variant ids. A
						// null variant id on the course throws here, and the catch below handles
						// it.
						if (courseMarksheetData.getEvaluationPlanId() != null
								&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
								&& courseMarksheetData.getEvaluationPlanId()
										.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId()
										.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							// One row per matched course, built from course-level fields only; the
							// plan's inner levels are not read.
							final MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
							marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
							marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
							marksheetStudentLevelThreeModel
									.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
							marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
							// One lookup per matched course. If it returns null, the credits stay
							// unset and the row is still added.
							final ProgramBatchCourseParam programBatchCourseParam=ProgramBatchCourseParamameterDAO.findAllDetailsByCVIDAndPeriodID(courseMarksheetData.getCourseVariantId(),courseMarksheetData.getPeriodId());
							if (programBatchCourseParam != null) {
								// Credits and credits offered both take the course credits from
								// the same parameter record.
								marksheetStudentLevelThreeModel.setCredits(programBatchCourseParam.getCourseCredits());
								marksheetStudentLevelThreeModel.setCreditsOffered(programBatchCourseParam.getCourseCredits());
							}
							// The grade is copied as given on the course; no revision data is
							// applied here.
							marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
							marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
							marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
							// Only an explicit TRUE counts as promotional; null or FALSE sends the
							// row to the non-promotional list.
							if (Boolean.TRUE.equals(courseMarksheetData.getConsiderForPromotion()))
								sortPlanList.add(marksheetStudentLevelThreeModel);
							else
								nonPromotionalLevelThreeModelList.add(marksheetStudentLevelThreeModel);
						}
					} catch (final Exception e) {
						// The row is left out and logged. The continue also skips the list
						// assignment below for this object.
						JOB_LOGGER.error("Marksheet row could not be built for course variant "
								+ courseMarksheetData.getCourseVariantId(), e);
						continue;
					}
				}

				// The same two list objects are set on every pass, so rows added later and the
				// final sort still show through completeReturn. If objects is empty, neither list
				// is set.
				completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
				completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);
			}

		});
		// Sort List By Paper Seq
		this.sortListByCourseSeq(sortPlanList);

	}

	@Override
	public Boolean isResponsibleFor(final String templateCode) {
		// Two template codes map to this builder. The constant is on the left, so a null code
		// gives false.
		return "KRMU_MARKSHEET_2".equals(templateCode) || "KRMU_MARKSHEET_2_WITH_HEADER".equals(templateCode);

	}

	private void sortListByCourseSeq(final List<MarksheetStudentLevelThreeModel> sortPlanList) {

		// Sorts by paper code, which holds the course code: rows with a code come first, and codes
		// compare as strings, so MA10 precedes MA9. Rows without a code keep their order, because
		// List.sort is stable.
		sortPlanList.sort((Object1, Object2) -> {
			if (Object1.getPaperCode() != null && Object2.getPaperCode() == null)
				return -1;
			if (Object1.getPaperCode() == null && Object2.getPaperCode() != null)
				return 1;
			if (Object1.getPaperCode() != null && Object2.getPaperCode() != null)
				return Object1.getPaperCode().compareTo(Object2.getPaperCode());
			else
				return 0;
		});
	}
}
