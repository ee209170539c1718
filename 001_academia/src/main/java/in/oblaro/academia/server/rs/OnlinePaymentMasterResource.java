/*
 * Exposes JAX-RS POST endpoints under /onlinePaymentMaster for several tasks: creating online
 * payment master records, updating their transaction id and status, turning a paid master into a
 * receipt and settlement, and gathering payee details. The create endpoints first run private
 * amount checks. These compare the request's receipt amount with the sum of its online payment
 * lines and, for the RRU variant, with balances loaded from bill fee plan rule stages. A failed
 * check returns 0 instead of an id, so callers must read 0 as rejection. Receipt creation runs
 * only after checks for existing online payments and an existing receipt, and it then notifies the
 * payer.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.OnlinePaymentMasterModel;
import in.oblaro.academia.common.wsentity.WSOnlinePayment;
import in.oblaro.academia.common.wsentity.WSOnlinePaymentMaster;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.OnlinePayment;
import in.oblaro.academia.server.entity.OnlinePaymentMaster;
import in.oblaro.academia.server.model.OnlinePaymentPayeeInfoModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OnlinePaymentMasterService;
import in.oblaro.academia.server.service.OnlinePaymentService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component registered as a JAX-RS resource; every collaborator is field-injected and the
 * class keeps no per-request state of its own.
 */
@Component
@Path("/onlinePaymentMaster")
public class OnlinePaymentMasterResource {

	/**
	 * Dozer mapper used to copy incoming WSOnlinePaymentMaster requests into OnlinePaymentMaster
	 * entities before they are persisted.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private OnlinePaymentMasterService onlinePaymentMasterService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Another resource, injected so its sendReceiptToStudent and sendReceiptToApplicant methods
	 * can be reused after a receipt is created.
	 */
	@Autowired
	private ReceiptHeaderResource receiptHeaderResource;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private OnlinePaymentService onlinePaymentService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	/**
	 * A positive id comes back only when the receipt amount equals the sum of the lines' adjusted
	 * amounts and findOnlinepaymentID is false for the newly created id; any other outcome returns
	 * 0.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSOnlinePaymentMaster wsOnlinePaymentMaster) {

		// Example: a receipt of 1500.00 with lines of 1000.00 and 500.00 passes; 1500.00 against
		// 1000.00 and 499.99 fails and returns 0 before anything is mapped or persisted.
		Boolean isUIReceiptAmountEqualToUIPendingBillsAmount = isUIReceiptAmountEqualToUIPendingBillsAmount(
				wsOnlinePaymentMaster);

		if (isUIReceiptAmountEqualToUIPendingBillsAmount == false) {
			return 0L;
		}

		OnlinePaymentMaster onlinePaymentMaster = mapper.map(wsOnlinePaymentMaster, OnlinePaymentMaster.class);
		// The master is persisted before the online payment check runs, so a 0 from that check is
		// returned after the row already exists.
		Long onlinePaymentMasterId = onlinePaymentMasterService.create(onlinePaymentMaster);

		/*
		 * if online payments already exist for this master then return 0L
		 */

		if (onlinePaymentService.findOnlinepaymentID(onlinePaymentMasterId)) {

			return 0L;
		}

