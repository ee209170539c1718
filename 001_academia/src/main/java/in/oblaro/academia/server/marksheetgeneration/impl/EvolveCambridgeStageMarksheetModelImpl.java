/*
 * Builds the data for one student's report card under a single template code. generalSetup fills
 * the header fields, attendanceSettings fills the count of absent days, and
 * academicHierarchyIteration turns the student's courses into ordered per-course row maps holding
 * marks, grades and statuses for up to three cycles, then fills the class-level values and the
 * role remarks. Courses and their sub types are sorted in place first, so row order and which of
 * several matching sub types wins depend on those sorts. Within one academicHierarchyIteration
 * call, the rows of courses that share a parent course are tied together through a map keyed by
 * parent course id, which setParentAbsentDashStatus uses to merge their absent or dash statuses.
 * Several steps write back onto the input models, such as the sorted lists and the PRESENT
 * defaults.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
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
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean; isResponsibleFor claims it only for one template code, compared
 * without regard to case.
 */
@Service
public class EvolveCambridgeStageMarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel{

	/**
	 * Keys under which academicHierarchyIteration stores per-course values in each row map. Some
	 * of the same keys are also written as inline literals of equal text, for example in the Cycle
	 * 3 branch, so renaming a constant does not rename those entries.
	 */
	private static final String SUB_TYPE_REMARK="subTypeRemark";
	private static final String PARENT_COURSE_ID="parentCourseId";
	private static final String EXAM_RESULT_STATUS = "examResultStatus";
	private static final String PROMOTION_MARKS_OBTAINED="promotionMarksObtained";
	private static final String PROMOTION_ABSENT_DASH_STATUS="promotionAbsentDashStatus";
	private static final String GENERIC_REMARK="genericRemark";
	private static final String SUB_TYPE_THREE_MARKS_OBTAINED="subTypeThreeMarksObtained";
	private static final String SUB_TYPE_THREE_ABSENT_DASH_STATUS="subTypeThreeAbsentDashStatus";
	private static final String TEACHER_NAME="teacherName";
	private static final String SUB_TYPE_TWO_ABSENT_DASH_STATUS="subTypeTwoAbsentDashStatus";
	private static final String SUB_TYPE_TWO_MARKS_OBTAINED="subTypeTwoMarksObtained";
	private static final String SUB_TYPE_ONE_ABSENT_DASH_STATUS="subTypeOneAbsentDashStatus";
	private static final String SUB_TYPE_ONE_MARKS_OBTAINED="subTypeOneMarksObtained";
	private static final String EVAL_PLAN_NAME="evalPlanName";
	private static final String EVAL_PLAN_ID="evalPlanId";
	private static final String PAPER_NAME="paperName";
	public static final String FACULTY_NAME="facultyName";
	public static final String PERIOD_ID="periodId";
	public static final String SECTION_ID="sectionId";
	public static final String COURSE_VARIANT_ID="courseVariantId";

	@Lazy
	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
	
	@Lazy
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Lazy
	@Autowired
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;
	
	@Lazy
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Lazy
	@Autowired
	private AcademyLocationPurposeDAO academyLocationPurposeDAO;
	
