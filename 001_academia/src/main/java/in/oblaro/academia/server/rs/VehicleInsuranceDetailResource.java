/*
 * Serves vehicle insurance records through JSON REST endpoints, and every endpoint requires the
 * COREERP authority. Dozer converts between the web entities and the persistence entities.
 * Reading, creating, updating and deleting all go through VehicleInsuranceDetailService. The paged
 * grid and the single-record lookup share the same findByCriteria call and differ only in which of
 * its arguments are null. Listing insured names for a location first asks VehicleService for that
 * location's vehicle ids and then passes those ids to the insurance service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVehicleInsuranceDetail;
import in.oblaro.academia.server.entity.VehicleInsuranceDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.VehicleInsuranceDetailService;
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
@Path("/vehicleInsuranceDetail")
public class VehicleInsuranceDetailResource {

	@Autowired
	private VehicleInsuranceDetailService vehicleInsuranceDetailService;

	@Autowired
	VehicleService vehicleService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Builds one grid page with two findByCriteria calls. The first uses criteria built from sort,
	 * page and limit to fetch the page itself. The second uses null criteria with the same filters
	 * to count every match. For example, with limit 10 and 23 matching records, the returned list
	 * holds at most 10 items and totalCount is 23. JAX-RS gives the primitive limit the value 0
	 * when it is absent.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSVehicleInsuranceDetail> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("vehicleNumber") String vehicleNumber, @QueryParam("vehicleId") Long vehicleId,
			@QueryParam("academyLocationId")Long academyLocationId) throws ValidationException {
				
		// A missing page parameter falls back to the first page, so both getDataListCriteria and
		// GridData receive a number.
		if (page == null) {
			page = 1l;
		}
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<VehicleInsuranceDetail> vehicleInsuranceDetails = vehicleInsuranceDetailService.findByCriteria(dataListCriteria, vehicleNumber, vehicleId, academyLocationId, null);
		List<WSVehicleInsuranceDetail> wsVehicleInsuranceDetails = new ArrayList<WSVehicleInsuranceDetail>(vehicleInsuranceDetails.size());
		
		for (VehicleInsuranceDetail vehicle : vehicleInsuranceDetails) {

			// Dozer supplies the mapped fields, and the address text and document count are then
			// set by hand. The address is read only when it is present.
			WSVehicleInsuranceDetail wsVehicleInsuranceDetail = mapper.map(vehicle, WSVehicleInsuranceDetail.class);
			if (vehicle.getAddress() != null) {
				wsVehicleInsuranceDetail.setAddressText(vehicle.getAddress().getAddressText());
			}

			// The document count is the size of the record's insurance document collection, so
			// that collection is read for every record on the page.
			int documentCount = vehicle.getVehicleInsuranceDocuments().size();
			wsVehicleInsuranceDetail.setDocumentCount(documentCount);

			wsVehicleInsuranceDetails.add(wsVehicleInsuranceDetail);
		}
		// This count query keeps the filters identical to the page query, so the total describes
		// the same set that paging walks through.
		Long totalCount = (long) vehicleInsuranceDetailService.findByCriteria(null, vehicleNumber, vehicleId, academyLocationId, null).size();

		GridData<WSVehicleInsuranceDetail> gridData = new GridData<WSVehicleInsuranceDetail>(page, totalCount, wsVehicleInsuranceDetails, limit);

		return gridData;
	}

	// FIND BY ID
	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSVehicleInsuranceDetail findById(@QueryParam("vehicleInsuranceDetailId") Long vehicleInsuranceDetailId, @QueryParam("academyLocationId") 
												Long academyLocationId) {
		
		// Record id and location id are the only filters passed. If nothing matches, a new empty
		// entity is mapped, so the caller receives an empty object instead of null or an error.
		List<VehicleInsuranceDetail> vehicleInsuranceDetails = vehicleInsuranceDetailService.findByCriteria(null, null,null,academyLocationId, vehicleInsuranceDetailId);
		VehicleInsuranceDetail vehicleInsuranceDetail = new VehicleInsuranceDetail();
		if(vehicleInsuranceDetails!=null && !vehicleInsuranceDetails.isEmpty()) {
			vehicleInsuranceDetail = vehicleInsuranceDetails.get(0);
		}
		return mapper.map(vehicleInsuranceDetail, WSVehicleInsuranceDetail.class);

	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSVehicleInsuranceDetail wsVehicleInsuranceDetail) throws ValidationException {

		// Only validFrom is checked. Without it the request fails with a validation error before
		// anything is mapped or stored, and otherwise the response is the id returned by the
		// service's create.
		if (wsVehicleInsuranceDetail.getValidFrom() == null) {
			throw new AcademiaApplicationException("Add Complete Detail of Insurance.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		VehicleInsuranceDetail vehicleInsuranceDetail = mapper.map(wsVehicleInsuranceDetail, VehicleInsuranceDetail.class);
		return vehicleInsuranceDetailService.create(vehicleInsuranceDetail);

	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSVehicleInsuranceDetail wsVehicleInsuranceDetail) throws ValidationException {
		
		// This is the same validFrom check as create, applied before the update is mapped.
		if (wsVehicleInsuranceDetail.getValidFrom() == null) {
			throw new AcademiaApplicationException("Add Complete Detail of Insurance.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		VehicleInsuranceDetail vehicleInsuranceDetail = mapper.map(wsVehicleInsuranceDetail, VehicleInsuranceDetail.class);
		// The service's result replaces the mapped entity. A non-null result is reported as true
		// and null as false.
		vehicleInsuranceDetail = vehicleInsuranceDetailService.update(vehicleInsuranceDetail);

		if (vehicleInsuranceDetail != null) {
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
		
		// The id comes from a form parameter. A DataIntegrityViolationException is caught and
		// answered with 0 instead of the id, while any other exception propagates.
		try {
			vehicleInsuranceDetailService.delete(id);
			return id;
		}catch (DataIntegrityViolationException e) {
			return 0l;
		}
	}
	
	@GET
	@Path("/findInsuredByAcademyLocationVehicleId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findInsuredByAcademyLocationVehicleId(@QueryParam("alId") Long alId,
			@QueryParam("insuredBy") String insuredBy) {
		
		//Get Vehicle Ids by AL ID
		List<Long> vehicleIds = vehicleService.findVehicleIdsByAcademyLocationId(alId);
		
		// The insurance service is called only when the location has at least one vehicle. A null
		// or empty id list yields an empty list.
		if (vehicleIds != null && vehicleIds.size() > 0) {
			return vehicleInsuranceDetailService.findInsuredByVehicleIds(vehicleIds, insuredBy);
		}
	
		return new ArrayList<WSNameValue>();

	}

}
