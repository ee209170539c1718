/*
 * Builds one student's marksheet model for the "RBU_PLAN_LEVEL_MARKSHEET" template, writing every
 * result into the caller's completeReturn object. generalSetup copies identity, program and period
 * fields and takes the academic term from the period's custom data. academicHierarchyIteration
 * attaches the hall ticket and the current period's CGPA and credit totals. It then matches each
 * of the student's course rows against the supplied objects by evaluation plan and course variant,
 * turning every match into a printed course row. Those rows are split into promotional and
 * non-promotional lists, with revaluation and grace-mark details added from per-course maps keyed
 * by admission and course variant.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.customfields.ProgramBatchPeriodCustomData;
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

@Service
public class RBUPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {
	/**
	 * Dependencies are injected lazily, so each is resolved on first use rather than when this
	 * bean is created.
	 */
	@Autowired @Lazy private ExaminationStudentRevaluationService examinationStudentRevaluationService;
	
	@Autowired @Lazy private ExaminationResultDAO examinationResultDAO;
	
	@Autowired @Lazy private ExaminationUtil examinationUtil;
	
	@Autowired @Lazy private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	
	@Autowired @Lazy private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	RBUPlanLevelMarksheetModelImpl(){
		
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		// The middle-name field is preferred whenever it is non-null, and the plain name is the
		// fallback; the mother's name below follows the same rule.
		completeReturn.setFatherName(studentMarksheetModel.getFathersMiddleName()!=null?studentMarksheetModel.getFathersMiddleName():studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMotherMiddleName()!=null?studentMarksheetModel.getMotherMiddleName():studentMarksheetModel.getMothersName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		// The student's period id is treated as a period configuration id and must resolve,
		// because its custom data is read directly.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		// The academic term is the first non-null cf1 value in list order; if no row has one, the
		// field keeps whatever it held before.
		for(ProgramBatchPeriodCustomData data : periodConfiguration.getProgramBatchPeriodCustomDatas()) {
			if(data.getCf1()!=null) {
				completeReturn.setAcademicTerm(data.getCf1());
				break;
			}
		}
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		// Both maps are looked up below with keys of the form "admissionId-courseVariantId", for
		// example "501-77"; revaluation values are compared against "Changed".
		Map<String, String> revaluationDataMap = examinationStudentRevaluationService.findRevaluationByCriteria(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
		Map<String, Double> courseVariantGraceMarksMap = examinationUtil.getMarksModeration(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
		List<Long> admissionIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		Set<Long> courseVariantIdSet = new HashSet<>();
		Map<Long, Integer> courseVaraiantSeqMap = new HashMap<>();
		List<NameValueModel> hallTickets = null;
		admissionIds.add(studentMarksheetModel.getAdmissionId());
		periodIds.add(studentMarksheetModel.getPeriodId());
		// A bare admission-id key in this map limits the hall ticket search to EX status results;
		// without it, results of any status are searched.
		if(whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
			hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds, StudentResultStatusEnum.EX, admissionIds, null, null);
		}else {
			hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds, null, admissionIds, null, null);
		}
		// Only the first returned hall ticket is printed; with no results the examination field is
		// left unset.
		if(!hallTickets.isEmpty())
			completeReturn.setExamination(hallTickets.get(0).getValue());
		
		List<MarksheetStudentLevelThreeModel> sortPlanList=new ArrayList<MarksheetStudentLevelThreeModel>();
		List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList=new ArrayList<MarksheetStudentLevelThreeModel>();
		// Only the past-period entry whose sequence equals the current period's sequence fills the
		// totals; if several match, the last one processed wins, and a null current sequence sets
		// nothing.
		if(studentMarksheetModel.getPastPeriodData()!=null) {
			studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
				if(studentMarksheetModel.getProgramPeriodSeq() != null && studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
					completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
					completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
					completeReturn.setTotalCredits(pastPeriodData.getAccumulatedCreditSum());
					completeReturn.setTotalEarnedCredits(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
					completeReturn.setPeriodCreditSum(pastPeriodData.getCreditSum());
					completeReturn.setPeriodYear(pastPeriodData.getAcademicTerm());
				}
			});
		}
		// The first pass only collects the course variant ids that have a matching plan object; a
		// row whose comparison throws (for example a null variant id) is silently skipped.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			for (Object object : objects) {
				if(object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if(courseMarksheetData.getEvaluationPlanId()!=null && evaluationPlanMarksheetData.getEvaluationPlanId()!=null && 
								courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && 
								(courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()))) {
							courseVariantIdSet.add(courseMarksheetData.getCourseVariantId());
						}
					} catch (Exception e) {
					}
				}
			}
		});
		List<NameValueModel> courseSeqList = programBatchCourseParamameterDAO.findCourseSequenceByCourseVariantIds(courseVariantIdSet);
		for (NameValueModel courseSeq : courseSeqList) {
			courseVaraiantSeqMap.put(courseSeq.getId(), courseSeq.getSequence());
		}
		// The second pass creates one printed row for each matching course/object pair, so a
		// course matched by two objects appears twice.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			for (Object object : objects) {
				if(object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if(courseMarksheetData.getEvaluationPlanId()!=null && evaluationPlanMarksheetData.getEvaluationPlanId()!=null && 
								courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()))) {
							MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel=new MarksheetStudentLevelThreeModel();
							marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
							marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
							// A null absent/dash status prints as "PRESENT"; any other value is
							// copied as is.
							if(courseMarksheetData.getAbsentDashStatus()==null) {
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
							}else
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
							marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
							marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
							// The per-course key "admissionId-courseVariantId" holds the resit
							// flag, but it is applied only when the admission-level key exists; a
							// missing course entry then defaults to FALSE.
							Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId()+"-"+courseMarksheetData.getCourseVariantId());
							if(whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
								marksheetStudentLevelThreeModel.setWhetherResitInCourse(isEnrolledInATKT != null ? isEnrolledInATKT : Boolean.FALSE);
							}
							marksheetStudentLevelThreeModel.setWhetherRevaluation(false);
							// Only a "Changed" revaluation adds the paper code to the version,
							// which grows comma-separated, for example "CS101" then "CS101,CS102".
							if (!revaluationDataMap.isEmpty() && revaluationDataMap.containsKey(studentMarksheetModel.getAdmissionId()+"-"+courseMarksheetData.getCourseVariantId()) && revaluationDataMap.get(studentMarksheetModel.getAdmissionId()+"-"+courseMarksheetData.getCourseVariantId()).equals("Changed")) {
								if (completeReturn.getVersion() == null){
									completeReturn.setVersion(marksheetStudentLevelThreeModel.getPaperCode());
								} else {
									completeReturn.setVersion(completeReturn.getVersion() + "," +marksheetStudentLevelThreeModel.getPaperCode());
								}
								marksheetStudentLevelThreeModel.setWhetherRevaluation(true);
							}
							// Only an explicit TRUE counts as promotional; null and FALSE both go
							// to the non-promotional list.
							if(Boolean.TRUE.equals(courseMarksheetData.getConsiderForPromotion())) {
								sortPlanList.add(marksheetStudentLevelThreeModel);
							}else {
								nonPromotionalLevelThreeModelList.add(marksheetStudentLevelThreeModel);
							}
							// Grace marks stay null for courses that have no moderation entry.
							marksheetStudentLevelThreeModel.setCourseGraceMarks(courseVariantGraceMarksMap.get(studentMarksheetModel.getAdmissionId()+"-"+courseMarksheetData.getCourseVariantId()));
							
						}
					} catch (Exception e) {
						// A failing object skips the list assignment below, but the same list
						// instances are assigned on later passes.
						continue;
					}
				}
				// The same two list objects are reassigned on every object pass, so the final
				// model holds all rows. If either the course rows or the objects are empty, these
				// setters never run.
				completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
				completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);
			}
		});
		// Any revaluation entry, changed or not, tags the level value. The version becomes "No
		// Change" only when no course came back as "Changed".
		if(!revaluationDataMap.isEmpty()) {
			completeReturn.setLevelValue((completeReturn.getLevelValue() + " (REVALUATION)"));
			if(completeReturn.getVersion()==null) {
				completeReturn.setVersion("No Change");
			}

		}
		// The grace flag is true when any moderation entry exists for this admission and period,
		// whether or not it matched a printed course.
		completeReturn.setWhetherPassedWithGrace(!courseVariantGraceMarksMap.isEmpty());
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Template selection is by exact code; with the literal on the left, a null template code
		// returns false.
		return "RBU_PLAN_LEVEL_MARKSHEET".equals(templateCode);
	}

}
