/*
 * Serves the REST endpoints under /placementCampus: a heavily filtered paged grid, create and
 * update, delete, lookup by id, and two name-value lists, all behind the COREERP authority.
 * Transfer objects and PlacementCampus entities are converted with the Dozer mapper. Create,
 * update and findById then adjust two associations by hand: the drool rule, which the transfer
 * object carries as a bare id, and the intake year. Service failures on delete are rethrown as an
 * application validation error.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPlacementCampus;
import in.oblaro.academia.common.wsentity.WSPlacementCampusNameValue;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.PlacementCampus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementCampusService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Date;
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
@Path("/placementCampus")
public class PlacementCampusResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PlacementCampusService placementCampusService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementCampus> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("placementCampusCoordinatorId") Long placementCampusCoordinatorId,
			@QueryParam("placementCampusId") Long placementCampusId,
			@QueryParam("placementTypeId") Long placementTypeId,
			@QueryParam("recruitingOrganizationALId") Long recruitingOrganizationALId,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate,
			@QueryParam("checkActiveDate") DateParam checkActiveDate, @QueryParam("intakeYear") Long intakeYear) {
		// Each date filter stays null unless its query parameter was supplied, so the service
		// receives null for any filter the client left out.
		Date fromDate = null;
		Date toDate = null;
		Date currentDate = null;
		if (startDate != null) {
			fromDate = startDate.getDate();
		}
		if (endDate != null) {
			toDate = endDate.getDate();
		}
		if (checkActiveDate != null) {
			currentDate = checkActiveDate.getDate();
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The service's argument order differs from the query parameter order; for example, the
		// coordinator id comes after toDate. Both this call and the counting call below must keep
		// that same order.
		List<PlacementCampus> placementCampusList = this.placementCampusService.gridData(dataListCriteria,
				placementCampusId, placementTypeId, recruitingOrganizationALId, academyLocationId, programId, batchId,
				periodId, fromDate, toDate, placementCampusCoordinatorId, currentDate, intakeYear);
		// The total repeats the filtered query with a null criteria object and counts the rows it
		// returns. That count, not the page size, is what the grid reports.
		Long totalCount = Long.valueOf(this.placementCampusService
				.gridData(null, placementCampusId, placementTypeId, recruitingOrganizationALId, academyLocationId,
						programId, batchId, periodId, fromDate, toDate, placementCampusCoordinatorId, currentDate,
						intakeYear)
				.size());
		List<WSPlacementCampus> wsPlacementCampusList = new ArrayList<>(placementCampusList.size());
		for (PlacementCampus placementCampus : placementCampusList) {
			wsPlacementCampusList.add(this.mapper.map(placementCampus, WSPlacementCampus.class));
		}
		// The requested page and limit are echoed back with the total, so the client can page
		// through the results.
		return new GridData<>(page, totalCount, wsPlacementCampusList, limit);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPlacementCampus wsPlacementCampus) {
		PlacementCampus placementCampus = this.mapper.map(wsPlacementCampus,
				PlacementCampus.class);
		// The transfer object holds only the rule's id, so a DroolRules instance carrying just
		// that id is attached as the reference. When droolId is null, the drool field is left as
		// the mapper produced it.
		if (wsPlacementCampus.getDroolId() != null) {
			DroolRules drool = new DroolRules();
			drool.setId(wsPlacementCampus.getDroolId());
			placementCampus.setDrool(drool);
		}
		// An intake year object without an id is replaced by null. For example, a body sending an
		// empty intake year reaches the service with no intake year at all, not with an id-less
		// reference.
		if (placementCampus.getIntakeYear() != null && placementCampus.getIntakeYear().getId() == null) {
			placementCampus.setIntakeYear(null);
		}
		return this.placementCampusService.create(placementCampus);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSPlacementCampus wsPlacementCampus) {
		PlacementCampus placementCampus = this.mapper.map(wsPlacementCampus,
				PlacementCampus.class);
		// Same drool handling as in save; keep the two methods in step so created and updated
		// campuses link their rules the same way.
		if (wsPlacementCampus.getDroolId() != null) {
			DroolRules drool = new DroolRules();
			drool.setId(wsPlacementCampus.getDroolId());
			placementCampus.setDrool(drool);
		}
		// Same intake-year rule as in save: an intake year without an id becomes null.
		if (placementCampus.getIntakeYear() != null && placementCampus.getIntakeYear().getId() == null) {
			placementCampus.setIntakeYear(null);
		}
		this.placementCampusService.update(placementCampus);
		// Reached only if the service update returns without throwing.
		return Boolean.valueOf(true);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Any exception from the service delete is replaced by an AcademiaApplicationException
		// with the VALIDATION_EXCEPTION code and a fixed message. The original exception is not
		// passed on to the new one.
		try {
			this.placementCampusService.delete(id);
			return id;
		} catch (Exception e) {
			throw new AcademiaApplicationException("Placement Campus can not be delete.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPlacementCampus findById(@QueryParam("id") Long id) {
		PlacementCampus placementCampus = this.placementCampusService.findById(id);
		WSPlacementCampus wsCampus = this.mapper.map(placementCampus,
				WSPlacementCampus.class);
		// Copies the linked rule's id back into droolId, so a campus fetched here can be sent
		// straight back to create or update with its rule intact.
		if (placementCampus.getDrool() != null) {
			wsCampus.setDroolId(placementCampus.getDrool().getId());
		}
		return wsCampus;
	}

	@GET
	@Path("/findAllPlacementCampus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPlacementCampusNameValue> findAllPlacementCampus(@QueryParam("name") String name,
			@QueryParam("periodId") Long periodId, @QueryParam("whetherAllowed") Boolean whetherAllowed,
			@QueryParam("studentId") Long studentId) {
		// All four filters are passed through as received; any omitted query parameter arrives at
		// the service as null.
		List<NameValueModel> placementCampuses = this.placementCampusService.findAllPlacementCampus(name, periodId,
				whetherAllowed, studentId);
		List<WSPlacementCampusNameValue> nameValues = new ArrayList<>(placementCampuses.size());
		for (NameValueModel placementCampus : placementCampuses) {
			WSPlacementCampusNameValue wsCampus = this.mapper.map(placementCampus,
					WSPlacementCampusNameValue.class);
			// The second id is copied only when present, so whatever the mapper set is not
			// overwritten with null.
			if (placementCampus.getSecondId() != null) {
				wsCampus.setSecondId(placementCampus.getSecondId());
			}
			nameValues.add(wsCampus);
		}
		return nameValues;
	}

	@GET
	@Path("/findAllPlacementCampusMOD")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlacementCampusMOD() {
		// The service already returns transfer objects, so the list goes out without mapping.
		return this.placementCampusService.findAllPlacementCampusMOD();
	}
}
