package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherCreatedFrom;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherMode;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentVoucher;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.model.VoucherNarration;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.Set;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Creates accounting vouchers for bills, receipts and payments under the applicable IAU accounting
 * setup.
 */
@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {

	@Autowired
	@Qualifier("voucherDAO")
	private VoucherDAO voucherDAO;
	
	@Autowired
	private OrganizationUnitService organizationUnitService;
	
	@Autowired
	private IAUAccountingService iauAccountingService;

	@Autowired
	private ConfigurationControlAccounService configurationControlAccounService;

	@Autowired
	private BilledUserTypeService billedUserTypeService;

	@Autowired
	private UserService userService;



	/**
	 * Builds and saves one payment voucher. The full amount is debited to the payer's control
	 * account, and the credit side is chosen by voucher mode. The voucher is linked back to the
	 * payment header.
	 */
	private void setPaymentDetailsAndControlAccountDetails(PaymentHeader paymentHeader, Long iauAccountingId) {
		BilledUserType billedUserType = billedUserTypeService.findById(paymentHeader.getPaymentFor().getId());

		Voucher voucher = new Voucher();
		voucher.setVoucherDate(paymentHeader.getTransactionDate());

		voucher.setVoucherCreatedFrom(VoucherCreatedFrom.PAYMENT_VOUCHER);

		// Every raise-bill type other than SERVICE_PROVIDED is recorded as a refund.
		if (billedUserType.getRaiseBillType() == RaiseBillType.SERVICE_PROVIDED) {
			voucher.setPaymentType(VoucherPaymentType.SERVICE_PROVIDED);
		}
		else {
			voucher.setPaymentType(VoucherPaymentType.REFUNDS);
		}

		voucher.setVoucherStatus(VoucherStatus.CREATED);

		voucher.setIau(paymentHeader.getIau());

		// narration
		if (paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
			voucher.setVoucherNarration(paymentHeader.getNarration());
		} else {
			voucher.setVoucherNarration(findNarration(null, null, paymentHeader));
		}

		voucher.setVouchercurrency(paymentHeader.getCurrency());

		voucher.setCurrency(paymentHeader.getCurrency());

		voucher.setVoucherFlag(VoucherFlag.ORIGINAL);

		voucher.setTotalAmount(paymentHeader.getAmount());
		voucher.setVoucherAmount(paymentHeader.getAmount());
		// Every mode other than BANK is posted as a cash payment.
		if (paymentHeader.getVoucherMode() == VoucherMode.BANK) {
			voucher.setVoucherMode(VoucherVoucherMode.BANK_PAYMENT.getCodeValue());
		}
		else {
			voucher.setVoucherMode(VoucherVoucherMode.CASH_PAYMENT.getCodeValue());
		}
		BatchMode batchMode = iauAccountingService.findBatchModeByIauAccountId(iauAccountingId);
		// A null batch mode, or one that is neither INDIVIDUAL nor CONSOLIDATE, leaves the voucher
		// type unset.
		if (batchMode != null) {
			if (batchMode == BatchMode.INDIVIDUAL) {
				voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
			}
			else if (batchMode == BatchMode.CONSOLIDATE) {
				voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
			}
		}

		Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();

		VoucherDetail debitVoucherDetails = new VoucherDetail();
		debitVoucherDetails.setDebit(paymentHeader.getAmount());
		debitVoucherDetails.setCredit(0.0);

		ConfigurationControlAccount debitControlAccount = new ConfigurationControlAccount();
		
		DebitCreditControlAccountDetailsModel debitModel = paymentDebitControlAccountDetails(paymentHeader,iauAccountingId, billedUserType);
		debitControlAccount.setId(debitModel.getDebitControlAccountId());
		debitVoucherDetails.setConfigurationControlAccount(debitControlAccount);
		
		// The detail's accounting key comes from the narration configured on its control account,
		// not from the payment.
		VoucherNarration debitVoucherNarration = configurationControlAccounService.findVoucherNarration(debitVoucherDetails.getConfigurationControlAccount().getId());
		
		// A null or empty narration falls back to the generated one; a whitespace-only narration
		// is kept as given.
		if (paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
			debitVoucherDetails.setNarration(paymentHeader.getNarration());
		} else {
			debitVoucherDetails.setNarration(findNarration(null, null, paymentHeader));
		}
				
		debitVoucherDetails.setControlAccountKey(debitVoucherNarration.getAccountingKey());

		voucherDetails.add(debitVoucherDetails);

		// Debits and credits balance only through this split. In cash mode, one credit of the full
		// amount offsets the debit. In bank mode, the credits are the instrument amounts, so a
		// payment of 1000 paid by instruments of 600 and 400 posts a debit of 1000 and credits of
		// 600 and 400. Any other mode, or a bank payment with no instruments, leaves the debit
		// with no credit.
		if (paymentHeader.getVoucherMode() == VoucherMode.CASH) {
			VoucherDetail creditVoucherDetails = new VoucherDetail();

			creditVoucherDetails.setDebit(0.0);
			creditVoucherDetails.setCredit(paymentHeader.getAmount());

			DebitCreditControlAccountDetailsModel model = paymentCreditControlAccountDetails(paymentHeader,iauAccountingId);

			ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();

			creditControlAccount.setId(model.getCreaditControlAccountId());

			creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);

			VoucherNarration creditVoucherNarration = configurationControlAccounService.findVoucherNarration(creditVoucherDetails.getConfigurationControlAccount().getId());

			if (paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
				creditVoucherDetails.setNarration(paymentHeader.getNarration());
			} else {
				creditVoucherDetails.setNarration(findNarration(null, null, paymentHeader));
			}
			creditVoucherDetails.setControlAccountKey(creditVoucherNarration.getAccountingKey());
			voucherDetails.add(creditVoucherDetails);
		}
		else if (paymentHeader.getVoucherMode() == VoucherMode.BANK) {
			// one credit entry per payment instrument
			Set<ReceiptPaymentInstrument> instruments = paymentHeader.getReceiptPaymentInstruments();
			for (ReceiptPaymentInstrument instrument : instruments) {
				VoucherDetail creditVoucherDetails = new VoucherDetail();

				creditVoucherDetails.setDebit(0.0);
				creditVoucherDetails.setCredit(instrument.getAmount());

				DebitCreditControlAccountDetailsModel model = paymentCreditControlAccountDetailsForInstrument(billedUserType,instrument,iauAccountingId);

				ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();

				creditControlAccount.setId(model.getCreaditControlAccountId());

				creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);

				VoucherNarration creditVoucherNarration = configurationControlAccounService.findVoucherNarration(creditVoucherDetails.getConfigurationControlAccount().getId());

				if (paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
					creditVoucherDetails.setNarration(paymentHeader.getNarration());
				} else {
					creditVoucherDetails.setNarration(findNarration(null, null, paymentHeader));
				}
				creditVoucherDetails.setControlAccountKey(creditVoucherNarration.getAccountingKey());
				voucherDetails.add(creditVoucherDetails);
			}
		}

		// Each detail needs its back-reference to the voucher, set after all debit and credit
		// lines are added.
		for (VoucherDetail voucherDetail : voucherDetails) {
			voucherDetail.setVoucher(voucher);
		}

		Set<PaymentVoucher> paymentVouchers = voucher.getPaymentVouchers();
		PaymentVoucher paymentVoucher = new PaymentVoucher();
		paymentVoucher.setPaymentHeader(paymentHeader);
		paymentVoucher.setVoucher(voucher);

		paymentVouchers.add(paymentVoucher);

		// Every payment link, not just the one added here, is pointed at this voucher.
		for (PaymentVoucher paymentVoucher2 : paymentVouchers) {
			paymentVoucher2.setVoucher(voucher);
		}

		// the generated id is also stored as the voucher's ID
		 Long voucherid = 0L;
		 voucherid = voucherDAO.create(voucher);
		 // The row is written twice: create returns the generated key, then the saved voucher is
		 // reloaded and updated with that key as its string ID. A zero key skips the second write,
		 // leaving the string ID unset.
		 if (voucherid != 0) {
			 Voucher voucherTemp = voucherDAO.findById(voucherid);
			 voucherTemp.setVoucherID(String.valueOf(voucherid));
			 voucherDAO.update(voucherTemp);
		 }

	}
	

	private DebitCreditControlAccountDetailsModel paymentCreditControlAccountDetails(PaymentHeader paymentHeader, Long iauAccountingId) {
		Long creditControlAccountId = null;
		// Each branch prefers the account mapped to the specific bank or cash ledger and falls
		// back to the generic collection control account. The specific lookup is skipped entirely
		// when the header has no bank or cash ledger.
		if (paymentHeader.getVoucherMode() == VoucherMode.BANK) {
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.BANK_ACCOUNT;
			if(paymentHeader.getPaymentBank() != null) {
				Long bankId = paymentHeader.getPaymentBank().getId();
				creditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, bankId);
			}
			if (creditControlAccountId == null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.BANK_COLLECTION_CONTROL_ACCOUNT;
				creditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
			}
		}
		else {
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.CASH_ACCOUNT;
			if (paymentHeader.getPaymentCash() != null) {
				Long feeLedgerId = paymentHeader.getPaymentCash().getId();
				creditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, feeLedgerId);
			}
			if (creditControlAccountId == null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.CASH_COLLECTION_CONTROL_ACCOUNT;
				creditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
			}
		}

		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setCreaditControlAccountId(creditControlAccountId);
		return model;
	}

	private DebitCreditControlAccountDetailsModel paymentDebitControlAccountDetails(PaymentHeader paymentHeader, Long iauAccountingId, BilledUserType billedUserType2) {
		String billedUserType = billedUserType2.getBilledUserType();
		Long debitControlAccountId = null;
		String accountingKey = null;
		// Type names are matched ignoring case. Only student and User also fetch a personal
		// accounting key. An unmatched type leaves both the debit account id and the key null.
		if (billedUserType.equalsIgnoreCase("student")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.STUDENT_CONTROL_ACCOUNT;
			debitControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
			accountingKey = userService.getAccountingKey(paymentHeader.getStudent().getId());
		} else if (billedUserType.equalsIgnoreCase("applicant")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.APPLICANT_CONTROL_ACCOUNT;
			debitControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
		} else if (billedUserType.equalsIgnoreCase("sponsor")) {
			// A sponsor-specific mapping is tried first; the generic sponsorship control account
			// is used only when no mapping exists for this sponsor.
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.SPONSORSHIP;
			debitControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, paymentHeader.getSponsor().getId());
			if (debitControlAccountId == null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SPONSORSHIP_CONTROL_ACCOUNT;
				debitControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
			}
		} else if (billedUserType2.getRaiseBillType() == RaiseBillType.SCHOLARSHIP && billedUserType.equalsIgnoreCase("student")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SCHOLARSHIP_CONTROL_ACCOUNT;
			debitControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
		} else if (billedUserType.equalsIgnoreCase("User")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_TEACHING;
			debitControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
			accountingKey = userService.getAccountingKey(paymentHeader.getUser().getId());
		}

		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setDebitControlAccountId(debitControlAccountId);
		model.setAccountingKey(accountingKey);
		return model;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createBillVoucherDetails(BillHeader billHeader, Long academyLocationId, Session session) {
		Long defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(academyLocationId);
		
		Long organizationUnitId = 0L;
		
		// The bill's own IAU wins. Otherwise a positive default unit is used and written back onto
		// the bill, so the bill carries the unit its vouchers were posted under. With neither, id
		// 0 goes to the accounting lookup.
		if(billHeader.getIau() != null) {
			organizationUnitId = billHeader.getIau().getId();
		}
		else if(defaultOrganizationUnitId > 0) {
			organizationUnitId = defaultOrganizationUnitId;
			
			OrganizationUnit organizationUnit = new OrganizationUnit();
			organizationUnit.setId(organizationUnitId);
			
			billHeader.setIau(organizationUnit);
		}
	
		Long iauAccountingId = iauAccountingService.findIAUAccounting(organizationUnitId, billHeader.getBillingDate());
		
		// Vouchers are created only when an accounting period exists for the unit on the billing
		// date; otherwise nothing is posted.
		if(iauAccountingId > 0) {
			setBillDetailsAndControlAccountDetails(billHeader, iauAccountingId, session);
		}

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createReceiptVoucherDetails(ReceiptHeader receiptHeader, Long academyLocationId) {
		
		Long defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(academyLocationId);
		
		Long receiptOrganizationUnitId = 0L;
		
		if(receiptHeader.getIau() != null) {
			receiptOrganizationUnitId = receiptHeader.getIau().getId();
		}
		Long defaultIauAccountingId = iauAccountingService.findIAUAccounting(defaultOrganizationUnitId, receiptHeader.getTransactionDate());
		
		Long receiptIauAccountingId = iauAccountingService.findIAUAccounting(receiptOrganizationUnitId, receiptHeader.getTransactionDate());
		
				
		if(defaultIauAccountingId > 0 && receiptHeader.getIau() == null) {
			setReceiptDetailsAndControlAccountDetails(receiptHeader, defaultIauAccountingId);
		}
		// When the receipt has its own IAU, vouchers are posted for that unit and then again for
		// the default unit. Without an own IAU, only the default unit is posted. Its accounting id
		// must be positive.
		if(receiptHeader.getIau() != null && receiptIauAccountingId > 0) {
			
			setReceiptIAUDetailsAndControlAccountDetails(receiptHeader, receiptIauAccountingId);
			
			setReceiptDefaultIAUDetailsAndControlAccountDetails(receiptHeader, defaultIauAccountingId);
			
		}
		
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createPaymentVoucher(PaymentHeader paymentHeader, Long academyLocationId) {
		Long defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(academyLocationId);
		
		Long paymentOrganizationUnitId = 0L;
		
		if(paymentHeader.getIau() != null) {
			paymentOrganizationUnitId = paymentHeader.getIau().getId();
		}
		Long defaultIauAccountingId = iauAccountingService.findIAUAccounting(defaultOrganizationUnitId, paymentHeader.getTransactionDate());
		
		Long paymentIauAccountingId = iauAccountingService.findIAUAccounting(paymentOrganizationUnitId, paymentHeader.getTransactionDate());
		
				
		if(defaultIauAccountingId > 0 && paymentHeader.getIau() == null) {
			setPaymentDetailsAndControlAccountDetails(paymentHeader, defaultIauAccountingId);
		}
		// As with receipts, a payment with its own IAU gets vouchers for that unit and for the
		// default unit. Without an own IAU, the payment-unit lookup ran with id 0 and its result
		// is not used.
		if(paymentHeader.getIau() != null && paymentIauAccountingId > 0) {
			
			setPaymentIAUDetailsAndControlAccountDetails(paymentHeader, paymentIauAccountingId);
			
			setReceiptDefaultIAUDetailsAndControlAccountDetails(paymentHeader, defaultIauAccountingId);
			
		}
	}

}
