/*
 * Builds the data for a marksheet by filling a result model from one student's marksheet data.
 * generalSetup copies the identity and program fields one to one. academicHierarchyIteration takes
 * the current period's totals from the past-period entries, then builds one row for each
 * evaluation sub-level of each course whose plan and variant match an entry in the supplied object
 * list. It also counts failed courses, joins their paper codes and sorts the rows by paper code at
 * the end.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.Grade;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The two template codes that isResponsibleFor accepts decide when this bean's output is used.
 */
@Service
public class DpharmPlanLevelToSubTypeMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {
	@Lazy 
	@Autowired
	private ProgramService programService;
	/**
	 * Queried once per generated row, so a course with many sub-levels looks up its components
	 * repeatedly.
	 */
	@Lazy
	@Autowired
	private CourseComponentDAO courseComponentDao;
	@Lazy
	@Autowired
	private GradeDAO gradeDAO;

	
	/**
	 * Some targets take differently named sources: semester gets the period name, enrollmentNo the
	 * admission code, examination the exam board number and levelValue the marksheet job sub-level
	 * name.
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
		completeReturn.setLevelValue(studentMarksheetModel.getMarksheetJobSubLevelName());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setExamination(studentMarksheetModel.getExamBoardNumber());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
	}
	
	
	
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		// Collects rows across all courses; it is handed to the result inside the loop and sorted
		// in place only at the end of the method.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		if (studentMarksheetModel.getPastPeriodData() != null) {
			studentMarksheetModel.getPastPeriodData()
					.forEach(pastPeriodData -> {
				// Only the past-period entry whose sequence equals the student's current sequence
				// is copied; if several match, the last one wins, and if none match these totals
				// stay unset.
				if (studentMarksheetModel.getProgramPeriodSeq() != null && studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
					completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
					completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
					completeReturn.setTotalCredits(pastPeriodData.getCreditSum());
					completeReturn.setTotalEarnedCredits(pastPeriodData.getObtainedCreditSum());
					completeReturn.setPeriodCreditSum(pastPeriodData.getAccumulatedCreditSum());
					completeReturn.setProgramObtainedCreditSum(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
					completeReturn.setAcademicTerm(pastPeriodData.getAcademicTerm());
					completeReturn.setNoOfDaysPresent(pastPeriodData.getMarksObtainedFrom());
					completeReturn.setPeriodMarksObtained(pastPeriodData.getObtainedMarks());
					completeReturn.setStatus(pastPeriodData.getStatus());
				}
			});
		}
		// Empty when no course fails; two failed courses give their paper codes joined as "A,B".
		StringJoiner courseCodeString = new StringJoiner(",");
		Integer failCourseCount = 0;
		// Every course is tried against every object, so the work grows as courses times objects;
		// objects that are not CourseMarksheetModel are skipped.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// Both evaluation plan ids must be non-null and equal, and the course
						// variant ids must also be equal, before any rows are produced.
						if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())) {
							if (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
								// The plan's level-one entries are walked, then each of their
								// level-two entries; a course with 2 types of 3 sub-types each
								// yields 6 rows that repeat the same course fields.
								for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
										marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
										marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
										marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
										List<CourseComponent> courseComponents = courseComponentDao.findAllComponentByCourseId(courseMarksheetData.getCourseId(), null);
										if (!courseComponents.isEmpty() && courseComponents != null) {
											// The subject type comes from the first component
											// only.
											marksheetStudentLevelThreeModel.setSubjectType(courseComponents.get(0).getComponentType().getComponentType());
										}
										marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
										marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
										marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
										marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
										// A remark is set only when both the grade name and grade
										// type are present and the grade lookup finds a match.
										if (courseMarksheetData.getGrade() != null && courseMarksheetData.getCourseGradeType() != null) {
											Grade grade = gradeDAO.findGradeByName(courseMarksheetData.getGrade(), courseMarksheetData.getCourseGradeType());
											if (grade != null) {
												marksheetStudentLevelThreeModel.setRemarks(grade.getGradeDescription());
											}
										
										}
										// Maximum marks and effective marks come from the
										// sub-level, while typeMarksObtained below holds the whole
										// course's effective marks.
										marksheetStudentLevelThreeModel.setMaxMarksOrGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
										marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
										marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
										marksheetStudentLevelThreeModel.setEffectiveMarks(evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
										marksheetStudentLevelThreeModel.setTypeMarksObtained(courseMarksheetData.getEffectiveMarks());
										marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
										marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
										// A missing absent/dash status is shown as "PRESENT".
										if (courseMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
										} else {
											marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
										}
										sortPlanList.add(marksheetStudentLevelThreeModel);
									}
								}
								// The status check is case-insensitive and runs once per matching
								// object, so a course that matches two objects is counted and
								// listed twice.
								if ("Fail".equalsIgnoreCase(courseMarksheetData.getStatus())) {
									failCourseCount = failCourseCount + 1;
									courseCodeString.add(courseMarksheetData.getPaperCodePrintName());
								}
							}
						}
					} catch (Exception e) {
						// Any exception while matching or building rows skips just this object.
						// Rows already added for it stay in sortPlanList, and its fail count may
						// not be applied. The exception is logged.
						Logger.getLogger(DpharmPlanLevelToSubTypeMarksheetModelImpl.class.getName()).log(Level.SEVERE,
								"Failed to build marksheet rows for course " + courseMarksheetData.getPaperCodePrintName(), e);
						continue;
					}
				}
				// Runs for every object, matching or not, so the result gets the list only when
				// there is at least one course and one object.
				completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
			}
		}
		// Count and codes are set even when nothing failed, giving 0 and an empty string.
		completeReturn.setFailCourseCount(failCourseCount);
		completeReturn.setFailCourseCodes(courseCodeString.toString());
		// Words are produced only when period marks were found in the past-period data; replaceAll
		// removes every " Only" in the converter's text.
		if(completeReturn.getPeriodMarksObtained() != null) {
			completeReturn.setMarksInWords(FigToWordsConverter.figToWordConvertor(completeReturn.getPeriodMarksObtained()).replaceAll(" Only",""));	
		}
		// Sorting happens after all rows are added, so the order of courses and objects in the
		// input does not decide the final order.
		sortListByCourseSeq(sortPlanList);
	}

	/**
	 * Package-private no-argument constructor; the fields are filled by lazy injection, not
	 * through it.
	 */
	DpharmPlanLevelToSubTypeMarksheetModelImpl() {
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// An exact, case-sensitive match against two codes; a null template code returns false.
		return "DIT_DPHARM_PROVISIONAL_MARKSHEET".equals(templateCode)||"DIT_DPHARM_ORIGINAL_MARKSHEET".equals(templateCode);
	}

	// Orders by paper code, entries without a paper code last
	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		// String compareTo orders lexicographically and by case, so "P10" sorts before "P9".
		// List.sort is stable, so rows with the same paper code keep the sub-level order in which
		// they were added.
		sortPlanList.sort((object1,object2)->{
			if(object1.getPaperCode() != null && object2.getPaperCode()==null ) {
					return -1;
			}
			if(object1.getPaperCode() == null && object2.getPaperCode()!=null ) {
					return 1;
			}
			if(object1.getPaperCode() != null && object2.getPaperCode()!=null ) {
				return object1.getPaperCode().compareTo(object2.getPaperCode());
		}
			// Reached only when both paper codes are null, and those rows keep their relative
			// order.
			return 0;
		});
	}

}
