/*
 * Exposes REST endpoints under /placementCampusAcademicOrganization that let callers holding the
 * COREERP authority list, create, update, delete and look up links between a placement campus and
 * an academy location. Each endpoint converts between web-service DTOs and server entities, with
 * the Dozer mapper or by copying fields by hand, and passes the work to an injected service. It
 * also serves lookup lists for dependent selections: academy locations for a campus, programs for
 * an academy location, batches for program ids, and periods for batch ids. The only state the
 * class holds is its injected collaborators.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPlacementCampusAcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.PlacementCampusAcademicOrganization;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.PlacementCampusAcademicOrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

/**
 * Spring component registered as a JAX-RS root resource; each method is guarded by a PreAuthorize
 * check for the COREERP authority.
 */
@Component
@Path("/placementCampusAcademicOrganization")
public class PlacementCampusAcademicOrganizationResource {

	/**
	 * Shared Dozer mapper used for every DTO/entity conversion in this resource except the three
	 * placement lookup lists, which build WSNameValue objects by hand.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PlacementCampusAcademicOrganizationService placementCampusAcademicOrganizationService;

	@Autowired
	private ProgramService programService;
	
	@Autowired
	private BatchService batchService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	/**
	 * Returns one page of campus/location links plus the total match count, so a grid can page
	 * through the results.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementCampusAcademyLocation> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
	        @QueryParam("placementCampusId") Long placementCampusId, @QueryParam("academyLocationId") Long academyLocationId) {
		// Folds sort, page and limit into the criteria that the service uses to select the page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PlacementCampusAcademicOrganization> placementCampusList = this.placementCampusAcademicOrganizationService
		        .gridData(dataListCriteria, placementCampusId, academyLocationId);
		// The total comes from a second service call with null criteria, filtered only by campus
		// and location, and is the size of that list; for example, 25 matches with limit 10 give a
		// page of at most 10 rows and a totalCount of 25.
		Long totalCount = Long.valueOf(this.placementCampusAcademicOrganizationService.gridData(null, placementCampusId, academyLocationId).size());
		List<WSPlacementCampusAcademyLocation> wsPlacementCampusList = new ArrayList<>(placementCampusList.size());

		for (PlacementCampusAcademicOrganization placementCampus : placementCampusList) {
			wsPlacementCampusList.add(this.mapper.map(placementCampus, WSPlacementCampusAcademyLocation.class));
		}

		// GridData receives the caller's page and limit unchanged, together with the computed
		// total.
		return new GridData<WSPlacementCampusAcademyLocation>(page, totalCount, wsPlacementCampusList, limit);
	}

	/**
	 * Maps every DTO in the posted list to an entity and passes the whole list to the service in
	 * one call; the service's Boolean result is returned as is.
	 */
	@POST
	@Path("/updateList")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateList(List<WSPlacementCampusAcademyLocation> wsPlacementCampusList) {
		List<PlacementCampusAcademicOrganization> mappingList = new ArrayList<PlacementCampusAcademicOrganization>();
		for (WSPlacementCampusAcademyLocation wsPlacementCampus : wsPlacementCampusList) {
			PlacementCampusAcademicOrganization placementCampus = this.mapper.map(wsPlacementCampus, PlacementCampusAcademicOrganization.class);
			mappingList.add(placementCampus);
		}
		return this.placementCampusAcademicOrganizationService.updateList(mappingList);
	}

