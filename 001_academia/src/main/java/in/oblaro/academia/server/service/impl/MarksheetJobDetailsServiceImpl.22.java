package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    @Autowired
    private AdmissionDAO admissionDAO;

	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

    /**
     * Builds one student's marksheet. Header fields come from the student model, the admission and
     * the period attendance summary. Then one row is added per level-three method under each
     * matching course, type and sub type. Courses with no matching plan entry add no rows.
     */
    private MarksheetForOtherAndAcademicBothListModel parseMarksheetTypeToMethodHealthBasedModel(
			StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<>();
		Float attendance = 0.0f;
		Long noOfDaysPresent = 0L, noOfDaysAbsent = 0L;
		String height = null;
		String weight = null;
		String checkTwoName = null;
		int counter = 1;
		int subTypeCounter = 0;

		AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService
				.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
						studentMarksheetModel.getPeriodId(), null, null);

		// The attendance percentage is preferred. The present percentage is the fallback and is
		// used only when non-zero; otherwise attendance stays 0. Both are rounded HALF_UP to 2
		// places, e.g. 87.456 becomes 87.46.
		if (attendanceSummary.getAttendancePercentage() != null) {
			attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
					attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
		} else if (attendanceSummary.getPresentPercentage() != null
				&& attendanceSummary.getPresentPercentage().floatValue() != 0.0f) {
			attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
					attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
		}

		if (attendanceSummary.getPresentRecords() != null) {
			// Present and absent day counts default to 0 when the summary has none.
			noOfDaysPresent = attendanceSummary.getPresentRecords();
		}

		if (attendanceSummary.getAbsentRecords() != null) {
			noOfDaysAbsent = attendanceSummary.getAbsentRecords();
		}
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

		// Age and birth date are set only when a birth date exists; otherwise they stay unset.
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		String gender = "";
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender() != null) {
			gender = admission.getStudent().getPerson().getGender().toValue();
		} else {
			gender = admission.getStudent().getPerson().getGenderCSM().getValue();
		}
		completeReturn.setGender(gender);

		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setSD_WO(null);
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setSpecialization(null);
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setMarksheetNo(null);
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		completeReturn.setSGPA(studentMarksheetModel.getSGPA());
		completeReturn.setAttendance(attendance);
		completeReturn.setNoOfDaysPresent(noOfDaysPresent);
		completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
		completeReturn.setHeight(height);
		completeReturn.setWeight(weight);
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			// Every entry of objects is checked for each course. Entries that are not
			// EvaluationPlanLevelWiseMarksheetModel are ignored.
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					// A course pairs with a type only when both evaluation plan ids are non-null
					// and equal and the course variant ids are equal. The course's variant id is
					// dereferenced, so it must be non-null once the plan ids match.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationTypeMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId()
									.equals(evaluationTypeMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId()
									.equals(evaluationTypeMarksheetData.getCourseVariantId())) {
						// Sorting happens before the sub types are walked, so rows come out in the
						// order the sort leaves them.
						sortSubTypeListByPrintName(evaluationTypeMarksheetData);
						for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {
							// This counter is never reset, so it numbers sub-type groups across
							// all courses of the marksheet, starting at 1.
							subTypeCounter++;
							sortMethodListByPrintName(evaluationSubTypeMarksheetData);
							// counts down to the middle method row, where the sub type details are placed
							Double methodSize = (double) evaluationSubTypeMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels().size();
							// Worked example: 5 methods give 2.5, which rounds HALF_UP to 3, so
							// the third row is the middle one. 4 methods give 2 and 2 methods give
							// 1. One or zero methods count as 1.
							if (methodSize > 1) {
								methodSize = Double.parseDouble(MathUtil.getRoundModeByCriteria(0, (methodSize / 2.0),
										RoundingModeEnum.HALF_UP));
							} else {
								methodSize = 1.0;
							}
							for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {

								MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

								marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
								marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
								marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
								marksheetStudentLevelThreeModel.setCounter(counter);
								marksheetStudentLevelThreeModel
										.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
								// The header comes from the first matched type whose level-one
								// print name is non-empty. Later types only fill it while it is
								// still null or "".
								if (completeReturn.getMarksheetHeader() == null
										|| completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
									completeReturn.setMarksheetHeader(
											evaluationTypeMarksheetData.getLevelOnePrintName());
								}
								marksheetStudentLevelThreeModel.setSubTypeCounter(subTypeCounter);
								marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
								marksheetStudentLevelThreeModel
										.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
								// A null absent/dash status is reported as "PRESENT" at each of
								// the plan, type, sub-type and method levels.
								if (courseMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel
											.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
								}
								if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel
											.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
								}
								if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(
											evaluationSubTypeMarksheetData.getAbsentDashStatus());
								}
								if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(
											evaluationMethodMarksheetData.getAbsentDashStatus());
								}
								marksheetStudentLevelThreeModel
										.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
								marksheetStudentLevelThreeModel
										.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
								marksheetStudentLevelThreeModel
										.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
								marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
								marksheetStudentLevelThreeModel
										.setCreditsOffered(courseMarksheetData.getCreditsOffered());
								marksheetStudentLevelThreeModel
										.setObtainedCredits(courseMarksheetData.getObtainedCredits());
								marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
								marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
								marksheetStudentLevelThreeModel
										.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
								// Falls back to the level-one plan name when no print name is set.
								marksheetStudentLevelThreeModel.setTypeName(
										evaluationTypeMarksheetData.getLevelOnePrintName() != null
												? evaluationTypeMarksheetData.getLevelOnePrintName()
												: evaluationTypeMarksheetData.getEvaluationPlanOneName());

								// The count goes from methodSize down by one per method row and
								// reaches exactly 0 only on the middle row. Whole numbers stored
								// in a double subtract exactly, so the == test holds.
								methodSize = methodSize - 1;
								if (methodSize == 0) {
									// checkTwoName carries over between sub types and courses. A
									// sub type whose level-two name matches the last labelled one
									// gets no label on its middle row. Once checkTwoName is set,
									// getEvaluationPlanTwoName must not be null here.
									if (checkTwoName == null || !(evaluationSubTypeMarksheetData
											.getEvaluationPlanTwoName().equals(checkTwoName))) {
										checkTwoName = new String(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
										marksheetStudentLevelThreeModel.setSubTypeName(
												evaluationSubTypeMarksheetData.getLevelTwoPrintName());
										marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
										marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
									}
								}
								// For MARK sub types, the sub-type name is set on every method
								// row, not only on the middle row chosen above.
								if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
										&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
									marksheetStudentLevelThreeModel
											.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
									marksheetStudentLevelThreeModel
											.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
									if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
										// For MARK, maxMarksOrGrade must hold a number as text.
										// Text that does not parse throws NumberFormatException
										// and stops the whole marksheet.
										marksheetStudentLevelThreeModel.setSubTypeTotalMarks(
												Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
									}
								} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
										&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
									// A non-blank absent/dash status wins over the grade text. A
									// status other than DASH or ABSENT leaves the sub-type grade
									// unset.
									if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
											&& !evaluationSubTypeMarksheetData.getAbsentDashStatus()
													.equalsIgnoreCase("")) {
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetStudentLevelThreeModel.setSubTypeGrade("-");
										} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
										}
									} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
											|| evaluationSubTypeMarksheetData.getAbsentDashStatus()
													.equalsIgnoreCase(""))
											&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel
												.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
									}
								}
								marksheetStudentLevelThreeModel
										.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
								marksheetStudentLevelThreeModel
										.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
								if (evaluationMethodMarksheetData.getMarksOrGrade() != null
										&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
									marksheetStudentLevelThreeModel
											.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
									if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setMethodTotalMarks(
												Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
									}
								} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
										&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
									marksheetStudentLevelThreeModel
											.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
									marksheetStudentLevelThreeModel
											.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
									if (evaluationMethodMarksheetData.getEffectiveMarks() != null) {
										marksheetStudentLevelThreeModel
												.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
									}
									// A non-blank DASH or ABSENT status shows "-" or "ABS" in
									// place of the grade. Any other status leaves the method grade
									// unset.
									if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
											&& !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
										if (evaluationMethodMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetStudentLevelThreeModel.setMethodGrade("-");
										} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetStudentLevelThreeModel.setMethodGrade("ABS");
										}
									} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null
											|| evaluationMethodMarksheetData.getAbsentDashStatus()
													.equalsIgnoreCase(""))
											&& evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel
												.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
									}
								}
								sortList.add(marksheetStudentLevelThreeModel);
							}
						}
					}
				}
			}
		}

		completeReturn.setMarksheetStudentLevelThreeModels(sortList);
		if (completeReturn.getMarksheetStudentLevelThreeModels() != null
				&& !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		}
		return completeReturn;
	}


}
