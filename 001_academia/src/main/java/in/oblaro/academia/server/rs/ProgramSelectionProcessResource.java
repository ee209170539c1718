/*
 * Serves create, update, copy, search, lookup and Excel export operations for program selection
 * processes over JAX-RS under /programSelectionProcess. Every endpoint requires the COREERP
 * authority, and the last one also accepts PUBLIC. Save and update build a process's quota-type
 * set and stage set from the chosen selection process's templates through the private populate
 * methods. They then persist through ProgramSelectionProcessService, reload the entity and shrink
 * it with customMapper. Copy clones a source process and its children onto each destination seat
 * configuration, nulling ids so every copy is inserted as new rows. Both search endpoints fill
 * missing location and program filters from the caller's access before querying.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAcademyLocationProgramBatchSeatType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcess;
import in.oblaro.academia.common.wsentity.WsAdmissionOpenProgramDetails;
import in.oblaro.academia.server.entity.AdmissionSetupPreEligiblity;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.entity.DroolBatchMapping;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcesQuotaType;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.entity.QuotaType;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.SelectionProcessQuotaType;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ProgramSelectionProcesQuotaTypeHelper;
import in.oblaro.academia.server.helper.ProgramSelectionProcessHelper;
import in.oblaro.academia.server.helper.ProgramSelectionProcessStageHelper;
import in.oblaro.academia.server.model.ApplicationSettingModel;
import in.oblaro.academia.server.service.AdmissionSetupPreEligiblityService;
import in.oblaro.academia.server.service.CommonService;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.QuotaService;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.SelectionProcessQuotaTypeService;
import in.oblaro.academia.server.service.SelectionProcessStageService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.cb.model.CBSearchResult;
import in.oblaro.cb.model.basic.ExportListDTO;
import in.oblaro.cb.util.ExcelDoc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This Webservice resource provides a webservice to ProgramSelectionProcess
 * Entity operations. this contains Adding new ProgramSelectionProcess.
 */
@Component
@Path("/programSelectionProcess")
public class ProgramSelectionProcessResource {

	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;
	@Autowired
	private QuotaService quotaService;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private SeatTypeService seatTypeService;
	@Autowired
	private SelectionProcessQuotaTypeService selectionProcessQuotaTypeService;
	@Autowired
	private SelectionProcessStageService selectionProcessStageService;
	@Autowired
	private ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;

	/**
	 * Dozer mapper that converts between entities and web-service objects in both directions;
	 * update uses its named mapping "PSPexcludeSeatConfig" to copy request values onto an already
	 * loaded entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProgramSelectionProcessHelper programSelectionProcessHelper;

	@Autowired
	private ProgramSelectionProcesQuotaTypeHelper programSelectionProcesQuotaTypeHelper;

	@Autowired
	private ProgramSelectionProcessStageHelper programSelectionProcessStageHelper;

	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private DroolBatchMappingService droolBatchMappingService;

	@Autowired
	private AdmissionSetupPreEligiblityService admissionSetupPreEligiblityService;

	/**
	 * Injected current HTTP request, used only by exportExcelReport, which hands it to
	 * commonService to fill academy and location details on the export settings.
	 */
	@Context
	private HttpServletRequest request;
	
	@Autowired
	private CommonService commonService;

	/**
	 * Image directory read from the document.constant.image.dir property and passed to the Excel
	 * generator in exportExcelReport.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	
	public ProgramSelectionProcessResource() {
		super();
	}

	/**
	 * Used only by customMapper to log a failure while collecting stage ids.
	 */
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Creates a process for one seat configuration and refuses if that configuration already has
	 * one. It attaches quota types and stages generated from the selection process's templates,
	 * persists the result and returns the reloaded entity in customMapper's trimmed form. Unlike
	 * update's selection-process branch, no stage quotas are generated here.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramSelectionProcess save(WSProgramSelectionProcess wsProgramSelectionProcess) {

		Long programBatchSeatConfId = wsProgramSelectionProcess.getProgramBatchSeatConfiguration()
				.getProgramBatchSeatConfigurationId();

