/*
 * Queues progression panels for a bulk revert to draft and starts the background job that
 * processes them. createAndTriggerJob stores one ProgressionPanelBulkRevertToDraft row per
 * incoming decision, with status false, then asks QrtzTriggerResource to fire the job named by
 * BULK_REVERT_TO_DRAFT_JOB. It returns a fixed in-progress marker. findAllDataForExecution exposes
 * the DAO's query over the stored rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSProgressionPanelRevertToDraftedDecision;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgressionPanelBulkRevertToDraftDAO;
import in.oblaro.academia.server.entity.ProgressionPanelBulkRevertToDraft;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.service.ProgressionPanelBulkRevertToDraftService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service("progressionPanelBulkRevertToDraftService")
public class ProgressionPanelBulkRevertToDraftServiceImpl
		extends GenericServiceImpl<ProgressionPanelBulkRevertToDraft>
		implements ProgressionPanelBulkRevertToDraftService {

	/**
	 * Name of the job that createAndTriggerJob asks the trigger resource to fire.
	 */
	private static final String BULK_REVERT_TO_DRAFT_JOB = "Bulk Revert To Draft Job";
	/**
	 * Returned once the trigger call completes or is interrupted; it does not carry the job's
	 * result.
	 */
	private static final String REVERT_TO_DRAFT_PROCESS_IN_PROGRESS = "REVERT_TO_DRAFT_PROCESS_IN_PROGRESS";

	@Autowired
	private ProgressionPanelBulkRevertToDraftDAO progressionPanelBulkRevertToDraftDAO;
	
	@Autowired
	private QrtzTriggerResource qrtz;

	@Override
	public GenericDAO<ProgressionPanelBulkRevertToDraft, Long> getBaseDAO() {
		return progressionPanelBulkRevertToDraftDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgressionPanelBulkRevertToDraft> findAllDataForExecution() {
		return progressionPanelBulkRevertToDraftDAO.findAllDataForExecution();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createAndTriggerJob(List<WSProgressionPanelRevertToDraftedDecision> listForReverting) {

		// create data for processing from table
		if(!CollectionUtils.isEmpty(listForReverting)) {

			// Each decision becomes a new row carrying its panel id and enrollment status.
			// this.create is a call on the same object, so the rows are written within this
			// method's transaction.
			listForReverting.stream().forEach(model -> {
				ProgressionPanelBulkRevertToDraft entity = new ProgressionPanelBulkRevertToDraft();
				entity.setProgressionPanelId(model.getProgressionPanelId());
				entity.setEnrollmentStatus(model.getEnrollmentStatus());
				// New rows always start with status false.
				entity.setStatus(false);
				this.create(entity);
			});
			
		}
		
		// Trigger Job
		try {
			// Fired even when the list is null or empty, in which case no new rows were added
			// first.
			qrtz.triggerJob(BULK_REVERT_TO_DRAFT_JOB, false, null);
		} catch (InterruptedException e) {
			// An interruption is only printed, and the method still returns the in-progress
			// marker.
			e.printStackTrace();
		}


		// Display info that process is started
		return REVERT_TO_DRAFT_PROCESS_IN_PROGRESS;
	}
	
}
