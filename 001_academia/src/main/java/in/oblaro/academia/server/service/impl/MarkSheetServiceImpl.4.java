package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.service.MarkSheetService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("markSheetService")
public class MarkSheetServiceImpl extends GenericServiceImpl<MarkSheet> implements MarkSheetService {

	@Autowired
	@Qualifier("markSheetDAO")
	private MarkSheetDAO markSheetDAO;

	private void addGeorgianDetails(CourseMarksheetModel courseMarksheetModel, MarkSheet markSheet) {
		// The parent course's print name is used only when the parent course exists and has a
		// non-null id. If that print name is null, the course's own print name is used instead. A
		// null mark sheet or a null course gives null.
		String courseCode = Optional.ofNullable(markSheet).map(ms -> ms.getCourse()).map(course -> 
			Optional.ofNullable(course.getParentCourse()).map(pc -> pc.getId())
				.map(id -> course.getParentCourse().getNameToBePrintedLanguageOne())
					.orElseGet(() -> course.getNameToBePrintedLanguageOne())).orElse(null);
		courseMarksheetModel.setGeogianCourseCode(courseCode);
		
		// A null at any step of the period chain leaves the other-language term name null.
		String periodTermName = Optional.ofNullable(markSheet).map(ms -> ms.getPeriod())
				.map(p -> p.getComputerUserArea()).map(cua -> cua.getItemValueInOtherLanguage()).orElse(null);
		courseMarksheetModel.setPeriodTermOtherName(periodTermName);
	}

	/**
	 * This marks the row as coming from another evaluation plan. Only plan-level fields are
	 * copied, so the level ids, names and weightages stay unset. The section and evaluation plan
	 * must be non-null.
	 */
	private void setOtherPlanInformation(MarkSheet markSheet, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
		levelWiseMarksheetModel.setWetherOtherEvalPlan(Boolean.TRUE);
		
		levelWiseMarksheetModel.setSectionId(markSheet.getSection().getId());
		levelWiseMarksheetModel.setEvaluationPlanId(markSheet.getEvaluationPlan().getId());
		levelWiseMarksheetModel.setEvaluationPlanName(markSheet.getEvaluationPlanName());
		levelWiseMarksheetModel.setPlanPrintName(markSheet.getPlanPrintName());
		levelWiseMarksheetModel.setEffectiveMarks(markSheet.getEffectiveMarks());
		levelWiseMarksheetModel.setGrade(markSheet.getGrade());
		levelWiseMarksheetModel.setMarksOrGrade(markSheet.getMarksOrGrade());
		levelWiseMarksheetModel.setMaxMarksOrGrade(markSheet.getMaxMarksOrGrade());
		levelWiseMarksheetModel.setMinMarksOrGrade(markSheet.getMinMarksOrGrade());
		levelWiseMarksheetModel.setStatus(markSheet.getStatus());
		levelWiseMarksheetModel.setWhetherShowInMarksheet(markSheet.getWhetherShowInMarksheet());
		levelWiseMarksheetModel.setAbsentDashStatus(markSheet.getAbsentDashStatus());
		levelWiseMarksheetModel.setRemark(markSheet.getRemark());
	}

	/**
	 * Each value is cast to the type its setter expects. A missing key gives null, but a value of
	 * another type throws ClassCastException.
	 */
	private EvaluationPlanLevelWiseMarksheetModel createEvaluationPlanLevelWiseMarksheetModelProxy(Map<Object, Object> dataMap) {
		// This is not an entity proxy.
		EvaluationPlanLevelWiseMarksheetModel evaluationPlanLevelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();

		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanId((Long) dataMap.get("evaluationPlanId"));
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanName((String) dataMap.get("evaluationPlanName"));

		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanOneId((Long) dataMap.get("planLevelOneId"));
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanOneName((String) dataMap.get("planLevelOneName"));
		
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanTwoId(dataMap.get("planLevelTwoId") != null ? (Long) dataMap.get("planLevelTwoId") : null);
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanTwoName(dataMap.get("planLevelTwoName") != null ? (String) dataMap.get("planLevelTwoName") : null);

		evaluationPlanLevelWiseMarksheetModel.setWhetherShowInMarksheet((Boolean) dataMap.get("whetherShowInMarksheet"));
		
		evaluationPlanLevelWiseMarksheetModel.setMarksOrGrade((String) dataMap.get("marksOrGrade"));
		evaluationPlanLevelWiseMarksheetModel.setMinMarksOrGrade((String) dataMap.get("minMarksOrGrade"));
		evaluationPlanLevelWiseMarksheetModel.setMaxMarksOrGrade((String) dataMap.get("maxMarksOrGrade"));

		return evaluationPlanLevelWiseMarksheetModel;
	}

