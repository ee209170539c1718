/*
 * Creates manual bill fee-plan-rule-stage lines and serves bill, settlement, pending-payment and
 * credit-note queries, mostly by passing them through to BillFeePlanRuleStageDAO.
 * createBillFeePlanRuleStage loads a bill header and attaches the given stages along with their
 * discount details and dependant fee amounts. It then updates the totals, links a student and
 * fills in amounts converted to organisation and academy-location currencies before it updates the
 * header and builds its voucher. The pending-bill listers turn a status word into a set of
 * BillStatus values and then enrich each DAO row for display. callStudentCreditNoteSQSEvent
 * publishes credit-note rows to an SQS FIFO queue and records every attempt, success or failure,
 * as an SQSEventDetail.
 */
package in.oblaro.academia.server.service.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.SendMessageBatchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.BillFeeStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.CurrencyConversionType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCreditNoteIntegrationResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentBillDateDetails;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OnlinePaymentMasterDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillDiscountDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.OnlinePayment;
import in.oblaro.academia.server.entity.OnlinePaymentMaster;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeRequestDetailsModel;
import in.oblaro.academia.server.model.PendingBillDetail;
import in.oblaro.academia.server.model.ReceiptOutStandingModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.StudentCreditNoteSQSModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.model.StudentPendingPaymentHeadWiseDetails;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DiscountCodeService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.VoucherService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered under the name "billFeePlanRuleStageService"; the generic CRUD inherited
 * from GenericServiceImpl works on BillFeePlanRuleStage through the DAO returned by getBaseDAO.
 */
@Service("billFeePlanRuleStageService")
public class BillFeePlanRuleStageServiceImpl extends GenericServiceImpl<BillFeePlanRuleStage> implements BillFeePlanRuleStageService {

	/**
	 * Injected lazily, so Spring supplies a proxy that resolves the real DAO on first use; this is
	 * the DAO almost every method here delegates to.
	 */
	@Autowired
	@Qualifier("billFeePlanRuleStageDAO")
	@Lazy
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	/**
	 * Loads the bill header at the start of manual bill creation and persists it at the end.
	 */
	@Autowired
	private BillHeaderService billHeaderService;

	/**
	 * Supplies the dependant fee head configurations that createBillFeePlanRuleStage turns into
	 * BillDependantDetails rows.
	 */
	@Autowired
	@Qualifier("feeDependantHeadConfigService")
	@Lazy
	private FeeDependantHeadConfigService feeDependantHeadConfigService;

	/**
	 * Builds the voucher for a manual bill once its header has been updated.
	 */
	@Autowired
	private VoucherService voucherService;
	
	/**
	 * Supplies the applicant ids linked to a student for the pending-bill count query.
	 */
	@Autowired
	private AdmissionService admissionService;
	
	/**
	 * Resolves head configurations, discounts and child head configurations during manual bill
	 * creation; injected lazily like the DAO above.
	 */
	@Autowired
	@Qualifier("feeStageHeadConfigurationService")
	@Lazy
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	/**
	 * Maps an application to its student ids when a bill raised for an applicant has no student
	 * yet.
	 */
	@Autowired
	private ApplicationService applicationService;

	/**
	 * Resolves the discount code entity from the id returned by the discount calculation.
	 */
	@Autowired
	private DiscountCodeService discountcodeService;
	/**
	 * Persists the OnlinePaymentMaster that getAdmissionCommitmentFee creates.
	 */
	@Autowired
	OnlinePaymentMasterDAO onlinePaymentMasterDAO;
	
	/**
	 * Loads academy locations with their currency and organisation for conversion, and for the
	 * school type code attached to pending bill details.
	 */
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	/**
	 * Used per listed bill to find payable discount bills raised against it.
	 */
	@Autowired
	@Qualifier("billHeaderDAO")
	@Lazy
	private BillHeaderDAO billHeaderDao;
	@Autowired
	private CurrencyExchangeDAO currencyExchangeDAO;
	/**
	 * Looks up the exchange rate that applies on a bill's billing date for a pair of currencies.
	 */
	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;
	/**
	 * Credential values read from configuration; if either is null or empty,
	 * callStudentCreditNoteSQSEvent returns without doing anything.
	 */
	@Value("${aws.sqs.secretKey}")
   	 private String awsSecretKey;
	@Value("${aws.sqs.secrePassword}")
   	 private String awsSecretPassword;
	/**
	 * URL of the FIFO queue that credit-note events are sent to.
	 */
	@Value("${aws.sqs.queueUrl}")
	 private  String fifoQueueUrl;
	
	/**
	 * Records the outcome of each credit-note event, whether it was sent or skipped.
	 */
	@Autowired
	private SQSEventDetailService sQSEventDetailService;
	@Autowired
	private DropDownService dropDownService;
	
	/**
	 * Package-private no-argument constructor; Spring creates the bean and fills the annotated
	 * fields afterwards.
	 */
	BillFeePlanRuleStageServiceImpl() {
	}

	/**
	 * Hands the stage DAO to GenericServiceImpl so its inherited operations act on
	 * BillFeePlanRuleStage.
	 */
	@Override
	public GenericDAO<BillFeePlanRuleStage, Long> getBaseDAO() {
		return billFeePlanRuleStageDAO;
	}

