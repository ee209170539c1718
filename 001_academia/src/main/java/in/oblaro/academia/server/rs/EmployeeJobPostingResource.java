/*
 * Exposes job postings over REST. The create and update endpoints map the incoming JSON posting
 * onto the entity with Dozer and hand it to EmployeeJobPostingService. The grid endpoint filters
 * postings through the service and pages the mapped result, and the publish endpoints load a
 * posting, change only its publish status and save it back. Updates reread the stored posting
 * first, so its mapping status survives whatever the client sends. The smart-search and
 * published-job endpoints return service results unchanged, and the module endpoint numbers form
 * modules in the order the service returns them.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.EmployeeJobMappingStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeJobPublishStatusEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantPortalModules;
import in.oblaro.academia.common.wsentity.WSEmployeeJobPosting;
import in.oblaro.academia.common.wsentity.WSEmployeeJobPostingLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EmployeeJobPosting;
import in.oblaro.academia.server.entity.EmployeeJobPostingFormModules;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.service.EmployeeJobPostingService;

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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Resource class for saving and retrieving Employee Job Posting data.
 */
@Component
@Path(value = "/employeeJobPosting")
public class EmployeeJobPostingResource {

	/**
	 * Dozer mapper used by the create, update and grid endpoints to convert between the
	 * web-service posting and the entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	EmployeeJobPostingService employeeJobPostingService;

	/**
	 * Creates a posting and returns the id the service assigns. The request must carry a
	 * facultyType object, because its id is read without a null check. When that id is null, the
	 * mapped faculty type is replaced by null, so the entity is saved without one rather than with
	 * an object that has no id.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long saveJobPosting(@ApiParam WSEmployeeJobPosting wsEmployeeJobPosting) {
		FacultyTypeCSM facultyType = null;
		EmployeeJobPosting employeeJobPosting = mapper.map(wsEmployeeJobPosting, EmployeeJobPosting.class);
		if (wsEmployeeJobPosting.getFacultyType().getId() == null) {
			employeeJobPosting.setFacultyType(facultyType);
		}
		return employeeJobPostingService.create(employeeJobPosting);
	}

	/**
	 * Updates a job posting, keeping its stored mapping status.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void updateJobPosting(@ApiParam WSEmployeeJobPosting wsEmployeeJobPosting) {
		FacultyTypeCSM facultyType = null;
		EmployeeJobPosting employeeJobPosting = mapper.map(wsEmployeeJobPosting, EmployeeJobPosting.class);
		// Same faculty-type rule as on create: a faculty type sent without an id is dropped before
		// saving.
		if (wsEmployeeJobPosting.getFacultyType().getId() == null) {
			employeeJobPosting.setFacultyType(facultyType);
		}
		// The stored mapping status is copied onto the incoming posting, so whatever mapping
		// status the request carried is overwritten and cannot be changed through this endpoint.
		EmployeeJobPosting posting = employeeJobPostingService.findById(employeeJobPosting.getId());
		employeeJobPosting.setMappingStatus(posting.getMappingStatus());
		employeeJobPostingService.update(employeeJobPosting);
	}

	/**
	 * Returns one page of postings matching the optional filters. Dates arrive as epoch
	 * milliseconds and stay null when absent, so that bound is left open; for example fromDate=0
	 * becomes 1 January 1970 UTC. The page parameter is required, since its intValue is taken
	 * without a null check.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSEmployeeJobPosting> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("jobCode") String jobCode, @QueryParam("jobTitle") String jobTitle, @QueryParam("coordinatorId") 	Long coordinatorId,
			@QueryParam("publishStatus") EmployeeJobPublishStatusEnum publishStatus,
			@QueryParam("mappingStatus") EmployeeJobMappingStatusEnum mappingStatus,
			@QueryParam("fromDate") Long fromDateInMs, @QueryParam("toDate") Long toDateInMs,
			@QueryParam("status") Boolean status) {

		Date fromDate = null;
		if (fromDateInMs != null) {
			fromDate = new Date(fromDateInMs);
		}
		Date toDate = null;
		if (toDateInMs != null) {
			toDate = new Date(toDateInMs);
		}
		
		// The service returns every matching posting, not one page; paging happens afterwards in
		// customPagination.
		List<EmployeeJobPosting> employeeJobPostings = employeeJobPostingService.findJobPostingGridData(
				academyLocationId, jobCode, jobTitle, coordinatorId, publishStatus, mappingStatus, fromDate, toDate,
				status);
		List<WSEmployeeJobPosting> wsEmployeeJobPostings = new ArrayList<>();

		WSEmployeeJobPosting wsEmployeeJobPosting = null;
		for (EmployeeJobPosting empJobPosting : employeeJobPostings) {
			empJobPosting.getEmployeeJobPostingLocations();
			wsEmployeeJobPosting = mapper.map(empJobPosting, WSEmployeeJobPosting.class);
			// The location count is the size of the entity's location collection, so a posting
			// linked to three academy locations reports 3.
			wsEmployeeJobPosting
			.setAcademyLocationCount(empJobPosting.getEmployeeJobPostingLocations().size());
			wsEmployeeJobPostings.add(wsEmployeeJobPosting);
		}
		// The total is the size of the full filtered list, and customPagination receives it
		// together with the whole mapped list, the page number and the page size.
		int totalCount = employeeJobPostings.size();
		GridData<WSEmployeeJobPosting> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount, wsEmployeeJobPostings, limit);
		
		return gridData;
	}

	@GET
	@Path("/findJobTitleSmartSearch")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findJobTitleSmartSearch(@QueryParam("jobTitle") String jobTitle) {
		return employeeJobPostingService.findJobTitleSmartSearch(jobTitle);
	}

	@GET
	@Path("/findEmJobCodesSmartSearch")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findEmJobCodesSmartSearch(@QueryParam("jobCode") String jobCode) {
		return employeeJobPostingService.findJobCodesSmartSearch(jobCode);
	}

	/**
	 * Lists the form modules with a sequence number that starts at 1 and rises by one per module,
	 * in the order the service returns them, so the third module gets 3. The stored id, code, name
	 * and form alias name are copied as they are.
	 */
	@GET
	@Path("/employeeJobModuleName")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSApplicantPortalModules> employeeJobModuleName() {
		List<EmployeeJobPostingFormModules> setupModuleList = employeeJobPostingService
				.findAllEmployeeJobFormModulesModuleSetupData();
		List<WSApplicantPortalModules> wsEmployeeJobPostingFormModulesList = new ArrayList<>();
		Integer sequenceGenerator = 1; 
		for (EmployeeJobPostingFormModules employeeJobPostingFormModules : setupModuleList) {
			WSApplicantPortalModules wsEmployeeJobPostingFormModules = new WSApplicantPortalModules();
			wsEmployeeJobPostingFormModules.setModuleCode(employeeJobPostingFormModules.getModuleCode());
			wsEmployeeJobPostingFormModules.setModuleName(employeeJobPostingFormModules.getModuleName());
			wsEmployeeJobPostingFormModules.setId(employeeJobPostingFormModules.getId());
			wsEmployeeJobPostingFormModules.setSequenceNo(sequenceGenerator);
			wsEmployeeJobPostingFormModules
					.setFormAliasName(employeeJobPostingFormModules.getFormAliasName());
			wsEmployeeJobPostingFormModulesList.add(wsEmployeeJobPostingFormModules);
			sequenceGenerator++;
		}
		return wsEmployeeJobPostingFormModulesList;
	}
	