	@Lazy
	@Autowired
	private StaffDAO staffDAO;
	
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,StudentMarksheetModel studentMarksheetModel) {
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
		// The version is fixed here for every marksheet built by this class.
		completeReturn.setVersion("1.0");
		
		// Looks up the course-execution purpose of the student's academy location; when it has an
		// owner, that owner's print name is used, and the designation comes from the matching
		// Staff record.
		AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeDAO.findAcademyLocationPurpose(studentMarksheetModel.getAcademyLocationId(),Purpose.COURSE_EXECUTION , null);
		
		if(academyLocationPurpose != null && academyLocationPurpose.getOwner() != null) {
			// Staff is fetched by the owner's id only to read the designation; a missing staff
			// record or designation leaves the designation unset while the owner name is still
			// written.
			Staff staff = staffDAO.findById(academyLocationPurpose.getOwner().getId());
			completeReturn.setAlOwner(academyLocationPurpose.getOwner().getPrintName());
			if(staff != null && staff.getDesignation() != null) {
				completeReturn.setAlOwnerDesignation(staff.getDesignation().getValue());
			}
		}
		
		// The list is copied only when it has entries, so a null or empty list leaves any value
		// already on completeReturn untouched.
		if(studentMarksheetModel.getAdditionalParameterList()!=null && !studentMarksheetModel.getAdditionalParameterList().isEmpty())
			completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
	}

	/**
	 * Builds one LinkedHashMap row per course whose evaluation plan and course variant match one
	 * of the EvaluationPlanLevelWiseMarksheetModel entries in objects, and whose level-one entries
	 * match as well. Sub-type values go into the Cycle 1, 2 or 3 slots according to the level-two
	 * print name. Rows are split between promotional and non-promotional lists, the level value is
	 * chosen from the highest cycle seen, and role remarks are then looked up using that level
	 * value.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap,
			Map<String, ExamStudentAverageModel> averageMarksMap, Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableObjectsInMarksheet){
		List<Map<String,Object>>  sortPlanList = new ArrayList<>();
		Set<Long> subTypeIds = new HashSet<>();
		List<Map<String,Object>>  nonPromotionalCourseModels = new ArrayList<>();
		String subTypeOnePrintName = null;
		String subTypeTwoPrintName = null;
		String subTypeThreePrintName = null;
		// The succeeding program, keyed by admission id, gives the promoted program name (value)
		// and the promotion result status (code); when there is no entry, both stay unset.
		NameValueModel nameValueModel = succedingPrograms.get(studentMarksheetModel.getAdmissionId());
		setClassTeacherName(studentMarksheetModel, completeReturn);
		
		if(nameValueModel !=null) {
			completeReturn.setPromotedProgram(nameValueModel.getValue());
			completeReturn.setPromotionResultStatus(nameValueModel.getCode());
		}
		
		Set<MarksheetJobVariantLevels> jobDetailsToPrint= marksheetJobDetailsModel.getJobLevelsToPrint();
		
		for(MarksheetJobVariantLevels levels: jobDetailsToPrint) {
			subTypeIds.add(levels.getEvaluationPlanLevelTwo().getId());
		}
		
		
		// Sorting in place fixes the row order, and it decides which course is first for a shared
		// parent id in absentDashStatusMap.
		sortCourseListByCourseShortName(studentMarksheetModel);
		
		// Shared across every course in this call and keyed by parent course id: the first row
		// seen for a parent holds the merged statuses for every later row of that parent.
		Map<Long,Map<String,Object>> absentDashStatusMap = new HashMap<>();
		for(CourseMarksheetModel courseMarksheetData:studentMarksheetModel.getCourseMarksheetModels()) {
			// Set as soon as a level-one entry matches, so a course whose level-one entry matches
			// but has no printable sub type still adds a row, which may then be empty.
			Boolean flag = false;
			// One map per course is shared by every matching object and level-one entry, so later
			// matches overwrite earlier values under the same key.
			Map<String,Object>  marksheetCrossTabModelMap =  new LinkedHashMap<>();
			for(Object object:objects) {
				if(object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel)object;
					// Pairs the course with an object entry by evaluation plan id and course
					// variant id; getCourseVariantId is dereferenced, so a null variant id on the
					// course throws when the plan ids match.
					if(courseMarksheetData.getEvaluationPlanId()!=null && (evaluationSubTypeMarksheetData.getEvaluationPlanId()!=null) && (courseMarksheetData.getEvaluationPlanId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanId())) && (courseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId()))) { 
						
						// Computed once per matching object entry, before any sub type is checked,
						// and stored under teacherName in the row.
						String facultyName = findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId(), courseMarksheetData.getSectionId());

						for(EvaluationPlanLevelWiseMarksheetModel evaluationTypeCourseMarksheetData:courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() ) {
							if((evaluationTypeCourseMarksheetData.getEvaluationPlanOneId()!=null && (evaluationSubTypeMarksheetData.getEvaluationPlanOneId()!=null) && (evaluationTypeCourseMarksheetData.getEvaluationPlanOneId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanOneId())) && (evaluationTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())))) {
								// Sorts the level-two children in place by trimmed level-two name
								// with nulls first, so when two children print to the same cycle,
								// the later one in this order overwrites the earlier one.
								sortSubTypeListByPrintName(evaluationTypeCourseMarksheetData);
								flag = true;
								for(EvaluationPlanLevelWiseMarksheetModel subTypeData:evaluationTypeCourseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									if((subTypeData.getEvaluationPlanTwoId()!=null) && (subTypeIds.contains(subTypeData.getEvaluationPlanTwoId())) && (subTypeData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId()))) {
										
										// Student average for this sub type, keyed as admission
										// id, period id, the sub-type enum constant and level-two
										// id joined by "-". For example, admission 12, period 3
										// and level two 7 give a key that starts "12-3-" and ends
										// "-7".
										ExamStudentAverageModel subTypeStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId()+"-"+studentMarksheetModel.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE+"-"+subTypeData.getEvaluationPlanTwoId());
										// The course average key uses the parent course id when
										// there is one, so every child course of one parent reads
										// the same sub-type average.
										ExamStudentAverageModel subTypeCourseAverage = courseAverageMap.get((courseMarksheetData.getParentCourseId()!=null?courseMarksheetData.getParentCourseId():courseMarksheetData.getCourseId())+"-"+studentMarksheetModel.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE+"-"+subTypeData.getEvaluationPlanTwoId());
										
										// The print name must be non-null and is matched without
										// regard to case. A sub type named otherwise fills none of
										// the cycle slots, but it still fills the shared fields
										// below.
										if(subTypeData.getLevelTwoPrintName().equalsIgnoreCase("Cycle 1")) {
											marksheetCrossTabModelMap.put("subTypeOneGradeObtained", subTypeData.getGrade());
											marksheetCrossTabModelMap.put(SUB_TYPE_ONE_MARKS_OBTAINED, subTypeData.getEffectiveMarks());
											marksheetCrossTabModelMap.put(SUB_TYPE_ONE_ABSENT_DASH_STATUS, subTypeData.getAbsentDashStatus());
											marksheetCrossTabModelMap.put("subTypeOneRemark", subTypeData.getRemark());

											// These averages sit on completeReturn rather than the
											// row, so each matching course overwrites them; the
											// key has no course part, so the value is the same for
											// every course.
											if (subTypeStudentAverage!= null) {
												completeReturn.setSubTypeOneStudentAverage(subTypeStudentAverage.getMarks());
												completeReturn.setSubTypeOnePromotionStatus(subTypeStudentAverage.getStatus()!= null ? subTypeStudentAverage.getStatus().getCodeValue() : null);
												
											}
										
											// With parent marks present, the marks slot is
											// replaced by the parent's marks, and the status goes
											// to a separate parent key merged across sibling
											// courses; otherwise the row keeps its own marks and
											// status.
											if(subTypeData.getParentCourseEffectiveMarks()!=null) {
												setParentAbsentDashStatus(absentDashStatusMap,marksheetCrossTabModelMap,"parentSubTypeOneAbsentDashStatus",SUB_TYPE_ONE_MARKS_OBTAINED,"subTypeOneGradeAverage",subTypeData,subTypeCourseAverage);
											}else {
												marksheetCrossTabModelMap.put(SUB_TYPE_ONE_MARKS_OBTAINED, subTypeData.getEffectiveMarks());
												marksheetCrossTabModelMap.put(SUB_TYPE_ONE_ABSENT_DASH_STATUS, subTypeData.getAbsentDashStatus());
											}
											// levelValue is set only by a Cycle 1 match.
											marksheetCrossTabModelMap.put("levelValue", subTypeData.getLevelTwoPrintName());
											subTypeOnePrintName = subTypeData.getLevelTwoPrintName();
										}
										if(subTypeData.getLevelTwoPrintName().equalsIgnoreCase("Cycle 2")) {
											marksheetCrossTabModelMap.put("subTypeTwoGradeObtained", subTypeData.getGrade());
											marksheetCrossTabModelMap.put(SUB_TYPE_TWO_MARKS_OBTAINED, subTypeData.getEffectiveMarks());
											marksheetCrossTabModelMap.put(SUB_TYPE_TWO_ABSENT_DASH_STATUS, subTypeData.getAbsentDashStatus());
											marksheetCrossTabModelMap.put("subTypeTwoRemark", subTypeData.getRemark());
											
											
											if (subTypeStudentAverage != null) {
												completeReturn.setSubTypeTwoStudentAverage(subTypeStudentAverage.getMarks());
												completeReturn.setSubTypeTwoPromotionStatus(subTypeStudentAverage.getStatus() != null ? subTypeStudentAverage.getStatus().getCodeValue() : null);
											}
											
											if(subTypeData.getParentCourseEffectiveMarks()!=null) {
												setParentAbsentDashStatus(absentDashStatusMap,marksheetCrossTabModelMap,"parentSubTypeTwoAbsentDashStatus",SUB_TYPE_TWO_MARKS_OBTAINED,"subTypeTwoGradeAverage",subTypeData,subTypeCourseAverage);
											}else {
												marksheetCrossTabModelMap.put(SUB_TYPE_TWO_MARKS_OBTAINED, subTypeData.getEffectiveMarks());
												marksheetCrossTabModelMap.put(SUB_TYPE_TWO_ABSENT_DASH_STATUS, subTypeData.getAbsentDashStatus());
											}
											subTypeTwoPrintName=subTypeData.getLevelTwoPrintName();
										}
										if(subTypeData.getLevelTwoPrintName().equalsIgnoreCase("Cycle 3")) { 
											marksheetCrossTabModelMap.put("subTypeThreeGradeObtained", subTypeData.getGrade());
											marksheetCrossTabModelMap.put(SUB_TYPE_THREE_MARKS_OBTAINED, subTypeData.getEffectiveMarks());
											marksheetCrossTabModelMap.put(SUB_TYPE_THREE_ABSENT_DASH_STATUS, subTypeData.getAbsentDashStatus()); 
											marksheetCrossTabModelMap.put("subTypeThreeRemark", subTypeData.getRemark());
										
										
											if (subTypeStudentAverage != null) {   
												completeReturn.setSubTypeThreeStudentAverage(subTypeStudentAverage.getMarks());
												completeReturn.setSubTypeThreePromotionStatus(subTypeStudentAverage.getStatus()!= null ? subTypeStudentAverage.getStatus().getCodeValue() : null);
											}
											if(subTypeData.getParentCourseEffectiveMarks()!=null) {
												setParentAbsentDashStatus(absentDashStatusMap,marksheetCrossTabModelMap,"parentSubTypeThreeAbsentDashStatus","subTypeThreeMarksObtained","subTypeThreeGradeAverage",subTypeData,subTypeCourseAverage);
											}else {
												marksheetCrossTabModelMap.put("subTypeThreeMarksObtained", subTypeData.getEffectiveMarks());
												marksheetCrossTabModelMap.put("subTypeThreeAbsentDashStatus", subTypeData.getAbsentDashStatus());
											}
											subTypeThreePrintName=subTypeData.getLevelTwoPrintName();
										}
										// When there is a parent course, the row is labelled and
										// identified by the parent, so sibling courses produce
										// rows with the same paperName and parentCourseId.
										if(courseMarksheetData.getParentCourseName()!=null) {
											marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getParentCourseName());
											marksheetCrossTabModelMap.put(PARENT_COURSE_ID, courseMarksheetData.getParentCourseId());
										}else {
											marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getCourseName());
											marksheetCrossTabModelMap.put(PARENT_COURSE_ID, courseMarksheetData.getCourseId());
										}
										
										marksheetCrossTabModelMap.put(EXAM_RESULT_STATUS, courseMarksheetData.getStatus());
										marksheetCrossTabModelMap.put(TEACHER_NAME, facultyName);
										marksheetCrossTabModelMap.put("courseId", courseMarksheetData.getCourseId());
										// A null status is defaulted to PRESENT on the input
										// models themselves. This runs after the cycle slots above
										// have already read the sub type's status, so those slots
										// keep the earlier value for this pass.
										if (courseMarksheetData.getAbsentDashStatus() == null) {
											courseMarksheetData.setAbsentDashStatus("PRESENT");
										}
										if (evaluationTypeCourseMarksheetData.getAbsentDashStatus() == null) {
											evaluationTypeCourseMarksheetData.setAbsentDashStatus("PRESENT");
										}
										if (subTypeData.getAbsentDashStatus() == null) {
											subTypeData.setAbsentDashStatus("PRESENT");
										}
										// Because of the default above, this status is never null.
										marksheetCrossTabModelMap.put(PROMOTION_ABSENT_DASH_STATUS, courseMarksheetData.getAbsentDashStatus());
										// Promotion marks come from the parent course when it has
										// marks, matching the choice made for the sub-type slots.
										if(courseMarksheetData.getParentCourseEffectiveMarks()!=null) {
											marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED, courseMarksheetData.getParentCourseEffectiveMarks());
										}else {
											marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED, courseMarksheetData.getEffectiveMarks());
										}
										
										marksheetCrossTabModelMap.put(EXAM_RESULT_STATUS, courseMarksheetData.getStatus());
										marksheetCrossTabModelMap.put("paperShortName", courseMarksheetData.getCourseShortName());
										marksheetCrossTabModelMap.put("paperNameForRemark", courseMarksheetData.getCourseName());
										marksheetCrossTabModelMap.put(EVAL_PLAN_ID,courseMarksheetData.getEvaluationPlanId());
										marksheetCrossTabModelMap.put(EVAL_PLAN_NAME, subTypeData.getPlanPrintName());
										// Both values on completeReturn are overwritten by each
										// matching sub type, so the last one processed wins.
										completeReturn.setEvaluationPlanName(subTypeData.getPlanPrintName());
										completeReturn.setLevelValue(subTypeData.getEvaluationPlanTwoName());
										marksheetCrossTabModelMap.put(SUB_TYPE_REMARK, subTypeData.getRemark());
										marksheetCrossTabModelMap.put(GENERIC_REMARK, subTypeData.getGenericRemark());
										
										// The course average key uses the sub type's evaluation
										// plan id at the EVALUATION_PLAN level; see
										// avgCourseMarkMapKey.
										ExamStudentAverageModel courseStudentAverage = averageMarksMap.get(avgCourseMarkMapKey(studentMarksheetModel,subTypeData));

										if(courseStudentAverage !=null) {
											completeReturn.setPromotionStudentAverage(courseStudentAverage.getMarks());
											completeReturn.setCoursePromotionStatus(courseStudentAverage.getStatus() != null ? courseStudentAverage.getStatus().getCodeValue() : null);
										}
										
										// Holds the print name of the last printable sub type
										// matched for this course.
										marksheetCrossTabModelMap.put("subTypeName", subTypeData.getLevelTwoPrintName());
									}
								}
							}
						}
					}
				}
			}
			if(flag) {
				// A null considerForPromotion counts as promotional, and only an explicit false
				// moves the row to the non-promotional list.
				if(!(courseMarksheetData.getConsiderForPromotion()!=null && !courseMarksheetData.getConsiderForPromotion())) {
					sortPlanList.add(marksheetCrossTabModelMap);
				}else {
					nonPromotionalCourseModels.add(marksheetCrossTabModelMap);
				}
			}
		}
		
		// Chosen after all courses: Cycle 3 if any course printed it, then Cycle 2, then Cycle 1.
		// This replaces whatever the loop wrote, and it ends null if no cycle matched.
		if(subTypeThreePrintName!=null) {
			completeReturn.setLevelValue(subTypeThreePrintName);
		}else {
			if(subTypeTwoPrintName!=null) {
				completeReturn.setLevelValue(subTypeTwoPrintName);
			}else {
				completeReturn.setLevelValue(subTypeOnePrintName);
			}
		}
		
		completeReturn.setMarksheetCrossTabModels(sortPlanList);
		completeReturn.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseModels);
		// Must run after the level value is set above, because the remark lookup passes that level
		// value.
		addClassTeacherRemarkValueWithSectionNull(completeReturn, studentMarksheetModel);
		// Null entries are removed from the level-three models when the list is present and not
		// empty.
		if(completeReturn.getMarksheetStudentLevelThreeModels()!=null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty())	
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		
	}
	
	
	/**
	 * Joins admission id, period id, the EVALUATION_PLAN enum constant and the sub type's
	 * evaluation plan id with "-". For example, admission 12, period 3 and plan 40 give "12-3-",
	 * then the constant, then "-40".
	 */
	private String avgCourseMarkMapKey(StudentMarksheetModel studentMarksheetModel,EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		return studentMarksheetModel.getAdmissionId()+"-"+studentMarksheetModel.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_PLAN+"-"+evaluationTypeMarksheetData.getEvaluationPlanId();
	}
	
	/**
	 * Looks up remarks with a null section for this admission, batch and period. The level value
	 * is passed only when the student's level name is non-null and not equal to EVALUATION_PLAN;
	 * otherwise null is passed.
	 */
	private void addClassTeacherRemarkValueWithSectionNull(MarksheetForOtherAndAcademicBothListModel model,StudentMarksheetModel studentMarksheetModel) {
		 List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findClassTeacherRemark(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getBatchId(),studentMarksheetModel.getPeriodId(),null,studentMarksheetModel.getLevelName(),studentMarksheetModel.getLevelName()!=null && (!studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_PLAN))?model.getLevelValue():null);
		 setStudentLevelRemarks(model, remarkModels);
	}

	/**
	 * Routes each remark to a role field by matching its second value against each role's code
	 * name. A later remark of the same role overwrites an earlier one, and an unmatched remark
	 * appears only in the full list. The list must be non-null, as the for-each loop throws on
	 * null.
	 */
	private void setStudentLevelRemarks(MarksheetForOtherAndAcademicBothListModel model, List<NameValueModel> remarkModels) {
		for(NameValueModel nameValueModel:remarkModels) {
			if(AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setClassTeacherRemark(nameValueModel.getValue());
			} else if(AssignRemarkUserTypeEnum.DEPUTY_PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setDeputyPrincipalRemark(nameValueModel.getValue());
			} else if(AssignRemarkUserTypeEnum.PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setPrincipalRemark(nameValueModel.getValue());
			} else if(AssignRemarkUserTypeEnum.GRADE_CONTROLLER.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setGradeControllerRemark(nameValueModel.getValue());
			}else if(AssignRemarkUserTypeEnum.GRADE_HEAD.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setGradeHeadRemark(nameValueModel.getValue());
			}else if(AssignRemarkUserTypeEnum.MENTOR.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setMentorRemark(nameValueModel.getValue());
			}
		}
		model.setRemarkList(remarkModels); 
	}

	
	/**
	 * Comparison uses the trimmed level-two name and is case-sensitive; List.sort is stable, so
	 * entries with equal names keep their relative order.
	 */
	private void sortSubTypeListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
				&& !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
				if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
					// Non-null values sort after null values
					return 1;
				} else if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
					// Null values sort before non-null values
					return -1;
				} else if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
					// Both values are non-null, so perform the comparison
					return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
				} else {
					return 0; // Both values are null, so consider them equal
				}
			});
		}
	}

	/**
	 * Sorts the student's own course list in place by trimmed short name, case-sensitive, with
	 * nulls first; the caller's list is reordered as well.
	 */
	private void sortCourseListByCourseShortName(StudentMarksheetModel studentMarksheetModel) {
		if (studentMarksheetModel.getCourseMarksheetModels() != null
				&& !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
			studentMarksheetModel.getCourseMarksheetModels().sort((object1, object2) -> {
				if (object1.getCourseShortName() != null && object2.getCourseShortName() == null) {
					// Non-null values sort after null values
					return 1;
				} else if (object1.getCourseShortName() == null && object2.getCourseShortName() != null) {
					// Null values sort before non-null values
					return -1;
				} else if (object1.getCourseShortName() != null && object2.getCourseShortName() != null) {
					// Both values are non-null, so perform the comparison
					return object1.getCourseShortName().trim().compareTo(object2.getCourseShortName().trim());
				} else {
					return 0; // Both values are null, so consider them equal
				}
			});
		}
	}
	
	
	
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return templateCode.equalsIgnoreCase("EVOLVE_CAMBRIDGE_STAGE_4_9_REPORT_CARD");
	}

	@Override
	public void attendanceSettings(StudentMarksheetModel studentMarksheetModel,MarksheetForOtherAndAcademicBothListModel completeReturn) {
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		AttendanceSummary attendanceSummary= studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getPeriodId(),periodConfiguration.getProgramPeriodStart(),studentMarksheetModel.getExamResultDate());
		Long noOfDaysAbsent = 0L;
		if(attendanceSummary.getAbsentRecords()!=null) {
			noOfDaysAbsent=attendanceSummary.getAbsentRecords();
		}
		completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
	}
	
	/**
	 * Does nothing here; the remark fields are filled at the end of academicHierarchyIteration.
	 */
	@Override
	public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,StudentMarksheetModel studentMarksheetModel) {
	}
	

	/**
	 * Merges the status of courses that share one parent course. The first row seen for a parent
	 * id is stored with the course average, if given, and later rows update that first row's map
	 * rather than their own. When
	 * both stored and incoming statuses are set and are not PRESENT, the result is ABSENT if
	 * either one is ABSENT, otherwise DASH. For example, stored DASH plus incoming ABSENT gives
	 * ABSENT, and DASH plus DASH stays DASH. In every other case the stored row becomes PRESENT
	 * and takes the incoming parent marks and, if given, the course average.
	 */
	private void setParentAbsentDashStatus(Map<Long, Map<String, Object>> absentDashStatusMap,Map<String, Object> marksheetCrossTabModelMap, String dashStatusVariable,String marksObtainedVariable, String averageObtaianedVariable, EvaluationPlanLevelWiseMarksheetModel marksheetData,ExamStudentAverageModel courseAverageModel) {
		// The current row always gets its own parent marks and status, even when the merge below
		// updates another row.
		marksheetCrossTabModelMap.put(marksObtainedVariable, marksheetData.getParentCourseEffectiveMarks());
		marksheetCrossTabModelMap.put(dashStatusVariable, marksheetData.getAbsentDashStatus());
			if (!absentDashStatusMap.containsKey(marksheetData.getParentCourseId())) {
				absentDashStatusMap.put(marksheetData.getParentCourseId(), marksheetCrossTabModelMap);
				if(courseAverageModel!=null && averageObtaianedVariable!=null) {
					marksheetCrossTabModelMap.put(averageObtaianedVariable, courseAverageModel.getMarks());
				}
			} else {
				Map<String, Object> marksheetCrossTabModelMapOld = absentDashStatusMap.get(marksheetData.getParentCourseId());
				// A null status on either side fails this test and leads to the PRESENT branch.
				// For example, stored ABSENT with incoming null gives PRESENT, with the incoming
				// marks.
				if ((marksheetCrossTabModelMapOld.get(dashStatusVariable) != null
						&& !marksheetCrossTabModelMapOld.get(dashStatusVariable).toString().equalsIgnoreCase("PRESENT"))
						&& (marksheetData.getAbsentDashStatus() != null
								&& !marksheetData.getAbsentDashStatus().equalsIgnoreCase("PRESENT"))) {

					// Gives DASH only when neither side is ABSENT; in this branch the average is
					// not updated.
					if (!(marksheetCrossTabModelMapOld.get(dashStatusVariable).toString().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toCodeName()))
							&& !(marksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toCodeName()))) {
						marksheetCrossTabModelMapOld.put(dashStatusVariable, AbsentDashStatusEnum.DASH.toCodeName());
					} else {
						marksheetCrossTabModelMapOld.put(dashStatusVariable, AbsentDashStatusEnum.ABSENT.toCodeName());
					}
				} else {
					// The marks and average overwrite the stored row's values, so the last sibling
					// reaching this branch decides what the merged row shows.
					marksheetCrossTabModelMapOld.put(dashStatusVariable, "PRESENT");
					marksheetCrossTabModelMapOld.put(marksObtainedVariable, marksheetData.getParentCourseEffectiveMarks());
					if(courseAverageModel!=null && averageObtaianedVariable!=null) {
						marksheetCrossTabModelMapOld.put(averageObtaianedVariable, courseAverageModel.getMarks());
					}
				}
			}
	}
	
}
