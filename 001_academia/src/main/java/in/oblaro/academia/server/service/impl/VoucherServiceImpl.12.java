package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherBillType;
import in.oblaro.academia.common.enumeration.VoucherCreatedFrom;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherMode;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillVoucher;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.entity.Sponsor;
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

/**
 * Spring bean that turns bills into accounting vouchers. The private helpers pick the accounting
 * unit for a bill, build its narration, resolve its debit and credit control accounts, and build
 * the vouchers for dependent fee heads.
 */
@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {

	
//	 -------------------------------------- ALL THE PRIVATE METHODS ---------------------------------------------
	
	// Returns the accounting unit only when exactly one accounting period covers the billing date.
	private IAUAccounting findIAUForBill(BillHeader billHeader, MultiMap orgIdToIAUAccounting) {
		Long totalIAU = 0l;
		Long organizationUnitId = billHeader.getIau().getId();
		IAUAccounting iauAccountingToReturn = null;
		// Units with no accounting entries in the multimap also return null.
		if (orgIdToIAUAccounting.get(billHeader.getIau().getId()) != null) {
			List<IAUAccounting> iauAccountings = (List<IAUAccounting>) orgIdToIAUAccounting.get(organizationUnitId);
			for (IAUAccounting iauAccounting : iauAccountings) {
				// Both ends of the period are inclusive, so a billing date equal to the start date
				// or the till date still counts as covered.
				if (billHeader.getBillingDate().compareTo(iauAccounting.getStartDate()) >= 0 &&
						billHeader.getBillingDate().compareTo(iauAccounting.getTillDate()) <= 0) {
					totalIAU++;
					iauAccountingToReturn = iauAccounting;
				}
			}
			// With no matching period, or with overlapping periods that both cover the date, no
			// unit is returned and the caller gets null.
			if (totalIAU == 1L) {
				return iauAccountingToReturn;
			} else if (totalIAU > 1L) {
				return null;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Builds one narration per bill, keyed by bill id. Within each category the first party found
	 * wins: student, then applicant, then sponsor, then user. Bills in another category, or with
	 * none of these parties, get no entry, so a later get on the map returns null for them.
	 */
	private Map<Long, String> findNarrationforBill(List<BillHeader> billsVoucherNotCreated) {
		Map<Long, String> billToNarration = new HashMap<>(0);
		for (BillHeader bill : billsVoucherNotCreated) {
			if (bill.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				if (bill.getStudent() != null) {
					
					billToNarration.put(bill.getId(), "The voucher is created against the bill generated for " 
							+ bill.getStudent().getCode() + "/" + bill.getStudent().getPrintName());
					
				} else if (bill.getApplicant() != null) {
					
					Application application = bill.getApplicant();
					// The applicant code is used only when it is non-null and non-empty. Otherwise
					// the narration carries just the person's print name.
					if (application.getCode() != null && !application.getCode().isEmpty()) {
						String narration = "The voucher is created against the bill generated for "
								+ application.getCode() + "/" + application.getPerson().getPrintName(); 
						billToNarration.put(bill.getId(), narration);
					} else {
						String narration = "The voucher is created against the bill generated for "
								+ application.getPerson().getPrintName();
						billToNarration.put(bill.getId(), narration);
					}
					
				} else if (bill.getSponsor() != null) {
					
					Sponsor sponsor = bill.getSponsor();
					String narration = "The voucher is created against the bill generated for "
							+ sponsor.getSponsorCodeName();
					billToNarration.put(bill.getId(), narration);
					
				} else if (bill.getUser() != null) {
					
					User user = bill.getUser();
					String narration = "The voucher is created against the bill generated for "
							+ user.getCode() + "/" + user.getPrintName();
					billToNarration.put(bill.getId(), narration);
				}
			} else if (bill.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				if (bill.getStudent() != null) {
					
					billToNarration.put(bill.getId(), "The voucher is created against the paybale bill generated for " 
							+ bill.getStudent().getCode() + "/" + bill.getStudent().getPrintName());
					
				} else if (bill.getApplicant() != null) {
					
					Application application = bill.getApplicant();
					if (application.getCode() != null && !application.getCode().isEmpty()) {
						String narration = "The voucher is created against the paybale bill generated for "
								+ application.getCode() + "/" + application.getPerson().getPrintName(); 
						billToNarration.put(bill.getId(), narration);
					} else {
						String narration = "The voucher is created against the paybale bill generated for "
								+ application.getPerson().getPrintName();
						billToNarration.put(bill.getId(), narration);
					}
					
				} else if (bill.getSponsor() != null) {
					
					Sponsor sponsor = bill.getSponsor();
					String narration = "The voucher is created against the paybale bill generated for "
							+ sponsor.getSponsorCodeName();
					billToNarration.put(bill.getId(), narration);
					
				} else if (bill.getUser() != null) {
					
					User user = bill.getUser();
					String narration = "The voucher is created against the paybale bill generated for "
							+ user.getCode() + "/" + user.getPrintName();
					billToNarration.put(bill.getId(), narration);
				}
			}
		}
		return billToNarration;
	}
	
	/**
	 * Resolves the debit control account for the billed party. Keys are the accounting unit id
	 * followed by the enum's string form, e.g. 12 + STUDENT_CONTROL_ACCOUNT.toString(). The model
	 * carries only the debit id and the accounting key, and both may be null.
	 */
	private DebitCreditControlAccountDetailsModel getDebitControlAccountDetails(BillHeader billHeader, Long iauAccountingId, String billedUserType, Map<String, 
			Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		
		Long debitControlAccount = null;
		String accountingKey = null;
		ControlAccountMappingFor controlAccountMappingFor;
		// Party types are compared ignoring case. A type that matches no branch returns a model
		// with both fields null.
		if (billedUserType.equalsIgnoreCase("student")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.STUDENT_CONTROL_ACCOUNT;
			// Only the student and user branches set an accounting key. An empty key is treated
			// like a missing one.
			if (billHeader.getStudent().getAccountingKey() != null && !billHeader.getStudent().getAccountingKey().isEmpty()) {
				accountingKey = billHeader.getStudent().getAccountingKey();
			}
			ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			if (debitControlAccountCCA != null) {
				debitControlAccount = debitControlAccountCCA.getId();
			}
		} else if (billedUserType.equalsIgnoreCase("applicant")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.APPLICANT_CONTROL_ACCOUNT;
			ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			if (debitControlAccountCCA != null) {
				debitControlAccount = debitControlAccountCCA.getId();
			}
		} else if (billedUserType.equalsIgnoreCase("sponsor")) {
			// A sponsor-specific mapping takes precedence over the general sponsorship account.
			// The nested maps must hold an entry for this unit; only the lookup by sponsor id may
			// miss.
			controlAccountMappingFor = ControlAccountMappingFor.SPONSORSHIP;
			Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForSPONSORSHIP = iauToControlAccountMappingFor.get(iauAccountingId + controlAccountMappingFor.toString());
			Map<Long, ConfigurationControlAccount> sponsorToConfigControlAccount = controlAccountMappingForSPONSORSHIP.get(ControlAccountMappingFor.SPONSORSHIP);
			ConfigurationControlAccount debitControlAccountCCA = sponsorToConfigControlAccount.get(billHeader.getSponsor().getId());
			if (debitControlAccountCCA != null) {
				debitControlAccount = debitControlAccountCCA.getId();
			} 
			// This falls back to the unit-wide sponsorship account when the sponsor has no mapping
			// of its own.
			if (debitControlAccount == null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SPONSORSHIP_CONTROL_ACCOUNT;
				ConfigurationControlAccount debitControlAccountCCA1 = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
				debitControlAccount = debitControlAccountCCA1.getId();
			}
		} else if (billHeader.getRaiseBillType() == RaiseBillType.SCHOLARSHIP && billedUserType.equalsIgnoreCase("student")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SCHOLARSHIP_CONTROL_ACCOUNT;
			ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			if (debitControlAccountCCA != null) {
				debitControlAccount = debitControlAccountCCA.getId();
			}
		} else if (billedUserType.equalsIgnoreCase("User")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_TEACHING;
			if (billHeader.getUser().getAccountingKey() != null && !billHeader.getUser().getAccountingKey().isEmpty()) {
				accountingKey = billHeader.getUser().getAccountingKey();
			}
			ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			if (debitControlAccountCCA != null) {
				debitControlAccount = debitControlAccountCCA.getId();
			}
		}
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setDebitControlAccountId(debitControlAccount);
		model.setAccountingKey(accountingKey);
		return model;
	}
	
	/**
	 * Resolves the credit account for a fee stage. It tries, in order: the fee head plus fee plan
	 * mapping, the fee plan, the fee head, and the unit-wide fee control account. The first hit
	 * wins, and the id stays null if all four miss. The nested maps for each mapping kind must
	 * exist for this unit.
	 */
	private DebitCreditControlAccountDetailsModel getCreditControlAccountDetails(BillFeePlanRuleStage billFeePlanRuleStage, Long iauAccountingId, 
			Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		
		Long creaditControlAccountId = null;
		ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.FEE_HEAD_PLUS_FEE_PLAN;
		Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForFEE_HEAD_PLUS_FEE_PLAN = iauToControlAccountMappingFor.get(iauAccountingId + controlAccountMappingFor.toString());
		Map<Long, ConfigurationControlAccount> feeHeadPlusFeePlanToConfigControlAccount = controlAccountMappingForFEE_HEAD_PLUS_FEE_PLAN.get(controlAccountMappingFor);
		// This inner map is keyed by the fee stage head configuration id, not by a fee head or fee
		// plan id.
		ConfigurationControlAccount creditControlAccountCCA = feeHeadPlusFeePlanToConfigControlAccount.get(billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
		if (creditControlAccountCCA != null) {
			creaditControlAccountId = creditControlAccountCCA.getId();
		}
		if (creaditControlAccountId == null) {
			controlAccountMappingFor = ControlAccountMappingFor.FEE_PLAN;
			Long feePlanId = billFeePlanRuleStage.getFeeStageHeadConfiguration().getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule().getFeePlan().getId();
			Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForFEE_PLAN = iauToControlAccountMappingFor.get(iauAccountingId + controlAccountMappingFor.toString());
			Map<Long, ConfigurationControlAccount> feePlanToConfigControlAccount = controlAccountMappingForFEE_PLAN.get(controlAccountMappingFor); 
			creditControlAccountCCA = feePlanToConfigControlAccount.get(feePlanId);
			if (creditControlAccountCCA != null) {
				creaditControlAccountId = creditControlAccountCCA.getId();
			}
			if (creaditControlAccountId == null) {
				controlAccountMappingFor = ControlAccountMappingFor.FEE_HEAD;
				Long feeHeadId = billFeePlanRuleStage.getFeeStageHeadConfiguration().getFeeHead().getId();
				Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForFEE_HEAD = iauToControlAccountMappingFor.get(iauAccountingId + controlAccountMappingFor.toString());
				Map<Long, ConfigurationControlAccount> feeHeadToConfigControlAccount = controlAccountMappingForFEE_HEAD.get(controlAccountMappingFor);
				creditControlAccountCCA = feeHeadToConfigControlAccount.get(feeHeadId);
				if (creditControlAccountCCA != null) {
					creaditControlAccountId = creditControlAccountCCA.getId();
				}
			}
			if (creaditControlAccountId == null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.FEE_CONTROL_ACCOUNT;
				creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
				if (creditControlAccountCCA != null) {
					creaditControlAccountId = creditControlAccountCCA.getId();
				}
			}
		}
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setCreaditControlAccountId(creaditControlAccountId);
		return model;
	}
	
	/**
	 * Adds one journal voucher per dependent detail to vouchersOfBillToBeCreated. Each voucher has
	 * two lines for the same fee amount: a debit to the dependent fee head account and a credit to
	 * the third party account. An empty detail set adds nothing.
	 */
	private void createDependentFeeHeadVoucherDetails(BillHeader billHeader, Long iauAccountingId, Set<BillDependantDetails> billDependantDetails, Map<Long, BatchMode> iauAccountingToBatchMode,
			Map<Long, String> billToNarration, List<Voucher> vouchersOfBillToBeCreated, Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor,
			Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally, Map<Long, String> configControlAccountToVoucherNarration) {
		for (BillDependantDetails billDetails : billDependantDetails) {
			// The total restarts for each detail, so each voucher's total and voucher amount equal
			// that one fee amount, e.g. 250.0 for both.
			Double totalAmount = 0.0;
			ControlAccountMappingFor controlAccountMappingFor;
			Voucher voucher = new Voucher();
			voucher.setVoucherDate(billHeader.getBillingDate());
			voucher.setVoucherCreatedFrom(VoucherCreatedFrom.BILL_VOUCHER);
			voucher.setVoucherStatus(VoucherStatus.CREATED);
			voucher.setIau(billHeader.getIau());
			// A non-empty manual-bill reason overrides the generated narration. Without it, the
			// narration comes from the per-bill map and may be null.
			if (billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
				voucher.setVoucherNarration(billHeader.getReasonForManualBill());
			} else {
				voucher.setVoucherNarration(billToNarration.get(billHeader.getId()));
			}
			voucher.setVouchercurrency(billHeader.getCurrency());
			voucher.setCurrency(billHeader.getCurrency());
			voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
			voucher.setVoucherMode(VoucherVoucherMode.JV.getCodeValue());

			// If the unit has no batch mode, or one other than INDIVIDUAL or CONSOLIDATE, the
			// voucher type is left unset.
			BatchMode batchMode = iauAccountingToBatchMode.get(iauAccountingId);
			if (batchMode != null) {
				if (batchMode == BatchMode.INDIVIDUAL) {
					voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
				} else if (batchMode == BatchMode.CONSOLIDATE) {
					voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
				}
			}

			// Receivable bills give DEBIT. Every other category, payable included, gives CREDIT.
			if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				voucher.setBillType(VoucherBillType.DEBIT);
			} else {
				voucher.setBillType(VoucherBillType.CREDIT);
			}
			// Lines are added to the set the voucher returns, relying on it being the voucher's
			// own collection.
			Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();

			VoucherDetail debitVoucherDetail = new VoucherDetail();
			debitVoucherDetail.setDebit(billDetails.getFeeAmount());
			debitVoucherDetail.setCredit(0.0);
			controlAccountMappingFor = ControlAccountMappingFor.DEPENDENT_FEE_HEAD;
			Long feeHeadId = billDetails.getFeeDependantHeadConfig().getDependantFeeHead().getId();
			Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForDEPENDENT_FEE_HEAD = iauToControlAccountMappingFor.get(iauAccountingId + controlAccountMappingFor.toString());
			Map<Long, ConfigurationControlAccount> dependentFeeHeadToConfigControlAccount = controlAccountMappingForDEPENDENT_FEE_HEAD.get(controlAccountMappingFor);
			ConfigurationControlAccount dependentFeeHeadControlAccountCCA = dependentFeeHeadToConfigControlAccount.get(feeHeadId);
			Long dependentFeeHeadControlAccountId = null;
			if (dependentFeeHeadControlAccountCCA != null) {
				dependentFeeHeadControlAccountId = dependentFeeHeadControlAccountCCA.getId();
			}
			// This falls back to the unit-wide dependent fee account when the dependent fee head
			// has no mapping of its own.
			if (dependentFeeHeadControlAccountId == null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DEPENDENT_FEE_CONTROL_ACCOUNT;
				ConfigurationControlAccount dependentFeeHeadControlAccount = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
				dependentFeeHeadControlAccountId = dependentFeeHeadControlAccount.getId();
			}
			// Only the id is set on this new instance. It stands in the line as a reference to the
			// resolved account.
			ConfigurationControlAccount dependentControlAccount = new ConfigurationControlAccount();
			dependentControlAccount.setId(dependentFeeHeadControlAccountId);
			debitVoucherDetail.setConfigurationControlAccount(dependentControlAccount);
			if (billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
				debitVoucherDetail.setNarration(billHeader.getReasonForManualBill());
			} else {
				debitVoucherDetail.setNarration(billToNarration.get(billHeader.getId()));
			}

			// The lookup uses the resolved account id. A value found there becomes the line's
			// control account key; otherwise the key is left unset.
			String accountingKey = configControlAccountToVoucherNarration.get(debitVoucherDetail.getConfigurationControlAccount().getId());
			if (accountingKey != null) {
				debitVoucherDetail.setControlAccountKey(accountingKey);
			}
			voucherDetails.add(debitVoucherDetail);

			VoucherDetail creditVoucherDetail = new VoucherDetail();
			creditVoucherDetail.setDebit(0.0);
			creditVoucherDetail.setCredit(billDetails.getFeeAmount());
			if (billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
				creditVoucherDetail.setNarration(billHeader.getReasonForManualBill());
			} else {
				creditVoucherDetail.setNarration(billToNarration.get(billHeader.getId()));
			}
			// The credit side uses a third-party-specific mapping first, then the unit-wide third
			// party account.
			controlAccountMappingFor = ControlAccountMappingFor.THIRDPARTY;
			Long thirdPartyId = billDetails.getFeeDependantHeadConfig().getFeeThirdParties().getId();
			Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForTHIRDPARTY = iauToControlAccountMappingFor.get(iauAccountingId + controlAccountMappingFor.toString());
			Map<Long, ConfigurationControlAccount> thirdPartyToConfigControlAccount = controlAccountMappingForTHIRDPARTY.get(controlAccountMappingFor);
			ConfigurationControlAccount thirdPartyControlAccountCCA = thirdPartyToConfigControlAccount.get(thirdPartyId);
			Long thirdPartyControlAccountId = null;
			if (thirdPartyControlAccountCCA != null) {
				thirdPartyControlAccountId = thirdPartyControlAccountCCA.getId();
			}
			if (thirdPartyControlAccountId == null) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.THIRDPARTY_CONTROL_ACCOUNT;
				thirdPartyControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
				thirdPartyControlAccountId = thirdPartyControlAccountCCA.getId();	
			}
			ConfigurationControlAccount thirdPartyControlAccount = new ConfigurationControlAccount();
			thirdPartyControlAccount.setId(thirdPartyControlAccountId);
			creditVoucherDetail.setConfigurationControlAccount(thirdPartyControlAccount);
			if (billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
				creditVoucherDetail.setNarration(billHeader.getReasonForManualBill());
			} else {
				creditVoucherDetail.setNarration(billToNarration.get(billHeader.getId()));
			}
			String accountKey = configControlAccountToVoucherNarration.get(creditVoucherDetail.getConfigurationControlAccount().getId());
			if (accountKey != null) {
				creditVoucherDetail.setControlAccountKey(accountKey);
			}

			voucherDetails.add(creditVoucherDetail);

			// Debit and credit both use billDetails.getFeeAmount(), so each voucher balances.
			totalAmount += billDetails.getFeeAmount();
			voucher.setTotalAmount(totalAmount);
			voucher.setVoucherAmount(totalAmount);

			// Each line needs its back-reference to the voucher so both sides of the relation
			// point at the same voucher.
			for (VoucherDetail detail : voucherDetails) {
				detail.setVoucher(voucher);
			}
			
			Set<BillVoucher> billVouchers = voucher.getBillVouchers();
			BillVoucher billVoucher = new BillVoucher();

			billVoucher.setBillHeader(billHeader);
			billVoucher.setVoucher(voucher);
			billVouchers.add(billVoucher);
			// Every bill link in the voucher's set is re-pointed to this voucher, not only the one
			// just added.
			for (BillVoucher billVoucher2 : billVouchers) {
				billVoucher2.setVoucher(voucher);
			}
			vouchersOfBillToBeCreated.add(voucher);
		}
	}

}
