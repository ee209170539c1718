/*
 * Builds the INDUS-format marksheet for one student. generalSetup fills the header fields and
 * takes an assignment name from hall-ticket data. academicHierarchyIteration flattens each
 * matching course's three-level evaluation plan (type, subtype, method) into one map of theory and
 * practical CIE/ESE columns, totals, grade and period GPA values. Method marks include moderation
 * marks read through EvaluationSequenceRankDAO, and the GPA columns come from the student's
 * past-period data keyed by program period sequence. The collected maps are stored on the result
 * and then sorted by paper code, while isResponsibleFor ties the class to the
 * INDUS_MARKSHEET_FORMAT template code.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class INDUSPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {


	/**
	 * Lazily injected, so Spring supplies a proxy that resolves the real DAO bean only on first
	 * use.
	 */
	@Autowired @Lazy private ExaminationResultDAO examinationResultDAO;
	@Autowired @Lazy private EvaluationSequenceRankDAO evaluationSequenceRankDAO;
	@Autowired @Lazy private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	/**
	 * Package-private, but Spring can still instantiate the bean reflectively through this
	 * no-argument constructor.
	 */
	INDUSPlanLevelMarksheetModelImpl() {
	}


	/**
	 * Copies name, code, program and period name straight from the student model, then looks up
	 * hall-ticket data for this student's admission and period only.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());

		List<Long> admissionIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		admissionIds.add(studentMarksheetModel.getAdmissionId());
		periodIds.add(studentMarksheetModel.getPeriodId());
		// Every other filter is passed as null, so only the single period id and single admission
		// id narrow the query.
		List<NameValueModel> hallTickets = examinationResultDAO
				.findHallTicketDataForIndusMarksheet(null, null, null, periodIds,
						null, admissionIds, null, null);
		// With no hall-ticket rows the assignment name is left as it was; with several, only the
		// first row's second value is used.
		if(hallTickets != null && !hallTickets.isEmpty()){
			completeReturn.setAssignmentName(hallTickets.get(0).getSecondValue());
		}
	}


	/**
	 * Walks every student course against every CourseMarksheetModel in objects, and on a match
	 * fills one LinkedHashMap of marksheet columns for that course. It collects those maps into
	 * the cross-tab list and counts failed courses. Any exception while handling one object is
	 * swallowed and that object is skipped.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String,Boolean> whetherEquivalentEventInCourseMap,Map<String,Boolean> whetherCourseRepetition,StudentMarksheetModel studentMarksheetModel, List<Object> objects,Set<Object> notAvailableLevelInMarksheet) {
		// The batch's last period fixes the window in which FGPA is shown; with no configuration
		// the sequence stays 0.
		ProgramBatchPeriodConfiguration PBPCobject = programBatchPeriodConfigurationDAO.findLastPeriodOfBatch(studentMarksheetModel.getBatchId());
		List<Map<String, Object>> courseMethodList = new ArrayList<>();
		int eligibleSeq = 0;
		int programPeriodSeq=0;
		if(PBPCobject!=null){
			programPeriodSeq = PBPCobject.getProgramPeriodSeq();
		}
		// FGPA is shown only for the last periods of the batch
		eligibleSeq = programPeriodSeq-3;
		// Past-period rows are indexed by program period sequence; if two rows share a sequence,
		// the later one wins.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
		List<Map<String, Object>> sortPlanList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = new ArrayList<>();
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(),pastPeriodData);
		}
		Integer failCourseCount=0;
		// Each student course gets its own map, but that same map instance is reused for every
		// object compared against it.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			Map<String, Object> marksheetMap = new LinkedHashMap<>();
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					try{
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// Both plan ids must be non-null to compare. A null course variant id on
						// the student course throws and is caught below.
						if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null) {
							if (courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()))) {
								// Moderation marks are looked up per method under the key
								// "planThreeId_courseVariantId", e.g. "12_7" for plan-three id 12
								// and variant 7.
								Map<String, Double> moderationMap = evaluationSequenceRankDAO.findAllMethodLevelModerationMarks(evaluationPlanMarksheetData.getCourseVariantId(), evaluationPlanMarksheetData.getAdmissionId());
								for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									// Totals and presence flags reset for each level-one entry.
									// The map itself is shared, so values written under one entry
									// can be overwritten by the next.
									double totalMarks = 0;
									double totalMarksObtained = 0;
									boolean whetherDetain = false;
									boolean isTheoryPresent = false;
									boolean isPracticalPresent = false;
									for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
										for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
											// level three
											MarksheetStudentLevelThreeModel levelThreeModel = new MarksheetStudentLevelThreeModel();
											// Keyed by the course's own period, so every method
											// iteration writes the same period values again.
											StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
											//add CGPA, SGPA, status and FGPA of the course's period
											if (periodData != null) {
												// Add pastPeriodsAveraged CGPA
												if (periodData.getAccumulatedCGPA() != null && periodData.getAccumulatedCGPA() != null) {
													marksheetMap.put("accumulatedCGPA", periodData.getAccumulatedCGPA());
												}

												//Add pastPeriodsAveraged SGPA
												if (periodData.getSgpa() != null) {
													marksheetMap.put("sgpa", periodData.getSgpa());
												}
												//Add pastPeriodsAveraged status
												if (periodData.getStatus() != null) {
													marksheetMap.put("status", periodData.getStatus());
												}
												// fgpa is written even when the period's FGPA is
												// null, as long as the course period lies in the
												// window computed above.
												if (courseMarksheetData.getProgramPeriodSeq() >=eligibleSeq) {
													marksheetMap.put("fgpa", periodData.getFgpa());
												}

											}
											// Print names are matched ignoring case. A null
											// level-two or level-three print name throws and is
											// caught below.
											if(evaluationSubTypeMarksheetData.getLevelTwoPrintName().equalsIgnoreCase("Theory")) {
												isTheoryPresent=true;
												if(evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("CIE(TH)")) {
													marksheetMap.put("theory", evaluationSubTypeMarksheetData.getLevelTwoPrintName());
													marksheetMap.put("theoryCIE", evaluationMethodMarksheetData.getLevelThreePrintName());
													marksheetMap.put("theoryCIEMaxMarks", evaluationMethodMarksheetData.getMaxMarksOrGrade());
													marksheetMap.put("theoryCIEMinMarks", evaluationMethodMarksheetData.getMinMarksOrGrade());
													// obtained marks plus moderation
													String key = evaluationMethodMarksheetData.getEvaluationPlanThreeId() + "_" + evaluationMethodMarksheetData.getCourseVariantId();
													// Methods with no moderation entry add 0.0, so
													// obtained marks pass through unchanged.
													Double moderationMarks = moderationMap.getOrDefault(key, 0.0);
													// Example: 30 obtained plus 2 moderation is shown as
													// 32.
													marksheetMap.put("theoryCIEMarksObtained", evaluationMethodMarksheetData.getObtainedMarks() + moderationMarks);
													// A null status is shown as PRESENT, and any other
													// status is shown as it stands; only DETAIN, in any
													// case, also forces the grade to F below.
													if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
														marksheetMap.put("theoryCIEPlanAbsentDashStatus", "PRESENT");
													} else {
														if ("DETAIN".equalsIgnoreCase(evaluationMethodMarksheetData.getAbsentDashStatus())) {
															whetherDetain = true;
														}
														marksheetMap.put("theoryCIEPlanAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
													}
													// Max marks must parse as a whole number. A grade or
													// decimal here throws NumberFormatException, which
													// is caught below and skips this object.
													totalMarks = totalMarks + Long.parseLong(evaluationMethodMarksheetData.getMaxMarksOrGrade());
													// Example: CIE(TH) 40 max with 30+2 obtained and
													// ESE(TH) 60 max with 45 obtained give 100 total and
													// 77 obtained for the level-one entry.
													totalMarksObtained = totalMarksObtained + evaluationMethodMarksheetData.getObtainedMarks() + moderationMarks;
												}
												else if(evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("ESE(TH)")){
													marksheetMap.put("theory", evaluationSubTypeMarksheetData.getLevelTwoPrintName());
													marksheetMap.put("theoryESE", evaluationMethodMarksheetData.getLevelThreePrintName());
													marksheetMap.put("theoryESEMaxMarks", evaluationMethodMarksheetData.getMaxMarksOrGrade());
													marksheetMap.put("theoryESEMinMarks", evaluationMethodMarksheetData.getMinMarksOrGrade());
													// obtained marks plus moderation
													String key = evaluationMethodMarksheetData.getEvaluationPlanThreeId() + "_" + evaluationMethodMarksheetData.getCourseVariantId();
													Double moderationMarks = moderationMap.getOrDefault(key, 0.0);
													marksheetMap.put("theoryESEMarksObtained", evaluationMethodMarksheetData.getObtainedMarks() + moderationMarks);
													if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
														marksheetMap.put("theoryESEPlanAbsentDashStatus", "PRESENT");
													} else {
														if ("DETAIN".equalsIgnoreCase(evaluationMethodMarksheetData.getAbsentDashStatus())) {
															whetherDetain = true;
														}
														marksheetMap.put("theoryESEPlanAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
													}
													totalMarks = totalMarks + Long.parseLong(evaluationMethodMarksheetData.getMaxMarksOrGrade());
													totalMarksObtained = totalMarksObtained + evaluationMethodMarksheetData.getObtainedMarks() + moderationMarks;
												}

											}
											// A separate if rather than else, so each subtype is
											// tested against both Theory and Practical. The
											// practical branch writes the same set of columns
											// under practical keys.
											if(evaluationSubTypeMarksheetData.getLevelTwoPrintName().equalsIgnoreCase("Practical")) {
												isPracticalPresent=true;
												if(evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("CIE(PR)")) {
													marksheetMap.put("practical", evaluationSubTypeMarksheetData.getLevelTwoPrintName());
													marksheetMap.put("practicalCIE", evaluationMethodMarksheetData.getLevelThreePrintName());
													marksheetMap.put("practicalCIEMaxMarks", evaluationMethodMarksheetData.getMaxMarksOrGrade());
													marksheetMap.put("practicalCIEMinMarks", evaluationMethodMarksheetData.getMinMarksOrGrade());
													// obtained marks plus moderation
													String key = evaluationMethodMarksheetData.getEvaluationPlanThreeId() + "_" + evaluationMethodMarksheetData.getCourseVariantId();
													Double moderationMarks = moderationMap.getOrDefault(key, 0.0);
													marksheetMap.put("practicalCIEMarksObtained", evaluationMethodMarksheetData.getObtainedMarks() + moderationMarks);
													if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
														marksheetMap.put("practicalCIEPlanAbsentDashStatus", "PRESENT");
													} else {
														if ("DETAIN".equalsIgnoreCase(evaluationMethodMarksheetData.getAbsentDashStatus())) {
															whetherDetain = true;
														}
														marksheetMap.put("practicalCIEPlanAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
													}
													totalMarks = totalMarks + Long.parseLong(evaluationMethodMarksheetData.getMaxMarksOrGrade());
													totalMarksObtained = totalMarksObtained + evaluationMethodMarksheetData.getObtainedMarks() + moderationMarks;
												}
												else if(evaluationMethodMarksheetData.getLevelThreePrintName().equalsIgnoreCase("ESE(PR)")){
													marksheetMap.put("practical", evaluationSubTypeMarksheetData.getLevelTwoPrintName());
													marksheetMap.put("practicalESE", evaluationMethodMarksheetData.getLevelThreePrintName());
													marksheetMap.put("practicalESEMaxMarks", evaluationMethodMarksheetData.getMaxMarksOrGrade());
													marksheetMap.put("practicalESEMinMarks", evaluationMethodMarksheetData.getMinMarksOrGrade());
													// obtained marks plus moderation
													String key = evaluationMethodMarksheetData.getEvaluationPlanThreeId() + "_" + evaluationMethodMarksheetData.getCourseVariantId();
													Double moderationMarks = moderationMap.getOrDefault(key, 0.0);
													marksheetMap.put("practicalESEMarksObtained", evaluationMethodMarksheetData.getObtainedMarks() + moderationMarks);
													if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
														marksheetMap.put("practicalESEPlanAbsentDashStatus", "PRESENT");
													} else {
														if ("DETAIN".equalsIgnoreCase(evaluationMethodMarksheetData.getAbsentDashStatus())) {
															whetherDetain = true;
														}
														marksheetMap.put("practicalESEPlanAbsentDashStatus", evaluationMethodMarksheetData.getAbsentDashStatus());
													}
													totalMarks = totalMarks + Long.parseLong(evaluationMethodMarksheetData.getMaxMarksOrGrade());
													totalMarksObtained = totalMarksObtained + evaluationMethodMarksheetData.getObtainedMarks() + moderationMarks;
												}
											}
											// clear the theory/practical columns when that part is absent
											if(!isTheoryPresent) {

													// The flag turns true only once a Theory subtype is
													// reached within the current level-one entry.
													// Methods handled before that, or in a later entry
													// without theory, blank theory columns that an
													// earlier entry may have filled. The keys stay
													// present with null values.
													marksheetMap.put("theory", null);
													marksheetMap.put("theoryCIE", null);
													marksheetMap.put("theoryCIEMaxMarks", null);
													marksheetMap.put("theoryCIEMinMarks", null);
													marksheetMap.put("theoryCIEMarksObtained", null);
													marksheetMap.put("theoryESE", null);
													marksheetMap.put("theoryESEMaxMarks", null);
													marksheetMap.put("theoryESEMinMarks", null);
													marksheetMap.put("theoryESEMarksObtained", null);
												marksheetMap.put("theoryCIEPlanAbsentDashStatus", null);
												marksheetMap.put("theoryESEPlanAbsentDashStatus", null);



											}
											if(!isPracticalPresent) {

													// Mirrors the theory reset for practical columns,
													// with the same dependence on subtype order.
													marksheetMap.put("practical", null);
													marksheetMap.put("practicalCIE", null);
													marksheetMap.put("practicalCIEMaxMarks", null);
													marksheetMap.put("practicalCIEMinMarks", null);
													marksheetMap.put("practicalCIEMarksObtained", null);
													marksheetMap.put("practicalESE", null);
													marksheetMap.put("practicalESEMaxMarks", null);
													marksheetMap.put("practicalESEMinMarks", null);
													marksheetMap.put("practicalESEMarksObtained", null);
												marksheetMap.put("practicalCIEPlanAbsentDashStatus", null);
												marksheetMap.put("practicalESEPlanAbsentDashStatus", null);
											}

											//Add pastPeriodsAveraged Paper code
											if (courseMarksheetData.getPaperCodePrintName() != null) {
												// The paper code is also the only sort key used by
												// sortListByCourseSeq.
												marksheetMap.put("paperCodePrintName", courseMarksheetData.getPaperCodePrintName());
											}
											//Add pastPeriodsAveraged Paper name
											if (courseMarksheetData.getCourseName() != null) {
												marksheetMap.put("paperName", courseMarksheetData.getCourseName());
											}
											//addcreditsOffered
											if (courseMarksheetData.getCreditsOffered() != null) {
												marksheetMap.put("creditsOffered", courseMarksheetData.getCreditsOffered());
											}
											//Add pastPeriodsAveraged Grade
											if (courseMarksheetData.getGrade() != null) {
												marksheetMap.put("grade", courseMarksheetData.getGrade());
											}

											if (whetherDetain) {
												// Within one level-one entry, once DETAIN is seen
												// every later method iteration rewrites the grade to
												// F. A following entry resets the flag, so a
												// non-null course grade is written back.
												marksheetMap.put("grade", "F");
											}
											//Add pastPeriodsAveraged Grade Point
											if (courseMarksheetData.getGradePoint() != null) {
												marksheetMap.put("gradePointObtained", courseMarksheetData.getGradePoint());
											}
											if (courseMarksheetData.getStatus() != null) {
												marksheetMap.put("courseExamStatus", courseMarksheetData.getStatus());
											}


											//Add pastPeriodsAveraged Exam marks Total Marks for method level
											marksheetMap.put("maxMarksOrGrade", totalMarks);

											//Add pastPeriodsAveraged Exam Marks obtained for method level
											marksheetMap.put("methodMarksObtained", totalMarksObtained);

											//Add pastPeriodsAveraged Exam type total marks
											if (evaluationTypeMarksheetData.getEffectiveMarks() != null) {
												// Effective marks of the level-one entry, stored
												// alongside the running method totals written just
												// above it.
												marksheetMap.put("typeTotalMarks", evaluationTypeMarksheetData.getEffectiveMarks());
											}
											if(courseMarksheetData.getPeriodId()!=null){
												marksheetMap.put("periodId",courseMarksheetData.getPeriodId());
											}
											if(courseMarksheetData.getPeriodName()!=null){
												marksheetMap.put("periodName",courseMarksheetData.getPeriodName());
											}

										}
									}
								}
								// Appends every map collected in courseMethodList so far. The
								// current course's map joins that list only further down, after
								// the promotion check.
								sortPlanList.addAll(courseMethodList);
								// Counts a fail on status "Fail" or a grade of F, ignoring case. A
								// null status, or a missing grade when the status is not Fail,
								// throws and lands in the catch.
								if(courseMarksheetData.getStatus().equalsIgnoreCase("Fail") || marksheetMap.get("grade").toString().equalsIgnoreCase("F")){
									failCourseCount++;
								}

							}
						}
					} catch (Exception e) {
						// Moves on to the next object without reaching the promotion step, so the
						// map is not added for this object.
						continue;
					}

					// Runs for every CourseMarksheetModel that did not throw, matching or not, so
					// the same map instance can be added once per such object. A null flag counts
					// as not promotional.
					if (Boolean.TRUE.equals(courseMarksheetData.getConsiderForPromotion())) {
						courseMethodList.add(marksheetMap);
					}

				}
				// set non promotional course names
				completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);

			}
			// Written once per student course; the value left at the end is the count over all
			// courses.
			completeReturn.setFailCourseCount(failCourseCount);
		}

		// The same list instance handed to the setter is then sorted in place.
		completeReturn.setMarksheetCrossTabModels(sortPlanList);
		sortListByCourseSeq(sortPlanList);
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Exact, case-sensitive comparison, and null never matches.
		return "INDUS_MARKSHEET_FORMAT".equals(templateCode);
	}
	
	/**
	 * Orders rows so that those with a paper code come first, in String.compareTo order, followed
	 * by those without one.
	 */
	private void sortListByCourseSeq(List<Map<String, Object>> sortPlanList) {

	    // List.sort is stable, so rows with equal codes, or with no code, keep their insertion
	    // order.
	    sortPlanList.sort((map1, map2) -> {
	        String paperCodePrintName1 = (String) map1.get("paperCodePrintName");
	        String paperCodePrintName2 = (String) map2.get("paperCodePrintName");

	        if (paperCodePrintName1 != null && paperCodePrintName2 == null) {
	            return -1; // map1 comes before map2
	        } else if (paperCodePrintName1 == null && paperCodePrintName2 != null) {
	            return 1; // map2 comes before map1
	        } else if (paperCodePrintName1 != null && paperCodePrintName2 != null) {
	            // Comparison is case-sensitive and character by character, e.g. "CS10" sorts
	            // before "CS9", and ["B2", null, "A1"] becomes ["A1", "B2", null].
	            return paperCodePrintName1.compareTo(paperCodePrintName2);
	        }

	        return 0; // both paperCodePrintName1 and paperCodePrintName2 are null
	    });
	}

}
