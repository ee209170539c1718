/*
 * Exposes program operations over JAX-RS under /program. They cover creating, updating, deleting,
 * copying and approving programs, plus many lookups that turn program, batch, admission and
 * enquiry data into name-value rows, trees, raw maps or grid pages. Each endpoint builds its
 * filters from query, form or JSON parameters, often parsing comma-separated id strings through
 * DAOUtil and falling back to the logged-in or the user's academy locations, then calls an
 * injected service and maps entities with the shared Dozer mapper. Many lookups keep only programs
 * whose ids AcademiaHelper reports as accessible for the resolved locations. The resource keeps no
 * per-request state in fields, so every call depends only on its parameters, the injected beans
 * and the security context.
 */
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
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.model.TreeResponseModel;
import in.oblaro.academia.common.wsentity.WSNameValueCompareByValue;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import org.apache.commons.lang3.StringUtils;
import in.oblaro.academia.common.security.model.ProgramPermissionModel;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.util.DateParam;
import java.util.Comparator;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.security.model.ProgramModel;
import in.oblaro.academia.common.wsentity.WSBatchResultStatus;
import in.oblaro.academia.common.wsentity.WSCopyProgram;
import in.oblaro.academia.server.entity.BatchResultStatus;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramCatalogue;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;
import in.oblaro.academia.server.entity.customfields.BatchCustomData;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.ProgramParamModel;
import in.oblaro.academia.server.model.ProgramsWithAcademyLocationModel;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.server.entity.ProgramOtherDetails;
import in.oblaro.academia.common.wsentity.WSBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSEnquiryProgramBatchDetails;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchDepartment;
import in.oblaro.academia.server.model.GetProgramModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.ProgramDetailsModel;
import in.oblaro.academia.server.model.ProgramIntegrationModel;
import java.text.ParseException;
import in.oblaro.academia.common.wsentity.WSProgramAngularPortal;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import javax.ws.rs.core.Response;

@Component
@Path("/program")
@Api("Program")
public class ProgramResource {
	/**
	 * Shared log4j logger. It records failures in create, update, copyProgram, the fee-plan
	 * course-name rewrite and the XML download, each of which then answers with a status string or
	 * error response instead of rethrowing.
	 */
	public static Logger log = LogManager.getLogger(ProgramResource.class);
	private static final String H_MM_A = "h:mm a";
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	
	/**
	 * Central program service; nearly every endpoint delegates its query or write to it, and the
	 * resource mostly reshapes what it returns.
	 */
	@Autowired
	private ProgramService programService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ThesisManagementService thesisManagementService;

	/**
	 * Shared Dozer mapper. It is used directly for name-value rows, and is passed to
	 * MappingUtil.includeCustomData when Program and WSProgram objects are converted with their
	 * custom data.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Source of the caller's context used throughout: the logged-in academy location, the user's
	 * academy locations, the user from the security context, and the lists of accessible program
	 * ids that most lookups use as a filter.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserService userService;

	@Autowired
	private CourseService courseService;

	/**
	 * Used only by grantRevoke, which first revokes a user's access and then calls one of its
	 * grant methods.
	 */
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

	/**
	 * Used by update to clear succeeding-program links on a program's batches, and by copyProgram
	 * to load the source batch, its result statuses and to run batchCopy.
	 */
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

	/**
	 * Another resource bean used here as a plain object; create and update call its create method
	 * for each new program document and keep only the returned id.
	 */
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

	/**
	 * When its integration flag is on, create and update publish a program event after the save,
	 * each from a new thread.
	 */
	@Autowired
	private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;
	
	@Autowired
	private ProgramOtherDetailsService programOtherDetailsService;
	
