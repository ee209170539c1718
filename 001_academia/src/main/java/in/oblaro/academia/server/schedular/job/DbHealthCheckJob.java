/*
 * Runs the database health check service's checkAndReport on a schedule. The job name is looked up
 * from the Quartz job details by this class's name. logExecutedJobs is called before and after the
 * check, and any exception from inside the try goes to logJobException instead of Quartz.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.DbHealthCheckService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job definition while one is still going.
 */
@DisallowConcurrentExecution
public class DbHealthCheckJob extends AbstractAcademiaJob {
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// This lookup is outside the try, so if it fails the error reaches Quartz and is not
		// passed to logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {    
			academiaJobDetailLogs = logExecutedJobs(
					    startDate, 
					    jobName, 
					    false, 
					    academiaJobDetailLogs, 
					    true, 
					    context);
			// Start executing job
			DbHealthCheckService dbHealthCheckService = (DbHealthCheckService)ServerApplicationContextUtil.getBeanById("dbHealthCheckService");
			dbHealthCheckService.checkAndReport();
			// Reached only when checkAndReport returns without throwing; it passes true and false
			// where the first call passed false and true.
			logExecutedJobs(
		    startDate, 
		    jobName, 
		    true, 
		    academiaJobDetailLogs, 
		    false);
		}catch(Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
