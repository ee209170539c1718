/*
 * Runs as a Quartz job that generates pending marksheets in parallel batches and stores where each
 * one was written. It loads the pending job rows, collects their id sets and parses their extra
 * JSON parameters, then fetches the variant levels and bulk lookup maps once for the whole run.
 * The jobs are split into groups of BATCH_COUNT, and each job in a group runs as a pool task that
 * shares the lookup maps and a synchronized path map. After each group, the file at the batch path
 * may be run as a shell script on Linux, and the paths of produced marksheets are saved. Level
 * statuses are updated after all groups, and the start, end or failure of the run is logged
 * through the base class.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationStudentRemarkService;
import in.oblaro.academia.server.service.ExamCourseGradeAverageService;
import in.oblaro.academia.server.service.ExamStudentAverageDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.MarksheetJobDetailsService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJobCallable;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of the same job detail while one is still executing, so runs
 * never overlap on the shared batch file or on the job rows.
 */
@DisallowConcurrentExecution
public class PrintMarksheetJob extends AbstractAcademiaJob {
	/**
	 * Group size used when splitting the job list. For example, 250 jobs give groups of 100, 100
	 * and 50, and each group is waited on before the next one starts.
	 */
	public static final int BATCH_COUNT = 100;
	private static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The start time and the log record created below are reused for the completion entry or
		// the exception entry, so both point to the same run.
		Date startDate = new Date();
		String jobClassName = this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// The job name is looked up by this class's fully qualified name, not taken from the
		// Quartz context.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// Any exception thrown in this block ends the run early and goes to logJobException, so
		// later groups and the status update are skipped.
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs, true, context);
			MarksheetJobDetailsService marksheetJobDetailsService = (MarksheetJobDetailsService) ServerApplicationContextUtil
					.getBeanById("marksheetJobDetailsService");
			EvaluationStudentRemarkService evaluationStudentRemarkService = (EvaluationStudentRemarkService) ServerApplicationContextUtil
					.getBeanById("evaluationStudentRemarkService");
			ExamStudentAverageDetailService examStudentAverageDetailService = (ExamStudentAverageDetailService) ServerApplicationContextUtil
					.getBeanById("examStudentAverageDetailService");
			ExamCourseGradeAverageService examCourseGradeAverageService = (ExamCourseGradeAverageService) ServerApplicationContextUtil
					.getBeanById("examCourseGradeAverageService");
			ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil
					.getBeanById("programBatchStudentService");
			ExaminationResultService examinationResultService = (ExaminationResultService) ServerApplicationContextUtil
					.getBeanById("examinationResultService");
			EvaluationPlanRankService evaluationPlanRankService = (EvaluationPlanRankService) ServerApplicationContextUtil
					.getBeanById("evaluationPlanRankService");
			String docxFilePath = marksheetJobDetailsService.findBatchFilePath();
			// Deletes any file left at the batch path before generation starts, so the post-group
			// check only finds a file written during this run.
			docxFile(docxFilePath);
			List<MarksheetJobDetailsModel> jobs = marksheetJobDetailsService.findListOfJobDetails();
			Set<Long> batchIds = new HashSet<>();
			Set<Long> courseIds = new HashSet<>();
			Set<Long> periodIds = new HashSet<>();
			Set<Long> studentIds = new HashSet<>();
			Set<Long> admissionIds = new HashSet<>();
			Set<Long> courseVariantIds = new HashSet<>();
			Set<Long> consolidatedStudentIds = new HashSet<>();
			Set<Long> marksheetJobSubLevelIds = new HashSet<>();
			// Filled by getPendingJobsVariantLevels and read per task through the job's level id.
			Map<Long, Set<Long>> mapOfCV = new HashMap<>();
			// Synchronized because every pool task reads it and the print call can add to it. It
			// is shared across all groups and is never cleared.
			Map<Long, String> marksheetPath = Collections.synchronizedMap(new HashMap<>());
			Map<String, String> genericRemarkMap = new HashMap<>();
			Map<Long, NameValueModel> succedingPrograms = new HashMap<>();
			Map<String, Boolean> whetherCourseRepetition = new HashMap<>();
			Map<String, RevisedGradeModel> revisedGradeData = new HashMap<>();
			Map<String, Boolean> whetherEquivalentEventInCourseMap = new HashMap<>();
			Map<String, ExamStudentAverageModel> examCourseAverageMap = new HashMap<>();
			Map<String, ExamStudentAverageModel> examStudentAverageMap = new HashMap<>();
			// Null rows are dropped first because updatingCollections calls getters on every
			// element.
			jobs.removeAll(Collections.singleton(null));
			updatingCollections(jobs, marksheetJobSubLevelIds, admissionIds, batchIds, studentIds, periodIds, consolidatedStudentIds);
			if (!marksheetJobSubLevelIds.isEmpty()) {
				// courseVariantIds, mapOfCV and courseIds are still empty here. Whatever the later
				// lookups and tasks find in them comes from this call.
				Map<Long, Set<MarksheetJobVariantLevels>> mapJobVariantLevels = marksheetJobDetailsService.getPendingJobsVariantLevels(marksheetJobSubLevelIds, courseVariantIds, mapOfCV,
						courseIds);
				if (mapJobVariantLevels != null && !mapJobVariantLevels.isEmpty()) {
					// Fills the lookup maps completely before any task is submitted, so each print
					// task sees the same finished data.
					getOtherDataMapForMarksheet(batchIds, periodIds,consolidatedStudentIds, courseVariantIds, studentIds, admissionIds, courseIds, marksheetJobDetailsService,
							examStudentAverageDetailService, programBatchStudentService, examCourseGradeAverageService, evaluationStudentRemarkService, examinationResultService,
							evaluationPlanRankService, revisedGradeData, examStudentAverageMap, succedingPrograms, genericRemarkMap, examCourseAverageMap,
							whetherEquivalentEventInCourseMap, whetherCourseRepetition);
					
					// Nulls from jobs with missing ids are removed only now, after the bulk
					// lookups above have already received these sets.
					batchIds.removeAll(Collections.singleton(null));
					periodIds.removeAll(Collections.singleton(null));
					studentIds.removeAll(Collections.singleton(null));
					admissionIds.removeAll(Collections.singleton(null));
					marksheetJobSubLevelIds.removeAll(Collections.singleton(null));
					JOB_LOGGER.info("Total Marksheet  :: {}", jobs.size());
					// 100 marksheetJobDetails chopped the list
					choppedMarksheetJobDetails(jobs, BATCH_COUNT).forEach(choppedJob -> printMarksheetBatchProccessing(marksheetJobDetailsService, docxFilePath, marksheetPath,
							batchIds, mapOfCV, periodIds, revisedGradeData, examStudentAverageMap, succedingPrograms, genericRemarkMap, examCourseAverageMap,
							whetherEquivalentEventInCourseMap, whetherCourseRepetition, mapJobVariantLevels, choppedJob));
					// Runs once after all groups, for every collected level id, whether or not
					// each job in those levels produced a path.
					marksheetJobDetailsService.updateMarksheetJobStatus(marksheetJobSubLevelIds);
				}
			}
			JOB_LOGGER.info("Marksheet Job Ended...");
			logExecutedJobs(startDate, jobName, Boolean.TRUE, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// A failure is logged here and recorded on the same run log entry, and it is not
			// rethrown to Quartz.
			JOB_LOGGER.info("Exception in Print Marksheet Job Class Message is :: ", exception.getMessage());
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	private void printMarksheetBatchProccessing(MarksheetJobDetailsService marksheetJobDetailsService, String docxFilePath, Map<Long, String> marksheetPath,
			Set<Long> batchIds, Map<Long, Set<Long>> mapOfCV, Set<Long> periodIds, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, ExamStudentAverageModel> examStudentAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, String> genericRemarkMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			Map<Long, Set<MarksheetJobVariantLevels>> mapJobVariantLevels, List<MarksheetJobDetailsModel> choppedJob) {
		// Synchronized because the pool threads append to it concurrently. A new list is created
		// for each group, so it only holds ids from this group.
		List<Long> jobIdList = Collections.synchronizedList(new ArrayList<>());
		choppedJobIteration(marksheetJobDetailsService, marksheetPath, batchIds, mapOfCV, periodIds, revisedGradeData, examStudentAverageMap, succedingPrograms, genericRemarkMap,
				examCourseAverageMap, whetherEquivalentEventInCourseMap, whetherCourseRepetition, mapJobVariantLevels, choppedJob, jobIdList);
		File file = new File(docxFilePath);
		String osName = System.getProperty("os.name");
		// The script step runs only when a file exists at the batch path after the tasks and the
		// OS name is exactly "Linux", ignoring case. On any other system the file is left in
		// place.
		if (file.exists() && osName.equalsIgnoreCase("Linux")) {
			Runtime r = Runtime.getRuntime();
			examinationConstant(docxFilePath, r);
		}
		// A copy is read, so a cancelled task that still finishes cannot change the list during the update.
		updateMarksheetJobDetailsPath(marksheetJobDetailsService, marksheetPath, new ArrayList<>(jobIdList));
	}

	/**
	 * Loads the entities for the ids that got a path and copies each path from the shared map. If
	 * the update fails, the error is logged and the next group still runs.
	 */
	private void updateMarksheetJobDetailsPath(MarksheetJobDetailsService marksheetJobDetailsService, Map<Long, String> marksheetPath, List<Long> jobIdList) {
		List<MarksheetJobDetails> jobDetailsList = marksheetJobDetailsService.findAllByIds(jobIdList);
		jobDetailsList.stream().forEach(model -> model.setMarksheetPath(marksheetPath.get(model.getId())));
		JOB_LOGGER.info("{} : {}", "Total Marksheet Generated Count is :: ", jobDetailsList.size());
		try {
			marksheetJobDetailsService.updateAll(jobDetailsList);
		} catch (Exception exception) {
			JOB_LOGGER.info("Error on update marksheet Path :: {}", exception.getMessage());
		}
	}

	private void choppedJobIteration(MarksheetJobDetailsService marksheetJobDetailsService, Map<Long, String> marksheetPath, Set<Long> batchIds, Map<Long, Set<Long>> mapOfCV,
			Set<Long> periodIds, Map<String, RevisedGradeModel> revisedGradeData, Map<String, ExamStudentAverageModel> examStudentAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, Map<Long, Set<MarksheetJobVariantLevels>> mapJobVariantLevels, List<MarksheetJobDetailsModel> choppedJob, List<Long> jobIdList) {
		// Each task is given a descending number taken from counter. With 3 jobs, the tasks get 3,
		// 2 and 1 in submission order.
		ExecutorService executor = ThreadPool.getExecutor();
		int counter = choppedJob.size();
		List<Future<String>> futureResultList = new ArrayList<>();
		JOB_LOGGER.info("{} : {} ", " Total Marksheets To Be Generated :: ", counter);
		for (MarksheetJobDetailsModel model : choppedJob) {
			Callable<String> newJob = new ThreadJobCallable<String>(counter--) {
				@Override
				public String call() {
					// A job whose level has no variant levels is not printed. It is still recorded
					// if the shared path map already holds its id.
					Set<MarksheetJobVariantLevels> jobLevelsToPrint = mapJobVariantLevels.get(model.getMarksheetLevelId());
					if (jobLevelsToPrint != null && !jobLevelsToPrint.isEmpty()) {
						model.setJobLevelsToPrint(jobLevelsToPrint);
						try {
							// The shared lookup maps and both id sets are passed to every task.
							// Only the course-variant set is specific to the job's level.
							marksheetJobDetailsService.findJobDetailsToPrintMarksheet(model, marksheetPath, revisedGradeData, genericRemarkMap, examStudentAverageMap, examCourseAverageMap,
									mapOfCV.get(model.getMarksheetLevelId()), batchIds, periodIds, succedingPrograms, whetherEquivalentEventInCourseMap, whetherCourseRepetition);
						} catch (Exception exception) {
							PrintMarksheetJob.JOB_LOGGER.info("Error :: marksheetJobDetail :: id : {} AdmissionId : {} Exception {}", model.getId(), model.getAdmissionId(),
									exception.getMessage());
						}
					}
					// An id is recorded only when the path map holds an entry for it after the
					// print call. The saved path therefore always comes from that map.
					if (!marksheetPath.isEmpty() && marksheetPath.get(model.getId()) != null) {
						jobIdList.add(model.getId());
					}
					// The returned value is never read; futureList only waits for completion.
					return "Success";
				}
			};
			futureResultList.add(executor.submit(newJob));
		}
		JOB_LOGGER.info("futureResultList :: {}", futureResultList.size());
		// Futures are waited on in submission order, each for at most 2 minutes, and only if not
		// yet done. A timed-out task is cancelled.
		futureResultList.forEach(this::futureList);
		// shutdown stops the executor from accepting new tasks but does not wait for tasks still
		// running, including cancelled ones that have not yet stopped.
		excutorShutDown(executor);
	}

	/**
	 * Single pass over the jobs that fills the id sets and attaches the three parameter lists to
	 * each model. Only jobs that are both consolidated and consider program transfer add their
	 * student to consolidatedStudentIds, and a null flag counts as false.
	 */
	private void updatingCollections(List<MarksheetJobDetailsModel> jobs, Set<Long> marksheetJobSubLevelIds, Set<Long> admissionIds, Set<Long> batchIds, Set<Long> studentIds,
			Set<Long> periodIds, Set<Long> consolidatedStudentIds) {
		jobs.stream().forEach(marksheetJobDetailsModel -> {
			marksheetJobSubLevelIds.add(marksheetJobDetailsModel.getMarksheetLevelId());
			admissionIds.add(marksheetJobDetailsModel.getAdmissionId());
			batchIds.add(marksheetJobDetailsModel.getBatchId());
			periodIds.add(marksheetJobDetailsModel.getPeriodId());
			studentIds.add(marksheetJobDetailsModel.getStudentId());
			if (Boolean.TRUE.equals(marksheetJobDetailsModel.getIsConsolidated()) && Boolean.TRUE.equals(marksheetJobDetailsModel.getIsConsiderProgramTransfer())) {
				consolidatedStudentIds.add(marksheetJobDetailsModel.getStudentId());
			}
			setAdditionalParameter(marksheetJobDetailsModel);
			setSecondAdditionalParameter(marksheetJobDetailsModel);
			setThirdAdditionalParameter(marksheetJobDetailsModel);
		});
	}

	/**
	 * If chmod throws, the script is not run. Exit codes are not checked, so sh still runs after a
	 * chmod that exits non-zero. An interrupt is logged and the thread's interrupt flag is set
	 * again.
	 */
	private void examinationConstant(String docxFilePath, Runtime r) {
		try {
			runAndWait("chmod", "700", docxFilePath);
			runAndWait("sh", docxFilePath);
		} catch (IOException io) {
			JOB_LOGGER.info("Exception in SH file conversion :- " + io.getMessage());
		} catch (InterruptedException interruptedException) {
			JOB_LOGGER.info("Exception in SH file conversion :- " + interruptedException.getMessage());
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * waitFor blocks the calling thread until the process exits.
	 */
	private void runAndWait(String... command) throws IOException, InterruptedException {
		// The output is discarded, so the process cannot block on a full pipe.
		new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
	}

	/**
	 * Timeouts cancel the task and are logged; JSON errors are only logged. Any other failure is logged and sets the interrupt
	 * flag of the waiting thread.
	 */
	private void futureList(Future<String> future) {
		try {
			if (!future.isDone()) {
				JOB_LOGGER.info("WAITING_FOR_MARKSHEET_GENERATION");
				future.get(2, TimeUnit.MINUTES);
				JOB_LOGGER.info("MARKSHEET_HAS_GENERATED");
			}
		} catch (JsonSyntaxException jsonSyntaxException) {
			JOB_LOGGER.info(getJsonSyntaxException(jsonSyntaxException));
		} catch (TimeoutException timeoutException) {
			future.cancel(true);
			JOB_LOGGER.info(getTimeoutException(timeoutException));
		} catch (Exception exception) {
			JOB_LOGGER.info(getMainException(exception));
			Thread.currentThread().interrupt();
		}
	}

	private String getMainException(Exception exception) {
		return " Issue in Marksheet Generation :: " + exception.getMessage();
	}

	private String getTimeoutException(TimeoutException timeoutException) {
		return " [Time Out Exception] ::  Issue in Marksheet Generation :: ,  Exception message :: " + timeoutException.getMessage();
	}

	private String getJsonSyntaxException(JsonSyntaxException jsonSyntaxException) {
		return "Invalid JSON Format, Please validate JSON and input again. Issue in Marksheet Generation :: ,  Exception message :: " + jsonSyntaxException.getMessage();
	}

	/**
	 * Files.delete throws when the file is missing, so existence is checked first. Any error is
	 * logged and the run continues without deleting the file.
	 */
	private void docxFile(String docxFilePath) {
		try {
			File file = new File(docxFilePath);
			if (file.exists()) {
				Path path = Paths.get(docxFilePath);
				cleanUp(path);
			}
		} catch (Exception e) {
			JOB_LOGGER.info("Error : ", e);
		}
	}

	/**
	 * Each service result is merged into a map owned by the caller, so the maps stay usable after
	 * this returns. The transfer lookup runs only when at least one consolidated program-transfer
	 * student was collected.
	 */
	private void getOtherDataMapForMarksheet(Set<Long> batchIds, Set<Long> periodIds, Set<Long> consolidatedStudentIds,Set<Long> courseVariantIds, Set<Long> studentIds, Set<Long> admissionIds,
			Set<Long> courseIds, MarksheetJobDetailsService marksheetJobDetailsService, ExamStudentAverageDetailService examStudentAverageDetailService,
			ProgramBatchStudentService programBatchStudentService, ExamCourseGradeAverageService examCourseGradeAverageService,
			EvaluationStudentRemarkService evaluationStudentRemarkService, ExaminationResultService examinationResultService, EvaluationPlanRankService evaluationPlanRankService,
			Map<String, RevisedGradeModel> revisedGradeData, Map<String, ExamStudentAverageModel> examStudentAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, String> genericRemarkMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition) {
		if(!consolidatedStudentIds.isEmpty()) {
			marksheetJobDetailsService.findAllTransferData(batchIds, periodIds, consolidatedStudentIds);
		}
		revisedGradeData.putAll(marksheetJobDetailsService.findAllRevisedGrade(courseVariantIds, studentIds));
		examStudentAverageMap.putAll(examStudentAverageDetailService.findAverageByCriteria(admissionIds, periodIds));
		genericRemarkMap.putAll(evaluationStudentRemarkService.findAllGenericRemarkByCV(courseVariantIds));
		succedingPrograms.putAll(programBatchStudentService.getSuccedingProgram(new ArrayList<>(admissionIds)));
		examCourseAverageMap.putAll(examCourseGradeAverageService.findAverageByCriteria(courseVariantIds, periodIds));
		whetherEquivalentEventInCourseMap.putAll(examinationResultService.whetherEquivalentEventInCourse(admissionIds, courseVariantIds, periodIds));
		whetherCourseRepetition.putAll(evaluationPlanRankService.findRecordToCheckCourseRepetition(admissionIds, courseIds));
	}

	/**
	 * Maps each JSON key to true unless its value equals "No", ignoring case. For example,
	 * {"rank":"no","grade":"Yes"} gives rank false and grade true, and a null value gives true.
	 * The map is wrapped in a one-element list.
	 */
	private void setAdditionalParameter(MarksheetJobDetailsModel marksheetJobDetailsModel) {
		if (marksheetJobDetailsModel.getAdditionalParameters() != null) {
			String additionalParameters = marksheetJobDetailsModel.getAdditionalParameters();
			Gson gson = new Gson();
			try {
				Map<String, String> fromJson = gson.fromJson(additionalParameters, HashMap.class);
				Map<String, Boolean> additionalParameterMap = new HashMap<String, Boolean>();
				fromJson.entrySet().forEach(entry -> {
					Boolean b = additionalParameterMap.put(entry.getKey(), !StringUtils.equalsIgnoreCase(entry.getValue(), "No"));
				});
				List<Map<String, Boolean>> list = new ArrayList<>();
				list.add(additionalParameterMap);
				marksheetJobDetailsModel.setAdditionalParameterList(list);
			} catch (Exception exception) {
				JOB_LOGGER.info("Invalid JSON Format, Please validate JSON and input again." + exception.getMessage());
			}
		}
	}

	/**
	 * Keeps a value only if it is all digits and not exactly "0". "12" and "007" are kept, while
	 * "0" and "abc" become null. A null value makes the matcher throw, so the whole list is left
	 * unset and the error is logged.
	 */
	private void setSecondAdditionalParameter(MarksheetJobDetailsModel marksheetJobDetailsModel) {
		if (marksheetJobDetailsModel.getAdditionalParameters() != null) {
			String additionalParameters = marksheetJobDetailsModel.getAdditionalParameters();
			Gson gson = new Gson();
			try {
				Map<String, String> fromJson = gson.fromJson(additionalParameters, HashMap.class);
				Map<String, String> additionalParameterMap = new HashMap<String, String>();
				fromJson.entrySet().forEach(entry -> {
					// The pattern is compiled again for every entry.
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
				JOB_LOGGER.info("Invalid JSON Format, Please validate JSON and input again." + exception.getMessage());
			}
		}
	}

	/**
	 * Copies every key and value unchanged into a one-element list. Each of the three parameter
	 * methods parses the string on its own, so a bad string is logged three times and leaves all
	 * three lists unset.
	 */
	private void setThirdAdditionalParameter(MarksheetJobDetailsModel marksheetJobDetailsModel) {
		if (marksheetJobDetailsModel.getAdditionalParameters() != null) {
			String additionalParameters = marksheetJobDetailsModel.getAdditionalParameters();
			Gson gson = new Gson();
			try {
				Map<String, String> fromJson = gson.fromJson(additionalParameters, HashMap.class);
				Map<String, String> additionalParameterMap = new HashMap<String, String>();
				fromJson.entrySet().forEach(entry -> {
					String s = additionalParameterMap.put(entry.getKey(), entry.getValue());
				});
				List<Map<String, String>> list = new ArrayList<>();
				list.add(additionalParameterMap);
				marksheetJobDetailsModel.setThirdAdditionalParameterList(list);
			} catch (Exception exception) {
				JOB_LOGGER.info("Invalid JSON Format, Please validate JSON and input again." + exception.getMessage());
			}
		}
	}

	public void cleanUp(Path path) throws IOException {
		Files.delete(path);
	}

	/**
	 * Each part is a copy of its subList, so it does not depend on the source list. count must be
	 * positive, because with 0 the index never advances. An empty list gives no parts, so no group
	 * is processed.
	 */
	private List<List<MarksheetJobDetailsModel>> choppedMarksheetJobDetails(List<MarksheetJobDetailsModel> list, final int count) {
		List<List<MarksheetJobDetailsModel>> parts = new ArrayList<List<MarksheetJobDetailsModel>>();
		try {
			final int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(new ArrayList<MarksheetJobDetailsModel>(list.subList(i, Math.min(N, i + count))));
			}
		} catch (Exception e) {
			JOB_LOGGER.info("Error on chopped");
		}

		// Setting the parameter to null only clears this method's local reference; the caller's
		// list is not changed.
		list = null;
		return parts;
	}

	private void excutorShutDown(ExecutorService executor) {
		try {
			JOB_LOGGER.info("excutorShutDown ");
			executor.shutdown();
		} catch (Exception e) {
			JOB_LOGGER.info("Marksheet Generation interrupted {}", e);
		}
	}
}
