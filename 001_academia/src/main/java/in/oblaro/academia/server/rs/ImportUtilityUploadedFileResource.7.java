package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.OBETemplateEnum;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.WSBaseApplicantPastHistoryUpdateImportModel;
import in.oblaro.academia.common.wsentity.WSEnquiryImportModel;
import in.oblaro.academia.server.batch.templategenerator.ApplicantCompetetiveExamCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.ApplicantEducationHistoryTemplate;
import in.oblaro.academia.server.batch.templategenerator.CampaignSchoolTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseAndProgramOutcomeMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseOutcomeAndProgramOutcomeMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseOutcomeMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseTopicCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.EmployeeLeaveBalanceUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryCampaignTemplate;
import in.oblaro.academia.server.batch.templategenerator.FDMInwardItemTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.FDMOutwardItemTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.HostelRoomAllocationTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.PaymentCashTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.PaymentPlanPersonsCoveredTemplate;
import in.oblaro.academia.server.batch.templategenerator.PaymentTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ProgramOutcomeMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.UserUpdateTemplate;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.util.DAOUtil;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

// REST resource whose endpoints generate import template files and return them as downloads.
@Component
@Path("/importUtilityUploadedFile")

public class ImportUtilityUploadedFileResource {

	/**
	 * This reads each generated template from local disk so it can be returned as the response
	 * body.
	 */
	@Autowired
	FileHandler fileHandler;

	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private EmployeeLeaveBalanceUpdateTemplate employeeLeaveBalanceUpdateTemplate;
	
	@Autowired
	private UserUpdateTemplate userUpdateTemplate;
	
	@Autowired
	private CampaignSchoolTemplate campaignSchoolTemplate;
	
	@Autowired
	EnquiryCampaignTemplate enquiryCampaignTemplate;
	
	@Autowired
	private ProgramOutcomeMappingTemplate programOutcomeMappingTemplate;

	@Autowired
	private CourseOutcomeMappingTemplate courseOutcomeMappingTemplate;

	@Autowired
	private CourseAndProgramOutcomeMappingTemplate courseAndProgramOutcomeMappingTemplate;

	@Autowired
	private CourseOutcomeAndProgramOutcomeMappingTemplate courseOutcomeAndProgramOutcomeMappingTemplate;
	
	@Autowired
	private CourseTopicCreationTemplate courseTopicCreationTemplate;
	
	@Autowired
	private PaymentTemplateGenerator paymentTemplateGenerator;

	@Autowired
	private PaymentCashTemplateGenerator paymentCashTemplateGenerator;
	
	@Autowired
	private HostelRoomAllocationTemplateGenerator hostelRoomAllocationTemplateGenerator;
	
	@Autowired
	private PaymentPlanPersonsCoveredTemplate paymentPlanPersonsCoveredTemplate;
	
	@Autowired
	private ApplicantCompetetiveExamCreationTemplate applicantCompetetiveExamCreationTemplate;

	@Autowired
	private ApplicantEducationHistoryTemplate applicantEducationHistoryTemplate;
	
	@Autowired
	private FDMInwardItemTemplateGenerator	fdmInwardItemTemplateGenerator;
	
	@Autowired
	private FDMOutwardItemTemplateGenerator	fdmOutwardItemTemplateGenerator;

	
	
