package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBillAdjustmentGrid;
import in.oblaro.academia.common.wsentity.WSBillHeaderDetails;
import in.oblaro.academia.common.wsentity.WSServiceRequestBillDetails;
import in.oblaro.academia.common.wsentity.WSStudentBillDetails;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.model.ServiceRequestBillDetailsModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints for bill headers.
 */
@Component
@Path("/billHeader")
public class BillHeaderResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	/**
	 * Lists bills open for adjustment for the given billed user. Rows with no prior adjustment get
	 * zero-based defaults, and an exchange rate label is attached where the row carries one.
	 */
	@GET
	@Path("/gridDataBillAdjustmentFor")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillAdjustmentFor(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort, @QueryParam("id") final Long id, @QueryParam("billedUserType") final String billedUserType,
			@QueryParam("adjustmentType") final String adjustmentType, @QueryParam("feePlanType") final String feePlanType,
			@QueryParam("showAllSettlement") final String showAllSettlements, @QueryParam("billId") final Long billId,
			@QueryParam("currencyId") final Long currencyId,
			@QueryParam("whetherCreatedCurrency") final Boolean whetherCreatedCurrency) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Map> map = null;

		// billedUserType is required and compared case-insensitively. STUDENT, SPONSOR and
		// APPLICANT go to the fee plan rule stage service; any other value goes to the bill header
		// service.
		if (billedUserType.equalsIgnoreCase("STUDENT") || billedUserType.equalsIgnoreCase("SPONSOR")
				|| billedUserType.equalsIgnoreCase("APPLICANT")) {

			// Only this branch receives feePlanType, billId, currencyId and
			// whetherCreatedCurrency. The other service ignores them.
			map = this.billFeePlanRuleStageService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, feePlanType,
					showAllSettlements, billId, currencyId, whetherCreatedCurrency);
		} else {

			map = this.billHeaderService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, showAllSettlements);
		}

		final List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<WSBillAdjustmentGrid>(map.size());

		// The total comes from the rows returned for this criteria, not from a separate count
		// query.
		Long totalCount = Long.valueOf(map.size());

		int i = 0;

		for (final Map map2 : map) {

			final WSBillAdjustmentGrid wsBillAdjustmentGrid = this.mapper.map(map2, WSBillAdjustmentGrid.class);

			// A null adjusted amount means nothing has been adjusted yet. The balance then equals
			// the full amount, e.g. total 500 gives adjusted 0, balance 500, temp balance 500.
			if (wsBillAdjustmentGrid.getTotalAdjustedAmount() == null) {
				wsBillAdjustmentGrid.setTotalAdjustedAmount(0d);
				wsBillAdjustmentGrid.setTotalBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
				wsBillAdjustmentGrid.setBaseCurrencyCovertedAdjustedAmount(0D);
				wsBillAdjustmentGrid.setBaseCurrencyCovertedbalanceAmount(wsBillAdjustmentGrid.getBaseCurrencyCovertedbalanceAmount());
				wsBillAdjustmentGrid.setTempBaseCurrencyCovertedbalanceAmount(wsBillAdjustmentGrid.getBaseCurrencyCovertedbalanceAmount());
			} else {
				// Once adjustments exist, the temp balance starts as a copy of the current balance
				// so the client can work on it without touching the stored figure.
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalBalanceAmount());
				wsBillAdjustmentGrid.setTempBaseCurrencyCovertedbalanceAmount(wsBillAdjustmentGrid.getBaseCurrencyCovertedbalanceAmount());
			}
			// raiseBillCategory is read from the raw row rather than the mapped object. The row
			// value must be a RaiseBillCategory instance or null, or the cast throws
			// ClassCastException.
			wsBillAdjustmentGrid.setRaiseBillCategory((RaiseBillCategory) map2.get("raiseBillCategory"));

			if (wsBillAdjustmentGrid.getCurrencyName() != null && wsBillAdjustmentGrid.getExchangeRate() != null
					&& wsBillAdjustmentGrid.getBaseCurrencyName() != null) {
				wsBillAdjustmentGrid.setCurrencyExchangeRate("1 " + wsBillAdjustmentGrid.getCurrencyName() + " = " + wsBillAdjustmentGrid.getExchangeRate()
						+ " " + wsBillAdjustmentGrid.getBaseCurrencyName());
			}

			// The rate label comes from the raw row map. It is null whenever exchangeRate or
			// baseCurrencyName is missing from the row, so such rows show no rate.
			if (map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
				wsBillAdjustmentGrid
						.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
			} else {
				wsBillAdjustmentGrid.setCurrencyExchangeRate(null);
			}

			// The converted balance always mirrors the base-currency converted balance of the same
			// row.
			wsBillAdjustmentGrid.setConvertedBalanceAmount(wsBillAdjustmentGrid.getBaseCurrencyCovertedbalanceAmount());

			i++;

			wsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
		}

		GridData<WSBillAdjustmentGrid> gridData = new GridData<WSBillAdjustmentGrid>();

		// page is unboxed here, so a request without a page parameter fails with
		// NullPointerException.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsBillAdjustmentGrids, limit);

		return gridData;
	}

	/**
	 * Builds one summary row per projection row, each carrying the overall pending-bill count and
	 * that row's pending amount.
	 */
	@GET
	@Path("/findByTotalPendingBillsAndPendingAmount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSBillHeaderDetails> findByTotalPendingBillsAndPenadingAmount(@QueryParam("id") final Long id,
			@QueryParam("billedUserType") final String billedUserType, @QueryParam("raiseBillCategory") final RaiseBillCategory raiseBillCategory) {

		final List<BillHeader> billHeader = this.billHeaderService.findByTotalPendingBillingAmount(id, billedUserType, raiseBillCategory);

		final List<WSBillHeaderDetails> wsBillHeaderDetails = new ArrayList<WSBillHeaderDetails>(billHeader.size());

		final List<BillHeader> billHeaders = this.billHeaderService.findByTotalPendingBills(id, billedUserType, raiseBillCategory);

		// totalPendingBills is the size of a second, separate query, and the same value is
		// repeated on every returned row.
		Double totalCount = (double) billHeaders.size();

		// noOfPDC is never computed here, so every row reports zero.
		Long noOfPDC = 0L;

		// the service returns projection rows; index 2 holds the pending amount
		Iterator iterator = billHeader.iterator();
		while (iterator.hasNext()) {

			// Each element is cast to Object[] even though the list is typed as BillHeader, so the
			// service must return projection arrays with at least three columns.
			Object[] row = (Object[]) iterator.next();

			final WSBillHeaderDetails wsBillHeaderDetails2 = new WSBillHeaderDetails();

			wsBillHeaderDetails2.setTotalPendingBills(totalCount);
			wsBillHeaderDetails2.setTotalPendingAmount((Double) row[2]);
			wsBillHeaderDetails2.setNoOfPDC(noOfPDC);

			wsBillHeaderDetails.add(wsBillHeaderDetails2);
		}
		return wsBillHeaderDetails;
	}

	/**
	 * Lists adjustment rows for the billed user whose balance has been fully settled.
	 */
	@GET
	@Path("/gridDataForRefundHistory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillRefundHistory(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort, @QueryParam("id") final Long id, @QueryParam("billedUserType") final String billedUserType,
			@QueryParam("adjustmentType") final String adjustmentType, @QueryParam("feePlanType") final String feePlanType) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Map> map = null;

		List<BillHeader> count = null;

		if (billedUserType.equalsIgnoreCase("STUDENT") || billedUserType.equalsIgnoreCase("SPONSOR")
				|| billedUserType.equalsIgnoreCase("APPLICANT")) {

			// The refund views pass null for showAllSettlement, billId, currencyId and
			// whetherCreatedCurrency, so only the basic criteria filter the rows.
			map = this.billFeePlanRuleStageService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, feePlanType, null,
					null, null, null);

			// The total comes from a separate count query with the same filters, not from the size
			// of the page.
			count = this.billFeePlanRuleStageService.findTotalRecordsReceiptForStudent(id, billedUserType, adjustmentType, feePlanType, null);
		} else {

			map = this.billHeaderService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, null);

			count = this.billHeaderService.findTotalRecordsReceiptForStudent(id, billedUserType, adjustmentType, null);
		}

		final List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<WSBillAdjustmentGrid>(map.size());

		Long totalCount = Long.valueOf(count.size());

		for (final Map map2 : map) {

			final WSBillAdjustmentGrid wsBillAdjustmentGrid = this.mapper.map(map2, WSBillAdjustmentGrid.class);

			if (wsBillAdjustmentGrid.getTotalAdjustedAmount() == null) {
				wsBillAdjustmentGrid.setTotalAdjustedAmount(0d);
				wsBillAdjustmentGrid.setTotalBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
			} else {
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalBalanceAmount());
			}
			// Refund history keeps only rows whose balance is exactly zero after the defaulting
			// above.
			if (wsBillAdjustmentGrid.getTotalBalanceAmount() == 0d) {

				wsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
			}
		}

		GridData<WSBillAdjustmentGrid> gridData = new GridData<WSBillAdjustmentGrid>(page, totalCount, wsBillAdjustmentGrids, limit);

		return gridData;
	}

	/**
	 * Lists adjustment rows for the billed user that still have an outstanding balance.
	 */
	@GET
	@Path("/gridDataForRefundablePayments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillRefundablePayment(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort, @QueryParam("id") final Long id, @QueryParam("billedUserType") final String billedUserType,
			@QueryParam("adjustmentType") final String adjustmentType, @QueryParam("feePlanType") final String feePlanType) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Map> map = null;

		List<BillHeader> count = null;

		if (billedUserType.equalsIgnoreCase("STUDENT") || billedUserType.equalsIgnoreCase("SPONSOR")
				|| billedUserType.equalsIgnoreCase("APPLICANT")) {

			map = this.billFeePlanRuleStageService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, feePlanType, null,
					null, null, null);

			count = this.billFeePlanRuleStageService.findTotalRecordsReceiptForStudent(id, billedUserType, adjustmentType, feePlanType, null);
		} else {

			map = this.billHeaderService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, null);

			count = this.billHeaderService.findTotalRecordsReceiptForStudent(id, billedUserType, adjustmentType, null);
		}

		final List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<WSBillAdjustmentGrid>(map.size());

		Long totalCount = Long.valueOf(count.size());

		for (final Map map2 : map) {

			final WSBillAdjustmentGrid wsBillAdjustmentGrid = this.mapper.map(map2, WSBillAdjustmentGrid.class);

			// Same defaulting as the refund history view: no adjustment means the balance is the
			// full total amount.
			if (wsBillAdjustmentGrid.getTotalAdjustedAmount() == null) {
				wsBillAdjustmentGrid.setTotalAdjustedAmount(0d);
				wsBillAdjustmentGrid.setTotalBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
			} else {
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalBalanceAmount());
			}
			// Refundable payments keep only rows with a positive balance. Zero-balance rows belong
			// to the refund history view instead.
			if (wsBillAdjustmentGrid.getTotalBalanceAmount() > 0d) {

				wsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
			}
		}

		GridData<WSBillAdjustmentGrid> gridData = new GridData<WSBillAdjustmentGrid>(page, totalCount, wsBillAdjustmentGrids, limit);

		return gridData;
	}

	@GET
	@Path("/findAllStudentPendingBillDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentBillDetails> findAllStudentBillDetails(@QueryParam("id") final Long id, @QueryParam("billedUserType") final String billedUserType,
			@QueryParam("raiseBillCategory") final RaiseBillCategory raiseBillCategory) {

		final List<StudentBillDetails> studentBillDetails = this.billHeaderService.findAllStudentBillDetails(id, billedUserType, raiseBillCategory);

		final List<WSStudentBillDetails> wsStudentBillDetails = new ArrayList<WSStudentBillDetails>(studentBillDetails.size());

		for (StudentBillDetails studentDetails : studentBillDetails) {

			WSStudentBillDetails wsStudentBillDetails2 = this.mapper.map(studentDetails, WSStudentBillDetails.class);

			// noOfSession is forced to zero on every row, replacing whatever the mapper copied.
			wsStudentBillDetails2.setNoOfSession(0l);

			wsStudentBillDetails.add(wsStudentBillDetails2);
		}

		return wsStudentBillDetails;
	}

	/**
	 * Returns pending bills for faculty payment, with rate labels and a per-page flag that says
	 * whether a total may be shown.
	 */
	@GET
	@Path("/findAllPendingBillsForFacultyPayment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentBillDetails> findAllPendingBillsForFacultyPayment(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort, @QueryParam("id") final Long id, @QueryParam("billedUserType") final String billedUserType,
			@QueryParam("raiseBillCategory") final RaiseBillCategory raiseBillCategory) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// The page of rows and the total count come from separate queries. The count query
		// receives no DataListCriteria.
		final List<StudentBillDetails> studentBillDetails = this.billHeaderService.findAllPendingBillsForFacultyPayment(id, billedUserType, raiseBillCategory,
				dataListCriteria);

		final List<WSStudentBillDetails> wsStudentBillDetails = new ArrayList<WSStudentBillDetails>(studentBillDetails.size());

		final List<BillHeader> billHeaders = this.billHeaderService.findByTotalCountForFacultyPayment(id, billedUserType, raiseBillCategory);

		Long totalCount = (long) billHeaders.size();

		Long currencyId = null;

		Boolean isTotal = true;

		int count = 0;

		for (StudentBillDetails studentDetails : studentBillDetails) {

			isTotal = (currencyId == null || currencyId == studentDetails.getCurrencyId());
			currencyId = studentDetails.getCurrencyId();
			if (!isTotal) {

				count++;
			}
		}
		// The two loops differ only in the flag. When count is positive, every row gets
		// whetherDisplayTotal false. Otherwise every row gets true, so the flag is the same for
		// the whole page.
		if (count > 0) {

			for (StudentBillDetails studentDetails : studentBillDetails) {
				if (studentDetails.getExchangeRate() != null && studentDetails.getBaseCurrencyName() != null) {
					if (studentDetails.getCurrencyId() == studentDetails.getBaseCurrencyId()) {
						studentDetails.setCurrencyExchangeRate("  -  ");
					} else {
						studentDetails.setCurrencyExchangeRate(
								" 1 " + studentDetails.getBillCurrency() + " = " + studentDetails.getExchangeRate() + " " + studentDetails.getBaseCurrencyName());
					}
				} else {
					studentDetails.setCurrencyExchangeRate(null);
				}

				if (studentDetails.getConvertedAmount() != null && studentDetails.getBaseCurrencyCode() != null) {
					studentDetails.setConvertedAmount(studentDetails.getConvertedAmount());
				} else {
					studentDetails.setConvertedAmount(null);
				}
				// Rows spanning more than one currency must not display a combined total.
				studentDetails.setWhetherDisplayTotal(false);
				wsStudentBillDetails.add(this.mapper.map(studentDetails, WSStudentBillDetails.class));
			}

		} else {

			for (StudentBillDetails studentDetails : studentBillDetails) {
				if (studentDetails.getExchangeRate() != null && studentDetails.getBaseCurrencyName() != null) {
					if (studentDetails.getCurrencyId() == studentDetails.getBaseCurrencyId()) {
						studentDetails.setCurrencyExchangeRate("  -  ");
					} else {
						studentDetails.setCurrencyExchangeRate(
								" 1 " + studentDetails.getBillCurrency() + " = " + studentDetails.getExchangeRate() + " " + studentDetails.getBaseCurrencyName());
					}
				} else {
					studentDetails.setCurrencyExchangeRate(null);
				}

				if (studentDetails.getConvertedAmount() != null && studentDetails.getBaseCurrencyCode() != null) {
					studentDetails.setConvertedAmount(studentDetails.getConvertedAmount());
				} else {
					studentDetails.setConvertedAmount(null);
				}
				// All rows share one currency here, so a total can be displayed.
				studentDetails.setWhetherDisplayTotal(true);
				wsStudentBillDetails.add(this.mapper.map(studentDetails, WSStudentBillDetails.class));
			}
		}

		GridData<WSStudentBillDetails> gridData = new GridData<WSStudentBillDetails>(page, totalCount, wsStudentBillDetails, limit);
		return gridData;
	}

	@GET
	@Path("/generateBillForApplicantRefundAmount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long generateBillForApplicantRefund(@QueryParam("feeStageHeadConfigId") final Long feeStageHeadConfigId,
			@QueryParam("stageName") final String stageName, @QueryParam("id") final Long id, @QueryParam("billFor") final String billFor,
			@QueryParam("feePlanType") final String feePlanType, @QueryParam("amount") final Double amount) {

		// This endpoint always raises a payable bill of type P_AND_C_FEE. billForId is fixed at 2
		// whatever billFor holds.
		final RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_PAYABLE;
		final RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
		final Long billForId = 2L;

		// generateBills takes a list of config ids, so the single id is wrapped in a one-element
		// list.
		List<Long> feeStageHeadConfigIds = new ArrayList<Long>();

		feeStageHeadConfigIds.add(feeStageHeadConfigId);

		// Returns the id of the bill header created by the service.
		final Long billHeaderId = this.billHeaderService.generateBills(null, null, null, stageName, raiseBillType, id, billFor, amount, feePlanType,
				raiseBillCategory, null, null, billForId, null, feeStageHeadConfigIds, null, null, null, null, null, null);

		return billHeaderId;
	}

	@GET
	@Path("/generateBillForServiceRequest")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long generateServiceRequestBillForStudentAndFaculty(@QueryParam("id") final Long id, @QueryParam("billFor") final String billedUserType,
			@QueryParam("feePlanType") final String feePlanType, @QueryParam("feeHeadId") final Long feeHeadId,
			@QueryParam("serviceRequestId") final Long serviceRequestId, @QueryParam("feePlanStageId") final Long feePlanStageId,
			@QueryParam("raiseBillCategory") final RaiseBillCategory raiseBillCategory) {

		// The trailing argument is always passed as null from this endpoint.
		final Long billHeader = this.billHeaderService.generateServiceRequestBillForStudentAndFaculty(id, billedUserType, feeHeadId, feePlanType,
				serviceRequestId, feePlanStageId, raiseBillCategory, null);

		return billHeader;
	}

	@GET
	@Path("/findAllServiceRequestBillDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSServiceRequestBillDetails> findAllServiceRequestRefundBillDetailsByServiceRequestId(@QueryParam("page") final Long page,
			@QueryParam("limit") final int limit, @QueryParam("sort") final String sort, @QueryParam("serviceRequestId") final Long serviceRequestId,
			@QueryParam("feeHeadId") final Long feeHeadId, @QueryParam("raiseBillCategory") final RaiseBillCategory raiseBillCategory) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		final List<ServiceRequestBillDetailsModel> serviceRequestBillDetailsModels = this.billHeaderService.findAllServiceRequestBillDetails(dataListCriteria,
				serviceRequestId, feeHeadId, raiseBillCategory);

		// The total comes from a dedicated count query, so it does not depend on page or limit.
		final Long totalCount = this.billHeaderService.findTotalCountServiceRequestBillDetails(serviceRequestId, raiseBillCategory, feeHeadId);

		final List<WSServiceRequestBillDetails> details = new ArrayList<WSServiceRequestBillDetails>(serviceRequestBillDetailsModels.size());

		// Rows are mapped one to one with no filtering, so the page holds exactly what the service
		// returned.
		for (final ServiceRequestBillDetailsModel model : serviceRequestBillDetailsModels) {
			details.add(this.mapper.map(model, WSServiceRequestBillDetails.class));
		}

		GridData<WSServiceRequestBillDetails> gridData = new GridData<WSServiceRequestBillDetails>(page, totalCount, details, limit);
		return gridData;
	}
}
