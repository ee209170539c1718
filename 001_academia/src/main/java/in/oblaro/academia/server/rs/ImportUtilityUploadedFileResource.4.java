package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.wsentity.WSBaseStudentUpdateImportModel;
import in.oblaro.academia.server.batch.templategenerator.ApplicantTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.BillTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.CourseLevelCBSAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseLevelPBSAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseSectionTemplate;
import in.oblaro.academia.server.batch.templategenerator.ElectionExternalTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ElectionStafffStudentTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.EmployeeProfileUpdationTemplate;
import in.oblaro.academia.server.batch.templategenerator.HostelAllocationCheckOutTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.HostelAllocationTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.HostelBedTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ProgramBatchSectionTemplate;
import in.oblaro.academia.server.batch.templategenerator.SelectionStageMarksTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.StudentRelationShipTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentSectionTransferCBSTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentSectionTransferTemplate;
import in.oblaro.academia.server.batch.templategenerator.TransPersonCoverdTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.UserCreationTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.UserRoleTemplate;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.util.DAOUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

// Endpoints that build downloadable import template files for several modules and return
// them as responses.
@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {

	@Autowired
    FileHandler fileHandler;
    @Autowired
    AcademiaHelper academiaHelper;    
    @Autowired
	private StudentRelationShipTemplate studentRelationShipTemplate;
	@Autowired
	private HostelBedTemplateGenerator hostelBedTemplateGenerator ;
	@Autowired
    private HostelAllocationTemplateGenerator hostelAllocationTemplateGenerator ;
	@Autowired
    private HostelAllocationCheckOutTemplateGenerator hostelAllocationCheckOutTemplateGenerator;
	@Autowired
    private ProgramBatchSectionTemplate programBatchSectionTemplate ;
	@Autowired
    private CourseSectionTemplate coursesectionTemplate ;
	@Autowired
    private BillTemplateGenerator billTemplateGenerator ;
	@Autowired
    private UserCreationTemplateGenerator usercreationTemplateGenerator ;
	@Autowired
    private ApplicantTemplateGenerator applicanttemplateGenerator ;
	@Autowired
    private StudentSectionTransferTemplate studentsectionEnrolmentTemplate ;
	@Autowired
    private SelectionStageMarksTemplateGenerator selectionstageMarksTemplateGenerator ;
	@Autowired
    private EmployeeProfileUpdationTemplate employeeProfileUpdationTemplate ;
	@Autowired
    private UserRoleTemplate userRoleTemplate ;
	@Autowired
    private CourseLevelPBSAttendanceTemplate courseLevelPBSAttendanceTemplate ;
	@Autowired
    private CourseLevelCBSAttendanceTemplate courseLevelCBSAttendanceTemplate;
	
	 @Autowired
	private AcademyLocationService academyLocationService;
	 
	@Autowired
	private ElectionExternalTemplateGenerator electionExternalTemplateGenerator;
	
	@Autowired
	private TransPersonCoverdTemplateGenerator transPersonCoverdTemplateGenerator;
	
	/**
	 * Named exactly like its type, so every reference to this name in this class resolves to this
	 * field.
	 */
	@Autowired
	private ElectionStafffStudentTemplateGenerator ElectionStafffStudentTemplateGenerator;
	 
	@Autowired
    private StudentSectionTransferCBSTemplate studentsectionEnrolmentCBSTemplate;
	
	/**
	 * Parses the posted JSON into the students to include, builds the relationship template for
	 * them and returns it as a download.
	 */
	@POST
    @Path("downloadStudentRelationShipTemplate")
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
    public Response downloadStudentRelationShipTemplate(@FormParam("exportListDTO") String exportListDTO) throws Exception {
    	
		// If exportListDTO holds malformed JSON, readValue throws and the exception leaves this
		// method.
		ObjectMapper mapper = new ObjectMapper();
		WSBaseStudentUpdateImportModel studentsToConsiderBase = mapper.readValue(exportListDTO,WSBaseStudentUpdateImportModel.class);
    	String path = null;
    	// Terminology comes from the logged-in location, not from anything in the request.
    	Long loggedAcademyLocationId =  academiaHelper.getLoggedInAcademyLocationId();
    	AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		// The location must have a terminology here. Only the user creation endpoint tolerates a
		// missing one.
		String terminology = academyLocation.getTerminology().getCodeName();
    	// The comparison ignores case, so "SCHOOL" or "school" also count. Any other code name
    	// means non-school wording.
    	Boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = studentRelationShipTemplate.generate(studentsToConsiderBase.getStudentsToConsider(),isSchool);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        // Keeps what follows the last platform separator, so on Unix "/tmp/out/Bed.xlsx" gives
        // "Bed.xlsx". With no separator, lastIndexOf returns -1 and the whole path is used.
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        // The media type passed here is what the response carries, rather than the one named in
        // @Produces.
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        // attachment makes the client save the bytes under fileName instead of showing them.
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	
	/**
	 * Builds the hostel bed template for the posted location. The wording follows that location's
	 * terminology, not the logged-in one's.
	 */
	@POST
    @Path("/hosetlBedDownLoad")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForHsoetl(@FormParam("academyLocationId") Long academyLocationId)throws Exception {
    	
		String path = null;
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = hostelBedTemplateGenerator.generate(academyLocationId,isSchool);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	/**
	 * Builds the hostel allocation template for the posted location, with no terminology check.
	 */
	@POST
    @Path("/hostelAllocationDownloadTemplate")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForHostelAllocation(
    		@FormParam("academyLocationId") Long academyLocationId)
						    		throws Exception {
    	
		String path = null;
		path = hostelAllocationTemplateGenerator.generate(academyLocationId);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	/**
	 * Builds the hostel check-out template for the posted location, with no terminology check.
	 */
	@POST
    @Path("/downloadTemplateForHostelAllocationCheckOut")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForHostelAllocationCheckOut(
    		@FormParam("academyLocationId") Long academyLocationId)
						    		throws Exception {
    	
		String path = null;
		path = hostelAllocationCheckOutTemplateGenerator.generate(academyLocationId);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	
	/**
	 * Builds the election voter pool template. The voter pool value picks between two generators.
	 */
	@POST
    @Path("downloadTemplateForElectionVoterPool")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForElectionVoterPool(@FormParam("electionId") Long electionId,@FormParam("voterPool") String voterPool)throws Exception {
    	
		String path = null;
		String voterPools = voterPool;
		// voterPool must not be null. The match is exact and case-sensitive, so any other value,
		// including EXTERNAL_USERS in other casing, gets the staff and student template.
		if(voterPools.equals("EXTERNAL_USERS")) {
			path = electionExternalTemplateGenerator.generate(electionId);
		} else {
			// The field below shares its name with its type, and a variable hides a type of the
			// same name, so this call goes through the injected instance.
			path = ElectionStafffStudentTemplateGenerator.generate(electionId);
		}
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	/**
	 * Builds the transport template for a route. academyLocationId collects every repeated form
	 * field of that name into the list.
	 */
	@POST
	@Path("downloadTemplateForTransportPersonCoverd")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForTransportPersonCoverd(@FormParam("trnasservieRouteId") Long trnasservieRouteId,
			@FormParam("academyLocationId") List<Long> academyLocationId) throws Exception {

		String path = transPersonCoverdTemplateGenerator.generate(trnasservieRouteId, academyLocationId);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");

		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	
	/**
	 * Builds a section-wise enrolment template, either by program, batch and section or by course
	 * variants.
	 */
	@POST
    @Path("/studentCourseEnrollmentDownloadTemplate")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForStudentCourseEnrollment(@FormParam("academyLocationId") Long academyLocationId,
						    		@FormParam("programId") Long programId,
						    		@FormParam("batchId") Long batchId,
						    		@FormParam("periodId") Long periodId,
						    		@FormParam("sectionId") Long sectionId,
						    		@FormParam("courseId") String courseId,
						    		@FormParam("templateType") String templateType,
						    		@FormParam("courseVarientIds") String courseVarientIds)throws Exception {
    	
		String path = null;
		Long loggedAcademyLocationId =  academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// The two checks cannot both match, so at most one generator runs. A templateType that
		// matches neither, or is null, leaves path null when it reaches readLocalFile.
		if(templateType != null && templateType.equalsIgnoreCase("ProgramBatchSection")) {
			path = programBatchSectionTemplate.generate(programId, batchId, periodId, sectionId,templateType,isSchool);	
		}
		if(templateType != null && templateType.equalsIgnoreCase("CourseSetion")) {
			// courseVarientIds arrives as one string, and DAOUtil turns it into ids for the
			// generator.
			List<Long> cvIds = DAOUtil.StringConvertToListValues(courseVarientIds);
			path = coursesectionTemplate.generate(cvIds,templateType,isSchool);
		}
		
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	
	/**
	 * Builds the bill template for the students of one location, optionally narrowed to program
	 * batch seat types.
	 */
	@POST
    @Path("/downloadTemplateForBillGeneration")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForBillGeneration(@FormParam("academyLocationId") Long academyLocationId,
    		@FormParam("programBatchSeatTypeId") String programBatchSeatTypeId,
    		@FormParam("academyLocationIds") String academyLocationIds,
    		@FormParam("whetherInactiveStudent") Boolean whetherInactiveStudent)throws Exception {
    	
		List<Long> progBatchSeatIds = new ArrayList<Long>();
		// This check trims, so a blank string also yields the empty list. The generator never
		// receives null here.
		if(programBatchSeatTypeId != null && !programBatchSeatTypeId.trim().equals("")) {
			progBatchSeatIds = DAOUtil.StringConvertToListValues(programBatchSeatTypeId);
		}
		String path = null;
		// This endpoint only ever builds student bills.
		String billFor = "STUDENT";
		path = billTemplateGenerator.generate(academyLocationId,billFor,progBatchSeatIds,whetherInactiveStudent);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	 
	/**
	 * Builds the user creation template. It takes no form input and reads the location from the
	 * logged-in user.
	 */
	@POST
    @Path("/downloadTemplateForUserCreation")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForUserCreation()
						    		throws Exception {
    	
		String path = null;
		Long academyLocationId =  academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		// Falls back to non-school wording when the location has no terminology.
		boolean isSchool = false;
		if(academyLocation.getTerminology()!=null) {
			String terminology = academyLocation.getTerminology().getCodeName();
			isSchool = "School".equalsIgnoreCase(terminology);
		}
		path = usercreationTemplateGenerator.generate(isSchool);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	/**
	 * Builds the applicant template for a location and application type, both passed through
	 * unchanged.
	 */
	@POST
    @Path("/downloadTemplateForApplicantCreation")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForApplicantCreation(@FormParam("academyLocationId") Long academyLocationId,
    		@FormParam("applicationType") String applicationType)
						    		throws Exception {
    	
		String path = null;
		path = applicanttemplateGenerator.generate(academyLocationId,applicationType);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	/**
	 * Builds the section enrolment template. ProgramBatchSection uses only periodId, while
	 * CourseSetion uses the term and the three id lists.
	 */
	@POST
    @Path("/downloadTemplateForStudentSectionEnrollment")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForStudentSectionEnrollment(@FormParam("periodId") Long periodId,
    		@FormParam("courseVarientIds") String courseVarientIds,@FormParam("courseIds") String courseIds,
    		@FormParam("periodIds") String periodIds,
    		@FormParam("templateType") String templateType,
    		@FormParam("academicTermId") Long academicTermId)
 throws Exception {
    	
		String path = null;
		// Only ProgramBatchSection or CourseSetion set path, in any casing. Any other templateType
		// leaves it null.
		if(templateType != null && templateType.equalsIgnoreCase("ProgramBatchSection")) {
			path = studentsectionEnrolmentTemplate.generate(periodId);	
		}
		
		if(templateType != null && templateType.equalsIgnoreCase("CourseSetion")) {
			// Each comma-joined string becomes its own id list, and the lists go to the generator
			// in the order term, variants, periods, courses.
			List<Long> cvIds = DAOUtil.StringConvertToListValues(courseVarientIds);
			List<Long> pIds = DAOUtil.StringConvertToListValues(periodIds);
			List<Long> cIds = DAOUtil.StringConvertToListValues(courseIds);
			path = studentsectionEnrolmentCBSTemplate.generate(academicTermId,cvIds,pIds,cIds);
		}

    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	/**
	 * Builds the selection stage marks template. All five ids go straight to the generator.
	 */
	@POST
    @Path("/downloadTemplateForSelectionStageMarks")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForSelectionStageMarks(
    		@FormParam("academyLocationId") Long academyLocationId,
    		@FormParam("programId") Long programId,
    		@FormParam("batchId") Long batchId,
    		@FormParam("seatTypeId") Long seatTypeId,
    		@FormParam("programProcessStageId") Long programProcessStageId
    		)	throws Exception {
    	
		String path = null;
		path = selectionstageMarksTemplateGenerator.generate(academyLocationId,programId,batchId,seatTypeId,programProcessStageId);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	
	/**
	 * Builds the employee profile update template over the given locations. The wording follows
	 * the logged-in location.
	 */
	@POST
    @Path("/downloadTemplateForEmpProfileUpdate")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForEmpProfileUpdate(@FormParam("academyLocationIds") String academyLocationIds)throws Exception {
    	
		String path = null;
		List<Long> alIds = new ArrayList<Long>();
		// Only an exact empty string is skipped, because the trim applies to the literal. A string
		// of spaces still goes to the parser.
		if(academyLocationIds != null && !"".trim().equals(academyLocationIds)) {
			alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		}
		
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = employeeProfileUpdationTemplate.generate(alIds,isSchool);
		
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	
	/**
	 * Builds the user role template. withoutAl and prefillUserIdName are Boolean objects and reach
	 * the generator as null when the form omits them.
	 */
	@POST
    @Path("/downloadTemplateForUSerRole")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForUSerRole(@FormParam("academyLocationIds") String academyLocationIds,@FormParam("withoutAl") Boolean withoutAl,@FormParam("prefillUserIdName") Boolean prefillUserIdName)throws Exception {
    	
		String path = null;
		List<Long> alIds = new ArrayList<Long>();
		// Null or exactly "" gives an empty list. Anything else is parsed.
		if(academyLocationIds != null && !"".trim().equals(academyLocationIds)) {
			alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		}
		
		path = userRoleTemplate.generate(alIds,withoutAl,prefillUserIdName);
		    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	/**
	 * Builds the attendance template by course, by program batch section or by course-based
	 * section. The wording follows the logged-in location.
	 */
	@POST
    @Path("/downloadTemplateForCourseLevelAttendance")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForCourseLevelAttendance(
    		@FormParam("academyLocationId") Long academyLocationId,
    		@FormParam("sectionType") String sectionType,
    		@FormParam("programId") Long programId,
    		@FormParam("batchId") Long batchId,
    		@FormParam("periodId") Long periodId,
    		@FormParam("sectionId") Long sectionId,
    		@FormParam("courseId") Long courseId,
    		@FormParam("componentId") Long componentId,
    		@FormParam("variantId") Long variantId,
    		@FormParam("facultyId") Long facultyId
    		)	throws Exception {
    	
		String path = null;
		
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// This is an exact, case-sensitive match, unlike the equalsIgnoreCase checks elsewhere in
		// this class. Null or any other value, including "programbatchsection", takes the
		// course-based branch.
		if("ProgramBatchSection".equals(sectionType)) {
			path = courseLevelPBSAttendanceTemplate.generate(academyLocationId,programId,batchId,periodId,sectionId,sectionType,isSchool);	
		} else {
			path = courseLevelCBSAttendanceTemplate.generate(courseId,componentId,variantId,sectionId,facultyId,sectionType,isSchool);	
		}
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }
	
	
}
