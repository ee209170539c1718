package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSBaseStudentUpdateImportModel;
import in.oblaro.academia.common.wsentity.WSIdentityDocumentModel;
import in.oblaro.academia.server.batch.templategenerator.BulkAdmissionApprovalTemplate;
import in.oblaro.academia.server.batch.templategenerator.CommitteeMembershipTemplate;
import in.oblaro.academia.server.batch.templategenerator.CommitteeParticipantTemplate;
import in.oblaro.academia.server.batch.templategenerator.ExtendedTimeTableTemplate;
import in.oblaro.academia.server.batch.templategenerator.FunctionaryDetailsTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportLecturerCourseCostingTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportNonConcessionAllocationTemplate;
import in.oblaro.academia.server.batch.templategenerator.InactivePayableBillTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.InactiveReceivableBillTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.LecturerCostDefServiceTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentExaminerDetailUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentIdentityDocumentTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentPeriodEnrollmentTemplate;
import in.oblaro.academia.server.batch.templategenerator.UserOtherDetailsTemplate;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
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

/*
 * REST endpoints that generate downloadable import templates (identity documents, enrollments,
 * lecturer costing, user details, committees, admissions, bills and extended timetables) and
 * return the generated file as an attachment. The fields below are the collaborators these
 * endpoints use.
 */
@Path("/importUtilityUploadedFile")
@Component
public class ImportUtilityUploadedFileResource 
{

	@Autowired
	FileHandler fileHandler;
	
	
	@Autowired
	private ImportNonConcessionAllocationTemplate importNonConcessionAllocationTemplate;

	@Autowired
	private StudentPeriodEnrollmentTemplate studentPeriodEnrollmentTemplate;
	
	@Autowired
	private LecturerCostDefServiceTemplate lecturerCostDefServiceTemplate;
	
	@Autowired
	AcademiaHelper academiaHelper;
		
	@Autowired
	private InactiveReceivableBillTemplateGenerator inactiveReceivableBillTemplateGenerator;	
	
	@Autowired
	private InactivePayableBillTemplateGenerator inactivePayableBillTemplateGenerator;
	
	
	@Autowired
	private AcademyLocationService academyLocationService;
	

	@Autowired
	private StudentIdentityDocumentTemplate studentIdentityDocumentTemplate;

	
	@Autowired
	private ImportLecturerCourseCostingTemplate importLecturerCourseCostingTemplate;
	@Autowired
	private UserOtherDetailsTemplate userOtherDetailsTemplate;
	@Autowired
	private FunctionaryDetailsTemplate functionaryDetailsTemplate;
	@Autowired
	private StudentExaminerDetailUpdateTemplate studentExaminerDetailUpdateTemplate;
	@Autowired
	private CommitteeParticipantTemplate committeeParticipantTemplate;
	@Autowired
	private CommitteeMembershipTemplate committeeMembershipTemplate;
	@Autowired
	private BulkAdmissionApprovalTemplate bulkAdmissionApprovalTemplate;
	@Autowired
	private ExtendedTimeTableTemplate extendedTimeTableTemplate;

