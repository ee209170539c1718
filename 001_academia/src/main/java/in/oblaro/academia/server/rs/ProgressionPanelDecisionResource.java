/*
 * Exposes REST endpoints under /progressionPanelDecision that turn progression-panel decision
 * payloads into entities and pass them to the decision, status, moderation and bulk-revert
 * services. create rebuilds a fresh payload from chosen request fields and resolves the status
 * text to an id through a shared status map that is filled on demand. It then inserts or updates
 * the decision and saves its course moderation rows, each linked to the decision id. The batch
 * create does one status lookup for the whole list. revertToDrafted picks between a background job
 * and a direct revert by batch size, and the read endpoints delegate unchanged.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgressionPanelDecision;
import in.oblaro.academia.common.wsentity.WSProgressionPanelExamEventHistoryModel;
import in.oblaro.academia.common.wsentity.WSProgressionPanelRevertToDraftedDecision;
import in.oblaro.academia.common.wsentity.WSPromotionPanel;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.ProgressionPanelCourseModeration;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.service.ProgressionPanelBulkRevertToDraftService;
import in.oblaro.academia.server.service.ProgressionPanelDecisionService;
import in.oblaro.academia.server.service.ProgressionPanelModerationService;
import in.oblaro.academia.server.service.ProgressionStatusService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.SingletonObjectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Path("/progressionPanelDecision")
@Api
public class ProgressionPanelDecisionResource {

	@Autowired
	private ProgressionPanelDecisionService progressionPanelDecisionService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ProgressionStatusService progressionStatusService;
	@Autowired
	private ProgressionPanelModerationService progressionPanelModerationService;
	@Autowired
	private ProgressionPanelBulkRevertToDraftService progressionPanelBulkRevertToDraftService;

	@GET
	@Path("/findProgressionPanelDecisionByStudentIdAndAdmissionId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSPromotionPanel> findProgressionPanelDecisionByStudentIdAndAdmissionId(
			@QueryParam(value = "studentId") Long studentId, @QueryParam(value = "admissionId") Long admissionId,
			@QueryParam(value = "periodId") Long periodId) {
		// Pass-through to the service with all three filters; callers holding either the COREERP
		// or the PUBLIC authority may call it.
		return progressionPanelDecisionService.findProgressionPanelDecisionByStudentIdAndAdmissionId(studentId,
				admissionId, periodId);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String create(WSProgressionPanelDecision wsProgressionPanelDecision) {
		// The client sends the status as its value text, not its id, so the id has to be found
		// before the decision can be mapped.
		String progressionStatusValue = wsProgressionPanelDecision.getProgressionStatusValue();

		// Resolve the status from the shared cache, loading it from the service when missing
		Map<String, ProgressionStatus> progressionStatusMap = SingletonObjectUtil.getProgressionStatus();
		// The value text is the map key, because the map is filled with status.getValue() keys
		// below.
		ProgressionStatus progressionStatus = progressionStatusMap.get(progressionStatusValue);
		if (progressionStatus == null) {
			// The bulk load runs only when the map is completely empty. A map that already holds
			// other statuses falls through to the single lookup below, which adds just that one
			// entry. For example, if the map holds only "Promoted" and "Repeat" is requested, the
			// code calls findProgressionStatusId("Repeat") and caches the result.
			if (progressionStatusMap.isEmpty()) {
				List<ProgressionStatus> progressionStatusList = progressionStatusService.findAllProgressionStatus();
				// A null list leaves the map empty, so the next request tries the bulk load again.
				if (progressionStatusList != null) {
					for (ProgressionStatus status : progressionStatusList) {
						progressionStatusMap.put(status.getValue(), status);
					}
				}

				progressionStatus = progressionStatusMap.get(progressionStatusValue);
			}
			if (progressionStatus == null) {
				progressionStatus = progressionStatusService.findProgressionStatusId(progressionStatusValue);
				if (progressionStatus != null) {
					progressionStatusMap.put(progressionStatus.getValue(), progressionStatus);
				}
			}
		}

		// A new object is built so that only the fields copied below reach the entity. Anything
		// else on the request, including its id, is left out unless set explicitly later.
		WSProgressionPanelDecision wsProgressionPanelDecisionObj = new WSProgressionPanelDecision();
		WSNameValue obj = new WSNameValue();
		// Only the status id is carried, which is enough for the mapped entity to refer to the
		// stored status.
		obj.setId(progressionStatus.getId());
		wsProgressionPanelDecisionObj.setProgressionStatus(obj);
		wsProgressionPanelDecisionObj.setAdmission(wsProgressionPanelDecision.getAdmission());
		wsProgressionPanelDecisionObj.setStudent(wsProgressionPanelDecision.getStudent());
		wsProgressionPanelDecisionObj.setRemark(wsProgressionPanelDecision.getRemark());
		wsProgressionPanelDecisionObj.setProgressionValue(wsProgressionPanelDecision.getProgressionValue());
		wsProgressionPanelDecisionObj.setTemplate(wsProgressionPanelDecision.getTemplate());
		wsProgressionPanelDecisionObj
				.setProgramBatchPeriodConfiguration(wsProgressionPanelDecision.getProgramBatchPeriodConfiguration());
		wsProgressionPanelDecisionObj.setCommittee(wsProgressionPanelDecision.getCommittee());
		wsProgressionPanelDecisionObj.setProjectedSpa(wsProgressionPanelDecision.getProjectedSpa());
		wsProgressionPanelDecisionObj
				.setProjectedEarnedCredit(wsProgressionPanelDecision.getProjectedEarnedCredit());
		wsProgressionPanelDecisionObj.setProjectedECTSCredit(wsProgressionPanelDecision.getProjectedECTSCredit());
		wsProgressionPanelDecisionObj.setCompleteButtonStatus(wsProgressionPanelDecision.getCompleteButtonStatus());
		wsProgressionPanelDecisionObj.setIsReverted(wsProgressionPanelDecision.getIsReverted());
		// The marksheet job is attached only when it carries an id, so a job object without an id
		// is never mapped onto the decision.
		if (wsProgressionPanelDecision.getMarksheetJobDetails() != null && wsProgressionPanelDecision.getMarksheetJobDetails().getId() != null)
			wsProgressionPanelDecisionObj.setMarksheetJobDetails(wsProgressionPanelDecision.getMarksheetJobDetails());

		// Moderation rows are split by whether the mapped entity already has an id. Both lists go
		// to saveOrUpdate together in one call.
		List<ProgressionPanelCourseModeration> moderationForCreate = new ArrayList<>();
		List<ProgressionPanelCourseModeration> moderationForUpdate = new ArrayList<>();

		// No id on the request means a new decision. Any id present takes the update branch.
		if (wsProgressionPanelDecision.getId() == null) {

			// The insert path maps through MappingUtil.includeCustomData, while the update path
			// below uses plain mapper.map.
			ProgressionPanelDecision progressionPanelDecision = MappingUtil.includeCustomData(mapper,
					wsProgressionPanelDecisionObj, ProgressionPanelDecision.class);
			Long id = progressionPanelDecisionService.create(progressionPanelDecision);

			// The moderation rows are mapped after the decision is created because they need its
			// new id. Each row also gets moderationDone reset to false.
			wsProgressionPanelDecision.getModerationData().stream().forEach(moderationData -> {
				moderationData.setDesicionId(id);
				moderationData.setModerationDone(false);
				ProgressionPanelCourseModeration progressionPanelCourseModeration = mapper.map(moderationData,
						ProgressionPanelCourseModeration.class);
				if (progressionPanelCourseModeration.getId() != null) {
					moderationForUpdate.add(progressionPanelCourseModeration);
				} else {
					moderationForCreate.add(progressionPanelCourseModeration);
				}
			});

			progressionPanelModerationService.saveOrUpdate(moderationForCreate,moderationForUpdate);

			// Returns "success" only when the service produced an id; otherwise control reaches
			// the final return null.
			if (id != null) {
				return "success";
			}
		} else {
			// The id is copied from the request onto the rebuilt object so the service updates the
			// existing row instead of inserting one.
			wsProgressionPanelDecisionObj.setId(wsProgressionPanelDecision.getId());
			ProgressionPanelDecision progressionPanelDecision = mapper.map(wsProgressionPanelDecisionObj,
					ProgressionPanelDecision.class);

			ProgressionPanelDecision update = progressionPanelDecisionService.update(progressionPanelDecision);

			wsProgressionPanelDecision.getModerationData().stream().forEach(moderationData -> {
				// The rows are linked to the request's own id, and moderationDone is reset the
				// same way as in the create path.
				moderationData.setDesicionId(wsProgressionPanelDecision.getId());
				moderationData.setModerationDone(false);
				ProgressionPanelCourseModeration progressionPanelCourseModeration = mapper.map(moderationData,
						ProgressionPanelCourseModeration.class);
				if (progressionPanelCourseModeration.getId() != null) {
					moderationForUpdate.add(progressionPanelCourseModeration);
				} else {
					moderationForCreate.add(progressionPanelCourseModeration);
				}

			});
			progressionPanelModerationService.saveOrUpdate(moderationForCreate,moderationForUpdate);
			// Returns "update" when the service hands back an entity; a null result falls through
			// to null.
			if (update != null) {
				return "update";
			}
		}

		return null;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public ProgressionPanelDecision update(WSProgressionPanelDecision wsProgressionPanelDecision) {
		// Unlike create, the whole payload is mapped directly, with no status lookup and no field
		// selection.
		ProgressionPanelDecision progressionPanelDecision = mapper.map(wsProgressionPanelDecision,
				ProgressionPanelDecision.class);
		return progressionPanelDecisionService.update(progressionPanelDecision);
	}

	@POST
	@Path("/multipleCreateProgressionDecision")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String multipleCreateProgressionDecision(List<WSProgressionPanelDecision> listOfProgressionDecison) {
		// The statuses are read once per batch and turned into a value-to-id map. Collectors.toMap
		// throws IllegalStateException if two statuses share the same value.
		List<ProgressionStatus> progressionList = progressionStatusService.findAllProgressionStatus();
		Map<String, Long> valueToIdMap = progressionList.stream()
				.collect(Collectors.toMap(ProgressionStatus::getValue, BaseEntity::getId));
		List<ProgressionPanelDecision> progressionPanelDecisonList = new ArrayList<>();
		listOfProgressionDecison.stream().forEach(decision -> {
			// Entries lacking an admission id, a student id or a status value are skipped without
			// error and do not reach the service.
			if (decision.getAdmission().getId() != null && decision.getStudent().getId() != null
					&& decision.getProgressionStatusValue() != null) {
				ProgressionPanelDecision progressionPanelDecision = mapper.map(decision,
						ProgressionPanelDecision.class);
				ProgressionStatus progressionStatus = new ProgressionStatus();
				// A status value that is not in the map gives a null id on the status reference.
				progressionStatus.setId(valueToIdMap.get(decision.getProgressionStatusValue()));
				// A fresh job object that carries only the id replaces whatever the mapper
				// produced. When the request has no job id, the reference is explicitly cleared to
				// null.
				MarksheetJobDetails marksheetJobDetails = new MarksheetJobDetails();
				if (decision.getMarksheetJobDetails() != null && decision.getMarksheetJobDetails().getId() != null) {
					marksheetJobDetails.setId(decision.getMarksheetJobDetails().getId());
					progressionPanelDecision.setMarksheetJobDetails(marksheetJobDetails);
				} else {
					progressionPanelDecision.setMarksheetJobDetails(null);
				}
				progressionPanelDecision.setIsReverted(decision.getIsReverted() == null ? null : decision.getIsReverted());
				progressionPanelDecision.setProgressionStatus(progressionStatus);
				progressionPanelDecisonList.add(progressionPanelDecision);
			}
		});
		// Only the entries that passed the checks are sent, and the service's string result is
		// returned as is.
		return progressionPanelDecisionService.multipleCreateProgressionDecision(progressionPanelDecisonList);
	}

	@GET
	@Path("/getProgressionPanelEmailHistory")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSProgressionPanelExamEventHistoryModel> getProgressionPanelEmailHistory(
			@QueryParam(value = "studentId") Long studentId, @QueryParam(value = "admissionId") Long admissionId,
			@QueryParam(value = "periodId") Long periodId) {
		// Pass-through to the service with student, admission and period ids.
		return progressionPanelDecisionService
				.getProgressionPanelEmailHistory(studentId, admissionId,periodId);

	}

	@POST
	@Path("/revertToDrafted")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String revertToDrafted(List<WSProgressionPanelRevertToDraftedDecision> listForReverting) {
		// Any entry without a panel id aborts the whole request with IllegalStateException before
		// anything is reverted or queued.
		List<Long> progressionPanelIds = listForReverting.stream().map(model -> {
			if (model.getProgressionPanelId() == null) {
				throw new IllegalStateException("PANEL_RECORD_NOT_FOND");
			}
			return model.getProgressionPanelId();
		}).collect(Collectors.toList());
		// Larger batches are handed to a background job
		if (!CollectionUtils.isEmpty(progressionPanelIds) && progressionPanelIds.size() > 10) {
			// Lists with more than 10 ids are handed, in full, to a job. For example, 11 entries
			// create a job, while 10 entries are reverted within the request.
			return progressionPanelBulkRevertToDraftService.createAndTriggerJob(listForReverting);
		} else {
			// Lists of up to 10 entries, including an empty list, are reverted directly by the
			// decision service.
			return progressionPanelDecisionService.revertToDrafted(listForReverting);
		}
	}

}
