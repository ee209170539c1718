package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSProgramCourseGroupMapping;
import in.oblaro.academia.common.wsentity.WSProgramDocument;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramAreaOfInterest;
import in.oblaro.academia.server.entity.ProgramCourseGroupMapping;
import in.oblaro.academia.server.entity.ProgramDocuments;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.hesa.service.HesaIntegrationService;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationPurposeService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CamundaService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseSpecialService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramCatalogueService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.ProgramDocumentService;
import in.oblaro.academia.server.service.ProgramOtherDetailsService;
import in.oblaro.academia.server.service.ProgramPeriodBreakConfigService;
import in.oblaro.academia.server.service.ProgramRelatedCourseService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RequestTypeProgramPeriodMappingService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;
import in.oblaro.academia.server.service.ThesisManagementService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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

@Component
@Path("/program")
@Api("Program")
public class ProgramResource {
	public static Logger log = LogManager.getLogger(ProgramResource.class);
	private static final String H_MM_A = "h:mm a";
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	
	@Autowired
	private ProgramService programService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ThesisManagementService thesisManagementService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserService userService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private PermissionHelper permissionHelper;

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private OrganizationUnitService organizationUnitService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private AcademyLocationPurposeService academyLocationPurposeService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private ProgramPeriodBreakConfigService programPeriodBreakConfigService;

	@Autowired
	private ProgramCourseGroupService programCourseGroupService;

	@Autowired
	private ProgramBatchCourseService programBatchCourseService;

	@Autowired
	private ProgramBatchCourseSpecialService programBatchCourseSpecialService;

	@Autowired
	private ProgramRelatedCourseService programRelatedCourseService;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private IdDefinitionService idDefinitionService;

	@Autowired
	private ManageProgramOutComesService manageProgramOutComesService;

	@Autowired
	private DocumentResource documentResource;
	
	@Autowired
	private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;

	@Autowired
	private ProgramCourseService programCourseService;
	
	@Autowired
	OrganizationService organizationService;

	@Autowired
	private ProgramCatalogueService programCatalogueService;
	
	@Autowired
	private ProgramDocumentService programDocumentService;

	@Autowired
	private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;
	
	@Autowired
	private ProgramOtherDetailsService programOtherDetailsService;
	
	@Autowired
	private CamundaService camundaService;

	@Autowired
	private RequestTypeProgramPeriodMappingService requestTypeProgramPeriodMappingService;

	@Autowired
	private HesaIntegrationService hesaIntegrationService;
	
	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
	
	@Autowired 
	private ApplicationProgramService applicationProgramService;
	private static final String DATA_NOT_FOUND = "Data not found";
	private static final String DATA_FOUND = "Data found";

