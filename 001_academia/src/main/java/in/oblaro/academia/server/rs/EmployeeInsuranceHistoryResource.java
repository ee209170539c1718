/*
 * Exposes employee insurance history records over JSON at /employeeInsuranceHistory: a paged
 * listing per person, plus create, update and delete, each requiring the COREERP authority.
 * Incoming and outgoing objects are converted between the web-service form and the server entity
 * with the Dozer mapper, and the service does the actual reads and writes.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEmployeeInsuranceHistory;
import in.oblaro.academia.server.entity.EmployeeInsuranceHistory;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.service.EmployeeInsuranceHistoryService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/employeeInsuranceHistory")
public class EmployeeInsuranceHistoryResource {

	@Autowired
	private EmployeeInsuranceHistoryService employeeInsuranceHistoryService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAllEmployeeInsuranceHistoryByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEmployeeInsuranceHistory> findAllEmployeeInsuranceHistoryByPersonId(@QueryParam("personId") Long personId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit) {
		// Builds the paging criteria from the page and limit query parameters; the first argument
		// is passed as null.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		List<EmployeeInsuranceHistory> phyCharList = employeeInsuranceHistoryService
				.findAllEmployeeInsuranceHistoryByPersonId(personId, dataListCriteria);
		List<WSEmployeeInsuranceHistory> wsPhyCharList = new ArrayList<>(0);
		// Each entity in the page is mapped one by one to its web-service form, keeping the
		// service's order.
		for(EmployeeInsuranceHistory ps: phyCharList) {
			WSEmployeeInsuranceHistory wps = mapper.map(ps, WSEmployeeInsuranceHistory.class);
			wsPhyCharList.add(wps);
		}

		// The total is found by calling the same query again with null criteria and taking the
		// size of the returned list, so the grid gets both the page and the overall count.
		Long totalCount = (long) employeeInsuranceHistoryService.findAllEmployeeInsuranceHistoryByPersonId(personId, null).size();
		return new GridData<WSEmployeeInsuranceHistory>(page, totalCount,
				wsPhyCharList, limit);
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSEmployeeInsuranceHistory wsEmployeeInsuranceHistory) {
		EmployeeInsuranceHistory employeeInsuranceHistory = mapper.map(wsEmployeeInsuranceHistory, EmployeeInsuranceHistory.class);

		// The mapped entity's person is replaced by a Person holding only the id from the
		// request's personId, so the record is attached to that person by id.
		Person obj = new Person();
		obj.setId(wsEmployeeInsuranceHistory.getPersonId());
		employeeInsuranceHistory.setPerson(obj);
		
		return employeeInsuranceHistoryService.create(employeeInsuranceHistory);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSEmployeeInsuranceHistory wsEmployeeInsuranceHistory) {
		EmployeeInsuranceHistory employeeInsuranceHistory = mapper.map(wsEmployeeInsuranceHistory, EmployeeInsuranceHistory.class);

		Person obj = new Person();
		obj.setId(wsEmployeeInsuranceHistory.getPersonId());
		employeeInsuranceHistory.setPerson(obj);

		employeeInsuranceHistoryService.update(employeeInsuranceHistory);
		// Returns the id sent in the request rather than a value from the service.
		return wsEmployeeInsuranceHistory.getId();
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@PathParam("id") Long id) {
		employeeInsuranceHistoryService.delete(id);
		// Echoes the requested id back after the service call.
		return id;
	}
}
