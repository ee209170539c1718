/*
 * Exposes REST endpoints under /sponsorAcademyLocation for the links between sponsors and academy
 * locations, all of them requiring the COREERP authority. Each handler converts between the web
 * entities and the persistence entities with the shared Dozer mapper and passes the work to
 * SponsorAcademyLocationService. AcademyLocationService is used only to list every location for
 * the mapped/unmapped view. Paged listings build a DataListCriteria from the page, limit and sort
 * query values. They then make a second service call without criteria, and the size of its result
 * becomes the total count in the returned GridData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSponsorAcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.SponsorAcademyLocation;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.SponsorAcademyLocationService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
@Path("/sponsorAcademyLocation")
public class SponsorAcademyLocationResource {

	/**
	 * Shared Dozer mapper that copies fields between the web-facing and entity forms in both
	 * directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private SponsorAcademyLocationService sponsorAcademyLocationService;

	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Returns one page of sponsor–academy location links; the page and limit passed in are echoed
	 * back in the GridData alongside the total count.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSponsorAcademyLocation> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<SponsorAcademyLocation> sponsorAcademyLocationTranslationList = sponsorAcademyLocationService
				.gridData(dataListCriteria);

		// The total comes from a second call made without criteria, so it need not match the page
		// size: a page of 20 rows can report a total of 45.
		Long totalCount = (long) sponsorAcademyLocationService.gridData(null).size();

		List<WSSponsorAcademyLocation> wsSponsorAcademyLocationList = new ArrayList<WSSponsorAcademyLocation>(sponsorAcademyLocationTranslationList.size());
		// Each stored link is mapped one by one into its web form, keeping the service's order.
		for (SponsorAcademyLocation sponsorAcademyLocationTranslation : sponsorAcademyLocationTranslationList) {
			WSSponsorAcademyLocation wsSponsorAcademyLocation = mapper.map(sponsorAcademyLocationTranslation, WSSponsorAcademyLocation.class);

			wsSponsorAcademyLocationList.add(wsSponsorAcademyLocation);
		}

		return new GridData<WSSponsorAcademyLocation>(page, totalCount,
				wsSponsorAcademyLocationList, limit);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSSponsorAcademyLocation> wsSponsorAcademyLocations) {
		Set<Long> academyLocationIdsUI = new HashSet<Long>(0);
		List<SponsorAcademyLocation> sponsorALUI = new ArrayList<SponsorAcademyLocation>(0);
		Map<Long, SponsorAcademyLocation> mapOfALToSponsorAL = new HashMap<Long, SponsorAcademyLocation>(0);
		for(WSSponsorAcademyLocation wsSponsorAL: wsSponsorAcademyLocations){
			SponsorAcademyLocation sal = mapper.map(wsSponsorAL, SponsorAcademyLocation.class);
			sponsorALUI.add(sal);
			academyLocationIdsUI.add(wsSponsorAL.getAcademyLocation().getId());
			mapOfALToSponsorAL.put(wsSponsorAL.getAcademyLocation().getId(), sal);
		}
		// Only the first element's sponsor id is read, so every row in the request is expected to
		// belong to the same sponsor. An empty list makes get(0) throw IndexOutOfBoundsException
		// before anything is saved.
		List<SponsorAcademyLocation> sponsorALDB = sponsorAcademyLocationService.findBySponsor(wsSponsorAcademyLocations.get(0).getSponsor().getId(), null);


		sponsorAcademyLocationService.mapAcademyLocation(sponsorALUI, sponsorALDB); // call the main save operation
		return "success";
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSSponsorAcademyLocation> wsSponsorAcademyLocationList) {
		List<SponsorAcademyLocation> sponsorAcademyLocationTranslationList = new ArrayList<SponsorAcademyLocation>(wsSponsorAcademyLocationList.size());
		for (WSSponsorAcademyLocation wsSponsorAcademyLocation : wsSponsorAcademyLocationList) {
			sponsorAcademyLocationTranslationList.add(mapper.map(wsSponsorAcademyLocation, SponsorAcademyLocation.class));
		}
		sponsorAcademyLocationService.createAll(sponsorAcademyLocationTranslationList);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSSponsorAcademyLocation wsSponsorAcademyLocation) {
		// The whole incoming object is mapped onto a fresh entity before the update, so the fields
		// sent decide what the service receives.
		SponsorAcademyLocation sponsorAcademyLocationTranslation = mapper.map(wsSponsorAcademyLocation, SponsorAcademyLocation.class);
		sponsorAcademyLocationService.update(sponsorAcademyLocationTranslation);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		sponsorAcademyLocationService.delete(id);
		// The deleted id is echoed back as the response body.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSponsorAcademyLocation findById(@QueryParam("id") Long id) {
		SponsorAcademyLocation sponsorAcademyLocationTranslation = sponsorAcademyLocationService.findById(id);
		return mapper.map(sponsorAcademyLocationTranslation, WSSponsorAcademyLocation.class);
	}

	@GET
	@Path("/findBySponsor")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSNameValue> findBySponsor(@QueryParam("sponsorId") Long sponsorId, @QueryParam("page") Long page,
										   @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		// Flattens one page of a sponsor's links into id/code/value pairs, with the total taken
		// from an unpaged call for the same sponsor.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<SponsorAcademyLocation> sponsorALs = sponsorAcademyLocationService.findBySponsor(sponsorId,
				dataListCriteria);

		Long totalCount = (long) sponsorAcademyLocationService.findBySponsor(sponsorId, null).size();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(sponsorALs.size());
		for(SponsorAcademyLocation sponsorAL: sponsorALs){
			WSNameValue nameValue = new WSNameValue();
			// The id is the link row's own id, while code and value come from the linked academy
			// location.
			nameValue.setId(sponsorAL.getId());
			nameValue.setCode(sponsorAL.getAcademyLocation().getAcademyCode());
			nameValue.setValue(sponsorAL.getAcademyLocation().getAcademyLocationName());
			wsNameValues.add(nameValue);
		}
		return new GridData<WSNameValue>(page, totalCount, wsNameValues, limit);
	}

	@GET
	@Path("/findAllBySponsor")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findBySponsor(@QueryParam("sponsorId") Long sponsorId) {

		// Lists every academy location with an isMapped flag telling whether this sponsor is
		// linked to it. For example, locations 1, 2 and 3, with the sponsor linked only to 2,
		// yield three maps, and isMapped is true only for id 2.
		List<AcademyLocation> allAcadLocations = academyLocationService.findAll();
		List<SponsorAcademyLocation> sponsorALs = sponsorAcademyLocationService.findBySponsor(sponsorId, null);

		// Collects the linked location ids; contains on this list scans it in full for each
		// location checked below.
		List<Long> mappedALIds = new ArrayList<Long>(0);
		for(SponsorAcademyLocation sponsorAL: sponsorALs){
			mappedALIds.add(sponsorAL.getAcademyLocation().getId());
		}
		List<Map> mapToReturn = new ArrayList<Map>();
		for(AcademyLocation al: allAcadLocations){
			Map map = new HashMap();
			map.put("academyLocationId", al.getId());
			map.put("academyLocationName", al.getAcademyLocationName());
			// The requested sponsor id is copied into every entry, including unmapped locations.
			map.put("sponsorId", sponsorId);
			if(mappedALIds.contains(al.getId())){
				map.put("isMapped", Boolean.TRUE);
			}else{
				map.put("isMapped", Boolean.FALSE);
			}
			mapToReturn.add(map);
		}
		return mapToReturn;
	}
}
