/*
 * Quartz job that opens a job log entry and logs start and end wall-clock times. In between, it
 * reads the "Current_AL" value from the merged job data map and fetches the mobile API helper
 * bean, then closes the log as successful. Failures inside the try are recorded through
 * logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class MobileIntegrationJob extends AbstractAcademiaJob {
	
	private static final Logger logger = LogManager.getLogger(MobileIntegrationJob.class);

	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		
		Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();
		final QrtzJobDetailsService qrtzJobDetailsService = ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();		
		
		try {
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs,true, jobExecutionContext);
			// Separate from startDate, which is fixed before the job-name lookup and used for the
			// job log.
			Date dt = new Date(System.currentTimeMillis());
			logger.info("Start time: " + dt.toString());
			// getMergedJobDataMap overlays trigger data on the job detail data, so a trigger-level
			// "Current_AL" wins over one on the job detail.
			JobDataMap jobDataMap = jobExecutionContext.getMergedJobDataMap();
			jobDataMap.get("Current_AL");
			ServerApplicationContextUtil.getBeanById("mobileApiHelper");
			Date edt = new Date(System.currentTimeMillis());
			logger.info("End time: " + edt.toString());
			this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception e) {
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}
	}

}