	@POST
	@Path("/downloadTemplateForBulkEmployeeLeaveBalanceUpdate")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForBulkEmployeeLeaveBalanceUpdate(@FormParam("academyLocationId") Long academyLocationId,
			  @FormParam("staffId") Long staffId, @FormParam("userGroupId") Long userGroupId, @FormParam("designationId") Long designationId, @FormParam("departmentId") Long departmentId,
				@FormParam("gender") Long gender, @FormParam("dateOfJoiningFrom") Long dateOfJoiningFrom, @FormParam("dateOfJoiningTO") Long dateOfJoiningTO,
				@FormParam("status") String empstatus) throws Exception {
		// A null value means no bound for that filter. The generator receives the nulls as they
		// are.
		Date dateOfJoiningFromDt=null;
		Date dateOfJoiningToDt=null;
		Boolean status = null;
		// Only the exact lowercase strings "true" and "false" set the status filter. Null, blank,
		// "TRUE" or any other text leaves status null when it is passed to the generator.
		if("true".equals(empstatus)) {
			status=Boolean.TRUE;
		}else if ("false".equals(empstatus)) {
			status=Boolean.FALSE;
		}
		// Joining dates arrive as epoch milliseconds; for example, 86400000 becomes
		// 1970-01-02T00:00:00Z. A missing bound stays null rather than defaulting to a date.
		if (dateOfJoiningFrom != null) {
			dateOfJoiningFromDt = new Date(dateOfJoiningFrom);
		}
		if (dateOfJoiningTO != null) {
			dateOfJoiningToDt = new Date(dateOfJoiningTO);
		}
		String path = null;
		// The argument order here is department before designation, which differs from the order
		// of the form parameters.
		path = employeeLeaveBalanceUpdateTemplate.generate(academyLocationId, staffId, userGroupId,
				departmentId, designationId, gender,dateOfJoiningFromDt,dateOfJoiningToDt, status);
		byte[] file = this.fileHandler.readLocalFile(path);
		// The download name is the text after the last platform separator, so
		// "/tmp/out/Template.xlsx" gives "Template.xlsx". With no separator, lastIndexOf returns
		// -1, the +1 makes it 0, and the whole path is used.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		// The body is the raw file bytes. The media type given here is the one set on the response
		// entity.
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		// "attachment" makes clients save the body as a file under fileName instead of displaying
		// it.
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	@POST
	@Path("/downloadTemplateForUserUpdate")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForUserUpdate(@FormParam("userId") Long userId,
			@FormParam("userNameId") Long userNameId, @FormParam("whetherInternal") String whetherInternalStr,
			@FormParam("userGroupId") Long userGroupId,  @FormParam("roleId") Long roleId,
			@FormParam("departmentId") Long departmentId,
			@FormParam("gender") Long gender, @FormParam("academyLocationId") Long academyLocationId,
			@FormParam("userWithoutAL") boolean userWithoutAL)
			throws Exception {
		String path = null;
		Boolean whetherInternal = null;
		if(StringUtils.isNotBlank(whetherInternalStr)) {
			// Unlike the leave balance endpoint, this one expects uppercase "TRUE" or "FALSE".
			// Blank input, lowercase input or any other value leaves whetherInternal null.
			if("TRUE".equals(whetherInternalStr)) {
				whetherInternal = true;
			}else if("FALSE".equals(whetherInternalStr)) {
				whetherInternal = false;
			}
		}
				
		path = userUpdateTemplate.generate(userId, userNameId, whetherInternal, userGroupId, roleId, departmentId,
					gender, academyLocationId, userWithoutAL);
		
		byte[] file = this.fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
		
		@POST
	 	@Path("/downloadTemplateForCampaignSchool")
	 	@Produces("multipart/form-data")
	 	@PreAuthorize("hasAuthority('COREERP')")
	 	  	public Response downloadTemplateForUserUpdate() throws Exception {
		 		String path = null;
				path = campaignSchoolTemplate.generate();
				byte[] file = this.fileHandler.readLocalFile(path);
				String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
				Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
				responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
				return responseBuilder.build();
			}

	 	

	 	@POST
	 	@Path("/downloadTemplateEnquiryCampaign")
	 	@PreAuthorize("hasAuthority('COREERP')")
	 	@Produces("application/json")
	 	@Consumes({"application/json", "application/x-www-form-urlencoded"})
	 	public Response downloadTemplateEnquiryCampaign(@FormParam("exportListDTO") String exportListDTO) throws Exception {
	 		String path = null;
	 		// The form field carries a JSON document that Jackson binds to WSEnquiryImportModel.
	 		// Malformed JSON throws here, before any template work starts.
	 		WSEnquiryImportModel enquToImport = new ObjectMapper().readValue(exportListDTO, WSEnquiryImportModel.class);
	 		
	 		//check terminology of academy location
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			// The logged-in location is dereferenced directly, so it must exist and have a
			// terminology set.
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// Putting the literal first makes a null code name give false instead of throwing. The
			// match ignores case, so "school" and "SCHOOL" both count.
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			
	 		path = enquiryCampaignTemplate.generate(enquToImport.getAcademyLocations(), enquToImport.getCampaignNewId(), isSchool);
			byte[] file = this.fileHandler.readLocalFile(path);
			String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
			Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
			responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
			return responseBuilder.build();
		}
	 	
	@POST
	@Path("/downloadTemplateForCourseProgramOutcome")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseProgramOutcome(@FormParam("templateType") String templateType, @FormParam("outcomeType") String outcomeType,
			@FormParam("programIds") String programIds, @FormParam("batchIds") String batchIds,
			@FormParam("periodIds") String periodIds, @FormParam("courseIds") String courseIds) throws Exception {
		String path = null;

		// The template type picks both the generator and which id strings it gets. The comparison
		// against code names is case-sensitive. The id lists are passed on as the raw form
		// strings.
		if (OBETemplateEnum.IMPORT_COURSE_OUTCOMES.getCodeName().equals(templateType)) {
			path = courseOutcomeMappingTemplate.generate(courseIds);
		} else if (OBETemplateEnum.IMPORT_PROGRAM_OUTCOME.getCodeName().equals(templateType)) {
			path = programOutcomeMappingTemplate.generate(batchIds);
		} else if (OBETemplateEnum.MAP_COURSE_AND_PROGRAM_OUTCOMES.getCodeName().equals(templateType)) {
			// This mapping template is keyed by batch and period ids plus the outcome type. It
			// does not use course ids.
			path = courseAndProgramOutcomeMappingTemplate.generate(batchIds, periodIds, outcomeType);
		} else if (OBETemplateEnum.MAP_COURSE_OUTCOMES_AND_PROGRAM_OUTCOMES_DRP.getCodeName().equals(templateType)) {
			// This mapping template is keyed by batch and course ids plus the outcome type. It
			// does not use period ids.
			path = courseOutcomeAndProgramOutcomeMappingTemplate.generate(batchIds, outcomeType, courseIds);
		}

		byte[] file = this.fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	

	@GET
	@Path("/downloadTemplateForCourseTopicCreation")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseTopicCreation(@QueryParam("courseDepartmentId") Long courseDepartmentId) throws Exception {
		String path = null;
		//check terminology of academy location
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = courseTopicCreationTemplate.generate(isSchool, courseDepartmentId);
		byte[] file = this.fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	

	
	@POST
	@Path("/downloadTemplatePayment")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplatePayment(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("voucherType")  String voucherType,
			@FormParam("billType") String billType,
			@FormParam("paymentFor") String paymentFor,
			@FormParam("autosettle") Boolean autosettle,
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("whetherInactive") Boolean whetherInactive
			) throws Exception {
		String path = null;
		   // The comma-free form field is turned into a list of location ids before it is passed
		   // to either generator.
		   List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		
		// Only "BANK", in any case, uses the bank generator. Null, "CASH" or any other voucher
		// type falls through to the cash generator, and the null check keeps equalsIgnoreCase from
		// being called on null.
		if (voucherType !=null && voucherType.equalsIgnoreCase("BANK")){
			// The bank generator receives both receipt types, REGULAR first and PDC second. The
			// cash generator takes no receipt types.
			String[] paymentType = new String[2] ;
					paymentType[0] = ReceiptType.REGULAR.getCodeName();
					paymentType[1] = ReceiptType.PDC.getCodeName();
			path = paymentTemplateGenerator.generate(voucherType ,billType,academyLocationId, paymentFor, paymentType, autosettle , academyLocIds, whetherInactive);
		}else{
			path = paymentCashTemplateGenerator.generate(voucherType ,billType,academyLocationId, paymentFor,  autosettle , academyLocIds, whetherInactive);
		}

		byte[] file = this.fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	
	@POST
	@Path("/downloadTemplateForHostelRoomAllocation")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForHostelRoomAllocation(@FormParam("academyLocationId") Long academyLocationId) throws Exception {
		String path = null;

		path = hostelRoomAllocationTemplateGenerator.generate(academyLocationId);
		byte[] file = this.fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	@POST
	@Path("/downloadTemplatePaymentPlanPersonsCovered")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForPaymentPlanPersonsCovered(
			  @FormParam("academyLocationIds") String academyLocationIds,
			  @FormParam("paymentPlanId") Long paymentPlanId, @FormParam("programId") Long programId,
			  @FormParam("batchId") Long batchId, @FormParam("seatTypeId") Long seatTypeId
			) throws Exception {
		  
		  String paymentPlanPersonsCoveredPath = null;
		  
		  List<Long> acadLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		  
		  //check terminology of academy location
		  Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		  AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		  String terminology = academyLocation.getTerminology().getCodeName();
		  boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// These start and end timestamps go to standard output around generateOptimized. Their
		// difference shows how long the generation took.
		System.out.println(">>>>>>>>>>>>>>>>>>> started : " + new Date());
		// The generator receives the isSchool flag from the logged-in user's location, while the
		// rows are limited by the submitted location ids and the plan, program, batch and seat
		// type filters.
		paymentPlanPersonsCoveredPath = paymentPlanPersonsCoveredTemplate.generateOptimized(isSchool, acadLocIds, paymentPlanId, programId, batchId, seatTypeId);
		System.out.println(">>>>>>>>>>>>>>>>>>> Ended : " + new Date());

		byte[] file = this.fileHandler.readLocalFile(paymentPlanPersonsCoveredPath);
		String fileName = paymentPlanPersonsCoveredPath.substring(paymentPlanPersonsCoveredPath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	@POST
	@Path("/downloadTemplateForInwardItemEntry")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForInwardItemEntry(
			  @FormParam("academyLocationIds") String academyLocationIds			  
			) throws Exception {
		  
		  // Despite its name, this variable holds the path of the generated inward item template.
		  String paymentPlanPersonsCoveredPath = null;
		  
		  List<Long> acadLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		  
		  //check terminology of academy location
		  Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		  AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		  String terminology = academyLocation.getTerminology().getCodeName();
		  boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// Both the school flag and the location ids decide the content of the inward item
		// template.
		paymentPlanPersonsCoveredPath = fdmInwardItemTemplateGenerator.generate( isSchool, acadLocIds);

		byte[] file = this.fileHandler.readLocalFile(paymentPlanPersonsCoveredPath);
		String fileName = paymentPlanPersonsCoveredPath.substring(paymentPlanPersonsCoveredPath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	
	@POST
	@Path("/downloadTemplateForOutwardItemEntry")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForOutwardItemEntry(
			  @FormParam("academyLocationIds") String academyLocationIds			  
			) throws Exception {
		  
		  // Despite its name, this variable holds the path of the generated outward item template.
		  String paymentPlanPersonsCoveredPath = null;
		  
		  List<Long> acadLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		  
		  //check terminology of academy location
		  Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		  AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		  String terminology = academyLocation.getTerminology().getCodeName();
		  boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		paymentPlanPersonsCoveredPath = fdmOutwardItemTemplateGenerator.generate( isSchool, acadLocIds);

		byte[] file = this.fileHandler.readLocalFile(paymentPlanPersonsCoveredPath);
		String fileName = paymentPlanPersonsCoveredPath.substring(paymentPlanPersonsCoveredPath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	@POST
 	@Path("/downloadTemplateForApplicantCompetitiveExam")
 	@PreAuthorize("hasAuthority('COREERP')")
 	@Produces("application/json")
 	public Response downloadTemplateForApplicantCompetitiveExam(@FormParam("programId") Long programId,
 			@FormParam("batchId") Long batchId,                         
 			@FormParam("SeatTypeId") Long SeatTypeId,                             
 			@FormParam("examPassedId") Long examPassedId,
 			@FormParam("examBoardId") Long examBoardId,
 			@FormParam("templateType") String templateType) throws Exception {
 		WSBaseApplicantPastHistoryUpdateImportModel wsBaseApplicantPastHistoryUpdateImportModel = new WSBaseApplicantPastHistoryUpdateImportModel();
 		String path =null;
 		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
 		// Here the school flag comes from a terminology lookup rather than a code-name comparison,
 		// and it is passed on as a Boolean object.
 		Boolean isSchool = academyLocationService.findTerminologyByAL(loggedAcademyLocationId, TerminologyEnum.SCHOOL);
 		
 		// All five filters are set on the object returned by getApplicantsToConsider. That same
 		// object is then handed to whichever generator is chosen.
 		wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider().setProgramId(programId);
 		wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider().setBatchId(batchId);
 		wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider().setSeatTypeId(SeatTypeId);
 		wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider().setExamPassedId(examPassedId);
 		wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider().setExamBoardId(examBoardId);
 		
 		// templateType is matched case-insensitively against "CompetitiveExam" and
 		// "EducationHistory", and it must be non-null because the method is called on it. Any
 		// other value picks no generator and leaves path null.
 		if(templateType.equalsIgnoreCase("CompetitiveExam")) {
 			path = applicantCompetetiveExamCreationTemplate.generate(wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider(), isSchool,loggedAcademyLocationId);
 		}else if (templateType.equalsIgnoreCase("EducationHistory")) {
 			path = applicantEducationHistoryTemplate.generate(wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider(), isSchool,loggedAcademyLocationId);
 		}
 		
 		
 		byte[] file = this.fileHandler.readLocalFile(path);
 		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
 		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
 		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
 		return responseBuilder.build();
 	}
	
}
