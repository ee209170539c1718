package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.batch.templategenerator.BatchCoursesTemplate;
import in.oblaro.academia.server.batch.templategenerator.BiometricEmployeeTemplate;
import in.oblaro.academia.server.batch.templategenerator.BiometricStudentTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseLevelRemarkTemplate;
import in.oblaro.academia.server.batch.templategenerator.DiscountTemplate;
import in.oblaro.academia.server.batch.templategenerator.EmployeeAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.EmployeeDocumentUploadTemplate;
import in.oblaro.academia.server.batch.templategenerator.LeaveApprovalFlowTemplate;
import in.oblaro.academia.server.batch.templategenerator.ParentDocumentUploadTemplate;
import in.oblaro.academia.server.batch.templategenerator.PayableBillTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ProgramLevelRemarkTemplate;
import in.oblaro.academia.server.batch.templategenerator.ProgramSequenceTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentCommunitiesTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentDocumentUploadTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentLevelRemarkTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentMultipleSessionAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentOtherInformationTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentServicesTemplate;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.util.DAOUtil;
import java.io.File;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints that each build an import template through a generator, read the written file
 * from local disk, and return its bytes as an attachment. Every endpoint requires the COREERP
 * authority.
 */
@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {

	@Autowired
	FileHandler fileHandler;

	@Autowired
	private BatchCoursesTemplate batchCoursesTemplate;

	@Autowired
	StudentMultipleSessionAttendanceTemplate studentMultipleSessionAttendanceTemplate;

	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	private ProgramSequenceTemplate programSequenceTemplate;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private DiscountTemplate discountTemplate;

	@Autowired
	private CourseLevelRemarkTemplate courseLevelRemarkTemplate;

	@Autowired
	private ProgramLevelRemarkTemplate programLevelRemarkTemplate;

	@Autowired
	private StudentLevelRemarkTemplate studentLevelRemarkTemplate;

	@Autowired
	private EmployeeDocumentUploadTemplate employeeDocumentUploadTemplate;

	@Autowired
	private ParentDocumentUploadTemplate parentDocumentUploadTemplate;

	@Autowired
	private StudentDocumentUploadTemplate studentDocumentUploadTemplate;

	@Autowired
	private EmployeeAttendanceTemplate employeeAttendanceTemplate;

	@Autowired
	private LeaveApprovalFlowTemplate leaveApprovalFlowTemplate;

	@Autowired
	private BiometricStudentTemplate biometricStudentTemplate;

	@Autowired
	private BiometricEmployeeTemplate biometricEmployeeTemplate;

	@Autowired
	private StudentCommunitiesTemplate studentCommunitiesTemplate;

	@Autowired
	private StudentServicesTemplate studentServicesTemplate;

	@Autowired
	private StudentOtherInformationTemplate studentOtherInformationTemplate;

	@Autowired
	private PayableBillTemplateGenerator payableBillTemplateGenerator;

	@POST
	@Path("/downloadTemplateForDiscounts")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForDiscounts(@FormParam("discountTypeId") Long discountTypeId,
			@FormParam("academyLocationId") String academyLocationIds, @FormParam("intakeYearId") Long intakeYearId,
			@FormParam("programIds") String programIds, @FormParam("batchIds") String batchIds,
			@FormParam("seatTypeIds") String seatTypeIds) throws Exception {
		String path = null;
		// Unlike the lists below, the location ids are converted without a blank check.
		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		List<Long> programIdList = new ArrayList<>();
		if (programIds != null && !programIds.trim().equalsIgnoreCase("")) {
			// A blank or whitespace-only value keeps the empty ArrayList. A non-blank one becomes
			// a fixed-size list from Arrays.asList, so later code must not add to or remove from
			// it.
			programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
		}
		List<Long> batchIdList = new ArrayList<>();
		if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		List<Long> seatTypeIdList = new ArrayList<>();
		if (seatTypeIds != null && !seatTypeIds.trim().equalsIgnoreCase("")) {
			seatTypeIdList = Arrays.asList(DAOUtil.toLongArray(seatTypeIds));
		}
		// The location looked up here must exist and carry a terminology, since both are
		// dereferenced without checks.
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = this.academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// The school flag comes from the logged-in user's location, not from the academyLocationId
		// form values. It is true only when the terminology code is "School", in any letter case.
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = this.discountTemplate.generate(isSchool, discountTypeId, academyLocIds, intakeYearId, programIdList,
				batchIdList, seatTypeIdList);

		// The generator writes the file first, and its returned path is read back whole into
		// memory for the response body.
		byte[] file = fileHandler.readLocalFile(path);
		// The download name is whatever follows the last separator of the server's own file
		// system. For example, "/tmp/out/Discounts.xlsx" gives "Discounts.xlsx". With no
		// separator, lastIndexOf returns -1, so the index is 0 and the whole path is used.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		// The body is sent as a generic binary stream whatever the method's declared media type.
		// The Content-Disposition header makes clients save it under its file name.
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForAssignRemarks")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForAssignRemarks(@FormParam("evaluationPlanType") String evaluationPlanType,
			@FormParam("remarkLevel") String remarkLevel, @FormParam("academyLocationId") Long academyLocationId,
			@FormParam("programId") Long programId, @FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId, @FormParam("sectionIds") String sectionIds,
			@FormParam("courseVariantIds") String courseVariantIds,
			@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@FormParam("evaluationSequenceId") Long evaluationSequenceId, @FormParam("courseId") Long courseId,
			@FormParam("levelName") EvaluationLevelEnum levelName, @FormParam("levelValue") String levelValue,
			@FormParam("userType") String userType, @FormParam("facultyId") Long facultyId,
			@FormParam("remarkEntryAsHostFaculty") Boolean remarkEntryAsHostFaculty) throws Exception {
		String path = null;
		// The school flag is computed before host-faculty handling, so it always reflects the
		// logged-in location.
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = this.academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// In host-faculty mode no faculty id reaches the generators, so the template is not
		// narrowed to one faculty. The isSchool flag is already computed above and is unaffected
		// by clearing academyLocation.
		if(remarkEntryAsHostFaculty!=null && remarkEntryAsHostFaculty) {
			academyLocation=null;
			facultyId=null;
		}

		List<Long> courseVariantList = new ArrayList<>();
		if (courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			// A blank or whitespace-only value leaves an empty list. Otherwise the comma-separated
			// ids become a fixed-size list.
			courseVariantList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		List<Long> sectionList = new ArrayList<>();
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionList = Arrays.asList(DAOUtil.toLongArray(sectionIds));

		}
		// remarkLevel and evaluationPlanType must both be present, since equals is called on them.
		// SUBJECT_LEVEL with ACADEMICS gives the course-level template, and SUBJECT_LEVEL with
		// OTHER gives the program-level one. Every other combination, including any other
		// remarkLevel, falls through to the student-level template.
		if (remarkLevel.equals("SUBJECT_LEVEL") && evaluationPlanType.equals("ACADEMICS")) {
			path = this.courseLevelRemarkTemplate.generate(courseId, courseVariantList, evaluationPlanId,
					evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId,
					isSchool, facultyId);
		} else if (remarkLevel.equals("SUBJECT_LEVEL") && evaluationPlanType.equals("OTHER")) {
			path = this.programLevelRemarkTemplate.generate(programId, batchId, periodId, sectionList, evaluationPlanId,
					evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId,
					isSchool, facultyId);

		} else {
			path = this.studentLevelRemarkTemplate.generate(programId, batchId, periodId, sectionList, levelName,
					levelValue, userType, academyLocationId, isSchool, facultyId);
		}

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForMultipleSessionAttendance")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForMultipleSessionAttendance(@FormParam("code") String code,
			@FormParam("alname") String alname, @FormParam("programName") String programName,
			@FormParam("batchName") String batchName, @FormParam("period") String period,
			@FormParam("sectionID") Long sectionID, @FormParam("section") String section,
			@FormParam("faculty") String faculty, @FormParam("AttendanceType") String AttendanceType,
			@FormParam("sdoa") Date sdoa, @FormParam("edoa") Date edoa, @FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("sessionNumber") Integer sessionNumber) throws Exception {
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = this.academyLocationService.findById(loggedInALId);
		// The posted alname is always replaced by the logged-in location's academy name and
		// location name, joined by "-", so the client value never reaches the template.
		alname = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
		String completeAttendancePath = this.studentMultipleSessionAttendanceTemplate.generate(alname, programName,
				batchName, period, sectionID, section, faculty, AttendanceType, sdoa, edoa, programId, batchId,
				sessionNumber);
		byte[] file = fileHandler.readLocalFile(completeAttendancePath);
		String fileName = completeAttendancePath.substring(completeAttendancePath.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForBulkDocumentUpload")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForBulkDocumentUpload(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("userGroupId") Long userGroupId, @FormParam("documentTypeId") Long documentTypeId)
			throws Exception {
		String path = null;
		// userGroupId must be present, because equals is called on it. Only 2 (employee), 3
		// (student) and 6 (parent) select a generator here, and any other value leaves path null
		// when the file is read.
		if (userGroupId.equals(2L)) {

			path = this.employeeDocumentUploadTemplate.generate(academyLocationId, documentTypeId);

		} else if (userGroupId.equals(3L)) {
			path = this.studentDocumentUploadTemplate.generate(academyLocationId, documentTypeId);
		} else if (userGroupId.equals(6L)) {
			path = this.parentDocumentUploadTemplate.generate(academyLocationId, documentTypeId);
		}
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForProgramSequence")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForProgramSequence() throws Exception {
		String path = null;
		// This template takes no filters, so every call produces the same kind of file.
		path = this.programSequenceTemplate.generate();
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForBatchCourses")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForBatchCourses() throws Exception {
		String path = null;
		// This template takes no filters, as with the program sequence template.
		path = this.batchCoursesTemplate.generate();
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForEmployeeAttendance")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForEmployeeAttendance(@FormParam("templateName") String templateName)
			throws Exception {
		String path = null;
		// The template name is passed to the generator unchanged, so its meaning is decided there.
		path = this.employeeAttendanceTemplate.generate(templateName);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForBulkApprovalFlowUpdate")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForBulkApprovalFlowUpdate(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("configurationStatus") ConfigurationStatusEnum configurationStatus,
			@FormParam("userGroupType") Long userGroupType, @FormParam("designation") Long designation,
			@FormParam("department") Long department) throws Exception {
		String path = null;
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = this.academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// The isSchool flag is again taken from the logged-in location, while academyLocationId
		// from the form is passed separately to the generator.
		path = this.leaveApprovalFlowTemplate.generate(academyLocationId, configurationStatus, userGroupType,
				designation, department, isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForBiometricUsers")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForBiometricUsers(@FormParam("userType") String userType,
			@FormParam("academyLocationId") Long academyLocationId, @FormParam("machineId") Long machineId,
			@FormParam("machineName") String machineName, @FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,
			@FormParam("courseId") Long courseId, @FormParam("sectionIds") Long sectionId,
			@FormParam("userGroupId") Long userGroupId, @FormParam("departmentId") Long departmentId,
			@FormParam("designationId") Long designationId) throws Exception {
		String path = null;
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = this.academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// userType must be present and is matched ignoring case. Only STUDENT and EMPLOYEE select
		// a generator, and any other value leaves path null. The employee template also takes
		// group, department and designation filters, which the student one does not.
		if (userType.equalsIgnoreCase("STUDENT")) {
			path = biometricStudentTemplate.generate(isSchool, machineId, machineName, academyLocationId);
		} else if (userType.equalsIgnoreCase("EMPLOYEE")) {
			path = biometricEmployeeTemplate.generate(isSchool, machineId, machineName, academyLocationId, userGroupId,
					departmentId, designationId);
		}
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadCommunitiesTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadCommunitiesTemplate(@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,
			@FormParam("communityId") Long communityId, @FormParam("intakeYearId") Long intakeYearId) throws Exception {
		String path = null;
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();

		// The community template is scoped to the logged-in user's location, since no location id
		// is taken from the form.
		path = this.studentCommunitiesTemplate.generate(communityId, programId, batchId, periodId, intakeYearId,
				loggedInALId);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadServicesTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadServicesTemplate(@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,
			@FormParam("serviceId") Long serviceId, @FormParam("intakeYearId") Long intakeYearId) throws Exception {
		String path = null;
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		// The services template is scoped to the logged-in user's location, in the same way as the
		// communities template.
		path = this.studentServicesTemplate.generate(serviceId, programId, batchId, periodId, intakeYearId,
				loggedInALId);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadStudentOtherInformationTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadStudentOtherInformationTemplate(@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,
			@FormParam("sectionId") Long sectionId) throws Exception {
		String path = null;
		// No location or school flag is passed, so the template depends only on program, batch,
		// period and section.
		path = this.studentOtherInformationTemplate.generate(programId, batchId, periodId, sectionId);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForPayableBillGeneration")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForPayableBillGeneration(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("programBatchSeatTypeId") String programBatchSeatTypeId) throws Exception {
		List<Long> progBatchSeatIds = new ArrayList<>();
		// A blank value leaves an empty list. Only a non-blank value is parsed into ids.
		if (programBatchSeatTypeId != null && !programBatchSeatTypeId.trim().equals(""))
			progBatchSeatIds = DAOUtil.StringConvertToListValues(programBatchSeatTypeId);
		String path = null;
		// This endpoint only ever builds student payable bills.
		String billFor = "STUDENT";
		path = this.payableBillTemplateGenerator.generate(academyLocationId, billFor, progBatchSeatIds);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
}
