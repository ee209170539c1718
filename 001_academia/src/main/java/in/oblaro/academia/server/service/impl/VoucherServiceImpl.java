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
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import java.util.Objects;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentVoucher;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.BillTransactionType;
import in.oblaro.academia.common.enumeration.VoucherLinkType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.LedgerDataModel;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.model.StatementOfAccountReportModel;
import in.oblaro.academia.server.model.TallyConfigModel;
import in.oblaro.academia.server.model.VoucherDataModel;
import in.oblaro.academia.server.model.VoucherDetailModel;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.model.VoucherNoSmartSearchDetails;
import in.oblaro.academia.server.model.VoucherSubLedgerModel;
import in.oblaro.academia.server.util.DateUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import org.quartz.JobExecutionContext;
import org.oblaro.tally.integration.ConvertDateToYYMMDD;
import org.oblaro.tally.integration.ExportToTally;
import org.oblaro.tally.integration.LedgerData;
import org.oblaro.tally.integration.voucherData;
import org.xml.sax.SAXException;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Staff;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import in.oblaro.academia.common.enumeration.EntryTypeEnum;
import in.oblaro.academia.common.wsentity.WSVoucherSummary;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.stream.Collectors;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import org.oblaro.tally.integration.Body;
import org.oblaro.tally.integration.Header;
import org.oblaro.tally.integration.ImportData;
import org.oblaro.tally.integration.RequestData;
import org.oblaro.tally.integration.RequestDesc;
import org.oblaro.tally.integration.StaticVariables;
import org.oblaro.tally.integration.TALLYMESSAGE;
import org.oblaro.tally.integration.TallyMesg;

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

	/*------------------------ Start Accounts Module logics -----------------------*/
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
			VoucherDetail voucherDetail2 = iterator.next();
			voucherDetail2.setVoucher(voucher);
		}

		Set<BillVoucher> billVouchers = voucher.getBillVouchers();
		BillVoucher billVoucher = new BillVoucher();
		billVoucher.setBillHeader(billHeader);
		billVoucher.setVoucher(voucher);
		billVouchers.add(billVoucher);
		// Re-links every bill-voucher entry in the set, not only the one just added.
		for (Iterator<BillVoucher> iterator2 = billVouchers.iterator(); iterator2.hasNext();) {
			BillVoucher billVoucher2 = iterator2.next();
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


/**
 * Builds journal vouchers from bills. Each voucher carries its detail lines and a bill-voucher
 * link back to the bill header, and all of it is saved with the voucher.
 */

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

    // Looks up the credit control account, falling back from fee head + fee plan to fee plan,
    // fee head, discount type and finally the configured fee control account.
    private DebitCreditControlAccountDetailsModel getCreditControlAccountDetails(BillFeePlanRuleStage billFeePlanRuleStage, Long iauAccountingId) {
        ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.FEE_HEAD_PLUS_FEE_PLAN;
        // The stage must carry a fee stage head configuration, because every lookup below is keyed
        // on its id.
        Long feeStageHeadConfigId = billFeePlanRuleStage.getFeeStageHeadConfiguration().getId();
        Long creaditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, feeStageHeadConfigId);
        if (creaditControlAccountId == null) {
            controlAccountMappingFor = ControlAccountMappingFor.FEE_PLAN;
            Long feePlanId = feeStageHeadConfigurationService.findFeePlanIdByFeeStageHeadConfigId(feeStageHeadConfigId);
            creaditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, feePlanId);
            if (creaditControlAccountId == null) {
                controlAccountMappingFor = ControlAccountMappingFor.FEE_HEAD;
                Long feeHeadId = feeStageHeadConfigurationService.findFeeHeadIdByFeeStageHeadConfigId(feeStageHeadConfigId);
                creaditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, feeHeadId);
            }
            // This check and the next one sit inside the fee-plan miss, so a fee-plan mapping
            // always wins over fee-head, discount-type and default mappings.
            if (creaditControlAccountId == null) {
                controlAccountMappingFor = ControlAccountMappingFor.DISCOUNT_TYPE_MAPP;
                // Without a bill header or a discount master, the discount-type lookup is skipped
                // and the id stays null, so the configured fee control account is used.
                if (billFeePlanRuleStage.getBillHeader() != null && billFeePlanRuleStage.getBillHeader().getStudentDiscountMaster() != null) {
                    Long studentDistcountmasterId = billFeePlanRuleStage.getBillHeader().getStudentDiscountMaster().getId();
                    Long discountTypeId = studentDiscountMasterService.findDiscountTypeIdByStudentDisMasterId(studentDistcountmasterId);
                    creaditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, discountTypeId);
                }
            }
            if (creaditControlAccountId == null) {
                ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.FEE_CONTROL_ACCOUNT;
                creaditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
            }
        }
        // Only the credit id is filled; the debit id and accounting key stay unset.
        DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
        model.setCreaditControlAccountId(creaditControlAccountId);
        return model;
    }

    @Override
    public DebitCreditControlAccountDetailsModel getDebitControlAccountDetails(BillHeader billHeader, BillFeePlanRuleStage billFeePlanRuleStage, Long iauAccountingId, String billedUserType) {
        // Both values stay null when the billed user type matches none of the branches.
        Long debitControlAccount = null;
        String accountingKey = null;
        // The billed user type must not be null, and the matching party on the bill header
        // (student, sponsor or user) must be set for its branch.
        if (billedUserType.equalsIgnoreCase("student")) {
            ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.STUDENT_CONTROL_ACCOUNT;
            debitControlAccount = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
            // Only the student and user branches return an accounting key.
            accountingKey = userService.getAccountingKey(billHeader.getStudent().getId());
        } else if (billedUserType.equalsIgnoreCase("applicant")) {
            ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.APPLICANT_CONTROL_ACCOUNT;
            debitControlAccount = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
        } else if (billedUserType.equalsIgnoreCase("sponsor")) {
            ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.SPONSORSHIP;
            // A sponsor-specific mapping is tried first, then the generic sponsorship control
            // account.
            debitControlAccount = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, billHeader.getSponsor().getId());
            if (debitControlAccount == null) {
                ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SPONSORSHIP_CONTROL_ACCOUNT;
                debitControlAccount = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
            }
        } else if (billHeader.getRaiseBillType() == RaiseBillType.SCHOLARSHIP && billedUserType.equalsIgnoreCase("student")) {
            ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SCHOLARSHIP_CONTROL_ACCOUNT;
            debitControlAccount = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
        } else if (billedUserType.equalsIgnoreCase("User")) {
            ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_TEACHING;
            debitControlAccount = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
            accountingKey = userService.getAccountingKey(billHeader.getUser().getId());
        }
        DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
        model.setDebitControlAccountId(debitControlAccount);
        model.setAccountingKey(accountingKey);
        return model;
    }

    @Override
    public void createReceiptVoucherDetails(ReceiptHeader receiptHeader) {
        // A location with id 0 leaves this at 0; only a missing location falls back to the
        // logged-in user's location.
        Long academyLocationId = 0L;
        if (receiptHeader.getAcademyLocation() != null) {
            if (receiptHeader.getAcademyLocation().getId() != 0L) {
                academyLocationId = receiptHeader.getAcademyLocation().getId();
            }
        } else {
            academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        }
        Long defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(academyLocationId);
        // Stays 0 when the receipt has no IAU, which is then compared against the default unit
        // below.
        Long receiptOrganizationUnitId = 0L;
        if (receiptHeader.getIau() != null) {
            receiptOrganizationUnitId = receiptHeader.getIau().getId();
        }
        Long defaultIauAccountingId = iauAccountingService.findIAUAccounting(defaultOrganizationUnitId, receiptHeader.getTransactionDate());
        Long receiptIauAccountingId = iauAccountingService.findIAUAccounting(receiptOrganizationUnitId, receiptHeader.getTransactionDate());
        // When the receipt's unit is the default unit, only one call is made, with the default
        // accounting id. If the receipt's accounting id is not positive, neither branch runs and
        // nothing is posted.
        if (receiptIauAccountingId > 0 && Objects.equals(receiptOrganizationUnitId, defaultOrganizationUnitId)) {
            setReceiptDetailsAndControlAccountDetails(receiptHeader, defaultIauAccountingId);
        }
        // When the receipt belongs to another unit, two postings are made: one against the
        // receipt's own IAU accounting and one against the default IAU accounting.
        if (receiptIauAccountingId > 0 && !Objects.equals(receiptOrganizationUnitId, defaultOrganizationUnitId)) {
            setReceiptIAUDetailsAndControlAccountDetails(receiptHeader, receiptIauAccountingId);
            setReceiptDefaultIAUDetailsAndControlAccountDetails(receiptHeader, defaultIauAccountingId);
        }
    }

    private void setReceiptDefaultIAUDetailsAndControlAccountDetails(ReceiptHeader receiptHeader, Long defaultIauAccountingId) {
        String receiptNarrationForVoucher = findReceiptNarration(receiptHeader);
        BilledUserType billedUserType = billedUserTypeService.findById(receiptHeader.getReceiptFor().getId());
        Voucher voucher = new Voucher();
        voucher.setVoucherDate(receiptHeader.getTransactionDate());
        voucher.setVoucherCreatedFrom(VoucherCreatedFrom.RECEIPT_VOUCHER);
        if (billedUserType.getRaiseBillType() == RaiseBillType.SCHOLARSHIP) {
            voucher.setReceiptType(VoucherReceiptType.SCHOLARSHIP);
        } else {
            voucher.setReceiptType(VoucherReceiptType.FEES);
        }
        voucher.setVoucherStatus(VoucherStatus.CREATED);
        voucher.setIau(receiptHeader.getIau());
        // A non-empty receipt narration is used; otherwise one is built from the receipt header.
        // The same rule is applied to both detail lines.
        if (receiptNarrationForVoucher != null && !receiptNarrationForVoucher.isEmpty()) {
            voucher.setVoucherNarration(receiptNarrationForVoucher);
        } else {
            voucher.setVoucherNarration(findNarration(null, receiptHeader, null));
        }
        voucher.setVouchercurrency(receiptHeader.getCurrency());
        voucher.setCurrency(receiptHeader.getCurrency());
        voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
        voucher.setVoucherAmount(receiptHeader.getAmount());
        voucher.setTotalAmount(receiptHeader.getAmount());
        // Any voucher mode other than bank is posted as a cash receipt.
        if (receiptHeader.getVoucherMode() == VoucherMode.BANK) {
            voucher.setVoucherMode(VoucherVoucherMode.BANK_RECEIPT.getCodeValue());
        } else {
            voucher.setVoucherMode(VoucherVoucherMode.CASH_RECEIPT.getCodeValue());
        }
        BatchMode batchMode = iauAccountingService.findBatchModeByIauAccountId(defaultIauAccountingId);
        // With no batch mode, or a mode other than individual or consolidate, the voucher type is
        // left unset.
        if (batchMode != null) {
            if (batchMode == BatchMode.INDIVIDUAL) {
                voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
            } else if (batchMode == BatchMode.CONSOLIDATE) {
                voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
            }
        }
        // The debit and credit lines both carry the receipt amount, so the voucher balances
        // (receipt 500.0 gives debit 500.0 and credit 500.0).
        Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();
        VoucherDetail debitVoucherDetails = new VoucherDetail();
        debitVoucherDetails.setDebit(receiptHeader.getAmount());
        debitVoucherDetails.setCredit(0.0);
        ConfigurationControlAccount debitControlAccount = new ConfigurationControlAccount();
        // The default IAU side is debited through its inter-IAU control account, while the credit
        // side goes to the party's control account.
        DebitCreditControlAccountDetailsModel debitModel = receiptDefaultDebitControlAccountDetails(defaultIauAccountingId);
        debitControlAccount.setId(debitModel.getDebitControlAccountId());
        debitVoucherDetails.setConfigurationControlAccount(debitControlAccount);
        VoucherNarration debitVoucherNarration = configurationControlAccounService.findVoucherNarration(debitVoucherDetails.getConfigurationControlAccount().getId());
        if (receiptNarrationForVoucher != null && !receiptNarrationForVoucher.isEmpty()) {
            debitVoucherDetails.setNarration(receiptNarrationForVoucher);
        } else {
            debitVoucherDetails.setNarration(findNarration(null, receiptHeader, null));
        }
        debitVoucherDetails.setControlAccountKey(debitVoucherNarration.getAccountingKey());
        voucherDetails.add(debitVoucherDetails);
        VoucherDetail creditVoucherDetails = new VoucherDetail();
        creditVoucherDetails.setDebit(0.0);
        creditVoucherDetails.setCredit(receiptHeader.getAmount());
        // The credit account is chosen from the billed user type of the receipt, looked up in the
        // default IAU accounting.
        DebitCreditControlAccountDetailsModel model = receiptDefaultCreditControlAccountDetails(defaultIauAccountingId, billedUserType);
        ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();
        creditControlAccount.setId(model.getCreaditControlAccountId());
        if (model.getAccountingKey() != null) {
            creditVoucherDetails.setSubLedgerAccountKey(model.getAccountingKey());
        }
        creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);
        VoucherNarration creditVoucherNarration = configurationControlAccounService.findVoucherNarration(creditVoucherDetails.getConfigurationControlAccount().getId());
        if (receiptNarrationForVoucher != null && !receiptNarrationForVoucher.isEmpty()) {
            creditVoucherDetails.setNarration(receiptNarrationForVoucher);
        } else {
            creditVoucherDetails.setNarration(findNarration(null, receiptHeader, null));
        }
        creditVoucherDetails.setControlAccountKey(creditVoucherNarration.getAccountingKey());
        voucherDetails.add(creditVoucherDetails);
        // Each detail needs the back reference to its voucher so that it is linked when the
        // voucher is saved.
        for (VoucherDetail voucherDetail: voucherDetails) {
            voucherDetail.setVoucher(voucher);
        }
        Set<ReceiptVoucher> receiptVouchers = voucher.getReceiptVouchers();
        ReceiptVoucher receiptVoucher = new ReceiptVoucher();
        receiptVoucher.setReceiptHeader(receiptHeader);
        receiptVoucher.setVoucher(voucher);
        receiptVouchers.add(receiptVoucher);
        // Every receipt link in the set, not only the new one, is pointed at this voucher before
        // saving.
        for (ReceiptVoucher receiptVoucherItem: receiptVouchers) {
            receiptVoucherItem.setVoucher(voucher);
        }
        long voucherid = 0;
        // The generated key is known only after the insert, so the voucher is re-read and saved a
        // second time with that key as its voucher number (id 1052 gives "1052"). If the create
        // returns 0, the voucher number stays unset.
        voucherid = voucherDAO.create(voucher).longValue();
        if (voucherid != 0) {
            Voucher voucherTemp = voucherDAO.findById(voucherid);
            voucherTemp.setVoucherID(String.valueOf(voucherid));
            voucherDAO.update(voucherTemp);
        }
    }

    // The default IAU is debited through its inter-IAU control account.
    private DebitCreditControlAccountDetailsModel receiptDefaultDebitControlAccountDetails(Long defaultIauAccountingId) {
        ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.INTER_IAU_CONTROL_ACCOUNT;
        Long debitControlAccountId = configurationControlAccounService.findControlAccountId(defaultIauAccountingId, null, configurationKeyForTally, null);
        DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
        model.setDebitControlAccountId(debitControlAccountId);
        return model;
    }

    /**
     * Unlike the billing debit lookup, the sponsor branch here reads only the generic sponsorship
     * account, with no per-sponsor mapping.
     */
    private DebitCreditControlAccountDetailsModel receiptDefaultCreditControlAccountDetails(Long iauAccountingId, BilledUserType billedUserTypeEntity) {
        String billedUserType = billedUserTypeEntity.getBilledUserType();
        Long creditControlAccountId = null;
        if (billedUserType.equalsIgnoreCase("student")) {
            ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.STUDENT_CONTROL_ACCOUNT;
            creditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
        } else if (billedUserType.equalsIgnoreCase("applicant")) {
            ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.APPLICANT_CONTROL_ACCOUNT;
            creditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
        } else if (billedUserType.equalsIgnoreCase("sponsor")) {
            ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SPONSORSHIP_CONTROL_ACCOUNT;
            creditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
        } else if (billedUserTypeEntity.getRaiseBillType() == RaiseBillType.SCHOLARSHIP && billedUserType.equalsIgnoreCase("student")) {
            ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SCHOLARSHIP_CONTROL_ACCOUNT;
            creditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
        } else if (billedUserType.equalsIgnoreCase("User")) {
            ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_TEACHING;
            creditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
        }
        // The credit id is null when the billed user type matches none of the branches. The
        // accounting key is never set here.
        DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
        model.setCreaditControlAccountId(creditControlAccountId);
        return model;
    }

/**
 * This service turns receipt headers into balanced debit and credit vouchers, saved through the
 * voucher DAO.
 */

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

/**
 * Creates accounting vouchers for bills, receipts and payments under the applicable IAU accounting
 * setup.
 */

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

