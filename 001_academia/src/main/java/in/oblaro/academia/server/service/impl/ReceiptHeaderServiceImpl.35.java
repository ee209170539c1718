package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationOnlinePayment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Receipt service that also raises the bills, discount credit notes and vouchers tied to a
 * receipt, on top of GenericIDGenServiceImpl.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private VoucherService voucherService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private OrganizationUnitService organizationUnitService;
	
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSApplicationOnlinePayment saveAndCreateBillForApplicantOnlinePaymentBedaya(ReceiptHeader receiptHeader, Long feePlanId, Long feePlanRuleStageId, Long feeHeadId, String stageName, RaiseBillType raiseBillType, String feePlanType, RaiseBillCategory raiseBillCategory, Long programBatchSeatTypeId,Long discountAmount) {
		Long payableBillId = 0l;
		Boolean applicationPortal = false;
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long applicantId = null;
		List<Long> feeStageHeadConfigIds = new ArrayList<>();
		List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = null;
		// On the applicant path, feePlanType and stageName end up with the last row's values,
		// replacing the arguments. An empty result keeps the caller's values. Config ids are
		// collected without duplicates.
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Applicant")) {
			applicantId = receiptHeader.getApplicant().getId();
			admissionApplicationListingDetails = feePlanService.findAllAdmissionApplicationDetailsHeadWise(null, stageName, feePlanType, null, null, applicantId, null, null, null);
			receiptHeader = updateApplicationFeeDetailInformation(receiptHeader, admissionApplicationListingDetails);
			for (AdmissionApplicationListingDetails details : admissionApplicationListingDetails) {
				if (!feeStageHeadConfigIds.contains(details.getFeeStageHeadConfigId())){
					feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
				}
				feePlanType = details.getFeePlanType();
				stageName = details.getStageName();
			}
		}

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// The instruments are copied here because receiptHeader is replaced by a fresh findById
		// later. The adjustment loop then runs over these same instruments.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<>();
		AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
		Double totalReceiptAmount = 0.00;
		for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstruments2.add(receiptPaymentInstrument);
			totalReceiptAmount += receiptPaymentInstrument.getAmount();
		}
		// The header amount is replaced only when the instruments sum to non-zero. For example,
		// 500.0 and 250.0 give 750.0; with no instruments the caller's amount stays.
		if(totalReceiptAmount != 0.00) {
			receiptHeader.setAmount(totalReceiptAmount);
		}
		// With no location given, the logged-in location is used. Without a login location it
		// falls back to the student's location, which then needs a student and a non-empty lookup
		// result.
		if (receiptHeader.getAcademyLocation() == null) {
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
			receiptHeader.setAcademyLocation(academyLocation);
			if(academiaHelper.getLoggedInAcademyLocationId() == null) {
				Long studentId = receiptHeader.getStudent().getId();
				List<Long> studentIds = new ArrayList<Long>();
				studentIds.add(studentId);
				academyLocation.setId((Long) admissionDAO.findAcademyLocationIdByStudentId(studentIds).get(0));
				receiptHeader.setAcademyLocation(academyLocation);
			}
		} else {
			// The portal path applies only when the caller supplied a location and the receipt is
			// for an applicant.
			if (applicantId != null) {
				applicationPortal = true;
			}
			autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);
		}
		Long defaultOrganizationUnitId = 0l;
		if (receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}
		// A default unit is assigned only when none is set and the lookup gives a positive id.
		if (receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
			OrganizationUnit organizationUnit = new OrganizationUnit();
			organizationUnit.setId(defaultOrganizationUnitId);
			receiptHeader.setIau(organizationUnit);
		}
		Long receiptHeaderId = 0L;
		// Only a positive amount is persisted with vouchers. Otherwise receiptHeaderId stays 0,
		// which later skips auto-adjustment.
		if(receiptHeader.getAmount() != null && receiptHeader.getAmount() > 0) {
			receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
			receiptHeader.setId(receiptHeaderId);
			voucherService.createReceiptVoucherDetails(receiptHeader);
		}
		OrganizationUnit iau = receiptHeader.getIau();
		Long iauId = null;
		if (iau != null) {
			iauId = iau.getId();
		}
		Long currencyId = receiptHeader.getCurrency().getId();
		Long billForId = receiptHeader.getReceiptFor().getId();
		Long id = 0l;
		// The id stays 0 when billFor matches none of these types.
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("STUDENT")) {
			id = receiptHeader.getStudent().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("APPLICANT")) {
			id = receiptHeader.getApplicant().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("SPONSOR")) {
			id = receiptHeader.getSponsor().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("USER")) {
			id = receiptHeader.getUser().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id = receiptHeader.getFeeThirdParties().getId();
		}
		if (raiseBillCategory == null) {
			raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		}
		
		Long billId;
		// The portal path passes the seat type through the utils object. The Assessment Group path
		// bills the receipt amount. stageName must be non-null once the portal path is not taken.
		if(applicationPortal){
			billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor, null, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds,null,null,null,autoBillingParameterUtils,null,null);
		}else if(stageName.equalsIgnoreCase("Assessment Group")){
			Double amount = receiptHeader.getAmount();
			billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor, amount, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds,null,null,null,null,null,null);
		}else{
			billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor, null, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds,null,null,null,null,null,null);	
		}
		
		//create pending bill for adjusting discount
		if(receiptHeader.getApplicant()!=null) {
			// Raises a payable bill for the applicant's discount, linked to the bill just
			// generated.
			if(discountAmount!=null && discountAmount>0) {
				BillHeader parentBillHeader = billHeaderService.findById(billId);
				BillHeader payableBillHeader = new BillHeader();
				payableBillHeader.setRaiseBillType(raiseBillType);
				payableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
				payableBillHeader.setTotalAmount(discountAmount.doubleValue());
				BilledUserType raiseBillFor = new BilledUserType();
				raiseBillFor.setId(billForId);
				payableBillHeader.setRaiseBillFor(raiseBillFor);
				payableBillHeader.setBillingDate(new Date());
				payableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
				payableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
				payableBillHeader.setApplicant(receiptHeader.getApplicant());
				AcademyLocation location = new AcademyLocation();
				location.setId(academiaHelper.getLoggedInAcademyLocationId());
				payableBillHeader.setAcademyLocation(location);
				payableBillHeader.setProgramBatchSeatConfig(parentBillHeader.getProgramBatchSeatConfig());
				payableBillHeader.setDueDate(new Date());
				Currency currency = new Currency();
				if(currencyId!=null) {
					currency.setId(currencyId);
				}
				payableBillHeader.setCurrency(currency);
				
				//set discount master
				Map map=null;
				// The stage name picks which discount query runs, and the first row's master id is
				// used.
				if(stageName.equalsIgnoreCase("Application form sale")) {
					map=(Map) studentDiscountMasterService.findApplicantDiscountAmountForFormSaleStage(receiptHeader.getApplicant().getId()).get(0);
				}else if(stageName.equalsIgnoreCase("Application submission")) {
					map=(Map) studentDiscountMasterService.findApplicantDiscountAmountForFormSubmissionStage(receiptHeader.getApplicant().getId()).get(0);
				}
				ApplicantStudentDiscountMaster applicantDiscountMaster=new ApplicantStudentDiscountMaster();
				applicantDiscountMaster.setId(Long.valueOf(map.get("applicantStudentDiscountMasterId").toString()));
				payableBillHeader.setStudentDiscountMaster(applicantDiscountMaster);
								
				//prepare bill header with one fee head (discount fee head)
				Set<BillFeePlanRuleStage> payableBillFeePlanRuleStages  = payableBillHeader.getBillFeePlanRuleStages();
				// Only the first discount head found for the collected configs is used.
				List<FeeStageHeadConfiguration> discountFeeStageHeadConfigs = feeStageHeadConfigurationService.findDiscountHeadByParentIds(feeStageHeadConfigIds);
				
				BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
				payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountFeeStageHeadConfigs.get(0));
				payableBillFeePlanRuleStage.setFeeAmount(discountAmount.doubleValue());
				payableBillFeePlanRuleStage.setDiscountAmount(0.00);
				// The whole discount is billable and still open: nothing is adjusted, discounted
				// or conceded yet.
				payableBillFeePlanRuleStage.setBillableAmount(discountAmount.doubleValue());
				payableBillFeePlanRuleStage.setAdjustedAmount(0.00);
				payableBillFeePlanRuleStage.setBalanceAmount(discountAmount.doubleValue());
				payableBillFeePlanRuleStage.setConcessionAmount(0.00);
				payableBillFeePlanRuleStage.setBillHeader(payableBillHeader);
				//find the parent bill's rule stage with the largest billable amount
				Set<BillFeePlanRuleStage> billFeePlanRuleStages = parentBillHeader.getBillFeePlanRuleStages();
				// Picks the parent stage with the largest billable amount. Because of >=, ties go
				// to the last one iterated. For example, 100, 300, 300 picks the second 300.
				BillFeePlanRuleStage larger = null;
				Double amount = 0.00;
				for(BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStages) {
					Double amount1 = billFeePlanRuleStage.getBillableAmount();
					if (amount1 >= amount)
					{
						larger = billFeePlanRuleStage;
						amount = amount1;
					}
				}
				payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(larger);
				payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
				payableBillHeader.setBillFeePlanRuleStages(payableBillFeePlanRuleStages);
				payableBillHeader.setTotalAmount(discountAmount.doubleValue());
				payableBillHeader.setBillHeaderForDiscountBill(billHeaderService.findById(billId));
				// The bill is reloaded after create so the reason text can quote its generated
				// bill number.
				payableBillId = billHeaderService.create(payableBillHeader);
				BillHeader discountBill=billHeaderService.findById(payableBillId);
				// SimpleDateFormat() formats with the default locale's pattern.
				discountBill.setReasonForManualBill("The credit note is generated for the "+discountBill.getBillNo()+" dated "+new SimpleDateFormat().format(discountBill.getBillingDate()));
				billHeaderService.update(discountBill);
				voucherService.createBillVoucherDetails(payableBillHeader);
				// The parent bill is marked so it is known to have a discount bill.
				parentBillHeader.setWhetherDiscountBillGenerated(true);
				billHeaderService.update(parentBillHeader);
			}
		}
		// Settlement runs only when a discount payable bill was created in this call.
		if(payableBillId != 0 ) {
			studentDiscountMasterService.discountBillSettlementForAplicationFormSale(payableBillId);
		}
		if(receiptHeaderId != 0 ) {
				// The receipt is reloaded so adjustments see the stored state, such as its
				// currency conversion.
				receiptHeader = findById(receiptHeaderId);
			if(receiptPaymentInstruments2.size() > 0) {
				// Each instrument is adjusted separately. With no instruments, one adjustment runs
				// with null.
				for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
					if( receiptHeader.getAcadLocCurrencyConversion() != null ) {
						receiptAutoAdjustmentsForMultiCurrency(receiptHeader, receiptPaymentInstrument);
					} else {
						receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument);	
					}
				}
			}else {
				if( receiptHeader.getAcadLocCurrencyConversion() != null ) {
					receiptAutoAdjustmentsForMultiCurrency(receiptHeader, null);
				} else {
					receiptAutoAdjustments(receiptHeader, null);	
				}
			}
		}
		WSApplicationOnlinePayment wsApplicationOnlinePayment = null;
		// The event fires only when a bill id other than 0 came back.
		if(billId != 0) {
			Object[] contextData = {billId};
			userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
		}
		wsApplicationOnlinePayment = new WSApplicationOnlinePayment();
		wsApplicationOnlinePayment.setReceiptId(receiptHeaderId);
		wsApplicationOnlinePayment.setBillId(billId);
		return wsApplicationOnlinePayment;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findByStudentIds(Set<Long> studentIdSet) {
		return receiptHeaderDAO.findByStudentIds(studentIdSet);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findBillUerTypeIdByAdjustmentForAndReceiptHeaderId(String adjustmentFor, Long receiptId) {
		return receiptHeaderDAO.findBillUerTypeIdByAdjustmentForAndReceiptHeaderId(adjustmentFor, receiptId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findReceiptByReceiptNumber(String receiptNo) {
		return receiptHeaderDAO.findReceiptByReceiptNumber(receiptNo);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalCount(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		return receiptHeaderDAO.findTotalCount(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createVoucherOnDeletion(ReceiptHeader receiptHeader, String cancellationNarration) {

		ReceiptHeader receiptHeader2 = receiptHeaderDAO.findById(receiptHeader.getId());
		ReceiptStatus receiptStatus = receiptHeader2.getStatus();
		if (receiptStatus != null) {
			if (receiptStatus.equals(ReceiptStatus.CANCELLED)) {
				Set<ReceiptVoucher> receiptVouchers = receiptHeader2.getReceiptVouchers();
				if (receiptVouchers != null) {
					if (receiptVouchers.size() > 0) {
						for (ReceiptVoucher rv : receiptVouchers) {
							Long receiptVoucherId = rv.getId();
							// Each receipt voucher is looked up by its own id and reversed with
							// the given narration.
							Voucher voucherList = voucherService.findVoucherbyReceiptIdBillidPaymentId(receiptVoucherId, null, null);
							voucherService.createVoucherOnDeletion(voucherList, receiptHeader, cancellationNarration);
						}
					}	
				}
			}
		}
		receiptHeader2.setCancellationDate(new Date());
		receiptHeader2.setCancellationNarration(cancellationNarration);
		receiptHeaderDAO.update(receiptHeader2);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findReceiptByOfferIssueDateandApplicantPersonId(Date offerIssueDate,
			Long applicantPersonId) {
		return receiptHeaderDAO.findReceiptByOfferIssueDateandApplicantPersonId(offerIssueDate, applicantPersonId);
	}

}
