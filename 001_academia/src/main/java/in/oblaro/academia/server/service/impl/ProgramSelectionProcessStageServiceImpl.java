/*
 * Runs the admission selection stages of a program. It saves stage rows and their status log,
 * promotes applicants into stages (raising a bill where the stage has a fee plan), finds the next
 * stage, and computes stage results for applicants. Most methods hand off to
 * ProgramSelectionProcessStageDAO inside a Spring transaction. The write methods combine several
 * services, so applicant stage updates, statistics and the stage status log commit or roll back
 * together. calculateFinalResultList is the entry point for results: it either applies a
 * minimum-marks cut or, by the stage's mapped drool code, runs processVGUDrools, which reads
 * education and competitive exam records per application, sets statuses and marks, then saves the
 * applicant stages in one call.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.ApplicationProgramStageDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessStageDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessStageLogDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageMark;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.DroolBatchMapping;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStageLog;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.entity.SelectionStageDocument;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.entity.customfields.ApplicantPersonCustomData;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AdmissionProcessHelper;
import in.oblaro.academia.server.helper.ProgramSelectionProcessStageHelper;
import in.oblaro.academia.server.model.ApplicantProgramStageModel;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.ProgramSelectionStageStatisticService;
import in.oblaro.academia.server.service.SelectionProcessStageService;
import in.oblaro.academia.server.service.SelectionStageEvalParamWeightageService;
import in.oblaro.academia.server.util.StringUtility;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean "programSelectionProcessStageService". The generic base class
 * works through getBaseDAO, and changeStatus uses the inherited findById to reload a stage.
 */
@Service("programSelectionProcessStageService")
public class ProgramSelectionProcessStageServiceImpl extends GenericServiceImpl<ProgramSelectionProcessStage> implements ProgramSelectionProcessStageService {
	
	/**
	 * Main DAO for stage rows. All plain lookups in this class pass straight through to it.
	 */
	@Autowired
	@Qualifier("programSelectionProcessStageDAO")
	private ProgramSelectionProcessStageDAO programSelectionProcessStageDAO;
	
	@Autowired
	private ProgramSelectionProcessStageLogDAO programSelectionProcessStageLogDAO;
	
	@Autowired
	@Lazy
	private ApplicationProgramDAO applicationProgramDAO;

	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;
	
	@Autowired
	private ProgramSelectionStageStatisticService programSelectionStageStatisticService;
	
	@Autowired
	private ProgramSelectionProcessStageHelper programSelectionProcessStageHelper;
	
	@Autowired
	private SelectionProcessStageService selectionProcessStageService;

	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

	@Autowired
	private AdmissionProcessHelper admissionProcessHelper;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private ApplicationDAO applicationDAO;

	@Autowired
	ApplicationProgramStageDAO applicationProgramStageDAO;
	@Autowired
	private CategoryInfoDAO categoryInfoDAO;

	@Autowired
	private SelectionStageEvalParamWeightageService selectionStageEvalParamWeightageService;
	
	/**
	 * Package-private no-arg constructor. Spring still creates the bean through reflection, and
	 * every collaborator arrives by field injection afterwards.
	 */
	ProgramSelectionProcessStageServiceImpl() {
		
	}

	/**
	 * Gives the generic base class this DAO, so inherited operations such as findById act on
	 * ProgramSelectionProcessStage rows.
	 */
	@Override
	public GenericDAO<ProgramSelectionProcessStage, Long> getBaseDAO() {
		return programSelectionProcessStageDAO;
	}

