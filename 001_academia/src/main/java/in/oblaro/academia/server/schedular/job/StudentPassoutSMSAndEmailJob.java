/*
 * Quartz job that sends a graduation notification for each pending passout record returned by the
 * notification service, and removes each record after its event has been raised. Records are
 * handled one at a time: the record is flagged as processed, the NOTIFICATION_FOR_GRADUATION event
 * is fired with the completion id as its only context value, and the record is deleted. The loop
 * sits inside a single try block. An exception on any record therefore stops the loop, leaves the
 * remaining records undeleted, and logs the run as failed. Progress goes to a dedicated
 * notification logger as well as to the job log.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.StudentPassoutNotification;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentPassoutNotificationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * No overlapping runs, so two runs cannot send notifications from the same set of pending records
 * at the same time.
 */
@DisallowConcurrentExecution
public class StudentPassoutSMSAndEmailJob extends AbstractAcademiaJob {
	private static final Logger NOTIFICATION_LOGGER = LogManager.getLogger("StudentPassoutSMSAndEmailJobLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// Starting the job execution
			NOTIFICATION_LOGGER.info("Job started: " + jobName + " at " + startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			// Fetching necessary services for processing
			StudentPassoutNotificationService studentPassoutNotificationService = (StudentPassoutNotificationService) ServerApplicationContextUtil
					.getBeanById("studentPassoutNotificationService");
			UserTriggeredEventProcessorService userTriggeredEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil
					.getBeanById("userTriggeredEventProcessorService");
			List<StudentPassoutNotification> graduateStudentRecords = studentPassoutNotificationService.findGraduatesByEffectiveCommDate();

			// Process notification for every student
			for (StudentPassoutNotification studentPassoutNotification : graduateStudentRecords) {
				// The start and end lines for each record both carry the completion id, so the two
				// can be matched up in the notification log.
				NOTIFICATION_LOGGER.info("Notification sending to student start: " + studentPassoutNotification.getCompletion().getId() + " at " + new Date());
				studentPassoutNotification.setIsCompletionProcessed(Boolean.TRUE);
				Object[] contextData = new Object[] { studentPassoutNotification.getCompletion().getId() };
				// Send notification for graduated students
				userTriggeredEventProcessorService.processEvent("NOTIFICATION_FOR_GRADUATION", contextData);
				// Delete record after processing
				studentPassoutNotificationService.delete(studentPassoutNotification);
				// This line is logged only after the delete returns. A start line with no matching
				// end line shows the record a failed run stopped on.
				NOTIFICATION_LOGGER.info("Notification sent to student end: " + studentPassoutNotification.getCompletion().getId() + " successfully at " + new Date());
			}

			// Finalize the job execution and log
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			NOTIFICATION_LOGGER.info("Job completed successfully: " + jobName + " at " + new Date());
		} catch (Exception exception) {
			// Log exception and job failure
			NOTIFICATION_LOGGER.info("Job execution failed: " + jobName + " at " + new Date(), exception);
			// The failure is recorded in the job log against the log object created when the run
			// started.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
