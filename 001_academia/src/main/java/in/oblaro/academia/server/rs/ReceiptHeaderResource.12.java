package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.common.wsentity.WSReceiptHeaderGrid;
import in.oblaro.academia.server.batch.templategenerator.ManageReceiptGridExportAllTemplate;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {

    @Autowired
	private DozerBeanMapper mapper;

    @Autowired
    private ReceiptHeaderService receiptHeaderService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
	private AcademyLocationService academyLocationService;

    @Autowired
    private ManageReceiptGridExportAllTemplate manageReceiptGridExportAllTemplate;

	@Autowired
	FileHandler fileHandler;

	////////////////////////////// Pull interface to load data based on search criteria ////////////////////////////////

	/**
	 * Builds the Excel export of the receipt grid for the P&C and service-provided report:
	 * reads the report parameters, queries the matching receipts, formats their currency
	 * values and returns the generated file as a download.
	 */
	@POST
	@Path("/gridDataForPAndCAndServiceProvidedExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response gridDataForPAndCAndServiceProvidedExcelReport(
			@FormParam("exportDocumentData") String exportDocumentDataString,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort)
					throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
                ExportDocumentData.class);
		List<Long> academyLocationIds = new ArrayList<Long>();
		RaiseBillType raiseBillType = RaiseBillType
				.fromCodeName((String) exportDocumentData.getReportParams().get("raiseBillType"));

		if (exportDocumentData.getReportParams().get("academyLocationId") != null
				&& !(exportDocumentData.getReportParams().get("academyLocationId").toString().trim()
						.equalsIgnoreCase(""))) {
			academyLocationIds = Arrays
					.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("academyLocationId").toString()));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		Map<String, Object> reportParams = exportDocumentData.getReportParams();

		ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();

		receiptHeaderParameters
				.setCurrencyId(reportParams.get("currencyId") != null && reportParams.get("currencyId") != ""
						? (Long) reportParams.get("currencyId")
						: null);
		receiptHeaderParameters
				.setCostCentre(reportParams.get("costCenterId") != null ? (String) reportParams.get("costCenterId") : null);
		receiptHeaderParameters
				.setProgramId(reportParams.get("programId") != null ? (String) reportParams.get("programId") : null);
		receiptHeaderParameters
				.setBatchId(reportParams.get("batchId") != null ? (String) reportParams.get("batchId") : null);
		receiptHeaderParameters
				.setSectionId(reportParams.get("sectionId") != null ? (String) reportParams.get("sectionId") : null);
		receiptHeaderParameters
				.setStatus(reportParams.get("status") != null
						? ReceiptStatus.fromCodeName((String) reportParams.get("status"))
						: null);
		receiptHeaderParameters
				.setVoucherMode(reportParams.get("voucherMode") != null
						? VoucherMode.fromCodeName((String) reportParams.get("voucherMode"))
						: null);
		receiptHeaderParameters
				.setReceiptType(reportParams.get("receiptType") != null
						? ReceiptType.fromCodeName((String) reportParams.get("receiptType"))
						: null);
		receiptHeaderParameters
				.setBillStatus(reportParams.get("billStatus") != null
						? BillStatus.fromCodeName((String) reportParams.get("billStatus"))
						: null);
		receiptHeaderParameters
				.setBillingfromdate(DAOUtil.stringToDateConvertion(reportParams.get("billingfromdate") != null
						? (String) reportParams.get("billingfromdate")
						: null));
		receiptHeaderParameters
				.setBillingtodate(DAOUtil.stringToDateConvertion(reportParams.get("billingtodate") != null
						? (String) reportParams.get("billingtodate")
						: null));
		receiptHeaderParameters
				.setBillingduefromdate(DAOUtil.stringToDateConvertion(reportParams.get("billingduefromdate") != null
						? (String) reportParams.get("billingduefromdate")
						: null));
		receiptHeaderParameters
				.setBillingduetodate(DAOUtil.stringToDateConvertion(reportParams.get("billingduetodate") != null
						? (String) reportParams.get("billingduetodate")
						: null));
		receiptHeaderParameters
				.setStudentId(reportParams.get("studentId") != null && reportParams.get("studentId") != ""
						? Long.valueOf(Long.parseLong((reportParams.get("studentId") + "")))
						: null);
		receiptHeaderParameters
				.setReceiptNo(reportParams.get("receiptNo") != null && reportParams.get("receiptNo") != ""
						? (String) reportParams.get("receiptNo")
						: null);
		receiptHeaderParameters
				.setBankId(reportParams.get("bankAccountId") != null && reportParams.get("bankAccountId") != ""
						? (Long) reportParams.get("bankAccountId")
						: null);
		receiptHeaderParameters
				.setBilledUserType(
						reportParams.get("billedUserType") != null ? (String) reportParams.get("billedUserType") : null);
		receiptHeaderParameters
				.setBillGenerationType(reportParams.get("billGenerationType") != null
						? BillGenerationType.fromCodeName((String) reportParams.get("billGenerationType"))
						: null);
		receiptHeaderParameters
				.setReceiptDateFrom(DAOUtil.stringToDateConvertion(reportParams.get("receiptDateFrom") != null
						? (String) reportParams.get("receiptDateFrom")
						: null));
		receiptHeaderParameters
				.setReceiptDateTo(DAOUtil.stringToDateConvertion(reportParams.get("receiptDateTo") != null
						? (String) reportParams.get("receiptDateTo")
						: null));
		receiptHeaderParameters.setBillHeaderId(reportParams.get("billHeaderId") != null && reportParams.get("billHeaderId") != ""
				? (Long) reportParams.get("billHeaderId")
				: null);
		receiptHeaderParameters
				.setReceiptHeaderId(reportParams.get("receiptHeaderId") != null && reportParams.get("receiptHeaderId") != ""
				? (Long) reportParams.get("receiptHeaderId")
				: null);

		if (reportParams.get("paymentModeId") != null && reportParams.get("paymentModeId") != "") {
			Integer temp = Integer.valueOf(reportParams.get("paymentModeId").toString());

			receiptHeaderParameters.setPaymentModeId(reportParams.get("paymentModeId") != null && reportParams.get("paymentModeId") != ""
					? Long.valueOf(temp.intValue())
					: null);
		}
		receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
		receiptHeaderParameters.setPaymentModeId(reportParams.get("paymentModeId") != null && reportParams.get("paymentModeId") != ""
				? Long.valueOf(Long.parseLong(reportParams.get("paymentModeId").toString()))
				: null);

		receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
		receiptHeaderParameters.setWhetherDeleted(
				reportParams.get("whetherDeleted") != null ? (Boolean) reportParams.get("whetherDeleted") : null);
		receiptHeaderParameters.setOnlyInactiveStudent(
				reportParams.get("onlyInactiveStudent") != null ? (Boolean) reportParams.get("onlyInactiveStudent") : null);

		AcademyLocation academyLocation = academyLocationService.findById(exportDocumentData.getAcademyLocationId());
		Map<String, String> headerMap = new HashMap<>();

		headerMap = (Map<String, String>) reportParams.get("headerList");

		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
		if (exportDocumentData.getReportParams().get("raiseBillType").equals(RaiseBillType.ALL.getCodeName())) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.SCHOLARSHIP);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}

		List<Map> map = receiptHeaderService.findByCriteriaPCAndServiceProvidedForStudent(null, receiptHeaderParameters);

		List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<WSReceiptHeaderGrid>(map.size());
		long acadLocBaseCurrencyId = 0l;
		String acadCurrencyName = null;
		int i = 0;
		String currencyCode = null;
		for (Map map2 : map) {
			WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);

			wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated "
					+ wsReceiptHeader.getTransactionDate() + " is cancelled.");

			wsReceiptHeaderGrids.add(wsReceiptHeader);

			if ((map.get(i).get("amount") != null) && (map.get(i).get("currencyCode") != null)) {

				Double amount = Double.parseDouble(map.get(i).get("amount").toString());
				currencyCode = map.get(i).get("currencyCode").toString();
				String currencyFormatAmount = DAOUtil.printCurrencyFormat(amount, map.get(i).get("currencyCode").toString());
				wsReceiptHeader
						.setAmountInCurrencyFormat(map.get(i).get("currencyCode").toString() + " " + currencyFormatAmount + ".00");

			}
			wsReceiptHeader.setWhetherMulticurrency(false);
			if (map.get(i).get("baseCurrencyId") != null) {
				acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
				acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
			}
			if ((map.get(i).get("exchangeRate") != null) && (map.get(i).get("baseCurrencyName") != null)) {
				if ((map.get(i).get("currencyName").toString())
						.equals(((map.get(i).get("baseCurrencyName").toString())))) {
					wsReceiptHeader.setCurrencyExchangeRate("-");
				} else {
					wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = "
							+ map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
				}
				if ((String.valueOf(acadLocBaseCurrencyId) != null) && (acadLocBaseCurrencyId != 0l)) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			} else {
				wsReceiptHeader.setCurrencyExchangeRate(null);
				if ((String.valueOf(acadLocBaseCurrencyId) != null) && (acadLocBaseCurrencyId != 0l)) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			}
			if ((map.get(i).get("convertedAmount") != null) && (map.get(i).get("baseCurrencyCode") != null)) {
				wsReceiptHeader
						.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
				Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
				wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
				wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
				if ((String.valueOf(acadLocBaseCurrencyId) != null) && (acadLocBaseCurrencyId != 0l)) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
				String currencyFormatAmount = DAOUtil.printCurrencyFormat(convertedAmountRandB,
						map.get(i).get("baseCurrencyCode").toString());
				wsReceiptHeader.setConvertedAmntInCurrenyFormat(
						map.get(i).get("baseCurrencyCode").toString() + " " + currencyFormatAmount + ".00");

			} else {
				wsReceiptHeader.setConvertedAmount(null);

				wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
				if ((String.valueOf(acadLocBaseCurrencyId) != null) && (acadLocBaseCurrencyId != 0l)) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			}
			i++;

		}

		for(WSReceiptHeaderGrid wsReceiptHeaderGrid:wsReceiptHeaderGrids) {

			String fatherName = new String();
			if (wsReceiptHeaderGrid.getFathersFirstName() != null && !wsReceiptHeaderGrid.getFathersFirstName().equals(""))
				fatherName = wsReceiptHeaderGrid.getFathersFirstName();
			if (wsReceiptHeaderGrid.getFathersMiddleName() != null && !wsReceiptHeaderGrid.getFathersMiddleName().equals(""))
				fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersMiddleName();
			if (wsReceiptHeaderGrid.getFathersLastName() != null && !wsReceiptHeaderGrid.getFathersLastName().equals(""))
				fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersLastName();
			if (wsReceiptHeaderGrid.getPaymentModeName() == null) {
				wsReceiptHeaderGrid.setPaymentModeName("Cash");
			}

			wsReceiptHeaderGrid.setFatherFullName(fatherName);


		}
		String path = manageReceiptGridExportAllTemplate.generate(wsReceiptHeaderGrids, headerMap,
				academyLocation.getAcademyLocationName(), "List of Receipt",
				exportDocumentData.getUserId(), currencyCode);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

}
