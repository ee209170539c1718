/*
 * Serves the /campaign REST endpoints for creating, updating and soft-deleting campaigns, and for
 * reading them back as pick lists, paged grids, a dashboard summary and an Excel export. Incoming
 * WS objects are mapped to entities through MappingUtil and the Dozer mapper, the child coverages
 * and media are wired back to their parent, and the result goes to CampaignService. Read paths map
 * entities back to WS types, and several of them drop coverages whose program is not reachable
 * from the user's academy locations, which AcademiaHelper supplies. Deletion only sets
 * whetherDeleted flags and saves through update. Most endpoints need the COREERP authority, and
 * findAll and getcampaignDetails also accept other authorities.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.CampaignPerformanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCampaign;
import in.oblaro.academia.common.wsentity.WSCampaignCodeNameValue;
import in.oblaro.academia.common.wsentity.WSCampaignCoverage;
import in.oblaro.academia.common.wsentity.WSCampaignForView;
import in.oblaro.academia.common.wsentity.WSCampaignPerformanceModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignCoverage;
import in.oblaro.academia.server.entity.CampaignMedia;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CampaignModel;
import in.oblaro.academia.server.model.CampaignResponseModel;
import in.oblaro.academia.server.model.CampaignViewModelData;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This class is used to create rest resources for Campaign.
 *
 */
@Component
@Path("/campaign")
public class CampaignResource {

	/**
	 * Does all persistence and querying; every endpoint except the ID-definition check calls it.
	 */
	@Autowired
	private CampaignService campaignService;

	/**
	 * Dozer mapper used directly for entity-to-WS conversion and passed to MappingUtil for the
	 * custom-data mappings.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Supplies the current user's academy location ids and the program ids reachable from them,
	 * which the access filters in this class use.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private IdDefinitionService idDefinitionService;

	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Creates campaign.
	 * 
	 * @param wsCampaign campaign data to create.
	 * @return id of the created campaign.
	 * @throws ValidationException
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSCampaign wsCampaign) throws ValidationException {
		// Converts the request into a Campaign entity, child collections included, before the
		// back-references are set below.
		final Campaign campaign = MappingUtil.includeCustomData(mapper, wsCampaign, Campaign.class);
		// Assigning the campaign for each campaign coverage
		for (CampaignCoverage campaignCoverage : campaign.getCampaignCoverages()) {
			campaignCoverage.setCampaign(campaign);
		}
		// Media need the same parent back-reference as coverages, so the parent is known when the
		// service creates the campaign.
		for (CampaignMedia campaignMedia : campaign.getCampaignMedias()) {
			// media of a new campaign are never marked as deleted
			campaignMedia.setWhetherDeleted(false);
			campaignMedia.setCampaign(campaign);
		}
		// The returned id comes from the service's create, not from the request.
		return campaignService.create(campaign);
	}

	/**
	 * Update campaign.
	 * 
	 * @param wsCampaign campaign data to update.
	 * @return id of the updated campaign.
	 * @throws ValidationException
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSCampaign wsCampaign) throws ValidationException {
		// The entity holds only the coverages sent in the request at this point.
		Campaign campaign = MappingUtil.includeCustomData(mapper, wsCampaign, Campaign.class);
		// Must run before update: coverages stored for this campaign but missing from the request
		// are added back flagged as deleted, so removal is a soft delete.
		removeDeletedCampaignConverage(campaign);
		campaignService.update(campaign);
		// Echoes the id from the request, so a request without an id returns null.
		return wsCampaign.getId();
	}

	/**
	 * This method mark the Campaign coverage data as deleted by campaign coverage id
	 * if it was not exist in associated program list.
	 * 
	 * @param campaign campaign object.
	 * 
	 */
	private void removeDeletedCampaignConverage(Campaign campaign) {
		// Keys incoming coverages by id; coverages with a null id are new rows, are not put in the
		// map and stay in the set unchanged.
		HashMap<Long, CampaignCoverage> mapData = new HashMap<Long, CampaignCoverage>();
		// This is the campaign's own set, so the adds further down change it directly; the setter
		// at the end stores the same set.
		Set<CampaignCoverage> updatedCampaignCoverage = campaign.getCampaignCoverages();
		for (CampaignCoverage campaignCoverage : campaign.getCampaignCoverages()) {
			if (campaignCoverage.getId() != null) {
				mapData.put(campaignCoverage.getId(), campaignCoverage);
			}
		}
		// Reloads the stored campaign with null program and deleted filters to compare its
		// coverages against the request.
		Campaign tempCampaign = campaignService.findByCampaignId(campaign.getId(), null, null);
		for (CampaignCoverage campaignCoverage : tempCampaign.getCampaignCoverages()) {
			// Example: the request carries coverage ids 5 and 7 and the stored campaign has 5, 7
			// and 9, so only 9 is flagged deleted and added to the set.
			if (!mapData.containsKey(campaignCoverage.getId())) {
				campaignCoverage.setWhetherDeleted(true);
				updatedCampaignCoverage.add(campaignCoverage);
			}
		}
		campaign.setCampaignCoverages(updatedCampaignCoverage);
	}

