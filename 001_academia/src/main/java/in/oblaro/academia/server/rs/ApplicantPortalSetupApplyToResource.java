/*
 * A JAX-RS resource under /applicantPortalApplyTo that links an applicant portal setup to
 * program/batch/seat configuration ids, removes those links and lists the mapped academy
 * locations. The save method walks each request item and gets the configuration ids it covers. It
 * creates a link for each id that has no existing mapping and gathers the taken ids into an HTML
 * message. After any link is created, it marks the setup as mapped and active through the setup
 * service. The delete and location endpoints hand their work to the services and only reshape the
 * result.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSApplicantPortalApplyTo;
import in.oblaro.academia.common.wsentity.WSApplicantPortalMappingModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPortalApplyTo;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.service.ApplicantPortalSetupApplyToService;
import in.oblaro.academia.server.service.ApplicantPortalSetupService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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

@Component
@Path("/applicantPortalApplyTo")
public class ApplicantPortalSetupApplyToResource {

	@Autowired
	private ApplicantPortalSetupApplyToService applicantPortalSetupApplyToService;
	@Autowired
	private ApplicantPortalSetupService applicantPortalSetupService;

	/**
	 * Goes in front of every duplicate line and between the two message sections, so the returned
	 * message is meant to be shown as HTML.
	 */
	private static final String BR_TAG = "<br/>";

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * With an id, only that one link is deleted and its id is returned. Otherwise every link of
	 * the setup is unmapped and the setup id is returned. If both parameters are absent, null is
	 * passed to the unmap call and null is returned.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long applicantPortalAppliedToId, @QueryParam("setupId") Long setupId) {
		if (applicantPortalAppliedToId != null) {
			applicantPortalSetupApplyToService.delete(applicantPortalAppliedToId);
		} else {
			applicantPortalSetupApplyToService.unmappApplicantPortalSetup(setupId);
			applicantPortalAppliedToId = setupId;
		}
		return applicantPortalAppliedToId;
	}

	/*
	 * Maps the portal setup to program/batch/seat configurations and returns a
	 * message listing the configurations that are already mapped.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSApplicantPortalApplyTo> wsApplicantPortalApplyToDetails) {
		// Stays null until at least one configuration id has been checked, so an empty request
		// list returns null. A request with no duplicates returns an empty string instead.
		String message = null;
		// These four strings are never reset between items or ids. Each duplicate line keeps
		// adding up across the whole request, so the last message covers every duplicate found.
		String messageForCurrent = "";
		String messageForAnother = "";
		String firstMessageMapping = "";
		String secondMessageMapping = "";
		// Once set, it stays true for the rest of the loop, so the setup update below runs again
		// on every later item.
		boolean flag = false;
		for (WSApplicantPortalApplyTo wsApplicantPortalApplyToDetail : wsApplicantPortalApplyToDetails) {
			boolean checkWhetherBatchLevel = wsApplicantPortalApplyToDetail.getWhetherBatchLevel();
			if (checkWhetherBatchLevel) {
				// At batch level the service expands the item into several configuration ids. Each
				// id is checked and linked on its own, so some can be linked while others are
				// reported as taken.
				List<WSApplicantPortalMappingModel> wsApplicantPortalMappingModels = applicantPortalSetupApplyToService.getListOfPBSIds(wsApplicantPortalApplyToDetail);
				Long programBatchSeatConfingId = null;
				for (WSApplicantPortalMappingModel wsApplicantPortalMappingModel : wsApplicantPortalMappingModels) {
					programBatchSeatConfingId = wsApplicantPortalMappingModel.getPbsId();
					// Gets the existing mappings that already hold this configuration id. An empty
					// list means the id is free to link.
					List<WSApplicantPortalMappingModel> checkIsDuplicate = applicantPortalSetupApplyToService.isDuplicatePBS(programBatchSeatConfingId);
					if (checkIsDuplicate.isEmpty()) {
						// The link is built from new entities that carry only ids: the academy
						// location and setup come from the request item, and the configuration id
						// comes from the expansion.
						ApplicantPortalApplyTo applicantPortalApplyTo = new ApplicantPortalApplyTo();
						AcademyLocation academyLocation = new AcademyLocation();
						ApplicantPortalSetup applicantPortalSetup = new ApplicantPortalSetup();
						ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();

						academyLocation.setId(wsApplicantPortalApplyToDetail.getAcademyLocation().getId());
						applicantPortalSetup.setId(wsApplicantPortalApplyToDetail.getApplicantPortalSetup().getId());
						programBatchSeatConfiguration.setId(programBatchSeatConfingId) ;
						applicantPortalApplyTo.setAcademyLocation(academyLocation);
						applicantPortalApplyTo.setApplicantPortalSetup(applicantPortalSetup);
						applicantPortalApplyTo.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
						applicantPortalSetupApplyToService.create(applicantPortalApplyTo);
						flag = true;
					} else {
						String details = "";
						for (WSApplicantPortalMappingModel duplicate : checkIsDuplicate) {
							// If the holder's id equals this request's setup id, the current setup
							// already has the configuration, and the line goes to the first
							// section. Any other id means a different setup holds it.
							boolean checkIdEqules = wsApplicantPortalApplyToDetail.getApplicantPortalSetup().getId().equals(duplicate.getId());
							if (checkIdEqules) {
								details = BR_TAG + duplicate.getAcademy() + " - " + duplicate.getLocation() + " - " + duplicate.getProgram() + " - "
										+ duplicate.getBatch() + " - " + duplicate.getSeatType();
								messageForCurrent += details;
							}
							else {
								details = BR_TAG + duplicate.getAcademy() + " - " + duplicate.getLocation() + " - " + duplicate.getProgram() + " - "
										+ duplicate.getBatch() + " - " + duplicate.getSeatType();
								messageForAnother += details;
							}
						}
					}
					// For example, one clash with the current setup and none with others gives
					// "<b>Cannot map the setup as it is already applied to</b><br/>A - L - P - B -
					// S". The second section gets two BR_TAG in front only when the first section
					// is not empty.
					if(!messageForCurrent.isEmpty()) {
						firstMessageMapping = "<b>Cannot map the setup as it is already applied to</b>" + messageForCurrent;
					}
					if(!messageForAnother.isEmpty()) {
						if(!firstMessageMapping.isEmpty()) {
							secondMessageMapping = BR_TAG + BR_TAG + "<b>Cannot map the setup as it is already applied to other setup</b>" + messageForAnother;
						} else {
							secondMessageMapping = "<b>Cannot map the setup as it is already applied to other setup</b>" + messageForAnother;
						}
					}
					// Rebuilt after every id from the running totals, so the value left after the
					// last id is the full summary.
					message = firstMessageMapping + secondMessageMapping;
				}
			} else {
				// For a non-batch item there is one configuration id, taken straight from the
				// request. It stays null when no configuration was sent, and that null is still
				// checked for duplicates and, if free, stored on the new link.
				Long programBatchSeatConfingId = null;
				if(wsApplicantPortalApplyToDetail.getProgramBatchSeatConfiguration() != null)
				programBatchSeatConfingId = wsApplicantPortalApplyToDetail.getProgramBatchSeatConfiguration().getId();
				List<WSApplicantPortalMappingModel> checkIsDuplicate = applicantPortalSetupApplyToService
						.isDuplicatePBS(programBatchSeatConfingId);
				// Same create-or-report logic as the batch branch, applied to the single id.
				if (checkIsDuplicate.isEmpty()) {
					ApplicantPortalApplyTo applicantPortalApplyTo = new ApplicantPortalApplyTo();
					AcademyLocation academyLocation = new AcademyLocation();
					ApplicantPortalSetup applicantPortalSetup = new ApplicantPortalSetup();
					ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();

					academyLocation.setId(wsApplicantPortalApplyToDetail.getAcademyLocation().getId());
					applicantPortalSetup.setId(wsApplicantPortalApplyToDetail.getApplicantPortalSetup().getId());
					programBatchSeatConfiguration.setId(programBatchSeatConfingId);

					applicantPortalApplyTo.setAcademyLocation(academyLocation);
					applicantPortalApplyTo.setApplicantPortalSetup(applicantPortalSetup);
					applicantPortalApplyTo.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
					applicantPortalSetupApplyToService.create(applicantPortalApplyTo);
					flag = true;
				} else {
					String details = "";
					for (WSApplicantPortalMappingModel duplicate : checkIsDuplicate) {
						boolean checkIdEqules = wsApplicantPortalApplyToDetail.getApplicantPortalSetup().getId().equals(duplicate.getId());
						if (checkIdEqules) {
							details = BR_TAG + duplicate.getAcademy() + " - " + duplicate.getLocation() + " - " + duplicate.getProgram() + " - "
									+ duplicate.getBatch() + " - " + duplicate.getSeatType();
							messageForCurrent += details;
						}
						else {
							details = BR_TAG + duplicate.getAcademy() + " - " + duplicate.getLocation() + " - " + duplicate.getProgram() + " - "
									+ duplicate.getBatch() + " - " + duplicate.getSeatType();
							messageForAnother += details;
						}
					}
				}
				// Same two-section message assembly as in the batch branch.
				if(!messageForCurrent.isEmpty()) {
					firstMessageMapping = "<b>Cannot map the setup as it is already applied to</b>" + messageForCurrent;
				}
				if(!messageForAnother.isEmpty()) {
					if(!firstMessageMapping.isEmpty()) {
						secondMessageMapping = BR_TAG + BR_TAG + "<b>Cannot map the setup as it is already applied to other setup</b>" + messageForAnother;
					} else {
						secondMessageMapping = "<b>Cannot map the setup as it is already applied to other setup</b>" + messageForAnother;
					}
				}
				message = firstMessageMapping + secondMessageMapping;
			}
			// The setup id is read from the first item of the list, not from the current item, so
			// this assumes every item refers to the same setup.
			if (flag) {
				Long setupId = wsApplicantPortalApplyToDetails.get(0).getApplicantPortalSetup().getId();
				ApplicantPortalSetup applicantPortalSetup = applicantPortalSetupService.findById(setupId);
				applicantPortalSetup.setMappingStatus(true);
				applicantPortalSetup.setStatus(true);
				applicantPortalSetupService.update(applicantPortalSetup);
			}
		}
		return message;
	}

	@GET
	@Path("/findMappedAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Find All Academy Location", response = WSNameValue.class, responseContainer = "List")
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT') OR hasAuthority('ENQUIRY')")
	public List<WSNameValue> findMappedAcademyLocation(@QueryParam("setupId") Long setupId, @QueryParam("pbstId") Long pbstId) {
		// The service returns the locations mapped for the setup and configuration id. Each one is
		// reduced to id, name and other-language display name. The result list is sized up front
		// to match.
		List<AcademyLocation> academyLocations = applicantPortalSetupService.findMappedAcademyLocation(setupId, pbstId);
		List<WSNameValue> wsNameValues = new ArrayList<>(academyLocations.size());
		for (AcademyLocation academyLocation : academyLocations) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(academyLocation.getId());
			wsNameValue.setValue(academyLocation.getAcademyLocationName());
			wsNameValue.setDisplayOtherLanguage(academyLocation.getDisplayNameOL());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
}
