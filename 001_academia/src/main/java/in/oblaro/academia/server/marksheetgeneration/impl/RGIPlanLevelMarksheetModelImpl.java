/*
 * Builds the marksheet model for one student under the "RGI_PLAN_LEVEL_MARKSHEET" template.
 * generalSetup copies identity and program fields into the output model.
 * academicHierarchyIteration then adds the hall ticket, the totals for the current period and one
 * row per course that matches an entry in the objects list. A course matches when both its
 * evaluation plan id and its course variant id equal those of a CourseMarksheetModel entry. Rows
 * are split into promotional and non-promotional lists, and the promotional list is ordered by
 * configured course sequence. Revaluation results and grace marks, both keyed
 * "admissionId-courseVariantId", flag the rows and shape the level label.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationStudentRevaluationService;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 
 *         This class is SPI implementation to generate plan level mark model
 *         which needs to be generated for student.
 * 
 */
@Service
public class RGIPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	/*
	 * Private Members Section
	 * starts@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
	 */

	// Autowired members are initialized via Spring Framework automatically
	// through
	// annotations.
	@Autowired
	@Lazy
	private ExaminationStudentRevaluationService examinationStudentRevaluationService;

	/**
	 * Used only to look up hall ticket numbers for the student and period.
	 */
	@Autowired
	@Lazy
	private ExaminationResultDAO examinationResultDAO;

	/**
	 * Supplies the grace-marks (moderation) map for the student and period.
	 */
	@Autowired
	@Lazy
	private ExaminationUtil examinationUtil;

	/**
	 * Resolves the configured display sequence of each matched course variant.
	 */
	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	/*
	 * Private Members Section
	 * ends@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
	 */

	/*
	 * Constructor Section
	 * starts@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
	 */

	RGIPlanLevelMarksheetModelImpl() {
	}
	/*
	 * Constructor Section
	 * ends@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
	 */

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		// Field-for-field copy. Status and programMarksObtained set here can be overwritten by the
		// current-period entry in academicHierarchyIteration, and levelValue may later get a
		// revaluation suffix.
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		// Only the mother's first name is carried into motherName.
		completeReturn.setMotherName(studentMarksheetModel.getMotherFirstName());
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
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
	}

	/**
	 * Fills period results and course rows into completeReturn. Expects generalSetup to have run
	 * first, since it appends to the levelValue that generalSetup sets.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		// Keys are "admissionId-courseVariantId" and values are compared with "Changed". A
		// non-empty map marks the whole marksheet as a revaluation result.
		Map<String, String> revaluationDataMap = examinationStudentRevaluationService.findRevaluationByCriteria(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());

		// Uses the same key form. Each row reads its grace marks from this map, and any entry at
		// all sets whetherPassedWithGrace.
		Map<String, Double> courseVariantGraceMarksMap = examinationUtil.getMarksModeration(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());

		List<Long> admissionIds = new ArrayList<Long>();
		List<Long> periodIds = new ArrayList<Long>();
		Set<Long> courseVariantIdSet = new HashSet<Long>();
		Map<Long, Integer> courseVaraiantSeqMap = new HashMap<Long, Integer>();
		List<NameValueModel> hallTickets = null;
		admissionIds.add(studentMarksheetModel.getAdmissionId());
		periodIds.add(studentMarksheetModel.getPeriodId());
		// A key of the bare admission id means the student has an equivalent event, so hall
		// tickets are restricted to status EX; otherwise no status filter is applied.
		if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
			hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds, StudentResultStatusEnum.EX, admissionIds, null, null);
		} else {
			hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds, null, admissionIds, null, null);
		}
		// Only the first hall ticket returned is used; with none, examination stays unset.
		if (!hallTickets.isEmpty()) {
			completeReturn.setExamination(hallTickets.get(0).getValue());
		}

		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<MarksheetStudentLevelThreeModel>();
		List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = new ArrayList<MarksheetStudentLevelThreeModel>();
		
		// Takes totals and status from the past-period entry whose programPeriodSeq equals the
		// current one. If several match, the last one wins; if none match, the values from
		// generalSetup remain.
		if(studentMarksheetModel.getPastPeriodData()!=null) {
		studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
			if (studentMarksheetModel.getProgramPeriodSeq() != null && studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
				completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
				completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
				completeReturn.setTotalGradePointObtained(pastPeriodData.getAccumulatedCreditGradePointSum());
				completeReturn.setStatus(pastPeriodData.getStatus());
				completeReturn.setTotalCredits(pastPeriodData.getAccumulatedCreditSum());
				completeReturn.setTotalEarnedCredits(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
				// programMarksObtained is replaced by the period's credit-grade-point sum.
				completeReturn.setProgramMarksObtained(pastPeriodData.getCreditGradePointSum());
			}
		});
		}
		

		// First pass only gathers the matched course variant ids, so their sequences can be
		// fetched in one query before rows are built. Any exception, such as a null course variant
		// id on the course side, drops that pair silently.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					
						if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							courseVariantIdSet.add(courseMarksheetData.getCourseVariantId());
						}
					} catch (Exception e) {
						
					}
				}
			}
		});
		// Variant ids with no configured sequence are absent from the map, so their rows get a
		// null rank and sort last.
		List<NameValueModel> courseSeqList = programBatchCourseParamameterDAO.findCourseSequenceByCourseVariantIds(courseVariantIdSet);
		for (NameValueModel courseSeq : courseSeqList) {
			courseVaraiantSeqMap.put(courseSeq.getId(), courseSeq.getSequence());
		}
		// Second pass builds the rows with the same match test. A course matching several entries
		// in objects yields several rows.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						
						if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {

							MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
							marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
							marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
							marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
							// Paper code is the course code without its last "-" suffix
							marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode().contains("-") ? courseMarksheetData.getCourseCode().substring(0, courseMarksheetData.getCourseCode().lastIndexOf('-')) :  courseMarksheetData.getCourseCode());
							// Rank drives sortListByCourseSeq.
							marksheetStudentLevelThreeModel.setPeriodSectionRank(courseVaraiantSeqMap.get(courseMarksheetData.getCourseVariantId()));
							marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
							marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
							marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
							marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
							marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
							// A null absent status is shown as "PRESENT".
							if (courseMarksheetData.getAbsentDashStatus() == null) {
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
							} else {
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
							}

							marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
							// Both credits and obtainedCredits hold the obtained credits;
							// creditsOffered keeps the offered value.
							marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
							marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
							marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
							marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
							marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
							marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
							marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
							marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
							marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
							// The per-course resit flag is set only when the student-level key
							// exists, and it defaults to false when the course key is missing.
							// Otherwise it is left unset.
							Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
							if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
								marksheetStudentLevelThreeModel.setWhetherResitInCourse(isEnrolledInATKT != null ? isEnrolledInATKT : Boolean.FALSE);
							}
							marksheetStudentLevelThreeModel.setWhetherRevaluation(false);
							// Each course marked "Changed" appends its paper code to version,
							// building a comma list such as "P1,P2".
							if (!revaluationDataMap.isEmpty() && revaluationDataMap.containsKey(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()) && revaluationDataMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()).equals("Changed")) {
								if (completeReturn.getVersion() == null)
									completeReturn.setVersion(marksheetStudentLevelThreeModel.getPaperCode());
								else
									completeReturn.setVersion(completeReturn.getVersion() + "," + marksheetStudentLevelThreeModel.getPaperCode());
								marksheetStudentLevelThreeModel.setWhetherRevaluation(true);
							}
							// A null or false considerForPromotion puts the row in the
							// non-promotional list.
							if (Boolean.TRUE.equals(courseMarksheetData.getConsiderForPromotion()))
								sortPlanList.add(marksheetStudentLevelThreeModel);
							else
								nonPromotionalLevelThreeModelList.add(marksheetStudentLevelThreeModel);
							
								// The row is already in its list, but the list holds the same
								// object, so the grace marks still reach the output. The value is
								// null when the course had no moderation.
								marksheetStudentLevelThreeModel.setCourseGraceMarks(courseVariantGraceMarksMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));
						}
					} catch (Exception e) {
						continue;
					}
				}
				// Assigns the same two list instances on each pass, so the output sees every row
				// added later. If objects or the course list is empty, neither list is set.
				completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
				completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);
			}
		});
		
		// Sorts in place after all rows are added; completeReturn holds this list, so it sees the
		// sorted order. The non-promotional list keeps insertion order.
		sortListByCourseSeq(sortPlanList);
		
		// Any revaluation record marks the level label. If no course came back "Changed", version
		// reads "No Change".
		if(!revaluationDataMap.isEmpty()) {
			completeReturn.setLevelValue(completeReturn.getLevelValue()+" (REVALUATION)");
			if(completeReturn.getVersion()==null)
				completeReturn.setVersion("No Change");
		}
		
		// True when any grace marks exist for the student and period, even if no matched course
		// uses them.
		completeReturn.setWhetherPassedWithGrace(!courseVariantGraceMarksMap.isEmpty());
	}

	/**
	 * Exact, case-sensitive match; a null template code gives false.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "RGI_PLAN_LEVEL_MARKSHEET".equals(templateCode);
	}

	/**
	 * Ranked rows come before unranked ones, ranks ascending; for example, ranks 3, null, 1 become
	 * 1, 3, null. List.sort is stable, so equal or null ranks keep insertion order.
	 */
	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		sortPlanList.sort((object1, object2) -> {
			if (object1.getPeriodSectionRank() != null && object2.getPeriodSectionRank() == null) {
				return -1;
			} else if (object1.getPeriodSectionRank() == null && object2.getPeriodSectionRank() != null) {
				return 1;
			} else if (object1.getPeriodSectionRank() != null && object2.getPeriodSectionRank() != null) {
				return object1.getPeriodSectionRank().compareTo(object2.getPeriodSectionRank());
			} else
				return 0;
		});
	}
}
