/*
 * Quartz job that runs StudentJourneyService.setStudentJourneyAttributes once per trigger, wrapped
 * in the job log. A start entry is written with the context, the service call runs, and the same
 * entry is then marked successful. Any exception from the service or from the logging calls is
 * recorded through logJobException against that entry.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class SetStudentJourneyAttributesJob extends AbstractAcademiaJob {
	
	/**
	 * Used here only for the start message; failures reach the job log through logJobException,
	 * not this logger.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		final Date startDate = new Date();

		final String jobClassName = this.getClass().getName();

		/*
		 * This to get Qrtz_Job_details Object.
		 */

		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			LOGGER.info("Set Student Journey Attributes Job started on : " + startDate);
			// The returned entry replaces the blank one so that the success or failure call
			// updates the record for this run.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil
					.getBeanById("studentJourneyService");

			//Set the journey details for the student;
			studentJourneyService.setStudentJourneyAttributes();

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}
		catch (Exception exception) {
			
			// The exception is not rethrown, so Quartz treats the run as having completed
			// normally.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
