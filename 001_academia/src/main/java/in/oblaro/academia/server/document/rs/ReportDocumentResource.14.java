package in.oblaro.academia.server.document.rs;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeHeadWiseReportModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentService;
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
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Report and receipt export endpoints, which build PDF reports, zip several of
 * them together and return the result as a response.
 */
@Component
@Path("/ReportDocumentResource")
public class ReportDocumentResource {

	@Autowired private ReportTemplateService reportTemplateService;
	@Autowired private ReceiptHeaderService receiptHeaderService;

	@Context private HttpServletRequest request;
	@Autowired	private BillHeaderService billHeaderService;
	@Autowired private StudentService studentservice;
	@Autowired private AddressService addressService;
	@Autowired private AcademyLocationService academyLocationService;
	@Autowired private AcademiaHelper academiaHelper;
	
	/**
	 * A single Random is shared by all requests to this resource.
	 */
	private Random randomFileNumber =  new Random();

	// ================== PDF ================================


	@POST
	@Path("/subFeeHeadReportpdf")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportSubFeeHeadReportPDF(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		
		ExportDocumentData exportDocumentData = (ExportDocumentData) new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);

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
		
		ExportDocumentData exportDocumentData = (ExportDocumentData) new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);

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
				model.setFirstInstrumentNumber(((ReceiptPaymentInstrumentModel) model.getReceiptPaymentInstrumentModels().get(0)).getInstrumentNo());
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
	
}
