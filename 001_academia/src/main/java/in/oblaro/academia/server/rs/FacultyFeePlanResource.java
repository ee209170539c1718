/*
 * Serves GET /facultyFeePlan/findAll to callers with COREERP authority. It fetches every fee plan
 * from FacultyFeePlanService and maps each one to a WSFacultyFeePlan with Dozer, keeping the order
 * in which the service returns them.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSFacultyFeePlan;
import in.oblaro.academia.server.entity.FacultyFeePlan;
import in.oblaro.academia.server.service.FacultyFeePlanService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/facultyFeePlan")
public class FacultyFeePlanResource {
	
	@Autowired
	private FacultyFeePlanService facultyFeePlanService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFacultyFeePlan> findAll() {
		List<FacultyFeePlan> facultyFeePlans = facultyFeePlanService.findAll();
		// The list is presized to the number of fee plans, because exactly one web entity is added
		// for each.
		List<WSFacultyFeePlan> wsFacultyFeePlans = new ArrayList<WSFacultyFeePlan>(facultyFeePlans.size());
		for (FacultyFeePlan facultyFeePlan : facultyFeePlans) {
			WSFacultyFeePlan wsFacultyFeePlan = mapper.map(facultyFeePlan, WSFacultyFeePlan.class);
			wsFacultyFeePlans.add(wsFacultyFeePlan);
		}
		return wsFacultyFeePlans;
	}
}
