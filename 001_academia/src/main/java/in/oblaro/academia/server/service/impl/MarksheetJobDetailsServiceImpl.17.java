package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service for marksheet job details. It builds the per-student marksheet rows that are grouped by
 * course, evaluation type, sub-type and method.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {



	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
	@Autowired
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;
	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	/*
	 * Builds the marksheet model for one student from attendance, personal and
	 * course data, and then works out the averaged method grades.
	 */
	private MarksheetForOtherAndAcademicBothListModel parseMarksheetTypeToMethodWithAvgRule(
			StudentMarksheetModel studentMarksheetModel, List<Object> objects) {

		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<MarksheetStudentLevelThreeModel>();
		List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<MarksheetStudentLevelThreeModel>();
		Float attendance = 0.0f;
		Long noOfDaysPresent = 0l;
		Long noOfDaysAbsent = 0l;
		String height = null;
		String weight = null;
		int subTypeCounter = 0;

		/* Calculate Attendance */
		AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), 
				studentMarksheetModel.getPeriodId(), null, null);

		if (attendanceSummary.getAttendancePercentage() != null) {
			// The attendance percentage takes priority. The present percentage is used only when
			// it is non-zero, and otherwise attendance stays 0. The value is rounded to two
			// places, half up, and parsed back, so 87.456 becomes 87.46.
			attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
		} else if (attendanceSummary.getPresentPercentage() != null
				&& attendanceSummary.getPresentPercentage().floatValue() != 0.0f) {
			attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
		}

		if (attendanceSummary.getPresentRecords() != null) {
			noOfDaysPresent = attendanceSummary.getPresentRecords();
		}
		if (attendanceSummary.getAbsentRecords() != null) {
			noOfDaysAbsent = attendanceSummary.getAbsentRecords();
		}

		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		// Height and weight stay null when the admission, the student or the person is missing, or
		// when no physical record exists.
		if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null) {
			PhysicalCharacteristics pCData = physicalCharacteristicsDAO
					.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
			if (pCData != null) {
				height = pCData.getHeight();
				weight = pCData.getWeight();
			}

		}

		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		if (periodConfiguration != null) {
			completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
		}
		if (admission.getStudent().getPerson()!=null
				&& admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}

		String gender = "";
		// Falls back to the CSM gender value when the person has no gender enum set.
		gender = admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender()!=null?admission.getStudent().getPerson().getGender().toValue() : admission.getStudent().getPerson().getGenderCSM().getValue();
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


		int counter = 1;
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					// Both the plan id and the course variant must match. The course's variant id
					// is dereferenced, so it must be non-null whenever the plan ids are equal.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationTypeMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId()
								.equals(evaluationTypeMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId()
								.equals(evaluationTypeMarksheetData.getCourseVariantId())
							) {
						// COMMON SORTING OF IN SUB TYPE BASED ON Rule printSequence
						sortSubTypeListByPrintName(evaluationTypeMarksheetData);
						for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {
							// Counts sub-types across all courses and types without resetting, so
							// each sub-type gets a running index that is unique within the
							// student.
							subTypeCounter++;
							// Sorting based on Evaluation Method Print Sequence as given
							// in EvaluationSubTypeLevel

							sortMethodListByPrintName(evaluationSubTypeMarksheetData);
							for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
								marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
								marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
								marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());

								marksheetStudentLevelThreeModel.setCounter(counter);

								marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
								// The header is taken from the first matched type's level-one
								// print name. Later types never replace it.
								if (completeReturn.getMarksheetHeader() == null
										|| completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
									completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
								}

								marksheetStudentLevelThreeModel.setSubTypeCounter(subTypeCounter);
								marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());

								if(courseMarksheetData.getAbsentDashStatus() == null) {
									// A null status at any level is reported as "PRESENT", so
									// every row carries a status string for each of the four
									// levels.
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
								if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
								}
								marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
								marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
								marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());

								// Overall Marks/Grade/Credits Offered, Obtained Credits and Grade Point
								marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
								// Credits and obtained credits both take the course's obtained
								// credits. Course-level values are repeated on every method row of
								// that course.
								marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
								marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
								marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
								marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
								marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
								marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());

								marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null
										? evaluationTypeMarksheetData.getLevelOnePrintName():evaluationTypeMarksheetData.getEvaluationPlanOneName());
								// Type marks and the type total are filled only when the type has
								// no absent or dash status.
								if (evaluationTypeMarksheetData.getAbsentDashStatus()==null ) {
									marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
									// In MARK mode the max value is a number and is parsed as a
									// double. The mode string is dereferenced once the max is
									// present.
									if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null &&
											evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
										marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
									}
								}
								if (evaluationTypeMarksheetData.getMarksOrGrade() != null &&
										evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
									marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
									// A DASH status shows "-" and ABSENT shows "ABS". Any other
									// non-empty status leaves the type grade unset.
									if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
										if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetStudentLevelThreeModel.setTypeGrade("-");
										} else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetStudentLevelThreeModel.setTypeGrade("ABS");
										}
									} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus()
											.equalsIgnoreCase(""))
											&& evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
									}
								}

								marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
								marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
								marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
								marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
								if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null &&
										evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
									marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
								}
								if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null &&
										evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
									// The same DASH, ABSENT and default rules are applied at the
									// sub-type level.
									if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus()
											.equalsIgnoreCase("")) {
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetStudentLevelThreeModel.setSubTypeGrade("-");
										} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
										}
									} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
											|| evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
											&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
									}
								}


								marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
								marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
								// The plain method name is kept separately so that
								// sortListByMethodNameForSorting can order by it instead of by the
								// print name.
								marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
								marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
								if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null &&
										evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
									marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
								}
								if (evaluationMethodMarksheetData.getMarksOrGrade() != null &&
										evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
									marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
									// The same rules are applied at the method level. The grade
									// obtained and grade point set here feed the averaging below.
									if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus()
											.equalsIgnoreCase("")) {
										if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetStudentLevelThreeModel.setMethodGrade("-");
										} else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetStudentLevelThreeModel.setMethodGrade("ABS");
										}
									} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null
											|| evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
											&& evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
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
		completeReturn.setOtherEvalPlanModels(otherEPSortList);

		// Drop null entries from both lists
		if (completeReturn.getMarksheetStudentLevelThreeModels() != null
				&& !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
			// Strips every null element, not just the first one.
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		}

		if (completeReturn.getOtherEvalPlanModels() != null && !completeReturn.getOtherEvalPlanModels().isEmpty()) {

			completeReturn.getOtherEvalPlanModels().removeAll(Collections.singleton(null));

		}
		/* sorting logic */
		if (completeReturn.getMarksheetStudentLevelThreeModels() != null
				&& !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
			sortListByMethodNameForSorting(completeReturn.getMarksheetStudentLevelThreeModels());
			// List.sort is stable, so the method order set by the previous sort is kept within
			// each course. Rows with a null course id sort first.
			completeReturn.getMarksheetStudentLevelThreeModels().sort((object1, object2) -> {
				if(object1.getCourseId()!=null && object2.getCourseId()==null) {
				return 1;	
				}
				
				if(object1.getCourseId()==null && object2.getCourseId()!=null) {
					return -1;	
					}
				if(object1.getCourseId()!=null && object2.getCourseId()!=null) {
					return object1.getCourseId().compareTo(object2.getCourseId()); 
					}
				return 0;
			});
		}

		/*Avg Rule */
		String methodName = null;
		Double methodMarks = 0.0;
		Long evaluationMethodId = null;
		int methodCount = 0;
		Map<String, Double> methodGradeDetails = new HashMap<String, Double>();
		Map<String, Integer> methodGradeCount = new HashMap<String, Integer>();
		// Totals marks per method and course key (method print name, "-", course id) over
		// consecutive rows only. A run of the same key adds up, and a new key restarts the total
		// at that row's marks. Example: rows of 40 and 60 for "Quiz-7" give a total of 100 and a
		// count of 2. If a key shows up again after another key, its map entries are overwritten
		// by the later run, so the list must already be grouped by course and method.
		for(MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
			if(model.getMethodMarksObtained() != null &&
					(methodName == null || methodName.equalsIgnoreCase(model.getMethodName() + "-" + model.getCourseId())) ) {
				methodName = model.getMethodName() + "-" + model.getCourseId();
				methodMarks += model.getMethodMarksObtained();
				methodGradeDetails.put(methodName, methodMarks);
				methodCount++;
				methodGradeCount.put(methodName, methodCount);
				// The grade scale is read once, for the method of the first row that has marks.
				// Every other method and course is graded against that same scale. If no row has
				// marks, the id stays null.
				if(evaluationMethodId == null) {
					evaluationMethodId = model.getEvaluationMethodId();
				}
			} else if (model.getMethodMarksObtained() != null
					&& methodName != null && !methodName.equalsIgnoreCase(model.getMethodName() + "-" + model.getCourseId())) {
				methodCount = 1;
				methodName = model.getMethodName() + "-" + model.getCourseId();
				methodMarks = model.getMethodMarksObtained();
				methodGradeDetails.put(methodName, methodMarks);
				methodGradeCount.put(methodName, methodCount);
			}
		}
		// Grades are looked up once, before grading, for the single method id chosen above.
		List<Grade> grades = evaluationSequenceDAO.findAllGradeList(evaluationMethodId);
		Set<String> calculatedMethods = new HashSet<String>();
		List<MarksheetStudentLevelThreeModel> updatedList = new ArrayList<MarksheetStudentLevelThreeModel>();
		for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
			methodName = model.getMethodName() + "-" + model.getCourseId();
			if(!calculatedMethods.contains(methodName) && model.getMethodGradePointObtained() != null) {
				calculatedMethods.add(methodName);
				// The average is the run total divided by the run count, for example 100 / 2 =
				// 50.0. A row with a grade point needs its key to have had marks in the loop
				// above, because the map lookups are unboxed here.
				Double marks = methodGradeDetails.get(methodName) / methodGradeCount.get(methodName);
				// The first grade whose upper bound is at or above the average wins, so the scale
				// must come back in ascending order of range. Example: with bounds 40, 60 and 100,
				// an average of 50 gets the second grade. If no bound is reached, the row keeps
				// the grade it came with.
				for(Grade gradeData : grades) {
					if(marks <= gradeData.getGradeRangeTo().floatValue()) {
						model.setMethodGradeObtained(gradeData.getGradeName());
						model.setMethodGradePointObtained(gradeData.getGradePoint());
						break;
					}
				}
				// Only the first row of each key that has a grade point is kept. Later rows for
				// that key, and rows with no grade point, are left out of the returned list.
				updatedList.add(model);
			}
		}
		completeReturn.setMarksheetStudentLevelThreeModels(updatedList);

		return completeReturn;
	}



}
