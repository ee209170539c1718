package in.oblaro.academia.server.document.rs;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.HardDeleteFiles;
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
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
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
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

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
	private HardDeleteFilesService hardDeleteFilesService;
	@Autowired
	private AcademiaHelper academiaHelper;
	
	private Random randomFileNumber =new Random();	
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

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
							List<ReceiptPrintingDetailsModel> dataList = (List<ReceiptPrintingDetailsModel>) entry.getValue();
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
}
