/*
 * REST endpoints, all requiring the COREERP authority, that save, update, list and delete fee
 * registration form setups through StudentFeeRegistrationFormNewSetupService. For create and
 * update the web entity goes straight to the service. For listing and deleting, comma-separated id
 * strings from query parameters are parsed into lists of longs first. The lookup by academy
 * location returns the persistence entities as the service gives them.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSStudentFeeRegistrationFormNewSetup;
import in.oblaro.academia.server.entity.StudentFeeRegistrationFormNewSetup;
import in.oblaro.academia.server.service.StudentFeeRegistrationFormNewSetupService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentFeeRegistrationFormNewSetup")
public class StudentFeeRegistrationFormNewSetupResource {

	@Autowired
	private StudentFeeRegistrationFormNewSetupService studentFeeRegistrationFormNewSetupService;

	@Autowired
	private DozerBeanMapper mapper;


	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAll(WSStudentFeeRegistrationFormNewSetup wsStudentFeeRegFormNewSetup) {
		// A failure while saving is printed, and the caller gets the string failed rather than an
		// error response.
		try {
			studentFeeRegistrationFormNewSetupService.saveAll(wsStudentFeeRegFormNewSetup);
			return "success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failed";
	}
	
	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateAll(WSStudentFeeRegistrationFormNewSetup wsSetup) {
		// Unlike create, exceptions from the update are not caught here, so they reach the caller.
		studentFeeRegistrationFormNewSetupService.updateAll(wsSetup);
		return "success";
	}
	
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentFeeRegistrationFormNewSetup> gridData(
			@QueryParam("page") Long page,
            @QueryParam("limit") int limit, 
            @QueryParam("sort") String sort,
            @QueryParam("academyId") Long academyId,
            @QueryParam("locationIds") String locationIds) {
		
		// Null or blank gives an empty list. Otherwise blank parts between commas are skipped, so
		// "3, ,7" becomes [3, 7], while a part such as "a" throws NumberFormatException.
		List<Long> locationIdList = (locationIds != null && !locationIds.trim().isEmpty())
	            ? Arrays.stream(locationIds.split(",")).map(String::trim).filter(s -> !s.isEmpty()).map(Long::parseLong).collect(Collectors.toList())
	            : Collections.emptyList();
		
		// Paging, sorting and location filtering are all left to the service, which builds the
		// grid itself.
		return studentFeeRegistrationFormNewSetupService.getGridData(academyId, locationIdList,page,limit,sort);
	}
	
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteAll(
			 	@QueryParam("ids") String ids){
		
		// Parsed the same way as the location ids in gridData, so a missing or blank ids parameter
		// sends an empty list to the service.
		List<Long> idList = (ids != null && !ids.trim().isEmpty())
	            ? Arrays.stream(ids.split(",")).map(String::trim).filter(s -> !s.isEmpty()).map(Long::parseLong).collect(Collectors.toList())
	            : Collections.emptyList();
	    
		studentFeeRegistrationFormNewSetupService.deleteAllByIds(idList);
		
		// success is returned whenever deleteAllByIds does not throw, whatever number of ids it
		// received.
		return "success";
	}
	
	@GET
	@Path("/findNewSetupForStudentFeeRegistration")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentFeeRegistrationFormNewSetup> getNewSetupForStudentFeeRegistration(
			 @QueryParam("academyLocationId") Long academyLocationId){
		// The entities are returned as they are, without being mapped to web entities.
		return studentFeeRegistrationFormNewSetupService.findNewSetupForStudentFeeRegistration(academyLocationId);
	}
	
}
