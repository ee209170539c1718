package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.wsentity.WSBulkSelectionStageStatusUpdateModel;
import in.oblaro.academia.server.batch.templategenerator.ApplicantBillTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.BulkUpdateApplicationStatusTemplate;
import in.oblaro.academia.server.batch.templategenerator.CampusPASTemplate;
import in.oblaro.academia.server.batch.templategenerator.DemotionApprovalTemplate;
import in.oblaro.academia.server.batch.templategenerator.HomeworkAssignmentsMarkEntryTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportExistingStudentsTemplate;
import in.oblaro.academia.server.batch.templategenerator.NegativeIncidentTemplate;
import in.oblaro.academia.server.batch.templategenerator.PositiveIncidentTemplate;
import in.oblaro.academia.server.batch.templategenerator.QCTOTemplate;
import in.oblaro.academia.server.batch.templategenerator.SelectionStageUpdateStatusTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.VisaInformationTemplate;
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
import javax.ws.rs.core.Response.ResponseBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource under /importUtilityUploadedFile whose endpoints generate import templates and
 * return them as file attachments. Every endpoint requires the COREERP authority.
 */
@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {

	@Autowired
	FileHandler fileHandler;
	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ApplicantBillTemplateGenerator applicantBillTemplateGenerator;

	@Autowired
	private SelectionStageUpdateStatusTemplateGenerator selectionStageUpdateStatusTemplateGenerator;

	@Autowired
	private BulkUpdateApplicationStatusTemplate bulkUpdateApplicationStatusTemplate;

	@Autowired
	private PositiveIncidentTemplate positiveIncidentTemplate;
	@Autowired
	private DemotionApprovalTemplate demotionApprovalTemplate;
	
	@Autowired
	private NegativeIncidentTemplate  negativeIncidentTemplate;
	
	@Autowired
	private ImportExistingStudentsTemplate importExistingStudentsTemplate;
	@Autowired
	private CampusPASTemplate campusPASTemplate;
	@Autowired
	private QCTOTemplate qctoTemplate;
	@Autowired
	private HomeworkAssignmentsMarkEntryTemplate homeworkAssignmentsMarkEntryTemplate;
	@Autowired
	private VisaInformationTemplate visaInformationTemplate;
	
	/**
	 * Builds the bulk selection stage status update template from the given location, intake year,
	 * programs, batches, seat types, process stages and statuses.
	 */
	@POST
	@Path("/downloadTemplateSelectionStageStatusUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadTemplateSelectionStageStatusUpdate(@FormParam("academyLocationId")Long academyLocationId, 
			@FormParam("intakeYearId")Long intakeYearId,
			@FormParam("programIds")String programIds,
			@FormParam("batchIds")String batchIds,
			@FormParam("seatTypeIds")String seatTypeIds,
			@FormParam("programProcessStageIds")String programProcessStageId,
			@FormParam("stageStatuses")String stageStatuses) throws Exception {
		// These ids go through DAOUtil.StringConvertToListValues, while stageStatuses below is
		// split in place.
		List<Long> progIds=DAOUtil.StringConvertToListValues(programIds);
		List<Long> bIds=DAOUtil.StringConvertToListValues(batchIds);
		List<Long> sTIds=DAOUtil.StringConvertToListValues(seatTypeIds);
		List<Long> programProcessStageIds=DAOUtil.StringConvertToListValues(programProcessStageId);
		// Unlike the id lists, stageStatuses is split here directly, so it must not be null. "A,B"
		// becomes ["A", "B"]. Arrays.asList gives a fixed-size list, so nothing can be added to or
		// removed from it later.
		List<String> stageStatusesList=Arrays.asList(stageStatuses.split(","));
		WSBulkSelectionStageStatusUpdateModel bulkSelectionStageStatusUpdateModel=new WSBulkSelectionStageStatusUpdateModel();
		bulkSelectionStageStatusUpdateModel.setAcademyLocationId(academyLocationId);
		bulkSelectionStageStatusUpdateModel.setIntakeYearId(intakeYearId);
		bulkSelectionStageStatusUpdateModel.setProgramIds(progIds);
		bulkSelectionStageStatusUpdateModel.setBatchIds(bIds);
		bulkSelectionStageStatusUpdateModel.setSeatTypeIds(sTIds);
		bulkSelectionStageStatusUpdateModel.setProgramProcessStageIds(programProcessStageIds);
		bulkSelectionStageStatusUpdateModel.setStageStatuses(stageStatusesList);
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		// isSchool comes from the logged-in user's location, not from the academyLocationId form
		// parameter. Only a code name equal to "School" in any letter case sets it; every other
		// value leaves it false.
		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		String path = selectionStageUpdateStatusTemplateGenerator.generate(bulkSelectionStageStatusUpdateModel,isSchool);

		// The whole generated file is loaded into memory before the response is built.
		byte[] file = fileHandler.readLocalFile(path);
		// The file name is whatever follows the last File.separatorChar. For example,
		// "/data/tmp/Template.xlsx" on a '/' system gives "Template.xlsx". With no separator,
		// lastIndexOf returns -1 and the +1 makes it 0, so the whole path becomes the name.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		// Passing an explicit media type here sets this response's Content-Type to
		// application/octet-stream, whatever the @Produces annotation lists.
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	/**
	 * Builds the applicant bill import template for the given location, program-batch-seat-type
	 * ids and bill type.
	 */
	@POST
	@Path("/downloadTemplateForImportApplicantBillDocument")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadTemplateForImportApplicantBillDocument(@FormParam("academyLocationId")Long academyLocationId, 
			@FormParam("programBatchSeatTypeId")String programBatchSeatTypeId,
			@FormParam("billType")String billType) throws Exception {
		List<Long> progBatchSeatIds=new ArrayList<>();
		// A null, empty or whitespace-only programBatchSeatTypeId leaves an empty list rather than
		// null, so the generator always receives a list.
		if(programBatchSeatTypeId!=null && !programBatchSeatTypeId.trim().equals("")) {
			progBatchSeatIds=DAOUtil.StringConvertToListValues(programBatchSeatTypeId);
		}
		 
		String path = null;
		// This endpoint always generates the bill template for applicants; billFor is never taken
		// from the request.
		String billFor="APPLICANT";
		path = applicantBillTemplateGenerator.generate(academyLocationId,billFor,progBatchSeatIds,billType);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	/**
	 * Builds the bulk application status update template from the same filters as the selection
	 * stage template plus program groups and an application status.
	 */
	@POST
	@Path("/downloadTemplateBulkUpdateApplicationStatus")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadTemplateBulkUpdateApplicationStatus(@FormParam("academyLocationId")Long academyLocationId, 
			@FormParam("intakeYearId")Long intakeYearId,
			@FormParam("programIds")String programIds,
			@FormParam("batchIds")String batchIds,
			@FormParam("seatTypeIds")String seatTypeIds,
			@FormParam("programGroupIds") String programGroupIds,
			@FormParam("applicationStatus")String applicationStatus) throws Exception {
		List<Long> progIds=DAOUtil.StringConvertToListValues(programIds);
		List<Long> bIds=DAOUtil.StringConvertToListValues(batchIds);
		List<Long> sTIds=DAOUtil.StringConvertToListValues(seatTypeIds);
		List<Long> progGroupIds=DAOUtil.StringConvertToListValues(programGroupIds);
		WSBulkSelectionStageStatusUpdateModel bulkSelectionStageStatusUpdateModel=new WSBulkSelectionStageStatusUpdateModel();
		bulkSelectionStageStatusUpdateModel.setAcademyLocationId(academyLocationId);
		bulkSelectionStageStatusUpdateModel.setIntakeYearId(intakeYearId);
		// Unlike the selection-stage template, this model carries program group ids and a single
		// applicationStatus instead of process stage ids and stage statuses.
		bulkSelectionStageStatusUpdateModel.setProgramGroupIds(progGroupIds);
		bulkSelectionStageStatusUpdateModel.setProgramIds(progIds);
		bulkSelectionStageStatusUpdateModel.setBatchIds(bIds);
		bulkSelectionStageStatusUpdateModel.setSeatTypeIds(sTIds);
		bulkSelectionStageStatusUpdateModel.setApplicationStatus(applicationStatus);
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		String path = bulkUpdateApplicationStatusTemplate.generate(bulkSelectionStageStatusUpdateModel,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	/**
	 * Returns the positive incident template for a program, batch, period and section.
	 */
	@POST
	@Path("/downloadPositiveIncidentTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadPositiveIncidentTemplate(
			@FormParam("programId")Long programId,
			@FormParam("batchId")Long batchId,
			@FormParam("periodId")Long periodId,
			@FormParam("sectionId")Long sectionId) throws Exception {
		String path = null;
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		// programId, batchId, periodId and sectionId are all Long, so their order must match the
		// generator's signature; a swap still compiles.
		path = positiveIncidentTemplate.generate(programId,batchId,periodId,sectionId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	
	/**
	 * Returns the negative incident template for a program, batch, period and section.
	 */
	@POST
	@Path("/downloadNegativeIncidentTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadNegativeIncidentTemplate(
			@FormParam("programId")Long programId,
			@FormParam("batchId")Long batchId,
			@FormParam("periodId")Long periodId,
			@FormParam("sectionId")Long sectionId) throws Exception {
		String path = null;
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		path = negativeIncidentTemplate.generate(programId,batchId,periodId,sectionId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Returns the demotion approval template for the given location.
	 */
	@POST
	@Path("/downloadDemotionApprovalTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadDemotionApprovalTemplate(
			@FormParam("academyLocationId")Long academyLocationId) throws Exception {
		String path = null;
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		// The template is generated for the requested academyLocationId, while isSchool reflects
		// the logged-in location, so the two can refer to different locations.
		path = demotionApprovalTemplate.generate(academyLocationId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	/**
	 * Returns the template for importing existing students of the given location; isSchool is
	 * taken from the logged-in location.
	 */
	@POST
	@Path("/importExistingStudentsTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response importExistingStudentsTemplate(
			@FormParam("academyLocationId")Long academyLocationId) throws Exception {

		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		String path = importExistingStudentsTemplate.generate(academyLocationId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Returns the campus assessment schedule template for an academic term; only academicTermId
	 * reaches the generator.
	 */
	@POST
	@Path("/downloadTemplateForAssessmentSchedulesCampus")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForAssessmentSchedulesCampus(@FormParam("academicTermId")Long academicTermId) throws Exception {
		String campusPath = null;
		campusPath = campusPASTemplate.generate(academicTermId);

		byte[] file = fileHandler.readLocalFile(campusPath);
		String fileName = campusPath.substring(campusPath.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	/**
	 * Returns the QCTO assessment schedule template for an academic term; only academicTermId
	 * reaches the generator.
	 */
	@POST
	@Path("/downloadTemplateForAssessmentSchedulesQCTO")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForAssessmentSchedulesQCTO(@FormParam("academicTermId")Long academicTermId) throws Exception {
		String qctoPath = null;
		qctoPath = qctoTemplate.generate(academicTermId);

		byte[] file = fileHandler.readLocalFile(qctoPath);
		String fileName = qctoPath.substring(qctoPath.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Returns the homework assignments mark entry template; cvIds and eventIds are passed on as
	 * raw strings.
	 */
	@POST
	@Path("/downloadTemplateForHomeworkAssignments")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForHomeworkAssignments(
			@FormParam("academicTermId") Long academicTermId,
			@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("eventIds") String eventIds,
			@FormParam("courseId")Long courseId,
			@FormParam("cvIds")String cvIds,
			@FormParam("academyLocationId")Long academyLocationId) throws Exception {
		String filePath = null;
		// The generator takes courseId before cvIds, and eventIds after cvIds, which is not the
		// order of the form parameters. cvIds and eventIds are both Strings and the other ids are
		// all Long, so swapped arguments still compile.
		filePath = homeworkAssignmentsMarkEntryTemplate.generate(academicTermId, evaluationPlanId, courseId, cvIds, eventIds, academyLocationId);
		byte[] file = fileHandler.readLocalFile(filePath);
		String fileName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Returns the visa information template for a program, batch, period and section.
	 */
	@POST
	@Path("/downloadVisaInformationTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadVisaInformationTemplate(
			@FormParam("programId")Long programId,
			@FormParam("batchId")Long batchId,
			@FormParam("periodId")Long periodId,
			@FormParam("sectionId")Long sectionId) throws Exception {
		String path = null;
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		path = visaInformationTemplate.generate(programId,batchId,periodId,sectionId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	

}
