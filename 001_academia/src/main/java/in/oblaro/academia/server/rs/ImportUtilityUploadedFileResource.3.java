package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBaseStudentApplyHoldImportModel;
import in.oblaro.academia.common.wsentity.WSBaseStudentUpdateImportModel;
import in.oblaro.academia.common.wsentity.WSEnquiryImportModel;
import in.oblaro.academia.server.batch.templategenerator.CBSTimeTableTemplate;
import in.oblaro.academia.server.batch.templategenerator.DirectAdmissionStudentTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.EnquiryTemplateGeneratorModified;
import in.oblaro.academia.server.batch.templategenerator.EnquiryTemplateNew;
import in.oblaro.academia.server.batch.templategenerator.MarkEntryTemplate;
import in.oblaro.academia.server.batch.templategenerator.MasterTimeTableGenerator;
import in.oblaro.academia.server.batch.templategenerator.QuestionMarkEntryMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.ReceiptCashTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ReceiptTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.StudentApplyHoldTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentProfileUpdationTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentRemoveHoldTemplate;
import in.oblaro.academia.server.batch.templategenerator.WSFeePlanPersonsCoveredTemplate;
import in.oblaro.academia.server.batch.templategenerator.WSFeePlanPersonsCoveredTemplateUpdate;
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

/**
 * Endpoints that generate import and download templates and return them as file responses.
 */
