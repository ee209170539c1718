/*
 * Quartz job that reverts progression panel decisions to the drafted state for every queued bulk
 * revert record, working in batches of 25. For each batch it sets the status flag on each queued
 * record and builds a decision model from that record's id, panel id and enrollment status. It
 * then calls revertToDrafted with the whole batch and afterwards deletes that batch's queued
 * records. Because each batch is reverted and deleted before the next one starts, a failure
 * partway through leaves earlier batches done and removed and later batches still queued. The run
 * is wrapped in start, completion or exception entries in the academia job log.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.wsentity.WSProgressionPanelRevertToDraftedDecision;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ProgressionPanelBulkRevertToDraft;
import in.oblaro.academia.server.service.ProgressionPanelBulkRevertToDraftService;
import in.oblaro.academia.server.service.ProgressionPanelDecisionService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.util.CollectionUtils;

@DisallowConcurrentExecution
public class BulkRevertToDraftJob extends AbstractAcademiaJob {

	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	public static final Logger LOGGER = LogManager.getLogger("ProgressionPanelBulkRevertToDraft");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		LOGGER.info("BulkRevertToDraftJob Start");

		Date startDate = new Date();

		// These bean lookups and the job name lookup sit outside the try, so a failure here ends
		// the method without a job log entry.
		QrtzJobDetailsService qrtzJobDetailsService = getQrtzJobDetailsService();

		ProgressionPanelDecisionService progressionPanelDecisionService = getProgressionPanelDecisionService();

		ProgressionPanelBulkRevertToDraftService progressionPanelBulkRevertToDraftService = getProgressionPanelBulkRevertToDraftService();

		String jobClassName = this.getClass().getName();

		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		try {

			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			List<ProgressionPanelBulkRevertToDraft> mainList = progressionPanelBulkRevertToDraftService.findAllDataForExecution();

			// CollectionUtils.isEmpty treats both null and an empty list as nothing to do.
			if (!CollectionUtils.isEmpty(mainList)) {
				LOGGER.info("Total Record {}", mainList.size());

				// For example, 60 records give three batches of 25, 25 and 10.
				List<List<ProgressionPanelBulkRevertToDraft>> splitList = splitListIntoBatches(mainList, 25);
				LOGGER.info("split List Size {}", splitList.size());

				int counter = 1;

				for (List<ProgressionPanelBulkRevertToDraft> list : splitList) {
					LOGGER.info("Batch : {} Start", counter);

					// Pre-sized to the batch, since exactly one model is added per record.
					List<WSProgressionPanelRevertToDraftedDecision> returnList = new ArrayList<>(list.size());

					for (ProgressionPanelBulkRevertToDraft model : list) {
						// The flag is set on the queued record itself; the model built next does
						// not carry it.
						model.setStatus(true);
						WSProgressionPanelRevertToDraftedDecision wsModel = getWSProgressionPanelRevertToDraftedDecisionModel(
								model);
						returnList.add(wsModel);
					}

					// Reverting comes before deleting, so if revertToDrafted throws, this batch's
					// queued records are not deleted.
					progressionPanelDecisionService.revertToDrafted(returnList);
					progressionPanelBulkRevertToDraftService.deleteAllInstance(list);

					LOGGER.info("Batch : {} Completed", counter);
					
					// Used only to number batches in the log, starting at 1.
					counter++;
				}
			} else {
				LOGGER.info("No Record Found For Execution");
			}

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			// The exception is the only argument, so log4j logs it with its stack trace.
			LOGGER.info("Exception :: ", exception);
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

		// Logged whether the run completed or failed, because the catch does not rethrow.
		LOGGER.info("BulkRevertToDraftJob End ");
	}

	/**
	 * Copies only the id, panel id and enrollment status; no other field of the queued record
	 * reaches the decision service.
	 */
	private WSProgressionPanelRevertToDraftedDecision getWSProgressionPanelRevertToDraftedDecisionModel(
			ProgressionPanelBulkRevertToDraft model) {
		WSProgressionPanelRevertToDraftedDecision wsModel = new WSProgressionPanelRevertToDraftedDecision();
		wsModel.setId(model.getId());
		wsModel.setProgressionPanelId(model.getProgressionPanelId());
		wsModel.setEnrollmentStatus(model.getEnrollmentStatus());
		return wsModel;
	}

	private ProgressionPanelDecisionService getProgressionPanelDecisionService() {
		return (ProgressionPanelDecisionService) ServerApplicationContextUtil
				.getBeanById("progressionPanelDecisionService");
	}

	private ProgressionPanelBulkRevertToDraftService getProgressionPanelBulkRevertToDraftService() {
		return (ProgressionPanelBulkRevertToDraftService) ServerApplicationContextUtil
				.getBeanById("progressionPanelBulkRevertToDraftService");
	}

	private QrtzJobDetailsService getQrtzJobDetailsService() {
		return (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
	}

	/**
	 * Each batch is a subList view backed by originalList, not a copy, so the original list must
	 * not be structurally changed while the batches are in use. batchSize must be positive,
	 * because with zero, i never advances. For 60 items and size 25, i takes the values 0, 25 and
	 * 50, which gives ranges [0,25), [25,50) and [50,60).
	 */
	private static <T> List<List<T>> splitListIntoBatches(List<T> originalList, int batchSize) {
		List<List<T>> batches = new ArrayList<>();

		for (int i = 0; i < originalList.size(); i += batchSize) {
			batches.add(originalList.subList(i, Math.min(i + batchSize, originalList.size())));
		}

		return batches;
	}
}