		List<ProgramSelectionProcess> psp = programSelectionProcessService
				.findSelectionProcessByProBatSeatConfigId(programBatchSeatConfId);
		// A seat configuration may carry at most one selection process; the error carries the
		// configuration id as a string parameter.
		if (psp != null && psp.size() > 0) {
			throw new AcademiaApplicationException("PROGRAM_ALLREADY_CONFIGURED", programBatchSeatConfId + "",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// Dozer builds a fresh entity from the request, so any children in the request are
		// replaced just below by generated sets.
		ProgramSelectionProcess programSelectionProcess = mapper.map(wsProgramSelectionProcess,
				ProgramSelectionProcess.class);

		// Set MandatoryQuota as Null, if it has no id
		if (programSelectionProcess.getMandatoryQuotaType().getId() == null) {
			programSelectionProcess.setMandatoryQuotaType(null);
		}

		// Populating Program Selection Process Quota Types from selection process
		Set<ProgramSelectionProcesQuotaType> programSelectionProcessQuotaTypes = populateProgramSelectionProcesQuotaTypes(
				programSelectionProcess, wsProgramSelectionProcess.getSelectionProcess().getId());
		// The quota types are numbered by priority 1, 2, 3 in the order the service returns the
		// template quota types.
		programSelectionProcess.setProgramSelectionProcesQuotaTypes(programSelectionProcessQuotaTypes);

		// Stage generation reads the batch flag and batch count already mapped onto the entity, so
		// those must be set before this call.
		Set<ProgramSelectionProcessStage> programSelectionProcessStages = populateProgramSelectionProcessStages(
				programSelectionProcess, wsProgramSelectionProcess.getSelectionProcess().getId());
		programSelectionProcess.setProgramSelectionProcessStages(programSelectionProcessStages);

		// The process is reloaded by its new id so that the returned object carries the generated
		// stage ids and the version, both of which customMapper reads.
		Long id = programSelectionProcessService.create(programSelectionProcess);
		programSelectionProcess = programSelectionProcessService.findByProgramSelectionProcessId(id);

		return customMapper(programSelectionProcess);
	}

	/**
	 * Updates an existing process until its admission has started. It snapshots three old values,
	 * overwrites the entity with the request through the named Dozer mapping, and then takes at
	 * most one of three rebuild branches depending on what changed. The branches are a different
	 * selection process, a different batch mode, or a different batch count. The entity is
	 * persisted, reloaded and returned in customMapper's trimmed form.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramSelectionProcess update(WSProgramSelectionProcess wsProgramSelectionProcess) {

		Long pspId = wsProgramSelectionProcess.getId();

		ProgramSelectionProcesAdmissionConfiguration programAdmissionConfiguration = programSelectionProcesAdmissionConfigurationService
				.findByProgramSelectionProcessId(pspId);

		// Once an admission configuration exists and its start date is earlier than now, the
		// process is frozen; with no admission configuration the update goes ahead.
		if (programAdmissionConfiguration != null
				&& programAdmissionConfiguration.getAdmissionProcessStartDate().compareTo(new Date()) < 0) {
			throw new AcademiaApplicationException("admission_already_started", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findById(pspId);
		if(programSelectionProcess == null) {
			programSelectionProcess = new ProgramSelectionProcess();
		}
		
		// These three values are read before the mapping call below, because that call writes the
		// request's values into this same entity and the comparisons need the stored ones.
		Long selectionProcessId = programSelectionProcess.getSelectionProcess().getId();
		Boolean selectionMode = programSelectionProcess.getWhetherSelectionInBatches();
		Integer numberOfBatch = programSelectionProcess.getNumberOfBatch();
		// The named mapping writes request fields onto the loaded entity; after this the entity's
		// batch flag and batch count are the requested ones, which the populate methods then read.
		mapper.map(wsProgramSelectionProcess,programSelectionProcess,"PSPexcludeSeatConfig");
		// When the selection process changes, for example from 5 to 7, the quota types, stages and
		// per-stage quotas are all regenerated from process 7's templates and replace the old
		// sets. This branch also picks up any new batch flag or count, because generation reads
		// them from the mapped entity.
		if (!selectionProcessId.equals(wsProgramSelectionProcess.getSelectionProcess().getId())) {

			// Populating Program Selection Process Quota Types from selection process
			Set<ProgramSelectionProcesQuotaType> programSelectionProcessQuotaTypes = populateProgramSelectionProcesQuotaTypes(
					programSelectionProcess, wsProgramSelectionProcess.getSelectionProcess().getId());

			Set<ProgramSelectionProcessStage> programSelectionProcessStages = populateProgramSelectionProcessStages(
					programSelectionProcess, wsProgramSelectionProcess.getSelectionProcess().getId());

			// Per-stage quotas are filled into the stages in place; this is the only path in this
			// class that creates them.
			populateProgramSelectionProcessStageQuota(programSelectionProcessStages, programSelectionProcessQuotaTypes);

			programSelectionProcess.setProgramSelectionProcesQuotaTypes(programSelectionProcessQuotaTypes);
			programSelectionProcess.setProgramSelectionProcessStages(programSelectionProcessStages);
		} else if (wsProgramSelectionProcess.getWhetherSelectionInBatches() != selectionMode) {
			SelectionStageStatusEnum currentStatus = SelectionStageStatusEnum.NOTSTARTED;
			if (!wsProgramSelectionProcess.getWhetherSelectionInBatches())
				currentStatus = SelectionStageStatusEnum.INPROGRESS;
			Set<ProgramSelectionProcessStage> stages = programSelectionProcess.getProgramSelectionProcessStages();
			for (ProgramSelectionProcessStage programSelectionProcessStage : stages) {
				programSelectionProcessStage.setCurrentStatus(currentStatus);
			}
		} else if (!numberOfBatch.equals(wsProgramSelectionProcess.getNumberOfBatch())) {
			Set<ProgramSelectionProcessStage> programSelectionProcessStages = populateProgramSelectionProcessStages(
					programSelectionProcess, wsProgramSelectionProcess.getSelectionProcess().getId());
			programSelectionProcess.setProgramSelectionProcessStages(programSelectionProcessStages);
		}

		// The mapping can leave an empty quota-type object with no id; it is cleared here the same
		// way save does.
		if (programSelectionProcess.getMandatoryQuotaType() != null
				&& programSelectionProcess.getMandatoryQuotaType().getId() == null) {
			programSelectionProcess.setMandatoryQuotaType(null);
		}

		programSelectionProcessService.update(programSelectionProcess);
		// The reload uses findProgramSelectionProcessById, a different finder from the one save
		// uses, before the result is shrunk by customMapper.
		programSelectionProcess = programSelectionProcessService
				.findProgramSelectionProcessById(programSelectionProcess.getId());

		return customMapper(programSelectionProcess);
	}

	/**
	 * Pages through seat configurations that have no selection process yet, so the client can pick
	 * one to configure. Each row carries only the mapped seat configuration and program code, with
	 * no process id.
	 */
	@POST
	@Path("/pathFindAllUnconfigured")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramSelectionProcess> findAllUnConfiguredProgramBatchSeatConfiguration(
			ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria) {

		// get All accessible program and academically location Data
		List<Long> userAcademyLocationIds = wsProgSlctnProcessSearchCriteria.getAcademyLocationId();
		// With no location filter the caller's accessible locations are used and written back into
		// the criteria, so both the page query and the count query below see the same filter.
		if (userAcademyLocationIds == null || userAcademyLocationIds.size() < 1) {
			userAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
			wsProgSlctnProcessSearchCriteria.setAcademyLocationId(userAcademyLocationIds);
		}

		// Find ProgramId
		if (wsProgSlctnProcessSearchCriteria.getProgramId() == null
				|| wsProgSlctnProcessSearchCriteria.getProgramId().size() < 1) {
			// With no program filter, the programs accessible at those locations become the
			// filter.
			List<Long> userProgramId = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(userAcademyLocationIds);
			wsProgSlctnProcessSearchCriteria.setProgramId(userProgramId);
		}

		List<WSProgramSelectionProcess> wsProgramSelectionProcesses = new ArrayList<>();
		// Ids of every seat configuration that already has a process; both queries exclude them,
		// so the total matches the rows being paged.
		List<Long> programBatchSeatConfigurationIds = programSelectionProcessService
				.findAllProgramBatchSeatConfigurationIds();
		List<ProgramBatchSeatConfiguration> programBatchSeatConfigurations = programBatchSeatConfigurationService
				.findAllExecptForIdsByProgramGroup(programBatchSeatConfigurationIds,
						wsProgSlctnProcessSearchCriteria);
		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurations) {
			WSProgramSelectionProcess wsProgramSelectionProcess = populateWSProgramSelectionProcess(
					programBatchSeatConfiguration);
			wsProgramSelectionProcesses.add(wsProgramSelectionProcess);
		}

		Long totalCount = programBatchSeatConfigurationService
				.findTotalProgramBatchCount(programBatchSeatConfigurationIds, wsProgSlctnProcessSearchCriteria);

		// The page number, total count, rows and limit form the grid; the criteria's limit must be
		// present because it is unboxed here.
		return new GridData<>(wsProgSlctnProcessSearchCriteria.getPage(), totalCount, wsProgramSelectionProcesses,
				wsProgSlctnProcessSearchCriteria.getLimit().intValue());
	}

