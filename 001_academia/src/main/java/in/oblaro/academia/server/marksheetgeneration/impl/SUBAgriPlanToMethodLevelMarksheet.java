/*
 * Builds the data behind the "SUB_AGRICULTURE_MARKSHEET" template by filling a
 * MarksheetForOtherAndAcademicBothListModel in place. academicHierarchyIteration matches each of
 * the student's courses to its evaluation plan and walks that plan three levels down (type, sub
 * type, method), making one row per method-level entry. It splits the rows into regular and
 * repeated-course lists, pads the repeated list with placeholder method rows, and then sums
 * credits and credit points per paper to give SGPA and CGPA. generalSetup copies header fields and
 * builds a per-period SGPA list from the student model. The private sum helpers read the two row
 * lists, so they give meaningful totals only after academicHierarchyIteration has set those lists.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel.PastPeriodData;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service that extends the college plan-level marksheet base and handles a single template
 * code, keeping no per-request state in its fields.
 */
@Service
public class SUBAgriPlanToMethodLevelMarksheet extends CollegePlanLevelMarkSheetAbstractModel {

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	
	@Autowired
	@Lazy
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;
	
	@Autowired
	@Lazy
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	
	@Autowired
	@Lazy
	private ExaminationResultService examinationResultService;
	
	@Autowired
	@Lazy
	private CourseComponentDAO courseComponentDAO; 
	