	/**
	 * Creates a single link and returns the Long that the service's create gives back.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPlacementCampusAcademyLocation wsPlacementCampus) {
		PlacementCampusAcademicOrganization placementCampus = this.mapper.map(wsPlacementCampus, PlacementCampusAcademicOrganization.class);
		return this.placementCampusAcademicOrganizationService.create(placementCampus);
	}

	/**
	 * Always returns true once the service update returns; any failure reaches the caller as the
	 * exception the service throws.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSPlacementCampusAcademyLocation wsPlacementCampus) {
		PlacementCampusAcademicOrganization placementCampus = this.mapper.map(wsPlacementCampus, PlacementCampusAcademicOrganization.class);
		this.placementCampusAcademicOrganizationService.update(placementCampus);
		return true;
	}

	/**
	 * Echoes the requested id back to the caller once the service delete returns.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		this.placementCampusAcademicOrganizationService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPlacementCampusAcademyLocation findById(@QueryParam("id") Long id) {
		PlacementCampusAcademicOrganization placementCampus = this.placementCampusAcademicOrganizationService.findById(id);
		return this.mapper.map(placementCampus, WSPlacementCampusAcademyLocation.class);
	}


	/**
	 * Lists academy locations for a campus, optionally narrowed by a location name, as name/value
	 * pairs mapped by Dozer.
	 */
	@GET
	@Path("/findAcademyLocationByPlacementCampusId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAcademyLocationByPlacementCampusId(@QueryParam("placementCampusId") Long placementCampusId, @QueryParam("academyLocationName") String academyLocationName) {
		List<NameValueModel> academyLocationList = this.placementCampusAcademicOrganizationService.findAcademyLocationByPlacementCampusId(placementCampusId,academyLocationName);
		List<WSNameValue> wsNameValuesList = new ArrayList<>(academyLocationList.size());
		for (NameValueModel academyLocation : academyLocationList) {
			wsNameValuesList.add(this.mapper.map(academyLocation, WSNameValue.class));
		}
		academyLocationList = null;

		return wsNameValuesList;
	}
	
	/**
	 * Builds name/value pairs by hand: id is the program id, code is the program code and value is
	 * the program name.
	 */
	@GET
	@Path("/findAllProgramsForPlacement")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramsForPlacement(@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("programName") String programName){
		List<Program> programs = this.programService.findAllProgramsForPlacement(academyLocationId, programName);
		List<WSNameValue> programsForPlacement = new ArrayList<WSNameValue>();
		for(Program program : programs) {
			WSNameValue programNameValue = new WSNameValue();
			programNameValue.setId(program.getId());
			programNameValue.setCode(program.getProgramCode());
			programNameValue.setValue(program.getProgramName());
			programsForPlacement.add(programNameValue);
		}
		return programsForPlacement;
	}

	/**
	 * The programId parameter is a string so that it can carry several ids; the batches returned
	 * are those the batch service finds for the whole id list.
	 */
	@GET
	@Path("/findAllBatchesForPlacementByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchesForPlacementByProgramId(@QueryParam("programId") String programId){
		// When the parameter is absent, the service is not called and an immutable empty list is
		// returned.
		if(programId != null) {
		// DAOUtil.toLongArray turns the parameter into Long ids, and Arrays.asList wraps them as a
		// fixed-size list.
		List<Long> programIds = Arrays.asList(DAOUtil.toLongArray(programId));
		List<Batch> batches = this.batchService.findAllBatchesForPlacementByProgramId(programIds);
		List<WSNameValue> batchesForPlacement = new ArrayList<WSNameValue>();
		for(Batch batch : batches) {
			WSNameValue batchNameValue = new WSNameValue();
			batchNameValue.setId(batch.getId());
			// Code and value both hold the batch name, because a batch has no separate code in
			// this mapping.
			batchNameValue.setCode(batch.getBatchName());
			batchNameValue.setValue(batch.getBatchName());
			batchesForPlacement.add(batchNameValue);
		}
		return batchesForPlacement;
		}
		return Collections.emptyList();
	}
	
	/**
	 * Follows the same pattern as the batch lookup, with batch ids as input and period
	 * configurations as output, and returns an immutable empty list when batchId is absent.
	 */
	@GET
	@Path("/findAllPeriodForPlacementByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodForPlacementByBatchId(@QueryParam("batchId") String batchId){
		if(batchId != null) {
		List<Long> batchIds = Arrays.asList(DAOUtil.toLongArray(batchId));
		List<ProgramBatchPeriodConfiguration> periods = this.programBatchPeriodConfigurationService.findAllPeriodForPlacementByBatchId(batchIds);
		List<WSNameValue> periodsForPlacement = new ArrayList<WSNameValue>();
		for(ProgramBatchPeriodConfiguration period : periods) {
			WSNameValue periodNameValue = new WSNameValue();
			periodNameValue.setId(period.getId());
			// The print name becomes the code and the program period name becomes the displayed
			// value.
			periodNameValue.setCode(period.getPrintName());
			periodNameValue.setValue(period.getProgramPeriodName());
			periodsForPlacement.add(periodNameValue);
		}
		return periodsForPlacement;
		}
		return Collections.emptyList();
	}

}
