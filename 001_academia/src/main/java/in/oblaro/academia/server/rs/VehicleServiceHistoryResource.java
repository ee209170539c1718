/*
 * Exposes vehicle service history records under /vehicleServiceHistory: a paged grid filtered by
 * vehicle and an optional date range, plus create, update and delete, and a lookup of a vehicle's
 * highest odometer reading. Entities and WS objects are converted with Dozer on writes. For the
 * grid, the service already returns WS objects. The odometer lookup accepts either COREERP or
 * PUBLIC, while the other endpoints need COREERP.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSVehicleServiceHistory;
import in.oblaro.academia.server.entity.VehicleServiceHistory;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.VehicleServiceHistoryService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.Date;
import java.util.List;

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
@Path("/vehicleServiceHistory")
public class VehicleServiceHistoryResource {

	@Autowired
	private VehicleServiceHistoryService	vehicleServiceHistoryService;

	@Autowired
	private DozerBeanMapper				mapper;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSVehicleServiceHistory> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("vehicleId") Long vehicleId, @QueryParam("fromDate") DateParam fromDate,
			@QueryParam("tillDate") DateParam tillDate) throws ValidationException {
		// Each date bound is optional. An absent DateParam reaches the service as a null Date.
		Date dateFrom = null;
		if(fromDate!=null){
			dateFrom = fromDate.getDate();
		}

		Date dateTill = null;
		if(tillDate!=null){
			dateTill = tillDate.getDate();
		}
		// page is passed as received, so an absent page reaches ResourceUtils and GridData as
		// null.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The service returns WSVehicleServiceHistory objects directly, so no mapping happens
		// here.
		List<WSVehicleServiceHistory> wsVehicleFuelConsumptions = vehicleServiceHistoryService.findByCriteria(dataListCriteria, vehicleId, dateFrom, dateTill);
		// The same filters with null criteria give an unpaged list whose size becomes the total
		// count.
		Long totalCount = (long) vehicleServiceHistoryService.findByCriteria(null, vehicleId, dateFrom, dateTill).size();
		return new GridData<WSVehicleServiceHistory>(page, totalCount, wsVehicleFuelConsumptions, limit);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSVehicleServiceHistory wsVehicleServiceHistory) throws ValidationException {
		VehicleServiceHistory vehicleFuelConsumption = mapper.map(wsVehicleServiceHistory, VehicleServiceHistory.class);
		// When the request has no user, the mapped entity's user is forced to null, so the saved
		// record carries no user link whatever the mapper produced.
		if (wsVehicleServiceHistory.getUser() == null) {
			vehicleFuelConsumption.setUser(null);
		}
		return vehicleServiceHistoryService.create(vehicleFuelConsumption);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSVehicleServiceHistory wsVehicleServiceHistory) throws ValidationException {
		VehicleServiceHistory vehicleFuelConsumption = mapper.map(wsVehicleServiceHistory, VehicleServiceHistory.class);
		// Returns the id of the entity handed back by the service's update.
		return vehicleServiceHistoryService.update(vehicleFuelConsumption).getId();
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@FormParam("id") Long id) {
		// There is no exception handling here, so any failure from the delete propagates to the
		// caller.
		vehicleServiceHistoryService.delete(id);
		return id;
	}
	
	@GET
	@Path("/findByMaxValueOdometerReading")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public Double findByMaxValueOdometerReading(@QueryParam("vehicleId") Long vehicleId) {
		// The service's Double result is returned unchanged.
		return vehicleServiceHistoryService.findByMaxValueOdometerReading(vehicleId);
	}

}
