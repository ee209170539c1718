package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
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
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.model.VoucherNarration;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * This service turns receipt headers into balanced debit and credit vouchers, saved through the
 * voucher DAO.
 */
@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {
	@Autowired
	@Qualifier("voucherDAO")
	private VoucherDAO voucherDAO;
	
	/*------------------------ Start Accounts Module logics -----------------------*/
	@Autowired
	private IAUAccountingService iauAccountingService;
	
	@Autowired
	private ConfigurationControlAccounService configurationControlAccounService;
	
	@Autowired
	private BilledUserTypeService billedUserTypeService;
	
	@Autowired
	private UserService userService;

	/* -----------------RECEIPT VOUCHER ------------------- */
	
	private void setReceiptIAUDetailsAndControlAccountDetails(ReceiptHeader receiptVoucherHeader,
			Long receiptAccountingId) {

		// This builds and saves a two-line receipt voucher for the IAU accounting id. The debit
		// goes to the bank or cash account, and the credit goes to the inter-IAU control account.
		String receiptNarrationForVoucher = findReceiptNarration(receiptVoucherHeader);

		// The billed user type is loaded by the id of the receipt's receiptFor. It decides both
		// the receipt type and, in the non-IAU variant, the credit account.
		BilledUserType billedUserType = billedUserTypeService.findById(receiptVoucherHeader.getReceiptFor().getId());

		Voucher receiptVoucher = new Voucher();

		receiptVoucher.setVoucherDate(receiptVoucherHeader.getTransactionDate());

		receiptVoucher.setVoucherCreatedFrom(VoucherCreatedFrom.RECEIPT_VOUCHER);

		// Only the SCHOLARSHIP raise bill type marks the receipt as a scholarship; every other
		// type is recorded as fees.
		if (billedUserType.getRaiseBillType() == RaiseBillType.SCHOLARSHIP) {
			receiptVoucher.setReceiptType(VoucherReceiptType.SCHOLARSHIP);
		} else {
			receiptVoucher.setReceiptType(VoucherReceiptType.FEES);
		}

		// Voucher Status
		receiptVoucher.setVoucherStatus(VoucherStatus.CREATED);

		// IAU
		receiptVoucher.setIau(receiptVoucherHeader.getIau());

		// Voucher Narration
		if (receiptNarrationForVoucher != null && !receiptNarrationForVoucher.isEmpty()) {
			receiptVoucher.setVoucherNarration(receiptNarrationForVoucher);
		} else {
			receiptVoucher.setVoucherNarration(findNarration(null, receiptVoucherHeader, null));
		}
		// Voucher Currency
		receiptVoucher.setVouchercurrency(receiptVoucherHeader.getCurrency());

		// Currency
		receiptVoucher.setCurrency(receiptVoucherHeader.getCurrency());

		// Voucher Flag
		receiptVoucher.setVoucherFlag(VoucherFlag.ORIGINAL);

		// Voucher Amount
		receiptVoucher.setVoucherAmount(receiptVoucherHeader.getAmount());

		// Total Amount
		receiptVoucher.setTotalAmount(receiptVoucherHeader.getAmount());

		// Voucher Mode
		if (receiptVoucherHeader.getVoucherMode() == VoucherMode.BANK) {
			// The voucher stores the code value of the mode, not the enum itself.
			receiptVoucher.setVoucherMode(VoucherVoucherMode.BANK_RECEIPT.getCodeValue());
		} else {
			receiptVoucher.setVoucherMode(VoucherVoucherMode.CASH_RECEIPT.getCodeValue());
		}

		// A null batch mode, or any value other than INDIVIDUAL or CONSOLIDATE, leaves the voucher
		// type unset.
		BatchMode batchMode = iauAccountingService.findBatchModeByIauAccountId(receiptAccountingId);

		if (batchMode != null) {
			if (batchMode == BatchMode.INDIVIDUAL) {
				receiptVoucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
			} else if (batchMode == BatchMode.CONSOLIDATE) {
				receiptVoucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
			}
		}
		// Both detail lines are added straight into the set this getter returns, so that set must
		// already exist and must be the one the voucher persists.
		Set<VoucherDetail> voucherDetails = receiptVoucher.getVoucherDetails();

		// DEBIT Details Voucher Details

		VoucherDetail debitVoucherDetails = new VoucherDetail();
		// The two lines always balance. A receipt of 500.0 gives a debit line of 500.0/0.0 and a
		// credit line of 0.0/500.0.
		debitVoucherDetails.setDebit(receiptVoucherHeader.getAmount());
		debitVoucherDetails.setCredit(0.0);

		ConfigurationControlAccount debitControlAccount = new ConfigurationControlAccount();

		DebitCreditControlAccountDetailsModel debitControlAccountDetails = receiptIAUDebitControlAccountDetails(receiptVoucherHeader,
				receiptAccountingId);

		// The control account is referenced by id alone, and that id is null when no lookup in the
		// debit resolver matched.
		debitControlAccount.setId(debitControlAccountDetails.getDebitControlAccountId());
		debitVoucherDetails.setConfigurationControlAccount(debitControlAccount);

		VoucherNarration debitVoucherNarration = configurationControlAccounService
				.findVoucherNarration(debitVoucherDetails.getConfigurationControlAccount().getId());

		if (receiptNarrationForVoucher != null && !receiptNarrationForVoucher.isEmpty()) {
			debitVoucherDetails.setNarration(receiptNarrationForVoucher);
		} else {
			debitVoucherDetails.setNarration(findNarration(null, receiptVoucherHeader, null));
		}
		// The control account key comes from the narration lookup for this same control account
		// id.
		debitVoucherDetails.setControlAccountKey(debitVoucherNarration.getAccountingKey());
		voucherDetails.add(debitVoucherDetails);

		// CREDIT_DETAILS

		VoucherDetail creditVoucherDetails = new VoucherDetail();
		creditVoucherDetails.setDebit(0.0);
		creditVoucherDetails.setCredit(receiptVoucherHeader.getAmount());
		// set key or reference to which the contol account is present.

		DebitCreditControlAccountDetailsModel debitCreditControlAccountDetailsModel = receiptIAUCreditControlAccountDetails(
				receiptAccountingId);

		ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();

		creditControlAccount.setId(debitCreditControlAccountDetailsModel.getCreaditControlAccountId());

		// A null accounting key leaves the sub-ledger key unset, so that branch does not overwrite
		// it.
		if (debitCreditControlAccountDetailsModel.getAccountingKey() != null) {
			creditVoucherDetails.setSubLedgerAccountKey(debitCreditControlAccountDetailsModel.getAccountingKey());
		}
		creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);

		VoucherNarration creditVoucherNarration = configurationControlAccounService
				.findVoucherNarration(creditVoucherDetails.getConfigurationControlAccount().getId());

		if (receiptNarrationForVoucher != null && !receiptNarrationForVoucher.isEmpty()) {
			creditVoucherDetails.setNarration(receiptNarrationForVoucher);
		} else {
			creditVoucherDetails.setNarration(findNarration(null, receiptVoucherHeader, null));
		}
		creditVoucherDetails.setControlAccountKey(creditVoucherNarration.getAccountingKey());
		voucherDetails.add(creditVoucherDetails);

		// Each detail line needs its back-reference to the voucher before create is called, so
		// that saving the voucher links both lines to it.
		for (VoucherDetail voucherDetail : voucherDetails) {
			voucherDetail.setVoucher(receiptVoucher);
		}

		Set<ReceiptVoucher> receiptvoucherset = receiptVoucher.getReceiptVouchers();

		// The receipt link ties this header to the new voucher and is saved along with it.
		ReceiptVoucher receiptVoucherChild = new ReceiptVoucher();

		receiptVoucherChild.setReceiptHeader(receiptVoucherHeader);
		receiptVoucherChild.setVoucher(receiptVoucher);
		receiptvoucherset.add(receiptVoucherChild);

		// This sets the owning voucher on every receipt link in the set, not only the one just
		// added.
		for (ReceiptVoucher receiptvoucher : receiptvoucherset) {
			receiptvoucher.setVoucher(receiptVoucher);
		}

		long voucherid = 0;
		voucherid = voucherDAO.create(receiptVoucher);

		// The generated id is stored as the voucher's own ID as well
		if (voucherid != 0) {
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));

			voucherDAO.update(voucherTemp);
		}
	}
	
	/**
	 * The IAU variant always credits the inter-IAU control account, whoever paid. Only the credit
	 * account id is filled in.
	 */
	private DebitCreditControlAccountDetailsModel receiptIAUCreditControlAccountDetails(Long receiptAccountingId) {

		ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.INTER_IAU_CONTROL_ACCOUNT;

		Long creditControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId, null,
				configurationKeyForTally, null);

		DebitCreditControlAccountDetailsModel creditDetailsModel = new DebitCreditControlAccountDetailsModel();

		creditDetailsModel.setCreaditControlAccountId(creditControlAccountId);

		return creditDetailsModel;
	}

	/**
	 * This resolves the debit account for the IAU receipt variant. It returns a model whose debit
	 * id may be null when neither the mapping nor the fallback key yields an account.
	 */
	private DebitCreditControlAccountDetailsModel receiptIAUDebitControlAccountDetails(ReceiptHeader receiptVoucherHeader,
			Long receiptAccountingId) {

		Long debitControlAccountId = null;

		// A configured mapping for the deposited bank wins. Without a deposited bank, or when it
		// has no mapping, the IAU's bank collection account is used.
		if (receiptVoucherHeader.getVoucherMode() == VoucherMode.BANK) {
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.BANK_ACCOUNT;
			// Check for Bank Mode
			// Bank Details
			if (receiptVoucherHeader.getDepositedBank() != null) {
				Long bankId = receiptVoucherHeader.getDepositedBank().getId();
				debitControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId,
						controlAccountMappingFor, null, bankId);
			}
			if (debitControlAccountId == null) {
				// Bank Collection
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.BANK_COLLECTION_CONTROL_ACCOUNT;

				debitControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId, null,
						configurationKeyForTally, null);
			}
		} else {
			// Check for Cash mode
			// Cash Details
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.CASH_ACCOUNT;

			if (receiptVoucherHeader.getDepositedCash() != null) {
				Long feeLedgerId = receiptVoucherHeader.getDepositedCash().getId();

				debitControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId,
						controlAccountMappingFor, null, feeLedgerId);
			}
			// With no deposited cash ledger, or no mapping for it, the debit falls back to the
			// cash collection control account.
			if (debitControlAccountId == null) {
				// Cash Collection

				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.CASH_COLLECTION_CONTROL_ACCOUNT;

				debitControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId, null,
						configurationKeyForTally, null);
			}
		}

		DebitCreditControlAccountDetailsModel debitDetailsModel = new DebitCreditControlAccountDetailsModel();

		debitDetailsModel.setDebitControlAccountId(debitControlAccountId);

		return debitDetailsModel;
	}
	
	/**
	 * This builds and saves a receipt voucher whose credit line goes to the payer's control
	 * account (student, applicant, sponsor or user). It differs from the IAU variant only on the
	 * credit side.
	 */
	private void setReceiptDetailsAndControlAccountDetails(ReceiptHeader receiptVoucherHeader, Long receiptAccountingId) {

		String receiptNarrationForVoucher = findReceiptNarration(receiptVoucherHeader);

		BilledUserType billedUserType = billedUserTypeService.findById(receiptVoucherHeader.getReceiptFor().getId());

		Voucher receiptVoucher = new Voucher();
		
		receiptVoucher.setVoucherDate(receiptVoucherHeader.getTransactionDate());
		
		receiptVoucher.setVoucherCreatedFrom(VoucherCreatedFrom.RECEIPT_VOUCHER);
		
		if(billedUserType.getRaiseBillType() == RaiseBillType.SCHOLARSHIP)
		{
			receiptVoucher.setReceiptType(VoucherReceiptType.SCHOLARSHIP);
		}
		else
		{
		receiptVoucher.setReceiptType(VoucherReceiptType.FEES);
		}
		
		// Voucher Status
		receiptVoucher.setVoucherStatus(VoucherStatus.CREATED);
		
		// IAU
		receiptVoucher.setIau(receiptVoucherHeader.getIau());
	
		// Voucher Narration
		if(receiptNarrationForVoucher != null && !receiptNarrationForVoucher.isEmpty())
		{
			receiptVoucher.setVoucherNarration(receiptNarrationForVoucher);	
		}
		else
		{
			receiptVoucher.setVoucherNarration(findNarration(null, receiptVoucherHeader, null));	
		}
		// Voucher Currency
		receiptVoucher.setVouchercurrency(receiptVoucherHeader.getCurrency());
		
		// Currency
		receiptVoucher.setCurrency(receiptVoucherHeader.getCurrency());
		
		// Voucher Flag
		receiptVoucher.setVoucherFlag(VoucherFlag.ORIGINAL);	
		
		// Voucher Amount
		receiptVoucher.setVoucherAmount(receiptVoucherHeader.getAmount());
		
		// Total Amount
		receiptVoucher.setTotalAmount(receiptVoucherHeader.getAmount());
		
		// Voucher Mode
		if(receiptVoucherHeader.getVoucherMode() == VoucherMode.BANK)
		{
			receiptVoucher.setVoucherMode(VoucherVoucherMode.BANK_RECEIPT.getCodeValue());
		}
		else
		{
			receiptVoucher.setVoucherMode(VoucherVoucherMode.CASH_RECEIPT.getCodeValue());
		}
		
		// Voucher type is set only for the two known batch modes.
		BatchMode batchMode = iauAccountingService.findBatchModeByIauAccountId(receiptAccountingId);
		
		if(batchMode != null)
		{
			if(batchMode == BatchMode.INDIVIDUAL)
			{
				receiptVoucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
			}
			else if(batchMode == BatchMode.CONSOLIDATE)
			{
				receiptVoucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);	
			}
		}
		Set<VoucherDetail> voucherDetails = receiptVoucher.getVoucherDetails();
		
		//DEBIT	Details Voucher Details
		
		
		VoucherDetail debitVoucherDetails = new VoucherDetail();
		debitVoucherDetails.setDebit(receiptVoucherHeader.getAmount());
		debitVoucherDetails.setCredit(0.0);
		
		
		ConfigurationControlAccount debitControlAccount = new ConfigurationControlAccount();
	
		DebitCreditControlAccountDetailsModel debitControlAccountDetails = receiptDebitControlAccountDetails(receiptVoucherHeader,receiptAccountingId);
		
		debitControlAccount.setId(debitControlAccountDetails.getDebitControlAccountId());
		debitVoucherDetails.setConfigurationControlAccount(debitControlAccount);
		
		VoucherNarration debitVoucherNarration = configurationControlAccounService.findVoucherNarration(debitVoucherDetails.getConfigurationControlAccount().getId());
		
		if(receiptNarrationForVoucher != null && !receiptNarrationForVoucher.isEmpty())
		{
			debitVoucherDetails.setNarration(receiptNarrationForVoucher);	
		}
		else
		{
			debitVoucherDetails.setNarration(findNarration(null, receiptVoucherHeader, null));	
		}
		debitVoucherDetails.setControlAccountKey(debitVoucherNarration.getAccountingKey());
		voucherDetails.add(debitVoucherDetails);
		
		// CREDIT_DETAILS
		
		
		VoucherDetail creditVoucherDetails = new VoucherDetail();
		creditVoucherDetails.setDebit(0.0);
		creditVoucherDetails.setCredit(receiptVoucherHeader.getAmount());
		//set key or reference to which the contol account is present.
		
		
		DebitCreditControlAccountDetailsModel debitCreditControlAccountDetailsModel = receiptCreditControlAccountDetails(billedUserType,receiptVoucherHeader,receiptAccountingId);
		
		ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();
			
		creditControlAccount.setId(debitCreditControlAccountDetailsModel.getCreaditControlAccountId());
		
		if(debitCreditControlAccountDetailsModel.getAccountingKey() != null)
		{
			creditVoucherDetails.setSubLedgerAccountKey(debitCreditControlAccountDetailsModel.getAccountingKey());
		}
		creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);
		
		
		
		
		VoucherNarration creditVoucherNarration = configurationControlAccounService.findVoucherNarration(creditVoucherDetails.getConfigurationControlAccount().getId());
		
		if(receiptNarrationForVoucher != null && !receiptNarrationForVoucher.isEmpty())
		{
			creditVoucherDetails.setNarration(receiptNarrationForVoucher);	
		}
		else
		{
			creditVoucherDetails.setNarration(findNarration(null, receiptVoucherHeader, null));	
		}
		creditVoucherDetails.setControlAccountKey(creditVoucherNarration.getAccountingKey());
		voucherDetails.add(creditVoucherDetails);
		
		// The back-reference on each detail line must be set before create.
		for(VoucherDetail voucherDetail : voucherDetails)
		{
			voucherDetail.setVoucher(receiptVoucher);
		}
		
		Set<ReceiptVoucher> receiptvoucherset = receiptVoucher.getReceiptVouchers();
		
		ReceiptVoucher receiptVoucherChild = new ReceiptVoucher();
		
		receiptVoucherChild.setReceiptHeader(receiptVoucherHeader);
		receiptVoucherChild.setVoucher(receiptVoucher);
		receiptvoucherset.add(receiptVoucherChild);
		
		for(ReceiptVoucher receiptvoucher : receiptvoucherset)
		{
			receiptvoucher.setVoucher(receiptVoucher);
		}
		
		long voucherid = 0;
		voucherid = voucherDAO.create(receiptVoucher);
		
		// The generated id is stored as the voucher's own ID as well
		if (voucherid != 0) {
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));

			voucherDAO.update(voucherTemp);
		}
	}


	/**
	 * Only the debit control account id is set here; the other fields of the model are left empty.
	 */
	private DebitCreditControlAccountDetailsModel receiptDebitControlAccountDetails(ReceiptHeader receiptVoucherHeader,	Long receiptAccountingId) {
		
		Long debitControlAccountId = null;
		
		// Any voucher mode other than BANK takes the cash path.
		if(receiptVoucherHeader.getVoucherMode() == VoucherMode.BANK)
		{
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.BANK_ACCOUNT;
			//Check for Bank Mode
			//Bank Details
		    if(receiptVoucherHeader.getDepositedBank() != null)
		    {
		    	Long bankId = receiptVoucherHeader.getDepositedBank().getId();
		    	debitControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId,controlAccountMappingFor, null,bankId);
		    }
		    if(debitControlAccountId == null)
		    {
		    	//Bank Collection
		    	ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.BANK_COLLECTION_CONTROL_ACCOUNT;
		    	
		    	debitControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId,null,configurationKeyForTally, null);
		    }
		}
		else
		{
			//Check for Cash mode
			//Cash Details
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.CASH_ACCOUNT;
			
			if(receiptVoucherHeader.getDepositedCash() != null)
			{
				Long feeLedgerId = receiptVoucherHeader.getDepositedCash().getId();
				
					debitControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId,controlAccountMappingFor, null,feeLedgerId);
			}
			if(debitControlAccountId == null)
			{
				//Cash Collection
		    	
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.CASH_COLLECTION_CONTROL_ACCOUNT;
		    	
				debitControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId,null,configurationKeyForTally, null);
			}
		}
		
		DebitCreditControlAccountDetailsModel debitDetailsModel = new DebitCreditControlAccountDetailsModel();
		
		debitDetailsModel.setDebitControlAccountId(debitControlAccountId);
		
		return debitDetailsModel;
	}
	
	/**
	 * The credit account depends on the billed user type name, compared case-insensitively.
	 * Student and User also return that person's accounting key, which becomes the sub-ledger key.
	 * Applicant returns only an account id. For any other name, both values stay null.
	 */
	private DebitCreditControlAccountDetailsModel receiptCreditControlAccountDetails(BilledUserType billedUserType, ReceiptHeader receiptVoucherHeader, Long receiptAccountingId) {
		
		String billedUserType2 = billedUserType.getBilledUserType();
		
		Long creditControlAccountId=null;
		String accountingKey=null;
		
		if(billedUserType2.equalsIgnoreCase("student") )
		{
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.STUDENT_CONTROL_ACCOUNT;
			
			creditControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId,null,configurationKeyForTally,null);
			
			// This is the student's accounting key, not the account id. It goes onto the credit
			// line as the sub-ledger key.
			accountingKey = userService.getAccountingKey(receiptVoucherHeader.getStudent().getId());
		}
		else if(billedUserType2.equalsIgnoreCase("applicant"))
		{
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.APPLICANT_CONTROL_ACCOUNT;
			
			creditControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId,null,configurationKeyForTally,null);
		}
		// Sponsor
		else if(billedUserType2.equalsIgnoreCase("sponsor"))
		{
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.SPONSORSHIP;
			
			// A sponsor-specific mapping is tried first. Without one, the general sponsorship
			// control account is used.
			creditControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId, controlAccountMappingFor ,null,receiptVoucherHeader.getSponsor().getId());
			
			if(creditControlAccountId == null)
			{ 
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SPONSORSHIP_CONTROL_ACCOUNT;
				
				creditControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId, null ,configurationKeyForTally,null);
			}
		}
		
		//Check for Scholarship
		else if(billedUserType.getRaiseBillType() == RaiseBillType.SCHOLARSHIP && billedUserType2.equalsIgnoreCase("student") )
		{
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SCHOLARSHIP_CONTROL_ACCOUNT;
			creditControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId, null ,configurationKeyForTally,null);
		}
		else if(billedUserType2.equalsIgnoreCase("User"))
		{
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_TEACHING;
			
			creditControlAccountId = configurationControlAccounService.findControlAccountId(receiptAccountingId,null,configurationKeyForTally,null);
			
			// The user's accounting key becomes the sub-ledger key on the credit line.
			accountingKey = userService.getAccountingKey(receiptVoucherHeader.getUser().getId());
			
		}
		
		DebitCreditControlAccountDetailsModel creditDetailsModel = new DebitCreditControlAccountDetailsModel();
		
		creditDetailsModel.setCreaditControlAccountId(creditControlAccountId);
		creditDetailsModel.setAccountingKey(accountingKey);
		
		return creditDetailsModel;
	}
	
	/* ----------------- END RECEIPT VOUCHER -------------------- */

	/*------------------------ End Accounts Module logics -----------------------*/
}
