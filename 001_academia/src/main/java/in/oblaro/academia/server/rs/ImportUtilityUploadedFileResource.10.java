package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBaseScholarshipNominationImportModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelApplicantStatusUpdateModel;
import in.oblaro.academia.server.batch.templategenerator.AggregationsUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.ApplicantRelationshipTemplate;
import in.oblaro.academia.server.batch.templategenerator.CommitteeCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.HostelApplicantStatusUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportExamAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportIntellimaliBulkUploadTemplate;
import in.oblaro.academia.server.batch.templategenerator.LegacyStudentCourseEnrollmentTemplate;
import in.oblaro.academia.server.batch.templategenerator.MapUnmapStudentsTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ScholarshipAwardForApplicantTemplate;
import in.oblaro.academia.server.batch.templategenerator.ScholarshipAwardForStudentTemplate;
import in.oblaro.academia.server.batch.templategenerator.ScholarshipNominationForApplicantTemplate;
import in.oblaro.academia.server.batch.templategenerator.ScholarshipNominationForStudentTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentMappingTemplate;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantRelationshipModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.util.DAOUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Every endpoint here follows one pattern and needs the COREERP authority. A generator writes a
 * template file on the server and returns its path. That file is read into memory and sent back as
 * a downloadable attachment.
 */
