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
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CurrencyDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillVoucher;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeDiscount;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.model.VoucherNarration;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;
import in.oblaro.academia.server.service.FeeDiscountService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.VoucherDetailService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.oblaro.tally.integration.voucherDetail;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {

	private Logger logger = LogManager.getLogger(getClass());

	private static final String PAYABLE_GENERATED = "The voucher is created against the payable bill generated for ";
	private static final String RECEIPT_CREATED = "The voucher is created against the receipt created for ";
	private static final String PAYMENT_GENERATED = "The voucher is created against the payment generated for ";

	static Semaphore semaphore = new Semaphore(1);

	private static final String THIS_VOUCHER_DETAILS_CREATED_BY_BILL = "This Voucher Details Created By Bill";
	private static final String STUDENT = "student";
	private static final String STUDENTS = "STUDENT";
	private static final String APPLICANT = "applicant";
	private static final String APPLICANTS = "APPLICANT";
	private static final String SPONSOR = "sponsor";
	private static final String RECEIVABLE_BILL_NARRATION_PREFIX = "The voucher is created against the bill generated for ";
	private static final String PAYABLE_BILL_NARRATION_PREFIX = "The voucher is created against the paybale bill generated for ";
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
	private UserService userService;

	@Autowired
	private FeeDependantHeadConfigService feeDependantHeadConfigService;

	@Autowired
	private FeeDiscountService feeDiscountService;

	@Autowired
	private VoucherDetailService voucherDetailService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private PersonAddressService personAddressService;

	@Autowired
	private ApplicantAddressService applicantAddressService;

	@Autowired
	private SponsorService sponsorService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;

	@Autowired
	private CurrencyDAO currencyDAO;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private ApplicationDAO applicationDAO;

	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	private OrganizationDAO organizationDAO;

	@Value("${tally.xls.location}")
	private String tallyDir;

	VoucherServiceImpl() {
	}

	@Override
	public GenericDAO<Voucher, Long> getBaseDAO() {
		return this.voucherDAO;
	}

	/**
	 * Picks the academy location for the bill. A non-zero id on the bill wins. An id of 0 keeps
	 * the default 0. A null id falls back to the logged-in user's location.
	 */
	@Override
	public void createBillVoucherDetails(BillHeader billHeader) {

		Long academyLocationId = 0l;

		if (billHeader.getAcademyLocation().getId() != null) {

			if (billHeader.getAcademyLocation().getId() != 0) {
				academyLocationId = billHeader.getAcademyLocation().getId();
			}

		} else {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}

		// find organizationUnit
		Long defaultOrganizationUnitId = this.organizationUnitService
				.findDefaultOrganizationUnit(academyLocationId);
		
		
		// Stays 0 when the bill has no IAU and no default organization unit above 0 was found. The
		// accounting lookup then runs with 0.
		Long organizationUnitId = 0L;
		if (billHeader.getIau() != null) {

			organizationUnitId = billHeader.getIau().getId();
		} else	if(defaultOrganizationUnitId > 0) {
			organizationUnitId =  defaultOrganizationUnitId ;
			OrganizationUnit organizationUnit = new OrganizationUnit();
			organizationUnit.setId(organizationUnitId);
			// The default unit is written onto the bill because the voucher's IAU and the
			// per-stage organization-unit comparison both read billHeader.getIau().
			billHeader.setIau(organizationUnit);
		}

		// find iauAccounting against organizationUnitId
		Long iauAccountingId = iauAccountingService.findIAUAccounting(organizationUnitId,
				billHeader.getBillingDate());
		// No voucher is created when no IAU accounting is found for the unit on the billing date.
		if (iauAccountingId > 0) {
			this.setBillDetailsAndControlAccountDetails(billHeader, iauAccountingId, null);

		}

	}

	/**
	 * Same as createBillVoucherDetails, except the caller supplies the academy location, so there
	 * is no logged-in fallback.
	 */
	@Override
	public void createBillVoucherDetailsForImportUtilityVoucher(BillHeader billHeader, Long academyLocationId) {

		// find organizationUnit
		Long defaultOrganizationUnitId = this.organizationUnitService
				.findDefaultOrganizationUnit(academyLocationId);
		
		
		Long organizationUnitId = 0L;
		if (billHeader.getIau() != null) {

			organizationUnitId = billHeader.getIau().getId();
		} else	if(defaultOrganizationUnitId > 0) {
			organizationUnitId =  defaultOrganizationUnitId ;
			OrganizationUnit organizationUnit = new OrganizationUnit();
			organizationUnit.setId(organizationUnitId);
			billHeader.setIau(organizationUnit);
		}

		// find iauAccounting against organizationUnitId
		Long iauAccountingId = iauAccountingService.findIAUAccounting(organizationUnitId,
				billHeader.getBillingDate());
		if (iauAccountingId > 0) {
			this.setBillDetailsAndControlAccountDetails(billHeader, iauAccountingId, null);

		}

	}

	/**
	 * Builds one JV voucher for the bill and saves it. Each fee stage of the bill's own unit gets
	 * one line. Discount and concession lines go on the opposite side. One closing line on the
	 * billed party's control account carries the total. Receivable bills put fees on credit and
	 * payable bills put them on debit. When a session is given, the voucher is saved through it.
	 */
	private void setBillDetailsAndControlAccountDetails(BillHeader billHeader, Long iauAccountingId,
			Session session) {

		Double totalAmount = 0.0;

		Voucher voucher = new Voucher();
		voucher.setVoucherDate(billHeader.getBillingDate());
		voucher.setVoucherCreatedFrom(VoucherCreatedFrom.BILL_VOUCHER);
		voucher.setVoucherStatus(VoucherStatus.CREATED);
		voucher.setIau(billHeader.getIau());
		// A manual-bill reason replaces the generated narration. The same rule is applied to every
		// line below.
		if (billHeader.getReasonForManualBill() != null
				&& billHeader.getReasonForManualBill() != "") {
			voucher.setVoucherNarration(billHeader.getReasonForManualBill());
		} else {
			voucher.setVoucherNarration(findNarration(billHeader, null, null));
		}
		
		
		voucher.setVouchercurrency(billHeader.getCurrency());
		voucher.setCurrency(billHeader.getCurrency());
		voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
		voucher.setVoucherMode(VoucherVoucherMode.JV.getCodeValue());

		// A null batch mode, or one that is neither INDIVIDUAL nor CONSOLIDATE, leaves the voucher
		// type unset.
		BatchMode batchMode = iauAccountingService.findBatchModeByIauAccountId(iauAccountingId);

		if (batchMode != null) {
			if (batchMode == BatchMode.INDIVIDUAL) {
				voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
			} else if (batchMode == BatchMode.CONSOLIDATE) {
				voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
			}
		}

		// Any category other than BILL_RECEIVABLE is marked CREDIT. The line amounts below are set
		// only for BILL_RECEIVABLE or BILL_PAYABLE, so other categories leave them unset.
		if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
			voucher.setBillType(VoucherBillType.DEBIT);
		} else {
			voucher.setBillType(VoucherBillType.CREDIT);

		}

		Set<VoucherDetail> creditVoucherDetails = voucher.getVoucherDetails();
		Set<VoucherDetail> debitVoucherDetails = voucher.getVoucherDetails();

		Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();

		BilledUserType billedUserType = this.billedUserTypeService
				.findById(billHeader.getRaiseBillFor().getId());

		Set<BillFeePlanRuleStage> feeHeadOrgUnitBillFeePlanRuleStages = new HashSet<BillFeePlanRuleStage>(
				billFeePlanRuleStages.size());

		for (BillFeePlanRuleStage stage : billFeePlanRuleStages) {

			Long feeHeadOrganizationUnitId = this.feeStageHeadConfigurationService
					.findFeeStageHeadConfigOrganizationUnitByFeeStageHeadConfigId(
							stage.getFeeStageHeadConfiguration().getId());

			// A null fee-head unit counts as the bill's own unit.
			if (feeHeadOrganizationUnitId == null
					|| feeHeadOrganizationUnitId.equals(billHeader.getIau().getId())) {
				VoucherDetail voucherDetail = new VoucherDetail();
				ConfigurationControlAccount creditConfControlAccount = new ConfigurationControlAccount();

				DebitCreditControlAccountDetailsModel creditCA = getCreditControlAccountDetails(
						stage, iauAccountingId);

				if (creditCA != null) {
					creditConfControlAccount.setId(creditCA.getCreaditControlAccountId());
				}

				voucherDetail.setConfigurationControlAccount(creditConfControlAccount);

				if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
					voucherDetail.setCredit(stage.getFeeAmount());
					voucherDetail.setDebit(0.0);
				} else if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
					voucherDetail.setCredit(0.0);
					voucherDetail.setDebit(stage.getFeeAmount());
				}

				// setting narration
				VoucherNarration voucherNarration = configurationControlAccounService
						.findVoucherNarration(
								voucherDetail.getConfigurationControlAccount().getId());
				if (billHeader.getReasonForManualBill() != null
						&& billHeader.getReasonForManualBill() != "") {
					voucherDetail.setNarration(billHeader.getReasonForManualBill());
				} else {
					voucherDetail.setNarration(findNarration(billHeader, null, null));
				}
				if (voucherNarration != null) {
					voucherDetail.setControlAccountKey(voucherNarration.getAccountingKey());
				}

				voucherDetail.setBillFeePlanRuleStage(stage);
				creditVoucherDetails.add(voucherDetail);

				// The total sums billable amounts, not the fee amount placed on the line. For
				// example, stages with billable amounts 600 and 400 give 1000 on the closing line.
				// Only stages of the bill's own unit add to it.
				totalAmount += stage.getBillableAmount();
			} else

			{
				// The set keeps stages from earlier iterations, so each call receives every stage
				// handed off so far, not just this one.
				feeHeadOrgUnitBillFeePlanRuleStages.add(stage);

				createFeeHeadOrganizationUnitVoucherDetails(billHeader,
						feeHeadOrgUnitBillFeePlanRuleStages, feeHeadOrganizationUnitId,
						billedUserType);

			}
			// Discounts are processed for every stage, including stages handed to another
			// organization unit above.
			if (stage.getDiscountAmount() != null && stage.getDiscountAmount() > 0) {

				List<FeeDiscount> feeDiscounts = feeDiscountService
						.findAllFeeDiscountsByFeeStageHeadConfigId(
								stage.getFeeStageHeadConfiguration().getId());

				// One line per discount configured on the fee head. The amount comes from the
				// discount's own value, not from the stage's discount amount.
				for (FeeDiscount feeDiscount : feeDiscounts) {

					VoucherDetail discountVoucherDetails = new VoucherDetail();

					ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.DISCOUNT_CODE;

					Long discountId = feeDiscount.getDiscountCode().getId();
					Long discountControlAccountId = this.configurationControlAccounService
							.findControlAccountId(iauAccountingId, controlAccountMappingFor, null,
									discountId);

					// With no mapping for this discount code, the general discount control account
					// configured for the accounting setup is used.
					if (discountControlAccountId == null) {
						ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DISCOUNT_CONTROL_ACCOUNT;
						discountControlAccountId = this.configurationControlAccounService
								.findControlAccountId(iauAccountingId, null,
										configurationKeyForTally, null);

					}

					ConfigurationControlAccount discountControlAccount = new ConfigurationControlAccount();
					discountControlAccount.setId(discountControlAccountId);
					discountVoucherDetails.setConfigurationControlAccount(discountControlAccount);

					if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {

						discountVoucherDetails.setCredit(0.0);
						discountVoucherDetails.setDebit(feeDiscount.getDiscountValue());
					} else if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
						discountVoucherDetails.setCredit(feeDiscount.getDiscountValue());
						discountVoucherDetails.setDebit(0.0);
					}

					// setting narration
					VoucherNarration discountVoucherNarration = configurationControlAccounService
							.findVoucherNarration(
									discountVoucherDetails.getConfigurationControlAccount()
											.getId());

					if (billHeader.getReasonForManualBill() != null
							&& billHeader.getReasonForManualBill() != "") {
						discountVoucherDetails
								.setNarration(billHeader.getReasonForManualBill());
					} else {
						discountVoucherDetails.setNarration(findNarration(billHeader, null, null));
					}

					discountVoucherDetails
							.setControlAccountKey(discountVoucherNarration.getAccountingKey());

					discountVoucherDetails.setBillFeePlanRuleStage(stage);
					creditVoucherDetails.add(discountVoucherDetails);
				}

			}

			if (stage.getConcessionAmount() != null && stage.getConcessionAmount() > 0) {

				VoucherDetail concessionVoucherDetails = new VoucherDetail();

				// Concessions use the DISCOUNT_CODE mapping with no discount id, falling back to
				// the general discount control account in the same way.
				ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.DISCOUNT_CODE;

				Long discountControlAccountId = this.configurationControlAccounService
						.findControlAccountId(iauAccountingId, controlAccountMappingFor, null,
								null);

				if (discountControlAccountId == null) {
					ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DISCOUNT_CONTROL_ACCOUNT;
					discountControlAccountId = this.configurationControlAccounService
							.findControlAccountId(iauAccountingId, null, configurationKeyForTally,
									null);

				}

				ConfigurationControlAccount discountControlAccount = new ConfigurationControlAccount();
				discountControlAccount.setId(discountControlAccountId);
				concessionVoucherDetails.setConfigurationControlAccount(discountControlAccount);

				if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {

					concessionVoucherDetails.setCredit(0.0);
					concessionVoucherDetails.setDebit(stage.getConcessionAmount());
				} else if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
					concessionVoucherDetails.setCredit(stage.getConcessionAmount());
					concessionVoucherDetails.setDebit(0.0);
				}

				// setting narration
				VoucherNarration concessionVoucherNarration = configurationControlAccounService
						.findVoucherNarration(
								concessionVoucherDetails.getConfigurationControlAccount().getId());
				if (billHeader.getReasonForManualBill() != null
						&& billHeader.getReasonForManualBill() != "") {
					concessionVoucherDetails.setNarration(billHeader.getReasonForManualBill());
				} else {
					concessionVoucherDetails.setNarration(findNarration(billHeader, null, null));
				}
				concessionVoucherDetails
						.setControlAccountKey(concessionVoucherNarration.getAccountingKey());
				concessionVoucherDetails.setBillFeePlanRuleStage(stage);
				debitVoucherDetails.add(concessionVoucherDetails);
			}

		}
		VoucherDetail voucherDetail = new VoucherDetail();

		ConfigurationControlAccount debitConfigurationControlAccount = new ConfigurationControlAccount();

		// The closing line's account depends on the billed user type, for example student,
		// applicant or sponsor.
		DebitCreditControlAccountDetailsModel debitCA = getDebitControlAccountDetails(billHeader,
				null, iauAccountingId, billedUserType.getBilledUserType());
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
			voucherDetail.setCredit(0.0);

		} else if (billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
			voucherDetail.setDebit(0.0);
			voucherDetail.setCredit(totalAmount);
		}

		// setting narration
		VoucherNarration voucherNarration = configurationControlAccounService
				.findVoucherNarration(voucherDetail.getConfigurationControlAccount().getId());
		if (billHeader.getReasonForManualBill() != null
				&& billHeader.getReasonForManualBill() != "") {
			voucherDetail.setNarration(billHeader.getReasonForManualBill());
		} else {
			voucherDetail.setNarration(findNarration(billHeader, null, null));
		}
		if (voucherNarration != null) {
			voucherDetail.setControlAccountKey(voucherNarration.getAccountingKey());
		}
		// The closing line is tied to the first stage the iterator returns. An empty stage set
		// throws NoSuchElementException here.
		BillFeePlanRuleStage billFeePlanRuleStageDebit = billFeePlanRuleStages.iterator().next();
		voucherDetail.setBillFeePlanRuleStage(billFeePlanRuleStageDebit);
		debitVoucherDetails.add(voucherDetail);

		// All lines are gathered into one set so that each can be pointed back at the voucher
		// before saving.
		creditVoucherDetails.addAll(debitVoucherDetails);
		voucher.setTotalAmount(totalAmount);
		voucher.setVoucherAmount(totalAmount);

		// Every detail needs its voucher reference set before the save, or the saved rows are not
		// linked to this voucher.
		for (Iterator<VoucherDetail> iterator = creditVoucherDetails.iterator(); iterator
				.hasNext();) {
			VoucherDetail voucherDetail2 = (VoucherDetail) iterator.next();
			voucherDetail2.setVoucher(voucher);
		}

		Set<BillVoucher> billVouchers = voucher.getBillVouchers();
		BillVoucher billVoucher = new BillVoucher();
		billVoucher.setBillHeader(billHeader);
		billVoucher.setVoucher(voucher);
		billVouchers.add(billVoucher);
		// Re-links every bill-voucher entry in the set, not only the one just added.
		for (Iterator<BillVoucher> iterator2 = billVouchers.iterator(); iterator2.hasNext();) {
			BillVoucher billVoucher2 = (BillVoucher) iterator2.next();
			billVoucher2.setVoucher(voucher);
		}

		long voucherid = 0;
		// With a session, the voucher is saved through it and voucherid stays 0. The display-id
		// step below is then skipped.
		if (session != null) {

			session.save(voucher);
		} else {
			voucherid = voucherDAO.create(voucher);
		}

		// the generated id doubles as the voucher's display id
		if (voucherid != 0l) {
			
			// Reloads the saved voucher so the display id is written through a normal update.
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));
			
			voucherDAO.update(voucherTemp);
		}
		Set<BillDependantDetails> billDependantDetails = billHeader.getBillDependantDetails();

		// Replaces the bill's location and currency with loaded entities before the dependent-fee
		// step runs.
		billHeader.setAcademyLocation(this.academyLocationService
				.findById(billHeader.getAcademyLocation().getId()));

		Currency currency = this.currencyDAO.findById(billHeader.getCurrency().getId());
		billHeader.setCurrency(currency);

		// Dependent-fee vouchers are created only after the main voucher is saved, and they use
		// the same session.
		if (billDependantDetails.size() > 0) {
			this.createDependentFeeHeadVoucherDetails(billHeader, iauAccountingId,
					billDependantDetails, session);

		}

	}

}