	/**
	 * Delete campaign.
	 * 
	 * @param id of the campaign.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		// A null id makes the call do nothing, with no error.
		if (id != null) {
			final Campaign campaign = campaignService.findById(id);
			// Soft delete: the row stays and only its flag changes, cascading to each coverage
			// below.
			campaign.setWhetherDeleted(true);
			if (campaign.getCampaignCoverages() != null) {
				for (CampaignCoverage campaignCoverage : campaign.getCampaignCoverages()) {
					// The parent back-reference is set again so the coverages save against this
					// campaign through update.
					campaignCoverage.setCampaign(campaign);
					campaignCoverage.setWhetherDeleted(true);
				}
			}
			campaignService.update(campaign);
		}
	}

	/**
	 * This method is used to get Campaign data from database by campaign id.
	 * 
	 * @param campaignId campaign id.
	 * @return wsCampaign data.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCampaign findById(@QueryParam("campaignId") Long campaignId, @QueryParam("programId") Long programId,
			@QueryParam("isDeleted") Boolean isDeleted) {
		// The program and deleted filters go straight to the service; the coverage list is trimmed
		// by access rights afterwards.
		Campaign campaign = campaignService.findByCampaignId(campaignId, programId, isDeleted);
		WSCampaign wsCampaign = MappingUtil.includeCustomData(mapper, campaign, WSCampaign.class);
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		// Program ids the current user may see, gathered across all the user's academy locations.
		List<Long> programIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		List<WSCampaignCoverage> campaignCoverages = wsCampaign.getCampaignCoverages();
		List<WSCampaignCoverage> campaignCoveragesWithRights = new ArrayList<>();
		// A null or empty coverage list leaves the filtered list empty.
		if (campaignCoverages != null && campaignCoverages.size() > 0) {
			for (WSCampaignCoverage wsCampaignCoverage : campaignCoverages) {
				// A coverage is kept only if its program id is in the accessible list; a null
				// accessible list keeps nothing.
				if (programIdList != null && programIdList.contains(wsCampaignCoverage.getProgram().getId())) {
					campaignCoveragesWithRights.add(wsCampaignCoverage);
				}
			}
		}
		// Replaces the list even when it is empty, so callers never receive coverages for programs
		// outside the user's rights.
		wsCampaign.setCampaignCoverages(campaignCoveragesWithRights);
		return wsCampaign;
	}

	/**
	 * Query to fetch the campaign items.
	 * 
	 * @return the campaign items.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<WSCampaignCodeNameValue> findPickListItems(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("codeOrName") String codeOrName) {
		// Both parameters go to the service unchanged, and the date filter below runs on its
		// result.
		final List<CampaignModel> campaigns = campaignService.findCampaignsByAcademyLocationId(academyLocationId,
				codeOrName);
		final List<WSCampaignCodeNameValue> wsNameValues = new ArrayList<WSCampaignCodeNameValue>();
		// Today truncated to midnight, so the comparison below works on whole days.
		java.util.Date currentDate = parseDateToYYYYMMDDFormat(new java.util.Date());
		for (final CampaignModel model : campaigns) {
			java.util.Date campaignDate = parseDateToYYYYMMDDFormat(model.getToDate());
			final WSCampaignCodeNameValue wsNameValue = new WSCampaignCodeNameValue();
			wsNameValue.setId(model.getId());
			wsNameValue.setValue(model.getCampaignName());
			// Keeps a campaign only if it is not deleted and its end date, also truncated, is
			// today or later; a campaign that ended yesterday is dropped. Every item added has its
			// code flag set to true.
			if (!model.getWhetherDeleted() && (currentDate.compareTo(campaignDate) == 0 || campaignDate.compareTo(currentDate) > 0)) {
			wsNameValue.setCode(true);
			wsNameValues.add(wsNameValue);
			}
		}
		return wsNameValues;
	}
	
	// Drops the time part, keeping only year, month and day.
	private java.util.Date parseDateToYYYYMMDDFormat(java.util.Date sourceDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(sourceDate);
	    int date1 = cal.get(Calendar.DATE);
	    int month1 = cal.get(Calendar.MONTH);
	    int year1 = cal.get(Calendar.YEAR);		
		// The deprecated Date(int, int, int) constructor takes the year minus 1900 and a
		// zero-based month, which is exactly what Calendar returns for MONTH, and yields local
		// midnight in the default time zone.
		return new java.util.Date((year1 - 1900), month1, date1);
	}

	/**
	 * Query to fetch the active campaign items.
	 * 
	 * @return active campaign items.
	 */
	@GET
	@Path("/findAllActive")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findActivePickListItems() {
		// Which campaigns count as active is decided by the service; each one is mapped to a
		// name/value pair by Dozer.
		final List<Campaign> campaigns = campaignService.findActivePickListItems();
		final List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(campaigns.size());
		for (final Campaign campaign : campaigns) {
			final WSNameValue wsNameValue = mapper.map(campaign, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * Query to fetch the campaign items for dropdown and multi select.
	 * 
	 * @return the campaign items.
	 */
	@GET
	@Path("/findAllCampaigns")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCampaign> findAllCampaigns() {
		// Returns every campaign the service yields, mapped to WSCampaign with no access filtering
		// here.
		final List<Campaign> campaigns = campaignService.findAllCampaigns();
		final List<WSCampaign> wsCampaigns = new ArrayList<WSCampaign>(campaigns.size());
		for (final Campaign campaign : campaigns) {
			final WSCampaign wsCampaign = mapper.map(campaign, WSCampaign.class);
			wsCampaigns.add(wsCampaign);
		}
		return wsCampaigns;
	}

	/**
	 * Returns the array list of all active Campaign data as per pagination.
	 * 
	 * @param page  page number to retrieve data of particular page (corresponding
	 *              to particular start record and recordPerPage value.)
	 * @param limit number of records.
	 * @param sort  value based on which records are to be sorted.
	 * @return array list of Campaign data as per pagination.
	 */
	@GET
	@Path("/findAllActiveCampaigns")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCampaign> findAllActiveCampaigns(@QueryParam("page") final Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") final String sort) {
		// Builds paging criteria by hand from the raw query parameters: sort string, page number
		// and page size.
		final DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// The first argument is passed as null to both this query and the count query below.
		final List<Campaign> campaigns = campaignService.findAllActiveCampaigns(null, dataListCriteria);
		final List<WSCampaign> wsCampaigns = new ArrayList<WSCampaign>(campaigns.size());
		// The total is counted separately from the paged fetch, so the grid can show the full
		// number of pages.
		final Long totalCount = campaignService.findTotalCampaignsCount(null);
		for (final Campaign campaign : campaigns) {
			final WSCampaign wsCampaign = mapper.map(campaign, WSCampaign.class);
			wsCampaigns.add(wsCampaign);
		}
		return new GridData<WSCampaign>(page, totalCount, wsCampaigns, limit);
	}

	/**
	 * Query to fetch the campaign performance for dashboard.
	 * 
	 * @return campaign information for dashboard.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/campaignPerformance")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCampaignPerformanceModel> campaignPeromanceSummary(@QueryParam("id") Long id) {
		// The four counts below are turned into bar widths for the dashboard, from 180 for the
		// smallest up to 300 for the largest.
		CampaignPerformanceModel model = campaignService.campaignPeromanceSummary(id);
		final int FOURTH_PX = 180;
		final int THIRD_PX = 220;
		final int SECOND_PX = 260;
		final int FIRST_PX = 300;
		int[] sortNumber = new int[4];
		sortNumber[0] = model.getNoOfEnquiries();
		sortNumber[1] = model.getNoOfSelections();
		sortNumber[2] = model.getNoOfApplications();
		sortNumber[3] = model.getNoOfAdmission();
		// After sorting ascending, each width is chosen by the value's position in the array, not
		// by how many distinct values there are.
		Arrays.sort(sortNumber);
		// Keyed by the count value, so metrics with equal counts share one entry and get the same
		// width.
		Map<Integer, Integer> map = new HashMap<>();
		map.put(sortNumber[0], FOURTH_PX);
		// Index 1 gets 220 unless it equals the smallest value or is zero, in which case it gets
		// 180.
		if (sortNumber[1] == sortNumber[0] || sortNumber[1] == 0) {
			map.put(sortNumber[1], FOURTH_PX);
		} else {
			map.put(sortNumber[1], THIRD_PX);
		}
		// Each later position reuses the previous width when its value repeats, gets 180 for zero,
		// and otherwise gets its own step: 260 for index 2 and 300 for index 3.
		if (sortNumber[2] == sortNumber[1]) {
			map.put(sortNumber[2], map.get(sortNumber[1]));
		} else if (sortNumber[2] == 0) {
			map.put(sortNumber[2], FOURTH_PX);
		} else {
			map.put(sortNumber[2], SECOND_PX);
		}
		// Example: enquiries 10, selections 4, applications 6, admissions 2 sort to [2,4,6,10],
		// giving 180, 220, 260 and 300. With [1,1,2,3] the widths are 180, 180, 260 and 300, so
		// 220 is skipped.
		if (sortNumber[3] == sortNumber[2]) {
			map.put(sortNumber[3], map.get(sortNumber[2]));
		} else if (sortNumber[3] == 0) {
			map.put(sortNumber[3], FOURTH_PX);
		} else {
			map.put(sortNumber[3], FIRST_PX);
		}
		// The output order is fixed (admissions, applications, enquiries, selections) and does not
		// follow the sort; each width is looked up by that metric's own count.
		List<WSCampaignPerformanceModel> list = new ArrayList<>();
		WSCampaignPerformanceModel wsNoOfAdmission = new WSCampaignPerformanceModel();
		wsNoOfAdmission.setName("NO_OF_ADMISSION");
		wsNoOfAdmission.setData(model.getNoOfAdmission());
		wsNoOfAdmission.setPixel(map.get(model.getNoOfAdmission()));
		list.add(wsNoOfAdmission);
		WSCampaignPerformanceModel wsNoOfApplications = new WSCampaignPerformanceModel();
		wsNoOfApplications.setName("NO_OF_APPLICATIONS");
		wsNoOfApplications.setData(model.getNoOfApplications());
		wsNoOfApplications.setPixel(map.get(model.getNoOfApplications()));
		list.add(wsNoOfApplications);
		WSCampaignPerformanceModel wsNoOfEnquiries = new WSCampaignPerformanceModel();
		wsNoOfEnquiries.setName("NO_OF_ENQUIRIES");
		wsNoOfEnquiries.setData(model.getNoOfEnquiries());
		wsNoOfEnquiries.setPixel(map.get(model.getNoOfEnquiries()));
		list.add(wsNoOfEnquiries);
		WSCampaignPerformanceModel wsNoOfSelections = new WSCampaignPerformanceModel();
		wsNoOfSelections.setName("NO_OF_SELECTIONS");
		wsNoOfSelections.setData(model.getNoOfSelections());
		wsNoOfSelections.setPixel(map.get(model.getNoOfSelections()));
		list.add(wsNoOfSelections);
		return list;
	}

	/**
	 * Returns the comma separated ids of the covered programs the user has access
	 * to, prefixed with "0".
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/campaignProgramConvered")
	@PreAuthorize("hasAuthority('COREERP')")
	public String campaignProgramCoveredWithRights(@QueryParam("id") Long id) {
		// Loads the campaign with the deleted filter set to false and filters its coverages by the
		// user's accessible programs, as findById does.
		Campaign campaign = campaignService.findByCampaignId(id, null, false);
		Set<CampaignCoverage> campaignCoverage = campaign.getCampaignCoverages();
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		List<Long> programIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);

		// Starts with "0", so the result is never empty: with accessible programs 12 and 15 it is
		// "0,12,15", and with none it is "0".
		StringBuffer buffer = new StringBuffer("0");
		if (campaignCoverage != null && campaignCoverage.size() > 0) {
			if (programIdList != null && programIdList.size() > 0) {
				for (CampaignCoverage obj : campaignCoverage) {
					// Null entries in the coverage set are skipped.
					if (obj != null) {
						if (programIdList.contains(obj.getProgram().getId())) {
							buffer.append("," + obj.getProgram().getId());
						}
					}
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Query to fetch the campaigns for dropdown and multi select.
	 * 
	 * @return the campaign items.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/searchByCampignCodeOrName")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> searchByCampignCodeOrName(@QueryParam("codeOrName") String codeOrName,

			@QueryParam("academyLocationId") final Long academyLocationId
			, @QueryParam("id") Long id
	) {
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();

		// A given academy location narrows the search to that location alone; otherwise all the
		// user's locations are searched.
		List<Long> academyLocationIds = new ArrayList<Long>();
		if (academyLocationId != null) {
			academyLocationIds.add(academyLocationId);
		} else {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}
		// The id is passed through to the service together with the text and the location list.
		List<Campaign> campaigns = campaignService.searchByCampignCodeOrName(codeOrName, academyLocationIds, id);
		for (Campaign campaign : campaigns) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(campaign.getId());
			wsNameValue.setValue(campaign.getCampaignName());
			wsNameValue.setCode(campaign.getCode());
			// Each result carries the campaign's id, name and code, with no further filtering.
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	/**
	 * checks Uniqueness of campaign code.
	 * 
	 * @param code campaign code.
	 * @param id   campaign id.
	 * @return Boolean true or false.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/campaignCodeCheckUniqueness")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean campaignCodeCheckUniqueness(@QueryParam("code") String code, @QueryParam("id") Long id) {
		// The meaning of true and false and the role of the id are decided entirely by the
		// service.
		return campaignService.campaignCodeCheckUniqueness(code, id);
	}

	/**
	 * This method will return only active or past campaigns list based
	 * isActiveCampaign flag.
	 * 
	 * @param acdemyLocationIds, needs in comma separate string format "1,2,3,4"
	 * @return list of campaign ids
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findActivePastCampaign")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> findActivePastCampaign(@QueryParam("acdemyLocationIds") String acdemyLocationIds,
			@QueryParam("isActiveCampaign") Boolean isActiveCampaign) {
		// A missing or empty parameter leaves an empty list, which is passed to the service as is.
		List<Long> academyLocationIDs = new ArrayList<>();
		if (acdemyLocationIds != null && !acdemyLocationIds.isEmpty()) {
			// DAOUtil turns a comma-separated string such as "1,2,3" into longs; Arrays.asList
			// wraps them in a fixed-size list.
			academyLocationIDs = Arrays.asList(DAOUtil.toLongArray(acdemyLocationIds));
		}
		return campaignService.findCampaignIds(academyLocationIDs, isActiveCampaign);
	}

	/**
	 * Returns the active and past Campaign data as per pagination and filter
	 * values.
	 * 
	 * @param campaignId comma separated campaign ids.
	 * @param page       page number.
	 * @param limit      page size.
	 * @param start      start record.
	 * @return campaign data in DB.
	 */
	@GET
	@Path("/findActivePastCampaignFromView")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CampaignViewModelData> findActivePastCampaignFromView(
			@QueryParam("campaignId") String campaignId, @QueryParam("campaignName") String campaignName,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("campaignCode") String campaignCode,
			@QueryParam("fromDate") DateParam fromDate, @QueryParam("toDate") DateParam toDate,
			@QueryParam("page") Long page, @QueryParam("limit") Long limit, @QueryParam("start") Long start) {
		GridData<CampaignViewModelData> gridData = new GridData<CampaignViewModelData>();

		WSCampaignForView wsCampaignForView = new WSCampaignForView();
		// Splits on commas and trims each part, so "3, 7" becomes [3, 7]; a part that is not a
		// number makes parseLong throw NumberFormatException.
		if (StringUtils.isNotBlank(campaignId)) {
			List<Long> campaignIds = Arrays.asList(campaignId.split(",")).stream().map(String::trim)
					.map(Long::parseLong).collect(Collectors.toList());
			wsCampaignForView.setCampaignId(campaignIds);
		} else {
			// A blank parameter becomes a single-element list holding 0 rather than an empty list.
			List<Long> campaignIds = new ArrayList<Long>();
			campaignIds.add(0L);
			wsCampaignForView.setCampaignId(campaignIds);
		}
		wsCampaignForView.setIntakeYearId(intakeYearId != null ? intakeYearId : null);
		wsCampaignForView.setCampaignName(campaignName);
		wsCampaignForView.setCampaignCode(campaignCode);
		// Unwraps the DateParam wrappers, passing null through when a date is not given.
		wsCampaignForView.setFromDate(fromDate != null ? fromDate.getDate() : null);
		wsCampaignForView.setToDate(toDate != null ? toDate.getDate() : null);
		wsCampaignForView.setPage(page);
		wsCampaignForView.setLimit(limit);
		wsCampaignForView.setStart(start);

		// The service returns the full filtered list, and paging is applied in memory below.
		List<CampaignViewModelData> campaignViewModelData = campaignService.findCampaignByView(wsCampaignForView);
		// The total is the size of that full list, which is why the service call is not paged.
		Integer totalCount = campaignViewModelData.size();
		// An empty result returns the default GridData built at the top; page and limit are
		// unboxed only on this path.
		if (campaignViewModelData.size() > 0)
			gridData = gridData.customPagination(page.intValue(), totalCount, campaignViewModelData, limit.intValue());

		return gridData;
	}

	/**
	 * Generates the campaign excel report as an attachment.
	 */
	@SuppressWarnings("deprecation")
	@POST
	@Path("/campaignExportExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateExcelReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		// A new ObjectMapper parses the form field's JSON into the export request on each call.
		ObjectMapper objectMapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = objectMapper.readValue(exportDocumentDataString,
				ExportDocumentData.class);
		// The service builds the workbook bytes, which are sent unchanged as the response body.
		byte[] excelFile = campaignService.getCampaignExcelReport(exportDocumentData);

		ResponseBuilder response = Response.ok(excelFile);
		// The file name is the report title, an underscore, the current epoch milliseconds and
		// ".xls", for example "attachment; filename=Campaigns_<millis>.xls".
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new java.util.Date().getTime()
				+ ".xls";
		response.header("Content-Disposition", filename);
		return response.build();
	}

	/**
	 * This method is used to find the associated programs by campaign id.
	 * 
	 * @param campaignId id of campaign.
	 * @param page       page number.
	 * @param limit      limit of pagination.
	 * @param sort       sort on column.
	 * @return GridData<WSCampaignCoverage> associated program grid data.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findAssociatedPrograms")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCampaignCoverage> findAssociatedPrograms(@QueryParam("campaignId") final Long campaignId,
			@QueryParam("page") final Long page, @QueryParam("limit") int limit, @QueryParam("sort") final String sort,
			@QueryParam("programId") Long programId, @QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("academyLocationId") final Long academyLocationId) {
		// Paging criteria are built through ResourceUtils, unlike findAllActiveCampaigns, which
		// builds them inline.
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		final List<Long> accessibleAL = academiaHelper.getUserAcademyLocationIds();
		List<Long> academyLocationList;
		// A given academy location restricts the query to that location alone; otherwise the
		// user's accessible locations are used.
		if (academyLocationId != null) {
			academyLocationList = new ArrayList<>(1);
			academyLocationList.add(academyLocationId);
		} else {
			academyLocationList = accessibleAL;
		}
		final List<CampaignCoverage> campaign = campaignService.findAssociatedPrograms(campaignId, dataListCriteria,
				academyLocationList, programId, null, whetherDeleted);
		// The total comes from a second, unpaged call to the same query, so the full matching list
		// is loaded just to be counted.
		final Long totalCount = (long) campaignService.findAssociatedPrograms(campaignId, null, academyLocationList,
				programId, null, whetherDeleted).size();
		final List<WSCampaignCoverage> campaignCoverageData = new ArrayList<>(campaign.size());
		for (final CampaignCoverage campaignCoverage : campaign) {
			// Only the program, academy and location names are copied; every other field of the WS
			// coverage is left unset.
			WSCampaignCoverage c = new WSCampaignCoverage();
			c.setProgramName(campaignCoverage.getProgram().getProgramName());
			c.setAcademyName(campaignCoverage.getAcademyLocation().getAcademyName());
			c.setLocationName(campaignCoverage.getAcademyLocation().getLocationName());
			campaignCoverageData.add(c);
		}
		return new GridData<WSCampaignCoverage>(page, totalCount,
				campaignCoverageData, limit);
	}

	/**
	 * Gives the information that the ID Definition is configure or not.
	 * 
	 * @return whetherConfigured
	 */
	@GET
	@Path("/findWhetherConfigOrNotDataSettingofCampagnCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findWhetherConfigOrNotDataSettingofCampagnCode() {

		// Looks up the ID definition registered under the table name "campaign".
		IdDefinition idDefinition = idDefinitionService.findByTableName("campaign");

		// Returns true only when a definition exists and its manual-id flag is TRUE; with no
		// definition the answer is false.
		if (null != idDefinition && idDefinition.getWhetherManualId().equals(Boolean.TRUE)) {
			return true;
		}
		return false;
	}

	/**
	 * Query to fetch the getcampaignDetails.
	 *
	 * @return the model
	 */
	@GET
	@Path("/getcampaignDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public List<CampaignResponseModel> getcampaignDetails(@QueryParam("campaignCode") String campaignCode,
			@QueryParam("campaignName") String campaignName, @QueryParam("mediaName") String mediaName,
			@QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate) {

		// Any exception, including a date that DateUtil cannot parse, is logged and rethrown
		// wrapped in a WebApplicationException.
		try {
			Date dateFrom = null;
			Date dateTo = null;
			// A missing date parameter stays null and reaches the service as null.
			if (fromDate != null) {
				dateFrom = DateUtil.parseDate(fromDate);
			}
			if (toDate != null) {
				dateTo = DateUtil.parseDate(toDate);
			}
			// Returns the service's response models as they are, with no mapping or access
			// filtering in this method.
			return campaignService.getCampaignsByParams(campaignCode, campaignName, mediaName, dateFrom, dateTo);
		} catch (Exception e) {
			LOGGER.error("getcampaignDetails Error ", e);
			throw new WebApplicationException(e);
		}
	}
}
