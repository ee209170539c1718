package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The service for marksheet jobs. The shown method turns one student's marksheet data into the
 * printable model. The DAOs and the attendance service are field-injected, so instances must come
 * from the Spring container.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
	
	@Autowired
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;
	
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	/* Builds the marksheet of one student from its course and other evaluation plan data */
	private MarksheetForOtherAndAcademicBothListModel parseMarksheetTypeToSubTypeModel(StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<>();
		
		Float attendance = 0f;
		Long noOfDaysPresent = 0l;
		Long noOfDaysAbsent = 0l;
		String height = null;
		String weight = null;
		
		// The summary is dereferenced without a check, so the service must return a non-null
		// object.
		AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), null, null);	
		// Attendance prefers the attendance percentage and falls back to the present percentage.
		// The rounded result comes back as a String and is parsed into a Float, so it must be
		// plain decimal text.
		if(attendanceSummary.getAttendancePercentage() != null) {
			attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
		}
		else {
			// A present percentage of zero is treated like a missing one; attendance then stays 0.
			if(attendanceSummary.getPresentPercentage() != null && attendanceSummary.getPresentPercentage().floatValue() != 0) {
				attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
			}
		}
		// Missing present or absent counts default to 0 rather than null.
		if(attendanceSummary.getPresentRecords() != null ) {
			noOfDaysPresent = attendanceSummary.getPresentRecords();
		}
		if(attendanceSummary.getAbsentRecords() != null) {
			noOfDaysAbsent = attendanceSummary.getAbsentRecords();
		}
		
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		// Every link from admission to person is checked. Without a person, height, weight and
		// birth date stay null.
		if(admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null) {
			// Height and weight come from the latest physical record only; a missing record leaves
			// both null.
			PhysicalCharacteristics pCData = physicalCharacteristicsDAO.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
			if(pCData != null) {
				height = pCData.getHeight();
				weight = pCData.getWeight();
			}
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		
		ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		// The period start and end stay unset when no configuration exists for the period id.
		if(periodConfiguration != null) {
			completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
		}
		
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setSD_WO(null);
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setSpecialization(null);
		completeReturn.setInstitute(null);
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
		
		// Course rows read counter before the other-plan loop first increments it, so every course
		// row carries 1. Only the other-plan loop changes it, once per element of objects for each
		// other plan, matched or not. With 3 objects and 2 other plans it ends at 7.
		int counter = 1;
		
		for(CourseMarksheetModel courseMarksheetData: studentMarksheetModel.getCourseMarksheetModels()) {
			for(Object object: objects) {
				if(object instanceof EvaluationPlanLevelWiseMarksheetModel) {	
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					// A match needs equal, non-null evaluation plan ids and equal course variant
					// ids. The course's variant id is not null-checked, so a null there throws.
					// Each matching object adds its own rows, so duplicate objects give duplicate
					// rows.
					if(courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
						List<MarksheetStudentLevelThreeModel> returnList = new ArrayList();
						for(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData: evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
							MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
							marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());
							marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
							marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
							marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
							marksheetStudentLevelThreeModel.setCounter(counter);
							marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
							
							// Only the first non-empty level-one print name becomes the header.
							// Later plans overwrite it only while it is still null or "".
							if(completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
								completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
							}
							
							// Both the remarks and the plan remark carry the course-level remark.
							marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());
							marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
							marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
							marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
							
							// A null status is printed as "PRESENT"; any other value is copied
							// unchanged.
							if(courseMarksheetData.getAbsentDashStatus() == null) {
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
							}
							else {
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
							}
							if(evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
								marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
							}
							else {
								marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
							}
							if(evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
								marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
							}
							else {
								marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
							}
							
							marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
							marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
							marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
							marksheetStudentLevelThreeModel.setPlanNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanName());
							
							// Course-level marks, credits and grade are repeated on every sub-type
							// row of that course.
							marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
							marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
							marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
							marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
							marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
							marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
							marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
							
							marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
							marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
							
							// Type marks are filled only in MARK mode when the type's absent/dash
							// status is null. An empty string is not null, so a status of "" also
							// leaves the type marks unset.
							if(evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
								marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
								if(evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
									// In MARK mode maxMarksOrGrade must be numeric text, e.g.
									// "100" gives 100.0. Any other text throws
									// NumberFormatException and the whole marksheet for this
									// student fails.
									marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
								}
							}
							else if(evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")){
								marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
								marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
								// DASH prints "-" and ABSENT prints "ABS", compared
								// case-insensitively. Any other non-empty status leaves the type
								// grade unset. Grade obtained and grade point are set either way.
								if(evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
									if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
										marksheetStudentLevelThreeModel.setTypeGrade("-");
									}
									else if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
										marksheetStudentLevelThreeModel.setTypeGrade("ABS");
									}
								}
								else if((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
									// In GRADE mode the same maxMarksOrGrade field is used as
									// grade text, not parsed, and applies only when no absent/dash
									// status is set.
									marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
								}
							}
							
							marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
							marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
							
							// Unlike the type level, sub-type marks are copied even when the
							// sub-type has an absent/dash status.
							if(evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
								marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
								if(evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null)
									marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
							}
							else if(evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")){
								marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
								marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
								if(evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
									if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
										marksheetStudentLevelThreeModel.setSubTypeGrade("-");
									}
									else if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
										marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
									}
								}
								else if((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
									marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
								}
							}
							returnList.add(marksheetStudentLevelThreeModel);
						}
						
						// The list is never null here. It is empty when the plan has no sub-types,
						// and then nothing is appended.
						if(returnList != null && !returnList.isEmpty()) {
							sortListBySubTypeNameForSorting(returnList);
							sortList.addAll(returnList);
						}
					}
				}
			}
		}
		for(EvaluationPlanLevelWiseMarksheetModel otherPlan: studentMarksheetModel.getOtherPlanMarksheetModels())	{
			for(Object object: objects) {
				if(object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel otherObject = (EvaluationPlanLevelWiseMarksheetModel) object;
					// An other plan matches only an object with the same plan id, the other-plan
					// flag set to true (null counts as false) and the same section id. The
					// object's section id is dereferenced, so it must be non-null once the earlier
					// tests pass.
					if(otherPlan.getEvaluationPlanId() != null && otherObject.getEvaluationPlanId() != null && otherPlan.getEvaluationPlanId().equals(otherObject.getEvaluationPlanId()) && (otherObject.getWetherOtherEvalPlan() != null && otherObject.getWetherOtherEvalPlan()) && otherObject.getSectionId().equals(otherPlan.getSectionId())) {
						for(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData: otherPlan.getEvaluationPlanLevelWiseMarksheetModels()) {
							// Each type's level-one id must be non-null or equals throws here.
							if(evaluationTypeMarksheetData.getEvaluationPlanOneId().equals(otherObject.getEvaluationPlanOneId())) {
								// This sorts the sub-types of the input model in place, so rows
								// follow sub-type print-name order and the caller's model is
								// reordered.
								sortSubTypeListByPrintName(evaluationTypeMarksheetData);
								for(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData: evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									// One list per sub-type, sorted by method name, so the
									// other-plan rows are grouped by type and sub-type order.
									List<MarksheetStudentLevelThreeModel> otherEPList = new ArrayList();
									for(EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData: evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
										if(completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
											completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
										}
										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
										marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
										marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());
										marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
										marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
										// Other plans have no course, so the paper code and name
										// both show the plan print name.
										marksheetStudentLevelThreeModel.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
										// Here the plan status is copied as is and may be null; it
										// is not turned into "PRESENT".
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());
										marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
										if(evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
										}
										else {
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
										}
										if(evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
										}
										else {
											marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
										}
										marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
										marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
										marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel.setPlanNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanName());
										// Plan-level marks and grade are repeated on every method
										// row.
										marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
										marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
										marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
										marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());

										marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
										marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());

										if(evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
											if(evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
											}
										}
										else if(evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")){
											marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
											if(evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setTypeGrade("-");
												}
												else if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setTypeGrade("ABS");
												}
											}
											else if((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
											}
										}
										 
										marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
										marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
										
										if(evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
											if(evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null)
												marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
										}
										else if(evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")){
											marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
											if(evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setSubTypeGrade("-");
												}
												else if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
												}
											}
											else if((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
											}
										}
										
										// Method rows carry the level-three id and names, which
										// course rows never set.
										marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
										marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
										marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
										
										if(evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
											if(evaluationMethodMarksheetData.getMaxMarksOrGrade() != null)
												marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
										}
										else if(evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")){
											marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
											if(evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setMethodGrade("-");
												}
												else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setMethodGrade("ABS");
												}
											}
											else if((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
											}
										}
										
										otherEPList.add(marksheetStudentLevelThreeModel);
									}
									if(otherEPList != null && !otherEPList.isEmpty()) {
										sortListByMethodNameForSorting(otherEPList);
										otherEPSortList.addAll(otherEPList);
									}
								}
							}
						}
					}
				}
				// This runs for every element of objects, including elements that are not
				// EvaluationPlanLevelWiseMarksheetModel and elements that do not match.
				counter++;
			}
		}
		// Both lists are the local ArrayLists built above, so they can be modified in place.
		completeReturn.setMarksheetStudentLevelThreeModels(sortList);
		completeReturn.setOtherEvalPlanModels(otherEPSortList);
		
		/* Remove 'null' elements from both lists, if present */
		if(completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty())
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		// removeAll with a singleton null drops every null element. The empty check only skips the
		// call.
		if(completeReturn.getOtherEvalPlanModels() != null && !completeReturn.getOtherEvalPlanModels().isEmpty())
			completeReturn.getOtherEvalPlanModels().removeAll(Collections.singleton(null));
		
		// Never null. Fields with no source stay null, and attendance and day counts stay 0.
		return completeReturn;
	}
}
