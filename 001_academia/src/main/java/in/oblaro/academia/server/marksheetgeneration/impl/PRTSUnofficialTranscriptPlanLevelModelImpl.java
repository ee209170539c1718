/*
 * Builds the data model for the unofficial plan-level transcript chosen by the template code in
 * isResponsibleFor. generalSetup fills the student header from the marksheet model and the program
 * completion record. academicHierarchyIteration turns each course that matches an evaluation-plan
 * entry into one transcript row. It keeps rows for transfer-credit course variants in a separate
 * list, merges both lists and stores them, sorted by paper code, on the shared result object.
 * transcriptSetup then reads those stored rows and groups them by program period sequence, so it
 * only sees rows after academicHierarchyIteration has run.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramCompletionDetailsDAO;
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
public class PRTSUnofficialTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	/**
	 * Each DAO here is injected lazily, so Spring supplies a proxy and resolves the real bean on
	 * first use.
	 */
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private ProgramCompletionDetailsDAO programCompletionDetailsDAO;

	@Autowired
	@Lazy
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    @Lazy
    private CourseVariantDAO courseVariantDAO;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Lazy
	@Autowired
	AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

	PRTSUnofficialTranscriptPlanLevelModelImpl() {
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		// This may be null when the admission has no completion record, and every use below checks
		// for that.
		ProgramCompletionDetails programCompletionDetails = programCompletionDetailsDAO
				.findByAdmissionId(null, studentMarksheetModel.getAdmissionId(), null);

		// A null student name leaves whatever name the result already holds, while the fields
		// below are copied even when they are null.
		if (studentMarksheetModel.getStudentName() != null) {
			completeReturn.setName(studentMarksheetModel.getStudentName());
		}
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());

		if (programCompletionDetails != null && programCompletionDetails.getClassificationId() != null
				&& programCompletionDetails.getClassificationId().getValue() != null) {

			completeReturn.setSpecialization(programCompletionDetails.getClassificationId().getValue());
		}

		// The admission-date field is filled from the completion record's graduation date, and is
		// left untouched when either of them is missing.
		if (programCompletionDetails != null && programCompletionDetails.getDateOfGraduation() != null) {
			completeReturn.setAdmissionDate(programCompletionDetails.getDateOfGraduation());
		}
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
										   MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
										   Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
										   Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
										   Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
										   StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);
        List<MarksheetStudentLevelThreeModel> creditTransferList = new ArrayList<>();

		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<Integer, StudentMarksheetModel.PastPeriodData>(0);
		Set<Long> periodIds = new HashSet<Long>();
		Map<String, String> transferInstitutesMap = new HashMap<String, String>();

		// Only the variants of this student's courses are sent to the DAO, and its answer later
		// decides which rows go to the transfer-credit list.
		List<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream().map(CourseMarksheetModel::getCourseVariantId).collect(Collectors.toList());
        List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);

		List<AcademicProgramIntegrationModel> transferInstitutes = addTransferCreditDetailsDAO
				.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());
		if (!CollectionUtils.isEmpty(transferInstitutes)) {
			// Keys join the period id and the course variant id with an underscore, so period 12
			// and variant 305 give "12_305". courseLevelParsing builds the same key to look up the
			// external institute. A repeated key keeps the last institute.
			for (AcademicProgramIntegrationModel institute : transferInstitutes) {
				transferInstitutesMap.put(institute.getPeriodId() + "_" + institute.getCourseVariantId(),
						institute.getExternalCourseInstitute());
			}
		}

		// Past-period results are indexed by program period sequence so each course row can pick
		// up its term SGPA and CGPA. A repeated sequence keeps the last entry.
		studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);

		});

		// Every course is compared with every object, so a course that matches two evaluation-plan
		// entries yields two rows. Objects that are not CourseMarksheetModel are skipped.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {

			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {

					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
						periodIds.add(courseMarksheetData.getPeriodId());
                        courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, studentMarksheetModel, whetherCourseRepetition, transferCreditCVIds, creditTransferList, completeReturn, transferInstitutesMap);
					}
				}

			}

		}
		// to remove empty value from list
		sortPlanList.removeAll(Collections.singleton(null));
		creditTransferList.removeAll(Collections.singleton(null));
        // adding transfer credit data in main objects.
        sortPlanList.addAll(creditTransferList);
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        completeReturn.setMarksheetStudentNonPromotionalCourseModels(creditTransferList);
		// The sorted copy replaces the list just stored, so main rows end up ordered by paper code
		// rather than by course order, with transfer rows interleaved among regular courses.
		sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);
	}


	/**
	 * Returns true only when both evaluation plan ids are present and equal and the course variant
	 * ids are equal. A null course variant id on the first argument throws NullPointerException.
	 */
	public boolean objectDataCheck(CourseMarksheetModel courseMarksheetData,
			CourseMarksheetModel evaluationPlanMarksheetData) {
		return courseMarksheetData.getEvaluationPlanId() != null
				&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
				&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
				&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
	}

    /**
     * Builds one transcript row from a course and appends it to exactly one of the two lists, so
     * this method itself never adds nulls.
     */
    private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, StudentMarksheetModel studentMarksheetModel, Map<String, Boolean> whetherCourseRepetition, List<Long> transferCreditCVIds, List<MarksheetStudentLevelThreeModel> creditTransferList, MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, String> transferInstitutesMap) {

        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
        // When the row's period has past-period data, the row gets that term's SGPA and CGPA, and
        // the result's program-wide totals are set from the student's accumulated values. Those
        // totals are the same for every course, so repeated calls rewrite identical numbers. They
        // stay unset when no course has period data.
        if (periodData != null) {
            marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
            completeReturn.setPeriodCreditSum(studentMarksheetModel.getAccumulatedCreditSum());
            completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());
            completeReturn.setTotalCredits(studentMarksheetModel.getAccumulatedCreditSum());
            completeReturn.setTotalEarnedCredits(studentMarksheetModel.getAccumulatedPeriodObtainedCreditSum());
            completeReturn.setTotalGradePointObtained(studentMarksheetModel.getAccumulatedCreditGradePointSum());
        }

        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodPrintName());
        marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());

        marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());

        if (courseMarksheetData.getCreditsOffered() != null) {
            marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        }

        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());

        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());

        marksheetStudentLevelThreeModel.setGradePoint(courseMarksheetData.getGradePoint());

        // A missing absent/dash status is shown as PRESENT.
        if (courseMarksheetData.getAbsentDashStatus() == null) {

            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }
        // The campus is set only for courses whose period and variant have an external institute
        // entry, and stays unset for the rest.
        if (transferInstitutesMap.containsKey(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId())) {
            marksheetStudentLevelThreeModel.setCampus(transferInstitutesMap.get(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId()));
        }
        // Routing depends on the course variant id alone, so every course of a transfer-credit
        // variant goes to the transfer list.
        if (transferCreditCVIds.contains(courseMarksheetData.getCourseVariantId())) {
            creditTransferList.add(marksheetStudentLevelThreeModel);

        } else {

            sortPlanList.add(marksheetStudentLevelThreeModel);
        }

    }

    /**
     * Appends the stored rows to the caller's map, keyed by program period sequence. The TreeMap
     * keeps periods in ascending order, and each list keeps the paper-code order set earlier. Rows
     * without a sequence are dropped, and calling this twice on the same map adds each row again.
     */
    @Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {

		List<MarksheetStudentLevelThreeModel> list = null;
		for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {

			if (model.getProgramPeriodSeq() != null) {

				if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
					list = new ArrayList<>();
					list.add(model);

					periodWiseRecord.put(model.getProgramPeriodSeq(), list);
				} else {
					List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
					oldList.add(model);
				}

			}

		}

	}

	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// Puts rows without a paper code last and orders the rest by case-sensitive string
		// comparison, so "CS101" comes before "MA201" and uppercase codes come before lowercase
		// ones.
		Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
			if (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() == null) {
				return 0;
			} else if (obj1.getPaperCodePrintName() == null) {
				return 1;
			} else if (obj2.getPaperCodePrintName() == null) {
				return -1;
			}

			return obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName());
		};

		// Stream sorting is stable, so rows with equal codes keep their earlier order, with
		// regular rows staying ahead of transfer rows.
		List<MarksheetStudentLevelThreeModel> sortPlanList = list.stream().sorted(paperCodePrintNameSorting)
				.collect(Collectors.toList());
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// This is an exact, case-sensitive match, and a null code returns false.
		return "PRTS_UNOFFICIAL_TRANSCRIPT".equals(templateCode);
	}
}
