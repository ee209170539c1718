/*
 * Quartz job that runs the Moodle selection-stage mapping through MoodleIntegration, between the
 * start and finish job-log calls inherited from AbstractAcademiaJob. Any exception from the
 * mapping or the logging is passed to logJobException and not rethrown.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.moodle.MoodleIntegration;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz does not start this job while another run of the same job detail is still executing.
 */
@DisallowConcurrentExecution
public class ApplicantSelectionStageMappingInMoodleJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();

		// Finding job class name
		String jobClassName = this.getClass().getName().toString();

		// Finding Job name with the help of jobclassName
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

		// Resolved outside the try, so a failed lookup propagates without going through
		// logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// Create logs of Executed Jobs
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			MoodleIntegration moodleIntegration = (MoodleIntegration) ServerApplicationContextUtil
					.getBeanById("moodleIntegration");

			// The finish log entry is written only if this call returns without throwing.
			moodleIntegration.selectionStageMappingMoodle();
			
			
			// Update jobDetailsLog
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {

			// Print Error Log
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);

		}

	}

}
