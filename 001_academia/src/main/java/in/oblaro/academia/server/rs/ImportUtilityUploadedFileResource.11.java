package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.batch.templategenerator.ApplicantHostelAllocationTemplate;
import in.oblaro.academia.server.batch.templategenerator.AssessmentEventDateTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.CourseFeeDefinitionMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CreditFeeMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.HostelRoomAllotmentSunshineTemplate;
import in.oblaro.academia.server.batch.templategenerator.MarkEntryWithMarkModerationTemplate;
import in.oblaro.academia.server.batch.templategenerator.MarksModerationTemplate;
import in.oblaro.academia.server.batch.templategenerator.PeriodDatesTemplate;
import in.oblaro.academia.server.batch.templategenerator.PeriodSequenceTemplate;
import in.oblaro.academia.server.batch.templategenerator.ProgramCompletionDetailsTemplate;
import in.oblaro.academia.server.batch.templategenerator.ServiceRequestDatesTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentHostelAllocationTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentServiceAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.UpdateCourseRepetitionFeeDefinationTemplate;
import in.oblaro.academia.server.batch.templategenerator.WithoutResidenceApplicationTemplate;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.util.DAOUtil;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints that build an import template file on the server, read it back as bytes and
 * return it as a download. Every endpoint requires the COREERP authority.
 */
