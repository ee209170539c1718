/*
 * Declares queries over FeeAdjustmentDetails rows for bill, receipt, payment and settlement views,
 * extending GenericDAO with a Long key. Many finders take a DataListCriteria with their filter ids
 * and return projection models such as BillHeaderAdjustmentDetailsModel,
 * ReceiptAndPaymentHeaderDetailsModel and ViewSettelementDetailModel. Several of them have a
 * companion method that takes the same ids without the criteria and returns entities instead. The
 * interface also declares two deletes and one aggregate sum over master and detail ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.model.ApplicationFeeHeadDetailsModel;
import in.oblaro.academia.server.model.BillHeaderAdjustmentDetailsModel;
import in.oblaro.academia.server.model.ReceiptAndPaymentHeaderDetailsModel;
import in.oblaro.academia.server.model.SettlementDetailModel;
import in.oblaro.academia.server.model.StudentPendingRefundedAmountHeadWiseDetails;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;

import java.util.List;

public interface FeeAdjustmentDetailsDAO extends GenericDAO<FeeAdjustmentDetails, Long> {

    /**
     * Takes the same four ids as findTotalCount below, which has no criteria argument and returns
     * entities rather than models.
     */
    List<BillHeaderAdjustmentDetailsModel> findByCriteriaForBillHeaderDetails(DataListCriteria criteria, Long billId, Long userId, Long posId, Long userType);

    /**
     * It is declared to return a List of entities rather than a numeric count.
     */
    List<FeeAdjustmentDetails> findTotalCount(Long billId, Long userId, Long posId, Long userType);
    /**
     * Its criteria-free companion is findTotalCountOfReceiptAndPaymentHeaderDetails, which takes
     * the same id and RaiseBillCategory.
     */
    List<ReceiptAndPaymentHeaderDetailsModel> findByCriteriaForReceiptHeaderAndPaymentHeaderDetails(DataListCriteria criteria, Long id, RaiseBillCategory raiseBillCategoryId);

    List<FeeAdjustmentDetails> findTotalCountOfReceiptAndPaymentHeaderDetails(Long id, RaiseBillCategory raiseBillCategoryId);

    List<ApplicationFeeHeadDetailsModel> findAllFeeHeadDetailsOfApplicant(Long applicantId, Long feeHeadId, Long jobApplicationId);

    List<StudentPendingRefundedAmountHeadWiseDetails> findAllStudentRefundHeadWiseDetails(Long jobApplicationId);

    /**
     * Its criteria-free companion is findTotalCountOfManageBillSettelementDetails, which takes the
     * same master id.
     */
    List<ViewSettelementDetailModel> findByCriteriaForManageBillSettelementDetails(DataListCriteria criteria, Long masterId);

    List<FeeAdjustmentDetails> findTotalCountOfManageBillSettelementDetails(Long feeAdjustmentMasterId);

    List<ViewSettelementDetailModel> findByCriteriaForBillToBillSettelementDetails(DataListCriteria criteria, Long feeAdjustmentMasterId);

    List<ViewSettelementDetailModel> findByCriteriaForManageSettelementViewDetails(DataListCriteria criteria, Long receiptHeaderId, RaiseBillCategory raiseBillCategoryId);

    List<ViewSettelementDetailModel> findByCriteriaForManageBillPayableSettelementDeatils(DataListCriteria criteria, Long paymentHeaderId, RaiseBillCategory CategoryId);

    /**
     * This method and findByBillPAYwithBillRECV below take only criteria and one id. The similarly
     * named finders further down also take a RaiseBillCategory.
     */
    List<ViewSettelementDetailModel> findByBillREVwithBillPAY(DataListCriteria criteria, Long paymentHeaderId);

    List<ViewSettelementDetailModel> findByBillPAYwithBillRECV(DataListCriteria criteria, Long raiseBIllId);

    List<ViewSettelementDetailModel> findByCriteriaForBillREVWithBillPAY(DataListCriteria criteria, Long receiptHeaderId, RaiseBillCategory raiseBillCategoryId);

    List<ViewSettelementDetailModel> findByCriteriaForBillPAYwithBillRECVBL(DataListCriteria criteria, Long paymentHeaderId, RaiseBillCategory raiseBillCategoryId);

    /**
     * The result is declared as a boxed Boolean. A caller that unboxes it directly gets a
     * NullPointerException if an implementation returns null.
     */
    Boolean findSettlementForBill(Long billHeaderId);

    List<SettlementDetailModel> findSettlementDetailOfStudent(Long feeAdjustmentMasterId);

    List<FeeAdjustmentDetails> findFeeAdjustmentDetailsByFeeAdjustementMasterId(Long feeAdjustmentMasterId);

    List<FeeAdjustmentDetails> feeAdjustmentDetailsOldDataGenerationForMulticurrency();

    List<BillHeaderAdjustmentDetailsModel> findByCriteriaForUserCollectionReportBillHeaderDetails(DataListCriteria criteria, Long studentId,Long batchId, Long academyLocationId, Long feePlanId);

    /**
     * This bulk delete is keyed by adjustment master ids, while deleteDetails below removes by a
     * single detail id. Both are void, so neither reports how many rows were affected.
     */
    void deleteFeeAdjustmentDetails(List<Long> adjustmentMasterIds);

    void deleteDetails(Long adjustDetailsId);

    FeeAdjustmentDetails findByAdjustmentMasterIds(Long adjustDetailsId);

    List<FeeAdjustmentDetails> findAdjustmentDetailsByBillHeaderId(Long billHeaderId);

    List<FeeAdjustmentDetails> findFeeAdjustmentDetailsByMasterIds(List<Long> adjustmentMasterIds);

    /**
     * It reduces two id lists, master ids and detail ids, to one boxed Double. Callers that unbox
     * the result need it to be non-null.
     */
    Double getTotalAdjustmentAmntFromDetails(List<Long> adjustmentMasterIds, List<Long> adjustmentDetailsIds);

    /**
     * This method and findAdjustmentDetailByBillIds below have identical List<Long> billHeaderIds
     * signatures and entity-list results. The declarations alone do not tell them apart.
     */
    List<FeeAdjustmentDetails> findAdjustmentDetailsListByBillHeaderIds(List<Long> billHeaderIds);

    List<FeeAdjustmentDetails> findAdjustmentDetailByBillIds(List<Long> billHeaderIds);

    List<FeeAdjustmentDetails> findAdjustmentDetailByPaymentIds(Long paymentHeaderId);

    /**
     * It returns the same BillHeaderAdjustmentDetailsModel as findByCriteriaForBillHeaderDetails,
     * filtered here by paymentHeaderId and studentId.
     */
    List<BillHeaderAdjustmentDetailsModel> findByCriteriaForReceiptHeaderDetailsForPayment(DataListCriteria criteria, Long paymentHeaderId,Long studentId);

}
