/*
 * A Quartz job that rejects pending applications once the rejection date of their program batch
 * seat has passed. It gets those batch seat ids from the selection process service, loads a
 * multimap of application id to application program ids, and flattens it into two lists. It then
 * submits a single REJECTED request with a fixed reason id. For every application program id the
 * rejection returns, it fires three named events in order. The job log row is opened first, closed
 * on success, and given the exception on failure.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStatusReason;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class AutoRejectApplicationJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(final JobExecutionContext context) throws JobExecutionException {

		final Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();
		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			// Initializing job logs.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);

			final ProgramSelectionProcessService programSelectionProcessService = (ProgramSelectionProcessService) ServerApplicationContextUtil
					.getBeanById("programSelectionProcessService");
			final ApplicationProgramService applicationProgramService = (ApplicationProgramService) ServerApplicationContextUtil
					.getBeanById("applicationProgramService");
			
			final UserTriggeredEventProcessorService userTriggeredEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil
					.getBeanById("userTriggeredEventProcessorService");

			List<Long> pbsIds = programSelectionProcessService.findPBSIdsBasedOnAppRejectionDate();

			// CollectionUtils treats null like an empty list; either way nothing is rejected, but
			// the run is still logged as successful.
			if (CollectionUtils.isNotEmpty(pbsIds)) {
				MultiMap applicationAndProgramIdsMap = applicationProgramService
						.getApplicationWithProgramDetailsByPbsIds(pbsIds);
				if (!applicationAndProgramIdsMap.isEmpty()) {

					List<Long> applicationIdsList = new ArrayList<Long>();
					List<Long> applicationProgramIdsList = new ArrayList<Long>();

					// Keys come back as Object and are parsed from their string form, so each
					// key's toString must be a plain number or parseLong throws and the whole run
					// fails.
					for (final Object applicationId : applicationAndProgramIdsMap.keySet()) {

						applicationIdsList.add(Long.parseLong(applicationId.toString()));

						// Assumes each key maps to a List of Long; the values for every
						// application are merged into one flat list, which loses the pairing with
						// their application.
						applicationProgramIdsList
								.addAll((List<? extends Long>) applicationAndProgramIdsMap.get(applicationId));

					}

					WSApplicationProgramStatusReason applicationProgramStatusReason = new WSApplicationProgramStatusReason();
					applicationProgramStatusReason.setApplicationIds(applicationIdsList);
					applicationProgramStatusReason.setApplicationProgramIds(applicationProgramIdsList);
					applicationProgramStatusReason.setCurrentStatus(ApplicationProgramStatus.REJECTED);
					applicationProgramStatusReason.setReasonId(2L);

					// Only the application program ids the service returns get events, and that
					// set can be smaller than the submitted list.
					List<Long> applicationProgramIds = applicationProgramService
							.rejectApplication(applicationProgramStatusReason, Boolean.TRUE);
					if (CollectionUtils.isNotEmpty(applicationProgramIds)) {

						for (Long applicationProgramId : applicationProgramIds) {

							// The same single-element argument array is shared by the three events
							// for this program.
							final Object[] object = { applicationProgramId };
							userTriggeredEventProcessorService.processEvent("REJECT_APPLICATION", object);
							userTriggeredEventProcessorService.processEvent("APPLICATION_REJECTION_VELOCITY", object);
							userTriggeredEventProcessorService.processEvent("PROGRAM_WISE_APPLICATION_REJECT", object);

						}

					}
				}

			}
			// Marks the log row completed only after the rejection and all event calls have
			// finished without throwing.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			// Any exception, including one from a single event call, stops the remaining events
			// and is recorded without being rethrown.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
