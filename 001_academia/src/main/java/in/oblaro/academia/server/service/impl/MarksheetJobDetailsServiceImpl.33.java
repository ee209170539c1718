package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EndorsmentCertificateEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service that builds marksheet output models from evaluation-plan data collected for each
 * student.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {
	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
	@Autowired
	private AdmissionDAO admissionDAO;
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	/**
	 * Builds the marksheet data for one student, walking the course, evaluation plan, type,
	 * sub-type and method levels and filling in averages, absent statuses and remarks.
	 */
	private MarksheetForOtherAndAcademicBothListModel subTypeToMethodLevelParsing(StudentMarksheetModel studentMarksheetModel,
			List<Object> objects, Map<String, ExamStudentAverageModel> averageMarksMap, Map<String, ExamStudentAverageModel> courseAverageMap,
			Map<Long, NameValueModel> succedingPrograms, Set<MarksheetJobVariantLevels> jobVariantLevels, Set<Object> notAvailableObjectsInMarksheet) {
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		List<Map<String, Object>> sortPlanList = new ArrayList<>();
		Set<Long> subTypeIds = new HashSet<>();
		// Days absent stay 0 when the attendance summary has no absent count, rather than being
		// left null.
		Long noOfDaysAbsent = 0l;
		
		String subTypeOnePrintName = null;
		String subTypeTwoPrintName = null;
		String subTypeThreePrintName = null;
		String subTypeFourPrintName = null;
		String subTypeFivePrintName = null;
		String subTypeSixPrintName = null;
		String subTypeSevenPrintName = null;
		// The admission is loaded only to read the institute display name from its academy
		// location.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setVersion("1.0");

		//Set Class Teacher Names
		setClassTeacherName(studentMarksheetModel, completeReturn);

		//Additional Parameters
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());


		ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		// Attendance is counted from the start of the program period up to the exam result date.
		AttendanceSummary attendanceSummary = this.studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
				studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(), studentMarksheetModel.getExamResultDate());
		if(attendanceSummary.getAbsentRecords() != null){
			noOfDaysAbsent = attendanceSummary.getAbsentRecords();
		}
		completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
		// Promotion fields are filled only when the student has an entry among the succeeding
		// programs. The endorsement name is looked up only when the second value is present.
		NameValueModel nameValueModel = succedingPrograms.get(studentMarksheetModel.getAdmissionId());
		if(nameValueModel != null){
			completeReturn.setPromotedProgram(nameValueModel.getValue());
			completeReturn.setPromotionResultStatus(nameValueModel.getCode());
			// A non-null second value must be a code name known to EndorsmentCertificateEnum for
			// the lookup to give a certificate name.
			completeReturn.setEndorsmentCertificateName(nameValueModel.getSecondValue() != null? EndorsmentCertificateEnum.fromCodeName(nameValueModel.getSecondValue()).getCodeValue(): null);

		}
		
		for(MarksheetJobVariantLevels levels : jobVariantLevels) {
			subTypeIds.add(levels.getEvaluationPlanLevelTwo().getId());
		}
		
		// Courses are sorted before the loop, so cross-tab rows and MR counting follow short-name
		// order.
		this.sortCourseListByCourseShortName(studentMarksheetModel);
		
		// flag becomes true once any evaluation type of the course matches. Only then is the
		// course's row added to the cross-tab list, so courses with no matching type leave no row.
		Boolean flag = false;
		Map<Long, Map<String, Object>> absentDashStatusMap = new HashMap<>();

		// Each MR counter counts effort marks from 1.5 to 2.0 inclusive, at most once per course
		// or parent course. A count of 2 or more sets the matching MR flag to "Yes". Example: MR 3
		// efforts of 1.5 and 2.0 in two different courses give 2 and "Yes"; 2.1 or 1.4 add
		// nothing.
		int mr1_Count = 0;
		int mr2_Count = 0;
		int mr3_Count = 0;
		int mr4_Count = 0;
		int mr5_Count = 0;
		int mr6_Count = 0;
		int mr7_Count = 0;

		List<Long> courseIds = new ArrayList<>();

		for(CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			flag = false;
			// LinkedHashMap keeps keys in the order they are first put. Later puts to an existing
			// key replace the value but keep its position.
			Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<>();
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
			for(Object object: objects) {
				if(object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel)object;
					// A course and a level-wise plan match only when both plan ids are non-null
					// and equal and the course variant ids are equal. A null plan id on either
					// side never matches.
					if(courseMarksheetData.getEvaluationPlanId() != null && evaluationSubTypeMarksheetData.getEvaluationPlanId()!= null && courseMarksheetData.getEvaluationPlanId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanId())  && 
							courseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {
						this.sortTypeLevelListByName(courseMarksheetData);
						String facultyName = this.findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId(), courseMarksheetData.getSectionId());
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeCourseMarksheetData : courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
							if (evaluationTypeCourseMarksheetData.getEvaluationPlanOneId() != null
									&& evaluationSubTypeMarksheetData.getEvaluationPlanOneId() != null
									&& evaluationTypeCourseMarksheetData.getEvaluationPlanOneId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanOneId())
									&& evaluationTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {

								this.sortSubTypeListByPrintName(evaluationTypeCourseMarksheetData);
								// The student-average key is admission id, period id, the level
								// enum's string form and the level-one plan id, joined by "-". It
								// must match how averageMarksMap was keyed, or the lookup returns
								// null and no type average is set.
								ExamStudentAverageModel typeStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId()  + "-" + studentMarksheetModel.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE +"-" +evaluationTypeCourseMarksheetData.getEvaluationPlanOneId());
						
								flag = true;
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeCourseMarksheetData : evaluationTypeCourseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									// Only sub-types whose level-two id is among the job's variant
									// levels are printed. An empty jobVariantLevels set produces
									// no sub-type or method columns, though the row can still be
									// added.
									if(evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId() != null && subTypeIds.contains(evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId()) && evaluationSubTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {
										this.sortMethodListByPrintName(evaluationSubTypeCourseMarksheetData);
										// A null absent status is written back as "PRESENT" into
										// the input model, not only into the output model. Later
										// reads of the same model in this loop, or by other code,
										// see "PRESENT" instead of null.
										if (evaluationTypeCourseMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
											evaluationTypeCourseMarksheetData.setAbsentDashStatus("PRESENT");
										} else {
											marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeCourseMarksheetData.getAbsentDashStatus());
										}

										if(evaluationSubTypeCourseMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
											evaluationSubTypeCourseMarksheetData.setAbsentDashStatus("PRESENT");
										}else {
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
										}

										ExamStudentAverageModel subTypeStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId()  + "-" + studentMarksheetModel.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE +"-" +evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId());
										// The course-average key uses the parent course id when
										// there is one, so every child course reads the same
										// sub-type average as its parent. Example: parent 40,
										// period 7, plan-two id 9 gives "40-7-" plus the
										// EVALUATION_SUB_TYPE string plus "-9".
										ExamStudentAverageModel subTypeCourseAverage = courseAverageMap.get((courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId(): courseMarksheetData.getCourseId()) + "-" + studentMarksheetModel.getPeriodId() + "-"+ EvaluationLevelEnum.EVALUATION_SUB_TYPE +"-"+ evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId());
										for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
											// This test does not depend on the method being
											// iterated. Either every method of the matched
											// sub-type is processed, or none is.
											if (evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId() != null && evaluationSubTypeMarksheetData.getEvaluationPlanTwoId()!=null && evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId())  && 
													evaluationSubTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {

												if (courseMarksheetData.getAbsentDashStatus() == null ) {
													marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
													courseMarksheetData.setAbsentDashStatus("PRESENT");
												}else{
													marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
												}

												if(evaluationTypeCourseMarksheetData.getAbsentDashStatus() == null) {
													marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
													evaluationTypeCourseMarksheetData.setAbsentDashStatus("PRESENT");
												}else {
													marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeCourseMarksheetData.getAbsentDashStatus());
												}

												if(evaluationSubTypeCourseMarksheetData.getAbsentDashStatus() == null) {
													marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
													evaluationSubTypeCourseMarksheetData.setAbsentDashStatus("PRESENT");
												}else{
													marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
												}

												if(evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
													marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
													evaluationMethodMarksheetData.setAbsentDashStatus("PRESENT");
												}else{
													marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
												}

												// Method columns are chosen by a case-insensitive
												// match on the level-three print name, so a null
												// print name throws here. Names outside the listed
												// ones add nothing to these columns.
												if(evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 1-Efforts")){
													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentMethodOneAbsentDashStatus","methodOneEffortObtained" , null, evaluationMethodMarksheetData, null);
														if(evaluationMethodMarksheetData.getParentCourseEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getParentCourseEffectiveMarks() <= 2.0 && !courseIds.contains(evaluationMethodMarksheetData.getParentCourseId())){
															mr1_Count++;
														}
													}else {
														marksheetCrossTabModelMap.put("methodOneEffortObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("methodOneAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
														if(evaluationMethodMarksheetData.getEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getEffectiveMarks() <= 2.0 && !courseIds.contains(courseMarksheetData.getCourseId())){
															mr1_Count++;
														}
													}
												}else if(evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 2-Efforts")){
													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentMethodTwoAbsentDashStatus","methodTwoEffortObtained", null , evaluationMethodMarksheetData, null);
														if(evaluationMethodMarksheetData.getParentCourseEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getParentCourseEffectiveMarks() <= 2.0 && !courseIds.contains(evaluationMethodMarksheetData.getParentCourseId())){
															mr2_Count++;
														}
													}else {
														marksheetCrossTabModelMap.put("methodTwoEffortObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("methodTwoAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
														if(evaluationMethodMarksheetData.getEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getEffectiveMarks() <= 2.0 && !courseIds.contains(courseMarksheetData.getCourseId())){
															mr2_Count++;
														}
													}
												}else if (evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 3-Efforts")){
													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentMethodThreeAbsentDashStatus","methodThreeEffortObtained", null , evaluationMethodMarksheetData, null);
														if(evaluationMethodMarksheetData.getParentCourseEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getParentCourseEffectiveMarks() <= 2.0 && !courseIds.contains(evaluationMethodMarksheetData.getParentCourseId())){
															mr3_Count++;
														}
													}else {
														marksheetCrossTabModelMap.put("methodThreeEffortObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("methodThreeAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
														if(evaluationMethodMarksheetData.getEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getEffectiveMarks() <= 2.0 && !courseIds.contains(courseMarksheetData.getCourseId())){
															mr3_Count++;
														}
													}
												}else if (evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 4-Efforts")){
													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentMethodFourAbsentDashStatus","methodFourEffortObtained",null , evaluationMethodMarksheetData, null);
														if(evaluationMethodMarksheetData.getParentCourseEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getParentCourseEffectiveMarks() <= 2.0 && !courseIds.contains(evaluationMethodMarksheetData.getParentCourseId())){
															mr4_Count++;
														}
													}else {
														marksheetCrossTabModelMap.put("methodFourEffortObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("methodFourAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
														if(evaluationMethodMarksheetData.getEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getEffectiveMarks() <= 2.0 && !courseIds.contains(courseMarksheetData.getCourseId())){
															mr4_Count++;
														}
													}
												}else if (evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 5-Efforts")){
													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentMethodFiveAbsentDashStatus","methodFiveEffortObtained", null , evaluationMethodMarksheetData, null);
														if(evaluationMethodMarksheetData.getParentCourseEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getParentCourseEffectiveMarks() <= 2.0 && !courseIds.contains(evaluationMethodMarksheetData.getParentCourseId())){
															mr5_Count++;
														}
													}else {
														marksheetCrossTabModelMap.put("methodFiveEffortObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("methodFiveAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
														if(evaluationMethodMarksheetData.getEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getEffectiveMarks() <= 2.0 && !courseIds.contains(courseMarksheetData.getCourseId())){
															mr5_Count++;
														}
													}
												}else if (evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 6-Efforts")){
													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentMethodSixAbsentDashStatus","methodSixEffortObtained", null , evaluationMethodMarksheetData, null);
														if(evaluationMethodMarksheetData.getParentCourseEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getParentCourseEffectiveMarks() <= 2.0 && !courseIds.contains(evaluationMethodMarksheetData.getParentCourseId())){
															mr6_Count++;
														}
													}else {
														marksheetCrossTabModelMap.put("methodSixEffortObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("methodSixAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
														if(evaluationMethodMarksheetData.getEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getEffectiveMarks() <= 2.0 && !courseIds.contains(courseMarksheetData.getCourseId())){
															mr6_Count++;
														}
													}
												}else if (evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 7-Efforts")){
													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentMethodSevenAbsentDashStatus","methodSevenEffortObtained", null , evaluationMethodMarksheetData, null);
														if(evaluationMethodMarksheetData.getParentCourseEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getParentCourseEffectiveMarks() <= 2.0 && !courseIds.contains(evaluationMethodMarksheetData.getParentCourseId())){
															mr7_Count++;
														}
													}else {
														marksheetCrossTabModelMap.put("methodSevenEffortObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("methodSevenAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
														if(evaluationMethodMarksheetData.getEffectiveMarks() >= 1.5 && evaluationMethodMarksheetData.getEffectiveMarks() <= 2.0 && !courseIds.contains(courseMarksheetData.getCourseId())){
															mr7_Count++;
														}
													}
												}
												// This is a second, separate chain, so it runs for
												// every method whether or not an effort name matched
												// above. It fills sub-type marks, averages and
												// promotion status and records the level-two print
												// name used for levelValue.
												if(evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 1-CASS")) {

													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeOneAbsentDashStatus","subTypeOneMarksObtained", "subTypeOneGradeAverage" , evaluationMethodMarksheetData, subTypeCourseAverage);
													} else {
														marksheetCrossTabModelMap.put("subTypeOneMarksObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("subTypeOneAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
													}
													if(subTypeCourseAverage != null) {
														marksheetCrossTabModelMap.put("subTypeOneGradeAverage", subTypeCourseAverage.getMarks());
													}

													if(subTypeStudentAverage != null) {
														completeReturn.setSubTypeOneStudentAverage(subTypeStudentAverage.getMarks());
														completeReturn.setTypeOnePromotionStatus(subTypeStudentAverage.getStatus() != null ?subTypeStudentAverage.getStatus().getCodeValue() : null);
													}
													subTypeOnePrintName = evaluationMethodMarksheetData.getLevelTwoPrintName();
												}else if (evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 2-CASS")) {

													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeTwoAbsentDashStatus","subTypeTwoMarksObtained", "subTypeTwoGradeAverage" , evaluationMethodMarksheetData, subTypeCourseAverage);
													} else {
														marksheetCrossTabModelMap.put("subTypeTwoMarksObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("subTypeTwoAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
													}
													if (subTypeCourseAverage != null) {
														marksheetCrossTabModelMap.put("subTypeTwoGradeAverage", subTypeCourseAverage.getMarks());
													}
													if (subTypeStudentAverage != null) {
														completeReturn.setSubTypeTwoStudentAverage(subTypeStudentAverage.getMarks());
														completeReturn.setTypeTwoPromotionStatus(subTypeStudentAverage.getStatus() != null ?subTypeStudentAverage.getStatus().getCodeValue() : null);
													}
													subTypeTwoPrintName = evaluationMethodMarksheetData.getLevelTwoPrintName();

												}else if (evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 3-CASS")){

													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeThreeAbsentDashStatus","subTypeThreeMarksObtained", "subTypeThreeGradeAverage" , evaluationMethodMarksheetData, subTypeCourseAverage);
													} else {
														marksheetCrossTabModelMap.put("subTypeThreeMarksObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("subTypeThreeAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
													}
													if (subTypeCourseAverage != null) {
														marksheetCrossTabModelMap.put("subTypeThreeGradeAverage", subTypeCourseAverage.getMarks());
													}
													if (subTypeStudentAverage != null) {
														completeReturn.setSubTypeThreeStudentAverage(subTypeStudentAverage.getMarks());
														completeReturn.setTypeThreePromotionStatus(subTypeStudentAverage.getStatus() != null ?subTypeStudentAverage.getStatus().getCodeValue() : null);
													}
													subTypeThreePrintName = evaluationMethodMarksheetData.getLevelTwoPrintName();
												}else if (evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 4-CASS")){
													
													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeFourAbsentDashStatus","subTypeFourMarksObtained", "subTypeFourGradeAverage" , evaluationMethodMarksheetData, subTypeCourseAverage);
													} else {
														marksheetCrossTabModelMap.put("subTypeFourMarksObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("subTypeFourAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
													}
													if (subTypeCourseAverage != null) {
														marksheetCrossTabModelMap.put("subTypeFourGradeAverage", subTypeCourseAverage.getMarks());
													}
													if (subTypeStudentAverage != null) {
														completeReturn.setSubTypeFourStudentAverage(subTypeStudentAverage.getMarks());
														completeReturn.setTypeFourPromotionStatus(subTypeStudentAverage.getStatus() != null ?subTypeStudentAverage.getStatus().getCodeValue() : null);
													}
													subTypeFourPrintName = evaluationMethodMarksheetData.getLevelTwoPrintName();
												}else if (evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 5-CASS")){
													
													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeFiveAbsentDashStatus","subTypeFiveMarksObtained", "subTypeFiveGradeAverage" , evaluationMethodMarksheetData, subTypeCourseAverage);
													} else {
														marksheetCrossTabModelMap.put("subTypeFiveMarksObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("subTypeFiveAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
													}
													if (subTypeCourseAverage != null) {
														marksheetCrossTabModelMap.put("subTypeFiveGradeAverage", subTypeCourseAverage.getMarks());
													}
													if (subTypeStudentAverage != null) {
														completeReturn.setSubTypeFiveStudentAverage(subTypeStudentAverage.getMarks());
														completeReturn.setTypeFivePromotionStatus(subTypeStudentAverage.getStatus() != null ?subTypeStudentAverage.getStatus().getCodeValue() : null);
													}
													subTypeFivePrintName = evaluationMethodMarksheetData.getLevelTwoPrintName();
												}else if (evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("MR 6-CASS")) {
													
													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeSixAbsentDashStatus","subTypeSixMarksObtained", "subTypeSixGradeAverage" , evaluationMethodMarksheetData, subTypeCourseAverage);
													} else {
														marksheetCrossTabModelMap.put("subTypeSixMarksObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("subTypeSixAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
													}
													if (subTypeCourseAverage != null) {
														marksheetCrossTabModelMap.put("subTypeSixGradeAverage", subTypeCourseAverage.getMarks());
													}
													if (subTypeStudentAverage != null) {
														completeReturn.setSubTypeSixStudentAverage(subTypeStudentAverage.getMarks());
														completeReturn.setTypeSixPromotionStatus(subTypeStudentAverage.getStatus() != null ?subTypeStudentAverage.getStatus().getCodeValue() : null);
													}
													subTypeSixPrintName = evaluationMethodMarksheetData.getLevelTwoPrintName();
												} else if (evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("November Exam")){
													
													if (evaluationMethodMarksheetData.getParentCourseEffectiveMarks() != null) {
														this.setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentMethodSevenAbsentDashStatus","methodSevenMarksObtained", null , evaluationMethodMarksheetData, null);
													} else {
														marksheetCrossTabModelMap.put("methodSevenMarksObtained", evaluationMethodMarksheetData.getEffectiveMarks());
														marksheetCrossTabModelMap.put("methodSevenAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
													}
													if (subTypeCourseAverage != null) {
														marksheetCrossTabModelMap.put("subTypeSevenGradeAverage", subTypeCourseAverage.getMarks());
													}
													if (subTypeStudentAverage != null) {
														completeReturn.setSubTypeSevenStudentAverage(subTypeStudentAverage.getMarks());
														completeReturn.setTypeSevenPromotionStatus(subTypeStudentAverage.getStatus() != null ?subTypeStudentAverage.getStatus().getCodeValue() : null);
													}
													subTypeSevenPrintName = evaluationMethodMarksheetData.getLevelTwoPrintName();
												}
												// The eighth average is written for every matched
												// method whatever its name. The last matched
												// sub-type across all courses decides the student
												// value.
												if (subTypeCourseAverage != null) {
													marksheetCrossTabModelMap.put("subTypeEightGradeAverage", subTypeCourseAverage.getMarks());
												}
												if (subTypeStudentAverage != null) {
													completeReturn.setSubTypeEightStudentAverage(subTypeStudentAverage.getMarks());
												}
												marksheetCrossTabModelMap.put("promotionAbsentDashStatus", courseMarksheetData.getAbsentDashStatus());
												// The parent course's effective marks are preferred
												// for the promotion column when present. This
												// matches the way paperName prefers the parent
												// course name.
												if (courseMarksheetData.getParentCourseEffectiveMarks() != null) {
													marksheetCrossTabModelMap.put("promotionMarksObtained", courseMarksheetData.getParentCourseEffectiveMarks());
												}else {
													marksheetCrossTabModelMap.put("promotionMarksObtained", courseMarksheetData.getEffectiveMarks());
												}
												marksheetCrossTabModelMap.put("examResultStatus", courseMarksheetData.getStatus());
											}
										}
										// parentCourseId falls back to the course's own id, so
										// rows can be grouped by it without a null check.
										marksheetCrossTabModelMap.put("parentCourseId", courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId());
										marksheetCrossTabModelMap.put("genericRemark", evaluationSubTypeCourseMarksheetData.getGenericRemark());
										marksheetStudentLevelThreeModel.setGenericRemark(evaluationSubTypeCourseMarksheetData.getGenericRemark());
										marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeCourseMarksheetData.getRemark());
										marksheetCrossTabModelMap.put("subTypeRemark", evaluationSubTypeCourseMarksheetData.getRemark());
										// Remarks are cleared when the sub-type is marked as not available in the marksheet
										if(notAvailableObjectsInMarksheet.contains((courseMarksheetData.getCourseVariantId() != null ? courseMarksheetData.getCourseVariantId() : evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId()) +"-"+ evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId()+ "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE)
												|| notAvailableObjectsInMarksheet.contains((courseMarksheetData.getCourseVariantId() != null ? courseMarksheetData.getCourseVariantId() : null)  + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
											// Either key form clears the remarks. With a course
											// variant id the forms are "variant-planTwo-" plus the
											// sub-type level, or "variant-" plus the sub-type
											// level. Without one, the first form uses the plan-two
											// id in the variant's place and the second starts with
											// "null".
											marksheetCrossTabModelMap.put("genericRemark", null);
											marksheetCrossTabModelMap.put("subTypeRemark", null);
											
											marksheetStudentLevelThreeModel.setGenericRemark(null);
											marksheetStudentLevelThreeModel.setSubTypeRemark(null);
										}
									}
								}
								// Type-level marks and the type's student average are taken only
								// for the type printed as "Year to Date CASS". The parent course's
								// marks are preferred when present.
								if(evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Year to Date CASS") ) {
									marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeCourseMarksheetData.getEffectiveMarks());
									marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeCourseMarksheetData.getAbsentDashStatus());
									marksheetCrossTabModelMap.put("typeOneAbsentDashStatus", evaluationTypeCourseMarksheetData.getAbsentDashStatus());
									if (evaluationTypeCourseMarksheetData.getParentCourseEffectiveMarks() != null) {
										marksheetCrossTabModelMap.put("typeOneMarksObtained", evaluationTypeCourseMarksheetData.getParentCourseEffectiveMarks());
									}else {
										marksheetCrossTabModelMap.put("typeOneMarksObtained", evaluationTypeCourseMarksheetData.getEffectiveMarks());
									}
									if(typeStudentAverage != null) {
										completeReturn.setTypeOneStudentAverage(typeStudentAverage.getMarks());
									}
								}
								marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
								marksheetCrossTabModelMap.put("teacherName", facultyName);
								marksheetCrossTabModelMap.put("paperCode", courseMarksheetData.getCourseCode());
								// paperName shows the parent course name when there is one.
								// paperNameForRemark always keeps the course's own name.
								if (courseMarksheetData.getParentCourseName() != null) {
									marksheetCrossTabModelMap.put("paperName", courseMarksheetData.getParentCourseName());
								}else {
									marksheetCrossTabModelMap.put("paperName", courseMarksheetData.getCourseName());
								}
								marksheetCrossTabModelMap.put("paperNameForRemark", courseMarksheetData.getCourseName());
								marksheetCrossTabModelMap.put("courseId", courseMarksheetData.getCourseId());
								marksheetCrossTabModelMap.put("evalPlanId", courseMarksheetData.getEvaluationPlanId());
								marksheetCrossTabModelMap.put("evalPlanName", evaluationTypeCourseMarksheetData.getPlanPrintName());
								marksheetCrossTabModelMap.put("typeRemark", evaluationTypeCourseMarksheetData.getRemark());
								// The plan name and the plan-level average are overwritten on
								// every matched type, so the last matched course decides them.
								completeReturn.setEvaluationPlanName(evaluationTypeCourseMarksheetData.getPlanPrintName());

								ExamStudentAverageModel courseStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId()  + "-" + studentMarksheetModel.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_PLAN +"-" +evaluationTypeCourseMarksheetData.getEvaluationPlanId());
								if(courseStudentAverage != null){
									completeReturn.setPromotionStudentAverage(courseStudentAverage.getMarks());
									completeReturn.setCoursePromotionStatus(courseStudentAverage.getStatus() != null ? courseStudentAverage.getStatus().getCodeValue() : null);
								}
							}
						}
					}
				}
			}if(flag == true) {
				sortPlanList.add(marksheetCrossTabModelMap);
			}
			// courseIds is filled only after a course's rows are built, so the MR checks above
			// compare only against earlier courses. A later child of an already-seen parent course
			// does not raise a counter again. The current course does not block its own matches.
			if (courseMarksheetData.getParentCourseId() != null) {
				courseIds.add(courseMarksheetData.getParentCourseId());
			}else{
				courseIds.add(courseMarksheetData.getCourseId());
			}
		}
		
		if(mr1_Count >=2 ){
			completeReturn.setValueOfMR1("Yes");
		}if(mr2_Count >=2){
			completeReturn.setValueOfMR2("Yes");
		}if(mr3_Count >=2){
			completeReturn.setValueOfMR3("Yes");
		}if(mr4_Count >=2){
			completeReturn.setValueOfMR4("Yes");
		}if(mr5_Count >=2){
			completeReturn.setValueOfMR5("Yes");
		}if(mr6_Count >=2){
			completeReturn.setValueOfMR6("Yes");
		}if(mr7_Count >=2){
			completeReturn.setValueOfMR7("Yes");
		}
		// levelValue takes the print name of the highest-numbered sub-type seen anywhere in the
		// marksheet, checking seven first and one last.
		if (subTypeSevenPrintName != null) {
			completeReturn.setLevelValue(subTypeSevenPrintName);
		}else if(subTypeSixPrintName != null) {
			completeReturn.setLevelValue(subTypeSixPrintName);
		}else if (subTypeFivePrintName != null) {
			completeReturn.setLevelValue(subTypeFivePrintName);
		}else if (subTypeFourPrintName != null) {
			completeReturn.setLevelValue(subTypeFourPrintName);
		}else if(subTypeThreePrintName != null) {
			completeReturn.setLevelValue(subTypeThreePrintName);
		}else if(subTypeTwoPrintName != null) {
			completeReturn.setLevelValue(subTypeTwoPrintName);
		}else if(subTypeOnePrintName != null) {
			completeReturn.setLevelValue(subTypeOnePrintName);
		}
		
		completeReturn.setMarksheetCrossTabModels(sortPlanList);
		// This sets the list again only when it has entries. The earlier unconditional set already
		// holds the same reference.
		if(studentMarksheetModel.getAdditionalParameterList() != null && !studentMarksheetModel.getAdditionalParameterList().isEmpty()){
			completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		}
		this.addClassTeacherRemarkValueWithSectionNull(completeReturn, studentMarksheetModel);
		// This removes null entries in place, so the list must be modifiable. It runs after the
		// class teacher remark step.
		if(completeReturn.getMarksheetStudentLevelThreeModels()!=null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()){
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		}
		
		return completeReturn;
	}

}
