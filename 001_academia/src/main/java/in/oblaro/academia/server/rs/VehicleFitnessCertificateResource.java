/*
 * Serves REST endpoints under /vehicleFitnessCertificate for a paged grid and for creating,
 * updating and deleting vehicle fitness certificates, all requiring the COREERP authority. Here
 * the service returns web entities directly for the grid, so this class only adds an encrypted
 * document id and wraps the rows in GridData. Create, update and delete map the request and pass
 * it to the service, with no checks added at this layer.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSVehicleFitnessCertificate;
import in.oblaro.academia.server.entity.VehicleFitnessCertificate;
import in.oblaro.academia.server.service.VehicleFitnessCertificateService;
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
@Path("/vehicleFitnessCertificate")
public class VehicleFitnessCertificateResource {

    @Autowired
    private VehicleFitnessCertificateService vehicleFitnessCertificateService;
    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/gridData")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSVehicleFitnessCertificate> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                      @QueryParam("sort") String sort,@QueryParam("vehicleId")Long vehicleId) {
        // The page is passed on as given; unlike the emission detail grid, no default of 1 is
        // applied here.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<WSVehicleFitnessCertificate> wsVehicleFitnessCertificates= vehicleFitnessCertificateService.findByCriteria(dataListCriteria,vehicleId);
        // Only certificates that have an attached document get an encrypted id; the others keep
        // that field unset.
        for(int i=0; i<wsVehicleFitnessCertificates.size(); i++){
            if(null!=wsVehicleFitnessCertificates.get(i).getFitnessDocumentId()) {
                wsVehicleFitnessCertificates.get(i).setEncryptedDocId(DAOUtil.encryptData(wsVehicleFitnessCertificates.get(i).getFitnessDocumentId()));

            }
        }
        // Repeats the vehicle filter with null criteria and counts the whole list in memory. The
        // grid uses that total together with the limit to work out the number of pages.
        Long totalCount = (long)vehicleFitnessCertificateService.findByCriteria(null,vehicleId).size();
        return new GridData(page, totalCount, wsVehicleFitnessCertificates, limit);
    }

    @POST
    @Path("/create")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSVehicleFitnessCertificate wsVehicleFitnessCertificate) {
        // Maps the request and stores it, returning the id produced by the service's create.
        VehicleFitnessCertificate vehicleFitnessCertificate = mapper.map(wsVehicleFitnessCertificate, VehicleFitnessCertificate.class);
        return vehicleFitnessCertificateService.create(vehicleFitnessCertificate);
    }

    @POST
    @Path("/update")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSVehicleFitnessCertificate wsVehicleFitnessCertificate) {
        VehicleFitnessCertificate vehicleFitnessCertificate = mapper.map(wsVehicleFitnessCertificate, VehicleFitnessCertificate.class);
        // Returns the id of the entity the service reports as updated, not the id taken from the
        // request.
        return vehicleFitnessCertificateService.update(vehicleFitnessCertificate).getId();
    }

    @DELETE
    @Path("/delete")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // The id is read from a query parameter here, whereas the emission detail delete reads it
        // from a form field.
        vehicleFitnessCertificateService.delete(id);
        return id;
    }
}
