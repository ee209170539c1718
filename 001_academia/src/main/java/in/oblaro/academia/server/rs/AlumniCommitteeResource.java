/*
 * REST endpoints for alumni committees, each requiring the COREERP authority and delegating to
 * AlumniCommitteeService: a filtered paged grid, lookup by id, create, update, delete and a name
 * search. The resource itself only builds paging criteria, wraps grid results in GridData and
 * turns delete failures into 0.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.AlumniCommitteeModel;
import in.oblaro.academia.common.wsentity.WSAlumniCommittee;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.AlumniCommitteeService;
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
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/alumniCommittee")
public class AlumniCommitteeResource {

	@Autowired
	private AlumniCommitteeService alumniCommitteeService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/alumniCommitteeGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<AlumniCommitteeModel> alumniCommitteeGridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("committeeId") Long committeeId, @QueryParam("isActive") Boolean isActive, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("committeeTypeId") Long committeeTypeId) {
		// Paging and sort come from ResourceUtils. Both the row query and the count query receive
		// the filters in the same order, with committeeTypeId before academyLocationId, which is
		// the reverse of the parameter order.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<AlumniCommitteeModel> alumniCommitteeList = alumniCommitteeService.gridDataAlumniCommittee(dataListCriteria,
				committeeId,isActive,committeeTypeId,academyLocationId);
		Long totalCount = alumniCommitteeService.gridDataAlumniCommitteeCount(committeeId,isActive,committeeTypeId,academyLocationId);
		// GridData gets the request's page and limit together with the separately counted total.
		return new GridData<AlumniCommitteeModel>(page, totalCount, alumniCommitteeList, limit);
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAlumniCommittee findAlumniCommitteeById(@QueryParam("alumniCommitteeId") Long alumniCommitteeId) {
		// Returns whatever WSAlumniCommittee the service produces for the id; the resource adds no
		// checks.
		return alumniCommitteeService.findAlumniCommitteeById(alumniCommitteeId);
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSAlumniCommittee wsAlumniCommittee) {
		// The Long returned is whatever the service returns for the newly created committee.
		return alumniCommitteeService.createAlumniCommittee(wsAlumniCommittee);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSAlumniCommittee wsAlumniCommittee) {
		// Passes the posted object through unchanged; the result is the service's Long.
		return alumniCommitteeService.updateAlumniCommittee(wsAlumniCommittee);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("alumniCommitteeId") Long alumniCommitteeId) {
		// Success returns the requested id. A data integrity violation from the service yields 0
		// instead of an error response.
		try {
			alumniCommitteeService.delete(alumniCommitteeId);
			return alumniCommitteeId;
		} catch (DataIntegrityViolationException e) {
			return 0L;
		}
	}

	@GET
	@Path("/findAlumniCommitteeName")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAlumniCommitteeName(@QueryParam("name") String name) {
			// An omitted name query parameter arrives as null and is passed through as is.
			return alumniCommitteeService.findAlumniCommitteeName(name);
		}
}
