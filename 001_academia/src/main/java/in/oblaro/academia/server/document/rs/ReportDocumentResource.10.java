package in.oblaro.academia.server.document.rs;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSSendInvoiceToUser;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.StudentNameAddressLabelModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.SunshineStatementOfAccountService;
import in.oblaro.academia.server.service.VoucherService;
import java.io.IOException;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * JAX-RS endpoints that build report files for download. Every endpoint requires the COREERP
 * authority.
 */
@Component
@Path("/ReportDocumentResource")
public class ReportDocumentResource {
	
	@Autowired
	private ReportTemplateService reportTemplateService;
	
	@Context
	private HttpServletRequest request;
	@Autowired 
	private BillHeaderService billHeaderService;
	@Autowired
	private VoucherService voucherService;
	@Autowired
	private StudentService studentservice;
	@Autowired
	private PersonRelationshipService personRelationshipService;
	@Autowired private DropDownService dropDownService;
	@Autowired private SunshineStatementOfAccountService sunshineStatementOfAccountService;
	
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
	
}