	/**
	 * Builds the student identity document template for the chosen locations, programs, batches
	 * and seat types, and returns it as an attachment.
	 */
	@POST
	@Path("importIdentityDocumentTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadTemplateForStudentIdentityDocument(
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("programIds") String programIds,
			@FormParam("batchIds") String batchIds,
			@FormParam("seatTypeIds") String seatTypeIds) throws Exception {

		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
		List<Long> bIds = DAOUtil.StringConvertToListValues(batchIds);
		List<Long> sTIds = DAOUtil.StringConvertToListValues(seatTypeIds);

		WSIdentityDocumentModel wsIdentityDocumentModel = new WSIdentityDocumentModel();
		wsIdentityDocumentModel.setAcademyLocationIds(alIds);
		wsIdentityDocumentModel.setProgramIds(progIds);
		wsIdentityDocumentModel.setBatchIds(bIds);
		wsIdentityDocumentModel.setSeatTypeIds(sTIds);
		// The school flag always comes from the logged-in user's location, not from the
		// academyLocationIds sent in the form.
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// The flag is true only when the code name equals "School", ignoring case. Any other name,
		// or a null code name, selects the non-school layout.
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		String path = studentIdentityDocumentTemplate.generate(wsIdentityDocumentModel, isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		// Keeps only the text after the last platform separator: "/tmp/out/Identity.xlsx" gives
		// "Identity.xlsx" on Unix. With no separator, lastIndexOf returns -1, so +1 gives 0 and
		// the whole path is used as the name.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	
	/**
	 * Builds the non-concession allocation template from the evaluation plan, term, course, event
	 * and date filters given in the form.
	 */
	@POST
	@Path("/downloadTemplateForNonConcessionAllocation")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForNonConcessionAllocation(@FormParam("academicTermId") Long academicTermId,
			@FormParam("evaluationPlanId") Long evaluationPlanId, @FormParam("courseIds") String courseIds,
			@FormParam("eventIds") String eventIds, @FormParam ("administeredBy")String administeredBy, 
			@FormParam("evaluationPlanLevelOneId")  Long evaluationPlanLevelOneId, @FormParam("evaluationPlanLevelTwoId")  Long evaluationPlanLevelTwoId, 
			@FormParam("evaluationSequenceId")  Long evaluationSequenceId, @FormParam("fromDate")  String fromDate, @FormParam("tillDate")  String tillDate,
			@FormParam("evaluationPlanIds")  String evaluationPlanIds) throws Exception {
		
		List<Long> courseIdList = new ArrayList<>();
		List<Long> eventIdList = new ArrayList<>();
		List<Long> evaluationPlanList = new ArrayList<>();


		// trim() makes a value of only spaces count as empty, leaving an empty ArrayList. A
		// non-empty value becomes a fixed-size list from Arrays.asList.
		if(courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		
		if(eventIds != null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdList = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		if(evaluationPlanIds != null && !evaluationPlanIds.trim().equalsIgnoreCase("")) {
			evaluationPlanList = Arrays.asList(DAOUtil.toLongArray(evaluationPlanIds));
		}

		String ImportConcessionPath = null;
		ImportConcessionPath = importNonConcessionAllocationTemplate.generate(evaluationPlanId, academicTermId,
				courseIdList, eventIdList, administeredBy, evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, fromDate, tillDate, evaluationPlanList );

		byte[] file = fileHandler.readLocalFile(ImportConcessionPath);
		String fileName = ImportConcessionPath.substring(ImportConcessionPath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Builds the period enrollment template for one location and term, filtered by program, batch,
	 * period, section and enrollment status.
	 */
	@POST
	@Path("/studentPeriodEnrollmentDownloadTemplate")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response studentPeriodEnrollmentDownloadTemplate(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("academicTermId") Long academicTermId, @FormParam("programIds") String programIds,
			@FormParam("batchIds") String batchIds, @FormParam("periodIds") String periodIds,
			@FormParam("sectionIds") String sectionIds, 
			@FormParam("periodEnrollmentStatus") String periodEnrollmentStatus) throws Exception {
		String path = null;
		List<Long> programIdes = DAOUtil.StringConvertToListValues(programIds);
		List<Long> batchIdes = DAOUtil.StringConvertToListValues(batchIds);
		List<Long> periodIdes = DAOUtil.StringConvertToListValues(periodIds);
		List<Long> sectionIdes = DAOUtil.StringConvertToListValues(sectionIds);
		
		// Unlike most endpoints here, the school flag is taken from the academyLocationId in the
		// form rather than from the logged-in location.
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = studentPeriodEnrollmentTemplate.generate(academyLocationId, academicTermId, programIdes, batchIdes,
				periodIdes, sectionIdes, Arrays.asList(periodEnrollmentStatus.split(",")), isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Builds either the course-based lecturer costing template or the service-based one, depending
	 * on costingtype.
	 */
	@POST
	@Path("/downloadTemplateForLecturerCosting")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForLecturerCosting(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("costingtype") String costingType,@FormParam("academicTermId") Long academicTermId, 
			@FormParam("batchIds") String batchIds, @FormParam("periodIds") String periodIds,
			@FormParam("lecturerIds") String lecturerIds, @FormParam ("courseIds") String courseIds,
			@FormParam ("courseVariantIds") String courseVariantIds,  @FormParam("serviceIds") String serviceIds) throws Exception {
		
		String path = null;
		
		// The school flag comes from the logged-in location, while the generators receive the
		// academyLocationId from the form.
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// Each list stays an empty, growable ArrayList when its parameter is null or "". Otherwise
		// it becomes the fixed-size view from Arrays.asList, so generators must not add to or
		// remove from it. Unlike the non-concession endpoint, a value of only spaces is not
		// treated as empty here and is passed to toLongArray.
		List<Long> batchIdsList = new ArrayList<>();
		if(batchIds != null && !batchIds.equals("")) {
			batchIdsList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		List<Long> periodIdsList = new ArrayList<>();
		if(periodIds != null && !periodIds.equals("")) {
			periodIdsList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		List<Long> lecturerIdsList = new ArrayList<>();
		if(lecturerIds != null && !lecturerIds.equals("")) {
			lecturerIdsList = Arrays.asList(DAOUtil.toLongArray(lecturerIds));
		}
		List<Long> courseIdsList = new ArrayList<>();
		if(courseIds != null && !courseIds.equals("")) {
			courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		List<Long> courseVariantIdsList = new ArrayList<>();
		if(courseVariantIds != null && !courseVariantIds.equals("")) {
			courseVariantIdsList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		List<Long> serviceIdsList = new ArrayList<>();
		if(serviceIds != null && !serviceIds.equals("")) {
			serviceIdsList = Arrays.asList(DAOUtil.toLongArray(serviceIds));
		}
		// The match is exact and case-sensitive. Any other costing type, including null, uses the
		// service template, which ignores the batch, period, lecturer, course and variant lists.
		if("CourseType".equals(costingType)) {
			path = importLecturerCourseCostingTemplate.generate(academyLocationId,academicTermId,batchIdsList, 
					periodIdsList, lecturerIdsList, courseIdsList, isSchool, courseVariantIdsList);
		}else {
			path = lecturerCostDefServiceTemplate.generate(academyLocationId, serviceIdsList,isSchool);
		}
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Builds the user other-details template for the given locations and departments.
	 */
	@POST
	@Path("/downloadTemplateForUserOtherDetails")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForUserOtherDetails(@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("deptIds") String deptIds)throws Exception {
		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// academyLocationIds and deptIds are passed to the generator as raw strings, without
		// parsing them into ID lists.
		path = userOtherDetailsTemplate.generate(academyLocationIds, deptIds, isSchool);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Builds the committee participant template for the given committees and user group.
	 */
	@POST
	@Path("/downloadTemplateForCommitteeParticipant")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCommitteeParticipant(@FormParam("committeeIds") String committeeIds,
			@FormParam("userGrpId") Long userGrpId)throws Exception {
		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// committeeIds is passed through as a raw string. userGrpId may be null if the form omits
		// it.
		path = committeeParticipantTemplate.generate(committeeIds, userGrpId, isSchool);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Builds either the functionary details or the examiner details template for the students
	 * listed in the posted JSON.
	 */
	@POST
	@Path("/downloadFunctionaryDetailsTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadFunctionaryDetailsTemplate(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		
		// exportListDTO is a JSON string carried in a form field and mapped onto
		// WSBaseStudentUpdateImportModel.
		WSBaseStudentUpdateImportModel studentsToConsiderBase = new ObjectMapper().readValue(exportListDTO, WSBaseStudentUpdateImportModel.class);	
		String path = null;
		// templateType is matched ignoring case. A missing or unknown type, or a null model,
		// leaves path null when the file read below runs.
		if(studentsToConsiderBase != null && studentsToConsiderBase.getTemplateType() != null && studentsToConsiderBase.getTemplateType().equalsIgnoreCase("functionaryDetails")) {
			path = functionaryDetailsTemplate.generate(studentsToConsiderBase.getStudentsToConsider());	
		}else if(studentsToConsiderBase != null && studentsToConsiderBase.getTemplateType() != null && studentsToConsiderBase.getTemplateType().equalsIgnoreCase("examinerDetails")) {
			path = studentExaminerDetailUpdateTemplate.generate(studentsToConsiderBase.getStudentsToConsider());
		}
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Builds the committee membership template.
	 */
	@POST
	@Path("/downloadCommitteeMembershipTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadCommitteeMembershipTemplate() throws Exception {
		
		// No input is taken. The template depends only on whether the logged-in location is a
		// school.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		String path = committeeMembershipTemplate.generate(isSchool);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Builds the bulk admission approval template for the given location.
	 */
	@POST
	@Path("/downloadTemplateForAdmissionApproval")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadTemplateForAdmissionApproval(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("exportListDTO") String exportListDTO) throws Exception {
		String path = null;
		// The school flag comes from the logged-in location, but the template is generated for the
		// academyLocationId in the form.
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = bulkAdmissionApprovalTemplate.generate(academyLocationId, isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the receivable bill template for a location, optionally limited to inactive students.
	 */
	@POST
	@Path("/downloadTemplateForInactiveStudentReceivableBills")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForInactiveStudentReceivableBills(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("whetherInactiveStudent") Boolean whetherInactiveStudent) throws Exception {
		
		String path = null;
		String billFor = "STUDENT";

		// No school flag is computed for this endpoint. The generator receives only the location
		// and the inactive-student flag.
		path = inactiveReceivableBillTemplateGenerator.generate(academyLocationId, whetherInactiveStudent
				);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Builds the payable bill template for a location, optionally limited to inactive students.
	 */
	@POST
	@Path("/downloadTemplateForInactiveStudentPayableBills")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForInactiveStudentBills(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("whetherInactiveStudent") Boolean whetherInactiveStudent) throws Exception {
		
		String path = null;
		String billFor = "STUDENT";

		path = inactivePayableBillTemplateGenerator.generate(academyLocationId, whetherInactiveStudent);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the extended timetable template for one term, batch and period.
	 */
	@POST
	@Path("/downloadExtendedTimeTableTemplate")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateExtendedTimeTable(
			@FormParam("academicTermId") Long academicTermId,
			@FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId)
			throws Exception {

		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// batchId and periodId are single IDs, not lists, and either may be null when absent from
		// the form.
		path = extendedTimeTableTemplate.generate(academicTermId, isSchool, batchId, periodId);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
}
