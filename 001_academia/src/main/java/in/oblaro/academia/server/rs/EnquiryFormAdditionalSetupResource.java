/*
 * Serves the enquiry form's additional setup record over REST: saving it by create or update,
 * finding it for an academy location, and clearing one of its stored file paths. Entities are
 * converted with the Dozer mapper, and the save and remove endpoints read the stored record again
 * after writing so the response shows what was persisted.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEnquiryFormAdditionalSetup;
import in.oblaro.academia.server.entity.EnquiryFormAdditionalSetup;
import in.oblaro.academia.server.service.EnquiryFormAdditionalSetupService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("enquiryFormAdditionalSetup")
@Path("/enquiryFormAdditionalSetup")
public class EnquiryFormAdditionalSetupResource {

	
	@Autowired
	@Qualifier("enquiryFormAdditionalSetupService")
	private EnquiryFormAdditionalSetupService enquiryFormAdditionalSetupService;
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Saves the setup and returns it as stored. A mapped id selects update and keeps the request's
	 * id; no id selects create and uses the id the service returns. The record is then reloaded by
	 * that id, and null is returned only when no id is available.
	 */
	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEnquiryFormAdditionalSetup setCustomFieldConfigSetup(WSEnquiryFormAdditionalSetup wsEnquiryFormAdditionalSetup) {
		
		Long generatedId = wsEnquiryFormAdditionalSetup.getId();
		
		EnquiryFormAdditionalSetup enquiryFormAdditionalSetup  = mapper.map(wsEnquiryFormAdditionalSetup, EnquiryFormAdditionalSetup.class);
		if(enquiryFormAdditionalSetup.getId()!=null) {
			enquiryFormAdditionalSetupService.update(enquiryFormAdditionalSetup);
		}
		else {
			 generatedId = enquiryFormAdditionalSetupService.create(enquiryFormAdditionalSetup);
		}
        if(generatedId != null) {
        	EnquiryFormAdditionalSetup enquirySetup = enquiryFormAdditionalSetupService.findById(generatedId);
        	return mapper.map(enquirySetup, WSEnquiryFormAdditionalSetup.class);
        }
        
		return null;
		
	}
	
	
	@GET
	@Path("/findEnquiryFormAdditionSetup")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSEnquiryFormAdditionalSetup findEnquiryAdditionSetup(@QueryParam("academyLocationId")Long academyLocationId) {
		// Only the first setup found for the location is returned; null means there is none.
		List<EnquiryFormAdditionalSetup> enquiryFormAdditionalSetupList = enquiryFormAdditionalSetupService.findByAcademyLocationId(academyLocationId);
		if(enquiryFormAdditionalSetupList != null && enquiryFormAdditionalSetupList.size() > 0) {
			return mapper.map(enquiryFormAdditionalSetupList.get(0), WSEnquiryFormAdditionalSetup.class);
		}
		return null;
	}
	
	
	/**
	 * Clears one file path on the first setup returned by findAll, chosen by documentType: logo,
	 * guidelineDoc, backgroundImage or onlineEnquiryImage. Any other type, or null, changes no
	 * field but still calls update. The list is then read again and its first record returned, or
	 * null if it is empty.
	 */
	@GET
	@Path("/removeFile")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEnquiryFormAdditionalSetup removeFile(@QueryParam("documentType")String documentType) {
		List<EnquiryFormAdditionalSetup> enquiryFormAdditionalSetupList = enquiryFormAdditionalSetupService.findAll();
		if(enquiryFormAdditionalSetupList != null && enquiryFormAdditionalSetupList.size() > 0) {
			EnquiryFormAdditionalSetup enquiryFormAdditionalSetup  = enquiryFormAdditionalSetupList.get(0); 
			if(documentType != null && documentType.equals("logo")) {
				enquiryFormAdditionalSetup.setLogoPath(null);
			}
			else if(documentType != null && documentType.equals("guidelineDoc")) {
				enquiryFormAdditionalSetup.setDocumentPath(null);
			}
			else if(documentType != null && documentType.equals("backgroundImage")) {
				enquiryFormAdditionalSetup.setBackgroundImagePath(null);
			}
			else if(documentType != null && documentType.equals("onlineEnquiryImage")) {
				enquiryFormAdditionalSetup.setOnlinePortalImagePath(null);
			}
			enquiryFormAdditionalSetupService.update(enquiryFormAdditionalSetup);
		}
		
		List<EnquiryFormAdditionalSetup> setupList = enquiryFormAdditionalSetupService.findAll();
		if(setupList != null && setupList.size() > 0) {
			return mapper.map(setupList.get(0), WSEnquiryFormAdditionalSetup.class);
		}
		return null;
	}
	
}