	/**
	 * Clones one source process onto each destination seat configuration. The clone includes its
	 * quota types, stages with stage quotas, documents, admission configurations and application
	 * settings, plus the source configuration's pre-eligibility rows. Every copied row has its id
	 * nulled so persistence inserts rather than updates. The destination ids arrive as a single
	 * string that DAOUtil.toLongArray turns into ids.
	 */
	@GET
	@Path("/copy")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void copy(@QueryParam("sourceProgramSelectionProcessId") Long sourceProgramSelectionProcessId,
			@QueryParam("destinationProgramBatchSeatConfigId") String destinationConfigIds) {
		List<Long> destIdList = Arrays.asList(DAOUtil.toLongArray(destinationConfigIds));

		ProgramSelectionProcess sourceProgSlctnProcess = programSelectionProcessService
				.findByProgramSelectionProcessId(sourceProgramSelectionProcessId);

		// Each destination gets its own fresh copies from the helpers, so no child object is
		// shared between two new processes.
		for (Long destinationProgramBatchSeatConfigId : destIdList) {

			ProgramSelectionProcess newProgramSelectionProcess = programSelectionProcessHelper
					.copyProgramSelectionProcess(sourceProgSlctnProcess);

			// A null id makes create insert a new process instead of overwriting the source.
			newProgramSelectionProcess.setId(null);
			// A stub carrying only the destination id is enough to point the new process and the
			// pre-eligibility rows at the existing configuration.
			ProgramBatchSeatConfiguration destinationProgramBatchSeatConfig = new ProgramBatchSeatConfiguration();
			destinationProgramBatchSeatConfig.setId(destinationProgramBatchSeatConfigId);
			newProgramSelectionProcess.setProgramBatchSeatConfiguration(destinationProgramBatchSeatConfig);

			if (sourceProgSlctnProcess.getProgramBatchSeatConfiguration() != null
					&& sourceProgSlctnProcess.getProgramBatchSeatConfiguration().getId() != null) {

				// The source's pre-eligibility rows are loaded again on every pass, re-pointed at
				// this destination with null ids, and saved at once, before the process itself is
				// created.
				List<AdmissionSetupPreEligiblity> admissionSetupPreEligiblityList = admissionSetupPreEligiblityService
						.findByProgBatchSeatConfigId(
								sourceProgSlctnProcess.getProgramBatchSeatConfiguration().getId());

				if (admissionSetupPreEligiblityList.size() > 0) {
					admissionSetupPreEligiblityList.forEach(e -> {
						e.setId(null);
						e.setProgBatchSeatConfigId(destinationProgramBatchSeatConfig);
					});
					admissionSetupPreEligiblityService.createAll(admissionSetupPreEligiblityList);
				}

			}

			// Copied quota types are keyed by their quota-type id so the stage helper can point
			// each copied stage quota at the new quota-type copy rather than the source's. If two
			// entries share a quota-type id, the later one wins.
			Map<Long, ProgramSelectionProcesQuotaType> quotaPSPQTmap = new HashMap<>();
			Set<ProgramSelectionProcesQuotaType> programSelectionProcesQuotaTypes = programSelectionProcesQuotaTypeHelper
					.copyProgramSelectionProcesQuotaTypes(sourceProgSlctnProcess.getProgramSelectionProcesQuotaTypes());
			for (ProgramSelectionProcesQuotaType programSelectionProcesQuotaType : programSelectionProcesQuotaTypes) {
				programSelectionProcesQuotaType.setId(null);
				programSelectionProcesQuotaType.setProgramSelectionProcess(newProgramSelectionProcess);
				quotaPSPQTmap.put(programSelectionProcesQuotaType.getQuotaType().getId(),
						programSelectionProcesQuotaType);
			}
			newProgramSelectionProcess.setProgramSelectionProcesQuotaTypes(programSelectionProcesQuotaTypes);

			Set<ProgramSelectionProcessStage> programSelectionProcessStages = programSelectionProcessStageHelper
					.copyProgramSelectionProcessStagesAndQuota(sourceProgSlctnProcess.getProgramSelectionProcessStages(),
							quotaPSPQTmap, sourceProgSlctnProcess.getWhetherSelectionInBatches());
			for (ProgramSelectionProcessStage programSelectionProcessStage : programSelectionProcessStages) {
				programSelectionProcessStage.setId(null);
				programSelectionProcessStage.setProgramSelectionProcess(newProgramSelectionProcess);

				// The destination configuration's batch id is used to look up its drool mappings;
				// the lookup is repeated for each stage with the same argument.
				List<Long> batchIds = new ArrayList<>();
				batchIds.add(
						programSelectionProcessService.findBatchIdByProgramBatchSeatTypeId(destinationProgramBatchSeatConfigId));
				// Only stages that already had a drool mapping are touched. Such a stage receives
				// the first "SELECTION_STAGE" mapping found for the destination batch, and if none
				// is found it keeps the mapping copied from the source.
				if ( programSelectionProcessStage.getDroolBatchMapping() != null ) {
				List<WSNameValue> droolMap =droolBatchMappingService.findAllMappingbyPBSTId("SELECTION_STAGE",
						batchIds);
				if ( !droolMap.isEmpty() ) {
					programSelectionProcessStage
							.setDroolBatchMapping(mapper.map(droolMap.get(0), DroolBatchMapping.class));
				}
				}
			}
			newProgramSelectionProcess.setProgramSelectionProcessStages(programSelectionProcessStages);

			// Documents, admission configurations and application settings follow the same
			// pattern: copy through the helper, null the id, and point the copy at the new
			// process.
			Set<ProgramSelectionProcessDocument> destinationDocuments = programSelectionProcessHelper
					.copyDocumentSelectionProcess(sourceProgSlctnProcess.getProgramSelectionProcessDocument());
			for (ProgramSelectionProcessDocument programSelectionProcessDocument : destinationDocuments) {
				programSelectionProcessDocument.setId(null);
				programSelectionProcessDocument.setProgramSelectionProcess(newProgramSelectionProcess);
			}
			newProgramSelectionProcess.setProgramSelectionProcessDocument(destinationDocuments);

			Set<ProgramSelectionProcesAdmissionConfiguration> desinationAdmissionConfg = programSelectionProcessHelper
					.copyProgramSelectionProcessAdmissionConfg(
							sourceProgSlctnProcess.getProgramSelectionProcesAdmissionConfiguration());

			for (ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration : desinationAdmissionConfg) {
				programSelectionProcesAdmissionConfiguration.setId(null);
				programSelectionProcesAdmissionConfiguration.setProgramSelectionProcess(newProgramSelectionProcess);
			}
			newProgramSelectionProcess.setProgramSelectionProcesAdmissionConfiguration(desinationAdmissionConfg);

			Set<ApplicationSettingConfiguration> destinationApplicationConfg = programSelectionProcessHelper
					.copyProgramSelectionProcessApplicationConfig(sourceProgSlctnProcess.getApplicationSettingConfiguration());

			for (ApplicationSettingConfiguration applicationSettingConfiguration : destinationApplicationConfg) {
				applicationSettingConfiguration.setId(null);
				applicationSettingConfiguration.setProgramSelectionProcess(newProgramSelectionProcess);
			}
			newProgramSelectionProcess.setApplicationSettingConfiguration(destinationApplicationConfg);

			// The new process is created once all children are attached; the returned id is not
			// used.
			programSelectionProcessService.create(newProgramSelectionProcess);

		}
	}

