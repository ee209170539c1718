package in.oblaro.academia.server.document.rs;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.customfield.service.CategoryInfoService;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.rs.MasterTimeTableResource;
import in.oblaro.academia.server.service.AcademyLocationAddressService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.AttendanceUserMappingService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CreditReportService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.EmployeeFamilyDetailService;
import in.oblaro.academia.server.service.EnrollmentSummaryReportService;
import in.oblaro.academia.server.service.FacultyDocumentService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.service.OrganizationAddressService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.PaymentPlanScheduleService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.QuotationDetailsService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.service.ScholarshipAwardeeListSetupService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.StudentOtherInformationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.SunshineStatementOfAccountService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.EnglishNumbersToWords;
import in.oblaro.academia.server.util.FigToWordConverterAmericanFormat;
import in.oblaro.academia.server.util.FigToWordsConverter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import org.apache.commons.io.FileUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/ReportDocumentResource")
public class ReportDocumentResource {

	private static final String ACADEMY_LOCATION_IDS = "academyLocationIds";
	private static final String STUDENT = "STUDENT";
	private static final String UNDEFINED = "undefined";
	private static final String COURSE_VARIANT_ID = "courseVariantId";
	private static final String SECTION_ID = "sectionId";
	private static final String PROGRAM_CATEGORY = "programCategory";
	private static final String BILL_DUE_FROM_DATE = "billDueFromDate";
	private static final String BILLING_STATUS = "billingStatus";
	private static final String ONLY_STUDENT = "onlyStudent";
	private static final String STUDENT_STATUS = "studentStatus";
	private static final String AGEING_BRACKET_ID = "ageingBracketId";
	private static final String SEAT_TYPE_ID = "seatTypeId";
	private static final String FEE_PLAN_ID = "feePlanId";
	private static final String INTAKEYEAR = "intakeyear";
	private static final String FEE_PLAN_TYPE_ID = "feePlanTypeId";
	private static final String TODATE = "todate";
	private static final String FROMDATE = "fromdate";
	private static final String PERIOD_ID = "periodId";
	private static final String IS_STUDENT = "isStudent";
	private static final String LINE_SEPARATOR = "line.separator";
	private static final String AIT_STUDENT_ID_CARD = "AIT_STUDENT_ID_CARD";
	private static final String STUDENT_ID = "studentId";
	private static final String FACULTY_ID = "facultyId";
	private static final String BATCH_ID = "batchId";
	private static final String PROGRAM_ID = "programId";
	private static final String REPORT_TEMPLATE_NOT_FOUND = "reportTemplate_not_found";
	private static final String REGEX = "[-+.^:,]";
	private static final String ONLY = "Only";
	private static final String RANDS_ONLY = "Rands Only";
	private static final String PROGRAM_GROUP_ID = "programGroupId";
	private static final String RESOURCES = "resources";
	private static final String RECEIPT_HEADER_ID = "RECEIPT_HEADER_ID";
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	private static final String MANAGE_RECEIPT_CODE = "MANAGE_RECEIPT_CODE";
	private static final String SUB_STUDENT_ID_CARD = "SUB_StudentIDCard";
	private static final String NECB_STUDENT_ID_CARD = "NECB_STUDENT_ID_CARD";
	private static final String INDUS_STUDENT_ID_CARD = "INDUS_INSTITUTE_OF_AVIATION_TECHNOLOGY_ENGINEERING_ID_CARD";
	private static final String INDUS_STUDENT_ID_CARD_WIIA = "INDUS_STUDENT_ID_CARD_WIIA";
	private static final String WIIA_Employee_ID_Card = "WIIA_Employee_ID_Card";
	private static final String Indus_Staff_ID_Card = "INDUS_STAFF_IDENTITY_CARD";
	private static final String STUDENT_ID_CARD_RRU = "STUDENT_ID_CARD_RRU";
	private static final String KCU_STUDENT_ID_CARD = "KCU_STUDENT_ID_CARD";
	private static final String NEW_CECOS_STUDENT_ID_CARD = "NEW_CECOS_STUDENT_ID_CARD";
	private static final String EM_NORMANDIE_STUDENT_ID_CARD = "EM_NORMANDIE_STUDENT_ID_CARD";
	private static final String MAKINI_IDENTITY_CARD_VELOCITY = "MAKINI_IDENTITY_CARD_VELOCITY";
	private static final String YES = "Yes";

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private PersonService personService;

	@Value("${document.constant.temp.dir}")
	private String jasperDir;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Context
	private HttpServletRequest request;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private PaymentHeaderService paymentHeaderService;

