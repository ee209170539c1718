/*
 * Scheduled Quartz job that runs the fee plan service's copy from fee plan submissions to fee
 * requests, wrapped in the inherited start, success and failure logging calls.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start this job detail again while a run is still in progress.
 */
@DisallowConcurrentExecution
public class CopyDataFromFeePlanSubSchToFeeRequest extends AbstractAcademiaJob {
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// The job name is resolved before the try block, so a failed lookup throws out of
		// executeInternal without a failure log entry.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,context);
			FeePlanService feePlanService = (FeePlanService) ServerApplicationContextUtil.getBeanById("feePlanService");
			// All copying happens inside this single service call. Any exception it throws is
			// caught below and recorded with logJobException instead of being rethrown.
			feePlanService.copyDataFromFeePlanSubmissionToFeeRequest();
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
