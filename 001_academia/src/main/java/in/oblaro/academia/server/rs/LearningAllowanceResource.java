/*
 * Creates, updates, deletes and pages learning allowances over JSON, and every endpoint requires
 * the COREERP authority. Incoming WSLearningAllowance objects are mapped to LearningAllowance
 * entities. Their two child collections, academy locations (appliesTo) and CSM mappings, are
 * pointed back at the parent before the service saves them. Update replaces the children
 * wholesale: it deletes the stored rows for the allowance id, then rebuilds both sets from the
 * request. The listing endpoint maps service results back to WSLearningAllowance and pages them
 * through GridData.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSLearningAllowance;
import in.oblaro.academia.common.wsentity.WSLearningAllowanceAcademyLocation;
import in.oblaro.academia.common.wsentity.WSLearningAllowanceCSMMapping;
import in.oblaro.academia.server.dao.LearningAllowanceDAO;
import in.oblaro.academia.server.entity.LearningAllowance;
import in.oblaro.academia.server.entity.LearningAllowanceAcademyLocation;
import in.oblaro.academia.server.entity.LearningAllowanceCSMMapping;
import in.oblaro.academia.server.service.LearningAllowanceCSMMappingService;
import in.oblaro.academia.server.service.LearningAllowanceService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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
@Path("/LearningAllowance")
public class LearningAllowanceResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private LearningAllowanceService learningAllowanceService;
	@Autowired
	private LearningAllowanceDAO learningAllowanceDAO;
	@Autowired
	private LearningAllowanceCSMMappingService learningAllowanceCSMMappingService;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSLearningAllowance wsLearningAllowance) {
		LearningAllowance learningAllowance = MappingUtil.includeCustomData(mapper, wsLearningAllowance, LearningAllowance.class);
		// Each child gets its back-reference to the parent set before saving. Both collections
		// must be non-null after mapping, or these loops throw.
		for (LearningAllowanceCSMMapping laCsmMapping : learningAllowance.getLearningAllowanceCSMMapping()) {
			laCsmMapping.setLearningAllowance(learningAllowance);
		}

		for (LearningAllowanceAcademyLocation learningAllowanceAL : learningAllowance.getAppliesTo()) {
			learningAllowanceAL.setLearningAllowance(learningAllowance);
		}
		try {
			return learningAllowanceService.create(learningAllowance);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSLearningAllowance wsLearningAllowance) throws Exception {

		// Save or update LearningAllowance and associated child tables
		LearningAllowance learningAllowance = MappingUtil.includeCustomData(mapper, wsLearningAllowance, LearningAllowance.class);
		// deleting LearningAllowanceAcademyLocation and LearningAllowanceCSMMapping objects
		learningAllowanceService.deleteLearningAllowanceAcademyLocation(null, wsLearningAllowance.getId());
		// These deletes by allowance id run before the children are rebuilt and before update is
		// called, so any child left out of the request is removed rather than kept.
		learningAllowanceService.deleteLearningAllowanceCSMMapping(null, wsLearningAllowance.getId());

		// Creating and add LearningAllowanceAcademyLocation objects
		Set<LearningAllowanceAcademyLocation> learningAllowanceAcademyLocations = new HashSet<>(0);
		// Children are rebuilt from the request objects, not from the mapped entity, and one is
		// kept only when its referenced academy location has an id. For example, three entries
		// with one null location id leave two saved rows.
		for (WSLearningAllowanceAcademyLocation ws : wsLearningAllowance.getAppliesTo()) {
			LearningAllowanceAcademyLocation learningAllowanceAcademyLocation = mapper.map(ws, LearningAllowanceAcademyLocation.class);
			if (learningAllowanceAcademyLocation.getlAAcademyLocation().getId() != null) {
				learningAllowanceAcademyLocation.setLearningAllowance(learningAllowance);
				learningAllowanceAcademyLocations.add(learningAllowanceAcademyLocation);
			}
		}

		// Creating and add LearningAllowanceCSMMapping objects
		Set<LearningAllowanceCSMMapping> learningAllowanceCSMMappings = new HashSet<>(0);
		for (WSLearningAllowanceCSMMapping ws : wsLearningAllowance.getLearningAllowanceCSMMapping()) {
			LearningAllowanceCSMMapping learningAllowanceCSMMapping = mapper.map(ws, LearningAllowanceCSMMapping.class);
			// The same filter applies to CSM mappings: an entry whose CSM reference has no id is
			// dropped.
			if (learningAllowanceCSMMapping.getLearningAllowancesCSM().getId() != null) {
				learningAllowanceCSMMapping.setLearningAllowance(learningAllowance);
				learningAllowanceCSMMappings.add(learningAllowanceCSMMapping);
			}
		}
		// Replacing both collections on the entity makes update persist exactly the filtered sets.
		learningAllowance.setAppliesTo(learningAllowanceAcademyLocations);
		learningAllowance.setLearningAllowanceCSMMapping(learningAllowanceCSMMappings);

		learningAllowanceService.update(learningAllowance);
		// The returned id is the one sent in the request, not a value read back from the service.
		return wsLearningAllowance.getId();
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("ids") String ids) {
		// The ids arrive as a single form field string and are interpreted by the service.
		learningAllowanceService.deleteAllByIds(ids);
	}

	@GET
	@Path("/findLearningAllowance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSLearningAllowance.class)
	public GridData<WSLearningAllowance> findLearningAllowance(@QueryParam("personId") Long personId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Sort, page and limit become a DataListCriteria, which is passed to the service alongside
		// personId.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<LearningAllowance> learningAllowanceList = learningAllowanceService.findlearningAllowanceDetails(personId, dataListCriteria);
		// This string is built only for the console line below and does not feed the response.
		String concatenatedAppliesToValues = learningAllowanceList.stream()
		        .map(LearningAllowance::getAppliesTo) // Get the appliesTo collection
		        .flatMap(Collection::stream) // Flatten the collection of collections into a stream of LearningAllowanceAcademyLocation objects
		        .map(Object::toString) // Convert each LearningAllowanceAcademyLocation object to string
		        .collect(Collectors.joining(", ")); // Join with commas

		System.out.println("Concatenated AppliesTo Values: " + concatenatedAppliesToValues);
	
		List<WSLearningAllowance> wsLearningAllowanceList = new ArrayList<>(learningAllowanceList.size());
		// totalCount is the number of rows the service returned for these criteria.
		Integer totalCount = learningAllowanceList.size();
		for (LearningAllowance learningAllowance : learningAllowanceList) {
			WSLearningAllowance wsPermitDetail = mapper.map(learningAllowance, WSLearningAllowance.class);
			// The entity is mapped to a WSLearningAllowance, and that result is mapped again into
			// a fresh WSLearningAllowance, which is the one added to the list.
			wsLearningAllowanceList.add(mapper.map(wsPermitDetail, WSLearningAllowance.class));
		}
		GridData<WSLearningAllowance> gridData = new GridData<WSLearningAllowance>();
		// page must be supplied, since a missing query parameter leaves it null and intValue would
		// throw.
		gridData.customPagination(page.intValue(), totalCount, wsLearningAllowanceList, limit);
		return gridData;
	}

}
