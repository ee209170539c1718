/*
 * Serves HTTP endpoints for seat-type configurations within a batch. It covers paged listing,
 * capacity-checked create and update, delete, and changing the seat type of an admitted student.
 * It also offers many lookups that turn configurations into id/value pairs or fee-plan rows.
 * Handlers load entities through the injected services, convert them with the Dozer mapper, and
 * often overwrite display text by hand afterwards. Lookups used by applicants first check the
 * program group's form-sale or form-submission date window through two private validators. They
 * then build a selection-process search criteria and collect the configurations it returns.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAcademyLocationProgramBatchSeatType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModelDetail;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramGroupConfiguration;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationProgramGroupConfigurationService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.model.ws.WSALCourseProgBatchSeat;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMapping;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed component registered as the JAX-RS resource for /programBatchSeatConfiguration.
 * One instance serves every request, so each handler keeps its working data in local variables and
 * shares only the injected services and the two loggers.
 */
@Component
@Path("/programBatchSeatConfiguration")
@Api(value = "ProgramBatchSeatConfiguration")
public class ProgramBatchSeatConfigurationResource {

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private ApplicationProgramGroupConfigurationService applicationProgramGroupConfigurationService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	/**
	 * Dozer mapper used for every entity-to-web-service conversion. Some calls pass the mapping id
	 * excludeCustomField, and others go through MappingUtil.includeCustomData.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Supplies the current user's academy location ids, and the programs reachable from a list of
	 * locations. These scope the selection-process searches when the caller gives no explicit
	 * location or program.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramService programService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;

	@Autowired
	private DocumentTypeEntityMappingService documentTypeEntityMappingService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
	
	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
	
	@Autowired
	private ApplicationProgramService applicationProgramService;

	/**
	 * Logger for the background push of a student's seat-type change in updateSeatTypeChange.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	/**
	 * Logger for the date parse failure in findConfiguredBatchesByProgramId.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	
	/**
	 * Returns one page of a batch's seat configurations for a grid. Rows come from findByCriteria,
	 * using a DataListCriteria that carries the sorters, page number and page size. The grid total
	 * comes from findAllCount with the same batchId. limit is a primitive int, so a request
	 * without it binds as 0 rather than null.
	 */
	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramBatchSeatConfiguration> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("batchId") Long batchId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<ProgramBatchSeatConfiguration> programBatchSeatConfigurations = programBatchSeatConfigurationService
				.findByCriteria(batchId, dataListCriteria);
		List<WSProgramBatchSeatConfiguration> wsProgramBatchSeatConfiguration = new ArrayList<>(
				programBatchSeatConfigurations.size());
		Long totalCount = programBatchSeatConfigurationService.findAllCount(batchId);
		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurations) {

			WSProgramBatchSeatConfiguration wsPBSC = mapper.map(programBatchSeatConfiguration,
					WSProgramBatchSeatConfiguration.class);
			
			// The mapped seat type's value is overwritten with the entity's seat name, so the grid
			// shows the name whatever the mapper filled in.
			wsPBSC.getSeatType().setValue(programBatchSeatConfiguration.getSeatType().getSeatName());
			
			wsProgramBatchSeatConfiguration.add(wsPBSC);
		}
		
		// GridData gets the requested page, the batch-wide total and the page size, so the client
		// can compute how many pages exist.
		GridData<WSProgramBatchSeatConfiguration>  gridData = new GridData<WSProgramBatchSeatConfiguration>(page, totalCount,
				wsProgramBatchSeatConfiguration, limit);

		return gridData;
	}

	/**
	 * Validates and creates a configuration, reporting the outcome in the return value instead of
	 * throwing. The result is a status String, or an Integer giving the seats still free. Example
	 * with batch capacity 60 and existing configurations of 20 and 25 (45 occupied): a request for
	 * 10 saves and returns SUCCESS. A request for 20 returns 15. If the existing ones summed to
	 * 60, the answer would be BATCH_CAPACITY_FULL.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object create(WSProgramBatchSeatConfiguration wsProgramBatchSeatConfiguration) {

		// Mapping Model Class
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = MappingUtil.includeCustomData(mapper,
				wsProgramBatchSeatConfiguration, ProgramBatchSeatConfiguration.class);

		// Loads the batch's existing configurations, with null criteria, for both the
		// duplicate-name check and the occupied-seat sum.
		List<ProgramBatchSeatConfiguration> configs = programBatchSeatConfigurationService
				.findByCriteria(programBatchSeatConfiguration.getBatch().getId(), null);
		Integer occpiedSeats = 0;
		if (configs != null && configs.size() != 0) {
			// The duplicate check returns on the first case-insensitive name match, so any
			// capacities summed before that are dropped. The occupied total only matters when no
			// name matches.
			for (ProgramBatchSeatConfiguration seatConfiguration : configs) {
				// check if seat already exist
				if (seatConfiguration.getSeatType().getSeatName()
						.equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()))
					return "SEAT_TYPE_ALREADY_EXIST";
				else
					occpiedSeats = occpiedSeats + seatConfiguration.getSeatCapacity();
			}
		}

		// Capacity is read from the batch itself, not from the request.
		Batch batch = batchService.findById(programBatchSeatConfiguration.getBatch().getId());
		Integer batchCapacity = batch.getSeatCapacity();
		// Order of checks: a zero-capacity batch counts as full even with nothing configured yet,
		// then a batch already filled, then a request that would overflow. Only when all three
		// pass is the entity saved.
		if (batchCapacity == 0 || batchCapacity <= occpiedSeats) {
			return "BATCH_CAPACITY_FULL";
		} else if (batchCapacity < (occpiedSeats + programBatchSeatConfiguration.getSeatCapacity()))
			return (batchCapacity - occpiedSeats);
		else {
			// Save/Create model object in database
			programBatchSeatConfigurationService.create(programBatchSeatConfiguration);
			// SUCCESS is returned only after the service create call has returned without
			// throwing.
			return "SUCCESS";
		}

	}

	/**
	 * Loads one configuration and maps it through MappingUtil.includeCustomData, the same helper
	 * create and update use for the opposite direction.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramBatchSeatConfiguration findById(@QueryParam("id") Long id) {

		ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
				.findById(id);
		return MappingUtil.includeCustomData(mapper,
				programBatchSeatConfiguration, WSProgramBatchSeatConfiguration.class);
	}

	/**
	 * Re-checks capacity for an edited configuration. The occupied total sums every other
	 * configuration in the batch and skips the one with the request's id, so its old capacity is
	 * not counted. Unlike create, there is no duplicate-name or zero-capacity check. Example with
	 * capacity 50 and others summing to 30: a new value of 25 returns 20, and a new value of 20
	 * saves and returns SUCCESS.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object update(WSProgramBatchSeatConfiguration wsProgramBatchSeatConfiguration) {

		// The entity loaded by id is immediately replaced by the one mapped from the request, so
		// every saved value comes from the request body.
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
				.findById(wsProgramBatchSeatConfiguration.getId());

		// Mapping Model Class
		programBatchSeatConfiguration = MappingUtil.includeCustomData(mapper, wsProgramBatchSeatConfiguration,
				ProgramBatchSeatConfiguration.class);

		List<ProgramBatchSeatConfiguration> configs = programBatchSeatConfigurationService
				.findByCriteria(programBatchSeatConfiguration.getBatch().getId(), null);
		Integer occpiedSeats = 0;
		if (configs != null && configs.size() != 0) {
			for (ProgramBatchSeatConfiguration seatConfiguration : configs) {
				// skip the configuration being updated
				if (!seatConfiguration.getId().equals(wsProgramBatchSeatConfiguration.getId()))
					occpiedSeats = occpiedSeats + seatConfiguration.getSeatCapacity();
			}
		}

		Batch batch = batchService.findById(programBatchSeatConfiguration.getBatch().getId());
		Integer batchCapacity = batch.getSeatCapacity();
		// The returned remainder can be negative when the other configurations already exceed the
		// batch capacity. For example, capacity 40 with others summing to 45 returns -5.
		if (batchCapacity < (occpiedSeats + programBatchSeatConfiguration.getSeatCapacity()))
			return (batchCapacity - occpiedSeats);

		// Update model object in database
		programBatchSeatConfigurationService.update(programBatchSeatConfiguration);

		return "SUCCESS";
	}

	/**
	 * Moves an admitted student to another seat type in the same batch. Nothing happens unless
	 * both the admission and the student's current program-batch record are found. The target
	 * configuration is looked up from the admission's batch and the requested seat type, and the
	 * service then updates the admission and student record together. Afterwards the student's
	 * record id is pushed to the sales integration on a new thread, so the HTTP call returns
	 * without waiting for that push.
	 */
	@POST
	@Path("/seatTypeChange")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateSeatTypeChange(@QueryParam("seatTypeId") Long seatTypeId,
			@QueryParam("admissionId") Long admissionId) {
		Admission admission = admissionService.findAdmissionById(admissionId);
		ProgramBatchStudent programBatchStudent = programBatchStudentService
				.findCurrentRecordByAdmissionId(admissionId);
		if (admission != null && programBatchStudent != null) {
			// The lookup and update are skipped when the admission's batch has no id, but the
			// background push below still runs in that case.
			Long batchId = admission.getBatch().getId();
			if (batchId != null) {
				ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
						.findByProgramBatchSeatConfiguration(batchId, seatTypeId);
				programBatchSeatConfigurationService.updateSeatTypeValue(programBatchSeatConfiguration, admission,
						programBatchStudent);
			}
			try {
				// A one-element set, since the integration call takes a set of
				// program-batch-student ids.
				Set<Long> studentPBSIdsSet = new HashSet<>();
				studentPBSIdsSet.add(programBatchStudent.getId());
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] ProgramBatchSeatConfigurationResource::updateSeatTypeChange triggered by Student ->Student List-> Select Student-> More Action -> Change Seat type  for Freshsales");
				// The try block covers only creating and starting the thread. Anything thrown
				// inside the lambda happens on the new thread and does not reach this catch.
				Thread thread = new Thread(() -> academiaFreshsalesIntegrationService
						.readAndPushStudentUpdateToFreshsales(null, studentPBSIdsSet));
				thread.start();
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] ProgramBatchSeatConfigurationResource::updateSeatTypeChange Exception occured while Student seat transfer:: ", e);
			}
		}
	}

	/**
	 * Deletes by id and returns the same id, so the client can remove the matching row.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {

		// Delete model object from database
		programBatchSeatConfigurationService.delete(id);
		return id;
	}

	/**
	 * Lists seat types for a batch. It maps each configuration's SeatType entity, not the
	 * configuration itself, into the id/value pair.
	 */
	@GET
	@Path("/findAllSeatTypeByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSeatTypeByBatchId(@QueryParam("batchId") Long batchId) {

		List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService
				.findAllSeatTypeByBatchId(batchId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(programBatchSeatConfigurationlist.size());
		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
			SeatType seatType = programBatchSeatConfiguration.getSeatType();
			wsNameValueList.add(mapper.map(seatType, WSNameValue.class));
		}
		return wsNameValueList;
	}

	/**
	 * Returns configuration ids with display text, in two modes. With screen=seatType, it ignores
	 * id and reads the batchIds string, labelling each entry "program - batch - seat". Otherwise
	 * it loads the single batch id, passing paymentPlanId to the service, and labels each entry
	 * with the seat name only. In that mode, an enquiryEnable that parses as true keeps only
	 * configurations whose enquiry flag is true. In both modes the entry id is the configuration
	 * id, and the other-language seat name is copied across.
	 */
	@GET
	@Path("/findAllProgramBatchSeatConfigIdByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
	public List<WSNameValue> findAllProgramBatchSeatConfigIdByBatchId(@ApiParam(value = "Id") @QueryParam("id") Long batchId,
			@ApiParam(value = "enquiryEnable") @QueryParam("enquiryEnable") String enquiryEnable,
			@ApiParam(value = "batchIds") @QueryParam("batchIds") String batchIds,@QueryParam("screen") String screen,@QueryParam("paymentPlanId") Long paymentPlanId) {
		
		// Stays an empty list when batchIds is absent, so the seatType branch then queries
		// findByBatchIds with no ids.
		List<Long> batchIds1 = new ArrayList<Long>(0);
		if(batchIds!=null) {
			batchIds1=DAOUtil.StringConvertToListValues(batchIds);
		}
		if(screen!=null && "seatType".equalsIgnoreCase(screen)) {
			List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist1 = programBatchSeatConfigurationService.findByBatchIds(batchIds1);
			List<WSNameValue> wsNameValueList1 = new ArrayList<WSNameValue>(programBatchSeatConfigurationlist1.size());
			for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist1) {
				SeatType seatType = programBatchSeatConfiguration.getSeatType();
				WSNameValue wsValue=new WSNameValue();
				wsValue.setId(programBatchSeatConfiguration.getId());
				wsValue.setValue(programBatchSeatConfiguration.getBatch().getProgram().getProgramName() + " - "
						+ programBatchSeatConfiguration.getBatch().getBatchName() + " - " + seatType.getSeatName());
				wsValue.setDisplayOtherLanguage(seatType.getSeatNameOtherLanguage());
				wsNameValueList1.add(wsValue);
			}
			return wsNameValueList1;
		}else {

		List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService
				.findByBatchId(batchId,paymentPlanId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(programBatchSeatConfigurationlist.size());
		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
			/**
			 * if enquiryEnable true fetch only those PBSC's where
			 * whether_enable_enquiry : true
			 */
			if (enquiryEnable != null && Boolean.parseBoolean(enquiryEnable)) {
				// A null enquiry flag counts as false, so such configurations are left out when
				// filtering.
				if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null
						&& programBatchSeatConfiguration.getWhetherEnableEnquiry()) {
					SeatType seatType = programBatchSeatConfiguration.getSeatType();
					WSNameValue wsValue = new WSNameValue();
					wsValue.setId(programBatchSeatConfiguration.getId());
					wsValue.setValue(seatType.getSeatName());
					wsValue.setDisplayOtherLanguage(seatType.getSeatNameOtherLanguage());
					wsNameValueList.add(wsValue);
				}
			} else {
				SeatType seatType = programBatchSeatConfiguration.getSeatType();
				WSNameValue wsValue = new WSNameValue();
				wsValue.setId(programBatchSeatConfiguration.getId());
				wsValue.setValue(seatType.getSeatName());
				wsValue.setDisplayOtherLanguage(seatType.getSeatNameOtherLanguage());
				wsNameValueList.add(wsValue);
			}

		}
		return wsNameValueList;
		}
	}

	/**
	 * Lists a program group's configurations page by page. The group configuration is loaded only
	 * when a sale or submission check is requested. Each validator throws an
	 * AcademiaApplicationException when today falls outside its window, which ends the request
	 * before any query. Page rows and total count come from two separate service calls keyed by
	 * the same programGroupId.
	 */
	@GET
	@Path("/findByProgramGroupId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAcademyLocationProgramBatchSeatType> findByProgramGroupId(
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("isformSaleSelection") boolean isformSaleSelection,
			@QueryParam("isformSubmissionSelection") boolean isformSubmissionSelection) {

		ApplicationProgramGroupConfiguration applicationProgramGroupConfiguration = null;
		if (isformSaleSelection || isformSubmissionSelection) {
			applicationProgramGroupConfiguration = applicationProgramGroupConfigurationService
					.loadProgramGroupConfiguration(programGroupId.longValue());
		}

		if (isformSaleSelection) {
			validateFormSaleAllowed(applicationProgramGroupConfiguration);
		}

		if (isformSubmissionSelection) {
			validateFormSubmissoinAllowed(applicationProgramGroupConfiguration);
		}
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService
				.findByProgramGroupId(programGroupId, dataListCriteria);
		List<WSAcademyLocationProgramBatchSeatType> wsAcademyLocationProgramBatchSeatTypes = new ArrayList<WSAcademyLocationProgramBatchSeatType>(
				programBatchSeatConfigurationlist.size());
		Long totalCount = programBatchSeatConfigurationService.findAllCountByProgramGroupId(programGroupId);
		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
			WSAcademyLocationProgramBatchSeatType academyLocationProgramBatchSeatType = mapper
					.map(programBatchSeatConfiguration, WSAcademyLocationProgramBatchSeatType.class);
			wsAcademyLocationProgramBatchSeatTypes.add(academyLocationProgramBatchSeatType);
		}

		return new GridData<WSAcademyLocationProgramBatchSeatType>(page, totalCount,
				wsAcademyLocationProgramBatchSeatTypes, limit);
	}

	/**
	 * Lists configurations reached through selection processes, for staff, applicant and public
	 * callers. Optional date-window checks run first, for the single group id and for each id in
	 * programGroupIds, and any failure throws before searching. The search is scoped to the given
	 * academy location or else the user's own locations. It is scoped to the given program or else
	 * every program reachable from those locations. Each returned process adds its configuration
	 * with no deduplication.
	 */
	@GET
	@Path("/findConfiguredByProgramGroupId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public GridData<WSAcademyLocationProgramBatchSeatType> findConfiguredByProgramGroupId(
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programGroupIds") String programGroupIds,
			@QueryParam("programId") Long programId,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("isformSaleSelection") boolean isformSaleSelection,
			@QueryParam("isformSubmissionSelection") boolean isformSubmissionSelection,
			@QueryParam("whetherAdmissionOpen") boolean whetherAdmissionOpen,
			@QueryParam("modeDeliveryId") Long modeDeliveryId,
			@QueryParam("registrationTypeId") Long registrationTypeId,
			@QueryParam("registrationTypeEnum") Boolean registrationTypeEnum) {

		ApplicationProgramGroupConfiguration applicationProgramGrpConfiguration = null;
		List<ApplicationProgramGroupConfiguration> applicationProgramGrpConfigurationList = new ArrayList<ApplicationProgramGroupConfiguration>();
		if (isformSaleSelection || isformSubmissionSelection) {
			if (programGroupId != null) {
				applicationProgramGrpConfiguration = applicationProgramGroupConfigurationService
						.loadProgramGroupConfiguration(programGroupId.longValue());
			}
			if (programGroupIds != null) {
				List<Long> programGroupIdList = new ArrayList<Long>();
				// An empty programGroupIds string leaves the id list empty, and the service is
				// still called with that empty list.
				if (programGroupIds != null && !programGroupIds.equalsIgnoreCase(""))
					programGroupIdList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
				applicationProgramGrpConfigurationList = applicationProgramGroupConfigurationService
						.loadProgramGroupConfiguration(programGroupIdList);
			}
		}

		if (isformSaleSelection) {
			if (programGroupId != null) {
				validateFormSaleAllowed(applicationProgramGrpConfiguration);

			}
			// Every loaded group must pass; the first one outside its window throws and stops the
			// loop.
			if (applicationProgramGrpConfigurationList.size() > 0) {
				for (ApplicationProgramGroupConfiguration applicationProgramGrpConfig : applicationProgramGrpConfigurationList) {
					validateFormSaleAllowed(applicationProgramGrpConfig);
				}
			}
		}

		if (isformSubmissionSelection) {
			if (programGroupId != null) {
				validateFormSubmissoinAllowed(applicationProgramGrpConfiguration);
			}
			if (applicationProgramGrpConfigurationList.size() > 0) {
				for (ApplicationProgramGroupConfiguration applicationProgramGrpConfig : applicationProgramGrpConfigurationList) {
					validateFormSubmissoinAllowed(applicationProgramGrpConfig);
				}
			}	
		}

		ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
		searchCriteria.setPage(page);
		searchCriteria.setLimit(limit);
		if (programGroupId != null)
			searchCriteria.setProgramGroupId(programGroupId);

		List<Long> userAcademyLocationIds = new ArrayList<>();

		// An explicit location narrows the search to that one location. Without it, the search
		// uses all locations the helper returns for the current user.
		if (academyLocationId != null) {
			userAcademyLocationIds.add(academyLocationId);
		} else {
			userAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}

		searchCriteria.setAcademyLocationId(userAcademyLocationIds);
		if (modeDeliveryId != null)
			searchCriteria.setModeOfDeliveryId(modeDeliveryId);
		if (registrationTypeId != null)
			searchCriteria.setRegistrationTypeId(registrationTypeId);
		if (registrationTypeEnum != null)
			searchCriteria.setRegistrationTypeEnum(registrationTypeEnum);

		List<Long> userProgramId = new ArrayList<>();

		// An explicit program overrides the accessible-program lookup entirely, so the given id is
		// used even if it belongs to another location.
		if (programId != null) {
			userProgramId.add(programId);
		} else {
			userProgramId = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(userAcademyLocationIds);
		}

		searchCriteria.setProgramId(userProgramId);
		// search criteria for fetching only admission open program batches.
		searchCriteria.setWhetherAdmissionOpen(whetherAdmissionOpen);

		List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService
				.findByProgramGroupCriteria(searchCriteria);

		List<WSAcademyLocationProgramBatchSeatType> wsAcademyLocationProgBatchSeatTypes = new ArrayList<WSAcademyLocationProgramBatchSeatType>(
				programSelectionProcesses.size());
		// The total comes from a separate count query with the same criteria, so it matches what
		// findByProgramGroupCriteria filters on.
		Long totalCount = programSelectionProcessService.findTotalProgramSelectionProcessCount(searchCriteria);
		for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
			ProgramBatchSeatConfiguration programBatchSeatConfiguration = programSelectionProcess
					.getProgramBatchSeatConfiguration();
			wsAcademyLocationProgBatchSeatTypes
					.add(mapper.map(programBatchSeatConfiguration, WSAcademyLocationProgramBatchSeatType.class));
		}
		return new GridData<WSAcademyLocationProgramBatchSeatType>(page, totalCount,wsAcademyLocationProgBatchSeatTypes, limit);

	}

	/**
	 * Throws unless today lies inside the application form submission window, with both ends
	 * included. Each date first goes through DateUtil.getDateWithOutTime, and before and after are
	 * both false for equal values, so the start and end days themselves pass. Example with a
	 * window of days 10 to 20: day 10 and day 20 pass, day 9 throws
	 * PROGRAM_FORM_SUBMISSION_NOT_STARED, and day 21 throws PROGRAM_FORM_SUBMISSION_OVER. A
	 * missing configuration or a missing date throws PROGRAM_NOT_CONFIGURED.
	 */
	private void validateFormSubmissoinAllowed(ApplicationProgramGroupConfiguration applicationProgramGroupConfiguration) {
		Date currentDate = new Date();
		currentDate = DateUtil.getDateWithOutTime(currentDate);

		if (applicationProgramGroupConfiguration != null
				&& applicationProgramGroupConfiguration.getAppFormSubmitEndDate() != null
				&& applicationProgramGroupConfiguration.getAppFormSubmitStartDate() != null) {
			Date appFormSubmitStartDate = applicationProgramGroupConfiguration.getAppFormSubmitStartDate();
			Date appFormSubmitEndDate = applicationProgramGroupConfiguration.getAppFormSubmitEndDate();
			appFormSubmitStartDate = DateUtil.getDateWithOutTime(appFormSubmitStartDate);
			appFormSubmitEndDate = DateUtil.getDateWithOutTime(appFormSubmitEndDate);

			if (currentDate.before(appFormSubmitStartDate)) {
				throw new AcademiaApplicationException("PROGRAM_FORM_SUBMISSION_NOT_STARED",ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else if (currentDate.after(appFormSubmitEndDate)) {
				throw new AcademiaApplicationException("PROGRAM_FORM_SUBMISSION_OVER",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		} else {
			throw new AcademiaApplicationException("PROGRAM_NOT_CONFIGURED",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}
 
	/**
	 * Same inclusive check for the form-sale window, but the end date is tested first. A day after
	 * the end gives PROGRAM_FORM_SALE_OVER, and a day before the start gives
	 * PROGRAM_FORM_SALE_NOT_STARTED. The order matters only if the stored start lies after the
	 * end; a day past both then reports OVER. A missing configuration or missing date throws
	 * PROGRAM_NOT_CONFIGURED.
	 */
	private void validateFormSaleAllowed( ApplicationProgramGroupConfiguration applicationProgramGroupConfiguration) {
		Date currentDate = new Date();
		currentDate = DateUtil.getDateWithOutTime(currentDate);

		if (applicationProgramGroupConfiguration != null
				&& applicationProgramGroupConfiguration.getAppFormEndDate() != null
				&& applicationProgramGroupConfiguration.getAppFormStartDate() != null) {
			Date appFormEndDate = applicationProgramGroupConfiguration.getAppFormEndDate();
			Date appFormStartDate = applicationProgramGroupConfiguration.getAppFormStartDate();
			appFormEndDate = DateUtil.getDateWithOutTime(appFormEndDate);
			appFormStartDate = DateUtil.getDateWithOutTime(appFormStartDate);

			if (currentDate.after(appFormEndDate)) {
				throw new AcademiaApplicationException("PROGRAM_FORM_SALE_OVER",ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else if (currentDate.before(appFormStartDate)) {
				throw new AcademiaApplicationException("PROGRAM_FORM_SALE_NOT_STARTED",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		} else {
			throw new AcademiaApplicationException("PROGRAM_NOT_CONFIGURED",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	/**
	 * Returns full configuration objects for a batch, mapped with the Dozer mapping id
	 * excludeCustomField rather than through MappingUtil.includeCustomData as findById does. The
	 * payment plan argument to the service is null here.
	 */
	@GET
	@Path("/findByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSProgramBatchSeatConfiguration> findByBatchId(@QueryParam("batchId") Long batchId) {

		List<ProgramBatchSeatConfiguration> programBatchSeatConfigurations = programBatchSeatConfigurationService
				.findByBatchId(batchId,null);
		List<WSProgramBatchSeatConfiguration> wsProgramBatchSeatConfigurations = new ArrayList<>(
				programBatchSeatConfigurations.size());

		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurations) {
			wsProgramBatchSeatConfigurations.add(mapper.map(programBatchSeatConfiguration,
					WSProgramBatchSeatConfiguration.class, "excludeCustomField"));
		}
		return wsProgramBatchSeatConfigurations;

	}

	/**
	 * Finds all ProgramBatchSeatType by Batch Id
	 * 
	 * @param batchId
	 * @return
	 */
	@GET
	@Path("/findAllProgramBatchSeatTypeByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllProgramBatchSeatTypeByBatchId(@QueryParam("batchId") Long batchId,
			@QueryParam("enquiryEnable") Boolean whetherEnableEnquiry) {
		// The service already returns name/value models. Each one is mapped, and its otherLanguage
		// is copied into displayOtherLanguage explicitly. A null enquiryEnable is passed on
		// unchanged.
		List<NameValueModel> seatTypes = programBatchSeatConfigurationService
				.findAllProgramBatchSeatTypeByBatchId(batchId, whetherEnableEnquiry);
		List<WSNameValue> wsSeatTypes = new ArrayList<>(seatTypes.size());
		for (NameValueModel seatType : seatTypes) {
			WSNameValue wsNameValue = mapper.map(seatType, WSNameValue.class);
			wsNameValue.setDisplayOtherLanguage(seatType.getOtherLanguage());
			wsSeatTypes.add(wsNameValue);
		}
		return wsSeatTypes;
	}

	/**
	 * Finds all ProgramBatchSeatType by Batch Id in Program batch configuration
	 * 
	 * @param batchId
	 * @param seatCapacity
	 * @param seatConfigId
	 * @return
	 */
	@GET
	@Path("/findAllProgramBatchSeatTypeForSucceedingConfig")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramBatchSeatTypeByBatchIdForSucceedingConfig(@QueryParam("batchId") Long batchId,
			@QueryParam("seatCapacity") Integer seatCapacity, @QueryParam("seatConfigId") Long seatConfigId) {
		// One shared empty result serves both a missing seatCapacity and a null list from the
		// service, so the client always gets a JSON array.
		List<WSNameValue> empty = new ArrayList<>();
		if (seatCapacity == null) {
			return empty;
		}

		List<ProgramBatchSeatConfiguration> seatTypes = programBatchSeatConfigurationService
				.findAllProgramBatchSeatTypeByBatchIdForSucceedingConfig(batchId, seatCapacity, seatConfigId);
		if (seatTypes == null) {
			return empty;
		}

		List<WSNameValue> wsSeatTypes = new ArrayList<>(seatTypes.size());

		for (ProgramBatchSeatConfiguration seatType : seatTypes) {
			// The label wraps "program-batch-seat" in parentheses and replaces whatever value the
			// mapper set.
			String programBatchSeatType = "(" + seatType.getBatch().getProgram().getProgramName() + "-"
					+ seatType.getBatch().getBatchName() + "-" + seatType.getSeatType().getSeatName() + ")";
			WSNameValue wsSeatType = mapper.map(seatType, WSNameValue.class);
			wsSeatType.setValue(programBatchSeatType);
			wsSeatTypes.add(wsSeatType);
		}
		return wsSeatTypes;
	}
	/**
	 * Returns the distinct programs that have admission-open selection processes in one academy
	 * location, for a program picker. The sale window is checked only when a group id is given.
	 * The search asks for page 0 with limit 1000. Programs are collected into a set, sorted by
	 * display value, and re-sorted by program sequence when applicationForm is true.
	 */
	@GET
	@Path("/findConfiguredProgramsByProgramGroupId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValueModelDetail> findConfiguredProgramsByProgramGroupId(
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam("registrationTypeId") Long registrationTypeId,
			@QueryParam("registrationTypeEnum") Boolean registrationTypeEnum,
			@QueryParam("applicationForm") Boolean applicationForm,
			@QueryParam("whetherFormSaleOpen") Boolean whetherFormSaleOpen,
			@QueryParam("programCategoryId") Long programCategoryId) {
		
		ApplicationProgramGroupConfiguration applicationProgramGrpConfiguration = null;
	
		if (programGroupId != null) {
			applicationProgramGrpConfiguration = applicationProgramGroupConfigurationService.loadProgramGroupConfiguration(programGroupId.longValue());
			validateFormSaleAllowed(applicationProgramGrpConfiguration);
		}
			
		
		ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
		List<Long> academyLocationIds = new ArrayList<>();
		// A null academyLocationId is still added, so the list then holds a single null element,
		// and that list also drives the accessible-program lookup.
		academyLocationIds.add(academyLocationId);
		searchCriteria.setPage(0l);
		searchCriteria.setLimit(1000);
		searchCriteria.setProgramGroupId(programGroupId);
		searchCriteria.setAcademyLocationId(academyLocationIds);
		searchCriteria.setIntakeYearId(intakeYearId);
		searchCriteria.setModeOfDeliveryId(modeOfDeliveryId);
		searchCriteria.setRegistrationTypeId(registrationTypeId);
		searchCriteria.setRegistrationTypeEnum(registrationTypeEnum);
		searchCriteria.setProgramCategoryId(programCategoryId);

		// formSale is set only for a true flag. False or absent leaves the criteria's own default.
		if(whetherFormSaleOpen!=null && whetherFormSaleOpen==Boolean.TRUE) {
			searchCriteria.setFormSale(Boolean.TRUE);
		}
		
		
		List<Long> userProgramId = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);

		searchCriteria.setProgramId(userProgramId);
		// search criteria for fetching only admission open program batches.
		searchCriteria.setWhetherAdmissionOpen(true);
		
		List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService
				.findByProgramGroupCriteria(searchCriteria);

		// The set keeps one entry per equal Program, since several batches and seat types can lead
		// back to the same program.
		Set<Program> programs = new HashSet<>();
		for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
			programs.add(programSelectionProcess.getProgramBatchSeatConfiguration().getBatch().getProgram());
		}
		
		List<WSNameValueModelDetail> wsNameValue=new ArrayList<WSNameValueModelDetail>(programs.size());
	    for(Program prg:programs) {
	    	WSNameValueModelDetail program=mapper.map(prg, WSNameValueModelDetail.class);
	    	program.setProgramGroupName(prg.getProgramGroup().getGroupName());
	    	program.setSequence(prg.getProgramSequence());	
	    	wsNameValue.add(program);
	    }
	    
	    Comparator<WSNameValueModelDetail> sortComparator = new Comparator<WSNameValueModelDetail>()
		{
	        public int compare(WSNameValueModelDetail o1, WSNameValueModelDetail o2)
	        {
	        	if(o1!=null && o2!=null) {
	        		return o1.getValue().compareTo(o2.getValue());
	        	}
	        	else {
	        		return 0;
	        	}
	        }
		};
		
		List<WSNameValueModelDetail> list = new ArrayList<WSNameValueModelDetail>();
	    list.addAll(wsNameValue);
	    // Collections.sort is stable, so the later sequence sort keeps name order among programs
	    // with the same sequence. Example: A(seq 2), B(seq 1) and C(seq 1) become A, B, C by name,
	    // then B, C, A by sequence.
	    Collections.sort(list, sortComparator);
	    
	    if(applicationForm!=null && applicationForm) {
	    	Collections.sort(list, new Comparator<WSNameValueModelDetail>() {
	    	    @Override
	    	    public int compare(WSNameValueModelDetail o1, WSNameValueModelDetail o2) {
	    	        // Two programs where either sequence is null compare as equal, so they keep
	    	        // their name-sorted relative order.
	    	        if (o1.getSequence() == null || o2.getSequence() == null) {
	    	            return 0;
	    	        } else {
	    	            return o1.getSequence() - o2.getSequence();
	    	        }
	    	    }
	    	});
	    	}
	    
	    
	    return list; 
	}
	/**
	 * Returns the distinct batches of one program that have admission-open selection processes.
	 * The group and location come from the program itself, and the sale window must be open. The
	 * search covers every accessible program of that location, so each result is filtered back to
	 * programId. When applicationForm is true, a batch is kept only if its till date is today or
	 * later.
	 */
	@GET
	@Path("/findConfiguredBatchesByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findConfiguredBatchesByProgramId(@QueryParam("programId") Long programId,
			@QueryParam("applicationForm") Boolean applicationForm) {

		ApplicationProgramGroupConfiguration applicationProgramGrpConfiguration = null;
		Program program = programService.findById(programId);
		applicationProgramGrpConfiguration = applicationProgramGroupConfigurationService
				.loadProgramGroupConfiguration(program.getProgramGroup().getId().longValue());
		validateFormSaleAllowed(applicationProgramGrpConfiguration);
		
		ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
		List<Long> academyLocationIds = new ArrayList<>();
		academyLocationIds.add(program.getAcademyLocation().getId());
		searchCriteria.setPage(0l);
		searchCriteria.setLimit(1000);
		searchCriteria.setProgramGroupId(program.getProgramGroup().getId());
		searchCriteria.setAcademyLocationId(academyLocationIds);

		List<Long> userProgramId = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);

		searchCriteria.setProgramId(userProgramId);
		// search criteria for fetching only admission open program batches.
		searchCriteria.setWhetherAdmissionOpen(true);
		
		List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService
				.findByProgramGroupCriteria(searchCriteria);
		
		Set<Batch> batches=new HashSet<>();
		for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
			if(Objects.equals(programSelectionProcess.getProgramBatchSeatConfiguration().getBatch().getProgram().getId(), programId)) {
				if(applicationForm!=null && applicationForm) {
					int i = 0;
					try {
						// Formatting today with yyyy-MM-dd and parsing it back gives today at
						// midnight. A till date at or after that midnight compares as zero or more
						// and is kept. If parsing fails, i stays 0 and the batch is kept as well.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
						i = programSelectionProcess.getProgramBatchSeatConfiguration().getBatch().getTillDate().compareTo(formatter.parse(formatter.format(new Date())));
					} catch (ParseException e) {
						PROGRAMANDCOURSEMODULELOGGER.error(e);
					}
					if(i>0 || i==0)
						batches.add(programSelectionProcess.getProgramBatchSeatConfiguration().getBatch());
				}else {
					batches.add(programSelectionProcess.getProgramBatchSeatConfiguration().getBatch());
				}
			}
		}

		List<WSNameValue> wsNameValue=new ArrayList<WSNameValue>(batches.size());
	    for(Batch bch:batches) {
	    	WSNameValue wsNV=mapper.map(bch, WSNameValue.class);
	    	wsNameValue.add(wsNV);
	    }
	    
		return wsNameValue;
	}
	
	/**
	 * Returns the seat configurations of one batch that appear in admission-open selection
	 * processes, labelled by seat name. The group and location come from the batch's program, and
	 * the sale window must be open. The search covers the whole group, so results are filtered
	 * back to batchId.
	 */
	@GET
	@Path("/findConfiguredSeatTypeByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findConfiguredSeatTypeByBatchId(@QueryParam("id") Long batchId) {

		ApplicationProgramGroupConfiguration applicationProgramGrpConfiguration = null;
		Batch batch=batchService.findById(batchId);
		applicationProgramGrpConfiguration = applicationProgramGroupConfigurationService
				.loadProgramGroupConfiguration(batch.getProgram().getProgramGroup().getId().longValue());
		validateFormSaleAllowed(applicationProgramGrpConfiguration);
		
		ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
		List<Long> academyLocationIds = new ArrayList<>();
		academyLocationIds.add(batch.getProgram().getAcademyLocation().getId());
		searchCriteria.setPage(0l);
		searchCriteria.setLimit(1000);
		searchCriteria.setProgramGroupId(batch.getProgram().getProgramGroup().getId());
		searchCriteria.setAcademyLocationId(academyLocationIds);

		List<Long> userProgramId = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);

		searchCriteria.setProgramId(userProgramId);
			// search criteria for fetching only admission open program batches.
		searchCriteria.setWhetherAdmissionOpen(true);
			
		List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService
					.findByProgramGroupCriteria(searchCriteria);
			
		// A set, so a configuration reached through several processes is listed once, as far as
		// the entity's equality allows.
		Set<ProgramBatchSeatConfiguration> seatTypes=new HashSet<>();
		for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
				if(Objects.equals(programSelectionProcess.getProgramBatchSeatConfiguration().getBatch().getId(), batchId)) {
						seatTypes.add(programSelectionProcess.getProgramBatchSeatConfiguration());
				}
			}

		List<WSNameValue> wsNameValue=new ArrayList<WSNameValue>(seatTypes.size());
	    for(ProgramBatchSeatConfiguration bch:seatTypes) {
	    	WSNameValue wsNV=new WSNameValue();
	    	wsNV.setId(bch.getId());
	    	wsNV.setValue(bch.getSeatType().getSeatName());
	    	wsNameValue.add(wsNV);
	    }
	    
		return wsNameValue;
	}

	/**
	 * Builds fee-plan mapping rows from strings of academy location, program, batch and
	 * configuration ids, shaped by screen. financeHold attaches each row's current batch period
	 * and drops rows whose batch has none. paymentGroup and manageHold expand every row into one
	 * row per period of its batch. Any other screen returns the service rows as they are. qry is
	 * passed through to the service, and the criteria argument is null.
	 */
	@GET
	@Path("/findByALPrgmBatchAndPbst")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FeePlanMappingModel> findByALPrgmBatchAndPbst(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programIds") String programIds, @QueryParam("batchIds") String batchIds,
			@QueryParam("pbstIds") String pbstIds,@QueryParam("screen") String screen,@QueryParam("qry")String qry) {

		List<Long> acadLocationIds = new ArrayList<Long>(0);
		List<Long> progIds = new ArrayList<Long>(0);
		List<Long> batIds = new ArrayList<Long>(0);
		List<Long> pbsIds = new ArrayList<Long>(0);
		acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		progIds = DAOUtil.StringConvertToListValues(programIds);
		batIds = DAOUtil.StringConvertToListValues(batchIds);
		pbsIds = DAOUtil.StringConvertToListValues(pbstIds);

		if(screen!=null && screen.equalsIgnoreCase("financeHold")) {
			
			List<FeePlanMappingModel> feePlanMappingModels=programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(acadLocationIds, progIds, batIds, pbsIds,qry,null);
			List<FeePlanMappingModel> modelsToRemove=new ArrayList<FeePlanMappingModel>(0);
			// Current periods are looked up for the requested batch ids and keyed by batch id; a
			// row whose batch has no entry is marked for removal.
			Map<Long,ProgramBatchPeriodConfiguration> batchToPeriod=programBatchPeriodConfigurationService.findCurrentPeriodforBatches(batIds);
			for(FeePlanMappingModel model: feePlanMappingModels) {
				if(batchToPeriod.get(model.getBatchId())!=null) {
					ProgramBatchPeriodConfiguration period=batchToPeriod.get(model.getBatchId());
						model.setProgramBatchPeriodId(period.getId());
						model.setPeriodName(period.getPrintName());
				}else {
					modelsToRemove.add(model);
				}
			}
			// Rows are removed after the loop, not inside it, because removing from a list during
			// a for-each over it throws ConcurrentModificationException.
			feePlanMappingModels.removeAll(modelsToRemove);
			return feePlanMappingModels;
			}else if(screen!=null && (screen.equalsIgnoreCase("paymentGroup") || screen.equalsIgnoreCase("manageHold"))) {
				
				List<FeePlanMappingModel> modelToReturn=new ArrayList<FeePlanMappingModel>();
				List<FeePlanMappingModel> feePlanMappingModels=programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(acadLocationIds, progIds, batIds, pbsIds,qry,null);
				// Each service row is copied once per period. Example: two rows for a batch with
				// three periods give six rows, and a row whose batch has no periods adds nothing.
				for(FeePlanMappingModel model: feePlanMappingModels) {
					List<FeePlanMappingModel> mappingModel=new ArrayList<FeePlanMappingModel>();
					List<ProgramBatchPeriodConfiguration> periodOfParticularBatch= programBatchPeriodConfigurationService.findAllPeriodByBatch(model.getBatchId());
					for(ProgramBatchPeriodConfiguration pppcModel: periodOfParticularBatch) {
						FeePlanMappingModel localMappingModel=new FeePlanMappingModel();
						localMappingModel.setAcademyLocationId(model.getAcademyLocationId());
						localMappingModel.setAcademyLocationName(model.getAcademyLocationName());
						localMappingModel.setBatchId(model.getBatchId());
						localMappingModel.setBatchName(model.getBatchName());
						localMappingModel.setProgramCode(model.getProgramCode());
						localMappingModel.setProgramName(model.getProgramName());
						localMappingModel.setProgramId(model.getProgramId());
						localMappingModel.setProgramBatchSeatTypeId(model.getProgramBatchSeatTypeId());
						localMappingModel.setSeatName(model.getSeatName());
						localMappingModel.setProgramGroupId(model.getProgramGroupId());
						localMappingModel.setProgramGroupName(model.getProgramGroupName());
						localMappingModel.setProgramBatchPeriodId(pppcModel.getId());
						localMappingModel.setPeriodName(pppcModel.getPrintName());
						mappingModel.add(localMappingModel);
						}
					modelToReturn.addAll(mappingModel);
					}
				return modelToReturn;
			}else {
		return programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(acadLocationIds, progIds, batIds, pbsIds,qry,null);
			}
	}
	
	
	/**
	 * Paged form-post variant without screen handling. Rows use a DataListCriteria built from
	 * page, limit and sort. The total comes from a count query with the same four id lists and
	 * qry.
	 */
	@POST
	@Path("/findByALPrgmBatchAndPbstMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<FeePlanMappingModel> findByALPrgmBatchAndPbstMapping(@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("programIds") String programIds, @FormParam("batchIds") String batchIds,
			@FormParam("pbstIds") String pbstIds,@FormParam("screen") String screen,@FormParam("qry")String qry,
			@FormParam("page") Long page, @FormParam("limit") int limit, @FormParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		
		List<Long> acadLocationIds = new ArrayList<Long>(0);
		List<Long> progIds = new ArrayList<Long>(0);
		List<Long> batIds = new ArrayList<Long>(0);
		List<Long> pbsIds = new ArrayList<Long>(0);
		acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		progIds = DAOUtil.StringConvertToListValues(programIds);
		batIds = DAOUtil.StringConvertToListValues(batchIds);
		pbsIds = DAOUtil.StringConvertToListValues(pbstIds);

		
		List<FeePlanMappingModel> feePlanMappingModelList=programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(acadLocationIds, progIds, batIds, pbsIds,qry,dataListCriteria);
		Long totalCount=programBatchSeatConfigurationService.findByALPrgmBatchAndPbstCount(acadLocationIds, progIds, batIds, pbsIds,qry);

		return new GridData<FeePlanMappingModel>(page, totalCount, feePlanMappingModelList, limit);
	}
	
	
	/**
	 * 
	 * @param batchId
	 * @return List<NameValue> without checking for front office modues.
	 */
	@GET
	@Path("/findAllProgramBatchSeatConfigIdByBatchIdWithoutEnq")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
	public List<WSNameValue> findAllProgramBatchSeatConfigIdByBatchIdWithoutEnq(@ApiParam(value = "Id") @QueryParam("id") Long batchId) {

		// Same as the unfiltered branch of findAllProgramBatchSeatConfigIdByBatchId, but with no
		// enquiry filter, no payment plan and no other-language name.
		List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService
				.findByBatchId(batchId,null);
		List<WSNameValue> wsNameValueList = new ArrayList<>(programBatchSeatConfigurationlist.size());
		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
				SeatType seatType = programBatchSeatConfiguration.getSeatType();
				WSNameValue wsValue = new WSNameValue();
				wsValue.setId(programBatchSeatConfiguration.getId());
				wsValue.setValue(seatType.getSeatName());
				wsNameValueList.add(wsValue);
		}
		return wsNameValueList;
	}
	
	@GET
	@Path("/findAllProgramBatchSeatTypeForRetainingConfig")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramBatchSeatTypeForRetainingConfig(@QueryParam("batchId") Long batchId,
			@QueryParam("seatCapacity") Integer seatCapacity, @QueryParam("seatConfigId") Long seatConfigId) {
		// Same shape as the succeeding-config lookup, but each entry keeps the value the mapper
		// produced instead of a built label.
		List<WSNameValue> empty = new ArrayList<>();
		if (seatCapacity == null) {
			return empty;
		}

		List<ProgramBatchSeatConfiguration> seatTypes = programBatchSeatConfigurationService
				.findProgramBatchSeatTypeByBatchIdForRetainingConfig(batchId, seatCapacity, seatConfigId);
		if (seatTypes == null) {
			return empty;
		}

		List<WSNameValue> wsSeatTypes = new ArrayList<>(seatTypes.size());

		for (ProgramBatchSeatConfiguration seatType : seatTypes) {
			wsSeatTypes.add(mapper.map(seatType, WSNameValue.class));
		}
		return wsSeatTypes;
	}
	
	@GET
	@Path("/findAllProgramBatchSeatConfigIdByBatchIdAndStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
	public List<WSNameValue> findAllProgramBatchSeatConfigIdByBatchIdAndStudentId(@ApiParam(value = "Id") @QueryParam("id") Long batchId,@ApiParam(value = "enquiryEnable") @QueryParam("enquiryEnable") String enquiryEnable,
			@ApiParam(value = "studentId") @QueryParam("studentId") Long studentId) {

		// Seat configurations for a batch and student, with the same optional enquiry-flag filter
		// as findAllProgramBatchSeatConfigIdByBatchId but without other-language names.
		List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService
				.findByBatchIdAndStudentId(batchId,studentId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(programBatchSeatConfigurationlist.size());
		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
			
			/**
			 * if enquiryEnable true fetch only those PBSC's where
			 * whether_enable_enquiry : true
			 */
			if (enquiryEnable != null && Boolean.parseBoolean(enquiryEnable)) {
				if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null
						&& programBatchSeatConfiguration.getWhetherEnableEnquiry()) {
					SeatType seatType = programBatchSeatConfiguration.getSeatType();
					WSNameValue wsValue = new WSNameValue();
					wsValue.setId(programBatchSeatConfiguration.getId());
					wsValue.setValue(seatType.getSeatName());
					wsNameValueList.add(wsValue);
				}
			 }
			else {
				SeatType seatType = programBatchSeatConfiguration.getSeatType();
				WSNameValue wsValue = new WSNameValue();
				wsValue.setId(programBatchSeatConfiguration.getId());
				wsValue.setValue(seatType.getSeatName());
				wsNameValueList.add(wsValue);
			}

		}
		return wsNameValueList;
	}
	
	@GET
	@Path("/findPBSTById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findPBSTById(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		List<ProgramBatchSeatConfigurationModel> list = programBatchSeatConfigurationService.findPBSTById(id);
		List<WSNameValue> returnList = new ArrayList<>(list.size());
		for (ProgramBatchSeatConfigurationModel programBatchSeatConfigurationModel : list) {
			// Rows with no configuration id are skipped, so only real configurations become
			// name/value entries.
			if(programBatchSeatConfigurationModel.getProgramBatchSeatConfigId()!=null) {
			WSNameValue value = mapper.map(programBatchSeatConfigurationModel, WSNameValue.class);
			returnList.add(value);
			}
		}
		return returnList;
	}
	
	@POST
	@Path("/updateDocumentOwnerConfByBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateDocumentOwnerConfByBatch(WSDocumentTypeEntityMapping wsDocumentTypeEntityMapping) {
		// Creates document owner configurations for the seat configurations of the chosen batches
		// that are not yet mapped to this document type and template. The incoming ownerIds are
		// read as batch ids, then replaced by the list the service returns for those batches. Each
		// ownerId in that list is checked against the owners already mapped. Repeating the call
		// therefore adds only owners that are still missing.
		Long documentTypeId=wsDocumentTypeEntityMapping.getDocumentTypeId();
		Long templateId=wsDocumentTypeEntityMapping.getTemplateId();
		
		List<WSALCourseProgBatchSeat> wsalCourseProgBatchSeats = wsDocumentTypeEntityMapping.getAlProgBatchSeat();
		
		List<Long> batchIdList = new ArrayList<>();
		
		for (WSALCourseProgBatchSeat wsalCourseProgBatchSeat : wsalCourseProgBatchSeats) {
			batchIdList.add(wsalCourseProgBatchSeat.getOwnerId());
		}
		
		wsalCourseProgBatchSeats = programBatchSeatConfigurationService.findAllPBSConfigIdByBatchId(batchIdList);
		
		List<Long> mappedCourseIdList = documentTemplateConfService.findDOCByDocumentTypeAndTemplate(documentTypeId, templateId);
		// A set gives constant-time membership checks inside the loop below.
		Set<Long> mappedCourseIdSet = new HashSet<>(mappedCourseIdList);
		
		// The template is loaded once and shared by every new row.
		DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findById(templateId);
		
		for (WSALCourseProgBatchSeat wsalCourseProgBatchSeat : wsalCourseProgBatchSeats) {
			if(!mappedCourseIdSet.contains(wsalCourseProgBatchSeat.getOwnerId())) {
				DocumentOwnerConfiguration documentOwnerConfiguration = new DocumentOwnerConfiguration();
				// A document type holding only the id stands in as the reference the owner
				// configuration points to.
				DynamicDocumentType dynamicDocumentType = new DynamicDocumentType();
				dynamicDocumentType.setId(documentTypeId);
				documentOwnerConfiguration.setOwnerId(wsalCourseProgBatchSeat.getOwnerId());
				documentOwnerConfiguration.setDocumentTypeId(dynamicDocumentType);
				documentOwnerConfiguration.setTemplateId(documentTemplateConf);
				documentOwnerConfiguration.setAcademyLocationId(wsalCourseProgBatchSeat.getAcademyLocationId());
				documentOwnerConfiguration.setUseDefaultTemplate(wsDocumentTypeEntityMapping.getUseDefaultTemplate());
				documentOwnerConfiguration.setWhetherActive(wsDocumentTypeEntityMapping.getWhetherActive());
				
				documentTypeEntityMappingService.create(documentOwnerConfiguration);
			}
		}
	}
	
	
	@GET
	@Path("/findByDocumentTypeAndTemplate")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<FeePlanMappingModel> findByDocumentTypeAndTemplate(@QueryParam("page") Long page,@QueryParam("limit") int limit, @QueryParam("sort") String sort, 
			@QueryParam("documentTypeId") Long documentTypeId, @QueryParam("templateId") Long templateId) {
		// Lists configurations already mapped to a document type and template. Each row's id is
		// swapped for the document owner configuration id. Paging is done in memory by
		// GridData.customPagination over the full list.
		List<DocumentOwnerConfiguration> mappedDOCList = documentTemplateConfService.findByCriteria(templateId, documentTypeId, null);
		
		Map<Long, Long> pbstIdAndDOCId = new HashMap<>();
		for (DocumentOwnerConfiguration doc : mappedDOCList) {
			// If two owner configurations share an owner id, the later one's id replaces the
			// earlier in the map.
			pbstIdAndDOCId.put(doc.getOwnerId(), doc.getId());
		}

		List<FeePlanMappingModel> feePlanMappingModels = null;
		if (mappedDOCList.size() > 0) {
			List<Long> mappedPBSIdList = new ArrayList<>(pbstIdAndDOCId.keySet());			
			// Only the configuration-id filter is set; the location, program, batch, qry and
			// criteria arguments are null.
			feePlanMappingModels = programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(null, null, null, mappedPBSIdList,null, null);
			for(FeePlanMappingModel feePlanMappingModel : feePlanMappingModels) {
				feePlanMappingModel.setId(pbstIdAndDOCId.get(feePlanMappingModel.getProgramBatchSeatTypeId()));
				feePlanMappingModel.setId(pbstIdAndDOCId.get(feePlanMappingModel.getProgramBatchSeatTypeId()));
			}
		} else {
			feePlanMappingModels = new ArrayList<>();
		}
		
		GridData<FeePlanMappingModel> gridData = new GridData<FeePlanMappingModel>();
		gridData = gridData.customPagination(page.intValue(), feePlanMappingModels.size(), feePlanMappingModels, limit);
		
		return gridData;
	}
	@GET
	@Path("/findConfiguredFlagBasedDataByProgramGroupId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public GridData<WSAcademyLocationProgramBatchSeatType> findConfiguredFlagBasedDataByProgramGroupId(
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programGroupIds") String programGroupIds,
			@QueryParam("programId") Long programId,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("isformSaleSelection") boolean isformSaleSelection,
			@QueryParam("isformSubmissionSelection") boolean isformSubmissionSelection,
			@QueryParam("whetherAdmissionOpen") boolean whetherAdmissionOpen,
			@QueryParam("modeDeliveryId") Long modeDeliveryId,
			@QueryParam("registrationTypeId") Long registrationTypeId,
			@QueryParam("registrationTypeEnum") Boolean registrationTypeEnum) {

		// Like findConfiguredByProgramGroupId but with no date-window validation. The sale and
		// submission flags go into the search criteria instead, and admission-open is set only
		// when true. Results are filtered to the resolved program ids and carry mode of delivery
		// and the part-time flag. Location and program scoping fall back to the helper exactly as
		// in that method.
		ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
		searchCriteria.setPage(page);
		searchCriteria.setLimit(limit);
		if (programGroupId != null)
			searchCriteria.setProgramGroupId(programGroupId);

		List<Long> userAcademyLocationIds = new ArrayList<>();

		if (academyLocationId != null) {
			userAcademyLocationIds.add(academyLocationId);
		} else {
			userAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}

		searchCriteria.setAcademyLocationId(userAcademyLocationIds);
		if (modeDeliveryId != null)
			searchCriteria.setModeOfDeliveryId(modeDeliveryId);
		if (registrationTypeId != null)
			searchCriteria.setRegistrationTypeId(registrationTypeId);
		if (registrationTypeEnum != null)
			searchCriteria.setRegistrationTypeEnum(registrationTypeEnum);

		List<Long> userProgramId = new ArrayList<>();

		if (programId != null) {
			userProgramId.add(programId);
		} else {
			userProgramId = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(userAcademyLocationIds);
		}

		searchCriteria.setProgramId(userProgramId);

		// Sale and submission flags are always set from the primitive booleans, so an absent
		// parameter sends false.
		searchCriteria.setFormSale(isformSaleSelection);
		// search criteria for fetching only admission open program batches.
		if(whetherAdmissionOpen==true)
			searchCriteria.setWhetherAdmissionOpen(whetherAdmissionOpen);
		searchCriteria.setFormSubmission(isformSubmissionSelection);
		
		List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService
				.findByProgramGroupCriteria(searchCriteria);
		

		List<WSAcademyLocationProgramBatchSeatType> wsAcademyLocationProgBatchSeatTypes = new ArrayList<WSAcademyLocationProgramBatchSeatType>();
		Long totalCount = programSelectionProcessService.findTotalProgramSelectionProcessCount(searchCriteria);
		
		// count equals the number of rows added so far, and it grows only when a row is added.
		// That makes get(count) address the row just appended.
		int count = 0;
		for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
			ProgramBatchSeatConfiguration programBatchSeatConfiguration = programSelectionProcess
					.getProgramBatchSeatConfiguration();
			// Keeps only configurations whose program is among the resolved program ids. With an
			// explicit programId, that is a single program.
			if(userProgramId.contains(programBatchSeatConfiguration.getBatch().getProgram().getId())) {
			wsAcademyLocationProgBatchSeatTypes
					.add(mapper.map(programBatchSeatConfiguration, WSAcademyLocationProgramBatchSeatType.class));
				//Map Mode Of Delivery
			if(programBatchSeatConfiguration.getBatch() != null && programBatchSeatConfiguration.getBatch().getModeOfDelivery() != null) {
				wsAcademyLocationProgBatchSeatTypes.get(count).setModeOfDelivery(mapper.map(programBatchSeatConfiguration.getBatch().getModeOfDelivery(), WSNameValue.class));
				}
				//Map Batch Part Time
			if(programBatchSeatConfiguration.getBatch() != null && programBatchSeatConfiguration.getBatch().getBatchPartTime() != null) {
				wsAcademyLocationProgBatchSeatTypes.get(count).setBatchPartTime(programBatchSeatConfiguration.getBatch().getBatchPartTime());
				}
			count ++;
			}
		}
		return new GridData<WSAcademyLocationProgramBatchSeatType>(page, totalCount, wsAcademyLocationProgBatchSeatTypes,
				limit);

	}
	
	@GET
	@Path("/findSeatTypeByALCourseProgramBatchIdForFeePlanMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FeePlanMappingModel> findSeatTypeByALCourseProgramBatchIdForFeePlanMapping(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programIds") String programIds, @QueryParam("courseIds") String courseIds,
			@QueryParam("batchIds") String batchIds) {
		
		// Converts the four id strings with DAOUtil and passes them, in location, course, program,
		// batch order, to the service.
		List<Long> acadLocationIds = new ArrayList<Long>(0);
		List<Long> courIds = new ArrayList<Long>(0);
		List<Long> progIds = new ArrayList<Long>(0);
		List<Long> batIds = new ArrayList<Long>(0);
		acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		courIds = DAOUtil.StringConvertToListValues(courseIds);
		progIds = DAOUtil.StringConvertToListValues(programIds);
		batIds = DAOUtil.StringConvertToListValues(batchIds);
		
		return programBatchSeatConfigurationService.findSeatTypeByALCourseProgramBatchIdForFeePlanMapping(acadLocationIds, courIds, progIds, batIds);
		
	}
	
	@POST
	@Path("/findByALPrgmBatchAndPbst")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FeePlanMappingModel> findByALPrgmBatchAndPbstPost(@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("programIds") String programIds, @FormParam("batchIds") String batchIds,
			@FormParam("pbstIds") String pbstIds, @FormParam("screen") String screen, @QueryParam("qry") String qry,
			@FormParam("page") Long page, @FormParam("limit") int limit, @FormParam("sort") String sort) {

		// Form-post version of findByALPrgmBatchAndPbst with the same three screen branches. qry
		// is read from the query string, while the other filters come from the form body.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);

		List<Long> acadLocationIds = new ArrayList<Long>(0);
		List<Long> progIds = new ArrayList<Long>(0);
		List<Long> batIds = new ArrayList<Long>(0);
		List<Long> pbsIds = new ArrayList<Long>(0);
		acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		progIds = DAOUtil.StringConvertToListValues(programIds);
		batIds = DAOUtil.StringConvertToListValues(batchIds);
		pbsIds = DAOUtil.StringConvertToListValues(pbstIds);

		if (screen != null && screen.equalsIgnoreCase("financeHold")) {

			List<FeePlanMappingModel> feePlanMappingModels = programBatchSeatConfigurationService
					.findByALPrgmBatchAndPbst(acadLocationIds, progIds, batIds, pbsIds, qry, null);
			List<FeePlanMappingModel> modelsToRemove = new ArrayList<FeePlanMappingModel>(0);
			Map<Long, ProgramBatchPeriodConfiguration> batchToPeriod = programBatchPeriodConfigurationService
					.findCurrentPeriodforBatches(batIds);
			for (FeePlanMappingModel model : feePlanMappingModels) {
				if (batchToPeriod.get(model.getBatchId()) != null) {
					ProgramBatchPeriodConfiguration period = batchToPeriod.get(model.getBatchId());
					model.setProgramBatchPeriodId(period.getId());
					model.setPeriodName(period.getPrintName());
				} else {
					modelsToRemove.add(model);
				}
			}
			feePlanMappingModels.removeAll(modelsToRemove);
			return feePlanMappingModels;
		} else if (screen != null
				&& (screen.equalsIgnoreCase("paymentGroup") || screen.equalsIgnoreCase("manageHold"))) {

			List<FeePlanMappingModel> modelToReturn = new ArrayList<FeePlanMappingModel>();
			List<FeePlanMappingModel> feePlanMappingModels = programBatchSeatConfigurationService
					.findByALPrgmBatchAndPbst(acadLocationIds, progIds, batIds, pbsIds, qry, null);
			for (FeePlanMappingModel model : feePlanMappingModels) {
				List<FeePlanMappingModel> mappingModel = new ArrayList<FeePlanMappingModel>();
				List<ProgramBatchPeriodConfiguration> periodOfParticularBatch = programBatchPeriodConfigurationService
						.findAllPeriodByBatch(model.getBatchId());
				for (ProgramBatchPeriodConfiguration pppcModel : periodOfParticularBatch) {
					FeePlanMappingModel localMappingModel = new FeePlanMappingModel();
					localMappingModel.setAcademyLocationId(model.getAcademyLocationId());
					localMappingModel.setAcademyLocationName(model.getAcademyLocationName());
					localMappingModel.setBatchId(model.getBatchId());
					localMappingModel.setBatchName(model.getBatchName());
					localMappingModel.setProgramCode(model.getProgramCode());
					localMappingModel.setProgramName(model.getProgramName());
					localMappingModel.setProgramId(model.getProgramId());
					localMappingModel.setProgramBatchSeatTypeId(model.getProgramBatchSeatTypeId());
					localMappingModel.setSeatName(model.getSeatName());
					localMappingModel.setProgramGroupId(model.getProgramGroupId());
					localMappingModel.setProgramGroupName(model.getProgramGroupName());
					localMappingModel.setProgramBatchPeriodId(pppcModel.getId());
					localMappingModel.setPeriodName(pppcModel.getPrintName());
					mappingModel.add(localMappingModel);
				}
				modelToReturn.addAll(mappingModel);
			}
			return modelToReturn;
		} else {
			return programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(acadLocationIds, progIds, batIds,
					pbsIds, qry, null);
		}
	}
	
	
	@GET
	@Path("/findAllProgramBatchSeatConfigByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
	public List<WSNameValue> findAllProgramBatchSeatConfigByBatchId(
			@ApiParam(value = "enquiryEnable") @QueryParam("enquiryEnable") String enquiryEnable,
			@ApiParam(value = "batchIds") @QueryParam("batchIds") String batchIds) {
		
		// Stays empty when batchIds is absent, so findByBatchIds is then called with no ids.
		List<Long> batchIds1 = new ArrayList<Long>(0);
		if (batchIds != null) {
			batchIds1 = DAOUtil.StringConvertToListValues(batchIds);
		}
		List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist1 = programBatchSeatConfigurationService
				.findByBatchIds(batchIds1);
		List<WSNameValue> wsNameValueList1 = new ArrayList<WSNameValue>(programBatchSeatConfigurationlist1.size());
		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist1) {
			SeatType seatType = programBatchSeatConfiguration.getSeatType();
			WSNameValue wsValue = new WSNameValue();
			wsValue.setId(programBatchSeatConfiguration.getId());
			// The sequence carries the seat type id as an int, alongside a "code /name / batch /
			// seat" label.
			wsValue.setSequence(seatType.getId().intValue());
			wsValue.setValue(programBatchSeatConfiguration.getBatch().getProgram().getProgramCode() + " /" +
					programBatchSeatConfiguration.getBatch().getProgram().getProgramName() + " / "
					+ programBatchSeatConfiguration.getBatch().getBatchName() + " / " + seatType.getSeatName());
			wsNameValueList1.add(wsValue);
		}
		return wsNameValueList1;
	
	}
	
	@GET
	@Path("/findSeatTypeFromAdmissionEnquiryDetailsByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
	public List<WSNameValue> findSeatTypeFromAdmissionEnquiryDetailsByBatchId(
			@ApiParam(value = "enquiryStudentDetailId") @QueryParam("enquiryStudentDetailId") Long enquiryStudentDetailId,
			@ApiParam(value = "batchId") @QueryParam("batchId") Long batchId,
			@ApiParam(value = "applicationId") @QueryParam("applicationId") Long applicationId,
			@ApiParam(value = "studentId") @QueryParam("studentId") Long studentId) {
		
		// Lists the seat configurations in one batch, drawn from one source picked in this order.
		// Enquiry details are used when enquiryStudentDetailId is given, else the application's
		// programs when applicationId is given, else the student's admissions. Each source is
		// reduced to configurations in batchId that have a seat type and a non-null seat name,
		// keyed by configuration id so repeats collapse. If the chosen source is empty or batchId
		// is null, the method returns an empty list without trying the next source.
		if(enquiryStudentDetailId!=null) {
			
			List<AdmissionEnquiryDetail> enquiryDetails = admissionEnquiryDetailsService
					.findEnquiryAdmissionDetailByEnquiryStudentDetail(enquiryStudentDetailId);

			if (enquiryDetails != null && !enquiryDetails.isEmpty() && batchId != null) {
				Map<Long, String> uniqueSeatTypes = new HashMap<>();
				for (AdmissionEnquiryDetail detail : enquiryDetails) {
					ProgramBatchSeatConfiguration programBatchSeatConfiguration = detail
							.getProgramBatchSeatConfiguration();
					if (programBatchSeatConfiguration != null 
							&& programBatchSeatConfiguration.getBatch() != null
					        && batchId.equals(programBatchSeatConfiguration.getBatch().getId())
					        && programBatchSeatConfiguration.getSeatType() != null) {

						SeatType seatType = programBatchSeatConfiguration.getSeatType();
						String seatName = seatType.getSeatName();
						if (seatName != null) {
							// putIfAbsent keeps the first seat name seen for each configuration
							// id. The result order follows HashMap iteration, not input order.
							uniqueSeatTypes.putIfAbsent(programBatchSeatConfiguration.getId(), seatName);
						}
					}
				}

				List<WSNameValue> seatTypeList = new ArrayList<>();
				for (Map.Entry<Long, String> entry : uniqueSeatTypes.entrySet()) {
					WSNameValue ws = new WSNameValue();
					ws.setId(entry.getKey());
					ws.setValue(entry.getValue());
					seatTypeList.add(ws);
				}

				return seatTypeList;
			}
		//Fetching from application_program
		}else if(applicationId!=null) {
			List<ApplicationProgram> applicationPrograms = applicationProgramService.findProgramsByApplicationID(applicationId);
			if (applicationPrograms != null && !applicationPrograms.isEmpty() && batchId != null) {
				Map<Long, String> uniqueSeatTypes = new HashMap<>();
				for (ApplicationProgram detail : applicationPrograms) {
					ProgramBatchSeatConfiguration programBatchSeatConfiguration = detail
							.getProgramBatchSeatConfiguration();
					if (programBatchSeatConfiguration != null 
							&& programBatchSeatConfiguration.getBatch() != null
					        && batchId.equals(programBatchSeatConfiguration.getBatch().getId())
					        && programBatchSeatConfiguration.getSeatType() != null) {

						SeatType seatType = programBatchSeatConfiguration.getSeatType();
						String seatName = seatType.getSeatName();
						if (seatName != null) {
							uniqueSeatTypes.putIfAbsent(programBatchSeatConfiguration.getId(), seatName);
						}
					}
				}

				List<WSNameValue> seatTypeList = new ArrayList<>();
				for (Map.Entry<Long, String> entry : uniqueSeatTypes.entrySet()) {
					WSNameValue ws = new WSNameValue();
					ws.setId(entry.getKey());
					ws.setValue(entry.getValue());
					seatTypeList.add(ws);
				}

				return seatTypeList;
			}
		}
		//Fetching from Admission student Details
	
		else {
			
			// This branch runs whenever neither enquiryStudentDetailId nor applicationId is given,
			// passing studentId even when it is null.
			List<Admission> admissions = admissionService.findAdmissionProgramDetailsByStudentId(studentId);
			
			if(admissions != null && !admissions.isEmpty() && batchId != null) {
				Map<Long, String>uniqueSeatTypes = new HashMap<>();
				for(Admission detail : admissions) {
					ProgramBatchSeatConfiguration programBatchSeatConfiguration = detail.getProgramBatchSeatConfiguration();
					if(programBatchSeatConfiguration != null && programBatchSeatConfiguration.getBatch() != null && batchId.equals(programBatchSeatConfiguration.getBatch().getId()) && programBatchSeatConfiguration.getSeatType() != null) {
						SeatType seatType = programBatchSeatConfiguration.getSeatType();
						String seatName = seatType.getSeatName();
						if(seatName != null) {
							uniqueSeatTypes.putIfAbsent(programBatchSeatConfiguration.getId(), seatName);
						}
					}
				}
				List<WSNameValue> seatTypeList = new ArrayList<>();
				for(Map.Entry<Long, String> entry : uniqueSeatTypes.entrySet()) {
					WSNameValue ws = new WSNameValue();
					ws.setId(entry.getKey());
					ws.setValue(entry.getValue());
					seatTypeList.add(ws);
				}
				
				return seatTypeList;
			}
		}

		// Reached when the chosen source yields nothing usable. Collections.emptyList is
		// immutable, so callers cannot add to it.
		return Collections.emptyList();
	}
	
	
	
}