	/**
	 * Updates each stage one by one in a single transaction. An empty list does nothing, and a
	 * runtime failure partway rolls back the earlier updates too.
	 */
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	@Override
	public void updateAll(List<ProgramSelectionProcessStage> programSelectionProcessStages) {
		for(ProgramSelectionProcessStage programSelectionProcessStage:programSelectionProcessStages){
			programSelectionProcessStageDAO.update(programSelectionProcessStage);
		}
		
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<SelectionStageDocument> findStageDocuments(Long selectionProcessStageId) {
		return programSelectionProcessStageDAO.findStageDocuments(selectionProcessStageId);
	}
	
	/**
	 * Creates each stage in a single transaction, in list order. A runtime failure rolls back any
	 * rows already created in this call.
	 */
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	@Override
	public void saveAll(List<ProgramSelectionProcessStage> programSelectionProcessStages) {
		for(ProgramSelectionProcessStage programSelectionProcessStage:programSelectionProcessStages){
			programSelectionProcessStageDAO.create(programSelectionProcessStage);
		}
		
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<ProgramSelectionProcessStage> findAllStatus() 
	{
		return programSelectionProcessStageDAO.findAllStatus();
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public ProgramSelectionProcessStage findByProgramSelectionProcessAndSelectionStage(Long programSelectionProcessId, Long progSelectionStageId) {
		return programSelectionProcessStageDAO.findByProgSlctnProcessAndProgSlctnStage(programSelectionProcessId, progSelectionStageId);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public ProgramSelectionProcessStage findByProgramSelectionProcessAndSelectionProcessStage(Long programSelectionProcessId, Long selectionProcessStageId) {
		return programSelectionProcessStageDAO.findByProgramSelectionProcessAndSelectionProcessStage(programSelectionProcessId, selectionProcessStageId);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<ProgramSelectionProcessStage> findByProgramBatchSeatConfig(Long programBatchSeatConfigId) {
		return programSelectionProcessStageDAO.findByProgramBatchSeatConfig(programBatchSeatConfigId);
	}
	
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public SelectionStageStatusEnum findProgramProcessStageStatus(Long id) {
		return programSelectionProcessStageDAO.findProgramProcessStageStatus(id);
	}

	/**
	 * The log record drives the change. Its stage id picks the row to reload, and its status
	 * becomes the stage's current status. The stage is updated before the log row is created, and
	 * both belong to one transaction. The status just set is returned.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public SelectionStageStatusEnum changeStatus(ProgramSelectionProcessStageLog programSelectionProcessStageLog) {
		ProgramSelectionProcessStage programSelectionProcessStage = findById(programSelectionProcessStageLog.getProgramSelectionProcessStage().getId());
		programSelectionProcessStage.setCurrentStatus(programSelectionProcessStageLog.getStatus());
		programSelectionProcessStageDAO.update(programSelectionProcessStage);
		programSelectionProcessStageLogDAO.create(programSelectionProcessStageLog);
		return programSelectionProcessStage.getCurrentStatus();
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public void changeStageAndApplicantStatus(ProgramSelectionProcessStageLog pSPStageLog, List<ApplicationProgramStage> aPstages, List<ApplicationProgramStageStatus> aPSStatuses) {
		// This internal call does not pass through the Spring proxy, so it runs inside this
		// method's transaction and not a separate one.
		changeStatus(pSPStageLog);
		// The two lists are passed through as given. The applicant stages and status records are
		// expected to line up, as the service receives them.
		applicationProgramStageService.updateAllStatuses(aPstages, aPSStatuses);
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public SelectionStageStatusEnum updateApplicantAndChangeStatus(List<ApplicationProgramStage> applicationProgramStages,
			ProgramSelectionProcessStage programSelectionProcessStage, SelectionStageStatusEnum status) {
		// Sized to the input so that the status list keeps one entry per applicant stage, in the
		// same order.
		List<ApplicationProgramStageStatus> applicationProgramStageses = new ArrayList<ApplicationProgramStageStatus>(applicationProgramStages.size());
		for(ApplicationProgramStage applicationProgramStage:applicationProgramStages)
		{
			// The helper builds the status history record from the applicant stage's current
			// state. This runs before the bulk update below, which takes both lists.
			applicationProgramStageses.add(admissionProcessHelper.getApplicationProgramStageStatus(applicationProgramStage));
		}
		applicationProgramStageService.updateAllStatuses(applicationProgramStages, applicationProgramStageses);
		// The log is created only after the applicants are updated. changeStatus then writes both
		// the stage status and the log row in this same transaction.
		ProgramSelectionProcessStageLog programSelectionProcessStageLog = programSelectionProcessStageHelper.createProgramSelectionProcessStageLog(programSelectionProcessStage, status);
		return changeStatus(programSelectionProcessStageLog);
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public SelectionStageStatusEnum saveStatisticsAndChangeStatus(List<ProgramSelectionStageStatistic> programSelectionStageStatistics,
			ProgramSelectionProcessStage programSelectionProcessStage, SelectionStageStatusEnum status) {
		// Statistics are stored against this stage's id before the status moves, so the new status
		// and its statistics commit together.
		programSelectionStageStatisticService.createAll(programSelectionProcessStage.getId(),programSelectionStageStatistics);
		ProgramSelectionProcessStageLog programSelectionProcessStageLog = programSelectionProcessStageHelper.createProgramSelectionProcessStageLog(programSelectionProcessStage, status);
		return changeStatus(programSelectionProcessStageLog);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<ProgramSelectionProcessStage> findByProgramSelectionProcessId(Long programSelectionProcessId, Boolean fetchWeightagesSet, Integer batchSlot) {
		return programSelectionProcessStageDAO.findByProgramSelectionProcessId(programSelectionProcessId, fetchWeightagesSet, batchSlot);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<ProgramSelectionProcessStage> findByMulProgramSelectionProcessId(List<Long> programSelectionProcessId, Long processStageId) {
		return programSelectionProcessStageDAO.findByMulProgramSelectionProcessId(programSelectionProcessId, processStageId);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<WSNameValue> findSeatTypeByCriteria(Long selectionProcessStageId, Long programSelectionProcessId) {
		return programSelectionProcessStageDAO.findSeatTypeByCriteria(selectionProcessStageId, programSelectionProcessId);
	}

	/**
	 * Resolves the stage row for the step after the given one in this program's selection process.
	 * Without a current stage id it starts from the first step. It returns null when the process
	 * has no further step. In batch mode the lookup can throw when no batch stage is open today.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public ProgramSelectionProcessStage findNextProgramSelectionProcessStage(Long currentSelectionProcessStageId,
			ProgramSelectionProcess programSelectionProcess) {
		SelectionProcessStage nextSelectionProcessStage = null;
		if (currentSelectionProcessStageId == null) {
			// If no current selection stage is specified, take first one.
			nextSelectionProcessStage = selectionProcessStageService.findFirstSelectionProcessStage(programSelectionProcess.getSelectionProcess().getId());
		} else {
			nextSelectionProcessStage = selectionProcessStageService.findNextSelectionProcessStage(currentSelectionProcessStageId, programSelectionProcess.getSelectionProcess().getId());
		}
		
		// If no next selection stage, return null.
		if (nextSelectionProcessStage == null) return null;
		// Batch mode needs the flag set and more than one batch. With numberOfBatch 1 or null the
		// single-row lookup is used; with 3, the dated batch search below is used.
		if(programSelectionProcess.getWhetherSelectionInBatches() != null && programSelectionProcess.getWhetherSelectionInBatches().equals(Boolean.TRUE) 
				&& programSelectionProcess.getNumberOfBatch() != null && programSelectionProcess.getNumberOfBatch().intValue()>1)
		{
			return findByProgramSelectionProcessAndSelectionProcessStageForBatches(programSelectionProcess.getId(), nextSelectionProcessStage.getId());
		}
		else
		{
			return findByProgramSelectionProcessAndSelectionProcessStage(programSelectionProcess.getId(), nextSelectionProcessStage.getId());
		}
		
	}

	/**
	 * Saves the applicant stages and any required documents, then points each application program
	 * at its new current stage. A bill is raised for every applicant stage whose stage has a fee
	 * plan. Only the id of the last bill raised is returned, or 0 when none was raised. The
	 * document list must not be null.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public Long promoteApplicants(List<ApplicationProgramStage> applicationProgramStages, List<ApplicationRequiredDocuments> applicationRequiredDocuments) {
		Long billHeaderId = 0L;
		applicationProgramStageService.saveAll(applicationProgramStages);
		if(!applicationRequiredDocuments.isEmpty()){
			applicationRequiredDocumentsService.createAll(applicationRequiredDocuments);
		}
		// Update the current stage for each and every application program. 
		Map<Long, List<Long>> prgmSlctnPrcsStageToApplctnPrgmsMap = new HashMap<Long, List<Long>>();
		for(ApplicationProgramStage applctnProgmStage : applicationProgramStages) {
			if(!prgmSlctnPrcsStageToApplctnPrgmsMap.containsKey(applctnProgmStage.getProgramSelectionProcessStage().getId())) {
				prgmSlctnPrcsStageToApplctnPrgmsMap.put(applctnProgmStage.getProgramSelectionProcessStage().getId(), new ArrayList<Long>());
			}
			prgmSlctnPrcsStageToApplctnPrgmsMap.get(applctnProgmStage.getProgramSelectionProcessStage().getId()).add(applctnProgmStage.getApplicationProgram().getId());

			//check for fee plan is applicable or not
			if(applctnProgmStage.getProgramSelectionProcessStage().getWhetherFeePlanApplicable())
			{
				// The bill is raised for the application, with its seat configuration, the stage's
				// fee plan and fee plan rule stage, and the applicant stage id. The fee plan and
				// rule stage must therefore be set whenever the flag is true. Each new bill id
				// overwrites the previous one.
				billHeaderId = feePlanService.generateBillForSelectionStage(applctnProgmStage.getApplicationProgram().getApplication().getId(), "APPLICANT", "PROGRAM", applctnProgmStage.getApplicationProgram().getProgramBatchSeatConfiguration().getId(), "Selection process", applctnProgmStage.getProgramSelectionProcessStage().getFeePlan().getId(), applctnProgmStage.getProgramSelectionProcessStage().getFeePlanRuleStage().getId(), applctnProgmStage.getId());
				
			}
		}
		
		Set<Long> programSelectionProcessStageIds = prgmSlctnPrcsStageToApplctnPrgmsMap.keySet();
		// Each stage's collected ids go to the DAO in one call, after all applicant stages and
		// bills exist.
		for(Long programSelectionProcessStageId : programSelectionProcessStageIds) {
			List<Long> applicationProgramIds = prgmSlctnPrcsStageToApplctnPrgmsMap.get(programSelectionProcessStageId);
			applicationProgramDAO.updateApplicationProgramCurrentStage(programSelectionProcessStageId, applicationProgramIds);
		}
		programSelectionProcessStageIds = null;
		prgmSlctnPrcsStageToApplctnPrgmsMap = null;
		return billHeaderId;
	}
	
	/**
	 * Same save, document and billing steps as promoteApplicants. The difference is that the
	 * current stage is set directly on each application program object already loaded, with no
	 * per-stage DAO bulk update. Returns the last bill id raised, or 0.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public Long promoteApplicantsForBulkAppproveOptimized(List<ApplicationProgramStage> applicationProgramStages, List<ApplicationRequiredDocuments> applicationRequiredDocuments) {
		Long billHeaderId = 0L;
		applicationProgramStageService.saveAll(applicationProgramStages);
		if(!applicationRequiredDocuments.isEmpty()){
			applicationRequiredDocumentsService.createAll(applicationRequiredDocuments);
		}
		// Update the current stage for each and every application program. 
		Map<Long, List<Long>> prgmSlctnPrcsStageToApplctnPrgmsMap = new HashMap<Long, List<Long>>();
		for(ApplicationProgramStage applctnProgmStage : applicationProgramStages) {
			if(!prgmSlctnPrcsStageToApplctnPrgmsMap.containsKey(applctnProgmStage.getProgramSelectionProcessStage().getId())) {
				prgmSlctnPrcsStageToApplctnPrgmsMap.put(applctnProgmStage.getProgramSelectionProcessStage().getId(), new ArrayList<Long>());
			}
			prgmSlctnPrcsStageToApplctnPrgmsMap.get(applctnProgmStage.getProgramSelectionProcessStage().getId()).add(applctnProgmStage.getApplicationProgram().getId());
			
			//check for fee plan is applicable or not
			if(applctnProgmStage.getProgramSelectionProcessStage().getWhetherFeePlanApplicable())
			{
				billHeaderId = feePlanService.generateBillForSelectionStage(applctnProgmStage.getApplicationProgram().getApplication().getId(), "APPLICANT", "PROGRAM", applctnProgmStage.getApplicationProgram().getProgramBatchSeatConfiguration().getId(), "Selection process", applctnProgmStage.getProgramSelectionProcessStage().getFeePlan().getId(), applctnProgmStage.getProgramSelectionProcessStage().getFeePlanRuleStage().getId(), applctnProgmStage.getId());
				
			}
			// Copies the target stage onto the application program held by this applicant stage.
			// Only objects reachable from the input list are touched.
			applctnProgmStage.getApplicationProgram().setProgramSelectionProcessStage(applctnProgmStage.getProgramSelectionProcessStage());
		
		}
		
		return billHeaderId;
	}

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=false)
	public Long findMandatoryQuotaType(Long programSelectionProcessStageId) {
		return programSelectionProcessStageDAO.findMandatoryQuotaType(programSelectionProcessStageId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public ProgramSelectionProcessStage findByProgramSelectionProcessStageId(Long id, Integer batchSlot) {
		return programSelectionProcessStageDAO.findByProgramSelectionProcessStageId(id, batchSlot);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<ProgramSelectionProcessStage> findByIds(List<Long> ids) {
		return programSelectionProcessStageDAO.findByIds(ids);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<ProgramSelectionProcessStage> findByStartDateAndStatus(Date startDate, Date endDate, SelectionStageStatusEnum currentStatus) {
		return programSelectionProcessStageDAO.findByStartDateAndStatus(startDate, endDate, currentStatus);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public ProgramSelectionProcessStage getFirstStage(Long programSelectionProcessId) {
		return programSelectionProcessStageDAO.getFirstStage(programSelectionProcessId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<FeePlanAcademyLocation> getFeePlan(Long pbsId) {
		return programSelectionProcessStageDAO.getFeePlan(pbsId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<FeePlanRule> getFeePlanRule(Long feePlanId) {
		return programSelectionProcessStageDAO.getFeePlanRule(feePlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<FeePlanRuleStage> getFeePlanRuleStage(Long feePlanRuleId) {
		return programSelectionProcessStageDAO.getFeePlanRuleStage(feePlanRuleId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<ApplicantProgramStageModel> findApplicantProgramStage(Long programSelectionProcessStageId, Long applicantId, String applicantName, String applicantCurrentStatus, String billStatus, DataListCriteria dataListCriteria) {
		return programSelectionProcessStageDAO.findApplicantProgramStage(programSelectionProcessStageId, applicantId, applicantName, applicantCurrentStatus, billStatus, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<BillHeader> checkGeneratedBills(Long programSelectionProcessStageId) {
		return programSelectionProcessStageDAO.checkGeneratedBills(programSelectionProcessStageId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<FeePlanAcademyLocation> getActiveFeePlan(Long pbsId) {
		return programSelectionProcessStageDAO.getActiveFeePlan(pbsId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<FeePlanRule> getActiveFeePlanRule(Long feePlanId) {
		return programSelectionProcessStageDAO.getActiveFeePlanRule(feePlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<ProgramSelectionProcessStage> findByAcademyLocation(Long academyLocation) {
		return programSelectionProcessStageDAO.findByAcademyLocation(academyLocation);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public ProgramSelectionProcessStage findStageTypeByProgSelectionProcessStageId(Long selectionProcessId) {
		return programSelectionProcessStageDAO.findStageTypeByProgSelectionProcessStageId(selectionProcessId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<ProgramSelectionProcessStage> getFirstStageWithBatches(Long programSelectionProcessId, Long selectionProcessStageId) {
		return programSelectionProcessStageDAO.getFirstStageWithBatches(programSelectionProcessId, selectionProcessStageId);
	}

	/**
	 * Picks the batch stage that is open today. The DAO's list is walked in its own order. CLOSED
	 * stages are skipped, and so are stages missing a start or end date. The first remaining stage
	 * whose date range includes today is returned. If none qualifies, a validation exception is
	 * thrown, so the empty object created first is never returned.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public ProgramSelectionProcessStage findByProgramSelectionProcessAndSelectionProcessStageForBatches(Long programSelectionProcessId, Long selectionProcessStageId) {
		ProgramSelectionProcessStage programSelectionProcessStage = new ProgramSelectionProcessStage();
		List<ProgramSelectionProcessStage> stagesList = programSelectionProcessStageDAO.findByProgramSelectionProcessAndSelectionProcessStageForBatches(programSelectionProcessId, selectionProcessStageId);
		int flag =0;
		for(ProgramSelectionProcessStage stage : stagesList)
		{
			// Each stage's current status must be non-null, because equals is called on it.
			if(stage.getCurrentStatus().equals(SelectionStageStatusEnum.CLOSED))
			{
				continue;
			}
			else
			{
				if(stage.getStartDate() != null && stage.getEndDate() != null)
				{
					// Dates become "yyyy/MM/dd" text. These fixed-width strings sort the same way
					// as the dates, and the time of day is dropped, so a stage ending at noon
					// today still counts as open this evening. Both ends are inclusive.
					DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");  
					String currentDate = dateFormat.format(new Date());
					Date startDate = stage.getStartDate();
					Date endDate = stage.getEndDate();
					String startDateFormatted = dateFormat.format(startDate); 
	                String endDateFormatted = dateFormat.format(endDate);
	               
	                if(startDateFormatted.compareTo(currentDate) <= 0 && endDateFormatted.compareTo(currentDate) >= 0) 
	                {
	                	flag = 1;
	                }
				}
				// The flag is set only by the date check and is never reset, so the first open
				// stage found ends the loop.
				if(flag == 1)
				{
					programSelectionProcessStage = stage;
					break;
				}
			}
		}
		if(flag == 0)
		{
			throw new AcademiaApplicationException("APPLICANTS_CANNOT_PROMOTED_CHECK_STAGE_SETTINGS", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return programSelectionProcessStage;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<ProgramSelectionProcessStage> findByProgramSelectionProcessStageByProcessId(Long selectionProcessId, List<Long> pspId) {
		return programSelectionProcessStageDAO.findByProgramSelectionProcessStageByProcessId(selectionProcessId, pspId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public ProgramSelectionProcessStage findByProgramSelectionProcessStageByProcessAndSlotId(Long selectionProcessId, Long pspId, Integer batchslot) {
		return programSelectionProcessStageDAO.findByProgramSelectionProcessStageByProcessAndSlotId(selectionProcessId, pspId, batchslot);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<ProgramSelectionProcessStage> getSelectionProcessStageBetweenDate(Long programSelectionProcessId, Date startDate, Date endDate, Long programSelectionProcessStageId, Long selectionProcessStageId) {
		return programSelectionProcessStageDAO.getSelectionProcessStageBetweenDate(programSelectionProcessId,startDate,endDate,programSelectionProcessStageId,selectionProcessStageId);
	}

	/**
	 * Computes final results for every applicant in one stage. When the stage enables mark
	 * eligibility validation, applicants under the first weightage's minimum marks are marked
	 * EXIT_CRITERIA_FAILD. Otherwise batch-mode marks are checked against each parameter's
	 * minimum, and the stage's mapped drool code picks which rule set processVGUDrools applies. An
	 * unmapped or unknown code stops after the batch check.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public void calculateFinalResultList(Long programSelectionProcessStageId) {
		String droolCode = "SELECTION_STAGE_RESULT_CALCULATION_FOR_BACHELOR_VGU";
		String droolCodeMaster = "SELECTION_STAGE_RESULT_CALCULATION_FOR_MASTER_VGU";

		ProgramSelectionProcessStage programSelectionStage = programSelectionProcessStageDAO.findByProgramSelectionProcessStageId(programSelectionProcessStageId, null);
		// The stage must exist, because its selection process stage id is read here before any
		// other check.
		List<SelectionStageEvalParamWeightage> selectionStageEvalParamWeightages = selectionStageEvalParamWeightageService.findbySelectionProcessStageId(programSelectionStage.getSelectionProcessStage().getId());
		if (programSelectionStage != null && programSelectionStage.getMarkEligibilityValidation() == Boolean.TRUE) {
			List<ApplicationProgramStage> applicationProgramStageList = applicationProgramStageDAO.findByProgramSelectionProcessStageId(programSelectionProcessStageId, false, false, false);
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStageList) {
				// Only the first weightage's minimum is used. For example, with a minimum of 40, a
				// total of 35 fails and a total of 40 keeps its status. Total marks are unboxed
				// here, so they must be set whenever weightages exist.
				if (CollectionUtils.isNotEmpty(selectionStageEvalParamWeightages) && applicationProgramStage.getTotalMarks() < selectionStageEvalParamWeightages.get(0).getMinMarks()) {
					applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.EXIT_CRITERIA_FAILD);
				}
			}
			// Every applicant stage of this stage is written back, whether or not its status
			// changed.
			applicationProgramStageService.updateAll(applicationProgramStageList);
		} else {
			DroolBatchMapping mappedDrool = programSelectionStage.getDroolBatchMapping();
			List<ApplicationProgramStage> applicationProgramStageList = applicationProgramStageDAO.findByProgramSelectionProcessStageId(programSelectionProcessStageId, false, false, false);
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStageList) {
				Boolean isSelectionBatches = applicationProgramStage.getProgramSelectionProcessStage().getProgramSelectionProcess().getWhetherSelectionInBatches();
				Integer noOfBatch= applicationProgramStage.getProgramSelectionProcessStage().getProgramSelectionProcess().getNumberOfBatch();
				// Batch mode uses the same test as findNextProgramSelectionProcessStage: selection
				// in batches with more than one batch.
				if (Boolean.TRUE.equals(isSelectionBatches) && noOfBatch != null && noOfBatch.intValue()>1) {
					Set<ApplicationProgramStageMark> applicationProgramStageMarkList = applicationProgramStage.getApplicationProgramStageMarks();
					// Marks are checked one by one in set order. The first mark under its minimum
					// rejects the applicant, clears the rank and stops. A mark at or above its
					// minimum turns an earlier REJECTED back to INPROGRESS, and checking
					// continues. For example, 50 against 40 and then 30 against 40 ends REJECTED.
					for (ApplicationProgramStageMark applicationProgramStageMark : applicationProgramStageMarkList) {
						Float marksObtained = applicationProgramStageMark.getMarksObtained();
						Float minMarks = applicationProgramStageMark.getSelectionStageEvalParamWeightage().getMinMarks();
						if (marksObtained != null && minMarks != null) {
							if (marksObtained < minMarks) {
								applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.REJECTED);
								applicationProgramStage.setStageRank(null);
								break;
							} else if (marksObtained >= minMarks && applicationProgramStage.getCurrentStatus() == ApplicationProgramStageStatusEnum.REJECTED) {
								applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.INPROGRESS);
							}

						}

					}
				}

			}
			if (mappedDrool != null && mappedDrool.getDrool().getDroolCode().equals("SELECTION_STAGE_RESULT_CALCULATION_FOR_BACHELOR_MAY_VGU")) {
				List<String> examPassedList = new ArrayList<>();
				// The subjects map turns "ENG" into its exam label, so this rule set reads only
				// that exam's education records.
				examPassedList.add(getSubjectsMap().get("ENG"));
				processVGUDrools(programSelectionProcessStageId, "SELECTION_STAGE_RESULT_CALCULATION_FOR_BACHELOR_MAY_VGU", examPassedList, null);
			} else if (mappedDrool != null && mappedDrool.getDrool().getDroolCode().equals(droolCodeMaster)) {
				List<String> examPassedList = new ArrayList<>();
				examPassedList.add(getSubjectsMap().get("ENG"));
				
				List<String> examinationNameList = new ArrayList<>();
				// The master rule set also asks for the competitive exam labelled by "BG", which
				// feeds the combined score in updateVGUSelectionStageMarksMaster.
				examinationNameList.add(getSubjectsMap().get("BG"));
				
				processVGUDrools(programSelectionProcessStageId, droolCodeMaster, examPassedList, examinationNameList);
			} else if (mappedDrool != null && mappedDrool.getDrool().getDroolCode().equals(droolCode)) {
				List<String> examPassedList = new ArrayList<>();
				// The bachelor rule set reads "NHE" records, which calculateSubjectWiseMarks
				// scores, together with the English exam records, which decide the status.
				examPassedList.add("NHE");
				examPassedList.add(getSubjectsMap().get("ENG"));
				processVGUDrools(programSelectionProcessStageId, droolCode, examPassedList, null);
			}
		}
	}
		

	/**
	 * Reloads the stage's applicant stages and the application ids, then fetches education records
	 * for the requested exam labels as a multimap keyed by application id. Each applicant is
	 * handled by the rule set named in droolCode. The master code also runs a competitive exam
	 * step. The list is saved once, and only if either step found data.
	 */
	private void processVGUDrools(Long programSelectionProcessStageId, String droolCode, List<String> examPassedList, List<String> examinationNameList) {
		Boolean isStageMarksRequired = false;
		// Only the master rule set asks the DAO for stage marks, which
		// updateVGUSelectionStageMarksMaster reads later.
		if (droolCode.equals("SELECTION_STAGE_RESULT_CALCULATION_FOR_MASTER_VGU")) {
			isStageMarksRequired =true;
		
		}
		List<ApplicationProgramStage> applicationProgramStageList = applicationProgramStageDAO.findByProgramSelectionProcessStageId(programSelectionProcessStageId, false, isStageMarksRequired, true);
		Set<Long> applicationId =  applicationDAO.getApplicationIdByProgramSelectionProcessId(programSelectionProcessStageId);
		boolean updateRequired = false;
		MultiMap map = applicationDAO.applicantEducationHistoryDetails(applicationId, examPassedList, false, null, false);
		// With no education records at all, no status changes here, and the list is not saved
		// unless the competitive exam step runs.
		if(!map.isEmpty()) {
			applicationProgramStageList.stream().forEach(programSelection -> {
				// The multimap gives back the collection of records for this application, cast to
				// a List. It is null when the application has no records.
				List<ApplicantEducationHistory> educationList = (List<ApplicantEducationHistory>)map.get(programSelection.getApplicationProgram().getApplication().getId());
				if (droolCode.equals("SELECTION_STAGE_RESULT_CALCULATION_FOR_MASTER_VGU")) {
					if ( CollectionUtils.isNotEmpty(educationList)) {
						
						ApplicantEducationHistory history = educationList.get(0);
						ApplicantEducationHistory englishEducationHistory = null;
						
						// If several records carry the "English Test" label, the last one in the
						// list wins.
						for(ApplicantEducationHistory applicantEducationHistory : educationList) {
							if (applicantEducationHistory.getExamPassed().getValue().equals("English Test")) {
								englishEducationHistory = applicantEducationHistory;
							}
						}
						// The record used below is the English one found above, so at least one
						// such record must be in the list.
						history = englishEducationHistory;
						if (history.getExamPassed() != null) {
							// A score under 65 rejects the applicant, and 65 or more sets
							// INPROGRESS. For example, "60" gives REJECTED and "65" gives
							// INPROGRESS. The previous status is kept first in both cases.
							if (isConditionFullFill(history.getMarksOrGradeObtained())) {
								programSelection.setPreviousStatus(programSelection.getCurrentStatus());
								programSelection.setCurrentStatus(ApplicationProgramStageStatusEnum.REJECTED);
							} else {
								programSelection.setPreviousStatus(programSelection.getCurrentStatus());
								programSelection.setCurrentStatus(ApplicationProgramStageStatusEnum.INPROGRESS);
							}
						}
					}
				} else if (droolCode.equals("SELECTION_STAGE_RESULT_CALCULATION_FOR_BACHELOR_VGU")) {
					// The bachelor rule set scores the applicant from the whole multimap, not only
					// from this applicant's list.
					calculateSubjectWiseMarks(programSelection, map);

				} else {
					if (droolCode.equals("SELECTION_STAGE_RESULT_CALCULATION_FOR_BACHELOR_MAY_VGU")) {
						if (educationList != null && !educationList.isEmpty()) {
							// Every English record is applied in turn, so with several such
							// records the last one decides the status.
							for (ApplicantEducationHistory applicantEducationHistory : educationList) {
								if (applicantEducationHistory.getExamPassed() != null && applicantEducationHistory.getExamPassed().getValue().equals(getSubjectsMap().get("ENG"))) {
									if (isConditionFullFill(applicantEducationHistory.getMarksOrGradeObtained())) {
										programSelection.setPreviousStatus(programSelection.getCurrentStatus());
										programSelection.setCurrentStatus(ApplicationProgramStageStatusEnum.REJECTED);
									} else {
										programSelection.setPreviousStatus(programSelection.getCurrentStatus());
										programSelection.setCurrentStatus(ApplicationProgramStageStatusEnum.INPROGRESS);
									}
								}
							}
						}
					}
				}
			});
			updateRequired = true;
		}
		// The competitive exam step runs only for the master code, and only when exam names were
		// given.
		if (droolCode.equals("SELECTION_STAGE_RESULT_CALCULATION_FOR_MASTER_VGU") && CollectionUtils.isNotEmpty(examinationNameList)) {
			MultiMap mapCompetitiveExamDetails = applicationDAO.applicantCompetitiveExamDetails(applicationId, examinationNameList);
			if (!mapCompetitiveExamDetails.isEmpty()) {
				updateVGUSelectionStageMarksMaster(mapCompetitiveExamDetails, droolCode, examinationNameList, applicationProgramStageList, applicationId);
				updateRequired = true;
			}
		}
		
		// One bulk save for all applicant stages, including those this run did not change.
		if (updateRequired) {
			applicationProgramStageDAO.updateAll(applicationProgramStageList);
		}
	}

	/**
	 * For each applicant stage with competitive exam records, combines the last "Bachelor GPA"
	 * score with the first stage mark in set order. A missing mark counts as 0. The stage maximum
	 * comes from the first weightage of the first evaluation parameter, and the combined result is
	 * written to the three mark fields. Applicants without records are left as they are.
	 */
	private void updateVGUSelectionStageMarksMaster(MultiMap mapCompetitiveExamDetails, String droolCode,List<String> examinationNameList, List<ApplicationProgramStage> applicationProgramStageList, Set<Long> applicationId) {
		
		if (!mapCompetitiveExamDetails.isEmpty()) {
			applicationProgramStageList.stream().forEach(programSelection -> {
				List<CompetitiveExamDetail> competitiveExamDetailList = (List<CompetitiveExamDetail>) mapCompetitiveExamDetails.get(programSelection.getApplicationProgram().getApplication().getId());
				if (droolCode.equals("SELECTION_STAGE_RESULT_CALCULATION_FOR_MASTER_VGU")) {
					if ( CollectionUtils.isNotEmpty(competitiveExamDetailList)) {
						CompetitiveExamDetail bachelorCompetitiveExamDetails = null;
						for(CompetitiveExamDetail applicantCompetitiveExamDetail : competitiveExamDetailList) {
							if (applicantCompetitiveExamDetail.getExaminationName().getValue().equals("Bachelor GPA")) {
								bachelorCompetitiveExamDetails = applicantCompetitiveExamDetail;
							}
						}
					
						Float stageMarks = null;
						Float bachelorGpaMarks=null;
						Float stageMaxMarks = null;
						
						Set<ApplicationProgramStageMark> applicationProgramStageMarksSet = programSelection.getApplicationProgramStageMarks();
						if (CollectionUtils.isNotEmpty(applicationProgramStageMarksSet) ) {
							ApplicationProgramStageMark stageMark = applicationProgramStageMarksSet.iterator().next();
							if (stageMark.getMarksObtained()!= null) {
								stageMarks = stageMark.getMarksObtained();
							} else {
								stageMarks = 0f;
							}
						}
						
						if (bachelorCompetitiveExamDetails != null) {
							// A null or blank score counts as 0. Any other text goes through
							// Float.valueOf, which throws NumberFormatException when it is not
							// numeric.
							if (bachelorCompetitiveExamDetails.getScore() != null && !"".equals(bachelorCompetitiveExamDetails.getScore().trim())) {
								bachelorGpaMarks = Float.valueOf(bachelorCompetitiveExamDetails.getScore());
							} else {
								bachelorGpaMarks = 0f;
							}
						}
						
						SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParams = null;
						SelectionStageEvalParamWeightage selectionStageEvalParamWeightage = null;
						if (!programSelection.getProgramSelectionProcessStage().getSelectionProcessStage().getSelectionProcessStageEvaluationParams().isEmpty() && programSelection.getProgramSelectionProcessStage().getSelectionProcessStage().getSelectionProcessStageEvaluationParams().iterator().hasNext()) {
							selectionProcessStageEvaluationParams = programSelection.getProgramSelectionProcessStage().getSelectionProcessStage().getSelectionProcessStageEvaluationParams().iterator().next();
						}
						// When no weightage is found, stageMaxMarks stays null and
						// calculateMarksForMasterVGU uses its default of 130.
						if (selectionProcessStageEvaluationParams != null && selectionProcessStageEvaluationParams.getSelectionStageEvalParamWeightages().iterator().hasNext()) {
							selectionStageEvalParamWeightage = selectionProcessStageEvaluationParams.getSelectionStageEvalParamWeightages().iterator().next();
							stageMaxMarks = selectionStageEvalParamWeightage.getMaxMarks();
						}
						// For example, stage marks 65 of 130 and a GPA of 8 give 25 + 40 = 65.0. A
						// null result, meaning neither part counted, leaves the marks unchanged.
						Float finalResult = calculateMarksForMasterVGU(stageMarks, bachelorGpaMarks, stageMaxMarks);
						
							if (finalResult != null) {
								programSelection.setStageMarkWithWeightage(finalResult+"");
								programSelection.setEffectiveStageMarkWithWeightage(finalResult+"");
								programSelection.setTotalMarks(finalResult);
								
							}
						
					}
				}
			});
		}
	}

	/**
	 * Scores one applicant on the bachelor rule set. Each "NHE" record adds its subject-group
	 * total. That total is scaled against max marks out of 30, and the bonus is added. The English
	 * records and the entry rule then set the status. When the multimap is empty, nothing on the
	 * applicant changes.
	 */
	private void calculateSubjectWiseMarks(ApplicationProgramStage programSelectionStage, MultiMap map) {
		Map<String, Float> tatalSubMarkMap = new HashMap<String, Float>();
		String totalSubMark = "TOTAL_SUB_MARK";
		String maxMarks = "MAX_MARKS";
		String bonus = "BONUS";
		tatalSubMarkMap.put(totalSubMark, 0.0f);
		tatalSubMarkMap.put(maxMarks, 0.0f);
		tatalSubMarkMap.put(bonus, 0.0f);
		// Serves as two flags. The id starts at 1 and becomes 0 when any English record scores
		// under 65. The value starts at "NO" and becomes "YES" once any English record is seen.
		WSNameValue englishTest = new WSNameValue();
		englishTest.setId(1L);
		englishTest.setValue("NO");
		SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParams = null;
		SelectionStageEvalParamWeightage selectionStageEvalParamWeightage = null;
		// The value -1 means no entry rule applies. It stays -1 when the rule is missing, not
		// numeric, or outside 0 to 30.
		float entryRule = -1;
		
		if (programSelectionStage.getProgramSelectionProcessStage() != null && programSelectionStage.getProgramSelectionProcessStage().getEntryRule() != null) {
			try {
				entryRule = Float.parseFloat(programSelectionStage.getProgramSelectionProcessStage().getEntryRule());
				// Rounds to two decimals before the range check, so "18.456" becomes 18.46. Any
				// parse failure is caught and leaves -1.
				DecimalFormat df = new DecimalFormat("#.##");
				df.setMaximumFractionDigits(2);
				entryRule = Float.parseFloat(df.format(entryRule));
				if(entryRule>=0 && entryRule<=30) {
				
				} else {
					entryRule = -1;
				}
				
			} catch (Exception e) {
				entryRule = -1;
			}
			
		}
		if (!programSelectionStage.getProgramSelectionProcessStage().getSelectionProcessStage().getSelectionProcessStageEvaluationParams().isEmpty() && programSelectionStage.getProgramSelectionProcessStage().getSelectionProcessStage().getSelectionProcessStageEvaluationParams().iterator().hasNext()) {
			selectionProcessStageEvaluationParams = programSelectionStage.getProgramSelectionProcessStage().getSelectionProcessStage().getSelectionProcessStageEvaluationParams().iterator().next();
		}
		// Max marks come from the first weightage in iteration order. Without one they stay 0, and
		// the weighted mark is then just the bonus.
		if (selectionProcessStageEvaluationParams != null && selectionProcessStageEvaluationParams.getSelectionStageEvalParamWeightages().iterator().hasNext()) {
			selectionStageEvalParamWeightage = selectionProcessStageEvaluationParams.getSelectionStageEvalParamWeightages().iterator().next();
			tatalSubMarkMap.put(maxMarks, selectionStageEvalParamWeightage.getMaxMarks());
		}
		
		String programCode = programSelectionStage.getApplicationProgram().getProgram().getProgramCode();

		if (!map.isEmpty()) {

			List<ApplicantEducationHistory> educationList = (List<ApplicantEducationHistory>) map.get(programSelectionStage.getApplicationProgram().getApplication().getId());
			if ( CollectionUtils.isNotEmpty(educationList)) {
				educationList.stream().forEach(educationHistory-> {
					if (educationHistory != null && educationHistory.getExamPassed() != null && educationHistory.getExamPassed().getValue().equals("NHE")) {
						// Each "NHE" entry adds its subject-group total. The bonus is reset and
						// applied again, so it counts once however many entries there are.
						tatalSubMarkMap.put(totalSubMark, tatalSubMarkMap.get(totalSubMark) + calculateDroolResult(educationHistory, programCode));
						tatalSubMarkMap.put(bonus, 0.0f);
						calculateBonusPoint(tatalSubMarkMap, educationHistory);
						
					} else if (educationHistory != null && educationHistory.getExamPassed() != null
							&& educationHistory.getExamPassed().getValue().equals(getSubjectsMap().get("ENG"))) {
						if (isConditionFullFill(educationHistory.getMarksOrGradeObtained())) {
							englishTest.setId(0l);
						}
					}
					
					if (educationHistory != null && educationHistory.getExamPassed() != null && educationHistory.getExamPassed().getValue().equals(getSubjectsMap().get("ENG"))) {
						englishTest.setValue("YES");
					}
				});
			}

			Float weightageMarks = 0f;

			// Only a positive subject total is weighted. With total 0 the stored mark is 0 even
			// when a bonus exists. Example: total 24, max 100, bonus 2 gives 24/30 of 100 = 80,
			// plus 2 = 82.
			if (tatalSubMarkMap.get(totalSubMark) > 0f) {
				DecimalFormat decimalFormat = new DecimalFormat("#.##");
			
				weightageMarks = calculateFinalResult(tatalSubMarkMap.get(totalSubMark), tatalSubMarkMap.get(maxMarks)) + tatalSubMarkMap.get(bonus);
				weightageMarks = Float.valueOf(decimalFormat.format(weightageMarks));
			}
			programSelectionStage.setStageMarkWithWeightage(weightageMarks.toString());
			programSelectionStage.setTotalMarks(weightageMarks);
			programSelectionStage.setEffectiveStageMarkWithWeightage(weightageMarks.toString());
			programSelectionStage.setTotalMarks(weightageMarks);
			// Together the two checks pass only when an English record was seen and none scored
			// under 65. An entry rule then needs a subject total of at least the rule, for example
			// 24 against 20 gives INPROGRESS. With no English record, or a low score, the else
			// branch rejects.
			if (englishTest.getId() != 0l && (englishTest.getValue() == null || !englishTest.getValue().equals("NO"))) {
				if (englishTest.getId() == 1l && (englishTest.getValue() != null && englishTest.getValue().equals("YES"))) {
					if (entryRule != -1f) {
						if (tatalSubMarkMap.get(totalSubMark) != null && !(tatalSubMarkMap.get(totalSubMark) < entryRule)) {
							programSelectionStage.setPreviousStatus(programSelectionStage.getCurrentStatus());
							programSelectionStage.setCurrentStatus(ApplicationProgramStageStatusEnum.INPROGRESS);
						}else {
							programSelectionStage.setPreviousStatus(programSelectionStage.getCurrentStatus());
							programSelectionStage.setCurrentStatus(ApplicationProgramStageStatusEnum.REJECTED);
						}
					}
					else {
						programSelectionStage.setPreviousStatus(programSelectionStage.getCurrentStatus());
						programSelectionStage.setCurrentStatus(ApplicationProgramStageStatusEnum.INPROGRESS);
							}
				}
			} else {
				programSelectionStage.setPreviousStatus(programSelectionStage.getCurrentStatus());
				programSelectionStage.setCurrentStatus(ApplicationProgramStageStatusEnum.REJECTED);

			}
		}
	}

	/**
	 * Takes the person's first custom data entry and resolves its cf12 and cf13 ids to
	 * sub-category names. Priority "1" to "4" sets the bonus to 2, and "5" to "7" adds 1. Area "1"
	 * adds 0.75, "2" adds 0.25 and "2NT" adds 0.5. The caller resets the bonus to 0 first, so
	 * priority "3" with area "2NT" gives 2.5.
	 */
	private void calculateBonusPoint(Map<String, Float> tatalSubMark, ApplicantEducationHistory educationHistory) {
		String bonus = "BONUS";
		ApplicantPersonCustomData customFieldData = null;
		if (educationHistory.getPerson() != null && CollectionUtils.isNotEmpty(educationHistory.getPerson().getApplicantPersonCustomData())) {
			customFieldData = educationHistory.getPerson().getApplicantPersonCustomData().iterator().next();
		}
		if (customFieldData != null) {
			Map<Long, String> categoriesInfoMap = getCustomCateroryValueMap(customFieldData);
			String preority = categoriesInfoMap.get(customFieldData.getCf12());
			String area = categoriesInfoMap.get(customFieldData.getCf13());
			if (preority != null && (preority.equals("1") || preority.equals("2") || preority.equals("3") || preority.equals("4"))) {
				tatalSubMark.put(bonus, 2f);
			}
			if (preority != null && (preority.equals("5") || preority.equals("6") || preority.equals("7"))) {
				tatalSubMark.put(bonus, tatalSubMark.get(bonus) + 1f);
			}
			if (area != null && area.equals("1")) {
				tatalSubMark.put(bonus, tatalSubMark.get(bonus) + 0.75f);
			}
			if (area != null && area.equals("2")) {
				tatalSubMark.put(bonus, tatalSubMark.get(bonus) + 0.25f);
			}
			if (area != null && area.equals("2NT")) {
				tatalSubMark.put(bonus, tatalSubMark.get(bonus) + 0.50f);
			}
		}
	}



	/**
	 * Returns true when the score is under 65 and false at 65 or above. A null score gives false,
	 * and non-numeric text throws NumberFormatException. For example, "64.5" gives true.
	 */
	private boolean isConditionFullFill(String markObtained) {
		boolean isFullFill = false;
		if (markObtained != null) {

			if (Double.parseDouble(markObtained) < 65d) {
				isFullFill = true;
			}
			if (Double.parseDouble(markObtained) >= 65d) {
				isFullFill = false;
			}
		}
	
		return isFullFill;
	}

	private Float calculateMarksForMasterVGU(Float stageMarks, Float bachelorGpaMarks, Float stageMaxMarks) {
		// Rank = (Bachelor GPA / 10) * 50 + (stage marks / stage max marks) * 50

		Float stageMarksScaled = null;
		
		// With no stage maximum configured, 130 is used.
		if (stageMaxMarks == null) {
			stageMaxMarks = 130f;

		}
		
		// Stage marks count only when above 0 and at most the maximum. A 0 from a missing mark, or
		// 140 of 130, is left out, and the GPA half may then stand alone.
		if (stageMarks != null && stageMarks > 0f && stageMarks <= stageMaxMarks) {
			Float stageMarksPercentage = ((stageMarks / stageMaxMarks) * 100);
			
			stageMarksScaled = 50 * stageMarksPercentage / 100f;
		}
		
		Float bachelorGpaMarksScaled = null;
		
		// The GPA counts only in the range above 0 up to 10. For example, 8 gives 80 percent,
		// scaled to 40.
		if (bachelorGpaMarks != null && bachelorGpaMarks > 0f && bachelorGpaMarks <= 10) {
			Float bachelorGpaMarksPercentage = ((bachelorGpaMarks / 10f) * 100);
			bachelorGpaMarksScaled = 50 * bachelorGpaMarksPercentage / 100f;
		}
		
		float addition = 0f;
		
		// When both halves count they are summed. When only one counts, it alone is the result.
		if ((stageMarksScaled != null && bachelorGpaMarksScaled !=null)) {
			addition = Float.sum(stageMarksScaled , bachelorGpaMarksScaled);
			
		} else {
			if (stageMarksScaled != null) {
				addition = stageMarksScaled;
			} 
			
			if (bachelorGpaMarksScaled != null) {
				addition = bachelorGpaMarksScaled;
				
			}
		}
		
		// Null tells the caller that neither half counted, so the stored marks stay unchanged.
		if (stageMarksScaled == null && bachelorGpaMarksScaled == null) {
			return null;
		}
		
		// Rounds to two decimals: 64.996 becomes 6499.6, rounds to 6500, and gives 65.0.
		return (Math.round(addition * 100.0f ))/100.0f;
	}

	/**
	 * Treats the subject total as a share of 30 and applies that share to maxMarks. For example,
	 * 27 with max 100 gives 90 percent, then 90. maxMarks is unboxed here, so it must not be null.
	 */
	private Float calculateFinalResult(Float totalSubMark, Float maxMarks) {
		Float totalSubPercentage = (totalSubMark * 100) / 30f;
		totalSubPercentage = maxMarks * totalSubPercentage / 100f;
		return totalSubPercentage;
	}

	/**
	 * Builds a new code-to-label map on each call. Callers in this class look up only "ENG" and
	 * "BG".
	 */
	private Map<String, String> getSubjectsMap() {
		Map<String, String> subjectMap = new HashMap<String, String>();
		subjectMap.put("ET", "English");
		subjectMap.put("MT", "Mathematics");
		subjectMap.put("PH", "Physics");
		subjectMap.put("CH", "Chemistry");
		subjectMap.put("FC", "French");
		subjectMap.put("VL", "Vietnamese Literature");
		subjectMap.put("GR", "German");
		subjectMap.put("AD", "Artistic Drawing");
		subjectMap.put("BG", "Bachelor GPA");
		subjectMap.put("ENG", "English Test");

		
		return subjectMap;
	}

	/**
	 * Scores one "NHE" record. The program code must be one of the four listed and the record's
	 * exam board code one of the seven listed; otherwise a validation exception is thrown. That
	 * exception leaves the scoring loop and rolls back the surrounding transaction.
	 */
	private Float calculateDroolResult(ApplicantEducationHistory educationHistory, String programCode) {
		if (programCode != null && (programCode.equals("CSE") || programCode.equals("ECE") || programCode.equals("MEN") || programCode.equals("BCE"))) {
			// The exam board must be set on the record, and so must its code, because equals is
			// called on that code.
			String admissionBlock = educationHistory.getExamBoard().getCode();
			if (admissionBlock.equals("A00") || admissionBlock.equals("A01") || admissionBlock.equals("D01") || admissionBlock.equals("D03") || admissionBlock.equals("D05") || admissionBlock.equals("V00") || admissionBlock.equals("V02")) {
				return findAllSubjectAndMarks(educationHistory);
			}
			else {
				throw new AcademiaApplicationException("PLEASE_CHECK_EXAM_BOARD_CODE", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		else {
			throw new AcademiaApplicationException("PLEASE_CHECK_PROGRAM_CODE", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Sums the subject marks only when the record has exactly three subjects. With two or four
	 * subjects the result is 0. For example, marks that parse to 8, 7.5 and 9 give 24.5.
	 */
	private Float findAllSubjectAndMarks(ApplicantEducationHistory educationHistory) {
		Float totalMarksForSubjectGroup = 0f;
		
		if (!educationHistory.getSubjectMarkInfo().isEmpty() && educationHistory.getSubjectMarkInfo().size() == 3) {
			for (ApplicantSubjectMarkInfo applicantSubjectMarkInfo : educationHistory.getSubjectMarkInfo()) {
				// Any empty marks string sets the whole group to 0 and stops. Marks must not be
				// null.
				if (applicantSubjectMarkInfo.getMarks().isEmpty()) {
					totalMarksForSubjectGroup = 0f;
					break;
				} else {
					totalMarksForSubjectGroup = totalMarksForSubjectGroup + Float.parseFloat(StringUtility.isAlphaNumericReturnZero(applicantSubjectMarkInfo.getMarks()));
				}
			}
		}
		return totalMarksForSubjectGroup;
	}

	/**
	 * Gathers the non-null cf12 and cf13 ids; the set keeps one copy when they are equal. It
	 * resolves them in a single DAO call to a map from id to sub-category name. The map is empty
	 * when neither id is set, and an id with no category simply has no entry.
	 */
	private Map<Long, String> getCustomCateroryValueMap(ApplicantPersonCustomData customFieldData) {
		Map<Long, String> categoriesInfoMap = new HashMap<Long, String>();
		if (customFieldData != null) {
			Set<Long> categoriesInfoIds = new HashSet<Long>();

			if (customFieldData.getCf12() != null) {
				categoriesInfoIds.add(customFieldData.getCf12());
			}
			if (customFieldData.getCf13() != null) {
				categoriesInfoIds.add(customFieldData.getCf13());
			}
			
			if (!categoriesInfoIds.isEmpty()) {
				List<CategoryInfo> categoryInfos = categoryInfoDAO.findByCategoriesInfo(categoriesInfoIds);
				for (CategoryInfo categoryInfo : categoryInfos) {
					categoriesInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
				}
			}
		}
		return categoriesInfoMap;
	}

	/**
	 * Plain DAO lookup, declared here with a read-write transaction.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public List<ProgramSelectionProcessStage> findStageByProgramBatchSeatConfigIds(List<Long> programBatchSeatConfigIds) {
		return programSelectionProcessStageDAO.findStageByProgramBatchSeatConfigIds(programBatchSeatConfigIds);
	}
	
}
