/*
 * Quartz job that sends each student a WhatsApp day-wise attendance summary. It fetches a list of
 * student strings from StudentProgramAttendanceDetailService. Each string goes to
 * WhatsappMessageService only when the list is non-empty and the whatsapp.integration.isactive
 * property equals true, ignoring case. Unlike the report jobs it writes no start entry:
 * logExecutedJobs is called once, on completion, with the blank log object. Errors go to
 * logJobException and to a debug-level log line.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentProgramAttendanceDetailService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.whatsapp.service.WhatsappMessageService;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class SendWhatsappMessageAttendanceDayWiseJob extends AbstractAcademiaJob {

	private static final Logger WhatsappMessageAttendanceDayWiseJobLogger = LogManager
			.getLogger("WhatsappMessageAttendanceDayWiseJobLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		final Date startDate = new Date();

		final String jobClassName = this.getClass().getName().toString();

		// This to get Qrtz_Job_details Object.
		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

		final StudentProgramAttendanceDetailService studentProgramAttendanceDetailService = (StudentProgramAttendanceDetailService) ServerApplicationContextUtil
				.getBeanById("studentProgramAttendanceDetailService");
		
		// This to get WhatsappMessageService Object.
		final WhatsappMessageService whatsappMessageService = (WhatsappMessageService) ServerApplicationContextUtil
				.getBeanById("whatsappMessageService");
		// Resolved before the try, so a failed lookup escapes without a job log entry.
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			
			// Fetched before the integration flag is checked, so the query runs even when WhatsApp
			// sending is switched off.
			List<String> studentDetails= studentProgramAttendanceDetailService.findStudentProgramAttandanceDetailsForSendWhatsapp();

			//This will get all students details for the day wise attendance summary
			if(!studentDetails.isEmpty()) {

				//This will check the whatsapp integration is enabled or not.
				if(CommonPropertiesLoader.getInstance().getProperty("whatsapp.integration.isactive").equalsIgnoreCase("true")) {
					//day wise attendance summary sending in whatsapp
					for(String student : studentDetails) {
						// A send that throws stops the loop, so the remaining students in the list
						// get no message and the run is recorded as failed.
						whatsappMessageService.sendDayWiseAttendanceSummary(student);
					}
				}
			}
			// Also reached when the list is empty or integration is switched off, so those runs
			// are logged as successful with nothing sent.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}
		catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			// Written at debug level, so this message only appears if that logger is configured to
			// output debug messages.
			WhatsappMessageAttendanceDayWiseJobLogger.debug("Send whatsapp messages Job Issue : "+exception.getMessage());
		}
	}
}
