/*
 * Builds the data for the IIHMR marksheet print: course results are flattened against an
 * evaluation-plan hierarchy into one row per leaf plan node, and header fields are filled from the
 * student model, period configuration, admission record, approved specialisation and
 * earlier-period results. isResponsibleFor accepts two print types. academicHierarchyIteration and
 * generalSetup both write into the same completeReturn object. generalSetup ends by calling
 * setSpecilization and then setPastPeriodData.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.customfields.ProgramBatchPeriodCustomData;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class IIHMRNewPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	@Autowired
	@Lazy
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Override
	public Boolean isResponsibleFor(String printType) {
		// The constants are on the left of equals, so a null printType gives false instead of
		// throwing.
		return "IIHMR_MARKSHEET_WEB_STATEMENT".equals(printType) || "IIHMR_MARKSHEET".equals(printType);

	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetails, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericTypeSepecificRemarks, Map<String, ExamStudentAverageModel> examStudentAverageData,
			Map<String, ExamStudentAverageModel> examCourseAverageData,
			Map<Long, NameValueModel> whetherEvaluationInCourseSpecificRemark,
			Map<String, Boolean> whetherAtleastOneSucceedingEvent,
			Map<String, Boolean> evaluationPlanWiseInternalEventCheck,
			StudentMarksheetModel studentMarksheetModel,
			List<Object> marksheetAcademicAndOtherHierarchyModelList,
			Set<Object> certificateWiseResourceLevelAvailable) {

		// Each row goes into exactly one of these two lists, chosen by the course's
		// considerForPromotion flag below.
		List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = new ArrayList<MarksheetStudentLevelThreeModel>();
		List<MarksheetStudentLevelThreeModel> marksheetStudentNonPromotionalCourseModels = new ArrayList<MarksheetStudentLevelThreeModel>();
		// Every course result is checked against every entry of the hierarchy list, so the work
		// grows as courses times entries. Entries that are not CourseMarksheetModel are ignored.
		studentMarksheetModel.getCourseMarksheetModels().forEach(levelOneItrator -> {

			for (Object resourceLevelObject : marksheetAcademicAndOtherHierarchyModelList) {
				if (resourceLevelObject instanceof CourseMarksheetModel) {
					try {

						CourseMarksheetModel resourceLevelModel = (CourseMarksheetModel) resourceLevelObject;

						// A match needs both evaluation plan ids to be non-null and equal, and the
						// course variants to be equal. A null course variant on the course result
						// throws inside the try, and that hierarchy entry is skipped.
						if (levelOneItrator.getEvaluationPlanId() != null
								&& resourceLevelModel.getEvaluationPlanId() != null
								&& levelOneItrator.getEvaluationPlanId().equals(resourceLevelModel.getEvaluationPlanId())
								&& levelOneItrator.getCourseVariantId()
										.equals(resourceLevelModel.getCourseVariantId())) {
							// Rows are emitted only at the fourth level, so a type or subtype with
							// no children adds nothing. For example, 2 types, each with 3
							// subtypes, each with 1 component, give 6 rows for one course.
							for (EvaluationPlanLevelWiseMarksheetModel levelTwoItrator : resourceLevelModel
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel levelThreeItrator : levelTwoItrator
										.getEvaluationPlanLevelWiseMarksheetModels()) {
									for (EvaluationPlanLevelWiseMarksheetModel levelFourItrator : levelThreeItrator
											.getEvaluationPlanLevelWiseMarksheetModels()) {
										// Course-wide values come from the course result. Remarks,
										// ids and names come from the type and subtype nodes.
										// Totals come from the leaf node.
										MarksheetStudentLevelThreeModel thirdLevelData = new MarksheetStudentLevelThreeModel();
										thirdLevelData.setPeriodId(levelOneItrator.getPeriodId());
										thirdLevelData.setPeriodName(levelOneItrator.getPeriodName());
										thirdLevelData.setCourseId(levelOneItrator.getCourseId());
										thirdLevelData.setPaperCode(levelOneItrator.getCourseCode());
										thirdLevelData.setPaperName(levelOneItrator.getCourseName());
										thirdLevelData.setEvalutionPlanId(levelOneItrator.getEvaluationPlanId());
										thirdLevelData.setCourseExamStatus(levelOneItrator.getStatus());
										if (null != levelOneItrator.getSubjectType()) {
											thirdLevelData.setSubjectType(levelOneItrator.getSubjectType());
										}
										thirdLevelData.setPlanRemark(levelOneItrator.getRemark());
										thirdLevelData.setTypeRemark(levelTwoItrator.getRemark());
										thirdLevelData.setSubTypeRemark(levelThreeItrator.getRemark());
										thirdLevelData
												.setEvaluationPlanTwoId(levelThreeItrator.getEvaluationPlanTwoId());
										thirdLevelData.setEvaluationPlanOneId(levelTwoItrator.getEvaluationPlanOneId());
										thirdLevelData.setPlanName(levelTwoItrator.getPlanPrintName());

										thirdLevelData.setMarkOrGrade(levelOneItrator.getMarksOrGrade());
										thirdLevelData.setCredits(levelOneItrator.getObtainedCredits());
										thirdLevelData.setCreditsOffered(levelOneItrator.getCreditsOffered());
										thirdLevelData.setObtainedCredits(levelOneItrator.getObtainedCredits());
										thirdLevelData.setGrade(levelOneItrator.getGrade());
										thirdLevelData.setGradePointObtained(levelOneItrator.getGradePoint());

										thirdLevelData.setMinMarksOrGrade(levelOneItrator.getMinMarksOrGrade());
										thirdLevelData.setMaxMarksOrGrade(levelOneItrator.getMaxMarksOrGrade());
										thirdLevelData.setEffectiveMarks(levelTwoItrator.getEffectiveMarks());
										thirdLevelData.setCourseExamStatus(levelOneItrator.getStatus());
										// The printed type name falls back to the plan-one name
										// when there is no print name. Sorting always uses the
										// plan-one name, so the order stays stable whatever the
										// print label is.
										thirdLevelData.setTypeName(levelTwoItrator.getLevelOnePrintName() != null
												? levelTwoItrator.getLevelOnePrintName()
												: levelTwoItrator.getEvaluationPlanOneName());
										thirdLevelData
												.setTypeNameForSorting(levelTwoItrator.getEvaluationPlanOneName());
										// The obtained marks come from the matched hierarchy entry
										// as a whole, not from the type node. Every row of one
										// course therefore carries the same value.
										thirdLevelData.setTypeMarksObtained(resourceLevelModel.getEffectiveMarks());

										// The maximum is stored as text. A non-numeric value such
										// as a grade, or a null maximum, only leaves the total
										// unset.
										if (levelFourItrator.getMaxMarksOrGrade() != null) {
											try {
												thirdLevelData.setTypeTotalMarks(
														Double.parseDouble(levelFourItrator.getMaxMarksOrGrade()));
											} catch (NumberFormatException e) {
												// grade maxima have no numeric total
											}
										}

										// The credit point is the grade point times the credits.
										// For example, a grade point of 8.0 with 4 credits gives
										// 32.0. If either value is missing, the result is 0.0
										// rather than null.
										if (null != resourceLevelModel.getGradePoint()
												&& null != resourceLevelModel.getCredits()) {
											thirdLevelData.setCreditPoint(resourceLevelModel.getGradePoint()
													* resourceLevelModel.getCredits().floatValue());
										} else {
											thirdLevelData.setCreditPoint(0.0d);
										}
										// Non promotional courses go to a separate list
										if (Boolean.TRUE.equals(levelOneItrator.getConsiderForPromotion())) {
											marksheetStudentLevelThreeModels.add(thirdLevelData);
										} else {
											marksheetStudentNonPromotionalCourseModels.add(thirdLevelData);
										}
									}
								}
							}
						}
					} catch (java.lang.Exception e) {
						// entries that cannot be mapped are skipped
					}
				}
			}
		});

		// Both lists are set even when they are empty, so the printed model never holds null for
		// them.
		completeReturn.setMarksheetStudentLevelThreeModels(marksheetStudentLevelThreeModels);
		completeReturn.setMarksheetStudentNonPromotionalCourseModels(marksheetStudentNonPromotionalCourseModels);
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// Institute, program, batch and first period name are copied straight from the student
		// model.
		completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setAdmissionFirstPeriodName(studentMarksheetModel.getPeriodName());

		// The configuration is looked up by the student's current period id. Its custom data
		// supplies the owner designation.
		ProgramBatchPeriodConfiguration programBatchPeriodConfigurations = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		// Each custom-data entry overwrites the designation, so the last entry's cf1 wins. An
		// empty collection leaves the designation unset.
		for (ProgramBatchPeriodCustomData data : programBatchPeriodConfigurations.getProgramBatchPeriodCustomDatas()) {
			completeReturn.setAlOwnerDesignation(data.getCf1());

		}

		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setFirstName(studentMarksheetModel.getFirstName());
		completeReturn.setLastName(studentMarksheetModel.getLastName());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		// The mother's name pairs her first name with the student's last name, so first name A and
		// last name B give "A B". If either part is null, the name stays null.
		String mName = null;
		if (null != studentMarksheetModel.getMotherFirstName() && null != studentMarksheetModel.getLastName()) {
			mName = studentMarksheetModel.getMotherFirstName() + " " + studentMarksheetModel.getLastName();
		}
		completeReturn.setMotherName(mName);
		String fName = null;
		// The father's name follows the same rule: his first name plus the student's last name, or
		// null if either part is missing.
		if (null != studentMarksheetModel.getFathersFirstName() && null != studentMarksheetModel.getLastName())
			fName = studentMarksheetModel.getFathersFirstName() + " " + studentMarksheetModel.getLastName();
		completeReturn.setFatherName(fName);
		completeReturn.setAdmissionDate(studentMarksheetModel.getAdmissionDate());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setThirdAdditionalParameterList(studentMarksheetModel.getThirdAdditionalParameterList());

		// The enrollment number reuses the student code. There is no separate enrollment field.
		completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		// The accumulated CGPA is turned into text by concatenating it with an empty string.
		completeReturn.setCGPA(studentMarksheetModel.getAccumulatedCGPA() + "");
		completeReturn.setSGPA(studentMarksheetModel.getSGPA());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());

		// Gender is set only when the admission's person and the person's gender value are both
		// present. Otherwise the gender field is left untouched.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		if (admission.getStudent().getPerson() != null
				&& admission.getStudent().getPerson().getGenderCSM() != null) {
			completeReturn.setGender(admission.getStudent().getPerson().getGenderCSM().getValue());

		}
		// Specialisation is filled before the past-period rows. Neither step reads what the other
		// writes.
		setSpecilization(completeReturn, studentMarksheetModel);

		setPastPeriodData(completeReturn, studentMarksheetModel);

	}

	/**
	 * Builds one summary row per earlier or current period, and records when the current period
	 * started. Nothing is done if there is no past data.
	 */
	private void setPastPeriodData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		if (studentMarksheetModel.getPastPeriodData() != null) {

			List<MarksheetStudentLevelThreeModel> periodDataModels = new ArrayList<MarksheetStudentLevelThreeModel>();

			studentMarksheetModel.getPastPeriodData().stream().forEach(iterator -> {
				// Only periods whose sequence is at or before the current one are kept. For
				// example, with a current sequence of 3 and past sequences 1, 2, 3 and 4, rows are
				// built for 1, 2 and 3.
				if (iterator.getProgramPeriodSeq()
						.intValue() <= studentMarksheetModel.getProgramPeriodSeq().intValue()) {
					MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
					marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom(iterator.getMarksObtainedFrom());
					marksheetStudentLevelThreeModel.setPeriodMarksObtained(iterator.getObtainedMarks());
					marksheetStudentLevelThreeModel.setSgpa(iterator.getSgpa());
					marksheetStudentLevelThreeModel.setAccumulatedCGPA(iterator.getAccumulatedCGPA());
					marksheetStudentLevelThreeModel.setPeriodStatus(iterator.getStatus());
					marksheetStudentLevelThreeModel.setProgramPeriodSeq(iterator.getProgramPeriodSeq());

					periodDataModels.add(marksheetStudentLevelThreeModel);
				}

				// The start of the program period is taken from the entry whose sequence equals
				// the current one. This check is independent of the filter above.
				if (iterator.getProgramPeriodSeq().equals(studentMarksheetModel.getProgramPeriodSeq()))
					completeReturn.setProgramPeriodStart(iterator.getProgramPeriodStart());

			});

			// The list is set even if no period passed the filter.
			completeReturn.setPeriodOneData(periodDataModels);
		}

	}

	/**
	 * Sets the specialisation name from the student's approved specialisation enrollments. The
	 * service is called only when both the admission id and the student id are present.
	 */
	private void setSpecilization(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		if (studentMarksheetModel.getAdmissionId() != null && studentMarksheetModel.getStudentId() != null) {
			// Only the admission id and student id are passed as filters. All other criteria are
			// null.
			List<WSStudentSpecializationEnrollment> wsStudentSpecializationEnrollment = studentSpecializationEnrollmentService
					.findAllSpecializedStudent(null, studentMarksheetModel.getAdmissionId(),
							studentMarksheetModel.getStudentId(), null, null, null);

			// The status match ignores case. If several enrollments are approved, the last one in
			// the list decides the name.
			for (WSStudentSpecializationEnrollment studentSpecialisation : wsStudentSpecializationEnrollment) {
				if (studentSpecialisation.getStatus() != null
						&& studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
					completeReturn.setSpecialisation(studentSpecialisation.getSpecializationName());
				}
			}
		}
	}
}
