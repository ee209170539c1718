package in.oblaro.academia.server.document.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.FigToWordConverterAmericanFormat;
import in.oblaro.academia.server.util.FigToWordsConverter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * API to the input request for generating the reports.
 * 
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
	private ReportTemplateConfigurationService reportTemplateConfigurationService;

	@Autowired
	private FeeHeadService feeHeadService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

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

}
