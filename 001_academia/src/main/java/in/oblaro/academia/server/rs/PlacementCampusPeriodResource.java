/*
 * Manages the program-batch periods assigned to a placement campus through endpoints under
 * /placementCampusPeriod, each one requiring the COREERP authority. Listing returns a page of
 * PlacementCampusPeriodModel rows plus a total count. Create and update build
 * PlacementCampusPeriod entities by hand from a list of DTOs, attach every row to the campus id
 * taken from the first DTO, and turn any service exception into a validation error. saveAll and
 * findById rely on Dozer mappings instead.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPlacementCampusPeriod;
import in.oblaro.academia.common.wsentity.WSPlacementCampusPeriodListing;
import in.oblaro.academia.server.entity.PlacementCampus;
import in.oblaro.academia.server.entity.PlacementCampusPeriod;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.PlacementCampusPeriodModel;
import in.oblaro.academia.server.service.PlacementCampusPeriodService;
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

/**
 * Spring-managed JAX-RS resource whose state is limited to the injected mapper and
 * PlacementCampusPeriodService.
 */
@Component
@Path("/placementCampusPeriod")
public class PlacementCampusPeriodResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PlacementCampusPeriodService placementCampusPeriodService;

	/**
	 * Paged listing filtered by campus and academy location, mapped from service models to listing
	 * DTOs.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementCampusPeriodListing> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
	        @QueryParam("placementCampusId") Long placementCampusId, @QueryParam("academyLocationId") Long academyLocationId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PlacementCampusPeriodModel> placementCampusPeriodList = this.placementCampusPeriodService.gridData(dataListCriteria, placementCampusId,
		        academyLocationId);
		// The total is the size of the unpaged result, got from a second call with null criteria;
		// with 12 matches and limit 5, a page shows up to 5 rows and the total is 12.
		Long totalCount = Long.valueOf(
		        this.placementCampusPeriodService.gridData(null, placementCampusId, academyLocationId).size());
		List<WSPlacementCampusPeriodListing> wsPlacementCampusPeriodList = new ArrayList<>(placementCampusPeriodList.size());

		for (PlacementCampusPeriodModel placementCampusPeriod : placementCampusPeriodList) {
			WSPlacementCampusPeriodListing wsPlacementCampusPeriod = this.mapper.map(placementCampusPeriod, WSPlacementCampusPeriodListing.class);
			wsPlacementCampusPeriodList.add(wsPlacementCampusPeriod);
		}

		return new GridData<WSPlacementCampusPeriodListing>(page, totalCount, wsPlacementCampusPeriodList, limit);
	}

	/**
	 * Saves one PlacementCampusPeriod per posted DTO; returns nothing on success.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void create(List<WSPlacementCampusPeriod> wsPlacementCampusPeriod) {
		// The campus id is read only from the first element, so the list must be non-empty (get(0)
		// on an empty list throws IndexOutOfBoundsException) and every row is saved under that
		// campus.
		Long placementCampusIds= wsPlacementCampusPeriod.get(0).getPlacementCampusId();
		List<PlacementCampusPeriod> placementCampusPeriodList = new ArrayList<>();
		for(WSPlacementCampusPeriod wsPlacementCampusPeriods : wsPlacementCampusPeriod) {
			PlacementCampusPeriod mapping = new PlacementCampusPeriod();
			// Campus and period configuration are new objects that carry only an id, so each saved
			// row points to records by id alone.
			PlacementCampus placementCampusId = new PlacementCampus();
			placementCampusId.setId(placementCampusIds);
			
			ProgramBatchPeriodConfiguration pid = new ProgramBatchPeriodConfiguration();
			// The period configuration id is the id of the DTO's periodIds value, copied through a
			// WSNameValue into the configuration object.
			WSNameValue ws = new WSNameValue();
			ws.setId(wsPlacementCampusPeriods.getPeriodIds().getId());
			pid.setId(ws.getId());
			mapping.setProgBatchPeriodConfig(pid);
			mapping.setPlacementCampus(placementCampusId);
			placementCampusPeriodList.add(mapping);
		}
		if(null!=placementCampusPeriodList && !placementCampusPeriodList.isEmpty()) {
			// Any exception from createAll, whatever its cause, reaches the client as an
			// AcademiaApplicationException reporting that the record already exists, with the
			// VALIDATION_EXCEPTION code.
			try {
				this.placementCampusPeriodService.createAll(placementCampusPeriodList);
			}catch(Exception e) {
				throw new AcademiaApplicationException("Record Already Exists",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			
		}
	}

	/**
	 * Bulk save that maps each DTO with Dozer's default mapping and calls createAll directly,
	 * without the campus override or the exception translation done in create.
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSPlacementCampusPeriod> wsPlacementCampusPeriodList) {
		List<PlacementCampusPeriod> placementCampusPeriodList = new ArrayList<>(wsPlacementCampusPeriodList.size());
		for (WSPlacementCampusPeriod wsPlacementCampusPeriod : wsPlacementCampusPeriodList) {
			placementCampusPeriodList.add(this.mapper.map(wsPlacementCampusPeriod, PlacementCampusPeriod.class));
		}
		this.placementCampusPeriodService.createAll(placementCampusPeriodList);
	}


	/**
	 * Builds rows the same way as create and also copies each DTO's own id, so updateAll receives
	 * entities that carry their existing ids; all rows again take the first element's campus id.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(List<WSPlacementCampusPeriod> wsPlacementCampusPeriod) {
		Long placementCampusIds= wsPlacementCampusPeriod.get(0).getPlacementCampusId();
		List<PlacementCampusPeriod> placementCampusPeriodList = new ArrayList<>();
		for(WSPlacementCampusPeriod wsPlacementCampusPeriods : wsPlacementCampusPeriod) {
			PlacementCampusPeriod mapping = new PlacementCampusPeriod();
			PlacementCampus placementCampusId = new PlacementCampus();
			placementCampusId.setId(placementCampusIds);
			
			ProgramBatchPeriodConfiguration pid = new ProgramBatchPeriodConfiguration();
			WSNameValue ws = new WSNameValue();
			ws.setId(wsPlacementCampusPeriods.getPeriodIds().getId());
			pid.setId(ws.getId());
			if(null != wsPlacementCampusPeriods) {
			mapping.setId(wsPlacementCampusPeriods.getId());}
			mapping.setProgBatchPeriodConfig(pid);
			mapping.setPlacementCampus(placementCampusId);
			placementCampusPeriodList.add(mapping);
		}
		if(null!=placementCampusPeriodList && !placementCampusPeriodList.isEmpty()) {
			// As in create, any exception from updateAll is rethrown as the same already-exists
			// validation error.
			try {
				this.placementCampusPeriodService.updateAll(placementCampusPeriodList);
			}catch(Exception e) {
				throw new AcademiaApplicationException("Record Already Exists",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			
		}
	}

	/**
	 * Returns the requested id after the service delete returns.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		this.placementCampusPeriodService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPlacementCampusPeriod findById(@QueryParam("id") Long id) {
		PlacementCampusPeriod placementCampusPeriod = this.placementCampusPeriodService.findById(id);
		// Uses the Dozer mapping named "placementCampusEdit" in place of the default mapping when
		// converting the entity for editing.
		return this.mapper.map(placementCampusPeriod, WSPlacementCampusPeriod.class, "placementCampusEdit");
	}
}
