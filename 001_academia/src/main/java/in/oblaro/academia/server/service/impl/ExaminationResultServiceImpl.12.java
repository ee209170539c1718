package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.EvalApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.ReasonForNonApprovalEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.enumeration.StudentBookingStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentRollListModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for examination results: period-wise GPA reports with promotion standing, bulk changes
 * to evaluation application status with hall ticket unpublishing, hall ticket and student lookups,
 * and roll list export.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

	private static final Logger	EXAM_LOGGER	= LogManager.getLogger("ExaminationLogger");

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private EvaluationGroupHallTicketDAO evaluationGroupHallTicketDAO;

	@Autowired
	private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;

	@Autowired
	private ExamResultEventStudentsDAO examResultEventStudentsDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
	
	
	// The last two key parts are always appended as "null"
	private String remarksEntryCountTypeKey(ExamDetentionModel examDetentionModel) {

		// For example, ids 1, 2, 3, 4 and 5 give "1-2-3-4-5-null-null". A null id among the first
		// five also appears as "null".
		return new StringBuilder().append(examDetentionModel.getCourseVariantId()).append("-").append(examDetentionModel.getSectionId()).append("-")
				.append(examDetentionModel.getPeriodId()).append("-").append(examDetentionModel.getEvaluationPlanId()).append("-")
				.append(examDetentionModel.getEvaluationPlanLevelOneId()).append("-").append((Object) null).append("-").append((Object) null).toString();
	}

	private String getMarksEntrySubmitMapKey(ExamDetentionModel examDetentionModel) {

		// The dynamic event id takes precedence over the event id. For example, variant 1, section
		// 2, period 3 and dynamic event 9 give "1-2-3-9". The key does not show which of the two
		// ids was used.
		return examDetentionModel.getCourseVariantId() + "-" + examDetentionModel.getSectionId() + "-" + examDetentionModel.getPeriodId() + "-" + (examDetentionModel.getDynamicEventId() != null ? examDetentionModel.getDynamicEventId() : examDetentionModel.getEventId());
	}

	/**
	 * This maps an evaluation level code name to its display label. Unknown codes return null, and
	 * a null code throws.
	 */
	private String getLevelName(String evaluationLevel) {

		if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.getCodeName()))
			return "Method";
		if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName()))
			return "Sub Type";
		if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.getCodeName()))
			return "Type";
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<GPAReportModel> periodWiseExamReport(List<Long> academyLocationIdList, Long programId, Long batchId, Long periodId, Long admissionId, Long studentId, Long intakeYearId, Long academicTermId, DataListCriteria dataListCriteria,
			Boolean studentStatus) {

		List<GPAReportModel> list = evaluationPeriodRankDAO.periodWiseExamReport(academyLocationIdList, programId, batchId, periodId, admissionId, studentId, intakeYearId, academicTermId, dataListCriteria, studentStatus);

		List<Long> periodIds = new ArrayList<>();
		List<Long> admissionIds = new ArrayList<>();
		// Ids are collected once per row, so a period or admission that repeats across rows
		// appears more than once in these lists.
		list.stream().forEach(model -> {

			periodIds.add(model.getPeriodId());
			admissionIds.add(model.getAdmissionId());
		});
		Map<String, String> map = new HashMap<>();
		List<GPAReportModel> promotionStatus = examResultEventStudentsDAO.findPromotionStatusForPeriodLevels(periodIds, admissionIds);
		if(promotionStatus!= null && !promotionStatus.isEmpty()) {
			promotionStatus.forEach(model -> {
				// If an admission and period pair appears more than once, the last status returned
				// wins. A null program exam status throws here.
				String s=map.put(model.getAdmissionId() + "_" + model.getPeriodId() , model.getStudentProgramExamStatus().toCodeValue());
			});
		}
		for (GPAReportModel gpaReportModel : list) {
			// A null user status counts as inactive.
			if (Boolean.TRUE.equals(gpaReportModel.getUserStatus()))
				gpaReportModel.setActiveInactiveStatus(Status.ACTIVE.getCodeValue());
			else
				gpaReportModel.setActiveInactiveStatus(Status.INACTIVE.getCodeValue());
			// Rows with no promotion status keep whatever academic standing the report query set.
			if(map.containsKey(gpaReportModel.getAdmissionId() + "_" + gpaReportModel.getPeriodId()))
				gpaReportModel.setAcademicStanding(map.get(gpaReportModel.getAdmissionId() + "_" + gpaReportModel.getPeriodId()));

		}
		return list;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public GPAReportModel findPromotionStatusByPeriodAndAdmission(Long periodId, Long admissionId) {

		GPAReportModel periodReport = examResultEventStudentsDAO.findPromotionStatusByPeriodAndAdmission(periodId, admissionId);
		return periodReport;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String changeEvalApplicationStatus(List<Long> admissionIds, Long evaluationGroupId, String applicationStatus, Long programId, Long batchId, Long periodId, StudentResultStatusEnum studentType) {

		EXAM_LOGGER.info("[ChangeEvalApplicationStatus] Start :: ");
		List<ExaminationResult> examinationResults = examinationResultDAO.findallByAdmissionIdAndGroupId(admissionIds, evaluationGroupId, programId, batchId, periodId, studentType);
		// This map is shared by all results in the loop, so hall tickets found for one result are
		// still matched by later results with the same key.
		Map<String, EvaluationGroupHallTicket> examinationResultMap = new HashMap<>();
		Map<Long, Double> balanceAmount = new HashMap<>();
		List<NameValueModel> amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmount(null, admissionIds, programId, batchId, periodId, studentType, null);
		for (NameValueModel nameValueModel : amountDetails) {
			balanceAmount.put(nameValueModel.getId(), nameValueModel.getDoubleValue());
		}
		for (ExaminationResult examinationResult : examinationResults) {
			
			examinationResult.setApplicationStatus(applicationStatus);
			EXAM_LOGGER.info("[ChangeEvalApplicationStatus] ExaminationResult Start... [AdmissionId] : {} ", examinationResult.getAdmission().getId());
			EXAM_LOGGER.info("[ChangeEvalApplicationStatus] ApplicationStatus :: {} ",applicationStatus);
			// The status match ignores case. A null status, or any value other than approved,
			// takes the withdrawal branch, which overwrites the status with WITHDRAWN.
			if (applicationStatus != null && applicationStatus.equalsIgnoreCase(EvalApplicationStatusEnum.APPROVED.toValue())) {

				Double amountValue = balanceAmount.get(examinationResult.getAdmission().getId());
				EXAM_LOGGER.info("[ChangeEvalApplicationStatus] ApplicationStatus In :: {} ",applicationStatus);
				EXAM_LOGGER.info("[ChangeEvalApplicationStatus] AmountValue :: {} ",amountValue);
				if (examinationResult.getApplicationStatus() != null && (examinationResult.getApplicationStatus().equalsIgnoreCase(EvalApplicationStatusEnum.APPLIED.toValue()) || examinationResult.getApplicationStatus().equalsIgnoreCase(EvalApplicationStatusEnum.SUBMITTED.toValue()) )) {

					EXAM_LOGGER.info("[ChangeEvalApplicationStatus ExaminationResult] ApplicationStatus :: {}  ", examinationResult.getApplicationStatus());
					EXAM_LOGGER.info("[ChangeEvalApplicationStatus] [FeePlan or AmountValue] :: ");
					// Only the first blocking reason is recorded, checked in a fixed order:
					// documents, then centre allocation. A null document or centre status does not
					// block approval.
					if (examinationResult.getDocumentStatus()!= null && !examinationResult.getDocumentStatus().equalsIgnoreCase(DocumentStatus.SUBMITTED.toValue())) {

						examinationResult.setReasonForNonApproval(ReasonForNonApprovalEnum.DOCUMENT_PENDING);
					} else {

						EXAM_LOGGER.info("[ChangeEvalApplicationStatus] [DocumentStatus] :: ");
						if (examinationResult.getCenterStatus() != null && !examinationResult.getCenterStatus().equalsIgnoreCase(StudentBookingStatusEnum.BOOKED.toValue())) {
							examinationResult.setReasonForNonApproval(ReasonForNonApprovalEnum.CENTER_ALLOCATION_PENDING);
						
						} else {
							EXAM_LOGGER.info("[ChangeEvalApplicationStatus] [CenterStatus] :: ");
							examinationResult.setApplicationStatus(EvalApplicationStatusEnum.APPROVED.toValue());
							examinationResult.setReasonForNonApproval(null);

						}
					}

				} else {	
					examinationResult.setReasonForNonApproval(ReasonForNonApprovalEnum.APPLICATION_PENDING);
				}

			}
		else {
			examinationResult.setApplicationStatus(EvalApplicationStatusEnum.WITHDRAWN.toValue());

			List<EvaluationGroupHallTicket> hallTicketData = new ArrayList<EvaluationGroupHallTicket>();
			if (examinationResult.getEvaluationGroup() != null && examinationResult.getEvaluationGroup().getId() != null){
				hallTicketData = examinationResultDAO.findEvalGroupDatabyAdmissionIdAndPeriodId(examinationResult.getAdmission().getId(), examinationResult.getEvaluationGroup().getId(), examinationResult.getPeriod().getId());

			}
			hallTicketData.forEach(hallTicket -> {
				String key = hallTicket.getEvaluationGroup().getId() + "_" + hallTicket.getAdmission().getId() + "_" + hallTicket.getPeriod().getId();

				examinationResultMap.put(key, hallTicket);
			});
			// The key has the form group_admission_period, for example "7_12_3". Without a group
			// the key is "". No built key can equal that, since each one contains underscores, so
			// no hall ticket is touched.
			String key1 = (examinationResult.getEvaluationGroup() != null && examinationResult.getEvaluationGroup().getId() != null) ? examinationResult.getEvaluationGroup().getId() + "_" + examinationResult.getAdmission().getId() + "_" + examinationResult.getPeriod().getId() : "";
			if (examinationResultMap.containsKey(key1)) {

				EvaluationGroupHallTicket data = examinationResultMap.get(key1);
				data.setIsPublishHallTicket(false);
				evaluationGroupHallTicketDAO.update(data);

			}

		}
				EXAM_LOGGER.info("changeEvalApplicationStatus ExaminationResult END :: ");
	}
		EXAM_LOGGER.info("changeEvalApplicationStatus End... ");
		// All results, approved or withdrawn, are saved together after the loop in this one
		// transaction. The hall ticket updates above run one result at a time, before this save.
		examinationResultDAO.updateAll(examinationResults);

			// This returns SUCCESS whenever no exception is thrown, including when no result
			// matched the ids.
			return "SUCCESS";
}

		@Override
		@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
		public List<NameValueModel> getStudentHallTicketNo(Long academyLocationId, Long evaluationGroupId, Long admissionId, String query, Long programId, Long batchId, Long periodId, StudentResultStatusEnum studentTypeEnum) {

		return examinationResultDAO.getStudentHallTicketNo(academyLocationId, evaluationGroupId, admissionId, query, programId, batchId, periodId, studentTypeEnum, null, false);
		}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> getStudentForEvaluationGroup(Long academyLocationId, Long evaluationGroupId, Long programId, Long batchId , String name, Long periodId, StudentResultStatusEnum studentTypeEnum) {
		List<NameValueModel> studentList = examinationResultDAO.findAllStudentsForHallTicket(academyLocationId, evaluationGroupId, programId, batchId, name, periodId, studentTypeEnum);
		for (NameValueModel studentModel : studentList) {
			// The shown value becomes "value / secondValue". A null second value shows as "null".
			studentModel.setValue(studentModel.getValue() + " / " + studentModel.getSecondValue());
		}
		return studentList;
		}

		@Override
		@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
		public List<ApplyForEvaluationGroupListingModel> findStudentsForRollList(DataListCriteria dataListCriteria, Long academyLocationId, Long programId, Long batchId, Long periodId, Long admissionId,StudentResultStatusEnum studentTypeEnum, Long academicTermId, Long evaluationGroupId) {
		return examinationResultDAO.findStudentsForRollList(dataListCriteria, academyLocationId, programId, batchId, periodId, admissionId, studentTypeEnum, academicTermId, evaluationGroupId);
		}
	
		@Override
		@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
		public byte[] generateStudentRollList(ExportDocumentData exportDocumentData) {

			Map<String, Object> formDataParams = exportDocumentData.getReportParams();
			Integer programId,batchId,  academicTermId,  academyLocationId, periodId, admissionId, evaluationGroupId;
			String admissionIdList,evaluationGroup,academicTerm;
			StudentResultStatusEnum studentType;
			// Spaces become underscores, and the regex turns every hyphen, including those made
			// from slashes, into an underscore. For example, "Roll List 1/2-A" becomes
			// "Roll_List_1_2_A".
			exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/","-").replaceAll("[-+.^:,]","_"));
			
			 programId = formDataParams.get("PROGRAM_ID")  != null ?  (Integer) formDataParams.get("PROGRAM_ID") : null;
			 batchId = formDataParams.get("BATCH_ID")  != null ?  (Integer) formDataParams.get("BATCH_ID") : null;
			 academyLocationId =  (formDataParams.get("ACADEMYLOCATION_ID")  != null && !formDataParams.get("ACADEMYLOCATION_ID").equals("") ) ?  (Integer) formDataParams.get("ACADEMYLOCATION_ID") : null;
			 periodId = (formDataParams.get("PERIOD_ID")  != null && !formDataParams.get("PERIOD_ID").equals("")) ?  (Integer) formDataParams.get("PERIOD_ID") : null;
			 admissionId = (formDataParams.get("ADMISSION_ID")  != null && !formDataParams.get("ADMISSION_ID").equals("")) ?  (Integer) formDataParams.get("ADMISSION_ID") : null;
			 admissionIdList = (formDataParams.get("ADMISSION_ID_LIST")  != null && !formDataParams.get("ADMISSION_ID_LIST").equals("") ) ?  (String) formDataParams.get("ADMISSION_ID_LIST") : null;
			 studentType = (formDataParams.get("STUDENT_TYPE")  != null && !formDataParams.get("STUDENT_TYPE").equals(""))?  StudentResultStatusEnum.fromCodeName((String) formDataParams.get("STUDENT_TYPE")) : null;
			 academicTerm = (formDataParams.get("ACADEMIC_TERM_NAME")  != null && !formDataParams.get("ACADEMIC_TERM_NAME").equals(""))?  (String) formDataParams.get("ACADEMIC_TERM_NAME") : null;
			 evaluationGroup = (formDataParams.get("EVALUATION_GROUP_NAME")  != null && !formDataParams.get("EVALUATION_GROUP_NAME").equals(""))?  (String) formDataParams.get("EVALUATION_GROUP_NAME") : null;
			 academicTermId = (formDataParams.get("ACADEMIC_TERM")  != null && !formDataParams.get("ACADEMIC_TERM").equals(""))?  (Integer) formDataParams.get("ACADEMIC_TERM") : null;
			 evaluationGroupId = (formDataParams.get("EVALUATION_GROUP_ID")  != null && !formDataParams.get("EVALUATION_GROUP_ID").equals(""))?  (Integer) formDataParams.get("EVALUATION_GROUP_ID") : null;
			List<Long> admissionIds = new ArrayList<>();
			// PROGRAM_ID and BATCH_ID are unboxed here, so both must be present, or a null throws.
			// Every id parameter must arrive as an Integer, because a Long or a String value fails
			// the casts above.
			List<NameValueModel> evaluationGroups= evaluationGroupProgramBatchesDAO.findAllCurrentEvaluationGroup(new Long(programId), new Long(batchId));
			StudentRollListModel studentRollListModel = null;

			// An absent or blank ADMISSION_ID_LIST leaves the id list empty rather than null.
			if (admissionIdList != null && !admissionIdList.trim().equalsIgnoreCase("")) {
				admissionIds = Arrays.asList(DAOUtil.toLongArray(admissionIdList));
			}
			if(exportDocumentData.getCode().equalsIgnoreCase("SGSITS_RollList")) {
				studentRollListModel = generateRollList(academyLocationId != null ? Long.valueOf(academyLocationId) : null, programId != null ? Long.valueOf(programId) : null, batchId != null ? Long.valueOf(batchId) : null, periodId != null ? Long.valueOf(periodId) : null, admissionId != null ? Long.valueOf(admissionId) : null, admissionIds, studentType, Relationship.FATHER);
				if(evaluationGroups!= null && ! evaluationGroups.isEmpty())
					studentRollListModel.setEvaluationGroupName(evaluationGroups.get(0).getValue());
			}else if(exportDocumentData.getCode().equalsIgnoreCase("STUDENT_RollList")){
				studentRollListModel = generateRGIRollList(academyLocationId != null ? Long.valueOf(academyLocationId) : null, programId != null ? Long.valueOf(programId) : null, batchId != null ? Long.valueOf(batchId) : null, periodId != null ? Long.valueOf(periodId) : null, admissionId != null ? Long.valueOf(admissionId) : null, admissionIds, studentType, Relationship.MOTHER,academicTermId != null ? Long.valueOf(academicTermId) : null, evaluationGroupId != null ? Long.valueOf(evaluationGroupId) : null);	
				// For this code the group name comes from the EVALUATION_GROUP_NAME parameter, but
				// only when current groups exist for the program and batch. The other codes take
				// the first current group's name.
				if(evaluationGroups!= null && ! evaluationGroups.isEmpty())
					studentRollListModel.setEvaluationGroupName(evaluationGroup);
				studentRollListModel.setAcademicTerm(academicTerm);
				
			}else {
				studentRollListModel = generateIIMTRollList(academyLocationId != null ? Long.valueOf(academyLocationId) : null, programId != null ? Long.valueOf(programId) : null, batchId != null ? Long.valueOf(batchId) : null, periodId != null ? Long.valueOf(periodId) : null, admissionId != null ? Long.valueOf(admissionId) : null, admissionIds, studentType);
				if(evaluationGroups!= null && ! evaluationGroups.isEmpty())
					studentRollListModel.setEvaluationGroupName(evaluationGroups.get(0).getValue());
			}
			Map<String, Object> reportParams = new HashMap<>();
			// Every form parameter has already been read into locals above. From here the template
			// sees only this empty map, so any new read of a form value must stay before this
			// line.
			exportDocumentData.setReportParams(reportParams);
		
			// The STUDENT_RollList code exports a one-row XLSX. Every other code renders a PDF
			// with the roll list model as its single sub-report.
			if(exportDocumentData.getCode().equals("STUDENT_RollList")){

				List<StudentRollListModel> studentRollList = new ArrayList<>();
				studentRollList.add(studentRollListModel);
				return reportTemplateService.generateXcelXLSXReport(exportDocumentData, studentRollList, null);
			}
			else { 
						List<SubReport> listForCommonReport = new ArrayList<>();
							SubReport subReport = new SubReport();
							List<Object> temp = new ArrayList<Object>();
								temp.add(studentRollListModel);
								subReport.setReportList(temp);
							listForCommonReport.add(subReport);
							return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport); 
		}
	}
		
}
