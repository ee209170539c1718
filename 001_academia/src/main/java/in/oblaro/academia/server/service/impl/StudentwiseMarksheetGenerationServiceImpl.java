/*
 * Generates a student's marksheets for one period and publishes them. generateMarksheetForStudent
 * loads the job rows for the student and period, collects their ids into sets, parses each row's
 * additional-parameters JSON into three map forms, and asks the job service which variant levels
 * are pending. It then renders every job on a thread pool; the tasks share synchronized maps, the
 * most important being marksheetPath, which maps job id to output file. Afterwards it runs the
 * batch script at the configured path on Linux and writes the paths back.
 * publishMarksheetForAdmission turns the same rows into id triples for
 * updateMarksheetPublishStatus, which checks holds, picks a status event, sends a WhatsApp message
 * and marks the jobs published.
 */
package in.oblaro.academia.server.service.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.ProgressionPanelExamEventDao;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgressionPanelDecisionModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.MarksheetJobDetailsService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentwiseMarksheetGenerationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.AESEncryption;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.KeyStorageUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJobCallable;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import in.oblaro.academia.server.whatsapp.service.WhatsappMessageService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean "studentWiseMarksheetGenerationService". Apart from the injected
 * collaborators it keeps no state, so each call builds its working sets and maps locally and hands
 * them to the worker tasks.
 */
@Service("studentWiseMarksheetGenerationService")
public class StudentwiseMarksheetGenerationServiceImpl implements StudentwiseMarksheetGenerationService {

	/**
	 * Used to read job rows and to write back generated paths, and by updateMarksheetPublishStatus
	 * to set the publish flag.
	 */
	@Autowired
	@Qualifier("marksheetJobDetailsDAO")
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	/**
	 * generateMarksheetForStudent does not use this field: it looks the bean up by id and holds it
	 * in a local variable of the same name.
	 */
	@Autowired
	private MarksheetJobDetailsService marksheetJobDetailsService;

	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;

	@Autowired
	private StandardMasterService standardMasterService;

	@Autowired
	private WhatsappMessageService whatsappMessageService;
	
	/**
	 * Used only to load the progression-panel decision model whose id becomes the event context
	 * for non-PASS statuses.
	 */
	@Autowired
	private ProgressionPanelExamEventDao progressionPanelExamEventDao;

	/**
	 * Every error in this class is logged here and then swallowed, so callers learn of failures
	 * only through the returned strings or booleans.
	 */
	private static final Logger LOGGER = LogManager.getLogger("StudentSpecificCalculationLogger");
	private static final Logger WHATSAPPMESSAGELOGGER = LogManager.getLogger("WhatsAppMessageLogger");

	/**
	 * Read-only lookup that delegates straight to the DAO; it is the same query that the
	 * generation and publish flows run themselves.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarksheetJobDetailsModel> findAllDetailsByStudentAndPeriod(
			ExamStudentSpecificCalculationModel examStudentSpecificCalculationModel) {
		return marksheetJobDetailsDAO.findAllDetailsByStudentAndPeriod(examStudentSpecificCalculationModel);
	}

	/**
	 * Deletes the file at docxFilePath if it exists. Any error, including a failed delete, is
	 * logged and swallowed, so generation carries on. Called before rendering so that the later
	 * existence check before running the script sees a file written during this run, unless the
	 * delete failed.
	 */
	@Override
	public void docxFile(String docxFilePath) {
		try {
			File file = new File(docxFilePath);
			if (file.exists()) {
				Path path = Paths.get(docxFilePath);
				cleanUp(path);
			}
		} catch (Exception e) {
			LOGGER.error("Error :: ", e);
		}

	}

	/**
	 * Files.delete throws if the file has vanished since the exists() check; that exception
	 * reaches the catch in docxFile.
	 */
	private void cleanUp(Path path) throws IOException {
		Files.delete(path);
	}

	/**
	 * Adds each job's level, admission, batch, period and student id to the given sets, which act
	 * as output parameters, and parses its additional parameters three ways. Null ids are added as
	 * they are, because HashSet accepts null; the caller strips them later. The list must hold no
	 * null elements, since each one is dereferenced.
	 */
	@Override
	public void updatingCollections(List<MarksheetJobDetailsModel> jobModel, Set<Long> marksheetJobSubLevelIds,
			Set<Long> admissionIds, Set<Long> batchIds, Set<Long> studentIds, Set<Long> periodIds,
			Set<Long> consolidatedStudentIds) {
		jobModel.forEach(marksheetJobDetailsModel -> {
			marksheetJobSubLevelIds.add(marksheetJobDetailsModel.getMarksheetLevelId());
			admissionIds.add(marksheetJobDetailsModel.getAdmissionId());
			batchIds.add(marksheetJobDetailsModel.getBatchId());
			periodIds.add(marksheetJobDetailsModel.getPeriodId());
			studentIds.add(marksheetJobDetailsModel.getStudentId());
			setAdditionalParameter(marksheetJobDetailsModel);
			setSecondAdditionalParameter(marksheetJobDetailsModel);
			setThirdAdditionalParameter(marksheetJobDetailsModel);
		});
	}

