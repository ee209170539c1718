/*
 * Records and reviews student requests for re-checking exam results.
 * findAllExaminationResultForRemark loads result rows for a remark screen and attaches the marks
 * or grades each revaluer gave, and findRevaluationByCriteria flattens a student's revaluations
 * into a status lookup. generateRevaluationWithoutFee walks the detail rows of a payment model and
 * resolves the exam result and event when a row lacks them. It then either inserts a new
 * ExaminationStudentRevaluation or updates an existing one. Both paths end by raising the student
 * and parent notification events with the saved record's id, and the writes join the caller's
 * transaction when there is one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.RevaluationApprovalStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.server.dao.ExamStudentRevalMarkingDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationStudentRevaluationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamRevaluationRuleMapping;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationStudentRevalMarking;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamRevalPaymentDetailModel;
import in.oblaro.academia.server.model.ExamRevalPaymentModel;
import in.oblaro.academia.server.model.ExaminationRevaluationStudentModel;
import in.oblaro.academia.server.service.ExaminationStudentRevaluationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("examinationStudentRevaluationService")
public class ExaminationStudentRevaluationServiceImpl extends GenericServiceImpl<ExaminationStudentRevaluation>
		implements ExaminationStudentRevaluationService {

	@Autowired
	@Qualifier("examinationStudentRevaluationDAO")
	private ExaminationStudentRevaluationDAO examinationStudentRevaluationDAO;

	@Autowired
	private ExamStudentRevalMarkingDAO examStudentRevalMarkingDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	ExaminationStudentRevaluationServiceImpl() {
		//created to get default constructor
	}

	@Override
	public GenericDAO<ExaminationStudentRevaluation, Long> getBaseDAO() {
		return examinationStudentRevaluationDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation=Propagation.REQUIRED)
	public Long create(List<Long> courseVariantIds,List<Long> eventIds, List<RevaluationType> revaluationTypeEnums, Long admissionId, Long periodId, RepetitionTypeEnum repetitionTypeEnum) {
		return 1L;
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<ExaminationRevaluationStudentModel> findAllExaminationResultForRemark(String evaluationType,
			String evaluationStage, Long academyLocationId, Long eventId, Long programId, Long batchId, Long periodId, Long sectionId,
			Long courseId, Long courseVariantId, Boolean anonymousEvent, String revaluationType) {

		List<ExaminationRevaluationStudentModel> models = examinationStudentRevaluationDAO
				.findAllExaminationResultForRemark(evaluationType, evaluationStage, academyLocationId, eventId,
						programId, batchId, periodId, sectionId, courseId, courseVariantId, anonymousEvent, revaluationType);
		for (ExaminationRevaluationStudentModel model : models) {
			// Markings are fetched per result row, one query each, using the row's id.
			List<ExaminationStudentRevalMarking> revalMarkings = examStudentRevalMarkingDAO.findMarksGivenByCriteria(model.getId());
			Map<Long, Double> revaluaerMarksMap = new HashMap<>();
			Map<Long, String> revaluaerGradeMap = new HashMap<>();
			// A marking with numeric marks goes into the marks map and any other into the grade
			// map, even if its grade is null; both maps are keyed by the marking's own id. For
			// markings {id 5, marks 42.0} and {id 6, no marks, grade "B+"} the row gets marks
			// {5=42.0} and grades {6="B+"}.
			for (ExaminationStudentRevalMarking examinationStudentRevalMarking : revalMarkings) {
				if (examinationStudentRevalMarking.getRevaluationMarks() != null) {
					revaluaerMarksMap.put(examinationStudentRevalMarking.getId(), examinationStudentRevalMarking.getRevaluationMarks());
				} else {
					revaluaerGradeMap.put(examinationStudentRevalMarking.getId(), examinationStudentRevalMarking.getRevaluationGrade());
				}
			}
			// Maps are set only when filled, so a row with no markings keeps whatever maps the DAO
			// query left on it.
			if (!revaluaerMarksMap.isEmpty()) {
				model.setRevaluaerMarksMap(revaluaerMarksMap);
			}
			if (!revaluaerGradeMap.isEmpty()) {
				model.setRevaluaerGradeMap(revaluaerGradeMap);
			}
		}
		return models;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, String> findRevaluationByCriteria(Long admissionId, Long periodId) {
		// Keys join the admission id and the course variant id with a dash, so admission 12 and
		// course variant 34 give "12-34".
		Map<String, String> revaluationCourseStudentMap = new HashMap<>();
		List<ExamDetentionModel> revaluationCourseStudentList = examinationStudentRevaluationDAO.findRevaluationByCriteria(admissionId,periodId);
		revaluationCourseStudentList.stream().forEach(model -> {
			// When two rows share a key, put replaces the value, so the status of the later row in
			// DAO order wins.
			String previousValue= revaluationCourseStudentMap.put(model.getAdmissionId()+"-"+model.getCourseVariantId(), model.getStatus());
		});
		return revaluationCourseStudentMap;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String generateRevaluationWithoutFee(ExamRevalPaymentModel examRevalPaymentModel) {
		String returnResult = "SUCCESS";
		// A null detail list fails inside the try below and yields "Dependency Exist"; an empty
		// list writes nothing and returns SUCCESS.
		List<ExamRevalPaymentDetailModel> examRevalPaymentDetailModels = examRevalPaymentModel.getDetailModel();
		try{
			for(ExamRevalPaymentDetailModel examRevalPaymentDetailModel:examRevalPaymentDetailModels){
				// Both ids must be present and non-zero for the row to be used as given. A null or
				// 0 in either sends the row to the lookup branch below.
				if(examRevalPaymentDetailModel.getEventId() != null && examRevalPaymentDetailModel.getExaminationResultId() != null && examRevalPaymentDetailModel.getEventId().longValue() != 0L && examRevalPaymentDetailModel.getExaminationResultId().longValue() != 0L){
					// Only an explicit false creates a record. True or null goes to
					// updateRevaluationData, which itself falls back to creating when no existing
					// revaluation id is given.
					if(examRevalPaymentDetailModel.getIsApproveEvent() != null && !examRevalPaymentDetailModel.getIsApproveEvent()){
						//Create the revaluation data
						createRevaluationData(examRevalPaymentDetailModel);
					}
					else{
						//Update the revaluation data
						updateRevaluationData(examRevalPaymentDetailModel);
					}
				}else{
					// Every exam result found for the student, period and course variant is
					// processed with this same detail object, so each pass overwrites its result
					// and event ids before saving. An empty lookup saves nothing for the row.
					List<ExamRevalPaymentDetailModel> examData = examinationResultDAO.findAllStudentDetails(examRevalPaymentDetailModel.getAdmissionId(), examRevalPaymentDetailModel.getPeriodId(), examRevalPaymentDetailModel.getCourseVariantId());
					for(ExamRevalPaymentDetailModel model:examData){
						examRevalPaymentDetailModel.setExaminationResultId(model.getExaminationResultId());
						// Previous marks and grade are replaced only when the looked-up row has
						// them. Otherwise the value sent by the caller, or the one set by an
						// earlier pass, is what gets saved.
						examRevalPaymentDetailModel.setEventId(model.getEventId());
						// Assuming original marks allocation is existing
						if(model.getPreviousMarks() != null)
							examRevalPaymentDetailModel.setPreviousMarks(model.getPreviousMarks());
						// For Grade system
						if(model.getPreviousGrade() != null && !model.getPreviousGrade().equals("")){
							// The grade point travels with the grade: it is copied only when the
							// grade is a non-empty string, even if the grade point itself is null.
							examRevalPaymentDetailModel.setPreviousGrade(model.getPreviousGrade());
							examRevalPaymentDetailModel.setPreviousGradePoint(model.getPreviousGradePoint());
						}

						if(examRevalPaymentDetailModel.getIsApproveEvent() != null && !examRevalPaymentDetailModel.getIsApproveEvent()){
							//Create the revaluation data
							createRevaluationData(examRevalPaymentDetailModel);
						}
						else{
							//Update the revaluation data
							updateRevaluationData(examRevalPaymentDetailModel);
						}

					}
				}
			}
			return returnResult;
		}catch(Exception e){
			// The exception is not rethrown, so callers see only the returned "Dependency Exist"
			// text.
			LogManager.getLogger(getClass()).error("Revaluation generation failed", e);
			// Rolled back only when called on its own; a caller's transaction (the paid revaluation
			// bill and receipt) is left to that caller.
			if (TransactionAspectSupport.currentTransactionStatus().isNewTransaction()) {
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			}
			return "Dependency Exist";
		}

	}

	private void createRevaluationData(ExamRevalPaymentDetailModel data){

		// Related entities are attached as new objects that carry only an id, so the record refers
		// to the existing admission, course variant, event, result, rule mapping and period rows
		// by key.
		ExaminationStudentRevaluation reval = new ExaminationStudentRevaluation();
		// added admission
		Admission admission = new Admission();
		admission.setId(data.getAdmissionId());
		reval.setAdmission(admission);
		// Added the CREATED date as APPLIED date
		reval.setAppliedDate(new Date());
		// added course variant
		CourseVariant courseVariant = new CourseVariant();
		courseVariant.setId(data.getCourseVariantId());
		reval.setCourseVariant(courseVariant);
		// Event if selected
		if(data.getEventId() != null && data.getEventId().longValue() != 0L){
			EvaluationSequenceDetail event = new EvaluationSequenceDetail();
			event.setId(data.getEventId());
			reval.setEvent(event);
		}
		// Examination Result if selected
		if(data.getExaminationResultId() != null && data.getExaminationResultId().longValue() != 0L){
			ExaminationResult examinationResult = new ExaminationResult();
			examinationResult.setId(data.getExaminationResultId());
			reval.setExaminationResult(examinationResult);
		}
		// Exam revaluation rule mapping
		ExamRevaluationRuleMapping examRevaluationRuleMapping = new ExamRevaluationRuleMapping();
		examRevaluationRuleMapping.setId(data.getExamRevalRuleMappingId());
		reval.setExamRevaluationRuleMapping(examRevaluationRuleMapping);
		// Program Batch Period Configuration
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(data.getPeriodId());
		reval.setPeriod(period);
		// Previous details
		reval.setPreviousGrade(data.getPreviousGrade());
		reval.setPreviousGradePoint(data.getPreviousGradePoint());
		reval.setPreviousMarks(data.getPreviousMarks());
		reval.setPreviousResultStatus(data.getPreviousResultStatus());
		reval.setRevaluationType(data.getRevaluationType());
		// If approved and revaluation is done
		if(data.getApprovalStatus() != null && data.getApprovalStatus().equals(RevaluationApprovalStatusEnum.APPROVED)){
			reval.setApprovalStatus(RevaluationApprovalStatusEnum.APPROVED);
		}
		// If Pending and revaluation is done
		else if(data.getApprovalStatus() != null && data.getApprovalStatus().equals(RevaluationApprovalStatusEnum.PENDING)){
			reval.setApprovalStatus(RevaluationApprovalStatusEnum.PENDING);
		}
		// If Rejected and revaluation is done
		else{
			reval.setApprovalStatus(RevaluationApprovalStatusEnum.REJECTED);
		}
		reval.setRevaluationStatus(RevaluationStatusEnum.SUBMITTED);
		if(data.getRemark() != null){
			reval.setRemark(data.getRemark());
		}
		// The insert comes before the notifications because the handlers receive the generated id
		// as their only context value.
		Long id = examinationStudentRevaluationDAO.create(reval);

		// Notify student and parent about the approval status
		Object[] contextData = new Object[1];
		contextData[0] = id;
		// Student and parent are notified through two separate event codes, in that order, each
		// with the same one-element context.
		userTriggeredEventProcessorService.processEvent("REVALUATION_APPROVAL_REJECTION_TO_STUDENT", contextData);
		userTriggeredEventProcessorService.processEvent("PARENT_REVALUATION_APPROVAL_REJECTION", contextData);
	}

	private void updateRevaluationData(ExamRevalPaymentDetailModel data){
		ExaminationStudentRevaluation examinationStudentRevaluation;
		// Without an existing revaluation id there is nothing to update. The row is inserted as
		// new, and createRevaluationData sends the notifications instead.
		if(data.getExamStudentRevalId() != null){
			// The findById result is used directly, so the id must match a stored revaluation.
			examinationStudentRevaluation = examinationStudentRevaluationDAO.findById(data.getExamStudentRevalId());
		}else{
			createRevaluationData(data);
			return;
		}
		// If approved and revaluation is done
		if(data.getApprovalStatus() != null && data.getApprovalStatus().equals(RevaluationApprovalStatusEnum.APPROVED)){
			examinationStudentRevaluation.setApprovalStatus(RevaluationApprovalStatusEnum.APPROVED);
			examinationStudentRevaluation.setRevaluationStatus(RevaluationStatusEnum.SUBMITTED);
		}
		// If Pending and revaluation is done
		else if(data.getApprovalStatus() != null && data.getApprovalStatus().equals(RevaluationApprovalStatusEnum.PENDING)){
			examinationStudentRevaluation.setApprovalStatus(RevaluationApprovalStatusEnum.PENDING);
			examinationStudentRevaluation.setRevaluationStatus(RevaluationStatusEnum.SUBMITTED);
		}
		// If Rejected and revaluation is done
		else{
			examinationStudentRevaluation.setApprovalStatus(RevaluationApprovalStatusEnum.REJECTED);
			examinationStudentRevaluation.setRevaluationStatus(RevaluationStatusEnum.SUBMITTED);
		}
		// A null remark or bill id leaves the stored value unchanged rather than clearing it.
		if(data.getRemark() != null){
			examinationStudentRevaluation.setRemark(data.getRemark());
		}
		if(data.getBillId() != null){
			BillHeader bh = new BillHeader();
			bh.setId(data.getBillId());
			examinationStudentRevaluation.setBillHeader(bh);
		}
		ExaminationStudentRevaluation esr = examinationStudentRevaluationDAO.update(examinationStudentRevaluation);

		// Notify student and parent about the approval status
		Object[] contextData = new Object[1];
		// The id passed to the notification handlers is read from the entity that update returns.
		contextData[0] = esr.getId();
		userTriggeredEventProcessorService.processEvent("REVALUATION_APPROVAL_REJECTION_TO_STUDENT", contextData);
		userTriggeredEventProcessorService.processEvent("PARENT_REVALUATION_APPROVAL_REJECTION", contextData);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ExaminationStudentRevaluation findByAdmissionIdAndExaminationResultId(Long admissionId, Long examinationResultId) {
		return examinationStudentRevaluationDAO.findByAdmissionIdAndExaminationResultId(admissionId, examinationResultId);
	}

}
