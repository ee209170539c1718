package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSExamResultPublishUpdateModel;
import in.oblaro.academia.common.wsentity.WSLegacyMarksModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GroupDateBatchCenterDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.QuestionPaperStudentDetails;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AnonymousEventReportModel;
import in.oblaro.academia.server.model.CourseWiseMarksReportModel;
import in.oblaro.academia.server.model.EvaluationGroupStudentCoveredModel;
import in.oblaro.academia.server.model.GroupDateBatchCenterModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.QrtzTriggersService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ExaminationUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

	private static final Logger EXAM_LOGGER = LogManager.getLogger("ExaminationLogger");

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private GroupDateBatchCenterDAO groupDateBatchCenterDAO;

	@Autowired
	private QrtzTriggersService qrtzTriggersService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private QuestionPaperStudentDetailsDAO questionPaperStudentDetailsDAO;

	@Autowired
	ExaminationReportDocumentService examinationReportDocumentService;

	@Autowired
	private QrtzTriggerResource qrtz;

	@Autowired
	private ExaminationUtil examinationUtil;

	/**
	 * Replaces spaces with "_" and "/" with "-", then turns any of - + . ^ : , into "_". A "/"
	 * therefore ends up as "_": "Marks Report 2/3" becomes "Marks_Report_2-3" and then
	 * "Marks_Report_2_3". Note that the parameter keys below mix case ("periodId" against
	 * "PROGRAM_ID") and must match the form data exactly.
	 */
	private List<CourseWiseMarksReportModel> getCourseWiseMarksReportModelList(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		exportDocumentData
				.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		Long programId = examinationUtil.getLongValueByFormDataParams(formDataParams, "PROGRAM_ID");
		Long batchId = examinationUtil.getLongValueByFormDataParams(formDataParams, "BATCH_ID");
		Long periodId = examinationUtil.getLongValueByFormDataParams(formDataParams, "periodId");
		Long academicTermId = examinationUtil.getLongValueByFormDataParams(formDataParams, "ACADEMIC_TERM_ID");
		Long courseVaraintId = examinationUtil.getLongValueByFormDataParams(formDataParams, "COURSE_VARIANT_ID");
		Long academyLocationId = examinationUtil.getLongValueByFormDataParams(formDataParams, "ACADEMYLOCATION_ID");
		return examinationResultDAO.generateCourseWiseMarksReport(programId, batchId, periodId, academicTermId, academyLocationId, courseVaraintId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> whetherEquivalentEventByStudentAndbatchId(Long studentId, Long batchId) {
		return examinationResultDAO.whetherEquivalentEventByStudentAndbatchId(studentId, batchId);
	}

	/**
	 * Runs on its own thread so the caller does not wait for the count query, the two second pause
	 * or the trigger. The job is triggered only while at most two runs are already counted.
	 */
	private void triggerExaminationResultForMarksheet() {
		Thread newThread = new Thread(() -> {
			final int jobCount = qrtzTriggersService.findJobRunningCount("Examination Result For Marksheet");
			EXAM_LOGGER.info("Running JobCount :: {}", jobCount);
			if (jobCount <= 2) {
				try {
					Thread.sleep(2000L);
					qrtz.triggerJob("Examination Result For Marksheet", true, null);
				} catch (InterruptedException e) {
					EXAM_LOGGER.info("Exception ", e);
					// Restores the interrupt flag that catching InterruptedException cleared.
					Thread.currentThread().interrupt();
				}
			}
		});
		newThread.start();
	}

	@Override
	public List<NameValueModel> getAllExamAssessmentGroupAcademicTerms(Long admissionId, Set<Long> courseVarientIds) {
		return examinationResultDAO.getAllExamAssessmentGroupAcademicTerms(admissionId, courseVarientIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Boolean> whetherEquivalentEventInCourseForDit(Set<Long> admissionIds, Set<Long> courseVariantIds, Set<Long> periodIds) {
		// getId() must not be null for any row, since toString() is called on it.
		List<NameValueModel> nameValueModels = examinationResultDAO.whetherEquivalentEventInCourseForDit(admissionIds, courseVariantIds, periodIds, null);
		Map<String, Boolean> whetherEquivalentEventInCourseMap = new HashMap<>();
		for (NameValueModel nameValueModel : nameValueModels) {
			// The "id" key is shared by every row with the same id, so it keeps the check value of
			// the last such row. The "id-secondId" key stays per row.
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getCheck());
			// In the DIT case, a key made of the id alone is needed as well
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId().toString(), nameValueModel.getCheck());
		}
		return whetherEquivalentEventInCourseMap;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateBarcodeReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		Long evaluationGroupId = examinationUtil.getLongValueByFormDataParams(formDataParams, "evaluationGroupId");
		String academyLocationIds = examinationUtil.getStringValueByFormDataParams(formDataParams, "academyLocationIds");
		Long admissionId = examinationUtil.getLongValueByFormDataParams(formDataParams, "studentId");
		Long programId = examinationUtil.getLongValueByFormDataParams(formDataParams, "programId");
		Long batchId = examinationUtil.getLongValueByFormDataParams(formDataParams, "batchId");
		Long periodId = examinationUtil.getLongValueByFormDataParams(formDataParams, "periodId");
		Long courseVariantId = examinationUtil.getLongValueByFormDataParams(formDataParams, "courseVariantId");
		Long examinationResultId = examinationUtil.getLongValueByFormDataParams(formDataParams, "examinationResultId");
		Long eventId = examinationUtil.getLongValueByFormDataParams(formDataParams, "eventId");
		List<Long> academyLocationIdss = new ArrayList<>();
		// A null or blank string leaves the list empty instead of parsing it.
		if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		ArrayList<AnonymousEventReportModel> modelList = new ArrayList<>();
		List<AnonymousEventReportModel> anoymousModelList = examinationResultDAO.findGridForAnonymous(academyLocationIdss, courseVariantId, programId, batchId,
				periodId, admissionId, examinationResultId, eventId, null, evaluationGroupId);
		List<GroupDateBatchCenterModel> groupDateBatchCenterModelList = groupDateBatchCenterDAO.findDetailedSequenceCoveredByEvaluationGroupId(null,
				evaluationGroupId);
		// Pairs every anonymous row with every sequence row, one output row per match. A student
		// row that matches several sequence rows of the same group and course variant is repeated
		// once per sequence. A row with a null group or course variant on either side never
		// matches.
		anoymousModelList.forEach(anonymousModel -> groupDateBatchCenterModelList.forEach(groupDateCenterModel -> {
			if (anonymousModel.getEvaluationGroupId() != null && groupDateCenterModel.getEvaluationGroupId() != null && anonymousModel.getCourseVariantId() != null
					&& groupDateCenterModel.getCourseVariantId() != null
					&& anonymousModel.getEvaluationGroupId().equals(groupDateCenterModel.getEvaluationGroupId())
					&& anonymousModel.getCourseVariantId().equals(groupDateCenterModel.getCourseVariantId())) {
				AnonymousEventReportModel anonymousEventReportModels = new AnonymousEventReportModel();
				anonymousEventReportModels.setPlannedDate(groupDateCenterModel.getPlannedDate());
				anonymousEventReportModels.setCenterName(groupDateCenterModel.getCenterName());
				anonymousEventReportModels.setCourseCode(anonymousModel.getCourseCode());
				anonymousEventReportModels.setTimeFrom(groupDateCenterModel.getTimeFrom());
				anonymousEventReportModels.setTimeTo(groupDateCenterModel.getTimeTo());
				anonymousEventReportModels.setDetailSequenceNumber(groupDateCenterModel.getDetailSequenceNumber());
				anonymousEventReportModels.setStudentCode(anonymousModel.getStudentCode());
				anonymousEventReportModels.setStudentName(anonymousModel.getStudentName());
				anonymousEventReportModels.setProgramName(anonymousModel.getProgramName());
				anonymousEventReportModels.setPeriodName(anonymousModel.getPeriodName());
				// The batch column shows the academic term from the sequence row, not a batch name
				// from the student row.
				anonymousEventReportModels.setBatchName(groupDateCenterModel.getAcademicTerm());
				anonymousEventReportModels.setUniqueCode(anonymousModel.getUniqueCode());
				modelList.add(anonymousEventReportModels);
			}
		}));
		// All rows go into a single sub report.
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		subReport.setReportList(modelList);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> findAllCourseForFeeCalculation(Long admissionId, Long evalGroupId) {
		return examinationResultDAO.findAllCourseForFeeCalculation(admissionId, evalGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEventByPlanId(Long evalPlanId) {
		return examinationResultDAO.findAllEventByPlanId(evalPlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Boolean> whetherEquivalentEventInCourse(Set<Long> admissionIds, Set<Long> courseVariantIds, Set<Long> periodIds, Integer programPeriodSeq) {
		List<NameValueModel> nameValueModels =
				examinationResultDAO.whetherEquivalentEventInCourseForIndus(admissionIds, courseVariantIds, periodIds, programPeriodSeq);
		Map<String, Boolean> whetherEquivalentEventInCourseMap = new HashMap<>();
		for (NameValueModel nameValueModel : nameValueModels) {
			// Each result is stored under three keys: "id-secondId", "id" and "id_longValue"
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getCheck());
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId().toString(), nameValueModel.getCheck());
			
			// The "-" and "_" separators keep the three keys of a row apart. As with "id", an
			// "id_longValue" key shared by several rows holds the last row's check.
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId()+"_"+nameValueModel.getLongValue(), nameValueModel.getCheck());
		}
        return whetherEquivalentEventInCourseMap;
    }
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createTempPNCData(List<WSLegacyMarksModel> wsLegacyMarksModel) {
		examinationResultDAO.createTempPNCData(wsLegacyMarksModel);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updatePastDataLoader(Long roomId, Long facultyId, Long eventId) {
		examinationResultDAO.updatePastDataLoader(roomId, facultyId, eventId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateSPStudentAssessmentRecordsList(Map<Long,String> studentRecords, String eventName, String LevelNames) {
		
		List<Long> examResult = new ArrayList<>();
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		// The map keys are the examination result ids to change.
		examResult.addAll(studentRecords.keySet());
		
		List<ExaminationResult> entity = examinationResultDAO.findAll(examResult);
		// Any other eventName, including null, changes nothing and still returns "SUCCESS".
		if(eventName != null && !eventName.isEmpty() && eventName.equals("UNPUBLISH")) {
			for (ExaminationResult examResultEntity : entity) {
				// getAdmission() and getPeriod() must be non-null on every fetched result.
				admissionIds.add(examResultEntity.getAdmission().getId());
				periodIds.add(examResultEntity.getPeriod().getId());
				if (studentRecords.containsKey(examResultEntity.getId())) {
					examResultEntity.setPublishDate(new Date());
					examResultEntity.setWhetherPublish(false);
					examinationResultDAO.update(examResultEntity);
				}
			}
			// Deletes the report documents of every admission and period touched above, limited to
			// the types from getReportTypeList().
			List<ExaminationReportDocument> docList = examinationReportDocumentService.findAllDocByAdmissionId(periodIds, null,
					this.getReportTypeList(), admissionIds);
			for (ExaminationReportDocument doc : docList) {
				examinationReportDocumentService.delete(doc);
			}
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveResultUnPublish(List<WSExamResultPublishUpdateModel> wsExamResultPublishUpdateModel) {
		String flag = "SUCCESS";
		List<Long> examResultIds = new ArrayList<>();
		// Stays false for an empty list. Otherwise the flag of the last model wins for all ids.
		Boolean whetherResultPublish = false;
		for (WSExamResultPublishUpdateModel resultPublishModel : wsExamResultPublishUpdateModel) {
			// Ids from every model are merged into one list. Models with a null or empty levelIds
			// add nothing.
			if (resultPublishModel.getLevelIds() != null && !resultPublishModel.getLevelIds().equalsIgnoreCase("")) {
				examResultIds.addAll(Arrays.asList(DAOUtil.toLongArray(resultPublishModel.getLevelIds())));
			}
			whetherResultPublish = resultPublishModel.getIsResultPublish();
		}
		List<ExaminationResult> examinationResultList = examinationResultDAO.findAll(examResultIds);
		WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
		User loginUser = new User();
		loginUser.setId(loggedInUser.getId());
		for (ExaminationResult examinationResult : examinationResultList) {
			// Publish date and publisher are cleared whether the flag is true or false.
			examinationResult.setWhetherPublish(whetherResultPublish);
			examinationResult.setPublishDate(null);
			examinationResult.setResultPublishBy(null);
		}
		// A failed update is reported as "DEPENDENCY_EXIST" instead of propagating. The question
		// paper step below still runs.
		try {
			examinationResultDAO.updateAll(examinationResultList);
		} 
		catch (Exception e) {
			flag = "DEPENDENCY_EXIST";
		}
		
		Long courseId =  null;
		Long eventId = null;
		// Only the first model's getWhetherQPPublish() decides this step. A null value skips it
		// entirely.
		if(wsExamResultPublishUpdateModel != null && !wsExamResultPublishUpdateModel.isEmpty()
				&& wsExamResultPublishUpdateModel.get(0) != null && wsExamResultPublishUpdateModel.get(0).getWhetherQPPublish() != null) {
			List<QuestionPaperStudentDetails> questionPaperStudentDetailsList=questionPaperStudentDetailsDAO.findAllByEventIdAndCourseId(courseId, eventId);
			for (QuestionPaperStudentDetails questionPaperStudentDetails : questionPaperStudentDetailsList) {
				// Every fetched question paper row gets the same value, true or false.
				if(wsExamResultPublishUpdateModel.get(0).getWhetherQPPublish()) {
					questionPaperStudentDetails.setWhetherPublish(true);
				}
				else {
					questionPaperStudentDetails.setWhetherPublish(false);
				}
			}
			try {
				questionPaperStudentDetailsDAO.updateAll(questionPaperStudentDetailsList);
			} catch (Exception e) {
				flag = "DEPENDENCY_EXIST";
			}
		}
		return flag;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationGroupStudentCoveredModel> findAllEvalGroupStudentCovered(Long evaluationGroupId, Long studentId, Long courseId, Long courseVariantId,
			Long periodId, Long sectionId, Long evaluationPlanId, DataListCriteria dataListCriteria) {
		return examinationResultDAO.findAllEvalGroupStudentCovered(evaluationGroupId, studentId, courseId, courseVariantId, periodId, sectionId, evaluationPlanId, dataListCriteria);
	}
}
