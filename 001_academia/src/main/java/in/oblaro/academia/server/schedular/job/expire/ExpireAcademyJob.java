/*
 * Scheduled Quartz job that deactivates every academy the academy service reports as expired,
 * setting its status to false and saving each one with its own update call. Before the work,
 * logExecutedJobs opens a log record. The record it returns is reused to write the completion
 * entry, or passed to logJobException when anything in the try block throws. Quartz does not run
 * two instances of this job definition at the same time.
 */
package in.oblaro.academia.server.schedular.job.expire;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.schedular.job.AbstractAcademiaJob;
import in.oblaro.academia.server.service.AcademyService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Expire All Academy's which are Non Active
 */
@DisallowConcurrentExecution
public class ExpireAcademyJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) {

		// The service is looked up before the try block, so a failure here is not caught and never
		// reaches logJobException.
		AcademyService academyService = ((AcademyService) ServerApplicationContextUtil.getBeanById("academyService"));

		Date startDateTime = new Date();

		// JOB NAME
		String jobName = getClass().getSimpleName();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {

			// logic to write log in AcademiaJobDetailLogs
			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true);

			List<Academy> academies = academyService.findAllExpired();

			for (Academy academy : academies) {
				
				academy.setStatus(false);
				
				academyService.update(academy);
			}

			// logic to write log in AcademiaJobDetailLogs
			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {

			// logic to write log in AcademiaJobDetailLogs
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
	}

}
