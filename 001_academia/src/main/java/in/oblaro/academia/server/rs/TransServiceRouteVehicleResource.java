/*
 * Exposes REST endpoints under /transServiceRouteVehicle to list, read, create, update, delete and
 * uniqueness-check route-vehicle records, and each endpoint requires the COREERP authority.
 * Incoming WSTransServiceRouteVehicle objects are turned into TransServiceRouteVehicle entities by
 * the Dozer mapper before they reach TransServiceRouteVehicleService, and results are mapped back
 * the same way. The resource keeps no state of its own beyond its two injected collaborators, so
 * its calls need no particular order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSTransServiceRouteVehicle;
import in.oblaro.academia.server.entity.TransServiceRouteVehicle;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.TransServiceRouteVehicleService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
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
@Path("/transServiceRouteVehicle")
public class TransServiceRouteVehicleResource {

    /**
     * Every endpoint delegates its lookups and writes to this service.
     */
    @Autowired
    private TransServiceRouteVehicleService transServiceRouteVehicleService;

    /**
     * Shared Dozer mapper that copies fields between the entity and the WS type in both
     * directions.
     */
    @Autowired
    private DozerBeanMapper mapper;


    /**
     * Returns one page of records plus the total match count. A missing page defaults to 1.
     * Because limit is a primitive int, JAX-RS supplies 0 when that parameter is absent.
     */
    @GET
    @Path("/findByCriteria")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSTransServiceRouteVehicle> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                               @QueryParam("sort") String sort, @QueryParam("transServiceRouteId") String transServiceRouteId,
                                                               @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("vehicleId") Long vehicleId) throws ValidationException {
        if (page == null) {
            page = 1L;
        }
        List<Long> transServiceRouteIds = new ArrayList<>();
        List<Long> academyLocationIdses = new ArrayList<>();

        // A blank or absent ID string leaves its list empty and skips the parser. A non-blank one
        // goes through DAOUtil.toLongArray, and Arrays.asList wraps the result as a fixed-size
        // list.
        if (transServiceRouteId != null && !transServiceRouteId.trim().equalsIgnoreCase("")) {
            transServiceRouteIds = Arrays.asList(DAOUtil.toLongArray(transServiceRouteId));
        }
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // Sort, page and limit are folded into one criteria object, and only the paged query below
        // receives it.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<TransServiceRouteVehicle> transServiceRouteVehicles = transServiceRouteVehicleService.findByCriteria(
                transServiceRouteIds, academyLocationIdses, dataListCriteria, vehicleId);

        // The list is sized to the page result, so it does not grow while each entity is mapped.
        List<WSTransServiceRouteVehicle> wsTransServiceRouteVehicles = new ArrayList<>(transServiceRouteVehicles.size());

        for (TransServiceRouteVehicle transServiceRouteVehicle : transServiceRouteVehicles) {
            WSTransServiceRouteVehicle wsTransServiceRouteVehicle = mapper.map(transServiceRouteVehicle, WSTransServiceRouteVehicle.class);
            wsTransServiceRouteVehicles.add(wsTransServiceRouteVehicle);
        }
        // The total comes from running the same filters a second time with null criteria and
        // counting the list size. GridData then receives both this total and the page rows.
        Long totalCount = (long) transServiceRouteVehicleService.findByCriteria(
                transServiceRouteIds, academyLocationIdses, null, vehicleId).size();
        GridData<WSTransServiceRouteVehicle> gridData = new GridData<>(page, totalCount, wsTransServiceRouteVehicles, limit);

        return gridData;
    }

    @GET
    @Path("/findById")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSTransServiceRouteVehicle findById(@QueryParam("id") Long id) throws ValidationException {
        TransServiceRouteVehicle transServiceRouteVehicle = transServiceRouteVehicleService.findById(id);

        WSTransServiceRouteVehicle wsTransServiceRouteVehicle = mapper.map(transServiceRouteVehicle,
                WSTransServiceRouteVehicle.class);

        return wsTransServiceRouteVehicle;

    }

    /**
     * Maps the incoming object to an entity and returns whatever String createWithCheck produces.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String save(final WSTransServiceRouteVehicle wsTransServiceRouteVehicle) throws ValidationException {
        TransServiceRouteVehicle transServiceRouteVehicle = mapper.map(wsTransServiceRouteVehicle, TransServiceRouteVehicle.class);
        return transServiceRouteVehicleService.createWithCheck(transServiceRouteVehicle);
    }

    /**
     * Goes through createWithCheck just as save does, so both endpoints hand the service an entity
     * built the same way.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String update(final WSTransServiceRouteVehicle wsTransServiceRouteVehicle) throws ValidationException {
        TransServiceRouteVehicle transServiceRouteVehicle = mapper.map(wsTransServiceRouteVehicle, TransServiceRouteVehicle.class);
        return transServiceRouteVehicleService.createWithCheck(transServiceRouteVehicle);
    }

    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // On success the caller gets back the same id it sent. Any exception from the service is
        // replaced by an AcademiaApplicationException carrying VALIDATION_EXCEPTION, and the
        // original exception is not attached to it.
        try {
            transServiceRouteVehicleService.delete(id);
            return id;
        } catch (Exception e) {
            throw new AcademiaApplicationException("Service Route Vehicle can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @GET
    @Path("/checkUniqueness")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean checkUniqueness(@QueryParam("transServiceRouteId") Long transServiceRouteId,
                                   @QueryParam("transServiceRouteVehicleId") Long transServiceRouteVehicleId, @QueryParam("vehicleId") Long vehicleId) {
        // The service takes its arguments in a different order from the query parameters:
        // route-vehicle id first, then vehicle id, then route id.
        return transServiceRouteVehicleService.checkUniqueness(transServiceRouteVehicleId, vehicleId, transServiceRouteId);
    }
}
