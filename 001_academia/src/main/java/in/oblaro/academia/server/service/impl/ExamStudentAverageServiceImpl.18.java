package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.batch.templategenerator.BulkResultPublishExportAllTemplate;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExamBulkResultPublish;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.BuzzPassingOutModel;
import in.oblaro.academia.server.model.FinanceTypeModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.service.ExamBulkResultPublishService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for bulk result unpublish requests, the bulk publish grid export, the student result
 * report, and rank-level lookups for the mark moderation loader.
 */
@Service("examStudentAverageService")
@SuppressWarnings("unchecked")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

	private static final String EVALUATION_METHOD = "EVALUATION_METHOD";
	private static final String EVALUATION_SUB_TYPE = "EVALUATION_SUB_TYPE";
	private static final String EVALUATION_TYPE = "EVALUATION_TYPE";

	/**
	 * Unpublish messages go to the logger named BulkExamResultPublishLogger.
	 */
	private static final Logger BULKRESULUNPUBLISHTlOGGER = LogManager.getLogger("BulkExamResultPublishLogger");

	@Autowired
	@Qualifier("examStudentAverageDAO")
	private ExamStudentAverageDAO examStudentAverageDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	private ExamBulkResultPublishService examBulkResultPublishService;
	
	@Autowired
	private QrtzTriggerResource qrtz;
	
	@Autowired
	private BulkResultPublishExportAllTemplate bulkResultPublishExportAllTemplate;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Override
	public Boolean bulkExamResultUnPublish(WSExamBulkResultPublishModel publishModel) {
		ExamBulkResultPublish examBulkResultPublish = mapper.map(publishModel, ExamBulkResultPublish.class);
		// The plan level ids are copied onto the type, sub-type and method columns only when
		// present, so whatever the mapper filled in is kept for null ids.
		if(publishModel.getEvaluationPlanOneId()!=null) {
			examBulkResultPublish.setTypeId(publishModel.getEvaluationPlanOneId());
		}
		if(publishModel.getEvaluationPlanTwoId()!=null) {
			examBulkResultPublish.setSubTypeId(publishModel.getEvaluationPlanTwoId());
		}
		if(publishModel.getEvaluationSequenceId()!=null) {
			examBulkResultPublish.setMethodId(publishModel.getEvaluationSequenceId());
		}
		BULKRESULUNPUBLISHTlOGGER.info("Bulk result UnPublish Service started for EP::"+examBulkResultPublish+" Term:: "+examBulkResultPublish.getAcademicTermId()+" AL::"+examBulkResultPublish.getAcademicTermId());
		Long createId = examBulkResultPublishService.create(examBulkResultPublish);
		BULKRESULUNPUBLISHTlOGGER.info("Bulk result UnPublish Data Created! ::"+createId);
		BULKRESULUNPUBLISHTlOGGER.info("Bulk result UnPublish Job Trigger start!!");
		triggerBulkExamUnPublishResultJob();
		BULKRESULUNPUBLISHTlOGGER.info("Bulk result UnPublish Job Trigger end");
		// True means only that the unpublish request row was created. It says nothing about
		// whether the background job ran or succeeded.
		return createId>0;
	}

	/**
	 * Runs the Quartz trigger on a new thread so the caller returns without waiting for the job to
	 * start. The thread is never joined, and failures inside it are only logged, never reported to
	 * the caller.
	 */
	public void triggerBulkExamUnPublishResultJob(){								
		Thread jobThread = new Thread(() -> {
			try {														
				qrtz.triggerJob("Exam Bulk Result UnPublish Job", false, null);
			} catch (InterruptedException e) {
				BULKRESULUNPUBLISHTlOGGER.info("Exception in Manage Assessment Event Status Job Interrupted! :::", e);
				// Restores the interrupt flag that catching InterruptedException cleared, so the
				// thread's interrupted state is not lost.
				Thread.currentThread().interrupt();
			}
		});
		jobThread.start();
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String exportBulkResultPublishGridData(ExportDocumentData exportDocumentData) {

		Map<String, Object> reportParams = exportDocumentData.getReportParams();

		WSExamBulkResultPublishModel reportParamHeader =prepareData(reportParams);

		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap = (Map<String, String>) exportDocumentData.getReportParams().get("headerList");
		// Stays null when no location ids were sent, and the template receives null for the
		// location names.
		String commaSeparatedAL = null;
		List<Long> academyLocationIds = new ArrayList<>();
		if (StringUtils.isNotEmpty(reportParamHeader.getAcademyLocationIds())) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(reportParamHeader.getAcademyLocationIds()));
			List<String> alNames = academyLocationDAO.findLocationByIds(academyLocationIds);
			commaSeparatedAL = alNames.stream().collect(Collectors.joining(", "));
		}

		List<BulkExamResultPublishModel> bulkPublishModels = buildReturnList(reportParamHeader);

		List<Long> studentIdList = new ArrayList<>();
		List<Long> periodIdList = new ArrayList<>();
		// Collect student and period IDs
		populateStudentAndPeriodLists(bulkPublishModels, studentIdList, periodIdList);

		// Hold lookups run only when the grid has rows. Otherwise empty collections are passed to
		// the template and no hold query is made.
		Map<String, Boolean> studentHoldMap = (bulkPublishModels != null && !bulkPublishModels.isEmpty())
				? getStudentHoldMap(studentIdList, periodIdList, findFinanceHoldType(reportParamHeader))
				: Collections.emptyMap();

		Set<Long> studentHoldIds = (bulkPublishModels != null && !bulkPublishModels.isEmpty())
				? studentResultPublishHold(FinanceHoldType.RESULT_PUBLISH, studentIdList): Collections.emptySet();
		return bulkResultPublishExportAllTemplate.generate(bulkPublishModels,headerMap,studentHoldMap,studentHoldIds,commaSeparatedAL,exportDocumentData.getCode(),exportDocumentData.getUserId());
	}

	private WSExamBulkResultPublishModel prepareData(Map<String, Object> reportParams) {

		WSExamBulkResultPublishModel model =new WSExamBulkResultPublishModel();
		// Numeric ids are cast to Integer, so a Long or String in reportParams throws
		// ClassCastException. Only evaluationPlanTwoId accepts any Number.
		model.setAcademicTermId(reportParams.get("academicTermId") != null && reportParams.get("academicTermId") != "" ? 
	            Long.valueOf((Integer) reportParams.get("academicTermId")) : null);

		model.setAcademyLocationId(reportParams.get("academyLocationId") != null && reportParams.get("academyLocationId") != "" ? 
	            Long.valueOf((Integer) reportParams.get("academyLocationId")) : null);

		model.setEvaluationPlanId(reportParams.get("evaluationPlanId") != null && reportParams.get("evaluationPlanId") != "" ? 
	            Long.valueOf((Integer) reportParams.get("evaluationPlanId")) : null);

		model.setFilterPlanId(reportParams.get("filterPlanId") != null && reportParams.get("filterPlanId") != "" ? 
	            Long.valueOf((Integer) reportParams.get("filterPlanId")) : null);


		model.setEvaluationPlanOneId(reportParams.get("evaluationPlanOneId") != null && reportParams.get("evaluationPlanOneId") != "" ? 
	            Long.valueOf((Integer)reportParams.get("evaluationPlanOneId")) : null);

		model.setEvaluationPlanTwoId(reportParams.get("evaluationPlanTwoId") != null && reportParams.get("evaluationPlanTwoId") != "" ? 
				Long.valueOf(((Number) reportParams.get("evaluationPlanTwoId")).longValue()) : null);


		model.setEvaluationSequenceId(reportParams.get("evaluationSequenceId") != null && reportParams.get("evaluationSequenceId") != "" ? 
	            Long.valueOf((Integer)reportParams.get("evaluationSequenceId")) : null);

		model.setEventId(reportParams.get("eventId") != null && reportParams.get("eventId") != "" ? 
		        Long.valueOf((Integer)reportParams.get("eventId")) : null);

		model.setProgramId(reportParams.get("programId") != null && reportParams.get("programId") != "" ? 
		        Long.valueOf((Integer)reportParams.get("programId")) : null);

		model.setBatchId(reportParams.get("batchId") != null && reportParams.get("batchId") != "" ? 
		        Long.valueOf((Integer)reportParams.get("batchId")) : null);


		// Id lists arrive as strings and are split into Long lists later by DAOUtil.toLongArray.
		model.setCourseIds(reportParams.get("courseIds") != null && reportParams.get("courseIds") != "" ? 
				(String) reportParams.get("courseIds") : null);

		model.setAcademyLocationIds(reportParams.get("academyLocationIds") != null && reportParams.get("academyLocationIds") != "" ? 
				(String) reportParams.get("academyLocationIds") : null);

		return model;
	}

	private List<BulkExamResultPublishModel> buildReturnList(WSExamBulkResultPublishModel model) {
		List<Long> courseId = new ArrayList<>();
		List<Long> academyLocationIds = new ArrayList<>();
		List<BulkExamResultPublishModel> returnList = new ArrayList<>();
		if (StringUtils.isNotEmpty(model.getCourseIds())) {
			courseId = Arrays.asList(DAOUtil.toLongArray(model.getCourseIds()));
		}
		if (StringUtils.isNotEmpty(model.getAcademyLocationIds())) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(model.getAcademyLocationIds()));
		}

		// Without both a term and a plan no DAO is called and the list is empty. Branch order sets
		// precedence: a filter plan wins over type, type over sub-type, sub-type over method, then
		// event.
		if(model.getAcademicTermId()!=null && model.getEvaluationPlanId()!= null) {
			if(model.getEvaluationPlanId()!=null && model.getFilterPlanId()!=null) {
				returnList = evaluationPlanRankDAO.findPlanLevelExamResultPublishGridData(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"","",academyLocationIds,null);
			}else if(model.getEvaluationPlanOneId()!=null){
				returnList = evaluationPlanLevelOneRankDAO.typeLevelExamResultPublish(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getEvaluationPlanOneId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"",academyLocationIds,null);	
			}else if(model.getEvaluationPlanTwoId()!=null){
				returnList = evaluationPlanLevelTwoRankDAO.subTypeLevelResultGridData(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getEvaluationPlanTwoId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"",academyLocationIds,null);	
			}else if(model.getEvaluationSequenceId()!=null){
				returnList = evaluationSequenceRankDAO.methodLevelResultGridData(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getEvaluationSequenceId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"",academyLocationIds,null);	
			}else if(model.getEventId()!=null){
				returnList = examinationResultDAO.eventLevelResultGridData(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getEventId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"",academyLocationIds,null);
			}else{
				returnList = examinationResultDAO.eventLevelResultGridData(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getEventId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"",academyLocationIds,null);			
			}
			return returnList;
		}
		return returnList;
	}

	@Override
	@Transactional (readOnly = true , propagation = Propagation.REQUIRED)
	public List<MarkModerationModel> findDataByRankIdForLoader(Long rankId, EvaluationLevelEnum level) {
		
		List<MarkModerationModel> returnList = new ArrayList<>();
		
		// A null level makes the switch throw NullPointerException. Any level other than the three
		// handled gives an empty, immutable list.
		switch(level) {
			case EVALUATION_TYPE: 
				returnList = evaluationPlanLevelOneRankDAO.findDataByRankIdForLoader(rankId);
				break;
				
			case EVALUATION_SUB_TYPE:	
				returnList = evaluationPlanLevelTwoRankDAO.findDataByRankIdForLoader(rankId);
				break;
				
			case EVALUATION_METHOD:	
				returnList = evaluationSequenceRankDAO.findDataByRankIdForLoader(rankId);
				break;
				
			default:
				returnList = Collections.emptyList();
				break;
		}
		
		return returnList;
	}
	
	/**
	 * This branch order must match buildReturnList so the hold types checked fit the level the
	 * grid rows came from. Every branch adds RESULT_PUBLISH; type and sub-type both yield
	 * ASSESSMENT_SCHEME_SUBTYPE_LEVEL.
	 */
	private List<FinanceHoldType> findFinanceHoldType(WSExamBulkResultPublishModel model) {
		
		if(model.getEvaluationPlanId()!=null && model.getFilterPlanId() != null) {
			return Arrays.asList(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL,FinanceHoldType.RESULT_PUBLISH);
		}
		else if(model.getEvaluationPlanOneId()!=null) {
			return Arrays.asList(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL,FinanceHoldType.RESULT_PUBLISH);
		}
		else if(model.getEvaluationPlanTwoId()!=null) {
			return Arrays.asList(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL,FinanceHoldType.RESULT_PUBLISH);
		}
		else if(model.getEvaluationSequenceId()!=null) {
			return Arrays.asList(FinanceHoldType.METHOD_LEVEL,FinanceHoldType.RESULT_PUBLISH);
		}
		else if(model.getEventId()!=null) {
			
			return Arrays.asList(FinanceHoldType.EVENT_LEVEL,FinanceHoldType.RESULT_PUBLISH);
		}
		return Arrays.asList(FinanceHoldType.EVENT_LEVEL,FinanceHoldType.RESULT_PUBLISH);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FinanceTypeModel> whetherResultPublishHoldForFinanceHoldType(List<Long> studentId, List<Long> periodId, List<FinanceHoldType> financeHoldTypeList) {
		return examStudentAverageDAO.whetherResultPublishHoldForFinanceHoldType(studentId, periodId,financeHoldTypeList);	
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public Map<String, List<BuzzPassingOutModel>> findAllPassoutByProgramId(Long studentId,
			Set<Long> programIds) {
		List<BuzzPassingOutModel> passoutByProgramId = examStudentAverageDAO.findAllPassoutByProgramId(studentId,programIds);
		// Collectors.groupingBy throws NullPointerException if any row has a null program code.
		// The resulting map has no guaranteed key order.
		return passoutByProgramId.stream().collect(Collectors.groupingBy (BuzzPassingOutModel::getProgramCode));
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentResultReportCourseLevelModel> findStudentResultReportForAngular(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long admissionId, Long studentId) {
		    admissionId=null; // results are fetched without an admission filter
			List<StudentResultReportCourseLevelModel> courseBasicDetailsList = new ArrayList<>(0);
	        List<String> periodCodeList = new ArrayList<>(0);
	        Map<String, StudentResultReportCourseLevelModel> studentMap = new HashMap<>(0);
	        Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap = new HashMap<>(0);
	        Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap = new HashMap<>(0);
	        Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap = new HashMap<>(0);
	        Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap = new HashMap<>(0);

			// admissionId is null here for every query below.
			List<StudentResultReportCourseLevelModel> courseBasicDetails = evaluationPlanRankDAO.findAllResultReportDataByStudentForAngular(programId, batchId,periodId,admissionId,academyLocationId,studentId);

           List<StudentResultReportCourseLevelModel> planLevelOneDetails = evaluationPlanLevelOneRankDAO
				   .findAllResultReportDataLevelOne(programId, batchId,periodId,admissionId,academyLocationId,studentId);

		   List<StudentResultReportCourseLevelModel> planLevelTwoDetails = evaluationPlanLevelTwoRankDAO
				   .findAllStudentResultDataLevelTwoForAngular(programId, batchId,periodId,admissionId,academyLocationId,studentId);

			List<StudentResultReportCourseLevelModel> evalPlanSeqDetails = evaluationSequenceRankDAO
					.findAllStudentResultDataMethodLevelOptimized(programId, batchId,periodId,admissionId,academyLocationId,studentId);

		   
			List<StudentResultReportCourseLevelModel> evalEventDetails = examinationResultDAO
					.findAllStudentResultDataEventLevelForAngular(programId, batchId,periodId,admissionId,academyLocationId,studentId);

			//Process Event level data
			processEventLevelData(evalEventDetails, eventLevelMap);

			//Process Method level data
			processMethodLevelData(evalPlanSeqDetails, eventLevelMap, methodLevelMap);

			//Process Sub type level data
			processSubTypeLevelData(planLevelTwoDetails, methodLevelMap, subTypeLevelMap);

			//Process Type level data
			processTypeLevelData(planLevelOneDetails, subTypeLevelMap, typeLevelMap);
			
			//Process course level data
			processCourseLevelData(courseBasicDetails, typeLevelMap, subTypeLevelMap, methodLevelMap, eventLevelMap, courseBasicDetailsList,studentMap);
			
			return courseBasicDetailsList;
	}
	
	/**
	 * Builds the lookup key that joins a child level to its parent. Example: admission 5, period
	 * 7, variant 9, level 11 gives "5-7-9-11". With no variant it gives "5-7-11". A null admission
	 * or period prints as "null".
	 */
	private String getResultKeyByLevelId(Long admissionId, Long periodId, Long courseVariantId, Long levelId) {
		return admissionId + "-" + periodId + "-" + (courseVariantId != null ? (courseVariantId + "-") : "") + levelId;
	}

	/**
	 * Yields the same string as getResultKeyByLevelId with the event's evaluationSequenceId as
	 * levelId. Example: admission 5, period 7, no variant, sequence 3 gives "5-7-3".
	 */
	private String getEventResultKey(StudentResultReportCourseLevelModel eventLevelValues) {
		return eventLevelValues.getAdmissionId() + "-" + eventLevelValues.getPeriodId() + "-"+ (eventLevelValues.getCourseVariantId() != null ? (eventLevelValues.getCourseVariantId() + "-" + eventLevelValues.getEvaluationSequenceId()): (eventLevelValues.getEvaluationSequenceId()));
	}

	/**
	 * Auto-publish mode is enough by itself. Otherwise both publish flags must be TRUE, and a null
	 * flag counts as false.
	 */
	private boolean shouldPublishResult(StudentResultReportCourseLevelModel model) {
		return (model.getResultPublishMode() != null && model.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) ||
				(Boolean.TRUE.equals(model.getIsResultPublish()) && Boolean.TRUE.equals(model.getIsStudentResultPublish()));
	}
	
}
