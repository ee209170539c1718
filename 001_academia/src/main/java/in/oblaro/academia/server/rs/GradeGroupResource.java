/*
 * JAX-RS endpoints under /gradeGroup, restricted to the COREERP authority, list, fetch, create,
 * update and delete grade groups. Each method maps between the web objects (WSGradeGroup or
 * WSNameValue) and the GradeGroup entity with Dozer, and delegates persistence to
 * GradeGroupService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSGradeGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GradeGroup;
import in.oblaro.academia.server.service.GradeGroupService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/gradeGroup")
public class GradeGroupResource {

	@Autowired
	private GradeGroupService gradeGroupService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllGradeGroup() {
		// Each group becomes a name/value pair, keeping the order the service returns.
		List<GradeGroup> list = gradeGroupService.findAll();
		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		for (GradeGroup gradeGroup : list) {
			values.add(mapper.map(gradeGroup, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSGradeGroup findById(@QueryParam("id") Long id) {
		GradeGroup gradeGroup = gradeGroupService.findById(id);
		return mapper.map(gradeGroup, WSGradeGroup.class);
	}

	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSGradeGroup wSGradeGroup) {
		GradeGroup gradeGroup = mapper.map(wSGradeGroup, GradeGroup.class);
		gradeGroupService.create(gradeGroup);
		// The id is read from the entity object after create has run, so whatever id the service
		// sets on that object is what the caller gets.
		return gradeGroup.getId();
	}

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		gradeGroupService.delete(id);
		// Echoes the requested id; it does not confirm that a row existed.
		return id;
	}

	@POST
	@Path("/update")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSGradeGroup wSGradeGroup) {
		GradeGroup gradeGroup = mapper.map(wSGradeGroup, GradeGroup.class);
		gradeGroupService.update(gradeGroup);
		// The returned id is the one supplied in the request body.
		return gradeGroup.getId();
	}
}
