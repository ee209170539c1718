/*
 * Exposes create, bulk-save, update, delete and lookup endpoints for employee development plans
 * under /employeeDevelopmentPlan, each requiring the COREERP authority. Incoming JSON objects are
 * converted to the entity with the injected Dozer mapper and passed to the service, and lookups
 * convert back the same way. findAll is the exception: it copies each field by hand and reduces
 * the linked person to its id alone. The class keeps no per-request state, only its two injected
 * collaborators.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSEmployeeDevelopmentPlan;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.server.entity.EmployeeDevelopmentPlan;
import in.oblaro.academia.server.service.EmployeeDevelopmentPlanService;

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
@Path("/employeeDevelopmentPlan")
@Api(value = "Employee Development Plan")
public class EmployeeDevelopmentPlanResource {

	/**
	 * Shared Dozer mapper used for every wire-to-entity and entity-to-wire conversion except
	 * findAll.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Service that does the actual persistence; every endpoint delegates to it.
	 */
	@Autowired
	private EmployeeDevelopmentPlanService EmployeeDevelopmentPlanService;

	@GET
	@Path("/findAll")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSEmployeeDevelopmentPlan.class, responseContainer = "List")
	public List<WSEmployeeDevelopmentPlan> findAll() {
		// Built by hand rather than with the mapper, so only the fields set below reach the
		// client.
		List<WSEmployeeDevelopmentPlan> WSEmployeeDevelopmentPlanList = new ArrayList<WSEmployeeDevelopmentPlan>();
		List<EmployeeDevelopmentPlan> EmployeeDevelopmentPlanList = EmployeeDevelopmentPlanService.findAll();
		for (EmployeeDevelopmentPlan EmployeeDevelopmentPlan : EmployeeDevelopmentPlanList) {
			WSEmployeeDevelopmentPlan WSEmployeeDevelopmentPlan = new WSEmployeeDevelopmentPlan();
			WSEmployeeDevelopmentPlan.setId(EmployeeDevelopmentPlan.getId());
			// The person is sent back as a fresh WSPerson carrying only its id, not the full
			// person record.
			WSPerson wsPerson = new WSPerson();
			// getPerson() is dereferenced directly, so every stored plan is expected to have a
			// person attached.
			wsPerson.setId(EmployeeDevelopmentPlan.getPerson().getId());
			WSEmployeeDevelopmentPlan.setPerson(wsPerson);
			WSEmployeeDevelopmentPlan.setExpectedOutcome(EmployeeDevelopmentPlan.getExpectedOutcome());
			WSEmployeeDevelopmentPlan.setImprovementPlan(EmployeeDevelopmentPlan.getImprovementPlan());
			WSEmployeeDevelopmentPlan.setImprovementSuggestions(EmployeeDevelopmentPlan.getImprovementSuggestions());
			WSEmployeeDevelopmentPlan.setIsAchieved(EmployeeDevelopmentPlan.getIsAchieved());
			WSEmployeeDevelopmentPlan.setProfessionalGoal(EmployeeDevelopmentPlan.getProfessionalGoal());
			WSEmployeeDevelopmentPlan.setQualities(EmployeeDevelopmentPlan.getQualities());
			WSEmployeeDevelopmentPlan.setStrategies(EmployeeDevelopmentPlan.getStrategies());
			WSEmployeeDevelopmentPlan.setStrength(EmployeeDevelopmentPlan.getStrength());
			WSEmployeeDevelopmentPlan.setThreats(EmployeeDevelopmentPlan.getThreats());
			WSEmployeeDevelopmentPlan.setOpportunities(EmployeeDevelopmentPlan.getOpportunities());
			WSEmployeeDevelopmentPlanList.add(WSEmployeeDevelopmentPlan);
		}
		return WSEmployeeDevelopmentPlanList;
	}

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam("Employee Development Plan") WSEmployeeDevelopmentPlan WSEmployeeDevelopmentPlan) {

		// The whole request object is mapped onto a new entity; what the service does with any id
		// on it is up to create.
		EmployeeDevelopmentPlan EmployeeDevelopmentPlan = mapper.map(WSEmployeeDevelopmentPlan, EmployeeDevelopmentPlan.class);

		// Returns whatever Long the service's create yields, unchanged.
		return EmployeeDevelopmentPlanService.create(EmployeeDevelopmentPlan);
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save All")
	public void saveAll(List<WSEmployeeDevelopmentPlan> WSEmployeeDevelopmentPlanList) {
		// Presized to the request list, so an empty request produces an empty list and one
		// createAll call with nothing in it.
		List<EmployeeDevelopmentPlan> EmployeeDevelopmentPlanList = new ArrayList<EmployeeDevelopmentPlan>(WSEmployeeDevelopmentPlanList.size());
		for (WSEmployeeDevelopmentPlan WSEmployeeDevelopmentPlan : WSEmployeeDevelopmentPlanList) {
			EmployeeDevelopmentPlan EmployeeDevelopmentPlan = mapper.map(WSEmployeeDevelopmentPlan, EmployeeDevelopmentPlan.class);
			EmployeeDevelopmentPlanList.add(EmployeeDevelopmentPlan);
		}
		// All mapped plans go to the service in a single call, not one create per plan.
		EmployeeDevelopmentPlanService.createAll(EmployeeDevelopmentPlanList);
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam("Employee Development Plan") WSEmployeeDevelopmentPlan WSEmployeeDevelopmentPlan) {

		// The update relies on the id carried inside the request body to identify the record.
		EmployeeDevelopmentPlan EmployeeDevelopmentPlan = mapper.map(WSEmployeeDevelopmentPlan, EmployeeDevelopmentPlan.class);

		EmployeeDevelopmentPlanService.update(EmployeeDevelopmentPlan);
	}

	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response =  Long.class)
	public Long delete(@ApiParam("Id") @QueryParam("id") Long id) {

		EmployeeDevelopmentPlanService.delete(id);

		// Echoes the requested id back rather than anything reported by the service.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSEmployeeDevelopmentPlan.class)
	public WSEmployeeDevelopmentPlan findById(@ApiParam("Id") @QueryParam("id") Long id) {
		EmployeeDevelopmentPlan EmployeeDevelopmentPlan = EmployeeDevelopmentPlanService.findById(id);
		// The entity is converted in full by the mapper, unlike findAll, which keeps only the
		// person's id.
		return mapper.map(EmployeeDevelopmentPlan, WSEmployeeDevelopmentPlan.class);
	}

	@GET
	@Path("/findByPersonId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSEmployeeDevelopmentPlan.class, responseContainer ="List")
	public List<WSEmployeeDevelopmentPlan> findByPersonId(@ApiParam("Person Id") @QueryParam("personId") Long personId) {
		List<WSEmployeeDevelopmentPlan> wsEmployeeDevelopmentPlanList = new ArrayList<>();
		List<EmployeeDevelopmentPlan> employeeDevelopmentPlanList = EmployeeDevelopmentPlanService.findByPersonId(personId);
		for (EmployeeDevelopmentPlan employeeDevelopmentPlan : employeeDevelopmentPlanList) {
			// Each plan for the person is mapped in full, so an unknown person simply yields an
			// empty list if the service returns one.
			wsEmployeeDevelopmentPlanList.add(mapper.map(employeeDevelopmentPlan, WSEmployeeDevelopmentPlan.class));
		}
		return wsEmployeeDevelopmentPlanList;

	}

}
