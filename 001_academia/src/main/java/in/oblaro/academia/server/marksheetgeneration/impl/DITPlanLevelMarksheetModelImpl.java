/*
 * Fills one student's grade card result for four template codes. generalSetup copies identity and
 * program fields from the student model and adds the board number of the student found by
 * admission id. academicHierarchyIteration then takes the current period's CGPA, SGPA and credit
 * totals from the past-period list. It pairs each student course with the matching evaluation-plan
 * entries in objects to build course rows, split into promotional and non-promotional lists. Only
 * the promotional list is finally sorted by paper code print name.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel.PastPeriodData;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class DITPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	@Autowired
	@Lazy
	private StudentDAO studentDAO;

	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO ProgramBatchCourseParamameterDAO;

	/**
	 * Package-private constructor with no setup; the two DAOs are filled in by field injection.
	 */
	DITPlanLevelMarksheetModelImpl() {
		// do nothing
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		// The board number is read from the Person linked to the Student that this lookup returns
		// for the marksheet's admission id.
		Student student = this.studentDAO.findByAdmissionId(studentMarksheetModel.getAdmissionId());
		completeReturn.setSchoolClgBoard(student.getPerson().getBoardNumber());
		completeReturn.setExamResultDate(studentMarksheetModel.getPublishDate());
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());

	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {

		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = new ArrayList<>();

		if (studentMarksheetModel.getPastPeriodData() != null) {
			Float totalCredits = 0F;
			for (PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
				totalCredits = totalCredits + pastPeriodData.getCreditSum();
				// Only the past period whose program period seq equals the marksheet's own seq
				// supplies the summary figures. For example, with past periods 1, 2 and 3 and a
				// current seq of 3, only the entry for 3 is copied. If several entries share that
				// seq, the last one wins.
				if (studentMarksheetModel.getProgramPeriodSeq() != null
						&& studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
					completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
					// The matched period's SGPA is stored as text, so it must be non-null for a
					// matched entry.
					completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
					completeReturn.setTotalGradePointObtained(pastPeriodData.getAccumulatedCreditGradePointSum());
					completeReturn.setTotalEarnedCredits(pastPeriodData.getObtainedCreditSum());
					completeReturn.setProgramObtainedCreditSum(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
					completeReturn.setPeriodCreditSum(pastPeriodData.getAccumulatedCreditSum());
					completeReturn.setAcademicTerm(pastPeriodData.getAcademicTerm());
				}

			}
		}

		// Every student course is compared with every entry in objects, so the work grows as
		// courses times objects.
		studentMarksheetModel.getCourseMarksheetModels().forEach((courseMarksheetData) -> {
			for (Object object : objects) {
				try {
					if (object instanceof CourseMarksheetModel) {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// A pair matches when both evaluation plan ids are non-null and equal, and
						// the course variant ids are equal under Objects.equals. Two null variant
						// ids therefore still count as a match.
						if (courseMarksheetData.getEvaluationPlanId() != null
								&& evaluationPlanMarksheetData.getEvaluationPlanId() != null && (courseMarksheetData
										.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
										&& (Objects.equals(courseMarksheetData.getCourseVariantId(),
												evaluationPlanMarksheetData.getCourseVariantId())))) {
							MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
							// The batch on the result is replaced by the last matching plan entry
							// that carries a non-null batch name.
							if (null != evaluationPlanMarksheetData.getBatchName()) {
								completeReturn.setBatch(evaluationPlanMarksheetData.getBatchName());
							}

							marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
							marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
							marksheetStudentLevelThreeModel
									.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
							marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
							// Credits come from the program batch course parameter for the
							// course's period and variant. When no parameter is found, credits
							// stay unset.
							ProgramBatchCourseParam programBatchCourseParam = this.ProgramBatchCourseParamameterDAO
									.getProgramBatchCourseParam(courseMarksheetData.getPeriodId(),
											courseMarksheetData.getCourseVariantId());

							if (programBatchCourseParam != null) {
								marksheetStudentLevelThreeModel.setCredits(programBatchCourseParam.getCourseCredits());
							}
							marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
							if (programBatchCourseParam != null) {
								marksheetStudentLevelThreeModel.setCredits(programBatchCourseParam.getCourseCredits());
							}
							marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
							// The grade comes from the evaluation-plan entry, while the other row
							// fields come from the student's course data.
							marksheetStudentLevelThreeModel.setGrade(evaluationPlanMarksheetData.getGrade());
							marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
							marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());

							// A considerForPromotion of null or false puts the row in the
							// non-promotional list.
							if (Boolean.TRUE.equals(courseMarksheetData.getConsiderForPromotion())) {
								sortPlanList.add(marksheetStudentLevelThreeModel);
							} else {
								nonPromotionalLevelThreeModelList.add(marksheetStudentLevelThreeModel);
							}
							// A null absent/dash status is shown as "PRESENT"; any other value is
							// copied as is.
							if (courseMarksheetData.getAbsentDashStatus() == null) {
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
							} else {
								marksheetStudentLevelThreeModel
										.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
							}

						}
					}
					// Both lists are assigned on every inner pass, including passes with no match.
					// If there are no courses or no objects, these setters are never called.
					completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
					completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);
				} catch (Exception e) {
					continue;
				}
			}

		});
		// Sorting happens after the loop and reorders the promotional list in place; the
		// non-promotional list keeps insertion order.
		this.sortListByCourseSeq(sortPlanList);

	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Returns true only for these four exact codes. A null code gives false because equals is
		// called on the literals.
		return "DIT_CBCS_PROVISIONAL_GRADE_CARD".equals(templateCode)
				|| "DIT_CBCS_ORIGINAL_GRADE_CARD".equals(templateCode)
				|| "DIT_FFCBCS_PROVISIONAL_GRADE_CARD".equals(templateCode)
				|| "DIT_FFCBCS_ORIGINAL_GRADE_CARD".equals(templateCode);
	}

	/**
	 * Rows with a non-null print name come before rows with a null one, and non-null names follow
	 * String.compareTo order. For example, "B", null, "A" becomes "A", "B", null. Collections.sort
	 * is stable, so rows that compare equal keep their order.
	 */
	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		Collections.sort(sortPlanList, (Object1, Object2) -> {
			if (Object1.getPaperCodePrintName() != null && Object2.getPaperCodePrintName() == null) {
				return -1;
			} else if (Object1.getPaperCodePrintName() == null && Object2.getPaperCodePrintName() != null) {
				return 1;
			} else if (Object1.getPaperCodePrintName() != null && Object2.getPaperCodePrintName() != null) {
				return Object1.getPaperCodePrintName().compareTo(Object2.getPaperCodePrintName());
			}
			return 0;
		});
	}

}
