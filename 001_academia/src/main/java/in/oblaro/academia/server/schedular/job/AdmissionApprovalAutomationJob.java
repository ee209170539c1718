/*
 * Runs as a Quartz job that approves admissions automatically for applicants whose program batch
 * seat configuration has an admission setup with auto approval turned on. executeInternal pages
 * through applicants 200 at a time. For each page, validateApplicants removes failing applicants
 * from the shared instance list applicationProgramListByPbscIdsToProcess and records a log row
 * with the reason. addProgramInBulk then calls addingProgram for applicants that have no admission
 * detail id and fills in the ids it finds afterwards. Each remaining applicant is submitted to a
 * pool thread through processAdmissionTransactional, and ids returned by approvals gather in
 * pbsIds for a Freshsales push on its own thread.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.AdmissionApprovalAutomationJobLogs;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.entity.ApplicationProgramAdmissionDetails;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionApprovalAutomationJobLogsService;
import in.oblaro.academia.server.service.AdmissionApprovalAutomationJobService;
import in.oblaro.academia.server.service.AdmissionSetupPreEligiblityService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramAdmissionDetailsService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.log4j.Logger;
import org.apache.logging.log4j.LogManager;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Quartz will not start a second execution of this job while one is running, which matters because
 * the log lists, the process list and pbsIds are instance fields shared across a run.
 */
@DisallowConcurrentExecution
@Component
public class AdmissionApprovalAutomationJob extends AbstractAcademiaJob{
	/**
	 * Receives the per-page progress messages and the error messages from individual approvals.
	 */
	private static final Logger logger = Logger.getLogger(AdmissionApprovalAutomationJob.class);

	/**
	 * The two tags below mark which kind of id a log row holds: APPLICATION rows carry an
	 * application id, and PROGRAM_BATCH_SEAT_CONFIG rows carry a program batch seat configuration
	 * id (used only for the seat-capacity case).
	 */
	private static final String APPLICATION = "application";
	private static final String PROGRAM_BATCH_SEAT_CONFIG = "prog_batch_seat_config";
	/**
	 * Reason texts stored on log rows, one per validation step in validateApplicants.
	 */
	private static final String ADMISSION_COMMITMENT_FEES_NOT_PAID = "Admission Commitment fees not paid.";
	private static final String ADMISSION_CONDITION_IS_NOT_SATISFIED = "Admission Condition not satisfied.";
	private static final String SEAT_CAPACITY_IS_FULL = "Seat capacity is full.";
	private static final String ELIGIBLITY_IS_NOT_CALCULATE= "Eligibility condition not satisfied.";
	private static final String MULTIPLE_NATIONAL_ID_EXIST_IN_DATABASE= "Multiple student exist with same NationalId";
	private static final String DOCUMENT_IS_PENDING= "Mandatory Document is pending";
	/**
	 * These static service references are looked up from the application context at the start of
	 * each run, and are then read by the pool threads during approval.
	 */
	private static ApplicationProgramService applicationProgramService;
	private static ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	private static BillHeaderService billHeaderService;
	private static ApplicationProgramAdmissionDetailsService applicationProgramAdmissionDetailsService;
	private static AdmissionApprovalAutomationJobService admissionApprovalAutomationJobService;
	private static ProgramSelectionProcesAdmissionConfigurationService programSelProcessAdmConfig;
	private static PersonService personService;
	private static AdmissionSetupPreEligiblityService admissionSetupPreEligiblityService;
	private static AdmissionApprovalAutomationJobLogsService admissionApprovalAutomationJobLogsService;
	private static ApplicationAdmissionDetailService applicationAdmissionDetailService;
	
	/**
	 * Holds the log rows of the current page; executeInternal moves them into jobLogsList after
	 * validation and then clears this list.
	 */
	List<AdmissionApprovalAutomationJobLogs> jobLogs = new ArrayList<>();
	/**
	 * Collects log rows across all pages of a run, and is saved in one call by updateAllLogs after
	 * the paging loop.
	 */
	List<AdmissionApprovalAutomationJobLogs> jobLogsList = new ArrayList<>();
	/**
	 * Working copy of the current page; validateApplicants removes rejected applicants from it in
	 * place, and whatever is left is what gets programs added and approvals submitted.
	 */
	List< AdmissionApprovalAutomationJobModel> applicationProgramListByPbscIdsToProcess= new ArrayList<>();
	/**
	 * A concurrent set, because processAdmission adds to it from several pool threads at once; its
	 * contents are later passed to the Freshsales push.
	 */
	private Set<Long> pbsIds = ConcurrentHashMap.newKeySet();

