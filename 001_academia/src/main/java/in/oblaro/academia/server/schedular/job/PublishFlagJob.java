/*
 * Runs the flag publish-status update as a Quartz job that never runs concurrently with itself,
 * and wraps it in the shared logging calls from AbstractAcademiaJob. It looks up its job name from
 * its own class name, records a start entry, calls FlagService.updateFlagPublishStatus, and then
 * records completion. An exception from the update goes to logJobException and is not passed on to
 * Quartz.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.exam.flag.service.FlagService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class PublishFlagJob extends AbstractAcademiaJob {

	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	public static final String FLAG_SERVICE = "flagService";

	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {

		Date startDate = new Date();

		String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById(QRTZ_JOB_DETAILS_SERVICE);

		// The name lookup runs before the try block, so an exception here leaves the method
		// without an entry from logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs logDetail = new AcademiaJobDetailLogs();

		try {
			logDetail = logExecutedJobs(startDate, jobName, false, logDetail, true, jobExecutionContext);

			FlagService flagService = (FlagService) ServerApplicationContextUtil.getBeanById(FLAG_SERVICE);
			flagService.updateFlagPublishStatus();

			logExecutedJobs(startDate, jobName, true, logDetail, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, logDetail);
		}
	}

}
