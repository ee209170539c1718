/*
 * Exposes REST endpoints under /placementJobLocation for linking placement jobs to locations and
 * looking up locations and designations. Each method needs the COREERP authority. Each one maps
 * between web-service objects and entities or name/value models with the shared Dozer mapper and
 * delegates to PlacementJobLocationService. The bulk-save and update endpoints catch any service
 * failure and rethrow it as a validation AcademiaApplicationException with a fixed message. The
 * lookup endpoints pass a free-text filter, and for some an id filter, to the service and flatten
 * the result into name/value pairs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPlacementJobLocation;
import in.oblaro.academia.common.wsentity.WSPlacementJobLocationModel;
import in.oblaro.academia.server.entity.PlacementJobLocation;
import in.oblaro.academia.server.entity.PlacementJobLocationMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementJobLocationService;
import in.oblaro.academia.server.util.ResourceUtils;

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
@Path("/placementJobLocation")
public class PlacementJobLocationResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PlacementJobLocationService placementJobLocationService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementJobLocation> gridData(@QueryParam("page") Long page,@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("placementJobId") Long placementJobId){

		// Paging and sorting criteria built from the raw query values; only this call is paged.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PlacementJobLocation> placementJobLocationList = placementJobLocationService.gridData(dataListCriteria,placementJobId);
		// The count comes from a second service call with null criteria for the same
		// placementJobId, taking the size of that list.
		Long totalCount = (long)placementJobLocationService.gridData(null, placementJobId).size();

		// Presized to the page length because each entity maps to exactly one web-service row.
		List<WSPlacementJobLocation> wsPlacementJobLocationList = new ArrayList<>(placementJobLocationList.size());
		for (PlacementJobLocation placementJobLocation : placementJobLocationList) {
			WSPlacementJobLocation wsPlacementJobLocation = mapper.map(placementJobLocation, WSPlacementJobLocation.class);
			wsPlacementJobLocationList.add(wsPlacementJobLocation);
		}

		// Bundles the requested page and limit with the total count and the mapped rows.
		GridData<WSPlacementJobLocation> gridData = new GridData<>(page, totalCount, wsPlacementJobLocationList, limit);

		return gridData;



	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPlacementJobLocationModel wsPlacementJobLocation){

		// A WSPlacementJobLocationModel is mapped onto the PlacementJobLocation entity, so the
		// Dozer configuration decides which fields carry over.
		PlacementJobLocation placementJobLocation = mapper.map(wsPlacementJobLocation, PlacementJobLocation.class);

		return placementJobLocationService.create(placementJobLocation);

	}
	
	/**
	 * Declares neither Consumes nor Produces and returns void, so a successful call sends back no
	 * body.
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSPlacementJobLocationModel> wsPlacementJobLocationList) {
		// Every item is mapped before the service runs, so a mapping error stops the request
		// before anything is passed to createAll.
		List<PlacementJobLocation> placementJobLocationList = new ArrayList<>(wsPlacementJobLocationList.size());
		for (WSPlacementJobLocationModel wsPlacementJobLocation : wsPlacementJobLocationList) {
			placementJobLocationList.add(mapper.map(wsPlacementJobLocation, PlacementJobLocation.class));
		}

		// Any exception from createAll, whatever its type, is replaced by a validation exception
		// whose message says the designations are already mapped to the location.
		try {
			placementJobLocationService.createAll(placementJobLocationList);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Job designations with selected location are already mapped.",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSPlacementJobLocationModel wsPlacementJobLocation){

		PlacementJobLocation placementJobLocation = mapper.map(wsPlacementJobLocation, PlacementJobLocation.class);

		// As in saveAll, any failure from the service update surfaces to the client only as this
		// fixed validation message and error code.
		try {
			placementJobLocationService.update(placementJobLocation);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Record already exist",ErrorCodeEnum.VALIDATION_EXCEPTION);

		}
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id")Long id){

		// Returns the requested id after the service delete completes without throwing.
		placementJobLocationService.delete(id);
		return id;

	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPlacementJobLocationModel findById(@QueryParam("id")Long id){

		// The service result for the id is mapped into the model type used by the create and
		// update payloads.
		PlacementJobLocation placementJobLocation = placementJobLocationService.findById(id);
		return mapper.map(placementJobLocation, WSPlacementJobLocationModel.class);
	}

	@GET
	@Path("/findAllJobLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllJobLocation(@QueryParam("placementJobLocation")String placementJobLocation) {
		// The text parameter goes to the service unchanged, and each returned location master
		// becomes one name/value entry.
		List<PlacementJobLocationMaster> locations = placementJobLocationService.findAllLocation(placementJobLocation);
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>(locations.size());
		for(PlacementJobLocationMaster placementType : locations){
			nameValues.add(mapper.map(placementType, WSNameValue.class));
		}
		return nameValues;
	}

	@GET
	@Path("/findAllPlacementJobLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlacementJobLocation(@QueryParam("placementJobId")Long placementJobId,@QueryParam("placementJobLocation")String placementJobLocation){

		// Filters by placementJobId and the text value; the service already returns name/value
		// models, which are mapped one for one.
		List<NameValueModel> placementJobLocationList = placementJobLocationService.findAllPlacementJobLocation(placementJobId,placementJobLocation);
		List<WSNameValue> wsNameValuesList = new ArrayList<>(placementJobLocationList.size());


		for(NameValueModel placementCampusRecruitingOrg : placementJobLocationList){
			wsNameValuesList.add(mapper.map(placementCampusRecruitingOrg, WSNameValue.class));
		}
		placementJobLocationList = null;
		return wsNameValuesList;
	}

	@GET
	@Path("/findAllPlacementJobDesignation")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlacementJobDesignation(@QueryParam("placementJobId")Long placementJobId, @QueryParam("locationMasterId")Long locationMasterId, @QueryParam("placementJobLocationId")Long placementJobLocationId,@QueryParam("placementJobDesignation")String placementJobDesignation){

		// Passes all four filters to the service in the same order as the query parameters.
		List<NameValueModel> placementJobLocationList = placementJobLocationService.findAllPlacementJobDesignation(placementJobId,locationMasterId,placementJobLocationId,placementJobDesignation);
		List<WSNameValue> wsNameValuesList = new ArrayList<>(placementJobLocationList.size());

		for(NameValueModel placementCampusRecruitingOrg : placementJobLocationList){
			wsNameValuesList.add(mapper.map(placementCampusRecruitingOrg, WSNameValue.class));
		}
		return wsNameValuesList;
	}

}