/**
 * Voucher service. It exports vouchers to Tally, searches vouchers, fills in party codes for
 * detail grids, resets statuses and builds statements of account.
 */

	/**
	 * Scheduled export of vouchers, and of subledger ledgers where enabled, to each configured
	 * Tally company. Progress is reported through the trigger's entry in the shared map.
	 */
	@Override
	@Transactional
	public void exportToTally(JobExecutionContext context) throws JAXBException, ParserConfigurationException, SAXException,
			IOException {
    	String filePath=tallyDir;
    	int importType=3;
    	double percentageCompleted=0.0;
    	Date currentDate = new Date();
    	Organization organization = organizationDAO.findOrganization();
    	Boolean isVoucherVerificationRequired = Boolean.FALSE;
        // A null verification setting counts as not required.
        if(organization.getIsVoucherVerificationRequired()!=null && organization.getIsVoucherVerificationRequired())
        {
        	isVoucherVerificationRequired = Boolean.TRUE;
        }
        List<TallyConfigModel> tallyConfigModels = iauAccountingService.findAllTallyConfiguration(currentDate);
        // Each Tally configuration gets an equal share of the progress bar. With 4 configurations
        // the weight is 0.25, so finishing the second one reports 2 * 0.25 * 100 = 50. With no
        // configurations the loop never runs, and only the final 100 is written.
        double weightage = ((1.0/(new Double(tallyConfigModels.size()))));
        int loopCount = 0;
        // Progress is published in the shared map under the trigger's name, starting at 0 and
        // ending at 100.
        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(0.0));
    	for(TallyConfigModel tallyConfigModel : tallyConfigModels)
    	{
    		loopCount++;
    		String company=tallyConfigModel.getCompanyCode();
        	String tallyURL=tallyConfigModel.getCompanyIp();
        	IAUAccounting iauAccounting = iauAccountingService.findById(tallyConfigModel.getIauAccountingId());
        	Boolean whetherSubLedgerAccounting = iauAccounting.getWhetherSubLedgerAccounting();
        	Boolean whetherSales = iauAccounting.getWhetherSales();

        // Subledger IAUs first push their ledgers, then their vouchers. Other IAUs push vouchers
        // only, using ledger names as stored.
        if(whetherSubLedgerAccounting!=null && whetherSubLedgerAccounting) {

        	List<Voucher> vouchList=voucherDAO.findAllVoucherWhoseSubledgerCreatedByIauId(tallyConfigModel.getIauId());

        	List<LedgerData> ledgerDataList;
        	ledgerDataList=new ArrayList<LedgerData>(0);
        	
        	for(Voucher voucher :vouchList)
        	{
        		List<LedgerDataModel> ledgerDataModels= voucherDetailService.findAllLedgerDataModelByVoucherId(voucher.getId());
        		
        		for(LedgerDataModel ledgerDataModel: ledgerDataModels) {

            		LedgerData ledgerData=new LedgerData();
            		ledgerData.setISBILLWISEON("NO");
            		ledgerData.setISCOSTCENTRESON("NO");
            		ledgerData.setNAME(ledgerDataModel.getName());
            		ledgerData.setPARENT(ledgerDataModel.getParent());
            		// Ledger rows without a name are dropped rather than sent to Tally.
            		if(ledgerData.getNAME()!=null)
            		{
            			ledgerDataList.add(ledgerData);
            		}
            	}

        	}
        	importType=1;
        	ExportToTally exportToTallyObject = new ExportToTally();

    		// Import type 1 sends only the ledger list. The voucher list is null, so ledgers exist
    		// in Tally before the vouchers that post to them.
    		exportToTallyObject.exportVoucherToTally(company,importType,filePath,tallyURL,null,(ArrayList<LedgerData>)ledgerDataList); 
        	//Export Voucher

        	importType=3;

        	List<VoucherDataModel> voucherList=voucherDAO.findAllVouchersForSubledger(tallyConfigModel.getIauId(),isVoucherVerificationRequired);

	    	List<voucherData> finalVoucherList = new ArrayList<voucherData>(voucherList.size());
	    	Map<String, Long> voucherIds = new HashMap<String,Long>(voucherList.size());
	        for(VoucherDataModel voucher :voucherList)
			{
	        	// Exported vouchers come back from Tally by number, and this map turns them back
	        	// into ids. If two vouchers share a number, only the last id is kept, so only that
	        	// voucher is marked posted.
	        	voucherIds.put(voucher.getVoucherNumber(), voucher.getId());

				voucherData v=new voucherData();

	        	String voucherdate=DateUtil.formatDateToDDMMYYYY(voucher.getVocuherDate());
				String date=ConvertDateToYYMMDD.convertYYYY_MM_DDtoDate(voucherdate);
	            v.setDATE(date.trim());
	            v.setNARRATION(voucher.getNarration().trim());
                v.setVOUCHERNUMBER(voucher.getVoucherNumber().trim());
                // For IAUs set up for sales, any voucher raised from a bill is sent with the sales
                // voucher type. Every other voucher keeps its own type name.
                if(whetherSales!=null && whetherSales) {
                    if(voucher.getBillType()!=null) {
	            	v.setVOUCHERTYPENAME(BillTransactionType.SALES.toValue());
                    }else {
	            	v.setVOUCHERTYPENAME(voucher.getVoucherTypeName().trim());
                    }
                }else {
                	v.setVOUCHERTYPENAME(voucher.getVoucherTypeName().trim());
                }
	             
	            ArrayList<VoucherDetailModel> voucherDetails = (ArrayList<VoucherDetailModel>) voucherDetailService.findAllVoucherDetailsByVoucherId(voucher.getId());
	            ArrayList<voucherDetail> finalVoucherDetail = new ArrayList<>(voucherDetails.size());

			   for(VoucherDetailModel voucherDetailModel : voucherDetails)
				{
				   voucherDetail voucherDetail1 = new voucherDetail();

				  if(voucherDetailModel.getDebitAmount()>0)
					  {
					  	// With subledger accounting the entry posts to the subledger account key
					  	// when there is one, and falls back to the ledger name otherwise.
					  	if(voucherDetailModel.getSubLedgerAccountKey()!=null) {
					  		voucherDetail1.setLEDGERNAME(voucherDetailModel.getSubLedgerAccountKey());
					  	}else {
					  		voucherDetail1.setLEDGERNAME(voucherDetailModel.getLedgerName());
                            }
						// Debit lines go to Tally as negative amounts flagged deemed-positive
						// "Yes". A debit of 500 is sent as "-500.0". A line counts as credit
						// whenever its debit is zero or below.
						voucherDetail1.setAMOUNT(String.valueOf(voucherDetailModel.getDebitAmount()*-1).trim());
						voucherDetail1.setISDEEMEDPOSITIVE("Yes");
					  }
				  else
					  {
					  	if(voucherDetailModel.getSubLedgerAccountKey()!=null) {
					  		voucherDetail1.setLEDGERNAME(voucherDetailModel.getSubLedgerAccountKey());
					  	}else {
						voucherDetail1.setLEDGERNAME(voucherDetailModel.getLedgerName());
                            }
						// Credit lines keep their positive amount and are flagged "No".
						voucherDetail1.setAMOUNT(String.valueOf(voucherDetailModel.getCreditAmount()).trim());
						voucherDetail1.setISDEEMEDPOSITIVE("No");
					  }
				    finalVoucherDetail.add(voucherDetail1);
			      }
			      v.setALLLEDGERENTRIES(finalVoucherDetail);

			      finalVoucherList.add(v);

			}

	        ExportToTally exportToTally= new ExportToTally();

	        // Every voucher and ledger entry is logged before the export is attempted.
	        for(voucherData vv : finalVoucherList)
			{
				logger.info("VoucherNumber : "+vv.getVOUCHERNUMBER());
				for(voucherDetail vd: vv.getALLLEDGERENTRIES())
				{
					logger.info("Ledger Name : "+vd.getLEDGERNAME());
					logger.info("Amount : "+vd.getAMOUNT());
					logger.info("IsDeemedPositive : "+vd.getISDEEMEDPOSITIVE());
					
				}
			}


	        List<String> exportedVoucherIds =  exportToTally.exportVoucherToTally(company,importType,filePath,tallyURL,(ArrayList<voucherData>)finalVoucherList,null);

	        int n = 0;
	        if(exportedVoucherIds!=null && exportedVoucherIds.size()>0)
	        {
	        	for(String voucher :exportedVoucherIds)
		        {
		        	// The returned strings are voucher numbers, not ids. They are looked up in the
		        	// map built while preparing the export.
		        	Long exportedVoucherId = voucherIds.get(voucher.toString());
		        	Voucher vs = findById(exportedVoucherId);
			        // Only vouchers that Tally reports as exported become POSTED with a posting
			        // date. All of this happens inside the job's transaction.
			        vs.setVoucherStatus(VoucherStatus.POSTED);
			        vs.setPostingDate(new Date());
			        this.update(vs);
			        n++;
			        // n * 100 / size is integer division, so the step is whole percent before
			        // weighting. With 3 exported vouchers and n = 1 the step is 33, not 33.33.
			        percentageCompleted = percentageCompleted + new Double((((n * 100) / exportedVoucherIds.size())) * weightage);
			        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(percentageCompleted));
		        }

	        }
	        // This overwrites whatever the per-voucher updates reached with the exact boundary for
	        // the configurations finished so far.
	        percentageCompleted = new Double(loopCount)*weightage*100;
	        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(percentageCompleted));

        	} else {

        	List<VoucherDataModel> voucherList=voucherDAO.findAllVouchers(tallyConfigModel.getIauId(),isVoucherVerificationRequired);
            ArrayList<voucherData> finalVoucherList = new ArrayList<>(voucherList.size());
            Map<String, Long> voucherIds = new HashMap<String,Long>(voucherList.size());

            for(VoucherDataModel voucher :voucherList)
            {
            	voucherIds.put(voucher.getVoucherNumber(), voucher.getId());

            	voucherData v=new voucherData();

            	String voucherdate=DateUtil.formatDateToDDMMYYYY(voucher.getVocuherDate());
                String date=ConvertDateToYYMMDD.convertYYYY_MM_DDtoDate(voucherdate);
                v.setDATE(date.trim());
	            v.setNARRATION(voucher.getNarration().trim());
	            if(voucher.getVoucherNumber()!=null)
                {
	            	v.setVOUCHERNUMBER(voucher.getVoucherNumber().trim());
                }
	            if(whetherSales!=null && whetherSales)
	            {
	            	if(voucher.getBillType() != null)
	            	{
	            		v.setVOUCHERTYPENAME(BillTransactionType.SALES.toValue());
	            	}
	            	else
	            	{
	            		v.setVOUCHERTYPENAME(voucher.getVoucherTypeName().trim());
	            	}
	             
	            }
	            else
	            {
	            	v.setVOUCHERTYPENAME(voucher.getVoucherTypeName().trim());
	            }

	            List<VoucherDetailModel> voucherDetails = voucherDetailService.findAllVoucherDetailsByVoucherId(voucher.getId());

	            List<voucherDetail> finalVoucherDetail = new ArrayList<>(voucherDetails.size());

			   for(VoucherDetailModel voucherDetailModel : voucherDetails)
					{
				     voucherDetail voucherDetail1 = new voucherDetail();
				     if(voucherDetailModel.getDebitAmount()>0)
					  {
						voucherDetail1.setLEDGERNAME(voucherDetailModel.getLedgerName());
						// Uses the same sign rule as the subledger branch: negative debit with
						// "Yes", positive credit with "No".
						voucherDetail1.setAMOUNT(String.valueOf(voucherDetailModel.getDebitAmount()*-1).trim());
						voucherDetail1.setISDEEMEDPOSITIVE("Yes");
					  }
				     else
					  {
						voucherDetail1.setLEDGERNAME(voucherDetailModel.getLedgerName());
						voucherDetail1.setAMOUNT(String.valueOf(voucherDetailModel.getCreditAmount()).trim());
						voucherDetail1.setISDEEMEDPOSITIVE("No");
					  }
				    finalVoucherDetail.add(voucherDetail1);
			      }

			      v.setALLLEDGERENTRIES((ArrayList<voucherDetail>) finalVoucherDetail);
			      finalVoucherList.add(v);
            }

            ExportToTally exportToTally= new ExportToTally();

    		for(voucherData vv : finalVoucherList)
    		{
    			logger.info("Voucher Number : "+ vv.getVOUCHERNUMBER());

    			for(voucherDetail vd: vv.getALLLEDGERENTRIES())
    			{
    				logger.info("Ledger Name : "+ vd.getLEDGERNAME());
    				logger.info("Amount : "+ vd.getAMOUNT());
    				logger.info("IsDeemedPositive :  "+vd.getISDEEMEDPOSITIVE());

    			}

    		}

    		List<String> exportedVoucherIds =  exportToTally.exportVoucherToTally(company,importType,filePath,tallyURL,finalVoucherList,null);
	        int n = 0;
	        if(exportedVoucherIds!=null && exportedVoucherIds.size()>0)
	        {
	        	for(String voucher :exportedVoucherIds)
		        {
		        	Long exportedVoucherId = voucherIds.get(voucher.toString());
			        Voucher vs = findById(exportedVoucherId);
			        vs.setVoucherStatus(VoucherStatus.POSTED);
			        vs.setPostingDate(new Date());
			        this.update(vs);
			        n++;
			        percentageCompleted = percentageCompleted + new Double((((n * 100) / exportedVoucherIds.size())) * weightage);
			        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(percentageCompleted));
		        }
	        }
	        percentageCompleted = new Double(loopCount)*weightage*100;
	        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(percentageCompleted));
          }
        }
        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString((double)100));
    }

	@Override
	@Transactional(
			readOnly = true,
			propagation = Propagation.REQUIRED)
	public List<VoucherDetailsGridModel> findVoucherByCriteria(DataListCriteria dataListCriteria, VoucherVoucherType voucherType, VoucherLinkType voucherLinkType, RaiseBillType billType, VoucherReceiptType receiptType, VoucherPaymentType paymentType, VoucherStatus voucherStatus, String voucherId, Date fromVoucherDate, Date toVoucherDate, VoucherFlag voucherFlag, String billNo, String receiptNo, String paymentVoucherNo, Long academyLocationId,Long iauId,List<Long> academyLocationIdsList) {
		return voucherDAO.findVoucherByCriteria(dataListCriteria, voucherType, voucherLinkType, billType, receiptType, paymentType, voucherStatus, voucherId, fromVoucherDate, toVoucherDate, voucherFlag, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, academyLocationIdsList);
	}

	@Override
	@Transactional(
			readOnly = true,
			propagation = Propagation.REQUIRED)
	public List<VoucherNoSmartSearchDetails> findAllVoucherNo(Long vId, String voucherId) {
		return voucherDAO.findAllVoucherNo(vId, voucherId);
	}

	@Override
	@Transactional(
			readOnly = true,
			propagation = Propagation.REQUIRED)
	public VoucherDetailsGridModel findByVoucherId(Long id) {
		return voucherDAO.findByVoucherId(id);
	}

	/**
	 * Returns the detail lines of a voucher. Each line's ledger name is replaced by the student
	 * code of the bill, receipt or payment party, falling back to the applicant code.
	 */
	@Override
	@Transactional(
			readOnly = true,
			propagation = Propagation.REQUIRED)
	public List<VoucherDetailModel> findVoucherDetailInnerGrid(Long id) {
		VoucherSubLedgerModel voucherSubLedgerModel = voucherDAO.findVoucherDetails(id, null, null, null);
		List<VoucherDetailModel> voucherDetailModel = voucherDAO.findVoucherDetailInnerGrid(id);
		
		for(VoucherDetailModel vdm : voucherDetailModel) {
			// A reversal swaps the sides. Credit lines take the receivable bill party or the
			// payment party, and debit lines take the payable bill party or the receipt party.
			if(vdm.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
				if(vdm.getCreditAmount() != null && vdm.getCreditAmount() > 0) {
					if(voucherSubLedgerModel.getRaiseBillCategory() != null && voucherSubLedgerModel.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE)) {
						vdm.setLedgerName(voucherSubLedgerModel.getBillStudentCode() != null ? voucherSubLedgerModel.getBillStudentCode() : voucherSubLedgerModel.getBillApplicantCode());
					}
					// This check comes after the bill check, so when both apply the payment
					// party's code wins.
					if(voucherSubLedgerModel.getPaymentStudentCode() != null || voucherSubLedgerModel.getPaymentApplicantCode() != null) {
						vdm.setLedgerName(voucherSubLedgerModel.getPaymentStudentCode() != null ? voucherSubLedgerModel.getPaymentStudentCode() : voucherSubLedgerModel.getPaymentApplicantCode());
					}
				}
				if(vdm.getDebitAmount() != null && vdm.getDebitAmount() > 0) {
					if(voucherSubLedgerModel.getRaiseBillCategory() != null && voucherSubLedgerModel.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
						vdm.setLedgerName(voucherSubLedgerModel.getBillStudentCode() != null ? voucherSubLedgerModel.getBillStudentCode() : voucherSubLedgerModel.getBillApplicantCode());
					}
					if(voucherSubLedgerModel.getReceiptStudentCode() != null || voucherSubLedgerModel.getReceiptApplicantCode() != null) {
						vdm.setLedgerName(voucherSubLedgerModel.getReceiptStudentCode() != null ? voucherSubLedgerModel.getReceiptStudentCode() : voucherSubLedgerModel.getReceiptApplicantCode());
					}
				}
			}else {
				// On a normal voucher, credit lines take the payable bill party or the receipt
				// party, and debit lines take the receivable bill party or the payment party.
				if(vdm.getCreditAmount() != null && vdm.getCreditAmount() > 0) {
					if(voucherSubLedgerModel.getRaiseBillCategory() != null && voucherSubLedgerModel.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
						vdm.setLedgerName(voucherSubLedgerModel.getBillStudentCode() != null ? voucherSubLedgerModel.getBillStudentCode() : voucherSubLedgerModel.getBillApplicantCode());
					}
					if(voucherSubLedgerModel.getReceiptStudentCode() != null || voucherSubLedgerModel.getReceiptApplicantCode() != null) {
						vdm.setLedgerName(voucherSubLedgerModel.getReceiptStudentCode() != null ? voucherSubLedgerModel.getReceiptStudentCode() : voucherSubLedgerModel.getReceiptApplicantCode());
					}
				}
				if(vdm.getDebitAmount() != null && vdm.getDebitAmount() > 0) {
					if(voucherSubLedgerModel.getRaiseBillCategory() != null && voucherSubLedgerModel.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE)) {
						vdm.setLedgerName(voucherSubLedgerModel.getBillStudentCode() != null ? voucherSubLedgerModel.getBillStudentCode() : voucherSubLedgerModel.getBillApplicantCode());
					}
					if(voucherSubLedgerModel.getPaymentStudentCode() != null || voucherSubLedgerModel.getPaymentApplicantCode() != null) {
						vdm.setLedgerName(voucherSubLedgerModel.getPaymentStudentCode() != null ? voucherSubLedgerModel.getPaymentStudentCode() : voucherSubLedgerModel.getPaymentApplicantCode());
					}
				}
			}
		}
		return voucherDetailModel;
	}

	/**
	 * Puts the given vouchers back to CREATED in one update. It always returns TRUE.
	 */
	@Override
	@Transactional(
			readOnly = false,
			propagation = Propagation.REQUIRED)
	public Boolean findAllVoucherForUpdatingStatus(List<Long> ids) {
		List<Voucher> vouchers = voucherDAO.findAll(ids);
		// Each voucher is touched exactly once, so the parallel stream only sets a field and the
		// shared list is not modified.
		vouchers.parallelStream().forEach(voucher -> {
			voucher.setVoucherStatus(VoucherStatus.CREATED);
		});
		voucherDAO.updateAll(vouchers);
		return Boolean.TRUE;
	}

	/**
	 * Builds a statement of account with a running balance carried through the rows in the order
	 * the DAO returns them. An empty result gives an empty list.
	 */
	@Override
	@Transactional(
			readOnly = true,
			propagation = Propagation.REQUIRED)
	public List<StatementOfAccountReportModel> fetchTheStatementOfAccountReport(DataListCriteria dataListCriteria,Long id,Date statementFrom,Date statementTo,String billedUserType,Long programId,Long batchId) {
		List<StatementOfAccountReportModel> mainModel = new ArrayList<>();
		Double balanceAmount = 0.0;
		List<StatementOfAccountReportModel> statementOfAccountBillHeader = voucherDAO.fetchTheStatementOfAccountReport(dataListCriteria,id,statementFrom,statementTo,billedUserType,programId,batchId);
		for (StatementOfAccountReportModel billHeaderAccount: statementOfAccountBillHeader) {
			// The balance accumulates debit minus credit. For example, rows of (1000, 0) and (0,
			// 400) give balances of 1000 and then 600.
			balanceAmount = balanceAmount + (billHeaderAccount.getDebit() - billHeaderAccount.getCredit());
			// Every row carries the requested statement period so it can be shown in the report
			// header.
			billHeaderAccount.setStatementFrom(statementFrom);
			billHeaderAccount.setStatementTo(statementTo);
			billHeaderAccount.setBalanceAmount(balanceAmount);
			mainModel.add(billHeaderAccount);
		}
			
		
		return mainModel;
	}