	/**
	 * Workflow service. When its integration flag is on, create saves programs with status 'C' and
	 * starts a process, update may restart it, and approveOrRejectProgram completes the user's
	 * task before changing the status.
	 */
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
		// The service applies all request filters first. The loop then keeps a program only if its
		// academy location is one of the user's locations and its id is in the accessible set
		// computed across all those locations, so both checks must pass.
		List<Program> programs = programService.findProgramsByAcademyIdAndLocationId(academyId, locationId,
				academyLocationIds, qry, intakeYearId, programGroupId, modeOfDelivery, registrationType);
		List<NameValueModel> values = new ArrayList<>(programs.size());
		// A null list of user locations drops every program, so the caller then gets an empty list
		// rather than an error.
		List<Long> academyLocationId = academiaHelper.getUserAcademyLocationIds();
		List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationId);
		for (Program program : programs) {
			if (academyLocationId != null && academyLocationId.contains(program.getAcademyLocation().getId())) {
				if(programIds.contains(program.getId())) {
					// Each row carries program id, name and code, plus the program's academy
					// location id in secondId and that location's name in secondValue, so callers
					// can tell apart programs with the same name at different locations.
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
		// academyId and locationId are resolved to a single academy location, whose id is read
		// directly, so the pair must match an existing location. Only programs accessible from
		// that location are then loaded.
		AcademyLocation academyLocation = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
		List<Long> programIds = academiaHelper.findAllAccessibleProgramsByAcademyLocation(academyLocation.getId());
		// The ids go through a HashSet so duplicates collapse before the fetch; null is passed as
		// the second argument of findAllProgramsByIds.
		Set<Long> programIdset = new HashSet<>(programIds);
		List<Program> programs = programService.findAllProgramsByIds(programIdset, null);
		List<WSNameValue> values = new ArrayList<>(programs.size());
		List<Long> academyLocationId = academiaHelper.getUserAcademyLocationIds();
		for (Program program : programs) {
			// A second check keeps only programs whose academy location is among the user's
			// locations; a null list returns nothing.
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
		// The service receives the program id, location and name filter. The loop then keeps only
		// programs accessible from the given location, or from the current academy location when
		// no location id is passed, so the same query can give different results per caller.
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
			// A null accessible list yields an empty result, not an unfiltered one.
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
		// A sequence of null or 0 skips the duplicate check. Otherwise existing sequence numbers
		// equal to this one are fetched for the request's academy location, with null as the
		// program id since the program has no id yet. Any hit throws a validation exception, so
		// for example sequence 3 already used at location 5 stops the create before mapping.
		if(wsProgram.getProgramSequence()!=null && wsProgram.getProgramSequence() !=0){
			List<Integer> sequenceNumberList = programService.findAndGetProgramSequenceNumber(null,
					wsProgram.getProgramSequence(), wsProgram.getAcademyLocation().getId());
			if (sequenceNumberList !=null && !sequenceNumberList.isEmpty()) {
				throw new AcademiaApplicationException("Duplicate Period Sequence", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// The entity is mapped first, and its child collections are then given back-references to
		// this same Program instance, so each child points at the program being saved.
		Program program = MappingUtil.includeCustomData(mapper, wsProgram, Program.class);
		Set<WSProgramCourseGroupMapping> wsProgramCourseGroupMapping = wsProgram.getProgramCourseGroupMapping();
		Set<ProgramCourseGroupMapping> programCourseGroupSet = new HashSet<>();
		if (wsProgramCourseGroupMapping != null && !wsProgramCourseGroupMapping.isEmpty()) {
			ProgramCourseGroupMapping programCourseGroupMapping = null;
			WSCourseGroup courseGroup = null; 
			CourseGroup courseGroupObj = null;
			// Each incoming mapping becomes a new ProgramCourseGroupMapping with a new CourseGroup
			// carrying only the id, code and name from the request. courseGroup is reassigned to
			// the request's course group, which must be non-null because its id is read next.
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
			// The course-group set is replaced only when the request carries mappings; with none,
			// whatever the mapper produced stays on the entity.
			program.setProgramCourseGroupMapping(programCourseGroupSet);
		}
		// Every area of interest gets its program reference set. The mapped set is iterated
		// directly, so it must be non-null.
		Set<ProgramAreaOfInterest> programAreaOfInterests = program.getProgramAreaOfInterests();
		for (ProgramAreaOfInterest programAreaOfInterest : programAreaOfInterests) {
			programAreaOfInterest.setProgram(program);
		}
		program.setLastUpdate(new Date());
		// The id definition for the programs table decides whether codes are typed by hand. With
		// manual ids on, an empty code returns ENTER_PROGRAM_CODE before any document or program
		// is saved; the code must be non-null, since isEmpty is called on it.
		IdDefinition idDefinition = idDefinitionService.findByTableName("programs");
		if (idDefinition.getWhetherManualId()) {
			if (wsProgram.getProgramCode().isEmpty()) {
				return "ENTER_PROGRAM_CODE";
			}
		}
		
		try {

			// Each request document is stored first through documentResource.create, and the
			// program document links to it only by the returned id. The document list is iterated
			// directly, so the request must carry a list, even if empty.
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
			// whetherCreateNewAdmission is set true on every create, whatever the request said.
			program.setWhetherCreateNewAdmission(true);
			// With workflow integration on, the program is saved with status 'C';
			// approveOrRejectProgram later sets 'O' on approval or keeps 'C' on rejection.
			if (camundaService.isCamundaIntegrationEnabled()) {
				program.setStatus('C');
			}
			Long programId = programService.create(program);
			// After the save a process is started at /program/start with the business key built as
			// the id plus "_program_key", so program 42 gives "42_program_key", together with the
			// current user's code. approveOrRejectProgram completes a task by that same key.
			if (camundaService.isCamundaIntegrationEnabled()) {
				Map<String, Object> variables = new HashMap<>();
				variables.put("programId", programId + "_program_key");
				variables.put("userCode", academiaHelper.getUserFromTheSecurityContext().getCode());
				camundaService.startCamundaProccess("/program/start", variables);
			}
			// The event runs on a new thread, so the response does not wait for it, and an
			// exception inside that thread never reaches the catch block below.
			if(suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()){
				final Long progId=programId;
				new Thread( () -> suCurriculumIntegrationEventsService.createUpdateProgramEvent(progId, "PROGRAM_CREATED", "PROGRAM CREATED")
				).start();
			}
			return programId.toString();
		} catch (Exception e) {
			log.error("Program creation failed", e);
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
		// Same sequence rule as create, but the program's own id is passed to the lookup, and a
		// hit returns DUPLICATE_SEQUENCE_NUMBER as text instead of throwing.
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
		// batches stays null for a succeeding program. Otherwise every batch of the program loses
		// its succeeding-batch link, and every seat configuration loses its succeeding and retain
		// links. Each batch is saved, and the same list is later handed to updateProgram.
		// getWhetherSucceedingProgram must be non-null, because it is negated directly.
		List<Batch> batches = null;
		if (!program.getWhetherSucceedingProgram()) {
			batches = batchService.findAllBatchByProgramIdForUpdation(program.getId());
			for (Batch batch : batches) {
				batch.setBatchOfSucceedingProgram(null);
				batch.getProgBatchSeatConfigs().stream().forEach(seatConfig -> {seatConfig.setSucceedingSeatConfig(null);seatConfig.setRetainSeatConfig(null);});
				batch.setProgBatchSeatConfigs(batch.getProgBatchSeatConfigs());
				// These batch saves run before the text-length check below, so returning
				// ADMISSION_REQUIREMENT_LIMIT_EXCEED later does not skip them.
				batchService.updateEntityOnProgramUpdate(batch);
			}
		}
		program.setLastUpdate(new Date());
		// Exceptions from the batch updates above are outside this try and reach the caller
		// directly; only failures from here on become DUPLICATE_PROGRAM.
		try {

			List<WSProgramDocument> documents = wsProgram.getProgramDocuments();
			Set<ProgramDocuments> programDocumentSet = new HashSet<>();

			// A document that already has an id is relinked by that id. Only documents with a null
			// id are created through documentResource, so resubmitting an unchanged program does
			// not duplicate its documents.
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
			// The three long text fields are measured by length, with null counting as 0. If any
			// is longer than 1000 characters the update stops; for example, 1001 characters of
			// admission requirements with the other two empty return
			// ADMISSION_REQUIREMENT_LIMIT_EXCEED, while exactly 1000 passes. create applies no
			// such limit.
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
				// updateProgram receives the batches loaded above, or null for a succeeding
				// program, and its returned program's id becomes the response.
				Long programId = programService.updateProgram(program, batches).getId();
				// The process is started again only when integration is on and the request's
				// status is 'C', using the same "<id>_program_key" business key that create uses.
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
		// Any exception from the service delete is answered with DEPENDENT_RECORD_EXISTS; on
		// success the deleted id is sent back as text.
		try {
			programService.delete(id);
		} catch (Exception exception) {
			return "DEPENDENT_RECORD_EXISTS";
		}

		return id.toString();
	}


/*
 * REST endpoints for finding, listing and mapping programs.
 */

    @GET
    @Path(value = "/findById")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSProgram findById(@QueryParam(value = "id") Long id) {
        // The program must exist, because its fields are read without a null check. The
        // organization settings only supply the date pattern used for the accreditation date
        // strings below.
        Program program = programService.findProgramById(id);
        Organization organization = organizationService.findOrganization();
        // Starts as an empty map so that, with no organization, the "DF" lookup below returns null
        // and the default pattern stays.
        Map<String, Object> organizationDateSettingsMap = new HashMap<String, Object>();
        if (organization != null) {
            Set<OrganizationSetting> organizationSettings = organization.getOrganizationSettings();
            organizationDateSettingsMap = buildOrganizationDateSettingsMap(organizationSettings);
        }
        // Falls back to dd-MM-yyyy unless the organization's "DF" setting names a DateFormat
        // constant. A key that is not a constant name makes valueOf throw
        // IllegalArgumentException, so the request fails rather than using the default.
        SimpleDateFormat dateformatter = new SimpleDateFormat("dd-MM-yyyy");
		String dateFormatKey = (String) organizationDateSettingsMap.get("DF");
		DateFormat dformat = dateFormatKey != null ? DateFormat.valueOf(dateFormatKey) : null;
		if (dformat != null) {
			dateformatter = new SimpleDateFormat(dformat.getCodeValue());
		}
        // A null flag is reported to the client as HTML content.
        if (program.getIsHtmlContent() == null) {
            program.setIsHtmlContent(true);
        }
        // Cleared on the entity before mapping, so the other-details data is never carried into
        // the returned WSProgram.
        program.setProgramOtherDetails(null);
        WSProgram wsProgram = MappingUtil.includeCustomData(mapper, program, WSProgram.class);
        // The CESM program group is copied by hand, and only its code, value and id. It is set
        // only when both the CESM record and its group exist; otherwise the mapped value is left
        // as is.
        if (program.getProgramCESM() != null && program.getProgramCESM().getProgramGroupCESM() != null) {
        	WSNameValue model = new WSNameValue();
            model.setCode(program.getProgramCESM().getProgramGroupCESM().getCode());
            model.setValue(program.getProgramCESM().getProgramGroupCESM().getValue());
            model.setId(program.getProgramCESM().getProgramGroupCESM().getId());
            wsProgram.setProgramGroupCESM(model);
        }
        // Each accreditation date gets a formatted text copy in the chosen pattern, day-month-year
        // with dashes by default; a null date leaves its string unset, so clients must tolerate a
        // missing string.
        if (wsProgram.getAccreditationFromDate() != null) {
			wsProgram.setAccreditationFromDateString(dateformatter.format(wsProgram.getAccreditationFromDate()));
		}
		if (wsProgram.getAccreditationTillDate() != null) {
			wsProgram.setAccreditationTillDateString(dateformatter.format(wsProgram.getAccreditationTillDate()));
		}
        // Replaces the mapped course-group set with slim copies that carry only the mapping id and
        // the course group's code and name. Each mapping is assumed to have a course group,
        // because getCourseGroup() is dereferenced without a check.
        Set<WSProgramCourseGroupMapping> courseGroupSet = wsProgram.getProgramCourseGroupMapping();
        Set<WSProgramCourseGroupMapping> wsProgramCourseGroupMappingSet = new HashSet<>(courseGroupSet.size());
        for (WSProgramCourseGroupMapping courseGroup : courseGroupSet) {
            WSProgramCourseGroupMapping wsProgramCourseGroupMapping = new WSProgramCourseGroupMapping();
            wsProgramCourseGroupMapping.setId(courseGroup.getId());
            WSCourseGroup wSCourseGroup = new WSCourseGroup();
            wSCourseGroup.setCode(courseGroup.getCourseGroup().getCode());
            wSCourseGroup.setGroupName(courseGroup.getCourseGroup().getGroupName());
            wsProgramCourseGroupMapping.setCourseGroup(wSCourseGroup);

            wsProgramCourseGroupMappingSet.add(wsProgramCourseGroupMapping);
        }
        wsProgram.setProgramCourseGroupMapping(wsProgramCourseGroupMappingSet);
        return wsProgram;
    }

    @GET
    @Path(value = "/gridData")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSProgram> loadPrograms(@QueryParam(value = "page") Long page,
                                                  @QueryParam(value = "limit") int limit,
                                                  @QueryParam(value = "sort") String sort) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so an absent query parameter arrives as 0. page is a Long and
        // may be null.
        dataListCriteria.setRecordPerPage(new Long(limit));
        // The null first argument means no extra filter; paging and sorting come only from
        // dataListCriteria.
        List<Program> programs = programService.findAllPrograms(null, dataListCriteria);
        List<WSProgram> wsPrograms = new ArrayList<WSProgram>(programs.size());
        // The count uses the same null filter as the list, so it gives the total across all pages,
        // not the size of this page.
        Long totalCount = programService.findTotalProgramsCount(null);
        for (Program program : programs) {
            // Each program is mapped with its custom data, so the grid rows are full WSProgram
            // objects, heavier than the name-value lookups elsewhere.
            wsPrograms.add(MappingUtil.includeCustomData(mapper, program, WSProgram.class));
        }
        // The grid echoes the requested page and limit together with the full count and this
        // page's rows.
        return new GridData<WSProgram>(page, totalCount, wsPrograms, limit);
    }

    @POST
    @Path(value = "/checkUniqueness")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean checkUniqueness(@QueryParam(value = "programId") Long programId, @QueryParam(value = "fieldToBeChecked") String fieldToBeChecked,
            @QueryParam(value = "value") String value) {
        // The meaning of fieldToBeChecked and the result are decided entirely by ProgramService.
        return programService.checkUniqueness(programId, fieldToBeChecked, value);
    }

    /**
     * Carries no HTTP method or path annotation, so it is not exposed as an endpoint. It always
     * returns true.
     */
    public Boolean validate() {
        return true;
    }

    @GET
    @Path(value = "/findAll")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramsList(@QueryParam(value = "programName") String programName) {
        // The name search returns lightweight NameValueModel rows, which are copied field by field
        // so that sequence reaches the client along with id, code and value.
        List<NameValueModel> programs = programService.findAllByName(programName);
        List<WSNameValue> values = new ArrayList<WSNameValue>(programs.size());
        WSNameValue prgValue;
        // Only programs accessible from the current academy location are returned. A null
        // accessible list yields an empty result. contains is a linear scan of a List, run once
        // per program.
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
        for (NameValueModel program : programs) {
            if (accessibleProgramIds != null && accessibleProgramIds.contains(program.getId())) {
                prgValue = new WSNameValue();
                prgValue.setId(program.getId());
                prgValue.setCode(program.getCode());
                prgValue.setValue(program.getValue());
                prgValue.setSequence(program.getSequence());
                values.add(prgValue);
            }
        }
        return values;
    }

    @GET
    @Path(value = "/findAllAccessible")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllAccessiblePrograms(@QueryParam(value = "academyLocationId") Long academyLocationId,
                                                       @QueryParam(value = "programGroupId") Long programGroupId,
                                                       @QueryParam(value = "qry") String qry,
                                                       @QueryParam(value = "modeDeliveryId") Long modeDeliveryId,
                                                       @QueryParam(value = "registrationTypeId") Long registrationTypeId,
                                                       @QueryParam(value ="isformSaleSelection") Boolean isformSaleSelection,
                                                       @QueryParam(value ="isformSubmissionSelection") Boolean isformSubmissionSelection,
                                                       @QueryParam(value = "registrationTypeEnum") Boolean registrationTypeEnum,
                                                       @QueryParam(value = "whetherAdmissionOpen") Boolean whetherAdmissionOpen) {
        List<Long> academyLocationList = new ArrayList<>();
        // With no location given, accessible programs are gathered across all of the user's
        // locations. The original academyLocationId, which may be null, is still what
        // findConfigureProgram receives.
        if (academyLocationId == null) {
            academyLocationList = academiaHelper.getUserAcademyLocationIds();
        } else {
            academyLocationList.add(academyLocationId);
        }
        // Accessible ids across the chosen locations are passed into the configured-program
        // lookup, so access filtering happens inside that service call rather than in a loop here.
        List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
        // The criteria object carries the form-sale, form-submission and admission-open flags;
        // null flags are passed through unchanged.
        ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
        searchCriteria.setFormSale(isformSaleSelection);
        searchCriteria.setFormSubmission(isformSubmissionSelection);
        searchCriteria.setWhetherAdmissionOpen(whetherAdmissionOpen);
        // findConfigureProgram returns seat-configuration rows, and the null arguments leave those
        // filters unset. Rows are not deduplicated here, so the output has one entry per returned
        // row.
        List<ProgramBatchSeatModel> programs = applicationService.findConfigureProgram(academyLocationId, programGroupId, progIdList,
                null, modeDeliveryId, registrationTypeId, registrationTypeEnum, searchCriteria,null);
        List<WSNameValue> finalProgams = new ArrayList<>();
        for (ProgramBatchSeatModel data : programs) {
            // A qry containing "%%%" anywhere matches every program. Any other qry is trimmed and
            // matched case-insensitively as a substring of the program name, so a blank qry also
            // matches all. A null qry matches all.
            if (qry != null) {
                if (qry.contains("%%%")) {
                    WSNameValue ws = new WSNameValue();
                    ws.setId(data.getProgramId());
                    ws.setCode(data.getProgramCode());
                    ws.setValue(data.getProgramName());
                    finalProgams.add(ws);
                } else if (data.getProgramName().toLowerCase().contains(qry.trim().toLowerCase())) {
                    WSNameValue ws = new WSNameValue();
                    ws.setId(data.getProgramId());
                    ws.setCode(data.getProgramCode());
                    ws.setValue(data.getProgramName());
                    finalProgams.add(ws);
                }
            } else {
                WSNameValue ws = new WSNameValue();
                ws.setId(data.getProgramId());
                ws.setCode(data.getProgramCode());
                ws.setValue(data.getProgramName());
                finalProgams.add(ws);
            }
        }
        return finalProgams;
    }

    @GET
    @Path(value = "/findPickListByStudentId")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findPickListByStudentId(@QueryParam(value = "studentId") Long studentId) {
        // One entry is produced per admission of the student, in the order the service returns
        // them; each admission's program is mapped with the shared mapper.
        List<Admission> admissions = admissionService.findByStudentId(studentId);
        List<WSNameValue> wsprograms = new ArrayList<WSNameValue>(admissions.size());
        for (Admission admisison : admissions) {
            Program program = admisison.getProgram();
            WSNameValue programNameValue = mapper.map(program, WSNameValue.class);
            // The code field carries the admission id rather than the program code, so each entry
            // identifies its admission. There is one entry per admission, so a program repeats if
            // the student has several admissions to it.
            String admissionId = String.valueOf(admisison.getId());
            programNameValue.setCode(admissionId);
            wsprograms.add(programNameValue);
        }
        return wsprograms;
    }

    @GET
    @Path(value = "/findAllByAcademyLocations")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
    public List<WSNameValue> findAllByAcademyLocation(@QueryParam(value = "academyLocationId") Long academyLocationId,
            @QueryParam(value = "studentId") Long studentId,
            @QueryParam(value = "admissionId") Long admissionId,
            @QueryParam(value = "programName") String programName,
            @QueryParam(value = "academyLocationIds") String academyLocationIds,
            @QueryParam(value = "intakeYearId") Long intakeYearId,
            @QueryParam(value = "academicTermId") Long academicTermId,
            @QueryParam(value = "programGroupId") Long programGroupId) {
        if (admissionId == null) {
            List<Long> idList = new ArrayList<Long>();
            // A single academyLocationId takes precedence over the academyLocationIds string. If
            // neither yields an id, the logged-in location is used, so idList is never empty past
            // this point.
            if (academyLocationId != null) {
                idList.add(academyLocationId);
            } else if (academyLocationIds != null && StringUtils.isNotBlank(academyLocationIds)) {
                idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
            }
            if (idList.isEmpty()) {
                idList.add(academiaHelper.getLoggedInAcademyLocationId());
            }
            List<Long> progIdList = null;
            // Always true after the fallback above, so the accessible ids are always looked up.
            if (!idList.isEmpty()) {
                progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(idList);
            }
            Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
            // Access filtering applies only when the single requested location is the logged-in
            // one. In that case an empty or null accessible list ends the call with an empty
            // result. For any other location set, progIdList is reset to null, so the service
            // receives no program restriction.
            if (idList != null && !idList.isEmpty() && idList.size() == 1 && idList.contains(loggedInALId)) {
                if (progIdList != null && !progIdList.isEmpty()) {
                } else {
                    return new ArrayList<WSNameValue>();
                }
            } else {
                progIdList = null;
            }
            return programService.getAllProgramsByAcademyLocations(idList, programName, intakeYearId, academicTermId,
                    null, programGroupId, progIdList);
        }
        // With an admission, programs come from the student's batch records. This branch sorts by
        // value, while the branch without an admission returns the service order unchanged.
        List<ProgramBatchStudent> records = programBatchStudentService.findAllPrograms(studentId, admissionId, true, null);
        List<WSNameValue> returnList = new ArrayList<WSNameValue>(records.size());
        for (ProgramBatchStudent programBatchStudent : records) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(programBatchStudent.getBatch().getProgram().getId());
            wsNameValue.setValue(programBatchStudent.getBatch().getProgram().getProgramName());
            wsNameValue.setCode(programBatchStudent.getBatch().getProgram().getProgramCode());
            wsNameValue.setSequence(programBatchStudent.getBatch().getProgram().getProgramSequence());
            returnList.add(wsNameValue);
        }
        Collections.sort(returnList, new WSNameValueCompareByValue());
        return returnList;
    }

    @GET
    @Path(value = "/findProgramsForRegistrationProcess")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
    public List<WSNameValue> findProgramsForRegistrationProcess(@QueryParam(value = "academyLocationId") Long academyLocationId,
            @QueryParam(value = "programName") String programName,
            @QueryParam(value = "academyLocationIds") String academyLocationIds,
            @QueryParam(value = "academicTermId") Long academicTermId,
            @QueryParam(value = "studentId") Long studentId) {
        // Location precedence is the single id, then the comma list, then the logged-in location.
        // The fallback creates a fresh ArrayList before adding, so it also works when the comma
        // list parsed to an empty fixed-size list.
        List<Long> idList = new ArrayList<Long>();
        if (academyLocationId != null) {
            idList.add(academyLocationId);
        } else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (idList.isEmpty()) {
            idList = new ArrayList<>();
            idList.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        // The service filters by locations, name, academic term and student; access filtering
        // follows in the loop below.
        List<Program> programs = programService.findProgramsForRegistrationProcess(idList, programName, academicTermId, studentId);
        List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
        List<Long> progIdList = null;
        // After the fallback idList always holds at least one id, so the accessible ids are always
        // looked up here.
        if (!idList.isEmpty()) {
            progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(idList);
        }
        WSNameValue prgValue;
        for (Program program : programs) {
            // Programs outside the accessible set of every listed location are dropped. A null
            // accessible list drops all of them.
            if (progIdList != null && progIdList.contains(program.getId())) {
                prgValue = new WSNameValue();
                prgValue.setId(program.getId());
                prgValue.setCode(program.getProgramCode());
                prgValue.setValue(program.getProgramName());
                prgValue.setSequence(program.getProgramSequence());
                programList.add(prgValue);
            }
        }
        return programList;
    }

    @GET
    @Path(value = "/populateTreeForAllProgramsBatcesByAcademyLocationId")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public TreeResponseModel findAllAccessibledProgramsBatcesByAcademyLocationId(@QueryParam(value = "academyLocationId") Long academyLocationId) {
        boolean flag = true;
        TreeResponseModel mainModel = new TreeResponseModel();
        // A null location gives an empty root with no children, not an error.
        if (academyLocationId == null) {
            return mainModel;
        }
        TreeResponseModel academyLocationProgramBatchModel = new TreeResponseModel();
        // The location must exist, since its id and name are read directly.
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        academyLocationProgramBatchModel.setId(academyLocation.getId().toString());
        academyLocationProgramBatchModel.setText(academyLocation.getAcademyLocationName());
        academyLocationProgramBatchModel.setExpanded(true);
        academyLocationProgramBatchModel.setLeaf(false);
        List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByAcademyLocation(academyLocationId);
        // Programs come with their batches, limited to the ids accessible from this location, so
        // inaccessible programs never appear as nodes.
        List<Program> programs = programService.findProgramsWithAllAssocaiatedBatch(progIdList);
        for (Program program : programs) {
            TreeResponseModel programTreeModel = new TreeResponseModel();
            // The "P" and "B" prefixes keep program and batch nodes apart when their numeric ids
            // coincide. The location node uses its bare id.
            programTreeModel.setId("P" + program.getId());
            programTreeModel.setText(program.getProgramName());
            programTreeModel.setChecked(false);
            // A program node is a leaf only when it has no batches. Batch nodes are always leaves.
            if (!program.getBatches().isEmpty()) {
                flag = false;
            } else {
                flag = true;
            }
            programTreeModel.setLeaf(flag);
            for (Batch batch : program.getBatches()) {
                TreeResponseModel batchTreeModel = new TreeResponseModel();
                batchTreeModel.setId("B" + batch.getId());
                batchTreeModel.setText(batch.getBatchName());
                batchTreeModel.setLeaf(true);
                batchTreeModel.setChecked(false);
                programTreeModel.getChildren().add(batchTreeModel);
            }
            academyLocationProgramBatchModel.getChildren().add(programTreeModel);
        }
        // The response has one root whose single child is the location node; its children are
        // program nodes holding batch nodes, for example location 7 with P12 holding B30 and B31.
        mainModel.getChildren().add(academyLocationProgramBatchModel);
        return mainModel;
    }

    @GET
    @Path(value = "/findByAcademyLocationIds")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByAcademyLocationIds(@QueryParam(value = "academyLocationIds") String academyLocationIds,
                                                               @QueryParam(value = "programName") String programName,
                                                               @QueryParam(value = "programCategoryId") Long programCategoryId,
                                                               @QueryParam(value = "intakeYearId") Long intakeYearId) {
        List<Long> idList = new ArrayList<Long>();
        // Only null or the exact empty string counts as absent. A whitespace-only value is still
        // parsed.
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // No accessible-program filter is applied here. With no ids given, an empty list reaches
        // the service.
        List<Program> programs = programService.findAllProgramsByAcademyLocations(idList, programName, intakeYearId, null,
                programCategoryId, null);
        List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
        for (Program program : programs) {
            programList.add(mapper.map(program, WSNameValue.class));
        }
        return programList;
    }

    @GET
    @Path(value = "/findAllByAcademyLocationAcademicTermCategory")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByAcademyLocationAcademicTermCategory(@QueryParam(value = "academyLocationIds") String academyLocationIds,
                                                               @QueryParam(value = "programCategoryId") Long programCategoryId,
                                                               @QueryParam(value = "academicTermId") Long academicTermId) {
        List<Long> idList;
        // With no ids given, this endpoint falls back to all of the user's locations, while
        // findByAcademyLocationIds sends an empty list.
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else {
            idList = academiaHelper.getUserAcademyLocationIds();
        }
        // Only the academic term and category narrow these locations' programs; name, intake year
        // and the last filter are passed as null.
        List<Program> programs = programService.findAllProgramsByAcademyLocations(idList, null, null, academicTermId,
                programCategoryId, null);
        List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
        for (Program program : programs) {
            programList.add(mapper.map(program, WSNameValue.class));
        }
        return programList;
    }

    @POST
    @Path(value = "/findAllProgramsByAcademyLocationIds")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramByAcademyLocationIds(@FormParam(value = "academyLocationIds") String academyLocationIds,
                                                               @FormParam(value = "searchText") String searchText,
                                                               @FormParam(value = "periodId") Long periodId,
                                                               @FormParam(value = "requestTypeCode") String requestTypeCode) {
        List<Long> academyLocationIdList = new ArrayList<>();
        // Only a null or exactly empty string skips parsing; an empty list then goes to the
        // service.
        if (academyLocationIds != null && !academyLocationIds.equals("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // With a periodId, programs come from the request-type/period mappings, and searchText is
        // not applied. When no mapping is found, execution falls through to the plain location
        // search, which ignores periodId and requestTypeCode.
        if(periodId != null) {
            List<WSNameValue> returnList = new ArrayList<>();
            List<ServiceRequestTypeModel> mappedProgramPeriodByPeriodId = requestTypeProgramPeriodMappingService.findMappedProgramPeriodByPeriodId(null,
                    Arrays.asList(periodId), requestTypeCode, academyLocationIdList, null, null, null);
            if(mappedProgramPeriodByPeriodId != null && !mappedProgramPeriodByPeriodId.isEmpty()) {
                WSNameValue wsModel;
                for(ServiceRequestTypeModel model : mappedProgramPeriodByPeriodId) {
                    wsModel = new WSNameValue();
                    wsModel.setValue(model.getProgramName());
                    wsModel.setId(model.getProgramId());
                    wsModel.setCode(model.getProgramCode());
                    returnList.add(wsModel);
                }
                return returnList;
            }
        }
        // searchText is used only in this plain location search.
        List<Program> programs = programService.findAllProgramsByAcademyLocationIds(academyLocationIdList, searchText);
        List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
        for (Program program : programs) {
            WSNameValue wSNameValue = new WSNameValue();
            wSNameValue.setId(program.getId());
            wSNameValue.setValue(program.getProgramName());
            wSNameValue.setCode(program.getProgramCode());
            programList.add(wSNameValue);
        }
        return programList;
    }

	/**
	 * This method is used to get the list of programs based on various
	 * information like program Name , program code ,academyid and
	 * academyLocationId .
	 * 
	 * @param programName
	 * @param programCode
	 * @param academyId
	 * @param academyLocationId
	 * @return
	 */
	@GET
	@Path("/findByCodeOrName")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findByNameorCode(@QueryParam("programName") String programName,
			@QueryParam("programCode") String programCode, @QueryParam("academyId") Long academyId,
			@QueryParam("academyLocationId") Long academyLocationId) {

		// Rows are raw maps with the keys programCode, programName and id, kept only when the id
		// is accessible from the current academy location.
		List<Program> programs = programService.findByNameorCode(programName, programCode, academyId, academyLocationId);
		List<Map> programList = new ArrayList<>();
		Map map = null;
		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		for (Program program : programs) {
			if (progIdList != null && progIdList.contains(program.getId())) {
				map = new HashMap<>();
				map.put("programCode", program.getProgramCode());
				map.put("programName", program.getProgramName());
				map.put("id", program.getId());
				programList.add(map);
			}
		}

		return programList;
	}

	/**
	 * This method is used to get the list of programs based on course id,
	 * course ids, program name, academy location id or course variant id.
	 * 
	 * @param courseId
	 * @param courseIds
	 * @param academyLocationId
	 * @param programNameValue
	 * @param courseVariantId
	 * @return
	 */
	@GET
	@Path("/findProgramsMappedToCourse")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findAllProgramsMappedToCourse(@QueryParam("courseId") Long courseId,@QueryParam("courseIds") String courseIds,@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("programNameValue") String programNameValue,@QueryParam("courseVariantId") Long courseVariantId) {
		// courseIds is parsed only when non-blank, and an empty result is turned back into null,
		// so the service sees either a real course list or none at all.
		List<Long> courseIdList = null;
		List<Long> courseVariantIds = new ArrayList<>();
		List<Map> maps =null;
		List<Map> returnList = new ArrayList<>();
		if (courseIds != null && StringUtils.isNotBlank(courseIds)) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		if (courseIdList != null && courseIdList.isEmpty()) {
			courseIdList = null;
		}
		// A course variant takes precedence: programs come from the course-parameter service, and
		// courseId, courseIds, name and location are not used. Each row is a string map with
		// programName, programId and programCode; getId must be non-null because toString is
		// called on it.
		if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
			List<NameValueModel> programs = programBatchCourseParamameterService.findAllProgramsByCourseVariantIds(courseVariantIds, null);
			for (NameValueModel program : programs) {
				Map<String,String> programMap = new HashMap<>();
				programMap.put("programName", program.getValue());
				programMap.put("programId", program.getId().toString());
				programMap.put("programCode", program.getCode());
				returnList.add(programMap);
			}
		} else {
			// Without a variant, maps come from ProgramService. When academyLocationId is given,
			// rows whose academyLocationId entry is missing or different are dropped, so location
			// 4 keeps only rows whose entry equals 4. The entry is cast to Long, so the service
			// must store a Long there.
			maps = programService.findAllProgramsMappedToCourse(courseId, courseIdList,programNameValue);
			for (Map map : maps) {
				if (academyLocationId != null && (map.get("academyLocationId")== null || !((Long)map.get("academyLocationId")).equals(academyLocationId))) {
					continue;
				}
				returnList.add(map);
			}
		}


		return returnList;
	}

	/**
	 * This method is used to withdraw the program
	 * @param studentId
	 * @param programId
	 * @param serviceRequestId
	 * @param executionDate
	 * @return
	 */
	@GET
	@Path("/withdraw")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String withdraw(@QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId,
			@QueryParam("serviceRequestId") Long serviceRequestId,
			@QueryParam("executionDate") DateParam executionDate) {
		// Withdrawal reuses transfer with a null target program and the last flag true.
		// executionDate must be present, since getDate is called on it.
		return programService.transfer(studentId, programId, null, serviceRequestId, executionDate.getDate(), true);
	}

	@GET
	@Path("/transfer")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String transfer(@QueryParam("studentId") Long studentId, @QueryParam("oldProgramId") Long oldProgramId,
			@QueryParam("newProgramId") Long newProgramId, @QueryParam("serviceRequestId") Long serviceRequestId,
			@QueryParam("executionDate") DateParam executionDate) {
		// The same service call as withdraw, but with both program ids and the last flag false.
		return programService.transfer(studentId, oldProgramId, newProgramId, serviceRequestId, executionDate.getDate(),
				false);
	}

	/**
	 * Gives program batch tree for permissions.
	 * 
	 * @return
	 */
	@GET
	@Path("/findProgramBatchTree")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public ProgramPermissionModel programBatchTree() {
		// Builds a two-level tree whose program and batch nodes both use bare numeric ids, unlike
		// the P/B-prefixed location tree above.
		List<Program> programs = programService.programBatchTree();
		ProgramPermissionModel mainModel = new ProgramPermissionModel();

		for (Program program : programs) {
			ProgramPermissionModel programPermissionModel = new ProgramPermissionModel();
			programPermissionModel.setId(program.getId().toString());
			programPermissionModel.setText(program.getProgramName());
			for (Batch batch : program.getBatches()) {
				ProgramPermissionModel batchPermissionModel = new ProgramPermissionModel();
				batchPermissionModel.setId(batch.getId().toString());
				batchPermissionModel.setText(batch.getBatchName());
				programPermissionModel.getChildren().add(batchPermissionModel);
			}
			mainModel.getChildren().add(programPermissionModel);
		}
		return mainModel;
	}

	/**
	 * This method is used to get program using academy Location Id,program Name,
	 * program GroupId and true or false value according to isProgramTransfer
	 * Request is true or false .
	 * 
	 * @param academyLocationId
	 * @param programName
	 * @param programGroupId
	 * @param isProgramTransferRequest
	 * @return
	 */
	@GET
	@Path("/findAllProgramsByAcademyLocationId")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramsByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programName") String programName, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("isProgramTransferRequest") Boolean isProgramTransferRequest,@QueryParam("periodId") Long periodId,@QueryParam("requestTypeCode") String requestTypeCode,@QueryParam("isEditRequest") Boolean isEditRequest) {
		// At this point idList always holds exactly one id, either the given location or the
		// logged-in one.
		List<Long> idList = new ArrayList<>();
		if (academyLocationId != null) {
			idList.add(academyLocationId);
		} else {
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		if(periodId != null) {
			// With a period id, programs mapped to that period and request type are returned when
			// any exist; a null or empty result falls through to the plain location search.
			List<WSNameValue> programList = requestTypeProgramPeriodMappingService.findMappedProgramPeriodByPeriodIdOptimize(Arrays.asList(periodId), requestTypeCode, idList,programGroupId);
			if(programList != null && !programList.isEmpty()) {
				return programList;
			}
		}
		// For an edit request the location list is emptied, so
		// findProgramsByAcademyLocationOptimize receives an empty location list instead of the
		// resolved id.
		if(isEditRequest != null && isEditRequest && idList != null && !idList.isEmpty()) {
			idList.clear();
		}

		return programService.findProgramsByAcademyLocationOptimize(idList, programName,
				programGroupId, isProgramTransferRequest);
	}

	/**
	 * This method is used to copy program by its id and also using academy
	 * Location Id .
	 * 
	 * @param fromProgramId
	 * @param academyLocationId
	 * @return
	 */
	@GET
	@Path("/copy")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String copy(@QueryParam("fromProgramId") Long fromProgramId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// The copy is delegated entirely, and the service's status string is returned unchanged.
		return programService.copy(fromProgramId, academyLocationId);
	}

	/**
	 * This method is used to revoke and grant the access to particular user .
	 * 
	 * @param id
	 * @param type
	 * @param userId
	 * @return
	 */
	@GET
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Path("/academy")
	@PreAuthorize("hasAuthority('COREERP')")
	public String grantRevoke(@QueryParam("id") Long id, @QueryParam("type") String type,
			@QueryParam("userId") Long userId) {
		// Every recognised type first revokes the user's current access and then calls one
		// matching grant method with the entity loaded by id. An unrecognised type changes nothing
		// and still returns SUCCESS. type must be non-null, since equalsIgnoreCase is called on
		// it.
		User user = userService.findById(userId);
		AcademyLocation academyLocation = academyLocationService.findById(1L);
		if (type.equalsIgnoreCase("program")) {
			permissionHelper.revoke(user);
			Program program = programService.findById(id);
			permissionHelper.grantProgramCordinatorAccess(user, program);
		} else if (type.equalsIgnoreCase("course")) {
			permissionHelper.revoke(user);
			Course course = courseService.findById(id);
			permissionHelper.grantCourseCordinatorAccess(user, course, academyLocation);
		} else if (type.equalsIgnoreCase("faculty")) {
			permissionHelper.revoke(user);
			Course course = courseService.findById(id);
			Program program = programService.findById(id);
			permissionHelper.grantFacultyAccess(user, program, course);
		} else if (type.equalsIgnoreCase("hod")) {
			permissionHelper.revoke(user);
			Department department = departmentService.findById(id);
			permissionHelper.grantHODAccess(department);
		} else if (type.equalsIgnoreCase("isu")) {
			permissionHelper.revoke(user);
			OrganizationUnit organizationUnit = organizationUnitService.findById(id);
			permissionHelper.grantOrganizationUnitAccess(organizationUnit);
		}else if (type.equalsIgnoreCase("alp")) {
			permissionHelper.revoke(user);
			AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeService.findById(id);
			permissionHelper.grantALPAccess(academyLocationPurpose);
		}
		return "SUCCESS";
	}

	/**
	 * This method is used to get the list of programs by its name and code using
	 * current AcademyLocationId.
	 * 
	 * @param qry
	 * @return List of Program
	 */

	@GET
	@Path("/programsNameAndCode")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramSS(@QueryParam("qry") String qry) {
		// The current location's accessible ids and the query text go straight to the optimized
		// lookup, which builds the rows itself.
		return programService.findAllProgramOptimized(academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation(),
				qry);
	}

	@GET
	@Path("/findPickListByAdmissionId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findPickListByAdmisionId(@QueryParam("admissionId") Long admissionId) {
		// A null admission id returns null instead of an error. Otherwise the admission's program
		// id is resolved, and the program is loaded and mapped.
		if (admissionId != null) {
			Long programId = admissionService.findAssociatedProgram(admissionId);
			Program programAdmittedTo = programService.findById(programId);
			return mapper.map(programAdmittedTo, WSNameValue.class);
		}
		return null;
	}

	/**
	 * This method is used to get the list of programs by Academy Location and
	 * program group.
	 * 
	 * @param academyLocationIds
	 * @return List of Program
	 */

	@GET
	@Path("/findAllByAcademyLocationsAndProgramGroup")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT') OR hasAuthority('ENQUIRY')")
	public List<WSNameValue> findAllByAcademyLocationsAndProgramGroup(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programName") String programName,
			@QueryParam("programGroupId") Long programGroupId) {
		List<Long> idList = new ArrayList<>();
		// A null or empty id string returns an empty list at once. The else-if test always passes
		// there, because idList is still the fresh empty list.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else if (idList.isEmpty()) {
			return Collections.emptyList();
		}
		List<Program> programs = programService.findAllByAcademyLocationsAndProgramGroup(idList, programGroupId,
				programName);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		// Rows are built by hand with name, code and id only.
		for (Program program : programs) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(program.getProgramName());
			wsNameValue.setCode(program.getProgramCode());
			wsNameValue.setId(program.getId());
			programList.add(wsNameValue);
		}
		return programList;
	}

	/**
	 * This method is used to get the list of active programs by Academy
	 * Location and program group.
	 * 
	 * @param academyLocationIds
	 * @return List of Program
	 */

	@GET
	@Path("/findAllActiveProgramsByAcademyLocationsAndProgramGroup")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT') OR hasAuthority('ENQUIRY')")
	public List<WSNameValue> findAllActiveProgramsByAcademyLocationsAndProgramGroup(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programGroupId")  Long programGroupId) {

		List<Long> idList = new ArrayList<>();
		// Same early empty return as the non-active variant above; here rows are mapped with the
		// shared mapper instead of built by hand.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else if (idList.isEmpty()) {
			return Collections.emptyList();
		}

		List<Program> programs = programService.findAllActiveProgramsByAcademyLocationsAndProgramGroup(idList,
				programGroupId);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		for (Program program : programs) {
			programList.add(mapper.map(program, WSNameValue.class));
		}
		return programList;
	}

	/**
	 * This method is used to get Program By Academy Location Id and Program Name
	 * 
	 * @param academyLocationId
	 * @param programName
	 * @return List Of Programs
	 */
	@GET
	@Path("/findAllProgramsByAcademyLocationIdAndProgramName")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramsByAcademyLocationIdAndProgramName(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programName") String programName) {

		// The single location is wrapped in a list even when null, and only the program name is
		// added as a filter.
		List<Long> list = new ArrayList<>();
		list.add(academyLocationId);

		List<Program> programs = programService.findAllProgramsByAcademyLocations(list, programName, null, null, null,
				null);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		for (Program program : programs) {
			programList.add(mapper.map(program, WSNameValue.class));
		}
		return programList;
	}

	/**
	 * This method is used to get associated Program with cbs.
	 * 
	 * @param qry
	 * @param courseVariantId
	 * @return List of WsNameValue
	 */

	@GET
	@Path("/programsAssociatedWithCourse")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramAssociatedwithCBSwithSS(@QueryParam("qry") String qry,
			@QueryParam("courseVariantId") Integer courseVariantId) {
		// Programs linked to the course variant and matching qry are kept only when accessible
		// across all of the user's locations; code and value are then set to the program code and
		// name.
		List<Program> list = programService.findAllProgramAssociatedwithCBSwithSS(qry, courseVariantId);
		List<Long> progIdList = academiaHelper
				.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Program program : list) {
			if (progIdList != null && progIdList.contains(program.getId())) {
				WSNameValue wsCourse = mapper.map(program, WSNameValue.class);
				wsCourse.setCode(program.getProgramCode());
				wsCourse.setValue(program.getProgramName());
				values.add(wsCourse);
			}
		}
		return values;
	}

	@GET
	@Path("/findAllProgramByProgramGroupId")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllProgramByProgramGroupId(@QueryParam("programGroupId") Long programGroupId,@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("qry") String qry,@QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("intakeYearId") Long intakeYearId,@QueryParam("programId") Long programId,@QueryParam("isEnrollmentStatusReportScreen") Boolean isEnrollmentStatusReportScreen , @QueryParam("batchPartTime") String  batchPartTime,@QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired,@QueryParam("modeOfDeliveryId") Long  modeOfDeliveryId,@QueryParam("registrationTypeId") Long registrationTypeId,@QueryParam("programDepartmentIds") String programDepartmentIds) {
		
		// Location precedence here is the comma list, then the single id, then the logged-in
		// location.
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> programDepartmentIdList = new ArrayList<>();	
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else if (academyLocationId != null) {
			academyLocationIdList.add(academyLocationId);
		} else {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// Department ids use isNotEmpty, so null and "" both leave the list empty.
		if(StringUtils.isNotEmpty(programDepartmentIds)) {
			programDepartmentIdList = Arrays.asList(DAOUtil.toLongArray(programDepartmentIds));
		}
		// This service returns WSNameValue rows directly, with false as the seventh argument; the
		// rows are relabelled below.
		List<WSNameValue> list = programService.findAllProgramByProgramGroupIdOptimized(programGroupId, academyLocationIdList, qry,intakeYearId,programId,batchPartTime,false,modeOfDeliveryId,registrationTypeId,programDepartmentIdList);
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		}else {
			academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		}

		if(isEnrollmentStatusReportScreen != null && isEnrollmentStatusReportScreen) {
			// Sort by other-language display name, then sequence, then short name
			Comparator<WSNameValue> sortComparator = new Comparator<WSNameValue>(){
				@Override
				public int compare(WSNameValue o1, WSNameValue o2){
					// A null row compares equal to any other row. Otherwise rows order by the
					// other-language display name, which must be non-null.
					if(o1==null || o2 == null) {
						return 0;
					}
					else if(o1.getDisplayOtherLanguage().equals(o2.getDisplayOtherLanguage())) {
						// Ties on the other-language name fall to sequence, with null counted as
						// 0, then to short name. For example, sequences null and 2 put the null
						// row first, because 0 is less than 2.
						Integer i1 = 0;
						Integer i2 = 0;
						if(o1.getSequence() != null) {
							i1 = o1.getSequence();
						}
						if(o2.getSequence() != null) {
							i2 = o2.getSequence();
						}
						if(i1.compareTo(i2) == 0) {
							return o1.getProgramShortName().compareTo(o2.getProgramShortName());
						} else {
							return i1.compareTo(i2);
						}
					}
					else {
						return  o1.getDisplayOtherLanguage().compareTo(o2.getDisplayOtherLanguage());
					} 
				}
			};
			Collections.sort(list, sortComparator);
		}

		// Every row's value is replaced by its short name. On the report screen the other-language
		// name is appended in parentheses, for example "BSc (Sciences)".
		for (WSNameValue program : list) {
			if(isEnrollmentStatusReportScreen != null && isEnrollmentStatusReportScreen) {
				program.setValue(program.getProgramShortName() +" ("+ program.getDisplayOtherLanguage() + ")");
				
			} else {
				program.setValue(program.getProgramShortName());
			}
		}
		// The "Other" placeholder with id 0 is appended after sorting, so it always comes last.
		if(isOtherBlankProgramRequired != null && isOtherBlankProgramRequired == Boolean.TRUE) {
			WSNameValue otherProgram = new WSNameValue();
			otherProgram.setId(0l);
			otherProgram.setValue("Other");
			list.add(otherProgram);
		}
		return list;
	}

    @POST
    @Path("/copyProgram")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public String copyProgram(WSCopyProgram copyProgram) {
        // The copy always lands in the logged-in academy location; a new AcademyLocation object
        // holding only that id is used as the reference.
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
        IdDefinition idDefinition = idDefinitionService.findByTableName("programs");
        // The same manual-code rule as create: with manual ids on, an empty new code returns
        // ENTER_PROGRAM_CODE before anything is loaded or changed.
        if (idDefinition.getWhetherManualId() && copyProgram.getNewProgramCode().isEmpty())
            return "ENTER_PROGRAM_CODE";

        // The approver is referenced by id only, through a new User object.
        User approver = new User();
        approver.setId(copyProgram.getApproverId());

        Long programId = copyProgram.getProgramId();
        // The loaded source program is turned into the copy in place. Its id becomes null and its
        // version 0, the new name fills name, short name and print name, the new code replaces the
        // code, and the remark and sequence are cleared.
        Program program = programService.findById(programId);
        program.setId(null);
        program.setAcademyLocation(academyLocation);
        program.setUser(approver);
        program.setProgramCode(copyProgram.getNewProgramCode());
        program.setProgramName(copyProgram.getNewProgramName());
        program.setProgramShortName(copyProgram.getNewProgramName());
        program.setProgramNameToBePrint(copyProgram.getNewProgramName());
        program.setRemark("");
        program.setVersion(0L);
        program.setProgramSequence(null);
        program.setWhetherCreateNewAdmission(true);
        // With a succeeding program, the copy links to it, is flagged as succeeding, and gets the
        // logged-in location as its succeeding location.
        if (copyProgram.getSucceedingProgramId() != null) {
            program.setSucceedingAcademyLocation(academyLocation);
            Program succeedingProgram = programService.findById(copyProgram.getSucceedingProgramId());
            program.setProgram(succeedingProgram);
            program.setWhetherSucceedingProgram(true);
        }
        // Areas of interest lose their ids and point at the copy. They are then placed in a new
        // HashSet, so the copy does not share the source's collection instance.
        Set<ProgramAreaOfInterest> programAreaOfInterests = program.getProgramAreaOfInterests();
        for (ProgramAreaOfInterest programAreaOfInterest : programAreaOfInterests) {
            programAreaOfInterest.setProgram(program);
            programAreaOfInterest.setId(null);
        }
        program.setProgramAreaOfInterests(new HashSet<>());
        program.getProgramAreaOfInterests().addAll(programAreaOfInterests);
        // Collections the copy must not inherit are emptied and then set to null: transfer and
        // termination records, scholarships, surveys, attendance, user-location-program links,
        // resource bookings and user links.
        program.getStudentTransTerminates().clear();
        program.setStudentTransTerminates(null);
        program.getScholarshipProgram().clear();
        program.setScholarshipProgram(null);

        program.getSurveys().clear();
        program.setSurveys(null);

        program.getStudentAttendances().clear();
        program.setStudentAttendances(null);
        program.getUserAcademyLocationPrograms().clear();
        program.setUserAcademyLocationPrograms(null);

        program.getResourceBookingProgramses().clear();
        program.setResourceBookingProgramses(null);
        program.getUserProgramses().clear();
        program.setUserProgramses(null);

        //Copying Program Catalogue....
        List<ProgramCatalogue> programCatalogueList = programCatalogueService.gridData(null, programId);
        // Catalogue ids are gathered so that all their documents are fetched in one call, keyed by
        // catalogue id. Inside the loop the old id is read before it is cleared, because it is the
        // key into documentsMap.
        List<Long> programCatalogueIds = new ArrayList<>();
        Map<Long, List<ProgramDocuments>> documentsMap = null;
        if (programCatalogueList != null && !programCatalogueList.isEmpty()) {
            programCatalogueList.forEach(catalogue -> programCatalogueIds.add(catalogue.getId()));
            if (programCatalogueIds != null && !programCatalogueIds.isEmpty())
                documentsMap = programDocumentService.findByCatalogueIds(programCatalogueIds);

            for (ProgramCatalogue programCatalogue : programCatalogueList) {
                Long cataloueId = programCatalogue.getId();
                programCatalogue.setId(null);
                programCatalogue.setProgram(program);
                Set<ProgramDocuments> documentsSet = new HashSet<>();

                if (documentsMap != null && documentsMap.containsKey(cataloueId)) {
                    List<ProgramDocuments> docList = documentsMap.get(cataloueId);
                    //Re-linking the catalogue's documents to the copied program and catalogue....
                    docList.forEach(docment -> {
                        docment.setId(null);
                        docment.setProgram(program);
                        docment.setProgramCatalogue(programCatalogue);
                        documentsSet.add(docment);
                    });
                    programCatalogue.setProgramDocuments(documentsSet);
                }
            }
        }

        //Copying Batch....
        Long batchId = copyProgram.getBatchId();
        // Only the batch named by batchId is copied. It is reused in place with a null id, the new
        // batch name as both name and print name, and the copied program as its owner.
        Batch batch = batchService.findById(batchId);
        batch.setId(null);
        batch.setBatchName(copyProgram.getNewBatchName());
        batch.setPrintName(copyProgram.getNewBatchName());
        batch.setProgram(program);
        // Custom data is not carried over; the batch gets a new empty set.
        Set<BatchCustomData> set = new HashSet<>();
        batch.setBatchCustomDatas(set);

        // Start and till dates change only when the request supplies them; otherwise the source
        // batch's dates stay.
        if (copyProgram.getBatchStartDate() != null)
            batch.setStartDate(copyProgram.getBatchStartDate());
        if (copyProgram.getBatchTillDate() != null)
            batch.setTillDate(copyProgram.getBatchTillDate());
        if (copyProgram.getSucceedingBatchId() != null) {
            Batch succeedingBatch = batchService.findById(copyProgram.getSucceedingBatchId());
            batch.setBatchOfSucceedingProgram(succeedingBatch);
        }
        // Retention, sequence locations, attendance, scholarships and resource bookings are
        // removed from the copied batch.
        batch.setRetainBatch(null);
        batch.setIsRetentionApplicable(false);

        batch.setSeqAcademyLocations(null);
        batch.setStudentAttendances(null);

        batch.setScholarshipBatch(null);
        batch.setResourceBookingProgramses(null);

        // Result statuses are rebuilt in two passes: first into WS objects holding the status id,
        // value and code, then into new BatchResultStatus entities linked to the copied batch. The
        // old row id kept in the first pass is not set on the new entities, so only the status
        // fields carry over.
        List<BatchResultStatus> batchResultStatus = batchService.getBatchResultStatus(batchId);
        Set<WSBatchResultStatus> wsBatchResultStatus = new HashSet<WSBatchResultStatus>(batchResultStatus.size());

        for (BatchResultStatus batchResultStatusModel : batchResultStatus) {

            WSBatchResultStatus wsBatchResultStatusNew = new WSBatchResultStatus();
            wsBatchResultStatusNew.setId(batchResultStatusModel.getId());

            //Setting batch resultstatus
            WSNameValue resultStatusNamevalue = new WSNameValue();
            resultStatusNamevalue.setId(batchResultStatusModel.getResultStatus().getId());
            resultStatusNamevalue.setValue(batchResultStatusModel.getResultStatus().getValue());
            resultStatusNamevalue.setCode(batchResultStatusModel.getResultStatus().getCode());
            wsBatchResultStatusNew.setResultStatus(resultStatusNamevalue);

            //Setting batch namevalue
            Batch batchEntity = batchResultStatusModel.getBatch();
            WSNameValue batchEntityNamevalue = new WSNameValue();
            batchEntityNamevalue.setId(batchEntity.getId());
            wsBatchResultStatusNew.setBatch(batchEntityNamevalue);

            wsBatchResultStatus.add(wsBatchResultStatusNew);
        }

        Set<BatchResultStatus> batchResultStatusSet = new HashSet<BatchResultStatus>();

        for (WSBatchResultStatus ws : wsBatchResultStatus) {
            BatchResultStatus batchResultStatusnew = new BatchResultStatus();
            WSNameValue wsresultStatus = ws.getResultStatus();
            TransferCreditResultStatusCSM resultStatus = new TransferCreditResultStatusCSM();
            resultStatus.setId(wsresultStatus.getId());
            resultStatus.setValue(wsresultStatus.getValue());
            resultStatus.setCode(wsresultStatus.getCode());
            batchResultStatusnew.setResultStatus(resultStatus);
            batchResultStatusnew.setBatch(batch);
            batchResultStatusSet.add(batchResultStatusnew);
        }

        batch.setBatchResultStatus(batchResultStatusSet);

        // Every per-batch configuration of the source batch is loaded here, in ascending period
        // order for periods, and passed to batchCopy together with the copied program and batch.
        List<ProgramBatchSeatConfiguration> seatTypeList = programBatchSeatConfigurationService.findByCriteria(batchId, null);
        List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationService.findAllProgramBatchPeriodConfigByBatchId(batchId, "asc");
        List<ProgramPeriodBreakConfig> periodBreakList = programPeriodBreakConfigService.findByCriteria(batchId, null, null, null);
        List<ProgramCourseGroup> courseGroupList = programCourseGroupService.getProgramCourseGroups(null, batchId, null);
        List<ProgramCourse> courseList = programBatchCourseService.findByCriteria(null, batchId, null);
        List<ProgramBatchCourseSpecial> courseSpecializationList = programBatchCourseSpecialService.loadCourseSpecializationGrid(batchId);
        List<ProgramRelatedCourse> programRelatedCourseList = programRelatedCourseService.loadRelatedCourseGridByBatchId(batchId);

        // Exam centers are passed as an empty list, so batchCopy receives none from here.
        List<ProgramBatchExamCenter> programBatchExamCenters = new ArrayList<>();
        List<WSManageProgramOutcomeModel> mapProgramOutcomes = manageProgramOutComesService.findMapProgramOutCome(batchId, null);
        // The old period ids are used to fetch their sections, which are grouped by period id in
        // sectionMap; a section without a period goes under a null key. For example, sections S1
        // and S2 of period 10 and S3 of period 11 give {10: [S1, S2], 11: [S3]}.
        List<Long> oldPeriodIdList = new ArrayList<Long>();
        for (ProgramBatchPeriodConfiguration obj : periodList) {
            oldPeriodIdList.add(obj.getId());
        }
        List<Section> oldSectionList = new ArrayList<>();
        if (!oldPeriodIdList.isEmpty()) {
            oldSectionList = sectionService.findAllSectionsByPeriodId(oldPeriodIdList);
        }
        Map<Long, List<Section>> sectionMap = new HashMap<>();
        for (Section section : oldSectionList) {
            Long periodId = section.getPeriod() != null ? section.getPeriod().getId() : null;
            if (sectionMap.get(periodId) != null) {
                List<Section> sectionList = sectionMap.get(periodId);
                sectionList.add(section);
                sectionMap.remove(periodId);
                sectionMap.put(periodId, sectionList);
            } else {
                List<Section> sectionList = new ArrayList<Section>();
                sectionList.add(section);
                sectionMap.put(periodId, sectionList);
            }
        }
        // Both collections are passed to batchCopy empty.
        List<ProgramBatchCourseParam> progBatchCouseParamList = new ArrayList<>();
        Map<Long, List<ProgramBatchCourseFaculty>> facultyMap = new HashMap<>();
        // batchCopy gets the program, batch, every loaded list, the section map, the request's
        // first period name and dates, null and the outcome mappings. Catalogues are created only
        // after it returns, and any exception from either step is logged and answered with
        // DUPLICATE_PROGRAM.
        try {
            batchService.batchCopy(program, batch, seatTypeList, periodList, periodBreakList, courseGroupList,
                    courseList, courseSpecializationList, programRelatedCourseList, programBatchExamCenters,
                    oldPeriodIdList, sectionMap, progBatchCouseParamList, facultyMap,
                    copyProgram.getFirstPeriodName(), copyProgram.getPeriodStartDate(), copyProgram.getPeriodTillDate(), null, mapProgramOutcomes);

            programCatalogueService.createAll(programCatalogueList);

        } catch (Exception e) {
            log.error("Program copy failed", e);
            return "DUPLICATE_PROGRAM";
        }
        // On success the response comes from updating promotion criteria with the new batch's id
        // and the source batch id. batch.getId() is read after batchCopy, so the copied batch must
        // have an id by then.
        return programBatchPeriodConfigurationService.updatePeriodWithPromotionCriteria(batch.getId(), batchId);
    }

    private void updateContextInToken() {
        //Load all accessible programs and courses
        Map<Long, Set<ProgramModel>> accessibleProgramsAndCourses = academiaHelper.getAccessibleProgramsAndCourses();
        //Update token context
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // Both casts assume the current authentication is an OAuth2 token whose user
        // authentication is the custom password token; any other kind fails with
        // ClassCastException.
        OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
        CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = ((CustomUserPasswordAuthenticationToken) oauth2Authentication.getUserAuthentication());
        customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(accessibleProgramsAndCourses);
    }

    @GET
    @Path(value = "/findAllAssignedProgramByFaculty")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllAssignedProgramByFaculty(@QueryParam(value = "facultyId") Long facultyId, @QueryParam(value = "name") String programName,
                                                             @QueryParam(value = "programGroupId") Long programGroupId,
                                                             @QueryParam(value = "courseId") Long courseId, @QueryParam(value = "academyLocationIds") String academyLocationIds,
                                                             @QueryParam(value = "academyId") Long academyId, @QueryParam(value = "locationId") Long locationId, @QueryParam(value = "intakeYearId") Long intakeYearId, @QueryParam(value = "academicTermId") Long academicTermId,
                                                             @QueryParam(value = "courseVariantId") Long courseVariantId, @QueryParam(value = "studentId") Long studentId, @QueryParam(value = "isAllProgram") Boolean isAllProgram,
                                                             @QueryParam(value = "programGroupIds") String programGroupIds, @QueryParam(value = "whetherSchool") Boolean whetherSchool,
                                                             @QueryParam(value = "forReport") Boolean forReport, @QueryParam(value = "sectionType") String sectionType) {
        // forReport defaults to false so that it can be negated safely below.
        if (forReport == null) forReport = false;
        // A student id bypasses every other filter: programs come from the student's batch
        // records, one row per record, with id, name and code.
        if (studentId != null) {
            List<ProgramBatchStudent> records = programBatchStudentService.findAllPrograms(studentId, null, true, null);
            List<WSNameValue> returnList = new ArrayList<>(records.size());
            for (ProgramBatchStudent programBatchStudent : records) {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(programBatchStudent.getBatch().getProgram().getId());
                wsNameValue.setValue(programBatchStudent.getBatch().getProgram().getProgramName());
                wsNameValue.setCode(programBatchStudent.getBatch().getProgram().getProgramCode());
                returnList.add(wsNameValue);
            }
            return returnList;
        }
        List<Long> academyLocationList = new ArrayList<Long>();
        List<Long> programGroupList = new ArrayList<Long>();
        // Program groups are read only from the comma list; the single programGroupId is passed
        // separately to the service.
        if (programGroupIds != null && !programGroupIds.equalsIgnoreCase("")) {
            programGroupList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
        }
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            // The ids are wrapped in a new ArrayList because the academy lookup below may append
            // to it.
            academyLocationList = new ArrayList<Long>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
        }
        // When academyId resolves to a location, that location is appended and facultyId is
        // replaced by the logged-in user's id, so the facultyId query parameter is then ignored.
        if (academyId != null) {
            AcademyLocation al = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
            if (al != null) {
                academyLocationList.add(al.getId());
                facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
            }
        }
        // School mode is derived only if the caller left it null, exactly one location is set and
        // there is no course filter; otherwise the given value, possibly null, is passed on.
        if (whetherSchool == null && academyLocationList.size() == 1 && courseId == null) {
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationList.get(0));
            if (academyLocation != null && TerminologyEnum.SCHOOL.equals(academyLocation.getTerminology())) {
                whetherSchool = true;
            }
        }
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
        List<WSNameValue> values = new ArrayList<WSNameValue>();
        // A null or empty accessible list returns an empty list without calling the service.
        if (accessibleProgramIds != null && !accessibleProgramIds.isEmpty()) {
            List<NameValueModel> programs = programService.findAllAssignedProgramByFaculty(academyLocationList, facultyId, programName, programGroupId
                    , courseId, accessibleProgramIds, whetherSchool, intakeYearId, academicTermId, courseVariantId, isAllProgram, programGroupList, sectionType);
            for (NameValueModel program : programs) {
                // Code becomes "code / secondValue", for example "P01 / BSc". For reports, value
                // is built from that combined code plus the sequence number in parentheses, giving
                // "P01 / BSc (3)"; otherwise value is just secondValue.
                program.setCode(program.getCode() + " / " + program.getSecondValue());
                if (!forReport) {
                    program.setValue(program.getSecondValue());
                } else {
                    program.setValue(program.getCode() + " (" + program.getSequenceNo() + ")");
                }
                values.add(mapper.map(program, WSNameValue.class));
            }
        }
        return values;
    }

    @GET
    @Path(value = "/findAllAssignedProgramByFacultyOfMultiAL")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllAssignedProgramByFacultyOfMultiAL(@QueryParam(value = "facultyId") Long facultyId, @QueryParam(value = "name") String programName,
                                                                      @QueryParam(value = "programGroupId") Long programGroupId,
                                                                      @QueryParam(value = "courseId") Long courseId, @QueryParam(value = "academyLocationIds") String academyLocationIds,
                                                                      @QueryParam(value = "academyId") Long academyId, @QueryParam(value = "locationId") Long locationId,
                                                                      @QueryParam(value = "intakeYearId") Long intakeYearId, @QueryParam(value = "academicTermId") Long academicTermId,
                                                                      @QueryParam(value = "courseVariantId") Long courseVariantId) {
        List<Long> academyLocationList = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationList = new ArrayList<Long>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
        }
        if (academyId != null) {
            AcademyLocation al = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
            if (al != null) {
                academyLocationList.add(al.getId());
                facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
            }
        }
        // whetherSchool is fixed to true here, with no terminology lookup.
        Boolean whetherSchool = true;
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
        // The service is called even when the accessible list is empty or null; a null list then
        // drops every row in the loop below.
        List<NameValueModel> programs = programService.findAllAssignedProgramByFaculty(academyLocationList, facultyId, programName, programGroupId, courseId, accessibleProgramIds, whetherSchool, intakeYearId, academicTermId, courseVariantId);
        List<WSNameValue> values = new ArrayList<WSNameValue>();
        for (NameValueModel program : programs) {
            if (accessibleProgramIds != null) {
                //Code shows both code and secondValue (program name); value is the secondValue
                program.setCode(program.getCode() + " / " + program.getSecondValue());
                program.setValue(program.getSecondValue());
                values.add(mapper.map(program, WSNameValue.class));
            }
        }
        return values;
    }

    @GET
    @Path(value = "/findAllProgramsByCategoryId")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramByCategoryId(@QueryParam(value = "programCategoryId") Long programCategoryId, @QueryParam(value = "academyLocationId") Long academyLocationId) {
        List<Program> list = programService.findAllProgramByCategoryId(programCategoryId, academyLocationId);
        // Filtering uses the current academy location's accessible ids, even when a different
        // academyLocationId is passed to the service.
        List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
        List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
        for (Program program : list) {
            if (!(progIdList != null && progIdList.contains(program.getId()))) {
                continue;
            }
            WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
            wsProgram.setCode(program.getProgramCode());
            wsProgram.setValue(program.getProgramName());
            values.add(wsProgram);
        }
        return values;
    }

/**
 * REST resource with endpoints that find programs, program batches and fee
 * plan mappings for the given academy locations, faculty and students.
 */

	/**
	 * Returns id, code and name for programs matching the locations, name, group and category.
	 */
	@GET
	@Path("/PathFindByAcademyLocationIdsAndProgramGroupIdAndProgramCategoryId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programName") String programName,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programCategoryId") Long programCategoryId) {

		// A null or empty academyLocationIds falls back to the logged-in user's academy location,
		// so the query always has at least one location.
		List<Long> idList = new ArrayList<>();
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));

		} else {
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// Rows carry only id, code and name, built by hand.
		List<Program> programs = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(idList,
				programName, programGroupId, programCategoryId);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		for (Program program : programs) {
			WSNameValue prgValue = new WSNameValue();
			prgValue.setId(program.getId());
			prgValue.setCode(program.getProgramCode());
			prgValue.setValue(program.getProgramName());
			programList.add(prgValue);
		}
		return programList;
	}

	/**
	 * Same location fallback as the plain lookup, and additionally filters by intake year. It also
	 * filters by a comma-style list of category ids when programCategoryIds is present.
	 */
	@GET
	@Path("/PathFindByAcademyLocationIdsAndProgramGroupIdAndProgramCategoryIdAndIntakeYear")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programName") String programName,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programCategoryIds") String programCategoryIds, @QueryParam("intakeYear") Long intakeYear,
			@QueryParam("screen") String screen) {
		List<Long> idList = new ArrayList<>();
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));

		} else {
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		// A non-null programCategoryIds is parsed and passed as an extra filter; without it the
		// service receives null for that filter.
		if (programCategoryIds != null) {
			List<Long> programCategoryIdsList = DAOUtil.StringConvertToListValues(programCategoryIds);
			// The same query as the branch below, with the parsed category list as the extra
			// filter.
			List<Program> programs = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(
					idList, programName, programGroupId, programCategoryId, intakeYear, programCategoryIdsList);

			List<WSNameValue> programList = new ArrayList<>(programs.size());
			for (Program program : programs) {
				// Value and code are set explicitly after mapping, so they are always the program
				// name and code whatever the mapper produced.
				WSNameValue wsNameValue = mapper.map(program, WSNameValue.class);
				wsNameValue.setValue(program.getProgramName());
				wsNameValue.setCode(program.getProgramCode());
				programList.add(wsNameValue);
			}
			return programList;
		} 
		else {
			List<Program> programs = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(
					idList, programName, programGroupId, programCategoryId, intakeYear,null);

			List<WSNameValue> programList = new ArrayList<>(programs.size());
			for (Program program : programs) {
				WSNameValue wsNameValue = mapper.map(program, WSNameValue.class);
				wsNameValue.setValue(program.getProgramName());
				wsNameValue.setCode(program.getProgramCode());
				programList.add(wsNameValue);
			}
			return programList;
		}

	}

	/**
	 * Lists programs a class teacher can pick, in one of three modes: by student, by host faculty,
	 * or by assigned faculty within accessible programs.
	 */
	@GET
	@Path("/findAllClassTeacherProgram")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllClassTeacherProgram(@QueryParam("facultyId") Long facultyId,
			@QueryParam("name") String programName, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("courseId") Long courseId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academyId") Long academyId, @QueryParam("locationId") Long locationId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("alTerminology") Boolean alTerminology,
			@QueryParam("studentId") Long studentId, @QueryParam("whetherHostFaculty") Boolean whetherHostFaculty) {

		// The list converted here is used with isEmpty, size and add below, so it must be non-null
		// and growable whenever academyId resolves to a location.
		List<Long> academyLocationList = DAOUtil.stringToLongList(academyLocationIds);
		// The parameter model bundles name, term, student, host-faculty flag and locations for the
		// student and host-faculty lookups; the faculty lookup at the end takes separate arguments
		// instead.
		ProgramParamModel model = buildProgramParamModel(programName, academicTermId, studentId, whetherHostFaculty,
				academyLocationList);
		// The student path is taken only when at least one location id and a student id are given.
		// It returns the student's program batches and skips every other filter.
		if ((academyLocationList != null) && (!academyLocationList.isEmpty()) && studentId != null) {
			List<NameValueModel> programBatchStudents = programBatchStudentService.findAllProgramBatchByStudentId(model);
			List<WSNameValue> returnList = new ArrayList<>(programBatchStudents.size());
			programBatchStudents.forEach(programBatchStudent -> {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(programBatchStudent.getId());
				wsNameValue.setValue(programBatchStudent.getValue());
				returnList.add(wsNameValue);
			});
			return returnList;
		}
		List<WSNameValue> values = new ArrayList<>();
		// For host faculty, each program's value becomes the name with academy and item appended,
		// and itemValue carries secondValue. The faculty and location filters below are not
		// applied.
		if(Boolean.TRUE.equals(whetherHostFaculty)) {
			List<NameValueModel> programs = programService.findAllProgramByHostFaculty(model);
			programs.forEach(program -> {				
				program.setValue(getProgramNameWithLocation(program));
				WSNameValue map = mapper.map(program, WSNameValue.class);
				map.setItemValue(program.getSecondValue());
				values.add(map);
			});
			return values;
		}
		// When academy and location resolve to a location, its id is appended and facultyId is
		// replaced by the logged-in user's id, so the facultyId query parameter is ignored in that
		// case.
		if (academyId != null) {
			AcademyLocation al = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
			if (al != null) {
				academyLocationList.add(al.getId());
				facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
			}
		}
		// An explicit alTerminology always wins. Otherwise school mode is derived only when
		// exactly one location is given; with zero or several it stays false.
		Boolean whetherSchool = false;
		if (alTerminology == null) {
			if ((academyLocationList.size() == 1)) {
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationList.get(0));
				// The single location must exist, since its terminology is read directly.
				if (TerminologyEnum.SCHOOL == academyLocation.getTerminology()){
					whetherSchool = true;
				}
			}
		} else {
			whetherSchool = alTerminology;			
		}

		List<Long> accessibleProgramIds = academiaHelper
				.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
		// The faculty lookup receives null for intake year and course variant.
		List<NameValueModel> programs = programService.findAllAssignedProgramByFaculty(academyLocationList, facultyId,
				programName, programGroupId, courseId, accessibleProgramIds, whetherSchool, null, academicTermId, null);

		// Only rows are added when the accessible-program lookup returned a list; a null lookup
		// yields an empty result. Because value is overwritten with secondValue before itemValue
		// is read back, both value and itemValue end up holding secondValue.
		programs.forEach(program -> {
			if (accessibleProgramIds != null) {
				program.setValue(program.getSecondValue());
				WSNameValue map = mapper.map(program, WSNameValue.class);
				map.setItemValue(program.getValue());
				values.add(map);
			}
		});
		return values;
	}

	/**
	 * Builds "value (academy-item)" from whichever parts are present. For example, "BSc", "Arts",
	 * "North" gives "BSc (Arts-North)", and "BSc", "Arts" with no item gives "BSc (Arts)". A null
	 * value contributes nothing.
	 */
	private String getProgramNameWithLocation(NameValueModel program) {
		StringBuilder string = new StringBuilder();
		if(program.getValue() != null) {
			string.append(program.getValue());
		}
		if(program.getAcademyName() != null) {			
			string.append(" (");
			string.append(program.getAcademyName());
			if(program.getItemValue() != null) {
				string.append("-");
			}else {
				string.append(")");
			}
		}
		if(program.getItemValue() != null) {
			string.append(program.getItemValue());
			string.append(")");
		}
		return string.toString();
	}

	/**
	 * Builds the parameter model through its builder from the five given values, with no defaults
	 * or checks.
	 */
	private ProgramParamModel buildProgramParamModel(String programName, Long academicTermId, Long studentId,
			Boolean whetherHostFaculty, List<Long> academyLocationList) {
		return ProgramParamModel.builder().academicTermId(academicTermId).programName(programName).studentId(studentId)
				.whetherHostFaculty(whetherHostFaculty).academyLocationIds(academyLocationList).build();
	}

	/**
	 * Fee plan mappings for the given programs, locations and groups, sorted by program sequence.
	 */
	@GET
	@Path("/findByProgramAndAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FeePlanMappingModel> findByProgramAndAcademyLocation(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programIds") String programIds,
			@QueryParam("name") String name, @QueryParam("programGroupId") String programGroupIds,
			@QueryParam("studentId") Long studentId, @QueryParam("admissionId") Long admissionId) {

		// All three id strings are converted to lists before the service call, which receives them
		// together with the name, student and admission filters.
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
		List<Long> progGrpIds = DAOUtil.StringConvertToListValues(programGroupIds);
		List<FeePlanMappingModel> programs = programService.findByProgramAndAcademyLocation(progIds, acadLocationIds,
				name, progGrpIds, studentId, admissionId);

		// Order by program sequence; when neither has a sequence, order by program name
		Comparator<FeePlanMappingModel> comp = new Comparator<FeePlanMappingModel>() {

			@Override
			public int compare(FeePlanMappingModel o1, FeePlanMappingModel o2) {
				// Equal non-null sequences compare as 0, so Collections.sort, which is stable,
				// keeps the service order for them. When only one side has a sequence, the one
				// without a sequence sorts first.
				if (o1.getProgramSequence() != null && o2.getProgramSequence() != null
						&& !o1.getProgramSequence().equals(o2.getProgramSequence())) {
					return o1.getProgramSequence().compareTo(o2.getProgramSequence());
				} else {
					if (o1.getProgramSequence() == null && o2.getProgramSequence() == null) {
						return o1.getProgramName().compareTo(o2.getProgramName());
					} else if (o1.getProgramSequence() == null) {
						return -1;
					} else if (o2.getProgramSequence() == null) {
						return 1;
					}
					return 0;
				}

			}
		};

		// This sorts the list returned by the service in place, and that same list is returned.
		Collections.sort(programs, comp);
		return programs;
	}

	/**
	 * Uses all of the logged-in user's academy locations; no request parameters narrow the result.
	 */
	@GET
	@Path("/findTransportDuesReportAllServiceRoute")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findTransportDuesReportAllServiceRoute() {
		List<Long> academyLocationList = academiaHelper.getUserAcademyLocationIds();

		return programService.findTransportDuesReportServiceRoute(academyLocationList);
	}

	/**
	 * Lists program sections for a class teacher. Only entries whose check flag is true are kept,
	 * and only when the accessible-program lookup returned a list.
	 */
	@GET
	@Path("/findAllClassTeacherDashletProgram")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllClassTeacherProgramSection(@QueryParam("facultyId") Long facultyId,
			@QueryParam("name") String programName, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academyId") Long academyId, @QueryParam("locationId") Long locationId) {
		// The parsed ids are copied into an ArrayList because Arrays.asList returns a fixed-size
		// list, and the academy lookup below may append to it.
		List<Long> academyLocationList = new ArrayList<>();
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			academyLocationList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		}
		if (academyId != null) {
			AcademyLocation al = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
			if (al != null) {
				academyLocationList.add(al.getId());
				facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
			}
		}

		// The ids accessible across the resolved locations go to the service, and true is passed
		// as its last argument.
		List<Long> accessibleProgramIds = academiaHelper
				.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
		List<NameValueModel> programs = programService.findAllClassTeacherProgramSection(academyLocationList, facultyId,
				programName, accessibleProgramIds, true);
		List<NameValueModel> values = new ArrayList<>();
		for (NameValueModel program : programs) {
			// getCheck is unboxed, so it must be non-null for every row; kept rows are remapped
			// into new NameValueModel objects.
			if (accessibleProgramIds != null && program.getCheck()) {
				values.add(mapper.map(program, NameValueModel.class));
			}
		}
		return values;
	}

	/**
	 * Programs in the accessible set, optionally narrowed by category and search text, each
	 * labelled with its academy and location.
	 */
	@GET
	@Path("/getProgramsByProgamAndAL")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgamByProgramCategory(@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("smartSearchValue") String smartSearchValue) {
		// Missing location ids, or locations with no accessible programs, return an empty list
		// without querying programs.
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			List<Long> academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			List<Long> progIdList = new ArrayList<>();
			if (academyLocationList != null) {
				progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
			}
			if (progIdList.isEmpty() == false) {
				List<ProgramsWithAcademyLocationModel> programList = programService
						.findProgramWithAL(programCategoryId, progIdList, smartSearchValue);
				List<WSNameValue> wsData = new ArrayList<>();
				for (ProgramsWithAcademyLocationModel data : programList) {
					WSNameValue ws = new WSNameValue();
					ws.setId(data.getId());
					// The label combines program, academy and location, for example "BSc (Arts -
					// North)".
					ws.setValue(data.getProgramName() + " (" + data.getAcademyName() + " - " + data.getLocationName() + ")");
					ws.setCode(data.getProgramCode());
					wsData.add(ws);
				}
				return wsData;
			} else {
				return Collections.emptyList();
			}
		} else {
			return Collections.emptyList();
		}
	}

	@GET
	@Path("/findAllByAcademyLocationIdsAndProgramCategory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByAcademyLocationIdsAndProgramCategory(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programName") String programName,
			@QueryParam("programCategoryId") Long programCategoryId) {

		// The single location, possibly null, goes straight to the service with name and category;
		// no access filtering is applied.
		List<Program> programs = programService.findAllByAcademyLocationIdsAndProgramCategory(academyLocationId,
				programName, programCategoryId);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		for (Program program : programs) {
			WSNameValue prgValue = new WSNameValue();
			prgValue.setId(program.getId());
			prgValue.setCode(program.getProgramCode());
			prgValue.setValue(program.getProgramName());
			programList.add(prgValue);
		}
		return programList;
	}

	/**
	 * Programs assigned to a faculty, limited to the programs accessible from the resolved
	 * locations.
	 */
	@GET
	@Path("/findAllFacultyAssignedProgramByFaculty")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAssignedFacultyProgramByFaculty(@QueryParam("facultyId") Long facultyId,
			@QueryParam("name") String programName, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("courseId") Long courseId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academyId") Long academyId, @QueryParam("locationId") Long locationId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("studentId") Long studentId,
			@QueryParam("isAllProgram") Boolean isAllProgram) {

		// A student id short-circuits all other parameters. The programs are taken from the
		// student's program-batch records through batch to program.
		if (studentId != null) {
			List<ProgramBatchStudent> records = programBatchStudentService.findAllPrograms(studentId, null, true, null);
			List<WSNameValue> returnList = new ArrayList<>(records.size());
			for (ProgramBatchStudent programBatchStudent : records) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(programBatchStudent.getBatch().getProgram().getId());
				wsNameValue.setValue(programBatchStudent.getBatch().getProgram().getProgramName());
				wsNameValue.setCode(programBatchStudent.getBatch().getProgram().getProgramCode());
				returnList.add(wsNameValue);
			}
			return returnList;
		}

		// This is copied into a resizable list so the academy/location id can be appended below.
		List<Long> academyLocationList = new ArrayList<>();
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			academyLocationList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		}
		if (academyId != null) {
			AcademyLocation al = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
			if (al != null) {
				academyLocationList.add(al.getId());
				facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
			}
		}
		Boolean whetherSchool = false;
		// School terminology is checked only for a single location with no course filter;
		// otherwise the flag stays false.
		if (academyLocationList.size() == 1 && courseId == null) {
			// The single location must exist, since its terminology is read directly.
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationList.get(0));
			if (TerminologyEnum.SCHOOL.equals(academyLocation.getTerminology())) {
				whetherSchool = true;
			}
		}

		List<Long> accessibleProgramIds = academiaHelper
				.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
		// This uses the active-program variant of the faculty lookup and also passes isAllProgram,
		// unlike the class-teacher lookup above.
		List<NameValueModel> programs = programService.findAllActiveProgramAssignedByFaculty(academyLocationList,
				facultyId, programName, programGroupId, courseId, accessibleProgramIds, whetherSchool, intakeYearId,
				academicTermId, courseVariantId,isAllProgram);
		List<WSNameValue> values = new ArrayList<>();
		for (NameValueModel program : programs) {
			if (accessibleProgramIds != null) {
				// The code becomes "code / secondValue", for example "P01" and "Sec A" give "P01 /
				// Sec A". The value is replaced by secondValue.
				program.setCode(program.getCode() + " / " + program.getSecondValue());
				program.setValue(program.getSecondValue());
				values.add(mapper.map(program, WSNameValue.class));
			}
		}
		return values;
	}

	@GET
	@Path("/findAllProgramGroupIdByProgramGroupName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findProgramGroupIdsbyProggramGroupName(@QueryParam("programgroupName") String programgroupName) {
		// The service's id for the given group name is returned directly.
		return programService.findProgramGroupIdbyProgramGroupName(programgroupName);
	}

	/**
	 * Resolution order is: a student id first, then explicit batch ids, then an admission id, then
	 * the general parameterized search.
	 */
	@GET
	@Path("/findParameterizedProgramBatchPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findParameterizedProgramBatchPeriod(@QueryParam("name") String programName,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("whetherSchool") Boolean whetherSchool, @QueryParam("courseId") Long courseId,
			@QueryParam("facultyId") Long facultyId,@QueryParam("isAllProgram") Boolean isAllProgram,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("studentId") Long studentId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("sectionType") String sectionType,@QueryParam("admissionId") Long admissionId, @QueryParam("iscurrentRecord") Boolean iscurrentRecord,
			@QueryParam("batchIds") String batchIds) {

		List<Long> academyLocationList = new ArrayList<>();
		List<WSNameValue> values = new ArrayList<>();
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// The student branch passes name, student, locations, false, program, batch, period, null,
		// 1L and the term, with the remaining filters null; each row keeps id, value and code.
		if (studentId != null) {
			List<NameValueModel> programBatchStudents = programBatchStudentService.findAllProgramBatchByStudentId(
					programName, studentId, academyLocationList, false, programId, batchId, periodId, null, 1L,
					academicTermId,null,null,null,null,null,null,null,null,null);
			List<WSNameValue> returnList = new ArrayList<>(programBatchStudents.size());
			for (NameValueModel programBatchStudent : programBatchStudents) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(programBatchStudent.getId());
				wsNameValue.setValue(programBatchStudent.getValue());
				wsNameValue.setCode(programBatchStudent.getCode());
				returnList.add(wsNameValue);
			}
			return returnList;
		}
		List<Long> batchIdss = new ArrayList<>();
		// When batchIds are given, admissionId is ignored and the batch ids feed the general
		// search.
		if ((batchIds != null) && (!batchIds.equalsIgnoreCase(""))) {
			batchIdss = Arrays.asList(DAOUtil.toLongArray(batchIds));
		} else {
			// With no batch ids, an admission id returns just the student's current program as a
			// single-element list.
			if (admissionId != null) {
				List<WSNameValue> wsModels = new ArrayList<>();
				// The term and iscurrentRecord go to the thesis service with the admission, and
				// its single model is mapped into a one-element list.
				NameValueModel model = thesisManagementService.findStudentCurrentProgramByAdmissionId(admissionId, academicTermId,iscurrentRecord);
				wsModels.add(mapper.map(model, WSNameValue.class));
				return wsModels;
				}
		}
		// batchIdss is empty unless batchIds was given, and the single batchId is passed
		// separately.
		List<NameValueModel> valueList = programService.findParameterizedProgramBatchPeriod(programName,
				programGroupId, academyLocationList, intakeYearId, academicTermId, programId, batchId, facultyId,
				whetherSchool,isAllProgram, periodId, courseId, courseVariantId, programCategoryId, sectionType,batchIdss);
		for (NameValueModel value : valueList) {
			values.add(mapper.map(value, WSNameValue.class));
		}

		return values;
	}

