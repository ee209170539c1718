/*
 * Quartz job that runs the voucher service's import of ledger names into voucher details. It wraps
 * that call in the shared job-log pattern: name lookup by class name, start log, service call,
 * then a completion log, or an exception log on failure.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ImportSubledgerNameJob extends AbstractAcademiaJob{

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();	
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The start log gets the Quartz execution context, unlike the IntelliMali email job,
			// which omits it.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			VoucherService voucherService =  (VoucherService) ServerApplicationContextUtil.getBeanById("voucherService");
			 
			 voucherService.importLedgerNameInVoucherDetails();
			// This line is reached only if the import returns normally; an exception skips it and
			// goes to the catch instead.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
		
	}
}
