/*
 * Serves the REST endpoints under /placementCampusRecruitingOrganization: a paged grid, a batch
 * update, create, update, delete, lookup by id, and a name-value list of recruiting organizations
 * for a placement campus. Every endpoint requires the COREERP authority through Spring Security's
 * PreAuthorize. Incoming WSPlacementCampusAcademyLocation bodies are turned into
 * PlacementCampusRecruitingOrganization entities with the Dozer mapper and handed to the service.
 * Results travel back the same way. The class keeps no request state; its only fields are the
 * injected mapper and service, shared by all calls.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSPlacementCampusAcademyLocation;
import in.oblaro.academia.server.entity.PlacementCampusRecruitingOrganization;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementCampusRecruitingOrganizationService;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.wsentity.WSNameValue;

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
@Path("/placementCampusRecruitingOrganization")
public class PlacementCampusRecruitingOrganizationResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PlacementCampusRecruitingOrganizationService placementCampusRecruitingOrganizationService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementCampusAcademyLocation> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("placementCampusId") Long placementCampusId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// Turns the raw sort, page and limit query values into the criteria object the service
		// uses to order and slice its query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PlacementCampusRecruitingOrganization> placementCampusList = this.placementCampusRecruitingOrganizationService
				.gridData(dataListCriteria, placementCampusId, academyLocationId);
		// The total comes from a second service call with the same two filters but a null criteria
		// object, counting the rows it returns. Keep both calls' filter arguments identical, or
		// the grid's total will disagree with the rows it shows.
		Long totalCount = Long.valueOf(this.placementCampusRecruitingOrganizationService.gridData(null,
				placementCampusId, academyLocationId).size());
		// Pre-sized to the page's row count, since each entity maps to exactly one transfer
		// object.
		List<WSPlacementCampusAcademyLocation> wsPlacementCampusList = new ArrayList<>(placementCampusList.size());
		for (PlacementCampusRecruitingOrganization placementCampus : placementCampusList) {
			wsPlacementCampusList
					.add(this.mapper.map(placementCampus, WSPlacementCampusAcademyLocation.class));
		}
		// The response echoes the requested page and limit, so the client can work out the page
		// count from the total, e.g. a total of 45 with a limit of 20 gives 3 pages.
		return new GridData<>(page, totalCount,
				wsPlacementCampusList, limit);
	}

	@POST
	@Path("/updateList")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object updateList(List<WSPlacementCampusAcademyLocation> wsPlacementCampusList) {
		// Every element is mapped before the service sees any of them, so the service receives the
		// whole batch in a single call.
		List<PlacementCampusRecruitingOrganization> mappingList = new ArrayList<>();
		for (WSPlacementCampusAcademyLocation wsPlacementCampus : wsPlacementCampusList) {
			PlacementCampusRecruitingOrganization placementCampus = this.mapper.map(wsPlacementCampus,
					PlacementCampusRecruitingOrganization.class);
			mappingList.add(placementCampus);
		}
		// Any exception thrown by the service's updateList is turned into the plain string
		// DEPENDENCY_EXIST, returned as a normal response. Callers must check the returned value
		// for that marker rather than an error status. Mapping failures in the loop above fall
		// outside this try and propagate.
		try {
			return this.placementCampusRecruitingOrganizationService.updateList(mappingList);
		} catch (Exception e) {
			e.printStackTrace();
			return "DEPENDENCY_EXIST";
		}
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPlacementCampusAcademyLocation wsPlacementCampus) {
		PlacementCampusRecruitingOrganization placementCampus = this.mapper.map(wsPlacementCampus,
				PlacementCampusRecruitingOrganization.class);
		// Returns the Long that the service's create yields, unchanged.
		return this.placementCampusRecruitingOrganizationService.create(placementCampus);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSPlacementCampusAcademyLocation wsPlacementCampus) {
		PlacementCampusRecruitingOrganization placementCampus = this.mapper.map(wsPlacementCampus,
				PlacementCampusRecruitingOrganization.class);
		this.placementCampusRecruitingOrganizationService.update(placementCampus);
		// Returns true whenever the service call completes; an exception from update propagates to
		// the caller instead.
		return true;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		this.placementCampusRecruitingOrganizationService.delete(id);
		// Echoes the requested id back once the service call returns, without checking that a row
		// existed.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPlacementCampusAcademyLocation findById(@QueryParam("id") Long id) {
		PlacementCampusRecruitingOrganization placementCampus = this.placementCampusRecruitingOrganizationService
				.findById(id);
		return this.mapper.map(placementCampus, WSPlacementCampusAcademyLocation.class);
	}

	@GET
	@Path("/findAllRecruitingOrgByPlacementCampusId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllRecruitingOrgByPlacementCampusId(
			@QueryParam("placementCampusId") Long placementCampusId,
			@QueryParam("academyLocationName") String academyLocationName) {
		// The academy location name is passed to the service together with the campus id as a
		// second filter; either may be null if the query omits it.
		List<NameValueModel> recruitingOrgList = this.placementCampusRecruitingOrganizationService
				.findAllRecruitingOrgByPlacementCampusId(placementCampusId, academyLocationName);
		List<WSNameValue> wsNameValueList = new ArrayList<>(recruitingOrgList.size());
		for (NameValueModel recruitingOrg : recruitingOrgList) {
			wsNameValueList.add(this.mapper.map(recruitingOrg, WSNameValue.class));
		}
		return wsNameValueList;
	}
}
