/*
 * Scheduled Quartz job that sets every expired resource booking to BookingStatus.INACTIVE, saving
 * each booking with a separate update call. It logs under its class's simple name. logExecutedJobs
 * opens a log record before the work, and that returned record is reused for the completion entry
 * or handed to logJobException when the try block throws. Quartz does not run two instances of
 * this job definition at the same time.
 */
package in.oblaro.academia.server.schedular.job.expire;

import in.oblaro.academia.common.enumeration.BookingStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.schedular.job.AbstractAcademiaJob;
import in.oblaro.academia.server.service.ResourceBookingService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Expire All Resources booking which Non Active
 * 
 */
@DisallowConcurrentExecution
public class ExpireResourceBookingJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) {

		Date startDateTime = new Date();

		// JOB NAME
		String jobName = getClass().getSimpleName();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			// logic to write log in AcademiaJobDetailLogs
			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true);

			// The service is looked up inside the try block, so a failure to obtain it is handled
			// by the catch block and passed to logJobException.
			ResourceBookingService resourceBookingService = (ResourceBookingService) ServerApplicationContextUtil.getBeanById(
					"resourceBookingService");

			List<ResourceBooking> bookings = resourceBookingService.findAllExpired();

			for (ResourceBooking resourceBooking : bookings) {

				resourceBooking.setStatus(BookingStatus.INACTIVE);

				resourceBookingService.update(resourceBooking);

			}

			// logic to write log in AcademiaJobDetailLogs
			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {

			// logic to write log in AcademiaJobDetailLogs
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
	}

}
