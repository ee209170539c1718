/*
 * Handles hostel leave service requests over REST: saving a new request, reading one back by
 * request id, and saving its execution details. Saving maps the JSON request to an entity, fills
 * program and section from the requester's current enrolment, and resolves the default assignee
 * and approver. That resolution can draw on the client's setting and on hostel-specific settings
 * found through the room allotment, which it also uses to enforce a same-day cut-off before the
 * hostel's last-in time. Reading applies the same hostel-specific assignee and approver override
 * before mapping back. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSCertificateExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSHostelLeaveServiceRequest;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelServiceRequestSettingService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.CertificateExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.HostelServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.LeaveExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.RequestHandoverMode;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.HostelLeaveServiceRequestService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hostelLeaveRequest")
public class HostelLeaveRequestResource extends BaseServiceRequestResource {

	@Autowired
	private StudentService studentService;

	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;

	@Autowired
	HostelServiceRequestSettingService hostelServiceRequestSettingService;

	@Autowired
	HostelLeaveServiceRequestService hostelLeaveServiceRequestService;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSHostelLeaveServiceRequest wsHostelLeaveServiceRequest) {

		// The mapper uses the inherited field. Linking the detail back to its parent at the next
		// line gives the child entity its owning request, since the mapper fills only the
		// parent-to-detail direction.
		HostelLeaveServiceRequest hostelLeaveServiceRequest = mapper.map(wsHostelLeaveServiceRequest,
				HostelLeaveServiceRequest.class);

		hostelLeaveServiceRequest.getDetail().setServiceRequest(hostelLeaveServiceRequest);
		// The client's setting supplies only this id and later some fallback values. The stored
		// setting loaded next is the one attached to the request before saving.
		Long settingId = hostelLeaveServiceRequest.getServiceRequestSetting().getId();

		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService
				.findByServiceRequestSettingId(settingId);

		// The requester is reached through the detail's back-reference that was just set, so that
		// link must be in place first.
		List<Map> programAndSectionMap = studentService
				.findCurrentProgramBatchSectionOfSRStudentByStudentId(hostelLeaveServiceRequest.getDetail()
						.getServiceRequest().getRequester().getId());
		if (programAndSectionMap != null) {
			Long programid = null;
			Long sectionId = null;
			// Each entry overwrites both ids, so only the last map's programId and sectionId are
			// kept. An empty list leaves both null and sets neither program nor section.
			for (Map programAndSection : programAndSectionMap) {
				programid = (Long) programAndSection.get("programId");
				sectionId = (Long) programAndSection.get("sectionId");

			}
			if (programid != null) {
				// Program and Section are built as references that carry only an id, not loaded
				// entities.
				Program program = new Program();
				program.setId(programid);
				hostelLeaveServiceRequest.getDetail().getServiceRequest().setProgram(program);
			}
			if (sectionId != null) {
				Section section = new Section();
				section.setId(sectionId);
				hostelLeaveServiceRequest.getDetail().getServiceRequest().setSection(section);
			}
		}

		// Everything in this block runs only when the stored setting has no default assignee. In
		// that case the client's values fill the gaps, hostel-specific settings may override them,
		// and the room allotment is attached. Otherwise none of this runs, and the request is
		// saved without a room allotment.
		if (serviceRequestSetting.getDefaultAssignee() == null) {

			if (hostelLeaveServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {

				serviceRequestSetting
						.setDefaultAssignee(hostelLeaveServiceRequest.getServiceRequestSetting().getDefaultAssignee());

			}
			// The client's approver is copied only when the stored setting has none and
			// auto-approve is not TRUE; a null auto-approve flag counts as not auto.
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())
					&& hostelLeaveServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
				serviceRequestSetting.setDefaultApprover(
						hostelLeaveServiceRequest.getServiceRequestSetting().getDefaultApprover());

			}

			if (wsHostelLeaveServiceRequest.getDetail().getHostelRoomAllotmentId() != null) {

				HostelRoomAllotment hostelRoom = hostelRoomAllotmentService
						.findByRoomAllotmentId(wsHostelLeaveServiceRequest.getDetail().getHostelRoomAllotmentId());

				if (hostelRoom != null) {
					// A room whose hostel cannot be reached is rejected with a validation
					// exception before any time check or settings lookup runs.
					if (hostelRoom.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel() == null) {
						throw new AcademiaApplicationException(
								"Default assignee is not added for hostel in service request settings",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}

					DateTime hostelDate = new DateTime(hostelRoom.getHostelRoom().getHostelFloor().getHostelBuilding()
							.getHostel().getLastInTime());

					// The difference is in minutes of the day, measured from now to the hostel's
					// last-in time, with both in the default time zone. For example, a last-in
					// time of 21:00 (1260) checked at 20:50 (1250) gives 10.
					int timeDifference = hostelDate.getMinuteOfDay() - new DateTime().getMinuteOfDay();

					// The request is rejected when the from-date is at or before now, unless that
					// date is today and at least 15 minutes remain before last-in. With last-in at
					// 21:00, a request for today made at 20:30 (difference 30) passes, and the
					// same request made at 20:50 (difference 10) fails. A from-date later than
					// now, or a null from-date, always passes.
					if (wsHostelLeaveServiceRequest.getDetail().getFromDate() != null
							&& !(new DateTime(wsHostelLeaveServiceRequest.getDetail().getFromDate()).toLocalDate()
									.equals(new DateTime().toLocalDate())
							&& timeDifference >= 15)
							&& wsHostelLeaveServiceRequest.getDetail().getFromDate().compareTo(new Date()) <= 0)
						throw new AcademiaApplicationException(
								"You cannot raise an Hostel Leave Request, as the maximum time limit to apply is over for the day",
								ErrorCodeEnum.VALIDATION_EXCEPTION);

					Set<HostelServiceRequestSetting> hostelLeaveSettings = hostelServiceRequestSettingService
							.findSRHostelLeaveSetting(serviceRequestSetting.getId(),
									hostelRoom.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel().getId());

					if (!hostelLeaveSettings.isEmpty()) {
						// Each matching entry with a non-null approver or assignee overwrites the
						// current one, including values copied from the client above. When several
						// entries set a value, the one iterated last wins.
						for (HostelServiceRequestSetting serviceRequestProgramGroupConfig : hostelLeaveSettings) {
							if (serviceRequestProgramGroupConfig.getDefaultApprover() != null) {
								serviceRequestSetting.setDefaultApprover(
										serviceRequestProgramGroupConfig.getDefaultApprover());
							}
							if (serviceRequestProgramGroupConfig.getDefaultAssignee() != null) {
								serviceRequestSetting.setDefaultAssignee(
										serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}

						serviceRequestSetting.setHostelServiceRequestSetting(hostelLeaveSettings);
					}

					// The allotment is attached only when the id resolved to a room. An unknown id
					// leaves it unset without an error.
					hostelLeaveServiceRequest.getDetail().setHostelRoomAllotment(hostelRoom);
				}
			}
		}

		hostelLeaveServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		// Stage status is worked out from the final setting, after all overrides, and before
		// create.
		populateServiceRequestStageStatus(serviceRequestSetting, hostelLeaveServiceRequest);
		populateDocumentToSave(wsHostelLeaveServiceRequest, hostelLeaveServiceRequest);

		Long id = hostelLeaveServiceRequestService.create(hostelLeaveServiceRequest, serviceRequestSetting);
		// The request id is read after create returns and passed as the only context element to
		// the two events, which are processed in this order.
		if (hostelLeaveServiceRequest.getDetail() != null) {
			Long srId = hostelLeaveServiceRequest.getDetail().getServiceRequest().getId();
			Object[] contextData = { srId };
			userTriggerEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);
			userTriggerEventProcessorService.processEvent("SR_LEAVE_INTIMATION", contextData);
		}
		return id;
	}

	@GET
	@Path("/findByRequestId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSHostelLeaveServiceRequest findByRequestId(@QueryParam(value = "requestId") final Long requestId) {

		HostelLeaveServiceRequest hostelLeaveServiceRequest = hostelLeaveServiceRequestService
				.findByRequestId(requestId);
		// This is the request's own setting object, so the client fallback checks just below
		// compare it with itself. What can change it is the hostel-specific override further down.
		ServiceRequestSetting serviceRequestSetting = hostelLeaveServiceRequest.getServiceRequestSetting();
		HostelRoomAllotment hostelRoom = null;
		if (serviceRequestSetting.getDefaultAssignee() == null) {
			if (hostelLeaveServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting
						.setDefaultAssignee(hostelLeaveServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())
					&& hostelLeaveServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
				serviceRequestSetting.setDefaultApprover(
						hostelLeaveServiceRequest.getServiceRequestSetting().getDefaultApprover());

			}

			if (hostelLeaveServiceRequest.getDetail().getHostelRoomAllotment() != null) {
				hostelRoom = hostelRoomAllotmentService.findByRoomAllotmentId(
						hostelLeaveServiceRequest.getDetail().getHostelRoomAllotment().getId());
				// Unlike save, a missing room or hostel here is skipped quietly instead of raising
				// a validation exception.
				if (null != hostelRoom
						&& hostelRoom.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel() != null) {
					Set<HostelServiceRequestSetting> hostelServiceRequestSetting = hostelServiceRequestSettingService
							.findSRHostelLeaveSetting(serviceRequestSetting.getId(), hostelRoom.getHostelRoom()
									.getHostelFloor().getHostelBuilding().getHostel().getId());

					if (!hostelServiceRequestSetting.isEmpty()) {
						for (HostelServiceRequestSetting hostelSRS : hostelServiceRequestSetting) {
							if (hostelSRS.getDefaultApprover() != null) {
								serviceRequestSetting.setDefaultApprover(hostelSRS.getDefaultApprover());
							}
							if (hostelSRS.getDefaultAssignee() != null) {
								serviceRequestSetting.setDefaultAssignee(hostelSRS.getDefaultAssignee());
							}
						}

						serviceRequestSetting.setHostelServiceRequestSetting(hostelServiceRequestSetting);
					}

				}

			}
			hostelLeaveServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}

		// Mapping happens after the overrides, so the response carries the effective assignee and
		// approver.
		WSHostelLeaveServiceRequest wsHostelLeaveServiceRequest = mapper.map(hostelLeaveServiceRequest,
				WSHostelLeaveServiceRequest.class);

		// The allotment id is filled only when the hostel branch looked up the room. It stays
		// unfilled when the stored setting already has a default assignee.
		if (hostelRoom != null) {
			wsHostelLeaveServiceRequest.getDetail().setHostelRoomAllotmentId(hostelRoom.getId());
		}
		LeaveExecutionDetail hostelLeaveExecutionDetail = (LeaveExecutionDetail) hostelLeaveServiceRequest
				.getExecutionDetail();

		if (hostelLeaveExecutionDetail != null) {
			WSNameValue handoverMode = new WSNameValue();
			handoverMode
					.setId(((CertificateExecutionDetail) hostelLeaveExecutionDetail).getHandoverMode().getId());
			wsHostelLeaveServiceRequest.getExecutionDetail().setHandoverMode(handoverMode);
		}

		populateDocuments(hostelLeaveServiceRequest, wsHostelLeaveServiceRequest);
		return wsHostelLeaveServiceRequest;

	}

	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSCertificateExecutionDetail wsCertificateExecutionDetail) {

		// Only the handover mode's id is taken from the client, as an id-only reference. The
		// client must therefore send a non-null handover mode, or reading its id fails.
		HostelLeaveExecutionDetail hostelLeaveExecutionDetail = mapper.map(wsCertificateExecutionDetail,
				HostelLeaveExecutionDetail.class);
		RequestHandoverMode requestHandoverMode = new RequestHandoverMode();
		requestHandoverMode.setId(wsCertificateExecutionDetail.getHandoverMode().getId());
		hostelLeaveExecutionDetail.setHandoverMode(requestHandoverMode);

		return hostelLeaveServiceRequestService.saveExecutionDetails(hostelLeaveExecutionDetail);
	}

}
