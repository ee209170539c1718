package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AssessmentGroupBasicDetailDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.AssessmentGroupBillDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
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
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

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

    @Autowired
    private AssessmentGroupBasicDetailDAO assessmentGroupBasicDetailDAO;

    /**
     * Saves the receipt and generates its bill. It then links the bill to the assessment group
     * and, for an applicant with a discount, raises and settles a credit note. Finally it
     * auto-adjusts the receipt against the bill. Returns the receipt id, or 0 when no receipt was
     * saved.
     */
    @Override
    @Transactional
    public Long saveAndCreateBill(ReceiptHeader receiptHeader, Long feePlanId, Long feePlanRuleStageId, Long feeHeadId, String stageName, RaiseBillType raiseBillType,
                                  String feePlanType, RaiseBillCategory raiseBillCategory, Long programBatchSeatTypeId, Long discountAmount, WSReceiptHeader wsReceiptHeader) {
        Long payableBillId = 0L;
        Boolean applicationPortal = false;
        String billFor = receiptHeader.getReceiptFor().getBilledUserType();
        Long applicantId = null;
        List<Long> feeStageHeadConfigIds = new ArrayList<>();
        List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = null;
        if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Applicant")) {

            // An applicant receipt without an applicant is skipped: nothing is saved and 0 is
            // returned.
            if(receiptHeader.getApplicant() == null) {
                return 0L;
            }
            applicantId =  receiptHeader.getApplicant().getId();

            admissionApplicationListingDetails = feePlanService.findAllAdmissionApplicationDetailsHeadWise(null, stageName, feePlanType, null, null, applicantId, null, null, null);

            receiptHeader = updateApplicationFeeDetailInformation(receiptHeader, admissionApplicationListingDetails);
            // Collects distinct fee stage head config ids. feePlanType and stageName are
            // overwritten on every row, so the values from the last row are the ones billing uses.
            for (AdmissionApplicationListingDetails details: admissionApplicationListingDetails){
                if (!feeStageHeadConfigIds.contains(details.getFeeStageHeadConfigId())){
                    feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
                }
                feePlanType = details.getFeePlanType();
                stageName = details.getStageName();
            }

        }
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        // Snapshot of the caller's payment instruments, taken before the header is saved. The
        // header is reloaded before auto-adjustment, so adjustment runs over these original
        // instruments.
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<ReceiptPaymentInstrument>();
        AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
        Double totalReceiptAmount = 0.0;
        for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
            receiptPaymentInstruments2.add(receiptPaymentInstrument);
            totalReceiptAmount = totalReceiptAmount+receiptPaymentInstrument.getAmount();
        }
        // The instrument total replaces the header amount only when it is nonzero. For example,
        // instruments of 500.0 and 250.0 set the amount to 750.0. With no instruments, the amount
        // the caller set is kept.
        if(totalReceiptAmount != 0.0){
            receiptHeader.setAmount(totalReceiptAmount);
        }

        // Location falls back to the logged-in location. When there is none, it is looked up from
        // the student's admission, which requires a student on the receipt.
        if(receiptHeader.getAcademyLocation() == null) {
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
            receiptHeader.setAcademyLocation(academyLocation);
            if(academiaHelper.getLoggedInAcademyLocationId() == null) {
                Long studentId = receiptHeader.getStudent().getId();
                List<Long> studentIds = new ArrayList<>();
                studentIds.add(studentId);
                academyLocation.setId((Long) admissionDAO.findAcademyLocationIdByStudentId(studentIds).get(0));
                receiptHeader.setAcademyLocation(academyLocation);
            }
        }else {
            // The application portal path is taken only when the caller supplied a location on an
            // applicant receipt. Only in that case does the program batch seat type reach bill
            // generation.
            if (applicantId != null) {
                applicationPortal = true;
            }
            autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);
        }

       Long defaultOrganizationUnitId = 0l;
        if(receiptHeader.getAcademyLocation() != null) {
             defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
        }
        // The default organization unit fills the IAU only when none was given and the lookup
        // returned a positive id.
        if(receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
            OrganizationUnit organizationUnit = new OrganizationUnit();
            organizationUnit.setId(defaultOrganizationUnitId);
            receiptHeader.setIau(organizationUnit);
        }
        Long receiptHeaderId = 0l;
        // The receipt and its voucher are created only for a positive amount. Otherwise
        // receiptHeaderId stays 0: a bill is still generated, but no auto-adjustment runs and 0 is
        // returned.
        if (receiptHeader.getAmount() != null && receiptHeader.getAmount() > 0) {
            receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
            receiptHeader.setId(receiptHeaderId);
            voucherService.createReceiptVoucherDetails(receiptHeader);
        }
        OrganizationUnit iau = receiptHeader.getIau();
        Long iauId = null;
        if (iau != null) {
            iauId = iau.getId();
        }

        // The receipt must carry a currency and a receipt-for type, otherwise these calls throw.
        Long currencyId = receiptHeader.getCurrency().getId();
        Long billForId = receiptHeader.getReceiptFor().getId();
        Long id = 0l;
        // The billed party id is chosen by billed user type, ignoring case. An unrecognised type
        // leaves the id at 0.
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
        // A missing category defaults to a receivable bill.
        if (raiseBillCategory == null) {
            raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
        }
        Long billId;
        // Only the portal branch passes auto-billing parameters. Only the "Assessment Group"
        // branch passes the receipt amount as the bill amount. Outside the portal branch stageName
        // must be non-null.
        if(applicationPortal){
            billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor,
                    null, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds, null, null,
                    null, autoBillingParameterUtils, null, null);
        }
        else if(stageName.equalsIgnoreCase("Assessment Group")){
            Double amount = receiptHeader.getAmount();
            EXAMINATION_LOGGER.info("generateBills in if condition ");
            billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor,
                    amount, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds, null, null, null, null,null,null);
        }
        else {
            EXAMINATION_LOGGER.info("generateBills in if condition ");
            billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor,
                    null, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds, null, null, null, null,null,null);
        }

        // Links the generated bill to the evaluation group and admission. The evaluation group id
        // prefers getEvaluationGroupId over getEvalGroupId. Any exception here, including one from
        // a null wsReceiptHeader, is only logged, and the method carries on.
        try {

            AssessmentGroupBillDetails assessmentGroupBillDetails = new AssessmentGroupBillDetails();
            EvaluationGroup evaluationGroup = new EvaluationGroup();

            Admission adm = new Admission();
            BillHeader billHeader = new BillHeader();

            evaluationGroup.setId(wsReceiptHeader.getEvaluationGroupId() != null? wsReceiptHeader.getEvaluationGroupId(): wsReceiptHeader.getEvalGroupId());
            adm.setId(wsReceiptHeader.getAdmissionId());
            billHeader.setId(billId);

            assessmentGroupBillDetails.setEvaluationGroup(evaluationGroup);
            assessmentGroupBillDetails.setAdmission(adm);
            assessmentGroupBillDetails.setBillHeader(billHeader);

            assessmentGroupBasicDetailDAO.create(assessmentGroupBillDetails);

        }catch (Exception e) {
            EXAMINATION_LOGGER.info("Exception in create of AssessmentGroupBillDetails", e);
        }



        // Holds exactly the one generated bill id, so the adjustments below are aimed at that
        // bill.
        List<Long> billIds = new ArrayList<Long>();
        billIds.add(billId);
        EXAMINATION_LOGGER.info("Bill id size "+billIds.size());

        // An applicant's discount is raised as a payable credit note against the generated bill
        if(receiptHeader.getApplicant() != null) {
            // A credit note is raised only for a positive discount. It is BILL_PAYABLE and
            // FULLY_PENDING, with billing date and due date set to now. It takes the logged-in
            // location, not the receipt's location, and the parent bill's program batch seat
            // config.
            if(discountAmount != null && discountAmount > 0) {
                BillHeader parentBillHeader = billHeaderService.findById(billId);
                BillHeader payableBillHeader = new BillHeader();
                payableBillHeader.setRaiseBillType(raiseBillType);
                payableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
                payableBillHeader.setTotalAmount((double) discountAmount);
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
                if (currencyId != null) {
                    currency.setId(currencyId);
                }
                payableBillHeader.setCurrency(currency);

                // The discount master row is looked up only for the "Application form sale" and
                // "Application submission" stages, and the first row returned is used.
                Map map = null;
                if(stageName.equalsIgnoreCase("Application form sale")){
                    map = (Map) studentDiscountMasterService.findApplicantDiscountAmountForFormSaleStage(receiptHeader.getApplicant().getId()).get(0);
                }else if(stageName.equalsIgnoreCase("Application submission")){
                    map = (Map) studentDiscountMasterService.findApplicantDiscountAmountForFormSubmissionStage(receiptHeader.getApplicant().getId()).get(0);
                }

                ApplicantStudentDiscountMaster applicantDiscountMaster = new ApplicantStudentDiscountMaster();
                applicantDiscountMaster.setId(Long.valueOf(map.get("applicantStudentDiscountMasterId").toString()));
                payableBillHeader.setStudentDiscountMaster(applicantDiscountMaster);

                Set<BillFeePlanRuleStage> payableBillFeePlanRuleStages = payableBillHeader.getBillFeePlanRuleStages();
                // The discount head is resolved from the parent fee stage head configs collected
                // above, and the first match is used.
                List<FeeStageHeadConfiguration> discountFeeStageHeadConfigs = feeStageHeadConfigurationService.findDiscountHeadByParentIds(feeStageHeadConfigIds);
                BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountFeeStageHeadConfigs.get(0));
                // The whole discount is billable and outstanding. For example, a discount of 200
                // gives fee, billable and balance amounts of 200.0 each, with adjusted and
                // concession amounts at 0.0.
                payableBillFeePlanRuleStage.setFeeAmount((double) discountAmount);
                payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                payableBillFeePlanRuleStage.setBillableAmount((double) discountAmount);
                payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                payableBillFeePlanRuleStage.setBalanceAmount((double) discountAmount);
                payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                payableBillFeePlanRuleStage.setBillHeader(payableBillHeader);
                Set<BillFeePlanRuleStage> billFeePlanRuleStages = parentBillHeader.getBillFeePlanRuleStages();
                // Picks the parent bill line with the largest billable amount as the line this
                // discount applies to. Because the test is >=, a tie goes to the later line in
                // iteration order. Since the running amount starts at 0.0, a line billed at zero
                // can still be picked.
                BillFeePlanRuleStage larger = null;
                Double amount = 0.0;
                for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStages) {
                    Double amount1 = billFeePlanRuleStage.getBillableAmount();
                    if (amount1 >= amount) {
                        larger = billFeePlanRuleStage;
                        amount = amount1;
                    }
                }
                payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(larger);

                payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                payableBillHeader.setBillFeePlanRuleStages(payableBillFeePlanRuleStages);
                payableBillHeader.setTotalAmount((double) discountAmount);
                payableBillHeader.setBillHeaderForDiscountBill(billHeaderService.findById(billId));
                payableBillId = billHeaderService.create(payableBillHeader);

                // The bill is reloaded after create so the bill number assigned on save can go
                // into the reason text. The date uses SimpleDateFormat's default pattern for the
                // default locale.
                BillHeader discountBill = billHeaderService.findById(payableBillId);
                discountBill.setReasonForManualBill("The credit note is generated for the " + discountBill.getBillNo() + " dated "  + new SimpleDateFormat().format(discountBill.getBillingDate()));
                billHeaderService.update(discountBill);
                voucherService.createBillVoucherDetails(payableBillHeader);

                // Marks the parent bill so it records that a discount bill exists for it.
                parentBillHeader.setWhetherDiscountBillGenerated(Boolean.TRUE);
                billHeaderService.update(parentBillHeader);

            }
        }

        // Settlement runs only when a credit note was created in this call.
        if(payableBillId != 0){
            studentDiscountMasterService.discountBillSettlementForAplicationFormSale(payableBillId);
        }

        EXAMINATION_LOGGER.info("AssessmentGroup Start ");
        if(receiptHeaderId != 0){
            EXAMINATION_LOGGER.info("AssessmentGroup receiptHeaderId  if Part ");
            // Reloads the saved receipt so auto-adjustment sees persisted state such as its
            // currency conversion.
            receiptHeader = findById(receiptHeaderId);
            // One adjustment runs per payment instrument. With no instruments, a single adjustment
            // runs with a null instrument.
            if(receiptPaymentInstruments2.size() > 0){
                EXAMINATION_LOGGER.info("AssessmentGroup receiptPaymentInstruments2 Part 1 if Part "+receiptPaymentInstruments2.size());
                for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
                    // A currency conversion on the receipt selects the multi-currency adjustment.
                    if(receiptHeader.getAcadLocCurrencyConversion() != null){
                        EXAMINATION_LOGGER.info("AssessmentGroup receiptHeader Part 2 if Part ");
                        if(billIds.isEmpty()){
                            receiptAutoAdjustmentsForMultiCurrency(receiptHeader,receiptPaymentInstrument);
                        }else {
                            receiptAutoAdjustmentsForMultiCurrencyWithBillIds(receiptHeader,receiptPaymentInstrument,billIds);
                        }
                    }else{
                        if(billIds.isEmpty()){
                            EXAMINATION_LOGGER.info("AssessmentGroup Bill Id Part 3 if Part :: "+billIds.size());
                            receiptAutoAdjustments(receiptHeader,receiptPaymentInstrument);
                        }else {
                            EXAMINATION_LOGGER.info("AssessmentGroup Bill Id Part 3 else Part :: "+billIds.size());
                            receiptAutoAdjustmentsWithBillIds(receiptHeader,receiptPaymentInstrument,billIds,null);
                        }
                    }
                }
            }else {
                EXAMINATION_LOGGER.info("AssessmentGroup receiptPaymentInstruments2 else Part 1 if Part ");
                if (receiptHeader.getAcadLocCurrencyConversion() != null) {
                    EXAMINATION_LOGGER.info("AssessmentGroup receiptAutoAdjustmentsForMultiCurrency Part 4 if Part ");
                    receiptAutoAdjustmentsForMultiCurrency(receiptHeader, null);
                } else {
                    receiptAutoAdjustments(receiptHeader, null);
                }
            }
        }
        // The manual bill generation event fires only for a nonzero bill id.
        if(billId != 0){
            Object[] contextData = {billId};
            userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION",contextData);
        }
        return receiptHeaderId;
    }


}
