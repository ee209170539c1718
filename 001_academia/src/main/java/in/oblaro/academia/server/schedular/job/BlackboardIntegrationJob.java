/*
 * Quartz job that runs the flat file processing for the "Current_AL" value carried in its job
 * data, with a job log entry before and after. Its job name is looked up by class name, and any
 * exception from reading the data or processing is caught and recorded as a failed run.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.flatfile.FlatFileCreationHelper;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class BlackboardIntegrationJob extends AbstractAcademiaJob {

	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			FlatFileCreationHelper flatFileCreationHelper = (FlatFileCreationHelper) ServerApplicationContextUtil
					.getBeanById("flatFileCreationHelper");

			// In Quartz's merged map, trigger data overrides job detail data with the same key.
			JobDataMap jobDataMap = context.getMergedJobDataMap();
			// If the key is absent, null is passed on; a value of another type throws
			// ClassCastException, which is caught and logged below.
			Long currentAl = (Long) jobDataMap.get("Current_AL");

			flatFileCreationHelper.processFlatfiles(currentAl);

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			// Exception handling is delegated to logJobException, which also receives the start
			// time and the log entity.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
