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
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.model.VoucherNarration;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.Objects;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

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
    private UserService userService;

    @Autowired
    private StudentDiscountMasterService studentDiscountMasterService;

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

}
