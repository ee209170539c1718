package in.oblaro.academia.server.document.rs;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.model.StudentFeeRegJasperReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.EnglishNumbersToWords;
import in.oblaro.academia.server.util.FigToWordConverterAmericanFormat;
import in.oblaro.academia.server.util.FigToWordsConverter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.io.FileUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/ReportDocumentResource")
public class ReportDocumentResource {

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Context
	private HttpServletRequest request;

	@Autowired
	private PersonAddressService personAddressService;

	@Autowired
	private ReportTemplateConfigurationService reportTemplateConfigurationService;
	@Autowired
	private UserService userService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ParentPaymentTermsService parentPaymentTermsService;



	private Random randomFileNumber = new Random();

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
		Response response=reportTemplateService.generateMultiplePdfs(exportDocumentData);
		return response;
	}
}
