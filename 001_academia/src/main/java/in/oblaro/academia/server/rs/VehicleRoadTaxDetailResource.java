/*
 * Serves road tax detail records for vehicles over REST under /vehicleRoadTaxDetail, and every
 * endpoint requires the COREERP authority. Each request maps between WSVehicleRoadTaxDetail and
 * the VehicleRoadTaxDetail entity with the shared Dozer mapper and hands the work to
 * VehicleRoadTaxDetailService. Listing and lookup both go through the service's findByCriteria,
 * and the grid calls it twice: once paged for the rows and once unpaged for the total. The vendor
 * lookup first asks VehicleService for the vehicle ids at an academy location and only then
 * queries vendors.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVehicleRoadTaxDetail;
import in.oblaro.academia.server.entity.VehicleRoadTaxDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.VehicleRoadTaxDetailService;
import in.oblaro.academia.server.service.VehicleService;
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
@Path("/vehicleRoadTaxDetail")
public class VehicleRoadTaxDetailResource {

	@Autowired
	private VehicleRoadTaxDetailService vehicleRoadTaxDetailService;

	/**
	 * Used only by the vendor lookup, to turn an academy location id into the vehicle ids whose
	 * vendors are searched.
	 */
	@Autowired
	VehicleService vehicleService;

	@Autowired
	private DozerBeanMapper	mapper;

	/**
	 * Builds a page of rows and adds two derived fields that the mapper does not fill: the address
	 * text and the number of attached documents.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSVehicleRoadTaxDetail> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("vehicleNumber") String vehicleNumber,
			@QueryParam("vehicleId") Long vehicleId, @QueryParam("academyLocationId") Long academyLocationId) throws ValidationException {
		// A missing page becomes the first page, so the criteria and the returned GridData both
		// see 1 rather than null.
		if(page == null){
			page=1L;
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// The final null leaves out the single-detail filter; findById passes its id in that same
		// slot.
		List<VehicleRoadTaxDetail> vehicleRoadTaxDetails = vehicleRoadTaxDetailService.findByCriteria(dataListCriteria, vehicleNumber, vehicleId, academyLocationId, null);

		List<WSVehicleRoadTaxDetail> wsVehicleRoadTaxDetails = new ArrayList<WSVehicleRoadTaxDetail>(vehicleRoadTaxDetails.size());

		for(VehicleRoadTaxDetail vehicle : vehicleRoadTaxDetails){

			WSVehicleRoadTaxDetail wsVehicleRoadTaxDetail = mapper.map(vehicle, WSVehicleRoadTaxDetail.class);

			// The address is optional, so when it is absent addressText keeps whatever the mapper
			// set.
			if(vehicle.getAddress() != null){
				wsVehicleRoadTaxDetail.setAddressText(vehicle.getAddress().getAddressText());
			}
			// The count is the size of the entity's document collection, so a detail with 3
			// attached documents reports 3.
			int documentCount = vehicle.getVehicleRoadTaxDocuments().size();
			wsVehicleRoadTaxDetail.setDocumentCount(documentCount);
			wsVehicleRoadTaxDetails.add(wsVehicleRoadTaxDetail);
		}

		// A null criteria drops paging, so this is the count of every match for the same filters;
		// for example, limit 10 with 23 matches gives 10 rows and a totalCount of 23.
		Long totalCount = (long) vehicleRoadTaxDetailService.findByCriteria(null, vehicleNumber, vehicleId, academyLocationId, null).size();
		return new GridData<WSVehicleRoadTaxDetail>(page, totalCount, wsVehicleRoadTaxDetails, limit);
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSVehicleRoadTaxDetail findById(@QueryParam("vehicleRoadTaxDetailId") Long vehicleRoadTaxDetailId, @QueryParam("academyLocationId") Long academyLocationId) {
		// Reuses the listing query with no paging, filtering by academy location and by the detail
		// id.
		List<VehicleRoadTaxDetail> vehicleRoadTaxDetails = vehicleRoadTaxDetailService.findByCriteria(null, null, null, academyLocationId, vehicleRoadTaxDetailId);
		// When nothing matches, an empty new entity is mapped, so the caller gets an object with
		// unset fields instead of null.
		VehicleRoadTaxDetail vehicleRoadTaxDetail  = new VehicleRoadTaxDetail();
		if(vehicleRoadTaxDetails != null && !vehicleRoadTaxDetails.isEmpty()){
			vehicleRoadTaxDetail = vehicleRoadTaxDetails.get(0);
		}
		return mapper.map(vehicleRoadTaxDetail, WSVehicleRoadTaxDetail.class);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSVehicleRoadTaxDetail wsVehicleRoadTaxDetail) throws ValidationException {
		// Both validity dates are required. A missing one fails with VALIDATION_EXCEPTION before
		// any mapping or saving.
		if (wsVehicleRoadTaxDetail.getValidFrom() == null || wsVehicleRoadTaxDetail.getValidTill() == null) {
			throw new AcademiaApplicationException("Add Complete Detail of Road Tax.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		VehicleRoadTaxDetail vehicleRoadTaxDetail = mapper.map(wsVehicleRoadTaxDetail, VehicleRoadTaxDetail.class);
		// Returns the id produced by the service's create.
		return vehicleRoadTaxDetailService.create(vehicleRoadTaxDetail);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSVehicleRoadTaxDetail wsVehicleRoadTaxDetail) throws ValidationException {
		if (wsVehicleRoadTaxDetail.getValidFrom() == null || wsVehicleRoadTaxDetail.getValidTill() == null) {
			throw new AcademiaApplicationException("Add Complete Detail of Road Tax.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		VehicleRoadTaxDetail vehicleRoadTaxDetail = mapper.map(wsVehicleRoadTaxDetail, VehicleRoadTaxDetail.class);
		// The result is true only when the service hands back a non-null entity.
		vehicleRoadTaxDetail = vehicleRoadTaxDetailService.update(vehicleRoadTaxDetail);
		if(vehicleRoadTaxDetail != null){
			return true;
		}
		return false;
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@FormParam("id") Long id) {
		// A DataIntegrityViolationException from the delete is reported as 0 instead of an error,
		// and a success echoes the id; any other exception propagates.
		try {
			vehicleRoadTaxDetailService.delete(id);
			return id;
		} catch (DataIntegrityViolationException e) {
			return 0L;
		}
	}

	@GET
	@Path("/findRoadTaxVendorByAcademyLocationVehicleId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue>  findRoadTaxVendorByAcademyLocationVehicleId(@QueryParam("alId") Long alId, @QueryParam("roadTaxVendor") String roadTaxVendor) {
		// When the location has no vehicles (a null or empty list), the vendor query is skipped
		// and an empty list is returned. roadTaxVendor is passed through as the vendor filter.
		List<Long> vehicleIds = vehicleService.findVehicleIdsByAcademyLocationId(alId);
		if(vehicleIds != null && vehicleIds.size() > 0){
			return vehicleRoadTaxDetailService.findRoadTaxVendorByVehicleIds(vehicleIds, roadTaxVendor);
		}else{
			return new ArrayList<>();
		}
	}
}