	/**
	 * A separate named logger, so Freshsales integration messages are kept apart from the job's
	 * own log.
	 */
	private static final org.apache.logging.log4j.Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	@Override
	protected void executeInternal(JobExecutionContext ctx) throws JobExecutionException {
		List< WSProgramSelectionProcesAdmissionConfiguration > programSelectionProcesAdmissionConfigurationList= new ArrayList<>();
		int batchSize= 200;
		int offset= 0;
		List<AdmissionApprovalAutomationJobModel> applicationProgramListByPbscIds= new ArrayList<>();
		Boolean isAllDocumentIsSubmitted= Boolean.FALSE;
		ConcurrentHashMap<Long,Boolean> documentStatus= new ConcurrentHashMap<>();
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// Looks up the job name by class name; it labels the start, finish and exception entries
		// of the job detail log.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The record returned here is passed to the finish and exception logging calls below.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, ctx);
			applicationProgramService = (ApplicationProgramService) ServerApplicationContextUtil.getBeanById("applicationProgramService");
			programBatchSeatConfigurationService = (ProgramBatchSeatConfigurationService) ServerApplicationContextUtil.getBeanById("programBatchSeatConfigurationService");
			billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
			admissionApprovalAutomationJobService = (AdmissionApprovalAutomationJobService) ServerApplicationContextUtil.getBeanById("admissionApprovalAutomationJobService");
			applicationProgramAdmissionDetailsService = (ApplicationProgramAdmissionDetailsService) ServerApplicationContextUtil.getBeanById("applicationProgramAdmissionDetailsService");
			programSelProcessAdmConfig = (ProgramSelectionProcesAdmissionConfigurationService) ServerApplicationContextUtil.getBeanById("programSelectionProcesAdmissionConfigurationService");
			admissionApprovalAutomationJobLogsService= (AdmissionApprovalAutomationJobLogsService) ServerApplicationContextUtil.getBeanById("admissionApprovalAutomationJobLogsService");
			personService= (PersonService) ServerApplicationContextUtil.getBeanById("personService");
			admissionSetupPreEligiblityService= (AdmissionSetupPreEligiblityService) ServerApplicationContextUtil.getBeanById("admissionSetupPreEligiblityService");
			applicationAdmissionDetailService= (ApplicationAdmissionDetailService) ServerApplicationContextUtil.getBeanById("applicationAdmissionDetailService");
			// Keeps only setups whose auto admission approval flag equals true; setups with any
			// other value take no part in this run.
			programSelectionProcesAdmissionConfigurationList = programSelProcessAdmConfig.findAdmissionStupsForAutomationJob().stream().
					filter(e1 -> e1.getWhetherAutoAdmissionApproval().equals(true)).collect(Collectors.toList());
			if(CollectionUtils.isNotEmpty(programSelectionProcesAdmissionConfigurationList)) {
				// The seat configuration ids of those setups are the filter that selects which
				// applicants are paged in.
				List<Long> pbscIds= programSelectionProcesAdmissionConfigurationList.stream().map(map-> map.getProgramBatchSeatConfigurationId()).collect(Collectors.toList());

				// Pages by offset: the first page reads from 0, the next from 200, then 400, and
				// so on, until a page comes back empty.
				do {
					applicationProgramListByPbscIds = applicationProgramService.getApplicationProgramListByPbscIds(pbscIds,batchSize,offset);
					// Stop paging once no further applicants are returned for the offset
					if(applicationProgramListByPbscIds.isEmpty()) {
						break;
					}
					// The page must be copied into the instance list before validation, because
					// validateApplicants removes applicants from that list rather than from the
					// local page.
					applicationProgramListByPbscIdsToProcess.clear();
					applicationProgramListByPbscIdsToProcess.addAll(applicationProgramListByPbscIds);
					validateApplicants(applicationProgramListByPbscIds,programSelectionProcesAdmissionConfigurationList,isAllDocumentIsSubmitted,documentStatus);

					System.out.println("-------------------------End Validate Applicant Function -------------------------------"+ new Date());

					// Applicants that have no application admission detail Id yet
					List<AdmissionApprovalAutomationJobModel> listProgramTobeAdd= applicationProgramListByPbscIdsToProcess.stream().filter(model-> model.getApplicationAdmissionDetailId()==null).collect(Collectors.toList());

					//1 . Adding Program in Bulk rather than 1 by 1  
					if(listProgramTobeAdd !=null && !listProgramTobeAdd.isEmpty()) {
						System.out.println("------------AddingProgram in Bulk Started"+new Date() +"List size--"+ listProgramTobeAdd.size());
						addProgramInBulk(listProgramTobeAdd, applicationProgramListByPbscIdsToProcess);
						System.out.println("------------AddingProgram in Bulk Ended" +new Date());
					}


					//2 . Updating Log information (pushing together at once)
					if (!jobLogs.isEmpty())  { jobLogsList.addAll(jobLogs); jobLogs.clear(); }

					// One task is submitted per remaining applicant, always with TRUE, so
					// processAdmission runs the approval for each of them.
					ExecutorService executor = ThreadPool.getExecutor();
					List<Future> futureObject = new ArrayList<>();

					for (AdmissionApprovalAutomationJobModel admissionApprovalJob : applicationProgramListByPbscIdsToProcess) {
						logger.info("Inside the Appove Admission Executor call-------------" + new Date() + "List size---->" + applicationProgramListByPbscIdsToProcess.size());
						futureObject.add(executor.submit(()->{
							processAdmissionTransactional(admissionApprovalJob,Boolean.TRUE);		
						}));
					}

					// Blocks until every task of this page has finished, so the executor is shut
					// down and the next page is fetched only after all approvals for this page are
					// done.
					futureObjectOperation(futureObject);

					executor.shutdown();
					offset += batchSize;
				}while (!applicationProgramListByPbscIds.isEmpty());
				// Reached only when the loop finishes without an exception; if an exception
				// escapes a page, control jumps to the catch and this save call is not reached.
				updateAllLogs();
			}
			// Marks the job as finished; the catch below records the failure instead when any step
			// above throws.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

		//Freshsales Integration
		try {
			// This block sits outside the first try, so the Freshsales push is started even when
			// admission processing failed, and it uses whatever pbsIds had been collected by then.
			AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService= (AcademiaFreshsalesIntegrationService) 
					ServerApplicationContextUtil.getBeanById("academiaFreshsalesIntegrationService");
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] AdmissionApprovalAutomationJob triggered for Freshsales");
			// The push runs on its own thread, so executeInternal returns without waiting for it
			// to finish.
			Thread thread = new Thread(() -> {
				academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, pbsIds);
			});
			thread.start();
		}catch (Exception e) {
			// This catch covers only the bean lookup and the start of the thread; exceptions
			// thrown inside the thread are not caught here.
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] AdmissionApprovalAutomationJob Exception occured while processing the application:: ", e);
		}
	}

	/**
	 * Saves every log row gathered across all pages in a single call.
	 */
	public void updateAllLogs() {
		admissionApprovalAutomationJobLogsService.updateAll(jobLogsList);
	}

	/**
	 * This is Validate Applicant function
	 * 1. Applicants returned by the commitment fees check are skipped
	 * 2. All admission condition is satisfied or not will be checked
	 * 3. Validated the Eligibilty check conditions
	 * 4. Validate the duplicate of national id is present for multiple applicant
	 * 5. Validate the Admission Limit for pbscIds is greater then 0 or not
	 * 6. Validate all Document is submitted or not for above approved applicants.
	 */

	public void validateApplicants(List<AdmissionApprovalAutomationJobModel> applicationProgramListByPbscIds,
			List< WSProgramSelectionProcesAdmissionConfiguration > programSelectionProcesAdmissionConfigurationList, 
			Boolean isAllDocumentIsSubmitted, ConcurrentHashMap<Long, Boolean> documentStatus) {
		// Each step below shrinks applicationProgramListByPbscIdsToProcess and records a reason in
		// jobLogs, so later steps query only the applicants that are still left.
		System.out.println("validateApplicants :: Validate Applicant Function Start ------->"+ new Date());
		List<Long> removeApplicationIdsBasedOnPreEligibilyCheck = new ArrayList<>();
		List<Long> procedToChekBillsByapplicationIds= new ArrayList<>();
		if(CollectionUtils.isNotEmpty(applicationProgramListByPbscIds)) {
			// The fee check starts from the full page passed in, which at this point holds the
			// same applicants as the instance list.
			procedToChekBillsByapplicationIds = applicationProgramListByPbscIds.stream().map(admissionApprovalAutomationJobModel -> admissionApprovalAutomationJobModel.getApplicationId()).collect(Collectors.toList());
			if(CollectionUtils.isNotEmpty(procedToChekBillsByapplicationIds)) {
				List<Long> findBillHeaderByPbscForSetteledCommitmentFees= billHeaderService.findSetteledCommitmentFeesForApplicant(procedToChekBillsByapplicationIds);	
				if(CollectionUtils.isNotEmpty(findBillHeaderByPbscForSetteledCommitmentFees)) {
					// Assigning jobLogs here rather than adding to it drops nothing, because
					// executeInternal clears jobLogs after each page. distinct() ensures an
					// application returned more than once by the fee check is logged only once.
					jobLogs= findBillHeaderByPbscForSetteledCommitmentFees.stream().distinct().map(applicationId-> new AdmissionApprovalAutomationJobLogs(applicationId,APPLICATION,ADMISSION_COMMITMENT_FEES_NOT_PAID)).collect(Collectors.toList());
				}

				logger.info("Remove Application for fess validation----->"+ findBillHeaderByPbscForSetteledCommitmentFees.size());
				applicationProgramListByPbscIdsToProcess.removeIf(jobModel -> findBillHeaderByPbscForSetteledCommitmentFees.contains(jobModel.getApplicationId()));
			}

			logger.info("After Fess Validation Remaning Applicant to Process --->" + applicationProgramListByPbscIdsToProcess.size());

			//			Admission Condition is satisfied or not
			List<Long> removeApplicationIdWhichIsFailedInCondtion= new ArrayList<>();
			List<Long> applicationProgramIds = applicationProgramListByPbscIdsToProcess.stream().map(map -> map.getApplicationProgramId()).collect(Collectors.toList());
			if(CollectionUtils.isNotEmpty(applicationProgramListByPbscIdsToProcess)) {
				// Only applications that have condition details come back from this query;
				// applications without any conditions pass this step untouched.
				List<ApplicationProgramAdmissionDetails>  applicationProgramAdmissionDetailsListwithAdmCondition= applicationProgramAdmissionDetailsService.findApplicationProgramAdmissionDetailsWithConditions(applicationProgramIds);
				if(CollectionUtils.isNotEmpty(applicationProgramAdmissionDetailsListwithAdmCondition)) {
					for (ApplicationProgramAdmissionDetails admissionProgramConditionDetail : applicationProgramAdmissionDetailsListwithAdmCondition) {
						Set<AdmissionConditionDetail> admissionConditionDetails = admissionProgramConditionDetail.getAdmissionConditionDetail();
						for (AdmissionConditionDetail admissionConditionDetail : admissionConditionDetails) {
							// A condition fails when its flag for admission automation differs
							// from the applicant's check value. For example, a flag of true with a
							// check of false fails, and so does a flag of false with a check of
							// true. Because each failing condition adds its own entry, an
							// application can be logged several times here.
							if(admissionConditionDetail!=null && admissionConditionDetail.getAdmissionCondition()!=null && !admissionConditionDetail.getAdmissionCondition().getIsEnableForAdmissionAutomation().equals(admissionConditionDetail.getConditionCheck())) {
								removeApplicationIdWhichIsFailedInCondtion.add(admissionProgramConditionDetail.getApplicationProgram().getApplication().getId());
								jobLogs.add(new AdmissionApprovalAutomationJobLogs(admissionProgramConditionDetail.getApplicationProgram().getApplication().getId(), APPLICATION, ADMISSION_CONDITION_IS_NOT_SATISFIED));
							}
						}
					}
				}

				applicationProgramListByPbscIdsToProcess.removeIf(jobModel -> removeApplicationIdWhichIsFailedInCondtion.contains(jobModel.getApplicationId()));
				logger.info("After Admission Condition Remaning Applicant to Process --->" + applicationProgramListByPbscIdsToProcess.size());

				//				eligiblity check adding here  

				List<Long> pbscIdsWherePreEligiblityisRequired = programSelectionProcesAdmissionConfigurationList.stream().filter(e -> e.getCheckForEligibilityBeforeApproveAdmissionAutomatically())
						.map(map -> map.getProgramBatchSeatConfigurationId()).collect(Collectors.toList());
				// toMap has no merge function here, so each seat configuration id may appear only
				// once among the setups; a repeated id throws IllegalStateException. Each id maps
				// to the set of pre-eligibility ids configured for it.
				Map<Long, Set<Long>> preEligibilityMap = pbscIdsWherePreEligiblityisRequired.stream()
						.collect(Collectors.toMap(pbscId -> pbscId,
								pbscId -> admissionSetupPreEligiblityService.findByProgBatchSeatConfigId(pbscId).stream()
								.map(e -> e.getPreEligiblityId().getId())
								.collect(Collectors.toSet())));
				// An applicant is removed only when its seat configuration requires the check and
				// its pre-eligibility id is null or missing from the allowed set. Example:
				// configuration 10 requires the check and allows {5, 7}. An applicant with id 6 or
				// with no id is removed, while an applicant under a configuration that does not
				// require the check is kept whatever its id.
				removeApplicationIdsBasedOnPreEligibilyCheck = applicationProgramListByPbscIdsToProcess.stream()
						.filter(job -> {
							Long pbscId = job.getProgramBatchSeatConfigurationId();
							Long preEligibilityId = job.getPreEligibilityId();
							return pbscIdsWherePreEligiblityisRequired.contains(pbscId) &&
									(preEligibilityId == null || !preEligibilityMap.getOrDefault(pbscId, Collections.emptySet()).contains(preEligibilityId));
						})
						.map(AdmissionApprovalAutomationJobModel::getApplicationId)
						.collect(Collectors.toList());

				List<Long> applicationIdsForSkipped= new ArrayList<>();
				applicationIdsForSkipped.addAll(removeApplicationIdsBasedOnPreEligibilyCheck);
				applicationProgramListByPbscIdsToProcess.removeIf(job -> applicationIdsForSkipped.contains(job.getApplicationId()));

				logger.info("After Eligibility Check Remaning Applicant to Process --->"+ applicationProgramListByPbscIdsToProcess.size());
				applicationIdsForSkipped.forEach(applicationId -> 
				jobLogs.add(new AdmissionApprovalAutomationJobLogs(applicationId, APPLICATION, ELIGIBLITY_IS_NOT_CALCULATE))
						);

				Map<Long, Boolean> forExistingStudentFlowMap = new HashMap<>();
				List<Long> removeApplicationIdsBasedOnDuplicateNationalId= new ArrayList<>();
				List<String> nationalIds = applicationProgramListByPbscIdsToProcess.stream().map(AdmissionApprovalAutomationJobModel::getNationalID).collect(Collectors.toList());
				// Bulk lookup returning student id keys mapped to national ids; each applicant is
				// then matched by scanning for the first entry whose value equals its national id.
				Map<Long, String>  studentIds = personService.findStudentByNationalIdForJobInBulk(nationalIds);

				applicationProgramListByPbscIdsToProcess.forEach(job -> {
					Long existingStudentId = studentIds.entrySet()
							.stream()
							.filter(entry -> entry.getValue().equals(job.getNationalID())) // Match the value
							.map(Map.Entry::getKey) // Retrieve the corresponding key
							.findFirst()
							.orElse(0L); 

					boolean forExistingStudentFlow = true;
					// A key of 0 means no match was found, and the applicant proceeds with no
					// existing student id. A key of 1 is the case logged with the
					// multiple-students message and removed. Any other key is stored as the
					// existing student id.
					if (existingStudentId == 0) {
						job.setExistingStudentId(null);
					} else if (existingStudentId != 1) {
						job.setExistingStudentId(existingStudentId);
					} else {
						forExistingStudentFlow = false;
						removeApplicationIdsBasedOnDuplicateNationalId.add(job.getApplicationId());
						jobLogs.add(new AdmissionApprovalAutomationJobLogs(job.getApplicationId(), APPLICATION, MULTIPLE_NATIONAL_ID_EXIST_IN_DATABASE));
					}

					forExistingStudentFlowMap.put(job.getApplicationId(), forExistingStudentFlow);
				});

				applicationProgramListByPbscIdsToProcess.removeIf(job -> removeApplicationIdsBasedOnDuplicateNationalId.contains(job.getApplicationId()));
				logger.info("After NationalId check Remaning Applicant to Process --->"+ applicationProgramListByPbscIdsToProcess.size());

				// Filtering out applications that are valid for further admission checks
				List<AdmissionApprovalAutomationJobModel> validApplications = applicationProgramListByPbscIdsToProcess.stream()
						.filter(job -> forExistingStudentFlowMap.getOrDefault(job.getApplicationId(), false))
						.collect(Collectors.toList());


				// Several applicants can share one seat configuration, so the merge function keeps
				// the first entity fetched and each configuration is loaded once.
				Map<Long, ProgramBatchSeatConfiguration> programBatchSeatConfigMap = validApplications.stream()
						.collect(Collectors.toMap(
								AdmissionApprovalAutomationJobModel::getProgramBatchSeatConfigurationId,
								job -> programBatchSeatConfigurationService.findById(job.getProgramBatchSeatConfigurationId()),
								(existing, replacement) -> existing));

				// Keys come from the map above and are already unique, so no merge function is
				// needed; each value is the status string returned by the admission limit check.
				Map<Long, String> admissionLimits = programBatchSeatConfigMap.entrySet()
						.stream()
						.collect(Collectors.toMap(
								Map.Entry::getKey,
								entry -> admissionApprovalAutomationJobService.checkAdmissionLimit(entry.getValue())
								));

				// A false result for an application is treated as a pending mandatory document;
				// the merge function keeps the first result if the same application id appears
				// twice.
				Map<Long, Boolean> documentMap = validApplications.stream()
						.collect(Collectors.toMap(
								AdmissionApprovalAutomationJobModel::getApplicationId,
								job -> admissionApprovalAutomationJobService.checkDocumentIsPendingOrNot(job.getApplicationId()),
								(existing, replacement) -> existing, HashMap::new
								));

				List<Long> removeApplicationIds= new ArrayList<>();
				validApplications.forEach(job -> {
					Long pbscId = job.getProgramBatchSeatConfigurationId();
					Long appId = job.getApplicationId();
					// An applicant can fail both the document check and the seat check, in which
					// case it is logged twice and its id is added to the removal list twice.
					String status = admissionLimits.get(pbscId);
					boolean isAllDocumentsSubmitted = documentMap.getOrDefault(appId, false);
					documentMap.put(appId, isAllDocumentsSubmitted);
					if(!isAllDocumentsSubmitted) {
						jobLogs.add(new AdmissionApprovalAutomationJobLogs(appId, APPLICATION,DOCUMENT_IS_PENDING));
						removeApplicationIds.add(appId);
					}
					if ("SEAT_CAPACITY_FULL".equals(status)) {
						// The seat-capacity row is logged against the configuration id and written
						// once per applicant in it. For example, three applicants under one full
						// configuration produce three identical rows.
						jobLogs.add(new AdmissionApprovalAutomationJobLogs(pbscId, PROGRAM_BATCH_SEAT_CONFIG, SEAT_CAPACITY_IS_FULL));
						removeApplicationIds.add(appId);
					}
				});
				logger.info("Before Process Admission ------>"+ applicationProgramListByPbscIdsToProcess.size());	
				applicationProgramListByPbscIdsToProcess.removeIf(job -> removeApplicationIds.contains(job.getApplicationId()));
			}
		}
	}

	/**
	 * Works in chunks of 100 using subList views. For 250 applicants the chunks are [0,100),
	 * [100,200) and [200,250).
	 */
	public void addProgramInBulk(List<AdmissionApprovalAutomationJobModel> listProgramTobeAdd, List<AdmissionApprovalAutomationJobModel> applicationProgramListByPbscIdsToProcess) {
		int batchSize = 100;
		int totalSize = listProgramTobeAdd.size();

		for (int i = 0; i < totalSize; i += batchSize) {
			int end = Math.min(i + batchSize, totalSize);
			List<AdmissionApprovalAutomationJobModel> batch = listProgramTobeAdd.subList(i, end);
			//			Add Program
			admissionApprovalAutomationJobService.addingProgram(batch, Boolean.TRUE);

			// After addProgram, fetch the application admission detail IDs for this batch
			List<Long> applicationProgIds = batch.stream().map(AdmissionApprovalAutomationJobModel::getApplicationProgramId).collect(Collectors.toList());

			if (!applicationProgIds.isEmpty()) {
				// Ids are copied onto the models in the full process list, and these are the same
				// objects as those in the chunk. The approval tasks submitted later therefore read
				// the new admission detail ids; models not matched by the lookup keep their
				// current value.
				Map<Long, Long> applicationDetailIds = applicationAdmissionDetailService.findApplicationAdmissionDetailId(applicationProgIds);

				// Map the found admission details IDs back to the applications
				for (AdmissionApprovalAutomationJobModel model : applicationProgramListByPbscIdsToProcess) {
					Long admissionDetailsId = applicationDetailIds.get(model.getApplicationProgramId());
					if (admissionDetailsId != null) {
						// Set the application admission detail ID in your model
						model.setApplicationAdmissionDetailId(admissionDetailsId);
					}
				}
			}
		}
	}
	/**
	 * The approval runs only when documentStatus is true. Any exception is logged by its message
	 * and swallowed, so one failing applicant does not stop the other tasks of the page.
	 */
	public void   processAdmission(AdmissionApprovalAutomationJobModel applicationProgramByPbscIdsToProcess, boolean documentStatus) {
		try{
			Long approveAdmissionDetailId = applicationProgramByPbscIdsToProcess.getApplicationAdmissionDetailId();
			if (Boolean.TRUE.equals(documentStatus)) {
				System.out.println("Start Approve Admission----->" + new Date());
				// The configuration ids returned by the approval are merged into pbsIds for the
				// Freshsales push that runs after the paging loop.
				Set<Long> pbsIdSet = admissionApprovalAutomationJobService.approveAdmssionForJob(approveAdmissionDetailId, new Date(), applicationProgramByPbscIdsToProcess.getApplicationId(), applicationProgramByPbscIdsToProcess.getProgramBatchSeatConfigurationId(), null, null, null, null);
				System.out.println("End Approve Admission----->" + new Date());
				pbsIds.addAll(pbsIdSet);
			}
		} catch (Exception ex){
			logger.error(ex.getMessage());
		}
	}
	/**
	 * Runs the approval inside a new transaction and prints any exception that escapes
	 * processAdmission, so a pool task never ends with a thrown exception.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public void   processAdmissionTransactional(AdmissionApprovalAutomationJobModel admissionApprovalAutomationJobModel, boolean documentStatus) {
		try{
			processAdmission(admissionApprovalAutomationJobModel, documentStatus);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * A task failure is printed rather than rethrown, so one failing approval does not stop the
	 * wait on the remaining futures or the move to the next page.
	 */
	private void futureObjectOperation(List<Future> futureObject) {
		// A one-element array is used because the forEach lambda cannot assign to a plain local
		// variable.
		final boolean[] interrupted = { false };
		futureObject.forEach(f -> {
			// Finished futures are skipped. get() waits for the rest, also after an interrupt,
			// and the interrupt status is set again once every future has been waited on.
			while (!f.isDone()) {
				try {
					f.get();
				} catch (InterruptedException e) {
					e.printStackTrace();
					interrupted[0] = true;
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
	}
}
