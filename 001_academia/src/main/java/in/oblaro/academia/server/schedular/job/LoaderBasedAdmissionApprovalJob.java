/*
 * Runs as a Quartz job, never concurrently with itself, that approves admissions in bulk for
 * candidates looked up with the current date. executeInternal loads the candidates and works
 * through them in slices of 200. Each slice is copied into a shared working list.
 * validateApplicants removes applicants who fail the fee, condition, duplicate-student, seat or
 * document checks and records a log entry for each. addProgramInBulk fills in missing admission
 * detail ids, and the survivors are approved in parallel on a thread pool. Logs saved after the
 * last slice and ids gathered in pbsIds feed a separate push thread once processing ends.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionApprovalAutomationJobLogs;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.entity.ApplicationProgramAdmissionDetails;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionApprovalAutomationJobLogsService;
import in.oblaro.academia.server.service.AdmissionApprovalAutomationJobService;
import in.oblaro.academia.server.service.AdmissionApprovalDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramAdmissionDetailsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Quartz will not start a second run of this job while one is still executing, so the instance
 * lists below are not touched by two runs at once.
 */
@Component
@DisallowConcurrentExecution
public class LoaderBasedAdmissionApprovalJob extends AbstractAcademiaJob {

	private final static org.apache.log4j.Logger logger = org.apache.log4j.Logger
			.getLogger(AdmissionApprovalAutomationJob.class);
	/**
	 * Target types stored on each log entry: APPLICATION marks a per-application failure and
	 * PROGRAM_BATCH_SEAT_CONFIG marks a seat-capacity failure.
	 */
	private final static String APPLICATION = "application";
	private final static String PROGRAM_BATCH_SEAT_CONFIG = "prog_batch_seat_config";
	private final static String ADMISSION_COMMITMENT_FEES_NOT_PAID = "Admission Commitment fees not paid.";
	private final static String ADMISSION_CONDITION_IS_NOT_SATISFIED = "Admission Condition not satisfied.";
	private final static String SEAT_CAPACITY_IS_FULL = "Seat capacity is full.";
	private final static String MULTIPLE_NATIONAL_ID_EXIST_IN_DATABASE = "Multiple student exist with same NationalId";
	private final static String MULTIPLE_EXTERNAL_SYSTEM_REFERENCE_NUMBER_EXIST_IN_DATABASE = "Multiple student exist with same External System Reference";
	private final static String DOCUMENT_IS_PENDING = "Mandatory Document is pending";
	private final static String PROGRAM_BATCH_PERIOD_CONFIG = "application_admission_details";
	private final static String APPLICATION_ADMISSION_DETAIL = "Application Admission Details pbsc id and period Id not match";

	/**
	 * Static service references are looked up from the application context at the start of each
	 * executeInternal call, so every method below depends on that lookup having run first.
	 */
	private static ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	private static BillHeaderService billHeaderService;
	private static ApplicationProgramAdmissionDetailsService applicationProgramAdmissionDetailsService;
	private static AdmissionApprovalAutomationJobService admissionApprovalAutomationJobService;
	private static PersonService personService;
	private static ApplicationAdmissionDetailService applicationAdmissionDetailService;
	private static AdmissionApprovalAutomationJobLogsService admissionApprovalAutomationJobLogsService;
	private static AdmissionApprovalDetailsService admissionApprovalDetailsService;
	private static ProgramSelectionProcessService programSelectionProcessService;
	private static AdmissionService admissionService;
	private static DropDownService dropDownService;

	/**
	 * Log entries gathered for the current slice; executeInternal moves them into jobLogsList and
	 * clears this list before approvals start.
	 */
	List<AdmissionApprovalAutomationJobLogs> jobLogs = new ArrayList<>();
	/**
	 * Accumulates the log entries of every slice; updateAllLogs persists it in one call after the
	 * last slice.
	 */
	List<AdmissionApprovalAutomationJobLogs> jobLogsList = new ArrayList<>();
	/**
	 * Working copy of the current slice; validateApplicants removes rejected entries from it in
	 * place, and whatever remains is submitted for approval.
	 */
	List<AdmissionApprovalAutomationJobModel> applicationProgramListByPbscIdsToProcess = new ArrayList<>();