	/**
	 * Publishes the job posting with the given 'id'.
	 */
	@GET
	@Path("/publishJob")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String publishJob(@QueryParam("id") Long id) {
		EmployeeJobPosting employeeJobPostings = employeeJobPostingService.findById(id);
		employeeJobPostings.setPublishStatus(EmployeeJobPublishStatusEnum.PUBLISHED);
		// The endpoint answers "success" when the service hands back the saved posting and an
		// empty string when it returns null.
		employeeJobPostings = employeeJobPostingService.update(employeeJobPostings);
		if (employeeJobPostings != null)
			return "success";
		else
			return "";
	}

	/**
	 * Unpublishes the job posting with the given 'id'.
	 */
	@GET
	@Path("/unpublishJob")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public String unpublishJob(@QueryParam("id") Long id) {
		EmployeeJobPosting employeeJobPostings = employeeJobPostingService.findById(id);
		employeeJobPostings.setPublishStatus(EmployeeJobPublishStatusEnum.UNPUBLISHED);
		// Same result convention as publishJob: "success" for a saved posting, an empty string for
		// null.
		employeeJobPostings = employeeJobPostingService.update(employeeJobPostings);
		if (employeeJobPostings != null)
			return "success";
		else
			return "";
	}

	/**
	 * Getting Published Job by using 'getPublishedJob'.
	 */
	@GET
	@Path("/getPublishedJob")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSEmployeeJobPostingLocation> getPublishedJob() {

		// The service already returns web-service location objects, so no mapping happens here.
		List<WSEmployeeJobPostingLocation> employeeJobPostings = employeeJobPostingService.getPublishedJob();

		return employeeJobPostings;
	}

}
