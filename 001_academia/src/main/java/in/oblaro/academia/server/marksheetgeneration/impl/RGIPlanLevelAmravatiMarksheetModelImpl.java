/*
 * Builds the printable marksheet model for one student under a single template code, copying
 * header fields and turning each course's two-level evaluation breakdown into flat rows.
 * academicHierarchyIteration drives the work: it loads grace and moderation marks and the
 * department, looks up the hall ticket, copies the matching past-period totals, then pairs each
 * student course with the CourseMarksheetModel entries in objects that share its evaluation plan
 * and course variant. Each pairing yields one row per sub-type, filled by the private setters and
 * split into promotional and non-promotional lists. The mentor remark and a passed-with-grace flag
 * finish the model, and isResponsibleFor lets a caller select this implementation by template
 * code.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class RGIPlanLevelAmravatiMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	@Autowired
	@Lazy
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	@Lazy
	private ExaminationResultService examinationResultService;

	@Autowired
	@Lazy
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Autowired
	@Lazy
	private ExaminationUtil examinationUtil;

	/**
	 * Package-private no-argument constructor; Spring instantiates the bean through it and then
	 * injects the fields.
	 */
	RGIPlanLevelAmravatiMarksheetModelImpl() {
	}

	/**
	 * Copies header fields one to one; enrollment number comes from the admission code and mother
	 * name from the mother's first name only. Status and program marks set here can later be
	 * overwritten by setPeriodLevelData when a past period matches the current sequence.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMotherFirstName());
		completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
		completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
		completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
		completeReturn.setFathersMobileNumber(studentMarksheetModel.getFathersMobileNumber());
		completeReturn.setStudentMobileNumber(studentMarksheetModel.getStudentMobileNumber());
		completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
		completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
		completeReturn.setLevelValue(studentMarksheetModel.getMarksheetJobSubLevelName());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap,
			Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
			List<Object> objects,Set<Object> notAvailableLevelInMarksheet) {

		// This map is only checked for emptiness at the end; any entry at all marks the student as
		// passed with grace.
		Map<String, Double> courseVariantGraceMarksMap = examinationResultService.getCourseVariantGraceMarks(studentMarksheetModel.getAdmissionId(),
				studentMarksheetModel.getPeriodId());
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		// The department name is set only when the period configuration exists and its program has
		// a department; batch and program themselves are assumed non-null.
		if (periodConfiguration != null && periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId() != null) {
			completeReturn.setDepartmentName(periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId().getDeptName());
		}
		// Moderation marks are keyed "admissionId-courseVariantId", for example admission 12 and
		// variant 340 give "12-340"; a course without an entry gets null course grace marks.
		Map<String, Double> marksModerationMap = examinationUtil.getMarksModeration(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
		// The DAO lookups take lists, so the single admission and period are wrapped in
		// one-element lists.
		List<Long> admissionIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		admissionIds.add(studentMarksheetModel.getAdmissionId());
		periodIds.add(studentMarksheetModel.getPeriodId());

		getHallTicketAndGroupName(completeReturn, whetherEquivalentEventInCourseMap, studentMarksheetModel, admissionIds,
				periodIds);

		// Both lists are shared by the lambda below, so rows from every course accumulate in them
		// in course order.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = new ArrayList<>();
		// Runs before rows are built and only touches the header totals, so it does not depend on
		// the row lists.
		setPeriodLevelData(completeReturn, studentMarksheetModel);
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {

			// Every entry in objects is scanned for each course; entries that are not
			// CourseMarksheetModel are ignored.
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {

					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

						// A pairing needs both plan ids non-null and equal plus equal course
						// variant ids; a null variant id on the student course throws inside the
						// try and is rethrown below.
						if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null
								&& courseMarksheetData.getEvaluationPlanId()
										.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId()
										.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							// Rows are produced only at sub-type level, so a type with no
							// sub-types contributes no row to the marksheet.
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {

									MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

									this.setAbsentDashStatus(courseMarksheetData, evaluationTypeMarksheetData,
											evaluationSubTypeMarksheetData, marksheetStudentLevelThreeModel);

									this.setCourseLevelData(courseMarksheetData, marksheetStudentLevelThreeModel);

									this.setTypeLevelData(evaluationTypeMarksheetData, marksheetStudentLevelThreeModel);

									this.setSubTypeLevelData(evaluationSubTypeMarksheetData,
											marksheetStudentLevelThreeModel);

									this.setWhetherResitInExam(whetherEquivalentEventInCourseMap, studentMarksheetModel,
											courseMarksheetData, marksheetStudentLevelThreeModel);

									// A null promotion flag counts as non-promotional, since only
									// Boolean.TRUE routes a row to the sorted plan list.
									if (Boolean.TRUE.equals(courseMarksheetData.getConsiderForPromotion())) {
										sortPlanList.add(marksheetStudentLevelThreeModel);
									} else {
										nonPromotionalLevelThreeModelList.add(marksheetStudentLevelThreeModel);
									}
									
									// Setting this after the add is fine because the list holds
									// the same row object.
									marksheetStudentLevelThreeModel.setCourseGraceMarks(marksModerationMap.get(studentMarksheetModel.getAdmissionId()+"-"+courseMarksheetData.getCourseVariantId()));

								}
							}
						}
					} catch (Exception e) {
						// Any failure while building a course's rows aborts the whole marksheet,
						// reporting the course variant id and keeping the cause.
						throw new IllegalStateException("Unable to build marksheet rows for course variant "
								+ courseMarksheetData.getCourseVariantId(), e);

					}
				}
			}

			// Called once per course with the same two list objects, so the final state holds all
			// rows; if the student has no courses these setters never run.
			completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
			completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);

		});

		// The program flag is passed as null to the topic lookup.
		addStudentAcademicTopics(completeReturn, studentMarksheetModel, null);
		completeReturn.setWhetherPassedWithGrace(courseVariantGraceMarksMap.isEmpty() ? false : true);

	}

	/**
	 * When the student's admission id (as a string key) is in the equivalent-event map, only hall
	 * tickets with EX result status are fetched; otherwise any status qualifies.
	 */
	private void getHallTicketAndGroupName(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, StudentMarksheetModel studentMarksheetModel,
			List<Long> admissionIds, List<Long> periodIds) {

		// fetch hall ticket no to print in marksheet.
		List<NameValueModel> hallTickets;

		if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString()))
			hallTickets = this.examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds,
					StudentResultStatusEnum.EX, admissionIds, null, null);

		else
			hallTickets = this.examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds, null,
					admissionIds, null, null);

		// Only the first hall ticket is used, its value as examination and its code as assignment
		// name; an empty result leaves both unset.
		if(!hallTickets.isEmpty()) {
		completeReturn.setExamination(hallTickets.get(0).getValue());
		completeReturn.setAssignmentName(hallTickets.get(0).getCode());
		}

	}

	/**
	 * Overwrites header totals from the past-period entry whose program period sequence equals the
	 * current one; if several match, the last one wins, and no match leaves generalSetup's values.
	 */
	private void setPeriodLevelData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		if (studentMarksheetModel.getPastPeriodData() != null) {

			studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
				// Both the current sequence and each entry's SGPA and marks-from must be non-null
				// here, or this throws.
				if (studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
					completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
					completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
					completeReturn.setTotalGradePointObtained(pastPeriodData.getAccumulatedPeriodObtainedGradePointSum());
					completeReturn.setStatus(pastPeriodData.getStatus());
					completeReturn.setTotalCredits(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
					completeReturn.setProgramMarksObtained(pastPeriodData.getObtainedMarks());
					// The marks-from value is converted through its string form, so a value like
					// 600 becomes 600.0.
					completeReturn.setProgramMarksObtainedFrom(
							Double.parseDouble(pastPeriodData.getMarksObtainedFrom().toString()));
				}
			});
		}
	}

	/**
	 * Uses the first topic description found for the batch, period and admission as the mentor
	 * remark; none leaves the remark unset.
	 */
	private void addStudentAcademicTopics(MarksheetForOtherAndAcademicBothListModel model,
			StudentMarksheetModel studentMarksheetModel, Boolean isDEARProgram) {

		List<StudentAcademicTopicModel> studentAcademicTopics = this.studentAcademicTopicsDAO
				.findDescriptionByIds(studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId(), isDEARProgram, null);

		if (!studentAcademicTopics.isEmpty()) {
			model.setMentorRemark(studentAcademicTopics.get(0).getDescription());
		}
	}

	/**
	 * Sub-type marks are filled only when the sub-type has no absent or dash status; the print
	 * name is always set.
	 */
	private void setSubTypeLevelData(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		marksheetStudentLevelThreeModel
				.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());

		if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel
					.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());

			if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
				// Totals apply only to mark-based entries, compared case-insensitively, so "mark"
				// also qualifies; a max of "50" becomes 50.0. Grade-based entries keep no totals,
				// and the minimum is copied unparsed.
				if (evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
					marksheetStudentLevelThreeModel.setSubTypeTotalMarks(
							Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
					marksheetStudentLevelThreeModel
							.setSubTypeMinMarksOrGrade(evaluationSubTypeMarksheetData.getMinMarksOrGrade());
				}
			}
		}
	}

	/**
	 * The type name falls back to the plan-one name when no level-one print name exists.
	 */
	private void setTypeLevelData(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		marksheetStudentLevelThreeModel
				.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null
						? evaluationTypeMarksheetData.getLevelOnePrintName()
						: evaluationTypeMarksheetData.getEvaluationPlanOneName());

		if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel
					.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());

			if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
				// For mark-based types both max and min are parsed as doubles, so a missing or
				// non-numeric minimum throws here.
				if (evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
					marksheetStudentLevelThreeModel
							.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
					marksheetStudentLevelThreeModel
							.setTypeMinMarks(Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));
				}
			}
		}
	}

	/**
	 * The map carries two key forms: the bare admission id flags a student with an equivalent
	 * event, and "admissionId-courseVariantId" flags a course. With keys "12" and "12-340",
	 * variant 340 gets true and variant 341 false; without "12" the flag stays unset.
	 */
	private void setWhetherResitInExam(Map<String, Boolean> whetherEquivalentEventInCourseMap,
			StudentMarksheetModel studentMarksheetModel, CourseMarksheetModel courseMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap
				.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());

		if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
			marksheetStudentLevelThreeModel
					.setWhetherResitInCourse(isEnrolledInATKT != null ? isEnrolledInATKT : false);
		}
	}

	private void setCourseLevelData(CourseMarksheetModel courseMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		// The paper code drops everything from the last hyphen, so "PH101-A" gives "PH101" and
		// "PH-101-T" gives "PH-101"; codes without a hyphen are kept whole.
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode().contains("-")
				? courseMarksheetData.getCourseCode().substring(0, courseMarksheetData.getCourseCode().lastIndexOf('-'))
				: courseMarksheetData.getCourseCode());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
		marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
		marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		// Both credits and obtained credits take the obtained credit value, while offered credits
		// are kept separately.
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
		marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
		marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());

		marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());

	}

	/**
	 * A null absent or dash status at plan, type or sub-type level is shown as "PRESENT"; the
	 * level setters above read the source status, not these row values.
	 */
	private void setAbsentDashStatus(CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {

		if (courseMarksheetData.getAbsentDashStatus() == null)
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		else
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());

		if (evaluationTypeMarksheetData.getAbsentDashStatus() == null)
			marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
		else
			marksheetStudentLevelThreeModel
					.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());

		if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null)
			marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
		else
			marksheetStudentLevelThreeModel
					.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
	}

	/**
	 * Exact, case-sensitive match; no other template code selects this implementation.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "RGI_GHRUA_DPHARM_MARKSHEET".equals(templateCode);
	}

}
