/*
 * Builds the data for the transcript whose template code is "PRTS_TRANSCRIPT". generalSetup copies
 * student and program-completion header fields into the shared result model.
 * academicHierarchyIteration pairs each of the student's course rows with matching evaluation-plan
 * rows, turns each pair into a transcript row carrying period GPA, attendance, absence status and
 * transfer institute, and keeps transfer-credit courses in a separate list. It then merges both
 * lists and sorts them by paper code. transcriptSetup reads the row list that
 * academicHierarchyIteration stores on the result and groups it by program period sequence.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramCompletionDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PRTSTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Lazy
	@Autowired
	private AdmissionDAO admissionDAO;

	@Lazy
	@Autowired
	private ProgramCompletionDetailsDAO programCompletionDetailsDAO;

	@Lazy
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Lazy
	@Autowired
	private CourseVariantDAO courseVariantDAO;

	@Lazy
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;    
	
	@Lazy
	@Autowired
	AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;
	
	@Lazy
	@Autowired
	StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;  	

	/**
	 * The constructor is package-private, but Spring still creates the bean through reflection.
	 */
	PRTSTranscriptPlanLevelModelImpl() { }

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

		// The lookup is by admission id alone, with the other arguments passed as null. A null
		// result is handled by the checks below, which then leave specialization and the
		// graduation-based date unset.
		ProgramCompletionDetails programCompletionDetails = programCompletionDetailsDAO.findByAdmissionId(null, studentMarksheetModel.getAdmissionId(), null);

		// Each optional field is written only when its source is non-null, so any value already on
		// completeReturn stays in place otherwise.
		if (studentMarksheetModel.getStudentName() != null) {
			completeReturn.setName(studentMarksheetModel.getStudentName());
		}
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());

		if(programCompletionDetails != null && programCompletionDetails.getClassificationId() != null && programCompletionDetails.getClassificationId().getValue() != null) {
			completeReturn.setSpecialization(programCompletionDetails.getClassificationId().getValue());
		}

		// The graduation date is stored through setAdmissionDate, and the student's admission date
		// is stored through setDateSubmitted below.
		if( programCompletionDetails != null && programCompletionDetails.getDateOfGraduation() != null) {
			completeReturn.setAdmissionDate(programCompletionDetails.getDateOfGraduation());
		}

		if(studentMarksheetModel.getBirthDate() != null) {
			completeReturn.setBirthDate(studentMarksheetModel.getBirthDate());
		}

		if(studentMarksheetModel.getAdmissionDate() != null) {			
			completeReturn.setDateSubmitted(studentMarksheetModel.getAdmissionDate());
		}
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, 
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, 
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<MarksheetStudentLevelThreeModel>(0);
		List<MarksheetStudentLevelThreeModel> creditTransferList = new ArrayList<>();
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
		Set<Long> periodIds = new HashSet<>();
		Map<String, String> transferInstitutesMap = new HashMap<>();
		
		// This list can hold the same course variant id more than once when a course appears in
		// several periods. The period id set built next has no duplicates.
		List<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream().map(m -> m.getCourseVariantId()).collect(Collectors.toList());
		Set<Long> programPeriodId = studentMarksheetModel.getCourseMarksheetModels().stream().map(m -> m.getPeriodId()).collect(Collectors.toSet());
		
		// This returns the subset of these course variant ids that count as transfer credit, and
		// courseLevelParsing uses it to route rows.
		List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);
		   		
	        List<AcademicProgramIntegrationModel> transferInstitutes = addTransferCreditDetailsDAO.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());
	        
	        if(!CollectionUtils.isEmpty(transferInstitutes)) {
	        	for(AcademicProgramIntegrationModel institute: transferInstitutes) {
		        	// Keys have the form periodId_courseVariantId, so period 7 and variant 42 give
		        	// "7_42". A later institute row with the same key overwrites the earlier one.
		        	transferInstitutesMap.put(institute.getPeriodId() + "_" + institute.getCourseVariantId(), institute.getExternalCourseInstitute());
		        }
	        }
	        
		
		// Past period data is keyed by program period sequence. If two entries share a sequence,
		// the last one wins.
		studentMarksheetModel.getPastPeriodData().forEach(mk -> periodSet.put(mk.getProgramPeriodSeq(), mk));
		
		// The attendance keys are read in courseLevelParsing as courseVariantId_periodId, the
		// opposite order to the transfer institute keys, so the same course in the example above
		// is "42_7" here.
		Map<String, AttendanceSummary> attendanceMap = studentCourseAttendanceDetailDAO.findCourseWiseAttendanceList(studentMarksheetModel.getAdmissionId(), courseVariantIds, programPeriodId);	

		// Every course row is compared with every plan object, and objects that are not
		// CourseMarksheetModel are skipped. A course row that matches two plan objects produces
		// two transcript rows.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

					if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
						periodIds.add(courseMarksheetData.getPeriodId());
						courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, studentMarksheetModel, whetherCourseRepetition, transferCreditCVIds, creditTransferList, completeReturn, transferInstitutesMap, attendanceMap);
					}
				}
			}
		}

		// removeAll with a singleton null removes every null entry, not just the first one.
		sortPlanList.removeAll(Collections.singleton(null));
		creditTransferList.removeAll(Collections.singleton(null));
		
		// Transfer rows are added after the regular rows. The same creditTransferList is also
		// stored as the non-promotional list, so transfer rows appear in both lists on the result.
		sortPlanList.addAll(creditTransferList);
		
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		completeReturn.setMarksheetStudentNonPromotionalCourseModels(creditTransferList);

		// The sort builds a new list and stores it back on completeReturn in place of
		// sortPlanList.
		sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);
	}

	
	/**
	 * A match needs both evaluation plan ids to be non-null and equal, and the course variant ids
	 * to be equal.
	 */
	public boolean objectDataCheck(CourseMarksheetModel courseMarksheetData,
			CourseMarksheetModel evaluationPlanMarksheetData) {
		return (courseMarksheetData.getEvaluationPlanId()!= null && evaluationPlanMarksheetData.getEvaluationPlanId() != null) && 
			 (courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()))&& (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()));
	}

	/**
	 * Builds one transcript row from a course row and appends it to creditTransferList if its
	 * variant is a transfer credit, otherwise to sortPlanList. It also refreshes the overall
	 * totals on completeReturn.
	 */
	private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
			CourseMarksheetModel courseMarksheetData, StudentMarksheetModel studentMarksheetModel, Map<String, Boolean> whetherCourseRepetition, List<Long> transferCreditCVIds,  List<MarksheetStudentLevelThreeModel> creditTransferList, MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, String> transferInstitutesMap, Map<String, AttendanceSummary> attendanceMap) {

		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		String str = courseMarksheetData.getCourseVariantId() + "_" + courseMarksheetData.getPeriodId();
		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());

		// Without past data for the row's period sequence, the row gets no SGPA, CGPA or period
		// dates. The totals on completeReturn are rewritten with the same student-level sums for
		// each row that does have period data, and both period credit sum and total credits take
		// the accumulated credit sum.
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
			marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
			marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
			completeReturn.setPeriodCreditSum(studentMarksheetModel.getAccumulatedCreditSum());
			completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());
			completeReturn.setTotalCredits(studentMarksheetModel.getAccumulatedCreditSum());
			completeReturn.setTotalEarnedCredits(studentMarksheetModel.getAccumulatedPeriodObtainedCreditSum());
			completeReturn.setTotalGradePointObtained(studentMarksheetModel.getAccumulatedCreditGradePointSum());
			marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
			marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());

		}
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodPrintName());
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		// creditsOffered is left at the row's default when the course has no offered credits.
		if(courseMarksheetData.getCreditsOffered()!= null) {
			marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());	
		}
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		// Attendance is set only when a summary exists for the course/period key and it has a
		// present percentage.
		if (attendanceMap != null && str != null) {
			AttendanceSummary summary = attendanceMap.get(str);
			if(summary!=null && summary.getPresentPercentage()!=null) {
				marksheetStudentLevelThreeModel.setLastPercentage(summary.getPresentPercentage());
			}
		}
		
		// A missing absent/dash status is shown as "PRESENT". Any other value is copied unchanged.
		if(courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		}else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
		
		// The campus is filled only for courses with a transfer institute recorded for the same
		// period and variant.
		if(transferInstitutesMap.containsKey(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId())) {
			marksheetStudentLevelThreeModel.setCampus(transferInstitutesMap.get(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId()));
		}
		

		if (transferCreditCVIds.contains(courseMarksheetData.getCourseVariantId())) {
			creditTransferList.add(marksheetStudentLevelThreeModel);
		} else {
			sortPlanList.add(marksheetStudentLevelThreeModel);
		}
	}

	/**
	 * Rows are grouped by program period sequence into the caller's TreeMap, which keeps periods
	 * in ascending order. Within a period, rows keep the paper-code order from the sorted list.
	 * Rows with sequences 1, 2 and 1 give {1: [first, third], 2: [second]}. Rows with a null
	 * sequence are left out.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<MarksheetStudentLevelThreeModel> list = null;
		// period wise record distribution of plan details
		for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
			if (model.getProgramPeriodSeq() != null) {
				// A new list is created only for the first row of a period. Later rows for that
				// period are added to that same list.
				if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
					list = new ArrayList<MarksheetStudentLevelThreeModel>();
					list.add(model);
					periodWiseRecord.put(model.getProgramPeriodSeq(), list);

				} else {
					List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
					oldList.add(model);
				}
			}
		}
	}
	
	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		
		// Rows with no paper code sort last. Others use String.compareTo, which is case-sensitive,
		// so uppercase letters come before lowercase ones: "CS101", "MA201" and null sort in that
		// order.
		Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
	        if (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName()== null) return 0;
	        if (obj1.getPaperCodePrintName() == null) return 1; 
	        if (obj2.getPaperCodePrintName() == null) return -1; 
	        return obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName());
	    };
	    
	    // Stream sorting of a list is stable, so rows with equal paper codes keep their merged
	    // order, with regular rows ahead of transfer rows.
	    List<MarksheetStudentLevelThreeModel> sortPlanList = list.stream()
                .sorted(paperCodePrintNameSorting)
                .collect(Collectors.toList());
	    
	    completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The template code must match exactly, including case. A null code returns false.
		return "PRTS_TRANSCRIPT".equals(templateCode);
	}

}
