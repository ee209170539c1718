/*
 * Fills a marksheet result for the two pharmacy templates that isResponsibleFor accepts.
 * academicHierarchyIteration flattens each matched course's three-level evaluation plan (type,
 * sub-type, method) into one row per method. It also tags each row with its attempt count and
 * component course credit, and attaches the grade scale. generalSetup copies the student and
 * period header fields, and looks up the period configuration for the program category and type.
 * Both methods write into the same MarksheetForOtherAndAcademicBothListModel passed in by the
 * caller, so each sets only the fields it owns.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.customfields.ProgramBatchPeriodCustomData;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class SUBPlanLevelToMethodLevelMarksheet extends CollegePlanLevelMarkSheetAbstractModel {

	@Autowired
	@Lazy
	private ExaminationResultService examinationResultService;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Lazy
	private GradeDAO gradeDAO;
	
	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	/**
	 * Calls equals on the literal, so a null template code yields false rather than an exception.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "SUB_B_PHARMACY_MARKSHEET".equals(templateCode) || "SUB_D_PHARMACY_MARKSHEET".equals(templateCode);
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {
		/**
		 * 1 - Normal
		 * 2 - Repetition
		 */

		Map<String, Long> equivalentEventCountInCourseMap = examinationResultService.whetherEquivalentEventCountInCourse(
				studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
		// Maps a course id, taken from each query row's second id, to its credit value; it stays
		// empty when the query returns nothing.
		Map<Long, Float> componentCourseCreditMap = new HashMap<>();
		
		// The count map is keyed per admission and course variant, so any entry at all means some
		// course in this period has an equivalent event, which selects type counter 2.
		if(equivalentEventCountInCourseMap.isEmpty()) {
			completeReturn.setTypeCounter(1);
		}
		else {
			completeReturn.setTypeCounter(2);
		}
		
		// Collects the course variant id of every supplied object so the credit query runs once
		// for the whole list rather than once per course.
		List<Long> courseVariantIds = new ArrayList<>(10);
		
		/**
		 * Gathering all the course variant id first
		 */
		objects.stream()
		.forEach(object1 -> {
			CourseMarksheetModel evaluationPlanMarksheetData1 = (CourseMarksheetModel) object1;
			courseVariantIds.add(evaluationPlanMarksheetData1.getCourseVariantId());
		});
		
		// One query covers all collected variants for the student's period, and each returned row
		// carries a course id and a float credit.
		List<NameValueModel> parameterNameValueModels = programBatchCourseParamameterDAO.findCreditForOtherCourses(
				courseVariantIds, studentMarksheetModel.getPeriodId());

		parameterNameValueModels
				.stream()
				.forEach(model -> {
					// A later row with the same second id overwrites an earlier one, so the last
					// credit returned for a course is kept.
					Float f = componentCourseCreditMap.put(model.getSecondId(), model.getFloatValue());
				});
		
		// Accumulates one row per evaluation method across all matched courses, in the order
		// courses and objects are visited.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

		// Every course of the student is checked against every supplied object, so the work grows
		// with courses times objects.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
			
				// Only CourseMarksheetModel objects are considered here; others are passed over.
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// A course pairs with an object only when both evaluation plan ids are
						// present and equal and the course variant ids match, so the same plan on
						// a different variant does not pair.
						if (courseMarksheetData.getEvaluationPlanId() != null
								&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
								&& courseMarksheetData.getEvaluationPlanId()
										.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								
								&& courseMarksheetData.getCourseVariantId()
										.equals(evaluationPlanMarksheetData.getCourseVariantId())
								) {
						
							// Descends three levels, from type to sub-type to method, and emits a
							// row only at the method level; a type with no sub-types, or a
							// sub-type with no methods, adds no rows.
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {
									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
											.getEvaluationPlanLevelWiseMarksheetModels()) {
										// A fresh row is built for each method, repeating the
										// course-level fields on every row of that course.
										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
										marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
										marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
										marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
										marksheetStudentLevelThreeModel
												.setPaperCode(courseMarksheetData.getPaperCodePrintName());
										marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
										marksheetStudentLevelThreeModel
												.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
										marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
										
										// The key joins admission id and course variant id with a
										// hyphen, e.g. admission 501 and variant 77 give "501-77".
										Long attemptCount = equivalentEventCountInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
										// The counter is the stored count plus one, so a count of
										// 2 gives counter 3; a course with no entry gets counter
										// 1.
										if(attemptCount != null) {
											marksheetStudentLevelThreeModel.setCounter(attemptCount.intValue() + 1);
										}else {
											marksheetStudentLevelThreeModel.setCounter(1);
										}
										
										/**
										 * Absent Dash Status Starts
										 */
										
										
										if (courseMarksheetData.getAbsentDashStatus() == null)
											marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
										else
											marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
										// The same null-to-"PRESENT" default is applied separately
										// at the plan, type, sub-type and method levels, so each
										// level's status is independent.
										if (evaluationTypeMarksheetData.getAbsentDashStatus() == null)
											marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
										else
											marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null)
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
										else
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
										if (evaluationMethodMarksheetData.getAbsentDashStatus() == null)
											marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
										else
											marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
										
										/**
										 * Absent Dash Status Ends
										 */

										/**
										 * Second Level Set Up Starts
										 */
										marksheetStudentLevelThreeModel.setSubTypeName(
												evaluationSubTypeMarksheetData.getLevelTwoPrintName());
										
										// Sub-type marks, total and minimum are filled only when
										// its mark-or-grade flag equals "MARK" ignoring case; the
										// total is parsed to a double while the minimum is kept as
										// text.
										if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel
													.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
											if ( evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel
														.setSubTypeTotalMarks(Double.parseDouble(
																evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
											}
											if ( evaluationSubTypeMarksheetData.getMinMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setSubTypeMinMarksOrGrade(
														evaluationSubTypeMarksheetData.getMinMarksOrGrade());
											}
										}
										/**
										 * Second Level Set Up Ends
										 */

										marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
										// The level-one id and plan name come from the type node,
										// while the level-two id set just above comes from the
										// sub-type node.
										marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
										marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
										// Credits and obtained credits are both set from the
										// course's obtained credits.
										marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
										marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
										marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
										marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
										marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
										marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
										marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
										marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
										marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
										// Looks up the credit map by the course's parent course
										// id, so the value is null when no credit row matched that
										// parent.
										marksheetStudentLevelThreeModel.setLastPercentage(componentCourseCreditMap.get(courseMarksheetData.getParentCourseId()));
																				
										/**
										 * Eval Type Data Starts
										 */
										marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName()!= null? 
												evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
										
										// Sorting always uses the level-one name, even when the
										// displayed type name comes from the print name.
										marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
										
										// Type marks obtained are set only for a MARK type whose
										// absent dash status is null, so absent types carry no
										// obtained marks.
										if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											if(evaluationTypeMarksheetData.getAbsentDashStatus()==null) {
												marksheetStudentLevelThreeModel
														.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
											}
										}
															
										// Type total and minimum are parsed only when the type
										// is MARK-based. Grade-based types leave these fields
										// unset.
										if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null && "MARK".equalsIgnoreCase(evaluationTypeMarksheetData.getMarksOrGrade())) {
											// Parses the maximum text as a double, e.g. "100"
											// becomes 100.0.
											marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(
													evaluationTypeMarksheetData.getMaxMarksOrGrade()));
										}
										if (evaluationTypeMarksheetData.getMinMarksOrGrade() != null && "MARK".equalsIgnoreCase(evaluationTypeMarksheetData.getMarksOrGrade())) {
											// Unlike the sub-type and method minimums, the type
											// minimum is parsed to a double.
											marksheetStudentLevelThreeModel
													.setTypeMinMarks(Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));
										}
										// The type's status is carried as the type remark.
										marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getStatus());
										/**
										 * Eval Type Data Ends
										 */
										
										/**
										 * MethodType data
										 */
										marksheetStudentLevelThreeModel.setMethodNameForSorting(
												evaluationMethodMarksheetData.getEvaluationPlanThreeName());
										// The method's display name is its print name with no
										// fallback, unlike the type name.
										marksheetStudentLevelThreeModel
												.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
										
										// Method marks and total follow the same MARK check as the
										// sub-type, and the minimum is again kept as text.
										if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
											if ( evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(
														evaluationMethodMarksheetData.getMaxMarksOrGrade()));
											}
											marksheetStudentLevelThreeModel
													.setMethodMinMarksOrGrade(evaluationMethodMarksheetData.getMinMarksOrGrade());
										}
										
										// The remark is set whether or not the method is
										// MARK-based, and then the finished row is appended.
										marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getStatus());
										sortPlanList.add(marksheetStudentLevelThreeModel);
										

										}
									}
								}
							}

						}
					catch(

	Exception e)
	{
	}
		}
			}
		}

		// The grade scale is chosen by the grade type of the first course of the student.
		List<Grade> grades = gradeDAO
							.findByGradeType(
									studentMarksheetModel.getCourseMarksheetModels().get(0).getCourseGradeType());
	// Copies each grade's description, name, point and range bounds into a model, keeping the
	// order in which the DAO returns them.
	List<GradeMasterModel> gradeMasterModels 
		= new ArrayList<>(0);
	grades
		.stream()
		.forEach(model -> {
			GradeMasterModel masterModel = new GradeMasterModel();
			masterModel.setGradeDescription(model.getGradeDescription());
			masterModel.setGradeName(model.getGradeName());
			masterModel.setGradePoint(model.getGradePoint());
			masterModel.setGradeRangeFrom(model.getGradeRangeFrom());
			masterModel.setGradeRangeTo(model.getGradeRangeTo());
			gradeMasterModels
				.add(masterModel);

						});
				// The grade scale and the flattened rows are stored last, after all courses have
				// been processed.
				completeReturn
					.setGradeMasterModels(gradeMasterModels);
	completeReturn
		.setMarksheetStudentLevelThreeModels(sortPlanList);
}

	/**
	 * Maps the student model's header fields onto the result, and some targets are assigned more
	 * than once with the same source value.
	 */
	@Override
	

	
	public void generalSetup(
	MarksheetForOtherAndAcademicBothListModel completeReturn,
	StudentMarksheetModel studentMarksheetModel) {

completeReturn
.setProgram(studentMarksheetModel.getProgramName());
completeReturn
.setAdmissionFirstPeriodName(
studentMarksheetModel.getPeriodName());

completeReturn
.setBatch(studentMarksheetModel.getBatchName());
completeReturn
.setStudentCode(studentMarksheetModel.getStudentCode());
completeReturn
.setFirstName(studentMarksheetModel.getFirstName());
completeReturn
.setLastName(studentMarksheetModel.getLastName());
completeReturn
.setAdmissionDate(studentMarksheetModel.getAdmissionDate());
completeReturn
.setPublishDate(studentMarksheetModel.getPublishDate());
// The Aadhar field is filled from the student's national ID.
completeReturn
.setAadharNumber(studentMarksheetModel.getNationalID());
completeReturn
.setInstitute(studentMarksheetModel.getAcademyLocationName());
completeReturn
.setProgramRemark(studentMarksheetModel.getProgramRemark());
completeReturn
.setAdditionalParameterList(
studentMarksheetModel.getAdditionalParameterList());
completeReturn
.setThirdAdditionalParameterList(
studentMarksheetModel.getThirdAdditionalParameterList());
// The enrollment number is the admission code.
completeReturn
.setEnrollmentNo(
studentMarksheetModel.getAdmissionCode());
completeReturn
.setStudentCode(
studentMarksheetModel.getStudentCode());
completeReturn
.setName(
studentMarksheetModel.getStudentName());
completeReturn
.setBatch(
studentMarksheetModel.getBatchName());
completeReturn
.setEnrollmentNo(
studentMarksheetModel.getAdmissionCode());
completeReturn
.setProgramGroup(
studentMarksheetModel.getProgramGroup());

// The examination field shows the student's session.
completeReturn
.setExamination(
studentMarksheetModel.getSession());
// Specialization and marksheet number are cleared to null for these templates.
completeReturn
.setSpecialization(null);
completeReturn
.setMarksheetNo(null);

completeReturn
.setSemester(
studentMarksheetModel.getPeriodName());
completeReturn
.setStatus(
studentMarksheetModel.getStatus());
// CGPA is converted to text when present and left null otherwise, while SGPA is passed through
// unchanged.
completeReturn
.setCGPA(
studentMarksheetModel
.getAccumulatedCGPA()!=null?studentMarksheetModel
.getAccumulatedCGPA()
.toString():null);
completeReturn
.setSGPA(
studentMarksheetModel
.getSGPA());
completeReturn
.setFatherName(
studentMarksheetModel
.getFathersName());
completeReturn
.setMotherName(
studentMarksheetModel
.getMothersName());
completeReturn
.setPublishDate(
studentMarksheetModel
.getPublishDate());
completeReturn
.setExamResultDate(
studentMarksheetModel
.getExamResultDate());

completeReturn
.setPeriodMarkObtainedFrom(
studentMarksheetModel
.getPeriodMarksObtainedFrom());
completeReturn
.setPeriodOneObtainedMarks(
studentMarksheetModel
.getPeriodMarksObtained());
completeReturn
.setPeriodCreditSum(
studentMarksheetModel
.getPeriodObtainedCreditSum());

// The period configuration is loaded by the student's period id to reach the program category and
// the period's custom data.
ProgramBatchPeriodConfiguration periodConfiguration
=programBatchPeriodConfigurationDAO.findById(
studentMarksheetModel.getPeriodId());
// The category name is set only when the program has a category, and otherwise the field is left
// as it was.
if (periodConfiguration
.getBatch()
.getProgram()
.getProgramCategory() != null)
completeReturn
.setProgramCategory(
periodConfiguration
.getBatch()
.getProgram()
.getProgramCategory()
.getCategoryName());
// Each custom data entry overwrites the program type, so the last entry's cf1 value is the one
// kept, and no entries leaves it unchanged.
for (ProgramBatchPeriodCustomData data : periodConfiguration.getProgramBatchPeriodCustomDatas())
completeReturn.setProgramType(data.getCf1());
}
}
