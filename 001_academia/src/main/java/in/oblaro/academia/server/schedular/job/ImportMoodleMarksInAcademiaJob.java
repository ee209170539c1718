/*
 * Quartz job that imports event-wise marks and grades from Moodle and records the run in a job
 * log. It finds its configured job name from its own class name and opens a log record. It then
 * hands the work to the Moodle integration bean and closes the log as finished. Any exception from
 * the import goes to logJobException with the same log record.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.moodle.AcademiaMoodleIntegration;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ImportMoodleMarksInAcademiaJob extends AbstractAcademiaJob{
	
	private static final Logger MOODLE_LOGGER = LogManager.getLogger("MoodleAcademiaIntegrationLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();	
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The job name is looked up by the fully qualified class name, so renaming or moving the
		// class changes the key. This lookup sits outside the try, so a failure here is thrown
		// rather than logged through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			MOODLE_LOGGER.info("JOB:-"+jobName + " Started On:- " + new Date());
			// The returned log entity replaces the empty one, so both the completion call and the
			// exception call receive the record opened here.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			
			AcademiaMoodleIntegration	academiaMoodleIntegration = (AcademiaMoodleIntegration) ServerApplicationContextUtil.getBeanById("academiaMoodleIntegration");
			academiaMoodleIntegration.importEventWiseMarksGradesFromMoodle(jobName);
			
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			MOODLE_LOGGER.info("JOB:-"+jobName + " Ended On:- " + new Date());
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}
