/*
 * Sends course-registration reminder messages over WhatsApp as a Quartz job. It looks up the
 * message template in the drop-down table by name, fetches the students due a reminder, and sends
 * one message per entry using the template's value. When the template row is missing, nothing is
 * sent but the run is still logged as successful.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.whatsapp.service.SendWhatsappMessageService;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class CourseRegistrationReminderWhatsappMessageJob extends AbstractAcademiaJob {
	/**
	 * Dedicated logger for this job; both the missing-template case and failures are written at
	 * debug level only.
	 */
	private static final Logger WhatsappCourseRegistrationReminderJobLogger = LogManager.getLogger("WhatsappCourseRegistrationReminderJobLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil.getBeanById("dropDownService");
		SendWhatsappMessageService sendWhatsappMessageService = (SendWhatsappMessageService) ServerApplicationContextUtil.getBeanById("sendWhatsappMessageService");
		StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil.getBeanById("studentCourseEnrollmentService");

		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		// This run record is never opened with logExecutedJobs before the work, so the completion
		// and exception calls receive a fresh, unsaved record.
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			// A null result means the template is not configured, which takes the else branch
			// below.
			DropDown type = dropDownService.findByName("courses_registration_reminder");
			if (type != null) {
				List<String> studentData = studentCourseEnrollmentService.findCourseRegistrationReminderForWhatsapp();
				// An empty or null list means no messages are sent, and the run still counts as
				// successful.
				if(CollectionUtils.isNotEmpty(studentData)) {
					for(String student: studentData) {
						// Each string returned by the enrollment service is passed as the
						// recipient argument, with the drop-down value as the template. One
						// failure ends the loop and skips the remaining students.
						sendWhatsappMessageService.sendWhatsappMessagesTest(student, type.getValue());
					}
				}
			}else{
				// Only a debug message is written here; the job still falls through to the success
				// log below.
				WhatsappCourseRegistrationReminderJobLogger.debug("Whatsapp template not configure please do entry in Drop Down CSM");
			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// The failure is recorded first, then its message is written to the job logger.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			WhatsappCourseRegistrationReminderJobLogger.debug("Send whatsapp messages Job Issue : "+exception.getMessage());
		}
	}
}