	/**
	 * Spring binds this transaction to the calling thread, so work submitted to the pool inside
	 * generateMarksheetForStudent does not run in it.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String marksheetGenerationStudentwise(
			ExamStudentSpecificCalculationModel examStudentSpecificCalculationModel) {
		return generateMarksheetForStudent(examStudentSpecificCalculationModel);
	}

	/**
	 * Returns "SUCCESS", "Markseheet Job Not found" when there are no job rows, or the
	 * regeneration-failed message. When called directly rather than through
	 * marksheetGenerationStudentwise, it gets no transaction from that annotation.
	 */
	public String generateMarksheetForStudent(
			ExamStudentSpecificCalculationModel examStudentSpecificCalculationModel) {
		LOGGER.debug("Marksheet Gen In Progress :: {}");
		MarksheetJobDetailsService marksheetJobDetailsService = (MarksheetJobDetailsService) ServerApplicationContextUtil
				.getBeanById("marksheetJobDetailsService");
		// The batch file path is read first so the old script can be removed now and the freshly
		// written one run after all tasks finish.
		String docxFilePath = marksheetJobDetailsService.findBatchFilePath();
		docxFile(docxFilePath);
		List<MarksheetJobDetailsModel> jobList = marksheetJobDetailsDAO
				.findAllDetailsByStudentAndPeriod(examStudentSpecificCalculationModel);
		if (jobList != null && !jobList.isEmpty()) {
			Set<Long> batchIds = new HashSet<>();
			Set<Long> courseIds = new HashSet<>();
			Set<Long> periodIds = new HashSet<>();
			Set<Long> studentIds = new HashSet<>();
			Set<Long> admissionIds = new HashSet<>();
			Set<Long> courseVariantIds = new HashSet<>();
			Set<Long> consolidatedStudentIds = new HashSet<>();
			Set<Long> marksheetJobSubLevelIds = new HashSet<>();
			// mapOfCV, courseVariantIds and courseIds are handed to getPendingVariantsForAdmission
			// to be filled; mapOfCV is later read by marksheet level id for each task.
			Map<Long, Set<Long>> mapOfCV = new HashMap<>();
			// These maps are shared by every worker task, so they are wrapped for concurrent get
			// and put. marksheetPath is keyed by job id and is the only one this method reads
			// back.
			Map<Long, String> marksheetPath = Collections.synchronizedMap(new HashMap<>());
			Map<String, String> genericRemarkMap = Collections.synchronizedMap(new HashMap<>());
			Map<Long, NameValueModel> succedingPrograms = Collections.synchronizedMap(new HashMap<>());
			Map<String, Boolean> whetherCourseRepetition = Collections.synchronizedMap(new HashMap<>());
			Map<String, RevisedGradeModel> revisedGradeData = Collections.synchronizedMap(new HashMap<>());
			Map<String, Boolean> whetherEquivalentEventInCourseMap = Collections.synchronizedMap(new HashMap<>());
			Map<String, ExamStudentAverageModel> examCourseAverageMap = Collections.synchronizedMap(new HashMap<>());
			Map<String, ExamStudentAverageModel> examStudentAverageMap = Collections.synchronizedMap(new HashMap<>());
			// Nulls must go before updatingCollections, which calls getters on every element.
			jobList.removeAll(Collections.singleton(null));
			updatingCollections(jobList, marksheetJobSubLevelIds, admissionIds, batchIds, studentIds, periodIds,
					consolidatedStudentIds);
			if (!marksheetJobSubLevelIds.isEmpty()) {
				// Result maps marksheet level id to the variant levels still to be printed; a
				// level missing from it means its jobs render nothing.
				Map<Long, Set<MarksheetJobVariantLevels>> mapJobVariantLevels = marksheetJobDetailsService
						.getPendingVariantsForAdmission(marksheetJobSubLevelIds, courseVariantIds, mapOfCV, courseIds);
				if (mapJobVariantLevels != null && !mapJobVariantLevels.isEmpty()) {
					// Nulls are stripped only after the variant lookup. Batch and period ids go to
					// the tasks, and the level ids to updateMarksheetJobStatus, without nulls.
					batchIds.removeAll(Collections.singleton(null));
					periodIds.removeAll(Collections.singleton(null));
					studentIds.removeAll(Collections.singleton(null));
					admissionIds.removeAll(Collections.singleton(null));
					marksheetJobSubLevelIds.removeAll(Collections.singleton(null));
					// Synchronized because tasks append to it concurrently; it ends up holding
					// only the ids of jobs that produced a path.
					List<Long> jobIdList = Collections.synchronizedList(new ArrayList<>());
					ExecutorService executor = ThreadPool.getExecutor();
					// The value passed to each ThreadJobCallable counts down from the job count.
					// For three jobs the tasks receive 3, 2 and 1 in submission order.
					int counter = jobList.size();
					List<Future<String>> futureResultList = new ArrayList<>();
					for (MarksheetJobDetailsModel model : jobList) {
						// Each task renders one job. If its level has no pending variants it skips
						// rendering, and a rendering exception is logged so the other jobs carry
						// on. It always returns "Success"; whether the job worked is read from
						// marksheetPath.
						Callable<String> newJob = new ThreadJobCallable<String>(counter--) {
							@Override
							public String call() {
								Set<MarksheetJobVariantLevels> jobLevelsToPrint = mapJobVariantLevels
										.get(model.getMarksheetLevelId());
								if (jobLevelsToPrint != null && !jobLevelsToPrint.isEmpty()) {
									model.setJobLevelsToPrint(jobLevelsToPrint);
									try {
										marksheetJobDetailsService.findJobDetailsToPrintMarksheet(model,
												marksheetPath, revisedGradeData, genericRemarkMap, examStudentAverageMap
												, examCourseAverageMap,
												mapOfCV.get(model.getMarksheetLevelId()), batchIds, periodIds,
												succedingPrograms, whetherEquivalentEventInCourseMap,
												whetherCourseRepetition);
									} catch (Exception exception) {
										LOGGER.error("Error :: ", exception);
									}
								}
								// A job counts as generated only when the renderer stored a
								// non-null path under its id.
								if (!marksheetPath.isEmpty() && marksheetPath.get(model.getId()) != null) {
									jobIdList.add(model.getId());
								}
								return "Success";
							}
						};
						futureResultList.add(executor.submit(newJob));
					}
					// Waits on the futures one after another in submission order. Each wait is
					// capped at two minutes, so with three slow tasks the total wait can reach
					// about six minutes.
					futureResultList.forEach(this::futureList);
					try {
						// shutdown only stops new submissions and does not wait; tasks cancelled
						// after a timeout were interrupted by cancel(true).
						executor.shutdown();
					} catch (Exception e) {
						LOGGER.error("Error :: ", e);
					}
					// The script runs only when the file exists and os.name equals "Linux",
					// ignoring case; on other systems the generated file is left unexecuted.
					File file = new File(docxFilePath);
					String osName = System.getProperty("os.name");
					if (file.exists() && osName.equalsIgnoreCase("Linux")) {
						Runtime runtime = Runtime.getRuntime();
						examinationConstant(docxFilePath, runtime);
					}
					// A copy is read, so a cancelled task that still finishes cannot change the list during the update.
					List<MarksheetJobDetails> jobDetailsList = marksheetJobDetailsService.findAllByIds(new ArrayList<>(jobIdList));
					// Copies each generated path from the shared map onto its entity. If no job
					// produced a path, the id list is empty and an empty list is updated.
					jobDetailsList.stream().forEach(model -> model.setMarksheetPath(marksheetPath.get(model.getId())));
					try {
						// A failed update is reported through the return value rather than an
						// exception, and the level status update below is skipped.
						marksheetJobDetailsDAO.updateAll(jobDetailsList);
					} catch (Exception exception) {
						LOGGER.error("Error :: ", exception);
						return "Marksheet regeneration failed. Please Verify the data";
					}
					// Runs only when updateAll succeeded.
					marksheetJobDetailsService.updateMarksheetJobStatus(marksheetJobSubLevelIds);
					// Returned even when some tasks failed or timed out, as long as the batch
					// update itself succeeded.
					return "SUCCESS";
				} else {
					// Reached when no level has pending variants, for example when no course is
					// mapped in the marksheet setup.
					LOGGER.debug("In Marksheet Setup Courses Not mapped");
					return "Marksheet regeneration failed. Please Verify the data";
				}
			} else
				LOGGER.debug("Marksheet Levels not Found");
			return "Marksheet regeneration failed. Please Verify the data";
		} else {
			LOGGER.debug("Markseheet Job Not found :: {}");
			return "Markseheet Job Not found";
		}
	}
	
