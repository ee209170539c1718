package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.enumeration.VoucherBillType;
import in.oblaro.academia.common.enumeration.VoucherCreatedFrom;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherMode;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillVoucher;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.FeeDiscount;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds accounting vouchers for bills, receipts and payments that have none yet. Control accounts
 * are resolved from each IAU's configuration.
 */
@Service("voucherService")
public class VoucherServiceImpl  extends GenericServiceImpl<Voucher> implements VoucherService {
    @Autowired
    @Qualifier("voucherDAO")
    private VoucherDAO voucherDAO;
    @Autowired
    private OrganizationUnitService organizationUnitService;
    @Autowired
    private IAUAccountingService iauAccountingService;
    @Autowired
    private ConfigurationControlAccounService configurationControlAccounService;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private BillHeaderDAO billHeaderDAO;
    @Autowired
    private ReceiptHeaderDAO receiptHeaderDAO;
    @Autowired
    private PaymentHeaderDAO paymentHeaderDAO;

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

}