	@Autowired
	private MasterTimeTableResource masterTimeTableResource;

	@Autowired
	private VoucherService voucherService;

	@Autowired
	CreditReportService creditReportService;

	@Autowired
	MarkSheetService markSheetService;

	@Autowired
	private StudentService studentservice;

	@Autowired
	LocationService locationService;

	@Autowired
	private FeePlanService feeplanService;

	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private AddressService addressService;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private PersonAddressService personAddressService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private StudentCourseAttendanceService studentCourseAttendanceService;

	@Autowired
	IdentityDetailsService identityDetailsDervice;

	@Autowired
	EnrollmentSummaryReportService enrollmentSummaryReportService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private ReportTemplateConfigurationService reportTemplateConfigurationService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private FacultyDocumentService facultyDocumentService;

	@Autowired
	private StudentDocumentService studentDocumentService;

	@Autowired
	private UserService userService;

	@Autowired
	private OrganizationAddressService organizationAddressService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private PersonServiceOptedService personServiceOptedService;

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CategoryInfoService categoryInfoService;

	@Autowired
	private ParentPaymentTermsService parentPaymentTermsService;

	@Autowired
	private StudentOtherInformationService studentOtherInformationService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private FeePlanAcademyLocationService feePlanAcademyLocationService;

	@Autowired
	private EmployeeFamilyDetailService employeeFamilyDetailService;

	@Autowired
	private EducationHistoryService educationHistoryService;

	private Object clone;

	private Random randomFileNumber=new Random();

	@Autowired
	private FeeHeadService feeHeadService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	AttendanceUserMappingService attendanceUserMappingService;

	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;

	// Used for File operations
	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private FeePayerDetailService feePayerDetailService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private PaymentPlanScheduleService paymentPlanScheduleService;

	@Autowired
	private PaymentPlanService paymentPlanService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;

	@Autowired
	private ScholarshipAwardeeListSetupService scholarshipAwardeeListSetupService;

	@Autowired
	private QuotationDetailsService quotationDetailsService;

	@Autowired
	private AcademyLocationAddressService academyLocationAddressService;
	
	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private SunshineStatementOfAccountService sunshineStatementOfAccountService;

