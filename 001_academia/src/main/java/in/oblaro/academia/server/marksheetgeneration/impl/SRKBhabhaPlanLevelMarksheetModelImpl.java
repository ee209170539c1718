/*
 * Builds the data for a method-level marksheet for one student by filling a
 * MarksheetForOtherAndAcademicBothListModel in two steps. generalSetup copies header details such
 * as names, codes, program, period and parent contacts, and adds program category, department and
 * birth date from a period configuration lookup and an admission lookup.
 * academicHierarchyIteration totals past-period marks into an overall percentage and a
 * classification remark. It then walks each matching course's evaluation plan through its type,
 * subtype and method levels, emitting one flat row per method with marks, grades and absent or
 * dash markers. isResponsibleFor ties the class to a single template code.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.util.FigToWordsConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * A Spring singleton bean, so one instance and its fields serve every marksheet it builds.
 */
@Service
public class SRKBhabhaPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	/**
	 * Each dependency is injected lazily, as a proxy that resolves the real bean on its first
	 * call.
	 */
	@Autowired
	@Lazy
	private EvaluationPlanRankService evaluationPlanRankService;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Lazy
	private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;
	
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	/**
	 * The constructor is package-private, which Spring can still use to create the bean.
	 */
	SRKBhabhaPlanLevelMarksheetModelImpl() {
		super();
	}

	private Long number = 0L;

	/**
	 * Fills the header fields of completeReturn, reading both lookups before the plain copies.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

		// The configuration is looked up by the student's period id, and a null result skips both
		// blocks that read it.
		ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());

		// Group, period start and period end are written only when a program category exists, so a
		// program without one leaves all four fields unset.
		if(programBatchPeriodConfiguration!=null && programBatchPeriodConfiguration.getBatch().getProgram().getProgramCategory()!=null) {
			completeReturn.setProgramCategory(programBatchPeriodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());
			completeReturn.setProgramGroup(programBatchPeriodConfiguration.getBatch().getProgram().getProgramShortName());
			completeReturn.setProgramPeriodStart(programBatchPeriodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(programBatchPeriodConfiguration.getProgramPeriodEnd());
		}
		
		// Department is checked on its own, so it can be filled even when the category block was
		// skipped.
		if(programBatchPeriodConfiguration!=null && programBatchPeriodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId()!=null) {
			completeReturn.setDepartmentName(programBatchPeriodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId().getDeptName());
		}
		
		// The admission and its student are read without a null check, so this lookup must find
		// the admission; only a missing person or birth date is tolerated.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

		if(admission.getStudent().getPerson()!=null && admission.getStudent().getPerson().getBirthDate()!=null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}

		// The remaining fields are copied straight across, so null values in the student model
		// pass through as null.
		completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());

		completeReturn.setName(studentMarksheetModel.getStudentName());

		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());

		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());

		completeReturn.setProgram(studentMarksheetModel.getProgramName());

		completeReturn.setBatch(studentMarksheetModel.getBatchName());

		completeReturn.setSemester(studentMarksheetModel.getPeriodName());

		completeReturn.setStatus(studentMarksheetModel.getStatus());

		completeReturn.setSection(studentMarksheetModel.getSectionName());

		completeReturn.setFatherName(studentMarksheetModel.getFathersName());

		completeReturn.setMotherName(studentMarksheetModel.getMothersName());

		// When past period data exists, academicHierarchyIteration later replaces this with the
		// period's marks.
		completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());

		completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());

		completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());

		completeReturn.setFathersMobileNumber(studentMarksheetModel.getFathersMobileNumber());

		completeReturn.setStudentMobileNumber(studentMarksheetModel.getStudentMobileNumber());

		completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());

		completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());

		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());

		completeReturn.setLevelValue(studentMarksheetModel.getMarksheetJobSubLevelName());

		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

		completeReturn.setThirdAdditionalParameterList(studentMarksheetModel.getThirdAdditionalParameterList());

		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());

		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
	}

	/**
	 * Works in three stages: past-period totals and classification, then the per-period count from
	 * the rank service, then the method-level rows.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap,
			Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		// Collects every method-level row across all matched courses; this same list object is
		// what completeReturn finally holds.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		// Percentage ranges for the batch, consulted only when past period data exists.
		List<DegreeClassificationModel> degreeClassificationMappingModelList = degreeClassificationBatchMappingDAO.findByBatchId(studentMarksheetModel.getBatchId());

		List<NameValueModel> nameValueModels = new ArrayList<>(0);

		// Without past period data, the totals, remark list, average, status and classification
		// remark all stay as they were.
		if(studentMarksheetModel.getPastPeriodData()!=null) {
			studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData->{
				// Only periods up to and including the current one count, so a later period in the
				// list is ignored.
				if(studentMarksheetModel.getProgramPeriodSeq()>=pastPeriodData.getProgramPeriodSeq()) {

					NameValueModel model = new NameValueModel();
					// Each remark entry carries the period maximum in id and the obtained marks in
					// doubleValue.
					model.setId(pastPeriodData.getMarksObtainedFrom());
					model.setDoubleValue(pastPeriodData.getObtainedMarks());
					// Here lateDays holds the running sum of maximum marks, and it starts from any
					// value already on completeReturn.
					completeReturn.setLateDays(completeReturn.getLateDays()!=null? completeReturn.getLateDays()+pastPeriodData.getMarksObtainedFrom():pastPeriodData.getMarksObtainedFrom());
					// The running sum keeps its fractions; it is floored for the words here and for
					// the total after the loop. For example, 45.5 + 30.7 = 76.2 gives 76.
					double num=completeReturn.getTotalGradePointObtained()!=null? completeReturn.getTotalGradePointObtained()+pastPeriodData.getObtainedMarks():pastPeriodData.getObtainedMarks();
					completeReturn.setTotalGradePointObtained(num);
					// The words are rebuilt on every pass, so only the last pass's text survives,
					// and that text covers all counted periods.
					completeReturn.setMarksInWords(FigToWordsConverter.figToWordConvertor(Math.floor(num))+" OUT OF "+FigToWordsConverter.figToWordConvertor(completeReturn.getLateDays()));
					nameValueModels.add(model);			
					// This is set after the add, so the value is the entry's 1-based position: the
					// first counted period gets 1.
					model.setLongValue((long) nameValueModels.size());

				}
			});
			// Resets the shared counter. It runs only when past period data exists.
			number = 0l;

			// Example: maxima 500 and 600 with marks 350.5 and 420.25 give a floored total of 770
			// and 77000 / 1100 = 70.0. The division is done in double, so a zero maximum gives
			// infinity or NaN rather than an exception.
			if(!nameValueModels.isEmpty()) {
				Double obtainedMarks = Math.floor(completeReturn.getTotalGradePointObtained());
				completeReturn.setTotalGradePointObtained(obtainedMarks);
				Long marksObtainedFrom = completeReturn.getLateDays();
				completeReturn.setPromotionStudentAverage(obtainedMarks * 100 / marksObtainedFrom);
			}

			completeReturn.setRemarkList(nameValueModels);

			completeReturn.setStatus(studentMarksheetModel.getStatus());
			// Replaces the program marks copied in generalSetup with the period's own obtained
			// marks.
			completeReturn.setProgramMarksObtained(studentMarksheetModel.getPeriodMarksObtained());
			completeReturn.setPeriodMarkObtainedFrom(studentMarksheetModel.getPeriodMarksObtainedFrom());

			// Both range ends are inclusive and every entry is checked, so with overlapping ranges
			// the last match in the list wins. With no match, or a null average, the remark is
			// unchanged. Example: 70.0 falls in a 60 to 74.99 range.
			degreeClassificationMappingModelList.stream().forEach(model->{
				if(completeReturn.getPromotionStudentAverage()!=null && completeReturn.getPromotionStudentAverage()>=model.getCGPAOrPercentageRangeFrom() && completeReturn.getPromotionStudentAverage()<=model.getCGPAOrPercentageRangeTo()) {
					completeReturn.setProgramRemark(model.getRemarks());			
				}
			});

		}
		// This runs whether or not past data exists. The map is keyed by period id as a string, so
		// a period with no entry stores null.
		Map<String, Long> noOfDaysAbsent = evaluationPlanRankService.findCourseRepetitionCount(studentMarksheetModel.getAdmissionId());						
		completeReturn.setNoOfDaysPresent(noOfDaysAbsent.get(studentMarksheetModel.getPeriodId().toString()));

		// Every course is compared against every object, and objects that are not course models
		// are passed over.
		studentMarksheetModel.getCourseMarksheetModels().forEach(course->{
			for(Object object : objects) {
				if(object instanceof CourseMarksheetModel) {
					// Any exception while handling one object abandons the rest of that object,
					// for example a non-numeric maximum in MARK mode that fails to parse. Rows it
					// already added stay in sortPlanList.
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// A match needs the same evaluation plan id and the same course variant
						// id, and a null plan id on either side never matches.
						if(course.getEvaluationPlanId() !=null && evaluationPlanMarksheetData.getEvaluationPlanId()!=null && course.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && course.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							for(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								// Reset per type and not per subtype, so it counts methods across
								// all subtypes of the current type.
								Integer methodCounter = 0;
								for(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData :evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									for(EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
										// One row is made per method, and it carries its course,
										// type and subtype data alongside.
										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
										
										// Each of the four levels defaults to PRESENT when it has
										// no absent or dash status.
										if(course.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
										}else {
											marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(course.getAbsentDashStatus());
										}
										
										if(evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
										}else {
											marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
										}
										
										if(evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
										}else {
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
										}
										
										if(evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
										}else {
											marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
										}
										
										marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
										marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
										
										marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());

										marksheetStudentLevelThreeModel.setMarkOrGrade(course.getMarksOrGrade());
										marksheetStudentLevelThreeModel.setCredits(course.getObtainedCredits());
										marksheetStudentLevelThreeModel.setCreditsOffered(course.getCreditsOffered());
										marksheetStudentLevelThreeModel.setObtainedCredits(course.getObtainedCredits());

										marksheetStudentLevelThreeModel.setGrade(course.getGrade());
										marksheetStudentLevelThreeModel.setGradePointObtained(course.getGradePoint());

										marksheetStudentLevelThreeModel.setMinMarksOrGrade(course.getMinMarksOrGrade());
										marksheetStudentLevelThreeModel.setMaxMarksOrGrade(course.getMaxMarksOrGrade());
										marksheetStudentLevelThreeModel.setEffectiveMarks(course.getEffectiveMarks());

										// Falls back to the plan-level name when no level-one
										// print name is set.
										marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName()!=null?evaluationTypeMarksheetData.getLevelOnePrintName():evaluationTypeMarksheetData.getEvaluationPlanOneName());

										// Type marks are shown only when there is no absent or
										// dash status at all. The maximum string is parsed as a
										// number, so "100" gives 100.0.
										if(evaluationTypeMarksheetData.getMarksOrGrade() !=null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
											if(evaluationTypeMarksheetData.getMaxMarksOrGrade() !=null) {
												marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
											}
										}else if(evaluationTypeMarksheetData.getMarksOrGrade() !=null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE") ) {

											marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
											// DASH prints "-" and ABSENT prints "ABS"; any other
											// non-empty status leaves the type grade unset.
											if(evaluationTypeMarksheetData.getAbsentDashStatus() != null  && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setTypeGrade("-");
												}else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setTypeGrade("ABS");
												}
											}else if((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationTypeMarksheetData.getMaxMarksOrGrade()!=null){
												marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
											}
										}

										marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());

										// Subtype grade and grade point are copied in every mode,
										// not only in GRADE mode.
										marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
										marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());

										// Unlike the type level, subtype marks are copied even
										// when an absent or dash status is present.
										if(evaluationSubTypeMarksheetData.getMarksOrGrade() !=null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
											if(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()!=null) {
												marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
											}
										}else if(evaluationSubTypeMarksheetData.getMarksOrGrade() !=null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											if(evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setSubTypeGrade("-");
												}else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
												}
											}else if((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationSubTypeMarksheetData.getMaxMarksOrGrade()!=null){
												marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
											}
										}

										marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

										if(evaluationMethodMarksheetData.getMarksOrGrade() !=null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
											if(evaluationMethodMarksheetData.getMaxMarksOrGrade()!=null) {
												marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
											}
										}else if(evaluationMethodMarksheetData.getMarksOrGrade() !=null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
											// In GRADE mode the method's effective marks are still
											// kept when present.
											if(evaluationMethodMarksheetData.getEffectiveMarks()!=null) {
												marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
											}
											if(evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setMethodGrade("-");
												}else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setMethodGrade("ABS");
												}
											}else if((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationMethodMarksheetData.getMaxMarksOrGrade()!=null){
												marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
											}
										}
										marksheetStudentLevelThreeModel.setPeriodId(course.getPeriodId());
										marksheetStudentLevelThreeModel.setPeriodName(course.getPeriodName());
										marksheetStudentLevelThreeModel.setCourseId(course.getCourseId());
										marksheetStudentLevelThreeModel.setPaperCode(course.getCourseCode());
										marksheetStudentLevelThreeModel.setPaperName(course.getCourseName());
										marksheetStudentLevelThreeModel.setPaperCodePrintName(course.getPaperCodePrintName());

										marksheetStudentLevelThreeModel.setEvalutionPlanId(course.getEvaluationPlanId());
										marksheetStudentLevelThreeModel.setCourseExamStatus(course.getStatus());

										marksheetStudentLevelThreeModel.setPlanRemark(course.getRemark());
										
										if(course.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
										}else {
											marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(course.getAbsentDashStatus());
										}
										
										marksheetStudentLevelThreeModel.setMarkOrGrade(course.getMarksOrGrade());
										marksheetStudentLevelThreeModel.setCredits(course.getObtainedCredits());
										marksheetStudentLevelThreeModel.setCreditsOffered(course.getCreditsOffered());
										marksheetStudentLevelThreeModel.setObtainedCredits(course.getObtainedCredits());

										marksheetStudentLevelThreeModel.setGrade(course.getGrade());
										marksheetStudentLevelThreeModel.setGradePointObtained(course.getGradePoint());

										marksheetStudentLevelThreeModel.setMinMarksOrGrade(course.getMinMarksOrGrade());
										marksheetStudentLevelThreeModel.setMaxMarksOrGrade(course.getMaxMarksOrGrade());
										marksheetStudentLevelThreeModel.setEffectiveMarks(course.getEffectiveMarks());
										
										marksheetStudentLevelThreeModel.setCourseExamStatus(course.getStatus());
										
										// The key is the admission id and the course variant id
										// joined by a hyphen, so admission 42 and variant 7 give
										// "42-7".
										Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + course.getCourseVariantId());

										// The result status depends only on whether the map holds
										// the bare admission id, so every row sets the same value.
										// When it does, a missing course entry means no resit.
										// When it does not, the resit flag is never set.
										if(whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
											marksheetStudentLevelThreeModel.setWhetherResitInCourse(isEnrolledInATKT!=null ? isEnrolledInATKT : Boolean.FALSE);
											completeReturn.setExamResultStatus(StudentResultStatusEnum.EX.getCodeValue());
										}else {
											completeReturn.setExamResultStatus(StudentResultStatusEnum.REGULAR.getCodeValue());
										}
										sortPlanList.add(marksheetStudentLevelThreeModel);
										methodCounter=methodCounter+1;
									}
									// Written after each subtype, so it holds the running count
									// and ends with the count for the last type processed.
									completeReturn.setTypeCounter(methodCounter);
									// The percentage is stored as the rank text, so 78.5 becomes
									// "78.5".
									if(studentMarksheetModel.getPercentage() !=null) {
										completeReturn.setProgramRank(studentMarksheetModel.getPercentage().toString());
									}
								}
							}
						}
					}catch(Exception e) {
						// skip this entry without updating the result list
						continue;
					}
				}
				// Runs once per object, whether or not it is a course, and always with the same
				// list. As a result completeReturn ends up holding every row built. With no
				// objects or no courses it is never set.
				completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
			}
		});
	}

	/**
	 * Only the exact, case-sensitive code matches, and a null code returns false.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "SRK_BHABHA_METHOD_LEVEL_MARKSHEET".equals(templateCode);
	}

}
