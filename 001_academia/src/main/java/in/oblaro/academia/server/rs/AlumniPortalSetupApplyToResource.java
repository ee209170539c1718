/*
 * Serves REST endpoints, each needing the COREERP authority, that link alumni portal setups to
 * academy locations, remove such links and list one setup's links as a paged grid. Saving checks
 * every requested location for existing links, and only an unlinked location gets a new link row,
 * after its setup is reloaded and flagged active and mapped. Linked locations are reported back in
 * an HTML-formatted message instead. Deleting removes one link row or, when only a setup id is
 * given, asks the service to unmap that setup.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAlumniPortalApplyTo;
import in.oblaro.academia.common.wsentity.WSAlumniPortalMappingModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AlumniPortalSetup;
import in.oblaro.academia.server.entity.AlumniPortalSetupApplyTo;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AlumniPortalSetupApplyToService;
import in.oblaro.academia.server.service.AlumniPortalSetupService;
import in.oblaro.academia.server.util.ResourceUtils;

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
@Path("/alumniPortalApplyTo")
public class AlumniPortalSetupApplyToResource {

	@Autowired
	private AlumniPortalSetupApplyToService alumniPortalSetupApplyToService;

	@Autowired
	private AlumniPortalSetupService alumniPortalSetupService;
	
	@Autowired 
	private AcademyLocationService academyLocationService;
	
	
	/**
	 * Placed before each academy and location name in the message that save returns.
	 */
	private static final String BR_TAG = "<br/>";

	@Autowired
	private DozerBeanMapper mapper;


	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long alumniPortalAppliedToId, @QueryParam("setupId") Long setupId) {
		// With a link id, the link row is deleted. Without one, the setup is unmapped and its id
		// is returned, so a call with neither id returns null.
		if (alumniPortalAppliedToId != null) {
			Long alumniPortalSetupApplyTo =  alumniPortalSetupApplyToService.findAllALCountById(alumniPortalAppliedToId);
		    // The Long count is unboxed for this comparison, so the service must not return null.
		    // Only a count of exactly 1 unmaps the setup before the delete.
		    if(alumniPortalSetupApplyTo == 1) {
		    	alumniPortalSetupApplyToService.unmappAlumniPortalSetup(null, alumniPortalAppliedToId);
		    	alumniPortalSetupApplyToService.delete(alumniPortalAppliedToId);
		    }else {
		    	alumniPortalSetupApplyToService.delete(alumniPortalAppliedToId);
		    }
		} else {
			alumniPortalSetupApplyToService.unmappAlumniPortalSetup(setupId, null);
			alumniPortalAppliedToId = setupId;
		}
		return alumniPortalAppliedToId;

	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSAlumniPortalApplyTo> wsAlumniPortalApplyToDetails) {
		 // The two detail strings are declared outside the loop, so duplicates found for earlier
		 // items stay in the message rebuilt for later items. An empty list skips the loop and
		 // returns null. Items without duplicates give an empty string.
		 String message = null;
		 String messageForCurrent = "";
		 String messageForAnother = "";
		 String firstMessageMapping = "";
		 String secondMessageMapping = "";
		for (WSAlumniPortalApplyTo wsAlumniPortalApplyToDetail : wsAlumniPortalApplyToDetails) {
			Long academyLocationId = null;
			// Each item must carry an academy location and a setup with an id; the location id
			// alone drives the duplicate check.
			academyLocationId = wsAlumniPortalApplyToDetail.getAcademyLocation().getId();
			List<WSAlumniPortalMappingModel> checkIsDuplicate = alumniPortalSetupApplyToService.isDuplicateAcademyLocation(academyLocationId);
			if (checkIsDuplicate.isEmpty()) {
				AlumniPortalSetupApplyTo alumniPortalApplyTo = new AlumniPortalSetupApplyTo();
				// Only the id is set on this location, so the link refers to an existing location.
				AcademyLocation academyLocation = new AcademyLocation();
				AlumniPortalSetup alumniPortalSetup = alumniPortalSetupService
						.findById(wsAlumniPortalApplyToDetail.getAlumniPortalSetup().getId());
				// AlumniPortalSetupResource creates setups with both flags false; linking a
				// location turns them on.
				alumniPortalSetup.setStatus(true);
				alumniPortalSetup.setMappingStatus(true);
				alumniPortalSetupService.update(alumniPortalSetup);
				academyLocation.setId(wsAlumniPortalApplyToDetail.getAcademyLocation().getId());
				alumniPortalApplyTo.setAcademyLocation(academyLocation);
				alumniPortalApplyTo.setAlumniPortalSetup(alumniPortalSetup);
				alumniPortalApplyTo.setWhetherDeleted(false);	
				alumniPortalSetupApplyToService.create(alumniPortalApplyTo);
			}else {
				String details ="";
				for (WSAlumniPortalMappingModel duplicate : checkIsDuplicate) {
					// A mapping whose id equals the requested setup id goes under the first
					// heading, and any other goes under the second. For example, asking for setup
					// 3 when setup 3 already has a mapping adds a break, then the academy and
					// location names, under the first heading.
					boolean checkIdEqules = wsAlumniPortalApplyToDetail.getAlumniPortalSetup().getId().equals(duplicate.getId());
					if(checkIdEqules) {
						details = BR_TAG+duplicate.getAcademyName() +" "+ duplicate.getLocationName();
						messageForCurrent =  messageForCurrent + details;
					}
					else {
						details =BR_TAG+duplicate.getAcademyName() +" "+ duplicate.getLocationName();
						messageForAnother =  messageForAnother + details;
					}
				}
			}
            if(!messageForCurrent.isEmpty()) {
            	firstMessageMapping = "<b>Cannot map the setup as it is already applied to</b>"  +messageForCurrent;
            }
            if(!messageForAnother.isEmpty()) {
            	// The two extra breaks are added only when the first heading is present.
            	if(!firstMessageMapping.isEmpty()) {
            		secondMessageMapping =  BR_TAG+BR_TAG+"<b>Cannot map the setup as it is already applied to other setup</b>"  +messageForAnother;
            	}else {
            		secondMessageMapping =  "<b>Cannot map the setup as it is already applied to other setup</b>"  +messageForAnother;
            	}
            	
            }
                
            message = firstMessageMapping+secondMessageMapping;
		}	
		return message;

	}

	@GET
	@Path("/findAlumniSetupMappedAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAlumniPortalMappingModel> alumniPortalExistingMapping(@QueryParam("alumniSetupId") Long alumniSetupId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSAlumniPortalMappingModel> existingMappingOfAlumniSetup = alumniPortalSetupApplyToService
				.getExistingMappingOfAlumniPortalSetup(alumniSetupId, dataListCriteria);
		// The total is the size of the list returned for these criteria. No separate count query
		// is made. The page value must be non-null because it is unboxed for customPagination.
		Long totalCount = (long) existingMappingOfAlumniSetup.size();
		GridData<WSAlumniPortalMappingModel> gridData = new GridData<>(page, totalCount, existingMappingOfAlumniSetup, limit);
		gridData.customPagination(page.intValue(), totalCount.intValue(), existingMappingOfAlumniSetup, limit);
		return gridData;

	}
}
