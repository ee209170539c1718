/*
 * Quartz job that asks the module info service to produce its module CSV. Unlike the other
 * SyllabusPlus jobs here, it fetches no properties bean and passes no path or date, so
 * generateModuleInfoCSV chooses its own inputs and output. It uses the same start, completion and
 * failure logging flow through the inherited helpers.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SyllabusplusModuleInfoService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not run two executions of this job detail at once.
 */
@DisallowConcurrentExecution
public class SyllabusplusModuleInfoJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");

	/**
	 * Static, but reassigned on every run.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// Resolved before the try; an exception here escapes without a failure log entry.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		SyllabusplusModuleInfoService syllabusplusModuleInfoService = (SyllabusplusModuleInfoService) ServerApplicationContextUtil.getBeanById("syllabusplusModuleInfoService");
		
		try {
			JOB_LOGGER.info("Syllabusplus Group Allocation Module Information Job started on : " + startDate);

			// The returned log object is carried into the completion call and into
			// logJobException.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName,
					false, academiaJobDetailLogs, true, context);

			// Called with no arguments, so no configuration from this job reaches the service.
			syllabusplusModuleInfoService.generateModuleInfoCSV();

			JOB_LOGGER.info("Syllabusplus Group Allocation Module Information Job Completed ");

			logExecutedJobs(startDate, jobName, true,
					academiaJobDetailLogs, false);
			

		} catch (Exception exception) {
			// The exception is logged and printed but not rethrown to Quartz.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}

}
