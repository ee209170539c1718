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
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
	private MarksheetForOtherAndAcademicBothListModel crossTabSubTypeLevelConsolidatedParsing(
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Map<String, ExamStudentAverageModel> averageMarksMap,
			Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Set<MarksheetJobVariantLevels> jobVariantLevels, Set<Object> notAvailableObjectsInMarksheet) {
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();

		List<Map<String, Object>> sortPlanList = new ArrayList<>();
		List<Map<String, Object>> nonPromotionalCourseModels = new ArrayList<>();
		Map<String, Object> marksheetCrossTabModelMap = null;
		ExamStudentAverageModel typeStudentAverage=null;
		ExamStudentAverageModel subTypeStudentAverage=null;
		ExamStudentAverageModel courseStudentAverage=null;

		ExamStudentAverageModel subTypeCourseAverage=null;

		// Filled from the job variant levels; it gates which sub-types reach the marksheet.
		Set<Long> subTypeIds=new HashSet<>();
		Long noOfDaysAbsent = 0l;
		String subTypeOnePrintName=null;
		String subTypeTwoPrintName=null;
		String subTypeThreePrintName=null;

		// The admission and its academy location must exist; both are dereferenced without a null
		// check.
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
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setVersion("1.0");

		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		// Absence is counted from the period's start date up to the exam result date. If the
		// summary has no absent count, the count stays 0.
		AttendanceSummary attendanceSummary = this.studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
				studentMarksheetModel.getPeriodId(),periodConfiguration.getProgramPeriodStart(),studentMarksheetModel.getExamResultDate());
		if (attendanceSummary.getAbsentRecords() != null) {
			noOfDaysAbsent= attendanceSummary.getAbsentRecords();
		}
		completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);

		// succedingPrograms is keyed by admission id; with no entry, the promotion fields stay
		// unset.
		NameValueModel nameValueModel = succedingPrograms.get(studentMarksheetModel.getAdmissionId());
		if (nameValueModel != null) {
			completeReturn.setPromotedProgram(nameValueModel.getValue());
			completeReturn.setPromotionResultStatus(nameValueModel.getCode());
			// The endorsement code name is converted to its code value; a null name leaves the
			// field null.
			completeReturn.setEndorsmentCertificateName(nameValueModel.getSecondValue()!=null?EndorsmentCertificateEnum.fromCodeName(nameValueModel.getSecondValue()).getCodeValue():null);

		}
		setClassTeacherName(studentMarksheetModel, completeReturn);
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		//Distinct Subtype IDs
		for (MarksheetJobVariantLevels levels:jobVariantLevels) {
			subTypeIds.add(levels.getEvaluationPlanLevelTwo().getId());
		}

		// Courses are sorted first so rows come out in short-name order.
		sortCourseListByCourseShortName(studentMarksheetModel);
		Boolean flag = false;
		for (CourseMarksheetModel courseMarksheetData: studentMarksheetModel.getCourseMarksheetModels()) {

			// Each course starts a fresh row. LinkedHashMap keeps keys in insertion order, and the
			// row is kept only if some type matched.
			flag = false;
			marksheetCrossTabModelMap = new LinkedHashMap<>();

			// Only EvaluationPlanLevelWiseMarksheetModel entries are used. Every entry matching
			// this course writes into the same row, so later matches overwrite earlier keys.
			for (Object object : objects) {
				if(object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;

					// Both plan ids must be non-null and equal, and the course variant must match,
					// before the course's type list is walked.
					if ((courseMarksheetData.getEvaluationPlanId() != null && evaluationSubTypeMarksheetData.getEvaluationPlanId() != null)
							&& courseMarksheetData.getEvaluationPlanId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {
						sortTypeLevelListByName(courseMarksheetData);
						// The faculty lookup runs once per matching entry, using the course's
						// variant, period and section.
						String facultyName = findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(),courseMarksheetData.getPeriodId()
								,courseMarksheetData.getSectionId());
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeCourseMarksheetData: courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
							if(evaluationTypeCourseMarksheetData.getEvaluationPlanOneId()!=null && evaluationSubTypeMarksheetData.getEvaluationPlanOneId()!=null &&
									(evaluationTypeCourseMarksheetData.getEvaluationPlanOneId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanOneId()))
									&&evaluationTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {
								sortSubTypeListByPrintName(evaluationTypeCourseMarksheetData);
								 // The key is admissionId-periodId-level-id, e.g. "12-5-" +
								 // EVALUATION_TYPE + "-7" for admission 12, period 5, type 7. It
								 // must match how averageMarksMap was built.
								 typeStudentAverage= averageMarksMap.get(studentMarksheetModel.getAdmissionId()+"-"+studentMarksheetModel.getPeriodId()+
										"-"+EvaluationLevelEnum.EVALUATION_TYPE+"-"+evaluationTypeCourseMarksheetData.getEvaluationPlanOneId());
								// The flag is set once a type matches, even if no sub-type under
								// it matches, so the course still gets a row with only type and
								// course fields.
								flag = true;
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeCourseMarksheetData: evaluationTypeCourseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									// Only sub-types listed in the job's variant levels are
									// printed; others under a matched type are skipped.
									if(evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId()!=null && subTypeIds.contains(evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId())&&
									evaluationSubTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {
										sortMethodListByPrintName(evaluationSubTypeCourseMarksheetData);
										 // Missing absent statuses are defaulted to "PRESENT" on
										 // the input models themselves. This happens before they
										 // are copied into the row below, so the row never holds
										 // null here.
										 if(courseMarksheetData.getAbsentDashStatus()==null) {
											 courseMarksheetData.setAbsentDashStatus("PRESENT");
										 }
										 if(evaluationTypeCourseMarksheetData.getAbsentDashStatus()==null){
									    	  evaluationTypeCourseMarksheetData.setAbsentDashStatus("PRESENT");
									   	 }
									   	 if(evaluationSubTypeCourseMarksheetData.getAbsentDashStatus()==null) {
									   		evaluationSubTypeCourseMarksheetData.setAbsentDashStatus("PRESENT");
									   	 }

										subTypeStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId()+"-"+studentMarksheetModel.getPeriodId()+"-"+
												EvaluationLevelEnum.EVALUATION_SUB_TYPE+"-"+evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId());

										// Child courses are looked up under their parent course
										// id, so every child shares the parent's class average for
										// the same sub-type, for example "40-5-" +
										// EVALUATION_SUB_TYPE + "-9" for parent 40, period 5,
										// sub-type 9.
										subTypeCourseAverage = courseAverageMap.get((courseMarksheetData.getParentCourseId()!=null?
												courseMarksheetData.getParentCourseId():courseMarksheetData.getCourseId())+"-"+studentMarksheetModel.getPeriodId()+"-"+
														EvaluationLevelEnum.EVALUATION_SUB_TYPE+"-"+evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId());

										// Print names are compared ignoring case. "Year to Date
										// CASS" routes Cycle 1, 2 and 3 to sub-type slots one to
										// three, and "Final Examination" routes to slot four. Any
										// other name writes only the promotion fields.
										if(evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Year to Date CASS")) {
											if(evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName().equalsIgnoreCase("Cycle 1")) {

												// A parent course's effective marks take precedence
												// over the course's own marks; the same rule applies
												// in every slot below.
												if(evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks()!=null) {
													marksheetCrossTabModelMap.put("subTypeOneMarksObtained", evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks());
												}
												else {
													marksheetCrossTabModelMap.put("subTypeOneMarksObtained", evaluationSubTypeCourseMarksheetData.getEffectiveMarks());	
												}
												marksheetCrossTabModelMap.put("subTypeOneAbsentDashStatus", evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
												if(subTypeCourseAverage!=null) {
													marksheetCrossTabModelMap.put("subTypeOneGradeAverage", subTypeCourseAverage.getMarks());
												}
												if(subTypeStudentAverage!=null) {
													// These student-level fields live on the whole
													// marksheet, not the row, so each matching course
													// overwrites them and the last one processed wins.
													completeReturn.setSubTypeOneStudentAverage(subTypeStudentAverage.getMarks());
													// A null status gives a null promotion status rather
													// than failing.
													completeReturn.setTypeOnePromotionStatus(subTypeStudentAverage.getStatus() != null
															? subTypeStudentAverage.getStatus().getCodeValue()
															: null);
												}
												subTypeOnePrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
											}else if(evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName().equalsIgnoreCase("Cycle 2")) {

												if(evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks()!=null) {
													marksheetCrossTabModelMap.put("subTypeTwoMarksObtained", evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks());
												}
												else {
													marksheetCrossTabModelMap.put("subTypeTwoMarksObtained", evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
												}

												marksheetCrossTabModelMap.put("subTypeTwoAbsentDashStatus", evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
												if(subTypeCourseAverage!=null) {
													marksheetCrossTabModelMap.put("subTypeTwoGradeAverage", subTypeCourseAverage.getMarks());
												}
												if(subTypeStudentAverage!=null) {
													completeReturn.setSubTypeTwoStudentAverage(subTypeStudentAverage.getMarks());
													completeReturn.setTypeTwoPromotionStatus(subTypeStudentAverage.getStatus() != null
															? subTypeStudentAverage.getStatus().getCodeValue()
															: null);
												}
												subTypeTwoPrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
											}else if(evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName().equalsIgnoreCase("Cycle 3")) {

												marksheetCrossTabModelMap.put("subTypeThreeAbsentDashStatus", evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
												if(evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks()!=null) {
													marksheetCrossTabModelMap.put("subTypeThreeMarksObtained", evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks());
												}
												else {
													marksheetCrossTabModelMap.put("subTypeThreeMarksObtained", evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
												}
												if(subTypeCourseAverage!=null) {
													marksheetCrossTabModelMap.put("subTypeThreeGradeAverage", subTypeCourseAverage.getMarks());
												}
												if(subTypeStudentAverage!=null) {
													completeReturn.setSubTypeThreeStudentAverage(subTypeStudentAverage.getMarks());
													completeReturn.setTypeThreePromotionStatus(subTypeStudentAverage.getStatus() != null
															? subTypeStudentAverage.getStatus().getCodeValue()
															: null);
												}
												subTypeThreePrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
											}
											// Remarks are taken from whichever CASS sub-type is
											// processed last for this course.
											marksheetCrossTabModelMap.put("subTypeRemark", evaluationSubTypeCourseMarksheetData.getRemark());
											marksheetCrossTabModelMap.put("genericRemark", evaluationSubTypeCourseMarksheetData.getGenericRemark());
											
											// remarks are cleared when the job found no remark data for this course variant
											if(notAvailableObjectsInMarksheet.contains((courseMarksheetData.getCourseVariantId()!=null?courseMarksheetData.getCourseVariantId():null)+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
												JOB_LOGGER.info("notAvailableObjectsInMarksheet : "+completeReturn.getStudentCode()+" : "+courseMarksheetData.getCourseVariantCode());
												marksheetCrossTabModelMap.put("genericRemark", null);
												marksheetCrossTabModelMap.put("subTypeRemark", null);
											}
											completeReturn.setLevelValue(evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoName());
										}else if(evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Final Examination")) {

											marksheetCrossTabModelMap.put("subTypeFourAbsentDashStatus", evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
											if(evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks()!=null) {
												marksheetCrossTabModelMap.put("subTypeFourMarksObtained", evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks());
											}
											else {
												marksheetCrossTabModelMap.put("subTypeFourMarksObtained", evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
											}
											if(subTypeStudentAverage!=null) {
												completeReturn.setSubTypeFourStudentAverage(subTypeStudentAverage.getMarks());
												completeReturn.setTypeFourPromotionStatus(subTypeStudentAverage.getStatus()!=null? subTypeStudentAverage.getStatus().getCodeValue():null);
											}
											// The exam result status is only recorded for the
											// Final Examination type.
											marksheetCrossTabModelMap.put("examResultStatus", courseMarksheetData.getStatus());

										}
										// Promotion columns come from the course itself and are
										// rewritten for every matching sub-type.
										marksheetCrossTabModelMap.put("promotionAbsentDashStatus", courseMarksheetData.getAbsentDashStatus());
										if(courseMarksheetData.getParentCourseEffectiveMarks()!=null) {
											marksheetCrossTabModelMap.put("promotionMarksObtained", courseMarksheetData.getParentCourseEffectiveMarks());
										}
										else {
											marksheetCrossTabModelMap.put("promotionMarksObtained", courseMarksheetData.getEffectiveMarks());
										}
									}
								}
								if(evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Year to Date CASS")) {
									marksheetCrossTabModelMap.put("typeOneAbsentDashStatus", evaluationTypeCourseMarksheetData.getAbsentDashStatus());
									if(evaluationTypeCourseMarksheetData.getParentCourseEffectiveMarks()!=null) {
										marksheetCrossTabModelMap.put("typeOneMarksObtained", evaluationTypeCourseMarksheetData.getParentCourseEffectiveMarks());
									}
									else {
										marksheetCrossTabModelMap.put("typeOneMarksObtained", evaluationTypeCourseMarksheetData.getEffectiveMarks());
									}
									if(typeStudentAverage!=null) {
										completeReturn.setTypeOneStudentAverage(typeStudentAverage.getMarks());
										// The type-level status goes into the fifth promotion
										// slot; slots one to four hold the sub-type statuses.
										completeReturn.setTypeFivePromotionStatus(typeStudentAverage.getStatus() != null
												? typeStudentAverage.getStatus().getCodeValue()
												: null);
									}
								}

								// The row is identified by the parent course id when one exists,
								// otherwise by the course id.
								marksheetCrossTabModelMap.put("parentCourseId", courseMarksheetData.getParentCourseId()!=null?courseMarksheetData.getParentCourseId():
									courseMarksheetData.getCourseId());
								marksheetCrossTabModelMap.put("teacherName", facultyName);
								marksheetCrossTabModelMap.put("paperCode", courseMarksheetData.getCourseCode());
								if(courseMarksheetData.getParentCourseName()!=null){
									marksheetCrossTabModelMap.put("paperName", courseMarksheetData.getParentCourseName());
								}else {
									marksheetCrossTabModelMap.put("paperName", courseMarksheetData.getCourseName());
								}
								marksheetCrossTabModelMap.put("evalPlanId", courseMarksheetData.getEvaluationPlanId());
								marksheetCrossTabModelMap.put("evalPlanName", evaluationTypeCourseMarksheetData.getPlanPrintName());
								marksheetCrossTabModelMap.put("typeRemark", evaluationTypeCourseMarksheetData.getRemark());
								completeReturn.setEvaluationPlanName(evaluationTypeCourseMarksheetData.getPlanPrintName());
								// The plan-level average is keyed by evaluation plan id rather
								// than by course.
								courseStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId()+"-"+studentMarksheetModel.getPeriodId()+
										"-"+EvaluationLevelEnum.EVALUATION_PLAN+"-"+evaluationTypeCourseMarksheetData.getEvaluationPlanId());
								if(courseStudentAverage!=null) {
									completeReturn.setPromotionStudentAverage(courseStudentAverage.getMarks());
									completeReturn.setCoursePromotionStatus(courseStudentAverage.getStatus() != null
											? courseStudentAverage.getStatus().getCodeValue()
											: null);
								}
	}}}}}
			if(flag){
				// A course goes to the non-promotional list only when considerForPromotion is
				// explicitly false; null counts as promotional.
				if(courseMarksheetData.getConsiderForPromotion()!=null && !courseMarksheetData.getConsiderForPromotion()) {
					nonPromotionalCourseModels.add(marksheetCrossTabModelMap);
				}else {
					sortPlanList.add(marksheetCrossTabModelMap);
				}
			}
		}
		// After all courses, the level value is the print name of the highest cycle seen: Cycle 3
		// wins over Cycle 2, which wins over Cycle 1. It is null if none matched, and it replaces
		// any value set inside the loop.
		if(subTypeThreePrintName!=null) {
			completeReturn.setLevelValue(subTypeThreePrintName);
		}
		else if(subTypeTwoPrintName!=null){
			completeReturn.setLevelValue(subTypeTwoPrintName);
		}
		else {
			completeReturn.setLevelValue(subTypeOnePrintName);
		}
		completeReturn.setMarksheetCrossTabModels(sortPlanList);
		completeReturn.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseModels);

		if(studentMarksheetModel.getAdditionalParameterList()!=null) {
			completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		}
		this.addClassTeacherRemarkValueWithSectionNull(completeReturn,studentMarksheetModel);
		// Removes every null entry from the level-three list, not just the first.
		if(completeReturn.getMarksheetStudentLevelThreeModels()!=null &&  !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		}

		return completeReturn;
	}
}
