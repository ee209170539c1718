package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherCreatedFrom;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherMode;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentVoucher;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.model.VoucherNarration;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {

	@Autowired
	@Qualifier("voucherDAO")
	private VoucherDAO voucherDAO;

	@Autowired
	private OrganizationUnitService organizationUnitService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private IAUAccountingService iauAccountingService;

	@Autowired
	private ConfigurationControlAccounService configurationControlAccounService;

	@Autowired
	private BilledUserTypeService billedUserTypeService;

	@Autowired
	private UserService userService;

	@Override
	public void createPaymentVoucher(PaymentHeader paymentHeader) {
		Long academyLocationId;
		// Falls back to the logged-in user's academy location when the payment carries none.
		if (paymentHeader.getAcademyLocation() != null) {
			academyLocationId = paymentHeader.getAcademyLocation().getId();
		} else {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		Long defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(academyLocationId);
		// Zero marks "no IAU on the payment", so the positive-id test below rejects such payments.
		Long paymentOrganizationUnitId = 0L;

		if (paymentHeader.getIau() != null) {
			paymentOrganizationUnitId = paymentHeader.getIau().getId();
		}

		Long defaultIauAccountingId = iauAccountingService.findIAUAccounting(defaultOrganizationUnitId,
				paymentHeader.getTransactionDate());

		// A voucher is raised only when the payment names an IAU, that IAU is the location's
		// default organization unit, and an IAU accounting exists for the transaction date;
		// otherwise nothing is created.
		if (paymentOrganizationUnitId > 0 && defaultIauAccountingId > 0
				&& paymentOrganizationUnitId.equals(defaultOrganizationUnitId)) {

			setPaymentDetailsAndControlAccountDetails(paymentHeader, defaultIauAccountingId);
		}
	}

	/**
	 * Builds the receipt voucher for the default IAU. The debit goes to the payer's control
	 * account and the credit to the inter-IAU control account, each for the full payment amount.
	 */
	private void setReceiptDefaultIAUDetailsAndControlAccountDetails(PaymentHeader paymentHeader,
			Long defaultIauAccountingId) {
		BilledUserType billedUserType = billedUserTypeService.findById(paymentHeader.getPaymentFor().getId());
		Voucher voucher = new Voucher();
		voucher.setVoucherDate(paymentHeader.getTransactionDate());
		voucher.setVoucherCreatedFrom(VoucherCreatedFrom.RECEIPT_VOUCHER);

		// Only SCHOLARSHIP bills give a scholarship receipt; every other raise-bill type is
		// recorded as fees.
		if (billedUserType.getRaiseBillType() == RaiseBillType.SCHOLARSHIP) {
			voucher.setReceiptType(VoucherReceiptType.SCHOLARSHIP);
		} else {
			voucher.setReceiptType(VoucherReceiptType.FEES);
		}
		voucher.setVoucherStatus(VoucherStatus.CREATED);
		voucher.setIau(paymentHeader.getIau());
		// A null or empty payment narration is replaced by the system default narration.
		if (paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
			voucher.setVoucherNarration(paymentHeader.getNarration());
		}
		else {
			voucher.setVoucherNarration(findSystemDefaultNarration(null, null,paymentHeader));
		}
		voucher.setVouchercurrency(paymentHeader.getCurrency());
		voucher.setCurrency(paymentHeader.getCurrency());
		voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
		voucher.setVoucherAmount(paymentHeader.getAmount());
		voucher.setTotalAmount(paymentHeader.getAmount());

		if (paymentHeader.getVoucherMode() == VoucherMode.BANK) {
			voucher.setVoucherMode(VoucherVoucherMode.BANK_RECEIPT.getCodeValue());
		} else {
			voucher.setVoucherMode(VoucherVoucherMode.CASH_RECEIPT.getCodeValue());
		}

		// If the batch mode is null or neither INDIVIDUAL nor CONSOLIDATE, the voucher type is
		// left unset.
		BatchMode batchMode = iauAccountingService.findBatchModeByIauAccountId(defaultIauAccountingId);
		if (batchMode != null) {
			if (batchMode == BatchMode.INDIVIDUAL) {
				voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
			} else if (batchMode == BatchMode.CONSOLIDATE) {
				voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
			}
		}
		
		// Debit section
		Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();
		// The two detail lines carry the same amount on opposite sides, so the voucher balances.
		// For example, a payment of 500.0 gives a debit line of 500.0/0.0 and a credit line of
		// 0.0/500.0.
		VoucherDetail debitVoucherDetails = new VoucherDetail();
		debitVoucherDetails.setDebit(paymentHeader.getAmount());
		debitVoucherDetails.setCredit(0.0d);
		DebitCreditControlAccountDetailsModel debitModel = paymentDefaultDebitControlAccountDetails(paymentHeader,
				defaultIauAccountingId, billedUserType);

		// Only the id is set; the control account is referenced by id, not loaded.
		ConfigurationControlAccount debitControlAccount = new ConfigurationControlAccount();
		debitControlAccount.setId(debitModel.getDebitControlAccountId());
		debitVoucherDetails.setConfigurationControlAccount(debitControlAccount);
		// Without an accounting key the detail keeps no sub-ledger key.
		if (debitModel.getAccountingKey() != null) {
			debitVoucherDetails.setSubLedgerAccountKey(debitModel.getAccountingKey());
		}
		VoucherNarration debitVoucherNarration = configurationControlAccounService
				.findVoucherNarration(debitVoucherDetails.getConfigurationControlAccount().getId());
		// If no debit narration is configured for the account, the fixed text is used instead.
		if (debitVoucherNarration.getDebitNarration() == null) {
			debitVoucherDetails.setNarration("This Voucher Details Created By Bill");
		} else {
			debitVoucherDetails.setNarration(debitVoucherNarration.getDebitNarration());
		}
		// The control account key comes from the same narration lookup, not from the model.
		debitVoucherDetails.setControlAccountKey(debitVoucherNarration.getAccountingKey());
		voucherDetails.add(debitVoucherDetails);

		// Credit section
		VoucherDetail creditVoucherDetails = new VoucherDetail();
		creditVoucherDetails.setCredit(paymentHeader.getAmount());
		creditVoucherDetails.setDebit(0.00);
		DebitCreditControlAccountDetailsModel creditModel = paymentDefaultCreditControlAccountDetails(
				defaultIauAccountingId);

		ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();
		creditControlAccount.setId(creditModel.getCreaditControlAccountId());
		creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);
		VoucherNarration creditVoucherNarration = configurationControlAccounService
				.findVoucherNarration(creditVoucherDetails.getConfigurationControlAccount().getId());
		// If no credit narration is configured for the account, the fixed text is used instead.
		if (creditVoucherNarration.getCreditNarration() == null) {
			creditVoucherDetails.setNarration("This Voucher Details Created By Bill");
		} else {
			creditVoucherDetails.setNarration(creditVoucherNarration.getCreditNarration());
		}
		creditVoucherDetails.setControlAccountKey(creditVoucherNarration.getAccountingKey());
		voucherDetails.add(creditVoucherDetails);

		// Each detail is pointed back at its voucher before the voucher is saved.
		for (VoucherDetail voucherDetail : voucherDetails) {
			voucherDetail.setVoucher(voucher);
		}

		Set<PaymentVoucher> paymentVouchers = voucher.getPaymentVouchers();
		
		PaymentVoucher paymentVoucher = new PaymentVoucher();
		paymentVoucher.setPaymentHeader(paymentHeader);
		paymentVoucher.setVoucher(voucher);
		paymentVouchers.add(paymentVoucher);

		// Every payment link in the set is pointed at this voucher, including any that were
		// already present.
		for (PaymentVoucher paymentVoucher2 : paymentVouchers) {
			paymentVoucher2.setVoucher(voucher);
		}

		// The voucher number is the generated id, so it can only be written after create. For
		// example, id 1042 is stored as "1042". A returned id of 0 leaves the voucher number
		// unset.
		long voucherid = 0;
		voucherid = voucherDAO.create(voucher);
		if (voucherid != 0) {
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));
			voucherDAO.update(voucherTemp);
		}
	}

	private DebitCreditControlAccountDetailsModel paymentDefaultCreditControlAccountDetails(Long defaultIauAccountingId) {

		// The inter-IAU account is credited here and debited in
		// paymentIAUDebitControlAccountDetails, which links the two IAUs' vouchers.
		ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.INTER_IAU_CONTROL_ACCOUNT;
		Long creditControlAccountId = configurationControlAccounService.findControlAccountId(defaultIauAccountingId,
				null, configurationKeyForTally, null);
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setCreaditControlAccountId(creditControlAccountId);
		return model;
	}

	private DebitCreditControlAccountDetailsModel paymentDefaultDebitControlAccountDetails(PaymentHeader paymentHeader,
			Long defaultIauAccountingId, BilledUserType billedUserType2) {

		String billedUserType = billedUserType2.getBilledUserType();
		Long debitControlAccountId = null;
		String accountingKey = null;
		ConfigurationKeyForTally configurationKeyForTally;
		// Type names are compared ignoring case. A type matching no branch leaves both the control
		// account id and the accounting key null.
		if (billedUserType.equalsIgnoreCase("student")) {
			configurationKeyForTally = ConfigurationKeyForTally.STUDENT_CONTROL_ACCOUNT;

			debitControlAccountId = configurationControlAccounService.findControlAccountId(defaultIauAccountingId,
					null, configurationKeyForTally, null);

			// Only student and user payments carry a sub-ledger accounting key; the other types
			// leave it null.
			accountingKey = userService.getAccountingKey(paymentHeader.getStudent().getId());

		} else if (billedUserType.equalsIgnoreCase("applicant")) {
			configurationKeyForTally = ConfigurationKeyForTally.APPLICANT_CONTROL_ACCOUNT;

			debitControlAccountId = configurationControlAccounService.findControlAccountId(defaultIauAccountingId,
					null, configurationKeyForTally, null);
		} else if (billedUserType.equalsIgnoreCase("sponsor")) {
			configurationKeyForTally = ConfigurationKeyForTally.SPONSORSHIP_CONTROL_ACCOUNT;

			debitControlAccountId = configurationControlAccounService.findControlAccountId(defaultIauAccountingId,
					null, configurationKeyForTally, null);

		} else if (billedUserType2.getRaiseBillType() == RaiseBillType.SCHOLARSHIP
				&& billedUserType.equalsIgnoreCase("student")) {
			configurationKeyForTally = ConfigurationKeyForTally.SCHOLARSHIP_CONTROL_ACCOUNT;

			debitControlAccountId = configurationControlAccounService.findControlAccountId(defaultIauAccountingId,
					null, configurationKeyForTally, null);
		} else if (billedUserType.equalsIgnoreCase("User")) {
			configurationKeyForTally = ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_TEACHING;
			debitControlAccountId = configurationControlAccounService.findControlAccountId(defaultIauAccountingId,
					null, configurationKeyForTally, null);

			accountingKey = userService.getAccountingKey(paymentHeader.getUser().getId());
		}
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setDebitControlAccountId(debitControlAccountId);
		model.setAccountingKey(accountingKey);
		return model;

	}

	/**
	 * Builds the matching voucher on the payment's IAU. The debit goes to the inter-IAU control
	 * account and the credit to bank or cash collection, so it mirrors the credit leg of the
	 * default-IAU voucher.
	 */
	private void setPaymentIAUDetailsAndControlAccountDetails(PaymentHeader paymentHeader, Long paymentIauAccountingId) {
		BilledUserType billedUserType = billedUserTypeService.findById(paymentHeader.getPaymentFor().getId());
		Voucher voucher = new Voucher();
		voucher.setVoucherDate(paymentHeader.getTransactionDate());
		voucher.setVoucherCreatedFrom(VoucherCreatedFrom.RECEIPT_VOUCHER);

		if (billedUserType.getRaiseBillType() == RaiseBillType.SCHOLARSHIP) {
			voucher.setReceiptType(VoucherReceiptType.SCHOLARSHIP);
		} else {
			voucher.setReceiptType(VoucherReceiptType.FEES);
		}
		voucher.setVoucherStatus(VoucherStatus.CREATED);
		voucher.setIau(paymentHeader.getIau());
		if (paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
			voucher.setVoucherNarration(paymentHeader.getNarration());
		}
		else {
			voucher.setVoucherNarration(findSystemDefaultNarration(null, null,paymentHeader));

		}
		voucher.setVouchercurrency(paymentHeader.getCurrency());
		voucher.setCurrency(paymentHeader.getCurrency());
		voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
		voucher.setVoucherAmount(paymentHeader.getAmount());
		voucher.setTotalAmount(paymentHeader.getAmount());

		if (paymentHeader.getVoucherMode() == VoucherMode.BANK) {
			voucher.setVoucherMode(VoucherVoucherMode.BANK_RECEIPT.getCodeValue());
		} else {
			voucher.setVoucherMode(VoucherVoucherMode.CASH_RECEIPT.getCodeValue());
		}

		BatchMode batchMode = iauAccountingService.findBatchModeByIauAccountId(paymentIauAccountingId);
		if (batchMode != null) {
			if (batchMode == BatchMode.INDIVIDUAL) {
				voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
			} else if (batchMode == BatchMode.CONSOLIDATE) {
				voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
			}
		}

		// Debit section
		Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();
		// Same balanced pair as the default-IAU voucher: the full amount is debited here and
		// credited below.
		VoucherDetail debitVoucherDetails = new VoucherDetail();
		debitVoucherDetails.setDebit(paymentHeader.getAmount());
		debitVoucherDetails.setCredit(0.0d);
		DebitCreditControlAccountDetailsModel debitModel = paymentIAUDebitControlAccountDetails(paymentIauAccountingId);

		ConfigurationControlAccount debitControlAccount = new ConfigurationControlAccount();
		debitControlAccount.setId(debitModel.getDebitControlAccountId());
		debitVoucherDetails.setConfigurationControlAccount(debitControlAccount);
		// Debit narration and control account key come from the configuration of the inter-IAU
		// account.
		VoucherNarration debitVoucherNarration = configurationControlAccounService
				.findVoucherNarration(debitVoucherDetails.getConfigurationControlAccount().getId());
		if (debitVoucherNarration.getDebitNarration() == null) {
			debitVoucherDetails.setNarration("This Voucher Details Created By Bill");
		} else {
			debitVoucherDetails.setNarration(debitVoucherNarration.getDebitNarration());
		}
		debitVoucherDetails.setControlAccountKey(debitVoucherNarration.getAccountingKey());
		voucherDetails.add(debitVoucherDetails);

		// Credit section
		VoucherDetail creditVoucherDetails = new VoucherDetail();
		creditVoucherDetails.setCredit(paymentHeader.getAmount());
		creditVoucherDetails.setDebit(0.00);
		DebitCreditControlAccountDetailsModel creditModel = paymentIAUCreditControlAccountDetails(paymentHeader,
				paymentIauAccountingId);

		ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();
		creditControlAccount.setId(creditModel.getCreaditControlAccountId());
		creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);
		// Credit narration and control account key come from the configuration of the bank or cash
		// collection account.
		VoucherNarration creditVoucherNarration = configurationControlAccounService
				.findVoucherNarration(creditVoucherDetails.getConfigurationControlAccount().getId());
		if (creditVoucherNarration.getCreditNarration() == null) {
			creditVoucherDetails.setNarration("This Voucher Details Created By Bill");
		} else {
			creditVoucherDetails.setNarration(creditVoucherNarration.getCreditNarration());
		}
		creditVoucherDetails.setControlAccountKey(creditVoucherNarration.getAccountingKey());
		voucherDetails.add(creditVoucherDetails);

		// Each detail is pointed back at its voucher before the voucher is saved.
		for (VoucherDetail voucherDetail : voucherDetails) {
			voucherDetail.setVoucher(voucher);
		}

		Set<PaymentVoucher> paymentVouchers = voucher.getPaymentVouchers();
		
		PaymentVoucher paymentVoucher = new PaymentVoucher();
		paymentVoucher.setPaymentHeader(paymentHeader);

		paymentVoucher.setVoucher(voucher);
		paymentVouchers.add(paymentVoucher);

		for (PaymentVoucher paymentVoucher2 : paymentVouchers) {
			paymentVoucher2.setVoucher(voucher);
		}

		// The voucher number is written only after create has produced an id; a returned id of 0
		// leaves it unset.
		long voucherid = 0;
		voucherid = voucherDAO.create(voucher);
		if (voucherid != 0) {
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));
			voucherDAO.update(voucherTemp);
		}
	}

	private DebitCreditControlAccountDetailsModel paymentIAUCreditControlAccountDetails(PaymentHeader paymentHeader,
			Long paymentIauAccountingId) {

		Long creditControlAccountId = null;

		ConfigurationKeyForTally configurationKeyForTally;
		// Any mode other than BANK is treated as cash. This matches the BANK_RECEIPT/CASH_RECEIPT
		// choice made on the voucher.
		if (paymentHeader.getVoucherMode() == VoucherMode.BANK) {
			configurationKeyForTally = ConfigurationKeyForTally.BANK_COLLECTION_CONTROL_ACCOUNT;
			creditControlAccountId = configurationControlAccounService.findControlAccountId(paymentIauAccountingId,
					null, configurationKeyForTally, null);
		} else {
			configurationKeyForTally = ConfigurationKeyForTally.CASH_COLLECTION_CONTROL_ACCOUNT;
			creditControlAccountId = configurationControlAccounService.findControlAccountId(paymentIauAccountingId,
					null, configurationKeyForTally, null);
		}

		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setCreaditControlAccountId(creditControlAccountId);
		return model;
	}

	private DebitCreditControlAccountDetailsModel paymentIAUDebitControlAccountDetails(Long paymentIauAccountingId) {

		ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.INTER_IAU_CONTROL_ACCOUNT;
		Long debitControlAccountId = configurationControlAccounService.findControlAccountId(paymentIauAccountingId,
				null, configurationKeyForTally, null);

		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setDebitControlAccountId(debitControlAccountId);
		return model;
	}
}
