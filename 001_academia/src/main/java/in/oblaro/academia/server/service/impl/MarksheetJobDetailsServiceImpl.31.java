package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.PeriodTermDefinitionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    @Autowired
    private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private StaffDAO staffDAO;
    
    @Autowired
    private AcademyLocationPurposeDAO academyLocationPurposeDAO;

    @Autowired
    private  CalendarUtil calendarUtil;
    
    @Autowired
	@Qualifier("periodTermDefinitionDAO")
	private PeriodTermDefinitionDAO periodTermDefinitionDAO;
    
    @Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
    
    @Autowired
    private AdmissionDAO admissionDAO;


    /*
     * Builds the consolidated marksheet cross-tab for one student: fills the header details,
     * walks the course and evaluation-plan rows, and collects attendance and class-teacher remarks.
     */
    private MarksheetForOtherAndAcademicBothListModel crossTabTypeLevelConsolidatedParsing(
			StudentMarksheetModel studentMarksheetModel, List<Object> objectList,
			Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> promotionMap,
			Boolean isRemarkedGiven, Set<Object> notAvailableObjectsInMarksheet) {

		MarksheetForOtherAndAcademicBothListModel model = new MarksheetForOtherAndAcademicBothListModel();
		List<Map<String, Object>> sortList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<>();
		List<Map<String, Object>> nonPromotionalCourseModels = new ArrayList<>();
		List<Map<String, Object>> marksheetCCAModels = new ArrayList<>();
		// Zero defaults are what gets printed when no attendance summary supplies values.
		Float attendance = 0.0f;
		Long attendanceByDays = 0l;
		Long noOfDaysAbsent = 0l;

		String typeOneEvalPlanName = null;
		String typeTwoEvalPlanName = null;
		String typeThreeEvalPlanName = null;
		Boolean isSem2 = false;
		Boolean isSem1 = false;
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		model.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		model.setStudentCode(studentMarksheetModel.getStudentCode());
		model.setName(studentMarksheetModel.getStudentName());
		model.setProgram(studentMarksheetModel.getProgramName());
		model.setProgramGroup(studentMarksheetModel.getProgramGroup());
		model.setBatch(studentMarksheetModel.getBatchName());
		model.setExamination(studentMarksheetModel.getSession());
		model.setInstitute(admission.getAcademyLocation().getDisplayName());
		model.setSemester(studentMarksheetModel.getPeriodName());
		model.setStatus(studentMarksheetModel.getMode());
		model.setPublishDate(studentMarksheetModel.getPublishDate());
		model.setExamResultDate(studentMarksheetModel.getExamResultDate());
		model.setVersion("1.0");
		// These term definitions feed only the admission/completion dates. Attendance uses the
		// configuration's own term list further down.
		List<PeriodTermDefinition> periodTermDefinitions = periodTermDefinitionDAO.gridData(studentMarksheetModel.getPeriodId(), null);
		NameValueModel promotedProg = promotionMap.get(studentMarksheetModel.getAdmissionId());
		// The period id is used as the configuration key, and the result is dereferenced without a
		// null check.
		ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		if(programBatchPeriodConfiguration.getBatch().getIntakeYear()!=null) {
			model.setInTakeYear(programBatchPeriodConfiguration.getBatch().getIntakeYear().getValue());
		}
		 // The block owner is the staff owning the course-execution purpose of the student's
		 // location. Designation is filled only when that staff record has one.
		 AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeDAO.findAcademyLocationPurpose(studentMarksheetModel.getAcademyLocationId(), Purpose.COURSE_EXECUTION, null);
		 if(academyLocationPurpose!=null && academyLocationPurpose.getOwner()!=null) {
			 Staff staff = staffDAO.findById(academyLocationPurpose.getOwner().getId());
			 model.setAlOwner(academyLocationPurpose.getOwner().getPrintName());
			 if(staff!=null && staff.getDesignation()!=null) {
				 model.setAlOwnerDesignation(staff.getDesignation().getValue());
			 }
		 }
	
		setClassTeacherName(studentMarksheetModel, model);
		model.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		if (promotedProg != null) {
			model.setPromotedProgram(promotedProg.getValue());
			model.setPromotionResultStatus(promotedProg.getCode());
		}
		// Sorted before the loop so the cross-tab rows follow course short-name order.
		sortCourseListByCourseShortName(studentMarksheetModel);

		Map<String, Float> sisMarksMap = null;
		// The course-wise attendance map is built only in remark mode. Otherwise the per-course
		// attendance keys are never written.
		if(isRemarkedGiven) {
			 sisMarksMap = getSISCourseWiseAttendance(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), studentMarksheetModel.getStudentId(),programBatchPeriodConfiguration.getPeriodTermDefinitions());
		}
		
		
		// Keyed by a Long and shared across every course of this student, so entries written for
		// one course are visible when later courses run.
		Map<Long,Map<String,Object>> parentStatusMap = new HashMap<Long, Map<String,Object>>();
		for (CourseMarksheetModel courseMarksheetModel : studentMarksheetModel.getCourseMarksheetModels()) {

		    Boolean isEPDefinedWithCourse = false;
		    // Insertion order is kept so the row's keys stay in the order they were written.
		    Map<String, Object> marksheetSortModel = new LinkedHashMap<>();
		    for (Object objects : objectList) {

			    if (!(objects instanceof EvaluationPlanLevelWiseMarksheetModel))
				continue;
			EvaluationPlanLevelWiseMarksheetModel examStudentEvaluationTypeMarksheetModel = (EvaluationPlanLevelWiseMarksheetModel) objects;
			// The admission and completion dates come from the term numbered like the cycle,
			// "Cycle N" with "Term N". The check runs for every plan object of every course, so
			// the last match wins.
			for (PeriodTermDefinition periodTermDefinition2 : periodTermDefinitions) {

				if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 1")
						&& periodTermDefinition2.getProgramTerm().equalsIgnoreCase("Term 1")) {
					model.setYearOfAdmission(periodTermDefinition2.getStartDate());
					model.setYearOfCompletion(periodTermDefinition2.getEndDate());
				} else if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 2")
						&& periodTermDefinition2.getProgramTerm().equalsIgnoreCase("Term 2")) {
					model.setYearOfAdmission(periodTermDefinition2.getStartDate());
					model.setYearOfCompletion(periodTermDefinition2.getEndDate());
				} else if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 3")
						&& periodTermDefinition2.getProgramTerm().equalsIgnoreCase("Term 3")) {
					model.setYearOfAdmission(periodTermDefinition2.getStartDate());
					model.setYearOfCompletion(periodTermDefinition2.getEndDate());
				}
			}
			// A course row is filled only when both its evaluation plan id and its course variant
			// id equal the plan object's. The type is tested before the cast, so any other kind of
			// object in the list is skipped.
			if (courseMarksheetModel.getEvaluationPlanId() != null
					&& examStudentEvaluationTypeMarksheetModel.getEvaluationPlanId() != null
					&& (courseMarksheetModel.getEvaluationPlanId()
							.equals(examStudentEvaluationTypeMarksheetModel.getEvaluationPlanId())
							&& courseMarksheetModel.getCourseVariantId()
									.equals(examStudentEvaluationTypeMarksheetModel.getCourseVariantId()))) {
				isEPDefinedWithCourse = true;
				// The key has the form admission-period-level-planOneId. For example, admission
				// 12, period 5 and plan-one 40 give "12-5-" + EVALUATION_TYPE + "-40". A missing
				// entry leaves the type averages unset.
				ExamStudentAverageModel avgTypeLevel = studentAverageMap.get(studentMarksheetModel.getAdmissionId() + "-"
						+ studentMarksheetModel.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-" + examStudentEvaluationTypeMarksheetModel.getEvaluationPlanOneId());
				// The course average is keyed by the parent course id when one exists, so sibling
				// sub-courses look up the same parent average.
				ExamStudentAverageModel averageModelForCourse = courseAverageMap.get((courseMarksheetModel.getParentCourseId()!=null?courseMarksheetModel.getParentCourseId():courseMarksheetModel.getCourseId()) + "-"
						+ studentMarksheetModel.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-" + examStudentEvaluationTypeMarksheetModel.getEvaluationPlanOneId());
				String personName = findFacultiesForMarksheetByCourseVariantId(courseMarksheetModel.getCourseVariantId(),
						courseMarksheetModel.getPeriodId(), courseMarksheetModel.getSectionId());
				for (EvaluationPlanLevelWiseMarksheetModel examStudentEvaluationSubTypeMarksheetModel : examStudentEvaluationTypeMarksheetModel
						.getEvaluationPlanLevelWiseMarksheetModels()) {
					
					// Missing absent/dash statuses are defaulted to "PRESENT" on the input models
					// themselves. This happens only inside the sub-type loop, so a type with no
					// sub-types keeps a null status.
					if(courseMarksheetModel.getAbsentDashStatus()==null) {
					courseMarksheetModel.setAbsentDashStatus("PRESENT");
					}
					
					if(examStudentEvaluationTypeMarksheetModel.getAbsentDashStatus()==null) {
					examStudentEvaluationTypeMarksheetModel.setAbsentDashStatus("PRESENT");
					}
					
					if(examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus()==null) {
					examStudentEvaluationSubTypeMarksheetModel.setAbsentDashStatus("PRESENT");
					}
					// These keys are case-sensitive and not uniform across cycles: "CASS" versus
					// "CYCLE_2_CASS", "CYCLE_1_Formative_1" versus "CYCLE_2_FORMATIVE_1". Readers
					// of the row map look them up exactly as written.
					if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 1")) {
						marksheetSortModel.put("Cycle 1", examStudentEvaluationTypeMarksheetModel.getEffectiveMarks());
						marksheetSortModel.put("cycle1AbsentDashStatus", examStudentEvaluationTypeMarksheetModel.getAbsentDashStatus());

						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("CASS")) {
							marksheetSortModel.put("CASS", examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle1CassAbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName()
								.equalsIgnoreCase("Formative 1")) {
							marksheetSortModel.put("CYCLE_1_Formative_1",
									examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle1Formative1AbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName()
								.equalsIgnoreCase("Formative 2")) {
							marksheetSortModel.put("CYCLE_1_Formative_2",
									examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle1Formative2AbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName()
								.equalsIgnoreCase("Summative")) {
							marksheetSortModel.put("CYCLE_1_Summative",
									examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle1SummativeAbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
					}

					if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 2")) {
						marksheetSortModel.put("Cycle 2", examStudentEvaluationTypeMarksheetModel.getEffectiveMarks());
						marksheetSortModel.put("cycle2AbsentDashStatus", examStudentEvaluationTypeMarksheetModel.getAbsentDashStatus());

						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("CASS")) {
							marksheetSortModel.put("CYCLE_2_CASS",
									examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle2CassAbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName()
								.equalsIgnoreCase("Formative 1")) {
							marksheetSortModel.put("CYCLE_2_FORMATIVE_1",
									examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle2Formative1AbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName()
								.equalsIgnoreCase("Formative 2")) {
							marksheetSortModel.put("CYCLE_2_FORMATIVE_2",
									examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle2Formative2AbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName()
								.equalsIgnoreCase("Summative")) {
							marksheetSortModel.put("CYCLE_2_SUMMATIVE",
									examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle2SummativeAbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
					}

					if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 3")) {
						marksheetSortModel.put("Cycle 3", examStudentEvaluationTypeMarksheetModel.getEffectiveMarks());
						marksheetSortModel.put("cycle3AbsentDashStatus", examStudentEvaluationTypeMarksheetModel.getAbsentDashStatus());

						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("CASS")) {
							marksheetSortModel.put("CYCLE_3_CASS",
									examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle3CassAbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName()
								.equalsIgnoreCase("Formative 1")) {
							marksheetSortModel.put("CYCLE_3_FORMATIVE_1",
									examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle3Formative1AbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName()
								.equalsIgnoreCase("Formative 2")) {
							marksheetSortModel.put("CYCLE_3_FORMATIVE_2",
									examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle3Formative2AbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName()
								.equalsIgnoreCase("Summative")) {
							marksheetSortModel.put("CYCLE_3_SUMMATIVE",
									examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("cycle3SummativeAbsentDashStatus", examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
						}
					}
					
					// Sub-type averages use the EVALUATION_SUB_TYPE level and the plan-two id in
					// the same dash-joined key format.
					ExamStudentAverageModel avgTypeLevelSubLEvelThree = studentAverageMap.get(studentMarksheetModel.getAdmissionId() + "-"
							+ studentMarksheetModel.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + examStudentEvaluationSubTypeMarksheetModel.getEvaluationPlanTwoId());

					// "Cycle 1", "Semester-1" and "Mid Year" all count as the first half and set
					// isSem1. "Mid Year" is also accepted as a sub-type name for slot one.
					if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 1")
							|| examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Semester-1")
							|| examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Mid Year")) {
						isSem1 = true;
						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Cat 1")
								|| examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Mid Year")) {
							// When the parent course has effective marks, the child's own marks
							// and status are not written here. They go through
							// setParentAbsentDashStatus with the parentStatusMap that all courses
							// of this student share.
							if(examStudentEvaluationTypeMarksheetModel.getParentCourseEffectiveMarks()!=null) {
								setParentAbsentDashStatus(parentStatusMap, marksheetSortModel, "parentSubTypeOneAbsentDashStatus","subTypeOneMarksObtained"
										,null
										,examStudentEvaluationSubTypeMarksheetModel,null);
							}else {
							marksheetSortModel.put("subTypeOneMarksObtained",examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("subTypeOneAbsentDashStatus",examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
							}
							if (avgTypeLevelSubLEvelThree != null) {
								// Model-level averages are overwritten by every matching course.
								// The last one processed remains.
								model.setSubTypeOneStudentAverage(avgTypeLevelSubLEvelThree.getMarks());
							}
						}

						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Cat 2")
								|| examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Efforts")) {
							if(examStudentEvaluationTypeMarksheetModel.getParentCourseEffectiveMarks()!=null) {
								setParentAbsentDashStatus(parentStatusMap, marksheetSortModel, "parentSubTypeTwoAbsentDashStatus","subTypeTwoMarksObtained"
										,null
										,examStudentEvaluationSubTypeMarksheetModel,null);
							}else {
							marksheetSortModel.put("subTypeTwoMarksObtained",examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
							marksheetSortModel.put("subTypeTwoAbsentDashStatus",examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
							}
							if (avgTypeLevelSubLEvelThree != null) {
								model.setSubTypeTwoStudentAverage(avgTypeLevelSubLEvelThree.getMarks());
							}
						}
						// Rewritten for every sub-type, so the row keeps the last sub-type's
						// remark.
						marksheetSortModel.put("subTypeOneRemark", examStudentEvaluationSubTypeMarksheetModel.getRemark());

					}

					else if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 2")
							|| examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Semester-2")
							|| examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Year End")) {
						isSem2 = true;
						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Cat 1")
								|| examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Year End")) {
							if(examStudentEvaluationTypeMarksheetModel.getParentCourseEffectiveMarks()!=null) {
								setParentAbsentDashStatus(parentStatusMap, marksheetSortModel, "parentSubTypeThreeAbsentDashStatus","subTypeThreeMarksObtained"
										,null
										,examStudentEvaluationSubTypeMarksheetModel,null);
								}else {
								marksheetSortModel.put("subTypeThreeMarksObtained",examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
								marksheetSortModel.put("subTypeThreeAbsentDashStatus",examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
								}
							if (avgTypeLevelSubLEvelThree != null) {
								model.setSubTypeThreeStudentAverage(avgTypeLevelSubLEvelThree.getMarks());
							}
						}

						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Cat 2")
								|| examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Efforts")) {
							if(examStudentEvaluationTypeMarksheetModel.getParentCourseEffectiveMarks()!=null) {
								setParentAbsentDashStatus(parentStatusMap, marksheetSortModel, "parentSubTypeFourAbsentDashStatus","subTypeFourMarksObtained"
										,null
										,examStudentEvaluationSubTypeMarksheetModel,null);
								}else {
								marksheetSortModel.put("subTypeFourMarksObtained",examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
								marksheetSortModel.put("subTypeFourAbsentDashStatus",examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
								}
							if (avgTypeLevelSubLEvelThree != null) {
								model.setSubTypeFourStudentAverage(avgTypeLevelSubLEvelThree.getMarks());
							}
						}

						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Exam")) {
							if(examStudentEvaluationTypeMarksheetModel.getParentCourseEffectiveMarks()!=null) {
								setParentAbsentDashStatus(parentStatusMap, marksheetSortModel, "parentSubTypeSixAbsentDashStatus","subTypeSixMarksObtained"
										,null
										,examStudentEvaluationSubTypeMarksheetModel,null);
								}else {
								marksheetSortModel.put("subTypeSixMarksObtained",examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
								marksheetSortModel.put("subTypeSixAbsentDashStatus",examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
								}
							if (avgTypeLevelSubLEvelThree != null) {
								model.setSubTypeSixStudentAverage(avgTypeLevelSubLEvelThree.getMarks());
							}
						}
						marksheetSortModel.put("subTypeTwoRemark", examStudentEvaluationSubTypeMarksheetModel.getRemark());

					}

					else if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 3")) {

						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Cat 1")
								|| examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("November Examination")) {
							if(examStudentEvaluationTypeMarksheetModel.getParentCourseEffectiveMarks()!=null) {
								setParentAbsentDashStatus(parentStatusMap, marksheetSortModel, "parentSubTypeFiveAbsentDashStatus","subTypeFiveMarksObtained"
										,null
										,examStudentEvaluationSubTypeMarksheetModel,null);
								}else {
								marksheetSortModel.put("subTypeFiveMarksObtained",examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
								marksheetSortModel.put("subTypeFiveAbsentDashStatus",examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
								}
							if (avgTypeLevelSubLEvelThree != null) {
								model.setSubTypeFiveStudentAverage(avgTypeLevelSubLEvelThree.getMarks());
							}
						}

						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Cat 2")) {
							if(examStudentEvaluationTypeMarksheetModel.getParentCourseEffectiveMarks()!=null) {
								setParentAbsentDashStatus(parentStatusMap, marksheetSortModel, "parentSubTypeSevenAbsentDashStatus","subTypeSevenMarksObtained"
										,null
										,examStudentEvaluationSubTypeMarksheetModel,null);
								}else {
								marksheetSortModel.put("subTypeSevenMarksObtained",examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
								marksheetSortModel.put("subTypeSevenAbsentDashStatus",examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
								}
							if (avgTypeLevelSubLEvelThree != null) {
								model.setSubTypeSevenStudentAverage(avgTypeLevelSubLEvelThree.getMarks());
							}
						}

						if (examStudentEvaluationSubTypeMarksheetModel.getLevelTwoPrintName().equalsIgnoreCase("Exam")) {
							if(examStudentEvaluationTypeMarksheetModel.getParentCourseEffectiveMarks()!=null) {
								setParentAbsentDashStatus(parentStatusMap, marksheetSortModel, "parentSubTypeEightAbsentDashStatus","subTypeEightMarksObtained"
										,null
										,examStudentEvaluationSubTypeMarksheetModel,null);
								}else {
								marksheetSortModel.put("subTypeEightMarksObtained",examStudentEvaluationSubTypeMarksheetModel.getEffectiveMarks());
								marksheetSortModel.put("subTypeEightAbsentDashStatus",examStudentEvaluationSubTypeMarksheetModel.getAbsentDashStatus());
								}
							if (avgTypeLevelSubLEvelThree != null) {
								model.setSubTypeEightStudentAverage(avgTypeLevelSubLEvelThree.getMarks());
							}
						}
					}

				}

				// Runs after all sub-types, so type-level keys are written once per matched plan
				// object.
				if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 1")
						|| examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Semester-1")
						|| examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Mid Year")) {
					marksheetSortModel.put("typeOneGradeObtained", examStudentEvaluationTypeMarksheetModel.getGrade());
					
					if(examStudentEvaluationTypeMarksheetModel.getParentCourseEffectiveMarks()!=null) {
						setParentAbsentDashStatus(parentStatusMap, marksheetSortModel, "parentTypeOneAbsentDashStatus","typeOneMarksObtained","typeOneGradeAverage"
								,examStudentEvaluationTypeMarksheetModel,averageModelForCourse);
					}else {
					marksheetSortModel.put("typeOneMarksObtained",examStudentEvaluationTypeMarksheetModel.getEffectiveMarks());
					marksheetSortModel.put("typeOneAbsentDashStatus",examStudentEvaluationTypeMarksheetModel.getAbsentDashStatus());
					}
					
					if (averageModelForCourse != null) {
						marksheetSortModel.put("typeOneGradeAverage", averageModelForCourse.getMarks());
					}
					if (avgTypeLevel != null) {
						model.setTypeOneStudentAverage(avgTypeLevel.getMarks());
						model.setTypeOnePromotionStatus(
								avgTypeLevel.getStatus() != null ? avgTypeLevel.getStatus().getCodeValue() : null);
					}
					typeOneEvalPlanName = examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName();

					marksheetSortModel.put("semWiseTypeRemark",examStudentEvaluationTypeMarksheetModel.getRemark());


					if (sisMarksMap!=null ) {
						// The lookup key always begins with the literal "Semester-1", even when
						// the level is named "Cycle 1" or "Mid Year". For example, admission 12,
						// variant 7 and period 5 give "Semester-1_12_7_5".
						marksheetSortModel.put("courseWiseAttendanceSemOne",
								sisMarksMap.get("Semester-1"
										       + "_" + studentMarksheetModel.getAdmissionId() 
								               + "_" + courseMarksheetModel.getCourseVariantId() 
								               + "_" + courseMarksheetModel.getPeriodId()));
					}
					marksheetSortModel.put("courseWiseGradeSemOne", examStudentEvaluationTypeMarksheetModel.getGrade());
				}

				else if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 2")
						|| examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Semester-2")
						|| examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Year End")) {
					marksheetSortModel.put("typeTwoGradeObtained", examStudentEvaluationTypeMarksheetModel.getGrade());
					
					if(examStudentEvaluationTypeMarksheetModel.getParentCourseEffectiveMarks()!=null) {
						setParentAbsentDashStatus(parentStatusMap, marksheetSortModel, "parentTypeTwoAbsentDashStatus","typeTwoMarksObtained","typeTwoGradeAverage"
								,examStudentEvaluationTypeMarksheetModel,averageModelForCourse);
					}else {
					marksheetSortModel.put("typeTwoMarksObtained",examStudentEvaluationTypeMarksheetModel.getEffectiveMarks());
					marksheetSortModel.put("typeTwoAbsentDashStatus",examStudentEvaluationTypeMarksheetModel.getAbsentDashStatus());
					}
					
					if (averageModelForCourse != null) {
						marksheetSortModel.put("typeTwoGradeAverage", averageModelForCourse.getMarks());
					}
					if (avgTypeLevel != null) {
						model.setTypeTwoStudentAverage(avgTypeLevel.getMarks());
						model.setTypeTwoPromotionStatus(
								avgTypeLevel.getStatus() != null ? avgTypeLevel.getStatus().getCodeValue() : null);
					}
					marksheetSortModel.put("promotionAbsentDashStatus",courseMarksheetModel.getAbsentDashStatus());
					if(courseMarksheetModel.getParentCourseEffectiveMarks()!=null) {
						marksheetSortModel.put("promotionMarksObtained", courseMarksheetModel.getParentCourseEffectiveMarks());
					}else {
					marksheetSortModel.put("promotionMarksObtained", courseMarksheetModel.getEffectiveMarks());
					}
					marksheetSortModel.put("examResultStatus", courseMarksheetModel.getStatus());
					typeTwoEvalPlanName = examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName();
					marksheetSortModel.put("semWiseTypeRemark",examStudentEvaluationTypeMarksheetModel.getRemark());
					
					if (sisMarksMap != null) {
						marksheetSortModel.put("courseWiseAttendanceSemTwo",
								         sisMarksMap.get("Semester-2" 
								         + "_" + studentMarksheetModel.getAdmissionId() 
						                 + "_" + courseMarksheetModel.getCourseVariantId() 
						                 + "_" + courseMarksheetModel.getPeriodId()));
					}
					marksheetSortModel.put("courseWiseGradeSemTwo", examStudentEvaluationTypeMarksheetModel.getGrade());
				}

				else if (examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName().equalsIgnoreCase("Cycle 3")) {
					
					if(examStudentEvaluationTypeMarksheetModel.getParentCourseEffectiveMarks()!=null) {
						setParentAbsentDashStatus(parentStatusMap, marksheetSortModel, "parentTypeThreeAbsentDashStatus","typeThreeMarksObtained","typeThreeGradeAverage"
								,examStudentEvaluationTypeMarksheetModel,averageModelForCourse);
						}else {
						marksheetSortModel.put("typeThreeMarksObtained",examStudentEvaluationTypeMarksheetModel.getEffectiveMarks());
						marksheetSortModel.put("typeThreeAbsentDashStatus",examStudentEvaluationTypeMarksheetModel.getAbsentDashStatus());
						}
					
					
					if (averageModelForCourse != null) {
						marksheetSortModel.put("typeThreeGradeAverage", averageModelForCourse.getMarks());
					}
					if (avgTypeLevel != null) {
						model.setTypeThreeStudentAverage(avgTypeLevel.getMarks());
						model.setTypeThreePromotionStatus(
								avgTypeLevel.getStatus() != null ? avgTypeLevel.getStatus().getCodeValue() : null);
					}
					typeThreeEvalPlanName = examStudentEvaluationTypeMarksheetModel.getLevelOnePrintName();
				}
				// Runs for every matched plan whatever its level, so promotion marks, status and
				// course ids are present in each row.
				marksheetSortModel.put("promotionAbsentDashStatus",courseMarksheetModel.getAbsentDashStatus());
				if(courseMarksheetModel.getParentCourseEffectiveMarks()!=null) {
					marksheetSortModel.put("promotionMarksObtained", courseMarksheetModel.getParentCourseEffectiveMarks());
				}else {
				marksheetSortModel.put("promotionMarksObtained", courseMarksheetModel.getEffectiveMarks());
				}
				marksheetSortModel.put("examResultStatus", courseMarksheetModel.getStatus());
				// Rows of sub-courses carry their parent's id, and standalone courses carry their
				// own.
				marksheetSortModel.put("parentCourseId", courseMarksheetModel.getParentCourseId()!=null ? courseMarksheetModel.getParentCourseId() : courseMarksheetModel.getCourseId());
				marksheetSortModel.put("teacherName", personName);
				marksheetSortModel.put("courseId", courseMarksheetModel.getCourseId());

				if(courseMarksheetModel.getParentCourseName()!=null) {
					marksheetSortModel.put("paperName", courseMarksheetModel.getParentCourseName());
				}else {
					marksheetSortModel.put("paperName", courseMarksheetModel.getCourseName());
				}

				marksheetSortModel.put("paperShortName", courseMarksheetModel.getCourseShortName());
				marksheetSortModel.put("paperNameForRemark", courseMarksheetModel.getCourseName());
				marksheetSortModel.put("evalPlanId", courseMarksheetModel.getEvaluationPlanId());
				marksheetSortModel.put("evalPlanName", examStudentEvaluationTypeMarksheetModel.getPlanPrintName());
				model.setEvaluationPlanName(examStudentEvaluationTypeMarksheetModel.getPlanPrintName());
				model.setLevelValue(examStudentEvaluationTypeMarksheetModel.getEvaluationPlanOneName());
				marksheetSortModel.put("typeRemark", examStudentEvaluationTypeMarksheetModel.getRemark());
				marksheetSortModel.put("genericRemark", examStudentEvaluationTypeMarksheetModel.getGenericRemark());

				// The key is the course variant id, then "-", then the evaluation-type level. A
				// null variant id yields the text "null". A listed course keeps its marks but
				// loses both remarks.
				if(notAvailableObjectsInMarksheet.contains((courseMarksheetModel.getCourseVariantId()!=null ? courseMarksheetModel.getCourseVariantId() : null ) + "-"
						+  EvaluationLevelEnum.EVALUATION_TYPE)) {
					marksheetSortModel.put("genericRemark", null);
					marksheetSortModel.put("typeRemark", null);
					JOB_LOGGER.info("notAvailableObjectsInMarksheet : " + model.getStudentCode() + " : " + courseMarksheetModel.getCourseVariantCode() );
				}

				// The promotion average uses the EVALUATION_PLAN level keyed by the plan id. The
				// last matched course sets the model values.
				ExamStudentAverageModel avgCourseLevel = studentAverageMap.get(studentMarksheetModel.getAdmissionId() + "-"
						+ studentMarksheetModel.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_PLAN + "-" + examStudentEvaluationTypeMarksheetModel.getEvaluationPlanId());
				if (avgCourseLevel != null) {
					model.setPromotionStudentAverage(avgCourseLevel.getMarks());
					model.setCoursePromotionStatus(
							avgCourseLevel.getStatus() != null ? avgCourseLevel.getStatus().getCodeValue() : null);
				}
			}

		    }

		    // Only courses matched by at least one plan produce a row. A null considerForPromotion
		    // counts as promotional. Co-curricular rows are added both to the non-promotional list
		    // and to the CCA list, and the name test is exact and case-sensitive.
		    if (isEPDefinedWithCourse) {
			if (courseMarksheetModel.getConsiderForPromotion() != null
					&& !courseMarksheetModel.getConsiderForPromotion()) {
			    nonPromotionalCourseModels.add(marksheetSortModel);
			    // co-curricular activities plans are also collected in a list of their own

			    if (marksheetSortModel.get("evalPlanName").equals("CO-CURRICULAR ACTIVITIES")) {
				marksheetCCAModels.add(marksheetSortModel);
			    }
			} else {
			    sortList.add(marksheetSortModel);
			}
		    }
		}

		otherPlansTypeToMethodParsing(studentMarksheetModel, objectList, model, otherEPSortList,0);

		model.setMarksheetStudentLevelThreeModels(otherEPSortList);
		// Level priority is type three, then two, then one. This overrides the level value that
		// each matched plan set inside the loop.
		if (typeThreeEvalPlanName != null) {
			model.setLevelValue(typeThreeEvalPlanName);
		} else if (typeTwoEvalPlanName != null) {
			model.setLevelValue(typeTwoEvalPlanName);
		} else if (typeOneEvalPlanName != null) {
			model.setLevelValue(typeOneEvalPlanName);
		}
		// attendance calculation
		AttendanceSummary attendanceSummary = null;
		 // Picks the term whose print name exactly and case-sensitively equals the final level
		 // value, so this depends on the priority chosen just above. If several terms match, the
		 // last one decides the age string, scheduled days and attendance summary.
		 for(PeriodTermDefinition periodTermDefinition : programBatchPeriodConfiguration.getPeriodTermDefinitions()) {
			 if(periodTermDefinition.getPrintName().equals(model.getLevelValue())) {
		    	// The age string runs from birth date to term end and is suffixed with " as of "
		    	// and the end date formatted "dd MMM yyyy".
		    	String yearOfAdmission = DAOUtil.dateDiffInStringWithNumberOrWords(admission.getStudent().getPerson().getBirthDate(),
	    			periodTermDefinition.getEndDate(), false, true) + " as of " + new SimpleDateFormat("dd MMM yyyy").format(periodTermDefinition.getEndDate());
		    	// Scheduled days are the batch calendar's working days in the term, excluding
		    	// special days.
		    	int attendanceDays = calendarUtil.getWorkingDaysWithoutSpecialDays(programBatchPeriodConfiguration.getBatch().getCalendar().getId(), periodTermDefinition.getStartDate(),periodTermDefinition.getEndDate()).size();
		    	model.setAttendanceScheduleDays(attendanceDays);
		    	attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), programBatchPeriodConfiguration.getProgramPeriodStart(),periodTermDefinition.getEndDate());
		    	model.setAgeInString(yearOfAdmission);
			 }
		 }
		 
		// The attendance percentage is preferred. The present percentage is used only when it is
		// non-zero. Either value is rounded HALF_UP to two places and parsed back, so 87.456
		// becomes "87.46" and then 87.46f. With neither value, attendance stays 0.0.
		if (attendanceSummary != null) {
			if (attendanceSummary.getAttendancePercentage() != null) {
				attendance = Float
						.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
			} else if (attendanceSummary.getPresentPercentage() != null
					&& attendanceSummary.getPresentPercentage().floatValue() != 0.0f) {
				attendance = Float
						.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
			}
			
			model.setLateDays(attendanceSummary.getLateArrival());
			if (attendanceSummary.getPresentRecords() != null) {
				attendanceByDays = attendanceSummary.getPresentRecords();
			}
			if (attendanceSummary.getAbsentRecords() != null) {
				noOfDaysAbsent = attendanceSummary.getAbsentRecords();
			}
			model.setAttendancePercentage(attendanceSummary.getAttendancePercentage());
			model.setNoOfWorkingDays(attendanceSummary.getTotalRecords());
		} else {
			attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(
				studentMarksheetModel.getAdmissionId(),
				studentMarksheetModel.getPeriodId(),
				programBatchPeriodConfiguration.getProgramPeriodStart(),
				studentMarksheetModel.getExamResultDate()
			);
			if (attendanceSummary.getAbsentRecords() != null) {
				noOfDaysAbsent = attendanceSummary.getAbsentRecords();
			}
		}

		model.setAttendance(attendance);
		model.setNoOfDaysPresent(attendanceByDays);
		model.setNoOfDaysAbsent(noOfDaysAbsent);
		model.setMarksheetCrossTabModels(sortList);
		model.setOtherEvalPlanModels(otherEPSortList);
		model.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseModels);
		model.setMarksheetCCAModels(marksheetCCAModels);

		// The same flag that enabled course-wise attendance also selects remarks for both terms
		// over the section-less remark lookup.
		if(isRemarkedGiven) {
			 addClassTeacherRemarkValueForBothTerm(model, studentMarksheetModel, typeOneEvalPlanName, typeTwoEvalPlanName);
		}else {
			addClassTeacherRemarkValueWithSectionNull(model, studentMarksheetModel);
		}
		
		// Drops every null entry from the other-plan list. It is the same list given to the model
		// above.
		if ((model.getMarksheetStudentLevelThreeModels() != null)
				&& (!model.getMarksheetStudentLevelThreeModels().isEmpty())) {
				model.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		}
		
		List<String> levelName = null;
		
		// Sets the term filter for the academic-topics lookup. When both halves were seen, the
		// filter stays null. When only the first half was seen, the filter is "Semester-1". Every
		// other case gets "Semester-2", including a student whose plans matched only "Cycle 3", or
		// none at all.
		if(isSem2 && isSem1) {
			levelName = null;
		}else  if(isSem1){
			levelName = new ArrayList<>();
			levelName.add("Semester-1");
		}else {
			levelName = new ArrayList<>();
			levelName.add("Semester-2");
		}
		
		if(studentMarksheetModel.getAdditionalParameterList()!=null && !studentMarksheetModel.getAdditionalParameterList().isEmpty()) {
			model.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		}
		
		model.setStudentAcademicTopics(splitDescriptionByNewLineOfStudentAcademicTopics(studentAcademicTopicsDAO.findDescriptionByIds(studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId(),null, levelName)));
		return model;

    }

}
