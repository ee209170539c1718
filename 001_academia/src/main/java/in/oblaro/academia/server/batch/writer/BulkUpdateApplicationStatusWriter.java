/*
 * Turns each bulk status-change item into a single-application status reason and hands it to the
 * application program service to withdraw or reject it, or to the approval service to approve it.
 * Follow-up user-triggered events are not fired inside the item loop, except the bill-creation
 * event. They are fired after every item in the chunk has been handled, grouped by kind. The last
 * step asks the DTEF detail service to create data for every application program id the chunk
 * touched. Each list below is local to one write call, so nothing is shared between chunks.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStatusReason;
import in.oblaro.academia.common.wsentity.WSBulkUpdateApplicationStatus;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.DTEFApplicationProgramDetailService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class BulkUpdateApplicationStatusWriter implements ItemWriter<WSBulkUpdateApplicationStatus> {

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private ApplicationProgramApprovalService applicationProgramApprovalService;

	@Autowired
	private ProgramSelectionProcessStageService programSelectionProcessStageService;

	@Autowired
	DTEFApplicationProgramDetailService dtefApplicationProgramDetailService;

	private static final Logger LOGGER = LogManager.getLogger();

	@Override
	public void write(List<? extends WSBulkUpdateApplicationStatus> updateApplicationStatus) throws Exception {
		// Every item's program id goes here whatever its target status, so the DTEF step at the
		// end covers withdrawn, rejected and approved items alike; the other three lists only feed
		// the events fired after the loop.
		List<Long> applicationProgramIds = new ArrayList<>();
		List<Long> applicationProgramIdsForReject = new ArrayList<>();
		List<Long> applicationProgramIdsForApproved = new ArrayList<>();

		List<Long> applicationID = new ArrayList<>();

		for (WSBulkUpdateApplicationStatus updateAppStatus : updateApplicationStatus) {
			// A new reason object is built for each item, so every service call below sees exactly
			// one application id and one application program id.
			WSApplicationProgramStatusReason applicationProgramStatusReason = new WSApplicationProgramStatusReason();
			applicationProgramStatusReason.setCurrentStatus(updateAppStatus.getModifyApplicationStatus());
			// The reason id depends on the target status: the item's rejected or withdrawn reason
			// id, a fixed 1 for APPROVED, and none for any other status.
			if (updateAppStatus.getModifyApplicationStatus() == ApplicationProgramStatus.REJECTED) {
				applicationProgramStatusReason.setReasonId(updateAppStatus.getRejectedReasonId());
			} else if (updateAppStatus.getModifyApplicationStatus() == ApplicationProgramStatus.WITHDRAWN) {
				applicationProgramStatusReason.setReasonId(updateAppStatus.getWithdrawnReasonId());
			} else if (updateAppStatus.getModifyApplicationStatus() == ApplicationProgramStatus.APPROVED) {
				applicationProgramStatusReason.setReasonId(1L);
			}
			// The new object's id lists may start out null, so they are created before the ids are
			// added.
			if (applicationProgramStatusReason.getApplicationIds() == null) {
				applicationProgramStatusReason.setApplicationIds(new ArrayList<Long>());
			}
			if (applicationProgramStatusReason.getApplicationProgramIds() == null) {
				applicationProgramStatusReason.setApplicationProgramIds(new ArrayList<Long>());
			}
			applicationProgramStatusReason.getApplicationIds().add(updateAppStatus.getApplicationId());
			applicationProgramStatusReason.getApplicationProgramIds().add(updateAppStatus.getApplicationProgramId());
			applicationProgramIds.add(updateAppStatus.getApplicationProgramId());

			if (updateAppStatus.getModifyApplicationStatus() == ApplicationProgramStatus.WITHDRAWN) {
				applicationProgramService.withdrawnApplication(applicationProgramStatusReason);
			}

			if (updateAppStatus.getModifyApplicationStatus() == ApplicationProgramStatus.REJECTED) {
				// The rejection call returns a list of program ids rather than echoing the input,
				// and every id it returns is queued for the rejection events.
				List<Long> appProgramIds = applicationProgramService.rejectApplication(applicationProgramStatusReason, Boolean.FALSE);
				applicationProgramIdsForReject.addAll(appProgramIds);
			}

			if (updateAppStatus.getModifyApplicationStatus() == ApplicationProgramStatus.APPROVED) {

				// Application ids of approved items are gathered for the parent/guardian approval
				// event sent after the loop.
				if (applicationProgramStatusReason.getApplicationIds() != null
						&& !applicationProgramStatusReason.getApplicationIds().isEmpty()) {
					applicationID.addAll(applicationProgramStatusReason.getApplicationIds());
				}

				if (applicationProgramStatusReason.getApplicationProgramIds() != null) {
					// The map pairs each application program id with its selection process id; its
					// size picks the approval path below.
					Map<Long, Long> applProgToPrgmSlctnPrcsMap = applicationProgramService.findPrgmSlctnPrcsIdsByApplctnPrgmIds(applicationProgramStatusReason.getApplicationProgramIds());

					// With exactly one entry the single approval runs, and a non-zero bill header
					// id fires the bill-creation event at once, still inside the loop. An empty
					// map or any other size goes to bulk approval, and this writer fires no bill
					// event for it.
					if (applProgToPrgmSlctnPrcsMap.size() == 1) {

						Long billHeaderId = applicationProgramApprovalService.approveApplicationPrograms(applicationProgramStatusReason, applProgToPrgmSlctnPrcsMap);
						if (billHeaderId != 0) {
							Object[] contextData = { billHeaderId };
							userTriggeredEventProcessorService.processEvent("SELECTION_STAGE_BILL_CREATION", contextData);
						}
					}
					else {
						applicationProgramApprovalService.approveApplicationProgramsInBulk(applicationProgramStatusReason, applProgToPrgmSlctnPrcsMap);
					}
				}
				applicationProgramIdsForApproved.add(updateAppStatus.getApplicationProgramId());
			} 
		}
		// The events run in a fixed order: one parent/guardian event per approved application,
		// then two events per approved program, then three per rejected program id. Withdrawn
		// items get no events from this writer.
		for (Long appId : applicationID) {
			Object[] contextData = { appId };
			userTriggeredEventProcessorService.processEvent("APPLICATION_APPROVAL_PARENT_GUARDIAN", contextData);
		}
		for (Long appProgId : applicationProgramIdsForApproved) {
			Object[] contextData = { appProgId };
			userTriggeredEventProcessorService.processEvent("APPROVE_APPLICATION", contextData);
			userTriggeredEventProcessorService.processEvent("PROGRAM_WISE_APPLICATION_APPROVAL", contextData);
		}
		for (Long applicationProgramId : applicationProgramIdsForReject) {
			Object[] object = { applicationProgramId };
			userTriggeredEventProcessorService.processEvent("REJECT_APPLICATION", object);
			userTriggeredEventProcessorService.processEvent("APPLICATION_REJECTION_VELOCITY", object);
			userTriggeredEventProcessorService.processEvent("PROGRAM_WISE_APPLICATION_REJECT", object);			
		}
		// DTEF data is created in one call for the whole chunk and is skipped only when the chunk
		// gave no program ids.
		if (applicationProgramIds != null && !applicationProgramIds.isEmpty()) {
			dtefApplicationProgramDetailService.createAllDTEFData(applicationProgramIds);
		}
	}
}
