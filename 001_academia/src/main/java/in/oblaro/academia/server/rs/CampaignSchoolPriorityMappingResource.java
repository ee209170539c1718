/*
 * Serves REST endpoints under /campaignSchoolPriorityMapping that list, save, copy and export
 * school priorities for campaign schools, scoped by academy location and intake year; each
 * endpoint requires the COREERP authority. Listing merges the campaign school catalogue with
 * stored mappings, so a school with no mapping still appears, with no id and a default
 * not-prioritized code. Saving sorts incoming rows into updates and creates by whether they carry
 * an id, and reports a duplicate-key failure on create as a message instead of an error. Copying
 * writes the priorities of one location and year onto other locations and years. Export turns a
 * JSON form field into a spreadsheet download.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.CampaignSchoolPriorityEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CampaignSchoolPriorityMapping;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.model.CampaignSchoolPriorityMappingCopyModel;
import in.oblaro.academia.server.model.CampaignSchoolPriorityMappingModel;
import in.oblaro.academia.server.service.CampaignSchoolPriorityMappingService;
import in.oblaro.academia.server.service.CampaignSchoolService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/campaignSchoolPriorityMapping")
public class CampaignSchoolPriorityMappingResource
{

	/**
	 * Persists the mappings and loads them by location, intake year and school; every endpoint
	 * here goes through it.
	 */
	@Autowired
	private CampaignSchoolPriorityMappingService campaignSchoolPriorityMappingService;

	/**
	 * Supplies the campaign school list that findAllForMapping uses for paging and row order.
	 */
	@Autowired
	private CampaignSchoolService campaignSchoolService;
	
	/**
	 * Matched as a substring of exception messages from the save methods; when it matches, it is
	 * also the text returned to the caller.
	 */
	private static final String  DUPLICATE_ENTRY = "Duplicate entry";
	private static final Logger	logger					= LogManager.getLogger();
	
	/**
	 * Rows are driven by campaign schools, not by stored mappings, so paging and the total count
	 * follow the school list. For example, with 25 schools, page 2 and limit 10, up to 10 school
	 * rows come back with a total of 25, whether or not any of them have mappings.
	 */
	@GET
	@Path("/findAllForMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CampaignSchoolPriorityMappingModel> findAllForMapping(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("intakeYear") Long intakeYear,@QueryParam("campaignSchoolId") Long campaignSchoolId, @QueryParam("page") Long page ,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort)
	{
		DataListCriteria dataListCriteria = new DataListCriteria();
		
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// The int limit is boxed into a Long because the criteria object holds the page size as a
		// Long.
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		List<CampaignSchoolPriorityMappingModel> modelList = new ArrayList<CampaignSchoolPriorityMappingModel>();
		List<CampaignSchool> campaignSchoolList = new ArrayList<CampaignSchool>();
		Long totalCount = 0l;
		
		// With no school filter, the page comes from the paged query and the total from a second,
		// unpaged call with null criteria. With a filter, the list holds just that one school and
		// the total is 1.
		if(campaignSchoolId == null){
			campaignSchoolList = campaignSchoolService.findAllCampaigns(dataListCriteria);
			totalCount = (long)campaignSchoolService.findAllCampaigns(null).size();
		}else{
			CampaignSchool campaignSchool = campaignSchoolService.findById(campaignSchoolId);
			campaignSchoolList.add(campaignSchool);
			totalCount = (long)campaignSchoolList.size();
		}
		
		// The filters are passed through as given, including a null school id, so the service
		// decides what a null filter means.
		List<CampaignSchoolPriorityMapping> campaignSchoolPriorityMappingList =  campaignSchoolPriorityMappingService.findByCriteria(academyLocationId, intakeYear, campaignSchoolId);
		
		
		// Keyed by campaign school id, so each school row can find its stored mapping in one
		// lookup. If two mappings share a school, the later one in the list overwrites the
		// earlier.
		Map<Long, CampaignSchoolPriorityMapping> map = new HashMap<Long, CampaignSchoolPriorityMapping>();
		
		if (campaignSchoolPriorityMappingList != null && !campaignSchoolPriorityMappingList.isEmpty())
		{
			for (CampaignSchoolPriorityMapping campaignSchoolPriorityMapping : campaignSchoolPriorityMappingList)
			{
				map.put(campaignSchoolPriorityMapping.getCampaignSchool().getId(), campaignSchoolPriorityMapping);
			}
		}
			
		if (campaignSchoolList != null && !campaignSchoolList.isEmpty())
		{
			CampaignSchoolPriorityMappingModel campaignSchoolPriorityMappingModel = null;
			for (CampaignSchool campaignSchool : campaignSchoolList)
			{
				campaignSchoolPriorityMappingModel = new CampaignSchoolPriorityMappingModel();
				campaignSchoolPriorityMappingModel.setCampaignSchoolId(campaignSchool.getId());
				campaignSchoolPriorityMappingModel.setCampaignSchoolCode(campaignSchool.getItemCode());
				campaignSchoolPriorityMappingModel.setCampaignSchoolName(campaignSchool.getItemValue());
				// A school found in the map takes the stored mapping id and priority. Otherwise
				// its id stays null, which makes saveMapping treat that row as a create.
				if (map.containsKey(campaignSchool.getId()))
				{
					campaignSchoolPriorityMappingModel.setId(map.get(campaignSchool.getId()).getId());
					campaignSchoolPriorityMappingModel.setSchoolPriority(map.get(campaignSchool.getId()).getSchoolPriority());
				}else{
					campaignSchoolPriorityMappingModel.setSchoolPriority(CampaignSchoolPriorityEnum.SCHOOL_NOT_PRIORITIZED.getCodeName());
				}
				modelList.add(campaignSchoolPriorityMappingModel);
			}
		}
		
		// The response carries the page number and limit exactly as received, with the total
		// worked out above.
		return new GridData<CampaignSchoolPriorityMappingModel>(page, totalCount, modelList, limit);
	}

	@POST
	@Path("/saveMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveMapping(List<CampaignSchoolPriorityMappingModel> campaignSchoolPriorityMappingModelList)
	{
		// Stays empty unless a create fails with a duplicate-entry message.
		String msg = "";
		List<Long> campaignSchoolPriorityMappingIds = new ArrayList<Long>();
		for(long i = 1; i < campaignSchoolPriorityMappingModelList.size(); i++) {
			campaignSchoolPriorityMappingIds.add(i);
		}
		List<CampaignSchoolPriorityMapping> campaignSchoolPriorityMappingCreateList = new ArrayList<CampaignSchoolPriorityMapping>();
		List<CampaignSchoolPriorityMapping> campaignSchoolPriorityMappingUpdateList = new ArrayList<CampaignSchoolPriorityMapping>();

		// Fills the two lists in request order: rows with an id go to the update list, rows
		// without one go to the create list.
		createCSPMList(campaignSchoolPriorityMappingModelList, campaignSchoolPriorityMappingCreateList, campaignSchoolPriorityMappingUpdateList);
		// Updates run before creates. A failed update is logged and does not stop the creates; it is
		// reported to the caller once the creates have run.
		RuntimeException updateFailure = null;
		try {
			campaignSchoolPriorityMappingService.updateAll(campaignSchoolPriorityMappingUpdateList);
		} catch (Exception e) {
			logger.error("[CampaignSchoolPriorityMappingResource] saveMapping ", e);
			updateFailure = e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			campaignSchoolPriorityMappingService.createAll(campaignSchoolPriorityMappingCreateList);
		} catch (Exception e) {
			// A duplicate-key failure is not thrown; the method returns the duplicate text. Any
			// other create failure is rethrown, unchecked exceptions as they are and checked ones
			// wrapped, and in that case it takes the place of any update failure stored earlier.
			if (e.getMessage() != null && e.getMessage().contains(DUPLICATE_ENTRY)) {
				msg = DUPLICATE_ENTRY;
			} else {
				logger.error("[CampaignSchoolPriorityMappingResource] saveMapping ", e);
				throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
			}
		}
		// The update failure is raised only after the creates have finished without throwing.
		if (updateFailure != null) {
			throw updateFailure;
		}
		return msg;
	}

	/**
	 * Runs updates batch by batch, then creates batch by batch. The first exception in a phase
	 * ends that phase, so later batches in it are skipped, but the create phase still runs after
	 * the update phase fails. A duplicate-entry message sets msg to the duplicate text; any other
	 * exception is only logged. If nothing matches, the msg passed in comes back unchanged.
	 */
	public String saveOrUpdateCampaignSchool(String msg, List<List<CampaignSchoolPriorityMapping>> splitCreateItemsList,
			List<List<CampaignSchoolPriorityMapping>> splitUpdateItemsList) {
		try {
			for (List<CampaignSchoolPriorityMapping> updateList : splitUpdateItemsList) {
				campaignSchoolPriorityMappingService.updateAll(updateList);
			}
		} catch (Exception e) {
			if (e.getMessage() != null && e.getMessage().contains(DUPLICATE_ENTRY)) {
				msg = DUPLICATE_ENTRY;
			} else {
				logger.error("[CampaignSchoolPriorityMappingResource] saveOrUpdateCampaignSchool ", e);
			}
		}
		try {
			for (List<CampaignSchoolPriorityMapping> createList : splitCreateItemsList) {
				campaignSchoolPriorityMappingService.createAll(createList);
			}
		} catch (Exception e) {
			if (e.getMessage() != null && e.getMessage().contains(DUPLICATE_ENTRY)) {
				msg = DUPLICATE_ENTRY;
			} else {
				logger.error("[CampaignSchoolPriorityMappingResource] saveOrUpdateCampaignSchool ", e);
			}
		}
		return msg;
	}

	/**
	 * Builds entities that hold only the ids of the related location, intake year and school,
	 * taken straight from the model. An update also keeps the model's own id, which is what tells
	 * it apart from a create. The result lists are supplied by the caller and appended to, never
	 * cleared.
	 */
	private void createCSPMList(List<CampaignSchoolPriorityMappingModel> campaignSchoolPriorityMappingModelList,
			List<CampaignSchoolPriorityMapping> campaignSchoolPriorityMappingCreateList,
			List<CampaignSchoolPriorityMapping> campaignSchoolPriorityMappingUpdateList) {
		for (CampaignSchoolPriorityMappingModel campaignSchoolPriorityMappingModel : campaignSchoolPriorityMappingModelList)
		{
			CampaignSchoolPriorityMapping campaignSchoolPriorityMapping = new CampaignSchoolPriorityMapping();
			if(campaignSchoolPriorityMappingModel.getId() != null){
				campaignSchoolPriorityMapping.setId(campaignSchoolPriorityMappingModel.getId());
				campaignSchoolPriorityMapping.setSchoolPriority(campaignSchoolPriorityMappingModel.getSchoolPriority());
				
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(campaignSchoolPriorityMappingModel.getAcademyLocationId());
				
				IntakeYear intakeYear = new IntakeYear();
				intakeYear.setId(campaignSchoolPriorityMappingModel.getIntakeYearId());
				
				CampaignSchool campaignSchool = new CampaignSchool();
				campaignSchool.setId(campaignSchoolPriorityMappingModel.getCampaignSchoolId());
				
				campaignSchoolPriorityMapping.setAcademyLocation(academyLocation);
				campaignSchoolPriorityMapping.setCampaignSchool(campaignSchool);
				campaignSchoolPriorityMapping.setIntakeYear(intakeYear);
				
				campaignSchoolPriorityMappingUpdateList.add(campaignSchoolPriorityMapping);
			}else{
				campaignSchoolPriorityMapping.setSchoolPriority(campaignSchoolPriorityMappingModel.getSchoolPriority());
				
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(campaignSchoolPriorityMappingModel.getAcademyLocationId());
				
				IntakeYear intakeYear = new IntakeYear();
				intakeYear.setId(campaignSchoolPriorityMappingModel.getIntakeYearId());
				
				CampaignSchool campaignSchool = new CampaignSchool();
				campaignSchool.setId(campaignSchoolPriorityMappingModel.getCampaignSchoolId());
				
				campaignSchoolPriorityMapping.setAcademyLocation(academyLocation);
				campaignSchoolPriorityMapping.setCampaignSchool(campaignSchool);
				campaignSchoolPriorityMapping.setIntakeYear(intakeYear);
				
				campaignSchoolPriorityMappingCreateList.add(campaignSchoolPriorityMapping);
			}
		}
	}
	
	@POST
	@Path("/copyMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String copyMapping(CampaignSchoolPriorityMappingCopyModel campaignSchoolPriorityMappingCopyModel)
	{
		// Never reassigned, so a call that finishes normally returns the empty string.
		String msg = "";
		
		// The source set: all mappings for the copy model's location and intake year, with no
		// school filter.
		List<CampaignSchoolPriorityMapping> campaignSchoolPriorityMappingList = campaignSchoolPriorityMappingService.findByCriteria(campaignSchoolPriorityMappingCopyModel.getAcademyLocationId(), campaignSchoolPriorityMappingCopyModel.getIntakeYearId(), null);
		
		CampaignSchoolPriorityMapping campaignSchoolPriorityMapping = null;
		
		// Each model in the list names one target location and intake year; the other fields of
		// the model are not read here.
		for (CampaignSchoolPriorityMappingModel campaignSchoolPriorityMappingModel : campaignSchoolPriorityMappingCopyModel.getCampaignSchoolPriorityMappingModelList())
		{
			// Reloaded for every target so that rows created for an earlier target are not matched
			// against a later one. The map below is keyed by school id, the same way as in
			// findAllForMapping.
			List<CampaignSchoolPriorityMapping> campaignSchoolPriorityMappingListDB = campaignSchoolPriorityMappingService.findByCriteria(campaignSchoolPriorityMappingModel.getAcademyLocationId(), campaignSchoolPriorityMappingModel.getIntakeYearId(), null);
			Map<Long, CampaignSchoolPriorityMapping> map = new HashMap<Long, CampaignSchoolPriorityMapping>();
			
			if (campaignSchoolPriorityMappingListDB != null && !campaignSchoolPriorityMappingListDB.isEmpty())
			{
				for (CampaignSchoolPriorityMapping cspm : campaignSchoolPriorityMappingListDB)
				{
					map.put(cspm.getCampaignSchool().getId(), cspm);
				}
			}

			for (CampaignSchoolPriorityMapping campaignSchoolPriorityMappingDB : campaignSchoolPriorityMappingList)
			{
				// If the target already has a mapping for the source row's school, only the
				// priority is overwritten and the row is updated in place. Otherwise a new mapping
				// is created from the target's location and year plus the source's school id. Each
				// row is saved on its own call, so a failure partway leaves the rows already
				// written in place.
				if(map.containsKey(campaignSchoolPriorityMappingDB.getCampaignSchool().getId())){
					campaignSchoolPriorityMapping = map.get(campaignSchoolPriorityMappingDB.getCampaignSchool().getId());
					campaignSchoolPriorityMapping.setSchoolPriority(campaignSchoolPriorityMappingDB.getSchoolPriority());
					campaignSchoolPriorityMappingService.update(campaignSchoolPriorityMapping);
				}else{
					campaignSchoolPriorityMapping = new CampaignSchoolPriorityMapping();
					campaignSchoolPriorityMapping.setSchoolPriority(campaignSchoolPriorityMappingDB.getSchoolPriority());
					
					AcademyLocation academyLocation = new AcademyLocation();
					academyLocation.setId(campaignSchoolPriorityMappingModel.getAcademyLocationId());
					
					IntakeYear intakeYear = new IntakeYear();
					intakeYear.setId(campaignSchoolPriorityMappingModel.getIntakeYearId());
					
					CampaignSchool campaignSchool = new CampaignSchool();
					campaignSchool.setId(campaignSchoolPriorityMappingDB.getCampaignSchool().getId());
					
					campaignSchoolPriorityMapping.setAcademyLocation(academyLocation);
					campaignSchoolPriorityMapping.setCampaignSchool(campaignSchool);
					campaignSchoolPriorityMapping.setIntakeYear(intakeYear);
					
					campaignSchoolPriorityMappingService.create(campaignSchoolPriorityMapping);
				}
			}
		}
		
		return msg;
	}
	
	@POST
	@Path("/exportXcelMapSchoolPriority")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXcelMapSchoolPriority(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException
	{
		// The form field holds JSON that Jackson reads into ExportDocumentData; bad JSON raises
		// the declared parse or mapping exception.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = campaignSchoolPriorityMappingService.genrateMapSchoolPriorityXcel(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// The download name is the report title as sent, with .xls added; for a title of
		// Priorities, the header reads attachment; filename=Priorities.xls.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

}
