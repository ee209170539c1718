/*
 * Quartz job that sends WhatsApp birthday greetings. StudentService supplies the list of students
 * to greet, and its size is logged. When the list is non-empty and whatsapp.integration.isactive
 * is true (case-insensitive), each entry goes to WhatsappMessageService.sendBirthDayMessage. Like
 * the attendance summary job, it records only the final outcome, passing the blank log object to
 * logExecutedJobs or logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentService;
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
public class SendWhatsappMessageJob extends AbstractAcademiaJob{
	
	private static final Logger WHATSAPPMESSAGELOGGER=LogManager.getLogger("WhatsAppMessageLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		
		final Date startDate = new Date();
		
		final String jobClassName = this.getClass().getName().toString();
		
		//This to get Qrtz_Job_details Object.
		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		
		//This to get StudentService Object.
		final StudentService studentService = (StudentService) ServerApplicationContextUtil.getBeanById("studentService");
		
		//This to get WhatsappMessageService Object.
		final WhatsappMessageService whatsappMessageService=(WhatsappMessageService) ServerApplicationContextUtil.getBeanById("whatsappMessageService");
		
		// Needed by both the success and failure log calls; a failure here happens outside the try
		// and writes no job log.
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			List<String> studentDetails= studentService.findStudnetDetailForWhatsappMessage();
			// Logged before the empty check, so a run with no birthdays still logs a count of 0;
			// Log4j 2 fills the {} placeholder with the size.
			WHATSAPPMESSAGELOGGER.info("WHATSAPP BIRTHDAY MESSAGE SENDING FOR {} STUDENTS",studentDetails.size());
			//This will get all students details who are having birthday
			if(!studentDetails.isEmpty()) {

				//This will check the whatsapp integration is enabled or not.
				if(CommonPropertiesLoader.getInstance().getProperty("whatsapp.integration.isactive").equalsIgnoreCase("true")) {
					//for current date birthday message sending in whatsapp
					for(String student : studentDetails) {
						// If one student's send fails, the loop stops and the rest are skipped for
						// this run.
						whatsappMessageService.sendBirthDayMessage(student);
					}
				}
			}
			// Also reached when nothing was sent because the list was empty or integration is off.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}
		catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			// Logged at error level after the failure has already been recorded in the job log.
			WHATSAPPMESSAGELOGGER.error("Send whatsapp messages Job Issue : "+exception.getMessage());
		}
	}
}
