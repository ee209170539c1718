/*
 * A Quartz job that marks accepted offers as expired once their expiry date has passed. For each
 * admission configuration with auto offer expiry enabled, it loads the selection process and lists
 * the application programs under its batch seat configuration. Each program whose detail expiry
 * date, with time removed, is before today is recorded. When commitment-fee bills exist for its
 * application, those bills are cancelled and the program is saved as OFFER_EXPIRED. After the job
 * log is closed, the recorded ids are handed on a new thread to an application integration
 * service.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.AutoExpiryApplicationProgramModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.ApplicationProgramDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class AutoExpiryOfferLetterJob extends AbstractAcademiaJob {

	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");


	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		final Date startDate = new Date();
		// appProgIds and applicationIdss grow together, one entry each per expired program in the
		// same order, so position i in both lists refers to the same program; entries without
		// bills are included too.
		List<Long> appProgIds = new ArrayList<>();
		final String jobClassName = this.getClass().getName().toString();
		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		List<Long> applicationIdss = new ArrayList<>();

		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			ApplicationProgramService applicationProgramService = (ApplicationProgramService) ServerApplicationContextUtil
					.getBeanById("applicationProgramService");
			ApplicationProgramDetailService applicationProgramDetailService = (ApplicationProgramDetailService) ServerApplicationContextUtil
					.getBeanById("applicationProgramDetailService");
			ProgramSelectionProcesAdmissionConfigurationService programSelProcessAdmConfig = (ProgramSelectionProcesAdmissionConfigurationService) ServerApplicationContextUtil
					.getBeanById("programSelectionProcesAdmissionConfigurationService");
			ProgramSelectionProcessService programSelectionProcessService = (ProgramSelectionProcessService) ServerApplicationContextUtil
					.getBeanById("programSelectionProcessService");
			BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil
					.getBeanById("billHeaderService");

			// Programs for which the Enable Auto Offer Expiry is selected
			List<ProgramSelectionProcesAdmissionConfiguration> programSelProcessAdmConfigList = programSelProcessAdmConfig
					.findWhetherEnableAutoOfferletterExpiry();

			if (!programSelProcessAdmConfigList.isEmpty()) {
				for (ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration : programSelProcessAdmConfigList) {
					// The process is reloaded by id to reach its program batch seat configuration,
					// whose id selects the application programs.
					ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
							.findById(programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess().getId());

					// Application programs under the program's batch seat configuration
					List<AutoExpiryApplicationProgramModel> autoExpiryApplicationProgramModelList = applicationProgramService
							.findApplicationProgramByPbscId(
									programSelectionProcess.getProgramBatchSeatConfiguration().getId());

					if (!autoExpiryApplicationProgramModelList.isEmpty()) {

						// to find the application program id's
						List<Long> applicationProgramIds = autoExpiryApplicationProgramModelList.stream()
								.map(AutoExpiryApplicationProgramModel::getApplicationProgramId)
								.collect(Collectors.toList());

						// Each id needs its own detail lookup for the expiry date and the owning
						// application id.
						for (Long applicationProgramId : applicationProgramIds) {
							AutoExpiryApplicationProgramModel applicationProgramDetail = applicationProgramDetailService
									.findApplicationProgramId(applicationProgramId);
							// Programs with no detail or no expiry date are skipped and never
							// expire through this job.
							if (applicationProgramDetail != null && applicationProgramDetail.getExpiryDate() != null) {
								// Both sides drop the time of day. An offer expiring yesterday is
								// expired by today's run, while one expiring today is left until a
								// later run.
								if (DateUtil.getDateWithOutTime(applicationProgramDetail.getExpiryDate())
										.before(DateUtil.getDateWithOutTime(new Date()))) {
									Long applicationId = applicationProgramDetail.getApplicationId();
									applicationIdss.add(applicationId);
									appProgIds.add(applicationProgramId);
									// The bill query is limited to this one application.
									List<BillHeader> findBillHeaderByApplicantIdsForCommitmentFees = billHeaderService
											.findBillHeaderByApplicantIdsForCommitmentFees(
													Collections.singletonList(applicationId));

									// Without commitment-fee bills the status stays unchanged,
									// although the ids were already recorded for the integration
									// push.
									if (!findBillHeaderByApplicantIdsForCommitmentFees.isEmpty()) {
										ApplicationProgram applicationProgram = applicationProgramService
												.findById(applicationProgramId);
										if (applicationProgram != null) {
											applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_EXPIRED);
											if (applicationProgram.getCurrentStatus()
													.equals(ApplicationProgramStatus.OFFER_EXPIRED)) {
												// The bills are cancelled before the program is
												// saved with its new status, and both happen only
												// when the program was found by id.
												billHeaderService.billsToBeCancelled(
														findBillHeaderByApplicantIdsForCommitmentFees);
												applicationProgramService.update(applicationProgram);
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// The log row is closed before the push starts, so the push's duration and failures do
			// not affect the job's logged result.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			// This inner try only covers getting the bean and starting the thread; a failure there
			// goes to the integration logger and the job stays marked successful.
			try {
				AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService = (AcademiaFreshsalesApplicationIntegrationService) ServerApplicationContextUtil
						.getBeanById("academiaFreshsalesApplicationIntegrationService");
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
						.debug("[APPLICATION] [ERP] AutoExpiryOfferLetterJob triggered for Freshsales");
				// executeInternal returns without waiting for this thread. Exceptions thrown
				// inside it do not reach either catch, and the no-concurrency rule does not cover
				// it, so a later run can start while a push is still going.
				Thread thread = new Thread(() -> {
					academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(applicationIdss,
							appProgIds);
				});
				thread.start();
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error(
						"[APPLICATION] [ERP] AutoExpiryOfferLetterJob Exception occured while processing the application:: ",
						e);
			}
		} catch (Exception exception) {
			// Records the failure on the same log row without rethrowing it, and no integration
			// push is made for that run.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
