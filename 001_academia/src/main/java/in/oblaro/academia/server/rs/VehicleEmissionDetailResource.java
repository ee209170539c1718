/*
 * Exposes REST endpoints under /vehicleEmissionDetail for listing, reading, creating, updating and
 * deleting vehicle emission records, each restricted to callers with the COREERP authority.
 * Incoming web entities are copied into persisted entities with the shared Dozer mapper and handed
 * to the emission detail service, and results travel back the same way. The service's
 * findByCriteria serves two purposes: it backs the paged grid, and it backs the single-record
 * lookup. Create and update reject input that has no emission check date. Delete reports a
 * data-integrity violation as a return value of zero instead of an error.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSVehicleEmissionDetail;
import in.oblaro.academia.server.entity.VehicleEmissionDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.VehicleEmissionDetailService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/vehicleEmissionDetail")
public class VehicleEmissionDetailResource {
    /**
     * Service that holds the persistence logic; every endpoint in this class delegates its work to
     * it.
     */
    @Autowired
    private VehicleEmissionDetailService vehicleEmissionDetailService;
    /**
     * Copies matching properties between web entities and persisted entities in both directions.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * This method is used to provide data to Vehicle Emission Details Grid
     *
     * @param sort            sort data
     * @param limit           max. data limit
     * @param page            page number
     * @param vehicleNumber
     * @param academyLocationId
     * @return GridData of Vehicle Emission Details
     * @throws ValidationException
     */
    @GET
    @Path("/gridData")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSVehicleEmissionDetail> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                      @QueryParam("sort") String sort, @QueryParam("vehicleNumber") String vehicleNumber,
                                                      @QueryParam("vehicleId") Long vehicleId, @QueryParam("academyLocationId") Long academyLocationId) throws ValidationException {
        // A missing page falls back to the first page, so the criteria and the returned GridData
        // always carry a page number. Because limit is a primitive int, an absent limit parameter
        // arrives as 0.
        if(page==null) page=1L;
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // Fetches only the requested page of matches. The trailing null leaves the detail-id
        // filter unset, the slot that findById fills, so every record matching the other filters
        // qualifies.
        List<VehicleEmissionDetail> vehicleEmissionDetails = vehicleEmissionDetailService.findByCriteria(dataListCriteria, vehicleNumber, vehicleId, academyLocationId, null);

        // Sized to the page that was fetched, because exactly one web entity is added per entity.
        List<WSVehicleEmissionDetail> wsVehicleEmissionDetails = new ArrayList<>(vehicleEmissionDetails.size());

        for (VehicleEmissionDetail vehicle : vehicleEmissionDetails) {

            WSVehicleEmissionDetail wsVehicleEmissionDetail = mapper.map(vehicle, WSVehicleEmissionDetail.class);
            // Address text is copied explicitly from the related address. A record with no address
            // skips this step and leaves the field unset, where calling getAddressText without the
            // check would throw.
            if(vehicle.getAddress() != null) {
                wsVehicleEmissionDetail.setAddressText(vehicle.getAddress().getAddressText());
            }
           // Counts the emission documents attached to each record, so the grid can show how many
           // files a record holds without a separate request.
           int documentCount = vehicle.getVehicleEmissionDocuments().size();
            wsVehicleEmissionDetail.setDocumentCount(documentCount);
            wsVehicleEmissionDetails.add(wsVehicleEmissionDetail);
        }

        // Repeats the same filters with null criteria so that paging does not limit the result,
        // then counts the whole list in memory. For example, 23 matches with a limit of 10 give a
        // total of 23, while this page holds at most 10 rows.
        Long totalCount = (long) vehicleEmissionDetailService.findByCriteria(null, vehicleNumber, vehicleId, academyLocationId, null).size();
        return new GridData<>(page, totalCount, wsVehicleEmissionDetails, limit);
    }

    /**
     * This method is used to get Vehicle Emission Details by Id
     *
     * @param vehicleEmissionDetailId
     * @param academyLocationId
     * @param vehicleInsuranceDetailId
     * @return Detail of Emission
     */
    @GET
    @Path("/findById")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSVehicleEmissionDetail findById(@QueryParam("vehicleEmissionDetailId") Long vehicleEmissionDetailId, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("vehicleInsuranceDetailId") Long vehicleInsuranceDetailId) {

        // Reuses the grid query to fetch one record, filtering only on location and detail id,
        // with no paging or vehicle filters.
        List<VehicleEmissionDetail> vehicleEmissionDetails = vehicleEmissionDetailService.findByCriteria(null, null, null, academyLocationId, vehicleEmissionDetailId);
        // When nothing matches, an empty entity is mapped instead. The caller then receives an
        // empty object rather than null or an error.
        VehicleEmissionDetail vehicleEmissionDetail = new VehicleEmissionDetail();
        if (vehicleEmissionDetails != null && !vehicleEmissionDetails.isEmpty()) {
            vehicleEmissionDetail = vehicleEmissionDetails.get(0);
        }

        return mapper.map(vehicleEmissionDetail, WSVehicleEmissionDetail.class);
    }

    /**
     * This method is used to save Vehicle Emission Detail Data.
     *
     * @param wsVehicleEmissionDetail
     * @return id of Emission
     * @throws ValidationException
     */
    @POST
    @Path("/create")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSVehicleEmissionDetail wsVehicleEmissionDetail) throws ValidationException {
        // The emission check date is the only field checked at this layer. A request without it is
        // rejected before anything is mapped or stored.
        if(wsVehicleEmissionDetail.getEmissionToBeCheckOn() != null) {
        VehicleEmissionDetail vehicleEmissionDetail = mapper.map(wsVehicleEmissionDetail, VehicleEmissionDetail.class);
        // The id returned here is whatever the service's create produces.
        return vehicleEmissionDetailService.create(vehicleEmissionDetail);
        }else throw new AcademiaApplicationException("Add Complete Detail of Emission.", ErrorCodeEnum.VALIDATION_EXCEPTION);
    }

    /**
     * This method is used to edit Vehicle Emission Detail  Data.
     *
     * @param wsVehicleEmissionDetail
     * @return whether the update returned a record
     * @throws ValidationException
     */
    @POST
    @Path("/update")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean update(WSVehicleEmissionDetail wsVehicleEmissionDetail) throws ValidationException {
        // Applies the same required-date rule as save, so an incomplete update is refused before
        // it reaches the service.
        if(wsVehicleEmissionDetail.getEmissionToBeCheckOn() != null) {
        VehicleEmissionDetail vehicleEmissionDetail = mapper.map(wsVehicleEmissionDetail, VehicleEmissionDetail.class);

       vehicleEmissionDetail = vehicleEmissionDetailService.update(vehicleEmissionDetail);
       // Reports true only when the service hands back an entity, and false when it returns null.
       if(vehicleEmissionDetail != null) return true;
       else return false;
        }else throw new AcademiaApplicationException("Add Complete Detail of Emission.", ErrorCodeEnum.VALIDATION_EXCEPTION);
    }

    /**
     * This method is used to delete Vehicle Emission Detail Data.
     *
     * @param id
     * @return id of Emission Detail, or 0 if it is still referenced
     */
    @DELETE
    @Path("/delete")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@FormParam("id") Long id) {
        try {
            // The id arrives as a form field, not a query parameter, so clients must send it in
            // the request body.
            vehicleEmissionDetailService.delete(id);
            return id;
        } catch (DataIntegrityViolationException e) {
            // Only integrity violations are absorbed here; any other exception from the service
            // propagates to the caller.
            return 0l;
        }
    }
}