		return onlinePaymentMasterId;
	}

	/**
	 * Same checks and return rules as save, but persistence goes through createAtBillLevel instead
	 * of create.
	 */
	@POST
	@Path("/createAtBillLevel")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveAtBillLevel(WSOnlinePaymentMaster wsOnlinePaymentMaster) {

		Boolean isUIReceiptAmountEqualToUIPendingBillsAmount = isUIReceiptAmountEqualToUIPendingBillsAmount(
				wsOnlinePaymentMaster);

		if (isUIReceiptAmountEqualToUIPendingBillsAmount == false) {
			return 0L;
		}

		OnlinePaymentMaster onlinePaymentMaster = mapper.map(wsOnlinePaymentMaster, OnlinePaymentMaster.class);
		Long onlinePaymentMasterId = onlinePaymentMasterService.createAtBillLevel(onlinePaymentMaster);

		/*
		 * if online payments already exist for this master then return 0L
		 */

		if (onlinePaymentService.findOnlinepaymentID(onlinePaymentMasterId)) {

			return 0L;
		}

		return onlinePaymentMasterId;
	}

	/**
	 * Passes id, txnid and status straight to the service with no checks here and returns whatever
	 * the service returns; PUBLIC as well as COREERP callers may reach it.
	 */
	@POST
	@Path("/updateOnlinePaymentMasterTransactionStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long updateOnlinePaymentMasterTransactionStatus(WSOnlinePaymentMaster wsOnlinePaymentMaster) {

		Long id = wsOnlinePaymentMaster.getId();
		String txnid = wsOnlinePaymentMaster.getTxnid();
		String status = wsOnlinePaymentMaster.getStatus();

		return onlinePaymentMasterService.UpdateTxnIdAndStatusOfOnlinePaymentMaster(id, txnid, status);

	}

	/**
	 * Both guards run before any receipt work, so a repeated call for the same master returns 0
	 * rather than producing a second receipt.
	 */
	@POST
	@Path("/createReceiptAndSettlementForOnlinePaymentByOnlinePaymentMasterId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long createReceiptAndSettlementForOnlinePaymentByOnlinePaymentMasterId(
			WSOnlinePaymentMaster wsOnlinePaymentMaster) {

		/*
		 * if online payments already exist for this master then return 0L
		 */
		if (onlinePaymentService.findOnlinepaymentID(wsOnlinePaymentMaster.getId())) {
			return 0L;
		}
		// This method check receipt is already generated for particular online payment
		// master
		// if receipt is already exist than it will return 0l

		if (onlinePaymentMasterService.checkWhetherReceiptGenerated(wsOnlinePaymentMaster.getId())) {
			return 0L;
		}

		// The service hands back the master id, and the master is reloaded so the receipt id
		// recorded during creation can be read.
		Long onlinePaymentMasterId = receiptHeaderService.createReceiptAndSettlementForOnlinePaymentByOnlinePaymentMasterId(
				wsOnlinePaymentMaster.getId(), wsOnlinePaymentMaster.getMerchantId());

		OnlinePaymentMaster onlinePaymentMaster = onlinePaymentMasterService.findById(onlinePaymentMasterId);

		// Notifications run only when a receipt id was stored on the master: the
		// MSG_MANUAL_RECEIPT event gets the receipt id as its single argument, then the receipt is
		// sent to student and applicant with no explicit student id.
		if (onlinePaymentMaster.getReceiptId() != null) {

			Object[] objects = {onlinePaymentMaster.getReceiptId()};
			userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", objects);
			receiptHeaderResource.sendReceiptToStudent(onlinePaymentMaster.getReceiptId(), null);
			receiptHeaderResource.sendReceiptToApplicant(onlinePaymentMaster.getReceiptId(), null);

		}

		return onlinePaymentMasterId;
	}

	/**
	 * Builds the payee model from the master's amounts, the first line's bill currency and bill
	 * number, payer details from either the applicant or the student, and fee head details for
	 * every line's stage id.
	 */
	@POST
	@Path("/findPayeeInformationByOnlinePyamentMasterId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public OnlinePaymentPayeeInfoModel findPayeeInformationByOnlinePyamentMasterId(
			WSOnlinePaymentMaster wsOnlinePaymentMaster) {

		Long onlinePaymentMasterId = wsOnlinePaymentMaster.getId();

		OnlinePaymentMaster onlinePaymentMaster = onlinePaymentMasterService.findById(onlinePaymentMasterId);
		Double receiptAmount = onlinePaymentMaster.getReceiptAmount();

		// Transaction fees fall back to 0.0 when the master stores none, so both payer branches
		// set a non-null fee value.
		var defaultTransactionFees = 0.0;
		Double transactionFees = defaultTransactionFees;

		if (onlinePaymentMaster.getTransactionFees() != null) {
			transactionFees = onlinePaymentMaster.getTransactionFees();
		}

		/*
		 * to get list id of billfeeplanrulestage and bill.
		 */
		List<OnlinePayment> onlinePayment = onlinePaymentService
				.findByOnlinepaymentMasterID(onlinePaymentMasterId);

		// Two parallel lists are filled, with one entry per online payment line; only the first
		// bill id is used below, while every stage id goes to the fee head lookup.
		List<Long> billIds = new ArrayList<>();
		List<Long> bfprsIds = new ArrayList<>();

		for (OnlinePayment onlinePayments : onlinePayment) {
			billIds.add(onlinePayments.getBillId());
			bfprsIds.add(onlinePayments.getBillFeePlanRuleStageId());
		}

		OnlinePaymentPayeeInfoModel onlinePaymentPayeeInfoModel = new OnlinePaymentPayeeInfoModel();

		// get the billId from list.
		Long billID = billIds.get(0);

		// find the bill object by using bill id.
		BillHeader billHeader = billHeaderService .findById(billID);

		// Currency code and bill number are set only when both the bill and its currency exist;
		// otherwise they stay unset on the model.
		if (billHeader != null && billHeader.getCurrency() != null) {
			String currencyCode = billHeader.getCurrency().getCurrencyCode();
			onlinePaymentPayeeInfoModel.setCurrencyCode(currencyCode);
			onlinePaymentPayeeInfoModel.setBillNo(billHeader.getBillNo());
		}

		/**
		 * Applicant id is considered first, student id only when there is no applicant.
		 */

		Map<String, Long> mapOfStudentIdAndApplicantId = onlinePaymentMasterService
				.findStudentIdOrApplicantIdByOnlinePaymentMasterId(onlinePaymentMasterId);

		// Zero marks an id as absent, and the applicant takes priority. Example: {applicantId=7,
		// studentId=42} takes only the applicant branch; {applicantId=0, studentId=42} takes the
		// student branch with 42; an empty map leaves both at 0, so neither branch runs.
		Long studentId = 0L;
		Long applicantId = 0L;
		if (mapOfStudentIdAndApplicantId.size() != 0) {
			if (mapOfStudentIdAndApplicantId.get("applicantId") != 0L) {
				applicantId = mapOfStudentIdAndApplicantId.get("applicantId");
			} else if (mapOfStudentIdAndApplicantId.get("studentId") != 0L) {
				studentId = mapOfStudentIdAndApplicantId.get("studentId");
			}
		}
		 
		// In the applicant branch, master id and code are set only when the application is found,
		// and person fields only when it has a person. Applicant id, receipt amount and fees are
		// set regardless.
		if (applicantId != 0L) {

			Application application = applicationService.findByIdWithPersonDetails(applicantId);
			if (application != null) {
				onlinePaymentPayeeInfoModel.setOnlinePaymentMasterId(onlinePaymentMasterId);
				onlinePaymentPayeeInfoModel.setCode(application.getCode());

				ApplicantPerson applicantPerson = application.getPerson();
				if (applicantPerson != null) {
					onlinePaymentPayeeInfoModel.setFullName(applicantPerson.getPrintName());
					onlinePaymentPayeeInfoModel.setFirstName(applicantPerson.getFirstName());
					onlinePaymentPayeeInfoModel.setLastName(applicantPerson.getLastName());
					onlinePaymentPayeeInfoModel.setEmailId(applicantPerson.getEmailId());
					onlinePaymentPayeeInfoModel.setMobileNo(applicantPerson.getMobileNumber());
					onlinePaymentPayeeInfoModel.setCellCountryCode(applicantPerson.getMobileCountryCode());
					onlinePaymentPayeeInfoModel.setPhoneNo(applicantPerson.getPhoneNo());
				}
			}
			onlinePaymentPayeeInfoModel.setApplicantId(applicantId);
			onlinePaymentPayeeInfoModel.setReceiptAmount(receiptAmount);
			onlinePaymentPayeeInfoModel.setTransactionFees(transactionFees);
		}

		// show details of student
		else if (studentId != 0L) {
			// Unlike the applicant branch, the master id is set before any lookup, so it is
			// present even when no student rows come back.
			onlinePaymentPayeeInfoModel.setOnlinePaymentMasterId(onlinePaymentMasterId);

			List<Map> studentInfoMap = studentService.studentBasicDetailsForFlyOutById(studentId);

			// Each row overwrites only the fields it carries as non-null, so when several rows
			// hold the same key, the last one wins.
			for (Map map : studentInfoMap) {
				if (map.get("studentCode") != null) {
					onlinePaymentPayeeInfoModel.setCode((String) map.get("studentCode"));
				}
				if (map.get("studentName") != null) {
					onlinePaymentPayeeInfoModel.setFullName((String) map.get("studentName"));
				}
				if (map.get("firstName") != null) {
					onlinePaymentPayeeInfoModel.setFirstName((String) map.get("firstName"));
				}
				if (map.get("lastName") != null) {
					onlinePaymentPayeeInfoModel.setLastName((String) map.get("lastName"));
				}
				if (map.get("academyLocationId") != null) {
					onlinePaymentPayeeInfoModel.setAcademyLocationId((Long) map.get("academyLocationId"));
				}

			}

			// Email and contact numbers come from a separate lookup; the model's mobile number is
			// filled from the flyout's phoneNo.
			UserFlyoutModel flyoutModel = studentService.findStudentCellNoAndEmailIDByStudentId(studentId);

			if (flyoutModel != null) {
				onlinePaymentPayeeInfoModel.setEmailId(flyoutModel.getPrimaryEmailId());
				onlinePaymentPayeeInfoModel.setMobileNo(flyoutModel.getPhoneNo());
				onlinePaymentPayeeInfoModel.setCellCountryCode(flyoutModel.getCellCountryCode());
			}

			onlinePaymentPayeeInfoModel.setStudentId(studentId);
			onlinePaymentPayeeInfoModel.setReceiptAmount(receiptAmount);
			onlinePaymentPayeeInfoModel.setTransactionFees(transactionFees);
		}

		// Runs on every path, including when neither an applicant nor a student was identified.
		onlinePaymentPayeeInfoModel.setFeeHeadDetails(billFeePlanRuleStageService.findFeeHeadNameAndAmountByIds(bfprsIds));
		return onlinePaymentPayeeInfoModel;
	}

	/**
	 * Three checks run in order: request receipt against request lines, request lines against
	 * stored balances, and stored balances against the receipt. Any false returns 0, and unlike
	 * save there is no online payment check after create.
	 */
	@POST
	@Path("/createForRRU")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveForRRU(WSOnlinePaymentMaster wsOnlinePaymentMaster) {

		Boolean isUIReceiptAmountEqualToUIPendingBillsAmount = isUIReceiptAmountEqualToUIPendingBillsAmount(
				wsOnlinePaymentMaster);

		if (isUIReceiptAmountEqualToUIPendingBillsAmount == false) {
			return 0L;
		}

		Boolean isUIPendingBillsAmountEqualToBackendPendingBillAmount = isUIPendingBillsAmountEqualToBackendPendingBillAmount(
				wsOnlinePaymentMaster);

		if (isUIPendingBillsAmountEqualToBackendPendingBillAmount == false) {
			return 0L;
		}

		Boolean isReceiptAmountEqualToPendingBillsAmount = isReceiptAmountEqualToPendingBillsAmount(
				wsOnlinePaymentMaster);

		if (isReceiptAmountEqualToPendingBillsAmount) {
			OnlinePaymentMaster onlinePaymentMaster = mapper.map(wsOnlinePaymentMaster, OnlinePaymentMaster.class);
			return onlinePaymentMasterService.create(onlinePaymentMaster);
		}

		return 0L;
	}

	/**
	 * Sums the stored balanceAmount of each stage named by the request lines in BigDecimal and
	 * compares it with the receipt amount, both rounded to 2 places HALF_UP. Example: balances
	 * 250.004 and 249.999 sum to 500.003, which rounds to 500.00 and matches a 500.00 receipt.
	 */
	private Boolean isReceiptAmountEqualToPendingBillsAmount(WSOnlinePaymentMaster wsOnlinePaymentMaster) {

		var requestReceiptAmount = 1.0;
		requestReceiptAmount = wsOnlinePaymentMaster.getReceiptAmount();
		double receiptAmount = requestReceiptAmount;

		var initialPendingAmount = 0.0;
		var billsPendingAmount = BigDecimal.valueOf(initialPendingAmount);

		List<Long> billFeePlanRuleStageIds = new ArrayList<>(0);

		Set<WSOnlinePayment> wsOnlinePayments = wsOnlinePaymentMaster.getOnlinePayments();

		for (WSOnlinePayment ws : wsOnlinePayments) {
			billFeePlanRuleStageIds.add(ws.getBillFeePlanRuleStageId());
		}

		// A request with no lines returns FALSE without querying stages.
		if (!billFeePlanRuleStageIds.isEmpty()) {
			List<BillFeePlanRuleStage> heads = billFeePlanRuleStageService.findByIds(billFeePlanRuleStageIds);

			for (BillFeePlanRuleStage head : heads) {
				// BigDecimal.valueOf takes each double through its decimal string form, so adding
				// many balances does not build up binary rounding drift.
				billsPendingAmount = billsPendingAmount.add(BigDecimal.valueOf(head.getBalanceAmount()));
			}

			// receipt amount and selected bill amount are equal
			if (billsPendingAmount.setScale(2, RoundingMode.HALF_UP).compareTo(BigDecimal.valueOf(receiptAmount).setScale(2, RoundingMode.HALF_UP)) == 0) {
				return Boolean.TRUE;
			}
			
			return Boolean.FALSE;
		}

		return Boolean.FALSE;
	}

	/**
	 * Uses only request data, with no database access. With no lines the sum is 0, so the result
	 * is TRUE only when the receipt amount rounds to 0.00.
	 */
	private Boolean isUIReceiptAmountEqualToUIPendingBillsAmount(WSOnlinePaymentMaster wsOnlinePaymentMaster) {

		var requestReceiptAmount = 1.0;
		requestReceiptAmount = wsOnlinePaymentMaster.getReceiptAmount();
		double uiReceiptAmount = requestReceiptAmount;

		var initialBillAmount = 0.0;
		var uiBillAmount = BigDecimal.valueOf(initialBillAmount);

		Set<WSOnlinePayment> wsOnlinePayments = wsOnlinePaymentMaster.getOnlinePayments();

		for (WSOnlinePayment billHead : wsOnlinePayments) {
			uiBillAmount = uiBillAmount.add(BigDecimal.valueOf(billHead.getAdjustedAmount()));
		}

		// Rounding both sides to 2 places HALF_UP means sub-cent differences are ignored: a
		// receipt of 100.004 equals lines summing to 100.00.
		if (BigDecimal.valueOf(uiReceiptAmount).setScale(2, RoundingMode.HALF_UP).compareTo(uiBillAmount.setScale(2, RoundingMode.HALF_UP)) == 0) {
			return Boolean.TRUE;
		}

		return Boolean.FALSE;
	}

	/**
	 * Checks that the request lines' adjusted amounts match the balances stored for the same stage
	 * ids; with no lines, it returns FALSE without a query.
	 */
	private Boolean isUIPendingBillsAmountEqualToBackendPendingBillAmount(
			WSOnlinePaymentMaster wsOnlinePaymentMaster) {

		var initialUiPendingAmount = 0.0;
		var uiPendingBillAmount = initialUiPendingAmount;

		List<Long> billFeePlanRuleStageIds = new ArrayList<>(0);

		Set<WSOnlinePayment> wsOnlinePayments = wsOnlinePaymentMaster.getOnlinePayments();

		for (WSOnlinePayment ws : wsOnlinePayments) {
			// The sums here use plain doubles, and the rounding to 2 places at the comparison
			// absorbs the drift. Example: 0.1 + 0.2 gives 0.30000000000000004, which rounds to
			// 0.30.
			uiPendingBillAmount = uiPendingBillAmount + ws.getAdjustedAmount();
			billFeePlanRuleStageIds.add(ws.getBillFeePlanRuleStageId());
		}

		if (!billFeePlanRuleStageIds.isEmpty()) {
			List<BillFeePlanRuleStage> heads = billFeePlanRuleStageService.findByIds(billFeePlanRuleStageIds);

			var initialBackendPendingAmount = 0.0;
			var backendPendingBillsAmount = initialBackendPendingAmount;
			for (BillFeePlanRuleStage head : heads) {
				backendPendingBillsAmount = backendPendingBillsAmount + head.getBalanceAmount();
			}

			// ui pending amount and backend pending amount are equal
			if (BigDecimal.valueOf(backendPendingBillsAmount).setScale(2, RoundingMode.HALF_UP).compareTo(BigDecimal.valueOf(uiPendingBillAmount).setScale(2, RoundingMode.HALF_UP)) == 0) {
				return Boolean.TRUE;
			}
		
			return Boolean.FALSE;
		}

		return Boolean.FALSE;
	}

	

    /**
     * This service is to create onlinepaymentmaster
     */
	@POST
	@Path("/createOnlinePaymentMaster")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long createOnlinePaymentMaster(WSOnlinePaymentMaster wsOnlinePaymentMaster) {
		
		// No amount checks run on this path; the request is mapped and persisted as received, and
		// the service's id is returned unchanged.
		OnlinePaymentMaster onlinePaymentMaster = mapper.map(wsOnlinePaymentMaster, OnlinePaymentMaster.class);
		Long onlinePaymentMasterId = onlinePaymentMasterService.create(onlinePaymentMaster);
		
		
		return onlinePaymentMasterId;
	}

	
	/**
	 * this method is to find onlinepyamentmaster information By online pyament masterid and student id 
	 */
	@POST
	@Path("/findPayeeInformationByOnlinePyamentMasterIdAndStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public OnlinePaymentPayeeInfoModel findPayeeInformationByOnlinePyamentMasterIdAndStudentId(
			@QueryParam("onlinePaymentMasterId") Long onlinePaymentMasterId,
			@QueryParam("studentId") Long studentId) {

		// Both ids arrive as query parameters rather than in the JSON body, and the lookup is left
		// entirely to the service.
		return onlinePaymentMasterService
				.findPayeeInformationByOnlinePyamentMasterIdAndStudentId(onlinePaymentMasterId,studentId);
	}
	
	
	
	@POST
	@Path("/createReceiptForOnlinePayment")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long createReceiptForOnlinePayment(
			OnlinePaymentMasterModel onlinePaymentMasterModel) {

		// The service creates the receipt from the seven model fields and returns its id, which
		// may be null.
		Long receiptId = receiptHeaderService.createReceiptForOnlinePayment(
				onlinePaymentMasterModel.getOnlinePaymentmasterId(), onlinePaymentMasterModel.getReceiptAmount(),
				onlinePaymentMasterModel.getTxnStatus(), onlinePaymentMasterModel.getTxnid(),
				onlinePaymentMasterModel.getStudentId(), onlinePaymentMasterModel.getAcademyLocationId(),
				onlinePaymentMasterModel.getCurrencyId());
		
		/**
		 * Send the receipt to the student
		 */
		if (receiptId != null && onlinePaymentMasterModel.getStudentId() != null) {

			// The receipt is sent only when a receipt id came back and the model carries a student
			// id; either way, the id (possibly null) is returned.
			receiptHeaderResource.sendReceiptToStudent(receiptId, onlinePaymentMasterModel.getStudentId());

		}
			

		return receiptId;
	}
	
	

}