	/**
	 * Template match is exact and case-sensitive; a null or differently cased code returns false.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "SUB_AGRICULTURE_MARKSHEET".equals(templateCode);
	}

	/**
	 * Flattens the plan hierarchy into rows, then derives the period and cumulative totals. Only
	 * studentMarksheetModel, objects, whetherEquivalentEventInCourseMap and
	 * whetherCourseRepetition feed the rows; every result goes into completeReturn.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {


		Set<String> whetherAbsentInPassingCriticalEventSet = examinationResultService.whetherAbsentInPassingCriticalEvent(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());			
		
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		// Maps a method's print name to its plan-level-three name for every row built, whether
		// repeated or not, so updateOtherEvalPlanOneModels can later add the methods that a
		// repeated paper lacks.
		Map<String, String> methodNameMap = new HashMap<>();
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {														
			
			// Every object is checked against every course, and anything that is not a
			// CourseMarksheetModel is ignored.
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					// An exception here abandons the remaining rows for this object, such as a
					// failed number parse in a helper or a null course variant id on the course
					// side. Rows already added to sortPlanList stay.
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// A course and a plan object match only when both evaluation plan ids are
						// non-null and equal and the course variant ids are equal.
						if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())) {
							if (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {								
								
								// Rows are the cross product of the three levels. For example, 2
								// types with 2 sub types each and 3 methods under each sub type
								// give 12 rows for one course.
								for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {									
									
									for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {									
									
										for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {									
											MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
											marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
											marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
											marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
											marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
											marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
											marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
											
											// The four helpers each write a separate set of
											// fields, so their order does not change the row. The
											// course-level values set below are copied unchanged
											// onto every method row of the course.
											updateAbsentDashStatus(courseMarksheetData, evaluationTypeMarksheetData, evaluationSubTypeMarksheetData, evaluationMethodMarksheetData, marksheetStudentLevelThreeModel);
											
											updateTypeLevelData(evaluationTypeMarksheetData, marksheetStudentLevelThreeModel);
											
											updateSubTypeLevelData(evaluationSubTypeMarksheetData, marksheetStudentLevelThreeModel);											

											updateMethodLevelData(evaluationMethodMarksheetData, marksheetStudentLevelThreeModel, methodNameMap);
											
											marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
											marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
											marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
											marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
											marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
											marksheetStudentLevelThreeModel.setWhetherConsiderInPromotion(courseMarksheetData.getConsiderForPromotion());
											marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
											marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
											marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
											marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
												
											// The parent course's components are fetched again for
											// every method row, so a course with 12 rows triggers
											// 12 identical lookups.
											List<CourseComponent> componentByParentCourseId = courseComponentDAO.findAllCourseComponentTypesByCourseId(courseMarksheetData.getParentCourseId());
											
											// Practical credit goes into lastPercentage and Theory
											// or Lecture credit into creditsOffered, with
											// case-insensitive matching. Any other component type
											// is ignored, and a later component of the same type
											// overwrites an earlier one. The credit sums add these
											// two fields.
											for (CourseComponent component : componentByParentCourseId) {
												
												if("Practical".equalsIgnoreCase(component.getComponentType().getComponentType())) {
													marksheetStudentLevelThreeModel.setLastPercentage(component.getComponentCredit());
												} else if ("Theory".equalsIgnoreCase(component.getComponentType().getComponentType()) || "Lecture".equalsIgnoreCase(component.getComponentType().getComponentType())) {
													marksheetStudentLevelThreeModel.setCreditsOffered(component.getComponentCredit());
												} 
											}
												// The paper takes the parent course's name and code
												// when a parent name exists, otherwise the course's
												// own. paperName is the key the sum helpers use to
												// count each paper once, so it must be non-null
												// there.
												if(courseMarksheetData.getParentCourseName() != null) {
													marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
													marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
												} else {
													marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
													marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());		
												}
												
												marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());									
												marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId()));
												Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
																																							
												// The resit flag is written only when the map has a
												// key equal to the bare admission id. The value
												// itself is looked up under
												// admissionId-courseVariantId and falls back to
												// FALSE when absent.
												if(whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {																										
													marksheetStudentLevelThreeModel.setWhetherResitInCourse(isEnrolledInATKT != null ? isEnrolledInATKT : Boolean.FALSE);											
												}																										
																																	
												// The exam counts as attended unless this admission
												// and course variant appear in the
												// absent-in-critical-event set.
												marksheetStudentLevelThreeModel.setWhetherExamAttended(!whetherAbsentInPassingCriticalEventSet.contains(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));							
											
											
											sortPlanList.add(marksheetStudentLevelThreeModel);
										}
									}									
								}								
							}
						}
					} catch (Exception e) {

					}

				}

			}
		}
		
		// Rows flagged TRUE for repetition go to otherEvalPlanOneModels and all others, including
		// null flags, go to the regular list.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList.stream().filter(m -> !Boolean.TRUE.equals(m.getWhetherCourseRepetition())).collect(Collectors.toList()));
		completeReturn.setOtherEvalPlanOneModels(sortPlanList.stream().filter(m -> Boolean.TRUE.equals(m.getWhetherCourseRepetition())).collect(Collectors.toList()));
		// Padding rows copy the paperName of the first repeated row, so the per-paper sums below
		// skip them and the totals are unchanged.
		updateOtherEvalPlanOneModels(methodNameMap, completeReturn);		
			
		// Each sum keeps the first row per paperName and adds (creditsOffered + lastPercentage)
		// credits, or those credits times gradePointObtained for the point sums. Null parts count
		// as zero.
		Double periodCreditSum = getPeriodCreditSum(completeReturn);
		Double otherPeriodCreditSum = getOtherPeriodCreditSum(completeReturn);
		Double creditPointsSum = getCreditPointSum(completeReturn);
		Double otherCreditPointsSum = getOtherCreditPointSum(completeReturn);
		Double totalGradePointSum = getTotalGradePointSum(completeReturn);
		
		// The model's fields carry these values as follows: minProgramCredits holds repeated-paper
		// credits, periodMinMarks holds regular credit points, and programMinMarks holds
		// repeated-paper credit points. The CGPA code below reads them back under those names. If
		// generalSetup ran first, its periodCreditSum is replaced here.
		completeReturn.setPeriodCreditSum(periodCreditSum.floatValue());
		completeReturn.setMinProgramCredits(otherPeriodCreditSum.floatValue());

		completeReturn.setPeriodMinMarks(creditPointsSum);
		completeReturn.setProgramMinMarks(otherCreditPointsSum);
		
		completeReturn.setTotalGradePointObtained(totalGradePointSum);
		

		// The period configuration is looked up by the student's period id. setProgramLevelData
		// and setSpecialisation dereference its batch and program, so it must exist.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		
		setProgramLevelData(periodConfiguration, completeReturn);
		
		setSpecialisation(studentMarksheetModel, completeReturn, periodConfiguration);
		
		
		Double totalPerviousCreditSum = 0.0;
		Double totalPreviousCreditGradePointSum = 0.0;
		
		Double totalCurrentCreditSumTillCurrentSem = 0.0;
		Double totalCurrentCreditGradePointSum = 0.0;
		
		// SGPA is regular credit points over regular credits. Example: paper A with theory 3,
		// practical 1 and grade point 8 gives 4 credits and 32 points; paper B with theory 2 and
		// grade point 7 gives 2 and 14; 46 / 6 prints as "7.666666666666667". Zero credits give
		// 0.0 / 0.0, which prints as "NaN".
		completeReturn.setSGPA(String.valueOf(completeReturn.getPeriodMinMarks().doubleValue() / completeReturn.getPeriodCreditSum().floatValue())); 

		List<PastPeriodData> pastPeriodData = new ArrayList<StudentMarksheetModel.PastPeriodData>();
		// Later periods are dropped, so the cumulative sums cover only periods up to and including
		// the current sequence.
		for(PastPeriodData model : studentMarksheetModel.getPastPeriodData()) {			
			if(model.getProgramPeriodSeq() <= studentMarksheetModel.getProgramPeriodSeq())
				pastPeriodData.add(model);
		}
	
		// In effect this tests whether more than one period is on or before the current one; a
		// single period or none falls to the else branch.
		if(pastPeriodData != null && !pastPeriodData.isEmpty() && pastPeriodData.size() > 1) {
			
			totalPerviousCreditSum = pastPeriodData.stream()
					.filter(m -> m.getProgramPeriodSeq() < studentMarksheetModel.getProgramPeriodSeq())
					.mapToDouble(m -> m.getCreditSum().floatValue()).sum();

			totalPreviousCreditGradePointSum = pastPeriodData.stream()
					.filter(m -> m.getProgramPeriodSeq() < studentMarksheetModel.getProgramPeriodSeq())
					.mapToDouble(m -> m.getCreditGradePointSum()).sum();
			
			totalCurrentCreditSumTillCurrentSem = pastPeriodData.stream()
					.filter(m -> m.getProgramPeriodSeq() <= studentMarksheetModel.getProgramPeriodSeq())
					.mapToDouble(m -> m.getCreditSum().floatValue()).sum();

			totalCurrentCreditGradePointSum = pastPeriodData.stream()
					.filter(m -> m.getProgramPeriodSeq() <= studentMarksheetModel.getProgramPeriodSeq())
					.mapToDouble(m -> m.getCreditGradePointSum()).sum();
			
			// Previous credits minus the credits of repeated papers in this period.
			completeReturn.setProgramObtainedCreditSum(totalPerviousCreditSum.floatValue() - otherPeriodCreditSum.floatValue());
			
			completeReturn.setPeriodOneObtainedMarks(totalPreviousCreditGradePointSum);
			
			if(null != totalCurrentCreditSumTillCurrentSem && null != completeReturn.getMinProgramCredits()) {
				// Credits through the current period minus repeated-paper credits. Example: seq 1
				// with 20 credits and seq 2 with 22, plus 4 repeated credits, gives 38.
				completeReturn.setTotalEarnedCredits(totalCurrentCreditSumTillCurrentSem.floatValue() - completeReturn.getMinProgramCredits());
			}			

			completeReturn.setPromotionStudentAverage(totalCurrentCreditGradePointSum);			
			// CGPA divides all credit grade points through the current period by the earned
			// credits. With 160 + 180 points and 38 credits that is 340 / 38, about 8.947. This
			// replaces the CGPA generalSetup copies, if it ran first.
			completeReturn.setCGPA(String.valueOf(completeReturn.getPromotionStudentAverage().doubleValue() / completeReturn.getTotalEarnedCredits().floatValue())); 
		} else {
			// For a first period the earned credits are the student model's period credits plus
			// the repeated-paper credits. The CGPA line below needs totalEarnedCredits to be
			// non-null, so it must have been set here or earlier.
			if(null != studentMarksheetModel.getPeriodCreditSum() && null != completeReturn.getMinProgramCredits() ) {
				completeReturn.setTotalEarnedCredits(studentMarksheetModel.getPeriodCreditSum() + completeReturn.getMinProgramCredits());	
			}			
			
			// Here the CGPA numerator is only the regular credit points of this period, which
			// matches the SGPA numerator.
			completeReturn.setPromotionStudentAverage(creditPointsSum);			
			completeReturn.setCGPA(String.valueOf(completeReturn.getPromotionStudentAverage().doubleValue() / completeReturn.getTotalEarnedCredits().floatValue())); 	
		}	

	}
	/**
	 * Fills the method-level fields; marks, total and minimum are filled only when the method is
	 * graded as MARK (case-insensitive), while the remark is set from status in every case.
	 */
	private void updateMethodLevelData(EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, Map<String, String> methodMap) {
		
		marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
		marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
		// The same print name seen on several courses keeps the plan name from the last row built.
		methodMap.put(evaluationMethodMarksheetData.getLevelThreePrintName(), evaluationMethodMarksheetData.getEvaluationPlanThreeName());
		
		if(evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
			marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
			if(evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
				// The maximum must parse as a number, or the exception ends row building for the
				// current plan object in the caller's catch.
				marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
			}	
			marksheetStudentLevelThreeModel.setMethodMinMarksOrGrade(evaluationMethodMarksheetData.getMinMarksOrGrade());
		}
		marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getStatus());
	}
	/**
	 * Fills the type-level fields; the display name falls back to the plan-one name when no print
	 * name exists, and sorting always uses the plan-one name.
	 */
	private void updateTypeLevelData(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getStatus());
		if(evaluationTypeMarksheetData.getMinMarksOrGrade() != null) {
			// The type-level minimum is stored in the sub-type minimum field.
			marksheetStudentLevelThreeModel.setSubTypeMinMarksOrGrade(evaluationTypeMarksheetData.getMinMarksOrGrade());	
		}		
		marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
		marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
		
		// Type marks are set only for MARK grading with no absent/dash status at the type level.
		if(evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
		}
		
		// The maximum and minimum are parsed whenever they are present, even when grading is not
		// MARK, so they must be numeric strings.
		if(evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
			marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));	
		}
		
		if(evaluationTypeMarksheetData.getMinMarksOrGrade() != null) {
			marksheetStudentLevelThreeModel.setTypeMinMarks(Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));	
		}		
	}
	
	/**
	 * Sub-type marks and total are set only when grading is MARK (case-insensitive); the sub-type
	 * print name is always copied.
	 */
	private void updateSubTypeLevelData(EvaluationPlanLevelWiseMarksheetModel subTypeModel, MarksheetStudentLevelThreeModel model) {
		model.setSubTypeName(subTypeModel.getLevelTwoPrintName());
		if(subTypeModel.getMarksOrGrade() != null && subTypeModel.getMarksOrGrade().equalsIgnoreCase("MARK")) {
			model.setSubTypeMarksObtained(subTypeModel.getEffectiveMarks());
			if(subTypeModel.getMaxMarksOrGrade() != null) {
				model.setSubTypeTotalMarks(Double.parseDouble(subTypeModel.getMaxMarksOrGrade()));
			}
		}
	}
	
	/**
	 * Each of the four levels gets its own absent/dash status, and a null status becomes
	 * "PRESENT".
	 */
	private void updateAbsentDashStatus(CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData,
			MarksheetStudentLevelThreeModel model) {
		if(courseMarksheetData.getAbsentDashStatus() == null)  {
			model.setPlanAbsentDashStatus("PRESENT");
		} else {
			model.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());	
		}
		if(evaluationTypeMarksheetData.getAbsentDashStatus() == null)  {
			model.setTypeAbsentDashStatus("PRESENT");
		} else {
			model.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());	
		}
		if(evaluationSubTypeMarksheetData.getAbsentDashStatus() == null)  {
			model.setSubTypeAbsentDashStatus("PRESENT");
		} else {
			model.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());	
		}
		if(evaluationMethodMarksheetData.getAbsentDashStatus() == null)  {
			model.setMethodAbsentDashStatus("PRESENT");
		} else {
			model.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());	
		}
	}

	/**
	 * Returns a stateful filter that passes the first element for each key and rejects later ones.
	 * Each call creates a fresh map, so separate streams do not share seen keys. The keys must be
	 * non-null because ConcurrentHashMap rejects null keys.
	 */
	private static <T> Predicate<T> distinctByKey(
			Function<? super T, Object> keyExtractor) {

		Map<Object, Boolean> map = new ConcurrentHashMap<>();
		return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
	}

	/**
	 * Copies header and identity fields straight from the student model. The setters that appear
	 * twice write the same source value each time.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {		
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setAdmissionFirstPeriodName(studentMarksheetModel.getPeriodName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		
		completeReturn.setFirstName(studentMarksheetModel.getFirstName());				
		completeReturn.setLastName(studentMarksheetModel.getLastName());				

		completeReturn.setAdmissionDate(studentMarksheetModel.getAdmissionDate());				
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());	

				
		completeReturn.setAadharNumber(studentMarksheetModel.getNationalID());
		completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
		
		completeReturn.setProgramRemark(studentMarksheetModel.getProgramRemark());
		
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setThirdAdditionalParameterList(studentMarksheetModel.getThirdAdditionalParameterList());		

		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setMarksheetNo(null);
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		// The accumulated CGPA is turned into text, and stays null when absent.
		// academicHierarchyIteration writes its own CGPA and SGPA, which replace these if it runs
		// afterwards.
		completeReturn.setCGPA(studentMarksheetModel.getAccumulatedCGPA() != null ? studentMarksheetModel.getAccumulatedCGPA().toString() : null);
		completeReturn.setSGPA(studentMarksheetModel.getSGPA());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		
		completeReturn.setPeriodCreditSum(studentMarksheetModel.getPeriodCreditSum());
		
		List<PastPeriodData> pastPeriodData = studentMarksheetModel.getPastPeriodData();
		
		List<GradeMasterModel> sgpaList = new ArrayList<>();
		
		// Adds one entry per past period, all of them and not only those up to the current one.
		// The grade point is the period's SGPA and the description is its sequence number as text;
		// sequence 3 gives "3". getPastPeriodData must be non-null.
		pastPeriodData.stream().forEach(model -> {
			GradeMasterModel gradeMasterModel = new GradeMasterModel();
			gradeMasterModel.setGradePoint(model.getSgpa());
			gradeMasterModel.setGradeDescription(model.getProgramPeriodSeq().toString());
			sgpaList.add(gradeMasterModel);
		});	
		
		completeReturn.setGradeMasterModels(sgpaList);
		
	}
	
	/**
	 * Adds unweighted grade points, one per distinct paper in the regular list.
	 */
	private Double getTotalGradePointSum(MarksheetForOtherAndAcademicBothListModel completeReturn) {
		return completeReturn.getMarksheetStudentLevelThreeModels().
				stream().filter(distinctByKey(p -> p.getPaperName())).collect(Collectors.toList()).stream()
				.mapToDouble(m -> m.getGradePointObtained() != null ? m.getGradePointObtained().doubleValue() : 0.0)
				.sum();
	}

	/**
	 * Credit points of repeated papers: for each distinct paper, (theory credit + practical
	 * credit) times grade point.
	 */
	private Double getOtherCreditPointSum(MarksheetForOtherAndAcademicBothListModel completeReturn) {
		return completeReturn.getOtherEvalPlanOneModels().
				stream().filter(distinctByKey(p -> p.getPaperName())).collect(Collectors.toList()).stream()
				.mapToDouble(m -> ((m.getCreditsOffered() != null ? m.getCreditsOffered().floatValue() : 0.0f) 
						+ (m.getLastPercentage() != null ? m.getLastPercentage().floatValue() : 0.0f)) * (m.getGradePointObtained() != null ? m.getGradePointObtained().doubleValue() : 0.0)).sum();
	}

	/**
	 * Credit points of regular papers, computed the same way as the repeated-paper points above.
	 */
	private Double getCreditPointSum(MarksheetForOtherAndAcademicBothListModel completeReturn) {
		return completeReturn.getMarksheetStudentLevelThreeModels().
				stream().filter(distinctByKey(p -> p.getPaperName())).collect(Collectors.toList()).stream()
				.mapToDouble(m -> ((m.getCreditsOffered() != null ? m.getCreditsOffered().floatValue() : 0.0f) 
						+ (m.getLastPercentage() != null ? m.getLastPercentage().floatValue() : 0.0f)) * (m.getGradePointObtained() != null ? m.getGradePointObtained().doubleValue() : 0.0)).sum();
	}

	/**
	 * Credits of repeated papers, theory plus practical, counted once per paper.
	 */
	private Double getOtherPeriodCreditSum(MarksheetForOtherAndAcademicBothListModel completeReturn) {
		return completeReturn.getOtherEvalPlanOneModels().
				stream().filter(distinctByKey(p -> p.getPaperName())).collect(Collectors.toList()).stream()
				.mapToDouble(m -> (m.getCreditsOffered() != null ? m.getCreditsOffered().floatValue() : 0.0f) 
						+ (m.getLastPercentage() != null ? m.getLastPercentage().floatValue() : 0.0f)).sum();
	}

	/**
	 * Credits of regular papers, counted once per paper; this is the SGPA and first-period
	 * denominator.
	 */
	private Double getPeriodCreditSum(MarksheetForOtherAndAcademicBothListModel completeReturn) {
		return completeReturn.getMarksheetStudentLevelThreeModels().
				stream().filter(distinctByKey(p -> p.getPaperName())).collect(Collectors.toList()).stream()
				.mapToDouble(m -> (m.getCreditsOffered() != null ? m.getCreditsOffered().floatValue() : 0.0f) 
						+ (m.getLastPercentage() != null ? m.getLastPercentage().floatValue() : 0.0f)).sum();
	}
	
	/**
	 * Category name, short name and period start/end are set only when the program has a category.
	 */
	private void setProgramLevelData(ProgramBatchPeriodConfiguration periodConfiguration,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		if (periodConfiguration.getBatch().getProgram().getProgramCategory() != null) {
			completeReturn.setProgramCategory(periodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());	
			completeReturn.setProgramSortName(periodConfiguration.getBatch().getProgram().getProgramShortName());
			
			completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());	
		}
			
		if (periodConfiguration.getProgramBatchPeriodCustomDatas() != null) {
			// Each custom-data entry overwrites programType, so the last entry's cf1 is the value
			// kept.
			periodConfiguration.getProgramBatchPeriodCustomDatas().stream().forEach(data -> {
				completeReturn.setProgramType(data.getCf1());
			});
		}
	}
	
	/**
	 * Specialisation comes from the student's approved enrollment if there is one, otherwise from
	 * program custom data.
	 */
	private void setSpecialisation(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn, ProgramBatchPeriodConfiguration periodConfiguration) {
		
		if(studentMarksheetModel.getAdmissionId() != null && studentMarksheetModel.getStudentId() != null) {
			List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService.findAllSpecializedStudent(null, studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getStudentId(), null, null, null);
			// Status is matched to "Approved" case-insensitively, and if several enrollments are
			// approved the last one wins.
			for(WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
				if(studentSpecialisation.getStatus() != null && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
					completeReturn.setSpecialisation(studentSpecialisation.getSpecializationName());
				}	
			}			
		}
		
		// The fallback runs only when no approved enrollment set a name; each custom-data entry
		// overwrites the last, so the last cf1 remains.
		if (completeReturn.getSpecialisation() == null) {			
			Program program = periodConfiguration.getBatch().getProgram();
			if(program.getProgramCustomData() != null) {
				program.getProgramCustomData().stream().forEach(data -> {
					completeReturn.setSpecialisation(data.getCf1());
				});
			}			
		}
	}
	/**
	 * Gives the repeated-course list one row per known method name. For each name in methodNameMap
	 * missing from that list, it adds a placeholder copied from the list's first row.
	 */
	private void updateOtherEvalPlanOneModels(Map<String, String> methodNameMap, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		Set<String> methodNameBacklogSet = new HashSet<>();
		for(MarksheetStudentLevelThreeModel backlog : completeReturn.getOtherEvalPlanOneModels()) {
			methodNameBacklogSet.add(backlog.getMethodName());
		}		
		List<MarksheetStudentLevelThreeModel> modelList = completeReturn.getOtherEvalPlanOneModels();
		for(Map.Entry<String, String> map :  methodNameMap.entrySet()) {
			if(!methodNameBacklogSet.contains(map.getKey())) {
				// Nothing is added when there are no repeated rows, since there is no row to copy
				// paper and credit data from.
				if(modelList != null && !modelList.isEmpty() && modelList.size() >= 1) {
					MarksheetStudentLevelThreeModel copyModel = modelList.get(0);					
					MarksheetStudentLevelThreeModel model = new MarksheetStudentLevelThreeModel();
					model.setPeriodId(copyModel.getPeriodId());
					model.setPaperCode(copyModel.getPaperCode());
					model.setPaperName(copyModel.getPaperName());
					model.setCourseId(copyModel.getCourseId());
					model.setTypeMarksObtained(copyModel.getTypeMarksObtained());
					model.setGradePointObtained(copyModel.getGradePointObtained());
					model.setWhetherConsiderInPromotion(copyModel.getWhetherConsiderInPromotion());
					model.setCredits(copyModel.getCredits());
					model.setCreditsOffered(copyModel.getCreditsOffered());
					model.setLastPercentage(copyModel.getLastPercentage());
					model.setTypeAbsentDashStatus(copyModel.getTypeAbsentDashStatus());
					model.setMethodName(map.getKey());
					model.setMethodNameForSorting(map.getValue());
					model.setMethodRemark(null);
					// Placeholders carry zero method marks and no remark. The repetition flag,
					// sorting names for type and sub type, and other level fields are left unset.
					model.setMethodMarksObtained(0.0);
					modelList.add(model);
				}								
			}			
		}		
		// modelList is the list the loop appended to, so this stores the padded list back on the
		// model.
		completeReturn.setOtherEvalPlanOneModels(modelList);	
	}
}
