/*
 * Serves the REST endpoints under /paymentHeader for payment vouchers: paged grid searches split
 * by who is paid, single-record views, creation, update, deletion, lookups and refund listings.
 * Grid reads turn query parameters into a DataListCriteria and a PaymentHeaderparameters filter,
 * ask PaymentHeaderService for one page and, separately, for a total, map each row to a WS entity
 * with the Dozer mapper and wrap the result in GridData. Writes map the incoming WS entity to a
 * PaymentHeader, assign the next payment unique number, point every receipt instrument back at the
 * header and hand it to the service. createPaymentAndSettle instead builds the header from codes
 * and settles it against credit notes when any are found.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.PaymentHeaderparameters;
import in.oblaro.academia.common.wsentity.WSAcademiaDisbursementValidation;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSFacultyProfile;
import in.oblaro.academia.common.wsentity.WSFeeDashlet;
import in.oblaro.academia.common.wsentity.WSFeeThirdParties;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentHeader;
import in.oblaro.academia.common.wsentity.WSPaymentHeaderGrid;
import in.oblaro.academia.common.wsentity.WSPaymentHeaderList;
import in.oblaro.academia.common.wsentity.WSPaymentHeaderView;
import in.oblaro.academia.common.wsentity.WSPaymentModel;
import in.oblaro.academia.common.wsentity.WSReceiptPaymentInstrument;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.common.wsentity.WSSponsorContact;
import in.oblaro.academia.common.wsentity.WSSponsorDetails;
import in.oblaro.academia.common.wsentity.WSStudentBankDetails;
import in.oblaro.academia.common.wsentity.WSStudentBankDetailsModel;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSStudentPendingRefundDetails;
import in.oblaro.academia.common.wsentity.WSStudentRefundDetails;
import in.oblaro.academia.common.wsentity.WSStudentSponsorBankDetails;
import in.oblaro.academia.common.wsentity.WSUserSmartSearch;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.FeeThirdParties;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentHeaderListModel;
import in.oblaro.academia.server.model.PaymentNoSmartSearchDetails;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
import in.oblaro.academia.server.model.StudentPaymentRefundDetails;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.FeeThirdPartiesService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.SponsorContactService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentBankDetailService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component bound to the /paymentHeader JAX-RS path. It keeps no per-request state of its
 * own, only injected collaborators. Every public endpoint requires the COREERP authority before it
 * runs.
 */
@Component
@Path("/paymentHeader")
public class PaymentHeaderResource {

	/**
	 * Dozer mapper that copies between service models, raw result maps, entities and WS entities.
	 * Most endpoints rely on it, so the property names of a model and its WS entity must line up
	 * for a field to be carried across.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Central service for payment headers. Grid queries, their counts, create, update, delete,
	 * auto-adjustment and the current payment unique number all come from it.
	 */
	@Autowired
	private PaymentHeaderService paymentHeaderService;

	/**
	 * Supplies student details for the findById view and resolves a student by code when a payment
	 * is built from a WSPaymentModel.
	 */
	@Autowired
	private StudentService studentService;

	/**
	 * Looks up sponsor details for the findById view when the billed user type is sponsor.
	 */
	@Autowired
	private SponsorService sponsorService;

	/**
	 * Looks up the staff user shown by findById when the billed user type is user.
	 */
	@Autowired
	private StaffService staffService;

	/**
	 * Resolves applicants, both for the findById view and by code in createPaymentHeaderToPersist.
	 */
	@Autowired
	private ApplicationService applicationService;

	/**
	 * Finds the third party shown by findById when the billed user type is third party.
	 */
	@Autowired
	private FeeThirdPartiesService feeThirdPartiesService;

	/**
	 * Loads a payment's bank instruments for findById, and only when its voucher mode is BANK.
	 */
	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

	/**
	 * Gives the logged-in user's academy location, the fallback whenever a request names none. It
	 * also gives all of the user's locations for the dashlet count.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Used only in the scholarship branch of findById, to add the scholarship itself to the view.
	 */
	@Autowired
	private ScholarshipService scholarshipService;

	/**
	 * Used only in the scholarship branch of findById, to add the awarded student when one is
	 * recorded.
	 */
	@Autowired
	private ScholarshipAwardeeService scholarshipAwardeeService;

	/**
	 * Resolves the paying IAU by code when a WSPaymentModel names one.
	 */
	@Autowired
	private OrganizationUnitService organizationUnitService;

	/**
	 * Resolves the billed user type from a WSPaymentModel's paymentFor and paymentTo values.
	 */
	@Autowired
	private BilledUserTypeService billedUserTypeService;

	/**
	 * Resolves the payment currency by its code for payments built from a WSPaymentModel.
	 */
	@Autowired
	private CurrencyService currencyService;

	/**
	 * Resolves the instrument bank by code for BANK payments built from a WSPaymentModel; a miss
	 * aborts the build.
	 */
	@Autowired
	private BankService bankService;

	/**
	 * Resolves the instrument payment mode by name for BANK payments built from a WSPaymentModel;
	 * a miss aborts the build.
	 */
	@Autowired
	private FeePaymentModeService feePaymentModeService;

	/**
	 * Turns credit note numbers into bill header ids before settlement.
	 */
	@Autowired
	private BillHeaderService billHeaderService;

	/**
	 * Returns the adjustment masters of one payment. findByCriteriaForPaymentDetails calls it once
	 * per grid row.
	 */
	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	/**
	 * Gives sponsor bank details to findBankDetailsById, which uses it for any user type other
	 * than STUDENT and APPLICANT.
	 */
	@Autowired
	private SponsorContactService sponsorContactService;

	/**
	 * Package-private, unlike the other fields. It supplies applicant bank details to
	 * findBankDetailsById.
	 */
	@Autowired
	StudentBankDetailService studentBankDetailService;

