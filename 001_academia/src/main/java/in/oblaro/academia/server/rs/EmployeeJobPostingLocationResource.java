/*
 * REST endpoints, all under COREERP authority, that attach locations to an employee job posting,
 * delete one location by id and list a posting's locations. Create loads the posting once, from
 * the first item's posting id, and marks it MAPPED. It maps each incoming location with the Dozer
 * mapper, points every location at that posting and passes the whole batch to updateAll.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.EmployeeJobMappingStatusEnum;
import in.oblaro.academia.common.wsentity.WSEmployeeJobPostingLocation;
import in.oblaro.academia.server.entity.EmployeeJobPosting;
import in.oblaro.academia.server.entity.EmployeeJobPostingLocation;
import in.oblaro.academia.server.service.EmployeeJobPostingLocationService;
import in.oblaro.academia.server.service.EmployeeJobPostingService;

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
@Path("/employeeJobPostingLocation")
public class EmployeeJobPostingLocationResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EmployeeJobPostingService employeeJobPostingService;
	
	@Autowired
	private EmployeeJobPostingLocationService employeeJobPostingLocationService;

	
	/**
	 * Every item is linked to the posting named by the first item, whatever posting ids the other
	 * items carry; an empty list fails at get(0).
	 */
	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
	public void create(List<WSEmployeeJobPostingLocation> wsEmployeeJobPostingLocation) {
		EmployeeJobPosting employeeJobPosting = employeeJobPostingService
				.findById(wsEmployeeJobPostingLocation.get(0).getEmployeeJobPosting().getId());
		// The MAPPED status is set on the loaded posting entity; the posting itself is not passed
		// to any save call here.
		employeeJobPosting.setMappingStatus(EmployeeJobMappingStatusEnum.MAPPED);
		EmployeeJobPostingLocation empJobPostingLocation = null;
		List<EmployeeJobPostingLocation> employeeJobPostingLocations = new ArrayList<>();
		for (WSEmployeeJobPostingLocation wsEmplJobPostingLocation : wsEmployeeJobPostingLocation) {
			empJobPostingLocation = mapper.map(wsEmplJobPostingLocation, EmployeeJobPostingLocation.class);
			empJobPostingLocation.setEmployeeJobPosting(employeeJobPosting);
			employeeJobPostingLocations.add(empJobPostingLocation);

		}
		// The whole batch goes to updateAll, including locations with no id; the configuration
		// resource instead chooses between createAll and updateAll.
		employeeJobPostingLocationService.updateAll(employeeJobPostingLocations);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		employeeJobPostingLocationService.delete(id);
		return id;
	}
	
	@GET
	@Path("/findByEmpJobPostingId")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSEmployeeJobPostingLocation> findByEmpJobPostingId(@QueryParam("empJobPostingId") Long empJobPostingId) {
		List<EmployeeJobPostingLocation> employeeJobPostingLocations = employeeJobPostingLocationService
				.findByEmpJobPostingId(empJobPostingId);
		List<WSEmployeeJobPostingLocation> wsEmpJobPostingLocations = new ArrayList<>();
		for(EmployeeJobPostingLocation employeeJobPostingLocation : employeeJobPostingLocations) {
			wsEmpJobPostingLocations.add(mapper.map(employeeJobPostingLocation, WSEmployeeJobPostingLocation.class));
		}
		return wsEmpJobPostingLocations;
	}
}
