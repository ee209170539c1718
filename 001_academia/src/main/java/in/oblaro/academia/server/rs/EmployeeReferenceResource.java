/*
 * Converts employee references between their web-service form and the entity for create, update
 * and paged search, and leaves storage to EmployeeReferenceService. Both directions use
 * MappingUtil.includeCustomData with the shared Dozer mapper. The link to the employee travels as
 * a bare employee id: on the way in it is wrapped in a new Staff holding only that id, and on the
 * way out it is read back from the entity's employee. Delete takes the reference id from the path.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEmployeeReference;
import in.oblaro.academia.server.entity.EmployeeReference;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.EmployeeReferenceService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for the {@link EmployeeReference} entity.
 */
@Component
@Path("/employeeReferenceResource")
public class EmployeeReferenceResource {

	@Autowired
	private EmployeeReferenceService employeeReferenceService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long save(WSEmployeeReference wsEmployeeReference) {
		// The employee is attached as a Staff object whose only field set is the id taken from
		// employeeId in the request.
		EmployeeReference employeeReference = MappingUtil.includeCustomData(mapper, wsEmployeeReference,
				EmployeeReference.class);
		Staff staff = new Staff();
		staff.setId(wsEmployeeReference.getEmployeeId());
		if (staff != null) {
			employeeReference.setEmployee(staff);
		}
		return employeeReferenceService.create(employeeReference);

	}

	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long update(WSEmployeeReference wsEmployeeReference) {
		EmployeeReference employeeReference = MappingUtil.includeCustomData(mapper, wsEmployeeReference,
				EmployeeReference.class);
		Staff staff = new Staff();
		staff.setId(wsEmployeeReference.getEmployeeId());
		if (staff != null) {
			employeeReference.setEmployee(staff);
		}
		employeeReferenceService.update(employeeReference);
		// Returns the id sent in the request, not one read back from the service.
		return wsEmployeeReference.getId();
	}

	/**
	 * Deleting an employee reference by its id.
	 */
	@DELETE
	@Path("/delete/{id}")
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void delete(@PathParam("id") Long id) {
		employeeReferenceService.delete(id);
	}

	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSEmployeeReference> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("searchText") String searchText,
			@QueryParam("employeeId") Long employeeId) {
		// Paging criteria are built straight from the query parameters, so page and limit reach
		// the service as given, for example page 2 with limit 10.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<EmployeeReference> employeeReference = employeeReferenceService
				.findByCriteria(searchText, dataListCriteria, employeeId);
		List<WSEmployeeReference> wsApplicationReferences = new ArrayList<>(employeeReference.size());
		// The total comes from a separate service count filtered by the same search text and
		// employee id as the page query.
		Long totalCount = employeeReferenceService.findTotalApplicationReferenceCount(searchText, employeeId);
		for (EmployeeReference applicationReference : employeeReference) {
			WSEmployeeReference wsApplicationReference = MappingUtil.includeCustomData(mapper, applicationReference,
					WSEmployeeReference.class);
			Staff s = new Staff();
			// Every returned reference must have an employee, because its id is read without a
			// null check to fill employeeId.
			s.setId(applicationReference.getEmployee().getId());
			wsApplicationReference.setEmployeeId(s.getId());
			wsApplicationReferences.add(wsApplicationReference);
		}
		// GridData receives the raw page and limit together with the separate total, not the size
		// of this page.
		return new GridData(page, totalCount, wsApplicationReferences, limit);

	}

}