	/**
	 * The section, evaluation plan and level-one entry must be non-null, because their ids are
	 * read directly. The level-two and level-three ids are set only when those levels exist. Their
	 * names are copied either way.
	 */
	private void setEvaluationPlanLevelInformation(MarkSheet markSheet, EvaluationPlanLevelWiseMarksheetModel evaluationPlanLevelWiseMarksheetModel) {
		evaluationPlanLevelWiseMarksheetModel.setWetherOtherEvalPlan(Boolean.FALSE);
		
		evaluationPlanLevelWiseMarksheetModel.setCourseVariantId(markSheet.getCourseVariant() != null ? markSheet.getCourseVariant().getId() : null);
		evaluationPlanLevelWiseMarksheetModel.setSectionId(markSheet.getSection().getId());
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanId(markSheet.getEvaluationPlan().getId());
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanName(markSheet.getEvaluationPlanName());
		evaluationPlanLevelWiseMarksheetModel.setRemarkOnly(markSheet.getEvaluationPlan().getRemarkOnlyAssessment());
		evaluationPlanLevelWiseMarksheetModel.setPlanPrintName(markSheet.getPlanPrintName());
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanOneId(markSheet.getEvaluationPlanLevelOne().getId());
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanOneName(markSheet.getEvaluationLevelOneName());
		if (markSheet.getEvaluationPlanLevelTwo() != null) {
			evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanTwoId(markSheet.getEvaluationPlanLevelTwo().getId());
		}
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanTwoName(markSheet.getEvaluationLevelTwoName());
		if (markSheet.getEvaluationPlanThree() != null) {
			evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanThreeId(markSheet.getEvaluationPlanThree().getId());
		}
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanThreeName(markSheet.getEvaluationLevelThreeName());
		evaluationPlanLevelWiseMarksheetModel.setWhetherShowInMarksheet(markSheet.getWhetherShowInMarksheet());
		evaluationPlanLevelWiseMarksheetModel.setMarksOrGrade(markSheet.getMarksOrGrade());
		evaluationPlanLevelWiseMarksheetModel.setMinMarksOrGrade(markSheet.getMinMarksOrGrade());
		evaluationPlanLevelWiseMarksheetModel.setMaxMarksOrGrade(markSheet.getMaxMarksOrGrade());
		evaluationPlanLevelWiseMarksheetModel.setEffectiveMarks(markSheet.getEffectiveMarks());
		evaluationPlanLevelWiseMarksheetModel.setObtainedMarks(markSheet.getObtainedMarks());
		evaluationPlanLevelWiseMarksheetModel.setGrade(markSheet.getGrade());
		evaluationPlanLevelWiseMarksheetModel.setGradePoint(markSheet.getGradePoint());
		evaluationPlanLevelWiseMarksheetModel.setStatus(markSheet.getStatus());
		evaluationPlanLevelWiseMarksheetModel.setAbsentDashStatus(markSheet.getAbsentDashStatus());
		evaluationPlanLevelWiseMarksheetModel.setRemark(markSheet.getRemark());
		
		evaluationPlanLevelWiseMarksheetModel.setLevelOnePrintName(markSheet.getLevelOnePrintName());
		evaluationPlanLevelWiseMarksheetModel.setLevelTwoPrintName(markSheet.getLevelTwoPrintName());
		evaluationPlanLevelWiseMarksheetModel.setLevelThreePrintName(markSheet.getLevelThreePrintName());
		
		evaluationPlanLevelWiseMarksheetModel.setResultPublishDate(markSheet.getResultPublishDate());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseId(markSheet.getParentCourse() != null ? markSheet.getParentCourse().getId() : null);
		evaluationPlanLevelWiseMarksheetModel.setParentCourseName(markSheet.getParentCourseName());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseGradePoint(markSheet.getParentCourseGradePoint());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseGrade(markSheet.getParentCourseGrade());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseEffectiveMarks(markSheet.getParentCourseEffectiveMarks());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseMaxMarksOrGrade(markSheet.getParentCourseMaxMarksOrGrade());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseStatus(markSheet.getParentCourseStatus());
		evaluationPlanLevelWiseMarksheetModel.setGenericRemark(markSheet.getGenericRemark());
		
		if (markSheet.getEvaluationPlanLevelOne() != null) {
			evaluationPlanLevelWiseMarksheetModel.setTypeLevelWeightage(markSheet.getEvaluationPlanLevelOne().getLevelValue());
		}

		if (markSheet.getEvaluationPlanLevelTwo() != null) {
			evaluationPlanLevelWiseMarksheetModel.setSubTypeLevelWeightage(markSheet.getEvaluationPlanLevelTwo().getLevelValue());
		}

		if (markSheet.getEvaluationPlanThree() != null) {
			// Method weightage comes from the evaluation sequence weightage, not from a level
			// value as with type and sub-type.
			evaluationPlanLevelWiseMarksheetModel.setMethodLevelWeightage(markSheet.getEvaluationPlanThree().getEvalSequenceWeightage());
		}
	}

