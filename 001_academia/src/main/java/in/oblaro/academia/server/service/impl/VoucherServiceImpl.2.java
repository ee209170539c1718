package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.VoucherBillType;
import in.oblaro.academia.common.enumeration.VoucherCreatedFrom;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherMode;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillVoucher;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeeDiscount;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.model.VoucherNarration;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;
import in.oblaro.academia.server.service.FeeDiscountService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.List;
import java.util.Set;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Builds journal vouchers from bills. Each voucher carries its detail lines and a bill-voucher
 * link back to the bill header, and all of it is saved with the voucher.
 */
@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {

	@Autowired
	@Qualifier("voucherDAO")
	private VoucherDAO	voucherDAO;

	@Autowired
	private IAUAccountingService					iauAccountingService;

	@Autowired
	private ConfigurationControlAccounService		configurationControlAccounService;

	@Autowired
	private FeeStageHeadConfigurationService		feeStageHeadConfigurationService;

	@Autowired
	private FeeDependantHeadConfigService		feeDependantHeadConfigService;

	@Autowired
	private FeeDiscountService					feeDiscountService;

		// Create Voucher for Fee Head and payable control accounts

	private void createFeeHeadOrganizationUnitVoucherDetails(
			BillHeader billHeader,
			Set<BillFeePlanRuleStage> feeHeadOrgUnitBillFeePlanRuleStages,
			Long feeHeadOrganizationUnitId,
			BilledUserType billedUserType) {

		// Builds one voucher for the stages of a single organization unit. For each stage it adds
		// a fee line, one discount line per discount record and an optional concession line, then
		// one balancing line for the sum of billable amounts. The stage set must not be empty,
		// because the balancing line takes its first element.
		Double totalAmount = 0d;
		
		// check for IAU Account for corresponding Organization unit and date.
		Long iauAccountingId = iauAccountingService.findIAUAccounting(feeHeadOrganizationUnitId, billHeader.getBillingDate());

		// A voucher is only built when an accounting id above zero is found for this organization
		// unit and billing date. Otherwise nothing is posted for these stages.
		if (iauAccountingId > 0) {
			
			// create Voucher and voucher detail entries for each organization unit, for which fee plan stage fee head exists.
			Voucher voucher = new Voucher();

			voucher.setVoucherDate(billHeader.getBillingDate());
			voucher.setVoucherCreatedFrom(VoucherCreatedFrom.BILL_VOUCHER);
			voucher.setVoucherStatus(VoucherStatus.CREATED);
			voucher.setIau(billHeader.getIau());
			// A non-empty manual reason on the bill replaces the generated narration. This same
			// rule is repeated for every detail line below, so a manual bill carries one text
			// throughout.
			if(billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
				voucher.setVoucherNarration(billHeader.getReasonForManualBill());
			}else {
				voucher.setVoucherNarration(findNarration(billHeader,null,null));
			}	
			voucher.setVouchercurrency(billHeader.getCurrency());
			voucher.setCurrency(billHeader.getCurrency());
			voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
			voucher.setVoucherMode(VoucherVoucherMode.JV.getCodeValue());

			BatchMode batchMode = iauAccountingService.findBatchModeByIauAccountId(iauAccountingId);

			// Only INDIVIDUAL and CONSOLIDATE map to a voucher type. Any other batch mode, or
			// none, leaves the type unset.
			if (batchMode != null) {
				if (batchMode == BatchMode.INDIVIDUAL) {
					voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
				} else if (batchMode == BatchMode.CONSOLIDATE) {
					voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
				}
			}
			
			// Any category other than BILL_RECEIVABLE is marked CREDIT here. The detail lines
			// below, however, only get amounts for BILL_RECEIVABLE and BILL_PAYABLE.
			if(billHeader.getRaiseBillCategory()== RaiseBillCategory.BILL_RECEIVABLE) {
				voucher.setBillType(VoucherBillType.DEBIT);
			}else {
				voucher.setBillType(VoucherBillType.CREDIT);
			}
			
			
			Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();

			for (BillFeePlanRuleStage stage : feeHeadOrgUnitBillFeePlanRuleStages) {
				VoucherDetail voucherDetail = new VoucherDetail();

					// A stage without a parent fee head posts to the credit control account
					// resolved for the stage. If none is resolved, the line gets a control account
					// with no id.
					if (stage.getParentFeeHeadId() ==  null) {	// Not dependent fee head case
					ConfigurationControlAccount creditConfControlAccount = new ConfigurationControlAccount();
					DebitCreditControlAccountDetailsModel creditCA = getCreditControlAccountDetails(stage, iauAccountingId);
					if(creditCA != null) {
						creditConfControlAccount.setId(creditCA.getCreaditControlAccountId());
					}
					voucherDetail.setConfigurationControlAccount(creditConfControlAccount);
				}
				else {
					// A dependent stage first looks for a control account mapped to its own fee
					// head. It then falls back to the dependent-fee tally key, still scoped by
					// that fee head.
					ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.DEPENDENT_FEE_HEAD;
					Long feeHeadId = feeStageHeadConfigurationService.findFeeHeadIdByFeeStageHeadConfigId(stage.getFeeStageHeadConfiguration().getId());
					Long dependentFeeHeadControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, feeHeadId);

					if (dependentFeeHeadControlAccountId == null) {

						ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DEPENDENT_FEE_CONTROL_ACCOUNT;
						dependentFeeHeadControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, feeHeadId);
					}

					ConfigurationControlAccount dependentControlAccount = new ConfigurationControlAccount();
					dependentControlAccount.setId(dependentFeeHeadControlAccountId);
					voucherDetail.setConfigurationControlAccount(dependentControlAccount);
				}
				
				// Receivable bills credit the fee amount and payable bills debit it. Discount and
				// concession lines take the opposite side, and the balancing line takes the side
				// opposite the fee.
				if(billHeader.getRaiseBillCategory()== RaiseBillCategory.BILL_RECEIVABLE) {
				voucherDetail.setCredit(stage.getFeeAmount());
				voucherDetail.setDebit(0d);
				}else if(billHeader.getRaiseBillCategory()== RaiseBillCategory.BILL_PAYABLE) {
					voucherDetail.setCredit(0d);
					voucherDetail.setDebit(stage.getFeeAmount());
				}
				
				
				// The accounting key comes from the narration record of the line's control
				// account. Because of that, the control account must be set before this lookup.
				VoucherNarration voucherNarration = configurationControlAccounService.findVoucherNarration(voucherDetail.getConfigurationControlAccount().getId());

				if(billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
					voucherDetail.setNarration(billHeader.getReasonForManualBill());
				}else {
					voucherDetail.setNarration(findNarration(billHeader,null,null));
				}	
				voucherDetail.setControlAccountKey(voucherNarration.getAccountingKey());
				voucherDetail.setBillFeePlanRuleStage(stage);
				voucherDetails.add(voucherDetail);

				// Discount handling
				if (stage.getDiscountAmount() != null && stage.getDiscountAmount() > 0d) {
					// Adds one line per discount record on the stage's fee head configuration.
					// Each line goes to its discount code's own control account, or to the general
					// discount control account when none is mapped.
					List<FeeDiscount> feeDiscounts = feeDiscountService.findAllFeeDiscountsByFeeStageHeadConfigId(stage.getFeeStageHeadConfiguration().getId());

					for (FeeDiscount feeDiscount : feeDiscounts) {

						VoucherDetail discountVoucherDetails = new VoucherDetail();

						ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.DISCOUNT_CODE;
						Long discountId = feeDiscount.getDiscountCode().getId();
						Long discountControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, discountId);

						if (discountControlAccountId == null) {
							ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DISCOUNT_CONTROL_ACCOUNT;
							discountControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
						}

						ConfigurationControlAccount discountControlAccount = new ConfigurationControlAccount();
						discountControlAccount.setId(discountControlAccountId);
						discountVoucherDetails.setConfigurationControlAccount(discountControlAccount);
						
						if(billHeader.getRaiseBillCategory()== RaiseBillCategory.BILL_RECEIVABLE) {
						discountVoucherDetails.setCredit(0d);
						discountVoucherDetails.setDebit(stage.getDiscountAmount());
						}else if(billHeader.getRaiseBillCategory()== RaiseBillCategory.BILL_PAYABLE) {
							discountVoucherDetails.setCredit(stage.getDiscountAmount());
							discountVoucherDetails.setDebit(0d);
						}

						
						VoucherNarration discountVoucherNarration = configurationControlAccounService.findVoucherNarration(discountVoucherDetails.getConfigurationControlAccount().getId());

						if(billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
							discountVoucherDetails.setNarration(billHeader.getReasonForManualBill());
						}else {
							discountVoucherDetails.setNarration(findNarration(billHeader,null,null));
						}
						discountVoucherDetails.setControlAccountKey(discountVoucherNarration.getAccountingKey());
						discountVoucherDetails.setBillFeePlanRuleStage(stage);
						
						voucherDetails.add(discountVoucherDetails);
					}
				}

				// Concession handling
				if (stage.getConcessionAmount() != null && stage.getConcessionAmount() > 0d) {
					VoucherDetail concessionVoucherDetails = new VoucherDetail();

					// A concession has no code of its own, so it uses the discount-code mapping
					// with no id. It falls back to the same discount control account as discounts.
					ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.DISCOUNT_CODE;
					Long discountControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, null);

					if (discountControlAccountId == null) {
						ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DISCOUNT_CONTROL_ACCOUNT;
						discountControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
					}

					ConfigurationControlAccount discountControlAccount = new ConfigurationControlAccount();
					discountControlAccount.setId(discountControlAccountId);
					concessionVoucherDetails.setConfigurationControlAccount(discountControlAccount);

					if(billHeader.getRaiseBillCategory()== RaiseBillCategory.BILL_RECEIVABLE) {
					concessionVoucherDetails.setCredit(0d);
					concessionVoucherDetails.setDebit(stage.getConcessionAmount());
					}else if(billHeader.getRaiseBillCategory()== RaiseBillCategory.BILL_PAYABLE) {
						concessionVoucherDetails.setCredit(stage.getConcessionAmount());
						concessionVoucherDetails.setDebit(0d);
					}

					
					
					VoucherNarration concessionVoucherNarration = configurationControlAccounService.findVoucherNarration(concessionVoucherDetails.getConfigurationControlAccount().getId());

					if(billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
						concessionVoucherDetails.setNarration(billHeader.getReasonForManualBill());
					}else {
						concessionVoucherDetails.setNarration(findNarration(billHeader,null,null));
					}
					concessionVoucherDetails.setControlAccountKey(concessionVoucherNarration.getAccountingKey());
					concessionVoucherDetails.setBillFeePlanRuleStage(stage);
					voucherDetails.add(concessionVoucherDetails);
				}

				// The balancing line sums billable amounts, not fee amounts. For example, two
				// stages with billable amounts 900 and 500 give a balancing line of 1400.
				totalAmount = totalAmount + stage.getBillableAmount();
			}

			VoucherDetail voucherDetail = new VoucherDetail();

			ConfigurationControlAccount debitConfigurationControlAccount = new ConfigurationControlAccount();
			// The receivable or payable side is resolved from the bill header and the billed user
			// type, not from any stage. Its accounting key, when present, becomes the sub-ledger
			// key.
			DebitCreditControlAccountDetailsModel debitCA = getDebitControlAccountDetails(billHeader, null,iauAccountingId, billedUserType.getBilledUserType());
			if(debitCA != null) {
			debitConfigurationControlAccount.setId(debitCA.getDebitControlAccountId());
			}
			
			String accountingKey =debitCA.getAccountingKey();
			if(accountingKey!= null) {
				voucherDetail.setSubLedgerAccountKey(accountingKey);
			}
			
			voucherDetail.setConfigurationControlAccount(debitConfigurationControlAccount);

			if(billHeader.getRaiseBillCategory()== RaiseBillCategory.BILL_RECEIVABLE) {
			voucherDetail.setDebit(totalAmount);
			voucherDetail.setCredit(0d);
			}else if(billHeader.getRaiseBillCategory()== RaiseBillCategory.BILL_PAYABLE) {
			voucherDetail.setDebit(0d);
			voucherDetail.setCredit(totalAmount);
		}
			
			
			
			
			VoucherNarration voucherNarration = configurationControlAccounService.findVoucherNarration(voucherDetail.getConfigurationControlAccount().getId());

			if(billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
				voucherDetail.setNarration(billHeader.getReasonForManualBill());
			}else {
				voucherDetail.setNarration(findNarration(billHeader,null,null));
			}
			voucherDetail.setControlAccountKey(voucherNarration.getAccountingKey());
			// The balancing line is tied to whichever stage the set yields first. On an empty set,
			// next() throws NoSuchElementException.
			BillFeePlanRuleStage billFeePlanRuleStageDebit = feeHeadOrgUnitBillFeePlanRuleStages.iterator().next();
			voucherDetail.setBillFeePlanRuleStage(billFeePlanRuleStageDebit);
			voucherDetails.add(voucherDetail);

			voucher.setTotalAmount(totalAmount);
			voucher.setVoucherAmount(totalAmount);
			// set the voucher relation to voucher detail and bill voucher
			for (VoucherDetail voucherDetail2 : voucherDetails) {
				voucherDetail2.setVoucher(voucher);
			}

			// Voucher and Bill Header Mapping update start
			Set<BillVoucher> billVouchers = voucher.getBillVouchers();

			BillVoucher billVoucher = new BillVoucher();

			billVoucher.setBillHeader(billHeader);
			billVoucher.setVoucher(voucher);
			billVouchers.add(billVoucher);

			// Sets the back-reference on every bill-voucher link in the set, not only on the one
			// just added.
			for (BillVoucher billVoucher2 : billVouchers) {
				billVoucher2.setVoucher(voucher);
			}
			// Voucher and Bill Header Mapping update end

			// insert voucher in database to get the voucher id
			long voucherid = 0;
			// The readable voucher id is the generated database id as text, for example 42 becomes
			// "42". It can only be known after the insert, hence the reload and a second update.
			voucherid = voucherDAO.create(voucher);

			// Store the generated id as the voucher id
			if (voucherid != 0) {

				Voucher voucherTemp = voucherDAO.findById(voucherid);
				voucherTemp.setVoucherID(String.valueOf(voucherid));
				voucherDAO.update(voucherTemp);
			}
		}
	}

	/**
	 * Builds one two-line voucher per dependent detail. It debits the dependent fee head's control
	 * account and credits the third party's control account with the same fee amount, so each
	 * voucher balances. When a session is given, the voucher is saved through it instead of the
	 * DAO.
	 */
	private void createDependentFeeHeadVoucherDetails(BillHeader billHeader, Long iauAccountingId, Set<BillDependantDetails> billDependantDetails, Session session) {

	
		for (BillDependantDetails billDetails : billDependantDetails) {

			// The total is reset for each dependent detail, so every voucher's total equals that
			// detail's fee amount.
			Double totalAmount = 0d;
			
			Voucher voucher = new Voucher();

			voucher.setVoucherDate(billHeader.getBillingDate());
			voucher.setVoucherCreatedFrom(VoucherCreatedFrom.BILL_VOUCHER);
			voucher.setVoucherStatus(VoucherStatus.CREATED);
			voucher.setIau(billHeader.getIau());

			if(billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
				voucher.setVoucherNarration(billHeader.getReasonForManualBill());
			}else {
				voucher.setVoucherNarration(findNarration(billHeader,null,null));
			}

			voucher.setVouchercurrency(billHeader.getCurrency());
			voucher.setCurrency(billHeader.getCurrency());

			voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
			voucher.setVoucherMode(VoucherVoucherMode.JV.getCodeValue());

			BatchMode batchMode = iauAccountingService.findBatchModeByIauAccountId(iauAccountingId);
			if (batchMode != null) {
				if (batchMode == BatchMode.INDIVIDUAL) {
					voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
				} else if (batchMode == BatchMode.CONSOLIDATE) {
					voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
				}
			}
			if(billHeader.getRaiseBillCategory()== RaiseBillCategory.BILL_RECEIVABLE) {
				voucher.setBillType(VoucherBillType.DEBIT);
			}else {
				voucher.setBillType(VoucherBillType.CREDIT);
			}

			Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();

				// Set voucher detail for dependent fee head

				// set debit values for dependent voucher detail
				VoucherDetail debitVoucherDetail = new VoucherDetail();

				debitVoucherDetail.setDebit(billDetails.getFeeAmount());
				debitVoucherDetail.setCredit(0d);

				ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.DEPENDENT_FEE_HEAD;
				// The configuration is reloaded by id. Both the dependent fee head and the third
				// party are read from it.
				FeeDependantHeadConfig feeDependantHeadConfig = feeDependantHeadConfigService.findById(billDetails.getFeeDependantHeadConfig().getId());
				Long feeHeadId = feeDependantHeadConfig.getDependantFeeHead().getId();
				Long dependentFeeHeadControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, feeHeadId);

				// Unlike the stage-based lookup, this fallback passes no fee head id.
				if (dependentFeeHeadControlAccountId == null) {

					ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DEPENDENT_FEE_CONTROL_ACCOUNT;
					dependentFeeHeadControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
				}

				ConfigurationControlAccount dependentControlAccount = new ConfigurationControlAccount();
				dependentControlAccount.setId(dependentFeeHeadControlAccountId);
				debitVoucherDetail.setConfigurationControlAccount(dependentControlAccount);

				// Get Voucher Narration starts
				VoucherNarration voucherNarration = configurationControlAccounService.findVoucherNarration(debitVoucherDetail.getConfigurationControlAccount().getId());
				if(billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
					debitVoucherDetail.setNarration(billHeader.getReasonForManualBill());
				}else {
					debitVoucherDetail.setNarration(findNarration(billHeader,null,null));
				}
				// Get Voucher Narration Ends
				debitVoucherDetail.setControlAccountKey(voucherNarration.getAccountingKey());
				voucherDetails.add(debitVoucherDetail);

				// set credit values for credit voucher detail
				VoucherDetail creditVoucherDetail = new VoucherDetail();

				creditVoucherDetail.setDebit(0d);
				creditVoucherDetail.setCredit(billDetails.getFeeAmount());
				if(billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
					creditVoucherDetail.setNarration(billHeader.getReasonForManualBill());
				}else {
					creditVoucherDetail.setNarration(findNarration(billHeader,null,null));
				}

				// get the third party control account
				controlAccountMappingFor = ControlAccountMappingFor.THIRDPARTY;
				Long thirdPartyId = feeDependantHeadConfig.getFeeThirdParties().getId();
				// The third party's own mapping is preferred. When none exists, the general
				// third-party control account from the tally key is used.
				Long thirdPartyControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, thirdPartyId);

				if (thirdPartyControlAccountId == null) {

					ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.THIRDPARTY_CONTROL_ACCOUNT;
					thirdPartyControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
				}

				ConfigurationControlAccount thirdPartyControlAccount = new ConfigurationControlAccount();
				thirdPartyControlAccount.setId(thirdPartyControlAccountId);
				creditVoucherDetail.setConfigurationControlAccount(thirdPartyControlAccount);

				// Get Voucher Narration starts

				VoucherNarration creditVoucherNarration = configurationControlAccounService.findVoucherNarration(creditVoucherDetail.getConfigurationControlAccount().getId());
				if(billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
					creditVoucherDetail.setNarration(billHeader.getReasonForManualBill());
				}else {
					creditVoucherDetail.setNarration(findNarration(billHeader,null,null));
				}
				// Get Voucher Narration Ends

				creditVoucherDetail.setControlAccountKey(creditVoucherNarration.getAccountingKey());
				voucherDetails.add(creditVoucherDetail);

				
				totalAmount=totalAmount + billDetails.getFeeAmount();

			voucher.setTotalAmount(totalAmount);
			voucher.setVoucherAmount(totalAmount);
			
			

			// set the voucher relation to voucher detail and bill voucher
			for (VoucherDetail detail : voucherDetails) {
				detail.setVoucher(voucher);
			}

			// Voucher and Bill Header Mapping update start
			Set<BillVoucher> billVouchers = voucher.getBillVouchers();

			BillVoucher billVoucher = new BillVoucher();

			billVoucher.setBillHeader(billHeader);
			billVoucher.setVoucher(voucher);
			billVouchers.add(billVoucher);

			for (BillVoucher billVoucher2 : billVouchers) {
				billVoucher2.setVoucher(voucher);
			}
			// Voucher and Bill Header Mapping update end

			// insert voucher in database to get the voucher id
			long voucherid = 0;

			// When saving through the session, the voucher id stays 0. In that case the readable
			// voucher id below is not filled in by this method.
			if (session != null) {
				session.save(voucher);
			} else {
				voucherid = voucherDAO.create(voucher);
			}

			// Store the generated id as the voucher id
			if (voucherid != 0) {
				Voucher voucherTemp = voucherDAO.findById(voucherid);
				voucherTemp.setVoucherID(String.valueOf(voucherid));
				voucherDAO.update(voucherTemp);
			}
		}
	}

	
}
