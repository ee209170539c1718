package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.AdvanceFeeReportModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.ReceiptNoSmartSearchDetails;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {
    @Autowired
    @Qualifier("receiptHeaderDAO")
    private ReceiptHeaderDAO receiptHeaderDAO;

    @Autowired
    private BillHeaderDAO billHeaderDAO;

    @Autowired
    private VoucherService voucherService;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReceiptNoSmartSearchDetails> findAllReceiptNoForVoucher(Long receiptId, String receiptNo,
                                                                        Long academyLocationId) {
        return receiptHeaderDAO.findAllReceiptNoForVoucher(receiptId, receiptNo, academyLocationId);
    }

    /**
     * Builds one advance fee row per student from two queries: fully pending receipts and receipts
     * found by status. Amounts prefer the location base-currency balance when both the currency id
     * and that balance are set.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdvanceFeeReportModel> findAdvanceFeeReportForStudent(DataListCriteria dataListCriteria, Long studentId,
                                                                      String programId, String batchId, List<RaiseBillType> raiseBillTypes,
                                                                      String studentStatus, TransStatementAccountModel feeReportModelNew) {

        List<Long> admissionIds = new ArrayList<Long>();
        if (feeReportModelNew != null) {
            // Admission ids are collected only when a statement model is given; otherwise the list
            // stays empty. Only the pending query receives them; the partly settled query is not
            // filtered by admission.
            List<TransStatementAccountModel> multipleToSingStudentList = billHeaderDAO.studentMultipleAdmissionToSingleList(feeReportModelNew, null);
            admissionIds = multipleToSingStudentList.stream().map(TransStatementAccountModel::getAdmissionId).collect(Collectors.toList());
        }
        List<AdvanceFeeReportModel> fullyPendingModels = receiptHeaderDAO.findAdvanceFeeReportForStudent(dataListCriteria, studentId, programId, batchId, raiseBillTypes, studentStatus, admissionIds);
        List<AdvanceFeeReportModel> partillySettledModels = receiptHeaderDAO.findReceiptAmountByReceiptStatusForStudent(dataListCriteria, studentId, programId, batchId, raiseBillTypes, studentStatus);

        // The capacity is the total number of input rows, which is the most rows the result can
        // hold.
        List<AdvanceFeeReportModel> advanceFeeReportModels = new ArrayList<AdvanceFeeReportModel>(
                fullyPendingModels.size() + partillySettledModels.size());
        Map<Long, AdvanceFeeReportModel> studentMap = new HashMap<Long, AdvanceFeeReportModel>();
        Map<Long, Long> receiptMap = new HashMap<Long, Long>();

        for (AdvanceFeeReportModel advanceFeeReportModel : fullyPendingModels) {
            double amount = 0d;
            // receiptMap is still empty during this loop, so every pending row takes its
            // base-currency balance when one is present, else its plain amount.
            if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                if (advanceFeeReportModel.getBaseCurrencyId() != null
                        && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                    amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                } else {
                    amount = advanceFeeReportModel.getAmount();
                }
            }
            advanceFeeReportModel.setAmount(amount);
            // Keyed by student id, so if a student has several pending rows, only the last one is
            // kept for merging and output.
            studentMap.put(advanceFeeReportModel.getStudentId(), advanceFeeReportModel);
        }
        // Merges partly settled rows into the pending rows by student. The first partly settled
        // row for a student takes its own amount plus that student's pending amount, and the
        // pending row is then dropped from the map. For example, pending balance 500 and partly
        // settled balance 200 give one row of 700. Later rows for the same student find no map
        // entry and fall to the else branch.
        for (AdvanceFeeReportModel advanceFeeReportModel : partillySettledModels) {
            if (studentMap.containsKey(advanceFeeReportModel.getStudentId())) {
                double amount = 0d;
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        // If the matching pending row has no base-currency balance, the amount
                        // stays 0 here instead of falling back to the plain amounts.
                        if (studentMap.get(advanceFeeReportModel.getStudentId())
                                .getBalanceAmountInALBaseCurrency() != null) {
                            amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency() + studentMap
                                    .get(advanceFeeReportModel.getStudentId()).getBalanceAmountInALBaseCurrency();
                        }
                    } else {
                        amount = advanceFeeReportModel.getAmount()
                                + studentMap.get(advanceFeeReportModel.getStudentId()).getAmount();
                    }
                }
                advanceFeeReportModel.setAmount(amount);
                advanceFeeReportModels.add(advanceFeeReportModel);
                studentMap.remove(advanceFeeReportModel.getStudentId());
            } else {
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    double amount;
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                    } else {
                        amount = advanceFeeReportModel.getAmount();
                    }
                    advanceFeeReportModel.setAmount(amount);
                    advanceFeeReportModels.add(advanceFeeReportModel);
                }
            }
            // Marks the receipt as seen. A later row with the same receipt id gets an amount of 0
            // if it merges, or is left out if it does not.
            receiptMap.put(advanceFeeReportModel.getReceiptId(), 1L);
        }
        // Pending rows with no partly settled match are appended last, in HashMap iteration order,
        // which is not the query order.
        for (Long key : studentMap.keySet()) {
            AdvanceFeeReportModel advanceFeeReportModel = studentMap.get(key);
            advanceFeeReportModels.add(advanceFeeReportModel);
        }
        return advanceFeeReportModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdvanceFeeReportModel> findAdvanceFeeReportForUser(DataListCriteria dataListCriteria, Long userId,
                                                                   String programId, String batchId, List<RaiseBillType> raiseBillTypes,
                                                                   String studentStatus) {
        List<AdvanceFeeReportModel> fullyPendingModels = receiptHeaderDAO.findAdvanceFeeReportForUser(dataListCriteria,
                userId, programId, batchId, raiseBillTypes, studentStatus);
        List<AdvanceFeeReportModel> partillySettledModels = receiptHeaderDAO
                .findReceiptAmountByReceiptStatusForUser(dataListCriteria, userId, raiseBillTypes);

        List<AdvanceFeeReportModel> advanceFeeReportModels = new ArrayList<AdvanceFeeReportModel>(
                fullyPendingModels.size() + partillySettledModels.size());
        Map<Long, AdvanceFeeReportModel> userMap = new HashMap<Long, AdvanceFeeReportModel>();
        Map<Long, Long> receiptMap = new HashMap<Long, Long>();
        // Pending rows are mapped as is, with no amount recalculation. A later row for the same
        // user replaces an earlier one.
        for (AdvanceFeeReportModel advanceFeeReportModel : fullyPendingModels) {
            userMap.put(advanceFeeReportModel.getUserId(), advanceFeeReportModel);
        }
        // Same merge as the student report, keyed by user id, but with no currency choice. Pending
        // amounts are used as stored, and unmatched partly settled rows keep their own amount.
        for (AdvanceFeeReportModel advanceFeeReportModel : partillySettledModels) {
            if (userMap.containsKey(advanceFeeReportModel.getUserId())) {
                double amount = 0d;
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    amount = advanceFeeReportModel.getAmount() + userMap.get(advanceFeeReportModel.getUserId())
                            .getAmount();
                }
                advanceFeeReportModel.setAmount(amount);
                advanceFeeReportModels.add(advanceFeeReportModel);
                userMap.remove(advanceFeeReportModel.getUserId());
            } else {
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    advanceFeeReportModels.add(advanceFeeReportModel);
                }
            }
            receiptMap.put(advanceFeeReportModel.getReceiptId(), 1L);
        }
        for (Long key : userMap.keySet()) {
            AdvanceFeeReportModel advanceFeeReportModel = userMap.get(key);
            advanceFeeReportModels.add(advanceFeeReportModel);
        }
        return advanceFeeReportModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdvanceFeeReportModel> findAdvanceFeeReportForApplicant(DataListCriteria dataListCriteria,
                                                                        Long applicantId, String programId, String batchId, List<RaiseBillType> raiseBillTypes) {
        List<AdvanceFeeReportModel> fullyPendingModels = receiptHeaderDAO
                .findAdvanceFeeReportForApplicant(dataListCriteria, applicantId, programId, batchId, raiseBillTypes);
        List<AdvanceFeeReportModel> partillySettledModels = receiptHeaderDAO
                .findReceiptAmountByReceiptStatusForApplicant(dataListCriteria, applicantId, programId, batchId,
                        raiseBillTypes);

        List<AdvanceFeeReportModel> advanceFeeReportModels = new ArrayList<AdvanceFeeReportModel>(
                fullyPendingModels.size() + partillySettledModels.size());
        Map<Long, AdvanceFeeReportModel> studentMap = new HashMap<Long, AdvanceFeeReportModel>();
        Map<Long, Long> receiptMap = new HashMap<Long, Long>();

        for (AdvanceFeeReportModel advanceFeeReportModel : fullyPendingModels) {
            double amount = 0d;
            if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                if (advanceFeeReportModel.getBaseCurrencyId() != null
                        && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                    amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                } else {
                    amount = advanceFeeReportModel.getAmount();
                }
            }
            advanceFeeReportModel.setAmount(amount);
            // When an admission id is present, it replaces the student code shown on the row. This
            // is applied in every branch that emits a row.
            if (advanceFeeReportModel.getAdmssionId() != null) {
                advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
            }
            studentMap.put(advanceFeeReportModel.getStudentId(), advanceFeeReportModel);
        }
        // Unlike the student and user reports, no receipt ids are recorded in this method. The
        // receiptMap checks here therefore always pass, and repeated receipt ids are not zeroed or
        // dropped.
        for (AdvanceFeeReportModel advanceFeeReportModel : partillySettledModels) {
            if (studentMap.containsKey(advanceFeeReportModel.getStudentId())) {
                double amount = 0d;
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        // Both balances are added without a null check on the pending row's
                        // balance, unlike the student report.
                        amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency() + studentMap
                                .get(advanceFeeReportModel.getStudentId()).getBalanceAmountInALBaseCurrency();
                    } else {
                        amount = advanceFeeReportModel.getAmount()
                                + studentMap.get(advanceFeeReportModel.getStudentId()).getAmount();
                    }
                }
                advanceFeeReportModel.setAmount(amount);
                if (advanceFeeReportModel.getAdmssionId() != null) {
                    advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
                }
                advanceFeeReportModels.add(advanceFeeReportModel);
                studentMap.remove(advanceFeeReportModel.getStudentId());
            } else {
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    double amount;
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                    } else {
                        amount = advanceFeeReportModel.getAmount();
                    }
                    advanceFeeReportModel.setAmount(amount);
                    if (advanceFeeReportModel.getAdmssionId() != null) {
                        advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
                    }
                    advanceFeeReportModels.add(advanceFeeReportModel);
                }
            }
        }
        for (Long key : studentMap.keySet()) {
            AdvanceFeeReportModel advanceFeeReportModel = studentMap.get(key);
            advanceFeeReportModels.add(advanceFeeReportModel);
        }
        return advanceFeeReportModels;
    }

    /**
     * Same merge as the applicant report, scoped to a sponsor, and keyed by student id.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdvanceFeeReportModel> findAdvanceFeeReportForSponsor(DataListCriteria dataListCriteria,
                                                                      Long sponsorId, List<RaiseBillType> raiseBillTypes) {
        List<AdvanceFeeReportModel> fullyPendingModels = receiptHeaderDAO
                .findAdvanceFeeReportForSponsor(dataListCriteria, sponsorId, raiseBillTypes);
        List<AdvanceFeeReportModel> partillySettledModels = receiptHeaderDAO
                .findReceiptAmountByReceiptStatusForSponsor(dataListCriteria, sponsorId, raiseBillTypes);

        List<AdvanceFeeReportModel> advanceFeeReportModels = new ArrayList<AdvanceFeeReportModel>(
                fullyPendingModels.size() + partillySettledModels.size());
        Map<Long, AdvanceFeeReportModel> studentMap = new HashMap<Long, AdvanceFeeReportModel>();
        Map<Long, Long> receiptMap = new HashMap<Long, Long>();

        for (AdvanceFeeReportModel advanceFeeReportModel : fullyPendingModels) {
            double amount = 0d;
            if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                if (advanceFeeReportModel.getBaseCurrencyId() != null
                        && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                    amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                } else {
                    amount = advanceFeeReportModel.getAmount();
                }
            }
            advanceFeeReportModel.setAmount(amount);
            if (advanceFeeReportModel.getAdmssionId() != null) {
                advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
            }
            studentMap.put(advanceFeeReportModel.getStudentId(), advanceFeeReportModel);
        }
        for (AdvanceFeeReportModel advanceFeeReportModel : partillySettledModels) {
            if (studentMap.containsKey(advanceFeeReportModel.getStudentId())) {
                double amount = 0d;
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency() + studentMap
                                .get(advanceFeeReportModel.getStudentId()).getBalanceAmountInALBaseCurrency();
                    } else {
                        amount = advanceFeeReportModel.getAmount()
                                + studentMap.get(advanceFeeReportModel.getStudentId()).getAmount();
                    }
                }
                advanceFeeReportModel.setAmount(amount);
                if (advanceFeeReportModel.getAdmssionId() != null) {
                    advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
                }
                advanceFeeReportModels.add(advanceFeeReportModel);
                studentMap.remove(advanceFeeReportModel.getStudentId());
            } else {
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    double amount;
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                    } else {
                        amount = advanceFeeReportModel.getAmount();
                    }
                    advanceFeeReportModel.setAmount(amount);
                    if (advanceFeeReportModel.getAdmssionId() != null) {
                        advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
                    }
                    advanceFeeReportModels.add(advanceFeeReportModel);
                }
            }
        }
        for (Long key : studentMap.keySet()) {
            AdvanceFeeReportModel advanceFeeReportModel = studentMap.get(key);
            advanceFeeReportModels.add(advanceFeeReportModel);
        }
        return advanceFeeReportModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long totalCountForAdvanceFeeReport(Long studentId, String programId, String batchId) {
        return receiptHeaderDAO.totalCountForAdvanceFeeReport(studentId, programId, batchId);
    }

    @Override
    @Transactional
    public Long saveAutoAdjustmentUsingCurl(ReceiptHeader receiptHeader, Long academyLocationId) {
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<ReceiptPaymentInstrument>();
        Double totalReceiptAmount = 0d;

        // Bank mode requires a non-null instrument set. The instruments are copied into a separate
        // set before the header is saved, and this copy drives the per-instrument adjustments
        // afterwards.
        if (receiptHeader.getVoucherMode() == VoucherMode.BANK) {
            for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
                receiptPaymentInstruments2.add(receiptPaymentInstrument);
                totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
            }
        } else

        {
            // Other modes save the header with no payment instruments.
            receiptHeader.setReceiptPaymentInstruments(null);
        }

        // The header amount is replaced only by a non-zero instrument total. Non-bank receipts,
        // and bank receipts whose instruments sum to 0, keep the amount the caller set.
        if (totalReceiptAmount != 0)

        {
            receiptHeader.setAmount(totalReceiptAmount);
        }
        // A new location object carrying only the given id is attached, so any location already on
        // the header is replaced.
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academyLocationId);
        receiptHeader.setAcademyLocation(academyLocation);
        // The header must be created first. The returned id is set on the header before vouchers
        // and adjustments use it.
        Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
        receiptHeader.setId(receiptHeaderId);
        voucherService.createReceiptVoucherDetails(receiptHeader);
        // Adjustments run once per copied instrument in bank mode, and once with a null instrument
        // otherwise.
        if (receiptHeader.getVoucherMode() == VoucherMode.BANK) {
            for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
                receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument);
            }
        } else {
            receiptAutoAdjustments(receiptHeader, null);
        }

        return receiptHeaderId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeDashletModel findReceiptCount(ProgSlctnProcessSearchCriteria searchCriteria) {
        List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
        receiptStatus.add(ReceiptStatus.FULLY_PENDING);
        receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
        receiptStatus.add(ReceiptStatus.SETTLED);
        // This overwrites any receipt status filter already on the caller's criteria object with
        // fully pending, partly settled and settled.
        searchCriteria.setReceiptStatus(receiptStatus);
        return receiptHeaderDAO.findReceiptCount(searchCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeDashletModel> findReceiptCountGrid(ProgSlctnProcessSearchCriteria searchCriteria) {
        List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
        receiptStatus.add(ReceiptStatus.FULLY_PENDING);
        receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
        receiptStatus.add(ReceiptStatus.SETTLED);
        // Same status list as the single-count query, so the grid and the total cover the same
        // receipts.
        searchCriteria.setReceiptStatus(receiptStatus);
        return receiptHeaderDAO.findReceiptCountGrid(searchCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeDashletModel findReceiptCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria) {
        List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
        receiptStatus.add(ReceiptStatus.FULLY_PENDING);
        receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
        receiptStatus.add(ReceiptStatus.SETTLED);
        // Also overwrites the caller's receipt status filter, as the other count queries do.
        searchCriteria.setReceiptStatus(receiptStatus);
        return receiptHeaderDAO.findReceiptCountForStudent(searchCriteria);

    }

}
