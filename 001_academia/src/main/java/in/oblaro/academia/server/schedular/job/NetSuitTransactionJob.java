/*
 * Quartz job that records a started entry, asks the transaction service to build the NetSuite
 * transaction CSV, then records completion. If anything throws, a failure entry is recorded
 * instead. The annotation prevents concurrent runs of the same job detail.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.NetSuitTransactionService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class NetSuitTransactionJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");

	/**
	 * Static, so it is shared by every instance and reassigned on each run.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;

	/**
	 * 
	 * This will generate transaction csv file for Netsuite
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		NetSuitTransactionService netSuitTransactionService = (NetSuitTransactionService) ServerApplicationContextUtil.getBeanById("netSuitTransactionService");
		try {
			JOB_LOGGER.info("Job started on : " + startDate);
			// The returned log entity is the one later updated by the completion or failure call,
			// so both refer to the same record.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,
					context);
			netSuitTransactionService.generateTransactionCSV();
			JOB_LOGGER.info("Job Completed ");
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// If the start logging itself threw, the fresh entity built above is passed instead.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}

	/**
	 * Parses a fixed literal with the yyyy-MM-dd pattern, giving midnight in the default time
	 * zone, prints it, and returns null if parsing fails.
	 */
	Date convertStringToDate() {
		String dateString = "2024-04-10";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date datee = formatter.parse(dateString);
			System.out.println("Converted Date: " + datee);
			return datee;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

}
