/*
 * Serves COREERP-restricted JSON endpoints for the follow-up history of an application. One lists
 * its follow-ups with a formatted status-update time and the application's current status. The
 * other records a follow-up. Saving maps the incoming web entity to an ApplicationFollowUp and
 * picks one of three calls to ApplicationFollowUpService.followUpSave. The first follow-up of an
 * application is saved on its own. A request carrying both a next date and an assignee closes the
 * previous record and opens a new one. Otherwise only the previous record, identified by
 * lastFollowUpId, is updated.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSApplicationFollowUp;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.FollowUpActivityStatus;
import in.oblaro.academia.server.entity.FollowUpActivityType;
import in.oblaro.academia.server.entity.ReasonForFollowUp;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationStatusModel;
import in.oblaro.academia.server.service.ApplicationFollowUpService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationFollowUpResource")
@Path("/applicationFollowUp")
public class ApplicationFollowUpResource {

	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private ApplicationFollowUpService applicationFollowUpService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@GET
	@Path("/findById")
	@Consumes("text/plain")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSApplicationFollowUp> getFolloupGridByApplicationId(@QueryParam("id") Long applicationId) {
		List<ApplicationFollowUp> applicationfollowUpList = applicationFollowUpService
				.getFolloupGridByApplicationId(applicationId);
		List<WSApplicationFollowUp> wsApplicationFollowUpList = new ArrayList<WSApplicationFollowUp>(
				applicationfollowUpList.size());

		for (ApplicationFollowUp applicationFollowUp : applicationfollowUpList) {
			WSApplicationFollowUp wsApplicationFollowUp = mapper.map(applicationFollowUp,
					WSApplicationFollowUp.class);
			// The update timestamp is formatted with date and time only when present; otherwise
			// followupStatusUpdateTime is left as the mapper produced it.
			if (applicationFollowUp.getFollowupStatusUpdateAndTime() != null) {
				String formatDateWithTime = DateUtil
						.formatDateWithTime(applicationFollowUp.getFollowupStatusUpdateAndTime());
				wsApplicationFollowUp.setFollowupStatusUpdateTime(formatDateWithTime);
			}

			// Set the Application status value
			ApplicationStatusModel applicationStatusModel = applicationService
					.getApplicationStatusInfo(applicationId);
			// The status lookup uses the request's application id, not a value from the row, so
			// every row in the list gets the same status code name; rows get none when the model
			// or its value is null.
			if (applicationStatusModel != null) {
				if (applicationStatusModel.getValue() != null) {
					wsApplicationFollowUp.setApplicationStatus(applicationStatusModel.getValue().getCodeName());
				}
			}

			wsApplicationFollowUpList.add(wsApplicationFollowUp);
		}
		return wsApplicationFollowUpList;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSApplicationFollowUp wsApplicationFollowUp) {
		Long id = 1l;
		if (wsApplicationFollowUp.getApplication() != null) {
			List<ApplicationFollowUp> applicationfollowUpList = applicationFollowUpService
					.getFolloupGridByApplicationId(wsApplicationFollowUp.getApplication().getId());
			ApplicationFollowUp enquiryFollowUp = mapper.map(wsApplicationFollowUp, ApplicationFollowUp.class);
			// The status-update time is stamped with the server clock, not taken from the client,
			// whenever the client sent an update time together with an activity status id.
			if (wsApplicationFollowUp.getFollowupStatusUpdateTime() != null
					&& wsApplicationFollowUp.getFollowUpActivityStatus().getId() != null) {
				enquiryFollowUp.setFollowupStatusUpdateAndTime(new Date());
			}
			// A non-empty history means a previous follow-up exists; the client must then supply
			// lastFollowUpId, and that record is loaded as the one to update.
			if (applicationfollowUpList.size() > 0) {
				ApplicationFollowUp enquiryFollowUp1 = applicationFollowUpService
						.findById(wsApplicationFollowUp.getLastFollowUpId());
				// Only non-null fields of the request overwrite the previous record, so an omitted
				// remark, actual date or update time keeps its stored value.
				if (enquiryFollowUp.getRemark() != null) {
					enquiryFollowUp1.setRemark(enquiryFollowUp.getRemark());
				}

				if (enquiryFollowUp.getActualFollowUpDate() != null) {
					enquiryFollowUp1.setActualFollowUpDate(enquiryFollowUp.getActualFollowUpDate());
				}

				if (enquiryFollowUp.getFollowupStatusUpdateAndTime() != null) {
					enquiryFollowUp1.setFollowupStatusUpdateAndTime(enquiryFollowUp.getFollowupStatusUpdateAndTime());
				}

				Application application = applicationService.findById(wsApplicationFollowUp.getApplication().getId());
				// A next date together with an assignee advances the chain: the new record becomes
				// the open, latest follow-up, scheduled for the next date with no actual date,
				// while the previous one is marked closed and no longer latest.
				if (wsApplicationFollowUp.getNextFollowUpDate() != null
						&& wsApplicationFollowUp.getUserByAssignTo() != null) {
					enquiryFollowUp.setActualFollowUpDate(null);
					enquiryFollowUp.setFollowUpDate(wsApplicationFollowUp.getNextFollowUpDate());

					if (wsApplicationFollowUp.getUserByAssignTo().getId() != null) {
						User user = new User();
						user.setId(wsApplicationFollowUp.getUserByAssignTo().getId());
					}

					enquiryFollowUp.setIsLatestFollowUp(true);
					enquiryFollowUp.setStatus("Open");

					enquiryFollowUp1.setIsLatestFollowUp(false);
					enquiryFollowUp1.setStatus("Closed");

					// Activity type, reason and status are attached to the previous record as new
					// entities that carry only the ids sent in the request.
					FollowUpActivityType followupActivity = new FollowUpActivityType();
					followupActivity.setId(wsApplicationFollowUp.getFollowUpActivityType().getId());
					enquiryFollowUp1.setFollowUpActivityType(followupActivity);

					ReasonForFollowUp reasonFollowup = new ReasonForFollowUp();
					reasonFollowup.setId(wsApplicationFollowUp.getReasonForFollowUp().getId());
					enquiryFollowUp1.setReasonForFollowUp(reasonFollowup);

					FollowUpActivityStatus followupStatus = new FollowUpActivityStatus();
					followupStatus.setId(wsApplicationFollowUp.getFollowUpActivityStatus().getId());
					enquiryFollowUp1.setFollowUpActivityStatus(followupStatus);

					// Passes the previous record, the loaded application and the new record, with
					// the flag false.
					applicationFollowUpService.followUpSave(enquiryFollowUp1, application, enquiryFollowUp, false);
				} else {
					// Without both a next date and an assignee, the previous record stays latest
					// and is updated in place. Its status comes from its own dates: planned and
					// actual dates both set gives Closed, and a planned date without an actual
					// date gives Open.
					enquiryFollowUp1.setIsLatestFollowUp(true);

					if (enquiryFollowUp1.getFollowUpDate() != null && enquiryFollowUp1.getActualFollowUpDate() != null) {
						enquiryFollowUp1.setStatus("Closed");
					} else {
						enquiryFollowUp1.setStatus("Open");
					}

					FollowUpActivityType fuat = new FollowUpActivityType();
					fuat.setId(wsApplicationFollowUp.getFollowUpActivityType().getId());
					enquiryFollowUp1.setFollowUpActivityType(fuat);

					ReasonForFollowUp rsp = new ReasonForFollowUp();
					rsp.setId(wsApplicationFollowUp.getReasonForFollowUp().getId());
					enquiryFollowUp1.setReasonForFollowUp(rsp);

					FollowUpActivityStatus fas = new FollowUpActivityStatus();
					fas.setId(wsApplicationFollowUp.getFollowUpActivityStatus().getId());
					enquiryFollowUp1.setFollowUpActivityStatus(fas);

					// Priority is changed only when the request names one by id; otherwise the
					// previous record keeps its stored priority.
					if (wsApplicationFollowUp.getEnquiryPriority() != null
							&& wsApplicationFollowUp.getEnquiryPriority().getId() != null) {
						EnquiryPriority enquiryPriority = new EnquiryPriority();
						enquiryPriority.setId(wsApplicationFollowUp.getEnquiryPriority().getId());
						enquiryFollowUp1.setEnquiryPriority(enquiryPriority);
					}

					if (enquiryFollowUp.getFollowupTime() != null) {
						enquiryFollowUp1.setFollowupTime(enquiryFollowUp.getFollowupTime());
					}
					// No new record is passed here, only the updated previous one together with
					// the application.
					applicationFollowUpService.followUpSave(enquiryFollowUp1, application, null, false);
				}

			} else {
				// With no earlier follow-ups, the mapped request is saved as the first record,
				// with no previous record or application and the flag true.
				applicationFollowUpService.followUpSave(null, null, enquiryFollowUp, true);
			}
		} else {
			// A request without an application is only logged and nothing is saved; the method
			// still returns the same id as on the other paths.
			LogManager.getLogger().info("application object is null...");
		}
		return id;
	}

}
