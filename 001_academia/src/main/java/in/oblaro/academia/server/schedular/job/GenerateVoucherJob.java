/*
 * Opens a job log entry, calls VoucherService.generateBackDateVouchers, and closes the same entry
 * on success. Any exception from these steps is passed with that entry to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Scheduled job that generates back-dated vouchers.
 * Uses @DisallowConcurrentExecution to prevent overlapping executions.
 */
@DisallowConcurrentExecution
public class GenerateVoucherJob extends AbstractAcademiaJob {
	@Override
	protected void executeInternal(JobExecutionContext context){
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {

			// The returned entry replaces the blank one, so the completion call and
			// logJobException both receive it.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			VoucherService voucherSerivce = (VoucherService) ServerApplicationContextUtil.getBeanById("voucherService");
			voucherSerivce.generateBackDateVouchers();
			logExecutedJobs(startDate,jobName,true,academiaJobDetailLogs,false);
		}catch (Exception exception){
			logJobException(startDate,jobName,exception,academiaJobDetailLogs);
		}
	}

}
