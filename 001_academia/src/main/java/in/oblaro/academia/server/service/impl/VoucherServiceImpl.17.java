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
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.CurrencyDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillVoucher;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeDiscount;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.model.VoucherNarration;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.FeeDiscountService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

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
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private FeeDiscountService feeDiscountService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private CurrencyDAO currencyDAO;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private ApplicationDAO applicationDAO;

	@Override
	@Transactional
	public synchronized void createBillVoucherDetailsForManualBill(BillHeader billHeader) {
		Long academyLocationId = 0L;
		if (billHeader.getAcademyLocation().getId() != null) {
			if (billHeader.getAcademyLocation().getId() != 0L) {
				academyLocationId = billHeader.getAcademyLocation().getId();
			}
		} else {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}

		Long defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(academyLocationId);
		Long organizationUnitId = 0L;
		if (billHeader.getIau() != null) {
			organizationUnitId = billHeader.getIau().getId();
		} else {
			// With no bill IAU and no default unit (id 0 or less), the IAU stays null and
			// organizationUnitId stays 0.
			if (defaultOrganizationUnitId > 0) {
				organizationUnitId = defaultOrganizationUnitId;
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(organizationUnitId);
				billHeader.setIau(organizationUnit);

			}
		}
		Long iauAccountingId = iauAccountingService.findIAUAccounting(organizationUnitId, billHeader.getBillingDate());

		// A voucher is built only when an IAU accounting record exists for the unit on the billing
		// date. Otherwise the bill gets no voucher at all.
		if (iauAccountingId > 0) {
			// With a null session, the voucher is saved through voucherDAO.create, so its
			// voucherID is filled from the generated key.
			setBillDetailsAndControlAccountDetailsForManualBill(billHeader, iauAccountingId, null);
		}
	}

	/**
	 * Builds one journal voucher for a manual bill. There is one line per local fee stage, one per
	 * discount and concession, and one balancing party line for the summed billable amount.
	 * Dependant details flagged for inclusion are then passed on to their own voucher details.
	 */
	private void setBillDetailsAndControlAccountDetailsForManualBill(BillHeader billHeader, Long iauAccountingId,
			Session session) {
		Double totalAmount = 0d;
		Voucher voucher = new Voucher();
		voucher.setVoucherDate(billHeader.getBillingDate());
		voucher.setVoucherCreatedFrom(VoucherCreatedFrom.BILL_VOUCHER);
		voucher.setVoucherStatus(VoucherStatus.CREATED);
		voucher.setIau(billHeader.getIau());
		// A non-empty manual-bill reason replaces the generated narration. Every detail line below
		// applies the same rule.
		if (billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
			voucher.setVoucherNarration(billHeader.getReasonForManualBill());
		} else {
			String narration = findNarration(billHeader, null, null);
			voucher.setVoucherNarration(narration);
		}
		voucher.setVouchercurrency(billHeader.getCurrency());
		voucher.setCurrency(billHeader.getCurrency());
		voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
		voucher.setVoucherMode(VoucherVoucherMode.JV.getCodeValue());
		BatchMode batchMode = iauAccountingService.findBatchModeByIauAccountId(iauAccountingId);
		// A null batch mode, or one that is neither INDIVIDUAL nor CONSOLIDATE, leaves the voucher
		// type unset.
		if (batchMode != null) {
			if (batchMode == BatchMode.INDIVIDUAL) {
				voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
			} else if (batchMode == BatchMode.CONSOLIDATE) {
				voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
			}
		}
		// Any category other than BILL_RECEIVABLE is marked CREDIT. The detail lines below set
		// amounts only for RECEIVABLE and PAYABLE, so other categories leave debit and credit
		// unset.
		if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
			voucher.setBillType(VoucherBillType.DEBIT);
		} else {
			voucher.setBillType(VoucherBillType.CREDIT);
		}

		Set<VoucherDetail> creditVoucherDetails = voucher.getVoucherDetails();
		Set<VoucherDetail> debitVoucherDetails = voucher.getVoucherDetails();

		Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();

		BilledUserType billedUserType = billedUserTypeService.findById(billHeader.getRaiseBillFor().getId());

		Set<BillFeePlanRuleStage> feeHeadOrgUnitBillFeePlanRuleStages = new HashSet<BillFeePlanRuleStage>(
				billFeePlanRuleStages.size());

		for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStages) {
			Long feeHeadOrganizationUnitId = feeStageHeadConfigurationService
					.findFeeStageHeadConfigOrganizationUnitByFeeStageHeadConfigId(
							billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
			// A stage whose fee head belongs to a different unit than the bill's IAU is posted
			// through that unit instead. Such a stage is left out of totalAmount. The set keeps
			// growing, so each call receives every cross-unit stage collected so far. A null
			// fee-head unit counts as local.
			if (feeHeadOrganizationUnitId != null && !feeHeadOrganizationUnitId.equals(billHeader.getIau().getId())) {
				feeHeadOrgUnitBillFeePlanRuleStages.add(billFeePlanRuleStage);
				createFeeHeadOrganizationUnitVoucherDetails(billHeader, feeHeadOrgUnitBillFeePlanRuleStages,
						feeHeadOrganizationUnitId, billedUserType);
			} else {
				VoucherDetail voucherDetail = new VoucherDetail();
				ConfigurationControlAccount creditConfControlAccount = new ConfigurationControlAccount();
				DebitCreditControlAccountDetailsModel creditCA = getCreditControlAccountDetails(billFeePlanRuleStage,
						iauAccountingId);
				if (creditCA != null) {
					creditConfControlAccount.setId(creditCA.getCreaditControlAccountId());
				}

				voucherDetail.setConfigurationControlAccount(creditConfControlAccount);
				// For a receivable, each fee is credited here and the total is debited on the
				// party line; a payable reverses both sides.
				if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
					voucherDetail.setCredit(billFeePlanRuleStage.getFeeAmount());
					voucherDetail.setDebit(0d);
				} else if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
					voucherDetail.setCredit(0d);
					voucherDetail.setDebit(billFeePlanRuleStage.getFeeAmount());
				}
				VoucherNarration voucherNarration = configurationControlAccounService
						.findVoucherNarration(voucherDetail.getConfigurationControlAccount().getId());
				if (billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
					voucherDetail.setNarration(billHeader.getReasonForManualBill());
				} else {
					String narration = findNarration(billHeader, null, null);
					voucherDetail.setNarration(narration);
				}
				if (voucherNarration != null) {
					voucherDetail.setControlAccountKey(voucherNarration.getAccountingKey());
				}

				voucherDetail.setBillFeePlanRuleStage(billFeePlanRuleStage);
				creditVoucherDetails.add(voucherDetail);
				// The party line total sums billableAmount, while each fee line carries feeAmount.
				// For example, local stages billable at 1000 and 500 give a party line of 1500; a
				// third stage that belongs to another unit adds nothing.
				totalAmount += billFeePlanRuleStage.getBillableAmount();
			}
			// One line is added per FeeDiscount of the fee-head configuration, each for its own
			// discountValue, not the stage's discountAmount.
			if (billFeePlanRuleStage.getDiscountAmount() != null && billFeePlanRuleStage.getDiscountAmount() > 0) {
				List<FeeDiscount> feeDiscounts = feeDiscountService
						.findAllFeeDiscountsByFeeStageHeadConfigId(billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());

				for (FeeDiscount feeDiscount : feeDiscounts) {
					VoucherDetail discountVoucherDetails = new VoucherDetail();
					ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.DISCOUNT_CODE;
					Long discountId = feeDiscount.getDiscountCode().getId();
					Long discountControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId,
							controlAccountMappingFor, null, discountId);
					// With no control account mapped to this discount code, the IAU's general
					// DISCOUNT_CONTROL_ACCOUNT is used.
					if (discountControlAccountId == null) {
						ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DISCOUNT_CONTROL_ACCOUNT;
						discountControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId,
								null, configurationKeyForTally, null);
					}
					ConfigurationControlAccount discountControlAccount = new ConfigurationControlAccount();
					discountControlAccount.setId(discountControlAccountId);
					discountVoucherDetails.setConfigurationControlAccount(discountControlAccount);
					if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
						discountVoucherDetails.setCredit(0d);
						discountVoucherDetails.setDebit(feeDiscount.getDiscountValue());
					} else if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
						discountVoucherDetails.setCredit(feeDiscount.getDiscountValue());
						discountVoucherDetails.setDebit(0d);
					}
					VoucherNarration discountVoucherNarration = configurationControlAccounService
							.findVoucherNarration(discountVoucherDetails.getConfigurationControlAccount().getId());
					if (billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
						discountVoucherDetails.setNarration(billHeader.getReasonForManualBill());
					} else {
						String discountNarration = findNarration(billHeader, null, null);
						discountVoucherDetails.setNarration(discountNarration);
					}
					discountVoucherDetails.setControlAccountKey(discountVoucherNarration.getAccountingKey());
					discountVoucherDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
					creditVoucherDetails.add(discountVoucherDetails);
				}

			}
			// A concession is booked against the discount account lookup without a discount id,
			// falling back to DISCOUNT_CONTROL_ACCOUNT the same way.
			if (billFeePlanRuleStage.getConcessionAmount() != null && billFeePlanRuleStage.getConcessionAmount() > 0) {
				VoucherDetail concessionVoucherDetails = new VoucherDetail();
				ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.DISCOUNT_CODE;
				Long discountControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId,
						controlAccountMappingFor, null, null);
				if (discountControlAccountId == null) {
					ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DISCOUNT_CONTROL_ACCOUNT;
					discountControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId,
							null, configurationKeyForTally, null);
				}
				ConfigurationControlAccount discountControlAccount = new ConfigurationControlAccount();
				discountControlAccount.setId(discountControlAccountId);
				concessionVoucherDetails.setConfigurationControlAccount(discountControlAccount);
				if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
					concessionVoucherDetails.setCredit(0d);
					concessionVoucherDetails.setDebit(billFeePlanRuleStage.getConcessionAmount());
				} else if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
					concessionVoucherDetails.setCredit(billFeePlanRuleStage.getConcessionAmount());
					concessionVoucherDetails.setDebit(0d);
				}
				VoucherNarration concessionVoucherNarration = configurationControlAccounService
						.findVoucherNarration(concessionVoucherDetails.getConfigurationControlAccount().getId());
				if (billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
					concessionVoucherDetails.setNarration(billHeader.getReasonForManualBill());
				} else {
					String concessionNarration = findNarration(billHeader, null, null);
					concessionVoucherDetails.setNarration(concessionNarration);
				}
				concessionVoucherDetails.setControlAccountKey(concessionVoucherNarration.getAccountingKey());
				concessionVoucherDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				debitVoucherDetails.add(concessionVoucherDetails);
			}
		}

		// This is the balancing line on the billed party's control account, for the full
		// totalAmount.
		VoucherDetail voucherDetail = new VoucherDetail();
		ConfigurationControlAccount debitConfigurationControlAccount = new ConfigurationControlAccount();
		DebitCreditControlAccountDetailsModel debitCA = getDebitControlAccountDetails(billHeader, null, iauAccountingId,
				billedUserType.getBilledUserType());
		if (debitCA != null) {
			debitConfigurationControlAccount.setId(debitCA.getDebitControlAccountId());
		}

		String accountingKey = debitCA.getAccountingKey();
		if (accountingKey != null) {
			voucherDetail.setSubLedgerAccountKey(accountingKey);
		}
		voucherDetail.setConfigurationControlAccount(debitConfigurationControlAccount);
		if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
			voucherDetail.setDebit(totalAmount);
			voucherDetail.setCredit(0d);
		} else if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
			voucherDetail.setDebit(0d);
			voucherDetail.setCredit(totalAmount);
		}
		VoucherNarration voucherNarration = configurationControlAccounService
				.findVoucherNarration(voucherDetail.getConfigurationControlAccount().getId());
		if (billHeader.getReasonForManualBill() != null && !billHeader.getReasonForManualBill().isEmpty()) {
			voucherDetail.setNarration(billHeader.getReasonForManualBill());
		} else {
			String narration = findNarration(billHeader, null, null);
			voucherDetail.setNarration(narration);
		}
		voucherDetail.setControlAccountKey(voucherNarration.getAccountingKey());

		// The party line is tied to the first stage the set's iterator returns. An empty stage set
		// makes next() throw NoSuchElementException, so at least one stage is required.
		BillFeePlanRuleStage billFeePlanRuleStageDebit = billFeePlanRuleStages.iterator().next(); // this code is used
																									// to set the Bill
																									// Fee Plan Rule Stage
																									// with only one
																									// selected one
		voucherDetail.setBillFeePlanRuleStage(billFeePlanRuleStageDebit);
		debitVoucherDetails.add(voucherDetail);
		// Debit lines are merged into the credit set so that the loop below links every line to
		// the voucher.
		creditVoucherDetails.addAll(debitVoucherDetails);

		voucher.setTotalAmount(totalAmount);
		voucher.setVoucherAmount(totalAmount);

		// Each detail needs its back-reference to the voucher before the save.
		for (VoucherDetail voucherDetail1 : creditVoucherDetails) {
			voucherDetail1.setVoucher(voucher);
		}
		Set<BillVoucher> billVouchers = voucher.getBillVouchers();
		BillVoucher billVoucher = new BillVoucher();
		billVoucher.setBillHeader(billHeader);
		billVoucher.setVoucher(voucher);
		billVouchers.add(billVoucher);
		// This re-links every BillVoucher already on the voucher, including the new one.
		for (BillVoucher b : billVouchers) {
			b.setVoucher(voucher);
		}
		long voucherid = 0L;
		// When the caller passes a session, the voucher is saved in it and voucherid stays 0. In
		// that case the voucherID update below is skipped.
		if (session != null) {
			session.save(voucher);
		} else {
			voucherid = voucherDAO.create(voucher);
		}
		// The generated key is copied into voucherID as text; for example, id 42 becomes "42".
		if (voucherid != 0L) {
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));
			voucherDAO.update(voucherTemp);
		}
		Set<BillDependantDetails> headerDependantDetails = billHeader.getBillDependantDetails();
		Set<BillDependantDetails> billDependantDetails = new HashSet<BillDependantDetails>();

		for (BillDependantDetails detail : headerDependantDetails) {
			// A null include flag counts as not included.
			if (detail.getWhetherToIncludeInVoucher() != null && detail.getWhetherToIncludeInVoucher() == true) {
				billDependantDetails.add(detail);
			}

		}
		// The location and currency on the header are swapped for the entities loaded by id. This
		// happens before the dependant voucher details are created from the header.
		billHeader.setAcademyLocation(academyLocationService.findById(billHeader.getAcademyLocation().getId()));
		Currency currency = currencyDAO.findById(billHeader.getCurrency().getId());
		billHeader.setCurrency(currency);
		if (billDependantDetails.size() > 0) {
			createDependentFeeHeadVoucherDetails(billHeader, iauAccountingId, billDependantDetails, session);
		}
	}

	/**
	 * The narration reads "code/printName", followed by " - narration" when the receipt has
	 * non-empty text. A student takes precedence over an applicant, and with neither the result is
	 * an empty string.
	 */
	@Override
	public String findReceiptNarration(ReceiptHeader receiptHeader) {
		String narration = "";
		if (receiptHeader.getStudent() != null) {
			Student student = studentDAO.findById(receiptHeader.getStudent().getId());
			if (receiptHeader.getNarration() != null && !receiptHeader.getNarration().isEmpty()) {
				narration = student.getCode() + "/" + student.getPrintName() + " - " + receiptHeader.getNarration();
			} else {
				narration = student.getCode() + "/" + student.getPrintName();
			}
		} else if (receiptHeader.getApplicant() != null) {
			Application applicant = applicationDAO.findById(receiptHeader.getApplicant().getId());
			if (receiptHeader.getNarration() != null && !receiptHeader.getNarration().isEmpty()) {
				narration = applicant.getCode() + "/" + applicant.getPerson().getPrintName() + " - "
						+ receiptHeader.getNarration();
			} else {
				narration = applicant.getCode() + "/" + applicant.getPerson().getPrintName();
			}
		}
		return narration;

	}

	/**
	 * Only vouchers among the ids that are still in CREATED status are moved to VERIFIED; the rest
	 * are left as they are. The method returns true even when nothing matched.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean setVoucherStatusToVerified(List<Long> ids) {

		List<Voucher> vouchers = voucherDAO.findVoucherWithCreatedStatus(ids);

		for (Voucher voucher : vouchers) {
			voucher.setVoucherStatus(VoucherStatus.VERIFIED);
		}

		updateAll(vouchers);

		return true;

	}

}
