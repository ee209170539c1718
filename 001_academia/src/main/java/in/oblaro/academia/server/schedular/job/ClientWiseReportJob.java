/*
 * Quartz job that builds per-client usage reports and login history.
 * triggerClientWiseReportProcedure returns MonthlyReportMaster rows, and each row goes in turn to
 * the 15-day usage method of ClientWiseReportService. That service then creates the monthly login
 * history records. A failure anywhere in the sequence produces an error mail built from the
 * exception, an error log line and a failure record for the run.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.messaging.entity.MonthlyReportMaster;
import in.oblaro.messaging.service.ClientWiseReportService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ClientWiseReportJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = Logger.getLogger("ClientWiseReportJob");
	/**
	 * Prefix for the error log line; the exception message is appended to it.
	 */
	public static final String CLIENT_WISE_REPORT_JOB_CLASS = "Exception in Client Wise Report Job Class Message is :: ";

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// JOBS Service
			SystemMsgEventConfigService systemMsgEventConfigService = (SystemMsgEventConfigService) ServerApplicationContextUtil
					.getBeanById("systemMsgEventConfigService");
			ClientWiseReportService clientWiseReportService = (ClientWiseReportService) ServerApplicationContextUtil
					.getBeanById("clientWiseReportService");

			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			// A null list throws at the loop and is handled like any other failure; an empty list
			// goes straight to the login history step.
			List<MonthlyReportMaster> monthlyReportMasterList = systemMsgEventConfigService
					.triggerClientWiseReportProcedure();
			for (MonthlyReportMaster monthlyReportMaster : monthlyReportMasterList) {
				clientWiseReportService.getMonthlyDataForMonthlyUsagesReportFor15Days(monthlyReportMaster);
			}
			clientWiseReportService.createMothlyLoginHistoryRecords();
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// The service is fetched again because the one from the try is out of scope. If
			// sending the mail throws, the log line and logJobException are skipped and the
			// exception leaves the method.
			ClientWiseReportService clientWiseReportService = (ClientWiseReportService) ServerApplicationContextUtil
					.getBeanById("clientWiseReportService");
			clientWiseReportService.prepareMAilAndSendToClient(exception);
			JOB_LOGGER.error(CLIENT_WISE_REPORT_JOB_CLASS + exception.getMessage());
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
