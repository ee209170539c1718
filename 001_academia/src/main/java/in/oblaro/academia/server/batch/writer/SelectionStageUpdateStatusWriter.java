/*
 * Applies bulk status changes to applicants' selection stages. For each row it builds a stage
 * status record with status, remark, approval date, approver and rejection reason, attaches the
 * stage loaded by id and asks the stage service to apply it. It then fires a rejection
 * communication for each application program the service reports as not passed, fires a waiting
 * event when the new status is WAITING, and promotes the applicant to the next stage when it is
 * SELECTED. Any failure is logged with the stage id and rethrown, ending the chunk.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.wsentity.WSBulkSelectionStageStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSPromoteApplicantModel;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class SelectionStageUpdateStatusWriter implements ItemWriter<WSBulkSelectionStageStatusUpdateModel> {

	@Autowired
	private ApplicationProgramService		applicationProgramService;

	@Autowired
	private UserTriggeredEventProcessorService	userTriggeredEventProcessorService;
	@Autowired
	private ApplicationProgramStageService	applicationProgramStageService;
	@Autowired
	private DropDownService					dropDownService;

	private static final Logger				LOGGER	= LogManager.getLogger();

	@Override
	public void write(List<? extends WSBulkSelectionStageStatusUpdateModel> wsStatuses) throws Exception {
		ApplicationProgramStage aps = new ApplicationProgramStage();
		for (WSBulkSelectionStageStatusUpdateModel wsStatus : wsStatuses) {
			try {
				ApplicationProgramStageStatus stageStatus = new ApplicationProgramStageStatus();
				stageStatus.setStatus(wsStatus.getUpdatedStatus());
				stageStatus.setRemark(wsStatus.getRemark());
				stageStatus.setApprovedDate(wsStatus.getApprovedDate());
				aps.setId(wsStatus.getId());

				// The approver is a new User carrying only id and print name, not a record loaded
				// from storage.
				if (wsStatus.getLastAppovedById() != null) {
					User user = new User();
					user.setId(wsStatus.getLastAppovedById());
					user.setPrintName(wsStatus.getUserName());
					stageStatus.setApprovedBy(user);
				}
				if (wsStatus.getRejectedReasonId() != null) {
					// The rejection reason, unlike the approver, is loaded through the drop-down
					// service.
					DropDown unsuccessfulReason = dropDownService.findById(wsStatus.getRejectedReasonId());
					stageStatus.setUnsuccessfulReason(unsuccessfulReason);
				}

				ApplicationProgramStage applicationProgramStage = applicationProgramStageService.findById(wsStatus.getApplicationProgramStageId());

				stageStatus.setApplicationProgramStage(applicationProgramStage);

				// changeStatus returns the ids of application programs that did not pass; each one
				// gets its own rejection event with that id as the sole context value.
				List<Long> applicationProgramIdsNotPassed = applicationProgramStageService.changeStatus(stageStatus);

				if (!applicationProgramIdsNotPassed.isEmpty()) {
					for (Long applicationProgramId : applicationProgramIdsNotPassed) {
						Object[] contextData = { applicationProgramId };
						// Trigger Event of Rejection Communication.
						userTriggeredEventProcessorService.processEvent("APPLICATION_REJECTION_POST_ASSESSMENT_VELOCITY", contextData);
					}
				}

				// WAITING and SELECTED are separate constants, so at most one of the two follow-up
				// branches below runs for a given row.
				if (wsStatus.getUpdatedStatus().equals(ApplicationProgramStageStatusEnum.WAITING)) {
					Long applicationProgramId = applicationProgramStage.getApplicationProgram().getId();
					Object[] contextData = { applicationProgramId };
					userTriggeredEventProcessorService.processEvent("WAITING_FOR_OFFER_LETTER", contextData);
				}

				if (wsStatus.getUpdatedStatus().equals(ApplicationProgramStageStatusEnum.SELECTED)) {
					// The application program is reloaded by id to reach its application, whose id
					// the promotion model needs.
					ApplicationProgram applicationProgram = applicationProgramService.findById(applicationProgramStage.getApplicationProgram().getId());
					Long processStageId = applicationProgramStage.getProgramSelectionProcessStage().getId();
					WSPromoteApplicantModel promoteModel = new WSPromoteApplicantModel();
					promoteModel.setApplicationId(applicationProgram.getApplication().getId());
					promoteModel.setApplicationProgramStageId(wsStatus.getApplicationProgramStageId());
					promoteModel.setProgramSelectionProcessStageId(processStageId);
					promoteModel.setForceToPromote(wsStatus.getForceToPromote());
					List<WSPromoteApplicantModel> promoteList = new ArrayList<>();
					promoteList.add(promoteModel);
					// Promotion takes a list, which here holds just this one applicant.
					applicationProgramStageService.promoteToNextStage(promoteList);
				}

			} catch (Exception ex) {
				LOGGER.error("Error processing row: ApplicationProgramStageId = " + wsStatus.getApplicationProgramStageId(), ex);
				// Rethrowing hands the failure on to the caller; rows earlier in the chunk have
				// already been processed by this point.
				throw ex;
			}
		}

	}

}