@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {

	@Autowired
	FileHandler fileHandler;

	@Autowired
	EnquiryTemplateGeneratorModified enquiryTemplateGeneratorModified;

	@Autowired
	EnquiryTemplateNew enquiryTemplateNew;

	@Autowired
	private MarkEntryTemplate markEntryTemplate;
	
	@Autowired
	private DirectAdmissionStudentTemplateGenerator directAdmissionStudentTemplateGenerator;
	
	@Autowired
	AcademiaHelper academiaHelper;
	
	@Autowired
	private WSFeePlanPersonsCoveredTemplate wsFeePlanPersonsCoveredTemplate;
	
	@Autowired
	private WSFeePlanPersonsCoveredTemplateUpdate wsFeePlanPersonsCoveredTemplateUpdate;

	@Autowired
	private MasterTimeTableGenerator masterTimeTableGenerator;
	
	@Autowired
	private ReceiptTemplateGenerator receiptTemplateGenerator;
	
	@Autowired
	private ReceiptCashTemplateGenerator receiptCashTemplateGenerator;
	
	@Autowired
	private StudentProfileUpdationTemplate studentProfileUpdationTemplate;
	
	@Autowired
	private CBSTimeTableTemplate cbsTimeTableTemplate;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private QuestionMarkEntryMappingTemplate questionMarkEntryMappingTemplate;
	
	@Autowired
	private StudentApplyHoldTemplate studentApplyHoldTemplate;
	
	@Autowired
	private StudentRemoveHoldTemplate studentRemoveHoldTemplate;
	
	/**
	 * Builds either a mark entry template or a question mark mapping template for the chosen
	 * evaluation plan and filters. Sections, course variants and events come in as id strings, and
	 * the file is returned as an attachment.
	 */
	@POST
	@Path("/downloadTemplateFoMarkEntry")
	@Produces({ MediaType.MULTIPART_FORM_DATA })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateFoMarkEntry(
			@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId, 
			@FormParam("sectionIds") String sectionIds,
			@FormParam("courseVariantIds") String courseVariantIds,
			@FormParam("eventIds") String eventIds, 
			@FormParam("rmAnonEvent") Boolean isAnonEvent,
			@FormParam("sortingOrder") String sortingOrder,
			@FormParam("facultyId") Long facultyId,
			@FormParam("markEntryType") Boolean markEntryType,
			@FormParam("courseId") Long courseId,
			 @FormParam("evaluationPlanLevelOneId")Long evaluationPlanLevelOneId,
			 @FormParam("evaluationPlanLevelTwoId")Long evaluationPlanLevelTwoId,
			 @FormParam("evaluationSequenceId")   Long evaluationSequenceId,
			 @FormParam("portalId")   Long portalId
			)
					throws Exception {

		// Always asks for page 1 and passes the record-per-page value given here, whatever the
		// caller sent.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(1l);
		dataListCriteria.setRecordPerPage(-1l);
		List<Long> sectionIdss = new ArrayList<>();
		List<Long> courseVariantIdss = new ArrayList<>();
		List<Long> eventIdss = new ArrayList<>();
		// A null or blank id string leaves the empty ArrayList in place. Otherwise Arrays.asList
		// returns a fixed-size list, so the generators get lists that cannot be resized.
		if(sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")){
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		if(courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase("")){
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if(eventIds != null && !eventIds.trim().equalsIgnoreCase("")){
			eventIdss = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// The logged-in location must be found and must have a terminology, since both are
		// dereferenced. Only a code name equal to "School", ignoring case, counts as a school;
		// every other value, including null, does not.
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		String markentryPath = null;
		// markEntryType is a boxed Boolean, so a request that omits it fails on unboxing here.
		// True builds the mark entry template; false builds the question mapping template.
		if(markEntryType){
			// Only the mark entry branch applies the sorting order. The level one, level two,
			// sequence and portal ids also reach only that branch, while courseId reaches only the
			// question mapping branch.
			dataListCriteria.setSorters(sortingOrder);
			markentryPath = markEntryTemplate.generate(evaluationPlanId, programId, batchId, periodId, sectionIdss, courseVariantIdss,
					eventIdss,isAnonEvent,dataListCriteria,isSchool,facultyId,evaluationPlanLevelOneId,evaluationPlanLevelTwoId,
					evaluationSequenceId,portalId,academyLocationId);
		}
		else{
			markentryPath = questionMarkEntryMappingTemplate.generate(evaluationPlanId, programId, batchId, periodId, sectionIdss, courseVariantIdss,
					eventIdss,isAnonEvent,dataListCriteria,facultyId,courseId);
		}
		byte[] file = fileHandler.readLocalFile(markentryPath);
		// The file name is whatever follows the last platform separator, so the generators must
		// return paths built with File.separatorChar. For "/tmp/export/MarkEntry.xlsx" on a '/'
		// system this gives "MarkEntry.xlsx"; a path with no separator gives lastIndexOf -1, so +1
		// makes it 0 and the whole path becomes the name.
		String fileName = markentryPath.substring(markentryPath.lastIndexOf(File.separatorChar) + 1);
		// The body is the raw bytes of the whole generated file, read into memory and sent as an
		// octet stream.
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename="+ fileName);
		return responseBuilder.build();

	}

	/**
	 * Builds the fee plan persons-covered template for the given locations and fee plan filters.
	 */
	@POST
	@Path("/downLoadTemplateForFeePlanPersonCovered")
	@Produces({ MediaType.MULTIPART_FORM_DATA })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForFeePlanPersonCovered(
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("idType") String idType,
			@FormParam("feePlanTypeId") Long feePlanTypeId,
			@FormParam("feePlanId") Long feePlanId,
			@FormParam("intakeId") Long intakeId,
			@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId)
					throws Exception {

		String feePlanPersonCoveredPath = null;
		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		// The school flag comes from the logged-in location, not from the locations listed in
		// academyLocationIds.
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		feePlanPersonCoveredPath = wsFeePlanPersonsCoveredTemplate.generate(isSchool,alIds, idType, feePlanTypeId,
				feePlanId, intakeId, programId, batchId);

		byte[] file = fileHandler.readLocalFile(feePlanPersonCoveredPath);
		String fileName = feePlanPersonCoveredPath.substring(feePlanPersonCoveredPath.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();

	}
	
	/**
	 * Same inputs and flow as the persons-covered download, but it uses the update template
	 * generator.
	 */
	@POST
	@Path("/downloadTemplateForFeePlanPersonCoveredUpdate")
	@Produces({ MediaType.MULTIPART_FORM_DATA })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForFeePlanPersonCoveredUpdate(
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("idType") String idType,
			@FormParam("feePlanTypeId") Long feePlanTypeId,
			@FormParam("feePlanId") Long feePlanId,
			@FormParam("intakeId") Long intakeId,
			@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId)
					throws Exception {

		String feePlanPersonCoveredPath = null;
		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		feePlanPersonCoveredPath = wsFeePlanPersonsCoveredTemplateUpdate.generate(isSchool,alIds, idType, feePlanTypeId,
				feePlanId, intakeId, programId, batchId);
		byte[] file = fileHandler.readLocalFile(feePlanPersonCoveredPath);
		String fileName = feePlanPersonCoveredPath.substring(feePlanPersonCoveredPath.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();

	}
	
	@POST
	@Path("/downloadMasterTimeTableTemplate")
	@Produces({ MediaType.MULTIPART_FORM_DATA })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateMasterTimeTable(@FormParam("calendarId") Long calendarId,
			@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,@FormParam("sectionId") 
			Long sectionId,@FormParam("assignSectionType") String assignSectionType,
			@FormParam("isAllFaculties") 
			Boolean isAllFaculties) throws Exception {
		
		String path = null;
		Long academyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// Only "CourseSection", ignoring case, picks the course-section timetable, which uses
		// calendar, program and batch. A null value or anything else builds the master timetable
		// from calendar, batch, period and section instead.
		if(assignSectionType != null && assignSectionType.equalsIgnoreCase("CourseSection")) {
			path = cbsTimeTableTemplate.generate(calendarId, isSchool, programId, batchId, isAllFaculties);
		}
		else {
			path = masterTimeTableGenerator.generate(calendarId, batchId, periodId,sectionId,isSchool,isAllFaculties);
		}

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();

	}
	
	/**
	 * The academy location used here is the one sent in the form, not the logged-in one. This
	 * endpoint also never looks up the terminology, so no school flag is passed.
	 */
	@POST
	@Path("/downloadTemplateRecipt")
	@Produces({ MediaType.MULTIPART_FORM_DATA })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateRecipt(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("voucherType") String voucherType,
			@FormParam("billType") String billType,
			@FormParam("receiptFor") String receiptFor,@FormParam("autosettle") Boolean autosettle,
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("whetherInactive") Boolean whetherInactive,
			@FormParam("downloadWithoutIdName") Boolean downloadWithoutIdName) throws Exception {
		String path = null;
		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		// Only the voucher type "BANK", ignoring case, uses the bank generator. Null or any other
		// value falls through to the cash generator, which takes no receipt types.
		if (voucherType != null && voucherType.equalsIgnoreCase("BANK")) {
			// The bank generator receives exactly two receipt types, REGULAR first and then PDC.
			String[] receiptType=new String[2];
			receiptType[0]=ReceiptType.REGULAR.getCodeName();
			receiptType[1]=ReceiptType.PDC.getCodeName();
			path = receiptTemplateGenerator.generate(voucherType, billType, academyLocationId, receiptFor, receiptType,autosettle,academyLocIds,whetherInactive,downloadWithoutIdName);
		}else{
			path = receiptCashTemplateGenerator.generate(voucherType, billType, academyLocationId, receiptFor,autosettle,academyLocIds,whetherInactive,downloadWithoutIdName);
		}

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Builds the student profile update template for the students listed in the JSON payload.
	 */
	@POST
	@Path("/downloadTemplateStudentProfileUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateStudentProfileUpdate(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		String path = null;
		// A new ObjectMapper parses the JSON form field on each call. Malformed JSON throws and
		// propagates before any lookup or file work happens.
		WSBaseStudentUpdateImportModel studentsToConsiderBase = new ObjectMapper().
				 readValue(exportListDTO, WSBaseStudentUpdateImportModel.class);
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		
        path = studentProfileUpdationTemplate.generate(studentsToConsiderBase.getStudentsToConsider(),isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Builds the apply-hold template for the students listed in the JSON payload.
	 */
	@POST
	@Path("/downloadTemplateStudentApplyHold")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateStudentApplyHold(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		String path = null;
		WSBaseStudentApplyHoldImportModel studentsToConsiderBase = new ObjectMapper().
				 readValue(exportListDTO, WSBaseStudentApplyHoldImportModel.class);
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		
        path = studentApplyHoldTemplate.generate(studentsToConsiderBase.getStudentsToConsider(),isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	@POST
	@Path("/downloadTemplateStudentRemoveHold")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateStudentRemoveHold(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		String path = null;
		// Remove-hold reads the same payload model as apply-hold; only the generator differs.
		WSBaseStudentApplyHoldImportModel studentsToConsiderBase = new ObjectMapper().
				 readValue(exportListDTO, WSBaseStudentApplyHoldImportModel.class);
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		
        path = studentRemoveHoldTemplate.generate(studentsToConsiderBase.getStudentsToConsider(),isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	/**
	 * Builds the direct admission student creation template for the requested academy location.
	 */
	@POST
	@Path("/downloadTemplateForStudentCreation")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateForStudentCreation(@FormParam("academyLocationId") Long academyLocationId
			,@FormParam("exportListDTO") String exportListDTO)
					throws Exception {

		String path = null;

		// The logged-in location only decides the school flag. The academyLocationId form value is
		// what the generator receives.
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = directAdmissionStudentTemplateGenerator.generate(academyLocationId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();


	}
	
	/**
	 * Builds the enquiry template from the enquiry type and academy locations in the JSON payload.
	 */
	@POST
	@Path("/downloadTemplateEnquiry")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadEnquiryTemplate(@FormParam("exportListDTO") String exportListDTO)
					throws Exception {

		String path = null;

		WSEnquiryImportModel enquToImport = new ObjectMapper().
				 readValue(exportListDTO, WSEnquiryImportModel.class);

		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = enquiryTemplateGeneratorModified.generate(enquToImport.getEnquiryType(),enquToImport.getAcademyLocations(),isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();


	}

	/**
	 * Unlike the other download endpoints, this one makes no terminology lookup. It passes only
	 * the academy locations from the payload to the generator.
	 */
	@POST
	@Path("/downloadTemplateEnquiryNew")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadEnquiryNewTemplate(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		
		String path = null;
		
		WSEnquiryImportModel enquToImport = new ObjectMapper().
				 readValue(exportListDTO, WSEnquiryImportModel.class);
		
        path = enquiryTemplateNew.generate(enquToImport.getAcademyLocations());

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
}
