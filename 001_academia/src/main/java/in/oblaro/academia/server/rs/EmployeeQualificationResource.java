/*
 * Passes employee qualifications between REST calls and EmployeeQualificationService, which takes
 * and returns the web-service objects, so no mapping happens here. Create and delete catch any
 * exception, print its stack trace and report failure through the return value instead of an error
 * response. Update has no such handling and lets exceptions propagate. The grid endpoint queries
 * the service twice, once with paging criteria for the page and once without for the total.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEmployeeQualification;
import in.oblaro.academia.server.service.EmployeeQualificationService;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for employee qualifications, backed by {@link EmployeeQualificationService}.
 */
@Component
@Path("/employeeQualification")
public class EmployeeQualificationResource {
	
	@Autowired
	private EmployeeQualificationService employeeQualificationService;
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public String create(WSEmployeeQualification wsEmployeeQualification) {
		try {
			employeeQualificationService.create(wsEmployeeQualification);
			return "Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "FAILURE";
		}
	}
	
	/**
	 * Updating the Employee Qualification details.
	 */
	@POST
	@Path("/updateEmployeeQualification")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public void updateEmployeeQualification(WSEmployeeQualification wsEmployeeQualification) {
		employeeQualificationService.updateEmployeeQualification(wsEmployeeQualification);
	}
	
	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSEmployeeQualification findById(@QueryParam("userId") Long userId) {
		return employeeQualificationService.findEmployeeQualificationByUserId(userId);
	}
	
	/**
	 * For Getting grid data of a user's Employee Qualifications.
	 */
	@GET
	@Path("/findAllEmployeeQualifications")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSEmployeeQualification> findAllEmployeeQualifications(@QueryParam("page") Long  page, @QueryParam("limit") int limit,@QueryParam("sort") String sort, @QueryParam("userId") Long userId) {
		// ResourceUtils turns sort, page and limit into the criteria. Its page number and records
		// per page also size the returned GridData.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSEmployeeQualification> wsEmployeeQualifications = employeeQualificationService.findAllEmployeeQualifications(dataListCriteria,userId);
		// The total loads the user's full list with null criteria and counts it, so a user with 25
		// qualifications reports 25 whichever page is shown.
		Long totalCount = (long) employeeQualificationService.findAllEmployeeQualifications(null,userId).size();
		return new GridData<>(dataListCriteria.getPageNo(), totalCount, wsEmployeeQualifications, dataListCriteria.getRecordPerPage().intValue());
	}
	
	/**
	 * For Deleting a present Employee Qualification by using 'delete'.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		try {
			employeeQualificationService.deleteById(id);
			return id;
		} catch (Exception e) {
			e.printStackTrace();
			// Returns the requested id when the service call succeeds and 0 when it throws.
			return 0l;
		}
	}

}
