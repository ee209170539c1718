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
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.service.VoucherService;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.stereotype.Service;

@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {


	/**
	 * Builds one balanced receipt voucher for a receipt posted under its own IAU accounting and
	 * appends it to voucherOfReceiptsToBeCreated. The debit line goes to the bank or cash control
	 * account and the credit line to the account from receiptIAUCreditControlAccountDetails.
	 */
	private void setReceiptIAUDetailsAndControlAccountDetails(ReceiptHeader receiptHeader, Long receiptIauAccountingId,
			Map<Long, String> receiptToNarration, Map<Long, String> configControlAccountToVoucherNarration,
			List<Voucher> voucherOfReceiptsToBeCreated, Map<Long, BatchMode> iauAccountingToBatchMode,
			Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor,
			Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		BilledUserType billedUserType = receiptHeader.getReceiptFor();
		Voucher voucher = new Voucher();
		voucher.setVoucherDate(receiptHeader.getTransactionDate());
		voucher.setVoucherCreatedFrom(VoucherCreatedFrom.RECEIPT_VOUCHER);
		if(billedUserType.getRaiseBillType() == RaiseBillType.SCHOLARSHIP) {
			voucher.setReceiptType(VoucherReceiptType.SCHOLARSHIP);
		}
		else {
			voucher.setReceiptType(VoucherReceiptType.FEES);
		}
		voucher.setVoucherStatus(VoucherStatus.CREATED);
		voucher.setIau(receiptHeader.getIau());
		// A non-empty receipt narration wins. Otherwise the narration prepared for this receipt id
		// is used. The same rule is repeated for both detail lines so all three narrations match.
		if(receiptHeader.getNarration() != null && !receiptHeader.getNarration().isEmpty()) {
			voucher.setVoucherNarration(receiptHeader.getNarration());
		}
		else {
			voucher.setVoucherNarration(receiptToNarration.get(receiptHeader.getId()));	
		}
		voucher.setVouchercurrency(receiptHeader.getCurrency());
		voucher.setCurrency(receiptHeader.getCurrency());
		voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
		voucher.setVoucherAmount(receiptHeader.getAmount());
		voucher.setTotalAmount(receiptHeader.getAmount());
		// Anything but BANK, null included, becomes a cash receipt.
		if(receiptHeader.getVoucherMode() == VoucherMode.BANK) {
			voucher.setVoucherMode(VoucherVoucherMode.BANK_RECEIPT.getCodeValue());	
		}
		else {
			voucher.setVoucherMode(VoucherVoucherMode.CASH_RECEIPT.getCodeValue());	
		}
		// A missing batch mode, or one that is neither INDIVIDUAL nor CONSOLIDATE, leaves the
		// voucher type unset.
		BatchMode batchMode = iauAccountingToBatchMode.get(receiptIauAccountingId);
		if(batchMode != null) {
			if(batchMode == BatchMode.INDIVIDUAL) {
				voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
			}
			else if(batchMode == BatchMode.CONSOLIDATE) {
				voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
			}
		}
		Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();
		VoucherDetail debitVoucherDetails = new VoucherDetail();
		// Debit and credit both equal the receipt amount, so the voucher balances. For example,
		// 500.0 gives a 500.0 debit line and a 500.0 credit line.
		debitVoucherDetails.setDebit(receiptHeader.getAmount());
		debitVoucherDetails.setCredit(0.0);
		// Only the id is set, so this object just references an existing control account by id.
		ConfigurationControlAccount debitControlAccount = new ConfigurationControlAccount();
		DebitCreditControlAccountDetailsModel debitModel = receiptIAUDebitControlAccountDetails(receiptHeader, receiptIauAccountingId, iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
		debitControlAccount.setId(debitModel.getDebitControlAccountId());
		debitVoucherDetails.setConfigurationControlAccount(debitControlAccount);
		if(receiptHeader.getNarration() != null && !receiptHeader.getNarration().isEmpty()) {
			debitVoucherDetails.setNarration(receiptHeader.getNarration());
		}
		else {
			debitVoucherDetails.setNarration(receiptToNarration.get(receiptHeader.getId()));
		}
		// Here the key is assigned even when the lookup returns null. The credit line sets it only
		// when it is non-null.
		String debitAccountingKey = configControlAccountToVoucherNarration.get(debitVoucherDetails.getConfigurationControlAccount().getId());
		debitVoucherDetails.setControlAccountKey(debitAccountingKey);
		voucherDetails.add(debitVoucherDetails);
		
		VoucherDetail creditVoucherDetails = new VoucherDetail();
		creditVoucherDetails.setDebit(0.0);
		creditVoucherDetails.setCredit(receiptHeader.getAmount());
		DebitCreditControlAccountDetailsModel model = receiptIAUCreditControlAccountDetails(receiptIauAccountingId);
		ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();
		creditControlAccount.setId(model.getCreaditControlAccountId());
		// A sub-ledger key is copied only when the credit lookup supplied one.
		if(model.getAccountingKey() != null) {
			creditVoucherDetails.setSubLedgerAccountKey(model.getAccountingKey());
		}
		creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);
		if(receiptHeader.getNarration() != null && !receiptHeader.getNarration().isEmpty()) {
			creditVoucherDetails.setNarration(receiptHeader.getNarration());
		}
		else {
			creditVoucherDetails.setNarration(receiptToNarration.get(receiptHeader.getId()));
		}
		String creditVoucherAccountingKey = configControlAccountToVoucherNarration.get(creditVoucherDetails.getConfigurationControlAccount().getId());
		if(creditVoucherAccountingKey != null){
			creditVoucherDetails.setControlAccountKey(creditVoucherAccountingKey);;
		}
		voucherDetails.add(creditVoucherDetails);
		// Sets the back-reference on every detail in the set, not only the two added here.
		for(VoucherDetail voucherDetail : voucherDetails) {
			voucherDetail.setVoucher(voucher);
		}
		Set<ReceiptVoucher> receiptVouchers = voucher.getReceiptVouchers();
		ReceiptVoucher receiptVoucher = new ReceiptVoucher();
		receiptVoucher.setReceiptHeader(receiptHeader);
		receiptVoucher.setVoucher(voucher);
		receiptVouchers.add(receiptVoucher);
		// Links every receipt voucher in the set, including ones already present, back to this
		// voucher.
		for(ReceiptVoucher linkedReceiptVoucher : receiptVouchers) {
			linkedReceiptVoucher.setVoucher(voucher);
		}
		voucherOfReceiptsToBeCreated.add(voucher);
		
	}
	
	
	/**
	 * Resolves the debit account in two steps. It tries the account mapped to the deposited bank
	 * or cash ledger, then falls back to the IAU's collection control account. If neither
	 * resolves, the id stays null.
	 */
	private DebitCreditControlAccountDetailsModel receiptIAUDebitControlAccountDetails(ReceiptHeader receiptHeader, Long receiptIauAccountingId,Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		Long debitControlAccountId = null;
		if(receiptHeader.getVoucherMode() == VoucherMode.BANK) {
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.BANK_ACCOUNT;
			if(receiptHeader.getDepositedBank() != null) {
			Long bankId = receiptHeader.getDepositedBank().getId();
			// Map keys are the accounting id followed by the enum's string form, so id 7 and
			// BANK_ACCOUNT give "7" plus that text. When a deposited bank is set, this map and its
			// BANK_ACCOUNT entry must exist, or a NullPointerException is thrown.
			Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForBANK_ACCOUNT = iauToControlAccountMappingFor.get(receiptIauAccountingId + controlAccountMappingFor.toString());
			Map<Long, ConfigurationControlAccount> bankAccountToConfigControlAccount = controlAccountMappingForBANK_ACCOUNT.get(controlAccountMappingFor);
			ConfigurationControlAccount debitControlAccountCCA = bankAccountToConfigControlAccount.get(bankId);
			if(debitControlAccountCCA != null) {
				debitControlAccountId = debitControlAccountCCA.getId();
			}}
			// Also reached when no deposited bank is set, or when the bank has no mapped account.
			if(debitControlAccountId == null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.BANK_COLLECTION_CONTROL_ACCOUNT;
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(receiptIauAccountingId + configurationKeyForTally.toString());
				if(debitControlAccountCCA != null) {
					debitControlAccountId = debitControlAccountCCA.getId();
				}
			}
		}
		else {
			ControlAccountMappingFor  controlAccountMappingFor = ControlAccountMappingFor.CASH_ACCOUNT;
			if(receiptHeader.getDepositedCash() != null) {
			Long feeLedgerId = receiptHeader.getDepositedCash().getId();
			// The same key rule and precondition apply as for the bank branch, using CASH_ACCOUNT.
			Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForCASH_ACCOUNT = iauToControlAccountMappingFor.get(receiptIauAccountingId + controlAccountMappingFor.toString());
			Map<Long, ConfigurationControlAccount> cashAccountToConfigControlAccount = controlAccountMappingForCASH_ACCOUNT.get(controlAccountMappingFor);
			ConfigurationControlAccount debitControlAccountCCA = cashAccountToConfigControlAccount.get(feeLedgerId);
			if(debitControlAccountCCA != null) {
				debitControlAccountId = debitControlAccountCCA.getId();
			}}
			if(debitControlAccountId == null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.CASH_COLLECTION_CONTROL_ACCOUNT;
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(receiptIauAccountingId + configurationKeyForTally.toString());
				if(debitControlAccountCCA != null) {
					debitControlAccountId = debitControlAccountCCA.getId();
				}
			}
		}
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setDebitControlAccountId(debitControlAccountId);
		return model;

	}


	/**
	 * Same voucher shape as the own-IAU variant. Here the debit goes to the inter-IAU control
	 * account and the credit depends on the billed user type.
	 */
	private void setReceiptDefaultIAUDetailsAndControlAccountDetails(ReceiptHeader receiptHeader,
			Long iauAccountingId, Map<Long, String> receiptToNarration,
			Map<Long, String> configControlAccountToVoucherNarration, List<Voucher> voucherOfReceiptsToBeCreated,
			Map<Long, BatchMode> iauAccountingToBatchMode, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		BilledUserType billedUserType = receiptHeader.getReceiptFor();
		Voucher voucher = new Voucher();
		voucher.setVoucherDate(receiptHeader.getTransactionDate());
		voucher.setVoucherCreatedFrom(VoucherCreatedFrom.RECEIPT_VOUCHER);
		// Scholarship bills are marked as scholarship receipts. Every other raise-bill type is
		// treated as fees.
		if(billedUserType.getRaiseBillType() == RaiseBillType.SCHOLARSHIP) {
			voucher.setReceiptType(VoucherReceiptType.SCHOLARSHIP);
		}
		else {
			voucher.setReceiptType(VoucherReceiptType.FEES);
		}
		voucher.setVoucherStatus(VoucherStatus.CREATED);
		voucher.setIau(receiptHeader.getIau());
		if(receiptHeader.getNarration() != null && !receiptHeader.getNarration().isEmpty()) {
			voucher.setVoucherNarration(receiptHeader.getNarration());
		}
		else {
			voucher.setVoucherNarration(receiptToNarration.get(receiptHeader.getId()));	
		}
		voucher.setVouchercurrency(receiptHeader.getCurrency());
		voucher.setCurrency(receiptHeader.getCurrency());
		voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
		voucher.setVoucherAmount(receiptHeader.getAmount());
		voucher.setTotalAmount(receiptHeader.getAmount());
		if(receiptHeader.getVoucherMode() == VoucherMode.BANK) {
			voucher.setVoucherMode(VoucherVoucherMode.BANK_RECEIPT.getCodeValue());	
		}
		else {
			voucher.setVoucherMode(VoucherVoucherMode.CASH_RECEIPT.getCodeValue());	
		}
		// This lookup uses the same accounting id as the control-account lookups below.
		BatchMode batchMode = iauAccountingToBatchMode.get(iauAccountingId);
		if(batchMode != null) {
			if(batchMode == BatchMode.INDIVIDUAL) {
				voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
			}
			else if(batchMode == BatchMode.CONSOLIDATE) {
				voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
			}
		}
		Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();
		VoucherDetail debitVoucherDetails = new VoucherDetail();
		debitVoucherDetails.setDebit(receiptHeader.getAmount());
		debitVoucherDetails.setCredit(0.0);
		ConfigurationControlAccount debitControlAccount = new ConfigurationControlAccount();
		// The debit lookup never uses the receipt's bank or cash fields in the default-IAU case.
		DebitCreditControlAccountDetailsModel debitModel = receiptDefaultDebitControlAccountDetails(iauAccountingId, iauToConfigurationKeyForTally);
		debitControlAccount.setId(debitModel.getDebitControlAccountId());
		debitVoucherDetails.setConfigurationControlAccount(debitControlAccount);
		if(receiptHeader.getNarration() != null && !receiptHeader.getNarration().isEmpty()) {
			debitVoucherDetails.setNarration(receiptHeader.getNarration());
		}
		else {
			debitVoucherDetails.setNarration(receiptToNarration.get(receiptHeader.getId()));
		}
		String debitAccountingKey = configControlAccountToVoucherNarration.get(debitVoucherDetails.getConfigurationControlAccount().getId());
		if(debitAccountingKey != null){
			debitVoucherDetails.setControlAccountKey(debitAccountingKey);
		}
		voucherDetails.add(debitVoucherDetails);
		
		VoucherDetail creditVoucherDetails = new VoucherDetail();
		creditVoucherDetails.setDebit(0.0);
		creditVoucherDetails.setCredit(receiptHeader.getAmount());
		// The receipt's billed user type selects the credit control account, and for students and
		// users it also supplies the sub-ledger key.
		DebitCreditControlAccountDetailsModel model = receiptDefaultCreditControlAccountDetails(receiptHeader,iauAccountingId, receiptHeader.getReceiptFor(),iauToConfigurationKeyForTally );
		ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();
		creditControlAccount.setId(model.getCreaditControlAccountId());
		if(model.getAccountingKey() != null) {
			creditVoucherDetails.setSubLedgerAccountKey(model.getAccountingKey());
		}
		creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);
		if(receiptHeader.getNarration() != null && !receiptHeader.getNarration().isEmpty()) {
			creditVoucherDetails.setNarration(receiptHeader.getNarration());
		}
		else {
			creditVoucherDetails.setNarration(receiptToNarration.get(receiptHeader.getId()));	
		}
		String creditAccountingKey = configControlAccountToVoucherNarration.get(creditVoucherDetails.getConfigurationControlAccount().getId());
		if(creditAccountingKey != null){
			creditVoucherDetails.setControlAccountKey(creditAccountingKey);;
		}
		voucherDetails.add(creditVoucherDetails);
		
		for(VoucherDetail voucherDetail : voucherDetails) {
			voucherDetail.setVoucher(voucher);
		}
		Set<ReceiptVoucher> receiptVouchers = voucher.getReceiptVouchers();
		ReceiptVoucher receiptVoucher = new ReceiptVoucher();
		receiptVoucher.setReceiptHeader(receiptHeader);
		receiptVoucher.setVoucher(voucher);
		receiptVouchers.add(receiptVoucher);
		for(ReceiptVoucher linkedReceiptVoucher : receiptVouchers) {
			linkedReceiptVoucher.setVoucher(voucher);
		}
		voucherOfReceiptsToBeCreated.add(voucher);
		
		
	}


	/**
	 * Receipts under the default IAU always debit the INTER_IAU_CONTROL_ACCOUNT configured for the
	 * accounting id. The id is null when no such entry exists.
	 */
	private DebitCreditControlAccountDetailsModel receiptDefaultDebitControlAccountDetails(Long iauAccountingId, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.INTER_IAU_CONTROL_ACCOUNT;
		ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
		Long debitControlAccountId = null;
		if(debitControlAccountCCA != null) {
			debitControlAccountId = debitControlAccountCCA.getId();}
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setDebitControlAccountId(debitControlAccountId);
	
		return model;
	}


	
	/**
	 * The billed user type must be non-null, because equalsIgnoreCase is called on it. It is
	 * compared ignoring case, so "Student" and "STUDENT" both match. A type matching no branch
	 * returns a model with a null account id and a null key.
	 */
	private DebitCreditControlAccountDetailsModel receiptDefaultCreditControlAccountDetails(ReceiptHeader receiptHeader, Long iauAccountingId, BilledUserType receiptBilledUserType, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		String billedUserType = receiptBilledUserType.getBilledUserType();
		Long creditControlAccountId = null;
		String accountingKey = null;
		if(billedUserType.equalsIgnoreCase("student")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.STUDENT_CONTROL_ACCOUNT;
			ConfigurationControlAccount creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			if(creditControlAccountCCA != null) {
				creditControlAccountId = creditControlAccountCCA.getId();}
			// Student receipts need getStudent() to be non-null. Its accounting key becomes the
			// credit line's sub-ledger key.
			accountingKey = receiptHeader.getStudent().getAccountingKey();
		} 
		else if(billedUserType.equalsIgnoreCase("applicant")) {
			// Applicant and sponsor credits carry no sub-ledger key.
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.APPLICANT_CONTROL_ACCOUNT;
			ConfigurationControlAccount creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			if(creditControlAccountCCA != null) {
				creditControlAccountId = creditControlAccountCCA.getId();}
		}
		else if(billedUserType.equalsIgnoreCase("sponsor")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SPONSORSHIP_CONTROL_ACCOUNT;
			ConfigurationControlAccount creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			if(creditControlAccountCCA != null) {
				creditControlAccountId = creditControlAccountCCA.getId();}
		}
		else if(receiptBilledUserType.getRaiseBillType() == RaiseBillType.SCHOLARSHIP && billedUserType.equalsIgnoreCase("student")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SCHOLARSHIP_CONTROL_ACCOUNT;
			ConfigurationControlAccount creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			if(creditControlAccountCCA != null) {
				creditControlAccountId = creditControlAccountCCA.getId();}
		}
		else if(billedUserType.equalsIgnoreCase("User")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_TEACHING;
			ConfigurationControlAccount creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			if(creditControlAccountCCA != null) {
				creditControlAccountId = creditControlAccountCCA.getId();}
			// User receipts need getUser() to be non-null, and the user's accounting key is used
			// as the sub-ledger key.
			accountingKey = receiptHeader.getUser().getAccountingKey();
		}
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setCreaditControlAccountId(creditControlAccountId);
		model.setAccountingKey(accountingKey);
		return model;
	}

}