	/**
	 * This read-only transaction joins the caller's transaction if there is one, and starts one if
	 * not.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExamReportModel> findAllForReport(List<Long> admissionIdss, Long programId, Long batchId, Long periodId, List<Long> sectionIds,
			Long courseId, Long courseVariantId, Long evaluationPlanId, DataListCriteria dataListCriteria, Long intakeYearId, 
			Long academicTermId, List<Long> academyLocationIds, Boolean studentStatus) {
		// The list is built new on every call and is filled only from the DAO rows.
		List<ExamReportModel> returnList = new ArrayList<ExamReportModel>();
		List<Map<Object, Object>> marksheetRecords = markSheetDAO.findAllForReport(admissionIdss, programId, batchId, 
				periodId, sectionIds, courseId, courseVariantId, evaluationPlanId, 
				dataListCriteria, intakeYearId, academicTermId, academyLocationIds, studentStatus);
		// Rows keep the order the DAO returns them in. No records gives an empty list, not null.
		for (Map<Object, Object> markSheet : marksheetRecords) {
			ExamReportModel examReportModel = new ExamReportModel();
			examReportModel.setAdmissionId((Long)markSheet.get("ADMISSION_ID"));
			examReportModel.setAdmissionCode((String)markSheet.get("ADMISSION_CODE"));
			examReportModel.setStudentCode((String)markSheet.get("STUDENT_CODE"));
			examReportModel.setStudentName((String)markSheet.get("STUDENT_NAME"));
			examReportModel.setCourseName((String)markSheet.get("COURSE_NAME"));
			examReportModel.setEvaluationPlanName((String)markSheet.get("PLAN_NAME"));
			examReportModel.setEvaluationTypeName((String)markSheet.get("TYPE_NAME"));
			examReportModel.setEvaluationSubTypeName((String)markSheet.get("SUB_TYPE_NAME"));
			examReportModel.setEvaluationMethodName((String)markSheet.get("METHOD_NAME"));
			examReportModel.setOutOfMarks((String)markSheet.get("MAX_MARKS_OR_GRADE"));
			// A non-null GRADE always wins over EFFECTIVE_MARKS. For example, GRADE "A" with marks
			// 78.5 gives "A", and a null GRADE with marks 78.5 gives "78.5". Only the marks value
			// goes through toString(), so it need not be a String column.
			examReportModel.setObtainedMarks(markSheet.get("GRADE") != null ? (String)markSheet.get("GRADE") : (markSheet.get("EFFECTIVE_MARKS") != null ? markSheet.get("EFFECTIVE_MARKS").toString() : null));
			// GRADE_POINT and EXAM_RESULT_STATUS are turned into text with toString(), so they
			// need not be String columns. A null value stays null.
			examReportModel.setGradePoint((markSheet.get("GRADE_POINT") != null ? markSheet.get("GRADE_POINT").toString() : null));
			examReportModel.setExamResultStatus((markSheet.get("EXAM_RESULT_STATUS") != null ? markSheet.get("EXAM_RESULT_STATUS").toString() : null));
			examReportModel.setFirstName((String)markSheet.get("FIRST_NAME"));
			examReportModel.setMiddleName((String)markSheet.get("MIDDLE_NAME"));
			examReportModel.setLastName((String)markSheet.get("LAST_NAME"));
			returnList.add(examReportModel);
		}
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long intakeYearId, Long academicTermId, Boolean studentStatus) {
		// Passing null for the criteria means no paging is applied, so this counts every admission
		// row the filters match. Location ids are not part of this count, unlike findAllForReport.
		return (long) markSheetDAO.findAllAdmissions(admissionIds, programId, batchId, 
				periodId, sectionIds, courseId, courseVariantId, evaluationPlanId, 
				null, intakeYearId, academicTermId, studentStatus).size();

	}

}
