/*
 * Quartz job that computes flag scores for every entry returned by findAllFlagsForFlagJob, working
 * in chunks of 50. Each chunk is passed, along with the flag service itself, to
 * executeFlagScoreJob, one chunk after another. An exception from any chunk stops the remaining
 * ones, and the run is recorded in the academia job log as failed. A successful run, even with no
 * entries, is recorded as completed.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.CalculateScoreForFlagsModel;
import in.oblaro.academia.server.service.FlagJobService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class CalculateScoreForFlagsJob extends AbstractAcademiaJob {

	/**
	 * Upper bound on the entries handed to one executeFlagScoreJob call; only the last chunk can
	 * be smaller.
	 */
	public static final int CHOPPED_SIZE = 50;
	public static final Logger LOGGER = LogManager.getLogger("CalculateScoreForFlagsJob");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = getQrtzJobDetailsService();
		FlagJobService flagJobService = getFlagJobService();
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			LOGGER.info("CalculateScoreForFlagsJob Started................................");

			List<CalculateScoreForFlagsModel> list = flagJobService.findAllFlagsForFlagJob();
			
			if(list != null && !list.isEmpty()) {
				 LOGGER.info("Total Size :: {} ", list.size());
				
				  // The chunk list is built once, before the loop starts.
				  for(List<CalculateScoreForFlagsModel> choppedJob : choppedFlagJobList(list, CHOPPED_SIZE)) {
						LOGGER.info("chopped list Start :: {} ", choppedJob.size());
						// The service receives itself as its first argument along with the chunk.
						flagJobService.executeFlagScoreJob(flagJobService,choppedJob);
						LOGGER.info("chopped list End :: ");
				   }
				  
			}

			LOGGER.info("CalculateScoreForFlagsJob End....................................");

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			// The exception is concatenated into the message, so only its toString is logged, not
			// its stack trace.
			LOGGER.info("[" + jobName + "] Main Exception :: " + exception);
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	private QrtzJobDetailsService getQrtzJobDetailsService() {
		return (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
	}

	private FlagJobService getFlagJobService() {
		return (FlagJobService) ServerApplicationContextUtil.getBeanById("flagJobService");
	}
	
	/**
	 * Unlike subList views, each slice is copied into its own ArrayList, so chunks stay valid
	 * regardless of what later happens to the source list. For example, 120 entries with count 50
	 * give chunks of 50, 50 and 20. count must be positive, because with zero, i never advances.
	 */
	private List<List<CalculateScoreForFlagsModel>> choppedFlagJobList(List<CalculateScoreForFlagsModel> list, int count) {

		List<List<CalculateScoreForFlagsModel>> parts = new ArrayList<>();
		// Any exception during slicing is logged here, and the chunks built so far are returned,
		// so the caller processes only those.
		try {
			final int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(new ArrayList<CalculateScoreForFlagsModel>(list.subList(i, Math.min(N, i + count))));
			}

		} catch (Exception e) {
			LOGGER.info("[CalculateScoreForFlagsJob] Error on chopped : " + e);
		}
		list = null;
		return parts;
	}
	

}
