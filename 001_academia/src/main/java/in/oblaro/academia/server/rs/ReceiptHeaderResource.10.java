package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.MobilePaymentModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.SponsorshipReceiptGridSearchModel;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.common.wsentity.WSMobilePaymentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.common.wsentity.WSUserWiseCollectionReportModel;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SponsorshipReceiptGridModel;
import in.oblaro.academia.server.model.UserWiseCollectionReportModel;
import in.oblaro.academia.server.service.FeesReportService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for receipt headers under /receiptHeader. Every endpoint requires the COREERP
 * authority. Entities are converted to and from WS models with Dozer.
 */
@Component
@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Autowired
	FeesReportService feesReportService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@POST
	@Path("/updateReceiptsCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateReceiptsCode(@QueryParam("code") String code, @QueryParam("id") Long id, @QueryParam("narration") String narration, @QueryParam("transactionDate") String transactionDate) {
		ReceiptHeader receiptHeader = receiptHeaderService.findById(id);
		// The receipt is changed only when a non-empty code is given and the id matches a receipt.
		// Narration and transaction date are then overwritten together with the code, even when
		// they are absent from the request.
		if (code != null && !code.equalsIgnoreCase("") && receiptHeader != null) {
			receiptHeader.setReceiptNo(code);
			receiptHeader.setNarration(narration);
			receiptHeader.setTransactionDate(DAOUtil.stringToDateConvertion(transactionDate));
			try {
				// Any exception from the update is turned into a false result, the same answer as
				// for a blank code or an unknown id. Callers cannot tell these cases apart.
				receiptHeaderService.update(receiptHeader);
				return true;
			} catch (Exception e) {
				// a failed update is reported as false
			}
		}
		return false;
	}

	@GET
	@Path("/receiptCodeUniqueCheque")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean receiptCodeUniqueCheque(@QueryParam("code") String code) {
		return receiptHeaderService.receiptCodeUniqueCheque(code);
	}

	@GET
	@Path("/findAllReceiptNoByAcademyLocations")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllReceiptNoByAcademyLocations(@QueryParam("receiptNo") String receiptNo, @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> ids = new ArrayList<>();
		// A missing or blank id list falls back to the logged-in user's academy location, so the
		// search is never run with an empty location list.
		if (academyLocationIds != null && !academyLocationIds.trim().equals("")) {
			ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		} else {
			ids.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<ReceiptHeader> receiptHeaders = receiptHeaderService.findAllReceiptNoByAcademyLocations(receiptNo, ids);
		List<WSNameValue> values = new ArrayList<>(receiptHeaders.size());
		for (ReceiptHeader receiptHeader : receiptHeaders) {
			// Value and id are set after mapping, so the receipt number and receipt id always
			// override whatever the mapping put in those fields.
			WSNameValue value = mapper.map(receiptHeader, WSNameValue.class);
			value.setValue(receiptHeader.getReceiptNo());
			value.setId(receiptHeader.getId());
			values.add(value);
		}
		return values;
	}
	
	@GET
	@Path("/findAllDependentFeeHeadCollectionReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findAllDependentFeeHeadCollectionReport(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort, 
			@QueryParam(value = "voucherMode") VoucherMode voucherMode, @QueryParam(value = "studentId") Long studentId, @QueryParam(value = "applicantId") Long applicantId, @QueryParam(value = "programId") Long programId,
			@QueryParam(value = "batchId") Long batchId, @QueryParam(value = "academyLocationIds") String academyLocationIds, @QueryParam(value = "seatId") Long seatId, @QueryParam(value = "periodId") Long periodId,
			@QueryParam("fromdate") String fromdate, @QueryParam("todate") String todate, @QueryParam(value = "recieptFor") String printId, @QueryParam(value = "intakeYear") Long intakeYear,
			@QueryParam(value = "status") String status, @QueryParam(value = "dependentFeeHead") String dependentFeeHead) {
		return feesReportService.findAllDependentFeeHeadCollectionReport(page, limit, sort, voucherMode, studentId, applicantId, programId, batchId, academyLocationIds, seatId, periodId, fromdate, todate, printId, intakeYear, status,dependentFeeHead);
	}

	@POST
	@Path("/makeMobilePayment")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findMobilePayment(WSMobilePaymentModel wsMobilePaymentModel) {
		MobilePaymentModel mobilePaymentModel = mapper.map(wsMobilePaymentModel, MobilePaymentModel.class);
		Long receiptId = receiptHeaderService.makeMobilePayment(mobilePaymentModel);
		// The manual-receipt event is raised only for a positive id. A null, zero or negative id
		// is returned as-is with no event.
		if (receiptId!=null && receiptId>0) {
			Object[] contextData = {receiptId};
			userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
		}
		return receiptId;
	}

	@GET
	@Path("/findCollectionUserAndDateWiseTest")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSUserWiseCollectionReportModel> findCollectionUserAndDateWise(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort, 
			@QueryParam(value = "voucherMode") VoucherMode voucherMode, @QueryParam(value = "academyLocationIds") String academyLocationIds, @QueryParam("fromdate") String fromdate, 
			@QueryParam("todate") String todate, @QueryParam(value = "userId") Long userId) {
		ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> acLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<UserWiseCollectionReportModel> feeReportModelsList = receiptHeaderService.findCollectionUserAndDateWise(acLocIds, voucherMode, DAOUtil.stringToDateConvertion(fromdate), DAOUtil.stringToDateConvertion(todate), userId);
		List<WSUserWiseCollectionReportModel> wsUserWiseCollectionReportModels = new ArrayList<>(feeReportModelsList.size());
		// The total is the size of the whole list returned by the service, and all rows go into
		// the grid. The page, limit and sort values do not narrow the result.
		Long totalCount = Long.valueOf(feeReportModelsList.size());
		for (UserWiseCollectionReportModel model : feeReportModelsList) {
			WSUserWiseCollectionReportModel	wsModel	= mapper.map(model, WSUserWiseCollectionReportModel.class);
			wsUserWiseCollectionReportModels.add(wsModel);
		}
		GridData<WSUserWiseCollectionReportModel> gridData = new GridData<>();
		// The grid is built from the full list and count, with no page or limit information.
		gridData = gridData.customPagination(null, totalCount.intValue(), wsUserWiseCollectionReportModels, null);	
		return gridData;
	}

	@POST
	@Path("/exportAllUserWiseCollection")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response studentStatisticsExcelReport(@FormParam("exportDocumentData") String exportDocumentDataString, @QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) throws JsonParseException, JsonMappingException, IOException {
		// The export settings arrive as a JSON string inside a form field and are read with
		// Jackson. Malformed JSON propagates as the declared exception.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] pdfFile = receiptHeaderService.exportAllCollectionForUserwise(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok((Object) pdfFile);
		// The file name is the report title followed by the current time in milliseconds, so
		// repeated exports of the same report get different names.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/createReceiptAndSettleWithBill")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long createReceiptAndSettleWithBill(WSReceiptHeader wsReceiptHeader) {
		// The "addReceipt" map id selects a named Dozer mapping for this conversion, not the
		// default field-by-field one.
		ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class, "addReceipt");
		Long feePlanId = wsReceiptHeader.getFeePlanId();
		Long feePlanRuleStageId = wsReceiptHeader.getFeePlanRuleStageId();
		Long feeHeadId = wsReceiptHeader.getFeeHeadId();
		String stageName = wsReceiptHeader.getStageName();
		RaiseBillType raiseBillType = wsReceiptHeader.getRaiseBillType();
		String feePlanType = wsReceiptHeader.getFeePlanType();
		RaiseBillCategory raiseBillCategory = wsReceiptHeader.getRaiseBillCategory();
		Long billId = wsReceiptHeader.getBillId();
		Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
		// The new receipt takes the number after the current one from the service. For example, 41
		// becomes 42.
		receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
		// Each payment instrument and fee detail is pointed back at this header, so that when the
		// header is saved every child refers to it.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstrument.setReceiptHeader(receiptHeader);
		}

		Set<ApplicationFeeDetails> applicationFeeDetails = receiptHeader.getApplicationFeeDetails();
		for (ApplicationFeeDetails feeDetails : applicationFeeDetails) {
			feeDetails.setReceiptHeader(receiptHeader);
		}
		List<Long> billList = new ArrayList<>();
		// The list always holds exactly one entry, the request's bill id, even when that id is
		// null.
		billList.add(billId);
		Long receiptHeaderId = receiptHeaderService.createReceiptAndSettleWithBill(receiptHeader, feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, feePlanType, raiseBillCategory, null, billList);
		// Here the event fires for any non-null id. The mobile payment path also requires a
		// positive id.
		if (receiptHeaderId != null) {
			Object[] contextData = { receiptHeaderId };
			userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
		}
		// A receipt with a student is sent only to the student. The applicant is used only when
		// there is no student.
		if (receiptHeaderId != null && receiptHeader.getStudent() != null) {
			sendReceiptToStudent(receiptHeaderId, receiptHeader.getStudent().getId());
		} else if (receiptHeaderId != null && receiptHeader.getApplicant() != null) {
			sendReceiptToApplicant(receiptHeaderId, receiptHeader.getApplicant().getId());
		}
		return receiptHeaderId;
	}

	@GET
	@Path("/searchSponsorshipReceipt")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SponsorshipReceiptGridModel> searchSponsorshipReceipt(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam(value = "sort") String sort, @QueryParam("sponsorId") Long sponsorId, @QueryParam(value = "academyLocationIds") String academyLocationIds, @QueryParam("studentId") Long studentId, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate) {
		SponsorshipReceiptGridSearchModel searchModel = new SponsorshipReceiptGridSearchModel();
		searchModel.setAcademyLocationIds(DAOUtil.StringConvertToListValues(academyLocationIds));
		searchModel.setSponsorId(sponsorId);
		searchModel.setStudentId(studentId);
		searchModel.setFromDate(DAOUtil.stringToDateConvertion(fromDate));
		searchModel.setToDate(DAOUtil.stringToDateConvertion(toDate));
		DataListCriteria paginationCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<SponsorshipReceiptGridModel> sponsorshipReceipts = receiptHeaderService.searchSponsorshipReceipt(paginationCriteria, searchModel);
		// The search runs a second time with no pagination criteria, and the size of that full
		// result becomes the grid total. The page itself comes from the first call.
		long totalCount = receiptHeaderService.searchSponsorshipReceipt(null, searchModel).size();
		GridData<SponsorshipReceiptGridModel> gridData = new GridData<>(page, Long.valueOf(totalCount), sponsorshipReceipts, limit);
		return gridData;
	}

	@GET
	@Path("/checkDuplicateReceiptNo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkDuplicateReceiptNo(@QueryParam(value = "receiptNo") String receiptNo, @QueryParam(value = "receiptId") Long receiptId) {
		return receiptHeaderService.checkDuplicateReceiptNo(receiptNo, receiptId);
	}

	@GET
	@Path("/findReceipt")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findReceipt(@QueryParam(value = "userType") String userType, @QueryParam(value = "userId") Long userId, @QueryParam(value = "receiptNo") String receiptNo) {
		List<NameValueModel> receipts = receiptHeaderService.findReceipt(userType, userId, receiptNo);
		List<WSNameValue> wsReceipts = new ArrayList<>(receipts.size());
		for (NameValueModel receipt : receipts) {
			WSNameValue wsNameValue = mapper.map(receipt, WSNameValue.class);
			wsReceipts.add(wsNameValue);
		}
		return wsReceipts;
	}

	@GET
	@Path("/receiptSettlementByIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean receiptSettlementByIds(@QueryParam("ids") String ids) {
		// The ids are comma-separated, and each entry is parsed with Long.parseLong. An entry with
		// spaces or letters throws NumberFormatException. Receipts before it in the list have
		// already been settled; those after it are not reached.
		String[] receiptIds = ids.split(",");
		for (int i = 0; i < receiptIds.length; i++) {
			String receiptId = receiptIds[i];
			Long rId = Long.parseLong(receiptId);
			ReceiptHeader receipt = receiptHeaderService.findById(rId);
			receiptHeaderService.receiptAutoAdjustments(receipt, null);
		}
		// True is returned once every id has been processed. No per-receipt outcome is reported.
		return true;
	}
	
	@GET
	@Path("/receiptSettlementMulticurrencyByIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean receiptSettlementMulticurrencyByIds(@QueryParam("ids") String ids) {
		// The input format and failure behaviour are the same as in receiptSettlementByIds; only
		// the settlement call differs.
		String[] receiptIds = ids.split(",");
		for (int i = 0; i < receiptIds.length; i++) {
			String receiptId = receiptIds[i];
			Long rId = Long.parseLong(receiptId);
			ReceiptHeader receipt = receiptHeaderService.findById(rId);
			receiptHeaderService.receiptAutoAdjustmentsForMultiCurrency(receipt, null);
		}
		return true;
	}

	@GET
	@Path("/findAllCollectionForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findAllCollectionForStudentOptimized(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("voucherMode") VoucherMode voucherMode,
			@QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId,
			@QueryParam("paymentModeId") Long paymentModeId, @QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("seatId") Long seatId,
			@QueryParam("feePlanId") Long feePlanId, @QueryParam("feePlanTypeId") Long feePlanTypeId,
			@QueryParam("periodId") Long periodId, @QueryParam("fromdate") String fromdate, @QueryParam("todate") String todate, @QueryParam("onlyStudent") Boolean onlyStudent,
			@QueryParam("programGroupId") String programGroupId, @QueryParam("programCategoryId") Long programCategoryId, @QueryParam("receiptCurrencyId") Long receiptCurrencyId, @QueryParam("intakeYear") Long intakeYear, @QueryParam("studentStatus") String studentStatus, @QueryParam("sectionId") Long sectionId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		WSFeeReportModel uiCriteria = setUICriteriaForDataFilteration(academyLocationIds, batchId, feePlanId, feePlanTypeId, fromdate, intakeYear, onlyStudent, programId, paymentModeId, seatId, periodId, programCategoryId, programGroupId, receiptCurrencyId, sectionId, studentId, studentStatus, todate, voucherMode);
		FeeReportModel feeReportModel = mapper.map(uiCriteria, FeeReportModel.class);
		List<FeeReportModel> feeReportModels = receiptHeaderService.findAllCollectionForStudent(feeReportModel, dataListCriteria);
		// This runs before the mapping loop, so anything it sets on the models is carried into the
		// WS copies.
		setAddressEmailAndParentInformation(feeReportModels);
		Long totalCount;
		// A positive limit means the service returned one page, so the total needs its own count
		// query. With a limit of zero or less, the returned list is taken as the complete set.
		if (limit > 0) {
			totalCount = receiptHeaderService.findAllCollectionForStudentCount(feeReportModel);
		} else {
			totalCount = Long.valueOf(feeReportModels.size());
		}
		List<WSFeeReportModel> list = new ArrayList<>(0);
		for (FeeReportModel model : feeReportModels) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			list.add(wsModel);
		}
		GridData<WSFeeReportModel> gridData = new GridData<>(page, totalCount, list, limit);
		return gridData;
	}

}