	@GET
	@Path("/gridDataForPaymentDetails")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentHeaderList> findByCriteriaForPaymentDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("paymentHeaderId") Long paymentHeaderId,
			@QueryParam("showAllSettlement") String showAllSettlements) {
		// Lists payments made to one party, chosen by id and billedUserType and optionally
		// narrowed by paymentHeaderId and the showAllSettlement flag, with the balance still open
		// on each. Sort, page and limit become the paging criteria. limit is a primitive int, so
		// JAX-RS passes 0 when the query omits it.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// One page of payment rows for the party. The total is fetched by a second query below.
		List<PaymentHeaderListModel> map = paymentHeaderService.findByCriteriaForPaymentDetails(dataListCriteria, id,
				billedUserType, paymentHeaderId, showAllSettlements);

		List<WSPaymentHeaderList> wsPaymentHeaderGrids = new ArrayList<WSPaymentHeaderList>(map.size());
		// The total count is the size of a full unpaged result list, so every matching
		// PaymentHeader is loaded just to be counted.
		List<PaymentHeader> count = paymentHeaderService.findTotalCountForPaymentDetails(id, billedUserType,
				paymentHeaderId, showAllSettlements);
		Long totalCount = (long) count.size();
		for (PaymentHeaderListModel paymentHeaderListModel : map) {
			// The mapped row starts with whatever total balance the service model carried. The
			// steps below may overwrite it.
			WSPaymentHeaderList wsPaymentHeaderList = mapper.map(paymentHeaderListModel, WSPaymentHeaderList.class);
			// This is one extra service call per row, so a page of N rows costs N adjustment
			// lookups on top of the page query.
			List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterService
					.findAdjustmeMasterByPaymentId(paymentHeaderListModel.getId());
			// Three values drive the result. balnceAmt means some master has no adjustment yet.
			// showMinBalnceAmnt means at least one master got past both early exits.
			// blnceAmntCompare collects the positive balances seen.
			Boolean balnceAmt = false;

			Boolean showMinBalnceAmnt = false;
			List<Double> blnceAmntCompare = new ArrayList<Double>();
			Double minBalanceAmount = 0.0;
			// The balance is rebuilt only when the payment has two or more adjustment masters.
			// With zero or one master, the balance mapped from the model is kept.
			if (adjustmentMasters.size() > 1) {
				Iterator<FeeAdjustmentMaster> itrMaster = adjustmentMasters.iterator();

				while (itrMaster.hasNext()) {
					FeeAdjustmentMaster feeMaster = itrMaster.next();
					// A master whose adjusted amount is exactly 0.00 stops the scan at once.
					// Masters after it are not examined, and the mapped balance is kept below.
					if (feeMaster.getAdjustedAmount() == 0.00) {
						balnceAmt = true;
						break;
					}

					// This test depends only on the row, so it holds for every master or for none.
					// When it holds, the balance is set to 0.00 and no master raises
					// showMinBalnceAmnt, so the final else also yields 0.00 unless an unadjusted
					// master stopped the scan first.
					if (paymentHeaderListModel.getTotalAdjustmentAmount().equals(paymentHeaderListModel.getAmount())) {
						wsPaymentHeaderList.setTotalBalanceAmount(0.00);
						continue;
					}

					// Only strictly positive balances become candidates. A master with a balance
					// of 0 or less still raises showMinBalnceAmnt but can never be the minimum.
					if (feeMaster.getBalanceAmount() > 0) {
						blnceAmntCompare.add(feeMaster.getBalanceAmount());
					}

					showMinBalnceAmnt = true;

				}

				if (!blnceAmntCompare.isEmpty()) {
					// The smallest positive balance is taken as the open amount. Example: three
					// adjusted masters with balances 300.0, 0.0 and 120.0, and a total adjustment
					// below the amount, give candidates 300.0 and 120.0 and a minimum of 120.0.
					minBalanceAmount = Collections.min(blnceAmntCompare);
				}

				// The cases are checked in this order. An unadjusted master keeps the mapped
				// balance. Otherwise the minimum is used, which stays 0.0 when no positive balance
				// was seen. Otherwise the balance is 0.00.
				if (balnceAmt.equals(Boolean.TRUE)) {
					wsPaymentHeaderList.setTotalBalanceAmount(wsPaymentHeaderList.getTotalBalanceAmount());
				} else if (showMinBalnceAmnt.equals(Boolean.TRUE)) {
					wsPaymentHeaderList.setTotalBalanceAmount(minBalanceAmount);
				} else {
					wsPaymentHeaderList.setTotalBalanceAmount(0.00);
				}
			}
			// No adjustment total means nothing was adjusted against this payment, so the whole
			// amount is open. For a payment of 500.0, the balance and temp balance become 500.0,
			// the adjusted total becomes 0.00 and the base-currency balance takes the converted
			// amount.
			if (wsPaymentHeaderList.getTotalAdjustmentAmount() == null) {
				wsPaymentHeaderList.setTotalBalanceAmount(wsPaymentHeaderList.getAmount());
				wsPaymentHeaderList.setTempBalance(wsPaymentHeaderList.getAmount());
				wsPaymentHeaderList.setTotalAdjustmentAmount(0.00);
				wsPaymentHeaderList.setBalanceAmountInALBaseCurrency(wsPaymentHeaderList.getConvertedAmount());
				wsPaymentHeaderList.setAdjustedAmountInALBaseCurrency(0.00);
			} else {
				// Otherwise the temp fields mirror the balance settled above and the base-currency
				// balance carried over by the mapping.
				wsPaymentHeaderList.setTempBalance(wsPaymentHeaderList.getTotalBalanceAmount());
				wsPaymentHeaderList.setTempBalanceAmountInALBaseCurrency(wsPaymentHeaderList.getBalanceAmountInALBaseCurrency());
			}
			// Currency id is set from the model by hand after mapping, so the row carries it for
			// the client.
			wsPaymentHeaderList.setCurrencyId(paymentHeaderListModel.getCurrencyId());
			wsPaymentHeaderGrids.add(wsPaymentHeaderList);
		}
		// GridData receives the requested page, the full count, this page's rows and the limit.
		return new GridData<WSPaymentHeaderList>(page, totalCount,
				wsPaymentHeaderGrids, limit);
	}

	// For Raise bill Type P&C,Service Provided
	@GET
	@Path("/gridDataForPAndCAndServiceProvided")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentHeaderGrid> findByCriteriaForPAndCAndServiceProvided(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
			@QueryParam("costCenterId") String costCenterId, @QueryParam("programId") String programId,
			@QueryParam("batchId") String batchId, @QueryParam("sectionId") String sectionId,
			@QueryParam("paymentStatus") PaymentStatus paymentStatus, @QueryParam("voucherMode") VoucherMode voucherMode,
			@QueryParam("billStatus") BillStatus billStatus, @QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("paymentVoucherNo") String paymentVoucherNo, @QueryParam("personId") Long personId,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("paymentDateFrom") String paymentDateFrom, @QueryParam("paymentDateTo") String paymentDateTo,
			@QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("paymentHeaderId") Long paymentHeaderId, @QueryParam("billHeaderId") Long billHeaderId,
			@QueryParam("paymentModeId") Long paymentModeId,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("inactiveStudents") Boolean isInactiveStudentId) {

		// Student-side grid for the P&C fee, service provided and scholarship raise bill types. It
		// fills a filter from the query and expands ALL into a list of raise bill types. It then
		// fetches one page of raw result maps and a separate Long total, and tags each row with
		// the inactive-student flag from the request.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIds = new ArrayList<Long>();
		// A non-blank academyLocationId is parsed by DAOUtil.toLongArray and replaces the default;
		// a missing or blank value falls back to the single logged-in location. Arrays.asList
		// gives a fixed-size list, so nothing may be added to academyLocationIds after this
		// branch.
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		// Every filter field is copied across whether or not it was supplied. Absent parameters
		// are passed on to the service as null.
		PaymentHeaderparameters paymentHeaderparameters = new PaymentHeaderparameters();
		paymentHeaderparameters.setCurrencyId(currencyId);
		paymentHeaderparameters.setCostCenterIds(costCenterId);
		paymentHeaderparameters.setProgramId(programId);
		paymentHeaderparameters.setBatchId(batchId);
		paymentHeaderparameters.setSectionId(sectionId);
		paymentHeaderparameters.setPaymentStatus(paymentStatus);
		paymentHeaderparameters.setVoucherMode(voucherMode);
		paymentHeaderparameters.setBillStatus(billStatus);
		// Date filters arrive as strings and go through DAOUtil.stringToDateConvertion before
		// reaching the filter object.
		paymentHeaderparameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		paymentHeaderparameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		paymentHeaderparameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		paymentHeaderparameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		paymentHeaderparameters.setPersonId(personId);
		paymentHeaderparameters.setPaymentVoucherNo(paymentVoucherNo);
		paymentHeaderparameters.setBilledUserType(billedUserType);
		paymentHeaderparameters.setPaymentDateFrom(DAOUtil.stringToDateConvertion(paymentDateFrom));
		paymentHeaderparameters.setPaymentDateTo(DAOUtil.stringToDateConvertion(paymentDateTo));
		paymentHeaderparameters.setAcademyLocationIds(academyLocationIds);
		paymentHeaderparameters.setPaymentHeaderId(paymentHeaderId);
		paymentHeaderparameters.setPaymentModeId(paymentModeId);
		paymentHeaderparameters.setBillHeaderId(billHeaderId);
		paymentHeaderparameters.setBillGenerationType(billGenerationType);
		// The flag is stored on the filter and also copied onto each result row below.
		paymentHeaderparameters.setIsInactiveStudentId(isInactiveStudentId);

		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);

		// raiseBillType is required here, because equals is called on it directly. ALL widens to
		// P_AND_C_FEE, SERVICE_PROVIDED and SCHOLARSHIP; any other value is searched on its own.
		if (raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			raiseBillTypes.add(RaiseBillType.SCHOLARSHIP);
			paymentHeaderparameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			paymentHeaderparameters.setRaiseBillTypes(raiseBillTypes);
		}

		@SuppressWarnings("rawtypes")
		List<Map> map = paymentHeaderService.findByCriteriaPCAndServiceProvidedForStudent(dataListCriteria,
				paymentHeaderparameters);
		List<WSPaymentHeaderGrid> wsPaymentHeaderGrids = new ArrayList<WSPaymentHeaderGrid>(map.size());
		// Unlike the neighbouring grids, this total comes back directly as a Long instead of a
		// list that is sized here.
		Long totalCount = paymentHeaderService.findTotalRecordsForPCAndServiceReceived(paymentHeaderparameters);

		for (@SuppressWarnings("rawtypes")
		Map map2 : map) {
			WSPaymentHeaderGrid map3 = mapper.map(map2, WSPaymentHeaderGrid.class);
			// Each row echoes the request's inactive-student flag, replacing anything the mapper
			// set.
			map3.setIsInactiveStudentId(isInactiveStudentId);
			wsPaymentHeaderGrids.add(map3);
		}
		return new GridData<WSPaymentHeaderGrid>(page, totalCount,
				wsPaymentHeaderGrids, limit);
	}

	// For Raise bill Type P&C,Service Provided -- Sponsor
	@GET
	@Path("/gridDataPAndCForSponsor")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentHeaderGrid> findByCriteriaPAndCForSponsor(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
			@QueryParam("costCenterId") String costCenterId, @QueryParam("paymentStatus") PaymentStatus paymentStatus,
			@QueryParam("voucherMode") VoucherMode voucherMode, @QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("billingfromdate") String billingfromdate, @QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("paymentVoucherNo") String paymentVoucherNo, @QueryParam("sponsorId") Long sponsorId,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("paymentDateFrom") String paymentDateFrom, @QueryParam("paymentDateTo") String paymentDateTo,
			@QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("paymentHeaderId") Long paymentHeaderId, @QueryParam("billHeaderId") Long billHeaderId,
			@QueryParam("paymentModeId") Long paymentModeId,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType) {
		// Sponsor-side grid for P&C fee and service provided payments. It is built like the
		// student grid, but filters by sponsorId and has no program, batch or section filters. Its
		// total is the size of a separate full result list.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Long> academyLocationIds = new ArrayList<Long>();
		// Same location rule as the student grid: parsed ids when given, otherwise the logged-in
		// location.
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		PaymentHeaderparameters paymentHeaderparameters = new PaymentHeaderparameters();
		paymentHeaderparameters.setCurrencyId(currencyId);
		paymentHeaderparameters.setCostCenterIds(costCenterId);
		paymentHeaderparameters.setPaymentStatus(paymentStatus);
		paymentHeaderparameters.setVoucherMode(voucherMode);
		paymentHeaderparameters.setBillStatus(billStatus);
		paymentHeaderparameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		paymentHeaderparameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		paymentHeaderparameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		paymentHeaderparameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		paymentHeaderparameters.setSponsorId(sponsorId);
		paymentHeaderparameters.setPaymentVoucherNo(paymentVoucherNo);
		paymentHeaderparameters.setBilledUserType(billedUserType);
		paymentHeaderparameters.setPaymentDateFrom(DAOUtil.stringToDateConvertion(paymentDateFrom));
		paymentHeaderparameters.setPaymentDateTo(DAOUtil.stringToDateConvertion(paymentDateTo));
		paymentHeaderparameters.setAcademyLocationIds(academyLocationIds);
		paymentHeaderparameters.setPaymentHeaderId(paymentHeaderId);
		paymentHeaderparameters.setPaymentModeId(paymentModeId);
		paymentHeaderparameters.setBillHeaderId(billHeaderId);
		paymentHeaderparameters.setBillGenerationType(billGenerationType);

		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);

		// Here ALL widens only to P_AND_C_FEE and SERVICE_PROVIDED, so scholarship payments are
		// not searched for sponsors.
		if (raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			paymentHeaderparameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			paymentHeaderparameters.setRaiseBillTypes(raiseBillTypes);
		}

		@SuppressWarnings("rawtypes")
		List<Map> map = paymentHeaderService.findByCriteriaPAndCForSponsor(dataListCriteria, paymentHeaderparameters);
		List<WSPaymentHeaderGrid> wsPaymentHeaderGrids = new ArrayList<WSPaymentHeaderGrid>(map.size());
		// The total is counted from a full, unpaged list of matching headers.
		List<PaymentHeader> count = paymentHeaderService.findTotalRecordsPAndCForSponsor(paymentHeaderparameters);
		Long totalCount = (long) count.size();

		for (@SuppressWarnings("rawtypes")
		Map map2 : map) {
			wsPaymentHeaderGrids.add(mapper.map(map2, WSPaymentHeaderGrid.class));
		}
		return new GridData<WSPaymentHeaderGrid>(page, totalCount,
				wsPaymentHeaderGrids, limit);
	}

	@GET
	@Path("/gridDataForFeeThirdParties")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentHeaderGrid> findByCriteriaForFeeThirdparties(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
			@QueryParam("paymentStatus") PaymentStatus paymentStatus, @QueryParam("voucherMode") VoucherMode voucherMode,
			@QueryParam("billStatus") BillStatus billStatus, @QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("paymentVoucherNo") String paymentVoucherNo,
			@QueryParam("feeThirdPartiesId") Long feeThirdPartiesId,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("paymentDateFrom") String paymentDateFrom, @QueryParam("paymentDateTo") String paymentDateTo,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("paymentHeaderId") Long paymentHeaderId, @QueryParam("billHeaderId") Long billHeaderId,
			@QueryParam("paymentModeId") Long paymentModeId,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType) {
		// Grid of payments to fee third parties. Unlike the neighbouring grids, it takes
		// academyLocationId as a single Long with no fallback to the logged-in location. It also
		// passes raiseBillType as one value instead of a list, so ALL is not expanded here.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		PaymentHeaderparameters paymentHeaderparameters = new PaymentHeaderparameters();
		paymentHeaderparameters.setCurrencyId(currencyId);
		paymentHeaderparameters.setPaymentStatus(paymentStatus);
		paymentHeaderparameters.setVoucherMode(voucherMode);
		paymentHeaderparameters.setBillStatus(billStatus);
		paymentHeaderparameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		paymentHeaderparameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		paymentHeaderparameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		paymentHeaderparameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		paymentHeaderparameters.setFeeThirdPartiesId(feeThirdPartiesId);
		paymentHeaderparameters.setPaymentVoucherNo(paymentVoucherNo);
		paymentHeaderparameters.setBilledUserType(billedUserType);
		paymentHeaderparameters.setRaiseBillType(raiseBillType);
		paymentHeaderparameters.setPaymentDateFrom(DAOUtil.stringToDateConvertion(paymentDateFrom));
		paymentHeaderparameters.setPaymentDateTo(DAOUtil.stringToDateConvertion(paymentDateTo));
		// An absent academyLocationId reaches the service as null.
		paymentHeaderparameters.setAcademyLocationId(academyLocationId);
		paymentHeaderparameters.setPaymentHeaderId(paymentHeaderId);
		paymentHeaderparameters.setPaymentModeId(paymentModeId);
		paymentHeaderparameters.setBillHeaderId(billHeaderId);
		paymentHeaderparameters.setBillGenerationType(billGenerationType);

		@SuppressWarnings("rawtypes")
		List<Map> map = paymentHeaderService.findByCriteriaForFeeThirdparties(dataListCriteria,
				paymentHeaderparameters);
		List<WSPaymentHeaderGrid> wsPaymentHeaderGrids = new ArrayList<WSPaymentHeaderGrid>(map.size());
		// The total is counted from a full, unpaged list of matching headers.
		List<PaymentHeader> count = paymentHeaderService.findTotalRecordsForFeeThirdparties(paymentHeaderparameters);
		Long totalCount = (long) count.size();

		for (@SuppressWarnings("rawtypes")
		Map map2 : map) {
			wsPaymentHeaderGrids.add(mapper.map(map2, WSPaymentHeaderGrid.class));
		}
		return new GridData<WSPaymentHeaderGrid>(page, totalCount,
				wsPaymentHeaderGrids, limit);
	}

	// For Raise bill Type Service Provided, Service Received
	@GET
	@Path("/gridDataServiceReceivedForUser")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentHeaderGrid> findByCriteriaServiceReceivedForUser(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
			@QueryParam("costCenterId") String costCenterId, @QueryParam("paymentStatus") PaymentStatus paymentStatus,
			@QueryParam("voucherMode") VoucherMode voucherMode, @QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("billingfromdate") String billingfromdate, @QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("paymentVoucherNo") String paymentVoucherNo, @QueryParam("userId") Long userId,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("paymentDateFrom") String paymentDateFrom, @QueryParam("paymentDateTo") String paymentDateTo,
			@QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("paymentHeaderId") Long paymentHeaderId, @QueryParam("billHeaderId") Long billHeaderId,
			@QueryParam("paymentModeId") Long paymentModeId,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType) {
		// Grid of payments to users for service provided and service received bills. It filters by
		// userId and cost center, uses the same location fallback as the student grid and runs a
		// separate full query for the total.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIds = new ArrayList<Long>();
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		PaymentHeaderparameters paymentHeaderparameters = new PaymentHeaderparameters();
		paymentHeaderparameters.setCurrencyId(currencyId);
		paymentHeaderparameters.setCostCenterIds(costCenterId);
		paymentHeaderparameters.setPaymentStatus(paymentStatus);
		paymentHeaderparameters.setVoucherMode(voucherMode);
		paymentHeaderparameters.setBillStatus(billStatus);
		paymentHeaderparameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		paymentHeaderparameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		paymentHeaderparameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		paymentHeaderparameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		paymentHeaderparameters.setUserId(userId);
		paymentHeaderparameters.setPaymentVoucherNo(paymentVoucherNo);
		paymentHeaderparameters.setBilledUserType(billedUserType);
		paymentHeaderparameters.setPaymentDateFrom(DAOUtil.stringToDateConvertion(paymentDateFrom));
		paymentHeaderparameters.setPaymentDateTo(DAOUtil.stringToDateConvertion(paymentDateTo));
		paymentHeaderparameters.setAcademyLocationIds(academyLocationIds);
		paymentHeaderparameters.setPaymentHeaderId(paymentHeaderId);
		paymentHeaderparameters.setPaymentModeId(paymentModeId);
		paymentHeaderparameters.setBillHeaderId(billHeaderId);
		paymentHeaderparameters.setBillGenerationType(billGenerationType);

		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>();

		// ALL widens to SERVICE_PROVIDED and SERVICE_RECEIVED.
		if (raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			raiseBillTypes.add(RaiseBillType.SERVICE_RECEIVED);
			paymentHeaderparameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			paymentHeaderparameters.setRaiseBillTypes(raiseBillTypes);
		}

		@SuppressWarnings("rawtypes")
		List<Map> map = paymentHeaderService.findByCriteriaServiceReceivedForUser(dataListCriteria,
				paymentHeaderparameters);
		List<WSPaymentHeaderGrid> wsPaymentHeaderGrids = new ArrayList<WSPaymentHeaderGrid>(map.size());
		// The total is the size of a full, unpaged list of matching headers.
		List<PaymentHeader> count = paymentHeaderService.findTotalRecordsServiceReceivedForUser(paymentHeaderparameters);
		Long totalCount = (long) count.size();

		for (@SuppressWarnings("rawtypes")
		Map map2 : map) {
			wsPaymentHeaderGrids.add(mapper.map(map2, WSPaymentHeaderGrid.class));
		}
		return new GridData<WSPaymentHeaderGrid>(page, totalCount,
				wsPaymentHeaderGrids, limit);
	}

	// For Raise bill Type Scholarship
	@GET
	@Path("/gridDataScholarshipForStudent")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentHeaderGrid> findByCriteriaScholarshipForstudent(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
			@QueryParam("programId") String programId, @QueryParam("batchId") String batchId,
			@QueryParam("costCenterId") String costCenterId, @QueryParam("sectionId") String sectionId,
			@QueryParam("paymentStatus") PaymentStatus paymentStatus, @QueryParam("voucherMode") VoucherMode voucherMode,
			@QueryParam("billStatus") BillStatus billStatus, @QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("paymentVoucherNo") String paymentVoucherNo, @QueryParam("scholarshipId") Long scholarshipId,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("paymentDateFrom") String paymentDateFrom, @QueryParam("paymentDateTo") String paymentDateTo,
			@QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("paymentHeaderId") Long paymentHeaderId, @QueryParam("billHeaderId") Long billHeaderId,
			@QueryParam("paymentModeId") Long paymentModeId,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("studentId") Long studentId) {
		// Grid of scholarship payments to students. It filters by scholarshipId, optionally by
		// studentId, and by program, batch, section and cost center. The raise bill type is passed
		// as one value, so ALL is not widened here.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Long> academyLocationIds = new ArrayList<Long>();
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		PaymentHeaderparameters paymentHeaderparameters = new PaymentHeaderparameters();
		paymentHeaderparameters.setCurrencyId(currencyId);
		paymentHeaderparameters.setCostCenterIds(costCenterId);
		paymentHeaderparameters.setProgramId(programId);
		paymentHeaderparameters.setBatchId(batchId);
		paymentHeaderparameters.setSectionId(sectionId);
		paymentHeaderparameters.setPaymentStatus(paymentStatus);
		paymentHeaderparameters.setVoucherMode(voucherMode);
		paymentHeaderparameters.setBillStatus(billStatus);
		paymentHeaderparameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		paymentHeaderparameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		paymentHeaderparameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		paymentHeaderparameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		paymentHeaderparameters.setScholarshipId(scholarshipId);
		paymentHeaderparameters.setPaymentVoucherNo(paymentVoucherNo);
		paymentHeaderparameters.setBilledUserType(billedUserType);
		paymentHeaderparameters.setRaiseBillType(raiseBillType);
		paymentHeaderparameters.setPaymentDateFrom(DAOUtil.stringToDateConvertion(paymentDateFrom));
		paymentHeaderparameters.setPaymentDateTo(DAOUtil.stringToDateConvertion(paymentDateTo));
		paymentHeaderparameters.setAcademyLocationIds(academyLocationIds);
		paymentHeaderparameters.setPaymentHeaderId(paymentHeaderId);
		paymentHeaderparameters.setPaymentModeId(paymentModeId);
		paymentHeaderparameters.setBillHeaderId(billHeaderId);
		paymentHeaderparameters.setBillGenerationType(billGenerationType);
		// studentId narrows the grid to one awardee; none of the other grids here set this filter.
		paymentHeaderparameters.setStudentId(studentId);

		@SuppressWarnings("rawtypes")
		List<Map> map = paymentHeaderService.findByCriteriaScholarshipForstudent(dataListCriteria,
				paymentHeaderparameters);
		List<WSPaymentHeaderGrid> wsPaymentHeaderGrids = new ArrayList<WSPaymentHeaderGrid>(map.size());
		// The total is the size of a full, unpaged list of matching headers.
		List<PaymentHeader> count = paymentHeaderService.findTotalRecordsScholarshipForstudent(paymentHeaderparameters);
		Long totalCount = (long) count.size();

		for (@SuppressWarnings("rawtypes")
		Map map2 : map) {
			wsPaymentHeaderGrids.add(mapper.map(map2, WSPaymentHeaderGrid.class));
		}
		return new GridData<WSPaymentHeaderGrid>(page, totalCount,
				wsPaymentHeaderGrids, limit);
	}

	@GET
	@Path("/gridDataPAndCForApplicant")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentHeaderGrid> findByCriteriaPAndCForApplicant(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
			@QueryParam("costCenterId") String costCenterId, @QueryParam("programId") String programId,
			@QueryParam("batchId") String batchId, @QueryParam("sectionId") String sectionId,
			@QueryParam("paymentStatus") PaymentStatus paymentStatus, @QueryParam("voucherMode") VoucherMode voucherMode,
			@QueryParam("billStatus") BillStatus billStatus, @QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("paymentVoucherNo") String paymentVoucherNo, @QueryParam("applicantId") Long applicantId,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("paymentDateFrom") String paymentDateFrom, @QueryParam("paymentDateTo") String paymentDateTo,
			@QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("paymentHeaderId") Long paymentHeaderId, @QueryParam("billHeaderId") Long billHeaderId,
			@QueryParam("paymentModeId") Long paymentModeId,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType) {
		// Grid of P&C fee payments to applicants. It filters by applicantId with program, batch,
		// section and cost center filters, and applies the usual location fallback.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIds = new ArrayList<Long>();
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		PaymentHeaderparameters paymentHeaderparameters = new PaymentHeaderparameters();
		paymentHeaderparameters.setCurrencyId(currencyId);
		paymentHeaderparameters.setCostCenterIds(costCenterId);
		paymentHeaderparameters.setProgramId(programId);
		paymentHeaderparameters.setBatchId(batchId);
		paymentHeaderparameters.setSectionId(sectionId);
		paymentHeaderparameters.setPaymentStatus(paymentStatus);
		paymentHeaderparameters.setVoucherMode(voucherMode);
		paymentHeaderparameters.setBillStatus(billStatus);
		paymentHeaderparameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		paymentHeaderparameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		paymentHeaderparameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		paymentHeaderparameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		paymentHeaderparameters.setApplicantId(applicantId);
		paymentHeaderparameters.setPaymentVoucherNo(paymentVoucherNo);
		paymentHeaderparameters.setBilledUserType(billedUserType);
		paymentHeaderparameters.setPaymentDateFrom(DAOUtil.stringToDateConvertion(paymentDateFrom));
		paymentHeaderparameters.setPaymentDateTo(DAOUtil.stringToDateConvertion(paymentDateTo));
		paymentHeaderparameters.setAcademyLocationIds(academyLocationIds);
		paymentHeaderparameters.setPaymentHeaderId(paymentHeaderId);
		paymentHeaderparameters.setPaymentModeId(paymentModeId);
		paymentHeaderparameters.setBillHeaderId(billHeaderId);
		paymentHeaderparameters.setBillGenerationType(billGenerationType);

		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);

		// ALL widens only to P_AND_C_FEE, the one raise bill type searched for applicants.
		if (raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			paymentHeaderparameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			paymentHeaderparameters.setRaiseBillTypes(raiseBillTypes);
		}

		@SuppressWarnings("rawtypes")
		List<Map> map = paymentHeaderService.findByCriteriaPAndCForApplicant(dataListCriteria, paymentHeaderparameters);
		List<WSPaymentHeaderGrid> wsPaymentHeaderGrids = new ArrayList<WSPaymentHeaderGrid>(map.size());
		List<PaymentHeader> count = paymentHeaderService.findTotalRecordsPAndCForApplicant(paymentHeaderparameters);
		Long totalCount = (long) count.size();

		for (@SuppressWarnings("rawtypes")
		Map map2 : map) {
			wsPaymentHeaderGrids.add(mapper.map(map2, WSPaymentHeaderGrid.class));
		}
		return new GridData<WSPaymentHeaderGrid>(page, totalCount,
				wsPaymentHeaderGrids, limit);
	}

	@GET
	@Path("/gridDataServiceProvidedForUser")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentHeaderGrid> findByCriteriaServiceProvidedForUser(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
			@QueryParam("paymentStatus") PaymentStatus paymentStatus, @QueryParam("voucherMode") VoucherMode voucherMode,
			@QueryParam("billStatus") BillStatus billStatus, @QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("paymentVoucherNo") String paymentVoucherNo, @QueryParam("userId") Long userId,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("paymentDateFrom") String paymentDateFrom, @QueryParam("paymentDateTo") String paymentDateTo,
			@QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("paymentHeaderId") Long paymentHeaderId, @QueryParam("billHeaderId") Long billHeaderId,
			@QueryParam("paymentModeId") Long paymentModeId,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType) {
		// Grid of service provided payments to users. It passes raiseBillType as a single value
		// and, unlike the service received grid for users, has no cost center filter.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIds = new ArrayList<Long>();
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		PaymentHeaderparameters paymentHeaderparameters = new PaymentHeaderparameters();
		paymentHeaderparameters.setCurrencyId(currencyId);
		paymentHeaderparameters.setPaymentStatus(paymentStatus);
		paymentHeaderparameters.setVoucherMode(voucherMode);
		paymentHeaderparameters.setBillStatus(billStatus);
		paymentHeaderparameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		paymentHeaderparameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		paymentHeaderparameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		paymentHeaderparameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		paymentHeaderparameters.setUserId(userId);
		paymentHeaderparameters.setPaymentVoucherNo(paymentVoucherNo);
		paymentHeaderparameters.setBilledUserType(billedUserType);
		paymentHeaderparameters.setRaiseBillType(raiseBillType);
		paymentHeaderparameters.setPaymentDateFrom(DAOUtil.stringToDateConvertion(paymentDateFrom));
		paymentHeaderparameters.setPaymentDateTo(DAOUtil.stringToDateConvertion(paymentDateTo));
		paymentHeaderparameters.setAcademyLocationIds(academyLocationIds);
		paymentHeaderparameters.setPaymentHeaderId(paymentHeaderId);
		paymentHeaderparameters.setPaymentModeId(paymentModeId);
		paymentHeaderparameters.setBillHeaderId(billHeaderId);
		paymentHeaderparameters.setBillGenerationType(billGenerationType);

		@SuppressWarnings("rawtypes")
		List<Map> map = paymentHeaderService.findByCriteriaServiceProvidedForUser(dataListCriteria,
				paymentHeaderparameters);
		List<WSPaymentHeaderGrid> wsPaymentHeaderGrids = new ArrayList<WSPaymentHeaderGrid>(map.size());
		// The total is the size of a full, unpaged list of matching headers.
		List<PaymentHeader> count = paymentHeaderService.findTotalRecordsServiceProvidedForUser(paymentHeaderparameters);
		Long totalCount = (long) count.size();

		for (@SuppressWarnings("rawtypes")
		Map map2 : map) {
			wsPaymentHeaderGrids.add(mapper.map(map2, WSPaymentHeaderGrid.class));
		}
		return new GridData<WSPaymentHeaderGrid>(page, totalCount,
				wsPaymentHeaderGrids, limit);
	}

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(final WSPaymentHeader wsPaymentHeader) {
		// Creates a payment from the posted WS entity and returns the new id. The transaction date
		// defaults to now, and the academy location comes from the request or from the logged-in
		// user. The unique number is one above the service's current value, and each receipt
		// instrument is linked back to the header before the service persists it.
		PaymentHeader paymentHeader = mapper.map(wsPaymentHeader, PaymentHeader.class);
		// A posted transaction date is kept; only a missing one is replaced by the current time.
		if (paymentHeader.getTransactionDate() == null) {
			paymentHeader.setTransactionDate(new Date());
		}
		Long academyLoactionId = 0l;
		// academyLocationIds must hold at least one entry, because its first element is read
		// before anything else. A null first entry selects the logged-in location instead.
		if (wsPaymentHeader.getAcademyLocationIds().get(0) != null) {
			List<Object> acadLocIds = wsPaymentHeader.getAcademyLocationIds();
			for (Object obj : acadLocIds) {
				// the id is the text between '=' and the closing '}' of the entry's string form
				String acadLocId = obj.toString().substring(obj.toString().indexOf('=') ,obj.toString().lastIndexOf('}'))
						.toString().substring(1);
				// For an entry printing as {id=12}, the first substring yields =12 and the second
				// drops the '=' to leave 12; a non-numeric id makes Long.parseLong throw
				// NumberFormatException. The loop keeps overwriting, so with several entries only
				// the last one's id is used.
				academyLoactionId = Long.parseLong(acadLocId);
			}
		} else {
			academyLoactionId = academiaHelper.getLoggedInAcademyLocationId();
		}
		// The header gets a new AcademyLocation carrying only the chosen id.
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLoactionId);
		paymentHeader.setAcademyLocation(academyLocation);

		// The unique number is the service's current value plus one, so a returned 41 becomes 42
		// on this payment.
		Integer paymentUniqueNumber = paymentHeaderService.findPaymentUniqueNumber();
		paymentHeader.setPaymentUniqueNumber(++paymentUniqueNumber);

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = paymentHeader.getReceiptPaymentInstruments();

		// The mapped instrument set must not be null. Each instrument is pointed at this header,
		// the same object then handed to the service.
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstrument.setPaymentHeader(paymentHeader);
		}
		// Returns the id produced by the service's create call.
		return paymentHeaderService.create(paymentHeader);
	}

	@POST
	@Path("/saveAndAutoAdjustPayments")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveAndAutoAdjust(WSPaymentHeader wsPaymentHeader) {
		// Same preparation as create, except that the location is resolved before the transaction
		// date default. The header then goes to saveAutoAdjustment instead of create, and the
		// returned id comes from that call.
		PaymentHeader paymentHeader = mapper.map(wsPaymentHeader, PaymentHeader.class);

		Long academyLocationId = 0l;
		if (wsPaymentHeader.getAcademyLocationIds().get(0) != null) {
			List<Object> acadLocIds = wsPaymentHeader.getAcademyLocationIds();
			for (Object obj : acadLocIds) {
				// the id is the text between '=' and the closing '}' of the entry's string form
				String acadLocId = obj.toString().substring(obj.toString().indexOf('='), obj.toString().lastIndexOf('}'))
						.toString().substring(1);
				// As in create, the id is cut from each entry's string form, and only the last
				// entry's id survives the loop.
				academyLocationId = Long.parseLong(acadLocId);
			}
		} else {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		paymentHeader.setAcademyLocation(academyLocation);

		if (paymentHeader.getTransactionDate() == null) {
			paymentHeader.setTransactionDate(new Date());
		}

		Integer paymentUniqueNumber = paymentHeaderService.findPaymentUniqueNumber();
		// Same numbering rule as create: one above the value the service returns.
		paymentHeader.setPaymentUniqueNumber(++paymentUniqueNumber);

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = paymentHeader.getReceiptPaymentInstruments();
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstrument.setPaymentHeader(paymentHeader);
		}

		// Returns the id produced by the service's auto-adjusting save.
		return paymentHeaderService.saveAutoAdjustment(paymentHeader);
	}

	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPaymentHeaderView findById(@QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType) {
		// Builds the full view of one payment. The service returns a raw map of the payment's
		// fields, which the mapper turns into WSPaymentHeaderView. The billedUserType parameter,
		// matched ignoring case, decides which party block is added: student, sponsor, user,
		// applicant or third party. Bank instruments are added for BANK vouchers, and scholarship
		// payments get the awardee and scholarship details.
		Map paymentHeader = paymentHeaderService.findByPaymentHeaderDetailsById(id);
		WSPaymentHeaderView wsPaymentHeader = mapper.map(paymentHeader, WSPaymentHeaderView.class);

		// paymentTo holds the raise bill type and gates both the student block and the scholarship
		// block.
		RaiseBillType raiseBillType = wsPaymentHeader.getPaymentTo();
		// Non-scholarship student payments load the student by studentId. Scholarship student
		// payments are handled by the scholarship block further down.
		if (raiseBillType != null && raiseBillType != RaiseBillType.SCHOLARSHIP
				&& StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("student")) {
			Long studentId = (Long) paymentHeader.get("studentId");
			List<Map> list = studentService.findStudentDetails(null, studentId, null, null, null, null, true, null,
					null);
			// When the lookup returns several rows, each overwrites the previous one, so the last
			// row wins. An empty result leaves the student unset.
			for (Map map : list) {
				WSStudentDetails wsStudentDetails = mapper.map(map, WSStudentDetails.class);
				wsPaymentHeader.setStudent(wsStudentDetails);
			}
		}

		// Sponsor details follow the same rule: last row wins, and an empty result leaves the
		// sponsor unset.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("sponsor")) {
			Long sponsorId = (Long) paymentHeader.get("sponsorId");
			List<Map> list = sponsorService.findSponsorDetails(null, sponsorId, null);
			for (Map map : list) {
				WSSponsorDetails wsSponsorDetails = mapper.map(map, WSSponsorDetails.class);
				wsPaymentHeader.setSponsor(wsSponsorDetails);
			}
		}

		// The staff lookup by userId fills the user block, again keeping the last row returned.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("user")) {
			Long userId = (Long) paymentHeader.get("userId");
			List<UserSmartSearchModel> staffs = staffService.findAllUserByCodeOrName(null, userId, null);
			for (UserSmartSearchModel staff : staffs) {
				WSUserSmartSearch wsStaff = mapper.map(staff, WSUserSmartSearch.class);
				wsPaymentHeader.setUser(wsStaff);
			}
		}

		// The applicant lookup by applicantId fills the applicant block, keeping the last row
		// returned.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("applicant")) {
			Long applicantId = (Long) paymentHeader.get("applicantId");
			List<Map> list = applicationService.findAllApplicationByCodeAndName(null, applicantId, null, null,null);
			for (Map map : list) {
				WSApplicationSmartsearch wsApplicationSmartsearch = mapper.map(map, WSApplicationSmartsearch.class);
				wsPaymentHeader.setApplicant(wsApplicationSmartsearch);
			}
		}

		// The match text is the phrase third party with its space, compared ignoring case.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("third party")) {
			Long feeThirdPartyId = (Long) paymentHeader.get("feeThirdPartiesId");
			List<FeeThirdParties> feeThirdParties = feeThirdPartiesService
					.findAllFeeThirdPartiesByCodeAndName(null, feeThirdPartyId);
			for (FeeThirdParties feeThirdParties2 : feeThirdParties) {
				WSFeeThirdParties wsFeeThirdParties2 = mapper.map(feeThirdParties2, WSFeeThirdParties.class);
				wsPaymentHeader.setThirdParty(wsFeeThirdParties2);
			}
		}
		// Instrument details are loaded only for a payment that has an id and a BANK voucher mode.
		// Other modes return no instrument set.
		Long paymentHeaderId = (Long) paymentHeader.get("id");
		VoucherMode voucherMode = (VoucherMode) paymentHeader.get("voucherMode");
		if (paymentHeaderId != null) {
			if (voucherMode == VoucherMode.BANK) {
				List<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptPaymentInstrumentService
						.findByCriteriaForInstrumentDetails(null, null, paymentHeaderId);
				Set<WSReceiptPaymentInstrument> wsReceiptPaymentInstruments = new HashSet<WSReceiptPaymentInstrument>(
						receiptPaymentInstruments.size());
				for (ReceiptPaymentInstrument paymentInstrument : receiptPaymentInstruments) {
					WSReceiptPaymentInstrument wsReceiptPaymentInstrument = mapper.map(paymentInstrument,
							WSReceiptPaymentInstrument.class);
					// The currency id comes from the instrument's own payment header when that is
					// present. Otherwise the instrument keeps whatever the mapper set.
					if (paymentInstrument.getPaymentHeader() != null) {
						wsReceiptPaymentInstrument
								.setCurrencyId(paymentInstrument.getPaymentHeader().getCurrency().getId());
					}
					wsReceiptPaymentInstruments.add(wsReceiptPaymentInstrument);
					// The same set object is assigned to the view after each addition, so the view
					// ends up holding all instruments. With none found, the view's set is never
					// assigned.
					wsPaymentHeader.setReceiptPaymentInstruments(wsReceiptPaymentInstruments);
				}
			}
		}
		if (raiseBillType != null) {
			// Scholarship payments show the awardee when a student is recorded, and look up the
			// scholarship in any case.
			if (raiseBillType == RaiseBillType.SCHOLARSHIP) {
				Long scholarshipStudentId = (Long) paymentHeader.get("studentId");
				Long scholarshipId = (Long) paymentHeader.get("scholarshipId");
				if (scholarshipStudentId != null) {
					List<ScholarshipAwardeeModel> scholarshipAwardee = scholarshipAwardeeService
							.findStudentDetailsForScholarship(null, scholarshipId, scholarshipStudentId, null, null);
					for (ScholarshipAwardeeModel scholarshipAwardeeModel : scholarshipAwardee) {
						WSStudentDetails wsStudentDetails = mapper.map(scholarshipAwardeeModel,
								WSStudentDetails.class);
						wsPaymentHeader.setStudent(wsStudentDetails);
					}
				}
				// Scholarship details are looked up against the logged-in user's location, not the
				// payment's own location.
				Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
				List<Map> list = scholarshipService.findScholarshipDetailsByScholarshipNameOrCode(null, scholarshipId,
						academyLocationId);
				for (Map map : list) {
					WSScholarshipDetails wsScholarshipDetails = mapper.map(map, WSScholarshipDetails.class);
					wsPaymentHeader.setScholarship(wsScholarshipDetails);
				}

			}
		}
		return wsPaymentHeader;
	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(final WSPaymentHeader wsPaymentHeader) throws ValidationException {
		// Maps the posted entity, relinks each receipt instrument to it and passes it to the
		// service update. No transaction date, location or unique number is assigned here, so
		// those fields hold what the mapper copied from the request.
		PaymentHeader paymentHeader = mapper.map(wsPaymentHeader, PaymentHeader.class);

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = paymentHeader.getReceiptPaymentInstruments();

		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstrument.setPaymentHeader(paymentHeader);
		}
		paymentHeaderService.update(paymentHeader);
		// The returned id is the one the client sent, read back from the mapped entity.
		return paymentHeader.getId();
	}

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Returns the requested id as given once the service delete returns without throwing.
		paymentHeaderService.delete(id);
		return id;
	}

	@POST
	@Path("/saveAndCreateBill")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveAndCreateBill(WSPaymentHeader wsPaymentHeader) {
		// Saves a payment and raises a bill for it in one service call. The fee plan, rule stage,
		// fee head, stage name, raise bill type, plan type and category are read from the request
		// and passed alongside the header. Unlike create, this path sets neither a default
		// transaction date nor an academy location.
		PaymentHeader paymentHeader = mapper.map(wsPaymentHeader, PaymentHeader.class);
		Long feePlanId = wsPaymentHeader.getFeePlanId();
		Long feePlanRuleStageId = wsPaymentHeader.getFeePlanRuleStageId();
		Long feeHeadId = wsPaymentHeader.getFeeHeadId();
		String stageName = wsPaymentHeader.getStageName();
		RaiseBillType raiseBillType = wsPaymentHeader.getRaiseBillType();
		String feePlanType = wsPaymentHeader.getFeePlanType();
		RaiseBillCategory raiseBillCategory = wsPaymentHeader.getRaiseBillCategory();
		// Same numbering rule as create: one above the value the service returns.
		Integer paymentUniqueNumber = paymentHeaderService.findPaymentUniqueNumber();
		paymentHeader.setPaymentUniqueNumber(++paymentUniqueNumber);

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = paymentHeader.getReceiptPaymentInstruments();

		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstrument.setPaymentHeader(paymentHeader);
		}
		// Returns the id produced by the service's combined save and bill creation.
		return paymentHeaderService.saveAndCreateBill(paymentHeader, feePlanId, feePlanRuleStageId, feeHeadId,
				stageName, raiseBillType, feePlanType, raiseBillCategory);

	}

	@GET
	@Path("/findPaymentMadeHistory")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFacultyProfile> findPaymentMadeHistory(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("id") Long id) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<FacultyProfileDetails> facultyProfileDetails = paymentHeaderService.findPaymentMadeHistory(id,
				dataListCriteria);
		List<WSFacultyProfile> wsFacultyProfiles = new ArrayList<WSFacultyProfile>(facultyProfileDetails.size());

		// The total comes from a separate count query for the same id, independent of paging.
		Long totalCount = paymentHeaderService.findTotalCountForPaymentMadeHistory(id);

		for (FacultyProfileDetails profileDetails : facultyProfileDetails) {
			wsFacultyProfiles.add(mapper.map(profileDetails, WSFacultyProfile.class));
		}

		return new GridData<WSFacultyProfile>(page, totalCount, wsFacultyProfiles,
				limit);
	}

	@GET
	@Path("/findStudentFeeRefundDetails")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentRefundDetails> findStudentRefundDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("studentId") Long studentId) {
		// Pages a student's fee refunds. Before mapping, it checks whether all rows on this page
		// share a currency: if so, every row is flagged to show totals, otherwise none is. Each
		// row also gets a display string for its exchange rate, and a converted amount that is
		// kept only when a base currency code exists.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentFeeRefundDetailsModel> studentFeeRefundDetailsModels = paymentHeaderService
				.findStudentRefundDetails(dataListCriteria, studentId);
		// The total comes from a dedicated count query for the student, not from the page size.
		Long totalCount = paymentHeaderService.totalCountOfStudentFeeRefundDetails(studentId);
		List<WSStudentRefundDetails> wsStudentDetails = new ArrayList<>(studentFeeRefundDetailsModels.size());
		Long currencyId = null;
		Boolean isTotal = true;
		int count = 0;
		// totals are shown only when all rows share the same currency
		for (StudentFeeRefundDetailsModel studentFeeRefundDetailsModel : studentFeeRefundDetailsModels) {
			// Each row is compared with the one before it. Currencies 3, 3, 5 give a mismatch at
			// the third row, so count is 1 and totals are hidden; currencies 3, 3, 3 give count 0.
			// A row after one with a null currency is never counted, because currencyId is null
			// again at that point. The check covers this page only.
			isTotal = (currencyId == null || Objects.equals(currencyId, studentFeeRefundDetailsModel.getCurrencyId()));
			currencyId = studentFeeRefundDetailsModel.getCurrencyId();
			if (!isTotal)
				count++;
		}
		// The two branches below do the same per-row work and differ only in the
		// whetherDisplayTotal flag they set.
		if (count > 0) {
			for (StudentFeeRefundDetailsModel studentFeeRefundDetailsModel : studentFeeRefundDetailsModels) {
				studentFeeRefundDetailsModel.setWhetherDisplayTotal(false);
				if (studentFeeRefundDetailsModel.getBaseCurrencyId() != null) {
					Long baseCurrencyId = studentFeeRefundDetailsModel.getBaseCurrencyId();
					studentFeeRefundDetailsModel.setBaseCurrencyId(baseCurrencyId);
				}

				// The exchange text is built only when both a rate and a base currency name are
				// present; otherwise it is cleared to null.
				if (studentFeeRefundDetailsModel.getExchangeRate() != null
						&& studentFeeRefundDetailsModel.getBaseCurrencyName() != null) {
					if (Objects.equals(studentFeeRefundDetailsModel.getCurrencyId(), studentFeeRefundDetailsModel
							.getBaseCurrencyId())) {
						// A row already in the base currency shows a padded dash. Otherwise, for
						// currency name EUR, rate 90.5 and base name INR, the text reads " 1 EUR =
						// 90.5 INR", leading space included.
						studentFeeRefundDetailsModel.setCurrencyExchangeRate("   -   ");
					} else
						studentFeeRefundDetailsModel
								.setCurrencyExchangeRate(" 1 " + studentFeeRefundDetailsModel.getCurrencyName() + " = "
										+ studentFeeRefundDetailsModel.getExchangeRate() + " "
										+ studentFeeRefundDetailsModel.getBaseCurrencyName());
				} else {
					studentFeeRefundDetailsModel.setCurrencyExchangeRate(null);
				}

				// The converted amount is exposed only when the base currency code is known. A row
				// without one sends null even if a converted amount exists.
				if (studentFeeRefundDetailsModel.getCurrConvertedAmount() != null
						&& studentFeeRefundDetailsModel.getBaseCurrencyCode() != null) {
					studentFeeRefundDetailsModel
							.setConvertedAmount(studentFeeRefundDetailsModel.getCurrConvertedAmount());
				} else {
					studentFeeRefundDetailsModel.setConvertedAmount(null);
				}
				wsStudentDetails.add(mapper.map(studentFeeRefundDetailsModel, WSStudentRefundDetails.class));
			}
		} else {
			// Same per-row formatting as above, but with totals enabled.
			for (StudentFeeRefundDetailsModel studentFeeRefundDetailsModel : studentFeeRefundDetailsModels) {
				studentFeeRefundDetailsModel.setWhetherDisplayTotal(true);
				if (studentFeeRefundDetailsModel.getBaseCurrencyId() != null) {
					Long baseCurrencyId = studentFeeRefundDetailsModel.getBaseCurrencyId();
					studentFeeRefundDetailsModel.setBaseCurrencyId(baseCurrencyId);
				}

				if (studentFeeRefundDetailsModel.getExchangeRate() != null
						&& studentFeeRefundDetailsModel.getBaseCurrencyName() != null) {
					if (Objects.equals(studentFeeRefundDetailsModel.getCurrencyId(), studentFeeRefundDetailsModel
							.getBaseCurrencyId())) {
						studentFeeRefundDetailsModel.setCurrencyExchangeRate("   -   ");
					} else
						studentFeeRefundDetailsModel
								.setCurrencyExchangeRate(" 1 " + studentFeeRefundDetailsModel.getCurrencyName() + " = "
										+ studentFeeRefundDetailsModel.getExchangeRate() + " "
										+ studentFeeRefundDetailsModel.getBaseCurrencyName());
				} else {
					studentFeeRefundDetailsModel.setCurrencyExchangeRate(null);
				}

				if (studentFeeRefundDetailsModel.getCurrConvertedAmount() != null
						&& studentFeeRefundDetailsModel.getBaseCurrencyCode() != null) {
					studentFeeRefundDetailsModel
							.setConvertedAmount(studentFeeRefundDetailsModel.getCurrConvertedAmount());
				} else {
					studentFeeRefundDetailsModel.setConvertedAmount(null);
				}
				wsStudentDetails.add(mapper.map(studentFeeRefundDetailsModel, WSStudentRefundDetails.class));
			}
		}
		return new GridData<>(page, totalCount, wsStudentDetails, limit);
	}

	@GET
	@Path("/findAllPaymentVoucherNo")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPaymentVoucherNo(@QueryParam("paymentVoucherNo") String paymentVoucherNo,
			@QueryParam("id") Long id, @QueryParam("billedUserTypeId") Long billedUserTypeId,
			@QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("scholarshipId") Long scholarshipId) {
		List<Long> academyLocationIds = new ArrayList<Long>();
		// Same location rule as the grids: parsed ids when given, otherwise the logged-in
		// location.
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// billedUserTypeId, billedUserType and scholarshipId go to the service unchanged, and the
		// mapper supplies each result's name-value fields.
		List<PaymentHeader> paymentHeaders = paymentHeaderService.findAllPaymentVoucherNo(paymentVoucherNo, id,
				billedUserTypeId, academyLocationIds, billedUserType, scholarshipId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(paymentHeaders.size());
		for (PaymentHeader paymentHeader : paymentHeaders) {
			values.add(mapper.map(paymentHeader, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findAllStudentPendingRefundDetails")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentPendingRefundDetails> findAllStudentPendingRefundDetails(
			@QueryParam("admissionId") Long admissionId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentPaymentRefundDetails> studentPaymentRefundDetails = paymentHeaderService
				.findAllStudentPendingRefundDetails(admissionId, dataListCriteria);
		// The total comes from a separate count query for the admission, independent of paging.
		Long totalCount = paymentHeaderService.totalCountStudentPendingRefundedAmount(admissionId);
		List<WSStudentPendingRefundDetails> refundDetails = new ArrayList<WSStudentPendingRefundDetails>(
				studentPaymentRefundDetails.size());
		for (StudentPaymentRefundDetails refDetails : studentPaymentRefundDetails) {

			refundDetails.add(mapper.map(refDetails, WSStudentPendingRefundDetails.class));
		}
		return new GridData<WSStudentPendingRefundDetails>(page, totalCount,
				refundDetails, limit);
	}

	@GET
	@Path("/findAllPaymentNoForVoucher")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPaymentNoForVoucher(@QueryParam("paymentNo") String paymentNo,
			@QueryParam("paymentId") Long paymentId) {

		// The search is limited to the logged-in user's location; no location parameter is
		// accepted.
		final Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		List<PaymentNoSmartSearchDetails> paymentNoSmartSearchDetails = paymentHeaderService
				.findAllPaymentNoForVoucher(paymentId, paymentNo, academyLocationId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(paymentNoSmartSearchDetails.size());
		for (PaymentNoSmartSearchDetails paymentHeader : paymentNoSmartSearchDetails) {
			WSNameValue value = mapper.map(paymentHeader, WSNameValue.class);
			String paymentno = paymentHeader.getPaymentNo();
			Long paymentid = paymentHeader.getPaymentId();
			// The mapped value and id are replaced with the payment number and payment id, so the
			// client receives those whatever the mapper copied.
			value.setValue(paymentno);
			value.setId(paymentid);
			values.add(value);
		}
		return values;
	}

	@POST
	@Path("/findPaymentCountGrid")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeeDashlet> findPaymentCountGrid(ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria) {
		List<WSFeeDashlet> list = new ArrayList<WSFeeDashlet>();
		// Any academy locations sent in the criteria are replaced by all locations of the current
		// user.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		wsProgSlctnProcessSearchCriteria.setAcademyLocationId(academyLocationIds);
		List<FeeDashletModel> dashletModels = paymentHeaderService.findPaymentCountGrid(wsProgSlctnProcessSearchCriteria);
		for (FeeDashletModel dashletModel : dashletModels) {
			// The display name joins academy code and location code with a hyphen, so A01 and L02
			// give A01-L02.
			dashletModel.setAcademyLocationName(dashletModel.getAcademyCode() + "-" + dashletModel.getLocationCode());
			WSFeeDashlet wsFeeDashlet = mapper.map(dashletModel, WSFeeDashlet.class);
			list.add(wsFeeDashlet);
		}
		return list;
	}

	@GET
	@Path("/findAllPaymentVoucherNoByAcademyLocations")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPaymentVoucherNoByAcademyLocations(
			@QueryParam("paymentVoucherNo") String paymentVoucherNo,
			@QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> ids = new ArrayList<Long>();
		// Non-blank ids are parsed by DAOUtil.StringConvertToListValues, and a blank or missing
		// parameter falls back to the logged-in location.
		if (academyLocationIds != null && !academyLocationIds.trim().equals("")) {
			ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		} else {
			ids.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		List<PaymentHeader> paymentHeaders = paymentHeaderService.findAllPaymentVoucherNoByAcademyLocations(paymentVoucherNo,
				ids);
		List<WSNameValue> values = new ArrayList<WSNameValue>(paymentHeaders.size());
		for (PaymentHeader paymentHeader : paymentHeaders) {
			WSNameValue value = mapper.map(paymentHeader, WSNameValue.class);
			// As in findAllPaymentNoForVoucher, value and id are set from the header's voucher
			// number and id after mapping.
			value.setValue(paymentHeader.getPaymentVoucherNo());
			value.setId(paymentHeader.getId());
			values.add(value);
		}
		return values;
	}

	@GET
	@Path("/checkDuplicatePaymentVoucherNo")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkDuplicatePaymentVoucherNo(@QueryParam("paymentVoucherNo") String paymentVoucherNo) {

		// The Boolean comes straight from the service, with no checks on the voucher number here.
		return paymentHeaderService.checkDuplicatePaymentVoucherNo(paymentVoucherNo);

	}

	@GET
	@Path("/findPayment")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPayment(@QueryParam("userType") String userType, @QueryParam("userId") Long userId,
			@QueryParam("paymentNo") String paymentNo) {
		// userType and userId choose the party, and paymentNo narrows by number. Each result is
		// mapped as is.
		List<NameValueModel> payments = paymentHeaderService.findPayment(userType, userId, paymentNo);
		List<WSNameValue> wsPayments = new ArrayList<WSNameValue>(payments.size());
		for (NameValueModel payment : payments) {
			WSNameValue wsNameValue = mapper.map(payment, WSNameValue.class);
			wsPayments.add(wsNameValue);
		}

		return wsPayments;
	}

	@POST
	@Path("/createPaymentAndSettle")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String createPaymentAndSettle(WSPaymentModel wsPaymentModel) {
		// Creates a payment from an external WSPaymentModel that names parties by code. The header
		// is built first, so a missing student, applicant, bank or payment mode raises
		// AcademiaApplicationException before anything is saved.
		PaymentHeader paymentHeader = createPaymentHeaderToPersist(wsPaymentModel);

		// Credit note numbers are resolved to bill ids, and numbers with no matching bill are
		// dropped.
		List<Long> creditNoteIds = getCreditNoteIdsToSettleWith(wsPaymentModel);
		// When at least one credit note is found, the header is saved through
		// saveAutoAdjustmentWithBills with those ids. Otherwise it is created plainly, which also
		// covers the case where numbers were sent but none matched.
		if (!creditNoteIds.isEmpty()) {
			paymentHeaderService.saveAutoAdjustmentWithBills(paymentHeader, creditNoteIds);
		} else {
			paymentHeaderService.create(paymentHeader);
		}
		// The constant text is returned on any path that does not throw; the new id is not
		// returned.
		return "SUCCESS";
	}

	/**
	 * Builds an unsaved PaymentHeader from the model. Fixed defaults mark it as a regular payment
	 * voucher with its integration flag false and a status of fully pending. Parties, currency,
	 * IAU, bank and payment mode are looked up by code or name. The academy location comes from
	 * the student's first admission or from the applicant's issuing location.
	 */
	private PaymentHeader createPaymentHeaderToPersist(WSPaymentModel wsPaymentModel) {
		final PaymentHeader paymentHeader = new PaymentHeader();
		paymentHeader.setVoucherMode(paymentHeader.getVoucherMode());
		paymentHeader.setAmount(wsPaymentModel.getAmount());
		paymentHeader.setTransactionDate(wsPaymentModel.getPaymentDate());
		paymentHeader.setPaymentType(ReceiptType.REGULAR);
		paymentHeader.setVoucherType(VoucherType.PAYMENT);
		paymentHeader.setPaymentVoucherNo(wsPaymentModel.getPaymentVoucherNumber());
		paymentHeader.setIntegratedWithTally(Boolean.FALSE);
		paymentHeader.setPaymentStatus(PaymentStatus.FULLY_PENDING);
		// Narration is copied only when it is non-empty; an empty string leaves the field as the
		// new header had it.
		if (wsPaymentModel.getNarration() != null && !wsPaymentModel.getNarration().equals("")) {
			paymentHeader.setNarration(wsPaymentModel.getNarration());
		}
		// Same numbering rule as create: one above the value the service returns.
		Integer paymentUniqueNumber = paymentHeaderService.findPaymentUniqueNumber();
		paymentHeader.setPaymentUniqueNumber(++paymentUniqueNumber);

		// The billed user type is found from paymentFor together with paymentTo in upper case, so
		// student and STUDENT resolve alike. paymentTo must be present, because toUpperCase is
		// called on it.
		final BilledUserType billedUserType = billedUserTypeService.findByRaiseBilTypeAndUserType(
				wsPaymentModel.getPaymentFor(), wsPaymentModel.getPaymentTo().toUpperCase());
		paymentHeader.setPaymentFor(billedUserType);

		// Currency is looked up by code and set as returned.
		final Currency currency = currencyService.findByCurrenyCode(wsPaymentModel.getPaymentCurrency());
		paymentHeader.setCurrency(currency);

		// An IAU is set only when a code is given and it resolves. An unknown code is passed over,
		// not rejected.
		if (wsPaymentModel.getPayingIAU() != null) {
			final OrganizationUnit iau = organizationUnitService.findByCode(wsPaymentModel.getPayingIAU());
			if (iau != null) {
				paymentHeader.setIau(iau);
			}
		}

		// STUDENT and APPLICANT are matched ignoring case. Any other paymentTo sets no party and
		// no academy location on the header.
		if (wsPaymentModel.getPaymentTo().equalsIgnoreCase("STUDENT")) {
			final Student student = studentService.getStudentByCode(wsPaymentModel.getStudentApplicantCode());
			if (student == null) {
				throw new AcademiaApplicationException();
			} else {
				paymentHeader.setStudent(student);
				// The location comes from the first admission the student's collection yields, so
				// the student must have at least one admission. With several admissions, which one
				// comes first depends on that collection's order.
				final Long academyLoctionId = student.getAdmissions().iterator().next().getAcademyLocation().getId();
				final AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(academyLoctionId);
				paymentHeader.setAcademyLocation(academyLocation);
			}
		} else if (wsPaymentModel.getPaymentTo().equalsIgnoreCase("APPLICANT")) {
			// The applicant is resolved by the same code field used for students, and an unknown
			// code throws.
			final Application application = applicationService
					.getApplicationByCode(wsPaymentModel.getStudentApplicantCode());
			if (application == null) {
				throw new AcademiaApplicationException();
			} else {
				paymentHeader.setApplicant(application);
				// An applicant payment takes the location the application was issued from.
				paymentHeader.setAcademyLocation(application.getIssuedFromAcademyLocation());
			}
		}

		// CASH and BANK are the only modes handled here; any other mode leaves the voucher mode as
		// set at the start.
		if (wsPaymentModel.getPaymentMode() == VoucherMode.CASH) {
			paymentHeader.setVoucherMode(VoucherMode.CASH);
		}

		if (wsPaymentModel.getPaymentMode() == VoucherMode.BANK) {
			paymentHeader.setVoucherMode(VoucherMode.BANK);
			// A BANK payment gets exactly one instrument for the full amount, dated with the
			// payment date and numbered with the payment voucher number.
			final Set<ReceiptPaymentInstrument> instruments = new HashSet<ReceiptPaymentInstrument>(0);
			final ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
			instrument.setAmount(wsPaymentModel.getAmount());
			instrument.setInstrumentDate(wsPaymentModel.getPaymentDate());
			instrument.setInstrumentNo(wsPaymentModel.getPaymentVoucherNumber());
			// The bank code and the payment mode name must both resolve; a miss on either throws
			// AcademiaApplicationException, and the payment is not saved.
			final Bank bank = bankService.findByBankCode(wsPaymentModel.getInstrumentBankCode());
			if (bank == null) {
				throw new AcademiaApplicationException();
			} else {
				instrument.setPaymentInstrumentBank(bank);
			}

			final FeePaymentMode feePaymentMode = feePaymentModeService
					.findByPaymentModeName(wsPaymentModel.getInstrumentPaymentModeName());
			if (feePaymentMode == null) {
				throw new AcademiaApplicationException();
			} else {
				instrument.setPaymentMode(feePaymentMode);
			}
			// The instrument points back at this header, matching how create and update link
			// posted instruments.
			instrument.setPaymentHeader(paymentHeader);
			instruments.add(instrument);
			paymentHeader.setReceiptPaymentInstruments(instruments);
		}

		return paymentHeader;
	}

	/**
	 * Turns the comma-separated creditNoteNumbers into bill header ids, in the order given.
	 * "CN1,,CN2,CN9" looks up CN1, CN2 and CN9 and skips the empty token; if CN9 is unknown, the
	 * result holds the ids of CN1 and CN2. Tokens are not trimmed, so "CN1, CN2" looks up " CN2"
	 * with its leading space, and a repeated number yields its id twice.
	 */
	private List<Long> getCreditNoteIdsToSettleWith(WSPaymentModel wsPaymentModel) {
		final String creditNoteNumbersCommaSeperated = wsPaymentModel.getCreditNoteNumbers();
		final List<Long> creditNoteIds = new ArrayList<Long>(0);
		final List<BillHeader> creditNotes = new ArrayList<BillHeader>(0);
		// A null or blank string yields an empty list, which makes the caller create the payment
		// without settlement.
		if (creditNoteNumbersCommaSeperated != null && !creditNoteNumbersCommaSeperated.trim().isEmpty()) {
			final String[] creditNoteNumbersArrays = creditNoteNumbersCommaSeperated.split(",");

			for (final String creditNoteNo : creditNoteNumbersArrays) {
				if (!creditNoteNo.equals("")) {
					BillHeader creditNote = billHeaderService.findByBillNo(creditNoteNo);
					if (creditNote != null) {
						creditNoteIds.add(creditNote.getId());
					}
				}
			}
		}
		return creditNoteIds;
	}

	@GET
	@Consumes("application/json")
	@Produces("application/json")
	@Path("/isPaymentCancelled")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isPaymentCancelled(@QueryParam("paymnetHeaderId") Long paymnetHeaderId) {
		// A null id answers false without any lookup. Otherwise the payment must exist, since its
		// status is read straight from the result, and only CANCELLED answers true.
		if (paymnetHeaderId != null) {
			PaymentHeader paymentHeader = paymentHeaderService.findById(paymnetHeaderId);
			if (paymentHeader.getPaymentStatus().equals(PaymentStatus.CANCELLED)) {
				return true;
			}

		}
		return false;
	}

	@GET
	@Path("/findBankDetailsById")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentSponsorBankDetails> findBankDetailsById(@QueryParam("id") Long id,
			@QueryParam("userType") String userType) {

		// Returns an empty list when id or userType is missing or empty.
		List<WSStudentSponsorBankDetails> paymentOn = new ArrayList<WSStudentSponsorBankDetails>();
		if (id != null && userType != null && !userType.isEmpty()) {
			// STUDENT must match exactly, in upper case, while APPLICANT is matched ignoring case.
			// A lower-case student therefore falls through to the sponsor lookup.
			if (userType.equals("STUDENT")) {
				List<WSStudentBankDetails> wSStudentBankDetails = paymentHeaderService.findBankDetailsById(id);
				for (WSStudentBankDetails studentBankData : wSStudentBankDetails) {
					// Only the account number and beneficiary name are carried into the combined
					// type.
					WSStudentSponsorBankDetails bankData = new WSStudentSponsorBankDetails();
					bankData.setAccountNumber(studentBankData.getAccountNumber());
					bankData.setBeneficiaryName(studentBankData.getBeneficiaryName());
					paymentOn.add(bankData);
				}
			}

			else if (userType.equalsIgnoreCase("APPLICANT")) {
				// The applicant bank lookup takes a set of ids, so the single id is wrapped in
				// one.
				Set<Long> setData = new HashSet<Long>();
				setData.add(id);
				List<WSStudentBankDetailsModel> wSStudentBankDetails = studentBankDetailService
						.getApplicantsBankDetails(setData);
				for (WSStudentBankDetailsModel studentBankData : wSStudentBankDetails) {
					WSStudentSponsorBankDetails bankData = new WSStudentSponsorBankDetails();
					bankData.setAccountNumber(studentBankData.getAccountNumber());
					bankData.setBeneficiaryName(studentBankData.getBeneficiaryName());
					paymentOn.add(bankData);
				}
			}

			else {
				// Every other user type is treated as a sponsor id.
				List<WSSponsorContact> wSSponsorContact = sponsorContactService.findBankDetailsBySponsorId(id);
				for (WSSponsorContact sponsorBankData : wSSponsorContact) {
					WSStudentSponsorBankDetails bankData = new WSStudentSponsorBankDetails();
					bankData.setAccountNumber(sponsorBankData.getAccountNo());
					bankData.setBeneficiaryName(sponsorBankData.getBeneficiaryName());
					paymentOn.add(bankData);
				}
			}
		}
		return paymentOn;
	}

	@POST
	@Consumes("application/json")
	@Produces("application/json")
	@Path("/disbursementValidation")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAcademiaDisbursementValidation disbursementValidation(WSAcademiaDisbursementValidation wsacademiaDisbursementValidation) {

		return new WSAcademiaDisbursementValidation();
	}

	@GET
	@Path("/findStudentFeeRefundDetailsStatus")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentRefundDetails> findStudentRefundDetailsStatus(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("studentId") Long studentId,@QueryParam("paymentStatus") String paymentStatus, @QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate) {
		// Same display logic as findStudentRefundDetails, plus status and date-range filters.
		// fromDate and toDate stay strings and are passed to the service as received.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentFeeRefundDetailsModel> studentFeeRefundDetailsModels = paymentHeaderService
				.findStudentRefundDetailsStatus(dataListCriteria, studentId,paymentStatus,fromDate,toDate);
		// The second call repeats the filters with null criteria, and only the size of its result
		// is kept as the total.
		Long totalCount =(long)paymentHeaderService.findStudentRefundDetailsStatus(null, studentId,paymentStatus,fromDate,toDate).size();
		List<WSStudentRefundDetails> wsStudentDetails = new ArrayList<>(studentFeeRefundDetailsModels.size());
		Long currencyId = null;
		Boolean isTotal = true;
		int count = 0;
		// totals are shown only when all rows share the same currency
		for (StudentFeeRefundDetailsModel studentFeeRefundDetailsModel : studentFeeRefundDetailsModels) {
			// Same page-level comparison as in findStudentRefundDetails: any change between
			// consecutive currencies, where the earlier one is not null, hides totals.
			isTotal = (currencyId == null || Objects.equals(currencyId, studentFeeRefundDetailsModel.getCurrencyId()));
			currencyId = studentFeeRefundDetailsModel.getCurrencyId();
			if (!isTotal)
				count++;
		}
		// Both branches repeat the refund formatting. The first marks rows without totals, the
		// second with totals.
		if (count > 0) {
			for (StudentFeeRefundDetailsModel studentFeeRefundDetailsModel : studentFeeRefundDetailsModels) {
				studentFeeRefundDetailsModel.setWhetherDisplayTotal(false);
				if (studentFeeRefundDetailsModel.getBaseCurrencyId() != null) {
					Long baseCurrencyId = studentFeeRefundDetailsModel.getBaseCurrencyId();
					studentFeeRefundDetailsModel.setBaseCurrencyId(baseCurrencyId);
				}

				if (studentFeeRefundDetailsModel.getExchangeRate() != null
						&& studentFeeRefundDetailsModel.getBaseCurrencyName() != null) {
					if (Objects.equals(studentFeeRefundDetailsModel.getCurrencyId(), studentFeeRefundDetailsModel
							.getBaseCurrencyId())) {
						studentFeeRefundDetailsModel.setCurrencyExchangeRate("   -   ");
					} else
						studentFeeRefundDetailsModel
								.setCurrencyExchangeRate(" 1 " + studentFeeRefundDetailsModel.getCurrencyName() + " = "
										+ studentFeeRefundDetailsModel.getExchangeRate() + " "
										+ studentFeeRefundDetailsModel.getBaseCurrencyName());
				} else {
					studentFeeRefundDetailsModel.setCurrencyExchangeRate(null);
				}

				if (studentFeeRefundDetailsModel.getCurrConvertedAmount() != null
						&& studentFeeRefundDetailsModel.getBaseCurrencyCode() != null) {
					studentFeeRefundDetailsModel
							.setConvertedAmount(studentFeeRefundDetailsModel.getCurrConvertedAmount());
				} else {
					studentFeeRefundDetailsModel.setConvertedAmount(null);
				}
				studentFeeRefundDetailsModel.setPaymentStatus(studentFeeRefundDetailsModel.getPaymentStatus());
				wsStudentDetails.add(mapper.map(studentFeeRefundDetailsModel, WSStudentRefundDetails.class));
			}
		} else {
			// Every row on a single-currency page is flagged to show totals before its formatting.
			for (StudentFeeRefundDetailsModel studentFeeRefundDetailsModel : studentFeeRefundDetailsModels) {
				studentFeeRefundDetailsModel.setWhetherDisplayTotal(true);
				if (studentFeeRefundDetailsModel.getBaseCurrencyId() != null) {
					Long baseCurrencyId = studentFeeRefundDetailsModel.getBaseCurrencyId();
					studentFeeRefundDetailsModel.setBaseCurrencyId(baseCurrencyId);
				}

				if (studentFeeRefundDetailsModel.getExchangeRate() != null
						&& studentFeeRefundDetailsModel.getBaseCurrencyName() != null) {
					if (Objects.equals(studentFeeRefundDetailsModel.getCurrencyId(), studentFeeRefundDetailsModel
							.getBaseCurrencyId())) {
						studentFeeRefundDetailsModel.setCurrencyExchangeRate("   -   ");
					} else
						studentFeeRefundDetailsModel
								.setCurrencyExchangeRate(" 1 " + studentFeeRefundDetailsModel.getCurrencyName() + " = "
										+ studentFeeRefundDetailsModel.getExchangeRate() + " "
										+ studentFeeRefundDetailsModel.getBaseCurrencyName());
				} else {
					studentFeeRefundDetailsModel.setCurrencyExchangeRate(null);
				}

				if (studentFeeRefundDetailsModel.getCurrConvertedAmount() != null
						&& studentFeeRefundDetailsModel.getBaseCurrencyCode() != null) {
					studentFeeRefundDetailsModel
							.setConvertedAmount(studentFeeRefundDetailsModel.getCurrConvertedAmount());
				} else {
					studentFeeRefundDetailsModel.setConvertedAmount(null);
				}
				wsStudentDetails.add(mapper.map(studentFeeRefundDetailsModel, WSStudentRefundDetails.class));
			}
		}
		return new GridData<>(page, totalCount, wsStudentDetails, limit);
	}

}
