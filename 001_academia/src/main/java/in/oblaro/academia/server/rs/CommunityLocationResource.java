/*
 * Exposes REST operations for community locations, each linking a community to a
 * program-batch-seat configuration. Create, update, delete and lookup by id go through
 * CommunityLocationService, and Dozer converts between entity and web objects. The grid endpoint
 * pages results and, when the request names no academy location, narrows them to the current
 * user's academy locations. Two lookups reduce community locations to community name-value lists:
 * one starts from an admission and the other from a comma-separated list of configuration ids.
 * Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCommunityLocations;
import in.oblaro.academia.common.wsentity.WSMastersSearchCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSprogramBatchSeatTypeModel;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CommunityLocation;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CommunityLocationService;
import in.oblaro.academia.server.service.UserAcademyLocationService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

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
@Path("/communityLocation")
@Api(value="Community Location")
public class CommunityLocationResource {

	@Autowired
	private CommunityLocationService communityLocationService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private UserAcademyLocationService userAcademyLocationService;
	

	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	AcademiaHelper academiaHelper;
	
	/**
	 * Concrete subclass that gives Swagger a plain class to name as the grid response, because an
	 * annotation can only take a class literal and cannot name GridData<WSCommunityLocations>.
	 */
	private class GridDataWSCommunityLocations extends GridData<WSCommunityLocations>{}

	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Community Locations") WSCommunityLocations wsCommunityLocations) {

		// Dozer fills the scalar fields, and the configuration graph below is then rebuilt by hand
		// from the request's ids, so the nested objects carry only ids and their links to each
		// other. The request must carry academy, location, program, batch and seat type, or a
		// NullPointerException follows.
		CommunityLocation communityLocations = mapper.map(wsCommunityLocations, CommunityLocation.class);
		ProgramBatchSeatConfiguration programBatchSeatConfig = new ProgramBatchSeatConfiguration();
		Program program = new Program();
		SeatType seatType = new SeatType();
		Batch batch = new Batch();
		Academy academy = new Academy();
		AcademyLocation academyLocation = new AcademyLocation();
		Location location = new Location();

		// The chain is built bottom-up: academy and location form an academy location, the program
		// points to it, and the batch points to the program. The batch and seat type then hang off
		// the configuration.
		academy.setId(wsCommunityLocations.getAcademy().getId());
		location.setId(wsCommunityLocations.getLocation().getId());

		academyLocation.setAcademy(academy);
		academyLocation.setLocation(location);

		program.setId(wsCommunityLocations.getProgram().getId());
		program.setAcademyLocation(academyLocation);

		batch.setId(wsCommunityLocations.getBatch().getId());
		batch.setProgram(program);

		seatType.setId(wsCommunityLocations.getSeatType().getId());

		programBatchSeatConfig.setId(wsCommunityLocations.getSeatType().getId());
		programBatchSeatConfig.setSeatType(seatType);
		programBatchSeatConfig.setBatch(batch);

		communityLocations.setProgramBatchSeatConfiguration(programBatchSeatConfig);

		return communityLocationService.create(communityLocations);
	}

	@POST
	@Path("/update")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Community Locations") WSCommunityLocations wsCommunityLocations) {
		// Unlike create, the nested configuration is left as Dozer maps it and is not rebuilt from
		// ids.
		CommunityLocation communityLocations = mapper.map(wsCommunityLocations, CommunityLocation.class);
		communityLocationService.update(communityLocations);
	}

	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// The id comes from the query parameter id, so a DELETE without it passes null to the
		// service.
		communityLocationService.delete(id);
	}

	@GET
	@Path("/findById")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSCommunityLocations.class)
	public WSCommunityLocations findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		CommunityLocation communityLocations = communityLocationService.findById(id);
		return mapper.map(communityLocations, WSCommunityLocations.class);
	}

	@POST
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSCommunityLocations.class)
	public GridData<WSCommunityLocations> findAll(@ApiParam(value = "Masters Search Criteria") WSMastersSearchCriteria wsSMastersSearchCriteria) {
		// Paging and sorting are copied from the request into criteria for the list query. The
		// limit is narrowed to int and then widened back to a Long for the page size.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(wsSMastersSearchCriteria.getSort());
		dataListCriteria.setPageNo(wsSMastersSearchCriteria.getPage());
		dataListCriteria.setRecordPerPage(new Long(wsSMastersSearchCriteria.getLimit().intValue()));

		List<CommunityLocation> communityLocations = null;

		WSCommunityLocations wsCommunityLocation = new WSCommunityLocations();
		// When the request names no academy location, the user's academy location ids from the
		// helper are written into the same criteria object. That object then goes to both the list
		// query and the count query, so both see the restriction.
		if (wsSMastersSearchCriteria.getAcademyLocationId()==null) {
			List<Long> acadLocIds = academiaHelper.getUserAcademyLocationIds();
			wsSMastersSearchCriteria.setAcademyLocationIds(acadLocIds);
		}
		communityLocations = communityLocationService.findAll(null, dataListCriteria, wsSMastersSearchCriteria);
		
		List<WSCommunityLocations> wsCommunityLocations = new ArrayList<>(communityLocations.size());
		// The total is counted with the search criteria but without the paging criteria, so it
		// covers every match and not just this page.
		Long totalCount = communityLocationService.findAllCount(null, wsSMastersSearchCriteria);
		
		for (CommunityLocation communityLocation : communityLocations) {
			wsCommunityLocation = mapper.map(communityLocation, WSCommunityLocations.class);
			// Community code and name are copied by hand only when a community is linked;
			// otherwise they keep whatever values the mapper set.
			if (communityLocation.getCommunity()!=null) {
				wsCommunityLocation.setCommunityCode(communityLocation.getCommunity().getCommunityCode());
				wsCommunityLocation.setCommunityName(communityLocation.getCommunity().getCommunityName());
			}

			wsCommunityLocations.add(wsCommunityLocation);
		}
		// The grid carries the requested page, the full match count, this page's rows and the page
		// size.
		return new GridData<>(wsSMastersSearchCriteria.getPage(), totalCount, wsCommunityLocations, wsSMastersSearchCriteria.getLimit().intValue());
	}

	@GET
	@Path("/findByAdmissionId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByAdmissionId(@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long id) {
		// The admission's configuration id selects the community locations. The admission and its
		// configuration must both exist, or the chained getters throw a NullPointerException.
		Admission admission = admissionService.findById(id);
		Long progBatchSeatTypeId = admission.getProgramBatchSeatConfiguration().getId();
		List<CommunityLocation> communityLocations = communityLocationService.findByProgramBatchSeatTypeId(progBatchSeatTypeId);
		List<WSNameValue> wsCommunityLocations = new ArrayList<>(communityLocations.size());
		for (CommunityLocation communityLocation : communityLocations) {
			// Locations without a community are skipped, so the result can be shorter than the
			// fetched list.
			if (communityLocation.getCommunity() == null) {
				continue;
			}
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(communityLocation.getCommunity().getId());
			wsNameValue.setValue(communityLocation.getCommunity().getCommunityName());
			wsNameValue.setCode(communityLocation.getCommunity().getCommunityCode());
			wsCommunityLocations.add(wsNameValue);
		}

		return wsCommunityLocations;
	}

	@GET
	@Path("/findAllCommunitiesByPBSId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCommunitiesByPBSId(@QueryParam("pbsIds") String ids, @QueryParam("academyLocationId") Long alId, 
			@QueryParam("userId") Long userId) {
		WSprogramBatchSeatTypeModel wsModel = new WSprogramBatchSeatTypeModel();
		List<Long> pbsIds = convertStringToList(ids);
		wsModel.setProgramBatchSeatConfigList(pbsIds);
		wsModel.setAcademyLocationId(alId);
		List<Long> academyLocationIds = new ArrayList<Long>();
		List<UserAcademyLocation> userAcadeLocations = new ArrayList<>();
		
		// When a user id is given, the filter is narrowed to that user's academy locations, but
		// only if the user has any. With no user id, or a user without locations,
		// academyLocationIds is left unset.
		if (userId!=null) {
			userAcadeLocations= userAcademyLocationService.findAcademyLocationByUserId(userId, null);
			
			if (userAcadeLocations!=null && !userAcadeLocations.isEmpty()) {
				for (UserAcademyLocation userAcademyLocation : userAcadeLocations) {
					academyLocationIds.add(userAcademyLocation.getAcademyLocation().getId());
				}
				wsModel.setAcademyLocationIds(academyLocationIds);
			}
		}
		List<CommunityLocation> communityLocations = communityLocationService.findByProgramBatchSeatTypeIdList(wsModel);
		
		List<WSNameValue> wsCommunityLocations = new ArrayList<>(communityLocations.size());
		for (CommunityLocation communityLocation : communityLocations) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(communityLocation.getCommunity().getId());
			wsNameValue.setValue(communityLocation.getCommunity().getCommunityName());
			wsNameValue.setCode(communityLocation.getCommunity().getCommunityCode());
			wsCommunityLocations.add(wsNameValue);
		}
		
		// Drop duplicate communities, keeping one entry per id
		Comparator<WSNameValue> comp=new Comparator<WSNameValue>() {

			@Override
			public int compare(WSNameValue o1, WSNameValue o2) {
				// Ordering by the id difference makes two entries with the same id compare as
				// equal, and this is what lets the TreeSet treat them as duplicates.
				return (int)(o1.getId()-o2.getId());
			}
		};
		// A TreeSet keeps the first entry added for an id, ignores later ones, and iterates in
		// ascending id order. For example, ids 7, 3, 7 become 3, 7.
		Set<WSNameValue> set=new TreeSet<WSNameValue>(comp);
		set.addAll(wsCommunityLocations);
		// The list is cleared and refilled from the set, so the caller gets the same list object,
		// now deduplicated and sorted by id.
		wsCommunityLocations.clear();
		wsCommunityLocations.addAll(set);

		return wsCommunityLocations;
	}

	/**
	 * Splits on commas without trimming, and a null input gives an empty list. A blank, spaced or
	 * non-numeric piece makes Long.parseLong throw NumberFormatException; "4,9" gives [4, 9].
	 */
	private List<Long> convertStringToList(String inputData) {
		List<Long> ids = new ArrayList<>();
		if (inputData != null) {
			String idsStr[] = inputData.split(",");
			if (idsStr != null) {

				for (String s : idsStr) {
					Long id = Long.parseLong(s);
					ids.add(id);
				}
			}
		}
		return ids;
	}
}
