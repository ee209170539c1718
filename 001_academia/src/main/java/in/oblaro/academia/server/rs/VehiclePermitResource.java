/*
 * Serves vehicle permits over REST under /vehiclePermit, with list, create, update and delete
 * calls that each require the COREERP authority. Listing asks the service for a page of permits
 * for one vehicle and adds an encrypted document id to each permit that has a document. It then
 * repeats the lookup with null criteria to get the total count. Create and update copy the web
 * entity into the persistence entity with Dozer before handing it to the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSVehiclePermit;
import in.oblaro.academia.server.entity.VehiclePermit;
import in.oblaro.academia.server.service.VehiclePermitService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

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
@Path("/vehiclePermit")
public class VehiclePermitResource {
    @Autowired
    private VehiclePermitService vehiclePermitService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Because limit is a primitive int, JAX-RS passes 0 when the query parameter is absent, while
     * a missing page or vehicleId arrives as null.
     */
    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSVehiclePermit> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                              @QueryParam("vehicleId") Long vehicleId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<WSVehiclePermit> wsVehiclpermits = vehiclePermitService.findByCriteria(dataListCriteria, vehicleId);

        // Only permits that carry a permitDocumentId get an encrypted id; the rest are returned
        // unchanged.
        for (int i = 0; i < wsVehiclpermits.size(); i++) {
            if (null != wsVehiclpermits.get(i).getPermitDocumentId()) {
                wsVehiclpermits.get(i).setEncryptedDocId(DAOUtil.encryptData(wsVehiclpermits.get(i).getPermitDocumentId()));
            }
        }

        // The total comes from a second service call with null criteria for the same vehicle, and
        // its list size is the count, so two queries run per request.
        Long totalCount = (long) vehiclePermitService.findByCriteria(null, vehicleId).size();

        return new GridData<WSVehiclePermit>(page, totalCount, wsVehiclpermits, limit);

    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSVehiclePermit wsVehiclePermit) {
        // Dozer maps fields with matching names from the web entity onto a new VehiclePermit.
        VehiclePermit vehiclePermit = mapper.map(wsVehiclePermit, VehiclePermit.class);
        return vehiclePermitService.create(vehiclePermit);
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSVehiclePermit wsVehiclePermit) {
        VehiclePermit vehiclePermit = mapper.map(wsVehiclePermit, VehiclePermit.class);
        // The id sent back is the one on the entity that the service returns.
        return vehiclePermitService.update(vehiclePermit).getId();
    }

    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        vehiclePermitService.delete(id);
        // The requested id is echoed back as given.
        return id;
    }
}