	/**
	 * This method will return the programs by academy id and location id
	 * that the current user can access
	 */
	@GET
	@Path("/findByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	public List<NameValueModel> findProgramsByAcademyIdAndLocationId(@QueryParam("academyId") Long academyId,
			@QueryParam("locationId") Long locationId, @QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("qry")String qry,@QueryParam("programGroupId")Long programGroupId, @QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType")Boolean registrationType) {
		List<Program> programs = programService.findProgramsByAcademyIdAndLocationId(academyId, locationId,
				academyLocationIds, qry, intakeYearId, programGroupId, modeOfDelivery, registrationType);
		List<NameValueModel> values = new ArrayList<>(programs.size());
		List<Long> academyLocationId = academiaHelper.getUserAcademyLocationIds();
		List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationId);
		for (Program program : programs) {
			if (academyLocationId != null && academyLocationId.contains(program.getAcademyLocation().getId())) {
				if(programIds.contains(program.getId())) {
					NameValueModel nameValueModel =	new NameValueModel();
					nameValueModel.setId(program.getId());
					nameValueModel.setValue(program.getProgramName());
					nameValueModel.setCode(program.getProgramCode());
					nameValueModel.setSecondId(program.getAcademyLocation().getId());
					nameValueModel.setSecondValue(program.getAcademyLocation().getAcademyLocationName());
					values.add(nameValueModel); 
				}
			}
		}
		return values;
	}

	/**
	 * This method will return the programs by academy id and location id
	 * according to user access
	 */
	@GET
	@Path("/findByAcademyLocationIdAndUser")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramsByAcademyIdAndLocationId(@QueryParam("academyId") Long academyId,
			@QueryParam("locationId") Long locationId) {
		AcademyLocation academyLocation = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
		List<Long> programIds = academiaHelper.findAllAccessibleProgramsByAcademyLocation(academyLocation.getId());
		Set<Long> programIdset = new HashSet<>(programIds);
		List<Program> programs = programService.findAllProgramsByIds(programIdset, null);
		List<WSNameValue> values = new ArrayList<>(programs.size());
		List<Long> academyLocationId = academiaHelper.getUserAcademyLocationIds();
		for (Program program : programs) {
			if (academyLocationId != null && academyLocationId.contains(program.getAcademyLocation().getId())) {
				values.add(mapper.map(program, WSNameValue.class));
			}
		}
		return values;
	}
	
	@GET
	@Path("/findAllOtherActivePrograms")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllOtherActivePrograms(@QueryParam("programId") Long programId  ,@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("name") String name) {
		List<Program> list = programService.findAllOtherActivePrograms(programId,academyLocationId,name);
		List<WSNameValue> values = new ArrayList<>(list.size());
		List<Long> idList = null;
		if(academyLocationId != null ) {
			idList = academiaHelper.findAllAccessibleProgramsByAcademyLocation(academyLocationId);
		}
		else {
			idList =academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		}
		for (Program program : list) {
			if (idList != null && idList.contains(program.getId())) {
				values.add(mapper.map(program, WSNameValue.class));
			}
		}
		return values;
	}

	/**
	 * This method will create the new program
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSProgram wsProgram) {
		if(wsProgram.getProgramSequence()!=null && wsProgram.getProgramSequence() !=0){
			List<Integer> sequenceNumberList = programService.findAndGetProgramSequenceNumber(null,
					wsProgram.getProgramSequence(), wsProgram.getAcademyLocation().getId());
			if (sequenceNumberList !=null && !sequenceNumberList.isEmpty()) {
				throw new AcademiaApplicationException("Duplicate Period Sequence", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		Program program = MappingUtil.includeCustomData(mapper, wsProgram, Program.class);
		Set<WSProgramCourseGroupMapping> wsProgramCourseGroupMapping = wsProgram.getProgramCourseGroupMapping();
		Set<ProgramCourseGroupMapping> programCourseGroupSet = new HashSet<>();
		if (wsProgramCourseGroupMapping != null && !wsProgramCourseGroupMapping.isEmpty()) {
			ProgramCourseGroupMapping programCourseGroupMapping = null;
			WSCourseGroup courseGroup = null; 
			CourseGroup courseGroupObj = null;
			for(WSProgramCourseGroupMapping ws : wsProgramCourseGroupMapping) {
				programCourseGroupMapping = new ProgramCourseGroupMapping();
				courseGroup = new WSCourseGroup(); 
				courseGroupObj = new CourseGroup();
				courseGroup= ws.getCourseGroup();
				courseGroupObj.setId(courseGroup.getId());
				courseGroupObj.setCode(ws.getCourseGroup().getCode());
				courseGroupObj.setGroupName(ws.getCourseGroup().getGroupName());
				programCourseGroupMapping.setCourseGroup(courseGroupObj);
				programCourseGroupMapping.setProgram(program);
				programCourseGroupSet.add(programCourseGroupMapping);
			}
			program.setProgramCourseGroupMapping(programCourseGroupSet);
		}
		Set<ProgramAreaOfInterest> programAreaOfInterests = program.getProgramAreaOfInterests();
		for (ProgramAreaOfInterest programAreaOfInterest : programAreaOfInterests) {
			programAreaOfInterest.setProgram(program);
		}
		program.setLastUpdate(new Date());
		IdDefinition idDefinition = idDefinitionService.findByTableName("programs");
		if (idDefinition.getWhetherManualId()) {
			if (wsProgram.getProgramCode().isEmpty()) {
				return "ENTER_PROGRAM_CODE";
			}
		}
		
		try {

			List<WSProgramDocument> documents = wsProgram.getProgramDocuments();
			Set<ProgramDocuments> programDocumentSet = new HashSet<>();

			for(WSProgramDocument wsProgramDocument: documents) {
				ProgramDocuments programDocuments = MappingUtil.includeCustomData(mapper, wsProgramDocument, ProgramDocuments.class);
				Long docId = documentResource.create(wsProgramDocument.getDocument());
				Document document = new Document();
				document.setId(docId);
				programDocuments.setDocument(document);
				programDocuments.setProgram(program);
				programDocumentSet.add(programDocuments);
			}

			program.setProgramDocuments(programDocumentSet);
			program.setWhetherCreateNewAdmission(true);
			if (camundaService.isCamundaIntegrationEnabled()) {
				program.setStatus('C');
			}
			Long programId = programService.create(program);
			if (camundaService.isCamundaIntegrationEnabled()) {
				Map<String, Object> variables = new HashMap<>();
				variables.put("programId", programId + "_program_key");
				variables.put("userCode", academiaHelper.getUserFromTheSecurityContext().getCode());
				camundaService.startCamundaProccess("/program/start", variables);
			}
			if(suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()){
				final Long progId=programId;
				new Thread( () -> suCurriculumIntegrationEventsService.createUpdateProgramEvent(progId, "PROGRAM_CREATED", "PROGRAM CREATED")
				).start();
			}
			return programId.toString();
		} catch (Exception e) {
			return "DUPLICATE_PROGRAM";
		}
	}

	/**
	 * This method will update the existing program
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSProgram wsProgram) {
		if (wsProgram.getProgramSequence() != null && wsProgram.getProgramSequence()!=0) {
			List<Integer> sequenceNumberList = programService.findAndGetProgramSequenceNumber(wsProgram.getId(),
					wsProgram.getProgramSequence(), wsProgram.getAcademyLocation().getId());
			if (sequenceNumberList!=null && !sequenceNumberList.isEmpty()) {
				return "DUPLICATE_SEQUENCE_NUMBER";
			}
		}
		Program program = MappingUtil.includeCustomData(mapper, wsProgram, Program.class);
		Set<ProgramAreaOfInterest> programAreaOfInterests = program.getProgramAreaOfInterests();
		for (ProgramAreaOfInterest programAreaOfInterest : programAreaOfInterests) {
			programAreaOfInterest.setProgram(program);
		}
		List<Batch> batches = null;
		if (!program.getWhetherSucceedingProgram()) {
			batches = batchService.findAllBatchByProgramIdForUpdation(program.getId());
			for (Batch batch : batches) {
				batch.setBatchOfSucceedingProgram(null);
				batch.getProgBatchSeatConfigs().stream().forEach(seatConfig -> {seatConfig.setSucceedingSeatConfig(null);seatConfig.setRetainSeatConfig(null);});
				batch.setProgBatchSeatConfigs(batch.getProgBatchSeatConfigs());
				batchService.updateEntityOnProgramUpdate(batch);
			}
		}
		program.setLastUpdate(new Date());
		try {

			List<WSProgramDocument> documents = wsProgram.getProgramDocuments();
			Set<ProgramDocuments> programDocumentSet = new HashSet<>();

			for(WSProgramDocument wsProgramDocument: documents) {
				ProgramDocuments programDocuments = MappingUtil.includeCustomData(mapper, wsProgramDocument, ProgramDocuments.class);
				Long docId = wsProgramDocument.getDocument().getId();
				if(docId==null) {
					docId = documentResource.create(wsProgramDocument.getDocument());
				}
				Document document = new Document();
				document.setId(docId);
				programDocuments.setDocument(document);
				programDocuments.setProgram(program);
				programDocumentSet.add(programDocuments);
			}

			program.setProgramDocuments(programDocumentSet);
			program.setWhetherCreateNewAdmission(true);
			int admissionRequirementsSize = 0;
			int bursaryLength = 0;
			int selectionCriteriaLength = 0;

			if(program.getAdmissionRequirements()!=null){
				admissionRequirementsSize = program.getAdmissionRequirements().length();
			}
			if(program.getBursaryInformation()!=null){
				bursaryLength = program.getBursaryInformation().length();
			}
			if(program.getSelectionCriteria()!=null) {
				selectionCriteriaLength = program.getSelectionCriteria().length();
			}
			if(admissionRequirementsSize>1000 || bursaryLength>1000 || selectionCriteriaLength>1000) {
				return "ADMISSION_REQUIREMENT_LIMIT_EXCEED";
			}else {
				Long programId = programService.updateProgram(program, batches).getId();
				if (camundaService.isCamundaIntegrationEnabled()
						&& wsProgram.getStatus() == 'C') {
					Map<String, Object> variables = new HashMap<>();
					variables.put("programId", programId + "_program_key");
					variables.put("userCode", academiaHelper.getUserFromTheSecurityContext().getCode());
					camundaService.startCamundaProccess("/program/start", variables);
				}
				if(suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()){
					final Long progId=programId;
					new Thread( () -> suCurriculumIntegrationEventsService.createUpdateProgramEvent(progId, "PROGRAM_UPDATED", "PROGRAM UPDATED")
					).start();
				}
				return programId.toString();

			}
		} catch (Exception e) {
			log.error(e.getMessage());
			return "DUPLICATE_PROGRAM";
		}
	}

	/**
	 * This method will delete the existing program
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@FormParam("id") Long id) {
		try {
			programService.delete(id);
		} catch (Exception exception) {
			return "DEPENDENT_RECORD_EXISTS";
		}

		return id.toString();
	}

}