	// Filled concurrently by the admission worker threads
	private Set<Long> pbsIds = ConcurrentHashMap.newKeySet();

	/**
	 * Separate named logger for the student-update push, so its output can be routed apart from
	 * the job logger.
	 */
	private static final org.apache.logging.log4j.Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		// Candidates are handled 200 at a time; each slice is validated, approved and fully
		// awaited before the next slice starts.
		int batchSize = 200;
		int offset = 0;
		List<AdmissionApprovalAutomationJobModel> applicationProgramListByPbscIdsList = new ArrayList<>();
		List<AdmissionApprovalAutomationJobModel> applicationProgramListByPbscIds = new ArrayList<>();
		Boolean isAllDocumentIsSubmitted = Boolean.FALSE;
		ConcurrentHashMap<Long, Boolean> documentStatus = new ConcurrentHashMap<>();

		Date startDate = new Date();
		// The job name is resolved from the Quartz job details by this class's name and is used
		// for the start, finish and failure log records.
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			// Opens the execution record; the returned object is passed again on completion or
			// failure so that the same record is updated.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			programBatchSeatConfigurationService = ServerApplicationContextUtil
					.getBeanById("programBatchSeatConfigurationService");
			billHeaderService = ServerApplicationContextUtil.getBeanById("billHeaderService");
			admissionApprovalAutomationJobService = ServerApplicationContextUtil
					.getBeanById("admissionApprovalAutomationJobService");
			applicationProgramAdmissionDetailsService = ServerApplicationContextUtil
					.getBeanById("applicationProgramAdmissionDetailsService");
			personService = ServerApplicationContextUtil.getBeanById("personService");
			applicationAdmissionDetailService = ServerApplicationContextUtil
					.getBeanById("applicationAdmissionDetailService");
			applicationAdmissionDetailService = ServerApplicationContextUtil
					.getBeanById("applicationAdmissionDetailService");
			admissionApprovalDetailsService = ServerApplicationContextUtil
					.getBeanById("admissionApprovalDetailsService");
			admissionApprovalAutomationJobLogsService = ServerApplicationContextUtil
					.getBeanById("admissionApprovalAutomationJobLogsService");
			programSelectionProcessService = ServerApplicationContextUtil
					.getBeanById("programSelectionProcessService");
			admissionService = ServerApplicationContextUtil.getBeanById("admissionService");
			dropDownService = ServerApplicationContextUtil.getBeanById("dropDownService");

