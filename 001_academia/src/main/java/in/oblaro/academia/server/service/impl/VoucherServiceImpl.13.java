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
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.service.VoucherService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.springframework.stereotype.Service;

@SuppressWarnings({"unused", "unchecked", "deprecation", "rawtypes"})
@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {
	
	// Returns the accounting unit only when exactly one of its periods covers the receipt's transaction date.
	private IAUAccounting findIAUForReceipt(Long organizationUnitId, ReceiptHeader receiptHeader,
			MultiMap orgIdToIAUAccounting) {
		Long totalIAU = 0L;
		IAUAccounting iauAccountingToReturn = null;
		// A unit with no accounting entries in the map also yields null.
		if (orgIdToIAUAccounting.get(organizationUnitId) != null) {
			List<IAUAccounting> iauAccountings = (List<IAUAccounting>) orgIdToIAUAccounting.get(organizationUnitId);
			for (IAUAccounting iauAccounting : iauAccountings) {
				// Both bounds are inclusive, so a transaction dated exactly on a period's start or
				// till date counts as inside that period.
				if (receiptHeader.getTransactionDate().compareTo(iauAccounting.getStartDate()) >= 0
						&& receiptHeader.getTransactionDate().compareTo(iauAccounting.getTillDate()) <= 0) {
					totalIAU++;
					iauAccountingToReturn = iauAccounting;
				}
			}
			// If periods overlap and more than one covers the date, the result is null, the same
			// as when none does, so callers cannot tell the two cases apart.
			if (totalIAU == 1) {
				return iauAccountingToReturn;
			} else if (totalIAU > 1) {
				return null;
			} else {
				return null;
			}
		}
		return null;
	}

	// Resolves the debit side. The ledger-specific mapping for the deposited bank or cash ledger
	// is tried first, then the unit-wide collection control account. The returned id stays null
	// when neither is configured.
	private DebitCreditControlAccountDetailsModel receiptDebitControlAccountDetails(ReceiptHeader receiptHeader,
			Long iauAccountingId, Map<String, Map<ControlAccountMappingFor, Map<Long, 
			ConfigurationControlAccount>>> iauToControlAccountMappingFor,
			Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		Long debitControlAccountId =  null;
		if (receiptHeader.getVoucherMode() == VoucherMode.BANK) {
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.BANK_ACCOUNT;
			if(receiptHeader.getDepositedBank()!=null) {
				Long bankId = receiptHeader.getDepositedBank().getId();
				Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForBANK_ACCOUNT 
				= iauToControlAccountMappingFor.get(iauAccountingId+controlAccountMappingFor.toString());
				Map<Long,ConfigurationControlAccount> bankAccountToConfigControlAccount = 
					controlAccountMappingForBANK_ACCOUNT.get(controlAccountMappingFor);
				ConfigurationControlAccount debitControlAccountCCA = bankAccountToConfigControlAccount.get(bankId);
				if(debitControlAccountCCA != null) {
					debitControlAccountId = debitControlAccountCCA.getId();
				}
			}
			if(debitControlAccountId == null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.BANK_COLLECTION_CONTROL_ACCOUNT;
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId+configurationKeyForTally.toString());
				if(debitControlAccountCCA != null) {
					debitControlAccountId = debitControlAccountCCA.getId();
				}
			}
		}else {
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.CASH_ACCOUNT;
			if(receiptHeader.getDepositedCash()!=null) {
				Long feeLedgerId = receiptHeader.getDepositedCash().getId();
				Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForCASH_ACCOUNT = iauToControlAccountMappingFor.get(iauAccountingId+controlAccountMappingFor.toString());
				Map<Long,ConfigurationControlAccount> cashAccountToConfigControlAccount = controlAccountMappingForCASH_ACCOUNT.get(controlAccountMappingFor);
				ConfigurationControlAccount debitControlAccountCCA = cashAccountToConfigControlAccount.get(feeLedgerId);
				if(debitControlAccountCCA != null) {
					debitControlAccountId = debitControlAccountCCA.getId();
				}
			}
			if(debitControlAccountId==null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.CASH_COLLECTION_CONTROL_ACCOUNT;
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId+configurationKeyForTally.toString());
				if(debitControlAccountCCA != null) {
					debitControlAccountId = debitControlAccountCCA.getId();
				}
			}
		} 
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setDebitControlAccountId(debitControlAccountId);
		return model;
	}

	// Builds one voucher per receipt with a balanced pair of lines: a debit and a credit, each for
	// the full receipt amount. The voucher is only appended to voucherOfReceiptsToBeCreated;
	// nothing is saved here.
	private void setReceiptDetailsAndControlAccountDetails(ReceiptHeader receiptHeader 
			,Long iauAccountingId,
			Map<Long, String> receiptToNarration, 
			Map<Long,String> configControlAccountToVoucherNarration, 
			List<Voucher> voucherOfReceiptsToBeCreated,Map<Long, BatchMode> iauAccountingToBatchMode,
			Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor,
			Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		
		BilledUserType billedUserType = receiptHeader.getReceiptFor();
		Voucher voucher = new Voucher();
		voucher.setVoucherDate(receiptHeader.getTransactionDate());
		voucher.setVoucherCreatedFrom(VoucherCreatedFrom.RECEIPT_VOUCHER);
		if(billedUserType.getRaiseBillType() == RaiseBillType.SCHOLARSHIP) {
			voucher.setReceiptType(VoucherReceiptType.SCHOLARSHIP);
		}else {
			voucher.setReceiptType(VoucherReceiptType.FEES);
		}
		voucher.setVoucherStatus(VoucherStatus.CREATED);
		voucher.setIau(receiptHeader.getIau());
		// A blank narration on the receipt falls back to the generated one, which is null for
		// receipts that had no party.
		if (receiptHeader.getNarration() != null && !receiptHeader.getNarration().isEmpty()) {
			voucher.setVoucherNarration(receiptHeader.getNarration());
		} else {
			voucher.setVoucherNarration(receiptToNarration.get(receiptHeader.getId()));
		}
		voucher.setVouchercurrency(receiptHeader.getCurrency());
		voucher.setCurrency(receiptHeader.getCurrency());
		voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
		voucher.setVoucherAmount(receiptHeader.getAmount());
		voucher.setTotalAmount(receiptHeader.getAmount());
		if (receiptHeader.getVoucherMode() == VoucherMode.BANK) {
			voucher.setVoucherMode(VoucherVoucherMode.BANK_RECEIPT.getCodeValue());
		} else {
			voucher.setVoucherMode(VoucherVoucherMode.CASH_RECEIPT.getCodeValue());
		}				
		BatchMode batchMode = iauAccountingToBatchMode.get(iauAccountingId);
		// A missing or unrecognised batch mode leaves the voucher type unset.
		if (batchMode != null) {
			if (batchMode == BatchMode.INDIVIDUAL) {
				voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
			} else if (batchMode == BatchMode.CONSOLIDATE) {
				voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
			}
		}
		Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();
		VoucherDetail debitVoucherDetails = new VoucherDetail();
		debitVoucherDetails.setDebit(receiptHeader.getAmount());
		debitVoucherDetails.setCredit(0.0);
		// A new object carrying only the resolved id, which may be null when no debit mapping
		// exists.
		ConfigurationControlAccount debitControlAccount = new ConfigurationControlAccount();
		DebitCreditControlAccountDetailsModel debitModel = receiptDebitControlAccountDetails(receiptHeader,
				iauAccountingId,iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
		debitControlAccount.setId(debitModel.getDebitControlAccountId());
		debitVoucherDetails.setConfigurationControlAccount(debitControlAccount);
		if (receiptHeader.getNarration() != null && !receiptHeader.getNarration().isEmpty()) {
			debitVoucherDetails.setNarration(receiptHeader.getNarration());
		} else {
			debitVoucherDetails.setNarration(receiptToNarration.get(receiptHeader.getId()));
		}
		// The control account key is looked up by account id and is null when the id has no entry.
		String accountingKey = 	configControlAccountToVoucherNarration.get(debitVoucherDetails.getConfigurationControlAccount().getId());
		debitVoucherDetails.setControlAccountKey(accountingKey);
		voucherDetails.add(debitVoucherDetails);
		VoucherDetail creditVoucherDetails = new VoucherDetail();
		creditVoucherDetails.setDebit(0.0);
		creditVoucherDetails.setCredit(receiptHeader.getAmount());
		DebitCreditControlAccountDetailsModel model = 
				receiptCreditControlAccountDetails(billedUserType, receiptHeader,iauAccountingId,
						iauToControlAccountMappingFor,
						iauToConfigurationKeyForTally);
		ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();
		creditControlAccount.setId(model.getCreaditControlAccountId());
		// Only student and user receipts produce an accounting key, so only those credit lines get
		// a sub-ledger key.
		if (model.getAccountingKey() != null) {
			creditVoucherDetails.setSubLedgerAccountKey(model.getAccountingKey());
		}
		creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);
		if (receiptHeader.getNarration() != null && !receiptHeader.getNarration().isEmpty()) {
			creditVoucherDetails.setNarration(receiptHeader.getNarration());
		} else {
			creditVoucherDetails.setNarration(receiptToNarration.get(receiptHeader.getId()));
		}
		String creditAccountingKey = 	configControlAccountToVoucherNarration.get(creditVoucherDetails.getConfigurationControlAccount().getId());
		creditVoucherDetails.setControlAccountKey(creditAccountingKey);
		voucherDetails.add(creditVoucherDetails);
		// Sets the back-reference on every detail in the set, not only the two added above.
		for (VoucherDetail voucherDetail : voucherDetails) {
			voucherDetail.setVoucher(voucher);	
		}
		Set<ReceiptVoucher> receiptVouchers = voucher.getReceiptVouchers();
		ReceiptVoucher receiptVoucher = new ReceiptVoucher();
		receiptVoucher.setReceiptHeader(receiptHeader);
		receiptVoucher.setVoucher(voucher);
		receiptVouchers.add(receiptVoucher);
		// Re-links every receipt voucher in the set, including any already present, to this
		// voucher.
		for (ReceiptVoucher receiptVoucher2 : receiptVouchers) {
			receiptVoucher2.setVoucher(voucher);	
		}
		voucherOfReceiptsToBeCreated.add(voucher);
	}

	// Resolves the credit side from the billed user type name, compared case-insensitively:
	// student, applicant, sponsor or user. Any other name leaves both the id and the accounting
	// key null.
	private DebitCreditControlAccountDetailsModel receiptCreditControlAccountDetails(BilledUserType billedUserType2, ReceiptHeader receiptHeader,
			Long iauAccountingId, Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor,
			Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		String billedUserType = billedUserType2.getBilledUserType();
		Long creditControlAccountId =  null;
		String accountingKey = null;
		// The billed user type name must be non-null, since equalsIgnoreCase is called on it.
		if (billedUserType.equalsIgnoreCase("student")) {
			ConfigurationKeyForTally configurationKeyForTally=ConfigurationKeyForTally.STUDENT_CONTROL_ACCOUNT;
			// A student receipt is expected to carry its student; the accounting key is read from
			// it.
			accountingKey = receiptHeader.getStudent().getAccountingKey();
			ConfigurationControlAccount creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId+configurationKeyForTally.toString());
			if(creditControlAccountCCA != null) {
				creditControlAccountId = creditControlAccountCCA.getId();
			}
		} else if (billedUserType.equalsIgnoreCase("applicant")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.APPLICANT_CONTROL_ACCOUNT;
			ConfigurationControlAccount creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId+configurationKeyForTally.toString());
			if(creditControlAccountCCA != null) {
				creditControlAccountId = creditControlAccountCCA.getId();
			}
		} else if (billedUserType.equalsIgnoreCase("sponsor")) {
			ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.SPONSORSHIP;
			// Sponsors try the per-sponsor mapping first and fall back to the unit-wide
			// sponsorship control account.
			Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForSPONSORSHIP = iauToControlAccountMappingFor.get(iauAccountingId+controlAccountMappingFor.toString());
			Map<Long,ConfigurationControlAccount> sponsorToConfigControlAccount = controlAccountMappingForSPONSORSHIP.get(ControlAccountMappingFor.SPONSORSHIP);
			ConfigurationControlAccount creditControlAccountCCA = sponsorToConfigControlAccount.get(receiptHeader.getSponsor().getId());
			if(creditControlAccountCCA != null) {
				creditControlAccountId = creditControlAccountCCA.getId();
			}
			
			if(creditControlAccountId == null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SPONSORSHIP_CONTROL_ACCOUNT;
				ConfigurationControlAccount creditControlAccountCCA1 = iauToConfigurationKeyForTally.get(iauAccountingId+configurationKeyForTally.toString());
				creditControlAccountId = creditControlAccountCCA1.getId();
			}
			
		}else if (billedUserType2.getRaiseBillType() == RaiseBillType.SCHOLARSHIP
				&& billedUserType.equalsIgnoreCase("student")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SCHOLARSHIP_CONTROL_ACCOUNT;
			ConfigurationControlAccount creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId+configurationKeyForTally.toString());
			if(creditControlAccountCCA != null) {
				creditControlAccountId = creditControlAccountCCA.getId();
			}
		}else if (billedUserType.equalsIgnoreCase("User")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_TEACHING;
			// A user receipt is expected to carry its user; the accounting key is read from it.
			accountingKey = receiptHeader.getUser().getAccountingKey();
			ConfigurationControlAccount creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId+configurationKeyForTally.toString());
			if(creditControlAccountCCA != null) {
				creditControlAccountId = creditControlAccountCCA.getId();
			}	
		} 
		
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setCreaditControlAccountId(creditControlAccountId);
		model.setAccountingKey(accountingKey);
		return model;
	}
	
	// Builds a default narration per receipt id. The checks run in order student, applicant, user,
	// sponsor, and each overwrites the previous entry, so the last matching party wins. For
	// example, a receipt with both a student and a sponsor gets the sponsor text. Receipts with
	// none of these parties get no entry.
	private Map<Long, String> findNarrationforReceipts(List<ReceiptHeader> receiptsVoucherNotCreated) {
		Map<Long, String> receiptToNarration = new HashMap<Long, String>(0);
		for (ReceiptHeader receiptHeader : receiptsVoucherNotCreated) {
			String narration = null;
			if (receiptHeader.getStudent() != null) {
				Student student = receiptHeader.getStudent();
				narration = "The voucher is created against the receipt created for "
						+ student.getCode() + "/" + student.getPrintName();
				receiptToNarration.put(receiptHeader.getId(), narration);
			}
			if (receiptHeader.getApplicant() != null) {
				Application application = receiptHeader.getApplicant();
				// An applicant without a code is described by the person's print name alone, with
				// no "/" separator.
				if (application.getCode() != null  && !application.getCode().isEmpty()) {
					narration = "The voucher is created against the receipt created for "
							+ application.getCode() + "/" + application.getPerson().getPrintName();
					receiptToNarration.put(receiptHeader.getId(), narration);
				} else {
					narration = "The voucher is created against the receipt created for "
							+ application.getPerson().getPrintName();
					receiptToNarration.put(receiptHeader.getId(), narration);
				}
			}
			if (receiptHeader.getUser() != null) {
				User user = receiptHeader.getUser();
				narration = "The voucher is created against the receipt created for "
						+ user.getCode() + "/" + user.getPrintName();
				receiptToNarration.put(receiptHeader.getId(), narration);
			}
			if (receiptHeader.getSponsor() != null) {
				Sponsor sponsor = receiptHeader.getSponsor();
				narration = "The voucher is created against the receipt created for "
						+ sponsor.getSponsorCodeName();
				receiptToNarration.put(receiptHeader.getId(), narration);
			}
		}
		return receiptToNarration;
	}

}
