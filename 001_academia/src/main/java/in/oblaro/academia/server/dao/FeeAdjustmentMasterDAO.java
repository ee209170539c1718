/*
 * Declares queries over FeeAdjustmentMaster entities that cover receipts, payments, bills and
 * sponsors, keyed by Long through GenericDAO. Results come as entities, ReceiptHeader lists,
 * WSFeeAdjustmentMaster web-service objects, projection models, raw Map rows, or Commons
 * Collections MultiMap groupings for batched student and applicant lookups. Some paged finders
 * that take a DataListCriteria have Long count companions. Date ranges are passed as Strings
 * together with a dateType selector.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeAdjustmentMaster;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentReceivedGrid;
import in.oblaro.academia.server.model.ReceiptDetailsModel;
import in.oblaro.academia.server.model.ReceiptSettlementModel;
import in.oblaro.academia.server.model.SponsorBillingDetailsModel;
import in.oblaro.academia.server.model.SponsorTransactionalDetailModel;
import in.oblaro.academia.server.model.StudentBillSettlementSQSModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

public interface FeeAdjustmentMasterDAO extends GenericDAO<FeeAdjustmentMaster, Long>
 {

    /**
     * The nearby count methods do not take exactly these filters. totalCountPaymentReceivedHistory
     * takes the status id list but no dates, and getReceiptHeaderTotalCountForStudent takes the
     * dates but no status list.
     */
    List<PaymentReceivedGrid> findAllPaymentReceivedDetailsFromStudent(DataListCriteria criteria, Long studentId, List<Long> receiptHeaderStatusId, String fromDate, String toDate, String dateType);
    Long totalCountPaymentReceivedHistory(Long studentId, List<Long> receiptHeaderStatusId);

    List<FeeAdjustmentMaster> findAllAdjustmentDetails(String sponsorFor, Long studentId, RaiseBillCategory raiseBillCategoryId);

    /**
     * Its count companion is findAllBillSponsorDetailsCount, which takes the same receiptHeaderId
     * and sponsorId without the criteria.
     */
    List<SponsorBillingDetailsModel> findAllSponsorBillingDetailsByReceiptHeaderId(DataListCriteria criteria, Long receiptHeaderId, Long sponsorId);

    Long findAllBillSponsorDetailsCount(Long receiptHeaderId, Long sponsorId);
    /**
     * Its count companion is findAllSponsorDetailsTransactionCount, which takes the same three ids
     * without the criteria.
     */
    List<SponsorTransactionalDetailModel> findAllSponsorTransactionalDetailsByReceiptHeaderId(DataListCriteria criteria, Long receiptHeaderId, Long sponsorId, Long receiptSponsorDetailsId);

    Long findAllSponsorDetailsTransactionCount(Long receiptHeaderId, Long sponsorId, Long receiptSponsorDetailsId);

    /**
     * A single instrument id yields a List<Double> rather than one value. The list can be empty,
     * so callers check its size before reading the first element.
     */
    List<Double> findMininumBalanceOfReceiptPaymentInstrumentByReceiptPaymentInstrumentId(Long id);

    List<Double> findMinimumBalanceOfReceiptHeaderByReceiptHeaderId(Long id);

    List<ReceiptDetailsModel> findReceiptDetailByStudentId(Long studentId);

    NameValueModel findPaidAmount(List<Long> adjustmentIds);

    List<ReceiptHeader> findReceiptForStudents(Long studentId);

    List<ReceiptHeader> findReceiptForApplications(Long appicantId);

    /**
     * This method and the one below mirror the two minimum-balance finders above. They take the
     * same single id and also return List<Double>.
     */
    List<Double> findMininumBalanceInALBaseCurrencyOfReceiptPaymentInstrumentByReceiptPaymentInstrumentId(Long id);

    List<Double> findMinimumBalanceInALBaseCurrOfReceiptHeaderByReceiptHeaderId(Long id);

    List<FeeAdjustmentMaster> feeAdjustmentMastersOldDataGenerationForReceipt();

    List<FeeAdjustmentMaster> feeAdjustmentMastersOldDataGenerationForPayment();

    List<FeeAdjustmentMaster> feeAdjustmentMastersOldDataGenerationForBill();

    /**
     * A Commons Collections MultiMap is untyped, and a key maps to a collection of values. Callers
     * therefore cast what they read from it.
     */
    MultiMap findReceiptByStudentsIds(List<Long> studentIds);

    MultiMap findReceiptByApplicationsIds(List<Long> applicantIds);

    Long getReceiptHeaderTotalCountForStudent(Long studentId, String fromDate, String toDate, String dateType);
    List<ReceiptSettlementModel> findBalanceAmountOfInstruments(List<Long> receiptPaymentInstrumentIds);

    List<ReceiptSettlementModel> findBalanceAmountOfReceipt(List<Long> receiptHeaderIds);

    /**
     * Rows come back as raw untyped Maps, so callers read each column by key and cast it.
     */
    List<Map> findBillAdjustments(Long billHeaderId);

    List<StudentBillSettlementSQSModel> getStudentBillSettlementDetail(Long studentId);

    List<StudentBillSettlementSQSModel> getStudentBillSettlementDetails(List<Long> billHeaderIds);

    List<Map> findBillAdjustmentsIds(List<Long> billHeaderIds);

    /**
     * This method and findByReceiptId below both take a receiptHeaderId and return
     * List<WSFeeAdjustmentMaster>.
     */
    List<WSFeeAdjustmentMaster> findByReceiptHeaderId(Long receiptHeaderId);

    WSFeeAdjustmentMaster findReceiptAdjustedAmountByReceiptHeaderId(Long receiptHeaderId);

    List<StudentBillSettlementSQSModel> findSetteledForApplicant(Long applicantId);

    List<FeeAdjustmentMaster> findAdjustmeMasterByReceiptId(Long ReceiptId);

    /**
     * It collapses a list of master ids into one boxed Double, which must be non-null before it is
     * unboxed.
     */
    Double findfeeAdjustedAmountSum(List<Long> feeAdjustmentMasters);

    List<FeeAdjustmentMaster> findAdjustmeMasterByPaymentId(Long paymentId);

    Long findBillUserTypeIdByAdjustmentForAndBillId(String ratio, Long billHeaderId);

    List<FeeAdjustmentMaster> findAdjustmeMasterByBillHeaderId(Long id);

    List<FeeAdjustmentMaster> findAdjustmeMasterDetailsByBillId(Long id);

    FeeAdjustmentMaster findByFeeAdjustmentMasterId(Long id);

    /**
     * Unlike the other bill-id finders, it takes a RaiseBillCategory alongside the bill header id.
     */
    List<FeeAdjustmentMaster> findAdjustmentDetailsByBillId(Long billHeaderId, RaiseBillCategory raiseBillCategoryId);

    List<FeeAdjustmentMaster> findAdjustmentMasterByAdjustmentDetailBFPRS(Long id);

    List<WSFeeAdjustmentMaster> findByReceiptId(Long receiptHeaderId);

    List<WSFeeAdjustmentMaster> findByBillHeadertId(Long id);

    List<FeeAdjustmentMaster> findAdjustmeMasterByBillHeaderIdAndbBillFeePlanRuleStageId(Long billHeaderId,Long billFeePlanRuleStageId);
}
