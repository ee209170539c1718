package in.oblaro.academia.server.document.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdvanceFeeReportModel;
import in.oblaro.academia.server.model.ReceiptOutStandingModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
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
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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
	private AddressService addressService;
	
	@Autowired
	private PersonAddressService personAddressService;
	
	@Autowired
	private ReportTemplateConfigurationService reportTemplateConfigurationService;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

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

}
