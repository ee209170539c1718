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
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.EnglishNumbersToWords;
import in.oblaro.academia.server.util.FigToWordConverterAmericanFormat;
import in.oblaro.academia.server.util.FigToWordsConverter;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource that assembles receipt print models from several services and
 * renders them through ReportTemplateService.
 */
@Component
@Path("/ReportDocumentResource")
public class ReportDocumentResource
{
	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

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

}
