/*
 * Serves vehicle license registration records through JSON REST endpoints, and every endpoint
 * requires the COREERP authority. Dozer converts between web and persistence entities, and all
 * persistence goes through VehicleLicenseRegistrationDetailService. The grid, the count and the
 * single-record lookup share the same findByCriteria call with different arguments set to null.
 * Delete turns a data integrity violation into a result of 0 instead of an error.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSVehicleLicenseRegistrationDetail;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDetail;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.VehicleLicenseRegistrationDetailService;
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
@Path("/vehicleLicenseRegistrationDetail")
public class VehicleLicenseRegistrationDetailResource {

	@Autowired
	private VehicleLicenseRegistrationDetailService vehicleLicenseRegistrationDetailService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Returns one page for a grid using two findByCriteria calls: one with the paging and sorting
	 * criteria, and one with null criteria and the same filters to count every match. For example,
	 * page 2 with limit 5 over 12 matches carries at most 5 items and a total of 12.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSVehicleLicenseRegistrationDetail> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("vehicleNumber") String vehicleNumber, @QueryParam("vehicleId") Long vehicleId, @QueryParam("academyLocationId") Long academyLocationId) throws 
			ValidationException {

		// A missing page is treated as page 1 before the criteria are built.
		if (page == null) {
			page = 1l;
		}

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<VehicleLicenseRegistrationDetail> vehicleLicenseRegistrationDetails = vehicleLicenseRegistrationDetailService.findByCriteria(dataListCriteria, vehicleNumber, 
				vehicleId, academyLocationId, null);
		List<WSVehicleLicenseRegistrationDetail> wsVehicleLicenseRegistrationDetails = new ArrayList<WSVehicleLicenseRegistrationDetail>(vehicleLicenseRegistrationDetails.size());

		for (VehicleLicenseRegistrationDetail vehicleLicenseRegistrationDetail : vehicleLicenseRegistrationDetails) {

			// After mapping, each item gets the size of its registration document collection as
			// its document count, so that collection is read for every record on the page.
			WSVehicleLicenseRegistrationDetail wsVehicleInsuranceDetail = mapper.map(vehicleLicenseRegistrationDetail, WSVehicleLicenseRegistrationDetail.class);

			int documentCount = vehicleLicenseRegistrationDetail.getVehicleLicenseRegistrationDocuments().size();
			wsVehicleInsuranceDetail.setDocumentCount(documentCount);

			wsVehicleLicenseRegistrationDetails.add(wsVehicleInsuranceDetail);
		}
		// Repeating the page query's filters keeps the total consistent with the rows that paging
		// covers.
		Long totalCount = (long) vehicleLicenseRegistrationDetailService.findByCriteria(null, vehicleNumber, vehicleId, academyLocationId, null).size();

		GridData<WSVehicleLicenseRegistrationDetail> gridData = new GridData<WSVehicleLicenseRegistrationDetail>(page, totalCount, wsVehicleLicenseRegistrationDetails, limit);

		return gridData;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSVehicleLicenseRegistrationDetail wsVehicleLicenseRegistrationDetail) throws ValidationException {

		// No field is checked before mapping. The id returned by the service's create is the
		// response.
		VehicleLicenseRegistrationDetail vehicleLicenseRegistrationDetail = mapper.map(wsVehicleLicenseRegistrationDetail, VehicleLicenseRegistrationDetail.class);
		return vehicleLicenseRegistrationDetailService.create(vehicleLicenseRegistrationDetail);

	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSVehicleLicenseRegistrationDetail wsVehicleLicenseRegistrationDetail) throws ValidationException {

		VehicleLicenseRegistrationDetail vehicleLicenseRegistrationDetail = mapper.map(wsVehicleLicenseRegistrationDetail, VehicleLicenseRegistrationDetail.class);
		// The service result replaces the mapped entity, and only a non-null result is reported as
		// true.
		vehicleLicenseRegistrationDetail  = vehicleLicenseRegistrationDetailService.update(vehicleLicenseRegistrationDetail);

		if (vehicleLicenseRegistrationDetail != null) {
			return true;
		}
		return false;

	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSVehicleLicenseRegistrationDetail findById(@QueryParam("licenceRegistrationId")Long licenceRegistrationid, @QueryParam("academyLocationId")Long academyLocationid) {
		
		// Only the location id and the registration id are passed as filters. When nothing
		// matches, a new empty entity is mapped, so the caller gets an empty object rather than
		// null.
		List<VehicleLicenseRegistrationDetail>vehicleLicenseRegistrationDetails = vehicleLicenseRegistrationDetailService.findByCriteria(null, null, null, academyLocationid, licenceRegistrationid);
		VehicleLicenseRegistrationDetail vehicleLicenseRegistrationDetail = new VehicleLicenseRegistrationDetail();
		
		if(vehicleLicenseRegistrationDetails!=null && !vehicleLicenseRegistrationDetails.isEmpty()) {
			vehicleLicenseRegistrationDetail = vehicleLicenseRegistrationDetails.get(0);
		}
		return mapper.map(vehicleLicenseRegistrationDetail, WSVehicleLicenseRegistrationDetail.class);

	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@FormParam("id") Long id) {
		
		// The id comes from a form parameter. A DataIntegrityViolationException is answered with 0
		// instead of the id, while other exceptions propagate.
		try {
			vehicleLicenseRegistrationDetailService.delete(id);
			
			return id;
		}catch (DataIntegrityViolationException e) {
			return 0l;
		}
	}
	

}
