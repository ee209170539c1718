/*
 * Exposes evaluation-plan academy-location records over REST under /evaluationPlanAcademyLocation,
 * with every endpoint requiring the COREERP authority. Each endpoint delegates to the injected
 * service and uses the Dozer mapper to turn entities into WS objects for responses, or incoming WS
 * objects into entities for saving. The grid endpoint returns one page plus a total count, while
 * the two lookup endpoints reduce rows to id/name pairs for pick lists.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.EvaluationPlanAcademyLocation;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.EvaluationPlanAcademyLocationService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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

@Component("evaluationPlanAcademyLocationResource")
@Path("/evaluationPlanAcademyLocation")
public class EvaluationPlanAcademyLocationResource {

	/**
	 * Holds all data access for this resource; the endpoints only convert and filter what it
	 * returns.
	 */
	@Autowired
	private EvaluationPlanAcademyLocationService evaluationPlanAcademyLocationService;

	/**
	 * Converts in both directions: WS objects to entities in save, and entities to WS objects in
	 * findById and gridData.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationPlanAcademyLocation findById(@QueryParam("id") Long id) {
		// The entity is handed straight to the mapper, so the response fields are whatever the
		// Dozer mapping copies from it.
		EvaluationPlanAcademyLocation evaluationPlanAcademyLocation = evaluationPlanAcademyLocationService.findById(id);
		return mapper.map(evaluationPlanAcademyLocation,
				WSEvaluationPlanAcademyLocation.class);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSEvaluationPlanAcademyLocation> wsEvaluationPlanAcademyLocations)
			throws ValidationException {

		// Every incoming item is mapped before the service sees any of them, so the service gets
		// the whole batch in one call; an empty list reaches it as an empty list.
		List<EvaluationPlanAcademyLocation> evaluationPlanAcademyLocations = new ArrayList<>();
		for (WSEvaluationPlanAcademyLocation wAcademyLocation : wsEvaluationPlanAcademyLocations) {
			EvaluationPlanAcademyLocation evaluationPlanAcademyLocation = mapper.map(wAcademyLocation,
					EvaluationPlanAcademyLocation.class);
			evaluationPlanAcademyLocations.add(evaluationPlanAcademyLocation);
		}
		// The returned string comes unchanged from the service and becomes the response body.
		return evaluationPlanAcademyLocationService.mapUnmappedAcademyLocations(evaluationPlanAcademyLocations);

	}

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationPlanAcademyLocation> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("academyLocationName") String searchText) {

		// Sort, page and limit are folded into one criteria object for the paged query; a missing
		// limit arrives as 0 because the parameter is a primitive int.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<EvaluationPlanAcademyLocation> eAcademyLocations = evaluationPlanAcademyLocationService
				.gridData(dataListCriteria, evaluationPlanId, searchText);
		List<WSEvaluationPlanAcademyLocation> wsEvaluationPlanAcademyLocations = new ArrayList<WSEvaluationPlanAcademyLocation>(
				eAcademyLocations.size());
		for (EvaluationPlanAcademyLocation eAcademyLocation : eAcademyLocations) {
			WSEvaluationPlanAcademyLocation wEvaluationPlanAcademyLocation = mapper.map(eAcademyLocation,
					WSEvaluationPlanAcademyLocation.class);
			wsEvaluationPlanAcademyLocations.add(wEvaluationPlanAcademyLocation);
		}
		// A second query with null criteria fetches every row matching the plan and search text,
		// and its size becomes the total. For example, 35 matches with limit 10 on page 2 return
		// at most 10 rows and a total of 35.
		Long totalCount = Long
				.valueOf(evaluationPlanAcademyLocationService.gridData(null, evaluationPlanId, searchText).size());
		return new GridData<WSEvaluationPlanAcademyLocation>(page,
				totalCount, wsEvaluationPlanAcademyLocations, limit);
	}
	
	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findByCriteria(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("academyLocationName") String academyLocationName) {
		
		// Null criteria fetches every row for the plan and name; the academy location id is not
		// passed to the service but applied in the loop below.
		List<EvaluationPlanAcademyLocation> evaluationPlanAcademyLocations = evaluationPlanAcademyLocationService
				.gridData(null, evaluationPlanId, academyLocationName);
		
		List<WSNameValueModel> nameValueModels = new ArrayList<>();
		for (EvaluationPlanAcademyLocation evaluationPlanAcademyLocation : evaluationPlanAcademyLocations) {
			
			// Only rows flagged as mapped, and matching the academy location id when one is given,
			// are returned, keyed by the academy location's id and name.
			if (evaluationPlanAcademyLocation.getIsMapped() && (academyLocationId == null
					|| academyLocationId.equals(evaluationPlanAcademyLocation.getAcademyLocation().getId()))){
				WSNameValueModel model = new WSNameValueModel();
				// The pair carries the academy location's id and name, not the id of the
				// evaluation-plan row.
				model.setId(evaluationPlanAcademyLocation.getAcademyLocation().getId());
				model.setValue(evaluationPlanAcademyLocation.getAcademyLocation().getAcademyLocationName());
				nameValueModels.add(model);
			}
		}
	
		return nameValueModels;
		
	}
	
	@GET
	@Path("/findAllByplan")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllByplan(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("name") String name) {
		// Here the service already returns WS objects with flat academy location id and name
		// fields, so no mapper step is needed and no mapped-flag filtering is applied.
		List<WSEvaluationPlanAcademyLocation> list = evaluationPlanAcademyLocationService.findAllByplan(evaluationPlanId, name);
		
		List<WSNameValueModel> nameValueModels = new ArrayList<>();
		for (WSEvaluationPlanAcademyLocation model:list){
			WSNameValueModel wsModel = new WSNameValueModel();
			wsModel.setId(model.getAcademyLocationId());
			wsModel.setValue(model.getAcademyLocationName());
			nameValueModels.add(wsModel);
		}
		return nameValueModels;
	}
	
}