	/**
	 * Keeps every JSON entry unchanged in a single-map list. A value that Gson does not produce as
	 * a String, or input that parses to null, raises an exception that is logged, and the list is
	 * then left unset.
	 */
	private void setThirdAdditionalParameter(MarksheetJobDetailsModel marksheetJobDetailsModel) {
		if (marksheetJobDetailsModel.getAdditionalParameters() != null) {
			String additionalParameters = marksheetJobDetailsModel.getAdditionalParameters();
			Gson gson = new Gson();
			try {
				Map<String, String> fromJson = gson.fromJson(additionalParameters, HashMap.class);
				Map<String, String> additionalParameterMap = new HashMap<>();
				fromJson.entrySet()
						.forEach(entry -> additionalParameterMap.put(entry.getKey(), entry.getValue()));
				List<Map<String, String>> list = new ArrayList<>();
				list.add(additionalParameterMap);
				marksheetJobDetailsModel.setThirdAdditionalParameterList(list);
			} catch (Exception exception) {
				LOGGER.error("Error :: ", exception);
			}
		}
	}

	/**
	 * Keeps a value only if it is all digits and not exactly "0"; any other value becomes null.
	 * For example {"a":"12","b":"0","c":"Yes","d":"00"} gives a=12, b=null, c=null, d=00, because
	 * "00" is not equal to "0". Values are treated as strings, so a non-string JSON value throws,
	 * the catch logs it, and the list stays unset.
	 */
	private void setSecondAdditionalParameter(MarksheetJobDetailsModel marksheetJobDetailsModel) {
		if (marksheetJobDetailsModel.getAdditionalParameters() != null) {
			String additionalParameters = marksheetJobDetailsModel.getAdditionalParameters();
			Gson gson = new Gson();
			try {
				Map<String, String> fromJson = gson.fromJson(additionalParameters, HashMap.class);
				Map<String, String> additionalParameterMap = new HashMap<>();
				fromJson.entrySet().forEach(entry -> {
					if (Pattern.compile("\\d+").matcher(entry.getValue()).matches() && !"0".equals(entry.getValue())) {
						additionalParameterMap.put(entry.getKey(), entry.getValue());
					} else {
						additionalParameterMap.put(entry.getKey(), null);
					}
				});
				List<Map<String, String>> list = new ArrayList<>();
				list.add(additionalParameterMap);
				marksheetJobDetailsModel.setSecondAdditionalParameterList(list);
			} catch (Exception exception) {
				LOGGER.error("Error :: ", exception);
			}
		}
	}

