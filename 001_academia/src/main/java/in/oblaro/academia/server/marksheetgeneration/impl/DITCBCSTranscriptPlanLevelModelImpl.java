/*
 * Assembles the data for one transcript template. isResponsibleFor claims the template code, and
 * generalSetup copies the student's header fields and an approved specialization onto the result.
 * academicHierarchyIteration turns each course marksheet into a row, attaches that row's period
 * summary, and appends current-period rows not already covered. transcriptSetup reads the rows
 * that academicHierarchyIteration stored on the same result object, so it needs that method to
 * have run first; it groups the rows by program period sequence and fills up to ten numbered
 * period slots in ascending sequence order.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean and chosen for a job when isResponsibleFor returns true for the
 * job's template code.
 */
@Service
public class DITCBCSTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Qualifier("evaluationPlanRankDAO")
	@Lazy
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	/**
	 * Supplies the admission record whose program gives the department name in generalSetup.
	 */
	@Autowired
	@Qualifier("admissionDAO")
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	/**
	 * Supplies rows for the student's current period that may not yet have course marksheets.
	 */
	@Autowired
	@Lazy
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	/**
	 * Looked up in generalSetup to find the student's approved specialization.
	 */
	@Autowired
	@Lazy
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;

	/**
	 * Supplies the offered course credits for each row built in courseLevelParsing.
	 */
	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	DITCBCSTranscriptPlanLevelModelImpl() {

	}

	/**
	 * Copies header fields from the student marksheet model onto the result, then looks up the
	 * department and specialization.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		// The admission must exist with a program and a department, otherwise the chained getters
		// on the next line throw a NullPointerException.
		Admission age = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		completeReturn.setDepartmentName(age.getProgram().getDepartmentByProgramDepartmentId().getDeptName());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setTotalCredits(studentMarksheetModel.getProgramCreditSum());
		completeReturn.setTotalEarnedCredits(studentMarksheetModel.getProgramObtainedCreditSum());
		completeReturn.setExamResultDate(studentMarksheetModel.getPublishDate());
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
		// The accumulated CGPA is turned into text by concatenating it with an empty string.
		completeReturn.setCGPA(studentMarksheetModel.getAccumulatedCGPA() + "");

		// Specializations are looked up only when both the admission id and the student id are
		// present; otherwise the specialisation field is left untouched.
		if (studentMarksheetModel.getAdmissionId() != null
				&& studentMarksheetModel.getStudentId() != null) {
			List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService
					.findAllSpecializedStudent(null, studentMarksheetModel.getAdmissionId(),
							studentMarksheetModel.getStudentId(), null, null, null);
			// Every approved entry overwrites the previous one, so the last approved entry in list
			// order is the one kept. The status is matched without regard to case, so "APPROVED"
			// also counts.
			for (WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
				if (studentSpecialisation.getStatus() != null
						&& studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
					completeReturn.setSpecialisation(studentSpecialisation.getSpecializationCode());
				}
			}
		}
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "DIT_CBCS_TRANSCRIPT".equals(templateCode);
	}

	/**
	 * Builds the flat row list for the transcript and stores it on completeReturn for
	 * transcriptSetup to group.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		Set<Long> periodIds = new HashSet<>();

		// Indexes past-period summaries by program period sequence; if two summaries share a
		// sequence, the later one replaces the earlier.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();

		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}

		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			// Sorts the plan-level entries with null plan names first, then by trimmed name. For
			// example, " B", null and "A" sort to null, "A", " B", because " B" compares as "B".
			courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
				if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
					return 1;
				}
				else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
					return -1;
				}
				else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {

					return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
				}
				else {
					return 0;
				}
			});
			// Records each course's period so current-period rows for an already-covered period
			// are not added twice.
			periodIds.add(courseMarksheetData.getPeriodId());
			courseLevelParsing(sortPlanList, periodSet, courseMarksheetData);
		}

		List<MarksheetStudentLevelThreeModel> currentPeriodList = studentCourseEnrollmentDAO.findAllStudentDataForCurrentPeriod(
				studentMarksheetModel.getStudentId());

		// Only the first current-period row's period is checked, and the whole list is added or
		// skipped as one. Added rows go after the sorted course rows and are not re-sorted.
		if (!currentPeriodList.isEmpty()) {
			if (!periodIds.contains(currentPeriodList.get(0).getPeriodId())) {
				sortPlanList.addAll(currentPeriodList);
			}
		}
		studentMarksheetModel.setPeriodId(null);
		// Replaces any earlier row list on the result with the rows built here.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	}

	/**
	 * Builds one transcript row from a course marksheet, adds it to the list unless it is excluded
	 * from promotion, and re-sorts the list.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel;
		marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		// Starts with the course's own period id, which the period summary below overrides when
		// one matches the course's program period sequence.
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());

		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(
				courseMarksheetData.getProgramPeriodSeq());

		// Without a matching summary the row carries no program period sequence, so
		// transcriptSetup later leaves it out of every period group.
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
			marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
			marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
			marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
			marksheetStudentLevelThreeModel.setPeriodSectionRank(periodData.getSectionRank());
			marksheetStudentLevelThreeModel.setPeriodRank(periodData.getPeriodRank());
			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
			marksheetStudentLevelThreeModel.setPeriodCreditGradePointSum(periodData.getCreditGradePointSum());
			marksheetStudentLevelThreeModel.setPeriodMarksObtained(periodData.getObtainedMarks());
			marksheetStudentLevelThreeModel.setPeriodStatus(periodData.getStatus());
			marksheetStudentLevelThreeModel.setPeriodStage(periodData.getStage());
			marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom(periodData.getMarksObtainedFrom());
			marksheetStudentLevelThreeModel.setPeriodName(periodData.getPeriodName());
			marksheetStudentLevelThreeModel.setPeriodCourseCreditSum(periodData.getCourseCreditSum());
			marksheetStudentLevelThreeModel.setPeriodCourseCreditGradePointSum(
					periodData.getCourseCreditGradePointSum());
			marksheetStudentLevelThreeModel.setPeriodAbsentDashStatus(periodData.getAbsentDashStatus());
			marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(
					periodData.getCourseCreditGradePointSum());
			marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
			marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
			marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
			marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(
					periodData.getAccumulatedPeriodObtainedCreditSum());
			marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedGradePointSum(
					periodData.getAccumulatedCreditGradePointSum());
			marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
		}
		// Set after the summary block, so the course's period name always wins over the summary's
		// period name.
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
		marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
		// When the course has a parent, the parent's name and print code are shown in place of the
		// course's own.
		if(courseMarksheetData.getParentCourseId() != null) {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
			marksheetStudentLevelThreeModel.setPaperCodePrintName(
					courseMarksheetData.getParentCourseCodePrintName());
		}
		else {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
			marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
		}
		// A missing absent/dash status is recorded as "PRESENT".
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		}
		else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(
					courseMarksheetData.getAbsentDashStatus());
		}
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		// Both the credits and the obtained credits come from the course's obtained credits; the
		// offered credits are taken from the course parameter below.
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
		marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
		marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());

		// The parameter is looked up by course variant, period and section. When nothing is found,
		// the offered credits stay unset.
		ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterDAO.
				findParamByCourseVariantAndPeriodId(courseMarksheetData.getCourseVariantId(),
				courseMarksheetData.getPeriodId(), courseMarksheetData.getSectionId());
		if(programBatchCourseParam != null) {
			marksheetStudentLevelThreeModel.setCreditsOffered(programBatchCourseParam.getCourseCredits());
		}
		// A null promotion flag counts as true, so only an explicit false keeps the row out of the
		// list.
		if(courseMarksheetData.getConsiderForPromotion() == null || courseMarksheetData.getConsiderForPromotion())
			sortPlanList.add(marksheetStudentLevelThreeModel);

		// The whole list is re-sorted after each row, so it is already in print-code order once
		// every course has been parsed.
		sortListByCourseSeq(sortPlanList);
	}

	/**
	 * Groups the stored rows by program period sequence. Because the map is a TreeMap, the groups
	 * come out in ascending sequence order, and rows keep their list order inside each group.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<MarksheetStudentLevelThreeModel> list = null;
		for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
			// Rows with a null program period sequence are skipped and do not appear in any period
			// group. For example, sequences 3, 1, 3 with one null give {1: [second row], 3: [first
			// row, third row]}.
			if (model.getProgramPeriodSeq() != null) {
				if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
					list = new ArrayList<>();
					list.add(model);
					periodWiseRecord.put(model.getProgramPeriodSeq(), list);
				}
				else {
					List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
					oldList.add(model);
				}
			}
		}
		setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
	}

	/**
	 * Gives each successive map entry to the next empty slot. Slots are filled by position, not by
	 * sequence value, so keys 2 and 5 go to periods one and two. Groups beyond the tenth are
	 * ignored.
	 */
	private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		boolean status1 = true;
		boolean status2 = true;
		boolean status3 = true;
		boolean status4 = true;
		boolean status5 = true;
		boolean status6 = true;
		boolean status7 = true;
		boolean status8 = true;
		boolean status9 = true;
		boolean status10 = true;
		// Each flag is cleared once its slot is filled, so each iteration fills exactly one slot
		// until all ten are used.
		for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
			if (status1) {
				completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
				status1 = false;
			}
			else if (status2) {
				completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
				status2 = false;
			}
			else if (status3) {
				completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
				status3 = false;
			}
			else if (status4) {
				completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
				status4 = false;
			}
			else if (status5) {
				completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
				status5 = false;
			}
			else if (status6) {
				completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
				status6 = false;
			}
			else if (status7) {
				completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
				status7 = false;
			}
			else if (status8) {
				completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
				status8 = false;
			}
			else if (status9) {
				completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
				status9 = false;
			}
			else if (status10) {
				completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
				status10 = false;
			}
		}
	}

	/**
	 * Orders rows with a print code first, ascending by print code, and rows without one last;
	 * null is handled in the opposite way from the plan-name sort above.
	 */
	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		sortPlanList.sort((object1, object2) -> {
			if (object1.getPaperCodePrintName() != null && object2.getPaperCodePrintName() == null) {
				return -1;
			}
			else if (object1.getPaperCodePrintName() == null && object2.getPaperCodePrintName() != null) {
				return 1;
			}
			else if (object1.getPaperCodePrintName() != null && object2.getPaperCodePrintName() != null) {
				// String compareTo is case-sensitive and compares character codes, so "Z1" sorts
				// before "a1".
				return object1.getPaperCodePrintName().compareTo(object2.getPaperCodePrintName());
			}
			else {
				return 0;
			}
		});
	}
}
