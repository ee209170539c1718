/*
 * Tracks which applicant-portal modules have been saved for an application, under
 * /portalLinkSaved. Create maps the request with Dozer and hands it to PortalLinkSavedService. The
 * lookup builds its response objects by hand, flattening the setup, module and application
 * references into ids, names and codes. Of the two delete endpoints, one passes a mapped entity to
 * the service once its application and module ids are present, and the other resolves an id from
 * the application, setup and module ids and deletes by that id. Create also accepts the PUBLIC
 * authority; the other endpoints accept COREERP only.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSPortalLinkSaved;
import in.oblaro.academia.server.entity.PortalLinkSaved;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.PortalLinkSavedService;

import java.util.ArrayList;
import java.util.List;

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

@Component
@Path("/portalLinkSaved")
public class PortalLinkSavedResource {

	@Autowired
	private PortalLinkSavedService portalLinkSavedService;

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	ApplicationProgramService applicationProgramService;

	/**
	 * create portal link
	 * 
	 * @param WSPortalLinkSaved
	 * @return Long
	 * @throws ValidationException
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long save(WSPortalLinkSaved WSPortalLinkSaved) throws ValidationException {
		// The parameter carries the same name as its type; the request is mapped to a new entity,
		// and the service's create returns the id that is sent back.
		PortalLinkSaved portalLinkSaved = mapper.map(WSPortalLinkSaved, PortalLinkSaved.class);
		return portalLinkSavedService.create(portalLinkSaved);
	}

	/**
	 * find portal link saved details with applicationId
	 * 
	 * @param applicationId
	 * @return List<WSPortalLinkSaved>
	 * @throws ValidationException
	 */
	@GET
	@Path("/findSavedLinkDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPortalLinkSaved> findByApplicationId(@QueryParam("applicationId") Long applicationId)
			throws ValidationException {
		// Starts out empty, so a null or empty service result produces an empty JSON list rather
		// than null.
		List<WSPortalLinkSaved> wsPortalLinkSavedList = new ArrayList<>();
		WSPortalLinkSaved wsPortalLink = null;
		List<PortalLinkSaved> portalLinkSavedList = portalLinkSavedService
				.findPortalSetupLinkSavedByApplicantionId(applicationId);
		// Guards against a null result from the service before the loop runs.
		if (portalLinkSavedList != null && portalLinkSavedList.size() > 0) {
			for (PortalLinkSaved portalLinkSaved : portalLinkSavedList) {
				// A fresh object is built for each row, by hand rather than with Dozer, so that
				// nested entities become flat id, name and code fields.
				wsPortalLink = new WSPortalLinkSaved();
				wsPortalLink.setId(portalLinkSaved.getId());
				// Setup and module are optional on a saved link; when one is absent, its fields
				// stay unset in the response.
				if (portalLinkSaved.getApplicantPortalSetup() != null) {
					wsPortalLink.setApplicantPortalSetupId(portalLinkSaved.getApplicantPortalSetup().getId());
					wsPortalLink.setApplicantPortalSetupName(portalLinkSaved.getApplicantPortalSetup().getSetupName());
				}
				if (portalLinkSaved.getApplicantPortalModules() != null) {
					wsPortalLink.setApplicantPortalModuleId(portalLinkSaved.getApplicantPortalModules().getId());
					wsPortalLink
							.setApplicantPortalModuleName(portalLinkSaved.getApplicantPortalModules().getModuleName());
					wsPortalLink
							.setApplicantPortalModuleCode(portalLinkSaved.getApplicantPortalModules().getModuleCode());
				}
				// The application is read without a null check, so each saved link is expected to
				// reference an application.
				wsPortalLink.setApplicationId(portalLinkSaved.getApplication().getId());
				wsPortalLink.setApplicationCode(portalLinkSaved.getApplication().getCode());
				// The filled flag is copied as it is.
				wsPortalLink.setIsFilled(portalLinkSaved.getIsFilled());
				wsPortalLinkSavedList.add(wsPortalLink);
			}
		}
		return wsPortalLinkSavedList;
	}
	/**
	 * delete portal link saved entry
	 * 
	 * @param wsPortalLinkSaved
	 * @throws ValidationException
	 */
	@POST
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(WSPortalLinkSaved wsPortalLinkSaved) throws ValidationException {
		PortalLinkSaved portalLinkSaved = mapper.map(wsPortalLinkSaved, PortalLinkSaved.class);
		// A delete happens only when the mapped entity carries both an application id and a module
		// id; otherwise the call returns with no error and no body. The setup id is not checked
		// here.
		if (portalLinkSaved != null && portalLinkSaved.getApplication() != null
				&& portalLinkSaved.getApplication().getId() != null
				&& portalLinkSaved.getApplicantPortalModules() != null
				&& portalLinkSaved.getApplicantPortalModules().getId() != null) {
			portalLinkSavedService.deleteEntry(portalLinkSaved);
		}
	}
	/**
	 * delete the saved entry matching application, portal setup and portal module
	 * 
	 * @param wsPortalLinkSaved
	 * @throws ValidationException
	 */
	@POST
	@Path("/receiptRejecetDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')") 
	public void receiptRejecetDelete(WSPortalLinkSaved wsPortalLinkSaved) throws ValidationException{		
		PortalLinkSaved portalLinkSaved = mapper.map(wsPortalLinkSaved, PortalLinkSaved.class);
		// The lookup uses the three raw ids from the request; a null result means no entry
		// matches, and the call then does nothing.
		Long Id = portalLinkSavedService.findPortalLinkSavedEntry(wsPortalLinkSaved.getApplicationId(),wsPortalLinkSaved.getApplicantPortalSetupId(),wsPortalLinkSaved.getApplicantPortalModuleId() );
		if(Id !=null){
			// Removes the entry by the id resolved in the previous step.
			portalLinkSavedService.delete(Id);
		}
	}
}