			// Chain of lookups: approval details for the current date give ids, those give seat
			// configuration ids, and those give the candidate models; an empty result at any step
			// skips straight to the completion log.
			List<Long> pbstIds = admissionApprovalDetailsService.fetchDetailsByApprovalDate(new Date());
			if (CollectionUtils.isNotEmpty(pbstIds)) {

				List<Long> pbscIds = programSelectionProcessService.findByProgBatchSeatConfigIds(pbstIds);

				if (CollectionUtils.isNotEmpty(pbscIds)) {

					applicationProgramListByPbscIdsList = admissionApprovalDetailsService
							.getApplicationProgramListByPbscIds(new Date(), pbscIds);

					if (CollectionUtils.isNotEmpty(applicationProgramListByPbscIdsList)) {

						// Example with 450 candidates: slices are 0-200, 200-400 and 400-450; then
						// offset becomes 600, both indexes clamp to 450, the slice is empty and
						// the loop ends.
						while (true) {
							int toIndex = offset + batchSize;
							if (toIndex > applicationProgramListByPbscIdsList.size()) {
								toIndex = applicationProgramListByPbscIdsList.size(); // Adjust the toIndex for the last
																						// batch
							}
							// Clamping offset keeps subList from throwing when offset has passed
							// the list end, and turns that case into an empty slice that ends the
							// loop.
							if (offset >= applicationProgramListByPbscIdsList.size()) {
								offset = applicationProgramListByPbscIdsList.size();
							}
							applicationProgramListByPbscIds = applicationProgramListByPbscIdsList.subList(offset,
									toIndex);
							if (applicationProgramListByPbscIds.isEmpty())
								break;

							// subList returns a view backed by the full candidate list, so the
							// slice is copied; removeIf during validation then changes only the
							// copy, never the source list.
							applicationProgramListByPbscIdsToProcess.clear();
							applicationProgramListByPbscIdsToProcess.addAll(applicationProgramListByPbscIds);
							validateApplicants(applicationProgramListByPbscIds, isAllDocumentIsSubmitted,
									documentStatus);

							// The filter keeps references to the same model objects, so
							// addProgramInBulk can set detail ids on the working list's entries
							// directly.
							List<AdmissionApprovalAutomationJobModel> listProgramTobeAdd = applicationProgramListByPbscIdsToProcess
									.stream().filter(model -> model.getApplicationAdmissionDetailId() == null)
									.collect(Collectors.toList());
							if (listProgramTobeAdd != null && !listProgramTobeAdd.isEmpty()) {
								addProgramInBulk(listProgramTobeAdd, applicationProgramListByPbscIdsToProcess);
							}

							// Moved after validation and program adding so that this slice's
							// rejections are kept before the next slice reuses jobLogs.
							if (!jobLogs.isEmpty()) {
								jobLogsList.addAll(jobLogs);
								jobLogs.clear();
							}

							// Each surviving model is approved as its own task on the pool;
							// futureObjectOperation blocks until all tasks finish, so seat counts
							// read for the next slice reflect this slice's approvals.
							ExecutorService executor = ThreadPool.getExecutor();
							List<Future> futureObject = new ArrayList<>();
							for (AdmissionApprovalAutomationJobModel admissionApprovalJob : applicationProgramListByPbscIdsToProcess) {
								logger.debug("Inside the Appove Admission Executor call-------------" + new Date()
										+ "List size---->" + applicationProgramListByPbscIdsToProcess.size());

								futureObject
										.add(executor.submit(() -> processAdmissionTransactional(admissionApprovalJob, Boolean.TRUE)));
							}

							futureObjectOperation(futureObject);
							executor.shutdown();

							offset += batchSize;

							if (applicationProgramListByPbscIds.isEmpty()) {
								break;
							}

						}
						// Logs are written once, only when candidates were found; if an exception
						// is thrown earlier, the accumulated logs are not saved.
						updateAllLogs();

					}

				}

			}

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			// Any failure in the lookups, validation or batching is recorded on the execution
			// record instead of being rethrown to Quartz.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);

		}

		// Runs whether or not the approval part succeeded. The push runs on a new thread that the
		// job does not wait for, so this catch covers only the bean lookup and thread start, not
		// failures inside the push.
		try {

			AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService = ServerApplicationContextUtil
					.getBeanById("academiaFreshsalesIntegrationService");

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.debug("[STUDENT] [ERP] AdmissionApprovalAutomationJob triggered for Freshsales");
			// Create a new thread and start it to call the
			// 'readAndPushStudentUpdateToFreshsales' method asynchronously
			Thread thread = new Thread(
					() -> academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, pbsIds));
			thread.start();

		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error(
					"[STUDENT] [ERP] AdmissionApprovalAutomationJob Exception occured while processing the application:: ",
					e);
		}
	}

	/**
	 * Saves every log entry collected across all slices of this run in a single call.
	 */
	public void updateAllLogs() {
		admissionApprovalAutomationJobLogsService.updateAll(jobLogsList);
	}

	/**
	 * Filters the working list in place through successive checks, each removing failures by
	 * application id and logging them to jobLogs. The checks run in order: commitment fees,
	 * admission conditions, duplicate students, then seats and documents. Removing by application
	 * id drops every program row of that application from the slice. The last two parameters are
	 * not read.
	 */
	public void validateApplicants(List<AdmissionApprovalAutomationJobModel> applicationProgramListByPbscIds,
			Boolean isAllDocumentIsSubmitted, ConcurrentHashMap<Long, Boolean> documentStatus) {

		List<Long> procedToChekBillsByapplicationIds = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(applicationProgramListByPbscIds)) {

			procedToChekBillsByapplicationIds = applicationProgramListByPbscIds.stream()
					.map(admissionApprovalAutomationJobModel -> admissionApprovalAutomationJobModel.getApplicationId())
					.collect(Collectors.toList());

			if (CollectionUtils.isNotEmpty(procedToChekBillsByapplicationIds)) {

				// Every application id returned here is logged as commitment fees not paid and
				// removed from the slice. distinct keeps one log entry per application.
				List<Long> findBillHeaderByPbscForSetteledCommitmentFees = billHeaderService
						.findSetteledCommitmentFeesForApplicant(procedToChekBillsByapplicationIds);

				// To Add Logs for checking pending status are Commitment fees
				if (CollectionUtils.isNotEmpty(findBillHeaderByPbscForSetteledCommitmentFees)) {

					// Assigning a new list replaces jobLogs; executeInternal has already moved and
					// cleared the previous slice's entries, so none are lost on that path.
					jobLogs = findBillHeaderByPbscForSetteledCommitmentFees.stream().distinct()
							.map(applicationId -> new AdmissionApprovalAutomationJobLogs(applicationId, APPLICATION,
									ADMISSION_COMMITMENT_FEES_NOT_PAID))
							.collect(Collectors.toList());

				}
				logger.debug("Remove Application for fess validation----->"
						+ findBillHeaderByPbscForSetteledCommitmentFees.size());
				applicationProgramListByPbscIdsToProcess.removeIf(jobModel -> findBillHeaderByPbscForSetteledCommitmentFees
						.contains(jobModel.getApplicationId()));

			}

			logger.debug(
					"After Fess Validation Remaning Applicant to Process --->" + applicationProgramListByPbscIdsToProcess.size());

			logger.debug("After Config Mismatch Validation --->" + applicationProgramListByPbscIdsToProcess.size());

			List<Long> removeApplicationIdWhichIsFailedInCondtion = new ArrayList<>();
			List<Long> applicationProgramIds = applicationProgramListByPbscIdsToProcess.stream()
					.map(map -> map.getApplicationProgramId()).collect(Collectors.toList());

			if (CollectionUtils.isNotEmpty(applicationProgramListByPbscIdsToProcess)) {

				// To fetch Application program Which has Admission Condition
				List<ApplicationProgramAdmissionDetails> applicationProgramAdmissionDetailsListwithAdmCondition = applicationProgramAdmissionDetailsService
						.findApplicationProgramAdmissionDetailsWithConditions(applicationProgramIds);

				if (CollectionUtils.isNotEmpty(applicationProgramAdmissionDetailsListwithAdmCondition)) {

					// A condition fails when its enable-for-automation flag differs from the
					// detail's conditionCheck value. One log entry is added per failing condition,
					// so an application with two failing conditions gets two entries.
					for (ApplicationProgramAdmissionDetails admissionProgramConditionDetail : applicationProgramAdmissionDetailsListwithAdmCondition) {
						Set<AdmissionConditionDetail> admissionConditionDetails = admissionProgramConditionDetail
								.getAdmissionConditionDetail();
						for (AdmissionConditionDetail admissionConditionDetail : admissionConditionDetails) {
							if (admissionConditionDetail != null
									&& admissionConditionDetail.getAdmissionCondition() != null && !admissionConditionDetail
											.getAdmissionCondition().getIsEnableForAdmissionAutomation()
											.equals(admissionConditionDetail.getConditionCheck())) {

								removeApplicationIdWhichIsFailedInCondtion.add(admissionProgramConditionDetail
										.getApplicationProgram().getApplication().getId());
								jobLogs.add(new AdmissionApprovalAutomationJobLogs(
										admissionProgramConditionDetail.getApplicationProgram().getApplication().getId(),
										APPLICATION, ADMISSION_CONDITION_IS_NOT_SATISFIED));

							}
						}

					}
				}

				applicationProgramListByPbscIdsToProcess.removeIf(
						jobModel -> removeApplicationIdWhichIsFailedInCondtion.contains(jobModel.getApplicationId()));

				logger.debug("After Admission Condition Remaning Applicant to Process --->"
						+ applicationProgramListByPbscIdsToProcess.size());

				Map<Long, Boolean> forExistingStudentFlowMap = new HashMap<>();
				List<Long> removeApplicationIdsBasedOnDuplicateNationalId = new ArrayList<>();
				List<Long> removeApplicationIdsBasedOnDuplicateExternalReferenceOne = new ArrayList<>();
				// The check mode is switched by a dropdown entry: when its value is "true",
				// ignoring case, students are matched by external reference one; otherwise they
				// are matched by national id.
				DropDown dropDown = dropDownService.getByTypeAndName("Verify External Reference 1",
						"Verify External Reference 1");
				if (dropDown != null && dropDown.getValue().equalsIgnoreCase("true")) {

					// Bulk fetch external reference one for all jobs
					List<String> externalReferenceOneList = applicationProgramListByPbscIdsToProcess.stream()
							.map(AdmissionApprovalAutomationJobModel::getExternalSysRefOne)
							.collect(Collectors.toList());
					Map<String, List<Long>> externalReferenceToStudentIdsMap = personService
							.findStudentByExternalReferenceOneForJobInBulkLoaderBased(externalReferenceOneList);

					applicationProgramListByPbscIdsToProcess.forEach(job -> {
						String jobexternalRefrenceOne = job.getExternalSysRefOne();
						List<Long> studentIds = externalReferenceToStudentIdsMap.get(jobexternalRefrenceOne);

						boolean forExistingStudentFlow;

						// Exactly one matching student is recorded as the existing student for
						// approval. More than one is ambiguous, so the application is logged and
						// removed. No match clears the id, so no existing student is set.
						if (studentIds != null && !studentIds.isEmpty()) {

							if (studentIds.size() > 1) {
								forExistingStudentFlow = false;
								removeApplicationIdsBasedOnDuplicateExternalReferenceOne.add(job.getApplicationId());
								jobLogs.add(new AdmissionApprovalAutomationJobLogs(job.getApplicationId(), APPLICATION,
										MULTIPLE_EXTERNAL_SYSTEM_REFERENCE_NUMBER_EXIST_IN_DATABASE));
							} else {

								job.setExistingStudentId(studentIds.get(0));
								forExistingStudentFlow = true;
							}
						} else {
							job.setExistingStudentId(null);
							forExistingStudentFlow = true;
						}

						forExistingStudentFlowMap.put(job.getApplicationId(), forExistingStudentFlow);
					});

					// Remove job entries based on external reference one duplicates
					applicationProgramListByPbscIdsToProcess.removeIf(job -> removeApplicationIdsBasedOnDuplicateExternalReferenceOne
							.contains(job.getApplicationId()));

				} else {

					// Bulk fetch national ids for all jobs
					List<String> nationalIds = applicationProgramListByPbscIdsToProcess.stream()
							.map(AdmissionApprovalAutomationJobModel::getNationalID).collect(Collectors.toList());
					Map<String, List<Long>> nationalIdToStudentIdsMap = personService
							.findStudentByNationalIdForJobInBulkLoaderBased(nationalIds);

					applicationProgramListByPbscIdsToProcess.forEach(job -> {
						String jobNationalId = job.getNationalID();
						List<Long> studentIds = nationalIdToStudentIdsMap.get(jobNationalId);

						boolean forExistingStudentFlow;

						// Same three-way rule as the external reference branch: one match sets the
						// existing student, several matches reject the application, and none
						// leaves the id null.
						if (studentIds != null && !studentIds.isEmpty()) {

							if (studentIds.size() > 1) {
								forExistingStudentFlow = false;
								removeApplicationIdsBasedOnDuplicateNationalId.add(job.getApplicationId());
								jobLogs.add(new AdmissionApprovalAutomationJobLogs(job.getApplicationId(), APPLICATION,
										MULTIPLE_NATIONAL_ID_EXIST_IN_DATABASE));
							} else {

								job.setExistingStudentId(studentIds.get(0));
								forExistingStudentFlow = true;
							}
						} else {
							job.setExistingStudentId(null);
							forExistingStudentFlow = true;
						}

						forExistingStudentFlowMap.put(job.getApplicationId(), forExistingStudentFlow);
					});

					applicationProgramListByPbscIdsToProcess.removeIf(
							job -> removeApplicationIdsBasedOnDuplicateNationalId.contains(job.getApplicationId()));

				}

				logger.debug("After NationalId check Remaining Applicants to Process ---> "
						+ applicationProgramListByPbscIdsToProcess.size());

				// Entries with no map value default to false and are dropped. Applications marked
				// false were already removed by application id above.
				List<AdmissionApprovalAutomationJobModel> validApplications = applicationProgramListByPbscIdsToProcess
						.stream().filter(job -> forExistingStudentFlowMap.getOrDefault(job.getApplicationId(), false))
						.collect(Collectors.toList());

				// Seats are rationed per seat configuration, and only among this slice's
				// applicants; later slices read the seat count again.
				Map<Long, List<AdmissionApprovalAutomationJobModel>> groupedJobs = validApplications.stream()
						.collect(Collectors.groupingBy(AdmissionApprovalAutomationJobModel::getProgramBatchSeatConfigurationId));

				List<Long> removeApplicationIds = new ArrayList<>();
				groupedJobs.forEach((configId, jobList) -> {
					ProgramBatchSeatConfiguration config = programBatchSeatConfigurationService.findById(configId);
					// Seats go to applicants whose documents are complete, in list order. With 3
					// seats and 5 such applicants, the first 3 are allowed and the last 2 are
					// logged as seat full.
					int availableSeats = admissionService.getAvailableSeats(configId, config.getSeatCapacity());

					// The service result is treated as true when all documents are submitted. A
					// repeated application id keeps the first result, so each application is
					// checked once per group.
					Map<Long, Boolean> documentMap = jobList.stream()
							.collect(Collectors.toMap(AdmissionApprovalAutomationJobModel::getApplicationId,
									// Check if all documents are submitted for each job
									// application
									job -> admissionApprovalAutomationJobService
											.checkDocumentIsPendingOrNot(job.getApplicationId()),
									(a, b) -> a)); // In case of duplicate keys, keep the first value
					// With zero or negative available seats, every applicant in the group is
					// rejected as seat full, and no document-pending entry is written for them.
					if (availableSeats <= 0) {
						jobList.forEach(job -> {
							jobLogs.add(new AdmissionApprovalAutomationJobLogs(job.getApplicationId(), PROGRAM_BATCH_SEAT_CONFIG,
									SEAT_CAPACITY_IS_FULL));

							removeApplicationIds.add(job.getApplicationId());

						});
					} else {

						// Jobs allowed based on seat availability
						// Only applicants with all documents submitted compete for seats
						List<AdmissionApprovalAutomationJobModel> documentsComplete = jobList.stream()
								.filter(job -> documentMap.getOrDefault(job.getApplicationId(), false))
								.collect(Collectors.toList());
						List<AdmissionApprovalAutomationJobModel> allowed = documentsComplete
								.subList(0, Math.min(availableSeats, documentsComplete.size()));

						// Jobs not allowed
						List<AdmissionApprovalAutomationJobModel> blocked = documentsComplete.subList(allowed.size(),
								documentsComplete.size());

						// Handle blocked jobs
						blocked.forEach(job -> {
							jobLogs.add(new AdmissionApprovalAutomationJobLogs(job.getApplicationId(), PROGRAM_BATCH_SEAT_CONFIG,
									SEAT_CAPACITY_IS_FULL));

							removeApplicationIds.add(job.getApplicationId());

						});

						// Handle jobs with pending documents
						jobList.forEach(job -> {
							Long appId = job.getApplicationId();
							boolean isAllDocumentsSubmitted = documentMap.getOrDefault(appId, false);
							documentMap.put(appId, isAllDocumentsSubmitted);
							if (!isAllDocumentsSubmitted) {
								jobLogs.add(new AdmissionApprovalAutomationJobLogs(appId, APPLICATION, DOCUMENT_IS_PENDING));

								removeApplicationIds.add(appId);
							}
						});
					}

				});
				logger.debug("Before Process Admission ------>" + applicationProgramListByPbscIdsToProcess.size());
				// Applies the seat and document rejections from every group in one pass after all
				// groups are evaluated.
				applicationProgramListByPbscIdsToProcess
						.removeIf(job -> removeApplicationIds.contains(job.getApplicationId()));

			}

		}

	}

	/**
	 * Works in chunks of 100. Each chunk creates programs through the service, then reads back
	 * admission detail ids keyed by application program id. Every working-list model whose program
	 * id appears in that map gets its admission detail id set, and models absent from the map keep
	 * their current value. The second parameter is the same working list held in the field.
	 */
	public void addProgramInBulk(List<AdmissionApprovalAutomationJobModel> listProgramTobeAdd,
			List<AdmissionApprovalAutomationJobModel> applicationProgramListByPbscIdsToProcess) {

		int batchSize = 100; // Set a batch size based on your requirements
		int totalSize = listProgramTobeAdd.size();

		for (int i = 0; i < totalSize; i += batchSize) {
			int end = Math.min(i + batchSize, totalSize);
			List<AdmissionApprovalAutomationJobModel> batch = listProgramTobeAdd.subList(i, end);

			// 1. Add programs
			admissionApprovalAutomationJobService.addingProgram(batch, Boolean.FALSE);

			List<Long> applicationProgIds = batch.stream().map(AdmissionApprovalAutomationJobModel::getApplicationProgramId)
					.collect(Collectors.toList());

			// Skip the DB call when there are no application program ids
			if (!applicationProgIds.isEmpty()) {
				Map<Long, Long> applicationDetailIds = applicationAdmissionDetailService
						.findApplicationAdmissionDetailId(applicationProgIds);

				for (AdmissionApprovalAutomationJobModel model : applicationProgramListByPbscIdsToProcess) {
					Long admissionDetailsId = applicationDetailIds.get(model.getApplicationProgramId());
					if (admissionDetailsId != null) {
						model.setApplicationAdmissionDetailId(admissionDetailsId);
					}
				}
			}
		}
	}

	/**
	 * Approves one application. approveAdmssionForJob fills the passed Admission and
	 * NameValueModel as outputs and returns ids that are added to the shared concurrent pbsIds
	 * set. A filled admission id triggers the login credential message, and a filled
	 * NameValueModel id triggers the approval email. Nothing happens when documentStatus is false.
	 * Exceptions are logged by message only, so one failed application never stops the other
	 * tasks.
	 */
	public void processAdmission(AdmissionApprovalAutomationJobModel applicationProgramByPbscIdsToProcess,
			boolean documentStatus) {
		try {

			Admission admission = new Admission();
			NameValueModel nameValueModel = new NameValueModel();

			Long approveAdmissionDetailId = applicationProgramByPbscIdsToProcess.getApplicationAdmissionDetailId();
			if (Boolean.TRUE.equals(documentStatus)) {

				// The fee plan rule id is passed only when it is positive; null or zero is sent as
				// null.
				Set<Long> pbsIdSet = admissionApprovalAutomationJobService.approveAdmssionForJob(approveAdmissionDetailId,
						new Date(), applicationProgramByPbscIdsToProcess.getApplicationId(),
						applicationProgramByPbscIdsToProcess.getProgramBatchSeatConfigurationId(),
						applicationProgramByPbscIdsToProcess.getFeePlanRuleId() != null
								&& applicationProgramByPbscIdsToProcess.getFeePlanRuleId() > 0
										? applicationProgramByPbscIdsToProcess.getFeePlanRuleId().longValue()
										: null,
						applicationProgramByPbscIdsToProcess.getRemarks(), admission, nameValueModel);

				pbsIds.addAll(pbsIdSet);

				if (admission != null && admission.getId() != null) {
					// The admission's droolName value is read as the password for the credentials
					// message and cleared on the entity before the message is sent.
					String password = admission.getDroolName();
					admission.setDroolName(null);
					admissionService.sendStudentLoginIdandPassword(admission, password);
				}

				if (nameValueModel != null && nameValueModel.getId() != null) {
					admissionApprovalAutomationJobService.emailGeneration(nameValueModel.getApprovedOn(), nameValueModel.getId(),
							nameValueModel.getSecondId(), nameValueModel.getEmailAddress(), nameValueModel.getCode(),
							nameValueModel.getAcademyLocationId());
				}
			}

		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}
	}

	/**
	 * Entry point for each pool task. It wraps processAdmission in a second catch that logs the
	 * full stack trace.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public void processAdmissionTransactional(AdmissionApprovalAutomationJobModel admissionApprovalAutomationJobModel,
			boolean documentStatus) {

		try {
			processAdmission(admissionApprovalAutomationJobModel, documentStatus);
		} catch (Exception e) {
			logger.error(
					"[STUDENT] [ERP] AdmissionApprovalAutomationJob Exception occured while processing the application:: ",
					e);
		}
	}

	/**
	 * Waits for every task in submission order. An InterruptedException is logged and remembered,
	 * and waiting on that future continues. An ExecutionException completes that future's wait. If
	 * any interruption happened, the thread's interrupt flag is restored after all waits, so
	 * callers can still see it.
	 */
	private void futureObjectOperation(List<Future> futureObject) {

		final boolean[] interrupted = { false };
		futureObject.forEach(future -> {
			// The loop repeats get after an interruption, so each future is waited on until it is
			// done, not abandoned.
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e) {
					logger.error(
							"[STUDENT] [ERP] AdmissionApprovalAutomationJob Exception occured while processing the application:: ",
							e);
					interrupted[0] = true;
				} catch (ExecutionException e) {
					logger.error(
							"[STUDENT] [ERP] AdmissionApprovalAutomationJob Exception occured while processing the application:: ",
							e);
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Checks that each model's admission detail and approval detail both exist and agree on period
	 * configuration and seat configuration ids. A missing record or any mismatch logs the
	 * application to jobLogs and adds its id to the returned list. Collectors.toMap throws
	 * IllegalStateException if either lookup returns two rows for the same application program id.
	 */
	public List<Long> validateProgramBatchConfigAndGetFailedApplicationIds(List<AdmissionApprovalAutomationJobModel> jobModels) {
	    List<Long> applicationProgramIds = jobModels.stream()
	            .map(AdmissionApprovalAutomationJobModel::getApplicationProgramId)
	            .collect(Collectors.toList());

	    List<AdmissionApprovalAutomationJobModel> admissionDetails =
	            applicationAdmissionDetailService.findAdmissionApprovalAutomationJobModelByApplicationProgramIds(applicationProgramIds);

	    List<AdmissionApprovalAutomationJobModel> approvalDetails =
	            admissionApprovalDetailsService.findAdmissionApprovalAutomationJobModelByApplicationProgramIds(applicationProgramIds);

	    // Map for quick access
	    Map<Long, AdmissionApprovalAutomationJobModel> admissionMap = admissionDetails.stream()
	            .collect(Collectors.toMap(AdmissionApprovalAutomationJobModel::getApplicationProgramId, d -> d));

	    Map<Long, AdmissionApprovalAutomationJobModel> approvalMap = approvalDetails.stream()
	            .collect(Collectors.toMap(AdmissionApprovalAutomationJobModel::getApplicationProgramId, d -> d));

	    List<Long> failedAppIds = new ArrayList<>();

	    for (AdmissionApprovalAutomationJobModel job : jobModels) {
	        Long appProgramId = job.getApplicationProgramId();
	        Long appId = job.getApplicationId();

	        AdmissionApprovalAutomationJobModel admission = admissionMap.get(appProgramId);
	        AdmissionApprovalAutomationJobModel approval = approvalMap.get(appProgramId);

	        if (admission == null || approval == null) {
	            jobLogs.add(new AdmissionApprovalAutomationJobLogs(appId, APPLICATION, APPLICATION_ADMISSION_DETAIL));
	            failedAppIds.add(appId);
	            continue;
	        }

	        // Objects.equals treats two null ids as a match, so a mismatch is flagged only when
	        // exactly one side is null or the values differ.
	        boolean pbpMismatch = !Objects.equals(admission.getProgramBatchPeriodConfigurationId(),
	                                              approval.getProgramBatchPeriodConfigurationId());

	        boolean pbsMismatch = !Objects.equals(admission.getProgramBatchSeatConfigurationId(),
	                                              approval.getProgramBatchSeatConfigurationId());

	        if (pbpMismatch || pbsMismatch) {
	            jobLogs.add(new AdmissionApprovalAutomationJobLogs(appId, APPLICATION, APPLICATION_ADMISSION_DETAIL));
	            failedAppIds.add(appId);
	        }
	    }
	    return failedAppIds;
	}
}