/**
 * Service for vouchers: delegates lookups to VoucherDAO and builds reversal vouchers when
 * receipts, bills or payments are cancelled.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountForStatementOfAccountReport(Long id, Date statementFrom, Date statementTo,
			String billedUserType, Long programId, Long batchId) {
		return voucherDAO.totalCountForStatementOfAccountReport(id, statementFrom, statementTo, billedUserType,
				programId, batchId);
	}

	@Override
	public Long nextVoucherNumber() {
		return voucherDAO.nextVoucherNumber();
	}

	/**
	 * Builds a default narration from whichever headers are non-null. Checks run in order and a
	 * later match overwrites an earlier one. Within a bill header, user beats sponsor, sponsor
	 * beats applicant, and applicant beats student. A receipt header overrides a bill header, and
	 * a payment header overrides both. With no match, the result is "".
	 */
	@Override
	public String findSystemDefaultNarration(BillHeader billHeader, ReceiptHeader receiptHeader,
			PaymentHeader paymentHeader) {
		String narration = "";
		if (billHeader != null) {
			// Student, applicant and sponsor narrations need a category of BILL_RECEIVABLE or
			// BILL_PAYABLE. Any other category leaves the narration unchanged for that party.
			if (billHeader.getStudent() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				// The student is reloaded by id for its print name, and the applicant's person
				// details are loaded through the application service. Sponsor and user names are
				// read straight from the header.
				Student student = studentService.findById(billHeader.getStudent().getId());
				narration = "Bill for student " + student.getPrintName();
			}

			if (billHeader.getStudent() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				Student student = studentService.findById(billHeader.getStudent().getId());
				narration = "Refund for Student " + student.getPrintName();
			}

			if (billHeader.getApplicant() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				Application application = applicationService
						.findApplicantPersonDetails(billHeader.getApplicant().getId());
				narration = "Bill for applicant " + application.getPerson().getPrintName();
			}

			if (billHeader.getApplicant() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				Application application = applicationService
						.findApplicantPersonDetails(billHeader.getApplicant().getId());
				narration = "Refund for applicant " + application.getPerson().getPrintName();
			}

			if (billHeader.getSponsor() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				narration = "Bill for sponsor " + billHeader.getSponsor().getSponsorName();
			}

			if (billHeader.getSponsor() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				narration = "Refund for sponsor " + billHeader.getSponsor().getSponsorName();
			}

			if (billHeader.getUser() != null) {
				narration = "Bill for user " + billHeader.getUser().getPrintName();
			}
		}

		// Within a receipt header, sponsor beats user, user beats applicant, and applicant beats
		// student.
		if (receiptHeader != null) {
			if (receiptHeader.getStudent() != null) {
				Student student = studentService.findById(receiptHeader.getStudent().getId());
				narration = "Receipt for student " + student.getPrintName();
			}

			if (receiptHeader.getApplicant() != null) {
				Application application = applicationService
						.findApplicantPersonDetails(receiptHeader.getApplicant().getId());
				narration = "Receipt for applicant " + application.getPerson().getPrintName();
			}
			if (receiptHeader.getUser() != null) {
				narration = "Receipt for user " + receiptHeader.getUser().getPrintName();
			}
			if (receiptHeader.getSponsor() != null) {
				narration = "Receipt for sponsor " + receiptHeader.getSponsor().getSponsorName();
			}

		}

		// Within a payment header, sponsor beats user, user beats applicant, and applicant beats
		// student.
		if (paymentHeader != null) {
			if (paymentHeader.getStudent() != null) {
				Student student = studentService.findById(paymentHeader.getStudent().getId());
				narration = "Payment for student " + student.getPrintName();
			}

			if (paymentHeader.getApplicant() != null) {
				Application application = applicationService
						.findApplicantPersonDetails(paymentHeader.getApplicant().getId());
				narration = "Bill for applicant " + application.getPerson().getPrintName();
				narration = "Payment for applicant " + paymentHeader.getApplicant().getPerson().getPrintName();

			}
			if (paymentHeader.getUser() != null) {
				narration = "Payment for user " + paymentHeader.getUser().getPrintName();
			}
			if (paymentHeader.getSponsor() != null) {
				narration = "Payment for sponsor " + paymentHeader.getSponsor().getSponsorName();
			}

		}

		return narration;
	}

	/**
	 * Saves a REVERSAL voucher that mirrors the given voucher with debits and credits swapped,
	 * linked to the receipt header. The original voucher is only read, never changed.
	 */
	@Override
	public void createVoucherOnDeletion(Voucher voucher, ReceiptHeader receiptHeader, String cancellationNarration) {
		Double debitAmount = 0.0;
		Double creditAmount = 0.0;
		Set<VoucherDetail> voucherDetails = new HashSet<VoucherDetail>(0);
		/* Creating voucher at cancellation */
		Voucher newVoucher = new Voucher();
		newVoucher.setAccountingReference(voucher.getAccountingReference());
		newVoucher.setBillType(voucher.getBillType());
		newVoucher.setConsolidationDate(voucher.getConsolidationDate());
		newVoucher.setCurrency(voucher.getCurrency());
		newVoucher.setIau(voucher.getIau());
		newVoucher.setPaymentType(voucher.getPaymentType());
		newVoucher.setReceiptType(voucher.getReceiptType());
		newVoucher.setTotalAmount(voucher.getTotalAmount());
		newVoucher.setVoucherAmount(voucher.getVoucherAmount());
		newVoucher.setVoucherCreatedFrom(voucher.getVoucherCreatedFrom());
		newVoucher.setVouchercurrency(voucher.getCurrency());
		newVoucher.setVoucherDate(voucher.getVoucherDate());
		newVoucher.setVoucherDetails(null);
		newVoucher.setVoucherFlag(VoucherFlag.REVERSAL);
		newVoucher.setVoucherID(voucher.getVoucherID());
		newVoucher.setVoucherMode(voucher.getVoucherMode());
		if (cancellationNarration == null) {
			cancellationNarration = "";
		}
		// A null message becomes "" so the narration does not end in "null". A null narration on
		// the original voucher still concatenates as "null".
		newVoucher.setVoucherNarration(voucher.getVoucherNarration() + " " + cancellationNarration);
		newVoucher.setVoucherStatus(voucher.getVoucherStatus());
		newVoucher.setVoucherType(voucher.getVoucherType());
		newVoucher.setId(null);
		// The setters below run after the copied values above and override them. The voucher gets
		// a fresh number, today's date and CREATED status, while the REVERSAL flag stays. The
		// original voucher's ID, date and status are not kept.
		newVoucher.setVoucherID(String.valueOf(nextVoucherNumber()));
		newVoucher.setVoucherDate(new Date());
		newVoucher.setVoucherStatus(VoucherStatus.CREATED);
		newVoucher.setVoucherDetails(null);
		// Adding receiptVoucher
		ReceiptVoucher receiptVoucher = new ReceiptVoucher();
		receiptVoucher.setReceiptHeader(receiptHeader);
		// The link is attached to the new voucher before it is saved, so create receives the
		// voucher, its receipt link and its details together.
		receiptVoucher.setVoucher(newVoucher);
		Set<ReceiptVoucher> receiptVouchers = new HashSet<ReceiptVoucher>(0);
		receiptVouchers.add(receiptVoucher);
		newVoucher.setReceiptVouchers(receiptVouchers);
		Set<VoucherDetail> vdSet = voucher.getVoucherDetails();
		// Two passes over the original lines. The first pass only records amounts: creditAmount
		// ends up as the debit of the last debit-only line seen, and debitAmount as the credit of
		// the last credit-only line. The second pass writes those single values onto every
		// matching line. For example, debit-only lines of 100 and 40, seen in that order, both
		// become credits of 40. The original voucher's details must be loaded here, because a null
		// set throws.
		for (VoucherDetail vd : vdSet) {
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				creditAmount = vd.getDebit();
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				debitAmount = vd.getCredit();
			}
		}
		for (VoucherDetail vd : vdSet) {
			VoucherDetail newVd = new VoucherDetail();
			newVd.setConfigurationControlAccount(vd.getConfigurationControlAccount());
			newVd.setControlAccountKey(vd.getControlAccountKey());
			newVd.setId(null);
			if (cancellationNarration == null) {
				cancellationNarration = "";
			}
			newVd.setNarration(vd.getNarration() + " " + cancellationNarration);
			newVd.setSubLedgerAccountKey(vd.getSubLedgerAccountKey());
			newVd.setVoucher(newVoucher);
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				newVd.setCredit(creditAmount);
				newVd.setDebit(0.0);
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				newVd.setDebit(debitAmount);
				newVd.setCredit(0.0);
			}
			voucherDetails.add(newVd);
		}

		newVoucher.setVoucherDetails(voucherDetails);
		long voucherid = 0;
		voucherid = voucherDAO.create(newVoucher);
		// After a successful create, the voucherID taken from nextVoucherNumber is replaced with
		// the generated row id, so the stored voucherID always matches the id. If create returns
		// 0, the sequence number stays.
		if (voucherid != 0) {
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));
			voucherDAO.update(voucherTemp);
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Voucher findVoucherbyReceiptIdBillidPaymentId(Long receiptVoucherId, Long billVoucherId,
			Long paymentVoucherId) {
		return voucherDAO.findVoucherbyReceiptIdBillidPaymentId(receiptVoucherId, billVoucherId, paymentVoucherId);
	}

	/**
	 * Same reversal as for receipts but linked to the bill header, with the swap computed per line
	 * in a single pass.
	 */
	@Override
	public void createVoucherOnDeletionOfBillHeader(Voucher voucher, BillHeader billHeader, String message) {
		Double debitAmount = 0.0;
		Double creditAmount = 0.0;
		Set<VoucherDetail> voucherDetails = new HashSet<VoucherDetail>(0);
		/* Creating voucher at cancellation */
		Voucher newVoucher = new Voucher();
		newVoucher.setAccountingReference(voucher.getAccountingReference());
		newVoucher.setBillType(voucher.getBillType());
		newVoucher.setConsolidationDate(voucher.getConsolidationDate());
		newVoucher.setCurrency(voucher.getCurrency());
		newVoucher.setIau(voucher.getIau());
		newVoucher.setPaymentType(voucher.getPaymentType());
		newVoucher.setReceiptType(voucher.getReceiptType());
		newVoucher.setTotalAmount(voucher.getTotalAmount());
		newVoucher.setVoucherAmount(voucher.getVoucherAmount());
		newVoucher.setVoucherCreatedFrom(voucher.getVoucherCreatedFrom());
		newVoucher.setVouchercurrency(voucher.getCurrency());
		newVoucher.setVoucherDate(voucher.getVoucherDate());
		newVoucher.setVoucherDetails(null);
		newVoucher.setVoucherFlag(VoucherFlag.REVERSAL);
		newVoucher.setVoucherID(voucher.getVoucherID());
		newVoucher.setVoucherMode(voucher.getVoucherMode());
		if (message == null) {
			message = "";
		}
		newVoucher.setVoucherNarration(voucher.getVoucherNarration() + " " + message);
		newVoucher.setVoucherStatus(voucher.getVoucherStatus());
		newVoucher.setVoucherType(voucher.getVoucherType());
		newVoucher.setId(null);
		newVoucher.setVoucherID(String.valueOf(nextVoucherNumber()));
		newVoucher.setVoucherDate(new Date());
		newVoucher.setVoucherStatus(VoucherStatus.CREATED);
		newVoucher.setVoucherDetails(null);
		// Adding billVoucher
		BillVoucher billVoucher = new BillVoucher();
		billVoucher.setBillHeader(billHeader);
		billVoucher.setVoucher(newVoucher);
		Set<BillVoucher> billVouchers = new HashSet<BillVoucher>(0);
		billVouchers.add(billVoucher);
		newVoucher.setBillVouchers(billVouchers);
		Set<VoucherDetail> vdSet = voucher.getVoucherDetails();
		// One pass: each line's amount is read just before it is copied, so a debit-only line of
		// 100 becomes a credit of 100 and a credit-only line of 60 becomes a debit of 60. A line
		// with both sides non-zero or both zero gets neither setter.
		for (VoucherDetail vd : vdSet) {
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				creditAmount = vd.getDebit();
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				debitAmount = vd.getCredit();
			}
			VoucherDetail newVd = new VoucherDetail();
			newVd.setConfigurationControlAccount(vd.getConfigurationControlAccount());
			newVd.setControlAccountKey(vd.getControlAccountKey());
			newVd.setId(null);
			newVd.setNarration(vd.getNarration() + " " + message);
			newVd.setSubLedgerAccountKey(vd.getSubLedgerAccountKey());
			newVd.setVoucher(newVoucher);
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				newVd.setCredit(creditAmount);
				newVd.setDebit(0.0);
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				newVd.setDebit(debitAmount);
				newVd.setCredit(0.0);
			}
			voucherDetails.add(newVd);
		}

		newVoucher.setVoucherDetails(voucherDetails);
		long voucherid = 0;
		voucherid = voucherDAO.create(newVoucher);
		if (voucherid != 0) {
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));
			voucherDAO.update(voucherTemp);
		}

	}// end of createVoucherOnDeletionOfBillHeader

	/**
	 * Same reversal linked to the payment header. The narration comes from a generated
	 * cancellation message rather than from a parameter.
	 */
	@Override
	public void createVoucherOnDeletionOfPaymentHeader(Voucher voucher, PaymentHeader paymentHeader, Long id) {
		Double debitAmount = 0.0;
		Double creditAmount = 0.0;
		Set<VoucherDetail> voucherDetails = new HashSet<VoucherDetail>(0);
		/* Creating voucher at cancellation */
		Voucher newVoucher = new Voucher();
		newVoucher.setAccountingReference(voucher.getAccountingReference());
		newVoucher.setBillType(voucher.getBillType());
		newVoucher.setConsolidationDate(voucher.getConsolidationDate());
		newVoucher.setCurrency(voucher.getCurrency());
		newVoucher.setIau(voucher.getIau());
		newVoucher.setPaymentType(voucher.getPaymentType());
		newVoucher.setReceiptType(voucher.getReceiptType());
		newVoucher.setTotalAmount(voucher.getTotalAmount());
		newVoucher.setVoucherAmount(voucher.getVoucherAmount());
		newVoucher.setVoucherCreatedFrom(voucher.getVoucherCreatedFrom());
		newVoucher.setVouchercurrency(voucher.getCurrency());
		newVoucher.setVoucherDate(voucher.getVoucherDate());
		newVoucher.setVoucherDetails(null);
		newVoucher.setVoucherFlag(VoucherFlag.REVERSAL);
		newVoucher.setVoucherID(voucher.getVoucherID());
		newVoucher.setVoucherMode(voucher.getVoucherMode());
		newVoucher.setVoucherNarration(paymentHeader.getCancellationNarration());
		// This overwrites the cancellation narration on the caller's payment header, so the header
		// leaves this method with the generated text. The narration set just above from the old
		// header value is replaced on the next line.
		paymentHeader.setCancellationNarration(
				"The " + paymentHeader.getPaymentVoucherNo() + " dated " + paymentHeader.getTransactionDate()
						+ " is cancelled.");
		newVoucher.setVoucherNarration(voucher.getVoucherNarration() + " " + paymentHeader.getCancellationNarration());
		newVoucher.setVoucherStatus(voucher.getVoucherStatus());
		newVoucher.setVoucherType(voucher.getVoucherType());
		newVoucher.setId(null);
		newVoucher.setVoucherID(String.valueOf(nextVoucherNumber()));
		newVoucher.setVoucherDate(new Date());
		newVoucher.setVoucherStatus(VoucherStatus.CREATED);
		newVoucher.setVoucherDetails(null);
		// Adding paymentVoucher
		PaymentVoucher paymentVoucher = new PaymentVoucher();
		paymentVoucher.setPaymentHeader(paymentHeader);
		paymentVoucher.setVoucher(newVoucher);
		Set<PaymentVoucher> paymentVouchers = new HashSet<PaymentVoucher>(0);
		paymentVouchers.add(paymentVoucher);
		newVoucher.setPaymentVouchers(paymentVouchers);
		Set<VoucherDetail> vdSet = voucher.getVoucherDetails();
		for (VoucherDetail vd : vdSet) {
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				creditAmount = vd.getDebit();
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				debitAmount = vd.getCredit();
			}
		}
		for (VoucherDetail vd : vdSet) {
			VoucherDetail newVd = new VoucherDetail();
			newVd.setConfigurationControlAccount(vd.getConfigurationControlAccount());
			newVd.setControlAccountKey(vd.getControlAccountKey());
			newVd.setId(null);
			// Each detail narration is followed by the generated cancellation text built above,
			// not the header's earlier value.
			newVd.setNarration(vd.getNarration() + "" + paymentHeader.getCancellationNarration());
			newVd.setSubLedgerAccountKey(vd.getSubLedgerAccountKey());
			newVd.setVoucher(newVoucher);
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				newVd.setCredit(creditAmount);
				newVd.setDebit(0.0);
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				newVd.setDebit(debitAmount);
				newVd.setCredit(0.0);
			}
			voucherDetails.add(newVd);
		}

		newVoucher.setVoucherDetails(voucherDetails);
		long voucherid = 0;
		voucherid = voucherDAO.create(newVoucher);
		if (voucherid != 0) {
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));
			voucherDAO.update(voucherTemp);
		}
	}// end of createVoucherOnDeletionOfPaymentHeader

	@Override
	public List<Voucher> findVoucherbyBillId(Long billVoucherId) {
		return voucherDAO.findVoucherbyBillId(billVoucherId);
	}// end of findVoucherbyBillId

	@Override
	public Voucher findVoucherbyBillHeaderId(Long billHeaderId) {
		return voucherDAO.findVoucherbyBillHeaderId(billHeaderId);
	}// end of findVoucherbyBillHeaderId

