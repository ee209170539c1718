/*
 * Scheduled Quartz job that sets every expired opted-for person service to Status.INACTIVE,
 * updating each record one at a time through the service registered as personOptedService. The
 * name written to the job logs is not the class's simple name. It is the job name stored for this
 * class in the Quartz job details, looked up through QrtzJobDetailsService. The record returned by
 * the opening logExecutedJobs call is reused for the completion entry, or for logJobException if
 * the try block throws.
 */
package in.oblaro.academia.server.schedular.job.expire;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.schedular.job.AbstractAcademiaJob;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Expire All Person Opted for Services Which Are in Active
 */
@DisallowConcurrentExecution
public class ExpirePersonServicesOptedJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) {

		Date startDateTime = new Date();

		String jobClassName = getClass().getSimpleName();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");

		// The class name is mapped to its stored job name. This lookup and its getValue call sit
		// outside the try block, so a failure here is not written through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			// logic to write log in AcademiaJobDetailLogs
			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true);

			PersonServiceOptedService personServiceOptedService = (PersonServiceOptedService) ServerApplicationContextUtil.getBeanById(
					"personOptedService");

			List<PersonServiceOpted> personServiceOpts = personServiceOptedService.findAllExpired();

			// An exception while updating one record stops the loop, so later records stay
			// unchanged and the completion entry is not written.
			for (PersonServiceOpted personServiceOpted : personServiceOpts) {

				personServiceOpted.setStatus(Status.INACTIVE);

				personServiceOptedService.update(personServiceOpted);

			}

			// logic to write log in AcademiaJobDetailLogs
			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {

			// logic to write log in AcademiaJobDetailLogs
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
	}
}
