package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.OnlinePaymentMasterDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.OnlinePayment;
import in.oblaro.academia.server.entity.OnlinePaymentMaster;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OnlinePaymentMasterService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	/**
	 * A named logger keeps online payment settlement steps in a separate tracking log.
	 */
	private static final Logger ONLINE_PAYMENT_TRACKING = LogManager.getLogger("OnlinePaymentTracking");
	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;
	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private VoucherService voucherService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;
	@Autowired
	private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO;
	@Autowired
	private OnlinePaymentMasterService onlinePaymentMasterService;
	@Autowired
	private OnlinePaymentMasterDAO onlinePaymentMasterDAO;
	@Autowired
	private OrganizationUnitService organizationUnitService;
	@Autowired
	private BankService bankService;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public synchronized Long createReceiptAndSettlementForOnlinePaymentByOnlinePaymentMasterId(Long onlinePaymentMasterId, String merchantId) {

		ONLINE_PAYMENT_TRACKING.info(">>>>>>>>> OPM - createReceiptAndSettlementForOnlinePaymentByOnlinePaymentMasterId : " + onlinePaymentMasterId);
		OnlinePaymentMaster onlinePaymentMaster = onlinePaymentMasterService.findById(onlinePaymentMasterId);

		Long studentId = 0L;
		Long applicantId = 0L;
		Student student = null;
		Application application = null;
		BilledUserType receiptFor = null;
		Long academyLocationId = 0L;
		Long feeAdjustmentMasterId = 0L;

		ReceiptHeader receiptHeader = new ReceiptHeader();
		receiptHeader.setVoucherMode(VoucherMode.BANK);
		receiptHeader.setAmount(onlinePaymentMaster.getReceiptAmount());
		receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);

		List<Long> billList = new ArrayList<Long>();

		Map<Long, Long> billFeePlanRuleStageId = new HashMap<Long, Long>();

		Currency currency = new Currency();

		Set<OnlinePayment> onlinePayments = onlinePaymentMaster.getOnlinePayments();
		// Currency and academy location are overwritten on each pass, so the last payment's bill
		// decides them. Applicant and student ids keep the last non-null value seen.
		for (OnlinePayment onlinePayment : onlinePayments) {
			// There is one entry per online payment, so a bill paid through several stages appears
			// more than once. The size comparison below counts these entries.
			billList.add(onlinePayment.getBillId());
			// Keyed by stage id. A repeated stage id keeps the bill id of the last payment.
			billFeePlanRuleStageId.put(onlinePayment.getBillFeePlanRuleStageId(), onlinePayment.getBillId());

			BillHeader billHeader = billHeaderService.findById(onlinePayment.getBillId());
			currency.setId(billHeader.getCurrency().getId());
			academyLocationId = billHeader.getAcademyLocation().getId();
			if (onlinePayment.getApplicantId() != null) {
				applicantId = onlinePayment.getApplicantId();
			}
			if (onlinePayment.getStudentId() != null) {
				studentId = onlinePayment.getStudentId();
			}
		}

		if (applicantId != 0L) {
			application = new Application();
			application.setId(applicantId);
			receiptHeader.setApplicant(application);
			receiptFor = new BilledUserType();
			receiptFor.setId(2L);
			receiptFor.setBilledUserType("APPLICANT");
			receiptHeader.setReceiptFor(receiptFor);
		}
		// This runs after the applicant block, so when both ids are present the receipt is marked
		// as STUDENT while still keeping the applicant reference.
		if (studentId != 0L) {
			student = new Student();
			student.setId(studentId);
			receiptHeader.setStudent(student);
			receiptFor = new BilledUserType();
			receiptFor.setId(1L);
			receiptFor.setBilledUserType("STUDENT");
			receiptHeader.setReceiptFor(receiptFor);

		}
		receiptHeader.setTransactionDate(new Date());
		receiptHeader.setReceiptType(ReceiptType.REGULAR);
		Integer uniqueReceiptNumber = this.findReceiptUniqueNumber();
		// The stored number is one above the value returned. For example, 41 becomes 42.
		receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber = uniqueReceiptNumber + 1);
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		receiptHeader.setAcademyLocation(academyLocation);
		receiptHeader.setCurrency(currency);

		if (merchantId != null) {
			Bank depositedBank = bankService.findByMechantId(merchantId);
			receiptHeader.setDepositedBank(depositedBank);
		}
		// A bank mapped to the academy location for online payments replaces any bank found
		// through the merchant id.
		Bank onlineBankAccount = bankService.onlineBankAccmappedToAL(academyLocationId);
		if (onlineBankAccount != null) {
			receiptHeader.setDepositedBank(onlineBankAccount);
		}

		ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
		instrument.setInstrumentNo(onlinePaymentMaster.getTxnid());
		instrument.setInstrumentDate(onlinePaymentMaster.getTransactionDate());
		instrument.setAmount(onlinePaymentMaster.getReceiptAmount());
		FeePaymentMode feePaymentMode = new FeePaymentMode();
		feePaymentMode.setId(5L);
		instrument.setPaymentMode(feePaymentMode);
		instrument.setReceiptHeader(receiptHeader);

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
		receiptPaymentInstruments.add(instrument);

		receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
		// Default the organization unit from the academy location
		Long defaultOrganizationUnitId = 0L;
		if (receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}
		// The organization unit is assigned only when a positive default id was found. Zero means
		// the receipt keeps no unit.
		if (receiptHeader.getIau() == null && defaultOrganizationUnitId > 0L) {
			OrganizationUnit organizationUnit = new OrganizationUnit();
			organizationUnit.setId(defaultOrganizationUnitId);
			receiptHeader.setIau(organizationUnit);
		}
		Long receiptId = receiptHeaderDAO.create(receiptHeader);

		ONLINE_PAYMENT_TRACKING.info("OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId);
		// The receipt is re-read after creation, and its instruments are taken from the persisted
		// copy rather than the set built above.
		ReceiptHeader receiptHeader2 = receiptHeaderDAO.findById(receiptId);

		List<Long> nonCancelledBillList = billHeaderService.findNonCancelledBill(billList);
		// Remove fee plan rule stages whose bill is cancelled
		if (billFeePlanRuleStageId != null) {
			// Drops every stage whose bill is absent from the non-cancelled list, so auto
			// adjustment only sees stages of live bills.
			billFeePlanRuleStageId.entrySet().removeIf(entry -> !nonCancelledBillList.contains(entry.getValue()));
		}

		List<Long> billFeePlanRuleStageIds = new ArrayList<Long>(billFeePlanRuleStageId.keySet());
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments1 = receiptHeader2.getReceiptPaymentInstruments();

		// All bills are cancelled. The receipt stays FULLY_PENDING and linked to the payment, and
		// nothing is adjusted.
		if (CollectionUtils.isEmpty(nonCancelledBillList)) {
			onlinePaymentMaster.setReceiptId(receiptId);
			onlinePaymentMaster.setWhetherSettled(false);
			onlinePaymentMaster.setRemark("Bill has cancelled");
			onlinePaymentMasterDAO.update(onlinePaymentMaster);
			return onlinePaymentMasterId;
		}

		// The payment is flagged settled before any adjustment is attempted. The outcome is
		// recorded separately in IsSettlementDoneCorrectly.
		onlinePaymentMaster.setReceiptId(receiptId);
		onlinePaymentMaster.setWhetherSettled(true);
		onlinePaymentMasterDAO.update(onlinePaymentMaster);

		// Some of the bills are cancelled: auto adjust against the remaining bills;
		// Partial Settlement Case
		if (CollectionUtils.isNotEmpty(nonCancelledBillList) && nonCancelledBillList.size() != billList.size()) {

			if (!receiptPaymentInstruments1.isEmpty()) {
				for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments1) {
					// Auto adjustment
					this.receiptAutoAdjustmentsWithBillIdsPatch(receiptHeader, receiptPaymentInstrument, nonCancelledBillList, billFeePlanRuleStageIds,
							academyLocation);
				}
			} else {
				// Auto adjustment
				this.receiptAutoAdjustmentsWithBillIdsPatch(receiptHeader, null, nonCancelledBillList, billFeePlanRuleStageIds, academyLocation);
			}

			// The partial case always records the settlement as not done correctly, even after
			// auto adjustment has run.
			OnlinePaymentMaster onlinePaymentMaster1 = onlinePaymentMasterDAO.findById(onlinePaymentMasterId);
			if (onlinePaymentMaster1 != null) {
				onlinePaymentMaster1.setIsSettlementDoneCorrectly(false);
				onlinePaymentMaster1.setRemark("Some of bill has cancelled");
				ONLINE_PAYMENT_TRACKING.info(">>>>>>>>> OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : - Settlement Failed  ");
			}
			onlinePaymentMasterDAO.update(onlinePaymentMaster1);

		} else {
			// No bill cancelled: settle each online payment against its fee stages
			ReceiptHeader receiptHeader1 = new ReceiptHeader();
			receiptHeader1.setId(receiptId);

			Long receiptPaymentInstrumentId = 0L;
			// Only one instrument was attached at creation. If more exist, the last one iterated
			// supplies the id.
			for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments1) {
				receiptPaymentInstrumentId = receiptPaymentInstrument.getId();
			}

			// This is a reference by id only, enough to link the adjustment master to the
			// persisted instrument.
			ReceiptPaymentInstrument receiptPaymentInstrument = new ReceiptPaymentInstrument();
			receiptPaymentInstrument.setId(receiptPaymentInstrumentId);

			FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
			feeAdjustmentMaster.setReceiptHeader(receiptHeader1);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustedAmount(onlinePaymentMaster.getReceiptAmount());
			feeAdjustmentMaster.setBalanceAmount(0d);
			if (receiptHeader.getAcadLocCurrencyConversion() != null) {
				if (receiptHeader.getCurrency().getId().longValue() != academyLocation.getCurrency().getId().longValue()) {
					// The receipt amount is converted with the academy location rate. For example,
					// 1000 at a rate of 0.012 is stored as 12.
					feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount() * receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
					feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(0d);
				} else {
					feeAdjustmentMaster.setAdjustedAmount(feeAdjustmentMaster.getAdjustedAmount().doubleValue());
					feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(0d);
				}
			}

			if (receiptHeader.getOrgCurrencyConversion() != null) { // Set value in
				// Organization
				// Currency
				if (receiptHeader.getCurrency().getId().longValue() != academyLocation.getAcademy().getOrganization().getCurrency().getId().longValue()) {
					feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount() * receiptHeader.getOrgCurrencyConversion().getExchangeRate());
					feeAdjustmentMaster.setBalanceAmountInOrgCurrency(0d);
				} else {
					feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount().doubleValue());
					feeAdjustmentMaster.setBalanceAmountInOrgCurrency(0d);
				}
			}

			feeAdjustmentMaster.setAdjustmentDate(onlinePaymentMaster.getTransactionDate());
			feeAdjustmentMaster.setVoucherMode(VoucherMode.BANK); // Default value in case of Payment
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);// Default value in case of Payment

			Set<Long> billHeaderIds = new HashSet<Long>(0);

			// create fee adjustment details
			Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);

			for (OnlinePayment onlinePayment : onlinePayments) {

				BillFeePlanRuleStage bfprsDetail = billFeePlanRuleStageDAO.findByBillFeePlanRuleStageId(onlinePayment.getBillFeePlanRuleStageId());
				List<BillFeePlanRuleStage> bfprsList = new ArrayList<BillFeePlanRuleStage>();
				// A stage under a grouping fee head spreads the payment across all stages of the
				// same bill sharing that head, in the order the DAO returns them. Otherwise only
				// the paid stage is used.
				if (bfprsDetail.getFeeStageHeadConfiguration() != null && bfprsDetail.getFeeStageHeadConfiguration().getGroupingFeeHead() != null) {
					bfprsList = billFeePlanRuleStageDAO.findAdjacentFeeHeadsByBillAndBillFeePlanRuleStage(onlinePayment.getBillId(), bfprsDetail.getFeeStageHeadConfiguration().getGroupingFeeHead().getId());
				} else {
					bfprsList.add(bfprsDetail);
				}

				Double tempAdjustedAmount = onlinePayment.getAdjustedAmount();
				Double tempBalanceAmount = onlinePayment.getBalanceAmount();

				for (BillFeePlanRuleStage bfprs : bfprsList) {

					// Worked example: a payment of 700 against stages with balances 500 and 400
					// puts 500 on the first stage, leaving 200 to carry over. It then puts 200 on
					// the second stage, leaving that stage a balance of 200. A stage whose balance
					// equals the remaining amount takes the else branch and is fully adjusted.
					if (tempAdjustedAmount >= 0 && bfprs.getBalanceAmount() > 0) {

						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						billFeePlanRuleStage.setId(bfprs.getId());
						ONLINE_PAYMENT_TRACKING.info("OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : billFeePlanRuleStage " + bfprs.getId());

						BillHeader billHeader = billHeaderDAO.findById(onlinePayment.getBillId());

						FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();

						// fee adjustment amount and balance maintaining
						if (tempAdjustedAmount > 0 && (bfprs.getBalanceAmount() - tempAdjustedAmount) > 0) {
							feeAdjustmentDetail.setAdjustedAmount(tempAdjustedAmount);
							tempAdjustedAmount = 0D;
						} else if (tempAdjustedAmount >= 0) {
							feeAdjustmentDetail.setAdjustedAmount(bfprs.getBalanceAmount());
							tempAdjustedAmount = tempAdjustedAmount - feeAdjustmentDetail.getAdjustedAmount();
						}
						// The detail's balance is set only when the payment carries a non-negative
						// balance. Otherwise it stays null until the default below.
						if (tempBalanceAmount != null) {
							if (tempBalanceAmount >= 0) {
								feeAdjustmentDetail.setBalanceAmount(bfprs.getBalanceAmount() - feeAdjustmentDetail.getAdjustedAmount());
								tempBalanceAmount = tempBalanceAmount - feeAdjustmentDetail.getAdjustedAmount();
							}
						}

						feeAdjustmentDetail.setBillFeePlanRuleStage(bfprs);

						feeAdjustmentDetail.setAdjustmentDate(onlinePaymentMaster.getTransactionDate());
						feeAdjustmentDetail.setBillHeader(billHeader);
						feeAdjustmentDetail.setVoucherType(VoucherType.RECEIPT);
						feeAdjustmentDetail.setVoucherMode(VoucherMode.BANK);

						feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
						if (billHeader.getAcadLocCurrencyConvertion() != null) {
							// Set value in Academy Location Currency
							if (billHeader.getCurrency().getId().longValue() != academyLocation.getCurrency().getId().longValue()) {
								// Detail amounts use the bill's conversion rate and currency, not
								// the receipt's.
								feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(feeAdjustmentDetail.getAdjustedAmount() * billHeader.getAcadLocCurrencyConvertion().getExchangeRate());
								feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(feeAdjustmentDetail.getBalanceAmount() * billHeader.getAcadLocCurrencyConvertion().getExchangeRate());
							} else {
								feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(feeAdjustmentDetail.getAdjustedAmount().doubleValue());
								feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(feeAdjustmentDetail.getBalanceAmount().doubleValue());
							}
						}
						if (billHeader.getOrgCurrencyConvertion() != null) { // Set value in
							// Organization
							// Currency
							if (billHeader.getCurrency().getId().longValue() != academyLocation.getAcademy().getOrganization().getCurrency().getId().longValue()) {
								feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(feeAdjustmentDetail.getAdjustedAmount() * billHeader.getOrgCurrencyConvertion().getExchangeRate());
								feeAdjustmentDetail.setBalanceAmountInOrgCurrency(0d);
							} else {
								feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(feeAdjustmentDetail.getAdjustedAmount().doubleValue());
								feeAdjustmentDetail.setBalanceAmountInOrgCurrency(0d);
							}
						}
						feeAdjustmentDetails.add(feeAdjustmentDetail);

						// Updating Bill Fee Plan Rule Stage
						BillFeePlanRuleStage billFeePlanRuleStage1 = billFeePlanRuleStageDAO.findById(bfprs.getId());
						Double adjustedAmount = feeAdjustmentDetail.getAdjustedAmount() + billFeePlanRuleStage1.getAdjustedAmount();
						Double balanceAmount = feeAdjustmentDetail.getBalanceAmount();

						billFeePlanRuleStage1.setAdjustedAmount(adjustedAmount);
						billFeePlanRuleStage1.setBalanceAmount(balanceAmount);
						if (billHeader.getAcadLocCurrencyConvertion() != null) {
							// Set value in Academy Location Currency
							if (billHeader.getCurrency().getId().longValue() != academyLocation.getCurrency().getId().longValue()) {
								billFeePlanRuleStage1.setAcadLocCurrCovertedAdjustedAmount(adjustedAmount * billHeader.getAcadLocCurrencyConvertion().getExchangeRate());
								billFeePlanRuleStage1.setAcadLocCurrCovertedbalanceAmount(balanceAmount * billHeader.getAcadLocCurrencyConvertion().getExchangeRate());
							} else {
								billFeePlanRuleStage1.setAcadLocCurrCovertedAdjustedAmount(adjustedAmount);
								billFeePlanRuleStage1.setAcadLocCurrCovertedbalanceAmount(balanceAmount);
							}
						}
						if (billHeader.getOrgCurrencyConvertion() != null) { // Set value in
							// Organization
							// Currency
							if (billHeader.getCurrency().getId().longValue() != academyLocation.getAcademy().getOrganization().getCurrency().getId().longValue()) {
								billFeePlanRuleStage1.setOrgCurrCovertedAdjustedAmount(adjustedAmount * billHeader.getOrgCurrencyConvertion().getExchangeRate());
								billFeePlanRuleStage1.setOrgCurrCovertedbalanceAmount(balanceAmount * billHeader.getOrgCurrencyConvertion().getExchangeRate());
							} else {
								billFeePlanRuleStage1.setOrgCurrCovertedAdjustedAmount(adjustedAmount);
								billFeePlanRuleStage1.setOrgCurrCovertedbalanceAmount(balanceAmount);
							}
						}

						// Each stage is saved as soon as it is adjusted, inside the loop, so later
						// stages of the same payment see the change on re-read.
						billFeePlanRuleStageDAO.update(billFeePlanRuleStage1);

						// collecting bill-ids that will used in bill status change
						BillHeader billHeader1 = billFeePlanRuleStage1.getBillHeader();
						if (billHeader1 != null) {
							billHeaderIds.add(billHeader1.getId());
						}

						// The null balance is defaulted to zero only after the stage update above
						// has already used it.
						if (feeAdjustmentDetail.getBalanceAmount() == null) {
							feeAdjustmentDetail.setBalanceAmount(0d);
						}
					}
				}
			}

			if (feeAdjustmentMaster.getBalanceAmount() == null) {
				feeAdjustmentMaster.setBalanceAmount(0d);
			}

			ReceiptHeader receiptHeaderUpdate = receiptHeaderDAO.findById(receiptId);

			// The adjustment master is created only when at least one detail was produced. Only
			// then is the receipt marked SETTLED. Otherwise the receipt stays FULLY_PENDING and
			// feeAdjustmentMasterId stays 0.
			if (feeAdjustmentDetails.size() > 0) {
				if (!feeAdjustmentDetails.isEmpty()) {
					feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
					feeAdjustmentMasterId = feeAdjustmentMasterDAO.create(feeAdjustmentMaster);

					receiptHeaderUpdate.setStatus(ReceiptStatus.SETTLED);
					receiptHeaderDAO.update(receiptHeaderUpdate);
				}
			}
			ONLINE_PAYMENT_TRACKING.info("OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : SETTLED ");

			if (receiptHeaderUpdate.getAcademyLocation() != null) {
				// Vouchers are created whenever the receipt has an academy location, whether or
				// not an adjustment master was created.
				voucherService.createReceiptVoucherDetails(receiptHeaderUpdate);// Create receipt voucher details for Receipt
			}

			if (billHeaderIds.size() > 0) {
				// Changing bill status
				for (Long billHeaderId : billHeaderIds) {
					// The bill status comes from the DAO's total balance for the whole bill, not
					// from the stages adjusted here.
					Map billAmountDetails = billHeaderDAO.findTheBillingAmount(billHeaderId);

					Double balanceAmount = (Double) billAmountDetails.get("balanceAmount");
					BillHeader billHeader = billHeaderDAO.findById(billHeaderId);

					// A positive balance means PARTLY_SETTLED and zero means SETTLED. A null or
					// negative balance leaves the status as it was, yet the bill is still updated.
					if (balanceAmount != null && balanceAmount > 0) {
						billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
					} else if (balanceAmount != null && balanceAmount == 0) {
						billHeader.setBillStatus(BillStatus.SETTLED);
					}
					ONLINE_PAYMENT_TRACKING.info("OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : SETTLED with Bill -" + billHeaderId);

					billHeaderDAO.update(billHeader);
				}
			}

			// With no master created, this looks up master id 0.
			List<FeeAdjustmentDetails> feeAdjustmentDetailsCheck = feeAdjustmentDetailsDAO.findFeeAdjustmentDetailsByFeeAdjustementMasterId(feeAdjustmentMasterId);
			OnlinePaymentMaster onlinePaymentMaster1 = onlinePaymentMasterDAO.findById(onlinePaymentMasterId);

			// Success depends only on the list being non-null, not on how many details it holds.
			if (feeAdjustmentDetailsCheck != null) {

				ONLINE_PAYMENT_TRACKING.info("OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : - Settlement Success ");
				onlinePaymentMaster1.setIsSettlementDoneCorrectly(true);
				onlinePaymentMaster1.setRemark("settlement success");

			} else {
				onlinePaymentMaster1.setIsSettlementDoneCorrectly(false);
				onlinePaymentMaster1.setRemark("settlement failed");
				ONLINE_PAYMENT_TRACKING.info(">>>>>>>>> OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : - Settlement Failed  ");
			}
			onlinePaymentMasterDAO.update(onlinePaymentMaster1);

		}
		return onlinePaymentMasterId;

	}

}
