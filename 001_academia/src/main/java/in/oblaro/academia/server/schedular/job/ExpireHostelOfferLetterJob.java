/*
 * Scheduled job that sets OFFER_LETTER_EXPIRED on each applicant hostel requirement returned by
 * findHostelApplicantDetailsToExpire and saves them with one updateAll call. It then starts one
 * thread per record to raise the offer-letter-expired event. Events are started only after
 * updateAll returns, and an exception anywhere before that point means no events are sent.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ExpireHostelOfferLetterJob extends AbstractAcademiaJob{

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {

			// This start-log call uses the overload without the JobExecutionContext argument,
			// unlike the other jobs here.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);
			ApplicantHostelRequirementService applicantHostelRequirementService = (ApplicantHostelRequirementService) ServerApplicationContextUtil
					.getBeanById("applicantHostelRequirementService");
			List<ApplicantHostelRequirement> applicantHostelRequirementList = applicantHostelRequirementService.findHostelApplicantDetailsToExpire();
			// CollectionUtils.isNotEmpty treats null and empty alike, so in either case no records
			// are updated and no events are sent.
			if (CollectionUtils.isNotEmpty(applicantHostelRequirementList)) {
				for (ApplicantHostelRequirement applicantHostelRequirement:applicantHostelRequirementList) {
					applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.OFFER_LETTER_EXPIRED);
				}
				applicantHostelRequirementService.updateAll(applicantHostelRequirementList);
				// Each record gets its own thread, so 50 expired offers start 50 threads. The job
				// logs completion without waiting for them, and their failures do not reach this
				// catch block.
				for (ApplicantHostelRequirement applicantHostelRequirement:applicantHostelRequirementList) {
					new Thread(()->{
						// Records without an id are skipped and get no event.
						if(applicantHostelRequirement != null && applicantHostelRequirement.getId() != null) {
							applicantHostelRequirementService.applicantHostelOfferLetterExpiredEvent(applicantHostelRequirement.getId());
						}
					}).start();
				}
			}
			logExecutedJobs(startDate, jobName,true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
