/*
 * Runs student detention in two stages: method-level detention evaluated in parallel by this
 * class, then subtype-level detention done entirely by
 * ExamDetentionCriteriaService.updateSubTypeLevelDetain. For the method level, pending pairs of
 * event id and method id are fetched and cut into groups of BATCH_COUNT. Each pair in a group is
 * submitted as a task to an executor from ThreadPool, and the job waits for every task of a group
 * before submitting the next group. Errors inside a task are logged and do not stop the other
 * tasks or the run.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamDetentionCriteriaService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class DetainStudentJob extends AbstractAcademiaJob {

	/**
	 * Number of pairs submitted to the executor before the job blocks waiting for them.
	 */
	public static final int BATCH_COUNT = 5;
	private static final Logger LOGGER =LogManager.getLogger("StudentEventMappingJobLogger");
   
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService =  (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,context);
			ExamDetentionCriteriaService examDetentionCriteriaService=(ExamDetentionCriteriaService) ServerApplicationContextUtil.getBeanById("examDetentionCriteriaService");
			LOGGER.info("DetainStudentJob Started...");
			//methodLevel
			methodLevelDetain(examDetentionCriteriaService);
			//subTypeLevel
			examDetentionCriteriaService.updateSubTypeLevelDetain();
			// Reached only after every method-level group has been waited on and the subtype-level
			// update has returned. An exception from either stage skips this and goes to
			// logJobException.
			LOGGER.info("DetainStudentJob End");
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
	
	private void subTypeLevelDetain(ExamDetentionCriteriaService examDetentionCriteriaService) {
		LOGGER.info("subTypeLevelDetain Start");
		List<NameValueModel> subTypeLevelList =  examDetentionCriteriaService.findAllpendingEventForDetentionOnSubTypeLevel();
		if(subTypeLevelList!=null && !subTypeLevelList.isEmpty()){
			LOGGER.info("subTypeLevelDetain Size :: "+subTypeLevelList.size());
			List<List<NameValueModel>> choppedList = choppedList(subTypeLevelList,BATCH_COUNT);
			for (List<NameValueModel> chopped : choppedList) {
				ExecutorService executor = ThreadPool.getExecutor();
				int counter = chopped.size();
				LOGGER.info("subTypeLevelDetain chopped Size :: "+counter);
				List<Future> futureResultList=new ArrayList<>();
			    subTypeLevelExecutor(examDetentionCriteriaService, chopped, executor, counter, futureResultList);
				excutorShutDown(executor);
			}
		}
		LOGGER.info("subTypeLevelDetain End");
	}
	
	private void subTypeLevelExecutor(ExamDetentionCriteriaService examDetentionCriteriaService, List<NameValueModel> chopped,
			ExecutorService executor, int counter, List<Future> futureResultList) {
		for (NameValueModel model : chopped) {
			Runnable newJob = new ThreadJob(counter--) {
				
				@Override
				public void run() {
					try {
						LOGGER.info("subTypeLevelExecutor eventId_subTypeId :: "+model.getId()+"_"+model.getSecondId());
						examDetentionCriteriaService.evaluationBasedStudentDetentionSubTypeLevel(model.getId(),model.getSecondId());
					}catch (Exception e) {
						LOGGER.warn("ERROR subTypeLevelExecutor eventId_subTypeId :: "+model.getId()+"_"+model.getSecondId());
						LOGGER.warn("ERROR :: "+e);
					}
				}
			};
			futureResultList.add(executor.submit(newJob));
			LOGGER.info("subTypeLevelExecutor " +counter);
		}
		// Waiting on every unfinished future keeps batches sequential. After an interrupt the wait
		// goes on, and the flag is restored once every future has been waited on.
		final boolean[] interrupted = { false };
		futureResultList.forEach(futureObject-> {
			while(!futureObject.isDone()) {
				try {
					futureObject.get();
				} catch (InterruptedException e) {
					LOGGER.info("subTypeLevelExecutor futureObject : " +e.getMessage());
					interrupted[0] = true;
				} catch (ExecutionException e) {
					LOGGER.info("subTypeLevelExecutor futureObject : " +e.getMessage());
					e.printStackTrace();
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
	}
	
	private void methodLevelDetain(ExamDetentionCriteriaService examDetentionCriteriaService) {
		LOGGER.info("methodLevelDetain Start");
		List<NameValueModel> methodLevelList =  examDetentionCriteriaService.findAllpendingEventForDetentionOnMethodLevel();
		// A null or empty list skips the batching, and only the start and end lines are logged.
		if(methodLevelList!=null && !methodLevelList.isEmpty()){
			LOGGER.info("methodLevelDetain Size :: "+methodLevelList.size());
			List<List<NameValueModel>> choppedList = choppedList(methodLevelList,BATCH_COUNT);
			for (List<NameValueModel> chopped : choppedList) {
				// An executor is obtained for each group; the wait inside methodLevelExecutor is
				// what keeps groups from overlapping.
				ExecutorService executor = ThreadPool.getExecutor();
				int counter = chopped.size();
				LOGGER.info("methodLevelDetain chopped Size :: "+counter);
				List<Future> futureResultList=new ArrayList<>();
			    methodLevelExecutor(examDetentionCriteriaService, chopped, executor, counter, futureResultList);
			}
		}
		LOGGER.info("methodLevelDetain End");
	}

	private void methodLevelExecutor(ExamDetentionCriteriaService examDetentionCriteriaService, List<NameValueModel> chopped,
			ExecutorService executor, int counter, List<Future> futureResultList) {
		for (NameValueModel model : chopped) {
			// The countdown starts at the group size, so a group of 5 constructs jobs with 5, 4,
			// 3, 2, 1 and the log line below then prints 4 down to 0. Because counter is a local
			// copy, the caller's value is unchanged.
			Runnable newJob = new ThreadJob(counter--) {
				
				@Override
				public void run() {
					// Catching Exception inside run means a failing pair is logged and its future
					// completes normally, so one bad event does not stop the rest of the group.
					try {
						LOGGER.info("methodLevelExecutor eventId_methodId :: "+model.getId()+"_"+model.getSecondId());
						examDetentionCriteriaService.evaluationBasedStudentDetentionMethodLevel(model.getId(),model.getSecondId());
					}catch (Exception e) {
						LOGGER.warn("ERROR methodLevelExecutor eventId_methodId :: "+model.getId()+"_"+model.getSecondId());
						LOGGER.warn("ERROR :: "+e);
					}
					
				}
			};
			futureResultList.add(executor.submit(newJob));
			LOGGER.info("methodLevelExecutor " +counter);
		}
		final boolean[] interrupted = { false };
		futureResultList.forEach(futureObject-> {
			// get blocks until the task finishes. If it returns or throws ExecutionException, the
			// future is done and the loop moves to the next one; an interrupt only sets the flag,
			// and the wait is repeated.
			while(!futureObject.isDone()) {
				try {
					futureObject.get();
				} catch (InterruptedException e) {
					LOGGER.info("methodLevelExecutor futureObject : " +e.getMessage());
					interrupted[0] = true;
				} catch (ExecutionException e) {
					LOGGER.info("methodLevelExecutor futureObject : " +e.getMessage());
					e.printStackTrace();
				}
			}
		});
		// The interrupt status is restored on the job thread once all futures of the group have
		// finished.
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
	}
	
	private void excutorShutDown(ExecutorService executor) {
		try {
			executor.shutdown();
			LOGGER.info("[ExecutorService] shutdown...");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies consecutive slices of at most count items: 12 items with count 5 give slices of 5, 5
	 * and 2, and an empty list gives no slices. Each slice is a new ArrayList rather than a view,
	 * so the slices do not depend on the input list. If an exception occurs, the slices built so
	 * far are returned.
	 */
	private List<List<NameValueModel>> choppedList(List<NameValueModel> list, int count) {
		List<List<NameValueModel>> parts = new ArrayList<List<NameValueModel>>();
		try {
			final int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(new ArrayList<NameValueModel>(list.subList(i, Math.min(N, i + count))));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		list=null;
	    return (parts);
	}

}