@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource
{
	@Autowired
	FileHandler fileHandler;
	@Autowired
	AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ApplicantHostelAllocationTemplate applicantHostelAllocationTemplate;

	@Autowired
	private StudentHostelAllocationTemplate studentHostelAllocationTemplate;

	@Autowired
	private HostelRoomAllotmentSunshineTemplate hostelRoomAllotmentSunshineTemplate;

	@Autowired
	private WithoutResidenceApplicationTemplate withoutResidenceApplicationTemplate;
	@Autowired
	private PeriodSequenceTemplate periodSequenceTemplate;
	@Autowired
	private StudentServiceAttendanceTemplate studentServiceAttendanceTemplate;

	@Autowired
	private CourseFeeDefinitionMappingTemplate courseFeeDefinitionMappingTemplate;

	@Autowired
	private CreditFeeMappingTemplate creditFeeMappingTemplate;

	@Autowired
	private PeriodDatesTemplate periodDatesTemplate;

	@Autowired
	private AssessmentEventDateTemplateGenerator assessmentEventDateTemplateGenerator;

	@Autowired
	private UpdateCourseRepetitionFeeDefinationTemplate updateCourseRepetitionFeeDefinationTemplate;

	@Autowired
	private MarksModerationTemplate marksModerationTemplate;

	@Autowired
	private MarkEntryWithMarkModerationTemplate markEntryWithMarkModerationTemplate;

	@Autowired
	private ProgramCompletionDetailsTemplate programCompletionDetailsTemplate;
	
	@Autowired
	private ServiceRequestDatesTemplate serviceRequestDatesTemplate;

	/**
	 * Builds the hostel allocation template. The applicant layout is used when applicableFor is
	 * APPLICANT; otherwise type chooses the with- or without-residence student layout.
	 */
	@Path("downloadHostelAllocationTemplate")
	@POST
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadApplicantHostelAllocation(
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("yearIds") String academicYearIds, @FormParam("applicationType") HostelSetupTypeEnum applicationType,
			@FormParam("waitingListId") String waitingListId,
			@FormParam("applicableFor") String applicableFor,
			@FormParam("applicationStatus") HostelApplicationStatusEnum applicationStatus,
			@FormParam("type") String type,
			@FormParam("hostelLevel") String hostelLevel
			) throws Exception
	{
		// Each comma-joined id string becomes a list of Long values for the allocation model.
		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> yearIds = DAOUtil.StringConvertToListValues(academicYearIds);
		List<Long> waitingIds = DAOUtil.StringConvertToListValues(waitingListId);
		// Only the first requested location id is used. The list is then replaced by every id that
		// findByLocationId returns for it, so any further ids in academyLocationIds are dropped.
		if (!alIds.isEmpty()) {
			List<AcademyLocation> academyLocationList = academyLocationService.findByLocationId(alIds.get(0));
			// The list is cleared in place rather than reassigned because the lambda below
			// captures alIds, which must stay effectively final.
			alIds.removeAll(alIds);
			academyLocationList.stream().forEach(action -> alIds.add(action.getId()));
		}
		WSBulkHostelAllocationModel hostelAllocation = new WSBulkHostelAllocationModel();
		hostelAllocation.setAcademyLocationIds(alIds);
		hostelAllocation.setYearIds(yearIds);
		hostelAllocation.setWaitingListIds(waitingIds);
		hostelAllocation.setApplicantType(applicationType);
		hostelAllocation.setApplicationStatus(applicationStatus);
		hostelAllocation.setApplicableFor(applicableFor);
		hostelAllocation.setHostelLevel(hostelLevel);
		
		String path = null;
		
		// The APPLICANT check ignores case and wins over type. The two type values must match
		// exactly, including case.
		if (applicableFor != null && applicableFor.equalsIgnoreCase("APPLICANT")) {
			
			// The applicant generator gets null as its second argument, while the two student
			// generators get false.
			path = applicantHostelAllocationTemplate.generate(hostelAllocation, null);
		} else if (StringUtils.isNotBlank(type) && type.equals("WITH_RESIDENCE_APPLICATION")) {
			
			path = studentHostelAllocationTemplate.generate(hostelAllocation, false);
			
		} else if (StringUtils.isNotBlank(type) && type.equals("WITHOUT_RESIDENCE_APPLICATION")) {
			
			path = withoutResidenceApplicationTemplate.generate(hostelAllocation, false);
		}
		
		// The generator must return a path readable on this server, because the file is read back
		// from local disk.
		byte[] file = fileHandler.readLocalFile(path);
		// The file name is the text after the last separator, e.g. "/tmp/x/a.xlsx" gives "a.xlsx".
		// A path with no separator makes lastIndexOf return -1, so the whole path is used.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		// The media type set on the Response is what the client receives, whatever the method's
		// @Produces declares.
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
	
	
	/**
	 * Template with no filters; the generator takes no arguments.
	 */
	@POST
	@Path("/downloadTemplateForHostelRoomAllotmentSunshine")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForHostelRoomAllotmentSunshine() throws Exception 
	{
		String path = hostelRoomAllotmentSunshineTemplate.generate();
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
	/**
	 * The four ids are passed to the generator exactly as posted, so any of them may be null.
	 */
	@POST
	@Path("/downloadTemplateForPeriodSequence")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForPeriodSequence(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("programGroupId") Long programGroupId,
			@FormParam("programId") Long programId,@FormParam("batchId") Long batchId) throws Exception 
	{
		String path = null;
		path = periodSequenceTemplate.generate(academyLocationId,programGroupId,programId,batchId);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
	/**
	 * The course type arrives under the form name templateFor.
	 */
	@POST
	@Path("/downloadTemplateForCreditFeeMapping")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCreditFeeMapping(@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("academicTermId") Long academicTermId,
			@FormParam("programGroupId") Long programGroupId,@FormParam("templateFor") String courseType) throws Exception 
	{
		// The school check uses the logged-in location, independent of the academyLocationIds
		// passed on to the generator.
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// Any terminology other than "School", in any case, is treated as not a school.
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		String path = null;
		
		path = creditFeeMappingTemplate.generate(isSchool,academyLocationIds,academicTermId,programGroupId,courseType);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
	/**
	 * All filter ids are passed as raw strings, and the logged-in location entity is also given to
	 * the generator.
	 */
	@POST
	@Path("/downloadCourseFeeDefinitionMappingTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)	
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadCourseFeeDefinitionMappingTemplate(@FormParam("deptIds") String deptIds,
			@FormParam("courseFeeDefId") String courseFeeDefId,
			@FormParam("programId") String programId,@FormParam("batchId") String batchId,@FormParam("peridId") String peridId) throws Exception 
	{
		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = courseFeeDefinitionMappingTemplate.generate(deptIds,courseFeeDefId,programId,batchId,peridId,isSchool,academyLocation);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Service attendance template. Dates arrive as yyyy-MM-dd text, and the location and display
	 * names are passed along for the sheet.
	 */
	@POST
	@Path("/downloadTemplateForServiceLevelAttendance")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForServiceLevelAttendance(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("serviceId") Long serviceId,@FormParam("serviceProgramId") Long serviceProgramId,
			@FormParam("serviceprogramBatchId") Long serviceprogramBatchId, @FormParam("dateOfAttendance") String sdoa, @FormParam("consolidateEndDate") String edoa,
			@FormParam("serviceName") String serviceName, @FormParam("programName") String programName, @FormParam("batchName") String batchName) throws Exception 
	{
		String path = null;
		// Unlike the other handlers, terminology here comes from the location named in the
		// request, not from the logged-in one.
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		Date fromDate = null;
		Date toDate = null;
		// A null date leaves that bound null. An empty string is not null, so it reaches parse,
		// which throws ParseException.
		if (sdoa!=null) {
			// A new SimpleDateFormat is created for each parse because one instance must not be
			// shared across concurrent requests.
			fromDate = new SimpleDateFormat("yyyy-MM-dd").parse(sdoa);		
		}
		if (edoa!=null) {
			toDate = new SimpleDateFormat("yyyy-MM-dd").parse(edoa);		
		}
		// The display name is academy and location joined by a hyphen, e.g. "North" and "Campus"
		// give "North-Campus".
		String alname = academyLocation.getAcademyName()+"-"+academyLocation.getLocationName();
		
		path = studentServiceAttendanceTemplate.generate(alname,academyLocationId,serviceId,serviceProgramId,
				serviceprogramBatchId,fromDate,toDate,isSchool, serviceName, programName, batchName);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
	
	@POST
	@Path("/downloadTemplateForPeriodDates")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForPeriodDates(@FormParam("academyLocationId") Long academyLocationId) throws Exception
	{
		String path = null;
		// The posted academyLocationId is always replaced by the logged-in location, so the form
		// value has no effect.
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		path = periodDatesTemplate.generate(academyLocationId, null, null, null);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Template for the dates of one evaluation plan.
	 */
	@POST
	@Path("/downloadTemplateForAssessmentEventDate")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForAssessmentEventDate(@FormParam("evaluationPlanId") Long evaluationPlanId) throws Exception 
	{
		
		String path = assessmentEventDateTemplateGenerator.generate(evaluationPlanId);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
	/**
	 * Department and fee definition ids are passed as raw strings, together with the school flag
	 * of the logged-in location.
	 */
	@POST
	@Path("/downloadTemplateForUpdateCourseRepetitionFeeDefinition")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForUpdateCourseRepetitionFeeDefinition(@FormParam("deptIds") String deptIds,
			@FormParam("courseFeeDefinitionIds") String courseFeeDefinitionIds) throws Exception
	{
		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = updateCourseRepetitionFeeDefinationTemplate.generate(deptIds,courseFeeDefinitionIds,isSchool);
				
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
	/**
	 * The filter arrives as one JSON string in the exportListDTO form field, not as separate
	 * parameters.
	 */
	@POST
	@Path("/downloadTemplateForMarkModeration")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForMarkModeration(@FormParam("exportListDTO") String exportListDTO) throws Exception
	{
		// A null or empty body returns a null Response, which JAX-RS sends as 204 No Content with
		// no file.
		if (StringUtils.isEmpty(exportListDTO)) {
			return null;
		}
		// The JSON is bound with the Jackson 1 mapper. By default it rejects properties that
		// WSMarkModerationModel does not declare, and the exception leaves this method.
		WSMarkModerationModel model = new ObjectMapper().readValue(exportListDTO,WSMarkModerationModel.class);
		final boolean isSchool = isSchool();
		String path = marksModerationTemplate.generate(model,isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * The school check for the logged-in location. The match against "School" ignores case; any
	 * other terminology counts as not a school.
	 */
	private boolean isSchool() {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		return isSchool;
	}
	/**
	 * Mark entry template with moderation. Id lists arrive as strings and are parsed to Long lists
	 * before generation.
	 */
	@POST
	@Path("/downloadTemplateFoMarkEntryWithMarkModeration")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateFoMarkEntryWithMarkModeration(@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("programId") Long programId,@FormParam("batchId") Long batchId,@FormParam("periodId") Long periodId,
			@FormParam("sectionIds") String sectionIds,@FormParam("courseVariantIds") String courseVariantIds,@FormParam("eventIds") String eventIds,@FormParam("rmAnonEvent") Boolean isAnonEvent,
			@FormParam("sortingOrder") String sortingOrder, @FormParam("facultyId") Long facultyId, @FormParam("markEntryType") Boolean markEntryType,
			@FormParam("courseId") Long courseId,@FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,@FormParam("evaluationSequenceId") Long evaluationSequenceId,
			@FormParam("portalId") Long portalId,
			@FormParam("evaluationLevelName") String evaluationLevelName
			) throws Exception 
	{
		// Each list stays empty when its parameter is null, empty or only whitespace, so the
		// generator never gets a null list.
		List<Long> sectionIdss = new ArrayList<Long>();
		List<Long> courseVariantIdss = new ArrayList<Long>();
		List<Long> eventIdss = new ArrayList<Long>();
		if (sectionIds!=null && !sectionIds.trim().equalsIgnoreCase("")) {
			
			// Arrays.asList returns a fixed-size list, so later code cannot add to or remove from
			// these lists.
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		if (courseVariantIds!=null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if (eventIds!=null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdss = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// Null is passed in the argument position after isAnonEvent.
		String filePath = markEntryWithMarkModerationTemplate.generate(evaluationPlanId, programId, batchId, periodId,
				sectionIdss, courseVariantIdss, eventIdss,
				isAnonEvent, null, isSchool, facultyId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, portalId, evaluationLevelName);
		
		byte[] file = fileHandler.readLocalFile(filePath);
		String fileName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Program completion template for one program and batch, shaped by the school flag of the
	 * logged-in location.
	 */
	@POST
	@Path("/downloadProgramCompletionDetailsTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)	
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadProgramCompletionDetailsTemplate(@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId) throws Exception 
	{
		String path = null;
		
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = programCompletionDetailsTemplate.generate(programId,batchId,isSchool);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Service request dates template. It takes no parameters and depends only on the logged-in
	 * location's school flag.
	 */
	@POST
	@Path("/downloadServiceRequestDates")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadServiceRequestDates() throws Exception 
	{
		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = serviceRequestDatesTemplate.generate(isSchool);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok((byte[]) file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}
}
