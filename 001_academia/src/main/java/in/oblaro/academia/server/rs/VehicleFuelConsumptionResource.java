/*
 * Handles REST endpoints under /vehicleFuelConsumption for recording fuel refills of a vehicle,
 * showing them in a paged grid and deleting them, plus a lookup of the highest odometer reading
 * that the PUBLIC authority may also call. Before saving, create and update derive two values. The
 * first is the total fuel after the refill. The second is an average built from the distance and
 * the fuel used since the vehicle's previous entry, which findByVehicle supplies. On create,
 * findByVehicle receives null as its first argument; on update, it receives the entry's own id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSVehicleFuelConsumption;
import in.oblaro.academia.server.entity.VehicleFuelConsumption;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.VehicleFuelConsumptionService;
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
@Path("/vehicleFuelConsumption")
public class VehicleFuelConsumptionResource {

    @Autowired
    private VehicleFuelConsumptionService vehicleFuelConsumptionService;
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * This method is used to provide data to Vehicle Fuel Consumption Grid
     *
     * @param sort            sort data
     * @param limit           max. data limit
     * @param page            page number
     * @param vehicleId
     * @return GridData of Vehicle Fuel Consumptions
     * @throws ValidationException
     */
    @GET
    @Path("/gridData")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSVehicleFuelConsumption> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                       @QueryParam("sort") String sort, @QueryParam("vehicleId") Long vehicleId, @QueryParam("fromDate") DateParam fromDate,
                                                       @QueryParam("tillDate") DateParam tillDate) throws ValidationException {
        // Both date bounds are optional; a missing fromDate or tillDate reaches the service as
        // null.
        Date dateFrom = null;
        if (fromDate != null) {
            dateFrom = fromDate.getDate();
        }
        Date dateTill = null;
        if (tillDate != null) {
            dateTill = tillDate.getDate();
        }
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // The service returns web entities already, so no mapping loop is needed before the list
        // is wrapped.
        List<WSVehicleFuelConsumption> wsVehicleFuelConsumptions = vehicleFuelConsumptionService.findByCriteria(dataListCriteria, vehicleId, dateFrom, dateTill);
        // only the first row of the list is editable
        if(!wsVehicleFuelConsumptions.isEmpty())wsVehicleFuelConsumptions.get(0).setIsEditable(true);
        // The total uses the same vehicle and date filters with null criteria, so it counts every
        // matching entry rather than one page.
        Long totalCount = (long) vehicleFuelConsumptionService.findByCriteria(null, vehicleId, dateFrom, dateTill).size();
        GridData<WSVehicleFuelConsumption> gridData = new GridData<>(page, totalCount, wsVehicleFuelConsumptions, limit);

        return gridData;
    }

    /**
     * This method is used to save data of Vehicle Fuel Consumption
     *
     * @param wsVehicleFuelConsumption
     * @return id of Fuel Consumption
     * @throws ValidationException
     */
    @POST
    @Path("/create")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSVehicleFuelConsumption wsVehicleFuelConsumption) throws ValidationException {
        // The vehicle must be present in the request, because its id is read before any mapping
        // happens.
        VehicleFuelConsumption prevFuelConsumption = vehicleFuelConsumptionService.findByVehicle(null, wsVehicleFuelConsumption.getVehicle().getId());
        VehicleFuelConsumption vehicleFuelConsumption = mapper.map(wsVehicleFuelConsumption, VehicleFuelConsumption.class);
        // For a vehicle with no earlier entry, the total is the refill plus any fuel reported as
        // remaining, and no average is set because there is no earlier odometer reading. For
        // example, a refill of 30 with 5 left gives 35, and a refill of 30 with nothing reported
        // gives 30.
        if (prevFuelConsumption == null) {
            if(vehicleFuelConsumption.getApproximateAvailableFuel() == null)  vehicleFuelConsumption.setTotalFuel(vehicleFuelConsumption.getCurrentRefill());
            else  vehicleFuelConsumption.setTotalFuel(vehicleFuelConsumption.getCurrentRefill() + vehicleFuelConsumption.getApproximateAvailableFuel());
        } else {
            // For a later entry, the total is computed the same way, counting a missing remaining
            // amount as 0.
            vehicleFuelConsumption.setTotalFuel(vehicleFuelConsumption.getCurrentRefill() + (vehicleFuelConsumption.getApproximateAvailableFuel() == null ? 0 : vehicleFuelConsumption.getApproximateAvailableFuel()));
            // The average is the distance since the previous entry divided by the fuel burned
            // since then, where fuel burned is the previous total minus what remains now. For
            // example, a previous odometer of 12000 and total of 40, then a new odometer of 12450
            // with 10 left, gives 450 / (40 - 10) = 15 distance units per unit of fuel.
            vehicleFuelConsumption.setFuelConsumptionAverage((vehicleFuelConsumption.getOdometerReading() - prevFuelConsumption.getOdometerReading()) / (prevFuelConsumption.getTotalFuel() - (vehicleFuelConsumption.getApproximateAvailableFuel() == null ? 0 : vehicleFuelConsumption.getApproximateAvailableFuel())));
        }
        // Returns the id produced by the service's create.
        return vehicleFuelConsumptionService.create(vehicleFuelConsumption);
    }

    /**
     * This method is used to edit data of Vehicle Fuel Consumption
     *
     * @param wsVehicleFuelConsumption
     * @return id of Fuel Consumption
     * @throws ValidationException
     */
    @POST
    @Path("/update")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSVehicleFuelConsumption wsVehicleFuelConsumption) throws ValidationException {
        // Unlike create, this passes the entry's own id as the first argument to findByVehicle.
        VehicleFuelConsumption prevFuelConsumption = vehicleFuelConsumptionService.findByVehicle(wsVehicleFuelConsumption.getId(), wsVehicleFuelConsumption.getVehicle().getId());
        VehicleFuelConsumption vehicleFuelConsumption = mapper.map(wsVehicleFuelConsumption, VehicleFuelConsumption.class);
        // Repeats the derivation from create step for step, so any change to the formula has to be
        // made in both methods.
        if (prevFuelConsumption == null) {
            if(vehicleFuelConsumption.getApproximateAvailableFuel() == null)  vehicleFuelConsumption.setTotalFuel(vehicleFuelConsumption.getCurrentRefill());
            else  vehicleFuelConsumption.setTotalFuel(vehicleFuelConsumption.getCurrentRefill() + vehicleFuelConsumption.getApproximateAvailableFuel());
        } else {
            vehicleFuelConsumption.setTotalFuel(vehicleFuelConsumption.getCurrentRefill() + (vehicleFuelConsumption.getApproximateAvailableFuel() == null ? 0 : vehicleFuelConsumption.getApproximateAvailableFuel()));
            vehicleFuelConsumption.setFuelConsumptionAverage((vehicleFuelConsumption.getOdometerReading() - prevFuelConsumption.getOdometerReading()) / (prevFuelConsumption.getTotalFuel() - (vehicleFuelConsumption.getApproximateAvailableFuel() == null ? 0 : vehicleFuelConsumption.getApproximateAvailableFuel())));
        }
        // Returns the id of the entity that the service's update returns.
        return vehicleFuelConsumptionService.update(vehicleFuelConsumption).getId();
    }

    /**
     * This method is used to delete Vehicle Fuel Consumption Record.
     *
     * @param id
     * @return id of the deleted Fuel Consumption
     */
    @DELETE
    @Path("/delete")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@FormParam("id") Long id) {
        // The id is read from a form field of the request body.
        vehicleFuelConsumptionService.delete(id);
        return id;
    }

    /**
     * This method is used to Find  Highest  Odometer Reading of Vehicle
     *
     * @param vehicleId
     * @return highest Odometer Reading of Vehicle
     */
    @GET
    @Path("/findByMaxValueOdometerReading")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public Double findByMaxValueOdometerReading(@QueryParam("vehicleId") Long vehicleId) {
        // Passed straight through to the service; this is the only endpoint in the class that the
        // PUBLIC authority may call as well as COREERP.
        return vehicleFuelConsumptionService.findByMaxValueOdometerReading(vehicleId);
    }
}
