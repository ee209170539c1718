/*
 * Runs as a Quartz job that cannot overlap with itself and recalculates SGPA, then CGPA, then FGPA
 * for student records picked by the calculation service. For the SGPA pass it loads plan ranks,
 * period ranks and course enrollments for all selected students in one query each. It groups them
 * into string-keyed maps that every worker task reads, together with the grace-mark admission ids
 * per period. Each pass cuts its records into batches of 100 and submits one task per record to
 * the thread pool. It waits on every task's future and shuts the executor down before starting the
 * next batch. A failure on one record is logged by its task and does not stop the pass.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.service.CalculationOfCgpaSgpaService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.StopWatch;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.util.CollectionUtils;

@DisallowConcurrentExecution
public class ResultCalculationOfSGPAandCGPAJob extends AbstractAcademiaJob {
	
    /**
     * Used to cut the start and end times to whole seconds for the duration log.
     */
    private static final String DD_MM_YYYY_HH_MM_SS = "dd/MM/yyyy HH:mm:ss";
	private static final String ADMISSION_CODE =" Admission Code ";
	private static final String PERIOD_ID = " PeriodId ";
	private static final String ADMISSION_ID = " AdmissionId ";
	private static final Logger LOGGER = LogManager.getLogger("CGPASGPAJobLogger");
	/**
	 * Only records whose calculation rule equals one of these two values exactly, including case,
	 * take part in the FGPA pass.
	 */
	final List<String> eligibleFgpaRules = Arrays.asList("GENERIC_RULE","SPECIAL_RULE");
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		StopWatch watch = new StopWatch();
        watch.start();
		 Date startDate = new Date();
		 String jobClassName = getClass().getName();
		 // These lookups and the job-name query run before the try block, so a failure here leaves
		 // the method without being recorded by logJobException.
		 QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		 KeyValueDetailsService keyValueDetailsService = (KeyValueDetailsService) ServerApplicationContextUtil
				.getBeanById("keyValueDetailsService");
		 CalculationOfCgpaSgpaService calculationOfCgpaSgpaService = (CalculationOfCgpaSgpaService) ServerApplicationContextUtil
					.getBeanById("calculationOfCgpaSgpaService");
		 String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
	     // When no entry exists for the job code, a null time value is passed to both record
	     // queries below.
	     KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
	     SimpleDateFormat formatter = new SimpleDateFormat(DD_MM_YYYY_HH_MM_SS);
	     AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("[Job Started]:: {}",formatter.format(startDate));
			// Formatting and then parsing drops the milliseconds. For example, a start of
			// 10:00:00.750 and an end of 10:02:05.100 become 10:00:00 and 10:02:05. The difference
			// is then 125000 ms, logged as 2 minutes 5 seconds.
			Date startedTime = formatter.parse(formatter.format(startDate));
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false , academiaJobDetailLogs, true,context);
			// These maps stay empty when no SGPA records are found, and the SGPA pass then gets no
			// batches.
			Map<String, List<EvaluationPlanRank>> planRankDetailListMap = new HashMap<>(0);
			Map<String, List<EvaluationPeriodRank>> periodRankDetailListMap = new HashMap<>(0);
			Map<String, List<StudentCourseEnrollment>> courseEntrollmentDetailMap = new HashMap<>(0);
			// The same query serves both passes. This call passes true as the first flag, and the
			// CGPA query below passes false.
			List<EvaluationRuleGrid> evaluationRuleGridForSGPA = calculationOfCgpaSgpaService.findAllStudentForSGPAAndCGPACalculation(keyValueDetails!=null?keyValueDetails.getTimeValue():null, true, false);
			LOGGER.info("[SGPA : Number of Student's Records to Update]:: {}",evaluationRuleGridForSGPA.size());
			Map<Long,List<Long>> graceAdmissionIds = getGraceAdmissionIdsMap(calculationOfCgpaSgpaService,evaluationRuleGridForSGPA);
			if(!evaluationRuleGridForSGPA.isEmpty()) {
				// Only the key set is used: the distinct student ids that limit the three bulk
				// queries.
				Map<Long, EvaluationRuleGrid> basicDetails = getBasicDetailsMap(evaluationRuleGridForSGPA);
				List<EvaluationPlanRank> evaluationPlanRanksList = calculationOfCgpaSgpaService.findAllPeriodRecordsForSGPACalculation(null, null, basicDetails.keySet());
				LOGGER.info("[Total EvaluationPlanRank Records to Update ]:: {}",evaluationPlanRanksList.size());
				List<EvaluationPeriodRank> evaluationPeriodRanks = calculationOfCgpaSgpaService.findByPeriodStudent(null, null, basicDetails.keySet());
				LOGGER.info("[Total EvaluationPeriodRank Records to Update ]:: {}",evaluationPeriodRanks.size());
				List<StudentCourseEnrollment> studentCourseEnrollments = calculationOfCgpaSgpaService.findAllEnrollmentByPeriodStudent(null, null, basicDetails.keySet(),null);
				LOGGER.info("[Total StudentCourseEnrollment Records to Update ]:: {}",studentCourseEnrollments.size());
				updatePlanRankDetailListMap(planRankDetailListMap, evaluationPlanRanksList);
				updatePeriodRankDetailListMap(periodRankDetailListMap, evaluationPeriodRanks);
				updateCourseEntrollmentDetailMap(courseEntrollmentDetailMap, studentCourseEnrollments);
			}
			LOGGER.info("[SGPA] : Start {}",planRankDetailListMap.size());
			// Every map is fully built before any task is submitted, and the tasks only receive
			// them for the per-record calculation.
			calculationOfSGPAExecutors(calculationOfCgpaSgpaService, planRankDetailListMap, periodRankDetailListMap,courseEntrollmentDetailMap, evaluationRuleGridForSGPA, graceAdmissionIds);
			LOGGER.info("[SGPA] : End");
			
			List<EvaluationRuleGrid> evaluationRuleGridForCGPA = calculationOfCgpaSgpaService.findAllStudentForSGPAAndCGPACalculation(keyValueDetails!=null?keyValueDetails.getTimeValue():null, false, false);
			LOGGER.info("[CGPA] : Number of Student's Records to update]:: {}",evaluationRuleGridForCGPA.size());
			// Distinct student ids of the CGPA records; the batch ids found for them go to both
			// the CGPA and the FGPA pass.
			Set<Long> consolidatedStudentIds =  evaluationRuleGridForCGPA.stream().map(EvaluationRuleGrid::getStudentId).collect(Collectors.toSet());
			Set<Long> batchIds = calculationOfCgpaSgpaService.findAllTransferBatchData(consolidatedStudentIds);
			LOGGER.info("[CGPA] : Start {}",evaluationRuleGridForCGPA.size());
			calculationOfCGPAExecutor(calculationOfCgpaSgpaService, evaluationRuleGridForCGPA,batchIds);
			LOGGER.info("[CGPA] : End");
			LOGGER.info("[FGPA] : Start {}",evaluationRuleGridForCGPA.size());
		    // Gets the same list as the CGPA pass and filters it by rule itself.
		    calculationOfFGPAExecutor(calculationOfCgpaSgpaService, evaluationRuleGridForCGPA,batchIds);
			LOGGER.info("[FGPA] : End");
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			Date endTime = formatter.parse(formatter.format(new Date()));
			Long timeDifference = (endTime.getTime() - startedTime.getTime());
			watch.stop();
			// The minutes figure is taken modulo 60, so a 3700-second run is logged as 1 minute 40
			// seconds.
			LOGGER.info("[Job Completed in ]:: {} Minutes {} Seconds", ((timeDifference / (1000 * 60)) % 60) ,((timeDifference / 1000) % 60));
		} catch (Exception exception) {
			// The failure goes on the entry opened at the start and is not rethrown. Instead, the
			// current thread's interrupt flag is set.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			Thread.currentThread().interrupt();
		}
		
	}

	private void updateCourseEntrollmentDetailMap(Map<String, List<StudentCourseEnrollment>> courseEntrollmentDetailMap, List<StudentCourseEnrollment> studentCourseEnrollments) {
		// Enrollments missing an admission or a period configuration are dropped, because the key
		// needs both ids.
		Map<String, List<StudentCourseEnrollment>> map = studentCourseEnrollments.stream().filter(enroll->enroll.getProgramBatchPeriodConfiguration()!=null && enroll.getAdmission()!=null).collect(Collectors.groupingBy(this::courseEntrollmentDetailMapKey));
		if(map != null && !map.isEmpty()) {
			// Merges into the caller's map. A key already present would have its list replaced,
			// not extended.
			courseEntrollmentDetailMap.putAll(map);
		}
	}

	private String courseEntrollmentDetailMapKey(StudentCourseEnrollment model) {
		// For example, admission 12 with period configuration 7 gives the key "12-7".
		return model.getAdmission().getId() + "-" + model.getProgramBatchPeriodConfiguration().getId();
	}

	private void updatePeriodRankDetailListMap(Map<String, List<EvaluationPeriodRank>> periodRankDetailListMap, List<EvaluationPeriodRank> evaluationPeriodRanks) {
		// Entries missing an admission or a period are dropped before grouping by the
		// "admissionId-periodId" key.
		Map<String, List<EvaluationPeriodRank>> map = evaluationPeriodRanks.stream().filter(model-> model.getAdmission() !=null && model.getPeriod()!=null).collect(Collectors.groupingBy(this:: periodRankDetailListMapKey));
		if(map != null && !map.isEmpty()) {
			periodRankDetailListMap.putAll(map);
		}
	}

	private String periodRankDetailListMapKey(EvaluationPeriodRank model) {
		return model.getAdmission().getId() + "-" + model.getPeriod().getId();
	}

	private void updatePlanRankDetailListMap(Map<String, List<EvaluationPlanRank>> planRankDetailListMap, List<EvaluationPlanRank> evaluationPlanRanksList) {
		Map<String, List<EvaluationPlanRank>> map = evaluationPlanRanksList.stream().filter(model -> model.getAdmission() !=null && model.getPeriod()!=null).collect(Collectors.groupingBy(this::planRankDetailListMapKey));
		if(map != null && !map.isEmpty()) {
			planRankDetailListMap.putAll(map);		
		}
	}

	private String planRankDetailListMapKey(EvaluationPlanRank model) {
		// Built the same way as the period-rank key, so one student-period string finds its
		// entries in both maps.
		return model.getAdmission().getId() + "-" + model.getPeriod().getId();
	}

	private void calculationOfFGPAExecutor(CalculationOfCgpaSgpaService calculationOfCgpaSgpaService,
			List<EvaluationRuleGrid> evaluationRuleGridForFGPAList,Set<Long> batchIds) throws InterruptedException {
		// collect builds a new list, so the caller's CGPA list is left unchanged for its own use.
		evaluationRuleGridForFGPAList = evaluationRuleGridForFGPAList.stream().filter(model->eligibleFgpaRules.contains(model.getSgpaCgpaCalculationRule())).collect(Collectors.toList());
		if(CollectionUtils.isEmpty(evaluationRuleGridForFGPAList)) {
			LOGGER.info("[FGPA calculation] : eligible rule not found!");
			return;
		}
		List<List<EvaluationRuleGrid>> list = splitListIntoBatches(evaluationRuleGridForFGPAList,100);
		LOGGER.info("Total Size {}",list.size());
		for(List<EvaluationRuleGrid> evaluationRuleGridForFGPA : list) {
			LOGGER.info("Executor Started : {}",evaluationRuleGridForFGPA.size());
            List<Future<?>> futureObject = new ArrayList<>();
            ExecutorService executor = ThreadPool.getExecutor();
            // Each task is given a countdown number: in a batch of 3, the tasks receive 3, 2 and 1
            // in submission order.
            int counter = evaluationRuleGridForFGPA.size();
			for(EvaluationRuleGrid evaluationRuleGrid : evaluationRuleGridForFGPA) {
				Runnable newJob = new ThreadJob(counter--) {
            		@Override
					public void run() {
            			try {
							calculationOfCgpaSgpaService.calculationOfFGPA(evaluationRuleGrid,batchIds);
						}catch(Exception e) {
							LOGGER.info("[Error in calculation Of FGPA ]:: {}", getErrorMsg(evaluationRuleGrid));
							LOGGER.info("[FGPA Errors ]:: /n {}", e.getMessage());
							LOGGER.info("Exception ", e);
						}
					}
				};
				futureObject.add(executor.submit(newJob));				
			}
			// Waiting on every future of the batch before shutdown means the batches run one after
			// another.
			executeFutureObject(futureObject);
			shutdownExecutor(executor);
			LOGGER.info("Executor Completed");
		}
	}
	
	private void calculationOfCGPAExecutor(CalculationOfCgpaSgpaService calculationOfCgpaSgpaService,
			List<EvaluationRuleGrid> evaluationRuleGridForCGPAList,Set<Long> batchIds) throws InterruptedException {
		// Same batching, waiting and shutdown as the FGPA pass, but with no rule filter.
		List<List<EvaluationRuleGrid>> list = splitListIntoBatches(evaluationRuleGridForCGPAList,100);
		LOGGER.info("Total Size {}",list.size());
		for(List<EvaluationRuleGrid> evaluationRuleGridForCGPA : list) {
			LOGGER.info("Executor Started : {}",evaluationRuleGridForCGPA.size());
            List<Future<?>> futureObject = new ArrayList<>();
            ExecutorService executor = ThreadPool.getExecutor();
            int counter = evaluationRuleGridForCGPA.size();
			for(EvaluationRuleGrid evaluationRuleGrid : evaluationRuleGridForCGPA) {
				Runnable newJob = new ThreadJob(counter--) {
            		@Override
					public void run() {
            			try {
							calculationOfCgpaSgpaService.calculationOfCGPA(evaluationRuleGrid,batchIds);
						}catch(Exception e) {
							LOGGER.info("[Error in calculation Of CGPA ]:: {}", getErrorMsg(evaluationRuleGrid));
							LOGGER.info("[CGPA Errors ]:: {}", e.getMessage());
							LOGGER.info("Exeption ", e);
						}
					}
				};
				futureObject.add(executor.submit(newJob));				
			}
			executeFutureObject(futureObject);
			shutdownExecutor(executor);
			LOGGER.info("Executor Completed");
		}
	}
	
	/**
	 * Each task gets the shared maps along with the grace-mark admission ids of its record's
	 * period.
	 */
	private void calculationOfSGPAExecutors(CalculationOfCgpaSgpaService calculationOfCgpaSgpaService,Map<String, List<EvaluationPlanRank>> planRankDetailListMap,
			Map<String, List<EvaluationPeriodRank>> periodRankDetailListMap,Map<String,List<StudentCourseEnrollment>> courseEntrollmentDetailMap,
			List<EvaluationRuleGrid> evaluationRuleGridForSGPAList,Map<Long,List<Long>> graceAdmissionIds) throws InterruptedException {
		List<List<EvaluationRuleGrid>> list = splitListIntoBatches(evaluationRuleGridForSGPAList,100);
		LOGGER.info("Total Size {}",list.size());
		for(List<EvaluationRuleGrid> evaluationRuleGridForSGPA : list) {
			LOGGER.info("Executor Started : {}",evaluationRuleGridForSGPA.size());
            List<Future<?>> futureObject = new ArrayList<>();
            ExecutorService executor = ThreadPool.getExecutor();
            int counter = evaluationRuleGridForSGPA.size();
			for(EvaluationRuleGrid evaluationRuleGrid : evaluationRuleGridForSGPA) {
				Runnable newJob = new ThreadJob(counter--) {
            		@Override
					public void run() {
            			try {
							// Every record's period has an entry here, because the grace map was
							// built from this same list.
							calculationOfCgpaSgpaService.calculationOfSGPA(evaluationRuleGrid, graceAdmissionIds.get(evaluationRuleGrid.getPeriodId()), planRankDetailListMap, periodRankDetailListMap, courseEntrollmentDetailMap);
						}catch(Exception e) {
							LOGGER.info("[Error in calculation Of SGPA ]:: {}", getErrorMsg(evaluationRuleGrid));
							LOGGER.info("[SGPA Errors ]:: /n {}", e.getMessage());
							LOGGER.info("Exeption ", e);
						}
					}
				};
				futureObject.add(executor.submit(newJob));				
			}
			executeFutureObject(futureObject);
			shutdownExecutor(executor);
			LOGGER.info("Executor Completed");
		}
	}

	
	
	/**
	 * Waits up to two minutes for running tasks. Any that are still queued after that are
	 * cancelled by shutdownNow and only counted in the log.
	 */
	private void shutdownExecutor(ExecutorService executor) throws InterruptedException {
		executor.shutdown();
		if (!executor.awaitTermination(2, TimeUnit.MINUTES)) {
		    LOGGER.warn("Executor did not terminate in the specified time.");
		    List<Runnable> droppedTasks = executor.shutdownNow();
		    LOGGER.warn("Executor was abruptly shut down. {} tasks will not be executed.", droppedTasks.size());
		  
		}
	}

	/**
	 * Futures are awaited in submission order. After an interrupt the flag is restored and the
	 * loop goes on to the remaining futures. An ExecutionException appears only for errors not
	 * caught inside the task.
	 */
	private void executeFutureObject(List<Future<?>> futureObject) {
		for(Future<?> future : futureObject) {
			try {
				future.get();
			} catch (InterruptedException e) {
				LOGGER.info("Error in futureObject: {}",e.getMessage());
				Thread.currentThread().interrupt();
				e.printStackTrace();
			} catch (ExecutionException e) {
				LOGGER.info("Error in futureObject: {}",e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	private String getErrorMsg(EvaluationRuleGrid evaluationRuleGrid) {
		// The constants carry their own spaces, so admission 5, code A1 and period 3 give "
		// AdmissionId : 5 ::  Admission Code : A1 ::  PeriodId : 3".
		return String.format(
			    "%s: %s :: %s: %s :: %s: %s",
			    ADMISSION_ID, evaluationRuleGrid.getAdmissionId(),
			    ADMISSION_CODE, evaluationRuleGrid.getAdmissionCode(),
			    PERIOD_ID, evaluationRuleGrid.getPeriodId()
			);
	}

	private Map<Long, EvaluationRuleGrid> getBasicDetailsMap(List<EvaluationRuleGrid> evaluationRuleGridForSGPA) {
		// When a student appears more than once, the last record wins.
		return evaluationRuleGridForSGPA.stream()
		        .collect(Collectors.toMap(
		            EvaluationRuleGrid::getStudentId,
		            Function.identity(),
		            (oldValue, newValue) -> newValue 
		        ));
	}



	private Map<Long, List<Long>> getGraceAdmissionIdsMap(
			CalculationOfCgpaSgpaService calculationOfCgpaSgpaService, List<EvaluationRuleGrid> evaluationRuleGridForSGPA) {
		Map<Long,List<Long>> graceAdmissionIds = new HashMap<>();
		// The stream is sequential, so the containsKey check sees earlier puts and the service is
		// called once per distinct period. For example, periods 4, 4 and 9 lead to two calls.
		evaluationRuleGridForSGPA.stream().filter(evaluationRuleGrid -> !graceAdmissionIds.containsKey(evaluationRuleGrid.getPeriodId())).forEach(evaluationRuleGrid->
				graceAdmissionIds.put(evaluationRuleGrid.getPeriodId(), calculationOfCgpaSgpaService.findAllGraceMarksObtainedStudent(evaluationRuleGrid.getPeriodId())));
		return graceAdmissionIds;
	}
	
	/**
	 * Returns subList views of the original list. For example, 250 items with a batch size of 100
	 * give batches of 100, 100 and 50, and an empty list gives no batches.
	 */
	private <T> List<List<T>> splitListIntoBatches(List<T> originalList, int batchSize) {
        List<List<T>> batches = new ArrayList<>();

        for (int i = 0; i < originalList.size(); i += batchSize) {
            batches.add(originalList.subList(i, Math.min(i + batchSize, originalList.size())));
        }

        return batches;
    }
}
