/*
 * Serves placement-type records under /placementType: a paged grid, single and bulk create,
 * update, delete, lookup by id, and a name/value list filtered by name. Each handler converts
 * between the web entity WSPlacementType and the PlacementType entity with the shared Dozer
 * mapper, and PlacementTypeService does the persistence. The class holds no state beyond its two
 * injected collaborators, and every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPlacementType;
import in.oblaro.academia.server.entity.PlacementType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementTypeService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;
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
@Path("/placementType")
public class PlacementTypeResource {

	/**
	 * Shared Dozer mapper used for every conversion in both directions, from request to entity and
	 * from entity to response.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PlacementTypeService placementTypeService;

	/**
	 * Get placementType with sorting and pagination
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param placementTypeId
	 * @return
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementType> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("placementTypeId") Long placementTypeId) {

		// Sort, page and limit from the query string become one criteria object; ResourceUtils
		// decides how page and limit turn into an offset.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Fetches only the requested page, narrowed by placementTypeId when one is given.
		List<PlacementType> placementTypeList = placementTypeService.gridData(dataListCriteria,placementTypeId);
		// The same filter is queried again with null criteria, and the size of that result is used
		// as the total row count, so the whole filtered list is loaded just to count it.
		Long totalCount = Long.valueOf(placementTypeService.gridData(null,placementTypeId).size());

		// Sized to the page so the list does not need to grow while rows are added.
		List<WSPlacementType> wsPlacementTypeList = new ArrayList<>(placementTypeList.size());

		for (Iterator<PlacementType> iterator = placementTypeList.iterator(); iterator.hasNext();) {
			PlacementType placementType = iterator.next();
			// Dozer creates a new WSPlacementType and copies the matching properties onto it.
			WSPlacementType wsPlacementType = mapper.map(placementType, WSPlacementType.class);
			wsPlacementTypeList.add(wsPlacementType);

		}

		// Packs the requested page and limit with the total count and the mapped rows; for
		// example, a total of 45 with a limit of 10 still returns at most 10 rows.
		GridData<WSPlacementType> gridData = new GridData<>(page, totalCount, wsPlacementTypeList, limit);

		return gridData;
	}
	/**
	 * Add New PlacementType
	 * 
	 * @param wsPlacementType
	 * @return
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPlacementType wsPlacementType) {

		// The mapper builds a new entity from the request, and the id returned by the service's
		// create is sent back to the caller.
		PlacementType placementType = mapper.map(wsPlacementType, PlacementType.class);
		return placementTypeService.create(placementType);
	}

	/**
	 * Add New PlacementTypes
	 * 
	 * @param wsPlacementTypeList
	 */

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSPlacementType> wsPlacementTypeList) {
		// Every item is mapped before anything is persisted, so a mapping failure stops the batch
		// before createAll runs.
		List<PlacementType> placementTypeList = new ArrayList<PlacementType>(wsPlacementTypeList.size());
		for (WSPlacementType wsPlacementType : wsPlacementTypeList) {
			placementTypeList.add(mapper.map(wsPlacementType, PlacementType.class));
		}
		// The whole list goes to the service in one call, and an empty request list reaches
		// createAll as an empty list.
		placementTypeService.createAll(placementTypeList);
	}

	/**
	 * Update PlacementType
	 * 
	 * @param wsPlacementType
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSPlacementType wsPlacementType) {
		// The full entity is built from the request, so any field the client leaves out is null in
		// the entity that is passed to update.
		PlacementType placementType = mapper.map(wsPlacementType, PlacementType.class);
		placementTypeService.update(placementType);
	}

	/**
	 * Delete placementType Object
	 * 
	 * @param id
	 * 
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		try {
			// On success the requested id is echoed back as confirmation.
			placementTypeService.delete(id);
			return id;
		} catch (Exception e) {
			// Any exception from the service, whatever its cause, is replaced by a validation
			// exception with a fixed message, so the caller never sees the underlying cause.
			throw new AcademiaApplicationException("Placement Type can not be delete.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	/**
	 * Get placementType with Id
	 * 
	 * @param id
	 * @return
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPlacementType findById(@QueryParam(value = "id") Long id) {
		// The service result is mapped directly to a new web entity.
		PlacementType placementType = placementTypeService.findById(id);
		return mapper.map(placementType, WSPlacementType.class);
	}
	/**
	 * Find all placement types by name
	 * 
	 * @param name
	 * @return
	 */

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllPlacementType")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlacementType(@QueryParam("name") String name) {
		// The name filter is passed on unchanged, so any matching is done by the service.
		List<NameValueModel> placementTypes = placementTypeService.findAllPlacementType(name);
		List<WSNameValue> nameValues = new ArrayList<>(placementTypes.size());
		for (NameValueModel placementType : placementTypes) {
			// The conversion keeps the order the service returns.
			nameValues.add(mapper.map(placementType, WSNameValue.class));
		}
		return nameValues;
	}
}
