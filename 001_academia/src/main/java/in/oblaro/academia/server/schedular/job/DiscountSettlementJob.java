/*
 * Runs StudentDiscountMasterService.discountBillSettlement between a start job log and a
 * completion job log, and sends any exception to logJobException. Quartz will not run it
 * concurrently with another execution of the same job detail.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * This job runs the discount bill settlement of the student discount master service.
 *
 */
@DisallowConcurrentExecution
public class DiscountSettlementJob extends AbstractAcademiaJob{

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The name lookup sits outside the try, so if it fails the run ends with no job log entry.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			StudentDiscountMasterService studentDiscountMasterService = (StudentDiscountMasterService)ServerApplicationContextUtil.getBeanById("studentDiscountMasterService") ;
			studentDiscountMasterService.discountBillSettlement();
			// Reached only when the settlement returns without throwing; otherwise the catch
			// records the failure with the same start date and log entry.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
		
	}

}