/**
 * REST endpoints under /program that resolve location, group and search filters from query
 * parameters and return programs as name-value rows or grid pages. Every endpoint requires one of
 * the listed authorities.
 */

	@GET
	@Path("/findParameterizedProgramBatchPeriodDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findParameterizedProgramBatchPeriodDetails(
			@QueryParam("name") String programName,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("whetherSchool") Boolean whetherSchool,
			@QueryParam("courseId") Long courseId,
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("isAllProgram") Boolean isAllProgram,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("studentId") Long studentId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("sectionType") String sectionType) {
		List<Long> academyLocationList = new ArrayList<>();
		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")){
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// Arguments follow the service signature order, not the query parameter order, so
		// facultyId comes before whetherSchool here. Keep the two aligned when adding parameters.
		List<NameValueModel> valueList = programService.findParameterizedProgramBatchPeriodDetails(programName,
				programGroupId, academyLocationList, intakeYearId, academicTermId, programId, batchId, facultyId,whetherSchool,isAllProgram,periodId,
				courseId, courseVariantId, programCategoryId, sectionType);
		
		List<WSNameValue> values = new ArrayList<>();
		// Every row is mapped unchanged; unlike the method above, this one has no student,
		// batch-list or admission branch.
		for (NameValueModel value : valueList) {
			values.add(mapper.map(value, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findProgramByStudentIdAndIntakeYearProgramGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYearAndStudentId(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programName") String programName,
			@QueryParam("programGroupId") String programGroupId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("intakeYear") Long intakeYear,
			@QueryParam("studentId") Long studentId
			){
		
		List<Long> idList = new ArrayList<>();
		
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			
		} else {
			
			// With no ids given, only the logged-in location is used. This list is a growable
			// ArrayList, so add is allowed here.
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
			
		}
		
		List<Long> programGroupIds = new ArrayList<>();
		// Program groups arrive as a comma list. An empty or absent value passes an empty list to
		// the service.
		if(programGroupId != null && !programGroupId.equalsIgnoreCase("")) {
			programGroupIds = Arrays.asList(DAOUtil.toLongArray(programGroupId));
					
		}
		
		
		
		List<NameValueModel> programs = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYearAndStudentId(idList, programName, programGroupIds, programCategoryId, intakeYear, studentId);  

		List<WSNameValue> values = new ArrayList<>(programs.size());

		// Copied by hand rather than through the mapper so that sequence is carried to the
		// response along with id, code and value.
		programs.forEach(program -> {
			WSNameValue prgValue = new WSNameValue();
			prgValue.setId(program.getId());
			prgValue.setCode(program.getCode());
			prgValue.setValue(program.getValue());
			prgValue.setSequence(program.getSequence());
			values.add(prgValue);
		});

		return values;

	}

	@GET
	@Path("/findProgramByApplicantOrStudentOrAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
	public List<WSNameValue> getApplicantAndStudentOrAllPrograms(

			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("studentId") Long studentId,
			@QueryParam("applicationId") Long applicationId,
			@QueryParam("academyLocationIds")String academyLocationIds,
			@QueryParam("userAccessibleAl")Boolean userAccessibleAl,
			@QueryParam("programName") String programName) {
     
		List<Long> academyLocationIdList = getAcademyLocationIds(
				academyLocationId,academyLocationIds,userAccessibleAl);
		
		// Programs are first narrowed to those accessible at the resolved locations, and the
		// service filters within that set.
		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		// Application and student ids, possibly both null, are passed with the accessible ids,
		// name, category and group.
		List<Program> programList = programService.getApplicantAndStudentPrograms(applicationId, studentId, progIdList, programName, programCategoryId, programGroupId);
		List<WSNameValue> wsPrograms = new ArrayList<>();
		for (Program program : programList) {
			WSNameValue ws = new WSNameValue();
			ws.setId(program.getId());
			ws.setValue(program.getProgramName());
			ws.setCode(program.getProgramCode());
			wsPrograms.add(ws);
		}
		return wsPrograms;
	}

	/**
	 * Resolves locations with the single id taking precedence over the comma list. If neither
	 * gives any ids, a true userAccessibleAl falls back to all of the user's locations, and null
	 * or false falls back to the logged-in location.
	 */
	private List<Long> getAcademyLocationIds(Long academyLocationId, String academyLocationIds,Boolean userAccessibleAl ) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationId != null) {
			academyLocationIdList.add(academyLocationId);
		} else if (StringUtils.isNotEmpty(academyLocationIds)) {
			// Arrays.asList gives a fixed-size list, so this branch must not be followed by add
			// calls on the same list.
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if(academyLocationIdList.isEmpty()) {
			if(userAccessibleAl !=null &&  userAccessibleAl) {
				academyLocationIdList = academiaHelper.getUserAcademyLocationIds();
			} else {
				academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
			}	
		}
		return academyLocationIdList;
	}

	@GET
	@Path("/findAllProgramByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllProgramByCriteria(@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("qry") String qry,
			@QueryParam("academyLocationIds")String academyLocationIds,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchPartTime") String batchPartTime,
			@QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired,
			@QueryParam("weatherEnquiryEnable") Boolean weatherEnquiryEnable,
			@QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam("registrationTypeId") Long registrationTypeId
			) {
		
		List<Long> academyLocationIdList = new ArrayList<>();
		// Here the comma list wins over the single id, which is the reverse of
		// getAcademyLocationIds. With neither given, the list stays empty and has no
		// logged-in-location fallback.
		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")){
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}else if (academyLocationId != null) {
			academyLocationIdList.add(academyLocationId);
		}

		
		// weatherEnquiryEnable is passed through as given, and null fills the last filter.
		List<Program> list = programService.findAllProgramByProgramGroupId(programGroupId, academyLocationIdList, qry,
				intakeYearId, programId, batchPartTime, weatherEnquiryEnable, modeOfDeliveryId,registrationTypeId,null);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Program program : list) {
			// Code and value are overwritten after mapping so that they always carry the program
			// code and program name.
			WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
			wsProgram.setCode(program.getProgramCode());
			wsProgram.setValue(program.getProgramName());
			values.add(wsProgram);
		}

		// Only an explicit true appends the "Other" placeholder, with id 0, after all real
		// programs. Null and false add nothing.
		if (isOtherBlankProgramRequired != null) {
			if (isOtherBlankProgramRequired == Boolean.TRUE) {
				WSNameValue otherProgram = new WSNameValue();
				otherProgram.setId(0L);
				otherProgram.setValue("Other");
				values.add(otherProgram);
			}
		}

		return values;
	}

	@GET
	@Path("/findAllByProgramGroupAndEnquiryEnabled")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT') OR hasAuthority('ENQUIRY')")
	public List<WSNameValue> findAllByProgramGroupAndEnquiryEnabled(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programName") String programName,
			@QueryParam("programGroupId") Long programGroupId) {

		List<Long> idList = null;
		// Without location ids no query is made, and an empty list is returned rather than falling
		// back to the logged-in location.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			
		} else {
			return new ArrayList<>();
		}

		List<Program> programs = programService.findAllByProgramGroupAndEnquiryEnabled(idList, programGroupId, programName);

		List<WSNameValue> programList = new ArrayList<>(programs.size());

		for (Program program : programs) {
			programList.add(mapper.map(program, WSNameValue.class));
		}

		return programList;

	}

	@GET
	@Path("/findAllProgramByProgramGroupAndSequence")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllProgramByProgramGroupAndSequence(
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("qry") String qry,
			@QueryParam("academyLocationIds")String academyLocationIds,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("programId") Long programId,
			@QueryParam("isEnrollmentStatusReportScreen") Boolean isEnrollmentStatusReportScreen ,
			@QueryParam("batchPartTime") String batchPartTime,
			@QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired,
			@QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam("registrationTypeId") Long registrationTypeId
			) {
		
		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")){
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}else if (academyLocationId != null) {
			academyLocationIdList.add(academyLocationId);
		}else {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		List<Long> progIdList ;
		// The list is non-empty unless the id string parsed to no values, so the current-location
		// lookup runs only in that case.
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		} else {
			progIdList = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		}
		// The report-screen flag goes to the service together with the accessible ids, and the
		// rows are returned as built there, without relabelling here.
		List<WSNameValue> returnList = 
				programService.findAllProgramByProgramGroupAndSequenceOptimized(programGroupId, academyLocationIdList, qry,
				intakeYearId, programId, batchPartTime,false, modeOfDeliveryId,registrationTypeId,progIdList, isEnrollmentStatusReportScreen);

		// The placeholder is appended only for an explicit true. It is skipped when the service
		// returns null, and in that case null is returned.
		if (Boolean.TRUE.equals(isOtherBlankProgramRequired)) {
				WSNameValue otherProgram = new WSNameValue();
				otherProgram.setId(0L);
				otherProgram.setValue("Other");
				if(returnList !=null) {
				    returnList.add(otherProgram);
				}

		}

		return returnList;
	}

	@GET
	@Path("/findProgramByBatchLevelRegMod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findProgramByBatchLevelRegMod(@QueryParam("qry") String qry,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("isEnrollmentStatusReportScreen") Boolean isEnrollmentStatusReportScreen,
			@QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired,
			@QueryParam("weatherEnquiryEnable") Boolean weatherEnquiryEnable, @QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam("registrationTypeEnum") Boolean registrationTypeEnum, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programGroupCesmId")Long programGroupCesmId) {

		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		// A row cap of 500 is set only when the trimmed search text has at least 3 characters;
		// shorter or absent text passes null. For example, "ab " trims to "ab" with length 2 and
		// gives null, while "eng" gives 500.
		Integer limit = (qry != null && qry.trim().length() >= 3) ? 500 : null;

		List<Program> list = programService.findProgramByBatchLevelRegMod(academyLocationIdList, qry, intakeYearId, weatherEnquiryEnable, modeOfDeliveryId,
				registrationTypeEnum, programCategoryId, programGroupId, programGroupCesmId, limit);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Program program : list) {
			WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
			Double duration =0.0;
			// One details lookup runs per program. programDuration is set only when the details
			// exist and carry a minimum duration; otherwise it is left unset on the row.
			ProgramOtherDetails programOtherDetails = programOtherDetailsService.findByProgramId(wsProgram.getId());
			if (programOtherDetails != null) {
				if(programOtherDetails.getProgramMinDurationTime() != null) {
					duration = programOtherDetails.getProgramMinDurationTime();
					wsProgram.setProgramDuration(duration);}
			}
			
			// Code, name and the alternate-language name are set after mapping, so they take
			// precedence over whatever the mapper filled in.
			wsProgram.setCode(program.getProgramCode());
			wsProgram.setValue(program.getProgramName());
			wsProgram.setDisplayOtherLanguage(program.getProgramNameLanguageOne());
			values.add(wsProgram);
		}

		if (isOtherBlankProgramRequired != null) {
			if (isOtherBlankProgramRequired == Boolean.TRUE) {
				WSNameValue otherProgram = new WSNameValue();
				otherProgram.setId(0L);
				otherProgram.setValue("Other");
				values.add(otherProgram);
			}
		}
		return values;
	}  

	@GET
	@Path("/findProgramsByAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<FeePlanMappingModel> findProgramsByAcademyLocation(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("qry") String qry,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort
			) {
		
		DataListCriteria dataListCriteria=new DataListCriteria();
		dataListCriteria.setSorters(sort);
		
		dataListCriteria.setPageNo(page);
	    dataListCriteria.setRecordPerPage((long)limit);
		
		// Unlike the other endpoints, the comma list is converted here without an empty-string
		// check or a logged-in-location fallback.
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<FeePlanMappingModel> feePlanMappingModels = programService.findProgramsByAcademyLocation( acadLocationIds,qry,dataListCriteria );
		// The count runs as a separate query with the same locations and search text, so the grid
		// total ignores paging.
		Long totalCount = programService.findProgramsByAcademyLocationCount(acadLocationIds,qry);
		
		return new GridData<>(page, totalCount, feePlanMappingModels, limit);
	}

	@GET
	@Path("/findProgramsDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findProgramsDetails(@QueryParam("programName") String programName,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("whetherSchool") Boolean whetherSchool,
			@QueryParam("sectionType") String sectionType,
			@QueryParam("programBaseCourseGrade") String programBaseCourseGrade){
		
		List<Long> idList = new ArrayList<>();
		
		Date date = null ;
		// Only OPEN_SECTION passes the current time to the service. Every other section type,
		// including null, passes a null date.
		if(sectionType != null
				&&sectionType.equals("OPEN_SECTION")) {
			date =new Date();
		}
		// An explicit false for whetherSchool ignores academyLocationIds and uses every accessible
		// location. Null or true uses the passed ids instead.
		if (whetherSchool != null && !whetherSchool) {

			idList.addAll(academiaHelper.getAllAccesibleAcademyLocations());

		} else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
		
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		// An empty result from either branch falls back to the single logged-in location, so the
		// service always receives at least one id.
		if (idList.isEmpty()) {
			idList = new ArrayList<>();
			
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
			
		}
		
		return programService.findProgramDetails(programName, idList, academicTermId, whetherSchool,date, programBaseCourseGrade);
	} 

	@GET
	@Path("/findProgramsAndAcademyDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
	public List<Map> findProgramsAndAcademyDetails(
			@ApiParam("Program Name") @QueryParam("programName") String programName,
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam("Course Ids") @QueryParam("courseIds") String courseIds,
			@ApiParam("Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam("Whether School") @QueryParam("whetherSchool") Boolean whetherSchool,
			@ApiParam("Section Type") @QueryParam("sectionType") String sectionType,
			@ApiParam("Program Base Course Grade") @QueryParam("programBaseCourseGrade") String programBaseCourseGrade){
		
		List<Long> idList = new ArrayList<>();
		
		Date date = null ;
		if(sectionType != null
				&&sectionType.equals("OPEN_SECTION")) {
			date =new Date();
		}
		if (whetherSchool != null && !whetherSchool) {

			idList.addAll(academiaHelper.getAllAccesibleAcademyLocations());

		} else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
		
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		if (idList.isEmpty()) {
			idList = new ArrayList<>();
			
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
			
		}
		
		return programService.findProgramDetails(programName, idList, academicTermId, whetherSchool,date, programBaseCourseGrade);
	}

	@GET
	@Path("/findProgramsPeriodDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<Map> findProgramPeriodDetail(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("programName") String programName,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("academicTermId") Long academicTermId,
            @QueryParam("whetherSchool") Boolean whetherSchool,
            @QueryParam("programIds") String programIds,
			@QueryParam("sectionType") String sectionType,
			@QueryParam("periodIds") String periodIds,
			@QueryParam("programBaseCourseGrade") String programBaseCourseGrade,
			@QueryParam("batchIds") String batchIds,
			@QueryParam("batchName") String batchName,
			@QueryParam("periodName") String periodName,
			@QueryParam("isProgramFilter") Boolean isProgramFilter,
			@QueryParam("isBatchFilter") Boolean isBatchFilter
			) {

        List<Long> idList = new ArrayList<>();
        // Location resolution matches findProgramsDetails: an explicit false means all accessible
        // locations, otherwise the passed ids are used, with the logged-in location when none
        // result.
        if (whetherSchool != null && !whetherSchool) {
            idList.addAll(academiaHelper.getAllAccesibleAcademyLocations());

        } else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        if (idList.isEmpty()) {
            idList = new ArrayList<>();
            idList.add(academiaHelper.getLoggedInAcademyLocationId());
        }

		Date date = null;
		if (sectionType != null
				&& sectionType.equals("OPEN_SECTION")) {
			date = new Date();
		}

		// Each id filter stays an empty list when its string is null or empty.
		List<Long> programIdList = new ArrayList<>();
		if (programIds != null && !programIds.equalsIgnoreCase("")) {
			// toLongArrayWithOutSpace is used for the program, batch and period lists, while
			// locations use toLongArray.
			programIdList = Arrays.asList(DAOUtil
					.toLongArrayWithOutSpace(programIds));
		}
		List<Long> batchIdList = new ArrayList<>();
		if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil
					.toLongArrayWithOutSpace(batchIds));
		}

		List<Long> periodIdList = new ArrayList<>();
		if(periodIds != null && !periodIds.equalsIgnoreCase("")) {
			periodIdList = Arrays.asList(DAOUtil
					.toLongArrayWithOutSpace(periodIds));
		}
		List<Map> programPeriodDetails = programService.findProgramPeriodDetails(programName, idList, academicTermId,
				whetherSchool, programIdList,date,programBaseCourseGrade,batchIdList,periodIdList, batchName, periodName,isProgramFilter,isBatchFilter);
		GridData<Map> gridData = new GridData<>();
		// The whole result is fetched and then paged in memory, so the total count is the full
		// list size. The page parameter must be present, because intValue() on a null page throws.
		// A missing limit arrives as 0, since the parameter is a primitive int.
		gridData = gridData.customPagination(page.intValue(), programPeriodDetails.size(), programPeriodDetails, limit);

		return gridData;

	}

