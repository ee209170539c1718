/*
 * Quartz job that asks the installment detail service to merge bill installments, passing the time
 * the run began. Around that call it keeps the same start, finish and exception logging against
 * one log record.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.servicerequest.service.InstallmentDetailService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class InstallmentDetailJob extends AbstractAcademiaJob {

	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();	
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// A failing name lookup happens before the try, so it escapes the method instead of
		// reaching logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			
			InstallmentDetailService installmentDetailService = (InstallmentDetailService) ServerApplicationContextUtil.getBeanById("installmentDetailService");
			// The start timestamp, taken before any lookup, is the reference date, so the service
			// sees when the run began rather than when the merge call is made.
			installmentDetailService.mergBillInstallmentJobToSingle(startDate);
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}

}
