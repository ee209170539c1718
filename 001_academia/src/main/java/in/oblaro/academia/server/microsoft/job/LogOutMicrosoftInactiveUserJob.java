/*
 * Quartz job that passes a UTC start timestamp to
 * MicrosoftInactiveUserService.processMicrosoftInactiveUsers. It finds its job name from its own
 * class name and records a start entry through logExecutedJobs. It then takes the window start
 * from a stored time value, or from the current time, minus a fixed offset, and after the service
 * returns it records completion. Any exception in that sequence goes to logJobException. Services
 * are looked up by bean id from the application context rather than injected.
 */
package in.oblaro.academia.server.microsoft.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.microsoft.service.MicrosoftInactiveUserService;
import in.oblaro.academia.server.schedular.job.AbstractAcademiaJob;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz does not start a second run of this job's JobDetail while one is still running, so two
 * windows are never processed in parallel.
 */
@DisallowConcurrentExecution
public class LogOutMicrosoftInactiveUserJob extends AbstractAcademiaJob {

	private static final Logger MS_LOGGER = LogManager.getLogger("MicrosoftIntegrationLogger");

	/**
	 * Prints whole seconds in UTC with a literal Z, so milliseconds are dropped; for example, an
	 * instant at 12:00:00.750 prints as ...T12:00:00Z.
	 */
	private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
			.withZone(ZoneOffset.UTC);

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		// These lookups run before the try, so a failure here goes straight to Quartz and is not
		// recorded by logJobException.
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		// Created empty so that logJobException has an object even if the start log fails; the
		// same object is passed to the start, end and failure log calls.
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			MS_LOGGER.info("JOB:-" + jobName + " Started On:- " + new Date());

			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,
					context);

			MicrosoftInactiveUserService microsoftInactiveUserService = (MicrosoftInactiveUserService) ServerApplicationContextUtil
					.getBeanById("microsoftInactiveUserService");

			KeyValueDetailsService keyValueDetailsService = (KeyValueDetailsService) ServerApplicationContextUtil.getBeanById("keyValueDetailsService");
			KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
			
			Long jobTime = System.currentTimeMillis(); 
			
			// A stored time value in epoch milliseconds takes the place of the clock; a missing
			// record or a null value falls back to now.
			if(keyValueDetails!=null&&keyValueDetails.getTimeValue()!=null) {
				
				jobTime = keyValueDetails.getTimeValue(); 
				
			}
			
			// look back six hours from the job time
			Instant instant = Instant.ofEpochMilli(jobTime - 21600000L);
			
			// For example, a jobTime exactly 9 hours after midnight UTC gives a window start of
			// 03:00:00Z on that same day.
			microsoftInactiveUserService.processMicrosoftInactiveUsers(FORMATTER.format(instant));

			this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

			MS_LOGGER.info("JOB:-" + jobName + " Ended On:- " + new Date());

		} catch (Exception exception) {
			// The exception is logged and not rethrown, so Quartz sees a normal completion and no
			// JobExecutionException is raised for it.
			this.logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