/**
 * REST resource for programs: looks up programs, batches and program details by
 * academy location, course, student, applicant and program group, and approves or rejects programs.
 */

	@GET
	@Path("/findProgramPeriodDetailWithBatch")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
    public List<Map> findProgramPeriodDetailWithBatch(@ApiParam("Program Name") @QueryParam("programName") String programName,
                                                      @ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
                                                      @ApiParam("Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
                                                      @ApiParam("Whether School") @QueryParam("whetherSchool") Boolean whetherSchool,
                                                      @ApiParam("Section Type") @QueryParam("sectionType") String sectionType,
                                                      @ApiParam("Program Base Course Grade") @QueryParam("programBaseCourseGrade") String programBaseCourseGrade,
                                                      @ApiParam("Program Ids") @QueryParam("programIds") String programIds) {
		List<Long> idList = new ArrayList<>();
		// When whetherSchool is explicitly false, every accessible academy location is used and
		// academyLocationIds is ignored. Otherwise, including a null whetherSchool, the supplied
		// ids are used.
		if(whetherSchool!= null && !whetherSchool){
			idList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
		}else if(academyLocationIds!=null){
			// Only null is checked here, so an empty academyLocationIds string is still parsed.
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
        // With no location chosen, the search falls back to the logged-in user's academy location.
        if (idList.isEmpty()) {
            idList.add(academiaHelper.getLoggedInAcademyLocationId());
        }
		Date date = null;
		// Only the OPEN_SECTION section type passes the current date to the service; every other
		// value, and null, passes a null date.
		if(sectionType !=null && sectionType.equals("OPEN_SECTION"))
			 date = new Date();
		List<Long> programIdList = new ArrayList<>();
		// A null or empty programIds gives an empty list, not null, to the service.
		if(programIds!=null && ! programIds.equalsIgnoreCase("")){
			programIdList=Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds));
		}
        // The trailing nulls leave the service's extra filters unset.
        return this.programService.findProgramPeriodDetails(programName, idList, academicTermId, whetherSchool,programIdList,date,programBaseCourseGrade,null,null,null,null,null,null);
	}

	@GET
	@Path("/findByPaymentPlanId")
	@Produces({ "application/json" })
	    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramSS(@QueryParam("qry") String qry, @QueryParam("paymentPlanId") Long paymentPlanId) {
        // The text search runs first, and the results are then kept only if their id is mapped to
        // the payment plan. A null mapping list returns an empty result.
        List<Program> list = this.programService.findAllProgramSS(qry);
        List<Long> progIdList = this.studentPaymentPlanEnrollmentService.findMappedProgramsByPaymentPlan(paymentPlanId);
        List<WSNameValue> values = new ArrayList<>(list.size());
        // The payment-plan id list is scanned with contains once per program.
        for (Program program : list) {
            if (progIdList != null && progIdList.contains(program.getId())) {
                // Code and value are set after mapping, so they always come from programCode and
                // programName, whatever the mapper filled in.
                WSNameValue wsCourse = this.mapper.map(program, WSNameValue.class);
                wsCourse.setCode(program.getProgramCode());
                wsCourse.setValue(program.getProgramName());
                values.add(wsCourse);
            }
        }
        return values;
    }

	@POST
	@Path("/findProgramBatch")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> findProgramBatch(WSBatchPeriodModel wsBatchPeriodModel) {
		List<Long> academyLocationIdList = new ArrayList<>();
		// An empty or missing academyLocationIds is passed on as an empty list. There is no
		// fallback to the logged-in location here.
		if(wsBatchPeriodModel.getAcademyLocationIds()!=null && !wsBatchPeriodModel.getAcademyLocationIds().equalsIgnoreCase("")){
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(wsBatchPeriodModel.getAcademyLocationIds()));
		}
        List<NameValueModel> records = this.programService.findProgramBatch(academyLocationIdList, wsBatchPeriodModel.getAcademicTermId(),
                wsBatchPeriodModel.getProgramName(), wsBatchPeriodModel.getId());
        List<WSNameValueModel> returnList = new ArrayList<>(records.size());
        for (NameValueModel record : records) {
            // The record itself is changed so the shown value reads "code - value". For example,
            // code P01 and value Science become "P01 - Science".
            record.setValue(record.getCode() + " - " + record.getValue());
            returnList.add(mapper.map(record, WSNameValueModel.class));
        }
        return returnList;
    }

	@GET
	@Path("/findProgramsByALAndCourseIdForFeePlanMapping")
	@Produces({ "application/json" })
	    @PreAuthorize("hasAuthority('COREERP')")
    public List<FeePlanMappingModel> findProgramsByALAndCourseIdForFeePlanMapping(@QueryParam("academyLocationIds") String academyLocationIds,
                                                                                  @QueryParam("courseIds") String courseIds) {

        // Both parameters are comma-separated id strings converted to lists of Long before the
        // lookup.
        List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> courseIdList = DAOUtil.StringConvertToListValues(courseIds);
        List<FeePlanMappingModel> programs = programCourseService.findProgramsByALAndCourseIdForFeePlanMapping(acadLocationIds, courseIdList);

        // Course names are rewritten as "code / name", e.g. "C10 / Physics". If one entry throws,
        // the error is logged and the list is still returned. Entries already rewritten keep the
        // new text and the rest keep the old.
        try {
            for (FeePlanMappingModel returnList : programs) {
                returnList.setCourseName(returnList.getCourseCode() + " / " + returnList.getCourseName());
            }
        } catch (Exception e) {
            log.error(e);
        }
        return programs;
    }

	@GET
	@Path("/findProgramByALCourseIdAndProgramName")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
    public List<Map> findProgramByALCourseIdAndProgramName(@QueryParam("academyLocationIds") String academyLocationIds,
                                                           @QueryParam("courseIds") String courseIds, @QueryParam("programName") String programName) {

        List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> courseIdList = DAOUtil.StringConvertToListValues(courseIds);

        return this.programCourseService.findProgramByALCourseIdAndProgramName(acadLocationIds, courseIdList, programName);
    }

    /**
     * Collects only the DF and TF organization settings into a map under those keys. Other field
     * codes are skipped, a repeated code keeps the last value seen, and an empty set gives an
     * empty map.
     */
    private Map<String, Object> buildOrganizationDateSettingsMap(Set<OrganizationSetting> organizationSettings) {
        Map<String, Object> organizationDateSettingsMap = new HashMap<>();
        // Each setting's entity setting and field code must be non-null, since equals is called on
        // the code.
        for (OrganizationSetting organizationSetting : organizationSettings) {
            if (organizationSetting.getEntitySetting().getFieldCode().equals("DF")) {
                organizationDateSettingsMap.put("DF", organizationSetting.getOrgSettingvalue());
                // A DF setting cannot also be TF, so the second check is skipped.
                continue;
            }
            if (organizationSetting.getEntitySetting().getFieldCode().equals("TF")) {
                organizationDateSettingsMap.put("TF", organizationSetting.getOrgSettingvalue());
            }
        }

        return organizationDateSettingsMap;
    }

	@GET
	@Path("/findProgramBatchByAcademyLocationAndAcademicTerm")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> findProgramBatchByAcademyLocationAndAcademicTerm(@QueryParam("academyLocationIds") String academyLocationIds,
                                                                                   @QueryParam("academicTermId") Long academicTermId, @QueryParam("programName") String programName) {
		List<Long> academyLocationIdList = new ArrayList<>();
		// A null or empty string falls back to the logged-in user's academy location. Unlike
		// findProgramPeriodDetailWithBatch, there is no path that uses all accessible locations.
		if(academyLocationIds!=null && !academyLocationIds.isEmpty())
		{
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	    }
		else
		{
          academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
         }
        List<NameValueModel> records = programService.findProgramBatchByAcademyLocationAndAcademicTerm(academyLocationIdList, academicTermId, programName);
        List<WSNameValueModel> returnList = new ArrayList<>(records.size());
        for (NameValueModel record : records) {
            // Rows are mapped unchanged, without the "code - value" rewrite that findProgramBatch
            // applies.
            returnList.add(mapper.map(record, WSNameValueModel.class));
        }
        return returnList;
    }

	@GET
	@Path("/findByIdUWC")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public WSEnquiryProgramBatchDetails findProgramBatchByIdUWC(@QueryParam("id") Long id, @QueryParam("isApplyNow") Boolean isApplyNow) {
        // The id and isApplyNow flag go straight to the service; unlike
        // findByProgBatchSeatConfigId, no data-available marker is set here.
        return programService.findProgramBatchByIdUWC(id, isApplyNow);
    }

	@GET
	@Path("/findPrgmAndBatchNameByAcademyLocation")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findPrgmAndBatchNameByAcademyLocation(@QueryParam("name") String qry) {
        // Only the query text is passed; no location is resolved in this method.
        return programService.findPrgmAndBatchNameByAcademyLocation(qry);
    }

    @GET
    @Path("/getProgramList")
    @Produces({"application/json"})
            @PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = ProgramIntegrationModel.class, responseContainer = "List")
    public List<ProgramIntegrationModel> getProgramList(@ApiParam("Faculty Short Code") @QueryParam("facultyShortCode") String academyShortCode,
                                                        @ApiParam("Faculty Campus Short Code") @QueryParam("facultyCampusShortCode") String academyLocationShortCode,
                                                        @ApiParam("Program Code") @QueryParam("programCode") String programCode,
                                                        @ApiParam("Program Group Name") @QueryParam("programGroupName") String programGroupName,
                                                        @ApiParam("Program Category Name") @QueryParam("programCategoryName") String programCategoryName,
                                                        @ApiParam("Department Short Code") @QueryParam("departmentShortCode") String departmentShortCode,
                                                        @ApiParam("Mode Of Delivery Code") @QueryParam("modeOfDeliveryCode") String modeOfDeliveryCode,
                                                        @ApiParam("Intake Year Code") @QueryParam("intakeYearCode") String intakeYearCode) {

        // A blank program code returns an empty list without querying, so the other filters alone
        // never produce results.
        if (StringUtils.isBlank(programCode))
            return new ArrayList<>();

        // All eight filters are codes or names passed through as strings.
        return programService.getProgramList(academyShortCode, academyLocationShortCode, programCode, programGroupName,
                programCategoryName, departmentShortCode, modeOfDeliveryCode, intakeYearCode);
    }

    @GET
    @Path("/getSaqaIdByProgramId")
    @Produces({"application/json"})
            @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = String.class)
    public String findSaqaIdByProgramId(@ApiParam("Id") @QueryParam("id") Long id) {
        // The program must exist, since getSaqaId is called on the result directly; the id text is
        // returned as is.
        Program program = programService.findById(id);
        return program.getSaqaId();
    }

	@GET
	@Path("/getProgramAndAcademyLocation")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<GetProgramModel> getProgramAndAcademyLocation(@QueryParam("academyLocationIds") String academyLocationIds,
                                                              @QueryParam("programIds") String programIds, @QueryParam("name") String name,
                                                              @QueryParam("programGroupId") String programGroupIds) {

        // Each comma list is converted to ids, and the service gets null criteria, so no paging
        // applies here, unlike the pagination variant below.
        List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
        List<Long> progGrpIds = DAOUtil.StringConvertToListValues(programGroupIds);

        List<GetProgramModel> programs = programService.getProgramAndAcademyLocation(progIds, acadLocationIds, name, progGrpIds,
                null);

        // Programs with a sequence sort by it ascending. Programs without one sort ahead of all
        // sequenced programs and are ordered among themselves by name. For example, sequences 2,
        // null, 1 sort as null, 1, 2.
        Comparator<GetProgramModel> comp = new Comparator<GetProgramModel>() {

            @Override
            public int compare(GetProgramModel o1, GetProgramModel o2) {
                if (o1.getProgramSequence() != null && o2.getProgramSequence() != null
                        && !o1.getProgramSequence().equals(o2.getProgramSequence())) {
                    return o1.getProgramSequence().compareTo(o2.getProgramSequence());
                } else if (o1.getProgramSequence() == null && o2.getProgramSequence() == null) {
                    return o1.getProgramName().compareTo(o2.getProgramName());
                } else if (o1.getProgramSequence() == null) {
                    return -1;
                } else if (o2.getProgramSequence() == null) {
                    return 1;
                }

                // Two equal non-null sequences compare as 0 with no name tie-break.
                // Collections.sort is stable, so such programs keep the order the service
                // returned.
                return 0;

            }
        };

        Collections.sort(programs, comp);
        return programs;
    }

	@GET
	@Path("/getProgramAndAcademyLocationPagination")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public GridData<GetProgramModel> getProgramAndAcademyLocationPagination(@QueryParam("academyLocationIds") String academyLocationIds,
																			@QueryParam("programIds") String programIds,
																			@QueryParam("name") String name,
																			@QueryParam("programGroupId") String programGroupIds,
																			@QueryParam("page") Long page,
																			@QueryParam("limit") int limit,
																			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// A missing limit arrives as 0 because the parameter is a primitive int.
		dataListCriteria.setRecordPerPage((long)limit);

        List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
        List<Long> progGrpIds = DAOUtil.StringConvertToListValues(programGroupIds);

        // Paging is applied by the service through dataListCriteria, so the sort below only
        // reorders the rows of the current page, not the whole result.
        List<GetProgramModel> programs = programService.getProgramAndAcademyLocation(progIds, acadLocationIds, name, progGrpIds,dataListCriteria);

		// The total is counted by a separate query with the same filters but no paging, so the
		// grid can show the full number of pages.
		Long totalCount = programService.getProgramAndAcademyLocationCount(progIds, acadLocationIds, name,progGrpIds);

		// The same ordering as getProgramAndAcademyLocation: sequence ascending, programs without
		// a sequence first and ordered among themselves by name.
		Comparator<GetProgramModel> comp = new Comparator<GetProgramModel>() {

			@Override
			public int compare(GetProgramModel o1, GetProgramModel o2) {
				if (o1.getProgramSequence() != null && o2.getProgramSequence() != null
						&& !o1.getProgramSequence().equals(o2.getProgramSequence())) {
					return o1.getProgramSequence().compareTo(o2.getProgramSequence());
				} else if (o1.getProgramSequence() == null && o2.getProgramSequence() == null) {
					return o1.getProgramName().compareTo(o2.getProgramName());
				} else if (o1.getProgramSequence() == null) {
					return -1;
				} else if (o2.getProgramSequence() == null) {
					return 1;
				}

				return 0;

			}
		};

		Collections.sort(programs, comp);
		// The page and limit given by the caller are echoed back with the total so the grid can
		// work out page counts.
		return new GridData(page, totalCount, programs, limit);
	}

	@GET
	@Path("/findProgramByStudentApplicantId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findProgramByStudentApplicantId(@QueryParam("academyLocationId") Long academyLocationId,
                                                             @QueryParam("studentId") Long studentId,
                                                             @QueryParam("applicationId") Long applicationId,
                                                             @QueryParam("programName") String programName,
                                                             @QueryParam("academyLocationIds") String academyLocationIds)
    {
      // The programName comes first, followed by positional arguments; the nulls leave those
      // filters unset.
      return programService.findProgramByStudentApplicantId(programName, null, academyLocationId, studentId, applicationId, null, null,academyLocationIds);
    }

	@GET
	@Path("/findAllProgramsByAL")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramsByAL(@QueryParam("academyLocationIds") String academyLocationIds,
                                                 @QueryParam("qry") String qry) {
		List<Long> alIds = new ArrayList<>();
        // A blank academyLocationIds searches across all of the user's academy locations instead
        // of only the logged-in one.
        if (StringUtils.isBlank(academyLocationIds)) {
            alIds = academiaHelper.getUserAcademyLocationIds();
        } else {
            alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        return programService.findAllProgramsByAL(alIds, qry);
    }

	@GET
	@Path("/findProgramAndAcademyLocationDetails")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<ProgramDetailsModel> findProgramAndAcademyLocationDetails(@QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("name") String name) {
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        return programService.findProgramAndAcademyLocationDetails(acadLocationIds,name);
    }

    @GET
    @Path("/approveOrRejectProgram")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public String approveOrRejectProgram(@QueryParam("programId") Long programId, @QueryParam("isApprove") Boolean isApprove) {

        // The program is loaded before the workflow check so that the same instance gets its
        // status changed once the task is done. The workflow task is completed before the status
        // is saved, so a later failure in update leaves the task closed and the status unchanged.
        Boolean flag = false;
        Program program = programService.findById(programId);
        if (camundaService.isCamundaIntegrationEnabled()) {
            // The business key is the program id plus "_program_key", so program 42 looks for
            // "42_program_key". The task must belong to the logged-in user's code; when no such
            // task is completed the call returns false.
            flag = this.camundaService.completeTaskByBusinessKeyAndAssignee(programId + "_program_key", academiaHelper.getUserFromTheSecurityContext().getCode());
        } else {
            flag = true;
        }
        // Without a completed task the program status is left untouched and the caller gets
        // NO_TASK_ASSIGN instead of SUCCESS.
        if (!flag) {
            return "NO_TASK_ASSIGN";
        }
        // Approval stores 'O' and rejection stores 'C'; isApprove must be present for this choice.
        program.setStatus(isApprove ? 'O' : 'C');
        this.programService.update(program);
        return "SUCCESS";
    }

	@GET
	@Path("/findProgramByALAndStudentId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSProgramBatchDepartment> findProgramByALAndStudentId(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("studentId") Long studentId,@QueryParam("isActive") String isActive) {
		 // isActive is read as a three-way value. "true" and "false" (any case) become TRUE and
		 // FALSE. Absent or any other text passes null to the service.
		 Boolean status = null;
		 if(isActive !=null)
		 {
			  if(isActive.equalsIgnoreCase("true"))
			  {
				  status = Boolean.TRUE;
			  }
			  else if(isActive.equalsIgnoreCase("false"))
			  {
				  status = Boolean.FALSE;
			  }
		 }
        return programService.findProgramByALAndStudentId(academyLocationId, studentId,status);
    }

	@GET
	@Path("/findProgramByALAndApplicantId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSProgramBatchDepartment> findProgramByALAndApplicantId(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("applicantId") Long applicantId) {
        return programService.findProgramByALAndApplicantId(academyLocationId, applicantId);
    }

	@GET
	@Path("/findProgramByAcademyLocationAndAcademicTerm")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<NameValueModel> findProgramByAcademyLocationAndAcademicTerm(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("academicTermId") Long academicTermId, @QueryParam("name") String name) {
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);

        return programService.findProgramByAcademyLocationAndAcademicTerm(acadLocationIds, academicTermId, name);
    }

	@GET
	@Path("/findAllProgramByALAndProgramGroup")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<IdValueOtherLangModel> findAllProgramByALAndProgramGroup(@QueryParam("academyLocationId") Long academyLocationId,
																		 @QueryParam("programGroupId") Long programGroupId, @QueryParam("query") String query,
																		 @QueryParam("intakeYear") String intakeYear) throws ParseException {
		return programService.findAllProgramByALAndProgramGroup(academyLocationId, programGroupId, query, intakeYear);
	}

    @GET
    @Path("/findAllProgramCoordinators")
    @Produces({"application/json"})
            @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramCoordinators(@QueryParam("academyLocationId") Long academyLocationId,
                                                        @QueryParam("programId") Long programId, @QueryParam("qry") String qry) {

        // Without an academy location no lookup is made and an empty list is returned.
        return academyLocationId != null ? programService.findAllProgramCoordinators(academyLocationId, programId, qry) : new ArrayList<>();
    }

