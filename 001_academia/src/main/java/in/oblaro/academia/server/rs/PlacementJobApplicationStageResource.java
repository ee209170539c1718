/*
 * Exposes REST endpoints under /placementJobApplicationStage for listing candidates in a placement
 * campus by stage, maintaining stage records, entering marks, ranking and promoting applicants.
 * Each method needs the COREERP authority. Each one converts between web-service objects and
 * server entities or models with the shared Dozer mapper and hands the work to
 * PlacementJobApplicationStageService. The grid endpoint calls that service twice: once for the
 * requested page and once with no criteria to get the total count. The id-list endpoints parse a
 * query string with DAOUtil.toLongArray before calling the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSPlacementCampusAcademyLocation;
import in.oblaro.academia.common.wsentity.WSPlacementCampusStudentsModel;
import in.oblaro.academia.common.wsentity.WSPlacementJobApplicationStageModel;
import in.oblaro.academia.common.wsentity.WSSelectionStageEvalParamWeightage;
import in.oblaro.academia.server.entity.PlacementJobApplicationStage;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.model.PlacementJobApplicationStageModel;
import in.oblaro.academia.server.service.PlacementJobApplicationStageService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
@Path("/placementJobApplicationStage")
public class PlacementJobApplicationStageResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PlacementJobApplicationStageService placementJobApplicationStageService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementCampusStudentsModel> gridData(@QueryParam("page") Long page,@QueryParam("limit") int limit, @QueryParam("sort") String sort, 
			@QueryParam("placementCampusId") Long placementCampusId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("jobTitleId") Long jobTitleId,
			@QueryParam("selectionStageId") Long selectionStageId){

		// Turns the sort, page and limit query values into the paging and sorting criteria that
		// the first service call uses.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PlacementCampusStudentsModel> placementCampusList = placementJobApplicationStageService.gridData(dataListCriteria,placementCampusId,academyLocationId,jobTitleId,selectionStageId);
		// The total is the size of the list the service returns for the same four filters when the
		// criteria argument is null, not the size of the page fetched above.
		Long totalCount = (long)placementJobApplicationStageService.gridData(null,placementCampusId,academyLocationId,jobTitleId,selectionStageId).size();

		// Presized to the page length because each service row yields exactly one mapped row.
		List<WSPlacementCampusStudentsModel> wsPlacementCampusList = new ArrayList<>(placementCampusList.size());
		for (PlacementCampusStudentsModel placementCampus : placementCampusList) {

			wsPlacementCampusList.add(mapper.map(placementCampus, WSPlacementCampusStudentsModel.class));

		}

		// GridData carries the requested page and limit along with the overall count, so the
		// client can work out how many pages there are.
		GridData<WSPlacementCampusStudentsModel> gridData = new GridData<>(page, totalCount, wsPlacementCampusList, limit);

		return gridData;

	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPlacementCampusAcademyLocation wsPlacementCampus){

		// The incoming payload type is WSPlacementCampusAcademyLocation, and it is mapped onto a
		// PlacementJobApplicationStage entity, so field correspondence rests entirely on the Dozer
		// mapping configuration.
		PlacementJobApplicationStage placementCampus = mapper.map(wsPlacementCampus, PlacementJobApplicationStage.class);

		// Returns the Long produced by the service's create call unchanged.
		return placementJobApplicationStageService.create(placementCampus);

	}

	@POST
	@Path("/updateAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSPlacementCampusAcademyLocation wsPlacementCampus){

		PlacementJobApplicationStage placementCampus = mapper.map(wsPlacementCampus, PlacementJobApplicationStage.class);

		// The endpoint reports true whenever the service returns normally; any exception from
		// update propagates instead of producing false.
		placementJobApplicationStageService.update(placementCampus);
		return true;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id")Long id){

		// Echoes the requested id back once the service delete returns without throwing.
		placementJobApplicationStageService.delete(id);
		return id;

	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPlacementCampusAcademyLocation findById(@QueryParam("id")Long id){

		PlacementJobApplicationStage placementCampus=placementJobApplicationStageService.findById(id);
		// Maps whatever the service returns for the id into the web-service type.
		return mapper.map(placementCampus, WSPlacementCampusAcademyLocation.class);
	}

	@GET
	@Path("/calculateRank")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean calculateRank(@QueryParam("selectionStageIdS")String selectionStageIds){
		// Starts as an empty set, so a missing or blank parameter still reaches the service as an
		// empty collection rather than null.
		Set<Long> selectionStageIdList = new HashSet<>();
		
		// Whitespace-only input counts as blank because the value is trimmed before it is compared
		// with the empty string.
		if(selectionStageIds != null && !selectionStageIds.trim().equalsIgnoreCase("")){
			// Wrapping the parsed array in a HashSet collapses repeated ids into one and drops
			// their original order.
			selectionStageIdList  = new HashSet<>(Arrays.asList(DAOUtil.toLongArray(selectionStageIds)));
		}
		return placementJobApplicationStageService.calculateRank(selectionStageIdList);
	}

	@POST
	@Path("/markEntryForSelectionStage")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean markEntryForSelectionStage(List<WSPlacementJobApplicationStageModel> wsPlacementJobApplicationStages){
		List<PlacementJobApplicationStageModel>  placementJobApplicationStageModels = new ArrayList<>();
		// A null request body would throw NullPointerException here, since the enhanced for loop
		// dereferences the list.
		for(WSPlacementJobApplicationStageModel wsPlacementJobApplicationStage:wsPlacementJobApplicationStages){
			PlacementJobApplicationStageModel placementJobAppStage = mapper.map(wsPlacementJobApplicationStage, PlacementJobApplicationStageModel.class);
			placementJobApplicationStageModels.add(placementJobAppStage);
		}
		// The Boolean result comes straight from the service after every entry has been mapped, in
		// request order.
		return placementJobApplicationStageService.markEntryForSelectionStage(placementJobApplicationStageModels);
	}

	@GET
	@Path("/promoteToNextStage")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean promoteToNextStage(@QueryParam("placementJobAppicationStageIds")String placementJobAppicationStageIds){
		
		// Unlike calculateRank, the ids stay in a list, so duplicates and order are kept.
		// Arrays.asList gives a fixed-size list, so the service cannot add to it or remove from
		// it.
		List<Long> placementJobAppicationStageIdList = new ArrayList<>();
		if(placementJobAppicationStageIds != null && !placementJobAppicationStageIds.trim().equalsIgnoreCase("")){
		 placementJobAppicationStageIdList = Arrays.asList(DAOUtil.toLongArray(placementJobAppicationStageIds));
		}
		return placementJobApplicationStageService.promoteToNextStage(placementJobAppicationStageIdList);
				
	}

	@GET
	@Path("/findBySelectionStage")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSelectionStageEvalParamWeightage> findBySelectionProcessStageId(@QueryParam("placementJobApplicationStageId")Long placementJobApplicationStageId, @QueryParam("selectionProcessStageId")Long selectionProcessStageId, 
			@QueryParam("placementJobApplicationStageMarksId")Long placementJobApplicationStageMarksId){
		
		List<WSSelectionStageEvalParamWeightage> wsSelectionStageEvalParamWeightages = new ArrayList<>();
		// The service takes the stage id, the marks id and then the application stage id, which is
		// a different order from the query parameters.
		List<SelectionStageEvalParamWeightage> selectionStageEvalParamWeightages = placementJobApplicationStageService.findbySelectionProcessStageId(selectionProcessStageId,placementJobApplicationStageMarksId, placementJobApplicationStageId);
		
		for (SelectionStageEvalParamWeightage selectionStageEvalParamWeightage : selectionStageEvalParamWeightages) {
			
			// Each weightage entity is mapped one to one, so the response has the same length and
			// order as the service result.
			WSSelectionStageEvalParamWeightage wsSelectionStageEvalParamWeightage = mapper.map(selectionStageEvalParamWeightage,
					WSSelectionStageEvalParamWeightage.class);
			wsSelectionStageEvalParamWeightages.add(wsSelectionStageEvalParamWeightage);
			
		}
		
		return wsSelectionStageEvalParamWeightages;
	}

}