/**
 * Voucher service that builds statement-of-account rows with a running balance, assigns sub-ledger
 * accounting keys to voucher parties, and moves vouchers to posted status.
 */

    /**
     * Builds one statement list from bill rows, then receipt rows, then payment rows, in that
     * fixed order. The balance runs across all three lists, so a row's balance depends on every
     * row placed before it.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StatementOfAccountReportModel> fetchTheStatementOfAccountReportView(DataListCriteria dataListCriteria, Long id, Date statementFrom, Date statementTo, String billedUserType, Long programId, Long batchId, boolean isAddressRequired) {
        List<StatementOfAccountReportModel> mainModel = new ArrayList<>();
        // The balance is shared by all three loops and is never reset between them. Starting from
        // 0.0, a bill with debit 500 gives 500, and a following receipt with credit 200 gives 300.
        Double balanceAmount = 0.0;
        List<StatementOfAccountReportModel> statementOfAccountBillHeader = voucherDAO.fetchTheStatementOfAccountReportView(dataListCriteria, id, statementFrom, statementTo, billedUserType, programId, batchId);
        for (StatementOfAccountReportModel billHeaderAccount : statementOfAccountBillHeader) {
            // The balance is cumulative debit minus credit. A positive value means more has been
            // billed than has been credited so far.
            balanceAmount = balanceAmount + (billHeaderAccount.getDebit() - billHeaderAccount.getCredit());
            billHeaderAccount.setStatementFrom(statementFrom);
            billHeaderAccount.setStatementTo(statementTo);
            billHeaderAccount.setBalanceAmount(balanceAmount);

            // Addresses are looked up only when the caller asks for them and the user type is
            // STUDENT, ignoring case. A blank or null type skips every address lookup.
            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
                // Student addresses are keyed by the row's admission-side id, while applicant rows
                // below use the row's own id.
                List<PersonAddress> personAddresses = this.personAddressService.findByPersonId(billHeaderAccount.getAdmissioId());

                // Each address overwrites the previous one on the row, so when a person has
                // several addresses, the last one returned is the one shown.
                for (PersonAddress personAddress : personAddresses) {
                    Address address = personAddress.getAddress();
                    StringBuffer personAddressBuffer = new StringBuffer();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }
                        // A missing cell number leaves a trailing comma placeholder in the address
                        // text. A present number is stored in the mobile field, not in the
                        // address.
                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            billHeaderAccount.setMobile(String.valueOf(address.getCellNo()));
                        }
                        billHeaderAccount.setAddress(personAddressBuffer.toString());
                    }
                }
            }
            // Applicant rows read addresses from the applicant address table rather than from
            // person addresses.
            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
                List<ApplicantAddress> applicantAddresses = this.applicantAddressService.findByPersonId(billHeaderAccount.getId());
                for (ApplicantAddress address : applicantAddresses) {
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }

                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            billHeaderAccount.setMobile(String.valueOf(address.getCellNo()));
                        }

                    }
                    // This runs even when the list entry is null, so a null entry sets the row's
                    // address to an empty string.
                    billHeaderAccount.setAddress(personAddressBuffer.toString());
                }
            }

            mainModel.add(billHeaderAccount);
        }

        // Receipt rows continue the balance left by the last bill row.
        List<StatementOfAccountReportModel> statementOfAccountReceiptHeader = voucherDAO.findReceiptHeaderStatementAccount(dataListCriteria, id, statementFrom, statementTo, billedUserType, programId, batchId);
        for (StatementOfAccountReportModel receiptHeaderAccount : statementOfAccountReceiptHeader) {
            balanceAmount = balanceAmount + (receiptHeaderAccount.getDebit() - receiptHeaderAccount.getCredit());
            receiptHeaderAccount.setBalanceAmount(balanceAmount);
            receiptHeaderAccount.setStatementFrom(statementFrom);
            receiptHeaderAccount.setStatementTo(statementTo);

            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
                List<PersonAddress> personAddresses = this.personAddressService.findByPersonId(receiptHeaderAccount.getAdmissioId());

                for (PersonAddress personAddress : personAddresses) {
                    Address address = personAddress.getAddress();
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }
                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            receiptHeaderAccount.setMobile(String.valueOf(address.getCellNo()));
                        }
                        receiptHeaderAccount.setAddress(personAddressBuffer.toString());
                    }
                }
            }
            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
                List<ApplicantAddress> applicantAddresses = this.applicantAddressService.findByPersonId(receiptHeaderAccount.getId());
                for (ApplicantAddress address : applicantAddresses) {
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }


                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            receiptHeaderAccount.setMobile(String.valueOf(address.getCellNo()));
                        }
                    }
                    // As in the bill branch, a null entry sets the address to an empty string.
                    receiptHeaderAccount.setAddress(personAddressBuffer.toString());
                }
            }
            mainModel.add(receiptHeaderAccount);
        }

        // Payment rows continue the balance left by the last receipt row.
        List<StatementOfAccountReportModel> statementOfAccountPaymentHeader = voucherDAO.findPaymentHeaderStatementAccount(dataListCriteria, id, statementFrom, statementTo, billedUserType, programId, batchId);
        for (StatementOfAccountReportModel paymentHeaderAccount : statementOfAccountPaymentHeader) {
            balanceAmount = balanceAmount + (paymentHeaderAccount.getDebit() - paymentHeaderAccount.getCredit());
            paymentHeaderAccount.setBalanceAmount(balanceAmount);
            paymentHeaderAccount.setStatementFrom(statementFrom);
            paymentHeaderAccount.setStatementTo(statementTo);
            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
                List<PersonAddress> personAddresses = this.personAddressService.findByPersonId(paymentHeaderAccount.getAdmissioId());

                for (PersonAddress personAddress : personAddresses) {
                    Address address = personAddress.getAddress();
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }
                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            // Payment rows put the phone into the address text as country code, a
                            // hyphen, then the number, and do not set the mobile field.
                            personAddressBuffer.append("," + address.getCellCountryCode() + "-" + address.getCellNo());
                        }
                        // The email is appended straight after the address text, with no
                        // separator.
                        paymentHeaderAccount.setAddress(personAddressBuffer.toString() + "" + paymentHeaderAccount.getEmail());

                    }
                }
            }
            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
                List<ApplicantAddress> applicantAddresses = this.applicantAddressService.findByPersonId(paymentHeaderAccount.getId());
                for (ApplicantAddress address : applicantAddresses) {
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }

                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            personAddressBuffer.append("," + address.getCellCountryCode() + "-" + address.getCellNo());
                        }

                    }
                    // For applicants, the email follows the address after a comma. It is appended
                    // even when the address entry is null.
                    paymentHeaderAccount.setAddress(personAddressBuffer.toString() + "," + paymentHeaderAccount.getEmail());
                }
            }
            mainModel.add(paymentHeaderAccount);
        }
        return mainModel;
    }

    /**
     * For every tally configuration with sub-ledger accounting, assigns sub-ledger accounting keys to the
     * student, applicant or staff behind each voucher and copies them into the matching voucher details.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void importLedgerNameInVoucherDetails() {

        Date currentDate = new Date();
        // Only tally configurations returned for the current date are processed.
        List<TallyConfigModel> tallyConfigModels = this.iauAccountingService.findAllTallyConfiguration(currentDate);
        for (TallyConfigModel tallyConfigModel : tallyConfigModels) {
            IAUAccounting iauAccounting = this.iauAccountingService.findById(tallyConfigModel.getIauAccountingId());
            Boolean whetherSubLedgerAccounting = iauAccounting.getWhetherSubLedgerAccounting();
            // A null sub-ledger flag counts as false, so that configuration's vouchers are left
            // untouched.
            if (whetherSubLedgerAccounting != null && whetherSubLedgerAccounting) {
                List<Voucher> vouchList = voucherDAO.findAllVoucherByIauId(tallyConfigModel.getIauId());

                for (Voucher voucher : vouchList) {
                    // Zero means no party of this kind was found. Only ids greater than zero
                    // trigger a lookup below.
                    Long studentId = 0L;
                    Long applicationId = 0L;
                    Long userId = 0L;


                    String studentSubLedgerAccountingKey = null;
                    String applicantSubLedgerAccountingKey = null;
                    String userSubLedgerAccountingKey = null;


                    Set<BillVoucher> billVouchers = voucher.getBillVouchers();
                    Set<ReceiptVoucher> receiptVouchers = voucher.getReceiptVouchers();
                    Set<PaymentVoucher> paymentVouchers = voucher.getPaymentVouchers();

                    if (billVouchers != null) {
                        for (BillVoucher billVoucher : billVouchers) {
                            BillHeader billHeader = billVoucher.getBillHeader();
                            if (billHeader != null) {
                                Student student = billHeader.getStudent();
                                Application application = billHeader.getApplicant();
                                Staff staff = billHeader.getUser();
                                // An applicant takes precedence over a student on the same header.
                                // Staff is used only when the header has neither. With several
                                // headers, a later header overwrites an id of the same kind, while
                                // ids of different kinds can all be set at once.
                                if ((application != null && student != null) || (application != null && student == null)) {
                                    applicationId = application.getId();
                                } else if ((application == null && student != null)) {
                                    studentId = student.getId();
                                } else if (staff != null) {
                                    userId = staff.getId();
                                }
                            }
                        }
                    }
                    if (receiptVouchers != null) {
                        for (ReceiptVoucher receiptVoucher : receiptVouchers) {
                            ReceiptHeader receiptHeader = receiptVoucher.getReceiptHeader();

                            if (receiptHeader != null) {
                                Student student = receiptHeader.getStudent();
                                Application application = receiptHeader.getApplicant();
                                Staff staff = receiptHeader.getUser();

                                if ((application != null && student != null) || (application != null && student == null)) {
                                    applicationId = application.getId();
                                } else if ((application == null && student != null)) {

                                    studentId = student.getId();
                                } else if (staff != null) {
                                    userId = staff.getId();
                                }
                            }
                        }
                    }
                    if (paymentVouchers != null) {
                        for (PaymentVoucher paymentVoucher : paymentVouchers) {
                            PaymentHeader paymentHeader = paymentVoucher.getPaymentHeader();
                            if (paymentHeader != null) {
                                Student student = paymentHeader.getStudent();
                                Application application = paymentHeader.getApplicant();
                                Staff staff = paymentHeader.getUser();
                                if ((application != null && student != null) || (application != null && student == null)) {
                                    applicationId = application.getId();
                                } else if ((application == null && student != null)) {
                                    studentId = student.getId();
                                } else if (staff != null) {
                                    userId = staff.getId();
                                }
                            }
                        }
                    }

                    // A key is taken or created only when the student has an active admission.
                    // Without one, the student's key stays null for this voucher, but the student
                    // is still updated.
                    if (studentId > 0L) {
                        Student student = this.studentService.findById(studentId);
                        Set<Admission> admissions = student.getAdmissions();
                        for (Admission admission : admissions) {
                            if (admission.getActiveStatus()) {
                                String accountingKey = student.getAccountingKey();
                                // An existing non-empty key is reused and never replaced, so keys
                                // stay stable across runs.
                                if (accountingKey != null && !accountingKey.equals("")) {
                                    studentSubLedgerAccountingKey = accountingKey;
                                } else {
                                    // A new key is "STD/" followed by the print name and the id.
                                    // For example, print name "X" with id 42 gives "STD/X42".
                                    studentSubLedgerAccountingKey = "STD/" + student.getPrintName() + student.getId();
                                    student.setAccountingKey(studentSubLedgerAccountingKey);
                                }
                            }
                        }
                        this.studentService.update(student);
                    }

                    if (applicationId > 0L) {
                        Application application = this.applicationService.findById(applicationId);
                        ApplicantPerson applicantPerson = application.getPerson();
                        String accountingKey = applicantPerson.getAccountingKey();
                        if (accountingKey != null && !accountingKey.equals("")) {
                            applicantSubLedgerAccountingKey = accountingKey;
                        } else {
                            // Same scheme with the "APP/" prefix, built from the applicant person
                            // rather than the application.
                            applicantSubLedgerAccountingKey = "APP/" + applicantPerson.getPrintName() + applicantPerson.getId();
                            application.getPerson().setAccountingKey(applicantSubLedgerAccountingKey);
                        }
                        // The application is updated even when its existing key was reused.
                        this.applicationService.update(application);
                    }
                    if (userId > 0L) {
                        Staff staff = this.staffService.findById(userId);
                        String accountingKey = staff.getAccountingKey();
                        if (accountingKey != null && !accountingKey.equals("")) {
                            userSubLedgerAccountingKey = accountingKey;
                        } else {
                            // Same scheme with the "STF/" prefix. Staff are updated only when a
                            // new key is created.
                            userSubLedgerAccountingKey = "STF/" + staff.getPrintName() + staff.getId();
                            staff.setAccountingKey(userSubLedgerAccountingKey);
                            this.staffService.update(staff);
                        }
                    }
                    Set<VoucherDetail> voucherDetailList = voucher.getVoucherDetails();

                    // Only ORIGINAL vouchers get their detail lines rewritten. Vouchers with other
                    // flags are still marked as sub-ledger created below.
                    if (voucher.getVoucherFlag().equals(VoucherFlag.ORIGINAL)) {
                        for (VoucherDetail voucherDetail : voucherDetailList) {

                            String controlAccountKey = voucherDetail.getControlAccountKey();
                            // Only details posted to these four control accounts carry a party
                            // sub-ledger key. All other lines keep whatever key they had.
                            if (controlAccountKey.equals("Student Account") || controlAccountKey.equals("Applicant Account") || controlAccountKey.equals("User Payment Account Teaching") || controlAccountKey.equals("User Payment Account Non Teaching")) {
                                // The assignments run in order, so when several keys are present
                                // the staff key wins over the applicant key, and the applicant key
                                // wins over the student key.
                                if (studentSubLedgerAccountingKey != null) {
                                    voucherDetail.setSubLedgerAccountKey(studentSubLedgerAccountingKey);
                                }
                                if (applicantSubLedgerAccountingKey != null) {
                                    voucherDetail.setSubLedgerAccountKey(applicantSubLedgerAccountingKey);
                                }
                                if (userSubLedgerAccountingKey != null) {
                                    voucherDetail.setSubLedgerAccountKey(userSubLedgerAccountingKey);
                                }
                                // A detail matching a control account is saved even when no key
                                // was set, which leaves its sub-ledger key unchanged.
                                this.voucherDetailService.update(voucherDetail);
                            }
                        }
                    }
                    // Every voucher of a sub-ledger configuration is flagged here, whether or not
                    // any key or detail changed.
                    voucher.setSubLedgerCreated(true);
                    voucherDAO.update(voucher);
                }
            }
        }
    }

    /**
     * Marks every voucher returned for the given ids as POSTED and saves them together within one
     * transaction. The result is always true when no exception is thrown.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean setVoucherStatusToPosted(List<Long> ids) {
        List<Voucher> vouchers = this.voucherDAO.findAll(ids);
        for (Voucher voucher : vouchers) {
            voucher.setVoucherStatus(VoucherStatus.POSTED);
        }
        this.updateAll(vouchers);
        return true;
    }

	/**
	 * Builds the narration text of a voucher from the bill, receipt and payment
	 * headers given to it. A later header overrides the text of an earlier one.
	 */
	@Override
	public String findNarration(BillHeader billHeader, ReceiptHeader receiptHeader, PaymentHeader paymentHeader) {
		// Stays empty when all three headers are null or no branch below matches, so callers can
		// receive an empty narration.
		String narration = "";
		if (billHeader != null) {
			// The branches are tried in order, so an applicant takes precedence over a student,
			// sponsor or user on the same bill. A category other than receivable or payable leaves
			// the narration unchanged.
			if (billHeader.getApplicant() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				Application application = applicationService.findApplicantBasicInfo(billHeader.getApplicant().getId());
				// The code and slash are written only when the application code is non-empty.
				// Otherwise only the printed name appears.
				if (application.getCode() != null && !application.getCode().isEmpty()) {
					narration = "The voucher is created against the bill generated for " + application.getCode() + "/"
							+ application.getPerson().getPrintName();

				} else {
					narration = "The voucher is created against the bill generated for "
							+ application.getPerson().getPrintName();

				}
			} else if (billHeader.getApplicant() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				Application application = applicationService.findApplicantBasicInfo(billHeader.getApplicant().getId());
				if (application.getCode() != null && !application.getCode().isEmpty()) {
					narration = "The voucher is created against the payable bill generated for "
							+ application.getCode() + "/" + application.getPerson().getPrintName();

				} else {
					narration = "The voucher is created against the payable bill generated for "
							+ application.getPerson().getPrintName();

				}
			} else if (billHeader.getStudent() != null && billHeader.getApplicant() == null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				// The applicant-null test repeats what the earlier branches already ensure,
				// because any bill with an applicant was handled above.
				Student student = studentService.findStudentById(billHeader.getStudent().getId());
				narration = "The voucher is created against the bill generated for " + student.getCode() + "/"
						+ student.getPrintName();

			} else if (billHeader.getStudent() != null && billHeader.getApplicant() == null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				Student student = studentService.findStudentById(billHeader.getStudent().getId());
				narration = "The voucher is created against the payable bill generated for " + student.getCode() + "/"
						+ student.getPrintName();

			} else if (billHeader.getSponsor() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				// Sponsor is checked before user, so a bill carrying both is narrated for the
				// sponsor.
				Sponsor sponsor = sponsorService.findById(billHeader.getSponsor().getId());
				narration = "The voucher is created against the bill generated for " + sponsor.getSponsorCodeName();
			} else if (billHeader.getSponsor() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				Sponsor sponsor = sponsorService.findById(billHeader.getSponsor().getId());
				narration = "The voucher is created against the payable bill generated for "
						+ sponsor.getSponsorCodeName();
			} else if (billHeader.getUser() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				User user = userService.findById(billHeader.getUser().getId());
				narration = "The voucher is created against the bill generated for " + user.getCode() + "/"
						+ user.getPrintName();

			} else if (billHeader.getUser() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				User user = userService.findById(billHeader.getUser().getId());
				narration = "The voucher is created against the payable bill generated for " + user.getCode() + "/"
						+ user.getPrintName();

			}

		}
		// Runs after the bill step and replaces its text whenever the receipt has any party, so
		// receipt wording outranks bill wording.
		if (receiptHeader != null) {
			// These are separate ifs, not an else chain, so each matching party overwrites the
			// previous one. The last present of student, applicant, user and sponsor decides. For
			// a receipt with both a student and a sponsor, the sponsor text is returned.
			if (receiptHeader.getStudent() != null) {

				Student student = studentService.findStudentById(receiptHeader.getStudent().getId());
				narration = "The voucher is created against the receipt created for " + student.getCode() + "/"
						+ student.getPrintName();

			}
			if (receiptHeader.getApplicant() != null) {
				Application application = applicationService
						.findApplicantBasicInfo(receiptHeader.getApplicant().getId());
				if (application.getCode() != null && !application.getCode().isEmpty()) {
					narration = "The voucher is created against the receipt created for " + application.getCode() + "/"
							+ application.getPerson().getPrintName();
				} else {
					narration = "The voucher is created against the receipt created for "
							+ application.getPerson().getPrintName();
				}
			}
			if (receiptHeader.getUser() != null) {
				User user = userService.findById(receiptHeader.getUser().getId());
				narration = "The voucher is created against the receipt created for " + user.getCode() + "/"
						+ user.getPrintName();

			}

			if (receiptHeader.getSponsor() != null) {
				Sponsor sponsor = sponsorService.findById(receiptHeader.getSponsor().getId());
				// The receipt's own narration is appended after a space. Java string concatenation
				// writes a null narration as the text "null".
				narration = "The voucher is created against the receipt created for " + sponsor.getSponsorCodeName()
						+ " " + receiptHeader.getNarration();
			}

		}

		// Runs last, so payment wording overrides both bill and receipt text. Within it, the same
		// student, applicant, user, sponsor overwrite order applies.
		if (paymentHeader != null) {
			if (paymentHeader.getStudent() != null) {

				Student student = studentService.findStudentById(paymentHeader.getStudent().getId());
				narration = "The voucher is created against the payment generated for " + student.getCode() + "/"
						+ student.getPrintName();

			}
			if (paymentHeader.getApplicant() != null) {
				Application application = applicationService
						.findApplicantBasicInfo(paymentHeader.getApplicant().getId());
				if (application.getCode() != null && !application.getCode().isEmpty()) {
					narration = "The voucher is created against the payment generated for " + application.getCode() + "/"
							+ application.getPerson().getPrintName();
				} else {
					narration = "The voucher is created against the payment generated for "
							+ paymentHeader.getApplicant().getPerson().getPrintName();
				}
			}
			if (paymentHeader.getUser() != null) {
				User user = userService.findById(paymentHeader.getUser().getId());
				narration = "The voucher is created against the payment generated for " + user.getCode() + "/"
						+ user.getPrintName();

			}

			if (paymentHeader.getSponsor() != null) {
				Sponsor sponsor = sponsorService.findById(paymentHeader.getSponsor().getId());
				narration = "The voucher is created against the payment generated for " + sponsor.getSponsorCodeName();
			}

		}
		return narration;

	}