	/**
	 * Pages through configured selection processes matching the criteria, with the same location
	 * and program defaults as the unconfigured search. Each row is a full Dozer mapping plus an
	 * academy-location label and the program code.
	 */
	@POST
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramSelectionProcess> findByProgramGroupCriteria(
			ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria) {

		// get All accessible program and academically location Data

		List<Long> userAcademyLocationIds = wsProgSlctnProcessSearchCriteria.getAcademyLocationId();
		if (userAcademyLocationIds == null || userAcademyLocationIds.isEmpty()) {
			userAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
			wsProgSlctnProcessSearchCriteria.setAcademyLocationId(userAcademyLocationIds);
		}

		// Find ProgramId
		if (wsProgSlctnProcessSearchCriteria.getProgramId() == null
				|| wsProgSlctnProcessSearchCriteria.getProgramId().isEmpty()) {
			List<Long> userProgramId = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(userAcademyLocationIds);
			wsProgSlctnProcessSearchCriteria.setProgramId(userProgramId);
		}

		List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService
				.findByProgramGroupCriteria(wsProgSlctnProcessSearchCriteria);
		// The total is counted by a separate query with the same criteria, independent of the page
		// size.
		List<WSProgramSelectionProcess> wsProgramSelectionProcesses = new ArrayList<>(programSelectionProcesses.size());
		Long totalCount = programSelectionProcessService
				.findTotalProgramSelectionProcessCount(wsProgSlctnProcessSearchCriteria);
		for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
			WSProgramSelectionProcess wsProgramSelectionProcess = mapper.map(programSelectionProcess,
					WSProgramSelectionProcess.class);
			// Admission-open and form-sale status are copied by hand after the Dozer mapping; note
			// the target setter is spelled setFormSaleStaus.
			wsProgramSelectionProcess.setWhetherAdmissionOpen(programSelectionProcess.getWhetherAdmissionOpen());
			wsProgramSelectionProcess.setFormSaleStaus(programSelectionProcess.getFormSaleStatus());

			WSAcademyLocationProgramBatchSeatType wsAcadLocProgBatchSeat = wsProgramSelectionProcess
					.getProgramBatchSeatConfiguration();
			// The label joins the academy value and the location value with no separator, so
			// "North" and "Campus" give "NorthCampus".
			wsAcadLocProgBatchSeat
					.setAcademyLocation(wsAcadLocProgBatchSeat.getAcademy().getValue()
							+ wsAcadLocProgBatchSeat.getLocation().getValue());
			// The program code is taken from the entity path seat configuration, then batch, then
			// program, and both the batch and the program must be present.
			wsAcadLocProgBatchSeat.setProgramCode(
					programSelectionProcess.getProgramBatchSeatConfiguration().getBatch().getProgram().getProgramCode());
			wsProgramSelectionProcess.setProgramBatchSeatConfiguration(wsAcadLocProgBatchSeat);

			wsProgramSelectionProcesses.add(wsProgramSelectionProcess);
		}
		GridData<WSProgramSelectionProcess> gridData = new GridData<>(
				wsProgSlctnProcessSearchCriteria.getPage(), totalCount, wsProgramSelectionProcesses,
				wsProgSlctnProcessSearchCriteria.getLimit().intValue());

