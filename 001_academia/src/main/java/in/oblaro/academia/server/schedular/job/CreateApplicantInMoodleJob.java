/*
 * Creates applicants in Moodle as a Quartz job by handing the resolved job name to the Moodle
 * integration bean. Start and successful end are written to a named logger around the usual run
 * record: opened before the call, completed after it, or marked failed on exception.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.moodle.MoodleIntegration;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Prevents overlapping runs of this job detail.
 */
@DisallowConcurrentExecution
public class CreateApplicantInMoodleJob extends AbstractAcademiaJob {
	/**
	 * The logger name differs from the class name, so logging configuration has to target
	 * "CreateApplicantInMoodle".
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("CreateApplicantInMoodle");

	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try { 
			// The start message is written before the run record is created, so it appears even if
			// opening the record fails.
			JOB_LOGGER.info("Import Applicant in moodle starts on .... "+ startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			MoodleIntegration moodleIntegration = (MoodleIntegration) ServerApplicationContextUtil.getBeanById("moodleIntegration");
			// This goes through the moodleIntegration bean, not the academiaMoodleIntegration bean
			// that the course-mapping jobs use.
			moodleIntegration.createApplicantInMoodle(jobName);

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			JOB_LOGGER.info("Import Applicant in moodle ends successfully on...."+new Date());
		}catch(Exception exception) {
			// Failures are logged at info level with only the message, then recorded on the run
			// record; nothing is rethrown.
			JOB_LOGGER.info("-------------Exception occured----------");
			JOB_LOGGER.info(exception.getMessage());
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
