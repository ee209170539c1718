/*
 * Serves the REST endpoints under /placementCompany for companies and their locations, all behind
 * the COREERP authority. Listing goes through AcademyLocationService. Create, update, delete,
 * lookups, uniqueness checks and the agreement-type list go through
 * PlacementCampusAcademicOrganizationService. Bodies are mapped with Dozer between
 * WSPlacementCompanyModel and the server-side PlacementCompanyModel rather than an entity. The
 * resource holds no state beyond its three injected fields.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPlacementCompanyModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCompanyModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.PlacementCampusAcademicOrganizationService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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
@Path("/placementCompany")
public class PlacementCompanyResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PlacementCampusAcademicOrganizationService placementCampusAcademicOrganizationService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementCompanyModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("companyId") Long companyId,
			@QueryParam("locationId") Long locationId, @QueryParam("status") Boolean status) {
		// Builds paging and sort criteria from the raw query values; company, location and status
		// stay separate filters and may each be null.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PlacementCompanyModel> placementCompanyList = this.academyLocationService
				.gridDataForCompany(dataListCriteria, companyId, locationId, status);
		// The total is the size of the same filtered query run with a null criteria object. Keep
		// its filter arguments in step with the call above, or totals and rows will diverge.
		Long totalCount = Long.valueOf(this.academyLocationService
				.gridDataForCompany(null, companyId, locationId, status).size());
		List<WSPlacementCompanyModel> wsPlacementCompanyList = new ArrayList<>(placementCompanyList.size());
		for (PlacementCompanyModel placementCompany : placementCompanyList) {
			wsPlacementCompanyList.add(this.mapper.map(placementCompany, WSPlacementCompanyModel.class));
		}
		// The requested page and limit are echoed back with the total so the client can compute
		// the page count.
		return new GridData<>(page, totalCount, wsPlacementCompanyList,
				limit);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPlacementCompanyModel wsPlacementCompany) {
		PlacementCompanyModel placementCompany = this.mapper.map(wsPlacementCompany,
				PlacementCompanyModel.class);
		// Returns the Long produced by the service's createCompany as-is.
		return this.placementCampusAcademicOrganizationService.createCompany(placementCompany);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSPlacementCompanyModel wsPlacementCompany) {
		PlacementCompanyModel placementCompany = this.mapper.map(wsPlacementCompany,
				PlacementCompanyModel.class);
		this.placementCampusAcademicOrganizationService.updateCompany(placementCompany);
		// Reached only if updateCompany returns without throwing.
		return Boolean.valueOf(true);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		// The response is either the string the service returns or the marker EXCEPTION. Any
		// exception is printed to standard error and then replaced by that marker, so callers must
		// inspect the returned text rather than rely on an error status.
		String str;
		try {
			str = this.placementCampusAcademicOrganizationService.deleteCompany(id);
		} catch (Exception e) {
			e.printStackTrace();
			str = "EXCEPTION";
		}
		return str;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPlacementCompanyModel findById(@QueryParam("id") Long id) {
		PlacementCompanyModel placementCompany = this.placementCampusAcademicOrganizationService
				.findCompanyById(id);
		// Maps whatever the service returns for the id straight into the transfer model.
		return this.mapper.map(placementCompany, WSPlacementCompanyModel.class);
	}

	@GET
	@Path("/findAllCompany")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCompany(@QueryParam("companyNameOrCode") String companyNameOrCode) {
		// A single search term is passed on; whether it matches on name or code is decided by the
		// service.
		List<NameValueModel> compnies = this.placementCampusAcademicOrganizationService
				.findAllCompany(companyNameOrCode);
		List<WSNameValue> wsNameValuesList = new ArrayList<>();
		for (NameValueModel company : compnies) {
			wsNameValuesList.add(this.mapper.map(company, WSNameValue.class));
		}
		return wsNameValuesList;
	}

	@GET
	@Path("/findAllLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllLocation(@QueryParam("companyId") Long companyId,
			@QueryParam("companyLocationOrCode") String companyLocationOrCode) {
		// Locations are looked up within the given company, using a single name-or-code term as
		// the search filter.
		List<NameValueModel> locations = this.placementCampusAcademicOrganizationService
				.findAllLocation(companyId, companyLocationOrCode);
		List<WSNameValue> wsLocations = new ArrayList<>();
		for (NameValueModel location : locations) {
			wsLocations.add(this.mapper.map(location, WSNameValue.class));
		}
		return wsLocations;
	}

	@GET
	@Path("/companyCheckUniqueness")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean companyCheckUniqueness(@QueryParam("companyCode") String companyCode,
			@QueryParam("companyName") String companyName, @QueryParam("id") Long id) {
		// The code, name and id go to the service, and its Boolean is returned unchanged. What
		// true means is decided by the service.
		return this.placementCampusAcademicOrganizationService.companyCheckUniqueness(companyCode, companyName, id);
	}

	@GET
	@Path("/locationCheckUniqueness")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean locationCheckUniqueness(@QueryParam("locationCode") String locationCode,
			@QueryParam("id") Long id) {
		// Same pattern as the company check, here for a location code with the record id.
		return this.placementCampusAcademicOrganizationService.locationCheckUniqueness(locationCode, id);
	}

	@GET
	@Path("/locationNameCheckUniqueness")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean locationNameCheckUniqueness(@QueryParam("locationName") String locationName,
			@QueryParam("id") Long id) {
		// Checks a location name in the same way; it is separate from the code check, so a client
		// must call both to validate both fields.
		return this.placementCampusAcademicOrganizationService.locationNameCheckUniqueness(locationName, id);
	}

	@GET
	@Path("/findAllPlacementCampusTypeOfAgreement")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlacementCampusTypeOfAgreement() {
		// The service already returns transfer objects, so no mapping is done here.
		return this.placementCampusAcademicOrganizationService.findAllPlacementCampusTypeOfAgreement();
	}
}
