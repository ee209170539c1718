package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExamRevaluationRuleMappingDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationStudentRevaluationDAO;
import in.oblaro.academia.server.dao.StudentApplyManageHoldDAO;
import in.oblaro.academia.server.dao.StudentFinanceHoldDAO;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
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
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private ExaminationStudentRevaluationDAO examinationStudentRevaluationDAO;

	@Autowired
	private ExamRevaluationRuleMappingDAO examRevaluationRuleMappingDAO;

	@Autowired
	private ParentService parentService;

	@Autowired
	ExaminationReportDocumentService examinationReportDocumentService;

	@Autowired
	private StudentFinanceHoldDAO studentFinanceHoldDAO;
	@Autowired
	private StudentApplyManageHoldDAO studentApplyManageHoldDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateSPStudentAssessmentRecords(Map<Long, String> studentRecords, String eventName, String LevelNames) {

		List<Long> examResult = new ArrayList<Long>();
		Set<Long> admissionIds = new HashSet<Long>();
		Set<Long> periodIds = new HashSet<Long>();
		examResult.addAll(studentRecords.keySet());
		List<ExaminationResult> entity = examinationResultDAO.findAll(examResult);

		if (eventName != null && !eventName.isEmpty() && eventName.equals("PUBLISH")) {

			for (ExaminationResult examResultEntity : entity) {

				admissionIds.add(examResultEntity.getAdmission().getId());
				if (studentRecords.containsKey(examResultEntity.getId())) {
					examResultEntity.setPublishDate(new Date());
					examResultEntity.setWhetherPublish(true);
					examinationResultDAO.update(examResultEntity);
				}
			}

			// periodIds is never filled in this branch, so both hold lookups get an empty period
			// set. admissionIds holds every loaded result's admission, whether or not it was
			// published above.
			List<Long> studentFinanceHold = studentFinanceHoldDAO.findAllStudentWiseExamHoldForGradeBookPublishButton(
					Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH), admissionIds, periodIds);
			Set<Long> manageStudentHolds = studentApplyManageHoldDAO.findAllAdmissionByHold(
					Arrays.asList(FinanceHoldType.GRADEBOOK_PUBLISH, FinanceHoldType.RESULT_PUBLISH), null, admissionIds);
			if (admissionIds.size() > 0) {
				Map<Long, ParentDetailModel> parentIdMap = parentService.findParentByAdmissionIds(new ArrayList<Long>(admissionIds));
				Set<Long> parentId = parentIdMap.keySet();
				// Students and parents under a publish hold are not notified
				for (Long id : admissionIds) {
					if ((!manageStudentHolds.isEmpty() && manageStudentHolds.contains(id))
							|| (!studentFinanceHold.isEmpty() && studentFinanceHold.contains(id))) {
						continue;
					}
					Object[] contextData = { id };
					this.userTriggeredEventProcessorService.processEvent("GRADEBOOK_PUBLISH_TO_STUDENT", contextData);
				}
				// Parents are keyed by parent id, but holds are matched against the admission
				// linked to each parent. A parent of a held student gets no notification either.
				for (Long id : parentId) {
					ParentDetailModel model = parentIdMap.get(id);
					if ((!manageStudentHolds.isEmpty() && model != null && manageStudentHolds.contains(model.getAdmissionId()))
							|| (!studentFinanceHold.isEmpty() && studentFinanceHold.contains(model.getAdmissionId()))) {
						continue;
					}
					Object[] contextData = { id };
					this.userTriggeredEventProcessorService.processEvent("GRADEBOOK_PUBLISH_TO_PARENT", contextData);
				}
			}

		} else if (eventName != null && !eventName.isEmpty() && eventName.equals("UNPUBLISH")) {

			for (ExaminationResult examResultEntity : entity) {
				admissionIds.add(examResultEntity.getAdmission().getId());
				periodIds.add(examResultEntity.getPeriod().getId());
			}

			// Only the report documents for these admissions and periods are deleted. The result
			// rows are not updated in this branch.
			List<ExaminationReportDocument> docList = examinationReportDocumentService.findAllDocByAdmissionId(periodIds, null, getReportTypeList(), admissionIds);

			for (ExaminationReportDocument doc : docList) {
				examinationReportDocumentService.delete(doc);
			}

		} else if (eventName != null && !eventName.isEmpty() && eventName.equals("UPDATE")) {

			for (ExaminationResult examResultEntity : entity) {
				// A null remark leaves the result untouched.
				if (studentRecords.containsKey(examResultEntity.getId()) && studentRecords.get(examResultEntity.getId()) != null) {
					examResultEntity.setStudentRemark(studentRecords.get(examResultEntity.getId()).toString());
					examinationResultDAO.update(examResultEntity);
				}
			}

		} else if (eventName != null && !eventName.isEmpty() && eventName.equals("SUBMIT")) {

			for (ExaminationResult examResultEntity : entity) {

				if (studentRecords.containsKey(examResultEntity.getId())) {
					// Marks the remark as submitted and overwrites the remark with the supplied
					// text.
					examResultEntity.setStudentRemarkSubmitted(true);
					examResultEntity.setStudentRemark(studentRecords.get(examResultEntity.getId()).toString());
					examinationResultDAO.update(examResultEntity);
				}
			}

		} else if (eventName != null && !eventName.isEmpty() && eventName.equals("DELETE")) {

			for (ExaminationResult examResultEntity : entity) {
				if (studentRecords.containsKey(examResultEntity.getId())) {
					// Clears both the submitted flag and the remark, taking the row back to having
					// no remark.
					examResultEntity.setStudentRemarkSubmitted(null);
					examResultEntity.setStudentRemark(null);
					examinationResultDAO.update(examResultEntity);
				}
			}
		}

		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> studentAssessmentReportStudentList(String studentName, Long programId, Long batchId, Long periodId, Long facultyId, List<Long> academyLocationIds) {
		List<NameValueModel> studentList = examinationResultDAO.studentAssessmentReportStudentList(studentName, programId, batchId, periodId, facultyId, academyLocationIds);
		// getCode is read before it is replaced, so the display text keeps the original code. For
		// example, secondValue "A", value "B", code "C" and secondId 9 give value "A / B / C" and
		// code "9".
		studentList.forEach(model -> {
			model.setValue(model.getSecondValue() + " / " + model.getValue() + " / " + model.getCode());
			model.setCode(model.getSecondId().toString());
		});
		return studentList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Boolean> whetherEquivalentEventInCourse(Set<Long> admissionIds, Set<Long> courseVariantIds, Set<Long> periodIds) {
		List<NameValueModel> nameValueModels = examinationResultDAO.whetherEquivalentEventInCourse(admissionIds, courseVariantIds, periodIds, null);
		Map<String, Boolean> whetherEquivalentEventInCourseMap = new HashMap<String, Boolean>();
		// Each row is stored under four keys so callers can look it up in different ways. For
		// example, id 5, secondId 7 and longValue 9 give "5-7", "5", "5-9" and "5_9". Rows that
		// share an id overwrite the "5" key, so the last row read wins.
		for (NameValueModel nameValueModel : nameValueModels) {
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getCheck());
			whetherEquivalentEventInCourseMap.put((nameValueModel.getId()).toString(), nameValueModel.getCheck());
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "-" + nameValueModel.getLongValue(), nameValueModel.getCheck());
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "_" + nameValueModel.getLongValue(), nameValueModel.getCheck());
		}
		return whetherEquivalentEventInCourseMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> revalStudentList(String studentName, Long courseId, Long academicTermId, Long academyLocationId) {
		List<NameValueModel> studentList = examinationResultDAO.revalStudentList(studentName, courseId, academicTermId, academyLocationId);
		// The same "secondValue / value / code" display format as the assessment list, but here
		// the code is left as it is.
		for (NameValueModel returnList : studentList) {
			returnList.setValue(returnList.getSecondValue() + " / " + returnList.getValue() + " / " + returnList.getCode());
		}
		return studentList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationStudentRevaluationModel> findDetailForRevaluationStudentList(DataListCriteria dataListCriteria, Long admissionId, Long programId, Long batchId, Long periodId,
			String revaluationStatus, String revalApprovalStatus, String revaluationType, Date fromDate, Date tillDate, Long courseId, Long academicTermId) {

		// The student's applications are fetched once and matched against each rule mapping. With
		// no rule mappings, an empty list is returned.
		List<ExaminationStudentRevaluation> studentDetail = examinationStudentRevaluationDAO.findByCriteria(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus,
				revalApprovalStatus, revaluationType, fromDate, tillDate, false, courseId, academicTermId, false);
		List<ExaminationStudentRevaluationModel> modelList = examRevaluationRuleMappingDAO.findRuleMappingByTypeAndPeriodList(revaluationType, periodId);
		List<ExaminationStudentRevaluationModel> examData = new ArrayList<>();
		if (modelList != null && !modelList.isEmpty()) {
			// examData is reassigned for every mapping, so the list returned is the one built for
			// the last mapping in modelList.
			for (ExaminationStudentRevaluationModel model : modelList) {
				Map<String, ExaminationStudentRevaluation> keyVal = new HashMap<>();
				for (ExaminationStudentRevaluation examinationStudentRevaluation : studentDetail) {
					// The key must match planKey below. Course-level keys are
					// admission-courseVariant-period, for example "12-34-56". Other keys add the
					// event, for example "12-34-56-78".
					if (model.getRevaluationFor().equals(RepetitionTypeEnum.COURSE_LEVEL)) {
						keyVal.put(examinationStudentRevaluation.getAdmission().getId() + "-" + examinationStudentRevaluation.getCourseVariant().getId() + "-"
								+ examinationStudentRevaluation.getPeriod().getId(), examinationStudentRevaluation);
					} else {
						keyVal.put(examinationStudentRevaluation.getAdmission().getId() + "-" + examinationStudentRevaluation.getCourseVariant().getId() + "-"
								+ examinationStudentRevaluation.getPeriod().getId() + "-" + examinationStudentRevaluation.getEvent().getId(), examinationStudentRevaluation);
					}

				}
				if (model != null) {
					if (model.getRevaluationFor() != null && model.getRevaluationFor().equals(RepetitionTypeEnum.COURSE_LEVEL)) {
						// Course-level rows come from the rank DAO and event-level rows come from
						// the result DAO.
						examData = evaluationPlanRankDAO.findDetailForRevaluation(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus, revalApprovalStatus,
								revaluationType, fromDate, tillDate, true, courseId, academicTermId);
					} else {
						examData = examinationResultDAO.findDetailForRevaluation(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus, revalApprovalStatus,
								revaluationType, fromDate, tillDate, true, courseId, academicTermId);
					}
				}

				List<NameValueModel> facultyDataList = this.examinationResultDAO.findAllFacultiesByPeriodId(periodId);

				// Faculty rows are grouped by their id and looked up by course variant id, so the
				// id of a faculty row is a course variant id.
				Map<Long, List<NameValueModel>> map = facultyDataList.stream().collect(Collectors.groupingBy(NameValueModel::getId));
				for (ExaminationStudentRevaluationModel examinationStudentRevaluationModel : examData) {
					examinationStudentRevaluationModel.setCurrencyCode((model.getCurrencyCode() != null) ? model.getCurrencyCode() : null);

					// The three-part key is used unless the mapping is EVENT_LEVEL, which adds the
					// event id.
					String planKey = examinationStudentRevaluationModel.getAdmissionId() + "-" + examinationStudentRevaluationModel.getCourseVariantId() + "-"
							+ examinationStudentRevaluationModel.getPeriodId();

					if (model.getRevaluationFor().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
						planKey = examinationStudentRevaluationModel.getAdmissionId() + "-" + examinationStudentRevaluationModel.getCourseVariantId() + "-"
								+ examinationStudentRevaluationModel.getPeriodId() + "-" + examinationStudentRevaluationModel.getEventId();
					}
					// A match means the student has already applied. Dates, fee, bill and document
					// come from that application. With no match the row is "Pending" and takes its
					// dates from the rule mapping.
					if (keyVal.containsKey(planKey)) {
						ExaminationStudentRevaluation revaluation = keyVal.get(planKey);
						examinationStudentRevaluationModel
								.setStartDate(revaluation.getExamRevaluationRuleMapping().getStartDate());
						examinationStudentRevaluationModel
								.setEndDate(revaluation.getExamRevaluationRuleMapping().getEndDate());
						examinationStudentRevaluationModel
								.setApprovalEndDate(revaluation.getExamRevaluationRuleMapping().getApprovalEndDate());
						examinationStudentRevaluationModel.setAppliedDate(revaluation.getAppliedDate());
						// The same fee is stored as text in newFeeAmount and as a number in
						// feeAmount.
						examinationStudentRevaluationModel
								.setNewFeeAmount(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getFeeAmount() + "");
						examinationStudentRevaluationModel
								.setFeeAmount(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getFeeAmount());
						examinationStudentRevaluationModel.setRevaluationTypeEnum(revaluation.getRevaluationType());
						if (revaluation.getBillHeader() != null) {
							examinationStudentRevaluationModel.setBillNo(revaluation.getBillHeader().getBillNo());
						}
						examinationStudentRevaluationModel
								.setExamRevaluationId(
										revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation().getId());
						examinationStudentRevaluationModel
								.setMaxMasterCount(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation().getMaxRevaluationToApply());
						if (revaluation.getDocument() != null && !((Object) revaluation.getDocument()).equals("")) {
							// The document id is encrypted before it goes into the model.
							examinationStudentRevaluationModel.setDocumentId(DAOUtil.encryptData(revaluation.getDocument().getId().longValue()));
							examinationStudentRevaluationModel.setDocumentPath(revaluation.getDocument().getPath());
							examinationStudentRevaluationModel.setDocumentName(revaluation.getDocument().getName());
						}
						examinationStudentRevaluationModel.setStudentRevalId(revaluation.getId());
						if (revaluation.getApprovalStatus() != null && !revaluation.getApprovalStatus().equals("")) {
							examinationStudentRevaluationModel.setApprovalStatus(revaluation.getApprovalStatus().toString());
						}
						// Only a SETTLED bill counts as SUBMITTED. In that case the marks, grade
						// and result status shown are the values recorded before revaluation. Any
						// other bill state, or no bill, is APPLIED.
						if (revaluation.getBillHeader() != null && revaluation.getBillHeader().getBillStatus() != null && revaluation.getBillHeader().getBillStatus().equals(BillStatus.SETTLED)) {
							examinationStudentRevaluationModel.setRevaluationStatus(ApplicationStatus.SUBMITTED.getCodeValue());
							examinationStudentRevaluationModel.setObtainedMarks(revaluation.getPreviousMarks());
							examinationStudentRevaluationModel.setFinalGrade(revaluation.getPreviousGrade());
							examinationStudentRevaluationModel.setResultStatus(revaluation.getPreviousResultStatus());
						} else {
							examinationStudentRevaluationModel.setRevaluationStatus(ApplicationStatus.APPLIED.getCodeValue());
						}

						if (revaluation.getRemark() != null) {
							examinationStudentRevaluationModel.setRemark(revaluation.getRemark());
						}

						if (revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules() != null
								&& revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation() != null) {
							examinationStudentRevaluationModel
									.setWhetherRevalFeeApplicable(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation().getWhetherRevalFeeApplicable());
						}
					} else {
						examinationStudentRevaluationModel.setRevaluationStatus("Pending");
						examinationStudentRevaluationModel.setStartDate(model.getStartDate());
						examinationStudentRevaluationModel.setEndDate(model.getEndDate());
						examinationStudentRevaluationModel.setApprovalEndDate(model.getApprovalEndDate());
					}
					if (model != null) {
						examinationStudentRevaluationModel.setFeePlanRuleStageId(model.getFeePlanRuleStageId());
						examinationStudentRevaluationModel.setExamRevalRuleMappingId(model.getExamRevalRuleMappingId());
						examinationStudentRevaluationModel.setMaxCourseEventToApply(model.getMaxCourseEventToApply());
						examinationStudentRevaluationModel.setRevaluationFor(model.getRevaluationFor());

					}
					// Faculty names are joined with " , ". An entry with a second value becomes
					// "value , secondValue", for example "X , Y". Two faculties give "X , Y , Z".
					if (map.containsKey(examinationStudentRevaluationModel.getCourseVariantId())) {
						List<NameValueModel> list = map.get(examinationStudentRevaluationModel.getCourseVariantId());
						ArrayList<String> facultyNames = new ArrayList<>();
						for (NameValueModel faculty : list) {
							if (faculty.getSecondValue() != null) {
								facultyNames.add(faculty.getValue() + " , " + faculty.getSecondValue());
							} else {
								facultyNames.add(faculty.getValue());
							}
						}
						examinationStudentRevaluationModel.setFacultyName(facultyNames.stream().collect(Collectors.joining(" , ")));
					}
				}
			}
		} else {
			return new ArrayList<>();
		}

		return examData;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> recalculateAssessmentEvent(List<Long> evaluationSequenceDetailList, Long periodId, Long courseId, Long evaluationPlanId) {
		
		return examinationResultDAO.studentRecordbyEvalSeqDetail(evaluationSequenceDetailList, periodId, courseId, evaluationPlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Double> getCourseVariantGraceMarks(Long admissionId, Long periodId) {
		List<NameValueModel> nameValueModels = examinationResultDAO.getCourseVariantGraceMarks(admissionId, periodId, null, null);
		Map<String, Double> courseVariantGraceMarksMap = new HashMap<String, Double>();
		for (NameValueModel nameValueModel : nameValueModels) {
			// The key is "id-secondId-longValue", for example "3-4-5", and the value is that row's
			// grace marks.
			courseVariantGraceMarksMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId() + "-" + nameValueModel.getLongValue(), nameValueModel.getDoubleValue());
		}
		return courseVariantGraceMarksMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean checkMarkentryStatusOfEvent(List<Long> eventIdsList, Long courseId, Long periodId) {
		Long count = examinationResultDAO.checkMarkentryStatusOfEvent(eventIdsList, courseId, periodId);

		// Returns true when the DAO count is non-zero.
		if (count == 0) {
			return false;
		} else {
			return true;
		}
	}

}
