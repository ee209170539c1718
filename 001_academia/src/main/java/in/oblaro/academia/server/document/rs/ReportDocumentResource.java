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
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import javax.ws.rs.core.MediaType;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AdvanceFeeReportModel;
import in.oblaro.academia.server.model.ReceiptOutStandingModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.model.PaymentVoucherPrintingModel;
import in.oblaro.academia.server.model.StatementOfAccountReportModel;
import java.io.FileNotFoundException;
import java.util.zip.ZipEntry;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.StudentIdCardModel;
import in.oblaro.academia.server.security.ContextListener;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import javax.imageio.ImageIO;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.FeePlanPrintFeeHeadModel;
import in.oblaro.academia.server.model.FeePlanPrintModel;
import in.oblaro.academia.server.model.FeePlanPrintRuleModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.common.enumeration.FamilyRelationshipEnum;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.common.wsentity.WSUserBMDetails;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.OrganizationAddress;
import in.oblaro.academia.server.model.EmployeeIdCardModel;
import in.oblaro.academia.server.model.NameValueModel;
import java.util.Optional;
import in.oblaro.academia.server.model.FeeHeadWiseReportModel;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import org.jfree.util.Log;
import in.oblaro.academia.common.wsentity.WSSendInvoiceToUser;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.model.StudentNameAddressLabelModel;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import javax.ws.rs.core.Response.ResponseBuilder;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.model.StudentFeeRegJasperReportModel;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.Objects;
import java.util.Arrays;
import java.util.Map.Entry;
import in.oblaro.academia.server.model.FeeUnmappedProgramModel;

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

	/**
	 * Base directory prepended to faculty and student signature paths and to the NEW_CECOS card
	 * path before they become download URLs.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	/**
	 * Request-scoped servlet request, used only to resolve the real path of the "resources" folder
	 * for the report engine.
	 */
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

	/**
	 * Image directory prepended to photo paths and academy location logo paths.
	 */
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

	/**
	 * A single Random is shared by all requests to this resource.
	 */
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

		ExportDocumentData exportDocumentData = new ObjectMapper()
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

		ExportDocumentData exportDocumentData = new ObjectMapper()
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


	private void readBufferReader(ZipOutputStream zos, byte[] bytes, FileInputStream fis) throws IOException {
		int bytesRead = 0;
		int bytesBuffered = 0;
		while ((bytesRead = fis.read(bytes)) > -1) {
			zos.write(bytes, 0, bytesRead);
			bytesBuffered += bytesRead;
			//To flush ZipOutputStream after every 4096 bytes
			if (bytesBuffered > 1024 * 4) {
				bytesBuffered = 0;
				zos.flush();
			}
		}
	}

	@POST
	@Path("/manageInvoicePdf")
	@Produces({ "application/pdf" })
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Response exportInvoicePdfList(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		Map<String, Object> paramsMap = exportDocumentData.getReportParams();

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("BILL_HEADER_ID", paramsMap.get("ids"));

		String ids = (String) paramsMap.get("ids");
		List<Long> billHeaderIds = new ArrayList();
		if (ids != null) {
			billHeaderIds = convertStringToList(ids);
		}

		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		List<InvoicePrintingModel> listForSubReport = new ArrayList();
		SubReport subReport = new SubReport();

		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationService
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
						exportDocumentData.getAcademyLocationId());

		ReportTemplate reportTemplate = null;
		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfiguration.getReportTemplate();

		} else {
			reportTemplate = reportTemplateService.findDefaultByTemplateCode(exportDocumentData.getCode());
		}
		if (reportTemplate == null) {
			throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
		}

		Double totalDiscountAmount = 0D;

		List<InvoicePrintingModel> list = billHeaderService.invoicePrintingOptimized(billHeaderIds,
				reportTemplate.getTemplateName());

		if (list != null && !list.isEmpty()) {
			if (list.get(0).getProgramGroupId() != null) {
				Long pgid = list.get(0).getProgramGroupId();
				paramsMap.put("programGroupId", pgid);
			} else if (list.get(0).getApplicantprogramgroupId() != null) {
				Long pgid = list.get(0).getApplicantprogramgroupId();
				paramsMap.put("programGroupId", pgid);
			}
		}

		List<FeeHead> dependantFeeHeads = feeHeadService.findAllDependentFeeHeads(null);
		List<Long> dependantFeeHeadIds=new ArrayList<>(0);
		for (FeeHead head : dependantFeeHeads) {
			dependantFeeHeadIds.add(head.getId());
		}
		
		Map<String, StringBuffer> feeHeadMap = new HashMap();

		for (InvoicePrintingModel model : list) {
			if (model.getFeeHeadName() != null) {
				if (feeHeadMap.containsKey(model.getBillNo())) {
					StringBuffer feeHeadName = feeHeadMap.get(model.getBillNo());
					feeHeadName.append(", " + model.getFeeHeadName());
				} else {
					StringBuffer feeHeadName = new StringBuffer();
					feeHeadMap.put(model.getBillNo(), feeHeadName.append(model.getFeeHeadName()));
				}
			}

		}


		Double totalValue = 0D;

		for (InvoicePrintingModel model : list) {
			model.setBalanceAmount(model.getBalanceAmount());
			// Fee head names of the bill, comma separated
			model.setStdFeeHeadName(feeHeadMap.get(model.getBillNo()).toString() + " "+"\u00A0");

			
			if ("UPNG Invoice".equalsIgnoreCase(reportTemplate.getTemplateName())
					|| "DMUK Invoice".equalsIgnoreCase(reportTemplate.getTemplateName())	
					|| "DMUK Invoice - Student".equalsIgnoreCase(reportTemplate.getTemplateName())
					|| "GEDU Invoice".equalsIgnoreCase(reportTemplate.getTemplateName())) {
				if (dependantFeeHeadIds.contains(model.getFeeHeadId())) {
					continue;
				}
				model.setHeadDependantAmount(billFeePlanRuleStageService.findDependantHeadsAmountOfBillingHead(model.getId(), model.getFeeStageHeadConfigurationId())); 
			}
			if ("Manage Discount Bill".equalsIgnoreCase(reportTemplate.getTemplateName())
					|| reportTemplate.getBodyJasperFileLocation().equals("ManageBillSIS.jasper")) {

				if (model.getTotalFeeAmount() != null) {
					model.setAmountInWords(
							FigToWordsConverter.figToWordConvertor(model.getTotalFeeAmount() - totalDiscountAmount));
				}
				listForSubReport.add(model);
				// create another record for discount code and amount
				List<InvoicePrintingModel> discountCodeModels = billHeaderService
						.findBillDiscountDetailsByBillFeePlanRuleStagesId(model.getBillFeePlanRuleStagesId());
				for (InvoicePrintingModel discountModel : discountCodeModels) {
					if (discountModel.getDiscountAmount() != null && discountModel.getDiscountCode() != null) {
						InvoicePrintingModel newDiscountModel = DAOUtil.getCopyOfInstance(model);
						newDiscountModel.setFeeAmount(-discountModel.getDiscountAmount());
						totalDiscountAmount += discountModel.getDiscountAmount();
						newDiscountModel.setTotalFeeAmount(model.getTotalFeeAmount() - totalDiscountAmount);
						newDiscountModel.setAmountInWords(FigToWordsConverter
								.figToWordConvertor(model.getTotalFeeAmount() - totalDiscountAmount));
						newDiscountModel.setFeeHeadName("             " + discountModel.getDiscountCode());
						newDiscountModel.setBillNo(model.getBillNo());
						listForSubReport.add(newDiscountModel);
					}
				}

			} else {
				if (model.getTotalAmount() != null) {
					model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getTotalAmount()));
				}
				listForSubReport.add(model);

			}
		}

		MultiMap billIdToHeads = new MultiValueMap();
		for (InvoicePrintingModel model : listForSubReport) {
			billIdToHeads.put(model.getId(), model);
		}

		Set<Long> billIds = billIdToHeads.keySet();
		for (Long billId : billIds) {
			List billHeads = (List) billIdToHeads.get(billId);
			double discountAmountSum = 0d;
			double headDependantAmountSum = 0d;
			double headAmountSum = 0d;
			for (Object obj : billHeads) {
				InvoicePrintingModel billHead = (InvoicePrintingModel) obj;
				billHead.setHeadNetAmount((billHead.getFeeAmount() + billHead.getHeadDependantAmount()) - billHead.getDiscountAmount());
				discountAmountSum += billHead.getDiscountAmount();
				headDependantAmountSum += billHead.getHeadDependantAmount();
				headAmountSum += (billHead.getFeeAmount() + billHead.getHeadDependantAmount()) - billHead.getDiscountAmount();
			}
			for (Object obj : billHeads) {
				InvoicePrintingModel billHead = (InvoicePrintingModel) obj;
				billHead.setDiscountAmountSum(discountAmountSum);
				billHead.setHeadDependantAmountSum(headDependantAmountSum);
				billHead.setHeadAmountSum(headAmountSum);
			}
		}

		Map<String, Double> mapOfCodeAndSum = new HashMap<>();
		for (InvoicePrintingModel invoicePrintingModel : listForSubReport) {
			String code = invoicePrintingModel.getBillNo();
			Double value = mapOfCodeAndSum.get(code);
			if (value == null) {
				mapOfCodeAndSum.put(code, invoicePrintingModel.getFeeAmount());

			} else {
				value += invoicePrintingModel.getFeeAmount();
				mapOfCodeAndSum.put(code, value);
				totalValue = value;
			}
			if ("VGU Debit & Credit Bill".equalsIgnoreCase(reportTemplate.getTemplateName())
					|| "VGU Student Bill".equalsIgnoreCase(reportTemplate.getTemplateName())) {
				String amountInWordsForDong = FigToWordConverterAmericanFormat
						.convertForDong(mapOfCodeAndSum.get(invoicePrintingModel.getBillNo()).longValue());
				invoicePrintingModel.setAmountInWordsForDong(amountInWordsForDong);
				invoicePrintingModel.setDongAmount(FigToWordConverterAmericanFormat
						.dongAmountConverter(invoicePrintingModel.getBillableAmount()));
				invoicePrintingModel.setTotalAmountInDong(FigToWordConverterAmericanFormat
						.dongAmountConverter(mapOfCodeAndSum.get(invoicePrintingModel.getBillNo())));
			}

			if ("OUM Invoice".equalsIgnoreCase(reportTemplate.getTemplateName())) {
				invoicePrintingModel.setInvoicedetailList(listForSubReport);
			}

			if ("UWC Invoice".equalsIgnoreCase(reportTemplate.getTemplateName())
					|| "UWC Invoice-Student End".equalsIgnoreCase(reportTemplate.getTemplateName())) {

				invoicePrintingModel.setBillableAmount(mapOfCodeAndSum.get(invoicePrintingModel.getBillNo()));

				if (invoicePrintingModel.getSalutation() != null) {
					invoicePrintingModel
							.setName(invoicePrintingModel.getSalutation() + " " + invoicePrintingModel.getName());
				}
				String studentAddress = "";
				if (invoicePrintingModel.getStudentAddress() != null) {
					studentAddress += " " + invoicePrintingModel.getStudentAddress();
				}
				if (invoicePrintingModel.getStudentCity() != null) {
					studentAddress += " " + invoicePrintingModel.getStudentCity();
				}
				if (invoicePrintingModel.getStudentPinCode() != null) {
					studentAddress += " " + invoicePrintingModel.getStudentPinCode();
				}
				if (invoicePrintingModel.getStudentCountryRegion() != null) {
					studentAddress += " " + invoicePrintingModel.getStudentCountryRegion();
				}
				if (invoicePrintingModel.getStudentCountry() != null) {
					studentAddress += " " + invoicePrintingModel.getStudentCountry();
				}
				if (studentAddress != null) {
					invoicePrintingModel.setStudentAddress(studentAddress);
				}

			}
		}

		for (InvoicePrintingModel invoicePrintingModel : listForSubReport) {
			invoicePrintingModel.setRaisebillCategory(invoicePrintingModel.getRaiseBillCategory().getCodeValue());

			invoicePrintingModel.setBillstatusType(invoicePrintingModel.getBillStatus().getCodeValue());

			if (reportTemplate.getBodyJasperFileLocation().equals("ManageBillSIS.jasper")) {
				String totalAmountInWords = FigToWordConverterAmericanFormat
						.convert((mapOfCodeAndSum.get(invoicePrintingModel.getBillNo()).longValue()));
				invoicePrintingModel.setTotalAmountInWords(totalAmountInWords);
				if (invoicePrintingModel.getStdFeeHeadName() != null) {
					String feeHeadName = invoicePrintingModel.getStdFeeHeadName().substring(0, invoicePrintingModel.getStdFeeHeadName().length() - 2);
					invoicePrintingModel.setStdFeeHeadName(feeHeadName);
				}
			} else if (reportTemplate.getBodyJasperFileLocation().equals("ManageBill.jasper")) {
				Double totalAmount = mapOfCodeAndSum.get(invoicePrintingModel.getBillNo());
			    long wholePart = totalAmount.longValue();
			    int fractionPart = (int) Math.round((totalAmount - wholePart) * 100);
			    String wholePartWords = FigToWordConverterAmericanFormat.convert(wholePart).replaceAll(" Only$", "").trim();
			    String fractionPartWords = FigToWordConverterAmericanFormat.convert(fractionPart).replaceAll(" Only$", "").trim();
			    String amountInWords;
			    if (fractionPart > 0) {
			        amountInWords =wholePartWords + " points " + fractionPartWords + " Only";
			    } else {
			        amountInWords = wholePartWords + " Only";
			    }
			    invoicePrintingModel.setTotalAmountInWords(amountInWords);
			    if (invoicePrintingModel.getStdFeeHeadName() != null && invoicePrintingModel.getStdFeeHeadName().length() > 2) {
			        String feeHeadName = invoicePrintingModel.getStdFeeHeadName().substring(0, invoicePrintingModel.getStdFeeHeadName().length() - 2);
			        invoicePrintingModel.setStdFeeHeadName(feeHeadName);
			    }
			}

			else {
				Double amountInWord = 0D;
				if (listForSubReport != null) {
					for (InvoicePrintingModel invoicePrintingModel2 : listForSubReport) {
						amountInWord += invoicePrintingModel2.getTotalAmount();
						String totalAmountInWords = FigToWordConverterAmericanFormat
								.convert((mapOfCodeAndSum.get(invoicePrintingModel.getBillNo()).longValue()));
						invoicePrintingModel.setTotalAmountInWords(totalAmountInWords);
						invoicePrintingModel.setAmountInWordsForRands(totalAmountInWords.replace("Only", "Rands Only"));
						invoicePrintingModel.setNetPayableAmount(totalValue);
					}
				}
				if ("DMUK Invoice".equalsIgnoreCase(reportTemplate.getTemplateName()) || "DMUK Invoice - Student".equalsIgnoreCase(reportTemplate.getTemplateName())) {
					Map<String, List<InvoicePrintingModel>> InvoicePrintingModelsData = listForSubReport.stream()
							.filter(data -> data.getBillNo() != null)
							.collect(Collectors.groupingBy(InvoicePrintingModel::getBillNo));

					InvoicePrintingModelsData.forEach((billNo, InvoicePrintingModelData) -> {
						BillHeader billHeader = billHeaderService.findByBillNo(billNo);
						BillFeePlanRuleStageModel discountCodeAndCreditAmountModel = billHeaderService.findDiscountCodeAndAmountByBillId(billHeader.getId());
						if(discountCodeAndCreditAmountModel!=null) {
							InvoicePrintingModelData.forEach(invoicePrintingModel2 -> {
								invoicePrintingModel2.setDiscountAmount(discountCodeAndCreditAmountModel.getDiscountAmount());
								invoicePrintingModel2.setDiscountCodes(discountCodeAndCreditAmountModel.getDiscountCodes());
								invoicePrintingModel2.setAdjustedAmount(discountCodeAndCreditAmountModel.getAdjustedAmount());

							});
						}

					});
				}
			}

		}

		Comparator<InvoicePrintingModel> comparator = new Comparator<InvoicePrintingModel>() {

			@Override
			public int compare(InvoicePrintingModel o1, InvoicePrintingModel o2) {

				return o1.getBillNo().compareTo(o2.getBillNo());
			}

		};
		Collections.sort(listForSubReport, comparator);
		// Page count is based on distinct bill numbers
		Set<String> billCount = new HashSet();
		for (InvoicePrintingModel model : listForSubReport) {
			billCount.add(model.getBillNo());
		}

		Integer pageCount = billCount.size() * 2;
		paramsMap.put("TOTAL_PAGE_COUNT", pageCount);
		paramsMap.put("TOTAL_PAGE_COUNT_SIS", billCount.size());
		subReport.setReportList(listForSubReport);

		String resourceDir = request.getServletContext().getRealPath("resources");
		listForCommonReport.add(subReport);
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,
				listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";

		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}

/**
 * API to the input request for generating the reports.
 * 
 */

	@POST
	@Path("/manageInvoicePdfStudentPortal")
	@Produces("application/pdf")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Response exportInvoicePdfList(ExportDocumentData exportDocumentData) {
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		Map<String, Object> map = new HashMap<>();
		map.put("BILL_HEADER_ID", paramsMap.get("ids"));
		String ids = (String) paramsMap.get("ids");
		List<Long> billHeaderIds = new ArrayList<>();
		if (ids != null) {
			billHeaderIds = convertStringToList(ids);
		}
		List<SubReport> listForCommonReport = new ArrayList<>();
		List<InvoicePrintingModel> listForSubReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationService.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		ReportTemplate reportTemplate = null;
		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfiguration.getReportTemplate();
		} else {
			reportTemplate = reportTemplateService.findDefaultByTemplateCode(exportDocumentData.getCode());
		}
		if (reportTemplate == null) {
			throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
		}
		Double totalDiscountAmount = 0.0;
		List<InvoicePrintingModel> list = billHeaderService.invoicePrintingOptimized(billHeaderIds, reportTemplate.getTemplateName());
		if (list != null && !list.isEmpty()) {
			if (list.get(0).getProgramGroupId() != null) {
				Long pgid = list.get(0).getProgramGroupId();
				paramsMap.put("programGroupId", pgid);
			} else if (list.get(0).getApplicantprogramgroupId() != null) {
				Long pgid = list.get(0).getApplicantprogramgroupId();
				paramsMap.put("programGroupId", pgid);
			}

		}

		List<FeeHead> dependantFeeHeads = feeHeadService.findAllDependentFeeHeads(null);
		List<Long> dependantFeeHeadIds = new ArrayList<>(0);
		for (FeeHead head : dependantFeeHeads) {
			dependantFeeHeadIds.add(head.getId());
		}

		Map<String, StringBuffer> feeHeadMap = new HashMap<>();
		for (InvoicePrintingModel model : list) {

			if (model.getFeeHeadName() != null) {
				if (feeHeadMap.containsKey(model.getBillNo())) {
					StringBuffer feeHeadName = feeHeadMap.get(model.getBillNo());
					feeHeadName.append(", " + model.getFeeHeadName());
				} else {
					StringBuffer feeHeadName = new StringBuffer();
					feeHeadMap.put(model.getBillNo(), feeHeadName.append(model.getFeeHeadName()));
				}
			}
		}

		Double totalValue = 0.0;

		for (InvoicePrintingModel model : list) {

			// print the list of fee head names of a bill in a single bill no
			model.setStdFeeHeadName(feeHeadMap.get(model.getBillNo()).toString() + " \u00A0");

			if ("UPNG Invoice".equalsIgnoreCase(reportTemplate.getTemplateName())
					|| "DMUK Invoice".equalsIgnoreCase(reportTemplate.getTemplateName())
					|| "DMUK Invoice - Student".equalsIgnoreCase(reportTemplate.getTemplateName())) {
				if (dependantFeeHeadIds.contains(model.getFeeHeadId())) {
					continue;
				}
				model.setHeadDependantAmount(billFeePlanRuleStageService.findDependantHeadsAmountOfBillingHead(model.getId(), model.getFeeStageHeadConfigurationId()));

			}
			if ("Manage Discount Bill".equalsIgnoreCase(reportTemplate.getTemplateName()) || reportTemplate.getBodyJasperFileLocation().equals("ManageBillSIS.jasper")) {
				if (model.getTotalFeeAmount() != null) {
					model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getTotalFeeAmount() - totalDiscountAmount));
				}
				listForSubReport.add(model);
				List<InvoicePrintingModel> discountCodeModels = billHeaderService.findBillDiscountDetailsByBillFeePlanRuleStagesId(model.getBillFeePlanRuleStagesId());
				for (InvoicePrintingModel discountModel : discountCodeModels) {
					if (discountModel.getDiscountAmount() != null && discountModel.getDiscountCode() != null) {
						InvoicePrintingModel newDiscountModel = DAOUtil.getCopyOfInstance(model);
						newDiscountModel.setFeeAmount(-(discountModel.getDiscountAmount()));
						totalDiscountAmount = totalDiscountAmount + discountModel.getDiscountAmount();
						newDiscountModel.setTotalFeeAmount(model.getTotalFeeAmount() - totalDiscountAmount);
						newDiscountModel.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getTotalFeeAmount() - totalDiscountAmount));
						newDiscountModel.setFeeHeadName("             " + discountModel.getDiscountCode());
						newDiscountModel.setBillNo(model.getBillNo());
						listForSubReport.add(newDiscountModel);
					}
				}
			} else {
				if (model.getTotalAmount() != null) {
					model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getTotalAmount()));
				}
				listForSubReport.add(model);
			}
		}

		MultiMap billIdToHeads = new MultiValueMap();
		for (InvoicePrintingModel model : listForSubReport) {
			billIdToHeads.put(model.getId(), model);
		}

		Set<Long> billIds = billIdToHeads.keySet();
		for (Long billId : billIds) {
			double discountAmountSum = 0.0;
			double headDependantAmountSum = 0.0;
			double headAmountSum = 0.0;
			List<InvoicePrintingModel> billHeads = (List<InvoicePrintingModel>) billIdToHeads.get(billId);
			for (InvoicePrintingModel billHead : billHeads) {
				billHead.setHeadNetAmount(billHead.getFeeAmount() + billHead.getHeadDependantAmount() - billHead.getDiscountAmount());
				discountAmountSum += billHead.getDiscountAmount();
				headDependantAmountSum += billHead.getHeadDependantAmount();
				headAmountSum += (billHead.getFeeAmount() + billHead.getHeadDependantAmount() - billHead.getDiscountAmount());
			}
			for (InvoicePrintingModel billHead : billHeads) {
				billHead.setDiscountAmountSum(discountAmountSum);
				billHead.setHeadDependantAmountSum(headDependantAmountSum);
				billHead.setHeadAmountSum(headAmountSum);
			}
		}
		Map<String, Double> mapOfCodeAndSum = new HashMap<>();
		for (InvoicePrintingModel invoicePrintingModel : listForSubReport) {
			String code = invoicePrintingModel.getBillNo();
			Double value = mapOfCodeAndSum.get(code);
			if (value == null) {
				mapOfCodeAndSum.put(code, invoicePrintingModel.getFeeAmount());
			} else {
				value = (value + invoicePrintingModel.getFeeAmount());
				mapOfCodeAndSum.put(code, value);
				totalValue = value;
			}
			if ("VGU Debit & Credit Bill".equalsIgnoreCase(reportTemplate.getTemplateName()) || "VGU Student Bill".equalsIgnoreCase(reportTemplate.getTemplateName())) {
				String amountInWordsForDong = FigToWordConverterAmericanFormat.convertForDong(mapOfCodeAndSum.get(invoicePrintingModel.getBillNo()).longValue());
				invoicePrintingModel.setAmountInWordsForDong(amountInWordsForDong);
				invoicePrintingModel.setDongAmount(FigToWordConverterAmericanFormat.dongAmountConverter(invoicePrintingModel.getBillableAmount()));
				invoicePrintingModel.setTotalAmountInDong(FigToWordConverterAmericanFormat.dongAmountConverter((mapOfCodeAndSum.get(invoicePrintingModel.getBillNo())).doubleValue()));

			}
			if ("OUM Invoice".equalsIgnoreCase(reportTemplate.getTemplateName())) {
				invoicePrintingModel.setInvoicedetailList(listForSubReport);
			}
			if ("UWC Invoice".equalsIgnoreCase(reportTemplate.getTemplateName()) || "UWC Invoice-Student End".equalsIgnoreCase(reportTemplate.getTemplateName())) {
				invoicePrintingModel.setBillableAmount((mapOfCodeAndSum.get(invoicePrintingModel.getBillNo()).doubleValue()));
				// to add the salutation in the Name receiver column
				if (invoicePrintingModel.getSalutation() != null) {
					invoicePrintingModel.setName(invoicePrintingModel.getSalutation() + " " + invoicePrintingModel.getName());

				}
				String studentAddress = "";
				if (invoicePrintingModel.getStudentAddress() != null) {
					studentAddress = studentAddress + " " + invoicePrintingModel.getStudentAddress();
				}
				if (invoicePrintingModel.getStudentCity() != null) {
					studentAddress = studentAddress + " " + invoicePrintingModel.getStudentCity();
				}
				if (invoicePrintingModel.getStudentPinCode() != null) {
					studentAddress = studentAddress + " " + invoicePrintingModel.getStudentPinCode();
				}
				if (invoicePrintingModel.getStudentCountryRegion() != null) {
					studentAddress = studentAddress + " " + invoicePrintingModel.getStudentCountryRegion();
				}
				if (invoicePrintingModel.getStudentCountry() != null) {
					studentAddress = studentAddress + " " + invoicePrintingModel.getStudentCountry();
				}
				if (studentAddress != null) {
					invoicePrintingModel.setStudentAddress(studentAddress);
				}
			}
		}
		for (InvoicePrintingModel invoicePrintingModel : listForSubReport) {
			invoicePrintingModel.setRaisebillCategory(invoicePrintingModel.getRaiseBillCategory().getCodeValue());
			invoicePrintingModel.setBillstatusType(invoicePrintingModel.getBillStatus().getCodeValue());
			if (reportTemplate.getBodyJasperFileLocation().equals("ManageBillSIS.jasper")) {
				String totalAmountInWords = FigToWordConverterAmericanFormat.convert(mapOfCodeAndSum.get(invoicePrintingModel.getBillNo()).longValue());
				invoicePrintingModel.setTotalAmountInWords(totalAmountInWords);
				if (invoicePrintingModel.getStdFeeHeadName() != null) {
					String feeHeadName = invoicePrintingModel.getStdFeeHeadName().substring(0, (invoicePrintingModel.getStdFeeHeadName().length() - 2));
					invoicePrintingModel.setStdFeeHeadName(feeHeadName);
				}
			} else if (reportTemplate.getBodyJasperFileLocation().equals("ManageBill.jasper")) {
				Double totalAmount = mapOfCodeAndSum.get(invoicePrintingModel.getBillNo());
				long wholePart = totalAmount.longValue();
				int fractionPart = (int) Math.round((totalAmount - wholePart) * 100);
				String wholePartWords = FigToWordConverterAmericanFormat.convert(wholePart).replaceAll(" Only$", "").trim();
				String fractionPartWords = FigToWordConverterAmericanFormat.convert(fractionPart).replaceAll(" Only$", "").trim();

				String amountInWords = "";
				if (fractionPart > 0) {
					amountInWords = wholePartWords + " points " + fractionPartWords + " Only";
				} else {
					amountInWords = wholePartWords + " Only";
				}

				invoicePrintingModel.setTotalAmountInWords(amountInWords);
				if (invoicePrintingModel.getStdFeeHeadName() != null && invoicePrintingModel.getStdFeeHeadName().length() > 2) {
					String feeHeadName = invoicePrintingModel.getStdFeeHeadName().substring(0, (invoicePrintingModel.getStdFeeHeadName().length() - 2));
					invoicePrintingModel.setStdFeeHeadName(feeHeadName);
				}
			} else {
				Double amountInWord = 0.0;
				if (listForSubReport != null) {
					for (InvoicePrintingModel invoicePrintingModel1 : listForSubReport) {
						amountInWord = amountInWord + invoicePrintingModel1.getTotalAmount();
						String totalAmountInWords = FigToWordConverterAmericanFormat.convert(mapOfCodeAndSum.get(invoicePrintingModel.getBillNo()).longValue());
						invoicePrintingModel.setTotalAmountInWords(totalAmountInWords);
						invoicePrintingModel.setAmountInWordsForRands(totalAmountInWords.replace("Only", "Rands Only"));
						invoicePrintingModel.setNetPayableAmount(totalValue);

					}
				}

			}

		}
		Comparator<InvoicePrintingModel> comparator = new Comparator<InvoicePrintingModel>() {
			@Override
			public int compare(InvoicePrintingModel o1, InvoicePrintingModel o2) {
				return o1.getBillNo().compareTo(o2.getBillNo());
			}
		};
		Collections.sort(listForSubReport, comparator);
		Set<String> billCount = new HashSet<>();
		for (InvoicePrintingModel model : listForSubReport) {
			billCount.add(model.getBillNo());
		}
		Integer pageCount = billCount.size() * 2;
		paramsMap.put("TOTAL_PAGE_COUNT", pageCount);
		paramsMap.put("TOTAL_PAGE_COUNT_SIS", billCount.size());
		subReport.setReportList(listForSubReport);
		String resourceDir = request.getServletContext().getRealPath("resources");
		listForCommonReport.add(subReport);
		byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/manageReceiptSettlementPdf")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReceiptSettlementPdfList(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException 
	{  
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,ExportDocumentData.class);
		@SuppressWarnings("unchecked")
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		Map<String, Object> map = new HashMap<>();
		map.put("RECEIPT_HEADER_ID", paramsMap.get("ids"));
		String ids= (String) paramsMap.get("ids");
		List<Long> receiptHeaderIds = new ArrayList<>();
		String studentId= (String) paramsMap.get("ids");
		List<Long> studentIds = convertStringToList(studentId);
		if(ids!=null)
		{
			receiptHeaderIds = convertStringToList(ids);
		}
		List<SubReport> listForCommonReport	 = new ArrayList<>();
		Map<Long,List<ReceiptPrintingDetailsModel>> alIdToModel = new HashMap<>();
		String resourceDir = request.getServletContext().getRealPath("resources");
		List<String> fileLocationToZip = new ArrayList<>(0);
		List<String> fileNames = new ArrayList<>(0);
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationService.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),exportDocumentData.getAcademyLocationId());

		ReportTemplate reportTemplate = null;
		if(null != reportTemplateConfiguration && null != reportTemplateConfiguration.getReportTemplate())
		{
			reportTemplate = reportTemplateConfiguration.getReportTemplate();
		}
		else
		{
			reportTemplate = reportTemplateService.findDefaultByTemplateCode(exportDocumentData.getCode());
		}
		if(reportTemplate == null)
			throw new AcademiaApplicationException("reportTemplate_not_found",ErrorCodeEnum.BASE_DB_ERROR);

		List<ReceiptPrintingModel> listForSubReport = new ArrayList<>();

		List<ReceiptPrintingDetailsModel> listForSubReportSettlement = new ArrayList<>();
		SubReport subReport = new SubReport();
		if(reportTemplate.getTemplateName().equals("Receipt - BUZZ") ) 
		{
			exportDocumentData.setCode("MANAGE_RECEIPT_CODE");

			for (ReceiptPrintingModel model : receiptHeaderService.findAllReceiptPrinting(receiptHeaderIds)) {

				if(model.getReceiptAmount() != null)
				{
					if (!model.getCurrencyCode().equalsIgnoreCase("ZAR") && !model.getCurrencyCode().equalsIgnoreCase("BWP"))
						model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
					else 
						model.setAmountInWords(EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(), null));
				} 
				listForSubReport.add(model);
			}
			subReport.setReportList(listForSubReport);

			listForCommonReport.add(subReport);

			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
			Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
			String filename = "attachment; filename=" + toHeaderFileName(exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle()) +".pdf";
			responseBuilder.header("Content-Disposition", filename);
			return responseBuilder.build();
		}else if("Receipt Settlement Tabular Format".equalsIgnoreCase(reportTemplate.getTemplateName()) && "Receipt".equalsIgnoreCase(exportDocumentData.getReportTitle()))	
		{	
			exportDocumentData.setCode("MANAGE_RECEIPT_CODE");

			for (ReceiptPrintingModel model : receiptHeaderService.findAllReceiptPrinting(receiptHeaderIds)) {
				if(model.getReceiptAmount() != null)
				{
					if (!model.getCurrencyCode().equalsIgnoreCase("ZAR") && !model.getCurrencyCode().equalsIgnoreCase("BWP"))
						model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
					else 
						model.setAmountInWords(EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(), null));
				} 
				listForSubReport.add(model);
			}
			subReport.setReportList(listForSubReport);


		}
		else
		{
			ReceiptHeader rh=receiptHeaderService.findById(receiptHeaderIds.get(0));	
			List<ReceiptPrintingDetailsModel> models = new ArrayList<>(0);
			List<ReceiptOutStandingModel> finalListOut = new ArrayList<>();
			if(reportTemplate.getTemplateName().equals("AnantU(Outstanding Balance) Receipt with Settlement")) 
			{
				for (ReceiptPrintingDetailsModel model : models) {                       
					List<ViewSettelementDetailModel>findReceiptAmount=new ArrayList<>();
					List<ViewSettelementDetailModel>a=new ArrayList<>();
					List<ViewSettelementDetailModel>removeData=new ArrayList<>();
					List<ViewSettelementDetailModel>findCreditNote = billFeePlanRuleStageService.findSetteledCreditNote(model.getBillId());
					if(findCreditNote!=null && !findCreditNote.isEmpty()) {
						findReceiptAmount=billFeePlanRuleStageService.findReceiptAmount(null,model.getReceiptHeaderId());
					}else{
						findReceiptAmount=billFeePlanRuleStageService.findReceiptAmount(model.getBillId(),model.getReceiptHeaderId());
					}                       
					a.addAll(findCreditNote);
					a.addAll(findReceiptAmount);                        
					for (ViewSettelementDetailModel b :a) {                             
						for (ViewSettelementDetailModel receiptAmount : findReceiptAmount) 
						{
							if(b.getScholarshipAmount() != null && b.getScholarshipAmount()!=0.0 &&  b.getBillFeePlanRuleStageId().equals(receiptAmount.getBillFeePlanRuleStageId()))
							{                                       
								b.setReceiptAmount(receiptAmount.getReceiptAmount());
								removeData.add(receiptAmount);
							}
						}                                   
					} 
					a.removeAll(removeData);                                                            
					model.setDiscountAmountSettlement(a);
				}

				List<ReceiptOutStandingModel> feeHeadWiseOutStandingAmount = billFeePlanRuleStageService.findfeeHeadWiseOutStandingAmount(studentIds);

				Double rruTotalOutStandingAmount = 0.0;	
				for(ReceiptOutStandingModel rOsM : feeHeadWiseOutStandingAmount)
				{
					if(rOsM.getAdjustedAmount() == 0)				
						rOsM.setRruOutStandingAmount(rOsM.getFeeAmount());
					else if(rOsM.getAdjustedAmount() > 0 && rOsM.getBalanceAmount() > 0)
						rOsM.setRruOutStandingAmount((rOsM.getFeeAmount() - rOsM.getAdjustedAmount()) );

					if(rOsM.getRruOutStandingAmount() != null)
						rruTotalOutStandingAmount += rOsM.getRruOutStandingAmount();

					if(rOsM.getBalanceAmount() > 0)
						finalListOut.add(rOsM);
				}
				Double rruTotalOutStandingAmountfinal = rruTotalOutStandingAmount;

				finalListOut.forEach(action -> {
					action.setRruTotalOutStandingAmount(rruTotalOutStandingAmountfinal);
				});
			}

			if(rh.getReceiptFor().getBilledUserType().equals("STUDENT"))
				models = receiptHeaderService.findAllReceiptDetailsByReceiptIds(Boolean.TRUE,receiptHeaderIds);
			else 
				models = receiptHeaderService.findAllReceiptDetailsByReceiptIds(Boolean.FALSE,receiptHeaderIds);
			User user = userService.findUsersByCode(exportDocumentData.getUserId());

			MultiMap receiptToModel = new MultiValueMap();
			Set<Long> receiptIds = new HashSet<>(0);
			Set<Long> studentPersonIds = new HashSet<>();
			List<Long> studentPersonIdList = new ArrayList<>();
			Map<Long, PersonAddress> studentAddress = new HashMap<>();

			Map<Long, Double> receiptToTotalAmount = new HashMap<>(0);
			for(ReceiptPrintingDetailsModel model : models) 
			{
				receiptToModel.put(model.getReceiptHeaderId(), model);
				receiptIds.add(model.getReceiptHeaderId());
				studentPersonIds.add(model.getStudentPersonId());
			}
			studentPersonIdList.addAll(studentPersonIds);
			List<PersonAddress> personAddress = personAddressService.findPersonAddressByPersonIds(studentPersonIdList);

			for(PersonAddress studentPersonAddress : personAddress)
				studentAddress.put(studentPersonAddress.getPerson().getId(), studentPersonAddress);

			for(Long receiptId : receiptIds) {
				Long serialNumber = 0L;
				Double totalAmount = 0.0;

				List<ReceiptPrintingDetailsModel> receiptModels = (List<ReceiptPrintingDetailsModel>) receiptToModel.get(receiptId);
				for(ReceiptPrintingDetailsModel rpdm : receiptModels)
				{
					totalAmount += rpdm.getAdjustedAmount();
					rpdm.setSerialNumber(serialNumber += 1L );
					rpdm.setNextInstallmentAmount(rpdm.getFeeHeadAmount() - rpdm.getAdjustedAmount());
				}
				receiptToTotalAmount.put(receiptId,totalAmount);
			}

			String amount = "";
			String totalAmount = "";
			String accessableValue="";
			String gstValue = "";
			String totalBillAmountValue = "";
			String feesPaidByValue = "";
			String excessFeesValue = "";
			String totalOutStandingValue ="";
			String billNos = "";
			for(ReceiptPrintingDetailsModel model : models) {   

				String allFeeHeadName = "";
				if(user != null) {
					model.setUserName(user.getPrintName());
				}
				model.setModelsForParticularReceipt((List<ReceiptPrintingDetailsModel>)receiptToModel.get(model.getReceiptHeaderId()));
				model.setTotalReceiptAmount(receiptToTotalAmount.get(model.getReceiptHeaderId()));

				if(model.getReceiptStatus() != ReceiptStatus.SETTLED)
					model.setTotalAdvanceAmount(model.getTotalCreatedReceiptAmount()-receiptToTotalAmount.get(model.getReceiptHeaderId()));

				List<RaiseBillType> raiseBillTypes = new ArrayList<>();
				raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);	
				raiseBillTypes.add(RaiseBillType.LATE_FEE);	
				raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);	
				String s = "";
				if(model.getStudentId() != null) {
					List<AdvanceFeeReportModel> advanceFeeModel =  receiptHeaderService.findAdvanceFeeReportForStudent(null , model.getStudentId(), s, s, raiseBillTypes, "true", null);
					if(advanceFeeModel.size() > 0) {
						model.setAdvanceFeeAmount(advanceFeeModel.get(0).getAmount());
					}  
				}
				model.setFeeHeadModels((List<ReceiptPrintingDetailsModel>)receiptToModel.get(model.getReceiptHeaderId()));

				if(model.getVoucherMode().equals(VoucherMode.BANK.toString())) {
					if(model.getReceiptPaymentInstruments().get(0).getInstrumentNo() != null) {
						model.setFirstInstrumentNumber(model.getReceiptPaymentInstruments().get(0).getInstrumentNo());
					}
					else {
						model.setFirstInstrumentNumber("");
					}
				}
				PersonAddress pa = studentAddress.get(model.getStudentPersonId());
				if(pa != null && pa.getAddress().getCity() != null) {
					model.setStudentAddress(pa.getAddress().getAddressText()+" "+pa.getAddress().getCity().getCityName()); 

					if(pa.getPerson().getCastCategory() != null)
						model.setStudentCategory(pa.getPerson().getCastCategory().getValue());  
				}

				for(ReceiptPrintingDetailsModel detailsModel : (List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId()))
				{                           
					allFeeHeadName = allFeeHeadName + detailsModel.getFeeHeadName()+", ";  
				}

				if(allFeeHeadName != "" && allFeeHeadName.length()>2)
					model.setAllFeeHeadName(allFeeHeadName.substring(0, allFeeHeadName.length()-2));

				model.setCreateReceiptAmountInWords(FigToWordsConverter.figToWordConvertor(model.getTotalCreatedReceiptAmount()));

				if(model.getTotalAdjustedAmount() != null) {
					model.setAmountInWords(FigToWordsConverter.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId())));
				} 

				String totalAmountInWords = FigToWordConverterAmericanFormat.convert(receiptToTotalAmount.get(model.getReceiptHeaderId()).longValue());
				model.setTotalAmountInFigureAmerican(totalAmountInWords);

				totalAmount = String.format("%.2f", receiptToTotalAmount.get(model.getReceiptHeaderId()));
				model.setTotalAmount(totalAmount);

				accessableValue = String.format("%.2f", (receiptToTotalAmount.get(model.getReceiptHeaderId())*0.847457627));
				gstValue = String.format("%.2f", (receiptToTotalAmount.get(model.getReceiptHeaderId())- (receiptToTotalAmount.get(model.getReceiptHeaderId())*0.847457627))/2);

				model.setAccessableValue(accessableValue);
				model.setGstValue(gstValue);

				amount = String.format("%.2f", model.getAdjustedAmount());
				model.setAmount(amount);

				totalBillAmountValue = String.format("%.2f", model.getTotalBillAmount());
				model.setTotalBillAmountValue(totalBillAmountValue);

				feesPaidByValue = String.format("%.2f", model.getFeesPaidBy());
				model.setFeesPaidByValue(feesPaidByValue);

				excessFeesValue = String.format("%.2f", model.getExcessFees());
				model.setExcessFeesValue(excessFeesValue);

				if(reportTemplate.getTemplateName().equals("SUB-Detailed Receipt -Triplicate(College)")) 
					model.setAdvanceFeeAmount(Double.parseDouble(excessFeesValue));

				totalOutStandingValue = String.format("%.2f", model.getTotalOutStanding());
				model.setTotalOutStandingValue(totalOutStandingValue);

				listForSubReportSettlement.add(model);
				model.setAmountInWordsForRands(model.getAmountInWords().replace("Only", "Rands Only"));                            

			}
			if(!reportTemplate.getTemplateName().equals("SUB-Detailed Receipt -Triplicate(College)") 
					&& !reportTemplate.getTemplateName().equals("GNA Receipt with Settlement")
					&& !reportTemplate.getTemplateName().equals("GNA Receipt with Settlement Student")
					&& !reportTemplate.getTemplateName().equals("RRU Receipt with Settlement")
					&& !reportTemplate.getTemplateName().equals("RRU_Receipt_with_Settlement_Student")
					&& !reportTemplate.getTemplateName().equals("KRMU receipt with settlement")
					&& reportTemplate.getTemplateName().equals("KRMU receipt with settlement-student end")) 
			{
				//Do Nothing 
			}

			MultiMap receiptToModelSUB = new MultiValueMap();
			Set<Long> receiptIdsSUB = new HashSet<>(0);
			List<ReceiptPrintingDetailsModel> rpdm = new ArrayList<>();
			List<RaiseBillType> raiseBillTypes = new ArrayList<>();
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);	
			raiseBillTypes.add(RaiseBillType.LATE_FEE);	
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);	
			String s = "";

			String adjustedCurrency = "";

			ReceiptPrintingDetailsModel local = new ReceiptPrintingDetailsModel();
			ReceiptPrintingDetailsModel previous = new ReceiptPrintingDetailsModel();

			for(ReceiptPrintingDetailsModel printModel : listForSubReportSettlement)
			{                          
				adjustedCurrency = printModel.getAdjustedCurrency();                           

				List<AdvanceFeeReportModel> advanceFeeModel;

				if(printModel.getStudentId() != null)
				{
					advanceFeeModel =  receiptHeaderService.findAdvanceFeeReportForStudent(null , printModel.getStudentId(), s, s, raiseBillTypes, "true", null);
					if(advanceFeeModel!=null && !advanceFeeModel.isEmpty() && advanceFeeModel.size()<=1) {
						advanceFeeModel.stream().forEach(model1->model1.setAmount(Double.valueOf(printModel.getExcessFeesValue())));
					}
				}
				else
					advanceFeeModel =  receiptHeaderService.findAdvanceFeeReportForApplicant(null , printModel.getApplicantId(), s, s, raiseBillTypes);

				if(advanceFeeModel.size() > 0) 
				{
					try 
					{
						if(advanceFeeModel.get(0).getAmount() > 0) 
						{
							local = (ReceiptPrintingDetailsModel) printModel.clone();
							local.setFeeHeadName("Advance Fee Amount");
							local.setAdjustedAmount(advanceFeeModel.get(0).getAmount());

							if(!local.getReceiptNo().equals(previous.getReceiptNo()))
								rpdm.add(local);

							previous = (ReceiptPrintingDetailsModel) local.clone();
						}

					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}   
			}
			listForSubReportSettlement.addAll(rpdm);

			for (ReceiptPrintingDetailsModel model : listForSubReportSettlement) {
				receiptToModelSUB.put(model.getReceiptHeaderId(), model);
				receiptIdsSUB.add(model.getReceiptHeaderId());
			}

			for(Long receiptId : receiptIdsSUB) {
				Long serialNumber = 0L;
				Double totalAmt = 0.0;
				List<ReceiptPrintingDetailsModel> receiptModels = (List<ReceiptPrintingDetailsModel>) receiptToModelSUB.get(receiptId);
				for(ReceiptPrintingDetailsModel rpdm1 : receiptModels)
				{
					totalAmt += rpdm1.getAdjustedAmount();
					rpdm1.setSerialNumber(serialNumber += 1L );                                   
				}
				receiptToTotalAmount.put(receiptId,totalAmt);                     
			}

			for(ReceiptPrintingDetailsModel model : listForSubReportSettlement) 
			{                          
				if(model.getTotalAdjustedAmount() != null) 
				{
					if(adjustedCurrency.equals("USD"))
					{
						String amountInUSD = FigToWordsConverter.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId()));
						amountInUSD = amountInUSD.replace("Rupees", "Dollar");
						amountInUSD = amountInUSD.replace("Paise", "Cents");       
						model.setAmountInWordsForSUB(amountInUSD);

					}else
						model.setAmountInWordsForSUB(FigToWordsConverter.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId())));
				}                             
			}
			for (int i = 0; i < listForSubReportSettlement.size(); ++i) 
			{
				ReceiptPrintingDetailsModel local1 = listForSubReportSettlement.get(i);
				if(i == 5)
					break;
				if(billNos.isEmpty())
					billNos = local1.getBillNo();
				else if(!billNos.contains(local1.getBillNo()))
					billNos = billNos+", "+local1.getBillNo();
			}

			for (int i = 0; i < listForSubReportSettlement.size(); ++i)
			{
				ReceiptPrintingDetailsModel local1 = listForSubReportSettlement.get(i);
				local1.setBillNumbers(billNos);
			}

			for (int i = 0; i < listForSubReportSettlement.size(); ++i) 
			{
				ReceiptPrintingDetailsModel local1 = listForSubReportSettlement.get(i);
				String feeHeadName = local1.getFeeHeadName();
				String receiptNo = local1.getReceiptNo();

				if(i == 0)
				{
					local1.setMergeFeeHeadName(feeHeadName);
					local1.setMergeAmount(Double.parseDouble(local1.getAmount()));
				}
				boolean status = false; 
				for(int j = 0 ; j < i ; ++j)
				{
					ReceiptPrintingDetailsModel model = listForSubReportSettlement.get(j);

					if(model.getFeeHeadName().equals(feeHeadName) && model.getReceiptNo().equals(receiptNo))
					{
						if(model.getMergeAmount() != null)
						{
							if(local1.getAmount() != null)
							{
								model.setMergeAmount(model.getMergeAmount()+(Double.parseDouble(local1.getAmount())));
								status = true;
							}
						}
					}
				} 
				if(status == false)
				{
					local1.setMergeFeeHeadName(local1.getFeeHeadName());
					local1.setMergeAmount(Double.parseDouble(local1.getAmount()));
				}
			}                    
			Comparator<ReceiptPrintingDetailsModel> comparator = new Comparator<ReceiptPrintingDetailsModel>() {
				@Override
				public int compare(ReceiptPrintingDetailsModel o1, ReceiptPrintingDetailsModel o2)
				{                                   
					return o1.getReceiptNo().compareTo(o2.getReceiptNo());
				}
			};
			Collections.sort(listForSubReportSettlement,comparator);
			Long mergeSerialNumber = 0L;
			for (int i = 0 ; i<listForSubReportSettlement.size() ;++i)
			{
				ReceiptPrintingDetailsModel model = listForSubReportSettlement.get(i);
				if(model.getMergeFeeHeadName() != null)
				{
					if(i>0)
					{
						if(model.getReceiptNo().equals(listForSubReportSettlement.get(i-1).getReceiptNo()))
							model.setMergeSerialNumber(mergeSerialNumber += 1L );
						else
						{
							mergeSerialNumber = 0L;
							model.setMergeSerialNumber(mergeSerialNumber += 1L );
						}
					}
					else
						model.setMergeSerialNumber(mergeSerialNumber += 1L );
				}                              
			}
			for (ReceiptPrintingDetailsModel printModel : listForSubReportSettlement) {
				if(alIdToModel.get(printModel.getAcademyLocationId()) != null) {
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = alIdToModel.get(printModel.getAcademyLocationId());
					receiptPrintingModelsss.add(printModel);
					alIdToModel.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
				}else {
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<>();
					receiptPrintingModelsss.add(printModel);
					alIdToModel.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
				}
			}			
			if(receiptHeaderIds.size() == 1) 
			{
				for (Iterator<Map.Entry<Long, List<ReceiptPrintingDetailsModel>>> iterator = alIdToModel.entrySet().iterator(); iterator.hasNext(); ) 
				{  
					Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry = iterator.next();

					if(reportTemplate.getTemplateName().equals("AnantU(Outstanding Balance) Receipt with Settlement")) {
						List<ReceiptPrintingDetailsModel> dataList = entry.getValue();
						Set<Long> encounteredIds = new HashSet<>();
						List<ReceiptPrintingDetailsModel> uniqueList = new ArrayList<>();
						Double totalCreatedReceiptAmount = 0.0;
						for (ReceiptPrintingDetailsModel model : dataList) {
							long id = model.getReceiptHeaderId();
							if (!encounteredIds.contains(id)) {      
								List<ViewSettelementDetailModel> discountAmountSettlement=new ArrayList<>();
								for (ReceiptPrintingDetailsModel model11 : dataList) { 
									if(model.getReceiptHeaderId().equals(model11.getReceiptHeaderId()) && (!model.getBillId().equals(model11.getBillId())) && (!model.getBillFeePlanRuleStageId().equals(model11.getBillFeePlanRuleStageId())))
										discountAmountSettlement.addAll(model11.getDiscountAmountSettlement());
								}                                           
								List<ViewSettelementDetailModel> discountAmountSettlement1=new ArrayList<>(); 
								discountAmountSettlement1 =model.getDiscountAmountSettlement();
								discountAmountSettlement1.addAll(discountAmountSettlement);
								model.setDiscountAmountSettlement(discountAmountSettlement1);                                           
								List<ViewSettelementDetailModel> a =model.getDiscountAmountSettlement();                                               
								Set<Long> seenBillFeePlanRuleStageIds = new HashSet<>();
								List<ViewSettelementDetailModel> filteredList = new ArrayList<>();

								for (ViewSettelementDetailModel b : a) {
									long bfprsId = b.getBillFeePlanRuleStageId();

									if (!seenBillFeePlanRuleStageIds.contains(bfprsId)) {
										seenBillFeePlanRuleStageIds.add(bfprsId);
										filteredList.add(b);
									}
								}
								model.setDiscountAmountSettlement(filteredList);                                            
								uniqueList.add(model);
								encounteredIds.add(id);
							}
							for(ViewSettelementDetailModel data : model.getDiscountAmountSettlement()) {
								data.setTotalReceiptAmount(model.getTotalCreatedReceiptAmount());
							}                                   
						}
						subReport.setReportList(uniqueList);
					}else {
						subReport.setReportList(entry.getValue());
					}                          
					listForCommonReport.add(subReport);  
					if(null!=entry.getValue().get(0).getAcademyLocationId()) {
						exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
					}
					byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
					Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
					String filename = "attachment; filename=" + toHeaderFileName(exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle())+".pdf";
					responseBuilder.header("Content-Disposition", filename);
					return responseBuilder.build();
				}
			} else {
				for (Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry : alIdToModel.entrySet()) {
					if(reportTemplate.getTemplateName().equals("AnantU(Outstanding Balance) Receipt with Settlement")) {
						List<ReceiptPrintingDetailsModel> dataList = entry.getValue();
						Set<Long> encounteredIds = new HashSet<>();
						List<ReceiptPrintingDetailsModel> uniqueList = new ArrayList<>();
						Double totalCreatedReceiptAmount = 0.0;
						for (ReceiptPrintingDetailsModel model : dataList) {
							long id = model.getReceiptHeaderId();
							if (!encounteredIds.contains(id)) {      
								List<ViewSettelementDetailModel> discountAmountSettlement=new ArrayList<>();
								for (ReceiptPrintingDetailsModel model11 : dataList) { 
									if(model.getReceiptHeaderId().equals(model11.getReceiptHeaderId()) && null!=model.getBillId() && (!model.getBillId().equals(model11.getBillId()) ) && (!model.getBillFeePlanRuleStageId().equals(model11.getBillFeePlanRuleStageId())))
										discountAmountSettlement.addAll(model11.getDiscountAmountSettlement());
								}                                           
								List<ViewSettelementDetailModel> discountAmountSettlement1=new ArrayList<>(); 
								discountAmountSettlement1 =model.getDiscountAmountSettlement();
								discountAmountSettlement1.addAll(discountAmountSettlement);
								model.setDiscountAmountSettlement(discountAmountSettlement1);                                           
								List<ViewSettelementDetailModel> a =model.getDiscountAmountSettlement();                                               
								Set<Long> seenBillFeePlanRuleStageIds = new HashSet<>();
								List<ViewSettelementDetailModel> filteredList = new ArrayList<>();
								for (ViewSettelementDetailModel b : a) {
									long bfprsId = b.getBillFeePlanRuleStageId();
									if (!seenBillFeePlanRuleStageIds.contains(bfprsId)) {
										seenBillFeePlanRuleStageIds.add(bfprsId);
										filteredList.add(b);
									}
								}
								model.setDiscountAmountSettlement(filteredList);                                            
								uniqueList.add(model);
								encounteredIds.add(id);
							}
							for(ViewSettelementDetailModel data : model.getDiscountAmountSettlement()) {
								data.setTotalReceiptAmount(model.getTotalCreatedReceiptAmount());
							}                                   
						}
						subReport.setReportList(uniqueList);
					}else {
						subReport.setReportList(entry.getValue());
					}                           

					listForCommonReport.add(subReport);
					if(null!=entry.getValue().get(0).getAcademyLocationId()) {
						exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
					}
					byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
					AcademyLocation academyLocation = academyLocationService.findById(entry.getKey());
					String filename = ""+academyLocation.getAcademyLocationName()+"";
					fileNames.add(filename);
					String fileLocation = resourceDir + "/"+filename+".pdf";
					fileLocationToZip.add(fileLocation);		
					FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);	
					listForSubReport.clear();
					subReport.setReportList(null);
					listForCommonReport.clear();
				}
			}	
		}
		if(receiptHeaderIds.size() != 1)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
			byte[] bytes = new byte[8192];
			Response.ResponseBuilder responseBuilder = null;
			for(String fileName : fileNames) {
				getFileNameAndRead(resourceDir, zos, bytes, fileName);
			}
			zos.flush();
			baos.flush();
			zos.close();
			baos.close();
			responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
			StringBuffer sb = new StringBuffer();
			sb.append("attachment; filename=").append(
					academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-")
							.replaceAll("[-+.^:,]", "_"))
			.append("_")
			.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
			String filenamez = sb.toString();

			responseBuilder.header("Content-Disposition", filenamez);
			return responseBuilder.build();
		}

		return null;
	}

	private static String toHeaderFileName(String value)
	{
		return String.valueOf(value).replaceAll("[\\p{Cntrl}\"\\\\;]", "_");
	}

	private void getFileNameAndRead(String resourceDir, ZipOutputStream zos, byte[] bytes, String fileName) throws IOException {
		if(fileName.equals("ErrorLog")) {
		try(FileInputStream fis = new FileInputStream(resourceDir + "/" + fileName + ".txt")){
			zos.putNextEntry(new ZipEntry(fileName + ".txt"));
			readBufferReader(zos, bytes, fis);
		} catch (FileNotFoundException e) {
			throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		}
		else {
			try(FileInputStream fis = new FileInputStream(resourceDir + "/" + fileName + ".pdf")){
				zos.putNextEntry(new ZipEntry(fileName + ".pdf"));
				readBufferReader(zos, bytes, fis);
			} catch (FileNotFoundException e) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		zos.closeEntry();
		
	}

	@POST
	@Path("/managePaymentPdf")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPaymentPdfList(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PAYMENT_HEADER_ID", paramsMap.get("ids"));
		String ids=(String)paramsMap.get("ids");
		List<Long> paymentHeaderIds= new ArrayList<>();
		if(ids!=null) {
			paymentHeaderIds=convertStringToList(ids);
		}
		List<SubReport> listForCommonReport = new ArrayList<>();
		List<PaymentVoucherPrintingModel> listForSubReport = new ArrayList<>();
		SubReport subReport = new SubReport();

		for (PaymentVoucherPrintingModel model : paymentHeaderService.printPaymentVoucher(paymentHeaderIds)) {
		if(model.getPaymentAmount()!=null) {
			model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getPaymentAmount()));
		}
		
		listForSubReport.add(model);
		}
		subReport.setReportList(listForSubReport);
		String resourceDir = request.getServletContext().getRealPath("resources");
		listForCommonReport.add(subReport);
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir,map, listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
	    String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
		responseBuilder.header("Content-Disposition",filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/exportXcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXlsReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] xcelFile = reportTemplateService.generateXcelReport(exportDocumentData, null, null);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".xls";
		responseBuilder.header("Content-Disposition",filename);
		return responseBuilder.build();
	}

	@POST
	@Path("exportPdfReport1")
	@Produces("application/pdf")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPdfReport1(ExportDocumentData exportDocumentData) {
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, jasperDir,null, null);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
		responseBuilder.header("Content-Disposition",filename);
		return responseBuilder.build();
	}

	@POST
	@Path("exportXcelReport1")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXlsReport1(ExportDocumentData exportDocumentData) {
		byte[] xcelFile = reportTemplateService.generateXcelReport(exportDocumentData, null, null);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".xls";
		responseBuilder.header("Content-Disposition",filename);
		return responseBuilder.build();
	}

	private List<Long> convertStringToList(String inputData){
		List<Long> ids= new ArrayList<>();
		if(inputData!=null) {
			String[] idsStr=inputData.split(",");
			if(idsStr!=null) {
				for(String s:idsStr) {
					Long id= Long.parseLong(s);
					ids.add(id);
				}
			}
		}
		return ids;
	}

	  @POST
		@Path("/calenderPdf")
		@Produces("application/pdf")
		@Consumes("application/x-www-form-urlencoded")
		@PreAuthorize("hasAuthority('COREERP')")
		public Response exportCalenderPdfList(@FormParam("exportDocumentData") String exportDocumentDataString)
				throws JsonParseException, JsonMappingException, IOException {
			ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
					ExportDocumentData.class);
			
			Map<String, Object> paramsMap = exportDocumentData.getReportParams();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("SECETION_ID", paramsMap.get("ids"));
			 String ids=(String)paramsMap.get("ids");
			 Long sectionId= Long.parseLong(ids);
			List<SubReport> listForCommonReport = new ArrayList<>();
			List<WSViewCalendar> listForSubReport = new ArrayList<>();
			SubReport subReport = new SubReport();
			
			HashMap<String, Integer> timeSequenceMapper = new HashMap<String, Integer>(); 

			// Fetching Calender Object List of the Section
			List<WSViewCalendar> wsViewCalendars = masterTimeTableResource.getSectionCalendar(sectionId,true);
			// Sorting the List
			if (wsViewCalendars != null && wsViewCalendars.size() > 0) {
				Collections.sort(wsViewCalendars);
			}
			
			
			int timeCounter = 1;
			for (WSViewCalendar model : wsViewCalendars) {
				model.setStart(model.getStart().replace("T", " "));
				model.setEnd(model.getEnd().replace("T", " "));
				if (!timeSequenceMapper.containsKey(model.getStartTime())) {
					timeSequenceMapper.put(model.getStartTime(), timeCounter);
					model.setCounter(timeCounter);
					timeCounter++;
				}
				else {
					model.setCounter(timeSequenceMapper.get(model.getStartTime()));
				}
				
					
			listForSubReport.add(model);
			}
			subReport.setReportList(listForSubReport);
			String resourceDir = request.getServletContext().getRealPath("resources");
			listForCommonReport.add(subReport);
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir,map, listForCommonReport);
			Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		    String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
			responseBuilder.header("Content-Disposition",filename);
			return responseBuilder.build();
		}

	  @POST
		@Path("/exportStatementOfAccountReport")
		@Produces("application/pdf")
		@Consumes("application/x-www-form-urlencoded")
		@PreAuthorize("hasAuthority('COREERP')")
		public Response exportStatementOfAccountReport(@FormParam("exportDocumentData") String exportDocumentDataString)
				throws JsonParseException, JsonMappingException, IOException {
			ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
					ExportDocumentData.class);
			Map<String, Object> paramsMap = exportDocumentData.getReportParams();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("STUDENT_ID", paramsMap.get("ids"));
			String ids=(String)paramsMap.get("ids");
			Long studentId= Long.parseLong(ids);
			String stateDateFrom=(String) paramsMap.get("statementFrom");
			String stateDateTo=(String) paramsMap.get("statementTo");
			Long prgId=null;
			Long bthId= null;
			if(paramsMap.get("programId")!=null) {
				prgId = ((long)((Integer)paramsMap.get("programId")).intValue());
			}
			if(paramsMap.get("batchId")!=null) {
				bthId = ((long)((Integer)paramsMap.get("batchId")).intValue());
			}
			
			String billedType=(String) paramsMap.get("billedUserType");
			
			List<SubReport> listForCommonReport = new ArrayList<>();
			List<StatementOfAccountReportModel> listForSubReport = new ArrayList<>();
			SubReport subReport = new SubReport();

			List<StatementOfAccountReportModel> statementOfAccountReportModels;
			if(stateDateFrom.equalsIgnoreCase("1970-01-01")) {
			 statementOfAccountReportModels=voucherService.fetchTheStatementOfAccountReportView(null, studentId, null, null, billedType, prgId, bthId, true);
			}else {
			 statementOfAccountReportModels=voucherService.fetchTheStatementOfAccountReportView(null, studentId, DAOUtil.stringToDateConvertion(stateDateFrom), DAOUtil.stringToDateConvertion(stateDateTo), billedType, prgId, bthId, true);
			}
			
			for (StatementOfAccountReportModel accountReportModel : statementOfAccountReportModels) {
				listForSubReport.add(accountReportModel);
			}
			String resourceDir = request.getServletContext().getRealPath("resources");
			subReport.setReportList(listForSubReport);
			listForCommonReport.add(subReport);
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir,map, listForCommonReport);
			Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		    String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
			responseBuilder.header("Content-Disposition",filename);
			return responseBuilder.build();
		}

/**
 * JAX-RS resource that turns a batch of admissions into one student ID card PDF. Much of the field
 * filling depends on the template code sent in the request.
 */

	// Builds the student ID cards for the given admissions and renders them as one PDF report.
	@SuppressWarnings({ "rawtypes" })
	@POST
	@Path("/exportMultipleStudentIdCard")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportMultipleStudentIdCard(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		// The form field carries the whole export request as JSON. Parse or mapping errors are
		// thrown out of the method and are not turned into a response here.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		// Stays empty and is passed as the report parameter map.
		Map<String, Object> map = new HashMap<>();
		String studentId = ((String) paramsMap.get("ids"));
		convertStringToList(studentId);

		String admissionIdList = ((String) paramsMap.get("admissionIds"));
		List<Long> admissionIds = convertStringToList(admissionIdList);
		List<StudentIdCardModel> listForSubReport = new ArrayList<>();
		Set<StudentIdCardModel> SetForSubReport = new HashSet<>();
		// One model per row returned for the admission ids. Every later step mutates these same
		// objects in place.
		List<StudentIdCardModel> StudentIdCardModels = studentservice.findAllStudentDetailsByAdmisssionIds(admissionIds);

		Set<Long> categoriesInfoIds = new HashSet<>();
		Map<Long, Address> addressMap = new HashMap<>();
		Map<Long, List<ParentDetailModel>> parentMap = new HashMap<Long, List<ParentDetailModel>>();
		Set<Long> addressIds = new HashSet<>();
		Set<Long> studentIds = new HashSet<>();
		Set<Long> approverIds = new HashSet<>();

		List<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
		Map<Long, String> categoriesInfoMap = new HashMap<Long, String>();

		// First pass. It collects address, student and approver ids so that signatures, addresses
		// and parents are each fetched once in bulk rather than once per card.
		for (final StudentIdCardModel model : StudentIdCardModels) {
			if (model.getAcademyLocationAddressId() != null) {
				addressIds.add(model.getAcademyLocationAddressId());
			}
			if (model.getStudentId() != null) {
				studentIds.add(model.getStudentId());
			}
			if (model.getApproverId() != null) {
				approverIds.add(model.getApproverId());
			}
			// The generic format is "code-number", e.g. "91" and "9000000000" give
			// "91-9000000000". The RRU block below overwrites it.
			if (model.getStudentSelfMobileNumber() != null) {

				String combinedMobileNo = model.getStudentMobileCountryCode() + "-"
						+ model.getStudentSelfMobileNumber();
				model.setStudentMobileNo(combinedMobileNo);
			}

			// RRU uses a space instead of a hyphen and joins the alternate number after a comma.
			// For example, "91 9000000000" and "91 8000000000" give "91 9000000000, 91
			// 8000000000".
			if (exportDocumentData.getCode().equals("STUDENT_ID_CARD_RRU")) {
				if (model.getStudentSelfMobileNumber() != null) {

					String combinedMobileNo = model.getStudentMobileCountryCode() + " "
							+ model.getStudentSelfMobileNumber();
					model.setStudentMobileNo(combinedMobileNo);
				}

				if (model.getAlternateMobileNo() != null) {
					String combinedMobileNo = model.getAlternateMobileCountryCode() + " "
							+ model.getAlternateMobileNo();
					model.setAlternateMobileNo(combinedMobileNo);
				}

				final StringBuilder combinedMobileAltPh = new StringBuilder();

				if (model.getStudentMobileNo() != null) {
					combinedMobileAltPh.append(model.getStudentMobileNo());
				}

				if (model.getAlternateMobileNo() != null) {
					combinedMobileAltPh.append(", ").append(model.getAlternateMobileNo());
				}

				model.setStudentMobileNo(combinedMobileAltPh.toString());
			}

			// Only SNJB cards gather the two custom field category ids. They are resolved to names
			// in one lookup during the second pass.
			if (exportDocumentData.getCode().equals("SNJB_STUDENT_ID_CARD")) {
				if (model.getCf11_Id() != null) {
					categoriesInfoIds.add(model.getCf11_Id());
				}
				if (model.getCf12_Id() != null) {
					categoriesInfoIds.add(model.getCf12_Id());
				}
			}
			if (exportDocumentData.getCode().equals("NECB_STUDENT_ID_CARD")) {
				if (model.getDateOfIssue() != null) {

					Calendar cal = Calendar.getInstance();
					cal.setTime(model.getDateOfIssue());
					// Calendar.MONTH is zero-based, so values below 9 are January to September and
					// get a leading zero. MONTH 2 gives "03", and the field reads "03/<year>". The
					// issue date is stored in the batchStartDate field.
					String month = cal.get(Calendar.MONTH) < 9 ? "0" + (cal.get(Calendar.MONTH) + 1)
							: (cal.get(Calendar.MONTH) + 1) + "";
					String issueDate = month + "/" + cal.get(Calendar.YEAR);
					model.setBatchStartDate(issueDate);
				}
				if (model.getCardExpiryDate() != null) {
					Calendar cal = Calendar.getInstance();
					cal.setTime(model.getCardExpiryDate());
					String month = cal.get(Calendar.MONTH) < 9 ? "0" + (cal.get(Calendar.MONTH) + 1)
							: (cal.get(Calendar.MONTH) + 1) + "";
					String batchEndDate = month + "/" + cal.get(Calendar.YEAR);
					model.setBatchEndDate(batchEndDate);
				}

				if (model.getCardExpiryDate() != null) {
					// The quoted '%s' passes through SimpleDateFormat untouched. String.format
					// then replaces it with the suffix DateUtil returns for the day, e.g. "21%s
					// Mar <year>" with the suffix for 21. MMM follows the default locale.
					SimpleDateFormat sdf = new SimpleDateFormat("d'%s' MMM yyyy");
					Calendar cal = Calendar.getInstance();
					cal.setTime(model.getCardExpiryDate());
					String batchValidUntil = String.format(sdf.format(model.getCardExpiryDate()),
							DateUtil.getDayOfMonthSuffix(cal.get(Calendar.DAY_OF_MONTH)));
					model.setBatchValidUntil(batchValidUntil);
				}

			}

			if (exportDocumentData.getCode().equals("KCU_STUDENT_ID_CARD")
					|| exportDocumentData.getCode().equals("EM_NORMANDIE_STUDENT_ID_CARD")) {

				if (model.getAcademyLocationId() != null) {
					// Looked up per card, not batched, because this is only done for the KCU and
					// EM_NORMANDIE templates.
					AcademyLocation academyLocation = academyLocationService.findById(model.getAcademyLocationId());
					model.setAcademyLocationLogoUrl(fileHandler.getdownloadurl(imageDir + academyLocation.getPath()));

					List<AcademyLocationAddress> academyLocationAddressList = academyLocationAddressService
							.findAllAddressByAcademyLocationId(model.getAcademyLocationId(), null);
					if (academyLocationAddressList.size() > 0) {
						// If several addresses have type code CRSPDNC, the last one in the list is
						// the one kept.
						for (AcademyLocationAddress academyLocationAddress : academyLocationAddressList) {
							if (academyLocationAddress.getAddress() != null
									&& academyLocationAddress.getAddress().getAddressType() != null
									&& academyLocationAddress.getAddress().getAddressType().getCode()
											.equals("CRSPDNC"))
								model.setAcademyLocationPostalAddress(academyLocationAddress.getAddress().getAddressText());
						}
					}
				}
			}

			if (exportDocumentData.getCode().equals("MAKINI_IDENTITY_CARD_VELOCITY")) {
				if (model.getStudentStatus() != null) {
					if (model.getStudentStatus()) {
						model.setStatus("Active");
					} else {
						model.setStatus("Inactive");
					}
				}
			}
		}

		Map<Long, String> signaturePath = new HashMap<>();
		// The bulk lookups run only when at least one id was collected, so no service is called
		// with an empty collection.
		if (!approverIds.isEmpty()) {
			List<Map> list = facultyDocumentService.findAllSignature(approverIds);
			for (Map signature : list) {
				// Keyed by faculty id. If a faculty id appears twice, the later row replaces the
				// earlier path.
				signaturePath.put((Long) signature.get("facultyId"), (String) signature.get("path"));
			}
		}

		if (!addressIds.isEmpty()) {
			List<Long> addressArray = new ArrayList<>(addressIds);
			List<Address> alAaddress = addressService.findByIds(addressArray);
			for (Address address2 : alAaddress) {
				addressMap.put(address2.getId(), address2);
			}
		}

		Map<Long, String> studentSignaturePath = new HashMap<>();
		if (!studentIds.isEmpty()) {
			List<Long> stdArray = new ArrayList<>(studentIds);
			List<ParentDetailModel> models = studentservice.findStudentParents(stdArray);

			for (ParentDetailModel parent : models) {
				// Groups the parent rows per student id, keeping the order the service returned.
				// That order decides the emergency contact later.
				List<ParentDetailModel> list = parentMap.get(parent.getStudentId());
				if (list == null) {
					list = new ArrayList<ParentDetailModel>();
				}
				list.add(parent);
				parentMap.put(parent.getStudentId(), list);
			}

			List<Map> signatureList = studentDocumentService.findAllStudentSignature(studentIds);
			for (Map signature : signatureList) {
				studentSignaturePath.put((Long) signature.get("studentId"), (String) signature.get("path"));
			}
		}
		// Fallback image for any card whose photo is missing, empty, undecodable or fails to load.
		String BLANK_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "avatar1.png";
		for (StudentIdCardModel cardModel : StudentIdCardModels) {
			if (cardModel.getApproverId() != null && signaturePath.containsKey(cardModel.getApproverId())) {
				cardModel.setProgramApproverSignatureUrl(
						fileHandler.getdownloadurl(baseDir + File.separatorChar + signaturePath.get(cardModel.getApproverId())));
			}

			if (cardModel.getStudentId() != null && studentSignaturePath.containsKey(cardModel.getStudentId())) {
				cardModel.setStudentSignatureUrl(
						fileHandler.getdownloadurl(baseDir + File.separatorChar + studentSignaturePath.get(cardModel.getStudentId())));
			}
			// The photo bytes are read and decoded before the URL is used. ImageIO.read returns
			// null for data it cannot decode, and that case falls back to the blank avatar just
			// like an exception does.
			if (cardModel.getPhotoUrl() != null) {
				try {
					String filePath = imageDir + cardModel.getPhotoUrl();
					byte[] bs = fileHandler.read(filePath);
					if (bs != null && bs.length > 0) {
						BufferedImage img = ImageIO.read(new ByteArrayInputStream(bs));
						if (img != null) {
							// Replaces the stored relative path with a download URL for the full
							// path.
							cardModel.setPhotoUrl(fileHandler.getdownloadurl(filePath));
						} else {
							cardModel.setPhotoUrl(BLANK_LOGO);
						}
					} else {
						cardModel.setPhotoUrl(BLANK_LOGO);
					}
				} catch (Exception e) {
					cardModel.setPhotoUrl(BLANK_LOGO);
				}
			} else {
				cardModel.setPhotoUrl(BLANK_LOGO);
			}
			// Only the NEW_CECOS template turns the card path into a download URL. Any failure, or
			// a null path, falls back to the blank avatar.
			if (exportDocumentData.getCode().equals("NEW_CECOS_STUDENT_ID_CARD")) {
				if (cardModel.getPath() != null) {
					try {
						cardModel.setPath(fileHandler.getdownloadurl(baseDir + File.separatorChar + cardModel.getPath()));
					} catch (Exception e) {
						cardModel.setPath(BLANK_LOGO);
					}
				} else {
					cardModel.setPath(BLANK_LOGO);
				}
			}
			if (cardModel.getBloodGroups() != null) {
				cardModel.setBloodGroup(cardModel.getBloodGroups().toValue());
			}

			if (cardModel.getCategoryName() != null) {
				cardModel.setCategoryName(cardModel.getCategoryName());
			}

			if (cardModel.getGenderCSM() != null) {
				cardModel.setGender(cardModel.getGenderCSM());
			}
			// This "address,city" value is overwritten later if a person address is found.
			if (cardModel.getStudentAddressCity() != null) {
				String combinedAddress = cardModel.getStudentAddress() + "," + cardModel.getStudentAddressCity();
				cardModel.setStudentAddress(combinedAddress);
			}

			// The location address is fetched once per card. The variable is reused further down
			// for the academy location address.
			Address locationAdress = locationService.findAddressByLocationId(cardModel.getLocationId());
			cardModel.setLocationAddressText(locationAdress.getAddressText());

			if (locationAdress.getCountry() != null)
				cardModel.setLocationCountryName(locationAdress.getCountry().getCountryName());
			if (locationAdress.getCountryRegionByParentRegionId() != null)
				cardModel.setLocationParientReason(locationAdress.getCountryRegionByParentRegionId().getCountryRegionName());
			if (locationAdress.getCity() != null)
				cardModel.setLocationCity(locationAdress.getCity().getCityName());
			cardModel.setLocationPhoneCountryCode(locationAdress.getPhoneCountryCode());
			cardModel.setLocationPhoneAreaCode(String.valueOf(locationAdress.getPhoneAreaCode()));
			cardModel.setLocationPhoneNo(locationAdress.getPhoneNo());
			cardModel.setLocationMobileCountryCode(locationAdress.getCellCountryCode());
			cardModel.setLocationMobileNumber(String.valueOf(locationAdress.getCellNo()));
			cardModel.setLocationPrimaryEmailId(locationAdress.getPrimaryeEmailId());
			cardModel.setProgramName(cardModel.getProgramPrintName());
			cardModel.setStdprogramName(cardModel.getStdprogramName());
			// Built here, before the organization loop, so the full RRU address keeps the
			// location's own city. The order is text, pincode, city, region, then the country of
			// the city.
			if (exportDocumentData.getCode().equals("STUDENT_ID_CARD_RRU")) {
				final StringBuilder combinedLocationAddress = new StringBuilder();

				if (cardModel.getLocationAddressText() != null
						&& !cardModel.getLocationAddressText().equalsIgnoreCase("")) {
					combinedLocationAddress.append(cardModel.getLocationAddressText());
				}
				if (locationAdress.getPincode() != null && !locationAdress.getPincode().equalsIgnoreCase("")) {
					combinedLocationAddress.append(", ").append(locationAdress.getPincode());
				}
				if (cardModel.getLocationCity() != null && !cardModel.getLocationCity().equalsIgnoreCase("")) {
					combinedLocationAddress.append(", ").append(cardModel.getLocationCity());
				}
				if (cardModel.getLocationParientReason() != null && !cardModel.getLocationParientReason().equalsIgnoreCase("")) {
					combinedLocationAddress.append(", ").append(cardModel.getLocationParientReason());
				}
				if (locationAdress.getCity() != null && locationAdress.getCity().getCountry() != null) {
					combinedLocationAddress.append(", ").append(locationAdress.getCity().getCountry().getCountryName());
				}
				cardModel.setLocationAddressFull(combinedLocationAddress.toString());
			}

			// The father's mobile goes into studentMobileNumber first. The mother's mobile is
			// appended after it.
			PersonRelationship personRelationship = personRelationshipService
					.findPersonRelationShipByRelationShip(Relationship.FATHER, cardModel.getPersonId());
			String fatherMobile = "";
			if (personRelationship != null) {
				// For the father, only a null print name falls back to the full name. For the
				// mother, an empty print name falls back too.
				if (personRelationship.getRelatedPerson().getPrintName() != null) {
					cardModel.setFatherName(personRelationship.getRelatedPerson().getPrintName());
				} else {
					cardModel.setFatherName(personRelationship.getRelatedPerson().getFullName());
				}

				if (personRelationship.getRelatedPerson().getSalutation() != null) {
					cardModel.setFatherSalutation(personRelationship.getRelatedPerson().getSalutation().getSalutationName());
				}
				final Person relatedPerson = personRelationship.getRelatedPerson();
				if (relatedPerson != null) {
					fatherMobile = relatedPerson.getMobileNumber();
					if (fatherMobile != null && !fatherMobile.equalsIgnoreCase("")) {
						fatherMobile = personRelationship.getRelatedPerson().getMobileNumber();
						cardModel.setStudentMobileNumber(fatherMobile);
					}
				}
			}

			final PersonRelationship personRelationshipMother = personRelationshipService
					.findPersonRelationShipByRelationShip(Relationship.MOTHER, cardModel.getPersonId());

			if (personRelationshipMother != null) {
				if (StringUtils.isNotEmpty(personRelationshipMother.getRelatedPerson().getPrintName())) {
					cardModel.setMotherName(personRelationshipMother.getRelatedPerson().getPrintName());
				} else {
					cardModel.setMotherName(personRelationshipMother.getRelatedPerson().getFullName());
				}
				final Person relatedPerson = personRelationshipMother.getRelatedPerson();
				if (relatedPerson != null) {
					final String motherMobile = relatedPerson.getMobileNumber();
					// The mother's number is added only when studentMobileNumber is already
					// non-null. It gets a comma only when the father's mobile was non-empty, e.g.
					// "111" and "222" give "111,222".
					if (motherMobile != null && !motherMobile.equalsIgnoreCase("")) {
						String studentMobileNumber = cardModel.getStudentMobileNumber();
						if (studentMobileNumber != null) {
							if (!fatherMobile.equalsIgnoreCase("")) {
								studentMobileNumber = studentMobileNumber.concat("," + motherMobile);
							} else {
								studentMobileNumber = studentMobileNumber.concat(motherMobile);
							}
							cardModel.setStudentMobileNumber(studentMobileNumber);
						}
					}
				}
			}

			PersonAddress personAddress = null;
			// These four templates take the person address with address type id 7. All others take
			// the address returned by findPersonAddressByPersonId.
			if (exportDocumentData.getCode().equals("AIT_STUDENT_ID_CARD")
					|| exportDocumentData.getCode().equals("INDUS_INSTITUTE_OF_AVIATION_TECHNOLOGY_ENGINEERING_ID_CARD")
					|| exportDocumentData.getCode().equals("INDUS_STUDENT_ID_CARD_WIIA")
					|| exportDocumentData.getCode().equals("STUDENT_ID_CARD_RRU")) {

				personAddress = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(cardModel.getPersonId(),
						(long) 7);
			} else {
				personAddress = personAddressService.findPersonAddressByPersonId(cardModel.getPersonId());
			}

			if (personAddress != null) {
				final Address address = personAddress.getAddress();

				if (address != null) {
					// Overwrites the "address,city" value built earlier. Every template except AIT
					// then gets ", city" appended.
					cardModel.setStudentAddress(address.getAddressText());
					if (address.getCity() != null) {
						String cityName = address.getCity().getCityName();
						if (cityName != null && !exportDocumentData.getCode().equals("AIT_STUDENT_ID_CARD")) {

							final String newaddress = cardModel.getStudentAddress() + ", " + cityName;
							cardModel.setStudentAddress(newaddress);
						}
					}

					// The per-template blocks below rebuild the address from the raw address text.
					// They replace, rather than extend, the value set just above.
					if (exportDocumentData.getCode().equals("SUB_StudentIDCard")) {
						StringBuilder combinedText = new StringBuilder();
						if (address.getAddressText() != null) {
							combinedText.append(address.getAddressText());
						}
						if (address.getCity() != null) {
							combinedText.append(", ").append(address.getCity().getCityName());
						}
						if (address.getCountryRegionByParentRegionId() != null) {
							combinedText.append(", ").append(address.getCountryRegionByParentRegionId().getCountryRegionName());
						}
						if (address.getPincode() != null) {
							combinedText.append(", ").append(address.getPincode());
						}
						cardModel.setStudentAddress(combinedText.toString());
					}

					// Order: text, city, pincode, region, then the region's country, e.g. "Street,
					// City, 400001, Region, Country".
					if (exportDocumentData.getCode().equals("INDUS_INSTITUTE_OF_AVIATION_TECHNOLOGY_ENGINEERING_ID_CARD")) {
						StringBuilder combinedText = new StringBuilder();
						if (address.getAddressText() != null) {
							combinedText.append(address.getAddressText());
						}
						if (address.getCity() != null) {
							combinedText.append(", ").append(address.getCity().getCityName());
						}
						if (address.getPincode() != null) {
							combinedText.append(", ").append(address.getPincode());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountryRegionName() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountry() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountry().getCountryName());
						}
						cardModel.setStudentAddress(combinedText.toString());
					}
					if (exportDocumentData.getCode().equals("STUDENT_ID_CARD_RRU")) {
						StringBuilder combinedText = new StringBuilder();
						if (address.getAddressText() != null) {
							combinedText.append(address.getAddressText());
						}
						if (address.getCity() != null) {
							combinedText.append(", ").append(address.getCity().getCityName());
						}
						if (address.getPincode() != null) {
							combinedText.append(", ").append(address.getPincode());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountryRegionName() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountry() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountry().getCountryName());
						}
						cardModel.setStudentAddress(combinedText.toString());
					}

					// The alternate number becomes "code-number". The phone becomes
					// "code-area-number", or "code-number" when the area code is blank. When both
					// exist, the alternate reads "91-9000000000 , 91-22-20000000". When only the
					// phone exists, it replaces the alternate.
					if (exportDocumentData.getCode().equals("INDUS_INSTITUTE_OF_AVIATION_TECHNOLOGY_ENGINEERING_ID_CARD")) {
						Boolean isAlternateMobileNoValid = false;
						Boolean isPhoneNoValid = false;
						if (StringUtils.isNotBlank(cardModel.getAlternateMobileNo())) {
							cardModel.setAlternateMobileNo(
									cardModel.getAlternateMobileCountryCode() + "-" + cardModel.getAlternateMobileNo());
							isAlternateMobileNoValid = true;
						}

						if (StringUtils.isNotBlank(cardModel.getPhoneCountryCode())
								&& StringUtils.isNotBlank(cardModel.getPhoneAreaCode())
								&& StringUtils.isNotBlank(cardModel.getPhoneNo())) {
							cardModel.setPhoneNo(cardModel.getPhoneCountryCode() + "-" + cardModel.getPhoneAreaCode() + "-"
									+ cardModel.getPhoneNo());
							isPhoneNoValid = true;
						} else if (StringUtils.isNotBlank(cardModel.getPhoneCountryCode())
								&& StringUtils.isNotBlank(cardModel.getPhoneNo())) {
							cardModel.setPhoneNo(cardModel.getPhoneCountryCode() + "-" + cardModel.getPhoneNo());
							isPhoneNoValid = true;
						}

						if (Boolean.TRUE.equals(isAlternateMobileNoValid) && Boolean.TRUE.equals(isPhoneNoValid)) {
							cardModel.setAlternateMobileNo(cardModel.getAlternateMobileNo() + " , " + cardModel.getPhoneNo());

						} else {
							if (Boolean.TRUE.equals(isPhoneNoValid)) {
								cardModel.setAlternateMobileNo(cardModel.getPhoneNo());

							}
						}
					}
					// AEF joins city and pincode with a hyphen ("City-400001"). AEI below joins
					// them with a comma.
					if (exportDocumentData.getCode().equals("AEF-V2_Student_ID_Card")) {
						final StringBuilder combinedTextAddress = new StringBuilder();

						if (address.getAddressText() != null) {
							combinedTextAddress.append("" + address.getAddressText());
						}
						if ((address.getCity().getCityName() != null) && (address.getPincode() != null)) {
							combinedTextAddress.append(", " + address.getCity().getCityName() + "-" + address.getPincode());
						} else if (address.getCity().getCityName() != null) {
							combinedTextAddress.append(", " + address.getCity().getCityName());
						}
						cardModel.setStudentAddress(combinedTextAddress.toString());
					}
					if (exportDocumentData.getCode().equals("STUDENT_ID_CARD_AEI")) {
						final StringBuilder combinedTextAddress = new StringBuilder();

						if (address.getAddressText() != null) {
							combinedTextAddress.append("" + address.getAddressText());
						}
						if ((address.getCity().getCityName() != null) && (address.getPincode() != null)) {
							combinedTextAddress
									.append(", " + address.getCity().getCityName() + ", " + address.getPincode());
						} else if (address.getCity().getCityName() != null) {
							combinedTextAddress.append(", " + address.getCity().getCityName());
						}
						cardModel.setStudentAddress(combinedTextAddress.toString());
					}
				}

			}

			// The academy location address comes from the bulk-loaded map. A card with no matching
			// id gets an empty academy address string.
			locationAdress = addressMap.get(cardModel.getAcademyLocationAddressId());
			final StringBuilder academyLocationAddress = new StringBuilder();
			if (locationAdress != null) {
				if (locationAdress.getAddressText() != null) {

					academyLocationAddress.append(locationAdress.getAddressText());
				}
				if (locationAdress.getCity().getCityName() != null) {

					// The city starts a new line using the platform line separator, so the break
					// differs between Windows and Unix hosts.
					academyLocationAddress.append(System.getProperty("line.separator") + locationAdress.getCity().getCityName());
				}
				if (locationAdress.getPincode() != null) {

					academyLocationAddress.append("," + locationAdress.getPincode());
				}

				if (locationAdress.getCellNo() != null) {
					final String contactNumber = locationAdress.getCellCountryCode() + " " + locationAdress.getCellNo();
					cardModel.setAcademyLocationContactNumber(contactNumber);
				}
				if (locationAdress.getPrimaryeEmailId() != null) {
					cardModel.setAcademyLocationEmail(locationAdress.getPrimaryeEmailId());

				}
			}

			// The same organization is fetched for every card.
			final Organization orgDetails = organizationService.findOrganization();
			cardModel.setOrgName(orgDetails.getOrgName());

			// WIIA skips empty strings as well as nulls. The other templates check only for null,
			// so an empty pincode also drops the hyphen.
			if (exportDocumentData.getCode().equals("INDUS_STUDENT_ID_CARD_WIIA")) {
				final StringBuilder alPhyAddress = new StringBuilder();

				if (StringUtils.isNotEmpty(cardModel.getAlAddressText())) {
					alPhyAddress.append("" + cardModel.getAlAddressText());
				}

				if (StringUtils.isNotEmpty(cardModel.getAlCity()) && StringUtils.isNotEmpty(cardModel.getAlPincode())) {
					alPhyAddress.append(", " + cardModel.getAlCity() + " - " + cardModel.getAlPincode());
				} else if (StringUtils.isNotEmpty(cardModel.getAlCity())) {
					alPhyAddress.append(", " + cardModel.getAlCity());
				}

				if (StringUtils.isNotEmpty(cardModel.getAlCountryRegion())) {
					alPhyAddress.append(", " + cardModel.getAlCountryRegion());
				}

				if (StringUtils.isNotEmpty(cardModel.getAlCountry())) {
					alPhyAddress.append(", " + cardModel.getAlCountry());
				}

				cardModel.setAlAddressText(alPhyAddress.toString());
			} else {
				final StringBuilder alPhyAddress = new StringBuilder();

				if (cardModel.getAlAddressText() != null) {
					alPhyAddress.append("" + cardModel.getAlAddressText());
				}

				if ((cardModel.getAlCity() != null) && (cardModel.getAlPincode() != null)
						&& !cardModel.getAlPincode().isEmpty()) {

					alPhyAddress.append(", " + cardModel.getAlCity() + "-" + cardModel.getAlPincode());
				} else if (cardModel.getAlCity() != null) {

					alPhyAddress.append(", " + cardModel.getAlCity());
				}
				// With an area code the phone reads "area-number". Without one it reads
				// "country-number".
				if (cardModel.getaLAddressPhoneNo() != null && cardModel.getaLAddressPhoneAreaCode() != null) {

					alPhyAddress.append(" Ph: " + cardModel.getaLAddressPhoneAreaCode() + "-" + cardModel.getaLAddressPhoneNo());
				} else if ((cardModel.getaLAddressPhoneNo() != null)) {
					alPhyAddress.append(" Ph: " + cardModel.getaLAddressPhoneCountryCode() + "-" + cardModel.getaLAddressPhoneNo());

				}
				cardModel.setAlAddressText(alPhyAddress.toString());
			}
			// Organization addresses: type id 1 gives the registered address and type id 2 gives
			// the work details. If several match, the last one wins.
			final Long orgId = organizationService.findOrganizationId();
			final List<Address> orgAddress = addressService.getOrganizationAddress(orgId);
			String registered = null;
			for (final Address address : orgAddress) {
				if (address.getAddressType() != null && address.getAddressType().getId() != null
						&& address.getAddressType().getId().equals(1l)) {
					registered = address.getAddressText();

					if (exportDocumentData.getCode().equals("INDUS_INSTITUTE_OF_AVIATION_TECHNOLOGY_ENGINEERING_ID_CARD")) {

						StringBuilder combinedText = new StringBuilder();
						if (address.getAddressText() != null) {
							combinedText.append(address.getAddressText());
						}
						if (address.getCity() != null) {
							combinedText.append(", ").append(address.getCity().getCityName());
						}
						if (address.getPincode() != null) {
							combinedText.append(", ").append(address.getPincode());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountryRegionName() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountry() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountry().getCountryName());
						}
						cardModel.setAcademyLocationFullAddress(combinedText.toString());

						cardModel.setAcademyLocationPrimaryEmail(address.getPrimaryeEmailId());

						cardModel.setAcademyLocationWebsite(address.getWebsiteURL());

						if (StringUtils.isNotBlank(address.getPhoneCountryCode())
								&& StringUtils.isNotBlank(address.getPhoneAreaCode())
								&& StringUtils.isNotBlank(address.getPhoneNo())) {
							cardModel.setAcademyLocationPhoneNo(address.getPhoneCountryCode() + "-"
									+ address.getPhoneAreaCode() + "-" + address.getPhoneNo());
						} else if (StringUtils.isNotBlank(address.getPhoneCountryCode())
								&& StringUtils.isNotBlank(address.getPhoneNo())) {
							cardModel.setAcademyLocationPhoneNo(address.getPhoneCountryCode() + "-" + address.getPhoneNo());
						}
						if (address.getCellNo() != null) {
							cardModel.setAcademyLocationMobileNo(address.getCellCountryCode() + "-" + address.getCellNo());
						}
					}
				}
				if (address.getAddressType() != null && address.getAddressType().getId() != null
						&& address.getAddressType().getId().equals(2l)) {
					cardModel.setWorkAddress(address.getAddressText());
					cardModel.setWorkAddWebsite(address.getWebsiteURL());
					cardModel.setWorkMobileAddres(address.getCellNo() != null ? address.getCellNo().toString() : "");
					// Replaces the location city set from the location address. This does not
					// affect the RRU full address, which was built earlier.
					cardModel.setLocationCity(address.getCity() != null ? address.getCity().getCityName() : "");

					if (exportDocumentData.getCode().equals("AIT_STUDENT_ID_CARD"))
						cardModel.setWebsiteUrl(address.getWebsiteURL() != null ? address.getWebsiteURL() : "");
				}

			}

			if (exportDocumentData.getCode().equals("STUDENT_ID_CARD_RRU")) {

				final List<AcademyLocationAddress> acAddress = addressService
						.getAcademyLocationAddress(cardModel.getAcademyLocationId());
				// Only the first academy location address is consulted for the fax number.
				if (acAddress != null && !acAddress.isEmpty() && acAddress.get(0) != null
						&& acAddress.get(0).getAddress() != null && acAddress.get(0).getAddress().getFaxNumber() != null) {
					String faxNumber = acAddress.get(0).getAddress().getFaxNumber();
					cardModel.setLocationFax(faxNumber);
				}
				Organization org1 = organizationService.findOrganiationImage();
				if (!org1.getBackgroundImage().equals("") && (imageDir + File.separatorChar + org1.getBackgroundImage()) != null) {
					String relativeFilePath = ImagePathBuilderUtil.buildOrganizationBackgroundImage(org1.getBackgroundImage());
					String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeFilePath);
					cardModel.setOrgLogoUrl(path);
				}

				// Name order is "LASTNAME First Middle", with only the last name upper-cased.
				StringBuilder studentNameCombinedText = new StringBuilder();
				if (cardModel.getLastName() != null) {
					studentNameCombinedText.append(cardModel.getLastName().toUpperCase());
				}
				if (cardModel.getFirstName() != null) {
					studentNameCombinedText.append(" ").append(cardModel.getFirstName());
				}
				if (cardModel.getMiddleName() != null) {
					studentNameCombinedText.append(" ").append(cardModel.getMiddleName());
				}
				cardModel.setStudentName(studentNameCombinedText.toString());
			}
			// Stays null when the organization has no address with type id 1.
			cardModel.setOrgRegAddress(registered);

			final List<ParentDetailModel> parent = parentMap.get(cardModel.getStudentId());
			if (parent != null) {
				for (ParentDetailModel parentModel : parent) {

					// For templates other than UGI, the first parent flagged as emergency contact
					// sets the number and ends the loop, whatever the relationship. Parents that
					// are not flagged are skipped.
					if (!exportDocumentData.getCode().equals("UGI_STUDENT_ID_CARD")) {

						if (parentModel.getIsEmergencyContact() != null && parentModel.getIsEmergencyContact()) {

							if (parentModel.getRelationShip().equals(Relationship.FATHER)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.MOTHER)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.GUARDIAN)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.LOCAL_GUARDIAN)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;

							} else {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							}

						}

					} else {
						if (exportDocumentData.getCode().equals("AIT_STUDENT_ID_CARD")) {

							if (parentModel.getIsEmergencyContact() != null && parentModel.getIsEmergencyContact()) {

								if (parentModel.getRelationShip().equals(Relationship.FATHER)
										&& parentModel.getMobileNo() != null) {
									if (parentModel.getMobileCountryCode() != null) {
										cardModel.setEmergencyContactNumber(parentModel.getMobileCountryCode() + " "
												+ parentModel.getMobileNo());
										break;
									}
									cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
									break;
								} else if (parentModel.getRelationShip().equals(Relationship.MOTHER)
										&& parentModel.getMobileNo() != null) {
									if (parentModel.getMobileCountryCode() != null) {
										cardModel.setEmergencyContactNumber(parentModel.getMobileCountryCode() + " "
												+ parentModel.getMobileNo());
										break;
									}
									cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
									break;

								} else if (parentModel.getRelationShip().equals(Relationship.GUARDIAN)
										&& parentModel.getMobileNo() != null) {
									if (parentModel.getMobileCountryCode() != null) {
										cardModel.setEmergencyContactNumber(parentModel.getMobileCountryCode() + " "
												+ parentModel.getMobileNo());
										break;
									}
									cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
									break;
								} else if (parentModel.getRelationShip().equals(Relationship.LOCAL_GUARDIAN)
										&& parentModel.getMobileNo() != null) {
									if (parentModel.getMobileCountryCode() != null) {
										cardModel.setEmergencyContactNumber(parentModel.getMobileCountryCode() + " "
												+ parentModel.getMobileNo());
										break;
									}
									cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
									break;

								} else {
									if (parentModel.getMobileCountryCode() != null && parentModel.getMobileNo() != null) {
										cardModel.setEmergencyContactNumber(
												parentModel.getMobileCountryCode() + " " + parentModel.getMobileNo());
										break;
									}
									cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
									break;
								}
							}
						} else {
							// In this UGI path, the first parent in the list sets the number and
							// ends the loop, whether or not that parent is flagged.
							if (parentModel.getRelationShip().equals(Relationship.FATHER)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.MOTHER)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.GUARDIAN)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.LOCAL_GUARDIAN)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;

							} else {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							}
						}
					}

				}
			}
			if (exportDocumentData.getCode().equals("SNJB_STUDENT_ID_CARD")) {
				// The category names are loaded once, on the first SNJB card, from the ids
				// gathered in the first pass. They are then reused for the remaining cards.
				if (categoriesInfoIds.size() > 0) {
					if (categoryInfos == null || categoryInfos.isEmpty()) {
						categoryInfos = categoryInfoService.findByCategoriesInfo(categoriesInfoIds);
						for (CategoryInfo categoryInfo : categoryInfos) {
							categoriesInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
						}
					}
					cardModel.setPeriodYearCustomField(categoriesInfoMap.get(cardModel.getCf11_Id()));
					cardModel.setAcademicYearCustonFieldValue(categoriesInfoMap.get(cardModel.getCf12_Id()));
				}
			}

			cardModel.setAcademyLocationAddress(academyLocationAddress.toString());
			// Any record found marks the hostel as opted. If none is found, the flag is left as
			// the model had it.
			PersonServiceOpted hostelService = personServiceOptedService
					.findByPersonAndServiceNameWhetherDeleted(cardModel.getPersonId(), "Hostel");
			if (hostelService != null) {
				cardModel.setIsHostelOpted(true);
			}

			// The set collapses cards that are equal under StudentIdCardModel's equals and
			// hashCode. PDF order follows the set's iteration order, not the query order.
			SetForSubReport.add(cardModel);
		}

		listForSubReport.addAll(SetForSubReport);
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();

		// The report engine receives the real filesystem path of the web application's "resources"
		// folder.
		String resourceDir = request.getServletContext().getRealPath("resources");
		subReport.setReportList(listForSubReport);
		listForCommonReport.add(subReport);
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// For example, user id 42 and title "IdCards" give "attachment; filename=42_IdCards.pdf".
		final String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}

// Export endpoints that read report parameters and return Excel or PDF files.

	@POST
	@Path("/exportReceiptWithHeadDetails")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReceiptWithHeadDetails(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		// Malformed JSON in the form field makes this throw, and the exception leaves the method.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		FeeReportModel feeReportModel = new FeeReportModel();
		// Every filter is optional. A key that is absent or null leaves the model field unset.
		if (paramsMap.get("isStudent") != null) {
			feeReportModel.setIsStudent((Boolean) paramsMap.get("isStudent"));
		}
		if (paramsMap.get("studentId") != null) {
			// Jackson binds a JSON number that fits in an int as Integer, so these ids must arrive
			// as numbers within int range. periodId and programGroupId go through toString(), so
			// they also accept a quoted string.
			feeReportModel.setStudentId(new Long((Integer) paramsMap.get("studentId")));
		}
		if (paramsMap.get("programId") != null) {
			feeReportModel.setProgramId(new Long((Integer) paramsMap.get("programId")));
		}
		if (paramsMap.get("batchId") != null) {
			feeReportModel.setBatchId(new Long((Integer) paramsMap.get("batchId")));
		}
		if (paramsMap.get("seatId") != null) {
			feeReportModel.setSeatId(new Long((Integer) paramsMap.get("seatId")));
		}
		if (paramsMap.get("periodId") != null) {
			feeReportModel.setPeriodId(Long.valueOf(paramsMap.get("periodId").toString()));
		}

		// The date range is passed on even when the keys are missing.
		feeReportModel.setFromdate(DAOUtil.stringToDateConvertion((String) paramsMap.get("fromdate")));
		feeReportModel.setTodate(DAOUtil.stringToDateConvertion((String) paramsMap.get("todate")));

		if (paramsMap.get("applicantId") != null) {
			feeReportModel.setApplicantId(new Long((Integer) paramsMap.get("applicantId")));
		}

		if (paramsMap.get("programGroupId") != null) {
			feeReportModel.setProgramGroupId(Long.valueOf(paramsMap.get("programGroupId").toString()));
		}

		if (paramsMap.get("programCategoryId") != null) {
			feeReportModel.setProgramCategoryId(new Long((Integer) paramsMap.get("programCategoryId")));
		}

		if (paramsMap.get("isStudent") != null) {
			feeReportModel.setIsStudent((Boolean) paramsMap.get("isStudent"));
		}

		if (paramsMap.get("intakeYear") != null) {
			feeReportModel.setIntakeYear(new Long((Integer) paramsMap.get("intakeYear")));
		}
		
		// Any non-null value is used through toString(), so a number or a string both work.
		if (paramsMap.get("status") != null) {
			feeReportModel.setStudentStatus(paramsMap.get("status").toString());
		} else {
			feeReportModel.setStudentStatus(null);
		}
		feeReportModel.setAcademyLocationId(exportDocumentData.getAcademyLocationId());
		
		// Unlike the ageing export, this reads academyLocationIds only through a String cast.
		List<Long> academyLocIds=DAOUtil.StringConvertToListValues((String)paramsMap .get("academyLocationIds"));
		feeReportModel.setAcademyLocationIds(academyLocIds);
		
		
		// This stays empty unless programs are resolved below. An empty list is still set on the
		// model rather than null.
		List<Long> programIds=new ArrayList<Long>(0);
		
		// Programs are resolved from group and category only when no single programId was given.
		// An explicit programId takes precedence.
		if((feeReportModel.getProgramGroupId()!=null||feeReportModel.getProgramCategoryId()!=null)&&feeReportModel.getProgramId()==null) {
			List<Program> listOfPrograms=programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(academyLocIds, null, feeReportModel.getProgramGroupId(), feeReportModel.getProgramCategoryId());
			
			for(Program program:listOfPrograms) {
				programIds.add(program.getId());
			}
			
		}
		feeReportModel.setProgramIds(programIds);
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		List<FeeReportModel> listForSubReport = new ArrayList<FeeReportModel>();
		SubReport subReport = new SubReport();

		List<FeeReportModel> feeReportModelsList = receiptHeaderService.findAllReceiptWithHeadDetailsJasper(feeReportModel);
		
		for (FeeReportModel feeReportModels : feeReportModelsList) {
			// voucherMode is dereferenced on every row. Only gender falls back to an empty name.
			feeReportModels.setVoucherModeName(feeReportModels.getVoucherMode().getCodeValue());
			if (feeReportModels.getGender() != null) {
				feeReportModels.setGenderName(feeReportModels.getGender().getCodeValue());
			} else {
				feeReportModels.setGenderName("");
			}
			// Every row carries the requested date range, so each row holds the same fromdate and
			// todate.
			feeReportModels.setFromdate(feeReportModel.getFromdate());
			feeReportModels.setTodate(feeReportModel.getTodate());
			listForSubReport.add(feeReportModels);
		}
		
		// Sums fee-head amounts per receipt and fee head, keyed as "receiptHeaderId-feeHeadName".
		// For example, receipt 7 with two "Tuition" rows of 100.0 and 50.0 gives "7-Tuition" =
		// 150.0.
		Map<String, Double> receiptHeaderIdFeeHeadNameTofeeHeadNameAmountMap = new HashMap<String, Double>();
		for (FeeReportModel model : feeReportModelsList) {
			if(receiptHeaderIdFeeHeadNameTofeeHeadNameAmountMap.get(model.getReceiptHeaderId()+"-"+model.getFeeHeadName()) != null) {
				double amount = receiptHeaderIdFeeHeadNameTofeeHeadNameAmountMap.get(model.getReceiptHeaderId()+"-"+model.getFeeHeadName());
				amount = amount + model.getFeeHeadAmount();
				receiptHeaderIdFeeHeadNameTofeeHeadNameAmountMap.put(model.getReceiptHeaderId()+"-"+model.getFeeHeadName(), amount);
			} else {
				receiptHeaderIdFeeHeadNameTofeeHeadNameAmountMap.put(model.getReceiptHeaderId()+"-"+model.getFeeHeadName(), model.getFeeHeadAmount());
			}
		}
		
		// A second pass is needed because a key's total is known only after all rows are seen.
		// Rows are not merged, so both "7-Tuition" rows end up showing 150.0.
		for (FeeReportModel model : feeReportModelsList) {
			if(receiptHeaderIdFeeHeadNameTofeeHeadNameAmountMap.get(model.getReceiptHeaderId()+"-"+model.getFeeHeadName()) != null) {
				double amount = receiptHeaderIdFeeHeadNameTofeeHeadNameAmountMap.get(model.getReceiptHeaderId()+"-"+model.getFeeHeadName());
				model.setFeeHeadAmount(amount);
			}
		}
		
		
		subReport.setReportList(listForSubReport);

		listForCommonReport.add(subReport);
		// The rows summed above are the same objects held in listForSubReport, so both lists see
		// the totals.
		byte[] xcelFile = reportTemplateService.generateXcelReport(exportDocumentData, feeReportModelsList, null);
		Response.ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
		// The download name is built from userId and reportTitle as sent by the client.
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	/* this method is use for exporting Fee Plan printing */
	@POST
	@Path("/exportfeePlanPriting")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportFeePlanPrinting(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		Map<String, Object> paramsMap = exportDocumentData.getReportParams();

		// Passed to the PDF generator with no parameters in it.
		Map<String, Object> map = new HashMap<String, Object>();

		// "ids" holds a single fee plan id as a string. Long.valueOf throws NumberFormatException
		// if it is missing or not numeric.
		String feePlanId = (String) paramsMap.get("ids");

		List<SubReport> listForCommonReport = new ArrayList<SubReport>();

		List<FeePlanPrintModel> listForSubfeePlanPrint = new ArrayList<FeePlanPrintModel>();
		SubReport subReport = new SubReport();

		FeePlanPrintModel feePlanPrintModel = feeplanService
				.findFeePlanPrintingByFeePlanId(Long.valueOf(feePlanId));

		// Formatting runs only when the plan exists and its first rule has at least one fee head.
		if (feePlanPrintModel != null && feePlanPrintModel.getFeePlanPrintRuleModels() != null
				&& !feePlanPrintModel.getFeePlanPrintRuleModels().isEmpty()
				&& feePlanPrintModel.getFeePlanPrintRuleModels().get(0).getFeePlanPrintFeeHeadModels() != null
				&& !feePlanPrintModel.getFeePlanPrintRuleModels().get(0).getFeePlanPrintFeeHeadModels().isEmpty()
				&& feePlanPrintModel.getFeePlanPrintRuleModels().get(0).getFeePlanPrintFeeHeadModels() != null
				&& !feePlanPrintModel.getFeePlanPrintRuleModels().get(0).getFeePlanPrintFeeHeadModels()
						.isEmpty()) {
			// For each rule, every fee head gets its own amount and the rule total, both formatted
			// to two decimals in the default locale. For example, heads of 1000.0 and 250.5 give
			// amounts "1000.00" and "250.50", and a total of "1250.50" on both heads.
			for (int i = 0; i < feePlanPrintModel.getFeePlanPrintRuleModels().size(); i++) {
				String totalAmount = "";
				Double totAmount = 0.0;
				for (int j = 0; j < feePlanPrintModel.getFeePlanPrintRuleModels().get(i).getFeePlanPrintFeeHeadModels()
						.size(); j++) {
					String feeAmount = "";
					FeePlanPrintFeeHeadModel feePlanPrintFeeHeadModel = null;
					feePlanPrintFeeHeadModel = feePlanPrintModel.getFeePlanPrintRuleModels().get(i)
							.getFeePlanPrintFeeHeadModels().get(j);

					totAmount = totAmount + feePlanPrintFeeHeadModel.getFeeAmount();
					totalAmount = String.format("%.2f", totAmount);
					feeAmount = String
							.format("%.2f",
									feePlanPrintModel.getFeePlanPrintRuleModels().get(i)
											.getFeePlanPrintFeeHeadModels().get(j).getFeeAmount());

					feePlanPrintModel.getFeePlanPrintRuleModels().get(i).getFeePlanPrintFeeHeadModels().get(j)
							.setAmount(feeAmount);

				}

				// The total is final only after the first loop, so it is written to the heads in a
				// separate pass.
				for (int j = 0; j < feePlanPrintModel.getFeePlanPrintRuleModels().get(i).getFeePlanPrintFeeHeadModels()
						.size(); j++) {
					feePlanPrintModel.getFeePlanPrintRuleModels().get(i).getFeePlanPrintFeeHeadModels().get(j)
							.setTotalAmount(totalAmount);
				}

			}
		}

		// The model is added whether or not the formatting above ran.
		listForSubfeePlanPrint.add(feePlanPrintModel);

		// The report resources are located through the servlet context of the injected request.
		String resourceDir = request.getServletContext().getRealPath("resources");
		subReport.setReportList(listForSubfeePlanPrint);
		listForCommonReport.add(subReport);
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,
				listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok((Object) pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);

		return responseBuilder.build();

	}

	/* this method is use for exporting Ageing report For Student */
	@POST
	@Path("/exportAgeingReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportAgeingReportPrinting(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		FeeReportModel feeReportModel = new FeeReportModel();

		// All filters are optional. A missing value or an empty string is skipped, and when
		// reportParams is null or empty the model goes out with no filters, not even the location.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get("feePlanTypeId") != null
					&& !exportDocumentData.getReportParams().get("feePlanTypeId").equals("")) {
				// Numeric filters must be JSON numbers within int range. They are widened to long.
				feeReportModel.setFeePlanTypeId((long) ((Integer) exportDocumentData.getReportParams().get("feePlanTypeId")).intValue());
			}
			if (exportDocumentData.getReportParams().get("studentId") != null
					&& !exportDocumentData.getReportParams().get("studentId").equals("")) {
				feeReportModel.setStudentId((long) ((Integer) exportDocumentData.getReportParams().get("studentId")).intValue());
			}
			if (exportDocumentData.getReportParams().get("programId") != null
					&& !exportDocumentData.getReportParams().get("programId").equals("")) {
				feeReportModel.setProgramId((long) ((Integer) exportDocumentData.getReportParams().get("programId")).intValue());
			}
			// This endpoint reads the lower-case key "intakeyear".
			if (exportDocumentData.getReportParams().get("intakeyear") != null
					&& !exportDocumentData.getReportParams().get("intakeyear").equals("")) {
				feeReportModel.setIntakeYear((long) ((Integer) exportDocumentData.getReportParams().get("intakeyear")).intValue());
			}
			if (exportDocumentData.getReportParams().get("batchId") != null
					&& !exportDocumentData.getReportParams().get("batchId").equals("")) {
				feeReportModel.setBatchId((long) ((Integer) exportDocumentData.getReportParams().get("batchId")).intValue());
			}
			if (exportDocumentData.getReportParams().get("feePlanId") != null
					&& !exportDocumentData.getReportParams().get("feePlanId").equals("")) {
				feeReportModel.setFeePlanId((long) ((Integer) exportDocumentData.getReportParams().get("feePlanId")).intValue());
			}
			// The "seatTypeId" parameter fills seatId.
			if (exportDocumentData.getReportParams().get("seatTypeId") != null
					&& !exportDocumentData.getReportParams().get("seatTypeId").equals("")) {
				feeReportModel.setSeatId((long) ((Integer) exportDocumentData.getReportParams().get("seatTypeId")).intValue());
			}
			if (exportDocumentData.getReportParams().get("fromdate") != null
					&& !exportDocumentData.getReportParams().get("fromdate").equals("")) {
				feeReportModel.setFromdate(DAOUtil.stringToDateConvertion((String) exportDocumentData.getReportParams().get("fromdate")));
			}

			if (exportDocumentData.getReportParams().get("todate") != null
					&& !exportDocumentData.getReportParams().get("todate").equals("")) {
				feeReportModel.setTodate(DAOUtil.stringToDateConvertion((String) exportDocumentData.getReportParams().get("todate")));
			}

			if (exportDocumentData.getReportParams().get("ageingBracketId") != null
					&& !exportDocumentData.getReportParams().get("ageingBracketId").equals("")) {
				feeReportModel.setAgeingBracketId((long) ((Integer) exportDocumentData.getReportParams().get("ageingBracketId")).intValue());
			}
			if (exportDocumentData.getReportParams().get("studentStatus") != null
					&& !exportDocumentData.getReportParams().get("studentStatus").equals("")) {
				feeReportModel.setStudentStatus(exportDocumentData.getReportParams().get("studentStatus").toString());
			}
			if (exportDocumentData.getReportParams().get("onlyStudent") != null
					&& !exportDocumentData.getReportParams().get("onlyStudent").equals("")) {
				feeReportModel.setOnlyStudent((Boolean) exportDocumentData.getReportParams().get("onlyStudent"));
			}
			
			if (exportDocumentData.getReportParams().get("billingStatus") != null
					&& !exportDocumentData.getReportParams().get("billingStatus").equals("")) {
				// Any value not equal to PARTLY_SETTLED becomes FULLY_PENDING.
				if(exportDocumentData.getReportParams().get("billingStatus").equals(BillStatus.PARTLY_SETTLED)) {
					feeReportModel.setBillingStatus(BillStatus.PARTLY_SETTLED);
				}else {
					feeReportModel.setBillingStatus(BillStatus.FULLY_PENDING);
				}
			}
			if (exportDocumentData.getReportParams().get("billDueFromDate") != null
					&& !exportDocumentData.getReportParams().get("billDueFromDate").equals("")) {
				feeReportModel.setBillDueFromDate(DAOUtil.stringToDateConvertion((String) exportDocumentData.getReportParams().get("billDueFromDate")));
			}
			if (exportDocumentData.getReportParams().get("billDueToDate") != null
					&& !exportDocumentData.getReportParams().get("billDueToDate").equals("")) {
				feeReportModel.setBillDueToDate(DAOUtil.stringToDateConvertion((String) exportDocumentData.getReportParams().get("billDueToDate")));
			}
			feeReportModel.setAcademyLocationId(exportDocumentData.getAcademyLocationId());
			if (exportDocumentData.getReportParams().get("academyLocationIds") != null
					&& !exportDocumentData.getReportParams().get("academyLocationIds").equals("")) {
				List<Long> academyLocationIds  = new ArrayList<Long>(0);
				// Parses a comma-separated string such as "3,5" into [3, 5]. Long.parseLong
				// rejects spaces around the commas, and that NumberFormatException is not caught
				// here.
				try {
					String academyLocationIdsString = (String)exportDocumentData.getReportParams().get("academyLocationIds");
					String[] academyLocationIdsStringArray = academyLocationIdsString.split(",");
		            for (int i = 0; i < academyLocationIdsStringArray.length; i++)
		            {
		            	Long academyLocationId = Long.parseLong(academyLocationIdsStringArray[i]);
		            	academyLocationIds.add(academyLocationId);
		            }
				}catch(ClassCastException cce) {
					// a single location id arrives as a number instead of a comma-separated string
					Integer academyLocationId = (Integer)exportDocumentData.getReportParams().get("academyLocationIds");
					academyLocationIds.add(Long.valueOf(academyLocationId.longValue()));
				}
				feeReportModel.setAcademyLocationIds(academyLocationIds);
			}
			if (exportDocumentData.getReportParams().get("programCategory") != null
					&& !exportDocumentData.getReportParams().get("programCategory").equals("")) {
				// The "programCategory" parameter fills programCategoryId.
				feeReportModel.setProgramCategoryId((long) ((Integer) exportDocumentData.getReportParams().get("programCategory")).intValue());
			}
			if (exportDocumentData.getReportParams().get("sectionId") != null
					&& !exportDocumentData.getReportParams().get("sectionId").equals("")) {
				feeReportModel.setProgramCategoryId((long) ((Integer) exportDocumentData.getReportParams().get("sectionId")).intValue());
			}
		}
		byte[] xcelFile = billHeaderService.generateExcelForBillAgeingReportForStudent(feeReportModel, exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
		// The name uses the title plus the current time in milliseconds, so repeated exports get
		// different names. It does not include userId.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);

		return responseBuilder.build();
	}

  /**
   * Exports the ID cards of the given staff ids as one PDF, gathering employee, address,
   * identity and education data for the selected card template.
   */
  @POST
  @Path(value = "/exportMultipleEmployeeIdCard")
  @Produces("application/pdf")
  @Consumes("application/x-www-form-urlencoded")
  @PreAuthorize(value = "hasAuthority('COREERP')")
  public Response exportMultipleEmployeeIdCard(@FormParam(value = "exportDocumentData") String exportDocumentDataString) 
      throws JsonParseException, JsonMappingException, IOException {
    // The form parameter carries the whole request as JSON. Parse failures propagate as Jackson
    // exceptions.
    ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);

    Map<String, Object> paramsMap = exportDocumentData.getReportParams();
    Map<String, Object> map = new HashMap<String, Object>();
    String staffsIds = (String) paramsMap.get("ids");
    List<Long> staffIds = this.convertStringToList(staffsIds);
    List<Long> academyLocationIds = new ArrayList<>();
    List<Long> addressTypeIds = new ArrayList<>();
    // Default person address type, used for card codes without their own branch below.
    addressTypeIds.add(7L);
    List<EmployeeIdCardModel> listForSubReport = new ArrayList<EmployeeIdCardModel>();
    List<EmployeeIdCardModel> employeeIdCardModels = staffService.findAllEmployeeDetailsByStaffIds(staffIds);
    List<OrganizationAddress> workAddresses = new ArrayList<OrganizationAddress>();

    for (EmployeeIdCardModel employeeIdCardModel : employeeIdCardModels) {
        NameValueModel facultySignature =facultyDocumentService.findSignatureByFacultyId(employeeIdCardModel.getUserId()); 
        File file = null;
        
        if ( facultySignature !=null && facultySignature.getValue() != null ) {
          String facultySignaturePath = baseDir+ File.separatorChar + facultySignature.getValue();
          try {
            // A path is resolved when the file exists locally or when the path does not contain
            // "opt". Any exception is swallowed, so a card without a readable signature still
            // renders with holdersSign unset.
            if(fileHandler.isFileExists(facultySignaturePath) || (facultySignaturePath != null && !facultySignaturePath.contains("opt"))) {
              file = fileHandler.resolveFileLocation(facultySignaturePath);
              if (file != null) {
                employeeIdCardModel.setHoldersSign(file.getAbsolutePath());
              }
            }

          } catch (Exception e) {
          }
          
        }

      if (employeeIdCardModel.getPersonId() != null) {
        List<EducationHistory> educationalHistoryList = educationHistoryService.findAllByPersonId(employeeIdCardModel.getPersonId());

        // The latest record is the one with the highest entity id, not the latest exam date. An
        // empty history leaves examPassed unset.
        Optional<EducationHistory> latestRecord = educationalHistoryList.stream().max(Comparator.comparing(BaseEntity::getId));

        if (latestRecord.isPresent()) {
          if (latestRecord.get().getExamPassed() != null) {
            employeeIdCardModel.setExamPassed(latestRecord.get().getExamPassed().getCode());
          }
        }
      }

    }

    // INDUS cards use organization 1 with address type 1. All other cards use address type 2.
    if ("INDUS_STAFF_IDENTITY_CARD".equals(exportDocumentData.getCode())) {
      workAddresses = organizationAddressService.findByOrganizationAndAddressType(1L, 1L);
    } else {
      workAddresses = organizationAddressService.findByOrganizationAndAddressType(1L, 2L);
    } 
    
    // Spouse and father maps are loaded only for AEI_Employee_ID_Card and stay null for every
    // other code, so each read of them must stay inside a check for that same code.
    Map<Long, String> empIdAndSpouse = null;
    Map<Long, String> empIdAndFather = null;
    List<NameValueModel> academyLocationRoleList = new ArrayList<NameValueModel>(); 
    if(exportDocumentData.getCode().equals("AEI_Employee_ID_Card")) {
      empIdAndSpouse = employeeFamilyDetailService.findByUserIdsAndRelation(staffIds, FamilyRelationshipEnum.SPOUSE);
      empIdAndFather = employeeFamilyDetailService.findByUserIdsAndRelation(staffIds, FamilyRelationshipEnum.FATHER);
    
    }else if (exportDocumentData.getCode().equals("NECB_EMPLOYEE_ID_CARD")) {
      academyLocationIds.add(exportDocumentData.getAcademyLocationId());
       academyLocationRoleList = staffService.findByUserIdUserRoleTillDate(staffIds);
      
    }

    // Only the first work address is used. Name capitalisation also happens only inside this
    // block, so when no work address is found, names reach the card unchanged.
    if (workAddresses != null && !workAddresses.isEmpty()) {
      OrganizationAddress workAddress = workAddresses.get(0);
      for (EmployeeIdCardModel model : employeeIdCardModels) {
        Address addressWork = workAddress.getAddress();
        String printName = model.getEmployeeName();
        if (printName != null) {
          // Each space-separated word gets an upper-case first letter and the rest is kept as is.
          // The result ends with one trailing space, e.g. "john  smith" becomes "John Smith ".
          String[] name = printName.split(" ");
          printName = "";
          for (String str : name) {
            // repeated spaces leave empty parts
            if (str.isEmpty()) {
              continue;
            }
            printName += (str.substring(0, 1).toUpperCase() + str.substring(1)) + " ";
          }
          model.setEmployeeName(printName);
        }
        if (addressWork != null) {
          String address = addressWork.getAddressText();
          model.setWorkAddress(address);
          if (addressWork.getWebsiteURL() != null) {
            model.setWebSiteUrl(addressWork.getWebsiteURL());
          }
          if (addressWork.getCellNo() != null) {
            model.setWorkContact(addressWork.getCellNo().toString());
          }
          if (addressWork.getPhoneNo() != null) {
            model.setOrgPhoneNo(addressWork.getPhoneNo());
          }
          if (addressWork.getPrimaryeEmailId() != null) {
            model.setAcademyLocationPrimaryEmail(addressWork.getPrimaryeEmailId().toString());
          }

        }
        if (model.getAlPhoneAreaCode() != null && !model.getAlPhoneAreaCode().isEmpty()) {
          String phoneNumber = model.getAlPhoneNo();
          model.setAlPhoneNo(phoneNumber);
        }
      }
    }

    Map<Long, Address> addressMap = new HashMap<Long, Address>();
    Set<Long> addressIds = new HashSet<>();
    List<Long> personIds = new ArrayList<Long>();
    // Formats the joining month as the full month name followed by a four-digit year.
    SimpleDateFormat joiningDateFormater = new SimpleDateFormat("MMMM yyyy");
    for (EmployeeIdCardModel model : employeeIdCardModels) {
      if (model.getAddressId() != null) {
        addressIds.add(model.getAddressId());
      }
      if (model.getAcademyLocationAddressId() != null) {
        addressIds.add(model.getAcademyLocationAddressId());
      }
      // A null person id is added as is. Its address and education lookups then simply find
      // nothing.
      personIds.add(model.getPersonId());
      if (model.getBirthDate() != null) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");  
        String brithday = formatter.format(model.getBirthDate());
        model.setDateOfBrith(brithday);
      }
      if(exportDocumentData.getCode().equals("AEI_Employee_ID_Card")) {
        if (model.getJoiningDate() != null) {
          model.setDateOfJoining(joiningDateFormater.format(model.getJoiningDate()));
        }
        // Married staff get "H/O" when gender is Male and "W/O" otherwise. Unmarried staff, or
        // those with no status, get "S/O" with the father's name, but only when one is recorded.
        if (model.getMaritalStatus() != null && model.getMaritalStatus().equals(MaritalStatus.MARRIED)) {
          if (empIdAndSpouse.containsKey(model.getUserId())) {
            String spouseName = null;
            if (model.getGender().equalsIgnoreCase("Male")) {
              spouseName = "H/O " + empIdAndSpouse.get(model.getUserId());
            } else {
              spouseName = "W/O " + empIdAndSpouse.get(model.getUserId()); 
            }
            model.setSpouseName(spouseName);
          }
        } else if(empIdAndFather.get(model.getUserId()) != null && !empIdAndFather.get(model.getUserId()).isEmpty()){
          model.setSpouseName("S/O "+empIdAndFather.get(model.getUserId()));
        }
      }
      // format birth date as dd/MM/yyyy
      if("KRMU_EMPLOYEE_ID_CARD".equals(exportDocumentData.getCode())){
        if (model.getBirthDate() != null) {
          SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");  
          String brithday = formatter.format(model.getBirthDate());
          model.setDateOfBrith(brithday);
        }
      }


    }
    // Addresses are fetched in one call. The set removes the duplicates that arise when many
    // employees share one academy location address.
    if (!addressIds.isEmpty()) {
      List<Long> addressArray = new ArrayList<>(addressIds);
      List<Address> alAaddress = addressService.findByIds(addressArray);
      for (Address address : alAaddress) {
        addressMap.put(address.getId(), address);
      }
    }

    Map<Long, Address> cellNoMap = new HashMap<Long, Address>();
    List<PersonAddress> addresses;
    Map<Long, String> personIdAndeducation = new HashMap<Long, String>();
    // The person address type depends on the card code: 5 for AEI, AEF-V2, INDUS and KRMU, 7 for
    // WIIA. Any other code uses addressTypeIds, which also holds 7. Education summaries are
    // fetched for AEI only.
    if("AEI_Employee_ID_Card".equals(exportDocumentData.getCode())) {
      List<Long> currentaddressTypeIds = new ArrayList<>();
      currentaddressTypeIds.add(5L);
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, currentaddressTypeIds);
      personIdAndeducation = educationHistoryService.findAllByPersonIds(personIds);
    }else if ("AEF-V2_Employee_ID_Card".equals(exportDocumentData.getCode())){
      List<Long> currentaddressTypeIds = new ArrayList<>();
      currentaddressTypeIds.add(5L);
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, currentaddressTypeIds);
    }else if ("WIIA_Employee_ID_Card".equals(exportDocumentData.getCode())){
      List<Long> currentaddressTypeIds = new ArrayList<>();
      currentaddressTypeIds.add(7L);
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, currentaddressTypeIds);
    }else if ("INDUS_STAFF_IDENTITY_CARD".equals(exportDocumentData.getCode())){
      List<Long> currentaddressTypeIds = new ArrayList<>();
      currentaddressTypeIds.add(5L);
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, currentaddressTypeIds);
    }else if ("KRMU_EMPLOYEE_ID_CARD".equals(exportDocumentData.getCode())){
      List<Long> currentaddressTypeIds = new ArrayList<>();
      currentaddressTypeIds.add(5L);
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, currentaddressTypeIds);
    }else {
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, addressTypeIds);
    }
    // Keyed by person id, so a person with several addresses of the requested type keeps only the
    // last one returned.
    for (PersonAddress personAddress : addresses) {
      Address address = personAddress.getAddress();
      if (address != null) {
        cellNoMap.put(personAddress.getPerson().getId(), address);
      }
    } 

    // Placeholder photo for staff with no photo URL.
    String BLANK_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png";


    Map<Long, String> identityMap = new HashMap<Long, String>();

    // The map holds every person's identity card, not just the exported staff. Only SSN and
    // Passport types are kept, matched case-insensitively. If a person has both, the later one in
    // the list wins.
    for (IdentityDetail identityDetail : identityDetailsDervice.findPersonIdentityCards()) {
      String identyType = identityDetail.getIdentityType().getValue(); 

      if (identyType.equalsIgnoreCase("SSN") || identyType.equalsIgnoreCase("Passport")) {
        identityMap.put(identityDetail.getPerson().getId(),identityDetail.getIdNumber());
      }
    }


    for (EmployeeIdCardModel cardModel : employeeIdCardModels) {

      cardModel.setEmployeeName(cardModel.getEmployeeName());

      String passport = identityMap.get(cardModel.getPersonId()); 
      String ssn = identityMap.get(cardModel.getPersonId()); 

      if (ssn != null || passport !=null) {
        cardModel.setIdNumber(ssn);
      }

      if (cardModel.getPhotoUrl() != null) {
        cardModel.setPhotoUrl(imageDir  + cardModel.getPhotoUrl());
      } else {
        cardModel.setPhotoUrl(BLANK_LOGO);
      }

      // Photo paths not containing "opt/" are synced to a local path by the file handler, and that
      // local path replaces the URL.
      if(StringUtils.isNotEmpty(cardModel.getPhotoUrl()) && !cardModel.getPhotoUrl().contains("opt/"))
      {
        String localPath = fileHandler.syncImageAzureToLocal(cardModel.getPhotoUrl());
        cardModel.setPhotoUrl(localPath);
      }
      if (cardModel.getBloodGroups()!=null)
      {
        cardModel.setBloodGroup(cardModel.getBloodGroups().toValue());
      }

      Address locationAdress = addressMap.get(cardModel.getAddressId());
      StringBuilder homeAddress = new StringBuilder();
      // SNJB falls back to the bundled Academia logo when the location logo is missing or cannot
      // be read. Null text fields become "" so the template prints blanks.
      if ("SNJB_Employee_ID_Card".equals(exportDocumentData.getCode())) {
        String ACADEMIA_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages"+File.separatorChar+"AcademiaLogo.png";
        if(cardModel.getAcademyLocationLogoUrl()!=null){
          cardModel.setAcademyLocationLogoUrl(imageDir +cardModel.getAcademyLocationLogoUrl());
          try {
            fileHandler.read(cardModel.getAcademyLocationLogoUrl());
          } catch (Exception e) {
            cardModel.setAcademyLocationLogoUrl(ACADEMIA_LOGO);
          }
        }else{
          cardModel.setAcademyLocationLogoUrl(ACADEMIA_LOGO);
        }
        if(cardModel.getMobileCountryCode() == null) {
          cardModel.setMobileCountryCode("");
        }
        if(cardModel.getMobileNumber() == null) {
          cardModel.setMobileNumber("");
        }
        if(cardModel.getAlternateMobileCountryCode() == null) {
          cardModel.setAlternateMobileCountryCode("");
        }
        if(cardModel.getAlternateMobileNo() == null) {
          cardModel.setAlternateMobileNo("");
        }
        if(cardModel.getAlAddressText() == null) {
          cardModel.setAlAddressText("");
        }
        if(cardModel.getAlPhoneAreaCode() == null) {
          cardModel.setAlPhoneAreaCode("");
        }
        if(cardModel.getAlPhoneNo() == null) {
          cardModel.setAlPhoneNo("");
        }
        if(cardModel.getSalutation() == null) {
          cardModel.setSalutation("");
        }
        // The first attendance-machine mapping supplies the printed employee id. With no mapping
        // the id is cleared to null.
        List<WSUserBMDetails> machineUserId = attendanceUserMappingService.findByUserId(cardModel.getUserId());
        if(machineUserId.size() > 0) {
          cardModel.setEmployeeId(machineUserId.get(0).getClientUserId());
        }else {
          cardModel.setEmployeeId(null);
        }

        if (locationAdress != null && locationAdress.getAddressText() != null) {
          homeAddress.append(locationAdress.getAddressText());
        }

      } else {
        if(locationAdress != null) {
          if (locationAdress.getAddressText() != null) {
            homeAddress.append(locationAdress.getAddressText());
          }
          if (locationAdress.getCity().getCityName() != null) {
            homeAddress.append(System.getProperty("line.separator") + locationAdress.getCity().getCityName());
          }
          if (locationAdress.getPincode() != null) {
            homeAddress.append("-" + locationAdress.getPincode());
          }
        }	
      }
      cardModel.setHomeAddress(homeAddress.toString());
      String emergencyContact = "";
      StringBuilder contactDetails = new StringBuilder("");

      // Emergency contact falls back to "countryCode number" only when both mobile parts are
      // present, otherwise it stays empty. For SNJB both were defaulted to "" above, so this
      // branch always runs there.
      if(cardModel.getMobileCountryCode() != null && cardModel.getMobileNumber() != null) {
        contactDetails.append("("+ cardModel.getMobileCountryCode() +") ");
        contactDetails.append(cardModel.getMobileNumber()+", ");
        if (cardModel.getEmergencyContactNumber()!=null && !cardModel.getEmergencyContactNumber().equals("")) {
          emergencyContact = cardModel.getEmergencyContactNumber();
        } else {
          emergencyContact = cardModel.getMobileCountryCode() + " " + cardModel.getMobileNumber();
        }
      }
      if ((cardModel.getPhoneAreaCode()!=null && cardModel.getPhoneNumber()!=null) && !cardModel.getPhoneNumber().isEmpty()) {
        contactDetails.append("("+ cardModel.getPhoneAreaCode() +") ");
        contactDetails.append(cardModel.getPhoneNumber());
      }
      if (cardModel.getEmailId()!=null) {
        contactDetails.append(System.getProperty("line.separator") + cardModel.getEmailId());
      }

      cardModel.setContactDetails(contactDetails.toString());

      // Residential address and second emergency number come from the person address of the
      // code-specific type.
      if (cellNoMap.containsKey(cardModel.getPersonId())) {
        Address adr = cellNoMap.get(cardModel.getPersonId());
        cardModel.setResidentialAddress(adr.getAddressText());
        cardModel.setEmergencyContactNumberTwo(adr.getCellNo());
      }
      // For AEF-V2 the home address is rebuilt from the person address of the chosen type,
      // replacing the value set above. Parts are joined by commas instead of a line break, giving
      // "text,city-pincode".
      if("AEF-V2_Employee_ID_Card".equals(exportDocumentData.getCode())) {
        locationAdress = cellNoMap.get(cardModel.getPersonId());
        homeAddress = new StringBuilder();
        if(locationAdress != null) {
          if (locationAdress.getAddressText() != null) {
            homeAddress.append(locationAdress.getAddressText());
          }
          if (locationAdress.getCity().getCityName() != null) {
            homeAddress.append("," + locationAdress.getCity().getCityName());
          }
          if (locationAdress.getPincode() != null) {
            homeAddress.append("-" + locationAdress.getPincode());
          }
        }
        cardModel.setHomeAddress(homeAddress.toString());
      }
      
      // KRMU replaces the home address in the same way as AEF-V2. This must stay after the general
      // home address assignment.
      if("KRMU_EMPLOYEE_ID_CARD".equals(exportDocumentData.getCode())) {
        locationAdress = cellNoMap.get(cardModel.getPersonId());
        homeAddress = new StringBuilder();
        if(locationAdress != null) {
          if (locationAdress.getAddressText() != null) {
            homeAddress.append(locationAdress.getAddressText());
          }
          if (locationAdress.getCity().getCityName() != null) {
            homeAddress.append("," + locationAdress.getCity().getCityName());
          }
          if (locationAdress.getPincode() != null) {
            homeAddress.append("-" + locationAdress.getPincode());
          }
        }
        cardModel.setHomeAddress(homeAddress.toString());
      }

      // academy location address
      locationAdress = addressMap.get(cardModel.getAcademyLocationAddressId());

      StringBuilder academyLocationAddress = new StringBuilder();
      if (locationAdress != null) {
        if (locationAdress.getAddressText() != null) {
          academyLocationAddress.append(locationAdress.getAddressText());
        }
        if (locationAdress.getCity().getCityName() != null) {
          academyLocationAddress.append(System.getProperty("line.separator") + locationAdress.getCity().getCityName());
        }
        if (locationAdress.getPincode() != null) {
          academyLocationAddress.append("," + locationAdress.getPincode());
        }
        if (locationAdress.getCellNo() !=null) {
          String contactNumber = locationAdress.getCellCountryCode()+ " " + locationAdress.getCellNo();
          cardModel.setAcademyLocationContactNumber(contactNumber);
        }
        if (locationAdress.getPrimaryeEmailId() !=null) {
          cardModel.setAcademyLocationEmail(locationAdress.getPrimaryeEmailId());
        }
      }
      // GNA cards need empty strings rather than nulls for these three fields.
      if ("GNA_Employee_ID_Card".equals(exportDocumentData.getCode())){
        if( null == cardModel.getSalutation()) {
          cardModel.setSalutation("");
        }
        if( null == cardModel.getAlternateMobileNo()) {
          cardModel.setAlternateMobileNo("");
        }
        if( null == cardModel.getBloodGroup()) {
          cardModel.setBloodGroup("");
        }
      }

      // Set only now, after the contact block has decided between the stored emergency number and
      // the mobile fallback.
      cardModel.setEmergencyContactNumber(emergencyContact);
      cardModel.setAcademyLocationAddress(academyLocationAddress.toString());

      cardModel.setNationalID(cardModel.getNationalID());

      //     Concatenate  Alternative Physical Address
      StringBuilder alPhyAddress = new StringBuilder();
      if(cardModel.getAlAddressText() != null) {
        alPhyAddress.append("" + cardModel.getAlAddressText());
      }
      if(cardModel.getAlCity() != null && cardModel.getAlPincode() !=null && !cardModel.getAlPincode().isEmpty()) {
        alPhyAddress.append(", " + cardModel.getAlCity() + "-" + cardModel.getAlPincode());
      }else {
        if(cardModel.getAlCity() != null) {
          alPhyAddress.append(", " + cardModel.getAlCity());  
        }
      }
      if(cardModel.getAlPhoneNo() != null && cardModel.getAlPhoneAreaCode() !=null) {
        alPhyAddress.append(" Ph.: " +cardModel.getAlPhoneAreaCode() + "-" + cardModel.getAlPhoneNo());
      }else {
        if(cardModel.getAlPhoneNo() != null) {
          alPhyAddress.append(" Ph.: " + cardModel.getAlPhoneNo());  
        }
      }
      cardModel.setAlPhyAddressText(alPhyAddress.toString());

      if(exportDocumentData.getCode().equals("AEI_Employee_ID_Card") && personIdAndeducation.containsKey(cardModel.getPersonId())) {
        cardModel.setEducationHistory(personIdAndeducation.get(cardModel.getPersonId()));
      }
      // The salutation is prefixed after name capitalisation, so the stored name already carries
      // its trailing space.
      if(exportDocumentData.getCode().equals("KRMU_EMPLOYEE_ID_CARD") && cardModel.getEmployeeName()!=null && cardModel.getSalutation()!=null) {
        cardModel.setEmployeeName(cardModel.getSalutation()+" "+ cardModel.getEmployeeName());	
      }
      // valid-up-to comes from the first role entry for this user that has a till date. Later
      // matches are ignored.
      if(exportDocumentData.getCode().equals("NECB_EMPLOYEE_ID_CARD") && academyLocationRoleList != null) {
        
        for(NameValueModel nameValue : academyLocationRoleList) {
          if(nameValue != null && nameValue.getId().equals(cardModel.getUserId()) && nameValue.getTillDate() != null) {
            cardModel.setValidUpTo(nameValue.getTillDate());
            break;
          }
        }
      }
      listForSubReport.add(cardModel);
    }
    // All cards go into a single sub-report, so the PDF holds every selected employee.
    List<SubReport> listForCommonReport = new ArrayList<SubReport>();
    SubReport subReport = new SubReport();


    // Real path of the web app's resources folder, passed on to the PDF generator.
    String resourceDir = request.getServletContext().getRealPath("resources");

    subReport.setReportList(listForSubReport);
    listForCommonReport.add(subReport);

    byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
    Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
    // Download name is "userId_reportTitle.pdf", e.g. user 42 with title IdCards gives
    // "42_IdCards.pdf".
    String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
        + exportDocumentData.getReportTitle()+".pdf";
    responseBuilder.header("Content-Disposition", filename);
    return responseBuilder.build();

  }

/**
 * Export endpoints that build Excel, PDF and zipped report responses from posted export data.
 */

    @POST
    @Path("/exportCourseWiseAttendanceReport")
    @Produces("application/vnd.ms-excel")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response exportCourseWiseAttendanceReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        byte[] xcelFile = studentCourseAttendanceService.generateCourseAttendanceExcelReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
        // The millisecond timestamp keeps repeated downloads distinct, for example
        // "Attendance_1700000000000.xls".
        String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("/exportCourseWiseAttendanceReportOfSectionGroup")
    @Produces("application/vnd.ms-excel")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response exportCourseWiseAttendanceReportOfSectionGroup(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        byte[] xcelFile = studentCourseAttendanceService.generateCourseAttendanceExcelReportOfSectionGroup(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
        String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("/exportEnrollmentSummaryReport")
    @Produces("application/pdf")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response exportEnrollmentSummaryReport(@FormParam("exportDocumentData") String exportDocumentDataString)
            throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        byte[] pdfFile = enrollmentSummaryReportService.generateStudentEnrollmentReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
        // This name has the user id and title but no timestamp, so repeated exports by the same
        // user get the same file name.
        String filename = attachmentDisposition(exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf");
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("exportFacultyCalenderPdfList")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportFacultyCalenderPdfList(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();

		Long facultyId = null, programId = null,  batchId=null , periodId=null , sectionId=null, courseVariantId = null;
		Map<String, Object> map = new HashMap<>();
		// The template map gets every id key exactly as sent, even null or "undefined". Only the
		// Long copies below are filtered.
		map.put("programId", paramsMap.get("programId"));
		map.put("batchId", paramsMap.get("batchId"));
		map.put("periodId", paramsMap.get("periodId"));
		map.put("sectionId", paramsMap.get("sectionId"));
		map.put("courseVariantId", paramsMap.get("courseVariantId"));


		// When present, facultyId must be a numeric string. Unlike the other ids, it is not
		// checked for "undefined" or empty.
		if(paramsMap.get("facultyId") != null) {
			map.put("facultyId", paramsMap.get("facultyId"));
			// The ids are cast to String, so they must arrive as JSON strings, not JSON numbers.
			String facultyIds = (String) paramsMap.get("facultyId");
			facultyId = Long.parseLong(facultyIds);
		}

		if(paramsMap.get("programId") != null && !paramsMap.get("programId").toString().equalsIgnoreCase("undefined") && !paramsMap.get("programId").toString().isEmpty()) {
			map.put("programId", paramsMap.get("programId"));
			String programIds = (String) paramsMap.get("programId");
		     programId = Long.parseLong(programIds);
		}

		if(paramsMap.get("batchId") != null && !paramsMap.get("batchId").toString().equalsIgnoreCase("undefined") && !paramsMap.get("batchId").toString().isEmpty()) {
			map.put("batchId", paramsMap.get("batchId"));
			String batchIds = (String) paramsMap.get("batchId");
		     batchId = Long.parseLong(batchIds);
		}

		if(paramsMap.get("periodId") != null && !paramsMap.get("periodId").toString().equalsIgnoreCase("undefined") && !paramsMap.get("periodId").toString().isEmpty()) {
			map.put("periodId", paramsMap.get("periodId"));
			String periodIds = (String) paramsMap.get("periodId");
		     periodId = Long.parseLong(periodIds);
		}

		if(paramsMap.get("sectionId") != null && !paramsMap.get("sectionId").toString().equalsIgnoreCase("undefined") && !paramsMap.get("sectionId").toString().isEmpty()) {
			map.put("sectionId", paramsMap.get("sectionId"));
			String sectionIds = (String) paramsMap.get("sectionId");
		     sectionId = Long.parseLong(sectionIds);
		}

		if(paramsMap.get("courseVariantId") != null && !paramsMap.get("courseVariantId").toString().equalsIgnoreCase("undefined") && !paramsMap.get("courseVariantId").toString().isEmpty()) {
			map.put("courseVariantId", paramsMap.get("courseVariantId"));
			String courseVariantIds = (String) paramsMap.get("courseVariantId");
			 courseVariantId = Long.parseLong(courseVariantIds);
		}

		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		List<WSViewCalendar> listForSubReport = new ArrayList<WSViewCalendar>();
		SubReport subReport = new SubReport();
		HashMap<String, Integer> timeSequenceMapper = new HashMap<String, Integer>();
		List<WSViewCalendar> wsViewCalendars = masterTimeTableResource.getFacultyMasterCalendar(programId, batchId, periodId, sectionId, facultyId, courseVariantId, true, null, null, null);
		// Counters depend on this order. Distinct start times are numbered 1, 2, 3… in the order
		// they are first seen after sorting. For example, start times 09:00, 10:00, 09:00 get
		// counters 1, 2, 1.
		if (wsViewCalendars != null && wsViewCalendars.size() > 0)
			Collections.sort(wsViewCalendars);
		int timeCounter = 1;
		for (WSViewCalendar model : wsViewCalendars) {
			// Turns an ISO-style "dateTtime" value into "date time" for the template.
			model.setStart(model.getStart().replace("T", " "));
			model.setEnd(model.getEnd().replace("T", " "));
			if (!timeSequenceMapper.containsKey(model.getStartTime())) {
				timeSequenceMapper.put(model.getStartTime(), timeCounter);
				model.setCounter(timeCounter);
				timeCounter++;
			} else
				model.setCounter(timeSequenceMapper.get(model.getStartTime()));

			listForSubReport.add(model);
		}
		subReport.setReportList(listForSubReport);
		// The real filesystem path of the webapp "resources" folder is passed to the PDF template
		// service.
		String resourceDir = request.getServletContext().getRealPath("resources");

		// All calendar entries go into one SubReport.
		listForCommonReport.add(subReport);


		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = attachmentDisposition(exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf");
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/excelFeeHeadWiseCollectionReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportExcelReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);

		List<File> files = new ArrayList<File>();

		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		String academyLocationIds = (String) reportParams.get("academyLocationIds");

		// A value with no commas yields one element, so a single location takes the direct
		// single-file response instead of the zip.
		String[] alIds = academyLocationIds.split(",");
		List<String> alIdss = new ArrayList<String>();
		for (String alId : alIds) {
			if (alId != null) {
				alIdss.add(alId);
			}
		}

		Map<Long, List<FeeHeadWiseReportModel>> alIdAndData = new HashMap<Long, List<FeeHeadWiseReportModel>>();

		List<Future<Boolean>> futureObjects = new ArrayList<Future<Boolean>>();
		AcademyLocation academyLocation = academyLocationService.findById(exportDocumentData.getAcademyLocationId());
		// The branch is chosen by the currency of the request's own academy location, not of each
		// listed location.
		if (academyLocation.getCurrency() != null) { // Multicurrency AL
			if (alIds.length == 1) {
				List<FeeHeadWiseReportModel> dataModel = billHeaderService.generateFeeHeadWiseCollectionExcelReportForMulticurrencyAL(exportDocumentData);
				byte[] excelFile = reportTemplateService.generateXcelXLSXReport(exportDocumentData, dataModel, null);
				Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
				String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
				responseBuilder.header("Content-Disposition", filename);
				return responseBuilder.build();
			} else {
				ExecutorService executorForDataFetching = ThreadPool.getExecutor();
				for (String al : alIds) {
					Callable<Boolean> callable = new Callable<Boolean>() {
						@Override
						public Boolean call() throws Exception {
							// Each task parses the posted JSON again, so it gets its own
							// ExportDocumentData and params map; setting one location id here
							// never reaches other tasks or the outer object used for rendering
							// below.
							ExportDocumentData exportDocumentData = new ExportDocumentData();
							exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
							Map<String, Object> reportParams = exportDocumentData.getReportParams();
							reportParams.put("academyLocationIds", al);
							List<FeeHeadWiseReportModel> dataModel = billHeaderService.generateFeeHeadWiseCollectionExcelReportForMulticurrencyOrg(exportDocumentData);
							// The key is the parsed id, and the lookup below parses the same
							// string, so ids must be plain digits with no spaces, such as "3,7"
							// rather than "3, 7".
							alIdAndData.put(Long.parseLong(al), dataModel);
							return true;
						}
					};
					futureObjects.add(executorForDataFetching.submit(callable));
				}
			}
		} else { // Single currency AL
			if (alIds.length == 1) {
				List<FeeHeadWiseReportModel> dataModel = billHeaderService.generateFeeHeadWiseCollectionExcelReport(exportDocumentData);
				byte[] excelFile = reportTemplateService.generateXcelXLSXReport(exportDocumentData, dataModel, null);
				Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
				String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
				responseBuilder.header("Content-Disposition", filename);
				return responseBuilder.build();
			} else {
				ExecutorService executorForDataFetching = ThreadPool.getExecutor();
				for (String al : alIds) {
					Callable<Boolean> callable = new Callable<Boolean>() {
						@Override
						public Boolean call() throws Exception {
							ExportDocumentData exportDocumentData = new ExportDocumentData();
							exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
							Map<String, Object> reportParams = exportDocumentData.getReportParams();
							reportParams.put("academyLocationIds", al);
							List<FeeHeadWiseReportModel> dataModel = billHeaderService.generateFeeHeadWiseCollectionExcelReport(exportDocumentData);
							alIdAndData.put(Long.parseLong(al), dataModel);
							return true;
						}
					};
					futureObjects.add(executorForDataFetching.submit(callable));
				}
			}
		}
		// All fetches must finish before the files are built, because the loop below reads
		// alIdAndData. A failed fetch is logged and the export continues with the remaining
		// futures.
		for (Future<Boolean> future : futureObjects) {
			try {
				future.get();
			} catch (Exception e) {
				Log.error("", e);
			}
		}

		// Zip entries follow the order of the posted ids, not the order in which the fetches
		// finished.
		for (String al : alIds) {
			List<FeeHeadWiseReportModel> dataModel = alIdAndData.get(Long.parseLong(al));
			byte[] excelFile = reportTemplateService.generateXcelXLSXReportWithJRGzipVirtualizer(exportDocumentData, dataModel, null);
			AcademyLocation location = academyLocationService.findById(Long.parseLong(al));
			// createTempFile adds random digits after the prefix, so two locations with the same
			// name still get separate files. The prefix must be at least three characters, so the
			// location name needs at least two.
			File tempFile = File.createTempFile(location.getAcademyLocationName() + "-", ".xls", null);
			try (FileOutputStream fos = new FileOutputStream(tempFile)) {
				fos.write(excelFile);
				fos.close();
			}
			files.add(tempFile);
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos);

		String fileName = null;
		byte[] bytes = new byte[1024 * 8];
		for (File file : files) {
			try (FileInputStream fis = new FileInputStream(file.getPath())) {
				fileName = file.getName();
				// The entry name is the temp file name, for example "North-123456789.xls".
				zos.putNextEntry(new ZipEntry(fileName));
				readBufferReader(zos, bytes, fis);
				zos.closeEntry();
				fis.close();
			}

			java.nio.file.Path path = Paths.get(file.getPath());
			cleanUp(path);
		}

		zos.flush();
		baos.flush();
		// The zip stream must be closed before baos.toByteArray() is read, because closing writes
		// the archive's central directory; bytes taken before that would not open as a zip.
		zos.close();
		baos.close();

		Response.ResponseBuilder responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		// Spaces in the formatted date-time become underscores and slashes become hyphens before
		// ".zip" is added.
		sb.append("attachment; filename=").append("FeeHeadWiseReport".replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_")).append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

    @POST
    @Path("/excelFeePlanSummaryReport")
    @Produces("application/vnd.ms-excel")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response excelFeePlanSummaryReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        byte[] excelFile = feeplanService.generateFeePlanSummaryReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
        String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("/excelProgramFeePlanMappingReport")
    @Produces("application/vnd.ms-excel")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response excelProgramFeePlanMappingReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        byte[] excelFile = feeplanService.generateProgramFeePlanMappingReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
        String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    private static String attachmentDisposition(String fileName) {
        // Control characters, double quotes, backslashes and semicolons become underscores, and
        // the result is wrapped in quotes, so a title cannot end the filename parameter early. For
        // example, a"b;c.xls becomes attachment; filename="a_b_c.xls".
        return "attachment; filename=\"" + fileName.replaceAll("[\\p{Cntrl}\"\\\\;]", "_") + "\"";
    }

/**
 * JAX-RS endpoints that build report files for download. Every endpoint requires the COREERP
 * authority.
 */

	@POST
	@Path("/excelStudentSiblingsDetailedReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportSelectionStageReport(
			@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] xcelFile = personRelationshipService
				.generateStudentSiblingsDetailedReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// Appending the current epoch milliseconds gives repeated downloads with the same title
		// distinct filenames.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
				+ new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/studentAddressNameLabelReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response StudentAddressNameLabelReport(
			@FormParam("exportDocumentData") String exportStudentNameAddressLabel) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportStudentNameAddressLabel,
				ExportDocumentData.class);
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		// "ids" must be a String in the parsed params. Any other JSON type makes this cast throw
		// ClassCastException.
		String studentId = (String) paramsMap.get("ids");
		List<Long> studentIds = convertStringToList(studentId);
		
		String templateCode = (String) paramsMap.get("code");
		List<StudentNameAddressLabelModel> list = null;
		// "code" must be present, or equals throws NullPointerException. Any code other than the
		// two named ones falls back to the parent-info lookup.
		if(templateCode.equals("STUDENT_PRINT_LABEL_ADDRESS_PDF")){
			list = studentservice.findStudentAddressInfoById(studentIds);	
		}else if(templateCode.equals("STUDENT_PRINT_LABEL_NAME_ADDRESS_PDF")) {
			list = studentservice.printStudentLabelNameFatherNameAndAddress(studentIds);	
		}
		else {
			list = studentservice.findStudentParentInfoById(studentIds);
		}
		// getRealPath can return null when the web application is not deployed as an unpacked
		// directory.
		String resourceDir = request.getServletContext().getRealPath("resources");
		byte[] pdfFile = reportTemplateService.generateDocxReport(exportDocumentData,
				resourceDir, null, list);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"+ exportDocumentData.getReportTitle() + ".docx";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/ExportToXmlVoucher")
	@Produces("application/xml")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response ExportVoucherToXML(
			@FormParam("exportDocumentData") String exportVoucher) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportVoucher,
				ExportDocumentData.class);
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		String voucherId = (String) paramsMap.get("ids");
		List<Long> voucherIds = convertStringToList(voucherId);
		String temp = voucherService.ExportVoucherToXml(voucherIds);
		// getBytes uses the JVM's default charset, so the encoding of the XML bytes depends on the
		// server platform.
		byte[] pdfFile =temp.getBytes();
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
        LocalDateTime current = LocalDateTime.now(); 
        // The time part has no separators, so the generated filename contains no colons.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd_HHmmss"); 
      
        String formatedDateTime = current.format(format); 
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"+ exportDocumentData.getReportTitle()+"_"+formatedDateTime+".xml";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/ExportToXmlVoucherTesting")
	@Produces("application/xml")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response ExportVoucherToXMLTesting(
			String ids) throws JsonParseException, JsonMappingException, IOException {
		// The whole request body is taken as the id string itself, not a JSON object wrapping it.
		List<Long> voucherIds = convertStringToList(ids);
		String temp = voucherService.ExportVoucherToXml(voucherIds);
		byte[] pdfFile =temp.getBytes();
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=vouchers_export.xml";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/exportTransactionalStatementofAccount")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateTransactionalStatementOfAccount(
			@FormParam("exportDocumentData") String exportStudentNameAddressLabel) throws JsonParseException, JsonMappingException, IOException {
		
		// The form value may still arrive percent-encoded
		if(exportStudentNameAddressLabel != null && !exportStudentNameAddressLabel.isEmpty() && exportStudentNameAddressLabel.contains("%"))
			exportStudentNameAddressLabel = URLDecoder.decode(exportStudentNameAddressLabel);
		
		DropDown sunshineSOA = dropDownService.getValDetailByType("Optimized_SU_SOA");
		// Only the value "Yes", in any letter case, selects the alternative generator. A missing
		// dropdown entry or any other value uses the bill header service.
		boolean isSunshineSOA = (sunshineSOA != null && "Yes".equalsIgnoreCase(sunshineSOA.getValue()))
				? true : false;

		if (isSunshineSOA)
			return sunshineStatementOfAccountService.generateStatementOfAccount(exportStudentNameAddressLabel, null, Boolean.FALSE);
		else
			return billHeaderService.generateTransactionalStatementOfAccount(exportStudentNameAddressLabel, null, Boolean.FALSE);
	}

	@POST
	@Path("/sendInvoicePdfToStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void sendInvoicePdfToStudents(WSSendInvoiceToUser wsSendInvoiceToUser) throws JsonParseException, JsonMappingException, IOException {
		// The request arrives as a typed JSON entity, so the export data is built field by field
		// here instead of being parsed from a form value.
		ExportDocumentData exportDocumentData = new ExportDocumentData();
		exportDocumentData.setAcademyLocationId(wsSendInvoiceToUser.getAcademyLocationId());
		exportDocumentData.setCode(wsSendInvoiceToUser.getCode());
		exportDocumentData.setReportTitle(wsSendInvoiceToUser.getReportTitle());
		exportDocumentData.setUserId(wsSendInvoiceToUser.getUserId());
		Map<String, Object> reportParams = new HashMap<String, Object>();
		reportParams.put("userId", wsSendInvoiceToUser.getUserId());
		exportDocumentData.setReportParams(reportParams);
		
		// An empty id list sends nothing, and the call still returns normally.
		List<Long> billHeaderIds = convertStringToList(wsSendInvoiceToUser.getIds());
		
		for(Long billHeaderId : billHeaderIds) {
			// The same reportParams map and exportDocumentData object are reused on every pass.
			// Only "ids" changes, and here it holds a single Long rather than the String the other
			// endpoints read.
			reportParams.put("ids",billHeaderId);
			
			billHeaderService.sendInvoicePdfToStudents(exportDocumentData, billHeaderId);
		}
	}

	@POST
	@Path("/studentPrintTaxCertificateReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response studentPrintTaxCertificateReport(
			@FormParam("exportDocumentData") String exportStudentNameAddressLabel) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportStudentNameAddressLabel,
				ExportDocumentData.class);
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		String studentId = (String) paramsMap.get("ids");
		List<Long> studentIds = convertStringToList(studentId);
		
		// Jackson deserializes a small JSON whole number in an untyped map as Integer. So
		// "accountingType" must be present and within int range, or this cast or the longValue
		// call throws.
		Integer accountingTypeValue = (Integer) paramsMap.get("accountingType");
		Long accountYearTypeId = accountingTypeValue.longValue();
		String accountYearName = (String) paramsMap.get("accountTypeName");
		String reportTitle = null;
		
		FeeReportModel feeReportModel = new FeeReportModel();
		feeReportModel.setStudentIds(studentIds);
		// "academyLocationId" has the same rule: it must be present and be a JSON whole number
		// within int range.
		feeReportModel.setAcademyLocationId(((Integer) paramsMap.get("academyLocationId")).longValue());
		feeReportModel.setAccountingYear(accountYearName);
		feeReportModel.setId(accountYearTypeId);
		List<FeeReportModel> list = null;
		
		list = billHeaderService.printTaxCertificate(feeReportModel);
		// More than one id gives a generic title. One id takes the title from the first result's
		// print name, and zero ids also falls through to that branch.
		if(studentIds.size() > 1) {
			reportTitle = "TaxCertificates";
		}else {
			// This needs printTaxCertificate to return at least one row. An empty list throws
			// IndexOutOfBoundsException.
			FeeReportModel feeReportModel1 = list.get(0);
			reportTitle = feeReportModel1.getPrintName().trim()+"_"+"TaxCertificate";
		}
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		String resourceDir = request.getServletContext().getRealPath("resources");
		subReport.setReportList(list);
		listForCommonReport.add(subReport);
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData,
				resourceDir, null, listForCommonReport);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + reportTitle + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	// Exports the selected pending and settled receipts as a single PDF, or as a zip of PDFs when there are several.
	@POST
	@Path("/exportReceiptInZip")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReceiptInZip(@FormParam("exportDocumentData") final String exportDocumentDataString)
      throws JsonParseException, JsonMappingException, IOException {


    ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
    Map<String, Object> paramsMap = exportDocumentData.getReportParams();
    Map<String, Object> map = new HashMap<>();
    String SettledReceiptId = (String) paramsMap.get("SettledReceiptId");
    String PendingReceiptId = (String) paramsMap.get("PendingReceiptId");
    List<Long> SettledReceiptIds = new ArrayList<>();
    List<Long> PendingReceiptIds = new ArrayList<>();
    if (SettledReceiptId != null && !SettledReceiptId.isEmpty()) {
      SettledReceiptIds = convertStringToList(SettledReceiptId);
    }
    if (PendingReceiptId != null && !PendingReceiptId.isEmpty()) {
      PendingReceiptIds = convertStringToList(PendingReceiptId);
    }
    List<SubReport> listForCommonReport = new ArrayList<>();
    List<ReceiptPrintingModel> listForSubReport = new ArrayList<>();
    String resourceDir = request.getServletContext().getRealPath("resources");
    List<String> fileLocationToZip = new ArrayList<>(0);
    List<String> fileNames = new ArrayList<>(0);
    List<ReceiptPrintingDetailsModel> listForSubReportSettlement = new ArrayList<>();
    SubReport subReport = new SubReport();
    if ((PendingReceiptIds != null) && (!PendingReceiptIds.isEmpty())) {
      List<ReceiptPrintingModel> receiptPrintingModels = receiptHeaderService.findAllReceiptPrinting(PendingReceiptIds);
      if(receiptPrintingModels.get(0).getProgramGroupId() != null){
        Long pgid = receiptPrintingModels.get(0).getProgramGroupId();
        paramsMap.put("programGroupId",pgid);
      }
      else if(receiptPrintingModels.get(0).getApplicantprogramgroupId() != null){
        Long pgid = receiptPrintingModels.get(0).getApplicantprogramgroupId();
        paramsMap.put("programGroupId",pgid);
      }

      for (ReceiptPrintingModel model : receiptPrintingModels) {
        List<RaiseBillType> raiseBillTypes = new ArrayList<>();
        raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
        raiseBillTypes.add(RaiseBillType.LATE_FEE);
        raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
        String s = "";
        List<AdvanceFeeReportModel> advanceFeeModel = receiptHeaderService.findAdvanceFeeReportForStudent(null, model.getStudentId(), s, s, raiseBillTypes, "true", null);
        if(advanceFeeModel.size() >0 ) {
          model.setAdvanceFeeAmount(advanceFeeModel.get(0).getAmount());
        }
        if(model.getVoucherMode().equals(VoucherMode.BANK.toString())) {
          model.setFirstInstrumentNumber(model.getReceiptPaymentInstrumentModels().get(0).getInstrumentNo());
        }
        if (model.getReceiptAmount() != null) {
          String amount = String.format("%.2f", model.getReceiptAmount());
          model.setAmount(amount);
          if(!model.getCurrencyCode().equalsIgnoreCase("ZAR")&&!model.getCurrencyCode().equalsIgnoreCase("BWP"))
            model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
          else
            model.setAmountInWords(EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(),null));
        }
        model.setAmountInWordsForRands(model.getAmountInWords().replace("Only","Rands Only"));
        Map<Long, List<ReceiptPrintingModel>> hashmap = new HashMap<>();
        map.put("RECEIPT_HEADER_ID", model.getId());
        listForSubReport.add(model);
        for (ReceiptPrintingModel printModel : listForSubReport) {
          if (hashmap.get(printModel.getAcademyLocationId()) != null) {
            List<ReceiptPrintingModel> receiptPrintingModelsss = hashmap.get(printModel.getAcademyLocationId());
            receiptPrintingModelsss.add(printModel);
            hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
          } else {
            List<ReceiptPrintingModel> receiptPrintingModelsss = new ArrayList<>();
            receiptPrintingModelsss.add(printModel);
            hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
          }
        }
          if (PendingReceiptIds.size() + SettledReceiptIds.size() == 1 && PendingReceiptIds.size() == 1) {
            Iterator iterator = hashmap.entrySet().iterator();
            if (iterator.hasNext()) {
              Map.Entry<Long, List<ReceiptPrintingModel>> entry = (Map.Entry<Long, List<ReceiptPrintingModel>>) iterator.next();
            subReport.setReportList(entry.getValue());
            listForCommonReport.add(subReport);
            byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
            Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
            String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
            responseBuilder.header("Content-Disposition", filename);
            return responseBuilder.build();
            }
          }
        model.setAmountInWordsForRands(model.getAmountInWords().replace("Only","Rands Only"));
        map.put("RECEIPT_HEADER_ID", model.getId());
        listForSubReport.add(model);
        for (ReceiptPrintingModel printModel : listForSubReport) {
          if (hashmap.get(printModel.getAcademyLocationId()) != null) {
            List<ReceiptPrintingModel> receiptPrintingModelsss = hashmap.get(printModel.getAcademyLocationId());
            receiptPrintingModelsss.add(printModel);
            hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
          } else {
            List<ReceiptPrintingModel> receiptPrintingModelsss = new ArrayList<>();
            receiptPrintingModelsss.add(printModel);
            hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
          }
        }
          if (PendingReceiptIds.size() + SettledReceiptIds.size() == 1 && PendingReceiptIds.size() == 1) {
            Iterator iterator = hashmap.entrySet().iterator();
            if (iterator.hasNext()) {
              Map.Entry<Long, List<ReceiptPrintingModel>> entry = (Map.Entry<Long, List<ReceiptPrintingModel>>) iterator.next();
            subReport.setReportList(entry.getValue());
            listForCommonReport.add(subReport);
            byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
            Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
            String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
            responseBuilder.header("Content-Disposition", filename);
            return responseBuilder.build();
            }
          }
        listForSubReport.add(model);
        subReport.setReportList(listForSubReport);
        listForCommonReport.add(subReport);
        byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
        String filename = listForSubReport.get(0).getReceiptNo();
        String fileLocation = resourceDir + "/" + filename + ".pdf";
        File pdfTarget = resolveInResourceDir(resourceDir, fileLocation);
        fileNames.add(filename);
        fileLocationToZip.add(fileLocation);
        FileUtils.writeByteArrayToFile(pdfTarget, pdfFile);
        listForSubReportSettlement.clear();
        listForSubReport.clear();
        subReport.setReportList(null);
        listForCommonReport.clear();
      }
    }



    exportDocumentData.setCode("MANAGE_RECEIPT_SETTLEMENT_STUDENT_CODE");
    if ((SettledReceiptIds != null) && (!SettledReceiptIds.isEmpty())) {
    List<ReceiptPrintingDetailsModel> models =receiptHeaderService.findAllReceiptDetailsByReceiptIds(Boolean.TRUE, SettledReceiptIds);
      Map<Long, Double> receiptToTotalAmount = new HashMap<>(0);
      MultiMap receiptToModel = new MultiValueMap();
      User user = userService.findUsersByCode(exportDocumentData.getUserId());
      Set<Long> receiptIds = new HashSet<>(0);
		  /** to find out student address**/
      Set<Long> studentPersonIds = new HashSet<>();
      List<Long> studentPersonIdList = new ArrayList<>();
      Map<Long, PersonAddress> studentAddress = new HashMap<>();
      for (ReceiptPrintingDetailsModel model : models) {
        receiptToModel.put(model.getReceiptHeaderId(), model);
        receiptIds.add(model.getReceiptHeaderId());
        studentPersonIds.add(model.getStudentPersonId());
      }
		 studentPersonIdList.addAll(studentPersonIds);
      List<PersonAddress> personAddress = personAddressService
          .findPersonAddressByPersonIds(studentPersonIdList);
      for (PersonAddress studentPersonAddress : personAddress) {
        studentAddress.put(studentPersonAddress.getPerson().getId(), studentPersonAddress);
      }

      for (Long receiptId : receiptIds) {
        Long serialNumber = 0l;
        Double totalAmount = 0.0;
        List<ReceiptPrintingDetailsModel> receiptModels = (List<ReceiptPrintingDetailsModel>) receiptToModel
            .get(receiptId);
        for (ReceiptPrintingDetailsModel rpdm : receiptModels) {
          totalAmount = totalAmount + rpdm.getAdjustedAmount();
          rpdm.setSerialNumber(++serialNumber);
        }
        receiptToTotalAmount.put(receiptId, totalAmount);
      }
      String amount = "";
      String totalAmount = "";
      String accessableValue = "";
      String gstValue = "";
      String totalBillAmountValue = "";
      String feesPaidByValue = "";
      String excessFeesValue = "";
      String totalOutStandingValue = "";
      String billNos = "";
      Long mergeSerialNumber = 0l;
      int loopCounter = 0;
      for (ReceiptPrintingDetailsModel model : models) {
        if (user != null) {
          model.setUserName(user.getPrintName());
        }
        StringBuilder allFeeHeadName = new StringBuilder("");
        model.setModelsForParticularReceipt((List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId()));

        model.setTotalReceiptAmount(receiptToTotalAmount.get(model.getReceiptHeaderId()));
        model.setFeeHeadModels((List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId()));

        if (model.getReceiptStatus() != ReceiptStatus.SETTLED) {
          model.setTotalAdvanceAmount(model.getTotalCreatedReceiptAmount()
              - receiptToTotalAmount.get(model.getReceiptHeaderId()));
        }
        List<RaiseBillType> raiseBillTypes = new ArrayList<>();
        raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
        raiseBillTypes.add(RaiseBillType.LATE_FEE);
        raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
        String s = "";
        List<AdvanceFeeReportModel> advanceFeeModel = receiptHeaderService.findAdvanceFeeReportForStudent(null, model.getStudentId(), s, s, raiseBillTypes, "true", null);
        if(advanceFeeModel.size() >0 ) {
          model.setAdvanceFeeAmount(advanceFeeModel.get(0).getAmount());
        }
        if(model.getVoucherMode().equals(VoucherMode.BANK.toString())) {
          if(model.getReceiptPaymentInstruments().get(0).getInstrumentNo()!=null)
          model.setFirstInstrumentNumber(model.getReceiptPaymentInstruments().get(0).getInstrumentNo());
          else
            model.setFirstInstrumentNumber("");
        }
        String totalAmountInWords = FigToWordConverterAmericanFormat
            .convert(receiptToTotalAmount.get(model.getReceiptHeaderId()).longValue());
        model.setTotalAmountInFigureAmerican(totalAmountInWords);
        for (ReceiptPrintingDetailsModel detailsModel : (List<ReceiptPrintingDetailsModel>) receiptToModel
                .get(model.getReceiptHeaderId())) {
          allFeeHeadName.append(detailsModel.getFeeHeadName() + ", ");
        }
        if (allFeeHeadName != null && allFeeHeadName.length() > 2) {
          model.setAllFeeHeadName(allFeeHeadName.substring(0, allFeeHeadName.length() - 2));
        }
        if (model.getTotalAdjustedAmount() != null) {
          model.setAmountInWords(FigToWordsConverter.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId())));
        }
        totalAmount = String.format("%.2f", receiptToTotalAmount.get(model.getReceiptHeaderId()));
        model.setAmount(totalAmount);
        accessableValue = String.format("%.2f", receiptToTotalAmount.get(model.getReceiptHeaderId()) * 0.847457627);
        gstValue = String.format("%.2f", (receiptToTotalAmount.get(model.getReceiptHeaderId()) - receiptToTotalAmount.get(model.getReceiptHeaderId()) * 0.847457627) / 2);
        model.setAccessableValue(accessableValue);
        model.setGstValue(gstValue);
        amount = String.format("%.2f", model.getAdjustedAmount());
        model.setAmount(amount);
        model.setTotalAmount(receiptToTotalAmount.get(model.getReceiptHeaderId()).toString());
        totalBillAmountValue = String.format("%.2f", model.getTotalBillAmount());
        model.setTotalBillAmountValue(totalBillAmountValue);
        feesPaidByValue = String.format("%.2f", model.getFeesPaidBy());
        model.setFeesPaidByValue(feesPaidByValue);
        excessFeesValue = String.format("%.2f", model.getExcessFees());
        model.setExcessFeesValue(excessFeesValue);
        totalOutStandingValue = String.format("%.2f", model.getTotalOutStanding());
        model.setTotalOutStandingValue(totalOutStandingValue);
        listForSubReportSettlement.add(model);
        String feeHeadName = model.getFeeHeadName();
        String receiptNo = model.getReceiptNo();
        if (loopCounter == 0) {
          model.setMergeFeeHeadName(feeHeadName);
          model.setMergeAmount(Double.parseDouble(model.getAmount()));
        }
        boolean status = false;
        for (int j = 0; j < loopCounter; j++) {
          ReceiptPrintingDetailsModel modelTemp = models.get(j);
          if (modelTemp.getFeeHeadName().equals(feeHeadName) && modelTemp.getReceiptNo().equals(receiptNo)) {
            if (modelTemp.getMergeAmount() != null && model.getAmount() != null) {
              modelTemp.setMergeAmount(modelTemp.getMergeAmount() + Double.parseDouble(model.getAmount()));
              status = true;
            }
          }
        }
        if (status == false) {
          model.setMergeFeeHeadName(model.getFeeHeadName());
          model.setMergeAmount(Double.parseDouble(model.getAmount()));
        }
        if (model.getMergeFeeHeadName()!= null) {
          if (loopCounter > 0 && model.getReceiptNo().equals(models.get(loopCounter - 1).getReceiptNo())) {
            model.setMergeSerialNumber(++mergeSerialNumber);
          } else {
            mergeSerialNumber = 0l;
            model.setMergeSerialNumber(++mergeSerialNumber);
          }
        }
        loopCounter++;
          model.setCreateReceiptAmountInWords(FigToWordsConverter.figToWordConvertor(model.getTotalCreatedReceiptAmount()));

            map.put("RECEIPT_HEADER_ID", model.getReceiptHeaderId());

      }
      for (int i = 0; i < models.size(); i++) {
        ReceiptPrintingDetailsModel local = models.get(i);
        if (i == 5) {
          break;
        }
        if (billNos.isEmpty())
          billNos = local.getBillNo();
        else if (!billNos.contains(local.getBillNo()))
          billNos = billNos + ", " + local.getBillNo();
      }
      for (int i = 0; i < models.size(); i++) {
        ReceiptPrintingDetailsModel local = models.get(i);
        local.setBillNumbers(billNos);
      }
      Map<Long, List<ReceiptPrintingDetailsModel>> hashmap = new HashMap<>();
      for (ReceiptPrintingDetailsModel printModel : models) {
        if (hashmap.get(printModel.getReceiptHeaderId()) != null) {
          List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = hashmap.get(printModel.getReceiptHeaderId());
          receiptPrintingModelsss.add(printModel);
          hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
        } else {
          List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<>();
          receiptPrintingModelsss.add(printModel);
          hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
        }
      }
      if (PendingReceiptIds.size() + SettledReceiptIds.size() == 1 && SettledReceiptIds.size() == 1) {
        Iterator iterator = hashmap.entrySet().iterator();
        if (iterator.hasNext()) {
          Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry = (Map.Entry<Long, List<ReceiptPrintingDetailsModel>>) iterator.next();
          subReport.setReportList(entry.getValue());
          listForCommonReport.add(subReport);
          byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
          Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
          String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
          responseBuilder.header("Content-Disposition", filename);
          return responseBuilder.build();
        }
      }

      for (Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry : hashmap.entrySet()) {
        subReport.setReportList(entry.getValue());
        listForCommonReport.add(subReport);
        byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
        String filename = entry.getValue().get(0).getReceiptNo();
        // a random number is appended to the receipt no in the file name
        int random = randomFileNumber.nextInt(999999);
        filename = filename+"_"+random;
        String fileLocation = resourceDir + "/" + filename + ".pdf";
        File pdfTarget = resolveInResourceDir(resourceDir, fileLocation);
        fileNames.add(filename);
        fileLocationToZip.add(fileLocation);
        FileUtils.writeByteArrayToFile(pdfTarget, pdfFile);
        listForSubReportSettlement.clear();
        listForSubReport.clear();
        subReport.setReportList(null);
        listForCommonReport.clear();
      }
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
    byte[] bytes = new byte[8192];
    Response.ResponseBuilder responseBuilder = null;
    for (String fileName : fileNames) {
      getFileNameAndRead(resourceDir, zos, bytes, fileName);
    }
    zos.flush();
    baos.flush();
    zos.close();
    baos.close();
    List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
    for (String fileName : fileNames) {
      HardDeleteFiles hardDeleteFile = new HardDeleteFiles();

      if (fileName.equals("\t")) {
        hardDeleteFile.setFileName(fileName + ".txt");
      } else {
        hardDeleteFile.setFileName(fileName + ".pdf");
      }

      hardDeleteFile.setFilePath(resourceDir);
      hardDeleteFile.setModuleName("STUDENT");
      filesToDelete.add(hardDeleteFile);
    }
    hardDeleteFilesService.createAll(filesToDelete);
    responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
    StringBuffer sb = new StringBuffer();
    sb.append("attachment; filename=")
        .append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_")
            .replace("/", "-").replaceAll("[-+.^:,]", "_")).append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_")
            .replace("/", "-"))
        .append(".zip");
    String filenamez = sb.toString();
    responseBuilder.header("Content-Disposition", filenamez);
    return responseBuilder.build();

  }

  private File resolveInResourceDir(String resourceDir, String fileLocation) throws IOException {
    File base = new File(resourceDir).getCanonicalFile();
    File target = new File(fileLocation).getCanonicalFile();
    if (!target.toPath().startsWith(base.toPath())) {
      throw new IOException("Invalid receipt file name: " + fileLocation);
    }
    return target;
  }

	@SuppressWarnings("unchecked")
	@POST
	@Path("/manageReceiptSettlementPdfMultiple")
	@Produces({ "application/pdf"})
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReceiptSettlementPdfListMultiple(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		Map<String, Object> map = new HashMap<>();
		map.put("RECEIPT_HEADER_ID", paramsMap.get("ids"));
		String ids = (String) paramsMap.get("ids");
		List<Long> receiptHeaderIds = new ArrayList<>();
		if (ids != null) {
			receiptHeaderIds = convertStringToList(ids);
		}
		List<SubReport> listForCommonReport =new ArrayList<SubReport>();
		List<String> fileNames=new ArrayList<>(0);
		String resourceDir = request.getServletContext().getRealPath("resources");
		String fileName;
		byte[] pdfFile = null;

		List<String> fileLocationToZip = new ArrayList<String>(0);
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationService.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		ReportTemplate reportTemplate = null;
		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfiguration.getReportTemplate();
		}else {
			reportTemplate = reportTemplateService.findDefaultByTemplateCode(exportDocumentData.getCode());
		}
		if (reportTemplate == null) {
			throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
		}

		List<ReceiptPrintingModel> listForSubReport = new ArrayList<>();
		List<ReceiptPrintingDetailsModel> listForSubReportSettlement = new ArrayList<>();
		SubReport subReport = new SubReport();
		if("Receipt Settlement Tabular Format".equalsIgnoreCase(reportTemplate.getTemplateName()) && "Receipt".equalsIgnoreCase(exportDocumentData.getReportTitle())) {
			exportDocumentData.setCode("MANAGE_RECEIPT_CODE");
			for (ReceiptPrintingModel model : receiptHeaderService.findAllReceiptPrinting(receiptHeaderIds)) {
				if(model.getReceiptAmount()!=null) { 
					if(model.getCurrencyCode().equalsIgnoreCase("ZAR")||model.getCurrencyCode().equalsIgnoreCase("BWP")) {
						model.setAmountInWords(EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(), null));
					}
					else {
						model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
					}
				}
				listForSubReport.add(model);
			}
			subReport.setReportList(listForSubReport);

		}else {
			ReceiptHeader rh = receiptHeaderService.findById(receiptHeaderIds.get(0));
			List<ReceiptPrintingDetailsModel>models =new ArrayList<ReceiptPrintingDetailsModel>(0);
			if(rh.getReceiptFor().getBilledUserType().equals("STUDENT")) {
				models=  receiptHeaderService.findAllReceiptDetailsByReceiptIds(Boolean.TRUE, receiptHeaderIds);
			}else {
				models=  receiptHeaderService.findAllReceiptDetailsByReceiptIds(Boolean.FALSE, receiptHeaderIds);
			}
			User user = userService.findUsersByCode(exportDocumentData.getUserId());
			MultiMap receiptToModel = new MultiValueMap();
			Set<Long> receiptIds = new HashSet<Long>(0);
			Set<Long> studentPersonIds = new HashSet<Long>();
			List<Long>studentPersonIdList=new ArrayList<Long>();
			Map<Long, PersonAddress>studentAddress=new HashMap<Long, PersonAddress>();
			Map<Long, Double>receiptToTotalAmount=new HashMap<>(0);
			for (ReceiptPrintingDetailsModel model : models) {
				receiptToModel.put(model.getReceiptHeaderId(), model);
				receiptIds.add(model.getReceiptHeaderId());	
				studentPersonIds.add(model.getStudentPersonId());
			}
			studentPersonIdList.addAll(studentPersonIds);
			List<PersonAddress>personAddress= personAddressService.findPersonAddressByPersonIds(studentPersonIdList);
			for (PersonAddress studentPersonAddress : personAddress) {
				studentAddress.put(studentPersonAddress.getPerson().getId(),studentPersonAddress);
			}
			for(Long receiptId : receiptIds){
				Long serialNumber=0L;
				Double totalAmount=0.0;
				List<ReceiptPrintingDetailsModel>receiptModels=(List<ReceiptPrintingDetailsModel>) receiptToModel.get(receiptId);
				for (ReceiptPrintingDetailsModel rpdm : receiptModels) {
					totalAmount+=rpdm.getAdjustedAmount();
					rpdm.setSerialNumber(++serialNumber);
				}
				receiptToTotalAmount.put(receiptId, totalAmount);

			}
			String amount="";
			String totalAmount="";
			String accessableValue="";
			String gstValue="";
			String totalBillAmountValue="";
			String feesPaidByValue="";
			String excessFeesValue="";
			String totalOutStandingValue="";
			Long mergeSerialNumber=0L;
			int loopCounter=0;
			for (ReceiptPrintingDetailsModel model : models) {
				StringBuilder allFeeHeadName = new StringBuilder("");
				if(user!=null) {
					model.setUserName(user.getPrintName());
				}
				model.setModelsForParticularReceipt((List<ReceiptPrintingDetailsModel>)receiptToModel.get(model.getReceiptHeaderId()));
				model.setTotalReceiptAmount(receiptToTotalAmount.get(model.getReceiptHeaderId()));
				model.setFeeHeadModels((List<ReceiptPrintingDetailsModel>)receiptToModel.get(model.getReceiptHeaderId()));
				if(model.getVoucherMode().equals(VoucherMode.BANK.toString())) {
					if(model.getReceiptPaymentInstruments().get(0).getInstrumentNo()!=null) {
						model.setFirstInstrumentNumber(model.getReceiptPaymentInstruments().get(0).getInstrumentNo());
					}
					else {
						model.setFirstInstrumentNumber("");
					}
				}
				PersonAddress pa= studentAddress.get(model.getStudentPersonId());
				if(pa!=null) {
					model.setStudentAddress(pa.getAddress().getAddressText()+" "+pa.getAddress().getCity().getCityName());
					if(pa.getPerson().getCastCategory()!=null) {
						model.setStudentCategory(pa.getPerson().getCastCategory().getValue());
					}
				}
				for (ReceiptPrintingDetailsModel detailsModel : (List<ReceiptPrintingDetailsModel>)receiptToModel.get(model.getReceiptHeaderId())) {
					allFeeHeadName.append(detailsModel.getFeeHeadName()+", ");
				}
				if (allFeeHeadName != null && allFeeHeadName.length() > 2) {
					model.setAllFeeHeadName(allFeeHeadName.substring(0, allFeeHeadName.length() - 2));
				}
				model.setCreateReceiptAmountInWords(FigToWordsConverter.figToWordConvertor(model.getTotalCreatedReceiptAmount()));
				if(model.getTotalAdjustedAmount()!=null) {
					model.setAmountInWords(FigToWordsConverter.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId())));
				}

				String totalAmountInWords =FigToWordConverterAmericanFormat.convert(receiptToTotalAmount.get(model.getReceiptHeaderId()).longValue());
				model.setTotalAmountInFigureAmerican(totalAmountInWords);
				totalAmount =String.format("%.2f", receiptToTotalAmount.get(model.getReceiptHeaderId()));
				model.setTotalAmount(totalAmount);

				accessableValue=String.format("%.2f", receiptToTotalAmount.get(model.getReceiptHeaderId())*0.847457627);
				gstValue=String.format("%.2f", (receiptToTotalAmount.get(model.getReceiptHeaderId())-receiptToTotalAmount.get(model.getReceiptHeaderId())*0.847457627)/2);
				model.setAccessableValue(accessableValue);
				model.setGstValue(gstValue);

				amount =String.format("%.2f", model.getAdjustedAmount());
				model.setAmount(amount);

				totalBillAmountValue = String.format("%.2f", model.getTotalBillAmount());
				model.setTotalBillAmountValue(totalBillAmountValue);

				feesPaidByValue = String.format("%.2f", model.getFeesPaidBy());
				model.setFeesPaidByValue(feesPaidByValue);

				excessFeesValue = String.format("%.2f",model.getExcessFees());
				model.setExcessFeesValue(excessFeesValue);

				totalOutStandingValue = String.format("%.2f", model.getTotalOutStanding());
				model.setTotalOutStandingValue(totalOutStandingValue);

				String feeHeadName = model.getFeeHeadName();
				String receiptNo=model.getReceiptNo();
				if(loopCounter==0) {
					model.setMergeFeeHeadName(feeHeadName);;
					model.setMergeAmount(Double.parseDouble(model.getAmount()));

				}
				boolean status=false;
				for (int j = 0; j < loopCounter; j++) {
					ReceiptPrintingDetailsModel modelTemp = models.get(j);
					if(modelTemp.getFeeHeadName().equals(feeHeadName) &&modelTemp.getReceiptNo().equals(receiptNo) &&modelTemp.getMergeAmount()!=null && model.getAmount()!=null) {
						modelTemp.setMergeAmount(modelTemp.getMergeAmount()+Double.parseDouble(model.getAmount()));
						status=true;
					}
				}
				if(!status) {
					model.setMergeFeeHeadName(model.getFeeHeadName());
					model.setMergeAmount(Double.parseDouble(model.getAmount()));

				}
				if (model.getMergeFeeHeadName() != null) {
					if (loopCounter > 0 && model.getReceiptNo().equals(models.get(loopCounter - 1).getReceiptNo())) {
						model.setMergeSerialNumber(++mergeSerialNumber);
					} else {
						mergeSerialNumber =0L;
						model.setMergeSerialNumber(++mergeSerialNumber);
					}
				}

				loopCounter++;
				model.setAmountInWordsForRands(model.getAmountInWords().replace("Only", "Rands Only"));
				listForSubReportSettlement.add(model);
				map.put("RECEIPT_HEADER_ID", model.getReceiptHeaderId());
			}

			Map<Long, List<ReceiptPrintingDetailsModel>> hashmap = new HashMap<Long, List<ReceiptPrintingDetailsModel>>();

			for (ReceiptPrintingDetailsModel printModel : models) {
				if (hashmap.get(printModel.getReceiptHeaderId()) != null) {
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = hashmap.get(printModel.getReceiptHeaderId());
					receiptPrintingModelsss.add(printModel);
					hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
				} else {
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<ReceiptPrintingDetailsModel>();
					receiptPrintingModelsss.add(printModel);
					hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
				}
			}
			for (Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry : hashmap.entrySet()) {
				subReport.setReportList(entry.getValue());
				listForCommonReport.add(subReport);
				pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);

				fileName=entry.getValue().get(0).getReceiptNo();
				

				int random=randomFileNumber.nextInt(999999);
				
				fileName = fileName +"_" + random;
				fileNames.add(fileName);
				String fileLocation = resourceDir + "/" + fileName + ".pdf";
				fileLocationToZip.add(fileLocation);
				FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);	
				listForSubReport.clear();
				subReport.setReportList(null);
				listForCommonReport.clear();		
			}		
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos , StandardCharsets.UTF_8);
		byte[] bytes = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;
		for (String fileNmae : fileNames) {
			getFileNameAndRead(resourceDir,zos,bytes,fileNmae);
		}
		zos.flush();
		baos.flush();

		zos.close();
		baos.close();
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		sb.append("attachment; filename=");
		sb.append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		sb.append("_");
		sb.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-"));
		sb.append(".zip");
		String filenamez = sb.toString();
		responseBuilder.header("Content-Disposition", filenamez);
		return responseBuilder.build();
	}

	public void cleanUp(java.nio.file.Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
		Files.delete(path);
	}

	@SuppressWarnings("unchecked")
	@POST
	@Path("/exportStudentFeeRegistrationReport")
	@Produces({ "application/vnd.ms-excel" })
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportStudentFeeRegistrationReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		List<StudentFeeRegJasperReportModel> jasperModels=parentPaymentTermsService.generateStudentFeeRegistrationExcelReport(exportDocumentData);
		byte[] excelFile=reportTemplateService.generateXcelXLSXReport(exportDocumentData, jasperModels,null);
		Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
		String filename = "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@SuppressWarnings("unchecked")
	@POST
	@Path("/exportReportMultiplePdf")
	@Produces({ "application/pdf" })
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReportMultiplePdf(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		return reportTemplateService.generateMultiplePdfs(exportDocumentData);
	}

	/*
	 * Builds receipt settlement PDF reports. A single receipt is returned as one PDF;
	 * several receipts are written as one PDF per academy location and returned as a zip.
	 */
	@POST
	@Path("/manageReceiptSettlementPdfOptimised")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReceiptSettlementPdfListOptimised(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

			ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
					ExportDocumentData.class);
		
		System.out.println("Start of the method"+LocalDateTime.now());
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("RECEIPT_HEADER_ID", paramsMap.get("ids"));
		map.put("studentId", paramsMap.get("studentId"));
		map.put("applicantId", paramsMap.get("applicantId"));
		String ids = (String) paramsMap.get("ids");
		String studentId = (String) paramsMap.get("studentIds");
		String applicantId = (String) paramsMap.get("applicantIds");
		List<Long> receiptHeaderIds = new ArrayList<>();
		List<Long> studentIds = new ArrayList<>();
		List<Long> applicantIds = new ArrayList<>();
		
		if(ids != null) {
			receiptHeaderIds = this.convertStringToList(ids);
		}
		
		if(studentId != null && studentId != ""){
			studentIds = this.convertStringToList(studentId);
		}
		
		if(applicantId != null && applicantId != ""){
			applicantIds = this.convertStringToList(applicantId);
		}
		
		List<SubReport> listForCommonReport = new ArrayList<>();
		Map<Long,List<ReceiptPrintingDetailsModel>> alIdToModel = new HashMap<>();
		Map<Long,List<ReceiptPrintingDetailsModel>> alIdToModels = new HashMap<>();
		String resourceDir = request.getServletContext().getRealPath("resources");
		List<String> fileLocationToZip = new ArrayList<String>(0);
		List<String> fileNames = new ArrayList<String>(0);
		ReportTemplateConfiguration reportTemplateConfiguration =
				reportTemplateConfigurationService.findByTemplateCodeAndAcademyLocation(
						exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		ReportTemplate reportTemplate = null;
		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfiguration.getReportTemplate();
		} else {
			reportTemplate = reportTemplateService.findDefaultByTemplateCode(exportDocumentData.getCode());
		}
		
		if (reportTemplate == null) {
			throw new AcademiaApplicationException("reportTemplate_not_found",
					ErrorCodeEnum.BASE_DB_ERROR);
		}
		List<ReceiptPrintingModel> listForSubReport = new ArrayList<>();
		List<ReceiptPrintingDetailsModel> listForSubReportSettlement = new ArrayList<>();
		SubReport subReport = new SubReport();
		
		if(reportTemplate.getTemplateName().equals("Receipt - BUZZ")) {
		exportDocumentData.setCode("MANAGE_RECEIPT_CODE");
		List<ReceiptPrintingModel> models = receiptHeaderService
				.findAllReceiptPrinting(receiptHeaderIds);
		
		for (ReceiptPrintingModel model : models) {
			
			if (model.getReceiptAmount() != null) {
				 if(model.getCurrencyCode().equalsIgnoreCase("ZAR") || model.getCurrencyCode().equalsIgnoreCase("BWP")) {
					model.setAmountInWords(
							EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(), null));
				}else {
					model.setAmountInWords(
							FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
				}
			}
			
			listForSubReport.add(model);
		}
		
		subReport.setReportList(listForSubReport);
		listForCommonReport.add(subReport);
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,
				listForCommonReport);

		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename="
				+ exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
		}
		
		if("Receipt Settlement Tabular Format".equalsIgnoreCase(reportTemplate.getTemplateName()) 
				&& "Receipt".equalsIgnoreCase(exportDocumentData.getReportTitle())) {
		exportDocumentData.setCode("MANAGE_RECEIPT_CODE");
		List<ReceiptPrintingModel> models = receiptHeaderService
				.findAllReceiptPrinting(receiptHeaderIds);
		
		for (ReceiptPrintingModel model : models) {
			
			if (model.getReceiptAmount() != null) {
				 if(model.getCurrencyCode().equalsIgnoreCase("ZAR") || model.getCurrencyCode().equalsIgnoreCase("BWP")) {
					model.setAmountInWords(
							EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(), null));
				}else {
					model.setAmountInWords(
							FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
				}
			}
			
			listForSubReport.add(model);
		}
		
		subReport.setReportList(listForSubReport);
		listForCommonReport.add(subReport);
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,
				listForCommonReport);

		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename="
				+ exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
		}
			
		List<ReceiptPrintingDetailsModel> models = receiptHeaderService.findAllReceiptDetailsByReceiptIdsOptimized(receiptHeaderIds,studentIds,applicantIds,reportTemplate.getTemplateName());
		List<ReceiptOutStandingModel> finalListOut  = new ArrayList<>();
		
		if(reportTemplate.getTemplateName().equals("AnantU(Outstanding Balance) Receipt with Settlement") ||
			reportTemplate.getTemplateName().equals("OUM Receipt with Settlement") ||
			reportTemplate.getTemplateName().equals("Bedaya Receipt With Settlement")) {
			
			for (ReceiptPrintingDetailsModel model : models) {
					List<ViewSettelementDetailModel> findCreditNote = new ArrayList<>();
					List<ViewSettelementDetailModel> findReceiptAmount = new ArrayList<>();
					List<ViewSettelementDetailModel> a = new ArrayList<>();
					List<ViewSettelementDetailModel> removeData = new ArrayList<>();
					
				 findCreditNote = billFeePlanRuleStageService.findSetteledCreditNote(model.getBillId());
					if(!(findCreditNote != null && !findCreditNote.isEmpty())) {
						findReceiptAmount = billFeePlanRuleStageService.findReceiptAmount(model.getBillId(),model.getReceiptHeaderId());
					}
					else {
						findReceiptAmount = billFeePlanRuleStageService.findReceiptAmount(null, model.getReceiptHeaderId());
					}
				
				a.addAll(findCreditNote);
				a.addAll(findReceiptAmount);
				
				for(ViewSettelementDetailModel b : a) {
					for(ViewSettelementDetailModel receiptAmount : findReceiptAmount) {
						
						
						if(b.getScholarshipAmount() != null && b.getScholarshipAmount() !=0 && b.getBillFeePlanRuleStageId().equals(receiptAmount.getBillFeePlanRuleStageId())) {
							b.setReceiptAmount(receiptAmount.getReceiptAmount());
							removeData.add(receiptAmount);
							}
					}
				}
				
				a.removeAll(removeData);
				model.setDiscountAmountSettlement(a);
			}
			if(!studentIds.isEmpty()) {
				List<ReceiptOutStandingModel> feeHeadWiseOutStandingAmount = billFeePlanRuleStageService.findfeeHeadWiseOutStandingAmount(studentIds);
				Double rruTotalOutStandingAmount = 0.0;
        		for (ReceiptOutStandingModel rOsM : feeHeadWiseOutStandingAmount) {
        			
        			if (rOsM.getAdjustedAmount() == 0.0) {
        		        rOsM.setRruOutStandingAmount(rOsM.getFeeAmount());
        		    } else if (rOsM.getAdjustedAmount() > 0.0 && rOsM.getBalanceAmount() > 0.0) {
        		        rOsM.setRruOutStandingAmount(rOsM.getFeeAmount() - rOsM.getAdjustedAmount());
        		    }
        			if(rOsM.getRruOutStandingAmount()!= null) {
        			rruTotalOutStandingAmount = rruTotalOutStandingAmount + rOsM.getRruOutStandingAmount();
        			}
        			if(rOsM.getBalanceAmount() > 0.0) {
            		finalListOut.add(rOsM);
        			}
        		}
        		Double rruTotalOutStandingAmountfinal = rruTotalOutStandingAmount;
        		finalListOut.forEach(action -> action.setRruTotalOutStandingAmount(rruTotalOutStandingAmountfinal));
			}
			
			}
			
		List<Address> orgAddress = new ArrayList<Address>();
		
		 orgAddress = addressService.getOrganizationAddress(1L);
		
		for (ReceiptPrintingDetailsModel rp : models) {
			
			if(!orgAddress.isEmpty()) {
				if(orgAddress.get(0).getCellNo()!= null) {
					rp.setOrgMobileNo(orgAddress.get(0).getCellNo());
				}
				if(orgAddress.get(0).getCity().getCityName()!= null) {
					rp.setOrgCityName(orgAddress.get(0).getCity().getCityName());
				}
				if(orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName()!= null) {
					rp.setOrgCountryRegionName(orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName());
				}
				if(orgAddress.get(0).getCity().getCountry().getCountryName()!= null) {
					rp.setOrgCountryName(orgAddress.get(0).getCity().getCountry().getCountryName());
				}
				if(orgAddress.get(0).getPincode()!= null) {
					rp.setOrgPincode(orgAddress.get(0).getPincode());
				}
				if(orgAddress.get(0).getPrimaryeEmailId()!= null) {
					rp.setOrgPrimaryEmail(orgAddress.get(0).getPrimaryeEmailId());
				}
				
				rp.setNextInstallmentAmount(rp.getFeeHeadAmount() - rp.getAdjustedAmount());
				
			}
		
		}
		
		Boolean isSameAdjustedCurency=true;
		List<String> adjustedCurrency=new ArrayList<>();
		for (ReceiptPrintingDetailsModel model : models) {
			adjustedCurrency.add(model.getAdjustedCurrency()); 
			model.setCreateReceiptAmountInWordsForFalseIndus(
					FigToWordsConverter.figToWordConvertor(model.getTotalOfFalseFeeHeadIndus()));
			model.setCreateReceiptAmountInWordsForTrueIndus(
					FigToWordsConverter.figToWordConvertor(model.getTotalOfFeeHeadIndus()));
		}
		for (String s : adjustedCurrency) {
		    if (!s.equals(adjustedCurrency.get(0))) {
		    	isSameAdjustedCurency = false;
		    } else{
		    	isSameAdjustedCurency = true;
		    }
		    if(!isSameAdjustedCurency) {
		    	break;
		    }
		}
		for (ReceiptPrintingDetailsModel model : models) {
			model.setIsSameAdjustedCurency(isSameAdjustedCurency);
		}
		
		User user = userService.findUsersByCode(exportDocumentData.getUserId());
		
		MultiMap receiptToModel = new MultiValueMap();
		Set<Long> receiptIds = new HashSet<>(0);
		Set<Long> studentPersonIds = new HashSet<>();
		List<Long> studentPersonIdList = new ArrayList<Long>();
		Map<Long,PersonAddress> studentAddress = new HashMap<>();
		Map<Long,Double> receiptToTotalAmount = new HashMap<>(0);
		for (ReceiptPrintingDetailsModel model : models) {
			receiptToModel.put(model.getReceiptHeaderId(), model);
			receiptIds.add(model.getReceiptHeaderId());
			studentPersonIds.add(model.getStudentPersonId());
		}
		studentPersonIdList.addAll(studentPersonIds);
		List<PersonAddress> personAddress = personAddressService.findPersonAddressByPersonIds(studentPersonIdList);
		for (PersonAddress studentPersonAddress : personAddress) {
			studentAddress.put(studentPersonAddress.getPerson().getId(), studentPersonAddress);
		}
		for (Long receiptId : receiptIds) {
			
			Long serialNumber = 0L;
			Double totalAmount =0d; 
			List<ReceiptPrintingDetailsModel> receiptModels = (List<ReceiptPrintingDetailsModel>) receiptToModel.get(receiptId);
			for (ReceiptPrintingDetailsModel rpdm : receiptModels) {
				totalAmount = totalAmount + rpdm.getAdjustedAmount();
				rpdm.setSerialNumber(serialNumber+=1);
			}
			receiptToTotalAmount.put(receiptId, totalAmount);
			
		}

		String amount= "";
		String totalAmount = "";
		String accessableValue = "";
		String gstValue = "";
		String totalBillAmountValue = "";
		String feesPaidByValue = "";
		String excessFeesValue = "";
		String totalOutStandingValue = "";
		String billNos = "";
		Long receiptCount = 0L;
		for (ReceiptPrintingDetailsModel model : models) {
			String allFeeHeadName = "";
			if(Objects.nonNull(user)) {
				model.setUserName(user.getPrintName());
			}
			model.setModelsForParticularReceipt((List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId()));
			model.setTotalReceiptAmount(receiptToTotalAmount.get(model.getReceiptHeaderId()));
			if (model.getReceiptStatus() != ReceiptStatus.SETTLED) {
				model.setTotalAdvanceAmount(model.getTotalCreatedReceiptAmount()-receiptToTotalAmount.get(model.getReceiptHeaderId()));
			}
			List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>();
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.LATE_FEE);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			String s = "";
			List<AdvanceFeeReportModel> advanceFeeModel = null;
			if(model.getStudentId()!=null) {
			advanceFeeModel = receiptHeaderService.findAdvanceFeeReportForStudent(null,model.getStudentId(),s,s,raiseBillTypes,"true",null);
			if(advanceFeeModel.size()>0) {
				model.setAdvanceFeeAmount(advanceFeeModel.get(0).getAmount());
			}
			}
		
			model.setFeeHeadModels((List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId()));
			
			if(model.getVoucherMode().equals(VoucherMode.BANK.toString())) {
				if(model.getReceiptPaymentInstruments().get(0).getInstrumentNo()!=null) {

				model.setFirstInstrumentNumber(model.getReceiptPaymentInstruments().get(0).getInstrumentNo());
				}
				else {
					model.setFirstInstrumentNumber("");
				}
			}
			PersonAddress pa = studentAddress.get(model.getStudentPersonId());
            if(pa!=null && pa.getAddress().getCity()!=null) {
            	model.setStudentAddress(pa.getAddress().getAddressText() + " " + pa.getAddress().getCity().getCityName());
            	if(pa.getPerson().getCastCategory()!=null) {
            		model.setStudentCategory(pa.getPerson().getCastCategory().getValue());
            		}
            	model.setCity(pa.getAddress().getCity().getCityName());
            }

			for (int i = 0; i < models.size(); i++) {
				ReceiptPrintingDetailsModel local = models.get(i);
				if (model.getReceiptHeaderId().equals(local.getReceiptHeaderId())) {
					
					if(receiptCount == 6) {
						break;
					}
					if (billNos.isEmpty()) {
						billNos = local.getBillNo();
						receiptCount++;
					} else {
						if (!billNos.contains(local.getBillNo())) {
							billNos = billNos + ", " + local.getBillNo();
						}
						receiptCount++;
					}
				}
			}
			model.setBillNumbers(billNos);
			billNos = "";
			receiptCount = 0L;
			
			for(ReceiptPrintingDetailsModel detailsModel : (List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId())){
			    allFeeHeadName+= detailsModel.getFeeHeadName() + ", ";
			}if(allFeeHeadName!="" && allFeeHeadName.length()>2) {
				 model.setAllFeeHeadName(allFeeHeadName.substring(0,allFeeHeadName.length()-2));
			}
	
			if(model.getTotalCreatedReceiptAmount()!=null) {
				model.setCreateReceiptAmountInWords(
						FigToWordsConverter.figToWordConvertor(model.getTotalCreatedReceiptAmount()));
			}
			if(model.getCurrencyCode().equalsIgnoreCase("KWD")) {
				String modifiedCreateReceiptAmountInWords=model.getCreateReceiptAmountInWords().replace("Rupees", "Dinars");
				model.setCreateReceiptAmountInWords(modifiedCreateReceiptAmountInWords.replace("Paise", "Fils"));
				
			}
			
			if(model.getTotalAdjustedAmount()!= null) {		
				model.setAmountInWords(
						FigToWordsConverter.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId())));
			}
			
			model.setCreateReceiptAmountInWordsForFalseIndus(
					FigToWordsConverter.figToWordConvertor(model.getTotalOfFalseFeeHeadIndus()));
			model.setCreateReceiptAmountInWordsForTrueIndus(
					FigToWordsConverter.figToWordConvertor(model.getTotalOfFeeHeadIndus()));
			
			String totalAmountInWords = FigToWordConverterAmericanFormat.convert(receiptToTotalAmount.get(model.getReceiptHeaderId()).longValue());
			model.setTotalAmountInFigureAmerican(totalAmountInWords);
			
			totalAmount = String.format("%.2f", receiptToTotalAmount.get(model.getReceiptHeaderId()));
            model.setTotalAmount(totalAmount);
			
            accessableValue = String
					.format("%.2f", (receiptToTotalAmount.get(model.getReceiptHeaderId()) * 0.847457627));
			gstValue = String.format("%.2f",
					((receiptToTotalAmount.get(model.getReceiptHeaderId())
					- (receiptToTotalAmount.get(model.getReceiptHeaderId())) * 0.847457627) / 2));
			model.setAccessableValue(accessableValue);
			model.setGstValue(gstValue);
			
			amount = String.format("%.2f", model.getAdjustedAmount());
			model.setAmount(amount);
						
			totalBillAmountValue = String.format("%.2f", model.getTotalBillAmount());
			model.setTotalBillAmountValue(totalBillAmountValue);
			
			feesPaidByValue = String.format("%.2f", model.getFeesPaidBy());
			model.setFeesPaidByValue(feesPaidByValue);
			
			excessFeesValue = String.format("%.2f", model.getExcessFees());
			model.setExcessFeesValue(excessFeesValue);
			
			totalOutStandingValue = String.format("%.2f", model.getTotalOutStanding());
			model.setTotalOutStandingValue(totalOutStandingValue);
			

		    model.setReceiptOutStandingModel(finalListOut);	
			listForSubReportSettlement.add(model);
			model.setAmountInWordsForRands(model.getAmountInWords().replace("Only", "Rands Only"));
			if(Objects.nonNull(model.getDeptName())) {
				model.setDeptName(model.getDeptName().toUpperCase());
			}
			double chequeAmt = 0D;
			double otherAmt = 0D;
			for(int i=0;i<model.getReceiptPaymentInstruments().size();i++) {
				ReceiptPaymentInstrumentModel r = model.getReceiptPaymentInstruments().get(i);
				String currencyCode = model.getCurrencyCode();
				r.setCurrencyCode(currencyCode);
				
				if(reportTemplate.getTemplateName().equals("GNA Fee receipt")) {
				if(r.getPaymentMode().equalsIgnoreCase("Cheque")) {
					chequeAmt += r.getInstrumentAmount();
				}else {
					otherAmt += r.getInstrumentAmount();
				}
				}
				model.setChequeAmount(chequeAmt);
				model.setOtherInstrumentAmt(otherAmt);
			}
			if(model.getAdvanceFeeAmount()!=null) {
				model.setAmountInWordsForGNA(FigToWordsConverter.figToWordConvertor(model.getTotalAdjustedAmount()+model.getAdvanceFeeAmount()));
			}
			else {
				model.setAmountInWordsForGNA(FigToWordsConverter.figToWordConvertor(model.getTotalAdjustedAmount()));
			}
		}
		
		

		for(int i=0;i<listForSubReportSettlement.size();i++) {
			ReceiptPrintingDetailsModel local = listForSubReportSettlement.get(i);
			String feeHeadName = local.getFeeHeadName();
			String receiptNo = local.getReceiptNo();
			if(i==0) {
				local.setMergeFeeHeadName(feeHeadName);
				local.setMergeAmount(Double.parseDouble(local.getAmount()));
				
			}
			boolean status = false;
			for(int j=0;j<i;j++) {
				ReceiptPrintingDetailsModel model = listForSubReportSettlement.get(j);
				
				if(model.getFeeHeadName().equals(feeHeadName) && model.getReceiptNo().equals(receiptNo) && model.getMergeAmount()!=null && local.getAmount()!=null) {
					model.setMergeAmount(model.getMergeAmount() + Double.parseDouble(local.getAmount()));
					status = true;
				}
			
			}
			if(!status) {
				local.setMergeFeeHeadName(local.getFeeHeadName());
				local.setMergeAmount(Double.parseDouble(local.getAmount()));
			}
		
		}
		Comparator<ReceiptPrintingDetailsModel> comparator = new Comparator<ReceiptPrintingDetailsModel>() {
            @Override
            public int compare(ReceiptPrintingDetailsModel o1, ReceiptPrintingDetailsModel o2) {

                return ( o1.getReceiptNo().compareTo(o2.getReceiptNo()) );
            }
        };
		Collections.sort(listForSubReportSettlement, comparator);   
		

		
		Long mergeSerialNumber=0L;
		for(int i=0;i<listForSubReportSettlement.size();i++) {
			ReceiptPrintingDetailsModel model = listForSubReportSettlement.get(i);
			
			if(model.getMergeFeeHeadName()!=null) {
				if(i>0 && model.getReceiptNo().equals(listForSubReportSettlement.get(i-1).getReceiptNo())) {
					model.setMergeSerialNumber(mergeSerialNumber+=1);
				}else {
					mergeSerialNumber = 0l;
					model.setMergeSerialNumber(mergeSerialNumber+=1);
				}
				
			}
			
		  }
		for (ReceiptPrintingDetailsModel printModel : listForSubReportSettlement) {
			  
			  if(alIdToModel.get(printModel.getAcademyLocationId())!=null) {
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = alIdToModel.get(printModel.getAcademyLocationId());
					receiptPrintingModelsss.add(printModel);
					alIdToModel.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
					
				}else {
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<>();
					receiptPrintingModelsss.add(printModel);
					alIdToModel.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
				}

			  
		  }
		
		if(reportTemplate.getTemplateName().equals("GNA Receipt with Settlement") ||
		   reportTemplate.getTemplateName().equals("GNA Receipt with Settlement Student")|| 
		   reportTemplate.getTemplateName().equals("RRU Receipt with Settlement")|| 
		   reportTemplate.getTemplateName().equals("RRU_Receipt_with_Settlement_Student")|| 
		   reportTemplate.getTemplateName().equals("KRMU receipt with settlement")||
		   reportTemplate.getTemplateName().equals("KRMU receipt with settlement-student end")) {
			  
			MultiMap receiptToModelSUB = new MultiValueMap();
			Set<Long> receiptIdsSUB = new HashSet<>(0);
			List<ReceiptPrintingDetailsModel> rpdm = new ArrayList<>();
			
			List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>();
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.LATE_FEE);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			String s = "";
			List<AdvanceFeeReportModel> advanceFeeModel = null;
			String adjustedCurrency1 ="";
			ReceiptPrintingDetailsModel local = new ReceiptPrintingDetailsModel();
			ReceiptPrintingDetailsModel previous = new ReceiptPrintingDetailsModel();
			for (ReceiptPrintingDetailsModel printModel : listForSubReportSettlement) {
				     adjustedCurrency1 = printModel.getAdjustedCurrency();
				     if(printModel.getStudentId()!=null) {
						advanceFeeModel =receiptHeaderService.findAdvanceFeeReportForStudent(null,printModel.getStudentId(),s,s,raiseBillTypes,"true",null);
						if(Objects.nonNull(advanceFeeModel) && !advanceFeeModel.isEmpty() && advanceFeeModel.size() <= 1) {
							
							advanceFeeModel.stream().forEach(model ->{
								if(Objects.nonNull(printModel.getTotalAdvanceAmount())) {
									model.setAmount(printModel.getTotalAdvanceAmount());
								}
							});
						}
						}else {
						advanceFeeModel =receiptHeaderService.findAdvanceFeeReportForApplicant(null,printModel.getApplicantId(),s,s,raiseBillTypes);
					}
					
					if(advanceFeeModel.size()>0) {
						   try {
					if(advanceFeeModel.get(0).getAmount()>0 && printModel.getTotalAdvanceAmount()!=null) {
						local = (ReceiptPrintingDetailsModel) printModel.clone();
						local.setFeeHeadName("Advance Fee Amount");
						local.setAdjustedAmount(advanceFeeModel.get(0).getAmount());
						 if(!(local.getReceiptNo().equals(previous.getReceiptNo()))) {
		                   rpdm.add(local);
		                     }
						previous = (ReceiptPrintingDetailsModel) local.clone();
					}
						   } catch (CloneNotSupportedException e) {
							e.printStackTrace();
						   }
						
				
					}
			 
			}
			listForSubReportSettlement.addAll(rpdm);
			
			Comparator<ReceiptPrintingDetailsModel> comparator1 = new Comparator<ReceiptPrintingDetailsModel>() {
				@Override
				public int compare(ReceiptPrintingDetailsModel o1, ReceiptPrintingDetailsModel o2) {
					return (o1.getReceiptNo().compareTo(o2.getReceiptNo()));
				}
			};
			Collections.sort(listForSubReportSettlement, comparator1);
			
			for (ReceiptPrintingDetailsModel model : listForSubReportSettlement) {
				receiptToModelSUB.put(model.getReceiptHeaderId(), model);
				receiptIdsSUB.add(model.getReceiptHeaderId());
			}
			
			for (Long receiptId : receiptIdsSUB) {

				Long serialNumber = 0L;
				Double totalAmt = 0d;
				List<ReceiptPrintingDetailsModel> receiptModels = (List<ReceiptPrintingDetailsModel>) receiptToModelSUB
						.get(receiptId);
				for (ReceiptPrintingDetailsModel rpdm1 : receiptModels) {
					totalAmt = totalAmt + rpdm1.getAdjustedAmount();
					rpdm1.setSerialNumber(serialNumber += 1);
				}
				receiptToTotalAmount.put(receiptId, totalAmt);

			}
			
			for (ReceiptPrintingDetailsModel model : listForSubReportSettlement) {

				if (model.getTotalAdjustedAmount() != null) {
					if(adjustedCurrency1.equals("USD")) {
						String amountInUSD = FigToWordsConverter.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId()));
						amountInUSD = amountInUSD.replace("Rupees", "Dollar");
						amountInUSD = amountInUSD.replace("Paise", "Cents");
						model.setAmountInWordsForSUB(amountInUSD);
					}else {
						model.setAmountInWordsForSUB(FigToWordsConverter
							.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId())));
					}
				}}
		}
		
		for (ReceiptPrintingDetailsModel locals : listForSubReportSettlement) {
		for (int i = 0; i < listForSubReportSettlement.size(); i++) {
			ReceiptPrintingDetailsModel local = listForSubReportSettlement.get(i);
			if(locals.getReceiptHeaderId().equals(local.getReceiptHeaderId())) {
			if (receiptCount == 9) {
				break;
			}
			if (billNos.isEmpty()) {
				billNos = local.getBillNo();
				receiptCount++;
			} else {
				if (!billNos.contains(local.getBillNo())) {
					billNos = billNos + ", " + local.getBillNo();
				}
				receiptCount++;
			}
		}}
		locals.setBillNumbers(billNos);
		billNos = "";
		receiptCount = 0L;
		}
		
		for(int i=0;i<listForSubReportSettlement.size();i++) {
			ReceiptPrintingDetailsModel local = listForSubReportSettlement.get(i);
			String feeHeadName = local.getFeeHeadName();
			String receiptNo = local.getReceiptNo();
			if(i==0) {
				local.setMergeFeeHeadName(feeHeadName);
				local.setMergeAmount(Double.parseDouble(local.getAmount()));
				
			}
			boolean status = false;
			for(int j=0;j<i;j++) {
				ReceiptPrintingDetailsModel model = listForSubReportSettlement.get(j);
				
				if(model.getFeeHeadName().equals(feeHeadName) && model.getReceiptNo().equals(receiptNo) && model.getMergeAmount()!=null && local.getAmount()!=null) {
					model.setMergeAmount(model.getMergeAmount() + Double.parseDouble(local.getAmount()));
					status = true;
				}
			
			}
			if(!status) {
				local.setMergeFeeHeadName(local.getFeeHeadName());
				local.setMergeAmount(Double.parseDouble(local.getAmount()));
			}
		
		}
		
		for(int i=0;i<listForSubReportSettlement.size();i++) {
			ReceiptPrintingDetailsModel model = listForSubReportSettlement.get(i);
			
			if(model.getMergeFeeHeadName()!=null) {
				if(i>0 && model.getReceiptNo().equals(listForSubReportSettlement.get(i-1).getReceiptNo())) {
					model.setMergeSerialNumber(mergeSerialNumber+=1);
				}else {
					mergeSerialNumber = 0l;
					model.setMergeSerialNumber(mergeSerialNumber+=1);
				}
				
			}
			
		  }
		
		long userId = academiaHelper.getUserIdFromTheSecurityContext();
		User userForReportModel = userService.findById(userId);
	
		for (ReceiptPrintingDetailsModel printModel : listForSubReportSettlement) {
			 printModel.setOutstandingAmount(printModel.getOutstandingTillDate());
			 printModel.setUserName(userForReportModel.getPrintName());
			 
	                if(alIdToModels.get(printModel.getAcademyLocationId())!=null) {
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = alIdToModels.get(printModel.getAcademyLocationId());
					receiptPrintingModelsss.add(printModel);
					alIdToModels.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
					
					}else {
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<>();
					receiptPrintingModelsss.add(printModel);
					alIdToModels.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
					}
		  }
		
		if(receiptHeaderIds.size()==1) {
		for (Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry : alIdToModels.entrySet()) {
		    if(reportTemplate.getTemplateName().equals("AnantU(Outstanding Balance) Receipt with Settlement")) {
		    	List<ReceiptPrintingDetailsModel> dataList = entry.getValue();
		    	Set<Long> encounteredIds = new HashSet<>();
		    	List<ReceiptPrintingDetailsModel> uniqueList = new ArrayList<>();
		    	Double total = 0d;
		    	for (ReceiptPrintingDetailsModel model : dataList) {

		    		  long id = model.getReceiptHeaderId();
		    		  if (!encounteredIds.contains(id)) {
		    			  List<ViewSettelementDetailModel> discountAmountSettlement = new ArrayList<>();
			    				for(ReceiptPrintingDetailsModel model1: dataList) {
				    				if(model.getReceiptHeaderId().equals(model1.getReceiptHeaderId())) {
				    					if(null != model.getBillId() && !model.getBillId().equals(model1.getBillId()) && !model.getBillFeePlanRuleStageId().equals(model1.getBillFeePlanRuleStageId())) {
				    						 discountAmountSettlement.addAll(model1.getDiscountAmountSettlement());
				    					}
				    				}
			    				}
			    				
			    	    List<ViewSettelementDetailModel> discountAmountSettlement1 = new ArrayList<>();
			    	    
			    	    discountAmountSettlement1 = model.getDiscountAmountSettlement();
			    	    discountAmountSettlement1.addAll(discountAmountSettlement);
			    				    						 
			    		model.setDiscountAmountSettlement(discountAmountSettlement1);
			    		
			    		
			    		List<ViewSettelementDetailModel> a = model.getDiscountAmountSettlement();
			    		
			    		Set<Long> seenBillFeePlanRuleStageIds = new HashSet<>();
			    		List<ViewSettelementDetailModel> filteredList = new ArrayList<>();
	    				 for (ViewSettelementDetailModel b : a) {
	    				        long bfprsId = b.getBillFeePlanRuleStageId();
	    				        if (!seenBillFeePlanRuleStageIds.contains(bfprsId)) {
	    				            seenBillFeePlanRuleStageIds.add(bfprsId);
	    				            filteredList.add(b);
	    				            }
	    				    }
	    				 
	    				 model.setDiscountAmountSettlement(filteredList);
	    				 
		    		   uniqueList.add(model);
		    		   encounteredIds.add(id);
		    		 }
		    		 
		    		 for (ViewSettelementDetailModel data : model.getDiscountAmountSettlement()) {
		 					data.setTotalReceiptAmount(model.getTotalCreatedReceiptAmount());
		 				}

		    	}
		    	subReport.setReportList(uniqueList);
		    	
		    }else {
			subReport.setReportList(entry.getValue());
		    }
			listForCommonReport.add(subReport);
			 if(entry.getValue().get(0).getAcademyLocationId()!=null) {
				  exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
			  }
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,
					listForCommonReport);
			Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
			String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
					+ exportDocumentData.getReportTitle() + ".pdf";
			responseBuilder.header("Content-Disposition", filename);
			return responseBuilder.build();
		}
		}
		else {
		
		for (Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry : alIdToModels.entrySet())
		{
		if(reportTemplate.getTemplateName().equals("AnantU(Outstanding Balance) Receipt with Settlement")) {
				    	List<ReceiptPrintingDetailsModel> dataList = entry.getValue();
				    	Set<Long> encounteredIds = new HashSet<>();
				    	List<ReceiptPrintingDetailsModel> uniqueList = new ArrayList<>();
				    	Double total = 0d;
				    	for (ReceiptPrintingDetailsModel model : dataList) {

				    		  long id = model.getReceiptHeaderId();
				    		  if (!encounteredIds.contains(id)) {
				    			  List<ViewSettelementDetailModel> discountAmountSettlement = new ArrayList<>();
				    			  for(ReceiptPrintingDetailsModel model1: dataList) {
					    				if(model.getReceiptHeaderId().equals(model1.getReceiptHeaderId())) {
					    					if(null != model.getBillId() && !model.getBillId().equals(model1.getBillId()) && !model.getBillFeePlanRuleStageId().equals(model1.getBillFeePlanRuleStageId())) {
					    					 discountAmountSettlement.addAll(model1.getDiscountAmountSettlement());
					    					}
					    				}
				    				}
				    			    List<ViewSettelementDetailModel> discountAmountSettlement1 = new ArrayList<>();
				    			    discountAmountSettlement1 = model.getDiscountAmountSettlement();
				    			    discountAmountSettlement1.addAll(discountAmountSettlement);
					    				    						 
				    				model.setDiscountAmountSettlement(discountAmountSettlement1);
				    				
				    				List<ViewSettelementDetailModel> a = model.getDiscountAmountSettlement();
				    		    		
				    		    Set<Long> seenBillFeePlanRuleStageIds = new HashSet<>();
				    		    List<ViewSettelementDetailModel> filteredList = new ArrayList<>();
				    			 for (ViewSettelementDetailModel b : a) {
				    			        long bfprsId = b.getBillFeePlanRuleStageId();
				    			        if (!seenBillFeePlanRuleStageIds.contains(bfprsId)) {
				    			            seenBillFeePlanRuleStageIds.add(bfprsId);
				    			            filteredList.add(b);
				    			            }
				    			    }
				    			 
				    			 model.setDiscountAmountSettlement(filteredList);
				    				    						 
				    		   uniqueList.add(model);
				    		   encounteredIds.add(id);
				    		 }
				    		 
				    		 for (ViewSettelementDetailModel data : model.getDiscountAmountSettlement()) {
				 					data.setTotalReceiptAmount(model.getTotalCreatedReceiptAmount());
				 				}
				    	
				
				    	}
			    	subReport.setReportList(uniqueList);
			    }else {
		subReport.setReportList(entry.getValue());
			    }
		listForCommonReport.add(subReport);
		
		  if(entry.getValue().get(0).getAcademyLocationId()!=null) {
			  exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
		  }
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,listForCommonReport);
	 AcademyLocation academyLocation = academyLocationService.findById(entry.getKey());
          String filename= ""+academyLocation.getAcademyLocationName()+"";
		 fileNames.add(filename);
		 String fileLocation = resourceDir+ "/"  +filename +".pdf";	
		 fileLocationToZip.add(fileLocation);
					
		 FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
		  listForSubReport.clear();
		  subReport.setReportList(null);
		  listForCommonReport.clear();
						
						
		}}
		
		
		Comparator<ReceiptPrintingDetailsModel> comparator1 = new Comparator<ReceiptPrintingDetailsModel>() {
			@Override
			public int compare(ReceiptPrintingDetailsModel o1, ReceiptPrintingDetailsModel o2) {
				return (o1.getReceiptNo().compareTo(o2.getReceiptNo()));
			}
		};
		Collections.sort(listForSubReportSettlement, comparator1);
		
		Long mergeSerialNumber1=0L;
		
		if(receiptHeaderIds.size()!=1) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos,  StandardCharsets.UTF_8);
		byte bytes[] = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;
		for (String fileName : fileNames) {
			getFileNameAndRead(resourceDir, zos, bytes, fileName);
		}
		zos.flush();
		baos.flush();
		zos.close();
		baos.close();
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		sb.append("attachment; filename=").append(
				academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"))
 		.append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
		}
		return null;
	}

/**
 * Report and receipt export endpoints, which build PDF reports, zip several of
 * them together and return the result as a response.
 */

	// ================== PDF ================================


	@POST
	@Path("/subFeeHeadReportpdf")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportSubFeeHeadReportPDF(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);

		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		String resourceDir = request.getServletContext().getRealPath("resources");
		
		List<FeeHeadWiseReportModel> dataModel = billHeaderService.generateFeeHeadWiseCollectionExcelReport(exportDocumentData);

		// studentId is read as an Integer and then widened to long; a value that is not a JSON
		// integer in int range fails the cast.
		List<Map> studentDetails = studentservice.studentDetailsById((long) ((Integer) reportParams.get("studentId")).intValue());
		String periodName =  "";
		if(studentDetails!=null && !studentDetails.isEmpty()) {	
		Map studentDetail = studentDetails.get(0);
		 periodName = (String) studentDetail.get("period");
		}
		// Serial numbers start at 1 and follow the order the service returns.
		Long number=1L;
		
		for (FeeHeadWiseReportModel feeHeadWiseReportModel : dataModel) {
			feeHeadWiseReportModel.setSerialNumber(number++);
			feeHeadWiseReportModel.setProgramPeriodName(periodName);
		}
		
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		subReport.setReportList(dataModel);
		listForCommonReport.add(subReport);

		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData , resourceDir , null,listForCommonReport);

		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";

		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/manageReceiptPdfOptimised")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReceiptPdfListOptimised(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);

		Map<String , Object> paramsMap = exportDocumentData.getReportParams() ;
		
		// These are the parameters passed to the template. The singular studentId and applicantId
		// keys here differ from the plural keys parsed into id lists below.
		Map<String , Object> map = new HashMap<>();
		map.put("RECEIPT_HEADER_ID", paramsMap.get("ids"));
		map.put("studentId",paramsMap.get("studentId"));
		map.put("applicantId",paramsMap.get("applicantId"));
		
		String ids = (String) paramsMap.get("ids");
		String  studentId = (String) paramsMap.get("studentIds");
		String  applicantId = (String) paramsMap.get("applicantIds");
		
		List<Long> receiptHeaderIds = new ArrayList<>();
		List<Long> studentIds = new ArrayList<>();
		List<Long> applicantIds = new ArrayList<>();
		if(ids != null)
			receiptHeaderIds = convertStringToList(ids);
		if(studentId!=null && studentId!= "")
			studentIds = convertStringToList(studentId);
		if(applicantId!=null && applicantId != "")
			applicantIds = convertStringToList(applicantId);
		
		// Without a request context the resource path is taken from ContextListener.
		String resourceDir = request != null ? request.getServletContext().getRealPath("resources") : ContextListener.RESOURCE_PATH;
		
		
		List<String> fileLocationToZip = new ArrayList<>(0);
		List<String> fileNames = new ArrayList<String>(0);
		
		List<SubReport> listForCommonReport = new ArrayList<>();
		List<ReceiptPrintingModel> listForSubReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<ReceiptPrintingModel> receiptPrintingModels = receiptHeaderService.findAllReceiptPrintingOptimised(receiptHeaderIds,studentIds,applicantIds);
		List<Address> orgAddress = new ArrayList<>();
		// Only the first address of organization 1 is copied onto every receipt, and each field
		// only when it is not null.
		orgAddress = addressService.getOrganizationAddress(1L);
		for (ReceiptPrintingModel rp : receiptPrintingModels) {
			if(!orgAddress.isEmpty()) {
				if(orgAddress.get(0).getAddressText()!=null) {
					rp.setOrgAddressText(orgAddress.get(0).getAddressText());
				}
				if(orgAddress.get(0).getCity().getCityName()!=null) {
					rp.setOrgCityName(orgAddress.get(0).getCity().getCityName());
				}
				if(orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName()!=null) {
					rp.setOrgCountryRegionName(orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName());
				}
				if(orgAddress.get(0).getCity().getCountry().getCountryName()!=null) {
					rp.setOrgCountryName(orgAddress.get(0).getCity().getCountry().getCountryName());
				}
				if(orgAddress.get(0).getPincode()!=null) {
					rp.setOrgPincode(orgAddress.get(0).getPincode());
				}
				if(orgAddress.get(0).getPrimaryeEmailId()!=null) {
					rp.setOrgPrimaryEmail(orgAddress.get(0).getPrimaryeEmailId());
				}			
				
			}
			
		}
		// The first receipt decides the program group, falling back to the applicant program
		// group, so the receipt list must not be empty here.
		if (receiptPrintingModels.get(0).getProgramGroupId()!=null) {
			Long pgid= receiptPrintingModels.get(0).getProgramGroupId();
			paramsMap.put("programGroupId", pgid);
		}
		else if (receiptPrintingModels.get(0).getApplicantprogramgroupId()!=null) {
			Long pgid= receiptPrintingModels.get(0).getApplicantprogramgroupId();
			paramsMap.put("programGroupId", pgid);
		}
		
	
		
		for (ReceiptPrintingModel model : receiptPrintingModels) {
			
			// Bank vouchers take the first instrument's number, so they need at least one
			// instrument.
			if(model.getVoucherMode().equals(VoucherMode.BANK.toString())) {
				model.setFirstInstrumentNumber(model.getReceiptPaymentInstrumentModels().get(0).getInstrumentNo());
			}
			
			if(model.getReceiptAmount()!=null) {
				
				// Two forms of the same amount: 1234.56 gives "1234.56" and, rounded half up,
				// "1235".
				String amount = String.format("%.2f", model.getReceiptAmount());
				String amountAEI = String.format("%.0f", model.getReceiptAmount());
				model.setAmount(amount);
				model.setAmountAEI(amountAEI);
				
				model.setAmountWithSperator(FigToWordConverterAmericanFormat.dongAmountConverter(model.getReceiptAmount()));
				if(model.getCurrencyCode().equalsIgnoreCase("ZAR") || model.getCurrencyCode().equalsIgnoreCase("BWP")) {
					model.setAmountInWords(EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(),null));
					model.setAmtInWordsAmericanFormat(model.getAmountInWords());
				} else {
					
					model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
					model.setAmountInWords(FigToWordConverterAmericanFormat.convert(model.getReceiptAmount().longValue()));
					model.setAmtInWordsAmericanFormat(model.getAmountInWords());
				}
				
			}
			// Applied for every currency, e.g. "... Only" becomes "... Rands Only"; it depends on
			// amountInWords having been set above.
			model.setAmountInWordsForRands(model.getAmountInWords().replace("Only", "Rands Only"));
			listForSubReport.add(model);
			
		}

		
		// Groups receipts by academy location; a null location id becomes its own group.
		Map<Long ,List<ReceiptPrintingModel>> hashmap = new HashMap<>();
		
		for (ReceiptPrintingModel printModel : listForSubReport) {
			if(hashmap.get(printModel.getAcademyLocationId())!= null) {
				List<ReceiptPrintingModel> receiptPrintingModelsss = hashmap.get(printModel.getAcademyLocationId());
				receiptPrintingModelsss.add(printModel);
				hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
			}else {
				List<ReceiptPrintingModel> receiptPrintingModelsss = new ArrayList<>();
				receiptPrintingModelsss.add(printModel);
				hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
			}
		}
		
		// With exactly one receipt id the loop returns on its first location group; if there are
		// no groups it falls through to the null return at the end.
		if(receiptHeaderIds.size()==1) {
			
		// a single receipt is returned as a plain PDF built from the first location group
		for(Map.Entry<Long	, List<ReceiptPrintingModel>>entry : hashmap.entrySet()) {
			
			// The same SubReport instance is reused for each group and its list is replaced each
			// time.
			subReport.setReportList(entry.getValue());
			listForCommonReport.add(subReport);
			
			if(entry.getValue().get(0).getAcademyLocationId()!=null) {
				exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
			}
			
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData , resourceDir , map,listForCommonReport);

			Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
			
			String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";

			responseBuilder.header("Content-Disposition", filename);
			
			return responseBuilder.build();
			
		}
		}
		
		else {
			
			// one PDF per academy location, written to disk and then zipped together
			for(Map.Entry<Long	, List<ReceiptPrintingModel>>entry : hashmap.entrySet()) {
			
			
			subReport.setReportList(entry.getValue());
			listForCommonReport.add(subReport);
			
			if(entry.getValue().get(0).getAcademyLocationId()!=null) {
				exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
			}
			
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData , resourceDir , map,listForCommonReport);
			
			// A number from 0 to 998 is appended to the location name to lower the chance of two
			// files clashing in the shared resources folder, e.g. "Main Campus" and 42 give "Main
			// Campus42.pdf". It is not unique.
			int random = randomFileNumber.nextInt(999);
			
			AcademyLocation academyLocation = academyLocationService.findById(entry.getKey());

			String filename = ""+ academyLocation.getAcademyLocationName() + random+"";
			fileNames.add(filename);
			String fileLocation = resourceDir + "/" + filename + ".pdf";
			fileLocationToZip.add(fileLocation);
			FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
			// Clearing after each file keeps each PDF limited to its own location group; the
			// grouped lists in the map are separate lists and are not affected.
			listForSubReport.clear();
			subReport.setReportList(null);
			listForCommonReport.clear();
			
			
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos,StandardCharsets.UTF_8);
		// One 8192-byte buffer is reused for every file copied into the zip.
		byte[] bytes = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;

		for (String fileName : fileNames) {
			getFileNameAndRead(resourceDir,zos,bytes,fileName);

		}
		// The zip stream must be closed before toByteArray so the central directory is written;
		// without it the archive is incomplete.
		zos.flush();
		baos.flush();
		zos.close();
		baos.close();
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		// The user code has spaces turned into underscores and slashes into hyphens, and then any
		// of -+.^:, into underscores, so "AB/12 X" becomes "AB_12_X".
		sb.append("attachment; filename=").append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]","_")+"_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filenamez = sb.toString();
		responseBuilder.header("Content-Disposition", filenamez);

		return responseBuilder.build();
			
			
			
		
		}
		// Reached only when there is a single receipt id and no location groups; the multi-receipt
		// branch always returns.
		return null;
	
	}

/**
 * Spring-managed JAX-RS resource that assembles receipt print models from several services and
 * renders them through ReportTemplateService.
 */

	/**
	 * Builds receipt PDF bytes for the two receipt report codes, grouping receipts by academy
	 * location. The caller's export data and report params are modified along the way.
	 */
	public byte[] getPDFReceiptForStudent(ExportDocumentData exportDocumentData, Long receiptId)
	{
		if (exportDocumentData.getCode().equalsIgnoreCase("MANAGE_RECEIPT_CODE"))
		{
			Map<String, Object> paramsMap = exportDocumentData.getReportParams();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("RECEIPT_HEADER_ID", paramsMap.get("ids"));
			map.put("studentId", paramsMap.get("studentId"));
			map.put("applicantId", paramsMap.get("applicantId"));
			List<Long> receiptHeaderIds;
			List<Long> studentIds;
			List<Long> applicantIds;

			// The id lists are parsed from "studentIds" and "applicantIds", while the report map
			// above receives the singular "studentId" and "applicantId" values.
			String ids = (String) paramsMap.get("ids");
			String studentId = (String) paramsMap.get("studentIds");
			String applicantId = (String) paramsMap.get("applicantIds");

			receiptHeaderIds = new ArrayList<>();
			studentIds = new ArrayList<>();
			applicantIds = new ArrayList<>();

			// Without ids the receipt id list stays empty and the lookup relies on the student and
			// applicant ids.
			if (ids != null)
				receiptHeaderIds = convertStringToList(ids);

			if (studentId != null && studentId != "")
				studentIds = convertStringToList(studentId);

			if (applicantId != null && applicantId != "")
				applicantIds = convertStringToList(applicantId);

			String resourceDir = ContextListener.RESOURCE_PATH;

			List<String> fileLocationToZip = new ArrayList<>(0);
			List<String> fileNames = new ArrayList<>(0);

			List<SubReport> listForCommonReport = new ArrayList<>();
			List<ReceiptPrintingModel> listForSubReport = new ArrayList<>();
			SubReport subReport = new SubReport();
			List<ReceiptPrintingModel> receiptPrintingModels = new ArrayList<>();
			receiptPrintingModels = receiptHeaderService.findAllReceiptPrintingOptimised(receiptHeaderIds, studentIds,
					applicantIds);
			List<Address> orgAddress = new ArrayList<>();
			orgAddress = addressService.getOrganizationAddress(1l);

			for (ReceiptPrintingModel rp : receiptPrintingModels)
			{
				// Only the first organisation address is copied onto each receipt, and only its
				// non-null fields.
				if (!orgAddress.isEmpty())
				{
					if (orgAddress.get(0).getAddressText() != null)
					{
						rp.setOrgAddressText(orgAddress.get(0).getAddressText());
					}
					if (orgAddress.get(0).getCity().getCityName() != null)
					{
						rp.setOrgCityName(orgAddress.get(0).getCity().getCityName());
					}	
					if (orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName() != null)
					{
						rp.setOrgCountryRegionName(orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName());
					}
					if (orgAddress.get(0).getCity().getCountry().getCountryName() != null)
					{
						rp.setOrgCountryName(orgAddress.get(0).getCity().getCountry().getCountryName());
					}
					if (orgAddress.get(0).getPincode() != null)
					{
						rp.setOrgPincode(orgAddress.get(0).getPincode());
					}
					if (orgAddress.get(0).getPrimaryeEmailId() != null)
					{
						rp.setOrgPrimaryEmail(orgAddress.get(0).getPrimaryeEmailId());
					}
				}
			}

			// Assumes at least one receipt was found. The first receipt's program group, or its
			// applicant program group if that is missing, is written into the caller's report
			// params.
			if (receiptPrintingModels.get(0).getProgramGroupId() != null)
			{
				Long pgid = receiptPrintingModels.get(0).getProgramGroupId();
				paramsMap.put("programGroupId", pgid);

			} else if (receiptPrintingModels.get(0).getApplicantprogramgroupId() != null)
			{
				Long pgid = receiptPrintingModels.get(0).getApplicantprogramgroupId();
				paramsMap.put("programGroupId", pgid);

			}

			for (ReceiptPrintingModel model : receiptPrintingModels)
			{
				// Bank receipts are expected to carry at least one payment instrument, and the
				// first one's number is printed.
				if (model.getVoucherMode().equals(VoucherMode.BANK.toString()))
				{
					model.setFirstInstrumentNumber(
							model.getReceiptPaymentInstrumentModels().get(0).getInstrumentNo());
				}
				if (model.getReceiptAmount() != null)
				{
					// Two renderings of one amount. For 1234.5, "%.2f" gives "1234.50" and "%.0f"
					// gives "1235", since Formatter rounds half up.
					String amount = String.format("%.2f", model.getReceiptAmount());
					String amountAEI = String.format("%.0f", model.getReceiptAmount());
					model.setAmount(amount);
					model.setAmountAEI(amountAEI);
					model.setAmountWithSperator(FigToWordConverterAmericanFormat.dongAmountConverter(model.getReceiptAmount()));
					// Rands and pula amounts use EnglishNumbersToWords. Every other currency uses
					// the figure converters, so the currency code must be present.
					if (!model.getCurrencyCode().equalsIgnoreCase("ZAR")
							&& !model.getCurrencyCode().equalsIgnoreCase("BWP"))
					{
						// The second setter overwrites the first. The stored words come from the
						// American-format converter applied to longValue, which drops the
						// fraction, so 1234.99 is worded as 1234.
						model.setAmountInWords(
								FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
						model.setAmountInWords(
								FigToWordConverterAmericanFormat.convert(model.getReceiptAmount().longValue()));
						model.setAmtInWordsAmericanFormat(model.getAmountInWords());
					} else
					{
						model.setAmountInWords(
								EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(), null));
						model.setAmtInWordsAmericanFormat(model.getAmountInWords());
					}

				}
				
				// This runs whether or not an amount was set, so the words must already exist.
				// Every "Only" in them is replaced.
				model.setAmountInWordsForRands(model.getAmountInWords().replace("Only", "Rands Only"));

				listForSubReport.add(model);

			}


			// Receipts are grouped by academy location, so each group can be printed with its
			// location's template. HashMap accepts a null location id as a key.
			Map<Long, List<ReceiptPrintingModel>> hashmap = new HashMap<>();

			for (ReceiptPrintingModel printModel : listForSubReport)
			{
				if (hashmap.get(printModel.getAcademyLocationId()) != null)
				{
					List<ReceiptPrintingModel> receiptPrintingModelsss = hashmap.get(printModel.getAcademyLocationId());
					receiptPrintingModelsss.add(printModel);
					hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
				} else
				{
					List<ReceiptPrintingModel> receiptPrintingModelsss = new ArrayList<ReceiptPrintingModel>();
					receiptPrintingModelsss.add(printModel);
					hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);

				}
			}

			// A single shared SubReport carries the group's rows, and the group's location id is
			// set so the location's template is used.
			if (receiptHeaderIds.size() == 1)
			{
				for (Iterator<?> iterator = hashmap.entrySet().iterator(); iterator.hasNext();)
				{
					Map.Entry<Long, List<ReceiptPrintingModel>> entry = (Map.Entry<Long, List<ReceiptPrintingModel>>) iterator
							.next();
					subReport.setReportList(entry.getValue());
					listForCommonReport.add(subReport);
					if (entry.getValue().get(0).getAcademyLocationId() != null)
					{
						exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
					}
					byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData, resourceDir,
							map, listForCommonReport);

					return pdfFile;

				}

			} else
			{
				for (Iterator<?> iterator = hashmap.entrySet().iterator(); iterator.hasNext();)
				{
					Map.Entry<Long, List<ReceiptPrintingModel>> entry = (Map.Entry<Long, List<ReceiptPrintingModel>>) iterator
							.next();

					subReport.setReportList(entry.getValue());
					listForCommonReport.add(subReport);
					if (entry.getValue().get(0).getAcademyLocationId() != null)
					{
						exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
					}
					byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData, resourceDir,
							map, listForCommonReport);

					return pdfFile;

				}

			}

		}
		else if (exportDocumentData.getCode().equalsIgnoreCase("MANAGE_RECEIPT_SETTLEMENT_CODE"))
		{
			System.out.println("Start of the method"+LocalDateTime.now());
			Map<String, Object> paramsMap = exportDocumentData.getReportParams();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("RECEIPT_HEADER_ID", paramsMap.get("ids"));
			map.put("studentId", paramsMap.get("studentId"));
			map.put("applicantId", paramsMap.get("applicantId"));
			List<Long> receiptHeaderIds;
			List<Long> studentIds;
			List<Long> applicantIds;

			String ids = (String) paramsMap.get("ids");
			String studentId = (String) paramsMap.get("studentIds");
			String applicantId = (String) paramsMap.get("applicantIds");

			receiptHeaderIds = new ArrayList<>();
			studentIds = new ArrayList<>();
			applicantIds = new ArrayList<>();

			if (ids != null)
				receiptHeaderIds = convertStringToList(ids);

			if (studentId != null && studentId != "")
				studentIds = convertStringToList(studentId);

			if (applicantId != null && applicantId != "")
				applicantIds = convertStringToList(applicantId);

			
			List<SubReport> listForCommonReport = new ArrayList<>();
			Map<Long, List<ReceiptPrintingDetailsModel>> alIdToModel = new HashMap<>();
			Map<Long, List<ReceiptPrintingDetailsModel>> alIdToModels = new HashMap<>();

			String resourceDir = ContextListener.RESOURCE_PATH;

			List<String> fileLocationToZip = new ArrayList<>(0);
			List<String> fileNames = new ArrayList<>(0);

			// A template configured for the academy location wins. Otherwise the default template
			// for the code is used, and having neither is an error.
			ReportTemplateConfiguration reportTemplateConfiguration = this.reportTemplateConfigurationService
					.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
							exportDocumentData.getAcademyLocationId());
			ReportTemplate reportTemplate = null;
			if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null)
			{
				reportTemplate = reportTemplateConfiguration.getReportTemplate();
			} else
			{
				reportTemplate = this.reportTemplateService
						.findDefaultByTemplateCode(exportDocumentData.getCode());
			}
			if (reportTemplate == null)
			{
				throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
			}
			
			List<ReceiptPrintingModel> listForSubReport = new ArrayList<>();
			List<ReceiptPrintingDetailsModel> listForSubReportSettlement = new ArrayList<>();
			SubReport subReport = new SubReport();
			
			//*************************************BUZZ Receipt Block****************************************************************//
			if (reportTemplate.getTemplateName().equals("Receipt - BUZZ"))
			{
				List<ReceiptPrintingModel> receiptPrintingModels = this.receiptHeaderService.findAllReceiptPrinting(receiptHeaderIds);
				
				// The code is switched so report generation uses the MANAGE_RECEIPT_CODE template
				// setup. The caller's exportDocumentData is changed too.
				exportDocumentData.setCode("MANAGE_RECEIPT_CODE");
				for (ReceiptPrintingModel model : receiptPrintingModels)
				{
					if (model.getReceiptAmount() != null)
					{

						if (!model.getCurrencyCode().equalsIgnoreCase("ZAR")
								&& !model.getCurrencyCode().equalsIgnoreCase("BWP"))
						{
							model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
						} else
						{
							model.setAmountInWords(
									EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(), null));
						}

					}

					listForSubReport.add(model);
				}
				subReport.setReportList(listForSubReport);
				listForCommonReport.add(subReport);

				byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,
						listForCommonReport);

				Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);

				String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
						+ exportDocumentData.getReportTitle() + ".pdf";
				responseBuilder.header("Content-Disposition", filename);

				return pdfFile;
			}
			
			//*************************************Receipt Without Settlement Block****************************************************************//

			if ("Receipt Settlement Tabular Format".equalsIgnoreCase(reportTemplate.getTemplateName())
					&& "Receipt".equalsIgnoreCase(exportDocumentData.getReportTitle()))
			{
				List<ReceiptPrintingModel> receiptPrintingModels = this.receiptHeaderService.findAllReceiptPrinting(receiptHeaderIds);

				exportDocumentData.setCode("MANAGE_RECEIPT_CODE");
				for (ReceiptPrintingModel model : receiptPrintingModels)
				{
					if (model.getReceiptAmount() != null)
					{

						if (!model.getCurrencyCode().equalsIgnoreCase("ZAR")
								&& !model.getCurrencyCode().equalsIgnoreCase("BWP"))
						{

							model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
						} else
						{
							model.setAmountInWords(
									EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(), null));
						}

					}

					listForSubReport.add(model);
				}
				subReport.setReportList(listForSubReport);
				listForCommonReport.add(subReport);

				byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,
						listForCommonReport);

				Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);

				String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
						+ exportDocumentData.getReportTitle() + ".pdf";
				responseBuilder.header("Content-Disposition", filename);

				return pdfFile;

			}

			//*************************************Rest Receipt Block****************************************************************//

			List<ReceiptPrintingDetailsModel> models = this.receiptHeaderService.findAllReceiptDetailsByReceiptIdsOptimized(
					receiptHeaderIds, studentIds, applicantIds, reportTemplate.getTemplateName());
			
		    List<ReceiptOutStandingModel> finalListOut = new ArrayList<>();

			
			// Adding credit note detail
			
			if(reportTemplate.getTemplateName().equals("AnantU(Outstanding Balance) Receipt with Settlement")
					||reportTemplate.getTemplateName().equals("OUM Receipt with Settlement")
					||reportTemplate.getTemplateName().equals("Bedaya Receipt With Settlement"))
			{
				 for(ReceiptPrintingDetailsModel model : models)
				 {
					 List<ViewSettelementDetailModel> findReceiptAmount = new ArrayList<>();
					 List<ViewSettelementDetailModel> settlementList = new ArrayList<>();
					 List<ViewSettelementDetailModel> removeData = new ArrayList<>();

					
					 List<ViewSettelementDetailModel> findCreditNote = this.billFeePlanRuleStageService.findSetteledCreditNote(model.getBillId());
					 // Without a settled credit note, receipt amounts are looked up by bill and
					 // receipt. With one, they are looked up by receipt only.
					 if (findCreditNote == null || findCreditNote.isEmpty()) {
					        findReceiptAmount = this.billFeePlanRuleStageService.findReceiptAmount(model.getBillId(), model.getReceiptHeaderId());
					    } else {
					        findReceiptAmount = this.billFeePlanRuleStageService.findReceiptAmount(null, model.getReceiptHeaderId());
					       
					    }
				
					  settlementList.addAll(findCreditNote);
					  settlementList.addAll(findReceiptAmount);
					  					  
					        // A settlement entry with a non-zero scholarship amount takes the
					        // receipt amount of the receipt row with the same bill fee plan rule
					        // stage id. Those receipt rows are then removed, so each stage shows a
					        // single combined line.
					        for (ViewSettelementDetailModel settlementDetail : settlementList) {
					            for (ViewSettelementDetailModel receiptAmount : findReceiptAmount) {
					                if (settlementDetail.getScholarshipAmount() != null && settlementDetail.getScholarshipAmount() != 0.0 && settlementDetail.getBillFeePlanRuleStageId().equals(receiptAmount.getBillFeePlanRuleStageId())) {
					                    settlementDetail.setReceiptAmount(receiptAmount.getReceiptAmount());
					                    removeData.add(receiptAmount);
					                }
					            }
					        }
					        settlementList.removeAll(removeData);
					        model.setDiscountAmountSettlement(settlementList);
					  
				}
				
				  // Outstanding amounts are built only when student ids were supplied, otherwise
				  // finalListOut stays empty. An adjusted amount of 0 leaves the full fee
				  // outstanding. A positive adjusted amount with a positive balance leaves fee
				  // minus adjusted. Any other row keeps the value the service returned.
				  if (!studentIds.isEmpty())
				  {
	                    List<ReceiptOutStandingModel>  feeHeadWiseOutStandingAmount = this.billFeePlanRuleStageService.findfeeHeadWiseOutStandingAmount(studentIds);
	                  	                     
	                    Double rruTotalOutStandingAmount = 0d;
                        for(ReceiptOutStandingModel rOsM : feeHeadWiseOutStandingAmount)                          
                        {  
                            if(rOsM.getAdjustedAmount() == 0)
                            {
                            	  rOsM.setRruOutStandingAmount(rOsM.getFeeAmount());
                            }
                            else if(rOsM.getAdjustedAmount() > 0 && rOsM.getBalanceAmount() > 0 )
                            { 	
                            	  rOsM.setRruOutStandingAmount(rOsM.getFeeAmount() - rOsM.getAdjustedAmount());                          	
                            } 
                          	           
                           if(rOsM.getRruOutStandingAmount() != null)
                           {                                                  
                        	  rruTotalOutStandingAmount = rruTotalOutStandingAmount + rOsM.getRruOutStandingAmount();
                        	            
                           } 
                           
                            // Only rows with a positive balance are listed, but the total above
                            // sums every row that has an outstanding value. For example, fee 1000
                            // with adjusted 0, and fee 1000 with adjusted 400 and balance 600,
                            // give 1000 + 600 = 1600.
                            if (rOsM.getBalanceAmount() > 0)
 	                        {
 	                            finalListOut.add(rOsM);
 	                        }	                      
                        }
                         
                        // The lambda below needs an effectively final copy of the running total.
                        Double rruTotalOutStandingAmountfinal = rruTotalOutStandingAmount;
                         
                        finalListOut.forEach(action  -> action.setRruTotalOutStandingAmount(rruTotalOutStandingAmountfinal));
				  }
			}
			
			List<Address> orgAddress = new ArrayList<>();
			orgAddress = addressService.getOrganizationAddress(1l);

			for (ReceiptPrintingDetailsModel rp : models)
			{
				if (!orgAddress.isEmpty())
				{
					if (orgAddress.get(0).getCellNo() != null)
					{
						rp.setOrgMobileNo(orgAddress.get(0).getCellNo());
					}
					if (orgAddress.get(0).getCity().getCityName() != null)
					{
						rp.setOrgCityName(orgAddress.get(0).getCity().getCityName());
					}
					
					if (orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName() != null)
					{
						rp.setOrgCountryRegionName(orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName());
					}
					
					if (orgAddress.get(0).getCity().getCountry().getCountryName() != null)
					{
						rp.setOrgCountryName(orgAddress.get(0).getCity().getCountry().getCountryName());
					}
					
					if (orgAddress.get(0).getPincode() != null)
					{
						rp.setOrgPincode(orgAddress.get(0).getPincode());
					}
					
					if (orgAddress.get(0).getPrimaryeEmailId() != null)
					{
						rp.setOrgPrimaryEmail(orgAddress.get(0).getPrimaryeEmailId());
					}
					
					// The next installment amount is set only when an organisation address was
					// found.
					rp.setNextInstallmentAmount(rp.getFeeHeadAmount() - rp.getAdjustedAmount());
				}
			}
			
			Boolean isSameAdjustedCurency = true;
			List<String> adjustedCurrency = new ArrayList<>();
			

			for (ReceiptPrintingDetailsModel model : models)
			{
				adjustedCurrency.add(model.getAdjustedCurrency());

				model.setCreateReceiptAmountInWordsForFalseIndus(
						FigToWordsConverter.figToWordConvertor(model.getTotalOfFalseFeeHeadIndus()));
				model.setCreateReceiptAmountInWordsForTrueIndus(
						FigToWordsConverter.figToWordConvertor(model.getTotalOfFeeHeadIndus()));
			}

			// The flag ends true only if every row's adjusted currency equals the first row's. The
			// loop stops at the first mismatch, and an empty list leaves it true.
			for (String s : adjustedCurrency)
			{
				if (!s.equals(adjustedCurrency.get(0)))
				{
					isSameAdjustedCurency = false;
				} else
				{
					isSameAdjustedCurency = true;
				}
				if (!isSameAdjustedCurency)
				{
					break;
				}

			}

			for (ReceiptPrintingDetailsModel model : models)
			{
				model.setIsSameAdjustedCurency(isSameAdjustedCurency);
			}

			User user = this.userService.findUsersByCode(exportDocumentData.getUserId());

			// Commons Collections MultiValueMap stores each key's values in an ArrayList by
			// default. The List casts below rely on that.
			MultiMap receiptToModel = new MultiValueMap();
			Set<Long> receiptIds = new HashSet<>(0);
			Set<Long> studentPersonIds = new HashSet<>();
			List<Long> studentPersonIdList = new ArrayList<>();
			Map<Long, PersonAddress> studentAddress = new HashMap<>();

			Map<Long, Double> receiptToTotalAmount = new HashMap<>(0);

			for (ReceiptPrintingDetailsModel model : models)
			{
				receiptToModel.put(model.getReceiptHeaderId(), model);
				// fill receipt data separate
				receiptIds.add(model.getReceiptHeaderId());
				studentPersonIds.add(model.getStudentPersonId());
				
			}
			
			studentPersonIdList.addAll(studentPersonIds);
			List<PersonAddress> personAddress = this.personAddressService.findPersonAddressByPersonIds(studentPersonIdList);
			for(PersonAddress studentPersonAddress : personAddress){
				studentAddress.put(studentPersonAddress.getPerson().getId(), studentPersonAddress);
			}

			// Serial numbers restart at 1 for each receipt and follow the order the rows came back
			// in. The total is the sum of the rows' adjusted amounts, so rows of 500 and 250 get
			// serials 1 and 2 and a total of 750.
			for (Long receiptId1 : receiptIds)
			{
				Long serialNumber = 0L;
				Double totalAmount = 0D;
				List<ReceiptPrintingDetailsModel> receiptModels = (List<ReceiptPrintingDetailsModel>) receiptToModel
						.get(receiptId1);
				for (ReceiptPrintingDetailsModel rpdm : receiptModels)
				{
					totalAmount += rpdm.getAdjustedAmount();
					rpdm.setSerialNumber(++serialNumber);
				}

				receiptToTotalAmount.put(receiptId1, totalAmount);
			}

			String amount = "";
			String totalAmount = "";
			String accessableValue = "";
			String gstValue = "";
			String totalBillAmountValue = "";
			String feesPaidByValue = "";
			String excessFeesValue = "";
			String totalOutStandingValue = "";
			
			String billNos = "";
			Long receiptCount = 0l;

			for (ReceiptPrintingDetailsModel model : models)
			{

				String allFeeHeadName = "";
				if (user != null)
				{
					model.setUserName(user.getPrintName());
				}
				model.setModelsForParticularReceipt((List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId()));

				model.setTotalReceiptAmount(receiptToTotalAmount.get(model.getReceiptHeaderId()));
				// For receipts that are not settled, the advance is the created receipt amount
				// minus what the rows adjusted. For example, 1000 created and 750 adjusted gives
				// 250.
				if (model.getReceiptStatus() != ReceiptStatus.SETTLED)
				{
					model.setTotalAdvanceAmount(model.getTotalCreatedReceiptAmount()
							- receiptToTotalAmount.get(model.getReceiptHeaderId()));
				}

				List<RaiseBillType> raiseBillTypes = new ArrayList<>();
				raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
				raiseBillTypes.add(RaiseBillType.LATE_FEE);
				raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);

				String s = "";
				if (model.getStudentId() != null)
				{
					// One advance fee lookup runs per row, for students only, restricted to the
					// three bill types above.
					List<AdvanceFeeReportModel> advanceFeeModel = this.receiptHeaderService.findAdvanceFeeReportForStudent(null,
							model.getStudentId(), s, s, raiseBillTypes, "true", null);

					if (advanceFeeModel.size() > 0)
					{

						model.setAdvanceFeeAmount(advanceFeeModel.get(0).getAmount());

					}
				}
				model.setFeeHeadModels((List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId()));
				if (model.getVoucherMode().equals(VoucherMode.BANK.toString()))
				{
					if(model.getReceiptPaymentInstruments().get(0).getInstrumentNo() != null)
					{
						model.setFirstInstrumentNumber(
								model.getReceiptPaymentInstruments().get(0).getInstrumentNo());
					}
					else
					{
						model.setFirstInstrumentNumber("");
					}
				}

				// A student address is printed only when the person has an address with a city.
				PersonAddress pa = studentAddress.get(model.getStudentPersonId());
				if(pa != null && pa.getAddress().getCity() != null){
					model.setStudentAddress(pa.getAddress().getAddressText() + " " + pa.getAddress().getCity().getCityName());
					
					if(pa.getPerson().getCastCategory() != null) {
						model.setStudentCategory(pa.getPerson().getCastCategory().getValue());							
					}
						
					model.setCity(pa.getAddress().getCity().getCityName());

				}
				
				// collect at most six bill numbers of this receipt
				for(int i=0; i<models.size(); i++) {
					ReceiptPrintingDetailsModel local = models.get(i);
					if(model.getReceiptHeaderId().equals(local.getReceiptHeaderId())) {
						if(receiptCount == 6) {
							break;
						}
						
						if (billNos.isEmpty()) 
						{ 
							billNos = local.getBillNo();
							receiptCount++;
						} 
						
						else 
						{ 
							
							if (!billNos.contains(local.getBillNo())) 
							{
								
								billNos += ", " + local.getBillNo(); 
							} 
							receiptCount++;
						}
					
					
					}
					
				}
	
				model.setBillNumbers(billNos);
				billNos = "";
				receiptCount = 0l;
				for (ReceiptPrintingDetailsModel detailsModel : (List<ReceiptPrintingDetailsModel>) receiptToModel
						.get(model.getReceiptHeaderId()))
				{
					allFeeHeadName += detailsModel.getFeeHeadName() + ", ";
				}

				// Drops the trailing ", " added after the last name, so "Tuition, Hostel, "
				// becomes "Tuition, Hostel".
				if (!allFeeHeadName.equals("") && allFeeHeadName.length() > 2)
				{
					model.setAllFeeHeadName(allFeeHeadName.substring(0, allFeeHeadName.length() - 2));

				}

				if (model.getTotalCreatedReceiptAmount() != null)
				{
					model.setCreateReceiptAmountInWords(
							FigToWordsConverter.figToWordConvertor(model.getTotalCreatedReceiptAmount()));
				}

				// Kuwaiti dinar receipts reuse the rupee wording with the unit names swapped.
				if (model.getCurrencyCode().equalsIgnoreCase("KWD"))
				{
					model.setCreateReceiptAmountInWords(model.getCreateReceiptAmountInWords().replace("Rupees", "Dinars")
							.replace("Paise", "Fils"));
				}

				if (model.getTotalAdjustedAmount() != null)
				{
					model.setAmountInWords(
							FigToWordsConverter.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId())));
				}

				model.setCreateReceiptAmountInWordsForFalseIndus(
						FigToWordsConverter.figToWordConvertor(model.getTotalOfFalseFeeHeadIndus()));
				model.setCreateReceiptAmountInWordsForTrueIndus(
						FigToWordsConverter.figToWordConvertor(model.getTotalOfFeeHeadIndus()));

				// longValue truncates, so the American-format words cover only the whole part of
				// the receipt total.
				String totalAmountInWords = FigToWordConverterAmericanFormat.convert(receiptToTotalAmount.get(model.getReceiptHeaderId()).longValue());
				model.setTotalAmountInFigureAmerican(totalAmountInWords);

				totalAmount = String.format("%.2f", receiptToTotalAmount.get(model.getReceiptHeaderId()));
				model.setTotalAmount(totalAmount);
				
				// Example: a receipt total of 118.00 gives 118 * 0.847457627 = 100.00 here, and
				// (118.00 - 100.00) / 2 = 9.00 below.
				accessableValue = String.format("%.2f", (receiptToTotalAmount.get(model.getReceiptHeaderId()) * 0.847457627));
				gstValue = String.format("%.2f", (receiptToTotalAmount.get(model.getReceiptHeaderId()) - receiptToTotalAmount.get(model.getReceiptHeaderId()) * 0.847457627) / 2);
				
				model.setAccessableValue(accessableValue);
				model.setGstValue(gstValue);
				
				amount = String.format("%.2f", model.getAdjustedAmount());
				model.setAmount(amount);
				
				totalBillAmountValue = String.format("%.2f", model.getTotalBillAmount());
				model.setTotalBillAmountValue(totalBillAmountValue);
				
				feesPaidByValue = String.format("%.2f", model.getFeesPaidBy());
				model.setFeesPaidByValue(feesPaidByValue);
				
				excessFeesValue = String.format("%.2f", model.getExcessFees());
				model.setExcessFeesValue(excessFeesValue);
				
				totalOutStandingValue = String.format("%.2f", model.getTotalOutStanding());
				model.setTotalOutStandingValue(totalOutStandingValue);
				 
				model.setReceiptOutStandingModel(finalListOut);
				

				listForSubReportSettlement.add(model);
				
				model.setAmountInWordsForRands(model.getAmountInWords().replace("Only", "Rands Only"));
				
				if (model.getDeptName() != null) {
		            model.setDeptName(model.getDeptName().toUpperCase());
		        }
				
				
				double chequeAmt = 0.00;
				double otherAmt = 0.00;				
				// Cheque and other totals are summed only for the "GNA Fee receipt" template. Both
				// are set inside the loop, so a receipt with no instruments leaves them unset.
				for(int i=0; i<model.getReceiptPaymentInstruments().size();i++) {
					ReceiptPaymentInstrumentModel instrumentModel = model.getReceiptPaymentInstruments().get(i);
					String currencyCode =  model.getCurrencyCode();
					instrumentModel.setCurrencyCode(currencyCode);
					if(reportTemplate.getTemplateName().equals("GNA Fee receipt")) {
						if( instrumentModel.getPaymentMode().equalsIgnoreCase("Cheque")) {
							chequeAmt += instrumentModel.getInstrumentAmount();						
						}
						else {
							otherAmt += instrumentModel.getInstrumentAmount();
						}
					}					
					model.setChequeAmount(chequeAmt);
					model.setOtherInstrumentAmt(otherAmt);
				}	
				
				// The GNA wording adds the advance fee to the total adjusted amount when an
				// advance fee is present.
				if(model.getAdvanceFeeAmount() != null)
				{
					model.setAmountInWordsForGNA(FigToWordsConverter.figToWordConvertor(model.getTotalAdjustedAmount() + model.getAdvanceFeeAmount()));
				}
				else
				{
					model.setAmountInWordsForGNA(FigToWordsConverter.figToWordConvertor(model.getTotalAdjustedAmount()));
				}

			}
			
			// Merge pass: the first row of each receipt number and fee head name keeps the merged
			// total, and later rows with the same pair add their amount into it and are left
			// without a merge name. For example, receipt R1 with Tuition 500.00 and Tuition 300.00
			// gives the first row a merge amount of 800.00. The amounts are parsed back from the
			// "%.2f" strings set above.
			for(int i=0;i<listForSubReportSettlement.size();i++) {
				
				ReceiptPrintingDetailsModel local = listForSubReportSettlement.get(i);
				String feeHeadName  = local.getFeeHeadName();
				String receiptNo = local.getReceiptNo();
				if(i == 0) {
					local.setMergeFeeHeadName(feeHeadName);
					local.setMergeAmount(Double.parseDouble(local.getAmount()));
				}
				boolean status = false;
				for(int j=0; j<i; j++) {
					ReceiptPrintingDetailsModel model = listForSubReportSettlement.get(j);
					if(model.getFeeHeadName().equals(feeHeadName) && model.getReceiptNo().equals(receiptNo) && model.getMergeAmount() != null && local.getAmount() != null)
					{
						model.setMergeAmount(model.getMergeAmount() +  Double.parseDouble(local.getAmount()));		
						status = true;	
					}
				
				}
				if(status == false) {
					local.setMergeFeeHeadName(local.getFeeHeadName());
					local.setMergeAmount(Double.parseDouble(local.getAmount()));
				}
			}
			
			Comparator<ReceiptPrintingDetailsModel> comparator = new Comparator<ReceiptPrintingDetailsModel>() {
				@Override
				public int compare(ReceiptPrintingDetailsModel o1, ReceiptPrintingDetailsModel o2) {
					return o1.getReceiptNo().compareTo(o2.getReceiptNo());
				}
			};

			// Collections.sort is stable, so rows of one receipt keep their original relative
			// order after sorting by receipt number.
			Collections.sort(listForSubReportSettlement, comparator);
			
			// Merge serial numbers count only rows that carry a merge name. They restart at 1
			// whenever the receipt number differs from the row before, so the list must be sorted
			// by receipt number first.
			Long mergeSerialNumber = 0l;
			for(int i=0;i<listForSubReportSettlement.size();i++) {
				ReceiptPrintingDetailsModel model = listForSubReportSettlement.get(i);
				if (model.getMergeFeeHeadName() != null) {
				
					if(i > 0  && model.getReceiptNo().equals(listForSubReportSettlement.get(i-1).getReceiptNo())) {
						model.setMergeSerialNumber(++mergeSerialNumber);
					}
					else {					
						mergeSerialNumber = 0L;
						model.setMergeSerialNumber(++mergeSerialNumber);					
					}
				}
				else {
					continue;
				}
			}
				
			
			for (ReceiptPrintingDetailsModel printModel : listForSubReportSettlement)
			{
				if (alIdToModel.get(printModel.getAcademyLocationId()) != null)
				{
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = alIdToModel.get(printModel.getAcademyLocationId());
					receiptPrintingModelsss.add(printModel);
					alIdToModel.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
				} else
				{
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<ReceiptPrintingDetailsModel>();
					receiptPrintingModelsss.add(printModel);
					alIdToModel.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);

				}
			}
			
			
			// Only these templates get an extra "Advance Fee Amount" row per receipt. Receipt
			// totals, serial numbers and the words for the total are recomputed afterwards to
			// include it.
			if(reportTemplate.getTemplateName().equals("GNA Receipt with Settlement")||reportTemplate.getTemplateName().equals("GNA Receipt with Settlement Student")
			  ||reportTemplate.getTemplateName().equals("RRU Receipt with Settlement")||reportTemplate.getTemplateName().equals("RRU_Receipt_with_Settlement_Student")
              ||reportTemplate.getTemplateName().equals("KRMU receipt with settlement")||reportTemplate.getTemplateName().equals("KRMU receipt with settlement-student end"))
			{
				MultiMap receiptToModelSUB = new MultiValueMap();
				Set<Long> receiptIdsSUB = new HashSet<>(0);
				List<AdvanceFeeReportModel> advanceFeeModel;
			
				List<ReceiptPrintingDetailsModel> rpdm = new ArrayList<>();
				List<RaiseBillType> raiseBillTypes = new ArrayList<>();
				raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
				raiseBillTypes.add(RaiseBillType.LATE_FEE);
				raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);

				String s = "";
				
				String adjustedCurrency1 = "";

               ReceiptPrintingDetailsModel local = new ReceiptPrintingDetailsModel();
               ReceiptPrintingDetailsModel previous= new ReceiptPrintingDetailsModel();
               
				for (ReceiptPrintingDetailsModel printModel : listForSubReportSettlement)
				{ 
					adjustedCurrency1 = printModel.getAdjustedCurrency();
					
					if (printModel.getStudentId() != null)
					{
						advanceFeeModel = this.receiptHeaderService.findAdvanceFeeReportForStudent(null,
								printModel.getStudentId(), s, s, raiseBillTypes, "true", null);
						
						
						// When exactly one advance fee record comes back for a student, its amount
						// is replaced by this row's total advance amount, when that is set, before
						// the check below.
						if(advanceFeeModel != null && !advanceFeeModel.isEmpty() && advanceFeeModel.size() <=1 )
						{
							advanceFeeModel.stream()
							.forEach(model -> {
				               if(printModel.getTotalAdvanceAmount() != null) {
				               model.setAmount(printModel.getTotalAdvanceAmount());
				               }
				               
							});
						}
												
					} else
					{
						advanceFeeModel = this.receiptHeaderService.findAdvanceFeeReportForApplicant(null,
								printModel.getApplicantId(), s, s, raiseBillTypes);

					}


					if (advanceFeeModel.size() > 0)
					{	
						
						try {

							// The clone becomes the advance row. It is added only when its receipt
							// number differs from the previous clone's. Because the list is sorted
							// by receipt number, each receipt gets at most one advance row.
							if (advanceFeeModel.get(0).getAmount() > 0&& printModel.getTotalAdvanceAmount() != null)
							{
								
								local = (ReceiptPrintingDetailsModel) printModel.clone();
								local.setFeeHeadName("Advance Fee Amount");
								
								
								local.setAdjustedAmount(advanceFeeModel.get(0).getAmount());
								if(!(local.getReceiptNo().equals(previous.getReceiptNo())))
								{
									rpdm.add(local);
								}
								
								previous = (ReceiptPrintingDetailsModel) local.clone();
							}
						}
						
						catch (CloneNotSupportedException e) {
                            
                            // Handle the exception and log the error
                            e.printStackTrace();
                        }
						
						
					}
				}

				// The advance rows are appended and then sorted by receipt number. The sort is
				// stable, so each advance row ends up after the existing rows of its receipt.
				listForSubReportSettlement.addAll(rpdm);
				
				Comparator<ReceiptPrintingDetailsModel> comparator1 = new Comparator<ReceiptPrintingDetailsModel>()
				{
					@Override
					public int compare(ReceiptPrintingDetailsModel o1, ReceiptPrintingDetailsModel o2)
					{
						return o1.getReceiptNo().compareTo(o2.getReceiptNo());
					}
				};

				Collections.sort(listForSubReportSettlement, comparator1);
				
				for (ReceiptPrintingDetailsModel model : listForSubReportSettlement)
				{
					receiptToModelSUB.put(model.getReceiptHeaderId(), model);
					// fill receipt data separate
					receiptIdsSUB.add(model.getReceiptHeaderId());

				}
				
				// This overwrites the totals computed earlier, so from here on each receipt total
				// includes its advance row amount.
				for (Long receiptId1 : receiptIdsSUB)
				{
					Long serialNumber = 0L;
					Double totalAmt = 0D;
					List<ReceiptPrintingDetailsModel> receiptModels = (List<ReceiptPrintingDetailsModel>) receiptToModelSUB
							.get(receiptId1);
					for (ReceiptPrintingDetailsModel rpdm1 : receiptModels)
					{
						totalAmt += rpdm1.getAdjustedAmount();
						rpdm1.setSerialNumber(++serialNumber);
					}

					receiptToTotalAmount.put(receiptId1, totalAmt);
				}
			

				for (ReceiptPrintingDetailsModel model : listForSubReportSettlement)
				{
					if (model.getTotalAdjustedAmount() != null)
					{  
						// adjustedCurrency1 holds the adjusted currency of the last row visited in
						// the loop above, and it decides the wording for every row. USD totals
						// reuse the rupee converter with the unit words swapped.
						if(adjustedCurrency1.equals("USD"))
						{
							String amountInUSD = FigToWordsConverter
									.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId()));
							
							amountInUSD = amountInUSD.replace("Rupees", "Dollar");
							amountInUSD = amountInUSD.replace("Paise", "Cents");
							
							model.setAmountInWordsForSUB(amountInUSD);
						}
						else
						{
							model.setAmountInWordsForSUB(
									FigToWordsConverter.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId())));
							
						}
					}
				}

			}
	
			// collect at most nine bill numbers of each receipt
			for(ReceiptPrintingDetailsModel locals: listForSubReportSettlement) {
			
			    for(int i=0; i<listForSubReportSettlement.size(); i++) {
					ReceiptPrintingDetailsModel local = listForSubReportSettlement.get(i);
					if(locals.getReceiptHeaderId().equals(local.getReceiptHeaderId())) {
						if(receiptCount == 9) {
							break;
						}
			    
						if (billNos.isEmpty()) 
						{ 
							billNos = local.getBillNo();
							receiptCount++;
						} 
			
						else 
						{ 
				
							if (!billNos.contains(local.getBillNo())) 
							{
								billNos += ", " + local.getBillNo(); 
							} 
							receiptCount++;
						}
			
					}
			
				}
		    
			    locals.setBillNumbers(billNos);
				billNos = "";
				receiptCount = 0l;
			}
			
			// The merge pass runs again over the list, which may now contain the added advance
			// rows.
			for(int i=0;i<listForSubReportSettlement.size();i++) {
				
				ReceiptPrintingDetailsModel local = listForSubReportSettlement.get(i);
				String feeHeadName  = local.getFeeHeadName();
				String receiptNo = local.getReceiptNo();
				if(i == 0) {
					local.setMergeFeeHeadName(feeHeadName);
					local.setMergeAmount(Double.parseDouble(local.getAmount()));
				}
				boolean status = false;
				for(int j=0; j<i; j++) {
					ReceiptPrintingDetailsModel model = listForSubReportSettlement.get(j);
					if(model.getFeeHeadName().equals(feeHeadName) && model.getReceiptNo().equals(receiptNo) && model.getMergeAmount() != null && local.getAmount() != null)
					{
						model.setMergeAmount(model.getMergeAmount() +  Double.parseDouble(local.getAmount()));		
						status = true;	
					}
				
				}
				if(status == false) {
					local.setMergeFeeHeadName(local.getFeeHeadName());
					local.setMergeAmount(Double.parseDouble(local.getAmount()));
				}
			}
			
			
			// mergeSerialNumber carries over from the first numbering pass. It is reset at index 0
			// because the previous-row check needs i > 0.
			for(int i=0;i<listForSubReportSettlement.size();i++) {
				ReceiptPrintingDetailsModel model = listForSubReportSettlement.get(i);
				if (model.getMergeFeeHeadName() != null) {
				
					if(i > 0  && model.getReceiptNo().equals(listForSubReportSettlement.get(i-1).getReceiptNo())) {
						model.setMergeSerialNumber(++mergeSerialNumber);
					}
					else {					
						mergeSerialNumber = 0L;
						model.setMergeSerialNumber(++mergeSerialNumber);					
					}
				}
				else {
					continue;
				}
			}
			 
			// The printed user name comes from the security context here. It replaces the name set
			// earlier from the export data's user code.
			long userId = this.academiaHelper.getUserIdFromTheSecurityContext();
	        User userForReportModel = this.userService.findById(userId);
	        
	        for(ReceiptPrintingDetailsModel printModel : listForSubReportSettlement){
					
				printModel.setOutstandingAmount(printModel.getOutstandingTillDate());
			
				printModel.setUserName(userForReportModel.getPrintName());

				if(alIdToModels.get(printModel.getAcademyLocationId()) != null){
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = alIdToModels.get(printModel.getAcademyLocationId());
					receiptPrintingModelsss.add(printModel);
					alIdToModels.put(printModel.getAcademyLocationId(),receiptPrintingModelsss);
				}
				else{
					List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<ReceiptPrintingDetailsModel>();
					receiptPrintingModelsss.add(printModel);
					alIdToModels.put(printModel.getAcademyLocationId(),receiptPrintingModelsss);

				}
			}
	        // A single receipt and several receipts both build one PDF per location group with the
	        // location's template.
	        if(receiptHeaderIds.size()==1){
	        	for(Iterator<?> iterator = alIdToModels.entrySet().iterator(); iterator.hasNext();){
	        		Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry = (Map.Entry<Long, List<ReceiptPrintingDetailsModel>>) iterator.next();
	    			  
	        		// For this template each receipt header yields one row. That row's settlement
	        		// list gains the settlement entries of the other rows on the same receipt
	        		// whose bill and stage differ, and duplicate stage ids are then dropped,
	        		// keeping the first.
	        		if(reportTemplate.getTemplateName().equals("AnantU(Outstanding Balance) Receipt with Settlement"))
	        		{
	        			List<ReceiptPrintingDetailsModel> dataList = entry.getValue();
		                 
	        			Set<Long> encounteredIds = new HashSet<>();
	        			List<ReceiptPrintingDetailsModel> uniqueList = new ArrayList<>();
	            	
	        			for(ReceiptPrintingDetailsModel model : dataList)
	        			{
	        				long id = model.getReceiptHeaderId();
	        				if (!encounteredIds.contains(id)) 
	        				{
	        					List<ViewSettelementDetailModel> discountAmountSettlement = new ArrayList<>();
	        					for(ReceiptPrintingDetailsModel model1 : dataList)
	        					{
	        						if(model.getReceiptHeaderId().equals(model1.getReceiptHeaderId()))
	        						{
	        							if (null!=model.getBillId() && !model.getBillId().equals(model1.getBillId()) && !model.getBillFeePlanRuleStageId().equals(model1.getBillFeePlanRuleStageId())) 
	        							{
	        								discountAmountSettlement.addAll(model1.getDiscountAmountSettlement());
	        							}
	        						}
	        					}
	                                  
	        					List<ViewSettelementDetailModel> discountAmountSettlement1 = new ArrayList<>();
	        					// The discarded new list is replaced by the model's own list, so
	        					// addAll extends the model's existing settlement list in place.
	        					discountAmountSettlement1 = model.getDiscountAmountSettlement();
	        					discountAmountSettlement1.addAll(discountAmountSettlement);
	        	                    
	        					model.setDiscountAmountSettlement(discountAmountSettlement1);
	        	                                                          
	        					List<ViewSettelementDetailModel> settlementList = model.getDiscountAmountSettlement();
	        					Set<Long> seenBillFeePlanRuleStageIds = new HashSet<>();
	        					List<ViewSettelementDetailModel> filteredList = new ArrayList<>();

	        					for(ViewSettelementDetailModel settlementDetail : settlementList) 
	        					{
	        						long bfprsId = settlementDetail.getBillFeePlanRuleStageId();
	        						if(!seenBillFeePlanRuleStageIds.contains(bfprsId)) 
	        						{
	        							seenBillFeePlanRuleStageIds.add(bfprsId);
	        							filteredList.add(settlementDetail);
	        						}
	        					}
	 	                          
	        					model.setDiscountAmountSettlement(filteredList);
	 	                                                     
	        					uniqueList.add(model);
	        					encounteredIds.add(id);
	        				}    
	                    
	        				// This runs for every row, including rows skipped as duplicates, and
	        				// stamps the receipt's created amount on each settlement entry.
	        				for(ViewSettelementDetailModel data : model.getDiscountAmountSettlement())
	        				{
	        					data.setTotalReceiptAmount(model.getTotalCreatedReceiptAmount());
	        				}
	        			}
	        			subReport.setReportList(uniqueList);
	           
	        		}
	        		else
	        		{
	        			subReport.setReportList(entry.getValue());
	        		}
	        		listForCommonReport.add(subReport);
	        		if(entry.getValue().get(0).getAcademyLocationId() != null)
	        		{
	        			exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
	        		}
	        		byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
	        		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
	        		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
	        				+ exportDocumentData.getReportTitle() + ".pdf";
	        		responseBuilder.header("Content-Disposition", filename);

	        		return pdfFile;
	    	    }
			}
	        else{
	        	for(Iterator<?> iterator = alIdToModels.entrySet().iterator(); iterator.hasNext();){
	        		Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry = (Map.Entry<Long, List<ReceiptPrintingDetailsModel>>) iterator.next();
	        		if(reportTemplate.getTemplateName().equals("AnantU(Outstanding Balance) Receipt with Settlement"))
	        		{
	        			List<ReceiptPrintingDetailsModel> dataList = entry.getValue();
	                 
	        			Set<Long> encounteredIds = new HashSet<>();
	        			List<ReceiptPrintingDetailsModel> uniqueList = new ArrayList<>();

	        			for(ReceiptPrintingDetailsModel model : dataList)
	        			{
	        				long id = model.getReceiptHeaderId();
	        				if (!encounteredIds.contains(id)) 
	        				{
	        					List<ViewSettelementDetailModel> discountAmountSettlement = new ArrayList<>();
	        					for(ReceiptPrintingDetailsModel model1 : dataList)
	        					{
	        						if(model.getReceiptHeaderId().equals(model1.getReceiptHeaderId()))
	        						{
	        							if (null!=model.getBillId() && !model.getBillId().equals(model1.getBillId()) && !model.getBillFeePlanRuleStageId().equals(model1.getBillFeePlanRuleStageId())) 
	        							{
	        								discountAmountSettlement.addAll(model1.getDiscountAmountSettlement());
	        							}
	        						}
	        					}
	                                  
	        					List<ViewSettelementDetailModel> discountAmountSettlement1 = new ArrayList<>();
	        					discountAmountSettlement1 = model.getDiscountAmountSettlement();
	        					discountAmountSettlement1.addAll(discountAmountSettlement);
	        	                    
	        					model.setDiscountAmountSettlement(discountAmountSettlement1);
	        	                                                          
	        					List<ViewSettelementDetailModel> settlementList = model.getDiscountAmountSettlement();
	        					Set<Long> seenBillFeePlanRuleStageIds = new HashSet<>();
	        					List<ViewSettelementDetailModel> filteredList = new ArrayList<>();

	        					for(ViewSettelementDetailModel settlementDetail : settlementList) 
	        					{
	        						long bfprsId = settlementDetail.getBillFeePlanRuleStageId();
	        						if(!seenBillFeePlanRuleStageIds.contains(bfprsId)) 
	        						{
	        							seenBillFeePlanRuleStageIds.add(bfprsId);
	        							filteredList.add(settlementDetail);
	        						}
	        					}
	 	                          
	        					model.setDiscountAmountSettlement(filteredList);
	 	                                                     
	        					uniqueList.add(model);
	        					encounteredIds.add(id);
	        				}    
 	                
	        				for(ViewSettelementDetailModel data : model.getDiscountAmountSettlement())
	        				{
	        					data.setTotalReceiptAmount(model.getTotalCreatedReceiptAmount());
	        				}
	        			}
	     	 
	        			subReport.setReportList(uniqueList);
	        		}
	        		else
	        		{
	        			subReport.setReportList(entry.getValue());
	        		}
	        		listForCommonReport.add(subReport);
	        		if(entry.getValue().get(0).getAcademyLocationId() != null)
	        		{
	        			exportDocumentData.setAcademyLocationId(entry.getValue().get(0).getAcademyLocationId());
	        		}
	        		byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);

	        		// The location name becomes the file name recorded for this group.
	        		AcademyLocation academyLocation = academyLocationService.findById(entry.getKey());

	        		String filename = "" + academyLocation.getAcademyLocationName()
	        				+ "";

	        		fileNames.add(filename);
	        		String fileLocation = resourceDir + "/" + filename + ".pdf";
	        		fileLocationToZip.add(fileLocation);

	        		// The shared lists and the SubReport are cleared after generation.
	        		listForSubReport.clear();
	        		subReport.setReportList(null);
	        		listForCommonReport.clear();
	        		return pdfFile;
	        	}
	        }
	        
	        // Reached only when no rows were grouped by location, and the method then returns
	        // null.
	        Comparator<ReceiptPrintingDetailsModel> comparator1 = new Comparator<ReceiptPrintingDetailsModel>()
			{
				@Override
				public int compare(ReceiptPrintingDetailsModel o1, ReceiptPrintingDetailsModel o2)
				{
					return o1.getReceiptNo().compareTo(o2.getReceiptNo());
				}
			};

			Collections.sort(listForSubReportSettlement, comparator1);
			
			return null;

		}
		// Codes other than the two receipt codes produce no document.
		return null;
	}

	@POST
	@Path("/exportReceiptInZipFromPortal")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReceiptInZipFrom(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException, CloneNotSupportedException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationService
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
						exportDocumentData.getAcademyLocationId());
		String templateName = null;
		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null
				&& reportTemplateConfiguration.getReportTemplate().getTemplateName() != null) {
			
			templateName = reportTemplateConfiguration.getReportTemplate().getTemplateName();
			Map<String, Object> paramsMap = exportDocumentData.getReportParams();
			Map<String, Object> map = new HashMap<>();
			String SettledReceiptId = (String) paramsMap.get("SettledReceiptId");
			String PendingReceiptId = (String) paramsMap.get("PendingReceiptId");
			map.put("studentId", paramsMap.get("studentId"));
			map.put("applicantId", paramsMap.get("applicantId"));
			String studentId = (String) paramsMap.get("studentIds");
			String applicantId = (String) paramsMap.get("applicantIds");
		    List<Long> SettledReceiptIds = new ArrayList<>();
			List<Long> PendingReceiptIds = new ArrayList<>();
			List<Long> studentIds =new ArrayList<>();
			List<Long> applicantIds=new ArrayList<>();
			if (SettledReceiptId != null && !SettledReceiptId.isEmpty()) {
				SettledReceiptIds=convertStringToList(SettledReceiptId);
			}
			if (PendingReceiptId != null && !PendingReceiptId.isEmpty()) {
				PendingReceiptIds=convertStringToList(PendingReceiptId);
			}
			if(studentId!=null && studentId!="") {
				studentIds=convertStringToList(studentId);
			}
			if(applicantId!=null && applicantId!="") {
				applicantIds=convertStringToList(applicantId);
			}
			List<SubReport> listForCommonReport = new ArrayList<>();
			List<ReceiptPrintingModel> listForSubReport = new ArrayList<>();
			String resourceDir = request.getServletContext().getRealPath("resources");
			List<String> fileLocationToZip = new ArrayList<>(0);
			List<String> fileNames = new ArrayList<>(0);
			List<ReceiptPrintingDetailsModel> listForSubReportSettlement = new ArrayList<>();
			SubReport subReport=new SubReport();
			if (PendingReceiptIds != null && !PendingReceiptIds.isEmpty()) {
				List<ReceiptPrintingModel> receiptPrintingModels =receiptHeaderService.findAllReceiptPrintingOptimised(PendingReceiptIds,studentIds,applicantIds);
				List<Address> orgAddress = new ArrayList<>();
				orgAddress = addressService.getOrganizationAddress(1L);
				for (ReceiptPrintingModel rp : receiptPrintingModels) {
					if(!orgAddress.isEmpty()) {
						if(orgAddress.get(0).getAddressText()!=null)
						rp.setOrgAddressText(orgAddress.get(0).getAddressText());
						if(orgAddress.get(0).getCity().getCityName()!=null)
						rp.setOrgCityName(orgAddress.get(0).getCity().getCityName());
						if(orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName()!=null)
						rp.setOrgCountryRegionName(orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName());
						if(orgAddress.get(0).getCity().getCountry().getCountryName()!=null)
						rp.setOrgCountryName(orgAddress.get(0).getCity().getCountry().getCountryName());
						if(orgAddress.get(0).getPincode()!=null)
						rp.setOrgPincode(orgAddress.get(0).getPincode());
						if(orgAddress.get(0).getPrimaryeEmailId()!=null)
						rp.setOrgPrimaryEmail(orgAddress.get(0).getPrimaryeEmailId());
					
					}
					
				}
				
				if(receiptPrintingModels.get(0).getProgramGroupId() != null ) {	
					Long pgid= receiptPrintingModels.get(0).getProgramGroupId();
					paramsMap.put("programGroupId",pgid);
				}
				else if(receiptPrintingModels.get(0).getApplicantprogramgroupId() != null) {	
					Long pgid= receiptPrintingModels.get(0).getApplicantprogramgroupId();
					paramsMap.put("programGroupId",pgid);
				}
				
				for (ReceiptPrintingModel model : receiptPrintingModels) {
					
					List<RaiseBillType> raiseBillTypes = new ArrayList<>();
					raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
					raiseBillTypes.add(RaiseBillType.LATE_FEE);
					raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
					String s = "";
					List<AdvanceFeeReportModel> advanceFeeModel = receiptHeaderService.findAdvanceFeeReportForStudent(null, model.getStudentId(), s, s, raiseBillTypes, "true" , null);
					if(advanceFeeModel.size()>0)
					model.setAdvanceFeeAmount(advanceFeeModel.get(0).getAmount());
					if (model.getVoucherMode().equals(VoucherMode.BANK.toString())) {
						model.setFirstInstrumentNumber(model.getReceiptPaymentInstrumentModels().get(0).getInstrumentNo());
					}
					if (model.getReceiptAmount() != null) {
						String amount = String.format("%.2f", model.getReceiptAmount());
						String amountAEI = String.format("%.0f", model.getReceiptAmount());
						model.setAmount(amount);
						model.setAmountAEI(amountAEI);
						model.setAmtInWordsAmericanFormat(FigToWordConverterAmericanFormat.convert(model.getReceiptAmount().longValue()));
						if (model.getCurrencyCode().equalsIgnoreCase("ZAR") || model.getCurrencyCode().equalsIgnoreCase("BWP"))
						model.setAmountInWords(EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(), null));
						else
						model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
					}
					model.setAmountInWordsForRands(
							model.getAmountInWords().replace("Only", "Rands Only"));

					Map<Long, List<ReceiptPrintingModel>> hashmap = new HashMap<>();
					map.put("RECEIPT_HEADER_ID", model.getId());
					listForSubReport.add(model);
					for (ReceiptPrintingModel printModel : listForSubReport) {
						if (hashmap.get(printModel.getAcademyLocationId()) != null) {
							List<ReceiptPrintingModel> receiptPrintingModelsss = hashmap
									.get(printModel.getAcademyLocationId());
							receiptPrintingModelsss.add(printModel);
							hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
						} else {
							List<ReceiptPrintingModel> receiptPrintingModelsss = new ArrayList<>();
							receiptPrintingModelsss.add(printModel);
							hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
						}
					}
					if (PendingReceiptIds.size() + SettledReceiptIds.size() == 1 && PendingReceiptIds.size() == 1) {
						Iterator iterator = hashmap.entrySet().iterator();
						if (iterator.hasNext()) {
							Map.Entry<Long, List<ReceiptPrintingModel>> entry = (Map.Entry<Long, List<ReceiptPrintingModel>>) iterator
									.next();
							subReport.setReportList(entry.getValue());
							listForCommonReport.add(subReport);
							byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir,
									map, listForCommonReport);
							ResponseBuilder responseBuilder = Response.ok(pdfFile);
							String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
									+ exportDocumentData.getReportTitle() + ".pdf";
							responseBuilder.header("Content-Disposition", filename);
							return responseBuilder.build();
						}

					}
					model.setAmountInWordsForRands(
							model.getAmountInWords().replace("Only", "Rands Only"));
					map.put("RECEIPT_HEADER_ID", model.getId());
					listForSubReport.add(model);
					for (ReceiptPrintingModel printModel : listForSubReport) {
						if (hashmap.get(printModel.getAcademyLocationId()) != null) {
							List<ReceiptPrintingModel> receiptPrintingModelsss = hashmap.get(printModel.getAcademyLocationId());
							receiptPrintingModelsss.add(printModel);
							hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
						} else {
							List<ReceiptPrintingModel> receiptPrintingModelsss = new ArrayList<>();
							receiptPrintingModelsss.add(printModel);
							hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
						}
					}
					if (PendingReceiptIds.size() + SettledReceiptIds.size() == 1 && PendingReceiptIds.size() == 1) {
						Iterator iterator = hashmap.entrySet().iterator();
						if (iterator.hasNext()) {
							Map.Entry<Long, List<ReceiptPrintingModel>> entry = (Map.Entry<Long, List<ReceiptPrintingModel>>) iterator
									.next();
							subReport.setReportList(entry.getValue());
							listForCommonReport.add(subReport);
							byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir,
									map, listForCommonReport);
							ResponseBuilder responseBuilder = Response.ok(pdfFile);
							String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
									+ exportDocumentData.getReportTitle() + ".pdf";
							responseBuilder.header("Content-Disposition", filename);
							return responseBuilder.build();
						}

					}
					listForSubReport.add(model);
					subReport.setReportList(listForSubReport);
					listForCommonReport.add(subReport);
					byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
					String filename = listForSubReport.get(0).getReceiptNo();
					fileNames.add(filename);
					String fileLocation = resourceDir + "/" + filename + ".pdf";
					fileLocationToZip.add(fileLocation);
					FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
					listForSubReportSettlement.clear();
					listForSubReport.clear();
					subReport.setReportList(null);
					listForCommonReport.clear();
				}
			}
			exportDocumentData.setCode("MANAGE_RECEIPT_SETTLEMENT_STUDENT_CODE");
			if (SettledReceiptIds != null && !SettledReceiptIds.isEmpty()) {
				List<ReceiptPrintingDetailsModel> models =receiptHeaderService.findAllReceiptDetailsByReceiptIdsOptimized(SettledReceiptIds,studentIds,applicantIds,templateName);
				List<Address> orgAddress = new ArrayList<>();
				orgAddress = addressService.getOrganizationAddress(1L);
				List<ReceiptOutStandingModel> finalListOut = new ArrayList<>();
				if(templateName !=null) {
					if(templateName.equals("AnantU(Outstanding Balance) Receipt with Settlement - Student End") ||
							templateName.equals("OUM Receipt with Settlement - Student") || templateName.equals("Bedaya Receipt With Settlement Student")) {
						for (ReceiptPrintingDetailsModel model : models) {
							List<ViewSettelementDetailModel> findReceiptAmount = new ArrayList<>();
							List<ViewSettelementDetailModel> a = new ArrayList<>();
							List<ViewSettelementDetailModel> removeData = new ArrayList<> ();
							List<ViewSettelementDetailModel> findCreditNote =billFeePlanRuleStageService.findSetteledCreditNote(model.getBillId());
							if(findCreditNote!=null && !findCreditNote.isEmpty()) {
								findReceiptAmount =billFeePlanRuleStageService.findReceiptAmount(null, model.getReceiptHeaderId());
							}else {
								findReceiptAmount =billFeePlanRuleStageService.findReceiptAmount(model.getBillId(), model.getReceiptHeaderId());
							}
							// Merge both lists
							a.addAll(findCreditNote);
							a.addAll(findReceiptAmount);
								for (ViewSettelementDetailModel b : a) {
									for (ViewSettelementDetailModel receiptAmount : findReceiptAmount) {
										if (b.getScholarshipAmount() != null && b.getScholarshipAmount() != 0.0) {
											if (b.getBillFeePlanRuleStageId().equals(receiptAmount.getBillFeePlanRuleStageId())) {
												b.setReceiptAmount(receiptAmount.getReceiptAmount());
												removeData.add(receiptAmount);
											}
										}
									}
								}
							a.removeAll(removeData);
							model.setDiscountAmountSettlement(a);
						}
						List<ReceiptOutStandingModel> feeHeadWiseOutStandingAmount = billFeePlanRuleStageService.findfeeHeadWiseOutStandingAmount(studentIds);
						Double rruTotalOutStandingAmount = 0.0;
						for (ReceiptOutStandingModel rOsM : feeHeadWiseOutStandingAmount) {
							if(rOsM.getAdjustedAmount() == 0.0) {
								rOsM.setRruOutStandingAmount(rOsM.getFeeAmount());
							}else if(rOsM.getAdjustedAmount()>0.0 && rOsM.getBalanceAmount() >0.0) {
								rOsM.setRruOutStandingAmount(rOsM.getFeeAmount()-rOsM.getAdjustedAmount());
							}
							if(rOsM.getRruOutStandingAmount()!=null)
							rruTotalOutStandingAmount=rruTotalOutStandingAmount+rOsM.getRruOutStandingAmount();
							if(rOsM.getBalanceAmount()>0.0)
							finalListOut.add(rOsM);
						}
						Double rruTotalOutStandingAmountfinal=rruTotalOutStandingAmount;
						finalListOut.forEach(action -> action.setRruTotalOutStandingAmount(rruTotalOutStandingAmountfinal));
					}
				}
				for (ReceiptPrintingDetailsModel rp : models) {
						
				if (orgAddress.get(0).getCellNo() != null)
					rp.setOrgMobileNo(orgAddress.get(0).getCellNo());
				if (orgAddress.get(0).getCity().getCityName() != null)
					rp.setOrgCityName(orgAddress.get(0).getCity().getCityName());
				if (orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName() != null)
					rp.setOrgCountryRegionName(orgAddress.get(0).getCity().getCountryRegion().getCountryRegionName());
				if (orgAddress.get(0).getCity().getCountry().getCountryName() != null)
					rp.setOrgCountryName(orgAddress.get(0).getCity().getCountry().getCountryName());
				if (orgAddress.get(0).getPincode() != null)
					rp.setOrgPincode(orgAddress.get(0).getPincode());
				if (orgAddress.get(0).getPrimaryeEmailId() != null)
					rp.setOrgPrimaryEmail(orgAddress.get(0).getPrimaryeEmailId());
				rp.setNextInstallmentAmount(rp.getFeeHeadAmount()-rp.getAdjustedAmount());
		
			}	
				Map<Long, Double> receiptToTotalAmount = new HashMap<>(0);
				MultiMap receiptToModel = new MultiValueMap();
				User user = userService.findUsersByCode(exportDocumentData.getUserId());
				Set<Long> receiptIds = new HashSet<>(0);
				Set<Long> studentPersonIds = new HashSet<>();
			List<Long> studentPersonIdList = new ArrayList<>();
			Map<Long, PersonAddress> studentAddress = new HashMap<>();
			for (ReceiptPrintingDetailsModel model : models) {
				receiptToModel.put(model.getReceiptHeaderId(), model);
				receiptIds.add(model.getReceiptHeaderId());
				studentPersonIds.add(model.getStudentPersonId());
			}
				studentPersonIdList.addAll(studentPersonIds);
				List<PersonAddress> personAddress = personAddressService
						.findPersonAddressByPersonIds(studentPersonIdList);
				for (PersonAddress studentPersonAddress : personAddress) {
					studentAddress.put(studentPersonAddress.getPerson().getId(), studentPersonAddress);
				}

			for (Long receiptId : receiptIds) {
				Long serialNumber =(long) 0;
				Double totalAmount = 0.0;
				List<ReceiptPrintingDetailsModel> receiptModels = (List<ReceiptPrintingDetailsModel>) receiptToModel
						.get(receiptId);
				for (ReceiptPrintingDetailsModel rpdm : receiptModels) {
					totalAmount = totalAmount + rpdm.getAdjustedAmount();
							rpdm.setSerialNumber(++serialNumber);
						}
						receiptToTotalAmount.put(receiptId, totalAmount);
					}

					String amount = "", totalAmount = "", accessableValue = "", gstValue = "",
							totalBillAmountValue = "", feesPaidByValue = "", excessFeesValue = "",
							totalOutStandingValue = "", billNos = "";
					Double adjustedAmount = 0.0;
					Long mergeSerialNumber = 0l;
					int loopCounter = 0;
					List<AdvanceFeeReportModel> advanceFeeModel = new ArrayList<>();
					ReceiptPrintingDetailsModel local1 = new ReceiptPrintingDetailsModel();
					Double maxValue = 0.0;
					for (ReceiptPrintingDetailsModel model : models) {
						if(user!=null) {
							model.setUserName(user.getPrintName());
						}
						if(personAddress!=null && !personAddress.isEmpty()) {
							model.setCity(personAddress.get(0).getAddress().getCity().getCityName());
						}
						StringBuilder allFeeHeadName = new StringBuilder("");
						model.setModelsForParticularReceipt(
								(List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId()));
						model.setTotalReceiptAmount(receiptToTotalAmount.get(model.getReceiptHeaderId()));
						model.setFeeHeadModels(
								(List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId()));
						if (model.getReceiptStatus() != ReceiptStatus.SETTLED) {
							model.setTotalAdvanceAmount(model.getTotalCreatedReceiptAmount()
									- receiptToTotalAmount.get(model.getReceiptHeaderId()));
						}
						List<RaiseBillType> raiseBillTypes = new ArrayList<>();
						raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
						raiseBillTypes.add(RaiseBillType.LATE_FEE);
						raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
						String s = "";
						advanceFeeModel = receiptHeaderService.findAdvanceFeeReportForStudent(null, model.getStudentId(),s, s, raiseBillTypes, "true", null);
						if(advanceFeeModel.size()>0)
							model.setAdvanceFeeAmount(advanceFeeModel.get(0).getAmount());
						
						if (model.getVoucherMode().equals(VoucherMode.BANK.toString())) {
						if (model.getReceiptPaymentInstruments().get(0).getInstrumentNo() != null) {
							model.setFirstInstrumentNumber(model.getReceiptPaymentInstruments().get(0).getInstrumentNo());
						} else model.setFirstInstrumentNumber("");

					}
					String totalAmountInWords = FigToWordConverterAmericanFormat
							.convert(receiptToTotalAmount.get(model.getReceiptHeaderId()).longValue());
					model.setTotalAmountInFigureAmerican(totalAmountInWords);
					for (ReceiptPrintingDetailsModel detailsModel : (List<ReceiptPrintingDetailsModel>) receiptToModel
							.get(model.getReceiptHeaderId())) {
						allFeeHeadName.append(detailsModel.getFeeHeadName() + ", ");
					}
					if (allFeeHeadName != null && allFeeHeadName.length() > 2)
						model.setAllFeeHeadName(allFeeHeadName.substring(0, allFeeHeadName.length() - 2));
					if (model.getTotalAdjustedAmount() != null)
						model.setAmountInWords(FigToWordsConverter
								.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId())));
					totalAmount = String.format("%.2f", receiptToTotalAmount.get(model.getReceiptHeaderId()));
					model.setAmount(totalAmount);

					accessableValue = String.format("%.2f", (receiptToTotalAmount.get(model.getReceiptHeaderId()) * 0.847457627));
					gstValue = String.format("%.2f", (receiptToTotalAmount.get(model.getReceiptHeaderId())
							- (receiptToTotalAmount.get(model.getReceiptHeaderId()) * 0.847457627)) / 2);
					model.setAccessableValue(accessableValue);
					model.setGstValue(gstValue);
					amount = String.format("%.2f", model.getAdjustedAmount());
					model.setAmount(amount);
					adjustedAmount = adjustedAmount + Double.parseDouble(amount);
					model.setTotalAmount(adjustedAmount.toString());
					totalBillAmountValue = String.format("%.2f", model.getTotalBillAmount());
					model.setTotalBillAmountValue(totalBillAmountValue);
					feesPaidByValue = String.format("%.2f", model.getFeesPaidBy());
					model.setFeesPaidByValue(feesPaidByValue);
					excessFeesValue = String.format("%.2f", model.getExcessFees());
					model.setExcessFeesValue(excessFeesValue);
					totalOutStandingValue = String.format("%.2f", model.getTotalOutStanding());
					model.setTotalOutStandingValue(totalOutStandingValue);
					{
						double chequeAmt = 0, otherAmt = 0;
						for (int i = 0; i < model.getReceiptPaymentInstruments().size(); i++) {
							String currencyCode = model.getCurrencyCode();
							ReceiptPaymentInstrumentModel instrumentModel = model.getReceiptPaymentInstruments()
									.get(i);
							instrumentModel.setCurrencyCode(currencyCode);
								if (instrumentModel.getPaymentMode().equalsIgnoreCase("Cheque")) {
								chequeAmt += instrumentModel.getInstrumentAmount();
							} else
								otherAmt += instrumentModel.getInstrumentAmount();
						}
						model.setChequeAmount(chequeAmt);
						model.setOtherInstrumentAmt(otherAmt);
					}
					if (model.getAdvanceFeeAmount() != null) {
						model.setAmountInWordsForGNA(FigToWordsConverter.figToWordConvertor(model.getTotalAdjustedAmount() + model.getAdvanceFeeAmount()));
					} else 
					model.setAmountInWordsForGNA(FigToWordsConverter.figToWordConvertor(model.getTotalAdjustedAmount()));
				model.setReceiptOutStandingModel(finalListOut);
					listForSubReportSettlement.add(model);
					String feeHeadName = model.getFeeHeadName();
					String receiptNo = model.getReceiptNo();
					if (loopCounter == 0) {
						model.setMergeFeeHeadName(feeHeadName);
						model.setMergeAmount(Double.parseDouble(model.getAmount()));
					}
					boolean status = false;
					for (int j = 0; j < loopCounter; j++) {
						ReceiptPrintingDetailsModel modelTemp = models.get(j);
						if (modelTemp.getFeeHeadName().equals(feeHeadName) && modelTemp.getReceiptNo().equals(receiptNo)
								&& modelTemp.getMergeAmount() != null && model.getAmount() != null) {
							modelTemp.setMergeAmount(
									modelTemp.getMergeAmount() + Double.parseDouble(model.getAmount()));
							status = true;
						}
					}
					if (!status) {
						model.setMergeFeeHeadName(model.getFeeHeadName());
						model.setMergeAmount(Double.parseDouble(model.getAmount()));
					}
					if (model.getMergeFeeHeadName() != null) {
						if (loopCounter > 0 && model.getReceiptNo().equals((models.get(loopCounter - 1)).getReceiptNo())) {

							model.setMergeSerialNumber(++mergeSerialNumber);
						} else {
							mergeSerialNumber = 0l;
							model.setMergeSerialNumber(++mergeSerialNumber);
						}

					}
					loopCounter++;
					model.setCreateReceiptAmountInWords(
							FigToWordsConverter.figToWordConvertor(model.getTotalCreatedReceiptAmount()));
					
					if (model.getCurrencyCode().equalsIgnoreCase("KWD")) {
						model.setCreateReceiptAmountInWords(model.getCreateReceiptAmountInWords()
								.replace("Rupees", "Dinars").replace("Paise", "Fils"));
					}
					model.setCreateReceiptAmountInWordsGna(model.getCreateReceiptAmountInWords());
					model.setCreateReceiptAmountInWordsKrmu(model.getCreateReceiptAmountInWords());
					if (model.getCurrencyCode().equalsIgnoreCase("R")) {
						model.setCreateReceiptAmountInWords(
								model.getCreateReceiptAmountInWords().replace("Only", "Rands Only"));
					}
					model.setCreateReceiptAmountInWordsForFalseIndus(
							FigToWordsConverter.figToWordConvertor(model.getTotalOfFalseFeeHeadIndus()));
					model.setCreateReceiptAmountInWordsForTrueIndus(
							FigToWordsConverter.figToWordConvertor(model.getTotalOfFeeHeadIndus()));
					map.put("RECEIPT_HEADER_ID", model.getReceiptHeaderId());
					try {
						local1 = (ReceiptPrintingDetailsModel) model.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
				List<ReceiptPrintingDetailsModel> model1 = new ArrayList<>();
				ReportTemplate reportTemplate = null;
					if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null)
						reportTemplate = reportTemplateConfiguration.getReportTemplate();
					int x = 0;
				ReceiptPrintingDetailsModel pmodel = (ReceiptPrintingDetailsModel) models.get(0).clone();
				ReceiptPrintingDetailsModel lmodelAdvance = null;
					ReceiptPrintingDetailsModel removeAdvance = (ReceiptPrintingDetailsModel) models.get(0).clone();
					for (ReceiptPrintingDetailsModel lmodel : models) {
						model1.add(lmodel);
						if (reportTemplate != null && (reportTemplate.getTemplateName().equals("GNA Receipt with Settlement")
								|| reportTemplate.getTemplateName().equals("GNA Receipt with Settlement Student") 
								|| reportTemplate.getTemplateName().equals("KRMU receipt with settlement") 
								|| reportTemplate.getTemplateName().equals("KRMU receipt with settlement-student end") 
								|| reportTemplate.getTemplateName().equals("RRU Receipt with Settlement") 
								|| reportTemplate.getTemplateName().equals("RRU Student - Receipt with Settlement"))) {
							if (lmodel.getTotalAdvanceAmount() != null && lmodel.getTotalAdvanceAmount() > 0) {
								lmodelAdvance = (ReceiptPrintingDetailsModel) lmodel.clone();
								lmodelAdvance.setFeeHeadName("Advance Fee Amount");
								lmodelAdvance.setAdjustedAmount(lmodel.getTotalAdvanceAmount());
								if (!lmodel.getReceiptNo().equals(pmodel.getReceiptNo())) {
									x++;
									removeAdvance = (ReceiptPrintingDetailsModel) lmodelAdvance.clone();
								} else {
									model1.remove(removeAdvance);
									x++;
									removeAdvance = (ReceiptPrintingDetailsModel) lmodelAdvance.clone();
								}

								if (++x > 2) {
									model1.remove(removeAdvance);
									x--;
								}
								removeAdvance = (ReceiptPrintingDetailsModel) lmodelAdvance.clone();
								model1.add(removeAdvance);
							} else {
								removeAdvance = (ReceiptPrintingDetailsModel) lmodel.clone();
							}
							pmodel = (ReceiptPrintingDetailsModel) lmodel.clone();
						}
					}
					Map<Long, List<ReceiptPrintingDetailsModel>> hashmap = new HashMap<>();
					for (ReceiptPrintingDetailsModel printModel : model1) {
						printModel.setOutstandingAmount(printModel.getOutstandingTillDate());
						if (hashmap.get(printModel.getReceiptHeaderId()) != null) {
							List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = hashmap
								.get(printModel.getReceiptHeaderId());
						receiptPrintingModelsss.add(printModel);
						hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
					} else {
						List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<>();
						receiptPrintingModelsss.add(printModel);
						hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
					}
				}


				if (PendingReceiptIds.size() + SettledReceiptIds.size() == 1 && SettledReceiptIds.size() == 1) {
					Iterator iterator = hashmap.entrySet().iterator();
					if (iterator.hasNext()) {
						Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry = (Map.Entry<Long, List<ReceiptPrintingDetailsModel>>) iterator
								.next();
						List<String> templateNameList = Arrays.asList("AEI Receipt Settlement-Student Portal",
								"KRMU receipt with settlement-student end",
								"GNA Receipt with Settlement Student",
								"RRU Student - Receipt with Settlement");
							if (templateName == null || templateNameList.contains(templateName)) {
							subReport.setReportList(entry.getValue());
						} else {
							List<ReceiptPrintingDetailsModel> dataList = entry.getValue();
							Set<Long> encounteredIds = new HashSet<>();
							List<ReceiptPrintingDetailsModel> uniqueList = new ArrayList<>();
							Double totalAmount1=0.0;
							for (ReceiptPrintingDetailsModel model : dataList) {
								long id = model.getReceiptHeaderId();
								if (!encounteredIds.contains(id)) {
									List<ViewSettelementDetailModel> discountAmountSettlement =new ArrayList<>();
									for (ReceiptPrintingDetailsModel model11 : dataList) {
											if(model.getReceiptHeaderId().equals(model11.getReceiptHeaderId()) && !model.getBillId().equals(model11.getBillId())
													&& !model.getBillFeePlanRuleStageId().equals(model11.getBillFeePlanRuleStageId())) {
												discountAmountSettlement.addAll(model11.getDiscountAmountSettlement());
										}
									}
									List<ViewSettelementDetailModel> discountAmountSettlement1 =new ArrayList<>();
									discountAmountSettlement1 = (model.getDiscountAmountSettlement());
									discountAmountSettlement1.addAll(discountAmountSettlement);
									model.setDiscountAmountSettlement(discountAmountSettlement1);
									List<ViewSettelementDetailModel> a = model.getDiscountAmountSettlement();
									Set<Long> seenBillFeePlanRuleStageIds = new HashSet<>();
									List<ViewSettelementDetailModel> filteredList = new ArrayList<>();

									for (ViewSettelementDetailModel b : a) {
										long bfprsId = b.getBillFeePlanRuleStageId();
										if (!seenBillFeePlanRuleStageIds.contains(bfprsId)) {
											seenBillFeePlanRuleStageIds.add(bfprsId);
											filteredList.add(b);
										}
									}

									model.setDiscountAmountSettlement(filteredList);
									uniqueList.add(model);
									encounteredIds.add(id);
								}
								for (ViewSettelementDetailModel data : model
										.getDiscountAmountSettlement()) {
									data.setTotalReceiptAmount(model.getTotalCreatedReceiptAmount());

								}
							}
							if(null!=uniqueList.get(0) && null !=uniqueList.get(0).getFeeHeadModels())
							subReport.setReportList(uniqueList.get(0).getFeeHeadModels());
						}
						listForCommonReport.add(subReport);
						byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir,
								map, listForCommonReport);
						ResponseBuilder responseBuilder = Response.ok(pdfFile);
						String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
								+ exportDocumentData.getReportTitle() + ".pdf";
						responseBuilder.header("Content-Disposition", filename);
						return responseBuilder.build();
					}

				}
				for (Entry<Long, List<ReceiptPrintingDetailsModel>> entry : hashmap.entrySet()) {
					if(templateName !=null) {
						if (reportTemplate.getTemplateName().equals("OUM Receipt with Settlement - Student") 
								|| reportTemplate.getTemplateName().equals("Bedaya Receipt With Settlement Student")) {
							List<ReceiptPrintingDetailsModel> dataList = entry.getValue();
							Set<Long> encounteredIds = new HashSet<>();
							List<ReceiptPrintingDetailsModel> uniqueList = new ArrayList<>();
							Double totalAmount1=0.0;
							for (ReceiptPrintingDetailsModel model : dataList) {
								long id = model.getReceiptHeaderId();
								if (!encounteredIds.contains(id)) {
									List<ViewSettelementDetailModel> discountAmountSettlement =new ArrayList<>();
									for (ReceiptPrintingDetailsModel model11 : dataList) {
											if(model.getReceiptHeaderId().equals(model11.getReceiptHeaderId()) && !model.getBillId().equals(model11.getBillId())
													&& !model.getBillFeePlanRuleStageId().equals(model11.getBillFeePlanRuleStageId())) {
												discountAmountSettlement.addAll(model11.getDiscountAmountSettlement());
										}
									}
									List<ViewSettelementDetailModel> discountAmountSettlement1 =new ArrayList<>();
									discountAmountSettlement1 = (model.getDiscountAmountSettlement());
									discountAmountSettlement1.addAll(discountAmountSettlement);
									model.setDiscountAmountSettlement(discountAmountSettlement1);
									List<ViewSettelementDetailModel> a = model.getDiscountAmountSettlement();
									Set<Long> seenBillFeePlanRuleStageIds = new HashSet<>();
									List<ViewSettelementDetailModel> filteredList = new ArrayList<>();

									for (ViewSettelementDetailModel b : a) {
										long bfprsId = b.getBillFeePlanRuleStageId();
										if (!seenBillFeePlanRuleStageIds.contains(bfprsId)) {
											seenBillFeePlanRuleStageIds.add(bfprsId);
											filteredList.add(b);
										}
									}

									model.setDiscountAmountSettlement(filteredList);
									uniqueList.add(model);
									encounteredIds.add(id);
								}
								for (ViewSettelementDetailModel data : model
										.getDiscountAmountSettlement()) {
									data.setTotalReceiptAmount(model.getTotalCreatedReceiptAmount());

								}
							}
							if(null!=uniqueList.get(0) && null !=uniqueList.get(0).getFeeHeadModels())
							subReport.setReportList(uniqueList.get(0).getFeeHeadModels());
						}
						subReport.setReportList(entry.getValue());
					}else {
						subReport.setReportList(entry.getValue());
					}
					listForCommonReport.add(subReport);
					byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,
							listForCommonReport);
					String filename = entry.getValue().get(0).getReceiptNo();	
					int random = randomFileNumber.nextInt(999999);
					filename =filename+"_"+random; 	
					fileNames.add(filename);
					String fileLocation = resourceDir + "/" + filename + ".pdf";
					fileLocationToZip.add(fileLocation);
					FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
					listForSubReportSettlement.clear();
					listForSubReport.clear();
					subReport.setReportList(null);
					listForCommonReport.clear();
				}

					}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
			byte[] bytes = new byte[8192];
			ResponseBuilder responseBuilder = null;
			for (String fileName : fileNames) {
				getFileNameAndRead(resourceDir, zos, bytes, fileName);
			}
			zos.flush();
			baos.flush();
			zos.close();
			baos.close();
			List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
			for (String fileName : fileNames) {
				HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
				if(fileName.equals("\t"))
					hardDeleteFile.setFileName(fileName+".txt");
				else hardDeleteFile.setFileName(fileName+".pdf");
				hardDeleteFile.setFilePath(resourceDir);
				hardDeleteFile.setModuleName("STUDENT");
				filesToDelete.add(hardDeleteFile);
			}
			hardDeleteFilesService.createAll(filesToDelete);
			responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
			StringBuffer sb = new StringBuffer();
	        sb.append("attachment; filename=")
	          .append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]","_")).append("_")
	          .append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-"))
	          .append(".zip");

	    String filenamez = sb.toString();
			responseBuilder.header("Content-Disposition", filenamez);
			return responseBuilder.build();
		}
		throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
	}

/**
 * JAX-RS report exports. Every endpoint takes one form field, exportDocumentData, holding the JSON
 * of an ExportDocumentData, and requires the COREERP authority.
 */

	@POST
	@Path("/exportUnmappedProgramsReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportUnmappedProgramsReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		// feePlanTypeName is required; a missing value fails at the split.
		String typeName = (String) paramsMap.get("feePlanTypeName");
		String[] receiptIds = typeName.split(",");
		String ids = (String) paramsMap.get("feePlanTypeId");
		List<Long> feePlanTypeIds = new ArrayList<>();
		// With no feePlanTypeId the loop never runs and the report is built from an empty list.
		if (ids != null) {
			feePlanTypeIds = convertStringToList(ids);
		}
		int count = 0;
		List<FeeUnmappedProgramModel> feeUnmappedProgramModel = new ArrayList<FeeUnmappedProgramModel>(0);
		for (Long feePlanTypeId : feePlanTypeIds) {
			// Names and ids are paired by position: the i-th entry of feePlanTypeName goes with
			// the i-th entry of feePlanTypeId. Both lists must have the same length and order, or
			// this index runs past the names array.
			String namesofFPT = receiptIds[count];
			List<Long> pbstIdByFeePlanTypeId = feePlanAcademyLocationService.findPbstIdByFeePlanTypeId(feePlanTypeId);

			List<FeeUnmappedProgramModel> listOfUnmappedModel = programBatchSeatConfigurationService
					.findFeesUnmappedProgramByPbstIds(pbstIdByFeePlanTypeId, namesofFPT);
			feeUnmappedProgramModel.addAll(listOfUnmappedModel);
			count++;
		}
		byte[] xcelFile = reportTemplateService.generateXcelReport(exportDocumentData, feeUnmappedProgramModel, null);

		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/excelFeeHeadWiseWithRecurringDiscount")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response excelFeeHeadWiseWithRecurringDiscount(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		List<File> files = new ArrayList<>();
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		String academyLocationIds = (String) reportParams.get("academyLocationIds");
		// academyLocationIds is a comma list of numeric ids with no spaces around them; each part
		// is parsed with Long.parseLong further on. For example "12,15" yields two parts.
		String alIds[] = academyLocationIds.split(",");
		List<String> alIdss = new ArrayList<>();
		for (String alId : alIds) {
			if (alId != null) {
				alIdss.add(alId);
			}
		}

		// filled concurrently by the data fetching tasks below
		Map<Long, List<FeeHeadWiseReportModel>> alIdAndData = Collections.synchronizedMap(new HashMap<>());
		List<Future<Boolean>> futureObjects = new ArrayList<>();

		AcademyLocation academyLocation = academyLocationService.findById(exportDocumentData.getAcademyLocationId());
			// A single location is exported directly as one workbook. Only two or more locations
			// go through the parallel fetch and the zip.
			if (alIds.length == 1) {
				List<FeeHeadWiseReportModel> dataModel = billHeaderService
						.generateFeeHeadWiseWithRecurringDiscount(exportDocumentData);
				byte[] excelFile = reportTemplateService.generateXcelXLSXReport(exportDocumentData, dataModel, null);
				ResponseBuilder responseBuilder = Response.ok(excelFile);
				String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
						+ new Date().getTime() + ".xls";
				responseBuilder.header("Content-Disposition", filename);
				return responseBuilder.build();
			} else {
				// The executor is shared and is not shut down here.
				ExecutorService executorForDataFetching = ThreadPool.getExecutor();
				for (String al : alIds) {
					Callable<Boolean> callable = new Callable<Boolean>() {

						@Override
						public Boolean call() throws Exception {
							// Each task parses the request JSON again so it gets its own
							// reportParams map. Writing the per-task location id into one shared
							// map would let tasks overwrite each other's value.
							ExportDocumentData exportDocumentData = new ExportDocumentData();
							exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
									ExportDocumentData.class);
							Map<String, Object> reportParams = exportDocumentData.getReportParams();
							// Narrows this task's query to the single location it fetches.
							reportParams.put("academyLocationIds", al);
							List<FeeHeadWiseReportModel> dataModel = billHeaderService
									.generateFeeHeadWiseWithRecurringDiscount(exportDocumentData);
							alIdAndData.put(Long.parseLong(al), dataModel);
							return true;
						}

					};

					futureObjects.add(executorForDataFetching.submit(callable));
				}

				// Waits for every fetch before any workbook is built. A failed task is only
				// logged, so its location has no entry in alIdAndData and get returns null at the
				// lookup below.
				for (Future<Boolean> future : futureObjects) {
					try {
						future.get();
					} catch (Exception e) {
						Log.error("", e);
					}
				}
				// Template configuration for the report
				ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationService
						.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
								exportDocumentData.getAcademyLocationId());
				List<AcademyLocation> alIdList = academyLocationService.findAcademyLocationsByIds(
						alIdss.stream().map(al -> Long.parseLong(al)).collect(Collectors.toList()));
				Map<Long, AcademyLocation> alIdAndAcademyLocationMap = alIdList.stream().collect(Collectors.toMap(
						academyLocationId -> academyLocationId.getId(), academyLocationObj -> academyLocationObj));
				for (String al : alIds) {
					Long alIdLong = Long.parseLong(al);
					List<FeeHeadWiseReportModel> dataModel = alIdAndData.get(alIdLong);
					byte[] excelFile = reportTemplateService.generateXcelXLSXReportWithJRGzipVirtualizer(exportDocumentData, dataModel, null,
							reportTemplateConfigurationModel, alIdAndAcademyLocationMap);
					// Every requested id must resolve to an AcademyLocation, since its name is
					// read here. createTempFile adds a unique part to the name, so two locations
					// with the same name still give distinct files and distinct zip entry names.
					File tempFile = File.createTempFile(alIdAndAcademyLocationMap.get(alIdLong).getAcademyLocationName()+"-", ".xls", null);
					try (FileOutputStream fos = new FileOutputStream(tempFile)) {
						fos.write(excelFile);
					}
					files.add(tempFile);
				}

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ZipOutputStream zos = new ZipOutputStream(baos);
				String fileName = null;
				// One buffer is reused for copying every file into the archive.
				byte[] bytes = new byte[8192];
				for (File file : files) {
					try (FileInputStream fis = new FileInputStream(file.getPath())) {
						fileName = file.getName();
						zos.putNextEntry(new ZipEntry(fileName));
						readBufferReader(zos, bytes, fis);
						zos.closeEntry();
					}
					java.nio.file.Path path = Paths.get(file.getPath());
					// Each temp file is deleted once its bytes are in the archive.
					cleanUp(path);

				}
				zos.flush();
				baos.flush();
				// Closing the zip stream must come before baos.toByteArray(), because close writes
				// the archive's central directory; bytes taken earlier would not open as a zip.
				zos.close();
				baos.close();
				ResponseBuilder responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
				StringBuffer sb = new StringBuffer();
				sb.append("attachment; filename=")
						.append(("FeeHeadWiseReport").replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"))
						.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-"))
						.append(".zip");
				String filename = sb.toString();
				responseBuilder.header("Content-Disposition", filename);
				return responseBuilder.build();
			}
	}

	@POST
	@Path("/exportStudentFeeRegistrationReportForVelocity")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportStudentFeeRegistrationReportForVelocity(
			@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		byte[] excelFile = parentPaymentTermsService.generateStudentFeeRegistrationExcelReportModified(exportDocumentData);

		ResponseBuilder responseBuilder = Response.ok(excelFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/exportReportStatementOfAccount")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReportStatementOfAccount(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws Exception {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		// The service builds the complete Response, including its headers, and it is returned
		// unchanged.
		Response response = billHeaderService.generateStatementOfAccountExcel(exportDocumentData);

		return response;
	}

	@POST
	@Path("/exportReportStatementOfAccountDIT")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReportStatementOfAccountDIT(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws Exception {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		return billHeaderService.generateStatementOfAccountExcelDITOptimize(exportDocumentData);
	}

	@POST
	@Path("/generatePaymentPlanVoucher")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generatePaymentPlanVoucher(@FormParam("exportDocumentData") String exportDocumentData)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentDataParam = new ObjectMapper().readValue(exportDocumentData,
				ExportDocumentData.class);
		return paymentPlanService.generatePaymentPlanVoucher(exportDocumentDataParam);
	}

	@POST
	@Path("/generateConsolidateOutstandingVoucher")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateConsolidateOutstandingVoucher(@FormParam("exportDocumentData") String exportDocumentData)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentDataParam = new ObjectMapper().readValue(exportDocumentData,
				ExportDocumentData.class);
		return billHeaderService.generateConsolidateOutstandingVoucher(exportDocumentDataParam);
	}
}