	/**
	 * LogManager.getLogger() with no argument names the logger after this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger();

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaBillAdjustmentFor(final DataListCriteria dataListCriteria, final Long id, final String billedUserType, final String adjustmentType, final String feePlanType, final String showAllSettlements, Long billId, Long currencyId, Boolean whetherCreatedCurrency) {
		// Passes every filter through unchanged, including the bill id and the currency selection
		// flag.
		return billFeePlanRuleStageDAO.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, feePlanType, showAllSettlements, billId, currencyId, whetherCreatedCurrency);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findTotalRecordsReceiptForStudent(final Long id, final String billedUserType, final String adjustmentType, final String feePlanType, final String showAllSettlements) {
		return billFeePlanRuleStageDAO.findTotalRecordsReceiptForStudent(id, billedUserType, adjustmentType, feePlanType, showAllSettlements);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustment(final DataListCriteria dataListCriteria, final Long id, final RaiseBillCategory raiseBillCategory, final String billedUserType, final String feePlanType) {
		// The three trailing nulls leave the DAO's extra filters unset, so only the category, user
		// type and fee plan type narrow the result.
		return billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustment(dataListCriteria, id, raiseBillCategory, billedUserType, feePlanType, null,null,null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> findTotalCountForBillToBillAdjustment(final Long id, final RaiseBillCategory raiseBillCategory, final String billedUserType, final String feePlanType) {
		// Calls the overload without DataListCriteria, so the whole unpaged match comes back for
		// the caller to count.
		return billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustment(id, raiseBillCategory, billedUserType, feePlanType);
	}

	@Override
	@Transactional
	@Messaging(eventCode = "MSG_MANUAL_BILL_GENERATION")
	public void createBillFeePlanRuleStage(Long billHeaderId, List<BillFeePlanRuleStage> billFeePlanRuleStages) throws AcademiaApplicationException {
		// All later changes are made to this loaded header and its own stage and dependant sets,
		// and are written back once by the update at the end.
		BillHeader billHeader = this.billHeaderService.findById(billHeaderId);
		// Running sum of billable amounts for the stages in this request only; it is combined with
		// the header's existing total further down.
		Double netAmount = 0D;
		Boolean proRateBill = false;

		// These are the header's live collections; adding to them ties new stages and dependant
		// details to the bill for the final update.
		Set<BillFeePlanRuleStage> billHeaderStages = billHeader.getBillFeePlanRuleStages();
		Set<BillDependantDetails> billHeaderDependantDetails = billHeader.getBillDependantDetails();

		Set<BillFeePlanRuleStage> billFeePlanRuleStageListForDependantFeeHeads = new HashSet<>(0);
		// One FeeStageMaster instance is shared by the whole loop, so when several heads have a
		// plan stage, the header keeps the id of the last one processed.
		FeeStageMaster feeStageMaster = new FeeStageMaster();
		
		// Ids of every head configuration billed in this request, used after the loop to decide
		// which dependant details go into the voucher.
		Set<Long> allHeadsInTheBill = new HashSet<>(0);
		for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStages) {
			allHeadsInTheBill.add(billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
			// The head configuration is reloaded by id because the incoming stage may only carry
			// the id, and its plan stage, discount type and pro-rata flag are needed.
			FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationService.findById(billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
			FeePlanRuleStage feePlanRuleStage = feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId();
			FeeStageMaster feeStageMasterId = feePlanRuleStage.getFeePlanStage();
			if(feeStageMasterId != null) {
				feeStageMaster.setId(feeStageMasterId.getId());
				billHeader.setFeeStageMaster(feeStageMaster);
			}
			
			// Calculate Discount Amount
			Map map = feeStageHeadConfigurationService.calculateDiscountForAutoBill(feeStageHeadConfiguration.getId());

			DiscountType discountType = feeStageHeadConfiguration.getDiscountType();
			// A head with a fixed or percentage discount gets a single BillDiscountDetails entry
			// that replaces any the stage already had; a head with no discount type has its
			// discount amount set to zero instead.
			if (discountType != null) {
				if ((discountType != null && discountType.equals(DiscountType.FIXED_AMOUNT)) || discountType.equals(DiscountType.PERCENTAGE)) {
					BillDiscountDetails billDiscountDetails = new BillDiscountDetails();
					billDiscountDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
					
					billDiscountDetails.setDiscountAmount(Double.valueOf((String) map.get("discountAmount")));
					billDiscountDetails.setDiscountCode(discountcodeService.findById(Long.valueOf((String)map.get("discountCodeId"))));
					
					Set<BillDiscountDetails> billDiscountDetailSet = new HashSet<>(0);
					billDiscountDetailSet.add(billDiscountDetails);
					billFeePlanRuleStage.setBillDiscountDetails(billDiscountDetailSet);
				}
			} else {
				billFeePlanRuleStage.setDiscountAmount(0D);
			}

			// Totals use the billable amount as the caller sent it; the discount found above is
			// recorded on the stage but is not subtracted here.
			netAmount += billFeePlanRuleStage.getBillableAmount();

			// For pro-rata heads the fee amount is overwritten with the billable amount, so the
			// two agree. The flag also makes the header total below ignore any earlier total.
			if (feeStageHeadConfiguration.getWhetherProrataBilling()) {
				proRateBill = true;
				billFeePlanRuleStage.setFeeAmount(billFeePlanRuleStage.getBillableAmount());
			}
			// A new stage starts with nothing adjusted, so its balance equals its billable amount;
			// for example, billable 1500 gives adjusted 0 and balance 1500.
			billFeePlanRuleStage.setAdjustedAmount(0D);
			billFeePlanRuleStage.setBalanceAmount(billFeePlanRuleStage.getBillableAmount());

			billHeaderStages.add(billFeePlanRuleStage);

			// Dependant fees are generated only for top-level stages, those with no parent fee
			// head, on receivable bills; child stages and other categories add no dependant
			// details.
			if (billFeePlanRuleStage.getParentFeeHeadId() == null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				// Dependant Fee Head
				List<FeeDependantHeadConfig> feeDependantHeadConfigs = this.feeDependantHeadConfigService.findAllDependentFeeHeadDetailsByFeeStageHeadConfigId(billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
				for (FeeDependantHeadConfig feeDependantHeadConfig : feeDependantHeadConfigs) {

					BillDependantDetails billDependantDetails = new BillDependantDetails();
					billDependantDetails.setBillHeader(billHeader);
					billDependantDetails.setFeeDependantHeadConfig(feeDependantHeadConfig);
					
					// Percentage dependants are rounded to a whole amount, so billable 1255 at 18
					// percent gives 225.9, stored as 226.0. Fixed-amount dependants take the
					// configured amount. Any other amount type leaves the fee amount unset.
					if (feeDependantHeadConfig.getAmountType().equals(AmountType.PERCENTAGE)) {
						Double dependantAmount = billFeePlanRuleStage.getBillableAmount() * feeDependantHeadConfig.getPercentageValue() / 100.0;
						billDependantDetails.setFeeAmount(new Long(Math.round(dependantAmount)).doubleValue());
					} else if (feeDependantHeadConfig.getAmountType().equals(AmountType.FIXED_AMOUNT) ) {
						billDependantDetails.setFeeAmount(feeDependantHeadConfig.getAmount());
					}
					billDependantDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
					// Link the dependant detail to the child fee stage head configuration, if any
					FeeStageHeadConfiguration fshc = feeStageHeadConfigurationService.findChildFeeStageHeadConfig(feeDependantHeadConfig.getDependantFeeHead().getId(), billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
					if(fshc != null) {
						billDependantDetails.setFeeStageHeadConfigId(fshc.getId());
					}
					billHeaderDependantDetails.add(billDependantDetails);
					
				}
			}

			// setting course of the stage's bill to the parent bill
			if (billFeePlanRuleStage.getBillHeader() != null && billFeePlanRuleStage.getBillHeader().getCourse() != null && billFeePlanRuleStage.getBillHeader().getCourse().getId() != null) {
				billHeader.setCourse(billFeePlanRuleStage.getBillHeader().getCourse());
			}

		}
		
		// Marks a dependant detail for the voucher only when its child head configuration is also
		// one of the heads billed in this request; details without a child configuration id are
		// never marked.
		for(BillDependantDetails detail : billHeaderDependantDetails) {
			if(detail.getFeeStageHeadConfigId() != null && allHeadsInTheBill.contains(detail.getFeeStageHeadConfigId())) {
				detail.setWhetherToIncludeInVoucher(Boolean.TRUE);
			}
		}

		for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStageListForDependantFeeHeads) {
			netAmount += billFeePlanRuleStage.getBillableAmount();
			billHeaderStages.add(billFeePlanRuleStage);
		}

		// Calculate Net Amount and Total Amount
		final Double totalAmount = billHeader.getTotalAmount();
		// Adds this request's amount to any existing total, so an existing total of 2000 plus
		// stages worth 500 gives 2500. With no earlier total the sum alone is used.
		if (totalAmount != null) {
			billHeader.setTotalAmount(totalAmount + netAmount);
		} else {
			billHeader.setTotalAmount(netAmount);
		}
		// If ProRate Bill set the Total Amount to netAmount
		if (proRateBill) {
			billHeader.setTotalAmount(netAmount);
		}

		// Every stage in the header's set, old and new, gets the back reference, so the
		// relationship is consistent on both sides before the update.
		for (BillFeePlanRuleStage stage : billHeaderStages) {
			stage.setBillHeader(billHeader);
		}

		for (BillDependantDetails billDependantDetails : billHeaderDependantDetails) {
			billDependantDetails.setBillHeader(billHeader);
		}

		// A bill raised for an applicant with no student is linked to the first student id found
		// for that application; when none is found or the id is 0, the student stays unset.
		final Application application = billHeader.getApplicant();
		if (application != null) {
			Student student = billHeader.getStudent();
			if (student == null) {
				student = new Student();
				Long studentId = 0L;
				final List<StudentModel> studentModels = applicationService.findStudentIdByApplicationId(application.getId());
				if (studentModels != null && studentModels.size() != 0) {
					Iterator iterator = studentModels.iterator();
					if (iterator.hasNext()) {
						final StudentModel studentModel = (StudentModel) iterator.next();
						studentId = studentModel.getStudentId();
					}
					if (studentId != 0) {
						student.setId(studentId);
					}
					if (student.getId() != null && student.getId() != 0) {
						billHeader.setStudent(student);
					}
				}
			}
		}

		// Multi Currency
		if (!billHeader.getBillFeePlanRuleStages().isEmpty()) {
			final AcademyLocation acadLoc = academyLocationDAO.findForCurrencyExchange(billHeader.getAcademyLocation().getId());

			// To set conversion rates for bill
			if (acadLoc.getCurrency() != null && acadLoc.getAcademy().getOrganization().getCurrency() != null) {
				
				// Rate for the bill currency against the academy location currency, valid on the
				// bill's billing date.
				final CurrencyExchangeHistory acadLocCurrEx = this.currencyExchangeHistoryDAO
						.findByToAndFromCurrencyAndBillingDate(
								billHeader.getCurrency().getId(),
								acadLoc.getCurrency().getId(),
								billHeader.getBillingDate());

				// Rate for the bill currency against the organisation currency on the same billing
				// date.
				final CurrencyExchangeHistory orgCurrEx = this.currencyExchangeHistoryDAO
						.findByToAndFromCurrencyAndBillingDate(
								billHeader.getCurrency().getId(),
								acadLoc.getAcademy().getOrganization().getCurrency().getId(),
								billHeader.getBillingDate());
				
				
				// Both rates must exist even when a currency matches the bill's own, because the
				// same-currency branches still record the rate entity and its target currency;
				// without them the method throws before anything is updated.
				if (acadLocCurrEx == null || orgCurrEx == null) {
					throw new AcademiaApplicationException("Exchange rates not defined",
							ErrorCodeEnum.CURRENCY_EXCHANGE_NOT_DEFINED);
				}else {
					// Exchange to Org Base Currency
					if (billHeader.getCurrency().getId().longValue() != acadLoc.getAcademy().getOrganization().getCurrency().getId().longValue()) {
						
						final double totalAmount1 = billHeader.getTotalAmount();
						// Converts by multiplying with the rate; for example, a total of 1000 at
						// rate 0.012 gives 12.0 in organisation currency.
						final double totalAmount1InOrgBaseCurrency = totalAmount1 * orgCurrEx.getExchangeRate();
						billHeader.setOrgCurrConvertedAmount(totalAmount1InOrgBaseCurrency);
						billHeader.setOrgCurrency(orgCurrEx.getToCurrency());
						billHeader.setOrgCurrencyConvertion(orgCurrEx);

						final Set<BillFeePlanRuleStage> heads = billHeader.getBillFeePlanRuleStages();
						// Every amount field on each stage, new and existing, is converted at the
						// same organisation rate, so the converted figures stay in proportion to
						// the originals.
						for (BillFeePlanRuleStage head : heads) {
							double orgCurrExRate = orgCurrEx.getExchangeRate();
							head.setOrgCurrConcessionAmount((head.getConcessionAmount() * orgCurrExRate));
							head.setOrgCurrCovertedAdjustedAmount((head.getAdjustedAmount() * orgCurrExRate));
							head.setOrgCurrCovertedbalanceAmount((head.getBalanceAmount() * orgCurrExRate));
							head.setOrgCurrCovertedBillableAmount((head.getBillableAmount() * orgCurrExRate));
							head.setOrgCurrCovertedDiscountAmount((head.getDiscountAmount() * orgCurrExRate));
							head.setOrgCurrCovertedFeeAmount((head.getFeeAmount() * orgCurrExRate));
							head.setOrgCurrencyConvertion(orgCurrEx);
						}

				
						final Set<BillDependantDetails> billDependantDetails = billHeader.getBillDependantDetails();
						// Each lambda call only sets fields on its own detail object, so the
						// details can be processed in parallel without touching shared state.
						billDependantDetails.parallelStream().forEach(bDD -> {
							double orgCurrExRate = orgCurrEx.getExchangeRate();
							bDD.setOrgCurrConvertedFeeAmount((bDD.getFeeAmount() * orgCurrExRate));
							bDD.setOrgCurrencyConversion(orgCurrEx);
						});

					} else {

						// Bill and organisation currencies match, so converted amounts are copies
						// of the originals, still linked to the rate record for reference.
						final double totalAmount1 = billHeader.getTotalAmount();
						billHeader.setOrgCurrConvertedAmount(totalAmount1);
						billHeader.setOrgCurrency(orgCurrEx.getToCurrency());
						billHeader.setOrgCurrencyConvertion(orgCurrEx);

						final Set<BillFeePlanRuleStage> heads = billHeader.getBillFeePlanRuleStages();
						for (BillFeePlanRuleStage head : heads) {
							head.setOrgCurrConcessionAmount(head.getConcessionAmount());
							head.setOrgCurrCovertedAdjustedAmount(head.getAdjustedAmount());
							head.setOrgCurrCovertedbalanceAmount(head.getBalanceAmount());
							head.setOrgCurrCovertedBillableAmount(head.getBillableAmount());
							head.setOrgCurrCovertedDiscountAmount(head.getDiscountAmount());
							head.setOrgCurrCovertedFeeAmount(head.getFeeAmount());
							head.setOrgCurrencyConvertion(orgCurrEx);
						}

						final Set<BillDependantDetails> billDependantDetails = billHeader.getBillDependantDetails();
						billDependantDetails.parallelStream().forEach(bDD -> {
							bDD.setOrgCurrConvertedFeeAmount(bDD.getFeeAmount());
							bDD.setOrgCurrencyConversion(orgCurrEx);
						});

					}

					// Exchange to Acad Loc Base Currency
					if (billHeader.getCurrency().getId().longValue() != acadLoc.getCurrency().getId().longValue()) {						

						final double totalAmount1 = billHeader.getTotalAmount();
						final double totalAmount1InAcadLocBaseCurrency = totalAmount1 * acadLocCurrEx.getExchangeRate();

						billHeader.setAcadLocCurrConvertedAmount(totalAmount1InAcadLocBaseCurrency);
						billHeader.setBillCurrency(acadLocCurrEx.getToCurrency());
						billHeader.setAcadLocCurrencyConvertion(acadLocCurrEx);
						final Set<BillFeePlanRuleStage> heads = billHeader.getBillFeePlanRuleStages();
						for (BillFeePlanRuleStage head : heads) {
							double acadLocCurrExRate = acadLocCurrEx.getExchangeRate();
							head.setAcadLocCurrConcessionAmount((head.getConcessionAmount() * acadLocCurrExRate));
							head.setAcadLocCurrCovertedAdjustedAmount((head.getAdjustedAmount() * acadLocCurrExRate));
							head.setAcadLocCurrCovertedbalanceAmount((head.getBalanceAmount() * acadLocCurrExRate));
							head.setAcadLocCurrCovertedBillableAmount((head.getBillableAmount() * acadLocCurrExRate));
							head.setAcadLocCurrCovertedDiscountAmount((head.getDiscountAmount() * acadLocCurrExRate));
							head.setAcadLocCurrCovertedFeeAmount((head.getFeeAmount() * acadLocCurrExRate));
							head.setAcadLocCurrencyConvertion(acadLocCurrEx);
						}

						final Set<BillDependantDetails> billDependantDetails = billHeader.getBillDependantDetails();
						billDependantDetails.parallelStream().forEach(bDD -> {
							double acadLocCurrExRate = acadLocCurrEx.getExchangeRate();
							bDD.setAcadLocCurrConvertedFeeAmount((bDD.getFeeAmount() * acadLocCurrExRate));
							bDD.setAcadLocCurrencyConversion(acadLocCurrEx);
						});

					} else {

						final double totalAmount1 = billHeader.getTotalAmount();
						billHeader.setTotalAmount(totalAmount1);
						billHeader.setAcadLocCurrConvertedAmount(totalAmount1);
						billHeader.setBillCurrency(acadLocCurrEx.getToCurrency());
						billHeader.setAcadLocCurrencyConvertion(acadLocCurrEx);

						final Set<BillFeePlanRuleStage> heads = billHeader.getBillFeePlanRuleStages();
						for (BillFeePlanRuleStage head : heads) {
							head.setAcadLocCurrConcessionAmount(head.getConcessionAmount());
							head.setAcadLocCurrCovertedAdjustedAmount(head.getAdjustedAmount());
							head.setAcadLocCurrCovertedbalanceAmount(head.getBalanceAmount());
							head.setAcadLocCurrCovertedBillableAmount(head.getBillableAmount());
							head.setAcadLocCurrCovertedDiscountAmount(head.getDiscountAmount());
							head.setAcadLocCurrCovertedFeeAmount(head.getFeeAmount());
							head.setAcadLocCurrencyConvertion(acadLocCurrEx);
						}
						final Set<BillDependantDetails> billDependantDetails = billHeader.getBillDependantDetails();
						billDependantDetails.parallelStream().forEach(bDD -> {
							bDD.setAcadLocCurrConvertedFeeAmount((bDD.getFeeAmount()));
							bDD.setAcadLocCurrencyConversion(acadLocCurrEx);
						});
					}
					// Currency Conversion ends here
				}
			}
		}

		// The header is updated before the voucher is built, so voucher creation sees the final
		// totals, stages, dependant flags and converted amounts.
		this.billHeaderService.update(billHeader);
		voucherService.createBillVoucherDetailsForManualBill(billHeader);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentBillDetails> findAllStudentPendingBills(DataListCriteria dataListCriteria, Long id, String billedUserType, RaiseBillCategory raiseBillCategory, RaiseBillType raiseBillType, String status, String fromDate, String toDate) {
		// External callers reach the optimised method through here and so run inside this method's
		// read-only transaction.
		return findAllStudentPendingBillsOptimised(dataListCriteria, id, billedUserType, raiseBillCategory, raiseBillType, status, fromDate, toDate);
	}
	
	/**
	 * Lists a party's bills with display fields filled in. A status of "PAID", in any case,
	 * selects settled bills; any other non-empty status selects fully pending and partly settled
	 * bills; a null or empty status selects all three.
	 */
	public List<StudentBillDetails> findAllStudentPendingBillsOptimised(DataListCriteria dataListCriteria, Long id, String billedUserType, RaiseBillCategory raiseBillCategory, RaiseBillType raiseBillType, String status, String fromDate, String toDate) {
		List<BillStatus> billStatus = new ArrayList<BillStatus>();
		
		if (null != status && !status.isEmpty()) {
			if ("PAID".equalsIgnoreCase(status)) {
				billStatus.add(BillStatus.SETTLED);
			} else {
				billStatus.add(BillStatus.FULLY_PENDING);
				billStatus.add(BillStatus.PARTLY_SETTLED);
			}
		} else {
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			billStatus.add(BillStatus.SETTLED);
		}
		
		final List<StudentBillDetails> list = billFeePlanRuleStageDAO.findAllStudentPendingBills(dataListCriteria, id, billedUserType, billStatus, raiseBillCategory, null, raiseBillType, fromDate, toDate);

	    
		  for (StudentBillDetails bill : list) {  
			  
			  	// Rows with a base currency id are marked as AL conversion, all others as EX.
			  	bill.setConversionType( bill.getBaseCurrencyId()!=null? CurrencyConversionType.AL.toString(): CurrencyConversionType.EX.toString());
			  
		        // Runs one query per listed bill to find the payable discount bills raised against
		        // it and sum their totals.
		        List<BillHeader> discountBills = billHeaderDao.findPayableDiscountBillsByBillId(bill.getBillId());
		        
		        double totalDiscount = discountBills.stream().mapToDouble(BillHeader::getTotalAmount).sum();

		     double originalFee = (bill.getFeeAmount() != null) ? bill.getFeeAmount() : 0;
		     double discount = (bill.getDiscount() != null) ? bill.getDiscount() : 0;
		     
		     // Reshapes the amounts so that net shows the original fee, fee shows the fee less its
		     // own discount, and discount includes the discount bills; fee 1000, discount 100 and
		     // discount bills of 50 give net 1000, fee 900 and discount 150.
		     bill.setNetAmount(originalFee);
		     bill.setFeeAmount(originalFee-discount);
		     bill.setDiscount(discount+totalDiscount);
		     
		     			// A rate label is built only when both the rate and the base currency name
		     			// are present; the same currency shows "  -   ", a different one shows
		     			// text such as " 1 USD = 83.2 INR".
		     			if(null!=bill.getExchangeRate() && bill.getBaseCurrencyName() !=null) {
		     				
		     				
		     				if (Objects.equals(bill.getCurrencyId(), bill.getBaseCurrencyId())) {
				     			bill.setCurrencyExchangeRate( "  -   ");     
		     				}else {
				     			 bill.setCurrencyExchangeRate(" 1 "+bill.getCurrencyName()+" = "+ bill.getExchangeRate()+" "+bill.getBaseCurrencyName());     
				     		}
		     				}else {
					     		bill.setCurrencyExchangeRate(null);    

		     				}
		     			

		     			// The converted amount is shown only when the base currency code is known;
		     			// otherwise it is cleared to null.
		     			bill.setConvertedAmount( (null!=bill.getCurrconvertedAmount() && bill.getBaseCurrencyCode()!=null)?bill.getCurrconvertedAmount():null);
		     			
		    }

		return list;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllStudentPendingBillsTotalCount(final Long id, final String billedUserType, final RaiseBillCategory raiseBillCategory, RaiseBillType raiseBillType, String status, String fromDate, String toDate) {
		
		// Uses the same status mapping as the list method, so counts match the pages for the same
		// status argument.
		List<BillStatus> billStatus = new ArrayList<BillStatus>();
		
		if (null != status && !status.isEmpty()) {
			if ("PAID".equalsIgnoreCase(status)) {
				billStatus.add(BillStatus.SETTLED);
			} else {
				billStatus.add(BillStatus.FULLY_PENDING);
				billStatus.add(BillStatus.PARTLY_SETTLED);
			}
		} else {
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			billStatus.add(BillStatus.SETTLED);
		}
        
        return billFeePlanRuleStageDAO.findAllStudentPendingBillsTotalCount(id, billedUserType, billStatus, raiseBillCategory, null, raiseBillType, fromDate, toDate);
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findTotalCountStudentPendingBills(final Long id, final String billedUserType, final RaiseBillCategory raiseBillCategory) {
		// Always counts fully pending and partly settled bills, and also passes the applicant ids
		// linked to the student to the DAO.
		List<BillStatus> billStatus = new ArrayList<BillStatus>();
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		final List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(id);
		return billFeePlanRuleStageDAO.findTotalCountStudentPendingBills(id, billedUserType, billStatus, raiseBillCategory, applicantIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentBillDetails> findAllStudentPendingBillFeePlanDetails(final Long billId, DataListCriteria dataListCriteria) {
		return billFeePlanRuleStageDAO.findAllStudentPendingBillFeePlanDetails(billId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyProfileDetails> findFacultyBillPendingPayments(final Long id) {
		return billFeePlanRuleStageDAO.findFacultyBillPendingPayments(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> findBillFeePlanRuleStageDetailsByBillHeaderId(Long billHeaderId) {

		return billFeePlanRuleStageDAO.findBillFeePlanRuleStageDetailsByBillHeaderId(billHeaderId);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPendingPaymentHeadWiseDetails> studentPendingPaymentHeadWiseDetails(Long billHeaderId) {

		return billFeePlanRuleStageDAO.studentPendingPaymentHeadWiseDetails(billHeaderId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeRequestDetailsModel> findByCriteriaForFeerequestDeatils(DataListCriteria dataListCriteria, Long id, String billedUserType) {
		// Fee requests are listed only for bills that are fully pending or partly settled.
		List<BillStatus> billStatus = new ArrayList<BillStatus>();
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		return billFeePlanRuleStageDAO.findByCriteriaForFeerequestDeatils(dataListCriteria, id, billedUserType,billStatus);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeRequestDetailsModel> findTotalCountForFeerequestDeatils(Long id, String billedUserType) {
		List<BillStatus> billStatus = new ArrayList<BillStatus>();
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		
		return billFeePlanRuleStageDAO.findTotalCountForFeerequestDeatils(id, billedUserType,billStatus);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long countBillFeePlanRuleStageByBillHeaderId(Long billHeaderId) {

		return billFeePlanRuleStageDAO.countBillFeePlanRuleStageByBillHeaderId(billHeaderId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> billIsGeneratedOrNotForperticularFeeStageHead (Long feeStageHeadConfigId) {
		// Includes settled bills, so a head counts as billed once any bill exists for it, whether
		// paid or not.
		List<BillStatus> billStatus = new ArrayList<BillStatus>();
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		billStatus.add(BillStatus.SETTLED);
		return billFeePlanRuleStageDAO.billIsGeneratedOrNotForperticularFeeStageHead(feeStageHeadConfigId, billStatus);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isBillGeneratedForFeeStageHead(Long feeStageHeadConfigId) {
		return billFeePlanRuleStageDAO.isBillGeneratedForFeeStageHead(feeStageHeadConfigId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public BillFeePlanRuleStage findBillFeePlanRuleStageByFeestageHeadConfig(Long feeStageHeadConfigId, Long billId) {

		return billFeePlanRuleStageDAO.findBillFeePlanRuleStageByFeestageHeadConfig(feeStageHeadConfigId, billId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentBillDetails> findMainBillInfoForLateFeeByLateFeeBillId(Long lateFeeBillId) {
		return billFeePlanRuleStageDAO.findMainBillInfoForLateFeeByLateFeeBillId(lateFeeBillId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaBillAdjustmentForOnlinePayment(final DataListCriteria dataListCriteria, final Long id, final String billedUserType, final String adjustmentType, final String feePlanType, final String showAllSettlements,Boolean isStudentFeeHeadScreen,List<Long> billHeaderIds, Boolean isRequestFromMobile) {
		// The DAO call below takes no currency flag, so the same criteria are used for every
		// currency.
		Boolean whetherCreatedCurrency=true;
		return billFeePlanRuleStageDAO.findByCriteriaBillAdjustmentForOnlinePayment(dataListCriteria, id, billedUserType, adjustmentType, feePlanType, showAllSettlements, isStudentFeeHeadScreen, billHeaderIds, isRequestFromMobile);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingBillDetail> findPendingBillDetailsForOnlinePayment(DataListCriteria dataListCriteria, Long id, String billedUserType, RaiseBillCategory raiseBillCategory, List<Long> billHeaderIds,  Boolean isRequestFromMobile, Boolean restrictPaymentForMultipleCostCenters) {
		// School type code comes from the academy location of the first pending bill, taken from
		// the first program group detail it returns; it is then copied onto every detail in the
		// list.
		List<PendingBillDetail> pendingBillDetails = billFeePlanRuleStageDAO.findPendingBillDetailsForOnlinePayment(dataListCriteria, id, billedUserType, raiseBillCategory, billHeaderIds, isRequestFromMobile,restrictPaymentForMultipleCostCenters);
		AcademyLocation academyLocation = null;
		if (!pendingBillDetails.isEmpty()) {
			academyLocation = academyLocationDAO.findById(pendingBillDetails.get(0).getAcademyLocationId());
		}
		
		String schoolTypeCode =null;
		if(academyLocation !=null && academyLocation.getProgramGroupDetails()!=null && !academyLocation.getProgramGroupDetails().isEmpty()) {
			 schoolTypeCode =	academyLocation.getProgramGroupDetails().iterator().next().getSchoolTypeCode();
		}
		
		// With no location, program group details or code, the details are returned unchanged.
		if(schoolTypeCode !=null) {
		for (PendingBillDetail pbd : pendingBillDetails) {
			pbd.setSchoolTypeCode(schoolTypeCode);
		}
		}

		return pendingBillDetails;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentBillDetails> findAllBillsByCriteria (final DataListCriteria dataListCriteria,
			final Long id, final String billedUserType, final RaiseBillType raiseBillType, BillFeeStatus billStatus, final Long academyLocationId,
			final Boolean whetherDeleted) {
				
		return billFeePlanRuleStageDAO.findAllBillsByCriteria(dataListCriteria, id, billedUserType, raiseBillType, billStatus, academyLocationId, whetherDeleted);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaBillsHeadSettlementFor(final DataListCriteria dataListCriteria, final Long id, final String billedUserType, final String adjustmentType, final String feePlanType, final String showAllSettlements, List<Long> billIds) {
		return billFeePlanRuleStageDAO.findByCriteriaBillsHeadSettlementFor(dataListCriteria, id, billedUserType, adjustmentType, feePlanType, showAllSettlements, billIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStageModel> findWithFeeHeadPriorityByBillId(Long billId) {
		
		return billFeePlanRuleStageDAO.findWithFeeHeadPriorityByBillId(billId);
	}

	@Transactional(readOnly = true)
	@Override
	public Map<Long, BillStatus> findStatusByBillIds(List<Long> billIds) {
		
		// Each map holds the keys "id", "billableAmount" and "balanceAmount"; the status is
		// derived from exact double comparisons.
		final List<Map> billToBalanceList = this.billFeePlanRuleStageDAO.findBalanceByBillIds(billIds);
		final Map<Long, BillStatus> billToStatusMap = new HashMap<Long, BillStatus>(0);
		for (Map map : billToBalanceList) {
			// Check if Balance is 0, then Status would be SETTLED
			if (((Double) map.get("balanceAmount")) == 0) {
				billToStatusMap.put((Long) map.get("id"), BillStatus.SETTLED);
			} else {
				// Check if Billable Amount is equals to Balance Amount, Status would be FULLY_PENDING or PARTLY_SETTLED
				if (((Double) map.get("billableAmount")).doubleValue() == ((Double) map.get("balanceAmount")).doubleValue()) {
					billToStatusMap.put((Long) map.get("id"), BillStatus.FULLY_PENDING);
				} else {
					billToStatusMap.put((Long) map.get("id"), BillStatus.PARTLY_SETTLED);
				}
			}
		}

		return billToStatusMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> findBillFeePlanRuleStageByFeePlanSubmissionScheduleIds(
			List<Long> feePlanSubScheduleIds) {

		return billFeePlanRuleStageDAO.findBillFeePlanRuleStageByFeePlanSubmissionScheduleIds(feePlanSubScheduleIds);
	}
	

	/**
	 * Not read-only, because it writes an OnlinePaymentMaster for the fee it finds.
	 */
	@Override
	@Transactional(readOnly=false, propagation = Propagation.REQUIRED)
	public FeeRequestDetailsModel getAdmissionCommitmentFee(final Long applicationId) {
		List<FeeRequestDetailsModel> feeRequestDetailModel = billFeePlanRuleStageDAO.getAdmissionCommitmentFee(applicationId);
		return createOnlinePaymentMaster(applicationId, feeRequestDetailModel);
	}
	
	/**
	 * Uses only the first record; it builds a master for that record's total with one online
	 * payment that adjusts the full amount and leaves a balance of 0, saves it, and returns the
	 * record with the new master id. Null or empty input returns null and saves nothing.
	 */
	private FeeRequestDetailsModel createOnlinePaymentMaster(final Long applicationId, List<FeeRequestDetailsModel> feeRequestDetailModel) {
		if (feeRequestDetailModel != null && feeRequestDetailModel.size() > 0) {
			FeeRequestDetailsModel firstRecord = feeRequestDetailModel.iterator().next();
			final OnlinePaymentMaster onlinePaymentMaster = new OnlinePaymentMaster();
			onlinePaymentMaster.setReceiptAmount(firstRecord.getTotalAmount());
			onlinePaymentMaster.setTransactionDate(new Date());
			final Set<OnlinePayment> onlinePayments = new HashSet<OnlinePayment>();
			final OnlinePayment onlinePayment = new OnlinePayment();
			onlinePayment.setBillFeePlanRuleStageId(firstRecord.getBillFeePlanRuleStageId());
			onlinePayment.setBillId(firstRecord.getBillHeaderId());
			onlinePayment.setBalanceAmount(0D);
			onlinePayment.setAdjustedAmount(firstRecord.getTotalAmount());
			onlinePayment.setApplicantId(applicationId);
			onlinePayment.setOnlinePaymentMaster(onlinePaymentMaster);
			onlinePayments.add(onlinePayment);
			onlinePaymentMaster.setOnlinePayments(onlinePayments);
			// The single payment is attached to the master's set before create, so it is stored
			// along with the master whose id is then copied onto the returned record.
			Long onlinePaymentMasterId = this.onlinePaymentMasterDAO.create(onlinePaymentMaster);
			firstRecord.setOnlinePaymentMasterId(onlinePaymentMasterId);
			return firstRecord;
		}
		return null;

	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Currency> findStudentBillCurrenciesByStudentId(final Long studentId) {
		return billFeePlanRuleStageDAO.findStudentBillCurrenciesByStudentId(studentId);
	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double findDependantHeadsAmountOfBillingHead(Long billId, Long feeHeadId) {
		List<BillFeePlanRuleStage>  dependantHeads = billFeePlanRuleStageDAO.findDependantHeadsOfBillingHead(billId,feeHeadId);
		Double dependantAmount = 0.00;
		if(!dependantHeads.isEmpty()) {
			for (BillFeePlanRuleStage dependantHead : dependantHeads) {
				dependantAmount =dependantAmount + dependantHead.getBillableAmount();
			}
		}
		if(dependantHeads.isEmpty()) {
			// For the bills raised from manual bill generation
			List<BillDependantDetails> billDependantDetails = billFeePlanRuleStageDAO.findDependantAmountForManualBill(billId);
			dependantAmount = billDependantDetails.stream().
		    mapToDouble(billDependantDetail -> billDependantDetail.getFeeAmount()).sum();	
		}
		return dependantAmount;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findFeeHeadCountByBillId(final Long billId,final Long receiptId) {
		return billFeePlanRuleStageDAO.findFeeHeadCountByBillId(billId, receiptId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> findPayableDiscountBillsByBillId(final Long id) {
	    return billFeePlanRuleStageDAO.findPayableDiscountBillsByBillId(id);
		    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> findSponsorsBills() {
		return billFeePlanRuleStageDAO.findSponsorsBills();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> findByIds(final List<Long> ids) {
		return billFeePlanRuleStageDAO.findByIds(ids);
	}

	/**
	 * Declares no transaction of its own, unlike the methods around it, so it runs in whatever
	 * transaction the caller has.
	 */
	@Override
	public List<BillFeePlanRuleStage> findBFPRSAsPerFeeHeadSequenceByBillHeaderId(Long billHeaderId) {

		return billFeePlanRuleStageDAO.findBFPRSAsPerFeeHeadSequenceByBillHeaderId(billHeaderId);
	}

	@Override
	@Transactional(readOnly=false, propagation = Propagation.REQUIRED)
	public void callStudentCreditNoteSQSEvent(Long billHeaderId, String eventTrigger, String eventName) {
	    // Missing credentials skip everything, including the SQSEventDetail records that the later
	    // branches would create.
	    if (awsSecretKey == null || awsSecretKey.isEmpty() || awsSecretPassword == null || awsSecretPassword.isEmpty()) { return ; }
		 List<StudentCreditNoteSQSModel> studentCreditNoteSQSModels=billFeePlanRuleStageDAO.findStudentCreditNoteForSQSEvent(billHeaderId);
	        if (studentCreditNoteSQSModels == null || studentCreditNoteSQSModels.isEmpty()) {
	            
	            return ;
	        }
		 // Rows are handled one at a time in a sequential stream; a failure on one row is recorded
		 // and does not stop the rows after it.
		 studentCreditNoteSQSModels.stream().forEach(studentCreditNoteSQSModel -> {
         // Each event gets a fresh random id and a timestamp formatted as day/month/year with
         // 24-hour time in the JVM's default time zone.
         studentCreditNoteSQSModel.setEventID(UUID.randomUUID().toString());
         studentCreditNoteSQSModel.setEventType("CREDITNOTE_CREATED");
         studentCreditNoteSQSModel.setEventUserSource("SYSTEM");
         studentCreditNoteSQSModel.setEventTrigger(eventTrigger);
         studentCreditNoteSQSModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
         studentCreditNoteSQSModel.setBillType((studentCreditNoteSQSModel.getRaiseBillType()!=null)?studentCreditNoteSQSModel.getRaiseBillType().getCodeValue():null);
         // serializeNulls writes null fields into the JSON explicitly, so the message always
         // carries every field of the model.
         Gson gson = new GsonBuilder().serializeNulls().create();
         String settlementJson = gson.toJson(studentCreditNoteSQSModel);
         // Sends only when the first external reference is non-blank and made of digits only;
         // "12345" is sent, while "" and "12A45" are recorded as skipped with the matching reason
         // below.
         if (!StringUtils.isBlank(studentCreditNoteSQSModel.getExternalReference1())
                 && (!StringUtils.isNotBlank(studentCreditNoteSQSModel.getExternalReference1())
                         || studentCreditNoteSQSModel.getExternalReference1().chars().allMatch(Character::isDigit))) {
             try {
                 // A new SQS client is built for each event from the configured credentials in the
                 // US_EAST_1 region, and shut down after its send.
                 AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
                 AmazonSQS sqs = AmazonSQSClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1).build();
                 List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
                 // A batch of one entry; FIFO queues require a message group id, and the fixed
                 // group puts every event in one ordered group.
                 messageEntries.add(new SendMessageBatchRequestEntry().withId(java.util.UUID.randomUUID().toString()).withMessageBody(settlementJson).withMessageGroupId("SQSTEST")); // Add messages to the batch

                 SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl, messageEntries);
                 SendMessageBatchResult result;
                 try {
                     result = sqs.sendMessageBatch(sendMessageBatchRequest);
                 } finally {
                     sqs.shutdown();
                 }
                 // Entries that the queue rejects arrive as failures in the result rather than as
                 // exceptions, so they are turned into an exception to take the failure path.
                 if (!result.getFailed().isEmpty()) {
                     throw new IllegalStateException("Message not queued: " + result.getFailed());
                 }
                 LOGGER.info(settlementJson);
                 // Records a sent event with status and processed both true and the message JSON,
                 // keyed by the row's id and student.
                 SQSEventDetail sqsEventDetail = new SQSEventDetail();
                 sqsEventDetail.setSuNumber(studentCreditNoteSQSModel.getExternalReference1());
                 sqsEventDetail.setEventType(studentCreditNoteSQSModel.getEventType());
                 sqsEventDetail.setErrorDate(new Date());
                 sqsEventDetail.setErrorReason("Success");
                 sqsEventDetail.setStudentId(studentCreditNoteSQSModel.getStudentID());
                 sqsEventDetail.setStatus(Boolean.TRUE);
                 sqsEventDetail.setIsProcessed(Boolean.TRUE);
                 sqsEventDetail.setJson(settlementJson);
                 sqsEventDetail.setPrimaryId(studentCreditNoteSQSModel.getId());
                 sQSEventDetailService.create(sqsEventDetail);
             } catch (Exception e) {
                 // Any exception, whether it comes from client setup, sending or rejected entries,
                 // is recorded with the reason "End Point Not Found" and status false.
                 LOGGER.error("Exception : " + e);
                 SQSEventDetail sqsEventDetail = new SQSEventDetail();
                 sqsEventDetail.setSuNumber(studentCreditNoteSQSModel.getExternalReference1());
                 sqsEventDetail.setEventType(studentCreditNoteSQSModel.getEventType());
                 sqsEventDetail.setErrorDate(new Date());
                 sqsEventDetail.setErrorReason("End Point Not Found");
                 sqsEventDetail.setStudentId(studentCreditNoteSQSModel.getStudentID());
                 sqsEventDetail.setStatus(Boolean.FALSE);
                 sqsEventDetail.setIsProcessed(Boolean.FALSE);
                 sqsEventDetail.setJson(settlementJson);
                 sqsEventDetail.setPrimaryId(studentCreditNoteSQSModel.getId());
                 sQSEventDetailService.create(sqsEventDetail);
             }
         } else {
             // Rows skipped for their external reference are still recorded, unsent, with the
             // JSON, so they can be traced.
             SQSEventDetail sqsEventDetail = new SQSEventDetail();
             sqsEventDetail.setSuNumber(studentCreditNoteSQSModel.getExternalReference1());
             sqsEventDetail.setEventType(studentCreditNoteSQSModel.getEventType());
             sqsEventDetail.setErrorDate(new Date());
             sqsEventDetail.setErrorReason(StringUtils.isBlank(studentCreditNoteSQSModel.getExternalReference1()) ? "SUNumber is blank" : "SUNumber is not a number");
             sqsEventDetail.setStudentId(studentCreditNoteSQSModel.getStudentID());
             sqsEventDetail.setStatus(Boolean.FALSE);
             sqsEventDetail.setIsProcessed(Boolean.FALSE);
             sqsEventDetail.setJson(settlementJson);
             sqsEventDetail.setPrimaryId(studentCreditNoteSQSModel.getId());
             sQSEventDetailService.create(sqsEventDetail);
         }
     });
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSCreditNoteIntegrationResponse findByBillId(Long billId) {
		return billFeePlanRuleStageDAO.findByBillId(billId);
	}
	@Override
	@Transactional(readOnly=true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> findByFeeStageHeadConfId(final List<Long> feeStageHeadConfIds){
		return billFeePlanRuleStageDAO.findByFeeStageHeadConfId(feeStageHeadConfIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> findByFeeStageHeadConfIdForHostel(final List<Long> feeStageHeadConfIds){
		// Calls the same DAO query as findByFeeStageHeadConfId, so both methods return the same
		// rows for the same ids.
		return billFeePlanRuleStageDAO.findByFeeStageHeadConfId(feeStageHeadConfIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentBillDetails> findBillsAndBillFeePlanDetails(final List<Long> billIds) {
		return billFeePlanRuleStageDAO.findBillsAndBillFeePlanDetails(billIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptOutStandingModel> findfeeHeadWiseOutStandingAmount(final List<Long> studentIds) {
		return billFeePlanRuleStageDAO.findfeeHeadWiseOutStandingAmount(studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ViewSettelementDetailModel> findSetteledCreditNote(final Long billId) {
		return billFeePlanRuleStageDAO.findSetteledCreditNote(billId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ViewSettelementDetailModel> findReceiptAmount(final Long billId,final Long receiptId) {
		return billFeePlanRuleStageDAO.findReceiptAmount(billId , receiptId);
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> findBillFeePlanRuleStageByHeadConfigIdAndSubmissionScheduleIdAndStudentId(Long feeStageHeadConfigId, Long scheduleId, Long studentId) {
	    return billFeePlanRuleStageDAO.findBillFeePlanRuleStageByHeadConfigIdAndSubmissionScheduleIdAndStudentId(feeStageHeadConfigId, scheduleId, studentId);
	}
	
	
	@Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    public List<BillFeePlanRuleStageInfoModel> getBillFeePlaRuleStageData(List<Long> newFeeStageHeadConfigIds,Long studentId ) {
        return billFeePlanRuleStageDAO.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds, studentId);
    }
	@Override
	@Transactional(readOnly=true)
	public Map findBalanceAndAdjustedAmountByBillId(Long id) {
		return billFeePlanRuleStageDAO.findBalanceAndAdjustedAmountByBillId(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillDependantDetails> findDependantAmountForManualBill(Long billId) {
		return billFeePlanRuleStageDAO.findDependantAmountForManualBill(billId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public BillFeePlanRuleStage findForDiscount(Long billHeaderId, Long feeHeadId, Long feePlanId) {
	    return billFeePlanRuleStageDAO.findForDiscount(billHeaderId, feeHeadId, feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findFeeHeadNameAndAmountByIds(List<Long> bfprsIds) {
	    // A null or empty id list returns an immutable empty list without querying.
	    if (bfprsIds == null || bfprsIds.isEmpty()) {
	        return Collections.emptyList();
	    } else {
	        return billFeePlanRuleStageDAO.findFeeHeadNameAndAmountById(bfprsIds);
	    }
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSStudentBillDateDetails findBillViewDates(Long billId, boolean isInactive) {
		// The isInactive flag goes straight through to the DAO, which decides which dates to
		// return.
		return billFeePlanRuleStageDAO.findBillViewDates(billId, isInactive);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findBillFeePlanRuleStageForDeEnroll(Long billHeaderId){
		return billFeePlanRuleStageDAO.findBillFeePlanRuleStageForDeEnroll(billHeaderId);
	}

	
}
