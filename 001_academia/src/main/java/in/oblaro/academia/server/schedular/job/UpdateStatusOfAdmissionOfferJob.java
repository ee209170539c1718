/*
 * Runs as a Quartz job that never overlaps itself and marks offers whose expiry date has passed as
 * expired. It reads the latest offer detail for each application program. When the expiry day is
 * before today, a provisional offer becomes PROVISIONAL_OFFER_EXPIRED and an issued offer letter
 * becomes OFFER_EXPIRED. The application program is then saved, and the run is written to the job
 * log.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ApplicationProgramDetail;
import in.oblaro.academia.server.service.ApplicationProgramDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
* This job is used for updating status of Admission offer if it is expired.
*/

@DisallowConcurrentExecution
public class UpdateStatusOfAdmissionOfferJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		final Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			// This start entry uses the logExecutedJobs overload without the job context.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);

			ApplicationProgramService applicationProgramService = (ApplicationProgramService) ServerApplicationContextUtil.getBeanById("applicationProgramService");

			ApplicationProgramDetailService applicationProgramDetailService = (ApplicationProgramDetailService) ServerApplicationContextUtil
					.getBeanById("applicationProgramDetailService");

			// Get all application program details which has offers
			HashMap<Long, ApplicationProgramDetail> applicationProgramDetails = applicationProgramDetailService.getLatestOfferOfAllApplicationPrograms();

			// A null or empty map skips the loop, but the end entry is still written.
			if (applicationProgramDetails != null && !applicationProgramDetails.isEmpty()) {
				// Both dates are formatted as year-month-day with zero padding, so comparing the
				// strings gives the same order as comparing the days, and the time of day is
				// ignored.
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String currentDate = dateFormat.format(new Date());
				for (Long key : applicationProgramDetails.keySet()) {
					ApplicationProgramDetail applicationProgramDetail = applicationProgramDetails.get(key);
					// Offers with no expiry date never expire here.
					if (applicationProgramDetail.getExpiryDate() != null) {
						String expiryDate = dateFormat.format(applicationProgramDetail.getExpiryDate());
						// Strictly before today, so an offer that expires today is still open
						// until the next day's run.
						if (expiryDate.compareTo(currentDate) < 0) {
							if (applicationProgramDetail.getApplicationProgram().getCurrentStatus().equals(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED)) {
								applicationProgramDetail.getApplicationProgram().setCurrentStatus(ApplicationProgramStatus.PROVISIONAL_OFFER_EXPIRED);

							} else if (applicationProgramDetail.getApplicationProgram().getCurrentStatus().equals(ApplicationProgramStatus.OFFER_LETTER_ISSUED)) {
								applicationProgramDetail.getApplicationProgram().setCurrentStatus(ApplicationProgramStatus.OFFER_EXPIRED);
							}
							// The program is saved for any expired offer, even when its status is
							// neither of the two above and so stays the same.
							applicationProgramService.update(applicationProgramDetail.getApplicationProgram());
						}
					}
				}
			}

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {

			// Any exception ends the run, so programs after the failing one are handled on a later
			// run.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}

}