@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {

	@Autowired
	FileHandler fileHandler;
	
	@Autowired
	private ImportIntellimaliBulkUploadTemplate importIntellimaliBulkUploadTemplate;

	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private StudentMappingTemplate studentMappingTemplate;

	@Autowired
	private AggregationsUpdateTemplate aggregationsUpdateTemplate;

	@Autowired
	LegacyStudentCourseEnrollmentTemplate legacyStudentCourseEnrollmentTemplate;
	
	@Autowired
	private ApplicantRelationshipTemplate applicantRelationshipTemplate;

	@Autowired	private CommitteeCreationTemplate committeeCreationTemplate;
	
	@Autowired	private ImportExamAttendanceTemplate importExamAttendanceTemplate;
	
	@Autowired	private MapUnmapStudentsTemplateGenerator mapUnmapStudentsTemplate;
	
	@Autowired private ScholarshipNominationForStudentTemplate scholarshipNominationForStudentTemplate;
	
	@Autowired private ScholarshipNominationForApplicantTemplate scholarshipNominationForApplicantTemplate;

	@Autowired private HostelApplicantStatusUpdateTemplate hostelApplicantStatusUpdateTemplate;
	
	@Autowired private ScholarshipAwardForApplicantTemplate scholarshipAwardForApplicantTemplate;
	
	@Autowired private ScholarshipAwardForStudentTemplate scholarshipAwardForStudentTemplate;

	@POST
	@Path("/downloadAggregationsTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadAggregationsTemplate() throws Exception {
		String path = null;
		path = aggregationsUpdateTemplate.generate();
		byte[] file = fileHandler.readLocalFile(path);
		// Keeps only the part after the last platform separator. For example,
		// "/tmp/out/Aggregations.xlsx" gives "Aggregations.xlsx". With no separator, lastIndexOf
		// returns -1, so the whole path is used.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		// The media type given to Response.ok is what the response carries, so the bytes go out as
		// octet-stream whatever @Produces declares.
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForStudentMapping")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForStudentMapping() throws Exception {
		String path = null;
		path = studentMappingTemplate.generate();
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the legacy course enrollment template for the chosen term, program, batch and period.
	 * The ids from the form go to the generator as received and are null when absent. Only the
	 * course variant ids are split from a comma list.
	 */
	@POST
	@Path("/legacyStudentCourseEnrollmentDownloadTemplate")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response legacyStudentCourseEnrollmentDownloadTemplate(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("academicTermId") Long academicTermId, @FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,
			@FormParam("courseVarientIds") String courseVarientIds) throws Exception {

		String path = null;

		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// isSchool is true only when the code name equals "School" ignoring case. For example,
		// "SCHOOL" gives true, and a null code name gives false. The terminology always comes from
		// the logged-in user's location, not from the academyLocationId in the form. The chain
		// expects that location to be found and to have a terminology.
		boolean isSchool = "School".equalsIgnoreCase(terminology)?true:false;
		
		List<Long> cvIds = DAOUtil.StringConvertToListValues(courseVarientIds);
		path = legacyStudentCourseEnrollmentTemplate.generate(academyLocationId, academicTermId, programId, batchId,
				periodId, cvIds,isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * The three comma lists are split into id lists, and together with the status they form the
	 * model the generator filters on.
	 */
	@POST
	@Path("downloadApplicantRelationshipTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadApplicantRelationshipTemplate(@FormParam("program") String program,
			@FormParam("batch") String batch,@FormParam("seatType") String seatType,
			@FormParam("applicationstatus") ApplicationStatus applicationstatus) throws Exception {
		List<Long> progIds = DAOUtil.StringConvertToListValues(program);
		List<Long> batchIds = DAOUtil.StringConvertToListValues(batch);
		List<Long> seatTypeIds = DAOUtil.StringConvertToListValues(seatType);

		ApplicantRelationshipModel applicantRelationshipModel = new ApplicantRelationshipModel();
		applicantRelationshipModel.setProgram(progIds);
		applicantRelationshipModel.setBatch(batchIds);
		applicantRelationshipModel.setSeatType(seatTypeIds);
		applicantRelationshipModel.setApplicationstatus(applicationstatus);
		
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology)?true:false;
		
		String path = applicantRelationshipTemplate.generate(applicantRelationshipModel,isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	@POST
	@Path("/downloadCommitteeTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadCommitteeTemplate() throws Exception {
		
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;

		String path = committeeCreationTemplate.generate(isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	

	/**
	 * Builds the exam attendance template. Section, course variant and event ids arrive as comma
	 * lists. Every other id is passed as received and is null when absent.
	 */
	@POST
	@Path("/downloadTemplateForExamAttendance")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForExamAttendance(@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("programId") Long programId, @FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId, @FormParam("sectionIds") String sectionIds,
			@FormParam("courseVariantIds") String courseVariantIds, @FormParam("eventIds") String eventIds,
			@FormParam("courseId") Long courseId,@FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@FormParam("evaluationSequenceId") Long evaluationSequenceId,
			@FormParam("portalId") Long portalId,
			@FormParam("planType") String planType,
			@FormParam("facultyId") Long facultyId) throws Exception {
	
		// The paging criteria are fixed at page 1 with -1 records per page. They are never taken
		// from the request.
		DataListCriteria dataListCriteria=new DataListCriteria();
		dataListCriteria.setPageNo(1L);
		dataListCriteria.setRecordPerPage(-1L);
		
		List<Long> sectionIdss=new ArrayList<>();
		List<Long> courseVariantIdss=new ArrayList<>();
		List<Long> eventIdss=new ArrayList<>();
		
		// Null or blank input keeps the empty list. Otherwise Arrays.asList wraps the parsed array
		// in a fixed-size list, so the generator cannot add to or remove from it.
		if(sectionIds!=null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss=Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		
		if(courseVariantIds!=null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			courseVariantIdss=Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if(eventIds!=null && !eventIds.trim().equalsIgnoreCase("")){
			eventIdss=Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology)?true:false;
		
		String examAttendancePath=importExamAttendanceTemplate.generate(evaluationPlanId,programId,batchId,periodId,sectionIdss,
				courseVariantIdss, eventIdss,dataListCriteria, isSchool,
				evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, portalId,planType,facultyId);
		byte[] file = fileHandler.readLocalFile(examAttendancePath);
		String fileName = examAttendancePath.substring(examAttendancePath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	
	
	/**
	 * Builds the map/unmap students template. The form field "eventIds" is bound to the parameter
	 * eventId, and its parsed list is the local eventIds. Unlike the attendance template, no
	 * isSchool flag is computed or passed here.
	 */
	@POST
	@Path("/downloadTemplateForMapUnmapStudents")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForMapUnmapStudents(@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("programId") Long programId, @FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId, @FormParam("sectionIds") String sectionIds,
			@FormParam("courseVariantIds") String courseVariantIds, @FormParam("eventIds") String eventId,
			@FormParam("courseId") Long courseId,@FormParam("courseIds") Long courseIds,
			@FormParam("isDynamicScheme") Boolean isDynamicScheme,
			@FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@FormParam("evaluationSequenceId") Long evaluationSequenceId,
			@FormParam("portalId") Long portalId,
			@FormParam("planType") String planType,
			@FormParam("modeOfTransacton") String modeOfTransacton) throws Exception {
	
		DataListCriteria dataListCriteria=new DataListCriteria();
		dataListCriteria.setPageNo(1L);
		dataListCriteria.setRecordPerPage(-1L);
		
		List<Long> sectionIdss=new ArrayList<>();
		List<Long> courseVariantIdss=new ArrayList<>();
		List<Long> eventIds=new ArrayList<>();
		
		// Same null and blank handling as the attendance endpoint: blank input leaves an empty
		// list, and parsed input gives a fixed-size list.
		if(sectionIds!=null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss=Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		
		if(courseVariantIds!=null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			courseVariantIdss=Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if(eventId!=null && !eventId.trim().equalsIgnoreCase("")){
			eventIds=Arrays.asList(DAOUtil.toLongArray(eventId));
		}
		
		
		String mapUnmapPath=mapUnmapStudentsTemplate.generate(evaluationPlanId,programId,batchId,periodId,sectionIdss,
				courseVariantIdss, eventIds,dataListCriteria,
				evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, portalId,planType,courseId,courseIds,modeOfTransacton,isDynamicScheme);
		
		byte[] file = fileHandler.readLocalFile(mapUnmapPath);
		String fileName = mapUnmapPath.substring(mapUnmapPath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	@POST
	@Path("downloadScholarshipNominationTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadScholarshipNominationTemplate(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		// The form field carries a JSON string, not form values. Input that does not parse into
		// this model makes the call fail with an exception before any template is generated.
		WSBaseScholarshipNominationImportModel scholarshipNomination=new ObjectMapper().readValue(exportListDTO,WSBaseScholarshipNominationImportModel.class);
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology)?true:false;
		
		String path=null;
		
		// This comparison is case-sensitive, so only exactly "AWARD" selects the award templates.
		// Every other value takes the nomination branch, and a null template type throws.
		if(scholarshipNomination.getTemplateType().equals("AWARD")) {
			// When the inner nomination is null, or applicableFor is anything but "APPLICANT" (in
			// any case), the student template is chosen. That template receives the same, possibly
			// null, nomination.
			if(scholarshipNomination.getScholarshipNomination()!=null && scholarshipNomination.getScholarshipNomination().getApplicableFor().equalsIgnoreCase("APPLICANT"))
			path=scholarshipAwardForApplicantTemplate.generate(scholarshipNomination.getScholarshipNomination(),isSchool);
			else
				path=scholarshipAwardForStudentTemplate.generate(scholarshipNomination.getScholarshipNomination(),isSchool);
		}else {
			if(scholarshipNomination.getScholarshipNomination()!=null && scholarshipNomination.getScholarshipNomination().getApplicableFor().equalsIgnoreCase("APPLICANT"))
			path=scholarshipNominationForApplicantTemplate.generate(scholarshipNomination.getScholarshipNomination(),isSchool);
			else
			path=scholarshipNominationForStudentTemplate.generate(scholarshipNomination.getScholarshipNomination(),isSchool);
		}
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	

	/**
	 * Builds the hostel applicant status template. The form field "yearIds" is bound to
	 * academicYearIds, and every list arrives as a comma-separated string.
	 */
	@POST
	@Path("/downloadTemplateHostelApplicantStatusUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateHostelApplicantStatusUpdate(
			@FormParam("academyLocationIds") String academyLocationIds, @FormParam("yearIds") String academicYearIds,
			@FormParam("applicationType") HostelSetupTypeEnum applicationType,@FormParam("waitingListId") String waitingListId) throws Exception {

		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> yearIds = DAOUtil.StringConvertToListValues(academicYearIds);
		List<Long> waitingIds = DAOUtil.StringConvertToListValues(waitingListId);
		
		// Replace the given location id with the ids of all academy locations under it
		if(!alIds.isEmpty()) {
		// Only the first id sent is used as the parent. Any further ids are dropped. For example,
		// "12,15" becomes the ids of all locations found for 12.
		List<AcademyLocation> academyLocationList = academyLocationService.findByLocationId(alIds.get(0));
		// Clears the list in place rather than reassigning it, because the lambda below captures
		// alIds and so it must stay effectively final. This also means the list returned by
		// StringConvertToListValues must allow removal.
		alIds.removeAll(alIds);
		academyLocationList.stream().forEach(action ->{alIds.add(action.getId());});
		}
		
		
		WSBulkHostelApplicantStatusUpdateModel hostelApplicantUpdateStatus = new WSBulkHostelApplicantStatusUpdateModel();
		hostelApplicantUpdateStatus.setAcademyLocationIds(alIds);
		hostelApplicantUpdateStatus.setYearIds(yearIds);
		hostelApplicantUpdateStatus.setWaitingListIds(waitingIds);
		hostelApplicantUpdateStatus.setApplicantType(applicationType);

		
		// isSchool follows the logged-in user's location, not the academy location ids sent in the
		// request.
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
		String path = hostelApplicantStatusUpdateTemplate.generate(hostelApplicantUpdateStatus, isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	/**
	 * scholarshipId is passed as received and is null when the form omits it.
	 */
	@POST
	@Path("/downloadTemplateIntellimali")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateIntellimali(@FormParam("scholarshipId") Long scholarshipId) throws Exception {
		String path = null;
		path = importIntellimaliBulkUploadTemplate.generate(scholarshipId);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

}
