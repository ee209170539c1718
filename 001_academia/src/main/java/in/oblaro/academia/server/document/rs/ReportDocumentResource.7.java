package in.oblaro.academia.server.document.rs;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.FeePlanPrintFeeHeadModel;
import in.oblaro.academia.server.model.FeePlanPrintModel;
import in.oblaro.academia.server.model.FeePlanPrintRuleModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.DAOUtil;
import java.io.IOException;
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
import javax.ws.rs.core.Response;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

// Export endpoints that read report parameters and return Excel or PDF files.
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
	private BillHeaderService billHeaderService; 
 
	@Autowired
	private FeePlanService feeplanService;
	
	@Autowired
	private ProgramService programService;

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

}