// REST endpoints that look up programs by academy location, intake year, program group,
// department and enquiry or application data, plus the HESA XML download.

	@GET
	@Path("/findAllProgramByAcademyLocationIdsAndText")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramByAcademyLocationIdsAndText(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("searchText") String searchText) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equals("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<Program> programs = programService.findAllProgramsByAcademyLocationIds(academyLocationIdList, searchText);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		for (Program program : programs) {
			WSNameValue wSNameValue = new WSNameValue();
			wSNameValue.setId(program.getId());
			wSNameValue.setValue(program.getProgramName());
			wSNameValue.setCode(program.getProgramCode());
			programList.add(wSNameValue);
		}
		return programList;
	}

	@POST
	@Path("/downloadHesaXmlFile")
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	@ApiOperation(value = "Download HESA XML", notes = "Generates HESA XML for the given Program ID")
	public Response downloadHesaXmlFile(@FormParam("programId") Long programId, @FormParam("academicTermId") Long academicTermId) {
		try {
			// The generated bytes are returned as the response entity with a fixed attachment
			// filename.
			byte[] xmlBytes = hesaIntegrationService.generateHesaXmlFile(programId, academicTermId);
			return Response.ok(xmlBytes)
					.header("Content-Disposition", "attachment; filename=\"HesaDetails.xml\"")
					.build();
		} catch (Exception e) {
			// The failure is logged with its stack trace. The client then gets a server error
			// whose JSON body includes the exception message instead of the file.
			log.error("Failed to generate and save HESA XML", e);
			
			// Return the error to the UI as JSON
			return Response.serverError().entity("{\"error\": \"Failed to generate HESA XML: " + e.getMessage() + "\"}").type(MediaType.APPLICATION_JSON).build();
		}
	}

	/*
	* This endpoint return Program list where program mapped on Academy Location where student is enquired,
	* applied or admitted. When enquiryStudentDetailId and applicationId both is null then this endpoint
	* picks Admission from given student id.
	* */
	@GET
	@Path("/findProgramsFromAdmissionEnquiryDetailsByAL")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findProgramsFromAdmissionEnquiryDetailsByAL(@QueryParam("enquiryStudentDetailId") Long enquiryStudentDetailId, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("applicationId") Long applicationId, @QueryParam("studentId") Long studentId) {
		// Source precedence is the enquiry detail id, then the application id, then the student's
		// admissions. In each branch, records at another location or without a program are
		// skipped, and programs are deduplicated by id, the first record winning. A null
		// academyLocationId or no records gives an empty list.
		if (enquiryStudentDetailId != null) {
			List<AdmissionEnquiryDetail> enquiryDetails = admissionEnquiryDetailsService.findEnquiryAdmissionDetailByEnquiryStudentDetail(enquiryStudentDetailId);
			if (enquiryDetails != null && !enquiryDetails.isEmpty() && academyLocationId != null) {
				// HashMap values come back in no defined order, so the response order is not
				// stable between calls.
				Map<Long, Program> uniquePrograms = new HashMap<>();
				for (AdmissionEnquiryDetail detail : enquiryDetails) {
					if (detail.getAcademyLocation() != null && detail.getAcademyLocation().getId().equals(academyLocationId) && detail.getProgram() != null) {
						Program program = detail.getProgram();
						if (!uniquePrograms.containsKey(program.getId())) {
							uniquePrograms.put(program.getId(), program);
						}
					}
				}
				List<WSNameValue> result = new ArrayList<>();
				for (Program program : uniquePrograms.values()) {
					WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
					wsProgram.setCode(program.getProgramCode());
					wsProgram.setValue(program.getProgramName());
					wsProgram.setDisplayOtherLanguage(program.getProgramNameLanguageOne());
					// One details lookup runs per program. The minimum duration is converted with
					// longValue, so 1.5 becomes 1.
					ProgramOtherDetails pod = programOtherDetailsService.findByProgramId(program.getId());
					if(pod != null && pod.getProgramMinDurationTime() != null) {
						wsProgram.setProgramDuration(pod.getProgramMinDurationTime().longValue());
					}
					result.add(wsProgram);
				}
				return result;
			}
		} else if (applicationId != null) {
			List<ApplicationProgram> applicationPrograms = applicationProgramService.findProgramsByApplicationID(applicationId);
			if (applicationPrograms != null && !applicationPrograms.isEmpty() && academyLocationId != null) {
				Map<Long, Program> uniquePrograms = new HashMap<>();
				for (ApplicationProgram detail : applicationPrograms) {
					if (detail.getAcademyLocation() != null && detail.getAcademyLocation().getId().equals(academyLocationId) && detail.getProgram() != null) {
						Program program = detail.getProgram();
						if (!uniquePrograms.containsKey(program.getId())) {
							uniquePrograms.put(program.getId(), program);
						}
					}
				}
				List<WSNameValue> result = new ArrayList<>();
				for (Program program : uniquePrograms.values()) {
					WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
					wsProgram.setCode(program.getProgramCode());
					wsProgram.setValue(program.getProgramName());
					wsProgram.setDisplayOtherLanguage(program.getProgramNameLanguageOne());
					ProgramOtherDetails pod = programOtherDetailsService.findByProgramId(program.getId());
					if(pod != null && pod.getProgramMinDurationTime() != null) {
						wsProgram.setProgramDuration(pod.getProgramMinDurationTime().longValue());
					}
					result.add(wsProgram);
				}
				return result;
			}
		} else {
			// studentId may be null here and is passed on as is.
			List<Admission> admissions = admissionService.findAdmissionProgramDetailsByStudentId(studentId);
			if (admissions != null && !admissions.isEmpty() && academyLocationId != null) {
				Map<Long, Program> uniquePrograms = new HashMap<>();
				for (Admission detail : admissions) {
					if (detail.getAcademyLocation() != null && detail.getAcademyLocation().getId().equals(academyLocationId) && detail.getProgram() != null) {
						Program program = detail.getProgram();
						if (!uniquePrograms.containsKey(program.getId())) {
							uniquePrograms.put(program.getId(), program);
						}
					}
				}
				List<WSNameValue> result = new ArrayList<>();
				for (Program program : uniquePrograms.values()) {
					WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
					wsProgram.setCode(program.getProgramCode());
					wsProgram.setValue(program.getProgramName());
					wsProgram.setDisplayOtherLanguage(program.getProgramNameLanguageOne());
					ProgramOtherDetails pod = programOtherDetailsService.findByProgramId(program.getId());
					if(pod != null && pod.getProgramMinDurationTime() != null) {
						wsProgram.setProgramDuration(pod.getProgramMinDurationTime().longValue());
					}
					result.add(wsProgram);
				}
				return result;
			}
		}
		return Collections.emptyList();
	}

	@GET
	@Path("/findProgramsByAcademyLocationIdAndIntakeYearId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<NameValueModel> findProgramsByAcademyLocationIdAndIntakeYearId(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("intakeYearId") Long intakeYearId) {
		return programService.findProgramsByAcademyLocationIdAndIntakeYearId(academyLocationId, intakeYearId);
	}

	@GET
	@Path("/findByProgBatchSeatConfigId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public WSEnquiryProgramBatchDetails findByProgBatchSeatConfigId(@QueryParam("programBatchSeatConfigId") Long programBatchSeatConfigId,@QueryParam("isApplyNow") Boolean isApplyNow){
		// The result must be non-null. When academy location, batch, intake year and seat-config
		// id are all null, it is replaced by an empty object marked "Data not found"; otherwise
		// the service's object is returned marked "Data found".
		WSEnquiryProgramBatchDetails result = programService.findProgramBatchByPbscId(programBatchSeatConfigId, isApplyNow);
		if(result.getAcademyLocationId() == null && 
				result.getBatchId() == null && 
				result.getIntakeYearId() == null && 
				result.getProgBatchSeatConfigId() == null) {
			result = new WSEnquiryProgramBatchDetails(); 
			result.setDataAvailable("Data not found"); 
		} else {
			result.setDataAvailable("Data found");
		}
		return result;
			
	}

	@GET
	@Path("/findAllProgramByAcademyLocationId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllProgramByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired) {
		List<Program> list = programService.findAllProgramByAcademyLocationId(academyLocationId);		
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Program program : list) {
			WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
			wsProgram.setCode(program.getProgramCode());
			wsProgram.setValue(program.getProgramName());
			// Both the display field and the other-language name take the first other-language
			// print name.
			wsProgram.setDisplayOtherLanguage(program.getPrintNameInOtherLanguage1());
			wsProgram.setProgramNameInOtherLanguage(program.getPrintNameInOtherLanguage1());
			values.add(wsProgram);
		}
		if(isOtherBlankProgramRequired != null && isOtherBlankProgramRequired == Boolean.TRUE){
			WSNameValue otherProgram = new WSNameValue();
			otherProgram.setId(0l);
			otherProgram.setValue("Other");
			values.add(otherProgram);
		}
		return values;
	}

	@GET
	@Path("/getProgramForIntendedStudy")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSProgramAngularPortal> findAllProgramsByAlIdsForIntendedStudy(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("searchText") String searchText){
		// A null location returns an empty list without querying.
		if(academyLocationId != null) {
			return programService.findAllProgramsByAlIdsForIntendedStudy(academyLocationId, searchText);
		}
		else {
			return Collections.emptyList();
		}
	}

	@GET
	@Path("/findProgramByALIdAndRegistrationType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSProgramAngularPortal> findProgramByALIdAndRegistrationType(@QueryParam("qry") String qry, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired, @QueryParam("modeOfDeliveryId") Long modeOfDeliveryId, @QueryParam("registrationTypeEnum") Boolean registrationTypeEnum) {
		List<WSProgramAngularPortal> wsProgramList = programService.findProgramByALIdAndRegistrationType(academyLocationId, qry, modeOfDeliveryId, registrationTypeEnum);

		// The placeholder sets programValue rather than value, since rows here are
		// WSProgramAngularPortal. A null service result skips it and is returned as null.
		if(isOtherBlankProgramRequired != null && isOtherBlankProgramRequired == Boolean.TRUE){
			WSProgramAngularPortal otherProgram = new WSProgramAngularPortal();
			otherProgram.setId(0l);
			otherProgram.setProgramValue("Other");
			if(wsProgramList != null) {
				wsProgramList.add(otherProgram);
			}	
		}
		return wsProgramList;
	}

	@GET
	@Path("/findAllProgramByALProgramGroupIds")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllProgramByALProgramGroupIds(@QueryParam("programGroupIds") String programGroupIds, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("qry") String qry, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId, @QueryParam("isEnrollmentStatusReportScreen") Boolean isEnrollmentStatusReportScreen, @QueryParam("batchPartTime") String batchPartTime, @QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired, @QueryParam("modeOfDeliveryId") Long modeOfDeliveryId, @QueryParam("registrationTypeId") Long registrationTypeId, @QueryParam("programDepartmentIds") String programDepartmentIds) {
		// Location precedence is the comma list, then the single id, then the logged-in location,
		// the same as findAllProgramByProgramGroupId.
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> programDepartmentIdList = new ArrayList<>();
		List<Long> programGroupIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("") ) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else if(academyLocationId != null){
			academyLocationIdList.add(academyLocationId);
		} else {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		if (StringUtils.isNotEmpty(programDepartmentIds)) {
			programDepartmentIdList = Arrays.asList(DAOUtil.toLongArray(programDepartmentIds));
		}

		// Program groups come as a comma list here, and an empty or absent value passes an empty
		// list.
		if (StringUtils.isNotEmpty(programGroupIds)) {
			programGroupIdList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
		}

		List<Program> list = programService.findAllProgramByALProgramGroupIds(programGroupIdList, academyLocationIdList, qry, intakeYearId, programId, batchPartTime, false, modeOfDeliveryId, registrationTypeId, programDepartmentIdList);

		// Loads the programs accessible from the selected academy locations
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		} else {
			academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		}

		// On the report screen programs sort by academy location display name, then by sequence
		// with null as 0, then by program name; two programs at the same location with sequences 1
		// and null put the null one first. A null program compares equal to anything.
		if(isEnrollmentStatusReportScreen != null && isEnrollmentStatusReportScreen == true) {
			Comparator<Program> sortComparator = new Comparator<Program>() {
				public int compare(Program o1, Program o2) {
					if (o1 != null && o2 != null) {
						if (o1.getAcademyLocation().getDisplayName().equals(o2.getAcademyLocation().getDisplayName())) {
							Integer i1 = 0;
							Integer i2 = 0;
							if(o1.getProgramSequence() != null) {
								i1=o1.getProgramSequence();
							}
							if(o2.getProgramSequence() != null) {
								i2=o2.getProgramSequence();
							}
							if (i1.compareTo(i2) == 0) {
								return o1.getProgramName().compareTo(o2.getProgramName());
							} else {
								return i1.compareTo(i2);
							}
						} else {
							return o1.getAcademyLocation().getDisplayName().compareTo(o2.getAcademyLocation().getDisplayName());
						}
					}
					return 0;
				}
			};
			Collections.sort(list, sortComparator);	
		}
		
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Program program : list) {
			WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
			wsProgram.setCode(program.getProgramCode());
			if(isEnrollmentStatusReportScreen != null && isEnrollmentStatusReportScreen == true) {
				// Report rows append the location display name, for example "BSc (North)".
				wsProgram.setValue(program.getProgramName() +" ("+program.getAcademyLocation().getDisplayName()+")");	
			}else {
				wsProgram.setValue(program.getProgramName());
			}
			values.add(wsProgram);
		}
		if(isOtherBlankProgramRequired != null && isOtherBlankProgramRequired == Boolean.TRUE){
			WSNameValue otherProgram = new WSNameValue();
			otherProgram.setId(0l);
			otherProgram.setValue("Other");
			values.add(otherProgram);
		}
		return values;
	}

	/**
	 *  Finds all programs of the selected academy locations and program groups for manage scholarship.
	 */
	@GET
	@Path("/findAllProgramsForManageScholarship")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllProgramsForManageScholarship(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programGroupIds") String programGroupIds){
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> programGroupIdsList = new ArrayList<>();
		// Both lists stay empty when their strings are null or empty; no location fallback or
		// access filtering is applied.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("") ) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (programGroupIds != null && !programGroupIds.equalsIgnoreCase("") ) {
			programGroupIdsList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
		}
		return programService.findAllProgramsForManageScholarship(academyLocationIdList, programGroupIdsList);
	}
}
