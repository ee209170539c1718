/*
 * Serves REST endpoints under /manageTarget that read and save targets: a grid in four views,
 * target rows saved one at a time, a managing director reassigned per academy location and intake
 * year, two enrolment summary dashlets and an Excel export. The grid first builds a list of
 * academy location ids from the request or the user. setAccessibleProgramIds then turns those into
 * program ids, viewBy picks one service query, and the rows are numbered. Both dashlets overwrite
 * the criteria with the user's accessible locations and programs before querying, then paginate
 * the full result. Every endpoint needs COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSManageTarget;
import in.oblaro.academia.common.wsentity.WSManageTargetModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ManageTarget;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ManageTargetModel;
import in.oblaro.academia.server.model.ManageTargetSummaryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.EnrolmentSummaryDashletCriteria;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ManageTargetService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/manageTarget")
public class ManageTargetResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ManageTargetService manageTargetService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AcademyLocationService academyLocationService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSManageTargetModel> gridData(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programGroupId") Long programGroupId, 
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("viewBy") String viewBy,
			@QueryParam("academyIds") String academyIds,
			@QueryParam("programGroupIds") String programGroupIds) {
		// Filled in place by setAccessibleProgramIds, then passed to whichever grid query runs.
		List<Long> programIds = new ArrayList<Long>();
		List<Long> academyLocationList = new ArrayList<Long>();
		List<ManageTargetModel> manageTargetModelList = new ArrayList<ManageTargetModel>(0);
		// A non-empty academyLocationIds string wins over the single academyLocationId. The parsed
		// array is copied into a new ArrayList because Arrays.asList is fixed-size and the
		// ACADEMY_WISE branch below calls addAll on it.
		if (null != academyLocationIds && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationList = new ArrayList<Long>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		} else if (null != academyLocationId) {
			academyLocationList.add(academyLocationId);
		}
		// viewBy must be supplied, or equals throws NullPointerException. ACADEMY_WISE adds every
		// location the user can reach to whatever locations were requested.
		if (viewBy.equals("ACADEMY_WISE")) {
			academyLocationList.addAll(academiaHelper.getUserAcademyLocationIds());
		}
		// Must run after the location list is final, since the program lookup is scoped by those
		// locations.
		setAccessibleProgramIds(programGroupId, intakeYearId, programId, programIds, academyLocationList);
		// A viewBy that matches none of the four values leaves the list empty, and an empty grid
		// is returned.
		if (viewBy.equals("PROGRAM_WISE")) {
			manageTargetModelList = manageTargetService.gridDataSearchByFilter(academyLocationList, programGroupId, intakeYearId, programIds, batchId, null);
		} else if (viewBy.equals("ACADEMY_LOCATION_WISE")) {
			manageTargetModelList = manageTargetService.gridDataAcademyLocationWise(academyLocationList, intakeYearId, programIds, viewBy);
		} else if (viewBy.equals("PROGRAM_GROUP_WISE")) {
			// programGroupIds is read only in this branch, and academyIds only in the ACADEMY_WISE
			// branch, so each must be sent with its view.
			List<Long> programGroupIdList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
			manageTargetModelList = manageTargetService.gridDataProgramGroupWise(academyLocationList, programGroupIdList, intakeYearId, programIds, viewBy);
		} else if (viewBy.equals("ACADEMY_WISE")) {
			List<Long> academyIdLits = Arrays.asList(DAOUtil.toLongArray(academyIds));
			manageTargetModelList = manageTargetService.gridDataAcademyWise(academyIdLits, intakeYearId, programIds, viewBy);
		}
		
		List<WSManageTargetModel> wsManageTargetModelList = new ArrayList<WSManageTargetModel>(manageTargetModelList.size()); 
		// Serial numbers start at 1 and follow the order the service returned.
		Long counter = 1L;
		for (ManageTargetModel manageTargetModel : manageTargetModelList) {
			WSManageTargetModel wsManageTargetModel = mapper.map(manageTargetModel, WSManageTargetModel.class);
			wsManageTargetModel.setSerialNo(counter++);
			wsManageTargetModelList.add(wsManageTargetModel);
		}
		return wsManageTargetModelList;
	}
	
	/**
	 * Appends to programIds either the explicit programId alone or every program assigned to the
	 * user across the given locations. That set is narrowed by program group and intake year. If
	 * no program matches, 0L is added so the list handed to the grid queries is never empty.
	 */
	private void setAccessibleProgramIds(Long programGroupId, Long intakeYearId, Long programId, List<Long> programIds, List<Long> academyLocationList) {
		if (programId == null) {
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
			// Set to true if any location has SCHOOL terminology; the loop stops at the first one
			// found. Each id is looked up with findById, so an id with no location would throw
			// when its terminology is read.
			Boolean whetherSchool = false;
			for(Long academyLocationIdLocal : academyLocationList){
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationIdLocal);
				if(academyLocation.getTerminology().equals(TerminologyEnum.SCHOOL)){
					whetherSchool = true;
					break;
				}
			}
			List<NameValueModel> programs = programService.findAllAssignedProgramForUser(academyLocationList, null, null, programGroupId, null, accessibleProgramIds, whetherSchool, intakeYearId, null,
					null);
			if (null != programs && !programs.isEmpty()) {
				for (NameValueModel model : programs) {
					programIds.add(model.getId());
				}

			} else {
				programIds.add(0L);
			}
		} else {
			programIds.add(programId);
		}
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(List<WSManageTarget> wsManageTargetList) {

		// Each row is saved on its own: a row without an id is created, and any other row is
		// updated.
		for (WSManageTarget wsManageTarget : wsManageTargetList) {
			ManageTarget manageTarget = mapper.map(wsManageTarget, ManageTarget.class);
			if (manageTarget.getId() == null) {
				manageTargetService.create(manageTarget);
			} else {
				manageTargetService.update(manageTarget);
			}
		}
	}
	
	@POST
	@Path("/updateAlWise")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateAcademyLocationWise(List<WSManageTarget> wsManageTargetList) {
		for (WSManageTarget wsManageTarget : wsManageTargetList) {
			Long academyLocationId	=	wsManageTarget.getAcademyLocationId();
			Long intakeYearId	=	wsManageTarget.getIntakeYearId();
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			User managingDirectorNew = new User();
			// A managing director id of -1 clears the director to null. managingDirector itself
			// must be present, or getId throws.
			if(wsManageTarget.getManagingDirector().getId().equals(-1L)){
				managingDirectorNew = null;
			}else{
				managingDirectorNew.setId(wsManageTarget.getManagingDirector().getId());
			}
			
			// Every stored target for that location and intake year gets the same director. If
			// none exist, the row changes nothing and no new target is created.
			List<ManageTarget> oldData = manageTargetService.findByAcademyLocationAndIntakeYear(academyLocationIds, intakeYearId);
			if(oldData != null && !oldData.isEmpty()){
				for(ManageTarget dbModel: oldData){
					dbModel.setManagingDirector(managingDirectorNew);
					manageTargetService.update(dbModel);
				}
			}
		}
	}	
	
	@POST
	@Path("/findAcademyEnrolmentSummaryDashlet")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ManageTargetSummaryModel> campusEnrolmentSummaryDashlet(EnrolmentSummaryDashletCriteria enrolmentSummaryDashletCriteria){
		
		// Any location and program ids the client sent in the criteria are replaced by the user's
		// own accessible sets.
		List<Long> academyLocationId = academiaHelper.getUserAcademyLocationIds();
		enrolmentSummaryDashletCriteria.setAccessableAcademyLocationIds(academyLocationId);
		List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
		enrolmentSummaryDashletCriteria.setAccessableProgramIds(accessibleProgramIds);
		List<ManageTargetSummaryModel>  targetSummaryModels = manageTargetService.findAllCampusEnrolmentSummary(enrolmentSummaryDashletCriteria);
		// The service returns every row and customPagination gets the full list. The list size is
		// the total, and page and limit come from the criteria; page must be set, since intValue
		// is called on it.
		Long totalCount = (Long) (long) targetSummaryModels.size();
		GridData<ManageTargetSummaryModel> gridData = new GridData<>();
		gridData = gridData.customPagination(enrolmentSummaryDashletCriteria.getPage().intValue(), totalCount.intValue(), targetSummaryModels, enrolmentSummaryDashletCriteria.getLimit());
		return gridData;
	}
	
	
	@POST
	@Path("/groupByAcademyTypeEnrolmentSummaryDashlet")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ManageTargetSummaryModel> groupByAcademyTypeEnrolmentSummaryDashlet(EnrolmentSummaryDashletCriteria enrolmentSummaryDashletCriteria){
		
		List<Long> academyLocationId = academiaHelper.getUserAcademyLocationIds();
		// Same steps as the campus dashlet, but the rows come from the query grouped by academy
		// type.
		enrolmentSummaryDashletCriteria.setAccessableAcademyLocationIds(academyLocationId);
		List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
		enrolmentSummaryDashletCriteria.setAccessableProgramIds(accessibleProgramIds);
		List<ManageTargetSummaryModel>  targetSummaryModels = manageTargetService.findGroupByAcademyTypeEnrolmentSummary(enrolmentSummaryDashletCriteria);
		Long totalCount = (Long) (long) targetSummaryModels.size();
		GridData<ManageTargetSummaryModel> gridData = new GridData<>();
		gridData = gridData.customPagination(enrolmentSummaryDashletCriteria.getPage().intValue(), totalCount.intValue(), targetSummaryModels, enrolmentSummaryDashletCriteria.getLimit());
		return gridData;
	}
	
	@POST
	@Path("/exportXcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportManageTargetReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		// The form field holds JSON, parsed with Jackson's ObjectMapper. Malformed input surfaces
		// as the declared JsonParseException or JsonMappingException.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = manageTargetService.generateManageTargetReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
		// The download name is the report title, an underscore, the current time in milliseconds
		// and .xls, for example Targets_<millis>.xls.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	@GET
	@Path("/exportXcelReportTest")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ManageTargetModel> exportManageTargetReportTest(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programGroupId") Long programGroupId, @QueryParam("academyId") Long academyId) {
		// Returns the service's ManageTargetModel list directly as JSON, without mapping it to
		// web-service types.
		return manageTargetService.exportManageTargetReportTest(academyLocationId, programGroupId, academyId);
	}

}
