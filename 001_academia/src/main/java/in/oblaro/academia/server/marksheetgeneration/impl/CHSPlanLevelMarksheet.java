/*
 * Builds the CHS report card for one student by turning each course's evaluation plan into flat
 * rows, one row per second-level (sub-type) entry, and by filling the student header.
 * academicHierarchyIteration pairs each of the student's courses with the plan-level
 * CourseMarksheetModel entries passed in objects. It copies plan, type and sub-type marks, grades,
 * remarks and absent/dash states onto MarksheetStudentLevelThreeModel rows, and adds attendance
 * counts and faculty names to each row. It also turns the course marks into an overall percentage,
 * loads class teacher remarks and stores everything on the shared completeReturn model.
 * generalSetup separately copies identity and result fields from the same student model.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentProgramAttendanceDetailService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class CHSPlanLevelMarksheet extends CollegePlanLevelMarkSheetAbstractModel{
	
	
	/**
	 * Supplies the per-period day absence counts attached to every row.
	 */
	@Autowired
	@Lazy
	private StudentProgramAttendanceDetailService studentProgramAttendanceDetailService;
	
	/**
	 * Supplies the class teacher remarks placed on completeReturn at the end of
	 * academicHierarchyIteration.
	 */
	@Autowired	
	@Lazy
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Calling equals on the literal means a null template code returns false instead of
		// throwing.
		return "CHS_Report_Card".equals(templateCode);
	}
	
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {
		// Rows are appended in the order in which courses, matching plan entries, types and
		// sub-types are visited, and this method never reorders them.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();	
		
		// Running sums over every course that has both effective marks and a maximum; after the
		// loop they give the overall percentage.
		Double effectiveMark = 0.0;
		Double subTypeTotalMark = 0.0;		
		
		// Every student course is compared against every object, so the work grows with courses
		// times objects, and objects that are not CourseMarksheetModel are skipped.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if(object instanceof CourseMarksheetModel) {
					// The try covers one object at a time: an exception while building its rows is
					// logged and scanning moves on to the next object, while rows already added
					// stay, including earlier rows from the same object.
					try {
						// A match needs equal, non-null evaluation plan ids and equal course
						// variant ids. A null variant id on the course makes the equals call
						// throw, and the catch below absorbs it. If two objects match the same
						// course, that course's rows are produced twice.
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;							
						// only the entry with the same plan id and course variant id
						if (courseMarksheetData.getEvaluationPlanId() != null
								&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
								&& courseMarksheetData.getEvaluationPlanId()
										.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId()
										.equals(evaluationPlanMarksheetData.getCourseVariantId())) {

							// The outer loop walks the first-level (type) entries of the matched
							// plan and the inner loop walks each type's second-level (sub-type)
							// entries, so a type with no sub-types yields no row at all.
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									// Each row repeats the course values, the type values and the
									// sub-type values side by side.
									MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
									marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
									marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
									marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
									marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
									marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
									marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
									marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());

									// Attendance is fetched once per row, with the first two
									// arguments null, the course's period, and the job's admission
									// and student ids, so all rows of one period carry the same
									// counts.
									Map<String, Integer> mapofAbsentCount = studentProgramAttendanceDetailService
											.getCompleteDayAttendanceReportForCHS(null, null, courseMarksheetData.getPeriodId(),
													marksheetJobDetailsModel.getAdmissionId(),
													marksheetJobDetailsModel.getStudentId());
									marksheetStudentLevelThreeModel.setMapOfDaysAbsent(mapofAbsentCount);
									
									marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());

									// A missing absent/dash state at the plan, type or sub-type
									// level is stored as "PRESENT", so these three row statuses
									// are never null.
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

									// The faculty name is looked up through the inherited helper
									// by the course's variant, period and section.
									String facultyName = findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId(), courseMarksheetData.getSectionId());
									marksheetStudentLevelThreeModel.setFacultyName(facultyName);

									// The sorting name comes from the plan's own sub-type name,
									// while the displayed name comes from its print name, and the
									// two may differ.
									marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());										

									marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
									marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());

									// The MARK or GRADE mode is matched case-insensitively. With
									// any other mode, or a null one, neither marks nor a display
									// grade are set for the sub-type, though its grade and grade
									// point above are always copied.
									if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
										marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());

										if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
											// In MARK mode maxMarksOrGrade must hold a number. A
											// non-numeric value throws here and, through the
											// catch, ends row building for the current object.
											marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
										}
									}
									else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
										// In GRADE mode a non-empty status decides the display
										// grade: DASH gives "-", ABSENT gives "ABS", and any other
										// value leaves the grade unset.
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
											if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
												marksheetStudentLevelThreeModel.setSubTypeGrade("-");
											} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
												marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
											}
										} else if (
												(evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || 
												evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) 
												&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
											// With no status, the maxMarksOrGrade value itself is
											// shown unchanged as the grade.
											marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
										}
									}
									marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
									marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
									marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
									// These values come from the course, not the type or sub-type,
									// so they are the same on every row of one course.
									marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
									marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
									marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
									marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
									marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
									marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
									marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());								
									marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
									marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());

									// The type's print name is shown when present; otherwise the
									// plan's own type name is shown, and that plan name is always
									// used for sorting.
									marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
									marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());

									// Unlike the sub-type, type marks are filled only when the
									// type has no absent/dash status at all, so an absent or
									// dashed type leaves marks, total and minimum unset.
									if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());

										if (evaluationTypeMarksheetData.getMaxMarksOrGrade()!= null) {
											marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
										}

										if (evaluationTypeMarksheetData.getMinMarksOrGrade()!= null) {
											marksheetStudentLevelThreeModel.setTypeMinMarks(Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));
										}
									}
									else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
										// In GRADE mode the type's grade and grade point are
										// copied first, then its display grade follows the same
										// DASH/ABSENT/maximum rule as the sub-type.
										marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
										marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());

										if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
											if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
												marksheetStudentLevelThreeModel.setTypeGrade("-");
											} else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
												marksheetStudentLevelThreeModel.setTypeGrade("ABS");
											}
										}
										else if (
												(evaluationTypeMarksheetData.getAbsentDashStatus() == null || 
												evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
												&& evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
										}
									}										
									// The row is added only after all of its fields are set, so a
									// failure partway through drops just that row.
									sortPlanList.add(marksheetStudentLevelThreeModel);
								}
							}
						}
					} catch(Exception e) {
						// The warning names the course id and carries the exception; scanning
						// continues with the next object.
						Logger.getLogger(CHSPlanLevelMarksheet.class.getName()).log(Level.WARNING,
								"Marksheet rows could not be built for course " + courseMarksheetData.getCourseId(), e);
					}
				}
			}
			
			// Course totals count only courses that have both values present. This parse lies
			// outside the try, so a non-numeric maximum here propagates out of the method.
			if (courseMarksheetData.getEffectiveMarks() != null && courseMarksheetData.getMaxMarksOrGrade() != null) {
				effectiveMark += courseMarksheetData.getEffectiveMarks();
				subTypeTotalMark += Double.parseDouble(courseMarksheetData.getMaxMarksOrGrade());
			}
		}
		
		String effectiveMarkAverage = null;
		
		// The average stays null unless both sums are positive, for example when every course is
		// ungraded or scored zero.
		if (effectiveMark > 0 && subTypeTotalMark > 0) {
			// Summed effective marks over summed maxima, as a percentage rounded half-up to two
			// places: 172.5 of 200 gives "86.25", and 2 of 3 gives 66.666…, which becomes "66.67".
			effectiveMarkAverage = BigDecimal.valueOf((effectiveMark / subTypeTotalMark) * 100)
					.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toString();
		}
		
		completeReturn.setEffectiveMarkAverage(effectiveMarkAverage);
		
		// The last argument is completeReturn's level value only when the level name is set and
		// not equal to EVALUATION_PLAN; otherwise null is passed.
		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findClassTeacherRemark(
				studentMarksheetModel.getAdmissionId(),
				studentMarksheetModel.getBatchId(),
				studentMarksheetModel.getPeriodId(),
				studentMarksheetModel.getSectionId(),
				studentMarksheetModel.getLevelName(), 
				studentMarksheetModel.getLevelName() != null && !studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_PLAN) ? completeReturn.getLevelValue() : null);
		
		completeReturn.setRemarkList(remarkModels);
		// The stored list is empty when no object matched any course.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	}
	
	/**
	 * Copies header fields straight from the student model; nothing here is computed or looked up.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		//Student Information
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		// Both the first-period name and the semester take the same period name.
		completeReturn.setAdmissionFirstPeriodName(studentMarksheetModel.getPeriodName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setFirstName(studentMarksheetModel.getFirstName());
		completeReturn.setLastName(studentMarksheetModel.getLastName());
		completeReturn.setAdmissionDate(studentMarksheetModel.getAdmissionDate());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		// The Aadhar number field is filled from the model's national id.
		completeReturn.setAadharNumber(studentMarksheetModel.getNationalID());
		
		// Additional Info
		completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
		completeReturn.setProgramRemark(studentMarksheetModel.getProgramRemark());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setThirdAdditionalParameterList(studentMarksheetModel.getThirdAdditionalParameterList());
		
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		// SD_WO, specialization and marksheet number are set to null explicitly, which clears any
		// value already on completeReturn.
		completeReturn.setSD_WO(null);
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setSpecialization(null);
		completeReturn.setMarksheetNo(null);
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());	
		// The status shown comes from the student model's mode value.
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		completeReturn.setSGPA(studentMarksheetModel.getSGPA());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
	}

}
