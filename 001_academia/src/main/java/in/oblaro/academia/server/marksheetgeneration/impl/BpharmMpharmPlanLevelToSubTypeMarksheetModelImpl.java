/*
 * Builds the printable model for two BPharm marksheet templates, turning a student's course
 * results into one row per evaluation sub-type. generalSetup copies the header fields, and
 * academicHierarchyIteration fills the period summary, the rows, the failed-course tally and the
 * marks total. academicHierarchyIteration first reads past-period data and rank records, then sums
 * the offered credits of the matched plans. It then walks each course against the plan objects to
 * emit rows, and ends by converting the total to words and sorting the rows. isResponsibleFor
 * returns true for exactly two template codes.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.impl.CourseDAOImpl;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.FigToWordsConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class BpharmMpharmPlanLevelToSubTypeMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {
	
    @Lazy
    @Autowired
    private ProgramService programService;
    @Lazy
    @Autowired
    private CourseComponentDAO courseComponentDao;
    @Lazy
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
    @Lazy
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Lazy
	@Autowired
	private CourseDAOImpl courseDAOImpl;

	BpharmMpharmPlanLevelToSubTypeMarksheetModelImpl() {}
	
	/**
	 * Copies the header fields one to one. The enrollment number comes from the admission code,
	 * the level value from the job sub-level name, and the examination from the exam board number.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
		completeReturn.setLevelValue(studentMarksheetModel.getMarksheetJobSubLevelName());//levelvalue
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setExamination(studentMarksheetModel.getExamBoardNumber());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
	}

	@Override
	public void academicHierarchyIteration(final MarksheetForOtherAndAcademicBothListModel completeReturn,
			final MarksheetJobDetailsModel marksheetJobDetailsModel,
			final Map<String, RevisedGradeModel> revisedGradeData, final Map<String, String> genericRemarkMap,
			final Map<String, ExamStudentAverageModel> studentAverageMap, final Map<String, ExamStudentAverageModel> examCourseAverageMap,
			final Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, final StudentMarksheetModel studentMarksheetModel,
			final List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		
		// Collects the rows for every matched course, type and sub-type pair. It is sorted by
		// paper code at the end of the method.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

		if(studentMarksheetModel.getPastPeriodData() != null) {
			studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {

				// Only the past-period entry whose sequence equals the current period's sequence
				// fills the summary. If several match, the last one wins, and a null current
				// sequence fills nothing.
				if(studentMarksheetModel.getProgramPeriodSeq() != null  && studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
					completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
					completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
					completeReturn.setTotalCredits(pastPeriodData.getCreditSum());
					completeReturn.setTotalEarnedCredits(pastPeriodData.getObtainedCreditSum());//totalEarnedCredits
					completeReturn.setPeriodCreditSum(pastPeriodData.getAccumulatedCreditSum());//periodCreditSum
					completeReturn.setProgramObtainedCreditSum(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());//programObtainedCreditSum
					completeReturn.setAcademicTerm(pastPeriodData.getAcademicTerm());
					// Fetches the level-two rank records for this admission and period, and sums
					// their marksObtainedFrom into the value stored by setNoOfDaysPresent.
					List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRank = evaluationPlanLevelTwoRankDAO.findAllRecordBasedOnAdmissionIdPeriodId(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getPeriodId());
					long marksObtainedFrom =0;
					for (EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRanks : evaluationPlanLevelTwoRank) {
						if(evaluationPlanLevelTwoRank.isEmpty() == false && evaluationPlanLevelTwoRank != null) {
							// When the record's period counts only promotional courses, a record
							// adds only if its parent course is included in promotion. Otherwise
							// every record with a non-null value adds.
							if(evaluationPlanLevelTwoRanks.getPeriod().getConsiderOnlyPromotionalCourses() != null && evaluationPlanLevelTwoRanks.getPeriod().getConsiderOnlyPromotionalCourses()) {
								if(evaluationPlanLevelTwoRanks.getMarksObtainedFrom() != null && evaluationPlanLevelTwoRanks.getParentCourse().getIncludeinPromotion() != null && evaluationPlanLevelTwoRanks.getParentCourse().getIncludeinPromotion()) {
									// The sum is cast to long at every step, so any fractional
									// part of a value is dropped each time it is added.
									marksObtainedFrom = (long) (marksObtainedFrom + evaluationPlanLevelTwoRanks.getMarksObtainedFrom());
								}
							}else {
								if(evaluationPlanLevelTwoRanks.getMarksObtainedFrom() != null) {
									marksObtainedFrom = (long) (marksObtainedFrom + evaluationPlanLevelTwoRanks.getMarksObtainedFrom());
								}
							}
						}

					}
					completeReturn.setNoOfDaysPresent(marksObtainedFrom);
					completeReturn.setStatus(pastPeriodData.getStatus());
				}
			});
		}

		// Sums the offered credits of every plan object matching a student course by evaluation
		// plan id and course variant id. For example, matches offering 3 and 4 give 7. A plan
		// object listed twice is counted twice, and every row later receives this same total.
		float planLevelOfferedCredit = 0;
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if(object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = ((CourseMarksheetModel) object);
					if(courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
						if(evaluationPlanMarksheetData.getCreditsOffered() != null) {
							planLevelOfferedCredit = planLevelOfferedCredit + evaluationPlanMarksheetData.getCreditsOffered();
						}

					}
				}
			}

		}
		StringJoiner courseCodeString = new StringJoiner(",");
		Integer failCourseCount = 0;
		double periodMarksObtained = 0;
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if(object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = ((CourseMarksheetModel) object);
						// A match needs both plan ids to be non-null and equal, plus equal course
						// variant ids. A null variant id on the student course throws here and is
						// rethrown below as IllegalStateException.
						if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && (courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())) && (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()))) {															
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {														

								// The nested loops emit one row per sub-type under each evaluation
								// type of the matched plan.
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

									MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
									marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
									marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
									marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
									// The period, course and components are looked up again for
									// every sub-type row. The first component's type becomes the
									// subject type only when components exist.
									ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationDAO.findById(courseMarksheetData.getPeriodId());
									Course course = courseDAOImpl.findById(courseMarksheetData.getCourseId());	
									List<CourseComponent>courseComponents = courseComponentDao.findAllComponentByCourseId(courseMarksheetData.getCourseId(), null);
									if (!courseComponents.isEmpty() && courseComponents != null) {
										marksheetStudentLevelThreeModel.setSubjectType(courseComponents.get(0).getComponentType().getComponentType());										
									}
									marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
									marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
									marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
									marksheetStudentLevelThreeModel.setPeriodCreditSum(planLevelOfferedCredit);
									marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setMaxMarksOrGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
									marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
									marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
									marksheetStudentLevelThreeModel.setEffectiveMarks(evaluationSubTypeMarksheetData.getEffectiveMarks());																		
									marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
									// A sub-type's effective marks add to the period total when
									// the period counts only promotional courses and this course
									// is included in promotion, or when the period flag is false.
									// They are skipped when the flag is true but the course is
									// excluded or its inclusion flag is null, and also when the
									// period flag is null.
									if(period.getConsiderOnlyPromotionalCourses() != null && period.getConsiderOnlyPromotionalCourses() && course.getIncludeinPromotion() != null && course.getIncludeinPromotion() ) {
										if(evaluationSubTypeMarksheetData.getEffectiveMarks() != null) {
											periodMarksObtained = periodMarksObtained  + evaluationSubTypeMarksheetData.getEffectiveMarks();
										}
									}else {
										if(period.getConsiderOnlyPromotionalCourses() != null && !period.getConsiderOnlyPromotionalCourses()) {
											if(evaluationSubTypeMarksheetData.getEffectiveMarks() != null) {
												periodMarksObtained = periodMarksObtained  + evaluationSubTypeMarksheetData.getEffectiveMarks();
											}
										}
									}
									// The running total is written after every row, so the model
									// ends with the grand total once the loops finish.
									completeReturn.setPeriodMarksObtained(periodMarksObtained);
									marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
									marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
									// A null absent/dash status is printed as "PRESENT".
									if(courseMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
									}else {
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
									}
									// Rows are listed only when the course's promotion flag is
									// null or true, yet their marks still count toward the total
									// above.
									if( courseMarksheetData.getConsiderForPromotion() == null || courseMarksheetData.getConsiderForPromotion()) {
										sortPlanList.add(marksheetStudentLevelThreeModel);

									}
								}
							}
							// Failed courses are counted once for each matching plan object, not
							// once per row. For example, failed courses P1 and P2 give a count of
							// 2 and the codes "P1,P2".
							if("Fail".equalsIgnoreCase(courseMarksheetData.getStatus())) {
								failCourseCount = failCourseCount + 1;
								courseCodeString.add(courseMarksheetData.getPaperCodePrintName());
							}

						}
					}catch (Exception e) {
						// An exception on one course/plan pairing stops the marksheet build for
						// this student, so no incomplete marksheet is produced.
						throw new IllegalStateException("Unable to build marksheet rows for course " + courseMarksheetData.getCourseId(), e);
					}
				}
				// This runs for every plan object, including ones that are not
				// CourseMarksheetModel, and it passes the same list instance each time.
				completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

			}
		}
		completeReturn.setFailCourseCount(failCourseCount);
		completeReturn.setFailCourseCodes(courseCodeString.toString());
		// Strips " Rupees", " Paise" and " Only" from the converter's text, so only the figure in
		// words remains.
		if (completeReturn.getPeriodMarksObtained() != null) {
			completeReturn.setMarksInWords(FigToWordsConverter.figToWordConvertor(completeReturn.getPeriodMarksObtained()).replaceAll(" Rupees", "").replaceAll(" Paise", "").replaceAll(" Only", ""));
		}
		// The sort happens after the list was handed to setMarksheetStudentLevelThreeModels. The
		// order in which the rows were added is therefore not the order the list ends with.
		sortListByCourseSeq(sortPlanList);
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "DIT_BPHARM_PROVISIONAL_MARKSHEET".equals(templateCode) || "DIT_BPHARM_ORIGINAL_MARKSHEET".equals(templateCode);
	}
	
	/**
	 * Rows with a paper code come first, in ascending string order, and rows without one go last.
	 * Because the comparison is by string, "PH10" sorts before "PH9", and "PH102" sorts before
	 * "PH201".
	 */
	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		sortPlanList.sort((object1, object2) -> {
			if (object1.getPaperCode() != null && object2.getPaperCode() == null) {
				return -1;
			}
			if (object1.getPaperCode() == null && object2.getPaperCode() != null) {
				return 1;
			}
			if (object1.getPaperCode() != null && object2.getPaperCode() != null) {
				return object1.getPaperCode().compareTo(object2.getPaperCode());
			}
			return 0;
		});
	}
	
}