/**
 * Builds accounting vouchers for bills, receipts and payments that have none yet. Control accounts
 * are resolved from each IAU's configuration.
 */

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public void generateBackDateVouchers() {
        List<AcademyLocation> academyLocations = academyLocationService.findAll();

        List<Long> academyLocationIds = new ArrayList<Long>(0);
        for (AcademyLocation acadLocation : academyLocations) {
            academyLocationIds.add(acadLocation.getId());
        }

        List<Long> organizationIds = new ArrayList<Long>(0);
        Map<Long, Long> acadLocToOrgUnitMap = new HashMap<Long, Long>(0);
        // Finds the default course-execution SAU units for every academy location. These serve as
        // the fallback IAU for documents that carry none.
        List<OrganizationUnit> organizationUnits = organizationUnitService.findDefaultOrganizationUnit
                (academyLocationIds, Purpose.COURSE_EXECUTION, StructureType.SAU);

        for (OrganizationUnit organizationUnit : organizationUnits) {
            organizationIds.add(organizationUnit.getId());

            Set<OrganizationUnitALP> organizationUnitALPs = organizationUnit.getOrganizationUnitALPs();
            for (OrganizationUnitALP orgALP : organizationUnitALPs) {
                // If a location is linked to several default units, the unit processed last wins.
                acadLocToOrgUnitMap.put(orgALP.getAcademyLocationPurpose().getAcademyLocation().getId()
                        ,organizationUnit.getId());
            }
        }

        List<IAUAccounting> iauAccountings = new ArrayList<IAUAccounting>(0);
        Map<Long, BatchMode> iauAccountingToBatchMode = new HashMap<Long, BatchMode>();
        List<Long> iauAccountingIds = new ArrayList<Long>(0);
        // Holds several IAU accounting records per organization unit id.
        MultiMap orgIdToIAUAccounting = new MultiValueMap();
        // Skips the lookups when there are no ids to query with.
        if (!organizationIds.isEmpty()) {
            iauAccountings = iauAccountingService.findIAUAccounting(organizationIds);
            for (IAUAccounting iau : iauAccountings) {
                orgIdToIAUAccounting.put(iau.getOrganizationUnit().getId(), iau);
                iauAccountingToBatchMode.put(iau.getId(), iau.getAccountConfig().getBatchMode());
                iauAccountingIds.add(iau.getId());
            }
        }

        // Fetching all configuration control accounts for IAU
        List<ConfigurationControlAccount> configControlAccounts = new ArrayList<ConfigurationControlAccount>(0);
        if (!iauAccountingIds.isEmpty()) {
            configControlAccounts = configurationControlAccounService.findAllByIAUIds(iauAccountingIds);
        }
        MultiMap iauToConfigurationControlAccount = new MultiValueMap();
        Map<Long, String> configControlAccountToVoucherNarration = new HashMap<Long, String>(0);
        if (!configControlAccounts.isEmpty()) {
            for (ConfigurationControlAccount cca : configControlAccounts) {
                iauToConfigurationControlAccount.put(cca.getIAUAccounting().getId(), cca);
                if (cca.getControlAccount() != null && cca.getControlAccount().getControlAccountKey() != null) {
                    configControlAccountToVoucherNarration.put(cca.getId(), cca.getControlAccount().getControlAccountKey());
                }
            }
        }

        // Keys join the IAU accounting id and the enum name as text. For example, IAU 12 with
        // BANK_ACCOUNT gives "12BANK_ACCOUNT". Each value is a one-entry map from that same enum
        // to the ids of the mapped entity and their accounts.
        Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor =
                new HashMap<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>>(0);
        Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally =
                new HashMap<String, ConfigurationControlAccount>(0);
        if (!iauAccountingIds.isEmpty()) {
            for (Long iauId : iauAccountingIds) {
                // MultiValueMap keeps each key's values in a list by default, which is what lets
                // this cast succeed.
                List<ConfigurationControlAccount> ccas = (List<ConfigurationControlAccount>) iauToConfigurationControlAccount.get(iauId);
                if (!ccas.isEmpty()) {
                    Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> FEE_HEAD_PLUS_FEE_PLAN_MAP = new HashMap<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>(0);
                    Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> FEE_PLAN_MAP = new HashMap<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>(0);
                    Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> FEE_HEAD = new HashMap<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>(0);
                    Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> DEPENDENT_FEE_HEAD_MAP = new HashMap<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>(0);
                    Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> THIRDPARTY_MAP = new HashMap<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>(0);
                    Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> BANK_ACCOUNT_MAP = new HashMap<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>(0);
                    Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> CASH_ACCOUNT_MAP = new HashMap<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>(0);
                    Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> DISCOUNT_CODE_MAP = new HashMap<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>(0);
                    Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> SPONSORSHIP_MAP = new HashMap<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>(0);
                    Map<Long, ConfigurationControlAccount> BANK_ACCOUNT_MAP1 = new HashMap<Long, ConfigurationControlAccount>(0);
                    Map<Long, ConfigurationControlAccount> CASH_ACCOUNT_MAP1 = new HashMap<Long, ConfigurationControlAccount>(0);
                    Map<Long, ConfigurationControlAccount> DISCOUNT_CODE_MAP1 = new HashMap<Long, ConfigurationControlAccount>(0);
                    Map<Long, ConfigurationControlAccount> DEPENDENT_FEE_HEAD_MAP1 = new HashMap<Long, ConfigurationControlAccount>(0);
                    Map<Long, ConfigurationControlAccount> THIRDPARTY_MAP1 = new HashMap<Long, ConfigurationControlAccount>(0);
                    Map<Long, ConfigurationControlAccount> FEE_HEAD_PLUS_FEE_PLAN_MAP1 = new HashMap<Long, ConfigurationControlAccount>(0);
                    Map<Long, ConfigurationControlAccount> FEE_PLAN_MAP1 = new HashMap<Long, ConfigurationControlAccount>(0);
                    Map<Long, ConfigurationControlAccount> FEE_HEAD_MAP1 = new HashMap<Long, ConfigurationControlAccount>(0);
                    Map<Long, ConfigurationControlAccount> SPONSORSHIP_MAP1 = new HashMap<Long, ConfigurationControlAccount>(0);

                    // Accounts with a mapping kind go into that kind's map, keyed by the
                    // referenced bank, ledger, fee head, plan, discount, sponsor or third party
                    // id. If two accounts map the same id, the later one replaces the earlier.
                    // Accounts without a kind but with a tally key are stored by IAU and key, e.g.
                    // "12DISCOUNT_CONTROL_ACCOUNT".
                    for (ConfigurationControlAccount cca : ccas) {
                        if (cca.getControlAccountMappingFor() != null) {
                            if (cca.getControlAccountMappingFor() == ControlAccountMappingFor.BANK_ACCOUNT) {
                                if (cca.getBank() != null) {
                                    BANK_ACCOUNT_MAP1.put(cca.getBank().getId(), cca);
                                }
                            } else if (cca.getControlAccountMappingFor() == ControlAccountMappingFor.CASH_ACCOUNT) {
                                if (cca.getFeeLedgerMaster() != null) {
                                    CASH_ACCOUNT_MAP1.put(cca.getFeeLedgerMaster().getId(), cca);
                                }
                            } else if (cca.getControlAccountMappingFor() == ControlAccountMappingFor.DEPENDENT_FEE_HEAD) {
                                if (cca.getDependentFeeHead() != null) {
                                    DEPENDENT_FEE_HEAD_MAP1.put(cca.getDependentFeeHead().getId(), cca);
                                }
                            } else if (cca.getControlAccountMappingFor() == ControlAccountMappingFor.THIRDPARTY) {
                                if (cca.getFeeThirdParties() != null) {
                                    THIRDPARTY_MAP1.put(cca.getFeeThirdParties().getId(), cca);
                                }
                            } else if (cca.getControlAccountMappingFor() == ControlAccountMappingFor.DISCOUNT_CODE) {
                                if (cca.getDiscountCode() != null) {
                                    DISCOUNT_CODE_MAP1.put(cca.getDiscountCode().getId(), cca);
                                }
                            } else if (cca.getControlAccountMappingFor() == ControlAccountMappingFor.FEE_HEAD) {
                                if (cca.getFeeHead() != null) {
                                    FEE_HEAD_MAP1.put(cca.getFeeHead().getId(), cca);
                                }
                            } else if (cca.getControlAccountMappingFor() == ControlAccountMappingFor.FEE_HEAD_PLUS_FEE_PLAN) {
                                if (cca.getFeeStageHeadConfiguration() != null) {
                                    FEE_HEAD_PLUS_FEE_PLAN_MAP1.put(cca.getFeeStageHeadConfiguration().getId(), cca);
                                }
                            } else if (cca.getControlAccountMappingFor() == ControlAccountMappingFor.FEE_PLAN) {
                                if (cca.getFeePlan() != null) {
                                    FEE_PLAN_MAP1.put(cca.getFeePlan().getId(), cca);
                                }
                            } else if (cca.getControlAccountMappingFor() == ControlAccountMappingFor.SPONSORSHIP) {
                                if (cca.getSponsor() != null) {
                                    SPONSORSHIP_MAP1.put(cca.getSponsor().getId(), cca);
                                }
                            }
                        } else {
                            if (cca.getConfigurationKeyForTally() != null) {
                                iauToConfigurationKeyForTally.put(iauId + (cca.getConfigurationKeyForTally()).toString(), cca);
                            }
                        }
                    }

                    // Every kind is registered even when it has no entries. This means the
                    // two-step lookups further down find a map for any IAU that has configuration
                    // accounts.
                    BANK_ACCOUNT_MAP.put(ControlAccountMappingFor.BANK_ACCOUNT, BANK_ACCOUNT_MAP1);
                    CASH_ACCOUNT_MAP.put(ControlAccountMappingFor.CASH_ACCOUNT, CASH_ACCOUNT_MAP1);
                    DEPENDENT_FEE_HEAD_MAP.put(ControlAccountMappingFor.DEPENDENT_FEE_HEAD, DEPENDENT_FEE_HEAD_MAP1);
                    DISCOUNT_CODE_MAP.put(ControlAccountMappingFor.DISCOUNT_CODE, DISCOUNT_CODE_MAP1);
                    FEE_HEAD.put(ControlAccountMappingFor.FEE_HEAD, FEE_HEAD_MAP1);
                    FEE_HEAD_PLUS_FEE_PLAN_MAP.put(ControlAccountMappingFor.FEE_HEAD_PLUS_FEE_PLAN, FEE_HEAD_PLUS_FEE_PLAN_MAP1);
                    FEE_PLAN_MAP.put(ControlAccountMappingFor.FEE_PLAN, FEE_PLAN_MAP1);
                    SPONSORSHIP_MAP.put(ControlAccountMappingFor.SPONSORSHIP, SPONSORSHIP_MAP1);
                    THIRDPARTY_MAP.put(ControlAccountMappingFor.THIRDPARTY, THIRDPARTY_MAP1);

                    iauToControlAccountMappingFor.put(iauId + ControlAccountMappingFor.BANK_ACCOUNT.toString(), BANK_ACCOUNT_MAP);
                    iauToControlAccountMappingFor.put(iauId + ControlAccountMappingFor.CASH_ACCOUNT.toString(), CASH_ACCOUNT_MAP);
                    iauToControlAccountMappingFor.put(iauId + ControlAccountMappingFor.DEPENDENT_FEE_HEAD.toString(), DEPENDENT_FEE_HEAD_MAP);
                    iauToControlAccountMappingFor.put(iauId + ControlAccountMappingFor.DISCOUNT_CODE.toString(), DISCOUNT_CODE_MAP);
                    iauToControlAccountMappingFor.put(iauId + ControlAccountMappingFor.FEE_HEAD.toString(), FEE_HEAD);
                    iauToControlAccountMappingFor.put(iauId + ControlAccountMappingFor.FEE_HEAD_PLUS_FEE_PLAN.toString(), FEE_HEAD_PLUS_FEE_PLAN_MAP);
                    iauToControlAccountMappingFor.put(iauId + ControlAccountMappingFor.FEE_PLAN.toString(), FEE_PLAN_MAP);
                    iauToControlAccountMappingFor.put(iauId + ControlAccountMappingFor.SPONSORSHIP.toString(), SPONSORSHIP_MAP);
                    iauToControlAccountMappingFor.put(iauId + ControlAccountMappingFor.THIRDPARTY.toString(), THIRDPARTY_MAP);
                }
            }
        }

        // Create the Bill Vouchers for Bill Header for which voucher has not generated
        List<BillHeader> billsVoucherNotCreated = billHeaderDAO.findVoucherNotGenerated();
        Map<Long, String> billToNarration = findNarrationforBill(billsVoucherNotCreated);
        List<Voucher> voucherOfBillsToBeCreated = new ArrayList<Voucher>(0);
        for (BillHeader bill : billsVoucherNotCreated) {
            // The default unit comes from the bill's academy location. It is used only when the
            // bill has no IAU of its own.
            Long defaultOrganizationUnitId = acadLocToOrgUnitMap.get(bill.getAcademyLocation().getId());
            Long billOrganizationUnitId;
            if (bill.getIau() != null) {
                billOrganizationUnitId = bill.getIau().getId();
            } else if (defaultOrganizationUnitId != null) {
                Long organizationUnitId = defaultOrganizationUnitId;
                // The bill's IAU is set to a new unit object that holds only the default unit's
                // id.
                OrganizationUnit ou = new OrganizationUnit();
                ou.setId(organizationUnitId);
                bill.setIau(ou);
            }
            // Bills with neither an IAU nor a default unit get no voucher in this run.
            if (bill.getIau() == null) {
                continue;
            }
            IAUAccounting iauAccounting = findIAUForBill(bill, orgIdToIAUAccounting);
            // A bill whose unit has no IAU accounting record gets no voucher.
            if (iauAccounting != null) {
                Double totalAmount = 0.0;
                Voucher voucher = new Voucher();
                voucher.setVoucherDate(bill.getBillingDate());
                voucher.setVoucherCreatedFrom(VoucherCreatedFrom.BILL_VOUCHER);
                voucher.setVoucherStatus(VoucherStatus.CREATED);
                voucher.setIau(bill.getIau());
                if (bill.getReasonForManualBill() != null && !bill.getReasonForManualBill().isEmpty()) {
                    voucher.setVoucherNarration(bill.getReasonForManualBill());
                } else {
                    if (billToNarration.get(bill.getId()) != null) {
                        voucher.setVoucherNarration(billToNarration.get(bill.getId()));
                    }
                }
                voucher.setVouchercurrency(bill.getCurrency());
                voucher.setCurrency(bill.getCurrency());
                voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
                voucher.setVoucherMode(VoucherVoucherMode.JV.getCodeValue());
                // INDIVIDUAL and CONSOLIDATE map to voucher types. Any other or missing batch mode
                // leaves the type unset.
                BatchMode batchMode = iauAccountingToBatchMode.get(iauAccounting.getId());
                if (batchMode != null) {
                    if (batchMode == BatchMode.INDIVIDUAL) {
                        voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
                    } else if (batchMode == BatchMode.CONSOLIDATE) {
                        voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
                    }
                }
                // Only BILL_RECEIVABLE produces a DEBIT bill type; every other category, including
                // null, becomes CREDIT. Line amounts below are set only for RECEIVABLE and
                // PAYABLE, so any other category leaves them unset.
                if (bill.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
                    voucher.setBillType(VoucherBillType.DEBIT);
                } else {
                    voucher.setBillType(VoucherBillType.CREDIT);
                }
                // Both names point to the voucher's single detail set, so fee, discount,
                // concession and balancing lines all land in one collection; the credit and debit
                // naming does not separate them.
                Set<VoucherDetail> creditVoucherDetails = voucher.getVoucherDetails();
                Set<VoucherDetail> debitVoucherDetails = voucher.getVoucherDetails();
                Set<BillFeePlanRuleStage> billFeePlanRuleStages = bill.getBillFeePlanRuleStages();
                BilledUserType billedUserType = bill.getRaiseBillFor();
                // Collects stages whose fee head sits in another organization unit. The set is
                // never cleared, so each call below receives every such stage seen so far in this
                // bill.
                Set<BillFeePlanRuleStage> feeHeadOrgUnitBillFeePlanRuleStages = new HashSet<BillFeePlanRuleStage>(billFeePlanRuleStages.size());
                for (BillFeePlanRuleStage stage : billFeePlanRuleStages) {
                    Long feeHeadOrganizationUnitId = null;
                    if (stage.getFeeStageHeadConfiguration().getOrganizationUnit() != null) {
                        feeHeadOrganizationUnitId = stage.getFeeStageHeadConfiguration().getOrganizationUnit().getId();
                    }
                    // A stage whose fee head belongs to a unit other than the bill's IAU gets no
                    // fee line here and adds nothing to totalAmount. It is handed to
                    // createFeeHeadOrganizationUnitVoucherDetails instead. Its discount and
                    // concession lines below are still added to this voucher.
                    if (feeHeadOrganizationUnitId != null && !feeHeadOrganizationUnitId.equals(bill.getIau().getId())) {
                        feeHeadOrgUnitBillFeePlanRuleStages.add(stage);
                        createFeeHeadOrganizationUnitVoucherDetails(bill, feeHeadOrgUnitBillFeePlanRuleStages,
                                feeHeadOrganizationUnitId, billedUserType);
                    } else {
                        VoucherDetail voucherDetail = new VoucherDetail();
                        ConfigurationControlAccount creditConfControlAccount = new ConfigurationControlAccount();
                        DebitCreditControlAccountDetailsModel creditCA = getCreditControlAccountDetails(stage,
                                iauAccounting.getId(), iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
                        if (creditCA != null) {
                            // With no credit account found, the line keeps an account object whose
                            // id is null.
                            creditConfControlAccount.setId(creditCA.getCreaditControlAccountId());
                        }
                        voucherDetail.setConfigurationControlAccount(creditConfControlAccount);
                        // Receivable bills credit the fee amount and payable bills debit it; the
                        // discount, concession and balancing lines take the opposite side.
                        if (bill.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
                            voucherDetail.setCredit(stage.getFeeAmount());
                            voucherDetail.setDebit(0.0);
                        } else if (bill.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
                            voucherDetail.setCredit(0.0);
                            voucherDetail.setDebit(stage.getFeeAmount());
                        }
                        // The control account key is looked up by account id. Lines whose account
                        // has no key or a null id are left without one.
                        String controlAccountKey = configControlAccountToVoucherNarration.get(voucherDetail.getConfigurationControlAccount().getId());
                        // A non-empty manual-bill reason takes precedence over the generated
                        // narration, here and on every other line of the voucher.
                        if (bill.getReasonForManualBill() != null && !bill.getReasonForManualBill().isEmpty()) {
                            voucherDetail.setNarration(bill.getReasonForManualBill());
                        } else {
                            voucherDetail.setNarration(billToNarration.get(bill.getId()));
                        }
                        if (controlAccountKey != null) {
                            voucherDetail.setControlAccountKey(controlAccountKey);
                        }
                        voucherDetail.setBillFeePlanRuleStage(stage);
                        creditVoucherDetails.add(voucherDetail);

                        // totalAmount sums billableAmount, while the fee line itself carries
                        // feeAmount. For example, two local stages with billable amounts 500 and
                        // 300 give a total of 800. That total becomes the balancing line and the
                        // voucher amount.
                        totalAmount = (totalAmount + (stage.getBillableAmount()));
                    }
                    // One debit (receivable) or credit (payable) line is written per discount
                    // configured on the stage's fee head. Each line takes the configured discount
                    // value, not the stage's discountAmount. A null or zero stage discount writes
                    // no lines.
                    if (stage.getDiscountAmount() != null && stage.getDiscountAmount() > 0.0) {
                        Set<FeeDiscount> feeDiscounts = stage.getFeeStageHeadConfiguration().getFeeDiscounts();
                        for (FeeDiscount feeDiscount : feeDiscounts) {
                            VoucherDetail discountVoucherDetails = new VoucherDetail();
                            ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.DISCOUNT_CODE;
                            Long discountId = feeDiscount.getDiscountCode().getId();
                            // Looks up the discount-code map of this IAU, e.g. "12DISCOUNT_CODE",
                            // and then the account for the discount code id.
                            Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForDISCOUNT_CODE = iauToControlAccountMappingFor.get(iauAccounting.getId() + (controlAccountMappingFor).toString());
                            Map<Long, ConfigurationControlAccount> feeHeadPlusFeePlanToConfigControlAccount = controlAccountMappingForDISCOUNT_CODE.get(controlAccountMappingFor);
                            ConfigurationControlAccount discountControlAccountCCA = feeHeadPlusFeePlanToConfigControlAccount.get(discountId);
                            Long discountControlAccountId = null;
                            if (discountControlAccountCCA != null) {
                                discountControlAccountId = discountControlAccountCCA.getId();
                            }
                            // If no account is mapped for the discount code, the IAU's default
                            // discount control account from the tally keys is used. If neither
                            // exists, the line carries an account with a null id.
                            if (discountControlAccountId == null) {
                                // Fall back to the default discount control account of the IAU
                                ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DISCOUNT_CONTROL_ACCOUNT;
                                discountControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccounting.getId()
                                        + (configurationKeyForTally).toString());
                                if (discountControlAccountCCA != null) {
                                    discountControlAccountId = discountControlAccountCCA.getId();
                                }
                            }
                            ConfigurationControlAccount discountControlAccount = new ConfigurationControlAccount();
                            discountControlAccount.setId(discountControlAccountId);
                            discountVoucherDetails.setConfigurationControlAccount(discountControlAccount);
                            if (bill.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
                                discountVoucherDetails.setCredit(0.0);
                                discountVoucherDetails.setDebit(feeDiscount.getDiscountValue());
                            } else if (bill.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
                                discountVoucherDetails.setCredit(feeDiscount.getDiscountValue());
                                discountVoucherDetails.setDebit(0.0);
                            }
                            if (bill.getReasonForManualBill() != null && !bill.getReasonForManualBill().isEmpty()) {
                                discountVoucherDetails.setNarration(bill.getReasonForManualBill());
                            } else {
                                discountVoucherDetails.setNarration(billToNarration.get(bill.getId()));
                            }
                            String controlAccountKey = configControlAccountToVoucherNarration.get(discountVoucherDetails.getConfigurationControlAccount().getId());
                            if (controlAccountKey != null) {
                                discountVoucherDetails.setControlAccountKey(controlAccountKey);
                            }
                            discountVoucherDetails.setBillFeePlanRuleStage(stage);
                            creditVoucherDetails.add(discountVoucherDetails);
                        }
                    }
                    // Concessions are posted on the side opposite the fee: a debit for receivable
                    // bills and a credit for payable ones. The amount is the stage's
                    // concessionAmount.
                    if (stage.getConcessionAmount() != null && stage.getConcessionAmount() > 0.0) {
                        VoucherDetail concessionVoucherDetails = new VoucherDetail();
                        // create concession related voucher details
                        Long discountControlAccountId = null;
                        if (discountControlAccountId == null) {
                            // Concessions are booked against the default discount control account of the IAU
                            ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DISCOUNT_CONTROL_ACCOUNT;
                            ConfigurationControlAccount discountControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccounting.getId()
                                    + (configurationKeyForTally).toString());
                            if (discountControlAccountCCA != null) {
                                discountControlAccountId = discountControlAccountCCA.getId();
                            }
                        }
                        ConfigurationControlAccount discountControlAccount = new ConfigurationControlAccount();
                        discountControlAccount.setId(discountControlAccountId);
                        concessionVoucherDetails.setConfigurationControlAccount(discountControlAccount);
                        if (bill.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
                            concessionVoucherDetails.setCredit(0.0);
                            concessionVoucherDetails.setDebit(stage.getConcessionAmount());
                        } else if (bill.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
                            concessionVoucherDetails.setCredit(stage.getConcessionAmount());
                            concessionVoucherDetails.setDebit(0.0);
                        }
                        if (bill.getReasonForManualBill() != null && !bill.getReasonForManualBill().isEmpty()) {
                            concessionVoucherDetails.setNarration(bill.getReasonForManualBill());
                        } else {
                            concessionVoucherDetails.setNarration(billToNarration.get(bill.getId()));
                        }
                        String accountingKey = configControlAccountToVoucherNarration.get(concessionVoucherDetails.getConfigurationControlAccount().getId());
                        if (accountingKey != null) {
                            concessionVoucherDetails.setControlAccountKey(accountingKey);
                        }
                        concessionVoucherDetails.setBillFeePlanRuleStage(stage);
                        debitVoucherDetails.add(concessionVoucherDetails);
                    }
                }
                // Must add debit voucher entry for voucher detail
                VoucherDetail voucherDetail = new VoucherDetail();
                ConfigurationControlAccount debitConfigurationControlAccount = new ConfigurationControlAccount();
                DebitCreditControlAccountDetailsModel debitCA = getDebitControlAccountDetails(bill,
                        iauAccounting.getId(), bill.getRaiseBillFor().getBilledUserType(),
                        iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
                if (debitCA != null) {
                    debitConfigurationControlAccount.setId(debitCA.getDebitControlAccountId());
                }
                String accountingKey = debitCA.getAccountingKey();
                if (accountingKey != null) {
                    voucherDetail.setSubLedgerAccountKey(accountingKey);
                }
                voucherDetail.setConfigurationControlAccount(debitConfigurationControlAccount);
                if (bill.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
                    voucherDetail.setDebit(totalAmount);
                    voucherDetail.setCredit(0.0);
                } else if (bill.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
                    voucherDetail.setDebit(0.0);
                    voucherDetail.setCredit(totalAmount);
                }
                String controlAccountKey = configControlAccountToVoucherNarration.get(voucherDetail.getConfigurationControlAccount().getId());
                if (bill.getReasonForManualBill() != null && !bill.getReasonForManualBill().isEmpty()) {
                    voucherDetail.setNarration(bill.getReasonForManualBill());
                } else {
                    String narration = billToNarration.get(bill.getId());
                    voucherDetail.setNarration(narration);
                }
                if (controlAccountKey != null) {
                    voucherDetail.setControlAccountKey(controlAccountKey);
                }
                debitVoucherDetails.add(voucherDetail);
                creditVoucherDetails.addAll(debitVoucherDetails);

                voucher.setTotalAmount(totalAmount);
                voucher.setVoucherAmount(totalAmount);

                // Each detail needs its back-reference to the voucher before it is saved.
                for (VoucherDetail voucherDetail2 : creditVoucherDetails) {
                    voucherDetail2.setVoucher(voucher);
                }

                // Links the bill to its voucher through a BillVoucher record.
                Set<BillVoucher> billVouchers = voucher.getBillVouchers();
                BillVoucher billVoucher = new BillVoucher();
                billVoucher.setBillHeader(bill);
                billVoucher.setVoucher(voucher);
                billVouchers.add(billVoucher);
                for (BillVoucher billVoucher2 : billVouchers) {
                    billVoucher2.setVoucher(voucher);
                }
                voucherOfBillsToBeCreated.add(voucher);
                Set<BillDependantDetails> billDependantDetails = bill.getBillDependantDetails();
                if (billDependantDetails.size() > 0) {
                    // Dependent fee head vouchers are appended to the same list, so they are saved
                    // in the loop below along with the bill vouchers.
                    createDependentFeeHeadVoucherDetails(bill, iauAccounting.getId(), billDependantDetails,
                            iauAccountingToBatchMode, billToNarration, voucherOfBillsToBeCreated,
                            iauToControlAccountMappingFor, iauToConfigurationKeyForTally, configControlAccountToVoucherNarration);
                }
            }
        }
        // create returns the generated id. The voucher is then reloaded, and its voucherID is set
        // to that id as text, e.g. 4501 gives "4501". A zero id skips the update.
        if (!voucherOfBillsToBeCreated.isEmpty()) {
            for (Voucher voucher : voucherOfBillsToBeCreated) {
                long voucherid = 0;
                voucherid = voucherDAO.create(voucher).longValue();
                if (voucherid != 0) {
                    Voucher voucherTemp = voucherDAO.findById(voucherid);
                    voucherTemp.setVoucherID(String.valueOf(voucherid));
                    voucherDAO.update(voucherTemp);
                }
            }
        }
        // Create the vouchers for receipts for which voucher has not generated
        List<ReceiptHeader> receiptsVoucherNotCreated = receiptHeaderDAO.findVoucherNotGenerated();
        List<Voucher> voucherOfReceiptsToBeCreated = new ArrayList<Voucher>(0);

        Map<Long, String> receiptToNarration = findNarrationforReceipts(receiptsVoucherNotCreated);
        for (ReceiptHeader receipt : receiptsVoucherNotCreated) {
            // For receipts, 0 stands for "no default unit", which is why the checks below test for
            // a value greater than 0.
            Long defaultOrganizationUnitId = 0L;
            if (acadLocToOrgUnitMap.get(receipt.getAcademyLocation().getId()) != null) {
                defaultOrganizationUnitId = acadLocToOrgUnitMap.get(receipt.getAcademyLocation().getId());
            }
            Long receiptOrganizationUnitId = 0L;
            if (receipt.getIau() != null) {
                receiptOrganizationUnitId = receipt.getIau().getId();
            } else if (defaultOrganizationUnitId != null && defaultOrganizationUnitId > 0 && (receipt.getIau() == null)) {
                receiptOrganizationUnitId = defaultOrganizationUnitId;
                OrganizationUnit orgUnit = new OrganizationUnit();
                orgUnit.setId(defaultOrganizationUnitId);
                receipt.setIau(orgUnit);
            }
            if (receipt.getIau() == null) {
                continue;
            }
            IAUAccounting defaultIauAccounting = findIAUForReceipt(defaultOrganizationUnitId, receipt, orgIdToIAUAccounting);
            if (defaultIauAccounting != null) {
                defaultIauAccounting.getId();
            }

            Long receiptIauAccountingId = null;
            IAUAccounting receiptIauAccounting = findIAUForReceipt(receiptOrganizationUnitId, receipt, orgIdToIAUAccounting);
            if (receiptIauAccounting != null) {
                receiptIauAccountingId = receiptIauAccounting.getId();
            }
            // When the receipt's unit matches the default unit, a single voucher set is built for
            // the receipt.
            if (receiptIauAccountingId != null && receiptIauAccountingId > 0 && receiptOrganizationUnitId > 0 && defaultOrganizationUnitId > 0 &&
                    (receiptOrganizationUnitId.equals(defaultOrganizationUnitId))) {
                setReceiptDetailsAndControlAccountDetails(receipt, receiptIauAccountingId, receiptToNarration, configControlAccountToVoucherNarration,
                        voucherOfReceiptsToBeCreated, iauAccountingToBatchMode, iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
            }
            // If receipt organization unit and default located organization unit are different.
            if (receiptIauAccountingId != null && receiptIauAccountingId > 0 && receiptOrganizationUnitId > 0 && defaultOrganizationUnitId > 0 &&
                    (!receiptOrganizationUnitId.equals(defaultOrganizationUnitId))) {
                // When the units differ, vouchers are built for both the receipt's IAU and the
                // default IAU. Both calls receive the receipt's IAU accounting id.
                setReceiptIAUDetailsAndControlAccountDetails(receipt, receiptIauAccountingId, receiptToNarration, configControlAccountToVoucherNarration,
                        voucherOfReceiptsToBeCreated, iauAccountingToBatchMode, iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
                setReceiptDefaultIAUDetailsAndControlAccountDetails(receipt, receiptIauAccountingId, receiptToNarration, configControlAccountToVoucherNarration,
                        voucherOfReceiptsToBeCreated, iauAccountingToBatchMode, iauToConfigurationKeyForTally);
            }
        }
        if (!voucherOfReceiptsToBeCreated.isEmpty()) {
            for (Voucher voucher : voucherOfReceiptsToBeCreated) {
                long voucherid = 0;
                voucherid = voucherDAO.create(voucher).longValue();
                if (voucherid != 0) {
                    Voucher voucherTemp = voucherDAO.findById(voucherid);
                    voucherTemp.setVoucherID(String.valueOf(voucherid));
                    voucherDAO.update(voucherTemp);
                }
            }
        }
        // Create the vouchers for payments for which voucher has not generated
        List<Voucher> voucherOfPaymentsToBeCreated = new ArrayList<Voucher>(0);
        List<PaymentHeader> paymentsVoucherNotCreated = paymentHeaderDAO.findVoucherNotGenerated();
        Map<Long, String> paymentToNarration = findNarrationforPayments(paymentsVoucherNotCreated);

        for (PaymentHeader payment : paymentsVoucherNotCreated) {
            // Payments follow the same 0-means-none convention as receipts.
            Long defaultOrganizationUnitId = 0L;
            if (acadLocToOrgUnitMap.get(payment.getAcademyLocation().getId()) != null) {
                defaultOrganizationUnitId = acadLocToOrgUnitMap.get(payment.getAcademyLocation().getId());
            }

            Long paymentOrganizationUnitId = 0L;
            if (payment.getIau() != null) {
                paymentOrganizationUnitId = payment.getIau().getId();
            } else if (defaultOrganizationUnitId != null && defaultOrganizationUnitId > 0 && (payment.getIau() == null)) {
                paymentOrganizationUnitId = defaultOrganizationUnitId;
                OrganizationUnit orgUnit = new OrganizationUnit();
                orgUnit.setId(defaultOrganizationUnitId);
                payment.setIau(orgUnit);
            }
            if (payment.getIau() == null) {
                continue;
            }
            Long defaultIauAccountingId = null;
            IAUAccounting defaultIauAccounting = findIAUForPayment(defaultOrganizationUnitId, payment, orgIdToIAUAccounting);
            if (defaultIauAccounting != null) {
                defaultIauAccountingId = defaultIauAccounting.getId();
            }

            Long paymentIauAccountingId = null;
            IAUAccounting paymentIauAccounting = findIAUForPayment(paymentOrganizationUnitId, payment, orgIdToIAUAccounting);
            if (paymentIauAccounting != null) {
                paymentIauAccountingId = paymentIauAccounting.getId();
            }
            // Both this branch and the next build the payment voucher from the payment's own IAU
            // accounting id. The gate checks the default unit's accounting id, not the payment's.
            if (paymentOrganizationUnitId > 0 && defaultIauAccountingId > 0 && defaultOrganizationUnitId > 0 &&
                    (paymentOrganizationUnitId.equals(defaultOrganizationUnitId))) {
                setPaymentDetailsAndControlAccountDetails(payment, paymentIauAccountingId, paymentToNarration, configControlAccountToVoucherNarration,
                        voucherOfPaymentsToBeCreated, iauAccountingToBatchMode, iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
            }
            if (paymentOrganizationUnitId > 0 && defaultIauAccountingId > 0 && defaultOrganizationUnitId > 0 &&
                    (!paymentOrganizationUnitId.equals(defaultOrganizationUnitId))) {
                setPaymentDetailsAndControlAccountDetails(payment, paymentIauAccountingId, paymentToNarration, configControlAccountToVoucherNarration,
                        voucherOfPaymentsToBeCreated, iauAccountingToBatchMode, iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
            }
        }
        if (!voucherOfPaymentsToBeCreated.isEmpty()) {
            for (Voucher voucher : voucherOfPaymentsToBeCreated) {
                long voucherid = 0;
                voucherid = voucherDAO.create(voucher).longValue();
                if (voucherid != 0) {
                    Voucher voucherTemp = voucherDAO.findById(voucherid);
                    voucherTemp.setVoucherID(String.valueOf(voucherid));
                    voucherDAO.update(voucherTemp);
                }
            }
        }
    }

/**
 * Spring bean that turns bills into accounting vouchers. The private helpers pick the accounting
 * unit for a bill, build its narration, resolve its debit and credit control accounts, and build
 * the vouchers for dependent fee heads.
 */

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

/**
 * Builds accounting vouchers, made of debit and credit detail lines tied to control accounts, for
 * payments and bills.
 */

/**
 * Builds one unsaved voucher for a payment header and appends it to voucherOfPaymentsToBeCreated;
 * nothing is persisted here. The voucher gets one debit line for the full amount, then credit
 * lines: one for CASH, one per instrument for BANK.
 */
private void setPaymentDetailsAndControlAccountDetails(PaymentHeader paymentHeader, Long iauAccountingId, Map<Long,String> paymentToNarration, Map<Long, String> configControlAccountToVoucherNarration, List<Voucher> voucherOfPaymentsToBeCreated, Map<Long, BatchMode> iauAccountingToBatchMode, Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		BilledUserType billedUserType = paymentHeader.getPaymentFor();
		
		Voucher voucher = new Voucher();
		
		voucher.setVoucherDate(paymentHeader.getTransactionDate());
		voucher.setVoucherCreatedFrom(VoucherCreatedFrom.PAYMENT_VOUCHER);

	
		if(billedUserType.getRaiseBillType() == RaiseBillType.SERVICE_PROVIDED) {
			voucher.setPaymentType(VoucherPaymentType.SERVICE_PROVIDED);
		}else{
			voucher.setPaymentType(VoucherPaymentType.REFUNDS);
		}
		
		voucher.setVoucherStatus(VoucherStatus.CREATED);
		voucher.setIau(paymentHeader.getIau());
		// A null or empty header narration falls back to the generated one, which is itself null
		// for payments that had no party.
		if(paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
			voucher.setVoucherNarration(paymentHeader.getNarration());
		}else {
			voucher.setVoucherNarration(paymentToNarration.get(paymentHeader.getId()));
		}
		voucher.setVouchercurrency(paymentHeader.getCurrency());
		voucher.setCurrency(paymentHeader.getCurrency());
		voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
		voucher.setTotalAmount(paymentHeader.getAmount());
		voucher.setVoucherAmount(paymentHeader.getAmount());
		
		if(paymentHeader.getVoucherMode() == VoucherMode.BANK) {
		voucher.setVoucherMode(VoucherVoucherMode.BANK_PAYMENT.getCodeValue());	
		}else {
			voucher.setVoucherMode(VoucherVoucherMode.CASH_PAYMENT.getCodeValue());
		}
		
		// When no batch mode is mapped for this accounting id, or the mode is neither INDIVIDUAL
		// nor CONSOLIDATE, the voucher type is left unset.
		BatchMode batchMode = iauAccountingToBatchMode.get(iauAccountingId);
		
		if(batchMode != null) {
		if(batchMode == BatchMode.INDIVIDUAL) {
			voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
		}else if(batchMode == BatchMode.CONSOLIDATE) {
			voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
		}
		}

		Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();
		  
		//creating debit voucher details 
		   VoucherDetail debitVoucherDetails = new VoucherDetail();
		     // Credit is set to 0 explicitly rather than left null, so each line carries both
		     // columns.
		     debitVoucherDetails.setDebit(paymentHeader.getAmount());
		     debitVoucherDetails.setCredit(0d);
		     ConfigurationControlAccount debitControlAccount = new ConfigurationControlAccount();
		     DebitCreditControlAccountDetailsModel debitModel = paymentDebitControlAccountDetails(paymentHeader, iauAccountingId, paymentHeader.getPaymentFor(), iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
		     debitControlAccount.setId(debitModel.getDebitControlAccountId());
		     debitVoucherDetails.setConfigurationControlAccount(debitControlAccount);
		     if(paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
		    	 debitVoucherDetails.setNarration(paymentHeader.getNarration());
		     }else {
		     debitVoucherDetails.setNarration(paymentToNarration.get(paymentHeader.getId()));
		     }
		     
		     // The control account key is looked up by the resolved account id. A null or unmapped
		     // id leaves the key null rather than failing.
		     String debitVoucherAccountingKey = configControlAccountToVoucherNarration.get(debitVoucherDetails.getConfigurationControlAccount().getId());
				
				debitVoucherDetails.setControlAccountKey(debitVoucherAccountingKey);
		     
				 voucherDetails.add(debitVoucherDetails);
		     
		//creating credit voucher details
		     if(paymentHeader.getVoucherMode() == VoucherMode.CASH) {

		     VoucherDetail creditVoucherDetails = new VoucherDetail();
		     creditVoucherDetails.setDebit(0d);
		     creditVoucherDetails.setCredit(paymentHeader.getAmount());
		     DebitCreditControlAccountDetailsModel model = paymentCreditControlAccountDetails(paymentHeader, iauAccountingId);
		     ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();
		     creditControlAccount.setId(model.getCreaditControlAccountId());
		     creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);
		     if(paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
		    	 creditVoucherDetails.setNarration(paymentHeader.getNarration());
		     }else {
		    	 creditVoucherDetails.setNarration(paymentToNarration.get(paymentHeader.getId()));
		     }
		     
		     String creditVoucherAccountingKey = configControlAccountToVoucherNarration.get(creditVoucherDetails.getConfigurationControlAccount().getId());
				
		     creditVoucherDetails.setControlAccountKey(creditVoucherAccountingKey);
			     
			 voucherDetails.add(creditVoucherDetails);
		     
		     }else if(paymentHeader.getVoucherMode() == VoucherMode.BANK) {    //creating multiple credit voucher details for bank payments
		  	   Set<ReceiptPaymentInstrument> instruments = paymentHeader.getReceiptPaymentInstruments();
		  	   
		  	   // Each instrument adds its own credit line for the header amount. A BANK payment
		  	   // with no instruments ends up with only the debit line.
		  	   for(ReceiptPaymentInstrument instrument : instruments) {
		  		   VoucherDetail creditVoucherDetails = new VoucherDetail();
		  		   creditVoucherDetails.setDebit(0d);
		  		   creditVoucherDetails.setCredit(paymentHeader.getAmount());
		  		   DebitCreditControlAccountDetailsModel model = paymentCreditControlAccountDetailsForInstrument(instrument, iauAccountingId, iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
		  		   ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();
		  		   creditControlAccount.setId(model.getCreaditControlAccountId());
		  		   creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);
		  		  if(paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
			    	 creditVoucherDetails.setNarration(paymentHeader.getNarration());
			     }else {
		  		   creditVoucherDetails.setNarration(paymentToNarration.get(paymentHeader.getId()));
			     }
		  		 String creditVoucherAccountingKey = configControlAccountToVoucherNarration.get(creditVoucherDetails.getConfigurationControlAccount().getId());
					
			     creditVoucherDetails.setControlAccountKey(creditVoucherAccountingKey);
		  		 voucherDetails.add(creditVoucherDetails);
		  	   }
		    }
		     // Sets each detail's back-reference so the detail-to-voucher link is populated on
		     // both sides before the voucher is handed back.
		     for(VoucherDetail voucherDetail : voucherDetails) {
		    	 voucherDetail.setVoucher(voucher);
		     }
		     
		     // Links the payment header to the new voucher through a PaymentVoucher entry held in
		     // the voucher's own set.
		     Set<PaymentVoucher> paymentVouchers = voucher.getPaymentVouchers();
		     PaymentVoucher paymentVoucher = new PaymentVoucher();
		     paymentVoucher.setPaymentHeader(paymentHeader);
		     paymentVoucher.setVoucher(voucher);
		     paymentVouchers.add(paymentVoucher);
		     
	        for(PaymentVoucher paymentVoucher2 : paymentVouchers) {
		    	 paymentVoucher2.setVoucher(voucher);
		     }
	        
	       voucherOfPaymentsToBeCreated.add(voucher);
	}

	/**
	 * Resolves the debit control account from the preloaded maps. The returned debit id is null
	 * when no mapping matches. An accounting key is set only for student and user payments whose
	 * party carries one.
	 */
	private DebitCreditControlAccountDetailsModel paymentDebitControlAccountDetails(PaymentHeader paymentHeader, Long iauAccountingId, BilledUserType billedUserType2, Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally){
		
		String billedUserType = billedUserType2.getBilledUserType();
		Long debitControlAccountId = null;
		String accountingKey = null;
		
		// The billed user type text is compared case-insensitively. A type matching none of the
		// branches returns a model with both id and key null.
		if(billedUserType.equalsIgnoreCase("student")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.STUDENT_CONTROL_ACCOUNT;
			if(paymentHeader.getStudent().getAccountingKey() != null) {
				accountingKey = paymentHeader.getStudent().getAccountingKey();
			}
				// Lookup keys are the IAU accounting id concatenated with the enum's toString()
				// text. For example, id 12 gives "12" followed by that text. The map passed in
				// must be built with the same concatenation, or every lookup misses and the debit
				// id stays null.
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			
			    if(debitControlAccountCCA != null) {
			    	debitControlAccountId = debitControlAccountCCA.getId();
			    }
			} else if(billedUserType.equalsIgnoreCase("applicant")) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.APPLICANT_CONTROL_ACCOUNT;
				
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
				
			    if(debitControlAccountCCA != null) {
			    	debitControlAccountId = debitControlAccountCCA.getId();
			    }
				
			} else if(billedUserType.equalsIgnoreCase("sponsor")) {
					ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.SPONSORSHIP;
					
					// For a sponsor, the outer map entry for this id-plus-SPONSORSHIP key, its
					// inner SPONSORSHIP map and the sponsor must all be present. A missing level
					// throws NullPointerException before the fallback below is reached.
					Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForSPONSORSHIP = iauToControlAccountMappingFor.get(iauAccountingId + controlAccountMappingFor.toString());
					
					 Map<Long, ConfigurationControlAccount> sponsorToConfigControlAccount = controlAccountMappingForSPONSORSHIP.get(ControlAccountMappingFor.SPONSORSHIP);
					 ConfigurationControlAccount debitControlAccountCCA = sponsorToConfigControlAccount.get(paymentHeader.getSponsor().getId());
					 if(debitControlAccountCCA != null) {
						 debitControlAccountId = debitControlAccountCCA.getId();
					 }
					
					// fall back to the general sponsorship control account
					if(debitControlAccountId == null) {
					ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SPONSORSHIP_CONTROL_ACCOUNT;
					ConfigurationControlAccount debitControlAccountCCA1 = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
					// The general sponsorship entry has to exist whenever no sponsor-specific
					// account is mapped, because its id is read without a null check.
					debitControlAccountId = debitControlAccountCCA1.getId();
					}
					
			} else if(billedUserType2.getRaiseBillType() == RaiseBillType.SCHOLARSHIP && billedUserType.equalsIgnoreCase("student")){
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SCHOLARSHIP_CONTROL_ACCOUNT;
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
				
			    if(debitControlAccountCCA != null) {
			    	debitControlAccountId = debitControlAccountCCA.getId();
			    }
			}else if(billedUserType.equalsIgnoreCase("User")) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_TEACHING;
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
				
			    if(debitControlAccountCCA != null) {
			    	debitControlAccountId = debitControlAccountCCA.getId();
			    }
				
				if(paymentHeader.getUser().getAccountingKey() != null) {
					accountingKey = paymentHeader.getUser().getAccountingKey();
				}
			}
		
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setDebitControlAccountId(debitControlAccountId);
		model.setAccountingKey(accountingKey);
		
		return model;
	}

	// returns the IAU accounting only when exactly one of them covers the transaction date
	private IAUAccounting findIAUForPayment(Long organizationUnitId, PaymentHeader paymentHeader, MultiMap orgIdToIAUAccounting) {
		Long totalIAU = 0l;
		IAUAccounting iauAccountingToReturn = null;
		if(orgIdToIAUAccounting.get(organizationUnitId) != null) {
		List<IAUAccounting> iauAccountings = (List<IAUAccounting>) orgIdToIAUAccounting.get(organizationUnitId);
		for(IAUAccounting iauAccounting : iauAccountings) {
			// Both bounds are inclusive, so a payment dated exactly on a period's start or till
			// date counts as covered. Every covering period is counted, so overlapping periods can
			// be detected.
			if((paymentHeader.getTransactionDate().compareTo(iauAccounting.getStartDate()) >= 0) && (paymentHeader.getTransactionDate().compareTo(iauAccounting.getTillDate())) <= 0) {
			totalIAU = totalIAU+1;
		    iauAccountingToReturn = iauAccounting;
			}
		 }
		    // Overlapping periods (count above one) and no covering period both return null, so a
		    // caller cannot tell the two cases apart.
		    if(totalIAU == 1l) {
		    	 return iauAccountingToReturn;
		    }else if(totalIAU > 1){
		    	  return null;
			 }else {
				 return null;
			 }
		}else{
			return null;
		}	 
	}

	/**
	 * Same resolution as the map-based overload, but each call queries the service. A
	 * bank-specific mapping is tried first, then the bank collection account. Non-BANK payments
	 * always get a null credit id.
	 */
	@Override
	public DebitCreditControlAccountDetailsModel paymentCreditControlAccountDetailsForInstrument(BilledUserType billedUserType,
			ReceiptPaymentInstrument instrument, Long iauAccountingId) {
		
		Long creditControlAccountId = null;
		
		if(instrument.getPaymentHeader().getVoucherMode() == VoucherMode.BANK) {
			ControlAccountMappingFor controlAccountMappingFor  = ControlAccountMappingFor.BANK_ACCOUNT;
			if(instrument.getPaymentInstrumentBank() != null) {
			  Long bankId = instrument.getPaymentInstrumentBank().getId();
			  creditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, bankId);
			}
			
			if(creditControlAccountId == null) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.BANK_COLLECTION_CONTROL_ACCOUNT;
			creditControlAccountId =  configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
			}
	    }
		
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setCreaditControlAccountId(creditControlAccountId);
		
		return model;
	}

	/**
	 * Map-based variant, used while building vouchers in bulk so that no per-instrument query is
	 * needed.
	 */
	private DebitCreditControlAccountDetailsModel paymentCreditControlAccountDetailsForInstrument(ReceiptPaymentInstrument instrument, Long iauAccountingId, Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		
		Long creditControlAccountId = null;
		
		if(instrument.getPaymentHeader().getVoucherMode() == VoucherMode.BANK) {
			ControlAccountMappingFor controlAccountMappingFor  = ControlAccountMappingFor.BANK_ACCOUNT;
			if(instrument.getPaymentInstrumentBank() != null) {
			  Long bankId = instrument.getPaymentInstrumentBank().getId();
			  
			  // When the instrument has a bank, both map levels for BANK_ACCOUNT must exist for
			  // this IAU accounting. A bank missing only from the innermost map still reaches the
			  // collection-account fallback.
			  Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForBANK_ACCOUNT = iauToControlAccountMappingFor.get(iauAccountingId + controlAccountMappingFor.toString());
			  Map<Long, ConfigurationControlAccount> bankAccountToConfigControlAccount = controlAccountMappingForBANK_ACCOUNT.get(controlAccountMappingFor);
			  ConfigurationControlAccount creditControlAccountCCA = bankAccountToConfigControlAccount.get(bankId);
				  if(creditControlAccountCCA != null) {
					  creditControlAccountId = creditControlAccountCCA.getId();
				  }
			}
			
			if(creditControlAccountId == null) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.BANK_COLLECTION_CONTROL_ACCOUNT;
			  ConfigurationControlAccount creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			  
			  if(creditControlAccountCCA != null) {
				  creditControlAccountId = creditControlAccountCCA.getId();
			  }
			}
	    }
		
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setCreaditControlAccountId(creditControlAccountId);
		
		return model;
	}

	/**
	 * Builds at most one narration per payment id. When several parties are set on one payment,
	 * later checks overwrite earlier ones: sponsor beats user, user beats applicant, applicant
	 * beats student. Payments with no party get no entry, so lookups for them return null.
	 */
	private Map<Long, String> findNarrationforPayments(List<PaymentHeader> paymentsVoucherNotCreated) {
		
		Map<Long, String> receiptToNarration = new HashMap<Long, String>(0);
		
		String narration = null;
		
		for(PaymentHeader paymentHeader : paymentsVoucherNotCreated) {
			
	       	if(paymentHeader.getStudent() != null) {
	      	 Student student = paymentHeader.getStudent();
	    	   narration = "The voucher is created against the receipt created for "+student.getCode()+"/"+student.getPrintName();
	    	   receiptToNarration.put(paymentHeader.getId(), narration);
	       	}
	       	
	       	if(paymentHeader.getApplicant() != null) {
	       	  Application application = paymentHeader.getApplicant();
	       	  // An applicant with a null or empty code is described by print name alone, without
	       	  // the "code/" prefix.
	       	  if(application.getCode() != null && !application.getCode().isEmpty()) {
	       	  narration = "The voucher is created against the receipt created for "+application.getCode()+"/"+application.getPerson().getPrintName();
	       		  receiptToNarration.put(paymentHeader.getId(), narration);
	       	  }else {
	      	   narration = "The voucher is created against the receipt created for "+application.getPerson().getPrintName();
	      	 receiptToNarration.put(paymentHeader.getId(), narration);
	       	  }
	       	
	       	}
	       	
	       	if(paymentHeader.getUser() != null) {
	       	  User user = paymentHeader.getUser();
	       	  narration = "The voucher is created against the receipt created for "+user.getCode()+"/"+user.getPrintName();
	       	receiptToNarration.put(paymentHeader.getId(), narration);
	       	}
	       	
	       	if(paymentHeader.getSponsor() != null) {
	       	   Sponsor sponsor = paymentHeader.getSponsor();
	       	   narration = "The voucher is created against the receipt created for "+sponsor.getSponsorCodeName();
	       	receiptToNarration.put(paymentHeader.getId(), narration);
	       	}
	     
		}
		
		return receiptToNarration;
	}

	@Override
	public void createBillVouchers(List<BillHeader> billHeaders) {
		
		for(BillHeader billHeader : billHeaders) {
		    createBillVoucherDetails(billHeader);
		}
		
	}

	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void createVoucherForBill(BillHeader billHeader) {
		
		// Only a null location id falls back to the logged-in location. A stored id of 0 keeps
		// academyLocationId at 0, and the default organization unit is then looked up for 0.
		Long academyLocationId = 0l;
		
		if(billHeader.getAcademyLocation().getId() != null) {
		  if(billHeader.getAcademyLocation().getId() != 0l) {
		    academyLocationId = billHeader.getAcademyLocation().getId();
		  }
		}else {
		  academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		Long defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(academyLocationId);
		
		Long organizationUnitId = 0l;
		
		// With no IAU on the bill, the default organization unit is written onto the caller's
		// bill, but only when that default is positive. Otherwise organizationUnitId stays 0.
		if(billHeader.getIau() != null) {
	 		organizationUnitId = billHeader.getIau().getId();
		}else {
			if(defaultOrganizationUnitId > 0){
				organizationUnitId = defaultOrganizationUnitId;
				
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(organizationUnitId);
				billHeader.setIau(organizationUnit);
				
				        }
		}	
			Long iauAccountingId = iauAccountingService.findIAUAccounting(organizationUnitId, billHeader.getBillingDate());
				  
					// Voucher details are built only when a positive accounting id covers the
					// billing date. Otherwise the bill is left without vouchers and no error is
					// raised.
					if(iauAccountingId > 0) {
					      setBillDetailsAndControlAccountDetails(billHeader, iauAccountingId, null);
						 }
		
		}

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSVoucherSummary> fetchVoucherSummaryReport(DataListCriteria dataListCriteria, VoucherLinkType transactionType,
                                                            VoucherMode voucherMode, RaiseBillType billType,
                                                            VoucherReceiptType receiptType,
                                                            VoucherPaymentType paymentType, EntryTypeEnum entryType,String voucherId,Date startDate, Date endDate,String billNo,String receiptNo,String paymentVoucherNo,Long academyLocationId,Long iauId,Long controlAccountId) {
        List<WSVoucherSummary> voucherSummaryReportBillVoucher = fetchVoucherSummaryReportBillVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType, entryType, voucherId, startDate, endDate, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, controlAccountId);
        List<WSVoucherSummary> voucherSummaryReportPaymentVoucher = fetchVoucherSummaryReportPaymentVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType, entryType, voucherId, startDate, endDate, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, controlAccountId);
        List<WSVoucherSummary> voucherSummaryReportReceiptVoucher = fetchVoucherSummaryReportReceiptVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType, entryType, voucherId, startDate, endDate, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, controlAccountId);
        // All three queries run whatever transactionType is, and only one result is returned. A
        // null or unmatched type falls through to the combined list, in the order bill, payment,
        // receipt.
        if(transactionType!=null && transactionType.equals(VoucherLinkType.BILL)){
            return voucherSummaryReportBillVoucher;
        }
        else if(transactionType!=null && transactionType.equals(VoucherLinkType.RECEIPT)){
            return voucherSummaryReportReceiptVoucher;
        }
        else if(transactionType!=null && transactionType.equals(VoucherLinkType.PAYMENT)){
            return voucherSummaryReportPaymentVoucher;
        }
        else {
            // Appending is allowed because fetchVoucherSummaryReportBillVoucher returns a fresh
            // ArrayList it owns, not the DAO's list.
            voucherSummaryReportBillVoucher.addAll(voucherSummaryReportPaymentVoucher);
            voucherSummaryReportBillVoucher.addAll(voucherSummaryReportReceiptVoucher);
            return voucherSummaryReportBillVoucher;
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSVoucherSummary> fetchVoucherSummaryReportBillVoucher(DataListCriteria dataListCriteria, VoucherLinkType transactionType,VoucherMode voucherMode, RaiseBillType billType,VoucherReceiptType receiptType,VoucherPaymentType paymentType, EntryTypeEnum entryType,String voucherId, Date startDate, Date endDate,String billNo,String receiptNo,String paymentVoucherNo,Long academyLocationId,Long iauId,Long controlAccountId){
        List<WSVoucherSummary> list = new ArrayList<>();
        List<WSVoucherSummary> voucherSummaryReportBillVoucher = this.voucherDAO.fetchVoucherSummaryReportBillVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType,entryType,voucherId,startDate,endDate,billNo,receiptNo,paymentVoucherNo,academyLocationId,iauId,controlAccountId);
        for(WSVoucherSummary wsVoucherSummary:voucherSummaryReportBillVoucher) {
            // Each row is stamped with its source type so rows keep their origin once the three
            // lists are merged.
            wsVoucherSummary.setTransactionType(VoucherLinkType.BILL);
            list.add(wsVoucherSummary);
        }
        return list;
    }

    /**
     * When called through this from fetchVoucherSummaryReport, the Spring proxy is bypassed, so
     * the call runs in the caller's transaction.
     */
    @Override
    public List<WSVoucherSummary> fetchVoucherSummaryReportReceiptVoucher(DataListCriteria dataListCriteria, VoucherLinkType transactionType, VoucherMode voucherMode, RaiseBillType billType, VoucherReceiptType receiptType, VoucherPaymentType paymentType, EntryTypeEnum entryType, String voucherId,Date startDate, Date endDate,String billNo,String receiptNo,String paymentVoucherNo,Long academyLocationId,Long iauId,Long controlAccountId) {
        List<WSVoucherSummary> list = new ArrayList<>();
        List<WSVoucherSummary> voucherSummaryReportReceiptVoucher = this.voucherDAO.fetchVoucherSummaryReportReceiptVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType,entryType,voucherId,startDate,endDate,billNo,receiptNo,paymentVoucherNo,academyLocationId,iauId,controlAccountId);
        for(WSVoucherSummary wsVoucherSummary:voucherSummaryReportReceiptVoucher) {
            wsVoucherSummary.setTransactionType(VoucherLinkType.RECEIPT);
            list.add(wsVoucherSummary);
        }
        return list;
    }

    @Override
    public List<WSVoucherSummary> fetchVoucherSummaryReportPaymentVoucher(DataListCriteria dataListCriteria, VoucherLinkType transactionType, VoucherMode voucherMode, RaiseBillType billType, VoucherReceiptType receiptType, VoucherPaymentType paymentType, EntryTypeEnum entryType, String voucherId, Date startDate, Date endDate,String billNo,String receiptNo,String paymentVoucherNo,Long academyLocationId,Long iauId,Long controlAccountId) {
        List<WSVoucherSummary> list = new ArrayList<>();
        List<WSVoucherSummary> voucherSummaryReportPaymentVoucher = this.voucherDAO.fetchVoucherSummaryReportPaymentVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType,entryType,voucherId,startDate,endDate,billNo,receiptNo,paymentVoucherNo,academyLocationId,iauId,controlAccountId);
        for(WSVoucherSummary wsVoucherSummary:voucherSummaryReportPaymentVoucher) {
            wsVoucherSummary.setTransactionType(VoucherLinkType.PAYMENT);
            list.add(wsVoucherSummary);
        }
        return list;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String ExportVoucherToXml(List<Long> ids) {
        ImportData importData = new ImportData();
        RequestData requestData = new RequestData();
        RequestDesc requestDesc = new RequestDesc();
        TallyMesg tallyMsg = new TallyMesg();
        Header header = new Header();
        Body body = new Body();
        StaticVariables staticVaraible = new StaticVariables();
        TALLYMESSAGE talMsg = new TALLYMESSAGE();
        // The company name is a fixed literal, so every export is addressed to that company.
        staticVaraible.setSVCURRENTCOMPANY("Test");
        requestDesc.setREPORTNAME("Vouchers");
        requestDesc.setSTATICVARAIBLES(staticVaraible);
        header.setTALLYREQUEST("Import Data");
        List<Voucher> list= this.voucherDAO.ExportVouchersToXml(ids);
        // The cast holds because voucherDataListForXml always builds an ArrayList.
        ArrayList<voucherData> voucherDataList= (ArrayList<voucherData>) voucherDataListForXml(list);
        tallyMsg.setVOUCHER(voucherDataList);
        requestData.setTALLYMESSAGE(tallyMsg);
        importData.setREQUESTDESC(requestDesc);
        importData.setREQUESTDATA(requestData);
        body.setIMPORTDATA(importData);
        talMsg.setHEADER(header);
        talMsg.setBODY(body);
        // The status change shares this method's transaction. Under Spring's default rules it is
        // undone only if a runtime exception leaves this method, not when marshalling errors are
        // caught inside StringToXMLMarshal.
        this.setVoucherStatusToPosted(ids);
        return StringToXMLMarshal(talMsg);
    }

    /**
     * Each voucher is treated as a bill voucher if it has bill links, otherwise as a receipt
     * voucher if it has receipt links, otherwise as a payment voucher. That last case needs at
     * least one payment link, or iterator().next() throws.
     */
    private List<voucherData> voucherDataListForXml(List<Voucher> list){
        ArrayList<voucherDetail> ALLLEDGERENTRIES= null;
        ArrayList<voucherData> voucherDataList = new ArrayList<>();

        for(Voucher voucher:list){
            ALLLEDGERENTRIES = new ArrayList<>();
            voucherData voucherData1 = new voucherData();
            VoucherDetailsGridModel studentDetail = new VoucherDetailsGridModel();
            // Only the first linked bill voucher is used to look up the student and bill category.
            if(!voucher.getBillVouchers().isEmpty()) {
                studentDetail = this.billHeaderDAO.findStudentDetailbyBillVoucher
                        (voucher.getBillVouchers().iterator().next().getId());

                // The sort order decides the order of ledger entries in the XML, and a reversal
                // flips it. For example, an original receivable bill lists its largest debit
                // first. comparingDouble unboxes credit or debit, so a null amount throws. A
                // category other than payable or receivable leaves sortedList null.
                List<VoucherDetail> sortedList = null;
                if(voucher.getVoucherFlag().equals(VoucherFlag.ORIGINAL)) {
                    if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE))
                        sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getCredit)).collect(Collectors.toList());
                    else if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE))
                        sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getDebit).reversed()).collect(Collectors.toList());
                }
                else {
                    if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE))
                        sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getCredit).reversed()).collect(Collectors.toList());
                    else if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE))
                        sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getDebit)).collect(Collectors.toList());
                }

                // Credit lines are written as positive amounts, debit lines as negative ones marked deemed positive
                for(VoucherDetail voucherDetail:sortedList) {
                    voucherDetail voucherDetail1 = new voucherDetail();
                    // A debit of exactly zero marks a credit line. With a null debit neither
                    // branch runs, and an entry with no amount or ledger is still appended.
                    if(voucherDetail.getDebit()!=null && voucherDetail.getDebit().doubleValue() == 0) {
                        // BigDecimal.valueOf(...).toPlainString() avoids exponent notation: 1.0E7
                        // becomes "10000000" and 1500.0 stays "1500.0".
                        voucherDetail1.setAMOUNT(BigDecimal.valueOf(voucherDetail.getCredit().doubleValue()).toPlainString());
                        voucherDetail1.setISDEEMEDPOSITIVE("No");
                        // Original payable bill: the credit goes to the student code and the debit
                        // to the control account. Original receivable is the opposite, and a
                        // reversal swaps the sides of each.
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
                                voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                            }
                            else {
                                voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                            }
                        }
                        else {
                            if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
                                voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                            }
                            else {
                                voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                            }
                        }
                    }
                    else if(voucherDetail.getDebit()!=null){
                        // Debits are written as a negated amount, so 250.5 becomes "-250.5",
                        // together with ISDEEMEDPOSITIVE "Yes".
                        voucherDetail1.setAMOUNT(("-" + BigDecimal.valueOf(voucherDetail.getDebit().doubleValue()).toPlainString()));
                        voucherDetail1.setISDEEMEDPOSITIVE("Yes");
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
                                voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                            }
                            else {
                                voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                            }
                        }
                        else {
                            if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
                                voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                            }
                            else {
                                voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                            }
                        }
                    }
                    ALLLEDGERENTRIES.add(voucherDetail1);
                }
        }
            else if(!voucher.getReceiptVouchers().isEmpty()) {
                // Original receipts sort by credit, largest first, and reversals by debit, largest
                // first.
                List<VoucherDetail> sortedList = null;
                if(voucher.getVoucherFlag().equals(VoucherFlag.ORIGINAL)) {
                    sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getCredit).reversed()).collect(Collectors.toList());
                }
                else {
                    sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getDebit).reversed()).collect(Collectors.toList());
                }
                for(VoucherDetail voucherDetail:sortedList) {
                    voucherDetail voucherDetail1 = new voucherDetail();
                    // Unlike the bill branch, the debit here is unboxed with no null check, so
                    // every detail needs a non-null debit.
                    if(voucherDetail.getDebit().doubleValue() == 0) {
                        voucherDetail1.setAMOUNT(BigDecimal.valueOf(voucherDetail.getCredit().doubleValue()).toPlainString());
                        voucherDetail1.setISDEEMEDPOSITIVE("No");
                        // The student lookup is repeated for every line, always with the first
                        // receipt link.
                        studentDetail = this.receiptHeaderDAO.findStudentDetailbyReceiptVoucher(voucher.getReceiptVouchers().iterator().next().getId());
                        // Original receipt: the credit goes to the student code and the debit to
                        // the control account. A reversal swaps them.
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                        }
                        else {
                            voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                        }
                    }
                    else {
                        studentDetail = this.receiptHeaderDAO.findStudentDetailbyReceiptVoucher(voucher.getReceiptVouchers().iterator().next().getId());
                        voucherDetail1.setAMOUNT("-" + BigDecimal.valueOf(voucherDetail.getDebit().doubleValue()).toPlainString());
                        voucherDetail1.setISDEEMEDPOSITIVE("Yes");
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                        }
                        else {
                            voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                        }
                    }
                    ALLLEDGERENTRIES.add(voucherDetail1);
                }
            }
            else {
                // Only the first payment link is used for the student lookup.
                studentDetail = this.paymentHeaderDAO.findStudentDetailbyPaymentVoucher
                        (voucher.getPaymentVouchers().iterator().next().getId());
                List<VoucherDetail> sortedList = null;
                // Original payments sort by debit, largest first, and reversals by credit, largest
                // first.
                if(voucher.getVoucherFlag().equals(VoucherFlag.ORIGINAL)) {
                    sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getDebit).reversed()).collect(Collectors.toList());
                }
                else {
                    sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getCredit).reversed()).collect(Collectors.toList());
                }
                for(VoucherDetail voucherDetail:sortedList) {
                    voucherDetail voucherDetail1 = new voucherDetail();
                    if(voucherDetail.getDebit().doubleValue() == 0) {
                        voucherDetail1.setAMOUNT(BigDecimal.valueOf(voucherDetail.getCredit().doubleValue()).toPlainString());
                        voucherDetail1.setISDEEMEDPOSITIVE("No");
                        // Original payment: the credit goes to the control account and the debit
                        // to the student code. A reversal swaps them, the mirror of the receipt
                        // branch.
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                        }
                        else {
                            voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());

                        }
                    }
                    else {
                        voucherDetail1.setAMOUNT(("-" + BigDecimal.valueOf(voucherDetail.getDebit().doubleValue()).toPlainString()));
                        voucherDetail1.setISDEEMEDPOSITIVE("Yes");
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                        }
                        else {
                            voucherDetail1.setLEDGERNAME( studentDetail.getStudentCode());
                        }
                    }
                    ALLLEDGERENTRIES.add(voucherDetail1);
                }
            }
            // Assumes the date's toString is in yyyy-MM-dd form, which becomes yyyyMMdd once the
            // dashes are removed.
            voucherData1.setDATE(voucher.getVoucherDate().toString().replace("-", ""));
            voucherData1.setNARRATION(voucher.getVoucherNarration());
            voucherData1.setVOUCHERNUMBER(voucher.getVoucherID());
            // "Bank Payment" is sent as "Payment", and any other mode is passed unchanged. A null
            // mode throws here.
            voucherData1.setVOUCHERTYPENAME(voucher.getVoucherMode().equals("Bank Payment")?"Payment":voucher.getVoucherMode());
            voucherData1.setALLLEDGERENTRIES(ALLLEDGERENTRIES);
            voucherDataList.add(voucherData1);

        }
        return voucherDataList;
    }

    /**
     * Marshals the message to a string. JAXBException is only printed, never rethrown.
     */
    private String StringToXMLMarshal(TALLYMESSAGE talMsg){
        JAXBContext jaxbContext;
        StringWriter sw= null;
        try {
            jaxbContext = JAXBContext.newInstance(TALLYMESSAGE.class);

            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            // Formatted output adds line breaks and indentation. JAXB_FRAGMENT leaves out the XML
            // declaration, so the string starts at the root element.
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,true);
            jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT,true);

            sw = new StringWriter();
            jaxbMarshaller.marshal(talMsg, sw);

        } catch (JAXBException e) {
            e.printStackTrace();
        }
        // If JAXBContext creation fails, sw is still null when it reaches this line.
        return sw.toString();
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateVouchers(List<Long> voucherIds) {
        this.voucherDAO.updateVouchers(voucherIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createBillVoucherForOldBillDataForMultiCurrency() {
        List<BillHeader> bill  = this.voucherDAO.fetchAllBillWhoseDataIsNotGenerated();
        for(BillHeader billHeader :bill ) {
            this.createBillVoucherDetails(billHeader);
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createPaymentVoucherForOldPaymentDataForMultiCurrency() {
        // Same single-transaction rule as for bills: one failing payment undoes the vouchers
        // created for all the others.
        List<PaymentHeader> payment  = this.voucherDAO.fetchAllPaymentWhoseDataIsNotGenerated();
        for(PaymentHeader paymentHeader :payment ) {
            this.createPaymentVoucher(paymentHeader);
        }

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createReceiptVoucherForOldReceiptDataForMultiCurrency() {
        // Same single-transaction rule applies to receipts.
        List<ReceiptHeader> receiptHeaders  = this.voucherDAO.findAllReceiptsWithNoVouchers();
        for(ReceiptHeader receiptHeader :receiptHeaders ) {
            this.createReceiptVoucherDetails(receiptHeader);
        }
    }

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
}// end of VoucherServiceImpl