	/**
	 * Maps each key to false when its value is "No" in any letter case, and to true otherwise. A
	 * JSON null is also true, because equalsIgnoreCase(null, "No") is false. Example:
	 * {"x":"NO","y":"yes"} gives x=false, y=true.
	 */
	private void setAdditionalParameter(MarksheetJobDetailsModel marksheetJobDetailsModel) {
		if (marksheetJobDetailsModel.getAdditionalParameters() != null) {
			String additionalParameters = marksheetJobDetailsModel.getAdditionalParameters();
			Gson gson = new Gson();
			try {
				Map<String, String> fromJson = gson.fromJson(additionalParameters, HashMap.class);
				Map<String, Boolean> additionalParameterMap = new HashMap<>();
				fromJson.entrySet().forEach(
						entry -> additionalParameterMap.put(entry.getKey(), !StringUtils.equalsIgnoreCase(entry.getValue(), "No")));
				List<Map<String, Boolean>> list = new ArrayList<>();
				list.add(additionalParameterMap);
				marksheetJobDetailsModel.setAdditionalParameterList(list);
			} catch (Exception exception) {
				LOGGER.error("Error :: ", exception);
			}
		}
	}

	/**
	 * Splits the list into consecutive copied chunks of count elements. With 7 items and count 3
	 * the chunk sizes are 3, 3 and 1. count must be positive: zero never advances i, while a
	 * negative count makes subList throw, which is logged and leaves the result empty. A null list
	 * also ends in the catch and yields an empty result.
	 */
	@Override
	public List<List<MarksheetJobDetailsModel>> processChoppedMarksheetDetails(List<MarksheetJobDetailsModel> list,
			int count) {
		List<List<MarksheetJobDetailsModel>> parts = new ArrayList<>();
		try {
			final int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(new ArrayList<>(list.subList(i, Math.min(N, i + count))));
			}
		} catch (Exception e) {
			LOGGER.error("Error :: ", e);
		}
		list = null;
		return parts;
	}

	/**
	 * Makes the file at docxFilePath executable with mode 700 and then runs it with sh, waiting
	 * for each step. Exit codes are ignored. An IOException in chmod skips the sh step. On
	 * interruption the flag is restored so callers can still see it.
	 */
	@Override
	public void examinationConstant(String docxFilePath, Runtime runtime) {
		try {
			runAndWait("chmod", "700", docxFilePath);
			runAndWait("sh", docxFilePath);
		} catch (IOException io) {
			LOGGER.error("Error :: ", io);
		} catch (InterruptedException interruptedException) {
			LOGGER.error("Error :: ", interruptedException);
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * stderr is merged into stdout before both are discarded.
	 */
	private void runAndWait(String... command) throws IOException, InterruptedException {
		// The output is discarded, so the process cannot block on a full pipe.
		new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
	}

	/**
	 * Once one failure sets the interrupt flag, every later future that is not yet done fails at
	 * once in get with InterruptedException, is logged, and sets the flag again. Those later tasks
	 * are therefore not waited for.
	 */
	private void futureList(Future<String> future) {
		try {
			// A timeout cancels the task and is logged. Any other failure, including
			// interruption, sets the current thread's interrupt flag.
			if (!future.isDone()) {
				future.get(2, TimeUnit.MINUTES);
			}
		} catch (JsonSyntaxException jsonSyntaxException) {
			LOGGER.error("Error :: ", jsonSyntaxException);
		} catch (TimeoutException timeoutException) {
			future.cancel(true);
			LOGGER.error("Error :: ", timeoutException);
		} catch (Exception exception) {
			LOGGER.error("Error :: ", exception);
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Each triple carries comma-free text that DAOUtil.toLongArray turns into job ids (code),
	 * admission ids (value) and period ids (displayOtherLanguage); null or blank strings are
	 * skipped. Events and WhatsApp messages go out only when the model's admission has no hold.
	 * The publish flag is then set for every collected job id.
	 */
	public void updateMarksheetPublishStatus(List<WSNameValue> marksheetJobDetailsIds,
			ExamStudentSpecificCalculationModel model,ProgressionPanelDecision progressionPanelDecision) {
		List<Long> marksheetJobDetailsIdss = new ArrayList<>();
		List<Long> admissionIdsList = new ArrayList<>();
		List<Long> periodIdsList = new ArrayList<>();
		LOGGER.debug("Event Update Process Area Start::");
		for (WSNameValue marksheetJobDetail : marksheetJobDetailsIds) {
			String jobIds = marksheetJobDetail.getCode();
			String admissionIds = marksheetJobDetail.getValue();
			String periodIds = marksheetJobDetail.getDisplayOtherLanguage();
			if (jobIds != null && !jobIds.trim().isEmpty()) {
				marksheetJobDetailsIdss.addAll(Arrays.asList(DAOUtil.toLongArray(jobIds)));
			}
			if (admissionIds != null && !admissionIds.trim().isEmpty()) {
				admissionIdsList.addAll(Arrays.asList(DAOUtil.toLongArray(admissionIds)));
			}
			if (periodIds != null && !periodIds.trim().isEmpty()) {
				periodIdsList.addAll(Arrays.asList(DAOUtil.toLongArray(periodIds)));
			}
		}
		// Stays 0 and is passed only to the WhatsApp data lookup.
		Long periodId = 0L;
		// Admissions with a manage-hold of either publish type; checked against the model's
		// admission id further down.
		Set<Long> manageStudentHolds = studentApplyManageHoldService.findAllAdmissionByHold(
				Arrays.asList(FinanceHoldType.MAKRSHEET_PUBLISH, FinanceHoldType.RESULT_PUBLISH), null,
				new HashSet<>(admissionIdsList));
		// The second hold source; an admission found in either one gets no event and no message.
		List<Long> studentFinanceHold = studentFinanceHoldService.findAllStudentWiseExamHoldForGradeBookPublishButton(
				Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.MAKRSHEET_PUBLISH),
				new HashSet<>(admissionIdsList), new HashSet<>(periodIdsList));

		// Falls back to 0 when there is no decision or the decision has no linked job.
		long jobId=progressionPanelDecision!=null && progressionPanelDecision.getMarksheetJobDetails()!=null?progressionPanelDecision.getMarksheetJobDetails().getId():0;
		
		LOGGER.debug("Getting Data For Marksheet Job Details from Progression Panel Decision : {} and Job Id: {} ",progressionPanelDecision.getMarksheetJobDetails().getId(), jobId);

		long admissionId=model.getAdmissionId();
		// Looks up the decision model whose id becomes the event context for any status other than
		// PASS.
		ProgressionPanelDecisionModel progressionPanelDecisionModel = this.progressionPanelExamEventDao.findDataForTriggerEvent(model.getAdmissionId(), model.getStudentId(), model.getPeriodId(), progressionPanelDecision.getId(),progressionPanelDecision.getProgressionStatus().getId());
		
		if(progressionPanelDecisionModel!=null) {
			
			LOGGER.debug("Getting Data For Recipient Data Id for RecipientId: {} ",progressionPanelDecisionModel.getId());
		}
		if(model!=null) {
			LOGGER.debug("ExamStudentSpecific : AdmissionId: {}, PeriodId: {} ",model.getAdmissionId(),model.getPeriodId());
		}
		if(progressionPanelDecision!=null && progressionPanelDecision.getProgressionStatus()!=null) {
			LOGGER.debug("ProgressionPanelDecision :  ProgressionStatus: {} ",progressionPanelDecision.getProgressionStatus().getValue());
		}
	
		// Only these status values choose a specific event; a null value or any other value is
		// treated as PASS. The list holds both underscore and space spellings.
		List<String> progressionList = Arrays.asList("RESIT","PROCEED_WITH_CONDITION","RETAKE","SEMESTER_RETAKE","ACADEMMIC_FAILURE","PROCEED","PROCEED WITH CONDITION","ACADEMIC FAILURE","FAIL","PARTIAL VALIDATION","PARTIAL RESIT","PROMOTE", "PARTIAL RESIT",  "PROCEED PROGRAM COMPLETION", "DEFERRED RESIT","DEFERRED RETAKE","DEFERRED");
		
		StudentProgramExamStatus prStatus;
		// The value is upper-cased first, so "Proceed with condition" matches and maps to
		// PROCEED_WITH_CONDITION.
		if(progressionPanelDecision.getProgressionStatus().getValue()!=null && progressionList.contains(progressionPanelDecision.getProgressionStatus().getValue().toUpperCase())) {
			
			 String statusValue = progressionPanelDecision.getProgressionStatus().getValue().toUpperCase();
			
			 LOGGER.debug("Status Value For Event Trigger,statusValue:{} ",progressionPanelDecision.getProgressionStatus().getValue().toUpperCase());
			 if("PROCEED WITH CONDITION".equals(statusValue)) {
				  prStatus=StudentProgramExamStatus.PROCEED_WITH_CONDITION;
			}else if("ACADEMIC FAILURE".equals(statusValue)) {
				prStatus=StudentProgramExamStatus.ACADEMMIC_FAILURE;
			}else if("PARTIAL VALIDATION".equals(statusValue)) {
				 prStatus = StudentProgramExamStatus.PARTIAL_VALIDATION;
			}else if("PARTIAL RESIT".equals(statusValue)) {
				prStatus = StudentProgramExamStatus.PARTIAL_RESIT;
			}else if("PROMOTE".equals(statusValue)) {
				 prStatus = StudentProgramExamStatus.PROMOTE;
			}else {
				 // Other listed values, such as RESIT or DEFERRED RETAKE, are resolved by
				 // StudentProgramExamStatus.fromCodeName.
				 prStatus=StudentProgramExamStatus.fromCodeName(statusValue); 
			}
			
		}else {
			prStatus = StudentProgramExamStatus.PASS;
		}
		
		Object[] contextData;
		// PASS events get the job id as context. Every other status uses the decision model's id,
		// so that model must have been found.
		if(prStatus.equals(StudentProgramExamStatus.PASS)) {
		 contextData = new Object[] { jobId};
		 LOGGER.debug("Event Trigger for PASS RecipientId:{} ",jobId);
		}else {
			LOGGER.debug("Event Trigger for Event Trigger Status And RecipientId:{} , prStatus:{} ",progressionPanelDecisionModel!=null?progressionPanelDecisionModel.getId():"null",prStatus);
			contextData = new Object[] { progressionPanelDecisionModel.getId()};
		}

		
		LOGGER.debug("Status Area Start::");
		if(!manageStudentHolds.contains(admissionId) && !studentFinanceHold.contains(admissionId)) {
			
			// RETAKE and SEMESTER_RETAKE raise the same event, and so do FAIL and
			// ACADEMMIC_FAILURE. PASS and any status without a case go to default.
			switch (prStatus) {
			case PROCEED:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_PROCEED_STATUS", contextData);
				LOGGER.debug("Student PROCEED Event Trigger Area::");
				break;
			case PROCEED_WITH_CONDITION:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_PROCEED_WITH_CONDITION_STATUS", contextData);
				LOGGER.debug("Student PROCEED_WITH_CONDITION Event Trigger Area::");
				break;
			case RETAKE:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_RETAKE_SEMESTER_STATUS", contextData);
				LOGGER.debug("Student RETAKE Event Trigger Area::");
				break;
			case SEMESTER_RETAKE:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_RETAKE_SEMESTER_STATUS", contextData);
				LOGGER.debug("Student SEMESTER_RETAKE Event Trigger Area::");
				break;
			case FAIL:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_ACADEMIC_FAILURE_STATUS", contextData);
				LOGGER.debug("Student Fail Event Trigger Area::");
				break;
			case ACADEMMIC_FAILURE:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_ACADEMIC_FAILURE_STATUS", contextData);
				LOGGER.debug("Student Fail Event Trigger Area::");
				break;
			case RESIT:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_RESIT_STATUS", contextData);
				LOGGER.debug("Student Resit Event Trigger Area::");
				break;
			case INTERNSHIP_PENDING:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_INTERNSHIP_PENDING_STATUS", contextData);
				LOGGER.debug("Student Internship Pending Event Trigger status::");
				break;
			case PROMOTE:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_PROMOTE_STATUS", contextData);
				LOGGER.debug("Student Promote Status Event Trigger status::");
				break;
			case PROCEED_PROGRAM_COMPLETION:
				userTriggeredEventProcessorService.processEvent("EMAIL_PROCEED_PROGRAM_COMPLETION_STATUS", contextData);
				LOGGER.debug("Student Promote Status Event Trigger status::");
				break;
				
			case PARTIAL_RESIT:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_PARTIAL_RESIT_STATUS", contextData);
				LOGGER.debug("Student Promote Status Event Trigger status::");
				break;
				
			case DEFERRED_RESIT:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_DEFERRED_RESIT_STATUS", contextData);
				LOGGER.debug("Student Promote Status Event Trigger status::");	
				break;
				
			case DEFERRED_RETAKE:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_DEFERRED_RETAKE_STATUS", contextData);
				LOGGER.debug("Student Promote Status Event Trigger status::");
				break;
			case DEFERRED:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_DEFERRED_STATUS", contextData);
				LOGGER.debug("Student Promote Status Event Trigger status::");
				break;
            case PARTIAL_VALIDATION:
				userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_PARTIAL_VALIDATION_STATUS", contextData);
				LOGGER.debug("Student Promote Status Event Trigger status::");
				break;
				
			default:
				// The default path raises the job-based publish event for the student, and a
				// second one for the parent when a father user is linked to the job.
				marksheetJobDetailsService.triggerEventOnMarksheetPublish(jobId);
				LOGGER.debug("Student Event Trigger Area::");

				Long parentUserId = marksheetJobDetailsService.findFatherByStudentMarksheetJobId(jobId);

				// A parent event is raised only for a positive user id; null or 0 means no parent
				// is linked.
				if (parentUserId != null && parentUserId > 0) {
					LOGGER.debug("Parent Id Trigger Area::");
					marksheetJobDetailsService.triggerEventOnMarksheetPublishParent(jobId);
				}
				
				break;
			}
			// Runs inside the hold check, so held admissions also get no WhatsApp message.
			prepareDataModelAndSendMessageOnWhatsapp(periodId, jobId);
		}
		LOGGER.debug("Event Trigger Area End::");
		// Runs whatever the hold result, so held admissions are still marked published.
		marksheetJobDetailsDAO.updatePublishForAdmission(marksheetJobDetailsIdss);
	}

	/**
	 * Does nothing unless the property whatsapp.integration.isactive equals "true", ignoring case.
	 * When the data set has a print name it sends the MARKSHEET template with five parameters;
	 * otherwise it sends the TRANSCRIPT template with four, leaving out the print name.
	 */
	public void prepareDataModelAndSendMessageOnWhatsapp(Long periodId, long jobId) {
		if (CommonPropertiesLoader.getInstance().getProperty("whatsapp.integration.isactive")
				.equalsIgnoreCase("true")) {
			String academiaUrl = CommonPropertiesLoader.getInstance().getProperty("academiaerp.url");
			NameValueModel dataSetForWhatsapp = marksheetJobDetailsService.getDataSetForWhatsapp(jobId, periodId);
			if (dataSetForWhatsapp != null && dataSetForWhatsapp.getPrintName() != null) {
				String encryptdPath = "";
				if (dataSetForWhatsapp.getPincode() != null && dataSetForWhatsapp.getPincode().startsWith("+")) {
					// Every plus sign is removed before the code is joined to the number. For
					// example "+1" and "5550100" give "15550100".
					dataSetForWhatsapp.setPincode(dataSetForWhatsapp.getPincode().replace("+", ""));
				}
				String destNumber = dataSetForWhatsapp.getPincode() + dataSetForWhatsapp.getMobileNumber();
				String publicAccessUrl = academiaUrl + "/resources/marksheet/uploads/";
				try {
					// If encryption fails the error is logged and no message is sent.
					encryptdPath = AESEncryption.encrypt(dataSetForWhatsapp.getAddressText(),
							KeyStorageUtil.loadKey());
				} catch (Exception e) {
					LOGGER.error("Error :: ", e);
					return;
				}

				// The link is the configured base URL, then "/resources/marksheet/uploads/", then
				// the encrypted file path, so the real path never appears in the message.
				publicAccessUrl = publicAccessUrl + encryptdPath;
				List<String> paramList = new ArrayList<>();
				paramList.add(dataSetForWhatsapp.getCode());
				paramList.add(dataSetForWhatsapp.getValue());
				paramList.add(dataSetForWhatsapp.getSecondValue());
				paramList.add(dataSetForWhatsapp.getPrintName());
				paramList.add(dataSetForWhatsapp.getAcademyName());

				// The file name is the text after the last slash: "a/b/c.pdf" gives "c.pdf". With
				// no slash, lastIndexOf returns -1 and the whole string is kept.
				String fileName = dataSetForWhatsapp.getAddressText()
						.substring(dataSetForWhatsapp.getAddressText().lastIndexOf("/") + 1);
				whatsappMessageService.sendMessageToWhatsappUsingTemplate(destNumber, paramList, publicAccessUrl,
						fileName, dataSetForWhatsapp.getAcademyLocationId(), "MARKSHEET");
			} else if (dataSetForWhatsapp != null) {
				String encryptdPath = "";
				if (dataSetForWhatsapp.getPincode() != null && dataSetForWhatsapp.getPincode().startsWith("+")) {
					dataSetForWhatsapp.setPincode(dataSetForWhatsapp.getPincode().replace("+", ""));
				}
				String destNumber = dataSetForWhatsapp.getPincode() + dataSetForWhatsapp.getMobileNumber();
				String publicAccessUrl = academiaUrl + "/resources/marksheet/uploads/";
				// As above, an encryption failure is logged and the message is not sent.
				try {
					encryptdPath = AESEncryption.encrypt(dataSetForWhatsapp.getAddressText(),
							KeyStorageUtil.loadKey());
				} catch (Exception e) {
					LOGGER.error("Error :: ", e);
					return;
				}

				publicAccessUrl = publicAccessUrl + encryptdPath;
				List<String> paramList = new ArrayList<>();
				paramList.add(dataSetForWhatsapp.getCode());
				paramList.add(dataSetForWhatsapp.getValue());
				paramList.add(dataSetForWhatsapp.getSecondValue());
				paramList.add(dataSetForWhatsapp.getAcademyName());

				String fileName = dataSetForWhatsapp.getAddressText()
						.substring(dataSetForWhatsapp.getAddressText().lastIndexOf("/") + 1);
				whatsappMessageService.sendMessageToWhatsappUsingTemplate(destNumber, paramList, publicAccessUrl,
						fileName, dataSetForWhatsapp.getAcademyLocationId(), "TRANSCRIPT");
			}

		}
	}
	
	/**
	 * Converts each job row into an id triple (job, admission and period ids as strings), then
	 * publishes. It returns false, and publishes nothing, when there are no rows. Each row must
	 * have non-null job, admission and period ids, since toString is called on each.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean publishMarksheetForAdmission(ExamStudentSpecificCalculationModel model,ProgressionPanelDecision progressionPanelDecision) {
		LOGGER.debug("START :: Processing publish marksheet flow");

		List<WSNameValue> marksheetJobDetailsIds = marksheetJobDetailsDAO
				.findAllDetailsByStudentAndPeriod(model).stream().map(jobDetail -> {
					WSNameValue wsModel = new WSNameValue();
					wsModel.setCode(jobDetail.getId().toString());
					wsModel.setValue(jobDetail.getAdmissionId().toString());
					wsModel.setDisplayOtherLanguage(jobDetail.getPeriodId().toString());
					return wsModel;
				}).collect(Collectors.toList());
		if (marksheetJobDetailsIds != null && !marksheetJobDetailsIds.isEmpty()) {
			updateMarksheetPublishStatus(marksheetJobDetailsIds, model,progressionPanelDecision);
			LOGGER.debug("END :: Marksheet successfully published");
			return true;
		}
		return false;
	}

}
