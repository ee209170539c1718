/*
 * Builds the Inspirasi client-wise monthly report data on a schedule. It resolves the job name
 * registered for this class, writes a start entry to the job log, gets the report master list from
 * the messaging config service, and passes each master to the report service with codes 4, 3 and
 * 2. If no monthly report count record exists, every master gets all three codes. Otherwise only
 * masters the service flags as new get all three, and the rest get code 2 alone. Both branches
 * then create the monthly login history records and write the completion entry.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.messaging.entity.MonthlyReportCountInspirasi;
import in.oblaro.messaging.entity.MonthlyReportMasterInspirasi;
import in.oblaro.messaging.service.ClientWiseReportForInspirasiService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Job for Inspirasi
 */
public class ClientWiseReportJobForInspirasi extends AbstractAcademiaJob {
	
	private static final Logger JOB_LOGGER = Logger.getLogger("ClientWiseReportJob");
	public static final String CLIENT_WISE_REPORT_JOB_CLASS= "Exception in Client Wise Report Job Inspirasi Class Message is :: ";
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName();
		// The job name and the empty log entity are set up before the try so the catch block can
		// use them. A failure in this lookup propagates out of the method rather than reaching
		// logJobException.
		QrtzJobDetailsService qrtzJobDetailsService= (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		try {
			SystemMsgEventConfigService systemMsgEventConfigService = (SystemMsgEventConfigService) ServerApplicationContextUtil.getBeanById("systemMsgEventConfigService");
			ClientWiseReportForInspirasiService clientWiseReportService = (ClientWiseReportForInspirasiService) ServerApplicationContextUtil.getBeanById("ClientWiseReportForInspirasiService");
			// The entity returned here replaces the empty one and is the one passed to the
			// completion and exception log calls below.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			List<MonthlyReportMasterInspirasi> monthlyReportMasterInspirasiList = systemMsgEventConfigService.triggerClientWiseReportProcedureForInspirasi();
			MonthlyReportCountInspirasi monthlyReportCountInspirasi = clientWiseReportService.findRecordExistInMonthlyReportCount();
			// first run: no monthly report count record exists yet
			if(monthlyReportCountInspirasi == null) {
				// Codes run as whole passes over the list. For masters A and B the calls go A4,
				// B4, A3, B3, A2, B2.
				for(MonthlyReportMasterInspirasi monthlyReportMasterInspirasi : monthlyReportMasterInspirasiList) {
					clientWiseReportService.getMonthlyDataForMonthlyUsagesReport(monthlyReportMasterInspirasi, 4L);
				}
				for(MonthlyReportMasterInspirasi monthlyReportMasterInspirasi : monthlyReportMasterInspirasiList) {
					clientWiseReportService.getMonthlyDataForMonthlyUsagesReport(monthlyReportMasterInspirasi, 3L);
				}
				for(MonthlyReportMasterInspirasi monthlyReportMasterInspirasi : monthlyReportMasterInspirasiList) {
					clientWiseReportService.getMonthlyDataForMonthlyUsagesReport(monthlyReportMasterInspirasi, 2L);
				}
				clientWiseReportService.createMothlyLoginHistoryRecords();
			} else {
				// Here the order is per master instead. A new master A gets A4, A3, A2 before the
				// next master is looked at.
				for(MonthlyReportMasterInspirasi monthlyReportMasterInspirasi : monthlyReportMasterInspirasiList) {
					if(clientWiseReportService.isNewMonthlyReportMaster(monthlyReportMasterInspirasi.getId())) {
						clientWiseReportService.getMonthlyDataForMonthlyUsagesReport(monthlyReportMasterInspirasi, 4L);
						clientWiseReportService.getMonthlyDataForMonthlyUsagesReport(monthlyReportMasterInspirasi, 3L);
						clientWiseReportService.getMonthlyDataForMonthlyUsagesReport(monthlyReportMasterInspirasi, 2L);
					} else {
						// A master that is not new is refreshed with code 2 only.
						clientWiseReportService.getMonthlyDataForMonthlyUsagesReport(monthlyReportMasterInspirasi, 2L);
					}
				}
				clientWiseReportService.createMothlyLoginHistoryRecords();
			}		
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// The bean is fetched again because the try block's variable is out of scope here.
			ClientWiseReportForInspirasiService clientWiseReportService = (ClientWiseReportForInspirasiService) ServerApplicationContextUtil.getBeanById("ClientWiseReportForInspirasiService");
			// The mail goes out before the error is written to the logger and the job log.
			clientWiseReportService.prepareMAilAndSendToClient(exception);
			JOB_LOGGER.error(CLIENT_WISE_REPORT_JOB_CLASS + exception.getMessage());
			// If the exception came before the start log call returned, this still holds the empty
			// entity created above.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}