		return gridData;

	}

	/**
	 * Wraps an unconfigured seat configuration as a grid row; the admission-open and form-sale
	 * fields are nulled because no process exists for it yet.
	 */
	private WSProgramSelectionProcess populateWSProgramSelectionProcess(
			ProgramBatchSeatConfiguration progBatchSeatConf) {
		WSProgramSelectionProcess wsProgramSelectionProcess = new WSProgramSelectionProcess();
		WSAcademyLocationProgramBatchSeatType wsProgBatchSeatConf = mapper.map(progBatchSeatConf,
				WSAcademyLocationProgramBatchSeatType.class);
		wsProgramSelectionProcess.setProgramBatchSeatConfiguration(wsProgBatchSeatConf);
		wsProgramSelectionProcess.getProgramBatchSeatConfiguration()
				.setProgramCode(progBatchSeatConf.getBatch().getProgram().getProgramCode());
		wsProgramSelectionProcess.setWhetherAdmissionOpen(null);
		wsProgramSelectionProcess.setFormSaleStaus(null);
		return wsProgramSelectionProcess;
	}

	/**
	 * Creates one stage row linked to the process and the template stage. A process not selecting
	 * in batches starts the stage INPROGRESS, and one selecting in batches starts it NOTSTARTED.
	 * The flag is unboxed here, so it must be set on the process.
	 */
	private ProgramSelectionProcessStage populateProgramSelectionProcessStage(
			ProgramSelectionProcess programSelectionProcess, SelectionProcessStage selectionProcessStage) {

		ProgramSelectionProcessStage programSelectionProcessStage = new ProgramSelectionProcessStage();
		programSelectionProcessStage.setProgramSelectionProcess(programSelectionProcess);
		programSelectionProcessStage.setSelectionProcessStage(selectionProcessStage);
		if (!programSelectionProcess.getWhetherSelectionInBatches())
			programSelectionProcessStage.setCurrentStatus(SelectionStageStatusEnum.INPROGRESS);
		else
			programSelectionProcessStage.setCurrentStatus(SelectionStageStatusEnum.NOTSTARTED);

		return programSelectionProcessStage;
	}

	/**
	 * Builds the stage set from the selection process's template stages. With batch selection and
	 * more than one batch, each template stage yields one stage per batch slot, and the last slot
	 * is marked final. For example, 3 template stages with 4 batches give 12 stages, three of them
	 * final, one per template stage. Otherwise each template stage yields one stage in slot 1, and
	 * only the last template in list order is final.
	 */
	private Set<ProgramSelectionProcessStage> populateProgramSelectionProcessStages(
			ProgramSelectionProcess programSelectionProcess, Long selectionProcessId) {

		List<SelectionProcessStage> selectionProcessStages = selectionProcessStageService
				.findselectionProcessStage(null, null, selectionProcessId);
		Set<ProgramSelectionProcessStage> programSelectionProcessStages = new HashSet<>(selectionProcessStages.size());
		for (ListIterator<SelectionProcessStage> iter = selectionProcessStages.listIterator(); iter.hasNext();) {
			SelectionProcessStage selectionProcessStage = iter.next();
			ProgramSelectionProcessStage programSelectionStage = null;
			// Boolean.TRUE.equals treats a null batch flag as not in batches; a batch count of 1
			// also takes the single-stage path.
			if(Boolean.TRUE.equals(programSelectionProcess.getWhetherSelectionInBatches()) 
					&& programSelectionProcess.getNumberOfBatch() > 1) {
				// one stage per batch slot, the last slot being the final stage
				for(int j = 1; j <= programSelectionProcess.getNumberOfBatch(); j++) {
					programSelectionStage = populateProgramSelectionProcessStage(programSelectionProcess, selectionProcessStage);
					programSelectionStage.setBatchSlot(j);
					if(j == programSelectionProcess.getNumberOfBatch()) 
						programSelectionStage.setWhetherFinalStage(true);
					programSelectionProcessStages.add(programSelectionStage);
				}
			} else {
				programSelectionStage = populateProgramSelectionProcessStage(programSelectionProcess, selectionProcessStage);
				if(!iter.hasNext())
					programSelectionStage.setWhetherFinalStage(true);
				programSelectionStage.setBatchSlot(1);
				programSelectionProcessStages.add(programSelectionStage);
			} 
		}
		return programSelectionProcessStages;
	}

	/**
	 * Builds one quota-type row from a template with the given priority; every generated row uses
	 * distribution basis "SEATS" and is not mandatory.
	 */
	private ProgramSelectionProcesQuotaType populateProgramSelectionProcesQuotaType(
			ProgramSelectionProcess programSelectionProcess, Integer priority,
			SelectionProcessQuotaType selectionProcessQuotaType) {

		ProgramSelectionProcesQuotaType programSelectionProcesQuotaType = new ProgramSelectionProcesQuotaType();
		programSelectionProcesQuotaType.setQuotaType(selectionProcessQuotaType.getQuotaType());
		programSelectionProcesQuotaType.setProgramSelectionProcess(programSelectionProcess);
		programSelectionProcesQuotaType.setPriority(priority);
		programSelectionProcesQuotaType.setDistributionBasis("SEATS");
		programSelectionProcesQuotaType.setWhetherMandatory(false);

		return programSelectionProcesQuotaType;
	}

	/**
	 * Turns the selection process's template quota types into quota-type rows, numbering the
	 * priority from 1 in the order the service returns them. For example, three templates give
	 * priorities 1, 2 and 3.
	 */
	private Set<ProgramSelectionProcesQuotaType> populateProgramSelectionProcesQuotaTypes(
			ProgramSelectionProcess programSelectionProcess, Long selectionProcessId) {

		List<SelectionProcessQuotaType> selectionProcessQuotaTypes = selectionProcessQuotaTypeService
				.findBySelectionProcessId(selectionProcessId);
		Set<ProgramSelectionProcesQuotaType> programSelectionProcessQuotaTypes = new HashSet<>(
				selectionProcessQuotaTypes.size());
		Integer priority = 1;
		for (SelectionProcessQuotaType selectionProcessQuotaType : selectionProcessQuotaTypes) {
			ProgramSelectionProcesQuotaType programSelectionProcesQuotaType = populateProgramSelectionProcesQuotaType(
					programSelectionProcess, priority, selectionProcessQuotaType);
			priority++;
			programSelectionProcessQuotaTypes.add(programSelectionProcesQuotaType);
		}

		return programSelectionProcessQuotaTypes;
	}

	/**
	 * Fills every stage with the cross product of the process's quota types and each type's
	 * quotas. For example, 2 stages with quota type X having 3 quotas and type Y having 2 give 5
	 * stage quotas per stage and 10 in total. The stages are changed in place and the same set is
	 * returned.
	 */
	private Set<ProgramSelectionProcessStage> populateProgramSelectionProcessStageQuota(
			Set<ProgramSelectionProcessStage> programSelectionProcessStages,
			Set<ProgramSelectionProcesQuotaType> programSelectionProcessQuotaTypes) {

		Set<QuotaType> quotaTypes = new HashSet<>(programSelectionProcessQuotaTypes.size());

		for (ProgramSelectionProcesQuotaType programSelectionProcesQuotaType : programSelectionProcessQuotaTypes) {
			quotaTypes.add(programSelectionProcesQuotaType.getQuotaType());
		}

		// The quotas for every involved quota type are fetched once, keyed by quota-type id,
		// rather than queried per stage.
		Map<Long, List<Quota>> qotaTypeAndQuotaMap = quotaService.findQuotaTypeAndQuotaMap(quotaTypes);

		for (ProgramSelectionProcessStage programSelectionProcessStage : programSelectionProcessStages) {
			Set<ProgramSelectionProcesStageQuota> procesStageQuotas = new HashSet<>();
			for (ProgramSelectionProcesQuotaType programSelectionProcesQuotaType : programSelectionProcessQuotaTypes) {
				List<Quota> quotas = qotaTypeAndQuotaMap.get(programSelectionProcesQuotaType.getQuotaType().getId());

				for (Quota quota : quotas) {
					ProgramSelectionProcesStageQuota procesStageQuota = new ProgramSelectionProcesStageQuota();
					procesStageQuota.setProgramSelectionProcesQuotaType(programSelectionProcesQuotaType);
					procesStageQuota.setProgramSelectionProcessStage(programSelectionProcessStage);
					procesStageQuota.setQuota(quota);
					procesStageQuotas.add(procesStageQuota);
				}
			}
			programSelectionProcessStage.setProgramSelectionProcesStageQuotas(procesStageQuotas);
		}
		return programSelectionProcessStages;
	}

	/**
	 * Returns the fully Dozer-mapped process for a seat configuration, or null when the
	 * configuration has none.
	 */
	@GET
	@Path("/findSlctProcessByProgBatchSeatConf")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramSelectionProcess findByProgramBatchSeatConfig(
			@QueryParam("progBatchSeatConfId") long programBatchSeatConfigurationId) {
		ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
				.findByProgramBatchSeatConfiguration(programBatchSeatConfigurationId);
		if (programSelectionProcess == null) {
			return null;
		}
		WSProgramSelectionProcess wsProgramSelectionProcess = mapper.map(programSelectionProcess,
				WSProgramSelectionProcess.class);

		return wsProgramSelectionProcess;
	}

	/**
	 * Lists every process attached to the seat configuration as name/value pairs produced by
	 * Dozer; the list is empty when none match.
	 */
	@GET
	@Path("/findSelectionProcessByProBatSeatConfig")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findSelectionProcessByProBatSeatConfigId(
			@QueryParam("progBatchSeatConfId") long programBatchSeatConfigurationId) {

		List<WSNameValue> wsProgramSelectionProcess = new ArrayList<>();
		List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService
				.findSelectionProcessByProBatSeatConfigId(programBatchSeatConfigurationId);

		for(ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
			wsProgramSelectionProcess.add(mapper.map(programSelectionProcess, WSNameValue.class));
		}
		return wsProgramSelectionProcess;
	}

	/**
	 * Builds the trimmed web-service object returned by save, update and findById. It carries the
	 * id, version, mandatory quota-type id, batch flag, batch count and admission-open flag. It
	 * also carries the selection process id with a null name, the seat configuration id and
	 * capacity, and the set of stage ids.
	 */
	private WSProgramSelectionProcess customMapper(ProgramSelectionProcess programSelectionProcess) {
		Set<Long> selectionProcessStagesId = new HashSet<>();
		WSProgramSelectionProcess wsProgramSelectionProcess = new WSProgramSelectionProcess();
		wsProgramSelectionProcess.setId(programSelectionProcess.getId());
		if(programSelectionProcess.getMandatoryQuotaType() != null)
		wsProgramSelectionProcess.setMandatoryQuotaTypeId(programSelectionProcess.getMandatoryQuotaType().getId());
		wsProgramSelectionProcess.setVersion(programSelectionProcess.getVersion());
		wsProgramSelectionProcess.setWhetherSelectionInBatches(programSelectionProcess.getWhetherSelectionInBatches());
		wsProgramSelectionProcess.setNumberOfBatch(programSelectionProcess.getNumberOfBatch());
		wsProgramSelectionProcess.setWhetherAdmissionOpen(programSelectionProcess.getWhetherAdmissionOpen());

		// Only the selection process id is sent back; its name is left null.
		WSNameValue selectionProcessId = new WSNameValue(programSelectionProcess.getSelectionProcess().getId(), null);
		wsProgramSelectionProcess.setSelectionProcess(selectionProcessId);

		WSAcademyLocationProgramBatchSeatType programBatchSeatConfig = new WSAcademyLocationProgramBatchSeatType();
		programBatchSeatConfig
				.setProgramBatchSeatConfigurationId(programSelectionProcess.getProgramBatchSeatConfiguration().getId());
		// The capacity is copied only when present, so a null capacity leaves the field unset
		// instead of null-checking downstream.
		if (programSelectionProcess.getProgramBatchSeatConfiguration() != null
				&& programSelectionProcess.getProgramBatchSeatConfiguration().getSeatCapacity() != null) {

			programBatchSeatConfig
					.setSeatCapacity(programSelectionProcess.getProgramBatchSeatConfiguration().getSeatCapacity());
		}

		// A failure while reading the stages is logged and leaves the stage-id set off the result,
		// while the other fields are still returned.
		try {
			Set<ProgramSelectionProcessStage> programSelectionProcessStageSet = programSelectionProcess
					.getProgramSelectionProcessStages();
			for (ProgramSelectionProcessStage programSelectionProcessStage : programSelectionProcessStageSet) {

				selectionProcessStagesId.add(programSelectionProcessStage.getId());
			}
			wsProgramSelectionProcess.setSelectionProcessStagesId(selectionProcessStagesId);
		} catch (Exception e) {
			logger.error("[ProgramSelectionProcessResource] save", e);
		}
		wsProgramSelectionProcess.setProgramBatchSeatConfiguration(programBatchSeatConfig);
		return wsProgramSelectionProcess;

	}

	/**
	 * Uses customMapper so a lookup by id returns the same trimmed shape that save and update
	 * return.
	 */
	@GET
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramSelectionProcess findById(@PathParam("id") Long id) {
		ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findById(id);
		return customMapper(programSelectionProcess);
	}

	/**
	 * Looks up the seat type with code "SA", then that batch's seat configuration for it, then the
	 * admission dates of the process on that configuration. An empty model comes back when the
	 * seat type or the configuration is not found.
	 */
	@GET
	@Path("/getApplicationStartAndEndDateByProgramBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public ApplicationSettingModel getApplicationStartAndEndDateByProgramBatchId(
			@QueryParam("programBatchId") long programBatchId) {
		ApplicationSettingModel applicationSettingModel = new ApplicationSettingModel();
		SeatType seatType = seatTypeService.findSeatTypeByCode("SA");
		if (seatType != null) {
			Long seatTypeId = seatType.getId();
			ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
					.findByProgramBatchSeatConfiguration(programBatchId, seatTypeId);
			if (programBatchSeatConfiguration != null)
				applicationSettingModel = programSelectionProcessService
						.findAdmissionDatesByProgBatchSeatConfigId(programBatchSeatConfiguration.getId());
		}
		return applicationSettingModel;

	}

	/**
	 * Produces an .xlsx download of the search results. The form field holds the search criteria
	 * as JSON, and its nested export settings are turned into an ExportListDTO. Academy and
	 * location details are filled from the request, the search is run, and the rows go through the
	 * Excel template together with the image directory.
	 */
	@POST
	@Path("/exportExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportExcelReport(@FormParam("exportDocumentData") String exportDocumentData)
			throws JsonParseException, JsonMappingException, IOException {

		ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria = new ObjectMapper().readValue(exportDocumentData,
				ProgSlctnProcessSearchCriteria.class);
		
		// The export settings are written back to JSON and read again as ExportListDTO, turning
		// whatever form the criteria hold them in into the typed object the search and the Excel
		// generator take.
		ExportListDTO exportListDTO = new ObjectMapper()
				.readValue(new ObjectMapper().writeValueAsString(wsProgSlctnProcessSearchCriteria.getExportListDTO()),ExportListDTO.class);	
		commonService.fillAcademyLocationDetails(exportListDTO, request);
		
		
		CBSearchResult nonCBSearchResult = programSelectionProcessService.executeSearch(exportListDTO, wsProgSlctnProcessSearchCriteria);

		byte[] excelFile = new ExcelDoc().generateXLSXWithTemplateOptimized(exportListDTO,
				nonCBSearchResult.getResultDocuments(), imageDir, null);

		ResponseBuilder responseBuilder = Response.ok(excelFile);
		// The download name is the user id and report title joined by an underscore, for example
		// 42_Selection.xlsx, sent as an attachment.
		String filename = "attachment; filename=\"" + exportListDTO.getUserId() + "_" + exportListDTO.getReportTitle()
				+ ".xlsx\"";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	/**
	 * This is the only endpoint here that also admits the PUBLIC authority; it passes the program
	 * id straight to the service.
	 */
	@GET
	@Path("/findAdmissionOpenProgramDetailsByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WsAdmissionOpenProgramDetails> findAdmissionOpenProgramDetailsByProgramId(@QueryParam("programId") long programId) {
		return programSelectionProcessService.findAdmissionOpenProgramDetailsByProgramId(programId);
	}

}
