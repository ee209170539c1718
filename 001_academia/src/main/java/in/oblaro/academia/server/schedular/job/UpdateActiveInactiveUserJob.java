/*
 * Quartz job that hands all its work to TransServiceRouteUserService.updateActiveInactiveUser,
 * between the inherited start and end log calls. The service bean is fetched after the start log,
 * so a failure to get it is reported through logJobException. The job-name lookup runs before the
 * try, so a failure there is not.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.TransServiceRouteUserService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job definition while one is in progress.
 */
@DisallowConcurrentExecution
public class UpdateActiveInactiveUserJob extends AbstractAcademiaJob {
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = ((QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService"));
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs, Boolean.TRUE, context);
			TransServiceRouteUserService transServiceRouteUserService = ((TransServiceRouteUserService) ServerApplicationContextUtil.getBeanById("transServiceRouteUserService"));
			
			transServiceRouteUserService.updateActiveInactiveUser();
			
			logExecutedJobs(startDate, jobName, Boolean.TRUE, academiaJobDetailLogs, Boolean.FALSE);
		}catch(Exception exception) {
			// Exceptions are logged and not rethrown, so Quartz sees the run as completed.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}		
	}
}
