/*
 * Serves REST endpoints that read, save and delete links between program outcomes and courses or
 * course outcomes within a batch, and every endpoint requires the COREERP authority. The grid
 * reads fetch a whole list for a batch from a service, copy each row with Dozer and page it in
 * memory through GridData.customPagination. The two save endpoints take client rows, resolve the
 * program outcome id from its code, look up any existing link, and sort each row into an update
 * list (reusing the stored id) or a create list before persisting. Delete removes both kinds of
 * link for a batch. Writes answer with status strings rather than thrown errors.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAttendanceCourseVariantModel;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseOutComes;
import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.entity.MapCourseAndProgramOutComes;
import in.oblaro.academia.server.entity.MapCourseProgramOutComes;
import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.exam.obe.service.ManageCourseOutComesService;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.exam.obe.service.MapCourseAndProgramOutComesService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.service.MapCourseProgramOutComesService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/manageProgramAndCourseOutcomsResource")
public class ManageProgramAndCourseOutcomsResource {

	/**
	 * Query parameter names shared by the endpoints; changing one changes the URL clients must
	 * send.
	 */
	private static final String PAGE = "page";
	private static final String LIMIT = "limit";
	/**
	 * Status strings returned as the response body; clients compare them as text, so the spellings
	 * must stay exactly as they are.
	 */
	private static final String SUCCESS = "SUCCESS";
	private static final String BATCH_ID = "batchId";
	private static final String COURSE_IDS = "courseIds";
	private static final String OUTCOME_ID = "outcomeId";
	private static final String PERIOD_IDS = "periodIds";
	private static final String ADD_SUCCESS = "ADD_SUCCESS";
	private static final String UPDATE_SUCCESS = "UPDATE_SUCCESS";
	private static final String DEPENDENCY_EXIST = "DEPENDENCY_EXIST";
	private static final String DEPENDECY_SUCCESS = "DEPENDECY_SUCCESS";
	
	/**
	 * Handles links that carry a course outcome (period, program outcome, batch, course and course
	 * outcome) and the grid queries.
	 */
	@Autowired
	private MapCourseAndProgramOutComesService mapCourseAndProgramOutComesService;

	/**
	 * Handles links at course level (period, program outcome, batch and course, with no course
	 * outcome).
	 */
	@Autowired
	private MapCourseProgramOutComesService mapCourseProgramOutComesService;
	
	/**
	 * Turns a program outcome code plus batch into the program outcome id used by both save
	 * endpoints.
	 */
	@Autowired
	private ManageProgramOutComesService manageProgramOutComesService;

	@Autowired
	private ManageCourseOutComesService manageCourseOutComesService;

	/**
	 * Copies service results into the response types; the grid reads map each row to the same
	 * class, so the list returned holds new instances.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Named logger that receives the exceptions caught in delete and in both save endpoints.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER=LogManager.getLogger("ProgramAndCourseModuleLogger");


	/**
	 * limit is a primitive int, so JAX-RS gives 0 when it is absent, while page stays null; how
	 * either is treated is up to customPagination.
	 */
	@GET
	@Path("/findProgramPeriodMappingData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSManageCourseAndProgramOutcomeModel> findProgramPeriodMappingData(@QueryParam(BATCH_ID) Long batchId, @QueryParam(PAGE) Integer page, @QueryParam(LIMIT) int limit) { 
		// The full result for the batch is loaded before paging, so cost grows with the batch, not
		// with limit.
		List<WSManageCourseAndProgramOutcomeModel>list = mapCourseAndProgramOutComesService.findProgramPeriodMappingData(batchId);
		List<WSManageCourseAndProgramOutcomeModel>values = new ArrayList<>(list.size());
		for(WSManageCourseAndProgramOutcomeModel programOutComesType:list ) {
			values.add(mapper.map(programOutComesType,WSManageCourseAndProgramOutcomeModel.class));
		}
		// totalCount is the size of the whole list, e.g. 25 for 25 rows, whatever page is asked
		// for, so the grid can show the full count.
		Integer totalCount = values.size();
		GridData<WSManageCourseAndProgramOutcomeModel> gridData = new GridData<>();
		gridData=gridData.customPagination(page, totalCount, values, limit);
		return gridData;
	}
	
	/**
	 * Same load, copy and page steps as above, but the rows come from the course and batch query.
	 */
	@GET
	@Path("/findCourseAssociatedInBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSManageCourseAndProgramOutcomeModel> findCourseAssociatedInBatch(@QueryParam(BATCH_ID) Long batchId, @QueryParam(PAGE) Integer page, @QueryParam(LIMIT) int limit) { 
		List<WSManageCourseAndProgramOutcomeModel>list = mapCourseAndProgramOutComesService.findCourseBatchMappingData(batchId);
		List<WSManageCourseAndProgramOutcomeModel>values = new ArrayList<>(list.size());
		for(WSManageCourseAndProgramOutcomeModel programOutComesType:list ) {
			values.add(mapper.map(programOutComesType,WSManageCourseAndProgramOutcomeModel.class));
		}
		Integer totalCount = values.size();
		GridData<WSManageCourseAndProgramOutcomeModel> gridData = new GridData<>();
		gridData=gridData.customPagination(page, totalCount, values, limit);
		return gridData;
	}
	
	/**
	 * Same steps for program outcome rows of the batch, returned as WSManageProgramOutcomeModel.
	 */
	@GET
	@Path("/findProgramOutComeDescription")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSManageProgramOutcomeModel> findProgramOutComeDescription(@QueryParam(BATCH_ID) Long batchId, @QueryParam(PAGE) Integer page, @QueryParam(LIMIT) int limit) { 
		List<WSManageProgramOutcomeModel>list = mapCourseAndProgramOutComesService.findProgramOutComeDescription(batchId);
		List<WSManageProgramOutcomeModel>values = new ArrayList<>(list.size());
		for(WSManageProgramOutcomeModel programOutComesType:list ) {
			values.add(mapper.map(programOutComesType,WSManageProgramOutcomeModel.class));
		}
		Integer totalCount = values.size();
		GridData<WSManageProgramOutcomeModel> gridData = new GridData<>();
		gridData=gridData.customPagination(page, totalCount, values, limit);
		return gridData;
	}
	
	/**
	 * Same steps for the course outcome mapping rows of the batch.
	 */
	@GET
	@Path("/findCourseOutComeDescription")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSManageCourseAndProgramOutcomeModel> findCourseOutComeDescription(@QueryParam(BATCH_ID) Long batchId, @QueryParam(PAGE) Integer page, @QueryParam(LIMIT) int limit) { 
		List<WSManageCourseAndProgramOutcomeModel>list = mapCourseAndProgramOutComesService.findCourseOutcomeMappingData(batchId);
		List<WSManageCourseAndProgramOutcomeModel>values = new ArrayList<>(list.size());
		for(WSManageCourseAndProgramOutcomeModel programOutComesType:list ) {
			values.add(mapper.map(programOutComesType,WSManageCourseAndProgramOutcomeModel.class));
		}
		Integer totalCount = values.size();
		GridData<WSManageCourseAndProgramOutcomeModel> gridData = new GridData<>();
		gridData=gridData.customPagination(page, totalCount, values, limit);
		return gridData;
	}
	
	/**
	 * Returns SUCCESS, or DEPENDENCY_EXIST when removal throws; a batchId that matches nothing
	 * gives two empty lists to delete.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam(BATCH_ID) Long batchId) {
		// Both lists are loaded before the try, so a failure here is not caught and does not
		// become DEPENDENCY_EXIST.
		List<MapCourseAndProgramOutComes> courseAndProgramOutComesList=mapCourseAndProgramOutComesService.findDataByBatchId(batchId);
		List<MapCourseProgramOutComes> courseProgramOutComesList=mapCourseProgramOutComesService.findDataByBatchId(batchId);
		try {
			// Course-level links are removed first, then the course outcome links; any exception
			// from either is logged and reported as DEPENDENCY_EXIST.
			mapCourseProgramOutComesService.deleteAllInstance(courseProgramOutComesList);
			mapCourseAndProgramOutComesService.deleteAllInstance(courseAndProgramOutComesList);
			return SUCCESS;
		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
			return DEPENDENCY_EXIST;
		}
		
	} 
	
	/**
	 * Writes each row to both link tables and returns UPDATE_SUCCESS if at least one row matched
	 * an existing course outcome link, ADD_SUCCESS if none did, or DEPENDECY_SUCCESS if a save
	 * throws AcademiaApplicationException.
	 */
	@POST
	@Path("/saveCourseAndProgramOutcome")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveCourseAndProgramOutcome(List<WSManageCourseAndProgramOutcomeModel> manageProgramOutcomeModelsList) {
		String message = ADD_SUCCESS;
		List<MapCourseAndProgramOutComes> createList = new ArrayList<>();
		List<MapCourseAndProgramOutComes> updateList = new ArrayList<>();
		MapCourseProgramOutComes model = new MapCourseProgramOutComes();
		List<MapCourseProgramOutComes> createList1 = new ArrayList<>();
		List<MapCourseProgramOutComes> updateList1 = new ArrayList<>();
		MapCourseAndProgramOutComes courseAndProgramOutComes = new MapCourseAndProgramOutComes();
		for (WSManageCourseAndProgramOutcomeModel wsModel : manageProgramOutcomeModelsList) {
			// Fresh entities per row are needed because both lists keep references; reusing one
			// instance would make every list entry the last row.
			courseAndProgramOutComes = new MapCourseAndProgramOutComes();
			model=new MapCourseProgramOutComes();
			// The resolved id, not the code sent by the client, is used both for the lookups below
			// and as the program outcome reference.
			Long programOutcomeId = manageProgramOutComesService.findProgramOutcomeeId(wsModel.getProgramOutcomeCode(), wsModel.getBatchId());
			// Finds an existing course outcome link by period, program outcome, batch, course and
			// course outcome; the course-level lookup on the next statement leaves out the course
			// outcome.
			MapCourseAndProgramOutComes mapping = mapCourseAndProgramOutComesService.findMappingDetails(wsModel.getPeriodId(), programOutcomeId,
					wsModel.getBatchId(), wsModel.getCourseId(), wsModel.getCourseOutcomeId());
			MapCourseProgramOutComes courseProgramOutcomeMapping = mapCourseProgramOutComesService.findMappingDetails(wsModel.getPeriodId(), programOutcomeId,
					wsModel.getBatchId(), wsModel.getCourseId());
			// The referenced period, program outcome and correlation level are built with only an
			// id set, and the same instances are shared by both entities.
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(wsModel.getPeriodId());
			courseAndProgramOutComes.setBatchPeriodConfiguration(period);
			model.setPeriodConfiguration(period);
			CourseOutComes courseOutComes = new CourseOutComes();
			courseOutComes.setId(wsModel.getCourseOutcomeId());
			courseAndProgramOutComes.setCourseOutComes(courseOutComes);
			Course course = new Course();
			course.setId(wsModel.getCourseId());
			model.setCourse(course);
			ManageProgramOutComes programOutComes = new ManageProgramOutComes();
			programOutComes.setId(programOutcomeId);
			courseAndProgramOutComes.setManageProgramOutComes(programOutComes);
			model.setManageProgramOutComes(programOutComes);
			OBECorrelationLevel obeCorrelationLevel = new OBECorrelationLevel();
			obeCorrelationLevel.setId(wsModel.getCorrelationId());
			courseAndProgramOutComes.setCorrelationLevel(obeCorrelationLevel);
			model.setCorrelationLevel(obeCorrelationLevel);
			// A found link lends its id, so updateAll rewrites that record instead of adding a
			// duplicate; e.g. an existing link with id 12 is updated as 12, while a row with no
			// match goes to createList.
			if (mapping != null) {
				courseAndProgramOutComes.setId(mapping.getId());
				updateList.add(courseAndProgramOutComes);
				message = UPDATE_SUCCESS;
			} else {
				createList.add(courseAndProgramOutComes);
			}
			// A null or 0 correlation id skips the course-level write, so an existing course-level
			// link keeps its old level; the course outcome link above is still saved with that
			// correlation id.
			if(wsModel.getCorrelationId()!=null && wsModel.getCorrelationId()!=0) {
			if(courseProgramOutcomeMapping!=null) {
				model.setId(courseProgramOutcomeMapping.getId());
				updateList1.add(model);
			}else {
				createList1.add(model);
			}
			}
		}
		// Order is updates then creates for course outcome links, then updates then creates for
		// course-level links.
		try {
			mapCourseAndProgramOutComesService.updateAll(updateList);
			mapCourseAndProgramOutComesService.createAll(createList);
			mapCourseProgramOutComesService.updateAll(updateList1);
			mapCourseProgramOutComesService.createAll(createList1);
		} catch (AcademiaApplicationException e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
			message=DEPENDECY_SUCCESS;
		}
		return message;
	}
	
	/**
	 * Course-level only version of the save above: rows whose correlation id is null or 0 are
	 * dropped entirely.
	 */
	@POST
	@Path("/saveCourseProgramOutcome")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveCourseProgramOutcome(List<WSManageCourseAndProgramOutcomeModel> manageProgramOutcomeModelsList) {
		String message = ADD_SUCCESS;
		MapCourseProgramOutComes model = new MapCourseProgramOutComes();
		List<MapCourseProgramOutComes> createList = new ArrayList<>();
		List<MapCourseProgramOutComes> updateList = new ArrayList<>();
		for (WSManageCourseAndProgramOutcomeModel wsModel : manageProgramOutcomeModelsList) {
			model=new MapCourseProgramOutComes();
			Long programOutcomeId = manageProgramOutComesService.findProgramOutcomeeId(wsModel.getProgramOutcomeCode(), wsModel.getBatchId());
			MapCourseProgramOutComes courseProgramOutcomeMapping = mapCourseProgramOutComesService.findMappingDetails(wsModel.getPeriodId(), programOutcomeId,
					wsModel.getBatchId(), wsModel.getCourseId());
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(wsModel.getPeriodId());
			model.setPeriodConfiguration(period);
			Course course = new Course();
			course.setId(wsModel.getCourseId());
			model.setCourse(course);
			ManageProgramOutComes programOutComes = new ManageProgramOutComes();
			programOutComes.setId(programOutcomeId);
			model.setManageProgramOutComes(programOutComes);
			OBECorrelationLevel obeCorrelationLevel = new OBECorrelationLevel();
			obeCorrelationLevel.setId(wsModel.getCorrelationId());
			model.setCorrelationLevel(obeCorrelationLevel);
			// UPDATE_SUCCESS is set only for a matched row with a non-zero correlation, so matches
			// that are skipped do not change the message.
			if(wsModel.getCorrelationId()!=null && wsModel.getCorrelationId()!=0) {
				if(courseProgramOutcomeMapping!=null) {
					model.setId(courseProgramOutcomeMapping.getId());
					updateList.add(model);
					message=UPDATE_SUCCESS;
				}else {
					createList.add(model);
				}
			}
		}
		// Updates run before creates; the same AcademiaApplicationException handling as the
		// combined save applies.
		try {
			mapCourseProgramOutComesService.updateAll(updateList);
			mapCourseProgramOutComesService.createAll(createList);
		} catch (AcademiaApplicationException e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
			message=DEPENDECY_SUCCESS;
		}
		return message;
	}
	
	/**
	 * Populates mapping data of program and course outcomes on
	 * the basis of parameters batchId, program period list and program outcome id
	 * */
	@GET
	@Path("/findProgramAndCourseMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSManageCourseAndProgramOutcomeModel> findProgramAndCourseMapping(@QueryParam(BATCH_ID) Long batchId, @QueryParam(PERIOD_IDS) String periodIds, @QueryParam(OUTCOME_ID) Long outcomeId, @QueryParam(COURSE_IDS) String courseIds) {
		// Without batchId, periodIds and outcomeId an empty list is returned at once; courseIds
		// stays optional.
		if(batchId != null && periodIds != null && outcomeId != null) {
			List<Long> periodIdsList = new ArrayList<>();
			// A blank periodIds string leaves an empty list, so the service gets no period filter
			// values rather than null.
			if(periodIds != null && !periodIds.trim().equalsIgnoreCase("")) {
				// Arrays.asList gives a fixed-size list backed by the parsed array; adding to it
				// later would throw.
				periodIdsList = Arrays.asList(DAOUtil.toLongArray(periodIds));
			}
			List<Long> courseIdsList = new ArrayList<>();
			// Blank or missing courseIds gives an empty list for the service.
			if(StringUtils.isNotBlank(courseIds)) {
				courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
			}
			return mapCourseAndProgramOutComesService.findAllMappingDetails(batchId, periodIdsList, outcomeId, courseIdsList);
		}
		return new ArrayList<>();
	}

	@GET
	@Path("/findProgramCourseMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSManageCourseAndProgramOutcomeModel> findProgramCourseMapping(@QueryParam(BATCH_ID) Long batchId, @QueryParam(PERIOD_IDS) String periodIds, @QueryParam(OUTCOME_ID) Long outcomeId, @QueryParam(COURSE_IDS) String courseIds) {
		// Same guard and parsing as findProgramAndCourseMapping, but the query runs on the
		// course-level links.
		if(batchId != null && periodIds != null && outcomeId != null) {
			List<Long> periodIdsList = new ArrayList<>();
			if(StringUtils.isNotBlank(periodIds)) {
				periodIdsList = Arrays.asList(DAOUtil.toLongArray(periodIds));
			}
			List<Long> courseIdsList = new ArrayList<>();
			if(StringUtils.isNotBlank(courseIds)) {
				courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
			}
			return mapCourseProgramOutComesService.findAllMappingData(batchId, periodIdsList, outcomeId, courseIdsList);
		}
		return new ArrayList<>();
	}
	
	@GET
	@Path("/findProgramCourseMappingOnEdit")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSManageCourseAndProgramOutcomeModel> findProgramCourseMappingOnEdit(@QueryParam(BATCH_ID) Long batchId, @QueryParam(PERIOD_IDS) String periodIds, @QueryParam(OUTCOME_ID) Long outcomeId, @QueryParam(COURSE_IDS) String courseIds) {
		// Unlike the two lookups above there is no null guard: a null batchId or outcomeId is
		// passed to the service unchanged.
		List<Long> periodIdsList = new ArrayList<>();
		if(StringUtils.isNotBlank(periodIds)) {
			periodIdsList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		List<Long> courseIdsList = new ArrayList<>();
		if(StringUtils.isNotBlank(courseIds)) {
			courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		return mapCourseProgramOutComesService.findAllMappingDataEdit(batchId, periodIdsList, outcomeId, courseIdsList);
	}
	
	/**
	 * Populates the courses found in the mapping on
	 * the basis of parameters batchId, program period list and program outcome id
	 * */
	@GET
	@Path("/findCoursesFromMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAttendanceCourseVariantModel> findCoursesFromMapping(@QueryParam(BATCH_ID) Long batchId, @QueryParam(PERIOD_IDS) String periodIds, @QueryParam(OUTCOME_ID) Long outcomeId) {
		
		// Blank or missing periodIds gives an empty list; batchId and outcomeId reach the service
		// even when null.
		List<Long> periodIdsList = new ArrayList<>();
		if(StringUtils.isNotBlank(periodIds)) {
			periodIdsList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		
		List<AttendanceCourseVariantModel> finalList = mapCourseAndProgramOutComesService.findCoursesFromMapping(batchId, periodIdsList, outcomeId);
		List<WSAttendanceCourseVariantModel> returnList = new ArrayList<>();
		
		// Each course row is copied into the web-service model type; the result is not paged.
		for(AttendanceCourseVariantModel courseVariant: finalList) {
			returnList.add(mapper.map(courseVariant, WSAttendanceCourseVariantModel.class));
		}

		return returnList; 
	}
	
	@GET
	@Path("/findAllCoursesMappedInCourseOutcomes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSManageCourseOutcomeModel> findAllCoursesMappedInCourseOutcomes() {
		
		// Takes no parameters and returns the service list as is, with no paging or Dozer copy.
		return mapCourseAndProgramOutComesService.findAllCoursesMappedInCourseOutcomes();
		
	}
}
