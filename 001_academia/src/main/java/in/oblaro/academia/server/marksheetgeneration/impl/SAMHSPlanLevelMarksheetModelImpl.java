/*
 * Fills a progress-report marksheet model for one student and one period, and claims just the two
 * template codes checked in isResponsibleFor. generalSetup copies header values from the student
 * marksheet model, then adds the class teacher remark and two person fields taken from the
 * admission record. academicHierarchyIteration pairs each of the student's courses with the
 * matching evaluation-plan entry in objects, turns each sub-type of each type into one row, and
 * splits the rows by whether the course counts for promotion. It then shares sub-type remarks
 * across rows of one course, sorts the promotional rows, and marks revaluation and grace results
 * on the report.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationStudentRevaluationService;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class SAMHSPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	@Autowired
	@Lazy
	private ExaminationStudentRevaluationService examinationStudentRevaluationService;

	@Autowired
	@Lazy
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	@Lazy
	private ExaminationUtil examinationUtil;

	@Autowired
	@Lazy
	private CourseDAO courseDAO;

	@Autowired
	@Lazy
	private AcademyDAO academyDAO;

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private ClassTeacherStudentRemarkDAO classTeacherRemarkDAO;

	/**
	 * Package-private no-argument constructor, enough for Spring to build the bean, which then
	 * injects the fields above.
	 */
	SAMHSPlanLevelMarksheetModelImpl() {
	}

	/**
	 * Header values are copied straight across; only the admission lookup, the remark lookup and
	 * the two null checks below add logic.
	 */
	@Override
	public void generalSetup(final MarksheetForOtherAndAcademicBothListModel completeReturn, final StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setProgramCode(studentMarksheetModel.getProgramCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setNationality(studentMarksheetModel.getNationalID());
		completeReturn.setPeriodMarksObtained(studentMarksheetModel.getPeriodMarksObtained());
		completeReturn.setPeriodMarkObtainedFrom(studentMarksheetModel.getPeriodMarksObtainedFrom());

		// The admission is fetched by the student's admission id and is dereferenced below without
		// a check, so the call is expected to find a record.
		final Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

		// Class teacher remark
		final List<NameValueModel> findClassTeacherRemark = classTeacherRemarkDAO.findClassTeacherRemark(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(), null, EvaluationLevelEnum.EVALUATION_TYPE, null);
		// Each remark found overwrites the previous one, so the last entry in the list wins; with
		// an empty list the class teacher remark is left unset.
		for (final NameValueModel nameValueModel : findClassTeacherRemark) {
			completeReturn.setClassTeacherRemark(nameValueModel.getValue());
		}
		// The two person fields are set only when present, so a missing value leaves whatever the
		// report model already held.
		if (null != admission.getStudent().getPerson().getExternalSysRefOne()) {
			completeReturn.setSD_WO(admission.getStudent().getPerson().getExternalSysRefOne());
		}
		if (null != admission.getStudent().getPerson().getSalutation()) {
			completeReturn.setHeight(admission.getStudent().getPerson().getSalutation().getSalutationName());
		}
	}

	/**
	 * Reads the revaluation map, moderation marks, hall tickets and the course and plan data for
	 * this admission and period, and writes the row lists and result flags onto completeReturn.
	 */
	@Override
	public void academicHierarchyIteration(final MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, final Map<String, RevisedGradeModel> revisedGradeData,
										   final Map<String, String> genericRemarkMap, final Map<String, ExamStudentAverageModel> studentAverageMap, final Map<String, ExamStudentAverageModel> examCourseAverageMap,
										   final Map<Long, NameValueModel> succedingPrograms, final Map<String, Boolean> whetherEquivalentEventInCourseMap, final Map<String, Boolean> whetherCourseRepetition,
										   final StudentMarksheetModel studentMarksheetModel, final List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		// Only whether this map is empty is used here, to tag the report as a revaluation near the
		// end.
		final Map<String, String> revaluationDataMap = examinationStudentRevaluationService.findRevaluationByCriteria(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getPeriodId());

		// Keys have the form admissionId-courseVariantId, for example "12-340", and are read the
		// same way when each row's grace marks are set.
		final Map<String, Double> courseVariantGraceMarksMap = examinationUtil.getMarksModeration(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());

		final List<Long> admissionIds = new ArrayList<>();
		final List<Long> periodIds = new ArrayList<>();

		List<NameValueModel> hallTickets = null;

		admissionIds.add(studentMarksheetModel.getAdmissionId());
		periodIds.add(studentMarksheetModel.getPeriodId());

		// A key that is just the admission id marks a student with equivalent events; such
		// students get hall tickets filtered to status EX, others get them with no status filter.
		if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
			hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds, StudentResultStatusEnum.EX, admissionIds, null, null);
		} else {
			hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds, null, admissionIds, null, null);
		}

		// Only the first hall ticket's value is shown; with none, the examination field is left
		// unset.
		if (!hallTickets.isEmpty()) {
			completeReturn.setExamination(hallTickets.get(0).getValue());
		}

		final List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		final List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = new ArrayList<>();

		// Every course is checked against every entry in objects, so the work grows with the
		// product of the two counts.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {

			for (Object object : objects) {

				if (object instanceof CourseMarksheetModel) {
					// Any exception while building rows for one object ends that object's rows
					// and is logged; rows already added to the lists stay.
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// A course matches a plan entry only when both plan ids are non-null and
						// equal and the course variant ids are equal too.
						if (null != courseMarksheetData.getEvaluationPlanId() && null != evaluationPlanMarksheetData.getEvaluationPlanId()
								&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							// One row is built per sub-type under each type; a type with no
							// sub-types adds no row.
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

									final MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
									marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
									marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());

									// Course columns come from the parent course, so sub-courses
									// under one parent share its id, code, names, grade and
									// effective marks.
									marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getParentCourseId());
									marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCode());
									marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseCodePrintName());
									marksheetStudentLevelThreeModel.setCourseName(courseMarksheetData.getParentCourseName());
									marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
									marksheetStudentLevelThreeModel.setPlanRemark(evaluationTypeMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setRemarks(evaluationTypeMarksheetData.getRemark());

									marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());

									// A null absence status is shown as "PRESENT"; the same
									// default is applied at type and sub-type level below.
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

									marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
									marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getParentCourseGrade());
									marksheetStudentLevelThreeModel.setMinMarksOrGrade(evaluationTypeMarksheetData.getMinMarksOrGrade());
									marksheetStudentLevelThreeModel.setMaxMarksOrGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
									marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getParentCourseEffectiveMarks());
									marksheetStudentLevelThreeModel.setTypeMarksObtained(courseMarksheetData.getEffectiveMarks());

									// Looked up by the admissionId-courseVariantId key, this value
									// is null when the course has no entry.
									final Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());

									// The resit flag is set only for students carrying the plain
									// admission-id marker; for them a missing course entry counts
									// as false.
									if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
										marksheetStudentLevelThreeModel.setWhetherResitInCourse(isEnrolledInATKT != null ? isEnrolledInATKT : Boolean.FALSE);
									}

									// Marks are parsed as doubles, so "100" gives 100.0; a
									// non-numeric value makes parseDouble throw before the row is
									// added, so that row is dropped.
									if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null)
										marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));

									if (evaluationTypeMarksheetData.getMinMarksOrGrade() != null)
										marksheetStudentLevelThreeModel.setTypeMinMarks(Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));

									// A null promotion flag counts as false and sends the row to
									// the non-promotional list.
									if (Boolean.TRUE.equals(courseMarksheetData.getConsiderForPromotion())) {
										sortPlanList.add(marksheetStudentLevelThreeModel);
									} else {
										nonPromotionalLevelThreeModelList.add(marksheetStudentLevelThreeModel);
									}

									// Set after the row is already in its list; the list holds the
									// same object, so it still sees the grace marks, which stay
									// null when the course has no moderation entry.
									marksheetStudentLevelThreeModel.setCourseGraceMarks(courseVariantGraceMarksMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));
								}
							}
						}
					} catch (Exception e) {
						// The course variant id identifies which course's rows were cut short.
						JOB_LOGGER.error("Could not build marksheet rows for course variant " + courseMarksheetData.getCourseVariantId(), e);
					}
				}
			}

		});

		// Each row takes the sub-type remark of the last row, in build order, with the same course
		// name ignoring case and a non-null remark; with remarks null, "A", null across three rows
		// of one course, all three end with "A".
		for (final MarksheetStudentLevelThreeModel model : sortPlanList) {

			for (final MarksheetStudentLevelThreeModel modelSecond : sortPlanList) {
				if (model.getCourseName().equalsIgnoreCase(modelSecond.getCourseName())) {
					if (null != modelSecond.getSubTypeRemark()) {
						model.setSubTypeRemark(modelSecond.getSubTypeRemark());
					}
				}
			}
		}

		// SORTING
		sortListByCustomField(sortPlanList);

		// Promotional rows are stored sorted; non-promotional rows keep the order they were built
		// in.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);

		// Any revaluation record for this admission and period appends the tag to the level value
		// and defaults a missing version to "No Change".
		if (!revaluationDataMap.isEmpty()) {
			completeReturn.setLevelValue(completeReturn.getLevelValue() + " (REVALUATION)");

			if (completeReturn.getVersion() == null) {
				completeReturn.setVersion("No Change");
			}

		}
		// True when moderation marks exist for any course of this admission and period, even if no
		// row used them.
		completeReturn.setWhetherPassedWithGrace(!courseVariantGraceMarksMap.isEmpty());

	}

	/**
	 * Exact, case-sensitive match on either template code; null or any other code gives false.
	 */
	@Override
	public Boolean isResponsibleFor(final String templateCode) {
		return "SAMHS_PROGRESS_REPORT_PDF".equals(templateCode) || "SAMHS_PROGRESS_REPORT_EXCEL".equals(templateCode);
	}

	/**
	 * List.sort is stable, so rows with equal or missing custom fields keep their relative build
	 * order.
	 */
	private void sortListByCustomField(final List<MarksheetStudentLevelThreeModel> sortPlanList) {
		// Entries without a course custom field are placed last
		Comparator<MarksheetStudentLevelThreeModel> compareByCustomField = (o1, o2) -> {
			// Rows with a custom field come before rows without one.
			if (o1.getCourseCustomField() != null && o2.getCourseCustomField() == null) {
				return -1;
			}
			if (o1.getCourseCustomField() == null && o2.getCourseCustomField() != null) {
				return 1;
			}
			if (o1.getCourseCustomField() != null && o2.getCourseCustomField() != null) {
				// Trimmed values are compared as text, not numbers, so "10" sorts before "9" and "
				// 2" ties with "2".
				return o1.getCourseCustomField().trim().compareTo(o2.getCourseCustomField().trim());
			}
			return 0;
		};

		sortPlanList.sort(compareByCustomField);
	}

}
