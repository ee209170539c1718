/*
 * Fills the printable marksheet model for one exact template code, which isResponsibleFor matches.
 * generalSetup copies the student's identity fields and the period configuration's print name and
 * minimum credits into the return model. academicHierarchyIteration copies the totals of the
 * past-period entry whose sequence equals the student's current period sequence. It then pairs
 * each of the student's courses with CourseMarksheetModel entries from objects by evaluation plan
 * id and course variant id. Each evaluation-plan-level entry of a matched course becomes one row,
 * and the collected rows are stored on the return model.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class KRMUBscAgriMarksheetPlanLevelModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	private static final String COMPLETED = "Completed";
	private static final String INCOMPLETED = "Incompleted";

	@Autowired @Lazy
	private AdmissionDAO admissionDAO;
	@Autowired @Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
		// The period id must resolve to a configuration, because its minimum credits and print
		// name are read below without a null check.
		ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		completeReturn.setAcademicTerm(studentMarksheetModel.getAcademicTerm());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setDepartmentName(studentMarksheetModel.getProgramDeptmentName());
		completeReturn.setStudentId(studentMarksheetModel.getStudentId());
		// The attendance field carries the period's minimum credits, not an attendance figure.
		completeReturn.setAttendance(periodConfiguration.getMinCredits());
		// This overwrites the semester set from the period name above, so the configuration's
		// print name is what the marksheet shows.
		completeReturn.setSemester(periodConfiguration.getPrintName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
	}

	/**
	 * Prefers the enum gender's value and falls back to the gender code value only when the enum
	 * is null.
	 */
	private String getGender(Admission admission) {
		return admission.getStudent().getPerson().getGender()!=null 
				?admission.getStudent().getPerson().getGender().toValue() 
						: admission.getStudent().getPerson().getGenderCSM().getValue();
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		// Rows are appended in visiting order: student course order, then objects order, then
		// plan-level entry order. Nothing here sorts them.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					if (!(courseMarksheetData.getEvaluationPlanId() == null
							|| evaluationTypeMarksheetData.getEvaluationPlanId() == null)) {
						if (courseMarksheetData.getEvaluationPlanId()
								.equals(evaluationTypeMarksheetData.getEvaluationPlanId()) && courseMarksheetData
										.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
						}
					}
				}
			}
		}

		// Every entry with an equal sequence overwrites the same fields, so the last matching
		// entry wins. When the student's sequence is null, none of these totals are set.
		studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
			if (studentMarksheetModel.getProgramPeriodSeq() != null
					&& studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
				completeReturn.setPeriodCreditSum(pastPeriodData.getAccumulatedCreditSum());
				completeReturn.setTotalGradePointObtained(pastPeriodData.getAccumulatedCreditGradePointSum());
				completeReturn.setTotalCredits(pastPeriodData.getCreditSum());
				completeReturn.setTotalEarnedCredits(pastPeriodData.getObtainedCreditSum());
				// The SGPA is stored as text, and a null SGPA on the matching entry would throw
				// here.
				completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
				completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
				// These three setters reuse average and attendance fields of the return model to
				// carry the period's credit-grade-point sum, accumulated obtained grade-point sum
				// and accumulated obtained credit sum.
				completeReturn.setSubTypeFourStudentAverage(pastPeriodData.getCreditGradePointSum());
				completeReturn.setTypeThreeStudentAverage(pastPeriodData.getAccumulatedPeriodObtainedGradePointSum());
				completeReturn.setTermOneAttendancePercentage(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
			}

		});

		// Every student course is compared with every object. A course that matches two
		// CourseMarksheetModel objects therefore produces rows from both.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData))
						evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()
								.forEach(evaluationTypeMarksheetData -> courseLevelParsing(sortPlanList, periodSet,
										courseMarksheetData, evaluationTypeMarksheetData));
				}
			});
		});

		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		
	}

	/**
	 * A null evaluation plan id on either side means no match. Once the plan ids are equal, the
	 * student course's variant id must be non-null, or equals throws.
	 */
	private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData,
			CourseMarksheetModel evaluationPlanMarksheetData) {
		return courseMarksheetData.getEvaluationPlanId() != null
				&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
				&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
				&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
	}

	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		// Each row takes its course-level values from the student's course, so a course with three
		// plan-level entries yields three rows that differ only in course grace marks.
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePoint(courseMarksheetData.getGradePoint());
		// The weighted value is grade point times obtained credits. For example, grade point 8.0
		// with 4 credits gives 32.0; if either is null, the row gets 0.0.
		if (courseMarksheetData.getGradePoint() != null && courseMarksheetData.getObtainedCredits() != null)
			marksheetStudentLevelThreeModel.setGradePointObtained(
					courseMarksheetData.getGradePoint() * courseMarksheetData.getObtainedCredits().floatValue());
		else
			marksheetStudentLevelThreeModel.setGradePointObtained(Double.valueOf(0));
		// The grace-marks column carries the plan-level entry's obtained marks.
		marksheetStudentLevelThreeModel.setCourseGraceMarks(evaluationTypeMarksheetData.getObtainedMarks());
		// A course with no absent or dash status is printed as "PRESENT"; any other status is
		// copied as it is.
		if (courseMarksheetData.getAbsentDashStatus() == null)
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		else
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	/**
	 * The match is exact and case-sensitive, and a null template code returns false because equals
	 * is called on the constant.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "KRMU_BSC_AGRICULTURE_MARKSHEET_TEMPLATE".equals(templateCode);
	}

}
