package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamMalPracticType;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamEligibilityModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AssessmentGroupApplicationRequiredService;
import in.oblaro.academia.server.service.AssessmentGroupCoverAllEligibleService;
import in.oblaro.academia.server.service.AssessmentGroupWhoPayFeeService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExaminationResultHistoryService;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult>
		implements ExaminationResultService {
	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;
	@Autowired
	private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;
	@Autowired
	private EvaluationGroupDAO evaluationGroupDAO;

	@Autowired
	private ExamResultEventStudentsDAO examResultEventStudentsDAO;
	
	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;
	
	@Autowired
	private AssessmentGroupCoverAllEligibleService assessmentGroupCoverAllEligibleService;

	@Autowired
	private AssessmentGroupApplicationRequiredService assessmentGroupApplicationRequiredService;

	@Autowired
	private AssessmentGroupWhoPayFeeService assessmentGroupWhoPayFeeService	;

	@Autowired
	private ExaminationResultHistoryService examinationResultHistoryService;


	/**
	 * Applies attendance and malpractice changes to each result. For results with a course
	 * variant, the same changes go to the mirrored row of the copy event. Each model's examination
	 * result id must match a loaded result. Returns null for an empty list, otherwise "SUCCESS",
	 * even when no row changed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateExamAttendance(List<ExamAttendanceModel> examAttendanceModels) {
		String status = null;
		Map<String, ExaminationResult> copyMap = new HashMap<>(examAttendanceModels.size());
		List<Long> examResultIds = getExamResultIds(examAttendanceModels);
		List<ExaminationResult> examinationResults = examinationResultDAO.findAll(examResultIds);
		Map<Long, ExaminationResult> examMap = new HashMap<>(examinationResults.size());
		List<Long> evalSeqIds = new ArrayList<>(examinationResults.size());
		boolean isAcademic = false;
		for (ExaminationResult examinationResult : examinationResults) {
			examMap.put(examinationResult.getId(), examinationResult);
			evalSeqIds.add(examinationResult.getEvaluationSequenceDetail().getId());
			examinationResult.setCalculationDone(false);
			// One result with a course variant id is enough to build the copy map for the whole
			// batch.
			if (!isAcademic && examinationResult.getCourseVariant() != null && examinationResult.getCourseVariant().getId()!=null) {
				isAcademic = true;
			}
		}
		List<EvaluationSequenceDetail> evalSeqList = evaluationSequenceDetailService.findAll(evalSeqIds);
		Map<Long, EvaluationSequenceDetail> evalSeqMap = new HashMap<>(evalSeqList.size());
		for(EvaluationSequenceDetail e : evalSeqList) {
			evalSeqMap.put(e.getId(), e);
		}
		
		if (isAcademic) {
			Map<String, List<ExaminationResult>> resultMap = getCopyResultMap(examinationResults);
			updateValueInCopyMap(copyMap, resultMap);
		}

		List<ExaminationResult> resultForUpdate = new ArrayList<>();
		for (ExamAttendanceModel examAttendanceModel : examAttendanceModels) {
			ExaminationResult examinationResult = examMap.get(examAttendanceModel.getExaminationResultId());
			examinationResult.setCalculationDone(false);
			Boolean oldAttended = examinationResult.getWhetherExamAttended();
			ExaminationResult copyExaminationResult = updateCopyExaminationResult(copyMap, examinationResult);

			// Handles a change to present, or a present mark that carries a malpractice type.
			if (examMalPracticTypeCheck(examAttendanceModel, examinationResult)) {

				ExamMalPracticType examMalPracticType = new ExamMalPracticType();
				if (examAttendanceModel.getExamMalPracticTypeId() != null) {
					updateExamMalPracticType(examAttendanceModel, examinationResult, copyExaminationResult,
							examMalPracticType);
				} else {
					// A present mark with no malpractice type clears any earlier report.
					removeExamMalPracticType(examinationResult, copyExaminationResult);
				}
				examinationResult.setWhetherExamAttended(examAttendanceModel.getWhetherExamAttended());
				if (copyExaminationResult != null) {
					copyExaminationResult.setWhetherExamAttended(examAttendanceModel.getWhetherExamAttended());
				}

				if (!examAttendanceModel.getWhetherExamAttended()) {
					examinationResult.setExamResultStatus(null);
					if (copyExaminationResult != null) {
						copyExaminationResult.setExamResultStatus(null);
					}
				}
				if (copyExaminationResult != null) {
					resultForUpdate.add(copyExaminationResult);
				}
				resultForUpdate.add(examinationResult);
				// Only a switch from absent to present reaches this DAO call. A first mark over
				// null does not.
				if (examAttendanceModel.getWhetherExamAttended() && Boolean.FALSE.equals(oldAttended)) {
					examinationResultDAO.updateResultForMarkingAbsent(examAttendanceModel.getExaminationResultId(), true,
							null, null);
					if (copyExaminationResult != null) {
						examinationResultDAO.updateResultForMarkingAbsent(copyExaminationResult.getId(), true, null, null);
					}
				}
				status = "SUCCESS";
				
			} else if (whetherExamAttendedTrueOrFalse(examAttendanceModel, examinationResult)) {
				removeExamMalPracticType(examinationResult, copyExaminationResult);
				removeMarkEntryAndUpdateStatus(examAttendanceModel, examinationResult, copyExaminationResult);
				Long eventId = examinationResult.getEvaluationSequenceDetail().getId();
				EvaluationSequenceDetail evaluationSequenceDetail = evalSeqMap.get(eventId);
				// Under auto-publish the row is published at once with the current time, and the
				// copy gets the same flag.
				if(evaluationSequenceDetail != null && evaluationSequenceDetail.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
					examinationResult.setWhetherPublish(true);
		    		examinationResult.setPublishDate(new Date());
		    		if (copyExaminationResult != null) {
		    			copyExaminationResult.setWhetherPublish(true);
		    			copyExaminationResult.setPublishDate(new Date());
		    		}
				}
				if (copyExaminationResult != null) {
					
					resultForUpdate.add(copyExaminationResult);
				}
				resultForUpdate.add(examinationResult);
				status = "SUCCESS";
				// This extra DAO update runs only when the row arrives with a RESULT_ENTERED
				// status, compared case-insensitively.
				if(!examAttendanceModel.getWhetherExamAttended() && examAttendanceModel.getExamResultStatus() != null && examAttendanceModel.getExamResultStatus().equalsIgnoreCase(ExamResultStatusEnum.RESULT_ENTERED.toValue())) {
					updateResultForMarkingAbsent(examAttendanceModel.getExaminationResultId());
					if (copyExaminationResult != null) {
						updateResultForMarkingAbsent(copyExaminationResult.getId());
					}
				}
			} else if (examAttendanceModel.getWhetherExamAttended() == null
					&& examinationResult.getWhetherExamAttended() != null) {
				updateResultForReweight(examinationResult, copyExaminationResult);
				status = "SUCCESS";
				Long eventId = examinationResult.getEvaluationSequenceDetail().getId();
				EvaluationSequenceDetail evaluationSequenceDetail = evalSeqMap.get(eventId);
				if(evaluationSequenceDetail != null && evaluationSequenceDetail.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
					examinationResult.setWhetherPublish(true);
		    		examinationResult.setPublishDate(new Date());
		    		if (copyExaminationResult != null) {
		    			copyExaminationResult.setWhetherPublish(true);
		    			copyExaminationResult.setPublishDate(new Date());
		    		}
				}
				resultForUpdate.add(examinationResult);
				examinationResultDAO.updateResultForMarkingAbsent(examAttendanceModel.getExaminationResultId(), null, false,null);
			} else {
				status = "SUCCESS";
			}
		}
		if(resultForUpdate != null && !resultForUpdate.isEmpty()) {
			// Every queued row gets a history entry labelled "ABSENT", whichever branch queued it.
			// These entries are written before the batch update.
			for(ExaminationResult result : resultForUpdate) {
				examinationResultHistoryService.addExamResultHistory(result, "ABSENT");
			}
			examinationResultDAO.updateAll(resultForUpdate);
			// Runs only when at least one row was queued.
			triggerExaminationResultForMarksheet();
		}
		return status;
	}

	/**
	 * Resets the row to the unmarked state. Attendance, status, marks, grade and malpractice are
	 * cleared, and calculationDone is set to true, while the caller sets it to false on the other
	 * paths.
	 */
	private void updateResultForReweight(ExaminationResult examinationResult, ExaminationResult copyExaminationResult) {
		examinationResult.setExamMalPracticType(null);
		examinationResult.setMalPracticeReportedBy(null);
		examinationResult.setWhetherExamAttended(null);
		examinationResult.setExamResultStatus(null);
		examinationResult.setWhetherMalpracticeReported(false);
		examinationResult.setFinalGrade(null);
		examinationResult.setEffectiveMarks(null);
		examinationResult.setTotalMarksGiven(null);
		examinationResult.setStatus(null);
		examinationResult.setNetMarksGiven(null);
		examinationResult.setCalculationDone(true);
		examinationResult.setFinalMarks(null);
		examinationResult.setPenultyMarksGiven(null);

		if (copyExaminationResult != null) {
			copyExaminationResult.setExamMalPracticType(null);
			copyExaminationResult.setMalPracticeReportedBy(null);
			copyExaminationResult.setWhetherExamAttended(null);
			copyExaminationResult.setExamResultStatus(null);
			copyExaminationResult.setWhetherMalpracticeReported(false);
			copyExaminationResult.setFinalGrade(null);
			copyExaminationResult.setEffectiveMarks(null);
			copyExaminationResult.setTotalMarksGiven(null);
			copyExaminationResult.setStatus(null);
			copyExaminationResult.setNetMarksGiven(null);
			copyExaminationResult.setCalculationDone(true);
			copyExaminationResult.setFinalMarks(null);
			copyExaminationResult.setPenultyMarksGiven(null);
		}
	}

	/**
	 * Clears grade and marks. The result status is dropped only when the new mark is absent.
	 */
	private void removeMarkEntryAndUpdateStatus(ExamAttendanceModel examAttendanceModel,
			ExaminationResult examinationResult, ExaminationResult copyExaminationResult) {
		examinationResult.setFinalGrade(null);
		examinationResult.setEffectiveMarks(null);
		examinationResult.setTotalMarksGiven(null);
		examinationResult.setWhetherExamAttended(examAttendanceModel.getWhetherExamAttended());

		if (copyExaminationResult != null) {
			copyExaminationResult.setFinalGrade(null);
			copyExaminationResult.setEffectiveMarks(null);
			copyExaminationResult.setTotalMarksGiven(null);
			copyExaminationResult.setWhetherExamAttended(examAttendanceModel.getWhetherExamAttended());
		}

		if (!examAttendanceModel.getWhetherExamAttended()) {
			examinationResult.setExamResultStatus(null);
			if (copyExaminationResult != null) {
				copyExaminationResult.setExamResultStatus(null);
			}
		}
	}

	/**
	 * True only for a change to absent: the new flag is false and the stored one is null or true.
	 */
	private boolean whetherExamAttendedTrueOrFalse(ExamAttendanceModel examAttendanceModel,
			ExaminationResult examinationResult) {
		return examAttendanceModel.getWhetherExamAttended() != null && !examAttendanceModel.getWhetherExamAttended()
				&& (examinationResult.getWhetherExamAttended() == null || examinationResult.getWhetherExamAttended() == true);
	}

	private void removeExamMalPracticType(ExaminationResult examinationResult,
			ExaminationResult copyExaminationResult) {
		examinationResult.setExamMalPracticType(null);
		examinationResult.setMalPracticeReportedBy(null);
		examinationResult.setWhetherMalpracticeReported(false);

		if (copyExaminationResult != null) {
			copyExaminationResult.setExamMalPracticType(null);
			copyExaminationResult.setMalPracticeReportedBy(null);
			copyExaminationResult.setWhetherMalpracticeReported(false);
		}
	}

	/**
	 * The malpractice type is a new instance holding only its id, shared by the original and the
	 * copy. The reporter recorded is the model's last updater.
	 */
	private void updateExamMalPracticType(ExamAttendanceModel examAttendanceModel,
			ExaminationResult examinationResult, ExaminationResult copyExaminationResult,
			ExamMalPracticType examMalPracticType) {
		examMalPracticType.setId(examAttendanceModel.getExamMalPracticTypeId());
		examinationResult.setExamMalPracticType(examMalPracticType);
		examinationResult.setMalPracticeReportedBy(examAttendanceModel.getLastUpdatedBy());
		examinationResult.setWhetherMalpracticeReported(true);

		if (copyExaminationResult != null) {
			copyExaminationResult.setExamMalPracticType(examMalPracticType);
			copyExaminationResult.setMalPracticeReportedBy(examAttendanceModel.getLastUpdatedBy());
			copyExaminationResult.setWhetherMalpracticeReported(true);
		}
	}

	/**
	 * True for a change to present, and also for any present mark with a malpractice type. This
	 * lets a type be added to a row already marked present.
	 */
	private boolean examMalPracticTypeCheck(ExamAttendanceModel examAttendanceModel,
			ExaminationResult examinationResult) {
		return examAttendanceModel.getWhetherExamAttended() != null
				&& examAttendanceModel.getWhetherExamAttended() == true
				&& (examinationResult.getWhetherExamAttended() == null
				|| examinationResult.getWhetherExamAttended() == false
				|| examAttendanceModel.getExamMalPracticTypeId() != null);
	}

	/**
	 * A mirrored row is found only when getCopyKey gives the original the same key its copy was
	 * stored under. Otherwise this returns null and only the original changes.
	 */
	private ExaminationResult updateCopyExaminationResult(Map<String, ExaminationResult> copyMap,
			ExaminationResult examinationResult) {
		ExaminationResult copyExaminationResult = null;
		if (examinationResult.getCourseVariant() != null && copyMap.containsKey(getCopyKey(examinationResult, null))) {
			copyExaminationResult = copyMap.get(getCopyKey(examinationResult, null));
		}
		return copyExaminationResult;
	}

	/**
	 * Keys in resultMap are read as "eventId_courseVariantId", so "12_45" gives event 12 and
	 * course variant 45. A key without two numeric parts throws when parsed.
	 */
	private void updateValueInCopyMap(Map<String, ExaminationResult> copyMap, Map<String, List<ExaminationResult>> resultMap) {
		Set<Long> eventIds = new HashSet<>(0);
		resultMap.forEach((key, value) -> {
			String[] split = key.split("_");
			Long eventId = Long.parseLong(split[0]);
			eventIds.add(eventId);
		});
		List<EvaluationSequenceDetail> listForEventDataList = evaluationSequenceDetailService.findAllCopyEventsbyIds(eventIds);
		// Groups copy events by the event they copy, so looking up an original event id yields its
		// copies. Each returned detail is expected to have a copy event.
		Map<Long, List<EvaluationSequenceDetail>> copyEventMap = listForEventDataList.stream().filter(e -> e.getId() != null).collect(Collectors.groupingBy(e -> e.getCopyEvent().getId()));
		resultMap.forEach((key, value) -> {
			String[] split = key.split("_");
			Long eventId = Long.parseLong(split[0]);
			Long courseVariantId = Long.parseLong(split[1]);
			List<EvaluationSequenceDetail> listForEventData = copyEventMap.get(eventId);
			if (listForEventData != null && !listForEventData.isEmpty()) {
				List<ExaminationResult> academicData = getCopyEventData(courseVariantId, listForEventData, null);
				academicData.forEach(result -> {
					// Copy rows are stored under their own copy key. When two rows give the same
					// key, the later one replaces the earlier.
					ExaminationResult result1 = copyMap.put(getCopyKey(result, null), result);
				});
			}
		});
	}

	private List<Long> getExamResultIds(List<ExamAttendanceModel> examAttendanceModels) {
		return examAttendanceModels.stream().map(ExamAttendanceModel::getExaminationResultId)
				.collect(Collectors.toList());
	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamAttendanceModel> planAndStudentWiseAttendance(DataListCriteria dataListCriteria,
			String evaluationPlanType, String evaluationStage, Long evaluationPlanId, Long courseId,
			Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId,Long eventId
			,Long academyLocationId,Long admissionId,Boolean forManageSpecialGrade, List<Long> courseVariantIds, Boolean isForLoader ,
			List<Long> academyLocationIds, Long academicTermId) {
		
		List<ExamAttendanceModel> returnModel = new ArrayList<>();
		
		// The special grade listing skips the status filter below. A special grade is kept only
		// where whetherSpecialGrade is true, and that flag must be non-null.
		if(forManageSpecialGrade != null && forManageSpecialGrade) {
			List<ExamAttendanceModel> attendanceModelList = examinationResultDAO.findStudentsForSpecialGrade(dataListCriteria,
					 courseId,  courseVariantId,  programId,  batchId,  periodId,  sectionId, 
					 academyLocationId, admissionId,courseVariantIds,isForLoader,academyLocationIds,academicTermId);
			
			for(ExamAttendanceModel model : attendanceModelList) {
				model.setSpecialGrade(model.getWhetherSpecialGrade().booleanValue()?model.getSpecialGrade():null);
			}
			
			return attendanceModelList;
		}
		
		
		List<ExamAttendanceModel> attendanceModelList = examinationResultDAO.planAndStudentWiseAttendance(
				dataListCriteria, evaluationPlanType, evaluationStage, evaluationPlanId, courseId, courseVariantId, programId, 
				batchId, periodId, sectionId, eventId, academyLocationId, admissionId,forManageSpecialGrade,null,false,null,null,
				courseVariantIds,academyLocationIds,academicTermId);

		// Only rows with no result status yet are returned.
		returnModel.addAll(attendanceModelList.stream().filter(examAttendanceModel -> examAttendanceModel.getExamResultStatus() == null).collect(Collectors.toList()));
		
		
		
		return returnModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEventWithPlanDetails(String filterType, String searchText, String evaluationPlanType, 
			String evaluationStage, Long evaluationPlanId, Long courseId,  List<Long> courseVariantIds, Long programId,
			Long batchId, Long periodId, Long sectionId, Long eventId,Long academyLocationId,Long admissionId) {
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();

		List<EvaluationPlanStatusModel> list = examinationResultDAO.findAllEventWithPlanDetails(filterType, searchText,
				evaluationPlanType, evaluationStage, evaluationPlanId, courseId, courseVariantIds, programId, batchId,
				periodId, sectionId, eventId,academyLocationId,admissionId);

		for (EvaluationPlanStatusModel data : list) {

			NameValueModel value = new NameValueModel();
			value.setId(data.getEventId());
			// The event name is used when present; otherwise the event field is the fallback.
			if (data.getEventName() != null)
				value.setValue(data.getEventName());
			else
				value.setValue(data.getEvent());

			returnList.add(value);
		}

		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupStudent(Long programId, Long batchId,
																					Long evaluationGroupId, String applicationStatus, String evaluationGroupStatus, Long admissionId, Long academicTermId) {
		List<ApplyForEvaluationGroupListingModel> returnList = new ArrayList<>();
		EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupId);
		// Returns an empty list when the group is missing, when it uses
		// REGISTER_FOR_ASSESSMENT_GROUP, or when its flag matches none of the branches below.
		// Flags compare case-insensitively.
		if (evaluationGroup != null
				&& !evaluationGroup.getApplicationFlag().equalsIgnoreCase("REGISTER_FOR_ASSESSMENT_GROUP")) {

			if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("ALL_ELIGIBLE_PERSONS_COVERED")) {
				returnList = assessmentGroupCoverAllEligibleService.coverAllEligibleDataStPortal(programId, batchId,
						applicationStatus, admissionId, academicTermId, returnList, evaluationGroup);
			} else if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("ALL_PERSONS_WHO_PAY_FEES_COVERED")) {
				returnList = assessmentGroupWhoPayFeeService.whoPayFeeDataStPortal(programId, batchId, applicationStatus,
						admissionId, academicTermId, returnList, evaluationGroup);
			} else if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("APPLICATION_REQUIRED")) {
				returnList = assessmentGroupApplicationRequiredService.applicationRequiredDataStPortal(programId, batchId,
						applicationStatus, admissionId, academicTermId, returnList, evaluationGroup);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationGroup> findAllEvalGroupByAdmissionId(Long admissionId) {
		// The set merges groups found through several events. The returned list has no defined
		// order.
		Set<EvaluationGroup> evaluationGroups = new HashSet<>();
		List<ExamTimeSlotGridModel> eventList = examinationResultDAO.findAllDetailedSequenceForApplicationDetailsByAdmissionId(admissionId,null,null,null);
		for(ExamTimeSlotGridModel model : eventList) {
			// Groups are looked up as of the current time.
			evaluationGroups.addAll(evaluationGroupSequenceDAO.findAllEvaluationGroup(model.getEventId(), model.getCourseVariantId(), model.getSectionId(), new Date(),true, null,model.getPeriodId()));
		}
		return new ArrayList<>(evaluationGroups);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExaminationResult findUniqueResultByexamUniqueCode(String uniqueCode) {

		return examinationResultDAO.findUniqueResultByexamUniqueCode(uniqueCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamEligibilityModel> examEligibility(DataListCriteria dataListCriteria, Long admissionId) {
		List<ExamEligibilityModel> returnList = new ArrayList<>();
		// A null admission id gives an empty list. Rows from the result table are marked eligible.
		// Rows from event students are fetched only when criteria are given, follow the first
		// rows, and are marked not eligible.
		if(admissionId != null) {
			List<ExamEligibilityModel> resultList = examinationResultDAO.examEligibility(admissionId,
					dataListCriteria);
			resultList.forEach(model->model.setWhetherElegible(true));
			returnList.addAll(resultList);
			if(dataListCriteria!=null) {
				List<ExamEligibilityModel> resultEventList = examResultEventStudentsDAO.examEligibility(admissionId);
				resultEventList.forEach(model->model.setWhetherElegible(false));
				returnList.addAll(resultEventList);
			}
			
		}
		return returnList;
	}
}