	@POST
	@Path("/exportPdfReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPdfReport(
			@FormParam("exportDocumentData") String exportDocumentDataString)
					throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = (ExportDocumentData) new ObjectMapper()
				.readValue(exportDocumentDataString, ExportDocumentData.class);

		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, jasperDir, null, null);
		// response header
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();

	}
	@POST
	@Path("/manageReceiptPdf")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReceiptPdfList(
			@FormParam("exportDocumentData") String exportDocumentDataString)
					throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = (ExportDocumentData) new ObjectMapper()
				.readValue(exportDocumentDataString, ExportDocumentData.class);

		//Add [RECEIPT_HEADER_ID] values in one map 
		Map<String, Object> paramsMap=exportDocumentData.getReportParams();
		Map<String, Object> map=new HashMap<>();
		map.put(RECEIPT_HEADER_ID, paramsMap.get("ids"));
		String ids=(String) paramsMap.get("ids");
		List<Long> receiptHeaderIds=new ArrayList<>();
		if (ids!=null) {
			receiptHeaderIds=convertStringToList(ids);
		}

		//Load [RECEIPT_HEADER_ID] as per [ACADEMY_LOCATION_ID]
		String resourceDir=request.getServletContext().getRealPath(RESOURCES); /*Get Resource Directory path*/
		List<String> fileLocationToZip=new ArrayList<>(0);
		List<String> fileNames=new ArrayList<>(0);
		List<SubReport> listForCommonReport=new ArrayList<>();
		List<ReceiptPrintingModel> listForSubReport=new ArrayList<>();
		SubReport subReport=new SubReport();
		List<ReceiptPrintingModel> receiptPrintingModels=receiptHeaderService.findAllReceiptPrinting(receiptHeaderIds);

		if (receiptPrintingModels.get(0).getProgramGroupId() != null) {
			Long pgid=receiptPrintingModels.get(0).getProgramGroupId();
			paramsMap.put(PROGRAM_GROUP_ID, pgid);
		}else if (receiptPrintingModels.get(0).getApplicantprogramgroupId() != null) {
			Long pgid=receiptPrintingModels.get(0).getApplicantprogramgroupId();
			paramsMap.put(PROGRAM_GROUP_ID, pgid);
		}

		for (ReceiptPrintingModel model : receiptPrintingModels) {

			if(model.getVoucherMode().equals(VoucherMode.BANK.toString())) {

				model.setFirstInstrumentNumber(
						model.getReceiptPaymentInstrumentModels().get(0).getInstrumentNo());
			}

			if(model.getReceiptAmount() != null) {
				String amount = String.format("%.2f", model.getReceiptAmount());
				model.setAmount(amount);
				model.setAmountWithSperator(amount);
				if(!( model.getCurrencyCode().equalsIgnoreCase("ZAR") || model.getCurrencyCode().equalsIgnoreCase("BWP"))) {
					model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
					model.setAmtInWordsAmericanFormat(FigToWordConverterAmericanFormat.convert(model.getReceiptAmount().longValue()));
				}
				else {
					model.setAmountInWords(EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(), null));
					model.setAmtInWordsAmericanFormat(FigToWordConverterAmericanFormat.convert(model.getReceiptAmount().longValue()));
				}
			}
			model.setAmountInWordsForRands(model.getAmountInWords().replace(ONLY, RANDS_ONLY));
			listForSubReport.add(model);
		}
		Map<Long, List<ReceiptPrintingModel>> hashmap = new HashMap<>();
		for(ReceiptPrintingModel printModel:listForSubReport) {

			if (hashmap.get(printModel.getAcademyLocationId())!=null) {
				List<ReceiptPrintingModel> receiptPrintingModelsss=hashmap.get(printModel.getAcademyLocationId());
				receiptPrintingModelsss.add(printModel);
				hashmap.put(printModel.getAcademyLocationId(),receiptPrintingModelsss);
			}else {
				List<ReceiptPrintingModel> receiptPrintingModelsss=new ArrayList<>();
				receiptPrintingModelsss.add(printModel);
				hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
			}
		}

		//Check Selected value is one or more
		if (receiptHeaderIds.size() == 1) {

			//Convert HashMap as List having key=AcademyLocationId and value=All data Of Occurred AcademyLocationId
			Iterator itEntries=hashmap.entrySet().iterator();
			if (itEntries.hasNext()) {
				Map.Entry<Long, List<ReceiptPrintingModel>> entry = (Map.Entry <Long, List<ReceiptPrintingModel>>) itEntries.next();
				subReport.setReportList(entry.getValue());
				listForCommonReport.add(subReport);
				//Set Academy Location Id
				if (entry.getValue().get(0).getAcademyLocationId()!=null) {
					exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
				}

				//Generate Doc
				byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport); 
				// response header
				Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
				String filename = ATTACHMENT_FILENAME + exportDocumentData.getUserId() + "_"
						+ exportDocumentData.getReportTitle() + ".pdf";
				responseBuilder.header(CONTENT_DISPOSITION, filename);
				return responseBuilder.build();
			}else {
				return null;
			}
		}

		//Convert HashMap as List having key=AcademyLocationId and value=All data Of Occurred AcademyLocationId
		for (Map.Entry<Long, List<ReceiptPrintingModel>> entry : hashmap.entrySet()) {
			subReport.setReportList(entry.getValue());
			listForCommonReport.add(subReport);

			//Set Academy Location Id
			if (entry.getValue().get(0).getAcademyLocationId()!=null) {
				exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
			}

			//Generate Doc
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport); 

			int random=randomFileNumber.nextInt(999);

			AcademyLocation academyLocation= academyLocationService.findById(entry.getKey());
			//Get File Name
			String filename="" + academyLocation.getAcademyLocationName() + random+ "";
			//Save file name
			fileNames.add(filename);
			/* Add all file Locations to the List */
			String fileLocation=resourceDir+"/"+filename+".pdf";
			fileLocationToZip.add(fileLocation);
			//Write File
			FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
			//Clear List and Subreport List
			listForSubReport.clear();
			subReport.setReportList(null);
			listForCommonReport.clear();
		}

		ByteArrayOutputStream baos=new ByteArrayOutputStream(); 
		//Zip output stream
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8); 	
		byte[] bytes = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;

		//Search and prepare zip
		for (String fileName : fileNames) {
			getFileNameAndRead(resourceDir, zos, bytes, fileName);
		}
		zos.flush();
		baos.flush();
		zos.close();
		baos.close();
		//Response Header
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		sb.append(ATTACHMENT_FILENAME).append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll(REGEX, "_")).append("_")
		.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filenamez = sb.toString();
		responseBuilder.header(CONTENT_DISPOSITION, filenamez);
		// return response
		return responseBuilder.build();		
	}

}
